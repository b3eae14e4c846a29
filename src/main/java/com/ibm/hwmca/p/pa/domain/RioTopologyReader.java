/*
 * Builds in-memory lookup tables of RIO loop topology from the text files in a configuration
 * directory and answers queries on them. The first public query calls parseFile(), which reads
 * every file in that directory and hands each line containing "BusNumber:" to parseLoopEntry. It
 * then sets the parsed flag so later calls reuse the three static maps. parseLoopEntry derives a
 * loop key from the file name and bus number, then records the loop's port locations, the loops
 * each port belongs to, and CEC serials for CEC nodes. The query methods only read these maps, and
 * main exposes them as command-line options that print results.
 */
package com.ibm.hwmca.p.pa.domain;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * This class accesses the RIO topology information stored in the /opt/esshc/data/config/riotopology
 * directory.  This information is required to set up the RIO domains.
 */
public class RioTopologyReader 
{
    private static final String TRACE_MASKT = "XPARIORT";

    /**
     * Used on exception paths and when a lookup finds nothing.
     */
    private static final String TRACE_MASKF = "XPARIORF";

    /**
     * Used for step-by-step detail of parsing and lookups.
     */
    private static final String TRACE_MASKD = "XPARIORD";

    /**
     * Loop key (e.g. "aa/bb-cc*3") to a sorted list of port locations from every record of that
     * loop. Each record adds two entries, so every list holds at least two, and its first entry
     * serves as the domain id.
     */
    private static HashMap mtmsToPortMapping = new HashMap(); ///< maps the mtms to port id's

    /**
     * Loop key to the sorted function-control serials of that loop's records whose NodeType
     * contains "cec". Loops without such a record have no entry here.
     */
    private static HashMap mtmsToCecMapping = new HashMap(); ///< maps the mtms to the function control system

    /**
     * Port location to the sorted loop keys of records naming that port as leading or trailing
     * port. getCecsOnLoop looks domain ids up here, which works because a domain id is itself a
     * port location.
     */
    private static HashMap portToMtmsMapping = new HashMap(); ///< maps the portId to the mtms

    private static String version = "Version [2.00] - 07/14/2004"; ///< version of the code

    /**
     * Logical name given to BaseFileControl.getFilePath. File names are appended to the returned
     * path directly, so it must end with a separator, as the hard-coded fallbacks do.
     */
    private static String DEFAULT_RIO_TOPO_PATH = "riotopology"; ///< used by DFC to specify the path

    /**
     * File name that parseFileOrig appends directly to the topology path.
     */
    private static String ORGINAL_CONFIG_FILE_NAME="origRioCfg"; ///< the old name of the file

    /**
     * Set only after parseFile() gets through the whole directory. Every public query checks it,
     * so the files are read on first use and the maps are not cleared or reloaded afterwards.
     */
    private static boolean parsed = false;

