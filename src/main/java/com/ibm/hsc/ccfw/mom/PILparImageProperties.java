/*
 * Names of the extra LPAR image properties, used as keys when PILparImage asks its provider and
 * when PILparImageProvider.getProperties matches requested names.
 */
package com.ibm.hsc.ccfw.mom;

import com.ibm.hwmca.fw.managed.ManagedObjectProperties;

public interface PILparImageProperties extends ManagedObjectProperties,MTMSProperties {

    String CEC_PROPERTY = "Cec";
    
    String USER_DEFINED_NAME_PROPERTY = "UserDefinedName";
    
    String PARTITION_NUMBER_PROPERTY = "PartitionNumber";
    
    String PROFILES_PROPERTY = "Profiles";
    
    String DEFINITION_STATE_PROPERTY = "DefinitionState";
}
