/*
 * Builds SELECT, INSERT, UPDATE and DELETE text with double-quoted identifiers and ? marks,
 * collects the values in mark order and runs them on one lazily opened JDBC connection. The public
 * methods are synchronized, so that connection serves one statement at a time. prepare binds
 * Calendar values as Timestamp, select turns Timestamp back into JDECalendar, and SQLException is
 * rewrapped as JDBException with the original as cause.
 */
package com.brivoza.database.base;

import com.brivoza.base.datatypes.JDECalendar;
import com.brivoza.database.impl.resultset.JDBFieldMapDelegate;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The logical connection to the database over JDBC. Every statement quotes its identifiers and
 * takes its values as ? parameters; SQL errors come back as JDBException.
 */
public class JDBDatabaseAccess {

	private final String mUrl;
	/**
	 * Opened by prepare on first use, and again whenever it is found closed.
	 */
	private Connection mConnection;

	public JDBDatabaseAccess(String url) {
		mUrl = url;
	}

	/**
	 * Selects the rows of table matching the selection (all rows when it is null).
	 *
	 * @param columns the columns to read, or null for all
	 * @return one field map a row; TIMESTAMP values come back as JDECalendar
	 */
	public synchronized List<JDBFieldMap> select(String table, String[] columns, JDBSelection selection)
			throws JDBException {
		StringBuilder sql = new StringBuilder("SELECT ");
		if (columns == null || columns.length == 0) {
			sql.append('*');
		} else {
			for (int i = 0; i < columns.length; i++) {
				sql.append(i > 0 ? ", " : "").append(quote(columns[i]));
			}
		}
		sql.append(" FROM ").append(quote(table));
		List<Object> params = where(sql, selection);
		List<JDBFieldMap> rows = new ArrayList<JDBFieldMap>();
		// The statement and result set both close when the block ends, also on an exception.
		try (PreparedStatement stmt = prepare(sql.toString(), params); ResultSet rs = stmt.executeQuery()) {
			ResultSetMetaData meta = rs.getMetaData();
			while (rs.next()) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				// JDBC columns are 1-based; row keys come from the column label, so an alias
				// replaces the name, and LinkedHashMap keeps the select order.
				for (int c = 1; c <= meta.getColumnCount(); c++) {
					Object value = rs.getObject(c);
					if (value instanceof Timestamp) {
						JDECalendar calendar = new JDECalendar();
						calendar.setTimeInMillis(((Timestamp) value).getTime());
						value = calendar;
					}
					row.put(meta.getColumnLabel(c), value);
				}
				rows.add(new JDBFieldMapDelegate(row));
			}
		} catch (SQLException e) {
			throw failure(e);
		}
		return rows;
	}

	/**
	 * Inserts one row of the given column values.
	 */
	public synchronized int insert(String table, Map<String, Object> values) throws JDBException {
		StringBuilder sql = new StringBuilder("INSERT INTO ").append(quote(table)).append(" (");
		StringBuilder marks = new StringBuilder();
		// Columns, marks and values() all follow the same map iteration, so the nth column lines
		// up with the nth value; marks.length() serves as the is-first test.
		for (String column : values.keySet()) {
			sql.append(marks.length() > 0 ? ", " : "").append(quote(column));
			marks.append(marks.length() > 0 ? ", ?" : "?");
		}
		sql.append(") VALUES (").append(marks).append(')');
		return execute(sql.toString(), new ArrayList<Object>(values.values()));
	}

	/**
	 * Sets the given column values on the rows matching the selection.
	 */
	public synchronized int update(String table, Map<String, Object> values, JDBSelection selection)
			throws JDBException {
		StringBuilder sql = new StringBuilder("UPDATE ").append(quote(table)).append(" SET ");
		List<Object> params = new ArrayList<Object>();
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			sql.append(params.isEmpty() ? "" : ", ").append(quote(entry.getKey())).append(" = ?");
			params.add(entry.getValue());
		}
		// SET values come before WHERE values, matching their marks in the text: SET a = ?, b = ?
		// WHERE c = ? binds a, b, c as 1, 2, 3.
		params.addAll(where(sql, selection));
		return execute(sql.toString(), params);
	}

	/**
	 * Deletes the rows matching the selection.
	 */
	public synchronized int delete(String table, JDBSelection selection) throws JDBException {
		StringBuilder sql = new StringBuilder("DELETE FROM ").append(quote(table));
		List<Object> params = where(sql, selection);
		return execute(sql.toString(), params);
	}

	/**
	 * Doubles any embedded quote, then wraps, so ab"c becomes "ab""c" and a name cannot end the
	 * identifier early.
	 */
	static String quote(String identifier) {
		return '"' + identifier.replace("\"", "\"\"") + '"';
	}

	private static List<Object> where(StringBuilder sql, JDBSelection selection) {
		List<Object> params = new ArrayList<Object>();
		// A null selection adds no WHERE, so update and delete then touch every row.
		if (selection != null) {
			sql.append(" WHERE ");
			selection.appendSQL(sql, params);
		}
		return params;
	}

	private int execute(String sql, List<Object> params) throws JDBException {
		try (PreparedStatement stmt = prepare(sql, params)) {
			return stmt.executeUpdate();
		} catch (SQLException e) {
			throw failure(e);
		}
	}

	private PreparedStatement prepare(String sql, List<Object> params) throws SQLException {
		if (mConnection == null || mConnection.isClosed()) {
			mConnection = DriverManager.getConnection(mUrl);
		}
		PreparedStatement stmt = mConnection.prepareStatement(sql);
		for (int i = 0; i < params.size(); i++) {
			Object value = params.get(i);
			// Calendar values such as JDECalendar are bound as a Timestamp of the same
			// milliseconds; other values go to setObject unchanged.
			if (value instanceof Calendar) {
				value = new Timestamp(((Calendar) value).getTimeInMillis());
			}
			stmt.setObject(i + 1, value);
		}
		return stmt;
	}

	private static JDBException failure(SQLException e) {
		JDBException failure = new JDBException(e.getMessage());
		// initCause keeps the SQLException reachable, since JDBException takes only a message.
		failure.initCause(e);
		return failure;
	}
}
