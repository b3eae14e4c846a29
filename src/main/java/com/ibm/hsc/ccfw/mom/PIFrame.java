package com.ibm.hsc.ccfw.mom;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Status;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.PropertiesTool;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 * <p>Managed object for a frame.  Property values are obtained through
 * the <code>PIFrameProvider</code>; machine type, model and serial number
 * are kept as key properties of the <code>ObjectId</code>.
 * </p>
 * 
 * <p>Additional interface implementations are read from a properties
 * file in the <code>static</code> initializer and registered for this
 * class whenever an instance is initialized.
 * </p>
 */
public class PIFrame 
    extends PIProvidedObject 
    implements MTMS, PIFrameProperties {
    
    // Trace mask constants
    private static final String TRACE_MASKT = "JMOMF  T";
    private static final String TRACE_MASKF = "JMOMF  F";
    private static final String TRACE_MASKD = "JMOMF  D";
    
    /** Interface implementations registered for this class */
    static Map propertiesMap;
    
    /** Name for the properties file containing mapping
     *  of interface to implementation
     */
    private static final String UTILITY_CLASS_PROPERTIES = 
        "ptower.utilclasses.properties";
    
    /** handle to provider */
    private static final PIObjectProvider myProvider = 
        PIFrameProvider.getPIFrameProvider();
    
    /** Status values considered to be 
     *  supported by the manageability framework
     */
    static Set SUPPORTED_STATUS = new HashSet();
    
    /**
     * The compiled pattern is static and shared by every call to objectPathToId; each call
     * creates its own matcher.
     */
    private static Pattern pattern;
    
    // Constant to use for the regular expression
    private static final String REG_EXP =
        "([\\p{Alnum}]*)[^\\p{Alnum}]([\\p{Alnum}]*)[^\\p{Alnum}]([\\p{Alnum}]*)";
    
    /** Lazily loaded class object of PIFrame */
    static Class piFrameClass;
            
    /**
     * Compiles the name pattern, sets up the supported status values and
     * loads the interface implementations from the properties file.
     * @see #init
     */
    static {
        
        try {
            pattern = Pattern.compile(REG_EXP);
        } catch (PatternSyntaxException pse) {
            Trace.trace(TRACE_MASKF, pse);
        }
        
        // Only OPERATING is supported
        SUPPORTED_STATUS.add(Status.OPERATING);
        
        // Get the properties file
        String path = null;
        // If the directory lookup throws, the bare file name is passed to readCustomProperties
        // instead.
        try {
            
            path = 
                BaseFileControl.getFilePath(UTILITY_CLASS_PROPERTIES) +
                UTILITY_CLASS_PROPERTIES;
       
        } catch (Exception e) {
            Trace.trace(TRACE_MASKF, e);
            path = UTILITY_CLASS_PROPERTIES;
        }
        
        // Load the interfaces implemented by this class
        propertiesMap = 
            PropertiesTool.readCustomProperties(path);
        
    }
    
    /**
     * <p>Creates a <code>PIFrame</code> with the given object id.
     * </p>
     */
    public PIFrame(ObjectId objectId) {
        
        super(objectId, myProvider);
        
        // init reads the Name key for the UIInfo label, so it runs only after the ObjectId has
        // been passed to the superclass.
        init();
        
        Trace.trace(TRACE_MASKT,
            "<> PIFrame.PIFrame(ObjectId=" + objectId + ")");
        
    }
    
    /**
     * <p>Creates the <code>PIFrame</code> out of the given 
     * <code>CIMObjectPath</code>.
     * </p>
     * <p>Calls <code>PIFrame.objectPathToId</code> to create the 
     * <code>ObjectId</code>.
     * </p>
     */
    public PIFrame(CIMObjectPath path) {
        
        super(objectPathToId(path), myProvider);
        
        init();
        
        Trace.trace(TRACE_MASKT,
            "<> PIFrame.PIFrame(CIMObjectPath=" + path + ")");
        
        
    }
    
    /**
     * <p>Creates a new <code>PIFrame</code> from a known 
     * <code>machineType</code>, <code>model</code>, and <code>serialNumber</code>.
     * </p>
     * <p>The <code>ObjectId</code> is built after the superclass constructor
     * has run and is then set with <code>setObjectId</code>.
     * </p>
     * @param machineType 
     * @param model
     * @param serialNumber
     */
    public PIFrame(String machineType, String model, String serialNumber) {
        
        super(myProvider);
        
        // Only the machine type, model and serial number keys are set here. No Name key is added,
        // unlike ids built by objectPathToId.
        ObjectId id = new ObjectId(this);
        id.setKeyProperty("MachineType", machineType);
        id.setKeyProperty("Model", model);
        id.setKeyProperty("SerialNumber", serialNumber);
        
        // Must come before init, which reads the Name key through getObjectId to build the UIInfo
        // label.
        setObjectId(id);
        
        init();
        
        Trace.trace(TRACE_MASKT,
            "<> PIFrame.PIFrame(machineType=" + 
            machineType + ",model=" + model + ",serialNumber=" + serialNumber + ")");
        
    }
    
    /**
     * <p>Creates an object without an <code>ObjectId</code>.
     * </p>
     * @see #PIFrame(String, String, String)
     */
    protected PIFrame() {
        
        super(myProvider);
        
        init();
        
        Trace.trace(TRACE_MASKT,
            "<> PIFrame.PIFrame()");
        
    }
       
    /**
     * Runs for every new instance. Each run registers every entry of propertiesMap again, against
     * the runtime class, so a subclass gets its own registration.
     */
    private void init() {
        
        // Set UIInfo
   
        setUIInfo(
            new UIInfo( 
                new LocalizableText(getName()),
                new LocalizableText(
                    "com.ibm.hsc.common.bundles.CcfwMomBundle", "FrameCaption")));
        

        // Set status properties; a frame is always reported as OPERATING
        
        setSupportedStatus(SUPPORTED_STATUS);
        // Supported and acceptable status share the same one-element set holding OPERATING.
        setAcceptableStatus(SUPPORTED_STATUS);
        
        setStatus(Status.OPERATING);
        
        // Add class interface impls
        if (propertiesMap != null) {
            Iterator iter = propertiesMap.keySet().iterator();
            while (iter.hasNext()) {
                // Keys of propertiesMap are cast to Class; a key of any other type throws
                // ClassCastException here.
                Class someClass = (Class)iter.next();
                Object someObject = propertiesMap.get(someClass);
                ManagedObject.addClassInterfaceImpl(this.getClass(), someClass, someObject);
            }
        } 
        
        
    }
    
    // Accessors    
        
    /**
     * <p>Gets the <code>name</code> property.
     * </p>
     * 
     * @return Name property
     */
    public String getName() {
        
        Trace.trace(TRACE_MASKT, "<> PIFrame.getName()");

        return (String)getObjectId().getKeyProperty("Name");
        
    }
        
    /**
     * <p>Gets the <code>MachineType</code> property.
     * </p>
     * 
     * @return MachineType property
     */
    public String getMachineType() {
        
        Trace.trace(TRACE_MASKT, "<> PIFrame.getMachineType()");
        
        return (String)getObjectId().getKeyProperty("MachineType");
        
    }
    
    /**
     * <p>Gets the <code>Model</code> property.
     * </p>
     * 
     * @return Model property
     */
    public String getModel() {
        
        Trace.trace(TRACE_MASKT, "<> PIFrame.getModel()");
        
        return (String)getObjectId().getKeyProperty("Model");
        
    }
    
    /**
     * <p>Gets the <code>SerialNumber</code> property.
     * </p>
     * 
     * @return SerialNumber property
     */
    public String getSerialNumber() {
        
        Trace.trace(TRACE_MASKT, "<> PIFrame.getSerialNumber()");
        
        return (String)getObjectId().getKeyProperty("SerialNumber");
        
    }
    
    
    /**
     * <p>Gets the <code>Cecs</code> property.
     * </p>
     * 
     * @return Cecs property
     */
    public Set getCecs() {
        
        Trace.trace(TRACE_MASKT, "<> PIFrame.getCecs()");
        
        // Cecs, IODrawers and SlaveFSPExists go to the provider on every call. The MTMS getters
        // only read the ObjectId.
        return (Set)myProvider.getProperty(getObjectId(), "Cecs");
        
    }
    
    /**
     * <p>Gets the <code>IODrawers</code> property.
     * </p>
     * 
     * @return IODrawers property
     */
    public Set getIODrawers() {
        
        Trace.trace(TRACE_MASKT, "<> PIFrame.getIODrawers()");
        
        return (Set)myProvider.getProperty(getObjectId(), "IODrawers");
        
    }
    
    /**
     * <p>Gets the <code>UserDefinedName</code> property.
     * </p>
     * 
     * @return always an empty string
     */
    public String getUserDefinedName() {
        
        Trace.trace(TRACE_MASKT, "<> PIFrame.getUserDefinedName()");
        
        return "";
    }
     /**
      * Returns the CECs followed by the IO drawers of this frame.
      */
     public List getChildren() {
         
            Trace.trace(TRACE_MASKT, 
              "-> PIFrame.getChildren()");
         
         ArrayList list = new ArrayList();
         list.addAll(getCecs());
         list.addAll(getIODrawers());
         
         Trace.trace(TRACE_MASKT, 
             "<- PIFrame.getChildren()");
         
         return list;
          
     }
     
     /**
     * <p>Gets the <code>SlaveFSPExists</code> property.
     * </p>
     * 
     * @return SlaveFSPExists property
     */
    public boolean isSlaveFSPExists() {
        
        Trace.trace(TRACE_MASKT, "<> PIFrame.isSlaveFSPExists()");
        
        return ((Boolean) myProvider.getProperty(getObjectId(), "SlaveFSPExists")).booleanValue();
        
    }
    
    /**
     * Convert ObjectId to corresponding CIMObjectPath
     * @param objectId ObjectId to be converted
     * @return corresponding CIMObjectPath
     */
    protected static CIMObjectPath objectIdToPath(ObjectId objectId) {
       
        Trace.trace(TRACE_MASKT,
              "-> PIFrame.objectIdToPath(ObjectId=" + objectId + ")");
       
        // Only Name goes into the path; MachineType, Model and SerialNumber are not sent, so the
        // name alone selects the frame instance.
        CIMObjectPath path = 
            new CIMObjectPath("IBMHSC_Frame", "root/ibmhscS1_0");
           
        path.addKey("CreationClassName", new CIMValue("IBMHSC_Frame"));
           
        String name = 
            (String)objectId.getKeyProperty("Name");
        path.addKey("Name", new CIMValue(name));
       
        Trace.trace(TRACE_MASKT, 
              "<- PIFrame.objectIdToPath()");
       
        return path;
       
   }
    
    /**
     * Convert CIMObjectPath to corresponding ObjectId
     * @param path to be converted
     * @return corresponding ObjectId
     */
    protected static ObjectId objectPathToId(CIMObjectPath path) {
       
        Trace.trace(TRACE_MASKT,
            "-> PIFrame.objectPathToId(CIMObjectPath=" + path + ")");
       
        // Splits the fully qualified class name, e.g. "com.ibm.hsc.ccfw.mom.PIFrame", into package
        // "com.ibm.hsc.ccfw.mom" and simple name "PIFrame". Without a dot the package stays empty
        // and the whole name is used.
        String pkg = ""; 
        // piFrameClass keeps the Class after the first load, so later calls skip Class.forName.
        String dotClassName = (piFrameClass != null)
            ? piFrameClass.getName()
            : (piFrameClass = loadClass("com.ibm.hsc.ccfw.mom.PIFrame")).getName();
        int lastDot = dotClassName.lastIndexOf('.');
        if (lastDot >= 0) {
            pkg = dotClassName.substring(0,lastDot);
            dotClassName = dotClassName.substring(lastDot+1);
        }
        
        ObjectId objectId = 
            new ObjectId(pkg, dotClassName);
       
        // Pull out key properties from the path and apply to id
        String name = "";
        String machineType = "";
        String model = "";
        String serialNumber = "";

        // Only the Name key is used; machine type, model and serial number are split out of it. A
        // path without a Name key yields four empty key properties.
        Vector keys = path.getKeys();
        Iterator iter = keys.iterator();
        while (iter.hasNext()) {
           
            CIMProperty property = (CIMProperty)iter.next();
           
            // Key names are compared ignoring case, so "NAME" or "name" are taken as well.
            if (property.getName().equalsIgnoreCase("Name")) {
       
                name = (String)property.getValue().getValue();
                
                Trace.trace(TRACE_MASKD, 
                    "PIFrame.objectPathToId(): " +
                    "name = " + name);
                
                // The name must match as a whole: three runs of letters and digits, each possibly
                // empty, separated by exactly one other character. For example "1234-ABC-98765X"
                // gives machineType "1234", model "ABC" and serialNumber "98765X". "A--B" also
                // matches, with an empty model. "ABC" does not match, so all three stay empty
                // strings.
                Matcher matcher = pattern.matcher(name);
                
                if (matcher.matches()) {
                    Trace.trace(TRACE_MASKF, 
                        "PIFrame.objectPathToId(): " +
                        "The name property matched the regular expression.");
                    
                    machineType = matcher.group(1);
                    Trace.trace(TRACE_MASKF, 
                        "PIFrame.objectPathToId(): " +
                        "machineType = " + machineType);
                    
                    model = matcher.group(2);
                    Trace.trace(TRACE_MASKF, 
                        "PIFrame.objectPathToId(): " +
                        "model = " + model);
                    
                    serialNumber = matcher.group(3);
                    Trace.trace(TRACE_MASKF, 
                        "PIFrame.objectPathToId(): " +
                        "serialNumber = " + serialNumber);
                    
                } else {
                    Trace.trace(TRACE_MASKF, 
                        "PIFrame.objectPathToId(): " +
                        "The name property did not match the regular expression.");
                }
            }
        }
        
        // Set the Key Properties
        objectId.setKeyProperty("Name", name);
        // All four key properties are always set, and anything not found stays an empty string.
        objectId.setKeyProperty("MachineType", machineType);
        objectId.setKeyProperty("Model", model);
        objectId.setKeyProperty("SerialNumber", serialNumber);
       
        Trace.trace(TRACE_MASKT, 
            "<- PIFrame.objectPathToId()");
       
        return objectId;
       
    }

    /**
     * Helper method to load class dynamically 
     * 
     * @param className the name of the class to be loaded
     * @return the loaded class
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    
}
