package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * AUIML TimeTag.
 */
public class TimeTag extends StringTag {

	/**
	 * Constructor for TimeTag.
	 * @param auimlElement the AUIML element to convert
	 * @param hmcmlDocument the HMCML document
	 * @param resourceBundleName the resource bundle file name
	 * @param resourceBundlePath the full path to the resource bundle file
	 */
	public TimeTag(
		Element auimlElement,
		Document hmcmlDocument,
		String resourceBundleName,
		String[] resourceBundlePath) {

		super(auimlElement, hmcmlDocument, resourceBundleName, resourceBundlePath);
	}

	/**
	 * Adds the &lt;wcl:WTimeChooser&gt; tag to the position indicated by findPosition, 
	 * and sets hmcmlElement to this wcl:WTimeChooser element.
	 */
	void addSpinnerTag() {
		Element cell = findPosition();

		Element wTimeChooser = hmcmlDocument.createElementNS("wcl", "WTimeChooser");

		// Only the exact string "TRUE" maps to "true"; any other value, including lowercase
		// "true", becomes "false". The same rule applies to the two lines below.
		wTimeChooser.setAttribute("isEnabled", enabled.equals("TRUE") ? "true" : "false");
		wTimeChooser.setAttribute("isReadOnly", readOnly.equals("TRUE") ? "true" : "false");
		wTimeChooser.setAttribute("isVisible", shown.equals("TRUE") ? "true" : "false");
		if (!tabOrder.equals(""))
			wTimeChooser.setAttribute("tabIndex", tabOrder);
		if (!optimumLength.equals("")) {
			wTimeChooser.setAttribute("size", optimumLength);
		}
		else {
			//If OPTIMUM-LENGTH is not specified by user, get it from SIZE.
			try {
				String size = getAttribute("SIZE");
				// SIZE is expected as "width,height" and is skipped when it starts with "-1". With
				// no comma, substring throws and the catch below leaves "size" unset.
				if (size != null && !size.startsWith("-1")) {
					//Take the first part of SIZE.
					size = size.substring(0, size.indexOf(","));
					//In AUIML, SIZE is specified in pixels, but in HMCML, size is specified 
					//in characters.  So we have to convert pixels to a number of chars.
					//We do this by assuming a conversion factor of 11 (i.e., assuming that 
					//each character is 11 pixels wide.  Of course, this means that this 
					//conversion will only be "approximate".
					int cvtSize = (Integer.parseInt(size)) / 11;
					wTimeChooser.setAttribute("size", new Integer(cvtSize).toString());
				}
			} catch (Exception e) {}
		}
		wTimeChooser.setAttributeNS("hmc", "property", getBindingProperty());
		addHmcId(wTimeChooser, name);

		cell.appendChild(wTimeChooser);

		// Set before adding help so that the help is attached to this chooser.
		setHmcmlElement(wTimeChooser);

		addHelpToHmcmlElement();
	}

	/**
	 * Adds the &lt;hmc:Format&gt; tag to the hmcmlDocument, as a child of the hmcmlElement.  
	 */
	public void addValidator() {
		// Missing EARLIEST, LATEST and FORMAT-BINDING become "", and a missing MANDATORY becomes
		// "FALSE". The Format is appended under the current HMCML element, so that element must
		// already be set.
		if (!type.equals("LABEL")) { /* Labels don't get validation */
			String earliest = getAttribute("EARLIEST");
			if (earliest == null)
				earliest = "";
			String latest = getAttribute("LATEST");
			if (latest == null)
				latest = "";
			String mandatory = getAttribute("MANDATORY");
			if (mandatory == null)
				mandatory = "FALSE";
			String formatBinding = getAttribute("FORMAT-BINDING");
			if (formatBinding == null)
				formatBinding = "";

			Element auimlFormatter = hmcmlDocument.createElementNS("hmc", "Format");
			auimlFormatter.setAttribute(
				"class",
				"com.ibm.hwmca.fw.util.auimlcvt.auiml.formatters.AuimlDefaultFormatter");
			auimlFormatter.setAttribute("earliest", earliest);
			auimlFormatter.setAttribute("latest", latest);
			auimlFormatter.setAttribute("required", mandatory);
			auimlFormatter.setAttribute("type", "TIME");
			auimlFormatter.setAttribute("FORMAT-BINDING", formatBinding);
			getHmcmlElement().appendChild(auimlFormatter);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.hwmca.fw.util.auimlcvt.auiml.tags.AbstractAuimlTag#addFormatter()
	 */
	public void addFormatter() {
	}

}
