package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Data Group tag.
 */
public class DataGroupTag extends AbstractAuimlTag {
/**
 * Creates a &lt;DataGroup&gt; tag which is equivalent in functionality to the
 * specified AUIML tag.
 * @param  auimlElement    The AUIML element.
 * @param  hmcmlDocument   The HMCML document.
 * @param  auimlResourceID The URI of the AUIML resource.
 * @param  fdaps           An array, each element of which is one component from
 *                         the fully-qualified data area (FDA) path of the data
 *                         structure, excluding the resource name, which is the
 *                         root of all FDA trees.
 */
public DataGroupTag(Element auimlElement, Document  hmcmlDocument,
                    String auimlResourceID, String[] fdaps){
	super(auimlElement, hmcmlDocument, auimlResourceID, fdaps);
}
	
/**
 * Processes the AUIML DataGroup tag.
 */
public void startHMCMLTag() {
	/*
	 *Since there can be two DataGroup tags within a Panel tag, 
	 *the <html>, <head>, and <body> HMCML tags will only be generated for
	 * the very first DataGroup tag that is encountered.
	 */
	Element element = null;
	
	// The first DataGroup is detected by the absence of any table in the document. Once a table
	// exists, later DataGroups mount into hmcmlMountPoint instead of adding another head and body.
	if (hmcmlDocument.getElementsByTagName("table").getLength() == 0) {
		Element html = hmcmlDocument.getDocumentElement();
		Element head = hmcmlDocument.createElement("head");
		Element body = hmcmlDocument.createElement("body");
		
		html.appendChild(head);
		html.appendChild(body);
		
		Element panelTag = hmcmlDocument.createElementNS("hmc", "panel");
		
		String size = getAttribute("SIZE");
		if ((size != null) && (!size.equals(""))) {
			try {
				// SIZE is "width,height", so "400,300" gives width 400 and height 300. Without a
				// comma, substring throws, the exception is swallowed below, and neither attribute
				// is set.
				String x = size.substring(0,size.indexOf(","));
				String y = size.substring(size.indexOf(",")+1);
				panelTag.setAttribute("width", x);
				panelTag.setAttribute("height", y);
			} catch (Exception e) {
				
			}
		}
		panelTag.setAttribute("closeCommand", "CANCEL");
		
		body.appendChild(panelTag);
		
		// add the tag to load the bundle of required "help ids".
		Element fmtSetBundle = hmcmlDocument.createElementNS("fmt", "setBundle");
		fmtSetBundle.setAttribute("var", "fdabundle");
		
		StringBuffer bundle = new StringBuffer();
		// The bundle basename is RSC-NAME plus "_FDA", so a resource "Res" loads "Res_FDA".
		bundle.append(getAttribute("RSC-NAME"));
		bundle.append("_FDA");
		fmtSetBundle.setAttribute("basename", bundle.toString());
		panelTag.appendChild(fmtSetBundle);
		
		String bindingID = getAttribute("INITIAL-BINDING");
		if (bindingID == null) {
			bindingID = "";
		}
		// The action binding and the page activate command are added together, and only when
		// INITIAL-BINDING is non-empty.
		if (!bindingID.equals("")) {
			panelTag.setAttributeNS("acvt", "actionBinding", bindingID);
			panelTag.setAttributeNS("hmc", "notebookPageActivateCommand", "ACTIVATED");
		}
		
		// add wrapping Wcl Form too
		Element wForm = hmcmlDocument.createElementNS("wcl", "WForm");
		panelTag.appendChild(wForm);
		// The form becomes the container for this DataGroup's table.
		element = wForm;
	} else {
		element = hmcmlMountPoint;    	
	}
	
	// Determine if the layout of this DataGroup is SERIAL.
	if (getAttribute("STYLE").equals("SERIAL")) {
		// The wizard goes directly under body, not into the panel or form chosen above.
		Element container = (Element) hmcmlDocument.getElementsByTagName(
			"body").item(0);
		Element wWizard = hmcmlDocument.createElementNS("wcl", "WWizard");
		String strShown = getAttribute("SHOWN");
		// A missing or empty SHOWN or ENABLED means true; any other value except exactly "TRUE"
		// means false.
		if ((strShown == null) || (strShown.equals(""))){
			strShown = "TRUE";
		}
		String strEnabled = getAttribute("ENABLED");
		if ((strEnabled == null) || (strEnabled.equals(""))){
			strEnabled = "TRUE";
		}
		wWizard.setAttribute("isEnabled",
			(strEnabled.equals("TRUE") ? "true" : "false"));
		wWizard.setAttribute("isVisible",
			(strShown.equals("TRUE") ? "true" : "false"));
		// Set the HMC ID to the value in the DataGroup's NAME attribute.
		addHmcId(wWizard, getAttribute("NAME"));
		container.appendChild(wWizard);
		
		setHmcmlElement(wWizard);
		
	} else {
		Element table = hmcmlDocument.createElement("table");
		// Inside a notebook page or card, the table gets no HMC ID.
		if (!(element.getTagName().equals("WNotebookPage") || element.getTagName().equals("Card")) ){  // not inside a notebook page or card
			// Set the HMC ID to the value in the DataGroup's NAME attribute.
			addHmcId(table, getAttribute("NAME"));
		}

		table.setAttribute("name", getAttribute("NAME"));
		table.setAttribute("cellspacing", "1");
		table.setAttribute("cellpadding", "2");
		
		// if it is inside the notebook or wizard
		if (element.getTagName().equals("WNotebookPage") ||
			element.getTagName().equals("WWizardStep")){
			table.setAttribute("frame", "void");
			// Inside a notebook page or wizard step, the binding and activate command go on the
			// containing element, not on the table.
			String bindingID = getAttribute("INITIAL-BINDING");
			if (bindingID == null) {
				bindingID = "";
			}
			if (!bindingID.equals("")) {
				element.setAttributeNS("acvt", "actionBinding", bindingID);
				element.setAttributeNS("hmc", "activateCommand", "ACTIVATED");
			}
				
		} else {
			table.setAttribute("frame", "void");
		}
		
		
		
		
		table.setAttribute("rules", "none");
		element.appendChild(table);
		
		// Add the contents of the table.
		int rows = 0;
		int cols = 0;
		
		// A missing or non-numeric ROWS or COLUMNS falls back to 1 on its own.
		try {
			rows = Integer.parseInt(getAttribute("ROWS"));
		} catch (Exception e) {
			rows = 1;
		}
		try {
			cols = Integer.parseInt(getAttribute("COLUMNS"));
		} catch (Exception e) {
			cols = 1;
		}
		TagUtils.buildTableStructure(hmcmlDocument, table, rows, cols);
		
		// The table becomes this tag's element, so child tags are placed into its cells.
		setHmcmlElement(table);
	}
}
}
