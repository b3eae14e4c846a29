/*
 * Packs every setting for a message box dialog into the request data: modality, title, message
 * lines, message id, message type and option labels. The constructor writes each one under its own
 * key, and each getter casts the stored value back to its type.
 */
package com.ibm.hwmca.fw.tasklet.impl.cntrl;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;

/**
 * <code>ControlRequest</code> subtype for creating a message box dialog in
 * the ui.
 *
 */
public class ShowMessageBoxControlRequest extends ControlRequest
{
  /**
   * Keys into the request data; each is used by one setData call and one getter, so a key that is
   * renamed must change in both places.
   */
  private static final String MODAL   = "modal";
  private static final String TITLE   = "title";
  private static final String MESSAGE = "message";
  private static final String MSGID   = "msgid";
  private static final String MSGTYPE = "msgtype";
  private static final String OPTIONS = "options";
  
  public ShowMessageBoxControlRequest (
    final boolean          modal,
    final LocalizableText  title,
    final MessageText[]    message,
    final String           msgId,
    final MsgType          type,
    final LocalizableText[]options
  )
  {
    // The flag is stored as a Boolean object so it fits the object-valued request data, and
    // getModal unboxes it again.
    setData(MODAL,   modal ? Boolean.TRUE : Boolean.FALSE);
    setData(TITLE,   title);
    setData(MESSAGE, message);
    setData(MSGID,   msgId);
    setData(MSGTYPE, type);
    setData(OPTIONS, options);
  }
  
  public boolean getModal ()
  {
    return ((Boolean) getData(MODAL)).booleanValue();
  }
  
  public LocalizableText getTitle ()
  {
    return (LocalizableText) getData(TITLE);
  }
  
  public MessageText[] getMessage ()
  {
    return (MessageText[]) getData(MESSAGE);
  }
  
  public String getMsgId ()
  {
    return (String) getData(MSGID);
  }
  
  public MsgType getType ()
  {
    return (MsgType) getData(MSGTYPE);
  }
  
  public LocalizableText[] getOptions ()
  {
    return (LocalizableText[]) getData(OPTIONS);
  }
}
