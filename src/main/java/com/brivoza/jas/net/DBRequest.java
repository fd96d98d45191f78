/*
 * Carries one database request across the network: a type, an operation, a session id, paging
 * values and an args payload. Depending on the factory used, args is a single STemplate, a Vector
 * of templates or a Long next-page id. The is* predicates classify the request by comparing type
 * and operation against fixed codes, the same codes debugInfo turns into labels. readObject and
 * writeObject add the core fields, the transaction id and args after the default field data, so
 * both must keep the same order.
 */
package com.brivoza.jas.net;

import com.brivoza.jas.transaction.TransactionID;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class DBRequest implements Serializable, NetConstants {
	static final long serialVersionUID = 901833866049L;
	
	int type = -1;
	int operation = -1;
	long sessionid = -1;
	int pagesize = 0;
	long nextpagekey = -1;
	Object args = null;
	String overrideDataSourceName = null; // Optional datasource override for request
	boolean isOpSFU = false;
	protected TransactionID transactionID = null;

	/**
	 * Uses nextpagekey -1 and a page size of 10, so every factory method below builds requests
	 * with those paging values.
	 */
	public DBRequest(int type, int operation, long sessionid, Object args) {
		this(type, operation, -1, 10, sessionid, args, null);
	}

	public DBRequest(int type, int operation, long nextpagekey, int pagesize, long sessionid, Object args) {
		this(type, operation, nextpagekey, pagesize, sessionid, args, null);
	}

	public DBRequest(int type, int operation, long nextpagekey, int pagesize, long sessionid, Object args, String overrideDataSourceName) {
		this.type = type;
		this.operation = operation;
		// Page sizes of zero or less are ignored and leave pagesize at 0; for example -5 stores 0,
		// while 25 stores 25.
		if(pagesize > 0) {
			this.pagesize = pagesize;
		}
		this.sessionid = sessionid;
		this.nextpagekey = nextpagekey;
		this.args = args;
		this.overrideDataSourceName = overrideDataSourceName;
	}

	public static DBRequest createQueryRequest(int type, int operation, long sessionid, STemplate template){
		return new DBRequest(type, operation, sessionid, template);
	}	

	public static DBRequest createUpdateRequest(int type, int operation, long sessionid, STemplate template){
		return new DBRequest(type, operation, sessionid, template);
	}	

	/**
	 * The operation 134217728 equals 0x8000000, so isTransaction returns true for these requests.
	 */
	public static DBRequest createTransactRequest(long sessionid, Vector templateList){
		return new DBRequest(134217728, 134217728, sessionid, templateList);
	}

	/**
	 * Puts the page id in args rather than in nextpagekey, which stays -1, so getNextpagekey and
	 * getNextpageid read it back from args.
	 */
	public static DBRequest createNextpageRequest (int type, long sessionid, Long nextpageid){
		return new DBRequest(type, 1048576, sessionid, nextpageid);
	}

	public int getType() {
		return type;
	}

	public int getOperation() {
		return operation;
	}

	public void setSessionid(long sessionid) {
		this.sessionid = sessionid;
	}

	public long getSessionid() {
		return sessionid;
	}

	/**
	 * Whenever args is not a Long, for instance on a template request, this prints args to
	 * standard output and returns null.
	 */
	public Long getNextpageid() {
		if(args instanceof Long) {
			return (Long) args;
		} 
		System.out.println("DBRequest >>>invalid nextpage key id -> " + args );
		return null;
	}

	/**
	 * A Long in args wins over the field: a next-page request built with id 42 returns 42 here
	 * even though nextpagekey holds -1.
	 */
	public long getNextpagekey() {
		if(args instanceof Long) {
			return ((Long)args).longValue();
		}
		return nextpagekey;
	}

	public Object getArgs() {
		return args;
	}
    public int getPageSize() {
        return pagesize;
    }

	public STemplate getSTemplate() {
		if(args instanceof STemplate) {
			return (STemplate) args; 
		}
		return null;
	}

	/**
	 * Casts without a check, so args holding an STemplate or a Long throws ClassCastException, and
	 * null args gives null.
	 */
	public Vector getSTemplates() {
		return (Vector) args; 
	}

    public String getOverrideDataSourceName() {
        return overrideDataSourceName;
    }

	/**
	 * True when operation has no bits outside 0xf00000: 1048576 (0x100000) and 2097152 (0x200000)
	 * pass, 134217728 does not. An operation of 0 passes, while -1 fails.
	 */
	public boolean isQuery() {
		return (operation == (0xf00000 & operation));
	}

	public boolean isUpdate() {
		return (operation == (0x7000000 & operation));
	}

	public boolean isView() { return (type == 2); }

	public boolean isTable() { return (type == TYPE_TABLE); }

	public boolean isCustom() { return (type == 2048); }	

	public boolean isClean() { return (type == 2304); }	

	public boolean isClose() { return (operation == OP_CLOSE); }

	public void setSFU(boolean isSFU) {this.isOpSFU = isSFU; }

	public boolean isSFU() { return isOpSFU; }	

	public boolean isViewNextPage() { return ((type == 2) && (operation == 1048576)); }

	public boolean isTableFetchNext() { return ((type == TYPE_TABLE) && (operation == OP_FETCH_NEXT)); }

	public boolean isViewFetchNext() { return ((type == 2) && (operation == OP_FETCH_NEXT)); }

	public boolean isTableSelect() { return ((type == TYPE_TABLE) && (operation == OP_SELECT)); }

	public boolean isTableFetchSingle() { return ((type == TYPE_TABLE) && (operation == 2097152)); }

	public boolean isViewFetchSingle() { return ((type == 2) && (operation == 2097152)); }	

	public boolean isFetchSingle() { return (operation == 2097152); }	

	/**
	 * Mask test with the single bit 0x8000000, so only an operation of 0 or 134217728 gives true.
	 */
	public boolean isTransaction() { return (operation == (0x8000000 & operation)); }

	/**
	 * Reads in exactly the order writeObject writes: default fields, then type, operation,
	 * sessionid, pagesize, nextpagekey, transactionID and args. A change to one method must be
	 * mirrored in the other.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		type = in.readInt();
		operation = in.readInt();
		sessionid = in.readLong();
		pagesize = in.readInt();
		nextpagekey = in.readLong();
		transactionID = (TransactionID)in.readObject();
		args = in.readObject();		
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeInt(type);
		out.writeInt(operation);
		out.writeLong(sessionid);
		out.writeInt(pagesize);
		out.writeLong(nextpagekey);			
		out.writeObject(transactionID);
		out.writeObject(args);
	}  

	public String debugInfo() {
		StringBuffer info = new StringBuffer(90);
		info.append("DBRequest: ");
		info.append(" NextPageID=");
		info.append(nextpagekey);
		info.append(" Operation = ");

		switch (operation) {
			case OP_FETCH_NEXT :
				info.append("Fetch Next ");
				break;
			case 2097152 :
				info.append("Fetch Single ");
				break;
			case 1048576 :
				info.append("Next Page ");
				break;
			case OP_SELECT :
				info.append("Select (all) ");
				break;
			case OP_INSERT :
				info.append("Insert ");
				break;
			case OP_UPDATE :
				info.append("Update ");
				break;
			case OP_DELETE :
				info.append("Delete ");
				break;
			case OP_CLOSE :
				info.append("Close ");
				break;
			default:
				info.append("Unknown: " + operation);
				break;
		}

		info.append(" Type: ");
		switch (type) {
			case 2 :
				info.append("View ");
				break;
			case TYPE_TABLE :
				info.append("Table ");
				break;
			case 2048 :
				info.append("Custom ");
				break;
			case 2304 :
				info.append("Clean ");
				break;
			default:
				info.append("Unknown: " + type);
				break;
		}

		if (args instanceof STemplate ){
			STemplate template = (STemplate) args;
			info.append(" Table: ");
			info.append(template.getOid());
		}
		return info.toString();
	}

	  public void setTransactionID(TransactionID transID) {
		    transactionID = transID;
		  }

		  public TransactionID getTransactionID() {
		    return transactionID;
		  }

}
