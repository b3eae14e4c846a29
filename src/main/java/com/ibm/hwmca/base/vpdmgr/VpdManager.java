package com.ibm.hwmca.base.vpdmgr;

import com.ibm.hwmca.fw.bridge.NativeBridge;
import com.ibm.hwmca.fw.bridge.NativeBridgeException;
import com.ibm.hwmca.fw.util.NativeProcessParameters;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;

/**
 * The VPD Manager manages hardware configuration data at the unit level and
 * above. Examples of the data that is managed includes the Vital Product
 * Data(VPD).
 * 
 */
public class VpdManager {
    private static final String TRACE_MASKT = "XVPDMGRT";
    private static final String TRACE_MASKF = "XVPDMGRF";
    private static final String TRACE_MASKD = "XVPDMGRD";

    /**
     * This is the single shared instance, created lazily by getVpdManager.
     */
    private static VpdManager vpdmgr;

    /**
     * Native Bridge responsible for communicating VPD manager calls.
     */
    private NativeBridge bridge;

    // Begin: VPD Manager

    /**
     * NULL Constructor for VpdManager
     */
    private VpdManager() {
	Trace.trace(TRACE_MASKT, "<> VpdManager ");

    }

    // End: VPD Manager

    // ...........................................................................
    // Static Methods
    // ...........................................................................

    // Begin: getVpdManager
    /**
     * Return an instance of VpdManager.
     */
    public static synchronized VpdManager getVpdManager() {
	Trace.trace(TRACE_MASKT, "<> getVpdManager ");
	// The method is synchronized, so two first callers cannot each create an instance.
	if (vpdmgr == null)
	    vpdmgr = new VpdManager();
	return vpdmgr;
    }

    // End: getVpdManager

    // Begin: callVpdManager
    /**
     * This method calls the VpdManager based on the command set in the given
     * VpdData object
     */
    public synchronized VpdData callVpdManager(VpdData vpdInputData)
	    throws VpdManagerException {
	Trace.trace(TRACE_MASKD, "callVpdManager start()");
	int intrc = 0;
	
	NativeProcessParameters npParams;

	try {
	    // The native bridge is started on first use and then reused. close sets it back to null,
	    // so the next call starts a new bridge process; so does a bridge that failed to start.
	    if (bridge == null) {
		NativeBridge newBridge = new NativeBridge();
		npParams = new NativeProcessParameters("actzNativeBridgeMain");

		// exec must run before invokeNativeFunction; the parameters name the native main entry to
		// start.
		newBridge.exec(npParams);
		bridge = newBridge;
	    }

	    // The request is the only argument. The native function's result is cast to VpdData, so a
	    // result of any other type throws ClassCastException.
	    Object[] args = { vpdInputData };
	    Trace.trace(TRACE_MASKF, "invokeNativeFunction");
	    Object result = bridge.invokeNativeFunction("iqyvpd",
		    "java_xvpd_mgr", args);
	    intrc = ((VpdData) result).getIntRc();

	    return (VpdData) result;
	} catch (IOException ioe) {
	    String errorMsg = "An error occured during NativeBridge processing";	
	    // Any IOException from starting or calling the bridge becomes a generic
	    // VpdManagerException wrapping the cause.
	    throw new VpdManagerException(ioe);
	} catch (NativeBridgeException nbe) {
	    // handleNativeBridgeException throws on every path, so this null return is never reached;
	    // the compiler requires it.
	    handleNativeBridgeException(nbe);
	    return null;
	}
    }

    // End: callVpdManager

    /**
     * Handles a native bridge exception from call to the VPD Manager.
     * Translates and generates a VPD Manager Exception and throws it.
     */
    private static void handleNativeBridgeException(NativeBridgeException nbe)
	    throws VpdManagerException {
	String errorMsg = "Internal VpdManager error";

	Trace.trace(TRACE_MASKF, "Native bridge error code = "
		+ nbe.getErrorCode());

	// Without return codes set, only the generic message exception below is thrown.
	if (nbe.areReturnCodesSet()) {
	    int systemReturnCode = nbe.getSystemReturnCode();
	    int componentReturnCode = nbe.getComponentReturnCode();

	    Trace.trace(TRACE_MASKF, "System return code = " + systemReturnCode
		    + "; component return code = " + componentReturnCode);

	    // system return code 2: the component reported a processing error
	    if (systemReturnCode == 2) {
		// A known component code gives a specific subclass that wraps nbe. An unknown one falls
		// through to a message-only exception that does not carry nbe.
		switch (componentReturnCode) {
		case VpdData.XVPD_NOT_FOUND:
		    throw new VpdManagerNotFoundException(nbe);
		    
		case VpdData.XVPD_INVALID_COMMAND:		  
		    throw new VpdManagerInvalidCommandException(nbe);
		    
		case VpdData.XVPD_INVALID_LOCATION:
		    throw new VpdManagerInvalidLocationException(nbe);
		    
		case VpdData.XVPD_INVALID_PN:
		    throw new VpdManagerInvalidPartNumberException(nbe);

		case VpdData.XVPD_INVALID_CCIN:
		    throw new VpdManagerInvalidCcinException(nbe);
		    
		case VpdData.XVPD_SAME_DATA:
		    throw new VpdManagerSameDataException(nbe);

		case VpdData.XVPD_NO_NEW_LOCATION:
		    throw new VpdManagerNoNewLocationException(nbe);

		case VpdData.XVPD_MOVE_LENGTH_ERROR:
		    throw new VpdManagerMoveLengthErrorException(nbe);

		case VpdData.XVPD_NO_UNIT_DATA:
		    throw new VpdManagerNoUnitDataException(nbe);

		case VpdData.XVPD_NO_NEW_DATA:
		    throw new VpdManagerNoNewDataException(nbe);

		default:
		    errorMsg = "Error occurred during VPD Manager call";
		    break;
		}

	    } else {

		switch (systemReturnCode) {
		case 1:
		    errorMsg = "No Component Return Code available from VPD Manager.";
		    break;

		default:
		    errorMsg = "Internal VpdManager error";
		    break;
		}
	    }
	} else {
	    errorMsg = "Error in VpdManager during NativeBridge processing occured";
	}

	Trace.trace(TRACE_MASKF, "Throw VpdManagerException: " + errorMsg);

	throw new VpdManagerException(errorMsg);

    }

    /**
     * finalize closes the bridge only if this instance is collected. The static field holds the
     * instance, so that does not happen while the class stays reachable.
     */
    protected void finalize() throws Throwable {
	close();
    }

    /**
     * This asks the native side to exit, closes the bridge, and clears the field so a later call
     * starts a new bridge. A second close does nothing. If either call throws, the field is not
     * cleared and the exception propagates.
     */
    protected synchronized void close() throws IOException {
	if (bridge != null) {
	    bridge.sendRequestToExit();
	    bridge.close();
	    bridge = null;
	}
    }

}
