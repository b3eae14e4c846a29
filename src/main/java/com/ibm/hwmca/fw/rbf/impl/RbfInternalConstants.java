package com.ibm.hwmca.fw.rbf.impl;

public interface RbfInternalConstants {
    public static final int VERSION = 2;
    public static final int VERSION_UNSUPPORTED = -1;
    public static final String PACKAGE = "com.ibm.hwmca.fw.rbf";

    public static final String KEY_PROTOCOL="Protocol";
    public static final String KEY_MESSAGE="Message";
    public static final String KEY_REPLY="Reply";
}
