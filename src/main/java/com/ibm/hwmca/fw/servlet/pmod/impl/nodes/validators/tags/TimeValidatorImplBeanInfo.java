/*
 * Describes the time validator tag's bean properties to the JSP container. It attaches a time
 * property editor to earliest and latest, so their attribute strings become Calendar objects. The
 * descriptors are built in the constructor of each instance, using Class objects that are loaded
 * by name and cached in static fields. getPropertyDescriptors logs each call through Trace and
 * returns that array.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.tags;

import com.ibm.hwmca.fw.util.Trace;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/** Property editor descriptor.
    Specifies how to parse the earliest, latest strings.
 */
public class TimeValidatorImplBeanInfo extends SimpleBeanInfo {
    /**
     * Entries 0 and 1 must stay earliest and latest, because the constructor attaches editors by
     * index.
     */
    private PropertyDescriptor[] propertyDescriptors;

    public TimeValidatorImplBeanInfo()
    {
        try {
            // All five descriptors name TimeValidatorImpl. PropertyDescriptor throws
            // IntrospectionException if the named getter or setter is not found on that class.
            propertyDescriptors = new PropertyDescriptor[] {
                new PropertyDescriptor("earliest",
                                       timeValidatorImplClass == null ?
                                       (timeValidatorImplClass = loadClass("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.tags.TimeValidatorImpl")) :
                                       timeValidatorImplClass,
                                       "getEarliest",
                                       "setEarliest"),
                new PropertyDescriptor("latest",
                                       timeValidatorImplClass == null ?
                                       (timeValidatorImplClass = loadClass("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.tags.TimeValidatorImpl")) :
                                       timeValidatorImplClass,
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
                setPropertyEditorClass(timePropertyEditorClass == null ?
                                       (timePropertyEditorClass = loadClass("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.tags.TimePropertyEditor")) :
                                       timePropertyEditorClass);
        // The same TimePropertyEditor class serves both bounds. The container makes an editor,
        // calls setAsText with the attribute string and reads the Calendar from getValue.
        propertyDescriptors[1].
                setPropertyEditorClass(timePropertyEditorClass == null ?
                                       (timePropertyEditorClass = loadClass("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.tags.TimePropertyEditor")) :
                                       timePropertyEditorClass);
    }

    /**
     * Used to specify that
     * this bean (this tag) has attributes "earliest" and "latest"
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        Trace.trace("--***--T",
                    "TimeValidatorImplBeanInfo. getPropertyDescriptors()");
        // The array itself is returned, not a copy, so any change a caller makes is seen by later
        // calls.
        return propertyDescriptors;
    }

    /**
     * Set on first use by the constructor's ternaries, so later constructions reuse the loaded
     * classes.
     */
    private static Class timeValidatorImplClass,
                         timePropertyEditorClass;
   
    /**
     * Rethrows ClassNotFoundException as the unchecked NoClassDefFoundError, keeping its message.
     * This lets the call fit inside the descriptor expressions, whose try catches only
     * IntrospectionException.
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
