/*
 * Base for JSP construct nodes that keep their source text as a slice of a char array, given by
 * expression, start and length. Subclasses supply tagSpecificSerialize, which normally hands that
 * slice to the handler. getExpression and toString rebuild a String from the same slice.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelContentHandler;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.util.FastStack;

import java.util.Properties;

/**
 * Common super for JSP constructs (directives, expressions, scriptlets, comments, quoted content)
 */
public abstract class Jsp_Construct extends Node
{
  public static final String TRACE_MASK = "XPMNJCC";

  /**
   * The slice runs from start for length chars. The array is stored by reference, so later writes
   * to it show through.
   */
  protected char[] expression;
  protected int start;
  protected int length;

  public Jsp_Construct(Node parent, String prefix, String name, Properties attributes)
  {
    super(parent, prefix, name, attributes);
  }
  public void setExpression(char[] expression, int start, int length)
  {
    this.expression = expression;
    this.start = start;
    this.length = length;
  }
  /**
   * Copies the whole string into a new array. For example, "page x" gives start 0 and length 6.
   */
  public void setExpression(String strExpression)
  {
    char [] expr = new char[strExpression.length()];
    strExpression.getChars(0, expr.length, expr, 0);
    setExpression(expr, 0, expr.length);
  }
  abstract public void tagSpecificSerialize( ModelContentHandler handler
                                           , FastStack history
                                           , FastStack tryCatch)
  throws PanelModelException;

  /**
   * Requires a prior setExpression call; with expression still null, building the String throws
   * NullPointerException.
   */
  public String getExpression()
  {
    return new String(expression, start, length);
  }

  public void visit(Visitor visitor) throws PanelModelException
  {
    visitor.visit(this);
  }
  public String toString()
  {
    return super.toString() + " expression=" + new String(expression, start, length);
  }
}
