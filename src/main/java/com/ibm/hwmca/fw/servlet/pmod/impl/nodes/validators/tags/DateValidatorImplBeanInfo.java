/*
 * Describes the tag handler's bean properties to the JSP container. It attaches a date property
 * editor to the earliest and latest properties, so their string attribute values are turned into
 * Date objects. The descriptors are built in the constructor of each instance. The Class objects
 * they need are loaded by name and cached in static fields shared by all instances.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.tags;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/** Property editor descriptor.
    Specifies how to parse the earliest, latest strings.
 */
public class DateValidatorImplBeanInfo extends SimpleBeanInfo {
    /**
     * Order matters here: the constructor attaches editors by index, so entries 0 and 1 must stay
     * earliest and latest.
     */
    private PropertyDescriptor[] propertyDescriptors;

    public DateValidatorImplBeanInfo()
    {
        try {
            // Each PropertyDescriptor looks up the named getter and setter on the given class and
            // throws IntrospectionException if either is missing.
            propertyDescriptors = new PropertyDescriptor[] {
                new PropertyDescriptor("earliest",
                                       dateValidatorImplClass == null ?
                                       (dateValidatorImplClass = loadClass("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.tags.DateValidatorImpl")) :
                                       dateValidatorImplClass,
                                       "getEarliest",
                                       "setEarliest"),
                new PropertyDescriptor("latest",
                                       dateValidatorImplClass == null ?
                                       (dateValidatorImplClass = loadClass("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.tags.DateValidatorImpl")) :
                                       dateValidatorImplClass,
                                       "getLatest",
                                       "setLatest"),
                new PropertyDescriptor("className",
                                       timeValidatorImplClass == null ?
                                       (timeValidatorImplClass = loadClass("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.tags.TimeValidatorImpl")) :
                                       timeValidatorImplClass,
                                       "getClassName",
                                       "setClassName"),
                new PropertyDescriptor("validatorId",
                                       timeValidatorImplClass == null ?
                                       (timeValidatorImplClass = loadClass("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.tags.TimeValidatorImpl")) :
                                       timeValidatorImplClass,
                                       "getValidatorId",
                                       "setValidatorId"),
                new PropertyDescriptor("objectScopeId",
                                       timeValidatorImplClass == null ?
                                       (timeValidatorImplClass = loadClass("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.tags.TimeValidatorImpl")) :
                                       timeValidatorImplClass,
                                       "getObjectScopeId",
                                       "setObjectScopeId"),
            };
        }
        catch (IntrospectionException exc) {
            // ignored
        }
        // Tell the system about our custom property editors so we can
        // parse our String attributes.
        propertyDescriptors[0].
                setPropertyEditorClass(datePropertyEditorClass == null ?
                                       (datePropertyEditorClass = loadClass("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.tags.DatePropertyEditor")) :
                                       datePropertyEditorClass);
        // Both date properties share the one DatePropertyEditor class. The container creates an
        // editor, calls setAsText with the attribute string and reads the Date from getValue.
        propertyDescriptors[1].
                setPropertyEditorClass(datePropertyEditorClass == null ?
                                       (datePropertyEditorClass = loadClass("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.tags.DatePropertyEditor")) :
                                       datePropertyEditorClass);
    }

    /**
     * Used to specify that
     * this bean (this tag) has attributes "earliest" and "latest"
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        // Returns the same array on every call, not a copy, so a caller that changes it changes
        // what later callers see.
        return propertyDescriptors;
    }

    /**
     * Set on first use by the ternaries in the constructor, so later constructions reuse the
     * loaded Class objects.
     */
    private static Class dateValidatorImplClass,
                         timeValidatorImplClass,
                         datePropertyEditorClass;
   
    /**
     * Rethrows the checked ClassNotFoundException as NoClassDefFoundError, an Error, keeping only
     * its message. This lets the call sit inside the descriptor expressions, whose try catches
     * only IntrospectionException.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
   
}
