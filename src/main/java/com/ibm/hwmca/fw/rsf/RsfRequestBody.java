package com.ibm.hwmca.fw.rsf;

import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistentData;

import java.util.HashMap;

/**
 * The local interface to an RSF request body.<BR>
 * <BR>
 * Instances of <code>RsfRequestBody</code> are only valid within a
 * specific RSF implementaion.  A common storage format of key/value
 * tuples is available to hold values for use by RSF implementations.
 * The keys used should be namespace divided and follow java
 * properties naming conventions.
 *
 */

public class RsfRequestBody implements Persistable {

    /**
     * Persisted form of the body. version stays 0 and isUpgradeData returns false.
     */
    private static class Persistent implements PersistentData
    {
        HashMap attributes;
        String invalidMessage;
        boolean consoleRequest;
        int version = 0;
    }

    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.persist.Persistable#isUpgradeData()
     */
    public boolean isUpgradeData() {
        return false;
    }

    protected HashMap attributes;
    protected String invalidMessage = null;
    protected boolean consoleRequest = false;
    
    /**
     * Standard constructor to rebuild from persistence.
     */

    public RsfRequestBody(PersistentData data) {
        // Takes the persisted map itself, not a copy.
        attributes = ((Persistent) data).attributes;
        invalidMessage = ((Persistent) data).invalidMessage;
        consoleRequest = ((Persistent) data).consoleRequest;
   }

    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.persist.Persistable#getPersistentData()
     */
    public PersistentData getPersistentData() {
        Persistent result = new Persistent();
        // Shares the live attributes map, so later puts on this body also appear in the returned
        // persistent data.
        result.attributes = this.attributes;
        result.invalidMessage = this.invalidMessage;
        result.consoleRequest = this.consoleRequest;
        return result;
    }
    
    /**
     * Creates a new, empty request body.
     *
     */
    protected RsfRequestBody () {
        // Protected, so empty bodies come from subclasses or from persistence.
        attributes = new HashMap();
    }
           
    /**
     * Indicates whether the request body is valid.
     * 
     */
    public boolean isValid() {
        // Always true in this class. invalidMessage stays null unless persisted data or a subclass
        // sets it.
        return true;
    }

    public String getInvalidMessage() {
        return invalidMessage;
    }

    /**
     * Get the map of request attributes.<br>
     * <br>
     * The RSF implementation will have attributes for some or all
     * properties set by the caller.  Values not set by the caller may
     * be deduced, assigned defaults or left null depending on
     * implementation.<br>
     * <br>
     * Attributes of an RSF implementation <b>do not</b> form a single
     * namespace.  If each implementation of RSF requires unique
     * namesspaces, a common standard such as java.beans.TypeDescriptor 
     * or WBEM may be used in the namespace declaration.<BR>
     * <BR>
     * Keys are case-sensitive and should generally follow conventions similar to
     * JavaBeans naming conventions, with words separated by '.' or '_'
     * characters, each word starting with a capital letter and 
     * following letters words lower-case.
     *
     * @return the map of request attributes.
     */
    public HashMap getAttributeMap() {
        // Returns the live map, and changes made through it change this body.
        return attributes;
    }

    /**
     * Store a String value.<br>
     * <br>
     * Always use the following pattern to set an non-null byte attribute value in an RSF request:<br>
     * putAttribute(attributeName, somByteValue.toString());<br>
     * 
     * @param attributeName the programmatic name of the attribute to set.
     * @param attributeValue the value of the attribute to set
     */
    public void putAttribute(String attributeName, String attributeValue) {
        // Replaces any earlier value stored under the same name.
        attributes.put(attributeName, attributeValue);
    }
    
    
    /**
     * Returns the String value of the attribute requested.<br>
     *
     * @param attributeName the case-sensitive name of the attribute whose value is to be returned.
     * @return the value of the attribute requested.
     */
    public String getAttribute(String attributeName) {
        // Returns null for a missing name. A non-String value put through getAttributeMap causes a
        // ClassCastException here.
        return (String)attributes.get(attributeName);
    }

    /**
     * Returns true if this RsfRequestBody was originated on the console
     * (this UMC) rather than transfered from another system.
     */
    public boolean isConsoleRequest() {
        return consoleRequest;
    }

    public void setConsoleRequest (boolean requester) {
        consoleRequest = requester;
    }

    public String toString() {
        // A null or empty map falls back to Object.toString.
        if(attributes != null && !attributes.isEmpty()) {
            return attributes.toString();
        } else {
            return super.toString();
        }
    }

}
