package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.log.E4EventLog;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkEventText;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.settings.user.DefaultUserSettings;
import com.ibm.hwmca.fw.settings.user.UIStyleSettings;
import com.ibm.hwmca.fw.settings.user.UserSettings;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.system.InvalidPasswordException;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.ui.UIStyle;
import com.ibm.hwmca.fw.ui.UIStyleManager;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * An HWMCA application user.
 *
 */
public class User extends HwmcaObject implements UserProperties
{
    /**
     * User password.
     * @see #getPassword()
     * @see #setPassword(String)
     */
    private byte[] password;
    /**
     * Name is case-sensitive when true.
     * @see #isCaseSensitive()
     * @see #setCaseSensitive(boolean)
     */
    private boolean caseSensitive = false;
    /**
     * Indicates that user must not be allowed to log into system.
     * @see #isDisabled()
     * @see #setDisabled(boolean)
     */
    private boolean disabled = false;
    /**
     * Authorization roles assigned to this user.
     * @see #addUserRole(UserRole)
     * @see #addUserRoles(Collection)
     * @see #removeUserRole(UserRole)
     * @see #removeUserRoles(Collection)
     * @see #removeAllUserRoles()
     */
    private HashSet userRoles;
    /**
     * May be null until the first setUserSettings or restore. Keys are settings class names, and
     * access is guarded by settingsMonitor.
     */
    HashMap userSettings;
    /**
     * Synchronization monitor for accessing {@link #userRoles userRoles}.  We can't
     * synchronize all of the methods that access <em>userRoles</em> on
     * the normal property change monitor.  If we have to fire events
     * from within the synchronized block, we get a hang if the event
     * listener is on another thread that ends up calling back into
     * us and invoking one of our synchronized methods.  Thus this
     * monitor.
     */
    private Object userRoleMonitor = new Object();
    /**
     * Indicates if this user object is available for UI display.
     * @see #isDisplayable()
     * @see #setDisplayable(boolean)
     */
    private boolean displayable = true;
    /**
     * Indicates if password and default setting for user can be changed.
     * @see #isEditable()
     * @see #setEditable(boolean)
     */
    private boolean editable = false;
    /**
     * Indicates if password rules are enforced for this user.
     * @see #isPasswordRulesEnforced()
     * @see #setPasswordRulesEnforced(boolean)
     */
    private boolean rulesEnforced = false;
    /**
     * Number of days this user is allowed to login without changing passwrod.
     * @see #getPasswordExpiration()
     * @see #setPasswordExpiration(int)
     */
    private int expireDays = 0;
    /**
     * Number of minutes a session can remain open before a timeout warning
     * is issued.
     * @see #getSessionTimeOut()
     * @see #setSessionTimeOut(int)
     */
    private int sessionTimeOut = 0;
    /**
     * Number of seconds after a session is no longer active before
     * the user is forced to verify his/her credentials to gain access
     * back into the system.
     * @see #getVerifyTimeOut()
     * @see #setVerifyTimeOut(int)
     */
    private int verifyTimeOut = 15; // default to 15 seconds
    /**
     * Number of minutes of idle time before user is force logged off
     * automatically.
     * @see #getIdleTimeOut()
     * @see #setIdleTimeOut(int)
     */
    private int idleTimeOut = 0;
    /**
     * Timestamp when the count down begins to determine if password expired.
     * The timestamp uses the value returned by
     * {@link java.lang.System#currentTimeMillis()}.
     * @see #getExpirationStartDate()
     * @see #setExpirationStartDate(long)
     */
    private long expireStartDate = 0;
    private static String userClass;
    /**
     * Indicates if users are allowed to have multiple roles
     */
    private static boolean allowMultipleRoles;
    /**
     * Kept separate from the role monitor. It is taken inside the property change monitor in
     * setUserSettings, and on its own in getAllUserSettings.
     */
    private Object settingsMonitor = new Object();
    /**
     * Class ID array for this class.
     */
    private static final ClassId[] USER_CLASSID_ARRAY =
    {
        new ClassId(User.userClassRef == null ?
            (User.userClassRef = classForName("com.ibm.hwmca.fw.managed.User")) : User.userClassRef)
    };
    /**
     * Class ID array for Hwmca object class.
     */
    private static final ClassId[] HWMCA_OBJECT_CLASSID_ARRAY =
    {
        new ClassId(User.hwmcaObjectClassRef == null ?
            (User.hwmcaObjectClassRef = classForName("com.ibm.hwmca.fw.managed.HwmcaObject")) : User.hwmcaObjectClassRef)
    };
    /**
     * Remote Access is permitted when true.
     * @see #isRemoteAccessPermitted()
     * @see #setRemoteAccess(boolean)
     */
    private boolean remoteAccess = false;

