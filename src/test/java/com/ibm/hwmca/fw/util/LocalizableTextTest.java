/*
 * Parses an XML form whose list is indented, so it has whitespace text between its element
 * children, and passes the root element to LocalizableText.fromXML. The result must equal a text
 * built directly with the same key and a two-element substitution array, which shows that the
 * whitespace adds no entries.
 */
package com.ibm.hwmca.fw.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

/** A text of the console's events and logs read back from its XML form. */
public class LocalizableTextTest
{
  @Test
  public void anIndentedListGivesOnlyItsElements() throws Exception
  {
    String xml = "<localizableText class=\"com.ibm.hwmca.fw.util.LocalizableText\" key=\"{0} of {1}\">\n"
      + "  <list name=\"substitution\" class=\"[Ljava.lang.Object;\">\n"
      + "    <element class=\"java.lang.String\">a</element>\n"
      + "    <element class=\"java.lang.String\">b</element>\n"
      + "  </list>\n"
      + "</localizableText>\n";
    LocalizableText text = new LocalizableText();
    text.fromXML(DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement());
    LocalizableText expected = new LocalizableText(null, "{0} of {1}", new Object[] { "a", "b" });
    assertEquals(expected, text);
    // Equal objects must also share a hash code, so both are checked.
    assertEquals(expected.hashCode(), text.hashCode());
  }
}
