package com.ibm.hwmca.fw.util.msgsvc;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * MessageService implements an Enterprise Message System (EMS) for 
 * disparate application components within a common JVM.  This is a 
 * "peer-to-many-peer" messaging system.
 * <p>
 * MessageService is a singleton.
 * <p>
 * This message service is designed as a singleton-based "local" system
 * for use within the local JVM, with support for "remote" systems.
 * Messages flow either in a local-to-local context, or a remote-to-local 
 * context.  In order to enable remote message support, a supporting class 
 * is needed.  The interface, RemoteMsgSvcSupporter, represents the needed 
 * functionality.  Supporters are added via addRemoteSupporter(); the 
 * FcsSupporter is added when the service is created.
 * <p>
 * Note that you assign subscribers to MessageIds.  Then when
 * a message is received, only those subscribed to messages with that 
 * MessageId will be notified.  
 * <p>
 * Partitions are implemented with the concepts of 'local' and 'remote' 
 * permitting the separate control of local-only (intra-JVM) and 
 * remote (to\from-JVM) message scopes.  Each remote supporter owns its
 * own partition.
 * <p>
 * In order for messages to be properly received, the receiving entity must
 * subscribe to the message id (MessageService.subscribe(...)).
 *
 * REMOTE ENTITY SUPPORT:
 *
 * A remote support object must implement the RemoteMsgSvcSupporter 
 * interface.  Once such a support object is registered, that object is
 * told which MessageIds are subscribed to remotely (beginAccepting() and
 * stopAccepting()) and is asked which remote entities accept a given 
 * MessageId.  publishToRemote() publishes to those remote entities.
 * Messages from remote entities are handed to the MessageService with 
 * deliverFromRemote(), which fans them out to the subscribers within the
 * supporters' partitions.
 */
public class MessageService {

  private static final String TRACE_MASKT = "XMSGSVCT";
  private static final String TRACE_MASKF = "XMSGSVCF";
  private static final String TRACE_MASKD = "XMSGSVCD";

  /** Singleton instance. **/
  private static MessageService msgsvc = null;

  /** Delivery data, keyed by partition id plus map suffix. **/
  private Map deliveryMap = new HashMap();

  /**
   * The partition id plus this suffix names that partition's map from MessageId to the Set of its
   * subscribers. For example, "local" becomes "localid2sub".
   */
  protected static final String DM_SUFFIX_ID2SUB = "id2sub";
  /**
   * The partition id plus this suffix names the reverse map, from subscriber to the Set of
   * MessageIds it holds. subscribe() and unsubscribe() keep the two maps in step.
   */
  protected static final String DM_SUFFIX_SUB2ID = "sub2id";
  
  /** 
   * Set for the support objects which handle outbound communication to 
   * remote targets.
   */
  private Set remoteSupporterSet = new HashSet();


  /** Listeners to remote entity state changes. **/
  private Set reStateListenerSet = new HashSet();


  /**
   * This is the sender handed to subscribers for messages published within this JVM.
   * deliverFromRemote() passes the RemoteEntity instead.
   */
  public static final String LOCAL_SENDER = "LOCAL";
  
  /**
   * MessageService singleton. 
   **/
  private MessageService() {
    //start with a "local" partition
    createDeliveryPartition("local");
    //add the FCS supporter
    addRemoteSupporter(new FcsSupporter());
  }


  /**
   * Return the singleton implementation instance.
   * @return MessageService.
   */
  public static synchronized MessageService getMessageService() {
    // Because this method is synchronized, only one instance is built even when several threads
    // make the first call at once.
    if (msgsvc == null) {
      msgsvc = new MessageService();
    }
    return msgsvc;
  }


  /**
   * Create sub\pub structures for the partitionId.
   */
  private void createDeliveryPartition(String partitionId) {
    // Both maps of a partition are put under one lock, so no reader sees one without the other.
    // Putting an existing partition id again replaces its maps with empty ones and drops its
    // subscriptions.
    synchronized (deliveryMap) {
      deliveryMap.put(new StringBuffer().append(partitionId).
                        append(DM_SUFFIX_ID2SUB).toString(), new HashMap());
      deliveryMap.put(new StringBuffer().append(partitionId).
                        append(DM_SUFFIX_SUB2ID).toString(), new HashMap());
    }
  }
  