    /**
     * Framework logging information for this class.
     */
    private static final FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo(
                                                                 (byte)'U',
                                                                 "User");
    /**
     * Trace mask for entering User.java.
     * @see com.ibm.hwmca.fw.util.Trace
     */
    private static final String TRACE_MASKT = "XFRMUSRT";
    /**
     * Trace mask for errors in User.java.
     * @see com.ibm.hwmca.fw.util.Trace
     */
    private static final String TRACE_MASKF = "XFRMUSRF";
    /**
     * Trace mask for diagnostic/debugging in User.java.
     * @see com.ibm.hwmca.fw.util.Trace
     */
    private static final String TRACE_MASKD = "XFRMUSRD";
    /**
     * This class does not support a no-argument constructor.
     * This constructor is <b>not</b> used for loading a managed object from
     * persistent storage.  It is used to create new instances of this class.
     *
     * @param   userName        name of user for this object
     * @param   password        password for this user
     * @param   uiInfo          user interface information for this object
     */
    public User(String userName, String password, UIInfo uiInfo)
    {
        // The class test limits this trace to objects whose exact class is User. Subclass
        // construction stays silent here.
        if (getClass().equals(userClassRef == null ?
            (userClassRef = classForName("com.ibm.hwmca.fw.managed.User")) : userClassRef))
            Trace.trace(TRACE_MASKT, "<> User(userName=" + userName + ")");

        userRoles = new HashSet();

        ObjectId objectId = new ObjectId(this);
        objectId.setKeyProperty("UserName", userName);
        setObjectId(objectId);

        // Runs while caseSensitive still has its default of false. So the first password is always
        // hashed in upper case: "Secret1" is stored as the hash of "SECRET1".
        setPassword(password);

        this.uiInfo = uiInfo;

        // Set last. The setPassword call above has already fired a property change and called
        // autoPersist before this flag is true.
        persistent = true;
    }
    /**
     * This constructor is used to restore this object from persistent
     * storage.
     *
     * @param   data            parameters saved in backing store.
     * @param   persistKey      key to use for persisting this object
     *                          in backing store.
     *
     */
    public User(PersistentData data, String persistKey)
    {
        // The parent restores the shared HwmcaObject state first, from the nested parentData.
        super(((Persistent)data).parentData, persistKey);

        if (getClass().equals(userClassRef == null ?
            (userClassRef = classForName("com.ibm.hwmca.fw.managed.User")):userClassRef))
            Trace.trace(TRACE_MASKT, "<> User(data=" + data + ", persistKey=" +
                        persistKey + ")");

        password = ((Persistent)data).password;
        caseSensitive = ((Persistent)data).caseSensitive;
        disabled = ((Persistent)data).disabled;

        displayable = ((Persistent)data).displayable;
        editable = ((Persistent)data).editable;
        rulesEnforced = ((Persistent)data).rulesEnforced;
        expireDays = ((Persistent)data).expireDays;
        sessionTimeOut = ((Persistent)data).sessionTimeOut;
        verifyTimeOut = ((Persistent)data).verifyTimeOut;
        idleTimeOut = ((Persistent)data).idleTimeOut;
        expireStartDate = ((Persistent)data).expireStartDate;
        userRoles = new HashSet();

        remoteAccess = ((Persistent)data).remoteAccess;

        // Resolve the persisted role ids to the UserRole objects held by MOM

        for ( int i = 0 ; i < ((Persistent)data).userRoles.length ; i++)
        {
        try
        {
                // Roles are looked up by id in the live inventory. Ids that resolve to nothing, or
                // that throw, are dropped, so a restored user can hold fewer roles than were
                // saved.
                UserRole role = (UserRole)mom.get(((Persistent)data).userRoles[i]);
                // skip ids that resolve to no role
                if (role != null) {
                    userRoles.add(role);
                }
        }
        catch(Exception e)
        {
            // No role found for this objectId in MOM - something wrong
            Trace.trace(TRACE_MASKF, "Exception getting UserRole object from MOM: " +
                e);
            Trace.trace(TRACE_MASKF, e);
        }
        }

        // When nothing was saved the map stays null, and getAllUserSettings then supplies copies
        // of the defaults.
        if (((Persistent)data).userSettings != null) {
            userSettings = new HashMap();
            for ( int i = 0; i < ((Persistent)data).userSettings.length; i++) {
                // The key is the runtime class name, the same key setUserSettings and
                // getAllUserSettings use.
                userSettings.put(((Persistent)data).userSettings[i].getClass().getName(),
                                 ((Persistent)data).userSettings[i]);
            }
        }
    }

