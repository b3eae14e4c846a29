/*
 * Saves a partition activation profile, and for new profiles a new partition, from the beans of a
 * profile panel or wizard when the user confirms. actionPerformed first applies the panel's
 * changes and gathers its data beans. In panel mode it checks the required adapters for a network
 * type and the partition's state and mode. It then either shows a confirmation dialog that names a
 * listener class or calls doAction directly. doAction works on its own thread: it validates the
 * general, memory, processor, IO, misc and SMA beans, fills one Hashtable, and invokes static
 * methods on a managed object class to create a partition for DEF, then create or update the
 * profile, deleting the new partition again if that fails. Both methods depend on the manager the
 * handler was built with, which is held in _wm or _pm and selected by isWizardMgr.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.ConfirmationDialog;
import com.ibm.hsc.common.util.ErrorPanel;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.HscConstants;
import com.ibm.hsc.common.util.HscUtil;
import com.ibm.hsc.websm.cec.CECInfo;
import com.ibm.hsc.websm.profile.ModifyProfileDialog;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.EventHandler;
import com.ibm.ui.framework.swing.IllegalUserDataException;
import com.ibm.ui.framework.swing.ItemDescriptor;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.ui.framework.swing.WizardManager;
import com.ibm.websm.bridge.WSessionMgr;
import com.ibm.websm.bundles.CommonBundle;
import com.ibm.websm.console.WConsole;
import com.ibm.websm.console.WWorkingDialog;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.diagnostics.InfoLog;
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.etc.StringVector;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOEventListener;
import com.ibm.websm.mobject.MOXContainerObj;
import com.ibm.websm.mobject.WMOClassListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;

import org.snia.wbem.cim.CIMObjectPath;

/**
 * This class will intercept the events (currently only one though) passed from the
 * control 'Create' pushbutton. For the click event it will create or modify the
 * profile with the supplied values.
 */
public class HSCActivationProfileHandler extends EventHandler implements ActionListener
{
	
	/**
	 * Set only by the WizardManager constructor; it stays null when the handler was built for a
	 * panel.
	 */
	private WizardManager _wm = null;
	/**
	 * Set only by the PanelManager constructor; it stays null when the handler was built for a
	 * wizard.
	 */
	private PanelManager _pm = null;
	private Hashtable infoHash = null;
	private MOXContainerObj moxObj = null;
	private String actionPerformed = null;
	boolean	isModified = false;	
	String profileName = null;	
	String actionName = "Creation";	
	/**
	 * Filled with the panel's data beans when actionPerformed runs in panel mode; wizard mode
	 * never assigns it.
	 */
	public DataBean[] profileBeans;
	/**
	 * Copies of _wm and _pm taken in actionPerformed and handed to doAction; exactly one of the
	 * pair is non-null, depending on which constructor ran.
	 */
	public WizardManager profWM = null;
	public PanelManager profPM = null;
	/**
	 * Fixed by the constructor; it decides whether applyChanges, getDataBeans and dispose go to
	 * the wizard or to the panel.
	 */
	public boolean isWizardMgr = false;	

	
	
	/**
	 * Creates a new instance
	 *
	 @param wm WizardManager instance
	 */
	public HSCActivationProfileHandler(WizardManager wm)
	{
		// The base handler is bound to the wizard's delegate panel named PANEL1, the same panel
		// whose data beans actionPerformed reads later.
		super((PanelManager)wm.getDelegateManager("PANEL1"));
		_wm = wm;
		infoHash = new Hashtable();
		isWizardMgr = true;		
		if(IDebug.enabled)
			IDebug.println(" inside of the wm..");
	}

