/*
 * Tests the edit task three ways. The converted EditPanel page must have Save as the first item of
 * the first menu in its menu bar, and firing that item's command at EditBean must post one request
 * with request set to save. EditTasklet must answer a cancel on a read-only panel with exactly one
 * terminate outcome. A save whose file and folder were removed after loading must give one
 * no-action outcome while two message boxes are shown. Each tasklet test sends an initial request
 * before the request under test.
 */
package com.ibm.hwmca.fw.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.impl.RequestPostTarget;
import com.ibm.hwmca.fw.tasklet.impl.response.NoActionResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.ResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.TerminateResponseData;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.auimlcvt.AUIMLParser;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The edit panel as the web console converts it: its File menu items sit in a menu of the menu
 * bar (the page refuses a menu item anywhere else), and the command of the Save item is the name
 * EditBean handles, so choosing it posts the save request to the tasklet.
 */
public class EditPanelMenuTest
{
  @Test
  public void theSaveMenuItemReachesTheBean() throws Exception
  {
    InputStream in = new AUIMLParser("com.ibm.hwmca.fw.edit.res.EditRes", "EditPanel").parse().getStream();
    String page = new String(in.readAllBytes(), "UTF-8");
    // Captures the command only when Save is the first item of the first menu directly inside the
    // menu bar; any other placement makes find fail, and the whole page becomes the failure
    // message.
    Matcher save = Pattern.compile("(?s)<hmc:MenuBar[^>]*>\\s*<hmc:Menu [^>]*>\\s*<hmc:MenuItem command=\"([^\"]+)\"[^>]*text=\"Save\"").matcher(page);
    assertTrue(page, save.find());

    final List posted = new ArrayList();
    EditBean bean = new EditBean();
    UserTaskManager utm = new UserTaskManager("com.ibm.hwmca.fw.edit.res.EditRes", "EditPanel", new Object[] { bean }, null);
    bean.setUserTaskManager(utm);
    // The stub records each request the bean posts instead of sending it to a tasklet, and ignores
    // parental actions.
    bean.setRequestPostTarget(new RequestPostTarget() {
      public void postRequest(TaskletRequest request) { posted.add(request); }
      public void postParentalAction(TaskActionEvent event, PanelBean b) { }
    });
    // The captured command fills both event arguments.
    bean.panelAction(new TaskActionEvent(utm, save.group(1), save.group(1)));

    assertEquals(1, posted.size());
    assertEquals("save", ((PanelTaskletRequest) posted.get(0)).getData("request"));
  }

  /** Cancel on a read-only panel ends the task, and that is the one outcome the tasklet gives. */
  @Test
  public void cancelOnAReadOnlyPanelOnlyEndsTheTask() throws Exception
  {
    File file = File.createTempFile("edit", ".txt");
    file.deleteOnExit();
    PresentationTaskParms parms = new PresentationTaskParms();
    parms.setData("props", new EditProperties(file.getPath(), null, true, false, false));
    EditTasklet tasklet = new EditTasklet();
    tasklet.init(parms);
    PanelTaskletRequest initial = new PanelTaskletRequest();
    initial.setInitialRequest(true);
    tasklet.service(initial, new PanelTaskletResponse());

    final List outcomes = new ArrayList();
    PanelTaskletRequest cancel = new PanelTaskletRequest();
    cancel.setData("request", "cancel");
    cancel.setData("textedit", "");
    // Overriding setResponseData records every outcome the tasklet sets during this request and
    // still passes each one on.
    tasklet.service(cancel, new PanelTaskletResponse() {
      protected void setResponseData(ResponseData data) {
        outcomes.add(data);
        super.setResponseData(data);
      }
    });

    // The list's text is the failure message, so any extra outcome shows in a failed run.
    assertEquals(outcomes.toString(), 1, outcomes.size());
    assertTrue(outcomes.get(0) instanceof TerminateResponseData);
  }

  /** A save whose file cannot be written (its folder went away) is reported, and the panel stays. */
  @Test
  public void aSaveThatCannotWriteTheFileIsReported() throws Exception
  {
    File dir = Files.createTempDirectory("edit").toFile();
    File file = new File(dir, "a.txt");
    Files.write(file.toPath(), "old\n".getBytes("UTF-8"));
    PresentationTaskParms parms = new PresentationTaskParms();
    parms.setData("props", new EditProperties(file.getPath(), null, false, false, false));
    final List shown = new ArrayList();
    // The message box is replaced, so the test collects each message id and answers every box with
    // its first button without a user.
    EditTasklet tasklet = new EditTasklet() {
      public LocalizableText showMessageBox(boolean modal, LocalizableText title, MessageText message,
                                            MsgType type, LocalizableText[] buttons) {
        shown.add(message.getMsgId());
        return buttons[0];
      }
    };
    tasklet.init(parms);
    PanelTaskletRequest initial = new PanelTaskletRequest();
    initial.setInitialRequest(true);
    tasklet.service(initial, new PanelTaskletResponse());
    // Removing the file and its folder after the initial request means the save, not the load,
    // meets the missing folder.
    file.delete();
    dir.delete();

    final List outcomes = new ArrayList();
    PanelTaskletRequest save = new PanelTaskletRequest();
    save.setData("request", "save");
    save.setData("textedit", "new\n");
    tasklet.service(save, new PanelTaskletResponse() {
      protected void setResponseData(ResponseData data) {
        outcomes.add(data);
        super.setResponseData(data);
      }
    });

    assertEquals(outcomes.toString(), 1, outcomes.size());
    assertTrue(outcomes.get(0) instanceof NoActionResponseData);
    // Two boxes are expected, and the second one's id must contain 1255; the first is not checked.
    assertTrue(shown.toString(), shown.size() == 2 && String.valueOf(shown.get(1)).contains("1255"));
  }
}
