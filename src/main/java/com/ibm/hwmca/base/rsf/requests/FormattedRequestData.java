package com.ibm.hwmca.base.rsf.requests;

/**
 * RsfRequestBody classes may implement this interface to pass a formatted
 * request for the machine that is generated based on a set of attributes.
 */
public interface FormattedRequestData {
	
	/**
	 * Builds the request data.
	 * 
	 * @return A string representing the request, in the format defined
	 *         for the machine.
	 */
	public String buildData();

}
