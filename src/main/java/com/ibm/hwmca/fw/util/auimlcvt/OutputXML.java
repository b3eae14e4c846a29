package com.ibm.hwmca.fw.util.auimlcvt;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Utility class to handle output of XML into different stream formats.
 */
public class OutputXML {
	
	// Prevent instantiation of this utility class.
	private OutputXML() { }
	
	/**
	 * Pulls XML data from the beginning of the Document, then translates it into a string
	 * which can then be used as an InputStream.
	 * 
	 * @param document The document to pull XML out of.
	 * 
	 * @return String representation of the XML from the passed in Document.
	 */
	public static String buildStringFromXML(Document document) {
		StringBuffer sb = new StringBuffer(2048);
		// Output starts at the document element, so nodes outside it are not included.
		buildStringFromNode(sb, document.getDocumentElement(), "");
		return sb.toString();
	}
	
	// Takes attributes and data from the passed in node and builds a string inside the StringBuffer.
	private static void buildStringFromNode(StringBuffer sb, Node node, String indent) {
		if (node.getNodeType() == Node.ELEMENT_NODE) {
			sb.append(indent).append("<");
			// The namespace URI itself, not a prefix, is written before the node name, followed by
			// a colon.
			if (node.getNamespaceURI() != null) { sb.append(node.getNamespaceURI()).append(":"); }
			sb.append(node.getNodeName());
			
			NamedNodeMap attrs = node.getAttributes();
			int attrsLength = attrs.getLength();
			Node attr;
			for (int i=0; i<attrsLength; i++) {
				attr = attrs.item(i);
				if (attr.getNamespaceURI() != null) {
					// Attribute values are appended exactly as getNodeValue returns them.
					sb.append(" ").append(attr.getNamespaceURI()).append(":").append(attr.getNodeName()).append("=\"").append(attr.getNodeValue()).append("\"");
				} else {
					sb.append(" ").append(attr.getNodeName()).append("=\"").append(attr.getNodeValue()).append("\"");
				}
			}
			
			NodeList children = node.getChildNodes();
			// An element with no children is written as a self-closing tag.
			if (children == null || children.getLength() <= 0) {
				sb.append("/>\n");
			} else {
				int childrenLength = children.getLength();
				sb.append(">\n");
				for (int i=0; i<childrenLength; i++) {
					// Each nesting level adds two spaces: an element two levels below the root is
					// indented by four.
					buildStringFromNode(sb, children.item(i), new StringBuffer().append(indent).append("  ").toString());
				}
				// The closing tag repeats the namespace form of the opening tag so the two match.
				if (node.getNamespaceURI() != null) {
					sb.append(indent).append("</").append(node.getNamespaceURI()).append(":").append(node.getNodeName()).append(">\n");
				} else {
					sb.append(indent).append("</").append(node.getNodeName()).append(">\n");
				}
			}
		} else if (node.getNodeType() == Node.TEXT_NODE) {
			// Only element and text nodes are written; all other node types produce no output.
			// Each text node gets its own indented line.
			sb.append(indent).append(node.getNodeValue()).append("\n");
		}
	}
	
	/**
	 * Write out the contents of an XML Document to given OutputStream.
	 * @param out Stream to output XML to.
	 * @param rootNode The node to start from.
	 * 
	 * @throws IOException
	 */
	public static void outputXML(OutputStream out, Node rootNode) throws IOException {
		DataOutputStream dos = new DataOutputStream(out);
		// Output goes through writeBytes, which writes only the low 8 bits of each char. The
		// caller keeps ownership of out; it is neither flushed nor closed here.
		outputNode(new DataOutputStream(out), rootNode, "");
	}
	
