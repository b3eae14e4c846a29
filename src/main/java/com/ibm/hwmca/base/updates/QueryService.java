package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.fcs.FcsConnection;
import com.ibm.hwmca.fw.fcs.FcsService;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.UpdateLevel;
import com.ibm.hwmca.xfw.updates.UpdateManager;
import com.ibm.hwmca.xfw.updates.UpdateableComponent;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QueryService implements FcsService, MCLErrorIds {

    private static final String TRACE_MASKD = "XMCLQRYD";
    private static final String TRACE_MASKF = "XMCLQRYF";
    private static final String TRACE_MASKT = "XMCLQRYT";
    public static final String QUERY_SERVICE_NAME = "com.ibm.hwmca.base.updates.QueryServiceToken";
    public static final double QUERY_SERVICE_VERSION = 1.0;

    private FcsConnection connection;
    private static final FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo(
            (byte) 2, "XMCL");

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.hwmca.fw.fcs.FcsService#processConnection
     */
    public void processConnection(FcsConnection connection) {
        // build message and send it back to client
        Trace.trace(TRACE_MASKT, "-> QueryService.processConnection()");
        this.connection = connection;
        process();
        Trace.trace(TRACE_MASKT, "<- QueryService.processConnection()");

    }

    /**
     * Packages up a collection of update levels from content found
     * inside this update manager and transmits them across the
     * wire to a remote application.
     */
    private void process() {
        Trace.trace(TRACE_MASKT, "-> QueryService.process()");
        // Set up output stream
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new BufferedOutputStream(connection
                    .getSocket().getOutputStream()));

            // Get a collection of updateable components from the update manager.
            UpdateManager manager = UpdateManager.getUpdateManager();
            List streams = manager.getTowerUpdateableComponents();
            List stagedUpdateLevels = new ArrayList();
            Iterator streamIterator = streams.iterator();

            // Walk the list and package up staged levels into a list
            // of update levels.
            while (streamIterator.hasNext()) {
                UpdateableComponent nextUpdateableComponent = (UpdateableComponent) streamIterator
                        .next();
                int stagedLevel = nextUpdateableComponent.getStagedLevel();
                Trace.trace(TRACE_MASKD, "Component ["
                        + nextUpdateableComponent.getECNumber()
                        + "] stagedLevel=" + stagedLevel);
                UpdateLevel nextUpdateLevel = new UpdateLevel(
                        nextUpdateableComponent.getECNumber(), stagedLevel);
                stagedUpdateLevels.add(nextUpdateLevel);
            }
            // Transmit the list to whomever is listening on the
            // other side.
            out.writeObject(stagedUpdateLevels);
            out.flush();

        } catch (IOException ioe) {
            logError(
                    "I/O error while processing query of update collections = "
                            + ioe, (short) -3872, ioe);
        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (IOException ioe) {
            }
        }
        Trace.trace(TRACE_MASKT, "<- QueryService.process()");
    }

    protected void logError(String errorString, short errorId, Exception hexc) {
        Trace.trace(TRACE_MASKD, "-> logError()");
        Trace.trace(TRACE_MASKF, errorString);
        new FrameworkLog(logInfo, errorId, hexc).log();
        Trace.trace(TRACE_MASKD, "<- logError()");
    }

}
