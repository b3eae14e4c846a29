package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Group tag.
 */
public class GroupTag extends AbstractAuimlTag{
    
    /**
     * Creates a &lt;GroupTag&gt; tag which is equivalent in functionality to
     * the specified AUIML tag.
     * @param  auimlElement    The AUIML element.
     * @param  hmcmlDocument   The HMCML document.
     * @param  auimlResourceID The URI of the AUIML resource.
     * @param  fdaps           An array, each element of which is one component from
     *                         the fully-qualified data area (FDA) path of the data
     *                         structure, excluding the resource name, which is the
     *                         root of all FDA trees.
     */
    public GroupTag(Element auimlElement, Document hmcmlDocument,
                    String auimlResourceID, String[] fdaps){
    	super(auimlElement, hmcmlDocument, auimlResourceID, fdaps);
    }
    
    /**
     * Processes the AUIML Group tag.
     */
    public void startHMCMLTag() {
    	// When findPosition gives nothing, a cell is looked up in the containing table, or else
    	// body is used.
    	Element pos = findPosition();
    	if (pos == null) {
    		// find the containing element and try to find the right location
    		Element table = TagUtils.findTable(getContainingElementName(), hmcmlDocument);
    		if (table != null) {
    			// if we are here, a containing table was found, find an empty position
    			// search the first row inside this table
    			NodeList rows = table.getElementsByTagName("tr");
    			int rowCount = rows.getLength();
    			// First pass: take the first direct row whose direct cells are all empty, and use
    			// its first cell. Setting i and k to their counts ends both loops.
    			for (int i = 0; i < rowCount; i++) {
    				// ensure the tr is a direct child (otherwise can be a nested table !)
    				if (rows.item(i).getParentNode() != table)
    					continue;
    				// we found the row, check for the component with the same row
    				NodeList td = ((Element) rows.item(i)).getElementsByTagName("td");
    				int count = td.getLength();
    				boolean found = true;
    				// check that no element exists in this row, 
    				// otherwise this is not the row we look for
    				for (int j = 0; j < count; j++) {
    					// ensure the td is a direct child of the wanted row (not a nested table)
    					if (td.item(j).getParentNode() == rows.item(i)) {
    						if (td.item(j).getChildNodes().getLength() != 0) {
    							// not the right row: some components were found
    							found = false;
    							break;
    						}
    					}
    				}
    				// A row with no direct cells also counts as found but yields no pos, so the
    				// search goes on to the next row.
    				if (found) {
    					// we find only empty cells, our position is the first one coming
    					for (int k = 0; k < count; k++) {
    						if (td.item(k).getParentNode() == rows.item(i)) {
    							pos = (Element) td.item(k);
    							i = rowCount;
    							k = count;
    						}
    					}
    				}
    			}
    			// if we didn't find the position yet, then the containing table is full
    			// we get the first free cell found (it should be in the last row)
    			if (pos == null) {
    				// Second pass: take the first empty direct cell in any row.
    				rows = table.getElementsByTagName("tr");
        			rowCount = rows.getLength();
        			for (int i = 0; i < rowCount; i++) {
        				// ensure the tr is a direct child (otherwise can be a nested table !)
        				if (rows.item(i).getParentNode() != table)
        					continue;
        				// we found the row, check for the component with the same row
        				NodeList td = ((Element) rows.item(i)).getElementsByTagName("td");
        				int count = td.getLength();
        				for (int k = 0; k < count; k++) {
        					// ensure the td is a direct child of the wanted row (not a nested table)
        					if (td.item(k).getParentNode() == rows.item(i)) {
        						if (td.item(k).getChildNodes().getLength() == 0) {
        							// first empty cell: this is our position
	        						pos = (Element) td.item(k);
	    							i = rowCount;
	    							k = count;
        						}
        					}
        				}
        			}
        			// no free cell in the containing table: body is used
        			if (pos == null) {
        				pos = (Element) hmcmlDocument.getElementsByTagName("body").item(0);
        			}
    			}
    		} else {
    			pos = (Element) hmcmlDocument.getElementsByTagName("body").item(0);
    		}
    	}
    		
    	// Determine if the layout of this group is SELECTABLE.
    	if (getAttribute("STYLE").equals("SELECTABLE")) {
    		Element notebook = hmcmlDocument.createElementNS("wcl",
    			"WNotebook");
  		
    		String strShown = getAttribute("SHOWN");
    		if ((strShown == null) || (strShown.equals(""))){
    			strShown = "TRUE";
    		}
    		String strEnabled = getAttribute("ENABLED");
    		if ((strEnabled == null) || (strEnabled.equals(""))){
    			strEnabled = "TRUE";
    		}
    		// LEFT is used only when TAB-PLACEMENT is absent; an empty value is passed through.
    		String strPlacement = getAttribute("TAB-PLACEMENT");
    		if (strPlacement == null){
    			strPlacement = "LEFT";
    		}
    		notebook.setAttribute("isEnabled",
    			(strEnabled.equals("TRUE") ? "true" : "false"));
    		notebook.setAttribute("isVisible",
    		 	(strShown.equals("TRUE") ? "true" : "false"));
    		notebook.setAttributeNS("hmc", "tabDirection", strPlacement);
    		// Set the HMC ID to the value in the Group's NAME attribute.
    		addHmcId(notebook, getAttribute("NAME"));
    		setHmcmlElement(notebook);
    		pos.appendChild(notebook);
    	} else if (getAttribute("STYLE").equals("SERIAL")) {
    		Element cardLayout = hmcmlDocument.createElementNS("hmc", "CardLayout");
    		addHmcId(cardLayout, getAttribute("NAME"));
    		setHmcmlElement(cardLayout);
    		pos.appendChild(cardLayout);
    	}else {
    		Element table = hmcmlDocument.createElement("table");
    		table.setAttribute("name", getAttribute("NAME"));
    		table.setAttribute("cellspacing", "1");
    		table.setAttribute("cellpadding", "2");
    		
    		// Determine if there is a CAPTION tag for this group.  If so,
    		// put the table inside a <hmc:titledArea>.
    		boolean boxTag = false;
    		// Only a CAPTION that is a direct child counts, so captions of nested groups do not
    		// box this one.
    		NodeList caption = getElement().getElementsByTagName(
    			"CAPTION");
    		int captionSize = caption.getLength();
    		for (int i = 0; i < captionSize; i++) {
    			if (caption.item(i).getParentNode() == getElement()) {
    				boxTag = true;
    				i = captionSize;
    			}
    		}
    		
    		// The HMC ID goes on the titled area when there is a caption, otherwise on the table,
    		// never on both.
    		if (boxTag) {
    			Element areaTag = hmcmlDocument.createElementNS("hmc", 
    				"titledArea");
    			areaTag.setAttribute("width", "100%");
    			addHmcId(areaTag, getAttribute("NAME"));
    			pos.appendChild(areaTag);
    			pos = areaTag;
    		} else {
    			addHmcId(table, getAttribute("NAME"));	
    		}
			
    		table.setAttribute("frame", "void");
    		table.setAttribute("rules", "none");
    		pos.appendChild(table);
    		
    		// Add the contents of the table.
    		int rows = 0;
    		int cols = 0;
    		
    		// Unlike DataGroup, a missing or bad ROWS or COLUMNS falls back to 4.
    		try {
    			rows = Integer.parseInt(getAttribute("ROWS"));
    		} catch (Exception e) {
    			rows = 4;
    		}
    		try {
    			cols = Integer.parseInt(getAttribute("COLUMNS"));
    		} catch (Exception e) {
    			cols = 4;
    		}
    		TagUtils.buildTableStructure(hmcmlDocument, table, rows,
    			cols);
    		
    		setHmcmlElement(table);
    	}
    	
    }
    
}
