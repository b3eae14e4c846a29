/*
 * Represents an I/O drawer as a managed object whose identity is an object id built from a CIM
 * object path. The static initializer compiles the name pattern and reads a
 * class-to-implementation map from a properties file, which init then registers for every
 * instance. objectPathToId and objectIdToPath convert between CIM paths and object ids, splitting
 * the drawer name into machine type, model and serial number, and the MTMS getters read those
 * values back from the id's key properties. getFrame follows a CIM association from the drawer to
 * the frame instance flagged with isFrame.
 */
package com.ibm.hsc.ccfw.mom;

import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ManagedObjectProperties;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.PropertiesTool;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 * IBMHSC_IODrawer
 * IBMHSC_IODrawer has extrinsic associations to the following groupings in which the IODrawer instance participates [PIFrame]
 */
public class PIIODrawer extends ManagedObject implements MTMS, MTMSProperties, ManagedObjectProperties {

    private static final String TRACE_MASKT         = "JMOMIODT";
    private static final String TRACE_MASKF         = "JMOMIODF";
    private static final String TRACE_MASKD         = "JMOMIODD";

    /**
     * Compiled once in the static initializer from REG_EXP and shared by all name parsing.
     */
    private static Pattern pattern;
    /**
     * Matches a whole name made of three alphanumeric runs, with exactly one non-alphanumeric
     * character between each pair; any run may be empty. Example: "AB1-C2-XYZ9" gives the groups
     * "AB1", "C2" and "XYZ9", while "AB1-C2" (one separator) and "AB1--C2-X" (three) do not match.
     */
    private final static String REG_EXP = "([\\p{Alnum}]*)[^\\p{Alnum}]([\\p{Alnum}]*)[^\\p{Alnum}]([\\p{Alnum}]*)";
    
    /**
     * init casts each key to Class and passes its value on unchanged.
     */
    static Map                 propertiesMap;
    private static final String UTILITY_CLASS_PROPERTIES= "ptower.utilclasses.properties";    

    static Class pIIODrawerClass;
    
    static {
        try {
            pattern = Pattern.compile(REG_EXP);
        }
        catch (PatternSyntaxException pse) {Trace.trace( TRACE_MASKF, pse );}
        
        // Builds the properties file location from the directory BaseFileControl reports; if that
        // lookup throws, the bare file name is used instead.
        String classListfileName = null;
        trace: {
        try {
            String classListfilePath = BaseFileControl.getFilePath( UTILITY_CLASS_PROPERTIES );
            classListfileName = classListfilePath + UTILITY_CLASS_PROPERTIES;
        }
        catch (Exception e) {
            Trace.trace( TRACE_MASKF, e );
            classListfileName = UTILITY_CLASS_PROPERTIES;
        } }
        
        // init skips registration when this map is null.
        propertiesMap = PropertiesTool.readCustomProperties(classListfileName);
    }
    
 /**
     * Creates the drawer for the given CIM object path.
     */
    public PIIODrawer( CIMObjectPath cip ) {
        super();
        // The id has to be set before init, because init reads the drawer name from it for the UI
        // label and setName.
        setObjectId(objectPathToId(cip));
        init();
        Trace.trace( TRACE_MASKT, "<> PIIODrawer.PIIODrawer(CIMObjectPath="+ cip +")" );
    }

    /**
     * @param pro the owning provider.
     */
    public PIIODrawer( PIObjectProvider pro ) {
        super();
        init();
        Trace.trace( TRACE_MASKT, "<> PIIODrawer.PIIODrawer(provider="+ pro +")" );
    }
    
    /**
     * Common constructor initialization.
     */
    private void init() {
        // Labels the drawer with its name and the DrawerCaption text from CcfwMomBundle; the
        // drawer is then marked as not auto-persisted and not groupable.
        setUIInfo( new UIInfo( new LocalizableText( getName() ), new LocalizableText("com.ibm.hsc.common.bundles.CcfwMomBundle","DrawerCaption")  ) );
        setAutoPersist(false);
        setName(getName());
        setGroupable(false);        
        if (propertiesMap != null) {

            // iterate over supplied class and implementation list, adding each one
            Set classSet = propertiesMap.keySet();
            Iterator iter = classSet.iterator();
            
            while(iter.hasNext()) {
                Class currentClass = (Class)iter.next();
                Object currentOtl = propertiesMap.get(currentClass);
                // Registers each class from the properties map, with its value, for this object's
                // runtime class; this runs again for every new instance.
                ManagedObject.addClassInterfaceImpl(getClass(), currentClass, currentOtl);
            }
        }
    }

    /**
     * The getters read key properties of the object id; when the id came from objectPathToId,
     * fields the name pattern did not fill are empty strings.
     */
    public String getName() {
        Trace.trace( TRACE_MASKT, "<> PIIODrawer.getName()" );
        return (String) getObjectId().getKeyProperty("Name");
    }

    public String getMachineType() {
        Trace.trace( TRACE_MASKT, "<> PIIODrawer.getMachineType()" );
        return (String) getObjectId().getKeyProperty("MachineType" );
    }

    public String getModel() {
        Trace.trace( TRACE_MASKT, "<> PIIODrawer.getModel()" );
        return (String) getObjectId().getKeyProperty("Model" );
    }

    public String getSerialNumber() {
        Trace.trace( TRACE_MASKT, "<> PIIODrawer.getSerialNumber()" );
        return (String) getObjectId().getKeyProperty("SerialNumber" );
    }
    
