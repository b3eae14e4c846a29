/*
 * Creates, with no parent, a visible message box node tied to a given object scope id; the form
 * node inserts one into the outermost form.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;

import java.util.Properties;

public class Wcl_WMessageBoxNode extends WclScopeInteractionNode implements ModelConstants {
	
		public final static String TRACE_MASKT = "XPMNMBNT";
		
	
		public Wcl_WMessageBoxNode(String osid){
			// The parent is null because the creator attaches the node itself, as the form node
			// does with addChildFirst.
			super(null, "wcl", "WMessageBox", new Properties());
			objectScopeId = osid;
			setAttribute("wcl", "objectScopeId", "wcl:objectScopeId", osid);
			setAttribute("isVisible", "true");
			
		}

		public void visit(Visitor v) throws PanelModelException {
			v.visit(this);
		}
	

}