    /**
     * main allows the class to be invoked from the command line
     * 
     * @param args
     */
    public static void main(String[] args)
    {
        String[] ids = null;

        try
        {

            // The first argument is matched case-insensitively; with no argument the whole loop
            // table is dumped.
            if (args.length > 0)
            {
                if (args[0].toLowerCase().equals("-dump"))
                {
                    dumpData();
                }
                else if (args[0].toLowerCase().equals("-domains"))
                {
                    ids = getRioDomainIds();
                    System.out.println("the Domains specified in the file are");
                    for (int i = 0; i < ids.length; i++)
                    {
                        System.out.println("Domain id [" + i + "] is " + ids[i]);
                    }
                    return;
                }
                else if (args[0].toLowerCase().equals("-lookup"))
                {
                    // -lookup needs both the system and the loop. A miss dumps all data, which
                    // shows the key forms that do exist.
                    if (args.length > 2)
                    {
                        String output = RioTopologyReader.getRioDomainForLoop(args[1], args[2]);
                        if (output == null)
                        {
                            System.out.println("\n\nCouldn't find the domain.\n\n\nDumping all the data.\n\n");
                            dumpData();
                        }
                        else
                        {
                            System.out.println("the domain id for " + args[1] + " loop " + args[2] + " is " + output);
                        }
                    }
                    else
                    {
                        System.out.println("provide a system and loop to look up");
                    }
                }
                else if (args[0].toLowerCase().equals("-mtmslist"))
                {
                    if (args.length > 1)
                    {
                        // The domain id must exactly equal the first, smallest port location of
                        // some loop.
                        List mtmsList = getMTMSInfoForDomain(args[1]);
                        if (mtmsList != null)
                        {
                            Iterator it = mtmsList.iterator();
                            System.out.println("The MTMS list is:");
                            while (it.hasNext())
                            {
                                System.out.println(it.next());
                            }
                            return;
                        }
                        else
                        {
                            System.out.println("\n\nCouldn't find the domain.\n\n\nDumping all the data.\n\n");
                            dumpData();
                        }
                    }
                    else
                    {
                        System.out.println("\n\nPlease provide a domain to look up");
                        System.out.println("\n\nDumping all the data.\n\n");
                        dumpData();
                    }
                }
                else if (args[0].toLowerCase().equals("-version"))
                {
                    System.out.println(version);
                }
                else if (args[0].toLowerCase().equals("-mtmsloop"))
                {
                    if (args.length > 2)
                    {
                        // Uses the same lower-cased "mtms*loop" key as -lookup.
                        List mtmsList = getMTMSInfoForLoop(args[1], args[2]);
                        if (mtmsList != null)
                        {
                            Iterator it = mtmsList.iterator();
                            System.out.println("The MTMS list is:");
                            while (it.hasNext())
                            {
                                System.out.println(it.next());
                            }
                            return;
                        }
                        else
                        {
                            System.out.println("\n\nCouldn't find the loop.\n\n\nDumping all the data.\n\n");
                            dumpData();
                        }
                    }
                    else
                    {
                        System.out.println("\n\nPlease provide a domain to look up");
                        System.out.println("\n\nDumping all the data.\n\n");
                        dumpData();
                    }
                }
                else if (args[0].toLowerCase().equals("-ceclist"))
                {
                    Trace.trace(TRACE_MASKD, "getting the ceclist");
                    // Each domain id is resolved through the port-to-loop map to the CEC serials
                    // of its first matching loop. dumpList prints a notice when there are none.
                    String[] domainList = getRioDomainIds();
                    for (int i = 0; i < domainList.length; i++)
                    {
                        System.out.println("The CECs for Domain " + domainList[i] + " are:");
                        List cecList = getCecsOnLoop(domainList[i]);
                        dumpList(cecList);
                        System.out.println(" ");
                    }
                    return;
                }
                else
                {
                    // Any unrecognized option, including -help, prints this usage text.
                    System.out.println("the options are:");
                    System.out.println("-domains: lists the domains that are defined in the file");
                    System.out.println("-dump: dumps out the data for the RIO loops");
                    System.out.println("-help: displays this help info.");
                    System.out.println("-lookup %mtms% %loop% : display the rio id for the loop");
                    System.out.println("-mtmslist %domain%: displays the mtms info for the specified list");
                    System.out.println("-mtmsloop %mtms% %loop%: displays the mtms info for the specified loop");
                    System.out.println("-version: displays the version of the code");
                }
            }
            else
            {
                dumpData();
            }
        }
        catch (Exception e)
        {
            // Any exception thrown while handling an option ends here: the message goes to
            // standard output and the stack trace to standard error.
            System.out.println("Got the following exception");
            e.printStackTrace();
        }
    }

    /**
     * Prints one element per line using its string form; a null list prints a notice instead of
     * failing.
     */
    public static void dumpList(List list)
    {
        if (list != null)
        {
            Iterator it = list.iterator();
            while (it.hasNext())
            {
                System.out.println(it.next());
            }
        }
        else
        {
            System.out.println("the list was null");
        }
    }

    /**
     * returns the rio domain ids, the first entry of each loop's port list
     * 
     * @return String[]
     */
    public static String[] getRioDomainIds()
    {
        Trace.trace(TRACE_MASKD, "--> getRioDomainIds()");
        if (!parsed)
        {
            parseFile();
        }
        // Builds one id per loop key from its sorted port list, so a loop's id is its
        // lexicographically smallest port location. The order follows HashMap iteration, and two
        // loops sharing that smallest port yield the same id twice.
        ArrayList loopIdList = new ArrayList();
        Collection loopCollection = mtmsToPortMapping.values();
        Iterator it = loopCollection.iterator();
        while (it.hasNext())
        {
            ArrayList list = (ArrayList) it.next();
            // get(0) cannot fail here, because every stored list was created with two entries.
            String id = (String) list.get(0);
            loopIdList.add(id);
        }
        Trace.trace(TRACE_MASKD, "<-- getRioDomainIds()");
        return (String[]) loopIdList.toArray(new String[0]);
    }

