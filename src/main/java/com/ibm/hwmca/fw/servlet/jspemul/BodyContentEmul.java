package com.ibm.hwmca.fw.servlet.jspemul;

import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.BodyContentImpl;

/** 
 * JSP BodyContent object.
 */

class BodyContentEmul extends BodyContentImpl {
   
   /** Initialize an emulated BodyContent object. */ 
   BodyContentEmul(JspWriter enclosing) {
      // The enclosing writer is the one that was current when PageContextEmul.pushBody created
      // this object.
      super(enclosing);
   }
}
