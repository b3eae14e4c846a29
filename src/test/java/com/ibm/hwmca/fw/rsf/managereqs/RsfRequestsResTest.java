/*
 * Loads the requests bean, builds the panel from the resource and panel names in
 * RsfRequestsConstants, and compares the captions of the panel, its waiting-requests table and its
 * exit menu item with their English text.
 */
package com.ibm.hwmca.fw.rsf.managereqs;

import static org.junit.Assert.assertEquals;

import com.ibm.ui.framework.UserTaskManager;

import org.junit.Test;

/** The host's Manage Remote Support Requests draws its panel from the resource its tasklet names. */
public class RsfRequestsResTest
{
  @Test
  public void theRequestsPanelComesFromTheTaskletsResource()
  {
    RsfRequestsBean bean = new RsfRequestsBean();
    bean.load();
    UserTaskManager utm = new UserTaskManager(RsfRequestsConstants.RES_AUIML, RsfRequestsConstants.PANEL_RSF_REQUESTS,
        new Object[] {bean}, null);
    assertEquals("Manage Remote Support Requests", utm.getCaptionText(RsfRequestsConstants.PANEL_RSF_REQUESTS));
    assertEquals("Waiting requests", utm.getCaptionText("WaitingRequestsTable"));
    assertEquals("Exit", utm.getCaptionText("OptionsMenu.ExitItem"));
  }
}
