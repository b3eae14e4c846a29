/*
 * Adapts an AUIML data bean to a tree model by copying the bean's whole tree into a cache of
 * SimpleTreeNode objects under a fixed invisible root, and by keeping the selection as an array of
 * TreePath. init() must run first: it takes the bean from the model root's panel model, looks up
 * the bean's tree methods by reflection from the root's "hmc model" attribute, then calls
 * refresh(). refresh() rebuilds the cache recursively through children() and rebuilds the
 * selection from the bean. getChild, getChildCount and getIndexOfChild answer by depth-first
 * search of the cache, and setSelected writes the selection back to the bean as node descriptors.
 */
package com.ibm.hwmca.fw.servlet.pmod.datamodel.impl;

import com.ibm.hwmca.fw.servlet.pmod.PmDataBean;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmTreeModel;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.tree.SimpleTreeNode;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.NodeDescriptor;
import com.ibm.ui.framework.TreeTableNodeDescriptor;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.TreePath;

/**
 * Tree model that caches the tree and the selection of an AUIML data bean,
 * reading and writing them through bean methods looked up by reflection.
 */
public class MutableCachingTreeModelTreeImpl implements PmTreeModel {

    /**
     * TRACE_MASKT is used for failures such as missing bean methods or reflective exceptions,
     * while TRACE_MASKF traces ordinary method flow.
     */
    private static final String TRACE_MASKT = "XPMDTEMT";

    private static final String TRACE_MASKF = "XPMDTEMF";

    /**
     * The invisible root is what getRoot() returns and is also the user object of cachedTreeRoot,
     * so callers pass it back as the parent to reach the top-level nodes.
     */
    private NodeDescriptor invisibleRootNode = new NodeDescriptor(
            "Invisible Root Node", "Invisible Root Node");

    /**
     * The model root supplies the data bean, the "hmc model" attribute that names the bean
     * methods, and the id returned by getModelId().
     */
    private Node modelRoot;

    /**
     * bean stays null unless init() finds an AUIML DataBean, and each Method stays null until a
     * lookup in init() succeeds; every bean access checks for these nulls first.
     */
    PmDataBean bean;
    Method setTreeParent, getChildren, getSelection, setSelection;

    private static final Class[] CLASS_ARGS_SET_TREE_PARENT = new Class[] { String.class };
    /**
     * Parameter type for the plain tree's selection setter; the tree-table lookup in init() uses
     * TreeTableNodeDescriptor[] instead.
     */
    private static final Class[] CLASS_ARGS_SET_SELECTION = new Class[] { com.ibm.ui.framework.NodeDescriptor[].class };

    /**
     * Holds the whole cached tree. Every query searches it, and populateTreeFromBean() clears and
     * refills it.
     */
    private SimpleTreeNode cachedTreeRoot;

    /**
     * After refresh() this is an array that may be empty but is not null, though setSelected() can
     * store null or arrays that contain null paths.
     */
    private TreePath[] cachedSelection = null;

    public MutableCachingTreeModelTreeImpl(Node root) {
        // The cache root wraps the same descriptor that getRoot() returns, so
        // findNodeForObject(cachedTreeRoot, getRoot()) finds the cache root itself.
        cachedTreeRoot = new SimpleTreeNode(invisibleRootNode);
        Trace.trace(TRACE_MASKF, "MCTRTI: <ctor> root node is: " + root);
        modelRoot = root;
        invisibleRootNode.setExpandRequested(true);
    }

    public String getModelId() {
        String id = modelRoot.getId();
        // A missing id is reported as the empty string, never as null.
        return id == null ? "" : id;
    }