  /**
   * Add a new RemoteMsgSupporter.
   */
  private void addRemoteSupporter(RemoteMsgSvcSupporter rmsSupporter) {
    Trace.trace(TRACE_MASKD, "adding RemoteMsgSvcSupporter");
    // Locks are taken in the order remoteSupporterSet, then deliveryMap. subscribeToRemote,
    // unsubscribe and deliverFromRemote do the same, so keep that order.
    synchronized (remoteSupporterSet) {
      // A supporter already in the set is not added twice, but its partition maps are still
      // recreated empty.
      remoteSupporterSet.add(rmsSupporter);
      //provide the data structure for this supporter's "remote partition"
      //within our delivery management structure
      createDeliveryPartition(rmsSupporter.getPartitionId());
    }
  }


  /** 
   * Publish a Message to only those subscribed to its MessageId, 
   * in the local scope.
   * @param msg A Message.
   */
  public void publish(Message msg) {
    Trace.trace(TRACE_MASKD, 
        new StringBuffer().append("--> publish (local; msgid=").append(msg.getMessageId().getId()).append(")").toString());
    // getDeliverySet returns null when nobody is subscribed, and deliverTo accepts that.
    Set subscriberSet = getDeliverySet(msg, "local");
    // Subscribers are called on the publishing thread, outside the deliveryMap lock, so a
    // subscriber may subscribe or unsubscribe from within receiveMessage.
    deliverTo(msg, subscriberSet, LOCAL_SENDER);
    Trace.trace(TRACE_MASKD, "<-- publish");
  }


  /** 
   * Publish a Message to remote entities.
   * @param msg A Message.
   * @param targetSet Objects to be targeted.  null==all accepting targets.
   * @param concurrent Whether to queue the publication on the entity's own thread.
   * @param localToo Whether to publish locally as well.
   * @exception HException
   */
  public void publishToRemote(Message msg, Set targetSet, boolean concurrent,
                              boolean localToo) throws HException {
    Trace.trace(TRACE_MASKD, 
        new StringBuffer().append("--> publishToRemote (msgid=").append(msg.getMessageId().getId()).append(")").toString());

    // Local subscribers are served first and synchronously. An HException from a later remote send
    // does not undo that delivery.
    if (localToo) {
      publish(msg);
    }

    Set sendSet = targetSet;

    // A null targetSet means every entity that any supporter reports as accepting this id. An
    // empty non-null set sends nothing.
    if (sendSet == null) {
      //we need to indicate the "all" state, 
      //asking the support objects "who accepts this?"
      sendSet = getAllAcceptingTargets(msg.getMessageId());
    }

    if (!sendSet.isEmpty()) {
      Iterator sendIter = sendSet.iterator();
      RemoteEntity re = null;
      while (sendIter.hasNext()) {
        re = (RemoteEntity)sendIter.next();
        // An HException from a full queue leaves this method at once, so the entities not yet
        // reached get nothing.
        if (concurrent) {
          //queued on the entity's own thread
          RemoteEntityThread.getRemoteEntityThread(re).queuePublication(msg);
        }
        else {
          // An HException from one entity ends the loop in the same way.
          re.publish(msg);
        }
      }
    }
    else {
      Trace.trace(TRACE_MASKD, "No known remote targets");
    }
    Trace.trace(TRACE_MASKD, "<-- publishToRemote");
  }


  /** 
   * Publish a Message to remote entities, concurrently.
   * @param msg A Message.
   * @param targetSet Objects to be targeted.  null==all accepting targets.
   * @param localToo Whether to publish locally as well.
   */
  public void publishToRemote(Message msg, Set targetSet, boolean localToo) 
    throws HException {
    // This overload always queues on each entity's own thread.
    publishToRemote(msg, targetSet, true, localToo);
  }


  /**
   * Get the set of all the targets accepting the given msgid.
   */
  public Set getAllAcceptingTargets(MessageId msgid) {

    // The result is a new set the caller may change. An entity reported by several supporters
    // appears once, by RemoteEntity equality.
    Set sendSet = new HashSet();

    synchronized (remoteSupporterSet) {
      Iterator suppIter = remoteSupporterSet.iterator();
      Set newSet = null;
      while (suppIter.hasNext()) {
        newSet = ((RemoteMsgSvcSupporter)suppIter.next()).
                  getAcceptingTargets(msgid);
        // A supporter may return null or an empty set for an id it does not accept.
        if ((newSet != null) && !newSet.isEmpty()) {
          sendSet.addAll(newSet);
        }
      }
      return sendSet;
    }
  }


