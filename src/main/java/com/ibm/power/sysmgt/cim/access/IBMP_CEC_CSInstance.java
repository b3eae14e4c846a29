/*
 * Adds a user-defined name to the computer system keys inherited from IBMP_ComputerSystemInstance.
 * The parent writes MTMS, UUID, CreationClassName, Name and ElementName; updateCIMInstance then
 * adds UserDefinedName, and toCIMInstance builds the instance under this class name.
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
 * IBMP_CEC_CS: the managed system (central electronics complex) the partitions run on. Its Name
 * and MTMS are its "type-model*serial".
 * </p>
 *    UserDefinedName  string
 */
public class IBMP_CEC_CSInstance extends IBMP_ComputerSystemInstance
{
    public static final String CLASSNAME = "IBMP_CEC_CS";
    public static final String PROP_USERDEFINEDNAME = "UserDefinedName";

    private String mUserDefinedName;

    /**
     * The four values are the inherited keys, passed through unchanged; IBMP_CEC_CSInterface
     * passes the type-model*serial string as both MTMS and Name.
     */
    public IBMP_CEC_CSInstance(String MTMS, String UUID, String CreationClassName, String Name)
    {
        super(MTMS, UUID, CreationClassName, Name);
    }

    public IBMP_CEC_CSInstance(CIMObjectPath path)
    {
        super(path);
    }

    protected void updateCIMInstance(CIMInstance ci, String namespace, String[] propertyList)
            throws CIMException
    {
        // The inherited keys and ElementName are written before UserDefinedName, under the same
        // property list.
        super.updateCIMInstance(ci, namespace, propertyList);
        List list = propertyList == null ? null : Arrays.asList(propertyList);
        // Skipped when the name is null or when a list is given that lacks "UserDefinedName".
        if (mUserDefinedName != null && (propertyList == null || list.contains(PROP_USERDEFINEDNAME)))
            ci.setProperty(PROP_USERDEFINEDNAME, new CIMValue(mUserDefinedName));
    }

    /**
     * Overrides the parent so the instance is created as IBMP_CEC_CS; the parent's version would
     * use IBMP_ComputerSystem.
     */
    public CIMInstance toCIMInstance(String namespace, String[] propertyList) throws CIMException
    {
        CIMInstance ci = new CIMInstance(CLASSNAME);
        updateCIMInstance(ci, namespace, propertyList);
        return ci;
    }

    public String getClassName()
    {
        return CLASSNAME;
    }

    /**
     * Also true for "IBMP_ComputerSystem", so a request for the parent class matches managed
     * systems too.
     */
    public static boolean isa(String name)
    {
        return CLASSNAME.equalsIgnoreCase(name) || IBMP_ComputerSystemInstance.isa(name);
    }

    public String getUserDefinedName()
    {
        return mUserDefinedName;
    }

    public void setUserDefinedName(String name)
    {
        mUserDefinedName = name;
    }
}
