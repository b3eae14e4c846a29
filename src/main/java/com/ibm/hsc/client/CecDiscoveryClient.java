package com.ibm.hsc.client;

import com.ibm.hsc.cim.client.HSCSendSignalClt;
import com.ibm.hsc.common.util.HscPasswordMgr;

import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 * Finds systems in one address range that this HMC does not manage yet, and adds systems by
 * sending management signals. The three tables below hold what the refreshes reported as managed.
 */
public class CecDiscoveryClient
{
    private static final int RC_SUCCESS = 0;
    private static final int RC_FAILURE = 1;

    /**
     * Condition codes for validateCondition; validateRange applies them in this order and stops at
     * the first error.
     */
    private static final int VALIDATE_DOTTED_IP_FORM = 1;
    private static final int VALIDATE_SUBNETS_MATCH = 2;
    private static final int VALIDATE_RANGE_SPAN    = 3;

    private static final int PARSE_SUBNET = 1;
    private static final int PARSE_LAST   = 2;

    /**
     * Each table stays null until a refresh reports at least one system, and alreadyManaged treats
     * a null table as no match. Each refresh that reads the list replaces the entries from
     * earlier refreshes.
     */
    private Hashtable _hmcNetCfgHosts         = null;
    private Hashtable _hmcNetCfgIps           = null;
    private Hashtable _hmcNetCfgUnreachable   = null;
    /**
     * Set only while discoverCecs runs and reset to null when it returns; stopAll reads it.
     */
    private CDThreadPool _tPool = null;


    public CecDiscoveryClient()
    {
        _hmcNetCfgHosts    = null;
        _hmcNetCfgIps      = null;
        _hmcNetCfgUnreachable = null;

        _tPool = null;
    }

    /**
     * Discovers the CECs in the range begIP..endIP that are not yet managed by this HMC.
     * Returns a Vector whose first entry is the error message (null if none) and whose
     * second entry is the discovery result data.
     */
    public Vector discoverCecs(String begIP, String endIP)
    {
        // record how long it takes
        long start_time = System.currentTimeMillis();

		String errMsg = null;
		Vector discoveryResults = new Vector(2); // the two entries are the error message and the actual data.
        int i;
        String ipAddr;
        final int subnetTimeout = 60;
        // new Vector(2) only reserves capacity; setSize makes indexes 0 and 1 exist, holding null,
        // so set() does not throw.
        discoveryResults.setSize(2);
        
        _tPool = null;

        System.err.println(" ******************** Entering discoverCecs **************");
        System.err.println("CDClient:   begIP = "+begIP);
        System.err.println("CDClient:   endIP = "+endIP);

        // Step 1 - Validate IP range
        if ((errMsg=validateRange(begIP,endIP)) != null) {
            discoveryResults.set(0,errMsg);
            discoveryResults.set(1,null);
            return discoveryResults;
        }

        // Step 2 - Extract Subnet and last digits from begIP and endIP
        IpData begData = parseIP(begIP);
        IpData endData = parseIP(endIP);
        String lastSubnet = begData.subNet;
        int begLast       = begData.n4;
        int endLast       = endData.n4;

        // Step 3 - Get a list of cecs already discovered (managed)
        refreshMgdCecsList();

        // Step 4 - Discover
        // Submit a command to the thread pool for each potential CEC in range of IP entered.
        _tPool = CDThreadPool.create(setPoolSize(begLast,endLast), 0);
        _tPool.printTimeStamp("CDClient:Starting - Just created thread pool...");

        // 4.1 - Submit commands for thread pool to run.
        for (i=begLast; i<=endLast; i++)
        {
            System.err.println("****************************");
            ipAddr = lastSubnet+"."+i;
            System.err.println("CDClient:  Checking "+ipAddr);

            if (alreadyManaged(ipAddr)) {
                System.err.println("CDClient:   ALREADY managed...");
                continue;
            } else {
                System.err.println("CDClient:  NOT already managed...");
            }
            // Each command carries the address and, as text, the same timeout value that the wait
            // below uses.
            String[] cmdReq = new String[]{ ipAddr, subnetTimeout+"" };
            System.err.println("CDClient:  SUBMITTING ipaddr = "+cmdReq[0]);
            _tPool.cmdRequest(cmdReq);
        }

        // 4.2 - Inform thread commander that no more commands will be submitted
        _tPool.doneSubmittingCmds();

        // 4.3 - Wait for thread commander to complete
        System.err.println("CDClient:  done submitting cmds...");
        _tPool.waitUntilAllFinished(subnetTimeout);
        _tPool.printTimeStamp("FINISHED - after waitUntilAllFinised returned...");
        System.err.println("CDClient:  All cmds finished...");

        // 4.4 - Gather Data.
        Vector result = _tPool.getResultData();

        // 4.5 - Set error message and Vector containing results to be returned to the client.
        discoveryResults.set(0,errMsg);
        discoveryResults.set(1,result);
        _tPool.stopAll();
        dumpDiscResults(discoveryResults);

        // get the time at the end of processing
        long end_time = System.currentTimeMillis();
        _tPool.printTimeDiff("Exiting discoverCecs - TOTAL TIME in discoverCecs: ", end_time - start_time);

        // clear the existing thread pool
        _tPool = null;

    	return discoveryResults;
    }

