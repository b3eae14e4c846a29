package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.auiml.databeans.bpa.BPAMicrocodeLaunch;
import com.ibm.hsc.auiml.databeans.sfp.SFPUtil;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.websm.mobject.MOClass;

/**
 * This class is the entry point for the Frame Corrective Services Apply Task.
 */
public class FrameInstallEfixTask
{
    /**
     * Trace mask
     */
    private static final String TRACE_MASKT = "JFEFXYZT";

    /**
     * Trace mask
     */
    private static final String TRACE_MASKF = "JFEFXYZF";

    /**
     * Trace mask
     */
    private static final String TRACE_MASKD = "JFEFXYZD";

    /**
     * The ClassLogInfo instance
     */
    private static ClassLogInfo _logInfo = new ClassLogInfo(
        (byte) -88,
        (byte) 118, "FrameInstallEfixTask");

    /**
     * The error Id used to initialize this class's AusMicrocodeLog 
     */
    private static final short ERRID_0010 = 0x0010; //16
    
	static HMCDynamicPanelManager pm = null;

    /**
     * The entry point for the FrameInstallEfixTask.
     *
     * @param moClass the MOClass instance associated with the managed resource.
     */
    public static void showDialog(MOClass moClass)
    {
        if(1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT, "-> FrameInstallEfixTask.showDialog()");
        }

        try
        {
        	// The constructor does all the work. The instance is not kept.
        	new BPAMicrocodeLaunch(moClass);
        }
		catch (Throwable e)
		{
            if(1 <= Trace.LEVEL)
            {
                Trace.trace(TRACE_MASKF, "<- FrameInstallEfixTask.Exception() " + e);
            }

    		// The error window is shown before the log entry is written. If the fallback window
    		// throws, the exception leaves showDialog() and no log entry is written.
    		try
    		{
	            // Display an error message
	            SFPUtil.showSFPErrorWindowMessage(
	                    "0048",
	                    HSCResourceBundleUtil.getMessage("PlatformBundleMessages", "0048", "An unknown error occurred. Try the operation again. If the problem continues, contact your service representative."),
	                    HSCResourceBundleUtil.getMessage("SFPResourceBundle", "PLFMGT_MESSAGE_TITLE", "Platform Management Error"));
    		}
    		catch (Exception ex)
    		{
	            // Display an error message using the default detail message
	            SFPUtil.showSFPErrorWindowMessage(
	                    "0000",
	                    "An unknown error occurred. Try the operation again. If the problem continues, contact your service representative.",
	                    HSCResourceBundleUtil.getMessage("SFPResourceBundle", "PLFMGT_MESSAGE_TITLE", "Platform Management Error"));
    		}
    		
            // Uses the same error ID 16 (0x0010) as FrameEfixTask.
            AusMicrocodeLog entry = new AusMicrocodeLog(_logInfo, ERRID_0010, e);
            entry.writeEntry(moClass);

            return;
        }
        
        if(1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT, "<- FrameInstallEfixTask.showDialog()");
        }
    }
}
