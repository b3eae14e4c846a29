/*
 * Encodes the String as UTF-8 before its byte length and bytes are sent.
 */
package com.ibm.hwmca.fw.bridge.request;

public class ReqGetStringAsUTF8 extends ReqGetString {

    protected String getCharset() {
        return "UTF-8";
    }
}