    /**
     * returns the cec serial numbers associated with a domain id
     * 
     * @param domainId
     * @return List
     */
    public static List getCecsOnLoop(String domainId)
    {
        Trace.trace(TRACE_MASKD, "--> getCecsOnLoop(" + domainId + ")");
        if (!parsed)
        {
            parseFile();
        }
        List returnList = null;

        // first get the mtms keys for the port
        List portList = (List) portToMtmsMapping.get(domainId);

        if (portList != null)
        {
            // lets look up the cecs
            Iterator mtmsIt = portList.iterator();
            // Loop keys are kept sorted, so the first key with a CEC list wins and the rest are
            // skipped. Null is returned if the port is unknown or none of its loops has a CEC
            // record.
            while (mtmsIt.hasNext())
            {
                String key = (String) mtmsIt.next();
                List cecList = (List) mtmsToCecMapping.get(key);
                if (cecList != null)
                {
                    Trace.trace(TRACE_MASKF, "found the entry");
                    // The stored list itself is returned, not a copy, so a caller that changes it
                    // changes the map.
                    returnList = cecList;
                    break;
                }
                else
                {
                    Trace.trace(TRACE_MASKF, "didn't find it.  Keep going");
                }
            }
        }
        else
        {
            Trace.trace(TRACE_MASKD, "the port mapping was null");
        }
        return returnList;
    }

    /**
     * returns the rio domain id for the mtms and loop id
     * 
     * @param mtms
     * @param loopid
     * @return String domainid
     */
    public static String getRioDomainForLoop(String mtms, String loopid)
    {
        if (!parsed)
        {
            parseFile();
        }
        // Both parts are trimmed, joined with "*" and lower-cased like the keys parseLoopEntry
        // stores, e.g. " AB " and "3" give "ab*3".
        String key = (mtms.trim() + "*" + loopid.trim()).toLowerCase();
        // Neither argument may be null, since trim is called on both. The first entry of the
        // sorted port list is returned as the domain id, matching getRioDomainIds, and an unknown
        // key gives null.
        ArrayList loopData = (ArrayList) mtmsToPortMapping.get(key);
        if (loopData != null)
        {
            return (String) loopData.get(0);
        }
        return null;
    }

    /**
     * returns the array of mtms info for a specific domain.
     * 
     * @param domainRequest
     * @return ArrayList null if the domain can't be found.
     */
    public static List getMTMSInfoForDomain(String domainRequest)
    {
        if (!parsed)
        {
            parseFile();
        }
        // Linear scan over all loops, comparing the request case-sensitively with each loop's
        // first port location. The first match in HashMap order is returned as the stored list
        // itself, and a null request matches nothing.
        Set keyList = mtmsToPortMapping.keySet();
        Iterator keyIt = keyList.iterator();
        while (keyIt.hasNext())
        {
            String domainKey = (String) keyIt.next();
            List mtmsList = (List) mtmsToPortMapping.get(domainKey);
            String domainName = (String) mtmsList.get(0);
            if (domainName.equals(domainRequest))
            {
                return mtmsList;
            }
        }
        return null;
    }

    /**
     * returns the array of mtms info for a specific loop.  
     * 
     * @param mtms
     * @param loopid
     * @return ArrayList null if not found
     */
    public static List getMTMSInfoForLoop(String mtms, String loopid)
    {
        if (!parsed)
        {
            parseFile();
        }
        // Same key rule as getRioDomainForLoop, so mtms must be given in the form file names take
        // after the '-' to '/' and '*' to '-' swap, e.g. "aa/bb-cc" with loop "3".
        String key = (mtms.trim() + "*" + loopid.trim()).toLowerCase();

        // Returns the stored list itself, or null for an unknown loop.
        return (ArrayList) mtmsToPortMapping.get(key);
    }
    /**
     * dumps out the loop data
     *
     */
    public static void dumpData()
    {
        if (!parsed)
        {
            parseFile();
        }

        System.out.println(" ");
        // Prints each loop key followed by its sorted port locations, in HashMap order.
        Iterator it = mtmsToPortMapping.keySet().iterator();
        while (it.hasNext())
        {
            String key = (String) it.next();
            System.out.println("For loop: " + key + "");
            List list = (List) mtmsToPortMapping.get(key);
            Iterator machineIt = list.iterator();
            while (machineIt.hasNext())
            {
                System.out.println("     ---> " + machineIt.next());
            }
            System.out.println("");
        }
    }

