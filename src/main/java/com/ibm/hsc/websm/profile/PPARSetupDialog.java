/*
 * Builds and shows the affinity logical partition setup or update wizard for one managed system.
 * showDialog first rejects an update that has no update list. It then reads the system's
 * I/O-for-profile table and SMA data, loads three profile data beans, and adds eight SMA beans
 * when SMA is usable. A WizardManager is built over those beans, and panel states, tree styling,
 * and mouse, activation, cancel and commit handlers are wired before the wizard is made visible.
 * setSMABeanTabValues fills one SMA bean from the SMA data vector, and SMAPanelActivationHandler
 * reloads the SMA page's data.
 */
package com.ibm.hsc.websm.profile;

import com.ibm.hsc.auiml.databeans.profile.HSCActivationProfileGeneral;
import com.ibm.hsc.auiml.databeans.profile.HSCCheckPPARHandler;
import com.ibm.hsc.auiml.databeans.profile.HSCCheckPPARPanel9Handler;
import com.ibm.hsc.auiml.databeans.profile.HSCPPARActivationProfileIO;
import com.ibm.hsc.auiml.databeans.profile.HSCPPARActivationProfileMisc;
import com.ibm.hsc.auiml.databeans.profile.HSCPPARMouseHandler;
import com.ibm.hsc.auiml.databeans.profile.HSCPPARSetupCancelHandler;
import com.ibm.hsc.auiml.databeans.profile.HSCPPARSetupHandler;
import com.ibm.hsc.auiml.databeans.profile.SMAAlpar;
import com.ibm.hsc.auiml.databeans.profile.SMAAlpar1;
import com.ibm.hsc.auiml.databeans.profile.SMAAlpar2;
import com.ibm.hsc.auiml.databeans.profile.SMAAlpar3;
import com.ibm.hsc.auiml.databeans.profile.SMAAlpar4;
import com.ibm.hsc.auiml.databeans.profile.SMAAlpar5;
import com.ibm.hsc.auiml.databeans.profile.SMAAlpar6;
import com.ibm.hsc.auiml.databeans.profile.SMAAlpar7;
import com.ibm.hsc.auiml.databeans.profile.SMAAlpar8;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.ErrorPanel;
import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.EventHandler;
import com.ibm.ui.framework.swing.ItemDescriptor;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.ui.framework.swing.TabbedPaneManager;
import com.ibm.ui.framework.swing.WizardManager;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.ESystem;
import com.ibm.websm.mobject.MOXContainerObj;
import com.sun.java.swing.plaf.windows.WindowsTreeUI;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.basic.BasicTreeUI;

import org.snia.wbem.cim.CIMObjectPath;

public class PPARSetupDialog {

    /* PROFILE_TABBED_PANES */
    private static String[] ProfileIOPanels = {"ProfilePanel_1", "ProfilePanel_2",
		"ProfilePanel_3", "ProfilePanel_4", "ProfilePanel_5",
		"ProfilePanel_6", "ProfilePanel_7", "ProfilePanel_8"};
  
    /* NUMBER_OF_PRPV_TABS */
    private static int numTabbedPanels = 8;

