package com.ibm.hwmca.base.pa.util;

import java.io.Serializable;

/**
 * The data of a ListReport answering a manual problem analysis error list
 * request: the time range (milliseconds since 1970) the listed errors were
 * taken from. The elements themselves are the ErrorListElements of the report.
 */
public class ErrorListData implements Serializable
{
   private long _startTime;
   private long _endTime;

   public ErrorListData(long startTime, long endTime)
   {
      _startTime = startTime;
      _endTime = endTime;
   }

   public long getStartTime() {return _startTime;}

   public long getEndTime() {return _endTime;}
}
