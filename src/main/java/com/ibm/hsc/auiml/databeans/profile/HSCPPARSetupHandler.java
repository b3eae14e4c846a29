/*
 * Collects the values entered in a partition setup wizard and submits them to a managed-object
 * class as a single static "SetupPPAR" call. When the wizard action fires, actionPerformed applies
 * pending panel changes, takes the data beans of the "PANEL0" delegate and hands them to doAction.
 * doAction does the work on a new thread: it sorts the beans by type, builds one Hashtable per
 * partition from the misc, IO and optional SMA beans, disposes the wizard and invokes "SetupPPAR"
 * with the tables, cluster size, update flag, host name and key. On duplicate partition names or a
 * failed setup it calls "RemoveReserved" to release the reserved configuration.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.ErrorPanel;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.websm.profile.ModifyProfileDialog;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.EventHandler;
import com.ibm.ui.framework.swing.ItemDescriptor;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.ui.framework.swing.WizardManager;
import com.ibm.websm.bridge.WSessionMgr;
import com.ibm.websm.bundles.CommonBundle;
import com.ibm.websm.console.WConsole;
import com.ibm.websm.console.WWorkingDialog;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.etc.StringVector;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOEventListener;
import com.ibm.websm.mobject.MOXContainerObj;
import com.ibm.websm.mobject.WMOClassListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Event handler for the wizard's "PANEL0" panel manager, and also the ActionListener whose
 * actionPerformed starts the submission.
 */
public class HSCPPARSetupHandler extends EventHandler implements ActionListener {

	/**
	 * Wizard whose changes are applied and whose "PANEL0" delegate supplies the beans; it is
	 * passed on to doAction, which disposes it before submitting.
	 */
	private com.ibm.ui.framework.swing.WizardManager _wm = null;
	private Hashtable infoHash = null;
	private MOXContainerObj moxObj = null;
	private String actionPerformed = "DEF";
	boolean isModified = false;
	String profileName = null;
	String actionName = "Creation";
	/**
	 * Set to _wm on each action, just before doAction is called.
	 */
	public WizardManager profWM = null;
	/**
	 * Set to true by the constructor and passed through to doAction unchanged.
	 */
	public boolean isWizardMgr = false;

	/**
	 * Boot mode names are matched case-insensitively in doAction and stored as numbers: Normal 1,
	 * DIAG_DEFAULT 2, SMS 3, OPEN_FIRMWARE 4, DIAG_STORED 5.
	 */
	public static final String DIAG_BOOT_MODE = "DIAG_DEFAULT";
	public static final String SMS_BOOT_MODE = "SMS";
	public static final String OPEN_FIRMW_BOOT_MODE = "OPEN_FIRMWARE";
	public static final String NORMAL_BOOT_MODE = "Normal";
	public static final String DIAG_STORED_BOOT_MODE = "DIAG_STORED";

	/**
	 * The "PANEL0" delegate must be a PanelManager, or the cast throws a ClassCastException before
	 * the handler exists.
	 */
	public HSCPPARSetupHandler(WizardManager wm){
		super((PanelManager)wm.getDelegateManager("PANEL0"));
		_wm = wm;
		infoHash = new Hashtable();
		// Signal that we are a wizard manager rather than a pane manager
		isWizardMgr = true;
		if (IDebug.enabled){IDebug.println (" inside of the wm..");}
	}

	/**
	 * If applyChanges throws, the error is logged and shown and the method returns, so the beans
	 * are never read or submitted.
	 */
	public void actionPerformed(ActionEvent e) {		
		try{
			// Pending panel changes are applied before the beans are read; on failure nothing is
			// submitted.
			_wm.applyChanges();
		}catch(Throwable t){
			HSCLogUtils.clientLog(t,HSCLogUtils._LPARClassLogInfo);
			HSCLogUtils.displayError(t, "Partition Creation Error", "The Creation of Partition Failed \n Exception : "+t.getMessage());
			return;
		}
		PanelManager currentPM = null;
		if (IDebug.enabled){IDebug.println( " the isWizardMgr is ..."+isWizardMgr);}
		currentPM = (PanelManager)_wm.getDelegateManager("PANEL0");
		DataBean[] dbs = currentPM.getDataBeans();
		//set the wizard manager
		profWM = _wm;
		// With no data beans, nothing is submitted and no thread is started.
		if(dbs!=null) {
			doAction(dbs, isWizardMgr, profWM);
		}
	}

