package com.ibm.hwmca.fw.connserv;

import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * The CommPath subclass for TCP communications.
 * <P>
 * The connection parameters are given as an ordered list of alternatives.
 * When the link is established, the alternatives are tried in order until
 * one of them yields a usable connection.
 */

public class TcpCommPath extends CommPath
{

   // Standard trace literals for this class
   private static final String TRACE_T = "XRCSTCPT";
   private static final String TRACE_F = "XRCSTCPF";

   private PathVerifier        pathVerifier;
   private ArrayList           connectionParms;
   private TcpConnectionInfo   connectionInfo;
   /**
    * Kept across establishLink calls so a later call resumes after the last alternative tried; it
    * is null until the first call.
    */
   private ListIterator        parmsIter;
   private boolean             connected;
   /**
    * Holds the socket accepted in establishLink first, then every socket handed out by getSocket;
    * null after terminateLink.
    */
   private ArrayList           sockets;
   /**
    * Set as soon as any socket opens, even if the verifier later rejects it, and not cleared by
    * terminateLink.
    */
   private boolean             directConnect = false;


   /**
    *
    * Constructs a TcpCommPath object with the specified parameters.
    *
    * @param   priority     Priority of this request.
    *
    * @param    requestInfo       See {@link PathRequestInfo}.
    */
   public TcpCommPath(int priority, PathRequestInfo requestInfo) throws IllegalArgumentException
   {
      super(priority, requestInfo);

      Trace.trace(TRACE_T, "<> TcpCommPath ctor created path #" + getId());
   }

   /**
    * Sets one or more parameters sets that subsequently are tried in the
    * alternative order specified, until one is successful or the last
    * alternative parameters set can't be used.
    *
    * If setConnectionParameters is called more than once, the previous
    * parameters list will be dropped and the new wins.
    *
    * @param       parameters     One or more TcpConnectionParms objects to
    *                             use as connection parameters in ordered alternatives.
    *
    * @throws IllegalStateException   If the path is not in the new state.
    *
    * @throws IllegalArgumentException   The list is null or empty or an object of a
    *                                    type other than TcpConnectionParms is in the list.
    */
   public void setConnectionParameters (List parameters)
          throws   IllegalStateException,
                   IllegalArgumentException
   {
      // Verify parms, etc.
      Trace.trace (TRACE_T, "-> setConnectionParameters() for path #" + getId());
      // Checked before the state, so a null or empty list is reported as IllegalArgumentException
      // in any state.
      if (parameters == null  ||  parameters.isEmpty())
      {
         Trace.trace (TRACE_T, "<- setConnectionParameters() EXC: Called with invalid paramters");
         throw new IllegalArgumentException ("The connection parameters list is null or emptyl");
      }

      // State 0 is the 'new' state
      int st = getState ();
      if (st != 0)
      {
         Trace.trace (TRACE_T, "<- setConnectionParameters() EXC: Path state is wrong");
         throw new IllegalStateException ("CommPath is not in the 'new' state");
      }

      // Check parms for type of object
      Iterator iter = parameters.iterator ();
      // Every element is checked before anything is stored, so a list with one bad element is
      // rejected as a whole.
      for ( ; iter.hasNext(); )
      {
         Object elem = iter.next ();
         if (!(elem instanceof TcpConnectionParms))
         {
            // A rejected list also discards previously set parameters, so allocateResources then
            // fails until a valid list is set.
            connectionParms = null;

            Trace.trace (TRACE_T, "<- setConnectionParameters() EXC: Parameters list contains invalid object");
            throw new IllegalArgumentException ("Connection parameters list contains an invalid object");
         }
      }

      // Replace our existing parameters or store them
      connectionParms = new ArrayList ();
      connectionParms.addAll (parameters);

      Trace.trace (TRACE_T, "<- setConnectionParameters() Ok");
   }

   /**
    * Sets the verifier that is asked whether a newly opened connection may be used.
    *
    * @throws IllegalStateException   Path is not in the new or available state.
    */
   public synchronized void setPathVerifier (PathVerifier verifier)
          throws   IllegalStateException
   {
      Trace.trace (TRACE_T, "-> setPathVerifier() for path #" + getId());

      // State 0 is 'new', state 2 is 'available'
      int state = getState ();
      // The verifier may be replaced in the new or available state; passing null removes it.
      if (state != STATE_NEW  &&  state != STATE_AVAILABLE)
      {
         Trace.trace (TRACE_T, "<- setPathVerifier() EXC: Path state is wrong");
         throw new IllegalStateException ("Path is not in the new or available state");
      }

      // Replace an existing path verifier (but tolerate), or stuff it in there
      if (verifier != null  &&  pathVerifier != null)
         Trace.trace (TRACE_T, "Hmm, we're replacing an existing path verifier.");

      pathVerifier = verifier;

      Trace.trace (TRACE_T, "<- setPathVerifier() Ok");
   }

