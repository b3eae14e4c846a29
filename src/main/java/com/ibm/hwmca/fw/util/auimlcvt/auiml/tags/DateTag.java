package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Date tag.
 */
public class DateTag extends StringTag {

   /**
   * Creates a &lt;Date&gt; tag which is equivalent in functionality to the
   * specified AUIML tag.
   * @param  auimlElement    The AUIML element.
   * @param  hmcmlDocument   The HMCML document.
   * @param  auimlResourceID The URI of the AUIML resource.
   * @param  fdaps           An array, each element of which is one component from
   *                         the fully-qualified data area (FDA) path of the data
   *                         structure, excluding the resource name, which is the
   *                         root of all FDA trees.
   */
	public DateTag(Element auimlElement, Document hmcmlDocument, 
		String auimlResourceID, String[] fdaps) {
		super(auimlElement, hmcmlDocument, auimlResourceID, fdaps);
	}
	
	/**
	 * Emits a WDateChooser in place of a spinner at the next free position in the mount point.
	 */
	void addSpinnerTag(){
		//Append a tag that is equivalent to a spinner at the current position in
		// the mount point.
		Element position = findPosition();
		Element wDateChooser = hmcmlDocument.createElementNS("wcl",
							"WDateChooser");

		wDateChooser.setAttribute("isEnabled", 
			(enabled.equals("TRUE") ? "true" : "false"));
		wDateChooser.setAttribute("isReadOnly",
			(readOnly.equals("TRUE") ? "true" : "false"));
		wDateChooser.setAttribute("isVisible", 
			(shown.equals("TRUE") ? "true" : "false"));
		// tabIndex is written only when a tab order was given.
		if (!tabOrder.equals("")) {
			wDateChooser.setAttribute("tabIndex", tabOrder);
		}
		if (!optimumLength.equals("")){
			wDateChooser.setAttribute("size", optimumLength);
		} else {
			try {
				String size = getAttribute("SIZE");
				// Without an optimum length, the width part of SIZE is divided by 11, so "220,30"
				// gives size 20. A value starting with "-1", a missing comma or a non-number
				// leaves size unset.
				if ((size != null) && (!size.startsWith("-1"))){
					size = size.substring(0,size.indexOf(","));
					int cvtSize = Integer.parseInt(size) / 11;
					wDateChooser.setAttribute("size", new Integer(cvtSize).toString());
				} 
			} catch (Exception e) {
			}				
		}
		// EARLIEST and LATEST are copied unchanged and only when non-empty.
		String earliest = getAttribute("EARLIEST");
		if (!((earliest == null) || earliest.equals("")))
			wDateChooser.setAttribute("firstSelectableDate", earliest);
		
		String latest = getAttribute("LATEST");
		if (!((latest == null) || latest.equals("")))
			wDateChooser.setAttribute("lastSelectableDate", latest);
		
		// Add the hmc:property attribute.
		wDateChooser.setAttributeNS("hmc", "property", 
			getBindingProperty());
				
		// Set the HMC ID.
		addHmcId(wDateChooser, name);
		position.appendChild(wDateChooser);
		
		setHmcmlElement(wDateChooser);
		
		addHelpToHmcmlElement();
	}
	
	public void addValidator(){
		// labels get no validation.
		if (type.equals("LABEL")) return;
				// Absent attributes become empty strings, and MANDATORY becomes "FALSE", so every
				// formatter attribute is always written.
				String earliest = getAttribute("EARLIEST");
		if (earliest == null)  earliest = "";
				String latest = getAttribute("LATEST");
		if (latest == null ) latest = "";
		
		String mandatory = getAttribute("MANDATORY");
		if (mandatory == null) mandatory = "FALSE";
		
		String fba = getAttribute("FORMAT-BINDING");
		if (fba == null) fba = "";
		
		// Validation is a DATE-typed AuimlDefaultFormatter appended to the current HMCML element.
		Element auimlFormatter = hmcmlDocument.createElementNS("hmc",
									 "Format");
		auimlFormatter.setAttribute("class", "com.ibm.hwmca.fw.util.auimlcvt." +
					 "auiml.formatters.AuimlDefaultFormatter");
		auimlFormatter.setAttribute("earliest",earliest);
		auimlFormatter.setAttribute("latest", latest);
		auimlFormatter.setAttribute("required", mandatory);
    auimlFormatter.setAttribute("type", "DATE");
    auimlFormatter.setAttribute("FORMAT-BINDING", fba);
		getHmcmlElement().appendChild(auimlFormatter);
	}
	
	/**
	 * Left empty so that only the formatter from addValidator is emitted.
	 */
	public void addFormatter(){
		// do nothing here for the formatter.   we handle it through addValidator
	}

}
