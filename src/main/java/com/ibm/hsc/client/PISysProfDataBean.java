/*
 * Holds one system profile. It stores a name, arrays of partition names, profile names and
 * partition ids, a CIM object path, and add and delete lists for partition ids and profile names.
 * Getters return the stored references. Only the name, part names and profile names have setters,
 * so the other values are filled through the public fields.
 */
package com.ibm.hsc.client;

import java.io.Serializable;
import org.snia.wbem.cim.CIMObjectPath;

/**
 * Values of one SysProf as the PI CIM clients read them, by property.
 */
public class PISysProfDataBean implements Serializable
{
    /**
     * Nine property names that match the nine fields in order; part_i_ds is the key for m_partIDs.
     */
    public static final String[] ALL_KEYS = {
        "name",
        "part_names",
        "prof_names",
        "part_i_ds",
        "cim_object_path",
        "part_i_ds_add",
        "part_i_ds_del",
        "prof_names_add",
        "prof_names_del"
    };

    public String m_name;
    public String[] m_partNames;
    public String[] m_profNames;
    public String[] m_partIDs;
    public CIMObjectPath m_cimObjectPath;
    /**
     * Add and delete lists for partition ids and profile names, kept separate from the full lists
     * above.
     */
    public String[] m_partIDsAdd;
    public String[] m_partIDsDel;
    public String[] m_profNamesAdd;
    public String[] m_profNamesDel;

    public String getName()
    {
        return m_name;
    }

    public void setName(String value)
    {
        m_name = value;
    }

    public String[] getPartNames()
    {
        return m_partNames;
    }

    public void setPartNames(String[] value)
    {
        m_partNames = value;
    }

    public String[] getProfNames()
    {
        return m_profNames;
    }

    public void setProfNames(String[] value)
    {
        m_profNames = value;
    }

    public String[] getPartIDs()
    {
        return m_partIDs;
    }

    public CIMObjectPath getCimObjectPath()
    {
        return m_cimObjectPath;
    }

    public String[] getPartIDsAdd()
    {
        return m_partIDsAdd;
    }

    public String[] getPartIDsDel()
    {
        return m_partIDsDel;
    }

    public String[] getProfNamesAdd()
    {
        return m_profNamesAdd;
    }

    public String[] getProfNamesDel()
    {
        return m_profNamesDel;
    }

}
