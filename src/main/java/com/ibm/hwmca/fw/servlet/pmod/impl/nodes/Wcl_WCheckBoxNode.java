package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.PreSerializeAction;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.util.SelectionTrigger;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclProxyRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.core.form.WCheckBox;

import java.beans.PropertyChangeEvent;
import java.util.Properties;

/**
 * <h3>
 * WCheckBoxNode Class, a markup Document Model Node that represents
 * a Wcl-based checkbox.
 * </h3>
 * <p>
 * This class is a representation of a Document Model node that represents
 * a Wcl checkbox and interacts with the WCheckBox registered in the Wcl scope.
 * </p>
 */
public class Wcl_WCheckBoxNode extends Wcl_CommonActionEnabledNode implements SelectionTriggerEnabled, PreSerializeAction {
  /* class data */
  private static final String TRACE_MASKD = "XPMNWCBD";

  /* instance data */
  private transient SelectionTrigger trueTrigger=null;
  private transient SelectionTrigger falseTrigger=null;
  /**
   * Caches the checked state; isSelected falls back to it while no WCheckBox is in the scope.
   */
  private boolean selected = false;
  
  /**
   * Calls the superclass version of the constructor and reads the initial selection.
   */
  public Wcl_WCheckBoxNode(Node parent, String nsUri, String tagName, Properties p) {
    super(parent, nsUri, tagName, p);
    // Any value other than "true" (in any case), including a missing attribute, starts the box
    // unchecked.
    selected = "true".equalsIgnoreCase(fetchAttribute("wcl","isChecked",false));
  }
  
  public void parseComplete(ParseCompleteVisitor parseCompleteVisitor) {
    // Setup and the initial setSelected run only when this request executes, after parsing, so
    // that triggers registered through setSelectionTrigger by then are fired.
    parseCompleteVisitor.addRequest(new WclProxyRequest() {
      public void execute() {
        Trace.trace(TRACE_MASKD,"wcl:WCheckBoxNode parseComplete request fires now!");
        //do specific
        nodeSpecificSetup();
        checkBeanSelection();

        //deal with selection here to avoid the selection trigger initialization problem (panelmodelexception)
        setSelected(selected);
      }
    });
    //attributes:
    Wcl_WFormNode.addStandardFormElementAttributes(this);
  }
  
  public void visit(Visitor visitor) throws PanelModelException {
    visitor.visit(this);
  }

  /**
   * The first trigger for a value is stored, and later ones are chained onto it with add, so a
   * single fire drives them all.
   */
  public void setSelectionTrigger(SelectionTrigger selectionTrigger, boolean triggerValue) {
    if( triggerValue ) {
      if (trueTrigger==null) {
        trueTrigger = selectionTrigger;
      } else {
        trueTrigger.add(selectionTrigger);
      }
    } else {
      if (falseTrigger==null) {
        falseTrigger = selectionTrigger;
      } else {
        falseTrigger.add(selectionTrigger);
      }
    }
  }

  public boolean isSelectEnabled() {
    return true;
  }
 
  public boolean isSelected() {
    //Get the wcl element.
    if (wclScope!=null) {
      // When there is no scope, or no WCheckBox under the id, the cached flag answers.
      WCheckBox proxy = (WCheckBox) wclScope.getAttribute(this.fetchAttribute("wcl","objectScopeId",true));
      if (proxy!=null) {
        return proxy.isChecked();
      } else {
        return selected;
      }
    } else {
      return selected;
    }
  }

  /*
   * This one has to be overridden so we can call setSelected() at the right time,
   * through a request queued on the proxy.
   */
  public void propertyChange(PropertyChangeEvent event) {
    final PropertyChangeEvent changeEvent = event;
    // The selection update is queued on the proxy rather than applied now, while the superclass
    // handling below runs at once.
    proxy.queueRequest(new WclProxyRequest() {
      public void execute() {
        // The new value must be a Boolean; another type throws ClassCastException and null throws
        // NullPointerException.
        setSelected( ((Boolean)changeEvent.getNewValue()).booleanValue() );
      }
    });
    //Overriden to make sure command listeners fire
    super.propertyChange(event);
  }

