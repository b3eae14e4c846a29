package com.ibm.hwmca.fw.rsf;

import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistentData;

import java.util.HashMap;

/**
 *
 * Container for details and additional information related to an RSF
 * request result.<BR>
 * <BR>
 * For serializable access to RSF request result details, a serializable interface to
 * <code>RsfResultDetails</code> must be provided.<br>
 * <br>
 * Instances of <code>RsfResultDetails</code> are only valid within a
 * specific RSF implementaion.  A common storage format of key/value
 * tuples is available to hold values for use by RSF implementations.
 *
 */

public class RsfResultDetails implements Persistable {

    /**
     * Persisted form of the details. version stays 0 and isUpgradeData returns false.
     */
    private static class Persistent implements PersistentData
    {
        HashMap attributes;
        int version = 0;
    }

    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.persist.Persistable#isUpgradeData()
     */
    public boolean isUpgradeData() {
        return false;
    }

    /**
     * The persistence constructor replaces this initial empty map with the persisted one.
     */
    private HashMap attributes = new HashMap();

    /**
     * Standard constructor to rebuild from persistence.
     */
    public RsfResultDetails(PersistentData data) {
        attributes = ((Persistent)data).attributes;
    }

    /**
     * Standard constructor.
     */
    public RsfResultDetails() {
    }


    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.persist.Persistable#getPersistentData()
     */
    public PersistentData getPersistentData() {
        Persistent result = new Persistent();
        // Shares the live map rather than copying it, so later puts show in the returned data.
        result.attributes = this.attributes;
        return result;
     }

    /**
     * Get the map of result detail attributes.<br>
     * <br>
     * Attributes of an RSF implementation <b>do not</b> form a single
     * namespace.  If each implementation of RSF requires unique
     * namesspaces, a common standard such as java.beans.TypeDescriptor
     * or WBEM may be used in the namespace declaration.<BR>
     * <BR>
     * Keys are case-sensitive and should generally follow conventions
     * similar to java.beans persistent naming conventions.<BR>
     * <BR>
     * The following examples correspond to WBEM standards.<br>
     * <BR>
     * CIM.ResultCode<BR>
     * <BR>
     * Advantages of using the WBEM standard are that it is widely
     * used and relatively minor changes may be required if an RSF
     * implementation must migrate between WBEM and other protocols.
     *
     * @return the map of result details attributes.
     */
    public HashMap getAttributeMap() {
        // Returns the live map, and changes made through it change these details.
        return attributes;
    }

    /**
     * Store a value.<br>
     * <br>
     * Always use the following pattern to set an non-null byte
     * attribute value in an RSF result's detail:<br>
     * putAttribute(attributeName, somByteValue.toString());<br>
     * <br>
     * Always use the following pattern to set an non-null integer
     * attribute value in an RSF result's detail:<br>
     * putAttribute(attributeName, someIntegerValue);<br>
     *
     * @param attributeName the programmatic name of the attribute to set.
     * @param attributeValue the attribute value to store.  It must be a java.lang type or a byte[].
     */
    public void putAttribute(String attributeName, Object attributeValue) {
        // Replaces any earlier value stored under the same name.
        attributes.put(attributeName, attributeValue);
    }


    /**
     * Returns the value of the attribute requested.<br>
     *
     * @param attributeName the name of the attribute whose value is to be returned.
     * @return Object the value of the requested attribute.
     *         Attribute values that were set from Java primitive types will be
     *         returned as their Java object counterparts.
     */
    public Object getAttribute(String attributeName) {
        // Returns null both for a missing name and for a name stored with a null value.
        return attributes.get(attributeName);
    }

    public String toString() {
        return attributes.toString();
    }
}
