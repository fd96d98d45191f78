/*
 * Holds a user name as a lookup key. Equality and the hash code come from that name alone, and the
 * hash is cached until setUserName changes the name. newCopy yields a fresh key with the same
 * name.
 */
package com.brivoza.jas.services.anonuser;

import com.brivoza.base.util.Prototype;
import com.brivoza.database.services.base.JDBBaseServiceKey;
import com.brivoza.database.services.base.JDBServiceKey;

class AnonUserLookupKey extends JDBBaseServiceKey implements JDBServiceKey, Prototype
{
	private String userName;

	// -1 marks the cached hash code as not yet calculated
	private int hashCode = -1;
	
	/**
	 * Leaves userName null, so setUserName must run before hashCode or equals, since both call
	 * methods on the name.
	 */
	AnonUserLookupKey()
	{
		super();
	}
	
	public AnonUserLookupKey(String userName)
	{
		this.userName = userName;
	}

	/**
	 * @return String
	 */
	public String getUserName()
	{
		return userName;
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (!(obj instanceof AnonUserLookupKey))
		{
			return false;
		}
		
		AnonUserLookupKey that = (AnonUserLookupKey) obj;
		// Comparing the cached hashes first rejects most unequal keys without comparing the
		// strings.
		if (that.hashCode() != hashCode())
		{
			return false;
		}
		return userName.equals(that.userName);
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode()
	{
		if (hashCode == -1)
		{
			hashCode = calculateHashCode();
		}
		
		return hashCode;
	}

    public Object newCopy()
    {
    	return new AnonUserLookupKey(userName);
    }

	public void setUserName(String userName)
	{
		this.userName = userName;
		hashCode = -1;
	}

	private int calculateHashCode()
	{
		int ret = 17;
		// For the name "A", whose String hash is 65, this gives 37 * 17 + 65 = 694.
		ret = 	37 * ret + userName.hashCode();
			
		return ret;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		return userName;
	}
}
