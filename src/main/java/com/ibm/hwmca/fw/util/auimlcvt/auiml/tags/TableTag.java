package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The TableTag class derives some information from the AUIML tag, translates
 * the tag into an corresponding HMCML tag, and adds the new HMCML tag to 
 * the HMCML tree.
 *
 */
public class TableTag extends AbstractAuimlTag {

  /**
   * Create a new TableTag with the given characteristics
   * @param auimlElement - The AUIML Element
   * @param hmcmlDocument - The HMCML Document Root
   * @param resourceBundleRef - Reference to the resource bundle
   * @param resources - The temporary Resource Bundle
   */
  public TableTag(Element auimlElement, Document hmcmlDocument,
                  String resourceBundleRef, String[] resources) {
    super(auimlElement, hmcmlDocument, resourceBundleRef, resources);
  }

  public void startHMCMLTag() {
    Element cell = findPosition();
    Element wTable = hmcmlDocument.createElementNS("wcl", "WTable");
    String shown = getAttribute("SHOWN");
    
    if (shown == null || shown.equals("")) {
      shown = "TRUE"; 
    }
    
    String enabled = getAttribute("ENABLED");
    
    if (enabled == null || enabled.equals("")) {
      enabled = "TRUE"; 
    }

    String notifySelection = getAttribute("NOTIFY-SELECTION");
    if (notifySelection == null  ||
         notifySelection.equals("")) {
      notifySelection = "FALSE";
    }

    
       String optimumSize = getAttribute("OPTIMUM-SIZE");

    if (optimumSize == null) {
      optimumSize = "";
    }

    String selectionPolicy = getAttribute("SELECTION-POLICY");
    if (selectionPolicy == null ||
         selectionPolicy.equals("")) {
         selectionPolicy = "SINGLE";
       }

    wTable.setAttribute("initialPage", "0");
    wTable.setAttribute("isCollapsed", "false");

	String allowSorting = getAttribute("ALLOW-SORTING");
	if (allowSorting == null || allowSorting.equals("")) {
		allowSorting = "FALSE";
	} 

	String allowFiltering = getAttribute("ALLOW-FILTERING");
	if (allowFiltering == null || allowFiltering.equals("")) {
		allowFiltering = "FALSE";
	}
	
	
	wTable.setAttribute("isFilterRowVisible", allowFiltering.equals("TRUE-SHOW-BAR") ? "true" : "false");
                 
	// The toolbar is hidden only when the table has no INCLUDE descendants, ALLOW-SORTING is
	// exactly "FALSE" and filtering does not show the bar. Otherwise the attribute is left unset.
	NodeList includes = getElement().getElementsByTagName("INCLUDE");
	if (includes.getLength() == 0//no include tags
			&& allowSorting.equals("FALSE") //and no sorting
			&& !allowFiltering.equals("TRUE-SHOW-BAR")) { //and no filtering
		wTable.setAttribute("isToolbarVisible", "false");
	}
	
	wTable.setAttribute("isEnabled", enabled.equals("TRUE") ? "true" : "false");
	wTable.setAttribute("isVisible", shown.equals("TRUE") ? "true" : "false");

	if (!optimumSize.equals("")) {
      wTable.setAttribute("rowsPerPage", optimumSize);
    }

    // SINGLE maps to single and NONE maps to no. Any other policy value maps to multiple.
    if (selectionPolicy.equals("SINGLE")) {
      wTable.setAttribute("selectionMode", "single");
    } else if (selectionPolicy.equals("NONE")) {
      wTable.setAttribute("selectionMode", "no");
    }
    else {
      wTable.setAttribute("selectionMode", "multiple");
    }

    addHmcId(wTable, getAttribute("NAME"));
    
    // Only "TRUE" gives immediate notification. Any other value gives delayed.
    wTable.setAttributeNS("hmc", "notifySelect",
                          notifySelection.equals("TRUE")?"immediate":"delayed");
    wTable.setAttributeNS("hmc", "model", getAttribute("NAME"));

    String largeDataset = getAttribute("LARGE-DATASET");

    if (largeDataset == null) {
      largeDataset = "";
    }

    if (largeDataset.equals("TRUE")) {
      // This writes the flag back onto the source AUIML element. RowStructureTag reads
      // LARGE-DATASET directly from its parent's DOM attributes.
      getElement().setAttribute("LARGE-DATASET", "TRUE");
    }

    // The table goes into the cell returned by findPosition, and later children attach to the
    // WTable.
    cell.appendChild(wTable);
    setHmcmlElement(wTable);
  }
}