    /**
     * parses a loop entry and updates the data structures as it goes.
     *
     * @param line
     * @param reader
     * @param topoFile
     */
    private static void parseLoopEntry(String line, BufferedReader reader, File topoFile) throws IOException
    {
        // the line is a comma separated list of name:value pairs

        StringTokenizer st = new StringTokenizer(line, ",");

        String busNumber = "";
        String leadingPortLoc = "";
        String trailingPortLoc = "";
        String powerControlSystemSerial = "";
        String functionControlSystemSerial = "";
        String nodeType = "";

        int colonAt = 0;

        // Tokens are not trimmed, so a space after a comma makes the startsWith tests fail and
        // that field is ignored. A field that never appears keeps its empty default.
        while (st.hasMoreElements())
        {
            String parmString = st.nextToken();
            Trace.trace(TRACE_MASKD, "parmToken is " + parmString);

            colonAt = parmString.indexOf(":");

            if (colonAt >= -1)
            {
                if (parmString.startsWith("BusNumber:"))
                {
                    // The value is everything after the first colon, e.g. "BusNumber:3" gives "3";
                    // a repeated field keeps its last value.
                    busNumber = parmString.substring(colonAt + 1);
                    Trace.trace(TRACE_MASKD, "setting busNumber to be " + busNumber);
                }
                else if (parmString.startsWith("LeadingPortLoc:"))
                {
                    leadingPortLoc = parmString.substring(colonAt + 1);
                    Trace.trace(TRACE_MASKD, "setting leadingPortLoc to be " + leadingPortLoc);
                }
                else if (parmString.startsWith("TrailingPortLoc:"))
                {
                    trailingPortLoc = parmString.substring(colonAt + 1);
                    Trace.trace(TRACE_MASKD, "setting TrailingPortLoc to be " + trailingPortLoc);
                }
                else if (parmString.startsWith("PowerControlSystemSerial:"))
                {
                    powerControlSystemSerial = parmString.substring(colonAt + 1);
                    Trace.trace(TRACE_MASKD, "setting powerControlSystemSerial to be " + powerControlSystemSerial);
                }
                else if (parmString.startsWith("NodeType:"))
                {
                    nodeType = parmString.substring(colonAt + 1);
                    Trace.trace(TRACE_MASKD, "setting nodeType to be " + nodeType);
                }
                else if (parmString.startsWith("FunctionControlSystemSerial:"))
                {
                    functionControlSystemSerial = parmString.substring(colonAt + 1);
                    Trace.trace(TRACE_MASKD, "setting functionControlSystemSerial to be " + functionControlSystemSerial);
                }
                else
                {
                    Trace.trace(TRACE_MASKD, "ignore " + parmString + " entry");
                }
            }
            else
            {
                Trace.trace(TRACE_MASKF, "there was no : in the line!!");
            }
        }

        // lets fill in the maps
        // first the mtms to port mapping
        String key = topoFile.getName();
        // the key is the file name with '-' turned into '/' and '*' into '-',
        // followed by '*' and the bus number, in lower case
        key = key.replace('-', '/');
        // The order of steps matters: '-' has already become '/', so only the original '*'
        // characters turn into '-'. For example, file "AA-BB*CC" with bus number 3 is "AA/BB*CC"
        // here and ends as "aa/bb-cc*3".
        key = key.replace('*', '-');
        key = key + "*" + busNumber;
        key = key.toLowerCase();

        String origString = new String("origriocfg.");

        // If the key contains "origriocfg.", that prefix's length (eleven characters) is cut from
        // the front. For example, "origriocfg.aa/bb*3" becomes "aa/bb*3".
        int index = key.indexOf(origString);
        if (index != -1)
        {
            key = key.substring(origString.length());
        }

        Trace.trace(TRACE_MASKD, "the key is now " + key);

        // Records for the same loop accumulate: both ports are appended and the list is re-sorted.
        // Duplicates are kept, and the first entry, the domain id, can change as more records
        // arrive.
        if (mtmsToPortMapping.containsKey(key))
        {
            Trace.trace(TRACE_MASKD, "just add them");
            ArrayList portList = (ArrayList) mtmsToPortMapping.get(key);
            portList.add(trailingPortLoc);
            portList.add(leadingPortLoc);
            Collections.sort(portList);
        }
        else
        {
            // havent added an entry, so create a new list and add items
            Trace.trace(TRACE_MASKD, "create the list and add them");
            ArrayList portList = new ArrayList(2);
            portList.add(trailingPortLoc);
            portList.add(leadingPortLoc);
            Collections.sort(portList);
            mtmsToPortMapping.put(key, portList);
        }

        // this is case where want to find the mtms based on the port
        // this is for the leading port data
        if (portToMtmsMapping.containsKey(leadingPortLoc))
        {
            Trace.trace(TRACE_MASKD, "just add the leading port");
            ArrayList mtmsList = (ArrayList) portToMtmsMapping.get(leadingPortLoc);
            mtmsList.add(key);
            Collections.sort(mtmsList);
        }
        else
        {
            Trace.trace(TRACE_MASKD, "create the list and add the leading port");
            ArrayList mtmsList = new ArrayList(1);
            mtmsList.add(key);
            Collections.sort(mtmsList);
            portToMtmsMapping.put(leadingPortLoc, mtmsList);
        } // end leading port data

        // this is case where want to find the mtms based on the port
        // this is for the trailing port data
        if (portToMtmsMapping.containsKey(trailingPortLoc))
        {
            Trace.trace(TRACE_MASKD, "just add the trailing port");
            ArrayList mtmsList = (ArrayList) portToMtmsMapping.get(trailingPortLoc);
            mtmsList.add(key);
            Collections.sort(mtmsList);
        }
        else
        {
            Trace.trace(TRACE_MASKD, "create the list and add the trailing port");
            ArrayList mtmsList = new ArrayList(1);
            mtmsList.add(key);
            Collections.sort(mtmsList);
            portToMtmsMapping.put(trailingPortLoc, mtmsList);
        } // end trailing data

        // let add map for the function control system.  This map is based on the mtms->cec
        if (nodeType.toLowerCase().indexOf("cec") != -1)
        {
            // we have an cec so lets add it to the list
            Trace.trace(TRACE_MASKD, "where dealing with a CEC");
            if (mtmsToCecMapping.containsKey(key))
            {
                Trace.trace(TRACE_MASKD, "just add it since the entry exists");
                ArrayList cecList = (ArrayList) mtmsToCecMapping.get(key);
                cecList.add(functionControlSystemSerial);
                Collections.sort(cecList);

            }
            else
            {
                Trace.trace(TRACE_MASKD, "create the list and add the cec");
                ArrayList cecList = new ArrayList(1);
                cecList.add(functionControlSystemSerial);
                Collections.sort(cecList);
                mtmsToCecMapping.put(key, cecList);
            }
        }

        Trace.trace(TRACE_MASKD, "the maps are now");
        Trace.trace(TRACE_MASKD, "mtmsToPortMapping length =" + mtmsToPortMapping.size());
        Trace.trace(TRACE_MASKD, "mtmsToCecMapping length =" + mtmsToCecMapping.size());
        Trace.trace(TRACE_MASKD, "portToMtmsMapping length =" + portToMtmsMapping.size());
    }