    /**
     * Fetches the IBMHSC_Frame paths linked over IBMHSC_CompSysIODrawer, loads each instance and
     * keeps those whose isFrame property is true. If several qualify, the last one wins. Null is
     * returned when none qualify, when the enumeration is null, or when any exception occurs.
     */
    public PIFrame getFrame() {
        Trace.trace( TRACE_MASKT, "-> PIIODrawer.getFrame()" );       
        PIFrame retval = null;
        try {
             final Enumeration enume = PIHscUtil.getCIMAssociation("localhost", objectIdToPath(getObjectId()), "IBMHSC_CompSysIODrawer", "IBMHSC_Frame", null, null);
             if ( null != enume ) {
                 while ( enume.hasMoreElements() ) {
                     
                     final CIMObjectPath cop = (CIMObjectPath)enume.nextElement();
                     final CIMInstance ci = PIHscUtil.getCIMInstance( "localhost", cop, false );
                     final CIMProperty cp = ci.getProperty("isFrame");
                     if ( null != cp )
                     {
                         final CIMValue value = cp.getValue();
                         if ( null != value && true == (Boolean)value.getValue() )
                         {
                             retval = new PIFrame( cop );
                         } 
                     }
                 }
             }
             else { // null == enumerator
                 Trace.trace(TRACE_MASKF, "PIIODrawer.getFrame(): enum == null");
             }        
             } catch (Exception e) {
                 Trace.trace(TRACE_MASKF, e);
             }
        Trace.trace( TRACE_MASKT, "<- PIIODrawer.getFrame(returns "+ retval +")" );     
        return retval;
    }
    
    /**
     * @param objectId the proxy object id of the drawer.
     * @return CIMObjectPath of the drawer, keyed by its name.
     */
    protected static CIMObjectPath objectIdToPath(ObjectId objectId) {
        Trace.trace( TRACE_MASKT, "-> PIIODrawer.objectIdToPath(ObjectId="+ objectId +")" );
        // Only CreationClassName and Name become keys; objectPathToId rebuilds machine type, model
        // and serial number from the name.
        final CIMObjectPath cop = new CIMObjectPath("IBMHSC_IODrawer", "root/ibmhscS1_0" );
        cop.addKey("CreationClassName", new CIMValue("IBMHSC_IODrawer") );
        
        final String name = (String)objectId.getKeyProperty("Name");
        cop.addKey("Name", new CIMValue(name) );

        Trace.trace( TRACE_MASKT, "<- PIIODrawer.objectIdToPath()" );
        return cop;
    }

    /**
     * @param cip the CIM object path of the drawer.
     * @return ObjectId carrying the name, machine type, model and serial number parsed from the path.
     */
    protected static ObjectId objectPathToId(CIMObjectPath cip) {
        Trace.trace( TRACE_MASKT, "-> PIIODrawer.objectPathToId(CIMObjectPath="+ cip +")" );
        
        String pPackage = "";
        String pClass;
        {
        // The package and simple name come from this class: "com.ibm.hsc.ccfw.mom.PIIODrawer"
        // splits at the last dot into "com.ibm.hsc.ccfw.mom" and "PIIODrawer". Without a dot the
        // whole name is the class and the package stays empty.
        pClass = (pIIODrawerClass == null ? pIIODrawerClass = classForName("com.ibm.hsc.ccfw.mom.PIIODrawer") : pIIODrawerClass).getName();
        final int dot = pClass.lastIndexOf('.');
        if ( dot >= 0 )
        {
            pPackage =  pClass.substring(0, dot);
            pClass =  pClass.substring(dot + 1);
        }
        }
        ObjectId retval = new ObjectId( pPackage, pClass );
        
        // These stay empty strings if the path has no Name key, and the last three stay empty if
        // the name does not match, so the id always carries all four key properties.
        String name = "";
        String machineType = "";
        String model = "";
        String serialNumber = "";
        {        
        final Vector keys = cip.getKeys();
        for ( int i=0; i<keys.size(); ++i ) {
            CIMProperty cp = (CIMProperty)keys.elementAt(i);
            // Key names compare case-insensitively and other keys are ignored; if Name appeared
            // twice, the later key would win.
            if ( cp.getName().equalsIgnoreCase("Name") ) {
                name = (String)cp.getValue().getValue();
                Trace.trace( TRACE_MASKD, "PIIODrawer.objectPathToId(): name = " + name );
                final Matcher matcher = pattern.matcher(name);
                // matches requires the whole name to fit the pattern, not just a prefix.
                if ( matcher.matches() ) {
                    Trace.trace( TRACE_MASKF, "PIIODrawer.objectPathToId(): The name property matched the regular expression." );
                    machineType = matcher.group(1);
                    Trace.trace( TRACE_MASKF, "PIIODrawer.objectPathToId(): machineType = " + machineType );
                    model = matcher.group(2);
                    Trace.trace( TRACE_MASKF, "PIIODrawer.objectPathToId(): model = " + model );
                    serialNumber = matcher.group(3);
                    Trace.trace( TRACE_MASKF, "PIIODrawer.objectPathToId(): serialNumber = " + serialNumber );
                }
                else {
                    Trace.trace( TRACE_MASKF, "PIIODrawer.objectIdToPath(): The name property did not match the regular expression." );
                }
            }
        }
        }
        
        retval.setKeyProperty("Name", name);
        retval.setKeyProperty("MachineType", machineType);
        retval.setKeyProperty("Model", model);
        retval.setKeyProperty("SerialNumber", serialNumber);
        Trace.trace( TRACE_MASKT, "<- PIIODrawer.objectPathToId()" );
        return retval;      
    }
    
    /**
     * Loads a class by name, turning ClassNotFoundException into NoClassDefFoundError.
     */
    static Class classForName (String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
