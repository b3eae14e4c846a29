package com.ibm.hwmca.fw.servlet.pmod;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Indicates statically detected problems with the input XML and/or the effective set of attributes resulting
 * from its application to a catalog of element/attribute instructions.
 */
public class ModelDefinitionException extends RuntimeException {

  /** The system trace mask identifier controlling traces involving instances of this class */
  public static final String TRACE_MASK = "XPMMDEX";

  /**
   * An exception which has caused this exception to be thrown.
   *
   * @serial
   */
  protected Exception exception;

  /**
   * Constructs a new exception with <code>null</code> as its
   * detail message.
   */
  public ModelDefinitionException() {
    super();
  }

  /**
   * Constructs an exception with the specified detail message.
   *
   * @param msg The detail message.
   */
  public ModelDefinitionException(String msg) {
    super(msg);
  }

  /**
   * Constructs a new exception wrapping an underlying exception.
   *
   * @param e an exception which has caused this exception to be thrown.
   */
  public ModelDefinitionException(Exception e) {
    // The wrapped exception goes in its own field, not as the Throwable cause. getCause() and
    // getMessage() therefore return null here.
    super();
    exception = e;
  }

  /**
   * Returns the exception which caused this nested exception to be thrown.
   *
   * @return the exception which caused this exception to be thrown.
   */
  public Exception getException() {
    return exception;
  }

  /**
   * @see java.lang.Throwable#printStackTrace()
   */
  public void printStackTrace() {
    // With a wrapped exception, its stack trace prints first. After it comes only this exception's
    // toString(), not this exception's own stack.
    if (exception != null) {
      exception.printStackTrace();
      System.err.println(this);
    } else {
      super.printStackTrace();
    }
  }

  /**
   * @see java.lang.Throwable#printStackTrace(
   *   java.io.PrintStream)
   */
  public void printStackTrace(PrintStream s) {
    // Same order as printStackTrace(): the nested trace, then this exception's toString() on the
    // same stream.
    if (exception != null) {
      exception.printStackTrace(s);
      s.println(this);
    } else {
      super.printStackTrace(s);
    }
  }

  /**
   * @see java.lang.Throwable#printStackTrace(
   *   java.io.PrintWriter)
   */
  public void printStackTrace(PrintWriter s) {
    // Same order as printStackTrace(): the nested trace, then this exception's toString() on the
    // same writer.
    if (exception != null) {
      exception.printStackTrace(s);
      s.println(this);
    } else {
      super.printStackTrace(s);
    }
  }

  /**
   * @see java.lang.Throwable#toString()
   */
  public String toString() {
    // With an IOException("bad") wrapped, this gives
    // "com.ibm.hwmca.fw.servlet.pmod.ModelDefinitionException[java.io.IOException: bad]".
    if (exception == null) {
      return super.toString();
    } else {
      StringBuffer newBuffer = new StringBuffer();
      newBuffer.append(super.toString());
      newBuffer.append("[").append(getException()).append("]");
      return newBuffer.toString();
    }
  }
}
