package com.ibm.hwmca.base.saverestore;

import com.ibm.hwmca.base.settings.network.NetworkInfo;
import com.ibm.hwmca.base.settings.network.NetworkInterfaceInformation;
import com.ibm.hwmca.base.settings.network.NetworkSettings;
import com.ibm.hwmca.fw.upgrddat.MigrateOS2Data;
import com.ibm.hwmca.fw.upgrddat.UpgradeData;
import com.ibm.hwmca.fw.upgrddat.UpgradeDataException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The UpgradeNetworkSettings class provides the implementation for
 * restoring network settings from upgrade data.
 *
 */
public class UpgradeNetworkSettings implements UpgradeData, MigrateOS2Data {

    private static final String TRACE_MASKT = "XSETUNST";
    private static final String TRACE_MASKF = "XSETUNSF";
    private static final String TRACE_MASKD = "XSETUNSD";

    /**
     * This holds the NetworkInfo fetched at the start of each restore call, and it is applied at
     * the end of the call.
     */
    private NetworkInfo networkInfo = new NetworkInfo();
    private List ifs = new ArrayList();
    /**
     * netif0 and netif1 stand for slots 0 and 1 of the interface list fetched from
     * NetworkSettings.
     */
    private NetworkInterfaceInformation netif0 = new NetworkInterfaceInformation();
    private NetworkInterfaceInformation netif1 = new NetworkInterfaceInformation();
    private boolean switchOldAddrs = false;
    private boolean switchNewCards = false;
      

     /**
     * String values for data transferred to the HMC from the OS/2 system.
     */
    public static final String os2PuName = "XMRC_BASE_PU_NAME";
    /**
     * These keys are compared exactly against the field name passed to restoreOS2Data.
     */
    public static final String os2IpNames = "XMRC_INTERNET_ADDR";
    public static final String os2NetmaskNames = "XMRC_NETWORK_MASK";

    /**
     * String values for data transferred to the HMC from the old NT system.
     */
    public static final String setupCmd = "setup.cmd"; // Not used in OS2
    /**
     * These file names are matched against the end of the stream name in restoreUpgradeData.
     */
    public static final String actzroutCmd = "actzrout.cmd"; // Not used in OS2
    public static final String resolv2 = "resolv2"; // Not used in OS2

    /**
     * Return values to report any errors found during a save or restore operation.
     */
    public static final short HMC_UPGRADE_NETWORKSETTINGS_RESTORE_ERROR = (short) 0x9001;
    public static final short HMC_UPGRADE_NETWORKSETTINGS_RESTOREOS2_ERROR = (short) 0x9002;

    // @START_METHOD_HEADER
    /**
     * Default constructor.
     */
    public UpgradeNetworkSettings() {

    } // The default constructor
    // @END_METHOD_HEADER

    // @START_METHOD_HEADER
    /*
     *  Implementation of UpgradeData interface.
     */

    /**
     * Retrieve the Upgrade Data version.
     *
     * @Function---------- getUpgradeDataVersion
     *
     * @param (none)
     *
     * @return String -- The Version of UpgradeData supported, i.e. 1.0
     *
     * @Exception---- thrown if Upgrade Data version cannot be retrieved.
     */
    public String getUpgradeDataVersion() throws UpgradeDataException {
        // The version is fixed; the save side writes nothing.
        return "1.0"; // Version of UpgradeData supported.
    } // getUpgradeDataVersion
    // @END_METHOD_HEADER

    // @START_METHOD_HEADER
    /**
     * Save the Upgrade Data.
     *
     * @Function---------- saveUpgradeData
     *
     * @param  StreamNameOut -- The output stream
     *
     * @return (none)
     *
     * @Exception----  Exception thrown if data cannot be saved properly
     */
    public void saveUpgradeData(OutputStream StreamNameOut) throws UpgradeDataException {
       // No save required for these values.

    } // saveUpgradeData
    // @END_METHOD_HEADER

