package com.ibm.hsc.websm.sfp.srvutil;

import com.ibm.hwmca.fw.util.MsgType;

/**
 * This class is used to view sys. attn LED message box output.
 * @see OPSFMessageText
 */
public class SysAttnLEDMsgText extends OPSFMessageText{

	/**
	 * Constructor
	 * Get message text through to super class
	 * @param primaryKey primary key to resource file
	 * @param bundleName bundleName for resource file
	 * @param strs array of values to plug into the text based on placeholders
	 * @param msgType type of message
	 */
	public SysAttnLEDMsgText(String primaryKey, String bundleName, String[] strs, MsgType msgType) {
		super(primaryKey, bundleName, strs, msgType);
	}

	/**
	 * Retrieves the message text string to display
	 * Wraps plain text in html and lays out '\n' as <br> for MSGBox rendering
	 * @return String message text to display in MsgBox
	 */

	public String getMsgText(){
		String snagDataStr =  super.getMsgText();
		// Text already starting with "<html>" is returned unchanged, so its newlines are not
		// converted. For example, "A\nB" becomes "<html>A<br>B</html>".
		if( !snagDataStr.startsWith("<html>" ))
			snagDataStr = ("<html>"+snagDataStr+"</html>").replaceAll("\n","<br>");
		return snagDataStr;
	}
}
