/*
 * CIM provider for towers. It reports a tower's Name from the Tower object and fixed health
 * values: OperationalStatus as a one-element array holding 2, and Status as "OK". Other properties
 * go to the logical-element superclass. toObjectId turns a CIM object path into an ObjectId whose
 * class comes from the CIM class the path names and whose only key is Name.
 */
package com.ibm.hwmca.fw.managed.cim;

import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Tower;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Iterator;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;

public abstract class TowerCimProvider extends LogicalElementCimProvider {
    //
    // Private Constants
    //
    private static final String TRACE_MASKT = "XCIMTP T";
    private static final String TRACE_MASKF = "XCIMTP F";
    private static final String TRACE_MASKD = "XCIMTP D";

    // ***************************************************************************
    //
    // Constructors.
    //
    // ***************************************************************************

    //
    // TowerCimProvider(String providedClassName);
    //
    protected TowerCimProvider(String providedClassName) {
        super(providedClassName);
        Trace.trace(TRACE_MASKT,"<> TowerCimProvider()");
    }

    // ***************************************************************************
    //
    // Protected Overrides
    //
    // ***************************************************************************

    //
    // CIMValue getPropertyValue(HwmcaObject javaInstance,
    //                           String originClass,
    //                           String propertyName);
    //
    protected CIMValue getPropertyValue(HwmcaObject javaInstance, String originClass, String propertyName)
        throws Throwable {
        Trace.trace(TRACE_MASKT,"-> getPropertyValue(javaInstance="+javaInstance+
                     ",propertyName="+propertyName+")");
        CIMValue result = null;
        if (propertyName.equalsIgnoreCase("Name")) {
            // The cast requires every instance handed to this provider to be a Tower; any other
            // HwmcaObject throws ClassCastException.
            result = new CIMValue(((Tower)javaInstance).getName());
        } else if (propertyName.equalsIgnoreCase("OperationalStatus")) {
            UnsignedInt16 values[] = new UnsignedInt16[1];
            // The value is constant: every tower reports 2 here, and Status below always reads
            // "OK", whatever the tower's actual condition.
            values[0] = new UnsignedInt16(2);
            // As elsewhere, the single status value is wrapped in an array because the property is
            // array-valued.
            result = CimProvider.toCimValue(values);
        } else if (propertyName.equalsIgnoreCase("Status")) {
            result = new CIMValue("OK");
        } else {
            // Names not handled above, including InstallDate, are answered by the logical-element
            // chain.
            result = super.getPropertyValue(javaInstance,originClass,propertyName);
        }
        Trace.trace(TRACE_MASKT,"<- getPropertyValue(returns "+result+")");
        return(result);
    }

   protected static ObjectId toObjectId(CIMObjectPath cimObjectPath) {
       // The ObjectId class comes from the CIM class named by the path. Only the Name key is
       // copied, compared without regard to case, so other keys are dropped.
       CIMClass cimClass = descriptors.findCimClass(cimObjectPath.getObjectName());
       ObjectId result = new ObjectId(cimClass.getName());
       Iterator iterator = cimObjectPath.getKeys().iterator();
       while (iterator.hasNext()) {
           CIMProperty cimKey = (CIMProperty) iterator.next();
           if (cimKey.getName().equalsIgnoreCase("Name")) {
               // The key is stored under the fixed spelling "Name" whatever case the path used.
               // For example, a key NAME with value T1 becomes Name = T1. If several keys match,
               // the last one overwrites the earlier ones.
               result.setKeyProperty("Name",cimKey.getValue().getValue());
           }
       }
       Trace.trace(TRACE_MASKD,"<> toObjectId(path="+cimObjectPath+" returns "+
                   result+")");
       return(result);
   }
}