  /**
   * Get the set of targets given a msg/pid.
   */
  private Set getDeliverySet(Message msg, String partitionId) {
    Set deliverySet = null;

    // Precondition: the partition must exist. An unknown partitionId gives a null map and a
    // NullPointerException below.
    synchronized (deliveryMap) {
      Map id2subMap = 
        (Map)deliveryMap.get(new StringBuffer().append(partitionId).
                               append(DM_SUFFIX_ID2SUB).toString());
      // The cast relies on subscribe() storing only HashSet instances as subscriber sets.
      HashSet subSet = (HashSet)id2subMap.get(msg.getMessageId());
      if (subSet != null && !subSet.isEmpty()) {
        //we must clone the set so we free ourselves here, but still let 
        //folks do subscribe() & unsubscribe() while we iterate
        deliverySet = (Set)subSet.clone();
      }
    }

    // null means there are no subscribers, and every caller must allow for it.
    return deliverySet;
  }


  /**
   * Deliver to all in set, denoting the sender.
   */
  private void deliverTo(Message msg, Set subscriberSet, Object sender) {
    Trace.trace(TRACE_MASKD, 
        new StringBuffer().append("--> deliverTo (msgid=").append(msg.getMessageId().getId()).append(")").toString());
    if (subscriberSet != null && !subscriberSet.isEmpty()) {
      Iterator subIter = subscriberSet.iterator();
      // A subscriber that throws stops delivery to the rest of the set, and the exception reaches
      // the publisher.
      while (subIter.hasNext()) {
        ((MessageSubscriber)subIter.next()).receiveMessage(msg, sender);
      }
    }
    Trace.trace(TRACE_MASKD, "<-- deliverTo");
  }


  /** 
   * Interface method called when Message is received from a 
   * remote entity to ensure that the message gets delivered to only 
   * those with that message id, for all supporter partitions.
   * @param msg A Message.
   * @param sender Entity that delivered the message.
   */
  public void deliverFromRemote(Message msg, RemoteEntity sender) {
    
    Trace.trace(TRACE_MASKD, "--> deliverFromRemote (sender=" + sender + ")");

    // Taking the union across supporter partitions means a subscriber held in several of them is
    // called once per message.
    Set subscriberSet = new HashSet();
    Set tempSet = null;

    // Only supporter partitions are searched, so a subscriber held in "local" alone never gets
    // remote messages.
    synchronized (remoteSupporterSet) {
      Iterator suppIter = remoteSupporterSet.iterator();
      while (suppIter.hasNext()) {
        tempSet = getDeliverySet(msg,
                      ((RemoteMsgSvcSupporter)suppIter.next()).getPartitionId());
        if (tempSet != null && !tempSet.isEmpty()) {
          subscriberSet.addAll(tempSet);
        }
      }
    }

    // Delivery runs after the supporter lock is released, so subscribers are not called while it
    // is held.
    deliverTo(msg, subscriberSet, sender);

    Trace.trace(TRACE_MASKD, "<-- deliverFromRemote");
  }


