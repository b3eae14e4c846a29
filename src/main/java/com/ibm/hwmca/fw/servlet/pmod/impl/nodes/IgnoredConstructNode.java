/*
 * Wraps a construct that the model passes through without interpreting it. Serialization brackets
 * the children between the handler's start and end ignored-construct calls. It uses a prefix and
 * suffix set through the two setters before serialization.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelContentHandler;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.util.FastStack;

import java.util.Properties;

/**
 * Tag for construct to ignored.
 */
public class IgnoredConstructNode extends Node
{
  public static final String TRACE_MASKF = "XPMNOICF";

  /**
   * Both default to empty strings, so the handler still gets a non-null value when a setter is
   * never called.
   */
  private String icprefix = "";
  private String icsuffix = "";

  public IgnoredConstructNode(Node parent,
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
  public void setPrefix(String icprefix)
  {
    this.icprefix = icprefix;
  }

  public void setSuffix(String icsuffix)
  {
    this.icsuffix = icsuffix;
  }

  /**
   * Order matters: the prefix goes out first, then all children, then the suffix, so the handler
   * sees the children nested inside the construct.
   */
  protected void tagSpecificSerialize(ModelContentHandler handler,
                                      FastStack history,
                                      FastStack tryCatch)
  throws PanelModelException
  {
    handler.startIgnoredConstruct(icprefix);
    serializeChildren(handler, history, tryCatch);
    handler.endIgnoredConstruct(icsuffix);
  }
}
