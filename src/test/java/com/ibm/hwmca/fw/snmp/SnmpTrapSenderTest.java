/*
 * Checks the trap path end to end over loopback UDP. Each test binds a socket on the port
 * SnmpTrapSender sends traps to, and builds an SnmpTrap with one variable binding. It hands the
 * trap to sendTrapToConfiguredHosts with a trap class key and the community "public", then reads
 * the first datagram back as text.
 */
package com.ibm.hwmca.fw.snmp;

import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.api.SNMPTrap;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

/**
 * A trap sent to the configured hosts reaches the trap port of each host that
 * runtime/console/snmp.traps.properties lists for its trap class (127.0.0.1), as an SNMP
 * packet carrying its community, enterprise and variable binding.
 */
public class SnmpTrapSenderTest
{
  /**
   * Runs once at class load, before either test's first sender call, so CONSOLE_PATH names the
   * per-run copy that ConsoleTestLauncher makes instead of runtime/ itself.
   */
  static
  {
    System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
  }

  @Test
  public void trapReachesTheConfiguredHost() throws Exception
  {
    try (DatagramSocket receiver = new DatagramSocket(null))
    {
      receiver.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), SnmpTrapSender.SNMP_TRAP_PORT));
      // Five seconds: if no datagram comes, receive throws SocketTimeoutException and the test
      // fails instead of hanging.
      receiver.setSoTimeout(5000);

      SnmpTrap trap = new SnmpTrap("1.3.6.1.4.1.2.6.42", (short) 16);
      trap.addVarBind(new SNMPTrap.VarBind("1.3.6.1.4.1.2.6.42.1", "hello"));
      SnmpTrapSender.sendTrapToConfiguredHosts(trap, "com.ibm.hwmca.z.snmp.SnmpTrap6", "public");

      DatagramPacket packet = new DatagramPacket(new byte[1500], 1500);
      receiver.receive(packet);
      // ISO-8859-1 maps each byte to one char, so the community and the binding's value show up as
      // plain substrings in the encoded packet.
      String text = new String(packet.getData(), 0, packet.getLength(), "ISO-8859-1");
      assertTrue(text.contains("public"));
      assertTrue(text.contains("hello"));
    }
  }

  @Test
  public void aKeyThatOnlyPrefixesTheConfiguredOneSendsNothing() throws Exception
  {
    try (DatagramSocket receiver = new DatagramSocket(null))
    {
      receiver.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), SnmpTrapSender.SNMP_TRAP_PORT));
      receiver.setSoTimeout(5000);

      SnmpTrap other = new SnmpTrap("1.3.6.1.4.1.2.6.42", (short) 16);
      other.addVarBind(new SNMPTrap.VarBind("1.3.6.1.4.1.2.6.42.1", "other"));
      // This key is only a prefix of the configured one. If it matched, the "other" packet would
      // arrive first and the check for "hello" below would fail.
      SnmpTrapSender.sendTrapToConfiguredHosts(other, "com.ibm.hwmca.z.snmp.SnmpTrap", "public");
      SnmpTrap trap = new SnmpTrap("1.3.6.1.4.1.2.6.42", (short) 16);
      trap.addVarBind(new SNMPTrap.VarBind("1.3.6.1.4.1.2.6.42.1", "hello"));
      SnmpTrapSender.sendTrapToConfiguredHosts(trap, "com.ibm.hwmca.z.snmp.SnmpTrap6", "public");

      DatagramPacket packet = new DatagramPacket(new byte[1500], 1500);
      receiver.receive(packet);
      String text = new String(packet.getData(), 0, packet.getLength(), "ISO-8859-1");
      assertTrue(text, text.contains("hello"));
    }
  }
}
