package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.Trace;

import java.util.List;

/**
 * Group whose member list holds each object id at most once; the name constructor marks new
 * instances persistent.
 */
public class UserDefinedManagedObjectGroup extends ManagedObjectGroup {
    	
    private static final String TRACE_MASKT = "XFRMUMGT";
    
    private static final String TRACE_MASKF = "XFRMUMGF";
    
    private static final String TRACE_MASKD = "XFRMUMGD";
  
    
    static Class userDefinedManagedObjectGroupClass;
    
    /**
     * Constructs a new UserDefinedManagedObjectGroup.
     * 
     * @param name the name to use for this managed object
     * @param uiInfo the user interface information for this managed object
     */
    public UserDefinedManagedObjectGroup(String name, UIInfo uiInfo) {
        super(name, uiInfo);
        
       
       
       // Traces only when the runtime class is exactly this one, so subclass constructors are not
       // logged as this class. The Class object is looked up once and cached in the static field.
       if (getClass().equals(userDefinedManagedObjectGroupClass==null?(userDefinedManagedObjectGroupClass=classForName("com.ibm.hwmca.fw.managed.UserDefinedManagedObjectGroup")):userDefinedManagedObjectGroupClass)) {
			Trace.trace(TRACE_MASKT,new StringBuffer().append("<> UserDefinedManagedObjectGroup(name=").append(name).append(")").toString());
		}
		
        // Set after super returns. The persistent-data constructor does not set it here.
        persistent = true;
    }
    
    /**
     * Recreates an existing UserDefinedManagedObjectGroup from persistent
     * data.
     * 
     * @param data the persistent data used to populate this managed object
     * @param persistKey the persist key used to lookup this managed object
     */
    public UserDefinedManagedObjectGroup(PersistentData data, String persistKey) {
        super(data, persistKey);
       
       
       if (getClass().equals(userDefinedManagedObjectGroupClass==null?(userDefinedManagedObjectGroupClass=classForName("com.ibm.hwmca.fw.managed.UserDefinedManagedObjectGroup")):userDefinedManagedObjectGroupClass)) {
			Trace.trace(TRACE_MASKT,new StringBuffer().append("<> UserDefinedManagedObjectGroup(data=").append(data).append(", persistKey=").append(persistKey).append(")").toString());
		}
		
    }
    
    
    /**
     * Add the given object id to this group's list of objects if it is
     * not already there.
     *
     * @param child the objectId to add
     */
    public void addChild(ObjectId child) {
        // Duplicates are skipped using the list's contains, so equality comes from
        // ObjectId.equals.
        List children = getChildren();
        boolean found = children.contains(child);
        if (!found) {
            super.addChild(child);
        }
    }   
    
    public  boolean isUpgradeData() {
		return true;
	}
    
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
     * lookup can sit inside an expression.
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
