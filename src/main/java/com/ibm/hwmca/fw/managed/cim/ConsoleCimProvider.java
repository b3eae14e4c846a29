/*
 * Exposes the single Hardware Management Console as a CIM computer-system instance, answering
 * enumeration, instance, property and method requests from a CIM server. Every request finds its
 * target through HMC.getHMC() rather than the object path it is given, so each operation acts on
 * the same console object. Public entry points trace entry and exit, log any failure at INFO
 * level, and rethrow it as a CIMException: CIMExceptions pass through unchanged and anything else
 * is wrapped as CIM_ERR_FAILED. Property reads go through the overridden getPropertyValue, which
 * answers Name, NameFormat and Dedicated itself and hands every other name to the superclass.
 */
package com.ibm.hwmca.fw.managed.cim;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.LogAttributes;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMQualifier;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;

public class ConsoleCimProvider extends ComputerSystemCimProvider {
    /** Provider identifier */
    private static final FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo(
        (byte) 85, "ConslCimProv");

    //{{{ Tracing
    private static final String TRACE_MASKT = "XCIMCCPT";
    /**
     * Trace mask for failures, used when a single property cannot be set during setInstance.
     */
    private static final String TRACE_MASKF = "XCIMCCPF";
    /**
     * Trace mask for detail output from the static path and id conversions.
     */
    private static final String TRACE_MASKD = "XCIMCCPD";
    //}}}

    static Class hmcClassRef;

    //{{{ Constructor ..................................................................

    public ConsoleCimProvider () {
        // The HMC Class object is loaded once and cached in hmcClassRef, and toObjectPath reuses
        // the cached value later; a missing class surfaces as NoClassDefFoundError from loadClass.
        super((hmcClassRef == null ? (hmcClassRef = loadClass("com.ibm.hwmca.fw.managed.HMC")) : hmcClassRef).getName());
        Trace.trace(TRACE_MASKT, "<> ConsoleCimProvider()");
    }

    //}}}

    //{{{ enumInstances ................................................................

    public Vector enumInstances (CIMObjectPath path, boolean deep, CIMClass cimClass) throws CIMException {
        Trace.trace(TRACE_MASKT, "-> enumInstances(path=" + path + ",deep=" + deep + ",cimClass=" + cimClass.getName() + ")");
        Vector result = new Vector();
        try {
            // Returns exactly one object path, the console's, whatever path, deep flag or class is
            // passed in; toObjectPath does not use its id argument, so null is enough here.
            result.add(toObjectPath(null));
        } catch (Throwable t) {
            new FrameworkLog(logInfo, CCP_ENUM_INSTANCES_ERR, t).log(LogAttributes.INFO_LOG);
            // A CIMException raised inside the try keeps its original error code; any other
            // Throwable, Errors included, becomes a generic CIM_ERR_FAILED that names the
            // requested path.
            if (t instanceof CIMException)
                throw (CIMException)t;
            else
                throw new CIMException(CIMException.CIM_ERR_FAILED, "An error occurred enumerating instances for " + path);
        }
        Trace.trace(TRACE_MASKT, "<- enumInstances(returns " + result.size() + " instances)");
        return result;
    }

    //}}}

    //{{{ enumInstances ................................................................

    public Vector enumInstances (CIMObjectPath path, boolean deep, CIMClass cimClass, boolean localOnly) throws CIMException {
        Trace.trace(TRACE_MASKT, "-> enumInstances(path=" + path + ",deep=" + deep + ",cimClass=" + cimClass.getName() +
                ",localOnly=" + localOnly + ")");
        Vector result = new Vector();
        // Delegates to getInstance, which does its own logging and exception wrapping, so the
        // result holds one instance or the call throws.
        result.add(getInstance(path, cimClass, localOnly));
        Trace.trace(TRACE_MASKT, "<- enumInstances(returns " + result.size() + " instances)");
        return result;
    }

    //}}}

    //{{{ getInstance ..................................................................

    public CIMInstance getInstance (CIMObjectPath path, CIMClass cimClass, boolean localOnly) throws CIMException {
        Trace.trace(TRACE_MASKT, "-> getInstance(path=" + path + ",cimClass=" + cimClass.getName() + ",localOnly=" + localOnly + ")");
        CIMInstance result;
        try {
            // The path argument is not consulted: the only console object is returned, built
            // against the class descriptor the caller supplied.
            HwmcaObject javaInstance = HMC.getHMC();
            result = buildInstance(javaInstance, cimClass, localOnly);
        } catch (Throwable t) {
            new FrameworkLog(logInfo, CCP_GET_INSTANCE_ERR, t).log(LogAttributes.INFO_LOG);
            if (t instanceof CIMException)
                throw (CIMException)t;
            else
                throw new CIMException(CIMException.CIM_ERR_FAILED, "An error occurred retrieving the instance for " + path);
        }
        Trace.trace(TRACE_MASKT, "<- getInstance(returns " + result.getName() + ")");
        return result;
    }

