package com.ibm.hsc.ccfw.mom;

import com.ibm.hwmca.fw.managed.ManagedObjectProperties;

/**
 * These names are the keys PICecProvider.getProperties dispatches on.
 */
public interface PICecProperties extends ManagedObjectProperties, MTMSProperties {

    String FRAME_PROPERTY = "Frame";

    String LPAR_IMAGES_PROPERTY = "LparImages";

    String PROFILES_PROPERTY = "Profiles";
}
