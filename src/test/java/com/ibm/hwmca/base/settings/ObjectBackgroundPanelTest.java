package com.ibm.hwmca.base.settings;

import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.util.auimlcvt.AUIMLParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;

/**
 * User Settings, Object Background, as the web console converts it: the statuses come from the
 * bean (ObjectBackgroundSettingsBean.getStatusChoiceList), so "Status" is a list bound to StatusChoice.
 */
public class ObjectBackgroundPanelTest
{
  @Test
  public void theStatusesAreAListBoundToTheBean() throws Exception
  {
    InputStream in = new AUIMLParser("com.ibm.hwmca.base.settings.user.res.ObjectBackgroundSettingsRes",
        "ObjectBackgroundSettingsPanel").parse().getStream();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    for (int n; (n = in.read(buf)) > 0; )
    {
      out.write(buf, 0, n);
    }
    String markup = out.toString("UTF-8");
    assertTrue(markup, markup.matches("(?s).*<wcl:WComboBox[^>]*>\\s*<hmc:DataModel[^>]*binding_id=\"[sS]tatusChoice\".*"));
  }
}
