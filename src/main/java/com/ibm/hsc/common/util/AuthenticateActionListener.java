/*
 * Checks the password and serial number entered in a password panel on a background thread, and
 * when the check passes opens a follow-up dialog through reflection. The constructor stores the
 * MOClass, plugin, password bean and callback class name. actionPerformed hands these to an
 * anonymous Runnable. The worker calls the static "AuthenticatePE" method on the MOClass, then
 * invokes a static showDialog on the named callback class with the trimmed host name. A refused or
 * failed check shows an ErrorPanel, while a failure after a passed check goes to
 * HSCLogUtils.displayError.
 */
package com.ibm.hsc.common.util;

import com.ibm.hsc.auiml.databeans.common.HSCPassword;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.swing.DisplayManagerException;
import com.ibm.websm.console.plugin.WPlugin;
import com.ibm.websm.mobject.MOClass;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

public class AuthenticateActionListener implements ActionListener
{
    private MOClass	_moClass;
    private HSCPassword _pwBean;
    /**
     * Fully qualified name of the class whose static showDialog runs after a passed check;
     * Class.forName resolves it only at that point.
     */
    private String	_callBackClass;
    private WPlugin     _plugin;

    public AuthenticateActionListener(MOClass moc, WPlugin plugin, HSCPassword passwordBean, String callBackClass)
    {
        _moClass = moc;
        _pwBean = passwordBean;
        _callBackClass = callBackClass;
        _plugin = plugin;
    }

    public void actionPerformed(ActionEvent e) {
    	// The anonymous Runnable can only read final locals, so the field values are captured here
    	// when the commit event fires.
    	final MOClass 	fMOClass = _moClass;
        final HSCPassword fPasswdBean = _pwBean;
        final String fCallBackClass = _callBackClass;
        final WPlugin fPlugin = _plugin;
    	
        // Authenticate on a worker thread; on success call the callback class's static showDialog
    	Thread worker = new Thread(new Runnable() {
    		public void run( ) {
    			// The password at index 0 and the serial number at index 1 form the argument array
    			// of the static AuthenticatePE call.
    			Object[] parameters = new Object[2];
    			parameters[0] = fPasswdBean.getPasswd();
    			parameters[1] = fPasswdBean.getSerialNum();
    			
    			// The trimmed host name is the third showDialog argument; a null host name is
    			// passed on as null.
    			String hostName = fPasswdBean.getHostName();
    			if (hostName != null)
    				hostName = hostName.trim();
    			
    			Class cls = null;
    			// Set before the callback lookup, so the catch block can tell an authentication
    			// failure from a callback failure.
    			boolean authenticated = false;
                        try { 
                            Boolean authStatus = (Boolean) fMOClass.invokeStaticMethod("AuthenticatePE", parameters);
                            // A null result and Boolean.FALSE both count as refused and lead to
                            // the unauthorized-use panel, not to the exception path.
                            if (authStatus != null && authStatus.booleanValue() == true) {
                                authenticated = true;
                                Class theClass = Class.forName("com.ibm.websm.mobject.MOClass");
                                Class thePlugin = Class.forName("com.ibm.websm.console.plugin.WPlugin");
                                cls = Class.forName(fCallBackClass);
                                // The callback class must declare a public static
                                // showDialog(MOClass, WPlugin, String). If it does not, getMethod
                                // throws and the catch below shows that error.
                                // stringClass is filled on first use.
                                Class[] methodParams = new Class[] {theClass, thePlugin, (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass };
                                Method showDialog = cls.getMethod("showDialog", methodParams);
                                // The receiver is null because showDialog is static;
                                // AuthenticatePEDialog.showDialog has this same (MOClass, WPlugin,
                                // String) signature.
                                showDialog.invoke(null, new Object[] {(Object)fMOClass, (Object)fPlugin, (Object)hostName});
                            } else {
                        	ErrorPanel errorPanel = new ErrorPanel(HSCResourceBundleUtil.getMessage("HSCCommonBundle", "PE_UNAUTHORIZED_USE", "You are not authorized to use this function."), HSCResourceBundleUtil.getMessage("HSCCommonBundle", "PE_AUTHENTICATION_FAIL", "Authentication failed"));
                        	errorPanel.show();
                            }
                        } catch (Throwable d) {
                            d.printStackTrace();
                            // Past the authentication it is the callback that failed: its cause is shown.
                            if (authenticated) {
                                // Method.invoke wraps an exception thrown inside showDialog in an
                                // InvocationTargetException, so getCause yields the callback's own
                                // exception; a Throwable with no cause is shown as it is.
                                HSCLogUtils.displayError(d.getCause() != null ? d.getCause() : d, DisplayManagerException.getAppTitle(), null);
                                return;
                            }
                            // Reached when AuthenticatePE itself throws or its result cannot be
                            // cast to Boolean, so the message differs from the refused case.
                            ErrorPanel errorPanel = new ErrorPanel(HSCResourceBundleUtil.getMessage("HSCCommonBundle", "PE_UNABLE_TO_AUTHENTICATE", "Unable to authenticate user."), HSCResourceBundleUtil.getMessage("HSCCommonBundle", "PE_AUTHENTICATION_FAIL", "Authentication failed"));
                            errorPanel.show();
                        }
                    }
    	});
        	 
    	// actionPerformed returns at once, and every panel and dialog after the check is opened
    	// from the worker thread.
    	worker.start();
    }
    static Class stringClass;

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError with the same message,
     * so callers need no try block; inside the worker the Throwable catch still handles it.
     */
    static Class loadClass(String s) {
        try {
                return Class.forName(s);
        }
        catch (ClassNotFoundException classnotfoundexception) {
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
   }
}
