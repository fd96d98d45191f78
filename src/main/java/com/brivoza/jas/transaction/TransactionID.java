package com.brivoza.jas.transaction;

import java.io.Serializable;

/**
 * Identifies the transaction a request belongs to.
 */
public class TransactionID implements Serializable {
	static final long serialVersionUID = 1L;
}
