/*
 * Checks the rules engine end to end. Each test writes a rules document, an inline DTD followed by
 * a body, to a temporary file and parses it with StateTransitionSupport.parseRules into a Context.
 * It then may set variables, fires a new engine over that context, and reads back the Result list
 * and the variables. Together the tests cover condition matching, assignment, range and
 * allowed-value checks, and refusal of a document with another root. The temp file is kept in a
 * field so the @After method can delete it after each test.
 */
package com.ibm.hwmca.fw.service.statetransition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * The rule engine of the repair procedures: a rules file (data/service/rules/**.xml form) is
 * read into a context, the engine fires the rules whose conditions hold, their assignments
 * change the variables and the results name the effectors to run.
 */
public class StateTransitionSupportTest
{
  /**
   * Internal DTD subset put in front of every body. inlineAllowableValuesAreReadAndEnforced edits
   * it with String.replace, so the fragments it replaces must stay character for character as
   * written here.
   */
  private static final String DTD =
      "<!DOCTYPE rules-configuration [\n"
    + "<!ELEMENT rules-configuration (variables?, rules?)>\n"
    + "<!ELEMENT variables (define-variable)*>\n"
    + "<!ELEMENT define-variable (desc | init | min | max)*>\n"
    + "<!ATTLIST define-variable name CDATA #REQUIRED type CDATA #REQUIRED global CDATA #IMPLIED>\n"
    + "<!ELEMENT desc (#PCDATA)>\n"
    + "<!ELEMENT init (#PCDATA)>\n"
    + "<!ELEMENT min (#PCDATA)>\n"
    + "<!ELEMENT max (#PCDATA)>\n"
    + "<!ELEMENT rules (rule)*>\n"
    + "<!ELEMENT rule (if, then)>\n"
    + "<!ATTLIST rule name CDATA #REQUIRED internal CDATA #IMPLIED>\n"
    + "<!ELEMENT if (equal | and | or | not)>\n"
    + "<!ELEMENT and (equal | and | or | not)*>\n"
    + "<!ELEMENT or (equal | and | or | not)*>\n"
    + "<!ELEMENT not (equal | and | or | not)>\n"
    + "<!ELEMENT equal (value | var)*>\n"
    + "<!ATTLIST equal var CDATA #IMPLIED>\n"
    + "<!ELEMENT then (assign)*>\n"
    + "<!ATTLIST then effector CDATA #IMPLIED>\n"
    + "<!ELEMENT assign (value | var)>\n"
    + "<!ATTLIST assign var CDATA #REQUIRED>\n"
    + "<!ELEMENT value (#PCDATA)>\n"
    + "<!ELEMENT var (#PCDATA)>\n"
    + "]>\n";

  /**
   * Starting values are STATE=SETUP and USER_SELECTION=NONE, and neither rule holds for them.
   * SelectFrus needs SETUP together with CONTINUE. Delay's equal lists two values, and either one
   * satisfies it. RETRIES is bounded to 0..3.
   */
  private static final String RULES =
      "<rules-configuration>"
    + "<variables>"
    + "<define-variable name=\"STATE\" type=\"string\"><init>SETUP</init></define-variable>"
    + "<define-variable name=\"USER_SELECTION\" type=\"string\"><init>NONE</init></define-variable>"
    + "<define-variable name=\"RETRIES\" type=\"integer\"><init>0</init><min>0</min><max>3</max></define-variable>"
    + "</variables>"
    + "<rules>"
    + "<rule name=\"SelectFrus\">"
    + "<if><and><equal var=\"STATE\"><value>SETUP</value></equal>"
    + "<equal var=\"USER_SELECTION\"><value>CONTINUE</value></equal></and></if>"
    + "<then effector=\"ShowFruList\"><assign var=\"STATE\"><value>SELECT_FRUS</value></assign></then>"
    + "</rule>"
    + "<rule name=\"Delay\">"
    + "<if><equal var=\"USER_SELECTION\"><value>DELAY</value><value>SWITCH_FRUS</value></equal></if>"
    + "<then><assign var=\"STATE\"><value>EXIT</value></assign></then>"
    + "</rule>"
    + "</rules>"
    + "</rules-configuration>";

  /**
   * Holds the file of the latest parse call so deleteFile can remove it after each test.
   */
  private File file;

  private Context parse(String doctype, String body) throws Exception
  {
    // createTempFile gives each call a unique name in the temp folder, so tests never read one
    // another's rules.
    file = File.createTempFile("rules", ".xml");
    FileWriter w = new FileWriter(file);
    // The XML declaration has to come before the doctype for the document to be well formed.
    w.write("<?xml version=\"1.0\"?>\n" + doctype + body);
    w.close();
    return StateTransitionSupport.parseRules(file);
  }

  @After
  public void deleteFile()
  {
    // Stays null when the test never reached parse, or when createTempFile threw.
    if (file != null)
    {
      file.delete();
    }
  }

  @Test
  public void satisfiedRuleAssignsAndNamesItsEffector() throws Exception
  {
    Context context = parse(DTD, RULES);
    assertEquals("SETUP", context.getVariable("STATE").getValue());

    context.getVariable("USER_SELECTION").setValue("CONTINUE");
    // With SETUP and CONTINUE only SelectFrus holds. Delay needs DELAY or SWITCH_FRUS, so exactly
    // one result is expected.
    List results = StateTransitionSupport.createEngine().fire(context);

    assertEquals(1, results.size());
    assertEquals("SelectFrus", ((Result) results.get(0)).getRuleName());
    // The rule's assign changed the variable in the context that was passed to fire.
    assertEquals("SELECT_FRUS", context.getVariable("STATE").getValue());
  }

  @Test
  public void equalityWithSeveralValuesMatchesAnyOfThem() throws Exception
  {
    Context context = parse(DTD, RULES);
    // SWITCH_FRUS is the second value listed in Delay's equal, so a match on a value other than
    // the first is what gets tested.
    context.getVariable("USER_SELECTION").setValue("SWITCH_FRUS");

    List results = StateTransitionSupport.createEngine().fire(context);

    assertEquals(1, results.size());
    assertEquals("Delay", ((Result) results.get(0)).getRuleName());
    assertEquals("EXIT", context.getVariable("STATE").getValue());
  }

  @Test
  public void noRuleFiresWhenNoConditionHolds() throws Exception
  {
    Context context = parse(DTD, RULES);

    // SETUP and NONE satisfy neither condition, so fire returns an empty list and STATE keeps its
    // init value.
    assertEquals(0, StateTransitionSupport.createEngine().fire(context).size());
    assertEquals("SETUP", context.getVariable("STATE").getValue());
  }

  @Test
  public void integerOutsideItsRangeIsRefused() throws Exception
  {
    Context context = parse(DTD, RULES);
    // 3 equals the max and is accepted, which shows the bound is inclusive.
    context.getVariable("RETRIES").setValue("3");
    try
    {
      context.getVariable("RETRIES").setValue("4");
      fail("accepted a value above the maximum");
    }
    catch (ValueException expected)
    {
    }
    // The refused setValue left the earlier value, 3, in place.
    assertEquals("3", context.getVariable("RETRIES").getValue());
  }

  @Test
  public void variableSetOutsideTheEngineCanBeAssignedByARule() throws Exception
  {
    Context context = parse(DTD, RULES);
    // CLEANUP appears in no condition. Delay tests only USER_SELECTION, so it still fires and
    // overwrites STATE.
    context.getVariable("STATE").setValue("CLEANUP");
    context.getVariable("USER_SELECTION").setValue("DELAY");

    List results = StateTransitionSupport.createEngine().fire(context);

    assertEquals(1, results.size());
    assertEquals("EXIT", context.getVariable("STATE").getValue());
  }

  @Test
  public void inlineAllowableValuesAreReadAndEnforced() throws Exception
  {
    // Lets define-variable contain values and declares that element, so the inline list in the
    // body passes validation.
    String dtd = DTD.replace("(desc | init | min | max)*", "(desc | init | min | max | values)*")
      .replace("<!ELEMENT value (#PCDATA)>", "<!ELEMENT values (value)*>\n<!ELEMENT value (#PCDATA)>");
    Context context = parse(dtd, RULES.replace("<init>NONE</init>",
      "<init>NONE</init><values><value>NONE</value><value>CONTINUE</value></values>"));

    context.getVariable("USER_SELECTION").setValue("CONTINUE");
    try
    {
      context.getVariable("USER_SELECTION").setValue("ELSEWHERE");
      fail("accepted a value that is not allowed");
    }
    catch (ValueException expected)
    {
    }
    assertEquals("CONTINUE", context.getVariable("USER_SELECTION").getValue());
  }

  @Test
  public void fileOfAnotherKindIsRefused() throws Exception
  {
    try
    {
      // A well-formed document whose root is not rules-configuration must make parseRules throw
      // StateTransitionSupportException.
      parse("<!DOCTYPE other [<!ELEMENT other EMPTY>]>\n", "<other/>");
      fail("read a file that holds no rules configuration");
    }
    catch (StateTransitionSupportException expected)
    {
    }
  }
}
