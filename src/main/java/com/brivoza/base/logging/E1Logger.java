package com.brivoza.base.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Component logger over java.util.logging. Debug maps to FINE and app to INFO; each message is
 * prefixed with its component number, and a detail text follows it on a new line.
 */
public class E1Logger {

	private final Logger mLogger;

	E1Logger(String name) {
		mLogger = Logger.getLogger(name);
	}

	public boolean isDebug() {
		return mLogger.isLoggable(Level.FINE);
	}

	public boolean isApp() {
		return mLogger.isLoggable(Level.INFO);
	}

	public void debug(int component, String msg, String detail, Throwable t) {
		log(Level.FINE, component, msg, detail, t);
	}

	public void debug(int component, String msg, String detail, Object context, Throwable t) {
		log(Level.FINE, component, msg, detail, t);
	}

	public void warn(int component, String msg, String detail, Object context, Throwable t) {
		log(Level.WARNING, component, msg, detail, t);
	}

	public void severe(int component, String msg, String detail, Throwable t) {
		log(Level.SEVERE, component, msg, detail, t);
	}

	public void severe(int component, String msg, String detail, Object context, Throwable t) {
		log(Level.SEVERE, component, msg, detail, t);
	}

	private void log(Level level, int component, String msg, String detail, Throwable t) {
		if (mLogger.isLoggable(level)) {
			String text = "[" + component + "] " + msg + (detail == null ? "" : "\n" + detail);
			mLogger.log(level, text, t);
		}
	}
}
