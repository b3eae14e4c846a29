/*
 * Describes one machine by type, model, serial, a user-given name and a list of partition entries.
 * Identity rests only on type, model and serial: equals, hashCode and compareTo all ignore the
 * name and the partitions, so two objects for the same machine with different names count as
 * equal. The display name joins the three key fields and also sets the sort order.
 */
package com.ibm.hwmca.fw.rcs.conndata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CecInfo
        implements Serializable, Comparable
{
    private String type;

    private String model;

    private String serial;

    private String userName;

    private List partitions = new ArrayList();

    /**
     * All five arguments must be non-null. The list is stored as given, not copied, so later
     * changes the caller makes to it show through getPartitions.
     */
    public CecInfo(String type, String model, String serial, String userName, List lparInfo)
    {
        if ( null == type )
        {
            throw new IllegalArgumentException("Null machine type specified");
        }
        if ( null == model )
        {
            throw new IllegalArgumentException("Null model specified");
        }
        if ( null == serial )
        {
            throw new IllegalArgumentException("Null serial number specified");
        }
        if ( null == userName )
        {
            throw new IllegalArgumentException("Null user defined name specified");
        }
        if ( null == lparInfo )
        {
            throw new IllegalArgumentException("Null logical partiton information specified");
        }
        this.type = type;
        this.model = model;
        this.serial = serial;
        this.userName = userName;
        partitions = lparInfo;
    }

    public String getType()
    {
        return type;
    }

    public String getModel()
    {
        return model;
    }

    public String getSerial()
    {
        return serial;
    }

    public String getUserName()
    {
        return userName;
    }

    /**
     * Builds "type-model/serial"; for example, type T, model M and serial S give "T-M/S".
     */
    public String getDisplayName()
    {
        return new StringBuffer().append(type).append("-").append(model).append("/").append(serial).toString();
    }

    public List getPartitions()
    {
        return partitions;
    }

    public boolean equals(Object obj)
    {
        // instanceof is false for null, so a null argument returns false instead of throwing.
        if ( !(obj instanceof CecInfo) )
        {
            return false;
        }
        else
        {
            CecInfo cecInfo = (CecInfo) obj;
            return (type.equals(cecInfo.type) && model.equals(cecInfo.model) && serial.equals(cecInfo.serial));
        }
    }

    /**
     * Sums the three key-field hashes, so objects that are equal under equals get the same hash.
     * Because addition ignores order, swapping the model and serial values gives the same hash.
     */
    public int hashCode()
    {
        return type.hashCode() + model.hashCode() + serial.hashCode();
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("{CecInfo ");
        sb.append(new StringBuffer().append("type=").append(type).append(", ").toString());
        sb.append(new StringBuffer().append("model=").append(model).append(", ").toString());
        sb.append(new StringBuffer().append("serial=").append(serial).append(", ").toString());
        sb.append(new StringBuffer().append("userName=").append(userName).append(", ").toString());
        sb.append(new StringBuffer().append("lpars=").append(partitions.size()).append("]").toString());
        return sb.toString();
    }

    /**
     * Casts without checking, so a non-CecInfo argument throws ClassCastException. Ordering is
     * plain String order of display names, so "A-10/x" sorts before "A-9/x".
     */
    public int compareTo(Object obj)
    {
        return getDisplayName().compareTo(((CecInfo) obj).getDisplayName());
    }

    private static final long serialVersionUID = 8433485722252247686L;

}
