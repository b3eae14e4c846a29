/*
 * Decodes the string bytes as UTF-8 before the String is registered under its name.
 */
package com.ibm.hwmca.fw.bridge.request;

public class ReqCreateNamedStringFromUTF8 extends ReqCreateNamedString {

    protected String getCharset() {
        return "UTF-8";
    }
}
