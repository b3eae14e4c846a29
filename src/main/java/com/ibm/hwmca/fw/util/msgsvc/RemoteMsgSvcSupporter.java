package com.ibm.hwmca.fw.util.msgsvc;

import java.util.Set;

/**
 * RemoteMsgSvcSupporter is the interface that maps the remote application
 * software (the server, or remote client, etc.) to the MessageService.
 * FOR APPLICATION USE, JUST USE MessageService AND ITS PUBLIC METHODS.
 *
 * Implementors of this interface are considered "outbound" message handlers,
 * where subscriptions, etc. are communicated to our remote support here.
 * 
 */
public interface RemoteMsgSvcSupporter {

  /**
   * Get the partition id to which this supporter relates.
   */
  public String getPartitionId();

  /** Called when the given MessageIds are subscribed to 
   * remotely, so that these are the ids accepted by this entity.
   * <p>
   * @param partitionedMsgidSet MessageIds subscribed to.
   */
  public void beginAccepting(Set partitionedMsgidSet);


  /**
   * Called when subscriptions to the given MessageIds are removed.
   * @param partitionedMsgidSet MessageIds unsubscribed from; null means "all".
   */
  public void stopAccepting(Set partitionedMsgidSet);


  /**
   * Get the set of targets accepting the given MessageId.  
   * @param msgid The MessageId being queried.
   * @return Remote entities who handle the given MessageId.
   */
  public Set getAcceptingTargets(MessageId msgid);


  /**
   * Called to determine whether the given remote entity is acceptable
   * as a target for this supporter.
   * <p>
   * @param re Remote entity being checked.
   */
  public boolean isAcceptableTarget(RemoteEntity re);
}
