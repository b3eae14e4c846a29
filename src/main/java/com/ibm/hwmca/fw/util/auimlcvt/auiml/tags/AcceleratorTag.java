/*
 * Copies the KEY attribute of an AUIML accelerator onto the HMCML element made for its parent, as
 * accessKey, by matching the parent's NAME to an hmc id. It first tries the current HMCML element
 * and accepts it only if it is in the wcl namespace. Otherwise it searches the HMCML root for a
 * match.
 */
package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AcceleratorTag extends AbstractAuimlTag {
  public AcceleratorTag(Element auimlElement, Document hmcmlDocument, String resource, String[] resources) {
    super(auimlElement, hmcmlDocument, resource, resources);
  }

  private String getParentName() {
    Element parent = (Element)getElement().getParentNode();
    return parent.getAttribute("NAME");
  }
  
  public void startHMCMLTag() {
    String parentName = getParentName();
    boolean found = false;
    if (hmcmlElement != null) {
      String tmpId = null;
      // Elements in the hmc namespace carry id as a plain attribute; others carry it as an
      // hmc-namespaced attribute.
      if (hmcmlElement.getNamespaceURI() != null && hmcmlElement.getNamespaceURI().equals("hmc")) {
        tmpId = hmcmlElement.getAttribute("id");
      }
      else {
        tmpId = hmcmlElement.getAttributeNS("hmc", "id");
      }
      if (tmpId.equals(parentName) && hmcmlElement.getNamespaceURI() != null && hmcmlElement.getNamespaceURI().equals("wcl")) {
        hmcmlElement.setAttribute("accessKey", getAttribute("KEY"));
        found = true;
      }
    }
    if (found == false) {
      // Only direct children of the root are searched, so a matching element nested deeper is not
      // found.
      Element rootNode = hmcmlDocument.getDocumentElement();
      NodeList nodeList = rootNode.getChildNodes();
      int nodeListLength = nodeList.getLength();
      for (int i = 0; i < nodeListLength; i++) {
        Element tmp = null;
        if (nodeList.item(i) instanceof Element) {
          tmp = (Element)nodeList.item(i);
        }
        if ((tmp != null) && (tmp.getAttributeNS("hmc", "id").equals(parentName))) {
          tmp.setAttribute("accessKey", getAttribute("KEY"));
          // Pushing i to the list length ends the loop, so only the first matching child gets
          // accessKey.
          i = nodeList.getLength();
        }
      }
    }
  }
}
