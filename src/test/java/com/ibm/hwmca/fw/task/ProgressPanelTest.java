package com.ibm.hwmca.fw.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.auimlcvt.AUIMLParser;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.hsc.websm.lpar.PartitionPropertiesJobTest;
import com.ibm.ui.framework.UserTaskManager;

import java.awt.GraphicsEnvironment;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.swing.JTable;

import org.junit.Assume;
import org.junit.Test;

/**
 * The progress windows as the web console converts them: the columns of the targeted window's
 * table are bound to the ProgressBean lists the progress timer fills (get<column>List, not an
 * unnamed getList), and the status text of the window without targets to the bean's message; in a
 * Swing dialog (with a display) a target's highlight, the web form, shows as its text in red.
 */
public class ProgressPanelTest
{
  private static String markup(String panel) throws Exception
  {
    InputStream in = new AUIMLParser("com.ibm.hwmca.fw.task.res.ProgressRes", panel).parse().getStream();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    for (int n; (n = in.read(buf)) > 0; )
    {
      out.write(buf, 0, n);
    }
    return out.toString("UTF-8");
  }

  @Test
  public void theProgressFieldsAreBoundToTheBean() throws Exception
  {
    String page = markup("TargetProgressPanel");
    String[] columns = { "ObjectNamePCol", "ObjectStatusCol" };
    for (int i = 0; i < columns.length; i++)
    {
      assertTrue(page, page.contains("binding_id=\"" + columns[i] + "\""));
      ProgressBean.class.getMethod("get" + columns[i] + "List");
    }
    page = markup("NonTargetedProgressPanel");
    assertTrue(page, page.contains("hmc:property=\"progressMessageOutput\""));
  }

  @Test
  public void aHighlightedTargetShowsItsTextInTheSwingTable() throws Exception
  {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    ProgressBean bean = new ProgressBean();
    bean.setObjectNamePColList(new ItemDescriptor[] {new ItemDescriptor("Object_0", "<font color=\"RED\">9117-570*10STANDIN</font>")});
    bean.setObjectStatusColList(new ItemDescriptor[] {new ItemDescriptor("Status_0", "<font color=\"RED\">The task failed.</font>")});
    UserTaskManager utm = new UserTaskManager("com.ibm.hwmca.fw.task.res.ProgressRes", "TargetProgressPanel",
        new Object[] {bean}, null);
    utm.nonBlockingInvoke();
    try
    {
      JTable table = (JTable) PartitionPropertiesJobTest.widget("TargetProgressTable");
      assertEquals("<html><font color=\"RED\">9117-570*10STANDIN</font></html>", String.valueOf(table.getValueAt(0, 0)));
    }
    finally
    {
      utm.dispose();
    }
  }

  @Test
  public void targetsWithTheSameNameAllKeepTheirRows() throws Exception
  {
    ProgressData[] data = {
        new ProgressData(new LocalizableText("LPAR1"), new ObjectId("com.ibm.test", "A")),
        new ProgressData(new LocalizableText("LPAR1"), new ObjectId("com.ibm.test", "B")) };
    ProgressData[] rows = new ProgressStartEvent(new LocalizableText("Activate"), data, 0, null, "p1")
        .getProgressData();
    assertEquals(2, rows.length);
    assertNotNull(rows[0]);
    assertNotNull(rows[1]);
    assertTrue(!rows[0].getObjectId().equals(rows[1].getObjectId()));
  }
}
