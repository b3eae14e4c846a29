package com.ibm.hwmca.fw.domain;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.msgsvc.Message;
import com.ibm.hwmca.fw.util.msgsvc.MessageId;
import com.ibm.hwmca.fw.util.msgsvc.MessageService;
import com.ibm.hwmca.fw.util.msgsvc.MessageSubscriber;
import com.ibm.hwmca.fw.util.msgsvc.PartitionedMessage;
import com.ibm.hwmca.fw.util.msgsvc.RemoteEntity;
import com.ibm.hwmca.fw.util.msgsvc.RemoteEntityThread;

/**
 * Simple domain.
 * This domain already has the message subscribe capabilities.
 */
public abstract class DistributedDomain extends Domain implements MessageSubscriber {
    
    //--TRACING----------------------------------------------------------------------//
    private static final String TRACE_MASKT = "XFRMDDMT";
    private static final String TRACE_MASKF = "XFRMDDMF";
    private static final String TRACE_MASKD = "XFRMDDMD";
    //---------------------------------------------------------------------TRACING----//
    
    
    //--CONSTRUCTORS------------------------------------------------------------------//
    
    /**
     * default ctor
     */
    public DistributedDomain() {
        super();
    } //DistributedDomain
    
    /**
     * ctor
     */
    public DistributedDomain(DomainIdentifier did) {
        super(did);
    } //DistributedDomain
    
    //---------------------------------------------------------CONSTRUCTORS----//
    

    /** 
     * Override of 'addParticipant' method of parent class.  This method is overridden
     * to ensure that any participants added to this object are RemoteEntity objects.
     * @param participant
     * @throws HException
     */
    public void addParticipant(Object participant) throws HException {
        try {
            // The cast only tests the type. A non-RemoteEntity fails before the set changes. A
            // null participant passes, because casting null never throws.
            RemoteEntity re = (RemoteEntity)participant;
        } catch (Exception e) {
            Trace.trace(TRACE_MASKT,"<-> addParticipant: Participant doesn't implement necessary RemoteEntity interface");
            throw new HException("Participant doesn't implement necessary RemoteEntity interface");
        }
        super.addParticipant(participant);
    } //addParticipant


    /**
     * Override parent method, initialize is used by build domain.
     * Once the domain is initialized it:
     *    1) starts subscribing to its domain messages,
     *    2) is stored in the DomainManager for later use.
     */
    protected void initialize() {
        // The parent registers this domain with DomainManager before the subscription starts, so
        // it can be found before any message arrives.
        super.initialize();
        // subscribe to partitioned messages (sent via our MessageId)
        MessageService.getMessageService().subscribeToRemote(getDomainMessageId(), this, false);
    } //initialize

    
    /**
     * remove the domain.
     * A domain does the following upon remove:
     *    1) stops subscribing to its domain messages.
     *    2) notifies the domain manager.
     */
    public void remove() {
        // The domain leaves DomainManager before it unsubscribes. A message arriving in between
        // still reaches handleMessage.
        super.remove();
        //unsubscribe from all partitioned messages with our number
        MessageService.getMessageService().unsubscribe(getDomainMessageId(), this);
    } //remove

    
    //--DOMAIN MESSAGE-----------------------------------------------------------------//

    /**
     * Returns the domain message ID used for subscribing/receiving any and all messages.
     * @return the domain message ID
     */
    public MessageId getDomainMessageId() {
        // A new id is built on each call from the current DID, e.g. DID "42" gives "DD.42".
        // Changing the DID between initialize and remove unsubscribes a different id from the one
        // subscribed.
        return new MessageId("DD." + getDomainId().getDID());
    } //getDomainMessageId
    
    //--DOMAIN MESSAGE-----------------------------------------------------------------//

    
    //--DOMAIN PARTITIONED PUBLICATION-------------------------------------------------//
    
    /**
     * checks to see if publication is enabled for this domain; this object
     * always allows publications.
     */
    public boolean isPublicationEnabled() {
        // Always true here, so the disabled branches below run only if a subclass overrides this.
        return true;
    } //isPublicationEnabled

    
    /**
     * this method queues up a publication to a remote entity
     */
    protected void queuePublication(RemoteEntity re, PartitionedMessage msg) throws HException {
        // The message goes onto the queue of that entity's own thread rather than being sent
        // directly.
        if (isPublicationEnabled())
            // just add message to remote entity's thread's publication queue
            RemoteEntityThread.getRemoteEntityThread(re).
                queuePublication(msg);
        else
            throw new HException("Domain publication disabled");
    } //queuePublication
    
    
    /**
     * this method broadcasts a partitioned message out to the participants
     * of this domain
     */
    public void broadcastMessage(PartitionedMessage msg) throws HException {
        // With no participants this returns quietly, before the publication check, so no exception
        // is thrown even when publication is disabled.
        if (!hasParticipants()) {
            Trace.trace(TRACE_MASKD,"<-> broadcastMessage: no participants, message not broadcast");
            return;
        }
        if (isPublicationEnabled())
            //message service broadcasts using the partition setting in message
            MessageService.getMessageService().publishToRemote(msg, getParticipants(), false);
        else
            throw new HException("Domain publication disabled");
    } //broadcastMessage

    //-------------------------------------------DOMAIN PARTITIONED PUBLICATION--//
    
    
    //--RECEIVE MESSAGE METHODS----------------------------------------------------//

    /**
     * Subscription message sink; passes valid partitioned messages on to handleMessage
     */
    public void receiveMessage(Message msg, Object sender) {
        Trace.trace(TRACE_MASKD,"<-> receiveMessage: ");
        Trace.trace(TRACE_MASKD,"    our domain: " + getDomainTrace(""));
        Trace.trace(TRACE_MASKD,"    sender: " + sender);
        PartitionedMessage partMsg = null;
        // A null message also fails instanceof and is discarded below.
        if (msg instanceof PartitionedMessage ) {
            partMsg = (PartitionedMessage)msg;
        }
        if (partMsg == null) {
            Trace.trace(TRACE_MASKT,"Invalid Message (not partitioned).  Message discarded.");
            return;
        }
        Trace.trace(TRACE_MASKD,"    msg partition: " + partMsg.getPartition());
        // A null sender fails instanceof too, so handleMessage only ever gets a partitioned
        // message from a RemoteEntity.
        if (!(sender instanceof RemoteEntity)) {
            Trace.trace(TRACE_MASKT,"Invalid Message (sender not RemoteEntity).  Message discarded.");
            return;
        }
        // hand the message off for processing
        handleMessage(partMsg, (RemoteEntity)sender);
    } //receiveMessage

    
    /**
     * Handles a partitioned message received from a remote entity.
     * @param msg
     * @param sender
     */
    protected abstract void handleMessage(PartitionedMessage msg, RemoteEntity sender);
    
    //--------------------------------------------------------RECEIVE MESSAGE METHODS--//
    
}//DistributedDomain
