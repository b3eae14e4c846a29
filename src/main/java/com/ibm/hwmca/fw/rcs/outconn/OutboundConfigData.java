package com.ibm.hwmca.fw.rcs.outconn;

import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.List;

/**
 * The 'OutboundConfigData' class holds all the various outbound-related 
 * information for the RCS subsystem. 
 * 
 */
public class OutboundConfigData implements Persistable
{
	/**
	 * Trace mask standard tracing flag.
	 */
	private static final String TRACE_MASKT = "XRCSOCDT";

	/**
	 * Trace mask functional tracing flag.
	 */
	private static final String TRACE_MASKF = "XRCSOCDF";

	/**
	 * Trace mask detail tracing flag.
	 */
	private static final String TRACE_MASKD = "XRCSOCDD";

	/**
	 * Flag indicating whether or not the outbound connectivity is
	 * to include IBM HW Service connectivity.
	 */
	private boolean callHomeServer = false;

	/**
	 * Flag indicating whether or not direct dial through a
	 * service provider is allowed.
	 */
	private boolean allowDial = false;

	/**
	 * List of PhoneInfo objects, one per phone number we'd 
	 * like the modem to attempt an outbound connection to.
	 */
	private List phoneInfo = new ArrayList();

	/**
	 * Flag indicating whether or not we can access the Internet.
	 */
	private boolean allowInternet = false;

	/**
	 * Flag indicating whether or not customer inventory servers
	 * can be reached by customer pre-configured passthru info.
	 */
	private boolean allowPassthru = false;

	/**
	 * List of PassthruInfo objects, one per server that
	 * may be reached through a passthru interface.
	 */
	private List passthruInfo = new ArrayList();

	/**
	 * The default constructor.
	 */
	public OutboundConfigData()
	{
		super();

		Trace.trace(TRACE_MASKT, "<> OutboundConfigData()");
	}

	/**
	 * This protected constructor is used by persistence.
	 * 
	 * @param persistentData the locally defined persistence data 
	 *                       class to be used to initialize this object.
	 * 
	 * @throws PersistenceException if an error occurs during the
	 *         object instantiation.
	 */
	protected OutboundConfigData(PersistentData persistentData)
		throws PersistenceException
	{
		super();

		// The persistence layer must pass the nested Persistent class. Any other PersistentData
		// fails this cast with a ClassCastException.
		Persistent persistent = (Persistent) persistentData;

		// The first field value is the version of the persistent data class.

		int version = persistent.version;

		// Pick up all the field values here.

		callHomeServer = persistent.callHomeServer;
		allowDial = persistent.allowDial;
		// The lists are assigned directly, so this object shares the list instances held by the
		// persistent object.
		phoneInfo = persistent.phoneInfo;
		allowInternet = persistent.allowInternet;
		allowPassthru = persistent.allowPassthru;
		passthruInfo = persistent.passthruInfo;
	}

	/**
	 * Returns a newly constructed persistent data class of 
	 * this outbound configuration data object.
	 * 
	 * @see com.ibm.hwmca.fw.persist.Persistable#getPersistentData()
	 */
	public PersistentData getPersistentData()
	{
		Persistent persistent = new Persistent();
		persistent.version = 1;

		// The first field value is the version of the persistent data class.
		// Put all the field values here.

		persistent.callHomeServer = callHomeServer;
		persistent.allowDial = allowDial;
		// The persistent object receives references to the live lists, so later changes to them
		// are visible in it as well.
		persistent.phoneInfo = phoneInfo;
		persistent.allowInternet = allowInternet;
		persistent.allowPassthru = allowPassthru;
		persistent.passthruInfo = passthruInfo;

		return persistent;
	}

	/**
	 * This class contains the persistent data elements of an OutboundConfigData object.
	 */
	private static class Persistent implements PersistentData
	{
		/**
		 * Keep this value fixed. Under Java serialization, a changed value makes previously stored
		 * instances fail to load.
		 */
		private static final long serialVersionUID = -8418437109512450611L;

		/**
		 * The version number of this persistent object.
		 */
		int version;

		// Outbound connectivity to IBM HW support services is allowed.
		boolean callHomeServer;

		// Direct dial is allowed.
		boolean allowDial;

		// Direct dial phone number(s), as PhoneInfo objects.
		List phoneInfo;

		// Internet access is allowed.
		boolean allowInternet;

		// Passthru connectivity is allowed.
		boolean allowPassthru;

		// Passthru server(s), as PassthruInfo objects.
		List passthruInfo;

	} // end Persistent class

	/**
	 * @see com.ibm.hwmca.fw.persist.Persistable#isUpgradeData()
	 */
	public boolean isUpgradeData()
	{
		// This data is always treated as upgrade data.

		return true;
	}

