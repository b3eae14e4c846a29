/*
 * Builds and shows a wizard that either creates a new logical partition with its first profile or
 * adds a profile to an existing partition. showDialog finds the managed system, checks the
 * partition limit when creating a partition, and fetches I/O and SMA device data through static
 * methods on the system's MO class. It fills five profile data beans, plus an SMAConfiguration
 * bean when SMA devices exist, and builds a WizardManager over them. It then tunes the memory
 * fields by LMB size, attaches activation and commit handlers to named pages, and shows the
 * wizard. SetSMABeanValues turns device tables into list items on the SMA bean, using the tables
 * that getSMAList fetches.
 */
package com.ibm.hsc.websm.profile;

import com.ibm.hsc.auiml.databeans.profile.HSCActivationProfileGeneral;
import com.ibm.hsc.auiml.databeans.profile.HSCActivationProfileHandler;
import com.ibm.hsc.auiml.databeans.profile.HSCActivationProfileIO;
import com.ibm.hsc.auiml.databeans.profile.HSCActivationProfileMem;
import com.ibm.hsc.auiml.databeans.profile.HSCActivationProfileMisc;
import com.ibm.hsc.auiml.databeans.profile.HSCActivationProfileProcessor;
import com.ibm.hsc.auiml.databeans.profile.HSCProfileCheckHandler;
import com.ibm.hsc.auiml.databeans.profile.HSCProfileCheckMemHandler;
import com.ibm.hsc.auiml.databeans.profile.HSCProfileCheckProcessorHandler;
import com.ibm.hsc.auiml.databeans.profile.SMAConfiguration;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.ErrorPanel;
import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.DisplayManagerException;
import com.ibm.ui.framework.swing.EventHandler;
import com.ibm.ui.framework.swing.ItemDescriptor;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.ui.framework.swing.WizardManager;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.ESystem;
import com.ibm.websm.mobject.MOXContainerObj;
import com.ibm.websm.mobject.MOXReference;
import com.sun.java.swing.plaf.windows.WindowsTreeUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.basic.BasicTreeUI;

import org.snia.wbem.cim.CIMObjectPath;

/**
 * Has no instance members; callers use the static methods, and LastPanelHandler is attached to a
 * wizard page.
 */
public class NewProfileDialog {