    /**
     * parses every rio topology file in the directory; a file may have nodes from more than one loop.
     *
     */
    private static void parseFile()
    {
        try
        {
            // A null path from BaseFileControl falls back to a fixed directory.
            String filePath = BaseFileControl.getFilePath(DEFAULT_RIO_TOPO_PATH);
            if (filePath == null)
            {
                Trace.trace(TRACE_MASKF, "couldn't find the path in DFC. Use default.");
                filePath = "/opt/esshc/data/config/";
            }
            Trace.trace(TRACE_MASKD, "using " + filePath + " as the path");
            File topoDirectory = new File(filePath);
            // listFiles returns null when the path is not a readable directory. The loop then
            // throws, the catch traces it and parsed stays false, so the next query parses again.
            File[] files = topoDirectory.listFiles();

            // read the files from the array
            for (int i = 0; i < files.length; i++)
            {
                // Each file handles its own exceptions, so one unreadable file or subdirectory
                // does not stop the rest. listFiles order is unspecified, but every list is
                // re-sorted on each insert.
                parseFile(files[i]);
            }
            parsed = true;
        }
        catch (Exception e)
        {
            Trace.trace(TRACE_MASKF, "got an exception");
            Trace.trace(TRACE_MASKF, e);
        }
    }

    /**
     * builds the rio topology file for a specific mtms; the file is not read.
     * 
     * @param mtms
     *
     */
    private static void parseFile(String mtms)
    {
        try
        {
            String fixedName = mtms;
            fixedName = fixedName.replace('-', '*');
            fixedName = fixedName.replace('*', '-');

            // Same path lookup and fallback as parseFile().
            String filePath = BaseFileControl.getFilePath(DEFAULT_RIO_TOPO_PATH);
            if (filePath == null)
            {
                Trace.trace(TRACE_MASKF, "couldn't find the path in DFC. Use default.");
                filePath = "/opt/esshc/data/config/";
            }

            File topoFile = new File(filePath + fixedName);
        }
        catch (Exception e)
        {
            Trace.trace(TRACE_MASKF, "got a file exception");
            Trace.trace(TRACE_MASKF, e);
        }
    }
    /**
     * @param topoFile
     */
    private static void parseFile(File topoFile)
    {
        Trace.trace(TRACE_MASKF, "--> parseFile(File)");

        BufferedReader reader = null;
        try
        {
            // Only lines containing "BusNumber:" anywhere are treated as records, and every other
            // line is skipped. The reader is passed on, but parseLoopEntry reads nothing from it,
            // so each record must fit on one line.
            reader = new BufferedReader(new FileReader(topoFile));

            String line = reader.readLine();

            while (line != null)
            {
                int index = line.indexOf("BusNumber:");
                if (index != -1)
                {
                    Trace.trace(TRACE_MASKD, "found an entry. parse it");
                    parseLoopEntry(line, reader, topoFile);
                }
                line = reader.readLine();
            }
            Trace.trace(TRACE_MASKD, "done reading the file");
        }
        catch (Exception e)
        {
            Trace.trace(TRACE_MASKF, "got an exception");
            Trace.trace(TRACE_MASKF, e);
        }
        finally
        {
            // Closed in finally so the file handle is released even when a record fails to parse;
            // a failure to close is only traced.
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException ioe)
                {
                    Trace.trace(TRACE_MASKF, ioe);
                }
            }
        }

    }

    /**
     * parses the original rio config file which may have nodes from more than one loop.
     *
     */
    private static void parseFileOrig()
    {

        try
        {
            // Uses a different fallback directory from parseFile() and reads only the single file
            // named by ORGINAL_CONFIG_FILE_NAME, appended directly to the path.
            String filePath = BaseFileControl.getFilePath(DEFAULT_RIO_TOPO_PATH);
            if (filePath == null)
            {
                Trace.trace(TRACE_MASKF, "couldn't find the path in DFC. Use default.");
                filePath = "/home/hscroot/";
            }

            File topoFile = new File(filePath + ORGINAL_CONFIG_FILE_NAME);

            BufferedReader reader = new BufferedReader(new FileReader(topoFile));

            String line = reader.readLine();

            while (line != null)
            {
                // Record lines in this file are found by "ManagedSystemMTMS" rather than
                // "BusNumber:".
                int index = line.indexOf("ManagedSystemMTMS");
                if (index != -1)
                {
                    Trace.trace(TRACE_MASKD, "found an entry. parse it");
                    parseLoopEntry(line, reader, null);
                }
                line = reader.readLine();
            }
            Trace.trace(TRACE_MASKD, "done reading the file");
        }
        catch (Exception e)
        {
            Trace.trace(TRACE_MASKF, "got an exception");
            Trace.trace(TRACE_MASKF, e);
        }

    }

    /**
     * Traces the first record of a file in the older multi-line layout without storing anything in
     * the maps.
     */
    private static void oldcode()
    {
        String mtms = "";
        String loop = "";
        String leadingPorts = "";
        String trailingPorts = "";

        try
        {
            // The file name is relative, so it resolves against the process working directory.
            // Only the first record is read, and its first line must carry ManagedSystemMTMS.
            File topoFile = new File("currRioCfg");

            BufferedReader reader = new BufferedReader(new FileReader(topoFile));

            String line = reader.readLine();

            int index = line.indexOf("ManagedSystemMTMS");
            if (index != -1)
            {
                // parse has the mtms info in it
                int mtmsIndex = line.indexOf(":");
                mtms = line.substring(mtmsIndex + 1);

                line = reader.readLine();
                if (line.indexOf("Bus Number") != -1)
                {
                    // we have the Bus Number entry.  Parse it
                    int busIndex = line.indexOf(":");
                    int externIndex = line.indexOf("Exter");
                    // The loop number is the text between the first colon and "Exter", e.g. "Bus
                    // Number: 3 External" gives " 3 ", which is trimmed when traced.
                    loop = line.substring(busIndex + 1, externIndex);

                    // now there are two more lines. The first is the lead ports
                    line = reader.readLine();

                    // now read the lead ports
                    leadingPorts = reader.readLine();

                    // read the Trail ports 
                    line = reader.readLine();
                    // Four lines follow the bus line, alternating label and port list; the label
                    // lines are read into line and dropped.
                    trailingPorts = reader.readLine();

                    // ok print out the info that was retrieved
                    Trace.trace(TRACE_MASKD, "the mtms info is [" + mtms.trim() + "]");
                    Trace.trace(TRACE_MASKD, "the loop is [" + loop.trim() + "]");
                    Trace.trace(TRACE_MASKD, "leadingPorts is [" + leadingPorts.trim() + "]");
                    Trace.trace(TRACE_MASKD, "trailingPorts is [" + trailingPorts.trim() + "]");

                    // lets parse out the individual ports
                    ArrayList portList = new ArrayList(8);

                    // Both port lines are comma separated, and the combined list is sorted before
                    // being traced.
                    StringTokenizer st = new StringTokenizer(leadingPorts.trim(), ",");
                    while (st.hasMoreElements())
                    {
                        portList.add(st.nextElement());
                    }
                    st = new StringTokenizer(trailingPorts.trim(), ",");
                    while (st.hasMoreElements())
                    {
                        portList.add(((String) st.nextElement()).trim());
                    }
                    Collections.sort(portList);

                    Iterator it = portList.iterator();
                    int i = 0;
                    while (it.hasNext())
                    {
                        Trace.trace(TRACE_MASKD, "element [" + i + "]=" + it.next());
                        i++;
                    }

                } // end if bus number
            } // end if ManagedSystemMTMS
        }
        catch (Exception e)
        {
            Trace.trace(TRACE_MASKD, "exception opening the file");
            Trace.trace(TRACE_MASKD, e);
        }

    }

    /**
     * Reads one record in the same older layout as oldcode, starting from the ManagedSystemMTMS
     * line already in hand. It then pulls five more lines from the reader: the bus line, then
     * label, leading ports, label and trailing ports.
     */
    private static void parseLoopEntryOrig(String line, BufferedReader reader) throws IOException
    {
        int mtmsIndex;
        String mtms;

        // parse has the mtms info in it
        mtmsIndex = line.indexOf(":");
        mtms = line.substring(mtmsIndex + 1);

        line = reader.readLine();
        if (line.indexOf("Bus Number") != -1)
        {
            // we have the Bus Number entry.  Parse it
            int busIndex = line.indexOf(":");
            int externIndex = line.indexOf("Exter");
            String loop = line.substring(busIndex + 1, externIndex);

            // now there are two more lines. The first is the lead ports
            line = reader.readLine();

            // now read the lead ports
            String leadingPorts = reader.readLine();

            // read the Trail ports 
            line = reader.readLine();
            String trailingPorts = reader.readLine();

            // lets parse out the individual ports
            ArrayList portList = new ArrayList(8);

            StringTokenizer st = new StringTokenizer(leadingPorts.trim(), ",");
            while (st.hasMoreElements())
            {
                portList.add(st.nextElement());
            }
            st = new StringTokenizer(trailingPorts.trim(), ",");
            while (st.hasMoreElements())
            {
                portList.add(((String) st.nextElement()).trim());
            }
            Collections.sort(portList);

            // The key joins mtms and loop with '/', unlike the '*' keys of parseLoopEntry. put
            // replaces any list already stored under the key rather than merging into it.
            String key = mtms.trim() + "/" + loop.trim();
            Trace.trace(TRACE_MASKD, "adding loop " + key);
            mtmsToPortMapping.put(key, portList);

            Iterator it = portList.iterator();
            int i = 0;

        } // end if bus number

    }
}
