/*
 * Short error codes passed to FrameworkLog to identify kinds of RBF failure; RbfChatletClient logs
 * PROTOCOL_ERROR for malformed chatlet responses.
 */
package com.ibm.hwmca.fw.rbf.impl;

public interface RbfErrorIds {

    public static final short ENCODE_ERROR = 0x0420;
    public static final short DECODE_ERROR = 0x0421;
    public static final short CONSTRUCT_ERROR = 0x0422;
    public static final short UNCAUGHT_ERROR = 0x0423;
    public static final short PROTOCOL_ERROR = 0x0424;
    public static final short PERSISTENCE_ERROR = 0x0425;
}
