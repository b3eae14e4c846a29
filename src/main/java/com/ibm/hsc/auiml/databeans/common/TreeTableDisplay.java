package com.ibm.hsc.auiml.databeans.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One node of a tree table as its bean builds it: a key unique among its siblings, the title and
 * image of the tree column, the values of the other columns by column name, and its children.
 */
public class TreeTableDisplay {

	private String key;
	private String title;
	private String image;
	private Map rowData = new HashMap();
	private List children = new ArrayList();
	private TreeTableDisplay parent = null;
	/**
	 * Key of the parent node, for nodes built apart from the tree they belong to.
	 */
	private String parentKey = null;

	public TreeTableDisplay(String key, String title, String image) {
		this.key = key;
		this.title = title;
		this.image = image;
	}

	public String getKey() {
		return key;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	/**
	 * @param rowData the value of each other column, by column name
	 */
	public void setRowData(Map rowData) {
		this.rowData = rowData == null ? new HashMap() : rowData;
	}

	public Map getRowData() {
		return rowData;
	}

	public void addChild(TreeTableDisplay child) {
		child.parent = this;
		child.parentKey = key;
		children.add(child);
	}

	public TreeTableDisplay[] getChildren() {
		return (TreeTableDisplay[]) children.toArray(new TreeTableDisplay[children.size()]);
	}

	public TreeTableDisplay getParent() {
		return parent;
	}

	public void setParent(String parentKey) {
		this.parentKey = parentKey;
	}

	public String getParentKey() {
		return parentKey;
	}

	/**
	 * Prints the subtree, one node a line, indented by depth.
	 */
	public void printDisplay() {
		print("");
	}

	private void print(String indent) {
		System.err.println(indent + key + " '" + title + "' " + rowData);
		for (Iterator i = children.iterator(); i.hasNext();) {
			((TreeTableDisplay) i.next()).print(indent + "  ");
		}
	}
}
