package com.ibm.hwmca.fw.ntfy;

import com.ibm.hwmca.base.ntfy.NotificationErrorIds;
import com.ibm.hwmca.fw.HwmcaParser;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.LogAttributes;
import com.ibm.hwmca.fw.persist.PersistenceClassNotFoundException;
import com.ibm.hwmca.fw.persist.PersistenceInvalidNameException;
import com.ibm.hwmca.fw.persist.PersistenceIsParentException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistencePersistentDataConstructorNotFoundException;
import com.ibm.hwmca.fw.persist.PersistenceReadException;
import com.ibm.hwmca.fw.persist.PersistenceUnsupportedVersionException;
import com.ibm.hwmca.fw.persist.PersistenceWriteException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/** The main entry point for the Notification Service
 *  subsystem.  This class reads in the notify.xml file
 *  and manages the sources, sinks, links, filters and
 *  settings of the service.
 */
public class NotificationService implements Serializable, NotifyConstants, NotificationErrorIds
{
	/**
	 * Kept fixed so that instances already in the persistence store still deserialize after this
	 * class changes.
	 */
	static final long serialVersionUID = -8098716187122198152L;
	
    private static final String TRACE_MASKT = "XNTYNTST";
    private static final String TRACE_MASKF = "XNTYNTSF";
    private static final String TRACE_MASKD = "XNTYNTSD";
	
	private static NotificationService MANAGER = null;
	
	/** The associated XML file
	 */
	public static final String NOTIFY_XML_FILE = "data/notify.xml";

	/** The global key name for field limiting filters that only those
	 *  users with "advanced" status can modify/create
	 */
	public static final String ADVANCED_USER_GLOBAL_KEY = "advanced";
	
	/** Although the manager represents a static variable, 
	 *  retrieving and/or instantiating the manager is a
	 *  costly process, so don't do it any more often than 
	 *  is absolutely necessary
	 *
	 *  @return   The global notification service instance
	 */
	public static synchronized NotificationService getManager()
	{
		// Retrieving, deserializing and starting the service runs only while no instance exists
		// yet. Every later call returns the cached instance.
		if (MANAGER == null)
		{
			try
			{
				// This flag makes a reentrant call, made on this thread while the retrieval is in
				// progress, skip the retrieval. That call then falls through to build a fresh
				// instance below.
				if (!retrievingPersistentInstance && MANAGER == null)
				{
					retrievingPersistentInstance = true;
					// If retrieveData returns null, start() throws. The catch traces the exception
					// and the fallback below builds a new instance.
					MANAGER = retrieveData();
					retrievingPersistentInstance = false;
					
					//kickstart the manager
					
					MANAGER.start();
				}
			}
			catch(Exception e)
			{
				Trace.trace(TRACE_MASKF, "getManager:  exception retrieving persistent data");
				Trace.trace(TRACE_MASKF, e);
			}
		}

		// The fallback covers both a failed retrieval and a reentrant call. Its map contents come
		// only from notify.xml.
		if(MANAGER == null)
		{
			Trace.trace(TRACE_MASKF, "getManager:  creating new manager");
			MANAGER = new NotificationService();
		}
		
		return MANAGER;
	}

