package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import com.ibm.hwmca.fw.servlet.helptools.FDARetriever;
import com.ibm.hwmca.fw.util.auimlcvt.AUIMLParser;
import com.ibm.hwmca.fw.util.auimlcvt.auiml.AuimlJSPTools;
import com.ibm.hwmca.fw.util.auimlcvt.help.HelpRecordUtility;

import java.beans.Introspector;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class AbstractAuimlTag {
	
	public static boolean useELExpressions = false;
	
	private Element auimlElement = null; //element from AUIMLParser
	
	private String rscAttributes = null; //contains resource attributes passed into constructor
	private String relatedAttributes[] = null; //used to hold related attributes e.g. parent elements
	
	Element hmcmlMountPoint = null; //used to hold forced mount point for hmcml elements
	Element hmcmlElement = null; //This member must be set when the element is mounted
	
	Element metaParent = null; //This member must be set when the metaElement is created
	Element metaPlacement = null; //This member must be set when the metaElement is created

	Element position = null; //used to hold result of findPosition()

	Document hmcmlDocument = null; //the target HMCML output document
	

	//--------------------------------------------------------
	//	method to get the current Node for adding sub-elements
	//	for meta info
	//--------------------------------------------------------
	public void setMetaParent(Element addMetaHere) {
		metaParent = addMetaHere;
	}

	public Element getMetaPlacement() {
		if (hmcmlElement == null) {
			// Calling this before setHmcmlElement stores metaParent in metaPlacement. If that
			// value is non-null, later calls return it and never create an acvt Node.
			metaPlacement = metaParent;
		} else if (metaPlacement == null) {
			metaPlacement = hmcmlDocument.createElementNS("acvt","Node");
			String id = "";
			// Elements in the "hmc" namespace carry a plain id; other elements carry an
			// hmc-namespaced id.
			if (hmcmlElement.getNamespaceURI() != null && hmcmlElement.getNamespaceURI().equals("hmc")) {
				id = hmcmlElement.getAttribute("id");
			} else {
				id = hmcmlElement.getAttributeNS("hmc","id");
			}
			//check parent node if in table and no id
			//if in table check table id and not cell id
			if ((id == null || id.equals(""))  && hmcmlElement.getTagName().equals("table")){
				Element tableParent = (Element)hmcmlElement.getParentNode();
				if (tableParent != null){
					if (tableParent.getNamespaceURI() != null && tableParent.getNamespaceURI().equals("hmc")) {
						id = tableParent.getAttribute("id");
					} else {
						id = tableParent.getAttributeNS("hmc","id");
					}
				}
			}
			if (id != null && !id.equals("")) {
				metaPlacement.setAttribute("id",id);
				if (metaParent == null) {
					// Needs an acvt DocStructure element in the output document when no metaParent
					// was set.
					metaParent = (Element)hmcmlDocument.getElementsByTagNameNS("acvt","DocStructure").item(0);
				}
				metaParent.appendChild(metaPlacement);
			} else {
				// Without an id, no Node is created and meta info goes straight under metaParent.
				metaPlacement = metaParent;
			}
		}
		return metaPlacement;
	}
	
	//--------------------------------------------------------
	//	method to set the HMCML element for this tag instance
	//	to be called after the element is created
	//--------------------------------------------------------
	public void setHmcmlElement(Element mount) {
		hmcmlElement = mount;
	}

	//--------------------------------------------------------
	// method can be used by other methods to get the
	// hmcml element that has been mounted
	//--------------------------------------------------------
	public Element getHmcmlElement() {
		return hmcmlElement;
	}

	//--------------------------------------------------------
	//	method that can be used as a way to force where
	//	this tag instance would be mounted to in the
	//	output document
	//--------------------------------------------------------
	public void setHmcmlMountPoint(Element mountHere) {
		hmcmlMountPoint = mountHere;
	}
	
	//--------------------------------------------------------
	// method can be used by other methods to determine if
	// the mounting has been forced
	//--------------------------------------------------------
	public Element getHmcmlMountPoint() {
		return hmcmlMountPoint;
	}

	//--------------------------------------------------------
	//	method implemented by subclass that this base class
	//	calls to initialize the specific HMCML output tag
	//--------------------------------------------------------
	public abstract void startHMCMLTag();

	//--------------------------------------------------------
	//	method that can be implemented by subclasses called
	//	when an end tag for an element is checked for in
	//	document processing. element will be handled as a
	//	container
	//--------------------------------------------------------
	public void endHMCMLTag() {
	}

	//--------------------------------------------------------
	//	constructor for AbstractAuimlTag
	//--------------------------------------------------------
	public AbstractAuimlTag(Element element, Document outputDoc, String attributes, String[] auimlResourceAttributes ) {
		auimlElement = element;
		hmcmlDocument = outputDoc;
		rscAttributes = attributes;
		relatedAttributes = auimlResourceAttributes;
	}

	//--------------------------------------------------------
	//	return the auimlElement this object is wrapping
	//--------------------------------------------------------
	public Element getElement() {
		return auimlElement;
	}
	
	//--------------------------------------------------------
	//	looks upwards starting at the parent of the element
	//	wrapped by this AUIMLTag object to find an ancestor
	//	element whose name matches the string just passed in.
	//	walks upwards through the parentNode hierarchy
	//--------------------------------------------------------
	public boolean isSubElementOf(String parentString) {

		if (parentString == null) {
			throw new IllegalArgumentException("Element name passed to "+
												"AUIMLTag.isSubElementOf() "+
												"can not be null");
		}

		//Loop up from our element to the root looking until we find one whose
		//element name matches the passed-in string.  This is necessary because
		//something like "DATA-GROUP" may be the string passed in, and we won't
		//know whether that string is part of a table, panel, or tree.
		Element elem = auimlElement;
		
		// The search starts at the parent, so the element's own tag never matches. It stops at the
		// first non-Element ancestor, such as the Document.
		if ((elem.getParentNode() != null) && (elem.getParentNode() instanceof Element)) {
			elem = (Element)elem.getParentNode();
		} else {
			elem = null;
		}
				
		while (elem != null) {
			if (elem.getTagName().equals(parentString)) {
				return true;
			} else if ((elem.getParentNode() != null) && (elem.getParentNode() instanceof Element)) {
				elem = (Element)elem.getParentNode();
			} else {
				elem = null;
			}
		}

		//We didn't find it :(
		return false;
	}

	//--------------------------------------------------------
	//	return true if this element is a child element of the
	//	CRYPTIC DATA-GROUP element we call a "panel"  otherwise
	//	return false
	//--------------------------------------------------------
	public boolean isPanelElement() {

		return this.isSubElementOf("DATA-GROUP");

	}
	
	//--------------------------------------------------------
	//	return true if this element is a child element of the
	//	CRYPTIC ACTION-GROUP element we call a "menu"  otherwise
	//	return false
	//--------------------------------------------------------
	public boolean isMenuElement() {

		return this.isSubElementOf("ACTION-GROUP");
		
	}

	//--------------------------------------------------------
	//	return true if this element is a child element of the
	//	CRYPTIC TABLE element we call a "table"  otherwise
	//	return false
	//--------------------------------------------------------
	public boolean isTableElement() {

		return this.isSubElementOf("TABLE");

	}	

	//--------------------------------------------------------
	//	return true if this element is a child element of the
	//	CRYPTIC CHOICE element we call a "choice"  otherwise
	//	return false
	//--------------------------------------------------------
	public boolean isChoiceElement() {

		return this.isSubElementOf("CHOICE");
	}

	public String getContainingElementName() {

		Element tmp = this.auimlElement;

		// The element itself counts only when it is a DATA-GROUP. Otherwise the nearest
		// DATA-GROUP, GROUP or CHOICE ancestor wins. Returns "" if that element has no NAME, and
		// null if there is none.
		if (this.auimlElement.getTagName().equals("DATA-GROUP")) {
			return this.auimlElement.getAttribute("NAME");
		}

		while((tmp.getParentNode() != null) && (tmp.getParentNode() instanceof Element)) {
			tmp = (Element)tmp.getParentNode();
			String tmpName = tmp.getAttribute("NAME");
			if (tmp.getTagName().equals("DATA-GROUP")) {
				return tmpName;										
			} else if (tmp.getTagName().equals("GROUP")) {
				return tmpName;												
			} else if (tmp.getTagName().equals("CHOICE")) {	
				return tmpName;										
			}
		}

		return null;

	}

	public boolean isDirectChildOf(String parentNodeTagString) {

		Element parentNode = null;

		// Only the immediate parent is compared, by exact tag name.
		if (this.auimlElement.getParentNode() != null && this.auimlElement.getParentNode() instanceof Element) {
			parentNode = (Element)this.auimlElement.getParentNode();
		} else {
			return false;
		}

		if (parentNode.getTagName().equals(parentNodeTagString)) {
			return true;
		}
		
		return false;
	}


	//--------------------------------------------------------
	//	Searches the document being generated looking for
	//	the element which will contain this auimlItem.  When
	//	it is found it creates a new element which is naturally
	//	mounted in the document.
	//--------------------------------------------------------
	
	public Element findPosition() {
		
		if (position == null) {

			Element containingTable = null;

			if (this.getHmcmlMountPoint() != null) {

				containingTable = this.getHmcmlMountPoint();

				boolean found = false;
				if (containingTable != null && containingTable.getTagName().equals("table") && containingTable.getAttribute("name").equals(this.getContainingElementName())) {
					found = true;
				}

				// Climbs from the forced mount point to the nearest "table" whose name matches
				// getContainingElementName(). If none is found, containingTable ends null and the
				// table is looked up by name in the whole document below.
				while (containingTable != null && !found) {
					if (containingTable.getParentNode() instanceof Element) {
					containingTable = (Element)containingTable.getParentNode();

						if (containingTable != null && containingTable.getTagName().equals("table") && containingTable.getAttribute("name").equals(this.getContainingElementName())) {
							found = true;
						}
					} else {
						containingTable = null;
					}
				}

			}

			if (containingTable == null) {

				containingTable = TagUtils.findTable(this.getContainingElementName(),this.hmcmlDocument);

			}

			position = TagUtils.findCell(this.getAttribute("CELL"), containingTable);

			if (position == null) {

				String tagName = auimlElement.getTagName();
				
				if (tagName != null) {

					// Data tags fall through to placement. ACTION is placed only when it is not
					// inside an ACTION-GROUP. Any other tag returns null, leaving position unset
					// so a later call checks again.
					if (	tagName.equals("STRING")  ||
							tagName.equals("NUMBER")  ||
							tagName.equals("DATE")    ||
							tagName.equals("TIME")    ||
							tagName.equals("BOOLEAN") ||
							tagName.equals("CHOICE")  ||
							tagName.equals("GROUP")	  ||
							tagName.equals("TABLE")   ||
							tagName.equals("IMAGE")   ||
							tagName.equals("TREE")
						) {
					} else if (tagName.equals("ACTION")) {

						if (this.isMenuElement()) {
							return null;
						}

					} else {
						return null;
					}

				}

				if (this.isTableElement()) {
					return null;	
				}

				if (containingTable != null) {
				
					NodeList trs = containingTable.getElementsByTagName("tr");
					int trsLength = trs.getLength();

					// Takes the first empty td in document order. The parent checks keep only rows
					// and cells belonging directly to this table, not to nested tables. Setting i
					// and j to their limits ends both loops.
					for (int i=0;i<trsLength;i++) {
						if (trs.item(i).getParentNode() == containingTable) {
							NodeList tds = ((Element) trs.item(i)).getElementsByTagName("td");
							int tdsLength = tds.getLength();
							for (int j=0;j<tdsLength;j++) {
								if (tds.item(j).getParentNode() == trs.item(i)) {
									if (tds.item(j).getChildNodes().getLength() == 0) {
										position = (Element) tds.item(j);
										i = trsLength;
										j = tdsLength;
									}
								}
							}
						}
					}

					if (position == null) {

						//
						// Note the following code could be enhanced so more wise tds are created
						//

						Element tr = hmcmlDocument.createElement("tr");
							containingTable.appendChild(tr);

						int colspan = 0;
						// The NodeList from getElementsByTagName is live, so this count includes
						// the row just appended. If the table had no direct rows before, that
						// empty row is the one measured, and the new row gets a single cell.
						trsLength = trs.getLength();

						// Only the first direct row of the table is measured, because i is pushed
						// to the end after it. Example: cells with colspan "2", none and "3" give
						// 6 new cells. A non-numeric colspan makes Integer.parseInt throw
						// NumberFormatException.
						for (int i=0;i<trsLength;i++) {
							if (trs.item(i).getParentNode() == containingTable) {
								NodeList tds = ((Element) trs.item(i)).getElementsByTagName("td");
								int tdsLength = tds.getLength();
								for (int j=0;j<tdsLength;j++) {
									Element tdtmp = (Element) tds.item(j);
									if (tdtmp.getParentNode() == trs.item(i)) {
										String tdcolspan = tdtmp.getAttribute("colspan");
										if (tdcolspan != null && !tdcolspan.trim().equals("")) {
											colspan += Integer.parseInt(tdcolspan);
										} else {
											colspan++;
										}
									}
								}
								i = trsLength;
							}
						}

						for (int i=0; i < Math.max(colspan, 1); i++) {
							Element td = hmcmlDocument.createElement("td");
								tr.appendChild(td);
						}

						//return the first cell of the new row to hold the
						//content of the current component
						position = (Element) tr.getFirstChild();
					}
				}
			}
		}

		return position;

	}

	//--------------------------------------------------------
	//	locate and return the value of the associated attribute
	//	in the relatedAttribute[] resource set passed into
	//	this instance during construction time. some elements
	//	don't contain their parent/owner elements and the
	//	related attributes array contains the value of those
	//	attributes to view and process that attribute divisor
	//--------------------------------------------------------
	public String getRelatedAttribute(String key) {

		// Array entries are searched in order and the first matching key wins. Returns "" rather
		// than null when nothing matches.
		if (relatedAttributes != null) {
			int loopIndex = relatedAttributes.length;

			for (int i = 0; i < loopIndex; i++) {
				if (relatedAttributes[i] != null) { //skip/ignore nulls

					StringTokenizer st = new StringTokenizer(relatedAttributes[i],";");

					while (st.hasMoreTokens()) {

						String s = st.nextToken();
						int separator = s.indexOf(":");

						//skip tokenized string if no separator/no value
						//return value == key if string starts with our
						//passed in key

						if (separator > 0) {
							if ((s.substring(0,separator)).equals(key)) {
								return s.substring(separator+1);
							}
						}
					}
				}
			}

			return "";

		} else {
			return "";
		}

	}
	
	//--------------------------------------------------------
	//	return the value of an attribute given the passed in
	//	key.  this value is either the value found in the xmlel
	//	or a value that was set in the properties buckets passed
	//	into this class on construction
	//--------------------------------------------------------
	public String getAttribute (String key) {
	
		if (key == null) {

			throw new IllegalArgumentException("getAttribute(String): attributeName can not be null");

		}

		// Lookup order: the element's own attribute, then rscAttributes, then relatedAttributes.
		// An empty attribute value counts as absent and falls through.
		String auimlElementAttribute = auimlElement.getAttribute(key);

		//first look for attribute actually on our xml element
		if (auimlElementAttribute != null && !auimlElementAttribute.equals("")) {
			return auimlElementAttribute;
		} else {
			
			//second hit is on attributes from Auiml properties object file
			if (rscAttributes != null) {

					// Entries have the form "KEY:value;KEY2:value". Only the first colon splits,
					// so values may contain colons, and entries starting with a colon are ignored.
					// Example: "CELL:2;NAME:a" gives "2" for CELL.
					StringTokenizer st = new StringTokenizer(rscAttributes,";");

					while (st.hasMoreTokens()) {

						String s = st.nextToken();
						int separator = s.indexOf(":");

						//skip tokenized string if no separator/no value
						//return value == key if string starts with our
						//passed in key

						if (separator > 0) {
							if ((s.substring(0,separator)).equals(key)) {
								return s.substring(separator+1);
							}
						}
					}
			}
			
			//special exclusions for auto finding COLSPAN and INSETLEFT elements
			if (key.equals("COLSPAN") || key.equals("INSETLEFT")) {
				return "";
			} else {
				//look for attribute value mapped from ancestor elements
				if (relatedAttributes != null) {

						int loopIndex = relatedAttributes.length;

						for (int i = 0; i < loopIndex; i++) {
							if (relatedAttributes[i] != null) { //skip/ignore nulls

								StringTokenizer st = new StringTokenizer(relatedAttributes[i],";");

								while (st.hasMoreTokens()) {

									String s = st.nextToken();
									int separator = s.indexOf(":");

									//skip tokenized string if no separator/no value
									//return value == key if string starts with our
									//passed in key

									if (separator > 0) {
										if ((s.substring(0,separator)).equals(key)) {
											return s.substring(separator+1);
										}
									}
								}
							}
						}
						return "";
				} else {
					return "";
				}
			}
		}
	}
	
	public String getBindingProperty() {
		String bindingProperty = getAttribute("BINDING");
		if (bindingProperty == null) {
			bindingProperty = "";
		}
		// Only the part after the first "#" is kept and then decapitalized. Example:
		// "Bean#UserName" gives "userName". Introspector keeps "URL" as is because its first two
		// letters are upper case.
		int i = bindingProperty.indexOf("#");
		if (i >= 0) {
			bindingProperty = bindingProperty.substring(i+1);
		}
		bindingProperty = Introspector.decapitalize(bindingProperty);
		return bindingProperty;
	}

	//--------------------------------------------------------
	// Apply COLSPAN attribute from auiml class to the td containing
	// this element.
	//--------------------------------------------------------
	public void adjustColspan() {

		if (this.getHmcmlElement() != null) {
			Element cell = TagUtils.findParentWithTagName(this.getHmcmlElement(),"td");
			TagUtils.adjustColspan(this.getAttribute("COLSPAN"),cell);
		}
	}

	//--------------------------------------------------------
	// Apply ROWSPAN attribute from auiml class to the td containing
	// this element.
	//--------------------------------------------------------
	public void adjustRowspan() {

		if ((this.getHmcmlElement() != null) && (this.getHmcmlElement().getParentNode() != null) && (this.getHmcmlElement().getParentNode() instanceof Element) && (((Element)this.getHmcmlElement().getParentNode()).getTagName().equals("td"))) {
			Element cell = ((Element)this.getHmcmlElement().getParentNode());
			TagUtils.adjustRowspan(this.getAttribute("ROWSPAN"),cell);
		}
	}


	//--------------------------------------------------------
	// Apply ANCHOR attribute from auiml class to the td containing
	// this element.
	//--------------------------------------------------------
	void adjustAnchor() {

		String anchor = this.getAttribute("ANCHOR");
		
		// With no ANCHOR the cell gets top/left alignment. Unlisted values leave the cell
		// untouched.
		if (anchor == null || anchor.equals("")) {
			anchor = "NORTHWEST";
		}

		if ((this.getHmcmlElement() != null) && (this.getHmcmlElement().getParentNode() != null) && (this.getHmcmlElement().getParentNode() instanceof Element) && (((Element)this.getHmcmlElement().getParentNode()).getTagName().equals("td"))) {

			Element cell = ((Element)this.getHmcmlElement().getParentNode());
			
			if (anchor.equals("SOUTHWEST")) {
				cell.setAttribute("valign","bottom");
				cell.setAttribute("align","left");
			} else if (anchor.equals("SOUTHEAST")) {
				cell.setAttribute("valign","bottom");
				cell.setAttribute("align","right");									
			} else if (anchor.equals("SOUTH")) {
				cell.setAttribute("valign","bottom");
				cell.setAttribute("align","center");								
			} else if (anchor.equals("NORTHWEST")) {
				cell.setAttribute("valign","top");
				cell.setAttribute("align","left");																	
			} else if (anchor.equals("NORTHEAST")) {
				cell.setAttribute("valign","top");
				cell.setAttribute("align","right");															
			} else if (anchor.equals("NORTH")) {
				cell.setAttribute("valign","top");
				cell.setAttribute("align","center");						
			} else if (anchor.equals("WEST")) {
				cell.setAttribute("valign","middle");
				cell.setAttribute("align","left");																	
			} else if (anchor.equals("EAST")) {
				cell.setAttribute("valign","middle");
				cell.setAttribute("align","right");																	
			} else if (anchor.equals("CENTER")) {
				cell.setAttribute("valign","middle");
				cell.setAttribute("align","center");																															
			}
		}
	}

	static int insetConversionFactor = 10;

	//--------------------------------------------------------
	// Look for INSETLEFT attribute from auiml class and process
	// accordingly
	//--------------------------------------------------------
	public void adjustInsetLeft() {

		String insetleft = this.getAttribute("INSETLEFT");

		if (insetleft != null && !insetleft.equals("")) {

			Element cell = null;

			if (this.hmcmlElement != null) {
				cell = TagUtils.findParentWithTagName(this.hmcmlElement,"td");
			}

			// use findPosition() to create a TD if there isn't one yet
			if (cell == null) {
				// This may add a new row to the containing table.
				cell = this.findPosition();
			}
					
			if (cell != null) {
				
				// Example: INSETLEFT "25" with a factor of 10 gives 2 "&nbsp;" entries. A
				// non-numeric value makes Integer.parseInt throw NumberFormatException.
				int inset = Integer.parseInt(insetleft)/insetConversionFactor;
				
				String spacing = "";

				for (int i = 0; i < inset; i++) {
					spacing = spacing + "&nbsp;";
				}
			
				Node spacingNode = this.hmcmlDocument.createTextNode(spacing);
			
				// Placed ahead of any existing cell content so the spacing appears at the left.
				cell.insertBefore(spacingNode,cell.getFirstChild());
			}
		}
	}
	//--------------------------------------------------------
	//	automatically invoked method to modify the HMCML
	//	generated for the current tag being processed.  will
	//	turn into a NOP if no adjustments are needed
	//--------------------------------------------------------
	public void adjustTag() {
				
		// Runs after mounting. Colspan uses the nearest td ancestor, while rowspan and anchor act
		// only when the direct parent is a td.
		this.adjustColspan();
		this.adjustRowspan();
		this.adjustInsetLeft();
		this.adjustAnchor();
	}

	/**
	 * 	this method gets Resource strings from property files and
	 *	returns the cleaned up strings
	 */
	public String fetchResourceValue(String key) {
	
		return this.fetchResourceValue(key,true,true,true,true);

	}

	public String fetchResourceValue(String key, boolean replaceQuotesWithEscapedQuotes, boolean allowBRs, boolean stripHTML, boolean stripForSwing) {

		// Bundles are cached in AUIMLParser.resourceMap by RSC-NAME. ResourceBundle.getBundle
		// throws MissingResourceException when no bundle exists.
		ResourceBundle properties = (ResourceBundle)AUIMLParser.resourceMap.get(this.getAttribute("RSC-NAME"));

		if (properties == null) {
			properties = ResourceBundle.getBundle(this.getAttribute("RSC-NAME"));
			AUIMLParser.resourceMap.put(this.getAttribute("RSC-NAME"),properties);
		}

		String value = null;

		try {

			// A missing key throws. It is caught here so the value ends up as "".
			value = properties.getString(key);

		} catch (Exception e) {
			//do nothing
		}

		//missing resources become empty strings
		if (value == null) {
			value = "";		
		}

		value = AuimlJSPTools.cleanupResource(value,replaceQuotesWithEscapedQuotes,allowBRs,stripHTML,stripForSwing);

		return value;

	}

	//--------------------------------------------------------
	//	wrapper for adding XML Attribute set containing the
	//	hmcml origin ID, if no element of the same name in
	//	the document already carries it
	//--------------------------------------------------------
	void addHmcId(Element elementToModify, String hmcId) {

		if (hmcId != null && !hmcId.equals("") && elementToModify != null) {

			NodeList elements = null;

			//processes namespace or default NS element
			if (elementToModify.getNamespaceURI() != null && !elementToModify.getNamespaceURI().equals("")) {
				elements = hmcmlDocument.getElementsByTagNameNS(elementToModify.getNamespaceURI(),elementToModify.getTagName());
			} else {
				elements = hmcmlDocument.getElementsByTagName(elementToModify.getTagName());
			}

			boolean found = false;
			int elementsLength = elements.getLength();

			for (int i = 0; i < elementsLength; i++) {

				// Only the hmc-namespaced id of same-named elements is compared. If a match is
				// found, elementToModify is left unchanged.
				String tmpHmcId = ((Element)elements.item(i)).getAttributeNS("hmc","id");
				
				if (tmpHmcId != null && tmpHmcId.equals(hmcId)) {
					found = true;
					i = elements.getLength(); //break from loop
				}
			}

			if (!found) {
				//processes namespace added element for h/s pairs
				if (elementToModify.getNamespaceURI() != null && elementToModify.getNamespaceURI().equals("hmc")) {
					elementToModify.setAttribute("id",hmcId);
				} else {
					elementToModify.setAttributeNS("hmc","id",hmcId);
				}
			}

		} else { //bail out
			return;
		}
	}


	boolean isValidWclFdaComponent(String elementName) {

		if (elementName == null) {
			return false;
		}

		// Returns true only for these WCL component names; null gives false.
		if (!elementName.equals("WButton") &&
			!elementName.equals("WImageButton") &&
			!elementName.equals("WCheckBox") &&
			!elementName.equals("WComboBox") &&
			!elementName.equals("WRadioButtonGroup") &&
			!elementName.equals("WSelectionBox") &&
			!elementName.equals("WTextArea") &&
			!elementName.equals("WTextEntry") &&
			!elementName.equals("WHyperlink") &&
			!elementName.equals("WDateChooser") &&
			!elementName.equals("WTimeChooser") &&
			!elementName.equals("WSkinChooser"))
			{
				return false;
			} else {
				return true;
			}
	}
	
	//--------------------------------------------------------
	//	Adds help to the hmcmlElement produced by parsing
	//	auimlElement
	//--------------------------------------------------------	
	public void addHelpToHmcmlElement() {
		
		if (this.getHmcmlElement() == null) {
			return;
		}

		String topic = null;

		String helpId = this.getAttribute("HELPID");
		if (helpId != null && !helpId.equals("")) {
				topic = helpId;
		} else {
			// Without HELPID, the topic is built as "RSC-NAME.PANEL-NAME.NAME".
			topic = this.getAttribute("RSC-NAME") + "." + 
					this.getAttribute("PANEL-NAME") + "." + 
					this.getAttribute("NAME");
		}
		
		addHelpToHmcmlElement(this.getHmcmlElement(),topic);	
	} //END addHelpToHmcmlElement() 
	
	//--------------------------------------------------------
	//	Adds help for the given topic to the passed in element,
	//	which may or may not be mounted in the document
	//--------------------------------------------------------	
	public void addHelpToHmcmlElement(Element hmcmlElement, String topic) {
		
		//only enabled for HelpSet and FDA creation by setting build property
		if ( !AUIMLParser.addFDAText && !AUIMLParser.buildFDAProperties) {
			return;
		}
		
		//make sure we have an hmcml element
		if (hmcmlElement == null || topic == null) {
			return;
		}

		String helpLocation = null;
		
		//get the helpset location
		String helpset = this.getAttribute("HELPSET");

		//strip the helpset file name to get its location
		if (helpset != null && !helpset.equals("") && helpset.endsWith("help.hs")) {

			// Example: "com/x/help.hs" gives "com/x/". The location is then used to build
			// "jar:file:com/x/help.jar!/com/x/help.hs".
			int lastIndexPosition = helpset.indexOf("help.hs");
			helpLocation = helpset.substring(0,lastIndexPosition);
		
		}

		if (helpLocation == null) {
			
			helpLocation = HelpRecordUtility.getHelpFileLocation(this.getAttribute("RSC-NAME"));
			
		}
		
		if (helpLocation.equals("")) {
			return;
		}
		
		String title = null;
		String text = null;
		String locationURL = "jar:file:".concat(helpLocation).concat("help.jar!/").concat(helpLocation).concat("help.hs");

		Object o = AUIMLParser.resourceMap.get(this.getAttribute("RSC-NAME") + "FDA");

		// A Properties entry means FDA text is read from the help jar and written inline. Any
		// other entry produces fmt:message lookups instead.
		if (o instanceof Properties) {

			Properties fdaprops = (Properties)o;

			try {

				FDARetriever fdaRetriever = new FDARetriever(locationURL);

				fdaRetriever.setTopicId(topic);

				title = fdaRetriever.getTitle();
				text = fdaRetriever.getText();

				title = AuimlJSPTools.cleanupResource(title, true, true, true, false);						
				text = AuimlJSPTools.cleanupResource(text, true, true, true, false);

				if (text != null && !text.equals("")) {
					if ( title != null && !title.equals("") ) {
						//process namespace or default NS element
						if (hmcmlElement.getNamespaceURI() != null && hmcmlElement.getNamespaceURI().equals("wcl")) {
							hmcmlElement.setAttribute("fdaTitle",title);
							hmcmlElement.setAttribute("fdaText",text);											
						} else {
							hmcmlElement.setAttributeNS("wcl","fdaTitle",title);
							hmcmlElement.setAttributeNS("wcl","fdaText",text);						
						}
					}
				}

				if ( AUIMLParser.buildFDAProperties ) {
					String rscName = this.getAttribute("RSC-NAME");
					// Same key derivation as the bundle branch. An exception here, such as a topic
					// shorter than the prefix, is swallowed by the catch below.
					String titleKey = topic.substring(rscName.length() + 1) + ".fdaTitle";
					String textKey = topic.substring(rscName.length() + 1) + ".fdaText";
					
					fdaprops.put(titleKey, title);

					fdaprops.put(textKey, text);
					
				}
			} catch (Exception e) {
				//can't handle exception anyway
			}

		} else {

			ResourceBundle fdabundle = (ResourceBundle)o;
			String rscName = this.getAttribute("RSC-NAME");

			Element fmtMessage1 = hmcmlDocument.createElementNS("fmt", "message");
			Element fmtMessage2 = hmcmlDocument.createElementNS("fmt", "message");

			// topic must begin with RSC-NAME plus one separator character. Example: RSC-NAME "a.b"
			// and topic "a.b.P1.ok" give key "P1.ok.fdaTitle" and var "P1_ok_fdaTitle".
			String titleKey = topic.substring(rscName.length() + 1) + ".fdaTitle";
			String textKey = topic.substring(rscName.length() + 1) + ".fdaText";

			fmtMessage1.setAttribute("key", titleKey);
			fmtMessage1.setAttribute("var", titleKey.replace('.','_'));
			fmtMessage1.setAttribute("bundle", "${fdabundle}");

			fmtMessage2.setAttribute("key", textKey);
			fmtMessage2.setAttribute("var", textKey.replace('.','_'));									
			fmtMessage2.setAttribute("bundle", "${fdabundle}");									
			
			// Both messages go before the element so their vars exist when the ${...} values are
			// evaluated. Inserting each at the front leaves the text message ahead of the title
			// message.
			hmcmlElement.getParentNode().insertBefore(fmtMessage1, hmcmlElement.getParentNode().getFirstChild());
			hmcmlElement.getParentNode().insertBefore(fmtMessage2, hmcmlElement.getParentNode().getFirstChild());

			if (hmcmlElement.getNamespaceURI() != null && hmcmlElement.getNamespaceURI().equals("wcl")) {											
				hmcmlElement.setAttribute("fdaTitle","${" + titleKey.replace('.', '_') + "}");
				hmcmlElement.setAttribute("fdaText","${" + textKey.replace('.', '_') + "}");
			}
			else {
				hmcmlElement.setAttributeNS("wcl","fdaTitle","${" + titleKey.replace('.','_') + "}");
				hmcmlElement.setAttributeNS("wcl","fdaText","${" + textKey.replace('.','_') + "}");												
			}

		}

	} //END addHelpToHmcmlElement(hmcmlElement...)	

}
