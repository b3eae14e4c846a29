package com.ibm.hwmca.fw.managed.cim;

import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ObjectId;

/**
 * The <code>Dependency</code> is implemented by classes to identify
 * dependency relationships between managed objects.
 *
 */
public abstract class Dependency extends HwmcaObject {
    
    // The logical class Antecedent is described in
    // com.ibm.hwmca.fw.managed.cim.DependencyProperties.ANTECEDENT_PROPERTY
    
    // The logical class Dependent is described in
    // com.ibm.hwmca.fw.managed.cim.DependencyProperties.DEPENDENT_PROPERTY
    
    /**
     * Constructs a Dependency for the provided ObjectId.
     *
     * @param objectId the ObjectId
     */
    protected Dependency(ObjectId objectId) {
        
        // The id is stored as given; its Antecedent and Dependent keys are not checked.
        setObjectId(objectId);
        
    } // end Dependency()
    
    /**
     * Constructs a Dependency from the antecedent/dependent pair.
     *
     * @param antecedentId the class ObjectId of the antecedent
     * @param dependentId the class ObjectId of the dependent
     */
    protected Dependency(ObjectId antecedentId, ObjectId dependentId) {
        
        // Both keys are set before setObjectId, so the stored id is complete as soon as it is
        // stored.
        ObjectId objectId = new ObjectId(this);
        objectId.setKeyProperty(DependencyProperties.ANTECEDENT_PROPERTY, antecedentId);
        objectId.setKeyProperty(DependencyProperties.DEPENDENT_PROPERTY, dependentId);
        setObjectId(objectId);
        
    } // end Dependency()
    
    /**
     * Returns the antecedent ObjectId for this Dependency.
     *
     * @return the antecedent ObjectId
     * @see com.ibm.hwmca.fw.managed.cim.DependencyProperties
     */
    public ObjectId getAntecedent() {
        
        // Throws ClassCastException if the Antecedent key holds something other than an ObjectId.
        return((ObjectId) getObjectId().getKeyProperty(DependencyProperties.ANTECEDENT_PROPERTY));
        
    } // end getAntecedent()
    
    /**
     * Returns the dependent ObjectId for this Dependency.
     *
     * @return the dependent ObjectId
     * @see com.ibm.hwmca.fw.managed.cim.DependencyProperties
     */
    public ObjectId getDependent() {
        
        // Throws ClassCastException if the Dependent key holds something other than an ObjectId.
        return((ObjectId) getObjectId().getKeyProperty(DependencyProperties.DEPENDENT_PROPERTY));
        
    } // end getDependent()
    
} // end Dependency