    /**
     * Updates a user from persisted data when a profile is being edited.
     *
     * @param   data            parameters saved in backing store.
     * @param   persistKey      key to use for persisting this object
     *                          in backing store.
     * @param   editableUser    attributes to edit
     */
    public void updatePersistedUser(PersistentData data, String persistKey, User editableUser)
    {
        if (getClass().equals(userClassRef == null ?
            (userClassRef = classForName("com.ibm.hwmca.fw.managed.User")) : userClassRef))
            Trace.trace(TRACE_MASKT, "--> User.updatePersistedUser() " +
                        editableUser.getUIInfo().getName());
        // Copies stored fields into editableUser, not into this object.
        editableUser.password = ((Persistent)data).password;
        editableUser.caseSensitive = ((Persistent)data).caseSensitive;
        editableUser.disabled = ((Persistent)data).disabled;
        editableUser.displayable = ((Persistent)data).displayable;
        editableUser.editable = ((Persistent)data).editable;
        editableUser.rulesEnforced = ((Persistent)data).rulesEnforced;
        editableUser.expireDays = ((Persistent)data).expireDays;
        editableUser.sessionTimeOut = ((Persistent)data).sessionTimeOut;
        editableUser.verifyTimeOut = ((Persistent)data).verifyTimeOut;
        editableUser.idleTimeOut = ((Persistent)data).idleTimeOut;
        editableUser.expireStartDate = ((Persistent)data).expireStartDate;
        editableUser.remoteAccess = ((Persistent)data).remoteAccess;

        // Resolve the persisted role ids; they replace the edited user's roles
        HashSet persistedRoles = getPermittedRoles(((Persistent)data).userRoles);
        Set staleRoles = editableUser.getUserRoles();
        staleRoles.removeAll(persistedRoles);
        editableUser.removeUserRoles(staleRoles);
        editableUser.addUserRoles(persistedRoles);

        if (((Persistent)data).userSettings != null) {
            // Replaces this object's settings map, not editableUser's. When nothing was saved, the
            // existing map is kept.
            userSettings = new HashMap();
            for ( int i = 0; i < ((Persistent)data).userSettings.length; i++) {
                userSettings.put(((Persistent)data).userSettings[i].getClass().getName(),
                                 ((Persistent)data).userSettings[i]);
            }
        }

        if (getClass().equals(userClassRef == null ?
            (userClassRef = classForName("com.ibm.hwmca.fw.managed.User")) : userClassRef))
            Trace.trace(TRACE_MASKT, "<-- User.updatePersistedUser()");
    }

    /**
     * Returns the name of this user.
     * @return                  name of user
     */
    public String getUserName()
    {
        return (String)getObjectId().getKeyProperty("UserName");
    }

    /**
     * Returns the user object for the currently logged in user.
     * If the user has not been authenticated (by means of login, or
     * any other means) then null is returned.
     *
     * @return userName         the currently authenticated user or null
     *                          if no user has authenticated.
     */
    public static User getUser()
    {
        User result = null;
        UserContext userContext = UserContext.getCurrentUserContext();
        // Returns null when there is no context, when it is not authenticated, or when its userid
        // matches no user.
        if (userContext != null && userContext.isAuthenticated())
        {
            result = getUser(userContext.getUserid());
        }
        return(result);
    }

