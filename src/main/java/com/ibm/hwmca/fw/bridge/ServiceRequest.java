/*
 * Base type for requests that cross the socket between the JVM and the native side. It holds the
 * packet type codes and the request type codes for JVM-bound operations on fields, methods,
 * arrays, strings and objects, plus the request codes for calls sent to the native side. Each
 * request carries an id and, once setInfo has run, the bridge and the two data streams it works
 * through. setInfo must come before getWriteLock or any use of in and out, because those fields
 * start out null.
 */
package com.ibm.hwmca.fw.bridge;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Handles processing of all requests and responses to/from the native lib.
 */
public abstract class ServiceRequest
{
  /**
   * Packet types in the data stream between the JVM and the native side.
   */
  public static final int 
    PACKET_REQUEST_TYPE  =  1,
    PACKET_RESPONSE_TYPE =  2;

  // Request types that identify the specific requests to be performed.
  static final int 
    REQ_GET_INT_FIELD              =  1,
    REQ_GET_BOOLEAN_FIELD          =  2,
    REQ_GET_BYTE_FIELD             =  3,
    REQ_GET_CHAR_FIELD             =  4,
    REQ_GET_SHORT_FIELD            =  5,
    REQ_GET_LONG_FIELD             =  6,
    REQ_GET_FLOAT_FIELD            =  7,
    REQ_GET_DOUBLE_FIELD           =  8,
    REQ_GET_OBJECT_FIELD           =  9,
    REQ_SET_INT_FIELD              = 10,
    REQ_SET_BOOLEAN_FIELD          = 11,
    REQ_SET_BYTE_FIELD             = 12,
    REQ_SET_CHAR_FIELD             = 13,
    REQ_SET_SHORT_FIELD            = 14,
    REQ_SET_LONG_FIELD             = 15,
    REQ_SET_FLOAT_FIELD            = 16,
    REQ_SET_DOUBLE_FIELD           = 17,
    REQ_SET_OBJECT_FIELD           = 18,

    REQ_CALL_INT_METHOD            = 20,
    REQ_CALL_BOOLEAN_METHOD        = 21,
    REQ_CALL_BYTE_METHOD           = 22,
    REQ_CALL_CHAR_METHOD           = 23,
    REQ_CALL_SHORT_METHOD          = 24,
    REQ_CALL_LONG_METHOD           = 25,
    REQ_CALL_FLOAT_METHOD          = 26,
    REQ_CALL_DOUBLE_METHOD         = 27,
    REQ_CALL_OBJECT_METHOD         = 28,
    REQ_CALL_VOID_METHOD           = 29,

    REQ_GET_INT_ARRAY_ELEMENTS     = 30,
    REQ_GET_BOOLEAN_ARRAY_ELEMENTS = 31,
    REQ_GET_BYTE_ARRAY_ELEMENTS    = 32,
    REQ_GET_CHAR_ARRAY_ELEMENTS    = 33,
    REQ_GET_SHORT_ARRAY_ELEMENTS   = 34,
    REQ_GET_LONG_ARRAY_ELEMENTS    = 35,
    REQ_GET_FLOAT_ARRAY_ELEMENTS   = 36,
    REQ_GET_DOUBLE_ARRAY_ELEMENTS  = 37,
    REQ_GET_OBJECT_ARRAY_ELEMENTS  = 38,

    REQ_SET_INT_ARRAY_ELEMENTS     = 40,
    REQ_SET_BOOLEAN_ARRAY_ELEMENTS = 41,
    REQ_SET_BYTE_ARRAY_ELEMENTS    = 42,
    REQ_SET_CHAR_ARRAY_ELEMENTS    = 43,
    REQ_SET_SHORT_ARRAY_ELEMENTS   = 44,
    REQ_SET_LONG_ARRAY_ELEMENTS    = 45,
    REQ_SET_FLOAT_ARRAY_ELEMENTS   = 46,
    REQ_SET_DOUBLE_ARRAY_ELEMENTS  = 47,
    REQ_SET_OBJECT_ARRAY_ELEMENTS  = 48,

    REQ_GET_STRING_AS_UTF8            = 50,
    REQ_GET_STRING_AS_EBCDIC          = 51,
    REQ_CREATE_NAMED_STRING_FROM_UTF8 = 52,
    REQ_CREATE_STRING_FROM_UTF8       = 53,
    REQ_CREATE_NAMED_STRING_FROM_EBCDIC= 54,
    REQ_CREATE_STRING_FROM_EBCDIC     = 55,

    REQ_CREATE_NAMED_ARRAY            = 60,
    REQ_CREATE_ARRAY                  = 61,
    REQ_GET_ARRAY_LENGTH              = 62,

    REQ_RELEASE_OBJECT_REFERENCE      = 70,
    REQ_INSTANTIATE_OBJECT            = 71;

  // Request codes for requests sent to the native side.
  protected static final int
    CREQ_INVOKE_NATIVE_FUNCTION_BY_SYMBOL = 1,
    CREQ_INVOKE_NATIVE_FUNCTION_BY_NAME = 2,
    CREQ_EXIT = 3;


  /**
   * Identifier of this request. It stays 0 until setRequestId is called, and
   * OutgoingServiceRequest quotes it in its wait traces.
   */
  int requestId;

  /**
   * Bridge, input and output stream supplied by setInfo. Subclasses read responses from in and
   * write packets to out.
   */
  protected NativeBridge bridge;
  protected DataInputStream in;
  protected DataOutputStream out;

  /**
   * Stores the three references as given. Calling getWriteLock before this dereferences a null
   * bridge and throws NullPointerException.
   */
  public void setInfo(NativeBridge bridge, DataInputStream in, DataOutputStream out) {
    this.bridge = bridge;
    this.in = in;
    this.out = out;
  }

  /**
   * Return the 32-bit identifier for the request.
   */
  public int getRequestId() {
    return requestId;
  }

  /**
   * Overwrites any earlier id without checking it. Ids are not compared anywhere in this type.
   */
  public void setRequestId(int requestId) {
    this.requestId = requestId;
  }

  /**
   * Hands back the bridge's lock object, so every request given the same bridge shares one monitor
   * for writing.
   */
  protected Object getWriteLock() {
    return bridge.getWriteLock();
  }
}
