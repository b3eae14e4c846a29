package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.formatters.tags;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmDataFormatter;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/** 
 * This class represents the custom tag formatImpl.
 */
public abstract class FormatImpl
    extends TagSupport
    implements ModelConstants {

  private static final String TRACE_MASKT = "XPMVIMPT";
  private static final String TRACE_MASKF = "XPMVIMPF";
  private static final String TRACE_MASKD = "XPMVIMPD";

  private PmDataFormatter pmDataFormatter = null;

      /**
       * The name of the class to use to fullfill the formatting request.
       */
  private String className = null;

      /**
       * Set the name of the class that is used to formate the value
       *
       * @param className the name of the class.
       */
  public void setClassName(String className) {
    // A new class name discards any formatter created for the previous one.
    this.className = className;
    this.pmDataFormatter = null;
  }

      /**
       * The attribute representing the raw data to be formatted.
       */
  private Object value = null;

      /**
       * Fetch the name of the class being used to format the value.
       *
       * @return the name of the class.
       */
  public String getClassName() {
    return this.className;
  }

      /**
       * Set the raw object that is to be formatted.
       *
       * @param obj the object to be formatted.
       */
  public void setValue(Object obj) {
    this.value = obj;
  }

      /**
       * Fetch the value being formatted.
       *
       * @return the raw object being formatted.
       */
  public Object getValue() {
    return this.value;
  }

      /**
       * Execute the formatImpl custom tag.
       *
       * @return EVAL_BODY_INCLUDE to evaluate the tag body.
       */
  public int doStartTag() throws JspException {

      /*
       * The formatter is created on first use and reused afterwards.
       */
    if (pmDataFormatter == null) {

      // The page must hold a PanelModel under "panelModel", because it is dereferenced for the
      // trace id without a null check.
      PanelModel pmodel = (PanelModel) pageContext.getAttribute("panelModel");

      Trace.trace(TRACE_MASKT, "Pmod(" + pmodel.getImplAccess().getTraceId() + ") FormatImpl (ctl) Attempting to create formatter using class: '" + className + "'.");
      try {
        // The class must have an accessible no-argument constructor and implement PmDataFormatter.
        // A failed cast throws ClassCastException, which none of these catches handle, and a null
        // className fails in Class.forName.
        pmDataFormatter = (PmDataFormatter) Class.forName(className).newInstance();
      } catch (ClassNotFoundException cnfe) {
        /*
         * Kill the entire request...
         */
        Trace.trace(TRACE_MASKT, "Pmod(" + pmodel.getImplAccess().getTraceId() + ") FormatImpl (ctl) ClassNotFoundException creating formatter. (" + className + ")");
        Trace.trace(TRACE_MASKT, cnfe.getCause());
        throw(new RuntimeException("ClassNotFoundException when instantiating formatter (" + className + ")"));
      } catch (InstantiationException ie) {
        Trace.trace(TRACE_MASKT, "Pmod(" + pmodel.getImplAccess().getTraceId() + ") FormatImpl (ctl) InstantiationException creating formatter nested exception is:");
        Trace.trace(TRACE_MASKT, ie.getCause());
        throw(new RuntimeException("InstantiationException when creating formatter (" + className + ")"));
      } catch (IllegalAccessException iae) {
        Trace.trace(TRACE_MASKT, "Pmod(" + pmodel.getImplAccess().getTraceId() + ") FormatImpl (ctl) IllegalAccessException creating formatter ");
        Trace.trace(TRACE_MASKT, iae);
        throw(new RuntimeException("IllegalAccessException when creating formatter (" + className + ")"));
      }
    }

    try {
      pageContext.getOut().write(pmDataFormatter.format(value));
    } catch (IOException ioe) {
      // Wrapped because doStartTag may only declare JspException.
      throw new JspException("Error writing to output stream." , ioe);
    }

    // The formatted value is written before the body, so body output always follows it.
    return(EVAL_BODY_INCLUDE);
  }
}
