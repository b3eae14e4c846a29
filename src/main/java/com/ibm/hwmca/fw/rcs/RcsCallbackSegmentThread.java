package com.ibm.hwmca.fw.rcs;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.rcs.inconn.InboundConfigData;
import com.ibm.hwmca.fw.rcs.inconn.InboundConfigManager;
import com.ibm.hwmca.fw.rcs.path.InvalidStateException;
import com.ibm.hwmca.fw.rcs.path.PathCancelledException;
import com.ibm.hwmca.fw.rcs.path.PathFailedException;
import com.ibm.hwmca.fw.rcs.path.PathState;
import com.ibm.hwmca.fw.rcs.path.RcsPath;
import com.ibm.hwmca.fw.util.RootProcess;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;

/**
 * One thread class with two modes, chosen by the constructor: open a session path, or run the
 * periodic modem answer loop.
 */
public class RcsCallbackSegmentThread extends Thread {
    /**
     * Mask for traces that are important to record.
     */
    private static final String TRACE_MASKT = "XRCSCSTT";

    /**
     * Mask for traces that indicate problems.
     */
    private static final String TRACE_MASKF = "XRCSCSTF";

    /**
     * Mask for traces that contain data dumps.
     */
    private static final String TRACE_MASKD = "XRCSCSTD";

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

    /**
     * This class's FrameworkClassLogInfo instance.
     */
    private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 85, "RCS-ClBkSqTh");

    /**
     * The RcsPath object being used for this session.
     */
    private RcsPath sessionPath = null;

    /**
     * The inbound configuration manager.
     */
    private InboundConfigManager inCfgMgr = null;


    /**
     * Path mode: run() opens this path after a delay.
     */
    RcsCallbackSegmentThread(RcsPath path) {
        Trace.trace(TRACE_MASKT, "-> RcsCallbackSegmentThread(RcsPath)");

        sessionPath = path;

        Trace.trace(TRACE_MASKT, "<- RcsCallbackSegmentThread(RcsPath)");
    }

    /**
     * Periodic mode: run() starts the modem answer script every five minutes while unattended
     * service is allowed.
     */
    RcsCallbackSegmentThread(InboundConfigManager mgr) {
        Trace.trace(TRACE_MASKT, "-> RcsCallbackSegmentThread(InboundConfigManager)");

        inCfgMgr = mgr;

        Trace.trace(TRACE_MASKT, "<- RcsCallbackSegmentThread(InboundConfigManager)");
    }

    public void run() {
        Trace.trace(TRACE_MASKT, "-> RcsCallbackSegmentThread.run()");

        // Each constructor sets only one field; if both were set, path mode would win.
        if (sessionPath != null) {
            runPath();
        } else if (inCfgMgr != null) {
            runTimeThread();
        } else {
            Trace.trace(TRACE_MASKF, "   RcsCallbackSegmentThread.run() - nothing to do");
            // nothing to do, as we don't have a path or a concfigmanager
        }

        Trace.trace(TRACE_MASKT, "<- RcsCallbackSegmentThread.run()");
    }

    /**
     * Runs the modemanswer script every 5 minutes while unattended service is
     * allowed.
     */
    private void runTimeThread() {
        Trace.trace(TRACE_MASKT, "-> RcsCallbackSegmentThread.runTimeThread()");

        String command = RCS_CONTROL + " " + RUN_MODEM_ANSWER;

        // The configuration object is fetched once; each pass re-checks the flag on that object.
        InboundConfigData configData = inCfgMgr.getInboundConfig();

        // definitely there is no 'break' (or 'exit') in this loop !!
        for (;;) {
            if (configData.isAllowUnattendedService()) {
                try {
                    // The first run happens at once, before the first sleep.
                    RootProcess.executeProgram(command);
                } catch (IOException e) {
                    Trace.trace(TRACE_MASKT, "RcsCallbackSegment.runTimeThread " + "Exception: " + e);
                }
            }

            // Sleep for 5 minutes

            try {
                // 5 * 60 * 1000 = 300000 ms, five minutes.
                sleep(5 * 60 * 1000);
            } catch (InterruptedException ie) {
                // An interrupt only cuts this sleep short; the loop carries on.
                Trace.trace(TRACE_MASKF, "   RcsCallbackSegmentThread.runTimeThread() - Interrupted");
            }
        }

    }

    /**
     * Waits ten seconds, stops the modem answer and opens the session path.
     */
    private void runPath() {
        String command;

        boolean keepWaiting = true;
        int rc = 0;

        Trace.trace(TRACE_MASKT, "-> RcsCallbackSegmentThread.runPath()");

        // An interrupt restarts the full 10 s sleep, so the delay is at least 10 s.
        while (keepWaiting) {
            keepWaiting = false;
            try {
                sleep(10000);
            } catch (InterruptedException ie) {
                keepWaiting = true;
                Trace.trace(TRACE_MASKF, "   RcsCallbackSegmentThread.runPath() - Interrupted");
            }
        }

        // The modem answer monitor is stopped before the modem path is opened.
        command = RCS_CONTROL + " " + STOP_MODEM_ANSWER;

        try {
            rc = RootProcess.executeProgram(command);
        } catch (IOException ioe) {
            // If the stop script cannot be launched, the path is never opened.
            Trace.trace(TRACE_MASKT, "<- RcsCallbackSegmentThread.runPath()" + " - couldn't stop modem");
            return;
        }

        try {
            // The caller has already received 2, so the outcome here is only traced.
            sessionPath.open();

            if (sessionPath.getPathIdentifier().getState() == PathState.ACTIVE) {
                Trace.trace(TRACE_MASKT, "<- RcsCallbackSegmentThread.runPath() - success");
            } else {
                Trace.trace(TRACE_MASKT, "<- RcsCallbackSegmentThread.runPath() - failed");
                Trace.trace(TRACE_MASKF, sessionPath.getPathIdentifier().getState().getDescription().toString());
            }

        } catch (InvalidStateException ise) {
            Trace.trace(TRACE_MASKF, "   RcsCallbackSegmentThread.runPath() - InvalidStateException");
        } catch (PathCancelledException pce) {
            Trace.trace(TRACE_MASKF, "   RcsCallbackSegmentThread.runPath() - PathCancelledException");
        } catch (PathFailedException pfe) {
            Trace.trace(TRACE_MASKF, "   RcsCallbackSegmentThread.runPath() - PathFailedException");
        }

        Trace.trace(TRACE_MASKT, "<- RcsCallbackSegmentThread.runPath()");
    }

}