	/** Fetch the data from the persistence data store.  Read errors are traced
	 *  and a fresh instance is created instead.
	 *
	 *  @return The fetched NotificationService from the data store, if not found a fresh one will be returned
	 *  @throws IOException if an error occurs
	 *  @throws ClassNotFoundException if an error occurs
	 */
	public static NotificationService retrieveData()
		throws IOException, ClassNotFoundException
	{
		PersistenceManager pMgr = PersistenceManager.getPersistenceManager();
		PersistentNotificationData pnd = null;

		//if there is a persistent version of the NotificationService
		//get it, otherwise create a new one and store it
		if (pMgr.contains("com.ibm.hwmca.fw.ntfy.NotificationDataKey"))
		{
			Trace.trace(TRACE_MASKF, "Have persistent data, reading it in");
			try
			{
				pnd = (PersistentNotificationData) pMgr.read("com.ibm.hwmca.fw.ntfy.NotificationDataKey");
			}
			catch(PersistenceIsParentException pipe)
			{
				Trace.trace(TRACE_MASKF, pipe);
			}
			catch(PersistenceReadException pre)
			{
				Trace.trace(TRACE_MASKF, pre);
			}
			catch(PersistenceClassNotFoundException pcnfe)
			{
				Trace.trace(TRACE_MASKF, pcnfe);
			}
			catch(PersistencePersistentDataConstructorNotFoundException ppdcnfe)
			{
				Trace.trace(TRACE_MASKF, ppdcnfe);
			}
			catch(PersistenceUnsupportedVersionException puve)
			{
				Trace.trace(TRACE_MASKF, puve);
			}
			finally
			{
				// The finally also runs after an exception not caught above. The fresh data is
				// built, but that exception still propagates to the caller.
				if (pnd == null)
				{
					Trace.trace(TRACE_MASKF, "error reading in persistent version, recreating");
					// The fresh data that replaces a failed read is not written back, so the
					// broken entry remains under the key.
					pnd = new PersistentNotificationData();
				}
			}
		}
		else
		{
			Trace.trace(TRACE_MASKF, "no persistent version available, making a fresh one");
			pnd = new PersistentNotificationData();

			try
			{
				// Write failures are traced and not thrown. The fresh instance is still returned.
				pMgr.write("com.ibm.hwmca.fw.ntfy.NotificationDataKey", pnd);
			}
			catch(PersistenceIsParentException pipe)
			{
				Trace.trace(TRACE_MASKF, pipe);
			}
			catch(PersistenceInvalidNameException pine)
			{
				Trace.trace(TRACE_MASKF, pine);
			}
			catch(PersistenceWriteException pwe)
			{
				Trace.trace(TRACE_MASKF, pwe);
			}
		}
		
		return pnd.getNotificationService();
	}

	/** Save the data to the persistence data store.  The key is hardcoded,
	 *  a new PersistentNotificationData is written under it.
	 *
	 *  @throws IOException if errors occur
	 */
	public static void saveData()
		throws IOException
	{
		Trace.trace(TRACE_MASKT, "-> saveData()");
		
		PersistenceManager pMgr = PersistenceManager.getPersistenceManager();

		try
		{
			// A new PersistentNotificationData is written on each save. Failures are traced only,
			// so callers cannot tell whether the save succeeded.
			pMgr.write("com.ibm.hwmca.fw.ntfy.NotificationDataKey", new PersistentNotificationData());
		}
		catch(PersistenceIsParentException pipe)
		{
			Trace.trace(TRACE_MASKF, pipe);
		}
		catch(PersistenceInvalidNameException pine)
		{
			Trace.trace(TRACE_MASKF, pine);
		}
		catch(PersistenceWriteException pwe)
		{
			Trace.trace(TRACE_MASKF, pwe);
		}

		Trace.trace(TRACE_MASKT, "<- saveData");
	}

	/**
	 * Read and set only in getManager, under its class lock. It only blocks reentrant calls made on
	 * the same path.
	 */
	private static boolean retrievingPersistentInstance = false;	

	/** Set this instance to emit debugging messages
	 */
	private transient boolean _debug = false;

	/** Is the notification service enabled
	 */
	private boolean _enabled = true;
	
	// these maps are not monitored, their only use is to catalog
	// all XML retrieved information. Because of this
	// the attributes are a map, and not a separate Properties object.

	private HashMap _sourceClassProperties = new HashMap();
	private HashMap _sinkClassProperties = new HashMap();
	private HashMap _filterClassProperties = new HashMap();
	
	// these maps are the heart of the system, they are monitored
	
	private MonitoredHashMap _sources;
	private MonitoredHashMap _sinks;
	private MonitoredHashMap _links;
	private MonitoredHashMap _globals;
	private MonitoredHashMap _users;
	private MonitoredHashMap _filters;
	private MonitoredHashMap _templates;
	private MonitoredHashMap _emailtemplates;	

