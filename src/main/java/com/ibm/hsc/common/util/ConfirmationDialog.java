package com.ibm.hsc.common.util;

import com.ibm.hsc.auiml.databeans.common.HSCConfirmation;
import com.ibm.hsc.cim.exceptions.HSCCIMException;
import com.ibm.hsc.cim.exceptions.HSCException;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.DisplayManagerException;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import javax.swing.JFrame;

/** 
This class uses the AUIML framework to display a confirmation dialog. 
*/
public class ConfirmationDialog {
	/** Used for padding values into a confirmation dialog prompt. */
	public static final String PADDING = "      "; 

/**
This is a convenience method to return the Constructor of the given Class for the 
given parameter types. If no such constructor exists, the first parameter type is 
replaced by HMCDynamicPanelManager and the lookup is tried again.
<P>
@param  cls Class instance whose constructor is looked up.
@param  parms Class[] of the constructor parameter types.
@return Constructor matching the parameter types
@exception java.lang.ClassNotFoundException
@exception java.lang.NoSuchMethodException
*/
public static Constructor getClassConstructor(Class cls, Class[] parms)
 throws NoSuchMethodException, ClassNotFoundException {
	// If no matching constructor exists, the caller's parms array is changed in place: its first
	// entry becomes HMCDynamicPanelManager before the second lookup. A second miss throws
	// NoSuchMethodException to the caller.
	Constructor c = null; // constructor for class instantiation
	try {
		// getConstructor finds only public constructors whose declared types equal parms exactly.
		// A constructor taking a superclass or interface of a listed type is not found.
		c = cls.getConstructor(parms); // try with PanelManager
	} catch (NoSuchMethodException e) {
		parms[0] = Class.forName("com.ibm.hsc.common.util.HMCDynamicPanelManager");
		c = cls.getConstructor(parms); // now try with HMCDynamicPanelManager
	}
	return c;
}

/**
This method displays a dialog, using the AUIML framework. It will display the confirmation panel 
and registers the correct confirmation listener, as given by the listener class string. 
<P>
@param resources objects shown in the confirmation dialog
@param caption1 the message of the prompt
@param caption2 the title of the dialog
@param  yesButton text to be used for the YES button
@param  yesTitle text to be used for the NO button
@param  actionClass the name of the class used to instantiate a listener object
*/
public static void showDialog(Vector resources, String caption1, 
 String caption2, String yesButton, String yesTitle, String actionClass)
{
	// A null frame means the listener is built with its one-argument PanelManager constructor.
	showDialog(resources, caption1, caption2, yesButton, yesTitle, actionClass, null);
}

/**
This method displays a dialog, using the AUIML framework. It will display the confirmation panel 
and registers the correct confirmation listener, as given by the listener class string. 
<P>
@param resources objects shown in the confirmation dialog
@param caption1 the message of the prompt
@param caption2 the title of the dialog
@param  yesButton text to be used for the YES button
@param  yesTitle text to be used for the NO button
@param  actionClass the name of the class used to instantiate a listener object
@param  frame the JFrame the dialog extends from
*/
public static void showDialog(Vector resources, String caption1, 
 String caption2, String yesButton, String yesTitle, String actionClass, JFrame frame)
{
	try {
		
/* Construct the HSCConfirmation DataBean. */

		HSCConfirmation hscConfDB = new HSCConfirmation(); 
		hscConfDB.load();
		
		// The bean gets a shallow copy, so later adds or removes in the caller's vector do not
		// change the dialog, though the element objects are shared. A null vector throws here and
		// is reported by the outer handler.
		hscConfDB.setMOXContainerObjs((Vector)resources.clone()); // used for backing store values

		hscConfDB.setMessage(caption1);

		JFrame jf = new JFrame();
		DataBean[] dataBeanList = {hscConfDB};
		HMCDynamicPanelManager panelManager = null;

		try {

/* We are using the Metal L&F on the ConfirmationPanel. The DynamicPanelManager will
 * create this AUIML and return the Container object to
 * contain the AUIML elements. */

			HMCDynamicPanelManager.setMetalLookAndFeel();

			// The look and feel is set before the panel manager is built, since Swing components
			// take their UI delegates from the look and feel in force when they are created.
			panelManager  = new HMCDynamicPanelManager(
				 "com.ibm.hsc.auiml.databeans.common.ConfirmationMessageAuiml",
				 "HSCConfirmationPANEL",
				 dataBeanList, (Dimension)null ); 

			panelManager.setTitle(caption2);

			// Six spaces on each side widen the buttons, so "Yes" becomes a 15-character label. A
			// null text shows as "null".
			panelManager.setButtonText("ConfirmationYES", PADDING+yesButton+PADDING);
			panelManager.setButtonText("ConfirmationNO", PADDING+yesTitle+PADDING);

		} catch (DisplayManagerException ae) {
                       // On this failure the dialog is never shown and the method returns. A
                       // failure while logging is swallowed so it cannot replace the original
                       // error.
                       ae.printStackTrace(System.out);
			try {
				HSCLogUtils.clientLog(ae, HSCLogUtils._HSCClassLogInfo);
			} catch (Throwable t) {}
			HSCLogUtils.displayError(ae, ae.getAppTitle(), ae.getLocalizedMessage());
			ae.printStackTrace();
			return;
		}

		panelManager.setExitOnClose(false);

/* If no window frame was passed, construct the listener with the
 * panel manager as its only parm. */

		ActionListener confirmationActionListener = null;
		try {
			// The listener class needs a public constructor of (PanelManager) when no frame is
			// given, or (PanelManager, JFrame) when one is. Either may instead take
			// HMCDynamicPanelManager as its first type.
			if (frame == null) {
				Class cls = Class.forName(actionClass);

				Class[] parms = {Class.forName("com.ibm.ui.framework.swing.PanelManager")};
				Constructor c = getClassConstructor(cls, parms);

				Object[] args = {panelManager};
				// A class that is not an ActionListener fails this cast with ClassCastException,
				// which only the outer handler catches.
				confirmationActionListener = (ActionListener)c.newInstance(args);

			} else {

/* A window frame was passed so construct the listener with the
 * window frame as the second parm. */

				Class[] parms = {Class.forName("com.ibm.ui.framework.swing.PanelManager"), Class.forName("javax.swing.JFrame")};
				Constructor c = getClassConstructor(Class.forName(actionClass), parms);

				Object[] args = {panelManager, frame};
				confirmationActionListener = (ActionListener)c.newInstance(args);
			}
		} catch (ClassNotFoundException cnfe) {
			// Each reflection exception is logged here and rethrown, so the outer handler logs it
			// a second time before showing the error. NoSuchMethodException is not caught in this
			// block and goes straight to the outer handler.
			try {
				HSCLogUtils.clientLog(cnfe, HSCLogUtils._HSCClassLogInfo);
			} catch (Throwable t) {}
			throw cnfe;
		} catch (InstantiationException ie) {
			try {
				HSCLogUtils.clientLog(ie, HSCLogUtils._HSCClassLogInfo);
			} catch (Throwable t) {}
			throw ie;
		} catch (IllegalAccessException iae) {
			try {
				HSCLogUtils.clientLog(iae, HSCLogUtils._HSCClassLogInfo);
			} catch (Throwable t) {}
			throw iae;
		} catch (InvocationTargetException ite) {
			try {
				HSCLogUtils.clientLog(ite, HSCLogUtils._HSCClassLogInfo);
			} catch (Throwable t) {}
			throw ite;
		}

		panelManager.addCommitListener(confirmationActionListener);
		panelManager.setVisible(true);
	} catch ( Throwable e ) {
		try {
			HSCLogUtils.clientLog(e, HSCLogUtils._HSCClassLogInfo);
		} catch (Throwable t) {}

		// HSC exceptions are shown with their own message. Any other throwable is replaced by
		// HSCException "1395" with caption2 as its only argument, so its own message never reaches
		// the user.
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

/**
This method displays a dialog using the AUIML framework. It will display the confirmation panel 
and registers the correct confirmation and cancel listeners, as given by the listener class strings. 
<P>
@param resources objects shown in the confirmation dialog
@param caption1 the message of the prompt
@param caption2 the title of the dialog
@param  yesButton text to be used for the YES button
@param  yesTitle text to be used for the NO button
@param  yesListener the name of the class used to instantiate the commit listener
@param  yesCntlrArgs the object array of arguments used to instantiate the commit listener
@param  noListener the name of the class used to instantiate the cancel listener
@param  noCntlrArgs the object array of arguments used to instantiate the cancel listener
*/
public static void showDialog(Vector resources, String caption1, String caption2, 
 String yesButton, String yesTitle, String yesListener, Object [] yesCntlrArgs, 
 String noListener, Object [] noCntlrArgs)
{
	try {
		HSCConfirmation hscConfDB = new HSCConfirmation(); 
		hscConfDB.load();
		hscConfDB.setMOXContainerObjs((Vector)resources.clone());

		hscConfDB.setMessage(caption1);

		JFrame jf = new JFrame();
		DataBean[] dataBeanList = {hscConfDB};
		HMCDynamicPanelManager panelManager = null;

		try {
			HMCDynamicPanelManager.setMetalLookAndFeel();
			panelManager  = new HMCDynamicPanelManager(
			 "com.ibm.hsc.auiml.databeans.common.ConfirmationMessageAuiml",
			 "HSCConfirmationPANEL",
			 dataBeanList, (Dimension)null );

			panelManager.setTitle(caption2);
			panelManager.setButtonText("ConfirmationYES", PADDING+yesButton+PADDING);
			panelManager.setButtonText("ConfirmationNO", PADDING+yesTitle+PADDING);

		} catch (com.ibm.ui.framework.swing.DisplayManagerException ae) {
			// Here the log call is not guarded, so an exception from logging skips the error
			// display and goes to the outer handler.
			HSCLogUtils.clientLog(ae, HSCLogUtils._HSCClassLogInfo);
			HSCLogUtils.displayError(ae, ae.getAppTitle(), ae.getLocalizedMessage());
			ae.printStackTrace();
			return;
		}

		panelManager.setExitOnClose(false); 

		ActionListener confirmationActionListener = null;
		ActionListener cancelListener = null;
		try {

/* You must construct a listener using the parms. */

			if ((yesListener != null) && (!yesListener.trim().equals(""))) {
				Class cls = Class.forName(yesListener);
				Class[] parms = null;
				Object[] args = null;

				// The argument array is as long as yesCntlrArgs, but its slot 0 is never read
				// because panelManager always takes that place. For {x, host, id} the constructor
				// looked up is (PanelManager, host's class, id's class). A null or empty array
				// gives the one-argument constructor.
				if (yesCntlrArgs == null || yesCntlrArgs.length==0) {
					parms = new Class[1];
					args = new Object[1];
				} else {
					parms = new Class[yesCntlrArgs.length];
					args = new Object[yesCntlrArgs.length];
				}

				/* Always Set the first parram to be a PanelManager and the first arg 
                   to be a PanelManager object */
				parms[0] = Class.forName("com.ibm.ui.framework.swing.PanelManager");
				args[0] = panelManager;

				/* Loop thru the yesCntlrArgs and copy all the objects to the new parms array. */
				for(int i=1; i<parms.length; i++) {
					// Types come from the runtime classes of the arguments. A null element throws
					// NullPointerException, and a primitive parameter, such as int for an Integer
					// argument, is never matched.
					parms[i] = yesCntlrArgs[i].getClass();		
					args[i] = yesCntlrArgs[i];		
				}

/* You're going to call newInstance on this Constructor with the args attribute
 * so you do not want to set the accessible flag for this Constructor to true
 * (e.g. c.setAccessible(true)) because the accessible flag is set to false by 
 * default and that is what you want. */
		
				Constructor c = getClassConstructor(cls, parms);

				confirmationActionListener = (ActionListener)c.newInstance(args);
			}

/* You must construct a listener with the parms. */

			if ((noListener != null) && (!noListener.trim().equals(""))) {
				// Same rules as the commit listener above: slot 0 of noCntlrArgs is replaced by
				// panelManager.
				Class cls = Class.forName(noListener);
				Class[] parms = null;
				Object[] args = null;

				if (noCntlrArgs == null || noCntlrArgs.length== 0) {
					parms = new Class[1];
					args = new Object[1];
				} else {
					parms = new Class[noCntlrArgs.length];
					args = new Object[noCntlrArgs.length];
				}

				/* Always Set the first parram to be a PanelManager and the first arg 
                   to be a PanelManager object */
				parms[0] = Class.forName("com.ibm.ui.framework.swing.PanelManager");
				args[0] = panelManager;

				/* Loop thru the noCntlrArgs and copy all the objects to the new parms array. */
				for(int i=1; i<parms.length; i++) {
					parms[i] = noCntlrArgs[i].getClass();		
					args[i] = noCntlrArgs[i];		
				}

/* You're going to call newInstance on this Constructor with the args attribute
 * so you do not want to set the accessible flag for this Constructor to true
 * (e.g. c.setAccessible(true)) because the accessible flag is set to false by 
 * default and that is what you want. */
		

				Constructor c = getClassConstructor(cls, parms);
				cancelListener = (ActionListener)c.newInstance(args);
			}
		} catch (ClassNotFoundException cnfe) {
			try {
				HSCLogUtils.clientLog(cnfe, HSCLogUtils._HSCClassLogInfo);
            } catch (Throwable t) {}
			throw cnfe;
		} catch (NoSuchMethodException nsme) {
                       nsme.printStackTrace();
			try {
				HSCLogUtils.clientLog(nsme, HSCLogUtils._HSCClassLogInfo);
			} catch (Throwable t) {}
			throw nsme;
		} catch (InstantiationException ie) {
			try {
				HSCLogUtils.clientLog(ie, HSCLogUtils._HSCClassLogInfo);
			} catch (Throwable t) {}
			throw ie;
		} catch (IllegalAccessException iae) {
			try {
				HSCLogUtils.clientLog(iae, HSCLogUtils._HSCClassLogInfo);
			} catch (Throwable t) {}
			throw iae;
		} catch (InvocationTargetException ite) {
			try {
				HSCLogUtils.clientLog(ite, HSCLogUtils._HSCClassLogInfo);
			} catch (Throwable t) {}
			throw ite;
		}

		if (yesListener != null)
			panelManager.addCommitListener(confirmationActionListener);

		if (noListener != null)
			panelManager.addCancelListener(cancelListener);

		panelManager.setVisible(true);
	} catch ( Throwable e ) {
		try {
			HSCLogUtils.clientLog(e, HSCLogUtils._HSCClassLogInfo);
		} catch (Throwable t) {}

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
