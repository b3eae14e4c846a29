// Stand-in for the WebSM console's proxy of an EWorkingResponder (local: it forwards the calls).
package com.ibm.websm.etc;

public class EWorkingResponderProxy implements EWorkingResponder
{
  private final EWorkingResponder target;

  public EWorkingResponderProxy(EWorkingResponder target)
  {
    this.target = target;
  }

  public void workingStop()
  {
    if (target != null)
    {
      target.workingStop();
    }
  }

  public void workingInput(String inputPrompt)
  {
    if (target != null)
    {
      target.workingInput(inputPrompt);
    }
  }
}
