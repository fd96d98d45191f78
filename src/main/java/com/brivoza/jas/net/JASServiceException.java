package com.brivoza.jas.net;

/**
 * A call to the table I/O tier that could not be served.
 */
public class JASServiceException extends Exception {

	public JASServiceException(String message) {
		super(message);
	}
}
