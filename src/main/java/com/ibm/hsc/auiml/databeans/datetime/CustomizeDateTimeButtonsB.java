package com.ibm.hsc.auiml.databeans.datetime;

import com.ibm.hsc.common.util.Trace;
import com.ibm.ui.framework.swing.EventHandler;
import com.ibm.ui.framework.swing.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An event handler associated with the customize date and time button(s).
 */
public class CustomizeDateTimeButtonsB extends EventHandler implements ActionListener {
  private static final String TRACE_MASKD = "JDATETMD";
  private static final String TRACE_MASKF = "JDATETMF";
  private static final String TRACE_MASKT = "JDATETMT";
  private PanelManager myPm;

  //Add bean for accessing the customize date and time databean
  private CustomizeDateTimeB myBean = null;

  /**
   * Keeps the panel manager so actionPerformed() can look up the date and time data bean on each
   * event, not once here.
   */
  public CustomizeDateTimeButtonsB(PanelManager pm) {
    super(pm);
    // trace entry point of this instance method
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace(TRACE_MASKT, "-> CustomizeDateTimeButtonsB.CustomizeDateTimeButtonsB()");
    }
    this.myPm = pm; 

    // trace exit point of this instance method
    if ( Trace.LEVEL >= 1 ) {    
      Trace.trace(TRACE_MASKT, "<- CustomizeDateTimeButtonsB.CustomizeDateTimeButtonsB()");
    }
  }

    /**
     * Handles the button clicked event.
     * <p>
     * Called when one of the buttons is clicked.
     * @param action the action event
     */
  public void actionPerformed(ActionEvent action) {
    // trace entry point of this instance method
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace(TRACE_MASKT, "-> CustomizeDateTimeButtonsB.actionPerformed()");
    }

    // The command is not examined: every action delivered here leads to the same refresh. The
    // panel manager's first data bean must be a CustomizeDateTimeB, or the cast below fails.
    action.getActionCommand();

    if ( Trace.LEVEL >= 2 ) {
      Trace.trace(TRACE_MASKF, "actionPerformed command = " + action);
    }

    // add this line to access the customize date and time databean
    myBean = (CustomizeDateTimeB)myPm.getDataBeans()[0];

    // reload the date and time into the databean and refresh the components
      myBean.doRefresh();

    // trace exit point of this instance method
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace(TRACE_MASKT, "<- CustomizeDateTimeButtonsB.actionPerformed()");
    }
  }
}
