/*
 * Writes a small record with XMLHelper.outToXML and reads it back with rebuildObject. String, int
 * and boolean fields must come back equal, and so must text holding quotes, angle brackets and an
 * ampersand. It also checks that convertQuote and unconvertQuote undo each other on attribute
 * text.
 */
package com.ibm.hwmca.base.pa.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Problems and their texts are kept as XML written and read back by XMLHelper. */
public class XMLHelperTest
{
  @Test
  public void objectFieldsSurviveTheXmlRoundTrip() throws Exception
  {
    ProblemRecord r = new ProblemRecord();
    r.name = "Console error \"A1\"";
    r.count = 42;
    r.open = true;
    StringBuffer sb = new StringBuffer();
    XMLHelper.outToXML(r, sb, r.getClass());
    // The root element is named after the simple class name and carries the class as an attribute,
    // with an L before the full name.
    assertTrue(sb.toString().startsWith("<ProblemRecord class=\"L" + ProblemRecord.class.getName() + "\">"));

    ProblemRecord back = (ProblemRecord) XMLHelper.rebuildObject(sb.toString(), "*");
    assertEquals(r.name, back.name);
    assertEquals(42, back.count);
    assertEquals(true, back.open);
  }

  @Test
  public void markupCharactersInTextSurviveTheXmlRoundTrip() throws Exception
  {
    ProblemRecord r = new ProblemRecord();
    // Angle brackets and an ampersand would break the XML unless outToXML escapes them and
    // rebuildObject restores them.
    r.name = "Fan <A1> & fan <A2> failed";
    StringBuffer sb = new StringBuffer();
    XMLHelper.outToXML(r, sb, r.getClass());

    ProblemRecord back = (ProblemRecord) XMLHelper.rebuildObject(sb.toString(), "*");
    assertEquals(r.name, back.name);
  }

  @Test
  public void quotesAreEscapedForAttributesAndRestored()
  {
    String in = "PICec[SerialNumber=\"100072A\", Model=\"520\"]";
    String out = XMLHelper.convertQuote(in);
    // Only the double quotes change, each one becoming &quot;, and every other character stays as
    // it is.
    assertEquals("PICec[SerialNumber=&quot;100072A&quot;, Model=&quot;520&quot;]", out);
    assertEquals(in, XMLHelper.unconvertQuote(out));
  }
}

/** An object kept as XML the way problems are: fields with setters. */
class ProblemRecord
{
  String name;
  int count;
  boolean open;

  /**
   * A public no-argument constructor and one setter per field, the shape of the objects these
   * round trips use.
   */
  public ProblemRecord() {}
  public void setName(String name) { this.name = name; }
  public void setCount(int count) { this.count = count; }
  public void setOpen(boolean open) { this.open = open; }
}
