package com.ibm.hwmca.fw.domain;

import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class should be responsible for keeping track of the domain instances
 * that are part of the system model.  Domains should add/remove themselves as soon as
 * they are aware of their status.  
 *
 */

public class DomainManager {
	
    //--TRACING----------------------------------------------------------------------------------------//
    // trace masks
    private static final String TRACE_MASKT = "XFRMDM T" ;
    private static final String TRACE_MASKF = "XFRMDM F" ;
    private static final String TRACE_MASKD = "XFRMDM D" ;
    //---------------------------------------------------------------------TRACING----//
    
    
    //--PRIVATE------------------------------------------------------------------------------------//
    
    /**
     * single instance of this class
     */	
    private static DomainManager manager = null;
    
    /**
     * a mapping of domains.  The mapping key is the getDomainId().getDID() of the domain 
     * itself.  Since each domain should have a unique DomainIdentifier we should not have collision
     * within the map.
     */
    private Map domainMap = new HashMap();
    
    //-----------------------------------------------------------------------------------PRIVATE----//
    
    
    //--CONSTRUCTOR---------------------------------------------------------------------------------//
    
    private DomainManager() {
        init();
    } //DomainManager
    
    /**
     * this method should handle all the necessary actions to bring the
     * domain manager into a valid state
     */
    private void init() {
        
        Trace.trace(TRACE_MASKD, "--> init()");
        
        
        Trace.trace(TRACE_MASKD, "<-- init()");
    } //init
    
    
    /**
     * method use to get the singleton instance of this domain manager
     * @return the DomainManager
     */
    public static synchronized DomainManager getDomainManager() {
        if (manager == null)
            manager = new DomainManager();
        return manager;
    } //getDomainManager
    
    //-----------------------------------------------------------------------ctor-------------------//

    
    //--MANAGEMENT-----------------------------------------------------------------------------------//

    public synchronized void put(Domain dom) {
        // The key is the DID string. A domain with the same DID replaces the earlier entry.
        domainMap.put(dom.getDomainId().getDID(), dom);
    } //put
    
    public synchronized void remove(Domain dom) {
        // Removes whatever domain is stored under this DID, even a different instance with the
        // same DID.
        domainMap.remove(dom.getDomainId().getDID());
    } //remove
    
    public synchronized Domain get(DomainIdentifier did) {
        // Returns null when no domain is registered under this DID.
        return (Domain)domainMap.get(did.getDID());
    } //get
    
    /**
     * method to return the set of domains that implement the passed in
     * class name.
     * @param domClassName the domain class 
     * @return the set of domains that implement the passed in class name.
     */
    public synchronized Set getDomains(String domClassName) throws ClassNotFoundException {
        // Returns null, never an empty set, for a null or empty name, an empty map, or no matches.
        // Callers must check for null.
        if ( domClassName == null || domClassName.length() == 0 || domainMap.isEmpty() ) {
            return null;
        }
        Object dom = null;
        Set domSet = new HashSet();
        Iterator domIter = domainMap.values().iterator();
        while (domIter.hasNext()) {
            dom = domIter.next();
            //if the domain is of the requested class, add it to the set
            if (Class.forName(domClassName).isAssignableFrom(dom.getClass())) {
                domSet.add(dom);
            }
        }
        if (domSet.isEmpty()) {
            return null;
        } else {
            return domSet;
        }
        
    } //getDomains
    
    //---------------------------------------------------------------------MANAGEMENT-----------------//
    
    
    /**
     * Init class is an inner class used to kick off the initialization and keep the 
     * constructor for this class private.  
     * Static elements should not be used directly from this class.  Anytime there
     * is a need to reference the domain manager specifically ensure that the static element
     * for this runnable is set.
     *
     */
    public final static class Init implements Runnable {
        
        private static DomainManager manager = null;
        
        //-----------------------------------------------------------------
        /**
         * Creates the domain manager singleton.
         */
        public void run () {
            // Running this only forces the singleton to be created and keeps it in Init's own
            // field.
            manager = getDomainManager();
        } //run
    } //Init
	
} //DomainManager
