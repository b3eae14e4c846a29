package com.ibm.hwmca.fw.connmgr;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.StringUtils;
import com.ibm.hwmca.fw.util.Trace;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.net.ssl.SSLSocket;

/** <p>Description: Class HMCAuthenticator authenticates both ends of an SSL
    connection by exchanging nonces and hashes of a userid (or context id)
    and password.

  */
public class HMCAuthenticator extends Authenticator implements ConnectionConstants
{
    // Trace data

  public static final String THIS_CLASS = "HMCAuthenticator";

    // The protocol string is sent first so that both ends can check
    // that they speak the same authentication protocol.

  public static final String PROTOCOL_VERSION = new String("HMC 1.00");

  static String [] ANON_SUITES = null;

    // Method enableOnlyAnonSuites turns off all cipher suites but the anon
    // suites.  This allows the client to authenticate the server in a way
    // which does not depend on PKI

  static void enableOnlyAnonSuites(SSLSocket socket)
  {
    if (ANON_SUITES == null)
    {
      ANON_SUITES = StringUtils.getMatches("anon", socket.getSupportedCipherSuites());
    }
    socket.setEnabledCipherSuites(ANON_SUITES);
  }

  /** A static helper method to get the random number generator.
    */

  public static SecureRandom getRandomGenerator()
  throws HException
  {
    final String THIS_METHOD = "getRandomGenerator";
    Trace.trace("HSSLCONF", "--> " + THIS_CLASS + "." + THIS_METHOD + ":  ");

    SecureRandom randomGenerator = null;
    try
    {
        // Prefer SHA1PRNG

      randomGenerator = SecureRandom.getInstance("SHA1PRNG");
    }
    catch (Exception e)
    {
        // Fall back to IBMSecureRandom

      for (int i=1; i <= 10; i++)
      {
          // Retry up to 10 times, pausing between attempts

        try
        {
          try
          {
            Trace.trace("HSSLCONF", THIS_CLASS + "." + THIS_METHOD + ":  attempting with IBMSecureRandom and IBMJCE");
            randomGenerator = SecureRandom.getInstance("IBMSecureRandom", "IBMJCE");
            if (i > 1)
            {
              String msg = "Got a random generator on retry " + i;
              Trace.trace("HSSLCONF", THIS_CLASS + "." + THIS_METHOD + ":  " + msg);
            }
            return randomGenerator;
          }
          catch (NoSuchProviderException ex)
          {
            throw new HException("Error creating random number generator: " + ex);
          }
          catch (NoSuchAlgorithmException ex)
          {
            throw new HException("Error creating random number generator: " + ex);
          }
        }
        catch (Throwable t)
        {
          Trace.trace("HSSLCONF", THIS_CLASS + "." + THIS_METHOD + ":  failed on attempt " + i, t);
          Trace.trace("HSSLCONF", THIS_CLASS + "." + THIS_METHOD + ":  pausing for 1 second");
          try { Thread.sleep(1000); } catch (Exception ex) {}
        }
      }
      String msg = "Error creating random number generator, even after 10 retries!";
      throw new HException(msg);
    }

      // Return what we have

    Trace.trace("HSSLCONF", "<-- " + THIS_CLASS + "." + THIS_METHOD + ":  ");
    return randomGenerator;
  }

  // End class data

  // Instance data

  private String _userName = null;
  private UserContext _context = null;

  // End instance data

  /** Constructor calls the superclass and requires an SSL socket
    */

  public HMCAuthenticator(Socket socket)
  throws IOException
  {
    super(socket);

    Trace.trace("HSSLCONT", THIS_CLASS + ".java." + "HMCAuthenticator:  socket is " + socket);
    if (!(socket instanceof SSLSocket))
    {
      throw new RuntimeException("An attempt was made to perform DH-EKE authentication on a non-SSL connection.");
    }
  }

  /** Return the user name
    */

  public String getUserName()
  {
    return _userName;
  }

  /** Return the context
    */

  public UserContext getContext()
  {
    return _context;
  }

  /** Verify this connection with a context id<br>
    * @exception HException The server failed to authenticate itself.
    */

  public boolean verifyContext(ContextId contextId)
  throws HException, IOException
  {
      // Basic trace data

    final String THIS_METHOD = "verifyContext";
    Trace.trace("HSSLCONF", "--> " + THIS_CLASS + "." + THIS_METHOD + ":  for context " + contextId);

      // Use verifyConnectionToServer

    boolean result = false;
    try
    {
      result = verifyConnectionToServer(contextId.getBytes(), ConnectionConstants.CONTEXT_PASSWORD, true);
    }
    catch (InvalidPasswordException e)
    {
        // This only occurs when server fails to authenticate itself

      throw new HException("Server failed to authenticate itself for context id \"" + contextId + "\".");
    }

      // Trivially return true if password is good and server enabled user

    Trace.trace("HSSLCONF", "<-- " + THIS_CLASS + "." + THIS_METHOD + ":  returning " + result);
    return result;
  }

