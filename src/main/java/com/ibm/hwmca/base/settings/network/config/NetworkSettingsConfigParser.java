/*
 * Reads a network-settings XML file into a NetworkSettingsConfig that the caller supplies.
 * parseXML calls init on the target, parses the file through the inherited CommonXMLParser,
 * requires exactly one network_config element, and passes it to parseNetworkConfig.
 * parseNetworkConfig sends each child element, by its lowercased tag name, to a handler for that
 * tag. Each handler reads attributes, fills in defaults for absent ones, and sets or appends one
 * value on the shared NetworkSettingsConfig, so results build up in document order. Structural
 * problems, and any I/O or SAX error, surface as MalformedXMLException.
 */
package com.ibm.hwmca.base.settings.network.config;

import com.ibm.hwmca.fw.util.CommonXMLParser;
import com.ibm.hwmca.fw.util.MalformedXMLException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;

public class NetworkSettingsConfigParser extends CommonXMLParser
{
  /**
   * Trace mask for the entry and exit traces in the constructor and parseXML.
   */
  private static final String TRACE_MASKT = "XSETNCFT";
  private static final String TRACE_MASKF = "XSETNCFF";
  private static final String TRACE_MASKD = "XSETNCFD";

  /**
   * Child tags are compared after lowercasing their names, so these constants must stay lowercase
   * to ever match. TAG_NETWORK_CONFIG is the exception: it goes to getElementsByTagName as
   * written, with an exact match.
   */
  private static final String TAG_NETWORK_CONFIG = "network_config";
  private static final String TAG_NAME_BUNDLE = "name_bundle";
  private static final String TAG_NET_APP = "net_app";
  private static final String TAG_PORT = "port";
  private static final String TAG_INTERFACE = "interface";
  private static final String TAG_DHCPD_RANGE = "dhcpd_range";
  private static final String TAG_OFFER_FEATURE = "offer_feature";
  private static final String TAG_REMOTE_ACCESS = "remote_access";

  /**
   * Attributes are fetched with getNamedItem, which matches names exactly, so attribute names are
   * case-sensitive even though element names are not.
   */
  private static final String ATTRIB_NAME = "name";
  private static final String ATTRIB_APP_ID = "app_id";
  private static final String ATTRIB_PUBLIC_DEFAULT = "public_default";
  private static final String ATTRIB_PRIVATE_DEFAULT = "private_default";
  private static final String ATTRIB_NUMBER = "number";
  private static final String ATTRIB_TYPE = "type";
  private static final String ATTRIB_INTERFACE_ID = "interface_id";
  private static final String ATTRIB_IP_ADDRESS = "ip_address";
  private static final String ATTRIB_VISIBLE = "visible";
  private static final String ATTRIB_LPAR_COMMUNICATION = "lpar_communication";
  private static final String ATTRIB_HMC_ADDRESS = "hmc_address";
  private static final String ATTRIB_START = "start";
  private static final String ATTRIB_END = "end";
  private static final String ATTRIB_SUBNET = "subnet";
  private static final String ATTRIB_MASK = "mask";
  private static final String ATTRIB_OFFER = "offer";
  private static final String ATTRIB_ALLOW = "allow";

  /**
   * Some values are lowercased before comparison (offer, allow, public_default, private_default,
   * lpar_checkbox). The values for interface type, ip_address, visible and lpar_communication are
   * compared exactly.
   */
  private static final String VALUE_LPAR_CHECKBOX = "lpar_checkbox";
  private static final String VALUE_TRUE = "true";
  private static final String VALUE_FALSE = "false";
  private static final String VALUE_FIXED_PUBLIC = "fixed_public";
  private static final String VALUE_FIXED_PRIVATE = "fixed_private";
  private static final String VALUE_CUSTOMER_CHOICE = "customer_choice";
  private static final String VALUE_FIXED = "fixed";
  private static final String VALUE_DHCP_CLIENT = "dhcp_client";
  private static final String VALUE_DHCP_SERVER = "dhcp_server";
  private static final String VALUE_ALLOW = "allow";
  private static final String VALUE_DENY = "deny";
  private static final String VALUE_TCP = "tcp";
  private static final String VALUE_UDP = "udp";

