// Stand-in for the RSCT RMC client: failure of a session or of an action, with its return code.
package com.ibm.rsct.rmc;

public class RMCException extends Exception {

  /** No session could be made to the node (the partition has no RMC connection). */
  public static final int RC_NO_CONNECTION = 1;
  /** The resource manager refused or could not finish the action. */
  public static final int RC_ACTION_FAILED = 2;
  /** The resource class or action is unknown to the node. */
  public static final int RC_UNKNOWN_ACTION = 3;

  private final int rc;
  private final int done;

  public RMCException(String message, int rc) {
    this(message, rc, 0);
  }

  public RMCException(String message, int rc, int done) {
    super(message);
    this.rc = rc;
    this.done = done;
  }

  /** Units the action changed before it failed. */
  public int getDone() {
    return done;
  }

  public int getReturnCode() {
    return rc;
  }
}
