/*
 * Turns an AUIML BOOLEAN into a wcl:WCheckBox placed by findPosition, or, inside a table, into an
 * acvt Column or Row describing a table cell type. The checkbox takes its enabled, visible,
 * checked, tab order, id, notification and binding settings from the AUIML attributes. Any
 * WHEN-SELECTED descendant forces immediate notification. Help and the state-change check both run
 * after the checkbox becomes the current HMCML element, because both act on it.
 */
package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Boolean Tag converter from AUIML to HMCML.
 *
 * Converts:
 *
 * <BOOLEAN>
 *
 * to
 *
 * <wcl:WCheckBox> or <acvt:Row>/<acvt:Column>
 */
public class BooleanTag
  extends AbstractAuimlTag
{

  /**
   * BooleanTag Constructor.
   */
  public BooleanTag(Element auimlElement, Document hmcmlDocument, String resource, String[] resources)
  {
    super(auimlElement, hmcmlDocument, resource, resources);
  }

  public void startHMCMLTag()
  {
    // Check for table columns.
    if (isTableElement())
    {
      addTableColumn();
    }
    else
    {
      // SHOWN and ENABLED default to TRUE. READ-ONLY, SELECTED and NOTIFY-COMPLETE default to
      // FALSE.
      String shown = getAttribute("SHOWN");
      if (shown == null || shown.equals(""))
      {
        shown = "TRUE";
      }
      String enabled = getAttribute("ENABLED");
      if (enabled == null || enabled.equals(""))
      {
        enabled = "TRUE";
      }
      String readOnly = getAttribute("READ-ONLY");
      if (readOnly == null || readOnly.equals(""))
      {
        readOnly = "FALSE";
      }
      String selected = getAttribute("SELECTED");
      if (selected == null || selected.equals(""))
      {
        selected = "FALSE";
      }
      String notifyComplete = getAttribute("NOTIFY-COMPLETE");
      if (notifyComplete == null || notifyComplete.equals(""))
      {
        notifyComplete = "FALSE";
      }
      // Any WHEN-SELECTED descendant, not only a direct child, overrides NOTIFY-COMPLETE so
      // selection is reported at once.
      if (getElement().getElementsByTagName("WHEN-SELECTED").getLength() > 0)
        notifyComplete = "TRUE";
      String tabOrder = getAttribute("TABORDER");
      if (tabOrder == null)
      {
        tabOrder = "";
      }

      Element cell = findPosition();
      Element wCheckBox = hmcmlDocument.createElementNS("wcl", "WCheckBox");
      wCheckBox.setAttribute("isEnabled", enabled.equals("TRUE") ? "true" : "false");
      wCheckBox.setAttribute("isVisible", shown.equals("TRUE") ? "true" : "false");

      if (selected.equals("TRUE"))
      {
        wCheckBox.setAttribute("isChecked", "true");
      }
      if (!tabOrder.equals(""))
      {
        wCheckBox.setAttribute("tabIndex", tabOrder);
      }
      // The id is set directly from NAME rather than through addHmcId.
      wCheckBox.setAttributeNS("hmc", "id", getAttribute("NAME"));
      // "TRUE" maps to immediate notification; any other value maps to delayed.
      wCheckBox.setAttributeNS("hmc", "notifySelect", notifyComplete.equals("TRUE") ? "immediate" : "delayed");
      wCheckBox.setAttributeNS("hmc", "property", getBindingProperty());

      // Add checkbox to its position.
      cell.appendChild(wCheckBox);
      // Must precede addHelpToHmcmlElement and checkStateChange, which both work on the current
      // HMCML element.
      setHmcmlElement(wCheckBox);

      // Add help to the element if needed.
      addHelpToHmcmlElement();

      // Set immediate notification when there is a WHEN-SELECTED child.
      checkStateChange();
    }
  }

  /**
   * Adds a table row or column for this boolean.
   */
  void addTableColumn()
  {
    // The grandparent of the BOOLEAN is taken as the table. A table with no BINDING gets a Column;
    // a bound table gets a Row.
    Element auimlTable = (Element) getElement().getParentNode().getParentNode();
    String binding = auimlTable.getAttribute("BINDING");
    Element column;
    if (binding == null || binding.equals(""))
      column = hmcmlDocument.createElementNS("acvt", "Column");
    else
      column = hmcmlDocument.createElementNS("acvt", "Row");
    // The type records the AUIML tag name, for example "BOOLEAN".
    column.setAttribute("type", getElement().getTagName());
    String notify = getAttribute("NOTIFY-COMPLETE");
    if (notify == null || notify.equals(""))
      notify = "FALSE";
    // Unlike the checkbox, the raw "TRUE" or "FALSE" text is stored, not immediate or delayed.
    column.setAttribute("notifySelect", notify);

    String hmcid = getAttribute("NAME");
    if (hmcid != null && !hmcid.equals(""))
      column.setAttributeNS("hmc", "id", hmcid);
    getHmcmlMountPoint().appendChild(column);
    setHmcmlElement(column);
  }

  /**
   * Sets notifySelect to immediate when a WHEN-SELECTED descendant exists. An element in the hmc
   * namespace gets it as a plain attribute, and any other element gets it as an hmc-namespaced
   * one. For a checkbox this repeats the value already set.
   */
  public void checkStateChange()
  {
    if (getElement().getElementsByTagName("WHEN-SELECTED").getLength() > 0)
    {
      Element hmc = getHmcmlElement();
      if (hmc.getNamespaceURI() != null && hmc.getNamespaceURI().equals("hmc"))
        hmc.setAttribute("notifySelect", "immediate");
      else
        hmc.setAttributeNS("hmc", "notifySelect", "immediate");
    }
  }
}
