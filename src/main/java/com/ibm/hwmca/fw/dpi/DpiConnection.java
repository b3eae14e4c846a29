/*
 * Acts as an SNMP DPI sub-agent over a local domain socket: the constructor opens the socket,
 * openConnection sends the open packet and reads its reply on the calling thread, then starts a
 * PacketHandler thread that reads every later packet. That thread parses Get, GetNext and Set
 * requests, passes them to the DpiHandler, and writes the encoded replies back. Replies to
 * register and unregister packets are matched to their requests through the requests map. Callers
 * on other threads share packet_id and requests with the handler thread, and both are guarded by
 * the connection's own monitor.
 */
package com.ibm.hwmca.fw.dpi;

import com.ibm.hwmca.api.SNMPEndOfMibViewException;
import com.ibm.hwmca.api.SNMPNoSuchObjectException;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.net.LocalSocket;
import com.ibm.hwmca.fw.snmp.SnmpConstants;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;

public class DpiConnection
  implements DpiConstants, SnmpConstants, DpiErrorIds
{
  // configuration options
  private static final int TIMEOUT = 5;
  private static final int MAX_VAR_BINDS = 0;

  // Other backplane related constants
  private static final byte CHARSET = 0;
  private static final int PRIORITY = 5;
  /**
   * Written as a zero-terminated string at offset 13 of the open packet; its 17 characters count
   * toward the open packet length.
   */
  private static final String SUB_AGENT_ID = "1.3.6.1.4.1.2.2.1";
  private static final String SUB_AGENT_DESC = "HMC DPI Sub-Agent";
  /**
   * Its length decides whether the open packet carries a bare zero length field or a two-byte
   * length followed by the password bytes.
   */
  private static final String PASSWORD = "";

  /**
   * Receives each parsed get, getNext and set call, plus the outcome of every matched register
   * reply.
   */
  private DpiHandler handler;
  private LocalSocket socket;
  /**
   * Both streams wrap the one domain socket; in is read by openConnection for the open reply and
   * afterwards by the PacketHandler thread.
   */
  private BufferedOutputStream out;
  private BufferedInputStream in;
  /**
   * Maps an Integer packet id to the RequestMapEntry of a register or unregister packet still
   * awaiting its reply; entries are put by caller threads and removed by the handler thread,
   * always inside synchronized( connection ).
   */
  private HashMap requests = new HashMap();
  private String socketName;
  /**
   * Id for the next outgoing packet; as a short it wraps from 32767 to -32768, and the handler
   * thread resets it from each incoming packet id.
   */
  private short packet_id = 0;

  private static final String TRACE_MASKT = "XDPIC  T";
  private static final String TRACE_MASKD = "XDPIC  D";
  private static final String TRACE_MASKF = "XDPIC  F";

  /**
   * Remembers what a pending packet was about, so a later DPI_RESPONSE can be reported against the
   * right group id and packet type.
   */
  private static class RequestMapEntry
  {
    String oid;
    byte type;

    RequestMapEntry( String oid, byte type )
    {
      this.oid = oid;
      this.type = type;
    }
  }

  /**
   * Only connects the socket, at the domainsocket directory path with "dpi.socket" appended; no
   * packet is sent until openConnection. IO and path failures are traced and rethrown as
   * DpiException carrying the original message.
   */
  public DpiConnection( DpiHandler handler ) throws DpiException
  {
    this.handler = handler;

    try
    {
      socketName =
        BaseFileControl.getFilePath( "domainsocket" ) + "dpi.socket";
      socket = new LocalSocket( socketName );
      out = new BufferedOutputStream( socket.getOutputStream() );
      in = new BufferedInputStream( socket.getInputStream() );
    }
    catch( IOException ioe )
    {
      Trace.trace( TRACE_MASKF, "IOException in DpiConnection constructor" );
      Trace.trace( TRACE_MASKF, ioe );
      throw new DpiException( "IOException: " + ioe.getMessage() );
    }
    catch( HException hexc )
    {
      Trace.trace
        (TRACE_MASKF, "Failed call to BaseFileControl.getFilePath in DpiConnection constructor" );
      Trace.trace( TRACE_MASKF, hexc );
      throw new DpiException( "HException: " + hexc.getMessage() );
    }
  }

  /**
   * Reader thread started by openConnection; it owns the input stream from then on and answers
   * each agent request on the shared output stream.
   */
  private static class PacketHandler extends Thread
  {
    private boolean running;
    private final DpiConnection connection;
    /**
     * Id of the packet currently being dispatched, set before the switch; the create*Response
     * helpers use it as the id of the reply they build.
     */
    private short reply_id;

    PacketHandler( DpiConnection connection )
    {
      super( "DpiConnection.PacketHandler thread" );
      this.connection = connection;
      running = true;
    }

    /**
     * Each frame is a two-byte big-endian length followed by that many bytes; within the body,
     * bytes 0 to 2 hold the version, 3 and 4 the packet id, and 5 the packet type. A bad packet is
     * dropped with continue, and the loop ends only when an exception reaches the catch blocks
     * below.
     */
    public void run()
    {
      byte[] packet = null;

      try {

      while( running )
      {
        // read in the length
        byte[] lengthBuf = new byte[2];
        // End of stream here throws DpiException, which the general catch logs, ending the thread.
        if( connection.in.read( lengthBuf, 0, 2 ) == -1 )
        {
          Trace.trace
            ( TRACE_MASKF,
              "Reached end of stream before reading all expected bytes" );
          throw new DpiException
            ( "Error reading packet: reached end of stream before expected bytes read" );
        }
        // Big-endian assembly: bytes 0x00 and 0x31 give 49; a first byte with its high bit set
        // makes the short negative.
        short length =
          (short)( (((int)lengthBuf[ 0 ] & 0xff) << 8) |
                   ((int)lengthBuf[ 1 ] & 0xff) );
        Trace.trace( TRACE_MASKD, "read packet length=" + length );

        // A zero or negative length has no body to read, so the packet is skipped.
        if( length <= 0 )
        {
          Trace.trace
            ( TRACE_MASKF,
              "DpiConnection.PacketHandler: invalid packet received: length=" +
              length );
          continue;
        }

        // read in the rest of the packet
        packet = new byte[ length ];
        int rc = 0;
        int index = 0;
        // read may return fewer bytes than asked, so it loops until the whole body is in the
        // buffer.
        while( index < length )
        {
          rc = connection.in.read( packet, index, length - index );
          if( rc == -1 )
          {
            Trace.trace
              ( TRACE_MASKF,
                "Reached end of stream before reading all expected bytes" );
            throw new DpiException
              ( "Error reading packet: reached end of stream before expected bytes read" );
          }
          index += rc;
        }

        // Six bytes are needed to reach the type byte at index 5; shorter packets are dropped
        // without a reply.
        if( length < 6 )
        {
          Trace.trace
            ( TRACE_MASKF,
              "DpiConnection.PacketHandler: invalid packet received: length=" +
              length );
          continue;
        }

        // process the request packet as appropriate
        short in_packet_id =
          (short)( (((int)packet[ 3 ] & 0xff) << 8) |
                   ((int)packet[ 4 ] & 0xff) );
        // increment the internal 'packet id' so it matches the agent's '(id - 1)'
        synchronized( connection )
        {
          connection.packet_id = (short)( in_packet_id + 1 );
        }
        reply_id = in_packet_id;
        byte type = packet[ 5 ];
        // continue in any case below abandons the packet without sending a reply to the agent.
        switch( type )
        {
          case DPI_GET:
            Trace.trace( TRACE_MASKT, "Processing Get request" );
            // The community length is a two-byte big-endian field at body offsets 6 and 7; the
            // community text, if any, follows at offset 8.
            if( !inPacket( packet, 6, 2 ) )
            {
              Trace.trace( TRACE_MASKF, "invalid Get packet received" );
              continue;
            }
            short community_len =
              (short)( (((int)packet[ 6 ] & 0xff) << 8) |
                       ((int)packet[ 7 ] & 0xff) );
            String community = "";
            int offset = 8;
            if( community_len > 0 )
            {
              if( !inPacket( packet, offset, community_len ) )
              {
                Trace.trace( TRACE_MASKF, "invalid community length: " + community_len );
                continue;
              }
              community =
                (new String( packet, offset, community_len ));
              Trace.trace( TRACE_MASKD, "community: " + community );
              offset += community_len;
            }
            StringBuffer oidBuf = new StringBuffer();
            // The OID is taken byte by byte, each byte cast to char, up to the first zero byte.
            while( offset < packet.length && packet[ offset ] != 0 )
            {
              oidBuf.append( (char)packet[ offset++ ] );
            }
            // No zero byte before the end means the OID is unterminated, and the request is
            // dropped.
            if( offset >= packet.length )
            {
              Trace.trace( TRACE_MASKF, "unterminated oid in Get packet" );
              continue;
            }
            String oid = oidBuf.toString();
            Trace.trace( TRACE_MASKD, "oid: " + oid );

            processGetRequest( oid, community, in_packet_id );
            break;

          case DPI_GET_NEXT:
            Trace.trace( TRACE_MASKT, "Processing GetNext request" );
            if( !inPacket( packet, 6, 2 ) )
            {
              Trace.trace( TRACE_MASKF, "invalid GetNext packet received" );
              continue;
            }
            community_len =
              (short)( (((int)packet[ 6 ] & 0xff) << 8) |
                       ((int)packet[ 7 ] & 0xff) );
            community = "";
            offset = 8;
            if( community_len > 0 )
            {
              if( !inPacket( packet, offset, community_len ) )
              {
                Trace.trace( TRACE_MASKF, "invalid community length: " + community_len );
                continue;
              }
              community = (new String( packet, offset, community_len ));
              System.out.println( "community: " + community );
              offset += community_len;
            }
            // Same OID scan as for Get: bytes up to the zero terminator, with unterminated OIDs
            // dropped.
            oidBuf = new StringBuffer();
            while( offset < packet.length && packet[ offset ] != 0 )
            {
              oidBuf.append( (char)packet[ offset++ ] );
            }
            if( offset >= packet.length )
            {
              Trace.trace( TRACE_MASKF, "unterminated oid in GetNext packet" );
              continue;
            }
            oid = oidBuf.toString();
            System.out.println( "oid=" + oid );

            processGetNextRequest( oid, community, in_packet_id );
            break;

          case DPI_SET:
            Trace.trace( TRACE_MASKT, "Processing Set request" );
            if( !inPacket( packet, 6, 2 ) )
            {
              Trace.trace( TRACE_MASKF, "invalid Set packet received" );
              continue;
            }
            community_len =
              (short)( (((int)packet[ 6 ] & 0xff) << 8) |
                       ((int)packet[ 7 ] & 0xff) );
            community = "";
            offset = 8;
            if( community_len > 0 )
            {
              if( !inPacket( packet, offset, community_len ) )
              {
                Trace.trace( TRACE_MASKF, "invalid community length: " + community_len );
                continue;
              }
              community = (new String( packet, offset, community_len ));
              Trace.trace( TRACE_MASKD, "community: " + community );
              offset += community_len;
            }
            oidBuf = new StringBuffer();
            while( offset < packet.length && packet[ offset ] != 0 )
            {
              oidBuf.append( (char)packet[ offset++ ] );
            }
            if( offset >= packet.length )
            {
              Trace.trace( TRACE_MASKF, "unterminated oid in Set packet" );
              continue;
            }
            oid = oidBuf.toString();
            Trace.trace( TRACE_MASKD, "oid: " + oid );
            // Skips the OID's zero terminator; the value header that follows is one type byte and
            // a two-byte big-endian length.
            offset++;
            if( !inPacket( packet, offset, 3 ) )
            {
              Trace.trace( TRACE_MASKF, "invalid Set packet: missing value header" );
              continue;
            }
            byte val_type = packet[ offset++ ];
            short val_len =
              (short)( (((int)packet[ offset ] & 0xff) << 8) |
                       ((int)packet[ offset + 1 ] & 0xff) );
            Trace.trace( TRACE_MASKD, "val_type=" + val_type );
            Trace.trace( TRACE_MASKD, "val_len=" + val_len );
            offset += 2;
            switch( val_type )
            {
              case SNMP_TYPE_INTEGER32:
              case SNMP_TYPE_UINTEGER32:
                Trace.trace( TRACE_MASKD, "SET: integer type" );
                // A length other than 4 is only traced and logged; the request still goes ahead if
                // four bytes remain in the packet.
                if( val_len != 4 )
                {
                  Trace.trace
                    ( TRACE_MASKF,
                      "invalid length for integer: " + val_len );
                  new FrameworkLog
                    ( logInfo, LENGTH_ERROR, null ).log
                    ( FrameworkLogAttributes.INFO_LOG );
                }
                if( !inPacket( packet, offset, 4 ) )
                {
                  Trace.trace( TRACE_MASKF, "integer value exceeds packet" );
                  continue;
                }
                // Byte offset holds the lowest eight bits, so value bytes 01 00 00 00 give i = 1,
                // and 00 01 00 00 give 256.
                int i = 0;
                // endianness matters here!
                i |= packet[ offset ] & 0xff;
                i |= (packet[ offset + 1 ] & 0xff) << 8;
                i |= (packet[ offset + 2 ] & 0xff) << 16;
                i |= (packet[ offset + 3 ] & 0xff) << 24;
                Trace.trace( TRACE_MASKD, "SET: integer value: " + i );
                processSetRequest
                  ( oid, new Integer( i ), community, in_packet_id );
                break;

              // inPacket rejects a negative val_len through its count check, so the copy below
              // always stays within the packet.
              case SNMP_TYPE_OCTET_STRING:
                if( !inPacket( packet, offset, val_len ) )
                {
                  Trace.trace( TRACE_MASKF, "invalid value length: " + val_len );
                  continue;
                }
                byte[] b = new byte[ val_len ];
                System.arraycopy( packet, offset, b, 0, val_len );
                processSetRequest( oid, b, community, in_packet_id );
                break;

              // Any other value type gets a 13-byte reply with no variable binding and only a
              // general error status at byte 8.
              default:
                Trace.trace
                  ( TRACE_MASKF, "invalid variable type: " + val_type );
                byte[] response =
                  connection.createPacket( 13, DPI_RESPONSE, in_packet_id );
                response[ 8 ] = SNMP_ERROR_GENERAL_ERROR;
                sendPacket( response );
                break;
            }
            break;

          // The request entry is removed whether or not the reply succeeded, so each sent id is
          // matched at most once.
          case DPI_RESPONSE:
            RequestMapEntry req;
            synchronized( connection )
            {
              req = (RequestMapEntry)connection.requests.remove
                ( new Integer( in_packet_id ) );
            }
            if( req != null )
            {
              if( req.type == DPI_REGISTER )
              {
                // Byte 6 is the reply's error status; zero means the subtree was registered, and a
                // reply too short to hold it counts as a failure.
                if( packet.length > 6 && packet[ 6 ] == 0 )
                {
                  Trace.trace
                    ( TRACE_MASKD, "successful register for " + req.oid );
                  connection.handler.successfulRegister( req.oid );
                }
                else
                {
                  Trace.trace
                    ( TRACE_MASKD, "failed register for " + req.oid );
                  connection.handler.failedRegister( req.oid );
                }
              }
              else if( req.type == DPI_UNREGISTER )
              {
                Trace.trace
                  ( TRACE_MASKD, "got unregister response for " + req.oid );
              }
            }
            else
            {
              Trace.trace
                ( TRACE_MASKF,
                  "incoming packet id didn't match up with any sent request packet" );
              new FrameworkLog
                ( logInfo, UNMATCHED_PACKET_ID_ERROR, null ).log();
            }
            break;

          // Unknown packet types are logged and skipped, and the loop reads the next packet.
          default:
            Trace.trace
              ( TRACE_MASKF, "Unsupported packet type: " + type );
            new FrameworkLog
              ( logInfo, UNSUPPORTED_PACKET_TYPE_ERROR, null ).log();
            break;
        }
      }

      } // try
      catch( IOException ioe )
      {
        Trace.trace( TRACE_MASKF, ioe );
        new FrameworkLog( logInfo, PACKET_HANDLER_IO_ERROR, ioe ).log();
      }
      catch( Exception e )
      {
        Trace.trace( TRACE_MASKF, "Exception caught in DpiConnection.PacketHandler" );
        Trace.trace( TRACE_MASKF, e );
        new FrameworkLog
          ( logInfo, GENERAL_PACKET_HANDLER_ERROR, e ).log();
      }
    } // run()

    /**
     * Checks that count bytes starting at offset lie inside the packet; writing it as a
     * subtraction avoids int overflow. With a 10-byte packet, offset 8 and count 2 pass because 8
     * <= 8, while count 3 fails.
     */
    private static boolean inPacket( byte[] packet, int offset, int count )
    {
      return offset >= 0 && count >= 0 && offset <= packet.length - count;
    }

    /**
     * Replies with the handler's value for oid; the OID is given a leading dot before encoding. A
     * missing object still gets a no-error reply whose binding has type no-such-object, and any
     * other failure gets a general error reply.
     */
    private void processGetRequest( String oid, String community,
                                    short packet_id )
    {
      byte[] response = null;
      try
      {
        Object val = connection.handler.get( oid );
        // An empty oid makes charAt throw, and the generic catch then answers with a general
        // error.
        if( oid.charAt( 0 ) != '.' )
        {
          oid = ("." + oid);
        }
        response = createResponse( oid, val );
      }
      catch( SNMPNoSuchObjectException nsoe )
      {
        Trace.trace( TRACE_MASKD, "GET: Object Not Found" );

        // The handler threw before the dot was added, so the OID is echoed as received. The size
        // is 13 header bytes, the OID, its terminator, the type byte and two reserved bytes, for
        // 17 plus the OID length.
        int len = 17 + oid.length();
        response = connection.createPacket( len, DPI_RESPONSE, packet_id );
        response[ 8 ] = SNMP_ERROR_NO_ERROR;
        byte[] byteBuf = oid.getBytes();
        System.arraycopy( byteBuf, 0, response, 13, byteBuf.length );
        int offset = 13 + byteBuf.length;
        response[ offset++ ] = 0;     // OID termination
        response[ offset++ ] = SNMP_TYPE_NO_SUCH_OBJECT;    // ASN1 type
        response[ offset++ ] = 0;     // reserved
        response[ offset ] = 0;       // reserved
      }
      catch( Exception e )
      {
        Trace.trace( TRACE_MASKF, "Error in processGetRequest" );
        Trace.trace( TRACE_MASKF, e );
        new FrameworkLog
          ( logInfo, GENERAL_PACKET_HANDLER_ERROR, e ).log();
        response = connection.createPacket( 13, DPI_RESPONSE, packet_id );
        response[ 8 ] = SNMP_ERROR_GENERAL_ERROR;
      }

      sendPacket( response );
    }

    /**
     * handler.getNext returns the next OID at index 0 and its value at index 1; that returned OID,
     * not the requested one, goes in the reply.
     */
    private void processGetNextRequest( String oid, String community,
                                        short packet_id )
    {
      byte[] response = null;
      try
      {
        Object[] val = connection.handler.getNext
          ( oid );
        String new_oid = (String)val[ 0 ];
        if( new_oid.charAt( 0 ) != '.' )
        {
          new_oid = ("." + new_oid);
        }
        response = createResponse( new_oid, val[ 1 ] );
      }
      catch( SNMPEndOfMibViewException mve )
      {
        Trace.trace( TRACE_MASKD, "caught end of mib view exception" );
        Trace.trace( TRACE_MASKD, mve );
        // End of the MIB view is reported without an error status: the requested OID is echoed
        // with type end-of-mib-view, using the same 17-plus-OID-length layout as the
        // missing-object reply.
        int len = 17 + oid.length();
        response = connection.createPacket( len, DPI_RESPONSE, packet_id );
        response[ 8 ] = SNMP_ERROR_NO_ERROR;
        byte[] byteBuf = oid.getBytes();
        System.arraycopy( byteBuf, 0, response, 13, byteBuf.length );
        int offset = 13 + byteBuf.length;
        response[ offset++ ] = 0;    // OID termination
        response[ offset++ ] = SNMP_TYPE_END_OF_MIB_VIEW;   // ASN1 type
        response[ offset++ ] = 0;    // reserved
        response[ offset ] = 0;      // reserved
      }
      catch( Exception e )
      {
        Trace.trace( TRACE_MASKF, "Error in processGetNextRequest" );
        Trace.trace( TRACE_MASKF, e );
        new FrameworkLog
          ( logInfo, GENERAL_PACKET_HANDLER_ERROR, e ).log();
        response = connection.createPacket( 13, DPI_RESPONSE, packet_id );
        response[ 8 ] = SNMP_ERROR_GENERAL_ERROR;
      }

      sendPacket( response );
    }

    /**
     * The reply carries no variable binding, only the error status at byte 8: no error when
     * handler.set returns, or general error when it throws. Exceptions from set are traced but not
     * logged.
     */
    private void processSetRequest( String oid, Object value,
                                    String community, short packet_id )
    {
      Trace.trace
        ( TRACE_MASKT, "-> processSetRequest(" + oid + "," +
                       value + "," + community + "," + 
                       packet_id + ")" );
      byte[] response = connection.createPacket( 13, DPI_RESPONSE, packet_id );

      try
      {
        connection.handler.set( oid, value );
        Trace.trace( TRACE_MASKD, "called handler.set()" );
        response[ 8 ] = SNMP_ERROR_NO_ERROR;
      }
      catch( Exception e )
      {
        Trace.trace( TRACE_MASKD, "exception in handler.set()" );
        Trace.trace( TRACE_MASKD, e );
        response[ 8 ] = SNMP_ERROR_GENERAL_ERROR;
      }

      sendPacket( response );
      Trace.trace
        ( TRACE_MASKT, "<- processSetRequest(" + oid + "," +
                       value + "," + community + "," + 
                       packet_id + ")");
    }

    /**
     * A write failure is logged and not rethrown, so one failed reply does not stop the reader
     * loop.
     */
    private void sendPacket( byte[] packet )
    {
      try
      {
        connection.out.write( packet );
        connection.out.flush();
        Trace.trace( TRACE_MASKF, "sent packet" );
      }
      catch( IOException ioe )
      {
        Trace.trace( TRACE_MASKF, "Error sending packet" );
        Trace.trace( TRACE_MASKF, ioe );
        new FrameworkLog( logInfo, SEND_ERROR, ioe ).log();
      }
    }

    /**
     * Chooses the encoding from the value's runtime class: null as a null value, a Boolean as the
     * integer 1 or 0, an InetAddress as an IP address, and any unrecognised object as its toString
     * text.
     */
    private byte[] createResponse( String oid, Object val )
    {
      byte[] response;

      if( val == null )
      {
        response = createNullResponse( oid );
      }
      else if( val instanceof String )
      {
        response = createStringResponse( oid, (String)val );
      }
      else if( val instanceof Integer )
      {
        response = createIntegerResponse( oid, ((Integer)val).intValue() );
      }
      else if( val instanceof Boolean )
      {
        response = createIntegerResponse
          ( oid, ((Boolean)val).booleanValue() ? 1 : 0 );
      }
      else if( val instanceof InetAddress )
      {
        response = createIpAddrResponse( oid, (InetAddress)val );
      }
      else
      {
        // fall back to a string response
        response = createStringResponse( oid, val.toString() );
      }
      return response;
    }

    /**
     * Layout after the 13-byte header: OID, zero terminator, type byte, two-byte big-endian value
     * length, then the value, so the size is 17 plus both lengths. An OID of 10 characters with a
     * 5-byte value gives 32 bytes.
     */
    private byte[] createStringResponse( String oid, String val )
    {
      // first create the response object
      byte[] valBytes = val.getBytes();
      int len =
        17 + oid.length() + valBytes.length;
      byte[] response =
        connection.createPacket( len, DPI_RESPONSE, reply_id );
      response[ 8 ] = SNMP_ERROR_NO_ERROR;
      byte[] byteBuf = oid.getBytes();
      System.arraycopy( byteBuf, 0, response, 13, byteBuf.length );
      int offset = 13 + byteBuf.length;
      response[ offset++ ] = 0;         // OID termination
      response[ offset++ ] = SNMP_TYPE_OCTET_STRING;         // ASN1 type
      len = valBytes.length;
      // Value length is stored big-endian: 300 bytes is written as 0x01, 0x2C.
      response[ offset++ ] = (byte)(len >> 8);
      response[ offset++ ] = (byte)len;
      byteBuf = val.getBytes();
      System.arraycopy( byteBuf, 0, response, offset, byteBuf.length );
      return response;
    }

    /**
     * Same layout with a fixed size of 4 and the value written big-endian, so 258 becomes 00 00 01
     * 02; the total is 21 plus the OID length.
     */
    private byte[] createIntegerResponse( String oid, int val )
    {
      int len = 17 + 4 + oid.length();
      byte[] response =
        connection.createPacket( len, DPI_RESPONSE, reply_id );
      response[ 8 ] = SNMP_ERROR_NO_ERROR;
      byte[] byteBuf = oid.getBytes();
      System.arraycopy( byteBuf, 0, response, 13, byteBuf.length );
      int offset = 13 + byteBuf.length;
      response[ offset++ ] = 0;          // OID termination
      response[ offset++ ] = SNMP_TYPE_INTEGER32;       // ASN1 type
      response[ offset++ ] = 0;          // reserved
      response[ offset++ ] = 4;          // size
      response[ offset++ ] = (byte)(val >> 24);
      response[ offset++ ] = (byte)(val >> 16);
      response[ offset++ ] = (byte)(val >> 8);
      response[ offset++ ] = (byte)val;
      return response;
    }

    /**
     * Copies the first four bytes of addr.getAddress() after a size byte of 4.
     */
    private byte[] createIpAddrResponse( String oid, InetAddress addr )
    {
      int len = 17 + 4 + oid.length();
      byte[] response =
        connection.createPacket( len, DPI_RESPONSE, reply_id );
      response[ 8 ] = SNMP_ERROR_NO_ERROR;
      byte[] byteBuf = oid.getBytes();
      System.arraycopy( byteBuf, 0, response, 13, byteBuf.length );
      int offset = 13 + byteBuf.length;
      response[ offset++ ] = 0;         // OID termination
      response[ offset++ ] = SNMP_TYPE_IP_ADDRESS;         // ASN1 type
      response[ offset++ ] = 0;         // reserved
      response[ offset++ ] = 4;         // size
      byteBuf = addr.getAddress();
      System.arraycopy( byteBuf, 0, response, offset, 4 );
      return response;
    }

    /**
     * No value bytes follow the type; the two trailing bytes are zero, giving 17 plus the OID
     * length.
     */
    private byte[] createNullResponse( String oid )
    {
      int len = 17 + oid.length();
      byte[] response =
        connection.createPacket( len, DPI_RESPONSE, reply_id );
      response[ 8 ] = SNMP_ERROR_NO_ERROR;
      byte[] byteBuf = oid.getBytes();
      System.arraycopy( byteBuf, 0, response, 13, byteBuf.length );
      int offset = 13 + byteBuf.length;
      response[ offset++ ] = 0;         // OID termination
      response[ offset++ ] = SNMP_TYPE_NULL;         // ASN1 type
      response[ offset++ ] = 0;         // reserved
      response[ offset++ ] = 0;         // reserved
      return response;
    }
  }


  /**
   * Must be called before any registration, since it sends the open packet and reads the agent's
   * reply on this thread before any reader thread exists. It throws DpiException if the reply's
   * id, type or status is wrong, and only after a good reply does it advance packet_id and start
   * the PacketHandler.
   */
  public void openConnection()
    throws DpiException, IOException
  {
    // create the open DPI packet
    short length =
      (short)(17 + SUB_AGENT_ID.length() +
              SUB_AGENT_DESC.length() + PASSWORD.length());
    Trace.trace( TRACE_MASKD, "packet length=" + length );
    byte[] packet =
      createPacket( length, DPI_OPEN, packet_id );

    packet[ 8 ] = 0;
    packet[ 9 ] = 5;
    packet[ 10 ] = 0;
    packet[ 11 ] = 0;
    packet[ 12 ] = 0;

    byte[] subAgentIdBytes = SUB_AGENT_ID.getBytes();
    System.arraycopy( subAgentIdBytes, 0, packet, 13, subAgentIdBytes.length );
    packet[ 13 + subAgentIdBytes.length ] = 0x00;

    int offset = (13 + subAgentIdBytes.length + 1);
    byte[] subAgentDescBytes = SUB_AGENT_DESC.getBytes();
    System.arraycopy( subAgentDescBytes, 0, packet, offset, subAgentDescBytes.length );
    packet[ offset + subAgentDescBytes.length ] = 0x00;
    offset += (subAgentDescBytes.length + 1);

    // With no password only the two-byte zero length is written; otherwise that length is
    // big-endian and the password bytes follow it.
    if( PASSWORD.equals( "" ) )
    {
      packet[ offset++ ] = 0;
      packet[ offset ] = 0;
    }
    else
    {
      packet[ offset++ ] = (byte)(PASSWORD.length() >> 8);
      packet[ offset++ ] = (byte)PASSWORD.length();
      byte[] passwordBytes = PASSWORD.getBytes();
      System.arraycopy( passwordBytes, 0, packet, offset, passwordBytes.length );
    }

    // send it on its way
    out.write( packet );
    out.flush();
    Trace.trace( TRACE_MASKD, "sent packet" );

    // now go read the response
    byte[] lengthBuf = new byte[2];
    // Unlike the reader thread, this reads the length once and does not loop on a short read.
    in.read( lengthBuf, 0, 2 );

    length =
      (short)( (((int)lengthBuf[ 0 ] & 0xff) << 8) |
               ((int)lengthBuf[ 1 ] & 0xff) );
    Trace.trace( TRACE_MASKD, "response packet length=" + length );
    // Bytes up to index 6 are checked below, so any shorter reply is rejected.
    if( length < 7 )
    {
      throw new DpiException( "Invalid response packet length: " + length );
    }

    byte[] response = new byte[ length ];
    int rc = 0;
    int index = 0;
    while( index < length )
    {
      rc = in.read( response, index, length - index );
      if( rc == -1 )
      {
        Trace.trace
          ( TRACE_MASKF,
            "Reached end of stream before reading all expected bytes" );
        throw new DpiException
          ( "Error reading packet: reached end of stream before expected bytes read" );
      }
      index += rc;
    }

    // sanity checks
    short in_packet_id =
      (short)( (((int)response[ 3 ] & 0xff) << 8) |
               ((int)response[ 4 ] & 0xff) );
    if( in_packet_id != packet_id )
    {
      throw new DpiException( "Response packet id mismatch" );
    }
    if( response[ 5 ] != DPI_RESPONSE )
    {
      throw new DpiException( "Invalid packet type in response" );
    }
    // A nonzero status byte at index 6 means the agent refused the open, and the connection is not
    // started.
    if( response[ 6 ] != 0 )
    {
      System.out.println( "Agent responded with an error: " + response[ 6 ] );
      throw new DpiException( "DPI Error: " + response[ 6 ] );
    }

    // The open packet has been answered, so the next outgoing packet takes a new id; the reader
    // thread is started only after this.
    packet_id++;

    // connection successfully opened, now create a thread for handling
    // incoming requests
    (new PacketHandler( this )).start();
  }

  public void registerSubTree( String groupId )
    throws DpiException, IOException
  {
    // The entry must be in the map before the packet is sent, or a quick reply would find no
    // match. It is stored under the current id, which is taken and advanced together with the
    // store and then sent below.
    short id;
    synchronized( this )
    {
      id = packet_id++;
      requests.put
        (new Integer( id ), new RequestMapEntry( groupId, DPI_REGISTER ));
    }

    // create the register DPI packet
    int length = 17 + groupId.length();
    Trace.trace( TRACE_MASKD, "packet length: " + length );
    // Size is 16 fixed bytes, the group id and its zero terminator, so 17 plus the group id
    // length. The reply is read by the PacketHandler, which reports success or failure to the
    // handler through the requests entry stored above.
    byte[] packet =
      createPacket( length, DPI_REGISTER, id );

    // reserved field
    packet[ 8 ] = 0;

    packet[ 9 ] = 0;

    // reserved field
    packet[ 10 ] = 0;

    // priority
    packet[ 11 ] = PRIORITY;

    // reserved field
    packet[ 12 ] = 0;

    // variable type
    packet[ 13 ] = 5;

    // charset
    packet[ 14 ] = CHARSET;

    // size
    packet[ 15 ] = 1;  // length of the single subid

    byte[] groupIdBytes = groupId.getBytes();
    System.arraycopy( groupIdBytes, 0, packet, 16, groupIdBytes.length );
    packet[ 16 + groupIdBytes.length ] = 0x00;

    out.write( packet );
    out.flush();
    Trace.trace( TRACE_MASKD, "sent packet" );
  }

  /**
   * Reserves an id and records a pending entry exactly as registerSubTree does, so the reply can
   * be matched; that reply is only traced.
   */
  public void unregisterSubTree( String groupId )
    throws DpiException, IOException
  {
    short id;
    synchronized( this )
    {
      id = packet_id++;
      requests.put
        (new Integer( id ), new RequestMapEntry( groupId, DPI_UNREGISTER ));
    }

    // Byte 8 is left zero by the new array, and the group id starts at 9 followed by its
    // terminator, giving 10 plus its length.
    int len = 10 + groupId.length();
    byte[] packet =
      createPacket( len, DPI_UNREGISTER, id );

    byte[] groupIdBytes = groupId.getBytes();
    System.arraycopy( groupIdBytes, 0, packet, 9, groupIdBytes.length );
    packet[ 9 + groupIdBytes.length ] = 0x00;

    out.write( packet );
    out.flush();
    Trace.trace( TRACE_MASKD, "sent packet" );
  }

  /**
   * Allocates the whole packet and fills the 8-byte header: the length, the version bytes, a
   * big-endian id and the type. Callers fill everything from byte 8 on. A 13-byte packet gets the
   * length bytes 0x00, 0x0B.
   */
  private byte[] createPacket( int length, byte type, short id )
  {
    if( length < 8 )
    {
      throw new IllegalArgumentException
        ( "size of packet was less than 8" );
    }

    // the length field excludes its own two bytes
    byte[] packet = new byte[ length ];
    length -= 2;
    packet[ 0 ] = (byte)(length >> 8);
    packet[ 1 ] = (byte)length;
    packet[ 2 ] = MAJOR_VERSION;
    packet[ 3 ] = MINOR_VERSION;
    packet[ 4 ] = RELEASE;
    packet[ 5 ] = (byte)(id >> 8);
    packet[ 6 ] = (byte)id;
    packet[ 7 ] = type;
    return packet;
  }
}
