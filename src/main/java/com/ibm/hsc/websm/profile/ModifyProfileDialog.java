/*
 * Opens a property dialog for an existing activation profile and wires it to live object events.
 * showDialog walks from the profile to its partition and then to the managed system, reads system
 * properties, and fetches I/O data and the profile instance through static MO class methods.
 * getDataBeans turns the profile instance into six data beans, and initIOTables adds physical
 * locations to their drawer and slot lists. After the tabbed panel is built, the class listens for
 * "ODE" events on the profile. moEventOccurred and moEventsOccurred then disable the OK button and
 * offer to close the panel, using the _pm and disposePanel state that showDialog set.
 */
package com.ibm.hsc.websm.profile;

import com.ibm.hsc.auiml.databeans.profile.HSCActivationProfileGeneral;
import com.ibm.hsc.auiml.databeans.profile.HSCActivationProfileIO;
import com.ibm.hsc.auiml.databeans.profile.HSCActivationProfileMem;
import com.ibm.hsc.auiml.databeans.profile.HSCActivationProfileMisc;
import com.ibm.hsc.auiml.databeans.profile.HSCActivationProfileProcessor;
import com.ibm.hsc.auiml.databeans.profile.SMAConfiguration;
import com.ibm.hsc.auiml.databeans.profile.TreeNodeInfo;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.ClosePanelDialog;
import com.ibm.hsc.common.util.ErrorPanel;
import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.hsc.common.util.InfoPanel;
import com.ibm.hsc.websm.cec.CSPModeText;
import com.ibm.hsc.websm.frame.CSPStateText;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.DisplayManagerException;
import com.ibm.ui.framework.swing.ItemDescriptor;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.ui.framework.swing.TabbedPaneManager;
import com.ibm.websm.bridge.WSessionMgr;
import com.ibm.websm.bundles.CommonBundle;
import com.ibm.websm.console.WWorkingDialog;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.ESystem;
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.etc.StringVector;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOEvent;
import com.ibm.websm.mobject.MOEventListener;
import com.ibm.websm.mobject.MOXContainerObj;
import com.ibm.websm.mobject.MOXReference;
import com.ibm.websm.mobject.WMOClassListener;
import com.sun.java.swing.plaf.windows.WindowsTreeUI;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.basic.BasicTreeUI;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class displays java swing based wizard Property dialog for Activation Profile object
 */
public class ModifyProfileDialog implements MOEventListener {
	/**
	 * The profile whose properties are shown. Its key is compared with event sources so that only
	 * events for this profile are handled.
	 */
	private MOXContainerObj _obj = null;
	private String _actionType = null;
	/**
	 * Set in showDialog once the panel is built; the event handlers disable its OK button when the
	 * profile is deleted.
	 */
	private PanelManager _pm = null;
	private WMOClassListener _moClassListener = null;
	/**
	 * Becomes true after the first deletion event has been handled, so the warning dialog is
	 * offered at most once.
	 */
	private boolean delEventOccurred = false;
	/**
	 * Starts true, so events are ignored until showDialog has set _pm and cleared this flag just
	 * before registering for events.
	 */
	public boolean disposePanel = true;
	private boolean _readAccess = true;

	/**
	 * ModifyProfileDialog constructor.
	 * @param obj Object of selected Profile object.
	 * @param actionType the action type.
	 * @param readAccess false disables the OK button.
	 */
	public ModifyProfileDialog(MOXContainerObj obj, String actionType, boolean readAccess) {
		_obj = obj;

		_actionType = actionType;
		_moClassListener = new WMOClassListener();
		_readAccess = readAccess;
	}

