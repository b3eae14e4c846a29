package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Task group whose instances created by name are marked persistent.
 */
public class UserDefinedTaskGroup extends TaskGroup {

    
    private static final String TRACE_MASKT = "XFRMUTGT";
    
    private static final String TRACE_MASKF = "XFRMUTGF";
    
    private static final String TRACE_MASKD = "XFRMUTGD";
    
    static Class userDefinedTaskGroupClass;
   
    /**
     * Constructs a new UserDefinedTaskGroup.
     * 
     * @param name the name to use for this managed object
     * @param uiInfo the user interface information for this managed object
     */
    public UserDefinedTaskGroup(String name, UIInfo uiInfo) {
        super(name, uiInfo);
       
       
       // Traces only for this exact runtime class, not subclasses; the Class object is cached in
       // the static field after the first lookup.
       if (getClass().equals(userDefinedTaskGroupClass==null?(userDefinedTaskGroupClass=classForName("com.ibm.hwmca.fw.managed.UserDefinedTaskGroup")):userDefinedTaskGroupClass)) {
			Trace.trace(TRACE_MASKT,new StringBuffer().append("<> UserDefinedTaskGroup(name=").append(name).append(")").toString());
		}
		
        // Only the name constructor sets this; the persistent-data constructor leaves it to super.
        persistent = true;

    }
    
    /**
     * Recreates an existing UserDefinedTaskGroup from persistent
     * data.
     * 
     * @param data the persistent data used to populate this managed object
     * @param persistKey the persist key used to lookup this managed object
     */
    public UserDefinedTaskGroup(PersistentData data, String persistKey) {
        super(data, persistKey);
       
       
       if (getClass().equals(userDefinedTaskGroupClass==null?(userDefinedTaskGroupClass=classForName("com.ibm.hwmca.fw.managed.UserDefinedTaskGroup")):userDefinedTaskGroupClass)) {
			Trace.trace(TRACE_MASKT,new StringBuffer().append("<> UserDefinedTaskGroup(data=").append(data).append(", persistKey=").append(persistKey).append(")").toString());
		}
		
    }
    
    public  boolean isUpgradeData() {
		return true;
	}
    
    /**
     * Rethrows ClassNotFoundException as an unchecked NoClassDefFoundError so the lookup can be
     * used inline.
     */
    static Class classForName(String claz)
	{
		try {
			return Class.forName(claz);
		} catch (ClassNotFoundException e) {
			NoClassDefFoundError ncdfe = new NoClassDefFoundError(e.getMessage());
			throw ncdfe;
		}
	}

    
}
