package com.ibm.hwmca.fw.system;

import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.Trace;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Common state management for the framework. This class handles common system
 * level information that needs to be accessed in both the common interface
 * and the environment specific interfaces.
 *
 */
public class CommonSystem
{
	public final static int LOCATION_OTHER = 0;
	public final static int LOCATION_SERVER = 1;
	public final static int LOCATION_CLIENT = 2;
	public final static int LOCATION_UNIFIED = 3;
    private static CommonSystem system = new CommonSystem();

    private int location = LOCATION_SERVER; // the location should really only be set once
                                                // set to server to prevent default calls from going to the client
    private boolean usingHTML;
    
    public static final boolean IS_DEVELOPMENT_ENVIRONMENT = true;  // this flag is used to signal developer only functions

    private String _host = "localhost";
    private boolean clientOnServerMachine = false;
    private boolean isCimom = false;

    /**
     * initialize the debug flag with the string name of this class
     */
    private static final String TRACE_MASKT   = "XFRMCSYT"; //$NON-NLS-1$
    private static final String TRACE_MASKF   = "XFRMCSYF"; //$NON-NLS-1$
    private static final String TRACE_MASKD   = "XFRMCSYD"; //$NON-NLS-1$

    /**
     * For the framework internal use only.
     */
    protected CommonSystem() {
    }

    public static CommonSystem getCommonSystem()
    {
    	return system;
    }

    public UserContext getSystemUserContext() {
    	return UserContext.getCurrentUserContext();
	}

	public void setSystemUserContext(UserContext uc) {
		uc.attachToThread();
	}
	
	public int getLocation() {
	    return location;
	}
	
	public void setLocation(int location) {
		this.location = location;
	}
	
	public boolean isLocationClient() {
		return location == LOCATION_CLIENT;
	}
	
 	public boolean isLocationServer() {
		return location == LOCATION_SERVER;
	}
	
	public boolean isLocationUnified() {
		return location == LOCATION_UNIFIED;
	}
	
	public void setClientOnServerMachine(boolean bSame) {
		clientOnServerMachine = bSame;
	}
	
	public boolean isClientOnServerMachine() {
		return clientOnServerMachine;
	}
	
	public void setUsingHTML(boolean usingHTML) {
		this.usingHTML = usingHTML;
	}
	
	public boolean isUsingHTML() {
		return usingHTML;
	}
	
	public boolean isLinux() {
		String osName = System.getProperty("os.name");
		if (osName.startsWith("Linux")) {
			return true;
		} else {
			return false;
		}
	}

	public void setCimom(boolean b) {
		isCimom = b;
	}
	
	public boolean isCimom()	{
		return isCimom;
	}

	public void setManagerHost(String host) {
		_host = host;
	}

	public InetAddress getManagerHost() throws java.net.UnknownHostException {
		return InetAddress.getByName(_host);
	}
	
	/**
	 * Return true if the provided class is the ancestor class or one of its
	 * subclasses or implementations.
	 */
	public boolean isInstanceOf(Class subclass, Class ancestor) {
		boolean result = false;
		
		if (subclass != null && ancestor != null) {
			if (subclass.equals(ancestor)) {
				result = true;
			} else {
				if (ancestor.isInterface()) {
					Class subinterfaces[] = subclass.getInterfaces();
					for (int ix = 0; !result && ix < subinterfaces.length; ix++) {
						result = isInstanceOf(subinterfaces[ix], ancestor);
					}
				} else {
					result = isInstanceOf(subclass.getSuperclass(), ancestor);
				}
			}
		}
		
		return result;
	}
	
	public byte[] hashPassword(String password){
	    java.security.MessageDigest md = null;
	    byte [] digest = null;
	    try{
	      String passStr = new String(password);
	      md = java.security.MessageDigest.getInstance("SHA");
	      digest = md.digest(passStr.getBytes());
	    }
	    catch(NoSuchAlgorithmException exc){
	      Trace.trace(TRACE_MASKF, exc);
	    }
	    return digest;
	}
}
