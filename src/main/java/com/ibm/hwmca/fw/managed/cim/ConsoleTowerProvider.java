package com.ibm.hwmca.fw.managed.cim;

import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.HwmcaObjectProviderImpl;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Tower;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The <code>ConsoleTowerProvider</code> is the provider for ConsoleTower
 * associations, which link the HMC (antecedent) to each tower (dependent).
 */
public class ConsoleTowerProvider extends com.ibm.hwmca.fw.managed.HwmcaObjectProviderImpl {
    
    // ManagedObjectManager from which the towers are obtained.
    private static ManagedObjectManager managedObjectManager =
        ManagedObjectManager.getManagedObjectManager();
    
    // Java class and ObjectIds of classes associated with this provider.
    private static final ClassId consoleTowerClassId =
        new ClassId((ConsoleTowerProvider.consoleTowerClassCache == null ? (ConsoleTowerProvider.consoleTowerClassCache = 
        loadClass("com.ibm.hwmca.fw.managed.cim.ConsoleTower")) : ConsoleTowerProvider.consoleTowerClassCache).getName());
    /**
     * Read once at class initialization, so every ConsoleTower this provider builds has the same
     * HMC as its antecedent.
     */
    private static final com.ibm.hwmca.fw.managed.ObjectId consoleId = HMC.getHMC().getObjectId();
    /**
     * The Tower Class is loaded on first use and kept in towerClassCache; it is the class whose
     * inventory is read to build the associations.
     */
    private static ClassId towerClassId = new ClassId(
        ConsoleTowerProvider.towerClassCache == null ? (ConsoleTowerProvider.towerClassCache =
        loadClass("com.ibm.hwmca.fw.managed.Tower")) : ConsoleTowerProvider.towerClassCache);
    
    // Trace variables for diagnostic tracing.
    private static final String TRACE_MASKT = "XCIMCTPT";
    private static final String TRACE_MASKF = "XCIMCTPF";
    private static final String TRACE_MASKD = "XCIMCTPD";
    
    /**
     * Class specific inner class Register implements the Runnable interface and
     * registers this type of provider with the ManagedObjectManager.
     */
    public static class Register implements Runnable {
        
        /**
         * Only traces; registration happens in run().
         */
        public Register() {
            
            Trace.trace(TRACE_MASKT, "<> ConsoleTowerProvider.Register()");
            
        } // end Register() constructor
        
        public void run() {
            
            // Registers a new ConsoleTowerProvider under the ConsoleTower class id, so each call
            // to run() adds another provider instance.
            managedObjectManager.addProvider(
                new ConsoleTowerProvider(),
                new ClassId((consoleTowerClassCache == null ? (consoleTowerClassCache = 
                loadClass("com.ibm.hwmca.fw.managed.cim.ConsoleTower")) : consoleTowerClassCache).getName()));
            
        } // end run()
        
    } // end Registrar Inner Class ConsoleTowerProvider$Register
    
    /* --------------------------------------------------------------------- */
    
    /**
     * Obtains the set of towers and builds a ConsoleTower for each one.
     *
     * @param classId the ClassId for which instances are enumerated and whose
     * instances are returned, must be consoleTowerClassId
     * @return Set the Set of managed objects with the given class.
     * An empty set is returned if classId does not represent
     * ConsoleTower.
     */
    public Set getInventory(com.ibm.hwmca.fw.managed.ClassId classId) {
        
        // Returned empty when classId is not the ConsoleTower class id.
        Set inventory = new HashSet();
        
        if (consoleTowerClassId.equals(classId)) {
            
            Trace.trace(TRACE_MASKT, "-> getInventory(ids=" + classId + ")");
            
            // An association object is built for each tower object.
            Set towers = managedObjectManager.getInventory(towerClassId);
            // Every element is cast to Tower below; an element of any other type throws
            // ClassCastException.
            Iterator iter = towers.iterator();
            
            // Build an association instance for each Tower.
            while (iter.hasNext()) {
                
                Tower tower = (Tower) iter.next();
                // One association per tower, each with the same console antecedent, so n towers
                // give n associations and no towers give an empty set.
                inventory.add(new ConsoleTower(consoleId, tower.getObjectId()));
                
            } // end while
            
            Trace.trace(TRACE_MASKT, "-> getInventory()");
            
        } // end if classId is consoleTowerClassId
        
        return (inventory);
              
    } // end getInventory()
    
