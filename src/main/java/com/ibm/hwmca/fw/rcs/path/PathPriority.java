/*
 * Defines two priority constants, LOW with id 0 and HIGH with id 1, which print as their trace
 * names and compare equal by id alone.
 */
package com.ibm.hwmca.fw.rcs.path;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;

/**
 * This class defines the various priority levels associated with Rcs Paths.
 */
public class PathPriority implements Serializable
{
  /** Low priority */
  public final static PathPriority LOW =
    new PathPriority(0, "LowPriority");

  /** High priority */
  public final static PathPriority HIGH =
    new PathPriority(1, "HighPriority");

  private int id;
  private String trace;
  /**
   * Both constants use the two-argument constructor, so this remains null and getDescription
   * returns null.
   */
  private LocalizableText desc;

  private PathPriority(int id, String trace)
  { this(id, trace, null); }

  private PathPriority(int id, String trace, LocalizableText desc)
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
    if (!(obj instanceof PathPriority))
      return false;
    PathPriority p = (PathPriority)obj;
    return (p.id == this.id);
  }

  /**
   * The hash is the id itself, 0 or 1, which keeps it consistent with equals.
   */
  public int hashCode()
  { return id; }
}
