/*
 * Builds an UpdateSystemRequestBody from a system, a location and a company, leaving the rest
 * null. Its toString must be well-formed XML rooted at enrollment-update and must hold no
 * password. It also checks that PSeriesEnrollment equality follows the timestamp.
 */
package com.ibm.hwmca.base.rsf.sas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.StringReader;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import com.ibm.hwmca.fw.rcs.sas.ClientLocation;
import com.ibm.hwmca.fw.rcs.sas.CompanyIdentifier;
import com.ibm.hwmca.fw.rcs.sas.PSeriesEnrollment;
import com.ibm.hwmca.fw.rcs.sas.SysInfo;
import com.ibm.hwmca.fw.rcs.sas.SystemIdentifier;

/**
 * The XML form of the request body that updates a system's enrollment.
 */
public class UpdateSystemRequestBodyTest
{
  private static UpdateSystemRequestBody body()
  {
    // The password is given as secret so that the logging test can search the text for it; the
    // five trailing arguments are null.
    return new UpdateSystemRequestBody(
        new SysInfo("HMC0001", "secret"),
        new SystemIdentifier("7042", "CR9", "1234567", null, new Date()),
        new ClientLocation("US", "ISO", "NY", "Armonk", "10504", "1 Main St", new Date()),
        new CompanyIdentifier("Example Co", "Example Co", "5550100", new Date()),
        null, null, null, null, null);
  }

  @Test
  public void theBodyIsOneXmlElementNamedAsTheServerRequestNamesIt() throws Exception
  {
    // The DOM parser throws on malformed XML, so this parse also checks that the text is
    // well-formed.
    Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new InputSource(new StringReader(body().toString())));
    assertEquals("enrollment-update", xml.getDocumentElement().getTagName());
  }

  @Test
  public void theBodyAsLoggedBeforeSendingHoldsNoPassword()
  {
    assertFalse(body().toString().contains("secret"));
  }

  @Test
  public void twoEnrollmentsOfATimestampAloneAreEqualWhenTheirTimestampsAre()
  {
    Date when = new Date();
    assertEquals(new PSeriesEnrollment(when), new PSeriesEnrollment(when));
    // A timestamp one second later makes the two enrollments unequal.
    assertFalse(new PSeriesEnrollment(when).equals(new PSeriesEnrollment(new Date(when.getTime() + 1000))));
  }
}
