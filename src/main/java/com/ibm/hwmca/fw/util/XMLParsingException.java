/*
 * An HException for XML parsing errors; the no-argument form uses an empty message.
 */
package com.ibm.hwmca.fw.util;

import com.ibm.hwmca.fw.HException;

public class XMLParsingException extends HException {

	
	public XMLParsingException(){
		super("");
	}
	
	public XMLParsingException(String msg){
		super(msg);
	}
	
	public XMLParsingException(Throwable thrown){
		super(thrown);
	}
	
}
