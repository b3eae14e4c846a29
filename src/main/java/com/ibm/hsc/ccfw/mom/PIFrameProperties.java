package com.ibm.hsc.ccfw.mom;

import com.ibm.hwmca.fw.managed.ManagedObjectProperties;

/**
 * These names are the keys PIFrameProvider.getProperties dispatches on.
 */
public interface PIFrameProperties extends ManagedObjectProperties, MTMSProperties {

    String CECS_PROPERTY = "Cecs";

    String IO_DRAWERS_PROPERTY = "IODrawers";

    String SLAVE_FSP_EXISTS_PROPERTY = "SlaveFSPExists";
}
