package com.ibm.as400.ic.ezsetup;

import com.ibm.as400.ezsetup.interview.ezml.EZMLLogInterface;

/**
 * Service log of the web interview for code that runs without the servlet at hand
 * (the EZML generator): each message goes to standard output.
 */
public class WebEZMLLog implements EZMLLogInterface
{
	public void addToServiceLog(String message)
	{
		System.out.println(message);
	}

	public void addToServiceLog(int component, int severity, String message)
	{
		addToServiceLog("Component=" + component + " Severity=" + severity + " " + message);
	}
}
