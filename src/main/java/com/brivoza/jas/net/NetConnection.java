/*
 * execute dispatches each table request by its operation code; a select runs the query, works out
 * the column names and hands the rows to page, which returns the first page and parks the
 * remainder under a page id. A fetch-next takes the parked rows out and pages them again under the
 * same id, and a close drops them. Because execute is synchronized, the two page maps and the id
 * counter stay consistent across threads. A JDBException from any database call comes back as a
 * response holding one error instead of being thrown.
 */
package com.brivoza.jas.net;

import com.brivoza.base.ErrorItem;
import com.brivoza.database.base.JDBComparisonOp;
import com.brivoza.database.base.JDBCompositeSelection;
import com.brivoza.database.base.JDBDatabaseAccess;
import com.brivoza.database.base.JDBException;
import com.brivoza.database.base.JDBFieldComparison;
import com.brivoza.database.base.JDBFieldMap;
import com.brivoza.database.impl.resultset.JDBFieldMapDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The table I/O tier of a session: answers each table DBRequest through the logical connection. A
 * select returns the first page and keeps the rest under a page id until it is fetched or closed.
 */
public class NetConnection implements NetConstants {

	private final JDBDatabaseAccess mDatabaseAccess;
	private final String mUsername;
	private final UserPreference mUserPreference;
	/**
	 * Rows still to be fetched for each page id; mOpenColumns holds that id's column names, and an
	 * entry in one always has a matching entry in the other.
	 */
	private final Map<Long, List<JDBFieldMap>> mOpenPages = new HashMap<Long, List<JDBFieldMap>>();
	private final Map<Long, String[]> mOpenColumns = new HashMap<Long, String[]>();
	/**
	 * Pre-incremented for each select, so the first id is 1 and 0 can stand for no further page.
	 */
	private long mLastPageID = 0;

	public NetConnection(JDBDatabaseAccess databaseAccess, String username, UserPreference userPreference) {
		mDatabaseAccess = databaseAccess;
		mUsername = username;
		mUserPreference = userPreference;
	}

	public String getUsername() {
		return mUsername;
	}

	public UserPreference getUserPreference() {
		return mUserPreference;
	}

	/**
	 * Answers a table request. A database failure comes back as a response with errors.
	 *
	 * @throws JASServiceException for a request this tier does not serve
	 */
	public synchronized DBResponse execute(DBRequest request) throws JASServiceException {
		STemplate template = request.getSTemplate();
		// Only table requests are served; a close needs no template, but every other operation
		// dereferences it.
		if (!request.isTable() || (template == null && !request.isClose())) {
			throw new JASServiceException("Unsupported request: " + request.debugInfo());
		}
		try {
			switch (request.getOperation()) {
				case OP_SELECT :
					String[] columns = template.getSelectColumns().toArray(new String[0]);
					List<JDBFieldMap> rows = mDatabaseAccess.select(template.getOid(), columns, where(template));
					// With no columns listed, the names come from the first row; with no rows the
					// column array stays empty.
					if (columns.length == 0) {
						columns = rows.isEmpty() ? columns : ((JDBFieldMapDelegate) rows.get(0)).getNames();
					}
					// A select gets a new id even when all rows fit in one page; nothing is then
					// stored and the next page id is 0.
					return page(++mLastPageID, columns, rows, request.getPageSize());
				case OP_FETCH_NEXT :
					long pageID = request.getNextpagekey();
					// Removing the entry means a stored page is served once; page re-stores any
					// remainder under the same id. Example: 25 rows with page size 10 give 10 and
					// store 15 under id 1, then 10 and store 5, then 5 with next id 0.
					List<JDBFieldMap> rest = mOpenPages.remove(pageID);
					if (rest == null) {
						throw new JASServiceException("No open result set " + pageID);
					}
					return page(pageID, mOpenColumns.remove(pageID), rest, request.getPageSize());
				case OP_CLOSE :
					// Closing an id that is not open is a no-op.
					mOpenPages.remove(request.getNextpagekey());
					mOpenColumns.remove(request.getNextpagekey());
					return new DBResponse(null, null);
				case OP_INSERT :
					// Copied so that dropping null values leaves the template's map intact; nulls
					// are omitted from inserts but passed as they are to updates.
					Map<String, Object> values = new LinkedHashMap<String, Object>(template.getUpdateColumns());
					values.values().removeIf(value -> value == null);
					mDatabaseAccess.insert(template.getOid(), values);
					return new DBResponse(null, null);
				case OP_UPDATE :
					mDatabaseAccess.update(template.getOid(), template.getUpdateColumns(), where(template));
					return new DBResponse(null, null);
				case OP_DELETE :
					mDatabaseAccess.delete(template.getOid(), where(template));
					return new DBResponse(null, null);
				default :
					throw new JASServiceException("Unsupported request: " + request.debugInfo());
			}
		} catch (JDBException e) {
			// The error's text is the exception message; getJASResultSet on this response then
			// throws BadResponseDataException.
			return new DBResponse(null, new ErrorItem[] {new ErrorItem(e.getMessage())});
		}
	}

	/**
	 * Returns the first pageSize rows (all when pageSize is 0) and keeps the rest under pageID.
	 */
	private DBResponse page(long pageID, String[] columns, List<JDBFieldMap> rows, int pageSize) {
		long nextPageID = 0;
		// A page size of 0 or below returns all rows and stores nothing.
		if (pageSize > 0 && rows.size() > pageSize) {
			// subList is a view of rows, so the tail is copied before it is kept.
			mOpenPages.put(pageID, new ArrayList<JDBFieldMap>(rows.subList(pageSize, rows.size())));
			mOpenColumns.put(pageID, columns);
			rows = rows.subList(0, pageSize);
			nextPageID = pageID;
		}
		return new DBResponse(new JASResultSet(columns, rows, nextPageID), null);
	}

	private static JDBCompositeSelection where(STemplate template) throws JDBException {
		JDBCompositeSelection selection = new JDBCompositeSelection();
		for (Object[] condition : template.getWhereColumns()) {
			// Only equality is accepted; any other operator throws, which execute turns into an
			// error response.
			if (!JDBComparisonOp.EQ.getSQL().equals(condition[2])) {
				throw new JDBException("Unsupported operator: " + condition[2]);
			}
			selection.addSelection(new JDBFieldComparison((String) condition[0], JDBComparisonOp.EQ,
					condition[1] == null ? null : condition[1].toString()));
		}
		return selection;
	}
}
