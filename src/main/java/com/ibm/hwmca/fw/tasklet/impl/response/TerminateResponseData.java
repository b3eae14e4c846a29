package com.ibm.hwmca.fw.tasklet.impl.response;

/**
 * This class houses the details associated with tasklet and overall client
 * exit request.  It carries the boolean value to return to the framework.
 */
public class TerminateResponseData extends ResponseData
{
  private boolean methodReturn = false;

  /**
   * This constructor creates an instance of the class with default values.  This
   *  is for tasklets that rely on the destroy() mechanism exclusively.
   */
  public TerminateResponseData ()
  {
    // Defaults to false for tasklets that end through destroy() alone.
    this(false);
  }

  /**
   * This constructor creates an instance of the class with the supplied
   * return value.
   *
   * @param methodReturn The boolean return to send to the framework.
   */
  public TerminateResponseData ( boolean methodReturn )
  {
    // The flag is fixed at construction; no setter changes it later.
    this.methodReturn = methodReturn;
  }

  /**
   * This method returns the return value associated with the call.
   *
   * @return The boolean return to send to the framework.
   */
  public boolean getMethodReturnValue ()
  {
    return ( this.methodReturn );
  }

  /**
   * toString override for debugging only.
   *
   * @see java.lang.Object#toString()
   */
  public String toString ()
  {
    // Example: new TerminateResponseData(true) prints TerminateResponseData[true].
    return ( (new StringBuffer()).append("TerminateResponseData[")
                                 .append(this.methodReturn)
                                 .append("]").toString() );
  }
}
