/*
 * Reads a nested string map out of a config-data element and keeps it next to the name handled by
 * XMLObjectData. XMLObjectData.parseXML calls the overridden parseSubElement for each child
 * element. A matching element goes to the static parseConfigData, and the result is stored through
 * setConfigData. Any other element goes back to the superclass. parseConfigData recurses into map
 * elements, so the result holds String values for key elements and Map values for map elements.
 */
package com.ibm.hwmca.fw.util.xml;

import com.ibm.hwmca.fw.util.CommonXMLParser;
import com.ibm.hwmca.fw.util.MalformedXMLException;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConfigData extends XMLObjectData {

    /**
     * Starts empty, so getConfigData returns an empty map, not null, when no config-data element
     * was parsed; getConfigData hands back the stored map object itself.
     */
    private Map    configData      = new HashMap();
    private boolean cfgInitialized = false;

    private static final String TAG_CONFIG_DATA = "config-data";
    private static final String TAG_KEY = "key";
    private static final String TAG_MAP = "map";

    /**
     * Compared against the lowercased element name, so a subclass that changes this must use a
     * lowercase value or no element will ever match.
     */
    protected String configDataTag = TAG_CONFIG_DATA;


    public ConfigData() {
    }

    /**
     * Allows one call per instance. A second call, for example from a second config-data element
     * under the same parent, throws a RuntimeException.
     */
    public void setConfigData(Map configData) {

        if (cfgInitialized) {
            throw new RuntimeException("Configuration data already set, duplicate tags?");
        }

        cfgInitialized = true;

        this.configData = configData;
    }

    public Map getConfigData() {
        return configData;
    }

    public String toString() {
        return (getClass().getName()+" ["+
                "configData="+getConfigData()+","+
                super.toString()+"]");
    }

    protected void parseSubElement(Node node)
        throws MalformedXMLException {

        if (node.getNodeName().toLowerCase().equals(configDataTag)) {
            setConfigData(parseConfigData(node));
        } else {
            super.parseSubElement(node);
        }

    }


    /**
     * Builds one map level from the element children of node and skips text and other non-element
     * children. Keys and nested maps share one namespace per level, so a repeated name of either
     * kind throws. Any element other than key or map, compared case-insensitively, also throws.
     * Example: a config-data with key a and map b holding key c gives {a=text of a, b={c=text of
     * c}}.
     */
    public static Map parseConfigData(Node node)
        throws MalformedXMLException {

        Node   attribNode;
        String key;

        Map map = new HashMap();

            NodeList children = node.getChildNodes();

            for (int n = 0; n < children.getLength(); n++) {

                // Child object is of type Node.Element?
                Node child = children.item(n);

                if (child.getNodeType() == Node.ELEMENT_NODE) {

                    if (child.getNodeName().toLowerCase().equals(TAG_KEY)) {

                        attribNode = CommonXMLParser.getRequiredAttribute(child,
                            XMLObjectData.ATTRIB_NAME);

                        key = attribNode.getNodeValue();

                        if (map.containsKey(key)) {
                            throw new MalformedXMLException(
                                "parseConfigData: Name key '"+key+
                                "' already exists in map at this level.");
                        } else {
                            String value = CommonXMLParser.gatherTextContents(child);
                            map.put(key, value);
                        }
                    } else if (child.getNodeName().toLowerCase().equals(TAG_MAP)) {

                        attribNode = CommonXMLParser.getRequiredAttribute(child,
                            XMLObjectData.ATTRIB_NAME);

                        key = attribNode.getNodeValue();

                        if (map.containsKey(key)) {
                            throw new MalformedXMLException(
                                "parseConfigData: Name key '"+key+
                                "' already exists in map at this level.");
                        } else {
                            Map subMap = parseConfigData(child);

                            map.put(key, subMap);
                        }
                    } else {
                        throw new MalformedXMLException(
                            "parseConfigData: Unknown element <"+
                            child.getNodeName().toLowerCase()+"> found in <"+
                            node.getNodeName().toLowerCase()+">");
                    }
                }
            }

        return map;
    }

}