    /**
     * Any opName equal, ignoring case, to "ActionSetup" runs setup; every other value is treated
     * as an update. Every failure, including an early rejection, is reported in an ErrorPanel
     * instead of being thrown to the caller.
     */
    public static void showDialog(MOXContainerObj obj, 
				  String opName, 
				  Vector updatePLCs){
	
	try {
	    HSCActivationProfileGeneral profileGenerals = new HSCActivationProfileGeneral();
	    HSCPPARActivationProfileMisc profileMiscs = new HSCPPARActivationProfileMisc();
	    HSCPPARActivationProfileIO profileIOs = new HSCPPARActivationProfileIO();
	    
	    //======================================//
	    //==    SMA Beans / States Stuff      ==//
	    //======================================//
	    SMAAlpar1 smaAlpar1 = new SMAAlpar1();
	    SMAAlpar2 smaAlpar2 = new SMAAlpar2();
	    SMAAlpar3 smaAlpar3 = new SMAAlpar3();
	    SMAAlpar4 smaAlpar4 = new SMAAlpar4();
	    SMAAlpar5 smaAlpar5 = new SMAAlpar5();
	    SMAAlpar6 smaAlpar6 = new SMAAlpar6();
	    SMAAlpar7 smaAlpar7 = new SMAAlpar7();
	    SMAAlpar8 smaAlpar8 = new SMAAlpar8();
	    
	    // Slot i holds the bean for SMA tab i; the SMA loop below pairs smaAlparBeans[i] with tab
	    // position i.
	    SMAAlpar[] smaAlparBeans = new SMAAlpar[8];
	    smaAlparBeans[0] = smaAlpar1;
	    smaAlparBeans[1] = smaAlpar2;
	    smaAlparBeans[2] = smaAlpar3;
	    smaAlparBeans[3] = smaAlpar4;
	    smaAlparBeans[4] = smaAlpar5;
	    smaAlparBeans[5] = smaAlpar6;
	    smaAlparBeans[6] = smaAlpar7;
	    smaAlparBeans[7] = smaAlpar8;
	    
	    MOXContainerObj sysObj = null;

        
	    // An update with a null updatePLCs list shows an error and returns before any system
	    // property is read or any wizard is built.
	    if (opName.equalsIgnoreCase("ActionUpdate") && (updatePLCs==null)){
		    String strReason = HSCResourceBundleUtil.getMessage("PPARBundle",
									"APAR_UPDATE_ERROR",
									"Affinity Logical Partition Update Error! \nNo change in the hardware configuration was detected.  An update can only be done if hardware is added or removed.  An update was not done.");
		
		String strHeader = HSCResourceBundleUtil.getMessage("PPARBundle",
								    "APAR_UPDATE_ERROR_HDR",
								    "Affinity Logical Partition Update Error");
		    
		    ErrorPanel errpan = new ErrorPanel(strReason, strHeader);
		    errpan.show();
		
		    return;
	    }
	    
	    sysObj = obj;
	    CIMObjectPath syspath = (CIMObjectPath)sysObj.getPropertyValue("cimObjectPath_PROP");
	    String sysName = (String)sysObj.getPropertyValue("name");
	    Hashtable ioForProfileHashtable = null;
	    
	    // If getIoForProfile fails, the error is passed on to the outer handler, which shows it
	    // in an ErrorPanel, and the wizard does not open.
	    try {
		// The static getIoForProfile call on the object's MO class takes the host name and the
		// system's CIM object path, and its result is cast to a Hashtable.
		Object[] ioforProfileParams = new Object[2];
		ioforProfileParams[0] = sysObj.getMOClass().getHost().getName();
		ioforProfileParams[1] = syspath; 
		ioForProfileHashtable = (Hashtable)sysObj.getMOClass().invokeStaticMethod("getIoForProfile", ioforProfileParams);
	    }catch(Throwable t){
		t.printStackTrace();
		throw t;
	    }
	    
	    // First check if SMA supported
	    Short runtimeCapability = (Short) sysObj.getPropertyValue("runtimeCapability_PROP");
	    // Bit 0x20 of runtimeCapability marks SMA support; for example 0x24 & 0x20 = 0x20 gives
	    // true, while 0x04 & 0x20 = 0 gives false.
	    boolean smaSupported = ((runtimeCapability.shortValue() & 0x20) != 0);
	    
	    if (IDebug.enabled == true) System.out.println("NewProfileDialog.showDialog() - runtimeCapability_PROP = " + runtimeCapability + ", SMA supported = " + smaSupported);
	    if (IDebug.enabled == true) System.out.println("NewProfileDialog.showDialog() - runtimeCapability_PROP = " + runtimeCapability + ", SMA supported = " + smaSupported);
	    
	    // Now check if SMA actually available
	    Vector smaDataVector = null;
        smaDataVector = NewProfileDialog.getSMAList(smaSupported,sysObj);
	    
	    // SMA is treated as capable only when the support bit is set and the SMA list is
	    // non-empty; a null or empty list forces false whatever the bit says.
	    if (smaDataVector == null || smaDataVector.isEmpty()){
		if (IDebug.enabled == true) System.out.println("******************The SMA Vector is empty");
		profileMiscs.setSmaCapable(false);
	    }else{
		if (IDebug.enabled == true) System.out.println("******************The SMA Vector is NOT empty");
		profileMiscs.setSmaCapable(smaSupported);
		
	    }
	    
        profileIOs.setIoHash(ioForProfileHashtable);
	    profileGenerals.load();
	    profileMiscs.load();
	    profileIOs.load();

	    // All three profile beans share this single one-element vector holding the system object.
	    Vector sysObjs = new Vector();
	    sysObjs.addElement(obj);

	    profileGenerals.setMOXContainerObjs(sysObjs);
	    profileMiscs.setMOXContainerObjs(sysObjs);
	    profileIOs.setMOXContainerObjs(sysObjs);

	    profileGenerals.setCECName(sysName);
	    profileGenerals.setActionType(opName);
	    // Setup clears the partition name and asks which partition type to create. An update gets
	    // the update intro text, a blank question and update flag 1.
	    if(opName.equalsIgnoreCase("ActionSetup")){
		profileGenerals.setLPARName("");
		profileGenerals.setIntroMsg(HSCResourceBundleUtil.getMessage("PPARBundle","INTRO_MSG_SETUP",
							   "Setting up a 4-processor (or 8-processor) configuration creates as many 4-processor (or 8-processor)"+
							   " partitions as possible, sets up default profiles for each partition, and creates one system profile."));
		
		
		profileMiscs.setCreateQuestion(HSCResourceBundleUtil.getMessage("PPARBundle","CREATE_QUESTION",
								   "Which type of partition would you like to create?"));
	    }
	    else{
		profileGenerals.setIntroMsg(HSCResourceBundleUtil.getMessage("PPARBundle","INTRO_MSG_UPDATE",
							    "Updating a 4-processor (or 8-processor) configuration creates as many 4-processor (or 8-processor)"+
							    " partitions as possible with the newly added resources.  Default profiles for each partition are defined and a system profile will be created."));
		
		profileMiscs.setCreateQuestion("");
		profileMiscs.setUpdateFlag(1);
	    }
	    // These defaults apply in both modes; the partition type starts as PPAR4Partition.
	    profileMiscs.setServiceAuthority(false);
	    profileMiscs.setBootModeGroup("MiscP5NormalMode");
	    profileMiscs.setUpdatePLCs(updatePLCs);
	    profileMiscs.setPartitionType("PPAR4Partition");
	    
	    DataBean[] dBeans = null;
	    
	    // The eight SMA beans are loaded and added to the wizard's data beans only when SMA is
	    // capable; otherwise the wizard gets just the three profile beans.
	    if (profileMiscs.isSmaCapable()){
		if (IDebug.enabled == true) System.out.println("Setting of the DataBean SMA CAPABLE");
		
		smaAlpar1.load();
		smaAlpar2.load();
		smaAlpar3.load();
		smaAlpar4.load();
		smaAlpar5.load();
		smaAlpar6.load();
		smaAlpar7.load();
		smaAlpar8.load();
		
		dBeans = new DataBean[] {profileGenerals, profileMiscs, profileIOs, smaAlpar1, smaAlpar2, smaAlpar3, smaAlpar4, smaAlpar5, smaAlpar6, smaAlpar7, smaAlpar8}; 
	    }else{
		dBeans = new DataBean[] {profileGenerals, profileMiscs, profileIOs}; 
	    }
           
	    WizardManager manager = null;
	    
	    HMCDynamicPanelManager.setMetalLookAndFeel();
	    String fileName = "com.ibm." + "hsc" + ".auiml.databeans.profile.PPARSetupWizardAuiml";
	    String resourceName = "PPARSetupWIZARD1";
	    
	    // The wizard layout comes from the AUIML resource named by fileName and resourceName.
	    manager = new WizardManager(fileName, resourceName, dBeans, null);
	    manager.setExitOnClose (false);
	    
	    // Set the WizardManager for the SMA stuff
	    if (profileMiscs.isSmaCapable()){
		// The SMA beans receive the manager only after it exists, which is after they have been
		// passed into its constructor.
		smaAlpar1.setWM(manager);
		smaAlpar2.setWM(manager);
		smaAlpar3.setWM(manager);
		smaAlpar4.setWM(manager);
		smaAlpar5.setWM(manager);
		smaAlpar6.setWM(manager);
		smaAlpar7.setWM(manager);
		smaAlpar8.setWM(manager);
		
	    }
	    
	    profileMiscs.addWizardManager(manager);
	    profileIOs.addWizardManager(manager);
	    
	    // add an activation handler to the last panel of the wizard
	    PanelManager panel9Manager = manager.getPage("PANEL9");
	    panel9Manager.addActivationHandler(new HSCCheckPPARPanel9Handler(panel9Manager));    
	    
	    // add an activation handler to the last but one panel of the wizard 
	    PanelManager panel8Manager = manager.getPage("PANEL8");
	    panel8Manager.addActivationHandler(new HSCCheckPPARHandler(panel8Manager));    
	    
	    // During an update both partition-type choices are disabled, so the preset PPAR4Partition
	    // stays selected. During setup the 8-processor choice is disabled unless bit 0x04 of
	    // affinityCapability is set: 0x05 keeps it enabled, 0x02 disables it.
	    PanelManager panel0Manager = (PanelManager) manager.getDelegateManager("PANEL0");
	    if(!opName.equalsIgnoreCase("ActionSetup")) {
		
		panel0Manager.setEnabled("PPAR4Partition", false);
		panel0Manager.setEnabled("PPAR8Partition", false);
		
	    }
	    else {
		if((((Short)sysObj.getPropertyValue("affinityCapability_PROP")).shortValue() & 0x04) == 0) {
		   panel0Manager.setEnabled("PPAR8Partition", false);
		}
	    }
	    
	    
            
	    //=============================================
	    // Attach mouse handlers to the I/O tables of
	    // each tabbed panel
	    //=============================================
	    
	    /* Get a handle on the tabbed pane */
	    TabbedPaneManager tPaneManager = (TabbedPaneManager)panel9Manager.getDelegateManager("P9TABBEDPANE1");
	    
	    PanelManager delegateManager = null;
	    
	    // Each tab's required and desired I/O tables get their own mouse handler, all sharing
	    // profileIOs; a table that is not found is skipped.
	    for (int ii = 0; ii < numTabbedPanels; ii++) {
		delegateManager = (PanelManager)tPaneManager.getDelegateManager(ProfileIOPanels[ii]);
		Component reshardware = delegateManager.getComponent("IORequiredTABLE");
		
		if(reshardware != null){
		    reshardware.addMouseListener(new HSCPPARMouseHandler(delegateManager,profileIOs));
		}
		
		Component desiredhardware = delegateManager.getComponent("IODesiredTABLE2");
		if(desiredhardware != null){
		    desiredhardware.addMouseListener(new HSCPPARMouseHandler(delegateManager,profileIOs));
		}
		
		// Buttons 4 through 7 start disabled. An exception from setEnabled is swallowed, so the
		// loop still reaches the remaining tabs.
		try {
		    delegateManager.setEnabled("BUTTON4", false);
		    delegateManager.setEnabled("BUTTON5", false);
		    delegateManager.setEnabled("BUTTON6", false);
		    delegateManager.setEnabled("BUTTON7", false);
		}
		catch (Exception ex) {
		}
	    }
	    
	    JTree theTree = (JTree) panel9Manager.getComponent("IODrawerTREE");
	    panel9Manager.refreshComponent("IODrawerTREE");      
	    // new Boolean(String) is true only for "true", ignoring case, and false for null or
	    // anything else. When defaultTurners is true, angled lines are drawn only if drawTreeLine
	    // is also true. Otherwise Windows expand and collapse icons are installed on a
	    // BasicTreeUI, and angled lines are always set.
	    String valu   = ESystem.getProperty("defaultTurners");
            Boolean bo    = new Boolean(valu);
	    
            if (bo.booleanValue() == true) {
                String defaultSwing = ESystem.getProperty("drawTreeLine");
                Boolean drawLine = new Boolean(defaultSwing);
		
                if (drawLine.booleanValue() == true) {
		    theTree.putClientProperty("JTree.lineStyle", "Angled");                          
		    
                }
            }
	    else {
		TreeUI myUI = theTree.getUI();
		if (myUI instanceof BasicTreeUI) {
		    ((BasicTreeUI)myUI).setExpandedIcon(WindowsTreeUI.ExpandedIcon.createExpandedIcon());
		    ((BasicTreeUI)myUI).setCollapsedIcon(WindowsTreeUI.CollapsedIcon.createCollapsedIcon());
		}    
		theTree.putClientProperty("JTree.lineStyle", "Angled");
	    } // end of if for line style and icon style
	    
	    // Cancel and commit both go to dedicated PPAR setup handlers bound to this manager.
	    manager.addCancelListener(new HSCPPARSetupCancelHandler(manager));
	    manager.addCommitListener(new HSCPPARSetupHandler(manager));
	    

	    String aum = HSCResourceBundleUtil.getMessage("PPARBundle","PPAR_SETUP_TITLE","Affinity Logical Partition Setup");
	    
	    // The same localized title is applied to all four named pages.
	    manager.setTitle(aum,"PANEL0");
	    manager.setTitle(aum,"PANEL8");
	    manager.setTitle(aum,"PANEL9");
	    manager.setTitle(aum,"SMAALPARMain");

	    // The SMA main page reloads its data whenever it is activated. Then tab i's bean is filled
	    // from the shared smaDataVector, so every tab starts with the same device lists, each
	    // named with its own tab index.
	    if (profileMiscs.isSmaCapable()){
		PanelManager smaPM = manager.getPage("SMAALPARMain");
		smaPM.addActivationHandler(new SMAPanelActivationHandler(smaPM));
		
		if (IDebug.enabled == true) System.out.println("#############Setting up of the SMA BEANS");
		
		// Now configure the SMA bean of each tab
		for (int i=0; i < numTabbedPanels; i++){
		    setSMABeanTabValues(i,smaAlparBeans[i],smaDataVector);
		}
		
		if (IDebug.enabled == true) System.out.println("##########Finished seting the bean");	
            }

	    // The first tree row is expanded only after the wizard is visible, and only when the tree
	    // exists and has at least one row.
	    manager.setVisible (true);
	    
	    if (theTree != null) {
		if (theTree.getRowCount() >= 1) {
		    theTree.expandRow(0);
		}
	    }
	    
	}
	catch(Throwable t) {
	    // The header message has no default text, and the body embeds the throwable's toString().
	    t.printStackTrace();
	    String strHeader = HSCResourceBundleUtil.getMessage("PPARBundle",
								"PPAR_SETUP_ERROR");
	    String strError = "PPAR Setup Failed! \n   Exception: "+t.toString();
	    
	    ErrorPanel pan = new ErrorPanel(strError, strHeader);
	    pan.show();
	}
	
	return;
    }


