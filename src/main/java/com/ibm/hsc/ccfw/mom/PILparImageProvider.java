/*
 * Serves PILparImage objects and their properties from the CIM server on localhost. getProperties
 * answers each requested name on its own: Name and Status need no query, the user-defined name and
 * definition state come from the IBMHSC_Partition instance addressed by
 * PILparImage.objectIdToPath, CEC and profiles come from association queries, and any other name
 * is passed to the superclass. getInventoryObjectIds and getInventory enumerate all
 * IBMHSC_Partition instances and convert each path with PILparImage.objectPathToId. A single
 * instance, created lazily, is shared through getPILparImageProvider, and CIM failures are traced
 * rather than thrown.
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
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Implementation of the object provider for LPAR
 * 
 */
public class PILparImageProvider  extends PIObjectProvider implements PILparImageProperties {
    
    private static final String TRACE_MASKT = "JMOMLPVT";

    private static final String TRACE_MASKF = "JMOMLPVF";
    
    private static final String TRACE_MASKD = "JMOMLPVD";

    
    
    /**
     * Uses the qualified name PILparImageProvider.pilparImageClass because that field is declared
     * further down. Static initializers run in text order, and since the later declaration has no
     * initializer, the Class stored here is not reset to null.
     */
    private static ClassId lparImageClassId = new ClassId(
                    (PILparImageProvider.pilparImageClass == null) ? 
                    (PILparImageProvider.pilparImageClass = classForName("com.ibm.hsc.ccfw.mom.PILparImage")) : 
                     PILparImageProvider.pilparImageClass);
    
    
    static Class pilparImageClass;
    
    /**
     * The only class this provider announces to its superclass; getInventory and
     * getInventoryObjectIds ignore any other hint.
     */
    private static ClassId[] supportedClasses = {lparImageClassId};
    
    /**
     * Lazily created singleton; PILparImage's static myProvider field obtains it when PILparImage
     * is first initialized.
     */
    private static PILparImageProvider provider;
    
    /**
     * Constructs a PILparImageProvider.
     */
    protected PILparImageProvider() {
        super(supportedClasses);
        
        Trace.trace(TRACE_MASKT, "<> PILparImageProvider.PILparImageProvider()");
    }
    
    public static PILparImageProvider getPILparImageProvider() {
        // Creates the provider on the first call and returns that same instance afterwards.
        if (provider == null) {
            provider = new PILparImageProvider();
        }
        
        Trace.trace(TRACE_MASKT, "<> PILparImageProvider.PILparImageProvider()");
    
        return provider;
    }

    public HwmcaObject get(ObjectId id) {
        // A new PILparImage is built from the given id on each call; nothing is cached.
        PILparImage newLpar = new PILparImage(id);
        Trace.trace(TRACE_MASKT, "<> PILparImageProvider.get(returns " + newLpar + ")");
                        
        return newLpar;
    }

