package com.ibm.hwmca.fw.service.managedsystem.config;

import com.ibm.hwmca.fw.service.config.XMLListParser;
import com.ibm.hwmca.fw.service.system.util.ServiceInterfacesParser;
import com.ibm.hwmca.fw.util.MalformedXMLException;
import com.ibm.hwmca.fw.util.XMLParsingException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/** XML parser for a <managed-system-config> element.  This parser produces
* a list of ManagedSystemConfigData instances.
*
*@see XMLListParser
*/
public class ManagedSystemConfigParser extends XMLListParser {
	private static final String TRACE_MASKT = "XRVFMSOT";
	private static final String TRACE_MASKF = "XRVFMSPF";
	private static final String TRACE_MASKD = "XRVFMSPD";

	private static final String TAG_MANAGED_SYSTEM_CONFIG = "managed-system-config";
	private static final String TAG_MANAGED_SYSTEM = "managed-system";
	private static final String TAG_FACTORIES = "factories";

	/** attribute for the name of managed system */
	private static final String ATTRIB_NAME  = "name";
	/** attribute for the type of managed system */
	private static final String ATTRIB_TYPE  = "type";
	/** attribute for the model of managed system */
	private static final String ATTRIB_MODEL = "model";

	/** ctor for ManagedSystemConfigParser
	*
	*@throws SAXNotRecognizedException thrown if a SAX feature is not recognized
	*@throws SAXNotSupportedException thrown if a SAX feature is not supported
	*/
	public ManagedSystemConfigParser() throws
		SAXNotRecognizedException,SAXNotSupportedException {

		// With validation on, the file is checked against the grammar it declares. This object is
		// registered to receive the parser's errors and warnings.
		super();
		// turn on validation
		setFeature("http://xml.org/sax/features/validation",true);

		setErrorHandler(this);
	}

	/**Parses the passed XML file and returns a list of ManagedSystemConfigData.
	*
	*@param XMLFile full path and name of file to parse
	*  <br>The XML file must have a root element of <managed-system-config>.
	*@return List the parsed data
	*@throws XMLParsingException on parser error
	*/
	public List parseXML(String XMLFile) throws XMLParsingException {
		return parseXML(new File(XMLFile));
	}

	/**Parses the passed XML file and returns a list of ManagedSystemConfigData.
	*
	*@param XMLFile file to parse
	*  <br>The XML file must have a root element of <managed-system-config>.
	*@return List the parsed data
	*@throws XMLParsingException on parser error
	*/
	public List parseXML(File XMLFile) throws XMLParsingException {
		List parsedData = null;
		Node nodeToParse = null;

		// Both read failures and SAX failures reach the caller only as XMLParsingException.
		try {
			// parse it
			parse(new InputSource(new FileInputStream(XMLFile)));
			Document doc = getDocument();
			NodeList nodeList = doc.getElementsByTagName(TAG_MANAGED_SYSTEM_CONFIG);

			if (nodeList != null && nodeList.getLength() == 0) {
				throw new XMLParsingException("No <" + TAG_MANAGED_SYSTEM_CONFIG + "> element found");
			}

			if (nodeList != null) {
				// Only the first <managed-system-config> element is parsed, and any later ones are
				// ignored.
				nodeToParse = nodeList.item(0);
				parsedData = parseManagedSystems(nodeToParse);
			}
		} catch (IOException ioe) {
			throw new XMLParsingException("IOException reading file");
		} catch (SAXException se) {
			throw new XMLParsingException("SaxException! " + se);
		}

		return parsedData;
	}

	/** parse details for supported systems
	*
	*@param managedSystemsTag the managed system config tag (<managed-system-config>)
	*@return List the parsed data
	*@throws MalformedXMLException on parser error
	*/
	private static List parseManagedSystems(Node managedSystemsTag) throws MalformedXMLException {
		// LinkedList keeps the <managed-system> entries in document order.
		List data = new LinkedList();

		NodeList systems = managedSystemsTag.getChildNodes();

		for (int i = 0; i < systems.getLength(); i++) {
			Node ms = systems.item(i);

			// Tag names are compared after lower-casing, so <Managed-System> also matches.
			// Whitespace text and other non-element children are skipped.
			if (ms.getNodeType() == Element.ELEMENT_NODE &&
					ms.getNodeName().toLowerCase().equals(TAG_MANAGED_SYSTEM)) {
				ManagedSystemConfigData pd = new ManagedSystemConfigData();
				data.add(pd);

				// type
				Node tm = ms.getAttributes().getNamedItem(ATTRIB_TYPE);
				// Type and model are both read unconditionally, so every <managed-system> has to
				// carry both attributes.
				pd.setType(tm.getNodeValue());

				// model
				tm = ms.getAttributes().getNamedItem(ATTRIB_MODEL);
				pd.setModel(tm.getNodeValue());

				// get subnode data: the <factories> tag is handed to a
				// ServiceInterfacesParser as unkeyed factories.

				List controllers = new LinkedList();

				NodeList subnodes = ms.getChildNodes();

				for (int ii = 0; ii < subnodes.getLength(); ii++) {
					Node subnode = subnodes.item(ii);

					if (subnode.getNodeType() == Element.ELEMENT_NODE) {
						String tag = subnode.getNodeName().toLowerCase();

						// If there are several <factories> children, each one replaces the
						// ServiceInterfacesParser set on the entry by the one before it.
						if (tag.equals(TAG_FACTORIES)) {
							ServiceInterfacesParser sip = new ServiceInterfacesParser();
							pd.setServiceInterfacesParser(sip);
							try {
								sip.parseUnkeyedFactories(subnode);
							} catch (Exception e) {
								throw new MalformedXMLException(e);
							}

						}

					}
				}
			}
		}

		return data;
	}

}