	// Recursively processes through node data and writes out the XML data to the passed in 
	// DataOutputStream. This particular method should NOT be called outside of an outputXML call.
	private static void outputNode(DataOutputStream out, Node node, String indent) throws IOException {
		if (node.getNodeType() == Node.ELEMENT_NODE) {
			out.writeBytes(new StringBuffer().append(indent).append("<").toString());
			if (node.getNamespaceURI() != null) { out.writeBytes(new StringBuffer().append(node.getNamespaceURI()).append(":").toString()); }
			out.writeBytes(node.getNodeName());
			
			NamedNodeMap attrs = node.getAttributes();
			int attrsLength = attrs.getLength();
			Node attr;
			for (int i=0; i<attrsLength; i++) {
				attr = attrs.item(i);
				if (attr.getNamespaceURI() != null) {
					out.writeBytes(new StringBuffer().append(" ").append(attr.getNamespaceURI()).append(":").append(attr.getNodeName()).append("=\"").append(attr.getNodeValue()).append("\"").toString());
				} else {
					out.writeBytes(new StringBuffer().append(" ").append(attr.getNodeName()).append("=\"").append(attr.getNodeValue()).append("\"").toString());
				}
			}

			NodeList children = node.getChildNodes();
			if (children == null || children.getLength() <= 0) {
				out.writeBytes("/>\n");
			} else {
				int childrenLength = children.getLength();
				out.writeBytes(">\n");
				for (int i=0; i<childrenLength; i++) {
					outputNode(out, children.item(i), new StringBuffer().append(indent).append("  ").toString());
				}
				if (node.getNamespaceURI() != null) {
					out.writeBytes(new StringBuffer().append(indent).append("</").append(node.getNamespaceURI()).append(":").append(node.getNodeName()).append(">\n").toString());
				} else {
					out.writeBytes(new StringBuffer().append(indent).append("</").append(node.getNodeName()).append(">\n").toString());
				}
			}
		} else if (node.getNodeType() == Node.TEXT_NODE) {
			out.writeBytes(new StringBuffer().append(indent).append(node.getNodeValue()).append("\n").toString());
		}
	}
	
	/**
	 * Prints out the contents of the passed in Node object.
	 * @param rootNode The node to start from.
	 */
	public static void printXML(Node rootNode) {
		// Uses the same layout as buildStringFromXML, but println supplies the line separators
		// instead of "\n".
		printNode(rootNode, "");
	}
	
	// Recursively processes through node data and prints out the XML data to System.out.
	// printXML should be the only call that uses this method.
	private static void printNode(Node node, String indent) {
		if (node.getNodeType() == Node.ELEMENT_NODE) {
			System.out.print(new StringBuffer().append(indent).append("<").toString());
			if (node.getNamespaceURI() != null) { System.out.print(new StringBuffer().append(node.getNamespaceURI()).append(":").toString()); }
			System.out.print(node.getNodeName());
			
			NamedNodeMap attrs = node.getAttributes();
			int attrsLength = attrs.getLength();
			Node attr;
			for (int i=0; i<attrsLength; i++) {
				attr = attrs.item(i);
				if (attr.getNamespaceURI() != null) {
					System.out.print(new StringBuffer().append(" ").append(attr.getNamespaceURI()).append(":").append(attr.getNodeName()).append("=\"").append(attr.getNodeValue()).append("\"").toString());
				} else {
					System.out.print(new StringBuffer().append(" ").append(attr.getNodeName()).append("=\"").append(attr.getNodeValue()).append("\"").toString());
				}
			}

			NodeList children = node.getChildNodes();
			if (children == null || children.getLength() <= 0) {
				System.out.println("/>");
			} else {
				int childrenLength = children.getLength();
				System.out.println(">");
				for (int i=0; i<childrenLength; i++) {
					printNode(children.item(i), new StringBuffer().append(indent).append("  ").toString());
				}
				if (node.getNamespaceURI() != null) {
					System.out.println(new StringBuffer().append(indent).append("</").append(node.getNamespaceURI()).append(":").append(node.getNodeName()).append(">").toString());
				} else {
					System.out.println(new StringBuffer().append(indent).append("</").append(node.getNodeName()).append(">").toString());
				}
			}
		} else if (node.getNodeType() == Node.TEXT_NODE) {
			System.out.println(new StringBuffer().append(indent).append(node.getNodeValue()).toString());
		}
	}
	
}
