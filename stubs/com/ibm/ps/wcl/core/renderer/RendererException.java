// Stand-in for the web widget library (WCL): RendererException.
package com.ibm.ps.wcl.core.renderer;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the IBM web widget library (WCL): rendering (or renderer set-up) failed.
public class RendererException extends Exception {

  private final Throwable exception;

  public RendererException(String message) {
    this(message, null);
  }

  public RendererException(String message, Throwable exception) {
    super(message, exception);
    this.exception = exception;
  }

  /** @return the exception that caused this one, or null */
  public Throwable getException() {
    return exception;
  }

  /** Several errors, each with its own message. */
  public static class EMultipleErrors extends RendererException {
    private final List messages = new ArrayList();

    public EMultipleErrors(List messages) {
      super(messages.size() + " renderer errors");
      this.messages.addAll(messages);
    }

    public int getMessageCount() {
      return messages.size();
    }

    public String getMessage(int index) {
      return (String) messages.get(index);
    }
  }
}
