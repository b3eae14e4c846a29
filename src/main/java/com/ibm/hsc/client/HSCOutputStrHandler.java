package com.ibm.hsc.client;

/**
 * An HSCOutputStrHandler is used to handle output strings.
 */
public interface HSCOutputStrHandler 
{
	/**
	 * handle the output strings.
	 *
	 * @param outputStr containing the output string.
	 **/
	public void handleOutputStr(String outputStr);
}
