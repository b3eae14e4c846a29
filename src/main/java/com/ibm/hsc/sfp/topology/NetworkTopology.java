/*
 * Builds a tree of nodes from the local CIM server. The console node is the root, each computer
 * system is a child of it, and each system's partitions sit under that system. Listeners
 * registered in the shared static list are told when a scan starts, when each system is found and
 * when the scan ends. They are called on the thread that calls getCurrentTopology. A finished
 * topology records when it was built. It can be written to and read back from one file with Java
 * serialization, so an earlier scan can be compared with a new one.
 */
package com.ibm.hsc.sfp.topology;

import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.common.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

/**
 * The service network as the console sees it: the console, its managed systems (with the address
 * of their service processor) and their partitions, read from the console's CIM server. A topology
 * can be saved (in CONSOLE_PATH/data/sfp/NetworkTopology.ser) to compare later ones with.
 */
public class NetworkTopology implements NetworkTopologyConstants, Serializable
{
    private static final String TRACE_MASK = "SFPTOPOF";
    private static final String NAMESPACE = "root/ibmhscS1_0";

    /**
     * This list is static, so listeners are shared by all topologies and are not part of the
     * serialized object; every access locks on the list itself.
     */
    private static final List listeners = new ArrayList();

    private final NetworkTopologyNode root;
    private final Date date;

    public NetworkTopology(NetworkTopologyNode root)
    {
        this.root = root;
        // getCurrentTopology creates the topology after the scan ends, so this is the time the
        // scan finished; a saved topology keeps its original date.
        this.date = new Date();
    }

    /** The console node; the managed systems are its children. */
    public NetworkTopologyNode getRoot()
    {
        return root;
    }

    /** When the topology was read. */
    public Date getDate()
    {
        return date;
    }

    /** All nodes, each before the nodes below it. */
    public List getNodes()
    {
        // This is a depth-first walk with each parent before its children; a console with systems
        // A (partitions a1, a2) and B gives [console, A, a1, a2, B].
        List nodes = new ArrayList();
        add(nodes, root);
        return nodes;
    }

    private static void add(List nodes, NetworkTopologyNode node)
    {
        nodes.add(node);
        for (int i = 0; i < node.getChildren().size(); i++)
            add(nodes, (NetworkTopologyNode) node.getChildren().get(i));
    }

    public static void addNetworkTopologyListener(NetworkTopologyListener l)
    {
        synchronized (listeners) {
            listeners.add(l);
        }
    }

    public static void removeNetworkTopologyListener(NetworkTopologyListener l)
    {
        synchronized (listeners) {
            listeners.remove(l);
        }
    }

    private static void fire(int eventId, NetworkTopologyNode node)
    {
        Object[] ls;
        synchronized (listeners) {
            // The listeners are copied under the lock and called outside it, so a listener can add
            // or remove listeners during the event without changing the array being walked.
            ls = listeners.toArray();
        }
        // The class object is the event source, because the events come from the static scan and
        // not from one topology instance.
        NetworkTopologyEvent evt = new NetworkTopologyEvent(NetworkTopology.class, eventId, node);
        for (int i = 0; i < ls.length; i++)
            ((NetworkTopologyListener) ls[i]).topologyChanged(evt);
    }

    private static String value(CIMInstance ci, String name)
    {
        Object v = PIHscUtil.getCIMAttrValue(ci, name);
        // An attribute with no value gives null, which then becomes a null name, id or address in
        // the node.
        return v == null ? null : v.toString();
    }

    /**
     * Reads the topology now. A managed system that cannot be read is left out (traced).
     */
    public static NetworkTopology getCurrentTopology()
    {
        // This call is outside every try, so an exception from a listener here ends the scan
        // before anything is read.
        fire(EVENT_SCAN_STARTED, null);
        // The root has the fixed name localhost, an empty id and the loopback address, so
        // supportsPing is true for it.
        NetworkTopologyNode console = new NetworkTopologyNode(NODE_CONSOLE, "localhost", "", "127.0.0.1");
        try {
            // The enumeration holds object paths; each instance is fetched one by one below, so
            // one failing system does not stop the others.
            Enumeration cecs = PIHscUtil.getCIMEnumInstances("localhost",
                new CIMObjectPath("IBMHSC_ComputerSystem", NAMESPACE), true);
            while (cecs != null && cecs.hasMoreElements()) {
                CIMObjectPath cecPath = (CIMObjectPath) cecs.nextElement();
                try {
                    CIMInstance cec = PIHscUtil.getCIMInstance("localhost", cecPath, false);
                    NetworkTopologyNode system = new NetworkTopologyNode(NODE_MANAGED_SYSTEM,
                        value(cec, "UserDefinedName"), value(cec, "Name"), value(cec, "IpAddress"));
                    Enumeration lpars = PIHscUtil.getCIMAssociationInst("localhost", cecPath,
                        "IBMHSC_CompSysPartition", "IBMHSC_Partition", "GroupComponent", "PartComponent", true);
                    while (lpars != null && lpars.hasMoreElements()) {
                        CIMInstance lpar = (CIMInstance) lpars.nextElement();
                        // Partition nodes get a null address, so supportsPing is false for them.
                        system.addChild(new NetworkTopologyNode(NODE_PARTITION, value(lpar, "UserDefinedName"),
                            value(lpar, "Name"), null));
                    }
                    // The system is added before the event fires, so a listener that throws here
                    // leaves the system in the tree; the exception is only traced by the catch
                    // below.
                    console.addChild(system);
                    fire(EVENT_NODE_FOUND, system);
                } catch (Exception e) {
                    Trace.trace(TRACE_MASK, "NetworkTopology: " + cecPath + ": " + e);
                }
            }
        } catch (Exception e) {
            // A failure in the enumeration itself is traced, and the scan still ends with the
            // systems read so far, which can be none.
            Trace.trace(TRACE_MASK, "NetworkTopology: " + e);
        }
        // This call is outside the try blocks, so a listener that throws on the end event stops
        // the method before the topology is returned.
        fire(EVENT_SCAN_ENDED, null);
        return new NetworkTopology(console);
    }

    private static File savedFile()
    {
        // Without the CONSOLE_PATH property, the file goes under data/sfp in the working
        // directory.
        String console = System.getProperty("CONSOLE_PATH", ".");
        return new File(new File(console, "data/sfp"), "NetworkTopology.ser");
    }

    /** The topology saved last; null when none was saved. */
    public static NetworkTopology getSavedTopology()
    {
        File f = savedFile();
        if (!f.exists())
            return null;
        try {
            FileInputStream fin = new FileInputStream(f);
            try {
                ObjectInputStream in = new ObjectInputStream(fin);
                // Any failure, including a file that holds some other object type, is caught
                // below, and the method returns null, the same result as when no file exists.
                return (NetworkTopology) in.readObject();
            } finally {
                // This finally block closes the file stream even when creating the object stream
                // fails.
                fin.close();
            }
        } catch (Exception e) {
            Trace.trace(TRACE_MASK, "NetworkTopology: cannot read " + f + ": " + e);
            return null;
        }
    }

    /** Saves the topology, replacing the one saved before. */
    public static void saveTopology(NetworkTopology topology) throws IOException
    {
        File f = savedFile();
        // This creates data/sfp when it is missing; the FileOutputStream then replaces any earlier
        // file.
        f.getParentFile().mkdirs();
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f));
        try {
            out.writeObject(topology);
        } finally {
            out.close();
        }
    }
}
