/*
 * Turns one AUIML string element into HMCML DOM output. The constructor copies the element's
 * attributes into string fields and fills in defaults. startHMCMLTag then picks one add* builder
 * by table membership, choice membership or CONTROL-TYPE. Each builder creates the control, places
 * it in a cell and records it with setHmcmlElement. checkStateChange, addValidator, adjustFill and
 * adjustColspan all act on that recorded element, so they only work once a builder has run.
 */
package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import java.beans.Introspector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class StringTag extends com.ibm.hwmca.fw.util.auimlcvt.auiml.tags.AbstractAuimlTag {

	/**
	 * Flag fields hold the literal strings "TRUE" or "FALSE" and are tested with equals, so the
	 * test is case-sensitive: a source value of "true" counts as neither. Fields that default to
	 * "" mean "not set", and builders leave out the matching output attribute when they see it.
	 */
	String name;
	/**
	 * The field initializer runs after the superclass constructor returns and before the
	 * constructor body, so getAttribute is already usable here.
	 */
	String type = getAttribute("CONTROL-TYPE");
	String enabled;
	String shown;
	String selected;
	String notifyComplete;
	String readOnly;
	String optimumLength;
	String optimumSize;
	String obscured;
	String anchor;
	String tabOrder;
	String fill;
	String bindingProperty;
	String fixedFont;
	String enumeration;
	String maxLength;
	String wrap;

	public StringTag(Element auimlElement, Document hmcmlDocument,
			String resource, String[] resources) {
		super(auimlElement, hmcmlDocument, resource, resources);

		// A non-null type lets later equals calls run without a null check. An empty type falls
		// through to the final else branch in startHMCMLTag and also matches "" in adjustFill.
		if (type == null) type = "";

		name = getAttribute("NAME");

		enabled = getAttribute("ENABLED");
		if (enabled == null || enabled.equals("")) {
			enabled = "TRUE";
		}
		shown = getAttribute("SHOWN");
		if (shown == null || shown.equals("")) {
			shown = "TRUE";
		}
		selected = getAttribute("SELECTED");
		if (selected == null || selected.equals("")) {
			selected = "FALSE";
		}
		notifyComplete = getAttribute("NOTIFY-COMPLETE");
		if (notifyComplete == null || notifyComplete.equals("")) {
			notifyComplete = "FALSE";
		}
		// check special condition
		if (getElement().getElementsByTagName("WHEN-SELECTED").getLength() > 0)
			notifyComplete = "TRUE";


		enabled = getAttribute("ENABLED");
		if (enabled == null || enabled.equals("")) {
			enabled = "TRUE";
		}
		shown = getAttribute("SHOWN");
		if (shown == null || shown.equals("")) {
			shown = "TRUE";
		}
		readOnly = getAttribute("READ-ONLY");
		if (readOnly == null || readOnly.equals("")) {
			readOnly = "FALSE";
		}
		optimumLength = getAttribute("OPTIMUM-LENGTH");
		if (optimumLength == null || optimumLength.equals("")) {
			optimumLength = "";
		}
		maxLength = getAttribute("MAX-LENGTH");
		if (maxLength == null)
			maxLength = "";

		wrap = getAttribute("LINE-WRAP");
		if (wrap == null)
			wrap = "";

		optimumSize = getAttribute("OPTIMUM-SIZE");
		if (optimumSize == null)
			optimumSize = "";

		obscured = getAttribute("OBSCURED");
		if (obscured == null || obscured.equals("")) {
			obscured = "FALSE";
		}
		tabOrder = getAttribute("TABORDER");
		if (tabOrder == null)
			tabOrder = "";

		anchor = getAttribute("ANCHOR");
		if (anchor == null || anchor.equals("")) {
			anchor = "DEFAULT";
		}
		fill = getAttribute("FILL");
		if (fill == null)
			fill = "";

		fixedFont = getAttribute("FIXED-FONT");
		if (fixedFont == null)
			fixedFont = "";

		// Only a missing ENUMERATION becomes "NONE"; an empty value stays "". addTableColumn
		// therefore treats an empty ENUMERATION as not NONE.
		enumeration = getAttribute("ENUMERATION");
		if (enumeration == null) {
			enumeration = "NONE";
		}
		// An empty binding property is what makes TEXTFIELD and unrecognised types render as a
		// read-only label instead of a text entry. It also selects how addChoiceTag sources its
		// text.
		bindingProperty = getBindingProperty();
		if(bindingProperty == null) {
			bindingProperty = "";
		}
	}

	/**
	 * Checks run in order: table column, then choice, then control type. For example, a TEXTFIELD
	 * inside a table becomes a column regardless of its type, and a TEXTFIELD with no binding
	 * property becomes a label.
	 */
	public void startHMCMLTag() {
		if (isTableElement()) {
			addTableColumn();
		}
		else if (isChoiceElement()) {//this can be a checkbox or a radiobutton
			addChoiceTag();
		}
		else if (type.equals("LABEL")) {// this is a simple label
			addLabelTag();
		}
		else if (type.equals("COMBOBOX")) {
			addComboBoxTag();
		}
		else if (type.equals("LIST")) {
			addListTag();
		}
		else if (type.equals("TEXTAREA")) {
			addTextAreaTag();
		}
		else if (type.equals("SPINNER")) {
			addSpinnerTag();
		}
		else if (type.equals("TEXTFIELD")) {// TextEntry (JEntry)
			if(bindingProperty.equals("")) {
				addLabelTag();
			}
			else {
				addTextEntryTag();
			}
		} else {
			if(bindingProperty.equals("")) {
				addLabelTag();
			}
			else {
				addTextEntryTag();
			}
		}
		// Table columns get no state-change handling and no Format validator. Every other path has
		// already set the HMCML element that these two calls modify.
		if (!isTableElement()) {
			checkStateChange();
			addValidator();
		}
	}

	/**
	 * Builds one column or row for the AUIML table two levels up, and appends it to the mount
	 * point rather than to a layout cell.
	 */
	void addTableColumn() {
	    Element column;
		Element auimlTable = (Element) getElement().getParentNode()
				.getParentNode();
		String binding = auimlTable.getAttribute("BINDING");
		// An empty BINDING on the table means the columns themselves are bound, so each Column
		// carries its own binding id.
		if (binding == null || binding.equals("")) {// we have columns rather
													// than rows
			column = hmcmlDocument.createElementNS(
					"acvt", "Column");
			String colBinding = getAttribute("BINDING");
			try {
				// Keeps the text after the first '#'. For example, "bean#HostName" becomes
				// "HostName". With no '#', indexOf gives -1, so substring(0) keeps the whole
				// string. If substring throws, colBinding is left as read.
				colBinding = colBinding.substring(colBinding.indexOf("#") + 1);
			} catch (Exception e) {
			}
			column.setAttribute("binding_id", colBinding);
		} else {// we have rows rather than columns
			column = hmcmlDocument.createElementNS(
					"acvt", "Row");
		}
		addHmcId(column, name);
		column.setAttribute("type", getElement().getTagName());
		column.setAttribute("fixedFont", fixedFont);
		column.setAttribute("read-only", readOnly);
		column.setAttribute("optimumLength", optimumLength);
		column.setAttribute("maxLength", maxLength);
		NodeList nl = getElement().getElementsByTagName("VALID-VALUE");
		// Gets the combobox style only when VALID-VALUE children exist and ENUMERATION is present,
		// since a missing ENUMERATION became "NONE".
		if (nl.getLength() > 0 && !enumeration.equals("NONE"))
			column.setAttribute("style", "combobox");
		getHmcmlMountPoint().appendChild(column);
		setHmcmlElement(column);
	}

	/**
	 * Wraps the label in a one-cell table with zero spacing and padding before placing it in the
	 * cell from findPosition.
	 */
	void addLabelTag() {
		Node text;
		final String keyExtension = ".VALUE";
		Element cell = findPosition();
	    Element flowableTable = hmcmlDocument.createElement("table");
	    flowableTable.setAttribute("cellspacing", "0");
	    flowableTable.setAttribute("cellpadding", "0");
	    Element flowableTr = hmcmlDocument.createElement("tr");
	    Element flowableTd = hmcmlDocument.createElement("td");
	    flowableTr.appendChild(flowableTd);
	    flowableTable.appendChild(flowableTr);
		// A non-empty BINDING produces a data-bound label and returns early. Otherwise the label
		// text comes from a resource key.
		if (getAttribute("BINDING") != null) {
			if(!getAttribute("BINDING").equals("")) {
				Element label = hmcmlDocument.createElement("label");
				addHmcId(label, name);
				String binding = getAttribute("BINDING");
				try {
					binding = binding.substring(binding.indexOf("#") + 1);
				} catch (Exception e) {
					binding = name;
				}
				// Builds an EL expression on the databean. For example, "bean#HostName" gives
				// "${databean.hostName}"; Introspector.decapitalize leaves names such as "URL"
				// unchanged because their first two letters are uppercase.
				label.appendChild(hmcmlDocument.createTextNode("${databean."+
						Introspector.decapitalize(binding) + "}"));
				flowableTd.appendChild(label);
				cell.appendChild(flowableTable);
				setHmcmlElement(label);
				return;
			}
		}

		// The resource key is PANEL-NAME, then NAME, then ".VALUE". For example, "MyPanel" and
		// "Host" give "MyPanel.Host.VALUE".
		String txt = getAttribute("PANEL-NAME") + "." + name + keyExtension;
		if (AbstractAuimlTag.useELExpressions) {
			// EL variable names cannot hold dots, so dots become underscores. "MyPanel.Host.VALUE"
			// yields the variable MyPanel_Host_VALUE, used as "${MyPanel_Host_VALUE}".
			text = hmcmlDocument.createTextNode("${"
					+ txt.replace('.', '_') + "}");
			Element fmtMessage = hmcmlDocument.createElementNS(
					"fmt", "message");
			fmtMessage.setAttribute("key", txt);
			fmtMessage.setAttribute("var", txt.replace('.', '_'));
			// The fmt:message is appended to the cell before the wrapper table, so the variable is
			// defined ahead of the label that reads it.
			cell.appendChild(fmtMessage);
		} else {
			String resourceText = fetchResourceValue(txt, false, true, true,
					true);
			// A blank resource text is replaced by a fixed run of "&nbsp;" text, so the label is
			// never empty.
			if ((resourceText == null) || resourceText.trim().equals(""))
				resourceText = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
			text = hmcmlDocument.createTextNode(resourceText);
		}
		Element label = hmcmlDocument.createElement("label");
		addHmcId(label, name);
		label.appendChild(text);
		flowableTd.appendChild(label);
		cell.appendChild(flowableTable);
		setHmcmlElement(label);
	}

	void addChoiceTag() {
		String keyExtension = ".TEXT";
		NodeList nl = getElement().getChildNodes();
		int nlLength = nl.getLength();
		for (int i = 0; i < nlLength; i++) {
			if (nl.item(i) instanceof Element
					&& ((Element) nl.item(i)).getTagName().equals("VALUE")) {
				keyExtension = ".VALUE";
			}
		}
		// Reuses the mount point as the containing table only when it is a table whose name
		// attribute matches the containing element's name. Otherwise TagUtils searches the
		// document for it.
		Element containingTable = null;
		if (getHmcmlMountPoint() != null
				&& (getHmcmlMountPoint().getTagName().equals("table"))
				&& (getHmcmlMountPoint().getAttribute("name")
						.equals(getContainingElementName()))) {
			containingTable = getHmcmlMountPoint();
		}
		if (containingTable == null) { // time to find the containing table on
										// our own...
			containingTable = TagUtils.findTable(
					getContainingElementName(), hmcmlDocument);
		}
		Element cell = TagUtils.findCell(getRelatedAttribute("CELL"),
				containingTable);
		// When no cell matches the related CELL attribute, findPosition supplies the location
		// instead.
		if (cell == null) {
			cell = findPosition();
		}
		String captionAnchor = getRelatedAttribute("ANCHOR");
		if ((captionAnchor == null) || captionAnchor.equals(""))
			captionAnchor = "WEST";
		// Writes the caption anchor, defaulting to WEST, back onto the source AUIML element, so
		// later reads of ANCHOR from that element see the new value.
		getElement().setAttribute("ANCHOR", captionAnchor);
		Element hmcmlcvt;
		Element auimlChoice = (Element) getElement().getParentNode();
		// The parent choice element decides the widget: SELECTION-POLICY MULTIPLE gives a
		// CheckBox, and any other value, including absent, gives a RadioButton.
		if ((auimlChoice.getAttribute("SELECTION-POLICY") != null)
				&& auimlChoice.getAttribute("SELECTION-POLICY").equals(
						"MULTIPLE")) {
			hmcmlcvt = hmcmlDocument.createElementNS(
					"acvt", "CheckBox");
		} else {
			hmcmlcvt = hmcmlDocument.createElementNS(
					"acvt", "RadioButton");
		}
		addHmcId(hmcmlcvt, name);
		hmcmlcvt.setAttribute("choiceName", name);
		String choiceBinding = auimlChoice.getAttribute("BINDING");
		if (choiceBinding != null) {
			// DOM getAttribute returns "" for an absent attribute, so this block also runs with ""
			// and produces an empty group.
			choiceBinding = choiceBinding.substring(choiceBinding.indexOf("#")
					+ 1);
			// the panel model adds "Selection" to the group for the bean's accessors
			if (choiceBinding.endsWith("Selection"))
				choiceBinding = choiceBinding.substring(0, choiceBinding.length() - 9);
			Introspector.decapitalize(choiceBinding);
			hmcmlcvt.setAttribute("group", choiceBinding);
		}

		hmcmlcvt.setAttribute("isEnabled", enabled.equals("TRUE") ? "true"
				: "false");
		hmcmlcvt.setAttribute("isVisible", shown.equals("TRUE") ? "true"
				: "false");
		if (selected.equals("TRUE")) {
			hmcmlcvt.setAttribute("isChecked", "true");
		}
		// Notification mode comes from the parent choice element. A WHEN-SELECTED anywhere under
		// the parent forces "immediate"; otherwise anything but "TRUE" gives "delayed".
		String notifySelect = auimlChoice.getAttribute("NOTIFY-SELECTION");
		if (notifySelect == null || notifySelect.equals("")) {
			notifySelect = "FALSE";
		}
		// check special condition
		if (auimlChoice.getElementsByTagName("WHEN-SELECTED").getLength() > 0)
			notifySelect = "TRUE";

		hmcmlcvt.setAttribute("notifySelect", (notifySelect.equals("TRUE") ? "immediate"
				: "delayed"));
		if (!tabOrder.equals(""))
			hmcmlcvt.setAttribute("tabIndex", tabOrder);
		cell.appendChild(hmcmlcvt);
		setHmcmlElement(hmcmlcvt);
		addHelpToHmcmlElement();
		// A bound choice takes its text from the databean via EL, built the same way as a bound
		// label.
		if (!bindingProperty.equals("")) {
			String binding = getAttribute("BINDING");
			try {
				binding = binding.substring(binding.indexOf("#") + 1);
			} catch (Exception e) {
				binding = name;
			}
			hmcmlcvt.setAttribute("text", "${databean."+
					Introspector.decapitalize(binding) + "}");
		} else if (getElement().getElementsByTagName("VALUE").getLength() > 0) {
			Element valueElement = (Element) getElement()
					.getElementsByTagName("VALUE").item(0);
			// Tries NL:SRC first as a literal qualified attribute name, then as local name SRC in
			// the namespace "NL".
			String value = valueElement.getAttribute("NL:SRC");
			if ((value == null) || value.equals("")) {
				value = valueElement.getAttributeNS("NL", "SRC");
			}
			if ((value != null) && !value.equals("")) {
				value = value.substring("resource://".length());
				if (AbstractAuimlTag.useELExpressions) {
					hmcmlcvt.setAttribute("text", "${"
							+ value.replace('.', '_') + "}");
					Element fmtMessage = hmcmlDocument.createElementNS(
							"fmt", "message");
					fmtMessage.setAttribute("key", value);
					fmtMessage.setAttribute("var", value.replace('.', '_'));
					// insertBefore keeps the message definition ahead of the control that
					// references its variable, as in addLabelTag.
					cell.insertBefore(fmtMessage, hmcmlcvt);
				} else
					hmcmlcvt.setAttribute("text", fetchResourceValue(value));
			}
		}
	}

	void addComboBoxTag() {
		Element cell = findPosition();
		Element wComboBox = hmcmlDocument.createElementNS(
				"wcl", "WComboBox");
		wComboBox.setAttribute("isEnabled", enabled.equals("TRUE") ? "true"
				: "false");
		// A CLOSED enumeration is never editable. Any other enumeration is editable exactly when
		// READ-ONLY is "FALSE".
		if(enumeration.equals("CLOSED"))
		{
			wComboBox.setAttribute("isEditable", "false");
		}
		else
		{
			wComboBox.setAttribute("isEditable", readOnly.equals("FALSE") ? "true"
					: "false");
		}
		wComboBox.setAttribute("isVisible", shown.equals("TRUE") ? "true"
				: "false");
		if (!tabOrder.equals(""))
			wComboBox.setAttribute("tabIndex", tabOrder);
		if (!optimumLength.equals(""))
			wComboBox.setAttribute("textEntrySize", optimumLength);
		// Reads MAX-LENGTH again into a local variable. Empty means no textEntryMaxLength
		// attribute is written.
		String maxLength = getAttribute("MAX-LENGTH");
		if (maxLength == null)
			maxLength = "";
		if (!maxLength.equals(""))
			wComboBox.setAttribute("textEntryMaxLength", maxLength);
		// Editable combos get the common bundle plus two message lookups, all appended to the cell
		// before the combobox is appended at the end. The combobox references their variables, for
		// example "${html_editablecombobox_entry}".
		if(readOnly.equals("FALSE")) {

		String bundle = "com.ibm.hwmca.fw.res.common";
		Element fmtSetBundle = hmcmlDocument.createElementNS(
				"fmt", "setBundle");
		fmtSetBundle.setAttribute("var", "commonbundle");
		fmtSetBundle.setAttribute("basename", bundle);
		Element fmtMessage1 = hmcmlDocument.createElementNS(
				"fmt", "message");
		Element fmtMessage2 = hmcmlDocument.createElementNS(
				"fmt", "message");
		String htmleditablecomboboxentry = "html.editablecombobox.entry";
		String htmleditablecomboboxtext = "html.editablecombobox.text";
		fmtMessage1.setAttribute("key", htmleditablecomboboxentry);
		fmtMessage1.setAttribute("var", htmleditablecomboboxentry.replace('.', '_'));
		fmtMessage1.setAttribute("bundle", "${commonbundle}");

		fmtMessage2.setAttribute("key", htmleditablecomboboxtext);
		fmtMessage2.setAttribute("var", htmleditablecomboboxtext.replace('.', '_'));
		fmtMessage2.setAttribute("bundle", "${commonbundle}");

		cell.appendChild(fmtSetBundle);
		cell.appendChild(fmtMessage1);
		cell.appendChild(fmtMessage2);
		wComboBox.setAttribute("addOptionText","${"+(htmleditablecomboboxentry.replace('.', '_'))+"}");
		wComboBox.setAttribute("initialEntryFieldText","${"+(htmleditablecomboboxtext.replace('.', '_'))+"}");
		}

		addHmcId(wComboBox, name);
		// The model attribute and the DataModel child's id share the control name, for example
		// "Host" and "Host_model". binding_id comes from a fresh getBindingProperty call, not the
		// defaulted field.
		wComboBox.setAttributeNS("hmc", "model", name);
		wComboBox.setAttributeNS("hmc", "notifySelect",
				(notifyComplete.equals("TRUE") ? "immediate" : "delayed"));
		Element dataModel = hmcmlDocument.createElementNS(
				"hmc", "DataModel");
		addHmcId(dataModel, name + "_model");
		dataModel.setAttribute("binding_id", getBindingProperty());
		wComboBox.appendChild(dataModel);
		cell.appendChild(wComboBox);
		setHmcmlElement(wComboBox);
		addHelpToHmcmlElement();
	}

	void addListTag() {
		Element cell = findPosition();
		Element wSelectionBox = hmcmlDocument.createElementNS(
				"wcl", "WSelectionBox");
		wSelectionBox.setAttribute("isEnabled", enabled.equals("TRUE") ? "true"
				: "false");
		// Only CLOSEDMULTISELECT enables multiple selection; every other enumeration value gives a
		// single-selection box.
		if(enumeration.equals("CLOSEDMULTISELECT"))
		{
			wSelectionBox.setAttribute("isMultiple", "true");
		}
		else
		{
			wSelectionBox.setAttribute("isMultiple", "false");
		}
		wSelectionBox.setAttribute("isVisible", shown.equals("TRUE") ? "true"
				: "false");
		if (!tabOrder.equals(""))
			wSelectionBox.setAttribute("tabIndex", tabOrder);
		wSelectionBox.setAttributeNS("hmc", "model", name);
		addHmcId(wSelectionBox, name);
		wSelectionBox.setAttributeNS("hmc", "notifySelect",
				(notifyComplete.equals("TRUE") ? "immediate" : "delayed"));
		Element dataModel = hmcmlDocument.createElementNS(
				"hmc", "DataModel");
		addHmcId(dataModel, name + "_model");
		dataModel.setAttribute("binding_id", getBindingProperty());
		wSelectionBox.appendChild(dataModel);
		// OPTIMUM-SIZE becomes the visible row count; when it is empty the size attribute is left
		// out.
		if (!optimumSize.equals(""))
			wSelectionBox.setAttribute("size", optimumSize);
		cell.appendChild(wSelectionBox);
		setHmcmlElement(wSelectionBox);
		addHelpToHmcmlElement();

	}

	void addTextAreaTag() {
		Element cell = findPosition();
		Element wTextArea = hmcmlDocument.createElementNS(
				"wcl", "WTextArea");
		wTextArea.setAttribute("isEnabled", enabled.equals("TRUE") ? "true"
				: "false");
		wTextArea.setAttribute("isReadOnly", readOnly.equals("TRUE") ? "true"
				: "false");
		wTextArea.setAttribute("isVisible", shown.equals("TRUE") ? "true"
				: "false");
		// Wrapping is turned off only when LINE-WRAP is exactly "FALSE". An absent or empty value
		// gives soft wrapping.
		wTextArea.setAttribute("wrap", wrap.equals("FALSE") ? "off" : "soft");
		if (!tabOrder.equals(""))
			wTextArea.setAttribute("tabIndex", tabOrder);
		// OPTIMUM-SIZE maps to rows and OPTIMUM-LENGTH maps to columns.
		if (!optimumSize.equals(""))
			wTextArea.setAttribute("rows", optimumSize);
		if (!optimumLength.equals(""))
			wTextArea.setAttribute("columns", optimumLength);
		wTextArea.setAttributeNS("hmc", "property",
				getBindingProperty());
		addHmcId(wTextArea, name);
		cell.appendChild(wTextArea);
		// A FIXED-FONT of "TRUE" adds a style child that sets a monospace font.
		if (fixedFont.equals("TRUE")) {
			Element attrElement = null;
			attrElement = hmcmlDocument.createElementNS(
					"wcl", "Attribute");
			attrElement.setAttribute("name", "style");
			attrElement.setAttribute("value", "font-family:monospace;");
			wTextArea.appendChild(attrElement);
		}
		setHmcmlElement(wTextArea);
		addHelpToHmcmlElement();
	}

	void addTextEntryTag() {
		Element cell = findPosition();
		Element wTextEntry = hmcmlDocument.createElementNS(
				"wcl", "WTextEntry");
		wTextEntry.setAttribute("isEnabled", enabled.equals("TRUE") ? "true"
				: "false");
		wTextEntry.setAttribute("isPassword", obscured.equals("TRUE") ? "true"
				: "false");
		wTextEntry.setAttribute("isReadOnly", readOnly.equals("TRUE") ? "true"
				: "false");
		wTextEntry.setAttribute("isVisible", shown.equals("TRUE") ? "true"
				: "false");
		if (!tabOrder.equals(""))
			wTextEntry.setAttribute("tabIndex", tabOrder);
		// OPTIMUM-LENGTH takes priority. SIZE is used only when OPTIMUM-LENGTH is empty.
		if (!optimumLength.equals(""))
			wTextEntry.setAttribute("size", optimumLength);
		else
		{
			try	{
				String size = getAttribute("SIZE");
				if (size == null) size = "";
				// Skips SIZE values that are empty or start with "-1".
				if(!size.equals("")&&!size.startsWith("-1")) {
					// For a "width,height" pair, takes the width and integer-divides by 11. For
					// example, "220,20" gives "220", and 220/11 gives a size of 20. A comma at
					// index 0 fails the >0 test, so the raw value is copied instead.
					if(size.indexOf(",")>0) {
						size = size.substring(0,size.indexOf(","));
						int cvtSize = Integer.parseInt(size)/11;
						wTextEntry.setAttribute("size", new Integer(cvtSize).toString());
					}
					else {
					wTextEntry.setAttribute("size", size);
					}
				}
			} catch (Exception e)	{
			}
		}
		String maxLength = getAttribute("MAX-LENGTH");
		if (maxLength == null)
			maxLength = "";
		if (!maxLength.equals(""))
			wTextEntry.setAttribute("maxLength", maxLength);
		wTextEntry.setAttributeNS("hmc", "property",
				getBindingProperty());
		addHmcId(wTextEntry, name);
		cell.appendChild(wTextEntry);
		setHmcmlElement(wTextEntry);
		addHelpToHmcmlElement();
	}

	/**
	 * Spinners render as editable text entries. The field is set to "FALSE" for good, so any later
	 * read of readOnly on this object also sees "FALSE".
	 */
	void addSpinnerTag() {
		readOnly = "FALSE";
		addTextEntryTag();
	}

	/**
	 * Places an empty label that carries only the id, in the cell from findPosition.
	 */
	void addUnknownTag() {
		Element cell = findPosition();
		Element label = hmcmlDocument.createElement("label");
		addHmcId(label, name);
		cell.appendChild(label);
		setHmcmlElement(label);
	}

	/**
	 * Applies only to the listed types and to an empty type. It also requires the recorded
	 * element's direct parent to be a td, which holds for labels inside addLabelTag's wrapper
	 * cell.
	 */
	void adjustFill() {
		if (type.equals("TEXTAREA") || type.equals("LABEL")
				|| type.equals("TEXTFIELD") || type.equals("COMBOBOX")
				|| type.equals("LIST") || type.equals("")) {
			String fill = getAttribute("FILL");
			if (fill == null)
				fill = "";
			Element attrElement = null;
			if ((getHmcmlElement() != null)
					&& (getHmcmlElement().getParentNode() != null)
					&& (getHmcmlElement().getParentNode() instanceof Element)
					&& (((Element) getHmcmlElement().getParentNode())
							.getTagName().equals("td"))) {
				Element cell = (Element) getHmcmlElement().getParentNode();
				// BOTH, HORIZONTAL and VERTICAL map to 100% width and height, 100% width, and 100%
				// height. Any other FILL value adds nothing.
				if (fill.equals("BOTH")) {
					attrElement = hmcmlDocument.createElementNS(
							"wcl", "Attribute");
					attrElement.setAttribute("name", "style");
					attrElement.setAttribute("value", "width:100%;height:100%;");
					hmcmlElement.appendChild(attrElement);
				} else if (fill.equals("HORIZONTAL")) {
					attrElement = hmcmlDocument.createElementNS(
							"wcl", "Attribute");
					attrElement.setAttribute("name", "style");
					attrElement.setAttribute("value", "width:100%;");
					hmcmlElement.appendChild(attrElement);
				} else if (fill.equals("VERTICAL")) {
					attrElement = hmcmlDocument.createElementNS(
							"wcl", "Attribute");
					attrElement.setAttribute("name", "style");
					attrElement.setAttribute("value", "height:100%;");
					hmcmlElement.appendChild(attrElement);
				}
			}

		}
	}

	public void addValidator() {
		// Labels, choices and lists get no validator. A TEXTFIELD rendered as a label because it
		// has no binding still gets one, since its type is not LABEL.
		if (!type.equals("LABEL") && !isChoiceElement() && !type.equals("LIST")) {
			String minLength = getAttribute("MIN-LENGTH");
			if (minLength == null)
				minLength = "";
			String maxLength = getAttribute("MAX-LENGTH");
			if (maxLength == null)
				maxLength = "";
			String mandatory = getAttribute("MANDATORY");
			if (mandatory == null || mandatory.equals("")) {
				mandatory = "FALSE";
			}
			String formatBinding = getAttribute("FORMAT-BINDING");
			if (formatBinding == null)
				formatBinding = "";

			// A Format is added only if at least one constraint is set. For example, MANDATORY
			// "TRUE" alone yields maxLength "", minLength "" and required "TRUE".
			if (!minLength.equals("") || !maxLength.equals("")
					|| !mandatory.equals("FALSE")
					|| !formatBinding.equals("")) {

				Element auimlFormatter = hmcmlDocument.createElementNS(
						"hmc", "Format");
				auimlFormatter
						.setAttribute("class",
								"com.ibm.hwmca.fw.util.auimlcvt.auiml.formatters.AuimlDefaultFormatter");
				auimlFormatter.setAttribute("maxLength", maxLength);
				auimlFormatter.setAttribute("minLength", minLength);
				auimlFormatter.setAttribute("required", mandatory);
				auimlFormatter.setAttribute("type", "STRING");
				auimlFormatter.setAttribute("FORMAT-BINDING", formatBinding);

				// Attaches to whatever a builder recorded, so this call must come after
				// startHMCMLTag has built the control.
				getHmcmlElement().appendChild(auimlFormatter);
			}
		}
	}

	public void checkStateChange() {
		// Searches all descendants for WHEN-SELECTED, matching the constructor's test on
		// notifyComplete.
		if (getElement().getElementsByTagName("WHEN-SELECTED").getLength() > 0) {
			Element hmc = getHmcmlElement();
			// An element already in the "hmc" namespace gets a plain attribute. Others, such as
			// wcl controls, get it in the "hmc" namespace, which replaces the hmc notifySelect set
			// by the combobox and list builders.
			if ((hmc.getNamespaceURI() != null)
					&& (hmc.getNamespaceURI().equals("hmc"))) {
				hmc.setAttribute("notifySelect", "immediate");
			} else {
				hmc.setAttributeNS("hmc", "notifySelect",
						"immediate");
			}
		}
	}

	/**
	 * Choices, table columns and non-label types use the inherited colspan logic. Only LABEL-typed
	 * labels take the branch below.
	 */
	public void adjustColspan() {
		if (isChoiceElement() || isTableElement() || !(type.equals("LABEL"))) {
			super.adjustColspan();
		} else {
			if (getHmcmlElement() != null) {
				// The search for a td starts again from the first td's parent. When the label sits
				// in addLabelTag's wrapper table, COLSPAN is therefore applied to the enclosing
				// layout cell rather than the inner one.
				Element firstTd = TagUtils.findParentWithTagName(
						getHmcmlElement(), "td");
				if ((firstTd.getParentNode() != null)
						&& (firstTd.getParentNode() instanceof Element)) {
					Element secondTd = TagUtils.findParentWithTagName(
							(Element) firstTd.getParentNode(), "td");
					TagUtils.adjustColspan(getAttribute("COLSPAN"), secondTd);
				} else
					TagUtils.adjustColspan(getAttribute("COLSPAN"), firstTd);
			}
		}
	}
}
