/*
 * Routes Add and Remove button events from the panel to PISystemProfBean. Add takes the first
 * selected tree node, whose user object is its partition and title its profile; if that partition
 * already has a table row a message is shown, otherwise the pair is added and the node deselected.
 * Remove hands the selected table rows to removeRows.
 */
package com.ibm.hsc.auiml.databeans.sysprofile;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.ui.framework.NodeDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.diagnostics.IDebug;

public class PISystemProfButtonHandler implements TaskActionListener
{

   private PISystemProfBean m_bean;
   private UserTaskManager m_utm;
   
   private static final String DB_STRING = "##### PISystemProfButtonHandler #####";
   
   private static final String ADD = "AddButton";
   private static final String REMOVE = "RemoveButton"; 
	private static final String TABLE = "SysProfTable";
	private static final String LPAR_TREE = "LparTree";

   private static final String BUNDLE_FILE = "HSCCIMExceptionBundle";
   private static final String DUPLICATE_LPARS = "09E0";
   

   public PISystemProfButtonHandler(PISystemProfBean bean, UserTaskManager utm)
   {
      m_bean = bean;
      m_utm = utm;
   }

   public void actionPerformed(TaskActionEvent e)
   {
      if (IDebug.enabled())
      {
         System.err.println(DB_STRING + " actionPerformed()>>>>");
         System.err.println("TaskActionEvent : " + e + "ElementName : " + e.getElementName());
      }

      if (ADD.equals(e.getElementName()))
      {
         // The tree selection must hold at least one element; a null first node makes Add do
         // nothing.
         NodeDescriptor signature = (m_bean.getLparTreeSelection())[0];
         if (signature != null)
         {
         	String profName = (String)signature.getUserObject();
         	if (m_bean.tableContains(profName))
        		{
               String[] tokens = new String[] { signature.getTitle() };
               // The exception is built only to obtain its message, with the profile title as the
               // token; it is shown through TaskMessage and never thrown.
               PIHscClientException pie = new PIHscClientException(DUPLICATE_LPARS, BUNDLE_FILE,DUPLICATE_LPARS,tokens);
               new TaskMessage(m_utm,pie.getMessage(),1).invoke();
        		}
        		else
        		{
         		// Partition name first, profile title second, matching addLparToList's parameter
         		// order.
         		m_bean.addLparToList(profName, signature.getTitle());
               m_utm.setSelected(signature.getName(),false);
        		}
         }
      }
         
      if (REMOVE.equals(e.getElementName()))
      {
         m_bean.removeRows();
      }
      
	}

}
