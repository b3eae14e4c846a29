/*
 * Binds a combo box element to a list model and keeps the component's selection in line with that
 * model. parseComplete reads hmc:command and wcl:isEditable and rejects editable-only attributes
 * on a non-editable box. registerWclObjects, which relies on the editable flag set by
 * parseComplete, adds listener child nodes, maps their scope IDs back to this node, and installs a
 * scope listener. When the real component appears in the scope, that listener captures it and
 * pushes the model's selection into it, and preSerializeAction repeats this before each
 * serialization.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmEditableComboBoxModel;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.servlet.util.HMCCustomScope;
import com.ibm.hwmca.fw.servlet.util.HMCCustomScopeListener;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.core.form.EditEvent;
import com.ibm.ps.wcl.core.form.IEditListener;
import com.ibm.ps.wcl.core.form.WComboBox;

import java.util.Properties;

/**
* Displays a WComboBox.
* 
*/

public class Wcl_WComboBoxNode extends Wcl_CommonListModelEnabledNode implements IEditListener, DataModelEnabledNode {
  //Trace instance data members
  private static final String TRACE_MASKT = "XPMNWOBT";
  /**
   * Attributes that only make sense for an editable combo box; parseComplete checks these when
   * isEditable is not "true".
   */
  private static String[] EDITABLE_CO_ATTRIBUTES = {"addOptionText","initialEntryFieldText","textEntryLabel","textEntryMaxLength","textEntrySize"};
  /**
   * Allowed values passed to fetchAttribute when reading wcl:isEditable.
   */
  private static String[] IS_EDITABLE_VALUES = {"true","false"};

  /**
   * Constructor.
   */
  public Wcl_WComboBoxNode(Node parent, String nsUri, String tagName, Properties p) {
    super(parent, nsUri, tagName, p);
  }

  /**
   * Set only by parseComplete; registerWclObjects reads it to decide on the model check and the
   * edit listener.
   */
  private boolean editable=false;
  /**
   * Stays null until the scope listener sees the component under objectScopeId; itemAdded and
   * preSerializeAction leave the component alone while it is null.
   */
  private WComboBox wComboBox;

  private class ScopeListener implements HMCCustomScopeListener {
    public void scopeDestroyed(HMCCustomScope scope) {};
    
    public void attributeAdded(HMCCustomScope scope, String key, Object attribute) {
      if (key!=null && key.equals(objectScopeId)) {
        // Only the first matching attribute is captured; later adds for the same key are ignored.
        if (wComboBox==null) {
          wComboBox = (WComboBox)attribute;
          // Only the first selected index is used, e.g. a model selection of {3,5} selects index
          // 3.
          int[] sel = wclGlueListModel.getRawModel().getSelected();
          if (sel!=null && sel.length>0) {
            Trace.trace(TRACE_MASKT,"setting selection into wcombobox");
            wComboBox.setSelectedIndex(sel[0]);
          } else {
            Trace.trace(TRACE_MASKT,"Bean does not have a default selection.  Overriding to default to index 0");
            // With no model selection, index 0 is written to both model and component; a failure
            // here is only traced.
            try {
              int[] override = new int[] {0};
              wclGlueListModel.getRawModel().setSelected(override);
              wComboBox.setSelectedIndex(override[0]);
            } catch (Exception ex) {
              Trace.trace(TRACE_MASKT,"Exception during override: "+ex.getMessage());
            }
          }
        }
      }
    }
    
    public void attributeRemoved(HMCCustomScope scope, String key, Object attribute) {
      //null implementation
    }
  }
  
  public void visit(Visitor visitor) throws PanelModelException {
    visitor.visit(this);
  }
  