    /**
     * Must run before the tree is used; until then bean is null and the queries return empty
     * results.
     */
    public void init() {
        Trace.trace(TRACE_MASKF, "MCTRTI: init()");


        bean = modelRoot.getPanelModel().getDataBean();

        // A bean that is not a DataBean is dropped, so the model stays empty and the queries
        // return empty results.
        if (!(bean instanceof DataBean)) {
            Trace.trace(TRACE_MASKF,
                    "MCTRTI: PmDataBean was not an AUIML bean!");
            bean = null;
        } else {
            // The attribute must contain "_model", or substring throws. Example: "cpc_model"
            // becomes "cpc" and then "Cpc", giving setCpcTreeParent(String), getCpcChildren(),
            // getCpcSelection() and setCpcSelection(NodeDescriptor[]).
            String hmcid = modelRoot.fetchAttribute("hmc", "model", false);
            if (hmcid != null) {
                // cut off "_model", and capitalize the first letter
                hmcid = hmcid.substring(0, hmcid.indexOf("_model"));
                hmcid = hmcid.substring(0, 1).toUpperCase() + hmcid.substring(1);
            } else {
                Trace.trace(TRACE_MASKT, "MCTRTI: missing hmcid attribute????");
            }
            // First attempt uses the capitalized prefix. The lookups run in order, so a failure
            // part way leaves the earlier Method fields set.
            try {
                setTreeParent = bean.getClass().getMethod(
                        "set" + hmcid + "TreeParent", CLASS_ARGS_SET_TREE_PARENT);
                getChildren = bean.getClass().getMethod(
                        "get" + hmcid + "Children", null);
                getSelection = bean.getClass().getMethod(
                        "get" + hmcid + "Selection", null);
                setSelection = bean.getClass().getMethod(
                        "set" + hmcid + "Selection", CLASS_ARGS_SET_SELECTION);
                Trace.trace(TRACE_MASKF, "tree methods appear ok");
            } catch (Exception e) {
                Trace.trace(
                        TRACE_MASKT,
                        "MCTRTI: PmDataBean did not have appropriate AUIML tree methods! : " + e.getMessage());
                Trace.trace(TRACE_MASKF, "trying lowercase methods");
                // Second attempt uses a lowercase first letter, so "Cpc" becomes names such as
                // getcpcChildren().
                if (hmcid != null) {
                    hmcid = hmcid.substring(0, 1).toLowerCase()
                            + hmcid.substring(1);
                    try {
                        setTreeParent = bean.getClass().getMethod(
                                "set" + hmcid + "TreeParent",
                                CLASS_ARGS_SET_TREE_PARENT);
                        getChildren = bean.getClass().getMethod(
                                "get" + hmcid + "Children", null);
                        getSelection = bean.getClass().getMethod(
                                "get" + hmcid + "Selection", null);
                        setSelection = bean.getClass()
                                .getMethod(
                                        "set" + hmcid + "Selection",
                                        CLASS_ARGS_SET_SELECTION);
                        Trace.trace(TRACE_MASKF,
                                "lowercase methods appear ok");
                    } catch (Exception e2) {
                        Trace.trace(
                                TRACE_MASKT,
                                "MCTRTI: PmDataBean did not have appropriate AUIML tree methods! : " + e2.getMessage());
                    }
                } else {
                    Trace.trace(TRACE_MASKT,
                            "MCTRTI: missing hmcid attribute (in exception path)????");
                }
            }
            // Runs only when neither naming left getChildren set. hmcid may be lowercase by now,
            // so it is capitalized again before the tree-table lookups.
            if (getChildren == null && hmcid != null) {
                // a tree table's bean: get<Name>Children(parent node), set<Name>Selection(TreeTableNodeDescriptor[])
                hmcid = hmcid.substring(0, 1).toUpperCase() + hmcid.substring(1);
                try {
                    getChildren = bean.getClass().getMethod("get" + hmcid + "Children", new Class[] { TreeTableNodeDescriptor.class });
                    getSelection = bean.getClass().getMethod("get" + hmcid + "Selection", null);
                    setSelection = bean.getClass().getMethod("set" + hmcid + "Selection", new Class[] { TreeTableNodeDescriptor[].class });
                } catch (Exception e3) {
                    Trace.trace(TRACE_MASKT, "MCTRTI: PmDataBean did not have tree table methods either! : " + e3.getMessage());
                }
            }
        }

        // Runs even when no bean was found, so the cache is cleared and the selection becomes an
        // empty array.
        refresh();
    }

    public void refresh() {
        populateTreeFromBean();
        populateSelectionFromBean();
    }