    /**
     * Returns the user object for the specified name.
     * Name lookup is not case sensitive unless the user is marked this way.
     * @param userid         name to look up
     * @return                  User object or null if not found
     */
    public static User getUser(String userid)
    {
        Trace.trace(TRACE_MASKT, "-> getUser(userid=" + userid + ")");

        User result = null;

        Set inventory = mom.getInventoryObjects(USER_CLASSID_ARRAY);
        Iterator iterator = inventory.iterator();
        // Linear scan that stops at the first match. The case-sensitivity flag used belongs to
        // each stored user, not to the lookup. A user "Admin" that is not case-sensitive is found
        // by "ADMIN".
        while (iterator.hasNext() && result == null)
        {
            User user = (User)iterator.next();
            String userName = user.getUserName();
            boolean caseSensitive = user.isCaseSensitive();
            if ((userName != null && caseSensitive && userName.equals(userid)) ||
                (!caseSensitive && userName.equalsIgnoreCase(userid)))
            {
                result = user;
            }
        }
        Trace.trace(TRACE_MASKT, "<- getUser(returns " + result + ")");
        return(result);
    }
    /**
     * Same as getUser(String)
     * @see #getUser(String)
     */
    public static User getUser(String userid, UserContext context)
    {
        // The context argument is ignored.
        return(getUser(userid));
    }
    /**
     * Adds a user role to this user object.
     * @param userRole       user role to add
     */
    public void addUserRole(UserRole userRole)
    {
        Trace.trace(TRACE_MASKT, "-> addUserRole(userRole=" + userRole + ")");
        // Lock order is the property change monitor first, then userRoleMonitor. The event is
        // fired after userRoleMonitor is released, so a listener that calls getUserRoles from
        // another thread does not block on it.
        synchronized (getPropertyChangeMonitor())
        {
            synchronized (userRoleMonitor)
            {
                userRoles.add(userRole);
            }
            fireContainerPropertyAdd("UserRoles", userRole.getObjectId());
        }
        // Called after both locks are released.
        autoPersist();
        Trace.trace(TRACE_MASKT, "<- addUserRole()");
    }
    /**
     * Adds a set of user roles to this user object.
     * @param userRoles       set of user roles to add
     */
    public void addUserRoles(Collection userRoles)
    {
        Trace.trace(TRACE_MASKT, "-> addUserRoles(userRoles=" + userRoles + ")");
        // Same lock order as addUserRole.
        synchronized (getPropertyChangeMonitor())
        {
            synchronized (userRoleMonitor)
            {
                // Adds the given collection to the field. The parameter shadows the field, so
                // "this." is required here.
                this.userRoles.addAll(userRoles);
            }

            // convert collection to an array that firePropertyChanged understand
            UserRole[] userRoleArray = new UserRole[userRoles.size()];
            userRoles.toArray(userRoleArray);

            // next convert the array to an array of object Id's
            ObjectId[] idArray = new ObjectId[userRoleArray.length];
            for (int ix=0; ix<userRoleArray.length; ix++)
                idArray[ix] = userRoleArray[ix].getObjectId();

            fireContainerPropertyAdd("UserRoles", idArray);
        }
        autoPersist();
        Trace.trace(TRACE_MASKT, "<- addUserRole()");
    }
    /**
     * Removes a user role from this user object.
     * @param userRole       user role to remove
     * @return                  true when removed, false otherwise
     */
    public boolean removeUserRole(UserRole userRole)
    {
        Trace.trace(TRACE_MASKT, "-> removeUserRole(userRole=" + userRole + ")");
        boolean removed;
        synchronized (getPropertyChangeMonitor())
        {
            synchronized (userRoleMonitor)
            {
                removed = userRoles.remove(userRole);
            }
            if (removed)
            {
                fireContainerPropertyRemove("UserRoles", userRole.getObjectId());
            }
        }
        // Persists only when a role was actually removed.
        if (removed)
        {
            autoPersist();
        }
        Trace.trace(TRACE_MASKT, "<- removeUserRole(returns " + removed + ")");
        return(removed);
    }
    /**
     * Removes a set of user roles from this user object.
     * @param userRoles       user roles to remove
     * @return                  true when removed, false otherwise
     */
    public boolean removeUserRoles(Collection userRoles)
    {
        Trace.trace(TRACE_MASKT, "-> removeUserRoles(userRoles=" + userRoles + ")");
        boolean removed;
        synchronized (getPropertyChangeMonitor())
        {
            // Snapshot taken before removal. Subtracting the roles that remain leaves exactly the
            // roles removed. Example: roles {A,B,C}, argument {B,D} gives oldSet {B}, so an event
            // fires for B only.
            HashSet oldSet = (HashSet)this.userRoles.clone();
            synchronized (userRoleMonitor)
            {
                removed = this.userRoles.removeAll(userRoles);
                // removeAll returns false when nothing matched. In that case no event fires and
                // nothing is persisted.
                if (removed)
                {
                    oldSet.removeAll(this.userRoles);
                }
            }
            if (removed)
            {
                // convert collection to an array that firePropertyRemove understand
                UserRole[] userRoleArray = new UserRole[oldSet.size()];
                oldSet.toArray(userRoleArray);
                ObjectId[] idArray = new ObjectId[userRoleArray.length];
                for (int ix=0; ix<userRoleArray.length; ix++)
                    idArray[ix] = userRoleArray[ix].getObjectId();

                fireContainerPropertyRemove("UserRoles", idArray);
            }
        }
        if (removed)
        {
            autoPersist();
        }
        Trace.trace(TRACE_MASKT, "<- removeUserRoles(returns " + removed + ")");
        return(removed);
    }
    /**
     * Removes all user roles from this user object.
     */
    public void removeAllUserRoles()
    {
        Trace.trace(TRACE_MASKT, "-> removeAllUserRoles()");
        // Fires and persists even when the user had no roles; the id array is then empty.
        synchronized (getPropertyChangeMonitor())
        {
            UserRole[] userRoleArray;
            synchronized (userRoleMonitor)
            {
                // Copy and clear happen under one lock, so the array holds exactly the roles that
                // were cleared.
                userRoleArray = new UserRole[userRoles.size()];
                userRoles.toArray(userRoleArray);
                userRoles.clear();
            }

            // next convert the array to an array of object Id's
            ObjectId[] idArray = new ObjectId[userRoleArray.length];
            for (int ix=0; ix<userRoleArray.length; ix++)
                idArray[ix] = userRoleArray[ix].getObjectId();

            fireContainerPropertyRemove("UserRoles", idArray);
        }
        autoPersist();
        Trace.trace(TRACE_MASKT, "<- removeAllUserRoles()");
    }
    /**
     * Returns the user roles assigned to this user.
     * @return                  set of user roles
     */
    public Set getUserRoles()
    {
        Set set;
        synchronized (userRoleMonitor)
        {
            // Returns a copy taken under the monitor. Callers can iterate it without holding the
            // lock, and changing it does not alter this user.
            set = (Set)userRoles.clone();
        }
        return(set);
    }
    /**
     * Determines if a managed object is permitted for this user.
     * Returns true if any of this user's user roles permit for this
     * managed object.
     * @param objectId       object id for a managed object
     * @return                  true when permitted
     */
    public boolean isObjectPermitted(ObjectId objectId)
    {
        Trace.trace(TRACE_MASKT, "-> isObjectPermitted(objectid " + objectId + ")");
        boolean result = false;
        Iterator iterator = getUserRoles().iterator();
        while (iterator.hasNext() && !result)
        {
            UserRole userRole = (UserRole)iterator.next();
            if (userRole.isObjectPermitted(objectId))
            {
                result = true;
            }
        }
        Trace.trace(TRACE_MASKT, "<- isObjectPermitted(returns " + result + ")");
        return(result);
    }
    /**
     * Determines if a password is valid.
     * @param password       password to check
     * @return                  true if valid
     */
    public boolean isPasswordValid(String password)
    {
        // Mirrors setPassword: when case-insensitive, "secret" and "SECRET" hash the same.
        // Locale.US keeps the upper-casing the same whatever the default locale is.
        if (!isCaseSensitive())
        {
            // USA is used to be consistent across different locales
            password = password.toUpperCase(Locale.US);
        }
        byte[] testPassword = CommonSystem.getCommonSystem().hashPassword(password);
        // Compares the hashes byte by byte. A null stored password only equals a null test hash.
        boolean result = Arrays.equals(testPassword, this.password);
        Trace.trace(TRACE_MASKT, "<> isPasswordValid(returns " + result + ")");
        return(result);
    }
    /**
     * Changes the password.
     * @param oldPassword    old password
     * @param newPassword    new password
     * @exception InvalidPasswordException thrown when old password does not match
     */
    public void changePassword(String oldPassword, String newPassword)
                    throws InvalidPasswordException
    {
        Trace.trace(TRACE_MASKT, "<> changePassword()");
        if (!isPasswordValid(oldPassword))
        {
            throw new InvalidPasswordException("Password not set because supplied current password is invalid");
        }
        setPassword(newPassword);
    }
    /**
     * Sets the password for this user.
     * @param password       new password
     */
    public void setPassword(String password)
    {
        // Null is rejected before any lock is taken or any state changes.
        Trace.trace(TRACE_MASKT, "<> setPassword()");
        if (password == null)
        {
            throw new IllegalArgumentException("Password cannot be null");
        }
        synchronized (getPropertyChangeMonitor())
        {
            // Must apply the same transform as isPasswordValid, or no password would ever match.
            // The flag is read at hash time, so calling setCaseSensitive later does not rehash. A
            // password set as "abc" while case-insensitive is stored as "ABC" and stops matching
            // "abc" once the user becomes case-sensitive.
            if (!isCaseSensitive())
            {
                // USA is used to be consistent across different locales
                password = password.toUpperCase(Locale.US);
            }
            this.password = CommonSystem.getCommonSystem().hashPassword(password);
            // Old and new values are passed as null, so listeners learn that the password changed
            // but never receive the hash.
            firePropertyChange("Password", null, null);
            // Each change is written to both event logs under the same "USRPWCHG" identifier.
            FrameworkEventText fet = new FrameworkEventText((short)948);
            SystemEventLog logEvent = new SystemEventLog(fet, "USRPWCHG");
            logEvent.log();
            E4EventLog e4EventLog = new E4EventLog(fet, "USRPWCHG");
            e4EventLog.log();
        }
        // Persisted after the lock is released, as the role methods do.
        autoPersist();
    }
    /**
     * Returns the password for this user.
     * @return                  password
     */
    public byte[] getPassword()
    {
        Trace.trace(TRACE_MASKT, "<> getPassword()");
        // Returns the stored hash array itself, not a copy. Writing into it changes this user's
        // password hash.
        return(password);
    }
    /**
     * Sets case sensitivity property of user name.
     * This indicates if 'something' and 'SomeThing' are the same
     * user name.
     * @param caseSensitive  case sensitive indicator
     */
    public void setCaseSensitive(boolean caseSensitive)
    {
        Trace.trace(TRACE_MASKT, "<> setCaseSensitive()");
        // Does not rehash the stored password; see setPassword.
        this.caseSensitive = caseSensitive;
        autoPersist();
    }
    /**
     * Determines if this user name is case senstive.
     * @return                  true when name is case sensitive
     */
    public boolean isCaseSensitive()
    {
        Trace.trace(TRACE_MASKT, "<> isCaseSensitive()");
        return(caseSensitive);   
    }
    /**
     * Sets the disabled property of this object.  This indicates
     * that the user object must not be allowed to login to the system,
     * even when the password is valid.
     * @param disabled       disabled indicator
     */
    public void setDisabled(boolean disabled)
    {
        Trace.trace(TRACE_MASKT, "<> setDisabled()");
        synchronized (getPropertyChangeMonitor())
        {
        this.disabled = disabled;
        // Old and new values are passed as null; listeners read isDisabled for the state.
        firePropertyChange("Disabled", null, null);
        }
        autoPersist();
    }
    /**
     * Determines if this user is disabled.
     * @return                  true when disabled
     */
    public boolean isDisabled()
    {
        Trace.trace(TRACE_MASKT, "<> isDisabled()");
        return(disabled);
    }
    /**
     * Returns the parameters saved in the backing store.
     *
     * @return The object that contains the parameters to be persisted.
     *         This object is not to be stored externally to the object.
     */
    public PersistentData getPersistentData()
    {
        Persistent result;
        result = new Persistent();
        result.parentData = super.getPersistentData();
        // The stored array is shared with this object, not copied.
        result.password = password;
        result.caseSensitive = caseSensitive;
        result.disabled = disabled;

        result.displayable = displayable;
        result.editable = editable;
        result.rulesEnforced = rulesEnforced;
        result.expireDays = expireDays;
        result.sessionTimeOut = sessionTimeOut;
        result.verifyTimeOut = verifyTimeOut;
        result.idleTimeOut = idleTimeOut;
        result.expireStartDate = expireStartDate;
        result.remoteAccess = remoteAccess;


        // The role set is read under userRoleMonitor, so the stored id list is consistent with a
        // single moment. Settings are also read inside this block, under settingsMonitor.
        synchronized (settingsMonitor)
        {
        synchronized (userRoleMonitor)
        {
        ArrayList ids = new ArrayList();

        UserRole[] userRoleArray = new UserRole[userRoles.size()];
        userRoles.toArray(userRoleArray);

        for (int i = 0; i < userRoleArray.length; i++)
        try
        {
        // Null entries are skipped. A role whose id cannot be read is traced and left out, so the
        // stored id array may be shorter than the role set.
        if (userRoleArray[i] != null)
            {
                    ids.add(userRoleArray[i].getObjectId());
            }
        }
        catch(Exception e)
        {
            // Could not get the object id of this role
            Trace.trace(TRACE_MASKF, "Exception getting UserRole object ID: " +
                e);
            Trace.trace(TRACE_MASKF, e);
        }

        result.userRoles = new ObjectId[ids.size()];

        for (int i = 0; i < result.userRoles.length; i++) {
            result.userRoles[i] = (ObjectId)ids.get(i);
        }

        if (userSettings != null) {
            UserSettings[] userSettingsArray = new UserSettings[userSettings.size()];
            // Values are stored without their keys. The restoring constructor rebuilds the keys
            // from each object's class name.
            result.userSettings = (UserSettings[])(userSettings.values().toArray(userSettingsArray));
        }

        return(result);
        }
        }
    }
    /**
     * Determines if this managed object class saves data outside
     * of the containing object.
     * This value is used to determine when it is possible to upgrade this
     * class.
     *
     * @return                  <code>true</code> when data outside of the
     *                          containing object is saved.
     */
    public boolean isUpgradeData()
    {
        // Always true, since each user holds settings and role references as well as its own
        // fields.
        return(true);
    }

