package com.brivoza.services.objectlookup;

/**
 * The session's object lookup, handed to the security tables. This server has one data source, so
 * the lookup holds nothing.
 */
public class ObjectLookupService {
}