    // @START_METHOD_HEADER
    /**
     * Restore the Upgrade Data
     *
     * @Function---------- restoreUpgradeData
     *
     * @param inStream -- From which is the data is restored
     * @param name     -- Name of the stream
     *
     * @return (none)values restored
     *
     * @Exception  --  Thrown if data cannot be restored properly
     */
    public void restoreUpgradeData(InputStream inStream, String name) throws UpgradeDataException {
        Trace.trace(TRACE_MASKT, "-> UpgradeNetworkSettings.restoreUpgradeData(" + name + ")");
        try {
           /* Get the object from the stream */
           int streamSize = inStream.available();
           // The buffer is sized from available(). An empty stream gives a zero-length buffer,
           // read() returns 0, no lines are parsed, and the current NetworkInfo is still applied
           // at the end.
           byte buffer [] = new byte [ streamSize ];

           int bytesRead = inStream.read(buffer);
           Trace.trace(TRACE_MASKF, "Bytes read = " + bytesRead);
           // The whole stream must arrive in one read() call. A short read is treated as a
           // critical data error. The exception thrown here is itself caught below and wrapped
           // again.
           if (bytesRead != streamSize) {
               Trace.trace(TRACE_MASKF, "Exception, Bytes read mismatch");
               UpgradeDataException exc = new UpgradeDataException("Bytes read exception, mismatch from inputstream.");
               exc.setCriticalDataError();
               throw exc;
           } 

           networkInfo = getNSNetworkInfo();
           ifs = getNSNetworkInterfaceInformation();
           // These are the vectors held by the current NetworkInfo. Routes parsed below are
           // appended after the existing entries, and duplicates are not checked.
           Vector TTypeVector = networkInfo.getTypeVector();
           Vector TDestinationVector = networkInfo.getDestinationVector();
           Vector TGatewayVector =  networkInfo.getGatewayVector();
           Vector TSubnetMaskVector = networkInfo.getSubnetMaskVector();

           // This decodes with the platform default charset. The keywords searched for below are
           // ASCII.
           String streamRead = new String(buffer); // Convert byte array to string  
           StringReader sr = new StringReader(streamRead);
           BufferedReader in = new BufferedReader(sr);
           StringTokenizer tokens = new StringTokenizer(""); // reset tokens to null string
           boolean inIf = false;
           String lanAddr1 = "";
           String netMask1 = "";
           String type = "";
           String destination = "";
           String gateway = "";
           String subnetMask = "";
           String domain = "";
           String nameserver = "";
           Vector dnsServers = new Vector();

           // The file type is chosen by name suffix. A name matching none of the three suffixes
           // parses nothing, but the current NetworkInfo is still applied at the end.
           if (name.endsWith(setupCmd)) { // Process setup.cmd file
               Trace.trace(TRACE_MASKT, "-> Process setupCmd");
               String line;
               try {
                   do {
                       line = in.readLine(); // Returns null if end of stream
                       if (line != null) {
                          Trace.trace(TRACE_MASKF, "line read = " + line);
                          // This line is only checked for lan1. A line containing both "ifconfig
                          // lan1" and "route" is handled only as lan1.
                          int pos = line.indexOf("ifconfig lan1"); // Check for second interface if present
                          if (pos != -1) {
                              tokens = new StringTokenizer(line);
                              String parm = tokens.nextToken().toUpperCase();
                              // A line is skipped only when its first token is REM, in any case.
                              // REM appearing later on the line has no effect.
                              if (parm.toUpperCase().equals("REM")) { // Commented out line, do nothing
                                 Trace.trace(TRACE_MASKF, "Skip lan1; it's only a comment");
                              } else {
                                  // lan1 values are only used when at least two cards exist. Cards
                                  // beyond the second are never touched.
                                  if (ifs.size() > 0) {
                                     netif0 = ((NetworkInterfaceInformation) ifs.get(0));
                                     int newType0 = netif0.getAdapterType();
                                     if (ifs.size() > 1) {
                                        netif1 = ((NetworkInterfaceInformation) ifs.get(1));
                                        int newType1 = netif1.getAdapterType();
                                        Trace.trace(TRACE_MASKT, "Two cards found; type0 = " + newType0 + " ;type1 = " + newType1);
                                        boolean netMaskFound = false;
                                        // The scan stops at the first NETMASK. Any tokens after it
                                        // on the same line are not read, so a second LAN1 later on
                                        // the line is ignored.
                                        while (tokens.hasMoreTokens() && (!netMaskFound)) { // There are tokens - page through them looking for lan1 & netmask
                                           parm = tokens.nextToken().toUpperCase();
                                           if (parm.equals("LAN1")) { // Found lan1 parm
                                              // If LAN1 is the last token, nextToken throws
                                              // NoSuchElementException. The outer catch turns that
                                              // into a critical UpgradeDataException, and nothing
                                              // from the rest of the file is applied.
                                              lanAddr1 = tokens.nextToken();
                                              Trace.trace(TRACE_MASKF, "lanAddr1 = " + lanAddr1);
                                              // A card with adapter type 1 keeps the old first
                                              // address, so lan1 goes to the other card. Example:
                                              // with types (1,2), lan1 goes to netif1; with (2,1),
                                              // it goes to netif0; with neither type 1, it goes to
                                              // netif1.
                                              if (newType0 == 1) {
                                                 netif1.setIpAddress( InetAddress.getByName(lanAddr1));
                                                 Trace.trace(TRACE_MASKF, "Netif0 is 1st T/R ; ");
                                                 Trace.trace(TRACE_MASKF, "Set netif1 to " + lanAddr1);
                                              } else if (newType1 == 1) {
                                                 netif0.setIpAddress( InetAddress.getByName(lanAddr1));
                                                 Trace.trace(TRACE_MASKF, "Netif1 is 1st T/R ; ");
                                                 Trace.trace(TRACE_MASKF, "Set netif0 to " + lanAddr1);
                                              } else { // No T/R card; lan1 goes to the second card.
                                                 netif1.setIpAddress( InetAddress.getByName(lanAddr1));
                                                 Trace.trace(TRACE_MASKF, "No T/R found; ");
                                                 Trace.trace(TRACE_MASKF, "Netif1 set to " + lanAddr1);
                                              } // If on T/R lan card
                                           } else if (parm.equals("NETMASK")) { // Found netmask parm
                                              netMask1 = tokens.nextToken();
                                              Trace.trace(TRACE_MASKF, "netMask1 = " + netMask1);
                                              if (newType0 == 1) {
                                                 netif1.setNetworkMask( InetAddress.getByName(netMask1));
                                              } else if (newType1 == 1) {
                                                 netif0.setNetworkMask( InetAddress.getByName(netMask1));
                                              } else { // No T/R card; lan1 goes to the second card.
                                                 netif1.setNetworkMask( InetAddress.getByName(netMask1));
                                              } // If on T/R lan card
                                              netMaskFound = true;
                                           } // If parm is netmask
                                        } // While there are more tokens                      
                                        // The interface list is written back here, once per lan1
                                        // line that is processed. Route and domain changes are
                                        // only applied at the end, by putNSNetworkInfo.
                                        putNSNetworkInterfaceInformation(ifs);
                                     } // There are two lan cards
                                     else { // no second lan card found - ignore lan1 parms
                                        Trace.trace(TRACE_MASKF, "lan1 parm provided, but no 2nd lan card; ignore.");
                                     } // if 2 lan cards; handle the second
                                  } // If there is an interface
                              } // If lan1 not commented out
                          } else { // route parm to process
                             pos = line.indexOf("route");
                             if (pos != -1) {
                                tokens = new StringTokenizer(line);
                                String parm = tokens.nextToken().toUpperCase();
                                if (parm.toUpperCase().equals("REM")) { // Commented out line, do nothing
                                   Trace.trace(TRACE_MASKF, "Route was commented out; ignore");
                                } else {
                                   // These are reset per line so one route's values never carry
                                   // into the next.
                                   type = "";
                                   destination = "";
                                   gateway = "";
                                   subnetMask = "";
                                   while (tokens.hasMoreTokens()) { // There are tokens - page through them looking for add & values
                                       parm = tokens.nextToken().toUpperCase();
                                       if (parm.equals("ADD")) { // Found add parm, get values
                                          type = tokens.nextToken(); // NT has default-host, default-net or host or net
                                          pos = type.indexOf("-"); // Any commented out line is already excluded, need default remaining
                                          if (pos !=  -1) type = type.substring(pos+1); // Find the hyphen and trim to remaining word
                                          // nextToken never returns an empty token, so
                                          // substring(0,1) has a character to work on. Example:
                                          // "net" becomes "Net", and "default" becomes "Default".
                                          type = type.substring(0,1).toUpperCase() + type.substring(1); // Cap the first letter only
                                          Trace.trace(TRACE_MASKF, "type = " + type);
                                          // A default route has only a gateway after the type.
                                          // Every other type reads destination, gateway and, if
                                          // present, one more token.
                                          if (type.toUpperCase().equals("DEFAULT")) { // process differently if value is a default parm
                                             gateway = tokens.nextToken();
                                             Trace.trace(TRACE_MASKF, "gateway = " + gateway);
                                          } else {
                                             destination = tokens.nextToken();
                                             Trace.trace(TRACE_MASKF, "destination = " + destination);
                                             gateway = tokens.nextToken();
                                             Trace.trace(TRACE_MASKF, "gateway = " + gateway);
                                             // If no token follows the gateway, subnetMask stays "".
                                             // The token counts as a netmask keyword if it
                                             // contains NETMASK anywhere, for example "-netmask".
                                             // If it does not, that token is consumed and
                                             // subnetMask stays "".
                                             parm = tokens.hasMoreTokens() ? tokens.nextToken().toUpperCase() : "";

                                             if (parm.indexOf("NETMASK") != -1) { // Found netmask parm
                                                subnetMask = tokens.nextToken();
                                                Trace.trace(TRACE_MASKF, "subnetMask = " + subnetMask);
                                             } // If parm is netmask
                                          } // If type is default
                                          // Every ADD appends exactly one entry to each of the
                                          // four vectors, so the same index describes one route in
                                          // all of them. For a default route, destination and
                                          // subnetMask stay "".
                                          TTypeVector.add(type);
                                          TDestinationVector.add(destination);
                                          TGatewayVector.add(gateway);
                                          TSubnetMaskVector.add(subnetMask);
                                       } // If parm is add
                                   } // While there are more tokens
                                   // The same vector objects are set back after each route line.
                                   // Setting them after every line keeps NetworkInfo current even
                                   // if a later line throws.
                                   networkInfo.setTypeVector(TTypeVector);
                                   networkInfo.setDestinationVector(TDestinationVector);
                                   networkInfo.setGatewayVector(TGatewayVector);
                                   networkInfo.setSubnetMaskVector(TSubnetMaskVector);
                                } // If route is commented out 
                             } // If this is a route line
                          } // if contains lan1 else route
                       } // if line is not null
                   } while (line != null);
               } catch (IOException e) {
                   // An IOException stops parsing this file. Everything parsed so far is still
                   // applied at the end.
                   System.out.println("caught IOException: "+e);
                   e.printStackTrace();
               }
           } else if (name.endsWith(actzroutCmd)) { // Process actzrout.cmd file
               Trace.trace(TRACE_MASKT, "-> Process actzroutCmd");
               // This file has the same route statements as setup.cmd,
               // so it uses almost the same parser as that file.
               String line;
               try {
                   do {
                       line = in.readLine(); // Returns null if end of stream
                       if (line != null) {
                          Trace.trace(TRACE_MASKF, "line read = " + line);
                          int pos = line.indexOf("route");
                          if (pos != -1) {
                              tokens = new StringTokenizer(line);
                              String parm = tokens.nextToken().toUpperCase();
                              if (parm.toUpperCase().equals("REM")) { // Commented out line, do nothing
                                 Trace.trace(TRACE_MASKF, "Route was commented out; ignore");
                              } else {
                                  type = "";
                                  destination = "";
                                  gateway = "";
                                  subnetMask = "";
                                  while (tokens.hasMoreTokens()) { // There are tokens - page through them looking for add & values
                                      parm = tokens.nextToken().toUpperCase();
                                      if (parm.equals("ADD")) { // Found add parm, get values
                                         type = tokens.nextToken(); // NT has default-host, default-net or host or net
                                         pos = type.indexOf("-"); // Any commented out line is already excluded, need default remaining
                                         if (pos !=  -1) type = type.substring(pos+1); // Find the hyphen and trim to remaining word
                                         type = type.substring(0,1).toUpperCase() + type.substring(1); // Cap the first letter only
                                         Trace.trace(TRACE_MASKF, "type = " + type);
                                         if (type.toUpperCase().equals("DEFAULT")) { // process differently if value is a default parm
                                            gateway = tokens.nextToken();
                                            Trace.trace(TRACE_MASKF, "gateway = " + gateway);
                                         } else {
                                            destination = tokens.nextToken();
                                            Trace.trace(TRACE_MASKF, "destination = " + destination);
                                            gateway = tokens.nextToken();
                                            Trace.trace(TRACE_MASKF, "gateway = " + gateway);
                                            parm = tokens.nextToken().toUpperCase();

                                            if (parm.indexOf("NETMASK") != -1) { // Found netmask parm
                                               subnetMask = tokens.nextToken();
                                               Trace.trace(TRACE_MASKF, "subnetMask = " + subnetMask);
                                            } // If parm is netmask
                                         } // If type is default
                                         TTypeVector.add(type);
                                         TDestinationVector.add(destination);
                                         TGatewayVector.add(gateway);
                                         TSubnetMaskVector.add(subnetMask);
                                      } // If parm is add
                                  } // While there are more tokens
                                  networkInfo.setTypeVector(TTypeVector);
                                  networkInfo.setDestinationVector(TDestinationVector);
                                  networkInfo.setGatewayVector(TGatewayVector);
                                  networkInfo.setSubnetMaskVector(TSubnetMaskVector);
                              } // If route is commented out 
                          } // if contains route
                       } // if line is not null
                   } while (line != null);
               } catch (IOException e) {
                   System.out.println("caught IOException: "+e);
                   e.printStackTrace();
               }
           } else if (name.endsWith(resolv2)) { // Process resolv2 file
               Trace.trace(TRACE_MASKT, "-> Process resolv2");
               String line;
               try {
                   do {
                       line = in.readLine(); // Returns null if end of stream
                       if (line != null) {
                          Trace.trace(TRACE_MASKF, "line read = " + line);
                          // domain is tested before nameserver, so a line containing both words is
                          // handled only as a domain line.
                          int pos = line.indexOf("domain"); // Check for domain parm 
                          if (pos != -1) {
                              tokens = new StringTokenizer(line);
                              String parm = tokens.nextToken().toUpperCase();
                              if (parm.toUpperCase().equals("REM")) { // Commented out line, do nothing
                                 Trace.trace(TRACE_MASKF, "domain was commented out; ignore");
                              } else {
                                 // parm stays DOMAIN once it is found, so every remaining token is
                                 // taken in turn and the last one wins. Example: "domain a b"
                                 // leaves the domain name as "b".
                                 while (tokens.hasMoreTokens()) { // There are tokens - page through them looking for domain
                                   if (parm.equals("DOMAIN")) { // Found domain parm, get value
                                      domain = tokens.nextToken();
                                      Trace.trace(TRACE_MASKF, "domain = " + domain);
                                      networkInfo.setDomainName(domain); // Update network object
                                   } else {
                                      parm = tokens.nextToken().toUpperCase();
                                   } // If parm is domain
                                 } // While there are more tokens
                              } // If domain is commented out
                          } else { // nameserver parm to process
                             pos = line.indexOf("nameserver"); // Check for nameserver parm 
                             if (pos != -1) {
                                tokens = new StringTokenizer(line);
                                String parm = tokens.nextToken().toUpperCase();
                                if (parm.toUpperCase().equals("REM")) { // Commented out line, do nothing
                                   Trace.trace(TRACE_MASKF, "nameserver was commented out; ignore");
                                } else {
                                   while (tokens.hasMoreTokens()) { // There are tokens - page through them looking for nameserver
                                      if (parm.equals("NAMESERVER")) { // Found nameserver parm, get value
                                         nameserver = tokens.nextToken();
                                         Trace.trace(TRACE_MASKF, "nameserver = " + nameserver);
                                         dnsServers.add(nameserver);
                                         networkInfo.setDNSServers((String[]) dnsServers.toArray(new String[0])); // Update network object
                                      } else {
                                         parm = tokens.nextToken().toUpperCase();
                                      } // If parm is nameserver
                                   } // While there are more tokens
                                } // If nameserver line is commented
                             } // if this is nameserver
                          } // if contains domain else nameserver
                       } // if line is not null
                   } while (line != null);
               } catch (IOException e) {
                   System.out.println("caught IOException: "+e);
                   e.printStackTrace();
               }
           } 
           // This applies NetworkInfo after any of the three files, or after none of them.
           putNSNetworkInfo(networkInfo);
        } catch(Exception exc) {
                   Trace.trace(TRACE_MASKF, "Exception, UpgradeNetworkSettings.restoreUpgradeData() = " + exc);
                   UpgradeDataException udexc = new UpgradeDataException(exc);
                   udexc.setCriticalDataError();
                   throw udexc;
        }
        Trace.trace(TRACE_MASKT, "<- UpgradeNetworkSettings.restoreUpgradeData");
    } // restoreUpgradeData 
    // @END_METHOD_HEADER