  /** Verify this connection with a userid and password<br>
    * @exception HException The server failed to authenticate itself.
    */

  public boolean verifyUseridAndPassword(String userid, byte [] password)
  throws HException, IOException
  {
      // Basic trace data

    final String THIS_METHOD = "verifyUseridAndPassword";
    Trace.trace("HSSLCONT", "--> " + THIS_CLASS + ".java." + THIS_METHOD + ":  user=" + userid);
    _userName = userid;

      // Use verifyConnectionToServer

    boolean result = false;
    try
    {
      result = verifyConnectionToServer(userid.getBytes("UTF-8"), password, false);
    }
    catch (InvalidPasswordException e)
    {
        // This only occurs when server fails to authenticate itself

      throw new HException("Server failed to authenticate itself for user \"" + userid + "\".");
    }

      // Trivially return true if password is good and server enabled user

    Trace.trace("HSSLCONF", "<-- " + THIS_CLASS + "." + THIS_METHOD + ":  returning " + result);
    return result;
  }

    // Verify a connection using a nonce and hash password exchange

  private boolean verifyConnectionToServer(byte [] userToken, byte [] password, boolean contextVerify)
  throws InvalidPasswordException, HException, IOException
  {
    final String THIS_METHOD = "verifyConnectionToServer";
    Trace.trace("HSSLCONF", "--> " + THIS_CLASS + "." + THIS_METHOD);

    // Force into "anon" mode

    enableOnlyAnonSuites((SSLSocket)socket);

    // Set up the streams

    output = new DataOutputStream(socket.getOutputStream());
    input = new DataInputStream(socket.getInputStream());

    // get secure random generator
    SecureRandom randomGenerator = getRandomGenerator();

    // generate client nonce
    byte [] clientNonce = new byte[16];
    randomGenerator.nextBytes(clientNonce);

    // See if protocol's agree and write the result
    String protocol = input.readUTF();
    if (!protocol.equals(PROTOCOL_VERSION))
    {
      output.writeBoolean(false);
      throw new IllegalStateException("Invalid authentication protocol:  " + protocol);
    }
    else
    {
      output.writeBoolean(true);
    }

    // Get the server nonce

    byte[] serverNonce = readByteArray();

    MessageDigest digestor;
    try
    {
      // Create a message digestor for computing the hashes below
      digestor = MessageDigest.getInstance("SHA-1");
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new HException("Error creating message digestor: " + e);
    }

    // Hash server nonce | user token | password

    digestor.update(serverNonce);
    digestor.update(userToken);
    digestor.update(password);
    byte [] hashedMessage = digestor.digest();

    //     Write out Client nonce | context verify flag | user token | hashed message
    writeByteArray(clientNonce);
    output.writeBoolean(contextVerify);
    writeByteArray(userToken);
    writeByteArray(hashedMessage);
    output.flush();

    //     read server authentication result
    boolean authenticatedByServer = input.readBoolean();
    if (!authenticatedByServer)
    {
      // treat false authentication by server just like invalid password
      // since either same error or invalid authentication protocol

      return false;
    }

    //     Read hashed message from server
    byte [] serverMessage = readByteArray();

    //     Compare hashed message from server with client message

    // Hash client nonce | user token | password
    digestor.update(clientNonce);
    digestor.update(userToken);
    digestor.update(password);
    hashedMessage = digestor.digest();

    if (!Arrays.equals(serverMessage, hashedMessage))
    {
        // If there is a server error

      output.writeBoolean(false);
      output.flush();
      throw new InvalidPasswordException();
    }
    output.writeBoolean(true);

    Trace.trace("HSSLCONF", "<-- " + THIS_CLASS + "." + THIS_METHOD + ":  ");
    Trace.trace("HSSLCONF", "<-- " + THIS_CLASS + "." + THIS_METHOD + ":  returning true");
    return true;
  }

  /**  Authenticate a client that is trying to connect with the server
    * by exchanging nonces and hashes of the user token and password<br>
    *<br>
    * @exception HException
    * @exception InvalidPasswordException
    * @exception IOException
    *
    */

