package com.ibm.hwmca.api;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;

public class SNMPTrapSender
{
	protected static DatagramSocket socket;
	protected static final String DEFAULT_COMMUNITY = "public";
	protected static final long initTime = System.currentTimeMillis();
	protected static final int SNMP_TRAP_PORT = 162;
	
	static
	{
		try {
            socket = new DatagramSocket();
        }
        catch (SocketException exc1) {
            StringWriter sw = new StringWriter();
            exc1.printStackTrace(new PrintWriter(sw));
            APIConnection.trace(sw.toString());
        }
	}
	
	public static void sendTrap(SNMPTrap trap, String addr) throws IOException
	{
		InetAddress inetAddr = InetAddress.getByName(addr);
		sendTrap(trap, inetAddr, SNMP_TRAP_PORT, DEFAULT_COMMUNITY);
	}
	
	public static void sendTrap(SNMPTrap trap, java.net.InetAddress addr) throws IOException
	{
		sendTrap(trap, addr, SNMP_TRAP_PORT, DEFAULT_COMMUNITY);
	}
	
	public static void sendTrap(SNMPTrap trap, String addr, String community) throws IOException
	{
		InetAddress inetAddr = InetAddress.getByName(addr);
		sendTrap(trap, inetAddr, SNMP_TRAP_PORT, community);
	}
	
	public static void sendTrap(SNMPTrap trap, java.net.InetAddress addr, String community) throws IOException
	{
		sendTrap(trap, addr, SNMP_TRAP_PORT, community);
	}
	
	/** Send the specified trap.
	@param addr the network address (InetAddress) to which the trap will be sent.
	@param port the UDP port to which the trap will be sent.
	@param community the name of the trap receipient community.
	 */
	public static void sendTrap(SNMPTrap trap, java.net.InetAddress addr, int port, String community) throws IOException
	{
		APIConnection.trace("-> SNMPTrapSender.sendTrap(trap," + addr + "," + port + "," + community + ")");
		byte[] buf = buildTrapPacket(trap, community);
		DatagramPacket packet = new DatagramPacket(buf, buf.length, addr, port);
		socket.send(packet);
		APIConnection.trace("<- SNMPTrapSender.sendTrap");
	}
	
	/** Send the specified trap.
	@param trap the SNMPTrap object to send.
	@param hosts the network addresses (as IP strings or java.net.InetAddres objects) to which the trap will be sent.
	@param community the name of the trap receipient community.  Typically "public" or "private".
	 */
	public static void sendTrap(SNMPTrap trap, List hosts, String community) throws IOException
	{
		byte[] buf = buildTrapPacket(trap, community);
		DatagramPacket packet = new DatagramPacket(buf, buf.length);
		packet.setPort(SNMP_TRAP_PORT);
		
		for (Iterator iter = hosts.iterator(); iter.hasNext();)
		{
			Object obj = iter.next();
			InetAddress addr = null;
			if (obj instanceof InetAddress)
				addr = (InetAddress) obj;
			else if (obj instanceof String)
				addr = InetAddress.getByName((String) obj);
			else throw new IllegalArgumentException("List entry was not a String or InetAddress object");
			
			packet.setAddress(addr);
			
			socket.send(packet);
		}
	}
	
	/** Sends traps to hosts taken from the given trapsFile that match the filter by using the "public" community.
	@param trap The trap to send.
	@param trapsFile The location of the trap host configuration file.  This should look like: ${hostaddr}=${communities}.
	@param filter A regular expression used to match against community names from the trap config file.
	 */
	public static void sendTrapToConfiguredHosts(SNMPTrap trap, String trapsFile, String filter)
		throws IOException
	{
		sendTrapToConfiguredHosts(trap, trapsFile, filter, "public");
	}
	
