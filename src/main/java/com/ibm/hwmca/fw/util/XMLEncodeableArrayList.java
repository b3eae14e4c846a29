/*
 * An ArrayList that writes itself out as a list element and rebuilds itself from one. Each entry
 * becomes an element child: XMLEncodeable entries nest their own XML, and other entries are
 * written as their escaped toString text. fromXML appends to whatever the list already holds and
 * does not clear it first.
 */
package com.ibm.hwmca.fw.util;

import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.fw.XMLEncodeable;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Node;

public class XMLEncodeableArrayList extends ArrayList implements XMLEncodeable{
	
	String name = null;
	public XMLEncodeableArrayList(){
		this("Array List");
	}
	public XMLEncodeableArrayList(String name){
		this.name = name;
	}
 	 

	/**
	 * Replaces each of the five XML special characters with its entity, so a<b becomes a&lt;b;
	 * null input returns null.
	 */
	static String escapeXml(String s){
		if(s == null) return null;
		StringBuffer out = new StringBuffer();
		for(int i=0;i<s.length();i++){
			char c = s.charAt(i);
			switch(c){
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&apos;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}

	public void toXML(StringBuffer sb){
		sb.append("<list class=\""+this.getClass().getName()+"\" name=\""+escapeXml(name)+"\">");
		Iterator iterator = listIterator();
		while (iterator.hasNext()) {
			Object element = iterator.next();
			// XMLHelper.createTag opens the element tag, and the matching close is appended after
			// the content.
			sb.append(XMLHelper.createTag(element,"element"));
			if(element instanceof XMLEncodeable ){
				((XMLEncodeable)element).toXML(sb);
			}else{
				sb.append(escapeXml(element.toString()));
			}
			sb.append("</element>");
		}
		
		sb.append("</list>");
	}

	public void fromXML(Node node){

		Node thisNode = XMLHelper.getWorkSection(node,"list");
		name = XMLHelper.getAttributeValue(thisNode,"name");

		// Only children named element that carry attributes are read; any other child is skipped.
		for(int i=0;i<thisNode.getChildNodes().getLength();i++){
			if(thisNode.getChildNodes().item(i).getNodeName().equals("element")){
				if(thisNode.getChildNodes().item(i).hasAttributes()){
					String classNameOfElem = XMLHelper.getAttributeValue(thisNode.getChildNodes().item(i),"class");
					// The first character of the class attribute is dropped before the class is
					// looked up.
					classNameOfElem = classNameOfElem.substring(1);
					try{
						// Passing false defers static initialisation until newInstance runs.
						Class temp = Class.forName(classNameOfElem, false, XMLEncodeableArrayList.class.getClassLoader());
						if(XMLEncodeable.class.isAssignableFrom(temp)){
							// A failure in any step, such as a missing no-argument constructor,
							// silently skips that element.
							Object tempObj = temp.newInstance();
							((XMLEncodeable)tempObj).fromXML(thisNode.getChildNodes().item(i));
							this.add(tempObj);
						}else{
							this.add(XMLHelper.getRealValue(thisNode.getChildNodes().item(i)));
						}
					}catch(Exception e){
						//this exception should be ignored as it's a problem with an element of the string
					}
				}
			}
		}

	}
	
}
