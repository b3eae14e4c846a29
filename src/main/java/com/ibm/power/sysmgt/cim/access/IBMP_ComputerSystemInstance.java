/*
 * Models a Power computer system by four string keys, MTMS, UUID, CreationClassName and Name, plus
 * an optional ElementName. Objects come from the four keys or from a CIMObjectPath, and the keys
 * have no setters. toCIMObjectPath writes the keys under the getClassName class; toCIMInstance
 * builds an instance under the CLASSNAME constant and fills it through updateCIMInstance, which
 * subclasses such as IBMP_CEC_CSInstance extend. toString renders the full instance in the
 * root/ibmsd namespace for logging.
 */
package com.ibm.power.sysmgt.cim.access;

import java.util.Arrays;
import java.util.List;

import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.CIMValue;

/**
 * <p>
 * IBMP_ComputerSystem: a Power computer system (managed system or partition).
 * </p>
 *    MTMS  string  <=========key
 *    UUID  string  <=========key
 *    CreationClassName  string  <=========key
 *    Name  string  <=========key
 *    ElementName  string
 */
public class IBMP_ComputerSystemInstance implements InstanceInterface
{
    public static final String CLASSNAME = "IBMP_ComputerSystem";
    public static final String KEY_MTMS = "MTMS";
    public static final String KEY_UUID = "UUID";
    public static final String KEY_CREATIONCLASSNAME = "CreationClassName";
    public static final String KEY_NAME = "Name";
    public static final String PROP_ELEMENTNAME = "ElementName";

    /**
     * The four key fields are set once in a constructor and only read afterwards; mElementName is
     * the only mutable field.
     */
    private String mMTMS;
    private String mUUID;
    private String mCreationClassName;
    private String mName;
    private String mElementName;

    /**
     * Values are stored as given with no checks; null keys are left out of instances by
     * updateCIMInstance.
     */
    public IBMP_ComputerSystemInstance(String MTMS, String UUID, String CreationClassName, String Name)
    {
        mMTMS = MTMS;
        mUUID = UUID;
        mCreationClassName = CreationClassName;
        mName = Name;
    }

    /**
     * Reads each key from the path and casts it to String, so paths built by toCIMObjectPath
     * round-trip to equal key values.
     */
    public IBMP_ComputerSystemInstance(CIMObjectPath path)
    {
        mMTMS = (String)InstanceUtils.getKeyValue(path, KEY_MTMS);
        mUUID = (String)InstanceUtils.getKeyValue(path, KEY_UUID);
        mCreationClassName = (String)InstanceUtils.getKeyValue(path, KEY_CREATIONCLASSNAME);
        mName = (String)InstanceUtils.getKeyValue(path, KEY_NAME);
    }

    /**
     * Uses getClassName, so a subclass's path names the subclass while carrying the same four keys
     * in the same order.
     */
    public CIMObjectPath toCIMObjectPath(String namespace) throws CIMException
    {
        CIMObjectPath cop = new CIMObjectPath(getClassName(), namespace);
        cop.addKey(KEY_MTMS, new CIMValue(getMTMS()));
        cop.addKey(KEY_UUID, new CIMValue(getUUID()));
        cop.addKey(KEY_CREATIONCLASSNAME, new CIMValue(getCreationClassName()));
        cop.addKey(KEY_NAME, new CIMValue(getName()));
        return cop;
    }

    /**
     * A null propertyList writes every non-null field; otherwise only fields whose exact,
     * case-sensitive name is listed, so ["mtms"] writes nothing.
     */
    protected void updateCIMInstance(CIMInstance ci, String namespace, String[] propertyList)
            throws CIMException
    {
        List list = null;
        if (propertyList != null)
        {
            list = Arrays.asList(propertyList);
        }
        // Keys are also written as properties, because CIM instances carry their key values as
        // ordinary properties.
        if (mMTMS != null && (propertyList == null || list.contains(KEY_MTMS)))
            ci.setProperty(KEY_MTMS, new CIMValue(mMTMS));
        if (mUUID != null && (propertyList == null || list.contains(KEY_UUID)))
            ci.setProperty(KEY_UUID, new CIMValue(mUUID));
        if (mCreationClassName != null && (propertyList == null || list.contains(KEY_CREATIONCLASSNAME)))
            ci.setProperty(KEY_CREATIONCLASSNAME, new CIMValue(mCreationClassName));
        if (mName != null && (propertyList == null || list.contains(KEY_NAME)))
            ci.setProperty(KEY_NAME, new CIMValue(mName));
        if (mElementName != null && (propertyList == null || list.contains(PROP_ELEMENTNAME)))
            ci.setProperty(PROP_ELEMENTNAME, new CIMValue(mElementName));
    }

    /**
     * Fixed to CLASSNAME rather than getClassName, which is why IBMP_CEC_CSInstance overrides this
     * method to get IBMP_CEC_CS instances.
     */
    public CIMInstance toCIMInstance(String namespace, String[] propertyList) throws CIMException
    {
        CIMInstance ci = new CIMInstance(CLASSNAME);
        updateCIMInstance(ci, namespace, propertyList);
        return ci;
    }

    /**
     * Returns null after printing the stack trace when building the instance throws CIMException.
     */
    public String toString()
    {
        try
        {
            return toCIMInstance("root/ibmsd", null).toString();
        }
        catch (CIMException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public String getClassName()
    {
        return CLASSNAME;
    }

    /**
     * Exact name only, ignoring case; subclasses add this test to their own.
     */
    public static boolean isa(String name)
    {
        return CLASSNAME.equalsIgnoreCase(name);
    }

    public String getMTMS()
    {
        return mMTMS;
    }

    public String getUUID()
    {
        return mUUID;
    }

    public String getCreationClassName()
    {
        return mCreationClassName;
    }

    public String getName()
    {
        return mName;
    }

    public String getElementName()
    {
        return mElementName;
    }

    public void setElementName(String elementName)
    {
        mElementName = elementName;
    }
}
