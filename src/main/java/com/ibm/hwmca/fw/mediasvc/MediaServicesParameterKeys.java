package com.ibm.hwmca.fw.mediasvc;

/**
 * This interface contains the Media Services property file keys.<BR><BR>
 */
interface MediaServicesParameterKeys
{
	// Log Directory for Media Services Logs
	final static String LOGDIR = "media.log.dir";
	// Media Services Log
	final static String LOG = "media.log";
	// Temporary Directory for Media Services.
	final static String TMPDIR = "media.temp.dir";

} // interface MediaServicesParameterKeys
