/*
 * Parses a dotted OID string into an array of numeric elements and keeps the input text for
 * toString. Ordering, equality and hashing use only the elements, so ".1.3" and "1.3" are equal
 * but print differently. extractSubOid copies a slice into a new instance.
 */
package com.ibm.hwmca.fw.snmp;

import java.util.StringTokenizer;

/** 
 * This class represents an SNMP Oid
 */
public class Oid
	implements Comparable
{
	private long[] elements;
	/**
	 * Kept exactly as given, so toString returns the caller's text rather than a rebuilt one.
	 */
	private String oidString;

	private Oid()
	{
		super();
	}


	/**
	 * <p>Constructs a new instance from an Oid string
	 *
	 */
	public Oid(String oid)
	{
		super();
		this.oidString = oid;
		// Empty tokens are skipped, so "1..3." yields two elements, 1 and 3.
		StringTokenizer tokenizer = new StringTokenizer(oid, ".");
		this.elements = new long[tokenizer.countTokens()];

		int i = 0;
		while(tokenizer.hasMoreTokens())
		{
			elements[i++] = Long.parseLong(tokenizer.nextToken());
		}
	}


	public int numElements()
	{
		return this.elements.length;
	}


	/**
	 * <p>Extracts a sub oid from this oid.
	 * (ie. 1.3.6.1.4.1.2.6.161.2 -> 2.6.161.2)
	 *
	 */
	public Oid extractSubOid(int start, int len)
	{
		Oid newOid = new Oid();
		newOid.elements = new long[len];
		StringBuffer sb = new StringBuffer();

		for(int i=0; i<len; ++i)
		{
			newOid.elements[i] = elements[start+i];
			sb.append(elements[start+i]);

			if((i+1)<len)
			{
				sb.append(".");
			}
		}
		
		newOid.oidString = sb.toString();
		return newOid;
	}


	/*-
	 *>>>>>-Overrides------------------------------------------------
	 */

	public int compareTo(Object o)
	{
		long[] other = ((Oid)o).elements;
		
		for(int i=0; ; ++i)
		{
			if(this.elements[i]!=other[i])
			{
				long ret = this.elements[i] - other[i];

				if(ret==0)
				{
					return 0;
				}
				else if(ret>0)
				{
					return 1;
				}
				else
				{
					return -1;
				}
			}

			// Once either array runs out with all shared elements equal, the shorter one sorts
			// first: 1.3 against 1.3.6 returns 2 minus 3, which is -1.
			if((i+1)>=this.elements.length || (i+1)>=other.length)
			{
				return (this.elements.length - other.length);
			}
		}
	}


	public boolean equals(Object o)
	{
		long[] other = ((Oid)o).elements;
		
		if(this.elements.length != other.length)
		{
			return false;
		}

		for(int i=0; i<this.elements.length; ++i)
		{
			if(this.elements[i]!=other[i])
			{
				return false;
			}
		}

		return true;
	}


	public int hashCode()
	{
		int hash = 1;

		for(int i=0; i<this.elements.length; ++i)
		{
			hash = 31*hash + (int)(this.elements[i] ^ (this.elements[i] >>> 32));
		}

		return hash;
	}


	public String toString()
	{
		return this.oidString;
	}
}
