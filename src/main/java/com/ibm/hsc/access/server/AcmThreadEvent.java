package com.ibm.hsc.access.server;

import com.ibm.hsc.access.common.AcaTrace;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Description:
 *  AcmThreadEvent class is a thread sending events to one client.
 */
public  class AcmThreadEvent extends Thread {

  ///////////////////////////////////
  // Local variables
  private           boolean              m_listening;                           // Flag to stop while in run()
  private           Socket               m_Socket              =   null;
  private           PrintWriter          m_Out                 =   null;
  private           BufferedReader       m_In                  =   null;
  /**
   * getKey and both package writers go through this object, so getKey returns null whenever the
   * constructor rejected the client before creating it.
   */
  private           AcmProtoServer       m_Proto               =   null;          //Protocol object for each instance

  /////////////////////////////////////////////////////////////
  //
  // Description:
  // Get Key from protocol.
  //
  /////////////////////////////////////////////////////////////
  public String  getKey() {
    AcaTrace.DBG("AcmThreadEvent:getKey mProto = "+ m_Proto);
    if ( m_Proto == null ) {
      AcaTrace.ERR("AcmThreadEvent:getKey mProto is null");
      return null;
    }
    return m_Proto.getKey();
  }
  

  /////////////////////////////////////////////////////////////
  //
  // Description:
  // Close socket.
  //
  /////////////////////////////////////////////////////////////
  public void CloseSocket() throws Exception
   {
    m_Socket.close();
  }

  /////////////////////////////////////////////////////////////////////////
  //
  // Description:
  //  Construct connection socket.
  //
  ////////////////////////////////////////////////////////////////////////

  public  AcmThreadEvent( Socket socket ) throws Exception {
    String inMsg;
    try {
      //
      // Only local clients are accepted
      //
      String cl_iadd = socket.getInetAddress().getHostAddress();
      // The local address is only traced; the accept decision below compares the peer address
      // alone.
      String lc_iadd = InetAddress.getLocalHost().getHostAddress();
      AcaTrace.TRC("AcmThreadEvent: Client IP= "+cl_iadd);
      AcaTrace.TRC("AcmThreadEvent: Local  IP= "+lc_iadd);
      if ( cl_iadd.equals( "127.0.0.1" ) ) {
        m_listening =  true;
        m_Socket = socket;
        m_Out = new PrintWriter( socket.getOutputStream( ), true );
        m_In = new BufferedReader(  new InputStreamReader( socket.getInputStream()  ) );
        m_Proto  = new AcmProtoServer( );

        // If the client closes before sending its first line, readLine returns null and no reply
        // is written, but m_listening stays true and run still starts sending events.
        inMsg=m_In.readLine();
        if (inMsg!=null) {
          m_Proto.unpackRequest(inMsg);
          //
          //  Create reply package and write out.
          //
          m_Proto.packReply( );
          m_Out.println(m_Proto.getReplyPkg( ) );
        }//END if
      } else {
  throw new UnknownHostException("Unknown Host in AcmThreadEvent");
      }
    } //... try
    catch(UnknownHostException e) {
      e.printStackTrace( AcaTrace.getOutWriter() );
      AcaTrace.WARN("Got UnknownHostException: "+e.getMessage());
    } catch( Exception e ) {
      e.printStackTrace( AcaTrace.getOutWriter() );
      AcaTrace.WARN("Got Exception: "+e.getMessage());
    }

  }  //... AcmThreadEvent( )

  /////////////////////////////////////////////////////////////////////////////
  // Finish this thread
  /////////////////////////////////////////////////////////////////////////////
  public void Finish() {
    AcaTrace.IN("AcmThreadEvent Finish");
    // Clearing the flag only stops run at its next loop check; closing the socket makes a pending
    // readLine fail so the loop ends sooner.
    m_listening = false;
    try
    {
      m_Socket.close();
    }
    catch(Exception e)
    {
      e.printStackTrace( AcaTrace.getOutWriter() );
      AcaTrace.WARN("Got Exception: "+e.getMessage());
    }
  }

  /////////////////////////////////////////////////////////////////////////////
  //
  // Description:
  // Process Event.
  //
  /////////////////////////////////////////////////////////////////////////////
  public void processEvent( int evType ) throws Exception
   {
    //------------------
    m_Proto.packEvent(evType);
    // Each event is one line; the method then blocks until the client answers with one line, whose
    // content is not checked.
    m_Out.println(m_Proto.getEventPkg());
    //------------------
    String inStr = m_In.readLine();
    // A null line means the stream has ended; throwing it takes run out of its loop into the
    // finally block.
    if (inStr == null) throw new Exception( "AcmThreadEvent: String is null while processing Event" );
  }

  /////////////////////////////////////////////////////////////////////////////
  //
  // Description:
  // Main thread method to run event thread.
  //
  /////////////////////////////////////////////////////////////////////////////
  public void run()
   {
    AcaTrace.IN("=====> run() starting in AcmThreadEvent!");
    /////////////
    try  {
      while( m_listening )
      {
        //
        //  Send events to the client periodically
        //
        processEvent( 1 );
        // Per cycle: 500000 ms, about 8.3 minutes, after event 1, then 10000 ms after each of
        // events 2, 4 and 7, so one full cycle takes 530 seconds.
        Thread.currentThread().sleep(500000);
        processEvent( 2 );
        Thread.currentThread().sleep(10000);
        processEvent( 4 );
        Thread.currentThread().sleep(10000);
        processEvent( 7 );
        Thread.currentThread().sleep(10000);

      } // while
    }//....try
    catch( Exception e )
    {
      e.printStackTrace( AcaTrace.getOutWriter() );
      AcaTrace.WARN("Got Exception: "+e.getMessage());
    }
    finally
    {
      // Runs after both a normal loop exit and an exception, so the socket is closed before the
      // entry is removed from the client table.
      Finish( );
    }
    /////////////
    AcmClientTbl.removeEventThread( getKey() );
    AcaTrace.OUT("<===== run() over in AcmThreadEvent!");
  } //...run()

} // AcmThreadEvent
