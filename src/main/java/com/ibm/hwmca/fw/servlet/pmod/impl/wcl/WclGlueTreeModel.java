/*
 * Swing tree model that forwards every structure query and path edit to a wrapped PmTreeModel but
 * keeps its own listener list. Adding and removing listeners both lock this object.
 * fireTreeStructureChangedEvent notifies them, and nothing in this class calls it, so a caller
 * must fire it whenever the wrapped tree's structure changes.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.wcl;

import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmTreeModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Adapts a PmTreeModel to the swing TreeModel a WTree shows.
 */
public class WclGlueTreeModel implements TreeModel {

	/**
	 * underlying data model.
	 */
	private PmTreeModel model = null;

	/**
	 * Guarded by this object's lock. A listener added twice is held twice and notified twice, and
	 * one remove drops only one entry.
	 */
	private List listeners = new ArrayList();

	public WclGlueTreeModel(PmTreeModel model) {
		this.model = model;
	}

	public PmTreeModel getRawModel() {
		return model;
	}

	public Object getRoot() {
		return model.getRoot();
	}

	public Object getChild(Object parent, int index) {
		return model.getChild(parent, index);
	}

	public int getChildCount(Object parent) {
		return model.getChildCount(parent);
	}

	public boolean isLeaf(Object node) {
		return model.isLeaf(node);
	}

	public int getIndexOfChild(Object parent, Object child) {
		return model.getIndexOfChild(parent, child);
	}

	public void valueForPathChanged(TreePath path, Object newValue) {
		// The new value is passed on as is, and no listener is notified from here.
		model.valueForPathChanged(path, newValue);
	}

	public synchronized void addTreeModelListener(TreeModelListener listener) {
		listeners.add(listener);
	}

	public synchronized void removeTreeModelListener(TreeModelListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Tells every listener that the structure below the event's path changed.
	 */
	public void fireTreeStructureChangedEvent(TreeModelEvent event) {
		Object[] copy;
		synchronized (this) {
			// The snapshot is taken under the lock so notification runs without holding it. A
			// listener that adds or removes listeners while it is notified changes only the list,
			// not the loop.
			copy = listeners.toArray();
		}
		for (int i = 0; i < copy.length; i++) {
			((TreeModelListener) copy[i]).treeStructureChanged(event);
		}
	}
}
