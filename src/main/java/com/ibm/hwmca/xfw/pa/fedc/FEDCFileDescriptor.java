package com.ibm.hwmca.xfw.pa.fedc;

import com.ibm.hwmca.fw.util.Trace;

/**
 * This class describes a file to run and its type.
 */
public class FEDCFileDescriptor
{
	private static final String TRACE_MASKT = "XPAFEDCT";

	private static final String TRACE_MASKF = "XPAFEDCF";

	private static final String TRACE_MASKD = "XPAFEDCD";

	/**
	 * The type of the file
	 */
	public String type;
	
	/**
	 * The priority of the file. 
	 */
	public String priority;
	
	/**
	 * The file name itself.
	 */
	public String name;
	
	/**
	 * The wait parmeter
	 */
	public boolean wait = false;
	
	/**
	 * The directory of the file.
	 */
	public String directory;

	/**
	 * Two descriptors are equal when their file names are equal.
	 */
	public boolean equals(Object obj)
	{
		Trace.trace(TRACE_MASKD,"--> equals()");
		
		// Only the file name counts, while type, priority, wait and directory are ignored. The
		// receiver's name must not be null.
		if (obj instanceof FEDCFileDescriptor && 
				name.equals(((FEDCFileDescriptor)obj).name))
		{
			Trace.trace(TRACE_MASKD,"<-- equals(true)");	
			
			return true;
		}

		Trace.trace(TRACE_MASKD,"<-- equals(false)");			

		return false;
	}
	
	/**
	 * The hash code is derived from the file name only, matching equals().
	 */
	public int hashCode()
	{
		return name == null ? 0 : name.hashCode();
	}

	public String toString()
	{
		// Null fields print as "null".
		return "File name=" + name + " type=" + type + 
				" priority =" + priority + " wait=" + wait + " dir=" + directory;
	}
}