    /**
     *  Add system objects to the list of systems managed by this HMC.
     *
     *  @param t_cecsToAdd Vector of String arrays, each with two entries, the first contains
     *         the IP address, the second contains the name of the system.
     */
    public Vector addCecs(Vector t_cecsToAdd)
    {
          // Returns [Integer rc, String messages]. An entry that is already managed only appends a
          // message and leaves rc at RC_SUCCESS; rc becomes RC_FAILURE only when the add signal
          // returns nonzero. A null vector gives [RC_SUCCESS, ""].
          int  rc = RC_SUCCESS;
          String errMsgs = "";
          Vector returnVector = new Vector(2);  // first entry is rc, second entry is list of errors.
          returnVector.setSize(2);

        // Check if any of the cecs is already managed by this HMC.
        if ( t_cecsToAdd != null)
        {
          Iterator it = t_cecsToAdd.iterator();
          while (it.hasNext())
          {
              String[] ipname_pair = (String[])it.next();
              System.err.println("next IP  [0] = "+ipname_pair[0]);

              // The address can be an ip address or a hostname.
              String temp_ip = ipname_pair[0];
              IpData parsedIp;
              boolean isIp = false;
              String normalizedIpStr = temp_ip;

              // Any parse exception is swallowed, and the entry is then treated as a hostname.
              try
              {
                parsedIp = parseIP(temp_ip);
                if (parsedIp.rc == RC_SUCCESS) {
                  isIp = true;

                  // REBUILD with all parts from parsed IP,
                  // since the parse call is so much more forgiving
                  normalizedIpStr = (parsedIp.n1+"."+
                                     parsedIp.n2+"."+
                                     parsedIp.n3+"."+
                                     parsedIp.n4);

                  System.err.println("Normalized IP addr = "+ normalizedIpStr);
                }
              } catch (Throwable t) {}

              // Anything that did not parse as four numeric parts goes through convToHostName.
              // That returns the dotted address, or the input unchanged if the lookup fails.
              if (!isIp)  // must be a hostname
              {
                  // CONVERT HOSTNAME TO IP ADDRESS
                 normalizedIpStr = convToHostName(temp_ip);
              } // else it was an ip address


              /* now check to see if the IP address is already managed by this HMC */
              this.refreshMgdCecsList();
              // The managed list is refreshed for every entry, which costs one signal each.
              // Matching uses the normalized address, while the message shows the entry as given.
              if (alreadyManaged(normalizedIpStr)) {
                errMsgs += "IP address "+ipname_pair[0]+" is already managed by this HMC.";
                System.err.println("ALREADY managed...");
                continue;
              } // else it is not yet managed.

              Vector errVector = new Vector();
              // The add signal gets the entry as given, not the normalized form; a null name sends
              // the address alone.
              if (addSingleCec(ipname_pair[0],ipname_pair[1],errVector) != 0) {
                  rc = RC_FAILURE;
                  errMsgs += ((errVector.isEmpty() ? "Failed adding IP address:  "+ipname_pair[0]
                                                   : (String)errVector.elementAt(0))+"\n");
              }
          } // WHILE


        } // IF

        // else null vector, which is OK
        returnVector.set(0, new Integer(rc));
        returnVector.set(1, errMsgs);
        System.err.println("returning vector = "+returnVector);
        return returnVector;
    }

