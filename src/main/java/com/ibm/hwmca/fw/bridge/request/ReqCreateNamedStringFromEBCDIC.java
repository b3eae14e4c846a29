/*
 * Decodes the string bytes with Java's Cp500 charset, an EBCDIC code page.
 */
package com.ibm.hwmca.fw.bridge.request;

public class ReqCreateNamedStringFromEBCDIC extends ReqCreateNamedString {

    protected String getCharset() {
        return "Cp500";
    }
}
