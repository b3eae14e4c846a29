package com.ibm.hwmca.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.Test;

public class SNMPTrapSenderTest
{
   /**
    * A trap sent to a listener on 127.0.0.1 arrives as an SNMPv1 message with the community,
    * the trap PDU with the trap's enterprise OID, and both var binds.
    */
   @Test
   public void trapReachesLocalListener() throws Exception
   {
      InetAddress loopback = InetAddress.getByName("127.0.0.1");
      DatagramSocket listener = new DatagramSocket(0, loopback);
      try
      {
         listener.setSoTimeout(5000);
         SNMPTrap trap = new SNMPTrap("1.3.6.1.4.1.2.6.42.1", (short) 1);
         trap.addVarBind(new SNMPTrap.VarBind("1.3.6.1.4.1.2.6.42.1.1", "Hello"));
         trap.addVarBind(new SNMPTrap.VarBind("1.3.6.1.4.1.2.6.42.1.2", new Integer(7)));

         SNMPTrapSender.sendTrap(trap, loopback, listener.getLocalPort(), "hmcpub");

         DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
         listener.receive(packet);
         byte[] msg = new byte[packet.getLength()];
         System.arraycopy(packet.getData(), 0, msg, 0, msg.length);

         assertEquals(0x30, msg[0] & 0xFF);
         // version 1 (0), then the community
         int[] len = new int[2];
         SNMPData.decodeLength(len, msg, 1);
         int off = 1 + len[0];
         assertEquals(new Integer(0), new SNMPData(msg, off).toObject());
         off += new SNMPData(msg, off).getLength();
         assertEquals("hmcpub", new SNMPData(msg, off).toObject());
         off += new SNMPData(msg, off).getLength();
         assertEquals(0xA4, msg[off] & 0xFF);
         // the trap PDU opens with the trap's own enterprise OID
         SNMPData.decodeLength(len, msg, off + 1);
         off += 1 + len[0];
         assertEquals("1.3.6.1.4.1.2.6.42.1", new SNMPData(msg, off).toObject());
         String text = new String(msg, "ISO-8859-1");
         assertTrue(text.contains("Hello"));
      }
      finally
      {
         listener.close();
      }
   }

   /**
    * A var bind value of a type the sender cannot encode is refused.
    */
   @Test(expected = IllegalArgumentException.class)
   public void unsupportedVarBindValueIsRefused()
   {
      SNMPTrap trap = new SNMPTrap("1.3.6.1.4.1.2.6.42.1", (short) 1);
      trap.addVarBind(new SNMPTrap.VarBind("1.3.6.1.4.1.2.6.42.1.1", new Long(1)));
      SNMPTrapSender.buildTrapPacket(trap, "public");
   }
}
