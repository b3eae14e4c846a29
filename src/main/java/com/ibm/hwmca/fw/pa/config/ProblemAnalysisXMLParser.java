/*
 * Reads a problem-analysis XML configuration file into a ProblemAnalysisData tree by recursive
 * descent over the DOM. The static parseXML entry point builds a parser instance, parses the file,
 * requires exactly one <problem-analysis> element and passes it to parseProblemAnalysis. That
 * method, like every nested method, sends each child element by its lower-cased tag name to a
 * dedicated static method that returns a data object, and some data classes parse their own
 * element through parseXML. Non-element children such as whitespace text and comments are skipped,
 * and any unrecognized tag throws MalformedXMLException, so the accepted schema is exactly the set
 * of tags checked here. IO, class-loading and SAX failures all leave parseXML as
 * MalformedXMLException.
 */
package com.ibm.hwmca.fw.pa.config;

import com.ibm.hwmca.fw.service.config.ClassData;
import com.ibm.hwmca.fw.util.CommonXMLParser;
import com.ibm.hwmca.fw.util.MalformedXMLException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.xml.ConfigData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * Only parseXML(File) creates an instance, to run the inherited parse and get its Document; every
 * other method is static and works on DOM nodes.
 */
public class ProblemAnalysisXMLParser extends CommonXMLParser implements
    ErrorHandler {

  /**
   * Masks passed to Trace.trace: T traces entry to parseXML(File) and D traces construction.
   */
  private static final String TRACE_MASKT = "XPAPXMLT";
  private static final String TRACE_MASKF = "XPAPXMLF";
  private static final String TRACE_MASKD = "XPAPXMLD";

  /**
   * Tag names are compared with child.getNodeName().toLowerCase(), so these constants must stay
   * lower case, or they would never match.
   */
  private static final String TAG_ANALYSIS_DOMAINS = "analysis-domains";
    private static final String TAG_ANALYSIS_EVENTS = "analysis-events";
    private static final String TAG_ANALYSIS_ROUTINES = "analysis-routines";
    private static final String TAG_CLASS = "class";
    private static final String TAG_CONFIG_DATA = "config-data";
    private static final String TAG_EVENT = "event";
    private static final String TAG_EVENT_GENERATORS = "event-generators";
  private static final String TAG_EVENT_MANAGER = "event-manager";
  private static final String TAG_KEY = "key";
    private static final String TAG_LISTENSFOR = "listensfor";
    private static final String TAG_MANAGER = "manager";
  private static final String TAG_MAP = "map";
  private static final String TAG_PERSISTENCE = "persistence";
  private static final String TAG_REMOTE_SYSTEM_PROVIDERS = "remote-system-providers";
  private static final String TAG_PROBLEM_ANALYSIS = "problem-analysis";
  private static final String TAG_PROBLEM_MANAGER = "problem-manager";
    private static final String TAG_ROUTINE = "routine";

  /**
   * Attributes are looked up with getNamedItem, which is case-sensitive, unlike the lower-cased
   * tag matching, so <routine Name="x"> has no name.
   */
  private static final String ATTRIB_NAME = "name";
    private static final String ATTRIB_LAZY = "lazy";
  private static final String ATTRIB_SUBCLASS = "subclass";

  /**
   * The SAX exceptions declared here are SAXException subclasses, so parseXML(File) reports them
   * through its SAXException handler.
   */
  public ProblemAnalysisXMLParser() throws SAXNotRecognizedException,
      SAXNotSupportedException {
    Trace.trace(TRACE_MASKD, "ProblemAnalysisXMLParser.ctor");
  }

  /**
   * Parse the XML file and fill in the Configuration Data structure
   * 
   * @param fileName
   *            The name of the XML file to parse
   * @return The configuration data from the XML file
   * @throws MalformedXMLException
   */
  public static ProblemAnalysisData parseXML(String fileName)
      throws MalformedXMLException {
    // A path that does not exist fails in the File overload when the stream is opened.
    return parseXML(new File(fileName));
  }

  public static ProblemAnalysisData parseXML(File file)
      throws MalformedXMLException {
    Trace.trace(TRACE_MASKT, "ProblemAnalysisXMLParser.parseXML(" + file + ")");

      try {
      ProblemAnalysisXMLParser parser = new ProblemAnalysisXMLParser();

        // A missing or unreadable file throws FileNotFoundException, an IOException, which is
        // reported as "IOException reading file".
        parser.parse(new InputSource(new FileInputStream(file)));

        Document doc = parser.getDocument();

        // getElementsByTagName searches the whole document at any depth and is case-sensitive, so
        // this count can differ from what the lower-cased child matching below would accept.
        NodeList paChildren = doc.getElementsByTagName(
          TAG_PROBLEM_ANALYSIS);

        ProblemAnalysisData paConfigData = null;

        // Both zero and several matches fail: a file with no <problem-analysis> gives length 0,
        // and two nested or sibling copies give 2.
        if (paChildren.getLength() != 1) {
          throw new MalformedXMLException(
            "A single <problem-analysis> is expected.");
        }

        paConfigData = parseProblemAnalysis(paChildren.item(0));

      return paConfigData;
    } catch (IOException e) {
      throw new MalformedXMLException("IOException reading file");
    } catch (ClassNotFoundException e) {
      // Raised by the nested parse methods, which all declare ClassNotFoundException.
      throw new MalformedXMLException("ClassNotFoundException!");
    } catch (SAXException e) {
      // The SAX exception's toString text is appended to the message.
      throw new MalformedXMLException("SaxException! " + e);
    }
  }

  /**
   * Children are handled in document order. Each <event-manager> is passed to an add method, while
   * the other four tags are passed to setters, so several event managers can be given in one file.
   */
  private static ProblemAnalysisData parseProblemAnalysis(Node node)
      throws ClassNotFoundException, MalformedXMLException {
    ProblemAnalysisData paData = new ProblemAnalysisData();

      NodeList children = node.getChildNodes();

      for (int i = 0; i < children.getLength(); i++) {
        Node child = children.item(i);

        // Skips text, comment and other non-element nodes, so indentation whitespace between tags
        // is allowed.
        if (child.getNodeType() == Node.ELEMENT_NODE) {
        if (TAG_PERSISTENCE.equals(child.getNodeName().toLowerCase())) {
          paData.setPersistenceData(parsePersistence(child));
        } else if (TAG_REMOTE_SYSTEM_PROVIDERS.equals(child.getNodeName()
            .toLowerCase())) {
          paData.setRemoteSystemProvidersData(
            parseRemoteSystemProviders(child));
        } else if (RemoteSystemManagerData.TAG_RS_MANAGER.equals(child.getNodeName()
            .toLowerCase())) {
          paData.setRemoteSystemManagerData(
            parseRemoteSystemManager(child));
            } else if (TAG_EVENT_MANAGER.equals(child.getNodeName().toLowerCase())) {
                paData.addEventManagerData(parseEventManager(child));
            } else if (TAG_EVENT_GENERATORS.equals(child.getNodeName()
                    .toLowerCase())) {
                paData.setEventGeneratorsData(parseEventGenerators(child));
        } else {
            throw new MalformedXMLException(
              "parseProblemAnalysis: Unknown tag ??? "
                                + child.getNodeName().toLowerCase());
          }
        }
      }

    return paData;
    }

  /**
   * <persistence> may contain only <problem-manager> elements; an empty <persistence> returns a
   * PersistenceData with nothing set.
   */
  private static PersistenceData parsePersistence(Node node)
      throws ClassNotFoundException, MalformedXMLException {
    PersistenceData pData = new PersistenceData();

      NodeList children = node.getChildNodes();

      for (int i = 0; i < children.getLength(); i++) {
        Node child = children.item(i);

        if (child.getNodeType() == Node.ELEMENT_NODE) {
        if (TAG_PROBLEM_MANAGER.equals(child.getNodeName().toLowerCase())) {
          pData.setProblemManagerData(parseProblemManager(child));
        } else {
            throw new MalformedXMLException(
              "parsePersistence: Unknown tag ??? "
                                + child.getNodeName().toLowerCase());
          }
        }
      }

    return pData;
    }

  /**
   * The subclass attribute is required; <class> and <config-data> children are optional. With no
   * <config-data>, configData stays null and null is stored in the ClassData.
   */
  private static ProblemManagerData parseProblemManager(Node node)
      throws ClassNotFoundException, MalformedXMLException {

    ProblemManagerData pmData = new ProblemManagerData();
    Node name = node.getAttributes().getNamedItem(ATTRIB_SUBCLASS);

    // A non-null item from getNamedItem on an element's attributes is an attribute node, so the
    // type check passes whenever the attribute exists.
    if (name != null && name.getNodeType() == Node.ATTRIBUTE_NODE) {
      pmData.setSubclassName(name.getNodeValue());

      NodeList children = node.getChildNodes();

      ClassData classData = new ClassData();

      Map configData = null;

      for (int i = 0; i < children.getLength(); i++) {
        Node child = children.item(i);

        if (child.getNodeType() == Node.ELEMENT_NODE) {
          if (TAG_CLASS.equals(child.getNodeName().toLowerCase())) {
            classData.setClassName(gatherTextContents(child));
          } else if (TAG_CONFIG_DATA.equals(child.getNodeName().toLowerCase())) {
            // If <config-data> appears twice, the second map replaces the first in this local
            // variable.
            configData = ConfigData.parseConfigData(child);
          } else {
              throw new MalformedXMLException(
                "parseProblemManager: Unknown tag ??? "
                                    + child.getNodeName().toLowerCase());
            }
          }
        }

      // The config map is attached only after the loop, so it belongs to the ClassData whatever
      // the order of <class> and <config-data>.
      classData.setConfigData(configData);

      pmData.setClassData(classData);
    } else {
      throw new MalformedXMLException("Unable to locate " + ATTRIB_SUBCLASS
        + " attribute on <problem-manager> entry");
    }

    return pmData;
  }

  /**
   * Wraps the raw Map from ConfigData.parseConfigData in a ConfigurationData; event managers use
   * this wrapper, while problem managers store the raw Map in ClassData.
   */
  private static ConfigurationData parseConfiguration(Node node)
      throws ClassNotFoundException, MalformedXMLException {
    ConfigurationData cData = new ConfigurationData();
    Map configData = ConfigData.parseConfigData(node);
    cData.setConfigurationData(configData);
    return cData;
  }

  /**
   * Each <remote-system-provider> parses itself and is stored under its own getName(). The store
   * is a HashMap put, so a later provider with the same name replaces an earlier one.
   */
  private static RemoteSystemProvidersData parseRemoteSystemProviders(
          Node node) throws ClassNotFoundException, MalformedXMLException {

    RemoteSystemProvidersData rspsData = new RemoteSystemProvidersData();

    NodeList children = node.getChildNodes();

    for (int i = 0; i < children.getLength(); i++) {
      Node child = children.item(i);

      if (child.getNodeType() == Node.ELEMENT_NODE) {
        String childName = child.getNodeName().toLowerCase();

        if (childName.equals(RemoteSystemProviderData.TAG_REMOTE_SYSTEM_PROVIDER)) {

          RemoteSystemProviderData rspData = new RemoteSystemProviderData();
          // The name used as the map key is known only after parseXML has read the element.
          rspData.parseXML(child);
          rspsData.addRemoteSystemProviderData(rspData.getName(), rspData);
        } else {
          throw new MalformedXMLException("parseRemoteSystemProviders: Unknown element <"
                                          + childName + "> found in <"
                                          + node.getNodeName().toLowerCase() + ">");
        }
      }
    }

    return rspsData;
  }

  /**
   * All parsing is delegated to RemoteSystemManagerData.parseXML, whose sub-element hook reads
   * <rms-provider-name> entries and passes any other element to its superclass.
   */
  private static RemoteSystemManagerData parseRemoteSystemManager(
                         Node node) throws ClassNotFoundException, MalformedXMLException {
    RemoteSystemManagerData rsmData = new RemoteSystemManagerData();
    rsmData.parseXML(node);
    return rsmData;
  }

  private static EventManagerData parseEventManager(
          Node node) throws ClassNotFoundException, MalformedXMLException {
    EventManagerData emData =
            new EventManagerData();
    // The name attribute is read through getRequiredAttribute before any child is examined.
    emData.setName(getRequiredAttribute(node, ATTRIB_NAME).getNodeValue());

    NodeList children = node.getChildNodes();

    for (int i = 0; i < children.getLength(); i++) {
      Node child = children.item(i);

      if (child.getNodeType() == Node.ELEMENT_NODE) {

        String childName = child.getNodeName().toLowerCase();
        // Accepts four child kinds in any order; a repeated kind is passed to its setter again.
        if (childName.equals(TAG_CONFIG_DATA)) {
          emData.setConfigData(parseConfiguration(child));
        } else if (childName.equals(TAG_ANALYSIS_DOMAINS)) {
          emData.setAnalysisDomainMap(parseAnalysisDomains(child, emData));
        } else if (childName.equals(TAG_ANALYSIS_EVENTS)) {
          emData.setEventsData(parseAnalysisEvents(child));
        } else if (childName.equals(TAG_ANALYSIS_ROUTINES)) {
          emData.setAnalysisRoutinesData(parseAnalysisRoutines(child));
        } else {
          throw new MalformedXMLException("parseEventManager: Unknown element <"
                                          + childName + "> found in <"
                                          + node.getNodeName().toLowerCase() + ">");
        }
      }
    }

    return emData;
  }

  /**
   * Builds a HashMap from domain name to AnalysisDomainData, so iteration order is unspecified and
   * a duplicate name replaces the earlier entry.
   */
  private static Map parseAnalysisDomains(
      Node node, EventManagerData emData) 
      throws ClassNotFoundException, MalformedXMLException {
    Map adMap = new HashMap();

      NodeList children = node.getChildNodes();

    for (int i = 0; i < children.getLength(); i++) {
        Node child = children.item(i);

      if (child.getNodeType() == Node.ELEMENT_NODE) {

        String childName = child.getNodeName().toLowerCase();
        AnalysisDomainData add = null;

        // Two concrete domain kinds are recognized, and each parses its own element through its
        // parseXML.
        if (childName.equals("console-analysis-domain")) {
          add = new ConsoleADData();
          ((ConsoleADData) add).parseXML(child);
        } else if (childName.equals("distributed-analysis-domain")) {
          add = new DistributedADData();
          ((DistributedADData) add).parseXML(child);
        } else {
          throw new MalformedXMLException("parseAnalysisDomains: Unknown element <"
                                          + childName + "> found in <"
                                          + node.getNodeName().toLowerCase() + ">");
        }

        // An unknown tag throws before this line, so add is always a parsed domain here.
        adMap.put(add.getName(), add);
      }
    }

    return adMap;
  }

  /**
   * Each <event> becomes an AnalysisEventData, stored under the name read from its required name
   * attribute.
   */
  private static AnalysisEventsData parseAnalysisEvents(Node node)
      throws ClassNotFoundException, MalformedXMLException {
    AnalysisEventsData aeData = new AnalysisEventsData();

      NodeList children = node.getChildNodes();

      for (int i = 0; i < children.getLength(); i++) {
        Node child = children.item(i);

        if (child.getNodeType() == Node.ELEMENT_NODE) {
        if (TAG_EVENT.equals(child.getNodeName().toLowerCase())) {
            AnalysisEventData aData = parseAnalysisEvent(child);
            aeData.addAnalysisEventData(aData.getName(), aData);
        } else {
            throw new MalformedXMLException(
              "parseAnalysisEvents: Unknown tag ??? "
                + child.getNodeName().toLowerCase());
          }
        }
      }

    return aeData;
    }

  /**
   * The name attribute is required and <class> is optional; callers pass only element nodes, so
   * the element check holds for every call made here.
   */
  private static AnalysisEventData parseAnalysisEvent(Node node)
      throws ClassNotFoundException, MalformedXMLException {
    AnalysisEventData aeData = new AnalysisEventData();
    if (node.getNodeType() == Node.ELEMENT_NODE) {
      Node name = node.getAttributes().getNamedItem(ATTRIB_NAME);

      if (name != null && name.getNodeType() == Node.ATTRIBUTE_NODE) {
        aeData.setName(name.getNodeValue());

        NodeList children = node.getChildNodes();

        for (int i = 0; i < children.getLength(); i++) {
          Node child = children.item(i);

          if (child.getNodeType() == Node.ELEMENT_NODE) {
            if (TAG_CLASS.equals(child.getNodeName().toLowerCase())) {
              // The class name is the element's text as collected by the inherited
              // gatherTextContents.
              aeData.setClassName(gatherTextContents(child));
            } else {
                throw new MalformedXMLException(
                                                "parseAnalysisEvent: Unknown tag ??? "
                                                + child.getNodeName().toLowerCase());
            }
          }
        }
      } else {
        // Thrown only for an element node without a name attribute.
        throw new MalformedXMLException("Unable to locate " + ATTRIB_NAME
                                        + " attribute on <event> entry");
      }
    }

    return aeData;
  }

  /**
   * Each <routine> is parsed into an AnalysisRoutineData and added under its name.
   */
  private static AnalysisRoutinesData parseAnalysisRoutines(Node node)
                                                            throws ClassNotFoundException, MalformedXMLException {
    AnalysisRoutinesData arData = new AnalysisRoutinesData();

      NodeList children = node.getChildNodes();

      for (int i = 0; i < children.getLength(); i++) {
        Node child = children.item(i);

        if (child.getNodeType() == Node.ELEMENT_NODE) {
        if (TAG_ROUTINE.equals(child.getNodeName().toLowerCase())) {
          AnalysisRoutineData rData = parseAnalysisRoutine(child);
          arData.addAnalysisRoutineData(rData.getName(), rData);
        } else {
            throw new MalformedXMLException(
              "parseAnalysisRoutines: Unknown tag ??? "
                                + child.getNodeName().toLowerCase());
          }
        }
      }

    return arData;
    }

  /**
   * A routine needs a name attribute, may set lazy, and may hold one <class> and any number of
   * <listensfor> elements.
   */
  private static AnalysisRoutineData parseAnalysisRoutine(Node node)
                                                          throws ClassNotFoundException, MalformedXMLException {
    AnalysisRoutineData arData = new AnalysisRoutineData();

    if (node.getNodeType() == Node.ELEMENT_NODE) {

      //<routine>
      Node name = node.getAttributes().getNamedItem(ATTRIB_NAME);
      // Only presence is checked; an empty name="" is accepted.
      if (name == null) {
        throw new MalformedXMLException("Unable to locate " + ATTRIB_NAME
                                        + " attribute on <routine> entry");
      }
      arData.setName(name.getNodeValue());
      Node lazy = node.getAttributes().getNamedItem(ATTRIB_LAZY);

      if (lazy != null) {
        // Lazy is true only when the value equals "true" ignoring case. For example, lazy="TRUE"
        // gives true, while lazy="yes", lazy="1" or no attribute gives false.
        if ("true".equals(lazy.getNodeValue().toLowerCase())) {
          arData.setLazy(true);
        } else {
          arData.setLazy(false);
        }
      } else {
        arData.setLazy(false);
      }
      NodeList children = node.getChildNodes();

      for (int i = 0; i < children.getLength(); i++) {
        // Each <listensfor> adds one event name, so a routine can listen for several events.
        Node child = children.item(i);

        if (child.getNodeType() == Node.ELEMENT_NODE) {
          if (TAG_CLASS.equals(child.getNodeName().toLowerCase())) {
            // <class>
            arData.setClassName(gatherTextContents(child));
          } else if (TAG_LISTENSFOR.equals(child.getNodeName().toLowerCase())) {
            // <listensfor>
            arData.addEventName(gatherTextContents(child));
          } else {
                throw new MalformedXMLException(
                                                "parseAnalysisRoutine: Unknown tag ??? "
                                                + child.getNodeName().toLowerCase());
            }
          }
        }
      }

    return arData;
  }

  /**
   * Accepts only <generator> children, matched by a literal rather than a tag constant. Each one
   * parses itself and is added under its getName().
   */
  private static EventGeneratorsData parseEventGenerators(
          Node node) throws ClassNotFoundException, MalformedXMLException {

      EventGeneratorsData egsData = new EventGeneratorsData();

      NodeList children = node.getChildNodes();

      for (int i = 0; i < children.getLength(); i++) {
          Node child = children.item(i);

          if (child.getNodeType() == Node.ELEMENT_NODE) {
              if (child.getNodeName().
                      toLowerCase().equals("generator")) {
                  EventGeneratorData egData =
                          new EventGeneratorData();
                  egData.parseXML(child);
                  egsData.addEventGeneratorData(egData.getName(), egData);
              } else {
                  throw new MalformedXMLException("parseEventGenerators: Unknown tag ??? "
                                                  + child.getNodeName().toLowerCase());
              }
          }
      }

      return egsData;
  }
}
