package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.PreSerializeAction;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.servlet.pmod.util.NoStandardFormatterException;
import com.ibm.hwmca.fw.servlet.pmod.util.TimeFormatter;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.core.form.WTimeChooser;

import java.text.DateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * Implements node for 'io:WTimeChooser' tag in Panel Models.
 */
public class Wcl_WTimeChooserNode extends Wcl_CommonFunctionsNode
 implements PreSerializeAction {

  public static final String TRACE_MASK = "XPMNWTCT";

  public Wcl_WTimeChooserNode(Node parent_, String prefix_, String name_,
      Properties attributes_) {
    super(parent_, prefix_, name_, attributes_);

  }


   public void parseComplete(ParseCompleteVisitor pv) {
    //
    // We do not use our children but we check their properties here:
    //
    property = fetchAttribute("hmc", "property", true);

    // Carry over any wcl:isShown, wcl:isReadOnly information:
    Wcl_WFormNode.addStandardFormElementAttributes(this);
  }

  public void visit(Visitor v) throws PanelModelException  {
    v.visit(this);

    // NOTE: We do not process our children.  They are just data.
  }


  public boolean isReadonlyEnabled(){
    return true;
  }

  public boolean isReadonly() {
    if(wclObjectsRegistered) {  // registration has occured.  attr wrong.
      WTimeChooser wtc = (WTimeChooser)wclScope.getAttribute(fetchAttribute("wcl", "objectScopeId", true) );
      return wtc.isReadOnly();
    }
    else {
      String readonly = fetchAttribute("wcl", "isReadOnly", false);
      // Only the exact lowercase "false" counts as editable; a missing wcl:isReadOnly reads as
      // read-only.
      return !"false".equals(readonly);
    }
  }


  public void  adjustAttributes() {
    super.adjustAttributes();
    attributes.remove("hmc:property");
  }


   //
   // Parsing complete...
   //
 public void registerWclObjects(WclEventProxyManager wclEventProxyManager)
   throws PanelModelException {
    super.registerWclObjects(wclEventProxyManager);

    verifyNamedBeanPropertyExists(property);

    // For WTimeChooser we still need to check the static content...
    fetchAttribute("wcl", "currentTime", false);

    // Listen for current value changes on the WCL object.
    String osid = getDocumentRoot().getPanelModel().
         getImplAccess().getObjectScopeId();

    Node pc = new Wcl_PropertyChangeListenerNode(osid);
    pc.setAttribute("wcl", "property", "currentValue");
    addChild(pc);

    // Add strict time validator.
    Properties valattrs = new Properties();
    valattrs.setProperty("className", "com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.StrictTimeValidator");
      valattrs.setProperty("validatorId", Hmc_ValidatorNode.getValidatorId());
      addValidatorNode(new Hmc_ValidatorImplNode(this, "hmc",
              "CustomValidatorImpl", valattrs));
    //
    // Register this node under the object scope id.
    wclScope.setAttribute(osid, this);
  }


  /**
   * Filled lazily on first use without synchronization, so two first calls may both load it; both
   * get the same Class.
   */
  static Class dateClass;

  public boolean preSerializeAction() {

      //
      // First fetch the target.
      //
      Object rawProperty = fetchNamedBeanProperty(property, false);
      Date datetmp = null;

      //
      // We now use the time formatter methods.
      //
      try{

          // On NoStandardFormatterException datetmp stays null, so neither the attribute nor the
          // chooser is touched and the previous currentTime remains.
          datetmp =  (Date)TimeFormatter.convert(rawProperty,
             (dateClass == null)? (dateClass=loadClass("java.util.Date")): dateClass);

      }
      catch(NoStandardFormatterException nsfe) {
          Trace.trace(TRACE_MASK,"WTimeChooserNode.preSerializeAction() no formatter and unable to implicitly format, using empty string for property.");
      }

      if( datetmp != null) {
        // Write to attribute...
        DateFormat defaultFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
        // Written whether or not the chooser already exists in scope.
        this.setAttribute("wcl", "currentTime", defaultFormat.format(datetmp));

        //
        // Try and set this value as the current value if possible.
        WTimeChooser wtc = null;
        if( wclScope != null) {
          wtc = (WTimeChooser)wclScope.getAttribute(objectScopeId);
          if(wtc != null) {
            wtc.setCurrentTime(datetmp);
          }
        }
      }
     
      return false;
  }


  //
  // Load class by name.
  //
  static Class loadClass(String classname) {
    try {
        return Class.forName(classname);
    } catch (ClassNotFoundException cnfe) {
        // Turns the checked exception into an Error so the lazy load in preSerializeAction needs
        // no catch.
        throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
