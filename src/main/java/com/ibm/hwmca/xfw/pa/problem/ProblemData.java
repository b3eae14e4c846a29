/*
 * Wraps the inherited key-value pairing XML in an outer problem-data element: toXML writes that
 * tag around the superclass output, and fromXML finds the same section before delegating.
 */
package com.ibm.hwmca.xfw.pa.problem;

import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.fw.XMLEncodeable;

import org.w3c.dom.Node;

public class ProblemData extends KeyValuePairing implements XMLEncodeable
{
    public void toXML(StringBuffer sb) {
		sb.append(XMLHelper.createTag(this,"problem-data"));
		// problem data uses the base class of Key-value pairings object...
		super.toXML(sb);
		sb.append("</problem-data>");
    }
    
    public void fromXML(Node node) 
    {
    	Node node2workWith = XMLHelper.getWorkSection(node,"problem-data");
		super.fromXML(node2workWith);
    }
}