    public Map getProperties(ObjectId id, String[] properties) {
        Trace.trace(TRACE_MASKT, "-> PILparImageProvider.getProperties(id=" + id + 
                ", properties=" + properties + ")");
        
        // Each name handled below is always put in the map, possibly with a null value when a
        // query fails. Names left to the superclass are added only when its result contains them,
        // so asking for Status and a name the superclass lacks gives a map holding only Status.
        Map values = new HashMap(properties.length);
        String property;
        
        for (int i = 0; i < properties.length; i++) {
            property = properties[i];
            Object value = null;
            
            Trace.trace(TRACE_MASKT, "PILparImageProvider.getProperties(): Handling property: " + property);
            
            if (property.equals("UIInfo")) {
                // The Name value is obtained through getProperty, so the caption text is the full
                // partition name; the bundle key supplies the class caption.
                value = new UIInfo(new LocalizableText((String)getProperty(id, "Name")),
                                   new LocalizableText("com.ibm.hsc.common.bundles.CcfwMomBundle",
                                                                     "LparImageCaption"));
            } else if (property.equals("Name")) {
                value = id.getKeyProperty("Name");
            } else if (property.equals("Status")) {
                // Status is fixed at OPERATING; no CIM state is consulted.
                value = Status.OPERATING;
            } else if (property.equals("SupportedStatus")) {
                value = PILparImage.SUPPORTED_STATUS;
            } else if (property.equals("AcceptableStatus")) {
                value = PILparImage.ACCEPTABLE_STATUS;
            } else if (property.equals(USER_DEFINED_NAME_PROPERTY)) {
                try {
                    // Reads the partition instance addressed by objectIdToPath, which carries only
                    // CreationClassName and Name. A missing instance, property or value leaves
                    // value null, and a CIMException is traced, not thrown.
                    CIMInstance lpar = PIHscUtil.getCIMInstance("localhost",
                                                                PILparImage.objectIdToPath(id),
                                                                false);

                    if (lpar != null) {
                        CIMProperty userDefinedName = lpar.getProperty("UserDefinedName");

                        if (userDefinedName != null) {
                            CIMValue valueObject = userDefinedName.getValue();

                            if (valueObject != null) {
                                value = (String)valueObject.getValue();
                            }
                        }
                    } else {
                        Trace.trace(TRACE_MASKF, "PILparImageProvider.getProperties(): lpar == null");
                    }
                } catch (CIMException ce) {
                    Trace.trace(TRACE_MASKF, ce);
                } // catch
            } else if (property.equals(DEFINITION_STATE_PROPERTY)) {
                try {
                    CIMInstance lpar = PIHscUtil.getCIMInstance("localhost", 
                                                                PILparImage.objectIdToPath(id),
                                                                false);

                    if (lpar != null) {
                        CIMProperty definitionState = lpar.getProperty("DefinitionState");

                        if (definitionState != null) {
                            CIMValue valueObject = definitionState.getValue();

                            if (valueObject != null) {
                                // The CIM value arrives as UnsignedInt8 (0 to 255) and is stored
                                // as a Short, which PILparImage.getDefinitionState unboxes.
                                value = new Short(((UnsignedInt8) valueObject.getValue()).shortValue());
                            }
                        }
                    } else {
                        Trace.trace(TRACE_MASKF, "PILparImageProvider.getProperties(): lpar == null");
                    }
                } catch (CIMException ce) {
                    Trace.trace(TRACE_MASKF, ce);
                } // catch
            } else if (property.equals(CEC_PROPERTY)) {
                try {
                    // Follows the IBMHSC_CompSysPartition association to IBMHSC_ComputerSystem;
                    // any Exception, including a failed cast, is caught and traced.
                    Enumeration enumeration = PIHscUtil.getCIMAssociation("localhost",
                                                                   PILparImage.objectIdToPath(id),
                                                                   "IBMHSC_CompSysPartition",
                                                                   "IBMHSC_ComputerSystem",
                                                                   null,
                                                                   null);
                    
                    if (enumeration == null) {
                        Trace.trace(TRACE_MASKF, "-> PILparImageProvider.getProperties(): enum == null");
                    } else {
                        Trace.trace(TRACE_MASKF, "<- PILparImageProvider.getProperties(): enum.hasMoreElements() = " +
                                enumeration.hasMoreElements());
                    }
                    
                    // Only the first associated path is used; when there is none, value stays
                    // null.
                    if ((enumeration != null) && enumeration.hasMoreElements()) {
                        CIMObjectPath cecPath = (CIMObjectPath) enumeration.nextElement();
                        
                        value = new PICec(cecPath);
                    }
                } catch (Exception e) {
                    Trace.trace(TRACE_MASKF, e);
                } // catch
            } else if (property.equals(PROFILES_PROPERTY)) {
                // Profiles are gathered into a fresh set that is stored even when the query fails
                // or returns nothing, so callers get an empty set, not null; profiles read before
                // a failure are kept.
                Set profiles = new HashSet();
                
                try {
                    Enumeration enumeration = PIHscUtil.getCIMAssociation("localhost",
                                                                   PILparImage.objectIdToPath(id),
                                                                   "IBMHSC_PartitionProfile",
                                                                   "IBMHSC_LparProfile",
                                                                   null,
                                                                   null); 
                    
                    if (enumeration == null) {
                        Trace.trace(TRACE_MASKF, "PILparImageProvider.getProperties(): enum == null");
                    } else {
                        Trace.trace(TRACE_MASKF, "PILparImageProvider.getProperties(): enum.hasMoreElements() = " +
                                enumeration.hasMoreElements());
                    }
                    
                    if (enumeration != null) {
                        while (enumeration.hasMoreElements()) {
                            CIMObjectPath profilePath = (CIMObjectPath) enumeration.nextElement();

                            profiles.add(new PILparProfile(profilePath));
                        }
                    }
                } catch (Exception e) {
                    Trace.trace(TRACE_MASKF, e);
                } // catch
                
                value = profiles;
            } else {
                // Each unknown name is passed to the superclass on its own, one call per name.
                Map allProperties = super.getProperties(id, new String[]{property});

                if (allProperties.containsKey(property)) {
                    value = allProperties.get(property);
                } else { // Keep going and forget about this one.
                    // continue skips the put, so a name the superclass does not know is left out
                    // of the result instead of being mapped to null.
                    continue;
                }
            }
            
            values.put(property, value);
        } // for...
                
        Trace.trace(TRACE_MASKT, "<- PILparImageProvider.getProperties()");
        
        return values;
    }
    
