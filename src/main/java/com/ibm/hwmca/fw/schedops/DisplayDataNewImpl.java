package com.ibm.hwmca.fw.schedops;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;
import java.util.HashMap;

/**
 * DisplayDataNewImpl is used to implement the DisplayDataNew interface.
 * Inside, it handles the storage of all detail required in order
 * to perform the display operations.
 * <p>
 * The purpose of this class is to move the weight away from
 * the message passing and storing this data in other containers.
 */
class DisplayDataNewImpl
    implements DisplayDataNew, Serializable {
    
    /**
     * Internal storage for all the data.
     * All data is set at the constructor.
     */
    private ObjectId         objectID;
    private LocalizableText  objectName;
    private HashMap          schedulables;

    /**
     * Constructor accepting enough info to start the class
     * into a state by which it can be "displayed" to the console.
     *
     * @param  objectID      id of the target object.
     * @param  objectName    displayable name of the target object.
     * @param  schedulables  schedulables for the target object.
     */
    DisplayDataNewImpl(ObjectId objectID, LocalizableText objectName, HashMap schedulables) {
        super();
        // No argument is checked; null values are stored and returned unchanged.
        this.objectID = objectID;
        this.objectName = objectName;
        // The map is stored as given, not copied, and getSchedulables returns that same instance.
        // Changes made through either reference are therefore seen by both.
        this.schedulables = schedulables;
    }

    /**
     * Overrides the method from DisplayDataNew for this container.
     *
     * @return  saved value => com.ibm.hwmca.fw.managed.ObjectId
     */
    public ObjectId getObjectID() {
        return objectID;
    }

    /**
     * Overrides the method from DisplayDataNew for this container.
     *
     * @return  saved value => LocalizableText
     */
    public LocalizableText getObjectName() {
        return objectName;
    }

    /**
     * Overrides the method from DisplayDataNew for this container.
     *
     * @return  saved value => java.util.HashMap
     */
    public HashMap getSchedulables() {
        return schedulables;
    }

}
