package com.ibm.hwmca.base.settings.network;

import com.ibm.hwmca.base.settings.network.config.DHCPServerRangeConfig;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.RootProcess;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class NetworkSettings implements PersistentData, Persistable
{

  //---------------------------------------------------------------------------
  // Fields
  //---------------------------------------------------------------------------
  
  private static String    DIRECTORY          = "/etc/sysconfig/network-scripts/";
  private static String    NETWORK_FILE       = "/etc/sysconfig/network";
  private static final File TEMP_DIR          = new File("/tmp/");
  
  private static String   ifconfigResults    = "";
  private static String   allFileContents    = "";
  private static String   networkFileResults = "";
  public List             networkIfs          = new ArrayList();  
  public boolean           []dhcpClient        = new boolean[0];
  
  public NetworkInfo networkInfo = new NetworkInfo();
  
  private static String [] SPEEDS = null;

  /**
   * Reads in IP settings for each network adapter installed.
   * 
   * @return a List of NetworkInterfaceInformation objects.
   */
  private List getIPSettings()
  {
    Trace.trace("XSETNETF", "-> NetworkSettings.getIPSettings()");

    ArrayList info = new ArrayList();
    List dhcpRanges = new ArrayList();
    
    try
    {
    	// The file contents are kept in static fields shared by all instances, and are re-read
    	// only while ifconfigResults is blank.
    	if (ifconfigResults.trim().equals("")) {
    		Trace.trace("XSETNETT", "ifconfig never run - run it now");
    		// build up a large string consisting of the combined contents of the
    		// /etc/sysconfig/network file along with every ifcfg file under
    		// /etc/sysconfig/network-scripts.
    		allFileContents = getInstalledCards();

    		networkFileResults = getFileContents(NETWORK_FILE, allFileContents);
    	}
    	else {
    		Trace.trace("XSETNETT", "ifconfig already run - use previous results");
    	}
      StringReader sr = new StringReader(ifconfigResults);
      BufferedReader in = new BufferedReader(sr);
      String ipaddr;
      String netmask;
      String ifname;
      boolean dhcpClient;
      boolean privateIf;
      String mediaSpeed;
      String driver; 

      boolean dhcpServer; 
      boolean inIf   = false;
      
      ipaddr      = "";
      netmask     = "";
      ifname      = "";
      String mac  = "";
      
      dhcpClient  = false;
      privateIf   = true;
      // Interfaces default to private only on the PHMC platform.
      if (!networkInfo.getPlatform().equals("PHMC"))
      {
        privateIf = false;
      }
      
      driver     = "";
      mediaSpeed = "";
      dhcpServer = false;

      while (true)
      {
        // Read the next line
        String line = in.readLine();
        
        // Interfaces are only added when the next "Link encap" header appears, so the last
        // interface in the output has to be added here or it would be lost.
        if (line == null)
        {
          // If we hit the end of the input, break out of the loop
          if (inIf)
          {
            // First, add the previous interface to our information structure
            dhcpClient  = getDhcpClientSetting(ifname, allFileContents); 
            
            // Each interface gets its own new, empty DHCP server range config.
            DHCPServerRangeConfig dhcpServerConfig = new DHCPServerRangeConfig();
	        NetworkInterfaceInformation netif = new NetworkInterfaceInformation(ipaddr, netmask, ifname, 
	        		mac, dhcpClient, privateIf, driver, mediaSpeed, dhcpServer, dhcpServerConfig, false, false);
	        Trace.trace("XSETNETF", "ADDING interface to the list: " + ipaddr + 
	        		" , " + netmask + "\n" + ifname + " , " + mac +  " , " + dhcpClient +" , " + 
	        		privateIf + "," + driver + "," + mediaSpeed + "," + dhcpServer );
	        info.add(netif);
          }
          break;
        }
        
        // Find "Link encap" in this line
        int pos = line.indexOf("Link encap");
        if (pos != -1)
        {
          StringTokenizer tokens = new StringTokenizer(line);
          
          //add on the previous interface to our information structure
          if (inIf)
          {
            dhcpClient  = getDhcpClientSetting(ifname, allFileContents); 
            
            DHCPServerRangeConfig dhcpServerConfig = new DHCPServerRangeConfig(); 
            
	        NetworkInterfaceInformation netif = new NetworkInterfaceInformation(ipaddr, netmask, ifname, 
	        		mac, dhcpClient, privateIf, driver, mediaSpeed, dhcpServer, dhcpServerConfig, false, false);
	        Trace.trace("XSETNETF", "Adding interface to the list: " + ipaddr + 
	        		" , " + netmask + "\n" + ifname + " , " + mac +  " , " + dhcpClient +" , " + 
	        		privateIf + "," + driver + "," + mediaSpeed + "," + dhcpServer);
	        info.add(netif);  
          }
          //grab the interface name
          ifname = tokens.nextToken();
          Trace.trace("XSETNETD", "ifname = [" + ifname + "]");
          // Only eth* and tr* interfaces are tracked; any other name, such as lo, clears inIf so
          // its address lines are skipped until the next header.
          if ( ifname.startsWith("eth") || ifname.startsWith("tr") ) {
            //reset the values for the new interface
            ipaddr     = "";
            netmask    = "";
            mac        = "";
            inIf       = true;
          }
          else
          {
            ifname     = "";
            inIf       = false;
          }
        }
        // The header line itself also reaches these checks, so an HWaddr on the "Link encap" line
        // is picked up for the new interface.
        if (inIf)
        {
          //look for IP Address
          if ( (pos = line.indexOf("inet addr:")) != -1)
          {
            int len     = 10;
            int lastpos = line.indexOf(" ", pos + len);
            if (lastpos != -1)
            {
              ipaddr = line.substring(pos + len, lastpos);
            }
            else
            {
              ipaddr = line.substring(pos + len);
            }
            Trace.trace("XSETNETD", "Found IP Address = " + ipaddr);
          }

          //look for netmask
          if ( (pos = line.indexOf("Mask:")) != -1)
          {
            // 5 is the length of "Mask:". A mask at the end of the line runs to the end of the
            // string.
            int len     = 5;
            int lastpos = line.indexOf(" ", pos + len);
            if (lastpos != -1)
            {
              netmask = line.substring(pos + len, lastpos);
            }
            else
            {
              netmask = line.substring(pos + len);
            }
            Trace.trace("XSETNETD", "Found netmask = " + netmask);
          }

          //look for the MAC address
          if ( (pos = line.indexOf("HWaddr ")) != -1)
          {
            // 7 is the length of "HWaddr ". For "00:1A:2B:3C:4D:5E" the colons are dropped below,
            // giving "001A2B3C4D5E".
            int len     = 7;
            int lastpos = line.indexOf(" ", pos + len);
            String mac1;
            if (lastpos != -1)
            {
              mac1 = line.substring(pos + len, lastpos);
            }
            else
            {
              mac1 = line.substring(pos + len);
            }
            // strip the ':' separators
            StringTokenizer mactokens = new StringTokenizer(mac1, ":");
            mac = "";
        	while(mactokens.hasMoreElements()) {
            	mac=mac+mactokens.nextToken();
            }
            Trace.trace("XSETNETD", "Found mac address = " + mac);
          }
          
        }
      }
    }
    catch (IOException e)
    {
      System.out.println("caught IOException: " + e);
      e.printStackTrace();
    }

    // If reading the firewall config fails, the remaining interfaces get no rules, but the
    // interface list is still returned.
    try
    {
      Trace.trace("XSETNETF", "Reading firewall settings...");
      FirewallAdmin fwAdmin = FirewallAdmin.getFirewallAdmin();
      for (Iterator it = info.iterator(); it.hasNext();)
      {
        NetworkInterfaceInformation netif = (NetworkInterfaceInformation)it.next();
        Trace.trace("XSETNETF", "Reading firewall settings for netif=" + netif);
        fwAdmin.readConfigFile(netif.getIfname(), true);
        List rules = fwAdmin.getNetAppFirewallRules(netif.getIfname());
        netif.setFirewallRules( rules );
      }
    }
    catch (FirewallAdminException e)
    {
      Trace.trace("XSETNETF", e);
    }
    catch (IOException e)
    {
        Trace.trace("XSETNETF", e);
    }

    // carry over the settings of the previously known interfaces
    int numLansBefore = networkIfs.size();
    int numLansNow = info.size();
    int i, j=0;
    Trace.trace("XSETNETT", "numLansBefore = " + numLansBefore + "; numLansNow = " + numLansNow);
    
    // Settings are carried over by position, not by interface name: the i-th old entry overwrites
    // the flags and media speed of the i-th new one, and pairing stops at the shorter list, so
    // extra new interfaces keep their parsed values.
    for (i = 0; (i < numLansBefore && j < numLansNow); i++, j++) {
    	NetworkInterfaceInformation netif = (NetworkInterfaceInformation)networkIfs.get(i);
         NetworkInterfaceInformation infoNetif = (NetworkInterfaceInformation)info.get(j);
	     infoNetif.setConfigured(netif.isConfigured());
	     infoNetif.setPrivateIf(netif.isPrivateIf());
	     infoNetif.setDhcpServer(netif.isDhcpServer());
	     infoNetif.setDhcpClient(netif.isDhcpClient());
	     infoNetif.setMediaSpeed(netif.getMediaSpeed());
	     info.set(j, infoNetif);
    } 
    Trace.trace("XSETNETF", "<- NetworkSettings.getIPSettings()");
    return info;
  }

  /**
   * Executes a given script and returns the output.
   * 
   * @param script  The script to execute in string array format.
   *                
   * @returns       The output from running the script.
   */
  private String executeScript(final String[] script)
  {
    Trace.trace("XSETNETT", "\nexecuteScript->");
    String cmdResults = new String("");
    String errorResults = new String("");
    try
    {
      Process pid = RootProcess.startProgram(script);      
      BufferedReader in = new BufferedReader( new InputStreamReader( pid.getInputStream() ) );
      while (true)
      {
        String line = in.readLine();
        if (line == null)
        {
          // If we hit the end of the input, break out of the loop
          break;
        }
        Trace.trace("XSETNETF", "Output: line = " + line);
        // Only standard output is returned. Standard error is read after it and only traced, and
        // any failure returns whatever output was collected so far.
        cmdResults += line + "\n";
      }
      
      //look for errors
      BufferedReader inError = new BufferedReader(new InputStreamReader(pid.getErrorStream()));
      while (true)
      {
        String errorLine = inError.readLine();
        if (errorLine == null)
        {
          // If we hit the end of the input, break out of the loop
          break;
        }
        Trace.trace("XSETNETF", "\nERROR: line = " + errorLine);
        errorResults += " " + errorLine;
      }
    }
    catch (IOException e)
    {
      System.out.println("caught IOException: " + e.getMessage());
      e.printStackTrace();
    }
    catch (Throwable e)
    {
      System.out.println("caught Exception: " + e.getMessage());
      e.printStackTrace();
    }
    return cmdResults;
  }

  /**
   * Reads one or more files using the catNetworkFiles script
   * 
   * @return the output of the script.
   */
  private String readMultipleFileContents( ArrayList fileNames )
  {
    Trace.trace("XSETNETT", "readMultipleFileContents->");
    String[] files = new String[fileNames.size()+1]; 
    ListIterator iterator = fileNames.listIterator();
    String commandResults = new String("");
    // Element 0 is the script name and the file names follow, hence size()+1. An empty list runs
    // the script with no arguments.
    files[0] = "catNetworkFiles"; // script to run; the file names follow
    int i = 1; 
    while (iterator.hasNext())
    {
      files[i] = (String) iterator.next();
      i++;
    }
    commandResults = executeScript(files);
    Trace.trace("XSETNETT", "readMultipleFileContents<-");
    return(commandResults);
  }

  
  /**
   * Return command string array for commands that require '|' characters
   * 
   * @return string array containing command
   */
 private String[] getCommandArray(String inCommand)
 {
    Trace.trace("XSETNETT", "getCommandArray -> will execute command [" + inCommand.toString() + "]");
    String commandArray[] = new String[3];
    // Running through bash -c lets the shell interpret pipes in the command string.
    commandArray[0]="bash";
    commandArray[1]="-c";
    commandArray[2]=inCommand;
    return(commandArray);
 }
 
  /**
   * Return contents of a file
   * 
   * @return string containing file contents
   */
  private String getFileContents(String fileName, String allFileContents) {
	   String contents = "";
	   String startLine = new StringBuffer().append("FILE NAME:***").append(fileName).
        append("***").toString();
	   // The marker ends with "***", so looking up ifcfg-eth1 cannot match the section for
	   // ifcfg-eth10. An unknown file gives "".
	   int startIdx = allFileContents.indexOf(startLine);
	   if (startIdx != -1)
	   {
	      startIdx = startIdx + startLine.length() + 1;
	      int endIdx = allFileContents.indexOf("FILE NAME:***", startIdx);
	      if (endIdx == -1)
	      {
	           // This is the last file in the string - end at the end of
	           // the String variable
	           endIdx = allFileContents.length();
	      }
	      contents = allFileContents.substring(startIdx, endIdx);
	   }
	   Trace.trace("XSETNETT", "Contents of file [" + fileName + "]: [\n" + contents +
	   "]\n");
	   return contents;
  }

 /**
  * Returns whether DHCP is specified in the ifcfg file of the interface;
  * true if BOOTPROTO is not set
  * 
  * @return boolean for dhcpClient setting
  */
  private boolean getDhcpClientSetting(String ifname, String allFileContents) {
	  boolean dhcp = false;
	  String dhcpClient;
	  
	  String tmp = getFileContents(DIRECTORY + "ifcfg-" + ifname, allFileContents);  
	  int index = tmp.indexOf("BOOTPROTO");
	  // A missing BOOTPROTO, including a missing ifcfg file, counts as DHCP. When present,
	  // everything after the first "=" is searched for "dhcp", so BOOTPROTO=dhcp and
	  // BOOTPROTO="dhcp" are both true.
	  if (index != -1) 
	  {
			  dhcpClient = tmp.substring(tmp.indexOf("BOOTPROTO"));
			  dhcpClient = dhcpClient.substring(dhcpClient.indexOf("=") + 1).trim();
			  
			  if (dhcpClient.indexOf("dhcp") != -1)
			  {
			      dhcp = true;
			  }
			  Trace.trace("XSETNETF", "BOOTPROTO = " + dhcpClient + "; dhcpClient set to [" + dhcp + "]");
	  }
	  else {
		  dhcp = true;
		  Trace.trace("XSETNETF", "BOOTPROTO not found; dhcp set to [" + dhcp + "]");
	  }
	  return dhcp;
  }
  
 /**
  * Retrieves value associated with a given key
  * 
  * @return String for the desired value
  */
  private String getValue(String key, String fileName) {
	  String value = "";

	  String tmp = fileName;

      // The second argument is the text searched, not a file to open. The first occurrence of key
      // wins, and the value runs from the next "=" to the end of that line, with one leading and
      // one trailing quote removed: KEY="abc" gives abc. A missing key gives "".
      int index = tmp.indexOf(key);
	  if (index != -1) 
	  {
		  value = tmp.substring(index);
		  if (value.indexOf("\n") != -1)
		  {
			  value = value.substring(value.indexOf("=") + 1, value.indexOf("\n")).trim();
		  }
		  else
		  {
			  value = value.substring(value.indexOf("=") + 1).trim();
		  }
		  if ( value.startsWith("\"") || value.startsWith("'") ) {
			  value = value.substring(1);
		  }
		  if (value.endsWith("\"") || value.endsWith("'") ) {
			  value = value.substring(0, value.length() - 1);
		  }
		  Trace.trace("XSETNETF", key + " =  [" + value.trim() + "]");                 
	  }                                                        
	  else {                                                   
		  Trace.trace("XSETNETF", key + " not found; " + value + " set to [" + value + "]");
	  } 
	  return value.trim();
  }

  /**
   * Compares old and new contents of one file as Strings
   * If different, puts new contents in a temporary file
   * to be copied over later
   */
  private void prepareFileRewrite(String fileName, String newContents, String oldContents,
		  ArrayList filesToCopy, ArrayList filesToDelete) throws IOException {
	  // Both sides are trimmed so whitespace-only differences do not trigger a rewrite. The temp
	  // file gets a single trailing newline.
	  newContents = newContents.trim();
	  oldContents = oldContents.trim();
	  if ( newContents.equals(oldContents) == false )
	  {
		  //file contents are different - need to rewrite file
		  Trace.trace("XSETNETF", fileName + " Contents DIFFERENT!");
		  Trace.trace("XSETNETF", "  OldContents = [\n" + oldContents + "]\n");
		  Trace.trace("XSETNETF", "  Replace with: [\n" + newContents + "]\n");
		  File tmpf = File.createTempFile("tmp", "", TEMP_DIR);
		  FileWriter fw = new FileWriter(tmpf);
		  BufferedWriter bw = new BufferedWriter(fw);
		  bw.write(newContents + "\n");
		  bw.close();
		  // Each entry is {temp path, target path} for a later copy; the temp file is also listed
		  // so it can be deleted afterwards. Nothing is added when the contents match.
		  String filePairs[] = new String[2];
		  filePairs[0] = tmpf.getPath();
		  filePairs[1] = fileName;
		  filesToCopy.add(filePairs);
		  filesToDelete.add(tmpf);
	  }
	  else {
		  Trace.trace("XSETNETF", fileName + " Contents UNCHANGED!");		  
	  }

  }
  
  public static synchronized String[] getSpeeds() {
	  final String bundleName = "com.ibm.hwmca.base.settings.network.res.NetworkRes";
	  // SPEEDS is rebuilt on every call, so labels follow the locale of the current user context.
	  // The array index is the stored media speed code used by getCorrectedMediaSpeed.
	  SPEEDS = new String[7];

	  try {
			// check if resource bundle exists
		  ResourceBundle.getBundle(bundleName);

		      Locale serverLoc = Locale.getDefault();
		      UserContext userContext = UserContext.getCurrentUserContext();
		      Locale clientLoc = userContext.getLocale();
		      
		      SPEEDS[0] = new LocalizableText(bundleName, "IPAddressPanel.Value1.VALUE").toString(clientLoc);
		      SPEEDS[1] = new LocalizableText(bundleName, "IPAddressPanel.Value2.VALUE").toString(clientLoc);
		      SPEEDS[2] = new LocalizableText(bundleName, "IPAddressPanel.Value3.VALUE").toString(clientLoc);
		      SPEEDS[3] = new LocalizableText(bundleName, "IPAddressPanel.Value4.VALUE").toString(clientLoc);
		      SPEEDS[4] = new LocalizableText(bundleName, "IPAddressPanel.Value5.VALUE").toString(clientLoc);
		      SPEEDS[5] = new LocalizableText(bundleName, "IPAddressPanel.Value6.VALUE").toString(clientLoc);
		      SPEEDS[6] = new LocalizableText(bundleName, "IPAddressPanel.Value7.VALUE").toString(clientLoc);
		      
	    	  Trace.trace("XSETNETT", "Server Locale: " + serverLoc.toString() + "; ClientLocale = " + clientLoc);

			  Trace.trace("XSETNETT", "getSpeeds w/ResourceBundle: SPEEDS[0] = " + SPEEDS[0]);
			  
	  } catch (MissingResourceException e) {
			  // resource bundle does not exist, display without internationalization
		  Trace.trace("XSETNETF", "NetworkSettings unable to retrieve medias speeed pulldown labels from ResourceBundle " + bundleName);
		  SPEEDS[0] = "Autodetection";
		  SPEEDS[1] = "10Mbps Half Duplex";
		  SPEEDS[2] = "10Mbps Full Duplex";
		  SPEEDS[3] = "100Mbps Half Duplex";
		  SPEEDS[4] = "100Mbps Full Duplex";
		  SPEEDS[5] = "1000Mbps Half Duplex";
		  SPEEDS[6] = "1000Mbps Full Duplex";			  
  		  Trace.trace("XSETNETT", "getSpeeds NO ResourceBundle: SPEEDS[0] = " + SPEEDS[0]);
	  }
	  return SPEEDS;
  }
  
  public static synchronized String getCorrectedMediaSpeed(String ms, boolean isGetIPSettings) {
	  Trace.trace("XSETNETT", "-> getCorrectedMediaSpeed: " + isGetIPSettings);
	  // Refreshes the shared SPEEDS array; both methods are static synchronized, so the refresh
	  // and the lookup are not interleaved with another caller.
	  getSpeeds();
	  String tms = ms;
	  int i;
	  if (!isGetIPSettings) {
		  tms = "0";
		  // Label to index: the label must match a SPEEDS entry exactly in the current user's
		  // locale. A blank or unknown label gives "0", the first entry.
		  for (i=0; i < SPEEDS.length; ++i) {
			  if (ms.trim().length() <= 0) {
				  tms = "0";
				  break;
			  } else {
				  Trace.trace("XSETNETT", "ms = [" + ms + "]; SPEEDS[" + i + "] = " + SPEEDS[i]);
				  if (ms.equals(SPEEDS[i])) {
					  tms = Integer.toString(i); 
					  break;
				  }
			  }
		  }
	  } else {
		  // Index to label: "3" gives the fourth entry, for example "100Mbps Half Duplex" without
		  // the bundle. A non-numeric value is returned unchanged.
		  try {
			  i = Integer.parseInt(ms);
			  tms = SPEEDS[i];
		  } catch (NumberFormatException e) {
			  // not a number
		  }
	  }
  		Trace.trace("XSETNETT", "<- getCorrectedMediaSpeed: was " + ms + "; now " + tms);
  		return tms;
  }
  
}
