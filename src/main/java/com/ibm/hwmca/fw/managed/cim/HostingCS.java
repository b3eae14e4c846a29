package com.ibm.hwmca.fw.managed.cim;

import com.ibm.hwmca.fw.managed.ObjectId;

/**
 * The <code>HostingCS</code> is a dependency in which the hosting
 * system is the antecedent and the hosted system is the dependent.
 *
 */
public abstract class HostingCS extends Dependency {
    
    /**
     * Constructs a HostingCS for the provided ObjectId.
     *
     * @param objectId the ObjectId
     */
    protected HostingCS(ObjectId objectId) {
        
        // The id is stored as given by Dependency.
        super(objectId);
        
    } // end HostingCS()
    
    /**
     * Constructs a HostingCS from the hosting/hosted pair.
     *
     * @param hostingCSId the ObjectId of the hosting system
     * @param hostedCSId the ObjectId of the hosted system
     */
    protected HostingCS(ObjectId hostingCSId, ObjectId hostedCSId) {
        
        // Argument order matters: the hosting system becomes the Antecedent key and the hosted
        // system the Dependent key.
        super(hostingCSId, hostedCSId);
        
    } // end HostingCS()
    
} // end HostingCS
