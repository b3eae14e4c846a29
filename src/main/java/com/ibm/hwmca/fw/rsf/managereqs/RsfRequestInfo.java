package com.ibm.hwmca.fw.rsf.managereqs;

import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.rsf.RsfRequest;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * <em>Purpose:</em>
 * Wrapper class for the display of properties of RsfRequests.
 */

public class RsfRequestInfo implements Serializable
{
  // Dynamic constants - not UTM elements
  private final static LocalizableText HANDLING = 
    new LocalizableText(BaseTextBundle.getBundleName(), "rsf.state.handling");
  
  private final static LocalizableText CANCELING = 
    new LocalizableText(BaseTextBundle.getBundleName(), "rsf.state.canceling");
  
  private final static LocalizableText REPORTING =
    new LocalizableText(BaseTextBundle.getBundleName(), "rsf.state.reporting");
  
  // Instance data
  private String callHomeServer;
  private String id;
  private int state;
  private Date date;
  private LocalizableText description;


  // Constructors
  
  /**
   * Creates a new instance.
   */
  
  public RsfRequestInfo(String id, int state, String callHomeServer, 
      Date date, LocalizableText description)
  {
    this.id = id;
    this.state = state;
    this.callHomeServer = callHomeServer;
    this.date = date;
    this.description = description;
  }

  /**
   * Creates a new instance.
   */
  
  public RsfRequestInfo(String id, Date date, LocalizableText description)
  {
    // State -1 has no display text, because getState() maps only 2, 3 and 4.
    this(id, -1, null, date, description);
  }
  
  /**
   * Creates a new instance.
   */
  
  public RsfRequestInfo(RsfRequest request)
  {
    // The request's values are read once, when the object is built; later changes to the request
    // are not reflected.
    this(request.getId(), request.getState(), request.getCallHomeServerName(), 
        request.getSubmitDate(), request.getDescription());
  }
  
  /**
   * Creates a new instance with null properties.
   */
  
  public RsfRequestInfo()
  {
    // All fields are null and state is -1; getDate(), equals() and hashCode() need id, date and
    // description set first.
    this(null, -1, null, null, null);
  }

  // Public Methods

  /**
   * Returns <em>id</em> property.
   */

  public String getId()
  {
    return id;
  }

  /**
   * Sets <em>id</em> property.
   */
  
  public void setId(String id)
  {
    this.id = id;
  }
  
  /**
   * Returns <em>state</em> property.
   */

  public String getState()
  {
    // Maps the numeric state to localized text: 2 is handling, 3 is canceling and 4 is reporting.
    // Any other value, including -1, gives an empty string.
    switch (state) {
      case 2: return HANDLING.toString();
      case 3: return CANCELING.toString();
      case 4: return REPORTING.toString();
      // Any other state has no display text
      default: return "";
    }
  }

  /**
   * Sets <em>state</em> property.
   */
  
  public void setState(int state)
  {
    this.state = state;
  }
  
  /**
   * Returns <em>callHomeServer</em> property.
   */

  public String getCallHomeServer()
  {
    return callHomeServer;
  }

  /**
   * Sets <em>callHomeServer</em> property.
   */
  
  public void setCallHomeServer(String callHomeServer)
  {
    this.callHomeServer = callHomeServer;
  }  
  
  /**
   * Returns <em>date</em> property.
   */

  public Calendar getDate()
  {
    // A new Calendar is built on each call, so changing the result leaves the stored date
    // untouched.
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    return calendar;
  }

  /**
   * Sets <em>date</em> property.
   */
  
  public void setDate(Date date)
  {
    this.date = date;
  }
  
  /**
   * Returns <em>description</em> property.
   */

  public LocalizableText getDescription()
  {
    return description;
  }

  /**
   * Sets <em>description</em> property.
   */
  
  public void setDescription(LocalizableText description)
  {
    this.description = description;
  }  
  
  // Overrides
  
  public boolean equals(Object obj)
  {
    if ( !(obj instanceof RsfRequestInfo) ) {
      return false;
    }
    
    RsfRequestInfo reqInfo = (RsfRequestInfo)obj;
    // Equality uses only id and description, so the same request in a different state or on
    // another server compares equal. id and description must be non-null on this object.
    return (id.equals(reqInfo.id) && description.equals(reqInfo.description));
  }
  
  public int hashCode()
  {
    // Uses the same two fields as equals(), so equal objects get equal hashes.
    return id.hashCode() + description.hashCode();
  }

  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("RsfRequestInfo[ ");
    buffer.append("id=" + getId() + " , ");
    buffer.append("state=" + getState() + " , ");
    buffer.append("server=" + getCallHomeServer() + " , ");
    // A null date is printed as "null"; getDate() is only called for a set date.
    buffer.append("date=" + (date == null ? "null" : getDate().toString()) + " , ");
    buffer.append("desc=" + getDescription() + " ]");
    return buffer.toString();
  }
}
