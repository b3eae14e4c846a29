package com.ibm.hwmca.fw.service.managedsystem.refcode.config;

import com.ibm.hwmca.fw.service.managedsystem.refcode.RefCode;
import com.ibm.hwmca.fw.service.managedsystem.refcode.UndefinedRefCodeException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Map;

/**
 * Provides access to the refcode definitions supported for a given machine definition.
 *
 */
public class DefaultRefCodeResolver implements RefCodeResolver {
    private static final String TRACE_MASKT = "XRVFxxxT"; // A ...T implies a method trace statement
    private static final String TRACE_MASKF = "XRVFxxxF"; // A ...F implies a flow trace statement (e.g. entry/exit)
    private static final String TRACE_MASKD = "XRVFxxxD"; // A ...D implies a data trace statement (e.g. local variable values)
    
    protected Map refCodesMap;
    protected String machineType;
    protected String machineModel;

	/** 
	 * This constructor expects the passed inputMap to have TYPE and MODEL defined.
	 * These values are then used to find and load all of the refcodes defined in
	 * the MachineType directory as well as the MODEL directory. 
	 * 
	 * @param inputMap -- the key/value pairs taken in.
	 * @throws RefCodeConfigException
	 */
	public DefaultRefCodeResolver(Map inputMap) throws RefCodeConfigException {
		// Both values are cast to String, so a non-String entry fails with ClassCastException
		// before the null checks.
		machineType = (String) inputMap.get("TYPE");
		machineModel = (String) inputMap.get("MODEL");

		if (machineType == null) {
			throw new RefCodeConfigException("required key[TYPE] not specified");
		}

		if (machineModel == null) {
			throw new RefCodeConfigException("required key[MODEL] not specified");
		}

		// The refcodes are loaded once, at construction; resolve never rereads the configuration
		// files.
		try {
			refCodesMap = RefCodeConfig.getRefCodeMap(machineType, machineModel);
			Trace.trace(TRACE_MASKD, "DefaultRefCodeResolver, refCodesMap:" + refCodesMap);
		} catch (Exception thrown) {
			// Config errors pass through unchanged; any other failure is wrapped, so the
			// constructor throws only RefCodeConfigException.
			if (thrown instanceof RefCodeConfigException)
				throw (RefCodeConfigException) thrown;
			else
				throw new RefCodeConfigException(thrown);
		}

	}

    /**
     * Looks up the definition of the specified refcode among the refcodes
     * loaded for this machine type and model.
     * 
     * @param refcodeString				The reference code text to look up.
     * 
     * @return				<code>RefCode</code> object defined for <code>refcodeString</code>
     * @throws UndefinedRefCodeException if no refcode is defined for <code>refcodeString</code>
     */
    public RefCode resolve(String refcodeString) 
        throws UndefinedRefCodeException {
        
        // An unknown refcode is an error, not a null result; the message names type and model to
        // show which configuration was searched.
        if (!refCodesMap.containsKey(refcodeString)) {
            throw new UndefinedRefCodeException("for machine type[" + 
                                                machineType + 
                                                "],model[" + 
                                                machineModel + 
                                                "], refcode[" + 
                                                refcodeString + 
                                                "] is undefined");
        }
        
        
        // The same RefCode instance is returned on every call, so changes through its setters are
        // seen by later callers.
        return (RefCode) refCodesMap.get(refcodeString);
        
    }
    
    
}