	/**
	 * Creates a new instance
	 *
	 @param manager PanelManager instance
	 */
	public HSCActivationProfileHandler(PanelManager manager)
	{
		super(manager);
		_pm = manager;
		infoHash = new Hashtable();
		isWizardMgr = false;
	}

	
	/**
	 * Processes a Create event.
	 * <p>
	 @param event The action event
	 */
	public void actionPerformed(ActionEvent event)
	{
		// Pushes the current field values into the data beans before anything is read from them;
		// if a bean rejects a value, its message is shown as a warning and nothing is saved.
		try
		{
			if(isWizardMgr)
				_wm.applyChanges();
			else
				_pm.applyChanges();
		}
		catch (Throwable e)
		{
			// The exception's own message becomes the panel text, so the bean's validation message
			// is what the user sees.
			new ErrorPanel(e.getMessage(),HSCResourceBundleUtil.getMessage(
					"ProfileBundle","PROF_CRE_WARNING","Profile Creation Warning")).show(); 						
			return;
		}

		DataBean		dbs[] = null;
		if(IDebug.enabled)
			IDebug.println(" the isWizardMgr is ..."+isWizardMgr);		
		// In wizard mode the beans come from the PANEL1 delegate, which is the panel the base
		// handler was constructed on.
		if(isWizardMgr)
			dbs = ((PanelManager)_wm.getDelegateManager("PANEL1")).getDataBeans();
		else
			dbs = _pm.getDataBeans();		
		
		DataBean		geninfodb = null;
		boolean 		isIOempty = false; 
		// Starts true and is cleared as soon as a required adapter matches a network class; while
		// it is true, the user must confirm before the save goes ahead.
		boolean 		netConfirm = true;
		String			tempAction = null;		
		profWM = _wm;
		profPM = _pm;
		if(dbs != null)
		{			
			// The network scan, the partition state check and the confirmation dialog happen only
			// in panel mode; wizard mode goes straight to doAction further down.
			if(!isWizardMgr)
			{
				profileBeans = dbs;
				// First determine network status here
				for (int i = 0; i < dbs.length; i++)
				{
					DataBean db = dbs[i];

					if (db instanceof HSCActivationProfileIO)
					{

						geninfodb = db;
						
						// Read before the slot loop so the warning text can be chosen later even
						// when the loop finds nothing to scan.
						isIOempty = ((HSCActivationProfileIO)db).isEmpty();
						String indent = "";								
						// The slot and drawer lists are read in parallel: entry j of each
						// describes the same required adapter, so the drawer list must be at least
						// as long as the slot list.
						ItemDescriptor reqslot[] = ((HSCActivationProfileIO)db).getRequiredSlotColumnList();		
						ItemDescriptor reqdrawer[] = ((HSCActivationProfileIO)db).getRequiredDrawerColumnList();								
						for (int j=0; j<reqslot.length; j++)
						{
							String slot = reqslot[j].getName();
							String drawer = reqdrawer[j].getName();
							TreeNodeInfo tn = ((HSCActivationProfileIO)db).gettreeNodeInfo(drawer, slot);
							if(IDebug.enabled)
								IDebug.println(" the slot and drawer is .. "+slot+" "+drawer);
							// Adapters are recognised by a description prefix made of the
							// localized Class Code label, a space-colon-space separator and the
							// constant for one network class.
							String tnDescription = tn.getDescription();
																
							// The prefix is rebuilt for each class: token ring, Ethernet, FDDI,
							// ATM and ISDN are tried in that order against the same description.
							String CLASSCODE = HSCResourceBundleUtil.getMessage(
									"ProfileBundle", "CLASS_CODE",
									"Class Code") + " : ";
							CLASSCODE = CLASSCODE + HscConstants.TOKEN_RING;
							if (tnDescription.startsWith(CLASSCODE)) 
							{
								// One network adapter is enough, so the break ends the slot loop
								// for this bean; the outer bean loop still continues.
								netConfirm = false;
								break;								
							}
							CLASSCODE =  HSCResourceBundleUtil.getMessage(
									"ProfileBundle", "CLASS_CODE",
									"Class Code") + " : ";
							CLASSCODE = CLASSCODE + HscConstants.ETHERNET_CONT;
							if (tnDescription.startsWith(CLASSCODE)) 
							{
								netConfirm = false;
								break;								
							}

							CLASSCODE =  HSCResourceBundleUtil.getMessage(
									"ProfileBundle", "CLASS_CODE",
									"Class Code") + " : ";
							CLASSCODE = CLASSCODE + HscConstants.FDDI_CONT;
							if (tnDescription.startsWith(CLASSCODE)) 
							{
								netConfirm = false;
								break;								
							}

							CLASSCODE =  HSCResourceBundleUtil.getMessage(
									"ProfileBundle", "CLASS_CODE",
									"Class Code") + " : ";
							CLASSCODE = CLASSCODE + HscConstants.ATM_CONT;
							if (tnDescription.startsWith(CLASSCODE)) 
							{
								netConfirm = false;
								break;								
							}

							CLASSCODE =  HSCResourceBundleUtil.getMessage(
									"ProfileBundle", "CLASS_CODE",
									"Class Code") + " : ";
							CLASSCODE = CLASSCODE + HscConstants.ISDN_CONT;
							if (tnDescription.startsWith(CLASSCODE)) 
							{
								netConfirm = false;
								break;								
							}
						}
					}
					// The general bean supplies the action type: DEF creates a new profile and SET
					// modifies an existing one, and the checks below differ by it.
					if(db instanceof HSCActivationProfileGeneral)
					{
						HSCActivationProfileGeneral dat =
												 	 (HSCActivationProfileGeneral)db;
						tempAction = dat.getActionType();							

						if(tempAction.equalsIgnoreCase("SET"))
						{	
							MOXContainerObj partitionObj = null;								  
							// Climbs three parent_child levels from the bean's first managed
							// object, taking the first parent each time, to reach the object whose
							// state and mode are read.
							MOXContainerObj lparObj = (MOXContainerObj) dat.getMOXContainerObjs().elementAt(0);
							partitionObj = (MOXContainerObj)lparObj.getParents("parent_child").elementAt(0);
							lparObj = (MOXContainerObj)partitionObj.getParents("parent_child").elementAt(0);
							MOXContainerObj lpar = (MOXContainerObj)lparObj.getParents("parent_child").elementAt(0); 
	
							Integer tempState =
								(Integer)lpar.getPropertyValue("state_PROP");							
	
							Integer temp = 
								(Integer)lpar.getPropertyValue("mode_PROP");
	
							int state = tempState.intValue();
							int mode = temp.intValue();								
	
							// state 3 or 6, or mode 0: no further processing
							if ((state == 3)	|| 
								 (state == 6) || 
								 (mode == 0) )
							{
								// With state 3 or 6, or mode 0, the handler stops here without a
								// message and without saving; the values applied to the beans
								// above stay applied.
								return; 
							}
						}
					}
				}
			
				// Reached only after every bean has been scanned; tempAction holds the action type
				// read from the general bean.
				if(netConfirm)
				{
					// This local shadows the field of the same name and is used only in the
					// default warning text.
					String	actionName = "Creation";									
	
					if (tempAction.equalsIgnoreCase("SET"))
						actionName = "Modification";
	
					String message = "";
					String temp2 =  "";
	
					// An empty IO selection takes precedence: its warning replaces the network
					// warning.
					if(isIOempty)
					{
						message = HSCResourceBundleUtil.getMessage(
						"ProfileBundle", "NO_IO_DRAWER",
						"There are no I/O adapters selected for this profile. A partition "
						+"activated with this profile may go into an error state\n\n"
						+"Do you wish to continue?") ;						
					}
					else
					{
						// The default text embeds actionName, so it reads Creation for DEF and
						// Modification for SET.
						message = HSCResourceBundleUtil.getMessage(
						"ProfileBundle", "NO_NET",
						" No Network device is selected in the profile " + actionName + " .\n"+
						"Without a LAN connection between the server and the Hardware " + 
						"System Console "+
						"the serviceability will lack. If you wish to continue please " + 
						"click Yes else " +
						" click No and add a LAN style adapter ");
					}
	
					// These four values are passed to the listener class named below: the bean
					// array twice, the wizard flag and the panel manager.
					Object[] parameters = new Object[4];
					String msgTitle = "Profile Creation Warning !";
					String yesStr = HSCResourceBundleUtil.getMessage(
						"HSCCommonBundle", "YES");
					String noStr = HSCResourceBundleUtil.getMessage(
						"HSCCommonBundle", "NO");
					// geninfodb is the IO bean found during the scan, and the dialog is given that
					// bean's managed objects.
					Vector moxContainerObjs = 
						((HSCActivationProfileIO)geninfodb).getMOXContainerObjs();
					parameters[0] = dbs;
					parameters[1] = dbs;
					parameters[2] = new Boolean(isWizardMgr);
					parameters[3] = profPM;
					try
					{
						// The listener is named by a fully qualified class-name string, so moving
						// or renaming that class means updating this literal. Nothing further runs
						// in this handler once the dialog has been shown.
						ConfirmationDialog.showDialog(moxContainerObjs, message, msgTitle,
							yesStr, noStr, 
							"com.ibm.hsc.auiml.databeans.profile.CreateLparCommitListener",
							parameters, null, null);
					    return;
					}
					catch(Throwable e)
					{
						e.printStackTrace();
						// A failure to show the dialog is printed and becomes
						// IllegalUserDataException, which propagates out of actionPerformed.
						throw new IllegalUserDataException();
					}
				}
				else
				{
					// A network adapter is present, so no confirmation is needed and the save
					// starts right away.
					HSCActivationProfileHandler.doAction(dbs, isWizardMgr, profWM, profPM);							
				}
			}
			else
			{
				// In wizard mode doAction throws IllegalUserDataException after starting its
				// thread, and that exception leaves actionPerformed too.
				HSCActivationProfileHandler.doAction(dbs, isWizardMgr, profWM, profPM);													
			}
			
		}		
	}
	
