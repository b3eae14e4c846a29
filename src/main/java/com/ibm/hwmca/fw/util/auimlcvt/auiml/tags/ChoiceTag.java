/*
 * Builds an HTML table for an AUIML choice at the cell findPosition returns and sizes its grid
 * from ROWS and COLUMNS. A CAPTION that is a direct child wraps the table in an hmc titledArea,
 * which takes the hmc id and later receives the caption's title; otherwise the id goes on the
 * table. The table becomes this tag's HMCML element.
 */
package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ChoiceTag extends AbstractAuimlTag {
	public ChoiceTag(Element auimlElement, Document hmcmlDocument,
			String resource, String[] resources) {
		super(auimlElement, hmcmlDocument, resource, resources);
	}

	public void startHMCMLTag() {
		Element cell = findPosition();
		Element table = hmcmlDocument.createElement("table");
		table.setAttribute("name", getAttribute("NAME"));
		table.setAttribute("cellspacing", "1");
		table.setAttribute("cellpadding", "2");

		boolean hasBox = false;
		NodeList nl = getElement().getElementsByTagName("CAPTION");
		int nlLength = nl.getLength();
		// Only a CAPTION whose parent is this element counts; nested ones are ignored, and the
		// loop stops at the first match.
		for (int i = 0; i < nlLength; ++i) {
			if (nl.item(i).getParentNode() == getElement()) {
				hasBox = true;
				i = nl.getLength();
			}
		}

		if (hasBox) {
			Element hmcTitledArea = hmcmlDocument
					.createElementNS("hmc", "titledArea");
			hmcTitledArea.setAttribute("width", "100%");
			addHmcId(hmcTitledArea, getAttribute("NAME"));
			cell.appendChild(hmcTitledArea);

			cell = hmcTitledArea;
		} else {
			addHmcId(table, getAttribute("NAME"));
		}

		table.setAttribute("frame", "void");
		table.setAttribute("rules", "none");

		cell.appendChild(table);

		// A missing or non-numeric ROWS or COLUMNS falls back to 4 rows and 2 columns.
		int rows, columns;
		try {
			rows = Integer.parseInt(getAttribute("ROWS"));
		} catch (Exception e) {
			rows = 4;
		}
		try {
			columns = Integer.parseInt(getAttribute("COLUMNS"));
		} catch (Exception e) {
			columns = 2;
		}

		TagUtils.buildTableStructure(hmcmlDocument, table, rows, columns);

		setHmcmlElement(table);
	}

}
