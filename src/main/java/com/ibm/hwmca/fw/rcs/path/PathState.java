package com.ibm.hwmca.fw.rcs.path;

import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * This class defines the various states which an Rcs Path can have.
 */
public class PathState
{
  /** Ready for use */
  public final static PathState READY =
    new PathState("Ready");
  
  /** Queued for processing */
  public final static PathState QUEUED =
    new PathState("Queued");
  
  /** Waiting for a link */
  public final static PathState WAITING =
    new PathState("Waiting");
  
  /** Being opened */
  public final static PathState OPENING =
    new PathState("Opening");

  /** Active for data transfers */
  public final static PathState ACTIVE =
    new PathState("Active");

  /** Being closed */
  public final static PathState CLOSING =
    new PathState("Closing");
  
  /** Canceled */ 
  public final static PathState CANCELLED =
    new PathState("Cancelled");
  
  private String desc;
  private LocalizableText text;
  
  private PathState(String desc)
  { this(desc, null); }
  
  private PathState(String desc, LocalizableText text)
  { 
    this.desc = desc;
    this.text = text;
  }
  
  public String toString()
  { return desc; }
        
  public LocalizableText getDescription()
  { return text; }
}