	/**
	 * Creates or modifies the profile from the supplied DataBeans. 
     * <p>
	 * The DataBeans present are :
	 *
     *	- The General 		(HSCActivationProfileGeneral) to obtain Action Name, 
     *						Action Type (DEF or SET).
     *
     *	- The Memory 		(HSCActivationProfileMem) to obtain maximum, minimum and  
     *						desired memory values.
     * 
     *	- The Processor 	(HSCActivationProfileProcessor) to obtain maximum, minimum and  
     *						desired number of processors.
     * 
     *	- The IO Adapter	(HSCActivationProfileIO) to obtain required and desired  
     *						adapter (slot:drawer) details.
     * 
     *	- The MISC 			(HSCActivationProfileMisc) to obtain service authority,
     *						boot mode and SFP surveillance.
     *                       
     *	- The SMA           SMAConfiguration to obtain the list of device IDs and 
	 *						window numbers for the supplied device IDs.
     * 
	 *
	 @param dbs The array of DataBeans
	 @param isWizardMgr A boolean flags which represents an instance of a WizardManager
	 @param fwm The WizardManager
	 @param fpm The PanelManager
	 */
	public static void doAction(final DataBean[] dbs, final boolean isWizardMgr, 
		final WizardManager fwm, final PanelManager fpm)
	{
		// The validation and server calls all run on a new thread, so this method returns, or
		// throws in wizard mode, before the work is done. Every early return inside run switches
		// the console's working state off again.
		Thread th = new Thread(
			new Runnable() 
			{
				public void run()
				{			

					// These locals shadow the instance fields of the same names; the method is
					// static and works only from its arguments.
					boolean isModified = false;					
					String profileName = null;
					String tempProfileName = null;
					String tempAction = null;
					String actionName = "Creation";
					String partitionName = null;
					String lparName = null;
					MOXContainerObj partitionObj = null;					
					Hashtable dataHash = new Hashtable();				
					MOXContainerObj partitionProfileObj = null;
					DataBean[] profileBeans = dbs;
					if (profileBeans != null)
					{
						// Set before the bean loop; each early return below pairs this with
						// setWorking(false).
						WConsole.getConsole().getCurrentWindow().setWorking(true);
						boolean isLPAR = true;
						// Mode 0 is the default and stays unless an SMAConfiguration bean replaces
						// it with 1 or 2.
						dataHash.put("SNIConfigMode",new Short((short)0));
	
						// Beans are handled in array order, and the result depends on it: the
						// memory, processor and misc blocks read tempAction and isLPAR, which only
						// the general bean sets.
						for (int i=0; i<(profileBeans.length); i++)
						{
							DataBean dbi = profileBeans[i];

							if (dbi instanceof HSCActivationProfileGeneral)
							{
								partitionProfileObj =
									(MOXContainerObj)((HSCActivationProfileGeneral)dbi).getMOXContainerObjs().elementAt(0);
								
								isLPAR = ((HSCActivationProfileGeneral)dbi).isLPAR();
	
								tempAction = ((HSCActivationProfileGeneral)dbi).getActionType();
								dataHash.put("ActionType",tempAction);
	
								// With a class listener present, the dialog's ODE event listener
								// is removed from the profile's class before the dialog is flagged
								// for disposal; without one only the flag is set. In both cases
								// the event listener must be a ModifyProfileDialog, because it is
								// cast to that type.
								WMOClassListener moClassListener = 
									((HSCActivationProfileGeneral)dbi).getMOClassListener();									
								
								if(moClassListener != null )
								{
									StringVector eventTypes = new StringVector();
									eventTypes.add("ODE");
									MOEventListener eventListener = 
												 ((HSCActivationProfileGeneral)dbi).getMOEventListener();									
									moClassListener.removeMOEventListener(eventListener, 
																		  partitionProfileObj.getMOClass(),
																		  eventTypes );
									((ModifyProfileDialog)eventListener).disposePanel = true;
								}
								else
								{
									MOEventListener eventListener = 
												 ((HSCActivationProfileGeneral)dbi).getMOEventListener();																			
									if(eventListener != null)													
									{
										((ModifyProfileDialog)eventListener).disposePanel = true;
									}
								}
								// For DEF the name is taken from the decoded key at the position
								// of Name in CECInfo.KEY_LIST and kept for the CreatePartition
								// call; for SET the key's first element goes straight into
								// dataHash as PartitionName.
								if ( tempAction.equalsIgnoreCase ("DEF"))
								{
									partitionName = (String)HscUtil.decodeKey(
										partitionProfileObj.getKey()).elementAt(CECInfo.KEY_LIST.indexOf("Name"));
								}
								else
								{
									dataHash.put("PartitionName",
										(String)HscUtil.decodeKey(
										partitionProfileObj.getKey()).elementAt(0));
								}
								lparName = ((HSCActivationProfileGeneral)dbi).getLPARName();
								tempProfileName = ((HSCActivationProfileGeneral)dbi).getProfileName();															
								// Surrounding blanks are dropped, so a name made only of spaces
								// counts as empty, and the trimmed form is the one stored and
								// compared.
								String str = tempProfileName.trim();
								profileName = str;
								// An empty name puts the object's own name back into the bean,
								// clears its modified flag and stops with an error.
								if(str.equalsIgnoreCase(""))
								{
									((HSCActivationProfileGeneral)dbi).setProfileName(partitionProfileObj.getName());
									((HSCActivationProfileGeneral)dbi).setIsModified(false);
									new ErrorPanel(HSCResourceBundleUtil.getMessage(
									"ProfileBundle", "NAME_EMPTY_ERR",
									"Profile Creation Warning! \n Profile Name can not be empty. " +
									"\n Please enter a valid name for the profile"),
									HSCResourceBundleUtil.getMessage(
									"ProfileBundle","PROF_CRE_WARNING",
									"Profile Creation Warning")).show(); 
									WConsole.getConsole().getCurrentWindow().setWorking(false);			
									return;
								}
								// Length is measured after trimming, and names of up to 31
								// characters pass.
								if(str.length() > 31)
								{
									((HSCActivationProfileGeneral)dbi).setProfileName(partitionProfileObj.getName());
									((HSCActivationProfileGeneral)dbi).setIsModified(false);									
									new ErrorPanel(HSCResourceBundleUtil.getMessage(
									"ProfileBundle", "MAX_PROFILE_NAME_MSG",
									"Profile Name can not exceed 31 characters\nPlease enter a valid " + 
									"name for the profile."),
									HSCResourceBundleUtil.getMessage(
									"ProfileBundle","PROF_CRE_WARNING",
									"Profile Creation Warning")).show(); 
									WConsole.getConsole().getCurrentWindow().setWorking(false);								
									return;
								}
								// The duplicate check compares the new name with the names of
								// sibling profiles.
								boolean alreadyExists = false;
								Vector vProfiles = null;
								// For SET the siblings are the children of the profile's parent
								// partition; for DEF the children of the selected object itself
								// are searched.
								if (tempAction.equalsIgnoreCase ("SET"))
								{
									// get partition object
        							MOXContainerObj parentPartitionObj = (MOXContainerObj)partitionProfileObj.getParents("parent_child").elementAt(0);
									vProfiles = parentPartitionObj.getChildren("parent_child");

									// activeProfileChanged is true only when the edited profile is
									// the one currently activated on its partition, and in that
									// case the partition object is passed along as well.
									String activeprofile = (String)parentPartitionObj.getPropertyValue("activatedProfile_PROP");

									if (IDebug.enabled)
										System.out.print("The active partition profile is ");
									
									if (activeprofile.equals("") ||
										!activeprofile.equals(partitionProfileObj.getName()))
									{
										if (IDebug.enabled)
											System.out.println(activeprofile+"\n");
										dataHash.put("activeProfileChanged",new Boolean(false));
									}
									else
									{
										if (IDebug.enabled)
											System.out.println("this one.\n");
										dataHash.put("activeProfileChanged",new Boolean(true));
										dataHash.put("partitionObj",parentPartitionObj);									
									}
								}
								else
								{
									vProfiles = partitionProfileObj.getChildren("parent_child");
									dataHash.put("activeProfileChanged",new Boolean(false));									
								}								
								int count=0;
								if(vProfiles != null)
								{							
									for(int vpcount = 0; vpcount < vProfiles.size(); vpcount++)
									{
										// Names are compared case-sensitively. For DEF any match
										// is a duplicate; for SET a match counts only when the
										// general bean reports a change, so an unmodified general
										// bean never triggers the duplicate error.
										if(profileName.equals(((MOXContainerObj)
															   vProfiles.elementAt(vpcount)).getName()))
										{
											if (tempAction.equalsIgnoreCase ("SET"))
											{
												if(((HSCActivationProfileGeneral)dbi).getIsModified())   
													//for SET make sure that the profile should be modified
												{
													alreadyExists = true;
													break;
												}
											}
											else
											{
												alreadyExists = true;
												break;
											}
										} 
									}
								}
																																											
								if(alreadyExists)
								{
									new ErrorPanel(HSCResourceBundleUtil.getMessage(
										"ProfileBundle", "PROF_DUPE",
										"Profile Creation Warning! \n A Profile with this Name" + 
										" already exists. \n " +
										"Please enter a new  name for the profile and try again."),
										HSCResourceBundleUtil.getMessage(
										"ProfileBundle","PROF_CRE_WARNING",
										"Profile Creation Warning")).show(); 
									WConsole.getConsole().getCurrentWindow().setWorking(false);								
									return;
								}
								else
								{
									dataHash.put("UserDefinedName",profileName);
								}
	
								// isModified becomes true as soon as any bean reports a change;
								// later beans are only asked while it is still false.
								if (!isModified)
								{
									isModified = 
										((HSCActivationProfileGeneral)dbi).getIsModified();
								}
	
								// Only SET sends the existing profile's CIM path and instance,
								// plus the default-profile flag when the property holds one.
								if (tempAction.equalsIgnoreCase("SET"))
								{
									dataHash.put("ProfilePath",(CIMObjectPath)partitionProfileObj.getPropertyValue("cimObjectPath_PROP"));
									dataHash.put("CimInstance",((HSCActivationProfileGeneral)dbi).getProfileInstance());
									Boolean isDefault = (Boolean)partitionProfileObj.getPropertyValue("isDefaultProfile_PROP");									
									if(isDefault != null)
										dataHash.put("ISDEF",isDefault);
								}
							}

							// This runs for every bean, not only the general one. Because the
							// memory block below requires isLPAR, these fixed values are the final
							// memory settings for a non-LPAR profile.
							if(!isLPAR)
							{
								// Non-LPAR profiles get fixed default memory values.
								dataHash.put("MinimumMemoryMB",new Integer(0));
								dataHash.put("MaximumMemoryMB",new Integer(4096));
								dataHash.put("DesiredMemoryMB",new Integer(256));							
							}
							
							if (dbi instanceof HSCActivationProfileMem && isLPAR)
							{
								String ordinals[] = new String[1];
								// Each amount is converted to MB as GB times 1024 plus MB; for
								// example 2 GB and 512 MB gives 2560.
								int desiredMB = ((HSCActivationProfileMem)dbi).getDesiredMemGB()
											* 1024 + ((HSCActivationProfileMem)dbi).getDesiredMemMB();
								int requiredMB = ((HSCActivationProfileMem)dbi).getRequiredMemGB()
											* 1024 + ((HSCActivationProfileMem)dbi).getRequiredMemMB();
								int maximumMB = ((HSCActivationProfileMem)dbi).getMaximumMemGB()
											* 1024 + ((HSCActivationProfileMem)dbi).getMaximumMemMB();
								String tmpstr;

								// The total CEC memory arrives as a string; if it is null or not
								// numeric, the exceptions are swallowed and the maximum check is
								// skipped.
								tmpstr = ((HSCActivationProfileMem)dbi).getTotalCECMemory();

								try
								{
									// Only SET rejects a maximum above the total memory; DEF is
									// allowed to exceed it here.
									if(maximumMB > Integer.parseInt(tmpstr)	&&
									   tempAction.equalsIgnoreCase ("SET"))
									{
										new ErrorPanel(HSCResourceBundleUtil.getMessage(
										"ProfileBundle", "MAX_MEM_ERR",
										"Profile Creation Warning! \n Maximum amount of Memory selected must be less than or equal to Total Memory.  \n" +
										"Please make Maximum amount of memory less than  or equal to available Total Memory. Please change memory settings. "),
										HSCResourceBundleUtil.getMessage(
										"ProfileBundle","PROF_CRE_WARNING",
										"Profile Creation Warning")).show(); 
										WConsole.getConsole().getCurrentWindow().setWorking(false);								
										return;
									}
								}
								catch (NullPointerException npe)
								{
								}
								catch(NumberFormatException ne)
								{
								}

								
								// SET reports a minimum above the desired amount as an error; DEF
								// lowers the minimum instead, so min 1024 with desired 512 becomes
								// min 512.
								if(requiredMB > desiredMB)
								{
									if(tempAction.equalsIgnoreCase ("SET"))
									{
										new ErrorPanel(HSCResourceBundleUtil.getMessage(
										"ProfileBundle", "MIN_MEM_ERR",
										"Profile Creation Warning! \n Minimum amount of Memory selected must be less than or equal to Desired  amount of Memory.  \n" +
										"Please make Mimimum amount of memory less than  or equal to Desired amount of Memory. Please change memory settings. "),
										HSCResourceBundleUtil.getMessage(
										"ProfileBundle","PROF_CRE_WARNING",
										"Profile Creation Warning")).show(); 
										WConsole.getConsole().getCurrentWindow().setWorking(false);								
										return;
									}
									else requiredMB = desiredMB;
								}
								// Same pattern for the maximum: DEF raises it to the desired
								// amount, so desired 2048 with max 1024 gives max 2048.
								if(desiredMB > maximumMB)
								{
									if(tempAction.equalsIgnoreCase ("SET"))
									{
										new ErrorPanel(HSCResourceBundleUtil.getMessage(
										"ProfileBundle", "MAX_MEM_ERR_SET",
										"The desired amount of memory must be less than or equal to the maximum amount."),
										HSCResourceBundleUtil.getMessage(
										"ProfileBundle","PROF_CRE_WARNING",
										"Profile Creation Warning")).show(); 
										WConsole.getConsole().getCurrentWindow().setWorking(false);								
										return;
									}
									else maximumMB = desiredMB;
								}


								//Setup the message
								String maxMemMessage1 = HSCResourceBundleUtil.getMessage(
								"ProfileBundle", "MAX_MEM_RMO_CHECK1");

					
								//Begin the real mode offset checks
								if (IDebug.enabled)
								{
									System.out.println("Starting the real mode checks");
									System.err.println("The min value is : " + requiredMB);
									System.err.println("The des value is : " + desiredMB);
									System.err.println("The max value is : " + maximumMB);
									System.err.println("The real mode value is :" + ((HSCActivationProfileMem)dbi).isRealModeCheck());
								}

					
								//If they have chosen a real mode offset value
								dataHash.put("RMOSize", new Boolean(((HSCActivationProfileMem)dbi).isRealModeCheck()));                    							
								// Without the real mode option, the maximum selects a range that
								// minimum and desired must fall within: up to 4096 needs 256 to
								// 4096, up to 16384 needs 1024 to 16384, and up to 262144 needs
								// 16384 to 262144. A maximum above 262144 skips these checks.
								if(((HSCActivationProfileMem)dbi).isRealModeCheck() == false)
								{
									if(maximumMB <= 4096)
									{
										// For DEF an out-of-range minimum sets minimum, desired
										// and maximum all to 1024; for example max 4096 with min
										// 128 yields 1024 for each.
										if(requiredMB < 256 || requiredMB > 4096)
										{
											System.out.println("In the 4gb min check if");
											if(tempAction.equalsIgnoreCase ("SET") )
											{
												new ErrorPanel(HSCResourceBundleUtil.getMessage(
												"ProfileBundle", "MEMORY_BOUNDRY_CHECK",
												"The Maximum, Minimum and Desired memory values should all be " +
												"within only one of the following ranges :\n 256MB to 4GB \n " + 
												"1GB to 16GB \n 16GB to 256GB \n 256GB to 4TB\n" + 
												" Please change the memory settings."),
												 HSCResourceBundleUtil.getMessage(
												 "ProfileBundle","PROF_CRE_WARNING",
												 "Profile Creation Warning")).show(); 
												WConsole.getConsole().getCurrentWindow().setWorking(false);								
												return;
											}
											else
											{
												requiredMB = 1024;
												desiredMB = 1024;
												maximumMB = 1024;
											}
										}
										// Checked after the minimum, so after a DEF reset above
										// the desired value is 1024, which is inside this range.
										if(desiredMB < 256 || desiredMB > 4096)
										{
											System.out.println("In the 4gb des check if");
											if(tempAction.equalsIgnoreCase ("SET"))
											{
												new ErrorPanel(HSCResourceBundleUtil.getMessage(
												"ProfileBundle", "MEMORY_BOUNDRY_CHECK",
												"The Maximum, Minimum and Desired memory values should all be " +
												"within only one of the following ranges :\n 256MB to 4GB \n " +
												"1GB to 16GB \n 16GB to 256GB \n 256GB to 4TB\n" +
												" Please change the memory settings."),
												HSCResourceBundleUtil.getMessage(
												"ProfileBundle","PROF_CRE_WARNING",
												"Profile Creation Warning")).show(); 
												WConsole.getConsole().getCurrentWindow().setWorking(false);								
												return;
											}
											else
											{
												requiredMB = 1024;
												desiredMB = 1024;
												maximumMB = 1024;
											}
										}							
									}
									else if(maximumMB <= 16384)
									{
										// Example: max 8192 with min 512 fails the 1024 lower
										// bound; SET reports it and DEF sets all three to 1024.
										if(requiredMB < 1024 || requiredMB > 16384)
										{
											System.out.println("In the 16gb min check if");
											if(tempAction.equalsIgnoreCase ("SET"))
											{											
												new ErrorPanel(HSCResourceBundleUtil.getMessage(
												"ProfileBundle", "MEMORY_BOUNDRY_CHECK",
												"The Maximum, Minimum and Desired memory values should all be" +
												" within only one of the following ranges :\n 256MB to 4GB" +
												" \n 1GB to 16GB \n 16GB to 256GB \n 256GB to 4TB\n Please" + 
												" change the memory settings."),
												HSCResourceBundleUtil.getMessage(
												"ProfileBundle","PROF_CRE_WARNING",
												"Profile Creation Warning")).show(); 
												WConsole.getConsole().getCurrentWindow().setWorking(false);								
												return;
											}
											else
											{
												requiredMB = 1024;
												desiredMB = 1024;
												maximumMB = 1024;
											}								
										}
										if(desiredMB < 1024 || desiredMB > 16384)
										{
											System.out.println("In the 16gb des check if");
											if(tempAction.equalsIgnoreCase ("SET"))
											{											
												new ErrorPanel(HSCResourceBundleUtil.getMessage(
												"ProfileBundle", "MEMORY_BOUNDRY_CHECK",
												"The Maximum, Minimum and Desired memory values should all " +
												"be within only one of the following ranges :\n 256MB to 4GB" + 
												" \n 1GB to 16GB \n 16GB to 256GB \n 256GB to 4TB\n " +
												"Please change the memory settings."),
												HSCResourceBundleUtil.getMessage(
												"ProfileBundle","PROF_CRE_WARNING",
												"Profile Creation Warning")).show(); 
												WConsole.getConsole().getCurrentWindow().setWorking(false);								
												return;
											}
											else
											{
												requiredMB = 1024;
												desiredMB = 1024;
												maximumMB = 1024;
											}								
										}							
									}
									else if(maximumMB <= 262144)
									{
										// For DEF the values are set to 1024 here, as in the other
										// ranges, so the desired check below sees 1024 and sets
										// 1024 again.
										if(requiredMB < 16384 || requiredMB > 262144)
										{
											System.out.println("In the 256gb min check if");
											if(tempAction.equalsIgnoreCase ("SET"))
											{											
												new ErrorPanel(HSCResourceBundleUtil.getMessage(
												"ProfileBundle", "MEMORY_BOUNDRY_CHECK",
												"The Maximum, Minimum and Desired memory values should all be" + 
												" within only one of the following ranges :\n 256MB to 4GB" +
												" \n 1GB to 16GB \n 16GB to 256GB \n 256GB to 4TB\n" +
												" Please change the memory settings."),
												HSCResourceBundleUtil.getMessage(
												"ProfileBundle","PROF_CRE_WARNING",
												"Profile Creation Warning")).show(); 
												WConsole.getConsole().getCurrentWindow().setWorking(false);								
												return;
											}
											else
											{
												requiredMB = 1024;
												desiredMB = 1024;
												maximumMB = 1024;
											}								
										}
										if(desiredMB < 16384 || desiredMB > 262144)
										{
											System.out.println("In the 256gb des check if");
											if(tempAction.equalsIgnoreCase ("SET"))
											{											
												new ErrorPanel(HSCResourceBundleUtil.getMessage(
												"ProfileBundle", "MEMORY_BOUNDRY_CHECK",
												"The Maximum, Minimum and Desired memory values should all be" +
												" within only one of the following ranges :\n 256MB to 4GB" +
												" \n 1GB to 16GB \n 16GB to 256GB \n 256GB to 4TB\n Please" +
												" change the memory settings."),
												HSCResourceBundleUtil.getMessage(
												"ProfileBundle","PROF_CRE_WARNING",
												"Profile Creation Warning")).show(); 
												WConsole.getConsole().getCurrentWindow().setWorking(false);								
												return;
											}
											else
											{
												requiredMB = 1024;
												desiredMB = 1024;
												maximumMB = 1024;
											}								
										}							
									}	
				
								}//End of real mode offset memory check.
								else 
								{
									// With the real mode option, the partition's minimum memory is
									// the floor. SET fails, and DEF raises all three values to the
									// floor, only when both minimum and desired are below it: with
									// a floor of 256, min 128 and desired 200 become 256 each,
									// while min 128 with desired 512 passes unchanged.
									int rmoSize = ((HSCActivationProfileMem)dbi).getLPARMinimumMemory();
									if(requiredMB < rmoSize && desiredMB < rmoSize)
									{
										if(tempAction.equalsIgnoreCase ("SET"))
										{
											// The floor is passed as a substitution argument so
											// the localized message can show it.
											new ErrorPanel(HSCResourceBundleUtil.getMessage(
											"ProfileBundle", "NO_MEMORY_REQUESTED_CHECK",
											"The smallest memory size that can be used to Activate a" +
											" Logical Partition is " + rmoSize + " MB.  Please change the" +
											" memory settings accordingly or all will be set to this value.",
											new String[]{Integer.toString(rmoSize)}),
											HSCResourceBundleUtil.getMessage(
											"ProfileBundle","PROF_CRE_WARNING",
											"Profile Creation Warning")).show(); 
											WConsole.getConsole().getCurrentWindow().setWorking(false);								
											return;
										}
										else
										{
											requiredMB = rmoSize;
											desiredMB = rmoSize;
											maximumMB = rmoSize;
										}									
									}								
								}//End of real mode value check.
	
								//Set the isModifed flag.
								if (!isModified)
								{
									isModified = 
										((HSCActivationProfileMem)dbi).getIsModified();
								}
								
								// Stored after every adjustment above, so DEF corrections reach
								// the server while SET values are sent as entered.
								dataHash.put("MinimumMemoryMB",new Integer(requiredMB));									
								dataHash.put("MaximumMemoryMB",new Integer(maximumMB));
								dataHash.put("DesiredMemoryMB",new Integer(desiredMB));
							}
							
							if (dbi instanceof HSCActivationProfileMisc)
							{
								
								// The misc bean's values are stored as read, with no checks.
								boolean authorityB = 
									((HSCActivationProfileMisc)dbi).isServiceAuthority();
								dataHash.put("ServiceAuthority",new Boolean(authorityB));

								dataHash.put("BootMode",
									((HSCActivationProfileMisc)dbi).getBootModeGroup());

								boolean sfpSurveillance = 
									((HSCActivationProfileMisc)dbi).isSFPSurveillance();
								dataHash.put("SFPSurveillance",new Boolean(sfpSurveillance));
								
								if (!isModified)
								{
									isModified = 
										((HSCActivationProfileMisc)dbi).getIsModified();
								}
							}
							// The counts are stored before they are validated, and the DEF
							// corrections below overwrite these same entries.
							if (dbi instanceof HSCActivationProfileProcessor) 
							{
								//Setup the error messages.
								String procMessage = HSCResourceBundleUtil.getMessage(
									"ProfileBundle", "MIN_PROC_ERR",
									"Profile Creation Warning! \n Minimum number of " +
									"Processors selected must be less then or equal to " +
									" Desired number of Processors \n Please make Minimum " +
									"number of Processors less than or equal to Desired " + 
									"number of Processors");
								String procMessage2 = HSCResourceBundleUtil.getMessage(
									"ProfileBundle", "MAX_PROC_ERR",
									"Profile Creation Warning! \n Maximum number of " +
									"Processors selected must be less then or equal to " +
									" Total number of Processors \n Please make Maximum " +
									"number of Processors less than or equal to Total number " +
									"of Processors");

								int desCPU = 
									((HSCActivationProfileProcessor)dbi)
										.getDesiredProcessors();
								dataHash.put("DesiredCPUCount",new Integer(desCPU));
								
								int minCPU = 
									((HSCActivationProfileProcessor)dbi)
										.getRequiredProcessors(); 
								dataHash.put("MinmumCPUCount",new Integer(minCPU));
								
								int maxCPU = 
									((HSCActivationProfileProcessor)dbi)
										.getMaximumProcessors(); 
								dataHash.put("MaximumCPUCount",new Integer(maxCPU));

								if (!isModified)
								{
									isModified =
										((HSCActivationProfileProcessor)dbi).getIsModified();
								}

								// As with memory, a null or non-numeric total skips the check, and
								// only SET rejects a maximum above the total.
								String strMaxCPU = 
									((HSCActivationProfileProcessor)dbi)
										.getTotalProcessors();
								try
								{
									if(maxCPU > Integer.parseInt(strMaxCPU) && 
										tempAction.equalsIgnoreCase ("SET") )
									{
										new ErrorPanel(procMessage2,
											HSCResourceBundleUtil.getMessage(
											"ProfileBundle","PROF_CRE_WARNING",
											"Profile Creation Warning")).show(); 
										WConsole.getConsole().getCurrentWindow().setWorking(false);								
										return;
									}
								} 
								catch (NullPointerException npe)
								{
								}
								catch(NumberFormatException ne)
								{
								}
								// For DEF a minimum above desired is replaced by the desired
								// count; for example min 4 with desired 2 stores 2.
								if(minCPU > desCPU)
								{
									if(tempAction.equalsIgnoreCase ("SET"))
									{
										new ErrorPanel(procMessage,
											HSCResourceBundleUtil.getMessage(
											"ProfileBundle","PROF_CRE_WARNING",
											"Profile Creation Warning")).show(); 
										WConsole.getConsole().getCurrentWindow().setWorking(false);								
										return;
									}
									else
										dataHash.put("MinmumCPUCount",new Integer(desCPU));
								}
								// Only LPAR profiles compare desired with maximum; DEF raises the
								// maximum to the desired count, and the SET error reuses the
								// minimum message.
								if(isLPAR && desCPU > maxCPU)
								{
									if(tempAction.equalsIgnoreCase ("SET"))
									{
										new ErrorPanel(procMessage,
											HSCResourceBundleUtil.getMessage(
											"ProfileBundle","PROF_CRE_WARNING",
											"Profile Creation Warning")).show(); 
										WConsole.getConsole().getCurrentWindow().setWorking(false);								
										return;
									}
									else
										dataHash.put("MaximumCPUCount",new Integer(desCPU));
								}
							}
							// partitionProfileObj is overwritten with the IO bean's first object;
							// the code after the loop uses whichever object was assigned last.
							if (dbi instanceof HSCActivationProfileIO) 
							{
								partitionProfileObj =
									(MOXContainerObj)
									((HSCActivationProfileIO)dbi).getMOXContainerObjs().elementAt(0);
								// Each drawer column name is resolved through the IO bean, and the
								// results keep the column order, so entry k matches entry k of the
								// slot array.
								ItemDescriptor drawer[] = 
									((HSCActivationProfileIO)dbi).getRequiredDrawerColumnList();
								String moxReferences[] =   new String[drawer.length];
								int temp =0;
								
								if (!isModified)
								{
									isModified =
										((HSCActivationProfileIO)dbi).getIsModified();
								}

								for(int k=0; k<drawer.length; k++)
								{
									String drawerName = ((HSCActivationProfileIO)dbi).
										resolveDrawerName(drawer[k].getName());
									moxReferences[k] = drawerName;
								}
								dataHash.put("RequiredDrawer",moxReferences);
								ItemDescriptor slot[] = 
									((HSCActivationProfileIO)dbi).getRequiredSlotColumnList();
								moxReferences = new String[slot.length];
								for(int k=0; k<slot.length; k++)
								{
									String slotName = slot[k].getName();
									// Finds the last Slot_ in the name by searching again in the
									// text after each match. For Slot_1.Slot_2 the first pass
									// moves past Slot_1 and the result is Slot_2; for
									// Drawer1.Slot_3 it is Slot_3. Each name must contain Slot_,
									// since otherwise temp stays -1 and substring throws.
									int i1 = slotName.indexOf("Slot_");
									temp = i1;
									while(i1 >=0)
									{
										String temp1 = slotName.substring(i1+1);
										temp = i1;
										i1=temp1.indexOf("Slot_");
										if(i1<0)
											break;
										slotName = temp1;
									}
									String slotID = slotName.substring(temp);
									moxReferences[k] = slotID;
								}
								dataHash.put("RequiredSlot",moxReferences);
	
								drawer = 
									((HSCActivationProfileIO)dbi).getDesiredDrawerColumnList();
								moxReferences = new String[drawer.length];
								for(int k=0; k<drawer.length; k++)
								{
									String drawerName = ((HSCActivationProfileIO)dbi).
										resolveDrawerName(drawer[k].getName());
									moxReferences[k] = drawerName;
								}
								dataHash.put("DesiredDrawer",moxReferences);
	
								slot = 
									((HSCActivationProfileIO)dbi).getDesiredSlotColumnList();                    
								moxReferences = new String[slot.length];
								for(int k=0; k<slot.length; k++)
								{
									String slotName = slot[k].getName();
									// Same last-Slot_ extraction as for the required slots.
									int i1 = slotName.indexOf("Slot_");
									temp = i1;
									while(i1 >=0)
									{
										String temp1 = slotName.substring(i1+1);
										temp = i1;
										i1=temp1.indexOf("Slot_");
										if(i1<0)
											break;
										slotName = temp1;
									}
									String slotID = slotName.substring(temp);
									moxReferences[k] = slotID;
								}
								dataHash.put("DesiredSlot",moxReferences);
							}
							// Builds the device IDs and window sizes from the SMA bean's
							// selection.
							if (dbi instanceof SMAConfiguration) 
							{
								String[] deviceIDList = null;
								Short[] windowNumList = null;	
								String[] selectedDeviceNames = null;	
							    Short[] selectedWindowNumList = new Short[0];
							    int 	entry = 0;	

								
								if (!isModified)
								{
									isModified =
										((SMAConfiguration)dbi).getIsModified();
								}
								
								SMAConfiguration config = (SMAConfiguration)dbi;
								String modeRadioName = config.getConfigModes();
								ItemDescriptor pairsList[];
								// basicRadio sets mode 1 and reads the basic pairs; any other mode
								// value sets 2 and reads the advanced pairs.
								if (modeRadioName.equals("basicRadio")){
							            selectedDeviceNames = config.getBasicPairsSelection();
							            pairsList = config.getBasicPairsList();
							            dataHash.put("SNIConfigMode",new Short((short)1));
								}
							    else {
							            selectedDeviceNames = config.getAdvPairsSelection();
							            pairsList = config.getAdvPairsList();
							            dataHash.put("SNIConfigMode",new Short((short)2));
							    }															    
														    														    
							    ItemDescriptor windowsList[] = config.getAdvWindowsList();							   
							    int[] maximumSizeList = config.getMaximumWindowSizeList();
							    // Sized to the number of selected names; if fewer pairs match, the
							    // trailing entries stay null.
							    selectedWindowNumList = new Short[ selectedDeviceNames.length ];    
							    entry = -1;	    							    
							    deviceIDList = new String[selectedDeviceNames.length];
							    // For each pair in list order, the inner loop looks for a selected
							    // name equal to the pair name ignoring case, or ending with it; k
							    // equals the selection length when there is none. Matches are
							    // packed from index 0, so both arrays follow the pair list, not
							    // the selection order.
							    for (int j=0;(j < pairsList.length);j++)
							    {
								    int k;
								    for(k=0; 
									    (k < selectedDeviceNames.length) &&
									    (!selectedDeviceNames[k].
										    equalsIgnoreCase(pairsList[j].
											    getName()))&&
									    (!selectedDeviceNames[k].
										    endsWith(pairsList[j].
											    getName()));
									    k++
									);

								    if(k != selectedDeviceNames.length)
								    {
									    entry++;
									    // The pair's title is the device ID. Basic mode takes the
									    // window size at the same pair index from maximumSizeList,
									    // narrowed to short; advanced mode parses the title of the
									    // window entry at that index.
									    deviceIDList[entry] = pairsList[j].getTitle();
										if (modeRadioName.equals("basicRadio"))
											selectedWindowNumList[entry] = new Short((short)maximumSizeList[j]);
										else
										    selectedWindowNumList[entry] = 
											    Short.valueOf(windowsList[j].getTitle());

									}
							    }							    

								if (IDebug.enabled)
								{
									System.out.println("HSCActivationProfileHandler.doAction() - selectedDeviceIDList = " + deviceIDList);
									System.out.println("HSCActivationProfileHandler.doAction() - selectedWindowNumList = " + selectedWindowNumList);
								}
																							
								dataHash.put("SNIDeviceID",deviceIDList);
								dataHash.put("SNIWindows",selectedWindowNumList);															    
							}
						}						
					}
					else 
						return;
					// partitionProfileObj is the last object assigned in the loop, from the
					// general or the IO bean.
					MOClass moClass = partitionProfileObj.getMOClass();
					if (tempAction.equalsIgnoreCase("SET"))
					{
						// For SET the static calls go to the parent partition's class rather than
						// the profile's class.
						moClass = ((MOXContainerObj)partitionProfileObj.getParents("parent_child").elementAt(0)).getMOClass();
						actionName = "Modification";
						if (IDebug.enabled)
						{
							IDebug.println(" ^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^");
							IDebug.println(" the is modified is ,,"+isModified);
							IDebug.println(" ^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^");
						}
						// Nothing changed: close without saving
						if (!isModified)
						{
							WConsole.getConsole().getCurrentWindow().setWorking(false);
							try
							{
								// Only the panel is disposed here; the wizard path leaves its
								// manager open.
								if(!isWizardMgr)
									fpm.dispose();
							}
							catch(NullPointerException npe)
							{
							}
							return;
						}
					}
					// The working dialog gets a new, unseen JFrame as its parent and is wrapped
					// through WSessionMgr.getProxy as an EWorkingListener, which is passed to each
					// static server call below.
					WWorkingDialog wwd = new WWorkingDialog(new JFrame(), CommonBundle.getMessage("WORKING\u001eCommonBundle\u001e"));
					wwd.setProperties("e,i"); 
					EWorkingListener working = (EWorkingListener) WSessionMgr.getProxy(EWorkingListener.class.getName(),
					                                                        wwd);
					boolean executionFailed = false;
					// 0 reports success to working.eof in the finally block; the catch changes it
					// to 1.
					int commData = 0;	
					if (tempAction.equalsIgnoreCase("DEF"))
					{
						Object[] miniargs = new Object[3];
						miniargs[0] = partitionName;
						miniargs[1] = lparName;
						miniargs[2] = working;
						if (IDebug.enabled)
							IDebug.println(" Before the invoking Partition Creation static .."+partitionName+lparName);							
						try
						{
							// CreatePartition runs on the selected object's class, and the new
							// partition's first key element becomes PartitionName for
							// createProfile.
							partitionObj = (MOXContainerObj)moClass.invokeStaticMethod("CreatePartition", miniargs);
							dataHash.put("PartitionName",
										(String)HscUtil.decodeKey(
										partitionObj.getKey()).elementAt(0));							
						}
						catch (Throwable e)
						{
							// This failure path returns before the later try, so its finally block
							// does not run: the dialog is disposed directly here and the manager
							// is not disposed.
							e.printStackTrace();
							InfoLog.append("The Creation of Partition Failed");						
							String msg  = "The Creation of Partition Failed "
								+ "\n Exception : " + e.getMessage();
							String title = "Partition Creation Error";	
							HSCLogUtils.clientLog(e, HSCLogUtils._LPARClassLogInfo);	 							                                                 			
							HSCLogUtils.displayError(e, title, msg);
							WConsole.getConsole().getCurrentWindow().setWorking(false);
							if (wwd != null)
							{
								wwd.dispose(); // Dispose this Dialog
							}
							return;
						}																		
						if (IDebug.enabled)
							IDebug.println(" after the invoking Partition Creation static ..");							
					}
					Class[] parms = new Class[2];					
					parms[0] = Hashtable.class; 
					parms[1] = EWorkingListener.class;					
					// createProfile receives the whole dataHash together with the working
					// listener.
					Object[] args = new Object[2];
					args[0] = dataHash;
					args[1] = working;				
					try
					{
						if (!executionFailed)
						{						
							if (IDebug.enabled)
								IDebug.println(" Before the invoking profile Creation static ..");							
							// For DEF the profile is created through the new partition's class.
							if (tempAction.equalsIgnoreCase("DEF"))
							{							
								moClass = partitionObj.getMOClass();
							}
							// For SET this is the parent partition's class set above; for DEF it
							// is the new partition's class.
							moClass.invokeStaticMethod("createProfile", args);
							
							if (IDebug.enabled)
								IDebug.println(" after the invoking profile Creation static ..");							
						}						
					}
					catch (Throwable e)
					{
						e.printStackTrace();
						executionFailed = true;
						commData = 1;  
						InfoLog.append("The "+actionName+" of "
												 +profileName+" Failed");
						String msg  = "The "+actionName+" of "
												 +profileName+" Failed"
												 + " \n Exception : "+e.getMessage();
						String title;		
						HSCLogUtils.clientLog(e, HSCLogUtils._ProfileClassLogInfo);								
						// For DEF a failed profile would leave the new partition behind, so it is
						// deleted with LPARDelete, given a vector holding its CIM path and a
						// vector holding a one-element array with its reference. Errors from the
						// deletion are only printed and logged.
						if ( tempAction.equalsIgnoreCase("DEF"))
						{	
							title = "Profile "+actionName+" Error";
							HSCLogUtils.displayError(e, title, msg);							
							// Remove the partition created above
							if (partitionObj != null)
							try
							{
								Object erro = null;
								Object[] miniargs = new Object[3];
								Vector mox = new Vector();
								Vector objPaths = new Vector();
								objPaths.add((CIMObjectPath)partitionObj.getPropertyValue("cimObjectPath_PROP"));
								Object[] ref = new Object[1];
								ref[0] = partitionObj.getMOXReference();
								mox.add(ref);
								miniargs[0] = objPaths;
								miniargs[1] = mox;
								miniargs[2] = working;
								moClass.invokeStaticMethod("LPARDelete", miniargs);
							}
							catch (Throwable ae)
							{
								ae.printStackTrace();							
								HSCLogUtils.clientLog(ae, HSCLogUtils._ProfileClassLogInfo);																
							}
							return;
						}
						else
						{
							title = "Profile "+actionName+" Error";
							HSCLogUtils.displayError(e, title, msg);							
						}						
					}
					finally
					{
						// Runs after success and after either createProfile failure, including the
						// return in the DEF rollback: it reports commData, hides the dialog,
						// clears the working state and disposes the manager that matches the mode.
						if (working != null)
						{
							working.eof(commData);
							working.showDialog(false);
						}
						WConsole.getConsole().getCurrentWindow().setWorking(false);
						try
						{
							if(isWizardMgr)
								fwm.dispose();
							else
								fpm.dispose();
						}
						catch(NullPointerException npe)
						{
						}						
					}
				}								
			}
														
		);	
		th.start();
		// The throw follows start directly, so a wizard caller always gets
		// IllegalUserDataException, whether or not the background work later succeeds.
		if(isWizardMgr)
			throw new IllegalUserDataException();								                                                                   																	   
	}
}
