/*
 * Represents one logical partition image as a managed object whose identity is an ObjectId
 * carrying a Name key plus four parts split out of that name. objectPathToId turns a CIM partition
 * path into that ObjectId using REG_EXP. objectIdToPath turns the ObjectId back into a path keyed
 * only by Name, so the provider can query the CIM server. The key getters read the ObjectId
 * directly, while the user-defined name, definition state, profiles and CEC are fetched through
 * the shared provider on each call. The object also serves as a scheduling target, delegating to
 * the HMC scheduler and to the descriptors registered for its class name.
 */
package com.ibm.hsc.ccfw.mom;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.schedops.HMCScheduler;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.schedops.SchedulableConfigManager;
import com.ibm.hwmca.fw.schedops.Scheduler;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class PILparImage  extends PIProvidedObject implements MTMS, PILparImageProperties, OperationTarget {

    //The TRACE_ constants define the levels of tracing supplied by the trace facility.
    //To use a particular level, use the corresponding String constant when calling Trace.trace();
    private static final String TRACE_MASKT = "JMOML  T";
    
    private static final String TRACE_MASKF = "JMOML  F";
    
    private static final String TRACE_MASKD = "JMOML  D";
    
    public static final short LPAR_UNDEFINED = 0;
    
    public static final short RPA_LPAR_NOT_BOOTABLE = 1;
    
    public static final short RPA_LPAR_VALID = 2;

    public static final short RPA_MEGAMOUTH_LPAR_NOT_BOOTABLE = 65;
    
    public static final short RPA_MEGAMOUTH_LPAR_VALID = 66;
    
	public static final short OS400_LPAR_NOT_BOOTABLE = 129;
	
	public static final short OS400_LPAR_VALID = 130;

    /**
     * Obtained once when the class initializes; every PILparImage passes this same provider to its
     * superclass and uses it for its property lookups.
     */
    private static final PIObjectProvider myProvider = PILparImageProvider.getPILparImageProvider();
    
	/**
	 * Shared status sets: init hands these same Set objects to every instance, and the provider
	 * returns them for the SupportedStatus and AcceptableStatus properties, so any change to them
	 * is seen by all.
	 */
	static Set SUPPORTED_STATUS = new HashSet();
    
    static Set ACCEPTABLE_STATUS = new HashSet();
    
	/**
	 * Compiled once from REG_EXP in the static block below; a compile failure is only traced,
	 * which leaves this null. The whole name must match, each separator being any single
	 * non-alphanumeric character: "12*1234-ABC*XYZ99" gives partition number "12", machine type
	 * "1234", model "ABC" and serial "XYZ99". Every group uses *, so a name with empty fields such
	 * as "*1234-ABC*" also matches, with empty first and last parts.
	 */
	private static Pattern pattern = null;
	// Splits an LPAR name into partition number, machine type, model and serial number
	private static final String REG_EXP = "([0-9]*)[^\\p{Alnum}]([\\p{Alnum}]*)[^\\p{Alnum}]([\\p{Alnum}]*)[^\\p{Alnum}]([\\p{Alnum}]*)";
	
	/**
	 * Cached Class of PILparImage, loaded lazily in objectPathToId through classForName; it stays
	 * null until the first conversion.
	 */
	static Class pilparImageClass;
	
	static {
		try {
			pattern = Pattern.compile(REG_EXP);
		} catch (PatternSyntaxException pse) {
            Trace.trace(TRACE_MASKF, pse);
		}
	}
	
    /**
     * Constructs a PILparImage based on the specified object identifier.
     * 
     * @param aObjectId the object identifier.
     */
    public PILparImage(ObjectId aObjectId) {
        // The shared provider is passed up before init runs, because init reads the Name key
        // through getObjectId.
        super(aObjectId, myProvider);
        
        init();
        
        Trace.trace(TRACE_MASKT, "<> PILparImage.PILparImage(ObjectId=" + aObjectId + ")");
    }
    
    /**
     * Constructs a PILparImage based on the specified
     * Common Information Model (CIM) object path.
     * 
     * @param aObjectPath a CIM object path.
     */
    public PILparImage(CIMObjectPath aObjectPath) {
        // The path is turned into an ObjectId first, so the identity holds the Name key and the
        // four parts split from it.
        super(objectPathToId(aObjectPath), myProvider);
        
        init();
        
        Trace.trace(TRACE_MASKT, "<> PILparImage.PILparImage(CIMObjectPath=" + aObjectPath + ")");
    }

    /**
     * Initialise the object. 
     */
    private void init() {
        // Set the userInterfaceInfo
        setUIInfo(new UIInfo(
                new LocalizableText(getName()),
                new LocalizableText("com.ibm.hsc.common.bundles.CcfwMomBundle", "LparImageCaption")));
                // Each instance is given the same static sets, not new ones.
                setSupportedStatus(SUPPORTED_STATUS);
                setAcceptableStatus(ACCEPTABLE_STATUS);
    }

    /**
     * Name is the full partition name from the CIM key; the four getters below return the pieces
     * that objectPathToId split from it.
     */
    public String getName() {
       Trace.trace(TRACE_MASKT, "<> PILparImage.getName()");
    	return (String)getObjectId().getKeyProperty("Name");
    }

    public String getPartitionNumber() {
    	Trace.trace(TRACE_MASKT, "<> PILparImage.getPartitionNumber()");
    	// Empty string when the name did not match REG_EXP, because objectPathToId then keeps its
    	// empty defaults.
    	return (String)getObjectId().getKeyProperty("PartitionNumber");
    }

    public String getMachineType() {
    	Trace.trace(TRACE_MASKT, "<> PILparImage.getMachineType()");
    	return (String)getObjectId().getKeyProperty("MachineType");
    }
    
    public String getModel() {
    	Trace.trace(TRACE_MASKT, "<> PILparImage.getModel()");
    	return (String)getObjectId().getKeyProperty("Model");
    }
    
    public String getSerialNumber() {
    	Trace.trace(TRACE_MASKT, "<> PILparImage.getSerialNumber()");
    	return (String)getObjectId().getKeyProperty("SerialNumber");
    }

    /**
     * Returns the user defined lpar name.
     * 
     * @return the user defined lpar name.
     */
    public String getUserDefinedName() {
        Trace.trace(TRACE_MASKT, "<> PILparImage.getUserDefinedName()");

        // The provider's getProperties answers this name by reading UserDefinedName from the CIM
        // partition instance; the value is null when the instance, property or value is missing or
        // the query fails.
        return (String)myProvider.getProperty(getObjectId(), USER_DEFINED_NAME_PROPERTY);
    }
    
    public short getDefinitionState(){
      Trace.trace(TRACE_MASKT, "<> PILparImage.getDefinitionState()");
      // The provider reports the CIM UnsignedInt8 value as a Short, which is unboxed here; its
      // range of 0 to 255 fits a short without loss.
      return ((Short) (myProvider.getProperty(getObjectId(), DEFINITION_STATE_PROPERTY))).shortValue();
    }
    
    public Set getProfiles() {
        Trace.trace(TRACE_MASKT, "<> PILparImage.getProfiles()");
        // The provider builds a new HashSet of PILparProfile objects from the
        // IBMHSC_PartitionProfile association; when the lookup fails, the set is empty rather than
        // null.
        return (Set) myProvider.getProperty(getObjectId(), PROFILES_PROPERTY);
    }
    
    public PICec getCec() {
        Trace.trace(TRACE_MASKT, "<> PILparImage.getCec()");
        // The provider resolves the first computer system reached through IBMHSC_CompSysPartition,
        // or gives null when none is found or the query fails.
        return (PICec) myProvider.getProperty(getObjectId(), CEC_PROPERTY);
    }
    
    /**
     * Convert an object identifier to a Common Information Model (CIM) object path.
     * 
     * @param aObjectId the object identifier.
     * 
     * @pre aObjectId != null.
     * 
     * @post $return != null.
     * 
     * @return the CIM object path.
     */
    protected static CIMObjectPath objectIdToPath(ObjectId aObjectId) {
        Trace.trace(TRACE_MASKT, "-> PILparImage.objectIdToPath(ObjectId=" + aObjectId + ")");

        // Only CreationClassName and Name go into the path; partition number, type, model and
        // serial are left out because objectPathToId derives them again from Name, so a round trip
        // restores the same five keys.
        CIMObjectPath path = new CIMObjectPath("IBMHSC_Partition", "root/ibmhscS1_0");

        path.addKey("CreationClassName", new CIMValue("IBMHSC_Partition"));
        
        String name = (String)aObjectId.getKeyProperty("Name");
        path.addKey("Name", new CIMValue(name));

        Trace.trace(TRACE_MASKT, "<- PILparImage.objectIdToPath()");
        
        return path;
    }

  /**
     * Convert a Common Information Model (CIM) object path to an object identifier.
     * 
     * @param aObjectPath the CIM object path.
     * 
     * @pre aObjectPath != null.
     * 
     * @post $return != null.
     * 
     * @return the object identifier.
     */
    protected static ObjectId objectPathToId(CIMObjectPath aObjectPath) {
      Trace.trace(TRACE_MASKT, "-> PILparImage.objectPathToId(" + aObjectPath + ")");
      String packageName = "";
      // The Class is looked up once and cached. Its name "com.ibm.hsc.ccfw.mom.PILparImage" is
      // split at the last dot into package "com.ibm.hsc.ccfw.mom" and class "PILparImage" for the
      // ObjectId.
      String className = ((pilparImageClass == null) ? 
                           (pilparImageClass = classForName("com.ibm.hsc.ccfw.mom.PILparImage")) : 
                            pilparImageClass).getName();
      int index = className.lastIndexOf('.');
      if (index >= 0) {
        packageName = className.substring(0, index);
        className = className.substring(index + 1);
      }

      ObjectId id = new ObjectId(packageName, className);

      // The defaults stay empty strings, so the ObjectId always gets all five keys, even when the
      // path has no Name key or the name does not fit the pattern.
      String name = "";
      String pn   = "";
      String mt   = "";
      String md   = "";
      String sn   = "";
      Vector keys = aObjectPath.getKeys();
      Iterator iter = keys.iterator();
      CIMProperty key;

      // Keys are compared by name ignoring case; if several keys are called Name, the last one
      // decides.
      while (iter.hasNext()) {
        key =  (CIMProperty) iter.next();
        if (key.getName().equalsIgnoreCase("Name")) {
          name = (String) key.getValue().getValue();
          Trace.trace(TRACE_MASKD, "PILparImage.objectPathToId(): name = " + name);
          Matcher matcher = pattern.matcher(name);
          // matches requires the whole name to fit the pattern. On a mismatch, Name is still
          // stored but the four parts stay empty.
          if (matcher.matches()) {
            Trace.trace(TRACE_MASKF, "PILparImage.objectPathToId(): The name property matched the regular expression.");
            pn = matcher.group(1);
            Trace.trace(TRACE_MASKF, "PILparImage.objectPathToId(): partitionNumber = " + pn);
            mt = matcher.group(2);
            Trace.trace(TRACE_MASKF, "PILparImage.objectPathToId(): machineType = " + mt);
            md = matcher.group(3);
            Trace.trace(TRACE_MASKF, "PILparImage.objectPathToId(): model = " + md);
            sn = matcher.group(4);
            Trace.trace(TRACE_MASKF, "PILparImage.objectPathToId(): serialNumber = " + sn);
          } else {
            Trace.trace(TRACE_MASKF, "PILparImage.objectPathToId(): The name property did not match the regular expression.");
          }
        }
      }
      id.setKeyProperty("Name", name);
      id.setKeyProperty("PartitionNumber", pn);
      id.setKeyProperty("MachineType", mt);
      id.setKeyProperty("Model", md);
      id.setKeyProperty("SerialNumber", sn);
      
      Trace.trace(TRACE_MASKT, "<- PILparImage.objectPathToId()");
      return id;
    }
    
    public LocalizableText getDisplayableName() {
      // Builds the caption as "<CEC name> : <partition name>", for example "SysA : lp1"; both
      // names are fetched through the providers on every call.
      return (new LocalizableText(getCec().getUserDefinedName() + " : " +
                                  getUserDefinedName()));
    }
    
    public Scheduler getScheduler() {
        return HMCScheduler.getHMCScheduler();
    }
    
    public Collection getSchedulables() {
        // Descriptors are looked up by the runtime class name, so a subclass instance would get
        // the descriptors registered for the subclass, not for PILparImage.
        return SchedulableConfigManager.
                getSchedulableDescriptors(this.getClass().getName());
    }
    
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so
     * this helper can be used in field initializers and expressions without a try block.
     */
    static Class classForName(String className) {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
}
