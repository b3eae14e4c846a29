package com.ibm.hwmca.fw.tasklet.impl.cntrl;

import com.ibm.hwmca.fw.tasklet.impl.RawRequest;

/**
 * A <code>RawRequest</code> queued from the rt/service layer to the service 
 * layer.
 *
 */
public class ControlRequest extends RawRequest
{
  /** Has the request been posted yet? */
  private boolean posted     = false;
  
  /** Was the request terminated? */
  private boolean terminated = false;
  
  /** The response for this request. */
  private ControlResponse response = null;
  
  /**
   * 
   * Use this method to block for the results of this request.  It will block
   *  until the request has been serviced or terminate has been called by the 
   * posting thread.
   * @return The response object.
   */
  public ControlResponse waitForResponse()
  {
    // The flags and the response are guarded by this object's monitor, which postResponse and
    // terminate also hold before calling notifyAll.
    synchronized (this)
    {
      // A loop, not a single wait: a spurious wakeup or an interrupt only rechecks the flags, so
      // only postResponse or terminate ends the wait.
      while (!posted && !terminated)
      {
        try
        {
          wait();
        }
        catch (InterruptedException inex)
        {          
        }
      }
      
      // Termination wins even when a response was also posted.
      if (terminated)
        throw
          new RuntimeException(
            "Tasklet terminated while waiting for synchronous control response."
          );
      return response;
    }  
  }
  
  /**
   * Called when a blocking request will not ever be posted a response.
   */
  public void terminate()
  {
    synchronized (this)
    {
      terminated = true;
      notifyAll();
    }
  }
  
  /**
   * Post a response for this control request.  This call must be made no
   * more than once on a single request.  It is for use only in the service
   * layer.
   * @param response The response value.
   * @exception IllegalStateException if posted more than once.
   */
  public void postResponse(ControlResponse response)
  {
    synchronized (this)
    {
      // A second post throws, so the first response is never overwritten.
      if (posted)
        throw new IllegalStateException("already posted");
      posted        = true;
      this.response = response;
      notifyAll();
    }
    
  }
}
