package com.ibm.hwmca.base.pa.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Problems and their texts are kept as XML written and read back by XMLHelper. */
public class XMLHelperTest
{
  public static class Record
  {
    private String name;
    private int count;
    private boolean open;

    public Record() {}
    public void setName(String name) { this.name = name; }
    public void setCount(int count) { this.count = count; }
    public void setOpen(boolean open) { this.open = open; }
  }

  @Test
  public void objectFieldsSurviveTheXmlRoundTrip() throws Exception
  {
    Record r = new Record();
    r.name = "Console error \"A1\"";
    r.count = 42;
    r.open = true;
    StringBuffer sb = new StringBuffer();
    XMLHelper.outToXML(r, sb, r.getClass());
    assertTrue(sb.toString().startsWith("<XMLHelperTest$Record class=\"L" + Record.class.getName() + "\">"));

    Record back = (Record) XMLHelper.rebuildObject(sb.toString(), "*");
    assertEquals(r.name, back.name);
    assertEquals(42, back.count);
    assertEquals(true, back.open);
  }

  @Test
  public void quotesAreEscapedForAttributesAndRestored()
  {
    String in = "PICec[SerialNumber=\"100072A\", Model=\"520\"]";
    String out = XMLHelper.convertQuote(in);
    assertEquals("PICec[SerialNumber=&quot;100072A&quot;, Model=&quot;520&quot;]", out);
    assertEquals(in, XMLHelper.unconvertQuote(out));
  }
}
