package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.auiml.databeans.efix.frameEfixB;
import com.ibm.hsc.auiml.databeans.sfp.SFPUtil;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.jcb.RemoteSourceException;
import com.ibm.websm.mobject.MOClass;

/**
 * This class extends the com.ibm.hsc.auiml.databeans.efix.frameEfixB class.
 * Its setTargetObject() and getTargetObject() methods override the
 * frameEfixB versions of those methods and keep the MOClass object.
 *
 * This class also defines methods needed by the AUIML panel to invoke the
 * methods on the server-side management class.
 */
public class FrameEfixBeanExt extends frameEfixB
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
	 * Reference to the MOClass object
	 */
	private MOClass _m_moMOClass;

    /**
     * Sets the target object for this manager.
     *
     * @param moc         The MOClass object.
     */
    public void setTargetObject(MOClass moc)
    {
        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT, "-> FrameEfixBeanExt.setTargetObject()");
        }

        if (2 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKF, "MOClass object = " + moc);
        }

        _m_moMOClass = moc;

        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT, "<- FrameEfixBeanExt.setTargetObject()");
        }
    }

    /**
	 * Retrieves the target object for this manager.
	 *
	 * @return The MOClass.
	 */
    public MOClass getTargetObject()
    {
        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT, "-> FrameEfixBeanExt.getTargetObject()");
        }

        if (2 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKF, "MOClass object = " + _m_moMOClass);
        }

        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT, "<- FrameEfixBeanExt.getTargetObject()");
        }

        // Returns null if setTargetObject() has not been called yet.
        return _m_moMOClass;
    }

    /**
     * This method invokes the doEfixDownloadW() A-method.
     *
     * @param efixName the EFIX name
     * @param efixPath the EFIX path
     * @param efixVersion the EFIX version
     * @param efixDescription the description of the EFIX
     *
     * @return error indicator
     */
    public int doEfixDownload(String efixName, String efixPath, String efixVersion, String efixDescription)
    {
        // The method returns 0 when the server call succeeds and 1 when it fails. A failure is
        // reported in a window before the method returns.
        int error = 0;

        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT, "-> FrameEfixBeanExt.doEfixDownload()");
        }

        // If no target object was set, the NullPointerException is caught below and reported as
        // the generic 0042 error.
        try
        {
            // Invoke the static method on the server
            // doEfixDownloadW A-method.
            _m_moMOClass.invokeStaticMethod("doEfixDownloadW", new Object[] { efixName, efixPath, efixVersion, efixDescription });

            // Trace
            if (2 <= Trace.LEVEL)
            {
                Trace.trace(TRACE_MASKF, "doEfixDownloadW request was successful.");
            }

            // If the bundle lookup or getPM() throws, the hard-coded English text is shown with ID
            // "0000". The fallback also calls getPM(). An exception from the fallback reaches the
            // outer handler, which then reports an error and returns 1.
            try {
	            // Display a window message indicating success
	            SFPUtil.showPlfmgtInfoWindowMessage(
	                "0137",
	                HSCResourceBundleUtil.getMessage("PlatformBundleMessages", "0137", "The corrective service file was successfully downloaded to the HMC. Select the Frame 'Install Corrective Service' task to apply this update."),
	                getPM().getTitle());
            }
            catch (Exception ex)
            {
	            SFPUtil.showPlfmgtInfoWindowMessage(
	                "0000",
	            	"The corrective service file was successfully downloaded to the HMC. Select the Frame 'Install Corrective Service' task to apply this update.",
	                getPM().getTitle());
            }
        }
        catch (Throwable e)
        {
            // Error trace
            if (2 <= Trace.LEVEL)
            {
                Trace.trace(TRACE_MASKF, "doEfixDownloadW request failed.");
            }

            // Get the error MsgID
            String msgID;

            // Examine the exception type received back from the server
            if (e instanceof RemoteSourceException
                && ((RemoteSourceException)e).getSourceException() != null
                && ((RemoteSourceException)e).getSourceException() instanceof FrameEfixException)
            {
                // Retrieve the exception key from the exception
                msgID = ((FrameEfixException)((RemoteSourceException)e).getSourceException()).getKey();
            
                // Only a FrameEfixException carried inside a RemoteSourceException supplies its
                // own key. Its key and localized text are shown unchanged.
                try {
	                // Display a window message indicating the error (using the original msgID)
	                SFPUtil.showPlfmgtErrorWindowMessage(
	                    msgID,
	                    ((FrameEfixException)((RemoteSourceException)e).getSourceException()).getLocalizedMessage(),
	                    getPM().getTitle());
                }
                catch (Exception ex)
                {
	                // Use the default msgID
	                SFPUtil.showPlfmgtErrorWindowMessage(
	                    "0000",
	                    "An error occurred while processing the corrective service file.",
	                    getPM().getTitle());
                }
            }
            else
            {
                // Trace
                if (2 <= Trace.LEVEL)
                {
                    // The trace unwraps the server-side cause when one is present, so the log
                    // shows the remote exception rather than the wrapper.
                    if ((e instanceof RemoteSourceException) && (((RemoteSourceException)e).getSourceException() != null))
                    {
                        Trace.trace(TRACE_MASKF, "Exception =" + ((RemoteSourceException)e).getSourceException());
                    }
                    else
                    {
                        Trace.trace(TRACE_MASKF, "Exception =" + e);
                    }
                }

            	// Every other failure maps to 0042, including local ones raised before the request
            	// reaches the server.
            	msgID = "0042";

            	try {
	                // Display a window message indicating the error
	                SFPUtil.showPlfmgtErrorWindowMessage(
	                    msgID,
	                    HSCResourceBundleUtil.getMessage("PlatformBundleMessages", "0042", "An unrecoverable error occurred during the corrective service file download. Try the operation again. If the problem continues, contact your service representative."),
	                    getPM().getTitle());
            	}
            	catch (Exception ex)
            	{
	               	// Use the default msgID and detail message
	                SFPUtil.showPlfmgtErrorWindowMessage(
	                    "0000",
	                    "An unrecoverable error occurred during the corrective service file download. Try the operation again. If the problem continues, contact your service representative.",
	                    getPM().getTitle());
            	}
            }

            // The error flag is set only after the error window has been shown, whichever branch
            // ran.
            error = 1;
        }

        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT, "<- FrameEfixBeanExt.doEfixDownload()");
        }

        return error;
    }

    /**
     * This method invokes the doEfixDownloadDisketteW() A-method.
     *
     * @return error indicator
     */
    public int doEfixDownloadDiskette()
    {
        int error = 0;

        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT, "-> FrameEfixBeanExt.doEfixDownloadDiskette()");
        }

        // This takes no arguments. Results and errors are handled the same way as in
        // doEfixDownload().
        try
        {
            // Invoke the static method on the server
            // doEfixDownloadDisketteW A-method.
            _m_moMOClass.invokeStaticMethod("doEfixDownloadDisketteW");

            // Trace
            if (2 <= Trace.LEVEL)
            {
                Trace.trace(TRACE_MASKF, "doEfixDownloadDiskette request was successful.");
            }

            // The fallback follows the same rule as in doEfixDownload(). If the fallback throws,
            // the method reports an error and returns 1.
            try {
	            // Display a window message indicating success
	            SFPUtil.showPlfmgtInfoWindowMessage(
	                "0136",
            		HSCResourceBundleUtil.getMessage("PlatformBundleMessages", "0136", "The corrective service file was successfully copied to the HMC. Select the Frame 'Install Corrective Service' task to apply this update."),
	                getPM().getTitle());
            }
            catch (Exception ex)
            {
	            SFPUtil.showPlfmgtInfoWindowMessage(
	                "0000",
	            	"The corrective service file was successfully copied to the HMC. Select the Frame 'Install Corrective Service' task to apply this update.",
	                getPM().getTitle());
            }
        }
        catch (Throwable e)
        {
            // Error trace
            if (2 <= Trace.LEVEL)
            {
            	Trace.trace(TRACE_MASKF, "doEfixDownloadDisketteW request failed.");
            }

            // Get the error MsgID
            String msgID;

            // Examine the exception type received back from the server
            if (e instanceof RemoteSourceException
                && ((RemoteSourceException)e).getSourceException() != null
                && ((RemoteSourceException)e).getSourceException() instanceof FrameEfixException)
            {
            	// Retrieve the exception key from the exception
            	msgID = ((FrameEfixException)((RemoteSourceException)e).getSourceException()).getKey();

                // This handles the server-supplied key the same way as doEfixDownload().
                try {
	                // Display a window message indicating the error (using the original msgID)
	                SFPUtil.showPlfmgtErrorWindowMessage(
	                    msgID,
	                    ((FrameEfixException)((RemoteSourceException)e).getSourceException()).getLocalizedMessage(),
	                    getPM().getTitle());
                }
                catch (Exception ex)
                {
	                // Use the default msgID
	                SFPUtil.showPlfmgtErrorWindowMessage(
	                    "0000",
	                    "An error occurred while processing the corrective service file.",
	                    getPM().getTitle());
                }
            }
            else
            {
            	// Trace
                if (2 <= Trace.LEVEL)
                {
                	if ((e instanceof RemoteSourceException) && (((RemoteSourceException)e).getSourceException() != null))
                	{
                		Trace.trace(TRACE_MASKF, "Exception =" + ((RemoteSourceException)e).getSourceException());
                	}
                	else
                	{
                		Trace.trace(TRACE_MASKF, "Exception =" + e);
                	}
                }

            	msgID = "0042";

            	// This uses the same 0042 key as doEfixDownload(). The shorter default text
            	// appears only when the bundle lookup fails.
            	try {
	                // Display a window message indicating the error
	                SFPUtil.showPlfmgtErrorWindowMessage(
	                    msgID,
	                    HSCResourceBundleUtil.getMessage("PlatformBundleMessages", "0042", "An unrecoverable error occurred during corrective service file download."),
	                    getPM().getTitle());
            	}
            	catch (Exception ex)
            	{
	               	// Use the default msgID and detail message
	                SFPUtil.showPlfmgtErrorWindowMessage(
	                    "0000",
	                    "An unrecoverable error occurred during corrective service file download.",
	                    getPM().getTitle());
            	}
            }

            // The error flag is set for every failure path, after the window is shown.
            error = 1;
        }

        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT, "<- FrameEfixBeanExt.doEfixDownloadDiskette()");
        }

        return error;
    }
}