	/**
	 * Shows the Modify Activation Profile Panel.
	 * 
	 * @exception CIMException 
	 */
	public void showDialog() throws CIMException {
		Vector tVector = null;
		StringVector listenEvents = null;
		Hashtable ioHash = null;
		Hashtable dataBeans = null;

		new SMAConfiguration();
		WWorkingDialog wd = new WWorkingDialog(new JFrame(), CommonBundle.getMessage("WORKING\u001eCommonBundle\u001e"));
		wd.setProperties("e,i");

		// The working dialog opened here has to be closed on every exit path: the profile data
		// error, the display error, normal setup and the outer catch each call eof and
		// showDialog(false).
		EWorkingListener eWorkingListener = (EWorkingListener) WSessionMgr.getProxy(EWorkingListener.class.getName(), wd);
		// This text stays visible in the working dialog until one of the exit paths closes it.
		eWorkingListener.appendStdout("Getting properties of the profile,\n please standby...");

		try {
			CIMObjectPath profileObj = (CIMObjectPath) _obj.getPropertyValue("cimObjectPath_PROP");
			// Element 0 of the "parent_child" parents is taken as the partition, and its own
			// element 0 as the managed system. An empty vector throws, and the outer catch reports
			// that as a modification failure.
			Vector<MOXContainerObj> parent = _obj.getParents("parent_child");
			MOXContainerObj parentlp = parent.elementAt(0);
			String lparName = (String) parentlp.getPropertyValue("name");
			String partitionType = (String) parentlp.getPropertyValue("partitionType_PROP");
			boolean alparMode = false;
			// Only the exact text "LPAR" selects LPAR mode. A null or any other type takes the
			// affinity partition path below.
			if (partitionType != null && partitionType.equals("LPAR"))
				alparMode = true;
			Vector<MOXContainerObj> vect = parentlp.getParents("parent_child");
			MOXContainerObj cecMOXObj = vect.elementAt(0);
			MOXReference cecMOXRef = new MOXReference(cecMOXObj.getMOClass(), cecMOXObj.getKey());
			// A new container is built from the system's class and key, and the system properties
			// below are read from it.
			MOXContainerObj containmentTree = new MOXContainerObj(cecMOXRef);

			// Get the CECObjectpath
			CIMObjectPath cecObject = (CIMObjectPath) containmentTree.getPropertyValue("cimObjectPath_PROP");
			String cecName = (String) containmentTree.getPropertyValue("name");
			String mtms = (String) containmentTree.getPropertyValue("modleType_PROP");
			Integer state = (Integer) containmentTree.getPropertyValue("state_PROP");
			Integer mode = (Integer) containmentTree.getPropertyValue("mode_PROP");
			
			// These boxed values are unboxed later with toString or intValue. If a property is
			// missing, that throws, and the outer catch shows the failure panel.
			Long installedMemory = (Long) containmentTree.getPropertyValue("installedMemory_PROP");
			Short minimumLPARMemory = (Short) containmentTree.getPropertyValue("lparMinMemorySize_PROP");
			Short installedProcessors = (Short) containmentTree.getPropertyValue("installedCPUCount_PROP");

			// Arguments for getIoForProfile: the host name of the system's MO class and the
			// system's CIM object path.
			Object[] parms = new Object[2];
			try {
				parms[0] = containmentTree.getMOClass().getHost().getName();
				parms[1] = cecObject;
				// A failure here is printed and passed on to the outer catch, which reports it.
				ioHash = (Hashtable) containmentTree.getMOClass().invokeStaticMethod("getIoForProfile", parms);
			}catch(Throwable e) {
				e.printStackTrace();
				throw e;
			}

			parms = null;

			Short runtimeCapability = (Short) containmentTree.getPropertyValue("runtimeCapability_PROP");
			boolean smaSupported = false;
			// Bit 0x20 of runtimeCapability_PROP sets smaSupported. Bit 0x80 is read later for the
			// advanced SMA mode.
			if ((runtimeCapability.shortValue() & 0x20) != 0)
				smaSupported = true;
			if (IDebug.enabled)
				System.out.println("ModifyProfileDialog.showDialog() - runtimeCapability_PROP = " + runtimeCapability + ", SMA supported = " + smaSupported);

			Vector SMAList = NewProfileDialog.getSMAList(smaSupported, containmentTree);
			// A null or empty SMA list forces smaSupported to false. Then no SMA tab is added, and
			// getDataBeans leaves the SMA bean with only its load() values.
			if ((SMAList != null) && (!SMAList.isEmpty())) {
				dataBeans = getDataBeans(_obj.getMOClass().getHost().getName(), profileObj, _obj, SMAList);
			} else {
				smaSupported = false;
				dataBeans = getDataBeans(_obj.getMOClass().getHost().getName(), profileObj, _obj, null);
			}

			// A successful getDataBeans call puts exactly six beans (general, misc, processor,
			// memory, IO, SMA), so this check catches the null it returns when the profile
			// instance cannot be read.
			if (dataBeans == null || dataBeans.size() != 6) {
			
				String infoKey = "PROF_DATA_ERR";
				String defaultVal = "Error in getting the profile data for the \n {0}";
				String[] inserts = { "" + _obj.getPropertyValue("name") };
				String message = HSCResourceBundleUtil.getMessage("ProfileBundle", infoKey, defaultVal, inserts);
				String infoKey1 = "PROF_WARNING";
				String defaultVal1 = "Profile  Warning";
				String title = HSCResourceBundleUtil.getMessage("ProfileBundle", infoKey1, defaultVal1);
				if (eWorkingListener != null) {
					eWorkingListener.eof(0);
					eWorkingListener.showDialog(false);
				}
				ErrorPanel errPanel = new ErrorPanel(message, title);
				errPanel.show();	
				return;
			}
			// These keys must match the ones getDataBeans uses when it stores the beans.
			HSCActivationProfileGeneral generalBean = (HSCActivationProfileGeneral) dataBeans.get("GENERAL_BEAN");
			HSCActivationProfileMisc MiscellaneousBean = (HSCActivationProfileMisc) dataBeans.get("MIS_BEAN");
			HSCActivationProfileProcessor processorBean = (HSCActivationProfileProcessor) dataBeans.get("PROCESS_BEAN");
			HSCActivationProfileMem memoryBean = (HSCActivationProfileMem) dataBeans.get("MEMORY_BEAN");
			HSCActivationProfileIO ioBean = (HSCActivationProfileIO) dataBeans.get("IO_BEAN");
			SMAConfiguration smaBean = (SMAConfiguration) dataBeans.get("SMA_BEAN");

			generalBean.setCECName(cecName);
			generalBean.setLPARName(lparName);
			generalBean.setActionType(_actionType);

			processorBean.setTotalProcessors(installedProcessors.toString());
			memoryBean.setTotalCECMemory(installedMemory.toString());
			memoryBean.setLPARMinimumMemory(minimumLPARMemory.intValue());
			ioBean.setIoHash(ioHash);
			// initIOTables runs after setIoHash, so the IO bean already holds the I/O data when
			// the slot lists are given their physical locations.
			initIOTables(ioBean);
			// One vector holding the profile object is shared by all five main beans.
			tVector = new Vector();
			tVector.add(_obj);
			generalBean.setMOXContainerObjs(tVector);
			memoryBean.setMOXContainerObjs(tVector);
			MiscellaneousBean.setMOXContainerObjs(tVector);
			processorBean.setMOXContainerObjs(tVector);
			ioBean.setMOXContainerObjs(tVector);

			ioBean.setMTMS(mtms + '*');
			ioBean.reloadSlotSelection();

			// The modified flags are cleared only after every loading setter above has run.
			generalBean.setIsModified(false);
			memoryBean.setIsModified(false);
			MiscellaneousBean.setIsModified(false);
			processorBean.setIsModified(false);
			ioBean.setIsModified(false);
			ioBean.setModifyDialog(true);

			// generalBean must stay at index 0, because the cast to HSCActivationProfileGeneral
			// below reads _dbs[0].
			DataBean[] _dbs = null;
			if (smaSupported)
				_dbs = new DataBean[] { generalBean, memoryBean, MiscellaneousBean, processorBean, ioBean, smaBean };
			else
				_dbs = new DataBean[] { generalBean, memoryBean, MiscellaneousBean, processorBean, ioBean };

			HMCDynamicPanelManager auiDlg = null;
			try {
				HMCDynamicPanelManager.setMetalLookAndFeel();

				// LPAR mode and affinity partitions load different AUIML panel definitions, but
				// both use the same "ProfileMain" root and the same beans.
				if (alparMode)
					auiDlg = new HMCDynamicPanelManager("com.ibm.hsc.auiml.databeans.profile.CreateProfileActivationAuiml", "ProfileMain",
							_dbs, null);
				else 
					auiDlg = new HMCDynamicPanelManager("com.ibm.hsc.auiml.databeans.profile.CreatePPARProfileActivationAuiml",
							"ProfileMain", _dbs, null);
				ioBean.addPanelManager(auiDlg);
				((HSCActivationProfileGeneral) _dbs[0]).setLPARMode(alparMode);

				if (!alparMode)
				{
					Integer[] PPARResources = new Integer[0];
					String partitionID = (String) parentlp.getPropertyValue("partitionID_PROP");
					
					// A partition type equal to the localized 4-processor text keeps that text.
					// Any other value, including null, is shown as the 8-processor type.
					if(partitionType != null && partitionType.equals(HSCResourceBundleUtil.getMessage("PPARBundle","PPAR_4WAY_TYPE", "4-processor Affinity Logical Partition")))
						generalBean.setPPARPartitionType(HSCResourceBundleUtil.getMessage("PPARBundle","PPAR_4WAY_TYPE", "4-processor Affinity Logical Partition"));
					else
						generalBean.setPPARPartitionType(HSCResourceBundleUtil.getMessage("PPARBundle","PPAR_8WAY_TYPE", "8-processor Affinity Logical Partition"));
					

					Object[] paramsObj = new Object[3];
					// The partition ID must parse as an integer. A null or non-numeric value
					// throws, and the outer catch reports it, not the DisplayManagerException
					// handler.
					paramsObj[0] = new Integer(partitionID);
					paramsObj[1] = containmentTree.getHost().getName();
					paramsObj[2] = containmentTree.getKey();

					boolean isPPAR = false;
					// Resources are fetched only when mode is not 0 and state is none of 3, 6 or
					// 15. Otherwise the estimated memory and processor fields keep their bean
					// values.
					if (mode.intValue()== 0 || state.intValue() == 3
							|| state.intValue() == 6 || state.intValue() == 15)
						isPPAR = true;

					if(isPPAR == false)
					{
						PPARResources = (Integer[])containmentTree.getMOClass().invokeStaticMethod("GetPPARResources", paramsObj);
						// Element 0 of the result is memory and the rest are processor IDs. With
						// the default texts, {4096, 0, 1, 2, 3} gives memory "4096 MB " and
						// processors "4  ( PROCESSOR ID's : 0 1 2 3 ) ".
						int totalCPUS = PPARResources.length - 1;

						String memory = PPARResources[0].toString().concat(HSCResourceBundleUtil.getMessage("PPARBundle","PPAR_PROFILE_ESTIMATED_MEMORY_MB_STRING", " MB "));

						String processors = String.valueOf(totalCPUS).concat("  (").concat(HSCResourceBundleUtil.getMessage("PPARBundle","PPAR_PROFILE_PROCESSOR_ID_STRING"," PROCESSOR ID's : "));

						for (int kk = 1; kk < PPARResources.length; kk++)
							processors = processors.concat(PPARResources[kk].toString().concat(" "));
						processors = processors.concat(") ");
						
						generalBean.setPPAREstimatedMemory(memory);
						generalBean.setPPARProcessors(processors);
					}
				}
				
				// _pm is assigned before disposePanel is cleared, so the event handlers never see
				// it as null.
				_pm = auiDlg;
				if (!_readAccess)
					_pm.setEnabled("ActivationProfileOK", false);
			} catch (DisplayManagerException dme) {
				dme.printStackTrace();
				if (eWorkingListener != null) {
					eWorkingListener.eof(0);
					eWorkingListener.showDialog(false);
				}
				return;
			}

			// These tab and component names must match the names in the AUIML panel definitions
			// loaded above.
			TabbedPaneManager tabMgr = (TabbedPaneManager) auiDlg.getDelegateManager("ActivationMainTABBEDPANE1");
			PanelManager pm = (PanelManager) tabMgr.getDelegateManager("ProfileIO4");
			JTree jTree = (JTree) pm.getComponent("IODrawerTREE");
			boolean defaultTurners;
			// The assignment inside the condition stores the defaultTurners system property; only
			// the literal "true" (in any case) selects the default tree look.
			if ((defaultTurners = Boolean.valueOf(ESystem.getProperty("defaultTurners")).booleanValue()) == true) {
				// With default turners, show lines only if requested.
				if ((Boolean.valueOf(ESystem.getProperty("drawTreeLine")).booleanValue()) == true) {

					// Go from default solid lines to angled line style.
					jTree.putClientProperty("JTree.lineStyle", "Angled");
				}
			} else {
				// Get basic tree UI.
				TreeUI treeUI = jTree.getUI();
				// The Windows plus and minus icons are installed only when the tree's UI is a
				// BasicTreeUI, but the angled line style is set in either case.
				if (treeUI instanceof BasicTreeUI) {
					BasicTreeUI basicTreeUI = (BasicTreeUI) treeUI;

					// Set minus and plus icons.
					basicTreeUI.setExpandedIcon(WindowsTreeUI.ExpandedIcon.createExpandedIcon());
					basicTreeUI.setCollapsedIcon(WindowsTreeUI.CollapsedIcon.createCollapsedIcon());
				}
				// Set tree class line style.
				jTree.putClientProperty("JTree.lineStyle", "Angled");
			}
			listenEvents = new StringVector();
			listenEvents.add("ODE");
			MOClass moClass = _obj.getMOClass();

			// The listener is registered on the profile's MO class for "ODE" events only. The
			// handlers below then filter those events by the profile key.
			_moClassListener.addMOEventListener(this, moClass, listenEvents);

			// Clearing this flag lets the event handlers act. It must come after _pm is set and
			// before events can arrive.
			disposePanel = false;
			generalBean.setMOClassListener(_moClassListener);
			generalBean.setMOEventListener(this);
			// The cancel listener receives the class, this dialog and the class listener that were
			// just used for registration.
			ModifyProfileCancelListener cancelListener = new ModifyProfileCancelListener(moClass, this, _moClassListener);
			auiDlg.addCancelListener(cancelListener);

			// The working dialog is closed before the property panel is shown.
			if (eWorkingListener != null) {
				eWorkingListener.eof(0);
				eWorkingListener.showDialog(false);
			}
			auiDlg.setExitOnClose(false);

			// The SMA tab is added only after the main panel exists. It is inserted at index 3 in
			// LPAR mode and at index 4 otherwise.
			if (smaSupported) {
				DataBean[] smaBeans = { smaBean };
				PanelManager pm3 = new PanelManager("com.ibm.hsc.auiml.databeans.profile.SMAConfigAuiml", "SMAMain", smaBeans,
						null);
				TabbedPaneManager pm2 = (TabbedPaneManager) auiDlg.getDelegateManager("ActivationMainTABBEDPANE1");
				if (alparMode)
					pm2.addPane(pm3, 3);
				else
					pm2.addPane(pm3, 4); 	//4 for PPars
				smaBean.setPanelManager(auiDlg);
				smaBean.setAdvModeSupported((runtimeCapability.shortValue() & 0x80) != 0);					
				// The stored config mode picks which SMA sub-panel is visible. The loaded pair
				// selection is set again before the matching panel is shown.
				if (smaBean.getConfigModes().equalsIgnoreCase("basicRadio")) {
					smaBean.setBasicPairsSelection(smaBean.getBasicPairsSelection());
					auiDlg.setShown("SMAMain.SMAAdvanced", false);
					auiDlg.setShown("SMAMain.SMABasic", true);
				} else {
					smaBean.setAdvPairsSelection(smaBean.getAdvPairsSelection());
					auiDlg.setShown("SMAMain.SMABasic", false);
					auiDlg.setShown("SMAMain.SMAAdvanced", true);
				}
			}

			auiDlg.setVisible(true);
			/*
			 * Show warning message for invalid drawer
			 */
			final JTree drawerTree = jTree;
			// Only the first row of the drawer tree is expanded, and only if the tree has at least
			// one row.
			if (drawerTree != null) {
				if (drawerTree.getRowCount() >= 1)
					drawerTree.expandRow(0);
			}
			boolean bStateError = false;
			// When no drawer is invalid, getIsNoDrawer matches the fixed heading exactly.
			// Otherwise the heading is swapped for the localized title and the drawer names after
			// it are kept, so "The following Drawer(s) are invalid. U1" becomes the title followed
			// by " U1".
			String messageText = ioBean.getIsNoDrawer();
			if (!messageText.equalsIgnoreCase("The following Drawer(s) are invalid.")) {
				bStateError = true;
				int defaultStringLength = new String("The following Drawer(s) are invalid.").length();
				String messageTitle = HSCResourceBundleUtil.getMessage("ProfileBundle","INVALID_DRAWER_ERR", "The following drawer(s) are invalid.");
				String messageDisplay = messageText.substring(defaultStringLength, (messageText
						.length() - defaultStringLength + defaultStringLength));
				messageText = messageTitle + messageDisplay;
			}

			//If a CECs State, or Mode is invalid we show an information panel
			boolean notStateError = true;
			// State 3 or 6 replaces any drawer message with a state message and skips the mode
			// check. Mode 0 is tested only when the state did not match, so at most one of the two
			// messages is shown.
			if (state.intValue() == 3 || state.intValue() == 6) {
				notStateError = false;
				bStateError = true;
				//Testing state ...			
				if (alparMode)
					messageText = HSCResourceBundleUtil.getMessage("ProfileBundle","ALPAR_STATE_ERR"	, "The managed system is in {0} state. \n Profile modification is not allowed. \nClick OK to view the profile.",
							new String[] { "" + CSPStateText.getStateValue(state.intValue()) });
				else
					messageText = HSCResourceBundleUtil.getMessage("ProfileBundle","ALPAR_STATE_ERR1", "The managed system is in {0} state.\n Profile modification is not allowed. \nAffinity LPAR memory and processor information is not available. \nClick OK to view the profile.",
							new String[] { "" + CSPStateText.getStateValue(state.intValue()) });
			}

			if (notStateError)
			if (mode.intValue() == 0) {
				//Testing mode ...
				bStateError = true;
				if (alparMode)
					messageText = HSCResourceBundleUtil.getMessage("ProfileBundle","ALPAR_MODE_ERR", "The managed system is in {0}. \n Profile modification is not allowed. \nClick OK to view the profile.",
							new String[] { "" + CSPModeText.getModeValue(mode.intValue()) });
				else
					messageText = HSCResourceBundleUtil.getMessage("ProfileBundle","ALPAR_MODE_ERR1", "The managed system is in {0}.\n Profile modification is not allowed. \nAffinity LPAR memory and processor information is not available. \nClick OK to view the profile.",
							new String[] { "" + CSPModeText.getModeValue(mode.intValue()) });
			}

			// A single information panel shows whichever of the drawer, state or mode messages was
			// set last.
			if (bStateError) {
				InfoPanel infoPanel = new InfoPanel(messageText, HSCResourceBundleUtil.getMessage("ProfileBundle","PROF_UPD_TITLE","Profile Modify")," ");
				infoPanel.show();
			}

		} catch (Exception e) {
			// Any other exception, including lookup, cast, unboxing or parse failures above, ends
			// here. The working dialog is closed and the exception text is shown in an error
			// panel.
			e.printStackTrace();
			if (eWorkingListener != null) {
				eWorkingListener.eof(0);
				eWorkingListener.showDialog(false);
			}
			String infoKey = "HSCCommonBundle";
			String defKey = "PROFILE_MODIFICATION_ERROR";
			String title = HSCResourceBundleUtil.getMessage(infoKey, defKey);

			String infoKey1 = "PROF_UPD_ERR";
			String defaultVal1 = "Profile Modification failed. \n Exception: {0}";
			String[] inserts = { e.toString() };
			String message = HSCResourceBundleUtil.getMessage("ProfileBundle", infoKey1, defaultVal1, inserts);

			ErrorPanel err = new ErrorPanel(message, title);
			err.show();
			return;
		}
	}

