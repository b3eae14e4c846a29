package com.ibm.hwmca.fw.servlet.pmod;

/**
 * This exception allows exception information to be propagated to the HMC for reporting via a Hmc_ModelMessage.
 *
 */
public class ModelContentTCFException extends PanelModelException {

  /**
   * Each constructor only forwards to the matching PanelModelException constructor. This class
   * adds no state.
   */
  public ModelContentTCFException() {
    super();
  }

  public ModelContentTCFException(String msg) {
    super(msg);
  }

  public ModelContentTCFException(String message, Throwable cause) {
    super(message, cause);
  }

  public ModelContentTCFException(Throwable cause) {
    super(cause);
  }

}
