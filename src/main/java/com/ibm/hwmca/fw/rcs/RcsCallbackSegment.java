package com.ibm.hwmca.fw.rcs;

import com.ibm.hwmca.fw.bridge.NativeBridge;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.rcs.conndata.CecInfo;
import com.ibm.hwmca.fw.rcs.inconn.InboundConfigData;
import com.ibm.hwmca.fw.rcs.inconn.InboundConfigEvent;
import com.ibm.hwmca.fw.rcs.inconn.InboundConfigListener;
import com.ibm.hwmca.fw.rcs.inconn.InboundConfigManager;
import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigData;
import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigManager;
import com.ibm.hwmca.fw.rcs.path.InvalidStateException;
import com.ibm.hwmca.fw.rcs.path.PathCancelReason;
import com.ibm.hwmca.fw.rcs.path.PathCancelledException;
import com.ibm.hwmca.fw.rcs.path.PathCancelledListener;
import com.ibm.hwmca.fw.rcs.path.PathFailedException;
import com.ibm.hwmca.fw.rcs.path.PathPlatform;
import com.ibm.hwmca.fw.rcs.path.PathPriority;
import com.ibm.hwmca.fw.rcs.path.PathState;
import com.ibm.hwmca.fw.rcs.path.RcsPath;
import com.ibm.hwmca.fw.rcs.path.RemoteServiceCallHomePath;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.NativeProcessParameters;
import com.ibm.hwmca.fw.util.RootProcess;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Provides the routines called from native code through the native bridge to
 * run remote service call-back sequences and to control the modem monitor.
 */
public class RcsCallbackSegment implements InboundConfigListener, PathCancelledListener {
    /**
     * Native bridge process started by run(); it stays null until then and is never replaced.
     */
    private static NativeBridge bridge;

    /**
     * The singleton instance of this class.
     */
    private static RcsCallbackSegment segment;

    /**
     * Name under which this object is registered with the native bridge.
     */
    private static final String OUR_NAME = "com.ibm.hwmca.fw.rcs.rcsCallbackSegment";

    /**
     * The RcsPath object being used for this session.
     */
    private static RcsPath sessionPath = null;

    /**
     * The inbound configuration manager.
     */
    private static InboundConfigManager inCfgMgr = null;

    /**
     * The outbound configuration manager.
     */
    private static OutboundConfigManager outCfgMgr = null;

    /**
     * Unattended service flag; not updated by this class.
     */
    private static boolean allowingUnattendedService = false;

    // ------------------
    // Static Constants
    // ------------------

    /**
     * Script to control connections
     */
    private static final String RCS_CONTROL = "rcsControl.pl";

    /**
     * Argument to be passed to rcsControl.pl to run modemonitor
     */
    private static final String RUN_MODEM_ANSWER = "--runmodemanswer";

    /**
     * Argument to be passed to rcsControl.pl to refer that the modem monitor
     * needs to be stopped
     */
    private static final String STOP_MODEM_ANSWER = "--stopmodemanswer";

    // Return codes of completeSequence().

    private static final int RC_CALLING_THROUGH_INTERNET_VPN = 1;

    /**
     * Positive codes mean a session is opening or open; negative codes mean no session was
     * started.
     */
    private static final int RC_CALLING_THROUGH_MODEM = 2;

    private static final int RC_NOT_CALL_HOME_SERVER = -1;

    private static final int RC_NOT_CONFIGURED_FOR_MODEM_OR_VPN = -2;

    private static final int RC_VPN_UNAVAILAVBLE_AND_MODEM_NOT_ALLOWED = -3;

    private static final int RC_INVALID_PATH_STATE = -4;

    private static final int RC_PATH_ALREADY_CANCELLED = -5;

    private static final int RC_PATH_FAILED_EXCEPTION = -6;

    private static final int RC_UNCAUGHT_EXCEPTION = -7;

    private static final int RC_PATH_OPEN_FAILED = -8;

    private static final int RC_PARANOIA_PATH_1 = -9;

    private static final int RC_PARANOIA_PATH_2 = -10;

    /**
     * Mask for traces that are important to record.
     */
    private static final String TRACE_MASKT = "XRCSCBST";

