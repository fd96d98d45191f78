package com.brivoza.jas.net;

/**
 * Codes shared by the tiers: the call mode, the table I/O codes callers pass to
 * NetManager.callTableIO, and the request type and operations of a DBRequest.
 */
public interface NetConstants {

	/** Synchronous call mode */
	int SYNC = 1;

	// table I/O codes
	int TABLE_SELECT = 3;
	int TABLE_CLOSE = 4;
	int TABLE_INSERT = 5;
	int TABLE_UPDATE = 6;
	int TABLE_DELETE = 7;
	int TABLE_SELECT_ALL = 9;

	// request type and operations
	int TYPE_TABLE = 4;
	int OP_FETCH_NEXT = 4194304;
	int OP_SELECT = 8388608;
	int OP_INSERT = 16777216;
	int OP_UPDATE = 33554432;
	int OP_DELETE = 67108864;
	int OP_CLOSE = 301989888;
}