    /**
     * Get the style for this User's UI, based on the value in
     * the UserSettings.
     *
     * @return        style for UI
     */
    public UIStyle getUIStyle()
    {
    Trace.trace(TRACE_MASKT, "-> User.getUIStyle()");

    UIStyle result = null;

    // Get settings for style - to be set to what the user specified or
    // the default style
    UIStyleSettings uis =
        (UIStyleSettings)getUserSettings("com.ibm.hwmca.fw.settings.user.UIStyleSettings");

        // uis is null only when the defaults have no UIStyleSettings entry. If an identifier
        // matches no known style, the method returns null, not the default style.
        if (uis != null) {
            String id = uis.getIdentifier();

            List uiStyles = UIStyleManager.getUIStyleManager().getUIStyles();

            Iterator iterator = uiStyles.iterator();

            while (iterator.hasNext()) {
                UIStyle uiStyle = (UIStyle)iterator.next();

                if (id.equals(uiStyle.getIdentifier())) {
                    result = uiStyle;
                    break;
                }
            }
        } else {
            Trace.trace(TRACE_MASKT, "   could not get user settings, return default ui style");
            result = UIStyleManager.getUIStyleManager().getDefaultUIStyle();
        }

    Trace.trace(TRACE_MASKT, "<- User.getUIStyle()");
    return result;
    }

