/*
 * Shows a question box through CommonMsgApp on a separate thread bound to a task portal with null
 * arguments, waits until the portal's panel stack holds a panel, and checks that panel's title,
 * message label and buttons. The showing thread stays blocked waiting for a press, so it is a
 * daemon and the test never closes the box.
 */
package com.ibm.hwmca.fw.msgpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Hmc_FloatingLabelNode;
import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;

import org.junit.Test;

public class CommonMsgAppTest
{
  /** The text, title and buttons CommonMsgApp sets before the web page is drawn reach the page. */
  @Test
  public void theWebMessageBoxShowsItsTextTitleAndButtons() throws Exception
  {
    final PanelModelTaskPortal portal = new PanelModelTaskPortal(null, null);
    Thread shower = new Thread()
    {
      public void run()
      {
        // Binding the portal to this thread is what makes the box built by showMessageBox land on
        // the portal the test reads.
        portal.associatePortalWithCurrentThread();
        try
        {
          CommonMsgApp.showMessageBox(null, new LocalizableText("Rebuild VPD"),
              new MessageText(null, "ACT00001Q Do you want to rebuild the VPD?"), MsgType.QUESTION_MESSAGE);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    };
    // the box waits for a press; closing it needs a console session, so the thread is left waiting
    shower.setDaemon(true);
    shower.start();
    // Polls until the panel stack is not empty, then returns the current panel model; null keeps
    // the wait going.
    PanelModel box = ConsoleTestLauncher.waitFor(() -> portal.isPanelStackEmpty() ? null : portal.getCurrentPanelModel(), shown -> shown != null);

    assertEquals("Rebuild VPD", box.getTitle());
    String text = ((Hmc_FloatingLabelNode) box.getMarkupNode("MsgTextLabel.CAPTION")).getText();
    assertTrue(text, text.indexOf("Do you want to rebuild the VPD?") >= 0);
    // Of the two buttons checked, AButton is shown with a text attribute and DButton is hidden.
    assertTrue(box.getMarkupNode("AButton").isShown());
    assertNotNull(box.getMarkupNode("AButton").getAttribute("text"));
    assertFalse(box.getMarkupNode("DButton").isShown());
  }
}