  public void parseComplete(ParseCompleteVisitor parseCompleteVisitor) {
    this.command = fetchAttribute("hmc","command",false);
    // An absent isEditable counts as non-editable, since only the exact string "true" takes the
    // else branch.
    if (!"true".equals(fetchAttribute("wcl","isEditable",false,IS_EDITABLE_VALUES))) {
      //Non-editable case
      String failure="";
      for (int i=0; i<EDITABLE_CO_ATTRIBUTES.length; i++) {
        if (EDITABLE_CO_ATTRIBUTES[i].equals(attributes.get(EDITABLE_CO_ATTRIBUTES[i])))  {
          // A comma goes before every flagged name but the first, e.g.
          // "addOptionText,textEntrySize".
          if (!"".equals(failure)) {
            failure=failure.concat(",");
          }
          failure=failure.concat(EDITABLE_CO_ATTRIBUTES[i]);
        }
      }
      if (!"".equals(failure)) {
        throw new MalformedNodeException("<"+fullName+"> has attributes ( "+failure+" ) which are inconsistent with isEditable=\"false\".  "+errorLocationMessage());
        
      }
    } else {
      editable=true;
    }
    //attributes:
    Wcl_WFormNode.addStandardFormElementAttributes(this);
  }
  
  public void adjustAttributes() {
    super.adjustAttributes();
    //hmc:command doesn't filter itself to WCombobox.
    attributes.remove("hmc:command");
  }
  
  public void itemAdded(EditEvent e) {
    try {
      //Passes the entered text to the editable list model.
      ((PmEditableComboBoxModel)this.pmListModel).setEditableText(((WComboBox)e.getSource()).getCurrentTextEntryValue().toString());
    } catch (Exception ex) {
      Trace.trace(TRACE_MASKT, "Excepiton calling into ListModel");
      Trace.trace(TRACE_MASKT,ex);
      // On failure the component gets status 2 with the exception's message and is marked dirty,
      // and the validator, when present, also receives the exception.
      if (this.wComboBox!=null) {
        wComboBox.setStatus(2,true);
        wComboBox.setStatusText(ex.getLocalizedMessage(),2);
        wComboBox.setDirty(true);
        if (this.wclGlueValidator!=null) {
          this.wclGlueValidator.handleValidationException(ex);
        }
      }
    }
  }
  
  /**
   * Sets up the listeners and the scope attribute for this object, so the markup
   * children can be visited and constructed
   */
  public void registerWclObjects(WclEventProxyManager proxy) throws PanelModelException {
    super.registerWclObjects(proxy);
    
    String osid = getDocumentRoot().getPanelModel().getImplAccess().getObjectScopeId();
    // The child listener is keyed by a fresh scope ID, and mapping that ID to this node lets
    // change events dispatch back here.
    this.addChild(new Wcl_ChangeListenerNode(osid));
    //Set the scopeId of this node so the listener dispatch stuff will find its way back to this WComboBox!
    this.wclScope.setAttribute(osid,this);

    // The edit listener and the model type check apply only to editable boxes; a non-editable one
    // keeps whatever list model it has.
    if (editable) {
      //This is where we make sure the model is correct.
      if (!(this.wclGlueListModel.getRawModel() instanceof PmEditableComboBoxModel)) {
        throw new PanelModelException("<"+fullName+"> tag is 'editable' but the model is not instance of PmEditableComboBoxModel.  "+this.errorLocationMessage());
      }
      
      //Add an EditListenerNode.
      osid = getDocumentRoot().getPanelModel().getImplAccess().getObjectScopeId();
      this.addChild(new Wcl_EditListenerNode(osid));
      //Set the scopeId of this node so the listener dispatch stuff will find its way back to this WComboBox.
      this.wclScope.setAttribute(osid,this);
    }
    
    // The listener is added last, so every child listener mapping already exists when the
    // component shows up.
    this.wclScope.addScopeListener(new ScopeListener());
  }
  
  public boolean preSerializeAction() {
    super.preSerializeAction();
    // Re-pushes the model's first selected index so a refreshed page shows the current bean
    // selection.
    if (wComboBox!=null) {
      //force selection
      int[] sel = wclGlueListModel.getRawModel().getSelected();
      if (sel!=null && sel.length>0) {
        Trace.trace(TRACE_MASKT,"setting selection into WComboBox for refresh");
        wComboBox.setSelectedIndex(sel[0]);
      }
    }
    return false;
  }
}
