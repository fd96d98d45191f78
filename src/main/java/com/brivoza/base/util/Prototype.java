package com.brivoza.base.util;

/**
 * An object that can hand out a copy of itself.
 */
public interface Prototype {

	Object newCopy();
}
