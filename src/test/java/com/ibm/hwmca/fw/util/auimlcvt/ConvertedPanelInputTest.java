/*
 * Each test either runs AUIMLParser on a panel of a resource bundle and searches the converted
 * page with regular expressions, or builds a DOM by hand and calls one converter step on it. The
 * names found in the page are then checked against the data beans: by firing an event with them,
 * by looking up accessors through reflection, or by comparing table column counts with bean row
 * lengths.
 */
package com.ibm.hwmca.fw.util.auimlcvt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.base.fmtmedia.MediaFormatBean;
import com.ibm.hwmca.base.rsf.conndata.DunDialInfo;
import com.ibm.hwmca.base.rsf.dialcfg.DialAddBean;
import com.ibm.hwmca.base.rsf.dialcfg.DialConfigBean;
import com.ibm.hwmca.base.updates.StartChgEndChgBean;
import com.ibm.hwmca.fw.certs.SigningChoiceBean;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionCancelEvent;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.impl.RequestPostTarget;
import com.ibm.hwmca.fw.util.auimlcvt.auiml.tags.StringTag;
import com.ibm.hwmca.fw.util.auimlcvt.auiml.tags.TagUtils;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Input of converted AUIML panels as the web console delivers it to the data beans: the Cancel
 * button of Certificate Management's signing choice reaches the bean under its own name, and the
 * radio groups name the bean accessors the panel model drives ("set" + group + "Selection").
 */
public class ConvertedPanelInputTest
{
  /**
   * Reads the parser's whole output stream and decodes it as UTF-8 so the page can be searched as
   * text.
   */
  private static String convert(String resource, String panel) throws Exception
  {
    return new String(new AUIMLParser(resource, panel).parse().getStream().readAllBytes(), "UTF-8");
  }

  @Test
  public void theCancelButtonReachesTheBeanByItsName() throws Exception
  {
    // Group 1 is the command and group 2 the id; the attributes must appear in that order, with
    // type CANCEL later in the same tag.
    Matcher cancel = Pattern.compile("<wcl:WButton hmc:command=\"(\\w+)\" hmc:id=\"(CancelButton)\"[^>]*hmc:type=\"CANCEL\"")
        .matcher(convert("com.ibm.hwmca.fw.certs.res.CertMgt", "SigningChoicePanel"));
    assertTrue(cancel.find());

    // The stub target records each request the bean posts instead of sending it on, so the test
    // can count and inspect them.
    final List posted = new ArrayList();
    SigningChoiceBean bean = new SigningChoiceBean("SigningChoicePanel");
    UserTaskManager utm = new UserTaskManager("com.ibm.hwmca.fw.certs.res.CertMgt", "SigningChoicePanel", new Object[] { bean }, null);
    bean.setUserTaskManager(utm);
    bean.setRequestPostTarget(new RequestPostTarget() {
      public void postRequest(TaskletRequest request) { posted.add(request); }
      public void postParentalAction(TaskActionEvent event, PanelBean b) { }
    });
    // registered as PanelTask's facade mode does (TaskletUserTaskManager.addTaskActionListener)
    utm.addTaskActionListener(bean);
    utm.addCancelListener(bean);
    utm.addCommitListener(bean);
    // the event the panel model's button node fires for a cancel button
    utm.fireEvent(new ModelActionCancelEvent(utm, cancel.group(2), cancel.group(1)));

    assertEquals(1, posted.size());
    assertTrue(((PanelTaskletRequest) posted.get(0)).isCanceled());
  }

  @Test
  public void radioGroupsNameTheBeanSelectionAccessors() throws Exception
  {
    // Only the first radio button of each page is checked.
    Pattern group = Pattern.compile("<acvt:RadioButton [^>]*group=\"(\\w+)\"");
    Matcher cert = group.matcher(convert("com.ibm.hwmca.fw.certs.res.CertMgt", "SigningChoicePanel"));
    Matcher media = group.matcher(convert("com.ibm.hwmca.base.fmtmedia.res.FormatMediaRes", "FormatMediaPanel"));
    assertTrue(cert.find() && media.find());

    // getMethod throws if the accessor is missing, which fails the test; a group "Foo" needs
    // setFooSelection(String[]).
    SigningChoiceBean.class.getMethod("set" + cert.group(1) + "Selection", new Class[] { String[].class });
    MediaFormatBean.class.getMethod("set" + media.group(1) + "Selection", new Class[] { String[].class });
  }

