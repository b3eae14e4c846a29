/*
 * Provides a fixed set of platform constants, each built through a private constructor with a
 * numeric id and a trace name; toString returns the trace name, while equality and hashing use
 * only the id.
 */
package com.ibm.hwmca.fw.rcs.path;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;

/**
 * This class defines the various systems which are associated with a Rcs Path.
 */
public class PathPlatform implements Serializable
{
  /** Generic non-platform based */
  public final static PathPlatform GENERIC =
    new PathPlatform(0, "Generic");

  /** zSeries based */
  public final static PathPlatform ZSERIES =
    new PathPlatform(1, "zSeries");

  /** piSeries based */
  public final static PathPlatform PISERIES =
    new PathPlatform(2, "piSeries");
  
  /** Storage based */
  public final static PathPlatform STORAGE =
    new PathPlatform(3, "Storage");  
   
  private int id;
  private String trace;
  /**
   * Every constant here uses the two-argument constructor, so this stays null and getDescription
   * returns null for each of them.
   */
  private LocalizableText desc;

  private PathPlatform(int id, String trace)
  { this(id, trace, null); }

  private PathPlatform(int id, String trace, LocalizableText desc)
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
    if (!(obj instanceof PathPlatform))
      return false;
    PathPlatform p = (PathPlatform)obj;
    // Only ids are compared, so two instances with id 1 are equal even when they are not the same
    // object.
    return (p.id == this.id);
  }

  public int hashCode()
  { return id; }
}
