// Stand-in for the web widget library (WCL): HTMLDocumentFragmentWrapper.
package com.ibm.ps.wcl.core.renderer.output.html;

import com.ibm.ps.wcl.core.RenderingContext;
import com.ibm.ps.wcl.core.renderer.output.IOutput;

import org.apache.html.dom.HTMLDocumentImpl;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.html.HTMLElement;

// Stand-in for the IBM web widget library (WCL): a renderer builds its HTML as DOM nodes in
// the content (and head) fragment of this wrapper; createOutput turns them into markup.
public class HTMLDocumentFragmentWrapper {

  /** Processing instructions with this target carry ready-made markup. */
  static final String MARKUP_TARGET = "wcl-markup";

  private final HTMLDocumentImpl document = new HTMLDocumentImpl();
  private final DocumentFragment content = document.createDocumentFragment();
  private final DocumentFragment head = document.createDocumentFragment();

  static Node markupNode(Document document, String markup) {
    return document.createProcessingInstruction(MARKUP_TARGET, markup);
  }

  private HTMLElement create(String tag) {
    return (HTMLElement) document.createElement(tag);
  }

  public HTMLElement createAElement() { return create("A"); }
  public HTMLElement createBRElement() { return create("BR"); }
  public HTMLElement createDIVElement() { return create("DIV"); }
  public HTMLElement createIMGElement() { return create("IMG"); }
  public HTMLElement createOPTIONElement() { return create("OPTION"); }
  public HTMLElement createSELECTElement() { return create("SELECT"); }
  public HTMLElement createSPANElement() { return create("SPAN"); }
  public HTMLElement createTABLEElement() { return create("TABLE"); }
  public HTMLElement createTDElement() { return create("TD"); }
  public HTMLElement createTRElement() { return create("TR"); }

  public Node createTextNode(String text) {
    return document.createTextNode(text);
  }

  /** @return a node that is written out as the markup given, unescaped */
  public Node createMarkupTextNode(String markup) {
    return markupNode(document, markup);
  }

  public void appendToContentFragment(Node node) {
    content.appendChild(node);
  }

  public DocumentFragment getContentFragment() {
    return content;
  }

  public DocumentFragment getHeadFragment() {
    return head;
  }

  public IOutput createOutput(RenderingContext rc) {
    return new HTMLOutput(toMarkup(content), toMarkup(head));
  }

  /** Writes the node and its children as HTML. */
  public static String toMarkup(Node node) {
    StringBuffer sb = new StringBuffer();
    write(node, sb);
    return sb.toString();
  }

  private static void write(Node node, StringBuffer sb) {
    switch (node.getNodeType()) {
      case Node.TEXT_NODE:
        sb.append(escape(node.getNodeValue()));
        return;
      case Node.PROCESSING_INSTRUCTION_NODE:
        if (MARKUP_TARGET.equals(((ProcessingInstruction) node).getTarget())) {
          sb.append(((ProcessingInstruction) node).getData());
        }
        return;
      case Node.ELEMENT_NODE:
        Element e = (Element) node;
        String tag = e.getTagName().toLowerCase();
        sb.append('<').append(tag);
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
          Node a = attrs.item(i);
          sb.append(' ').append(a.getNodeName().toLowerCase()).append("=\"").append(escape(a.getNodeValue())).append('"');
        }
        sb.append('>');
        if ("br".equals(tag) || "img".equals(tag) || "input".equals(tag)) {
          return;
        }
        writeChildren(node, sb);
        sb.append("</").append(tag).append('>');
        return;
      default:
        writeChildren(node, sb);
    }
  }

  private static void writeChildren(Node node, StringBuffer sb) {
    for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) {
      write(c, sb);
    }
  }

  private static String escape(String text) {
    if (text == null) return "";
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
