// Stand-in for the AUIML toolkit Swing side (com.ibm.ui.framework.swing): a plain message box.
package com.ibm.ui.framework.swing;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

public class MessageBoxDialog
{
  public static void showMessageDialog(Component parent, String message, String title, int type)
  {
    if (GraphicsEnvironment.isHeadless())
    {
      System.err.println("[message] " + (title == null ? "" : title + ": ") + message);
      return;
    }
    JOptionPane.showMessageDialog(parent, message, title, type == 0 ? JOptionPane.ERROR_MESSAGE
        : type == 1 ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.WARNING_MESSAGE);
  }
}
