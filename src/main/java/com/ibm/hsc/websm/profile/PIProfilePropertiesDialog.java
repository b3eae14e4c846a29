package com.ibm.hsc.websm.profile;

import com.ibm.hsc.auiml.databeans.profile.PIFullSysProfBean;
import com.ibm.hsc.auiml.databeans.profile.PIInteractivePanelActivationListener;
import com.ibm.hsc.auiml.databeans.profile.PILparProfGenBean;
import com.ibm.hsc.auiml.databeans.profile.PILparProfWizHostListener;
import com.ibm.hsc.auiml.databeans.profile.PILparProfWizIOListener;
import com.ibm.hsc.auiml.databeans.profile.PIProfileHostBean;
import com.ibm.hsc.auiml.databeans.profile.PIProfileIOBean;
import com.ibm.hsc.auiml.databeans.profile.PIProfileIOTagDataBean;
import com.ibm.hsc.auiml.databeans.profile.PIProfileMemoryActionListener;
import com.ibm.hsc.auiml.databeans.profile.PIProfileMemoryDataBean;
import com.ibm.hsc.auiml.databeans.profile.PIProfileOptiConnectDataBean;
import com.ibm.hsc.auiml.databeans.profile.PIProfileOtherBean;
import com.ibm.hsc.auiml.databeans.profile.PIProfileProcessorDataBean;
import com.ibm.hsc.auiml.databeans.profile.PIProfileVirtualIODataBean;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class is used by the WebSM interface to launch and display the
 *  Logical Partition Profile Properties task dialog.
 * 
 */
public class PIProfilePropertiesDialog
{          
  /**
   * Holds the container object and the two data beans fetched at construction, so showDialog can
   * later launch the dialog without looking them up again.
   */
  private MOXContainerObj m_moxObj = null; 
  private boolean m_readAccess = true;
  private String m_profileKey = null;  
  private MOClass m_moClass = null;
  private PICECDataBean m_cimCecBean = null;
  private PILPARProfileDataBean m_cimProfileBean = null;
  
  private static final String COMMON_BUNDLE  = "PIHSCCommonBundle";
  
  private static final String GET_CEC_BEAN                = "getCecDataBean";
  private static final String GET_PROF_BEAN               = "getProfileDataBean";
  private static final String GET_PROF_NAMES              = "getProfileNames";
  private static final String GET_LPAR_NAMES_IDS          = "getCecLpars";
  private static final String GET_CEC_IO                  = "getCecIoInfo";
  private static final String GET_IO_POOL_MEMBERS         = "getSystemIOPoolMembers";

  /**
   * Looks up the CEC and profile data beans through static methods on the object's MOClass. Any
   * failure is printed. A PIHscClientException or unchecked failure is then thrown on to the
   * caller; any other failure leaves the bean null.
   */
  public PIProfilePropertiesDialog(MOXContainerObj moxObj, boolean readAccess ) throws PIHscClientException
  {
    m_moxObj = moxObj;
    m_readAccess = readAccess;
    m_moClass = m_moxObj.getMOClass();
    // build params
    Object[] params = {m_moxObj};
    try
    {
      m_cimCecBean = (PICECDataBean)m_moClass.invokeStaticMethod(GET_CEC_BEAN, params);
      // Uses the same single-element params array as the CEC lookup. If the CEC lookup throws,
      // this line never runs and the profile bean stays null.
      m_cimProfileBean = (PILPARProfileDataBean)m_moClass.invokeStaticMethod(GET_PROF_BEAN, params);
    } 
    catch(Throwable e)
    {
      e.printStackTrace();
      if (e instanceof PIHscClientException) throw (PIHscClientException)e;
      if (e instanceof RuntimeException) throw (RuntimeException)e;
      if (e instanceof Error) throw (Error)e;
    }   
  } // end of method

  public void showDialog() 
  {
    // This will use the data beans from the container object
    //  to show the dialog.
    try
    {
        displayProfileProperties( m_moxObj, m_cimCecBean, m_cimProfileBean, m_readAccess );
    }
    catch (RuntimeException e) 
    {
            e.printStackTrace( System.out );
    }
  }
  
