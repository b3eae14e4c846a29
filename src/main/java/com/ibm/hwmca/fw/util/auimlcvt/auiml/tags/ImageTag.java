package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Image Tag.
 */
public class ImageTag extends AbstractAuimlTag {

	/**
	 * Creates an image tag which is functionally equivalent to the specified 
	 * AUIML IMAGE tag.
     * @param  p_auimlElement    The AUIML element.
     * @param  p_hmcmlDocument   The HMCML document.
     * @param  p_auimlResourceID The URI of the AUIML resource.
     * @param  p_fdaps           An array, each element of which is one component from
     *                           the fully-qualified data area (FDA) path of the data
     *                           structure, excluding the resource name, which is the
     *                           root of all FDA trees.
     */
   public ImageTag(Element p_auimlElement, Document p_hmcmlDocument,
      				String p_auimlResourceID, String[] p_fdaps) {
      super(p_auimlElement, p_hmcmlDocument, p_auimlResourceID, p_fdaps);
   }
   
   /**
    * Processes the AUIML Image tag. 
    */
	public void startHMCMLTag() {
		// Check if the IMAGE tag is a child of a TABLE tag.
		if (isTableElement()) {
			// Inside a TABLE, only a Row or Column descriptor is produced, not an img.
			addTableColumn();
		} else {
			Element img;
		
			Element pos = findPosition();

			img = hmcmlDocument.createElement("img");
				
			// Add the HMC ID to the image.
			String name = getAttribute("NAME");
			if ((name != null) && (!name.equals(""))) {
				addHmcId(img, name);
			}
			
			// Add the BINDING properties.	
			String binding = getBindingProperty();
			
			// Set the source of the image.
			if ((binding != null) && (!binding.equals(""))) {
				// A binding makes the source dynamic, so binding "logo" gives
				// "/res/${databean.logo}".
				img.setAttribute("src", 
					"/res/${databean." + binding + "}");
			} else {
				// NL:SRC is preferred; a blank value falls back to SRC, and a missing SRC becomes
				// "".
				String source = getAttribute("NL:SRC");
				if ((source == null) || (source.trim().equals(""))){
					source = getAttribute("SRC");
					
					if ( source == null ) source = "";				
				}
				// Pull off the junk at the beginning.
				if (source.indexOf("//") >= 0) source = source.substring(source.indexOf("//")+2);
				
				// Same scheme as hints: "img.x" gives src "${img_x}", and the fmt:message defining
				// img_x is appended to pos before the img.
				if (useELExpressions) {
				  img.setAttribute("src", "${" + 
            source.replace('.', '_') + "}");
				  
          // add the message tag for the image attribute.
          Element message = hmcmlDocument.createElementNS("fmt", "message");
          message.setAttribute("key", source);
          message.setAttribute("var", source.replace('.', '_'));
          pos.appendChild(message);				    
				}
				else {
				  // Without EL expressions, the resolved resource value is passed through
				  // adjustImageSrcPath.
				  source = TagUtils.adjustImageSrcPath(fetchResourceValue(source));
				  img.setAttribute("src", source);
				}
			}
			
			pos.appendChild(img);
			setHmcmlElement(img);
		}	
	}
	
	/**
	 * Adds a column to a table.  This is called only if the IMAGE tag is a child
	 * of a table tag.
	 */
	void addTableColumn(){
		/*
		 * Here's where some AUIML nesting gets confusing.  Let's introduce some
		 * equivalent tag identifiers.
		 * A = TABLE
		 * B = TABLE
		 * C = IMAGE
		 *                       (B)
		 *                        +
		 *                  (A)   +
		 *                   +    +
		 *                   +    +    (C)
		 *                   +    +     +
		 * <TABLE>             +    +     +         -----
		 *  <TABLE>            +    +     +         <ROW>
		 *   <IMAGE>           +    +     +
		 *  </TABLE>           +    +     +         -----
		 * </TABLE>            +    +     +         <COLUMN>
		 */
		
		Element table = (Element) getElement().getParentNode().getParentNode();
		// The IMAGE's grandparent is the outer TABLE. Its BINDING decides whether a Row or a
		// Column is emitted.
		String binding = table.getAttribute("BINDING");
		Element column;
			
		if ((binding != null) && (!binding.equals(""))) {
		   column = hmcmlDocument.createElementNS("acvt", "Row");
		} else {
			column = hmcmlDocument.createElementNS("acvt", "Column");
		}
		// type records the AUIML tag name of this element.
		column.setAttribute("type", getElement().getTagName());
		String hmcid = getAttribute("NAME");
		if (( hmcid != null) && (!hmcid.equals(""))){
			// NAME is set as hmc:id directly, only when non-empty.
			column.setAttributeNS("hmc", "id", hmcid);
		}
		getHmcmlMountPoint().appendChild(column);
		
   	setHmcmlElement(column);
	}

}
