package com.ibm.hwmca.fw.tasklet.impl.cntrl;

import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * <code>ControlResponse</code> subtype for creating a message box dialog in
 * the ui.
 *
 */
public class ShowMessageBoxControlResponse extends ControlResponse
{
  private static final String ANSWER = "answer";
  
  public ShowMessageBoxControlResponse (LocalizableText answer)
  {
    // The chosen answer travels as a LocalizableText and is read back by getAnswer.
    setData(ANSWER, answer);
  }
  
  public LocalizableText getAnswer ()
  {
    return (LocalizableText) getData(ANSWER);
  }
}
