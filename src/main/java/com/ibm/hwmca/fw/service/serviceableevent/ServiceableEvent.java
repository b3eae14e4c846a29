package com.ibm.hwmca.fw.service.serviceableevent;

import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.service.serviceaction.ServiceAction;
import com.ibm.hwmca.fw.util.UUIDFactory;

import org.w3c.dom.Node;

/**
 * an abstract representation of a non-operational event, or a problem.
 */
public abstract class ServiceableEvent implements Persistable {
    /**
     * Assigned once at construction and not changed by any method here; the manager finds events
     * by comparing this key.
     */
    private java.lang.String uniqueKey = null;
    /**
     * Transient, so the action itself is not kept when the object is serialized; hasServiceAction
     * records whether one was set.
     */
    private transient ServiceAction serviceAction = null;
    private boolean hasServiceAction = false;
    private static final String uniqueKeyXML = "ukey";

    /**
     * constructor
     * sets uniqueKey to a guid
     */
    public ServiceableEvent() {
        // Every event built this way gets a fresh generated key, so two new events never share
        // one.
        uniqueKey = UUIDFactory.generate().toString();
    }

    /**
     * The cast throws ClassCastException for any other PersistentData type. After restoring,
     * serviceAction is null even when hasServiceAction is true.
     */
    public ServiceableEvent(PersistentData pd) {
        this.uniqueKey = ((ServiceableEventPersistentData) pd).uniqueKey;
        this.hasServiceAction = ((ServiceableEventPersistentData) pd).hasServiceAction;
    }

    public PersistentData getPersistentData() {
        ServiceableEventPersistentData pd = new ServiceableEventPersistentData();
        pd.uniqueKey = this.uniqueKey;
        pd.hasServiceAction = this.hasServiceAction;
        return pd;
    }

    /**
     * constructor
     *
     * @param xfProblem XML represendation of ServiceableEvent
     */
    public ServiceableEvent(Node xfProblem) {
        // fromXML is overridable and runs before subclass field initializers, so a subclass field
        // initializer can overwrite a value its override set here.
        fromXML(xfProblem);
    }

    /**
     * returns the uniqueKey of a ServiceableEvent
     *
     * @return String - uniqueKey
     */
    public final String getUniqueKey() {
        return uniqueKey;
    }

    /**
     * returns the serviceAction, can be null
     */
    public ServiceAction getServiceAction() {
        return serviceAction;
    }

    /**
     * sets the serviceAction
     */
    public void setServiceAction(ServiceAction serviceAction) {
        // Keeps the flag in step with the action: null clears it, anything else sets it.
        this.serviceAction = serviceAction;
        if (serviceAction != null) {
            hasServiceAction = true;
        } else {
            hasServiceAction = false;
        }
    }

    /**
     * returns the hasServiceAction boolean
     */
    public boolean hasServiceAction() {
        return hasServiceAction;
    }

    /**
     * utility method to convert the serviceableEvent from the xml representation
     *
     * @param xfProblem XML represendation of ServiceableEvent
     */
    protected void fromXML(Node xfProblem) {
        // Only the key is read from XML; hasServiceAction keeps its default of false.
        uniqueKey = XMLHelper.getRealValue(XMLHelper.getWorkSection(xfProblem, uniqueKeyXML));
    }

    public boolean isHasServiceAction() {
        return hasServiceAction;
    }

    /**
     * Sets the flag without touching serviceAction, so the two can disagree.
     */
    public void setHasServiceAction(boolean hasServiceAction) {
        this.hasServiceAction = hasServiceAction;
    }
}
