package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.ExpressionEnabled;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmListModel;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.PreSerializeAction;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.util.Group;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.util.GroupDataBase;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.util.GroupManaged;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.util.RadioButtonGroup;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.util.SelectionTrigger;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclProxyRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.core.form.WRadioButtonGroup;

import javax.swing.SingleSelectionModel;

/**
 * Hmc_RadioButtonNode is responsible for serializing a single <hmc:RadioButton>
 * tag out to a <wcl:WRadioButtonGroup> tag in the resulting AUIML.
 */
public class Hmc_RadioButtonNode extends Wcl_CommonListModelEnabledNode implements GroupManaged, SelectionTriggerEnabled, PreSerializeAction {

  /**
   * This represents a mask with which to set or reset the trace mask for
   * tracing available for this class.
   */
  private final static String TRACE_MASKD = "XPMNCRBD"; //$NON-NLS-1$
  
  /**
   * String constant as a java.util.Properties key for the name of a data
   * field of type Group object the stores RadioButton Group associations.
   * For JavaDoc on Group and RadioButton Group see references below.
   * @see com.ibm.hwmca.fw.servlet.pmod.impl.nodes.util.Group
   * @see com.ibm.hwmca.fw.servlet.pmod.impl.nodes.util.RadioButtonGroup
   */
  protected final static String DATABASE_KEY = "PM-<hmc:RadioButton>-DatabaseKey";  //$NON-NLS-1$
  
  private static long modelId = 0;
  /**
   * The counter is shared by all buttons and only grows. The first ids are
   * "Synthetic-<RadioButton>-modelid0", then "...modelid1".
   */
  protected synchronized String getSyntheticModelId() {
    synchronized(Hmc_RadioButtonNode.class) {
      return "Synthetic-<RadioButton>-modelid" + modelId++;
    }
  }
  
  /**
   * Constructor for Hmc_RadioButtonNode which takes the Node parent,
   * String prefix, String name, and java.util.Properties attributes parameters
   */
  public Hmc_RadioButtonNode(Node parent,
                             String prefix,
                             String name,
                             java.util.Properties attributes) {
    super(parent,
          prefix,
          name,
          attributes);

  }  

  protected  transient String group = null;
  protected transient RadioButtonGroup buttonGroup = null;
  protected transient SingleSelectionModel selectionModel = null;
  
  protected transient String text = null;
  protected transient boolean selected = false;
  
  protected transient SelectionTrigger trueTrigger = null;
  protected transient SelectionTrigger falseTrigger = null;
  
  protected String modelName = null;
  
  /**
   * Override to fetch model and model-wrapper attribute values, also, 
   * if necessary generate a wrapper model and ModelExpressionNodes to
   * accomplish the task.
   */
  public void parseComplete(ParseCompleteVisitor parseCompleteVisitor) {  
    // A markup isChecked value is pushed into the bean property before the property is read below.
    checkBeanSelection();
    property = fetchAttribute("hmc", "property", true); //$NON-NLS-1$ //$NON-NLS-2$
    
    // this check also caches lookup info on the expression
    verifyNamedBeanPropertyExists(property);

    group = fetchAttribute("hmc", "group", true); //$NON-NLS-1$ //$NON-NLS-2$
    
    command = fetchAttribute("hmc", "command", false); //$NON-NLS-1$ //$NON-NLS-2$
    text = fetchAttribute("hmc", "text", false); //$NON-NLS-1$ //$NON-NLS-2$
    selected = "true".equals(fetchAttribute("hmc", "isChecked", false)); //$NON-NLS-1$ //$NON-NLS-2$
    
    // needed to get wcl object set up, before expression fetch by nodes
    // this gives them a channel they can use to send things back
    attributes = new java.util.Properties();
    prefix = "wcl"; //$NON-NLS-1$
    name = "WRadioButtonGroup";  //$NON-NLS-1$
    fullName = "wcl:WRadioButtonGroup";  //$NON-NLS-1$
    
    // Applying the initial selection is deferred to a request, so it runs after the WCL objects
    // exist.
    parseCompleteVisitor.addRequest(new WclProxyRequest() {
        public void execute() {
          setSelected(selected);
        }
      });
  }

  /**
   * Invoked by the Visitor object's visit() method when processing 
   * a Document tree while generating model data structure.
   * @param Visitor visitor the framework Visitor used to visit
   *               the nodes.
   */
  public void visit(Visitor visitor) throws PanelModelException  {
    visitor.visit(this);
  }
  
  /**
   * When several triggers arrive for the same state, the first one becomes the holder and later
   * ones are added to it, so one fire reaches all of them.
   */
  public void setSelectionTrigger(SelectionTrigger trigger, boolean state) {
    if(state) {
      if(trueTrigger == null) {
        trueTrigger = trigger;
      } else {
        trueTrigger.add(trigger);
      }
    } else {
      if(falseTrigger == null) {
        falseTrigger = trigger;
      } else {
        falseTrigger.add(trigger);
      }
    }
  }