    // @START_METHOD_HEADER
    /*  Implementation of MigrateOS2 interface. */

    /**
     * Restore the network settings data from an object (OS/2 mode).
     *
     * @Function---------- restoreOS2Data
     *
     * @param obj  -- The byte data of the Upgrade Data to restore
     * @param name -- Name of the field where the data resides in the SystemInterchangeModel
     *
     * @return (none) values restored
     *
     * @Exception  --  Thrown if data cannot be restored properly
     */
    public void restoreOS2Data(Object obj, String name) throws UpgradeDataException {
        Trace.trace(TRACE_MASKT, "-> UpgradeNetworkSettings.restoreOS2Data, SIMField = [" + name + "]");

        try {
           /* Get the bytes from the object */
           byte buffer [] = (byte []) obj;

           networkInfo = getNSNetworkInfo();
           Trace.trace(TRACE_MASKT, "Got networkInfo object");
           ifs = getNSNetworkInterfaceInformation();
           Trace.trace(TRACE_MASKT, "ifs.size() = " + ifs.size());

           // Field names are matched exactly here. Stream names in restoreUpgradeData are matched
           // by suffix instead.
           if (name.equals(os2PuName)) {
               Trace.trace(TRACE_MASKT, "-> Process XMRC_BASE_PU_NAME");
               // The bytes are decoded with the platform default charset. trim() drops any padding
               // around the name.
               String basePUName = new String(buffer).trim();
               Trace.trace(TRACE_MASKT, "basePUName = [" + basePUName +"]");
               networkInfo.setComputerName(basePUName);
               Trace.trace(TRACE_MASKT, "<- End Process XMRC_BASE_PU_NAME");
           } else if (name.equals(os2IpNames)) {
               Trace.trace(TRACE_MASKT, "-> Process XMRC_INTERNET_ADDR");
               String lanAddr0 = IPtoString(buffer,0); // Get first lan address
               String lanAddr1 = "";
               int oldType0 = 1;
               int oldType1 = 0;
               int numOldAddrs = 1;
               Trace.trace(TRACE_MASKT, "lanAddr0 = " + lanAddr0 + "; oldType0 = " + oldType0);
               int bytesRead = buffer.length;
               // Any length over 4 reads a second address from bytes 4..7. A buffer of 5 to 7
               // bytes throws, and bytes past 8 are ignored.
               if (bytesRead > 4) { // There are two addresses in this parm
                  lanAddr1 = IPtoString(buffer,4); // Get 2nd lan address
                  oldType1 = 2;
                  numOldAddrs = 2;
               } // 2 parms
               Trace.trace(TRACE_MASKT, "lanAddr1 = " + lanAddr1 + "; oldType1 = " + oldType1);

               // Now, get the new cards and match them
               int numNewCards = ifs.size();
               int newType0 = 0;
               int newType1 = 0;
               // With one card, the first old address is used whatever the card's adapter type.
               if (numNewCards == 1) { // There is one card
                    netif0 = ((NetworkInterfaceInformation) ifs.get(0));
                    netif0.setIpAddress( InetAddress.getByName(lanAddr0));
                    newType0 = netif0.getAdapterType();
                    Trace.trace(TRACE_MASKT, "One card found; type = " + newType0 +";  IpAddress = " + lanAddr0);
               } else if (numNewCards < 1) { // There are no cards - ignore old numbers.
                    Trace.trace(TRACE_MASKT, "No lan cards found; ignore old addresses");
               } else {
                    netif0 = ((NetworkInterfaceInformation) ifs.get(0));
                    newType0 = netif0.getAdapterType();
                    netif1 = ((NetworkInterfaceInformation) ifs.get(1));
                    newType1 = netif1.getAdapterType();
                    Trace.trace(TRACE_MASKT, "Two cards found; type0 = " + newType0 + " ;type1 = " + newType1);
                    // The first old address goes with the first T/R card; if neither card
                    // is T/R, the addresses are assigned in order.
                    if (newType0 == 1) { // first is T/R 
                         netif0.setIpAddress( InetAddress.getByName(lanAddr0));
                         if (numOldAddrs > 1) netif1.setIpAddress( InetAddress.getByName(lanAddr1));
                         Trace.trace(TRACE_MASKF, "Netif0 is 1st T/R ; " + lanAddr0);
                         Trace.trace(TRACE_MASKF, "Netif1 set to " + lanAddr1);
                    } else if (newType1 == 1) { // second is T/R 
                         // Old & new sequence are opposite
                         netif1.setIpAddress( InetAddress.getByName(lanAddr0));
                         if (numOldAddrs > 1) netif0.setIpAddress( InetAddress.getByName(lanAddr1));
                         Trace.trace(TRACE_MASKF, "Netif1 is 1st T/R ; " + lanAddr0);
                         Trace.trace(TRACE_MASKF, "Netif0 set to " + lanAddr1);
                    } else { // Neither is T/R; keep the order.
                         netif0.setIpAddress( InetAddress.getByName(lanAddr0));
                         if (numOldAddrs > 1) netif1.setIpAddress( InetAddress.getByName(lanAddr1));
                         Trace.trace(TRACE_MASKF, "No T/R found; Netif0 set to " + lanAddr0);
                         Trace.trace(TRACE_MASKF, "Netif1 set to " + lanAddr1);
                    } // End else neither is T/R
               }
               Trace.trace(TRACE_MASKT, "<- End Process XMRC_INTERNET_ADDR");
           } else if (name.equals(os2NetmaskNames)) {
               Trace.trace(TRACE_MASKT, "-> Process XMRC_NETWORK_MASK");
               String netMask0 = IPtoString(buffer,0); // Get first netmask
               String netMask1 = "";
               int oldType0 = 1;
               int oldType1 = 0;
               int numOldAddrs = 1;
               
               int bytesRead = buffer.length;
               if (bytesRead > 4) { // There are two addresses in this parm
                  netMask1 = IPtoString(buffer,4); // Get 2nd netmask
                  oldType1 = 2;
                  numOldAddrs = 2;
               } // 2 parms

               // Now, get the new cards and transfer the values accordingly
               int numNewCards = ifs.size();
               int newType0 = 0;
               int newType1 = 0;
               // Netmasks use the same card matching as addresses, so each mask lands on the card
               // that got the matching address.
               if (numNewCards == 1) { // There is one card
                    netif0 = ((NetworkInterfaceInformation) ifs.get(0));
                    netif0.setNetworkMask( InetAddress.getByName(netMask0));
                    newType0 = netif0.getAdapterType();
                    Trace.trace(TRACE_MASKT, "One card found; type = " + newType0 +";  NetworkMask = " + netMask0);
               } else if (numNewCards < 1) { // There are no cards - ignore old numbers.
                    Trace.trace(TRACE_MASKT, "No lan cards found; ignore old netmasks");
               } else {
                    netif0 = ((NetworkInterfaceInformation) ifs.get(0));
                    newType0 = netif0.getAdapterType();
                    netif1 = ((NetworkInterfaceInformation) ifs.get(1));
                    newType1 = netif1.getAdapterType();
                    Trace.trace(TRACE_MASKT, "Two cards found; type0 = " + newType0 + " ;type1 = " + newType1);
                    // The first old netmask goes with the first T/R card; if neither card
                    // is T/R, the netmasks are assigned in order.
                    if (newType0 == 1) { // first is T/R 
                         netif0.setNetworkMask( InetAddress.getByName(netMask0));
                         if (numOldAddrs > 1) netif1.setNetworkMask( InetAddress.getByName(netMask1));
                         Trace.trace(TRACE_MASKF, "Netif0 is 1st T/R ; " + netMask0);
                         Trace.trace(TRACE_MASKF, "Netif1 set to " + netMask1);
                    } else if (newType1 == 1) { // second is T/R 
                         // Old & new sequence are opposite
                         netif1.setNetworkMask( InetAddress.getByName(netMask0));
                         if (numOldAddrs > 1) netif0.setNetworkMask( InetAddress.getByName(netMask1));
                         Trace.trace(TRACE_MASKF, "Netif1 is 1st T/R ; " + netMask0);
                         Trace.trace(TRACE_MASKF, "Netif0 set to " + netMask1);
                    } else { // Neither is T/R; keep the order.
                         netif0.setNetworkMask( InetAddress.getByName(netMask0));
                         if (numOldAddrs > 1) netif1.setNetworkMask( InetAddress.getByName(netMask1));
                         Trace.trace(TRACE_MASKF, "No T/R found; Netif0 set to " + netMask0);
                         Trace.trace(TRACE_MASKF, "Netif1 set to " + netMask1);
                    } // End else neither is T/R
               } // if # cards
               Trace.trace(TRACE_MASKT, "<- End Process XMRC_NETWORK_MASK");
           } // if this is an appropriate ID     
           // Both objects are written back for every field name, including the PU name and unknown
           // names, so current settings are re-applied even when nothing changed.
           putNSNetworkInterfaceInformation(ifs);
           putNSNetworkInfo(networkInfo);
        } catch(Exception exc) {
                   Trace.trace(TRACE_MASKF, "Exception, UpgradeNetworkSettings.restoreOS2Data() = " + exc);
                   UpgradeDataException udexc = new UpgradeDataException(exc);
                   udexc.setCriticalDataError();
                   throw udexc;
        }

        Trace.trace(TRACE_MASKT, "<- UpgradeNetworkSettings.restoreOS2Data");
    } // restoreOS2Data   
    // @END_METHOD_HEADER


