/*
 * Exception for this package that carries only a message string, passed unchanged to HException.
 */
package com.ibm.hwmca.fw.dpi;

import com.ibm.hwmca.fw.HException;

public class DpiException
extends HException {

	public DpiException(String s) {
		super(s);
	}

}
