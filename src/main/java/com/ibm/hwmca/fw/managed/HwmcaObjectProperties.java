/*
 * Defines the string names under which the properties of an object are looked up, set and reported
 * in property change events.
 */
package com.ibm.hwmca.fw.managed;

/**
 * Properties of the HwmcaObject class.
 * 
 */
public interface HwmcaObjectProperties {
    public static final String OBJECT_ID_PROPERTY = "ObjectId";
    public static final String PERSISTENT_PROPERTY = "Persistent";
    public static final String AUTO_PERSIST_PROPERTY = "AutoPersist";
    public static final String UI_INFO_PROPERTY = "UIInfo";
    public static final String UPGRADE_DATA_PROPERTY = "UpgradeData";
    public static final String ROOT_PROPERTY = "Root";
}
