// Stand-in for the WebSM console's responder to stop/input requests of a working dialog.
package com.ibm.websm.etc;

public interface EWorkingResponder
{
  void workingStop();

  void workingInput(String inputPrompt);
}
