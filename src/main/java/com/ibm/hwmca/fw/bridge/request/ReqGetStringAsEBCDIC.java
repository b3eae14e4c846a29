/*
 * Encodes the String with Java's Cp500 charset, an EBCDIC code page.
 */
package com.ibm.hwmca.fw.bridge.request;

public class ReqGetStringAsEBCDIC extends ReqGetString {

    protected String getCharset() {
        return "Cp500";
    }
}