  protected void nodeSpecificAdjust() {
    setAttribute("wcl", "name", group); //$NON-NLS-1$ //$NON-NLS-2$
    
    // new prop supports this initial selected state directly 
    if(selected) {
      // The group holds a single entry, so index 0 means this button is checked.
      setAttribute("wcl", "selectedIndex", "0"); //$NON-NLS-1$ //$NON-NLS-2$
    }
  }
  
  public Group getEmptyGroup() {
    return new RadioButtonGroup();
  }
  
  public boolean isSelectEnabled() {
    return true;
  }
  
  public boolean isSelected() {
    return selected;
  }
  
  /**
   * Support for synchronizing selection value with bean property.
   */
  public void setSelected(boolean value) {
    Trace.trace(TRACE_MASKD, "Hmc_RadioButtonNode.setSelected(" + value + ") (text='" + text + "')"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    // work with position
    setSelectedImpl(value);
    
    // Only selecting a button clears the others in its group. Deselecting leaves them as they are.
    if(buttonGroup != null) {
      if(value) {
        buttonGroup.setSelectedOtherButtons(this, false);
      }
    }
  }
  
  public void setSelectedImpl(boolean value) {
    Trace.trace(TRACE_MASKD, "Hmc_RadioButtonNode.setSelectedImpl(" + value + ") (text='" + text + "')"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    
    // The attribute is rewritten on every call, but triggers fire only when the state actually
    // changes.
    if(value) {
      setAttribute("wcl", "selectedIndex", "0"); //$NON-NLS-1$ //$NON-NLS-2$
    } else {
      removeAttribute("wcl", "selectedIndex", "wcl:selectedIndex"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    if(selected != value) {
      // track change
      if(value) {
        // selected !
        if(trueTrigger != null) {
          Trace.trace(TRACE_MASKD, "Hmc_RadioButtonNode.setSelectedImpl() fires 'true' trigger"); //$NON-NLS-1$
          trueTrigger.fire();
        }
      } else {
        // de-selected !
        if(falseTrigger != null) {
          Trace.trace(TRACE_MASKD, "Hmc_RadioButtonNode.setSelectedImpl() fires 'false' trigger"); //$NON-NLS-1$
          falseTrigger.fire();
        }
      }
      
      // The field is updated after the triggers fire, so trigger handlers still see the old value
      // through isSelected.
      selected = value;
    }
    
    // if WCL shell model is active, set up selection as well
    if(wclScope != null) {
      // An explicit wcl:objectScopeId takes precedence over the objectScopeId field.
      String theOSid = fetchAttribute("wcl", "objectScopeId", false); //$NON-NLS-1$//$NON-NLS-2$
      if(theOSid == null) {
        theOSid = objectScopeId;
      }
      
      WRadioButtonGroup wRadioButtonGroup = (WRadioButtonGroup) wclScope.getAttribute(theOSid);
      // no model for WCL tag defined - pass through to controller
      if(wRadioButtonGroup != null) {
        if(selected) {
          Trace.trace(TRACE_MASKD, "Hmc_RadioButtonNode.setSelectedImpl() sets WCL object to selected"); //$NON-NLS-1$
          wRadioButtonGroup.setSelectedIndex(0);
        } else {
          Trace.trace(TRACE_MASKD, "Hmc_RadioButtonNode.setSelectedImpl() clears selection on WCL object"); //$NON-NLS-1$
          wRadioButtonGroup.clearSelection();
        }
      // setValueSelected accomplished via selectedIndex property on element
      }
    }
  }

  /**
   * Support for propagating bean property changes to button group selection state
   */
  public boolean preSerializeAction() {
    Trace.trace(TRACE_MASKD, "Hmc_RadioButtonNode.preSerializeAction()"); //$NON-NLS-1$
    
    Object val = fetchNamedBeanProperty(property, false);
    
    // Other value types and null leave the selection unchanged. A String goes through
    // Boolean.valueOf, so "TRUE" gives true and "yes" gives false.
    if((val != null) && ((val instanceof Boolean) || (val instanceof String))) {
      Trace.trace(TRACE_MASKD, "Setting selection from bean property ('" + property + "'), which yielded value= '" + val + "'"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      if(val instanceof Boolean) {
        setSelected(((Boolean)val).booleanValue());
      } else {
        setSelected(Boolean.valueOf((String)val).booleanValue());
      }
    }
    
    // This always returns false.
    return false;
  }
  
  protected void checkBeanSelection() {
    try {
      // Any exception from these lookups or from the bean write is swallowed and only traced, and
      // no selection is pushed to the bean.
      fetchAttribute("hmc", "isChecked", true); //$NON-NLS-1$//$NON-NLS-2$
      String property = fetchAttribute("hmc", "property", true); //$NON-NLS-1$ //$NON-NLS-2$
      
      setNamedBeanProperty(property, fetchAttribute("hmc", "isChecked", true), null); //$NON-NLS-1$ //$NON-NLS-2$
      
      Trace.trace(TRACE_MASKD, "selected in markup = true"); //$NON-NLS-1$
    } catch (Exception e) {
      Trace.trace(TRACE_MASKD, "selected in markup = false"); //$NON-NLS-1$
    }
  }

  interface PmExpressionEnabledListModel extends PmListModel, ExpressionEnabled {  
  }
  
  /**
   * Method overridden to create a side bar for its control and association to
   * a group of RadioButton objects.
   */
  public void registerWclObjects(WclEventProxyManager proxy) throws PanelModelException {
    // force value out to model (trigger actions)
    if((trueTrigger != null) && selected) {
      Trace.trace(TRACE_MASKD, "forcing a true trigger fire"); //$NON-NLS-1$
      trueTrigger.fire();
    } 
    
    if((falseTrigger != null) && !selected) {
      Trace.trace(TRACE_MASKD, "forcing a false trigger fire"); //$NON-NLS-1$
      falseTrigger.fire();
    } 
    
    // generate modelId
    modelName = getSyntheticModelId();
    
    // establish a virtual model for this check
    // (convert in place, and force it into the processing stream)
    final PanelModel pm = getPanelModel();
    final String fText = text;
    final boolean fSelected = selected;
    final String fModelName = modelName;
    
    Node tmpParent = null;
    
    // find the node that parents the generated expression node, skipping TextNodes
    for(int i = 1, n = parent.children.size(); i < n; i++) {
      if(parent.children.get(i) == this) {
        tmpParent = (Node)parent.children.get(i--);
        while((tmpParent != null) && 
              (tmpParent instanceof TextNode)) {
          if(i == 0) {
            tmpParent = null;
          } else {
            tmpParent = (Node)parent.children.get(i--);
          }
        }

        i = n;
      }
    }
    
    if(tmpParent == null) {
      tmpParent = parent;
    }
    
    // This final copy lets the anonymous list model give the generated expression node a parent.
    final Node fTmpParent = tmpParent;
    
    // The synthetic list has one element, the evaluated text, or no elements when the text is
    // null. Its selected index is fixed to the state at registration: 0 when selected, otherwise
    // -1.
    pm.getImplAccess().registerListModel(modelName, new PmExpressionEnabledListModel() {
        String expression = fText;
        String evalExpr = expression;

        public int getSize() {
          return (expression == null) ? 0 : 1;
        }
        public String getElementAt(int index) {
          if((expression != null) &&
             (index == 0)) {
            return evalExpr;
          }
          
          // Any index other than 0, or any index when the text is null, throws.
          throw new ArrayIndexOutOfBoundsException();
        }
        public int selected() {
          return (fSelected) ? 0 : -1;
        }
        public void setSelected(int selected[]) {}
        public int[] getSelected() {
          return null;
        }
        
        public Hmc_ModelExpressionNode[] getExpressionNodes() {
          java.util.Properties p = new java.util.Properties();
          p.put("modelType", "list"); //$NON-NLS-1$ //$NON-NLS-2$
          p.put("modelID", fModelName); //$NON-NLS-1$
          p.put("text", (expression == null) ? "" : expression);  //$NON-NLS-1$ //$NON-NLS-2$
          p.put("index", "0"); //$NON-NLS-1$ //$NON-NLS-2$
            
          return new Hmc_ModelExpressionNode[] {new Hmc_ModelExpressionNode(fTmpParent, p)};
        }
        
        public void setExpression(String text, int index) {
          // Only index 0 is kept. Updates for other indices are ignored.
          if(index == 0) {
            evalExpr = text;
          }
        }
      });

    // This points the node at the synthetic list model just registered under modelName, before the
    // superclass registration runs.
    setAttribute("hmc", "model", "hmc:model", modelName); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    super.registerWclObjects(proxy);
    wclGlueListModel.setWrapWithOptionObjects(true);
    
    // establish interest in group state
    buttonGroup = (RadioButtonGroup) GroupDataBase.getGroupDataBase(this, DATABASE_KEY).getGroup(this, group);
    buttonGroup.add(this);

    // The group is published under a new scope id, and the child Wcl_ChangeListenerNode is given
    // the same id.
    String osid = getDocumentRoot().getPanelModel().getImplAccess().getObjectScopeId();
    addChild(new Wcl_ChangeListenerNode(osid));
    wclScope.setAttribute(osid, buttonGroup);
  }
  
  public void adjustAttributes() {
    // The superclass adjusts first, so wcl:name and selectedIndex are set last and take
    // precedence.
    super.adjustAttributes();
    nodeSpecificAdjust();
  }
  
  public String getModelName() {
    return modelName;
  }
}