	private NotificationService()
	{
		Trace.trace(TRACE_MASKT, "-> NotificationService()");

		try
		{
			// The monitored maps are created first, so they exist even if readXML throws.
			_sources = new MonitoredHashMap();
			_sinks = new MonitoredHashMap();
			_links = new MonitoredHashMap();
			_globals = new MonitoredHashMap();
			_filters = new MonitoredHashMap();
			_users = new MonitoredHashMap();
			_templates = new MonitoredHashMap();
			_emailtemplates = new MonitoredHashMap();

			readXML(NOTIFY_XML_FILE);
		}
		catch(Exception e)
		{
			Trace.trace(TRACE_MASKF, e);
		}
		
		Trace.trace(TRACE_MASKT, "<- NotificationService");
	}

	/** Toggle debug status of this instance.  The setting is transient
	 *  and is not persisted.
	 *
	 *  '@param setting Enable/disable debugging
	 */
	public void setDebug(boolean setting)
	{	
		_debug = setting;
	}

	public boolean isDebugging()
	{
		return _debug;
	}
	
	/** If the notification service is shutdown, then this returns false
	 */
	public boolean isEnabled()
	{
		return _enabled;
	}
	
	/** This method does not instruct the sources and sinks to start or
	 *  stop themselves, '@link isEnabled() should be consulted in serious
	 *  circumstances
	 *
	 *  '@param enabled Enable/Disable the service
	 */
	public void setEnabled(boolean enabled)
	{
		_enabled = enabled;		
	}
	
	/** Get the global settings, make sure to not change the keys
	 *
	 *  '@return A map of properties set at the global level representing
	 *          administration settings on an installation basis
	 */
	public Map getGlobalProperties()
	{
		return _globals;
	}
	
	/** Get the user settings, make sure to not change the keys
	 *
	 *  '@return A map of properties set by any user
	 */
	public Map getUserProperties()
	{
		return _users;
	}
	
	/** This is a simple pass through method
	 *
	 *  '@return The properties for all the filter instances
	 */
	public Map getFilterProperties()
	{
		return _filters;
	}
	
	/** Get the properties of the filter classes, as given in the notify.xml file
	 *
	 *  '@return The properties for the filter classes, keyed by class
	 */
	public Map getFilterClassProperties()
	{
		return _filterClassProperties;
	}
	
	/** For a given source class (based on the properties from notify.xml), provide
	 *  the properties for the class of the source, it is assumed that this set
	 *  of properties is considered immutable
	 *
	 *  '@param sourceClassName The class name of the source
	 *  '@return A set of properties for this class, as given in the notify.xml file
	 */
	public NotifyClassProperties getSourceClassProperties(String sourceClassName)
	{
		return ((NotifyClassProperties)_sourceClassProperties.get(sourceClassName));
	}

	/** For a given sink class (based on the properties from notify.xml), provide
	 *  the properties for the class of the sink, it is assumed that this set
	 *  of properties is considered immutable
	 *
	 *  '@param sinkClassName The class name of the sink
	 *  '@return A set of properties for this class, as given in the notify.xml file
	 */
	public NotifyClassProperties getSinkClassProperties(String sinkClassName)
	{
		return ((NotifyClassProperties)_sinkClassProperties.get(sinkClassName));
	}

	private void readXML(String xmlFileName)
		throws IOException, SAXException
	{
		Trace.trace(TRACE_MASKT, "-> readXML("+ xmlFileName +")");
		
		// Relative path, resolved against the working directory of the process.
		FileInputStream xmlStream = new FileInputStream(xmlFileName);
		Document config;
		try
		{
			config = new HwmcaParser(xmlStream, false).getDocument();
		}
		finally
		{
			xmlStream.close();
		}
			
		// Sources, sinks and filters are matched at any depth of the document, not only as direct
		// children of the root.
		parseSources(config.getElementsByTagName("source"));		
		parseSinks(config.getElementsByTagName("sink"));
		parseFilters(config.getElementsByTagName("filter"));		
		Trace.trace(TRACE_MASKT, "<- readXML");
	}

