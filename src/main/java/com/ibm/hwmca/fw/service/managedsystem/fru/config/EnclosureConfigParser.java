package com.ibm.hwmca.fw.service.managedsystem.fru.config;

import com.ibm.hwmca.fw.service.config.ClassData;
import com.ibm.hwmca.fw.service.config.XMLMapParser;
import com.ibm.hwmca.fw.service.managedsystem.fru.Fru;
import com.ibm.hwmca.fw.util.CommonXMLParser;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.XMLParsingException;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/** This class is used to parse enclosure locations from XML.
* <p> The result maps each location suffix (upper case) to an array of
* FruTableEntry objects describing the possible FRUs at that location.
*</p>
*
*@see XMLMapParser
*/
public class EnclosureConfigParser extends XMLMapParser {
	/**FEATURE Code property name */
	public static final String FEATURE_CODE = "FEATURE_CODE";

	private static final String TRACE_MASKT = "XRVFECPT";
	private static final String TRACE_MASKF = "XRVFECPF";
	private static final String TRACE_MASKD = "XRVFECPD";

	private static final String TAG_DESCRIPTIONS = "descriptions";
	private static final String TAG_ENCLOSURE_CONFIG = "enclosure-config";
	private static final String TAG_LOCATION = "location";
	private static final String TAG_LOCATIONS = "locations";
	private static final String TAG_FRU = "fru";
	private static final String TAG_DESC = "desc";
	private static final String TAG_CLASS = "class";
	private static final String TAG_PROPERTIES = "properties";
	private static final String TAG_HAS_LED = "has-LED";

	private static final String ATTRIB_SUFFIX = "suffix";
	/** power boundary attribute */
	private static final String ATTRIB_POWER_BOUNDARY = "power-boundary";
	private static final String ATTRIB_ID = "id";

