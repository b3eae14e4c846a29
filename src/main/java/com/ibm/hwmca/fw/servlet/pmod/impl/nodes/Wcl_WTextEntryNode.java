/*
 * Binds a WCL text entry tag to a named bean property. parseComplete reads hmc:property and the
 * visibility attribute. registerWclObjects checks that the property exists, seeds it from any
 * static wcl:text, adds a child listener node for the "text" property, and stores this node in the
 * scope under the object scope id. Before each serialization, preSerializeAction copies the bean
 * value either into the wcl:text attribute or into the live WTextEntry. Read-only state lives in
 * wcl:isReadOnly until WCL objects are registered; after that, the WTextEntry in the scope is
 * consulted.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.PreSerializeAction;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.core.form.WTextEntry;

import java.util.Properties;

/**
 * Node for WCL 'io:WTextEntry' tag.
 */
public class Wcl_WTextEntryNode extends Wcl_CommonFunctionsNode
                                implements PreSerializeAction {
  private static final String TRACE_MASKT = "XPMNWTET";

  public Wcl_WTextEntryNode(Node parent, String prefix,
                                              String name, Properties attributes) {
    super(parent, prefix, name, attributes);
  }

  public void visit(Visitor visitor) throws PanelModelException {
    visitor.visit(this);
  }

  public void parseComplete(ParseCompleteVisitor parseCompleteVisitor) {

    //
    // We do not use our children but we check their properties here:
    //
    property = fetchAttribute("hmc", "property", true);

    String viz = fetchAttribute("wcl", "isVisible", false);
    // Only "false", in any case, hides the entry, so a missing attribute leaves it shown.
    setShown(!"false".equalsIgnoreCase(viz));

    Wcl_WFormNode.addStandardFormElementAttributes(this);
  }

  public boolean isReadonlyEnabled() {
    return true;  // speciality tags may override...
  }

  public boolean isReadonly() {
    // After registration the WTextEntry stored under wcl:objectScopeId is asked instead of the
    // attribute.
    if (wclObjectsRegistered) { // registration has occured.  attr wrong.
      WTextEntry wte = (WTextEntry)wclScope.getAttribute(fetchAttribute("wcl", "objectScopeId", true));
      return wte.isReadOnly();
    }
    else {
      // The comparison is case-sensitive, so a missing attribute or "FALSE" both read as
      // read-only; only exactly "false" gives false.
      return !"false".equals(fetchAttribute("wcl", "isReadOnly", false));
    }
  }

  public void setReadonly(boolean isReadonly) {
    // The attribute is updated in every case, and the live object is also updated once it exists.
    setAttribute("wcl", "isReadOnly", "wcl:isReadOnly",
                 isReadonly? "true" : "false");
    if (wclObjectsRegistered) { // registration has occured.  attr wrong.
      com.ibm.ps.wcl.core.form.WTextEntry wte = (com.ibm.ps.wcl.core.form.WTextEntry)wclScope.getAttribute(fetchAttribute("wcl", "objectScopeId", true));
      wte.setReadOnly( isReadonly );
    }
  }


  public void adjustAttributes() {
    super.adjustAttributes();
    attributes.remove("hmc:property");
  }

  //
  // Parsing complete...
  //
  public void registerWclObjects(WclEventProxyManager wclEventProxyManager)
                                                  throws PanelModelException {
    super.registerWclObjects(wclEventProxyManager);

    // The property is checked before the static default below is written into it.
    verifyNamedBeanPropertyExists(property);

    String staticdDefaultText = fetchAttribute("wcl", "text", false);

    if (staticdDefaultText != null) {
      // A static wcl:text becomes the bean's starting value, converted through this node's
      // formatter.
      setNamedBeanProperty(property, staticdDefaultText, formatter);
    }

    //
    // Listen for text changes on the WCL object.
    //
    String osid = getDocumentRoot().getPanelModel().getImplAccess().getObjectScopeId();

    // The listener node is bound to the same scope id under which this node is stored below.
    Node pc = new Wcl_PropertyChangeListenerNode(osid);
    pc.setAttribute("wcl", "property", "text");
    addChild(pc);

    wclScope.setAttribute(osid, this);
  }


  //
  // Core method.
  public boolean preSerializeAction() {
     // serialization has begun...

    Trace.trace(TRACE_MASKT, "WTextEntryNode.preSerializeAction()");

    Object rawProperty = fetchNamedBeanProperty(property, true);
    Trace.trace(TRACE_MASKT, "rawProperty= '" + rawProperty +"'");
    
    try{
    	// A non-String value throws ClassCastException, which is caught below and skips the
    	// update; a null value passes through.
    	String  propertyText = (String) rawProperty;

	    //
	    // Try to get the WTextEntry from the scope (if available).
	    WTextEntry wte = null;
	    
	    if (wclScope != null) {
	      wte = (WTextEntry) wclScope.getAttribute(objectScopeId);
	    }
	
	    // With no scope or no object yet, the value goes into wcl:text so that it is serialized as
	    // the initial text.
	    if (wte == null) {
	      // Not instansiated yet.
	      setAttribute("wcl", "text", propertyText);
	    } else {
                String lastVal = wte.getText();
                // setText is called only when the live text is non-null and differs: for example,
                // live "abc" and property "abd" triggers a call, while live "abc" and property
                // "abc" does not.
                if( lastVal != null && !lastVal.equals(propertyText)) {
                  wte.setText(propertyText);
                }
	    }
    }catch(ClassCastException e){
    	Trace.trace(TRACE_MASKT, "Warning, caught/supressed ClassCastException, suspect we were unable to format bean property as string, refresh activites canceled.");
    }

    // False is returned on every path, including the caught exception.
    return false;
  }
}
