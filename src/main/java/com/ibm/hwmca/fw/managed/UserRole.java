/*
 * Models a user role as a named object holding a set of permitted object ids or class ids, a type,
 * displayable and editable flags, and an optional role it is based on. Changes to the permitted
 * set and to the based-on role call autoPersist. getPersistentData wraps the superclass's saved
 * state in a nested holder, which the second constructor unwraps. Static lookups scan the
 * inventory of UserRole objects by key name, UI name or UI title.
 */
package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class UserRole extends HwmcaObject implements UserRoleProperties {

	
	/**
	 * Saved form of a role: parentData carries the superclass's saved state, and basedOnRole is
	 * kept as a string so it can be rebuilt through the ObjectId String constructor.
	 */
	private static class Persistent implements PersistentData {

        int version = 0;
        
        PersistentData parentData;
        
        HashSet permittedObjects;
        
        String basedOnRole;
        
        int type;
        
        boolean isDisplayable;
        
        boolean isEditable;
    
        private static final long serialVersionUID = 4103056583246736043L;
    }
	
	ObjectId basedOnRole = null;
	
	/**
	 * Always a HashSet: the first constructor creates one, the restore constructor takes the
	 * stored HashSet, and setPermittedObjects refills the same object, which keeps the cast in
	 * getPersistentData valid.
	 */
	private Set permittedObjects;
	
	boolean isDisplayable;
    
    boolean isEditable;
	
	public static final int TYPE_MO = 0;
	public static final int TYPE_TASK = 1;
	public static final int TYPE_ROLE = 2;
	
	/**
	 * Single-element class filter for the inventory lookup in getRole; userRoleClass is still null
	 * when this initializer runs, so the class is resolved here.
	 */
	private static final ClassId USER_ROLE_CLASSID[] ={
		new ClassId(UserRole.userRoleClass==null?(UserRole.userRoleClass=classForName("com.ibm.hwmca.fw.managed.UserRole")):UserRole.userRoleClass)};
	
	private static final FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte) 85, "User");
	
	
	private static final String TRACE_MASKT = "XFRMUSRT";
	
	private static final String TRACE_MASKF = "XFRMUSRF";
	
	private static final String TRACE_MASKD = "XFRMUSRD";
	
    /**
     * Holds one of the TYPE_ constants; setType stores any int unchecked, and isManagedObjectRole
     * and isTaskRole test only 0 and 1.
     */
    private int _type;
   
    static Class userRoleClass;
    
    
	public UserRole(String roleName, UIInfo uiInfo) {
				
		ObjectId newId = new ObjectId(this);

        // The name is set only when one is given; with a null name, getName returns an empty
        // string.
        if (roleName != null) {
            newId.setKeyProperty(NAME_PROPERTY, roleName);
        }

        setObjectId(newId);

        this.uiInfo = uiInfo;
		
		permittedObjects = new HashSet();
        
        _type = TYPE_MO;
        
        basedOnRole = null;

	}
	
	public UserRole(PersistentData data, String persistKey) {
        super(((Persistent)data).parentData, persistKey);
        
       
       
       // Traces only for an exact UserRole, so subclass construction skips this line.
       if (getClass().equals(userRoleClass==null?(userRoleClass=classForName("com.ibm.hwmca.fw.managed.UserRole")):userRoleClass)) {
			Trace.trace(TRACE_MASKT,new StringBuffer().append("<> UserRole (data=").append(data).append(", persistKey=").append(persistKey).append(")").toString());
		}
		
        // The restored set is the same object held by the persistent data, not a copy.
        permittedObjects = ((Persistent)data).permittedObjects;
        if(((Persistent)data).basedOnRole!=null){            
            basedOnRole = new ObjectId(((Persistent)data).basedOnRole);
        }else basedOnRole = null;

        _type = ((Persistent)data).type;
        
        isDisplayable = ((Persistent)data).isDisplayable;
        
        isEditable = ((Persistent)data).isEditable;
    
    }
	
	public String getName() {
        String name = (String)getObjectId().getKeyProperty(NAME_PROPERTY);
        if (name == null) {
            name = "";
        }
        return name;
    }
	
	public Set getPermittedObjects() {
        synchronized (permittedObjects) {
            return permittedObjects;
        }
    }
	
	public void addPermittedObject(ClassId cid) {
		if (cid != null) {
	        synchronized (permittedObjects) {
	            permittedObjects.add(cid);
	        }
		}
        autoPersist();
    }
	
	public void addPermittedObjects(Collection objects) {
		if (objects != null) {
	        synchronized (permittedObjects) {
	            permittedObjects.addAll(objects);
	        }
		}
        autoPersist();
    }
	
	public void setPermittedObjects(Set objects) {
	        synchronized (permittedObjects) {
	            permittedObjects.clear();
	            permittedObjects.addAll(objects);
	        }
	        autoPersist();
    }
	
	public boolean isObjectPermitted(ObjectId moid) {
        boolean permitted = false;
        synchronized (permittedObjects) {
            // The exact object id is checked first, then its class id, so a role can grant one
            // object or every object of a class.
            permitted = permittedObjects.contains(moid);
            if (!permitted) {
                permitted = permittedObjects.contains(moid.getClassId());
            }
        }
        return permitted;
    }
	
	 public boolean isDisplayable() {
	        return isDisplayable;
	    }

	    public void setDisplayable(boolean newVal) {
	        isDisplayable = newVal;
	    }

	    public boolean isEditable() {
	        return isEditable;
	    }

	    public void setEditable(boolean newVal) {
	        isEditable = newVal;
	    }

	    public PersistentData getPersistentData() {
	        Persistent data = new Persistent();
	        data.parentData = super.getPersistentData();
	        // The saved data shares this set rather than copying it.
	        data.permittedObjects = (HashSet)permittedObjects;
	        if(basedOnRole != null){
	            data.basedOnRole = basedOnRole.toString();
	        }
	        data.type = _type;
	        data.isDisplayable = isDisplayable;
	        data.isEditable = isEditable;
	        return data;
	    }
	    
	    public void setType(int newType) {
	        _type = newType;
	    }
	    
	    public int getType() {
	        return _type;
	    }
	    
	    public boolean isManagedObjectRole() {
	        return getType() == TYPE_MO;
	    }
	    
	    public boolean isTaskRole() {
	        return getType() == TYPE_TASK;
	    }
	    public static UserRole getBaseRole(int mode) {
	    
    	String baseRoleName = "base.rolegroup.acsadmin";
	    // Modes 0 to 4 select a specific name; for example, mode 2 looks up the sysprog group,
	    // while mode 7 keeps the acsadmin default.
	    switch (mode) {
	        case 0:
	            baseRoleName = "base.rolegroup.pedebug";
	            break;
	        case 1:
	            baseRoleName = "base.rolegroup.service";
	            break;
	        case 2:
	            baseRoleName = "base.rolegroup.sysprog";
	            break;
	        case 3:
	            baseRoleName = "base.rolegroup.advanced";
	            break;
	        case 4:
	            baseRoleName = "base.rolegroup.operator";
	            break;
	        }
	
	        return getRole(baseRoleName);
	    }
	    
	    
	    
	    // Matches a role by its key name, its UI name or its UI title.
	    public static UserRole getRole(String roleName) {
    
    	Set roleIds = mom.getInventoryObjectIds(USER_ROLE_CLASSID);
   
    	Iterator itr = roleIds.iterator();
    
    	// The key name is compared first. Only when it differs is the role fetched and its UI
    	// name, then its UI title, compared. The first match in iteration order wins, and null is
    	// returned when nothing matches.
    	while (itr.hasNext()) {
        ObjectId moID = (ObjectId)itr.next();
        String name = (String)moID.getKeyProperty(NAME_PROPERTY);
        if (name != null && name.equals(roleName)) {
            return (UserRole)mom.get(moID);
        } else {
        	UserRole role = (UserRole)mom.get(moID);
            if (role.getUIInfo().getName().equals(roleName)) {
                return role;
            } else if (role.getUIInfo().getTitle().equals(roleName)) {
                return role;
            }
        }
    	}
    
    	return null;
	    }
	
	public ObjectId getBasedOnRole(){           
        return basedOnRole;
    }
    
    public void setBasedOnRole(ObjectId role){          
        basedOnRole = role;
        autoPersist();
    }
    
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
     * lookup can sit inside field initializers and conditional expressions.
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