	/** Sends traps to hosts taken from the given trapsFile that match the filter.
	@param trap The trap to send.
	@param trapsFile The location of the trap host configuration file.  This should look like: ${hostaddr}=${communities}.
	@param filter A regular expression used to match against community names from the trap config file.
	 */
	public static void sendTrapToConfiguredHosts(SNMPTrap trap, String trapsFile, String filter, String community)
		throws IOException
	{
		APIConnection.trace("-> SNMPTrapSender.sendTrapToConfiguredHosts([" + trap + "], " + filter + ", " + community + ")");
		File file = new File(trapsFile);
		if (!file.exists() || !file.canRead())
		{
			APIConnection.trace("SNMPTrapSender.sendTrapToConfiguredHosts: Unable to read traps file.");
			throw new IOException("Unable to read trap configuration file.");
		}
		
		APIConnection.trace("SNMPTrapSender.sendTrapToConfiguredHosts: loading traps properties file.");
		FileInputStream fis = new FileInputStream(file);
		Properties props = new Properties();
		try
		{
			props.load(fis);
		} finally
		{
			fis.close();
		}
		
		ArrayList alist = new ArrayList();
		
		for (Iterator iter = props.entrySet().iterator(); iter.hasNext();)
		{
			Map.Entry entry = (Map.Entry) iter.next();
			String communities = (String) entry.getValue();
			if (communities.matches(".*" + filter + ".*"))
			{
				APIConnection.trace("SNMPTrapSender.sendTrapToConfiguredHosts: found matching key.. adding: " + entry.getKey());
				alist.add(entry.getKey());
			}
		}
		
		if (!alist.isEmpty())
		{
			for (Iterator iter = alist.iterator(); iter.hasNext();)
			{
				String hostAddr = (String) iter.next();
				sendTrap(trap, hostAddr, community);
			}
		} else
		{
			APIConnection.trace("SNMPTrapSender.sendTrapToConfiguredHosts: no hosts configured to receive this trap.");
		}
		
		APIConnection.trace("<- SNMPTrapSender.sendTrapToConfiguredHosts");
	}
	
