package com.ibm.hwmca.xfw.pa.problem;

import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.fw.XMLEncodeable;
import com.ibm.hwmca.fw.persist.PersistentData;

import java.util.ArrayList;

import org.w3c.dom.Node;

/**
 * This class represents the data collected during the RSF process.
 */
public class RSFData implements PersistentData, XMLEncodeable
{
	/* The summary information for a CE testing session.
	 * This is the summary information for the RSF that was primarily contained in the Surveillance RC structure and some top level data returned in the test data. */
	private KeyValuePairing summary = new KeyValuePairing();
	
	/* The set of FRU parts that were identifed as problematic by the CE */
	private String[] parts;
	
	/* This is the entire structure of stuff that is returned from the RSF. */
	private String problemData;
	
	public RSFData()
	{
	}

	/**
	 * Null parts and an empty array both write a self-closing parts element with count "0". Part
	 * strings and problemData are appended unescaped. A null problemData becomes an empty element.
	 */
	public void toXML(StringBuffer sb) 
	{
		sb.append(XMLHelper.createTag(this,"rsf-data"));
		
		sb.append(XMLHelper.createTag(summary.getClass(),"summary"));
		summary.toXML(sb);
		sb.append("</summary>");
		
		sb.append("<parts count=\"".concat( (parts == null) ? "0" : Integer.toString(parts.length) ).concat("\""));
		if((parts == null) || (parts.length == 0))
		{
			sb.append("/>");
		}
		else 
		{
			sb.append(">");
			for(int i=0; i < parts.length; i++)
			{
				//this is the field data
				sb.append(XMLHelper.createTag("java.lang.String","part") + parts[i] + "</part>");
			}
			sb.append("</parts>");
		}

		if(problemData == null)
		{
			sb.append("<problem-data/>");
		} else {
			sb.append("<problem-data class=\"java.lang.String\">".concat(problemData).concat("</problem-data>"));
		}
		sb.append("</rsf-data>");
    }
    
    public void fromXML(Node node) 
	{
		Node rsfDataNode = XMLHelper.getWorkSection(node,"rsf-data");

		//get the summary object data
		Node summaryNode = XMLHelper.getWorkSection(rsfDataNode,"summary");

		//create a KeyValuePairing object and call its decoder with the given Node object
		summary.fromXML(summaryNode);

		//get the parts data out
		Node partsNode = XMLHelper.getWorkSection(node,"parts");
		// Without part children, parts keeps whatever it held before.
		if(partsNode.hasChildNodes())

		{
			//get all the children and place them into an arraylist
			ArrayList partValues = XMLHelper.getAllChildrenWithNameValues(partsNode,"part");
			//have the list of FRU parts, turn into a String array
			String[] tparts = new String[partValues.size()];
			parts = (String[]) partValues.toArray(tparts);
		}
		
		//get the catalog data
		problemData = XMLHelper.getRealValue(XMLHelper.getWorkSection(rsfDataNode,"problem-data"));
    }
	
	/**
	 * These accessors hand out and store the live objects, not copies.
	 */
	public KeyValuePairing getSummary() 
	{
		return summary;
	}

	public void setSummary(KeyValuePairing summary) 
	{
		this.summary = summary;
	}

    public String[] getParts() 
    {
		return parts;
    }

	public void setParts(String[] parts) 
	{
		this.parts = parts;
	}
	
	public String getProblemData() 
	{
		return problemData;
	}

	public void setProblemData(String problemData) 
	{
		this.problemData = problemData;
	}
}
