package com.ibm.hsc.auiml.databeans.common;

import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * A model to be used by the PIPhysicalIOPropertiesAuiml property sheet
 */
public class PIPhysicalIODataBean implements DataBean
{
	/**
	 * The label strings are looked up once, when the class is loaded.
	 */
	private static final String BUNDLE = "PIHSCCommonBundle";
	private static final String UNKNOWN =
		HSCResourceBundleUtil.getMessage(BUNDLE, "UNKNOWN");
	private static final String LOADSOURCE =
		HSCResourceBundleUtil.getMessage(BUNDLE, "LOADSOURCE");
	private static final String ALT_LOADSOURCE =
		HSCResourceBundleUtil.getMessage(BUNDLE, "ALT_LOADSOURCE");
	private static final String ECS =
		HSCResourceBundleUtil.getMessage(BUNDLE, "ECS");
	private static final String CONSOLE =
		HSCResourceBundleUtil.getMessage(BUNDLE, "CONSOLE");
	private static final String ALT_CONSOLE =
		HSCResourceBundleUtil.getMessage(BUNDLE, "ALT_CONSOLE");
	private static final String CONSOLE_TWINAX =
		HSCResourceBundleUtil.getMessage(BUNDLE, "CONSOLE_TWINAX");
	private static final String CONSOLE_DIRECT =
		HSCResourceBundleUtil.getMessage(BUNDLE, "CONSOLE_DIRECT");
	private static final String CONSOLE_LAN =
		HSCResourceBundleUtil.getMessage(BUNDLE, "CONSOLE_LAN");
	private static final String CAPABLE =
		HSCResourceBundleUtil.getMessage(BUNDLE, "CAPABLE");
	private static final String ATTACHED =
		HSCResourceBundleUtil.getMessage(BUNDLE, "ATTACHED");
	
	private PIIOSlotDataBean m_slotBean;
	private String m_description;
	private String m_locationCode;
	private String m_featureCode;
	private String m_PCIVendorID;
	private String m_PCIDeviceID;
	private String m_PCISubsysVendorID;
	private String m_PCISubsysDeviceID;
	private String m_PCIClassCode;
	private String m_PCIRevisionID;
	private int    m_IOPoolID;
	private boolean m_hasCCIN;
	private String m_typeModel;
	private String m_serialNumber;

	// IOPCapabilities table
	private ItemDescriptor[][] m_IOPCapabilities;

	private ColumnDescriptor[] m_IOPCapabilitiesStructure;

	private int[] m_IOPCapabilitiesSelection;
	
	/**
	 * Constructor
	 * @param slotBean -> bean for the slot's IO adapter
	 */
	public PIPhysicalIODataBean(PIIOSlotDataBean slotBean)
	{
		m_slotBean = slotBean;
		m_description = "";
		m_locationCode = "";
		m_featureCode = "";
		m_PCIVendorID = "";
		m_PCIDeviceID = "";
		m_PCISubsysVendorID = "";
		m_PCISubsysDeviceID = "";
		m_PCIClassCode = "";
		m_PCIRevisionID = "";
		m_IOPoolID = 0;
		m_hasCCIN = false;
		m_typeModel = "";
		m_serialNumber = "";

		// Empty arrays let the table getters report zero rows before load() runs.
		m_IOPCapabilities = new ItemDescriptor[0][0];
		m_IOPCapabilitiesStructure = new ColumnDescriptor[0];
		m_IOPCapabilitiesSelection = new int[0];
	}

	////////// Basic Getters and Setters ///////////////////////////////////////

	public void setDescription(String newDescription)
			throws IllegalUserDataException
	{
		// Read-only
	}

	public String getDescription()
	{
		return m_description;
	}

	/**
	 * Set the LocationCode
	 * @param locationCode the new value
	 * @throws IllegalUserDataException
	 */
	public void setLocationCode(String locationCode)
			throws IllegalUserDataException
	{
		// Unlike the other setters, this one stores its value, because showDialog prefixes the
		// enclosure location through it.
		m_locationCode = locationCode;
	}

	public String getLocationCode()
	{
		return m_locationCode;
	}

	public void setFeatureCode(String newFeatureCode)
			throws IllegalUserDataException
	{
		// Read-only
	}

	public String getFeatureCode()
	{
		return m_featureCode;
	}

