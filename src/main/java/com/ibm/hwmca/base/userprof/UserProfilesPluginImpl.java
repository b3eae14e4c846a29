package com.ibm.hwmca.base.userprof;

import com.ibm.hwmca.base.saverest.DataRepApp;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.log.E4EventLog;
import com.ibm.hwmca.fw.log.FrameworkEventText;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.CustomizedUserRole;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ManagedObjectGroup;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Task;
import com.ibm.hwmca.fw.managed.TaskGroup;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.managed.UserDefinedTaskGroup;
import com.ibm.hwmca.fw.managed.UserRole;
import com.ibm.hwmca.fw.tasklet.xport.TaskletController;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class UserProfilesPluginImpl implements UserProfilesPlugin {

	private final static String TRACE_MASKF = "USRIMPSF";
    private final static String TRACE_MASKT = "USRIMPST";
	private final static String TRACE_MASKD = "USRIMPSD";
	
	private int idCounter = 0;

	/**
	 * The static class caches fill on the first construction and are reused by later instances.
	 */
	private ClassId userClassId = new ClassId((userClass==null)? (userClass = loadClass("com.ibm.hwmca.fw.managed.User")):userClass);
	private ClassId userRoleClassId = new ClassId((userRoleClass==null)? (userRoleClass = loadClass("com.ibm.hwmca.fw.managed.UserRole")):userRoleClass);
	private ClassId managedObjectClassId = new ClassId((managedObjectClass==null)? (managedObjectClass = loadClass("com.ibm.hwmca.fw.managed.ManagedObject")):managedObjectClass);
	private ClassId managedObjectGroupClassId = new ClassId((managedObjectGroupClass==null)?(managedObjectGroupClass=loadClass("com.ibm.hwmca.fw.managed.ManagedObjectGroup")):managedObjectGroupClass);
	
	ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
	/**
	 * Package-visible and false unless changed elsewhere. It controls upper-casing of passwords
	 * and the comparison used for duplicate userids.
	 */
	boolean caseSensitivity = false;
    /**
     * Never reassigned in this class, so both multiple-role options always report true here.
     */
    private boolean multipleTaskRoles = true;
    private boolean multipleManagedResourceRoles = true;
    /**
     * Set up once when the class loads. customDataKey is read from a new UserProfSaveRestore only
     * to obtain its key.
     */
    private static DataRepApp dataRepApp = DataRepApp.getDataRepApp();
    private static String customDataKey = (new UserProfSaveRestore()).getCustomDataKey();

    /**
     * Never reassigned in this class, so remote access settings are always taken from the
     * attributes here.
     */
    private boolean remoteAccessApplies = true;

    /**
     * Gets the user and role information 
     * Build the user entries 
     * 
     * @return array of user and role information (UserAttributes)
     */
    public UserAttributes[] getUsers() {
        Trace.trace(TRACE_MASKT, "-> getUsers ");
        // Two passes over the inventory: the first counts displayable users to size the array, and
        // the second sorts them by title through the TreeMap.
        Set         inventory = getProfilesInventory(userClassId, 0);
        TreeMap     realUsers = new TreeMap();
        int         i = 0; 
		
        HwmcaObject    obj = null;
        
        // get the size of the dispalyable users for an array size
        for(Iterator iterator = inventory.iterator(); iterator.hasNext();) {
            obj = (User) iterator.next();
            if (((User)obj).isDisplayable()) i++;
        }
        
        // The array length is the number of displayable users, and buildUsers fills it from index
        // 0 in title order.
        UserAttributes[] users = new UserAttributes[i];
        
        i = 0;
        // add to a tree map to sort by name
        for(Iterator real = inventory.iterator(); real.hasNext();) {
            obj = (User) real.next();
            if (((User)obj).isDisplayable()) {
                realUsers.put(obj.getUIInfo().getTitle(), obj);
            }
        }

        users = buildUsers(realUsers, users, i);
        
        Trace.trace(TRACE_MASKT, "< getUsers "+users.length);
        return users;
    }
        

    /**
     * get the user attributes and role information based on a userid
     * (UserAttributes)
     * 
     * @param userid    user id to get the attribute and role information based on
     *        
     * @return the user attribute and role information (UserAttributes)
     */
    public UserAttributes getUser(String userid) {
        Trace.trace(TRACE_MASKT, "-> getUser(userid) "+userid);
        User curUser = User.getUser(userid);
        LocalizableText desc = new LocalizableText(curUser.getUIInfo().getCaption());

        UserAttributes curUserAtt = new UserAttributes(userid, curUser.getPassword(), desc);
        curUserAtt = buildRoles(curUserAtt, curUser);
        // The expiration is copied only when password rules are enforced. Otherwise the attribute
        // keeps its default.
        if (curUser.isPasswordRulesEnforced()) {
            curUserAtt.setPasswordRulesEnforced(curUser.isPasswordRulesEnforced());
            curUserAtt.setPasswordExpiration(curUser.getPasswordExpiration());
        } else {
            curUserAtt.setPasswordRulesEnforced(curUser.isPasswordRulesEnforced());
        }
        curUserAtt.setEditable(curUser.isEditable());

        // While remoteAccessApplies is false, remote access is always reported and stored as
        // false, whatever the user or attributes hold.
        if (remoteAccessApplies) {
            curUserAtt.setRemoteAccess(curUser.isRemoteAccessPermitted());
        } else {
            curUserAtt.setRemoteAccess(false);
        }
        
        Trace.trace(TRACE_MASKT, "<- getUser");
        return curUserAtt;
    }
        

    /**
     * Add the user and their roles
     * (UserAttributes that has the user role and attribute information to add)
     *        
     * @param userAttr - the user attribute and role information to add
     * 
     */
    public void addUser(UserAttributes userAttr) {
        Trace.trace(TRACE_MASKT, "-> addUser ");
        byte[]      bytePW = userAttr.getPassword();
        String      password = new String(bytePW);
		String 		userName = "";
		boolean     result = false;

		userName = userAttr.getUserid();
        
        User myUser;
        Date today = new Date();

        UIInfo uiInfo = new UIInfo(new LocalizableText(userAttr.getUserid()), userAttr.getDescription());
        
        // When caseSensitivity is off, the password is stored upper-cased, so "abc1" and "ABC1"
        // store the same value.
        if (caseSensitivity ) 
            myUser = new User(userName, password, uiInfo);
        else
            myUser = new User(userName, password.toUpperCase(), uiInfo);
            
        myUser.setCaseSensitive(false);  
        myUser.setEditable(true);
        myUser.setDisplayable(true);

        // only set passwordexpiration if > 0 (0 = no expiration (forever))
        if (userAttr.getPasswordExpiration() > 0) {
            myUser.setPasswordExpiration(userAttr.getPasswordExpiration());
            myUser.setPasswordRulesEnforced(true);
            myUser.setExpirationStartDate(today.getTime());
        }

        // remote access is only taken from the attributes when it applies
        if (remoteAccessApplies) {
             myUser.setRemoteAccess(userAttr.isRemoteAccessPermitted());
        } else {
             myUser.setRemoteAccess(false);
        }
        
        // The user must be in mom before roles are attached. Index 0 of the role lists holds
        // managed resource roles and index 1 holds task roles, the same split that buildRoles
        // makes.
        mom.add(myUser);

        List        moRoles = userAttr.getRoles(0);
        List        taskRoles = userAttr.getRoles(1);

        for (int i=0; i<moRoles.size(); i++) {
            ObjectId anId = (ObjectId)moRoles.get(i);
            myUser.addUserRole((UserRole) getProfilesObj(anId));
         }
         
        for (int l=0;l<taskRoles.size(); l++) {
            ObjectId tId = (ObjectId)taskRoles.get(l);
            myUser.addUserRole((UserRole) getProfilesObj(tId));
        }
        
        logUserEvent(0, myUser.getUIInfo().getName().toString());
        
        Trace.trace(TRACE_MASKT, "<- addUser ");
    }

    /**
     * Modify the users and their role(s)
     * (UserAttributes that has the user role and attribute information to modify)
     *        
     * @param userAttr - the user attribute and role information to modify
     * 
     */
    public void modifyUser(UserAttributes userAttr) {
        Date today = new Date();
        Trace.trace(TRACE_MASKT,"-> modifyUser ");
        String password=null;
        byte[]      bytePW = userAttr.getPassword();
        // A null password means the current password is kept.
        if (bytePW != null) password = new String(bytePW);

        User        myUser = User.getUser(userAttr.getUserid());
        UIInfo      uiInfo  = new UIInfo(new LocalizableText(userAttr.getUserid()), userAttr.getDescription());
        
        myUser.setUIInfo(uiInfo);

        if (remoteAccessApplies) {
            myUser.setRemoteAccess(userAttr.isRemoteAccessPermitted());
        } else {
            myUser.setRemoteAccess(false);
        }

        // An expiration above 0 enforces the rules and restarts the expiration period at the
        // current time. Anything else turns enforcement off and clears the expiration.
        if (userAttr.getPasswordExpiration() > 0 ) {
            myUser.setPasswordExpiration(userAttr.getPasswordExpiration());
            myUser.setPasswordRulesEnforced(true);
            myUser.setExpirationStartDate(today.getTime());
        } else {
            myUser.setPasswordRulesEnforced(false);
            myUser.setPasswordExpiration(0);
        }

        if (password != null) {
            myUser.setPassword(new String(userAttr.getPassword()));
            // This check runs only after the new password, description, remote access and
            // expiration have already been set on the user. When it throws, those changes stay in
            // place, but the role rebuild and the change event below are skipped.
            if (myUser.hasAuth("base.rolegroup.service")) {
                UserProfilesException exc = new UserProfilesException( new BaseMessageText("ADM0028"));
                exc.setMsgType(MsgType.INFORMATION_MESSAGE);
                throw exc;
            }
        }

        //  remove the old roles
        myUser.removeAllUserRoles();
        
        // build our new ones
        List        moRoles = userAttr.getRoles(0);
        List        taskRoles = userAttr.getRoles(1);

        for (int i=0; i<moRoles.size(); i++) {
            ObjectId anId = (ObjectId)moRoles.get(i);
            myUser.addUserRole((UserRole) getProfilesObj(anId));
         }
         
        for (int l=0;l<taskRoles.size(); l++) {
            ObjectId tId = (ObjectId)taskRoles.get(l);
            myUser.addUserRole((UserRole) getProfilesObj(tId));
        }

        logUserEvent(1, myUser.getUIInfo().getName().toString());
        Trace.trace(TRACE_MASKT, "<- modifyUser ");
    }

    /**
     * Remove the user based on a userid
     * (userid - remove a user based on a userid)
     *        
     * @param userid - user id that has to be removed
     * 
     */
    public void removeUser(String userid) {
        Trace.trace(TRACE_MASKT, "-> removeUser(userid) "+userid);
        User        myUser = User.getUser(userid);
        HwmcaObject target = getProfilesObj(myUser.getObjectId());
        if (target != null) {
            // The object is unpersisted before it is removed from mom. The delete event is logged
            // even when no object was found.
            target.unpersist();
            mom.remove(target.getObjectId());
        } else {
            Trace.trace(TRACE_MASKT, "removeUser target is null - bad news ");
        }
        
        logUserEvent(2, myUser.getUIInfo().getName().toString());
        Trace.trace(TRACE_MASKT, "<- removeUser(userid) ");
    }

    /**
     * Gets all the roles of a certain type
     * (type - defines what type of roles your are looking for 
     *  i.e., managed resource object roles or task roles)
     *        
     * @param type  type of roles to retrieve
     * 
     * @return roles   any roles in the repository
     */
    public List getRoles(int type) {
        List        curRoles = new ArrayList();
        TreeMap     realObjects = new TreeMap();
        
		Trace.trace(TRACE_MASKT, "-> getRoles(type) "+type);
        Set         inventory = getProfilesInventory(userRoleClassId, 0);

        Iterator    iterator = inventory.iterator();
        HwmcaObject    obj = null;

        while ( iterator.hasNext() ) {
            obj = (HwmcaObject)iterator.next();
            if (((UserRole)obj).isDisplayable()) {
               // Roles are keyed by title, so the result is sorted by title with one entry for
               // each title. Path 0 builds the top-level trees only.
               if  (type == (((UserRole)obj).getType()))  {
                   realObjects.put(obj.getUIInfo().getTitle(), obj);
               }
            }
        }
        
        curRoles = buildObjects(realObjects, type, curRoles, 0);

        Trace.trace(TRACE_MASKT, "<- getRoles(type) ");
        
        return curRoles;
    }
        

    /**
     * Adds a new custom user role 
     * (role - the new custom role to be added)
     *        
     * @param role     the custom role to be added
     * @return newRoleId - the new role ID of the custom role
     * 
     */
    public Object addRole (RoleTree role) {
        Trace.trace(TRACE_MASKT, "-> addRole(role) ");
        Set                 newObjects = new HashSet();
		LocalizableText 	name = role.getName();
		UIInfo              uiInfo = null;

        uiInfo  = new UIInfo(name, name);
        // Any failure while creating the role, including a null based-on role, is reported as a
        // single UserProfilesException. The role is added to mom before its permitted objects are
        // built, and the tasklet cache is flushed only after they are set.
        try {
            CustomizedUserRole customRole  = new CustomizedUserRole(name.toString(), uiInfo);
            customRole.setType(role.getType());
            customRole.setDisplayable(true);
            customRole.setEditable(true);
            RoleTree basedRole = role.getBasedOnRole();
            customRole.setBasedOnRole((ObjectId)basedRole.getKey());
            Trace.trace(TRACE_MASKT,"basedonRole is "+customRole.getBasedOnRole());
            mom.add(customRole);
            newObjects = buildObjectList(customRole, role);
            customRole.setPermittedObjects(newObjects);
            logRoleEvent(0, name.toString());
            Trace.trace(TRACE_MASKT, "<- addRole roleSize is "+customRole.getPermittedObjects());
            TaskletController.flushCache();
            return customRole.getObjectId();
        } catch (Exception e) {
            throw new UserProfilesException(new BaseMessageText("ADM0026"));
        }
    }

    /**
     * Remove a custom user role 
     * (role - the role to be removed)
     *        
     * @param role     the role to be removed
     */
    public void removeRole (RoleTree role) {
        Trace.trace(TRACE_MASKT, "-> removeRole(role) ");
        Set                 newObjects = new HashSet();
        
        HwmcaObject target = getProfilesObj((ObjectId)role.getKey());
        if (target != null) {
            // Only custom roles can own UserDefinedTaskGroups, which buildObjectList created for
            // them. Those groups are removed from mom before the role itself.
            if (target instanceof CustomizedUserRole) {
                for (Iterator j = ((CustomizedUserRole)(target)).getPermittedObjects().iterator(); j.hasNext(); ) {
                    ClassId elem = (ClassId) j.next();
                    // Permitted objects are held as ClassIds, and only ObjectId entries name a
                    // single object that can be looked up.
                    if (elem instanceof ObjectId) {
                        HwmcaObject myObj = getProfilesObj((ObjectId)elem);
                        if (myObj != null && myObj instanceof UserDefinedTaskGroup ) {
                            myObj.unpersist();
                            mom.remove(myObj.getObjectId());
                        }
                    }
                }    
            }
            target.unpersist();
            mom.remove(target.getObjectId());
        } else {
            Trace.trace(TRACE_MASKT, "removeUser target is null - bad news ");
        }

        logRoleEvent(2, role.getName().toString());
        Trace.trace(TRACE_MASKT, "<- removeRole(role) ");
    }

   /**
     * Modifies a custom user role 
     * (role - the role to be modified)
     *        
     * @param role     the role to be modified
     */
    public void modifyRole (RoleTree role) {
        Trace.trace(TRACE_MASKT, "-> modifyRoles(role) ");
        Set                 newObjects = new HashSet();
        
        
        HwmcaObject target = getProfilesObj((ObjectId)role.getKey());
        
        // Only custom roles have their permitted objects rebuilt. The change event is logged for
        // any target.
        if (target != null && target instanceof CustomizedUserRole) {
            Set oldObjects = new HashSet(((CustomizedUserRole)target).getPermittedObjects());
            newObjects = buildObjectList((CustomizedUserRole)target, role);
            ((CustomizedUserRole)target).setPermittedObjects(newObjects);
            for (Iterator j = oldObjects.iterator(); j.hasNext(); ) {
                ClassId elem = (ClassId) j.next();
                if (elem instanceof ObjectId && !newObjects.contains(elem)) {
                    HwmcaObject myObj = getProfilesObj((ObjectId)elem);
                    if (myObj != null && myObj instanceof UserDefinedTaskGroup) {
                        myObj.unpersist();
                        mom.remove(myObj.getObjectId());
                    }
                }
            }
        }

        logRoleEvent(1, role.getName().toString());
        Trace.trace(TRACE_MASKT, "<- modifyRole(role) ");
    }

    /*
    * Method to retrieve inventory from mom 
    * @param classId.  is the classpath to use..
    * @param path      0 for the objects, otherwise their object ids
    * @return set of all objects in inventory of given type
    */
    public Set getProfilesInventory(ClassId classId, int path) {
         Trace.trace(TRACE_MASKT, " <> getProfileInventory()"+classId);
         // Path 0 returns the objects themselves, and any other value returns only their
         // ObjectIds.
         if (path == 0) 
            return mom.getInventory(classId);
        else 
            return mom.getInventoryObjectIds(classId);
    }

    /*
    * Method to retrieve a certain object from mom 
    * @param objectId.  is the object path to use..
    * @return hwmcaobject
    */
    public HwmcaObject getProfilesObj(ObjectId objectId) {
        Trace.trace(TRACE_MASKT, " <> getProfileObj.getProfileObj()"+objectId);
        return mom.get(objectId);
    }

    /*
    * Method to find a certain roletree in a list of roletrees 
    * @param treeId.  is the rotletree  to use..
    * @return RoleTree
    */
    public RoleTree findRoleTree(List curRoles, ObjectId treeId) {
        RoleTree curTree = null;
       
        
        Trace.trace(TRACE_MASKT,"-> findRoleTree curRoles.size()"+curRoles.size());
        Trace.trace(TRACE_MASKT,"treeId "+treeId);
        for (int i=0;i<curRoles.size(); i++) {
            curTree = (RoleTree)curRoles.get(i);
            // Keys are compared with equals against the ObjectId given.
            if (curTree.getKey().equals(treeId)) {
                i=curRoles.size();              // break out of loop
                return curTree;
            } 
        }
        Trace.trace(TRACE_MASKT, "<- findRoleTree ");
        return null;
    }    

    
    /*
    * Method to build roles from a user object and enter into a userattributes object 
    *
    * @param curUserAttr.  is the UserAttributes object to add roles to
    * @param curUser   is the user object to base the profile on
    * @return UserAttributes object
    */
    public UserAttributes buildRoles(UserAttributes curUserAttr, User curUser) {
        
        Trace.trace(TRACE_MASKT, "--> buildRoles ");
        
        Set userRoles = curUser.getUserRoles();
        List moRoles = new ArrayList();
        List taskRoles = new ArrayList();

    	UserRole curRole = null;
    	LocalizableText desc = null; 
    	RoleTree myTree = null;
        
        
        for (Iterator iterator = userRoles.iterator(); iterator.hasNext();) {
            curRole = (UserRole) iterator.next();        
            // Roles the user holds but that are not displayable are left out of both lists.
            desc = new LocalizableText(curRole.getUIInfo().getTitle());
 			myTree = new RoleTree(curRole.getObjectId(), desc, (RoleTree) null);
            if (curRole.isManagedObjectRole()) {
                if (curRole.isDisplayable()) {
                    moRoles.add(myTree);
                }
            } else {
                if (curRole.isDisplayable()) {
                    taskRoles.add(myTree);
                }
            }
        }
        
        // Index 0 holds managed resource roles and index 1 holds task roles.
        curUserAttr.setRoles(0, moRoles);
        curUserAttr.setRoles(1, taskRoles);
        
        Trace.trace(TRACE_MASKT, "<-- buildRoles ");
        
        return curUserAttr;        
    } 
    
    
    /*
    * Method to retrieve roles from mom based on type, and also to build their full structure 
    * @param type     is the type of roles to retrieve
    * @return the role list of roletrees
    */
    public List getFullRoles(int type) {
        List        curRoles = new ArrayList();
        List        myObjectList = new ArrayList();
        TreeMap     realObjects = new TreeMap();
        
		Trace.trace(TRACE_MASKT, "-> getFullRoles(type) "+type);
        Set inventory = getProfilesInventory(userRoleClassId, 0);
        Iterator    iterator = inventory.iterator();
        HwmcaObject    obj = null;

        while ( iterator.hasNext() ) {
            obj = (HwmcaObject)iterator.next();
            if (((UserRole)obj).isDisplayable()) {
               if  (type == (((UserRole)obj).getType())) {
                    realObjects.put(obj.getUIInfo().getTitle(), obj);
                }
            }
        }
        
        // Path 1 also builds each role's full child tree: groups and objects for type 0, task
        // groups for other types.
        curRoles = buildObjects(realObjects, type, curRoles, 1);
        
        Trace.trace(TRACE_MASKT, "<- getFullRoles(type) ");
        return curRoles;
    }
 
 
    /*
    * Method to help build managed object groups 
    *
    * @param RoleTree.  is the initial RoleTree object
    * @param role   is the role that I have to verify permission against
    * @return  the tree of MO groups
    */
    public RoleTree buildManagedObjectGroups(RoleTree myTree, UserRole role) {
        boolean             titleAdded = false; 
        TreeMap             curGroups = new TreeMap();
        ManagedObjectGroup  groupObject = null;
        
        // Path 1 returns ObjectIds, and each one is checked against the role before it is looked
        // up.
        Set managedGroups = getProfilesInventory(managedObjectGroupClassId, 1);
        String              value = createKey(new ObjectId(managedObjectGroupClassId.toString()));
        
     	RoleItem            myItem = new RoleItem(value, 
                                            new LocalizableText(managedObjectGroupClassId.getClassName()));
        // The heading item is flagged as not being a permission item. Its children are sorted by
        // title and each gets its own key.
        myItem.setPermissionItem(false);
                                            
        for ( Iterator iterator = managedGroups.iterator();iterator.hasNext(); ) {
            ObjectId elem = (ObjectId) iterator.next();
            if (role.isObjectPermitted(elem)) {
                // The class title item is added only once at least one group is permitted, so
                // roles with no permitted groups get no empty heading.
                if (!titleAdded) {
                    myTree.add(myItem);     // add a title for the class only if theres children
                    titleAdded = true;
                }
                groupObject = (ManagedObjectGroup) getProfilesObj(elem);
                if (groupObject != null) 
                    curGroups.put( groupObject.getUIInfo().getTitle(), groupObject);
            }
        }
        buildObjectGroups(curGroups, myItem);
        return myTree;
    }
        

    /*
    * Method to help build managed objects 
    *
    * @param RoleTree.  is the initial RoleTree object
    * @param role   is the role that I have to verify permission against
    * @return  the roletree of managed objects
    */
    public RoleTree buildManagedObjects(RoleTree myTree, UserRole role) {
        boolean             titleAdded = false; 
        TreeMap             curObjects = new TreeMap();
        ManagedObject       managedObject = null;
        
        Set managedObjects = getProfilesInventory(managedObjectClassId, 1);
        
     	String              value = createKey(new ObjectId(managedObjectClassId.toString()));
        RoleItem            myItem = new RoleItem(value, 
                                            new LocalizableText(managedObjectClassId.getClassName()));
        myItem.setPermissionItem(false);
                                            
        for ( Iterator iterator = managedObjects.iterator();iterator.hasNext(); ) {
            ObjectId elem = (ObjectId) iterator.next();
            if (role.isObjectPermitted(elem)) {
                if (!titleAdded) {
                    myTree.add(myItem);     // add a title for the class only if theres children
                    titleAdded = true;
                }
                managedObject = (ManagedObject) getProfilesObj(elem);
                if (managedObject != null) 
                    curObjects.put( managedObject.getUIInfo().getTitle(),managedObject);
            }
        }
        buildChildObjects(curObjects, myItem);
        return myTree;
    }
        

    /*
    * Method to help build objects for task tree 
    * @param myTree.  is the tree to add elements to
    * @param role    is the role whose permitted task groups are added
    * @return the roletree that was passed in with its implicit children taken care of
    */
    public RoleTree buildTaskObjects(RoleTree myTree, UserRole role) {
        List        taskGroups = new ArrayList();
        List        tasks = new ArrayList();
        
        Trace.trace(TRACE_MASKT, "-> buildTaskObjects roleName "+role.getName());
        Set permittedObjects = role.getPermittedObjects();
        Trace.trace(TRACE_MASKT, "permittedObject size in buildTaskObjects is "+permittedObjects.size());
        
        for (Iterator j = role.getPermittedObjects().iterator(); j.hasNext();) {    
            ClassId elem = (ClassId) j.next();
            if (elem instanceof ObjectId) {
                HwmcaObject myObj = getProfilesObj((ObjectId)elem);
                
                // process only if its own taskgroup and it is the root
                if (myObj != null && myObj instanceof  TaskGroup && 
                                                ((TaskGroup)myObj).isRoot()) {
                    LocalizableText name = myObj.getUIInfo().getUnlocalizedName();
                    String value = createKey((ObjectId)elem);
                    RoleItem myItem = new RoleItem(value, name);
                    myItem.setPermissionItem(true);
                    myTree.add(myItem);
                    getTaskChildren((TaskGroup)myObj, myItem, role);
                }
            }
        }

        Trace.trace(TRACE_MASKT, "<- buildTaskObjects myTree size is "+myTree.getChildCount());
        return myTree;
    }


    /*
    * Method to help build the task objects
    */
    public void getTaskChildren(TaskGroup parentTaskGroup, RoleItem roleTree, UserRole curRole) {    
        String      value = null;
        RoleItem     uiObject = null;
 
        Trace.trace(TRACE_MASKT, "-> getTaskChildren ");
        List childList = parentTaskGroup.getChildren();        
        
        // Children are shown sorted by title. Unpermitted children are skipped together with their
        // whole subtrees, and any child that is not a TaskGroup is treated as a Task.
        childList = orderInventory(childList);              // order in UI order

        for ( Iterator iterator2 = childList.iterator();iterator2.hasNext(); ) {
            ObjectId nextId = (ObjectId) iterator2.next();
            if (curRole.isObjectPermitted(nextId)) {
                HwmcaObject nextObject = getProfilesObj(nextId);
                if (nextObject != null) {
                    if (nextObject instanceof  TaskGroup) {
                        TaskGroup group = (TaskGroup)nextObject;
                        String name = group.getUIInfo().getTitle();
                        value = createKey(nextId);
                        uiObject = new RoleItem(value, new LocalizableText(name));
                    } else {
                        Task task = (Task)nextObject;
                        String name = task.getUIInfo().getTitle();
                        value = createKey(nextId);
                        uiObject = new RoleItem(value, new LocalizableText(name));
                    }
                    roleTree.add(uiObject);
                    // Recurses once for each nested TaskGroup level.
                    if (nextObject instanceof  TaskGroup) {
                        getTaskChildren((TaskGroup)nextObject, uiObject, curRole);
                    }    
                }
            }   
        }
        Trace.trace(TRACE_MASKT, "<- getTaskChildren ");
    }
        
    /*
    * Method to help create a unique key for an object in the tree
    */
    public String createKey(ObjectId elem) {
        String value = String.valueOf(idCounter);
        value = value.concat("-");
        value = value.concat(elem.toString());
        idCounter++;
        return value;        
    }

    /**
     * Path 0 logs an add, path 1 logs a change, and any other value logs a delete. Each event is
     * written to both the system log and the E4 log.
     */
    private void logUserEvent(int path, String userName) {
        FrameworkEventText fet;
        SystemEventLog logEvent;
        E4EventLog e4EventLog;
        String[] subst = new String[2];
        subst[0] = userName;
        if (path == 0) {
             fet = new FrameworkEventText((short) 0x0073, subst);
             logEvent = new SystemEventLog(fet, "PROFADD");
	         logEvent.log();
             e4EventLog = new E4EventLog(fet, "PROFADD");
             e4EventLog.log();
        } else if (path == 1) {
             fet = new FrameworkEventText((short) 0x0074, subst);
             logEvent = new SystemEventLog(fet, "PROFCHG");
	         logEvent.log();
             e4EventLog = new E4EventLog(fet, "PROFCHG");
             e4EventLog.log();
        } else {
             fet = new FrameworkEventText((short) 0x0076, subst);
             logEvent = new SystemEventLog(fet, "PROFDEL");
	         logEvent.log();
             e4EventLog = new E4EventLog(fet, "PROFDEL");
             e4EventLog.log();
        }
        // When data replication is enabled, the profile data level is raised after every logged
        // change.
        if (dataRepApp.isDataRepEnabled()) dataRepApp.updateCustomDataLevel(customDataKey);
    }

    private void logRoleEvent(int path, String roleName) {
        FrameworkEventText fet;
        SystemEventLog logEvent;
        E4EventLog e4EventLog;
        String[] subst = new String[2];
        subst[0] = roleName;
        if (path == 0) {
             fet = new FrameworkEventText((short) 0x03B5, subst); 
             logEvent = new SystemEventLog(fet, "ROLEADD");
	         logEvent.log();
             e4EventLog= new E4EventLog(fet, "ROLEADD");
             e4EventLog.log();
        } else if (path == 1) {
             fet = new FrameworkEventText((short) 0x03B6, subst);
             logEvent = new SystemEventLog(fet, "ROLECHG");
	         logEvent.log();
             e4EventLog= new E4EventLog(fet, "ROLECHG");
             e4EventLog.log();
        } else {
             fet = new FrameworkEventText((short) 0x03B7, subst);
             logEvent = new SystemEventLog(fet, "ROLEDEL");
	         logEvent.log();
             e4EventLog= new E4EventLog(fet, "ROLEDEL");
             e4EventLog.log();
        }
        // The same replication update as for user events.
        if (dataRepApp.isDataRepEnabled()) dataRepApp.updateCustomDataLevel(customDataKey);
    }

   /** Returns if multiple task roles are allowed for any user.
    *
    * @return true if multiple task roles allowed
    *         false if not otherwise
    * 
    */
    public boolean allowMultipleTaskRoles() {
        return multipleTaskRoles;
    }    

    /** Returns if multiple managed resource roles are allowed for any user.
    * 
    * @return true if multiple managed resource roles allowed
    * otherwise false
    */
    public boolean allowMultipleManagedResourceRoles() {
        return multipleManagedResourceRoles;
    }

    /** Returns the default case sensitivity for any user.
    *
    * @return true if the username is case sensitive 
    * otherwise false
    */
    public boolean getDefaultCaseSensitivity() {
        return caseSensitivity;
    }
    
    /** Returns the default remote access boolean (I.E.,  does
     * remote access mean anything)
     * @return - if remote access is applicable to any customer/user 
     * otherwise false
     */
    public boolean getDefaultRemoteAccess() {
        return remoteAccessApplies;
    }

     /**
     * Validate an input userid to see if its allowed based on any constraints.
     *
     * @param name a string representing the user id of a user.
     * @return none - no exception if valid, else exception
     */
    public void validateUserid(String name) {
        Trace.trace(TRACE_MASKT, "-> validateUserid "+name);
        int     result = 0;
        result = isUseridValid(name);
        
        // A userid that passes the format rules is also rejected if it matches one of the two
        // listed spellings or any existing user. The match is exact or case-insensitive, depending
        // on caseSensitivity.
        if (result == 0) {
            if (name.equals ("pedebug") || name.equals ("PEDEBUG"))
                throw new UserProfilesException(new BaseMessageText("ADM0005"));
        
            Set         inventory = getProfilesInventory(userClassId, 0);
            Iterator    iterator = inventory.iterator();
            User        obj = null;

            while (iterator.hasNext() ) {
                obj = (User)iterator.next();
                
                if (caseSensitivity) {
                    if (obj.getUserName().equals(name) ) {
                        throw new UserProfilesException(new BaseMessageText("ADM0005"));
                    }
                } else {
                    if (obj.getUserName().equalsIgnoreCase(name) ) {
                        throw new UserProfilesException(new BaseMessageText("ADM0005"));
                    }
                }
            }
        } else if (result == 1) {                // invalid length
            throw new UserProfilesException(new BaseMessageText("HACA000M"));
        } else if (result == 2) {                // invalid uid 
            throw new UserProfilesException(new BaseMessageText("HACA000N"));
        }
    }


    /** Validate an input password to see if its allowed based on any constraints
    * and depending on if the password rules are being enforced.
    *
    * @param password  the user specified password (as a String)
    * @param m_bEnforcePassword	if password rules are being enforced or not.
    * @return none - no exception if valid, else exception
    */
    public void validatePassword(String password, boolean m_bEnforcePassword) {
        Trace.trace(TRACE_MASKT, "-> validatePassword "+m_bEnforcePassword);
        int		results = 0;
        
		String s[] = new String[1];

        if (m_bEnforcePassword) {
			// Upper-casing can change the outcome of the repeat check. For example, "xaAa1y"
			// passes as typed, but as "XAAA1Y" it gives result 4.
			if (caseSensitivity)
	            results = isPasswordValid(password);
			else
				results = isPasswordValid(password.toUpperCase());
		    if (results > 0) {
				// Results 2 and 5 share the same message key.
				if (results  == 1) {  // invalid length
                    throw new UserProfilesException(new BaseMessageText("HACA0003"));
				} else if (results == 2) {                // password begins/ends with number
                    throw new UserProfilesException(new BaseMessageText("HACA0007"));
				} else if (results == 3) {
                    throw new UserProfilesException(new BaseMessageText("HACA000N"));
				} else if (results == 4) {
                    throw new UserProfilesException(new BaseMessageText("HACA0006"));
				} else if (results == 5) {		 // no numeric character
                    throw new UserProfilesException(new BaseMessageText("HACA0007"));
        		}
            } 
        } else {
			// Lenient rules apply when enforcement is off. A null password fails here when
			// caseSensitivity is off, because it is upper-cased before the check.
			if (caseSensitivity)
				results = isNonStrictPasswordValid(password);
			else 
	            results = isNonStrictPasswordValid(password.toUpperCase());
			if (results > 0) {
				if (results == 1) {
                    throw new UserProfilesException(new BaseMessageText("HACA000P"));
				} else if (results == 2) {
                    throw new UserProfilesException(new BaseMessageText("HACA000O"));
				}
            } 
        }
        Trace.trace(TRACE_MASKT, "<- validatePassword ");
    }

    /**
    * Password check hook; this implementation only traces the call
    * @param userId the user id
    * @param password the password of the user
    * @return none
    */
    public void checkPassword(String userId, String password) {
        Trace.trace(TRACE_MASKT, "checkPassword "+userId);
    }


	/**
	 * Lenient rules: length 4 to 8 and ASCII letters and digits only. Returns 0, 1 for a bad
	 * length, or 2 for a bad character. For example, "abc" gives 1 and "ab#12" gives 2. Null or
	 * empty input returns 0.
	 */
	public static int isNonStrictPasswordValid(String newPassword) {
		Trace.trace(TRACE_MASKT, "-> PasswordValidation.isNonStrictPasswordValid()");
		int     result = 0;
		boolean isValid = true;
		boolean oneNumeric = false;

		if (newPassword != null && newPassword.length() > 0) {
			
			// check the password length
			if (newPassword.length() < 4  || newPassword.length() > 8 ) {
				// password length is not valid
				result = 1;
			} else {
				// validate each character
				for (int i=0; i < newPassword.length() && isValid; i++) {
					if (!((newPassword.charAt(i) >= 'A' && newPassword.charAt(i) <= 'Z') ||
						  (newPassword.charAt(i) >= 'a' && newPassword.charAt(i) <= 'z') ||
						  (newPassword.charAt(i) >= '0' && newPassword.charAt(i) <= '9')))
					{
						// these are an invalid characters
						result = 2;
					} 
				}
			}
		} 
		Trace.trace(TRACE_MASKT, "<- PasswordValidation.isNonStrictPasswordValid() - "+isValid+".");
		return result;
    }

	/**
	 * Strict rules: length 6 to 8, no digit as the first or last character, ASCII letters and
	 * digits only, no character three times in a row, and at least one digit. Returns 0 if valid,
	 * otherwise 1 to 5. Examples: "Abc12x" gives 0, "abc123" gives 2, "aaab1c" gives 4, "abcdef"
	 * gives 5. Null or empty input returns 0.
	 */
	public static int isPasswordValid(String newPassword) {
		Trace.trace(TRACE_MASKT, "-> PasswordValidation.isPasswordValid()");
		boolean isValid = true;
		boolean oneNumeric = false;
		int     result = 0;

		if (newPassword != null && newPassword.length() > 0 ) {
			// check the password length
			if (newPassword.length() < 6  || newPassword.length() > 8 ) {
				// password length is not valid
				result = 1;
			} else if ((newPassword.charAt(0) >= '0' && newPassword.charAt(0) <= '9') ||
					(newPassword.charAt(newPassword.length() - 1) >= '0' && newPassword.charAt(newPassword.length() - 1) <= '9')) { 
				// password begin/ends with number
				result = 2;
            } else {
				for (int i=0; i < newPassword.length() && isValid; i++) {
					// validate each character
					if (!((newPassword.charAt(i) >= 'A' && newPassword.charAt(i) <= 'Z') ||
						(newPassword.charAt(i) >= 'a' && newPassword.charAt(i) <= 'z') ||
						(newPassword.charAt(i) >= '0' && newPassword.charAt(i) <= '9'))) {
						// these are an invalid characters
						result = 3;
                    
					} else {
						// check only if 3 consecutive are same
						if (i < newPassword.length() - 2 &&
							newPassword.charAt(i) == newPassword.charAt(i+1) &&
							newPassword.charAt(i+1) == newPassword.charAt(i+2)) {
							// 3 consecutive same not allowed
							result = 4;
                        } else {   
							// one numeric char needed
							if (newPassword.charAt(i)>='0' && newPassword.charAt(i)<='9')
								oneNumeric = true;
						}
					}
				}
				// The no-digit check runs last, so result 5 replaces a 3 or 4 set in the loop.
				if (isValid && !oneNumeric) {
				// no numeric character
					result = 5;
				}
			}
		} 
		Trace.trace(TRACE_MASKT, "<- PasswordValidation.isPasswordValid() - "+isValid+".");
		return result;
	}
    
    /**
     * Writes to standard output, not to the trace.
     */
    public void dumpTree(RoleTree myTree) {
        System.out.println("--> userprofilespluginimpl dumptree");
        System.out.println("tree name is "+myTree.getName());
        System.out.println("tree key is "+myTree.getKey());
        System.out.println("tree type is "+myTree.getType());
        System.out.println("tree editable is "+myTree.isEditable());
        System.out.println("tree basedon is "+myTree.getCanBeBasedOn());
        System.out.println("tree childcount is "+myTree.getChildCount());
        System.out.println("tree level is "+myTree.getLevel());
        for (int x = 0 ;x < myTree.getChildCount(); x++) {
            RoleItem kid = (RoleItem)myTree.getChildAt(x);
            System.out.println("child is "+kid.getName());
            System.out.println("child key is "+kid.getKey());
            System.out.println("child level is "+kid.getLevel());
        }
        System.out.println("<-- userprofilespluginimpl dumptree");        
    }
    public boolean validateString(String data, String whichOne) {
   
        // Rejects only an empty string, and returns true whenever it returns at all.
        if (data.length() < 1) {
            throw new UserProfilesException(new LocalizableText("Invalid string "+whichOne));
        }
        return true;
    }    

	/**
	 * Userid rules: length 4 to 32 and ASCII letters and digits only. Returns 0, 1 for a bad
	 * length, or 2 for a bad character. For example, "ab1" gives 1 and "user_1" gives 2. Null or
	 * empty input returns 0.
	 */
	public static int isUseridValid(String userid) {
		Trace.trace(TRACE_MASKT, "-> UserProfilesPluginImpl.isUseridValid()");
		boolean isValid = true;
		boolean oneNumeric = false;
		int     result = 0;

		if (userid != null && userid.length() > 0) {
			// check the numberofcharacters length
			if (userid.length() <= 3  || userid.length() > 32 ) {
				// userid length is not valid
				result = 1;
			} else {
				// validate each character
				for (int i=0; i < userid.length() && isValid; i++) {
					if (!((userid.charAt(i) >= 'A' && userid.charAt(i) <= 'Z') ||
						  (userid.charAt(i) >= 'a' && userid.charAt(i) <= 'z') ||
						  (userid.charAt(i) >= '0' && userid.charAt(i) <= '9'))) {
						// these are an invalid characters
                        result = 2;
					} 
				}
			}
		}
		Trace.trace(TRACE_MASKT, "<- UseridValidation.isuseridValid() - "+result+".");
		return result;
    }  
    
    /*
    * Method to help build objects 
    *
    * @param TreeMap.   treemap of objects to affect - entries there
    *        int        type  is the type to affect
    *        List    curRoles is the rolelist to affect
    *        int     path is weather we deep traverse or not
    * @return the role list of roletrees
    */
    public List buildObjects(TreeMap newObjects, int type, List curRoles, int path) {
        
        Trace.trace(TRACE_MASKT, "-> buildObjects type - "+type);
    	HwmcaObject            obj = null;
        RoleTree            myTree = null;
        int                 i=0;
        
		Set entries = newObjects.keySet();
     	Iterator it = entries.iterator();
     	while (it.hasNext()) {
     	    String roleName = (String)it.next();
     		obj = (HwmcaObject)newObjects.get(roleName);
            if (obj instanceof CustomizedUserRole) {
                LocalizableText desc = new LocalizableText(roleName);
                Trace.trace(TRACE_MASKT, "-> customizeduserrole found "+roleName);
                myTree = new RoleTree(((CustomizedUserRole)obj).getObjectId(), desc, null);
                // Type 0 adds the managed object group section before the managed object section,
                // and this order is the order of the children in the tree.
                if (path == 1) {
                    if (type == 0) {
                        myTree = buildManagedObjectGroups(myTree, (CustomizedUserRole)obj);
                        myTree = buildManagedObjects(myTree, (CustomizedUserRole)obj);
                    } else {
                        myTree = buildTaskObjects(myTree, (CustomizedUserRole)obj);
                    }
                }
            } else {
                LocalizableText desc = new LocalizableText(roleName);
                myTree = new RoleTree(((UserRole)obj).getObjectId(), desc, null);
                if (path == 1) {
                    if (type == 0) {
                        myTree = buildManagedObjectGroups(myTree, (UserRole)obj);
                        myTree = buildManagedObjects(myTree, (UserRole)obj);
                    } else {
                        myTree = buildTaskObjects(myTree, (UserRole)obj);
                    }
                }
            }
            myTree.setType(type);
            curRoles.add(myTree);
        }

        // link custom roles to the roles they are based on
        Iterator it1 = entries.iterator();
    		while (it1.hasNext()) {
                String roleName = (String)it1.next();
                obj = (HwmcaObject)newObjects.get(roleName);
                if (obj instanceof CustomizedUserRole) {
                    Trace.trace(TRACE_MASKT, "-> customizeduserrole found "+roleName);
                    ObjectId basedId = ((CustomizedUserRole)obj).getBasedOnRole();
                    if (basedId != null) {
                        RoleTree basedOn = findRoleTree(curRoles, basedId);
                        RoleTree curRole = (RoleTree)curRoles.get(i);
                        curRole.setBasedOnRole(basedOn);
                        Trace.trace(TRACE_MASKT,"findRoleTree returned "+(basedOn != null ? basedOn.getName() : null));
                    }
                }
                i++;
            }
		return curRoles;
    }
        
    /*
    * Method to help build children of a tree 
    *
    * @param TreeMap.   treemap of objects to affect - entries there
    *        RoleItem    is the item that will become the parent of the entries
    * @return none
    */
    public void buildChildObjects(TreeMap newObjects, RoleItem curItem) {
           
        Trace.trace(TRACE_MASKT, "-> buildChildObjects");
      	ManagedObject            myObject = null;
        String                  value = null;
        RoleItem                childItem = null;
        
		Set entries = newObjects.keySet();
     	Iterator it = entries.iterator();
     	while (it.hasNext()) {
     	    String name = (String)it.next();
     		myObject = (ManagedObject)newObjects.get(name);
     		value = createKey(myObject.getObjectId());
            childItem = new RoleItem(value, new LocalizableText(name));
            curItem.add(childItem);
        }
    }

    /*
    * Method to help build children of a tree 
    *
    * @param TreeMap.   treemap of objects to affect - entries there
    *        RoleItem    is the item that will become the parent of the entries
    * @return none
    */
    public void buildObjectGroups(TreeMap newObjectGroups, RoleItem curItem) {
           
        Trace.trace(TRACE_MASKT, "-> buildObjectGroups  ");
      	ManagedObjectGroup      myObjectGroup = null;
        String                  value = null;
        RoleItem                childItem = null;
        
		Set entries = newObjectGroups.keySet();
     	Iterator it = entries.iterator();
     	while (it.hasNext()) {
     	    String name = (String)it.next();
     		myObjectGroup = (ManagedObjectGroup)newObjectGroups.get(name);
     		value = createKey(myObjectGroup.getObjectId());
     		childItem = new RoleItem(value, new LocalizableText(name));
            curItem.add(childItem);
        }
    }
        
    /*
    * Method to help build children of a tree 
    *
    * @param Set.   is the set of objectids that needs to be ordered based on name
    * @return Set of same objects, but ordered
    */
    public Set orderInventory(Set inventory) {
        TreeMap         newInventory = new TreeMap();
        HwmcaObject        obj = null;
        ObjectId        objId = null;
        Set             orderedInv = new LinkedHashSet();
 
        Trace.trace(TRACE_MASKT, "-> orderInventory(set)  ");
		Trace.trace(TRACE_MASKT, "group size "+inventory.size());
        // The object for each id must be present in mom. Objects that share a title collapse to
        // one entry, and the LinkedHashSet keeps the title order.
        for (Iterator iterator = inventory.iterator(); iterator.hasNext();) {
            objId = (ObjectId) iterator.next();
            obj = getProfilesObj(objId);
            newInventory.put( obj.getUIInfo().getTitle(), obj.getObjectId());
        }
 
		Set entries = newInventory.keySet();
     	Iterator it = entries.iterator();
     	while (it.hasNext()) {
     	    ObjectId newObj = null;
     	    String name = (String)it.next();
     		newObj = (ObjectId)newInventory.get(name);
            orderedInv.add(newObj);
        }

        return orderedInv;
    }
    
    /*
    * Method to help order a list
    * @param objectIds  is the list of objectids that needs to be ordered based on name
    * @return  the list of same objectids, but ordered
    */
    public List orderInventory(List objectIds) {
        TreeMap                 newInventory = new TreeMap();
        HwmcaObject                obj = null;
        ObjectId                objId = null;
        List                    orderedInv = new ArrayList();
 
        Trace.trace(TRACE_MASKT, "-> orderInventory(list) ");
		Trace.trace(TRACE_MASKT, "group size "+objectIds.size());
        
        // Same ordering as the Set form, but the incoming ObjectId is kept, and the result is
        // returned as a list.
        for (int i=0; i<objectIds.size(); i++) {
            objId = (ObjectId)objectIds.get(i);
            obj = getProfilesObj(objId);
            newInventory.put( obj.getUIInfo().getTitle(), objId);
        }
 
        Set entries = newInventory.keySet();
     	Iterator it = entries.iterator();
     	while (it.hasNext()) {
   			ObjectId newObj = null;
     	    String name = (String)it.next();
     		newObj = (ObjectId)newInventory.get(name);
            orderedInv.add(newObj);
        }
        return orderedInv;
    } 

    /* 
    * Builds list of userattributes  based on treemap passed in
    * @param realUsers - contains User objects, just need to build 
    *                    userAttributes
    * @param users - userArray
    * @param index - starting point in the array to build
    * @return users    the UserArray
    */ 
    public UserAttributes[] buildUsers(TreeMap realUsers, UserAttributes[] users, int index) {
        String description = null;
        User myUser;
        byte[] bytePW;
    	UserAttributes newData = null;
        
		Set entries = realUsers.keySet();
     	Iterator it = entries.iterator();
     	// Writes from index onward in title order. The array must have room for every entry in
     	// realUsers.
     	while (it.hasNext()) {
     	    String name = (String)it.next();
     		myUser = (User)realUsers.get(name);
     		description = myUser.getUIInfo().getCaption();
            bytePW = myUser.getPassword();
            newData = new UserAttributes(name,bytePW, new LocalizableText(description));
            // Every entry is marked case-insensitive, whatever the stored user says.
            newData.setCaseSensitive(false);
            users[index] = newData;
     		index++;
        }
        return users;
    }

    /**
     * get a set of user defined objects to add to a customrole based on an incoming roletree
     * 
     * @param customRole    the custom role the objects are built for
     * @param role          the role tree holding the selected objects
     * 
     * @return  the newObjectList (Set)
     */
    public Set buildObjectList(CustomizedUserRole customRole, RoleTree role) {
        Set                 newObjects = new HashSet();
        UserDefinedTaskGroup        newTaskGroup = null;
		LocalizableText 	    name = role.getName();
		UIInfo                  uiInfo = new UIInfo(name, name);
        RoleItem                roleItem = null; 
        String                  id = null;
        RoleItem                childItem = null;
        RoleItem                subItem = null;
        ObjectId                objectId = null; 
        
       
            
        // Type 0 reads only the grandchildren of the role tree. The first level holds the class
        // title items built by buildManagedObjectGroups and buildManagedObjects, and those are not
        // permissions themselves.
        if (customRole.getType() == 0) {            // m.o. group
            
            for (int i=0; i<role.getChildCount(); i++) {
                roleItem = (RoleItem)role.getChildAt(i);
                if (roleItem.hasChildren()) {
                    int kidSize = roleItem.getChildCount();
                    for (int x=0; x<kidSize; x++) {
                        childItem = (RoleItem)roleItem.getChildAt(x);
                        id = (String)childItem.getKey();
                        // Keys come from createKey as "counter-objectId", so the text after the
                        // last dash is the ObjectId, e.g. "12-abc" gives "abc".
                        id = id.substring(id.lastIndexOf("-") + 1);
                        objectId = new ObjectId(id);
                        newObjects.add(objectId);
                    }    
                }    
            }    
        } else {                                  // task group
            for (int i=0; i<role.getChildCount(); i++) {
                roleItem = (RoleItem)role.getChildAt(i);
                id = (String)roleItem.getKey();
                LocalizableText groupName = roleItem.getName();
    		    uiInfo = new UIInfo(groupName, groupName);
                String newName = groupName.toString();
                // Appends the shared idCounter so that two task groups with the same title get
                // distinct names, e.g. "Daily" becomes "Daily14". It also advances the counter
                // used by createKey.
                newName = newName+String.valueOf(idCounter);
                idCounter++;
                
                Trace.trace(TRACE_MASKT, "UserDefinedTaskGroup name "+newName);
                Trace.trace(TRACE_MASKT, "UserDefinedTaskGroup uiInfo "+groupName);
                
                
                try {
                    newTaskGroup = new UserDefinedTaskGroup(newName, uiInfo);
                    newTaskGroup.setRoot(true);
                    mom.add(newTaskGroup);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }    
                newObjects.add(newTaskGroup.getObjectId());
                if (roleItem.hasChildren()) {
                    int kidSize = roleItem.getChildCount();
                    Trace.trace(TRACE_MASKT,"roleItem kidSize "+kidSize);
                    for (int x=0; x<kidSize; x++) {
                        childItem = (RoleItem)roleItem.getChildAt(x);
                        id = (String)childItem.getKey();
                        id = id.substring(id.lastIndexOf("-") + 1);
                        objectId = new ObjectId(id);
                        newObjects.add(objectId);
                        newTaskGroup.addChild(objectId);
                        Trace.trace(TRACE_MASKT,"adding ObjectId "+objectId);

                        for (int s=0; s<childItem.getChildCount(); s++) {
                            subItem = (RoleItem)childItem.getChildAt(s);
                            id = (String)subItem.getKey();
                            id = id.substring(id.lastIndexOf("-") + 1);
                            objectId = new ObjectId(id);
                            newObjects.add(objectId);
                            Trace.trace(TRACE_MASKT,"adding ObjectId "+objectId);
                        }     
                    }      
                }     
            }        
        } 
        Trace.trace(TRACE_MASKT, "<- addRole roleSize is "+customRole.getPermittedObjects());
        TaskletController.flushCache();
        return newObjects;
    } 
 
    /**
     * Loads a class by name for the class id fields.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    static Class userClass;
    static Class userRoleClass;
    static Class managedObjectClass;
    static Class managedObjectGroupClass;
}
