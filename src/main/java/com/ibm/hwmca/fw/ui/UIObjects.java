package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.util.Trace;

public class UIObjects
implements UIObjectsConstants, UILog
{
    private UIObjectsReader objectsReader;

    private UIClient client;

// Construct the trace mask for static tracing.
    private static final String TRACE_MASKT = "XUIOBJST";
    private static final String TRACE_MASKF = "XUIOBJSF";
    private static final String TRACE_MASKD = "XUIOBJSD";

    public UIObjects(HMCSession hmcSession)
    throws HException
    {
        // Order matters here. The reader is built from the client's allowed short ids, so the
        // client must be initialised first. The session attribute is set last, so only a fully
        // constructed instance is ever stored.
        try
        {
// Create and initialise a UIClient to be used by this UIObjects.
            client = new UIClient(hmcSession);
            client.init();

// And create the reader to be used for reading the context-specified objects
// file.
            objectsReader = new UIObjectsReader(client.getAllowedShortIds());

// And store this object in the session so that it may be accessed on subsequent
// servlet requests.
            hmcSession.setSessionAttribute("com.ibm.hwmca.fw.ui.UIObjects", this);
        }
        catch (Exception exc)
        {
            Trace.trace(TRACE_MASKF, exc);
            HException hexc = null;
            // Every failure is logged once and rethrown as an HException. Other exceptions are
            // wrapped, so callers only ever see that one exception type.
            if (exc instanceof HException)
            {
                hexc = (HException)exc;
            }
            else
            {
                hexc = new HException(exc);
            }
            FrameworkLog log = new FrameworkLog(UILog.logInfo,
                                    ERRID_0704, hexc);
            log.log();
            throw hexc;
        }
    }

    public UIClient getUIClient()
    {
        return client;
    }

    public UIObjectsReader getUIObjectsReader()
    {
        return objectsReader;
    }
}