  /**
   * Instances are only created inside parseXML, one per call, so no parser state is shared between
   * files.
   */
  private NetworkSettingsConfigParser() throws SAXNotRecognizedException, SAXNotSupportedException
  {
    super();
    Trace.trace(TRACE_MASKT, "<>NetworkSettingsConfigParser.c-tor");
  }

  /**
   * Wraps the path in a File and delegates; a relative path resolves the way java.io.File resolves
   * it.
   */
  public static void parseXML(String fileName, NetworkSettingsConfig nsConfig) throws MalformedXMLException
  {
    parseXML(new File(fileName), nsConfig);
  }


  // Parse the network settings XML configuration file and fill the given NetworkSettingsConfig object with the data
  public static void parseXML(File file, NetworkSettingsConfig nsConfig) throws MalformedXMLException
  {
    Trace.trace(TRACE_MASKT, "-> NetworkSettingsConfigParser.parseXML(" + file + ")");

    try
    {
      // init runs before the file is opened. Because handlers add entries as they go, a failure on
      // a later element leaves nsConfig with whatever earlier elements added after init.
      nsConfig.init();

      NetworkSettingsConfigParser parser = new NetworkSettingsConfigParser();
      parser.parse(new InputSource(new FileInputStream(file)));
      Document doc = parser.getDocument();
      // getElementsByTagName searches the whole document by exact name. A root spelled
      // Network_Config gives a count of 0 and is rejected, and a second network_config anywhere,
      // even nested, also fails the check.
      NodeList nsChildren = doc.getElementsByTagName(TAG_NETWORK_CONFIG);
      if (nsChildren.getLength() != 1)
      {
          throw new MalformedXMLException("A single <" + TAG_NETWORK_CONFIG + "> is expected.");
      }

      parseNetworkConfig(nsChildren.item(0), nsConfig);

    }
    catch (IOException e)
    {
      // Covers both FileInputStream failing to open the file and read errors during parse.
      throw new MalformedXMLException("IOException reading file");
    }
    catch (SAXParseException e)
    {
      // SAXParseException must be caught before its superclass SAXException, or the code does not
      // compile. Catching it here puts the location from CommonXMLParser.where into the message.
      throw new MalformedXMLException("SaxParseException!: " + CommonXMLParser.where(e));
    }
    catch (SAXException e)
    {
      // All other SAX errors land here, including the SAXNotRecognizedException and
      // SAXNotSupportedException the constructor can throw.
      throw new MalformedXMLException("SaxException! " + e);
    }

    // Reached only on success; every error path leaves by exception.
    Trace.trace(TRACE_MASKT, "<- NetworkSettingsConfigParser.parseXML(" + file + ")");
  }


  private static void parseNetworkConfig(Node node, NetworkSettingsConfig nsConfig) throws MalformedXMLException
  {
    // Should be <network_config> node at this point
    NodeList children = node.getChildNodes();
    // Walks the children in document order and skips text, comment and other non-element nodes.
    // Repeated elements are each processed, so two net_app children add two
    // NetworkApplicationConfig entries.
    for (int i = 0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      if (child.getNodeType() == Node.ELEMENT_NODE)
      {
        String curElement = child.getNodeName().toLowerCase();  // since XML is case sensitive but we are treating case-insensitive
        if (TAG_NAME_BUNDLE.equals(curElement))
        {
          parseNameBundle(child, nsConfig);
        }
        else if (TAG_NET_APP.equals(curElement))
        {
          parseNetApp(child, nsConfig);
        }
        else if (TAG_INTERFACE.equals(curElement))
        {
          parseInterface(child, nsConfig);
        }
        else if (TAG_DHCPD_RANGE.equals(curElement))
        {
          parseDhcpdRange(child, nsConfig);
        }
        else if (TAG_OFFER_FEATURE.equals(curElement))
        {
          parseOfferFeature(child, nsConfig);
        }
        else if (TAG_REMOTE_ACCESS.equals(curElement))
        {
          parseRemoteAccess(child, nsConfig);
        }
        else
        {
          // Any element not listed above aborts the whole parse, so a new element type needs its
          // own branch here.
          throw new MalformedXMLException("Unexpected tag ??? " + curElement);
        }
      }
    }

  }

