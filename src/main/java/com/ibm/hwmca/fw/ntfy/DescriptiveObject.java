package com.ibm.hwmca.fw.ntfy;

import com.ibm.hwmca.base.ntfy.NotificationErrorIds;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.LogAttributes;
import com.ibm.hwmca.fw.ntfy.eventchain.AbstractChainedObject;

import java.io.Serializable;
import java.util.EventObject;

/**
 * <p>
 * Base class for named, described notification objects.
 * </p>
 */
public abstract class DescriptiveObject extends AbstractChainedObject implements
        Serializable, NotificationErrorIds {

	static final long serialVersionUID = -9059693857588009924L;
    // Property names for setting trace values
    private static final String TRACE_MASKT = "XNTYDSOT";

    private static final String TRACE_MASKF = "XNTYDSOF";

    private static final String TRACE_MASKD = "XNTYDSOD";

    // The name of the notification

    private String _name;

    // The description of the notification

    private String _description;

    /**
     * New objects start enabled.
     */
    private boolean _enabled = true;

    // -- Constructors --------------------------------------------------

    /**
     * Makes sure nobody outside the package instantiates a
     * DescriptiveObject without a name.
     */
    DescriptiveObject() {
    }

    public DescriptiveObject(String name, String description) {
        _name = name;
        _description = description;
    }

    // -- Methods -------------------------------------------------------

    /**
    * Lets the event pass only if the object is enabled
    */
    public boolean pass(EventObject evt) {

        // The event itself is not examined; only the enabled flag decides.
        return isEnabled();
    }

    /**
    * Return the name of the object
    */
    public String getName() {
        return _name;
    }

    /**
    * Return the description of the object
    */
    public String getDescription() {
        return _description;
    }

    /**
     * Disables the object and marks it deleted.
     */
    public void setDeleted() {
        // Disabling must come before marking deleted: setEnabled skips start and stop once
        // isDeleted is true, so the reverse order would leave a Startable running.
        setEnabled(false);
        super.setDeleted();
    }
    
    /**
     * Indicates whether the object is enabled.
     * 
     */
    public boolean isEnabled() {
		return _enabled;
	}

    /**
     * Sets the object's enabled flag.  Also starts the object
     * if it needs to be started.  And stops the object if it
     * needs to be stopped.
     * @param enabled
     * 
     */
    public void setEnabled(boolean enabled) {
        // Start and stop happen only for a Startable that is not deleted and only on a real change
        // of state. The flag below is set either way, even when start or stop throws; that failure
        // is only logged.
        if ((this instanceof Startable) && !isDeleted()
                && isEnabled() != enabled) {
            if (enabled) {
                // Enabling the object.  Start it, if it isn't already started.
                if (!((Startable) this).isStarted()) {
                    try {
                        ((Startable) this).start();
                    } catch (Exception e) {
                        new FrameworkLog(_logInfo, (short) -32737, e).log(LogAttributes.INFO_LOG);
                    }
                }
            } else {
                // disabling the object.  Stop it if it isn't already stopped
                if (((Startable) this).isStarted()) {
                    try {
                        ((Startable) this).stop();
                    } catch (Exception e) {
                        new FrameworkLog(_logInfo, (short) -32736, e).log(LogAttributes.INFO_LOG);
                    }
                }
            }
        }
        _enabled = enabled;
    }
    
    /**
    * For now, just use the hash code of the name.
    */
    public int hashCode() {
        // Consistent with equals, which also uses only the name. A null name throws
        // NullPointerException.
        return getName().hashCode();
    }

    /**
    * For now, just see if the name is the same.
    */
    public boolean equals(Object o) {

        boolean equal = false;

        // Requires the exact same runtime class, so a subclass instance with the same name is not
        // equal.
        if ((o != null) && o.getClass().equals(this.getClass())) {
        	equal = getName().equals(((DescriptiveObject)o).getName());
        }

        return equal;
    }

    public String toString() {
        StringBuffer buff = new StringBuffer();

        buff.append(getClass().getName());
        buff.append("[ ");
        // Subclasses extend parms() to add fields to this output.
        buff.append(parms());
        buff.append(" ]");

        return buff.toString();
    }

    public StringBuffer parms() {
        StringBuffer parms = new StringBuffer();

        parms.append("name=");
        parms.append(getName());
        parms.append(", desc=");
        parms.append(getDescription());

        return parms;
    }

}