    //}}}

    //{{{ setInstance ..................................................................

    public void setInstance (CIMObjectPath path, CIMInstance instance) throws CIMException {
        CIMQualifier wr;
        Trace.trace(TRACE_MASKT, "-> setInstance(path=" + path + ")");
        try {
            CIMProperty p = null;

            HwmcaObject javaInstance = HMC.getHMC();
            // The CIM class descriptor is looked up by the HMC object's Java class name; if none
            // is registered, the whole update fails before any property is touched.
            CIMClass cimClass = CimProvider.descriptors.findClass(javaInstance.getClass().getName());
            if (cimClass == null)
                throw new CIMException(CIMException.CIM_ERR_FAILED, "Class " + javaInstance + " not found");

            // Set each property
            for (Iterator i = instance.getProperties().iterator(); i.hasNext(); ) {
                // A CIMException from one property is caught inside each iteration so the
                // remaining properties are still applied; any other Throwable leaves the loop and
                // fails the whole request through the outer handler.
                try {
                    p = (CIMProperty)i.next();
                    // Only properties carrying a WRITE qualifier are applied; a qualifier with no
                    // value counts as writable, otherwise its value must be the string TRUE in any
                    // case, so FALSE or an absent qualifier leaves the property as it was.
                    if  ((wr = p.getQualifier("WRITE")) != null &&
                            (wr.getValue() == null || ((String)wr.getValue().getValue()).equalsIgnoreCase("TRUE"))) {
                        // Writes through the inherited setPropertyValue with a null origin class,
                        // so the property name alone selects what is set.
                        setPropertyValue(javaInstance, null, p.getName(), p.getValue());
                    }
                } catch (CIMException ce) {
                    // Catch errors so one invalid property doesn't prevent other properties from being set
                    Trace.trace(TRACE_MASKF, "An error occured setting property " + p.getName());
                    // The failure is only traced, not logged or returned, so the caller sees
                    // success even when some properties were rejected.
                    Trace.trace(TRACE_MASKF, ce);
                }
            }
        } catch (Throwable t) {
            new FrameworkLog(logInfo, CCP_SET_INSTANCE_ERR, t).log(LogAttributes.INFO_LOG);
            if (t instanceof CIMException)
                throw (CIMException)t;
            else
                throw new CIMException(CIMException.CIM_ERR_FAILED, "An error occurred setting instance " + path);
        }
        Trace.trace(TRACE_MASKT, "<- setInstance()");
    }

    //}}}

    //{{{ getPropertyValue .............................................................

    public CIMValue getPropertyValue (CIMObjectPath path, String originClass, String propertyName) throws CIMException {
        Trace.trace(TRACE_MASKT, "-> getPropertyValue(path=" + path + ",originClass=" + originClass + ",propertyName=" + propertyName + ")");
        CIMValue result;
        try {
            HwmcaObject javaInstance = HMC.getHMC();
            // Reads go through the protected overload below, so Name, NameFormat and Dedicated are
            // answered there before any superclass lookup.
            result = getPropertyValue(javaInstance, originClass, propertyName);
        } catch (Throwable t) {
            new FrameworkLog(logInfo, CCP_GET_PROP_VAL_ERR, t).log(LogAttributes.INFO_LOG);
            if (t instanceof CIMException)
                throw (CIMException)t;
            else
                throw new CIMException(CIMException.CIM_ERR_FAILED, "An error occurred getting property " + propertyName);
        }
        Trace.trace(TRACE_MASKT, "<- getPropertyValue(returns " + result + ")");
        return result;
    }

    //}}}

    //{{{ setPropertyValue .............................................................

    public void setPropertyValue (CIMObjectPath path, String originClass, String propertyName, CIMValue newValue) throws CIMException {
        Trace.trace(TRACE_MASKT, "-> setPropertyValue(path=" + path + ",originClass=" + originClass + ",propertyName=" +
                propertyName + ",newValue=" + newValue + ")");
        try {
            HwmcaObject javaInstance = HMC.getHMC();
            // The path is not used; the value is written to the single console object with the
            // caller's origin class.
            setPropertyValue(javaInstance, originClass, propertyName, newValue);
        } catch (Throwable t) {
            new FrameworkLog(logInfo, CCP_SET_PROP_VAL_ERR, t).log(LogAttributes.INFO_LOG);
            if (t instanceof CIMException)
                throw (CIMException)t;
            else
                throw new CIMException(CIMException.CIM_ERR_FAILED, "An error occurred setting property " + propertyName);
        }
        Trace.trace(TRACE_MASKT, "<- setPropertyValue()");
    }

