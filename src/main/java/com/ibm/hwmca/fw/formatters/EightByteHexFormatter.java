/*
 * Hex formatter padding output to, and capping input at, 16 digits.
 */
package com.ibm.hwmca.fw.formatters;

/**
 * @notthreadsafe
 */
public class EightByteHexFormatter  extends HexFormatter {
    
    
    public EightByteHexFormatter() {
        super();
        padsize = 16;
    }
}