    public Set getInventoryObjectIds(ClassId[] hints) {
        Trace.trace(TRACE_MASKT, "-> PILparImageProvider.getInventoryObjectIds(" + hints + ")");
        // An empty or unmatched hints array yields an empty set; each occurrence of a hint equal
        // to the class id repeats the full enumeration.
        Set inventoryObjectIds = new HashSet();
        
        for (int i = 0; i < hints.length; i++) {
          if (hints[i].equals(lparImageClassId)) {
              try {
                  // Enumerates every IBMHSC_Partition instance in the root/ibmhscS1_0 namespace;
                  // each path becomes an ObjectId with the five keys set by objectPathToId.
                  Enumeration enumeration = PIHscUtil.getCIMEnumInstances("localhost",
                                                                   new CIMObjectPath("IBMHSC_Partition", "root/ibmhscS1_0"),
                                                                   true);

                  if (enumeration == null) {
                      Trace.trace(TRACE_MASKF, "PILparImageProvider.getInventoryObjectIds(): enum == null");
                  } else {
                      Trace.trace(TRACE_MASKF, "PILparImageProvider.getInventoryObjectIds(): enum.hasMoreElements() = "
                              + enumeration.hasMoreElements());
                  }

                  while ((enumeration != null) && enumeration.hasMoreElements()) {
                      CIMObjectPath lpar = (CIMObjectPath) (enumeration.nextElement());
                      Trace.trace(TRACE_MASKF,"PILparImageProvider.getInventoryObjectIds(): Found Lpar = " + lpar);
                      ObjectId objId = PILparImage.objectPathToId(lpar);
                      Trace.trace(TRACE_MASKF,"PILparImageProvider.getInventoryObjectIds(): Adding = " + objId);
                      inventoryObjectIds.add(objId);
                  }
              } catch (CIMException ce) {
                  // Ids added before a CIMException stay in the result.
                  Trace.trace(TRACE_MASKF, ce);
              } // catch
          } // if
        } // for...
        
        Trace.trace(TRACE_MASKT, "<- PILparImageProvider.getInventoryObjectIds()");
        
        return inventoryObjectIds;
    }
    
    /**
     * Runs the same enumeration as getInventoryObjectIds, but wraps each id in a new PILparImage,
     * so the set holds objects rather than ids; objects added before a CIMException are kept.
     */
    public Set getInventory(ClassId[] hints) {
        Trace.trace(TRACE_MASKT, "-> PILparImage.getInventory(" + hints + ")");
        
        Set inventory = new HashSet();
        
        for (int i = 0; i < hints.length; i++) {
          if (hints[i].equals(lparImageClassId)) {
              try {
                  Enumeration enumeration = PIHscUtil.getCIMEnumInstances("localhost",
                                                                   new CIMObjectPath("IBMHSC_Partition", "root/ibmhscS1_0"),
                                                                   true);

                  if (enumeration == null) {
                      Trace.trace(TRACE_MASKF, "PILparImageProvider.getInventory(): enum == null");
                  } else {
                      Trace.trace(TRACE_MASKF, "PILparImageProvider.getInventory(): enum.hasMoreElements() = "
                              + enumeration.hasMoreElements());
                  }

                  while ((enumeration != null) && enumeration.hasMoreElements()) {
                      CIMObjectPath lpar = (CIMObjectPath) (enumeration.nextElement());
                      Trace.trace(TRACE_MASKF,"PILparImageProvider.getInventory(): Found LparImage = " + lpar);
                      ObjectId objId = PILparImage.objectPathToId(lpar);
                      Trace.trace(TRACE_MASKF, "PILparImageProvider.getInventory(): Adding " + objId);
                      inventory.add(new PILparImage(objId));
                  }
              } catch (CIMException ce) {
                  Trace.trace(TRACE_MASKF, ce);
              } // catch
          } // if
        } // for...
        
        Trace.trace(TRACE_MASKT, "<- PILparImageProvider.getInventory()");
                
        return inventory;
    }

    /**
     * Same helper as in PILparImage. A missing class surfaces as NoClassDefFoundError from the
     * lparImageClassId initializer, which makes initialization of this class fail.
     */
    static Class classForName(String className) {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
}