	private void parseSources(NodeList sources)
	{
		Trace.trace(TRACE_MASKT, "-> parseSources("+ sources +")");
		int count = sources.getLength();
		Element source = null;
		String sourceName = null;
		NotifyClassProperties props = null;
		NodeList uiinfo = null;
		
		for(int i = 0; i < count; i++)
		{
			source = (Element) sources.item(i);
			// A missing class attribute yields an empty string, and that string becomes the key.
			sourceName = source.getAttribute("class");

			// When two elements share a class attribute, the first element's attributes win. A
			// later element can still replace "uiinfo" on the shared properties.
			if(_sourceClassProperties.containsKey(sourceName))
			{
				props = (NotifyClassProperties) _sourceClassProperties.get(sourceName);
			}
			else
			{
				props = getProperties(source);
				_sourceClassProperties.put(sourceName, props);
			}

			// getElementsByTagName also searches nested descendants. The uiinfo properties are
			// stored only when exactly one is found, and are ignored for zero or two or more.
			uiinfo = source.getElementsByTagName("uiinfo");
			
			if(uiinfo.getLength() == 1)
			{
				props.put("uiinfo", getProperties((Element) uiinfo.item(0)));
			}								
		}
		
		Trace.trace(TRACE_MASKT, "<- parseSources");
	}

	private void parseSinks(NodeList sinks)
	{
		Trace.trace(TRACE_MASKT, "-> parseSinks("+ sinks +")");
		int count = sinks.getLength();
		Element sink = null;
		String sinkName = null;
		NotifyClassProperties props = null;
		NodeList uiinfo = null;
		
		for(int i = 0; i < count; i++)
		{
			sink = (Element) sinks.item(i);
			sinkName = sink.getAttribute("class");

			if(_sinkClassProperties.containsKey(sinkName))
			{
				props = (NotifyClassProperties) _sinkClassProperties.get(sinkName);
			}
			else
			{
				props = getProperties(sink);
				_sinkClassProperties.put(sinkName, props);
			}

			uiinfo = sink.getElementsByTagName("uiinfo");
			
			if(uiinfo.getLength() == 1)
			{
				props.put("uiinfo", getProperties((Element) uiinfo.item(0)));
			}								
		}
		
		Trace.trace(TRACE_MASKT, "<- parseSinks");
	}
	
	private void parseFilters(NodeList filters)
	{
		Trace.trace(TRACE_MASKT, "-> parseFilters("+ filters +")");
		int count = filters.getLength();
		Element filter = null;
		String filterName = null;
		NotifyClassProperties props = null;
		NodeList uiinfo = null;
		
		for(int i = 0; i < count; i++)
		{
			filter = (Element) filters.item(i);
			filterName = filter.getAttribute("class");

			if(_filterClassProperties.containsKey(filterName))
			{
				props = (NotifyClassProperties) _filterClassProperties.get(filterName);
			}
			else
			{
				props = getProperties(filter);
				_filterClassProperties.put(filterName, props);
			}

			uiinfo = filter.getElementsByTagName("uiinfo");
			
			if(uiinfo.getLength() == 1)
			{
				props.put("uiinfo", getProperties((Element) uiinfo.item(0)));
			}								
		}
		
		Trace.trace(TRACE_MASKT, "<- parseFilters");
	}

	/** Copies all attributes of the element into a property set
	 */
	private NotifyClassProperties getProperties(Element e)
	{
		Trace.trace(TRACE_MASKT, "-> getProperties("+ e +")");
		NotifyClassProperties props = new NotifyClassProperties();
		NamedNodeMap attributes = e.getAttributes();
		Attr attribute = null;
		
		for(int i = 0; i < attributes.getLength(); i++)
		{
			attribute = (Attr) attributes.item(i);
			props.put(attribute.getName(), attribute.getValue());			
		}
		
		Trace.trace(TRACE_MASKT, "<- getProperties returning:  "+ props);		
		return props;
	}
	
