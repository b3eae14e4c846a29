/*
 * Turns an acvt radio button element into a wcl WRadioButtonGroup node once parsing finishes, and
 * keeps its checked state in step with a String[] selection held by the panel's data bean.
 * parseComplete reads the acvt and wcl attributes into inherited fields and reconciles the
 * markup's isChecked with the bean through checkBeanSelection. It then clears the attributes,
 * renames the node and queues a request that applies the selected flag. Before serialization,
 * preSerializeAction reads the bean's selection again through the reflective get<group>Selection
 * getter and selects the button only when an entry matches choiceName.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.PmDataBean;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Hmc_RadioButtonNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Visitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Wcl_WFormNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.util.Group;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclProxyRequest;
import com.ibm.hwmca.fw.util.Trace;

import java.lang.reflect.Method;
import java.util.Properties;

public class Acvt_RadioButtonNode extends Hmc_RadioButtonNode {
  public static final String TRACE_MASK = "XPMNARBF";
  /**
   * Parameter types for the reflective set<group>Selection lookup: a single String[] argument.
   */
  private static final Class[] SETTER_SIGNATURE = new Class[] { String[].class };

  /**
   * The value this button stands for within its group's selection; it is compared against the
   * bean's selection entries.
   */
  private String choiceName = null;

  public Acvt_RadioButtonNode(Node parent, String prefix, String name, Properties attributes) {
    super(parent, prefix, name, attributes);
  }

  /**
   * Order matters here. group and choiceName must be read before checkBeanSelection, which builds
   * bean method names from group. Every acvt and wcl attribute must also be fetched before
   * attributes is replaced by an empty Properties, after which the original values are gone.
   */
  public void parseComplete(ParseCompleteVisitor parseCompleteVisitor) {

    group = fetchAttribute("acvt", "group", true);
    choiceName = fetchAttribute("acvt", "choiceName", true);

    command = fetchAttribute("acvt", "command", false);

    text = fetchAttribute("acvt", "text", false);

    // Only the exact string "true" checks the button; a missing attribute or a value such as
    // "TRUE" leaves it unchecked.
    selected = "true".equals(fetchAttribute("acvt", "isChecked", false));

    String notifySelect = fetchAttribute("acvt", "notifySelect", false);

    String fdaText = fetchAttribute("wcl", "fdaText", false);
    String fdaTitle = fetchAttribute("wcl", "fdaTitle", false);

    // Runs while the original markup attributes are still in place, because it reads isChecked
    // from them again.
    checkBeanSelection();

    // replace this node by a wcl:WRadioButtonGroup element
    attributes = new Properties();
    // From here on the node presents itself as wcl:WRadioButtonGroup. fullName is rebuilt from the
    // new prefix and name, giving "wcl:WRadioButtonGroup".
    prefix = "wcl";
    name = "WRadioButtonGroup";
    fullName = prefix + ':' + name;

    // A missing or empty notifySelect is dropped; otherwise it moves to the hmc namespace on the
    // new element.
    if (notifySelect != null && !"".equals(notifySelect))
      setAttribute("hmc", "notifySelect", notifySelect);
    
    // Applying the markup's selected flag is deferred to the parse-complete visitor's queued
    // requests rather than done inline.
    parseCompleteVisitor.addRequest(new WclProxyRequest() {
      public void execute() {
        Acvt_RadioButtonNode.this.setSelected(Acvt_RadioButtonNode.this.selected);
      }
    });

    // fdaText and fdaTitle are read from the wcl namespace and re-added without a prefix, but only
    // when non-empty.
    if (fdaText != null && !fdaText.equals(""))
      setAttribute("fdaText", fdaText);
    if (fdaTitle != null && !fdaTitle.equals(""))
      setAttribute("fdaTitle", fdaTitle);

    // Runs last, so the standard form attributes are added to the renamed element.
    Wcl_WFormNode.addStandardFormElementAttributes(this);
  }

  public void visit(Visitor visitor) throws PanelModelException {
    visitor.visit(this);
  }

  /**
   * Overrides the inherited setup with no action.
   */
  protected void setup() {
  }

  public String getChoiceName() {
    return choiceName;
  }

  /**
   * Groups created for this node type are AcvtRadioButtonGroup instances.
   */
  public Group getEmptyGroup() {
    return new AcvtRadioButtonGroup();
  }

  /**
   * The wcl name attribute is set to the group name, so every button in one group shares that
   * name.
   */
  protected void nodeSpecificAdjust() {
    setAttribute("wcl", "name", group);
  }

  public void registerWclObjects(WclEventProxyManager proxy) throws PanelModelException {
    Trace.trace(TRACE_MASK, "Acvt_RadioButtonNode.registerWclObjects()");
    super.registerWclObjects(proxy);
  }

  /**
   * Returns false on every path. An entry selects this button when it equals choiceName or ends
   * with '.' plus choiceName. For example, "new.opt1" matches choiceName "opt1" but "xopt1" does
   * not. No match, or a null array, unselects the button. Any exception, such as a missing getter,
   * is traced and leaves the selected state unchanged.
   */
  public boolean preSerializeAction() {
    Trace.trace(TRACE_MASK, "Acvt_RadioButtonNode.preSerializeAction() (choiceName='" + choiceName + "')");

    try {
      PmDataBean bean = getDocumentRoot().getPanelModel().getDataBean();

      // With group "Mode", the getter looked up is getModeSelection(); the null argument means it
      // takes no parameters.
      Method method = bean.getClass().getMethod("get" + group + "Selection", null);
      // This local array shadows the inherited selected flag.
      String[] selected = (String[]) method.invoke(bean, null);

      if (selected != null) {
        for (int i = 0; i < selected.length; i++) {
          Trace.trace(TRACE_MASK, "**** comparing against: '" + selected[i] + "'");

          // The first matching entry wins, and the method returns at once.
          if (selected[i] != null && (selected[i].equals(choiceName) || selected[i].endsWith('.' + choiceName))) {
            Trace.trace(TRACE_MASK, "**** setting to true and returning");

            setSelected(true);
            return false;
          }
        }
      }
      else {
        Trace.trace(TRACE_MASK, "**** selected[] was null");
      }

      Trace.trace(TRACE_MASK, "**** setting to false");
      setSelected(false);
    }
    catch (Exception e) {
      Trace.trace(TRACE_MASK, "Acvt_RadioButtonNode.preSerializeAction()");
      Trace.trace(TRACE_MASK, e);
    }

    return false;
  }

  /**
   * If the button is checked in markup and the bean selection has no entry ending with choiceName,
   * it is replaced by a one-element
   * array. That array holds choiceName, prefixed by the panel model's new name and a dot when the
   * name is non-empty; "new" and "opt1" give "new.opt1". A null selection is left as it is. Any
   * exception is traced and ignored.
   */
  protected void checkBeanSelection() {
    try {
      if (!"true".equals(fetchAttribute("acvt", "isChecked", true))) {
        Trace.trace(TRACE_MASK, "selected in markup = false");
        return;
      }

      PmDataBean bean = getDocumentRoot().getPanelModel().getDataBean();

      Method getSelection = bean.getClass().getMethod("get" + group + "Selection", null);

      String[] beanSelection = (String[]) getSelection.invoke(bean, null);

      if (beanSelection != null) {
        for (int i = 0; i < beanSelection.length; i++) {
          // This match is looser than the one in preSerializeAction. Any entry ending with
          // choiceName, such as "xopt1" for "opt1", leaves the bean untouched.
          if (beanSelection[i] != null && beanSelection[i].endsWith(choiceName))
            return;
        }

        // prefix the choice name with the panel model's new name, if it has one

        PanelModel ourPanelModel = getDocumentRoot().getPanelModel();

        // getNewName is looked up on the panel model's runtime class. If that class lacks the
        // method, the exception ends in the catch below and the bean is not written.
        Method getNewName = ourPanelModel.getClass().getMethod("getNewName");

        String prefix = (String) getNewName.invoke(ourPanelModel, null);

        if (prefix == null)
          prefix = "";

        if (!prefix.equals(""))
          prefix = prefix + '.';

        String choiceNameWithPrefix = prefix + choiceName;

        beanSelection = new String[1];
        beanSelection[0] = choiceNameWithPrefix;

        Trace.trace(TRACE_MASK, "set" + group + "Selection");

        // The setter must take exactly one String[] argument.
        Method setSelection = bean.getClass().getMethod("set" + group + "Selection", SETTER_SIGNATURE);

        setSelection.invoke(bean, new Object[] { beanSelection });
      }

      // Also reached when the bean selection was null, in which case nothing was written.
      Trace.trace(TRACE_MASK, "selected in markup = true");
    }
    catch (Exception e) {
      Trace.trace(TRACE_MASK, "selected in markup = false");
    }
  }
}
