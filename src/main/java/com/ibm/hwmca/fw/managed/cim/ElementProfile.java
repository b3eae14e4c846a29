package com.ibm.hwmca.fw.managed.cim;

import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ObjectId;

/**
 * The <code>ElementProfile</code> is implemented by classes to associate
 * objects representing profiles with the managed elements that
 * implement these profiles.
 *
 */
public abstract class ElementProfile extends HwmcaObject {
    
    // The logical class ManagedElement is described in
    // com.ibm.hwmca.fw.managed.cim.ElementProfileProperties.MANAGED_ELEMENT_PROPERTY
    
    // The logical class Profile is described in
    // com.ibm.hwmca.fw.managed.cim.ElementProfileProperties.PROFILE_PROPERTY
    
    /**
     * Constructs a ElementProfile for the provided ObjectId.
     *
     * @param objectId the ObjectId
     */
    protected ElementProfile(ObjectId objectId) {
        
        // The id is stored as given; its ManagedElement and Profile keys are not checked.
        setObjectId(objectId);
        
    } // end ElementProfile()
    
    /**
     * Constructs a ElementProfile from the managedElement/profile pair.
     *
     * @param managedElementId the class ObjectId of the managed element
     * @param profileId the class ObjectId of the profile
     */
    protected ElementProfile(ObjectId managedElementId, ObjectId profileId) {
        
        // Both keys are set before setObjectId, so the stored id is complete as soon as it is
        // stored.
        ObjectId objectId = new ObjectId(this);
        objectId.setKeyProperty(ElementProfileProperties.MANAGED_ELEMENT_PROPERTY, managedElementId);
        objectId.setKeyProperty(ElementProfileProperties.PROFILE_PROPERTY, profileId);
        setObjectId(objectId);
        
    } // end ElementProfile()
    
    /**
     * Returns the managed element ObjectId for this ElementProfile.
     *
     * @return the managed element ObjectId
     * @see com.ibm.hwmca.fw.managed.cim.ElementProfileProperties
     */
    public ObjectId getManagedElement() {
        
        // Throws ClassCastException if the ManagedElement key holds something other than an
        // ObjectId.
        return((ObjectId) getObjectId().getKeyProperty(ElementProfileProperties.MANAGED_ELEMENT_PROPERTY));
        
    } // end getManagedElement()
    
    /**
     * Returns the profile ObjectId for this ElementProfile.
     *
     * @return the profile ObjectId
     * @see com.ibm.hwmca.fw.managed.cim.ElementProfileProperties
     */
    public ObjectId getProfile() {
        
        // Throws ClassCastException if the Profile key holds something other than an ObjectId.
        return((ObjectId) getObjectId().getKeyProperty(ElementProfileProperties.PROFILE_PROPERTY));
        
    } // end getProfile()
    
} // end ElementProfile
