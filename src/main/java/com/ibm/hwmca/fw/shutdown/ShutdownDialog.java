/*
 * Displays a borderless, non-resizable frame with a clock icon and a large bold message, centered
 * on screen. The frame then blocks until one connection arrives on local port 9950, and then the
 * whole process exits. destroy() is the counterpart: connecting to that port from another process
 * closes the dialog. main takes the message from the first argument, or uses the default text.
 */
package com.ibm.hwmca.fw.shutdown;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class ShutdownDialog 
{
   /**
    * MessageFormat puts the text into {0}. The text may carry HTML such as the <br> in the default
    * message.
    */
   private static final String format = "<html><font size=6><b>{0}</font></b></body></html>";
   private static final String defaultText = "Please wait while the requested shutdown<br>operation is performed...";

   
   private static void show(String text) 
   {
      Frame frame = new Frame();
      frame.setUndecorated(true);
      URL url = ClassLoader.getSystemResource("com/ibm/hwmca/fw/images/clock.gif");
      ImageIcon icon = new ImageIcon(url);
      JLabel label = new JLabel(MessageFormat.format(format, new Object[] { text }), icon, SwingConstants.CENTER);
      JPanel panel = new JPanel();
      
      label.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

      panel.setBorder(new BevelBorder(BevelBorder.RAISED));
      panel.setLayout(new BorderLayout(10, 10));
      panel.add(label, BorderLayout.CENTER);
      
      frame.add(panel);      
      frame.setResizable(false);
      frame.pack();
      
      centerFrameOnScreen(frame);

      frame.setVisible(true);
      frame.show();
 
      // now that the form is displayed, listen for the
      // TCPIP port (from the parent process) to come
      // alive.  When it does, we have been told to
      // destroy this dialog.
      try 
      {
         // The backlog is 1, and the socket is bound to the loopback address, so only a connection
         // from the same machine can reach it.
         ServerSocket s = new ServerSocket(9950, 1, InetAddress.getByName("127.0.0.1"));
         s.accept();
         s.close();
      }
      catch(Exception e) 
      {
         return;
      }      
      finally 
      {
         // Exit runs in finally, so the process also ends when the socket cannot be opened, for
         // example when the port is already bound. The return in catch does not prevent the exit.
         System.exit(0);
      }
   }
   
   
   public static void centerFrameOnScreen(Window frame)
   {
      Toolkit tools = Toolkit.getDefaultToolkit();
      Dimension screenSize = tools.getScreenSize();
      Rectangle rectangle = frame.getBounds();
      double frameWidth = rectangle.getWidth();
      double frameHeight = rectangle.getHeight();

      // Each dimension is capped at 50 pixels less than the screen. For example, a 1000-wide frame
      // on a 1024 screen becomes 974 wide at x = (1024-974)/2 = 25.
      if ((frameWidth + 50) > screenSize.width)
      {
         frameWidth = screenSize.width - 50;
      }
      
      if ((frameHeight + 50) > screenSize.height)
      {
         frameHeight = screenSize.height - 50;
      }
      
      frame.setBounds((int)((screenSize.width - frameWidth) / 2), (int)((screenSize.height - frameHeight) / 2), (int)frameWidth, (int)frameHeight);
   }
   
   
   public static void destroy() 
   {
      try 
      {
         // Opening and closing the connection is the whole signal; no data is sent.
         Socket s = new Socket(InetAddress.getByName("127.0.0.1"), 9950);
         s.close();
      }
      catch(Exception e) 
      {
         // the dialog is not listening; nothing to destroy
      }
   }
   
   
   public static void main(String[] args)
   {
      String text = defaultText;
      
      if (args != null && args.length > 0)
         text = args[0];
      
      show(text);
   }

}
