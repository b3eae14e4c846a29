/*
 * Carries any answer object in the response data under one key; getAnswer returns it uncast.
 */
package com.ibm.hwmca.fw.tasklet.impl.cntrl;

/**
 * <code>ControlResponse</code> subtype for command line subcommand exit.
 *
 */
public class ExitControlResponse extends ControlResponse
{
  private static final String ANSWER = "answer";

  public ExitControlResponse (Object answer)
  {
    setData(ANSWER, answer);
  }
  
  public Object getAnswer ()
  {
    return getData(ANSWER);
  }
}
