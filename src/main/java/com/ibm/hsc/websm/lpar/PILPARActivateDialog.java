/*
 * Drives a partition-activation dialog built from an AUIML panel. The constructor records whether
 * it was given a partition or one of its profiles. showDialog fills an HSCActivateLPAR bean with
 * the partition, its profiles and its boot or IPL choices, then shows the main panel.
 * actionPerformed handles events from both the main panel and an optional advanced panel, and both
 * panels edit the same bean. On the main panel's OK command it resolves the chosen profile by key,
 * optionally opens a terminal (a 5250 emulator for OS/400 partitions when one is installed,
 * otherwise a remote virtual terminal), and asks the partition's MO class to run LPARActivate with
 * a working dialog as progress listener. showDialog sets up the shared fields m_lparObj,
 * m_profObj, m_activateBean and m_utm before any event can arrive.
 */
package com.ibm.hsc.websm.lpar;

import com.ibm.hsc.auiml.databeans.lpar.HSCActivateLPAR;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscBaseException;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Launch5250;
import com.ibm.jcb.RemoteSourceException;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.websm.bridge.WSessionMgr;
import com.ibm.websm.console.WWorkingDialog;
import com.ibm.websm.diagnostics.Diag;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.hsc.HMCUtil;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

public class PILPARActivateDialog implements TaskActionListener
{

	/* HSC Constants */
	private static final String OS400_VALID = "OS/400";
	private static final String AUIML_CLASS_NAME = "com.ibm.hsc.auiml.databeans.lpar.ActivateLPARAuiml";
	private static final String PROP_PANEL = "ActivateLPARP1";
	private static final String TERMINAL_WINDOW_CHECKBOX = "ActivateLPARP1CHECKBOX1";

	/**
	 * Same AUIML class as the main panel; the advanced panel is picked out of it by the panel name
	 * "Advance".
	 */
	private static final String ADVANCE_AUIML_CLASS_NAME = "com.ibm.hsc.auiml.databeans.lpar.ActivateLPARAuiml";
	private static final String ADVANCE_PROP_PANEL = "Advance";

	/**
	 * m_obj is the object passed in. The constructor sets exactly one of m_lparObj and m_profObj.
	 * loadActivateBean then finds m_lparObj from a profile's parent, and may set m_profObj to the
	 * partition's default profile.
	 */
	private MOXContainerObj m_obj = null, m_lparObj = null, m_profObj = null;
	private HSCActivateLPAR m_activateBean = null;
	/**
	 * Children of the partition under "parent_child", kept so that the OK handler can map the
	 * selected key back to a profile object.
	 */
	private Vector m_profiles = null;
	/**
	 * Set from partitionType_PROP. It chooses between the IPL and boot-mode lists, decides whether
	 * the terminal checkbox is enabled, and selects the 5250 terminal path.
	 */
	private boolean m_isOS400 = false;

	/**
	 * m_advUtm stays null until the advanced panel is opened.
	 */
	private UserTaskManager m_utm = null, m_advUtm = null;

	public PILPARActivateDialog ( MOXContainerObj obj)
	{
		m_obj = obj;
		String className = obj.getMOClassName();
		System.out.println("moClassName = "+className);
		// Any class name other than LPARMObject is treated as a profile, whose parent partition is
		// looked up later in loadActivateBean.
		if ( className.equals("com.ibm.hsc.websm.lpar.LPARMObject") )
			m_lparObj = obj;
		else
			m_profObj = obj;
	}

