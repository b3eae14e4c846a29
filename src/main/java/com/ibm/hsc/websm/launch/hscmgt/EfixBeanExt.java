package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.auiml.databeans.efix.efixB;
import com.ibm.hsc.auiml.databeans.sfp.SFPUtil;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.jcb.RemoteSourceException;
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.mobject.MOClass;

/**
 * Bean class for holding data returned from efix. <BR>
 * 
 * This class provides for a database for the efix elements. It uses the efixB bean, but extends
 * the efixB to include extra methods that interact with the MOClass.
 */
public class EfixBeanExt extends efixB {
    
    /**
     * Held per instance, so each EfixBeanExt keeps the target given to its own setTargetObject
     * call.
     */
    private MOClass _m_moMOClass; // class object specific to the object
	                                 // being acted upon.

    // Trace masks
    private static final String TRACE_MASKT = "JEFIXYZT"; // trace up and down
	                                                      // general flow
    private static final String TRACE_MASKF = "JEFIXYZF"; // trace important
	                                                      // variable state
    private static final String TRACE_MASKD = "JEFIXYZD"; // used for debugging

    /**
     * Method to set the target for the actions. This object must be set
     * before an operation can be performed on the bean. Note
     * that no error checking is done on this object to determine if it is
     * the right object. 
     * 
     * @param  inMO A MOClass object that represents the HSC
     *         server where the efix would be applied to
     */
    public void setTargetObject(MOClass inMO) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> EfixBeanExt.setTargetObject()");
        }
        if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "MOClass object = " + inMO);
        }

	// There is no null check here. A null target is stored and only fails at the next invoke call.
	_m_moMOClass = inMO;

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- EfixBeanExt.setTargetObject()");
        }
    }

    /**
     * Method to get the target object
     */
    public MOClass getTargetObject() {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> EfixBeanExt.getTargetObject()");
        }
        if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "MOClass object = " + _m_moMOClass);
        }        
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- EfixBeanExt.getTargetObject()");
        }
	return _m_moMOClass;
    }

    /**
     * Method doing the reboot of the desired HSC server. This method uses
     * the object given to setTargetObject() to find out which object within
     * HSC to work on. It builds up the parameters and invokes the static
     * method doEfixRebootW on the target object, which performs the actual work.
     * 
     * @param  inReason A String reason for the reboot that will be displayed to any
     *         users logged into the target server.
     */
    public void doEfixReboot(String inReason) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> EfixBeanExt.doEfixReboot()");
        }

        // Every failure, including a target that was never set, ends in the catch below and is
        // only traced. The caller gets no result and no dialog.
        try {
            // The array is passed positionally to doEfixRebootW, so its length and order must
            // match that method's parameters.
            Object[] args = new Object[1];
            args[0] = inReason;

            // invoke the doEfixRebootW method on the target object.

            _m_moMOClass.invokeStaticMethod("doEfixRebootW", args);
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "doEfixReboot request was successful.");
            }

        } catch (Throwable e) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "doEfixReboot request failed. Exception is: " + e);
            }
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- EfixBeanExt.doEfixReboot()");
        }
    }

    /**
     * Method doing the download of the desired HSC server.
     * 
     * @param  siteArg A String containing the fully qualfied name of the site where the 
     *         download file resides (e.g. download.example)
     * @param  efixArg A String containing the file path to the efix file (e.g.
     *         /pub/efixtest)
     * @param  userArg A String containing the user ID to be used while connecting
     *         to the site
     * @param  pwArg A String containing the password that is needed while connecting
     *         to the site
     * @param  l An EWorkingListener listener for checking status of the call
     * 
     * @return An integer indicating the success or failure
     *         of the download operation
     */
    public int doEfixDownload(String siteArg, String efixArg, String userArg, String pwArg, EWorkingListener l) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> EfixBeanExt.doEfixDownload()");
        }

        // 0 means the download request returned normally. 1 means it failed and an error dialog
        // has already been shown, so callers need not report it again.
        int retValue = 0;
        try {
            // Positional arguments for doEfixDownloadW are site, file path, user, password,
            // listener. Reordering them changes what the remote method receives.
            Object[] args = new Object[5];
            args[0] = siteArg;
            args[1] = efixArg;
            args[2] = userArg;
            args[3] = pwArg;
            args[4] = l;
	    // invoke the doEfixDownloadW method on the target
	    // object.
            _m_moMOClass.invokeStaticMethod("doEfixDownloadW", args);
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "doEfixDownload request was successful.");
            }
        } catch (Throwable e) {
            // Key of the message to show. It is filled from the EfixException when the remote side
            // raised one, otherwise set to the generic key below.
            String errKey = "";
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "doEfixDownload request failed.");
            }

            // check for the efix exception
            if ((e instanceof RemoteSourceException) && (((RemoteSourceException) e).getSourceException() != null)
                    && (((RemoteSourceException) e).getSourceException() instanceof EfixException)) {

                // The remote failure arrives wrapped in a RemoteSourceException, and its source
                // exception's key selects the message in PlatformBundleMessages.
                errKey = ((EfixException) ((RemoteSourceException) e).getSourceException()).getKey();

                // setPM must have been called already, since both this call and its fallback take
                // the dialog title from getPM().
                try {
                    // display the exception in an error dialog. Use try catch
                    // in the event the bundles cannot be found at the remote
		    // site.
                    SFPUtil.showPlfmgtErrorWindowMessage(errKey, HSCResourceBundleUtil.getMessage(
                            "PlatformBundleMessages", errKey, "An error occurred while downloading the corrective service file."),
                            getPM().getTitle());
                } catch (Exception e1) {
                    // if the exception is thrown at the remote site while
                    // retrieving the message, use nls for the message
                    SFPUtil.showPlfmgtErrorWindowMessage("0000", "An error occurred while downloading the corrective service file.",
                            getPM().getTitle());
                }
            } else {
                // Not an EfixException, so trace the unwrapped source exception when there is one,
                // else the exception itself.
                if (2 <= Trace.LEVEL) {
                    if ((e instanceof RemoteSourceException) && (((RemoteSourceException) e).getSourceException() != null))
                        Trace.trace(TRACE_MASKF,
				    "Exception ="
				    + ((RemoteSourceException) e).getSourceException());
                    else
                        Trace.trace(TRACE_MASKF, "Exception =" + e);
                }
                try {
                    // Generic download key, used for every failure that carries no EfixException
                    // key.
                    errKey = "0042";
                    // display the exception in an error dialog. Use try catch
                    // in the event the bundles cannot be found at the remote
		    // site.
                    SFPUtil.showPlfmgtErrorWindowMessage(errKey, HSCResourceBundleUtil.getMessage(
                            "PlatformBundleMessages",
                            errKey,
                            "An unrecoverable error occurred during corrective service file download. Try the operation again. If the problem continues, contact your service representative."),
                            getPM().getTitle());
                } catch (Exception e1) {
                    // if the exception is thrown at the remote site while
                    // retrieving the message, use nls for the message
                    SFPUtil.showPlfmgtErrorWindowMessage(
                            "0000",
                            "An unrecoverable error occurred during corrective service file download. Try the operation again. If the problem continues, contact your service representative.",
                            getPM().getTitle());
                }
            }
            // Set on every failure path, after the dialog has been shown.
            retValue = 1;
        }
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- EfixBeanExt.doEfixDownload()");
        }
        return retValue;
    }

    /**
     * Method doing the install of the desired HSC server.
     * 
     * @param  pid An int identifying the efix file to be installed
     * @param  l An EWorkingListener listener for checking on the status of the
     *         operation
     * 
     * @return An integer indicating the success or failure
     *         of the install operation
     */
    public int doEfixInstall(int pid, EWorkingListener l) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> EfixBeanExt.doEfixInstall()");
        }

        // Same convention as doEfixDownload: 0 on success, 1 after an error dialog was shown.
        int retValue = 0; 
        try {
            Object[] args = new Object[2];
            // The int is boxed because the arguments travel as Object[]. The order is id, then
            // listener.
            Integer arg = new Integer(pid);
	    args[0] = arg;
            args[1] = l;

	   // invoke the doEfixInstallW method on the target 
	// object.

            _m_moMOClass.invokeStaticMethod("doEfixInstallW", args);
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "doEfixInstall request was successful.");
            }
        } catch (Throwable e) {
            String errKey = "";
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "doEfixInstall request failed.");
            }

            // check for the efix exception
            if ((e instanceof RemoteSourceException) && (((RemoteSourceException) e).getSourceException() != null)
                    && (((RemoteSourceException) e).getSourceException() instanceof EfixException)) {
                // Same key extraction as in doEfixDownload. Install messages come from the same
                // PlatformBundleMessages bundle.
                errKey = ((EfixException) ((RemoteSourceException) e).getSourceException()).getKey();
                try {
                    // display the exception in an error dialog. Use try catch
                    // in the event the bundles cannot be found at the remote
		    // site.
                    SFPUtil.showPlfmgtErrorWindowMessage(errKey, HSCResourceBundleUtil.getMessage(
                            "PlatformBundleMessages", errKey, "An error occurred while installing the corrective service file."),
                            getPM().getTitle());
                } catch (Exception e1) {
                    // if the exception is thrown at the remote site while
                    // retrieving the message, use nls for the message
                    SFPUtil.showPlfmgtErrorWindowMessage("0000", "An error occurred while installing the corrective service file.", getPM()
                            .getTitle());
                }

            } else {
                if (2 <= Trace.LEVEL) {
                    if ((e instanceof RemoteSourceException) && (((RemoteSourceException) e).getSourceException() != null))
                        Trace.trace(TRACE_MASKF,
				    "Exception ="
				    + ((RemoteSourceException) e).getSourceException());
                    else
                        Trace.trace(TRACE_MASKF, "Exception =" + e);
                }
                try {
                    // Generic install key, the counterpart of the download path's generic key.
                    errKey = "0043";
                    // display the exception in an error dialog. Use try catch
                    // in the event the bundles cannot be found at the remote
		    // site.
                    SFPUtil.showPlfmgtErrorWindowMessage(
                            errKey,
                            HSCResourceBundleUtil
                                    .getMessage(
                                            "PlatformBundleMessages",
                                            errKey,
                                            "An unrecoverable error occurred during the corrective service installation. Try the operation again. If the problem continues, contact your service representative."),
                            getPM().getTitle());
                } catch (Exception e1) {
                    // if the exception is thrown at the remote site while
                    // retrieving the message, use nls for the message
                    SFPUtil.showPlfmgtErrorWindowMessage(
                            "0000",
                            "An unrecoverable error occurred during the corrective service installation. Try the operation again. If the problem continues, contact your service representative.",
                            getPM().getTitle());
                }
            }
            retValue = 1;
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- EfixBeanExt.doEfixInstall()");
        }
        return retValue;
    }
}