	/**
	* Provides the data beans of the profile.
	* 
	* @param  sysName, the host name.
	* @param  profileObj, CIM object path of the profile.
	* @param  obj, MOX object for profile object.
	* @param  smaList.
	* @return Hashtable, or null if the profile data can't be read.
	*/
	public Hashtable getDataBeans(String sysName, CIMObjectPath profileObj, MOXContainerObj obj, Vector smaList) {
		// Called by showDialog once the host name, profile path and SMA list are known.
		Hashtable profileInst = null;
		Hashtable dataBeans = new Hashtable();

		Object[] params = new Object[2];
		try {
			params[0] = sysName;
			params[1] = profileObj;
			// Any failure while fetching the profile instance returns null, which showDialog
			// reports as a profile data error.
			profileInst = (Hashtable) obj.getMOClass().invokeStaticMethod("getProfileInst", params);
		} catch(Throwable e) {
			return null;
		}

		HSCActivationProfileGeneral generalBean = new HSCActivationProfileGeneral();
		HSCActivationProfileMem memoryBean = new HSCActivationProfileMem();
		HSCActivationProfileMisc MiscellaneousBean = new HSCActivationProfileMisc();
		HSCActivationProfileProcessor processorBean = new HSCActivationProfileProcessor();
		HSCActivationProfileIO ioBean = new HSCActivationProfileIO();
		SMAConfiguration smaBean = new SMAConfiguration();

		// Each bean is loaded before the profile values are copied in, so those values take
		// precedence over what load() set.
		generalBean.load();
		memoryBean.load();
		MiscellaneousBean.load();
		processorBean.load();
		ioBean.load();
		smaBean.load();

		generalBean.setIsModified(false);
		generalBean.setProfileName((String) profileInst.get("UserDefinedName"));
		generalBean.setDescription("");
		generalBean.setLPARName((String) profileInst.get("PartitionName"));
		generalBean.setCECName("");
		generalBean.setProfileInstance((CIMInstance) profileInst.get("CimInstance"));
		dataBeans.put("GENERAL_BEAN", generalBean);

		// A ServiceAuthority of 1 means true, and any other value means false. A missing value
		// throws NullPointerException out of this method, and the same holds for BootMode, the
		// desired and minimum CPU and memory values, and the I/O vectors.
		int tmpval = ((UnsignedInt8) profileInst.get("ServiceAuthority")).intValue();
		boolean SA = false;
		if (tmpval == 1)
			SA = true;
		MiscellaneousBean.setServiceAuthority(SA);
		// Without a SFPSurveillance value the service authority setting is kept.
		boolean SFP = SA;
		try {
			// A missing SFPSurveillance raises NullPointerException, which is caught. Otherwise
			// any nonzero value means true.
			tmpval = ((UnsignedInt8) profileInst.get("SFPSurveillance")).intValue();
			SFP = true;
			if (tmpval == 0)
				SFP = false;
		} catch (NullPointerException e) {
		}
		MiscellaneousBean.setSFPSurveillance(SFP);
		tmpval = ((UnsignedInt8) profileInst.get("BootMode")).intValue();
		String bootMode = null;
		// Values 1 to 5 map to their own radio button names. Any other value falls back to the
		// same SMS mode used for 3.
		if (tmpval == 1)
			bootMode = "MiscP5NormalMode";
		else if (tmpval == 2)
			bootMode = "MiscP5DiagMode";
		else if (tmpval == 3)
			bootMode = "MiscP5SMSMode";
		else if (tmpval == 4)
			bootMode = "MiscP5OpenFirmWMode";
		else if (tmpval == 5)
			bootMode = "MiscP5DiagStoredMode";
		else
			bootMode = "MiscP5SMSMode";
		MiscellaneousBean.setBootModeGroup(bootMode);
		dataBeans.put("MIS_BEAN", MiscellaneousBean);

		processorBean.setDesiredProcessors(((UnsignedInt8) profileInst.get("DesiredCPUCount")).intValue() );
		processorBean.setRequiredProcessors(((UnsignedInt8) profileInst.get("MinimumCPUCount")).intValue() );	

		// MaximumCPUCount is optional, and the bean keeps its load() value when it is missing.
		try {
			processorBean.setMaximumProcessors(((UnsignedInt8) profileInst.get("MaximumCPUCount")).intValue() );
		} catch(NullPointerException e) { }
		dataBeans.put("PROCESS_BEAN", processorBean);

		UnsignedInt32 memMB = null;
		int memMBValue;
		int noOfGB = 0;
		int noOfMB = 0;
		memMB = ((UnsignedInt32) profileInst.get("DesiredMemoryMB"));
		memMBValue = memMB.intValue();
		// Megabytes are split into whole gigabytes and leftover megabytes. For example, 3584 gives
		// 3 GB and 512 MB.
		noOfGB = memMBValue / 1024;
		noOfMB = memMBValue - noOfGB * 1024;
		memoryBean.setDesiredMemGB(noOfGB);
		memoryBean.setDesiredMemMB(noOfMB);

		memMB = ((UnsignedInt32) profileInst.get("MinimumMemoryMB"));
		memMBValue = memMB.intValue();
		noOfGB = memMBValue / 1024;
		noOfMB = memMBValue - noOfGB * 1024;
		memoryBean.setRequiredMemGB(noOfGB);
		memoryBean.setRequiredMemMB(noOfMB);

		// MaximumMemoryMB and RMOSize share one try block, so a missing maximum also skips the
		// real-mode setting.
		try {
			memMB = ((UnsignedInt32) profileInst.get("MaximumMemoryMB"));
			memMBValue = memMB.intValue();
			noOfGB = memMBValue / 1024;
			noOfMB = memMBValue - noOfGB * 1024;
			memoryBean.setMaximumMemGB(noOfGB);
			memoryBean.setMaximumMemMB(noOfMB);

			Boolean rmoSizeBool = (Boolean) profileInst.get("RMOSize");
			memoryBean.setRealModeCheck(rmoSizeBool);		  	  
		} catch (NullPointerException e) { }
		dataBeans.put("MEMORY_BEAN", memoryBean);

		// The three vectors are parallel and indexed by the loop counter. Requirement "R" (any
		// case) goes to the required lists and "D" to the desired lists; other codes are dropped.
		Vector drawer = (Vector) profileInst.get("IODrawer");
		Vector slot = (Vector) profileInst.get("IOSlots");
		Vector reqd = (Vector) profileInst.get("IORequirement");
		Vector rDrawer = new Vector();
		Vector rSlot = new Vector();
		Vector dDrawer = new Vector();
		Vector dSlot = new Vector();
		for (int i = 0; i < drawer.size(); i++) {
			String requirement = (String) reqd.elementAt(i);
			if (requirement.equalsIgnoreCase("R")) {
				rDrawer.add( drawer.elementAt(i) );
				rSlot.add( slot.elementAt(i) );
			}
			if (requirement.equalsIgnoreCase("D")) {
				dDrawer.add( drawer.elementAt(i) );
				dSlot.add( slot.elementAt(i) );
			}
		}
	
		String drawerName,key,slotKey,slotName;
		// The drawer and slot arrays have the same length and index, and initIOTables depends on
		// that.
		ItemDescriptor[] rDrawerList = new ItemDescriptor[ rDrawer.size() ];
		ItemDescriptor[] rSlotList = new ItemDescriptor[ rDrawer.size() ];
		for (int i = 0; i < rDrawer.size(); i++) {
			drawerName = (String) rDrawer.elementAt(i);
			// The loop index keeps keys unique when a drawer repeats. Drawer "U1" at index 0 with
			// a slot printing as 5 gives "ReqDrawer0U1" and "ReqDrawer0U1Slot_5".
			key = "ReqDrawer" + i + drawerName;
			ioBean.putDrawerName(key, drawerName);
			rDrawerList[i] = new ItemDescriptor(key, drawerName);
			
			UnsignedInt8 ds = (UnsignedInt8) rSlot.elementAt(i);
			slotName = "Slot_" + ds.toString();
			slotKey = key + slotName;
			rSlotList[i] = new ItemDescriptor(slotKey, slotName);
			// Each slot first gets a TreeNodeInfo that holds only the drawer key. initIOTables
			// replaces it when the IO bean has full node data for that slot.
			TreeNodeInfo obj1 = new TreeNodeInfo(key);
			rSlotList[i].setUserObject(obj1);
		}

		ItemDescriptor[] dDrawerList = new ItemDescriptor[ dDrawer.size() ];
		ItemDescriptor[] dSlotList = new ItemDescriptor[ dDrawer.size() ];
		for (int i = 0; i < dDrawer.size(); i++) {
			drawerName = (String) dDrawer.elementAt(i);
			// Desired entries use the prefix "DesDrawer", so their keys never clash with required
			// ones for the same drawer.
			key = "DesDrawer" + i + drawerName;
			ioBean.putDrawerName(key, drawerName);
			dDrawerList[i] = new ItemDescriptor(key, drawerName);

			UnsignedInt8 ds = (UnsignedInt8) dSlot.elementAt(i);
			slotName = "Slot_" + ds.toString();
			slotKey = key + slotName;
			dSlotList[i] = new ItemDescriptor(slotKey, slotName);
			TreeNodeInfo obj1 = new TreeNodeInfo(key);
			dSlotList[i].setUserObject(obj1);
		}

		ioBean.setRequiredDrawerColumnList(rDrawerList);
		ioBean.setRequiredSlotColumnList(rSlotList);
		ioBean.setDesiredDrawerColumnList(dDrawerList);
		ioBean.setDesiredSlotColumnList(dSlotList);
		dataBeans.put("IO_BEAN", ioBean);

		// SMA values come from the profile only when an SMA list was given. The SMA bean is stored
		// either way, so the result always has six entries.
		if (smaList != null)
			NewProfileDialog.SetSMABeanValues(smaBean, smaList, true, (Short) profileInst.get("SNIConfigMode"), (Vector) profileInst.get("SNIDeviceID"), (Vector) profileInst.get("SNIWindows"));
		dataBeans.put("SMA_BEAN", smaBean);

		return dataBeans;
	}

