/*
 * Decodes the bytes as UTF-8 before the String's name is sent back.
 */
package com.ibm.hwmca.fw.bridge.request;

public class ReqCreateStringFromUTF8 extends ReqCreateString {

    protected String getCharset() {
        return "UTF-8";
    }
}
