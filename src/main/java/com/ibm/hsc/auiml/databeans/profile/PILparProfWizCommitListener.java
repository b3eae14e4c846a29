/*
 * Handles the Finish event of the partition/profile wizard. It builds a new partition bean from
 * the general-settings bean and fills defaults into the profile bean. It then asks the container's
 * managed-object class to create the partition and profile in one call, and closes the wizard. The
 * constructor only captures the beans the wizard panels filled, and all the work happens in
 * actionPerformed when the command is "COMPLETE". A working dialog, reached through a session
 * proxy, is passed to the create call as its progress listener. A failure in any step is reported
 * through the task's exception handler.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.bridge.WSessionMgr;
import com.ibm.websm.bundles.CommonBundle;
import com.ibm.websm.console.WWorkingDialog;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.mobject.MOXContainerObj;

import java.awt.Frame;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class PILparProfWizCommitListener
    implements TaskActionListener {
  /**
   * Beans from every wizard panel; only the first element is read here.
   */
  DataBean[] m_dataBeans;
  MOXContainerObj m_mox;
  PICECDataBean m_cimCecBean;
  PILPARProfileDataBean m_cimProfBean;
  /**
   * Built fresh on each COMPLETE event rather than supplied by the caller.
   */
  PILPARDataBean m_cimLparBean;
  PILparProfGenBean m_genBean;
  UserTaskManager m_utm;

  public PILparProfWizCommitListener(PICECDataBean cimCecBean, 
                                    PILPARProfileDataBean cimProfBean,
                                    DataBean[] dataBeans,
                                    UserTaskManager utm,
                                    MOXContainerObj mox)
  {
    m_cimProfBean = cimProfBean;
    m_cimCecBean = cimCecBean;
    m_dataBeans = dataBeans;
    // Precondition: element 0 must be a PILparProfGenBean, or this throws ClassCastException; an
    // empty array throws ArrayIndexOutOfBoundsException.
    m_genBean = (PILparProfGenBean) dataBeans[0];
    m_mox = mox;
    m_utm = utm;
  }

  public void actionPerformed(TaskActionEvent evt)
  {
// Created on every event, including ones that are ignored; it only becomes visible to the create
// call through the proxy built below.
WWorkingDialog dialog = new WWorkingDialog((Frame)null, CommonBundle.getMessage("WORKING\u001eCommonBundle\u001e"));
          EWorkingListener listener = null;

    // Stays 0 unless a full-system profile bean among the task's data objects reports true.
    int profileType = 0;

    if (IDebug.enabled()) System.err.println("TaskActionEvent evt : "+evt);
    // Any other command does nothing beyond the debug print.
    if (evt.getActionCommand().equals("COMPLETE"))
    {
      if (IDebug.enabled()) System.err.println("The Finish button in the LPAR/Profile Wizard was pressed");

      // Create lpar name etc.
      m_cimLparBean = new PILPARDataBean();
      m_cimLparBean.setUserDefinedName(m_genBean.getPartitionName());
      // Only the first entry of the WLM selection is checked; "LparGen2.YES" takes the group ID
      // the user entered.
      if (m_genBean.getInWLMSelection()[0].equals("LparGen2.YES"))
      {
          if(IDebug.enabled()) System.err.println("**********Commit Listener: getWlmgroup="+m_genBean.getWlmGroupID());
                      m_cimLparBean.setClusterID(new UnsignedInt16(m_genBean.getWlmGroupID()));
      } else {
                  m_cimLparBean.setClusterID(new UnsignedInt16(0xFFFF)); // set to default if not in wlm.
          }                               
              // The partition bean gets the profile's hosting list so both beans carry the same
              // hosting partitions.
              m_cimLparBean.setHostingPartitions(m_cimProfBean.getHostingLpars());

      // Put together information to write the partition out
      String newLparType = m_genBean.getPartitionTypeSelection()[0];

      // Any selection ending in "RPA" matches here, while the other two types need exact keys; if
      // none matches, type and definition state keep whatever a new PILPARDataBean holds.
      if(newLparType.endsWith("RPA"))
            {
        m_cimLparBean.setPartitionType("RPA");
        m_cimLparBean.setDefinitionState(new UnsignedInt8((short)1));
      }
      else if (newLparType.equals("LparGen.OS400"))
      {
        m_cimLparBean.setPartitionType("OS400");
        m_cimLparBean.setDefinitionState(new UnsignedInt8((short)0x0081));
      }
      else if (newLparType.equals("LparGen.IOServer"))
      {
        m_cimLparBean.setPartitionType("IOSERVER");
        m_cimLparBean.setDefinitionState(new UnsignedInt8((short)0x0003));
      }

      String partitionID = String.valueOf(m_genBean.getPartitionNumber());
      // Internal name is the partition number, "*", then the CEC's internal name; for example
      // partition 3 on a CEC named "X" gives "3*X".
      m_cimLparBean.m_internalName = partitionID + "*"+ m_cimCecBean.getInternalName();

      if (IDebug.enabled())
      {
        System.err.println("Before creating lapr and profile. ");
        System.err.println("laprName=" + m_cimLparBean.getUserDefinedName());
        System.err.println("lpar internalName="+m_cimLparBean.m_internalName);
        System.err.println("wlmGroup=" + m_cimLparBean.getClusterID());
      }

                  UnsignedInt16 a_hostingPartitions[] = m_cimLparBean.getHostingPartitions();
                  if(IDebug.enabled())
                  {
                         System.err.print("HostLpars=[");
                         for (int i=0; i<a_hostingPartitions.length; i++)
                          System.err.print(a_hostingPartitions[i]+"   ");
                          System.err.println("]");

                      System.err.println("partitionType="+m_cimLparBean.getPartitionType());
                      System.err.println("partitionDefState="+m_cimLparBean.getDefinitionState());
                  }

          // Explicitly setting boot mode, surveillance and auto IPL defaults if not set before committing the wizard.
      if(m_cimProfBean.getBootMode()==null )
              m_cimProfBean.setBootMode(new UnsignedInt8((short)1));

          // Only values still null get defaults, so settings made on earlier panels are kept.
          if(m_cimProfBean.getSfpSurveillance()==null )
              m_cimProfBean.setSfpSurveillance(new UnsignedInt8((short)0));

              if(m_cimProfBean.getAutoIpl()==null )
                  m_cimProfBean.setAutoIpl(new UnsignedInt8((short)0));


          // If several PIFullSysProfBean objects are present, the last one decides profileType.
          Object[] _dataBeans = m_utm.getDataObjects();
          PIFullSysProfBean psp=null;
          for (int x = 0; x < _dataBeans.length; x++) {
            Object _dataObj = _dataBeans[x];

            if(_dataObj instanceof PIFullSysProfBean){
                psp = (PIFullSysProfBean)_dataObj;
                              if (psp.isprofileType())
                              {
                                   profileType = 1;
                              } else {
                                profileType = 0;
                              }
                         }
                       }
                  m_cimProfBean.setProfileType(new UnsignedInt8((short)profileType)); // 1 = full system partition
    if (IDebug.enabled()) System.err.println("cimProfBean is: "+m_cimProfBean);
    if(IDebug.enabled()) System.err.println("isDefault="+m_cimProfBean.isDefaultProfile());


          UnsignedInt16 hostingLpars[] = m_cimProfBean.getHostingLpars();
      if(IDebug.enabled())
      {
          System.err.print("HostLpars=[");
          for (int i=0; i<hostingLpars.length; i++)
            System.err.print(hostingLpars[i]+"   ");
          System.err.println("]");
      }

      if (IDebug.enabled()) System.err.println("cimProfBean is: "+m_cimProfBean);

             // Send create partition request
             try
             {
                // The order must match the static createPartition method: partition bean, profile
                // bean, progress listener, container.
                Object[] args = new Object[4];
                // The session manager wraps the local dialog in an EWorkingListener proxy so the
                // create call can report progress to it.
                EWorkingListener workingListener = (EWorkingListener)
                    WSessionMgr.getProxy(
                        classForName("com.ibm.websm.etc.EWorkingListener").getName(), dialog);

                args[0] = m_cimLparBean;
                args[1] = m_cimProfBean;
                args[2] = workingListener;
                args[3] = m_mox;

                // Looked up by name at run time, so a renamed or re-signed createPartition fails
                // only when Finish is pressed.
                m_mox.getMOClass().invokeStaticMethod("createPartition", args);
             }
             catch (Throwable t)
             {
                 // Any Throwable, Errors included, is printed and passed to handleExcep with
                 // message key "07DB"; the wizard is disposed after this whether or not creation
                 // succeeded.
                 System.err.println("Exception Trace Should be Here.....");
                 t.printStackTrace();
         PIHscUtil.handleExcep(m_utm, t, "L",
                 "HSCExceptionBundle", "07DB",
                        null);
             }

                  // Close the wizard
             m_utm.dispose();

    }
  }
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so callers need no try
     * block; in actionPerformed the Throwable handler catches it.
     */
    static Class classForName(String s) {
        try
	 {
            return Class.forName(s);
        }
        catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());

        }
   }

}