	public void setPCIVendorID(String newPCIVendorID)
			throws IllegalUserDataException
	{
		// Read-only
	}

	public String getPCIVendorID()
	{
		return m_PCIVendorID;
	}

	public void setPCIDeviceID(String newPCIDeviceID)
			throws IllegalUserDataException
	{
		// Read-only
	}

	public String getPCIDeviceID()
	{
		return m_PCIDeviceID;
	}

	public void setPCISubsysVendorID(String newPCISubsysVendorID)
			throws IllegalUserDataException
	{
		// Read-only
	}

	public String getPCISubsysVendorID()
	{
		return m_PCISubsysVendorID;
	}

	public void setPCISubsysDeviceID(String newPCISubsysDeviceID)
			throws IllegalUserDataException
	{
		// Read-only
	}

	public String getPCISubsysDeviceID()
	{
		return m_PCISubsysDeviceID;
	}

	public void setPCIClassCode(String newPCIClassCode)
			throws IllegalUserDataException
	{
		// Read-only
	}

	public String getPCIClassCode()
	{
		return m_PCIClassCode;
	}

	public void setPCIRevisionID(String newPCIRevisionID)
			throws IllegalUserDataException
	{
		// Read-only
	}

	public String getPCIRevisionID()
	{
		return m_PCIRevisionID;
	}

	public void setIOPoolGroupSelection(String[] newIOPoolGroupSelection)
			throws IllegalUserDataException
	{
		// Read-only
	}

	/**
	 * Always returns an empty array and never reflects m_IOPoolID.
	 */
	public String[] getIOPoolGroupSelection()
	{
		return new String[0];
	}

	public void setIOPoolID(double newIOPoolID) throws IllegalUserDataException
	{
		// The framework supplies a double; it is rounded to the nearest int, so 2.6 is stored as
		// 3.
		m_IOPoolID = (int)Math.round(newIOPoolID);
	}

	public double getIOPoolID()
	{
		return m_IOPoolID;
	}

	public void setTypeModel(String typeModel) throws IllegalUserDataException
	{
		// Read-only
		// Note that this is assembled from the type, a hyphen (-)
		// and the model
	}

	public String getTypeModel()
	{
		return m_typeModel;
	}

	public void setSerialNumber(String newSerialNumber)
			throws IllegalUserDataException
	{
		// Read-only
	}

	public String getSerialNumber()
	{
		return m_serialNumber;
	}

	public void setIOPCapabilitiesSelection(int[] newValue)
			throws IllegalUserDataException
	{
		// The array is stored as given, not copied.
		m_IOPCapabilitiesSelection = newValue;
	}

	public int[] getIOPCapabilitiesSelection()
	{
		return m_IOPCapabilitiesSelection;
	}

	////////// Table Methods ///////////////////////////////////////////////////

	public void setIOPCapabilitiesRowAt(int index, ItemDescriptor[] values)
			throws IllegalUserDataException
	{
		// Read-only
	}

