package com.ibm.hsc.common.util;

import com.ibm.hsc.auiml.databeans.common.HSCDeleteConfirmation;
import com.ibm.hsc.cim.exceptions.HSCCIMException;
import com.ibm.hsc.cim.exceptions.HSCException;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOXContainerObj;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import javax.swing.JFrame;

/** 
This class uses the AUIML framework to display a confirmation dialog listing the affected objects. 
*/
public class ConfirmationListDialog {
	private static final String DELETE_CLASS = "com.ibm.hsc.auiml.databeans.common.DeleteConfirmationAuiml";
	private static final String DELETE_PANEL = "DeleteConfirmation";

/**
This method displays a dialog, using the AUIML framework. It will display the confirmation panel 
and registers the correct confirmation listener, as given by the listener class string. 
<P>
@param resources objects listed in the confirmation dialog
@param caption1 the message of the prompt
@param caption2 the title of the dialog
@param  yesButton text to be used for the YES button
@param  noButton text to be used for the NO button
@param  listenerClass the name of the class used to instantiate a listener object
*/
public static void showDialog(Vector resources, String caption1, 
 String caption2, String yesButton, String noButton, String listenerClass)
{
	showDialog(resources, caption1, caption2, yesButton, noButton, listenerClass, null);
}

/**
This method displays a dialog, using the AUIML framework. It will display the confirmation panel 
and registers the correct confirmation listener, as given by the listener class string. 
<P>
@param resources objects listed in the confirmation dialog
@param caption1 the message of the prompt
@param caption2 the title of the dialog
@param  yesButton text to be used for the YES button
@param  noButton text to be used for the NO button
@param  listenerClass the name of the class used to instantiate a listener object
@param  frame the JFrame the dialog extends from
*/
public static void showDialog(Vector resources, String caption1, 
 String caption2, String yesButton, String noButton, String listenerClass, JFrame frame)
{
	try {
		
/* Construct the HSCDeleteConfirmation DataBean. */

		HSCDeleteConfirmation hscDelConfDB = new HSCDeleteConfirmation(); 
		hscDelConfDB.load();
		// A shallow copy, as in ConfirmationDialog. A null vector throws here and is reported by
		// the outer handler.
		hscDelConfDB.setMOXContainerObjs((Vector)resources.clone()); // used for backing store values
		hscDelConfDB.setMessage(caption1);

		// An empty vector leaves the bean's object list unset.
		if (resources != null && resources.size() != 0) {
			int numResources = resources.size();
			ItemDescriptor[] ids = new ItemDescriptor[numResources];

			for (int i = 0; i < numResources; i++) {
				// Every element must be a MOXContainerObj, or the cast fails and the outer handler
				// reports it. Each name fills both fields of its item descriptor.
				MOXContainerObj mcobj = (MOXContainerObj)resources.elementAt(i);
				ids[i] = new ItemDescriptor(mcobj.getName(), mcobj.getName());
			}

			hscDelConfDB.setobjectListList(ids); // used for the panel elements
		}

		DataBean[] dataBeanList = {hscDelConfDB};
		AuimlAdapter panelManager = null;

		try {
			panelManager  = new AuimlAdapter(
			 DELETE_CLASS, DELETE_PANEL, dataBeanList); 

			// DELETE_PANEL names the panel itself, so this caption is the dialog title.
			panelManager.setCaptionText(DELETE_PANEL, caption2);
			panelManager.setCaptionText("YESBUTTON", yesButton);
			panelManager.setCaptionText("NoButton", noButton);

		} catch (com.ibm.ui.framework.TaskManagerException ae) {
			// Stack traces are printed only when IDebug.enabled. Either way the dialog is not
			// shown.
			if (IDebug.enabled) ae.printStackTrace(System.err);
			try {
				HSCLogUtils.clientLog(ae, HSCLogUtils._HSCClassLogInfo);
			} catch (Throwable t) {}
			HSCLogUtils.displayError(ae, ae.getAppTitle(), ae.getLocalizedMessage());
			if (IDebug.enabled) ae.printStackTrace(System.err);
			return;
		}

		TaskActionListener confirmationActionListener = null;
		try {
			// There is no HMCDynamicPanelManager fallback here: the listener class needs a public
			// constructor taking exactly one AuimlAdapter.
			Class[] parms = {Class.forName(AuimlAdapter.class.getName())};
			Constructor c =  Class.forName(listenerClass).getConstructor(parms);
			Object[] args = {panelManager};
			// The class must implement TaskActionListener, or the cast fails and the outer handler
			// reports it.
			confirmationActionListener = (TaskActionListener)c.newInstance(args);
		} catch (ClassNotFoundException cnfe) {
			if (IDebug.enabled) System.err.println("class not found: "+cnfe);
			// Each reflection exception is logged here and rethrown, so the outer handler logs it
			// again before showing the error.
			try {
				HSCLogUtils.clientLog(cnfe, HSCLogUtils._HSCClassLogInfo);
				} catch (Throwable t) {}
			throw cnfe;
		} catch (NoSuchMethodException nsme) {
			if (IDebug.enabled) {
                       nsme.printStackTrace(System.err);
               	System.err.println("no such method: "+nsme);
				}
			try {
				HSCLogUtils.clientLog(nsme, HSCLogUtils._HSCClassLogInfo);
				} catch (Throwable t) {}
			throw nsme;
		} catch (InstantiationException ie) {
			if (IDebug.enabled) System.err.println("new instance error: "+ie);
			try {
				HSCLogUtils.clientLog(ie, HSCLogUtils._HSCClassLogInfo);
				} catch (Throwable t) {}
			throw ie;
		} catch (IllegalAccessException iae) {
			if (IDebug.enabled) System.err.println("new instance error: "+iae);
			try {
				HSCLogUtils.clientLog(iae, HSCLogUtils._HSCClassLogInfo);
				} catch (Throwable t) {}
			throw iae;
		} catch (InvocationTargetException ite) {
			if (IDebug.enabled) System.err.println("new instance error: "+ite);
			try {
				HSCLogUtils.clientLog(ite, HSCLogUtils._HSCClassLogInfo);
				} catch (Throwable t) {}
			throw ite;
		}

		panelManager.addCommitListener(confirmationActionListener);
		panelManager.showIt();
	} catch ( Throwable e ) {
		try {
			HSCLogUtils.clientLog(e, HSCLogUtils._HSCClassLogInfo);
		} catch (Throwable t) {}

		// HSC exceptions keep their own message. Anything else is shown as HSCException "1395"
		// with caption2 as its argument.
		if (e instanceof HSCCIMException || e instanceof HSCException) {
			HSCLogUtils.displayError(e, 
			 caption2,
			 "Failed to display the " + caption2 + " dialog");
		} else {
			HSCLogUtils.displayError(new HSCException("1395", new String[] {caption2}), 
			 caption2,
			 "Failed to display the " + caption2 + " dialog");
		}
	}
}

}
