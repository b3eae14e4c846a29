/*
 * Base for notification sinks that filter events themselves: pass() admits an event only when the
 * inherited enabled check and the filter list both accept it, then hands the event and the values
 * of the user map to the subclass's perform(). Whether a sink is enabled combines the notification
 * manager's global flag, the manager's properties for the concrete sink class, and the object's
 * own flag.
 */
package com.ibm.hwmca.fw.ntfy;

import com.ibm.hwmca.base.ntfy.NotificationErrorIds;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.Collection;
import java.util.EventObject;
import java.util.Map;

/**
 * <p>
 * Notification service, incorporating inherent filtering at the sink
 * level.
 * </p>
 */
public abstract class AbstractSink extends DescriptiveObject implements Serializable, NotificationErrorIds {
    
    /** <code>serialVersionUID</code> */
    static final long serialVersionUID = -1287979342911438811L;

    // Property names for setting trace values
    private static final String TRACE_MASKT = "XNTYASIT";

    private static final String TRACE_MASKF = "XNTYASIF";

    private static final String TRACE_MASKD = "XNTYASID";

    // -- Attributes ----------------------------------------------------

    // A filter to qualify events
    protected FilterList _filters;

    // Map of users whose values are passed to perform()
    protected Map _users;

    // -- Constructors --------------------------------------------------

    public AbstractSink() {
    }

    public AbstractSink(String name, String description, FilterList filters,
                        Map users) {

        super(name, description);

        _users = users;
        _filters = filters;
    }

    // -- Methods -------------------------------------------------------

    abstract public void perform(EventObject event, Collection nodes);

    public boolean pass(EventObject event) {

        // The inherited pass() returns isEnabled(), which dispatches to the override below, so a
        // disabled manager or sink class rejects the event and the short-circuit skips the
        // filters.
        boolean x = super.pass(event) && getFilters().pass(event);

        if (x) {
            // Only the map's values reach perform(); its keys are not passed.
            perform(event, getUsers().values());
        }

        return x;
    }
    
    public FilterList getFilters() {
        return _filters;
    }
    
    public boolean isEnabled() {
        boolean enabled = NotificationService.getManager().isEnabled()
                && isClassEnabled() && super.isEnabled();
        Trace.trace(TRACE_MASKF, "isEnabled: " + " " + enabled);
        return (enabled);
    }
    
    private boolean isClassEnabled() {
        // Properties are looked up by the runtime subclass name, so each concrete sink class is
        // switched on or off on its own.
        boolean enabled = NotificationService.getManager()
                .getSinkClassProperties(getClass().getName()).isEnabled();
        Trace.trace(TRACE_MASKF, "isClassEnabled: " + " " + enabled);
        return enabled;
    }
    
    public StringBuffer parms() {

        StringBuffer parms = super.parms();

        // Because isEnabled() is used, toString() reports the combined manager, class and object
        // state.
        parms.append(", enabled=").append(isEnabled() ? "true" : "false");

        return parms;
    }

    public Map getUsers() {
        return _users;
    }
    
    public void setUsers(Map users) {
        _users = users;
    }
}
