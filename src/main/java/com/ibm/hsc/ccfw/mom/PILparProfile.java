/*
 * Represents one LPAR profile as a managed object whose identity comes from a CIM object path. The
 * constructor turns the path into an ObjectId through objectPathToId. That method copies
 * PartitionName and SettingId and splits PartitionName with the shared pattern into partition
 * number, machine type, model and serial number. The getters only read those key properties back.
 * objectIdToPath does the reverse, rebuilding a path from PartitionName and SettingId, and
 * getUserDefinedName uses it to fetch the live instance from the local CIM server.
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

/**
 * Description: LPAR Profile Object
 */
public class PILparProfile
        extends ManagedObject
        implements MTMS, MTMSProperties {

    /**
     * TRACE_MASKT tags entry and exit traces, while TRACE_MASKF tags parsed values,
     * missing-property notes and caught exceptions.
     */
    private static final String
            TRACE_MASKT = "JMOMLPFT",
            TRACE_MASKF = "JMOMLPFF",
            TRACE_MASKD = "JMOMLPFD";

    /**
     * Compiled once in the static block and shared by every objectPathToId call; it is left null
     * if compilation throws.
     */
    private static Pattern pattern;
    /**
     * Four groups separated by single non-alphanumeric characters: optional digits, then three
     * alphanumeric runs, and matches() requires the whole name to fit. For "3_TYPE_MOD_SER1" the
     * groups are "3", "TYPE", "MOD" and "SER1". "-A-B-C" also matches, with an empty partition
     * number, while a name with no separators such as "prof" does not match.
     */
    private static final String REG_EXP = "([0-9]*)[^\\p{Alnum}]([\\p{Alnum}]*)[^\\p{Alnum}]([\\p{Alnum}]*)[^\\p{Alnum}]([\\p{Alnum}]*)";

    static {
        try {
            // compile the regular expression
            // The groups are <partition number> <machine type> <machine model> <serial number>
            pattern = Pattern.compile(REG_EXP);
        } catch (PatternSyntaxException e) {
            // A compile failure is only traced, so class loading still completes.
            Trace.trace(TRACE_MASKF, e);
        }
    }

    /**
     * Constructor for creating a profile object given its object path
     */
    public PILparProfile(CIMObjectPath CIMObjectPath) {
        super();
        // The id must be set before init(), because init() reads PartitionName through getName()
        // for both the UI label and the object name.
        setObjectId(objectPathToId(CIMObjectPath));
        init();
        Trace.trace(TRACE_MASKT, "<> PILparProfile.PILparProfile(CIMObjectPath=" + CIMObjectPath + ")");
    } // PILparProfile

    private void init() {
        // The label text is the partition name itself; the caption is looked up in the resource
        // bundle.
        UIInfo uiInfo = new UIInfo(
                new LocalizableText(getName()),
                new LocalizableText("com.ibm.hsc.common.bundles.CcfwMomBundle", "LparProfileCaption"));
        setUIInfo(uiInfo);
        setAutoPersist(false);
        setName(getName());
        setGroupable(false);
    }

    /**
     * Return the name of this profile
     */
    public String getName() {
        Trace.trace(TRACE_MASKT, "<> PILparProfile.getName()");
        // Read from the ObjectId key set by objectPathToId, so no server call is made; it is an
        // empty string if the path carried no PartitionName key.
        return (String) getObjectId().getKeyProperty("PartitionName");
    }

    /**
     * Return the partition number
     */
    public String getPartitionNumber() {
        Trace.trace(TRACE_MASKT, "<> PILparProfile.getPartitionNumber()");
        // First group parsed from PartitionName; it is empty when the name did not match the
        // pattern or began directly with a separator.
        return (String) getObjectId().getKeyProperty("PartitionNumber");
    }

    /**
     * Return the machine type
     */
    public String getMachineType() {
        Trace.trace(TRACE_MASKT, "<> PILparProfile.getMachineType()");
        // Second group of the parsed PartitionName; it is empty when the name did not match.
        return (String) getObjectId().getKeyProperty("MachineType");
    }

    /**
     * Return the machine model
     */
    public String getModel() {
        Trace.trace(TRACE_MASKT, "<> PILparProfile.getModel()");
        // Third group of the parsed PartitionName; it is empty when the name did not match.
        return (String) getObjectId().getKeyProperty("Model");
    }

    /**
     * Return the serial number
     */
    public String getSerialNumber() {
        Trace.trace(TRACE_MASKT, "<> PILparProfile.getSerialNumber()");
        // Fourth group of the parsed PartitionName; it is empty when the name did not match.
        return (String) getObjectId().getKeyProperty("SerialNumber");
    }

    /**
     * Return the setting id
     */
    public String getSettingId() {
        Trace.trace(TRACE_MASKT, "<> PILparProfile.getSettingId()");
        // Empty if the path had no SettingId key, compared ignoring case.
        return (String) getObjectId().getKeyProperty("SettingId");
    }

    /**
     * Gets the written name of the profile, as opposed to the CIM name
     */
    public String getUserDefinedName() {
        Trace.trace(TRACE_MASKT, "-> PILparProfile.getUserDefinedName()");
        // This empty default is returned when the instance, the property or its value is missing,
        // and when the CIM call throws.
        String userDefinedName = "";
        try {
            // Each call fetches the instance afresh from the CIM server on localhost, using the
            // path rebuilt by objectIdToPath; nothing is cached in this object.
            CIMInstance lparProfile = PIHscUtil.getCIMInstance("localhost", objectIdToPath(getObjectId()), false);
            if (lparProfile != null) {
                CIMProperty userDefinedNameProperty = lparProfile.getProperty("UserDefinedName");
                if (userDefinedNameProperty != null) {
                    CIMValue cv = userDefinedNameProperty.getValue();
                    if (cv != null && cv.getValue() != null) {
                        userDefinedName = (String) cv.getValue();
                        Trace.trace(TRACE_MASKF, "PILparProfile.getUserDefinedName(): userDefinedName = " + userDefinedName);
                    } else {
                        Trace.trace(TRACE_MASKF, "PILparProfile.getUserDefinedName(): userDefinedName == null");
                    }
                } else {
                    Trace.trace(TRACE_MASKF, "PILparProfile.getUserDefinedName(): userDefinedNameProperty == null");
                }
            } else {
                Trace.trace(TRACE_MASKF, "PILparProfile.getUserDefinedName(): lparProfile == null");
            }
        } catch (CIMException e) {
            Trace.trace(TRACE_MASKF, e);
        }
        Trace.trace(TRACE_MASKT, "<- PILparProfile.getUserDefinedName()");
        return userDefinedName;
    }

    /**
     * Generates a representative CIM ObjectPath for this managed object.
     */
    protected static CIMObjectPath objectIdToPath(ObjectId objId) {
        Trace.trace(TRACE_MASKT, "-> PILparProfile.objectIdToPath(CIMObjectPath=" + objId + ")");
        // Only PartitionName and SettingId are taken from the id, plus the fixed creation class
        // name. The parsed number, type, model and serial are not needed here because they are all
        // derived from PartitionName.
        CIMObjectPath path = new CIMObjectPath("IBMHSC_LparProfile", "root/ibmhscS1_0");
        path.addKey("PartitionCreationClassName", new CIMValue("IBMHSC_Partition"));
        String partitionName = (String) objId.getKeyProperty("PartitionName");
        path.addKey("PartitionName", new CIMValue(partitionName));
        String settingId = (String) objId.getKeyProperty("SettingId");
        path.addKey("SettingId", new CIMValue(settingId));
        Trace.trace(TRACE_MASKT, "<- PILparProfile.objectIdToPath()");
        return path;
    } // objectIdToPath

    /**
     * Generates a representative ObjectId for this CIM object path.
     */
    protected static ObjectId objectPathToId(CIMObjectPath CIMObjectPath) {
        Trace.trace(TRACE_MASKT, "-> PILparProfile.objectPathToId(CIMObjectPath=" + CIMObjectPath + ")");
        String packageName = "";
        // Splits the fully qualified name at the last dot, giving package "com.ibm.hsc.ccfw.mom"
        // and class "PILparProfile" for the new ObjectId.
        String className = classForName("com.ibm.hsc.ccfw.mom.PILparProfile").getName();
        int dotIndex = className.lastIndexOf('.');
        if (dotIndex >= 0) {
            packageName = className.substring(0, dotIndex);
            className = className.substring(dotIndex + 1);
        }
        ObjectId profileObjID = new ObjectId(packageName, className);
        // Every key starts as "", so a missing key or an unmatched name still yields a defined,
        // empty property.
        String partitionNumber = "";
        String machineType = "";
        String model = "";
        String serialNumber = "";

        String partitionName = "";
        String settingId = "";
        Vector keys = CIMObjectPath.getKeys();
        Iterator iterator = keys.iterator();
        while (iterator.hasNext()) {
            CIMProperty key = (CIMProperty) iterator.next();
            // Key names are compared ignoring case, so "SettingID" also matches a key written
            // "SettingId". If a key appears more than once, the last occurrence wins.
            if (key.getName().equalsIgnoreCase("PartitionName")) {
                CIMValue keyValue = key.getValue();
                partitionName = (String) keyValue.getValue();
                Trace.trace(TRACE_MASKF, "PILparProfile.objectPathToId(): partitionName = " + partitionName);
                // On no match the four parsed fields stay empty, but the full name is still stored
                // as PartitionName.
                Matcher matcher = pattern.matcher(partitionName);
                if (matcher.matches()) {
                    Trace.trace(TRACE_MASKF, "PILparProfile.objectPathToId(): The name property matched the regular expression.");
                    partitionNumber = matcher.group(1);
                    Trace.trace(TRACE_MASKF, "PILparProfile.objectPathToId(): partitionNumber = " + partitionNumber);
                    machineType = matcher.group(2);
                    Trace.trace(TRACE_MASKF, "PILparProfile.objectPathToId(): machineType = " + machineType);
                    model = matcher.group(3);
                    Trace.trace(TRACE_MASKF, "PILparProfile.objectPathToId(): model = " + model);
                    serialNumber = matcher.group(4);
                    Trace.trace(TRACE_MASKF, "PILparProfile.objectPathToId(): serialNumber = " + serialNumber);
                } else {
                    Trace.trace(TRACE_MASKF, "PILparProfile.objectPathToId(): The name property did not match the regular expression");
                }
            } else if (key.getName().equalsIgnoreCase("SettingID")) {
                CIMValue keyValue = key.getValue();
                settingId = (String) keyValue.getValue();
                Trace.trace(TRACE_MASKF, "PILparProfile.objectPathToId(): settingId = " + settingId);
            }
        }

        // set the key properties
        profileObjID.setKeyProperty("PartitionName", partitionName);
        profileObjID.setKeyProperty("PartitionNumber", partitionNumber);
        profileObjID.setKeyProperty("MachineType", machineType);
        profileObjID.setKeyProperty("Model", model);
        profileObjID.setKeyProperty("SerialNumber", serialNumber);
        profileObjID.setKeyProperty("SettingId", settingId);
        // the user-defined name is not a key property

        Trace.trace(TRACE_MASKT, "<- PILparProfile.objectPathToId()");
        return profileObjID;
    } // objectPathToId

    // Converts String to Class
    static Class classForName(String s) {
        // Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so
        // objectPathToId needs no try block or throws clause.
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