	/**
	 * The index must be from 0 to getIOPCapabilitiesRowCount() - 1; any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public ItemDescriptor[] getIOPCapabilitiesRowAt(int index)
	{
		return m_IOPCapabilities[index];
	}

	public int getIOPCapabilitiesRowCount()
	{
		return m_IOPCapabilities.length;
	}

	public int getIOPCapabilitiesRowStatus()
	{
		return 3;  // The table is never editable
	}

	public ColumnDescriptor[] getIOPCapabilitiesRowStructure()
	{
		return m_IOPCapabilitiesStructure;
	}

	////////// Abstract Function Overloads /////////////////////////////////////

	public Capabilities getCapabilities()
	{
		return null;
	}

	public void load()
	{
		String vpdType;
		String vpdModel;
		UnsignedInt16 pciVendorId;
		UnsignedInt16 pciDeviceId;
		UnsignedInt16 pciSubsVendId;
		UnsignedInt16 pciSubsDevId;
		UnsignedInt16 pciClass;
		UnsignedInt8 pciRevisionId;
		BitSet iopInfo;

		// Description
		m_description = m_slotBean.getBestKnownDescription();

		// Location
		m_locationCode = m_slotBean.getLocation();

		// Type-Model
		vpdType = m_slotBean.getVpdType();
		// A missing type or model is replaced by UNKNOWN on its own side of the hyphen; type
		// "ABCD" with no model gives "ABCD-" followed by UNKNOWN.
		if (vpdType == null)
		{
			m_typeModel = UNKNOWN;
		}
		else
		{
			m_typeModel = vpdType;
		}
		m_typeModel += "-";
		vpdModel = m_slotBean.getVpdModel();
		if (vpdModel == null)
		{
			m_typeModel += UNKNOWN;
		}
		else
		{
			m_typeModel += vpdModel;
		}

		// Serial number
		m_serialNumber = m_slotBean.getVpdSerial();
		if (m_serialNumber == null)
		{
			m_serialNumber = UNKNOWN;
		}

		// PCI Identifiers
		pciVendorId = m_slotBean.getPciVendorId();
		// A null PCI value leaves the field at its earlier value, which is "" after construction.
		if (pciVendorId != null)
		{
			m_PCIVendorID = ByteUtilities.toHexString(pciVendorId);
		}
		pciDeviceId = m_slotBean.getPciDeviceId();
		if (pciDeviceId != null)
		{
			m_PCIDeviceID = ByteUtilities.toHexString(pciDeviceId);
		}
		pciSubsVendId = m_slotBean.getPciSubsVendId();
		if (pciSubsVendId != null)
		{
			m_PCISubsysVendorID = ByteUtilities.toHexString(pciSubsVendId);
		}
		pciSubsDevId = m_slotBean.getPciSubsDevId();
		if (pciSubsDevId != null)
		{
			m_PCISubsysDeviceID = ByteUtilities.toHexString(pciSubsDevId);
		}
		pciClass = m_slotBean.getPciClass();
		if (pciClass != null)
		{
			m_PCIClassCode = ByteUtilities.toHexString(pciClass);
		}
		pciRevisionId = m_slotBean.getPciRevisionId();
		if (pciRevisionId != null)
		{
			// The revision ID is an UnsignedInt8, unlike the 16-bit IDs above, and uses the
			// two-argument overload with 2.
			m_PCIRevisionID = ByteUtilities.toHexString(pciRevisionId, 2);
		}

		// CCIN or Feature Code
		if (vpdType != null)
		{
			m_hasCCIN = true;
		}
		else
		{
			UnsignedInt16[] featureCodes = m_slotBean.getFeatureCodes();

			if ((featureCodes != null) && (featureCodes.length > 0))
			{
				m_featureCode = "" + featureCodes[0];
			}
		}

		// I/O Pool
		m_IOPoolID = m_slotBean.getIoPool().intValue();

		// IOP Capabilities
		iopInfo = m_slotBean.getIopInfo();
		// The capabilities table is built only when bit 1 is set; a null set or a clear bit 1
		// yields an empty table, which also discards any table from an earlier load.
		if ((iopInfo != null) && iopInfo.get(1))
		{
			m_IOPCapabilities = getItemDescriptors(iopInfo);
		}
		else
		{
			m_IOPCapabilities = new ItemDescriptor[0][0];
		}
	}

	public void verifyChanges() throws IllegalUserDataException
	{
		// NOOP - property group is read-only
	}

	/**
	 * Nothing is written back; all shown values come from the slot bean during load().
	 */
	public void save()
	{
		// NOOP - property group is read-only
	}

	////////// Getters for other variables /////////////////////////////////////

	public boolean hasCCIN()
	{
		return m_hasCCIN;
	}

	////////// Utility methods /////////////////////////////////////////////////

