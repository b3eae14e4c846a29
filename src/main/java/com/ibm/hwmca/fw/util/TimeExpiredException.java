package com.ibm.hwmca.fw.util;

/**
 * Thrown when a time limit runs out before the work finished. It carries the
 * results gathered so far.
 */
public class TimeExpiredException extends Exception
{
  private Object[] results;

  /**
   * @param message what ran out of time
   * @param results the results gathered so far (entries of unfinished work may still change)
   */
  public TimeExpiredException(String message, Object[] results)
  {
    super(message);
    this.results = results;
  }

  /**
   * @return the results gathered when the time ran out
   */
  public Object[] getResults()
  {
    return results;
  }
}
