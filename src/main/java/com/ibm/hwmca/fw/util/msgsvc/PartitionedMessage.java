package com.ibm.hwmca.fw.util.msgsvc;

import java.io.Serializable;

/**
 * A MessageService Message that carries a target entity partition.
 */
public class PartitionedMessage extends Message {

  private static final String TRACE_MASKT = "XMSGPMGT";
  private static final String TRACE_MASKF = "XMSGPMGF";
  private static final String TRACE_MASKD = "XMSGPMGD";
	
  /** The targeted entity partition. **/
	private Serializable partition = null;
	
	/**
	 * Create a Message with the given id, partition and payload.
	 *
	 * @param id MessageId.
	 * @param partition Target entity partition.
	 * @param payload Payload.
	 */
  public PartitionedMessage(MessageId id, Serializable partition, 
                            Serializable payload) {
		super(id, payload);
		// This partition is separate from the MessageService partition ids, and nothing in
		// MessageService reads it.
		this.partition = partition;
	}


	/**
	 * Set the partition associated with this message.
	 *
	 * @param partition The target entity partition.
	 */
	public void setPartition(Serializable partition) {
		// A message already queued on a RemoteEntityThread is this same object, so a change here
		// still reaches that send.
		this.partition = partition;
	}
	
	
	/**
   * Return the partition associated with this message.
   *
   * @return Target entity partition.
   */
  public Serializable getPartition() {
    return partition;
  }
}