    /**
     * Returns the Set of ObjectIds for instances of the given class.
     * This method gets only the IDs of ConsoleTower instances.
     *
     * @param classId the ClassId whose instance IDs are enumerated,
     * returned
     * @return the Set of ObjectIds of instances of the class
     */
    public Set getInventoryObjectIds(ClassId classId) {
        
        // Returned empty when classId is not the ConsoleTower class id.
        Set inventory = new HashSet();
        
        if (consoleTowerClassId.equals(classId)) {
            
            Trace.trace(TRACE_MASKT, "-> getInventoryObjectIds()");
            
            Set towers = managedObjectManager.getInventory(towerClassId);
            Iterator iter = towers.iterator();
            
            while (iter.hasNext()) {
                
                Tower tower = (Tower) iter.next();
                // Builds only the id, not a ConsoleTower, using the same key names as
                // DependencyProperties so getAntecedent() and getDependent() can read them back.
                ObjectId instanceId = new ObjectId(
                    (consoleTowerClassCache == null ? (consoleTowerClassCache = 
                    loadClass("com.ibm.hwmca.fw.managed.cim.ConsoleTower")) : consoleTowerClassCache).getName());
                
                // Synthesize it based on the console, tower pair.
                instanceId.setKeyProperty("Antecedent", consoleId);
                instanceId.setKeyProperty("Dependent", tower.getObjectId());
                inventory.add(instanceId);
                
            } // end while
            
            Trace.trace(TRACE_MASKT, "<- getInventoryObjectIds()");
            
        } // end if
        
        return (inventory);
        
    } // end getInventoryObjectIds()
    
    /**
     * Returns the HwmcaObject for the given ObjectId. The associated object
     * is built without checking whether the id is valid.
     *
     * @param objectId the HwmcaObject instance ObjectId
     *
     * @return the ConsoleTower built from the ObjectId
     */
    public com.ibm.hwmca.fw.managed.HwmcaObject get(ObjectId objectId) {
        
        Trace.trace(TRACE_MASKT, "<> get(id=" + objectId + ")");
        // Any ObjectId is accepted; its keys are not checked against the current towers.
        return (new ConsoleTower(objectId));
        
    } // end get()
    
    /** 
     * Gets the value of the specified property.
     * Antecedent and Dependent keys are returned from the ID.
     * All other properties are not available.
     *
     * @param objectId the ObjectId to be used to obtain the object
     * @param propertyName the name of the property to get
     *
     * @return the Object containing the value of the property
     */
    public Object getProperty(ObjectId objectId, String propertyName) {
        
        // Stays null for every property except the two keys; a null propertyName throws
        // NullPointerException in the test below.
        Object value = null;
        
        // Get the key property value from the ConsoleTower ID.
        if (propertyName.equals("Antecedent") || propertyName.equals("Dependent")) {
            
            value = objectId.getKeyProperty(propertyName);
            
        } // end if
        
        Trace.trace(TRACE_MASKT, "<> getProperty(id=" + objectId +
                                 ",propertyName=" + propertyName + " returns " + value + ")");
        
        return (value);
        
    } // end getProperty()
    
    /**
     * Does not change anything; the request is only traced.
     *
     * @param objectId the ObjectId to be used to obtain the object
     * @param propertyName the name of the property to set
     * @param newValue the Object containing the value of the property
     */
    public void setProperty(ObjectId objectId, String propertyName, Object newValue) {
        
        // Only the trace is written; the object is left unchanged.
        Trace.trace(TRACE_MASKT, "<> setProperty(id=" + objectId + ",propertyName=" + propertyName +
                                 ",newValue=" + newValue + ")");
        
    } // end setProperty()
    
    /* --------------------------------------------------------------------- */
    
    static Class consoleTowerClassCache;
    /**
     * These cache fields must keep no initializer: the static initializers above run first and
     * store into them, and an explicit "= null" here would run afterwards and clear them.
     */
    static Class towerClassCache;
    
    /* --------------------------------------------------------------------- */
    
    /**
     * Obtains the indicated Class via Class.forName().
     *
     * @param   className  the String name of the Class to obtain
     * @exception   NoClassDefFoundError  if Class.forName() throws
     *                                    ClassNotFoundException
     */
    static Class loadClass(String className) {
        
        try {
            
            // A ClassNotFoundException becomes an unchecked NoClassDefFoundError so this can be
            // called from static field initializers, which cannot throw checked exceptions.
            return (Class.forName(className));
            
        } catch (ClassNotFoundException e) {
            
            throw (new NoClassDefFoundError(e.getMessage()));
            
        } // end try/catch
        
    } // end loadClass()
    
} // end ConsoleTowerProvider
