/*
 * Wraps an HSCFrameCIMClient for one IBMHSC_Frame instance and re-throws its failures as
 * PIHscClientExceptions. createInstance is the way in from outside the package, since the
 * constructor is protected: it walks the frame instances of the namespace and builds a client for
 * the one whose Name matches, so every client holds a path the server returned. The attribute
 * calls then delegate to the wrapped client, and convert maps each HSCException to message 7000.
 */
package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.cim.client.HSCCIMClient;
import com.ibm.hsc.cim.client.HSCFrameCIMClient;
import com.ibm.hsc.client.PIHSCFrameClient;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.util.PIHscUtil;

import java.util.Enumeration;
import java.util.Hashtable;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;

/**
 * PI client of a frame (IBMHSC_Frame) in a namespace: the frame client's data, with failures as
 * PIHscClientExceptions.
 */
public class PIHSCFrameCIMClient extends HSCCIMClient implements PIHSCFrameClient
{
    public static final String FRAME_CLASS = "IBMHSC_Frame";

    /**
     * Created in the constructor from the same host, frame name and path, so both views of the
     * frame address the same instance.
     */
    private HSCFrameCIMClient mFrame;

    protected PIHSCFrameCIMClient(String hostName, String frameName, CIMObjectPath path, String nameSpace)
    {
        super(hostName, null, frameName, path, nameSpace);
        mFrame = new HSCFrameCIMClient(hostName, frameName, path);
    }

    /** The client of the frame of that name, or null when the namespace has none. */
    public static PIHSCFrameCIMClient createInstance(String hostName, String frameName, String nameSpace)
        throws PIHscClientException
    {
        try {
            // Each returned path's Name is read by a further server call, one per frame until the
            // match is found.
            Enumeration e = PIHscUtil.getCIMEnumInstances(hostName, new CIMObjectPath(FRAME_CLASS, nameSpace), true);
            while (e.hasMoreElements()) {
                CIMObjectPath path = (CIMObjectPath) e.nextElement();
                if (frameName.equals(PIHscUtil.getCIMAttribute(hostName, path, "Name").getValue())) {
                    return new PIHSCFrameCIMClient(hostName, frameName, path, nameSpace);
                }
            }
            // No frame of that name gives null, not an exception, so callers must check the
            // result.
            return null;
        } catch (CIMException e) {
            throw PIHscExceptionUtils.convert(e);
        }
    }

    private static PIHscClientException convert(HSCException e)
    {
        // Message 7000 of CIMExceptionBundle takes the HSC id as its argument, or the message text
        // when there is no id; String.valueOf turns a null message into "null".
        return new PIHscClientException("7000", "CIMExceptionBundle",
            e.getID() != null ? e.getID() : String.valueOf(e.getMessage()), null, e);
    }

    public Hashtable getFrameAttributes() throws PIHscClientException
    {
        try {
            return mFrame.getFrameAttributes();
        } catch (HSCException e) {
            throw convert(e);
        }
    }

    public Hashtable getCECList() throws PIHscClientException
    {
        try {
            return mFrame.getCECList();
        } catch (HSCException e) {
            throw convert(e);
        }
    }
}