  private static void parseNameBundle(Node node, NetworkSettingsConfig nsConfig) throws MalformedXMLException
  {
    Node name = node.getAttributes().getNamedItem(ATTRIB_NAME);
    if (name == null || name.getNodeType() != Node.ATTRIBUTE_NODE)
    {
      throw new MalformedXMLException("Unable to locate " + ATTRIB_NAME + " attribute on <" + TAG_NAME_BUNDLE + "> element");

    }
    else
    {
      // Each name_bundle calls setResourceBundleName, so with several of them the last value is
      // the one passed last.
      nsConfig.setResourceBundleName(name.getNodeValue()); 
      return;
    }

  }

  private static void parseOfferFeature(Node node, NetworkSettingsConfig nsConfig) throws MalformedXMLException
  {
    Node name = node.getAttributes().getNamedItem(ATTRIB_NAME);
    if (name == null || name.getNodeType() != Node.ATTRIBUTE_NODE)
    {
      throw new MalformedXMLException("Unable to locate " + ATTRIB_NAME + " attribute on <" + TAG_OFFER_FEATURE + "> element");
    }
    else
    {
      String whichFeature = name.getNodeValue();
      if (whichFeature == null)
      {
        throw new MalformedXMLException("No value for " + ATTRIB_NAME + " attribute");
      }    
      else
      {
        // The feature name is lowercased first, so LPAR_Checkbox matches. lpar_checkbox is the
        // only recognised feature; any other name throws.
        if (whichFeature.toLowerCase().equals(VALUE_LPAR_CHECKBOX))
        {
          Node offer = node.getAttributes().getNamedItem(ATTRIB_OFFER);
          // An absent offer means true. Otherwise only "true", ignoring case, gives true:
          // offer="TRUE" gives true, offer="yes" gives false.
          boolean offerCheckbox = offer == null ||  offer.getNodeValue() == null|| offer.getNodeValue().toLowerCase().equals(VALUE_TRUE);  
          nsConfig.setOfferLPARCheckbox(offerCheckbox);
        }
        else
        {
          throw new MalformedXMLException("Unknown value " + whichFeature + " for " + ATTRIB_NAME + " attribute");
        }
          
      }          

    }
  }

  /**
   * Never throws, unlike the other handlers. allow follows the same rule as offer: absent gives
   * true, allow="false" gives false.
   */
  private static void parseRemoteAccess(Node node, NetworkSettingsConfig nsConfig)
  {
    // We have a node, even if the allow attribute may not be present
    Node allow = node.getAttributes().getNamedItem(ATTRIB_ALLOW);
    boolean allowRemote = allow == null ||  allow.getNodeValue() == null|| allow.getNodeValue().toLowerCase().equals(VALUE_TRUE);  
    nsConfig.setRemoteAccess(allowRemote);    
  }