	/**
	 * Writes a dump of sources and sinks to standard output. It does not change any state.
	 */
	private void showConfig(Document config)
	{
		Trace.trace(TRACE_MASKT, "-> showConfig("+ config + ")");		
		NodeList sources = config.getElementsByTagName("source");
		int sourceCount = sources.getLength();
		
		System.out.println("NotificationService.java -> showConfig:  source count is " + sourceCount);		
		
		Element source = null;
		
		for(int i = 0; i < sourceCount; i++)
		{
			source = (Element) sources.item(i);

			System.out.println("  NotificationService.java -> showConfig:  name is " + source.getAttribute("name"));
			System.out.println("  NotificationService.java -> showConfig:  class is " + source.getAttribute("class"));
			System.out.println("  NotificationService.java -> showConfig:  enabled is " + source.getAttribute("enabled"));

			NodeList uiinfo = source.getElementsByTagName("uiinfo");
			
			if(uiinfo.getLength() == 1)
			{
				NamedNodeMap attributes = uiinfo.item(0).getAttributes();
				Attr attribute = null;				
		
				for(int j = 0; j < attributes.getLength(); j++)
				{
					attribute = (Attr) attributes.item(j);
					System.out.println("    NotificationService.java -> showConfig:  " + attribute.getName() + "=" + attribute.getValue());
				}		
			}
			
			System.out.println("");
			
			Properties props = new Properties();
		}

		NodeList sinks = config.getElementsByTagName("sink");
		System.out.println("NotificationService.java -> showConfig:  sink count is " + sinks.getLength());		
		Element sink = null;
		
		for(int i = 0; i < sinks.getLength(); i++)
		{
			sink = (Element) sinks.item(i);

			System.out.println("  NotificationService.java -> showConfig:  name is " + sink.getAttribute("name"));
			System.out.println("  NotificationService.java -> showConfig:  class is " + sink.getAttribute("class"));
			System.out.println("  NotificationService.java -> showConfig:  enabled is " + sink.getAttribute("enabled"));

			NodeList uiinfo = sink.getElementsByTagName("uiinfo");
			
			if(uiinfo.getLength() == 1)
			{
				NamedNodeMap attributes = uiinfo.item(0).getAttributes();
				Attr attribute = null;				
		
				for(int j = 0; j < attributes.getLength(); j++)
				{
					attribute = (Attr) attributes.item(j);
					System.out.println("    NotificationService.java -> showConfig:  " + attribute.getName() + "=" + attribute.getValue());
				}		
			}
			
			System.out.println("");
		}
		
		Trace.trace(TRACE_MASKT, "<- showConfig");		
	}
	
	private void start()
	{
		sendStartables(true);
	}
	
	private void shutdown()
	{
		sendStartables(false);
	}
	
	private void sendStartables(boolean start)
	{
		Trace.trace(TRACE_MASKT, "-> sendStartables("+ start +")");		
		
		// startables include sinks and sources and links, ordering is _not_ important
		
		ArrayList startables = new ArrayList(_sinks.size() + _sources.size());

		startables.addAll(_sinks.values());
		startables.addAll(_sources.values());
		startables.addAll(_links.values());
		
		Iterator i = startables.iterator();
		Object item = null;
		
		while(i.hasNext())
		{
			item = i.next();

			// Entries that are not Startable are skipped without notice.
			if(item instanceof Startable)			
			{
				if(start)
				{
					startStartable((Startable) item);
				}
				else
				{
					stopStartable((Startable) item);
				}
			}
		}
		
		Trace.trace(TRACE_MASKT, "<- sendStartables");
	}
	
	private void startStartable(Startable obj)
	{
		try
		{
			// Calling this on an object that has already started does nothing, so start() can be
			// repeated.
			if(!obj.isStarted())
			{			
				obj.start();
			}		
		}
		catch(Exception e)
		{
			// A failure is logged per object and does not stop the others from starting.
			new FrameworkLog(_logInfo, (short) -32737, e).log(LogAttributes.INFO_LOG);
		}	
	}
	
