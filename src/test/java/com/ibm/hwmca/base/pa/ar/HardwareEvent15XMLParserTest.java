/*
 * Writes a one-rule rulebase with its own inline DTD to a temporary file, parses it with
 * HardwareEvent15XMLParser, and checks the rule found for a matching reference code. That rule
 * must keep its transmit flag and its type id, extension, text field and extension data values.
 */
package com.ibm.hwmca.base.pa.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** Class 15 hardware events are analyzed with the rules of a rulebase file (paconfig/IQYP3315.XML). */
public class HardwareEvent15XMLParserTest
{
  @Test
  public void ruleKeepsTransmitTypeIdExtensionAndTextFields() throws Exception
  {
    File file = File.createTempFile("rulebase", ".xml");
    file.deleteOnExit();
    String fields = "REFCODE|PRIORITY|SERVICE|TRANSMIT|TYPEID|EXTENSION|TXTFLDS|EXTENSION_DATA";
    // The DTD is built inline from the same field list, one PCDATA element per field, so the
    // temporary file needs no external DTD.
    StringBuffer dtd = new StringBuffer("<!DOCTYPE Hde-rulebase [<!ELEMENT Hde-rulebase (Hde-rule)*><!ELEMENT Hde-rule (" + fields + ")*>");
    for (String field : fields.split("\\|"))
      dtd.append("<!ELEMENT " + field + " (#PCDATA)>");
    Files.write(file.toPath(), (dtd + "]><Hde-rulebase><Hde-rule><REFCODE>'0F.*'</REFCODE><PRIORITY>2</PRIORITY><SERVICE>Y</SERVICE>"
        + "<TRANSMIT>Y</TRANSMIT><TYPEID>15</TYPEID><EXTENSION>00000001</EXTENSION><TXTFLDS>A1</TXTFLDS>"
        + "<EXTENSION_DATA>D1</EXTENSION_DATA></Hde-rule></Hde-rulebase>").getBytes("UTF-8"));

    // The reference code 0F000001 begins with 0F, the prefix that the rule's REFCODE pattern
    // '0F.*' gives, and the test relies on findRule returning that one rule.
    HardwareEvent15Rule rule = HardwareEvent15XMLParser.parseXML(file.getPath()).findRule("0F000001");
    assertTrue(rule.isTransmit());
    assertEquals("15 00000001 A1 D1", rule.getTypeID() + " " + rule.getExtension() + " " + rule.getTxtFields() + " " + rule.getExtensionData());
  }
}
