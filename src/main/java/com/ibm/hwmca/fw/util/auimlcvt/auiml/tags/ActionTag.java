/*
 * Turns an AUIML ACTION into one of four HMCML controls, depending on where it sits. Inside a menu
 * it becomes an hmc:UserAction when the mount point is a WTable, and an hmc:MenuItem otherwise.
 * Outside a menu it becomes an hmc:HelpButton for TYPE HELP and a wcl:WButton for anything else.
 * Each branch sets the new element as the current HMCML element. Commands are built as "<menu
 * name>.<action name>" for menu actions, as the bare name for buttons, and as CANCEL for cancel
 * types or names.
 */
package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import com.ibm.hwmca.fw.util.auimlcvt.help.HelpRecordUtility;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Action Tag converter from AUIML to HMCML.
 *
 * Converts:
 *
 * <ACTION>
 *
 * to
 *
 * <hmc:MenuItem> or <hmc:UserAction>
 */
public class ActionTag
  extends AbstractAuimlTag
{

  /**
   * ActionTag Constructor
   */
  public ActionTag(Element auimlElement, Document hmcmlDocument, String resource, String[] resources)
  {
    super(auimlElement, hmcmlDocument, resource, resources);
  }

  public void startHMCMLTag()
  {
    // NAME, TYPE and BINDING default to empty strings. ENABLED and SHOWN default to TRUE.
    String name = getAttribute("NAME");
    if (name == null)
      name = "";
    String enabled = getAttribute("ENABLED");
    if (enabled == null || enabled.equals(""))
      enabled = "TRUE";
    String shown = getAttribute("SHOWN");
    if (shown == null || shown.equals(""))
      shown = "TRUE";
    String type = getAttribute("TYPE");
    if (type == null)
      type = "";
    String binding = getAttribute("BINDING");
    if (binding == null)
      binding = "";

    // MenuItem or Button?
    if (isMenuElement())
    // <MenuItem>
    {
      // Do we need a User-Action?
      if (getHmcmlMountPoint() != null && getHmcmlMountPoint().getTagName().equals("WTable"))
      {
        // The command joins the direct parent's NAME and the action name, so parent "ctx" and
        // action "delete" give "ctx.delete".
        Element hmcUserAction = hmcmlDocument.createElementNS("hmc", "UserAction");
        String contextMenuName =
          ((Element) getElement().getParentNode()).getAttribute("NAME") != null ? ((Element) getElement()
            .getParentNode()).getAttribute("NAME") : "";
        hmcUserAction.setAttribute("command", contextMenuName + "." + name);
        // A non-empty BINDING is carried as an acvt-namespaced actionBinding so it survives into
        // the HMCML output.
        if (!binding.equals(""))
          hmcUserAction.setAttributeNS("acvt", "actionBinding", binding);
        addHmcId(hmcUserAction, name);
        hmcmlMountPoint.appendChild(hmcUserAction);
        setHmcmlElement(hmcUserAction);
      }
      else
      // Build <MenuItem>
      {
        Element hmcMenuItem = hmcmlDocument.createElementNS("hmc", "MenuItem");
        // Walks up through nested ACTION-GROUP ancestors, as ActionGroupTag does, so the item id
        // matches its menu's id prefix.
        Element auimlMenu = (Element) getElement().getParentNode();
        while (auimlMenu.getParentNode() != null && auimlMenu.getParentNode() instanceof Element
          && ((Element) auimlMenu.getParentNode()).getTagName().equals("ACTION-GROUP"))
        {
          auimlMenu = (Element) auimlMenu.getParentNode();
        }
        addHmcId(hmcMenuItem, auimlMenu.getAttribute("NAME") + "." + name);

        if (type.equals("CANCEL"))
        {
          hmcMenuItem.setAttribute("type", "CANCEL");
          hmcMenuItem.setAttribute("command", "CANCEL");
        }
        else
           if (name.equalsIgnoreCase("cancel") || name.equalsIgnoreCase("cancelbutton")
          || name.equalsIgnoreCase("exit") || name.equalsIgnoreCase("exititem"))
        {
          hmcMenuItem.setAttribute("type", "CANCEL");
          hmcMenuItem.setAttribute("command", "CANCEL");
        }
        else if (type.equals("HELP"))
        {
          hmcMenuItem.setAttribute("type", "HELP");
          hmcMenuItem.setAttribute("command", auimlMenu.getAttribute("NAME") + "." + name);
          // The panel name comes from the id of the first acvt:Node in the output. If there is
          // none, it falls back to PANEL-NAME.
          NodeList nl = hmcmlDocument.getElementsByTagNameNS("acvt", "Node");
          String panelName = "";
          if (nl.getLength() > 0)
            panelName = ((Element) nl.item(0)).getAttribute("id");
          else
            panelName = getAttribute("PANEL-NAME");

          String helpLocation = null;
          String helpset = getAttribute("HELPSET");
          // The help location is the HELPSET path up to "help.hs". For example, "com/x/help.hs"
          // gives "com/x/", and the helpset becomes "jar:file:com/x/help.jar!/com/x/help.hs".
          if (helpset != null && !helpset.equals("") && helpset.endsWith("help.hs"))
          {
            helpLocation = helpset.substring(0, helpset.indexOf("help.hs"));
          }
          if (helpLocation == null)
            helpLocation = HelpRecordUtility.getHelpFileLocation(getAttribute("RSC-NAME"));

          String helpId = getAttribute("HELPID");
          // Without HELPID, the help component is "<RSC-NAME>.<panel name>".
          if (helpId == null || helpId.equals(""))
            hmcMenuItem.setAttribute("component", getAttribute("RSC-NAME") + "." + panelName);
          else
            hmcMenuItem.setAttribute("component", helpId);

          hmcMenuItem.setAttribute("helpset", "jar:file:" + helpLocation + "help.jar!/" + helpLocation + "help.hs");
        }
        else
        {
          hmcMenuItem.setAttribute("command", auimlMenu.getAttribute("NAME") + "." + name);
        }
        if (!binding.equals(""))
          hmcMenuItem.setAttributeNS("acvt", "actionBinding", binding);

        hmcMenuItem.setAttribute("isEnabled", enabled.equals("TRUE") ? "true" : "false");
        hmcMenuItem.setAttribute("isVisible", shown.equals("TRUE") ? "true" : "false");

        // With no mount point, or a separator as mount point, the item goes into the first
        // hmc:Menu whose id equals the outermost group's NAME. If none matches, the item is not
        // appended anywhere.
        if ((getHmcmlMountPoint() == null) || getHmcmlMountPoint().getTagName().equals("MenuSeparator"))
        {
          NodeList hmcMenuList = hmcmlDocument.getElementsByTagNameNS("hmc", "Menu");
          int hmcMenuListLength = hmcMenuList.getLength();
          for (int i = 0; i < hmcMenuListLength; i++)
          {
            Element hmcMenu = (Element) hmcMenuList.item(i);
            if (hmcMenu.getAttribute("id").equals(auimlMenu.getAttribute("NAME")))
            {
              hmcMenu.appendChild(hmcMenuItem);
              i = hmcMenuList.getLength();
            }
          }
        }
        else
        {
          getHmcmlMountPoint().appendChild(hmcMenuItem);
        }
        setHmcmlElement(hmcMenuItem);
      }
    }
    else
    // <BUTTON>
    {
      // The button goes where findPosition places it, else on the mount point; if both are null,
      // nothing is created.
      Element cell = findPosition();
      if (cell == null)
      {
        cell = getHmcmlMountPoint();
        if (cell == null)
          return;
      }

      String tabOrder = getAttribute("TABORDER");
      if (tabOrder == null)
        tabOrder = "";

      if (type.equals("HELP"))
      {
        // Unlike the menu help item, isEnabled, isVisible and tabIndex are set in the wcl
        // namespace and the component falls back to PANEL-NAME directly.
        Element hmcHelpButton = hmcmlDocument.createElementNS("hmc", "HelpButton");
        hmcHelpButton.setAttributeNS("wcl", "isEnabled", enabled.equals("TRUE") ? "true" : "false");
        hmcHelpButton.setAttributeNS("wcl", "isVisible", shown.equals("TRUE") ? "true" : "false");
        if (!tabOrder.equals(""))
          hmcHelpButton.setAttributeNS("wcl", "tabIndex", tabOrder);

        String helpLocation = null;
        String helpset = getAttribute("HELPSET");
        if (helpset != null && !helpset.equals("") && helpset.endsWith("help.hs"))
        {
          helpLocation = helpset.substring(0, helpset.indexOf("help.hs"));
        }
        if (helpLocation == null)
          helpLocation = HelpRecordUtility.getHelpFileLocation(getAttribute("RSC-NAME"));

        String helpId = getAttribute("HELPID");
        if (helpId == null || helpId.equals(""))
          hmcHelpButton.setAttribute("component", getAttribute("RSC-NAME") + "." + getAttribute("PANEL-NAME"));
        else
          hmcHelpButton.setAttribute("component", helpId);

        hmcHelpButton.setAttribute("helpset", "jar:file:" + helpLocation + "help.jar!/" + helpLocation + "help.hs");
        addHmcId(hmcHelpButton, name);
        cell.appendChild(hmcHelpButton);
        setHmcmlElement(hmcHelpButton);
      }
      else
      {
        // WButton takes wcl attributes plainly and hmc-specific ones with the hmc namespace.
        Element wButton = hmcmlDocument.createElementNS("wcl", "WButton");
        wButton.setAttribute("isEnabled", enabled.equals("TRUE") ? "true" : "false");
        wButton.setAttribute("isVisible", shown.equals("TRUE") ? "true" : "false");
        if (!tabOrder.equals(""))
          wButton.setAttribute("tabIndex", tabOrder);

        if (type.equals("CANCEL"))
        {
          wButton.setAttributeNS("hmc", "type", "CANCEL");
          wButton.setAttributeNS("hmc", "command", "CANCEL");
        }
        else
           if (name.equalsIgnoreCase("cancel") || name.equalsIgnoreCase("cancelbutton"))
        {
          wButton.setAttributeNS("hmc", "type", "CANCEL");
          wButton.setAttributeNS("hmc", "command", "CANCEL");
        }
        else
        {
          // Button commands are the bare action name, not prefixed by a menu name.
          wButton.setAttributeNS("hmc", "command", name);
        }

        if (!binding.equals(""))
          wButton.setAttributeNS("acvt", "actionBinding", binding);

        addHmcId(wButton, name);
        cell.appendChild(wButton);
        setHmcmlElement(wButton);
      }

      // Add help to the element if needed.
      addHelpToHmcmlElement();
    }
  }
}
