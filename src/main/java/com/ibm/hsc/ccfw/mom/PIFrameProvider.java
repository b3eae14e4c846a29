/*
 * Serves frame managed objects to the framework by turning its requests into CIM queries against
 * the local host. A lazily created single instance, handed out by getPIFrameProvider, is
 * registered with the base provider for one class id, the one built from PIFrame. getProperties
 * answers each requested name from the object id's key properties, from fixed values, from a live
 * CIM instance or association query, or by passing it to the base provider. getInventoryObjectIds
 * and getInventory both enumerate IBMHSC_Frame instances in the root/ibmhscS1_0 namespace and turn
 * each returned path into an object id; the second wraps each id in a PIFrame.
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

public class PIFrameProvider extends PIObjectProvider implements PIFrameProperties {

    /**
     * The T mask tags entry and exit messages; the F mask tags failures and intermediate query
     * results.
     */
    private static final String     TRACE_MASKT       = "JMOMFPVT";
    private static final String     TRACE_MASKF       = "JMOMFPVF";
    private static final String     TRACE_MASKD       = "JMOMFPVD";

    /**
     * Holds the PIFrame class once it is loaded; the frameClassId initializer fills it only while
     * it is still null.
     */
    static Class                    pIFrameClass;

    /**
     * Built during static initialization; pIFrameClass is still null at that point, so PIFrame is
     * loaded here, and a missing class surfaces as NoClassDefFoundError from classForName.
     */
    private static ClassId          frameClassId      = new ClassId(
                                                              pIFrameClass == null ? pIFrameClass = classForName("com.ibm.hsc.ccfw.mom.PIFrame") : pIFrameClass);
    /**
     * The only class id given to the base constructor; the inventory methods compare requested ids
     * against this same instance.
     */
    private static ClassId[]        supportedClasses  = { frameClassId };

    private static PIFrameProvider  provider;

    /**
     * Provider class for PIFrame instances.
     */

    protected PIFrameProvider() {
        super(supportedClasses);
        Trace
                .trace(TRACE_MASKT, "<> PIFrameProvider.PIFrameProvider()");
    }

    /**
     * Creates the provider on the first call and returns that same object on every later call.
     */
    public static PIFrameProvider getPIFrameProvider() {
        if (provider == null) {
            provider = new PIFrameProvider();
        }
        Trace.trace(TRACE_MASKT, "<> PIFrameProvider.getPIFrameProvider()");
        return provider;
    }

    /**
     * Builds a new PIFrame from the id on each call; this method itself makes no CIM query.
     */
    public HwmcaObject get(ObjectId objectId) {
        PIFrame frame = new PIFrame(objectId);
        Trace
                .trace(TRACE_MASKT, "<> PIFrameProvider.get(returns " + frame
                        + ")");
        return frame;
    }

    /**
     * Builds a map from each requested name to its value, one name at a time. Names handled here
     * always get an entry, which can be null for SlaveFSPExists when the lookup fails. Other names
     * go to the base provider one by one and are left out of the map when it returns no entry.
     * Example: for {"Name", "Foo"} the map gets Name from the id's key property, and gets Foo only
     * if super.getProperties returns a Foo key.
     */
    public Map getProperties(ObjectId objectId, String[] properties) {
        Trace.trace(TRACE_MASKT,
                "-> PIFrameProvider.getProperties(id=" + objectId
                        + ", properties=" + properties + ")");
        Map map = new HashMap(properties.length);
        for (int i = 0; i < properties.length; i++) {
            String name = properties[i];
            Object value = null;
            Trace.trace(TRACE_MASKT,
                    "PIFrameProvider.getProperties(): Handling property = "
                            + name);
            if (name.equals("UIInfo")) {
                // The display label is the frame's Name, fetched through getProperty, paired with
                // the FrameCaption text from the CcfwMomBundle bundle.
                value = new UIInfo(new LocalizableText((String)this.getProperty(objectId, "Name")), new LocalizableText("com.ibm.hsc.common.bundles.CcfwMomBundle", "FrameCaption"));
            } else if (name.equals("Name")) {
                value = objectId.getKeyProperty("Name");
            } else if (name.equals("Status")) {
                // Reported as operating whatever the frame's real state; no query is made.
                value = Status.OPERATING;
            } else if (name.equals("SupportedStatus")
                    || name.equals("AcceptableStatus")) {
                value = PIFrame.SUPPORTED_STATUS;
            } else if (name.equals("MachineType") || name.equals("Model")
                    || name.equals("SerialNumber")) {
                // Read from the key properties stored in the object id, so the values reflect what
                // was set when the id was built, not a fresh query.
                value = objectId.getKeyProperty(name);
            } else if (name.equals("SlaveFSPExists")) {
                // Reads SlaveFSPExists from the CIM instance on localhost. If the instance, the
                // property or its value is missing, or a CIMException occurs, value stays null and
                // null is still put in the map.
                try {
                    final String host = "localhost";
                    CIMObjectPath path = PIFrame
                            .objectIdToPath(objectId);
                    boolean isLocal = false;
                    CIMInstance frame = PIHscUtil
                            .getCIMInstance(host, path, isLocal);
                    if (null != frame) {
                        CIMProperty prop = frame
                                .getProperty("SlaveFSPExists");
                        if (null != prop) {
                            CIMValue cv = prop.getValue();
                            if (cv != null) {
                                // The cast requires the CIM value to hold a Boolean.
                                value = (Boolean)cv.getValue();
                            }
                        }
                    } else {
                        Trace
                                .trace(
                                        TRACE_MASKF,
                                        "PIFrameProvider.getProperties(): frame == null");
                    }
                } catch (CIMException ce) {
                    Trace.trace( TRACE_MASKF, ce );
                }
            } else if (name.equals("Cecs")) {
                // Collects one PICec per computer system path reached over the IBMHSC_FrameCompSys
                // association. Any exception keeps the elements added so far, a null enumeration
                // leaves the set empty, and the set is returned either way.
                Set set = new HashSet();/* Set <PICec> */
                try {
                    CIMObjectPath frame = PIFrame
                            .objectIdToPath(objectId);
                    Enumeration associations = PIHscUtil
                            .getCIMAssociation("localhost", frame,
                                    "IBMHSC_FrameCompSys",
                                    "IBMHSC_ComputerSystem", null, null);
                    // Only traces the enumeration state; the loop below does its own null check.
                    if ( null == associations ) {
                        Trace.trace(TRACE_MASKF, "PIFrameProvider.getProperties(): enum == null");
                    }
                    else { // null != associations
                        Trace.trace(TRACE_MASKF, "PIFrameProvider.getProperties(): enum.hasMoreElements() = " + associations.hasMoreElements());
                    }
                    if (null != associations) {
                        while (associations.hasMoreElements()) {
                            final CIMObjectPath cec = (CIMObjectPath) associations.nextElement();
                            final PICec picec = new PICec(cec);
                            set.add(picec);
                        }
                    }
                } catch (Exception e) {
                    Trace.trace(TRACE_MASKF, e);
                }
                value = set;
            } else if (name.equals("IODrawers")) {
                // Same pattern as Cecs but over the IBMHSC_FrameIODrawer association, wrapping
                // each drawer path in a PIIODrawer, whose constructor splits the drawer name into
                // machine type, model and serial number.
                Set set = new HashSet();/* Set <PIIODrawer> */
                try {
                    CIMObjectPath frame = PIFrame
                            .objectIdToPath(objectId);
                    Enumeration associations = PIHscUtil
                            .getCIMAssociation("localhost", frame,
                                    "IBMHSC_FrameIODrawer", "IBMHSC_IODrawer",
                                    null, null);
                    if ( null == associations ) {
                        Trace.trace(TRACE_MASKF, "PIFrameProvider.getProperties(): enum == null");
                    }
                    else { // null != associations
                        Trace.trace(TRACE_MASKF, "PIFrameProvider.getProperties(): enum.hasMoreElements() = " + associations.hasMoreElements());
                    }
                    if (null != associations) {
                        while (associations.hasMoreElements()) {
                            final CIMObjectPath drawer = (CIMObjectPath) associations.nextElement();
                            final PIIODrawer piDrawer = new PIIODrawer(drawer);
                            set.add(piDrawer);
                        }
                    }                    
                } catch (Exception e) {
                    Trace.trace(TRACE_MASKF, e);
                }
                value = set;
            } else {
                // Passes a single name at a time so that a missing entry can be detected for that
                // name alone.
                Map tempMap = super.getProperties(objectId,
                        new String[] { name });
                // Skipping the put keeps names the base provider does not know out of the result,
                // rather than mapping them to null.
                if (!tempMap.containsKey(name))
                    continue;
                value = tempMap.get(name);
            }
            map.put(name, value);
        }
        Trace.trace(TRACE_MASKT,
                "<- PIFrameProvider.getProperties() ");
        return map;
    }

    /**
     * Returns the object ids of the IBMHSC_Frame instances found, but only when the frame class id
     * is among the requested ids. Other class ids add nothing, and an empty array gives an empty
     * set. A frame class id listed twice runs the enumeration twice into the same set. A
     * CIMException ends that enumeration and keeps the ids collected up to that point.
     */
    public Set getInventoryObjectIds(ClassId[] classIds) {
        Trace.trace(TRACE_MASKT,
                "-> PIFrameProvider.getInventoryObjectIds(" + classIds
                        + ")");
        Set set = new HashSet();/* Set <ObjectId> */
        for (int i = 0; i < classIds.length; i++) {
            ClassId classId = classIds[i];
            if (!classId.equals(frameClassId)) {
                // skip to next entry within classIds
            }
            else { // classId.equals(frameClassId)
                try {
                    // re-discover frames
                    final String host = "localhost";
                    final String namespace = "root/ibmhscS1_0";
                    final CIMObjectPath cop = new CIMObjectPath("IBMHSC_Frame", namespace);
                    final Enumeration enume = PIHscUtil.getCIMEnumInstances( host, cop, true );
                    if ( null == enume ) {
                        Trace.trace(TRACE_MASKF, "PIFrameProvider.getInventoryObjectIds(): enum == null");
                    }
                    else { // null != enumerator
                        Trace.trace(TRACE_MASKF, "PIFrameProvider.getInventoryObjectIds(): enum.hasMoreElements() = " + enume.hasMoreElements());
                    }

                    // The guard also covers a null enumeration, which yields no ids.
                    while (null != enume && enume.hasMoreElements()) {
                        final CIMObjectPath pFrame = (CIMObjectPath) enume.nextElement();
                        Trace.trace(TRACE_MASKF, "PIFrameProvider.getInventoryObjectIds(): Found pFrame = " + pFrame);
                        final ObjectId objectId = PIFrame.objectPathToId(pFrame);
                        Trace.trace(TRACE_MASKF, "PIFrameProvider.getInventoryObjectIds(): Adding = " + objectId);
                        set.add( objectId );
                    }
                } catch (CIMException ce) {
                    Trace.trace(TRACE_MASKF, ce);
                }
            }
        }
        Trace.trace(TRACE_MASKT, "<- PIFrameProvider.getInventoryObjectIds()");
        return set;
    }

    /**
     * Same discovery as getInventoryObjectIds, but each id is wrapped in a new PIFrame, so callers
     * get frame objects rather than ids.
     */
    public Set getInventory(ClassId[] classIds) {
        Trace.trace(TRACE_MASKT, "-> PIFrameProvider.getInventory(" + classIds + ")");
        Set set = new HashSet();/* Set <PIFrame> */
        for (int i = 0; i < classIds.length; i++) {
            ClassId classId = classIds[i];
            if (!classId.equals(frameClassId)) {
                // skip to next entry within classIds
            }
            else { // classId.equals(frameClassId)
                try {
                    // re-discover frames
                    final String host = "localhost";
                    final String namespace = "root/ibmhscS1_0";
                    final CIMObjectPath cop = new CIMObjectPath("IBMHSC_Frame", namespace);
                    final Enumeration enume = PIHscUtil.getCIMEnumInstances( host, cop, true );
                    if ( null == enume ) {
                        Trace.trace(TRACE_MASKF, "PIFrameProvider.getInventory(): enum == null");
                    }
                    else { // null != enumerator
                        Trace.trace(TRACE_MASKF, "PIFrameProvider.getInventory(): enum.hasMoreElements() = " + enume.hasMoreElements());
                    }

                    while (null != enume && enume.hasMoreElements()) {
                        final CIMObjectPath pFrame = (CIMObjectPath) enume.nextElement();
                        Trace.trace(TRACE_MASKF, "PIFrameProvider.getInventory(): Found pFrame = " + pFrame);
                        final ObjectId objectId = PIFrame.objectPathToId(pFrame);
                        Trace.trace(TRACE_MASKF, "PIFrameProvider.getInventory(): Adding = " + objectId);
                        set.add( new PIFrame(objectId) );
                    }
                } catch (CIMException ce) {
                    Trace.trace(TRACE_MASKF, ce);
                }
            }
        }
        Trace.trace(TRACE_MASKT, "<- PIFrameProvider.getInventory()");
        return set;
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
