/*
 * Hex formatter padding output to, and capping input at, 2 digits.
 */
package com.ibm.hwmca.fw.formatters;

/**
 * @notthreadsafe
 */
public class OneByteHexFormatter extends HexFormatter {
    
    public OneByteHexFormatter() {
        super();
        padsize = 2;
    }
}
