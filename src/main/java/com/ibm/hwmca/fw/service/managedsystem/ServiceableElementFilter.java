package com.ibm.hwmca.fw.service.managedsystem;

import java.util.Map;

/**
 * <p>A ServiceableElementFilter is used by a ServiceableElementPersistence implementation's
 * load method in order to retrieve and filter ServiceableElement instances as
 * an emulation of "SELECT * ..."</p>
 * 
 * <p>This class does not state which attributes of the selected object are to be
 * returned - this task is deferred to the user of that method</p>
 * 
 * <p>Current fields used for filtering are the "type" and "userData" fields</p>
 * 
 */
public abstract class ServiceableElementFilter implements QueryType {

    /**
     * The user data is passed through to the ServiceableElementPersistence load method.
     */
    private Map userData = null;

    /**
     * Returns a String representation of this filter's object type.
     * 
     * <p>Only the QueryType implementer is to determine the value returned
     * by this method.  It is a short excerpt of the name of the instance's
     * type, expressly to emulate the "SELECT * FROM"-type of capability</p>
     * 
     * @return String representing the object's type as a SQL-like table or view.
     */
    public abstract String getType( );

    /**
     * Sets the userData property for this filter. 
     * The user data is to be passed through the filter to the 
     * ServiceableElementPersistence instance. It is intended to be used entirely
     * by that ServiceableElementPersistence instance. 
     * Don't store user data in a ServiceableElementFilter instance. Store it
     * in the userData Map.
     * 
     * @param userData the new value of the userData property.
     */
    public void setUserData( Map userData ) {

        // Stored by reference, not copied. null is allowed and is also the initial value.
        this.userData = userData;
    }

    /**
     * Get method for the userData property.
     * 
     * @return the value of the userData property.
     */
    public Map getUserData( ) {

        // Returns null until setUserData is called, so load implementations must allow for a null
        // map.
        return this.userData;
    }

}
