package com.ibm.hwmca.fw.service.serviceableevent.mes;

import com.ibm.hwmca.fw.service.config.SubclassToImplConfigData;
import com.ibm.hwmca.fw.service.serviceableevent.ServiceableEventManager;
import com.ibm.hwmca.fw.service.serviceableevent.ServiceableEventPersistenceException;
import com.ibm.hwmca.fw.service.serviceableevent.ServiceableEventPersistenceNotInitializedException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * MesEventManager is responsible for maintaining a list of 
 * MesEvent objects and conveying them to and from persistence.
 * <p>
 * Clients of the static MesEventManager will invoke getMesEventManager() 
 * to obtain the ServiceableEventManager subclass instance.
 * 
 *
 */
public final class MesEventManager extends ServiceableEventManager {    
        private static final String TRACE_MASKT = "XPAMESMT";
	private static final String TRACE_MASKF = "XPAMESMF";
	private static final String TRACE_MASKD = "XPAMESMD";

    /**
     * The single instance. Only setConfigData creates it, and getMesEventManager throws until that
     * has run.
     */
    private static MesEventManager mesEventManager = null;


    /**
     * Set after the first load attempt, whether it succeeds or not, so loading is tried only once.
     */
    private static boolean mesEventsLoaded = false;

    /**
     * Fetches the instance of MesEventManager. If none exists, an
     * exception is thrown.<p>
     * It is the responsibility of the test or assembly to instance
     * one prior to invocation.<p>
     * On the first call the active MesEvents are loaded.
     * 
     * @return MesEventManager instance
     * @throws ServiceableEventPersistenceNotInitializedException
     * @throws ServiceableEventPersistenceException
     * 
     */
    public static synchronized MesEventManager getMesEventManager() throws ServiceableEventPersistenceNotInitializedException, ServiceableEventPersistenceException {
        Trace.trace(TRACE_MASKD, "-> MesEventManager.getMesEventManager()");
	    
        // Throws instead of creating an instance here, because only setConfigData supplies the
        // persistence config the manager needs.
        if (mesEventManager == null) {
            Trace.trace(TRACE_MASKD, "<-! MesEventManager.getMesEventManager() No persistence what so ever?");
	    	throw new ServiceableEventPersistenceNotInitializedException("MesEventManager.getProbleManager() No persistence what so ever?");
        }

        if(!mesEventsLoaded) {
            Trace.trace(TRACE_MASKD, "MesEventManager.getMesEventManager() loading MesEvent objects");
            try {
                // A persistence exception from this load reaches the caller. The finally block
                // still sets the flag, so later calls return the manager without loading.
                mesEventManager.loadServiceableEvents();
            } finally {
                mesEventsLoaded = true; // even if it fails, attempt it once
            }
        }

        Trace.trace(TRACE_MASKD, "<- MesEventManager.getMesEventManager()");
        return mesEventManager;
    }


    /**
     * Test or assembly clients should invoke this method to inject assembly
     * configuration information into the Manager. The instance is created
     * on the first call; every call adds the given persistence config data
     * to it.
     *  
     * @param configData
     * @throws ServiceableEventPersistenceNotInitializedException
     */
    public static synchronized void setConfigData(SubclassToImplConfigData configData) throws ServiceableEventPersistenceNotInitializedException {
        Trace.trace(TRACE_MASKD, "--> MesEventManager.setConfigData");
        // Both static methods lock the class, so at most one instance is created and the load
        // check cannot interleave with it.
        if (mesEventManager == null) {
	    	mesEventManager = new MesEventManager();
        }

        // Each call adds to the same instance; the manager is never recreated once it exists.
        mesEventManager.addPersistenceConfigData(configData);
        Trace.trace(TRACE_MASKD, "<-- MesEventManager.setConfigData");
    }


    /**
     * default constructor 
     * 
     * Private; the instance is created through setConfigData.
     */
    private MesEventManager() {
    	super();
    }
}