  /**
   * Stops the running discovery. Returns a vector whose first entry is a message
   * and whose second entry is the result data gathered so far.
   */
  public Vector stopAll()
  {
    // Returns ["Prematurely stopped command.", results]. With no discovery running the pool is
    // null, so the exception is only printed and entry 1 stays null.
    Vector returnVector = new Vector();
    returnVector.setSize(2);
    Vector result = null;
    CDThreadPool pool = _tPool;

    try {
        returnVector.set(0, "Prematurely stopped command.");
        pool.stopAll();
        result = pool.getResultData();
        // An empty vector is substituted so callers get a non-null list when the pool has no
        // results.
        if (result == null) {
            result = new Vector();
        }
        returnVector.set(1, result);
    }
    catch (Throwable t) {
        t.printStackTrace();
    }
    return returnVector;
  }


    /**
     * Resolves the name through InetAddress and returns its address text. Null comes back as null,
     * and a failed lookup returns the input unchanged.
     */
    private String convToHostName(String ipAddr)
    {
        if (ipAddr == null) {
            return ipAddr;
        }
        try {
           ipAddr = InetAddress.getByName(ipAddr).getHostAddress();
        } catch (Throwable t) {
            // just return what was passed in.
        }
        return ipAddr;
        }


        /**
         * Return:  the rc of the add signal; nonzero means failure.
         */
        private static int addSingleCec(String cecIP, String cecName, Vector errMsgs)
        {
          // Sends signal 221 as hscroot, with the address and, if given, the name, in that order.
          // Returns the signal's rc; on any exception a message is appended to errMsgs and
          // RC_FAILURE is returned.
          HSCSendSignalClt sndSigClt = HSCSendSignalClt.getInstance(null, null);
          int rc = 0;

          int id = 221;  // signal to send
          int numArgs = 1;
          if (cecName != null) {
              numArgs = 2;
          }
          Vector addSingleCecArgs = new Vector(numArgs);
          addSingleCecArgs.addElement(cecIP);

          if (cecName != null)
          {
              addSingleCecArgs.addElement(cecName);
          }
          String user = "hscroot";
          String passwd = HscPasswordMgr.getPassword(user);

          try {
              rc = sndSigClt.sendSignal(id, addSingleCecArgs, user, passwd);
          }
          catch (CIMException cimEx)
          {
              errMsgs.addElement("Failed adding IP address:  "+cecIP);
              cimEx.printStackTrace();
          } catch (Throwable t)
          {
              t.printStackTrace();
              errMsgs.addElement("Failed adding IP address:  "+cecIP);
          }

          return errMsgs.isEmpty() ? rc : RC_FAILURE;
        }


  /**
   * Result of parseIP. The numeric parts stay -1 until parsed, and rc is RC_FAILURE with errMsg
   * set when parsing fails. This is a non-static inner class, so instances need an enclosing
   * CecDiscoveryClient.
   */
  class IpData
  {
      int    rc;
      String errMsg;
      String n1Str;
      String n2Str;
      String n3Str;
      String n4Str;
      int    n1;
      int    n2;
      int    n3;
      int    n4;
      String subNet;

      public IpData()
      {
          rc = 0;
          errMsg = null;
          n1Str  = null;
          n2Str  = null;
          n3Str  = null;
          n4Str  = null;
          n1  = -1;
          n2  = -1;
          n3  = -1;
          n4  = -1;
          subNet = null;
      }
  }
  private IpData parseIP(String ipaddr)
  {
      IpData returnData = new IpData();

      // StringTokenizer skips empty parts, so "9..3.4.10" counts as four parts.
      StringTokenizer stk = new StringTokenizer(ipaddr,".");
      if (stk.countTokens() != 4) {
          System.err.println("Error:  Invalid IP address entered:  "+ipaddr);
          returnData.errMsg = "Error:  Invalid IP address entered:  "+ipaddr;
          returnData.rc = RC_FAILURE;
          return returnData;
      }
      returnData.n1Str = stk.nextToken();
      returnData.n2Str = stk.nextToken();
      returnData.n3Str = stk.nextToken();
      returnData.n4Str = stk.nextToken();
      try
      {
        returnData.n1    = Integer.parseInt(returnData.n1Str);
        returnData.n2    = Integer.parseInt(returnData.n2Str);
        returnData.n3    = Integer.parseInt(returnData.n3Str);
        returnData.n4    = Integer.parseInt(returnData.n4Str);
      } catch (NumberFormatException nfEx)
      {
          System.err.println("Error:  Invalid IP address entered:  "+ipaddr);
          returnData.errMsg = "Error:  Invalid IP address (invalid numeric format) entered:  "+ipaddr;
          returnData.rc = RC_FAILURE;
      }
      // This also runs after a format failure. Parts not yet parsed still hold -1, so this message
      // then replaces the format message.
      if ( (returnData.n1 < 0) || (returnData.n1 > 255) ||
           (returnData.n2 < 0) || (returnData.n2 > 255) ||
           (returnData.n3 < 0) || (returnData.n3 > 255) ||
           (returnData.n4 < 0) || (returnData.n4 > 255))
      {
          returnData.errMsg = "Error:  invalid IP address.  Each IP address component must be 0 <= n <= 255.";
          returnData.rc = RC_FAILURE;
      }
      returnData.subNet = returnData.n1 +"."+
                          returnData.n2 +"."+
                          returnData.n3;

      return returnData;
  }

