package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Hint tag.
 */
public class HintTag extends AbstractAuimlTag {
    /**
     * Creates a &lt;Hint&gt; tag which is equivalent in functionality to the
     * specified AUIML tag.
     * @param  auimlElement    The AUIML element.
     * @param  hmcmlDocument   The HMCML document.
     * @param  auimlResourceID The URI of the AUIML resource.
     * @param  fdaps           An array, each element of which is one component from
     *                         the fully-qualified data area (FDA) path of the data
     *                         structure, excluding the resource name, which is the
     *                         root of all FDA trees.
     */
    public HintTag(Element auimlElement, Document hmcmlDocument,
                   String auimlResourceID, String[] fdaps){
       super(auimlElement, hmcmlDocument, auimlResourceID, fdaps);
    }
    
    /**
     * Processes the AUIML hint tag.
     */
    public void startHMCMLTag(){
       Element attribute = hmcmlDocument.createElementNS("wcl",
                               "attribute");
       // The first META-TEXT descendant supplies the hint text and is expected to exist.
       Element metaText = (Element) getElement().getElementsByTagName(
                              "META-TEXT").item(0);
       
      // The literal "NL:SRC" attribute is tried first, then SRC in the "NL" namespace.
      String source = metaText.getAttribute("NL:SRC");
      if ((source == null) || (source.equals(""))) {
      	  source = metaText.getAttributeNS("NL", "SRC");
      }
      
       if ((source == null) || (source.equals(""))){
           return;
       }
       source = source.substring("resource://".length());
       attribute.setAttribute("name", "title");


       // Dots become underscores in the variable name, so key "hint.text" sets var "hint_text" and
       // title "${hint_text}". The message is appended before the attribute that uses it.
       if (useELExpressions) {
         attribute.setAttribute("value", "${" + source.replace('.', '_') + "}");
         Element message = hmcmlDocument.createElementNS("fmt", "message");
         message.setAttribute("key", source);
         message.setAttribute("var", source.replace('.', '_'));

         if (hmcmlMountPoint != null) {
           hmcmlMountPoint.appendChild(message);
         }
       }
       else {
         // Without EL expressions, the text is resolved now and stored literally.
         attribute.setAttribute("value", fetchResourceValue(source));
       } 
       
       // Without a mount point, the hint produces nothing.
       if (hmcmlMountPoint != null){
           hmcmlMountPoint.appendChild(attribute);
       }
    }
}
