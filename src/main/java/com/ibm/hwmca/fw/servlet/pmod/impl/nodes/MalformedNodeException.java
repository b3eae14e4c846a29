/*
 * Unchecked exception for malformed nodes. Its message adds the location information, when set, to
 * the base message.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

/**
 * Exception thrown back to parse logic for nodes determined
 * to be malformed.
 */
public class MalformedNodeException extends RuntimeException
{
  public static final String TRACE_MASK = "XPMNMNE";
  /**
   * Stays null until setLocationInformation is called, which isLocationInformationSet reports.
   */
  String locationInformation = null;
  public MalformedNodeException()
  {
    super();
  }
  public MalformedNodeException(String msg)
  {
    super(msg);
  }
  public String getMessage()
  {
    // Never returns null. A null base message counts as an empty string, and the location is
    // appended with no separator. For example, "bad tag" with no location gives "bad tag(No
    // location information available)".
    return (super.getMessage() == null ? "" : super.getMessage())
               + (locationInformation == null
                      ? "(No location information available)"
                      : locationInformation);
  }
  public void setLocationInformation(String locationInformation)
  {
    this.locationInformation = locationInformation;
  }
  public boolean isLocationInformationSet()
  {
    return locationInformation != null;
  }
  /**
   * Only getMessage is returned, so the text does not include the class name.
   */
  public String toString()
  {
    return getMessage();
  }
}
