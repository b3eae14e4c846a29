package com.ibm.hwmca.xfw.pa.system;

import java.util.EventObject;

/**
 * Event wrapper for any fired events associated with RemoteSystem
 * and the related changes to its state/content.  The object
 * must provide a state indicator and always has a RemoteSystem
 * as a subject.
 *
 */
public class RemoteSystemStateEvent extends EventObject {

  /**
   * Trace masks
   */
  private final static String TRACE_MASKT = "XPARSSET";
  private final static String TRACE_MASKF = "XPARSSEF";
  private final static String TRACE_MASKD = "XPARSSED";

  /**
   * State key constants
   */
  public static final String ADD = "Add";
  /**
   * Receivers compare states by reference, so always pass these constants rather than equal
   * strings.
   */
  public static final String CHANGE = "Change";
  public static final String REMOVE = "Remove";

  /**
   * Instance data
   */
  private String state = null;
  private RemoteSystem rs;

  /**
   * Constructor for the event.  Caller is required to define
   * a state and a RemoteSystem as the event subject
   *
   * @param state String representing a defined State identifier
   * @param rs The subject of the state change
   */
  public RemoteSystemStateEvent(String state, RemoteSystem rs) {
    // EventObject rejects a null source, so rs must be non-null.
    super(rs);
    this.state = state;
    this.rs = rs;
  }

  /**
   * Accessor to the related State for the event
   *
   * @return The string constant represents state
   */
  public String getState() {
    return state;
  }

  /**
   * Accessor to the event subject, the RemoteSystem object
   *
   * @return RemoteSystem associated with the state change
   */
  public RemoteSystem getRemoteSystem() {
    return rs;
  }

  /**
   * Method that overrides Object.toString method to provide
   * some formatted info based on the event.
   *
   * @return String containing descriptive text for the event.
   */
  public String toString() {
    return "State=" + getState() + ";" + "rs=" + getRemoteSystem();
  }
}
