/*
 * Turns an AUIML caption into HMCML markup: a text caption when it contains META-TEXT and an image
 * caption when it contains META-IMAGE. Where the result goes depends on the AUIML parent's tag
 * (ACTION, ACTION-GROUP, DATA-GROUP, GROUP, CHOICE, a table element or others) and on what the
 * HMCML document already holds, such as buttons, menus, notebook pages, tables and titledAreas.
 * Many lookups match an HMCML id against the parent's NAME, so those elements must already exist
 * for the caption to reach them. With useELExpressions the value becomes a "${var}" reference, and
 * a fmt message element defining that var is placed ahead of the element that uses it; otherwise
 * fetchResourceValue supplies the literal text.
 */
package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CaptionTag extends AbstractAuimlTag {
	public CaptionTag(Element auimlElement, Document hmcmlDocument,
			String resource, String[] resources) {
		super(auimlElement, hmcmlDocument, resource, resources);
	}

	/**
	 * The parent's NAME is the key used to find or name this caption's HMCML counterpart; the cast
	 * assumes the parent node is an Element.
	 */
	private String getParentName() {
		Element parent = (Element) getElement().getParentNode();
		return parent.getAttribute("NAME");
	}

	/**
	 * Text is handled before the image, and both can be emitted for one caption;
	 * getElementsByTagName matches any descendant, not only direct children.
	 */
	public void startHMCMLTag() {
		if (getElement().getElementsByTagName("META-TEXT").getLength() > 0) {
			addTextCaption();
		}

		if (getElement().getElementsByTagName("META-IMAGE").getLength() > 0) {
			addImageCaption();
		}
	}

	private void addImageCaption() {
		if (!isDirectChildOf("ACTION")) {
			NodeList imageNodes = getElement().getElementsByTagName(
					"META-IMAGE");
			// A blank NL:SRC falls back to the plain SRC attribute.
			String src = ((Element) imageNodes.item(0)).getAttribute("NL:SRC");
			if (src == null || src.trim().equals("")) {
				src = ((Element) imageNodes.item(0)).getAttribute("SRC");

				if (src == null) {
					src = "";
				}
			}

			try {
				if (src.indexOf("//") >= 0) {
					src = src.substring(src.indexOf("//") + 2);
				}
			} catch (Exception dc) {
				// ignore
			}

			Element image = hmcmlDocument.createElement("img");
			// For a parent named "P1" the image id becomes "P1.IMAGE".
			addHmcId(image, getParentName() + ".IMAGE");
			setHmcmlElement(image);
			
			Element fmtMessage = null;

			//only used with "useELExpression"
			if (useELExpressions) {
				fmtMessage = hmcmlDocument.createElementNS("fmt", "message");
				fmtMessage.setAttribute("key", src);
				// The var is the key with dots turned into underscores, e.g. key "a.b.gif" gives
				// var "a_b_gif", which the src then references as "${a_b_gif}".
				fmtMessage.setAttribute("var", src.replace('.', '_'));
			}

			// The image is skipped when the document has exactly one table, or when a notebook
			// page's hmc id equals the data group's NAME; the loop does not stop early, but any
			// match sets the flag.
			if (isDirectChildOf("DATA-GROUP")) {
				boolean ignoreImage = false;

				if (hmcmlDocument.getElementsByTagName("table").getLength() == 1) {
					ignoreImage = true;
				} else {
					if (hmcmlDocument.getElementsByTagNameNS("wcl",
									"WNotebookPage").getLength() > 0) {
						Element dataGroup = (Element) getElement()
								.getParentNode();
						NodeList notebookPageList = hmcmlDocument
								.getElementsByTagNameNS("wcl", "WNotebookPage");

						int notebookPageListLength = notebookPageList
								.getLength();
						for (int i = 0; i < notebookPageListLength; ++i) {
							if (((Element) notebookPageList.item(i))
									.getAttributeNS("hmc", "id").equals(
											dataGroup.getAttribute("NAME"))) {
								ignoreImage = true;
							}
						}
					}
				}

				if (!ignoreImage) {
					String container = getContainingElementName();

					Element table = TagUtils.findTable(container, hmcmlDocument);
					
					if (useELExpressions) {
						// This early insert only attaches the message; the later insertBefore
						// calls move it, since a DOM node can have one parent, leaving it in the
						// caption or ahead of the new caption.
						table.insertBefore(fmtMessage, table.getFirstChild());
						image.setAttribute("src", "${" + src.replace('.', '_') + "}");
					}
					else {
						src = TagUtils.adjustImageSrcPath(fetchResourceValue(src));
						image.setAttribute("src", src);
					}
					
					NodeList captions = table.getElementsByTagName("caption");
					// An existing caption gets the image as its first child; otherwise a new
					// left-aligned caption is made the table's first child.
					if (captions.getLength() > 0) {
						Node firstCaption = captions.item(0);
						firstCaption.insertBefore(image, firstCaption.getFirstChild());
						if (useELExpressions) {
							firstCaption.insertBefore(fmtMessage, firstCaption.getFirstChild());
						}
					} else {
						Element caption = hmcmlDocument
								.createElement("caption");
						caption.setAttribute("align", "left");

						table.insertBefore(caption, table.getFirstChild());
						caption.appendChild(image);
						if (useELExpressions) {
							table.insertBefore(fmtMessage, table.getFirstChild());
						}
					}
				}
			} else if (isDirectChildOf("GROUP")
					|| isDirectChildOf("CHOICE")) {
				// The image becomes the sibling just before the enclosing titledArea; nothing is
				// added without a mount point or titledArea.
				if (hmcmlMountPoint != null) {
					Element titledArea = TagUtils.findParentWithTagName(
							hmcmlMountPoint, "titledArea");
					if (titledArea != null) {
						if (useELExpressions) {
							titledArea.getParentNode().insertBefore(fmtMessage, titledArea);
							image.setAttribute("src", "${" + src.replace('.', '_') + "}");
						} else {
							src = TagUtils.adjustImageSrcPath(fetchResourceValue(src));
							image.setAttribute("src", src);
						}
						
						titledArea.getParentNode().insertBefore(image,
								titledArea);
					}
				}
			} else {
				// Any other parent puts the image first in the findPosition cell, or in the mount
				// point; with neither, the image is dropped.
				Element cell = findPosition();

				if (cell == null) {
					cell = hmcmlMountPoint;

					if (cell == null) {
						return;
					}
				}
				
				if (useELExpressions) {
					cell.insertBefore(image, cell.getFirstChild());
					// Inserting the message at the front after the image leaves the message ahead
					// of it, so the var is defined before the src uses it.
					cell.insertBefore(fmtMessage, cell.getFirstChild());
					image.setAttribute("src", "${" + src.replace('.', '_') + "}");
				}
				else {
					src = TagUtils.adjustImageSrcPath(fetchResourceValue(src));
					image.setAttribute("src", src);
					cell.insertBefore(image, cell.getFirstChild());
				}
			}
		}
	}

	/**
	 * Reads the resource key from the first META-TEXT, then tries each placement branch in order;
	 * the first branch whose condition holds is the only one used.
	 */
	private void addTextCaption() {
		Element metaText = (Element) getElement().getElementsByTagName(
				"META-TEXT").item(0);

		// The key is read as a literal "NL:SRC" attribute first, then as SRC in the "NL"
		// namespace; both blank means no text caption.
		String rscKey = metaText.getAttribute("NL:SRC");
		if (rscKey == null || rscKey.equals("")) {
			rscKey = metaText.getAttributeNS("NL", "SRC");
			if (rscKey == null || rscKey.equals("")) {
				return;
			}
		}

		rscKey = rscKey.substring("resource://".length());

		Element fmtMessage = null;
		
		//only used when "useELExpressions" == true
		if (useELExpressions) {
			fmtMessage = hmcmlDocument.createElementNS("fmt", "message");
			fmtMessage.setAttribute("key", rscKey);
			fmtMessage.setAttribute("var", rscKey.replace('.', '_'));
		}

		// A UserAction mount point takes the text directly as its text attribute.
		if (hmcmlMountPoint != null
				&& hmcmlMountPoint.getTagName().equals("UserAction")) {
			if (useELExpressions) {
				hmcmlMountPoint.setAttribute("text", "${" + rscKey.replace('.', '_') + "}");
				hmcmlMountPoint.getParentNode().insertBefore(fmtMessage, hmcmlMountPoint);
			}
			else {
				hmcmlMountPoint.setAttribute("text", fetchResourceValue(rscKey));
			}

		} else if (isDirectChildOf("ACTION")
				|| isDirectChildOf("ACTION-GROUP")) {
			// Tried in order: a WButton mount point, a wcl WButton whose hmc id equals the parent
			// NAME, an hmc HelpButton whose id equals it, then the menu lookups below.
			boolean found = false;
			if (hmcmlMountPoint != null
					&& hmcmlMountPoint.getTagName()
							.equals("WButton")) {
				if (useELExpressions) {
					hmcmlMountPoint.setAttribute("text", "${" + rscKey.replace('.', '_') + "}");
					hmcmlMountPoint.getParentNode().insertBefore(fmtMessage, hmcmlMountPoint);
				}
				else {
					hmcmlMountPoint.setAttribute("text",
						fetchResourceValue(rscKey));
				}
				
				found = true;
			} else {
				NodeList nl = hmcmlDocument.getElementsByTagNameNS("wcl",
						"WButton");
				for (int i = 0, max = nl.getLength(); i < max; ++i) {
					if (nl.item(i) != null && nl.item(i) instanceof Element) {
						Element button = (Element) nl.item(i);
						if (button.getAttributeNS("hmc", "id").equals(
								getParentName())) {
							found = true;
							// Setting i to max ends the loop after the first matching button.
							i = max;
							
							if (useELExpressions) {
								button.setAttribute("text", "${" + rscKey.replace('.', '_') + "}");
								button.getParentNode().insertBefore(fmtMessage, button);
							}
							else {
								button.setAttribute("text",
										fetchResourceValue(rscKey));
							}
						}
					}
				}
				if (!found) {
					nl = hmcmlDocument
							.getElementsByTagNameNS("hmc", "HelpButton");

					for (int i = 0, max = nl.getLength(); i < max; ++i) {
						if (nl.item(i) != null
								&& nl.item(i) instanceof Element) {
							Element button = (Element) nl.item(i);
							if (button.getAttribute("id").equals(
									getParentName())) {
								found = true;
								i = nl.getLength();
								
								if (useELExpressions) {
									// HelpButton text is set in the wcl namespace, unlike
									// WButton's plain text attribute.
									button.setAttributeNS("wcl", "text", "${" + rscKey.replace('.', '_') + "}");
									button.getParentNode().insertBefore(fmtMessage, button);
								}
								else {
									button.setAttributeNS("wcl", "text",
										fetchResourceValue(rscKey));
								}
							}
						}
					}
				}
			}

			// The menu starts at the caption's grandparent and climbs through any directly
			// enclosing ACTION-GROUP ancestors to the outermost one.
			Element auimlMenuItem = (Element) getElement().getParentNode();
			Element auimlMenu = (Element) auimlMenuItem.getParentNode();

			while (auimlMenu.getParentNode() != null
					&& auimlMenu.getParentNode() instanceof Element
					&& ((Element) auimlMenu.getParentNode()).getTagName()
							.equals("ACTION-GROUP")) {
				auimlMenu = (Element) auimlMenu.getParentNode();
			}

			String menuHmcId;
			if (auimlMenu != null) {
				// For menu "FILE" and item "OPEN" the id sought is "FILE.OPEN".
				menuHmcId = auimlMenu.getAttribute("NAME") + "." 
					+ auimlMenuItem.getAttribute("NAME");
			} else {
				menuHmcId = auimlMenuItem.getAttribute("NAME");
			}

			// The menu branches set text from fetchResourceValue in both modes and add no fmt
			// message.
			if (!found
					&& hmcmlMountPoint != null
					&& (hmcmlMountPoint.getTagName().equals("MenuItem") || hmcmlMountPoint
							.getTagName().equals("Menu"))) {
				hmcmlMountPoint.setAttribute("text", fetchResourceValue(rscKey));
				
				found = true;
			}

			if (!found) {
				NodeList nl = hmcmlDocument.getElementsByTagNameNS("hmc",
						"MenuItem");
				for (int i = 0, max = nl.getLength(); i < max; ++i) {
					if (nl.item(i) != null && nl.item(i) instanceof Element) {
						Element menuItem = (Element) nl.item(i);
						if (menuItem.getAttribute("id").equals(menuHmcId)) {
							found = true;
							i = max;
							
							menuItem.setAttribute("text",
									fetchResourceValue(rscKey));
						}
					}
				}
			}

			// The last fallback matches an hmc Menu whose id equals the outermost menu's NAME.
			if (!found) {
				NodeList nl = hmcmlDocument.getElementsByTagNameNS("hmc",
						"Menu");
				for (int i = 0, max = nl.getLength(); i < max; ++i) {
					if (nl.item(i) != null && nl.item(i) instanceof Element) {
						Element menu = (Element) nl.item(i);
						if (menu.getAttribute("id").equals(
								auimlMenu.getAttribute("NAME"))) {
							found = true;
							i = max;
							
							menu.setAttribute("text", fetchResourceValue(rscKey));
						}
					}
				}
			}
		} else if (isDirectChildOf("DATA-GROUP")) {
			boolean takenCareOf = false;

			// A lone table makes the caption the page title in the first head element, which must
			// exist; with EL the message precedes the title text.
			if (hmcmlDocument.getElementsByTagName("table").getLength() == 1) {
				NodeList headList = hmcmlDocument.getElementsByTagName("head");
				Element title = hmcmlDocument.createElement("title");

				Node titleText;
				if (useELExpressions) {
					titleText = hmcmlDocument.createTextNode("${" + rscKey.replace('.', '_') + "}");
					title.appendChild(fmtMessage);
				}
				else {
					titleText = hmcmlDocument.createTextNode(fetchResourceValue(rscKey));
				}
				title.appendChild(titleText);

				headList.item(0).appendChild(title);

				takenCareOf = true;
			} else {
				// Otherwise a notebook page whose hmc id equals the data group's NAME gets the
				// text as tabText, and the loop stops there.
				if (hmcmlDocument.getElementsByTagNameNS("wcl",
						"WNotebookPage").getLength() > 0) {
					Element dataGroup = (Element) getElement().getParentNode();
					NodeList notebookPageList = hmcmlDocument
							.getElementsByTagNameNS("wcl", "WNotebookPage");

					int notebookPageListLength = notebookPageList
							.getLength();
					for (int i = 0; i < notebookPageListLength; ++i) {
						if (((Element) notebookPageList.item(i))
								.getAttributeNS("hmc", "id").equals(
										dataGroup.getAttribute("NAME"))) {
							
							if (useELExpressions) {
								((Element) notebookPageList.item(i)).setAttribute(
										"tabText", 
										"${" + rscKey.replace('.', '_') + "}");
								
								notebookPageList.item(i).getParentNode().insertBefore(fmtMessage, 
										notebookPageList.item(i));
							}
							else {
								((Element)notebookPageList.item(i)).setAttribute(
									"tabText", fetchResourceValue(rscKey));
							}
							
							i = notebookPageListLength;
							takenCareOf = true;
						}
					}
				}
			}

			if (!takenCareOf) {
				String container = getContainingElementName();

				Element table = TagUtils.findTable(container, hmcmlDocument);

				Element caption = hmcmlDocument.createElement("caption");
				caption.setAttribute("align", "top");
				caption.setAttribute("style", "text-align:left;");

				// The key becomes the data group NAME plus ".TEXT" instead of the META-TEXT key,
				// e.g. "GRP1" gives "GRP1.TEXT"; the EL message key and var are reset to match.
				rscKey = ((Element) getElement().getParentNode())
						.getAttribute("NAME")
						+ ".TEXT";

				Node captionText;
				
				if (useELExpressions) {
					captionText = hmcmlDocument.createTextNode("${" + rscKey.replace('.', '_') + "}");
					fmtMessage.setAttribute("key", rscKey);
					fmtMessage.setAttribute("var",  rscKey.replace('.', '_'));
					table.insertBefore(caption, table.getFirstChild());
					// The caption goes in first, then the message is put before it, so the table
					// starts with the message.
					table.insertBefore(fmtMessage, table.getFirstChild());
				}
				else {
					captionText = hmcmlDocument.createTextNode(fetchResourceValue(rscKey));
					table.insertBefore(caption, table.getFirstChild());
				}
				
				caption.appendChild(captionText);
			}
		} else if (isDirectChildOf("GROUP")
				|| isDirectChildOf("CHOICE")) {
			// GROUP and CHOICE captions set the title of the titledArea above the mount point;
			// ChoiceTag creates such an area when a CAPTION is its direct child.
			Element mp = hmcmlMountPoint;
			if (mp != null) {
				Element titledArea = TagUtils.findParentWithTagName(mp,
						"titledArea");

				if (titledArea != null) {
					if (useELExpressions) {
						titledArea.setAttribute("title", "${" + rscKey.replace('.', '_') + "}");
						titledArea.getParentNode().insertBefore(fmtMessage, titledArea);
					}
					else {
						titledArea.setAttribute("title", fetchResourceValue(rscKey));
					}
				}
			}
		} else if (isTableElement() && !isDirectChildOf("TABLE")) {
			// Here the mount point is a column element and receives the text as its caption
			// attribute.
			Element mp = hmcmlMountPoint;
			
			if (useELExpressions) {
				mp.setAttribute("caption", "${" + rscKey.replace('.', '_') + "}");
				
				/*
				 * The mount point is a table column; go up three levels
				 * to reach the enclosing table and insert the message
				 * element before it.
				 */
				Element table = (Element) mp.getParentNode().getParentNode().getParentNode();
				
				table.getParentNode().insertBefore(fmtMessage, table);
			}
			else {
				mp.setAttribute("caption", fetchResourceValue(rscKey));
			}
		} else if (hmcmlMountPoint != null
				&& hmcmlMountPoint.getNamespaceURI() != null
				&& hmcmlMountPoint.getNamespaceURI().equals("acvt")) {
			// A mount point in the "acvt" namespace receives the text as its text attribute.
			Element mp = hmcmlMountPoint;
			if (useELExpressions) {
				mp.setAttribute("text", "${" + rscKey.replace('.', '_') + "}");
				mp.getParentNode().insertBefore(fmtMessage, mp);
			}
			else {
				mp.setAttribute("text", fetchResourceValue(rscKey));
			}
		} else {
			Element cell = findPosition();

			// Without a findPosition cell, the mount point is climbed to the first ancestor with
			// no namespace that is not a label; reaching a non-Element parent abandons the
			// caption.
			if (cell == null) {
				cell = hmcmlMountPoint;

				if (cell == null) {
					return;
				}

				boolean done = false;

				while (cell != null && !done) {
					if ((cell.getNamespaceURI() == null || cell
							.getNamespaceURI().equals(""))
							&& !cell.getTagName().equals("label")) {
						done = true;
					} else {
						if (cell.getParentNode() instanceof Element) {
							cell = (Element) cell.getParentNode();
						} else {
							return;
						}
					}
				}
			}

			// For parent "F1" the label gets for="F1" and id "F1.CAPTION".
			Element floatingLabel = hmcmlDocument.createElementNS("hmc",
					"FloatingLabel");
			floatingLabel.setAttribute("for", getParentName());
			floatingLabel.setAttribute("id", getParentName() + ".CAPTION");
			if (useELExpressions) {
				floatingLabel.setAttribute("text", "${" + rscKey.replace('.', '_') + "}");
			}
			else {
				floatingLabel.setAttribute("text", fetchResourceValue(rscKey));
			}

			// A BOOLEAN parent gets the label after its existing content; others get it first; in
			// both cases the message lands ahead of the label.
			if (((Element) getElement().getParentNode()).getTagName().equals(
					"BOOLEAN")) {
				if (useELExpressions) {
					cell.appendChild(fmtMessage);
				}
				cell.appendChild(floatingLabel);
			} else {
				cell.insertBefore(floatingLabel, cell.getFirstChild());
				if (useELExpressions) {
					cell.insertBefore(fmtMessage, cell.getFirstChild());
				}
			}

			// The floating label becomes this tag's HMCML element.
			setHmcmlElement(floatingLabel);
		}
	}
}
