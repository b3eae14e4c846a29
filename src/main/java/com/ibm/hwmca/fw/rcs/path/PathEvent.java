package com.ibm.hwmca.fw.rcs.path;

import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * This class defines the events on which to receive notification for path processing.
 */
public class PathEvent
{
  /** Notification for ready event */
  public final static PathEvent READY =
    new PathEvent("Ready");
  
  /** Notification for opened event */
  public final static PathEvent OPENED =
    new PathEvent("Opened");
  
  /** Notification for cancelled event */
  public final static PathEvent CANCELLED =
    new PathEvent("Cancelled");
  
  private String desc;
  private LocalizableText text;
  
  private PathEvent(String desc)
  { this(desc, null); }
  
  private PathEvent(String desc, LocalizableText text)
  { 
    this.desc = desc;
    this.text = text; 
  }
  
  public String toString()
  { return desc; }    
  
  public LocalizableText getDescription()
  { return text; }
}
