package com.ibm.hwmca.fw.ntfy;

import com.ibm.hwmca.base.ntfy.NotificationErrorIds;
import com.ibm.hwmca.fw.ntfy.eventchain.ChainLink;
import com.ibm.hwmca.fw.ntfy.eventchain.Linkable;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;

/**
 * <p>
 * Notification service, incorporating inherent filtering at the source
 * level.
 * </p>
 */
public class AbstractSource extends DescriptiveObject implements 
        Serializable, Linkable, NotificationErrorIds {

	static final long serialVersionUID = -3125831259769092579L;
    // Property names for setting trace values
    private static final String TRACE_MASKT = "XNTYASOT";

    private static final String TRACE_MASKF = "XNTYASOF";

    private static final String TRACE_MASKD = "XNTYASOD";

    // -- Attributes ----------------------------------------------------

    // listeners waiting to receive
    private ArrayList _listeners;

    // A filter to qualify events
    private FilterList _filters;

    // -- Constructors --------------------------------------------------

    /**
     * The Default Constructor
     */
    public AbstractSource() {
    }

    /**
     * The main constructor
     */
    public AbstractSource(String name, String description,
	                          FilterList filters) {

        super(name, description);

        Trace.trace(TRACE_MASKT, "-> " + "AbstractSource(" +
                    ")");

        // initialize the listener list

        _listeners = new ArrayList();

        // initialize the filters

        _filters = filters;

        Trace.trace(TRACE_MASKT, "<- AbstractSource");

    }


    // return the filters and see if the event passes
    public FilterList getFilters() {
        return _filters;
    }

    /**
     * Same order as in sinks: enabled flag first, then filters, which must be non-null when
     * enabled.
     */
    public boolean pass(EventObject event) {
        return super.pass(event) && getFilters().pass(event);
    }

    /**
     * Add an event listener.
     *
     * @param l the listener to add
     */
    public  void addEventListener(Linkable l) {
        // _listeners is created only by the main constructor; with the no-arg constructor it is
        // null and this synchronized block throws NullPointerException.
        synchronized (_listeners) {
            _listeners.add(l);
        }
    }

    /**
     * Remove an event listener.
     *
     * @param l the listener to remove
     */
    public  void removeEventListener(Linkable l) {
        synchronized (_listeners) {
            _listeners.remove(l);
        }
    }

    /**
     * A source only emits events; events it receives are ignored.
     */
    public void eventReceived(EventObject evt) {
    }

    public void delete() {

    }

    /**
    * fireEvent accepts an event and delivers it to all
    * its listeners.  NOTE: the thread doing the delivery
    * is the same thread as the one that created the event.
    */
    protected void fireEvent(EventObject event) {

        Trace.trace(TRACE_MASKT, "-> " + "fireEvent(" +
                event + ")");

        // if this source is not enabled, don't do anything

        if (isEnabled()){

            synchronized(_listeners) {

                Trace.trace(TRACE_MASKF, "fireEvent:  " +
                       "listener count is " + _listeners.size());

                // The loop runs over a copy, so a listener that adds or removes listeners during
                // delivery does not break iteration. The lock stays held, so other threads wait
                // until every listener has run.
                Iterator i = ((ArrayList) _listeners.clone()).iterator();

                ChainLink l = null;

                while (i.hasNext()) {

                    // addEventListener accepts any Linkable, but delivery needs a ChainLink;
                    // anything else fails here with ClassCastException.
                    l = (ChainLink) (i.next());

                    l.eventReceived(event);

                    Trace.trace(TRACE_MASKF, 
                        "fireEvent:  " + "sent event to " + l);
                }
            }
        }
    }
 
    public boolean isEnabled() {
        boolean active = NotificationService.getManager().isEnabled()
                && isClassEnabled() && super.isEnabled();
        Trace.trace(TRACE_MASKF, "isActive: " + " " + active);
        return (active);
    }
    
    private boolean isClassEnabled() {
        // Looks up source properties, not sink properties, by runtime class name.
        boolean enabled = NotificationService.getManager()
                .getSourceClassProperties(getClass().getName()).isEnabled();
        Trace.trace(TRACE_MASKF, "isClassEnabled: " + " " + enabled);
        return enabled;
    }
    
    public ChainLink getChainLink() {
        ChainLink _chainLink = super.getChainLink();
        // Each call adds the link again. ArrayList keeps duplicates, so a link registered twice
        // receives every event twice.
        addEventListener(_chainLink);
        return _chainLink;
    }

}