	/**
	 * This method returns an 2-D array of ItemDescriptors with a row for
	 * every Load Source or console that is attached or can be attached.
	 * The first element of each row is a string describing the type of Load
	 * Source or console, while the second is a String describing whether the
	 * slot has one attached or is capable of attaching one.
	 *
	 * @param iopInfo A bitset representing the IOPInfo of a slot
	 * @return A 2-D array of ItemDescriptors with a row for
	 *         every Load Source or console that is attached or can be attached.
	 */
	private ItemDescriptor[][] getItemDescriptors(BitSet iopInfo)
	{
		// LoadSource rows
		ItemDescriptor[] loadSourceRow = null;
		ItemDescriptor[] altLoadSourceRow = null;
		ItemDescriptor[] ecsRow = null;

		// Console rows
		ItemDescriptor[] twinaxConsoleRow = null;
		ItemDescriptor[] directConsoleRow = null;
		ItemDescriptor[] LANConsoleRow = null;

		// Rows are added in a fixed order: load source, alternate load source, ECS, twinax,
		// direct, LAN. Absent devices leave no gap, so row indexes are not tied to a device.
		ArrayList tableList = new ArrayList();

		// Load source
		if (iopInfo.get(5)) // Does the slot have a Load Source?
		{
			loadSourceRow = new ItemDescriptor[2];
			loadSourceRow[0] =
				new ItemDescriptor("LoadsourceType", LOADSOURCE);
			loadSourceRow[1] =
				new ItemDescriptor("LoadsourceCap", ATTACHED);
		}
		if (loadSourceRow == null)
		{
			if (iopInfo.get(4)) // Can the slot attach a Load Source?
			{
				loadSourceRow = new ItemDescriptor[2];
				loadSourceRow[0] =
					new ItemDescriptor("LoadsourceType", LOADSOURCE);
				loadSourceRow[1] =
					new ItemDescriptor("LoadsourceCap", CAPABLE);
			}
		}
		if (loadSourceRow != null)
		{
			tableList.add(loadSourceRow);
		}

		// Alternate Load Source
		if (iopInfo.get(7)) // Does the slot have an Alternate Load Source?
		{
			altLoadSourceRow = new ItemDescriptor[2];
			altLoadSourceRow[0] =
				new ItemDescriptor("AltLoadsourceType", ALT_LOADSOURCE);
			altLoadSourceRow[1] =
				new ItemDescriptor("AltLoadsourceCap", ATTACHED);
		}
		if (altLoadSourceRow == null)
		{
			if (iopInfo.get(6)) // Can the slot attach an Alternate Load Source?
			{
				altLoadSourceRow = new ItemDescriptor[2];
				altLoadSourceRow[0] =
					new ItemDescriptor("AltLoadsourceType", ALT_LOADSOURCE);
				altLoadSourceRow[1] =
					new ItemDescriptor("AltLoadsourceCap", CAPABLE);
			}
		}
		if (altLoadSourceRow != null)
		{
			tableList.add(altLoadSourceRow);
		}

		// ECS
		if (iopInfo.get(9)) // Does the slot have an ECS?
		{
			ecsRow = new ItemDescriptor[2];
			ecsRow[0] = new ItemDescriptor("ECSType", ECS);
			ecsRow[1] = new ItemDescriptor("ECSCap", ATTACHED);
		}
		if (ecsRow == null)
		{
			if (iopInfo.get(8)) // Can the slot attach an ECS?
			{
				ecsRow = new ItemDescriptor[2];
				ecsRow[0] = new ItemDescriptor("ECSType", ECS);
				ecsRow[1] = new ItemDescriptor("ECSCap", CAPABLE);
			}
		}
		if (ecsRow != null)
		{
			tableList.add(ecsRow);
		}

		// Twinax Console
		if (iopInfo.get(11)) // Does the slot have a twinax console?
		{
			twinaxConsoleRow = new ItemDescriptor[2];
			twinaxConsoleRow[0] =
				new ItemDescriptor("TwinaxType", CONSOLE_TWINAX);
			twinaxConsoleRow[1] =
				new ItemDescriptor("TwinaxCap", ATTACHED);
		}
		if (twinaxConsoleRow == null)
		{
			if (iopInfo.get(10)) // Can the slot attach a twinax console?
			{
				twinaxConsoleRow = new ItemDescriptor[2];
				twinaxConsoleRow[0] =
					new ItemDescriptor("TwinaxType", CONSOLE_TWINAX);
				twinaxConsoleRow[1] =
					new ItemDescriptor("TwinaxCap", CAPABLE);
			}
		}
		if (twinaxConsoleRow != null)
		{
			tableList.add(twinaxConsoleRow);
		}

		// Direct Console
		if (iopInfo.get(12)) // Can the slot attach a Direct console?
		{
			directConsoleRow = new ItemDescriptor[2];
			directConsoleRow[0] =
				new ItemDescriptor("DirectType", CONSOLE_DIRECT);
			directConsoleRow[1] =
				new ItemDescriptor("DirectCap", CAPABLE);
			tableList.add(directConsoleRow);
		}

		// LAN Console
		if (iopInfo.get(13)) // Can the slot attach a LAN console?
		{
			LANConsoleRow = new ItemDescriptor[2];
			LANConsoleRow[0] =
				new ItemDescriptor("LANType", CONSOLE_LAN);
			LANConsoleRow[1] =
				new ItemDescriptor("LANCap", CAPABLE);
			tableList.add(LANConsoleRow);
		}

		// Now generate an identically structured 2-D array for use by the
		// table
		ItemDescriptor[][] iopCapabilities =
			new ItemDescriptor[tableList.size()][];
		// The list is copied in iteration order, so the array keeps the row order above; with no
		// bits set it has length 0.
		int iCounter = 0;
		Iterator iter = tableList.iterator();
		while (iter.hasNext())
		{
			iopCapabilities[iCounter] = (ItemDescriptor[])(iter.next());
			iCounter++;
		}

		return iopCapabilities;
	}