  /**
   * The order is: the cache, then the trigger for the new value only (it fires even when the value
   * is unchanged), then the WCheckBox, then the isChecked markup attribute.
   */
  public void setSelected(boolean flag) {
    Trace.trace(TRACE_MASKD,"<"+fullName+"> setSelected("+flag+")");
    this.selected = flag;
    if (flag) {
      if (null!=trueTrigger) {
        Trace.trace(TRACE_MASKD,"<"+fullName+"> setSelected("+flag+") drives 'true' trigger");
        trueTrigger.fire();
      }
    } else {
      if (null!=falseTrigger) {
        Trace.trace(TRACE_MASKD,"<"+fullName+"> setSelected("+flag+") drives 'false' trigger");
        falseTrigger.fire();
      }
    }
    //Get the wcl element.
    if (wclScope!=null) {
      WCheckBox proxy = (WCheckBox) wclScope.getAttribute(this.fetchAttribute("wcl","objectScopeId",false));
      if (proxy!=null) proxy.setChecked(flag);
    }
    setAttribute("wcl","isChecked","wcl:isChecked",(flag ? "true":"false"));
  }

  protected void nodeSpecificSetup() {
    property = fetchAttribute("hmc","property",true);
    command = fetchAttribute("hmc","command",false);
    verifyNamedBeanPropertyExists(property);
  }

  /**
   * Setup the Checkbox to listen for Changes.  This
   * class needs handlers for WCL-emitted property change events
   * and for emmitted command events.
   */
  protected void nodeSpecificAdjust() {
    //get rid of the property, we don't need it anymore
    this.attributes.remove("hmc:property");
    // Both hmc attributes are dropped once nodeSpecificSetup has read them into property and
    // command.
    this.attributes.remove("hmc:command");

    //Add a PropertyChangeListenerNode.
    String osid = getDocumentRoot().getPanelModel().getImplAccess().getObjectScopeId();
    Node propChild = new Wcl_PropertyChangeListenerNode(osid);
    propChild.attributes.setProperty("property","false");
    this.addChild(propChild);
    //Set the scopeId of this node so the listener dispatch stuff will find its way back to this WCheckBox
    this.wclScope.setAttribute(osid,this);
  }
 /**
  * Registers the WCL objects through the superclass.
  */
  public void registerWclObjects(WclEventProxyManager proxy) throws PanelModelException{
    super.registerWclObjects(proxy);
  }

  public void adjustAttributes() {
    //Most of the work is done in the base class.
    super.adjustAttributes();
    // Base-class adjustment runs before the node-specific child and scope entry are added.
    nodeSpecificAdjust();
  }

  /**
   * Grab named bean value and set the selection from it, which
   * may fire a trigger.
   */
  public boolean preSerializeAction() {
    Trace.trace(TRACE_MASKD,"preSerializeAction()");
    // A null bean value leaves the selection alone; a String selects only for "true" ignoring
    // case; other types are ignored. Always returns false.
    Object val = fetchNamedBeanProperty( property, false);
    if (val!=null) {
      //get a qualifier.
      if (val instanceof String) {
        Trace.trace(TRACE_MASKD,"Setting selection from bean property ('"+property+"'), which yielded value= '"+val+"' (String)");
        this.setSelected( Boolean.valueOf((String) val).booleanValue());
      } else if (val instanceof Boolean) {
        Trace.trace(TRACE_MASKD,"Setting selection from bean property ('"+property+"'), which yielded value= '"+val+"' (Boolean)");
        this.setSelected(((Boolean) val).booleanValue());
      }
    }
    return false;
  }

  protected void checkBeanSelection() {
    try {
      // it either throws an exception or we set it
      this.fetchAttribute("wcl","isChecked",true);
      setNamedBeanProperty(property, fetchAttribute("wcl","isChecked",true), null);
      Trace.trace(TRACE_MASKD,"selected in markup = true");
    } catch (Exception e) {
      // attribute missing or bean update failed
      Trace.trace(TRACE_MASKD,"selected in markup = false");
    }
  }
}
