/*
 * Supplies the English text for the event monitor as a ListResourceBundle. Each key maps to a
 * label, an email heading, a progress line, a monitor test outcome or a dialog caption. Callers
 * look them up through the ResourceBundle API, which reads the table through getContents.
 */
package com.ibm.hwmca.fw.eventmon.res;

import java.util.ListResourceBundle;

/** 
 * The EventMonitorStrings is the resource bundle for the event monitor package.
 */
 
public class EventMonitorStrings extends ListResourceBundle 
{
	/**
	 * Each row is a key and its String value. The keys must be distinct, and since every value is
	 * a String, getString works for all of them. Many labels end in two spaces so that a value can
	 * follow them directly, as in "Count:  " followed by a number.
	 */
	static final Object[][] contents = {
		
		{"MONITOR_STRING",					"Monitor:  "},
		{"TIME_STRING",						"Time:  "},
		{"TEXT_STRING",						"Text:  "},
		{"SOURCE_STRING",					"Source:  "},
		{"EVENT_STRING",					"Event:  "},
		{"MESSAGES_STRING",					"Count:  "},
		{"EMAIL_SUBJECT_STRING",			"Monitor System Events, Message Count:  "},
		{"MESSAGE_NUMBER_STRING",			"Message Number:  "},
		{"EMAIL_SEPARATOR_STRING",			"  **********************************************"},
		{"QUEUEING_EMAIL",					"Sending email to:  "},
		{"MONITOR_COUNT",					"Count of monitors tested:  "},
		{"FINISHED_TEST",					"Finished testing."},
		{"TESTING_MONITOR",					"Testing monitor:  "},
		{"FIRING_TEST",						"Starting testing for event:  "},

		{"LOCALE_STRING",					"Locale:  "},
		{"EMAIL_TARGETS_STRING",			"Email Addresses:  "},
		{"ACTIVE_DAYS_STRING",				"Active Days:"},
		{"END_DATE_STRING",					"End Date:  "},
		{"START_DATE_STRING",				"Start Date:  "},
		{"END_TIME_STRING",					"End Time:  "},
		{"START_TIME_STRING",				"Start Time:  "},
		{"REGULAR_EXPRESSION_STRING",		"Regular Expression:  "},

		{"ENABLED_STRING",					"Enabled:  "},
		{"DESCRIPTION_STRING",				"Description:  "},
		{"NAME_STRING",						"Name:  "},
		{"UNSPECIFIED",						"unspecified"},

//
//	monitor event test strings
//
		{"NOT_ENABLED",						"The monitor is not enabled."},
		{"SOME_FAILED",						"The event did not pass one or more of the monitor tests."},
		{"ALL_PASSED",						"The event passed all of the monitor tests."},
		{"DAYS_NOT_OK",						"The day of the event is not one of the monitor selected days."},
		{"EVENT_DATE_NOT_OK",				"The event date is not between the monitor start and end dates."},
		{"EVENT_TIME_NOT_OK",				"The event time is not between the monitor start and end times."},
		{"REGEX_NO_MATCH",					"The regular expression did not match the event text."},
		{"NO_REGEX",						"No regular expression specified.  Any text is acceptable."},

//
//	events dialog strings
//
		{"EVENT_MONITOR_STRING",			"Monitor System Events"},
		{"MONITORED_EVENT",					"Monitored Event"},
		{"EVENT_NAME",						"Name:  "},
		{"TIME",							"Time:  "},
		{"TEXT",							"Text:  "},
		{"SOURCE",							"Source:  "},
		{"BUSY_TITLE",						"Monitor System Events"},
		{"BUSY_TEXT",						"One moment please..."},

//
//	end of event dialog strings
//
	};

	/**
	 * Called by ListResourceBundle when it builds its key lookup from these rows.
	 */
	public Object[][] getContents() 
	{
		// Returns the static array itself rather than a copy.
		return(contents);
	}
}