    // @START_METHOD_HEADER
    /**
     * Retrieve the NetworkInfo object from NetworkSettings 
     *
     * @Function---------- getNSNetworkInfo
     *
     * @param (none)
     *
     * @return networkInfo object from NetworkSettings interface
     */
    private NetworkInfo getNSNetworkInfo() { 
        // This also refreshes the networkInfo field, so the caller's assignment and the field
        // refer to the same object.
        networkInfo = NetworkSettings.getNetworkSettings().getNetworkInfo();
        Trace.trace(TRACE_MASKT, "Got networkInfo object");
        return networkInfo;
     } // getNSNetworkInfo
    // @END_METHOD_HEADER


    // @START_METHOD_HEADER
    /**
     * Send the NetworkInfo object to NetworkSettings 
     *
     * @Function---------- putNSNetworkInfo
     *
     * @param (NetworkInfo Object)
     *
     * @return void
     */
    private void putNSNetworkInfo(NetworkInfo _networkInfo) { 
        Trace.trace(TRACE_MASKT, "-> putNSNetworkInfo");
        NetworkSettings.getNetworkSettings().applyNetworkSettings(_networkInfo);
        Trace.trace(TRACE_MASKT, "<- putNSNetworkInfo");
     } // putNSNetworkInfo
    // @END_METHOD_HEADER
 