  /**
   * Builds one NetworkApplicationConfig per net_app and adds it to nsConfig only after all its
   * port children parse, so a bad port leaves no partial application behind.
   */
  private static void parseNetApp(Node node, NetworkSettingsConfig nsConfig) throws MalformedXMLException
  {
    NetworkApplicationConfig naConfig = new NetworkApplicationConfig();
    Node curNode = null;

    curNode = node.getAttributes().getNamedItem(ATTRIB_APP_ID);
    if (curNode != null && curNode.getNodeType() == Node.ATTRIBUTE_NODE)
    {
      naConfig.setApplicationID(curNode.getNodeValue());
    }
    else
    {
      throw new MalformedXMLException("Unable to locate " + ATTRIB_APP_ID + " attribute on <" + TAG_NET_APP + "> element");
    }

    // The two defaults differ when the attribute is absent: a missing public_default gives false,
    // a missing private_default gives true. Present values are lowercased, so "ALLOW" counts as
    // allow.
    curNode = node.getAttributes().getNamedItem(ATTRIB_PUBLIC_DEFAULT);
    boolean publicAllow = curNode != null && curNode.getNodeValue() != null && curNode.getNodeValue().toLowerCase().equals(VALUE_ALLOW);             // missing or something other than allow will be deny
    naConfig.setPublicDefaultAllow(publicAllow);

    curNode = node.getAttributes().getNamedItem(ATTRIB_PRIVATE_DEFAULT);
    boolean privateAllow = curNode == null ||  curNode.getNodeValue() == null|| curNode.getNodeValue().toLowerCase().equals(VALUE_ALLOW);             // missing will be allow, something other than allow will be deny

    naConfig.setPrivateDefaultAllow(privateAllow);

    NodeList children = node.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      if (child.getNodeType() == Node.ELEMENT_NODE)
      {
        String curElement = child.getNodeName().toLowerCase();  // since XML is case sensitive but we are treating case-insensitive
        // Only port elements are accepted inside net_app; anything else throws below.
        if (TAG_PORT.equals(curElement))
        {
          curNode = child.getAttributes().getNamedItem(ATTRIB_NUMBER);
          if (curNode == null || curNode.getNodeType() != Node.ATTRIBUTE_NODE)
          {
            throw new MalformedXMLException("Unable to locate " + ATTRIB_NUMBER + " attribute on <" + TAG_PORT + "> element");
          }
          // The port number is kept as a string, with no numeric check here.
          String number = curNode.getNodeValue();
          curNode = child.getAttributes().getNamedItem(ATTRIB_TYPE);
          if (curNode == null || curNode.getNodeType() != Node.ATTRIBUTE_NODE)
          {
            throw new MalformedXMLException("Unable to locate " + ATTRIB_TYPE + " attribute on <" + TAG_PORT + "> element");
          }
          // The type attribute itself is still required; tcp is substituted only when its value is
          // null. PortConfig matches the type string exactly, so type="TCP" leaves the port's type
          // at 0.
          String type = curNode.getNodeValue();
          if (type == null)
          {
            type = VALUE_TCP;
          }
          naConfig.addPort(new PortConfig(number, type));
        }
        else
        {
          throw new MalformedXMLException("Unexpected tag ??? " + curElement);
        }
      }
    }

