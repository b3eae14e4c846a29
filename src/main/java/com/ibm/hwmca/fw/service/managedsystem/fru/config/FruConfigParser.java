/*
 * Reads a validated FRU configuration XML file and builds a map of enclosure entries keyed by
 * upper-cased type and model. parseXML parses the file and reads the optional descriptions element
 * first, so its properties file name is set before parseEnclosures and parseEnclosure build each
 * EnclosureConfigEntry from its file, desc, class and properties children. Enclosure location
 * files are parsed by EnclosureConfigParser and cached per full path on the instance. Entries
 * naming the same file therefore share one locations map, and the cache lasts across later
 * parseXML calls on the same parser.
 */
package com.ibm.hwmca.fw.service.managedsystem.fru.config;

import com.ibm.hwmca.fw.service.config.ClassData;
import com.ibm.hwmca.fw.service.config.XMLMapParser;
import com.ibm.hwmca.fw.util.CommonXMLParser;
import com.ibm.hwmca.fw.util.LocalizableText;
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

public class FruConfigParser extends XMLMapParser {

  /**
   * Model that is stored, and used in the map key, when an enclosure element has no model
   * attribute.
   */
  public final static String FEATURE_CODE = "FEATURE_CODE";

  private static final String TRACE_MASKT = "XRVFRUPT";
  private static final String TRACE_MASKF = "XRVFRUPF";
  private static final String TRACE_MASKD = "XRVFRUPD";

  private static final String TAG_FRU_CONFIG = "fru-config";
  private static final String TAG_DESCRIPTIONS = "descriptions";
  private static final String TAG_ENCLOSURES = "enclosures";
  private static final String TAG_ENCLOSURE = "enclosure";
  private static final String TAG_DESC = "desc";
  private static final String TAG_FILE = "file";
  private static final String TAG_CLASS = "class";
  private static final String TAG_PROPERTIES = "properties";
  private static final String ATTRIB_TYPE = "type";
  private static final String ATTRIB_MODEL = "model";

  /**
   * Result of the latest parseXML call, which is also its return value.
   */
  private Map enclosureConfigMap = null;
  /**
   * Cache from full enclosure file path to its parsed locations map. It is created lazily and
   * never cleared, so it spans every parseXML call on this instance.
   */
  private Map enclosureFileNameMap = null;
  /**
   * Set by parseXML before enclosures are read; parseEnclosure passes it into each LocalizableText
   * description.
   */
  private String descPropertiesFile = null;

  /**
   * Scratch values for the enclosure currently handled in parseEnclosures, overwritten for each
   * enclosure element.
   */
  private String type = "";
  private String model = "";

  public FruConfigParser() throws SAXNotRecognizedException, SAXNotSupportedException {
    super();
    // Turns on validation and registers this parser itself as the SAX error handler.
    setFeature("http://xml.org/sax/features/validation", true);
    setErrorHandler(this);
  }

  /**
   * Treats the string as a path and delegates to the File overload.
   */
  public Map parseXML(String xmlFile) throws XMLParsingException {
    return parseXML(new File(xmlFile));
  }

  public Map parseXML(File file) throws XMLParsingException {
    Trace.trace(TRACE_MASKT, "FruConfigParser parsing file: " + file);
    try {
      // file name known...parse it
      FileInputStream in = new FileInputStream(file);
      try {
        parse(new InputSource(in));
      } finally {
        in.close();
      }

      NodeList nodeList = null;

      Document doc = getDocument();

      // Reset so that a descriptions name from an earlier file is not carried into this one; this
      // must happen before parseEnclosures, which reads the field.
      descPropertiesFile = null;
      // Only the first descriptions element is used.
      nodeList = doc.getElementsByTagName(TAG_DESCRIPTIONS);
      if (nodeList != null && nodeList.getLength() > 0) {
        Trace.trace(TRACE_MASKF, "FruConfigParser.parseXML: parsing descriptions properties filename");
        descPropertiesFile = parseDescriptionsPropertiesFileName(nodeList.item(0));
        Trace.trace(TRACE_MASKF, "FruConfigParser.parseXML: parsing descriptions properties filename: " + descPropertiesFile);
      }

      // Only the first enclosures element is parsed, and its enclosure children become the
      // returned map.
      nodeList = doc.getElementsByTagName(TAG_ENCLOSURES);
      if (nodeList != null) {
        Trace.trace(TRACE_MASKF, "FruConfigParser.parseXML: parsing enclosure defs");
        enclosureConfigMap = parseEnclosures(nodeList.item(0));
        Trace.trace(TRACE_MASKF, "FruConfigParser.parseXML: enclosure defs parsed: " + enclosureConfigMap);
      }
    }
    catch(Exception e) {
      Trace.trace(TRACE_MASKT, "<-! FruConfigParser.parseXML exception caught: " + e);
      Trace.trace(TRACE_MASKT, e);
      // Parsing errors keep their type, and any other exception, such as an I/O or DOM failure, is
      // wrapped, so callers only ever see XMLParsingException.
      if(e instanceof XMLParsingException)
        throw (XMLParsingException)e;
      else
        throw new XMLParsingException(e);
    }
    Trace.trace(TRACE_MASKT, "<- FruConfigParser parsing file: " + file);
    return enclosureConfigMap;
  }

