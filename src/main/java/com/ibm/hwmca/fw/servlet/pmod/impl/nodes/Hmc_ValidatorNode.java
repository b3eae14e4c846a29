/*
 * Once parsing ends, resolves a validator tag placed directly under a Wcl_CommonFunctionsNode into
 * a Hmc_ValidatorImplNode. The hmc type attribute, matched without regard to case, picks a
 * built-in class name from VALIDATORS. For CUSTOM, the class named by the tag's hmc class
 * attribute is used instead. The class name and a fresh process-wide validator id are stored as
 * hmc attributes. An impl node is then built with this node's attributes and added to the parent's
 * validators.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclGlueValidator;

import java.util.Locale;
import java.util.Properties;

/**
 * The Hmc_ValidatorNode provides the method of
 * associating properties like maxlength, etc validation.
 */
public class Hmc_ValidatorNode extends Node
 implements ModelConstants, NodeControlBoundryNode
{
  private static final String TRACE_MASKT="XPMNCVNT";
  private static final String TRACE_MASKF="XPMNCVNF";
  private static final String TRACE_MASKD="XPMNCVND";

  /**
   * Index names for VALIDATORS; parseComplete indexes the array with literals in this same order,
   * DATE at 0 through TIME at 5.
   */
  private static final int DATE_VALIDATOR = 0;
  private static final int INTEGRAL_VALIDATOR = 1;
  private static final int REAL_VALIDATOR = 2;
  private static final int REQUIRED_VALIDATOR = 3;
  private static final int STRING_VALIDATOR = 4;
  private static final int TIME_VALIDATOR = 5;

  /**
   * One counter shared by every validator node in the JVM; only getValidatorId reads or changes
   * it.
   */
  private static int validatorId = 0;
  /**
   * Synchronized so concurrent parses never get the same id. It returns the current count as a
   * string and then increments it, so the first call yields "0" and the next "1". Past
   * Integer.MAX_VALUE the int wraps to negative values.
   */
  public static synchronized String getValidatorId()
  {
    return Integer.toString(validatorId++);
  }
  /**
   * Fully qualified validator class names. Their order must stay in step with the index constants
   * above and the literal indexes used in parseComplete.
   */
  private static final String[] VALIDATORS =
  {     
    "com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.DateValidator",
    "com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.IntegralValidator",
    "com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.RealValidator",
    "com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.RequiredValidator",
    "com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.StringValidator",
    "com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.TimeValidator",
  };

  private WclGlueValidator glueValidator = null;
  public Hmc_ValidatorNode(Node parent,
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
  {
    Wcl_CommonFunctionsNode parentNode = null;
    // The context check comes first, so a misplaced tag throws MalformedNodeException before any
    // id is taken or attribute is set.
    if (parent instanceof Wcl_CommonFunctionsNode)
    {
      parentNode = (Wcl_CommonFunctionsNode)parent;
    }
    else
    {
      String msg = "<" + fullName + "> tag found in inappropriate context.";
      throw new MalformedNodeException(msg);
    }
    // Locale.ROOT makes "date", "Date" and "DATE" all match the same way whatever the default
    // locale is.
    String validatorType = fetchAttribute("hmc", "type", true, true).toUpperCase(Locale.ROOT);
    // The id is taken before the type is checked, so an invalid type still uses up a number and
    // ids can skip.
    setAttribute("hmc", "validatorId", getValidatorId());
    String validatorName = "";
    // Each branch sets className and the impl node's name. For example, type "real" gives
    // VALIDATORS[2] and RealValidatorImpl, while CUSTOM copies the tag's own hmc class attribute.
    if ("CUSTOM".equals(validatorType))
    {
      setAttribute("hmc", "className", fetchAttribute("hmc", "class", true, false));
      validatorName = "CustomValidatorImpl";
    }
    else if ("DATE".equals(validatorType))
    {
      setAttribute("hmc", "className", VALIDATORS[0]);
      validatorName = "DateValidatorImpl";
    }
    else if ("INTEGRAL".equals(validatorType))
    {
      setAttribute("hmc", "className", VALIDATORS[1]);
      validatorName = "IntegralValidatorImpl";
    }
    else if ("REAL".equals(validatorType))
    {
      setAttribute("hmc", "className", VALIDATORS[2]);
      validatorName = "RealValidatorImpl";
    }
    else if ("REQUIRED".equals(validatorType))
    {
      setAttribute("hmc", "className", VALIDATORS[3]);
      validatorName = "RequiredValidatorImpl";
    }
    else if ("STRING".equals(validatorType))
    {
      setAttribute("hmc", "className", VALIDATORS[4]);
      validatorName = "StringValidatorImpl";
    }
    else if ("TIME".equals(validatorType))
    {
      setAttribute("hmc", "className", VALIDATORS[5]);
      validatorName = "TimeValidatorImpl";
    }
    else
    {
      // Any other value, including an empty one, ends processing here and no impl node is added.
      throw new MalformedNodeException("Tag <" 
                                         + fullName 
                                         + "> contains invalid selection for the 'type' attribute.");
    }
    // The impl node gets this node's parent and attributes object and the name chosen above, under
    // the hmc prefix.
    parentNode.addValidatorNode(new Hmc_ValidatorImplNode(parent,
                                                          "hmc",
                                                          validatorName,
                                                          attributes));
  }
}
