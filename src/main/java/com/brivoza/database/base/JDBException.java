package com.brivoza.database.base;

/**
 * A database access failure.
 */
public class JDBException extends Exception {

	public JDBException(String message) {
		super(message);
	}
}
