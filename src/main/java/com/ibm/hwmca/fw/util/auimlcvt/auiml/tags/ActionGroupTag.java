/*
 * Turns an AUIML ACTION-GROUP into HMCML menu structure, choosing the output by where the group
 * sits. Inside a menu it becomes an hmc:Menu if it has a CAPTION child and an hmc:MenuSeparator if
 * not, with an id built from the outermost group's NAME. In a panel it becomes an hmc:MenuBar
 * placed first in the WForm. Elsewhere it becomes a plain hmc:Menu. Under a WTable mount point no
 * element is made and the table itself becomes the current element. Whatever element is set last
 * in startHMCMLTag is where child ACTION tags attach.
 */
package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * ActionGroup Tag converter from AUIML to HMCML.
 *
 * Converts:
 *
 * <ACTION-GROUP>
 *
 * to
 *
 * <hmc:Menu>
 */
public class ActionGroupTag
  extends AbstractAuimlTag
{

  public ActionGroupTag(Element auimlElement, Document hmcmlDocument, String resource, String[] resources)
  {
    super(auimlElement, hmcmlDocument, resource, resources);
  }

  public void startHMCMLTag()
  {
    // ENABLED and SHOWN default to TRUE; any value other than exactly "TRUE" maps to "false".
    String name = getAttribute("NAME");
    if (name == null)
      name = "";
    String enabled = getAttribute("ENABLED");
    if (enabled == null || enabled.equals(""))
      enabled = "TRUE";
    String shown = getAttribute("SHOWN");
    if (shown == null || shown.equals(""))
      shown = "TRUE";

    if (isMenuElement())
    // <MENU>
    {
      // Setting the mount point first means a WTable, which skips the block below, keeps the table
      // as the current element.
      setHmcmlElement(this.hmcmlMountPoint);
      if (!hmcmlMountPoint.getTagName().equals("WTable"))
      {
        // Is there a caption?
        NodeList nl = getElement().getChildNodes();
        boolean hasCaption = false;
        int nlLength = nl.getLength();
        // Only direct children are checked for CAPTION; the loop stops at the first one found.
        for (int i = 0; i < nlLength; i++)
        {
          if (nl.item(i) instanceof Element)
          {
            if (((Element) nl.item(i)).getTagName().equals("CAPTION"))
            {
              hasCaption = true;
              i = nlLength;
            }
          }
        }

        // Climbs past nested ACTION-GROUP ancestors so the id uses the outermost group's name. For
        // example, with ACTION-GROUP "bar" holding ACTION-GROUP "sub", the id for sub is
        // "bar.sub".
        Element auimlMenu = (Element) getElement().getParentNode();
        while (auimlMenu.getParentNode() != null && auimlMenu.getParentNode() instanceof Element
          && ((Element) auimlMenu.getParentNode()).getTagName().equals("ACTION-GROUP"))
        {
          auimlMenu = (Element) auimlMenu.getParentNode();
        }

        if (hasCaption)
        {
          Element hmcMenu = hmcmlDocument.createElementNS("hmc", "Menu");
          addHmcId(hmcMenu, auimlMenu.getAttribute("NAME") + "." + name);
          hmcMenu.setAttribute("isEnabled", enabled.equals("TRUE") ? "true" : "false");
          hmcMenu.setAttribute("isVisible", shown.equals("TRUE") ? "true" : "false");
          hmcMenu.setAttribute("style", "hyper");
          hmcMenu.setAttribute("validate", "true");
          // A MenuSeparator takes no children here, so the new Menu becomes its next sibling;
          // otherwise the Menu goes inside the mount point.
          if (hmcmlMountPoint.getTagName().equals("MenuSeparator"))
            hmcmlMountPoint.getParentNode().insertBefore(hmcMenu, hmcmlMountPoint.getNextSibling());
          else
            hmcmlMountPoint.appendChild(hmcMenu);
          setHmcmlElement(hmcMenu);
        }
        else
        {
          Element hmcMenuSeparator = hmcmlDocument.createElementNS("hmc", "MenuSeparator");
          addHmcId(hmcMenuSeparator, auimlMenu.getAttribute("NAME") + "." + name);
          hmcmlMountPoint.appendChild(hmcMenuSeparator);
          setHmcmlElement(hmcMenuSeparator);
        }
      }
    }
    else if (isPanelElement())
    // <PANEL>
    {
      // The bar uses the raw NAME as a plain id, not the dotted hmc id used for menus.
      Element hmcMenuBar = hmcmlDocument.createElementNS("hmc", "MenuBar");
      hmcMenuBar.setAttribute("id", name);
      hmcMenuBar.setAttribute("isVisible", shown.equals("TRUE") ? "true" : "false");
      hmcMenuBar.setAttribute("isEnabled", enabled.equals("TRUE") ? "true" : "false");

      // Mount onto WForm.
      NodeList wformList = hmcmlDocument.getElementsByTagNameNS("wcl", "WForm");
      // Expects the document to already hold a wcl:WForm; the first one in document order is used.
      Element wForm = (Element) wformList.item(0);
      // Inserting before the first child makes the bar the WForm's first child; if the WForm is
      // empty, a null reference node makes insertBefore append.
      wForm.insertBefore(hmcMenuBar, wForm.getChildNodes().item(0));

      setHmcmlElement(hmcMenuBar);
      // A bar holding its actions directly is one menu of them, under the bar's caption.
      if (getElement().getElementsByTagName("ACTION-GROUP").getLength() == 0)
      {
        // The single menu inherits the bar's enabled and visible state and gets an id such as
        // "tools.menu" for a bar named "tools".
        Element hmcMenu = hmcmlDocument.createElementNS("hmc", "Menu");
        addHmcId(hmcMenu, name + ".menu");
        hmcMenu.setAttribute("isEnabled", hmcMenuBar.getAttribute("isEnabled"));
        hmcMenu.setAttribute("isVisible", hmcMenuBar.getAttribute("isVisible"));
        hmcMenu.setAttribute("style", "hyper");
        hmcMenu.setAttribute("validate", "true");
        hmcMenuBar.appendChild(hmcMenu);
        setHmcmlElement(hmcMenu);
      }
    }
    else
    {
      Element auimlParent = (Element) getElement().getParentNode();
      // Inside a table the group adds nothing and its actions mount on the table directly.
      if (hmcmlMountPoint.getTagName().equals("WTable"))
        setHmcmlElement(this.getHmcmlMountPoint());
      else
      {
        Element hmcMenu = hmcmlDocument.createElementNS("hmc", "Menu");
        hmcMenu.setAttribute("id", name);
        hmcMenu.setAttribute("isEnabled", enabled.equals("TRUE") ? "true" : "false");
        hmcMenu.setAttribute("isVisible", shown.equals("TRUE") ? "true" : "false");
        hmcMenu.setAttribute("style", "hyper");
        hmcMenu.setAttribute("validate", "true");
        hmcmlMountPoint.appendChild(hmcMenu);
        setHmcmlElement(hmcMenu);
      }
    }
  }

  public void endHMCMLTag()
  {
    if (isMenuElement())
    {
      Element hmcRule = hmcmlDocument.createElementNS("hmc", "MenuSeparator");
    }
  }
}
