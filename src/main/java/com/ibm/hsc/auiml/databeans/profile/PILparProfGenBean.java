package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.NameFormat;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Backs the general partition and profile wizard panels. Names, ids and type choices are copied
 * into the CIM profile bean as they are set.
 */
public class PILparProfGenBean implements DataBean {

	private final static String PROFILE_BUNDLE = "PIHSCCommonBundle";

	private final static String InvalidPartName = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "INVALID_PARTITION_NAME");

	private final static String And = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "AND");

	private String m_sSystemName;

	private int m_iPartitionNumber;

	/**
	 * partition name
	 */
	private String m_sPartitionName;

	/**
	 * partition type selection (OS400, AIX/Linux, etc)
	 */
	private String[] m_sPartitionTypeSelection;

	/**
	 * Yes/No selected for wlm
	 */
	private String[] m_sInWLMSelection;

	private int m_iWlmGroupID;

	private ValueDescriptor[] m_vdGroupID;

	/**
	 * profile name
	 */
	private String m_sProfileName;

	/**
	 * profile type selection
	 */
	private String[] m_sProfileTypeSelection;

	private UserTaskManager m_utm;

	// CIM beans
	private PICECDataBean m_cimCecBean; // used for systemName, number of slots
	private PILPARDataBean m_cimLparBean; // used for partition task
	private PILPARProfileDataBean m_cimProfBean; // used for profile task
	private Hashtable m_lparNamesAndIds;
	private Vector m_profNames;

	private String m_sOSType = "";

	/**
	 * Name length limits apply after trimming, so 1 to 31 characters. The same limits are used for
	 * partition and profile names and in their error messages.
	 */
	private final int MIN_NAME_LENGTH = 1;
	private final int MAX_NAME_LENGTH = 31;
	private final int MIN_WLM_NUM = 0;
	/**
	 * The WLM group id must lie between 0 and 32767 inclusive.
	 */
	private final int MAX_WLM_NUM = 32767;

	// **************************************************************
	// 
	// methods for managing both panels of this dataBean
	// 
	// **************************************************************

	/**
	 * construct a new <code>PILparProfGenBean</code> object, for use when creating a partition and profile.
	 */
	public PILparProfGenBean(PICECDataBean cimCecBean, PILPARDataBean cimLparBean, PILPARProfileDataBean cimProfBean,
			Hashtable hNamesAndIds, Vector vProfNames) {
		m_cimCecBean = cimCecBean;
		m_cimLparBean = cimLparBean;
		m_cimProfBean = cimProfBean;
		m_lparNamesAndIds = hNamesAndIds;
		m_profNames = vProfNames;
	}

	/**
	 * construct a new <code>PILparProfGenBean</code> object, for use when creating only a profile (no partition
	 * context)
	 */
	public PILparProfGenBean(PICECDataBean cimCecBean, PILPARProfileDataBean cimProfBean, Hashtable hNamesAndIds, Vector vProfNames) {
		// Profile-only use: m_cimLparBean stays null.
		m_cimCecBean = cimCecBean;
		m_cimLparBean = null;
		m_cimProfBean = cimProfBean;
		m_lparNamesAndIds = hNamesAndIds;
		m_profNames = vProfNames;
	}

	/**
	 * return the value of the lpar OS TYPE label (AIX/Linux, OS400, etc)
	 */
	public String getOSTypeLabel() {
		return m_sOSType;
	}

	/**
	 * sets the OS type label; null is ignored
	 */
	public void setOSTypeLabel(String s) {

		if (s != null) {

			m_sOSType = s;

		}
	}

	// **************************************************************

	// **************************************************************
	// 
	// methods for managing Partition part of the wizard
	// 
	// **************************************************************

	/**
	 * set the systemName
	 */
	public void setSystemName(String i) throws IllegalUserDataException {
		System.out.println("in PILparProfGenBean.setSystemName");
		m_sSystemName = i;
	}

	/**
	 * return the systemName
	 */
	public String getSystemName() {
		System.out.println("in PILparProfGenBean.getSystemName");
		return m_sSystemName;
	}

	/**
	 * set the partition number
	 */
	public void setPartitionNumber(int i) throws IllegalUserDataException {
		System.out.println("in PILparProfGenBean.setPartitionNumbe");
		m_iPartitionNumber = i;
		// The refresh only happens once a task manager has been set.
		if (m_utm != null)
			m_utm.refreshElement("ProfGen.PartitionNumber");
	}

	/**
	 * return the partition number
	 */
	public int getPartitionNumber() {
		System.out.println("in PILparProfGenBean.getPartitionNumber");
		return m_iPartitionNumber;
	}

	/**
	 * return the partition number as a string
	 */
	public String getPartitionID() {
		return "" + m_iPartitionNumber;
	}

	/**
	 * set the partition name
	 */
	public void setPartitionName(String s) throws IllegalUserDataException {
		System.out.println("in PILparProfGenBean.setPartitionName");
		// s must not be null. The trimmed name is what gets stored and checked.
		String trimmedName = s.trim();

		if (m_lparNamesAndIds != null && m_lparNamesAndIds.containsValue(trimmedName)) {
			// duplicate names are not rejected here
		}

		m_sPartitionName = trimmedName;
		if (m_cimLparBean != null)
			m_cimLparBean.setUserDefinedName(m_sPartitionName);

		if (m_utm != null)
			m_utm.refreshElement("ProfGen.PartitionName");
	}

	/**
	 * get the partition name.
	 */
	public String getPartitionName() {
		System.out.println("in PILparProfGenBean.getPartitionName");
		return m_sPartitionName;
	}

	/**
	 * set the partition type selection and the matching OS type of the profile.
	 */
	public void setPartitionTypeSelection(String[] s) throws IllegalUserDataException {
		System.out.println("in PILparProfGenBean.setPartitionTypeSelection");
		m_sPartitionTypeSelection = s;

		// Maps the selection to an OS type code: RPA is 1, OS400 is 129 (0x81), IOServer is 65
		// (0x41). load() reads the same codes back, so the two must change together. Any other
		// selection leaves the OS type unchanged. m_cimProfBean must be non-null here.
		if (m_sPartitionTypeSelection[0].equals("LparGen.RPA")) {
			m_cimProfBean.setOsType(new UnsignedInt8((short) 1));
		} else if (m_sPartitionTypeSelection[0].equals("LparGen.OS400")) {
			m_cimProfBean.setOsType(new UnsignedInt8((short) 129));
		} else if (m_sPartitionTypeSelection[0].equals("LparGen.IOServer")) {
			m_cimProfBean.setOsType(new UnsignedInt8((short) 65));
		}

	}

	/**
	 * get the partition type selection.
	 */

	public String[] getPartitionTypeSelection() {
		System.out.println("in PILparProfGenBean.getPartitionTypeSelectio");
		return m_sPartitionTypeSelection;
	}

	/**
	 * set the wlm selection
	 */
	public void setInWLMSelection(String[] s) throws IllegalUserDataException {
		// s must have at least one element.
		System.out.println("in PILparProfGenBean.setInWLM " + s[0]);

		m_sInWLMSelection = s;
	}

	/**
	 * get the wlm selection
	 */
	public String[] getInWLMSelection() {
		System.out.println("in PILparProfGenBean.isInWLM, selection=" + m_sInWLMSelection);
		return m_sInWLMSelection;
	}

	/**
	 * set the wlm number.
	 */
	public void setWlmGroupID(int i) throws IllegalUserDataException {
		System.out.println("In LparGenBean.setWlmGroupID, set to " + i);
		// The WLM selection must already be set. load() sets it.
		System.out.println("selected is " + m_sInWLMSelection[0]);
		m_iWlmGroupID = i;
	}

	/**
	 * get the wlm number
	 */
	public int getWlmGroupID() {
		System.out.println("in PILparProfGenBean.getWlmGroupID returning " + m_iWlmGroupID);
		return m_iWlmGroupID;
	}

	// **************************************************************
	// 
	// methods for managing Profile part of the wizard
	// 
	// **************************************************************

	/**
	 * set the profile name, trimmed, also on the profile bean.
	 */
	public void setProfileName(String s) throws IllegalUserDataException {
		System.out.println("in PILparProfGenBean.setProfileName");
		String trimmedName = s.trim();
		m_sProfileName = trimmedName;
		if (m_cimProfBean != null)
			m_cimProfBean.setName(trimmedName);
	}

	/**
	 * get the profile name.
	 */
	public String getProfileName() {
		System.out.println("in PILparProfGenBean.getProfileName");
		return m_sProfileName;
	}

	/**
	 * set the profile type selection
	 */
	public void setProfileTypeSelection(String[] s) throws IllegalUserDataException {
		System.out.println("in PILparProfGenBean.setProfileTyeSelection");
		m_sProfileTypeSelection = s;
		if (m_cimProfBean != null) {
			// Only the exact value "ProfGen.CustomPick" gives profile type 0; every other selection gives
			// 1.
			if (m_sProfileTypeSelection[0].equals("ProfGen.CustomPick")) {
				m_cimProfBean.setProfileType(new UnsignedInt8((short) 0));
			} else {
				m_cimProfBean.setProfileType(new UnsignedInt8((short) 1));
			}
		}
	}

	/**
	 * get the profile type selection
	 * 
	 * @return profileTypeSelection
	 */
	public String[] getProfileTypeSelection() {
		System.out.println("in PILparProfGenBean.getProfileTyeSelection");
		return m_sProfileTypeSelection;
	}

	// **************************************************************
	//
	// generalized methods
	//
	// **************************************************************

	/**
	 * set a UserTaskManager
	 */
	public void setUserTaskManager(UserTaskManager utm) throws IllegalUserDataException {
		System.out.println("in PILparProfGenBean.setUserTaskManager");
		m_utm = utm;
	}

	/**
	 * get the capabilities
	 */
	public Capabilities getCapabilities() {
		System.out.println("in PILparProfGenBean.getCapabilities");
		return null;
	}

	/**
	 * verify changes
	 */
	public void verifyChanges() throws IllegalUserDataException {
		System.out.println("in PILparProfGenBean.verifyChanges");
		verifyProfPan();
	}

	/**
	 * load values.
	 */
	public void load() {
		System.out.println("in PILparProfGenBean.load");

		// Without a CEC bean, the system name is a single space.
		if (m_cimCecBean != null)
			m_sSystemName = m_cimCecBean.getUserDefinedName();
		else
			m_sSystemName = " ";

		if (m_cimProfBean != null) {
			String s = m_cimProfBean.getLparId();
			System.out.println("IN PILparProfGenbean load: lparId is " + s);
			// set initial partition number, partition name, profile name
			int starindex = s.indexOf('*');
			if (starindex != -1) {
				// the id may be stored as lparId * internal system name, so take only the left part
				s = s.substring(0, starindex);
				System.out.println("After substring call, lpar id is <" + s + ">");
			}
			m_iPartitionNumber = Integer.parseInt(s);
			System.out.println("Setting cimProfBean lparId to " + s);
			// The profile bean holds the bare id until save() adds the suffix again.
			m_cimProfBean.setLparId(s);
			System.out.println("Partition Number is " + m_iPartitionNumber);
			if (m_lparNamesAndIds != null) {
				// The table is keyed by the id as a string. An id missing from the table gives a
				// null partition name.
				m_sPartitionName = (String) m_lparNamesAndIds.get(s);
			} else
				m_sPartitionName = " ";
			m_sProfileName = m_cimProfBean.getName();
		} else {
			// default values:
			System.out.println("cimCecBean is null");
			m_iPartitionNumber = 1;
			m_sPartitionName = " ";
			m_sProfileName = " ";
		}

		// determine partition type and OS type label; default to RPA when no OS type is set
		if (m_cimProfBean == null || m_cimProfBean.getOsType() == null) {
			m_sPartitionTypeSelection = new String[] { "LparGen.RPA" };
			if (m_cimProfBean != null)
				m_cimProfBean.setOsType(new UnsignedInt8((short) 1));
		} else {
			int s = m_cimProfBean.getOsType().intValue();
			// Codes other than 1, 0x81 and 0x41 leave the selection and label unchanged.
			if (s == 1) {
				m_sPartitionTypeSelection = new String[] { "LparGen.RPA" };
				m_sOSType = HSCResourceBundleUtil.getMessage("ProfileBundle", "OSTYPE_AIX_LINUX");
			} else if (s == 0x81) {
				m_sPartitionTypeSelection = new String[] { "LparGen.OS400" };
				m_sOSType = HSCResourceBundleUtil.getMessage("ProfileBundle", "OSTYPE_OS400");
			} else if (s == 0x41) {
				m_sPartitionTypeSelection = new String[] { "LparGen.IOServer" };
				m_sOSType = HSCResourceBundleUtil.getMessage("ProfileBundle", "OSTYPE_RPA_IO_SERVER");
			}
		}

		// set initial profile wlm yes/no choice and number value
		m_sInWLMSelection = new String[] { "LparGen2.NO" };
		// Every load resets WLM to "no" with group 0, whatever the profile held.
		m_iWlmGroupID = 0;

		// set initial profile type selection
		m_sProfileTypeSelection = new String[] { "ProfGen.CustomPick" };
	}

	/**
	 * save values
	 */
	public void save() {
		System.out.println("in PILparProfGenBean.save");

		// store the lpar id together with the internal system name
		m_cimProfBean.setLparId(String.valueOf(m_iPartitionNumber) + "*" + m_cimCecBean.getInternalName());
	}

	/**
	 * Checks run in this order and stop at the first failure: name length, name format, name not
	 * already used, number not already used, number within 1 to the slot count, and WLM id within
	 * range.
	 */
	public void verifyLparPan() throws IllegalUserDataException {
		String message = null;

		// A null name is treated as empty, so the length check rejects it instead of throwing
		// NullPointerException.
		if (m_sPartitionName == null)
			m_sPartitionName = "";

		int length = m_sPartitionName.trim().length();
		// check the partition name
		message = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "INVALID_PARTITION_NAME", "NLS_MESSAGE_NOT_FOUND", new Object[] {
				String.valueOf(MIN_NAME_LENGTH), String.valueOf(MAX_NAME_LENGTH) });
		if (length < MIN_NAME_LENGTH || length > MAX_NAME_LENGTH) {
			// ensure name length is correct
			throw new IllegalUserDataException(message);
		} else {
			NameFormat parser = new NameFormat();
			parser.parse(m_sPartitionName);
			if ((m_lparNamesAndIds != null) && (m_lparNamesAndIds.containsValue(m_sPartitionName))) {
				// show the invalid name in the message.
				message = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "INVALID_LPAR_NAME", "NLS_MESSAGE_NOT_FOUND",
						new Object[] { m_sPartitionName });
				throw new IllegalUserDataException(message);
			}
			// The partition number is compared as its decimal string against the keys of the name
			// table.
			if ((m_lparNamesAndIds != null) && (m_lparNamesAndIds.containsKey(String.valueOf(m_iPartitionNumber)))) {
				message = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "INVALID_LPAR_NUMBER", "NLS_MESSAGE_NOT_FOUND",
						new Object[] { String.valueOf(m_iPartitionNumber) });
				throw new IllegalUserDataException(message);
			}
		}

		// verify partition number
		if (m_iPartitionNumber < 1 || m_iPartitionNumber > m_cimCecBean.getNumberOfLPARSlots().intValue()) {

			message = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "INVALID_PART_RANGE", "NLS_MESSAGE_NOT_FOUND", new Object[] {
					String.valueOf(1), m_cimCecBean.getNumberOfLPARSlots().toString() });

			throw new IllegalUserDataException(message);
		}

		// verify WLM group id
		if (m_iWlmGroupID < MIN_WLM_NUM || m_iWlmGroupID > MAX_WLM_NUM) {

			message = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "INVALID_WLM_RANGE", "NLS_MESSAGE_NOT_FOUND", new Object[] {
					String.valueOf(MIN_WLM_NUM), String.valueOf(MAX_WLM_NUM) });

			throw new IllegalUserDataException(message);
		}
	}

	/**
	 * A null profile name counts as empty and fails the length check. A name already in
	 * m_profNames is rejected by an exact, case-sensitive match.
	 */
	public void verifyProfPan() throws IllegalUserDataException {
		String message;

		if (m_sProfileName == null) {
			m_sProfileName = "";
		}
		int length = m_sProfileName.trim().length();
		// check the profile name
		message = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "INVALID_PROF_NAME", "NLS_MESSAGE_NOT_FOUND", new Object[] {
				String.valueOf(MIN_NAME_LENGTH), String.valueOf(MAX_NAME_LENGTH) });

		if (length < MIN_NAME_LENGTH || length > MAX_NAME_LENGTH) {
			// ensure name length is correct
			throw new IllegalUserDataException(message);
		} else {
			NameFormat parser = new NameFormat();
			parser.parse(m_sProfileName);

			if (m_profNames != null && m_profNames.contains(m_sProfileName)) {
				message = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "PROFNAME_USED", "NLS_MESSAGE_NOT_FOUND",
						new Object[] { m_sProfileName });

				throw new IllegalUserDataException(message);
			}

		}
	}
}