   /**
    * Opens a new socket to the address of the established connection.  The socket
    * is closed when the link is terminated.
    *
    * @throws  IOException     Indicates that the socket could not be created
    *
    * @throws  IllegalStateException      Indicates that the path is not open
    */
   public Socket getSocket () throws   IOException,
                                       IllegalStateException
   {
      Trace.trace (TRACE_T, "-> getSocket() for path #" + getId());

      // State 4 is the 'opened' state
      int state = super.getState ();
      // Only valid in the opened state; before establishLink and after terminateLink the
      // connection fields are null.
      if (state != STATE_OPENED)
      {
         Trace.trace (TRACE_T, "<- getSocket() EXC: Path state wrong");
         throw new IllegalStateException ("Path is not in the opened state");
      }

      Socket s = null;
      try
      {
         // Each call opens a separate connection to the accepted alternative's address and port.
         s = new Socket (connectionInfo.getIpAddress(), connectionInfo.getPort());
      }
      catch (IOException e)
      {
         Trace.trace (TRACE_T, "<- getSocket() EXC: Unable to create new socket");
         throw e;
      }

      // Recorded so terminateLink closes it along with the path's own socket.
      sockets.add (s);
      Trace.trace (TRACE_T, "<- getSocket() Ok, returning new socket");

      return s;
   }

   /**
    * Returns the connection information object for the alternative that
    * established the connection.  Depending on that alternative, different
    * subclasses of TcpConnectionInfo may be returned by this method.
    *
    * @throws  IllegalStateException      Indicates that the path is not open
    */
   public TcpConnectionInfo getConnectionInfo () throws   IllegalStateException
   {
      Trace.trace (TRACE_T, "-> getConnectionInfo() for path #" + getId());

      // Check state, then retrieve the connection information
      int state = super.getState ();
      if (state != STATE_OPENED)
      {
         Trace.trace (TRACE_T, "<- setConnectionParameters() EXC: Path state wrong");
         throw new IllegalStateException ("Path is not in the opened state");
      }

      Trace.trace (TRACE_T, "<- getConnectionInfo() Ok, returning info: " + connectionInfo.toString());

      return connectionInfo;
   }

   /**
    * @return  true once a direct connection to one of the alternatives has been made.
    */
   public boolean isHighPerformancePath ()
   {
      return directConnect;
   }

   /**
    * Checks that connection parameters have been set.  No other resources are needed
    * for TCP connections.
    *
    * @throws ConnServException if no connection parameters were set.
    */

   @Override
   protected void allocateResources () throws ConnServException
   {
      Trace.trace (TRACE_T, "-> allocateResources() for path #" + getId());

      // Must set connection parameters first
      if (connectionParms == null)
      {
         Trace.trace (TRACE_T, "<- allocateResources() EXC: No connection parameters were set");
         throw new UnableToFulfillException ("Connection parameters were not set");
      }

      Trace.trace (TRACE_T, "<- allocateResources() Ok (stub impl)");
   }


   /**
    * For TCP there are no resources to free.
    */
   @Override
    protected void freeResources() throws ConnServException {
      Trace.trace (TRACE_T, "-> freeResources() for path #" + getId());

      Trace.trace (TRACE_T, "<- freeResources() Ok (stub impl)");
   }

   /**
    * Nothing to cancel for TCP resource allocation.
    * @throws ConnServException
    */

   @Override
   protected void cancelAllocateResources ()  throws ConnServException
   {
      Trace.trace (TRACE_T, "-> cancelAllocateResources() for path #" + getId());

      Trace.trace (TRACE_T, "<- cancelAllocateResources() Ok (stub impl)");
   }


   /**
    * Tries the alternatives given to setConnectionParameters() in order.  For each
    * one a socket is opened, the connection information is built and, if a path
    * verifier was set, the verifier is asked whether the connection may be used.
    * The first accepted alternative becomes the connection of this path.  Later
    * calls continue with the alternatives not yet tried.
    *
    * @throws  UnableToFulfillException   Indicates that none of the alternatives
    *                                      could be used.
    */

