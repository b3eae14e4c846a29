package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The tag handler for the AUIML VALID-VALUE tags.  
 */
public class ValidValueTag extends AbstractAuimlTag {

    /**
     * Constructor for ValidValueTag.
     * @param auimlElement the AUIML element to convert
     * @param hmcmlDocument the HMCML document
     * @param resourceBundleName the resource bundle file name
     * @param resourceBundlePath the full path to the resource bundle file
     */
    public ValidValueTag(
        Element auimlElement,
        Document hmcmlDocument,
        String resourceBundleName,
        String[] resourceBundlePath) {
        super(auimlElement, hmcmlDocument, resourceBundleName, resourceBundlePath);
    }

    /**
     * Creates an &lt;hmc:DataItem&gt; element for this AUIML VALID-VALUE element.
     */
    public void startHMCMLTag() {
        Element auimlParent = (Element) getElement().getParentNode();
        // For example, a parent NAME of "color" looks for the DataModel with id "color_model". The
        // first match is used, and setting i to the length ends the loop.
        String modelName = auimlParent.getAttribute("NAME") + "_model";
        NodeList dataModels = hmcmlDocument.getElementsByTagNameNS("hmc", "DataModel");
        Element dataModel = null;
        int dataModelsLength = dataModels.getLength();
        for (int i = 0; i < dataModelsLength; i++) {
        	if (((Element) dataModels.item(i)).getAttribute("id").equals(modelName)) {
        			dataModel = (Element) dataModels.item(i);
        			i = dataModelsLength;
        	}
        }
        // With no matching DataModel, only a table element gets output. Otherwise nothing is
        // created and the HMCML element is left unchanged.
        if (dataModel != null) { 
            Element dataItem = hmcmlDocument.createElementNS("hmc", "DataItem");
            dataItem.setAttribute("id", getAttribute("NAME"));
            NodeList auimlChildren = getElement().getChildNodes();
            int auimlChildrenLength = auimlChildren.getLength();
            for (int i = 0; i < auimlChildrenLength; i++) {
                //Look for the VALUE tag within this VALID-VALUE tag.
                if ((auimlChildren.item(i) instanceof Element)
                    && ((Element) auimlChildren.item(i)).getTagName().equals("VALUE")) {
                    String value = ((Element) auimlChildren.item(i)).getAttribute("NL:SRC");
                    // Keeps the text after the first "//", e.g. "bundle//key.one" gives "key.one".
                    // With no "//", the whole value is kept.
                    if (value.indexOf("//") >= 0) value = value.substring(value.indexOf("//") + 2);
                    if (useELExpressions) {
                        Element fmtMessage = hmcmlDocument.createElementNS("fmt", "message");
                        fmtMessage.setAttribute("key", value);
                        // Dots become underscores, e.g. "key.one" is stored as var "key_one" and
                        // referenced as "${key_one}".
                        fmtMessage.setAttribute("var", value.replace('.', '_'));
                        // The fmt:message goes just before the DataModel's parent, so the variable
                        // is defined ahead of the model that uses it.
                        dataModel.getParentNode().getParentNode().insertBefore(fmtMessage, dataModel.getParentNode());
                        dataItem.setAttribute("value", "${" + value.replace('.', '_') + "}");
                    } else {
                        dataItem.setAttribute("value", fetchResourceValue(value));
                    }
                    // Only the first VALUE child is used.
                    i = auimlChildrenLength;
                }
            }
            String selected = getAttribute("SELECTED");
            if (selected == null)
                selected = "FALSE";
            // Only the exact "TRUE" marks the item as selected.
            dataItem.setAttribute("selected", (selected.equals("TRUE")) ? "true" : "false");
            dataModel.appendChild(dataItem);
            setHmcmlElement(dataItem); 
        } else {
            if (isTableElement()) {
                //We are inside a VALUE-LIST within a TABULAR-DATA tag.
                //Add an acvt:ComboBoxEntry under the
                //hmc:DataColumn (which will already have been created) that corresponds
                //to this VALID-VALUE:NAME.
                NodeList auimlChildren = getElement().getChildNodes();
                int auimlChildrenLength = auimlChildren.getLength();
                for (int i = 0; i < auimlChildrenLength; i++) {
                    //Look for the VALUE tag within this VALID-VALUE tag.
                    if ((auimlChildren.item(i) instanceof Element)
                        && ((Element) auimlChildren.item(i)).getTagName().equals("VALUE")) {
                        Element comboBoxValue =
                            hmcmlDocument.createElementNS("acvt", "ComboBoxEntry");
                        String value = ((Element) auimlChildren.item(i)).getAttribute("NL:SRC");
                        if (value.indexOf("//") >= 0) value = value.substring(value.indexOf("//") + 2);
                        comboBoxValue.setAttribute("name", getElement().getAttribute("NAME"));
                        comboBoxValue.setAttributeNS(
                            "hmc",
                            "id",
                            getElement().getAttribute("NAME"));
                        if (useELExpressions) {
                            Element fmtMessage = hmcmlDocument.createElementNS("fmt", "message");
                            fmtMessage.setAttribute("key", value);
                            fmtMessage.setAttribute("var", value.replace('.', '_'));
                            // tm is three levels above the current HMCML element; the message is
                            // inserted just before it.
                            Node tm = getHmcmlElement().getParentNode().getParentNode().getParentNode();
                            tm.getParentNode().insertBefore(fmtMessage, tm);
                            comboBoxValue.setAttribute("value", "${" + value.replace('.', '_') + "}");
                        } else {
                            comboBoxValue.setAttribute("value", fetchResourceValue(value));
                        }
                        getHmcmlMountPoint().appendChild(comboBoxValue);
                        setHmcmlElement(comboBoxValue);
                        i = auimlChildrenLength;
                    }
                }
            }
        }
    }
}
