package com.ibm.hwmca.fw.domain;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Base domain class.
 */
public class Domain {
    
    //--TRACING----------------------------------------------------------------------------------------//
    // trace masks
    private static final String TRACE_MASKT = "XFRMDOMT" ;
    private static final String TRACE_MASKF = "XFRMDOMF" ;
    private static final String TRACE_MASKD = "XFRMDMOD" ;
    //---------------------------------------------------------------------TRACING----//

    
    //--PRIVATE-----------------------------------------------------------------------------------------//
    
    /**
     * the identifier for this domain.
     */
    private DomainIdentifier did = new DomainIdentifier("");
    
    /**
     * the participants of the domain.  (References to the remote entities that
     * participate in this domain.
     */
    private Set participants = new HashSet();
    
    //-----------------------------------------------------------------------------------PRIVATE----//
    
    
    //--PUBLIC--------------------------------------------------------------------------------------//
        
    /**
     * basic constructor
     */
    public Domain() {
        super();
    } //Domain

    /**
     * does what basic Constructor does and also sets the Domain Id
     * of this domain.
     */
    public Domain(DomainIdentifier did) {
        // A null set is treated as having no participants.
        this(did, null);
    } //Domain
    
    public Domain(DomainIdentifier did, Set participants) {
        super();
        setDomainId(did);
        // The caller's set is copied in, so later changes to it do not affect this domain. This
        // path uses addAll, not addParticipant, so checks in subclass overrides do not apply here.
        if (participants != null && !participants.isEmpty()) {
            synchronized (this.participants) {
                this.participants.addAll(participants);
            }
        }
    } //Domain

    /**
     * Returns the domain ID
     *
     * @return the domain id.
     */
    public DomainIdentifier getDomainId() {
        return did;
    } //getDomainId
    
    /**
     * Updates the domain id for this domain
     * 
     * @param did the domain id to set.
     */
    public void setDomainId(DomainIdentifier did) {
        this.did = did;
    } //setDomainId
    
    /**
     * Adds a participant to the domain.
     *
     * @param participant the participant to be added to the domain.
     * @throws HException 
     */
    public void addParticipant(Object participant) throws HException {
        synchronized (participants) {
            // Adding a participant already present, by its equals, leaves the set unchanged.
            participants.add(participant);
        }
    } //addParticipant
    
    /**
     * Add a Set of participants to the domain.
     * 
     * @param partSet
     * @throws HException
     */
    public void addParticipants(Set partSet) throws HException {
        if (partSet == null || partSet.isEmpty()) {
            return;
        }
        Iterator partIter = partSet.iterator();
        while (partIter.hasNext()) {
            // Each element goes through addParticipant, so override checks apply. The first
            // failure throws and keeps the participants added before it.
            addParticipant(partIter.next());
        }
    } //addParticipants
    
    /**
     * removes a participant from the domain
     * 
     * @param participant
     */
    public void removeParticipant(Object participant) {
        synchronized (participants) {
            participants.remove(participant);
        }
    } //removeParticipant

    /**
     * Returns a copy of the set of participants of this item.
     * @return
     */
    public Set getParticipants() {
        synchronized (participants) {
            // This is a shallow copy, so the caller can iterate it without holding the lock.
            return (Set)((HashSet)participants).clone();
        }
    } //getParticpants
    
    /**
     * determines if this domain has participants.  
     * 
     * @return indication of participants.
     */
    public boolean hasParticipants() {
        synchronized (participants) {
            return ( participants != null && !participants.isEmpty() );
        }        
    } //hasParticipants

    
    /** 
     * This method has this domain break itself out into more manageable chunks
     * and initializes each resulting domain instance.
     * 
     * @return the set of built domain instances.
     */
    public Set buildDomainInstances() {
        Trace.trace(TRACE_MASKD,"--> buildDomainInstances");
        // create the domain instances
        Set instanceSet = instantiateDomains();
        if (instanceSet != null && !instanceSet.isEmpty()) {
            Iterator instanceIter = instanceSet.iterator();
            Domain domInstance = null;
            // while there are more sub-domains to support
            while (instanceIter.hasNext()) {
                domInstance = (Domain)instanceIter.next();
                // Each instance registers itself with DomainManager here. The returned set may be
                // null or empty.
                domInstance.initialize();
            } // end while
        }
        Trace.trace(TRACE_MASKD,"<-- buildDomainInstances");
        //return set of built domain instances, could be empty
        return instanceSet;
    } //buildDomain
    
    /**
     * This method breaks up this domain into smaller build-able domains.
     * Subclasses need to implement this method and should return a set of 
     * completely instantiate domains.  What characterizes a returned domain?
     * The set represents newly created domains and:
     *    1) the domain is fully instantiated but has not started any activity
     *    2) the domain is not in the DomainManager.
     *    
     * @return set of domains for this domain.
     */
    protected Set instantiateDomains() {
        RuntimeException rte = new RuntimeException("Domain.instantiateDomains() superclass method should not be invoked" );
        Trace.trace(TRACE_MASKD,"<-> instantiateDomains: Invalid method call");
        Trace.trace(TRACE_MASKD,rte);
        // Thrown unchecked, so buildDomainInstances on a class without an override fails at run
        // time.
        throw rte;
    } //instantiateDomain
    
    
    /**
     * Wrapper method to initialized this domain.
     * This method's responsibility is to warn the DomainManager that this domain 
     * had been initialized and can now be counted on to provide it's aspect to the
     * system model.
     * Override this method and call this super implementation.
     */
    protected void initialize() {
        // Registration is keyed by DID. A second domain with the same DID replaces the first in
        // the manager.
        DomainManager.getDomainManager().put(this);
    } //initialize
    
    
    /**
     * wrapper method to call on each domain. 
     * this implementation merely notifies the domain manager that we're gone
     */
    public void remove() {
        DomainManager.getDomainManager().remove(this);
    } //remove
    
 
    /**
     * returns a string representing trace for this domain
     */
    protected String getDomainTrace(String trace) {
        // E.g. DID "A1" with trace "x" gives "[A1] x".
        return "[" +getDomainId().getDID()+ "] " + trace;
    } //getDomainTrace
    
    //-------------------------------------------------------------------------------PUBLIC----//
    
}
