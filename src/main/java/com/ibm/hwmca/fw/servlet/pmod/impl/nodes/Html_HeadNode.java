package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.ModelContentHandler;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.ModelResources;
import com.ibm.hwmca.fw.util.FastStack;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * A  head tag which may
 * contain scripts.
 * Our implementation is the easy way
 * to support scripts. 
 */
public class Html_HeadNode extends Node
{
  public static final String TRACE_MASK = "XPMNHHE";

  /**
   * Workhorse to support scripts in our easiest fashion.
   * We visit the shown nodes outside this head and the body,
   * looking for scripts, serializing whenever found.
   */
  private static class ScriptFinder extends Visitor
  {
    ModelContentHandler handler = null;
    FastStack history = null;
    FastStack tryCatch = null;
    Node initiator = null;

    ScriptFinder(ModelContentHandler handler,
                 FastStack history,
                 FastStack tryCatch,
                 Node initiator)
    {
      this.handler = handler;
      this.history = history;
      this.initiator = initiator;
      this.tryCatch = tryCatch;
    }
    public ModelContentHandler getHandler()
    {
      return handler;
    }
    /**
     * Only shown nodes are examined. An unshown node, the initiating head or a body node throws
     * StopVisitException. Any other shown script node is serialized with the head's stacks.
     */
    public void visit(Node node) throws PanelModelException
    {
      if (node.shown
          && (node != initiator)
          && !(node instanceof Html_BodyNode))
      {
        if (node instanceof Html_ScriptNode)
        {
          node.serialize(handler, history, tryCatch);
        }
      }
      else
      {
        throw new StopVisitException();
      }
    }
  }


  /**
   * Stays null if the bundle lacks "obligatory.head.content" or cannot be loaded. In that case
   * heads get no extra text node.
   */
  static private char[] obligatoryContent = null; // See class initializer
  static 
  {
    try
    {
      ResourceBundle rb = ModelResources.getModelResources();
      boolean done = false;
      // Scanning the keys instead of calling getString means an absent key leaves the content null
      // rather than throwing. The scan stops at the first match.
      for (Enumeration e = rb.getKeys(); e.hasMoreElements() && !done; )
      {
        String key = (String)e.nextElement();
        if ("obligatory.head.content".equals(key))
        {
          obligatoryContent = rb.getString(key).toCharArray();
          done = true;
        }
      }
    }
    catch (MissingResourceException e)
    {
      // A missing bundle is only printed, so class loading continues without obligatory content.
      e.printStackTrace();
    }
  }

  public Html_HeadNode(Node parent,
                       String prefix,
                       String name,
                       Properties attributes)
  {
    super(parent, prefix, name, attributes);
    // Every head built gets its own TextNode holding the obligatory content.
    if (obligatoryContent != null)
    {
      TextNode tn = new TextNode(this, "text", "node", ModelConstants.PM_EMPTY_PROPERTIES);
      tn.append(obligatoryContent);
      addChild(tn);    
    }
  }
  public void visit(Visitor visitor) throws PanelModelException
  {
    visitor.visit(this);
  }
  protected void tagSpecificSerialize( ModelContentHandler handler,
                                       FastStack history,
                                       FastStack tryCatch)
  throws PanelModelException
  {
    // A nested model writes nothing for its head here. Only a top-level model serializes the head.
    if (!getPanelModel().getImplAccess().isNested())
    {
      super.tagSpecificSerialize(handler, history, tryCatch);
    }
  }

  /**
   * This is our implementation for the easiest, most 
   * expedient support of scripts.  
   *
   * @param handler The ModelContentHandler dealing
   * with converting the tree to whatever your endpoint
   * output medium really is.
   * @param history Visibility stack for resolving refs.
   * @param tryCatch Visibility stack for resolving try & catch.
   */
  protected void serializeChildren(ModelContentHandler handler,
                                    FastStack history,
                                    FastStack tryCatch)
  throws PanelModelException
  {
    super.serializeChildren(handler, history, tryCatch);
    // Runs after the head's own children, so scripts found elsewhere in the document come after
    // them. The search starts at the document root.
    Visitor.visit(getDocumentRoot(), new ScriptFinder(handler, history, tryCatch, this));
  }
}