    /**
     * Mask for traces that indicate problems.
     */
    private static final String TRACE_MASKF = "XRCSCBSF";

    /**
     * Mask for traces that contain data dumps.
     */
    private static final String TRACE_MASKD = "XRCSCBSD";

    // ------------------
    // Static Variables
    // ------------------

    /**
     * This class's FrameworkClassLogInfo instance.
     */
    private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 85, "RCS-CallBkSq");

    /**
     * Set once run() has been called.
     */
    private static boolean alreadyRunning = false;

    /**
     * Name of the signal file written when the segment is created.
     */
    private static String signalFileName = "pathStatusSignal";

    /**
     * Directory of the signal file.
     */
    private static String signalFilePath = "/tmp/";

    /**
     * Private; the singleton is created by run(). Writes the signal file.
     */
    private RcsCallbackSegment() {
        Trace.trace(TRACE_MASKT, "-> RcsCallbackSegment()");

        // Written to /tmp/pathStatusSignal, replacing any earlier file, each time the singleton is
        // constructed.
        File signalFile = new File(signalFilePath, signalFileName);

        FileOutputStream out = null;
        OutputStreamWriter outStream = null;

        try {
            out = new FileOutputStream(signalFile);
            outStream = new OutputStreamWriter(out, "UTF8");
            // Exactly four characters are written, which in UTF-8 is four bytes.
            outStream.write("1234", 0, 4);
            outStream.close();
        } catch (FileNotFoundException fnfe) {
            Trace.trace(TRACE_MASKF, "   RcsCallbackSegment.setSignalFile() - " + "FileNotFoundException");
            // All three failures share one log message number; the attached exception tells them
            // apart. Construction continues after any of them.
            FrameworkLog frameworkLog = new FrameworkLog(classLogInfo, RcsErrorIds.UNCAUGHT_ERROR, fnfe);

            frameworkLog.log(FrameworkLogAttributes.INFO_LOG);
        } catch (UnsupportedEncodingException ueee) {
            Trace.trace(TRACE_MASKF, "RcsCallbackSegment.setSignalFile() - " + "UnsupportedEncodingException");
            FrameworkLog frameworkLog = new FrameworkLog(classLogInfo, RcsErrorIds.UNCAUGHT_ERROR, ueee);

            frameworkLog.log(FrameworkLogAttributes.INFO_LOG);
        } catch (IOException ioe) {
            Trace.trace(TRACE_MASKF, "   RcsCallbackSegment.setSignalFile() - " + "IOException");
            FrameworkLog frameworkLog = new FrameworkLog(classLogInfo, RcsErrorIds.UNCAUGHT_ERROR, ioe);

            frameworkLog.log(FrameworkLogAttributes.INFO_LOG);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException cioe) {
                    Trace.trace(TRACE_MASKF, "   RcsCallbackSegment.setSignalFile() - " + "close IOException");
                }
            }
        }

        Trace.trace(TRACE_MASKT, "<- RcsCallbackSegment()");
    }

    /**
     * Starts the segment once: creates the singleton, registers it as inbound
     * configuration listener, adjusts the modem monitor, starts the native
     * bridge and the periodic modem answer thread.
     */
    public static void run() {
        Trace.trace(TRACE_MASKT, "-> RcsCallbackSegment.run()");

        // Only the first call does any work; later calls only trace.
        if (!alreadyRunning) {
            // The flag is set before any step runs, so if the bridge fails to start, later calls
            // never retry.
            alreadyRunning = true;

            // The singleton and both managers must exist before adjustModemMonitor(), which calls
            // segment.allowUnattendedService() and reads inCfgMgr.
            segment = new RcsCallbackSegment();

            inCfgMgr = InboundConfigManager.getInboundConfigManager();
            outCfgMgr = OutboundConfigManager.getOutboundConfigManager();

            // From here on, inbound configuration changes re-run adjustModemMonitor() through
            // inboundConfigChanged().
            inCfgMgr.addInboundConfigListener(segment);

            // Applies the current unattended-service setting once at startup, before the bridge
            // exists.
            adjustModemMonitor();

            bridge = new NativeBridge();

            NativeProcessParameters params = new NativeProcessParameters("actzNativeBridgeMain");

            try {
                bridge.exec(params);
                // The segment is registered with the native layer only after the bridge process
                // has started.
                NativeBridge.registerGlobalObject(segment, OUR_NAME);
            } catch (IOException ioe) {
                Trace.trace(TRACE_MASKF, "RcsCallbackSegment.run() failed");
                FrameworkLog frameworkLog = new FrameworkLog(classLogInfo, RcsErrorIds.UNCAUGHT_ERROR, ioe);

                frameworkLog.log(FrameworkLogAttributes.INFO_LOG);
                // On failure the periodic modem answer thread is not started either.
                return;
            }

            // Built with the configuration manager, so its run() takes the periodic loop.
            RcsCallbackSegmentThread rcsThread = new RcsCallbackSegmentThread(inCfgMgr);

            rcsThread.start();

        } else {

            Trace.trace(TRACE_MASKF, "RcsCallbackSegment.run() called more than once!!");
        }

        Trace.trace(TRACE_MASKT, "<- RcsCallbackSegment.run()");
    }

    /**
     * Tells whether unattended service is allowed by the inbound
     * configuration.
     * <p>
     *
     * @return 0 if Access not allowed
     * <p>
     *         1 if Access allowed
     */
    public int allowUnattendedService() {
        // Returns an int instead of a boolean: 1 if allowed, 0 if not. Needs inCfgMgr, which run()
        // sets.
        Trace.trace(TRACE_MASKT, "-> RcsCallbackSegment.allowUnattendedService()");

        int rc = 0;

        InboundConfigData configData = inCfgMgr.getInboundConfig();
        if (configData.isAllowUnattendedService()) {
            rc = 1;
            Trace.trace(TRACE_MASKF, "RcsCallbackSegment.allowUnattendedService() - ENABLED");
        } else {
            Trace.trace(TRACE_MASKF, "RcsCallbackSegment.allowUnattendedService() - DISABLED");
        }

        Trace.trace(TRACE_MASKT, "<- RcsCallbackSegment.allowUnattendedService()");
        return rc;
    }

    /**
     * Opens a remote service session, through the internet VPN if allowed,
     * otherwise or on failure through the modem if dialing is allowed.
     *
     * @return 1 if the internet VPN path was opened
     *         2 if a thread was started to open the modem path
     *         -1 if this is not a call home server
     *         -2 if neither internet VPN nor modem is configured
     *         -3 if the VPN is not available and the modem is not allowed
     *         -4 if the path state is invalid
     *         -5 if the path is already cancelled
     *         -6 if the path open fails
     *         -7 on any other exception
     *         -9 if no path was tried and the modem is not allowed
     */
    public int completeSequence() {
        Trace.trace(TRACE_MASKT, "-> RcsCallbackSegment.completeSequence()");

        int rc = 0;
        boolean callHomeServer = false;

        // If we are configured for internet VPN, and it works,
        // return RC_CALLING_THROUGH_INTERNET_VPN.
        // If we are not configured for internet VPN, but we are configured for modem, then try
        // to do the modem thing.
        // If we are not configured for modem, and we are not configured for VPN,
        // then return RC_NOT_CONFIGURED_FOR_MODEM_OR_VPN.
        // If we are configured for VPN, but it fails, and we are not configured for modem, then
        // return RC_VPN_UNAVAILABLE_AND_MODEM_NOT_ALLOWED.

        OutboundConfigData outCfgData = outCfgMgr.getOutboundConfig();

        // A console that is not a call home server gets -1 before any path is built.
        callHomeServer = outCfgData.isCallHomeServer();

        if (!callHomeServer) {
            Trace.trace(TRACE_MASKT, "<- RcsCallbackSegment.completeSequence() - fail-not callhome");

            return RC_NOT_CALL_HOME_SERVER;
        } else {
        	// 1 means the VPN path was tried and did not become active; 2 means the internet was
        	// not allowed.
        	int path = 1;
            if (outCfgData.isAllowInternet()) {
                LocalizableText desc = new LocalizableText("Remote service VPN session");

                HMC hmc = HMC.getHMC();

                String type = hmc.getMachineType();
                String model = hmc.getMachineModel();
                String serial = hmc.getMachineSerial();

                List details = new ArrayList();
                CecInfo consoleInfo = new CecInfo(type, model, serial, "HMC", details);

                // sessionPath is static, so each call replaces the path from the previous call.
                sessionPath = new RemoteServiceCallHomePath(PathPlatform.STORAGE, PathPriority.HIGH, desc, true,
                        consoleInfo, null);

                List links = new ArrayList();

                // Link classes are loaded by name on first use and cached. A missing class
                // surfaces as NoClassDefFoundError, outside any handler here.
                links.add(internetVpnLinkClass == null
                        ? (internetVpnLinkClass = loadClass("com.ibm.hwmca.fw.rcs.link.InternetVpnLink"))
                        : internetVpnLinkClass);

                links.add(l2tpVpnLinkClass == null
                        ? (l2tpVpnLinkClass = loadClass("com.ibm.hwmca.fw.rcs.link.L2tpVpnLink"))
                        : l2tpVpnLinkClass);

                links.add(l2tpAttLinkClass == null
                        ? (l2tpAttLinkClass = loadClass("com.ibm.hwmca.fw.rcs.link.L2tpAttLink"))
                        : l2tpAttLinkClass);

                sessionPath.setSupportedLinkTypes(links);

                try {
                    sessionPath.waitForAvailability();
                    // The cancel listener is set before open(), so a cancellation during open
                    // reaches pathCancelled().
                    sessionPath.setCancelListener(segment);
                    sessionPath.open();

                    // open() can return without an exception and still leave the path inactive;
                    // that case goes on to the dial check.
                    if (sessionPath.getPathIdentifier().getState() == PathState.ACTIVE) {
                        Trace.trace(TRACE_MASKT, "<- RcsCallbackSegment.completeSequence()-succcess VPN");
                        return RC_CALLING_THROUGH_INTERNET_VPN;
                    } else {
                        Trace.trace(TRACE_MASKF, sessionPath.getPathIdentifier().getState().getDescription().toString());
                        path = 1;
                    }
                } catch (InvalidStateException ise) {
                    Trace.trace(TRACE_MASKT, "<- RcsCallbackSegment.completeSequence()" + "-Invalid path state");
                    return RC_INVALID_PATH_STATE;
                } catch (PathCancelledException pce) {
                    Trace.trace(TRACE_MASKT, "<- RcsCallbackSegment.completeSequence()" + "-Path already cancelled");
                    return RC_PATH_ALREADY_CANCELLED;
                } catch (PathFailedException pfe) {
                    Trace.trace(TRACE_MASKT, "<- RcsCallbackSegment.completeSequence()" + "-path failed");
                    return RC_PATH_FAILED_EXCEPTION;
                } catch (Exception e) {
                    Trace.trace(TRACE_MASKT, "<- RcsCallbackSegment.completeSequence()-Uncaught exception");
                    // Only an unexpected exception closes the path before returning.
                    sessionPath.close();
                    return RC_UNCAUGHT_EXCEPTION;
                }
            } else {
            	path = 2;
            }

            // Here path tells the two failures apart. Dial not allowed: 1 gives -3, 2 gives -2.
            if (!outCfgData.isAllowDial()) {
            	if (path == 1) {
            		Trace.trace(TRACE_MASKT, "<- RcsCallbackSegment.completeSequence()-fail-no VPN");
            		return RC_VPN_UNAVAILAVBLE_AND_MODEM_NOT_ALLOWED;
            	} else if (path == 2) {
            		Trace.trace(TRACE_MASKT, "<- RcsCallbackSegment.completeSequence()-fail-not configured");
            		return RC_NOT_CONFIGURED_FOR_MODEM_OR_VPN;
            	} else {
            		Trace.trace(TRACE_MASKT, "<- RcsCallbackSegment.completeSequence()-fail-par1");
            		return RC_PARANOIA_PATH_1;
            	}
            } else {
                LocalizableText desc = new LocalizableText("Remote service modem session");

                HMC hmc = HMC.getHMC();

                String type = hmc.getMachineType();
                String model = hmc.getMachineModel();
                String serial = hmc.getMachineSerial();

                List details = new ArrayList();
                CecInfo consoleInfo = new CecInfo(type, model, serial, "HMC", details);

                sessionPath = new RemoteServiceCallHomePath(PathPlatform.STORAGE, PathPriority.HIGH, desc, true,
                        consoleInfo, null);

                List links = new ArrayList();

                // The modem session supports only the AttLink link type.
                links.add(attLinkClass == null
                        ? (attLinkClass = loadClass("com.ibm.hwmca.fw.rcs.link.AttLink"))
                        : attLinkClass);

                sessionPath.setSupportedLinkTypes(links);

                try {
                    sessionPath.waitForAvailability();
                    // The path is opened on this thread, so the caller receives 2 before the modem
                    // session is open.
                    RcsCallbackSegmentThread rcsThread = new RcsCallbackSegmentThread(sessionPath);

                    rcsThread.start();
                    Trace.trace(TRACE_MASKF, "<- RcsCallbackSegment.completeSequence()-spawning thread");

                    return RC_CALLING_THROUGH_MODEM;
                } catch (InvalidStateException ise) {
                    Trace.trace(TRACE_MASKF, "<- RcsCallbackSegment.completeSequence()" + "-Invalid path state");
                    return RC_INVALID_PATH_STATE;
                } catch (PathCancelledException pce) {
                    Trace.trace(TRACE_MASKF, "<- RcsCallbackSegment.completeSequence()" + "-Path cancelled");
                    return RC_PATH_ALREADY_CANCELLED;
                }
            }
        }
    }

    /**
     * When the path is cancelled, the modem monitor is adjusted.
     * 
     * @param reason PathCancelReason indicating why the path was cancelled.
     */
    public void pathCancelled(PathCancelReason reason) {
        Trace.trace(TRACE_MASKT, "-> RcsCallbackSegment.pathCancelled()");

        // Re-reads the current setting, so the monitor reflects configuration after any
        // cancellation.
        adjustModemMonitor();

        Trace.trace(TRACE_MASKT, "<- RcsCallbackSegment.pathCancelled()");
    }

    /**
     * Callback invoked when the inbound configuration (unattended service)
     * has changed.
     * 
     * @param cfgChangedEvent indicates which data is being updated.
     */
    public void inboundConfigChanged(InboundConfigEvent cfgChangedEvent) {
        Trace.trace(TRACE_MASKT, "-> RcsCallbackSegment.inboundConfigChanged()");

        adjustModemMonitor();

        Trace.trace(TRACE_MASKT, "<- RcsCallbackSegment.inboundConfigChanged()");
    }

    /**
     * Starts and or stops the modem monitor based on the setting of the
     * AllowUnattended flag.
     */
    private static void adjustModemMonitor() {
        Trace.trace(TRACE_MASKT, "-> RcsCallbackSegment.adjustModemMonitor()");

        String command;
        // segment must already exist, so this runs only after run() has created it. Any nonzero
        // result starts the monitor.
        int allowOK = segment.allowUnattendedService();
        
        if (allowOK != 0) {
        	command = RCS_CONTROL + " " + RUN_MODEM_ANSWER;		
        } else {
        	command = RCS_CONTROL + " " + STOP_MODEM_ANSWER;
        }

        try {
            // A failure to launch the script is only traced; the monitor is left as it was.
            RootProcess.executeProgram(command);
        } catch (IOException e) {
            Trace.trace(TRACE_MASKT, "RcsCallbackSegment.adjustModemMonitor " + "Exception: " + e);
        }

        Trace.trace(TRACE_MASKT, "<- RcsCallbackSegment.adjustModemMonitor()");
    }

    /**
     * Finalize override to remove object from native layer.
     */
    protected void finalize() {
        Trace.trace(TRACE_MASKT, "-> RcsCallbackSegment.finalize()");
        // Deregisters by name, matching the name used in run().
        NativeBridge.deregisterGlobalObject(OUR_NAME);
        Trace.trace(TRACE_MASKT, "<- RcsCallbackSegment.finalize()");
    }


    // Link classes, loaded by name on first use.

    static Class internetVpnLinkClass;

    static Class l2tpVpnLinkClass;

    static Class l2tpAttLinkClass;

    static Class attLinkClass;

    /**
     * ClassNotFoundException becomes an unchecked NoClassDefFoundError carrying the same message,
     * so callers need no throws clause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
