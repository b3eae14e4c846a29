package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.Trace;

/**
 * A UserCapability represents a capability for a user.  A capability
 * represents an ability to perform a group of tasks.
 */
public class UserCapability extends HwmcaObject
{
    /** Property name for user capability name */
    public static final String NAME_PROPERTY = "Name";
    
    /** Trace mask for a trace point when a trace point is taken. */
    private static final String TRACE_MASKT = "XFRMUC T";

    /** Trace mask for a trace point when the trace point is only taken if triggered by FFST. */
    private static final String TRACE_MASKF = "XFRMUC F";
    
    /** Trace mask for a trace point when the trace data is logged regardless of FFST being triggered. When the decision about taking
     * a trace point or not is based on the contents of a message collected in another trace point, use TRACE_MASKF and not TRACE_MASKD.
     * Use TRACE_MASKD only if it is possible to always decide if the trace should be taken or not before taking the previous trace point.
     * E.g. to add method entry or exit trace.
     */
    private static final String TRACE_MASKD = "XFRMUC D";
    
    /** 
     * Creates a UserCapability.
     * 
     * @param name  Name of the user capability.
     * @param uiInfo    UIInfo to describe the user capability.
     */
    public UserCapability(String name, UIInfo uiInfo)
    {
        if (getClass().equals(userCapabilityClass == null ? userCapabilityClass = 
            classForName("com.ibm.hwmca.fw.managed.UserCapability") : userCapabilityClass))
        {
            Trace.trace(TRACE_MASKT, "<> UserCapability(name=" + name + ")");
        }
        
        ObjectId id = new ObjectId(this);
        if (name != null)
        {
            id.setKeyProperty(NAME_PROPERTY, name);
        }
        setObjectId(id);
        
        this.uiInfo = uiInfo;
        persistent = true;
    }

    /**
     * Create a UserCapability from persistent storage.
     * 
     * @see HwmcaObject#HwmcaObject(PersistentData, String)
     */
    public UserCapability(PersistentData data, String persistKey)
    {
        super(data, persistKey);
        
        if (getClass().equals(userCapabilityClass == null ? userCapabilityClass = 
            classForName("com.ibm.hwmca.fw.managed.UserCapability") : userCapabilityClass))
        {
            Trace.trace(TRACE_MASKT, "<> UserCapability(data=" + data + ", persistKey=" + persistKey 
                + ")");
        }
    }

    /**  
     * Returns the name of the user capability.
     */
    public String getName()
    {
        String result = (String)getObjectId().getKeyProperty(NAME_PROPERTY);
        if (result == null)
        {
            result = "";
        }
        return result;
    }

    static Class userCapabilityClass;

    static  Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
}
