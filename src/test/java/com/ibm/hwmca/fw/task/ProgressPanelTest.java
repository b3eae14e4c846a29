package com.ibm.hwmca.fw.task;

import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.util.auimlcvt.AUIMLParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;

/**
 * The targeted progress window as the web console converts it: each column of its table is bound to
 * the ProgressBean list the progress timer fills (get<column>List), not to an unnamed getList.
 */
public class ProgressPanelTest
{
  @Test
  public void theProgressTableColumnsAreBoundToTheBeanLists() throws Exception
  {
    InputStream in = new AUIMLParser("com.ibm.hwmca.fw.task.res.ProgressRes", "TargetProgressPanel").parse().getStream();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    for (int n; (n = in.read(buf)) > 0; )
    {
      out.write(buf, 0, n);
    }
    String page = out.toString("UTF-8");
    String[] columns = { "ObjectNamePCol", "ObjectStatusCol" };
    for (int i = 0; i < columns.length; i++)
    {
      assertTrue(page, page.contains("binding_id=\"" + columns[i] + "\""));
      ProgressBean.class.getMethod("get" + columns[i] + "List");
    }
  }
}
