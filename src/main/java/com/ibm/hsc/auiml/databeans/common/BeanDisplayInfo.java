/*
 * Carries a key, a type tag, an optional value, an icon path and a descriptor for one displayed
 * item. Each constructor sets only the fields it takes, so the value, the icon and the descriptor
 * stay null until a setter fills them.
 */
package com.ibm.hsc.auiml.databeans.common;

import com.ibm.ui.framework.AbstractDescriptor;

public class BeanDisplayInfo {
	
	// bean  type constants
	public static final String BOOLEAN = "BOOLEAN";
	
	/**
	 * The type field is a plain String, so these constants are only conventions; setType and the
	 * constructors accept any text, including values outside this list.
	 */
	public static final String TREE_NODE = "TREENODE";
	
	public static final String TREE_TABLE_NODE = "TREETABLENODE";
	
	public static final String NUMBER = "NUMBER";
	
	public static final String STRING = "STRING";
	
	public static final String ENUMERATION = "ENUMERATION";

	
	protected String m_key;
	protected String m_type;
	protected String m_icon;
	protected String m_value;
	/**
	 * No constructor sets the descriptor; it stays null until setDescriptor is called.
	 */
	protected AbstractDescriptor m_descriptor;
	
	public BeanDisplayInfo(String key, String type) {

		m_key = key;
		m_type = type;
	}

	public BeanDisplayInfo(String key, String type, String value) {

		m_key = key;
		m_type = type;
		m_value = value;
	}

	public BeanDisplayInfo(String key, String type, String value, String icon) {
		
		m_key = key;
		m_type = type;
		m_value = value;
		m_icon = icon;
	}
	
	
	public String getType() {
		return m_type;
	}

	public void setType(String string) {
		m_type = string;
	}

	public String getKey() {
		return m_key;
	}

	public void setKey(String string) {
		m_key = string;
	}

	public String getIcon() {
		return m_icon;
	}

	public void setIcon(String icon) {
		m_icon = icon;
	}

	public String getValue() {
		return m_value;
	}

	public void setValue(String string) {
		m_value = string;
	}

	public AbstractDescriptor getDescriptor() {
		return m_descriptor;
	}

	public void setDescriptor(AbstractDescriptor descriptor) {
		m_descriptor = descriptor;
	}

}
