/*
 * Node for a JSP directive. Serialization hands the stored character slice straight to the
 * handler's jspDirective call and does not touch children or attributes.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelContentHandler;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.util.FastStack;

import java.util.Properties;

/**
 * DirectiveNodes hold JSP directives (<%@ ... %>) ... nothing more.
 *
 * <p>This version doesn't "do" anything with attributes.  It buries them
 * in other component implementation.</p>
 */
public class Jsp_DirectiveNode extends Jsp_Construct
{
  public static final String TRACE_MASK = "XPMNJDI";

  public Jsp_DirectiveNode( Node parent
                          , String prefix
                          , String name
                          , Properties attributes
                          )
  {
    super(parent, prefix, name, attributes);
  }

  public void visit(Visitor visitor) throws PanelModelException
  {
    visitor.visit(this);
  }


  /**
   * This override does not call serializeChildren, so children of a directive are never written.
   * The slice is passed as array, offset and length rather than as a copy.
   */
  public void tagSpecificSerialize( ModelContentHandler handler
                                  , FastStack history
                                  , FastStack tryCatch)
  throws PanelModelException
  {
    handler.jspDirective(expression, start, length);
  }
}
