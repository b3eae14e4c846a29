package com.ibm.hwmca.fw.rsf;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigData;
import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigEvent;
import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigListener;
import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigManager;
import com.ibm.hwmca.fw.util.Trace;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This Mfa component provides access to specific RSF implementations.
 *
 */
public class RsfManager {

	/**
	 * Trace mask for method entry and exit messages.
	 */
	private static final String TRACE_MASKT = "XRSFMGRT";
	
	/**
	 * Trace mask for configuration file processing and implementation loading messages.
	 */
	private static final String TRACE_MASKF = "XRSFMGRF";
	
	private static final String TRACE_MASKD = "XRSFMGRD";
	
	/**
	 * Log source for every CONFIG_ERROR entry written while loading the configuration.
	 */
	private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte)'U', "RSF-Mgr");
	
    /**
     * Key passed to BaseFileControl.getFilePath to find the directory that holds all RSF
     * configuration files.
     */
    private final static String DFC_RSFCONFIG_ID = "rsfconfig";
	
    /**
     * File names are built from these parts. Implementation files match impl_*.xml, for example
     * impl_a.xml, and the settings file is config_RsfSettings.xml.
     */
    private final static String IMPL_PREFIX = "impl_";
    
    private final static String CONFIG_PREFIX = "config_";
    
    private final static String CONFIG_SUFFIX = ".xml";
    
    private final static String SETTINGS_CONFIG = "RsfSettings";
    
    /**
     * Created on the first call to getRsfManager and then kept for the life of the class.
     */
    private static RsfManager rsfManager = null;
    
    /**
     * Set from the ConsDefaultImplId element of the settings file. It stays null if that file
     * fails to parse or has no such element.
     */
    private static String defaultImplId;
    
    /**
     * Maps the implementation id to its RemoteSupportFacility. It is written only by init and
     * always accessed under rsfImplsLock.
     */
    private static Map rsfImpls = new HashMap();

    private static Object rsfImplsLock = new Object();
    
    /**
     * Gets the RSF manager instance.  One is created if not previously done.
     *
     * @return the RSF manager instance.
     */
    public synchronized static RsfManager getRsfManager() {
    	// The method holds the class lock while the constructor parses every file, so concurrent
    	// callers wait and all get the same instance.
    	Trace.trace(TRACE_MASKT, "-> getRsfManager()");
    	if (rsfManager == null) {
    		rsfManager = new RsfManager();
    	}
    	Trace.trace(TRACE_MASKT, "<- getRsfManager()");
    	return rsfManager;
    }

    /**
     * The OutboundConfigListener to enable/disable the local RSF
     * implementations based on changes in the OutboundConfigManager.
     *
     */
    public static class ConfigListener implements OutboundConfigListener {

        /*
         * This listener will be notified by the
         * OutboundConfigManager whever a value that affects an RSF function
         * is changed.
         */
        public void outboundConfigChanged(OutboundConfigEvent event) {
        	Trace.trace(TRACE_MASKT, "-> outboundConfigChanged()");
            OutboundConfigData outConfigData = event.getOutboundConfigData();
            RsfManager rsfMgr = RsfManager.getRsfManager();
        	// getAllRsf returns a copy, so implementations are called without holding
        	// rsfImplsLock. Only the call-home-server flag is pushed here.
        	Iterator impls = rsfMgr.getAllRsf().iterator();
        	while (impls.hasNext()) {
        		RemoteSupportFacility rsf = (RemoteSupportFacility)impls.next();
        		rsf.setCallHomeServerEnabled(outConfigData.isCallHomeServer());
        	}
        	Trace.trace(TRACE_MASKT, "<- outboundConfigChanged()");
        }
    }

    /**
     * @return the RSF implementation handler for the specified
     * implementation instance or <code>null</code> if the
     * implementation id is unknown or the handler is no longer available.
     *
     */
    public RemoteSupportFacility getRsf(String implId) {
        Trace.trace( TRACE_MASKT, "-> getRsf() called for impl id: " + implId  );
        RemoteSupportFacility rsf =  null;
        synchronized (rsfImplsLock) {
        	// HashMap accepts a null key, so a null implId gives null unless an implementation was
        	// registered under a null id.
        	rsf = (RemoteSupportFacility)rsfImpls.get(implId);
        }
        if (rsf != null) {
        	Trace.trace(TRACE_MASKT, "<- getRsf() Ok");
        } else {
        	Trace.trace(TRACE_MASKT, "<- getRsf() Failed, returning null");
        }
        return rsf;
    }

    /**
     * @return the RSF implementation handler for the specified
     * implementation instance or the RSF implementation handler to be
     * used by the console if the specified one is not available or
     * <code>null</code> if no implementation handler is available.
     *
     */
    public RemoteSupportFacility getPreferredRsf(String implId) {
    	Trace.trace(TRACE_MASKT, "-> getPreferredRsf() called for impl id: " + implId);
    	RemoteSupportFacility rsf = getRsf(implId);
    	if (rsf == null) {
    		// Falls back to the console default when implId is unknown.
    		rsf = getConsoleRsf();
    	}
    	if (rsf != null) {
    		Trace.trace(TRACE_MASKT, "<- getPreferredRsf() Ok");
    	} else {
        	Trace.trace(TRACE_MASKT, "<- getPreferredRsf() Failed, returning null");
    	}
        return rsf;
    }

    /**
     * @return the RSF implementation handler for the implementation instance to be used by the console or <code>null</code> if no implementation is available.
     *
     */
    public RemoteSupportFacility getConsoleRsf() {
    	Trace.trace(TRACE_MASKT, "-> getConsoleRsf()");
    	// defaultImplId may be null, and then this normally returns null.
    	RemoteSupportFacility rsf = getRsf(defaultImplId);
    	if (rsf != null) {
    		Trace.trace(TRACE_MASKT, "<- getConsoleRsf() Ok");
    	} else {
        	Trace.trace(TRACE_MASKT, "<- getConsoleRsf() Failed, returning null");
    	}
        return rsf;
    }

    /**
     * Get a set of all available RSF implementation handlers.
     *
     * @return a Set of all available RSF implementation handlers.
     */
    public Set getAllRsf() {
    	// The result is a snapshot taken under the lock, so callers may modify it without
    	// affecting the registry.
    	Trace.trace(TRACE_MASKT, "-> getAllRsf()");
    	Set impls;
    	synchronized (rsfImplsLock) {
            // Return a copy of the active handlers
            impls = new HashSet(rsfImpls.values());
        }
        Trace.trace(TRACE_MASKT, "<- getAllRsf() " + impls.size());
        return impls;
    }

    /**
     * The prefix check keeps config_RsfSettings.xml out of the implementation list.
     */
    class ImplFileFilter implements FilenameFilter {
    	public boolean accept(File dir, String name) {
    		return name.startsWith(IMPL_PREFIX) && name.endsWith(CONFIG_SUFFIX);
    	}
    }
    
    class SettingsData {
    	String defaultImplId = null;
    }
    
    /**
     * implClass stays null if there is no Class element. Class.forName then throws, and that file
     * is logged as a configuration error.
     */
    class ImplData {
    	String implClass = null;
    }
    
    /**
     * One SAX parser is reused for every file. The parse methods are synchronized because chars,
     * implData and settingsData are shared per parse.
     */
    static class ConfigXmlHandler extends DefaultHandler {
    	private final static String ELEMENT_CLASS = "Class";
    	private final static String ELEMENT_DEFAULT_IMPLID = "ConsDefaultImplId";
    	private StringBuffer chars;
        private XMLReader xmlReader;
        private ImplData implData;
        private SettingsData settingsData;
        private final RsfManager manager;
        
        public ConfigXmlHandler(RsfManager manager) {
        	this.manager = manager;
        	this.xmlReader = new SAXParser();
            this.chars = new StringBuffer();
        	this.xmlReader.setContentHandler(this);
        	// DefaultHandler ignores recoverable validation errors and throws only on fatal ones,
        	// so only malformed XML aborts a parse.
        	this.xmlReader.setErrorHandler(this);
        }
        
        public synchronized SettingsData parseSettingsXML(Reader inXMLReader) throws IOException, SAXException {
        	xmlReader.setFeature("http://xml.org/sax/features/validation", true);
        	// External general entities are not expanded from outside sources.
        	xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        	xmlReader.parse(new InputSource(inXMLReader));
        	return settingsData;
        }
        
        public synchronized ImplData parseRsfXML(Reader inXMLReader) throws IOException, SAXException {
        	xmlReader.setFeature("http://xml.org/sax/features/validation", true);
        	xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        	xmlReader.parse(new InputSource(inXMLReader));
        	return implData;
        }
        
        public void startDocument() throws SAXException {
        	chars.setLength(0);
        	// Fresh result objects for each document, so values never carry over from a previously
        	// parsed file.
        	implData = manager.new ImplData();
        	settingsData  = manager.new SettingsData();
        }
        
        public void endDocument() {
        	// Nothing to do
        }
        
        public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        	// Only text after the most recent start tag is kept for the element that closes next.
        	chars.setLength(0);
        }

        public void endElement(String uri, String localName, String qName) throws SAXException {
        	if (localName.equals(ELEMENT_CLASS)) {
        		// The text is not trimmed, so whitespace around the class name reaches
        		// Class.forName and makes it fail.
        		implData.implClass = chars.toString();
        	} else if (localName.equals(ELEMENT_DEFAULT_IMPLID)) {
        		settingsData.defaultImplId = chars.toString();
        	}
        	chars.setLength(0);
        }
            
        public void characters(char[] ch, int start, int length) throws SAXException {
        	// The parser may deliver one element's text in several chunks, so the chunks are
        	// appended.
        	this.chars.append(ch, start, length);
        }
    }    
    
    
    
    private RsfManager () {
    	// Implementations are loaded before the listener is added. The call-home-server flag
    	// reaches them only on later configuration changes.
    	init();
    	// Add a listener so that the OUtboundConfigManager will
    	// notify us of changrs to the configuration.
    	OutboundConfigManager outCfgMgr = OutboundConfigManager.getOutboundConfigManager();
    	outCfgMgr.addOutboundConfigListener( new RsfManager.ConfigListener());
        Trace.trace(TRACE_MASKT, "<> RsfManager()");
    }

    private void init() {
    	Trace.trace(TRACE_MASKT, "-> init()");
    	boolean foundConsDefaultImpl = false;
    	try {
    		String configPath = BaseFileControl.getFilePath(DFC_RSFCONFIG_ID);
    		Trace.trace(TRACE_MASKF, "Rsf config path=" + configPath);
    		String rsfSettingsName = CONFIG_PREFIX + SETTINGS_CONFIG + CONFIG_SUFFIX;
    		File rsfSettingsFile = new File(configPath, rsfSettingsName);
    		Trace.trace(TRACE_MASKF, "Config file=" + rsfSettingsFile);
    		ConfigXmlHandler cfgHandler = new ConfigXmlHandler(this);
    		try {
    			// A settings failure leaves defaultImplId null, but the implementation files are
    			// still processed.
    			FileReader settingsReader = new FileReader(rsfSettingsFile);
    			SettingsData settingsData;
    			try {
    				settingsData = cfgHandler.parseSettingsXML(settingsReader);
    			} finally {
    				settingsReader.close();
    			}
    			defaultImplId = settingsData.defaultImplId;
    			Trace.trace(TRACE_MASKF, "Console default impl id=" + defaultImplId);
    		} catch (Exception ex) {
    			// Failure to process this file is logged; processing of the implementation files continues.
    			String desc = "Exception processing RSF configuration " + rsfSettingsFile + ":\n" + getStackTrace(ex);
  	    		Trace.trace(TRACE_MASKF, desc);
  	    		FrameworkLog fl = new FrameworkLog(classLogInfo, RsfErrorIds.CONFIG_ERROR);
  	    		fl.add(desc);
  	    		fl.log();    			
    		}	
    		// listFiles order is unspecified and it returns null for a missing directory. The
    		// resulting exception is caught by the outer handler below.
    		File[] implFiles = new File(configPath).listFiles(new ImplFileFilter());
    		for (int i = 0; i < implFiles.length; i++) {
    			Trace.trace(TRACE_MASKF, "Impl file=" + implFiles[i]);
    			try {
    				// A failure in one file is logged and the loop moves on to the next file.
    				FileReader implReader = new FileReader(implFiles[i]);
    				ImplData implData;
    				try {
    					implData = cfgHandler.parseRsfXML(implReader);
    				} finally {
    					implReader.close();
    				}
    				// Obtain RSF implementation handler
    				RemoteSupportFacility rsfImpl = createRsf(implData.implClass);
    				if (rsfImpl != null) {
	    				String rsfImplId = rsfImpl.getImplId();
	    				synchronized (rsfImplsLock) {
	    					// On a duplicate id the first registered implementation is kept and
	    					// the later instance is discarded with a log entry.
	    					if (!rsfImpls.containsKey(rsfImplId)) {
	    						rsfImpls.put(rsfImplId, rsfImpl);
				    			String desc = "Successfully configured " + rsfImplId;
				    			Trace.trace(TRACE_MASKF, desc);
	    						if (rsfImplId.equals(defaultImplId)) {
	    							foundConsDefaultImpl = true;
	    						}
	    					} else {
				    			String desc = "Duplicate implementation identifier (" + rsfImplId + ") specified by " + implFiles[i];
				    			Trace.trace(TRACE_MASKF, desc);
				    			FrameworkLog fl = new FrameworkLog(classLogInfo, RsfErrorIds.CONFIG_ERROR);
		    		    		fl.add(desc);
		    		    		fl.log();    
	    					}
	    				}    				
    				}
    			} catch (Exception ex) {
        			String desc = "Exception processing RSF configuration " + implFiles[i] + ":\n" + getStackTrace(ex);
    	    		Trace.trace(TRACE_MASKF, desc);
    	    		FrameworkLog fl = new FrameworkLog(classLogInfo, RsfErrorIds.CONFIG_ERROR);
    	    		fl.add(desc);
    	    		fl.log();    			
    			}
    			
    		}    		
    	} catch(Exception e) {
			String desc = "Exception during RSF initialization:\n" + getStackTrace(e);
  	   		Trace.trace(TRACE_MASKF, desc);
  	   		FrameworkLog fl = new FrameworkLog(classLogInfo, RsfErrorIds.CONFIG_ERROR);
  	   		fl.add(desc);
  	   		fl.log();    			
    	}

    	// This is also logged when the settings file failed, and then the message reports null as
    	// the id.
    	if (!foundConsDefaultImpl) {
			String desc = "Console default implementation (" + defaultImplId + ") not configured";
   	   		Trace.trace(TRACE_MASKF, desc);
   	   		FrameworkLog fl = new FrameworkLog(classLogInfo, RsfErrorIds.CONFIG_ERROR);
   	   		fl.add(desc);
   	   		fl.log();    			
    	}
		
		Trace.trace(TRACE_MASKF, "Configured " + rsfImpls.size() + " RSF implementations");
    	Trace.trace(TRACE_MASKT, "<- init()");
    }

    /**
     * Any exception goes back to the per-file handler in init. A null result from getRsf means
     * nothing is registered.
     */
    private RemoteSupportFacility createRsf(String implClassName) throws Exception {
    	RemoteSupportFacility impl = null;

        // By convention, all pluggable implementations of RemoteSupportFacility
        // must provide a public static method named getRsf(), taking no
        // parameters, that returns an instance of the implementation.

        Class candidateImplementation = Class.forName(implClassName);

        // If this method returns the expected type of object, then
        // it can be invoked to return the RemoteSupportFacility
        // implementation instance.  Has to be public and static.

        Method theMethod = candidateImplementation.getDeclaredMethod("getRsf");
        int methodModifiers = theMethod.getModifiers();

        // The return type must be exactly RemoteSupportFacility, not a subtype.
        if ( (theMethod.getReturnType() == RemoteSupportFacility.class)
            && Modifier.isPublic(methodModifiers)
            && Modifier.isStatic(methodModifiers))
        {
        	// It's now safe to invoke the method to obtain the RSF implementation.
            impl = (RemoteSupportFacility)theMethod.invoke(null, null);
        } else {
        	// We found a getRsf() method, but it has the wrong return 
        	// type, or is not static, or is not public
       		String desc = implClassName + " 'getRsf()' method has wrong return type or modifiers";
    		throw new RuntimeException(desc);
        }

        return impl;
    }
    
    
    
    private String getStackTrace(Throwable t) {
        // The trace text is decoded with the platform default charset.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
        t.printStackTrace(new PrintStream(baos));
        return baos.toString();
    }
    
    
    
    /**
     * This class enables the initial creation of the
     * RSF implementations.
     * 
     * This is called at framework initialization to create the
     * RSF instances, which then persist in the RSFManager itself.
     *
     */
    public static class Init implements Runnable {

        public void run () {
            Trace.trace(TRACE_MASKT, "-> Initialization beginning");
            // Only forces creation of the singleton, which loads every configured implementation.
            RsfManager.getRsfManager();
            
            Trace.trace(TRACE_MASKT, "<- Initialization ending");
        }
    }
}
