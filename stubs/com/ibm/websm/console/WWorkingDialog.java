// Stand-in for the WebSM console's working dialog: collects the command output and shows it in a
// small dialog (echoed on standard output when there is no display).
package com.ibm.websm.console;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.etc.EWorkingResponderProxy;

public class WWorkingDialog implements EWorkingListener
{
  private final String title;
  private final StringBuffer output = new StringBuffer();
  private JDialog dialog;
  private JTextArea text;
  private int rc = Integer.MIN_VALUE;
  private String properties;

  public WWorkingDialog(Frame parent, String title)
  {
    this.title = title;
    if (!GraphicsEnvironment.isHeadless())
    {
      dialog = new JDialog(parent, title, false);
      text = new JTextArea(12, 60);
      text.setEditable(false);
      dialog.getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
      dialog.pack();
    }
  }

  public WWorkingDialog(String title)
  {
    this(null, title);
  }

  /** Display flags, e.g. "e,i". */
  public void setProperties(String props)
  {
    properties = props;
  }

  public void addWorkingResponder(EWorkingResponderProxy proxy)
  {
  }

  public void removeWorkingResponder(EWorkingResponderProxy proxy)
  {
  }

  private synchronized void append(String s)
  {
    output.append(s);
    if (!s.endsWith("\n"))
    {
      output.append('\n');
    }
    if (text != null)
    {
      text.setText(output.toString());
    }
    else
    {
      System.out.println("[" + title + "] " + s);
    }
  }

  public void appendStdout(String str)
  {
    append(str);
  }

  public void appendStderr(String str)
  {
    append(str);
  }

  public void addCommand(String cmd)
  {
    if (com.ibm.websm.diagnostics.IDebug.enabled)
    {
      append("> " + cmd);
    }
  }

  public void eof(int rc)
  {
    this.rc = rc;
  }

  public int getRc()
  {
    return rc;
  }

  public synchronized String getOutput()
  {
    return output.toString();
  }

  public void showDialog(boolean show)
  {
    if (dialog != null)
    {
      dialog.setVisible(show);
    }
  }

  public void dispose()
  {
    if (dialog != null)
    {
      dialog.dispose();
    }
  }
}
