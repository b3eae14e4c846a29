package com.ibm.hwmca.fw.dpi;

import static org.junit.Assert.assertEquals;

import com.ibm.hwmca.api.SNMPException;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.channels.Channels;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

import org.junit.Test;

/**
 * The console's DPI sub-agent answers an SNMP agent's Get, which carries the agent's community:
 * the handler is asked for the requested object and the answer carries the request's id.
 */
public class DpiConnectionTest
{
  private static byte[] read(DataInputStream in) throws Exception
  {
    byte[] packet = new byte[in.readUnsignedShort()];
    in.readFully(packet);
    return packet;
  }

  /** Writes a DPI 2.2 packet: length, version, release, id, type, then the rest. */
  private static void send(DataOutputStream out, int id, byte type, byte[] rest) throws Exception
  {
    out.writeShort(6 + rest.length);
    out.write(new byte[] { 2, 2, 0 });
    out.writeShort(id);
    out.write(type);
    out.write(rest);
    out.flush();
  }

  @Test(timeout = 30000)
  public void getWithCommunityIsAnsweredForItsObject() throws Exception
  {
    System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
    BaseFileControl.makeFilePath("domainsocket");
    File socketFile = new File(BaseFileControl.getFilePath("domainsocket") + "dpi.socket");
    socketFile.delete();
    ServerSocketChannel agent = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
    agent.bind(UnixDomainSocketAddress.of(socketFile.toPath()));
    final String[] asked = new String[1];
    DpiConnection connection = new DpiConnection(new DpiHandler()
    {
      public Object get(String oid) { asked[0] = oid; return "hmc1"; }
      public Object[] getNext(String oid) throws SNMPException { return null; }
      public void set(String oid, Object data) { }
      public void successfulRegister(String oid) { }
      public void failedRegister(String oid) { }
    });
    SocketChannel channel = agent.accept();
    DataInputStream in = new DataInputStream(Channels.newInputStream(channel));
    DataOutputStream out = new DataOutputStream(Channels.newOutputStream(channel));
    try
    {
      Thread opener = new Thread(() -> { try { connection.openConnection(); } catch (Exception e) { } });
      opener.start();
      read(in); // the open request, id 0
      send(out, 0, DpiConstants.DPI_RESPONSE, new byte[] { 0 });
      opener.join(10000);

      // community length, community, then the object's id
      send(out, 42, DpiConstants.DPI_GET, "\u0000\u0006public1.3.6.1.2.1.1.5.0\u0000".getBytes("ISO-8859-1"));
      byte[] response = read(in);

      assertEquals("1.3.6.1.2.1.1.5.0", asked[0]);
      assertEquals(42, ((response[3] & 0xff) << 8) | (response[4] & 0xff));
      assertEquals(DpiConstants.DPI_RESPONSE, response[5]);
    }
    finally
    {
      channel.close();
      agent.close();
      socketFile.delete();
    }
  }
}