	private void stopStartable(Startable obj)
	{
		try
		{
			if(obj.isStarted())
			{
				obj.stop();
			}
		}
		catch(Exception e)
		{
			new FrameworkLog(_logInfo, (short) -32736, e).log(LogAttributes.INFO_LOG);
		}	
	}
	
	/** The direct interface to the source class properties
	 */
	public Map getSourceClassPropertyMap()
	{
		return _sourceClassProperties;
	}
	
	/** The direct interface to the sink class properties
	 */
	public Map getSinkClassPropertyMap()
	{
		return _sinkClassProperties;
	}

	public Map getSources()
	{
		return _sources;
	}
	
	public Map getSinks()
	{
		return _sinks;
	}
	
	public Map getFilters()
	{
		return _filters;
	}
	
	public Map getUsers()
	{
		return _users;	
	}
	
	/**
	 * Returns the map of all templates.
	 */
	public Map getTemplates()
	{
		return _templates;
	}

	/**
	 * Returns the map of all email templates.
	 */
	public Map getEmailTemplates()
	{
		return _emailtemplates;
	}

	
	public Map getLinks()
	{
		return _links;
	}

  
	/** Returns a new map of all the sinks whose class properties 
	 *  match the passed in id
	 *
	 *  '@param className
	 *
	 *  '@return Map     The map containing all the sinks with this class type, keyed by name
	 */
	public Map getSinksWithClassName(String className)
	{
		Trace.trace(TRACE_MASKT, "-> getSinksWithClassName("+ className +")");
		
		HashMap            sinks        = new HashMap();
		// An unknown className yields null props, and the next line then throws
		// NullPointerException.
		NotifyClassProperties props        = (NotifyClassProperties) getSinkClassPropertyMap().get(className);
		String             cName        = props.getClassName();
		Iterator           i            = getSinks().values().iterator();
		AbstractSink       item         = null;

		while(i.hasNext())
		{
			// Every value in the sink map must be an AbstractSink, or a ClassCastException is
			// thrown.
			item = (AbstractSink)i.next();

			// The runtime class name must match exactly, so subclasses of the configured class are
			// not included.
			if(item.getClass().getName().equals(cName))
			{
				sinks.put(item.getName(), item);
			}
		}
	
		Trace.trace(TRACE_MASKT, "<- getSinksWithClassName returning "+ sinks.size() +" sinks");
 
		return sinks;
	}
	
	/** Returns a new map of all the sources whose class properties 
	 *  match the passed in name
	 *
	 *  '@param classname
	 *
	 *  '@return Map      The map containing all the sources with this class type, keyed by name
	 */
	public Map getSourcesWithClassName(String className)
	{
		Trace.trace(TRACE_MASKT, "-> getSourcesWithClassName("+ className +")");
		
		HashMap            sources      = new HashMap();
		NotifyClassProperties props        = (NotifyClassProperties) getSourceClassPropertyMap().get(className);
		String             cName        = props.getClassName();
		Iterator           i            = getSources().values().iterator();
		AbstractSource     item         = null;

		while(i.hasNext())
		{
			item = (AbstractSource) i.next();

			if(item.getClass().getName().equals(cName))
			{
				sources.put(item.getName(), item);
			}
		}
	
		Trace.trace(TRACE_MASKT, "<- getSourcesWithClassName returning "+ sources.size() +" sources");
 
		return sources;
	}

	/**
	 * Get smtp server name
	 */
	public String getSmtpServer()
	{
	    // A missing key returns null, and a non-String value returns "".
	    try
	    {
	        return (String)getGlobalProperties().get(GLOBAL_SMTP_SERVER_KEY);
	    }
	    catch(Exception e)
	    {
	        return "";
	    }
	}

	/**
	 * Get smtp server port
	 */
	public int getSmtpPort()
	{
	    try
	    {
	        // A missing key or a non-Integer value, such as the String "25", returns 0.
	        return ((Integer)getGlobalProperties().get(GLOBAL_SMTP_PORT_KEY)).intValue();
	    }
	    catch(Exception e)
	    {
	        return 0;	                              
	    }
	}
}
