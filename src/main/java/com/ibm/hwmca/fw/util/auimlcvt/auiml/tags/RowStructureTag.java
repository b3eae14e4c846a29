package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The RowStructure class derives some information from the AUIML tag, translates
 * the tag into an corresponding HMCML tag, and adds the new HMCML tag to 
 * the HMCML tree.
 * 
 *
 */
public class RowStructureTag extends AbstractAuimlTag {

	/**
	 * Create a new RowStructureTag with the given characteristics
	 * @param auimlElement - The AUIML Element
	 * @param hmcmlDocument - The HMCML Document Root
	 * @param resourceBundleRef - Reference to the resource bundle
	 * @param resources - The temporary Resource Bundle
	 */
	public RowStructureTag(Element auimlElement, Document hmcmlDocument,
		                   String resourceBundleRef, String[] resources) {
		super(auimlElement, hmcmlDocument, resourceBundleRef, resources);
	}

  /**
   * The parent AUIML element supplies NAME, BINDING, LARGE-DATASET and ENABLED for the table
   * model.
   */
  public void startHMCMLTag() {
    Element auimlParent = (Element) getElement().getParentNode();
    String tableName = auimlParent.getAttribute("NAME");
    String tableBinding = auimlParent.getAttribute("BINDING");

	//Set tableBinding to tableName if tableBinding is null or "".
	 if (tableBinding == null || tableBinding.equals("")) {
		 tableBinding = tableName;
	 } else { //Otherwise parse out only the property name.
		 // Example: "a.B#rows" becomes "rows". Without a "#", indexOf returns -1, so the whole
		 // binding is kept.
		 tableBinding = tableBinding.substring(tableBinding.indexOf("#") + 1);
	 }
	 
    String largeDataset = (auimlParent).getAttribute("LARGE-DATASET");

    if (largeDataset == null) {
      largeDataset = "";
    }
    
    String readOnly = auimlParent.getAttribute("ENABLED");
    if (readOnly == null ||
         readOnly.equals("")) {
      // An ENABLED value that is present is inverted into read-only.
      readOnly = "FALSE"; 
    } else {
      readOnly = readOnly.equalsIgnoreCase("FALSE") ? "TRUE" : "FALSE";
    }
    Element tableModel = hmcmlDocument.createElementNS("acvt", "TableModel");
    Element structure = 
      hmcmlDocument.createElementNS("acvt", "Structure");

    // The model's hmc id is the binding plus "_model".
    addHmcId(tableModel, tableBinding + "_model");
    tableModel.setAttributeNS("hmc", "model_id", tableName);
    tableModel.setAttributeNS("hmc", "binding_id", tableBinding);
    tableModel.setAttribute("read-only", readOnly);
    
    if (largeDataset.equals("TRUE")) {
      tableModel.setAttribute("largeDataset", "true");
    }

    tableModel.appendChild(structure);
    // The TableModel hangs off the mount point rather than the table cell.
    getHmcmlMountPoint().appendChild(tableModel);

    // Structure becomes the current element, so this tag's children are attached under it.
    setHmcmlElement(structure);
  } 
}
