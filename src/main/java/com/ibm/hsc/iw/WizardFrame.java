package com.ibm.hsc.iw;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptor;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The wizard's frame: walks its tasks in order. For each task it shows the panel of the state
 * the task returns, with that panel's bean, mounted on its frame panel, whose Back and Next buttons
 * (WizardFrameBean) post WIZARD_ACTION; on Next the bean's token goes to the task, on Back
 * the previous panel of the task is shown again, and after a task's last panel its changes are
 * committed. The tasks are the classes named by the class attribute of the task elements of the
 * file the launcher names (INIT_XML_FILE).
 */
public class WizardFrame extends PanelTasklet implements WizardConstants {

  private static final String TRACE_MASKT = "JIWZFRMT";
  private static final String TRACE_MASKF = "JIWZFRMF";

  /** The frame's panel: its Back, Next and Cancel buttons around the mount point of the task's panel */
  private static final String FRAME = "com.ibm.hsc.iw.res.WizardFrame";

  private final List tasks = new ArrayList();
  private int current = -1;
  private WizardTaskState state;
  private WizardTaskBean bean;
  private final Stack history = new Stack();
  private final List commitStatus = new ArrayList();

  public WizardFrame() {
  }

  /**
   * Makes a frame for the given tasks.
   */
  public WizardFrame(List wizardTasks) {
    tasks.addAll(wizardTasks);
  }

  public void init() throws TaskletException {
    PresentationTaskParms parms = getPresentationTaskParms();
    Object file = parms == null ? null : parms.getData(INIT_XML_FILE);
    if (file != null)
      tasks.addAll(readTasks(new File(file.toString())));
  }

  /**
   * The tasks named in the file, in file order; a class that cannot be made is left out.
   */
  public static List readTasks(File file) {
    List result = new ArrayList();
    try {
      NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
          .getElementsByTagName("task");
      for (int i = 0; i < nodes.getLength(); i++) {
        String name = ((Element) nodes.item(i)).getAttribute("class");
        try {
          result.add((WizardBaseTask) Class.forName(name).newInstance());
        } catch (Exception e) {
          Trace.trace(TRACE_MASKF, "WizardFrame.readTasks(): " + name + ": " + e);
        }
      }
    } catch (Exception e) {
      Trace.trace(TRACE_MASKF, "WizardFrame.readTasks(): " + file + ": " + e);
    }
    return result;
  }

  public void service(PanelTaskletRequest req, PanelTaskletResponse res) throws TaskletException {
    Object action = req.getData(WIZARD_ACTION);
    Trace.trace(TRACE_MASKT, "<> WizardFrame.service(action=" + action + ")");
    try {
      if (req.isInitialRequest()) {
        startNextTask(res);
      } else if (req.isDisposed() || req.isCanceled() || ACTION_CANCEL.equals(action)) {
        cancel();
      } else if (ACTION_BACK.equals(action)) {
        back(res, (Serializable) req.getData(WIZARD_TOKEN));
      } else if (ACTION_NEXT.equals(action)) {
        next(res, (Serializable) req.getData(WIZARD_TOKEN));
      }
    } catch (WizardTaskException e) {
      new AusMicrocodeLog(LOG_INFO, (short) 2, e).writeEntry(null);
      cancel();
    }
    if (current >= tasks.size())
      res.terminate();
  }

  /** The task being shown, null before the first and after the last. */
  public WizardBaseTask getCurrentTask() {
    return current >= 0 && current < tasks.size() ? (WizardBaseTask) tasks.get(current) : null;
  }

  /** The bean of the panel shown. */
  public WizardTaskBean getCurrentBean() {
    return bean;
  }

  /** The commit results of the tasks done so far. */
  public List getCommitStatus() {
    return commitStatus;
  }

  /**
   * Hands the panel's input (the token its bean gave) to the task and shows its next panel, or commits the task and goes
   * on to the next one.
   */
  public void next(PanelTaskletResponse res, Serializable token) throws WizardTaskException {
    WizardBaseTask task = getCurrentTask();
    if (task == null)
      return;
    history.push(state);
    state = task.nextButtonHit(token);
    if (state.getPanel() != null) {
      show(res);
      return;
    }
    Object data = state.getToken();
    Object confirmation = task.prepareToCommit(data);
    if (confirmation != null) {
      WizardCommitStatus status = task.commit(data);
      commitStatus.add(status);
      HSCLocalizableMsg[] msgs = status.getMessages();
      for (int i = 0; msgs != null && i < msgs.length; i++)
        Trace.trace(TRACE_MASKF, "WizardFrame.next(): " + msgs[i]);
    }
    task.exit();
    startNextTask(res);
  }

  /**
   * Shows the task's previous panel again (on its first panel, keeps that one).
   */
  public void back(PanelTaskletResponse res, Serializable token) throws WizardTaskException {
    WizardBaseTask task = getCurrentTask();
    if (task == null)
      return;
    if (history.isEmpty()) {
      res.update(null); // the first panel stays as it is
      return;
    }
    task.backButtonHit(token);
    WizardTaskState previous = (WizardTaskState) history.pop();
    state = new WizardTaskState(previous.getPanel(), task.backedIntoPanel(previous));
    show(res);
  }

  private void cancel() {
    WizardBaseTask task = getCurrentTask();
    if (task != null)
      task.exit();
    current = tasks.size();
  }

  private void startNextTask(PanelTaskletResponse res) throws WizardTaskException {
    history.clear();
    while (++current < tasks.size()) {
      state = getCurrentTask().init(this);
      if (state.getPanel() != null) {
        show(res);
        return;
      }
      getCurrentTask().exit();
    }
    bean = null;
  }

  private void show(PanelTaskletResponse res) throws WizardTaskException {
    WizardTaskPanel panel = state.getPanel();
    bean = panel.createBean(state.getToken());
    if (res != null)
      res.replace(new DisplayAreaDescriptorData(FRAME, "WizardFrame", new WizardFrameBean(bean), null, null),
          new DisplayAreaDescriptor[] { new DisplayAreaDescriptorData(panel.getBundle(), panel.getPanelId(), bean, null, null, "TaskArea") });
  }

  public void logException(Throwable ex) {
    Trace.trace(TRACE_MASKF, "WizardFrame: " + ex);
  }
}
