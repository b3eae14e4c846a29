/*
 * Gives the panel model a title from a title tag. After parsing, if the model has no title yet,
 * the text children are joined, trimmed and set as the title. The prefix is then switched to hmc.
 * At WCL registration, when a title exists, the text children are dropped and a TextNode holding
 * the title is built.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Iterator;
import java.util.Properties;

/**
 * The Html_TitleNode provides a simple mechanism for
 * titling a panel.  This blurs the line between
 * behavior (e.g. event firing) and display (e.g. 
 * other model tags) but is included as a matter
 * of convenience.
 */
public class Html_TitleNode extends Node
{
  private static final String TRACE_MASKD="XPMNHTND";

  public Html_TitleNode(Node parent,
                        String prefix,
                        String name,
                        Properties attributes)
  {
    super(parent, prefix, name, attributes);
  }
  public void visit(Visitor visitor) throws PanelModelException
  {
    visitor.visit(this);
  }
  public void parseComplete(ParseCompleteVisitor parseCompleteVisitor)
  throws PanelModelException
  {
    // A title already on the panel model wins, so only the first title tag that yields text sets
    // it.
    if (getDocumentRoot().getPanelModel().getTitle() == null)
    {
      Trace.trace(TRACE_MASKD, "TITLE: trying to harvest text nodes.");
      StringBuffer sb = new StringBuffer();
      // Only TextNode children count, joined in order. For example, "  Hello " and "World " give
      // "Hello World" after trim.
      for (Iterator iterator = children.iterator(); iterator.hasNext(); )
      {
        Node node = (Node) iterator.next();
        if (node instanceof TextNode)
        {
          sb.append(((TextNode)node).getText());
        }
      }
      // The check uses the untrimmed length, so text made only of spaces still sets a title, which
      // is empty after trim.
      if (sb.length() > 0)
      {
        Trace.trace(TRACE_MASKD, "TITLE: setting title to: '" + sb.toString().trim() + "'");
        getDocumentRoot().getPanelModel().setTitle(sb.toString().trim());
      }
    }
    // The prefix changes whether or not a title was harvested.
    prefix = "hmc";
  }
  public void registerWclObjects(WclEventProxyManager proxy)
  throws PanelModelException
  {
    super.registerWclObjects(proxy);
    TextNode tn = null;
    String title = null;
    // The text children are changed only when the panel model has a title.
    if ((title = getDocumentRoot().getPanelModel().getTitle()) != null)
    {
      for (Iterator iterator = children.iterator(); iterator.hasNext(); )
      {
        Node node = (Node) iterator.next();
        if (node instanceof TextNode)
        {
          // Removing through the iterator drops the original text children without a
          // ConcurrentModificationException.
          iterator.remove();
        }
      }
      tn = new TextNode(this, "", "", ModelConstants.PM_EMPTY_PROPERTIES);
      tn.append(getDocumentRoot().getPanelModel().getTitle());
    }
  }
}