  /** 
   * Set up data structures to allow the given MessageSubscriber to get 
   * notified of Messages of the indicated MessageIds,
   * in the given partition.
   * @param msgidSet MessageIds.  null or empty ignored.
   * @param subscriber Subscriber to notify about id.
   * @param partitionId Partition to subscribe in.
   * @see RemoteMsgSvcSupporter
   * @see subscribe(MessageId, MessageSubscriber)
   * @see deliverFromRemote(Message, RemoteEntity)
   * @see unsubscribe(Set, MessageSubscriber)
   */
  public void subscribe(Set msgidSet, MessageSubscriber subscriber, 
                        String partitionId) {
    // A null or empty set returns without tracing or touching the maps.
    if (msgidSet != null && !msgidSet.isEmpty()) { //msg-scope handling
      Trace.trace(TRACE_MASKD, 
        new StringBuffer().append("--> subscribe (partition=").
        append(partitionId).append(")").
        toString());

      synchronized (deliveryMap) {

        Map id2subMap = (Map)deliveryMap.get(
                            new StringBuffer().
                              append(partitionId).
                              append(DM_SUFFIX_ID2SUB).
                            toString());

        Map sub2idMap = (Map)deliveryMap.get(
                            new StringBuffer().
                              append(partitionId).
                              append(DM_SUFFIX_SUB2ID).
                            toString());

        //if the first time this msgid has been subscribed to, add its needed data structure hierarchy
        Iterator idIter = msgidSet.iterator();
        MessageId id = null;
        Set subscriberSet = null;

        while (idIter.hasNext()) {
          id = (MessageId)idIter.next();
          subscriberSet = (Set)id2subMap.get(id);
          // The first subscription to an id creates its set. This must be a HashSet, because
          // getDeliverySet casts it to clone it.
          if (subscriberSet == null) {
            subscriberSet = new HashSet();
            id2subMap.put(id, subscriberSet);
          }

          //add the new subscriber
          subscriberSet.add(subscriber);
        }

        //do the reverse...
        Set subbedSet = (Set)sub2idMap.get(subscriber);
        if (subbedSet == null) {
          // This must be a HashSet as well, because unsubscribe() casts it to clone it.
          subbedSet = new HashSet();
          sub2idMap.put(subscriber, subbedSet);
        }
        // Subscribing again to an id already held changes nothing, since both sides are sets.
        subbedSet.addAll(msgidSet);
      }
      Trace.trace(TRACE_MASKD, 
                  new StringBuffer().append("<-- subscribe (partition=").
                    append(partitionId).append(")").
                  toString());
    }
  }


  /** 
   * Set up data structures to allow the given MessageSubscriber to get 
   * notified of local Messages of the indicated MessageId.
   * @param msgid MessageId to subscribe to.
   * @param subscriber Subscriber to notify about id.
   * @see RemoteMsgSvcSupporter
   * @see subscribe(Set, MessageSubscriber)
   * @see deliverFromRemote(Message, RemoteEntity)
   * @see unsubscribe(Set, MessageSubscriber)
   */
  public void subscribe(MessageId msgid, MessageSubscriber subscriber) {
    Set msgidSet = new HashSet();
    msgidSet.add(msgid);
    subscribe(msgidSet, subscriber);
  }


  /** 
   * Set up data structures to allow the given MessageSubscriber to get 
   * notified of local Messages in any of the indicated MessageIds.
   * @param msgidSet MessageIds.  null or empty ignored.
   * @param subscriber Subscriber to notify about id.
   * @see RemoteMsgSvcSupporter
   * @see subscribe(MessageId, MessageSubscriber)
   * @see deliverFromRemote(Message, RemoteEntity)
   * @see unsubscribe(Set, MessageSubscriber)
   */
  public void subscribe(Set msgidSet, MessageSubscriber subscriber) {
    subscribe(msgidSet, subscriber, "local");
  }


  /** 
   * Set up data structures to allow the given MessageSubscriber to get 
   * notified of Messages of the indicated MessageId.
   * This also directs the RemoteMsgSvcSupporters of their need to 
   * handle that id as being accepted.
   * @param msgid MessageId to subscribe to.
   * @param subscriber Subscriber to notify about id.
   * @param localToo Whether to subscribe locally as well.
   * @see RemoteMsgSvcSupporter
   * @see subscribe(Set, MessageSubscriber)
   * @see deliverFromRemote(Message, RemoteEntity)
   * @see unsubscribe(Set, MessageSubscriber)
   */
  public void subscribeToRemote(MessageId msgid, MessageSubscriber subscriber,
                                boolean localToo) {
    Set msgidSet = new HashSet();
    msgidSet.add(msgid);
    subscribeToRemote(msgidSet, subscriber, localToo);
  }


