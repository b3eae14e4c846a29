package com.ibm.hwmca.fw.schedops;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.HashMap;

/**
 * DisplayDataNew defines an interface allowing the new schedule operation interface
 * to display a group of schedulables against a single object.
 */
public interface DisplayDataNew {

    /**
     * Returns a unique value representing the target object for this set.
     *
     * @return  target object id => com.ibm.hwmca.fw.managed.ObjectId.
     */
    ObjectId getObjectID();

    /**
     * Textual displayable name for target object for this set.
     *
     * @return  target object name => LocalizableText.
     */
    LocalizableText getObjectName();

    /**
     * Map contains list of one or more schedulable objects for the target object.
     *
     * @return  schedulables map => java.util.HashMap.
     */
    HashMap getSchedulables();

}
