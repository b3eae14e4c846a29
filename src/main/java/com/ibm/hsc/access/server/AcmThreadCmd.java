package com.ibm.hsc.access.server;

import com.ibm.hsc.access.common.AcaTrace;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 *
 *  Description:
 *  AcmThreadCmd provide public methods for basic Thread methods.
 *  Here object is written to evaluate thread method run for Command Port.
 */
public  class AcmThreadCmd extends Thread
{
  //////////////////////////////////////
  // Local variables
  ///////////////////////////////////////
  private           boolean              m_listening;                                     // Flag to stop while in run()
  private           Socket               m_Socket              =   null;
  private           PrintWriter          m_Out                 =   null;
  private           BufferedReader       m_In                  =   null;
  private           AcmProtoServer       m_Proto               =   null;                    //Protocol object for each instance
  
  /////////////////////////////////////////////////////////////
  //
  // Description:
  // Get protocol object key.
  //
  /////////////////////////////////////////////////////////////
  public String  getKey()
   {
    AcaTrace.DBG("AcmThreadCmd:getKey mProto = "+ m_Proto);
    // m_Proto is null when the constructor rejected the client or failed before creating it.
    if ( m_Proto == null )
    {
      AcaTrace.ERR("AcmThreadCmd:getKey mProto is null");
      return null;
    }
    return m_Proto.getKey();
  }
  
  /////////////////////////////////////////////////////////////
  //
  // Description:
  // Check if protocol is simple.
  //
  /////////////////////////////////////////////////////////////
  public boolean isSimpleClient()
   {
    // Any nonzero op code counts as a simple client.
    if (m_Proto.getOpCode() == 0)
      return false;
    else
      return true;
  }
  
  /////////////////////////////////////////////////////////////////////////
  // Construct connection socket.
  /////////////////////////////////////////////////////////////////////////
  public  AcmThreadCmd( Socket socket, String clKey ) throws Exception
   {

    String inMsg;
  try
  {
      //
      // Only local clients are accepted
      //
      String cl_iadd = socket.getInetAddress().getHostAddress();
      AcaTrace.TRC("AcmThreadCmd: Client IP= "+ cl_iadd );
      // Only the literal IPv4 loopback text is accepted. Other forms such as "::1" do not match
      // and are rejected.
      if ( cl_iadd.equals( "127.0.0.1" ) )
      {
    m_listening =  true;
    m_Socket = socket;
    m_Out = new PrintWriter(m_Socket.getOutputStream(), true);
    m_In = new BufferedReader(new InputStreamReader(m_Socket.getInputStream()));
    m_Proto = new AcmProtoServer();
          //
          //  Read CMD Package (1 time) and unpack it.
          //
      AcaTrace.DBG("AcmThreadCmd: Ready to read first package from the client...");
          // The first line is a handshake that is answered here, before run starts its request
          // loop.
          if ( (inMsg = m_In.readLine()) == null )
          {
            // This clears m_listening, so run returns without reading.
            Finish();                    // Stop listening in this case
          }
          else
          {
            //
            //  Unpack request package and set the client key.
            //
            m_Proto.unpackRequest(inMsg);
            // The protocol object is keyed by the clKey given by the caller.
            m_Proto.setKey(clKey);

            //
            //  Create reply package and write out.
            //
            m_Proto.packReply();
            m_Out.println(m_Proto.getReplyPkg());
          } //..message != null
      }
      else
      {
        // This is caught just below, so the constructor returns normally with m_listening still
        // false.
        throw new UnknownHostException("Unknown Host in AcmThreadCmd");
      }
  } //... try
  catch(UnknownHostException e)
  {
        e.printStackTrace( AcaTrace.getOutWriter() );
        AcaTrace.WARN("Got UnknownHostException: "+e.getMessage());
  }
  catch( Exception e )
  {
        e.printStackTrace( AcaTrace.getOutWriter() );
        AcaTrace.WARN("AcmThreadCmd Got Exception: "+e.getMessage());
  }

  }  //... AcmThreadCmd( ) 
  
  /////////////////////////////////////////////////////////////////////////////
  // Finish this thread
  /////////////////////////////////////////////////////////////////////////////
  public void Finish()
   {
    AcaTrace.IN("AcmThreadCmd Finish!");
  
    m_listening = false;
    try 
    { 
      m_Socket.close(); 
    }
    
    catch(Exception e) 
    { 
      e.printStackTrace( AcaTrace.getOutWriter() );
      AcaTrace.WARN("Finish Got Exception: "+e.getMessage());
    }    
  }
  
  /////////////////////////////////////////////////////////////////////////////
  // Main thread method to run CMD thread.
  /////////////////////////////////////////////////////////////////////////////
  public void run()
   {
    AcaTrace.IN("=====> run() CMD Thread new in AcmThreadCmd!");
  /////////////
  String inMsg;

  // The count is never reset, so five empty or null reads over the life of the connection end it,
  // not five in a row.
  int missing_input =0;

  while( m_listening )
    {
    try
    {
      //
      //  Read client requests (one per line), process them and reply.
      //  After 5 missing inputs the thread is finished.
      //
      if ( ( (inMsg=m_In.readLine()) != null )
		      && (inMsg.length() != 0 ) )
      {
        m_Proto.unpackRequest( inMsg );
        m_Proto.processRequest();
        m_Proto.packReply();
        // Each request line gets exactly one reply line.
        m_Out.println(m_Proto.getReplyPkg() );
      }
      else
	  {
        if (++missing_input >= 5)
          Finish();
	  }
    } //..try

    catch(SocketException se)
    { 
      se.printStackTrace( AcaTrace.getOutWriter() );
      AcaTrace.WARN("Got SocketException: "+se.getMessage());
      Finish(); 
    }
    
    catch(Exception e) 
    { 
	  e.printStackTrace( AcaTrace.getOutWriter() );
	  AcaTrace.WARN("Got Exception1: "+e.getMessage());
      // Any other failure still sends the client a reply, with return code 50.
      m_Proto.setReturnCode( 50 );
	      try
	      {
	        m_Proto.packReply();
	        m_Out.println(m_Proto.getReplyPkg() );
	      }
          catch (Exception se)
          {
            se.printStackTrace( AcaTrace.getOutWriter() );
            AcaTrace.WARN("Got Exception2: "+se.getMessage());
            Finish();
          }
    }
    
  } // while
  
  String key = m_Proto.getKey();
  // After the loop, the thread is removed from the client table under its protocol key.
  AcmClientTbl.removeCmdThread(key);
  AcaTrace.OUT("<==== run() CMD Thread over in AcmThreadCmd!");
  } //...run()
  
} // AcmThreadCmd