    /**
     * Get a map of all the User Settings for this user.
     *
     * @return   map of className -> UserSettings
     */
    public Map getAllUserSettings()
    {
    Trace.trace(TRACE_MASKT, "-> getAllUserSettings()");

    Map settings = new HashMap();

    // get reference to the defaut user settings map
    Map defaultSettings = DefaultUserSettings.getDefaultUserSettings().getUserSettings();
        // Guards reads of userSettings against setUserSettings on another thread.
        synchronized (settingsMonitor) {

            // If the user does not have superuser privileges then add userSettings
            // else return DefaultUserSettings
            if (!hasAuth("base.rolegroup.acsadmin")) {

                // for all of the UserSettings classes defined for HWMCA, make sure that
                // for the specific user  there is a corresponding setting - if not, then
                // take it from the defaults map.
                Set classNames = defaultSettings.keySet();
                // Only classes present in the defaults are returned. A user entry whose class has
                // no default is never shown.
                Iterator iterator = classNames.iterator();
                while (iterator.hasNext()) {
                    String className = (String)iterator.next();
                    UserSettings next = null;

                    // find the user's value for this default setting
                    if (userSettings != null) {
                        next = (UserSettings)userSettings.get(className);
                    }

                    // if there was none for the user - take a copy of the default
                    if (next == null) {
                        // Each value is a copy, so changing the returned map or its values does
                        // not touch stored settings. The default for each key must be non-null.
                        next = (UserSettings)((UserSettings)defaultSettings.get(className)).clone();
                    } else {
                        next = (UserSettings)next.clone();
                    }
                    settings.put(className, next);
                }
            } else {
                // ACS user so just return the default user settings map
                settings = defaultSettings;
            }
        }

    Trace.trace(TRACE_MASKT, "<- getAllUserSettings()");
    return settings;
    }

    /**
     * Get a map of User Settings for this User
     *
     * @return   map of types -> UserSettings
     */
    public Map getUserSettings()
    {
        return getAllUserSettings();
    }

    /**
     * Return the user settings of the specified class
     * @return The copy of the specific user settings, or null
     *         if the object isn't found
     */
    public UserSettings getUserSettings(String settingsClassName)
	{
        Trace.trace(TRACE_MASKT, "<> getUserSettings(" +
                    "settingsClassName=" + settingsClassName + ")");
        UserSettings result = (UserSettings)getAllUserSettings().get(settingsClassName);
        // return a clone so that the map doesn't get modified without going
        // through setUserSettings
        if (result != null)
        {
            // This clone is what protects the shared defaults for acsadmin users. For other users
            // it is a second copy.
            result = (UserSettings)result.clone();
        }
        return(result);
	}

