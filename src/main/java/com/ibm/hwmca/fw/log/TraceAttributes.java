/*
 * Marks log attributes that choose which traces to capture (full, process and thread); the
 * constants give readable true or false values for each choice.
 */
package com.ibm.hwmca.fw.log;

public interface TraceAttributes
{
  boolean FULL_TRACE = true;
  boolean OMIT_FULL_TRACE = false;

  boolean PROCESS_TRACE = true;
  boolean OMIT_PROCESS_TRACE = false;

  boolean THREAD_TRACE = true;
  boolean OMIT_THREAD_TRACE = false;

  boolean isFullTrace();

  boolean isProcessTrace();

  boolean isThreadTrace();
}