	/** Test main - parses and dumps a map from the <enclosure-config> passed
	* as an arg (relative to $CONSOLE_PATH)
	*
	*@param args required, location (filename) of XML data to parse
	*/
	public static void main(String[] args) {
		try {
			EnclosureConfigParser p = new EnclosureConfigParser();
			// The path is $CONSOLE_PATH, a slash, then the first argument. A missing argument
			// throws inside the try and is only printed.
			Map m = p.parseXML(new File(System.getProperty("CONSOLE_PATH") + "/" + args[0]));
			// dump map, keys are location suffixes, values are arrays of FruTableEntries
			System.out.println("map=" + m);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** name of descriptions properties file */
	private String descPropertiesFile = null;

	/** ctor for EnclosureConfigParser
	*
	*@throws SAXNotRecognizedException thrown if a SAX feature is not recognized
	*@throws SAXNotSupportedException thrown if a SAX feature is not supported
	*/
	public EnclosureConfigParser() throws
			SAXNotRecognizedException, SAXNotSupportedException {

		// With validation on, the file is checked against the grammar it declares. This object
		// receives the parser's errors and warnings.
		super();
		// turn on validation
		setFeature("http://xml.org/sax/features/validation", true);
		setErrorHandler(this);
	}


	/**Parses the passed XML file and returns a Map containing the
	*  parsed data.
	*
	*@param XMLFile full path and name of file
	*  <br>The XML file should contain a <locations> tag.
	*@return Map mapping of location suffix to possible FRU entries
	*@throws XMLParsingException on parser error
	*/
	public Map parseXML(String XMLFile) throws XMLParsingException {
		return parseXML(new File(XMLFile));
	}

	/**Parses the passed XML file and returns a Map containing the
	*  parsed data.
	*
	*@param XMLFile file to parse
	*  <br>The XML file should contain a <locations> tag.
	*@return Map mapping of location suffix to possible FRU entries, null if no <locations> tag
	*@throws XMLParsingException on parser error
	*/
	public Map parseXML(File XMLFile) throws XMLParsingException {
		Trace.trace(TRACE_MASKT, "EnclosureConfigParser parsing file: " + XMLFile);

		Map enclosureLocationsMap = null;
		Node nodeToParse = null;


		try {
			EnclosureConfigParser ef = new EnclosureConfigParser();
			// parse it
			parse(new InputSource(new FileInputStream(XMLFile)));
			Document doc = getDocument();


			// find descriptions properties file name from descriptions tag
			NodeList nodeList = doc.getElementsByTagName(TAG_DESCRIPTIONS);

			// Descriptions are read before locations because parseFru builds every LocalizableText
			// from descPropertiesFile. With no <descriptions> tag the field keeps its previous
			// value: null on a new parser, and the old file name on a reused one.
			if ((nodeList != null) && (nodeList.getLength() > 0)) {
				Trace.trace(TRACE_MASKF, "EnclosureConfigParser.parseXML: parsing descriptions properties filename");

				// Only the first <descriptions> element counts.
				nodeToParse = nodeList.item(0);

				descPropertiesFile = FruConfigParser.parseDescriptionsPropertiesFileName(nodeToParse);

				Trace.trace(TRACE_MASKF, "EnclosureConfigParser.parseXML: parsing descriptions properties filename: " + descPropertiesFile);
			}


			// find location codes
			nodeList = doc.getElementsByTagName(TAG_LOCATIONS);

			if ((nodeList != null) && (nodeList.getLength() > 0)) {
				Trace.trace(TRACE_MASKF, "EnclosureConfigParser.parseXML: parsing location defs");

				// Only the first <locations> element is parsed. With none, the method returns null
				// rather than an empty map.
				nodeToParse = nodeList.item(0);

				// parse out the locations and the possible FRUs at each of them
				enclosureLocationsMap = parseLocations(nodeToParse);
				Trace.trace(TRACE_MASKF, "EnclosureConfigParser.parseXML: location defs parsed: " + enclosureLocationsMap);
			}
		} catch (Exception thrown) {
			Trace.trace(TRACE_MASKF,"EnclosureConfigParser.parseXML exception caught: "+thrown);
			Trace.trace(TRACE_MASKF,thrown);
			// XMLParsingException passes through unchanged. Every other exception, including I/O,
			// SAX and runtime errors, is wrapped in one.
			if (thrown instanceof XMLParsingException) {
				throw (XMLParsingException)thrown;
			}
			throw new XMLParsingException(thrown);
		}
		return (enclosureLocationsMap);
	}

	/**Parses the <locations> tag:  Returns a map with the upper case
	* suffix of each <location> child as key and the parsed FRU entries
	* of that location as value.
	*
	*@param nodeToParse the <locations> tag
	*@return Map map of location suffix to array of FruTableEntry objects
	*@throws XMLParsingException on parser error
	*/
	private Map parseLocations(Node nodeToParse) throws XMLParsingException {
		Map locationsMap = new HashMap();

		NodeList nodes = nodeToParse.getChildNodes();

		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);

			if (node.getNodeType() == Element.ELEMENT_NODE) {
				if (node.getNodeName().toLowerCase().equals(TAG_LOCATION)) {
					// The suffix attribute must be present. It is upper-cased for the key, so "c1"
					// and "C1" share one key and the later <location> replaces the earlier one.
					String locationSuffix = node.getAttributes().getNamedItem(ATTRIB_SUFFIX).getNodeValue().toUpperCase();
					// Each value is an Object[] holding FruTableEntry instances.
					locationsMap.put(locationSuffix, parseLocation(node));
				}
			}
		}
		Trace.trace(TRACE_MASKF, "EnclosureConfigParser.parseLocations: parsed locations map: " + locationsMap);

		return (locationsMap);
	}

	/**Parses the <location> tag:  Returns an array of FruTableEntry objects.
	* The <location> tag passed will have a list of <fru> tags as children (subnodes). 
	* If the <location> tag has a power boundary flag,
	* then each of the children will have the same power boundary flag set.
	*
	*@param nodeToParse the <location> tag
	*@return Object[] possible FRUs mapped to the passed location
	*@throws XMLParsingException on parser error
	*/
	private Object[] parseLocation(Node nodeToParse) throws XMLParsingException {

		boolean isPowerBoundary = false;
		Node pdn = nodeToParse.getAttributes().getNamedItem(ATTRIB_POWER_BOUNDARY);

		if (pdn != null) {
			// The match ignores case, so yes, Yes, TRUE and true all set the flag. Any other
			// value, or a missing attribute, leaves it false.
			String val = pdn.getNodeValue().toUpperCase();

			if (val.equals("YES") || (val.equals("TRUE"))) {
				isPowerBoundary = true;
			}
		}

		NodeList nodes = nodeToParse.getChildNodes();
		// ArrayList keeps the <fru> entries in file order.
		List possibleFrus = new ArrayList(1);

		// The same upper-cased suffix used as the map key is stored on every entry, so each entry
		// can be traced back to its location.
		String locationSuffix = nodeToParse.getAttributes().getNamedItem(ATTRIB_SUFFIX).getNodeValue().toUpperCase();

		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);

