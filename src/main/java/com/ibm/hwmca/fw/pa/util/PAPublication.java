package com.ibm.hwmca.fw.pa.util;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.msgsvc.PartitionedMessage;
import com.ibm.hwmca.fw.util.msgsvc.RemoteEntity;
import com.ibm.hwmca.fw.util.msgsvc.RemoteEntityThread;

/**
 * Publication of problem analysis messages to other consoles. Publication is on unless
 * the system property com.ibm.hwmca.fw.pa.publication is "false".
 */
public class PAPublication {

  public static final String PROPERTY_PUBLICATION = "com.ibm.hwmca.fw.pa.publication";

  private PAPublication() {
  }

  public static boolean isPublicationEnabled() {
    return !"false".equalsIgnoreCase(System.getProperty(PROPERTY_PUBLICATION, "true"));
  }

  /**
   * Queues a message on the publication thread of the remote entity.
   * @throws HException when publication is disabled or the entity's queue is full.
   */
  public static void queuePublication(RemoteEntity target, PartitionedMessage msg) throws HException {
    if (!isPublicationEnabled()) {
      throw new HException("PA publication disabled");
    }
    RemoteEntityThread.getRemoteEntityThread(target).queuePublication(msg);
  }
}
