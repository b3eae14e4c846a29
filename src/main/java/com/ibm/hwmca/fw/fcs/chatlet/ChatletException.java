package com.ibm.hwmca.fw.fcs.chatlet;

/** This is the universal communication exception of the chatlet 
 *  communication facility.
 */
public class ChatletException extends Exception {

 /** String ctor (plain) */
 public ChatletException(String explanation)
 {
  super(explanation);
 }

 /** Enclosed exception ctor.
 */
 public ChatletException(Throwable nestedThrowable)
 {
  // Keeps the IOException or FcsException as the cause.
  super(nestedThrowable);
 }
}