	/**
	 * Fills in the physical locations and slot types of the drawer and slot
	 * lists of the IO bean.
	 * @param ioBean the IO data bean.
	 */
	public void initIOTables(HSCActivationProfileIO ioBean) {
	  ItemDescriptor reqDrawerDesc[] = null;
	  ItemDescriptor desiredDrawerDesc[] = null;
	  ItemDescriptor reqSlotDesc[] = null;
	  ItemDescriptor desiredSlotDesc[] = null;
	  Vector rSlotType = new Vector(0);
	  ItemDescriptor RSlotTypeDesc[] = null;
	  ItemDescriptor DSlotTypeDesc[] = null;
	  Vector dSlotType = new Vector(0);

	  // The drawer and slot arrays read here are parallel, as built in getDataBeans, so index i of
	  // each refers to the same I/O entry.
	  reqDrawerDesc = ioBean.getRequiredDrawerColumnList();
	  desiredDrawerDesc = ioBean.getDesiredDrawerColumnList();
	  reqSlotDesc = ioBean.getRequiredSlotColumnList();
	  desiredSlotDesc = ioBean.getDesiredSlotColumnList();
	  //Required drawers and slots

	  for (int i = 0; i < reqSlotDesc.length; i++) {
		// If node data is found, the slot title gets "/" plus the slot's physical location, so
		// "Slot_5" becomes "Slot_5/" followed by that location. The drawer title is replaced by
		// the drawer's physical location.
		TreeNodeInfo obj = ioBean.gettreeNodeInfo(reqDrawerDesc[i].getName(), reqSlotDesc[i].getName());
		if (obj != null) {
		  reqSlotDesc[i].setUserObject(obj);
		  reqSlotDesc[i].setTitle(reqSlotDesc[i].getTitle() + "/" + obj.getPhysicalLocation());
		  reqDrawerDesc[i].setTitle(obj.getDrawerPhysicalLocation());
		  // A slot type entry is added only when node data is found, so the slot type lists can be
		  // shorter than the slot lists.
		  String key = reqDrawerDesc[i].getName() + reqSlotDesc[i].getName() + obj.getSlotType();
		  rSlotType.addElement(new ItemDescriptor(key, obj.getSlotType()));
		}
	  }
	  // The collected slot types are copied into an array sized to the number actually found.
	  RSlotTypeDesc = new ItemDescriptor[rSlotType.size()];
	  rSlotType.copyInto(RSlotTypeDesc);

	  //Desired drawers and slots
	  for (int i = 0; i < desiredSlotDesc.length; i++) {
		TreeNodeInfo obj = ioBean.gettreeNodeInfo(desiredDrawerDesc[i].getName(), desiredSlotDesc[i].getName());
		if (obj != null) {
		  desiredSlotDesc[i].setUserObject(obj);
		  desiredSlotDesc[i].setTitle(desiredSlotDesc[i].getTitle() + "/" + obj.getPhysicalLocation());
		  desiredDrawerDesc[i].setTitle(obj.getDrawerPhysicalLocation());
		  String key = desiredDrawerDesc[i].getName() + desiredSlotDesc[i].getName() + obj.getSlotType();
		  dSlotType.addElement(new ItemDescriptor(key, obj.getSlotType()));
		}
	  }
	  DSlotTypeDesc = new ItemDescriptor[dSlotType.size()];
	  dSlotType.copyInto(DSlotTypeDesc);

	  // The updated arrays are stored back in the bean together with the new slot type lists.
	  ioBean.setRequiredSlotColumnList(reqSlotDesc);
	  ioBean.setRequiredDrawerColumnList(reqDrawerDesc);
	  ioBean.setDesiredSlotColumnList(desiredSlotDesc);
	  ioBean.setDesiredDrawerColumnList(desiredDrawerDesc);
	  ioBean.setRSlotTypeColumnList(RSlotTypeDesc);
	  ioBean.setDSlotTypeColumnList(DSlotTypeDesc);
	}

