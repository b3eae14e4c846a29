package com.ibm.hwmca.fw.bridge;

import com.ibm.hwmca.fw.util.Trace;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Base for requests sent to the native side. A caller blocks in waitForResponse until NativeBridge
 * calls one of the setResponseComplete overloads.
 */
public abstract class OutgoingServiceRequest extends ServiceRequest {
  private static final String TRACE_MASKT = "XNBRJORT";
  boolean responseComplete;
  IOException communicationError;
  NativeBridgeException responseError;


  /**
   * Waiting for the request to get processed and the response to come
   * back.  If there's a native bridge error, throw it.
   *
   * @throws NativeBridgeException
   */
  public synchronized void waitForResponse() 
    throws IOException, NativeBridgeException
  {
    Trace.trace(TRACE_MASKT, "Waiting for response from C code (to request id==" + requestId + ")");
    // Waits in a loop on the flag to absorb spurious wakeups. Only a completed response ends the
    // wait; an interrupt received meanwhile is restored on the thread once the wait is over.
    boolean interrupted = false;
    for(;;) {
      if (responseComplete) break;
      try {
	wait();
      }
      catch(InterruptedException e) { interrupted = true; }
    }
    if (interrupted) {
      Thread.currentThread().interrupt();
    }
    // A communication error takes precedence when both kinds of error are set.
    if(communicationError != null) {
      // Set up the stack trace before we start throwing stuff after the native bridge
      // was trashed...
      communicationError.fillInStackTrace();
      Trace.trace(TRACE_MASKT, "Throwing exception describing communication error");
      Trace.trace(TRACE_MASKT, communicationError);
      throw communicationError;
    }

    if(responseError != null) {
      // Refilling the trace makes it show this waiting thread rather than the thread that built
      // the exception.
      responseError.fillInStackTrace();
      Trace.trace(TRACE_MASKT, "Throwing exception describing Native Bridge error");
      Trace.trace(TRACE_MASKT, responseError);
      throw responseError;
    }
    Trace.trace(TRACE_MASKT, "Done waiting for response from C code (to request id==" + requestId + ")");
  }

  /**
   * Called by {@link NativeBridge} to indicate that the request has been
   * processed successfully and the processing of the server response 
   * has been completed.
   */
  synchronized void setResponseComplete() {
    responseComplete = true;
    notifyAll();
  }

  /**
   * Called by {@link NativeBridge} to indicate that the request has been
   * processing failed because of an I/O exception.  Note that the processing may
   * have gone far enough to leave the native bridge object in an unusable state.
   *
   * @param e  The exception that describes the communications failure.
   */
  synchronized void setResponseComplete(IOException e) {
    communicationError = e;
    responseComplete = true;
    notifyAll();
  }

  /**
   * Called by {@link NativeBridge} to indicate that the request failed and
   * no entities on the native side can be trashed.  This will happen if 
   * the client called a native function and it returned with an error.
   */
  synchronized void setResponseComplete(NativeBridgeException e) {
    responseError = e;
    responseComplete = true;
    notifyAll();
  }

  /**
   * Process the response from a failed service request.  This method will only be
   * invoked if the C side of the native bridge returns a failed response.
   */
  protected synchronized void processFailedResponse(int errorCode, 
    String errorMessage)
  {
    // Only records the error and wakes no one. A setResponseComplete overload must still be
    // called, and even the no-argument one leaves this error to be thrown.
    responseError = new NativeBridgeException(errorCode, errorMessage);
  }

  /**
   * If the NativeBridgeException identified in {@link #processFailedResponse}
   * corresponds to a problem on the native side, then try to set the system
   * and component return codes so that the underlying error details can be
   * discerned.
   */
  synchronized void setFailedResponseReturnCodes(int systemReturnCode, int componentReturnCode) {
    // Does nothing unless an error was already recorded; otherwise the codes are dropped.
    if(responseError != null) {
      responseError.setSystemAndComponentReturnCodes(systemReturnCode, componentReturnCode);
    }
  }

  /**
   * Return the request code to be committed to the output stream of requests.
   */
  protected abstract int getRequestCode();

  /**
   * The output stream has been segmented into requests.  Write a packet that
   * will be visible at the other end as an instance of the current request.
   */
  protected abstract void writeRequest(DataOutputStream out) throws IOException;


  /**
   * The request has been processed successfully.  Read the response from the other
   * side of the native bridge and handle it as necessary.
   */
  protected abstract void processSuccessfulResponse() throws IOException;

}
