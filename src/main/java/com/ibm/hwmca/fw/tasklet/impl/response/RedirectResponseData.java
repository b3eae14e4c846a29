package com.ibm.hwmca.fw.tasklet.impl.response;

import java.io.Serializable;
import java.util.Map;

/**
 * This class houses the details associated with a panel redirection request.
 *  It encapsulates the target panel tasklet name and the Object data to
 * pass to the new panel
 */
public class RedirectResponseData extends ResponseData
{
  // The data object
  private transient Object  redirectData         = null;
  /**
   * Stays -1 until setNewTaskletId is called.
   */
  private int               newTaskletId         = -1;
  private String            redirectTarget       = null;
  // The init method data
  private Object            redirectInitData     = null;

  private Object            redirectInitRequestData = null;

  // Delay destruction of the initiator after redirecting to this new panel
  private boolean           delayInitiatorDestroy = false;

  /**
   * This constructor creates an instance of the class with the supplied
   *  target and content values.
   *
   * @param redirectTarget The name of the tasklet to instantiate.
   * @param redirectData The Object to be received by the constructed tasklet.
   * @param redirectInitData The object stamped into the tasklet's init method.
   * @param redirectInitRequestData A serializable map of init request data.
   * @param delayInitiatorDestroy The redirect should occur, but the initiating
   *  tasklet currently has final events pending.  False indicates immediate
   *  destruction of the original.
   */
  public RedirectResponseData
  (
    String              redirectTarget,
    Object              redirectData,
    Object              redirectInitData,
    Map                 redirectInitRequestData,
    boolean             delayInitiatorDestroy
  )
  {
    this.redirectTarget      = redirectTarget;
    // redirectData is transient, so Java serialization of this object drops it and it reads back
    // null.
    this.redirectData        = redirectData;
    this.redirectInitData    = redirectInitData;
    // A null map is allowed; any other map must be Serializable, or construction fails with
    // IllegalArgumentException before the field is set.
    if ( redirectInitRequestData != null &&
    		 !(redirectInitRequestData instanceof Serializable) )
    	throw new IllegalArgumentException(
    			"Map parmameter must implement serializable");
    this.redirectInitRequestData = redirectInitRequestData;
    // False means the initiating tasklet is destroyed at once; true waits for its pending final
    // events.
    this.delayInitiatorDestroy   = delayInitiatorDestroy;
  }

  // indicate if initiator destruction is delayed until
  // final event subordinates complete
  public boolean
  getDelayInitiatorDestroy( )
  {
    return this.delayInitiatorDestroy;
  }
  public Map
  getRedirectInitRequestData()
  {
    // The field is typed Object, but the constructor only assigns it a Map or null, so this cast
    // holds.
    return ( (Map)redirectInitRequestData );
  }

  //Accessors not scanned by javadoc.
  /** @exclude */
  public Object getRedirectInitData()
  {
    return ( this.redirectInitData );
  }

  /** @exclude */
  public Object getRedirectData ()
  {
    return ( this.redirectData );
  }
  
  /** @exclude */
  public void setRedirectData (Object object)
  {
	  redirectData = object;
  }
  /**
   * This method returns the targeted tasklet name.
   *
   * @return String The name of the targeted tasklet.
   */
  public String getRedirectTarget ()
  {
    return ( this.redirectTarget );
  }
  
  /** @exclude */
  public void setNewTaskletId (int newTaskletId)
  {
	  // Set after construction; until then getNewTaskletId returns -1.
	  this.newTaskletId = newTaskletId;
  }
  
  /** @exclude */
  public int getNewTaskletId()
  {
	  return this.newTaskletId;
  }

  /**
   * toString override for debugging only.
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString ()
  {
    // Only the target is printed; the data and init objects are left out.
    return ( (new StringBuffer()).append("RedirectResponseData[")
                                 .append("target=")
                                 .append(this.redirectTarget)
                                 .append("]").toString() );
  }
}
