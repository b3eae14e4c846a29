package com.ibm.hwmca.fw.managed.cim;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.LogAttributes;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMMethod;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMQualifier;
import org.snia.wbem.cim.CIMValue;

/**
 Abstract superclass for CIM providers for ManagedElement instances.
 */
public abstract class ManagedElementCimProvider extends CimProvider implements ManagedCimErrorIds {
    
    // Tracing masks
    private static final String TRACE_MASKT = "XCIMMEPT";
    private static final String TRACE_MASKF = "XCIMMEPF";
    private static final String TRACE_MASKD = "XCIMMEPD";
	
    // The name of the CIM class provided by this provider.
    private String providedClassName = null;
    
    // Log info
    private static final FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte) 85, "MngElemCimP");
    
    
    /**
     Constructor
     */
    protected ManagedElementCimProvider(String providedClassName) {
        // The provided class name drives both enumerations and the default visibility check.
        Trace.trace(TRACE_MASKT, "<> ManagedElementCimProvider("
            + "providedClassName=" + providedClassName + ")");
        this.providedClassName = providedClassName;
    }
    
    
    /**
     Gets the name of the CIM class provided by this provider.
     
     @return     The CIM class name
     */
    public String getProvidedClassName() {
        // Used as the inventory class id for enumeration and as the name compared in the default
        // isVisible.
        return providedClassName;
    }
    
    
    /**
     Enumerates instances.
     
     @param  path        Specifies the instances to be enumerated. The path contains the class name.
     @param  deep        Specifies enumeration of instances of subclasses of the specified class.
     @param  cimClass    The specified CIM class to be used
     @return The instance paths.
     @exception CIMException
     */
    public Vector enumInstances(CIMObjectPath path, 
                                boolean deep, 
                                CIMClass cimClass) 
            throws CIMException {
        
        // cimClass must not be null. It is dereferenced here, outside the try, so a null escapes
        // as a NullPointerException rather than a CIMException.
        Trace.trace(TRACE_MASKT, "-> enumInstances("
            + "path=" + path + ","
            + "deep=" + deep + ","
            + "cimClass=" + cimClass.getName() + ")");
        Vector result = new Vector();
        try {
            // Get all objects of the specified class 
            ClassId targetClassId = new ClassId(getProvidedClassName());
            // This form returns object paths only, not instances. An empty inventory gives an
            // empty vector rather than an error.
            Iterator objectIds = mom.getInventoryObjectIds(targetClassId).iterator();
           
            while (objectIds.hasNext()) {
                // For each visible object, add its path to the result vector.
                ObjectId targetObjectId = (ObjectId)objectIds.next();
                // isVisible is overridable, and subclasses change which inventory objects are
                // exposed.
                if (isVisible(targetObjectId)) {
                    result.add(objectIdToPath(targetObjectId));
                }
            }
        } catch (Throwable t) {
            // Every public entry point follows this pattern. All failures, runtime errors
            // included, are logged at info level. A CIMException is rethrown unchanged so its CIM
            // error code reaches the client, and anything else becomes CIM_ERR_FAILED.
            new FrameworkLog(logInfo, MECP_ENUM_INSTANCES_ERR, t).log(LogAttributes.INFO_LOG);
            if (t instanceof CIMException) {
                throw (CIMException)t;
            } else {
                throw new CIMException("CIM_ERR_FAILED", 
                    "An error occurred enumerating instances for " + path);
            }
        }
        Trace.trace(TRACE_MASKT, "<- enumInstances(returns " + result.size() + " instances)");
        return result;   
    }
    
 
    /**
     Enumerates instances.
     
     @param  path        Specifies the instances to be enumerated. The path contains the class name.
     @param  deep        Specifies enumeration of instances of subclasses of the specified class.
     @param  cimClass    The specified CIM class to be used
     @param  localOnly   true if only those properties defined at this level should be returned. 
     @return The instances.
     @exception CIMException
     */
    public Vector enumInstances(CIMObjectPath path, 
                                boolean deep, 
                                CIMClass cimClass,
                                boolean localOnly) 
            throws CIMException {
        
        Trace.trace(TRACE_MASKT, "-> enumInstances("
            + "path=" + path + ","
            + "deep=" + deep + ","
            + "cimClass=" + cimClass.getName() + ","
            + "localOnly=" + localOnly + ")");
        Vector result = new Vector();
        try {
            // Get all objects of the specified class 
            ClassId targetClassId = new ClassId(getProvidedClassName());
            // Each instance is built property by property. A property that fails to read is traced
            // and omitted, so one bad property does not fail the whole enumeration.
            Iterator objects = mom.getInventory(targetClassId).iterator();
           
            while (objects.hasNext()) {
                // For each object, build an instance and add it to the result vector.
                HwmcaObject targetObject = (HwmcaObject)objects.next();
                if (isVisible(targetObject)) {
                    CIMInstance cimInstance = buildInstance(targetObject, cimClass, localOnly);
                    result.add(cimInstance);
                }
            }
        } catch (Throwable t) {
            new FrameworkLog(logInfo, MECP_ENUM_INSTANCES_ERR, t).log(LogAttributes.INFO_LOG);
            if (t instanceof CIMException) {
                throw (CIMException)t;
            } else {
                throw new CIMException("CIM_ERR_FAILED", 
                    "An error occurred enumerating instances for " + path);
            }
        }
        Trace.trace(TRACE_MASKT, "<- enumInstances(returns " + result.size() + " instances)");
        return result;   
    }
    
    
    /**
     Gets an instance.
     
     @param  path        Specifies the instance to be obtained.
     @param  cimClass    The specified CIM class to be used
     @param  localOnly   true if only those properties defined at this level should be returned. 
     @return The instance.
     @exception CIMException
     */
    public CIMInstance getInstance(CIMObjectPath path, CIMClass cimClass, boolean localOnly) throws CIMException {
        Trace.trace(TRACE_MASKT, "-> getInstance("
            + "path=" + path + ","
            + "cimClass=" + cimClass.getName() + ","
            + "localOnly=" + localOnly + ")");
        CIMInstance cimInstance = null;
        try {
            // Get the specified object.
            ObjectId targetObjectId = objectPathToId(path);
            HwmcaObject targetObject = mom.get(targetObjectId);
            // Thrown inside the try, so it is logged and then rethrown unchanged as
            // CIM_ERR_NOT_FOUND.
            if (targetObject == null) {
                throw new CIMException("CIM_ERR_NOT_FOUND", 
                    "Object " + path + " does not exist");
            }
            cimInstance = buildInstance(targetObject, cimClass, localOnly);
        } catch (Throwable t) {
            new FrameworkLog(logInfo, MECP_GET_INSTANCE_ERR, t).log(LogAttributes.INFO_LOG);
            if (t instanceof CIMException) {
                throw (CIMException)t;
            } else {
                throw new CIMException("CIM_ERR_FAILED", 
                    "An error occurred retrieving the instance for " + path);
            }
        }
        // cimInstance is non-null here because every failure above leaves by an exception.
        Trace.trace(TRACE_MASKT, "<- getInstance(returns " + cimInstance.getName() + ")");
        return cimInstance;
    }

    
    /**
     Sets the property values of the specified instance to the values in the specified instance.
     
     @param  path        Specifies the instance to be set.
     @param  cimInstance The instance to be set. The instance contains the new values.
     @exception CIMException
     */
    public void setInstance(CIMObjectPath path, CIMInstance cimInstance) throws CIMException {
        Trace.trace(TRACE_MASKT, "-> setInstance("
            + "path=" + path + ")");
        try {
            CIMProperty cimProperty = null;
            
            // Get the specified object.
            ObjectId targetObjectId = objectPathToId(path);
            HwmcaObject targetObject = mom.get(targetObjectId);
            if (targetObject == null) {
                throw new CIMException("CIM_ERR_NOT_FOUND", 
                    "Object " + path + " does not exist");
            }
            // The CIM class comes from the target object's Java class name, not from the class
            // named in the path.
            CIMClass cimClass = descriptors.findClass(targetObject.getClass().getName());
            if (cimClass == null) {
                throw new CIMException("CIM_ERR_FAILED", "Class " + targetObject + " not found");
            }
            
            // For each property to set.
            Iterator properties = cimInstance.getProperties().iterator();
            while (properties.hasNext()) {
                // Each property is handled in its own try, so a CIMException on one property is
                // traced and the loop moves on. setInstance can therefore succeed with only some
                // properties applied, and properties set before a failure stay set. Any other
                // Throwable, such as a non-String WRITE value, ends the loop and surfaces as
                // CIM_ERR_FAILED.
                try {
                    cimProperty = (CIMProperty)properties.next();
                    CIMQualifier wq = cimProperty.getQualifier("WRITE");
                    // A property is written only if it carries a WRITE qualifier whose value is
                    // absent or equals "true" ignoring case. Properties without the qualifier are
                    // skipped silently, not reported.
                    if (wq != null && 
                        (wq.getValue() == null || ((String)wq.getValue().getValue()).equalsIgnoreCase("TRUE"))) {
                        CIMMethod cimMethod = descriptors.findSetMethod(cimClass, cimProperty);
                        if (cimMethod == null) {
                            throw new CIMException("CIM_ERR_NOT_SUPPORTED", 
                                "A set method does not exist for property " + cimProperty.getName());
                        }
                        
                        // Invoke the set method.
                        Object[] setParams = new Object[1];
                        // Setters take exactly one argument, the property value converted to its
                        // Java form.
                        setParams[0] = toJavaValue(cimProperty.getValue());
                        descriptors.invokeMethod(cimMethod, targetObject, setParams);
                    }
                } catch (CIMException ce) {
                    // Trace the error but do not stop the property setting process.
                    Trace.trace(TRACE_MASKF, "An error occured setting property " + cimProperty.getName());
                    Trace.trace(TRACE_MASKF, ce);
                }
            }
        } catch (Throwable t) {
            new FrameworkLog(logInfo, MECP_SET_INSTANCE_ERR, t).log(LogAttributes.INFO_LOG);
            if (t instanceof CIMException) {
                throw (CIMException)t;
            } else {
                throw new CIMException("CIM_ERR_FAILED", 
                    "An error occurred setting instance " + path);
            }
        }
        Trace.trace(TRACE_MASKT, "<- setInstance()");
    }

    
    /**
     Gets the value of the property specified in the CIM Object Path.
     
     @param  path                The name and value for each key property to be used for cimClass lookup.
     @param  originClass         The origin class
     @param  propertyName        The name of the property
     @return The value of the property
     @exception CIMException
     */
    public CIMValue getPropertyValue(CIMObjectPath path, 
                                     String originClass, 
                                     String propertyName) throws CIMException {
        Trace.trace(TRACE_MASKT, "-> getPropertyValue("
            + "path=" + path + ","
            + "originClass=" + originClass + ","
            + "propertyName=" + propertyName + ")");
        CIMValue result = null;
        try {
            // Get the specified object.
            ObjectId objectId = objectPathToId(path);
            HwmcaObject object = mom.get(objectId);
            if (object == null) {
                throw new CIMException("CIM_ERR_NOT_FOUND", 
                    "Object " + path + " does not exist");
            }
            result = getPropertyValue(object, originClass, propertyName);
        } catch (Throwable t) {
            new FrameworkLog(logInfo, MECP_GET_PROP_VAL_ERR, t).log(LogAttributes.INFO_LOG);
            if (t instanceof CIMException) {
                throw (CIMException)t;
            } else {
                throw new CIMException("CIM_ERR_FAILED", 
                    "An error occurred getting property " + propertyName);
            }
        }
        Trace.trace(TRACE_MASKT, "<- getPropertyValue(returns " + result + ")");
        return result;
    }
    
    
    /**
     Sets the value of the specified property.
     
     @param  path                The name and value for each key property to be used for cimClass lookup.
     @param  originClass         The origin class
     @param  propertyName        The name of the property
     @param  newValue            The new value of the property
     @exception CIMException
     */
    public void setPropertyValue(CIMObjectPath path, 
                                 String originClass, 
                                 String propertyName,
                                 CIMValue newValue) throws CIMException {
        Trace.trace(TRACE_MASKT, "-> setPropertyValue("
            + "path=" + path + ","
            + "originClass=" + originClass + ","
            + "propertyName=" + propertyName + ","
            + "newValue=" + newValue + ")");
        try {
            // Get the specified object.
            ObjectId objectId = objectPathToId(path);
            HwmcaObject object = mom.get(objectId);
            if (object == null) {
                throw new CIMException("CIM_ERR_NOT_FOUND", 
                    "Object " + path + " does not exist");
            }
            setPropertyValue(object, originClass, propertyName, newValue);
        } catch (Throwable t) {
            new FrameworkLog(logInfo, MECP_SET_PROP_VAL_ERR, t).log(LogAttributes.INFO_LOG);
            if (t instanceof CIMException) {
                throw (CIMException)t;
            } else {
                throw new CIMException("CIM_ERR_FAILED", 
                    "An error occurred setting property " + propertyName);
            }
        }
        Trace.trace(TRACE_MASKT, "<- setPropertyValue()");
    }
    
    
    /**
     Invokes the specified method.
     
     @param  path        The name and value for each key property to be used for class lookup.
     @param  methodName  The name of the method to be invoked.
     @param  inParams    A vector that contains the parameter values
                         passed to the method.
     @param  outParams   A vector for the output parameters
     @return The method result 
     @exception CIMException
     */
    public CIMValue invokeMethod(CIMObjectPath path, 
                                 String methodName,
                                 Vector inParams,
                                 Vector outParams) throws CIMException {
        Trace.trace(TRACE_MASKT, "-> invokeMethod("
            + "path=" + path + ","
            + "methodName=" + methodName + ","
            + "inParams=" + inParams + ","
            + "outParams=" + outParams + ")");
        CIMValue result = null;
        try {
            // Get the specified object.
            ObjectId objectId = objectPathToId(path);
            HwmcaObject object = mom.get(objectId);
            if (object == null) {
                throw new CIMException("CIM_ERR_NOT_FOUND", 
                    "Object " + path + " does not exist");
            }
            result = invokeMethod(object, methodName, inParams, outParams);
        } catch (Throwable t) {
            new FrameworkLog(logInfo, MECP_INVOKE_METHOD_ERR, t).log(LogAttributes.INFO_LOG);
            if (t instanceof CIMException) {
                throw (CIMException)t;
            } else {
                throw new CIMException("CIM_ERR_FAILED", 
                    "An error occurred invoking method " + methodName);
            }
        }
        Trace.trace(TRACE_MASKT, "<- invokeMethod(returns " + result + ")");
        return result;
    }
    
    
    /**
     Checks if the object is visible.
     
     @param  obj     The hwmca object
     @return If the object is visible
    */
    protected boolean isVisible(HwmcaObject obj) {
        return isVisible(obj.getObjectId());
    }
    
   
    /**
     Checks if the object id is visible.
     
     @param   objectId   The object id
     @return  If the object is visible
    */
    protected boolean isVisible(ObjectId objectId) {
        // Exact, case-sensitive match on the full class name. Objects of subclasses are not
        // visible even when the inventory returns them for this class id. A null provided name
        // makes every object invisible.
        return objectId.getFullClassName().equals(getProvidedClassName());
    }

    
    /**
     Gets the value of the specified property.
     
     @param  targetObject        The obj to get properties from
     @param  originClass         The origin class
     @param  propertyName        The name of the property
     @return  The property value
     @exception Throwable
     */
    protected CIMValue getPropertyValue(HwmcaObject targetObject, 
                                        String originClass,
                                        String propertyName) throws Throwable {
        Trace.trace(TRACE_MASKT, "-> getPropertyValue("
            + "javaInstance=" + targetObject + ","
            + "propertyName=" + propertyName + ")");
        CIMValue result = null;
        
        try {
            // Handle common properties defined by HWMCA.
            if (propertyName.equalsIgnoreCase("Caption")) {
                result = new CIMValue(targetObject.getUIInfo().getCaption());
            } else if (propertyName.equalsIgnoreCase("Description")) {
                result = new CIMValue(targetObject.getUIInfo().getCaption());
            } else if (propertyName.equalsIgnoreCase("ElementName")) {
                result = new CIMValue(targetObject.getUIInfo().getName());
            } else {
                // Get the CIM Class represented by the Java Class.
                CIMClass cimClass = descriptors.findClass(targetObject.getClass().getName());
                if (cimClass == null) {
                    throw new CIMException("CIM_ERR_FAILED", 
                        "Class " + targetObject + " not found");
                }
                
                // Get the CIMProperty
                CIMProperty cimProperty = descriptors.findProperty(cimClass, propertyName);
                if (cimProperty == null) {
                    String msg = propertyName;
                    throw new CIMException("CIM_ERR_NO_SUCH_PROPERTY", msg);
                } 

                // Get the CIM Method.
                CIMMethod cimMethod = descriptors.findGetMethod(cimProperty);
                if (cimMethod == null) {
                    throw new CIMException("CIM_ERR_NOT_SUPPORTED", 
                        "An accessor method does not exist for property " + propertyName);
                }
                
                // Invoke the get method.
                Object value = descriptors.invokeMethod(cimMethod, targetObject, null);
                
                // Construct a CIMValue with the result
                result = toCimValue(value, cimProperty);
            }
        } catch (NoSuchMethodException nsme) {
            Trace.trace(TRACE_MASKF, "A get method was not found for property " + propertyName);
            Trace.trace(TRACE_MASKF, nsme);
            throw new CIMException("CIM_ERR_NOT_SUPPORTED", 
                "An accessor method does not exist for property " + propertyName);
        }
        Trace.trace(TRACE_MASKT, "<- getPropertyValue(returns " + result + ")");
        return result;
    }
    
    
    /**
     Sets the value of the specified property for the specified object.
     
     @param  targetObject        The target object
     @param  originClass         The origin class
     @param  propertyName        The name of the property
     @param  newValue            The CIMValue containing the new property value
     @exception Throwable
     */
    protected void setPropertyValue(HwmcaObject targetObject, 
                                    String originClass,
                                    String propertyName,
                                    CIMValue newValue) throws Throwable {
        Trace.trace(TRACE_MASKT, "-> setPropertyValue("
            + "javaInstance=" + targetObject + ")");
        
        try {
            // Get the CIM Class represented by the Java Class.
            CIMClass cimClass = descriptors.findClass(targetObject.getClass().getName());
            if (cimClass == null) {
                throw new CIMException("CIM_ERR_FAILED", "Class " + targetObject + " not found");
            }
            
            // Get the CIMProperty
            CIMProperty cimProperty = descriptors.findProperty(cimClass, propertyName);
            if (cimProperty == null) {
                String msg = propertyName;
                throw new CIMException("CIM_ERR_NO_SUCH_PROPERTY", msg);
            } 
            
            // Get the CIM Method.
            CIMMethod cimMethod = descriptors.findSetMethod(cimProperty);
            if (cimMethod == null) {
                throw new CIMException("CIM_ERR_NOT_SUPPORTED", 
                    "A set method does not exist for property " + propertyName);
            }
            
            // Invoke the set method.
            Object[] setParams = new Object[1];
            setParams[0] = toJavaValue(newValue);
            descriptors.invokeMethod(cimMethod, targetObject, setParams);
        } catch (NoSuchMethodException nsme) {
            Trace.trace(TRACE_MASKF, "A set method was not found for property " + propertyName);
            Trace.trace(TRACE_MASKF, nsme);
            throw new CIMException("CIM_ERR_NOT_SUPPORTED", 
                "An accessor method does not exist for property " + propertyName);
        }
        Trace.trace(TRACE_MASKT, "<- setPropertyValue()");
    }
    
    
    /**
     Invokes the specified method on the specified object.
     
     @param  targetObject        The target object
     @param  methodName          The name of the method
     @param  inParams            The method in parameter vector
     @param  outParams           The method out parameter vector
     @exception Throwable
     */
    protected CIMValue invokeMethod(HwmcaObject targetObject, 
                                    String methodName,
                                    Vector inParams,
                                    Vector outParams) throws Throwable {
        Trace.trace(TRACE_MASKT, "-> invokeMethod("
            + "javaInstance=" + targetObject + ","
            + "methodName=" + methodName + ","
            + "inParams=" + inParams + ","
            + "outParams=" + outParams + ")");
        CIMValue result = null;
        
        try {
            // Get the CIM Class represented by the Java Class.
            CIMClass cimClass = descriptors.findClass(targetObject.getClass().getName());
            if (cimClass == null) {
                throw new CIMException("CIM_ERR_FAILED", "Class " + targetObject + " not found");
            }
            
            // Get the CIM Method.
            CIMMethod cimMethod = descriptors.findMethod(cimClass, methodName);
            if (cimMethod == null) {
                throw new CIMException(
                    "CIM_ERR_METHOD_NOT_FOUND", 
                    "Error finding method " + methodName);
            } 

            // Build the array of java values replacing the CIMValues.
            Object[] args = toJavaValues(inParams);
            
            // Invoke the Java method.
            Object returnVal = descriptors.invokeMethod(cimMethod, targetObject, args);
            
            // Return a CIMValue.
            result = toCimValue(returnVal, cimMethod);
        } catch (NoSuchMethodException nsme) {
            Trace.trace(TRACE_MASKF, "Method " + methodName + "was not found");
            Trace.trace(TRACE_MASKF, nsme);
            throw new CIMException("CIM_ERR_METHOD_NOT_FOUND", 
                "Method " + methodName + "was not found");
        }
        Trace.trace(TRACE_MASKT, "<- invokeMethod(returns " + result + ")");
        return result;
    }
    
    
    /**
     Builds a CIM Instance from the specified HWMCA object and CIM Class.
     
     @param  targetObject    The HWMCA object
     @param  cimClass        The CIM class
     @param  localOnly       true = only build instance from properties defined for this class.
     @return                 The CIMInstance
     */
    protected CIMInstance buildInstance(HwmcaObject targetObject, CIMClass cimClass, boolean localOnly) {
        Trace.trace(TRACE_MASKD, "-> buildInstance("
            + "javaInstance=" + targetObject + ","
            + "cimClass=" + cimClass.getName() + ","
            + "localOnly=" + localOnly + ")");
        
        // Instantiate a CIM Instance from the CIM Class.
        CIMInstance cimInstance = cimClass.newInstance();
        
        // Use java's class hierarchy to set the actual class name.
        CIMClass javaClass = descriptors.findClass(targetObject.getClass().getName());
        cimInstance.setClassName(toCimName(javaClass));
        
        Vector properties = null;
        CIMProperty cimProperty = null;
        Vector newProperties = null;
        
        // Set the instance properties.
        if (localOnly) {
            properties = cimClass.getProperties();
        } else {
            properties = cimClass.getAllProperties();
        }
        newProperties = new Vector();
        Iterator iterator = properties.iterator();
        while (iterator.hasNext()) {
            try {
                cimProperty = (CIMProperty)iterator.next();
                // The origin-class check drops inherited properties even if getProperties returns
                // them. For example, with localOnly and cimClass "B" extending "A", a property
                // whose origin class is "A" is skipped.
                if (!localOnly || cimProperty.getOriginClass().equals(cimClass.getName())) {
                    CIMValue value = getPropertyValue(targetObject, 
                        cimProperty.getOriginClass(),
                        cimProperty.getName());
                    cimProperty.setValue(value);
                    newProperties.add(cimProperty);
                }
            } catch (Throwable t) {
                // If the method or property can't be found, trace the error but
                // continue constructing the instance.
                Trace.trace(TRACE_MASKF, "An error occurred getting property " + cimProperty.getName());
                Trace.trace(TRACE_MASKF, t);
            }
        }
        // Replaces any properties that newInstance supplied, so the result holds only the
        // properties read above.
        cimInstance.setProperties(newProperties);
        Trace.trace(TRACE_MASKD, cimInstance.toString());
        Trace.trace(TRACE_MASKD, "<- buildInstance(returns " + cimInstance.getName() + ")");       
        return cimInstance;
    }
}