    // Uses the same validate function with different arguments.
    // Real work is done in the "validateCondition" method.
    private String validateRange(String begIP, String endIP)
    {
        // Order matters: the subnet and span checks parse both addresses and read their parts,
        // which is only meaningful once both have passed the form check.
        String errMsg = null;

        if ((errMsg = validateCondition(VALIDATE_DOTTED_IP_FORM, begIP, null)) != null) {
            return errMsg;
        }
        if ((errMsg = validateCondition(VALIDATE_DOTTED_IP_FORM, endIP, null)) != null) {
            return errMsg;
        }
        if ((errMsg = validateCondition(VALIDATE_SUBNETS_MATCH, begIP,endIP)) != null) {
            return errMsg;
        }
        if ((errMsg = validateCondition(VALIDATE_RANGE_SPAN, begIP,endIP)) != null) {
            return errMsg;
        }

        return null;
    }


    /**
     * begIP is parsed on every call, and endIP only for the two-address conditions. Checks within
     * a case run in turn, and the last failing one supplies the message.
     */
    private String validateCondition(int cond, String begIP, String endIP)
    {
        String errMsg = null;

        IpData begData = this.parseIP(begIP);
        IpData endData = null;

        switch (cond)
        {
            case VALIDATE_DOTTED_IP_FORM:
                if (begData.rc == RC_FAILURE) {
                    errMsg = begData.errMsg;
                }
                break;

            case VALIDATE_SUBNETS_MATCH:
                endData = this.parseIP(endIP);
                if (begData.subNet.equals(endData.subNet) == false) {
                    errMsg = "Error:  Subnets don't match.  Both IP addresses entered must be on the same subnet.";
                }
                break;

            case VALIDATE_RANGE_SPAN:
                endData = this.parseIP(endIP);
                if ((begData.n1 < 0) || (begData.n1 > 255))
                {
                    errMsg = "Error:  IP address is out of valid range 0-255:  "+(begData);
                }
                if ((endData.n1 < 0) || (endData.n1 > 255))
                {
                    errMsg = "Error:  IP address is out of valid range 0-255:  "+(endData);
                }
                // Only the last part is compared, which is enough once the subnets match; equal
                // ends are allowed.
                if (begData.n4 > endData.n4)
                {
                    errMsg = "Error:  beginning range cannot start after ending range.";
                }
                break;
        }

        return errMsg;
    }


    /**
     * Exact key match against all three tables, so the argument can be an address, a host name or
     * an unreachable entry. Null returns false.
     */
    private boolean alreadyManaged(String ipAddr)
    {
        boolean nameMatchedIt = false;

        System.out.println("Checking if already managed, ipAddr = "+ipAddr);
        if (ipAddr == null) {
            return false;
        }

        // check in ip list
        if (_hmcNetCfgIps != null)
        {
            if (_hmcNetCfgIps.get(ipAddr) != null) {
                nameMatchedIt = true;
            }
        }

        // check in host list
        if (_hmcNetCfgHosts != null)
        {
            if (_hmcNetCfgHosts.get(ipAddr) != null) {
                nameMatchedIt = true;
            }
        }

        // check in unreachable list
        if (_hmcNetCfgUnreachable != null)
        {
            if (_hmcNetCfgUnreachable.get(ipAddr) != null) {
                nameMatchedIt = true;
            }
        }
        return nameMatchedIt;
    }