    /**
     * With actionType "DEF" (any case), object is the managed system and a partition plus profile
     * are created. Any other value treats object as a partition whose grandparent is the system.
     * Every Throwable is caught at the end and shown in an ErrorPanel, so this method returns
     * normally on failure.
     */
    public static void showDialog(MOXContainerObj object, String actionType)   // actionType=DEF represents default case
    {
		try
        {
			// Fresh beans on each call, so no values carry over from an earlier wizard.
			HSCActivationProfileGeneral actProfileGeneral = new HSCActivationProfileGeneral();
			HSCActivationProfileMem actProfileMem = new HSCActivationProfileMem();
			HSCActivationProfileMisc actProfileMisc = new HSCActivationProfileMisc();
			HSCActivationProfileProcessor actProfileProcessor = new HSCActivationProfileProcessor();
			HSCActivationProfileIO actProfileIO = new HSCActivationProfileIO();
			SMAConfiguration bean = new SMAConfiguration();
			MOXContainerObj targetMo = null;
			
			
        	// The same comparison chooses the behaviour at several later points, so both branches
        	// must leave targetMo pointing at the managed system.
        	if ( actionType.equalsIgnoreCase("DEF") )
        	{    		
        		MOXReference sysKey = new MOXReference(object.getMOClass(), object.getKey());
        		targetMo = new MOXContainerObj(sysKey);
        	}
        	else //create partition profile
        	{
        		// Climbs two "parent_child" levels, taking the first parent each time. An empty or
        		// missing parent list throws, and the outer catch reports it.
        		MOXContainerObj partGrp = (MOXContainerObj)((MOXContainerObj)object.getParents("parent_child").elementAt(0)).getParents("parent_child").elementAt(0);
				MOXReference sysKey = new MOXReference(partGrp.getMOClass(), partGrp.getKey());
				targetMo = new MOXContainerObj(sysKey);
        	}
        
			// Each unboxing below throws a NullPointerException if the property is missing, which
			// also ends in the outer catch.
			short lparMinMemorySize = ((Short)targetMo.getPropertyValue("lparMinMemorySize_PROP")).shortValue();
		    short lmbSize = ((Short)targetMo.getPropertyValue("LMBSize_PROP")).shortValue();
		    
	        if ( actionType.equalsIgnoreCase("DEF") )  
		    {
		        // The partition limit is only checked when a new partition is being created.
		        Vector pChildren = targetMo.getChildren("parent_child");
		        short maxPartitions =  ((Short)targetMo.getPropertyValue("maxNumberOfPartitions_PROP")).shortValue();
		        if (pChildren != null)
		        {
		            Enumeration e = pChildren.elements();
		            while(e.hasMoreElements()) {
						MOXContainerObj obj = (MOXContainerObj) e.nextElement();
						// Only PartitionGroup children are counted, and each one's own children
						// are compared against maxPartitions.
						if (obj.getMOClassName().equals("com.ibm.hsc.websm.grouping.PartitionGroup")) {
						    Vector vPChildren = obj.getChildren("parent_child");
						    // The short plus int sum is an int, so it cannot overflow. For
						    // example, with maxPartitions 10 a group holding 10 children passes,
						    // while 11 or more triggers the warning.
						    if ((vPChildren != null) && (vPChildren.size() >= (maxPartitions+1))) {
						        new ErrorPanel(HSCResourceBundleUtil.getMessage("ProfileBundle",
						                		                                  "MAX_PARTITIONS_REACHED",
						                		                                  "Partition Creation Warning! \n No more partitions are allowed to create. Only {0} partitions are allowed to create.",
						                		                                  new Object[] { new Short(maxPartitions)}),
						               		       HSCResourceBundleUtil.getMessage("ProfileBundle",
						                		 							  "LPAR_CRE_WARNING",
						                		 							  "Partition Creation Warning")).show();
						        
						        // Leaves without building any wizard; the beans created above are
						        // discarded.
						        return;
						    }
					    }
		            }
		        }
			}

		    // Check runtime capability
		    CIMObjectPath opath = (CIMObjectPath)targetMo.getPropertyValue("cimObjectPath_PROP");
		    // This system name later becomes the CEC name shown on the general page.
		    String hmcName = (String)targetMo.getPropertyValue("name");
		    Long installedMemory = (Long)targetMo.getPropertyValue("installedMemory_PROP");
		    Short installedCPUCount = (Short)targetMo.getPropertyValue("installedCPUCount_PROP");
		    Hashtable ioHash = null;
		    // The I/O lookup takes the host name and the system's CIM object path.
		    Object[] oa = new Object[2]; 
		    // A failed I/O lookup is printed and passed on to the outer catch, which reports it.
		    try 
		    {
		    		   
		    			oa[0] = targetMo.getMOClass().getHost().getName();
			            oa[1] = opath;
					    // Calls the static getIoForProfile on the system's MO class; its result
					    // must be a Hashtable or the cast throws.
					    ioHash = (Hashtable) targetMo.getMOClass().invokeStaticMethod("getIoForProfile", oa);
		    	
		    }
		    catch(Throwable t)
		    {
		    	t.printStackTrace();
		    	throw t;
		    }	    
		    // The table is handed over before actProfileIO.load() runs further down.
		    actProfileIO.setIoHash(ioHash);
		    
		    Short runtimeCapability = (Short)targetMo.getPropertyValue("runtimeCapability_PROP");
		    // Tests bit 0x20 of the capability flags. For example, 0x30 & 0x20 = 0x20, which gives
		    // true, while 0x10 & 0x20 = 0, which gives false.
		    boolean isSMAsupported = ((runtimeCapability.shortValue() & 0x20) != 0);
		    
		    if (IDebug.enabled) System.out.println("NewProfileDialog.showDialog() - runtimeCapability_PROP = " + runtimeCapability + ", SMA supported = " + isSMAsupported); 
	    
		    // Returns null when SMA is unsupported or the lookup failed.
		    Vector smaDevList = getSMAList(isSMAsupported,targetMo);

		    
	   		// With the capability bit set but no devices found, SMA is switched off, so neither
	   		// the SMA bean nor its panel is added.
	   		if (smaDevList == null || smaDevList.isEmpty())
    			isSMAsupported = false;
    		if (isSMAsupported)
    		{
    			//	Initialize SMAConfiguration bean for radio button and check box in basic mode
    			SetSMABeanValues(bean, smaDevList, false, new Short((short) 1), null, null);
    		}
		    
		    // The setters that follow each load() run afterwards, so their values replace whatever
		    // load() filled into those fields.
		    actProfileGeneral.load();
		    actProfileMem.load();
		    // Memory limits come from the system, not from the partition.
		    actProfileMem.setLPARMinimumMemory(lparMinMemorySize);
		    actProfileMem.setLMBSize(lmbSize);
		    actProfileMisc.load();
		    actProfileProcessor.load();
		    actProfileIO.load();
		    
		    // All five beans share this one vector holding the clicked object, which is the system
		    // in DEF mode and the partition otherwise.
		    Vector<MOXContainerObj> v = new Vector<MOXContainerObj>();
		    v.add(object);
		    
		    actProfileGeneral.setMOXContainerObjs(v);
		    actProfileMem.setMOXContainerObjs(v);
		    actProfileMisc.setMOXContainerObjs(v);
		    actProfileProcessor.setMOXContainerObjs(v);
		    actProfileIO.setMOXContainerObjs(v);
		    
		    // The profile name and description always start empty and the user must enter them.
		    actProfileGeneral.setProfileName("");
		    actProfileGeneral.setDescription("");
            // In DEF mode the partition name starts empty for the user to type. Otherwise it is
            // fixed to the partition's own name and the field is disabled further on.
            if ( actionType.equalsIgnoreCase("DEF") )
            {
			    actProfileGeneral.setLPARName("");
			    // The four intro-text pairs cover both modes, each with and without SMA, and the
			    // SMA variants mention switch network interfaces.
			    if (!isSMAsupported)
			    {
				    actProfileGeneral.setIntroMsg(HSCResourceBundleUtil.getMessage("ProfileBundle", 
				            																   "INTRO_MSG_LPAR", 
				            																   "This wizard helps you create a new logical partition.  When you create a new partition, you must also create at least one partition profile that specifies how many processors, how much memory, and which I/O devices and slots are to be allocated to the partition.  This wizard also helps you create a default profile for the new partition.\n\nEnter the name of the new partition on this page.  Use the other pages to specify other resources and settings for the partition in this profile."));
            	
				    actProfileGeneral.setProfIntroMsg(HSCResourceBundleUtil.getMessage("ProfileBundle", 
				            																		"INTRO_PROF_MSG_LPAR", 
				            																		"Every new partition must have at least one partition profile that specifies how many processors, how much memory, and which I/O slots are to be associated with the partition.  Additional profiles can be created to change the partition's properties to respond to different conditions. \nEnter the name of the new profile on this page. The next several panels will ask you for information about hardware resources that this profile will assign to the new partition."));
			    }
			    else
			    {
				    actProfileGeneral.setIntroMsg(HSCResourceBundleUtil.getMessage("ProfileBundle", 
				            																   "INTRO_MSG_LPAR_SMA", 
				            																   "This wizard helps you create a new logical partition.  When you create a new partition, you must also create at least one partition profile that specifies how many processors, how much memory, which I/O devices and slots, and which switch network interfaces are to be allocated to the partition.  This wizard also helps you create a default profile for the new partition.\n\nEnter the name of the new partition on this page.  Use the other pages to specify other resources and settings for the partition in this profile."));
				    actProfileGeneral.setProfIntroMsg(HSCResourceBundleUtil.getMessage("ProfileBundle", 
				            																		"INTRO_PROF_MSG_LPAR_SMA", 
				            																		"Every new partition must have at least one partition profile that specifies how many processors, how much memory, which I/O slots, and which switch network interfaces are to be associated with the partition.  Additional profiles can be created to change the partition's properties to respond to different conditions. \nEnter the name of the new profile on this page. The next several panels will ask you for information about hardware resources that this profile will assign to the new partition."));
			    }
			    actProfileMisc.setIntroFinishMsg(HSCResourceBundleUtil.getMessage("ProfileBundle", 
        																      			  "INTRO_FINISH_MSG_LPAR", 
        																     			  "You are about to create a partition and its associated partition profile with the following attributes:"));            	
            }
            else
            {
            	// Uses the partition object's name, not the system's.
            	actProfileGeneral.setLPARName((String)object.getPropertyValue("name"));
			    if (!isSMAsupported)
			    {
			        actProfileGeneral.setIntroMsg(HSCResourceBundleUtil.getMessage("ProfileBundle", 
																					"INTRO_MSG_PROF", 
																					"This wizard helps you create a new partition profile. This profile specifies how many processors, how much memory, and which I/O devices and slots are to be allocated to the partition. \nThis page specifies the cec name and partition name for which this profile is created." +
																					"Use the other pages to specify the name and other resources and settings for this profile."));
	            	
	            	actProfileGeneral.setProfIntroMsg(HSCResourceBundleUtil.getMessage("ProfileBundle", 
																								"INTRO_PROF_MSG_PROF", 
																								"Every partition profile specifies how many processors, how much memory, and which I/O slots are to be associated with the partition.  Additional profiles can be created to change the partition's properties to respond to different conditions. \nEnter the name of the new profile on this page. The next several panels will ask you for information about hardware resources that this profile will assign to the partition."));
			    }
			    else
			    {
			        actProfileGeneral.setIntroMsg(HSCResourceBundleUtil.getMessage("ProfileBundle", 
			               																"INTRO_MSG_PROF_SMA", 
			         																    "This wizard helps you create a new partition profile. This profile specifies how many processors, how much memory, which I/O devices and slots, and which switch network interfaces are to be allocated to the partition. \nThis page specifies the cec name and partition name for which this profile is created." +
			  																			"Use the other pages to specify the name and other resources and settings for this profile."));
			        actProfileGeneral.setProfIntroMsg(HSCResourceBundleUtil.getMessage("ProfileBundle", 
			        																			"INTRO_PROF_MSG_PROF_SMA", 
			        																			"Every partition profile specifies how many processors, how much memory, which I/O slots, and which switch network interfaces are to be associated with the partition.  Additional profiles can be created to change the partition's properties to respond to different conditions. \nEnter the name of the new profile on this page. The next several panels will ask you for information about hardware resources that this profile will assign to the partition."));
			    }
 			    actProfileMisc.setIntroFinishMsg(HSCResourceBundleUtil.getMessage("ProfileBundle", 
       																         			  "INTRO_FINISH_MSG_PROF", 
       																		     			  "You are about to create a partition profile with the following attributes:"));            	
            }
		
		    // Applies in both modes; hmcName comes from the system's "name" property.
		    actProfileGeneral.setCECName(hmcName);
		    actProfileGeneral.setActionType(actionType);
		    
		    // installedMemory and installedCPUCount must be present, or toString() throws and the
		    // outer catch reports it.
		    actProfileMem.setTotalCECMemory(installedMemory.toString());
		    // Defaults for the misc page: service authority off, SFP surveillance on, and the boot
		    // mode group name.
		    actProfileMisc.setServiceAuthority( false );
		    actProfileMisc.setSFPSurveillance( true );
		    actProfileMisc.setBootModeGroup( "MiscP5NormalMode" );
		    actProfileProcessor.setTotalProcessors(installedCPUCount.toString());
		    DataBean beans[];
		    final JFrame delegate = new JFrame();
		        
		    // The SMA bean is the sixth bean only when SMA stays supported, so the wizard binds
		    // SMA fields only in that case.
		    if(isSMAsupported)
		    	beans = new DataBean[] { actProfileGeneral, actProfileMem, actProfileMisc, actProfileProcessor, actProfileIO, bean };
			else
		    	beans = new DataBean[] { actProfileGeneral, actProfileMem, actProfileMisc, actProfileProcessor, actProfileIO};
			
			WizardManager wizard = null;
			
			try
			{
				HMCDynamicPanelManager.setMetalLookAndFeel();
			    // A DisplayManagerException is printed and rethrown to the outer catch, which
			    // shows the error panel.
			    wizard =  new WizardManager("com.ibm.hsc.auiml.databeans.profile.PartitionWizardAuiml",
									"CreatePartitionWIZARD1", beans, null);
	
			}
			catch(DisplayManagerException dme)
			{
			    dme.printStackTrace();
			    throw dme;
			}
			
			// For an LMB below 1024 MB the MB fields get attribute 30 set to lmbSize and attribute
			// 29 set to 1024 minus lmbSize. For example, lmbSize 256 gives 30="256" and 29="768".
			if(lmbSize < 1024)
			{
				wizard.setAttribute("PANEL4.MemoryP3RequiredMB", 30, ""+lmbSize);
				wizard.setAttribute("PANEL4.MemoryP3RequiredMB", 30, ""+lmbSize);
				wizard.setAttribute("PANEL4.MemoryP3RequiredMB", 29, ""+(1024-lmbSize));
				wizard.setAttribute("PANEL4.MemoryP3DesiredMB", 30, ""+lmbSize);
				wizard.setAttribute("PANEL4.MemoryP3DesiredMB", 30, ""+lmbSize);
				wizard.setAttribute("PANEL4.MemoryP3DesiredMB", 29, ""+(1024-lmbSize));
				wizard.setAttribute("PANEL4.MemoryP3MaximumMB", 30, ""+lmbSize);
				wizard.setAttribute("PANEL4.MemoryP3MaximumMB", 30, ""+lmbSize);
				wizard.setAttribute("PANEL4.MemoryP3MaximumMB", 29, ""+(1024-lmbSize));
			}
			else
			{
				// Integer division truncates, so 1024 gives 1, 2048 gives 2 and 1536 gives 1. Each
				// MB field is disabled, leaving only the GB fields for input.
				int lmbSizeGB = lmbSize/1024;
				wizard.setAttribute("PANEL4.MemoryP3RequiredGB", 30, ""+lmbSizeGB);
				
				wizard.setEnabled("PANEL4.MemoryP3RequiredMB", false);
				wizard.setAttribute("PANEL4.MemoryP3DesiredGB", 30, ""+lmbSizeGB);
				
				wizard.setEnabled("PANEL4.MemoryP3DesiredMB", false);
				wizard.setAttribute("PANEL4.MemoryP3MaximumGB", 30, ""+lmbSizeGB);
				
				wizard.setEnabled("PANEL4.MemoryP3MaximumMB", false);
			}
			
			// Without SMA the device list on the last page is greyed out.
			if(!isSMAsupported)
			{
	        	wizard.setEnabled("PANEL7.SMADevices", false);
			}
			
        	// Refreshes every element after the attribute and enable changes above.
        	wizard.refreshAllElements();
    	
	        PanelManager smaPanelManager = null; 
		    if(isSMAsupported)
		    {
		    	
			    DataBean smaBeans[] = { bean};
			    // The SMA page is a separate panel manager bound only to the SMA bean and inserted
			    // into the wizard. The bean keeps both the panel and the wizard.
			    smaPanelManager = new PanelManager("com.ibm.hsc.auiml.databeans.profile.SMAConfigAuiml", "SMAMain", smaBeans, null);
			    if(wizard != null)
			    {
			    	wizard.addPanel(smaPanelManager, 4 /* position */, 1 /* between panels */);
			    }
			    bean.setPanelManager(smaPanelManager);
			    bean.setWM(wizard);
			    // Bit 0x80 allows advanced mode. For example, 0xA0 has both 0x20 and 0x80 set, so
			    // SMA and advanced mode are both on.
			    bean.setAdvModeSupported((runtimeCapability.shortValue() & 0x80) != 0);
		    }
		    
        
			wizard.setExitOnClose(false);


        
        // Creating new LPAR, by default the name can be modified.
        if ( !actionType.equalsIgnoreCase("DEF") ) 
        	((PanelManager)(wizard.getDelegateManager("PANEL1"))).setEnabled("GeneralP1LPARName", false);
    


		// Pages are looked up by their names. PANEL7 gets LastPanelHandler, PANEL6 a general
		// profile check and PANEL4 a processor check.
		PanelManager lastPanelManager = wizard.getPage("PANEL7");
		lastPanelManager.addActivationHandler( new LastPanelHandler(lastPanelManager) );

		PanelManager mbsPanelManager = wizard.getPage("PANEL6");
		mbsPanelManager.addActivationHandler( new HSCProfileCheckHandler(mbsPanelManager));
		
		PanelManager procPanelManager = wizard.getPage("PANEL4");
		procPanelManager.addActivationHandler( new HSCProfileCheckProcessorHandler(procPanelManager));

		PanelManager ioPanelManager = wizard.getPage("PANEL5");
		// The I/O bean is given its page's manager directly instead of through a handler.
		actProfileIO.addPanelManager(ioPanelManager);

		// Exactly one page gets the memory check: SMAMain when the SMA panel exists, otherwise the
		// I/O page PANEL5.
		if (smaPanelManager != null)
		{
		    PanelManager panelManager = wizard.getPage("SMAMain");
			panelManager.addActivationHandler( new HSCProfileCheckMemHandler(panelManager));
		    
		}
		else
		{
	    	ioPanelManager.addActivationHandler( new HSCProfileCheckMemHandler(ioPanelManager));
		}

        // The tree may be absent, so each use of it below checks for null.
        JTree tree =  (JTree)ioPanelManager.getComponent("IODrawerTREE");
        ioPanelManager.refreshComponent("IODrawerTREE");
        if (tree != null) {
	        // Boolean.valueOf is true only for "true" in any case, so an unset defaultTurners
	        // selects the Windows-style icons. With defaultTurners true, angled lines are drawn
	        // only if drawTreeLine is also true.
	        if (Boolean.valueOf(ESystem.getProperty("defaultTurners")).booleanValue()) {
	        	if (Boolean.valueOf(ESystem.getProperty("drawTreeLine")).booleanValue())
	        		tree.putClientProperty("JTree.lineStyle", "Angled");
	        }
	        else {
	        	// otherwise use Windows-style expand/collapse icons
	        	TreeUI ui = tree.getUI();
	        	// Only a BasicTreeUI offers icon setters; any other UI keeps its own icons but
	        	// still gets angled lines.
	        	if (ui instanceof BasicTreeUI) {
	        		((BasicTreeUI)ui).setExpandedIcon(WindowsTreeUI.ExpandedIcon.createExpandedIcon());
	        		((BasicTreeUI)ui).setCollapsedIcon(WindowsTreeUI.CollapsedIcon.createCollapsedIcon());
	        		
	        	}
	        	tree.putClientProperty("JTree.lineStyle", "Angled");        		        		
	        }
        }
        // HSCActivationProfileHandler receives the wizard's commit when the user finishes.
        wizard.addCommitListener( new HSCActivationProfileHandler(wizard));

		// The title depends only on the mode and is applied to each of PANEL1 to PANEL7; SMAMain
		// is not given one.
		final String title;
        if ( actionType.equalsIgnoreCase("DEF") ) 
        {
		    title = HSCResourceBundleUtil.getMessage("ProfileBundle", 
    								         			"CRE_LPAR_TITLE", 
    								         			"Create Logical Partition and Profile");
        }	
        else
        {
		    title = HSCResourceBundleUtil.getMessage("ProfileBundle", 
    								         			"CRE_PROF_TITLE", 
    								         			"Create Profile");
        }

        wizard.setTitle(title, "PANEL1");
    	wizard.setTitle(title, "PANEL2");
    	wizard.setTitle(title, "PANEL3");
    	wizard.setTitle(title, "PANEL4");
    	wizard.setTitle(title, "PANEL5");
    	wizard.setTitle(title, "PANEL6");
    	wizard.setTitle(title, "PANEL7");
        
        // Row 0 is expanded after the wizard is shown, and only when the tree has at least one
        // row.
        wizard.setVisible(true);
        if(tree != null && tree.getRowCount() >= 1)
        	tree.expandRow(0);
        }
        catch(Throwable t)
        {
    		// Catches everything, including the rethrown I/O and wizard errors. The message embeds
    		// t.toString() and the common-bundle text serves as the title.
    		String profileErr = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "PROFILE_CREATION_ERROR");
			t.printStackTrace();
			new ErrorPanel(HSCResourceBundleUtil.getMessage("ProfileBundle",
		             "CREATE_PROF_ERR",
		             "Profile Creation failed. \n Exception: {0}",
		             new String[] {t.toString()}
		            ),
		       profileErr
		       ).show();       		
        }
    }
    
    
    
   /**
    * Builds parallel arrays indexed by device position i. Each item name embeds the index and the
    * value, so two devices with the same ID stay distinct; device 2 with DeviceID "D" is named
    * "DeviceIds_2_D". The saved lists are only used when applyListOfWindows is true and both are
    * non-empty. In mode 2 tempListOfWindows needs an entry at every matched index of
    * tempListOfDevices.
    */
   public static void SetSMABeanValues(SMAConfiguration bean, Vector smaDevList, boolean applyListOfWindows, Short mode, Vector tempListOfDevices, Vector tempListOfWindows)
   {
		ItemDescriptor[] basicPairsList = new ItemDescriptor[smaDevList.size()];
		ItemDescriptor[] advPairsList = new ItemDescriptor[smaDevList.size()];
		ItemDescriptor[] basicPhyLocList = new ItemDescriptor[smaDevList.size()];
		ItemDescriptor[] advPhyLocList = new ItemDescriptor[smaDevList.size()];
		ItemDescriptor[] basicNetworkList = new ItemDescriptor[smaDevList.size()];
		ItemDescriptor[] advNetworkList = new ItemDescriptor[smaDevList.size()];
		ItemDescriptor[] advWindowsList = new ItemDescriptor[smaDevList.size()]; 
		Vector listOfRunningString = new Vector();
		int[] listOfMaxWindowsSize = new int[smaDevList.size()];
	
		String runningStr = null;
		String phyLocStr = null;
		String networkStr = null;
		 
		ItemDescriptor devPairForPhyLoc = null;
		ItemDescriptor phyLocForPhyLoc = null;
		ItemDescriptor devPairForNetwork = null;
		ItemDescriptor NetworkIDForNetwork = null; 
		ItemDescriptor advPairs = null;
		
		for (int i = 0; i < smaDevList.size(); i++)
		{
			Hashtable ioInfo = (Hashtable)smaDevList.elementAt(i);
			runningStr = (String)ioInfo.get("DeviceID");
			basicPairsList[i] = new ItemDescriptor("DeviceIds" + "_"+ i + "_" + runningStr, runningStr);
			advPairsList[i] = new ItemDescriptor("AdvDeviceIds" + "_"+ i + "_" + runningStr, runningStr);
			// Every device starts with window value "0", which a saved advanced selection below
			// may replace.
			advWindowsList[i] = new ItemDescriptor("WindowSelected" + "_"+ i + "_0", "0");
			
			// Apply last selected windows
			if ( applyListOfWindows && (tempListOfDevices != null && !tempListOfDevices.isEmpty()) 
									&& (tempListOfWindows != null && !tempListOfWindows.isEmpty())
			   )
			{
				for (int tempIdx = 0; tempIdx < tempListOfDevices.size(); tempIdx++)
				{
					// A saved entry matches when the DeviceID starts with "entry/" or ends with
					// "/entry". For example, saved "A" matches "A/B" and "B/A" but not "AB".
					if ( !(runningStr.startsWith((String)tempListOfDevices.elementAt(tempIdx)+"/")
				     	  || runningStr.endsWith("/"+(String)tempListOfDevices.elementAt(tempIdx)) )
						) continue;
					
				    if (mode.shortValue() == 2) // advanced mode		
				    {
				    	// This device and its window have been selected, search and apply
				    	advPairs = advPairsList[i];
				    	listOfRunningString.add(advPairs.getName());
				    	Short windowSelected = (Short)tempListOfWindows.elementAt(tempIdx);
				    	// The saved window count at the same index as the matched device replaces
				    	// the default "0" item.
				    	advWindowsList[i] = new ItemDescriptor("WindowSelected" + "_"+ i + "_"+ windowSelected, windowSelected.toString()); 
				    }
				    else  // basic mode
				    {
				    	listOfRunningString.add(basicPairsList[i].getName());
				    }
				    // Only the first matching saved entry is applied to each device.
				    break;
				} 	
			}	
			
			
			
			phyLocStr = (String)ioInfo.get("PhysicalLocation");
			basicPhyLocList[i] = new ItemDescriptor("PhyLocCode" + "_"+ i + "_" + phyLocStr, phyLocStr);
			advPhyLocList[i] = new ItemDescriptor("AdvPhyLocCode" + "_"+ i + "_" + phyLocStr, phyLocStr);		
			// NumOfWindowsSupported must be a Short and NetworkNumber an Integer; a missing entry
			// throws a NullPointerException.
			listOfMaxWindowsSize[i] = ((Short)ioInfo.get("NumOfWindowsSupported")).intValue();
			
			Integer networkID = (Integer)ioInfo.get("NetworkNumber");
			basicNetworkList[i] = new ItemDescriptor("NetworkID" + "_"+ i + "_" + networkID, networkID.toString());
			advNetworkList[i] = new ItemDescriptor("AdvNetworkID" + "_"+ i + "_" + networkID, networkID.toString());
		}
		
		bean.setBasicPairsList(basicPairsList);
	
		bean.setBasicPhyLocList(basicPhyLocList);
		bean.setBasicNetworkList(basicNetworkList);
		bean.setAdvPairsList(advPairsList);
		bean.setAdvWindowsList(advWindowsList);
		bean.setAdvPhyLocList(advPhyLocList);
		bean.setAdvNetworkList(advNetworkList);
		
		bean.setMaximumWindowSizeList(listOfMaxWindowsSize);

		// Every device gets the same window-size step of 16.
		int[] numberOfwindowsIncrementor = new int[smaDevList.size()];
		Arrays.fill(numberOfwindowsIncrementor, 16);
		bean.setIncrementWindowSizeList(numberOfwindowsIncrementor);
		
		//Set config mod for last step radio buttons: set to advanced mode if needed
		if (mode.shortValue() == 2) 		
			bean.setConfigModes("advancedRadio");
		
		//Set listbox selection
		if (!listOfRunningString.isEmpty()) 
		{
			// The array is sized to fit, so toArray fills it and returns that same array.
			String selectedString[] = new String[listOfRunningString.size()];
			//Set last selections in Advanced mode
			if (mode.shortValue() == 2) 
				bean.setAdvPairsSelection((String[])listOfRunningString.toArray(selectedString));
			else
				bean.setBasicPairsSelection((String[])listOfRunningString.toArray(selectedString));
		}	
		
		// Don't assume that there's any user input by the time a panel refresh occurs,
	    // after setting the bean property values
		bean.setIsModified(false);
   }



    /**
     * Returns null when SMA is unsupported or when the lookup throws. The error is printed only
     * with debugging on, and callers treat null as having no SMA devices.
     */
    public static Vector getSMAList(boolean isSMAsupported, MOXContainerObj mobject)
    {
    	Vector smaDevList = null;
    	if(isSMAsupported)
    	{
    		try
    		{
    			Object[] oa = new Object[2]; 
    			oa[0] = mobject.getMOClass().getHost().getName();
				// Passes the object's key, whereas the I/O lookup passes the CIM object path.
				oa[1] = mobject.getKey();
	            // The result must be a Vector of Hashtables, one per device, as SetSMABeanValues
	            // expects.
	            smaDevList = (Vector) mobject.getMOClass().invokeStaticMethod("getSMAForProfile", oa);
	            if (IDebug.enabled) System.out.println("NewProfileDialog.getSMAList() - SMAList = " + smaDevList);     	
    		}
    		catch (Throwable t)
    		{
    			if (IDebug.enabled) t.printStackTrace(System.err);
    		}
    	}	
    	return smaDevList;
    }

    
    /**
     * Attached as the activation handler of the wizard's last page. As an ActionListener it calls
     * loadData on that page and prints any failure without rethrowing, so the wizard stays open.
     */
    static class LastPanelHandler extends EventHandler implements ActionListener
    {
        // instance variables:
        PanelManager panelManager = null;


        /**
         * Constructor
         *
         * @param manager the panel manager to use
         */
        public LastPanelHandler(PanelManager manager)
        {
            // The manager is also kept in panelManager for actionPerformed to use.
            super(manager);
            panelManager = manager;
        }

//      Method for ActionListener
        public void actionPerformed(ActionEvent e)
        {
    			try
    			{
    				panelManager.loadData();
    			}
    			catch(Throwable t)
    			{
    				t.printStackTrace();
    			}

        }
        

    }
 

}
