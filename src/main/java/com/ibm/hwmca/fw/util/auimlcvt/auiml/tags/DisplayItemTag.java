package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Display tag.
 */
public class DisplayItemTag extends AbstractAuimlTag {
    /**
     * Creates a &lt;DisplayItem&gt; tag which is equivalent in functionality to
     * the specified AUIML tag.
     * @param  auimlElement    The AUIML element.
     * @param  hmcmlDocument   The HMCML document.
     * @param  auimlResourceID The URI of the AUIML resource.
     * @param  fdaps           An array, each element of which is one component from
     *                         the fully-qualified data area (FDA) path of the data
     *                         structure, excluding the resource name, which is the
     *                         root of all FDA trees.
     */
    public DisplayItemTag(Element auimlElement, Document hmcmlDocument,
                          String auimlResourceID, String[] fdaps){
    	super(auimlElement, hmcmlDocument, auimlResourceID, fdaps);
    }
    
    /**
     * Processes the AUIML DisplayItem tag.
     */
    public void startHMCMLTag() {
    	// ITEM-NAME is the target id. The ChangeState makes that item visible and is appended
    	// directly to the mount point, not placed in a table cell.
    	String itemName = getAttribute("ITEM-NAME");
    	
    	Element changeState = hmcmlDocument.createElementNS("hmc", 
    		"ChangeState");
    	changeState.setAttribute("targetid", itemName);
    	changeState.setAttribute("attribute", "visible");
    	changeState.setAttribute("newState", "true");
    	getHmcmlMountPoint().appendChild(changeState);
    }

}
