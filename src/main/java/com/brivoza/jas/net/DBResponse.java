package com.brivoza.jas.net;

import com.brivoza.base.ErrorItem;

/**
 * The answer to a DBRequest: a result set for a select, or the errors of a failed call.
 */
public class DBResponse {

	private final JASResultSet mResultSet;
	private final ErrorItem[] mErrors;

	public DBResponse(JASResultSet resultSet, ErrorItem[] errors) {
		mResultSet = resultSet;
		mErrors = errors;
	}

	public boolean hasError() {
		return mErrors != null && mErrors.length > 0;
	}

	/**
	 * @return the errors, or null when there are none
	 */
	public ErrorItem[] getErrors() {
		return mErrors;
	}

	/**
	 * @return the result set, or null when the call returns no rows
	 * @throws BadResponseDataException when the response reports errors
	 */
	public JASResultSet getJASResultSet() throws BadResponseDataException {
		if (hasError()) {
			throw new BadResponseDataException(mErrors[0].getAlphaDescription());
		}
		return mResultSet;
	}
}
