// Stand-in for the WebSM console's listener of a long running command (progress dialog).
package com.ibm.websm.etc;

public interface EWorkingListener
{
  void addWorkingResponder(EWorkingResponderProxy proxy);

  void removeWorkingResponder(EWorkingResponderProxy proxy);

  void appendStdout(String str);

  void appendStderr(String str);

  void eof(int rc);

  void addCommand(String cmd);

  void showDialog(boolean show);
}
