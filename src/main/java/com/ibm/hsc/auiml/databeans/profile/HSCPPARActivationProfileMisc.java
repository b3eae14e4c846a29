/*
 * Holds the state of a wizard that edits activation profiles for up to eight partition slots. Each
 * slot has a name, a default profile name, a boot mode, a service-authority flag, a location code
 * and an AFID. Wizard-wide values are the boot mode group, service authority, partition type and
 * cluster sizes. Most per-slot setters write both a named field and the matching entry of an
 * eight-element all* array, so the getAll* getters see the same values. load() allocates those
 * arrays, so it must run before any per-slot setter that touches them. verifyChanges and save do
 * nothing, and getCapabilities returns null.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.ui.framework.swing.Capabilities;
import com.ibm.ui.framework.swing.ChoiceDescriptor;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.WizardManager;

import java.util.Vector;

public class HSCPPARActivationProfileMisc implements DataBean
{
	/**
	 * Boolean form of service authority; setServiceAuthority keeps m_sSrvAuth in step as "True" or
	 * "False".
	 */
	private boolean m_bServiceAuthority;
	private String m_sSrvAuth;
	/**
	 * Boot string derived from m_sBootModeGroup by setBootModeGroup; setBootString can overwrite
	 * it directly.
	 */
	private String m_sBootString;
	private String m_sFinishMsg;
	private String m_sIntroFinishMsg;
	private String m_sBootModeGroup;
	private Vector m_MOXContainerObjs;
	/**
	 * General change flag. Some setters set it only when the value differs, the indexed
	 * location-code setters set it on every call, and load clears it.
	 */
	private boolean m_isModified;
	private String m_sPartitionType;
	/**
	 * Set to 2 or 3 by setPartitionType for its two known partition types, or directly by
	 * setClusterSize; load leaves it unchanged.
	 */
	private int m_clusterSize;
	private int m_updateFlag;
	/**
	 * Per-slot location codes, slot 1 to 8. Index i of allPPARPLCs corresponds to slot i+1 only
	 * when written through setPPARPLC or setPPARPLC_AFID.
	 */
	private String m_sPPAR1PLC;
	private String m_sPPAR2PLC;
	private String m_sPPAR3PLC;
	private String m_sPPAR4PLC;
	private String m_sPPAR5PLC;
	private String m_sPPAR6PLC;
	private String m_sPPAR7PLC;
	private String m_sPPAR8PLC;
	/**
	 * Per-slot AFIDs; the setters derive the location code above by dropping the AFID's last
	 * character.
	 */
	private String m_sPPAR1PLC_AFID;
	private String m_sPPAR2PLC_AFID;
	private String m_sPPAR3PLC_AFID;
	private String m_sPPAR4PLC_AFID;
	private String m_sPPAR5PLC_AFID;
	private String m_sPPAR6PLC_AFID;
	private String m_sPPAR7PLC_AFID;
	private String m_sPPAR8PLC_AFID;
	private String m_sppar1Name;
	private String m_sppar1DefaultProfileName;
	private String m_sppar2Name;
	private String m_sppar2DefaultProfileName;
	private String m_sppar3Name;
	private String m_sppar3DefaultProfileName;
	private String m_sppar4Name;
	private String m_sppar4DefaultProfileName;
	private String m_sppar5Name;
	private String m_sppar5DefaultProfileName;
	private String m_sppar6Name;
	private String m_sppar6DefaultProfileName;
	private String m_sppar7Name;
	private String m_sppar7DefaultProfileName;
	private String m_sppar8Name;
	private String m_sppar8DefaultProfileName;
	/**
	 * Eight-entry arrays allocated by load, where index 0 is slot 1 and index 7 is slot 8. Writing
	 * a slot before load throws NullPointerException.
	 */
	private String[] allPPARNames;
	private String[] allProfileNames;
	private String[] allBootModes;
	private boolean[] allServiceAuthorities;
	private String[] allPPARPLCs;
	private String[] allPPARPLC_AFIDs;
	private boolean m_bppar1ServAuth;
	private String m_oppar2BootMode;
	/**
	 * Choice lists for the boot-mode selectors. load sets each to an empty array, and this class
	 * has no setter for them.
	 */
	private ChoiceDescriptor[] m_cdppar2BootMode;
	private boolean m_bppar2ServAuth;
	private String m_oppar3BootMode;
	private ChoiceDescriptor[] m_cdppar3BootMode;
	private boolean m_bppar3ServAuth;
	private String m_oppar4BootMode;
	private ChoiceDescriptor[] m_cdppar4BootMode;
	private boolean m_bppar4ServAuth;
	private String m_oppar5BootMode;
	private ChoiceDescriptor[] m_cdppar5BootMode;
	private boolean m_bppar5ServAuth;
	private String m_oppar6BootMode;
	private ChoiceDescriptor[] m_cdppar6BootMode;
	private boolean m_bppar6ServAuth;
	private String m_oppar7BootMode;
	private ChoiceDescriptor[] m_cdppar7BootMode;
	private boolean m_bppar7ServAuth;
	private String m_oppar8BootMode;
	private ChoiceDescriptor[] m_cdppar8BootMode;
	private boolean m_bppar8ServAuth;
	private String m_oppar1BootMode;
	private ChoiceDescriptor[] m_cdppar1BootMode;
	private String m_sCreateQuestion;
	private String m_sIntroMsg2;
	/**
	 * Count of slots in use. It is stored as given and is not checked against the eight-entry
	 * arrays.
	 */
	private int numPPARs;
	/**
	 * Separate I/O and misc change flags, independent of m_isModified; load clears both.
	 */
	private boolean _ioModified = false;
	private boolean _miscModified = false;
	/**
	 * Not reset by load, so it keeps its value across reloads.
	 */
	private boolean _smaCapable = false;
	private Vector _pmMiscVector = null;
	private Vector _smaPmVector = null;
	private Vector _ioMiscVector = null;
	private Vector _physicalLocationCodes = null;
	private int m_iClusterSize = 0;
	private int m_mClusterSize = 0;
	/**
	 * Vector passed in and out by reference; load replaces it with a new empty Vector.
	 */
	private Vector m_updatePLCs;
	/**
	 * Set by addWizardManager and not cleared by load; null until a manager is added.
	 */
	private WizardManager _wm = null;

	public WizardManager getWM()
	{
		return (_wm);
	}

	/**
	 * Returns the internal array itself, not a copy. Writes through it change the bean's slot
	 * entries without touching the per-slot fields.
	 */
	public String[] getAllPPARNames()
	{
		return (allPPARNames);
	}

	public String[] getAllProfileNames()
	{
		return (allProfileNames);
	}

	public String[] getAllBootModes()
	{
		return (allBootModes);
	}

	public boolean[] getAllServiceAuthorities()
	{
		return (allServiceAuthorities);
	}

	public String[] getAllPPARPLCs()
	{
		return (allPPARPLCs);
	}

	public String[] getAllPPARPLC_AFIDs()
	{
		return (allPPARPLC_AFIDs);
	}

	public boolean getIsModified()
	{
		return m_isModified;
	}

	public void setIsModified(boolean m_isModified)
	{
		this.m_isModified = m_isModified;
	}

	public String getBootString()
	{
		return m_sBootString;
	}

	public void setBootString(String m_sBootString)
	{
		this.m_sBootString = m_sBootString;
	}

	public String getSrvAuth()
	{
		return m_sSrvAuth;
	}

	public void setSrvAuth(String m_sSrvAuth)
	{
		this.m_sSrvAuth = m_sSrvAuth;
	}

	public String getFinishMsg()
	{
		return m_sFinishMsg;
	}

	public void setFinishMsg(String m_sFinishMsg)
	{
		this.m_sFinishMsg = m_sFinishMsg;
	}

	public String getIntroFinishMsg()
	{
		return m_sIntroFinishMsg;
	}

	public void setIntroFinishMsg(String m_sIntroFinishMsg)
	{
		this.m_sIntroFinishMsg = m_sIntroFinishMsg;
	}

	public boolean isServiceAuthority()
	{
		return m_bServiceAuthority;
	}

	/**
	 * Marks the bean modified only when the flag actually changes, then rewrites the text form.
	 * For example, false to true sets m_isModified and "True"; calling true again leaves
	 * m_isModified as it was.
	 */
	public void setServiceAuthority(boolean m_bServiceAuthority)
	{
		if (m_bServiceAuthority != this.m_bServiceAuthority)
		{
			m_isModified = true;
		}
		this.m_bServiceAuthority = m_bServiceAuthority;
		if (this.m_bServiceAuthority)
		{
			m_sSrvAuth = "True";
		}
		else
		{
			m_sSrvAuth = "False";
		}
	}

	public String getBootModeGroup()
	{
		return m_sBootModeGroup;
	}

	/**
	 * Stores the caller's Vector reference; load does not reset it.
	 */
	public void setMOXContainerObjs(Vector m_MOXContainerObjs)
	{
		this.m_MOXContainerObjs = m_MOXContainerObjs;
	}

	public Vector getMOXContainerObjs()
	{
		return m_MOXContainerObjs;
	}

	public String getppar1BootMode()
	{
		return this.m_oppar1BootMode;
	}

	/**
	 * Writes both the slot field and allBootModes[0]. It does not set m_isModified, and neither do
	 * the other per-slot boot-mode, service-authority, name or profile-name setters.
	 */
	public void setppar1BootMode(String m_oppar1BootMode)
	{
		this.m_oppar1BootMode = m_oppar1BootMode;
		this.allBootModes[0] = m_oppar1BootMode;
	}

	public ChoiceDescriptor[] getppar1BootModeChoices()
	{
		return this.m_cdppar1BootMode;
	}

	public boolean isppar1ServAuth()
	{
		return m_bppar1ServAuth;
	}

	/**
	 * Updates the slot field and allServiceAuthorities[0] together, so the array and the field
	 * stay equal.
	 */
	public void setppar1ServAuth(boolean m_bppar1ServAuth)
	{
		this.m_bppar1ServAuth = m_bppar1ServAuth;
		this.allServiceAuthorities[0] = m_bppar1ServAuth;

	}

	public String getppar2BootMode()
	{
		return this.m_oppar2BootMode;
	}

	/**
	 * Slot 2 maps to array index 1; each later slot setter follows the same offset of one.
	 */
	public void setppar2BootMode(String m_oppar2BootMode)
	{
		this.m_oppar2BootMode = m_oppar2BootMode;
		this.allBootModes[1] = m_oppar2BootMode;
	}

	public ChoiceDescriptor[] getppar2BootModeChoices()
	{
		return this.m_cdppar2BootMode;
	}

	public boolean isppar2ServAuth()
	{
		return m_bppar2ServAuth;
	}

	public void setppar2ServAuth(boolean m_bppar2ServAuth)
	{
		this.m_bppar2ServAuth = m_bppar2ServAuth;
		this.allServiceAuthorities[1] = m_bppar2ServAuth;

	}

	public void setppar3BootMode(String m_oppar3BootMode)
	{
		this.m_oppar3BootMode = m_oppar3BootMode;
		this.allBootModes[2] = m_oppar3BootMode;
	}

	public String getppar3BootMode()
	{
		return this.m_oppar3BootMode;
	}

	public ChoiceDescriptor[] getppar3BootModeChoices()
	{
		return this.m_cdppar3BootMode;
	}

	public boolean isppar3ServAuth()
	{
		return m_bppar3ServAuth;
	}

	public void setppar3ServAuth(boolean m_bppar3ServAuth)
	{
		this.m_bppar3ServAuth = m_bppar3ServAuth;
		this.allServiceAuthorities[2] = m_bppar3ServAuth;

	}

	public String getppar4BootMode()
	{
		return this.m_oppar4BootMode;
	}

	public void setppar4BootMode(String m_oppar4BootMode)
	{
		this.m_oppar4BootMode = m_oppar4BootMode;
		this.allBootModes[3] = m_oppar4BootMode;
	}

	public ChoiceDescriptor[] getppar4BootModeChoices()
	{
		return this.m_cdppar4BootMode;
	}

	public boolean isppar4ServAuth()
	{
		return m_bppar4ServAuth;
	}

	public void setppar4ServAuth(boolean m_bppar4ServAuth)
	{
		this.m_bppar4ServAuth = m_bppar4ServAuth;
		this.allServiceAuthorities[3] = m_bppar4ServAuth;

	}

	public String getppar5BootMode()
	{
		return this.m_oppar5BootMode;
	}

	public void setppar5BootMode(String m_oppar5BootMode)
	{
		this.m_oppar5BootMode = m_oppar5BootMode;
		this.allBootModes[4] = m_oppar5BootMode;
	}

	public ChoiceDescriptor[] getppar5BootModeChoices()
	{
		return this.m_cdppar5BootMode;
	}

	public boolean isppar5ServAuth()
	{
		return m_bppar5ServAuth;
	}

	public void setppar5ServAuth(boolean m_bppar5ServAuth)
	{
		this.m_bppar5ServAuth = m_bppar5ServAuth;
		this.allServiceAuthorities[4] = m_bppar5ServAuth;

	}

	public String getppar6BootMode()
	{
		return this.m_oppar6BootMode;
	}

	public void setppar6BootMode(String m_oppar6BootMode)
	{
		this.m_oppar6BootMode = m_oppar6BootMode;
		this.allBootModes[5] = m_oppar6BootMode;
	}

	public ChoiceDescriptor[] getppar6BootModeChoices()
	{
		return this.m_cdppar6BootMode;
	}

	public boolean isppar6ServAuth()
	{
		return m_bppar6ServAuth;
	}

	public void setppar6ServAuth(boolean m_bppar6ServAuth)
	{
		this.m_bppar6ServAuth = m_bppar6ServAuth;
		this.allServiceAuthorities[5] = m_bppar6ServAuth;

	}

	public String getppar7BootMode()
	{
		return this.m_oppar7BootMode;
	}

	public void setppar7BootMode(String m_oppar7BootMode)
	{
		this.m_oppar7BootMode = m_oppar7BootMode;
		this.allBootModes[6] = m_oppar7BootMode;
	}

	public ChoiceDescriptor[] getppar7BootModeChoices()
	{
		return this.m_cdppar7BootMode;
	}

	public boolean isppar7ServAuth()
	{
		return m_bppar7ServAuth;
	}

	public void setppar7ServAuth(boolean m_bppar7ServAuth)
	{
		this.m_bppar7ServAuth = m_bppar7ServAuth;
		this.allServiceAuthorities[6] = m_bppar7ServAuth;

	}

	public String getppar8BootMode()
	{
		return this.m_oppar8BootMode;
	}

	/**
	 * Slot 8 uses index 7, the last entry of the eight-element array allocated by load.
	 */
	public void setppar8BootMode(String m_oppar8BootMode)
	{
		this.m_oppar8BootMode = m_oppar8BootMode;
		this.allBootModes[7] = m_oppar8BootMode;
	}

	public ChoiceDescriptor[] getppar8BootModeChoices()
	{
		return this.m_cdppar8BootMode;
	}

	public boolean isppar8ServAuth()
	{
		return m_bppar8ServAuth;
	}

	public void setppar8ServAuth(boolean m_bppar8ServAuth)
	{
		this.m_bppar8ServAuth = m_bppar8ServAuth;
		this.allServiceAuthorities[7] = m_bppar8ServAuth;

	}

	/**
	 * A null argument throws NullPointerException. Comparing with equalsIgnoreCase treats a
	 * case-only change as unchanged, but the mapping below uses case-sensitive equals. For
	 * example, "MiscP5SMSMode" gives "SMS", while an unknown group keeps the previous boot string.
	 */
	public void setBootModeGroup(String m_sBootModeGroup)
	{
		// Before load the stored group is null, so equalsIgnoreCase returns false and the first
		// call marks the bean modified. After load the empty string gives the same result for any
		// non-empty group.
		if (!m_sBootModeGroup.equalsIgnoreCase(this.m_sBootModeGroup))
		{
			m_isModified = true;
		}
		this.m_sBootModeGroup = m_sBootModeGroup;
		if (m_sBootModeGroup.equals("MiscP5DiagMode"))
		{
			m_sBootString = "DIAG_DEFAULT";
		}
		else if (m_sBootModeGroup.equals("MiscP5SMSMode"))
		{
			m_sBootString = "SMS";
		}
		else if (m_sBootModeGroup.equals("MiscP5OpenFirmWMode"))
		{
			m_sBootString = "OPEN_FIRMWARE";
		}
		else if (m_sBootModeGroup.equals("MiscP5NormalMode"))
		{
			m_sBootString = "NORMAL";
		}
		else if (m_sBootModeGroup.equals("MiscP5DiagStoredMode"))
		{
			m_sBootString = "DIAG_STORED";
		}
	}

	/**
	 * Returns no capabilities object, so callers must accept null.
	 */
	@Override
	public Capabilities getCapabilities()
	{
		return null;
	}

	@Override
	public void verifyChanges()
	{
	}

	@Override
	public void save()
	{
	}

	public String getPartitionType()
	{
		return m_sPartitionType;
	}

	/**
	 * Follows the same pattern as setBootModeGroup: null throws, a case-only change does not mark
	 * modified, and the type match is case-sensitive. "PPAR4Partition" gives cluster size 2,
	 * "PPAR8Partition" gives 3, and any other type keeps the previous size.
	 */
	public void setPartitionType(String m_sPartitionType)
	{
		if (!m_sPartitionType.equalsIgnoreCase(this.m_sPartitionType))
		{
			m_isModified = true;
		}
		this.m_sPartitionType = m_sPartitionType;
		if (this.m_sPartitionType.equals("PPAR4Partition"))
		{
			m_clusterSize = 2;
		}
		else if (this.m_sPartitionType.equals("PPAR8Partition"))
		{
			m_clusterSize = 3;
		}
	}

	public int getClusterSize()
	{
		return m_clusterSize;
	}

	/**
	 * Overrides the size derived from the partition type without setting m_isModified. A later
	 * setPartitionType with a known type overwrites it again.
	 */
	public void setClusterSize(int m_clusterSize)
	{
		this.m_clusterSize = m_clusterSize;
	}

	/**
	 * These two sizes are independent of m_clusterSize in this class; load resets both to 0.
	 */
	public int getIClusterSize()
	{
		return m_iClusterSize;
	}

	public void setIClusterSize(int m_iClusterSize)
	{
		this.m_iClusterSize = m_iClusterSize;
	}

	public int getMClusterSize()
	{
		return m_mClusterSize;
	}

	public void setMClusterSize(int m_mClusterSize)
	{
		this.m_mClusterSize = m_mClusterSize;
	}

	public int getUpdateFlag()
	{
		return m_updateFlag;
	}

	/**
	 * Stored and returned only; nothing here reads it.
	 */
	public void setUpdateFlag(int m_updateFlag)
	{
		this.m_updateFlag = m_updateFlag;
	}

	/*
	 * set pointer to wm
	 */
	public void addWizardManager(WizardManager manager)
	{
		// Replaces any earlier manager reference; this is the only writer of _wm.
		_wm = manager;
	}

	public String getppar1DefaultProfileName()
	{
		return this.m_sppar1DefaultProfileName;
	}

	/**
	 * Writes allProfileNames[0] as well. load does not clear the field, so after a reload this
	 * getter can return the old name while the array entry is null.
	 */
	public void setppar1DefaultProfileName(String m_sppar1DefaultProfileName)
	{
		this.m_sppar1DefaultProfileName = m_sppar1DefaultProfileName;
		this.allProfileNames[0] = m_sppar1DefaultProfileName;
	}

	public String getppar1Name()
	{
		return this.m_sppar1Name;
	}

	/**
	 * As with profile names, load leaves this field intact but replaces allPPARNames, so the field
	 * and the array can differ after a reload.
	 */
	public void setppar1Name(String m_sppar1Name)
	{
		this.m_sppar1Name = m_sppar1Name;
		this.allPPARNames[0] = m_sppar1Name;
	}

	public String getppar2Name()
	{
		return this.m_sppar2Name;
	}

	public void setppar2Name(String m_sppar2Name)
	{
		this.m_sppar2Name = m_sppar2Name;
		this.allPPARNames[1] = m_sppar2Name;
	}

	public String getppar2DefaultProfileName()
	{
		return this.m_sppar2DefaultProfileName;
	}

	public void setppar2DefaultProfileName(String m_sppar2DefaultProfileName)
	{
		this.m_sppar2DefaultProfileName = m_sppar2DefaultProfileName;
		this.allProfileNames[1] = m_sppar2DefaultProfileName;
	}

	public String getppar3Name()
	{
		return this.m_sppar3Name;
	}

	public void setppar3Name(String m_sppar3Name)
	{
		this.m_sppar3Name = m_sppar3Name;
		this.allPPARNames[2] = m_sppar3Name;
	}

	public String getppar3DefaultProfileName()
	{
		return this.m_sppar3DefaultProfileName;
	}

	public void setppar3DefaultProfileName(String m_sppar3DefaultProfileName)
	{
		this.m_sppar3DefaultProfileName = m_sppar3DefaultProfileName;
		this.allProfileNames[2] = m_sppar3DefaultProfileName;
	}

	public String getppar4Name()
	{
		return this.m_sppar4Name;
	}

	public void setppar4Name(String m_sppar4Name)
	{
		this.m_sppar4Name = m_sppar4Name;
		this.allPPARNames[3] = m_sppar4Name;
	}

	public String getppar4DefaultProfileName()
	{
		return this.m_sppar4DefaultProfileName;
	}

	public void setppar4DefaultProfileName(String m_sppar4DefaultProfileName)
	{
		this.m_sppar4DefaultProfileName = m_sppar4DefaultProfileName;
		this.allProfileNames[3] = m_sppar4DefaultProfileName;
	}

	public String getppar5Name()
	{
		return this.m_sppar5Name;
	}

	public void setppar5Name(String m_sppar5Name)
	{
		this.m_sppar5Name = m_sppar5Name;
		this.allPPARNames[4] = m_sppar5Name;
	}

	public String getppar5DefaultProfileName()
	{
		return this.m_sppar5DefaultProfileName;
	}

	public void setppar5DefaultProfileName(String m_sppar5DefaultProfileName)
	{
		this.m_sppar5DefaultProfileName = m_sppar5DefaultProfileName;
		this.allProfileNames[4] = m_sppar5DefaultProfileName;
	}

	public String getppar6Name()
	{
		return this.m_sppar6Name;
	}

	public void setppar6Name(String m_sppar6Name)
	{
		this.m_sppar6Name = m_sppar6Name;
		this.allPPARNames[5] = m_sppar6Name;
	}

	public String getppar6DefaultProfileName()
	{
		return this.m_sppar6DefaultProfileName;
	}

	public void setppar6DefaultProfileName(String m_sppar6DefaultProfileName)
	{
		this.m_sppar6DefaultProfileName = m_sppar6DefaultProfileName;
		this.allProfileNames[5] = m_sppar6DefaultProfileName;
	}

	public String getppar7Name()
	{
		return this.m_sppar7Name;
	}

	public void setppar7Name(String m_sppar7Name)
	{
		this.m_sppar7Name = m_sppar7Name;
		this.allPPARNames[6] = m_sppar7Name;
	}

	public String getppar7DefaultProfileName()
	{
		return this.m_sppar7DefaultProfileName;
	}

	public void setppar7DefaultProfileName(String m_sppar7DefaultProfileName)
	{
		this.m_sppar7DefaultProfileName = m_sppar7DefaultProfileName;
		this.allProfileNames[6] = m_sppar7DefaultProfileName;
	}

	public String getppar8Name()
	{
		return this.m_sppar8Name;
	}

	public void setppar8Name(String m_sppar8Name)
	{
		this.m_sppar8Name = m_sppar8Name;
		this.allPPARNames[7] = m_sppar8Name;
	}

	public String getppar8DefaultProfileName()
	{
		return this.m_sppar8DefaultProfileName;
	}

	public void setppar8DefaultProfileName(String m_sppar8DefaultProfileName)
	{
		this.m_sppar8DefaultProfileName = m_sppar8DefaultProfileName;
		this.allProfileNames[7] = m_sppar8DefaultProfileName;
	}

	public String getPPAR1PLC()
	{
		return m_sPPAR1PLC;
	}

	/**
	 * Writes only the slot field. allPPARPLCs is not updated and m_isModified is not set;
	 * setPPARPLC(0, ...) does both.
	 */
	public void setPPAR1PLC(String m_sPPAR1PLC)
	{
		this.m_sPPAR1PLC = m_sPPAR1PLC;
	}

	public String getPPAR2PLC()
	{
		return m_sPPAR2PLC;
	}

	public void setPPAR2PLC(String m_sPPAR2PLC)
	{
		this.m_sPPAR2PLC = m_sPPAR2PLC;
	}

	public String getPPAR3PLC()
	{
		return m_sPPAR3PLC;
	}

	public void setPPAR3PLC(String m_sPPAR3PLC)
	{
		this.m_sPPAR3PLC = m_sPPAR3PLC;
	}

	public String getPPAR4PLC()
	{
		return m_sPPAR4PLC;
	}

	public void setPPAR4PLC(String m_sPPAR4PLC)
	{
		this.m_sPPAR4PLC = m_sPPAR4PLC;
	}

	public String getPPAR5PLC()
	{
		return m_sPPAR5PLC;
	}

	public void setPPAR5PLC(String m_sPPAR5PLC)
	{
		this.m_sPPAR5PLC = m_sPPAR5PLC;
	}

	public String getPPAR6PLC()
	{
		return m_sPPAR6PLC;
	}

	public void setPPAR6PLC(String m_sPPAR6PLC)
	{
		this.m_sPPAR6PLC = m_sPPAR6PLC;
	}

	public String getPPAR7PLC()
	{
		return m_sPPAR7PLC;
	}

	public void setPPAR7PLC(String m_sPPAR7PLC)
	{
		this.m_sPPAR7PLC = m_sPPAR7PLC;
	}

	public String getPPAR8PLC()
	{
		return m_sPPAR8PLC;
	}

	public void setPPAR8PLC(String m_sPPAR8PLC)
	{
		this.m_sPPAR8PLC = m_sPPAR8PLC;
	}

	public String getPPAR1PLC_AFID()
	{
		return m_sPPAR1PLC_AFID;
	}

	/**
	 * Derives the location code by dropping the AFID's last character, for example "ABCD" gives
	 * "ABC". A null or empty AFID leaves the previous location code unchanged, and neither all*
	 * array is updated here.
	 */
	public void setPPAR1PLC_AFID(String m_sPPAR1PLC_AFID)
	{
		this.m_sPPAR1PLC_AFID = m_sPPAR1PLC_AFID;
		if ((m_sPPAR1PLC_AFID != null) && (m_sPPAR1PLC_AFID.length() > 0))
		{
			m_sPPAR1PLC = m_sPPAR1PLC_AFID.substring(0, m_sPPAR1PLC_AFID.length() - 1);
		}
	}

	public String getPPAR2PLC_AFID()
	{
		return m_sPPAR2PLC_AFID;
	}

	/**
	 * Same rule as slot 1. A one-character AFID gives an empty location code because substring(0,
	 * 0) is "".
	 */
	public void setPPAR2PLC_AFID(String m_sPPAR2PLC_AFID)
	{
		this.m_sPPAR2PLC_AFID = m_sPPAR2PLC_AFID;
		if ((m_sPPAR2PLC_AFID != null) && (m_sPPAR2PLC_AFID.length() > 0))
		{
			m_sPPAR2PLC = m_sPPAR2PLC_AFID.substring(0, m_sPPAR2PLC_AFID.length() - 1);
		}
	}

	public String getPPAR3PLC_AFID()
	{
		return m_sPPAR3PLC_AFID;
	}

	public void setPPAR3PLC_AFID(String m_sPPAR3PLC_AFID)
	{
		this.m_sPPAR3PLC_AFID = m_sPPAR3PLC_AFID;
		if ((m_sPPAR3PLC_AFID != null) && (m_sPPAR3PLC_AFID.length() > 0))
		{
			m_sPPAR3PLC = m_sPPAR3PLC_AFID.substring(0, m_sPPAR3PLC_AFID.length() - 1);
		}
	}

	public String getPPAR4PLC_AFID()
	{
		return m_sPPAR4PLC_AFID;
	}

	public void setPPAR4PLC_AFID(String m_sPPAR4PLC_AFID)
	{
		this.m_sPPAR4PLC_AFID = m_sPPAR4PLC_AFID;
		if ((m_sPPAR4PLC_AFID != null) && (m_sPPAR4PLC_AFID.length() > 0))
		{
			m_sPPAR4PLC = m_sPPAR4PLC_AFID.substring(0, m_sPPAR4PLC_AFID.length() - 1);
		}
	}

	public String getPPAR5PLC_AFID()
	{
		return m_sPPAR5PLC_AFID;
	}

	public void setPPAR5PLC_AFID(String m_sPPAR5PLC_AFID)
	{
		this.m_sPPAR5PLC_AFID = m_sPPAR5PLC_AFID;
		if ((m_sPPAR5PLC_AFID != null) && (m_sPPAR5PLC_AFID.length() > 0))
		{
			m_sPPAR5PLC = m_sPPAR5PLC_AFID.substring(0, m_sPPAR5PLC_AFID.length() - 1);
		}
	}

	public String getPPAR6PLC_AFID()
	{
		return m_sPPAR6PLC_AFID;
	}

	public void setPPAR6PLC_AFID(String m_sPPAR6PLC_AFID)
	{
		this.m_sPPAR6PLC_AFID = m_sPPAR6PLC_AFID;
		if ((m_sPPAR6PLC_AFID != null) && (m_sPPAR6PLC_AFID.length() > 0))
		{
			m_sPPAR6PLC = m_sPPAR6PLC_AFID.substring(0, m_sPPAR6PLC_AFID.length() - 1);
		}
	}

	public String getPPAR7PLC_AFID()
	{
		return m_sPPAR7PLC_AFID;
	}

	public void setPPAR7PLC_AFID(String m_sPPAR7PLC_AFID)
	{
		this.m_sPPAR7PLC_AFID = m_sPPAR7PLC_AFID;
		if ((m_sPPAR7PLC_AFID != null) && (m_sPPAR7PLC_AFID.length() > 0))
		{
			m_sPPAR7PLC = m_sPPAR7PLC_AFID.substring(0, m_sPPAR7PLC_AFID.length() - 1);
		}
	}

	public String getPPAR8PLC_AFID()
	{
		return m_sPPAR8PLC_AFID;
	}

	public void setPPAR8PLC_AFID(String m_sPPAR8PLC_AFID)
	{
		this.m_sPPAR8PLC_AFID = m_sPPAR8PLC_AFID;
		if ((m_sPPAR8PLC_AFID != null) && (m_sPPAR8PLC_AFID.length() > 0))
		{
			m_sPPAR8PLC = m_sPPAR8PLC_AFID.substring(0, m_sPPAR8PLC_AFID.length() - 1);
		}
	}

	/**
	 * Index 0 to 7 selects slot 1 to 8, and the same parameter value is used for every slot. The
	 * bean is marked modified on every call, even when the value is unchanged or the index is out
	 * of range, because the flag is set before the switch.
	 */
	public void setPPARPLC(int i, String m_sPPAR1PLC)
	{
		this.m_isModified = true;
		switch (i)
		{
		case 0:
			this.m_sPPAR1PLC = m_sPPAR1PLC;
			this.allPPARPLCs[0] = m_sPPAR1PLC;
			break;
		case 1:
			this.m_sPPAR2PLC = m_sPPAR1PLC;
			this.allPPARPLCs[1] = m_sPPAR1PLC;
			break;
		case 2:
			this.m_sPPAR3PLC = m_sPPAR1PLC;
			this.allPPARPLCs[2] = m_sPPAR1PLC;
			break;
		case 3:
			this.m_sPPAR4PLC = m_sPPAR1PLC;
			this.allPPARPLCs[3] = m_sPPAR1PLC;
			break;
		case 4:
			this.m_sPPAR5PLC = m_sPPAR1PLC;
			this.allPPARPLCs[4] = m_sPPAR1PLC;
			break;
		case 5:
			this.m_sPPAR6PLC = m_sPPAR1PLC;
			this.allPPARPLCs[5] = m_sPPAR1PLC;
			break;
		case 6:
			this.m_sPPAR7PLC = m_sPPAR1PLC;
			this.allPPARPLCs[6] = m_sPPAR1PLC;
			break;
		case 7:
			this.m_sPPAR8PLC = m_sPPAR1PLC;
			this.allPPARPLCs[7] = m_sPPAR1PLC;
			break;
		// An index outside 0 to 7 stores nothing but still leaves m_isModified set.
		default:
			break;
		}
	}

	/*
	 * the location code is the AFID without its last character
	 */
	public void setPPARPLC_AFID(int i, String m_sPPAR1PLC_AFID)
	{
		// Set before the switch, so an out-of-range index or an empty AFID still marks the bean
		// modified.
		this.m_isModified = true;
		switch (i)
		{
		case 0:
			this.m_sPPAR1PLC_AFID = m_sPPAR1PLC_AFID;
			this.allPPARPLC_AFIDs[0] = m_sPPAR1PLC_AFID;
			// For a null or empty AFID the AFID is stored, but the previous location code stays in
			// both the field and allPPARPLCs. This check also keeps substring from receiving -1 as
			// an end index.
			if ((m_sPPAR1PLC_AFID == null) || (m_sPPAR1PLC_AFID.length() == 0))
			{
				break;
			}
			// Both lines compute the same substring, so the field and the array entry hold equal
			// strings. For example, "ABCD" gives "ABC" in each.
			this.m_sPPAR1PLC = m_sPPAR1PLC_AFID.substring(0, m_sPPAR1PLC_AFID.length() - 1);
			this.allPPARPLCs[0] = m_sPPAR1PLC_AFID.substring(0, m_sPPAR1PLC_AFID.length() - 1);
			break;
		case 1:
			this.m_sPPAR2PLC_AFID = m_sPPAR1PLC_AFID;
			this.allPPARPLC_AFIDs[1] = m_sPPAR1PLC_AFID;
			if ((m_sPPAR1PLC_AFID == null) || (m_sPPAR1PLC_AFID.length() == 0))
			{
				break;
			}
			this.m_sPPAR2PLC = m_sPPAR1PLC_AFID.substring(0, m_sPPAR1PLC_AFID.length() - 1);
			this.allPPARPLCs[1] = m_sPPAR1PLC_AFID.substring(0, m_sPPAR1PLC_AFID.length() - 1);
			break;
		case 2:
			this.m_sPPAR3PLC_AFID = m_sPPAR1PLC_AFID;
			this.allPPARPLC_AFIDs[2] = m_sPPAR1PLC_AFID;
			if ((m_sPPAR1PLC_AFID == null) || (m_sPPAR1PLC_AFID.length() == 0))
			{
				break;
			}
			this.m_sPPAR3PLC = m_sPPAR1PLC_AFID.substring(0, m_sPPAR1PLC_AFID.length() - 1);
			this.allPPARPLCs[2] = m_sPPAR1PLC_AFID.substring(0, m_sPPAR1PLC_AFID.length() - 1);
			break;
		case 3:
			this.m_sPPAR4PLC_AFID = m_sPPAR1PLC_AFID;
			this.allPPARPLC_AFIDs[3] = m_sPPAR1PLC_AFID;
			if ((m_sPPAR1PLC_AFID == null) || (m_sPPAR1PLC_AFID.length() == 0))
			{
				break;
			}
			this.m_sPPAR4PLC = m_sPPAR1PLC_AFID.substring(0, m_sPPAR1PLC_AFID.length() - 1);
			this.allPPARPLCs[3] = m_sPPAR1PLC_AFID.substring(0, m_sPPAR1PLC_AFID.length() - 1);
			break;
		case 4:
			this.m_sPPAR5PLC_AFID = m_sPPAR1PLC_AFID;
			this.allPPARPLC_AFIDs[4] = m_sPPAR1PLC_AFID;
			if ((m_sPPAR1PLC_AFID == null) || (m_sPPAR1PLC_AFID.length() == 0))
			{
				break;
			}
			this.m_sPPAR5PLC = m_sPPAR1PLC_AFID.substring(0, m_sPPAR1PLC_AFID.length() - 1);
			this.allPPARPLCs[4] = m_sPPAR1PLC_AFID.substring(0, m_sPPAR1PLC_AFID.length() - 1);
			break;
		case 5:
			this.m_sPPAR6PLC_AFID = m_sPPAR1PLC_AFID;
			this.allPPARPLC_AFIDs[5] = m_sPPAR1PLC_AFID;
			if ((m_sPPAR1PLC_AFID == null) || (m_sPPAR1PLC_AFID.length() == 0))
			{
				break;
			}
			this.m_sPPAR6PLC = m_sPPAR1PLC_AFID.substring(0, m_sPPAR1PLC_AFID.length() - 1);
			this.allPPARPLCs[5] = m_sPPAR1PLC_AFID.substring(0, m_sPPAR1PLC_AFID.length() - 1);
			break;
		case 6:
			this.m_sPPAR7PLC_AFID = m_sPPAR1PLC_AFID;
			this.allPPARPLC_AFIDs[6] = m_sPPAR1PLC_AFID;
			if ((m_sPPAR1PLC_AFID == null) || (m_sPPAR1PLC_AFID.length() == 0))
			{
				break;
			}
			this.m_sPPAR7PLC = m_sPPAR1PLC_AFID.substring(0, m_sPPAR1PLC_AFID.length() - 1);
			this.allPPARPLCs[6] = m_sPPAR1PLC_AFID.substring(0, m_sPPAR1PLC_AFID.length() - 1);
			break;
		case 7:
			this.m_sPPAR8PLC_AFID = m_sPPAR1PLC_AFID;
			this.allPPARPLC_AFIDs[7] = m_sPPAR1PLC_AFID;
			if ((m_sPPAR1PLC_AFID == null) || (m_sPPAR1PLC_AFID.length() == 0))
			{
				break;
			}
			this.m_sPPAR8PLC = m_sPPAR1PLC_AFID.substring(0, m_sPPAR1PLC_AFID.length() - 1);
			this.allPPARPLCs[7] = m_sPPAR1PLC_AFID.substring(0, m_sPPAR1PLC_AFID.length() - 1);
			break;
		default:
			break;
		}
	}

	/**
	 * No bound check; values above 8 are stored even though the slot arrays hold eight entries.
	 */
	public void setNumPPARs(int numPPARs)
	{
		this.numPPARs = numPPARs;
	}

	public int getNumPPARs()
	{
		return numPPARs;
	}

	/**
	 * Resets the wizard state to defaults and allocates the eight-entry arrays that the per-slot
	 * setters write into. It does not reset _wm, _smaCapable, m_clusterSize, m_updateFlag,
	 * m_MOXContainerObjs, m_sIntroFinishMsg, m_sCreateQuestion, m_sIntroMsg2 or the slot name and
	 * profile-name fields.
	 */
	public void load()
	{
		m_sBootString = "";
		m_sSrvAuth = "";
		m_sFinishMsg = "";
		m_bServiceAuthority = false;
		// Empty strings rather than null, so setBootModeGroup and setPartitionType compare against
		// "" after load. Any non-empty first value marks the bean modified.
		m_sBootModeGroup = "";
		m_isModified = false;
		m_sPartitionType = "";
		m_sPPAR1PLC = "";
		m_sPPAR2PLC = "";
		m_sPPAR3PLC = "";
		m_sPPAR4PLC = "";
		m_sPPAR5PLC = "";
		m_sPPAR6PLC = "";
		m_sPPAR7PLC = "";
		m_sPPAR8PLC = "";
		m_sPPAR1PLC_AFID = "";
		m_sPPAR2PLC_AFID = "";
		m_sPPAR3PLC_AFID = "";
		m_sPPAR4PLC_AFID = "";
		m_sPPAR5PLC_AFID = "";
		m_sPPAR6PLC_AFID = "";
		m_sPPAR7PLC_AFID = "";
		m_sPPAR8PLC_AFID = "";
		// New arrays are created, so arrays obtained earlier from the getAll* getters keep their
		// old contents and are no longer the bean's arrays.
		this.allPPARNames = new String[8];
		this.allPPARPLCs = new String[8];
		this.allPPARPLC_AFIDs = new String[8];
		this.allProfileNames = new String[8];
		this.allBootModes = new String[8];
		// A new boolean array starts as all false, matching the per-slot flags reset below.
		this.allServiceAuthorities = new boolean[8];
		this.numPPARs = 0;
		this.m_updatePLCs = new Vector(0);
		this.m_bppar1ServAuth = false;
		// Boot modes become null, matching the null entries of the fresh allBootModes array.
		this.m_oppar2BootMode = null;
		this.m_cdppar2BootMode = new ChoiceDescriptor[0];
		this.m_bppar2ServAuth = false;
		this.m_oppar3BootMode = null;
		this.m_cdppar3BootMode = new ChoiceDescriptor[0];
		this.m_bppar3ServAuth = false;
		this.m_oppar4BootMode = null;
		this.m_cdppar4BootMode = new ChoiceDescriptor[0];
		this.m_bppar4ServAuth = false;
		this.m_oppar5BootMode = null;
		this.m_cdppar5BootMode = new ChoiceDescriptor[0];
		this.m_bppar5ServAuth = false;
		this.m_oppar6BootMode = null;
		this.m_cdppar6BootMode = new ChoiceDescriptor[0];
		this.m_bppar6ServAuth = false;
		this.m_oppar7BootMode = null;
		this.m_cdppar7BootMode = new ChoiceDescriptor[0];
		this.m_bppar7ServAuth = false;
		this.m_oppar8BootMode = null;
		this.m_cdppar8BootMode = new ChoiceDescriptor[0];
		this.m_bppar8ServAuth = false;
		this.m_oppar1BootMode = null;
		this.m_cdppar1BootMode = new ChoiceDescriptor[0];
		_ioModified = false;
		_miscModified = false;
		// Each list gets a new empty Vector with initial capacity 0, replacing any Vector the
		// caller passed in earlier.
		_pmMiscVector = new Vector(0);
		_smaPmVector = new Vector(0);
		_ioMiscVector = new Vector(0);
		_physicalLocationCodes = new Vector(0);
		m_iClusterSize = 0;
		m_mClusterSize = 0;
	}

	public String getCreateQuestion()
	{
		return m_sCreateQuestion;
	}

	public void setCreateQuestion(String createQuestion)
	{
		this.m_sCreateQuestion = createQuestion;
	}

	public String getIntroMsg2()
	{
		return m_sIntroMsg2;
	}

	public void setIntroMsg2(String introMsg2)
	{
		this.m_sIntroMsg2 = introMsg2;
	}

	/**
	 * Stores the caller's Vector by reference, so later changes the caller makes to it show
	 * through getUpdatePLCs.
	 */
	public void setUpdatePLCs(Vector m_updatePLCs)
	{
		this.m_updatePLCs = m_updatePLCs;
	}

	public Vector getUpdatePLCs()
	{
		return this.m_updatePLCs;
	}

	public boolean isMiscModified()
	{
		return _miscModified;
	}

	/**
	 * Changes only the misc flag; m_isModified and _ioModified are unaffected.
	 */
	public void setMiscModified(boolean _miscModified)
	{
		this._miscModified = _miscModified;
	}

	public boolean isIOModified()
	{
		return _ioModified;
	}

	public void setIOModified(boolean _ioModified)
	{
		this._ioModified = _ioModified;
	}

	public boolean isSmaCapable()
	{
		return _smaCapable;
	}

	/**
	 * Only this setter changes the flag; load leaves it alone.
	 */
	public void setSmaCapable(boolean _smaCapable)
	{
		this._smaCapable = _smaCapable;
	}

	/**
	 * Stored by reference, like the other Vector setters below; load swaps each for a new empty
	 * Vector.
	 */
	public void setPmMiscVector(Vector vector)
	{
		this._pmMiscVector = vector;
	}

	public Vector getPmMiscVector()
	{
		return this._pmMiscVector;
	}

	/**
	 * The method names say SmaPanelPm while the field is _smaPmVector; both refer to the same
	 * Vector.
	 */
	public void setSmaPanelPmVector(Vector vector)
	{
		_smaPmVector = vector;
	}

	public Vector getSmaPanelPmVector()
	{
		return _smaPmVector;
	}

	public void setIOMiscVector(Vector vector)
	{
		this._ioMiscVector = vector;
	}

	public Vector getIOMiscVector()
	{
		return this._ioMiscVector;
	}

	/**
	 * Stored by reference; load replaces it with an empty Vector, so a caller's list is dropped on
	 * reload.
	 */
	public void setPhysicalLocationCodes(Vector vector)
	{
		this._physicalLocationCodes = vector;
	}

	public Vector getPhysicalLocationCodes()
	{
		return this._physicalLocationCodes;
	}

}
