/*
 * Decodes the bytes with Java's Cp500 charset, an EBCDIC code page.
 */
package com.ibm.hwmca.fw.bridge.request;

public class ReqCreateStringFromEBCDIC extends ReqCreateString {

    protected String getCharset() {
        return "Cp500";
    }
}