	/**
	 * Static, so it can be called without a handler instance. The parameters are copied into
	 * finals for the anonymous Runnable, and the method returns as soon as the worker thread
	 * starts.
	 */
	public static void doAction(DataBean[] dbs, boolean chkWzdMgr, WizardManager wm){
		final DataBean[] profBeanArray = dbs;
		final WizardManager _wm = wm;
		final boolean isWizardMgr = chkWzdMgr;

		new Thread(new Runnable(){


			public void run(){
				HSCActivationProfileGeneral pGeneral=null;
				String[] PPARNames=null;
				int numPPARs=0;
				String[] profileNames=null;
				String[] bootModes=null;
				boolean[] serviceAuthorities=null;
				String [] pparPLC_AFIDs = null;
				Hashtable[] tableArray=null;
				int clusterSize=0;
				String [] DrawerMTMS=null;
				String [] DrawerIDs = null;
				int updateFlag=0;
				String actionType= "";

				Hashtable tempHash = new Hashtable();
				HSCPPARActivationProfileMisc pMisc= null;
				HSCPPARActivationProfileIO pIO = null;
				// Holds up to eight SMA beans in the order they appear in the array; the i-th one
				// found is read for partition i in the SMA loop.
				SMAAlpar [] alpar = new SMAAlpar[8];
				int countAlpar  = 0;
				boolean isModified = false;
				Object o_obj = null;
				WWorkingDialog  operationDlg = null;
				// Key under which each partition's profile name is stored in its table.
				String profileDataName = "UserDefinedName";

				int dataBeanLen = profBeanArray.length;

				//Traverse through the dataBeans array and pick out the profile beans.
				for (int i=0; i< dataBeanLen; i++) {
					if(profBeanArray[i]instanceof HSCActivationProfileGeneral) 
						pGeneral = (HSCActivationProfileGeneral) profBeanArray[i];

					if(profBeanArray[i] instanceof HSCPPARActivationProfileMisc) 
						pMisc = (HSCPPARActivationProfileMisc) profBeanArray[i];

					if(profBeanArray[i] instanceof HSCPPARActivationProfileIO) 
						pIO = (HSCPPARActivationProfileIO) profBeanArray[i];

					if( profBeanArray[i] instanceof SMAAlpar)
						alpar[countAlpar++] = (SMAAlpar)profBeanArray[i];	
				}

				if (profBeanArray !=null ) {	
					// Turns on the console's working indicator; it is turned off on the
					// duplicate-name path and in the finally block of the submission.
					WConsole.getConsole().getCurrentWindow().setWorking(true);
					// The first container of the general bean supplies the host and key used by
					// the duplicate-name cleanup.
					MOXContainerObj moxPGen = (MOXContainerObj) pGeneral.getMOXContainerObjs().elementAt(0);
					actionType = pGeneral.getActionType();
					WMOClassListener moClassListener = pGeneral.getMOClassListener();
					// Unregisters the listener for "ODE" events on the general bean's class and
					// marks the dialog for disposal; the listener must be a ModifyProfileDialog,
					// or the cast throws.
					if(moClassListener != null) {
						StringVector vec = new StringVector();
						vec.add("ODE");
						MOEventListener meventlistener = pGeneral.getMOEventListener();
						moClassListener.removeMOEventListener(meventlistener,moxPGen.getMOClass(),vec);
						((ModifyProfileDialog)meventlistener).disposePanel = true;
						if (IDebug.enabled){ System.out.println ("Commit: object-- "+meventlistener + " disposePanel-- "+((ModifyProfileDialog)meventlistener).disposePanel);}		
					}else {
						MOEventListener meventlistener = pGeneral.getMOEventListener();
						if(meventlistener != null) {
							((ModifyProfileDialog)meventlistener).disposePanel = true;
							if (IDebug.enabled){ System.out.println ("Commit: object-- "+meventlistener + " disposePanel-- "+((ModifyProfileDialog)meventlistener).disposePanel);}
						}
					}	
					moxPGen.getKey(); 
					boolean profGenModified = false;
					profGenModified = pGeneral.getIsModified();
					// isModified only goes from false to true: once any bean reports a change,
					// later beans are not asked.
					if(!isModified)
						isModified = profGenModified;
					//Start Misc Section
					PPARNames = pMisc.getAllPPARNames();
					// numPPARs bounds every per-partition loop below, so each array read from
					// pMisc and pIO must have at least that many entries.
					numPPARs = pMisc.getNumPPARs();
					profileNames = pMisc.getAllProfileNames();
					bootModes = pMisc.getAllBootModes();
					serviceAuthorities = pMisc.getAllServiceAuthorities();
					pparPLC_AFIDs = pMisc.getAllPPARPLC_AFIDs();

					//Check for duplicate partition names.
					boolean dup=false;
					// Compares every pair once, case-sensitively. For the names "a", "b", "a", the
					// match is found at i=0, j=2, and both loops stop.
					for (int i = 0; i < numPPARs; i++) {
						for (int j = i + 1; j < numPPARs; j++) {
							if ((PPARNames[i].equals(PPARNames[j]))) {
								dup = true;							
								break;
							}
						}
						if (dup == true)
							break;
					}					
					// On a duplicate, an error panel is shown and the reserved configuration is
					// released through "RemoveReserved", using the general bean's host name and
					// key. The method then returns without calling "SetupPPAR" and without
					// disposing the wizard.
					if (dup ==true) {
						new ErrorPanel(HSCResourceBundleUtil.getMessage(
								"PPARBundle", "PPAR_DUP_FATAL",
								"Partition Creation Warning! \n Duplicate names are being used for partitions. \nPlease enter unique names for each partition and try again."),HSCResourceBundleUtil.getMessage(
										"PPARBundle", "PPAR_CREATE_WARNING",
								"Partition Creation Warning")).show();
						WConsole.getConsole().getCurrentWindow().setWorking(false);
						Integer o[] = new Integer[0];
						Object args[] = new Object[2];
						try {							
							args[0]= moxPGen.getHost().getName();
							args[1] = moxPGen.getKey();			

							//Release the reserved configuration
							o_obj = moxPGen.getMOClass().invokeStaticMethod(
									"RemoveReserved", args);
						}catch (Exception e) {
							if(IDebug.enabled)System.out.println(" Failed PPAR Setup CLEANUP..");
							
							String msgTitle = "Partition Creation Error";
							HSCLogUtils.clientLog(e,HSCLogUtils._CECClassLogInfo);
							HSCLogUtils.displayError(e, msgTitle, HSCResourceBundleUtil.getMessage("PPARBundle",
									"PPAR_REMOVE_CONFIG_ERROR"));
						}
						return;
					}						
					// One table per partition, indexed the same way as the name, profile, boot
					// mode and authority arrays.
					tableArray = new Hashtable[numPPARs];
					//Fill the hashtables with the partition info and profile info.
					for (int i =0; i<numPPARs ; i++)
						tableArray[i] = new Hashtable();
					for (int i =0; i<numPPARs ; i++) { 
						tableArray[i].put("PartitionName",PPARNames[i]);
						tableArray[i].put(profileDataName,profileNames[i]);
						tableArray[i].put(profileDataName,profileNames[i]);
						tableArray[i].put("PhysicalLocationCode",pparPLC_AFIDs[i]);
						String bootModeString = bootModes[i];						
						// Defaults to 1, so a string matching none of the constants is stored like
						// Normal; "sms" becomes 3 because the comparison ignores case.
						short bootModeNum = 1;
						if(bootModeString.equalsIgnoreCase (DIAG_BOOT_MODE))
							bootModeNum = 2;
						else if(bootModeString.equalsIgnoreCase (SMS_BOOT_MODE))
							bootModeNum = 3;
						else if(bootModeString.equalsIgnoreCase (OPEN_FIRMW_BOOT_MODE))
							bootModeNum = 4;
						else if(bootModeString.equalsIgnoreCase (DIAG_STORED_BOOT_MODE))
							bootModeNum = 5;
						else if(bootModeString.equalsIgnoreCase (NORMAL_BOOT_MODE))
							bootModeNum = 1;
						tableArray[i].put("BootMode", new Short(bootModeNum));
						//Service Authority
						short SA = 0;
						if(serviceAuthorities[i])
							SA = 1;					
						Short SAobj = new Short(SA);					
						tableArray[i].put("ServiceAuthority",SAobj);
					}						

					//Cluster and update flag
					clusterSize = pMisc.getClusterSize();
					updateFlag = pMisc.getUpdateFlag();
					if(!isModified)
						isModified = pMisc.getIsModified();

					// The IO bean's first container supplies the class, host and key for
					// "SetupPPAR" and for its cleanup.
					MOXContainerObj moxPIO =(MOXContainerObj) pIO.getMOXContainerObjs().elementAt(0);
					//Iterate through all PPARs
					for(int i=0;i<numPPARs;i++) {
						//Required Drawers
						ItemDescriptor idesc[] =  pIO.getRequiredDrawerColumnLists()[i];
						DrawerMTMS = new String[idesc.length];
						if(!isModified)
							isModified = pIO.getIsModified();
						for(int j=0;j<idesc.length;j++) {
							ItemDescriptor itDesc = idesc[j];
							DrawerMTMS[j] = pIO.resolveDrawerName(itDesc.getName());
						}
						tableArray[i].put("RequiredDrawer",DrawerMTMS);						
					}
					for(int i=0;i<numPPARs;i++) {
						ItemDescriptor idesc[] =  pIO.getRequiredSlotColumnLists()[i];						
						DrawerIDs  = new String[idesc.length];
						for(int j=0;j<idesc.length;j++) {
							DrawerIDs[j] = idesc[j].getName();
							// Keeps only the text after the last underscore, so "x_y_7" becomes
							// "7"; a name without an underscore gives lastIndexOf -1 and is kept
							// whole.
							DrawerIDs[j] = DrawerIDs[j].substring(DrawerIDs[j].lastIndexOf("_")+1);
						}
						tableArray[i].put("RequiredSlot", DrawerIDs);
					}					
					//Desired Slots
					for(int i=0;i<numPPARs;i++) {
						ItemDescriptor idesc[] =  pIO.getDesiredDrawerColumnLists()[i];						
						DrawerMTMS = new String[idesc.length];
						for(int j=0;j<idesc.length;j++) {
							ItemDescriptor itDesc = idesc[j];
							DrawerMTMS[j] = pIO.resolveDrawerName(itDesc.getName());						
						}
						tableArray[i].put("DesiredDrawer",DrawerMTMS);						
					}
					for(int i=0;i<numPPARs;i++) {
						ItemDescriptor idesc[] =  pIO.getDesiredSlotColumnLists()[i];						
						DrawerIDs = new String[idesc.length];
						for(int j=0;j<idesc.length;j++) {
							DrawerIDs[j] = idesc[j].getName();	
							DrawerIDs[j] = DrawerIDs[j].substring(DrawerIDs[j].lastIndexOf("_")+1);
						}
						tableArray[i].put("DesiredSlot", DrawerIDs);						
					}
					//Default SNI config mode for every partition
					for(int i=0;i<numPPARs;i++) {
						int configMode = 0;
						tableArray[i].put("SNIConfigMode", new Short((short)configMode ));
					}
					if(pMisc.isSmaCapable()) {
						for(int i=0;i<numPPARs;i++) {
							if(IDebug.enabled)System.out.println("In the SMA FOR LOOP @@@@@@@@@@@@@@@@");
							ItemDescriptor[] basicPairsList = null;
							String[] basicPairsSelection = null;
							ItemDescriptor[] advPairsList = null;
							String[] maxFrameSize  = new String[0];
							int maxFARSize [] = null;
							String[] maxDeviceName;

							//get all the sma Alpars
							SMAAlpar alparpane = alpar[i];
							if(!isModified)
								isModified = alparpane.getIsModified();
							String configMode = alparpane.getConfigModes();
							if(IDebug.enabled)System.out.println("The config mode is :" + configMode);
							//get the list of port names and their config type.
							if(configMode.endsWith("BasicRadio")) {
								if(IDebug.enabled)System.out.println(" IN BASIC RADIO");
								basicPairsSelection = alparpane.getBasicPairsSelection();
								basicPairsList = alparpane.getBasicPairsList();
								tableArray[i].put("SNIConfigMode", new Short((short)1));
							} else {
								if(IDebug.enabled)System.out.println(" IN ADVANCED RADIO ");
								basicPairsSelection = alparpane.getAdvPairsSelection();
								basicPairsList = alparpane.getAdvPairsList();
								tableArray[i].put("SNIConfigMode", new Short((short)2));
							}
							advPairsList = alparpane.getAdvFramesList();
							//get the port Frame Values for all.
							maxFARSize = alparpane.getMaximumWindowSizeList();
							// Both output arrays are sized by the selection count; fcount is the
							// last slot filled, so it starts at -1.
							maxFrameSize = new String[basicPairsSelection.length];
							int fcount = -1;
							maxDeviceName = new String[basicPairsSelection.length];
							// Walks the pair list in order and keeps entries whose name matches
							// any selection, ignoring case, so the output follows list order
							// rather than selection order. The frame size for list index count
							// comes from the window-size list in basic mode, or from the title of
							// the advanced frames entry at that index otherwise.
							for(int count=0;count<basicPairsList.length;count++) {
								int iter=0;
								for(iter =0;iter<basicPairsSelection.length;iter++) {
									if(basicPairsSelection[iter].equalsIgnoreCase(basicPairsList[count].getName())) {
									break;
									}
								}
								if(iter != basicPairsSelection.length) {
									fcount++;
									maxDeviceName[fcount] = basicPairsList[count].getTitle();
									if(IDebug.enabled) {
										System.out.println("The INDEX is :"+count);
										System.out.println("The selected window indexis :"+fcount);
										System.out.println("The window size is :"+maxFARSize[count]);						
									}
									if(configMode.endsWith("BasicRadio")) {
										maxFrameSize[fcount] = (new Short((short)maxFARSize[count])).toString();							
									}	else {
										maxFrameSize[fcount] = advPairsList[count].getTitle();						
									}
								}
							}
							// A device title holding "/" is split into separate device names, each
							// paired with the same frame size. For example, title "a/b" with size
							// "4" gives devices a, b and sizes 4, 4; toArray allocates a new array
							// when the split yields more entries.
							if(maxDeviceName !=null && maxFrameSize !=null) {
								Vector dName = new Vector();
								Vector dMAxSize = new Vector();
								for(int c=0;c<maxDeviceName.length;c++) {
									StringTokenizer st = new StringTokenizer(maxDeviceName[c],"/");
									while(st.hasMoreTokens()) {
										dName.addElement(st.nextToken());
										dMAxSize.addElement(maxFrameSize[c]);									
									}	
								}
								maxDeviceName = (String[])dName.toArray(maxDeviceName);
								maxFrameSize = (String [])dMAxSize.toArray(maxFrameSize);														
							}
							if(IDebug.enabled){
								for(int c=0;c<maxDeviceName.length;c++)
									System.out.println("The device is : "+maxDeviceName[c]);
								for(int tp =0;tp<maxFrameSize.length;tp++)
									System.out.println("The window size is : "+maxFrameSize[tp]);						
								System.out.println("The device list size is :"+maxDeviceName.length);
								System.out.println("The device window list size is :"+maxFrameSize.length);
							}
							tableArray[i].put("SNIDeviceID",maxDeviceName);
							tableArray[i].put("SNIWindows",maxFrameSize);												
						}
					}

					MOClass profMOClass = moxPIO.getMOClass();

					//create a working dialog
					operationDlg = new WWorkingDialog(new JFrame(),CommonBundle.getMessage("WORKING\u001eCommonBundle\u001e"));				
					operationDlg.setProperties("e,s,i");
					EWorkingListener eWorkingListener =(EWorkingListener)WSessionMgr.getProxy(EWorkingListener.class.getName(),operationDlg);

					// The wizard is closed before the long-running call; a NullPointerException
					// from dispose is ignored, so submission still proceeds.
					try {
						_wm.dispose();
					}catch (NullPointerException nex) {}
					// An update action forces the flag to 1, whatever the misc bean reported.
					if(actionType.equalsIgnoreCase("ActionUpdate"))
						updateFlag = 1;
					// Argument order expected by "SetupPPAR": the partition tables, cluster size,
					// update flag, host name and key.
					Object obj []= new Object[5];
					obj[0] = tableArray;
					obj[1] = new Integer(clusterSize);
					obj[2] = new Integer(updateFlag);
					obj[3] = moxPIO.getHost().getName();
					obj[4] = moxPIO.getKey();
					if (IDebug.enabled){IDebug.println (" Before the invoking PPAR Setup static ..");}
					try {
						MOXContainerObj retObj = (MOXContainerObj)profMOClass.invokeStaticMethod(
								"SetupPPAR", obj);	
					}catch (Throwable ex) {
						// Setup failed: release the reserved configuration
						Integer o[] = new Integer[0];
						// When setup fails, the reserved configuration is released with the IO
						// container's host and key; a failure here is logged and shown on its own.
						Object args[] = new Object[2];
						try {							
							args[0]= moxPIO.getHost().getName();
							args[1] = moxPIO.getKey();			

							o_obj = moxPIO.getMOClass().invokeStaticMethod(
									"RemoveReserved", args);
						}catch (Exception ex1) {
							if(IDebug.enabled)System.out.println(" Failed PPAR Setup CLEANUP..");
							String msgTitle = "Partition Creation Error";
							HSCLogUtils.clientLog(ex1,HSCLogUtils._CECClassLogInfo);
							HSCLogUtils.displayError(ex1, msgTitle, HSCResourceBundleUtil.getMessage("PPARBundle",
									"PPAR_REMOVE_CONFIG_ERROR"));
						}
						// The original setup failure is reported after the cleanup attempt,
						// whether or not the cleanup succeeded.
						ex.printStackTrace();
						String msg = "The Creation of Partition Failed \n Exception : "+ex.getMessage();
						String msgTitle = "Partition Creation Error";
						HSCLogUtils.clientLog(ex,HSCLogUtils._LPARClassLogInfo);						
						HSCLogUtils.displayError(ex, msgTitle, msg);	
					} finally {
						// Runs after success or failure, so the working dialog always gets eof and
						// the console indicator is cleared.
						if(eWorkingListener!=null)
							eWorkingListener.eof(0);
						WConsole.getConsole().getCurrentWindow().setWorking(false);					
					}
				}	
			}
		}).start();
	}
}
