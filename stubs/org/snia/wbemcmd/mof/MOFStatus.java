// Stand-in for the SNIA MOF compiler's progress/error callback.
package org.snia.wbemcmd.mof;

public interface MOFStatus {

  void fileOpened(String fileName);

  void filePercent(int percent);

  void setMessage(String message);

  /** Returns a negative value to stop compiling. */
  int errorHandler(String error);
}
