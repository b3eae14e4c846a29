package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.util.HMCUserTaskManager;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;

/**
 * TargetFilteringApp is used to run the whole scenario.
 * 
 */
public class TargetFilteringApp {

	/*
	 *	This flag is used to communicate from the bean to the
	 *	Application that the panel has been ended.
	 */
	private boolean panelDone = false;

	/*
	 *	Constants used in the program creation
	 */
	private static final String AUIML_FILE_NAME
		= "com.ibm.hwmca.fw.task.res.FilterRes";
    private static final String PANEL_NAME
		= "FilterPanel";
        /*
         * tracing constants
         */
        private static final String TRACE_MASKT
            = "XFRMPTFT";
        private static final String TRACE_MASKF
            = "XFRMPTFF";
        private static final String TRACE_MASKD
            = "XFRMPTFD";

	/*
	 *	This variable tells us which button the user pressed
	 */
	private String buttonPressed = null;

	/**
	 * selection and buttonPressed belong to this instance, so they hold the values from this
	 * instance's panel only.
	 */
	private int[] selection = null;

	/*
	 *	This is the user task manager - initialized in the constructor.
	 */
	private UserTaskManager utm = null;

	/*
	 *	This is the bean which does the actual work.
	 */
	private FilterBean bean = null;

	// ************************************************************

	/*
	 *	Constructor builds the UI from the auiml file.
	 */
	private TargetFilteringApp(LocalizableText [] names,
                                            CompletionReport[] reports)
                                            throws HException {

		Trace.trace(TRACE_MASKT, "-> TargetFilteringApp()");

		try {

			//----------------------------
			//	Initialize the bean
			//----------------------------

			bean = new FilterBean(names, reports, this);
			bean.load();

			//----------------------------
			//	Create the utm
			//----------------------------
			utm = new HMCUserTaskManager(AUIML_FILE_NAME,
							     PANEL_NAME,
							     new DataBean[]{bean},
							     null);

			//----------------------------
			//	Connect the UTM to bean
			//----------------------------
			bean.setUTM(utm);
			bean.prepare();

			//----------------------------
			//	Connect the proper listeners to the utm
			//----------------------------
			utm.addCancelListener(bean);
			// Per the class comments, the bean handles these events and calls doButton to end the
			// panel.
			utm.addTaskActionListener(bean);

		} catch (TaskManagerException tme) {

			Trace.trace(TRACE_MASKF,tme);
			throw new HException(tme);

		}

	} // TargetFilteringApp()

	/*
	 *	showPanel will create a TargetFilteringApp and show it.
	 */
	public static int[] showPanel(LocalizableText [] reports,
                                                CompletionReport[] names)
                                                throws HException {

		// The first argument carries the target names and the second the reports, whatever the
		// parameter names say. They reach the constructor in that order.
		TargetFilteringApp simp = new TargetFilteringApp(reports, names);
                return simp.show();

	} // showPanel()

	/*
	 *	show tells the the UTM to draw the UI and
	 *	then puts us into a wait until the utm sends
	 *	the application back an event notification.
	 */
	public int[] show() throws HException {

		try {

			//	throws UserTaskManagerException
			utm.invoke();

			//	This has to be done to get the thread
			//	to wait until something else calls notify()
			//	on us. In our case, that will be the method
			//	doButton().
			synchronized(this) {

				// The loop re-checks panelDone after every wakeup. Because panelDone is set under
				// this same lock, a doButton that runs before wait() is not lost.
				while(!panelDone) {

					try {
						// An interrupt is ignored, and the thread keeps waiting until panelDone is
						// set.
						wait();
					} catch (InterruptedException exc) {
						//	don't care
					}
				}
			}

		} catch (Exception exc) {

			// Any failure, including one from invoke(), reaches the caller as an HException.
			Trace.trace(TRACE_MASKF,"Exception received:" + exc);
			HException hexc = new HException(exc);
			throw hexc;
		}

		if (selection != null) {
			for (int i=0; i<selection.length; i++)
				Trace.trace(TRACE_MASKD, "show():Selection ["
                                    + i + "]" + selection[i]);
                } else 
                    Trace.trace(TRACE_MASKD, "show():selection = null");

		return selection;

	}

	/*
	 *	The bean uses doButton to communicate to us that
	 *	the user pressed a button to end the panel.
	 */
	public void doButton(String button, int[] sel) {
		Trace.trace(TRACE_MASKT, "-> doButton:");

		buttonPressed = button;

		// An empty selection is normalised to null, so callers test only for null.
		if ((sel!= null) && ( sel.length == 0)) {
			selection = null;
		}  else
			selection = sel;

		// panelDone is set and notify() called under the monitor show() waits on, which releases
		// that thread.
		synchronized(this) {
			panelDone = true;
			notify();
		}

		Trace.trace(TRACE_MASKT, "<- doButton:");

	} // doButton()

} // class
