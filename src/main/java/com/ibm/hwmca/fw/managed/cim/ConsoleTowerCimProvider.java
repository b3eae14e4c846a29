/*
 * Serves the CIM association that links the single console to each managed tower, with the console
 * as Antecedent and the tower as Dependent. Towers come from the object manager's inventory for
 * the Tower class, and one is included only when a class descriptor is registered under its exact
 * class name and carries the HWMCA_CIMSUPERCLASS qualifier. The three-argument enumInstances
 * returns object paths, the four-argument one returns full instances, and both share the console
 * reference cached in consolePath. Failures are logged at INFO level and rethrown as CIMException.
 */
package com.ibm.hwmca.fw.managed.cim;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.LogAttributes;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class ConsoleTowerCimProvider extends AssociationCimProvider {
    /**
     * towerClassRef has no initializer, so the Class cached here during static setup is not reset
     * when its declaration is reached later in class initialisation.
     */
    private static final ClassId towerClassId = new ClassId((ConsoleTowerCimProvider.towerClassRef == null ? (ConsoleTowerCimProvider.towerClassRef = loadClass("com.ibm.hwmca.fw.managed.Tower")) : ConsoleTowerCimProvider.towerClassRef).getName());
    /**
     * Built once at class initialisation from the console's object path, so every association
     * reuses the console name as it was at that moment.
     */
    private static final CIMValue consolePath = CimProvider.toCimValue(ConsoleCimProvider.toObjectPath(null));

    /** Provider identifier */
    private static final FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte) 85, "ConTwrCimPro");

    //{{{ Tracing
    private static final String TRACE_MASKT = "XCIMCTPT";
    private static final String TRACE_MASKF = "XCIMCTPF";
    private static final String TRACE_MASKD = "XCIMCTPD";
    //}}}

    static Class towerClassRef;
    /**
     * Cached Class for ConsoleTower, loaded on first use by the constructor or enumInstances.
     */
    static Class consoleTowerClassRef;
    
    //{{{ Constructor ..................................................................

    public ConsoleTowerCimProvider () {
        // The association class name handed to the superclass is that of ConsoleTower.
        super((consoleTowerClassRef == null ? (consoleTowerClassRef = loadClass("com.ibm.hwmca.fw.managed.cim.ConsoleTower")) : consoleTowerClassRef).getName());
        Trace.trace(TRACE_MASKT, "<> ConsoleTowerCimProvider()");
    }

    //}}}

    //{{{ enumInstances ................................................................

    public Vector enumInstances (CIMObjectPath path, boolean deep, CIMClass cimClass) throws CIMException {
        Trace.trace(TRACE_MASKT, "-> enumInstances(path=" + path + 
                ",deep=" + deep + 
                ",cimClass=" + (cimClass == null ? "null" : cimClass.getName()) + ")");
        Vector result = new Vector();
        try {
            CIMClass consoleTowerCimClass = CimProvider.descriptors.findClass((consoleTowerClassRef == null ? (consoleTowerClassRef = loadClass("com.ibm.hwmca.fw.managed.cim.ConsoleTower")) : consoleTowerClassRef).getName());
            String consoleTowerCimName = CimProvider.toCimName(consoleTowerCimClass);
            // Each id in the Tower inventory is a candidate Dependent; an empty inventory yields
            // an empty result, not an error.
            Set inventory = CimProvider.mom.getInventoryObjectIds(towerClassId);
            for (Iterator i = inventory.iterator(); i.hasNext(); ) {
                ObjectId towerId = (ObjectId)i.next();
                
                CIMClass towerClass = CimProvider.descriptors.findClass(towerId.getFullClassName());
                // A tower is skipped when no descriptor exists, when the descriptor found has a
                // name other than the tower's full class name, or when it lacks
                // HWMCA_CIMSUPERCLASS; with three towers of which one has no descriptor, two paths
                // are returned.
                if (towerClass == null || !towerClass.getName().equals(towerId.getFullClassName()) ||
                        towerClass.getQualifier("HWMCA_CIMSUPERCLASS") == null)
                    continue;
                CIMObjectPath towerPath = CimProvider.objectIdToPath(towerId);
                CIMObjectPath instancePath = new CIMObjectPath(consoleTowerCimName, "root");
                Vector keys = new Vector();
                keys.add(new CIMProperty(ConsoleTowerProperties.ANTECEDENT_PROPERTY, consolePath));
                // Antecedent holds the cached console reference and Dependent the tower's object
                // path, and both become keys of the association path.
                keys.add(new CIMProperty(ConsoleTowerProperties.DEPENDENT_PROPERTY, CimProvider.toCimValue(towerPath)));
                instancePath.setKeys(keys);
                result.add(instancePath);
                Trace.trace(TRACE_MASKD, "Adding path " + instancePath);
            }
        } catch (Throwable t) {
            new FrameworkLog(logInfo, CTCP_ENUM_INSTANCES_ERR, t).log(LogAttributes.INFO_LOG);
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
        Trace.trace(TRACE_MASKT, "-> enumInstances(path=" + path + ",deep=" + deep + 
                ",cimClass=" + (cimClass == null ? "null" : cimClass.getName()) + 
                ",localOnly=" + localOnly + ")");
        Vector result = new Vector();
        try {
            Set inventory = CimProvider.mom.getInventoryObjectIds(towerClassId);
            for (Iterator i = inventory.iterator(); i.hasNext(); ) {
                ObjectId towerId = (ObjectId)i.next();
                
                CIMClass towerClass = CimProvider.descriptors.findClass(towerId.getFullClassName());
                // Same filter as the path enumeration, so both forms cover the same towers.
                if (towerClass == null || !towerClass.getName().equals(towerId.getFullClassName()) ||
                        towerClass.getQualifier("HWMCA_CIMSUPERCLASS") == null)
                    continue;
                // Instances are created from the caller's cimClass, which must define Antecedent
                // and Dependent; a null cimClass causes a failure inside the try that is reported
                // as CIM_ERR_FAILED.
                CIMInstance instance = cimClass.newInstance();
                instance.getProperty(ConsoleTowerProperties.ANTECEDENT_PROPERTY).setValue(consolePath);
                // Here the Dependent value is built from the tower's ObjectId directly, whereas
                // the path enumeration converts the id to an object path first.
                instance.getProperty(ConsoleTowerProperties.DEPENDENT_PROPERTY).setValue(CimProvider.toCimValue(towerId));
                result.add(instance);
                Trace.trace(TRACE_MASKD, "Adding instance");
                Trace.trace(TRACE_MASKD, instance.toMOF());
            }
        } catch (Throwable t) {
            new FrameworkLog(logInfo, CTCP_ENUM_INSTANCES_ERR, t).log(LogAttributes.INFO_LOG);
            if (t instanceof CIMException)
                throw (CIMException)t;
            else
                throw new CIMException(CIMException.CIM_ERR_FAILED, "An error occurred enumerating instances for " + path);
        }
        Trace.trace(TRACE_MASKT, "<- enumInstances(returns " + result.size() + " instances)");
        return result;
    }

    //}}}

    //{{{ isValidAssociationTarget .............................................................

    protected boolean isValidAssociationTarget (ClassId id) {
        // Accepts the console's own id, or any id for which isInstanceOf reports the Tower class.
        return (id.equals(HMC.getHMC().getObjectId()) ||
                id.isInstanceOf((towerClassRef == null ? (towerClassRef = loadClass("com.ibm.hwmca.fw.managed.Tower")) : towerClassRef)));
    }

    //}}}

    //{{{ loadClass ....................................................................

    static Class loadClass (String className) {
        try {
            // Converts a missing class into NoClassDefFoundError so static field initialisers can
            // call this without handling a checked exception.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    //}}}
}
