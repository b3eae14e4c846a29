/*
 * Fills an object from a DOM element by passing every attribute to parseAttribute and then every
 * element child to parseSubElement, skipping text and other node types. Subclasses override these
 * two hooks to accept their own attributes and tags. This base accepts only the name attribute and
 * rejects every sub-element. Each step is traced under TRACE_MASKD.
 */
package com.ibm.hwmca.fw.util.xml;

import com.ibm.hwmca.fw.util.MalformedXMLException;
import com.ibm.hwmca.fw.util.Trace;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLObjectData {

    // Trace eye catchers
    private static final String TRACE_MASKT = "XUTLXODT";
    private static final String TRACE_MASKF = "XUTLXODF";
    private static final String TRACE_MASKD = "XUTLXODD";

    /**
     * Attribute name matched by parseAttribute, and required on key and map elements by
     * ConfigData.parseConfigData.
     */
    protected static final String ATTRIB_NAME = "name";

    private String name = null;

    public XMLObjectData() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return (getClass().getName()+" ["+
                "name="+getName()+"]");
    }

    /**
     * Attributes are handled before child elements, so getName is already set when a subclass's
     * parseSubElement runs. A MalformedXMLException from either hook ends the walk there and
     * leaves earlier results set.
     */
    public void parseXML(Node node)
        throws MalformedXMLException {

        Trace.trace(TRACE_MASKD, "parseXML: node="+node.getNodeName());

        // Check for attributes.

        if (node.hasAttributes()) {

            NamedNodeMap attrMap = node.getAttributes();

            for (int i = 0; i < attrMap.getLength(); i++) {

                Node attr = attrMap.item(i);

                Trace.trace(TRACE_MASKD, "child attr="+attr.getNodeName());

                parseAttribute(attr);
            }
        }

        // Check for elements.

        if (node.hasChildNodes()) {
            NodeList children = node.getChildNodes();

            for (int n = 0; n < children.getLength(); n++) {

                // Child object is of type Node.Element?
                Node child = children.item(n);

                if (child.getNodeType() == Node.ELEMENT_NODE) {

                    Trace.trace(TRACE_MASKD, "child node="+child.getNodeName());
                    parseSubElement(child);
                }
            }
        }
    }

    protected void parseAttribute(Node node)
        throws MalformedXMLException {

        // Lowercasing makes the match case-insensitive, so NAME or Name also sets the name; any
        // other attribute throws.
        String name = node.getNodeName().toLowerCase();

        if (name.equals(ATTRIB_NAME)) {

            Trace.trace(TRACE_MASKD, "attr name="+node.getNodeValue());
            setName(node.getNodeValue());

        } else {
            throw new MalformedXMLException("parseAttribute: Unhandled attribute '"+name+"'");
        }

    }

    /**
     * parseSubElement
     *
     * This implementation just handles the general case of raising an error on any
     * sub-element. Subclasses should override this and handle the sub-elements that
     * they need.
     */
    protected void parseSubElement(Node node)
        throws MalformedXMLException {

        throw new MalformedXMLException(
            "parseSubElement: Unhandled element <"+node.getNodeName().toLowerCase()+">");

    }

}