  /**
   * Builds the map of EnclosureConfigEntry objects from the enclosure children, skipping text,
   * comments and other tags. A later enclosure with the same key replaces an earlier one.
   */
  private Map parseEnclosures(Node nodeToParse) throws XMLParsingException {
    Map enclosuresMap = new HashMap();
    NodeList nodes = nodeToParse.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++) {
      Node node = nodes.item(i);
      // correct node...parse it
      if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().toLowerCase().equals(TAG_ENCLOSURE)) {
        // Example: type "9117" with model "mma" gives the key "9117|MMA"; with no model attribute
        // the key becomes "9117|FEATURE_CODE".
        type = node.getAttributes().getNamedItem(ATTRIB_TYPE).getNodeValue().toUpperCase();
        if (node.getAttributes().getNamedItem(ATTRIB_MODEL) != null) {
          model = node.getAttributes().getNamedItem(ATTRIB_MODEL).getNodeValue().toUpperCase();
        } else {
          model = FEATURE_CODE;
        }

        // The entry is built first, and type and model are stamped on afterwards from the fields
        // set above.
        EnclosureConfigEntry ece = parseEnclosure(node);
        ece.setType(type);
        ece.setModel(model);
        enclosuresMap.put(type+"|"+model, ece);
        Trace.trace(TRACE_MASKF, "FruConfigParser.parseEnclosures: addding type|model enclosure key:" + type+"|"+model);
      }
    }

    return enclosuresMap;
  }

  /**
   * Fills one EnclosureConfigEntry from the element children of an enclosure element, matching tag
   * names case-insensitively. Unknown tags are ignored, and a repeated tag overwrites the earlier
   * value.
   */
  private EnclosureConfigEntry parseEnclosure(Node nodeToParse) throws XMLParsingException {
    Trace.trace(TRACE_MASKT, "-> FruConfigParser.parseLocations");
    Map locationsMap = new HashMap();
    NodeList nodes = nodeToParse.getChildNodes();
    Node node;
    String filename;
    String tag;
    EnclosureConfigEntry ece = new EnclosureConfigEntry();
    ClassData classData = null;
    Map props = null;
    try {
    for (int i = 0; i < nodes.getLength(); i++) {
      node = nodes.item(i);
      // correct node...parse it
      if (node.getNodeType() == Node.ELEMENT_NODE ) {
        tag = node.getNodeName().toLowerCase();
        if( tag.equals(TAG_FILE)) {
          // The file text is trimmed and resolved against the CONSOLE_PATH system property, so the
          // cache key is the full path string.
          filename = System.getProperty("CONSOLE_PATH") + "/" + CommonXMLParser.gatherTextContents(node).trim();
          if(enclosureFileNameMap == null) {
            enclosureFileNameMap = new HashMap();
          }
          // A file already parsed by this instance is reused, and the same Map object is then
          // shared by every entry that names it.
          if(enclosureFileNameMap.containsKey(filename)) {
            Trace.trace(TRACE_MASKF, "FruConfigParser.parseLocations: reusing previously parsed enclosure config for filename: " + filename);
            locationsMap = (Map)enclosureFileNameMap.get(filename);
          }
          else {
            Trace.trace(TRACE_MASKF, "FruConfigParser.parseLocations: parsing enclosure config filename: " + filename);
            EnclosureConfigParser p1 = new EnclosureConfigParser();
            locationsMap = p1.parseXML(filename);
            Trace.trace(TRACE_MASKD, "FruConfigParser.parseLocations: parsed enclosure map: " + locationsMap);
            enclosureFileNameMap.put(filename, locationsMap);
          }
          // hand the parsed locations to the enclosure entry
          ece.setLocations(locationsMap);
        }
        else if(tag.equals(TAG_DESC)) {
          // The text is wrapped with the descriptions file name read earlier in parseXML, which is
          // null when the file has no descriptions element.
          ece.setDesc(new LocalizableText(descPropertiesFile, CommonXMLParser.gatherTextContents(node)));
        }
        else if (tag.equals(TAG_CLASS)) {
          classData = new ClassData();
          classData.setClassName(CommonXMLParser.gatherTextContents(node));
          ece.setClassData(classData);
        }
        else if (tag.equals(TAG_PROPERTIES)) {
          // Held until the loop ends, so the properties apply whether they appear before or after
          // the class element.
          props = ClassData.parseInputMap(node);
        }
      }
    }

    // Properties with no class element are dropped.
    if(classData != null && props != null) {
      classData.setConfigData(props);
    }
    }
    catch(Exception e) {
      // Same wrapping rule as in parseXML.
      if(e instanceof XMLParsingException)
        throw (XMLParsingException)e;
      else
        throw new XMLParsingException(e);
    }
    Trace.trace(TRACE_MASKT, "<- FruConfigParser.parseLocations");
    return ece;
  }

  /**
   * Returns the node's text content untrimmed. Any failure becomes a new XMLParsingException, and
   * the original exception is only traced, not passed to the new one.
   */
  public static String parseDescriptionsPropertiesFileName(Node node) throws XMLParsingException {
    Trace.trace(TRACE_MASKT, "-> parseDescriptionsPropertiesFileName");
    String retString;

    try {
    retString = CommonXMLParser.gatherTextContents(node);
    }
    catch(Exception e) {
      Trace.trace(TRACE_MASKT, "<-! parseDescriptionsPropertiesFileName: exception caught:  " + e);
      Trace.trace(TRACE_MASKT, e);
      throw new XMLParsingException("exception caught resolving descriptions filename");
    }

    Trace.trace(TRACE_MASKT, "<- parseDescriptionsPropertiesFileName, returning " + retString);
    return retString;
  }

  /**
   * simple test main
   */
  public static void main(String args[]) {
    try {
      FruConfigParser p = new FruConfigParser();
      // The argument is a path relative to the CONSOLE_PATH system property.
      Map m = p.parseXML(new File(System.getProperty("CONSOLE_PATH")+"/" + args[0]));
      System.out.println("map="+m);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
}
