package com.ibm.hsc.auiml.databeans.common;

import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TreeTableNodeDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves a tree of TreeTableDisplay nodes to a tree table element: the children of a node as
 * node descriptors whose column cells follow the given column names, and back from a descriptor
 * the keys of the nodes leading to it.
 */
public class TreeTable {

	private TreeTableDisplay root;
	private List columns;

	/**
	 * @param root the invisible root; its children are the top level rows
	 * @param columns the column names, in column order, read from each node's row data
	 */
	public TreeTable(TreeTableDisplay root, List columns) {
		this.root = root;
		this.columns = columns == null ? new ArrayList() : columns;
	}

	/**
	 * @param parent a descriptor this table handed out, or null for the top level
	 * @return the rows below it
	 */
	public TreeTableNodeDescriptor[] getChildren(TreeTableNodeDescriptor parent) {
		TreeTableDisplay node = parent == null ? root : (TreeTableDisplay) parent.getUserObject();
		TreeTableDisplay[] children = node.getChildren();
		String prefix = parent == null ? root.getKey() : parent.getName();
		TreeTableNodeDescriptor[] rows = new TreeTableNodeDescriptor[children.length];
		for (int i = 0; i < children.length; i++) {
			String name = prefix + "." + children[i].getKey();
			ItemDescriptor[] cells = new ItemDescriptor[columns.size()];
			for (int c = 0; c < cells.length; c++) {
				Object value = children[i].getRowData().get(columns.get(c));
				cells[c] = new ItemDescriptor(name + "." + c, value == null ? "" : String.valueOf(value));
			}
			rows[i] = new TreeTableNodeDescriptor(name, children[i].getTitle(), cells,
					children[i].getImage(), children[i].getImage());
			rows[i].setLeaf(children[i].getChildren().length == 0);
			rows[i].setUserObject(children[i]);
		}
		return rows;
	}

	/**
	 * @return the keys from the top level node down to the node of the descriptor (the root is
	 *         not included), e.g. [drawer, bus, slot] for a slot
	 */
	public ArrayList getNodePath(TreeTableNodeDescriptor descriptor) {
		ArrayList path = new ArrayList();
		for (TreeTableDisplay node = (TreeTableDisplay) descriptor.getUserObject();
				node != null && node != root; node = node.getParent()) {
			path.add(0, node.getKey());
		}
		return path;
	}
}