    /**
     * Clears the cache first, so a refresh replaces the old tree rather than adding to it. With no
     * bean or no children getter, only the invisible root is left. An exception stops the load and
     * leaves the tree partly built.
     */
    private void populateTreeFromBean() {
        Trace.trace(TRACE_MASKF, "MCTRTI: populateTreeFromBean()");
        cachedTreeRoot.removeAll();

        if (bean == null || getChildren == null) {
            return;
        }

        try {
            // A null parent selects the top-level nodes.
            NodeDescriptor[] rootNodes = children(null);
            if (rootNodes != null) {
                for (int i = 0; i < rootNodes.length; i++) {
                    SimpleTreeNode newNode = new SimpleTreeNode(rootNodes[i]);
                    cachedTreeRoot.add(newNode);
                    populateSubTreeFromBean(newNode, rootNodes[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The children of a node (null: the top ones), as a tree's or a tree table's bean gives them. */
    private NodeDescriptor[] children(NodeDescriptor parent) throws Exception {
        // A tree's bean returns the children of whatever node was last set as tree parent.
        if (setTreeParent == null) {
            // Tree-table form: the parent descriptor itself is the argument, and null asks for the
            // top-level nodes.
            return (NodeDescriptor[]) getChildren.invoke(bean, new Object[] { parent });
        }
        // Tree form: the parent is identified by its name, or by null for the top level. Both
        // calls rely on the same bean state, so the setter must run right before the getter.
        setTreeParent.invoke(bean, new String[] { parent == null ? null : parent.getName() });
        return (NodeDescriptor[]) getChildren.invoke(bean, null);
    }

    /**
     * Loads the entire subtree eagerly, depth first. Each level catches its own exceptions, so a
     * failure under one node still lets its siblings load.
     */
    private void populateSubTreeFromBean(SimpleTreeNode parentTree,
            NodeDescriptor parentND) {
        if (parentTree == null || parentND == null) {
            return;
        }

        try {
            NodeDescriptor[] nodes = children(parentND);
            if (nodes != null) {
                for (int i = 0; i < nodes.length; i++) {
                    SimpleTreeNode newNode = new SimpleTreeNode(nodes[i]);
                    parentTree.add(newNode);
                    populateSubTreeFromBean(newNode, nodes[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers from the cache only. A null or unknown parent gives 0, and getChildCount(getRoot())
     * gives the number of top-level nodes.
     */
    public int getChildCount(Object parent) {
        Trace.trace(TRACE_MASKF, "MCTRTI: getChildCount ( " + parent + " )");

        if (cachedTreeRoot == null) {
            Trace.trace(TRACE_MASKF, "MCTRTI: getChildCount ( " + parent
                    + " ) cachedTreeRoot == null");
            return 0;
        }

        if (parent == null) {
            return 0;
        }
        SimpleTreeNode tempNode = findNodeForObject(cachedTreeRoot, parent);
        if (tempNode == null) {
            return 0;
        } else {
            return tempNode.getChildCount();
        }
    }

    /**
     * Preorder search that matches user objects with equals(), so the first match wins when equal
     * descriptors appear twice. A null target matches a node whose user object is null. Each call
     * may visit the whole cache.
     */
    private SimpleTreeNode findNodeForObject(SimpleTreeNode tempRoot,
            Object desiredObject) {
        if (tempRoot == null) {
            return null;
        } else if ((tempRoot.getUserObject() == null) && (desiredObject == null)) {
            return tempRoot;
        } else if ((tempRoot.getUserObject() != null)
                && (tempRoot.getUserObject().equals(desiredObject))) {
            return tempRoot;
        } else {
            if (tempRoot.hasChildren()) {
                List tempRootChildren = tempRoot.getChildren();
                Iterator iterator = tempRootChildren.iterator();
                while (iterator.hasNext()) {
                    SimpleTreeNode returnVal;
                    SimpleTreeNode tempChild = (SimpleTreeNode) iterator.next();
                    returnVal = findNodeForObject(tempChild, desiredObject);
                    if (returnVal != null) {
                        return returnVal;
                    }
                }
            } else {
                return null;
            }
        }

        return null;
    }

    public Object getRoot() {
        Trace.trace(TRACE_MASKF, "MCTRTI: getRoot()");
        return invisibleRootNode;
    }

    public boolean containsHmcId(String id) {
        return false;
    }

    public Object getValueByHmcId(String id) {
        return null;
    }

    public int getIndexOfChild(Object parent, Object child) {
        Trace.trace(TRACE_MASKF, "MCTRTI: getIndexOfChild( " + parent + " , "
                + child + " )");

        if (bean == null || getChildren == null) {
            return -1;
        }

        SimpleTreeNode parentNode = findNodeForObject(cachedTreeRoot, parent);
        // If parentNode is null this returns null at once, and the parent check below then yields
        // -1.
        SimpleTreeNode childNode = findNodeForObject(parentNode, child);

        if ((parent != null) && (child != null) && (parentNode != null)) {
            int childCount = parentNode.getChildCount();
            for (int i = 0; i < childCount; i++) {
                SimpleTreeNode tempChild = parentNode.getChildAt(i);
                if ((tempChild != null) && (tempChild.equals(childNode))) {
                    Trace.trace(TRACE_MASKF,
                            "MCTRTI: getIndexOfChild returns: " + i);
                    return i;
                }
            }
            Trace.trace(TRACE_MASKF,
                    "MCTRTI: getIndexOfChild returns -1 (couldn't find child)");
            return -1;
        } else {
            Trace.trace(TRACE_MASKF,
                    "MCTRTI: getIndexOfChild returns -1 (parent == null) || (child == null)");
            return -1;
        }
    }

    public void valueForPathChanged(TreePath path, Object newValue) {
        Trace.trace(TRACE_MASKF, "MCTRTI: valueForPathChanged( " + path + " , "
                + newValue + " )");
    }

    /**
     * A null parent or a negative index throws, while an index at or past the child count returns
     * null. The result is the cached descriptor, not its SimpleTreeNode.
     */
    public Object getChild(Object parent, int index) {
        Trace.trace(TRACE_MASKF, "MCTRTI: getChild( " + parent + " , " + index
                + " )");

        if (bean == null || getChildren == null) {
            return null;
        }

        if (parent == null || index < 0) {
            throw new IllegalArgumentException(
                    "Parameter to getChild() was invalid!  [" + parent + ","
                            + index + "]");
        }

        SimpleTreeNode parentNode = findNodeForObject(cachedTreeRoot, parent);

        if (parentNode == null) {
            Trace.trace(TRACE_MASKF,
                    "MCTRTI: getChild returns null (parentNode == null)");
            return null;
        } else if (parentNode.getChildCount() <= index) {
            Trace.trace(TRACE_MASKF,
                    "MCTRTI: getChild returns null (parentNode.getChildCount() <= index)");
            return null;
        } else {
            return parentNode.getChildAt(index).getUserObject();
        }
    }

    public boolean isLeaf(Object node) {
        Trace.trace(TRACE_MASKF, "MCTRTI: isLeaf( " + node + " )");

        // Descriptors decide from their own leaf flag without consulting the cache, so a
        // descriptor can report leaf even when cached children exist.
        if (node instanceof NodeDescriptor) {
            Trace.trace(TRACE_MASKF, "MCTRTI: isLeaf returns: "
                    + ((NodeDescriptor) node).isLeaf());
            return ((NodeDescriptor) node).isLeaf();
        }

        if (bean == null || getChildren == null) {
            return true;
        }

        SimpleTreeNode treeNode = findNodeForObject(cachedTreeRoot, node);
        if (treeNode == null) {
            return true;
        }

        return treeNode.getChildCount() == 0;
    }

    /**
     * Stores the caller's array as given, so getSelected() returns that same reference until the
     * next refresh() replaces it.
     */
    public void setSelected(TreePath[] selected) {
        Trace.trace(TRACE_MASKF, "MCTRTI: setSelected(" + selected + ")");
        cachedSelection = selected;
        setSelectionIntoBean();
    }

    public TreePath[] getSelected() {
        Trace.trace(TRACE_MASKF, "MCTRTI: getSelected()");
        return cachedSelection;
    }

    /**
     * A missing bean or setter makes this a no-op. Failures during the call are only traced, and
     * the cached selection keeps the new value.
     */
    private void setSelectionIntoBean() {
        Trace.trace(TRACE_MASKF, "MCTRTI: setSelectionIntoBean() ");

        if (bean == null || setSelection == null) {
            return;
        }

        try {
            NodeDescriptor[] descriptors = null;
            if (cachedSelection != null) {
                // The array takes the setter parameter's component type, so it is NodeDescriptor[]
                // for a tree bean and TreeTableNodeDescriptor[] for a tree-table bean. Each path
                // contributes its last component, the selected node itself.
                descriptors = (NodeDescriptor[]) Array.newInstance(setSelection.getParameterTypes()[0].getComponentType(), cachedSelection.length);
                for (int i = 0; i < cachedSelection.length; i++) {
                    if (cachedSelection[i] == null) {
                        // A null path is sent as a placeholder descriptor so that the array keeps
                        // the same length and order as the selection.
                        descriptors[i] = new NodeDescriptor("", null);
                    } else {
                        descriptors[i] = (NodeDescriptor) cachedSelection[i].getLastPathComponent();
                    }
                }
            } else {
                // A null selection is sent as an empty array, which clears the bean's selection
                // rather than skipping the call.
                descriptors = (NodeDescriptor[]) Array.newInstance(setSelection.getParameterTypes()[0].getComponentType(), 0);
            }

            setSelection.invoke(bean, new Object[] { descriptors });
        } catch (Exception e) {
            Trace.trace(TRACE_MASKT, "Exception in setSelected(): "
                    + e.getMessage());
        }
    }

    /**
     * Must run after populateTreeFromBean(), because paths are resolved against the cache. A
     * missing method, a null result or an exception all give an empty selection.
     */
    private void populateSelectionFromBean() {
        Trace
                .trace(TRACE_MASKF, "MCTRTI: populateSelectionFromBean()");

        if (bean != null && getSelection != null) {
            try {
                NodeDescriptor[] descriptors = (NodeDescriptor[]) getSelection.invoke(
                        bean, null);
                if (descriptors != null) {
                    cachedSelection = new TreePath[descriptors.length];
                    for (int i = 0; i < descriptors.length; i++) {
                        if (descriptors[i] == null) {
                            // A null descriptor stays a null path at the same index, so positions
                            // match the bean's array.
                            cachedSelection[i] = null;
                        } else {
                            // A descriptor that is not in the cache gives a null path here rather
                            // than being dropped.
                            cachedSelection[i] = buildTreePathFromNodeDescriptor(descriptors[i]);
                        }
                    }
                } else {
                    cachedSelection = new TreePath[0];
                }
            } catch (Exception e) {
                Trace
                        .trace(
                                TRACE_MASKT,
                                "Exception in populateSelectionFromBean(): "
                                        + e.getMessage());
                cachedSelection = new TreePath[0];
            }
        } else {
            cachedSelection = new TreePath[0];
        }
    }

    /**
     * Returns null when the descriptor is not in the cache. Otherwise the path starts with the
     * invisible root, because the walk climbs through cachedTreeRoot, whose user object is that
     * root.
     */
    private TreePath buildTreePathFromNodeDescriptor(NodeDescriptor descriptor)
            throws Exception {
        TreePath treePath = null;

        List treePathNodes = null;

        try {
            SimpleTreeNode tempNode = findNodeForObject(cachedTreeRoot,
                    descriptor);
            if (tempNode != null) {
                treePathNodes = new ArrayList();
                SimpleTreeNode tempParent = tempNode;
                while (tempParent != null) {
                    // The node and its ancestors are inserted at the front, so the path runs from
                    // the invisible root down to the descriptor. Example: descriptor C under B
                    // under the root gives [root, B, C].
                    treePathNodes.add(0, tempParent.getUserObject());
                    tempParent = tempParent.getParent();
                }
            }

            if (treePathNodes != null) {
                int treePathNodesSize = treePathNodes.size();
                // TreePath takes an Object array, so the list is copied element by element in
                // root-to-leaf order.
                Object treePathArgs[] = new Object[treePathNodesSize];
                for (int i = 0; i < treePathNodesSize; i++) {
                    treePathArgs[i] = treePathNodes.get(i);
                }
                treePath = new TreePath(treePathArgs);
            }
        } catch (Exception e) {
            Trace.trace(TRACE_MASKT,
                    "Exception in buildTreePathFromNodeDescriptor(): "
                            + e.getMessage());
        }

        return treePath;
    }
}
