/*
 * Carries a busy dialog's title and body as localizable texts, stored under separate keys in the
 * request data and read back by the two getters.
 */
package com.ibm.hwmca.fw.tasklet.impl.cntrl;

import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * <code>ControlRequest</code> subtype for creating a busy dialog in the ui.
 *
 */
public class ShowBusyDialogControlRequest extends ControlRequest
{
  private static final String TITLE = "title";
  private static final String TEXT  = "text";

  public ShowBusyDialogControlRequest (LocalizableText title, LocalizableText text)
  {
    setData(TITLE, title);
    setData(TEXT,   text);
  }
  
  public LocalizableText getTitle ()
  {
    return (LocalizableText) getData(TITLE);
  }
  
  public LocalizableText getText ()
  {
    return (LocalizableText) getData(TEXT);
  }
}
