package com.ibm.hwmca.fw.service.managedsystem.refcode;

import java.util.Map;

/**
 * An base class for defining the class to be used for issuing isolates
 * for defined refcodes.  A refcode definition may name an Isolate class,
 * which is to be associated with the class name within the refcode definition.
 *
 * 'isolate"ing a part might consist of:
 * <ul>
 * <li>powering off specific nodes
 * <li>issuing a command (admntool, fw, etc) to do something
 * </ul>
 *
 * @see com.ibm.hwmca.fw.service.managedsystem.refcode.RefCode
 * @see com.ibm.hwmca.fw.service.managedsystem.refcode.RefCode#getIsolate()
 */
public abstract class Isolate {
    /**
     * Defaults to true; RefCode.getIsolate always overwrites it with the flag from the refcode
     * definition.
     */
    private boolean required = true;

    /**
     * Performs the isolate; each subclass defines which keys it reads from the properties map.
     */
    public abstract void fire(Map properties) throws IsolateException;

    public boolean getRequired() {
	return required;
    }

    public void setRequired(boolean required) {
	this.required = required;
    }
}
