/*
 * Decodes the glossary text of a row read through the F00165 field set into a String, which is
 * also the reported result type. newObject reads the TXFT column as raw bytes and decodes them as
 * UTF-16LE. A null field map or null bytes give an empty string, and a decoding failure is logged
 * and gives null.
 */
package com.brivoza.jas.services.ddlookup;

import com.brivoza.base.logging.E1Logger;
import com.brivoza.base.logging.JdeLog;
import com.brivoza.database.base.JDBException;
import com.brivoza.database.base.JDBField;
import com.brivoza.database.base.JDBFieldMap;
import com.brivoza.database.services.base.JDBServiceDataFactory;
import com.brivoza.database.services.serviceobj.F00165;

import java.io.UnsupportedEncodingException;

class F00165LookupDataFactory implements JDBServiceDataFactory
{
	static final F00165LookupDataFactory INSTANCE = new F00165LookupDataFactory();
	
	// E1Logger instance
	private static E1Logger sE1Logger = JdeLog.getE1Logger(F00165LookupDataFactory.class);
	
	private static String emptyString = "";  
	
	private static String TXFT = "TXFT";
	
	private F00165LookupDataFactory()
	{
		super();
	}

    public JDBField[] getFields()
    {
        return F00165.FIELDS;
    }

    public Class getType()
    {
        return emptyString.getClass();
    }

    public Object newObject(JDBFieldMap fields) throws JDBException
    {
    	byte[] glossary;
    	String glossaryString = "";
    	// A null field map skips the read and returns the empty string set above.
    	if(fields != null)
    	{
	    	// Get the glossary text
	        glossary = (byte[])fields.getValue(TXFT);
	        try	
	        {
	        	if(glossary != null)
	        	{
	        		// The bytes are read as little-endian UTF-16, which uses two bytes for each
	        		// character in the Basic Multilingual Plane.
	        		glossaryString = new String(glossary,"UTF-16LE");	
	        	}
	        }
	        catch(UnsupportedEncodingException e)
	        {
	        	StringBuffer buff = new StringBuffer(286);
	        	buff.append("F00165LookupDataFactory.newObject() : ");
	        	buff.append("UnsupportedEncodingException occured while retrieving glossary text in Data Factory");
	        	buff.append(e.getMessage());
	        	sE1Logger.severe(7,buff.toString(),null,null,e);
	        	// Returning null here, not the empty string, keeps a decoding failure apart from a
	        	// row with no text.
	        	return null; 
	        }
    	}
        return glossaryString;
    }
}
