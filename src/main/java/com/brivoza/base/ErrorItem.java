package com.brivoza.base;

import java.io.Serializable;

/**
 * One error reported back by the table I/O tier.
 */
public class ErrorItem implements Serializable {

	private final String mAlphaDescription;

	public ErrorItem(String alphaDescription) {
		mAlphaDescription = alphaDescription;
	}

	public String getAlphaDescription() {
		return mAlphaDescription;
	}
}
