package com.ibm.hwmca.fw.rcs.manageconns;

import com.ibm.hwmca.fw.rcs.path.PathIdentifier;
import com.ibm.hwmca.fw.rcs.path.PathPriority;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;
import java.util.Date;

/**
 * This class encapsulates information about a remote connection request
 * minus the remote connection request object itself. This information
 * comes from a PathIdentifier object, is compared, and is passed along
 * the view to communicate reordering and canceling of requests.
 */
public class RcsPathInfo
  implements Serializable, RcsConnectionsConstants
{

  /** The ID of the managed path. */
  private String id;

  /** The system on behalf of which the managed path has been requested. */
  private String system;

  /** The priority of the managed path. */
  private LocalizableText priority;
  
  /** The creation date of this path. */
  private Date createDate;

  /** The description of the managed path. */
  private LocalizableText description;

  
  /**
   * Creates a new path info object based on the information from the
   * specified path ID.
   *
   * @param pathId
   *          The path ID.
   */
  public RcsPathInfo(PathIdentifier pathId)
  {
    // The string form of the path ID is the only key. Equality, hashing and matching back to a
    // PathIdentifier in the tasklet all rely on it.
    this.id = pathId.getPathId().toString();
    this.system = pathId.getSystem();
    // All fields are captured once from the path ID and have no setters. A changed priority or
    // description needs a new RcsPathInfo to be shown.
    this.priority = getLocalizablePriority(pathId.getPriority());
    this.createDate = pathId.getDate();
    this.description = pathId.getDescription();
  }
  
  
  /**
   * Returns the ID of the managed path.
   *
   * @return The ID of the managed path.
   */
  public String getId()
  {
    return id;
  }
  
  
  /**
   * Returns the system on behalf of which the managed path has been requested.
   *
   * @return The system on behalf of which the managed path has been requested.
   */
  public String getSystem()
  {
    return system;
  }
  
  
  /**
   * Returns the priority of the managed path.
   *
   * @return The priority of the managed path.
   */
  public LocalizableText getPriority()
  {
    return priority;
  }
  
  
  /**
   * Returns the creation date of this path.
   *
   * @return The creation date of this path.
   */
  public Date getCreateDate()
  {
    return createDate;
  }
  
  
  /**
   * Returns the description of the managed path.
   *
   * @return The description of the managed path.
   */
  public LocalizableText getDescription()
  {
    return description;
  }
  
  
  public boolean equals(Object obj)
  {
    if (!(obj instanceof RcsPathInfo))
      return false;
    
    RcsPathInfo pathInfo = (RcsPathInfo)obj;
    
    // Only the id is compared, so list lookups and removals find an entry whatever its priority,
    // system, date or description.
    return id.equals(pathInfo.id);
  }
  
  
  public int hashCode()
  {
    // The hash uses the id alone to stay consistent with equals.
    return id.hashCode();
  }
  
  
  /**
   * Returns a String representation for this.
   *
   * @return The String representation for this.
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    
    sb.append("{RcsPathInfo ");
    sb.append("id=" + id + ", ");
    sb.append("system=" + system + ", ");
    sb.append("priority=" + priority + ", ");
    sb.append("created=" + createDate + " , ");
    sb.append("desc=" + description + "]");
    
    return sb.toString();
  }
  
  
  /**
   * Maps a path priority to its displayable text; unknown priorities are
   * shown as low.
   */
  private LocalizableText getLocalizablePriority(PathPriority priority)
  {
    // Any priority other than HIGH, including null, is shown as low.
    if (priority == PathPriority.LOW)
    {
      return new LocalizableText("com.ibm.hwmca.fw.rcs.manageconns.res.RcsConnectionsMsgs",
                                 "PRIORITY_LOW");
    }
    else if (priority == PathPriority.HIGH)
    {
      return new LocalizableText("com.ibm.hwmca.fw.rcs.manageconns.res.RcsConnectionsMsgs",
                                 "PRIORITY_HIGH");
    }
    else
    {
      return new LocalizableText("com.ibm.hwmca.fw.rcs.manageconns.res.RcsConnectionsMsgs",
                                 "PRIORITY_LOW");
    }
  }
  
}
