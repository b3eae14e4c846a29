package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.connmgr.ContextId;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.UUID;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A caller's identity, locale, time zone and address. One can be attached per thread through an
 * inheritable thread-local.
 */
public class UserContext implements Serializable {
    public static final String TRACE_MASK = "HUSRCON";
    public static final String TRACE_MASKT = TRACE_MASK + "T";
    public static final String TRACE_MASKF = TRACE_MASK + "F";
    public static final String TRACE_MASKD = TRACE_MASK + "D";
    public static final String THIS_CLASS = "UserContext";
    
    public static final int TYPE_HMC = 0;
    public static final int TYPE_USER = 1;
    public static final int TYPE_API = 2;
    public static final int TYPE_SYSTEM = 3;

    
	// currently using InheritableThreadLocal so that any threads started during
	// processing in Tasklet instances will still retain the current user context.
	private static InheritableThreadLocal USER_CONTEXT = new InheritableThreadLocal();
	/**
	 * Returns null when nothing was attached to this thread, and nothing was inherited from the
	 * thread that created it.
	 */
	public static UserContext getCurrentUserContext() {
		return (UserContext)USER_CONTEXT.get();
	}

    /**
     * The name of the thread that built this context, shown only in toString.
     */
    private String _creator = Thread.currentThread().getName();
    private String _userid;
    private String _clientKey;
    private InetAddress _address;
    private int _type;
    private UUID _id;
    private Locale _locale;
    private Locale[] _locales;
    private TimeZone timeZone;
    private Date _creationDate;
    
    private ContextId _contextId;
    
    /**
     * Same as the full constructor with a null locale.
     */
    public UserContext(String userid, InetAddress address, int type, UUID id) {
    	this(userid, address, type, id, null);
    }
    
    /**
     * Full constructor.
     * @param userid the user ID running with.
     * @param address the location (remote host) from which the client is running.
     * @param type the type of the UserContext, see TYPE_* constants.
     * @param id the unique ID of this context.
     * @param locale the locale of this context, may be null.
     */
    public UserContext(String userid, InetAddress address, int type, UUID id, Locale locale) {
    	_userid = userid;
    	_address = address;
    	_type = type;
    	_clientKey = null;
    	_id = id;
    	_locale = locale;
    	_creationDate = new Date();

        Trace.trace(UserContext.TRACE_MASKD, THIS_CLASS + ".UserContext:  created:  " + this);
	
		if (CommonSystem.getCommonSystem().isLocationClient()) {
		}
    }
    
    public void setContextId(ContextId contextId) {
    	_contextId = contextId;
    }
    
    public ContextId getContextId() {
    	return _contextId;
    }
    
    /**
     * Set the locales preferred for this user context.
     * The first locale in the list becomes the locale of this context.
     * @param locales list of locales chosen by end user.
     */
    public void setLocales(Locale[] locales) {
        _locales = locales;
        // An empty array keeps the previous locale. A null array throws NullPointerException.
        if (locales.length > 0)
        	_locale = locales[0];
    }
    
    /**
     * Get the locales preferred by this user context.
     * @return the preferred locales, or null if none were set.
     */
    public Locale[] getLocales() {
        return _locales;
    }
    
    public void setAddress(InetAddress address) {
    	_address = address;
    }
    
    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public TimeZone getTimeZone() {
        if (timeZone != null) {
        	return timeZone;
        }
        // With no time zone set, the JVM default is returned.
        return TimeZone.getDefault();
    }
    
    /**
     * Associate this user context with the current thread.
     */
    public void attachToThread() {
		// Threads created afterwards by this thread inherit the context. Threads that already
		// exist keep whatever they had.
		USER_CONTEXT.set(this);
    }
    
    public String getUserid() {
    	return _userid;
    }
    
    public String getClientKey() {
    	return _clientKey;
    }
    
    public InetAddress getAddress() {
    	return _address;
    }
    
    /*
     * Doing our best to determine if we are dealing with a local (to a HMC) UserContext
     * The address will sometimes come back with the hostname of the client (either in IP address
     * or hostname form, while other times it will have the loop back address.
     */
    public boolean isLocalContext() {
    	Trace.trace(TRACE_MASKF, "--> "+THIS_CLASS+".isLocalContext");
    	if (_address == null) {
        	Trace.trace(TRACE_MASKF, "<-- "+THIS_CLASS+".isLocalContext returning false, address is null");
    		return false;
    	}
    	
    	if (_address.isLoopbackAddress()) {
    		return true;
    	}
    	try {
    		boolean result = NetworkInterface.getByInetAddress(_address) != null;
    		Trace.trace(TRACE_MASKF, "<-- "+THIS_CLASS+".isLocalContext returning "+result+", because of NetworkInterface.getByInetAddress result");		
    		return result;
    	} catch (SocketException e) {
            Trace.trace(TRACE_MASKF, "<-- "+THIS_CLASS+".isLocalContext returning false, because of socket exception");
    		return false;
    	}
    }

    
    public int getType() {
    	return _type;
    }
    
    public UUID getID() {
    	return _id;
    }
    
    public Locale getLocale() {
    	return _locale;
    }
    
    public boolean isUser() {
    	return getType() == TYPE_USER;
    }
    
    public boolean isHMC() {
    	return getType() == TYPE_HMC;
    }
    
    public boolean isSystem() {
    	return getType() == TYPE_SYSTEM;
    }
    
    /**
     * API and user contexts count as authenticated, except when the user id is "logonuser" in any
     * letter case.
     */
    public boolean isAuthenticated() {
    	boolean isAuth = true;
    	
    	// system and HMC contexts are not authenticated
    	if ((getType() == UserContext.TYPE_SYSTEM) || (getType() == UserContext.TYPE_HMC)) {
    		isAuth = false;
    	} else if ((getUserid() != null) && (getUserid().equalsIgnoreCase("logonuser"))) {
			isAuth = false; // the generic logon user is not authenticated
    	}
    	return isAuth;
    }
    
    public Date getCreationDate() {
    	return _creationDate;
    }
    
    /**
     * This hash uses only the ID, which fits equals because equal contexts always share an ID.
     * Both methods need a non-null ID.
     */
    public int hashCode() {
    	return getID().hashCode();
    }
    
    /**
     * Contexts are equal only when ID, user id and the user-type flag all match. The other
     * context's user id must not be null.
     */
    public boolean equals(Object other) {
    	return other != null && 
    		other instanceof UserContext && 
    		((UserContext)other).getID().equals(this.getID()) &&
    		((UserContext)other).getUserid().equals(this.getUserid()) &&
    		((UserContext)other).isUser() == this.isUser();
    }
    
    public String toString() {
    	return "UserContext( user=" + getUserid() +
    		", locale=" + getLocale() +
    		", address=" + getAddress() +
    		", user connection=" + isUser() +
    		", id=" + getID() +
    		", creation date=" + getCreationDate() +
    		", created by=" + _creator +
    		")";
    }
}
