/*
 * Console message texts for the event monitor, looked up by key through the standard
 * ResourceBundle mechanism. The {0} and {1} markers are positional arguments in MessageFormat
 * style: for example, the smtp messages take the server name as {0} and the port as {1}. Keys here
 * must match the keys callers look up exactly, or the lookup fails with MissingResourceException.
 */
package com.ibm.hwmca.base.eventmon;

import java.util.ListResourceBundle;

public class EventMonitorMessages extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this to build its key table; it returns the shared static array
	 * itself rather than a copy.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
	
	/**
	 * Each row is a key and its text. The texts keep their leading spaces and their \n\r breaks as
	 * written, so they show up in the displayed message.
	 */
	static final Object[][] contents =
	{
		// Human readable messages for the console.
		{"ntfy.task.name", "Monitor System Events"},
		{"ntfy.error.dupname", "          The monitor name \"{0}\" already exists.  Please select a new name."},
		{"ntfy.error.noname", "          Please specify a name for the event monitor."},
		{"ntfy.error.nosmtphost", "          Please specify an smtp server name."},
		{"ntfy.error.smtp", "          Unable to connect to smtp server \"{0}\" at port {1}.  Please change the server name or port."},
		{"ntfy.error.exitnosmtphost", "          An smtp server has not specified.  The Event Monitor Service will not be functional."},
		{"ntfy.error.exitsmtp", "          Unable to connect to smtp server \"{0}\" at port {1}.  The Event Monitor service will not be functional unless the server becomes available.."},
		{"ntfy.error.notestobject", "          Please select an object as the source of the the test event."},
		{"ntfy.error.badregex", "          The regular expression \"{0}\" is invalid.  The error message was:\n\r{1}"},
		{"ntfy.error.noemail", "          No email addresses were specified.  Please select one or more email addresses."},
		{"ntfy.error.dateorder", "          The start date is after the end date.  Please change the start or end date."},
		{"ntfy.error.timeorder", "          The start time is after the end time.  Please change the start or end time."},
		{"ntfy.error.noobjects", "          Please select one or more objects to be monitored."},
		{"ntfy.error.restoreVeto", "          An attempt to restore the console settings for the Event Monitor Service was rejected."},	
	};
}
