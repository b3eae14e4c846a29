package com.ibm.hwmca.fw.snmp;

import com.ibm.hwmca.api.SNMPTrap;
import com.ibm.hwmca.api.SNMPTrapSender;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * <code>SnmpTrapSender</code> is the class responsible for
 * sending SNMP traps.
 */
public class SnmpTrapSender
  implements SnmpConstants,SnmpErrorIds
{
  /**
   * Listeners belong to each instance. The socket is shared by all instances and by the static
   * senders.
   */
  protected ArrayList trapListeners;
  protected static DatagramSocket socket;
  protected String defaultCommunity;
  protected static final long initTime = System.currentTimeMillis();
  protected static final String SNMP_TRAPS_FILE = "snmp.traps.properties";
  /**
   * Hides SnmpConstants.SNMP_TRAP_PORT with the same value.
   */
  protected static final int SNMP_TRAP_PORT = 162;

  ////////////////////////////////////////////////////////////
  // Trace Masks
  ////////////////////////////////////////////////////////////

  protected static final String TRACE_MASKD = "XSNMPTSD";    // XSNMPTS Detail
  protected static final String TRACE_MASKT = "XSNMPTST";    // XSNMPTS Triple
  protected static final String TRACE_MASKF = "XSNMPTSF";    // XSNMPTS Flow


  static
  {
    try
    {
      // One unconnected socket on an ephemeral local port for the whole class. If creation fails
      // it is only traced, socket stays null, and every send throws NullPointerException.
      socket = new DatagramSocket();
    }
    catch (SocketException ex)
    {
      Trace.trace(TRACE_MASKF,ex);
    }
  }

  /**
   * Constructs a new <code>SnmpTrapSender</code> instance.
   */
  public SnmpTrapSender()
    throws SocketException
  {
    this.trapListeners = new ArrayList();
    this.defaultCommunity = COMMUNITY_PUBLIC;
  }

  /**
   * <p>Sets the default community that this
   * <code>SnmpTrapSender</code> uses when sending traps.
   *
   * @param community The SNMP community to send traps with.
   */
  public void setDefaultCommunity(String community)
  {
    // Used only by the instance sendTrap and sendTraps. The static senders take the community as
    // an argument.
    this.defaultCommunity = community;
  }


  /**
   * <p>This method adds a trap listener (destination)
   * to this <code>SnmpTrapSender</code> instance. The
   * listener will be added to the collection of trap
   * listeners that this <code>SnmpTrapSender</code> instance
   * will forward traps to.
   *
   * @param listener The SnmpTrapListener to forward traps to.
   *
   * @see com.ibm.hwmca.fw.snmp.SnmpTrapListener
   */
  public void addTrapListener(SnmpTrapListener listener)
  {
    // Duplicates are not checked, so a listener added twice receives each trap twice.
    trapListeners.add(listener);
  }


  /**
   * <p>Sends the specified trap once to the specified
   * address on the SNMP trap port, using the specified
   * community.
   *
   * @param trap The trap to send.
   * @param addr The host to send the trap to.
   * @param community The SNMP community of the trap.
   *
   * @exception java.io.IOException If there are problems sending the trap to the specified host.
   */
  public static void sendTrap(SnmpTrap trap,String addr,String community)
    throws java.io.IOException
  {
    Trace.trace(TRACE_MASKT,"-> SnmpTrapSender.sendTrap(trap, "+addr+", "+community+")");

    // Accepts a host name or a literal address. An unresolvable name throws UnknownHostException
    // before anything is sent.
    InetAddress inetAddr = InetAddress.getByName(addr);
    
    byte[] buf = SNMPTrapSender.buildTrapPacket(trap,community);
    // Always sent to port 162, regardless of any listener settings.
    DatagramPacket packet = new DatagramPacket(buf,buf.length,inetAddr,SNMP_TRAP_PORT);


    socket.send(packet);
    
    Trace.trace(TRACE_MASKT,"<- SnmpTrapSender.sendTrap(trap, "+addr+", "+community+")");
  }


  /** Sends an SnmpTrap to all registered TrapListeners.
   *
   * @param trap The SnmpTrap to send.
   *
   * @exception java.io.IOException If there are I/O problems.
   */
  public void sendTrap(SnmpTrap trap)
    throws java.io.IOException
  {
    Trace.trace(TRACE_MASKT,"-> SnmpTrapSender.sendTrap");
    // The packet is built once and reused. Only its address and port change per listener.
    byte[] buf = SNMPTrapSender.buildTrapPacket(trap,defaultCommunity);

    DatagramPacket packet = new DatagramPacket(buf,buf.length);

    ListIterator it = trapListeners.listIterator();
    SnmpTrapListener listener;

    while (it.hasNext())
    {
        listener = (SnmpTrapListener)it.next();

        Trace.trace(TRACE_MASKD,"listener was registered.. attempting to send trap");

        packet.setAddress(listener.getAddress());
        packet.setPort(listener.getPort());

        // An IOException ends the loop, so later listeners do not get the trap.
        socket.send(packet);
    }

    Trace.trace(TRACE_MASKT,"<- SnmpTrapSender.sendTrap");
  }


  /**
   * Sends a multiple SnmpTraps to all registered TrapListeners.
   *
   * @param traps The collection of SnmpTraps to send.
   *
   * @see com.ibm.hwmca.fw.snmp.SnmpTrap
   */
  public void sendTraps(List traps)
    throws java.io.IOException
  {
    Trace.trace(TRACE_MASKT,"-> SnmpTrapSender.sendTraps");
    // Each trap goes to every listener in list order. The first failure skips the remaining traps,
    // and a non-SnmpTrap element throws ClassCastException.
    ListIterator it = traps.listIterator();
    SnmpTrap trap;
    
    while (it.hasNext())
    {
        trap = (SnmpTrap)it.next();
        sendTrap(trap);
    }

    Trace.trace(TRACE_MASKT,"<- SnmpTrapSender.sendTraps");
  }


  /**
   * <p>This method builds an SNMP trap in the 
   * SNMP standard data format.
   *
   * @param trap The trap to be built.
   * @param community The SNMP community the trap is for.
   *
   * @return The data packet for this trap.
   */
  public static byte[] buildTrapPacket(SnmpTrap trap, String community)
  {
    return SNMPTrapSender.buildTrapPacket(trap,community);
  }


  /**
   * <p>This method sends a trap with the provided community string to every host
   * in the trap configuration file whose key list matches the provided key.
   *
   * @param trap The trap to send.
   * @param key A key to compare against the valid trap list.
   * @param community The community designator.
   *
   * @exception java.io.IOException If there is a problem with the trap send.
   */
  public static void sendTrapToConfiguredHosts(SnmpTrap trap,String key,String community)
    throws java.io.IOException
  {
    Trace.trace(TRACE_MASKT,"-> SnmpTrapSender.sendTrapToConfiguredHosts(["+trap+"], "+key+", "+community+")");

    File snmpTrapsFile = null;

    try
    {
      // The returned path is concatenated with the file name, so it must end with a separator.
      snmpTrapsFile = new File(BaseFileControl.getFilePath(SNMP_TRAPS_FILE)+SNMP_TRAPS_FILE);
    }
    catch (HException ex)
    {
      Trace.trace(TRACE_MASKF,ex);

      // The HException is only traced; the caller sees a plain IOException.
      throw new IOException("BaseFileControl.getFilePath("+SNMP_TRAPS_FILE+") failed.");
    }

    // A missing or unreadable file is an error. A readable file with no matching hosts only
    // traces.
    if(snmpTrapsFile.exists() && snmpTrapsFile.canRead())
    {
      Trace.trace(TRACE_MASKF,"SnmpTrapSender.sendTrapToConfiguredHosts: loading traps properties file.");

      FileInputStream fis = new FileInputStream(snmpTrapsFile);

      Properties props = new Properties();
      try
      {
        props.load(fis);
      }
      finally
      {
        // Closed even when load throws.
        fis.close();
      }

      // Property keys are host addresses. Values are lists of trap keys.
      ArrayList hosts = new ArrayList();
      Iterator it = props.entrySet().iterator();
      Map.Entry entry;
      String keyList;

      while(it.hasNext())
      {
        entry = (Map.Entry)it.next();
        keyList = (String)entry.getValue();

        // key is matched literally. A value matches if it contains the key as a whole entry,
        // for example "a,com.ibm.hwmca.z.snmp.SnmpTrap6,b".
        if(keyList.matches("(?s)(.*[^\\w.$])?"+Pattern.quote(key)+"([^\\w.$].*)?"))
        {
          Trace.trace(TRACE_MASKF,"SnmpTrapSender.sendTrapToConfiguredHosts: found matching key.. adding: "+entry.getKey());
          hosts.add(entry.getKey());
        }
      }


      if (!(hosts.isEmpty()))
      {
        it = hosts.iterator();

        while(it.hasNext())
        {
          String addr = (String)it.next();

          // Hosts are sent in Properties iteration order. A failure for one host stops sending to
          // the rest.
          sendTrap(trap,addr,community);
        }
      }
      else
      {
        Trace.trace(TRACE_MASKF,"SnmpTrapSender.sendTrapToConfiguredHosts: no hosts configured to receive this trap.");
      }
    }
    else
    {
      Trace.trace(TRACE_MASKF,"SnmpTrapSender.sendTrapToConfiguredHosts: Unable to read traps file.");

      throw new IOException("Unable to read trap configuration file.");
    }

    Trace.trace(TRACE_MASKT,"<- SnmpTrapSender.sendTrapToConfiguredHosts");
  }


  /**
   * Test Driver.
   */
  public static void main(String[] args)
    throws java.io.IOException
  {
    // Reads the traps file like any other caller and throws IOException if it is absent.
    SnmpTrap trap = new SnmpTrap("1.3.6.1.4.1.2.6.42",(short)16);

    trap.addVarBind(new SNMPTrap.VarBind("1.3.6.1.4.1.2.6.42.1","hello"));

    sendTrapToConfiguredHosts(trap,"com.ibm.hwmca.z.snmp.SnmpTrap6","public");
  }
}