			if (node.getNodeType() == Element.ELEMENT_NODE) {
				if (node.getNodeName().toLowerCase().equals(TAG_FRU)) {
					FruTableEntry fte = parseFru(node);
					// The location's power-boundary value is applied to every FRU under it,
					// replacing whatever the entry held before.
					fte.setPowerBoundary(isPowerBoundary);
					fte.setLocationSuffix(locationSuffix);
					possibleFrus.add(fte);
				}
			}
		}
		Trace.trace(TRACE_MASKF, "EnclosureConfigParser.parseLocation: parsed " + possibleFrus.size() + " <fru> tags");

		// Returned as Object[] rather than FruTableEntry[], so callers must cast each element.
		return (possibleFrus.toArray());
	}

	/** parse a <fru> tag into a FruTableEntry
	*
	*@param nodeToParse the <fru> tag
	*@return FruTableEntry the parsed data
	*@throws XMLParsingException on parser error
	*/
	private FruTableEntry parseFru(Node nodeToParse) throws XMLParsingException {
		FruTableEntry fruEntry = new FruTableEntry();

		ClassData classData = null;
		Map props = null;

		// set id
		Node id = nodeToParse.getAttributes().getNamedItem(ATTRIB_ID);

		if (id != null) {
			// The id is optional and is stored upper-cased.
			fruEntry.setId(id.getNodeValue().toUpperCase());
		}

		NodeList nodes = nodeToParse.getChildNodes();

		// parse out class data, description, LED flag and properties for the fru
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);

			if (node.getNodeType() == Element.ELEMENT_NODE) {
				String tag = node.getNodeName().toLowerCase();
				Trace.trace(TRACE_MASKF, "EnclosureConfigParser.parseFrus:processing tag" + tag);

				// When a tag repeats inside one <fru>, the last occurrence wins; with two <desc>
				// tags, for example, the second is kept.
				if (tag.equals(TAG_CLASS)) {
					Trace.trace(TRACE_MASKF, "EnclosureConfigParser.parseFrus:found TAG_CLASS");
					classData = new ClassData();
					classData.setClassName(CommonXMLParser.gatherTextContents(node));
					// set classdata in the fru entry
					fruEntry.setClassData(classData);
					Trace.trace(TRACE_MASKF, "EnclosureConfigParser.parseFru value: " + classData.getClassName());
				} else if (tag.equals(TAG_DESC)) {
					Trace.trace(TRACE_MASKF, "EnclosureConfigParser.parseFrus:found TAG_DESC");

					// The text is paired with the descriptions file name so it can be localized.
					// The file name is null if no <descriptions> tag has been seen.
					fruEntry.setDesc(new LocalizableText(descPropertiesFile, CommonXMLParser.gatherTextContents(node)));
					Trace.trace(TRACE_MASKF, "EnclosureConfigParser.parseFru value: " + fruEntry.getDesc());
				} else if (tag.equals(TAG_HAS_LED)) {
					Trace.trace(TRACE_MASKF, "EnclosureConfigParser.parseFrus:found TAG_HAS_LED");

					// Same yes/true rule as power-boundary. Anything else, including empty text,
					// gives false.
					String hasLed = CommonXMLParser.gatherTextContents(node).toUpperCase();
					boolean bhasLed = hasLed.equals("YES") || hasLed.equals("TRUE");
					fruEntry.setHasLED(bhasLed);
					Trace.trace(TRACE_MASKF, "EnclosureConfigParser.parseFru value: " + fruEntry.getHasLED());
				} else if (tag.equals(TAG_PROPERTIES)) {
					Trace.trace(TRACE_MASKF, "EnclosureConfigParser.parseFrus:found TAG_PROPERTIES");

					// The <properties> map is the base. DESC and HAS_LED are written over it
					// below, so values for those keys given in <properties> are replaced.
					props = ClassData.parseInputMap(node);
				}
			}
		}
		// set the class data, null if no <class> tag was found
		fruEntry.setClassData(classData);

		// A <fru> without <properties> still gets a map carrying DESC and HAS_LED.
		if (props == null) {
			props = new HashMap();
		}

		// add the description
		props.put(Fru.DESC, fruEntry.getDesc());

		// add the LED flag
		props.put(Fru.HAS_LED, fruEntry.getHasLED());


		// set the properties into fruEntry
		fruEntry.setProperties(props);

		Trace.trace(TRACE_MASKF, "EnclosureConfigParser.parseFru: parsed FRU entry: " + fruEntry);

		return (fruEntry);
	}

}
