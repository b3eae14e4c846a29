// Stand-in for the SNIA CIM-XML reader: parses a CIM-XML stream into an XMLNode tree.
package org.snia.wbemcmd.xml;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NamedNodeMap;

public class XMLParse {

  private final InputStream in;

  public XMLParse(InputStream in) {
    this.in = in;
  }

  /** Parses the stream; the name is used only in error messages. Returns the root (CIM) node. */
  public XMLNode parse(String name) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setValidating(false);
    f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    try {
      return convert(f.newDocumentBuilder().parse(in).getDocumentElement());
    } catch (Exception e) {
      throw new Exception("CIM-XML parse error in " + name + ": " + e.getMessage(), e);
    }
  }

  private static XMLNode convert(Element e) {
    XMLNode n = new XMLNode(e.getTagName());
    NamedNodeMap attrs = e.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++) {
      n.setAttribute(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
    }
    StringBuffer text = new StringBuffer();
    XMLNode last = null;
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
      if (c instanceof Element) {
        XMLNode cn = convert((Element) c);
        if (last == null) n.setChild(cn); else last.setNext(cn);
        last = cn;
      } else if (c.getNodeType() == Node.TEXT_NODE || c.getNodeType() == Node.CDATA_SECTION_NODE) {
        text.append(c.getNodeValue());
      }
    }
    n.setText(text.toString().trim());
    return n;
  }
}
