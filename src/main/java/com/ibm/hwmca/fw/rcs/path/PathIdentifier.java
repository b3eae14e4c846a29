package com.ibm.hwmca.fw.rcs.path;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.UUID;

import java.util.Date;

/**
 * This class defines a read-only view of path identifier information
 * which delegates to the wrapped path.
 */
public class PathIdentifier
{
  protected RcsPath path;
  
  public PathIdentifier(RcsPath path)
  { this.path = path; }
  
  /**
   * @return The id of the path.
   * @see RcsPath#getPathId()
   */
  public UUID getPathId()
  { return path.getPathId(); }
  
  /**
   * @return The description of the path.
   * @see RcsPath#getDescription()
   */    
  public LocalizableText getDescription()
  { return path.getDescription(); }
  
  /**
   * @return The current state of the path.
   * @see RcsPath#getState()
   */  
  public PathState getState()
  { return path.getState(); }
    
  /**
   * @return The reason for path being cancelled.
   * @see RcsPath#getCancelReason()
   */
  public PathCancelReason getCancelReason()
  { return path.getCancelReason(); }
  
  /**
   * @return The priority of the path.
   * @see RcsPath#getPriority()
   */
  public PathPriority getPriority()
  { return path.getPriority(); }

  /**
   * @return The date of the path.
   * @see RcsPath#getDate()
   */
  public Date getDate()
  { return path.getDate(); }
  
  /**
   * @return The system this path is associated with.
   * @see RcsPath#getSystem()
   */
  public String getSystem()
  { return path.getSystem(); }
  
  /**
   * @param obj Object which to compare equality.
   * @return true if specified object equals this PathIdentifier, and false if not.
   */
  public boolean equals(Object obj)
  {
    if (!(obj instanceof PathIdentifier))
      return false;
    PathIdentifier pi = (PathIdentifier)obj;
    return (getPathId().equals(pi.getPathId()));
  }
  
  /**
   * @return The hash code of the path id.
   */
  public int hashCode()
  { return getPathId().hashCode(); }
  
  /**
   * @return The description of the path formatted
   * as per LocalizableText.toString().
   * @see LocalizableText#toString
   */
  public String toString()
  {
    return path.getDescription().toString();
  }
}
