/*
 * Supplies switch network objects to the managed-object framework by running command-line tools
 * and parsing their text output. getInventory runs i_stub_FS to list switch ids and builds a
 * PISwitchNetwork for each; getInventoryObjectIds reduces that inventory to ids, and get wraps a
 * given id. getProperties answers name, status and UI queries from the id alone. For Frames it
 * joins the frame numbers vpdfs reports for the switch with the frames listed by frucode. Every
 * command goes through execute, which drains stdout and stderr on two threads that hand results
 * back through fields guarded by the provider's monitor.
 */
package com.ibm.hsc.ccfw.mom;

import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Status;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * <b>Unique Classes:</b>
 * <ul>
 * <li> {@link com.ibm.hsc.ccfw.mom.PISwitchNetwork PISwitchNetwork} </li>
 * <li> {@link com.ibm.hsc.ccfw.mom.PISwitchNetworkProperties PISwitchNetworkProperties} </li>
 * <li> {@link com.ibm.hsc.ccfw.mom.PISwitchNetworkProvider PISwitchNetworkProvider} </li>
 * </ul>
 * <p/>
 * Description:  Provider for the Switch Network object
 * <p>
 *
 */
public class PISwitchNetworkProvider extends PIObjectProvider
        implements PISwitchNetworkProperties {

    // Trace masks
    private static final String
            TRACE_MASKT = "JMOMSNPT",
            TRACE_MASKF = "JMOMSNPF",
            TRACE_MASKD = "JMOMSNPD";

    // Class ID corresponding to the provided class

    private static ClassId networkClassId = new ClassId(PISwitchNetworkProvider.networkClass == null ? PISwitchNetworkProvider.networkClass = classForName("com.ibm.hsc.ccfw.mom.PISwitchNetwork") : PISwitchNetworkProvider.networkClass);


    // The list of classes this provider supports
    private static ClassId[] supportedClasses = new ClassId[]{
            networkClassId
    };

    /* --- singleton support --- */
    private static PISwitchNetworkProvider provider;

    /**
     * Return the single instance of this provider.
     */
    public static PISwitchNetworkProvider getPISwitchNetworkProvider() {
        // Created on the first call and reused afterwards; PISwitchNetwork keeps the result in a
        // static field, so every network shares this one instance.
        if (provider == null) {
            provider = new PISwitchNetworkProvider();
        }
        return provider;
    }

    /**
     * Get the object corresponding to the given id.
     */
    public HwmcaObject get(ObjectId id) {
        // No lookup or existence check is made; the network object is built directly around the
        // given id.
        PISwitchNetwork network = new PISwitchNetwork(id);
        Trace.trace(TRACE_MASKT, "<> PISwitchNetworkProvider.get(returns " + network + ")");
        return network;
    }

    /**
     * Get a set of properties for the specified object.
     */
    public Map getProperties(ObjectId id, String[] propertyNames) {
        Trace.trace(TRACE_MASKT, "-> PISwitchNetworkProvider.getProperties(id = " + id + ", " + propertyNames + ")");
        // Names that neither this method nor the superclass can supply are left out of the map
        // rather than mapped to null.
        Map propertyMap =
                new HashMap(propertyNames.length);

        for (int i = 0; i < propertyNames.length; i++) {
            String propertyName = propertyNames[i];
            Object propertyValue = null;
            Trace.trace(TRACE_MASKT, "Handling property: " + propertyName);
            if (propertyName.equals("UIInfo")) {
                // The label argument is the string form of the Name property, which is the Id key,
                // so switch 2 gets the argument "2".
                String[] arguments = {String.valueOf(getProperty(id, "Name"))};
                propertyValue =
                        new UIInfo(
                                new LocalizableText("com.ibm.hsc.common.bundles.CcfwMomBundle", "NetworkName", arguments),
                                new LocalizableText("com.ibm.hsc.common.bundles.CcfwMomBundle", "NetworkCaption"));
            } else if (propertyName.equals("Name")) {
                // The name is the raw Id key value, an Integer, not a string.
                propertyValue = id.getKeyProperty(ID_PROPERTY);
            } else if (propertyName.equals("Status")) {
                propertyValue = Status.OPERATING;
            } else if (propertyName.equals("SupportedStatus") ||
                    propertyName.equals("AcceptableStatus")) {
                // Both properties return the shared set holding only OPERATING, matching what
                // PISwitchNetwork.init sets on its objects.
                propertyValue = PISwitchNetwork.SUPPORTED_STATUS;
            } else if (propertyName.equals(ID_PROPERTY)) {
                propertyValue = id.getKeyProperty(propertyName);
            } else if (propertyName.equals(FRAMES_PROPERTY)) {
                // An IOException from either command is only traced, leaving whatever frames were
                // added so far. If vpdfs fails, the property is an empty set.
                propertyValue = new HashSet();
                Set switchNodeFrameNumbers = new HashSet();
                try {
                    // The Id key must be an Integer; its decimal string is passed to vpdfs as the
                    // switch number.
                    String swId = ((Integer) id.getKeyProperty(ID_PROPERTY)).toString();

                    // run vpdfs to get the frame numbers associated with the switch
                    List vpdfsResults = execute(new String[]{"vpdfs", "-y", "switch", "-n", swId});
                    Iterator iterator = vpdfsResults.iterator();
                    String vpdfsResult;
                    StringTokenizer st;
                    while (iterator.hasNext()) {
                        vpdfsResult = (String) iterator.next();
                        st = new StringTokenizer(vpdfsResult);
                        // Only the first whitespace-separated token of each vpdfs line is kept, as
                        // a frame number.
                        switchNodeFrameNumbers.add(st.nextToken());
                    }

                    // run frucode listframes to get the frames
                    List frameResults = execute(new String[]{"frucode", "listframes"});
                    iterator = frameResults.iterator();
                    String frameResult;
                    while (iterator.hasNext()) {
                        frameResult = (String) iterator.next();
                        st = new StringTokenizer(frameResult);
                        // Each listframes line must carry a frame code and then a frame number.
                        // Only frames whose number appeared in the vpdfs output are kept.
                        String frameCode = st.nextToken();
                        String frameNumber = st.nextToken();
                        if (switchNodeFrameNumbers.contains(frameNumber)) {
                            // The frame code is split by position, so it must be at least seven
                            // characters. For "ABCD123XYZ" the model is "ABCD", the serial "123"
                            // and the type "XYZ".
                            String framodel = frameCode.substring(0, 4);
                            String serialNumber = frameCode.substring(4, 7);
                            String mT = frameCode.substring(7);
                            PIFrame frame = new PIFrame(framodel, serialNumber, mT);
                            ((Set) propertyValue).add(frame);
                        }
                    }

                } catch (IOException e) {
                    Trace.trace(TRACE_MASKF, e);
                }
            } else {
                // Any other name is asked of the superclass one at a time; continue skips the put
                // when the superclass has no value for it.
                Map map = super.getProperties(id, new String[]{propertyName});
                if (map.containsKey(propertyName)) {
                    propertyValue = map.get(propertyName);
                } else {
                    continue;
                }
            }
            // Add the property name and value to the map
            propertyMap.put(propertyName, propertyValue);
            Trace.trace(TRACE_MASKT, propertyName + " value=" + propertyValue);
        }
        Trace.trace(TRACE_MASKT, "<- PISwitchNetworkProvider.getProperties() ");
        return propertyMap;
    }

    /**
     * Get the object ids of the objects returned from getInventory().
     */
    public Set getInventoryObjectIds(ClassId[] classIdArray) {
        Trace.trace(TRACE_MASKT, "-> PISwitchNetworkProvider.getInventoryObjectIds(" + classIdArray + ")");
        Set s = new HashSet();
        for (int i = 0; i < classIdArray.length; i++) {
            // getInventory is called with the whole array once per matching entry, and each
            // network it returns is reduced to its ObjectId.
            if (classIdArray[i].equals(networkClassId)) {
                // return active objects
                Set inventory = getInventory(classIdArray);
                Iterator iterator = inventory.iterator();
                PISwitchNetwork network;
                while (iterator.hasNext()) {
                    network = (PISwitchNetwork) iterator.next();
                    s.add(network.getObjectId());
                }

            }
        }
        Trace.trace(TRACE_MASKT, "<- PISwitchNetworkProvider.getInventoryObjectIds()");
        return s;
    }

    /**
     * Get a set of all "live" objects which are supported
     * by this provider.  If there are no objects, the method
     * should return an empty set.
     */
    public Set getInventory(ClassId[] classIdArray) {
        Trace.trace(TRACE_MASKT, "-> PISwitchNetworkProvider.getInventory(" + classIdArray + ")");
        Set s = new HashSet();
        for (int i = 0; i < classIdArray.length; i++) {
            if (classIdArray[i].equals(networkClassId)) {
                try {
                    // run "i_stub_FS dump -n" and
                    // add the switch to the return set for each line
                    List results = execute(new String[]{"i_stub_FS", "dump", "-n"});
                    Iterator it = results.iterator();
                    StringTokenizer st;
                    String line;
                    while (it.hasNext()) {
                        line = (String) it.next();
                        st = new StringTokenizer(line);
                        s.add(new PISwitchNetwork(new Integer(st.nextToken()).intValue()));
                    }
                } catch (IOException e) {
                    // A failing command is only traced, so callers get an empty or partial set
                    // rather than an exception.
                    Trace.trace(TRACE_MASKF, e);
                }
            }
        }
        Trace.trace(TRACE_MASKT, "<- PISwitchNetworkProvider.getInventory()");
        return s;
    }


    private static final boolean TEST = false;

    // Convenient util method to execute a command and handle I/O
    private List execute(String[] commandArray) throws IOException {
        Trace.trace(TRACE_MASKT, "-> PISwitchNetworkProvider.execute() ");

        // run the command
        Runtime runtime = Runtime.getRuntime();
        Process process = runtime.exec(commandArray);
        // Closing the child's stdin at once means a command that reads input sees end of file
        // instead of waiting.
        process.getOutputStream().close();
        // These fields are shared by every call on the provider. They are reset so that results
        // from an earlier command cannot be taken as this one's.
        stdoutClosed = false;
        stderrClosed = false;
        stdoutOutput = null;
        stderrOutput = null;
        // Both streams are read on separate threads at the same time, so the child cannot stall on
        // a full stdout or stderr pipe while this thread waits for it to exit.
        new Thread(new Runnable() {
            public void run() {
                readFromStdout(process);
            }
        }, "Read from stdout").start();
        new Thread(new Runnable() {
            public void run() {
                readFromStderr(process);
            }
        }, "Read from stderr").start();
        int status;
        // Interrupts are swallowed and the wait is retried until the exit status is known.
        for (; ; ) {
            try {
                status = process.waitFor();
                break;
            } catch (InterruptedException e) {
            }
        }
        // Process exit does not mean the readers are finished. This waits on the provider's
        // monitor until both have set their closed flags and called notifyAll.
        synchronized (this) {
            for (; !stdoutClosed || !stderrClosed; ) {
                try {
                    wait();
                } catch (InterruptedException e) {
                }

            }
        }

        // all output has been collected.  check for errors
        if ((status != 0) || (stderrOutput != null)) {
            String err = "";
            if (stderrOutput != null) {
                err = "\n" + stderrOutput.toString();
            }
            stderrOutput = null;
            throw new IOException(
                    "Command failed with exit status == " + status + err);
        }

        // look for expected output
        if (stdoutOutput == null) {
            // A command that printed nothing yields an empty immutable list.
            return Collections.EMPTY_LIST;
        }
        List list = new ArrayList();
        // Output is split on CR and LF, so "1 a\r\n\r\n2 b\n" gives the two lines "1 a" and "2 b".
        StringTokenizer st = new StringTokenizer(stdoutOutput.toString(), "\r\n");
        while (st.hasMoreTokens()) {
            String vpdfsResult = st.nextToken();
            if (vpdfsResult.length() == 0) {
                continue;
            }
            list.add(vpdfsResult);
        }
        Trace.trace(TRACE_MASKT, "<- PISwitchNetworkProvider.execute(returns " + list + ") ");
        return list;
    }

    /**
     * Reads the whole stream in 100-character chunks until end of stream. It returns null, not an
     * empty buffer, when no character was read, and execute relies on that to tell output from no
     * output.
     */
    private StringBuffer readFromStream(InputStream is) {
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        boolean done = false;
        StringBuffer sbout = null;
        char[] buf = new char[100];
        try {
            while (!done) {
                int nread = br.read(buf);
                if (nread == -1) {
                    done = true;
                    continue;
                } else if (sbout == null) {
                    sbout = new StringBuffer();
                }
                sbout.append(buf, 0, nread);
            }
        } catch (IOException ioe) {
            // A read error ends reading but keeps what was already collected; the reader is closed
            // in every case.
            done = true;
        } finally {
            try {
                br.close();
            } catch (IOException ioe) {
            }
        }
        return sbout;
    }

    /**
     * Set by the reader threads and read by execute under the provider's monitor; a null buffer
     * means the stream produced nothing.
     */
    boolean stdoutClosed, stderrClosed;
    StringBuffer stdoutOutput, stderrOutput;

    private void readFromStdout(Process process) {
        StringBuffer sb = readFromStream(process.getInputStream());
        // The flag and buffer are set together under the same monitor execute waits on, and
        // notifyAll wakes it to recheck both flags.
        synchronized (this) {
            stdoutClosed = true;
            stdoutOutput = sb;
            notifyAll();
        }
    }

    private void readFromStderr(Process process) {
        StringBuffer sb = readFromStream(process.getErrorStream());
        // Same handoff as readFromStdout, but for stderr; a non-null buffer here makes execute
        // throw.
        synchronized (this) {
            stderrClosed = true;
            stderrOutput = sb;
            notifyAll();
        }
    }

    /**
     * Constructor necessary for the singleton
     */
    protected PISwitchNetworkProvider() {
        // Registers PISwitchNetwork's ClassId as the only class this provider supports.
        super(supportedClasses);
        Trace.trace(TRACE_MASKT, "<> PISwitchNetworkProvider.PISwitchNetworkProvider()");

    }

    // Converts String to Class
    static Class networkClass;

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, so the static initializer of
     * networkClassId can call it without a try block.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
