// Stand-in for the AUIML toolkit (com.ibm.ui.framework): a message box with buttons, answered by the index of the button chosen.
package com.ibm.ui.framework;

import java.awt.GraphicsEnvironment;
import java.util.Arrays;

import javax.swing.JOptionPane;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;

public class TaskMessage
{
  private final UserTaskManager owner;
  private final String message;
  private final String title;
  private final int type;
  private final String[] buttons;
  private final String defaultButton;

  public TaskMessage(UserTaskManager owner, String message, int type)
  {
    this(owner, message, null, type, null, null);
  }

  public TaskMessage(UserTaskManager owner, String message, String title, int type,
      String[] buttons, String defaultButton)
  {
    this.owner = owner;
    this.message = message;
    this.title = title;
    this.type = type;
    this.buttons = buttons;
    this.defaultButton = defaultButton;
  }

  /**
   * Shows the message and returns the index of the button pressed (0 for the only button); it shows over
   * the window this program shows last; a message without an owner over the last frame showing (the WebSM
   * console's window), as a dialog that closes would take the message with it.
   * A message without an owner that a console task shows (the web console) shows in the task's window, as
   * a tasklet's message box does (CommonMsgApp). Where no one can answer (headless, or a panel of the web
   * console) the message is logged and the default button is taken.
   */
  public int invoke()
  {
    String[] opts = buttons == null || buttons.length == 0 ? new String[] {"OK"} : buttons;
    int def = 0;
    for (int i = 0; i < opts.length; i++)
    {
      if (opts[i].equals(defaultButton))
      {
        def = i;
      }
    }
    PanelModelTaskPortal portal = PanelModel.getThreadLocalPanelModelTaskPortal();
    if (owner == null && portal != null && portal.getHMCSession() != null)
    {
      MsgType kind = type == 1 ? MsgType.ERROR_MESSAGE : type == 2 ? MsgType.WARNING_MESSAGE
          : type == 3 ? MsgType.QUESTION_MESSAGE : MsgType.INFORMATION_MESSAGE;
      LocalizableText[] labels = new LocalizableText[opts.length];
      for (int i = 0; i < opts.length; i++)
      {
        labels[i] = new LocalizableText(opts[i]);
      }
      try
      {
        Object answer = CommonMsgApp.showMessageBox(null, new LocalizableText(title == null ? "" : title),
            new MessageText(null, message, null, kind, " "), kind, labels);
        int rc = Arrays.asList(labels).indexOf(answer);
        return rc < 0 ? opts.length - 1 : rc;
      }
      catch (HException e)
      {
        throw new TaskManagerException("message " + message + ": " + e, e);
      }
    }
    java.awt.Window over = null;
    java.awt.Window[] ws = GraphicsEnvironment.isHeadless() ? new java.awt.Window[0] : java.awt.Window.getWindows();
    for (int i = 0; i < ws.length; i++)
    {
      over = ws[i].isShowing() && (owner != null || ws[i] instanceof java.awt.Frame) ? ws[i] : over;
    }
    // an error shown on a Swing panel while it commits is its refusal (one without an owner too, on the thread of that
    // commit; also where it is only logged), and so is a question there (type 3: only the refusal of an empty system
    // profile asks one on a commit)
    UserTaskManager by = owner != null ? owner : (UserTaskManager) UserTaskManager.committing.get();
    if (by != null && by.isSwing())
    {
      by.refused |= type == 1 || type == 3;
    }
    if (GraphicsEnvironment.isHeadless() || (owner == null ? over == null : !owner.isSwing()))
    {
      System.err.println("[message] " + (title == null ? "" : title + ": ") + message
          + " -> " + opts[def]);
      return def;
    }
    int kind = type == 1 ? JOptionPane.ERROR_MESSAGE : type == 2 ? JOptionPane.WARNING_MESSAGE
        : type == 3 ? JOptionPane.QUESTION_MESSAGE : JOptionPane.INFORMATION_MESSAGE;
    int rc = JOptionPane.showOptionDialog(over, message, title == null ? "" : title,
        JOptionPane.DEFAULT_OPTION, kind, null, opts, opts[def]);
    return rc < 0 ? opts.length - 1 : rc;
  }
}