	public static byte[] buildTrapPacket(SNMPTrap trap, String community)
	{
		
		// Enterprise OID:
		byte[] enterpriseBuf = SNMPData.encodeOID(trap.getEnterpriseId());
		
		// Agent Address:
		InetAddress localHost = null;
		try
		{
			localHost = InetAddress.getLocalHost();
		}
		catch (UnknownHostException exc1)
		{
           	APIConnection.trace("caught UnknownHostException from getLocalHost in buildTrapPacket");
			throw new RuntimeException("InetAddress.getLocalHost() threw UnkownHostException");
		}
		byte[] agentAddrBuf = SNMPData.encodeInetAddress(localHost);
		
		// Generic trap type (enterprise specific):
		byte[] genericBuf = SNMPData.encodeInteger(6);
		
		// Specific trap type:
		byte[] specificBuf = SNMPData.encodeInteger(trap.getCode() & 0xFFFF);
		
		// Timestamp:
		int upTime = (int) ((System.currentTimeMillis() - initTime) / 10);
		byte[] timestampBuf = SNMPData.encodeInteger(upTime);
		timestampBuf[0] = 0x43; // TimeTicks tag
		
		// VarBinds:
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		for (ListIterator iter = trap.getVarBinds().listIterator(); iter.hasNext();)
		{
			SNMPTrap.VarBind varBind = (SNMPTrap.VarBind) iter.next();
			byte[] oidBuf = SNMPData.encodeOID(varBind.oid);
			byte[] valueBuf;
			if (varBind.value == null)
				valueBuf = SNMPData.fromNull().getBytes();
			else if (varBind.value instanceof String)
				valueBuf = SNMPData.encodeString((String) varBind.value);
			else if (varBind.value instanceof Integer)
				valueBuf = SNMPData.encodeInteger(((Integer) varBind.value).intValue());
			else if (varBind.value instanceof InetAddress)
				valueBuf = SNMPData.encodeInetAddress((InetAddress) varBind.value);
			else throw new IllegalArgumentException("VarBind had invalid value type: " + varBind.value.getClass().getName());
			
			bout.write(0x30); // Sequence tag
			int len = oidBuf.length + valueBuf.length;
			if (len < 0x7F)
			{
				bout.write(len);
			} else if (len < 0xFF)
			{
				bout.write(0x81);
				bout.write(len);
			} else if (len < 0xFFFF)
			{
				bout.write(0x82);
				bout.write((len >> 8) & 0xFF);
				bout.write(len & 0xFF);
			} else
			{
				APIConnection.trace("VarBind value too large: " + len);
				throw new IllegalArgumentException("VarBind value too large: " + len);
			}
			
			bout.write(oidBuf, 0, oidBuf.length);
			bout.write(valueBuf, 0, valueBuf.length);
		}
		byte[] boutBuf = bout.toByteArray();
		
		// Variable Bindings List:
		int lengthOfLength = SNMPData.encodeLength(boutBuf.length, null, 0);
		byte[] varBindBuf = new byte[1 + lengthOfLength + boutBuf.length];
		varBindBuf[0] = 0x30;
		SNMPData.encodeLength(boutBuf.length, varBindBuf, 1);
		System.arraycopy(boutBuf, 0, varBindBuf, 1 + lengthOfLength, boutBuf.length);
		
		// SNMP Trap PDU:
		int len = enterpriseBuf.length + agentAddrBuf.length + genericBuf.length + specificBuf.length +
			timestampBuf.length + varBindBuf.length;
		lengthOfLength = SNMPData.encodeLength(len, null, 0);
		byte[] trapPduBuf = new byte[1 + lengthOfLength + len];
		trapPduBuf[0] = (byte) 0xA4;
		SNMPData.encodeLength(len, trapPduBuf, 1);
		
		int offset = 1 + lengthOfLength;
		System.arraycopy(enterpriseBuf, 0, trapPduBuf, offset, enterpriseBuf.length); offset += enterpriseBuf.length;
		System.arraycopy(agentAddrBuf, 0, trapPduBuf, offset, agentAddrBuf.length); offset += agentAddrBuf.length;
		System.arraycopy(genericBuf, 0, trapPduBuf, offset, genericBuf.length); offset += genericBuf.length;
		System.arraycopy(specificBuf, 0, trapPduBuf, offset, specificBuf.length); offset += specificBuf.length;
		System.arraycopy(timestampBuf, 0, trapPduBuf, offset, timestampBuf.length); offset += timestampBuf.length;
		System.arraycopy(varBindBuf, 0, trapPduBuf, offset, varBindBuf.length);
		
		// SNMPMessage:
		byte[] versionBuf = SNMPData.encodeInteger(0); // version 1.
		byte[] communityBuf = SNMPData.encodeString(community);
		len = versionBuf.length + communityBuf.length + trapPduBuf.length;
		lengthOfLength = SNMPData.encodeLength(len, null, 0);
		byte[] packet = new byte[1 + lengthOfLength + len];
		packet[0] = 0x30;
		SNMPData.encodeLength(len, packet, 1);
		
		offset = 1 + lengthOfLength;
		System.arraycopy(versionBuf, 0, packet, offset, versionBuf.length); offset += versionBuf.length;
		System.arraycopy(communityBuf, 0, packet, offset, communityBuf.length); offset += communityBuf.length;
		System.arraycopy(trapPduBuf, 0, packet, offset, trapPduBuf.length);
		
		return packet;
	}
	
	public static void main(String[] args)
	{
		try
		{
			SNMPTrap trap = new SNMPTrap("1.3.6.1.4.1.2.6.42.1", (short) 1);
			trap.addVarBind(new SNMPTrap.VarBind("1.3.6.1.4.1.2.6.42.1.1", "Hello"));
			trap.addVarBind(new SNMPTrap.VarBind("1.3.6.1.4.1.2.6.42.1.2", "World!"));
			
			// The test trap goes to the host named by the setting "com.ibm.hwmca.api.trapHost".
			sendTrap(trap, System.getProperty("com.ibm.hwmca.api.trapHost", "127.0.0.1"));
		} catch (java.io.IOException exc1)
		{
			exc1.printStackTrace();
		}
		
	}
}
