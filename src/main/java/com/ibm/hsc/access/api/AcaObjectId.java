package com.ibm.hsc.access.api;

/** A managed resource as access control names it: internal id and user-defined name. */
public class AcaObjectId
{
    private String m_internalID;
    private String m_userDefinedName;

    public AcaObjectId(String internalID, String userDefinedName)
    {
        m_internalID = internalID;
        m_userDefinedName = userDefinedName;
    }

    public String getInternalID()
    {
        return m_internalID;
    }

    public String getUserDefinedName()
    {
        return m_userDefinedName;
    }

    public String toString()
    {
        return m_internalID + "(" + m_userDefinedName + ")";
    }
}
