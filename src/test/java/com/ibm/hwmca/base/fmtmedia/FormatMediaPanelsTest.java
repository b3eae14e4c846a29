package com.ibm.hwmca.base.fmtmedia;

import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.util.auimlcvt.AUIMLParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;

/**
 * The Format Media panels as the web console converts them: each media and format type choice is
 * a radio group named by the property whose Selection setter the page calls
 * (setMediaFormatChoiceSelection, setFormatTypeChoiceSelection), and the diskette label is a text
 * entry bound to the bean's LabelEdit.
 */
public class FormatMediaPanelsTest
{
  private static String markup(String panel) throws Exception
  {
    InputStream in = new AUIMLParser("com.ibm.hwmca.base.fmtmedia.res.FormatMediaRes", panel).parse().getStream();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    for (int n; (n = in.read(buf)) > 0; )
    {
      out.write(buf, 0, n);
    }
    return out.toString("UTF-8");
  }

  @Test
  public void choicesAndLabelAreBoundToTheBeans() throws Exception
  {
    String media = markup("FormatMediaPanel");
    assertTrue(media, media.matches("(?s).*<acvt:RadioButton [^>]*group=\"MediaFormatChoice\".*"));
    String diskette = markup("FormatDiskettePanel");
    assertTrue(diskette, diskette.matches("(?s).*<acvt:RadioButton [^>]*group=\"FormatTypeChoice\".*"));
    assertTrue(diskette, diskette.matches("(?s).*<wcl:WTextEntry[^>]*hmc:property=\"labelEdit\".*"));
  }
}
