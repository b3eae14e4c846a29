/*
 * Hex formatter padding output to, and capping input at, 8 digits.
 */
package com.ibm.hwmca.fw.formatters;

/**
 * @notthreadsafe
 */
public class FourByteHexFormatter extends HexFormatter {
    
	
	
	public FourByteHexFormatter() {
		super();
        padsize = 8;
    }
}