    /**
     * Set a specific user settings item, based on its class, and persist the changes
     *
     * @param setting     specific UserSettings object to set
     *
     */
    public void setUserSettings(UserSettings setting)
    {
    Trace.trace(TRACE_MASKT, "-> setUserSettings(setting=" + setting + ")");

        boolean persist = false;

    // Copied up front, so later changes by the caller do not reach the stored setting.
    UserSettings newSetting = (UserSettings)setting.clone();

    synchronized (getPropertyChangeMonitor())
        {
            UserSettings oldValue = null;
            synchronized (settingsMonitor) {
                String key = newSetting.getClass().getName();

                // acsadmin users edit the defaults, which apply to every user that has no entry of
                // its own. Their own userSettings map is never written.
                if (hasAuth("base.rolegroup.acsadmin")) {
                // the user is an acs admin, so update default user settings

                    DefaultUserSettings defaultSettings = DefaultUserSettings.getDefaultUserSettings();
                    oldValue = defaultSettings.getUserSettings(key);
                    defaultSettings.replace(newSetting);
                } else {
                // else update only the specific user settings map

                    if (userSettings == null) {
                        userSettings = new HashMap();
                    }

                    // Read before the put so the event carries the previous value.
                    // getAllUserSettings locks settingsMonitor again; this is allowed because Java
                    // monitors are reentrant. The value is a copy, or the default when the user
                    // had no entry.
                    oldValue = (UserSettings)getAllUserSettings().get(key);
                    userSettings.put(key, newSetting);

                    persist = true;

                }
            } // Synchronised block
       // Fired after settingsMonitor is released but still under the property change monitor.
       firePropertyChange("UserSettings", oldValue, newSetting);

        } // Synchronised block

        autoPersist();
    Trace.trace(TRACE_MASKT, "<- setUserSettings()");
    }

    /**
     * Get the permitted inventory for this user
     */
    public Set getPermittedInventory()
    {
    User result = null;
    Set inventory = null;

    // Authentication is checked on the thread's current context, but the role checks use this
    // user. The method returns null when there is no authenticated context.
    UserContext userContext = UserContext.getCurrentUserContext();

    if (userContext != null && userContext.isAuthenticated())
    {
        // User is authenticated
        if ((hasAuth("base.rolegroup.acsadmin")) ||
            (hasAuth("base.rolegroup.pedebug")))
        {
        // if the user is acsadmin or pedebug then they get to see everything
                inventory = mom.getInventoryObjects();
        } else {
                // Users without either role get only the HwmcaObject class inventory.
                inventory = mom.getInventory(HWMCA_OBJECT_CLASSID_ARRAY);
        }
    }
    return inventory;
    }

