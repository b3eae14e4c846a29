package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.auiml.databeans.efix.efixCommitListener;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.websm.mobject.MOClass;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.text.JTextComponent;

/**
 * Launch point for the efix task. This class contains a static showDialog
 * method that will show the efix dialog.
 */
public class EfixTask {

    private static ClassLogInfo _logInfo = new ClassLogInfo((byte) -88, (byte) 118, "EfixTask");

    // Trace masks
    private static final String TRACE_MASKT = "JEFIXYZT"; // trace up and down
	                                                      // general flow
    private static final String TRACE_MASKF = "JEFIXYZF"; // trace important
	                                                      // variable state
    private static final String TRACE_MASKD = "JEFIXYZD"; // used for debugging
    /**
     * Static and replaced by every showDialog call, so it refers only to the most recently opened
     * panel.
     */
    static HMCDynamicPanelManager pm = null;

    /** errors */
    private static final short ERRID_0010 = 16;

    /**
     * Static launch point for the efix window.
     * 
     * @param moClass the object the efix operations are performed on
     */
    public static void showDialog(MOClass moClass) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> EfixTask.showDialog()");
        }

        EfixBeanExt efixBean = new EfixBeanExt();
        efixBean.load();

	// set the target to the bean
        efixBean.setTargetObject(moClass);

        DataBean[] dataBeanArray = { efixBean };

        try {
            // ** set the metal look and feel **
            HMCDynamicPanelManager.setMetalLookAndFeel();

            // The bean needs this panel manager, through setPM below, before any efix action runs,
            // because its error dialogs take their title from it. The cast on null selects the
            // constructor overload taking a Dimension.
            pm = new HMCDynamicPanelManager("com.ibm.hsc.auiml.databeans.efix.efixAuiml", "FixPanel", dataBeanArray, (Dimension) null);

            // need pm in EfixBeanExt
            efixBean.setPM(pm);

            pm.setEnabled("FixPanel.EntryText1", false);
            pm.setEnabled("FixPanel.EntryText2", false);
            pm.setEnabled("FixPanel.EntryText3", false);
            pm.setEnabled("FixPanel.EntryText4", false);

	    // all four text fields are required before OK can be used
            JTextComponent textField1 = (JTextComponent) pm.getComponent("TextField1");
            JTextComponent textField2 = (JTextComponent) pm.getComponent("TextField2");
            JTextComponent textField3 = (JTextComponent) pm.getComponent("TextField3");
            JTextComponent textField4 = (JTextComponent) pm.getComponent("TextField4");

            // OK is the component gated by the four required text fields.
            pm.setRequiredFields(new JTextComponent[] { textField1, textField2, textField3, textField4 },
                    new Component[] { pm.getComponent("OK_Button") });

            pm.setEnabled("OK_Button", true);


            pm.setExitOnClose(false);
            pm.addCommitListener(new efixCommitListener(pm, moClass));

   	    pm.setVisible(true);
            	
	} catch ( Throwable e ) {

            // Any failure while building or showing the panel is written to the microcode log
            // against moClass. Nothing is shown or rethrown.
            new AusMicrocodeLog(_logInfo, ERRID_0010, e).writeEntry(moClass);

            // Returning here skips the exit trace below.
            return;

        }
        

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- EfixTask.showDialog()");
        }
    }
}