    // @START_METHOD_HEADER
    /**
     * Retrieve the NetworkInterfaceInformation objects from NetworkSettings 
     *
     * @Function---------- getNSNetworkInterfaceInformation
     *
     * @param (none)
     *
     * @return List containing NetworkInterfaceInformation objects from NetworkSettings interface
     */
    private List getNSNetworkInterfaceInformation() { 
        // netif0 and netif1 are refreshed here so they refer to the current slots 0 and 1. When
        // there are fewer elements, they keep older objects that are never written back.
        ifs = NetworkSettings.getNetworkSettings().getNetworkInterfaceInfo();
        Trace.trace(TRACE_MASKT, "ifs.size() = " + ifs.size());
        if (ifs.size() > 0) {
            netif0 = ((NetworkInterfaceInformation) ifs.get(0));
            if (ifs.size() > 1) {
               netif1 = ((NetworkInterfaceInformation) ifs.get(1));
            }
        }
        return ifs;
     } // getNSNetworkInterfaceInformation
    // @END_METHOD_HEADER
 
    // @START_METHOD_HEADER
    /**
     * Send the NetworkInterfaceInformation objects to NetworkSettings 
     *
     * @Function---------- putNSNetworkInterfaceInformation
     *
     * @param List  containing NetworkInterfaceInformation objects to apply to NetworkSettings
     *
     * @return void
     */
    private void putNSNetworkInterfaceInformation(List _ifs) { 
        Trace.trace(TRACE_MASKT, "-> putNSNetworkInterfaceInformation" + _ifs.size());
        // With one element or none, the list is passed on unchanged.
        if (_ifs.size() > 1) {
            Trace.trace(TRACE_MASKT, "Must have had 2 lan cards. Copy the 2nd");
            // netif1 always holds the object last read from slot 1, so this set writes back that
            // same element with its changes. netif0 is never set back, because it is the object
            // taken from slot 0 and its setters change the list element in place.
            _ifs.set(1, netif1);   // Update the 2nd element.
        } else {  // Only one element; don't update second element.
            Trace.trace(TRACE_MASKT, "Don't update the 2nd element - doesn't exist");
        }
        NetworkSettings.getNetworkSettings().setNetworkInterfaceInfo(_ifs);
        Trace.trace(TRACE_MASKT, "<- putNSNetworkInterfaceInformation");
     } // putNSNetworkInterfaceInformation
    // @END_METHOD_HEADER
 
    // @START_METHOD_HEADER
    /**
     * Convert 4 bytes into an IP format string (xxx.xxx.xxx.xxx)
     *
     * @Function---------- IPtoString
     *
     * @param  address - to get the IP address 
     *         offset  - byte offset with address from which to start retrieving IP address
     *
     * @return (string)IP address 
     */
    public static final String IPtoString(byte[] address,int offset)
    {
	  StringBuffer stringBuffer = new StringBuffer(16);
	  // Java bytes are signed, so the mask gives 0..255. Example: (byte)0xC0 is -64, and -64 &
	  // 0xFF is 192. The caller must ensure offset+3 is within the array.
	  stringBuffer.append(address[offset + 0] & 0xFF);
	  stringBuffer.append('.');
	  stringBuffer.append(address[offset + 1] & 0xFF);
	  stringBuffer.append('.');
	  stringBuffer.append(address[offset + 2] & 0xFF);
	  stringBuffer.append('.');
	  stringBuffer.append(address[offset + 3] & 0xFF);
	  return stringBuffer.toString();
    } // IPtoString
    // @END_METHOD_HEADER
}
