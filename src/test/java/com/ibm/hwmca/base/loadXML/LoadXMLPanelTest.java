package com.ibm.hwmca.base.loadXML;

import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.util.auimlcvt.AUIMLParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;

/**
 * The Load Problems from XML panel as the web console converts it: the captions come from the
 * panel's bundle and the path field is bound to the bean's Message property, which the OK button
 * sends to the tasklet as PathNFile.
 */
public class LoadXMLPanelTest
{
  @Test
  public void thePanelConvertsWithItsCaptionsAndThePathFieldBoundToTheBean() throws Exception
  {
    InputStream in = new AUIMLParser("com.ibm.hwmca.base.loadXML.LoadXML", "LoadXML").parse().getStream();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    for (int n; (n = in.read(buf)) > 0; )
    {
      out.write(buf, 0, n);
    }
    String markup = out.toString("UTF-8");
    assertTrue(markup, markup.contains("Path and name of the XML file:"));
    assertTrue(markup, markup.matches("(?s).*<wcl:WTextEntry[^>]*hmc:property=\"message\".*"));
    assertTrue(markup, markup.contains("OK") && markup.contains("Cancel"));
  }
}