	/**
	* Errors in MOX events are ignored.
	* 
	* @param  event, MOX event.
	*/
	public void errorInEvent(MOEvent event) {
	}

	/**
	* Disables the OK button and offers to close the panel when the profile is deleted.
	* 
	* @param  event, MOX event.
	*/
	public void moEventOccurred(MOEvent event) {
		// Only events whose source key equals the profile's key are handled; events for other
		// objects of the class are ignored.
		if (((MOXReference) event.getSource()).getKey().equals(_obj.getKey())) {

		// local copy of the pm object
		final PanelManager ppm = _pm;
		// Three conditions must hold: the event is a deletion ("ODE"), setup is complete, and no
		// deletion has been handled yet. The OK button is disabled at once, and the close prompt
		// is queued on the Swing event thread.
		if ( (event.getCondition().equals("ODE") == true )&& (disposePanel == false) && (delEventOccurred == false)) {
			ppm.setEnabled("ActivationProfileOK",false);
			SwingUtilities.invokeLater(new Runnable()
			{ 
				public void run()
				{  
					ClosePanelDialog.showDialog("Warning", "The profile has been deleted. Would you like to close the property panel?", ppm);
				}
			});
			delEventOccurred = true;
		}
	  }
	}

	/**
	* Disables the OK button and offers to close the panel when the profile is deleted.
	* 
	* @param  events, MOX events.
	*/
	public void moEventsOccurred(Vector events) {
		// A null or empty batch is ignored.
		if ( (events == null) || (events.isEmpty()) )
			return;
		Enumeration eventEnum = events.elements();
		while (eventEnum.hasMoreElements()) {
			// local copy of the pm object
			final PanelManager ppm = _pm;
			MOEvent event = (MOEvent) eventEnum.nextElement();
			// The same checks as in moEventOccurred apply to each event in turn.
			if ( (((MOXReference) event.getSource()).getKey().equals(_obj.getKey())) && (event.getCondition().equals("ODE") == true ) && (disposePanel == false) && (delEventOccurred == false)) {
				ppm.setEnabled("ActivationProfileOK",false);
				SwingUtilities.invokeLater(new Runnable()
				{ 
					public void run()
					{  
						ClosePanelDialog.showDialog("Warning", "The profile has been deleted. Would you like to close the property panel?", ppm);
					}
				});
				delEventOccurred = true;
				// The loop stops at the first matching event, so a batch never queues more than
				// one prompt.
				break;
			}
		}
	}

}//end of ModifyProfileDialog
