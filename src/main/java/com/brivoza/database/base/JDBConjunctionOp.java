package com.brivoza.database.base;

/**
 * Conjunctions joining two selections.
 */
public enum JDBConjunctionOp {
	AND;
}
