package com.ibm.hsc.ccfw.mom;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Status;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.PropertiesTool;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * <b>Unique Classes:</b>
 * <ul>
 * <li> {@link com.ibm.hsc.ccfw.mom.PISwitchNetwork PISwitchNetwork} </li>
 * <li> {@link com.ibm.hsc.ccfw.mom.PISwitchNetworkProperties PISwitchNetworkProperties} </li>
 * <li> {@link com.ibm.hsc.ccfw.mom.PISwitchNetworkProvider PISwitchNetworkProvider} </li>
 * </ul>
 * <p/>
 * Description:  Switch Network
 *
 */
public class PISwitchNetwork extends PIProvidedObject implements PISwitchNetworkProperties {

    // Trace masks
    private static final String
            TRACE_MASKT = "JMOMSN T",
            TRACE_MASKF = "JMOMSN F",
            TRACE_MASKD = "JMOMSN D";
    /**
     * Maps each interface Class to its implementation; read once from the properties file and may
     * be null, which init checks.
     */
    static Map propertiesMap;
    private static final String UTILITY_CLASS_PROPERTIES = "ptower.utilclasses.properties";


    // Save the provider so we won't have to look it up for each object.
    private final static PIObjectProvider myProvider = PISwitchNetworkProvider.getPISwitchNetworkProvider();

    /**
     * OPERATING is the only status; the same set serves as both supported and acceptable status
     * and is also returned by the provider.
     */
    static Set SUPPORTED_STATUS = new HashSet();

    static {
        SUPPORTED_STATUS.add(Status.OPERATING);

        // read from the propertiesFile
        String fileName = null;
        try {
            // The directory from getFilePath is prefixed to the file name; on any failure the bare
            // file name is used instead.
            fileName = BaseFileControl.getFilePath(UTILITY_CLASS_PROPERTIES) + UTILITY_CLASS_PROPERTIES;
        } catch (Exception e) {
            Trace.trace(TRACE_MASKF, e);
            fileName = UTILITY_CLASS_PROPERTIES;
        }
        propertiesMap = PropertiesTool.readCustomProperties(fileName);
    }

    /**
     * Constructor for PISwitchNetwork given its object id
     */
    public PISwitchNetwork(ObjectId objId) {
        super(objId, myProvider);
        init();
        Trace.trace(TRACE_MASKT, "<> PISwitchNetwork.PISwitchNetwork(id=" + objId + ")");
    }

    /**
     * Constructor for PISwitchNetwork given the switch ID
     */
    public PISwitchNetwork(int id) {
        super(myProvider);
        ObjectId objId = new ObjectId(this);
        // getId casts this key back to Integer, so it must be stored as an Integer.
        objId.setKeyProperty(PISwitchNetworkProperties.ID_PROPERTY, new Integer(id));
        setObjectId(objId);
        init();
        Trace.trace(TRACE_MASKT, "<> PISwitchNetwork.PISwitchNetwork(id=" + id + ")");
    }

    /**
     * Constructor that does not set an object id
     */
    protected PISwitchNetwork() {
        super(myProvider);
        init();
        Trace.trace(TRACE_MASKT, "<> PISwitchNetwork.PISwitchNetwork()");
    }

    // This method does common initialization for the constructors
    private void init() {
        // getName reads the Id key, which the constructor without an object id leaves unset; such
        // a network is named "" here.
        String[] arguments = {getObjectId().getKeyProperty(ID_PROPERTY) == null ? "" : getName()};
        UIInfo uiInfo = new UIInfo(
                new LocalizableText("com.ibm.hsc.common.bundles.CcfwMomBundle", "NetworkName", arguments),
                new LocalizableText("com.ibm.hsc.common.bundles.CcfwMomBundle", "NetworkCaption"));
        setUIInfo(uiInfo);
        setSupportedStatus(SUPPORTED_STATUS);
        setAcceptableStatus(SUPPORTED_STATUS);
        setStatus(Status.OPERATING);

        // add the interface to the class
        if (propertiesMap != null) {
            Iterator iterator = propertiesMap.keySet().iterator();
            Class key;
            Object value;
            while (iterator.hasNext()) {
                key = (Class) iterator.next();
                value = propertiesMap.get(key);
                // Registers every configured interface for this runtime class; this repeats on
                // each construction.
                ManagedObject.addClassInterfaceImpl(getClass(), key, value);
            }
        }
    }

    /**
     * Returns the name of the switch network, which is its id.
     */
    public String getName() {
        Trace.trace(TRACE_MASKT, "<> PISwitchNetwork.getName()");
        return Integer.toString(getId());
    }

    public String getUserDefinedName() {
        Trace.trace(TRACE_MASKT, "<> PISwitchNetwork.getName()");
        // Switch networks have no user-defined name; always "".
        return "";
    }

    /**
     * Returns the id of the switch network.
     */
    public int getId() {
        Trace.trace(TRACE_MASKT, "<> PISwitchNetwork.getId()");
        Integer id = (Integer) getObjectId().getKeyProperty(ID_PROPERTY);
        return id.intValue();
    }

    /**
     * Return the frames which use this switch network.
     */
    public Set getFrames() {
        Trace.trace(TRACE_MASKT, "<> PISwitchNetwork.getFrames()");
        // Frames are computed by the provider on every call by running external commands, not
        // stored on the object.
        return (Set) myProvider.getProperty(getObjectId(), FRAMES_PROPERTY);
    }

}
