/*
 * Hex formatter padding output to, and capping input at, 4 digits.
 */
package com.ibm.hwmca.fw.formatters;

/**
 * @notthreadsafe 
 */
public class TwoByteHexFormatter  extends HexFormatter {
	
    public TwoByteHexFormatter() {
        
        super();
        padsize = 4;
    }
}
