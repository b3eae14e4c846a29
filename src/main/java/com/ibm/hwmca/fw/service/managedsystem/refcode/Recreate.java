package com.ibm.hwmca.fw.service.managedsystem.refcode;

import java.util.Map;

/**
 * An base class for defining the class to be used for recreating
 * for defined refcodes.  A refcode definition may name a Recreate class,
 * which is to be associated with the class name within the refcode definition.
 *
 * 'recreate'ing to a part might consist of:
 * <ul>
 * <li>powering on specific nodes
 * <li>issuing a command (admntool, fw, etc) to do something
 * </ul>
 *
 * @see com.ibm.hwmca.fw.service.managedsystem.refcode.RefCode
 * @see com.ibm.hwmca.fw.service.managedsystem.refcode.RefCode#getRecreate()
 */
public abstract class Recreate {
    /**
     * Defaults to true; RefCode.getRecreate always overwrites it with the flag from the refcode
     * definition.
     */
    private boolean required = true;

    /**
     * Performs the recreate; each subclass defines which keys it reads from the properties map.
     */
    public abstract void fire(Map properties) throws RecreateException;

    public boolean getRequired() {
	return required;
    }

    public void setRequired(boolean required) {
	this.required = required;
    }
}