  public boolean authenticateClient(Authenticator.GateKeeper gateKeeper, Authenticator.ContextKeeper contextKeeper)
  throws HException, IOException, InvalidPasswordException
  {
      // Basic trace data

    final String THIS_METHOD = "authenticateClient";
    Trace.trace("HSSLCONT", "--> " + THIS_CLASS + ".java." + THIS_METHOD + ":  ");

    // Set up in and out streams.

    output = new DataOutputStream(socket.getOutputStream());
    input = new DataInputStream(socket.getInputStream());

    // See if have a client using same protocol.

    output.writeUTF(PROTOCOL_VERSION);
    boolean protocolOK = input.readBoolean();
    if (!protocolOK)
    {
      throw new IllegalStateException("Client is not prepared to handle:  " + PROTOCOL_VERSION);
    }

    // Get secure random generator

    SecureRandom randomGenerator = getRandomGenerator();
    Trace.trace("HSSLCONF", THIS_CLASS + "." + THIS_METHOD + ":  got random generator");
    byte [] serverNonce = new byte[16];

    //     generate Server nonce
    randomGenerator.nextBytes(serverNonce);
    Trace.trace("HSSLCONF", THIS_CLASS + "." + THIS_METHOD + ":  get nextBytes from random generator");

    //     send server nonce to client
    writeByteArray(serverNonce);
    output.flush();
    Trace.trace("HSSLCONF", THIS_CLASS + "." + THIS_METHOD + ":  wrote server nonce to client");

    //     get client message from client

    //     Read client nonce | context verify flag | user token | hashed message
    byte [] clientNonce = readByteArray();
    boolean contextVerify = input.readBoolean();
    byte [] userToken = readByteArray();
    byte [] clientMessage = readByteArray();
    Trace.trace("HSSLCONF", THIS_CLASS + "." + THIS_METHOD + ":  read client's hashed message");

    // Get the password, if any, for this id

    byte [] password = null;
    if (contextVerify)
    {
      Trace.trace("HSSLCONF", THIS_CLASS + "." + THIS_METHOD + ":  performing context verify");
      _context = contextKeeper.getContext(new ContextId(userToken));
      if (_context != null)
      {
        _userName = _context.getUserid();
        if (_userName != null)
        {
          password = ConnectionConstants.CONTEXT_PASSWORD;
        }
      }
    }
    else
    {
      Trace.trace("HSSLCONF", THIS_CLASS + "." + THIS_METHOD + ":  performing userid/password verify");
      _userName = new String(userToken, "UTF-8");
      password = gateKeeper.getPassword(_userName);
    }

    // If no password, throw an exception

    if (password == null)
    {
      Trace.trace("HSSLCONF", THIS_CLASS + "." + THIS_METHOD + ":  throwing invalid password exception");
      output.writeBoolean(false);
      output.flush();
      throw new InvalidPasswordException(_userName);
    }

    // Generate a digest

    MessageDigest digestor;
    try
    {
      digestor = MessageDigest.getInstance("SHA-1");
      Trace.trace("HSSLCONF", THIS_CLASS + "." + THIS_METHOD + ":  got new digestor");
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new HException ("Error creating message digestor: " + e);
    }

    // Hash server nonce | user token | password

    digestor.update(serverNonce);
    digestor.update(userToken);
    digestor.update(password);
    byte [] hashedMessage = digestor.digest();
    Trace.trace("HSSLCONF", THIS_CLASS + "." + THIS_METHOD + ":  updated digestor");

    // Compare client's hash with server hash

    if (!Arrays.equals(clientMessage, hashedMessage))
    {
      Trace.trace("HSSLCONF", THIS_CLASS + "." + THIS_METHOD + ":  hashed messages disagree");
      output.writeBoolean(false);
      output.flush();
      throw new InvalidPasswordException(_userName);
    }

    // The password is OK so write true

    output.writeBoolean(true);

    // Compute hash client message

    // Hash client nonce | user token | password

    digestor.update(clientNonce);
    digestor.update(userToken);
    digestor.update(password);
    hashedMessage = digestor.digest();
    Trace.trace("HSSLCONF", THIS_CLASS + "." + THIS_METHOD + ":  performed 2nd digest");

    //     Write out hashed message

    writeByteArray(hashedMessage);
    output.flush();
    Trace.trace("HSSLCONF", THIS_CLASS + "." + THIS_METHOD + ":  wrote 2nd hashed message to client");

    // Read client authentication result

    boolean authenticatedByClient = input.readBoolean();
    if (!authenticatedByClient)
    {
      Trace.trace("HSSLCONF", THIS_CLASS + "." + THIS_METHOD + ":  read boolean message from client");
      throw new InvalidPasswordException(_userName);
    }

      // Log interesting stuff and return

    Trace.trace("HSSLCONT", "<-- " + THIS_CLASS + ".java." + THIS_METHOD + ":  server authenticated client " + _userName);
    Trace.trace("HSSLCONF", "<-- " + THIS_CLASS + "." + THIS_METHOD + ":  returning " + _userName);
    return true;
  }
}