  /**
   * Helper Java method that launches the Logical Partition Profile Properties dialog.
   * It binds together the data beans and AUIML needed to run the dialog.
   * 
   * @param  containerObj   Container object of the profile
   * @param  cecBean        CEC Configuration object
   * @param  profileBean    Profile Configuration object
   */
  public static void displayProfileProperties(MOXContainerObj containerObj, 
                                              PICECDataBean   cecBean, 
                                              PILPARProfileDataBean profileBean) 
  {
    PIProfilePropertiesDialog.displayProfileProperties(containerObj, cecBean, profileBean, false);
  } // end of displayProfileProperties (Method 1 of 2)
  
  /**
   * Helper Java method that launches the Logical Partition Profile Properties dialog.
   * It binds together the data beans and AUIML needed to run the dialog.
   * 
   * This method provides the option of disabling the panel
   * 
   * @param  containerObj   Container object of the profile
   * @param  cecBean        CEC Configuration object
   * @param  profileBean    Profile Configuration object
   * @param  disableAll      Disable the panel
   */
  public static void displayProfileProperties(MOXContainerObj containerObj, 
                                              PICECDataBean   cecBean, 
                                              PILPARProfileDataBean profileBean,
                                              boolean         disableAll ) 
  {
    // The outer catch takes every Throwable, so no failure reaches the caller. On any error the
    // dialog is simply not shown, or is left part-way configured.
    try
    {
      // Create the local variables that will be populated with the parent data.
      Hashtable    lparGeneralData = null;
      Vector       allProfileNames = null;
      MOXContainerObj cecObj = null;
      boolean running = false;
      
      // The walk always takes the first "parent_child" parent at each level: profile, then
      // partition, then frame, then CEC. If any level is missing, cecObj stays null, running stays
      // false and lparGeneralData stays null.
      try
      {
        // Use the provided child profile MOX to climb the containment hierarchy
        //  until we reach the CEC that owns the profile.
        Vector vParent = containerObj.getParents("parent_child");
        if ((vParent != null) && (vParent.size() > 0))
        {
            // We have the parent Partition container.
            MOXContainerObj immediateParent = (MOXContainerObj)vParent.elementAt(0);
            if (immediateParent != null)
            {
                // Get all of the Profile Names
                Object[] params = { immediateParent };
                // The profile names come from the partition before the CEC is searched for. They
                // can therefore be set even when no CEC is found.
                allProfileNames = (Vector) immediateParent.getMOClass().invokeStaticMethod(GET_PROF_NAMES,params);
                
                // Now navigate up the containment hierarchy until we find the CEC
                Vector vParent2 = immediateParent.getParents("parent_child");
                if ((vParent2 != null) && (vParent2.size() > 0))
                {
                    MOXContainerObj parentFrame = (MOXContainerObj)vParent2.elementAt(0);
                    
                    Vector vParent3 = parentFrame.getParents("parent_child");
                    if ((vParent3 != null) && (vParent3.size() > 0))
            {
                        // We have the parent CEC container.
                        cecObj = (MOXContainerObj)vParent3.elementAt(0);

                        // Don't proceed further unless we have found the CEC.
            if (cecObj != null)
            {
              // Determine whether the system is listed as running
              Integer     stateValue = (Integer) cecObj.getPropertyValue("state_PROP");
                          // Only state values 1 and 17 count as running. A missing state counts as
                          // not running.
                          running = ((stateValue != null) && ((stateValue.intValue() == 1) || 
                                 (stateValue.intValue() == 17)));
                    
                          // Now get the Hashtable containing the CEC LPARs.
                          Object[] params1 = { cecObj };
                          lparGeneralData = (Hashtable) cecObj.getMOClass().invokeStaticMethod(GET_LPAR_NAMES_IDS, params1);
                    }
                }
              }
            }
        }
      }

      catch (Throwable e)
      {
        e.printStackTrace();
        // A failure while walking the hierarchy ends the method before any dialog bean is built.
        return;
      }      
      // Remove this profile from the list of all profiles so we do not check
      //  for duplicates against ourself.
      String targetProfileName = profileBean.getName();
      if (targetProfileName != null)
      {
            allProfileNames.remove(targetProfileName);
      }
      // Allocate the auiml databeans and fill in the complex values
      PILparProfGenBean lparProfGenBean = new PILparProfGenBean(cecBean, profileBean,lparGeneralData,allProfileNames);
      lparProfGenBean.load();
      
      PIProfileMemoryDataBean lparProfMemBean = new PIProfileMemoryDataBean(containerObj, cecBean, profileBean);
      PIProfileProcessorDataBean lparProfProcBean = new PIProfileProcessorDataBean(containerObj, cecBean, profileBean, false); 
      lparProfMemBean.load();
      lparProfProcBean.load();
      
      Hashtable cecIoInfo;
      try
      {
          Object[] cecIoParams = { containerObj };
          // The CEC IO info is fetched through the profile's own MOClass, not the CEC's. If it
          // cannot be fetched, the method returns and no dialog appears.
          cecIoInfo = (Hashtable) containerObj.getMOClass().invokeStaticMethod(GET_CEC_IO,cecIoParams);
      }
      catch (PIHscClientException ex)
      {
         // Problem at this point discovering CEC IO
         ex.printStackTrace();
         return;
      }
 
      PIProfileVirtualIODataBean lparProfVirtualIoBean= new PIProfileVirtualIODataBean(cecBean,profileBean,lparGeneralData);
      lparProfVirtualIoBean.load();
      PIProfileOptiConnectDataBean lparProfOptiBean = new PIProfileOptiConnectDataBean(cecBean, profileBean);
      lparProfOptiBean.load();
      PIProfileHostBean lparProfHostBean = new PIProfileHostBean(cecBean,profileBean,lparGeneralData);
      lparProfHostBean.load();

      PIProfileOtherBean lparProfOtherBean = new PIProfileOtherBean(profileBean);
      lparProfOtherBean.load();

      PIFullSysProfBean fullSysProfBean = new PIFullSysProfBean(profileBean);
      fullSysProfBean.load();

      // The two IO beans are built here but not loaded. Their load waits until the task manager
      // exists, because the IO bean is given the manager first.
      PIProfileIOBean lparProfIOBean = new PIProfileIOBean(profileBean,cecIoInfo);
      PIProfileIOTagDataBean lparProfIOTagBean = new PIProfileIOTagDataBean(profileBean,lparProfIOBean,cecIoInfo);

      // Every bean the AUIML sheet binds to must be in this array before the adapter is built. The
      // task manager only exists after that.
      DataBean[] dataBeans = { lparProfMemBean, lparProfProcBean, lparProfIOBean, lparProfIOTagBean, 
                               lparProfVirtualIoBean, lparProfOptiBean, lparProfHostBean, lparProfOtherBean,
                               lparProfGenBean, fullSysProfBean };
      AuimlAdapter ai_adapter = new AuimlAdapter("com.ibm.hsc.auiml.databeans.profile.PIPartitionProfileAuiml", 
                                                 "ProfilePropertySheet",
                                                 dataBeans);

      UserTaskManager utm;
      try
      {
        utm = ai_adapter.getUserTaskManager();
        lparProfVirtualIoBean.setUserTaskManager(utm);
        lparProfIOBean.setUTM(utm);
        // The order matters here. setUTM comes before the IO bean loads, and the tagged IO is
        // built before the tag bean loads, because the tag bean was constructed around the IO
        // bean.
        lparProfIOBean.load();
        // Only full system profiles get all tagged IO built.
        if (fullSysProfBean.isprofileType())
          lparProfIOBean.buildAllTaggedIO();
        lparProfIOTagBean.load();
              
               
        UnsignedInt8 osType = profileBean.getOsType();

        //--------------------------------------------------------------------
        // If the system is not running, or disableAll is set, the controls
        //  on the dialog are disabled. The physical IO group is removed
        //  when the system is not running.
        if ((running == false)||(disableAll))
        {
          utm.setEnabled("ProfileP01General.ProfileName",                   false);
        
          utm.setEnabled("ProfileP02Memory.MemoryMinGroup",                 false);
          utm.setEnabled("ProfileP02Memory.MemoryGroup",                    false);
          utm.setEnabled("ProfileP02Memory.MemoryMaxGroup",                 false);
        
          utm.setEnabled("ProfileP03Processing.ProcModeGroup",              false);
          utm.setEnabled("ProfileP03Processing.DedicatedProcsGroup",        false);
          utm.setEnabled("ProfileP03Processing.SharingModeNormal",          false);        
          utm.setEnabled("ProfileP03Processing.ProcUnitsGroup",             false);
          utm.setEnabled("ProfileP03Processing.VirtualProcsGroup",          false);
          utm.setEnabled("ProfileP03Processing.SharedSettingsGroup",        false);
        
          // If the system is not running, the physical IO group is removed outright. If it is
          // running and only disableAll is set, the group stays visible but disabled.
          if (running == false)
            utm.removeGroup("ProfileP05PhysicalIO");
          else
            utm.setEnabled("ProfileP05PhysicalIO",                  false);

          utm.setEnabled("ProfileP06VirtualIO.VirtualAdaptersGroup",        false);
          utm.setEnabled("ProfileP06VirtualIO.VirtualAdaptersButtonGroup",  false);
          utm.setEnabled("ProfileP06VirtualIO.CreateGroup",   false);
        
          utm.setEnabled("ProfileP07Hosting.HostingPartitionGroup",         false);
        
          utm.setEnabled("ProfileP08Other.EnableSFPSurveillance",           false);
          utm.setEnabled("ProfileP08Other.AutoBoot",                        false);
          utm.setEnabled("ProfileP08Other.BootModeGroup",                   false);
        
          utm.setEnabled("ProfileP05bTags.LoadsourceGroup",                 false);
          utm.setEnabled("ProfileP05bTags.AlternateLoadsourceGroup",        false);
          utm.setEnabled("ProfileP05bTags.ConsoleGroup",                    false);
          utm.setEnabled("ProfileP05bTags.AlternateConsoleGroup",           false);
          utm.setEnabled("ProfileP05bTags.ECSGroup",                        false);

          utm.setEnabled("OptiConnectPanel.VirtualOptiConnectGroup",        false);
          utm.setEnabled("OptiConnectPanel.HSLGroup",                       false);
        
          utm.setEnabled("ProfileP04Interactive.Interactive",               false);
          utm.setEnabled("ProfileP04Interactive.InteractiveMin",            false);
          utm.setEnabled("ProfileP04Interactive.InteractiveMax",            false);
        }
        //--------------------------------------------------------------------
  
        // eliminate OptiConnect, Interactive, and Load/Console panels unless the OS type is 129
        if (osType.intValue() != 129)
        {
          utm.removeGroup("OptiConnectPanel");
          utm.removeGroup("ProfileP04Interactive");
          utm.removeGroup("ProfileP05bTags");
        }
        else // OS type 129 specific configuration panels and settings
        {         
          // remove interactive unless HMC managed, and from full system LPAR profiles
          if ((cecBean.isInteractiveHMCManaged() == false) || 
               fullSysProfBean.isprofileType())
            utm.removeGroup("ProfileP04Interactive");

          utm.setShown("ProfileP08Other.BootModeGroup", false);
        }
        // set the memory and processor limits from the CEC values
        if ((running == true) && (fullSysProfBean.isprofileType() == false))
        {
          UnsignedInt32 memMin = cecBean.getConfigurableMemory();
          UnsignedInt32 memMax = cecBean.getInstalledMemory();
          UnsignedInt32 proc   = cecBean.getConfigurableProcUnits();
          UnsignedInt32 procMax = cecBean.getInstalledProcUnits();

          UnsignedInt16 vpuMin = cecBean.getMinProcUnitsPerVirtualProc();
          UnsignedInt16 vpMax  = cecBean.getMaxVProcPerLpar();

          //--------------------------------------------------------------------          
          // Setup the number formatter to show us two decimal places for
          //  the shared proc units.
          //
          java.text.NumberFormat nf = java.text.NumberFormat.getInstance(Locale.US);
          // Locale.US fixes the decimal separator as a period. Exactly two fraction digits are
          // always shown, e.g. 1.5 is formatted as "1.50".
          nf.setMinimumFractionDigits ( 2 );
          nf.setMaximumFractionDigits ( 2 );
          //--------------------------------------------------------------------

          if (memMin != null)
          {
            // Integer division truncates, e.g. 3584 / 1024 gives "3". Any remainder below 1024 is
            // dropped.
            String minGBstr = Integer.toString(memMin.intValue() / 1024);
            utm.setAttribute("ProfileP02Memory.MemoryMinGB", 29, minGBstr);
            utm.setAttribute("ProfileP02Memory.MemoryGB",    29, minGBstr);
          }
          if (memMax != null)
          {
            String maxGBstr = Integer.toString(memMax.intValue() / 1024);
            utm.setAttribute("ProfileP02Memory.MemoryMaxGB", 29, maxGBstr);
          }
          
          if (proc != null)
          {
            // Processor values are held in hundredths, e.g. 150 becomes 1.5. Double.toString gives
            // "1.5" for the dedicated fields, while the shared fields get "1.50" from nf.
            double dProcMin = ((double)proc.longValue()/(double)100);
            String strProcMin = Double.toString(dProcMin);
            utm.setAttribute("ProfileP03Processing.DedicatedProcs",    29, strProcMin);
            utm.setAttribute("ProfileP03Processing.DedicatedProcsMin", 29, strProcMin);            
        
            // If the installed units are unknown, both maximum fields fall back to the
            // configurable value.
            if (procMax == null)
            {
              utm.setAttribute("ProfileP03Processing.DedicatedProcsMax", 29, strProcMin);
              utm.setAttribute("ProfileP03Processing.SharedProcUnitsMax", 29, 
                                nf.format(dProcMin));
            }
            else
            {
              double dProcMax = ((double)procMax.longValue()/(double)100);
              String strProcMax = Double.toString(dProcMax);
              utm.setAttribute("ProfileP03Processing.DedicatedProcsMax", 29, strProcMax);
              utm.setAttribute("ProfileP03Processing.SharedProcUnitsMax", 29, 
                                 nf.format(dProcMax));
            }
            // Now set the shared proc units to a numerical value
            utm.setAttribute("ProfileP03Processing.SharedProcUnits",    29, nf.format(dProcMin));
            utm.setAttribute("ProfileP03Processing.SharedProcUnitsMin", 29, nf.format(dProcMin));
                
            // Now make sure we can display shared and dedicated processor sections properly.
            if (cecBean.isSharedProcCapable() == false)
              utm.setEnabled("ProfileP03Processing.SharedProcsButton", false);
        
            // Don't let the user select dedicated procs on partitions with <1 procUnit
            if (dProcMin < 1)
              utm.setEnabled("ProfileP03Processing.DedicatedProcsButton", false);
          }
          // continue with Shared processor 
          if (vpuMin != null)
          {
            // The minimum units per virtual processor are also in hundredths, e.g. 10 gives
            // "0.10". The same value is set as attribute 28 on all three shared unit fields.
            double procPerVproc = ((double)vpuMin.longValue() / (double)100);
            utm.setAttribute("ProfileP03Processing.SharedProcUnits",    28,  nf.format(procPerVproc));
            utm.setAttribute("ProfileP03Processing.SharedProcUnitsMin", 28,  nf.format(procPerVproc));
            utm.setAttribute("ProfileP03Processing.SharedProcUnitsMax", 28,  nf.format(procPerVproc));
          }
          if (vpMax != null)
            utm.setAttribute("ProfileP03Processing.VirtualProcsMax", 29, vpMax.toString());
        }
        // end of processing for non-full system profiles
        
        // eliminate all of the offending groups from a full system profile
        if (fullSysProfBean.isprofileType())
        {
          utm.removeGroup("ProfileP02Memory");
          utm.removeGroup("ProfileP03Processing");
          // The physical IO group is removed here only when running. When the system is not
          // running, the disable block above has already removed it.
          if (running == true)
            utm.removeGroup("ProfileP05PhysicalIO");
          utm.removeGroup("ProfileP06VirtualIO");
          utm.removeGroup("ProfileP07Hosting");
          utm.setShown("ProfileP01General.FullSysLabel", true);
         }
        if (IDebug.enabled())
        {
          // The capability dump and OS type are printed only when debugging is enabled.
          System.err.println("Capabilities:" + Long.toHexString(cecBean.getNodeCapability().longValue()));
          System.err.println("   OS/400: "     + cecBean.isOS400Capable());
          System.err.println("   HSL: "       + cecBean.isHSLOptiConnectCapable());
          System.err.println("   Interactive: "+ cecBean.isInteractiveHMCManaged());
          System.err.println("   CUoD: "       + cecBean.isCUoDCapable());
          System.err.println ("OS Type = "+osType);
        }

        // This line prints on every run, whether or not debugging is enabled.
        System.err.println ("CIMCECBean.getMaxIOPools()"+cecBean.getMaxIOPools());
        if (cecBean.getMaxIOPools() != null)
           lparProfIOBean.setMaxIOPools( cecBean.getMaxIOPools().toString() );

        HashMap cecPools = null;
        try
        {
          // If cecObj is null, the call fails inside this try. cecPools then stays null and no
          // pools are set on the IO bean.
          Object[] cecPoolParams = { cecObj };
          cecPools = (HashMap) cecObj.getMOClass().invokeStaticMethod(GET_IO_POOL_MEMBERS,cecPoolParams);
        }
        catch (Throwable e)
        {
          e.printStackTrace();
         }
        if (cecPools != null)
        {
          String  strArray [] = new String[0];
          // Passing a zero-length String array makes toArray return a new String[] sized to the
          // key set. An empty map yields an empty array.
          strArray = (String[])cecPools.keySet().toArray(strArray);
          lparProfIOBean.setCecIOPools(strArray);
        }
        
        // build the listeners
        utm.addTaskActionListener(new PIProfileMemoryActionListener(lparProfMemBean));
        utm.addTaskActionListener(new PIInteractivePanelActivationListener(lparProfProcBean));
        utm.addTaskActionListener(lparProfIOTagBean);
        utm.addTaskActionListener(lparProfVirtualIoBean);
        utm.addTaskActionListener(new PILparProfWizHostListener(lparProfHostBean,utm));
        utm.addTaskActionListener(new PILparProfWizIOListener(lparProfIOBean,utm));
        // The commit listener writes back through the same container object and profile bean that
        // the dialog was built from.
        utm.addCommitListener(new PIProfilePropertiesCommitListener(containerObj,profileBean));
        utm.addTaskActionListener(lparProfIOBean);
        
        String propertyTitle = HSCResourceBundleUtil.getMessage(COMMON_BUNDLE,
                                                                "PROFILE_PROPERTIES_TITLE",
                                                                "Logical Partition Profile Properties : ");
        
        // This needs cecObj to be set. If it is null, the failure skips invoke and lands in the
        // outer catch.
        utm.setCaptionText("ProfilePropertySheet", propertyTitle + profileBean.getName() + " @ " + cecObj.getName());
        
        // The memory MB attributes, the UncappedWeight disable and the missing IO check below all
        // run after invoke, unlike every setting above.
        utm.invoke();

        // set the memory MB fields from the memory region size
        if ((running == true) && (fullSysProfBean.isprofileType() == false))
        {
          UnsignedInt16 memRegionSize = cecBean.getMemoryRegionSize();
          if (memRegionSize != null)
          {
            // Each MB field gets the region size as attribute 30 and the fixed "1023" as attribute
            // 29. The condition is the same as for the GB limits.
            utm.setAttribute("ProfileP02Memory.MemoryMinMB", 30, memRegionSize.toString());
            utm.setAttribute("ProfileP02Memory.MemoryMB",    30, memRegionSize.toString());
            utm.setAttribute("ProfileP02Memory.MemoryMaxMB", 30, memRegionSize.toString());

            utm.setAttribute("ProfileP02Memory.MemoryMinMB", 29, "1023");
            utm.setAttribute("ProfileP02Memory.MemoryMB",    29, "1023");
            utm.setAttribute("ProfileP02Memory.MemoryMaxMB", 29, "1023");
        
          }
        }      
      // This uses the same condition as the disable block, but is applied after invoke.
      if ((running == false)||(disableAll))
      {
        utm.setEnabled("ProfileP03Processing.UncappedWeight", false);
      }
              // check for missing IO
        lparProfIOBean.launchMissingIO();
      }
      catch ( TaskManagerException e)
      {
        // A TaskManagerException from any task manager call skips every step after it, including
        // invoke if it has not yet run.
        e.printStackTrace();
      }
      
    }
    catch (Throwable t)
    {
        t.printStackTrace();
    }
  } // end of displayProfileProperties (Method 2 of 2)

}// end of class PIProfilePropertiesDialog
