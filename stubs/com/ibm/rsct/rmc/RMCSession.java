// Stand-in for the RSCT RMC client: a session to the resource managers of one node (partition), reached in process.
package com.ibm.rsct.rmc;

import java.util.Hashtable;

public class RMCSession {

  private final PartitionNode node;
  private boolean open = true;

  private RMCSession(PartitionNode node) {
    this.node = node;
  }

  /** A session to the named node; fails when no such node answers. */
  public static RMCSession connect(String nodeName) throws RMCException {
    PartitionNode n = PartitionNode.find(nodeName);
    if (n == null) {
      throw new RMCException("no RMC connection to " + nodeName, RMCException.RC_NO_CONNECTION);
    }
    return new RMCSession(n);
  }

  public Hashtable invokeClassAction(String resourceClass, String action, Hashtable args) throws RMCException {
    if (!open) {
      throw new RMCException("session closed", RMCException.RC_NO_CONNECTION);
    }
    return node.action(resourceClass, action, args);
  }

  public void close() {
    open = false;
  }
}
