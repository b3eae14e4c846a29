package com.ibm.hwmca.fw.util.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * A node in a tree which supports the ability to select
 * nodes in the tree.  A tree of these nodes supports
 * this ability only by all the nodes in the tree being of
 * this type or of sub-classes.  The selection listeners are
 * kept on the root node, so they listen to the whole tree.
 *
 * @see com.ibm.hwmca.fw.util.tree.SimpleTreeNode
 */
@SuppressWarnings({ "rawtypes", "unused", "unchecked" })
public class SelectionTreeNode extends SimpleTreeNode 	{


    /**
     * Whether this node is selected
     */
    private boolean selected;

    /**
     * The listeners for selection, on the root
     */
    private transient ArrayList selectionListeners;

    /**
     * Constructor.  Not selected, user object not provided.
     * @see com.ibm.hwmca.fw.util.tree.SimpleTreeNode#SimpleTreeNode()
     */
    public SelectionTreeNode()   {
        // The node starts unselected, and no event is sent for the initial state.
        this( false, null );
    }

    /**
     * Constructor.
     * @see com.ibm.hwmca.fw.util.tree.SimpleTreeNode#SimpleTreeNode()
     */
    public SelectionTreeNode( Object userObject)   {
        this( false, userObject );
    }


    /**
     * Constructor.  User object not provided.
     */
    public SelectionTreeNode( boolean selected)   {
        this( selected, null );
    }


    /**
     * Constructor.
     * @see com.ibm.hwmca.fw.util.tree.SimpleTreeNode#SimpleTreeNode()
     */
    public SelectionTreeNode( boolean selected, Object userObject)   {
        super( userObject );
        this.selected = selected;
    }


    /**
     * Was this node selected?
     *
     * @return true if the node is selected.
     */
    public boolean isSelected() {

        return this.selected;

    }


    /**
     * Set whether the node is selected, and send out
     * notifications to the listeners on the root when it changes.
     *
     * @param selected is this node now selected?
     */
    public void setSelected( boolean selected ) {

        // Events go out only on an actual change, so setting the same value again is silent.
        // unselectAll relies on this, so no node gets two deselect events.
        if (this.selected != selected) {

            // The field is set before notifying, so a listener that calls isSelected or
            // getSelectedNodes already sees the new state.
            this.selected = selected;

            if (this.selected == true) {
                this.sendSelectedEvent(this);
            } else {
                this.sendDeselectedEvent(this);
            }

        }

    }


    /**
     * Remove the selection for this node and all nodes below it.
     * An event is sent for each node whose selection changes.
     */
    public void unselectAll( ) {

        // Order is this node first, then each child and its subtree, depth first.
        this.setSelected( false );

        if (this.children != null) {
            int size = this.children.size();
            for (int i=0; i<size; i++) {
                // Every descendant must be a SelectionTreeNode; a plain child here throws
                // ClassCastException.
                SelectionTreeNode node = (SelectionTreeNode)this.children.get(i);
                node.setSelected( false );
                node.unselectAll();
            }
        }

    }


    /**
     * Must add a selectable node to this tree (cast in source)
     *
     * @param child a selection node
     * @return true if we added the child.
     * @see com.ibm.hwmca.fw.util.tree.SimpleTreeNode#add(SimpleTreeNode child)
     */
    public boolean add( SelectionTreeNode child ) {

        // The super call binds directly to SimpleTreeNode.add(SimpleTreeNode). It reaches the real
        // add, not the overload below that refuses plain nodes.
        return super.add( child );

    }


    /**
     * Plain nodes are not added to a selection tree, only
     * selectable nodes are ok.
     *
     * @param child a plain node
     * @return always false, the child is not added
     * @see com.ibm.hwmca.fw.util.tree.SimpleTreeNode#add(SimpleTreeNode child)
     */
    public boolean add( SimpleTreeNode child ) {

        return false;
    }


    /**
     * Adds the selectable child nodes in the list to this node.
     * Entries which are not selectable nodes are skipped.
     * @see com.ibm.hwmca.fw.util.tree.SimpleTreeNode#add( List children )
     */
    public boolean add( List children ) {

        boolean result = false;
        int size = children.size();

        for (int i=0; i<size; i++) {
            Object child = children.get(i);
            if (child instanceof SelectionTreeNode) {
                // Once one add has succeeded, later results are ignored so the return stays true;
                // for example, results true then false give true. Entries that are not selection
                // nodes are skipped, so a list with none of them returns false.
                if (result) {
                    super.add( (SelectionTreeNode)child );
                } else {
                    result = super.add( (SelectionTreeNode)child );
                }
            }
        }

        return result;

    }


    /**
     * Get any selected nodes.
     *
     * @return a List of selected tree node objects.
     */
    public List getSelectedNodes() {

        List selectedNodes = new ArrayList();

        // The search always starts at the root, whichever node this is called on, and lists nodes
        // in pre-order.
        return getSelectedNodes( (SelectionTreeNode)this.getRoot(), selectedNodes );

    }


