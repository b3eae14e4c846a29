/*
 * Handles button clicks on an LPAR activation panel. When a JButton fires, it searches the panel
 * manager's data beans for an HSCActivateLPAR. If it finds one, it calls getMOXContainerObjs on it
 * and disposes of the panel; with no such bean the panel stays open.
 */
package com.ibm.hsc.auiml.databeans.lpar;

import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.EventHandler;
import com.ibm.ui.framework.swing.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class ActivateLPARButtonHandler extends EventHandler implements ActionListener
{
    
    public ActivateLPARButtonHandler(PanelManager pm)
    {
        super(pm);
    }

    public void actionPerformed(ActionEvent e)
    {
        Object eventSource = e.getSource();
        // Events that come from anything other than a JButton are ignored.
        if (!(eventSource instanceof JButton))
        {
            return;
        }

        // get the data beans and then find the one we need to process the
        // events
        DataBean[] myDataBeans = panelManager.getDataBeans();
        HSCActivateLPAR myActivate = null;
        if (myDataBeans != null) {
           for (int i = 0; i < myDataBeans.length; i++) {
              DataBean db = myDataBeans[i];
              // Only the first matching bean is used, because the loop stops once it finds one.
              if (db instanceof HSCActivateLPAR) {
                 myActivate = (HSCActivateLPAR) db;
                 break;
              }
           }
        }
        if (myActivate != null)
        {
            myActivate.getMOXContainerObjs();
            panelManager.dispose();
        }
    }

}