    //}}}

    //{{{ invokeMethod .................................................................

    public CIMValue invokeMethod (CIMObjectPath path, String methodName, Vector inParams, Vector outParams) throws CIMException {
        Trace.trace(TRACE_MASKT, "-> invokeMethod(path=" + path + ",methodName=" + methodName + ",inParams=" + inParams +
                ",outParams=" + outParams + ")");
        CIMValue result;
        try {
            HwmcaObject javaInstance = HMC.getHMC();
            // Invocation is delegated to the inherited invokeMethod on the console object, with
            // the caller's inParams and outParams vectors handed on as they are.
            result = invokeMethod(javaInstance, methodName, inParams, outParams);
        } catch (Throwable t) {
            new FrameworkLog(logInfo, CCP_INVOKE_METHOD_ERR, t).log(LogAttributes.INFO_LOG);
            if (t instanceof CIMException)
                throw (CIMException)t;
            else
                throw new CIMException(CIMException.CIM_ERR_FAILED, "An error occurred invoking method " + methodName);
        }
        Trace.trace(TRACE_MASKT, "<- invokeMethod(returns " + result + ")");
        return result;
    }

    //}}}

    //{{{ getPropertyValue .............................................................

    protected CIMValue getPropertyValue (HwmcaObject javaInstance, String originClass, String propertyName) throws Throwable {
        Trace.trace(TRACE_MASKT, "-> getPropertyValue(javaInstance=" + javaInstance + ",propertyName=" + propertyName + ")");
        // Check special property cases
        CIMValue result = null;

        // Names match case-insensitively, so "name" and "NAME" both return the console name.
        // NameFormat is always the literal IP and Dedicated is a one-element UnsignedInt16 array
        // holding 14, while every other name goes to the superclass. javaInstance must be an HMC
        // for the Name branch, since it is cast.
        if (propertyName.equalsIgnoreCase("Name")) {
            // Return this HMC's name
            result = new CIMValue(((HMC)javaInstance).getName());
        } else if (propertyName.equalsIgnoreCase("NameFormat")) {
            // Return IP
            result = new CIMValue("IP");
        } else if (propertyName.equalsIgnoreCase("Dedicated")) {
            // Override the dedicated function for the Hardware Management Console
            result = CimProvider.toCimValue(new UnsignedInt16[] { new UnsignedInt16(14) });
        } else {
            // Delegate to the super class
            result = super.getPropertyValue(javaInstance, originClass, propertyName);
        }
        Trace.trace(TRACE_MASKT, "<- getPropertyValue(returns " + result + ")");
        return result;
    }

    //}}}

    //{{{ toObjectId ...................................................................

    protected static ObjectId toObjectId (CIMObjectPath path) {
        // The path must be for the only HMC instance on the system
        ObjectId result = HMC.getHMC().getObjectId();
        // The path is not inspected: whatever is passed, the id of the single console is returned,
        // so a path naming another object still maps to the console.
        Trace.trace(TRACE_MASKD, "<> toObjectId(path=" + path + " returns " + result + ")");
        return result;
    }

    //}}}

    //{{{ toObjectPath .................................................................

    protected static CIMObjectPath toObjectPath (ObjectId id) {
        // Create the key properties
        CIMClass hmcClass = CimProvider.descriptors.findClass((hmcClassRef == null ? (hmcClassRef = loadClass("com.ibm.hwmca.fw.managed.HMC")) : hmcClassRef).getName());
        // The path uses the CIM name of the HMC class descriptor in the root namespace; the id
        // parameter plays no part in it.
        CIMObjectPath result = new CIMObjectPath(CimProvider.toCimName(hmcClass), "root");
        // The CreationClassName key is copied from the path's own object name, so the two always
        // agree.
        result.addKey("CreationClassName", new CIMValue(result.getObjectName()));
        // Name is read from the live HMC on every call and forms the second key identifying the
        // console.
        result.addKey("Name", new CIMValue(HMC.getHMC().getName()));
        Trace.trace(TRACE_MASKD, "<> toObjectPath(id=" + id + " returns " + result + ")");
        return result;
    }

    //}}}

    //{{{ loadClass ....................................................................

    static Class loadClass (String className) {
        try {
            // Class.forName initialises the class as well as loading it; a ClassNotFoundException
            // is turned into NoClassDefFoundError, an unchecked Error, so constructors and static
            // initialisers can call this without a throws clause.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    //}}}

}
