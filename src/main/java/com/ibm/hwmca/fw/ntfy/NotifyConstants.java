package com.ibm.hwmca.fw.ntfy;

public interface NotifyConstants
{
	/** The number of times to retry activating a component
	 */
	public static final int START_RETRY_COUNT = 20;
	
	/** The retry timeout, waiting this number of seconds
	 *  before retrying a startable
	 */
	public static final int START_TIMEOUT_SECS = 10;
	
	/** The key name for the static email sink
	 */
	public static final String EMAIL_SINK_NAME = "email";
	
	/** The key name for the static pager sink
	 */
	public static final String PAGER_SINK_NAME = "pager";
	
	/** The name of the operating system collector
	 */
	public static final String Z_OSMSG_SOURCE_NAME = "osmsg";
	
	/** The name of the hardware collector
	 */
	public static final String Z_HWMSG_SOURCE_NAME = "hwmsg";
	
	/** The name of the hardware state collector
	 */
	public static final String Z_STATE_SOURCE_NAME = "state";
	
	/** The global key name for the smtp server
	 */
	public static final String GLOBAL_SMTP_SERVER_KEY = "smtpserver";

	/** The global key name for the smtp port
	 */
	public static final String GLOBAL_SMTP_PORT_KEY = "smtpport";
	
	/** The global key name for the message filtering time window
	 */
	public static final String GLOBAL_SMTP_WINDOW_MINUTES_KEY = "windowminutes";
	
	/** The user key name for the email addresses, in this case
	 *  it is keyed off the usermanager dataMap, and tagged with
	 *  this name
	 */
	public static final String USER_EMAIL_ADDR_KEY = "DataMapEmail";

	/** The user key name for the pager addresses, in this case
	 *  it is keyed off the usermanager dataMap, and tagged with
	 *  this name
	 */
	public static final String USER_PAGER_KEY = "DataMapPager";
}