    /**
     * Determines if this user object is available for UI display.
     * @return                  true when user object is for display
     */
    public boolean isDisplayable()
    {
        return(displayable);
    }
    /**
     * Specifies that this user object is available for UI display.
     * @param  displayFlag indicates if user should be displayable
     */
    public void setDisplayable(boolean displayFlag)
    {
        displayable = displayFlag;
        autoPersist();
    }
    /**
     * Determines if password can be modified.
     * @return                  true when password can be modiefied
     */
    public boolean isEditable()
    {
        return(editable);
    }
    /**
     * Specifies that this user object is editable.
     * @param  editFlag      indicates if user should be editable
     */
    public void setEditable(boolean editFlag)
    {
        editable = editFlag;
        autoPersist();
    }
    /**
     * Determines if user has access to a specific collection.
     */
    public boolean hasAuth(String validString)
    {
        // Get the set of User Roles, compare each name with the string
        // that was passed in.
        Set myRoles = getUserRoles();
        Iterator iterator = myRoles.iterator();
        while (iterator.hasNext()) {
            UserRole curRole = (UserRole)iterator.next();
            // Exact, case-sensitive match on role name. Holding any one matching role is enough.
            if (curRole.getName().equals(validString)) {
                return true;
            }
        }
        return false;  // If we get out of the loop, no match was found.
    }
    /**
     * Return the state of password rules.
     * @return                  true if the rules will be enforced
     */
    public boolean isPasswordRulesEnforced()
    {
        return(rulesEnforced);
    }
    /**
     * Specifies if the password rules are enforced.
     * @param enforceFlag    indicates if rules will be enforced
     */
    public void setPasswordRulesEnforced(boolean enforceFlag)
    {
        rulesEnforced = enforceFlag;
        autoPersist();
    }
    /**
     * Specifies number of days this account is valid without changing password.
     * @param expireDays     number of days before account expires.
     */
    public void setPasswordExpiration(int expireDays)
    {
        this.expireDays = expireDays;
        autoPersist();
    }
    /**
     * Gets password expiration days.
     * @return                  number of days
     */
    public int getPasswordExpiration()
    {
        return(expireDays);
    }
    /**
     * Specifies the session timeout value for this user.
     * This value is the number of minutes a session can remain open
     * before a timeout warning is issued.
     * @param sessionTimeOut number of minutes before warning.
     */
    public void setSessionTimeOut(int sessionTimeOut)
    {
        this.sessionTimeOut = sessionTimeOut;
        autoPersist();
    }
    /**
     * Gets session timeout value.
     * @return                  number of minutes before warning is issued
     */
    public int getSessionTimeOut()
    {
        return(sessionTimeOut);
    }
    /**
     * Specifies the verify timeout value for this user.
     * This value is the time the user has to re-verify
     * his/her credentials before the user is forced off the system.
     * @param verifyTimeOut  time user has to re-verify
     */
    public void setVerifyTimeOut(int verifyTimeOut)
    {
        this.verifyTimeOut = verifyTimeOut;
        autoPersist();
    }
    /**
     * Gets verify timeout value.
     * @return                  time before timeout occurs
     */
    public int getVerifyTimeOut()
    {
        return(verifyTimeOut);
    }
    /**
     * Specifies the idle timeout value for this user.
     * This value is the number of minutes idle time is allowed.
     * @param idleTimeOut    number of minutes before user is force off
     */
    public void setIdleTimeOut(int idleTimeOut)
    {
        this.idleTimeOut = idleTimeOut;
        autoPersist();
    }
    /**
     * Gets idle timeout value.
     * @return                  number of minutes before forced logoff occurs
     */
    public int getIdleTimeOut()
    {
        return(idleTimeOut);
    }
    /**
     * Sets date for counting password expiration.
     * The time value is the same value as
     * {@link java.lang.System#currentTimeMillis()}.
     * @param expireStartDate number of milleseconds when count begins
     */
    public void setExpirationStartDate(long expireStartDate)
    {
        this.expireStartDate = expireStartDate;
        autoPersist();
    }
    /**
     * Gets date for counting password expiration.
     * The time value is the same value as
     * {@link java.lang.System#currentTimeMillis()}.
     * @return                  number of milleseconds when count begins
     */
    public long getExpirationStartDate()
    {
        // With expireDays of zero or less, the count does not apply and 0 is returned. The stored
        // date is kept and is still persisted.
        if (expireDays > 0)
        {
            return(expireStartDate);
        }
        else
        {
            return(0);
        }
    }
    /**
     * Gets the remote access permission property.
     * @return                  true when remote access is permitted
     */
    public boolean isRemoteAccessPermitted()
    {
        return(remoteAccess);
    }
    /**
     * Sets remote access permission property.
     * @param   access       permission indicator
     */
    public void setRemoteAccess(boolean access)
    {
        remoteAccess = access;
        autoPersist();
    }
    /**
     * Returns true if the named user exists and has
     * PEDebug authorization.
     *
     * @param userid         name of user
     * @return                  true when user is a PE debugger
     *
     */
    public static boolean isUserPedebug(String userid)
    {
        boolean result = false;

        User user = User.getUser(userid);
        // An unknown userid gives false.
        if (user != null && user.hasAuth("base.rolegroup.pedebug"))
        {
            result = true;
        }

        return(result);
    }

    /**
     * Get a Set of all the UserRole objects associated with the
     * specified ObjectId's.  Ids that do not resolve to a role
     * are skipped.
     *
     * @param           data               array of role IDs
     * @return           The Set of UserRole's found
     *
     */
    private HashSet getPermittedRoles(ObjectId[] data)
    {
    // data must not be null; the trace dereferences it.
    Trace.trace(TRACE_MASKT, "-> getPermittedRoles data length is  " + data.length);

        HashSet currentRoles = new HashSet();

        for (int i = 0; i < data.length; i++) {
            try {
                // Ids that resolve to no role, or that throw, are skipped, so the returned set may
                // be smaller than data.
                UserRole role = (UserRole)mom.get(data[i]);
                // skip ids that resolve to no role
                if (role != null) {
                    currentRoles.add(role);
                }
            } catch(Exception e) {
                // No role found for this objectId in MOM - something wrong
                Trace.trace(TRACE_MASKF, "Exception getting UserRole object from MOM: " +
                    e);
                Trace.trace(TRACE_MASKF, e);
            }
        }

        Trace.trace(TRACE_MASKT, "<- getPermittedRoles ");
        return(currentRoles);
    }

    /**
     * @serial include
     */
    private static class Persistent implements PersistentData
    {
        int version = 0;
        /**
         * Holds the HwmcaObject state, passed back to the superclass constructor on restore.
         */
        PersistentData parentData;
        byte[] password;
        boolean caseSensitive;
        boolean disabled;
        boolean displayable;
        boolean editable;
        boolean rulesEnforced;
        int expireDays;
        int sessionTimeOut;
        int verifyTimeOut;
        int idleTimeOut;
        long expireStartDate;
        /**
         * Roles are stored as ids, not objects. They are resolved against the live inventory when
         * the user is restored.
         */
        ObjectId[] userRoles;
        UserSettings[] userSettings;
        /**
         * Keep this value unchanged when fields are added. Under Java serialization a different
         * value makes previously stored users unreadable.
         */
        private static final long serialVersionUID = 4103056583246736043L;
        boolean remoteAccess;
    }

    /**
     * Deliberately has no initializer. The static ClassId arrays above fill this cache while class
     * initialization runs, before this declaration is reached. Writing "= null" here would erase
     * that value afterwards; it would then only be recomputed on next use.
     */
    static Class userClassRef;
    static Class hwmcaObjectClassRef;
    /**
     * Loads a class by name, failing with NoClassDefFoundError when it is missing.
     */
    static Class classForName(String name) {
        try {
        return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
