/*
 * Handles the Add and Remove buttons of the wizard's hosting panel. Add stores the panel's host
 * value into the host bean and extracts a numeric host id from it. It passes that id to the bean,
 * or shows a message when the value is not an integer. Remove passes the selected rows of the host
 * table to the bean.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;

public class PILparProfWizHostListener
    implements TaskActionListener
{
  PIProfileHostBean m_hostBean;
   private static final String PROFILE_BUNDLE = "PIHSCCommonBundle";
   /**
    * Looked up once, when the class loads, from the common bundle.
    */
   private static final String NotInt = HSCResourceBundleUtil.getMessage( PROFILE_BUNDLE, "NOT_INT");
   private UserTaskManager m_utm;


  public PILparProfWizHostListener(PIProfileHostBean hb, UserTaskManager utm)
  {
    m_hostBean = hb;
    m_utm = utm;
  }
  public void actionPerformed(TaskActionEvent evt)
  {
    System.out.println("TaskActionEvent evt : "+evt);
    if (evt.getActionCommand().equals("ProfileP07Hosting.Add"))
    {
      System.out.println("The Add button in the host panel was pressed");
      String selectedHost = "";
      String hostIdString = "";
      try
       {
        // Must run first so getAddedHostId returns the value currently in the panel.
        m_utm.storeElement("ProfileP07Hosting.AddedHostId");
         selectedHost = m_hostBean.getAddedHostId();
         // The host id is either inside parentheses, e.g. "host-1.example(1)", or the whole string
            hostIdString = "0";
         int iOpen = selectedHost.indexOf('(');
         if (iOpen > -1)
         {
           int iClose = selectedHost.indexOf(')');
           // With "name(12)", iOpen is 4 and iClose is 7, so the id is "12"; a missing ')' gives
           // iClose -1 and this exception; the text inside the parentheses is not checked for
           // digits.
           if (iClose < iOpen)
           {
             throw new IllegalUserDataException(NotInt);
           }
           hostIdString = selectedHost.substring(iOpen + 1, iClose);
          System.out.println("calling addOneHost");
           m_hostBean.addOneHost(hostIdString ,m_utm);
           System.out.println("back from addOneHost");
         }
         else
         {
           m_hostBean.getHashtable();
           // Whole value must be one or more ASCII digits; "" or "12a" is rejected.
           if( selectedHost.matches("[0-9]+") )
           {
              m_hostBean.addOneHost(selectedHost, m_utm);
           }
           else
           {
              System.out.println("Not an integer, throwing exception");
                             throw new IllegalUserDataException(NotInt);
           }
         }
       }
       catch (IllegalUserDataException uex)
       {
         // Shows the bundle text to the user; the stack trace also goes to the console.
         new TaskMessage(m_utm, uex.getMessage(), 1).invoke();
         uex.printStackTrace();
       }
    }
    if (evt.getActionCommand().equals("ProfileP07Hosting.Remove"))
    {
      System.out.println("The Remove button in the host panel was pressed");

      // Row indices go to removeHosts unchanged, even when nothing is selected.
      int tableIndices[] = m_utm.getSelectedRows("ProfileP07Hosting.HostTable");

      m_hostBean.removeHosts(tableIndices, m_utm);
    }
  }

}
