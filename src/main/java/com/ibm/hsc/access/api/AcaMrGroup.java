package com.ibm.hsc.access.api;

import java.util.Vector;

/** A managed resource group: its name and the resources it holds. */
public class AcaMrGroup
{
    private String m_name;
    private Vector m_resources;

    public AcaMrGroup(String name, Vector resources)
    {
        m_name = name;
        m_resources = resources == null ? new Vector() : resources;
    }

    public String getName()
    {
        return m_name;
    }

    public String[] getResources()
    {
        return (String[]) m_resources.toArray(new String[m_resources.size()]);
    }
}
