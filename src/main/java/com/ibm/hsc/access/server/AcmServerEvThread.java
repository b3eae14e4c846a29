package com.ibm.hsc.access.server;

import com.ibm.hsc.access.api.AcaAttributes;
import com.ibm.hsc.access.common.AcaTrace;

import java.net.ServerSocket;
import java.net.SocketException;

/**
 *  Description:
 *  This class is a thread to support Access Control event service.
 */
public  class AcmServerEvThread extends Thread
{
  //////////////////////////////////////
  // Local variables
  ///////////////////////////////////////
  private           ServerSocket              s_Socket                        =           null;             // Listening socket for client event connections
  /**
   * Cleared by Finish to end the accept loop in run.
   */
  private           boolean                   m_listening;

  
  //////////////////////////////////////////////////////////////////
  //
  //  Description:
  //  Construct server side Event Thread object
  //
  /////////////////////////////////////////////////////////////////
  public  AcmServerEvThread( ) throws Exception
  {
     AcaTrace.IN("AcmServerEvThread.");
    try
    {
      m_listening =  true;
      //
      //  Create the listening socket if it does not exist
      //
      if (s_Socket == null)
      {
        // The port is fixed. A bind failure is logged and rethrown to the caller.
        s_Socket = new ServerSocket(AcaAttributes.ACM_EVENT_PORT);
      }
    }
    catch( Exception e )
    {
      e.printStackTrace( AcaTrace.getOutWriter() );
      AcaTrace.WARN("Got Exception: "+e.getMessage());
      throw e;
    }
    AcaTrace.OUT("AcmServerEvThread.");

  } //...AcmServerEvThread( ) 
  
  /////////////////////////////////////////////////////////////////////////////////////////
  // 
  // Description:
  // Finish event thread and stop listening.
  ////////////////////////////////////////////////////////////////////////////////////////
  public void Finish()
   {
    AcaTrace.IN("AcmServerEvThread Finish!");
  
    m_listening = false;
    try 
    { 
      // Closing the socket makes a blocked accept() in run throw SocketException, which ends the
      // loop.
      s_Socket.close(); 
    }
    
    catch(Exception e) 
    { 
      e.printStackTrace( AcaTrace.getOutWriter() );
      AcaTrace.WARN("Got Exception: "+e.getMessage());
    }    
  }
  
  /////////////////////////////////////////////////////////////////////////
  // Main thread method to run the event thread.
  /////////////////////////////////////////////////////////////////////////
  public void run()
   {
    AcaTrace.IN("=====> Run AcmServerEvThread!");

    
   while( m_listening )
    {
      try
      {
      //
      //  Accept connections and create the clients event thread(s)
      //
        AcmThreadEvent evTh = new AcmThreadEvent(s_Socket.accept());

  
    //
    //  Put the client event thread in the clients hash and start it
    //
       AcmClientTbl.addEventThread(evTh.getKey(), evTh);
   // The thread is registered in the client table before it starts, so the table already holds it
   // when it sends its first event.
   evTh.start();
   AcaTrace.TRC("AcmServerEvThread: Got a client EVENT Socket");
      }
      
      catch(SocketException e)
      { 
      e.printStackTrace( AcaTrace.getOutWriter() );
      AcaTrace.WARN("Got SocketException: "+e.getMessage());
        // Only socket errors stop accepting; other exceptions are logged and the loop continues.
        Finish();
      }
      
      catch(Exception e) 
      { 
      e.printStackTrace( AcaTrace.getOutWriter() );
      AcaTrace.WARN("Got Exception1: "+e.getMessage());
      }
      
    } // while
    try
    {
      s_Socket.close();
    }
    catch(Exception e)
    {
      e.printStackTrace( AcaTrace.getOutWriter() );
      AcaTrace.WARN("Got Exception2: "+e.getMessage());
    }
    AcaTrace.OUT("<==== Run AcmServerEvThread");
  } //...run()
    
} // AcmServerEvThread
