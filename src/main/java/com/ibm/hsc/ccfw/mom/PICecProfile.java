/*
 * Represents one system profile, identified by a CIM object path, as a managed object. The
 * constructor turns the path into an ObjectId through objectPathToId. That method copies the
 * SystemName and Name keys and splits SystemName with a shared compiled pattern into machine type,
 * model and serial number, and the getters read these back as ObjectId key properties.
 * objectIdToPath rebuilds a CIM path from SystemName and Name alone. getUserDefinedName uses that
 * path to fetch the instance from localhost and read its UserDefinedName. The static state is the
 * compiled pattern and a cached Class object.
 */
package com.ibm.hsc.ccfw.mom;

import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class PICecProfile extends ManagedObject implements MTMS,  MTMSProperties {
	/**
	 * TRACE_MASKT tags entry and exit traces, and TRACE_MASKF tags traced values and exceptions.
	 */
	static final private String TRACE_MASKT = "JMOMCPFT";
	static final private String TRACE_MASKF = "JMOMCPFF";
	static final private String TRACE_MASKD = "JMOMCPFD";

	/**
	 * Compiled once from REG_EXP in the static block and shared by every call to objectPathToId.
	 */
	private static Pattern pattern;
	// Regular expression that matches:
	// the first zero or more characters that are alphanumeric, 
	// then any one, non-alphanumeric character, then 
	// the next zero or more characters that are alphanumeric,
	// then any one, non-alphanumeric character, then 
	// the last zero or more characters that are alphanumeric.
	private static final String REG_EXP = "([\\p{Alnum}]*)[^\\p{Alnum}]([\\p{Alnum}]*)[^\\p{Alnum}]([\\p{Alnum}]*)";


	static { 
		try{
			pattern = Pattern.compile(REG_EXP);
		} catch (PatternSyntaxException pse) {
			Trace.trace(TRACE_MASKF, pse);
		}
	}

	public PICecProfile(CIMObjectPath cecProfilePath) {
		// The ObjectId must be set before init(), because init reads the Name and SystemName keys
		// from it.
		setObjectId(objectPathToId(cecProfilePath)); 
		init();
		Trace.trace(TRACE_MASKT, "<> PICecProfile.PICecProfile(CIMObjectPath=" + cecProfilePath + ")");
	}

	private void init() {
		// The UIInfo label is built from the Name key. The caption text comes from the
		// CcfwMomBundle resource bundle.
		setUIInfo(new UIInfo(new LocalizableText(getName()),
				new LocalizableText("com.ibm.hsc.common.bundles.CcfwMomBundle", "CecProfileCaption")));
		setAutoPersist(false);
		// setName receives the SystemName key, while getName in this class still returns the Name
		// key from the ObjectId.
		setName(getSystemName());
		setGroupable(false);
	}

	public String getName() {
		Trace.trace(TRACE_MASKT, "<> PICecProfile.getName()");

		return (String) getObjectId().getKeyProperty("Name");
	}

	public String getSystemName() {
		Trace.trace(TRACE_MASKT, "<> PICecProfile.getSystemName()");

		return (String) getObjectId().getKeyProperty("SystemName");
	}

	/**
	 * For ids built by objectPathToId, this key and the Model and SerialNumber keys are "" when
	 * SystemName did not match the pattern.
	 */
	public String getMachineType() {
		Trace.trace(TRACE_MASKT, "<> PICecProfile.getMachineType()");

		return (String) getObjectId().getKeyProperty("MachineType");
	}

	public String getModel() {
		Trace.trace(TRACE_MASKT, "<> PICecProfile.getModel()");

		return (String) getObjectId().getKeyProperty("Model");
	}

	public String getSerialNumber() {
		Trace.trace(TRACE_MASKT, "<> PICecProfile.getSerialNumber()");
		return (String) getObjectId().getKeyProperty("SerialNumber");
	}

	public String getUserDefinedName() {
		Trace.trace(TRACE_MASKT, "-> PICecProfile.getUserDefinedName()");

		// Stays "" when the instance, the property or its value is missing, or when a CIMException
		// is caught.
		String userDefinedName = "" ;

		// Get a reference to the CecProfile instance whose name this instance of
		// the managed object wraps.
		CIMInstance cecProfileInstance;
		try {

			// Rebuilds the CIM path from this object's ObjectId so that the current instance can
			// be fetched from the local host.
			cecProfileInstance = PIHscUtil.getCIMInstance("localhost", PICecProfile.objectIdToPath(getObjectId()), false);
			if (cecProfileInstance != null) {
				CIMProperty userDefinedNameProperty = cecProfileInstance.getProperty("UserDefinedName");
				if (userDefinedNameProperty != null) {
					CIMValue userDefinedNameValue = userDefinedNameProperty.getValue();
					if (userDefinedNameValue != null && userDefinedNameValue.getValue() != null) {
						userDefinedName = (String) userDefinedNameValue.getValue();
						Trace.trace(TRACE_MASKF, "PICecProfile.getUserDefinedName(): userDefinedName = " + userDefinedName);

					}
					else {
						Trace.trace(TRACE_MASKF, "PICecProfile.getUserDefinedName(): userDefinedNameValue == null");
					}
				}
				else {
					Trace.trace(TRACE_MASKF, "PICecProfile.getUserDefinedName(): userDefinedNameProperty == null");
				}
			}
			else {
				Trace.trace(TRACE_MASKF, "PICecProfile.getUserDefinedName(): cecProfile == null");
			}

		} catch (CIMException exception) {

			Trace.trace(TRACE_MASKF, exception);
		}

		Trace.trace(TRACE_MASKT, "<- PICecProfile.getUserDefinedName()");
		return userDefinedName ;
	}

	protected static CIMObjectPath objectIdToPath(ObjectId id) {
		Trace.trace(TRACE_MASKT, "-> PICecProfile.objectIdToPath(ObjectId=" + id + ")");

		// The class name, namespace and creation class names are fixed. Only SystemName and Name
		// come from the id, since the other three keys are derived from SystemName.
		CIMObjectPath path = new CIMObjectPath("IBMHSC_SystemProfile", "root/ibmhscS1_0");
		path.addKey("SystemCreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
		path.addKey("CreationClassName", new CIMValue("IBMHSC_SystemProfile"));

		String systemName = (String) id.getKeyProperty("SystemName");
		path.addKey("SystemName", new CIMValue(systemName));

		String name = (String) id.getKeyProperty("Name");
		path.addKey("Name", new CIMValue(name));

		Trace.trace(TRACE_MASKT, "<- PICecProfile.objectIdToPath()");
		return path;
	}

	protected static ObjectId objectPathToId(CIMObjectPath path) {
		Trace.trace(TRACE_MASKT, "-> PICecProfile.objectPathToId(CIMObjectPath=" + path + ")");

		// Split this class's fully qualified name into the namespace and class name
		// components of the ObjectId.
		String namespace = "";
		// Resolves this class through classForName on the first call only and caches it in
		// cachedPICecProfileClass. Splitting "com.ibm.hsc.ccfw.mom.PICecProfile" at its last dot
		// gives the namespace "com.ibm.hsc.ccfw.mom" and the class name "PICecProfile".
		String className = (cachedPICecProfileClass == null ? (cachedPICecProfileClass = classForName("com.ibm.hsc.ccfw.mom.PICecProfile")) : cachedPICecProfileClass).getName();
		int lastIndex = className.lastIndexOf('.');
		// With no dot, namespace stays "" and the whole name is used as the class name.
		if(lastIndex >= 0)
		{
			namespace = className.substring(0, lastIndex);
			className = className.substring(lastIndex+1);
		}

		ObjectId id = new ObjectId(namespace, className);

		// Every key defaults to "" so that all five are set on the id even when the path lacks
		// them.
		String systemName = "";
		String machineType = "";
		String model = "";
		String serialNumber = "";
		String name = "";

		Iterator propertyIterator = path.getKeys().iterator();

		while (propertyIterator.hasNext()) {
			CIMProperty property = (CIMProperty) propertyIterator.next();

			// Key names are compared ignoring case, and other keys are skipped. If a key appears
			// twice, the later value overwrites the earlier one.
			if (property.getName().equalsIgnoreCase("SystemName")) {
				systemName = (String) property.getValue().getValue();
				Trace.trace(TRACE_MASKF, "PICecProfile.objectPathToId(): systemName = " + systemName);

				// Find the matches
				Matcher matcher = pattern.matcher(systemName);

				// Check that the whole system name matches
				if (matcher.matches()) {
					// matches() requires the whole string to fit: alphanumeric runs split by
					// exactly two non-alphanumeric characters. For example "ABC-12*XYZ9" gives
					// "ABC", "12" and "XYZ9", and "A--B" gives "A", "" and "B". "ABC-12" has only
					// one separator, so it fails and the three fields stay "".
					Trace.trace(TRACE_MASKF, "PICecProfile.objectPathToId(): The name property matched the regular expression.");

					// Get the groups from the pattern
					// Note: The groups are referred by number. Here,
					// [\\p{Alnum}]*  is group 1, [\\p{Alnum}]*  is group 2,
					// and [\\p{Alnum}]*  is group 3.
					machineType = matcher.group(1);
					Trace.trace(TRACE_MASKF, "PICecProfile.objectPathToId(): machineType = " + machineType);

					model = matcher.group(2);
					Trace.trace(TRACE_MASKF, "PICecProfile.objectPathToId(): model = " + model);

					serialNumber = matcher.group(3);
					Trace.trace(TRACE_MASKF, "PICecProfile.objectPathToId(): serialNumber = " + serialNumber);
				} else {
					Trace.trace(TRACE_MASKT, "PICecProfile.objectPathToId(): The name property did not match the regular expression.");
				}
			} else if (property.getName().equalsIgnoreCase("Name")) {
				name = (String) property.getValue().getValue();
				Trace.trace(TRACE_MASKF, "PICecProfile.objectPathToId(): name = " + name);
			}
		}

		// All five keys are written whatever the path held, so the getters above find each key on
		// ids built here.
		id.setKeyProperty("SystemName", systemName);
		id.setKeyProperty("MachineType", machineType);
		id.setKeyProperty("Model", model);
		id.setKeyProperty("SerialNumber", serialNumber);
		id.setKeyProperty("Name", name);

		Trace.trace(TRACE_MASKT, "<- PICecProfile.objectPathToId()");
		return id;
	}

	static Class cachedPICecProfileClass;
	/**
	 * Rethrows ClassNotFoundException as NoClassDefFoundError, an unchecked Error, so
	 * objectPathToId needs no throws clause.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException cnfx)
		{
			throw new NoClassDefFoundError(cnfx.getMessage());
		}
	}

}
