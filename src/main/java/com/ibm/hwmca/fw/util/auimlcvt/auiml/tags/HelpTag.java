package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Help tag.
 */
public class HelpTag  extends AbstractAuimlTag{
	/**
	 * Creates a &lt;Help&gt; tag whose functionality is equivalent to the
 	* specified AUIML tag.
     * @param  auimlElement    The AUIML element.
     * @param  hmcmlDocument   The HMCML document.
     * @param  auimlResourceID The URI of the AUIML resource.
     * @param  fdaps           An array, each element of which is one component from
     *                         the fully-qualified data area (FDA) path of the data
     *                         structure, excluding the resource name, which is the
     *                         root of all FDA trees.
     */
	public HelpTag(Element auimlElement, Document hmcmlDocument,
					String auimlResourceID, String[] fdaps){
		super(auimlElement, hmcmlDocument, auimlResourceID, fdaps);
	}
	
	/**
	 *  Add the specified attributes.
	 */
	public void startHMCMLTag(){
		
		//Find the alias of the HELP tag.
		String alias = getAttribute("ALIAS");
		// Without an ALIAS, no help is added.
		if ((alias == null) || (alias.equals(""))){
			return;
		}
		
		// Help is only added to valid wcl FDA components
		if (getHmcmlMountPoint() == null ) return;
		// A null namespace is treated as empty, so only elements in the wcl namespace that pass
		// isValidWclFdaComponent get help.
		String ns = getHmcmlMountPoint().getNamespaceURI();					
		if ( ns == null) ns = "";
		if (ns.equals("wcl") && isValidWclFdaComponent(getHmcmlMountPoint().getTagName())) {
			// The help key is RSC-NAME.PANEL-NAME.ALIAS, so "Res", "Main" and "name" give
			// "Res.Main.name".
			addHelpToHmcmlElement(getHmcmlMountPoint(),
				getAttribute("RSC-NAME") + "."
				+ getAttribute("PANEL-NAME") + "."
				+ alias);								
		}
	}

}