  /** 
   * Set up data structures to allow the given MessageSubscriber to get 
   * notified of Messages in any of the indicated MessageIds.
   * This also directs the RemoteMsgSvcSupporters of their need to 
   * handle those ids as being accepted.
   * @param msgidSet MessageIds.  null or empty ignored.
   * @param subscriber Subscriber to notify about id.
   * @param localToo Whether to subscribe locally as well.
   * @see RemoteMsgSvcSupporter
   * @see subscribe(MessageId, MessageSubscriber)
   * @see deliverFromRemote(Message, RemoteEntity)
   * @see unsubscribe(Set, MessageSubscriber)
   */
  public void subscribeToRemote(Set msgidSet, MessageSubscriber subscriber,
                                boolean localToo) {
    Trace.trace(TRACE_MASKD, "--> subscribeToRemote");
    if(localToo) {
      // With localToo false the subscriber is left out of "local" and gets nothing from publish().
      subscribe(msgidSet, subscriber); //update the local partition.
    }

    //subscribe in each supporter's partition and tell the supporter
    //to begin accepting the ids
    synchronized (remoteSupporterSet) {
      Iterator suppIter = remoteSupporterSet.iterator();
      RemoteMsgSvcSupporter rmss = null;
      while (suppIter.hasNext()) {
        rmss = (RemoteMsgSvcSupporter)suppIter.next();
        // Each partition and each supporter receive the caller's own msgidSet object.
        subscribe(msgidSet, subscriber, rmss.getPartitionId());
        rmss.beginAccepting(msgidSet);
      }
    }
    
    Trace.trace(TRACE_MASKD, "<-- subscribeToRemote");
  }


  /** 
   * Remove the given MessageSubscriber from the list of those 
   * notified of Messages for the given MessageIds in the given partition.
   * The remote support objects are not told to stop accepting here.
   * @param msgidSet MessageIds to unsubscribe from.  null or empty means "all".
   * @param subscriber Subscriber to unsubscribe.
   * @param partitionId Partition to unsubscribe from.
   */
  public void unsubscribe(Set msgidSet, MessageSubscriber subscriber, 
                          String partitionId) {
    Trace.trace(TRACE_MASKD, "--> unsubscribe (partition=" + partitionId + ")");

    synchronized(deliveryMap) {

      Map sub2idMap = 
        (Map)deliveryMap.get(new StringBuffer().
                                  append(partitionId).
                                  append(DM_SUFFIX_SUB2ID).
                                toString());

      Map id2subMap = 
        (Map)deliveryMap.get(new StringBuffer().
                                  append(partitionId).
                                  append(DM_SUFFIX_ID2SUB).
                                toString());

      Set subbedSet = (Set)sub2idMap.get(subscriber);
      // If the subscriber holds no ids in this partition, nothing happens, even when msgidSet
      // names ids.
      if (subbedSet != null && !subbedSet.isEmpty()) {

        //as a convenience, we'll allow null to mean
        //"remove this subscriber from all ids currently subscribed"
        //so set removeSet accordingly
        Set removeSet = msgidSet;
        // For a subscriber holding {A,B}, null removes both, while {A} removes only A. The clone
        // is needed because otherwise removeSet would be subbedSet itself, removeAll would empty
        // it, and the loop would then remove the subscriber from no id.
        if (removeSet == null || removeSet.isEmpty()) {
          //we must clone the set so we free ourselves here, but still let
          //people do subscribe() & unsubscribe() while we iterate
          removeSet = (Set)((HashSet)subbedSet).clone();
        }

        subbedSet.removeAll(removeSet);

        //...then remove the subscriber from each id's subscriber set
        Iterator idIter = removeSet.iterator();
        MessageId msgid = null;

        while(idIter.hasNext()) {
          msgid = (MessageId)idIter.next();
          Set subscriberSet = (Set)id2subMap.get(msgid);
          if (subscriberSet != null) {
            // Emptied subscriber sets stay in the map, and getDeliverySet treats an empty set as
            // no subscribers.
            subscriberSet.remove(subscriber);
          }
        }
      } //else it wasn't subbed.
    }
        
    Trace.trace(TRACE_MASKD, "<-- unsubscribe (partition=" + partitionId + ")");
  }


  /** 
   * Remove the given MessageSubscriber from notification of all 
   * MessageIds it is subscribed to.
   */
  public void unsubscribe(MessageSubscriber subscriber) {
    // null matches both the Set and MessageId overloads, so the cast selects the Set one.
    unsubscribe((Set)null, subscriber);
  }


  /** 
   * Remove the given MessageSubscriber from notification of
   * Messages with the given MessageId.
   */
  public void unsubscribe(MessageId msgid, MessageSubscriber subscriber) {
    Set idSet = new HashSet();
    idSet.add(msgid);
    unsubscribe(idSet, subscriber);
  }


