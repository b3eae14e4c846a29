// Stand-in for the RSCT RMC client: an RMC error with its error number.
package com.ibm.rsct.rmcjni;

public class McErrNumException extends Exception {
  private final int errNum;

  public McErrNumException(int errNum, String message) {
    super(message);
    this.errNum = errNum;
  }

  public int getErrNum() {
    return errNum;
  }
}
