// Stand-in for the WebSM console's dialog with OK/Cancel/Help buttons.
package com.ibm.websm.help;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class WGHelpDialog extends JDialog implements ActionListener
{
  /** Which buttons the dialog has: OK, Apply, Reset, Cancel, Help. */
  public static class WhichButtons
  {
    final boolean ok;
    final boolean apply;
    final boolean reset;
    final boolean cancel;
    final boolean help;

    public WhichButtons(boolean ok, boolean apply, boolean reset, boolean cancel, boolean help)
    {
      this.ok = ok;
      this.apply = apply;
      this.reset = reset;
      this.cancel = cancel;
      this.help = help;
    }
  }

  protected JButton _okButton;
  protected JButton _cancelButton;
  private final JPanel content = new JPanel();

  public WGHelpDialog(String title, WhichButtons buttons)
  {
    super((java.awt.Frame) null, title, true);
    JPanel bar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    if (buttons.ok)
    {
      _okButton = new JButton("OK");
      _okButton.addActionListener(this);
      bar.add(_okButton);
    }
    if (buttons.cancel)
    {
      _cancelButton = new JButton("Cancel");
      _cancelButton.addActionListener(this);
      bar.add(_cancelButton);
    }
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(content, BorderLayout.CENTER);
    getContentPane().add(bar, BorderLayout.SOUTH);
  }

  private com.ibm.websm.etc.EPiiHook piiHook;

  /** Marks the dialog as showing the data the hook names (kept out of traces). */
  public void enableForPii(com.ibm.websm.etc.EPiiHook hook)
  {
    piiHook = hook;
  }

  public JPanel getDialogContentPane()
  {
    return content;
  }

  public void setDefaultButton(JButton b)
  {
    getRootPane().setDefaultButton(b);
  }

  /** The default button by its place in WhichButtons: 1 OK, 4 Cancel (others are not shown here). */
  public void setDefaultButton(int which)
  {
    setDefaultButton(which == 1 ? _okButton : which == 4 ? _cancelButton : null);
  }

  public void actionPerformed(ActionEvent e)
  {
    setVisible(false);
  }
}