    /**
     * Get the selected nodes in this tree
     * @param parent the parent node
     * @param selectedNodes the list of nodes which are selected.
     * @return the list of nodes.
     */
    public List getSelectedNodes( SelectionTreeNode parent, List selectedNodes ) {

        if (parent.isSelected()) {
            selectedNodes.add(parent);
        }

        if (parent.hasChildren()) {
            int size = parent.children.size();
            for (int i=0; i<size; i++) {
                getSelectedNodes( (SelectionTreeNode)parent.children.get(i), selectedNodes );
            }
            return selectedNodes;
        } else {
            return selectedNodes;
        }

    }


    /**
     * Get the selected leaf nodes for this tree.
     *
     * @return the list of nodes
     */
    public List getSelectedLeafNodes() {

        List leafNodes = new ArrayList();

        // The search starts at the root, as in getSelectedNodes; use the two-argument form to
        // start lower.
        return getSelectedLeafNodes( (SelectionTreeNode)this.getRoot(), leafNodes );

    }


    /**
     * Get the selected leaf nodes for a given tree node.
     * Does not have to be root based
     *
     * @param node the tree node to extract selections from
     * @param leafNodes the list of nodes
     * @return List of selection nodes.
     */
    public List getSelectedLeafNodes( SelectionTreeNode node, List leafNodes ) {

        // A node with an empty child list also counts as a leaf here.
        if (node.isLeaf()) {
            if (node.isSelected()) {
                leafNodes.add(node);
            }
        }
        if (node.hasChildren()) {
            int size = node.children.size();
            for (int i=0; i<size; i++) {
                getSelectedLeafNodes( (SelectionTreeNode)node.children.get(i), leafNodes );
            }
            return leafNodes;
        } else {
            return leafNodes;
        }

    }


    /**
     * Get all the nodes in the tree which have the same userObject.
     * For each of these, find the 1st node up the nodes which is selected.
     *
     * The list could be empty or have some null objects.
     *
     * @param userObject the userObject of all the nodes that are in question.
     * @return a List of possible selections for that user object. (or empty)
     */
    public List getFirstSelectedNodesForUserObject( Object userObject ) {

        List result = new ArrayList();
        // Matching starts from this node downward, not from the root.
        List nodes = this.getNodesForUserObject( userObject );

        int size = nodes.size();
        for (int i=0; i<size; i++) {
            // There is one entry per matching node, in the same order. An entry is null when
            // neither the node nor any ancestor is selected. The same ancestor can appear more
            // than once when several matches share it.
            result.add(this.getFirstSelectionForNode( (SelectionTreeNode)nodes.get(i) ) );
        }

        return result;
    }

    /**
     * Walk up from the node to the root and return the first selected node,
     * or null if none is selected.
     */
    protected SelectionTreeNode getFirstSelectionForNode( SelectionTreeNode node )     {

        if (node.isSelected()) {
            return node;
        } else {
            if (!node.isRoot()) {
                // The parent must also be a SelectionTreeNode, or this cast throws
                // ClassCastException.
                return getFirstSelectionForNode((SelectionTreeNode)node.getParent());
            } else {
                /**
                  no more parents to search in this branch
                  */
                return null;
            }

        }

    }


    /**
     * Add a selection listener.
     * @param listener the SelectionTreeListener.
     */
    public void addSelectionListener( SelectionTreeListener listener )   {

        this.getSelectionListeners().add( listener );

    }


    private List getSelectionListeners() {

        // Listeners live on the current root. Listeners added while this node was its own root
        // stay on it and are no longer reached once it is added under another node.
        SelectionTreeNode root = (SelectionTreeNode)(this.getRoot());

        if (root.selectionListeners == null) {

            root.selectionListeners = new ArrayList();

        }

        return root.selectionListeners;

    }


    /**
     * An event fires when the objects in this tree are deselected or
     * selected.
     */
    private void sendSelectedEvent( SelectionTreeNode child ) {

        // For selection events, the source and the node are the same node, the one whose state
        // changed.
        SimpleTreeEvent evt = new SimpleTreeEvent( this, child );
        this.sendEvent( true, evt );

    }

    private void sendDeselectedEvent( SelectionTreeNode child ) {

        SimpleTreeEvent evt = new SimpleTreeEvent( this, child );
        this.sendEvent( false, evt );

    }


    // A listener may change selection from inside its callback, as SingleSelectionTree does. Those
    // nested events are delivered before this loop goes on. The size is read once, so a listener
    // added during dispatch is not called in this pass.
    private synchronized void sendEvent( boolean eventType, SimpleTreeEvent evt ) {

        List listeners = this.getSelectionListeners();

        int size = listeners.size();

        for (int i=0; i<size; i++) {

            SelectionTreeListener listener = (SelectionTreeListener)listeners.get(i);

            if (eventType) {
                listener.treeNodeSelected( evt );
            } else {
                listener.treeNodeDeselected( evt );
            }

        }

    }


    /**
     * A description string
     */
    public String toString() {

        return super.toString()+",selected="+this.selected;

    }



}
