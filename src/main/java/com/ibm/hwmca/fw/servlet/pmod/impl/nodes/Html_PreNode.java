package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;

import java.util.Properties;

/**
 * This tag was added to suspend
 *  the PanelModel suppression of white-space in the output stream.
 */
public class Html_PreNode extends Node
{
  /**
   * Html_XmpNode extends this class, so changing compressWhiteSpace here also changes how xmp
   * content is handled.
   */
  public static final String TRACE_MASK = "XPMNHPN";

  public Html_PreNode(Node parent,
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

  /**
   * It is important to keep white space as close to the document as possible
   * when within this tag.  The default behavior is to quietly reduce
   * large spaces of whitespace in the document to a single space character.
   * In the case of pre and XMP we need the raw content as is.
   */
  public boolean compressWhiteSpace()
  {
    return false;
  }

}
