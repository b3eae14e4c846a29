package com.ibm.hwmca.fw.service.managedsystem.refcode.config;

import com.ibm.hwmca.fw.service.config.ClassData;
import com.ibm.hwmca.fw.service.config.XMLMapParser;
import com.ibm.hwmca.fw.service.managedsystem.refcode.RefCode;
import com.ibm.hwmca.fw.util.CommonXMLParser;
import com.ibm.hwmca.fw.util.MalformedXMLException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.XMLParsingException;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * The refcodeconfig (chain) xml parser class
 * 
 */
public class RefCodeConfigParser extends XMLMapParser {

	private static final String TRACE_MASKT = "XRVFxxxT"; // A ...T implies a method trace statement
	private static final String TRACE_MASKF = "XRVFxxxF"; // A ...F implies a flow trace statement (e.g. entry/exit)
	private static final String TRACE_MASKD = "XRVFxxxD"; // A ...D implies a data trace statement (e.g. local variable values)

	// /////////////////////////////////////////////
	// Component Constants
	// /////////////////////////////////////////////
    private static final String TAG_REFCODE_CONFIG	= "refcode-config";
    private static final String TAG_REFCODE			= "refcode";
    private static final String TAG_ISOLATE			= "isolate";
    private static final String TAG_RECREATE		= "recreate";
	private static final String TAG_DESC			= "desc";
    
    private static final String ATTRIB_NAME			= "name";
	private static final String ATTRIB_REQUIRED		= "required";

	// //////////////////////////////////////////////////////////////////////////////////////////////////////
	// Instantiation Methods
	// //////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Construct the parser for the refcodeconfig (chain) config file,
	 * 
	 * @throws SAXNotRecognizedException
	 * @throws SAXNotSupportedException
	 */
    public RefCodeConfigParser() throws SAXNotRecognizedException, SAXNotSupportedException {
		// Validation is on, so each file must conform to its declared grammar; this parser
		// receives the errors.
		setFeature("http://xml.org/sax/features/validation", true);
		setErrorHandler(this);
		
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////////
	// Public Methods
	// //////////////////////////////////////////////////////////////////////////////////////////////////////
	public Map parseXML(String filename) throws XMLParsingException {
		return parseXML(new File(filename));
	}

	public Map parseXML(File inputFile) throws XMLParsingException {
		Trace.trace(TRACE_MASKD, "RefCodeConfigParser parsing file: "
					+ inputFile);
        Map parsedData = null;

		// The stream is closed whether parsing succeeds or fails.
		try (FileInputStream inputStream = new FileInputStream(inputFile)) {
			parse(new InputSource(inputStream));

			//
			// Get document and the root element
			//
			Document doc = getDocument();
            // Only the first refcode-config element is read; when there is none, item(0) is null
            // and parsing fails with XMLParsingException.
            NodeList nodeList = doc.getElementsByTagName(TAG_REFCODE_CONFIG);
            if (nodeList != null) {
                parsedData = parseRefcodes(nodeList.item(0));
			}
		} catch (Exception e) {
			Trace.trace(TRACE_MASKD,
						"<-! RefCodeConfigParser.parseXML Exception caught: "
								+ e);
            Trace.trace(TRACE_MASKD, e);
			// Parse errors propagate unchanged; any other exception, including failure to open the
			// file, is wrapped so callers see only XMLParsingException.
			if (e instanceof XMLParsingException) {
				throw (XMLParsingException) e;
			} else {
				throw new XMLParsingException(e);
			}
		}

		return parsedData;
		
	} // end parseXML(File)

	/**
	 * Parse the specified node into a map of refcode strings to RefCode objects
	 * 
	 * @param nodeToParse			the (starting) node to be parsed.
	 * 
	 * @return 						a Map keyed by refcode string holding the RefCode objects
	 * 
	 * @throws MalformedXMLException
	 */
    private static Map parseRefcodes(Node nodeToParse) throws MalformedXMLException {

        // should be of type Map where keys are refcodes and
        // the object is a RefCode
        Map parsedData = new HashMap();

        //
		// Iterate over all refcode elements
		//
		NodeList nodes = nodeToParse.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node.getNodeType() != Node.ELEMENT_NODE)
				continue;
            // Tag names are compared lowercased, so any capitalization of refcode matches; other
            // elements are skipped.
            if (!node.getNodeName().toLowerCase().equals(TAG_REFCODE))
                continue;

            // The name attribute is required; without it this throws NullPointerException, which
            // parseXML wraps.
            RefCode refcode = new RefCode(node.getAttributes().getNamedItem(ATTRIB_NAME).getNodeValue());

			// find out what's in each of the refcodes
            NodeList subnodes = node.getChildNodes();
			for (int j = 0; j < subnodes.getLength(); j++) {
				Node subnode = subnodes.item(j);
				if (subnode.getNodeType() != Node.ELEMENT_NODE)
					continue;

				//
				// Switch on node name
				//
				String tag = subnode.getNodeName().toLowerCase();
				// A repeated desc, isolate or recreate element within one refcode replaces the
				// earlier one.
				if (tag.equals(TAG_DESC)) {
					refcode.setDesc(CommonXMLParser
									.gatherTextContents(subnode));

                } else if (tag.equals(TAG_ISOLATE)) {
					// A missing required attribute means true; Boolean.valueOf is true only for
					// "true" in any case, so "yes" or "1" means false.
					boolean required = subnode.getAttributes().getNamedItem(ATTRIB_REQUIRED) == null ? true 
					: Boolean.valueOf(subnode.getAttributes().getNamedItem(ATTRIB_REQUIRED).getNodeValue()).booleanValue();
                    refcode.setIsolate(ClassData.parseClassDef(subnode), required);

                } else if (tag.equals(TAG_RECREATE)) {
					boolean required = subnode.getAttributes().getNamedItem(ATTRIB_REQUIRED) == null ? true 
					: Boolean.valueOf(subnode.getAttributes().getNamedItem(ATTRIB_REQUIRED).getNodeValue()).booleanValue();
                    refcode.setRecreate(ClassData.parseClassDef(subnode), required);

				}
				
			} // end for j - elements in refcode
			
            // A duplicate refcode name replaces the earlier entry, since the map is keyed by
            // refcode string.
            Trace.trace(TRACE_MASKF, "RefCodeConfigParser.parseRefcodes:adding refcode:" + refcode);

			//
			// Store the refcode object
			//
			parsedData.put(refcode.getRefCodeString(), refcode);

			
		} // end for i - child nodes

        // Empty when the element holds no refcode children.
        return parsedData;
		
	} // end private static Map parseRefcodes(Node)
} // end public class RefCodeConfigParser