    nsConfig.addNetApp(naConfig);
  }

  /**
   * hmc_address, start, end, subnet and mask are all required and checked in that order. The first
   * missing one ends the parse and is named in the message. Values are stored as strings with no
   * address validation, and the range is added only when all five are present.
   */
  private static void parseDhcpdRange(Node node, NetworkSettingsConfig nsConfig) throws MalformedXMLException
  {
    DHCPServerRangeConfig dsConfig = new DHCPServerRangeConfig();
    Node curNode = null;


    curNode = node.getAttributes().getNamedItem(ATTRIB_HMC_ADDRESS);
    if (curNode != null && curNode.getNodeType() == Node.ATTRIBUTE_NODE)
    {
      dsConfig.setHmcAddress(curNode.getNodeValue());
    }
    else
    {
      throw new MalformedXMLException("Unable to locate " + ATTRIB_HMC_ADDRESS + " attribute on <" + TAG_DHCPD_RANGE + "> element");
    }

    curNode = node.getAttributes().getNamedItem(ATTRIB_START);
    if (curNode != null && curNode.getNodeType() == Node.ATTRIBUTE_NODE)
    {
      dsConfig.setStart(curNode.getNodeValue());
    }
    else
    {
      throw new MalformedXMLException("Unable to locate " + ATTRIB_START + " attribute on <" + TAG_DHCPD_RANGE + "> element");
    }

    curNode = node.getAttributes().getNamedItem(ATTRIB_END);
    if (curNode != null && curNode.getNodeType() == Node.ATTRIBUTE_NODE)
    {
      dsConfig.setEnd(curNode.getNodeValue());
    }
    else
    {
      throw new MalformedXMLException("Unable to locate " + ATTRIB_END + " attribute on <" + TAG_DHCPD_RANGE + "> element");
    }

    curNode = node.getAttributes().getNamedItem(ATTRIB_SUBNET);
    if (curNode != null && curNode.getNodeType() == Node.ATTRIBUTE_NODE)
    {
      dsConfig.setSubnet(curNode.getNodeValue());
    }
    else
    {
      throw new MalformedXMLException("Unable to locate " + ATTRIB_SUBNET + " attribute on <" + TAG_DHCPD_RANGE + "> element");
    }

    curNode = node.getAttributes().getNamedItem(ATTRIB_MASK);
    if (curNode != null && curNode.getNodeType() == Node.ATTRIBUTE_NODE)
    {
      dsConfig.setMask(curNode.getNodeValue());
    }
    else
    {
      throw new MalformedXMLException("Unable to locate " + ATTRIB_MASK + " attribute on <" + TAG_DHCPD_RANGE + "> element");
    }

    nsConfig.addDHCPServerRange(dsConfig);
  }

  /**
   * interface_id is the only required attribute; type, ip_address, visible and lpar_communication
   * fall back to defaults when absent.
   */
  private static void parseInterface(Node node, NetworkSettingsConfig nsConfig) throws MalformedXMLException
  {
    NetworkInterfaceConfig niConfig = new NetworkInterfaceConfig();
    Node curNode = null;

    curNode = node.getAttributes().getNamedItem(ATTRIB_INTERFACE_ID);
    if (curNode != null && curNode.getNodeType() == Node.ATTRIBUTE_NODE)
    {
      niConfig.setInterfaceID(curNode.getNodeValue());
    }
    else
    {
      throw new MalformedXMLException("Unable to locate " + ATTRIB_INTERFACE_ID + " attribute on <" + TAG_INTERFACE + "> element");
    }

    // interface types: 0 fixed public, 1 fixed private, 2 customer choice
    curNode = node.getAttributes().getNamedItem(ATTRIB_TYPE);
    if (curNode != null && curNode.getNodeType() == Node.ATTRIBUTE_NODE)
    {
      String interfaceType = curNode.getNodeValue();
      if (interfaceType == null)
      {
        niConfig.setInterfaceType(2);
      }
      else
      {
        // Exact, case-sensitive match: fixed_public gives 0 and fixed_private gives 1. Any other
        // value, such as Fixed_Public or customer_choice, falls through to 2.
        if (interfaceType.equals(VALUE_FIXED_PUBLIC))
        {
          niConfig.setInterfaceType(0);
        }
        else if (interfaceType.equals(VALUE_FIXED_PRIVATE))
        {        
          niConfig.setInterfaceType(1);
        }
        else
        {
          niConfig.setInterfaceType(2);
        }
      }
    }
    else    // not specified, treat as customer choice   
    {
      niConfig.setInterfaceType(2);
    }
    
    // address types: 0 fixed, 1 DHCP client, 2 DHCP server, 3 customer choice
    curNode = node.getAttributes().getNamedItem(ATTRIB_IP_ADDRESS);
    if (curNode != null && curNode.getNodeType() == Node.ATTRIBUTE_NODE)
    {
      String addressType = curNode.getNodeValue();
      if (addressType == null)
      {
        niConfig.setAddressType(3);
      }
      else
      {
        // dhcp_client gives 1, dhcp_server gives 2 and fixed gives 0. Anything else, including a
        // different letter case, becomes 3.
        if (addressType.equals(VALUE_DHCP_CLIENT))
        {
          niConfig.setAddressType(1);
        }
        else if (addressType.equals(VALUE_DHCP_SERVER))
        {        
          niConfig.setAddressType(2);
        }
        else if (addressType.equals(VALUE_FIXED))
        {        
          niConfig.setAddressType(0);
        }
        else
        {
          niConfig.setAddressType(3);
        }
      }
    }
    else  // not specified, treat as customer choice
    {
      niConfig.setAddressType(3);
    }

    // Only an exact "true" counts when visible is present, so visible="TRUE" gives false.
    curNode = node.getAttributes().getNamedItem(ATTRIB_VISIBLE);
    if (curNode != null && curNode.getNodeType() == Node.ATTRIBUTE_NODE)
    {
      String visible = curNode.getNodeValue();
      niConfig.setVisible(visible == null || visible.equals(VALUE_TRUE));    // true if missing
    }
    else
    {
      niConfig.setVisible(true);  // default to true if not specified
    }

    // Matched exactly like visible, but absence defaults the other way, to false.
    curNode = node.getAttributes().getNamedItem(ATTRIB_LPAR_COMMUNICATION);
    if (curNode != null && curNode.getNodeType() == Node.ATTRIBUTE_NODE)
    {
      String lparCommunication = curNode.getNodeValue();
      niConfig.setLparCommunication(lparCommunication != null && lparCommunication.equals(VALUE_TRUE));    // missing or other than true is false
    }
    else
    {
      niConfig.setLparCommunication(false);           // default to false if not specified
    } 

    // Appended only after every attribute is resolved, so a missing interface_id adds nothing.
    nsConfig.addNetworkInterface(niConfig);

  }
}
