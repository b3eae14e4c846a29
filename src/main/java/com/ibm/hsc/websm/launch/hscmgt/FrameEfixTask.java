package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.auiml.databeans.efix.frameEfixCommitListener;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.websm.mobject.MOClass;

import java.awt.Dimension;

/**
 * This class is the entry point for the Frame Corrective Services Download Task.
 */
public class FrameEfixTask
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
        (byte) 118, "FrameEfixTask");

    /**
     * The error Id used to initialize this class's AusMicrocodeLog 
     */
    private static final short ERRID_0010 = 0x0010; //16
    
	/**
	 * Static, so each showDialog() call replaces the panel manager left by the previous call.
	 */
	static HMCDynamicPanelManager pm = null;

    /**
     * The entry point for the FrameEfixTask.
     *
     * @param moClass the MOClass instance associated with the managed resource.
     */
    public static void showDialog(MOClass moClass)
    {
        if(1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT, "-> FrameEfixTask.showDialog()");
        }

        // Create the frameEfix bean
		FrameEfixBeanExt frameEfixBean = new FrameEfixBeanExt();

        // Load the frameEfix bean
        frameEfixBean.load();

        // Store the MOClass object in the frameEfixBean object
        frameEfixBean.setTargetObject(moClass);

        // Create our own dynamic panel manager
		DataBean[] beans = { frameEfixBean };
		// The bean must be loaded and its target object set before the panel exists. Otherwise a
		// download from the panel fails with the generic 0042 error. The look and feel is set
		// before the panel manager is created, because Swing components take their look from the
		// one in effect when they are built.
		try {
			// Set the AUIML Metal look and feel
			HMCDynamicPanelManager.setMetalLookAndFeel();
			
	        // Get a dynamic panel manager
	        pm = new HMCDynamicPanelManager("com.ibm.hsc.auiml.databeans.efix.FrameEfixAuiml", "FrameFixPanel", beans, (Dimension) null);
		
			// Store the panel mgr in the frameEfixBean object
			frameEfixBean.setPM(pm);

			// Disable the widgets on startup.
			pm.setEnabled("FrameFixPanel.EntryText1", false);
			// All eight entry and text fields start disabled.
			pm.setEnabled("FrameFixPanel.EntryText2", false);
			pm.setEnabled("FrameFixPanel.EntryText3", false);
			pm.setEnabled("FrameFixPanel.EntryText4", false);
			pm.setEnabled("FrameFixPanel.TextField1", false);
			pm.setEnabled("FrameFixPanel.TextField2", false);
			pm.setEnabled("FrameFixPanel.TextField3", false);
			pm.setEnabled("FrameFixPanel.TextField4", false);
			
		    // Set the exit on close flag
		    pm.setExitOnClose(false);
		    
			// Add a commit listener
		    pm.addCommitListener(new frameEfixCommitListener(pm, moClass));
		    
	        // Make it visible
			pm.setVisible(true);
		}
		catch (Throwable e)
		{
            if(1 <= Trace.LEVEL)
            {
                Trace.trace(TRACE_MASKF, "<- FrameEfixTask.Exception() " + e);
            }

            // Any failure while building or showing the dialog is logged against moClass with
            // error ID 16 (0x0010). No window is shown to the user.
            AusMicrocodeLog entry = new AusMicrocodeLog(_logInfo, ERRID_0010, e);
            entry.writeEntry(moClass);

            // Returning here skips the exit trace.
            return;
		}

        if(1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT, "<- FrameEfixTask.showDialog()");
        }
    }
}