   @Override
   protected void establishLink() throws ConnServException
   {
      Trace.trace (TRACE_T, "-> establishLink() for path #" + getId());

      // Initialize the connection flag on the path and get ready to try
      // the alternative configuration parameters
      connected = false;
      // The iterator is created only once, so repeated calls never retry an alternative; once all
      // are used, each call fails at once.
      if (parmsIter == null)
         parmsIter = connectionParms.listIterator();

      while (!connected  &&  parmsIter.hasNext())
      {

         Trace.trace (TRACE_T, "Trying direct connect for  alternative #" + parmsIter.nextIndex());

         Socket socket = null;
         // The cast holds because setConnectionParameters admits only TcpConnectionParms elements.
         TcpConnectionParms parms = (TcpConnectionParms)parmsIter.next();

         String parmsIpAddr = parms.getIpAddress();
         int    parmsPortNr = parms.getPort();
         boolean mustDial = false;

         // Because mustDial is false, every alternative, dial-up or direct, is tried by a direct
         // socket connect.
         if (parms instanceof DirectTcpConnectionParms  ||  mustDial == false)
         {
            try
            {
               Trace.trace (TRACE_T, "Trying direct connect to " + parmsIpAddr + ", port " + parmsPortNr);
               // Host name resolution happens here; UnknownHostException is a subclass of
               // IOException and must be caught first.
               socket = new Socket (parmsIpAddr, parmsPortNr);
            }
            catch (UnknownHostException e)
            {
               Trace.trace (TRACE_T, "Unresolvable/invalid IP address: " + parmsIpAddr);
               continue;
            }
            catch (IOException e)
            {
               Trace.trace (TRACE_T, "Direct connect didn't work");
               continue;
            }

            Trace.trace (TRACE_T, "Connection established");
            directConnect = true;

            // Build the connection information for this alternative
            TcpConnectionInfo connInfo;
            // Dial-up parameters yield dial-up info; any other parameters must be
            // DirectTcpConnectionParms or the cast fails.
            if (parms instanceof DialupTcpConnectionParms)
            {
               Trace.trace (TRACE_T, "Connection is a keeper, constructing Dialup connection parms");
               DialupTcpConnectionParms duParms = (DialupTcpConnectionParms)parms;
               connInfo = new DialupTcpConnectionInfo (
                  duParms.getIpAddress(), duParms.getPort(), duParms.getExtraInfoObject(), // Base class
                  duParms.getPhoneNumber(), duParms.getIspLogin(), "RCS-0.1");             // Subclass
            }
            else
            {
               Trace.trace (TRACE_T, "Connection is a keeper, constructing Direct connection parms");
               DirectTcpConnectionParms dParms = (DirectTcpConnectionParms)parms;
               connInfo = new DirectTcpConnectionInfo (
                  dParms.getIpAddress(), dParms.getPort(), dParms.getExtraInfoObject());
            }

            // Examine the connection for adequacy
            if (pathVerifier != null)
            {
               try
               {
                  pathVerifier.verifyConnection (this, connInfo, socket);
               }
               catch (FailedToConnectException e)
               {
                  // Shutdown this attempt and try the next alternative
                  Trace.trace (TRACE_T, "Path verifier was unhappy with connection, closing it");
                  // A failed close still moves on to the next alternative.
                  try { socket.close(); } catch (IOException ee) { continue; }
                  continue;

               }
               catch (Exception e)
               {
                  // Shutdown this attempt and try the next alternative
                  Trace.trace (TRACE_T, "Path verifier threw unexpected exception, closing tentative connection");
                  // Any other exception from the verifier counts as a rejection too, so one faulty
                  // verifier cannot abort the loop.
                  try { socket.close(); } catch (IOException ee) { continue; }
                  continue;
               }
            }

            // Remember the connection.  The first socket starts the list that
            // will also hold all sockets returned to the API.
            connected = true;
            // A new list replaces any earlier one, starting with the accepted socket.
            sockets = new ArrayList(1);
            sockets.add (socket);
            connectionInfo = connInfo;
         }
         else
         {
            Trace.trace (TRACE_T, "This alternative is must-dial, skipping direct connect");
         }
      }

      // Reached with no accepted alternative, including when parmsIter was already exhausted on
      // entry.
      if (!connected)
      {
         Trace.trace (TRACE_T, "<- establishLink() EXC: All connection alternatives failed");
         throw new UnableToFulfillException ("Could not establish connection; all alternatives failed");
      }

      Trace.trace (TRACE_T, "<- establishLink() Ok");
   }

   /**
    * Closes all sockets associated with this path and resets the connection
    * related fields.
    *
    * @throws  ConnServException
    */

   @Override
   protected void terminateLink() throws ConnServException
   {

      Trace.trace (TRACE_T, "-> terminateLink() for path #" + getId());

      // Close the sockets we gave out
      Trace.trace (TRACE_T, "Closing " + sockets.size() + " socket(s) associated with this path");
      // Close errors are ignored so every socket gets a close attempt.
      Iterator iter = sockets.iterator();
      for ( ; iter.hasNext(); )
      {
         Socket s = (Socket)iter.next();
         try  { s.close();  }
         catch (IOException e)  { /* Ignore any closure problems, nothing to do */ }
      }

      Trace.trace (TRACE_T, "<- terminateLink() Ok");

      // Reset the connection related fields
      connected = false;
      connectionInfo = null;
      sockets = null;
   }

   /**
    * Nothing to cancel; the link is established synchronously.
    * @throws ConnServException
    */
   @Override
   protected void cancelEstablishLink() throws ConnServException
   {
      Trace.trace (TRACE_T, "-> cancelEstablishLink() for path #" + getId());

      Trace.trace (TRACE_T, "<- cancelEstablishLink() Ok (stub impl)");
   }

}
