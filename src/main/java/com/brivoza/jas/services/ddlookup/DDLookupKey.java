/*
 * Identifies a lookup in the ddlookup package by four strings: szDict, system code, language and
 * moKey. moKey is either passed in or built from the other three. System code and language are
 * trimmed, and a null for either keeps the default. Each constructor computes the hash code once,
 * and it never changes because there are no setters.
 */
package com.brivoza.jas.services.ddlookup;

import com.brivoza.database.services.base.JDBBaseServiceKey;
import com.brivoza.database.services.base.JDBServiceKey;

class DDLookupKey extends JDBBaseServiceKey implements JDBServiceKey
{
	private String szDict = "";
	private String systemCode = "";
	private String language = "";
	private String moKey = "";
	private int hashCode;

	/**
	 * szDict and moKey are stored as given and must not be null, because calculateHashCode calls
	 * hashCode on them.
	 */
	public DDLookupKey(String szDict, String systemCode, String language, String moKey)
	{
		super();
		this.szDict = szDict;
		if (systemCode != null)
		{
			this.systemCode = systemCode.trim();
		}
		if (language != null)
		{
			this.language = language.trim();
		}
		this.moKey = moKey;
		hashCode = calculateHashCode();
	}


    /**
     * Builds the media object key as "szDict|language|systemCode|".
     * @param szDict
     * @param systemCode
     * @param language
     */
    public DDLookupKey(String szDict, String systemCode, String language)
    {
    	// szDict must not be null, since the StringBuffer constructor cannot take a null string.
    	StringBuffer sb = new StringBuffer(szDict);
    	
        this.szDict = szDict;
        if (systemCode != null)
        {
        	this.systemCode = systemCode.trim();
        }
        if (language != null)
        {
        	this.language = language.trim();
        }
        
        // With szDict "AB", language " E " and systemCode "01", the trimmed values give moKey
        // "AB|E|01|".
        sb.append("|");
        sb.append(this.language);
        sb.append("|");
        sb.append(this.systemCode);
        sb.append("|");
        
        
        this.moKey = sb.toString();
        
        hashCode = calculateHashCode();
    }

    public boolean equals(Object obj)
    {
        if (obj instanceof DDLookupKey)
        {
            DDLookupKey that = (DDLookupKey) obj;
            // Unequal cached hashes reject the key at once. Equal hashes still need all four
            // strings compared, because the sum in calculateHashCode can match for different keys.
            if (that.hashCode != hashCode)
            {
                return false;
            }
            if (this.szDict.equals(that.szDict)
             && this.systemCode.equals(that.systemCode)
             && this.language.equals(that.language)
             && this.moKey.equals(that.moKey))
            {
                return true;
            }
        }
        
        return false;
    }
    
    public int hashCode()
    {
		return hashCode;
    }

	private int calculateHashCode()
	{
		return szDict.hashCode() +
				systemCode.hashCode() +
				language.hashCode() +
				moKey.hashCode();
	}
	
	String getSzDict()
	{
		return szDict;
	}
	
	String getSystemCode()
	{
		return systemCode;
	}
    
	String getLanguage()
	{
		return language;
	}
	
    String getMOkey()
    {
    	return moKey;
    }
	
    /**
     * Returns this same instance, which works because no field changes after construction.
     */
    public Object newCopy()
    {
        return this;
    }
    
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		return "szDict: "+szDict+", systemCode: "+systemCode+", language: "+language+" moKey: "+moKey;
	}
    


}
