/*
 * Holds the tagged I/O choices of a partition profile (load source, alternate load source, ECS,
 * console and alternate console) for five tree-table panels. load() reads each device's DRC index
 * from the profile bean and turns it into a location code and slot text through the
 * PIProfileIOBean lookups. selectTaggedIO, removeTag and setConChoiceSelection then change those
 * per-device strings and the shared physical/virtual map, refreshing the matching UI elements.
 * save() writes the DRC strings and the map back to the profile bean, with a null DRC written as
 * the zero index. The tree contents themselves come from roots kept in the PIProfileIOBean.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TreeTableNodeDescriptor;
import com.ibm.ui.framework.UserTaskManager;

import org.snia.wbem.cim.UnsignedInt32;

/**
 * Implements the UI framework's DataBean, so load, save, verifyChanges and getCapabilities are its
 * entry points, while the get/set pairs below expose values such as LoSlot and LoLocCode, the
 * names that the refreshElement calls use.
 */
public class PIProfileTagBean 
implements DataBean
{
	/**
	 * Current selection of each tree table: stored by the matching setTag*Selection and returned
	 * unchanged by its getter. Nothing else in this class reads them.
	 */
	private TreeTableNodeDescriptor [] m_ttndTagLoProfIOSelection;
	private TreeTableNodeDescriptor [] m_ttndTagAltLoProfIOSelection;
	private TreeTableNodeDescriptor [] m_ttndTagEcsProfIOSelection;
	private TreeTableNodeDescriptor [] m_ttndTagConProfIOSelection;
	private TreeTableNodeDescriptor [] m_ttndTagAltConProfIOSelection;
	/**
	 * Column layouts for the five tree tables, built in the constructor. Column 0 is the
	 * description and column 1 the location code, which is the order selectTaggedIO relies on when
	 * it reads a node's column data.
	 */
	private ColumnDescriptor [] m_cdTagLoProfIO;
	private ColumnDescriptor [] m_cdTagAltLoProfIO;
	private ColumnDescriptor [] m_cdTagEcsProfIO;
	private ColumnDescriptor [] m_cdTagConProfIO;
	private ColumnDescriptor [] m_cdTagAltConProfIO;
	/**
	 * Slot text shown for each device: a slot description from load, the column-0 title of a
	 * picked node, the HMC console text, the UNKNOWN text, or "" when no device is set.
	 */
	private String m_sLoSlot;
	private String m_sAltLoSlot;
	private String m_sEcsSlot;
	private String m_sConSlot;
	private String m_sAltConSlot;
	/**
	 * DRC index of each device as a decimal string, or null when no device is set. save turns null
	 * into INVALID_DRC and parses any other value into an UnsignedInt32, so these must stay
	 * numeric.
	 */
	private String m_sLoDrc;
	private String m_sLoLocCode;
	private String m_sAltLoDrc;
	private String m_sAltLoLocCode;
	private String m_sEcsDrc;
	private String m_sEcsLocCode;
	private String m_sConDrc;
	private String m_sConLocCode;
	private String m_sAltConDrc;
	private String m_sAltConLocCode;
	/**
	 * One flag per device, indexed by LOAD_SRC..ECS: PHYSICAL_DEVICE (false) or VIRTUAL_DEVICE
	 * (true). It starts from the profile bean's tagged I/O info and is written back as a whole in
	 * save.
	 */
	private Boolean[] m_phyIoMap;
	/**
	 * Source of the DRC indexes in load and target of every write in save. The constructor
	 * dereferences it at once, so it must not be null.
	 */
	private PILPARProfileDataBean m_cimProfBean;
	/**
	 * Last array passed to setConChoiceSelection. Only element 0 is ever examined, and only in
	 * that setter.
	 */
	private String[] m_sConChoiceSelection;
	/**
	 * Provides the tree roots for the Children methods and the DRC-to-location-code and
	 * slot-description lookups used by load.
	 */
	private PIProfileIOBean m_ioBean;
		
	/**
	 * Resource bundle and value constants used in this class
	 */
	
	private static final String M_PROFILE_BUNDLE = "PIHSCCommonBundle";
	/**
	 * These three are resolved once, when the class is initialised. The first two are column
	 * headers and the third fills both location and slot when a DRC cannot be resolved.
	 */
	private static final String M_DESCRIPTION = HSCResourceBundleUtil.getMessage(M_PROFILE_BUNDLE, "DESCRIPTION");
	private static final String M_LOCATION_CODE = HSCResourceBundleUtil.getMessage(M_PROFILE_BUNDLE, "LOCATION_CODE");
	private static final String M_UNKNOWN = HSCResourceBundleUtil.getMessage(M_PROFILE_BUNDLE, "UNKNOWN");
	/**
	 * Console DRC string that marks the console as the HMC rather than a physical slot. load
	 * compares drcIndex.toString() with it, and setConChoiceSelection writes it.
	 */
	private static final String M_HMC_CONSOLE = "1";
	/**
	 * Zero index meaning "no device". load treats it like null, and save writes it for every
	 * device whose DRC string is null.
	 */
	private static final UnsignedInt32 INVALID_DRC = new UnsignedInt32(0L);	
	
	/*
	 * Device constants
	 */
	public static final int LOAD_SRC = 0;
	/**
	 * Indexes into m_phyIoMap. ECS is 4, after both consoles, so the index order differs from the
	 * order of the field groups and the load steps.
	 */
	public static final int ALT_LOAD_SRC = 1;	
	public static final int CONSOLE = 2;
	public static final int ALT_CONSOLE = 3;
	public static final int ECS = 4;
	
	/*
	 * physical or virtual Device map constants
	 */
	public static final Boolean PHYSICAL_DEVICE = new Boolean(false);
	/**
	 * The two values stored in m_phyIoMap; save hands the map to the profile bean as is.
	 */
	public static final Boolean VIRTUAL_DEVICE = new Boolean(true);
	

	/**
	 * Builds the five two-column layouts and takes the physical/virtual map from the profile bean.
	 * The DRC and slot strings stay null until load runs.
	 */
	public PIProfileTagBean(PILPARProfileDataBean cimProfBean, PIProfileIOBean ioBean)
	{
		m_cimProfBean = cimProfBean;
		m_ioBean = ioBean;
		// LO profile column descriptor
		m_cdTagLoProfIO = new ColumnDescriptor [2];
		m_cdTagLoProfIO[0] = new ColumnDescriptor ("TagLoProfIODescription", M_DESCRIPTION);
		m_cdTagLoProfIO[1] = new ColumnDescriptor ("TagLoProfIOLocationCode", M_LOCATION_CODE);
		// Alternate LO profile column descriptor
		m_cdTagAltLoProfIO = new ColumnDescriptor [2];
		m_cdTagAltLoProfIO[0] = new ColumnDescriptor ("TagAltLoProfIODescription", M_DESCRIPTION);
		m_cdTagAltLoProfIO[1] = new ColumnDescriptor ("TagAltLoProfIOLocationCode", M_LOCATION_CODE);
		// ECS profile column descriptor
		m_cdTagEcsProfIO = new ColumnDescriptor [2];
		m_cdTagEcsProfIO[0] = new ColumnDescriptor ("TagEcsProfIODescription", M_DESCRIPTION);
		m_cdTagEcsProfIO[1] = new ColumnDescriptor ("TagEcsProfIOLocationCode", M_LOCATION_CODE);
		// CON Profile column descriptor
		m_cdTagConProfIO = new ColumnDescriptor [2];
		m_cdTagConProfIO[0] = new ColumnDescriptor ("TagConProfIODescription", M_DESCRIPTION);
		m_cdTagConProfIO[1] = new ColumnDescriptor ("TagConProfIOLocationCode", M_LOCATION_CODE);
		// AltConsole descriptor
		m_cdTagAltConProfIO = new ColumnDescriptor [2];
		m_cdTagAltConProfIO[0] = new ColumnDescriptor ("TagAltConProfIODescription", M_DESCRIPTION);
		m_cdTagAltConProfIO[1] = new ColumnDescriptor ("TagAltConProfIOLocationCode", M_LOCATION_CODE);
		
		// The returned array is kept as the live map; later writes to m_phyIoMap[...] change this
		// same array until save passes it back.
		m_phyIoMap = m_cimProfBean.getTaggedIOInfo();
		
		// With no stored map, six entries all set to PHYSICAL_DEVICE are created, so indexes 0 to
		// 5 are writable. The device constants use only 0 to 4.
		if (m_phyIoMap == null || m_phyIoMap.length == 0)
		{
			m_phyIoMap = new Boolean[6];
			for (int k=0; k<m_phyIoMap.length; k++)
			{
				m_phyIoMap[k] = PHYSICAL_DEVICE;
			}
		}
	}
	
	/**
	 * Returns the array built in the constructor, not a copy.
	 */
	public ColumnDescriptor[] getTagLoProfIORowStructure()
	{
		System.out.println("in PIProfileTagBean.getTagLoProfIORowStructure");
		return m_cdTagLoProfIO;
	}
	public void setTagLoProfIOSelection(TreeTableNodeDescriptor[] selection)
	{
		System.out.println("in PIProfileTagBean.setTagLoProfIOSelection");
		m_ttndTagLoProfIOSelection = selection;
	}
	public TreeTableNodeDescriptor[] getTagLoProfIOSelection()
	{
		System.out.println("in PIProfileTagBean.getTagLoProfIOSelection");
		return m_ttndTagLoProfIOSelection;
	}
	/**
	 * Accepts and discards the value. The table contents come from getTagLoProfIOChildren instead.
	 */
	public void setTagLoProfIO(TreeTableNodeDescriptor selectedParam){ // does nothing; read-only field
		System.out.println("in PIProfileTagBean.setTagLoProfIO");
	}
	/**
	 * Returns the child nodes of a tree node. A null parent means the top level, read from the
	 * root held in m_ioBean. Any other node carries a PIProfileIOBean.TreeNodeInfo as its user
	 * object, which lists its own children.
	 */
	public TreeTableNodeDescriptor[] getTagLoProfIOChildren (TreeTableNodeDescriptor parent)
	{
		TreeTableNodeDescriptor [] children = null;
		if (parent == null){
			System.out.println("in PIProfileTagBean.getTagLoProfIOChildren The parent name is null");
			children = ((PIProfileIOBean.TreeNodeInfo)m_ioBean.ttndTagLoProfIORoot.getUserObject()).getChildren();
		}
		else{
			System.out.println("in PIProfileTagBean.getTagLoProfIOIOChildren The parent name is " +parent.getName());
			children = ((PIProfileIOBean.TreeNodeInfo)parent.getUserObject()).getChildren();
		}
		System.out.println("  Returning:");
		// getChildren must return an array here; a null would fail in this logging loop before
		// anything is returned.
		for (int i=0; i < children.length; i++){
			System.out.print("    " + children[i].getName());
			System.out.println("");
		}
		return children;
	}

	public String getLoDrc()
	{
		System.out.println("in PIProfileTagBean.getLoDrc");
		return m_sLoDrc;
	}
	
	/**
	 * Stores the value without any check, even though the signature allows
	 * IllegalUserDataException. The same holds for every Slot and LocCode setter below.
	 */
	public void setLoSlot( String sLoSlot) throws com.ibm.ui.framework.IllegalUserDataException
	{
		System.out.println("in PIProfileTagBean.setLoSlot");
		m_sLoSlot = sLoSlot;
	}
	
	public String getLoSlot()
	{
		System.out.println("in PIProfileTagBean.getLoSlot");
		return m_sLoSlot;
	}
	public void setLoLocCode(String sLoLocCode) throws com.ibm.ui.framework.IllegalUserDataException
	{
		System.out.println("in PIProfileTagBean.setLoLocCode");
		m_sLoLocCode = sLoLocCode;
	}
	
	public String getLoLocCode()
	{
		System.out.println("in PIProfileTagBean.getLoLocCode");
		return m_sLoLocCode;
	}


	public ColumnDescriptor[] getTagAltLoProfIORowStructure()
	{
		System.out.println("in PIProfileTagBean.getTagAltLoProfIORowStructure");
		return m_cdTagAltLoProfIO;
	}
	public void setTagAltLoProfIOSelection(TreeTableNodeDescriptor[] selection)
	{
		System.out.println("in PIProfileTagBean.setTagAltLoProfIOSelection");
		m_ttndTagAltLoProfIOSelection = selection;
	}
	public TreeTableNodeDescriptor[] getTagAltLoProfIOSelection()
	{
		System.out.println("in PIProfileTagBean.getTagAltLoProfIOSelection");
		return m_ttndTagAltLoProfIOSelection;
	}
	public void setTagAltLoProfIO(TreeTableNodeDescriptor selectedParam){ // does nothing; read-only field
		System.out.println("in PIProfileTagBean.setTagAltLoProfIO");
	}

	/**
	 * Same lookup as getTagLoProfIOChildren, rooted at ttndTagAltLoProfIORoot.
	 */
	public TreeTableNodeDescriptor[] getTagAltLoProfIOChildren (TreeTableNodeDescriptor parent)
	{
		TreeTableNodeDescriptor [] children = null;
		if (parent == null){
			System.out.println("in PIProfileTagBean.getTagAltLoProfIOChildren The parent name is null");
			children = ((PIProfileIOBean.TreeNodeInfo)m_ioBean.ttndTagAltLoProfIORoot.getUserObject()).getChildren();
		}
		else{
			System.out.println("in PIProfileTagBean.getTagAltLoProfIOIOChildren The parent name is " +parent.getName());
			children = ((PIProfileIOBean.TreeNodeInfo)parent.getUserObject()).getChildren();
		}
		System.out.println("  Returning:");
		for (int i=0; i < children.length; i++){
			System.out.print("    " + children[i].getName());
			System.out.println("");
		}
		return children;
	}

	public String getAltLoDrc()
	{
		System.out.println("in PIProfileTagBean.getAltLoDrc");
		return m_sAltLoDrc;
	}
	
	public void setAltLoSlot( String sAltLoSlot) throws com.ibm.ui.framework.IllegalUserDataException
	{
		System.out.println("in PIProfileTagBean.setAltLoSlot");
		m_sAltLoSlot = sAltLoSlot;
	}
	
	public String getAltLoSlot()
	{
		System.out.println("in PIProfileTagBean.getAltLoSlot");
		return m_sAltLoSlot;
	}

	public void setAltLoLocCode(String sAltLoLocCode) throws com.ibm.ui.framework.IllegalUserDataException
	{
		System.out.println("in PIProfileTagBean.setAltLoLocCode");
		m_sAltLoLocCode = sAltLoLocCode;
	}
	
	public String getAltLoLocCode()
	{
		System.out.println("in PIProfileTagBean.getAltLoLocCode");
		return m_sAltLoLocCode;
	}

	public ColumnDescriptor[] getTagEcsProfIORowStructure()
	{
		System.out.println("in PIProfileTagBean.getTagEcsProfIORowStructure");
		return m_cdTagEcsProfIO;
	}
	public void setTagEcsProfIOSelection(TreeTableNodeDescriptor[] selection)
	{
		System.out.println("in PIProfileTagBean.setTagEcsProfIOSelection");
		m_ttndTagEcsProfIOSelection = selection;
	}
	public TreeTableNodeDescriptor[] getTagEcsProfIOSelection()
	{
		System.out.println("in PIProfileTagBean.getTagEcsProfIOSelection");
		return m_ttndTagEcsProfIOSelection;
	}
	public void setTagEcsProfIO(TreeTableNodeDescriptor selectedParam){ // does nothing; read-only field
		System.out.println("in PIProfileTagBean.setTagEcsProfIO");
	}
	
	/**
	 * Same lookup as getTagLoProfIOChildren, rooted at ttndTagEcsProfIORoot.
	 */
	public TreeTableNodeDescriptor[] getTagEcsProfIOChildren (TreeTableNodeDescriptor parent)
	{
		TreeTableNodeDescriptor [] children = null;
		if (parent == null){
			System.out.println("in PIProfileTagBean.getTagEcsProfIOChildren The parent name is null");
			children = ((PIProfileIOBean.TreeNodeInfo)m_ioBean.ttndTagEcsProfIORoot.getUserObject()).getChildren();
		}
		else{
			System.out.println("in PIProfileTagBean.getTagEcsProfIOIOChildren The parent name is " +parent.getName());
			children = ((PIProfileIOBean.TreeNodeInfo)parent.getUserObject()).getChildren();
		}
		System.out.println("  Returning:");
		for (int i=0; i < children.length; i++){
			System.out.print("    " + children[i].getName());
			System.out.println("");
		}
		return children;
	}

	/*
	 * Interface methods to the EcsDrc attribute.
	 */
	public String getEcsDrc()
	{
		System.out.println("in PIProfileTagBean.getEcsDrc");
		return m_sEcsDrc;
	}
	
	public void setEcsSlot( String sEcsSlot) throws com.ibm.ui.framework.IllegalUserDataException
	{
		System.out.println("in PIProfileTagBean.setEcsSlot");
		m_sEcsSlot = sEcsSlot;
	}
	
	public String getEcsSlot()
	{
		System.out.println("in PIProfileTagBean.getEcsSlot");
		return m_sEcsSlot;
	}
	
	/*
	 * Interface methods to the EcsLocCode attribute.
	 */

	public void setEcsLocCode(String sEcsLocCode) throws com.ibm.ui.framework.IllegalUserDataException
	{
		System.out.println("in PIProfileTagBean.setEcsLocCode");
		m_sEcsLocCode = sEcsLocCode;
	}
	
	public String getEcsLocCode()
	{
		System.out.println("in PIProfileTagBean.getEcsLocCode");
		return m_sEcsLocCode;
	}

	public ColumnDescriptor[] getTagConProfIORowStructure()
	{
		System.out.println("in PIProfileTagBean.getTagConProfIORowStructure");
		return m_cdTagConProfIO;
	}
	public void setTagConProfIOSelection(TreeTableNodeDescriptor[] selection)
	{
		System.out.println("in PIProfileTagBean.setTagConProfIOSelection");
		m_ttndTagConProfIOSelection = selection;
	}
	public TreeTableNodeDescriptor[] getTagConProfIOSelection()
	{
		System.out.println("in PIProfileTagBean.getTagConProfIOSelection");
		return m_ttndTagConProfIOSelection;
	}
	public void setTagConProfIO(TreeTableNodeDescriptor selectedParam){ // does nothing; read-only field
		System.out.println("in PIProfileTagBean.setTagConProfIO");
	}

	/**
	 * Same lookup as getTagLoProfIOChildren, rooted at ttndTagConProfIORoot.
	 */
	public TreeTableNodeDescriptor[] getTagConProfIOChildren (TreeTableNodeDescriptor parent)
	{
		TreeTableNodeDescriptor [] children = null;
		if (parent == null){
			System.out.println("in PIProfileTagBean.getTagConProfIOChildren The parent name is null");
			children = ((PIProfileIOBean.TreeNodeInfo)m_ioBean.ttndTagConProfIORoot.getUserObject()).getChildren();
		}
		else{
			System.out.println("in PIProfileTagBean.getTagConProfIOIOChildren The parent name is " +parent.getName());
			children = ((PIProfileIOBean.TreeNodeInfo)parent.getUserObject()).getChildren();
		}
		System.out.println("  Returning:");
		for (int i=0; i < children.length; i++){
			System.out.print("    " + children[i].getName());
			System.out.println("");
		}
		return children;
	}

	/*
	 * Interface methods to the ConDrc attribute.
	 */
	public String getConDrc()
	{
		System.out.println("in PIProfileTagBean.getConDrc");
		return m_sConDrc;
	}
	
	public void setConSlot( String sConSlot) throws com.ibm.ui.framework.IllegalUserDataException
	{
		System.out.println("in PIProfileTagBean.setConSlot");
		m_sConSlot = sConSlot;
	}
	
	public String getConSlot()
	{
		System.out.println("in PIProfileTagBean.getConSlot");
		return m_sConSlot;
	}
	
	/*
	 * Interface methods to the ConLocCode attribute.
	 */

	public void setConLocCode(String sConLocCode) throws com.ibm.ui.framework.IllegalUserDataException
	{
		System.out.println("in PIProfileTagBean.setConLocCode");
		m_sConLocCode = sConLocCode;
	}
	
	public String getConLocCode()
	{
		System.out.println("in PIProfileTagBean.getConLocCode");
		return m_sConLocCode;
	}

	
	public ColumnDescriptor[] getTagAltConProfIORowStructure()
	{
		System.out.println("in PIProfileTagBean.getTagAltConProfIORowStructure");
		return m_cdTagAltConProfIO;
	}
	public void setTagAltConProfIOSelection(TreeTableNodeDescriptor[] selection)
	{
		System.out.println("in PIProfileTagBean.setTagAltConProfIOSelection");
		m_ttndTagAltConProfIOSelection = selection;
	}
	public TreeTableNodeDescriptor[] getTagAltConProfIOSelection()
	{
		System.out.println("in PIProfileTagBean.getTagAltConProfIOSelection");
		return m_ttndTagAltConProfIOSelection;
	}
	public void setTagAltConProfIO(TreeTableNodeDescriptor selectedParam){ // does nothing; read-only field
		System.out.println("in PIProfileTagBean.setTagAltConProfIO");
	}

	/**
	 * Same lookup as getTagLoProfIOChildren, rooted at ttndTagAltConProfIORoot.
	 */
	public TreeTableNodeDescriptor[] getTagAltConProfIOChildren (TreeTableNodeDescriptor parent)
	{
		TreeTableNodeDescriptor [] children = null;
		if (parent == null){
			System.out.println("in PIProfileTagBean.getTagAltConProfIOChildren The parent name is null");
			children = ((PIProfileIOBean.TreeNodeInfo)m_ioBean.ttndTagAltConProfIORoot.getUserObject()).getChildren();
		}
		else{
			System.out.println("in PIProfileTagBean.getTagAltConProfIOIOChildren The parent name is " +parent.getName());
			children = ((PIProfileIOBean.TreeNodeInfo)parent.getUserObject()).getChildren();
		}
		System.out.println("  Returning:");
		for (int i=0; i < children.length; i++){
			System.out.print("    " + children[i].getName());
			System.out.println("");
		}
		return children;
	}

	/*
	 * Interface methods to the AltConDrc attribute.
	 */
	public String getaltConDrc()
	{
		System.out.println("in PIProfileTagBean.getAltConDrc");
		return m_sAltConDrc;
	}
	
	public void setAltConSlot( String sAltConSlot) throws com.ibm.ui.framework.IllegalUserDataException
	{
		System.out.println("in PIProfileTagBean.setAltConSlot");
		m_sAltConSlot = sAltConSlot;
	}
	
	public String getAltConSlot()
	{
		System.out.println("in PIProfileTagBean.getAltConSlot");
		return m_sAltConSlot;
	}
	
	/*
	 * Interface methods to the AltConLocCode attribute.
	 */

	public void setAltConLocCode(String sAltConLocCode) throws com.ibm.ui.framework.IllegalUserDataException
	{
		System.out.println("in PIProfileTagBean.setAltConLocCode");
		m_sAltConLocCode = sAltConLocCode;
	}
	
	public String getAltConLocCode()
	{
		System.out.println("in PIProfileTagBean.getAltConLocCode");
		return m_sAltConLocCode;
	}
	
	/*
	 * Interface methods to the ConChoiceSelection attribute.
	 */

	public void setConChoiceSelection(String[] ConChoiceSelection) throws com.ibm.ui.framework.IllegalUserDataException
	{
		// Expects a non-null array with at least one element, since element 0 is read here and in
		// the test below.
		System.out.println("in PIProfileTagBean.setConChoiceSelection Selection: " + ConChoiceSelection[0]);
		// Choosing the HMC sets the console to DRC "1" and marks it virtual, so save later writes
		// index 1 and a true flag at CONSOLE.
		if (ConChoiceSelection[0].equals("Tag04ConSelection.HMC"))
		{
			m_sConDrc = M_HMC_CONSOLE;
			m_phyIoMap[CONSOLE] = VIRTUAL_DEVICE;
			System.err.println("******************** Console Selections******* device " + m_sConDrc);
			System.err.println("m_phyIoMap[CONSOLE] = " + m_phyIoMap[CONSOLE]);
			// The slot shows the bundle's HMC console text instead of a slot description, and the
			// location code is blank because no physical slot is involved.
			m_sConSlot =  HSCResourceBundleUtil.getMessage(M_PROFILE_BUNDLE, "HMC_CONSOLE");;
			m_sConLocCode = "";
		}
		
		// Any other choice is only stored: the console DRC, slot and map flag keep their current
		// values, and a physical console is set through selectTaggedIO.
		m_sConChoiceSelection =  ConChoiceSelection;
	}
	public String[] getConChoiceSelection()
	{
		System.out.println("in PIProfileTagBean.getConChoiceSelection");
		return m_sConChoiceSelection;
	}
	
	public Capabilities getCapabilities()
	{
		System.out.println("in PIProfileTagBean.getCapabilities");
		return null;
	}

	/**
	 * No checks are made here, so the framework never gets an IllegalUserDataException from this
	 * bean.
	 */
	public void verifyChanges() throws IllegalUserDataException
	{
		System.out.println("in PIProfileTagBean.verifyChanges");
	}
	

	/**
	 * Fills all five device groups from the profile bean, one after another and with the same
	 * pattern. A missing or zero index clears the group, an unresolvable index shows UNKNOWN, and
	 * a resolved one shows its location code and slot description. Only the console group has an
	 * extra HMC case.
	 */
	public void load()
	{
		System.err.println("in PIProfileTagBean.load");
		System.err.println("CimProfBean = " + m_cimProfBean);
		
		UnsignedInt32 drcIndex = null;		

		/*****************************************************************
		 *
		 * LOAD SOURCE
		 *
		 *****************************************************************/
		drcIndex = m_cimProfBean.getLsDrcIndex();
		// For example, if getLsDrcIndex returns 0, then m_sLoDrc becomes null and both texts
		// become "", so save will write 0 again.
		if (drcIndex == null || INVALID_DRC.equals(drcIndex)){
			m_sLoDrc = null;
			m_sLoLocCode = "";
			m_sLoSlot = "";
		}
		else{
			m_sLoDrc = drcIndex.toString();
			
			// The location code is looked up by the DRC string. A null result means the index is
			// not a known slot, so both location and slot show the UNKNOWN text, while m_sLoDrc
			// keeps the index so save writes it back unchanged.
			String locCode = m_ioBean.drcToLocCode(m_sLoDrc);
			
			if (locCode == null){
				m_sLoLocCode = M_UNKNOWN;
				m_sLoSlot = M_UNKNOWN;
			}
			else{
				m_sLoLocCode = locCode;
				
				// The slot description is looked up only once the location code is known. If it is
				// missing, the slot is left blank rather than shown as UNKNOWN.
				String slotDesc = m_ioBean.getSlotDescription(drcIndex.toString());
				if (slotDesc == null){
					m_sLoSlot = "";
				}
				else{
					m_sLoSlot = slotDesc;
				}
			}
		}

		
		/*****************************************************************
		 *
		 * ALTERNATE LOAD SOURCE
		 *
		 *****************************************************************/
		drcIndex = m_cimProfBean.getAltLsDrcIndex();
		// Alternate load source: same handling as the load source, driven by getAltLsDrcIndex.
		if (drcIndex == null || INVALID_DRC.equals(drcIndex)){
			m_sAltLoDrc = null;
			m_sAltLoLocCode = "";
			m_sAltLoSlot = "";
		}
		else{
			m_sAltLoDrc = drcIndex.toString();
			
			String locCode = m_ioBean.drcToLocCode(m_sAltLoDrc);
			
			if (locCode == null){
				m_sAltLoLocCode = M_UNKNOWN;
				m_sAltLoSlot = M_UNKNOWN;
			}
			else{
				m_sAltLoLocCode = locCode;
				
				String slotDesc = m_ioBean.getSlotDescription(drcIndex.toString());
				if (slotDesc == null){
					m_sAltLoSlot = "";
				}
				else{
					m_sAltLoSlot = slotDesc;
				}
			}
		}
		
		/*****************************************************************
		 *
		 * EMBEDDED CODE STORE
		 *
		 *****************************************************************/
		drcIndex = m_cimProfBean.getEcsDrcIndex();
		// ECS: same handling as the load source, driven by getEcsDrcIndex.
		if (drcIndex == null || INVALID_DRC.equals(drcIndex)){
			m_sEcsDrc = null;
			m_sEcsLocCode = "";
			m_sEcsSlot = "";
		}
		else{
			m_sEcsDrc = drcIndex.toString();
			
			String locCode = m_ioBean.drcToLocCode(m_sEcsDrc);
			
			if (locCode == null){
				m_sEcsLocCode = M_UNKNOWN;
				m_sEcsSlot = M_UNKNOWN;
			}
			else{
				m_sEcsLocCode = locCode;
				
				String slotDesc = m_ioBean.getSlotDescription(drcIndex.toString());
				if (slotDesc == null){
					m_sEcsSlot = "";
				}
				else{
					m_sEcsSlot = slotDesc;
				}
			}
		}

		/*****************************************************************
		 *
		 * CONSOLE DEVICE
		 *
		 *****************************************************************/
		drcIndex = m_cimProfBean.getConsoleDrcIndex();
		// Console: same null-or-zero rule as the other devices.
		if (drcIndex == null || INVALID_DRC.equals(drcIndex)){
			m_sConDrc = null;
			m_sConLocCode = "";
			m_sConSlot = "";
		}
		else{
			// Index 1 is the HMC console, so it gets no slot lookup. For example, a stored console
			// index of 1 yields DRC "1", the HMC console text, a blank location and VIRTUAL_DEVICE
			// at CONSOLE.
			if (drcIndex.toString().equals(M_HMC_CONSOLE)){
				m_sConDrc = M_HMC_CONSOLE;
				m_phyIoMap[CONSOLE] = VIRTUAL_DEVICE;
				m_sConSlot = HSCResourceBundleUtil.getMessage(M_PROFILE_BUNDLE, "HMC_CONSOLE");
				m_sConLocCode = "";
			}
			else{
				// Any other console index follows the same lookup path as the load source. The map
				// flag is not changed on this path.
				m_sConDrc = drcIndex.toString();
				
				String locCode = m_ioBean.drcToLocCode(m_sConDrc);
				
				if (locCode == null){
					m_sConLocCode = M_UNKNOWN;
					m_sConSlot = M_UNKNOWN;
				}
				else{
					m_sConLocCode = locCode;
					
					String slotDesc = m_ioBean.getSlotDescription(drcIndex.toString());
					if (slotDesc == null){
						m_sConSlot = "";
					}
					else{
						m_sConSlot = slotDesc;
					}
				}
			}
		}
		
		/*****************************************************************
		 *
		 * ALTERNATE CONSOLE
		 *
		 *****************************************************************/
		drcIndex = m_cimProfBean.getAltConsoleDrcIndex();
		// Alternate console: same handling as the load source, with no HMC case.
		if (drcIndex == null || INVALID_DRC.equals(drcIndex)){
			m_sAltConDrc = null;
			m_sAltConLocCode = "";
			m_sAltConSlot = "";
		}
		else{
			m_sAltConDrc = drcIndex.toString();
			
			String locCode = m_ioBean.drcToLocCode(m_sAltConDrc);
			
			if (locCode == null){
				m_sAltConLocCode = M_UNKNOWN;
				m_sAltConSlot = M_UNKNOWN;
			}
			else{
				m_sAltConLocCode = locCode;
				
				String slotDesc = m_ioBean.getSlotDescription(drcIndex.toString());
				if (slotDesc == null){
					m_sAltConSlot = "";
				}
				else{
					m_sAltConSlot = slotDesc;
				}
			}
		}
	}

	/**
	 * Writes this bean's state into the profile bean. Each device is written independently: a null
	 * DRC string becomes INVALID_DRC, and any other string is parsed, so a non-numeric value would
	 * fail here.
	 */
	public void save()
	{
		System.err.println("in PIProfileTagBean.save");
		System.err.println("m_cimProfBean = " + m_cimProfBean);

		// When the OS type is 1, every tagged I/O value, the map included, is set to null and the
		// method returns. None of the strings held in this bean are used in that case.
		if (m_cimProfBean.getOsType().intValue()==1)
		{
			m_cimProfBean.setLsDrcIndex(null);
			m_cimProfBean.setAltLsDrcIndex(null);
			m_cimProfBean.setEcsDrcIndex(null);
			m_cimProfBean.setConsoleDrcIndex(null);
			m_cimProfBean.setAltConsoleDrcIndex(null);
			m_cimProfBean.setTaggedIOInfo(null);
			return;
		}
		
		// The map is passed as the same array this bean keeps changing.
		m_cimProfBean.setTaggedIOInfo(m_phyIoMap);

		
		if (m_sLoDrc == null){
			m_cimProfBean.setLsDrcIndex(INVALID_DRC);
		}
		else{
			// For example, m_sLoDrc "5" is written as new UnsignedInt32("5"), while a removed load
			// source (null) is written as INVALID_DRC, which is 0.
			m_cimProfBean.setLsDrcIndex(new UnsignedInt32(m_sLoDrc));
		}

		if (m_sAltLoDrc == null){
			m_cimProfBean.setAltLsDrcIndex(INVALID_DRC);
		}
		else{
			m_cimProfBean.setAltLsDrcIndex(new UnsignedInt32(m_sAltLoDrc));
		}

		if (m_sEcsDrc == null){
			m_cimProfBean.setEcsDrcIndex(INVALID_DRC);
		}
		else{
			m_cimProfBean.setEcsDrcIndex(new UnsignedInt32(m_sEcsDrc));
		}

		if (m_sConDrc == null){
			m_cimProfBean.setConsoleDrcIndex(INVALID_DRC);
		}
		else{
			m_cimProfBean.setConsoleDrcIndex(new UnsignedInt32(m_sConDrc));
		}

		if (m_sAltConDrc == null){
			m_cimProfBean.setAltConsoleDrcIndex(INVALID_DRC);
		}
		else{
			m_cimProfBean.setAltConsoleDrcIndex(new UnsignedInt32(m_sAltConDrc));
		}
		
	}
	
	
	//************************************************************************************************
	
	public void selectTaggedIO(String tableID,TreeTableNodeDescriptor selectedTaggedIOParam, UserTaskManager uif) throws IllegalUserDataException
	{
		// Copies a picked tree node into the device group named by tableID and refreshes that
		// group's slot and location fields on screen.
		System.out.println("in PIProfileTagBean.selectTaggedIO");	
		
		// Only leaf nodes are slots, so picking a branch node is rejected with the NOT_A_SLOT
		// message and leaves all state as it was.
		if (!selectedTaggedIOParam.isLeaf())
		{
			throw new IllegalUserDataException(
				HSCResourceBundleUtil.getMessage(M_PROFILE_BUNDLE, "NOT_A_SLOT"));
		}
		// Requires the leaf's user object to be a TreeNodeInfo whose CIM bean is a
		// PIIOSlotDataBean; any other type throws ClassCastException here.
		String drcIndex = ((PIIOSlotDataBean) ((PIProfileIOBean.TreeNodeInfo)selectedTaggedIOParam.getUserObject()).getCimBean()).getDrcIndex();
		
		// Column 1 is the location code column and column 0 the description column, so the slot
		// text stored below is the node's description title.
		String locationCode = selectedTaggedIOParam.getColumnData()[1].getTitle();
		String slotNumber = selectedTaggedIOParam.getColumnData()[0].getTitle();

		// Each device accepts two table IDs, one per UI layout, and both IDs lead to the same
		// state change.
		if (tableID.equals("Tag01LoSource.Add") || tableID.equals("LoSourceAdd"))
		{	
			m_sLoDrc = drcIndex;
			m_sLoLocCode = locationCode; 
			m_sLoSlot = slotNumber;	
			// Picking a real slot always marks the device physical, which overrides a
			// VIRTUAL_DEVICE flag set by the HMC choice for the console.
			m_phyIoMap[LOAD_SRC] = PHYSICAL_DEVICE;
			
			// The two layouts name their elements differently. Each refresh pair has its own try,
			// so a failure to refresh one layout's elements still lets the other pair run. Only
			// this group prints the stack trace; the others below discard the error.
			try
			{
				uif.refreshElement("Tag01LoSource.LoSlot");
				uif.refreshElement("Tag01LoSource.LoLocCode");
			}
			catch (Throwable e){
				e.printStackTrace();
			}
			try
			{
				uif.refreshElement("LoSlot");
				uif.refreshElement("LoLocCode");
			}
			catch (Throwable e){
				e.printStackTrace();
			}
		}
		else if (tableID.equals("Tag02AltLoSource.Add") || tableID.equals("AltLoSourceAdd"))
		{
			m_sAltLoDrc = drcIndex;
			m_sAltLoLocCode = locationCode; 
			m_sAltLoSlot = slotNumber;
			m_phyIoMap[ALT_LOAD_SRC] = PHYSICAL_DEVICE;
	
			try
			{
				uif.refreshElement("Tag02AltLoSource.AltLoSlot");
				uif.refreshElement("Tag02AltLoSource.AltLoLocCode");
			}
			catch (Throwable e){}
			try
			{
				uif.refreshElement("AltLoSlot");
				uif.refreshElement("AltLoLocCode");
			}
			catch (Throwable e){}
		}
		else if (tableID.equals("Tag03Ecs.Add") || tableID.equals("EcsAdd"))
		{
			m_sEcsDrc = drcIndex;
			m_sEcsLocCode = locationCode; 
			m_sEcsSlot = slotNumber;
			m_phyIoMap[ECS] = PHYSICAL_DEVICE;
	
			try
			{
				uif.refreshElement("Tag03Ecs.EcsSlot");
				uif.refreshElement("Tag03Ecs.EcsLocCode");
			}
			catch (Throwable e){}
			try
			{
				uif.refreshElement("EcsSlot");
				uif.refreshElement("EcsLocCode");
			}
			catch (Throwable e){}
		}
		else if (tableID.equals("Tag05Console.Add") || tableID.equals("ConsoleAdd"))
		{
			m_sConDrc = drcIndex;
			m_sConLocCode = locationCode; 
			m_sConSlot = slotNumber;
			m_phyIoMap[CONSOLE] = PHYSICAL_DEVICE;
				
			try
			{
				uif.refreshElement("Tag05Console.ConSlot");
				uif.refreshElement("Tag05Console.ConLocCode");
			}
			catch (Throwable e){}
			try
			{
				uif.refreshElement("ConsoleSlot");
				uif.refreshElement("ConsoleLocCode");
			}
			catch (Throwable e){}
		}
		else if (tableID.equals("Tag06AltConsole.Add") || tableID.equals("AltConsoleAdd"))
		{	
			m_sAltConDrc = drcIndex;	
			m_sAltConLocCode = locationCode;
			m_sAltConSlot = slotNumber;
			m_phyIoMap[ALT_CONSOLE] = PHYSICAL_DEVICE;
			
			try
			{
				uif.refreshElement("Tag06AltConsole.AltConSlot");
				uif.refreshElement("Tag06AltConsole.AltConLocCode");
			}
			catch (Throwable e){}
			try
			{
				uif.refreshElement("AltConsoleSlot");
				uif.refreshElement("AltConsoleLocCode");
			}
			catch (Throwable e){}
		}
		
		else
		{
			// An unmatched tableID is only logged: no exception is thrown and no field changes.
			System.out.println("Unknown command type: "+tableID);
		}
	}

	/**
	 * Clears the device group named by tableID, using the same two-ID and two-layout scheme as
	 * selectTaggedIO.
	 */
	public void removeTag (String tableID, UserTaskManager uif)
	{
		System.out.println("in PIProfileTagBean.removeTag");

		if (tableID.equals("Tag01LoSource.Remove") || tableID.equals("LoSourceRemove"))
		{
			// A null DRC makes save write INVALID_DRC for this device. The map flag is left at its
			// current value.
			m_sLoDrc = null;;
			m_sLoLocCode = ""; 
			m_sLoSlot = "";
			try
			{
				uif.refreshElement("Tag01LoSource.LoSlot");
				uif.refreshElement("Tag01LoSource.LoLocCode");
			}
			catch (Throwable e) {}
			try
			{
				uif.refreshElement("LoSlot");
				uif.refreshElement("LoLocCode");
			}
			catch (Throwable e) {}
		}
		else if (tableID.equals("Tag02AltLoSource.Remove") || tableID.equals("AltLoSourceRemove"))
		{
			m_sAltLoDrc = null;;
			m_sAltLoLocCode = ""; 
			m_sAltLoSlot = "";
			try
			{
				uif.refreshElement("Tag02AltLoSource.AltLoSlot");
				uif.refreshElement("Tag02AltLoSource.AltLoLocCode");
			}
			catch (Throwable e) {}
			try
			{
				uif.refreshElement("AltLoSlot");
				uif.refreshElement("AltLoLocCode");
			}
			catch (Throwable e) {}
		}
		else if (tableID.equals("Tag03Ecs.Remove") || tableID.equals("EcsRemove"))
		{
			m_sEcsDrc = null;;
			m_sEcsLocCode = ""; 
			m_sEcsSlot = "";
			try
			{
				uif.refreshElement("Tag03Ecs.EcsSlot");
				uif.refreshElement("Tag03Ecs.EcsLocCode");
			}
			catch (Throwable e) {}
			try
			{
				uif.refreshElement("EcsSlot");
				uif.refreshElement("EcsLocCode");
			}
			catch (Throwable e) {}
		}
		else if (tableID.equals("Tag05Console.Remove") || tableID.equals("ConsoleRemove"))
		{
			m_sConDrc = null;;
			m_sConLocCode = ""; 
			m_sConSlot = "";
			try
			{
				uif.refreshElement("Tag05Console.ConSlot");
				uif.refreshElement("Tag05Console.ConLocCode");
			}
			catch (Throwable e) {}
			try
			{
				uif.refreshElement("ConsoleSlot");
				uif.refreshElement("ConsoleLocCode");
			}
			catch (Throwable e) {}
		}
		else if (tableID.equals("Tag06AltConsole.Remove") || tableID.equals("AltConsoleRemove"))
		{
			m_sAltConDrc = null;;
			m_sAltConLocCode = ""; 
			m_sAltConSlot = "";			
			try
			{
				uif.refreshElement("Tag06AltConsole.AltConSlot");
				uif.refreshElement("Tag06AltConsole.AltConLocCode");
			}
			catch (Throwable e) {}
			try
			{
				uif.refreshElement("AltConsoleSlot");
				uif.refreshElement("AltConsoleLocCode");
			}
			catch (Throwable e) {}
		}
		else 
		{
			// An unmatched tableID is only logged, and nothing is cleared or refreshed.
			System.out.println("Unknown command type: "+tableID);
		}
	}

}
