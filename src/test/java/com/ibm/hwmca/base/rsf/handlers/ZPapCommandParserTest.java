/*
 * Feeds ZPapCommandParser small tagged messages. It checks the command read from cid, the
 * attribute map built from an/av pairs, and the fixpack list taken from the FP tags inside
 * FIXPACKS.
 */
package com.ibm.hwmca.base.rsf.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

/** The commands the support system sends back during a call home are read by ZPapCommandParser. */
public class ZPapCommandParserTest
{
  @Test
  public void commandAndAttributeListAreRead()
  {
    // Tags come in both lower and upper case, and the test expects the parser to read them alike.
    ZPapCommandParser p = new ZPapCommandParser("<cid>WritePhoneList</cid>\n"
        + "<al><an>filename</an><av>ACTZCRY.TRM</av><an>filesize</an><av>12048</av>"
        + "<AN>bs</AN><AV>4096</AV></al>");
    assertEquals("WritePhoneList", p.getCommand());
    // Three an/av pairs give three entries, so the uppercase AN/AV pair counts too.
    assertEquals(3, p.getAttributes().size());
    assertEquals("ACTZCRY.TRM", p.getAttributes().get("filename"));
    assertEquals("4096", p.getAttributes().get("bs"));
    // With no FIXPACKS element, the fix list is null rather than empty.
    assertNull(p.getFixFiles());
  }

  @Test
  public void fixpackListIsCollectedInOrder()
  {
    ZPapCommandParser p = new ZPapCommandParser("<CID>SendFixes</CID>"
        + "<FIXPACKS><FP>MJ12345.001</FP><FP>MJ12345.002</FP></FIXPACKS>"
        + "<al><an>count</an><av>2</av></al>");
    assertEquals("SendFixes", p.getCommand());
    assertEquals(Arrays.asList(new String[] { "MJ12345.001", "MJ12345.002" }), p.getFixFiles());
    assertEquals("2", p.getAttributes().get("count"));
  }

  @Test
  public void misplacedTagsAreSkippedAndRepeatedNamesKeepTheLastValue()
  {
    // rc appears twice, first with 1 and then with 00000000, and a Cid element sits inside the
    // attribute list.
    ZPapCommandParser p = new ZPapCommandParser("<cid>Query</cid><al><an>rc</an><av>1</av>"
        + "<an>rc</an><av>00000000</av><Cid>x</Cid></al>");
    assertEquals("Query", p.getCommand());
    // The repeated name leaves a single entry holding the later value, and the stray Cid neither
    // adds an attribute nor replaces the command.
    assertEquals(1, p.getAttributes().size());
    assertEquals("00000000", p.getAttributes().get("rc"));
  }

  @Test
  public void valueWithAnEntityIsReadWhole()
  {
    ZPapCommandParser p = new ZPapCommandParser("<cid>DISCONNECT</cid><al><an>error message</an>"
        + "<av>Q&amp;A file received</av></al>");
    // &amp; is decoded to &, and the value is not cut off at the entity.
    assertEquals("Q&A file received", p.getAttributes().get("error message"));
  }
}