    /**
     *  Fills the host, ip and unreachable tables with the CECs managed by this HMC.
     */
    private void refreshMgdCecsList()
    {

        // Signal 230 answers with one CIMProperty whose value is a flat Vector of triples. Any
        // failure, including a nonzero rc or an unexpected type, is only logged; a failure before
        // the list is read leaves the tables as they were.
        try
        {
                 
            System.err.println("CDClient:   NEW refreshMgdCecsList...");
            HSCSendSignalClt sndSigClt = HSCSendSignalClt.getInstance(null, null);
            int id = 230;
            String user = "hscroot";
            String passwd = HscPasswordMgr.getPassword(user);

            Vector resultVector = new Vector();


            int rc = sndSigClt.sendSignal(id, null, resultVector, user, passwd);
           if(rc != 0)
           {
         	  System.err.println("CDClient: Nonzero rc from signal " + id +", rc= "+ rc +" RETURNING ...");
         	  return;
           }

            CIMProperty resultProp = (CIMProperty)resultVector.elementAt(0);
            CIMValue resultVal = resultProp.getValue();
            Vector cecs = (java.util.Vector) resultVal.getValue();
            _hmcNetCfgHosts = null;
            _hmcNetCfgIps = null;
            _hmcNetCfgUnreachable = null;

            // Fewer than three elements means no system; the tables have just been reset to
            // null.
            if (cecs.size() < 3) {
               System.err.println("CDClient:   Size of vector back indicates no data, size= "+cecs.size() +" RETURNING ...");
               return;
            }

            // each cec has 3 entries, the host name, ip addr and unreachability info, in that order
            for ( int i=0 ; i < cecs.size(); i=i+3)
            {
                // Example: 6 elements give two systems, starting at 0 and 3. A size that is not a
                // multiple of 3 throws at the last partial triple, after the earlier triples were
                // stored.
                String hostName = (String) cecs.elementAt(i);
                String ipAddr = (String) cecs.elementAt(i+1);
                String unreachable = (String) cecs.elementAt(i+2);

                if (_hmcNetCfgHosts == null) {
                    _hmcNetCfgHosts = new Hashtable();
                }
                if (_hmcNetCfgIps == null) {
                    _hmcNetCfgIps = new Hashtable();
                }
                if (_hmcNetCfgUnreachable == null) {
                    _hmcNetCfgUnreachable = new Hashtable();
                }

                // PUT ELEMENT INTO HASHTABLES
                // NOTE a "-" character marks an empty entry
                if (!hostName.equals("-"))
                {
                    _hmcNetCfgHosts.put(hostName,ipAddr);
                }
                if (!ipAddr.equals("-"))
                {
                    _hmcNetCfgIps.put(ipAddr,hostName);
                }
                if (!unreachable.equals("-"))
                {
                    // Keyed by the third field itself, with an empty value; only the key is ever
                    // tested.
                    _hmcNetCfgUnreachable.put(unreachable,"");
                }
            } // FOR

        } catch (Throwable t)
        {
            t.printStackTrace();
        }
        System.err.println("CDClient: ip list = "+_hmcNetCfgIps);
        System.err.println("CDClient: host list = "+_hmcNetCfgHosts);
        System.err.println("CDClient: unreachable list = "+_hmcNetCfgUnreachable);
    }

    /**
     * diff is one less than the number of addresses and is clamped to 2..10. Examples: 10..20
     * gives 10, 10..11 gives 2, and 1..200 gives 10.
     */
    private int setPoolSize(int begAddr, int endAddr)
    {
      
        int MIN_POOL_SIZE = 2;
        int MAX_POOL_SIZE = 10;

        int diff = endAddr - begAddr;
        int size = diff; // default to same size as host range

        // validate against min and max
        if (diff < MIN_POOL_SIZE) {
            size = MIN_POOL_SIZE;
        }
        else if (diff > MAX_POOL_SIZE) {
            size = MAX_POOL_SIZE;
        }
        return size;
    }
    

    /**
     * Logs a discoverCecs result; any cast or shape error is swallowed.
     */
    public static void dumpDiscResults(Vector vec)
    {
            int i;
            System.err.println("ENTERING - printing Return Vector..."+vec);
            try {
             if (vec != null)
             {
               String discCode = (String)vec.elementAt(0);
               System.err.println("errMsg = "+discCode);

               Vector ipList = (Vector)vec.elementAt(1);

               if (ipList != null)
               {
                     for (i=0;i<ipList.size();i++)
                     {
                         String[] nextEntry = (String[])ipList.elementAt(i);
                         System.err.println("ipList [0] = >"+nextEntry[0]+"< [1] = "+nextEntry[1]);
                     }
               }
             }
            }catch (Throwable t){}
            System.err.println("EXITING - printing Return Vector...");
    }

    /**
     * Expects the beginning and ending addresses as args[0] and args[1].
     */
    public static void main(String args[])
    {
        CecDiscoveryClient cdClient = new CecDiscoveryClient();

        Vector retVector=null;

        retVector = cdClient.discoverCecs(args[0],args[1]);
        System.err.println("FROM main:  ret vector = "+retVector);
    }

}
