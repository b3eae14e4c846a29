package com.ibm.hwmca.fw.servlet.pmod;

/**
 * Panel model infrastructure layer exception to encapsulate a set of lower level exceptions that the
 * infrastructure can throw.
 *
 */
public class PanelModelException extends Exception {

  /** The system trace mask identifier controlling traces involving instances of this class */
  public static final String TRACE_MASK = "XPMPMEX";

  public PanelModelException() {
    super();
  }

  public PanelModelException(String msg) {
    super(msg);
  }

  /**
   * This is a checked exception. The cause-taking constructors record the cause as the standard
   * Throwable cause, so getCause() returns it.
   */
  public PanelModelException(String message, Throwable cause) {
    super(message, cause);
  }

  public PanelModelException(Throwable cause) {
    super(cause);
  }

}
