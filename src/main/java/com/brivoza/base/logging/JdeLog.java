package com.brivoza.base.logging;

/**
 * Hands out the component loggers, one per class or name.
 */
public class JdeLog {

	private JdeLog() {
	}

	public static E1Logger getE1Logger(Class aClass) {
		return getE1Logger(aClass.getName());
	}

	public static E1Logger getE1Logger(String name) {
		return new E1Logger(name);
	}
}
