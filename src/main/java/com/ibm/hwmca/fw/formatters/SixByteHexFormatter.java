/*
 * Hex formatter padding output to, and capping input at, 12 digits.
 */
package com.ibm.hwmca.fw.formatters;

/**
 * @notthreadsafe
 */
public class SixByteHexFormatter  extends HexFormatter {
    
    
    public SixByteHexFormatter() {
        super();
        padsize = 12;
    }
}
