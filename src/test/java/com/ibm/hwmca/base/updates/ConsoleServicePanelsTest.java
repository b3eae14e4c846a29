package com.ibm.hwmca.base.updates;

import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.util.auimlcvt.AUIMLParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;

/**
 * Console service panels as the web console converts them: the radio groups are named by the
 * property whose Selection setter the page calls (setSaveChoiceSelection gives "SaveChoice"), and
 * the Analyze Console Internal Code menus send the commands the tasklet matches
 * ("ViewMenu.InterCodeFixInfoItem").
 */
public class ConsoleServicePanelsTest
{
  private static String markup(String resource, String panel) throws Exception
  {
    InputStream in = new AUIMLParser(resource, panel).parse().getStream();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    for (int n; (n = in.read(buf)) > 0; )
    {
      out.write(buf, 0, n);
    }
    return out.toString("UTF-8");
  }

  @Test
  public void radioGroupsAreNamedByTheirBeanProperty() throws Exception
  {
    String[][] groups = {
      { "com.ibm.hwmca.base.updates.res.ChangeInternalCodeRes", "ChangeInternalCodePanel", "ChangeOptionsGB" },
      { "com.ibm.hwmca.base.updates.res.RetrieveInternalCodeRes", "RetrieveInternalCodeChgsPanel", "SourceOptionsGB" },
      { "com.ibm.hwmca.base.tsd.res.TransSrvDataRes", "TransSrvDataPanel", "SrvDataDestChoice" },
      { "com.ibm.hwmca.base.vpd.res.TransmitVpdRes", "TransmitVpdPanel", "VpdDestinationChoice" },
      { "com.ibm.hwmca.base.upgrddat.res.UpgradeDataRes", "UpgradeDataPanel", "SaveChoice" } };
    for (int i = 0; i < groups.length; i++)
    {
      String page = markup(groups[i][0], groups[i][1]);
      assertTrue(page, page.contains("group=\"" + groups[i][2] + "\""));
    }
  }

  @Test
  public void analyzeMenusSendTheCommandsTheTaskletMatches() throws Exception
  {
    String page = markup("com.ibm.hwmca.base.updates.res.AnalyzeConsoleIntCodeRes", "AnalyzeConsoleIntCodePanel");
    assertTrue(page, page.matches("(?s).*<hmc:MenuBar[^>]*>\\s*<hmc:Menu [^>]*>\\s*<hmc:MenuItem[^>]*\"FileMenu.DeleteItem\".*"));
    assertTrue(page, page.contains("\"" + AnalyzeConsoleIntCodeConstants.INTERNAL_CODE_FIX_INFO + "\""));
  }
}