  /** 
   * Remove the given MessageSubscriber from notification of delivery of
   * Messages in the set of MessageIds.  null is allowed to mean "all".
   * <p>
   * This covers the local partition and all supporter partitions, and
   * also directs the RemoteMsgSvcSupporters to stop accepting the ids.
   * @param msgidSet MessageIds to unsubscribe from.  null means "all".
   * @param subscriber Subscriber to unsubscribe.
   */
  public void unsubscribe(Set msgidSet, MessageSubscriber subscriber) {
    Trace.trace(TRACE_MASKD, "--> unsubscribe");

    unsubscribe(msgidSet, subscriber, "local");

    //the supporters are told of ids left without subscribers, whatever the local state
    synchronized (remoteSupporterSet) {
      Iterator suppIter = remoteSupporterSet.iterator();
      RemoteMsgSvcSupporter rmss = null;
      while (suppIter.hasNext()) {
        rmss = (RemoteMsgSvcSupporter)suppIter.next();
        Set stopSet = unsubscribeAndGetUnheld(msgidSet, subscriber, rmss.getPartitionId());
        // stopAccepting gets only the ids that no subscriber holds any more in this partition.
        if (!stopSet.isEmpty()) {
          rmss.stopAccepting(stopSet);
        }
      }
    }
    
    Trace.trace(TRACE_MASKD, "<-- unsubscribe");
  }


  /**
   * Unsubscribe in the partition and return the affected ids that no subscriber still holds there.
   */
  private Set unsubscribeAndGetUnheld(Set msgidSet, MessageSubscriber subscriber,
                                      String partitionId) {
    synchronized (deliveryMap) {
      Set stopSet = new HashSet();
      if (msgidSet == null || msgidSet.isEmpty()) {
        Map sub2idMap = (Map)deliveryMap.get(partitionId + DM_SUFFIX_SUB2ID);
        Set subbedSet = (Set)sub2idMap.get(subscriber);
        if (subbedSet != null) {
          stopSet.addAll(subbedSet);
        }
      }
      else {
        stopSet.addAll(msgidSet);
      }
      unsubscribe(msgidSet, subscriber, partitionId);
      Map id2subMap = (Map)deliveryMap.get(partitionId + DM_SUFFIX_ID2SUB);
      Iterator idIter = stopSet.iterator();
      while (idIter.hasNext()) {
        Set subscriberSet = (Set)id2subMap.get(idIter.next());
        if (subscriberSet != null && !subscriberSet.isEmpty()) {
          idIter.remove();
        }
      }
      return stopSet;
    }
  }


  /**
   * Called to indicate that the given entity
   * state has changed in some way.
   * @param reStateEvent 
   */
  protected void remoteEntityStateChanged(RemoteEntityStateEvent reStateEvent) {
    fireRemoteEntityStateChanged(reStateEvent);
  }


  /**
   * Add a remote entity state listener.
   * @param reStateListener A listener interested in entity state changes.
   */
  public void addREStateListener(RemoteEntityStateListener reStateListener) {
    synchronized(reStateListenerSet) {
      reStateListenerSet.add(reStateListener);
    }
  }


  /**
   * Remove a remote entity state listener.
   * @param reStateListener A listener interested in entity state changes.
   */
  public void removeREStateListener(RemoteEntityStateListener reStateListener) {
    synchronized(reStateListenerSet) {
      reStateListenerSet.remove(reStateListener);
    }
  }


  /**
   * Fire all listeners that a remote entity state changed.
   * @param reStateEvent Nature of state change.
   */
  private void fireRemoteEntityStateChanged(RemoteEntityStateEvent reStateEvent) {
    Trace.trace(TRACE_MASKD, "--> fireRemoteEntityStateChanged");
    Trace.trace(TRACE_MASKD, "firing: " + reStateEvent);
    // Listeners run while the listener lock is held, so add and remove from other threads wait
    // until firing ends. A listener that throws stops the ones after it.
    synchronized(reStateListenerSet) {
      Iterator listenerIter = reStateListenerSet.iterator();
      while (listenerIter.hasNext()) {
        ((RemoteEntityStateListener)listenerIter.next())
          .remoteEntityStateChanged(reStateEvent);
      }
    }
    Trace.trace(TRACE_MASKD, "<-- fireRemoteEntityStateChanged");
  }
}
