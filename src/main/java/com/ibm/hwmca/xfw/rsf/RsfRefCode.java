package com.ibm.hwmca.xfw.rsf;

import com.ibm.hwmca.fw.persist.PersistentData;

/**
 *    RsfRefCode contains information about a RefCode in XML format
 *    for RSF reporting.
 *   
 */
public class RsfRefCode
	implements PersistentData
{
	private final int   version = 0;
	private static final long serialVersionUID = 1;

	private String code;
	private String extension;
	private String status;

	/**
	 *  Creates a RsfRefCode object.
	 *@param refCode - reference code
	 *@param refExtension - reference code extension
	 *@param statusBytes - status bytes for this reference code
	 */
	public RsfRefCode(String refCode,
						 String refExtension,
						 String statusBytes)
	throws IllegalArgumentException
	{
		// All three parts are required, so equals can call equals on each without a null check.
		if (refCode == null ||
			refExtension == null ||
			statusBytes == null)
		{
			throw new IllegalArgumentException();
		}
		code = refCode;
		extension = refExtension;
		status = statusBytes;
	}

	/**
	 *  Returns the version number of this object.
	 *<br>
	 *  @return the version number
	 */
	public int getVersion()
	{
		return version;
	}

	/**
	 *  Retrieves the RsfRefCode object's code.
	 *<br>
	 *
	 *  @return the SRC.
	 */
	public String getCode()
	{
			return code;
	}

	/**
	 *  Retrieves the RsfRefCode object's extension.
	 *  
	 *  @return the extension.
	 */
	public String getExtension()
	{
			return extension;
	}

	/**
	 *  Retrieves the RsfRefCode object's status bytes.
	 *<br>
	 *
	 *  @return the status bytes.
	 */
	public String getStatusBytes()
	{
			return status;
	}

	/**
	 * Return true if the Object passed in is equal to this instance
	 */
	public boolean equals( Object obj )
	{
		boolean retCode = false;
		
		if ( obj != null &&
			 obj instanceof RsfRefCode            &&
			 code.equals(((RsfRefCode)obj).code)           &&
			 extension.equals(((RsfRefCode)obj).extension) &&
			 status.equals(((RsfRefCode)obj).status) )
		{     
			retCode = true;
		}                         
		
		return retCode;
	}  
	
	public int hashCode()
	{
		// toString includes all three fields, so equal objects give equal hashes.
		return toString().hashCode();
	}
	
	public String toXmlTransferFormat()
	{
		
		StringBuffer sb = new StringBuffer("<REF><RC>");
		sb.append(code);
		sb.append("</RC><EXT>");
		sb.append(extension);
		sb.append("</EXT><STAT>");
		sb.append(status);
		sb.append("</STAT></REF>");
		
		return sb.toString();
	}

	public String toString()
	{
		// The leading space and trailing newline are kept even when ProblemReportRequestBody
		// builds the transfer format.
		StringBuffer sb = new StringBuffer();
		sb.append(" ");
		sb.append(toXmlTransferFormat());
		sb.append("\n");
		return sb.toString();
	}
}
