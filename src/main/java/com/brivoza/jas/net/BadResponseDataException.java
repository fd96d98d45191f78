package com.brivoza.jas.net;

/**
 * A response whose result set cannot be read, as it reports errors.
 */
public class BadResponseDataException extends Exception {

	public BadResponseDataException(String message) {
		super(message);
	}
}
