package com.ibm.hwmca.fw.managed;

import java.util.Map;

/**
 * The property access that the ManagedObjectManager offers in the same form
 * as its object providers (see HwmcaObjectProvider): reading and writing the
 * properties of an object by its ObjectId.
 */
public interface ProviderMethods {

    public HwmcaObject get(ObjectId objectId);

    public Object getProperty(ObjectId id, String propertyName);

    public Map getProperties(ObjectId id, String[] propertyNames);

    public void setProperty(ObjectId id, String propertyName, Object propertyValue);

    public void setProperties(ObjectId id, Map properties);
}
