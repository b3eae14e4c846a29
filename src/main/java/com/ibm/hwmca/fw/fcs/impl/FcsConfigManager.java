/*
 * Reads an FCS configuration XML file with a validating SAX parser and keeps the results in fields
 * that the getters expose. readConfig registers this object as both content handler and error
 * handler. startElement reads attribute-driven settings (multicast, public broadcast, services).
 * characters collects element text (machines, times, plugins) according to the most recently
 * opened element name. Any parser warning, error or fatal error is rethrown, which ends the parse;
 * readConfig only prints it, so values read before the failure stay and the rest keep their
 * defaults. The getters reflect the file only after readConfig has run.
 */
package com.ibm.hwmca.fw.fcs.impl;

import com.ibm.hwmca.fw.fcs.FcsService;
import com.ibm.hwmca.fw.fcs.FcsServiceId;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class FcsConfigManager
    implements ContentHandler, ErrorHandler {
    /**
     * Passed as a system id to XMLReader.parse in readConfig.
     */
    private String filename;

    // XML Element names
    private static final String ELEMENT_FCS_CONFIG =
            "fcs-config";
    private static final String ELEMENT_FCS_MULTICAST =
            "fcs-multicast";
    private static final String ATTR_USE_MULTICAST =
            "use-multicast";
    private static final String ELEMENT_FCS_BROADCAST_OVER_PUBLIC_NETWORKS =
            "fcs-broadcast-over-public-networks";
    private static final String ATTR_USE_PUBLIC_BROADCAST =
            "use-public-broadcast";
    private static final String ELEMENT_FCS_ADD_MACHINE =
            "fcs-add-machine";
    private static final String ELEMENT_FCS_BLOCK_MACHINE =
            "fcs-block-machine";
    private static final String ELEMENT_FCS_MACHINE_SEARCH_TIME =
            "fcs-machine-search-time";
    private static final String ELEMENT_FCS_MACHINE_LIST_PING_TIME =
            "fcs-machine-list-ping-time";
    private static final String ELEMENT_FCS_ADD_SERVICE =
            "fcs-add-service";
    private static final String ATTR_SERVICE_NAME =
            "service-name";
    private static final String ATTR_SERVICE_VERSION =
            "service-version";
    private static final String ATTR_CLASS_NAME =
            "class-name";
    private static final String ATTR_IS_SINGLETON =
            "is-singleton";
    private static final String ELEMENT_FCS_DISCOVERY_PLUGIN =
            "fcs-discovery-plugin";

    // fields
    private String characterParsingMode = null;
    private boolean useMulticast;
    private boolean usePublicBroadcast;
    private Set addedMachines;
    private Set blockedMachines;
    private int machineSearchTime;
    private int machineListPingTime;
    private Map initialServices;
    private Set discoveryPlugins;


    /**
     * Starts with empty collections and both times at 300, so the getters return these defaults
     * when the file omits an element or fails to parse.
     */
    public FcsConfigManager(String filename) {
        this.filename = filename;
        addedMachines = new HashSet();
        blockedMachines = new HashSet();
        initialServices = new HashMap();
        discoveryPlugins = new HashSet();

        // set the defaults (overridden if present in the file)
        machineSearchTime = 300;
        machineListPingTime = 300;
    }

    public boolean isUseMulticast() {
        return useMulticast;
    }

    public boolean isUsePublicBroadcast() {
        return usePublicBroadcast;
    }

    /**
     * Returns the live set, not a copy, so changes made by callers show up in this object.
     */
    public Set getAddedMachines() {
        return addedMachines;
    }

    public Set getBlockedMachines() {
        return blockedMachines;
    }

    public int getMachineSearchTime() {
        return machineSearchTime;
    }

    public int getMachineListPingTime() {
        return machineListPingTime;
    }

    /**
     * Keys are FcsServiceId objects. Values are the FcsService instance for singleton entries and
     * the class name String otherwise, so callers must check the value type.
     */
    public Map getInitialServices() {
        return initialServices;
    }

    public Set getDiscoveryPlugins() {
        return discoveryPlugins;
    }


    // ContentHandler methods
    public void setDocumentLocator(Locator locator) {}

    public void startDocument() throws SAXException {}

    public void endDocument() throws SAXException {}

    public void startPrefixMapping(String prefix, String uri) throws
        SAXException {}

    public void endPrefixMapping(String prefix) throws SAXException {}

    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes atts) throws
        SAXException {
        // Remembers the element just opened, and characters uses it to route text. With namespaces
        // off, qName is the literal tag name.
        characterParsingMode = qName;

        String serviceName = null;
        String serviceVersion = null;
        String className = null;
        // When is-singleton is absent or anything other than exactly "TRUE", the service is stored
        // as non-singleton.
        boolean isSingleton = false;

        if (qName.equals(ELEMENT_FCS_MULTICAST)) {
            for (int i = 0; i < atts.getLength(); i++) {
                if (atts.getQName(i).equals(ATTR_USE_MULTICAST)) {
                    // The comparison is case-sensitive: "TRUE" enables multicast, while "true" or
                    // "yes" set it to false.
                    useMulticast = atts.getValue(i).equals("TRUE");
                }
            }
        }
        else if (qName.equals(ELEMENT_FCS_BROADCAST_OVER_PUBLIC_NETWORKS)) {
            for (int i = 0; i < atts.getLength(); i++) {
                if (atts.getQName(i).equals(ATTR_USE_PUBLIC_BROADCAST)) {
                    usePublicBroadcast = atts.getValue(i).equals("TRUE");
                }
            }
        }
        else if (qName.equals(ELEMENT_FCS_ADD_SERVICE)) {
        	// Attributes may come in any order; all of them are collected before any validation.
        	for (int i = 0; i < atts.getLength(); i++) {
	            if (atts.getQName(i).equals(ATTR_SERVICE_NAME)) {
	            	serviceName = atts.getValue(i);
	            }
        		else if (atts.getQName(i).equals(ATTR_SERVICE_VERSION)) {
	            	serviceVersion = atts.getValue(i);
	            }
        		else if (atts.getQName(i).equals(ATTR_CLASS_NAME)) {
        			className = atts.getValue(i);
        		}
        		else if (atts.getQName(i).equals(ATTR_IS_SINGLETON)) {
        			isSingleton = atts.getValue(i).equals("TRUE");
        		}
        	}

        	Double ver = null;
        	try {
        		// The version is checked first. A missing version makes new Double(null) throw,
        		// and that is caught here, so the error names the version even when the name is
        		// also missing. "1.0" gives 1.0; "v1" fails.
        		ver = new Double(serviceVersion);
        	}
        	catch (Exception ex) {
        		throw new SAXException("Error parsing FcsConfig.xml.  " + ELEMENT_FCS_ADD_SERVICE + "." +
        			ATTR_SERVICE_VERSION + " must be a double value: [" + serviceVersion + "]");
        	}
        	
        	// Whitespace-only names such as "  " are rejected as well.
        	if (serviceName == null || serviceName.trim().equals("")) {
        		throw new SAXException("Error parsing FcsConfig.xml.  " + ELEMENT_FCS_ADD_SERVICE + "." +
        			ATTR_SERVICE_NAME + " must non-empty and non-null: [" + serviceName + "]");
        	}
        	if (className == null || className.trim().equals("")) {
        		throw new SAXException("Error parsing FcsConfig.xml.  " + ELEMENT_FCS_ADD_SERVICE + "." +
        			ATTR_CLASS_NAME + " must non-empty and non-null: [" + className + "]");
        	}

        	FcsServiceId tmpServiceId = new FcsServiceId(serviceName, ver.doubleValue());
        	FcsService service = null;
        	try {
        		// The class needs an accessible no-arg constructor and must implement FcsService.
        		// A failure in loading, constructing or casting becomes a SAXException that stops
        		// the parse.
        		Class cl = Class.forName(className);
        		service = (FcsService) cl.newInstance();
        	}
        	catch (Exception ex) {
        		throw new SAXException("Error parsing FcsConfig.xml.  " + ELEMENT_FCS_ADD_SERVICE + "." +
        			ATTR_CLASS_NAME + " was not able to be instantiated: [" + className + "]  [" + ex.getMessage() + "]");
        	}
 
        	// Both branches have already built an instance, but only the singleton branch keeps
        	// it; the other branch stores the class name. A later entry whose id equals an earlier
        	// one replaces it in the map.
        	if (isSingleton) {
        		initialServices.put(tmpServiceId, service);
        	}
        	else {
        		initialServices.put(tmpServiceId, className);
        	}
        }

        // else we don't care, we parse by the qName
    }

    public void endElement(String namespaceURI, String localName,
                           String qName) throws SAXException {}

    public void characters(char[] ch, int start, int length) throws
        SAXException {
        // Before any element opens, the mode is null and text is dropped.
        if (characterParsingMode != null) {
            if (characterParsingMode.equals(ELEMENT_FCS_ADD_MACHINE)) {
                String s = new String(ch, start, length);
                // The text is stored exactly as received, untrimmed, and the set keeps one copy of
                // identical strings.
                this.addedMachines.add(s);
            }
            else if (characterParsingMode.equals(ELEMENT_FCS_BLOCK_MACHINE)) {
                String s = new String(ch, start, length);
                this.blockedMachines.add(s);                
            }
            else if (characterParsingMode.equals(ELEMENT_FCS_MACHINE_SEARCH_TIME)) {
            	try {
                    // parseInt does not trim. "600" sets 600; "-5" or "0" leaves the current
                    // value; " 600" or "abc" resets it to 300.
                    int tmp = Integer.parseInt(new String(ch, start, length));
                    if (tmp > 0) {
                    	machineSearchTime = tmp;
                    }
            	}
            	catch (Exception ex) {
            		// bad format, use default value
            		this.machineSearchTime = 300;
            	}
            }
            else if (characterParsingMode.equals(ELEMENT_FCS_MACHINE_LIST_PING_TIME)) {
            	try {
                    // Same rules as the search time: positive integers replace the value,
                    // non-positive ones are ignored, and unparsable text restores 300.
                    int tmp = Integer.parseInt(new String(ch, start, length));
                    if (tmp > 0) {
                    	machineListPingTime = tmp;
                    }
            	}
            	catch (Exception ex) {
            		// bad format, use default value
            		this.machineListPingTime = 300;
            	}
            }
            else if (characterParsingMode.equals(ELEMENT_FCS_DISCOVERY_PLUGIN)) {
                String s = new String(ch, start, length);
                discoveryPlugins.add(s);
            }
        }
    }

    public void ignorableWhitespace(char[] ch, int start, int length) throws
        SAXException {}

    public void processingInstruction(String target, String data) throws
        SAXException {}

    public void skippedEntity(String name) throws SAXException {}

    // ErrorHandler methods
    public void warning(SAXParseException exception) throws SAXException {
        // throw it back up for now, For a "warning", this is a bit drastic.
        throw exception;
    }

    /**
     * Like warning and fatalError, this rethrows, so any validation problem aborts the parse and
     * reaches the catch in readConfig.
     */
    public void error(SAXParseException exception) throws SAXException {
        // throw it back up for now
        throw exception;
    }

    public void fatalError(SAXParseException exception) throws SAXException {
        // throw it back up for now
        throw exception;
    }


    public void readConfig() {
        try {
            XMLReader parser = XMLReaderFactory.createXMLReader(
                    "org.apache.xerces.parsers.SAXParser");
            // With validation on, grammar violations are reported to error above and end the
            // parse.
            parser.setFeature("http://xml.org/sax/features/validation", true);
            // Namespace processing is off so that qName carries the plain tag name that
            // startElement compares.
            parser.setFeature("http://xml.org/sax/features/namespaces", false);
            // do not resolve external general entities from the document
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setErrorHandler(this);
            parser.setContentHandler(this);
            // All handler callbacks run synchronously before parse returns.
            parser.parse(filename);
        }
        catch (IOException ioe) {
            // Failures are printed and not rethrown; fields keep whatever was set before the
            // failure.
            ioe.printStackTrace();
        }
        catch (SAXException saxe) {
            saxe.printStackTrace();
        }
    }

    /**
     * Command-line check: requires exactly one argument, parses that file and prints every
     * setting, service and plugin.
     */
    public static void main(String[] args) {
        if (args.length != 1) {
            System.err.println("Usage:\n");
            System.err.println("java FcsConfigManager <xml file to parse>");
            System.exit(1);
        }

        FcsConfigManager reader = new FcsConfigManager(args[0]);
        reader.readConfig();
        System.out.println("FCS Config  -------------");
        System.out.println("Use multicast: " + reader.isUseMulticast());
        System.out.println("Use public broadcast: " + reader.isUsePublicBroadcast());
        System.out.println("Added machines: " + reader.getAddedMachines());
        System.out.println("Blocked machines: " + reader.getBlockedMachines());
        System.out.println("Machine search time: " + reader.getMachineSearchTime());
        System.out.println("Machine ping time: " + reader.getMachineListPingTime());
        
        for (Iterator iterator = reader.getInitialServices().keySet().iterator(); iterator.hasNext(); ) {
        	Object o = iterator.next();
        	// Prints each key with its value, which is either the service instance or its class
        	// name.
        	System.out.println("Initial service registered: " + o + " , " + reader.getInitialServices().get(o));
        }
        
        for (Iterator iterator = reader.getDiscoveryPlugins().iterator(); iterator.hasNext(); ) {
        	Object o = iterator.next();
        	System.out.println("Discovery plugin registered: " + o);
        }
    }
}
