package com.ibm.hwmca.fw.util.auimlcvt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.base.fmtmedia.MediaFormatBean;
import com.ibm.hwmca.fw.certs.SigningChoiceBean;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionCancelEvent;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.impl.RequestPostTarget;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Input of converted AUIML panels as the web console delivers it to the data beans: the Cancel
 * button of Certificate Management's signing choice reaches the bean under its own name, and the
 * radio groups name the bean accessors the panel model drives ("set" + group + "Selection").
 */
public class ConvertedPanelInputTest
{
  private static String convert(String resource, String panel) throws Exception
  {
    return new String(new AUIMLParser(resource, panel).parse().getStream().readAllBytes(), "UTF-8");
  }

  @Test
  public void theCancelButtonReachesTheBeanByItsName() throws Exception
  {
    Matcher cancel = Pattern.compile("<wcl:WButton hmc:command=\"(\\w+)\" hmc:id=\"(CancelButton)\"[^>]*hmc:type=\"CANCEL\"")
        .matcher(convert("com.ibm.hwmca.fw.certs.res.CertMgt", "SigningChoicePanel"));
    assertTrue(cancel.find());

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
    Pattern group = Pattern.compile("<acvt:RadioButton [^>]*group=\"(\\w+)\"");
    Matcher cert = group.matcher(convert("com.ibm.hwmca.fw.certs.res.CertMgt", "SigningChoicePanel"));
    Matcher media = group.matcher(convert("com.ibm.hwmca.base.fmtmedia.res.FormatMediaRes", "FormatMediaPanel"));
    assertTrue(cert.find() && media.find());

    SigningChoiceBean.class.getMethod("set" + cert.group(1) + "Selection", new Class[] { String[].class });
    MediaFormatBean.class.getMethod("set" + media.group(1) + "Selection", new Class[] { String[].class });
  }
}
