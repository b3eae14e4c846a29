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
 * <p>Managed object for a CEC (a managed system, IBMHSC_ComputerSystem).  Property values are
 * obtained through the <code>PICecProvider</code>; name, machine type, model and serial number
 * are kept as key properties of the <code>ObjectId</code>, the last three split out of the name
 * ("type-model*serial").
 * </p>
 */
public class PICec 
    extends PIProvidedObject 
    implements MTMS, PICecProperties {
    
    // Trace mask constants
    private static final String TRACE_MASKT = "JMOMC  T";
    private static final String TRACE_MASKF = "JMOMC  F";
    private static final String TRACE_MASKD = "JMOMC  D";
    
    /** Interface implementations registered for this class */
    static Map propertiesMap;
    
    /** Name for the properties file containing mapping
     *  of interface to implementation
     */
    private static final String UTILITY_CLASS_PROPERTIES = 
        "ptower.utilclasses.properties";
    
    /** handle to provider */
    private static final PIObjectProvider myProvider = 
        PICecProvider.getPICecProvider();
    
    /** Status values supported by the manageability framework; also the acceptable ones */
    static Set SUPPORTED_STATUS = new HashSet();
    
    static Set ACCEPTABLE_STATUS = SUPPORTED_STATUS;
    
    private static Pattern pattern;
    
    // Constant to use for the regular expression
    private static final String REG_EXP =
        "([\\p{Alnum}]*)[^\\p{Alnum}]([\\p{Alnum}]*)[^\\p{Alnum}]([\\p{Alnum}]*)";
    
    /** Lazily loaded class object of PICec */
    static Class piCecClass;
            
    static {
        
        try {
            pattern = Pattern.compile(REG_EXP);
        } catch (PatternSyntaxException pse) {
            Trace.trace(TRACE_MASKF, pse);
        }
        
        // Only OPERATING is supported
        SUPPORTED_STATUS.add(Status.OPERATING);
        
        String path = null;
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
     * <p>Creates a <code>PICec</code> with the given object id.
     * </p>
     */
    public PICec(ObjectId objectId) {
        
        super(objectId, myProvider);
        
        init();
        
        Trace.trace(TRACE_MASKT,
            "<> PICec.PICec(ObjectId=" + objectId + ")");
        
    }
    
    /**
     * <p>Creates the <code>PICec</code> out of the given 
     * <code>CIMObjectPath</code>.
     * </p>
     */
    public PICec(CIMObjectPath path) {
        
        super(objectPathToId(path), myProvider);
        
        init();
        
        Trace.trace(TRACE_MASKT,
            "<> PICec.PICec(CIMObjectPath=" + path + ")");
        
    }
       
    private void init() {
        
        setUIInfo(
            new UIInfo( 
                new LocalizableText(getName()),
                new LocalizableText(
                    "com.ibm.hsc.common.bundles.CcfwMomBundle", "CecCaption")));
        
        setSupportedStatus(SUPPORTED_STATUS);
        setAcceptableStatus(ACCEPTABLE_STATUS);
        
        setStatus(Status.OPERATING);
        
        // Add class interface impls
        if (propertiesMap != null) {
            Iterator iter = propertiesMap.keySet().iterator();
            while (iter.hasNext()) {
                Class someClass = (Class)iter.next();
                Object someObject = propertiesMap.get(someClass);
                ManagedObject.addClassInterfaceImpl(this.getClass(), someClass, someObject);
            }
        } 
        
    }
    
    // Accessors    
        
    public String getName() {
        Trace.trace(TRACE_MASKT, "<> PICec.getName()");
        return (String)getObjectId().getKeyProperty("Name");
    }
        
    public String getMachineType() {
        Trace.trace(TRACE_MASKT, "<> PICec.getMachineType()");
        return (String)getObjectId().getKeyProperty("MachineType");
    }
    
    public String getModel() {
        Trace.trace(TRACE_MASKT, "<> PICec.getModel()");
        return (String)getObjectId().getKeyProperty("Model");
    }
    
    public String getSerialNumber() {
        Trace.trace(TRACE_MASKT, "<> PICec.getSerialNumber()");
        return (String)getObjectId().getKeyProperty("SerialNumber");
    }
    
    /**
     * Returns the name the user gave the system, read through the provider.
     */
    public String getUserDefinedName() {
        Trace.trace(TRACE_MASKT, "<> PICec.getUserDefinedName()");
        return (String)myProvider.getProperty(getObjectId(), "UserDefinedName");
    }
    
    /**
     * Returns the frame holding this CEC, or null when it is in none.
     */
    public PIFrame getFrame() {
        Trace.trace(TRACE_MASKT, "<> PICec.getFrame()");
        return (PIFrame)myProvider.getProperty(getObjectId(), FRAME_PROPERTY);
    }
    
    public Set getIODrawers() {
        Trace.trace(TRACE_MASKT, "<> PICec.getIODrawers()");
        return (Set)myProvider.getProperty(getObjectId(), "IODrawers");
    }
    
    public Set getLparImages() {
        Trace.trace(TRACE_MASKT, "<> PICec.getLparImages()");
        return (Set)myProvider.getProperty(getObjectId(), LPAR_IMAGES_PROPERTY);
    }
    
    /**
     * Returns the LPAR images whose definition state is one of the given ones.
     */
    public Set getLparImages(short[] definitionStates) {
        Set images = new HashSet();
        Set all = getLparImages();
        for (Iterator it = (all == null ? new HashSet() : all).iterator(); it.hasNext(); ) {
            PILparImage image = (PILparImage)it.next();
            for (int i = 0; i < definitionStates.length; i++) {
                if (image.getDefinitionState() == definitionStates[i]) {
                    images.add(image);
                }
            }
        }
        return images;
    }
    
    public Set getProfiles() {
        Trace.trace(TRACE_MASKT, "<> PICec.getProfiles()");
        return (Set)myProvider.getProperty(getObjectId(), PROFILES_PROPERTY);
    }
    
    public boolean isSlaveFSPExists() {
        Trace.trace(TRACE_MASKT, "<> PICec.isSlaveFSPExists()");
        Boolean exists = (Boolean)myProvider.getProperty(getObjectId(), "SlaveFSPExists");
        return exists != null && exists.booleanValue();
    }
    
    /**
     * Returns the LPAR images followed by the IO drawers of this CEC.
     */
    public List getChildren() {
        ArrayList list = new ArrayList();
        list.addAll(getLparImages());
        list.addAll(getIODrawers());
        return list;
    }
    
    /**
     * Convert ObjectId to corresponding CIMObjectPath; only the Name key is sent.
     */
    protected static CIMObjectPath objectIdToPath(ObjectId objectId) {
       
        Trace.trace(TRACE_MASKT,
              "-> PICec.objectIdToPath(ObjectId=" + objectId + ")");
       
        CIMObjectPath path = 
            new CIMObjectPath("IBMHSC_ComputerSystem", "root/ibmhscS1_0");
        path.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
        path.addKey("Name", new CIMValue((String)objectId.getKeyProperty("Name")));
       
        Trace.trace(TRACE_MASKT, "<- PICec.objectIdToPath()");
        return path;
    }
    
    /**
     * Convert CIMObjectPath to corresponding ObjectId: the Name key, and machine type, model and
     * serial number split out of it ("9117-570*1234567" gives "9117", "570", "1234567"; a name
     * of another form leaves them empty).
     */
    protected static ObjectId objectPathToId(CIMObjectPath path) {
       
        Trace.trace(TRACE_MASKT,
            "-> PICec.objectPathToId(CIMObjectPath=" + path + ")");
       
        String pkg = ""; 
        String dotClassName = (piCecClass != null)
            ? piCecClass.getName()
            : (piCecClass = loadClass("com.ibm.hsc.ccfw.mom.PICec")).getName();
        int lastDot = dotClassName.lastIndexOf('.');
        if (lastDot >= 0) {
            pkg = dotClassName.substring(0,lastDot);
            dotClassName = dotClassName.substring(lastDot+1);
        }
        
        ObjectId objectId = new ObjectId(pkg, dotClassName);
       
        String name = "";
        String machineType = "";
        String model = "";
        String serialNumber = "";

        Vector keys = path.getKeys();
        Iterator iter = keys.iterator();
        while (iter.hasNext()) {
            CIMProperty property = (CIMProperty)iter.next();
            if (property.getName().equalsIgnoreCase("Name")) {
                name = (String)property.getValue().getValue();
                Trace.trace(TRACE_MASKD, "PICec.objectPathToId(): name = " + name);
                Matcher matcher = pattern.matcher(name);
                if (matcher.matches()) {
                    machineType = matcher.group(1);
                    model = matcher.group(2);
                    serialNumber = matcher.group(3);
                } else {
                    Trace.trace(TRACE_MASKF, 
                        "PICec.objectPathToId(): " +
                        "The name property did not match the regular expression.");
                }
            }
        }
        
        objectId.setKeyProperty("Name", name);
        objectId.setKeyProperty("MachineType", machineType);
        objectId.setKeyProperty("Model", model);
        objectId.setKeyProperty("SerialNumber", serialNumber);
       
        Trace.trace(TRACE_MASKT, "<- PICec.objectPathToId()");
        return objectId;
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