	/**
	 * Returns whether or not outbound connectivity is to include 
	 * IBM HW Service connectivity (i.e. Call Home connectivity).
	 * 
	 * @return 'true' if allowed, 'false' if not.
	 */
	public boolean isCallHomeServer()
	{
		return callHomeServer;
	}

	/**
	 * Defines whether or not outbound connectivity is to include 
	 * IBM HW Service connectivity (i.e. Call Home connectivity).
	 * 
	 * @param value 'true' to allow Call Home Connectivity, 
	 *              'false' otherwise.
	 */
	public void setCallHomeServer(boolean value)
	{
		callHomeServer = value;
	}

	/**
	 * Returns whether or not direct dial is to be allowed.
	 * 
	 * @return 'true' if allowed, 'false' if not.
	 */
	public boolean isAllowDial()
	{
		return allowDial;
	}

	/**
	 * Allows or disallows outbound connectivity by dialing.
	 * 
	 * @param value 'true' to allow dialing, 'false' otherwise.
	 */
	public void setAllowDial(boolean value)
	{
		allowDial = value;
	}

	/**
	 * Returns the list of phone numbers to be used for direct dial
	 * to communicate with the IBM HW Service connectivity server.
	 * 
	 * @return a list of PhoneInfo info objects.
	 */
	public List getPhoneInfo()
	{
		return phoneInfo;
	}

	/**
	 * Defines the phone numbers to be used for direct dial communications
	 * with the IBM HW Service connectivity server.
	 * 
	 * @param info a list of PhoneInfo objects.
	 */
	public void setPhoneInfo(List info)
	{
		// The list is kept as given, not copied. Later changes made by the caller show up here.
		phoneInfo = info;
	}

	/**
	 * Returns whether or not outbound connectivity by the Internet is allowed.
	 * 
	 * @return 'true' if allowed, 'false' if not.
	 */
	public boolean isAllowInternet()
	{
		return allowInternet;
	}

	/**
	 * Allows or disallows outbound connectivity by the Internet.
	 * 
	 * @param value 'true' to allow Internet connections, 
	 *              'false' otherwise.
	 */
	public void setAllowInternet(boolean value)
	{
		allowInternet = value;
	}

	/**
	 * Returns whether or not outbound connectivity using pass-through
	 * scenarios is allowed.
	 * 
	 * @return 'true' if allowed, 'false' if not.
	 */
	public boolean isAllowPassthru()
	{
		return allowPassthru;
	}

	/**
	 * Allows or disallows outbound connectivity using pass-through scenarios
	 * 
	 * @param value 'true' to allow passthru connection, 
	 *              'false' otherwise.
	 */
	public void setAllowPassthru(boolean value)
	{
		allowPassthru = value;
	}

	/**
	 * Returns customer specified passthru server information.
	 * 
	 * @return a list of PassthruInfo objects.
	 */
	public List getPassthruInfo()
	{
		return passthruInfo;
	}

	/**
	 * Defines the customer specified passthru server information.
	 * 
	 * @param info a list of PassthruInfo objects.
	 */
	public void setPassthruInfo(List info)
	{
		// The list is kept as given, not copied.
		passthruInfo = info;
	}

	/**
	 * Returns whether or not the outbound configuration info
	 * define external connectivity to IBM HW Service Servers.
	 * 
	 * @return 'true' if at least one external outbound configuration is
	 *         defined, 'false' otherwise.
	 */
	public boolean hasConnectivity()
	{
		// If call home isn't allowed, we have no connectivity.

		if (!callHomeServer)
		{
			// Call Home is the master switch. With it off, the individual allow flags do not
			// matter.
			return false;
		}

		// If none of the call home outbound connections are allowed, 
		// we have no connectivity. 

		if (!allowDial && !allowInternet && !allowPassthru)
		{
			// Only the flags are checked, not the lists. For example, callHomeServer=true and
			// allowDial=true with no phone numbers still returns true.
			return false;
		}

		// If we get here, we have connectivity.

		return true;
	}

	/**
	 * Returns a String representation of the contents of
	 * this OutboundConfigData object.
	 * 
	 * @return a String representation of the contents of
	 *         this OutboundConfigData object.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		sb.append("[OutboundConfigData: ");

		sb.append("callHomeServer=" + callHomeServer + ", ");
		sb.append("allowDial=" + allowDial + ", ");
		// Only list sizes are printed, not the PhoneInfo or PassthruInfo entries.
		sb.append("phoneInfo=" + phoneInfo.size() + ", ");
		sb.append("allowInternet=" + allowInternet + ", ");
		sb.append("allowPassthru=" + allowPassthru + ", ");
		sb.append("passthruInfo=" + passthruInfo.size() + ", ");

		sb.append("]");

		return sb.toString();
	}
}
