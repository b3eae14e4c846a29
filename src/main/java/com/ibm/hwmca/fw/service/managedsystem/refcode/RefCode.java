package com.ibm.hwmca.fw.service.managedsystem.refcode;

import com.ibm.hwmca.fw.service.config.ClassData;
import com.ibm.hwmca.fw.service.config.ClassUtils;

import java.util.Map;

/**
 * Encapsulates a single refcode supported for the respective
 * managed system.
 */
public class RefCode {
    /**
     * Text fields start as empty strings rather than null, so toString never prints null for a
     * missing desc.
     */
    private String        refcodeString     = ""; // the refcode string for the current refcodeconfig.
    private String        desc              = ""; // a string describing this refcode for the current refcodeconfig.
    
    /**
     * A null value means no isolate is defined; isolateDefined and getIsolate both rely on this.
     */
    private ClassData     isolateClassData    = null; // a description of how to instantiate the isolate class
    private boolean       isolateRequired     = false;
    private ClassData     recreateClassData    = null; // a description of how to instantiate the recreate class
    private boolean       recreateRequired     = false;
    
    private Map           properties        = null; // a generic map of name value pairs that can be used to pass characteristics of this refcode

    /**
     * Constructs a refcode for the specified refcode string
     * 
     * @param refcodeString			The refcode string for which this refcode will be
     * maintained.
     */
    public RefCode(String refcodeString) {
	super();

	this.refcodeString = refcodeString;
    }

    /**
     * Returns the refcode string represented by this object.
     * 
     * @return			The refcode string.
     */
    public String getRefCodeString() {
	return refcodeString;
    }

    public String getDesc() {
	return desc;
    }

    public void setDesc(String desc) {
	this.desc = desc;
    }

    public Map getProperties() {
	return properties;
    }

    public void setProperties(Map properties) {
	this.properties = properties;
    }

    public boolean isolateDefined() {
	return isolateClassData != null;
    }

    /**
     * Returns a new instance of the isolate class defined for this
     * refcode, with its required flag set from the definition.
     * 
     * @return			The isolate interface defined for this refcode, if there
     * is one defined; else <code>null</code>.
     * @throws RefCodeException
     * @see #getRecreate()
     */
    public Isolate getIsolate() throws RefCodeException {
	// A new instance is built on every call, so state kept by one isolate is not seen by the next.
	if ( isolateClassData == null )
	    return null;

	try {
	    // Any Throwable, including a failed cast when the class is not an Isolate, is rethrown as
	    // RefCodeException.
	    Isolate isolate = (Isolate) ClassUtils.instantiate(isolateClassData);
	    isolate.setRequired(isolateRequired);
	    return isolate;

	} catch (Throwable thrown) {
	    throw new RefCodeException(thrown);
	}
    }

    /**
     * Class data and flag are replaced together; null class data removes the isolate and leaves
     * the flag unused.
     */
    public void setIsolate(ClassData isolateClassData, boolean isolateRequired) {
	this.isolateRequired = isolateRequired;
	this.isolateClassData = isolateClassData;
    }

    public boolean recreateDefined() {
	return recreateClassData != null;
    }

    /**
     * Returns a new instance of the recreate class defined for this
     * refcode, or <code>null</code> if none is defined.
     * 
     * @throws RefCodeException
     */
    public Recreate getRecreate() throws RefCodeException {
	if ( recreateClassData == null )
	    return null;

	// A failed instantiation or a class that is not a Recreate is rethrown as RefCodeException.
	try {
	    Recreate recreate = (Recreate) ClassUtils.instantiate(recreateClassData);
	    recreate.setRequired(recreateRequired);
	    return recreate;

	} catch (Throwable thrown) {
	    throw new RefCodeException(thrown);
	}
    }

    /**
     * Class data and flag are replaced together; null class data removes the recreate.
     */
    public void setRecreate(ClassData recreateClassData,
			    boolean recreateRequired) {
	this.recreateRequired = recreateRequired;
	this.recreateClassData = recreateClassData;
    }

    /**
     * Used in the parser's trace output, so it shows only the class names, not the full class
     * data.
     */
    public String toString() {
	return "RefCode["
		+ refcodeString
		+ "]["
		+ desc
		+ "]["
		+ (isolateClassData == null ? "no isolate"
			: isolateClassData.getClassName())
		+ "]["
		+ (recreateClassData == null ? "no recreate"
			: recreateClassData.getClassName()) + "]";
    }
}