    /**
     * Holds the panel manager it was created with and reloads that panel's data on each action
     * event; any failure is printed and swallowed, so the event does not propagate an error.
     */
    static class SMAPanelActivationHandler extends EventHandler implements ActionListener{
	PanelManager myPM = null;

	public SMAPanelActivationHandler(PanelManager panelManager){
	    super(panelManager);
	    myPM = panelManager;
	}
	
	public void actionPerformed(ActionEvent e){
	    
	    try{
		myPM.loadData();
		
	    }catch(Throwable t){
		t.printStackTrace();
	    }
	}
	
    }

    /**
     * pos is the tab index embedded in every item name. Each element of beanVec must be a
     * Hashtable with DeviceID, PhysicalLocation, AffinityLocCode (String), NumOfWindowsSupported
     * (Short) and NetworkNumber (Integer). Every list is sized to beanVec.size(), so an empty
     * vector yields empty lists and a null one throws.
     */
    public static void setSMABeanTabValues(int pos, 
					   SMAAlpar smaBean,
					   Vector beanVec){
	
	Short maxWinSize = null;
	String deviceID = null;
	int winSizeVec[]= new int[beanVec.size()];
	
	ItemDescriptor[] advDevPairList = null;
	ItemDescriptor[] advPhyLocCodeList = null;
	ItemDescriptor[] advFrameList = null;
	ItemDescriptor[] advNetIDList = null;
	
	String affLocCodeVec[] = new String[beanVec.size()]; 

	if (IDebug.enabled == true) System.out.println("~~~~~~~~~~In setting of the SMA Bean");
	
	ItemDescriptor[] devPairList = new ItemDescriptor[beanVec.size()];
	advDevPairList = new ItemDescriptor[beanVec.size()];
	ItemDescriptor[] phyLocCodeList = new ItemDescriptor[beanVec.size()];
	advPhyLocCodeList = new ItemDescriptor[beanVec.size()];
	ItemDescriptor[] netIDList = new ItemDescriptor[beanVec.size()];
	advNetIDList = new ItemDescriptor[beanVec.size()];
	advFrameList = new ItemDescriptor[beanVec.size()];
	
	//==============Setting up the Tabbed Panes
	
	if (IDebug.enabled == true) System.out.println("Setting the Tabbed pane's");
	
	for(int t = 0; t < beanVec.size(); t++){
	    Hashtable ht = (Hashtable) beanVec.elementAt(t);
	    
	    deviceID = (String)ht.get("DeviceID");
	    
	    // Item names combine the kind, tab, row and value; for example pos 2, t 0 and DeviceID
	    // "D1" give "SMADeviceIds_2_0_D1" with display value "D1".
	    devPairList[t] = new ItemDescriptor("SMADeviceIds_"+pos+"_"+t+"_"+deviceID,deviceID);
	    
	    advDevPairList[t] = new ItemDescriptor("SMAAdvDeviceIds_"+pos+"_"+t+"_"+deviceID,deviceID);
	    
	    // The advanced frame entry always starts at window 0, with name suffix _0 and value "0".
	    advFrameList[t] = new ItemDescriptor("SMAWindowSelected_"+pos+"_"+t+"_"+0, Integer.toString(0));
	    
	    String phyLocCode = (String)ht.get("PhysicalLocation");
	    phyLocCodeList[t] = new ItemDescriptor("SMAPhyLocCode_"+pos+"_"+t+"_"+phyLocCode,phyLocCode);
	    advPhyLocCodeList[t] = new ItemDescriptor("SMAAdvPhyLocCode_"+pos+"_"+t+"_"+phyLocCode,phyLocCode);
	    
	    // A missing NumOfWindowsSupported or NetworkNumber gives null, and intValue() or
	    // toString() then throws.
	    maxWinSize = (Short)ht.get("NumOfWindowsSupported");
	    winSizeVec[t] = maxWinSize.intValue();
	    
	    affLocCodeVec[t] = (String) ht.get("AffinityLocCode");
	    
	    if (IDebug.enabled == true)System.out.println("$$$$$$$$$$$$The AFF phy loc code is :" + affLocCodeVec[t]);
	    Integer netID = (Integer)ht.get("NetworkNumber");
	    netIDList[t] = new ItemDescriptor("SMANetworkID_"+pos+"_"+t+"_"+netID,netID.toString());
	    advNetIDList[t] = new ItemDescriptor("SMAAdvNetworkID_"+pos+"_"+t+"_"+netID,netID.toString());
	    
	    String tabbedPanesKey = "SMAALPARMain.SMATabbed"+(t+1)+".AdvConfig"+(t+1) + ".WindowSizeSpinner";
	}
	
	//===============End Setting the Tabbed Pane
	smaBean.setBasicPairsList(devPairList);
	smaBean.setBasicPhyLocList(phyLocCodeList);
	smaBean.setBasicNetworkList(netIDList);
	smaBean.setAdvPairsList(advDevPairList);
	smaBean.setAdvFramesList(advFrameList);
	smaBean.setAdvPhyLocList(advPhyLocCodeList);
	smaBean.setAdvNetworkList(advNetIDList);
	smaBean.setMaximumWindowSizeList(winSizeVec);
	smaBean.setAffPhyLocCodeList(affLocCodeVec);
	// Every device gets the same window-size increment of 16; for example 3 devices give {16, 16,
	// 16}.
	int incrementWindowSize[] = new int[beanVec.size()];
	Arrays.fill(incrementWindowSize,16);
	
	smaBean.setIncrementWindowSizeList(incrementWindowSize);
    }
}
