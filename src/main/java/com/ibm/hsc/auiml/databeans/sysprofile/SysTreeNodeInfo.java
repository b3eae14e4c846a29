/*
 * Pairs a partition name with a CIM instance and, through the three-argument constructor, a
 * partition type; the two-argument constructor leaves the type at -1. The instance field has
 * package access, so classes in this package can read or replace it directly.
 */
package com.ibm.hsc.auiml.databeans.sysprofile;

import org.snia.wbem.cim.CIMInstance;

public class SysTreeNodeInfo
{
    private String lparName = "";
    CIMInstance nodeCimInstance = null;
    private short partitionType = -1;

    public SysTreeNodeInfo(String _lparName, CIMInstance _nodeCimInstance)
    {
        this.lparName = _lparName;
        this.nodeCimInstance = _nodeCimInstance;

    }

    public SysTreeNodeInfo(String _lparName, CIMInstance _nodeCimInstance, short _partitionType)
    {
        this.lparName = _lparName;
        this.nodeCimInstance = _nodeCimInstance;
        this.partitionType = _partitionType;
    }

    public String getLparName()
    {
        return this.lparName;
    }

    public CIMInstance getCimInstance()
    {
        return this.nodeCimInstance;
    }

    public short getPartitionType()
    {
        return this.partitionType;
    }
}
