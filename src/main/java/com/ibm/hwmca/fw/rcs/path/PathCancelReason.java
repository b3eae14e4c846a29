package com.ibm.hwmca.fw.rcs.path;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;

/**
 * This class defines the reasons for a path being cancelled.
 */
public class PathCancelReason implements Serializable
{
  /** User requested cancel */
  public final static PathCancelReason USER =
    new PathCancelReason(0, "User");

  /** Cancel due to link problems */
  public final static PathCancelReason LINK =
    new PathCancelReason(1, "Link");

  /** Cancel due to some error */
  public final static PathCancelReason ERROR =
    new PathCancelReason(2, "Error");

  /** Cancel due to shutdown */
  public final static PathCancelReason SHUTDOWN =
    new PathCancelReason(3, "Shutdown");

  /** Cancel due to the application */
  public final static PathCancelReason APPLICATION =
    new PathCancelReason(4, "Application");
  
  private int id;
  private String trace;
  private LocalizableText desc;

  private PathCancelReason(int id, String trace)
  { this(id, trace, null); }

  private PathCancelReason(int id, String trace, LocalizableText desc)
  {
    this.id = id;
    this.trace = trace;
    this.desc = desc;
  }

  public LocalizableText getDescription()
  { return desc; }
  
  public String toString()
  { return trace; }

  public boolean equals(Object obj)
  {
    if (!(obj instanceof PathCancelReason)) return false;
    PathCancelReason p = (PathCancelReason)obj;
    return (p.id == this.id);
  }

  public int hashCode()
  { return id; }
}
