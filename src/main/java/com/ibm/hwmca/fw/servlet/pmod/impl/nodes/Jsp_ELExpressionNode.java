/*
 * Node for an EL expression. When an expression starts with ${databean., a no-argument method on
 * the panel model's data bean is called through reflection at serialization time. The result is
 * written as character data. Any other expression, or any failure in that call, goes to the
 * handler unevaluated.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelContentHandler;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.util.FastStack;

import java.lang.reflect.Method;
import java.util.Properties;

/**
 * Expression Language (EL) hold EL expressions (${...}) ... nothing more.
 *
 * <p>This version doesn't "do" anything with attributes.  It buries them
 * in other component implementation.</p>
 */
public class Jsp_ELExpressionNode extends Jsp_Construct
{
  public static final String TRACE_MASK = "XPMNJEL";

  public Jsp_ELExpressionNode( Node parent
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

  public void tagSpecificSerialize( ModelContentHandler handler
                                  , FastStack history
                                  , FastStack tryCatch)
  throws PanelModelException
  {
    String expr = new String(expression, start, length);
    if (expr.startsWith("${databean."))
    {
      try
      {
        // This local shadows the length field only inside the try block; the catch below sees the
        // field again and passes the full slice.
        int length = "${databean.".length();
        // The method name is the text between the prefix and the next '('. For example,
        // "${databean.getName()}" yields "getName". With no '(' the substring call throws and the
        // catch falls back.
        String methodName = expr.substring(length, expr.indexOf("(", length));
        Object bean = getDocumentRoot().getPanelModel().getDataBean();
        // getDeclaredMethod looks only at the bean's own class and only for a no-parameter method.
        // A missing method, a null bean or a null result throws and is caught below.
        Method method = bean.getClass().getDeclaredMethod(methodName);
        String result = method.invoke(bean).toString();
        char[] theChars = new char[result.length()];
        result.getChars(0, theChars.length, theChars, 0);
        handler.characters(theChars, 0, theChars.length);
      }
      catch (Exception e)
      {
        // Falls back to emitting the raw expression slice, exactly as for expressions that do not
        // start with the databean prefix.
        handler.jspELExpression(expression, start, length);
      }
    }
    else
    {
      handler.jspELExpression(expression, start, length);
    }
  }
}