	/**
	 * Any failure while loading or showing the panel is logged and printed, then reported with
	 * message 05F4. The message names the partition, or the passed object if the partition is not
	 * known yet.
	 */
	public void showDialog()
	{

		try {

			// Initialize the AuimlAdapter object, and load its data beans.
			loadBeans();
			DataBean[] bean = new DataBean[1];
			bean[0] = m_activateBean;
			AuimlAdapter wring = new AuimlAdapter(AUIML_CLASS_NAME, PROP_PANEL, bean);
			m_utm = wring.getUserTaskManager();
			m_activateBean.setUTM(m_utm);
			m_utm.addTaskActionListener(this);

			// The checkbox is disabled only for OS/400 partitions with no 5250 emulator installed.
			// Other partition types use the remote vterm path, so for them the box stays enabled.
			if ((m_isOS400) && !Launch5250.doesEmulatorExist())
			{
				m_utm.setEnabled(TERMINAL_WINDOW_CHECKBOX, false);
			}
			wring.showIt();
		} catch (Throwable ex)
		{
			try {
				HSCLogUtils.clientLog(ex, HSCLogUtils._LPARClassLogInfo);
			} catch (Throwable t){}
			new TaskMessage(m_utm, 
					HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "05F4",
					null, new String[] { (m_lparObj != null ? m_lparObj : m_obj).getName() }),
					HSCResourceBundleUtil.getMessage("LPARBundle", "ACTIVATE"),
					1, null, null).invoke();
			ex.printStackTrace();
		}
	}
	
	private void loadBeans() 
	{
		loadActivateBean();		
	}
	
	/**
	 * Builds the bean's contents: the partition, the profile choices and the preselected profile,
	 * and either the IPL or the boot-mode options, depending on the partition type.
	 */
	private void loadActivateBean()
	{
		MOXContainerObj defProfObj=null;

		m_activateBean = new HSCActivateLPAR();
		m_activateBean.load();

		if ( m_lparObj == null )
		{
			// The first parent over the parent_child relation is taken as the profile's partition.
			// An empty vector throws here, and showDialog then shows its error message.
			Vector vec1 = m_profObj.getParents("parent_child");
			m_lparObj = (MOXContainerObj)vec1.elementAt(0);
		}
			
		Vector vec = new Vector();
		vec.add(m_lparObj);
		m_activateBean.setMOXContainerObjs(vec);

		m_activateBean.setLPARName((String)m_lparObj.getPropertyValue("name"));
		
		String profName = m_lparObj.getName();
				
		Vector profVector = m_lparObj.getChildren("parent_child");
		m_profiles = profVector;
		System.out.println("Parent child is :"+profVector);
		
		ValueDescriptor[] profList = new ValueDescriptor[profVector.size()];
		
		String profKey = null;
		for( int i=0; i<profList.length;i++)
		{
			MOXContainerObj profObj = (MOXContainerObj)profVector.elementAt(i);
			String pName = profObj.getName();
			// If this property is missing, the unboxing throws a NullPointerException, which ends
			// up in showDialog's handler.
			boolean isDefault = ((Boolean)profObj.getPropertyValue("isDefaultProfile_PROP")).booleanValue();
			profKey = profObj.getKey();
			System.out.println("key = "+profKey);
			System.out.println("key's length() = "+profKey.length());
			// Each profile becomes a choice whose value is its key and whose label is its name. If
			// several profiles are flagged as default, the last one in the list wins.
			profList[i] = new ValueDescriptor(profKey, pName);
			if ( isDefault )
				defProfObj = profObj;
		}
		
		m_activateBean.setProfilesList(profList);
		
		String dProfile = "";
		
		// prefer the profile this dialog was opened for, otherwise use the LPAR's default profile
		if ( m_profObj != null )
			dProfile = m_profObj.getName();
		else if ( defProfObj != null )
		{
			// set the default profile object and name here too
			System.out.println("defProfObj = "+defProfObj);
			dProfile = defProfObj.getName();
			// Keeps the default as the profile passed to activation if the selection below matches
			// no profile key.
			m_profObj = defProfObj;
		}
		// The profile the dialog was opened for takes priority over the default profile. If
		// neither exists, the empty string is passed.
		m_activateBean.setProfiles(dProfile);
		
		String type = (String)m_lparObj.getPropertyValue("partitionType_PROP");
		
		System.out.println("type = "+type);
		
		// The type is compared with the localized OS/400 text from ProfileBundle, so the match
		// depends on that bundle entry being equal to what the partition reports.
		if ( type.equals(HSCResourceBundleUtil.getMessage( "ProfileBundle", "OSTYPE_OS400")) )
			m_isOS400 = true;
		
		if (m_isOS400)
		{
			m_activateBean.setBootMode_IPLSrc(HSCResourceBundleUtil.getMessage("LPARBundle", "IPL_TYPE_ACT_OPTION"));
			// Offers IPL types A to D plus a no-override entry.
			ValueDescriptor[] iplType = new ValueDescriptor[5];
			iplType[0] = new ValueDescriptor("IPLNoOverride", HSCResourceBundleUtil.getMessage("LPARBundle", "DO_NOT_OVERRIDE"));
			iplType[1] = new ValueDescriptor("IPLA", HSCResourceBundleUtil.getMessage("LPARBundle", "IPL_TYPE_A"));
			iplType[2] = new ValueDescriptor("IPLB", HSCResourceBundleUtil.getMessage("LPARBundle", "IPL_TYPE_B"));
			iplType[3] = new ValueDescriptor("IPLC", HSCResourceBundleUtil.getMessage("LPARBundle", "IPL_TYPE_C"));
			iplType[4] = new ValueDescriptor("IPLD", HSCResourceBundleUtil.getMessage("LPARBundle", "IPL_TYPE_D"));
	
			m_activateBean.setBootOptionsList(iplType);
			// The first entry, IPLNoOverride, is preselected, so nothing is overridden unless the
			// user chooses another option.
			m_activateBean.setBootOptions(iplType[0].getName());
		}
		else
		{
			m_activateBean.setBootMode_IPLSrc(HSCResourceBundleUtil.getMessage("LPARBundle", "BOOT_MODE_ACT_OPTION"));
			// For partitions that are not OS/400 it offers boot modes instead; BootNoOverride is
			// likewise preselected below.
			ValueDescriptor[] bMode = new ValueDescriptor[6];
			bMode[0] = new ValueDescriptor("BootNoOverride", HSCResourceBundleUtil.getMessage("LPARBundle", "DO_NOT_OVERRIDE"));
			bMode[1] = new ValueDescriptor("BootNormal", HSCResourceBundleUtil.getMessage("LPARBundle", "NORMAL_BOOT"));
			bMode[2] = new ValueDescriptor("BootSMS", HSCResourceBundleUtil.getMessage("LPARBundle", "SMS_BOOT"));
			bMode[3] = new ValueDescriptor("BootDiagDefaultBoot", HSCResourceBundleUtil.getMessage("LPARBundle", "DIAG_DEFAULT_BOOT_LIST"));
			bMode[4] = new ValueDescriptor("BootDiagStoredBoot", HSCResourceBundleUtil.getMessage("LPARBundle", "DIAG_STORED_BOOT_LIST"));
			bMode[5] = new ValueDescriptor("BootOpenFirmware", HSCResourceBundleUtil.getMessage("LPARBundle", "OPEN_FIRMWARE_BOOT"));
			
			m_activateBean.setBootOptionsList(bMode);
			m_activateBean.setBootOptions(bMode[0].getName());
		}
	}
	
	/**
	 * Opens the "Advance" panel on the same bean, with m_utm as its owner, loaded through this
	 * class's class loader. The property override asks for an optimum length of 30 for the
	 * KeylockOptions field. On failure it logs the error and shows message 0630.
	 */
	private void showAdvanceDialog()
	{
		DataBean[] beans = new DataBean[1];
		beans[0] = m_activateBean;
		AuimlAdapter wring = null;
		
		try
		{
			Properties uimlPropertyOverrides = new Properties();
			uimlPropertyOverrides.put("@Advance.KeylockOptions", "OPTIMUM-LENGTH:30");
			wring = new AuimlAdapter(ADVANCE_AUIML_CLASS_NAME, uimlPropertyOverrides, ADVANCE_PROP_PANEL, beans, null, m_utm,
					(lparClass != null ? lparClass :
						(lparClass = classForName("com.ibm.hsc.websm.lpar.PILPARActivateDialog")))
					.getClassLoader());
	
			m_advUtm = wring.getUserTaskManager();
			// From here on the bean refers to the advanced panel's task manager instead of the
			// main one.
			m_activateBean.setUTM(m_advUtm);
			m_advUtm.addTaskActionListener(this);
			wring.showIt();
		}
		catch (Throwable ex)
		{
			try {
				HSCLogUtils.clientLog(ex, HSCLogUtils._LPARClassLogInfo);
			} catch (Throwable t){}
			ex.printStackTrace();
			new TaskMessage(m_advUtm, 
					HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "0630",
					null, new String[] { m_lparObj.getName() }),
					HSCResourceBundleUtil.getMessage("LPARBundle", "ACTIVATE"),
					1, null, null).invoke();
		}
	}

	
	/**
	 * Handles commands from both panels. Storing m_utm's elements first copies the main panel's
	 * current selections into the bean before any command is handled. "AdvanceButton" opens the
	 * advanced panel, "Button1" stores the advanced values and closes that panel, and
	 * "ActivateLPARP1OK" runs activation.
	 */
	public void actionPerformed(TaskActionEvent evt)
	{
		System.out.println("evt = "+evt);
		// store all of the elements from the interface
		m_utm.storeAllElements();

		if (IDebug.enabled())
		{
			System.out.println("Event is : "+evt);
		}

		System.out.println("evt.getActionCommand() = "+evt.getActionCommand()+"---");
		if (evt.getActionCommand().equals("AdvanceButton"))
		{
			showAdvanceDialog();
		}
		else if (evt.getActionCommand().equals("Button1"))
		{
			m_advUtm.storeAllElements();
			System.out.println("m_activateBean.getBootOptions() = "+m_activateBean.getBootOptions());
			System.out.println("m_activateBean.getKeylockOptions() = "+m_activateBean.getKeylockOptions());
			m_advUtm.dispose();
		}		
		else if (evt.getActionCommand().equals(PROP_PANEL+"OK"))
		{
			System.out.println("activate lpar ");
			// Activate the LPAR ( invoke moClass's static method - methodname LPARActivate);
			// Open a terminal window (if the checkbox is selected) - methodname isRemoteVTermEnabled to know if this operation is unavailable
			MOXContainerObj profObj2 = null; 

			try
			{
				String profName = m_activateBean.getProfiles();
				// An empty or missing profile list shows message 062F and returns without
				// activating the partition or disposing either panel.
				if ( m_profiles != null && m_profiles.size() > 0)
				{
					for( int i=0;i<m_profiles.size(); i++)
					{
						MOXContainerObj pObj = (MOXContainerObj)m_profiles.elementAt(i);
						// The selected profile is looked up by key; if none matches, m_profObj
						// keeps its earlier value.
						if ( (pObj.getKey()).equals(profName) )
						{
							profObj2 = pObj;
							m_profObj = profObj2;
							break;
						}
					}
				}
				else {
					new TaskMessage(m_utm, 
							HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "062F"),
							HSCResourceBundleUtil.getMessage("LPARBundle", "ACTIVATE"),
							1, null, null).invoke();
					return;
				}
				MOClass moClass = m_lparObj.getMOClass();

				// A terminal failure is reported but does not stop activation: its handlers end
				// inside this block, and the activation code follows it.
				if ( m_activateBean.isTerminalWindow() )
				{
					try
					{
						// check if partition is OS400, and 5250 emulator is installed
						// then open a 5250 session
						// else open an existing behavior of LPAR vterm
						String ptype = (String)m_lparObj.getPropertyValue("partitionType_PROP");
						System.out.println("Partition type = "+ptype);

						String hmcName = m_lparObj.getMOClass().invokeStaticMethod("getHostName").toString();
						if (m_isOS400 && Launch5250.doesEmulatorExist())
						{
							// connect the emulator to the HMC host
							Launch5250 emu = new Launch5250();
							emu.setHostname(hmcName);
							// port of the 5250 server used to bring up the terminal
							emu.setPort(2300);
							try {
								// A launch failure is reported to the user; activation still goes ahead.
								emu.launchEmulator();
							} catch(IOException e) {
								e.printStackTrace();
								throw e;
							}
						}
						else
						{
							// The remote vterm path is used for partitions that are not OS/400, or
							// when no 5250 emulator is installed.
							Boolean   vTermEnabled = ((Boolean) (moClass.invokeStaticMethod("isRemoteVTermEnabled")));
							
							if ( !vTermEnabled.booleanValue() )
							{
								// When remote vterm is disabled, the error goes through
								// Diag.programError and the method returns. The partition is then
								// not activated and neither panel is disposed.
								Diag.programError(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "0209"));
								return;
							}
							else
							{
								String lparName = scrubName(m_lparObj.getName());
								// Builds the host name, 9735, the part of the key before the first
								// "~", 0 and the quoted, scrubbed partition name. For example, key
								// "abc~1" and name "a;b" give: host 9735 abc 0 "a\;b". A key with
								// no "~" makes substring throw, and the handler below reports
								// message 05F7.
								String hscCommand = m_lparObj.getMOClass().invokeStaticMethod("getHostName")+" "+"9735"+" "+m_lparObj.getKey().substring(0,m_lparObj.getKey().indexOf("~"))+" "+
											"0"+" "+"\""+lparName+"\"";

								HMCUtil.launchVterm(hscCommand);
							}
						}
					}
					catch (RemoteSourceException ex)
					{
						try {
							HSCLogUtils.clientLog(ex, HSCLogUtils._LPARClassLogInfo);
						} catch (Throwable t){}
						Throwable srcEx = ex.getSourceException();
						// A PIHscBaseException carries a message meant for the user, which is
						// shown as is. Any other cause gets the general message 05F7 with the
						// partition name and the key prefix.
						if ( srcEx instanceof PIHscBaseException)
						{
							new TaskMessage(m_utm, srcEx.getMessage(), 
									HSCResourceBundleUtil.getMessage("LPARBundle", "ACTIVATE"),
									1, null, null).invoke();
						}
						else
						{
							new TaskMessage(m_utm, 
									HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "05F7",
									null, new String[] { m_lparObj.getName(), m_lparObj.getKey().substring(0,m_lparObj.getKey().indexOf("~")) }),
									HSCResourceBundleUtil.getMessage("LPARBundle", "ACTIVATE"),
									1, null, null).invoke();
						}
					}
					catch (Throwable ex)
					{
						try {
							HSCLogUtils.clientLog(ex, HSCLogUtils._LPARClassLogInfo);
						} catch (Throwable t){}
						ex.printStackTrace();
						new TaskMessage(m_utm, 
								HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "05F7",
								null, new String[] { m_lparObj.getName(), m_lparObj.getKey().substring(0,m_lparObj.getKey().indexOf("~")) }),
								HSCResourceBundleUtil.getMessage("LPARBundle", "ACTIVATE"),
								1, null, null).invoke();
					}
				}  //end of vterm
				
				EWorkingListener listener = null;

				try
				{
					// Create the working dialog that reports progress
					WWorkingDialog dialog = new WWorkingDialog(HSCResourceBundleUtil.getMessage("LPARBundle", "ACTIVATE"));
					// The working dialog is wrapped by WSessionMgr as an EWorkingListener proxy,
					// looked up by interface name, so that LPARActivate can report progress to it.
					listener = (EWorkingListener) WSessionMgr.getProxy((workingListenerClass != null ? workingListenerClass :
						(workingListenerClass = classForName("com.ibm.websm.etc.EWorkingListener"))).getName(), dialog);

					System.out.println("moClass = "+moClass.getMOClassName());
					System.out.println("m_lparObj = "+m_lparObj);
					System.out.println("m_profObj = "+m_profObj);
					System.out.println("m_activateBean.getBootOptions = "+m_activateBean.getBootOptions());
					System.out.println("m_activateBean.getKeylockOptions = "+m_activateBean.getKeylockOptions());
					System.out.println("listener = "+listener);
					
					// The profile argument is the one matched by key. If no key matched, it is the
					// earlier m_profObj, which is null when the dialog was opened for a partition
					// that has no default profile.
					moClass.invokeStaticMethod("LPARActivate", new Object[] { m_lparObj, m_profObj, m_activateBean.getBootOptions(), m_activateBean.getKeylockOptions(), listener } );
				}
				catch (RemoteSourceException ex)
				{
					ex.printStackTrace();
					try {
						HSCLogUtils.clientLog(ex, HSCLogUtils._LPARClassLogInfo);
					} catch (Throwable t){}
					// Get to the original exception and find out if it is PIHscBaseException exception, if so, show the msg
					Throwable srcEx = ex.getSourceException();
					// As in the terminal handler, a PIHscBaseException message is shown as is, and
					// other causes get message 058A.
					if ( srcEx instanceof PIHscBaseException)
					{
							new TaskMessage(m_utm, srcEx.getMessage(), 
									HSCResourceBundleUtil.getMessage("LPARBundle", "ACTIVATE"),
									1, null, null).invoke();
					}
					else
					{
						new TaskMessage(m_utm, 
								HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "058A",
								null, new String[] { m_lparObj.getName(), m_lparObj.getKey().substring(0,m_lparObj.getKey().indexOf("~")) }),
								HSCResourceBundleUtil.getMessage("LPARBundle", "ACTIVATE"),
								1, null, null).invoke();
					}
				}
				catch (Throwable ex)
				{
					try {
						HSCLogUtils.clientLog(ex, HSCLogUtils._LPARClassLogInfo);
					} catch (Throwable t){}
					ex.printStackTrace();
					new TaskMessage(m_utm, 
							HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "058A",
							null, new String[] { m_lparObj.getName(), m_lparObj.getKey().substring(0,m_lparObj.getKey().indexOf("~")) }),
							HSCResourceBundleUtil.getMessage("LPARBundle", "ACTIVATE"),
							1, null, null).invoke();
				}
			}
			catch (Throwable ex) 
					{
						try {
							HSCLogUtils.clientLog(ex, HSCLogUtils._LPARClassLogInfo);
						} catch (Throwable t){}
						ex.printStackTrace();
						new TaskMessage(m_utm, 
								HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "058A",
								null, new String[] { m_lparObj.getName(), m_lparObj.getKey().substring(0,m_lparObj.getKey().indexOf("~")) }),
								HSCResourceBundleUtil.getMessage("LPARBundle", "ACTIVATE"),
								1, null, null).invoke();
					}

			// Both panels are closed once activation has been attempted, whether or not it
			// succeeded; the advanced panel is closed only if it was ever opened.
			if ( m_advUtm != null )
				m_advUtm.dispose();
			m_utm.dispose();
		}
	}

	/**
	 * Escapes semicolons for the vterm command line by putting a backslash before each one, so
	 * "a;b" becomes "a\;b". A name with no semicolon is returned as it is.
	 */
	private String scrubName(String item) {
		if (item.indexOf(';') != -1) {
			//have to escape semicolons in the name
			char[] inName = item.toCharArray();
			// Twice the input length is enough even when every character is a semicolon.
			char[] scrubbedName = new char[item.length() * 2];
			int placeInScrubbed = 0;
			// prefix each semicolon with a backslash
			for (int j = 0; j < item.length(); j++) {
				if (inName[j] == ';') {
					scrubbedName[placeInScrubbed] = '\\';
					scrubbedName[++placeInScrubbed] = inName[j];
				} else
					scrubbedName[placeInScrubbed] = inName[j];
				placeInScrubbed++;
			}
			// Only the filled prefix of the buffer becomes the result.
			item = new String(scrubbedName, 0, placeInScrubbed);
			return item;
		}
		else
			return item;
	}
	/**
	 * Class objects cached on first use by the conditional expressions where they are needed, so
	 * each lookup by name runs at most once per field while it stays set.
	 */
	static java.lang.Class lparClass;
	static java.lang.Class workingListenerClass;
	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError, an unchecked Error, so
	 * callers need no checked handler.
	 */
	static Class classForName(String s) {
		try
		{
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
