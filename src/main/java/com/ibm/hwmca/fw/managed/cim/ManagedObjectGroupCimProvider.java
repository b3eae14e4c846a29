package com.ibm.hwmca.fw.managed.cim;

import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ManagedObjectGroup;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.UserDefinedManagedObjectGroup;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Iterator;
import java.util.Set;

import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;

/**
 WBEM Provider for the HWMCA_ManagedObjectGroup class.
 <p>
 This class is intended to be internal to the HWMCA code.
 */
public class ManagedObjectGroupCimProvider extends GroupCimProvider {
    
    // Tracing masks
    private static final String TRACE_MASKT = "XCIMGCPT";
    private static final String TRACE_MASKF = "XCIMGCPF";
    private static final String TRACE_MASKD = "XCIMGCPD";
    
    /**
     Constructor
     */
    public ManagedObjectGroupCimProvider() {
        // The default constructor provides the ManagedObjectGroup class name.
        super(ManagedObjectGroup.class.getName());
        Trace.trace(TRACE_MASKT, "<> ManagedObjectGroupCimProvider()");
    }
    
    
    /**
     Constructor
     */
    protected ManagedObjectGroupCimProvider(String objectGroupClassName) {
        super(objectGroupClassName);
        Trace.trace(TRACE_MASKT, "<> ManagedObjectGroupCimProvider("
            + "managedObjectGroupClassName=" + objectGroupClassName + ")");
    }
    
    
    /**
     Checks if the object is visible.
     
     @param  objectId    HwmcaObjectId
     @return                  Whether object is visible
    */
    protected boolean isVisible(ObjectId objectId) {
        // Replaces the class-name equality check. Every id except a UserDefinedManagedObjectGroup
        // is visible, including subclasses of ManagedObjectGroup.
        return !objectId.isInstanceOf(UserDefinedManagedObjectGroup.class);
    }
    
    
    /**
     Gets the ObjectId represented by the specified object path.
     
     @param cimObjectPath    The CIM object path
     @return                 The ObjectId
     */
    protected static ObjectId toObjectId(CIMObjectPath cimObjectPath) {
        ObjectId result = null;
        
        // Get the Name of the object group.
        String objectGroupName = null;
        // The Name key is matched case-insensitively. If it appears more than once, the last one
        // wins.
        Iterator keys = cimObjectPath.getKeys().iterator();
        while (keys.hasNext()) {
            CIMProperty key = (CIMProperty)(keys.next());
            if (key.getName().equalsIgnoreCase("Name")) {
                objectGroupName = (String)(key.getValue().getValue());
            }
        }
        if (objectGroupName != null) {
            // Find the inventory object with this Name.
            Set groups = mom.getInventoryObjectIds(new ClassId(ManagedObjectGroup.class.getName()));
            Iterator iterator = groups.iterator();
            // Stops at the first group whose Name matches ignoring case. With duplicate names, the
            // Set's iteration order decides which group is chosen.
            while (iterator.hasNext() && result == null) {
                ObjectId group = (ObjectId)iterator.next();
                if (objectGroupName.equalsIgnoreCase((String)(group.getKeyProperty("Name")))) {
                    // The new id takes only the matched group's class name. Its key properties are
                    // copied from the path below, not from the inventory id.
                    result = new ObjectId(group.getFullClassName());
                }
            }
            
            // Set the key properties.
            if (result != null) {
                keys = cimObjectPath.getKeys().iterator();
                while (keys.hasNext()) {
                    CIMProperty key = (CIMProperty)keys.next();
                    String propertyName = key.getName();
                    result.setKeyProperty(propertyName, toJavaValue(key.getValue()));
                }
            }
        }
        // Null when the path has no Name key or no group has a matching Name.
        return result;
    }
}
