/*
 * Supplies property values and inventory for CEC managed objects, reading live data from the CIM
 * server on localhost. getPICecProvider hands out one shared provider instance, and get wraps an
 * ObjectId in a new PICec. getProperties resolves each requested name in turn. Identity values
 * come from the ObjectId key properties and status values are fixed. UserDefinedName and
 * SlaveFSPExists are read from the CEC's own CIM instance, and IODrawers, LparImages, Profiles and
 * Frame follow CIM associations. Any other name goes to the superclass. getInventoryObjectIds and
 * getInventory enumerate IBMHSC_ComputerSystem instances and convert each path through
 * PICec.objectPathToId; caught exceptions are traced and leave a null value or a smaller set
 * instead of propagating.
 */
package com.ibm.hsc.ccfw.mom;

import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Status;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 * <p>Singleton <code>Provider</code> of the properties and inventory of
 * <code>PICec</code> managed objects.  The values are read through CIM
 * requests to the local host.
 * </p>
 */
public class PICecProvider 
    extends PIObjectProvider 
    implements PICecProperties {
    
    // Trace mask constants
    private static final String TRACE_MASKT = "JMOMCPVT";
    /**
     * Used for the traces about null CIM results, enumeration state and caught exceptions;
     * TRACE_MASKT marks method entry and exit.
     */
    private static final String TRACE_MASKF = "JMOMCPVF";
    private static final String TRACE_MASKD = "JMOMCPVD";
    
    /** Lazily loaded class object of PICec */
    static Class piCecClass;
    
    /** Class identifier for pi classes */
    private static ClassId cecClassId = 
        new ClassId(
            (piCecClass != null)
                ? piCecClass
                : (piCecClass = loadClass("com.ibm.hsc.ccfw.mom.PICec")));
    
    /** Array of supported MoM classes */
    private static ClassId[] supportedClasses = 
        new ClassId[] { cecClassId };
    
    /**
     * Created by the first call to getPICecProvider and returned unchanged by every later call.
     */
    private static PICecProvider provider = null;
    
    /**
     * <p>Creates the singleton <code>PICecProvider</code>.
     * </p>
     * 
     * @see #getPICecProvider
     */
    protected PICecProvider() {
        
        // The superclass receives supportedClasses, whose single entry is cecClassId, built from
        // PICec when this class is initialized.
        super(supportedClasses);
        
        Trace.trace(TRACE_MASKT, 
             "<> PICecProvider.PICecProvider()");
        
    }
    
    /**
     * <p>Returns the singleton <code>PICecProvider</code>.
     * </p>
     * 
     * @return <code>PICecProvider</code>
     * 
     * @see #PICecProvider
     */
    public static PICecProvider getPICecProvider() {
        
        if (provider == null) {
            // Only the first call constructs the provider; after that this branch is skipped and
            // the same instance is returned.
            provider = new PICecProvider();
        }
        
        Trace.trace(TRACE_MASKT,
                "<> PICecProvider.getPICecProvider()");
        
        return provider;
    }
    
    
    /**
     * <p>Returns a new <code>PICec</code> for the given
     * <code>ObjectId</code>.
     * </p>
     * @param id ObjectId
     * @return HwmcaObject
     */
    public HwmcaObject get(ObjectId id) {
        
        // No caching: every call builds a fresh PICec, so two calls with the same id return two
        // distinct objects.
        PICec cec = new PICec(id);
        
        Trace.trace(TRACE_MASKT,
            "<> PICecProvider.get(returns " + cec + ")");
        
        return cec;
         
    }
    
    /**
     * <p>Returns the values of the requested properties.  Properties not
     * handled here are taken from the superclass; those the superclass
     * does not supply are left out of the result.
     * </p>
     * @see #get
     * @param id ObjectId
     * @param propertyNames names of properties whose values are desired
     * @return map
     */
    public Map getProperties(ObjectId id, String[] propertyNames) {
        
        // Trace markers follow one scheme: "->" on entry, "<-" on exit, "<>" for methods traced
        // only once.
        Trace.trace(TRACE_MASKT, 
            "-> PICecProvider.getProperties(ObjectId=" + id
            + ", properties=" + propertyNames + ")");
        
        // Sized to the number of requested names; a name repeated in propertyNames is resolved
        // again and overwrites its earlier entry. A null array fails here with a
        // NullPointerException.
        Map result = new HashMap(propertyNames.length);
        
        // Names are matched in order with case-sensitive equals, so "name" does not reach the Name
        // branch and falls through to the superclass.
        for (int i = 0; i < propertyNames.length; i++) {
            
            String propertyName = propertyNames[i];
            // Stays null unless a branch assigns it; every handled branch still reaches the put
            // below, so a failed lookup yields the key mapped to null rather than a missing key.
            Object propertyValue = null;
            
            Trace.trace(TRACE_MASKT, 
                "PICecProvider.getProperties(): " 
                + "Handling property: " + propertyName);
                      
            // UIInfo
            if (propertyName.equals("UIInfo")) {
                // The title is whatever the inherited getProperty returns for Name, cast to
                // String; the caption is the CecCaption entry in the CcfwMomBundle resource
                // bundle.
                UIInfo uiInfo =
                    new UIInfo(
                        new LocalizableText((String)getProperty(id, "Name")), 
                        new LocalizableText(
                            "com.ibm.hsc.common.bundles.CcfwMomBundle", 
                            "CecCaption"));
                propertyValue = uiInfo;
            
            // Name
            } else if (propertyName.equals("Name")) {
                // Name, MachineType, Model and SerialNumber are read only from the ObjectId key
                // properties, with no CIM request.
                propertyValue = 
                    id.getKeyProperty("Name");
            
            // Status
            } else if (propertyName.equals("Status")) {
                // Status is always reported as OPERATING, whatever the CEC's real state.
                propertyValue = Status.OPERATING;
            
            // SupportedStatus
            } else if (propertyName.equals("SupportedStatus")) {
                // The same PICec static set object is handed to every caller.
                propertyValue = PICec.SUPPORTED_STATUS;
             
            // AcceptableStatus
            } else if (propertyName.equals("AcceptableStatus")) {
                propertyValue = PICec.ACCEPTABLE_STATUS;
            
            // MachineType
            } else if (propertyName.equals("MachineType")) {
                propertyValue = 
                    id.getKeyProperty("MachineType");
            
            // Model
            } else if (propertyName.equals("Model")) {
                propertyValue =
                    id.getKeyProperty("Model");
            
            // SerialNumber
            } else if (propertyName.equals("SerialNumber")) {
                propertyValue =
                    id.getKeyProperty("SerialNumber");
            
            // UserDefinedName
            } else if (propertyName.equals("UserDefinedName")) {
                             
                try {
                    // Every UserDefinedName request makes a fresh CIM call for the CEC's instance,
                    // whose path comes from PICec.objectIdToPath.
                    CIMInstance cimInstance = PIHscUtil.getCIMInstance(
                            "localhost",
                            PICec.objectIdToPath(id),
                            false);
                    // A missing instance, property or value each leave propertyValue null; only
                    // the missing-instance case is traced.
                    if (cimInstance != null) {
                        CIMProperty cimProperty =
                            cimInstance.getProperty("UserDefinedName");
                        if (cimProperty !=  null) {
                            CIMValue cimValue = cimProperty.getValue();
                            if (cimValue != null) {
                               propertyValue = (String)cimValue.getValue(); 
                            }
                        }
                    } else {
                        Trace.trace(TRACE_MASKF, 
                            "PICecProvider.getProperties(): cec == null");
                    }
                } catch (CIMException ex) {
                   // Only CIMException is caught here; the key is still added with a null value.
                   Trace.trace(TRACE_MASKF, ex); 
                }
                                                          
            // IODrawers
            } else if (propertyName.equals("IODrawers")) {
                                
                // make the IODrawer set
                Set ioDrawerSet = new HashSet();
                
                try {
                    // Follows the IBMHSC_UsingIODrawer association from this CEC to
                    // IBMHSC_IODrawer objects; the enumeration elements are cast to CIMObjectPath.
                    Enumeration enumeration =
                        PIHscUtil.getCIMAssociation(
                            "localhost",
                            PICec.objectIdToPath(id),
                            "IBMHSC_UsingIODrawer",
                            "IBMHSC_IODrawer",
                            null, null);
                    if (enumeration == null) {
                        Trace.trace(TRACE_MASKF, 
                            "PICecProvider.getProperties(): enum == null");
                    } else {
                        // hasMoreElements only peeks, so tracing it does not consume an element
                        // before the loop.
                        Trace.trace(TRACE_MASKF, 
                            "PICecProvider.getProperties(): enum.hasMoreElements() = "
                            + enumeration.hasMoreElements());
                    }
                    if (enumeration != null) {
                        while (enumeration.hasMoreElements()) {
                            CIMObjectPath path =
                                (CIMObjectPath)enumeration.nextElement();
                            // Each associated path is wrapped in a PIIODrawer; for example, three
                            // returned paths give a set of three drawers.
                            PIIODrawer ioDrawer = new PIIODrawer(path);
                            ioDrawerSet.add(ioDrawer);
                        }
                    }
                } catch (Exception ex) {
                   // Any exception is caught, so a failure partway through the loop leaves the
                   // drawers added so far in the set.
                   Trace.trace(TRACE_MASKF, ex); 
                }
                
                // Always a Set, never null: an empty set when the enumeration is null or fails at
                // the start.
                propertyValue = ioDrawerSet;
                
            // LparImages
            } else if (propertyName.equals("LparImages")) {
              
                // make the PILparImage set
                Set lparImageSet = new HashSet();
                
                try {
                    // Same pattern as IODrawers, following IBMHSC_CompSysPartition to
                    // IBMHSC_Partition and wrapping each path in a PILparImage.
                    Enumeration enumeration =
                        PIHscUtil.getCIMAssociation(
                            "localhost",
                            PICec.objectIdToPath(id),
                            "IBMHSC_CompSysPartition",
                            "IBMHSC_Partition",
                            null, null);
                    if (enumeration == null) {
                        Trace.trace(TRACE_MASKF, 
                            "PICecProvider.getProperties(): enum == null");
                    } else {
                        Trace.trace(TRACE_MASKF, 
                            "PICecProvider.getProperties(): enum.hasMoreElements() = "
                            + enumeration.hasMoreElements());
                    }
                    if (enumeration != null) {
                        while (enumeration.hasMoreElements()) {
                            CIMObjectPath path =
                                (CIMObjectPath)enumeration.nextElement();
                            PILparImage lparImage = new PILparImage(path);
                            lparImageSet.add(lparImage);
                        }
                    }
                } catch (Exception ex) {
                   Trace.trace(TRACE_MASKF, ex); 
                }
                
                // Empty set, not null, when no partitions are found or the lookup fails.
                propertyValue = lparImageSet;
                
            // Profiles
            } else if (propertyName.equals("Profiles")) {
               
                // make the PICecProfile set
                Set profilesSet = new HashSet();
                
                try {
                    // Same pattern again, following IBMHSC_CompSysProfile to IBMHSC_SystemProfile
                    // and wrapping each path in a PICecProfile.
                    Enumeration enumeration =
                        PIHscUtil.getCIMAssociation(
                            "localhost",
                            PICec.objectIdToPath(id),
                            "IBMHSC_CompSysProfile",
                            "IBMHSC_SystemProfile",
                            null, null);
                    if (enumeration == null) {
                        Trace.trace(TRACE_MASKF, 
                            "PICecProvider.getProperties(): enum == null");
                    } else {
                        Trace.trace(TRACE_MASKF, 
                            "PICecProvider.getProperties(): enum.hasMoreElements() = "
                            + enumeration.hasMoreElements());
                    }
                    if (enumeration != null) {
                        while (enumeration.hasMoreElements()) {
                            CIMObjectPath path =
                                (CIMObjectPath)enumeration.nextElement();
                            PICecProfile profile = new PICecProfile(path);
                            profilesSet.add(profile);
                        }
                    }
                } catch (Exception ex) {
                   Trace.trace(TRACE_MASKF, ex); 
                }
                
                propertyValue = profilesSet;
            
            // SlaveFSPExists    
            } else if (propertyName.equals("SlaveFSPExists")) {
                                
                try {
                    // Like UserDefinedName, a separate CIM request reads the whole CEC instance
                    // just for this one property.
                    CIMInstance cimInstance = PIHscUtil.getCIMInstance(
                            "localhost",
                            PICec.objectIdToPath(id),
                            false);
                    if (cimInstance != null) {
                        CIMProperty cimProperty =
                            cimInstance.getProperty("SlaveFSPExists");
                        if (cimProperty !=  null) {
                            CIMValue cimValue = cimProperty.getValue();
                            if (cimValue != null) {
                               // The CIM value is cast to Boolean; if any step is missing the key
                               // is added with null.
                               propertyValue = (Boolean)cimValue.getValue(); 
                            }
                        }
                    } else {
                        Trace.trace(TRACE_MASKF, 
                            "PICecProvider.getProperties(): cec == null");
                    }
                } catch (CIMException ex) {
                   Trace.trace(TRACE_MASKF, ex); 
                }
            } else if (propertyName.equals("Frame")) {
              try {
                  // Follows IBMHSC_FrameCompSys to IBMHSC_Frame; each associated path then needs
                  // its own getCIMInstance call to read isFrame.
                  Enumeration enumeration =
                      PIHscUtil.getCIMAssociation(
                          "localhost",
                          PICec.objectIdToPath(id),
                          "IBMHSC_FrameCompSys",
                          "IBMHSC_Frame",
                          null, null);
                  if (enumeration == null) {
                      Trace.trace(TRACE_MASKF, 
                          "-> PICecProvider.getProperties(): enum == null");
                  } else {
                      Trace.trace(TRACE_MASKF, 
                          "<- PICecProvider.getProperties(): enum.hasMoreElements()"
                          + enumeration.hasMoreElements());
                  }
                  if (enumeration != null) {
                      while (enumeration.hasMoreElements()) {
                          CIMObjectPath path =
                              (CIMObjectPath)enumeration.nextElement();
                          CIMInstance frameInstance = 
                              PIHscUtil.getCIMInstance(
                                  "localhost", 
                                  path, 
                                  false);
                          if (frameInstance != null) {
                            CIMProperty cimProperty = frameInstance.getProperty("isFrame");
                              if (cimProperty != null) {
                                CIMValue cimValue = cimProperty.getValue();
                                // Only frames whose isFrame is true are kept. With two paths, A
                                // false and B true, the value becomes PIFrame(B); if several are
                                // true, the last one enumerated wins.
                                if (cimValue != null && ((Boolean)cimValue.getValue()).booleanValue()) {
                                    // PIFrame(CIMObjectPath) derives the frame's ObjectId from the
                                    // path through PIFrame.objectPathToId.
                                    PIFrame frame = new PIFrame(path);
                                    propertyValue = frame;
                                } 
                              }
                          } else {
                              Trace.trace(TRACE_MASKF, 
                                "PICecProvider.getProperties(): frame == null");
                          }
                      }
                  }
              } catch (Exception ex) {
               // Any exception, including a cast failure on isFrame, ends the loop; a frame chosen
               // before the failure is kept, otherwise the value is null.
               Trace.trace(TRACE_MASKF, ex); 
              }
            
            // Try the superclass
            } else {
                
                // The superclass is asked for one name at a time, so its answer can be checked for
                // exactly that key.
                Map superclassProperties = super.getProperties(id, 
                        new String[] { propertyName });
                
                // containsKey, not a null check, decides support, so a superclass entry mapped to
                // null is still copied into the result.
                if (superclassProperties.containsKey(propertyName)) {
                    
                   propertyValue = 
                        superclassProperties.get(propertyName);
                
                // If superclass doesn't support it, don't add to result
                } else {
                    
                    // continue skips the put below, so names that neither this class nor the
                    // superclass handles are absent from the result.
                    continue;
                
                }

            }
            
            // Reached by every branch except the unsupported-name case, with propertyValue
            // possibly null.
            result.put(propertyName, propertyValue);
            
        }
                
        Trace.trace(TRACE_MASKT,
            "<- PICecProvider.getProperties() "); 

        return result;

    }
    
    
    /**
     * <p>Overrides <code>super.getInventoryObjectIds</code> in order to 
     * get the <code>ObjectIds</code> for the CECs in the given inventory.
     * Ignores all the other classes in the inventory.
     * </p>
     * 
     * @param inventory classes whose <code>ObjectId</code> are desired
     * @return set of <code>ObjectIds</code>
     */
    public Set getInventoryObjectIds(ClassId[] inventory) {
        
        Trace.trace(TRACE_MASKT,
            "-> PICecProvider.getInventoryObjectIds("
            + inventory + ")");

        Set result = new HashSet();
        
        // Each entry equal to cecClassId triggers a full enumeration; other class ids are skipped,
        // so an inventory without it returns an empty set.
        for (int i = 0; i < inventory.length; i++) {
            
            // We only handle cecs in this class
            if (inventory[i].equals(cecClassId)) {
                
                try {
                    // Lists every IBMHSC_ComputerSystem in the root/ibmhscS1_0 namespace on
                    // localhost as CIMObjectPath elements.
                    Enumeration enumeration =
                       PIHscUtil.getCIMEnumInstances(
                               "localhost",
                               new CIMObjectPath(
                                   "IBMHSC_ComputerSystem", "root/ibmhscS1_0"),
                               true);
                    if (enumeration == null) {
                        Trace.trace(TRACE_MASKF, 
                            "PICecProvider.getInventoryObjectIds(): enum == null");
                    } else {
                        Trace.trace(TRACE_MASKF, 
                            "PICecProvider.getInventoryObjectIds(): enum.hasMoreElements() = "
                            + enumeration.hasMoreElements());
                    }
                    // The null check in the loop condition treats a null enumeration as empty.
                    while (enumeration != null && enumeration.hasMoreElements()) {
                        CIMObjectPath path = 
                            (CIMObjectPath)enumeration.nextElement();
                        Trace.trace(TRACE_MASKF, 
                            "PICecProvider.getInventoryObjectIds(): "
                            + "Found CEC = " + path);
                        // Each CIM path is turned into an ObjectId by PICec.objectPathToId, the
                        // same kind of id get and getProperties accept.
                        ObjectId id = PICec.objectPathToId(path);
                        Trace.trace(TRACE_MASKF, 
                            "PICecProvider.getInventoryObjectIds(): "
                            + "Adding + " + id);
                        result.add(id);
                    }
                } catch(CIMException ex) {
                    // Only CIMException is caught; ids collected before the failure remain in the
                    // result.
                    Trace.trace(TRACE_MASKF, ex);
                }
            }
        }
        
        Trace.trace(TRACE_MASKT,
            "<- PICecProvider.getInventoryObjectIds()");
        
        // Returns an empty set when no CECs are found or the request fails at once.
        return result;
       
    }
    
    /**
     * <p>Overrides <code>super.getInventory</code> in order
     * to generate a <code>Set</code> of <code>PICec</code>, 
     * which are <code>ManagedObjects</code>.
     * </p>
     * 
     * @see #get
     * @param inventory <code>ClassIds</code> of the object to be returned
     * @return set of objects
     */
    public Set getInventory(ClassId[] inventory) {
        
        Trace.trace(TRACE_MASKT,
            "-> PICecProvider.getInventory("
            + inventory + ")");

        Set result = new HashSet();
        
        for (int i = 0; i < inventory.length; i++) {
            
            // We only handle cecs in this class
            if (inventory[i].equals(cecClassId)) {
                
                try {
                    // Same enumeration as getInventoryObjectIds, so both methods see the same CEC
                    // paths.
                    Enumeration enumeration =
                       PIHscUtil.getCIMEnumInstances(
                               "localhost",
                               new CIMObjectPath(
                                   "IBMHSC_ComputerSystem", "root/ibmhscS1_0"),
                               true);
                    if (enumeration == null) {
                        Trace.trace(TRACE_MASKF, 
                            "PICecProvider.getInventory(): enum == null");
                    } else {
                        Trace.trace(TRACE_MASKF, 
                            "PICecProvider.getInventory(): enum.hasMoreElements() = "
                            + enumeration.hasMoreElements());
                    }
                    // Null enumeration is treated as empty, as in getInventoryObjectIds.
                    while (enumeration != null && enumeration.hasMoreElements()) {
                        CIMObjectPath path = 
                            (CIMObjectPath)enumeration.nextElement();
                        Trace.trace(TRACE_MASKF, 
                            "PICecProvider.getInventory(): "
                            + "Found CEC " + path);
                        ObjectId id = PICec.objectPathToId(path);
                        Trace.trace(TRACE_MASKF, 
                            "PICecProvider.getInventory(): "
                            + "Adding " + id);
                        // Wraps each id in a new PICec, the same object get(id) would build for
                        // it.
                        result.add(new PICec(id));
                    }
                } catch(CIMException ex) {
                    // A CIMException stops this class id's enumeration; PICec objects already
                    // added are kept.
                    Trace.trace(TRACE_MASKF, ex);
                }
            }
        }
        
        Trace.trace(TRACE_MASKT,
            "<- PICecProvider.getInventory()");
        
        // The set holds new PICec instances on every call; none are shared between calls.
        return result;
       
    }

    /**
     * Helper method to load class dynamically 
     * 
     * @param className the name of the class to be loaded
     * @return the loaded class
     */
    static Class loadClass(String className) {
        try {
            // Class.forName also runs the named class's static initialization.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException becomes a NoClassDefFoundError, so the static
            // cecClassId initializer can call this method without a try block.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