	public static void showDialog(UserTaskManager parentTaskManager,
								  PIIOSlotDataBean ioSlotDataBean)
	{
		// An empty enclosure location means the slot's location code is shown without a prefix.
		showDialog(parentTaskManager, ioSlotDataBean, "");
	}

	public static void showDialog(UserTaskManager parentTaskManager,
								  PIIOSlotDataBean ioSlotDataBean,
								  String enclosureLocation)
	{
		PIPhysicalIODataBean propBean =
			new PIPhysicalIODataBean(ioSlotDataBean);

		// load() must run before the location prefix is added, because it overwrites the location
		// code with the slot's own value.
		propBean.load();

		// A null or empty enclosure location leaves the code as loaded; otherwise an enclosure
		// "U1" and a slot location "P1-C3" become "U1-P1-C3".
		if ((enclosureLocation != null) && (enclosureLocation.length() > 0))
		{
			propBean.setLocationCode(enclosureLocation + "-" +
									 propBean.getLocationCode());
		}

		try
		{
			UserTaskManager pisTask =
				new AuimlAdapter("com.ibm.hsc.auiml.databeans.common." +
								 "PIPhysicalIOPropertiesAuiml",
								 "PhysicalIOPropertySheet",
								 new DataBean[]{propBean},
								 parentTaskManager);

			// Set the caption to the location code
			Object[] msgParams = new Object[1];
			// The caption is built after the prefix is applied, so it shows the full location.
			msgParams[0] = propBean.getLocationCode();
			String caption =
				HSCResourceBundleUtil.getMessage(BUNDLE,
												 "PHYSICAL_IO_PROPERTIES_CAPTION",
												 "NLS_MESSAGE_NOT_FOUND",
												 msgParams);
			pisTask.setCaptionText("PhysicalIOPropertySheet", caption);

			// Hide the Feature Code field if there is a CCIN
			if (propBean.hasCCIN())
			{
				System.err.println(
					"Slot has CCIN.  Removing FeatureCodeLabel.");
				pisTask.setShown(
					"PhysicalIOSlotInfoGeneralPanel.FeatureCodeLabel",
					false);
			}

			// Hide the IOP Capabilities if there are no IOP
			if (!ioSlotDataBean.isIOP())
			{
				System.err.println("Slot is not an IOP");
				pisTask.setShown("PhysicalIOSlotInfoOS400.IOPCapabilities",
								 false);
				UnsignedInt8 hasOS400VPD = ioSlotDataBean.getHasOS400Vpd();
				// The OS/400 group is removed only for a non-IOP slot whose flag is known and not
				// 1; a null flag keeps the group with just the capabilities hidden.
				if ( (hasOS400VPD != null) &&
					 (hasOS400VPD.byteValue() != 1) )
				{
					System.err.println("Slot does not have OS/400 VPD");
					pisTask.removeGroup("PhysicalIOSlotInfoOS400");
				}
			}

			pisTask.invoke(); // Show the window
		}
		catch (TaskManagerException tme)
		{
			StringWriter msgSW = new StringWriter();
			PrintWriter msgPW = new PrintWriter(msgSW);
			// The full stack trace is shown to the user as the message text, under the parent task
			// manager.
			tme.printStackTrace(msgPW);
			TaskMessage tm = new TaskMessage(parentTaskManager,
				msgSW.toString(), 1);
			tm.invoke();
		}
	}
}
