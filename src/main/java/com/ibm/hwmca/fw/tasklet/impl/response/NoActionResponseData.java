package com.ibm.hwmca.fw.tasklet.impl.response;

/**
 * <p>This class indicates that the enclosing request will perform no
 *  action and send no response.</p>
 */
public class NoActionResponseData extends ResponseData
{
  /**
   * toString override for debugging only.
   * @see java.lang.Object#toString()
   */
  public String toString ()
  {
    // Always prints NoActionResponseData[], since the class has no fields of its own.
    return ( (new StringBuffer()).append("NoActionResponseData[")
                                 .append("]").toString() );
  }
}