  /** The columns of the converted panel's table bound to the bean property table. */
  private static List columns(String resource, String panel, String table) throws Exception
  {
    String page = convert(resource, panel);
    // If the binding is absent, indexOf gives -1 and substring throws, which fails the test.
    int start = page.indexOf("hmc:binding_id=\"" + table + "\"");
    // Rows are searched only up to the table model's closing tag, so rows of later tables are not
    // counted.
    Matcher m = Pattern.compile("<acvt:Row [^>]*hmc:id=\"(\\w+)\"").matcher(page.substring(start, page.indexOf("</acvt:TableModel>", start)));
    List names = new ArrayList();
    while (m.find())
    {
      names.add(m.group(1));
    }
    return names;
  }

  @Test
  public void retrieveInternalCodeTableHasTheColumnsItsBeanFills() throws Exception
  {
    StartChgEndChgBean bean = new StartChgEndChgBean();
    bean.load();
    ItemDescriptor[] row = bean.getECChgTableRowAt(0);
    List cols = columns("com.ibm.hwmca.base.updates.res.RetrieveInternalCodeRes", "StartChgEndChgPanel", "ECChgTable");
    assertEquals(row.length, cols.size());
    for (int i = 0; i < row.length; i++)
    {
      // This checks order as well as names: each descriptor of row 0 is its column id followed by
      // "0", for example "X" becomes "X0".
      assertEquals(cols.get(i) + "0", row[i].getName());
    }
  }

  @Test
  public void dialInformationTablesHeadTheirRowsAndAddTakesANumber() throws Exception
  {
    DialConfigBean bean = new DialConfigBean();
    bean.setRegionalList(new DunDialInfo[0]);
    bean.setConfiguredList(new DunDialInfo[0]);
    // With one number and empty lists, row 0 exists for the phone table.
    bean.setNumberList(new DunDialInfo[] { new DunDialInfo("5550100", "5550100", "US", "  ", "Local support", "", false) });
    String res = "com.ibm.hwmca.base.rsf.dialcfg.res.DialConfigRes";
    assertEquals(bean.getPhoneTableRowAt(0).length, columns(res, "DialConfigPanel", "PhoneTable").size());
    assertEquals(bean.getDialTableRowAt(0).length, columns(res, "DialConfigPanel", "DialTable").size());
    // The converted add panel binds customChoiceEdit, and the bean must offer a String setter for
    // it.
    assertTrue(convert(res, "DialAddPanel").contains("hmc:property=\"customChoiceEdit\""));
    DialAddBean.class.getMethod("setCustomChoiceEdit", new Class[] { String.class });
  }

  @Test
  public void aConvertedPanelKeepsTextBeyondLatin1() throws Exception
  {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    // The en dash lies outside Latin-1.
    doc.appendChild(doc.createElement("td")).appendChild(doc.createTextNode("Remote Restore \u2013 Remote Site"));
    // decoded as the panel parser's reader does
    assertTrue(new String(new DocumentInputStream(doc).readAllBytes()).contains("Remote Restore \u2013 Remote Site"));
  }

  /**
   * The timeout bounds the run if removeEmptyRowsFromTables does not finish.
   */
  @Test(timeout = 10000)
  public void aRowspanCellAfterAHeaderCellCoversTheCellBelow() throws Exception
  {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    Element table = (Element) doc.appendChild(doc.createElement("table"));
    Element tr1 = (Element) table.appendChild(doc.createElement("tr"));
    Element tr2 = (Element) table.appendChild(doc.createElement("tr"));
    tr1.appendChild(doc.createElement("th"));
    Element spanned = (Element) tr1.appendChild(doc.createElement("td"));
    spanned.setAttribute("rowspan", "2");
    spanned.appendChild(doc.createTextNode("x"));
    tr2.appendChild(doc.createElement("td"));
    // Row two gets an empty cell and a cell with "y"; the rowspan cell of row one covers one of
    // them, so one cell of row two should be removed.
    tr2.appendChild(doc.createElement("td")).appendChild(doc.createTextNode("y"));
    TagUtils.removeEmptyRowsFromTables(doc);
    assertEquals(1, tr2.getChildNodes().getLength());
  }

  /** A panel's table without rows yet (ROWS="0") gets one row whose cell holds its first field. */
  @Test
  public void theFirstFieldOfATableWithoutRowsGetsACell() throws Exception
  {
    Document auiml = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    Element panel = (Element) auiml.appendChild(auiml.createElement("DATA-GROUP"));
    panel.setAttribute("NAME", "P");
    Element field = (Element) panel.appendChild(auiml.createElement("STRING"));
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    Element table = (Element) doc.appendChild(doc.createElement("table"));
    table.setAttribute("name", "P");
    // The AUIML panel named P matches the HTML table named P, which has no rows yet.
    Element cell = new StringTag(field, doc, null, null).findPosition();
    // The cell's grandparent must be the table (cell, row, table), and the table must have exactly
    // one child, the new row.
    assertTrue(cell != null && cell.getParentNode().getParentNode() == table && table.getChildNodes().getLength() == 1);
  }
}
