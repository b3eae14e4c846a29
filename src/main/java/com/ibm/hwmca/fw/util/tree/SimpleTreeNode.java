package com.ibm.hwmca.fw.util.tree;

import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A simple tree node which can hold any objects.
 * These trees are non-specific to task, target, query.
 *
 * @see com.ibm.hwmca.fw.util.tree.SelectionTreeNode
 */
@SuppressWarnings({ "rawtypes", "unused", "unchecked" })
public class SimpleTreeNode implements Serializable, Cloneable {



    /**
     * The object the node represents.
     */
    protected Object userObject;


    /**
     * The parent of the current object, set if not the top
     */
    protected SimpleTreeNode parent;


    /**
     * The list of child nodes from the parent if it is a branch.
     */
    protected ArrayList children;


    /**
     * The listeners added to the root in order to make
     * events for any changes to the tree overall.
     */
    private transient ArrayList listeners;


    /**
     * Type of listener event
     */
    private final static int ADD = 1;
    private final static int REMOVE = 2;

    /**
     * An empty list
     */
    protected static ArrayList EMPTY_LIST = new ArrayList();


    /**
     * Trace masks
     */
    private static final String TRACE_MASKT = "XFTREE T";
    private static final String TRACE_MASKF = "XFTREE F";
    private static final String TRACE_MASKD = "XFTREE D";


    /**
     * A string of blanks for spacing.
     */
    private static final String BLANKS = "                                        ";


    /**
     * Constructor.  User object not provided.
     */
    public SimpleTreeNode() {
        this( null );
    }


    /**
     * Constructor.
     */
    public SimpleTreeNode( Object userObject) {

        this.userObject = userObject;

    }


    /**
     * Is this node a root node?
     *
     * @return true if this was the top node.
     */
    public boolean isRoot() {

        return (this.parent == null);

    }


    /**
     * Get the top-most node as a parent, the root.
     * @return the root node.
     */
    public SimpleTreeNode getRoot() {

        if (this.parent == null) {

            // A node with no parent is its own root. Detaching a subtree therefore makes its top
            // node a new root, with its own listeners.
            return this;

        } else {

            return this.parent.getRoot();

        }

    }


    /**
     * This node has no children
     *
     * @return true if this node has no children.
     */
    public boolean isLeaf() {
        // A node counts as a leaf when its child list is null or empty; both states occur after
        // removals.
        if (this.children == null || this.children.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Get the leaves at the bottom of the nodes in this tree.
     * Create a list and search the tree maintaning the list.
     */
    public List getLeaves() {

        // This returns the shared empty list, not this node. A single-node tree therefore has no
        // leaves here, although the private walk below would list the node itself.
        if (hasChildren()) {
            return this.getLeaves( new ArrayList() );
        } else {
            // the shared empty list
            return EMPTY_LIST;
        }

    }


    private List getLeaves( List leaves ) {

        if (!isLeaf()) {

            int size = this.children.size();

            for (int i=0; i<size; i++) {

                SimpleTreeNode child = (SimpleTreeNode)this.children.get(i);
                child.getLeaves( leaves );

            }

            return leaves;

        } else {

            leaves.add(this);

            return leaves;

        }

    }




    /**
     * How deep is the tree from this node and up to the root?
     *
     * @return the level of this node.
     */
    public int getLevel() {

        // The root is level 0; for example, a grandchild of the root is level 2.
        int level = 0;

        SimpleTreeNode nextParent = this.parent;
        while (nextParent != null) {
            level++;
            nextParent = nextParent.getParent();
        }
        return level;

    }


    /**
     * Get the object this node represents.
     *
     * @return the user object for this node.
     */
    public Object getUserObject() {

        return this.userObject;

    }


    /**
     * Set the object this node represents.
     */
    public void setUserObject(Object userObject) {

        this.userObject = userObject;

    }



    /**
     * Add a child node.
     *
     * @return true if we added this node.
     *
     * @param child the child node to add.
     */
    public boolean add( SimpleTreeNode child ) {

        if (this.children == null) {
            this.children = new ArrayList();
        }
        // The parent is set before the add event, so listeners can walk up from the new child. A
        // child already under another node is not removed from that node's list.
        child.parent = this;
        boolean result = this.children.add(child);

        if (result) {
            // No event is sent if the list rejects the add; ArrayList always accepts, so this
            // always notifies.
            this.sendAddEvent( child );
        }

        return result;

    }

    /**
     * Add a child node at a specific index in this node's
     * child list.
     * @param child the node to be added
     * @param index the location in the child list to add the node.
     * @throws IndexOutOfBoundsException if we cannot affect the add
     */
    public void addChildAt( int index, SimpleTreeNode child ) throws IndexOutOfBoundsException {

        // With no children yet, the index is not checked and the child is appended.
        if (this.children == null) {

            /**
             * no children yet, a plain add
             */
            this.add(child);

        } else {


            int size = this.children.size();

            // An index equal to the size appends, so callers can insert at 0..size inclusive. A
            // negative index reaches ArrayList.add, which throws IndexOutOfBoundsException.
            if (index == size) {

                /**
                 * adding at the end is a plain add
                 */
                this.add(child);

            } else if (index >= size) {

                /**
                 * Index is greater than any currently defined child
                 */
                String s = 	"SimpleTreeNode.addChildAt() error, index "+(index)+
                            " is greater than the number of childen: "+size;

                Trace.trace( TRACE_MASKF, s );
                throw new IndexOutOfBoundsException( s );

            } else {

                /**
                 * This is the usual add case
                 */
                child.parent = this;

                this.children.add( index, child );

                this.sendAddEvent( child );

            }

        }

    }


    /**
     * Adds all the child nodes to this node.
     */
    public boolean add( List children ) {

        boolean result = false;
        int size = children.size();

        for (int i=0; i<size; i++) {
            // Once one add has succeeded, later results are ignored so the return stays true.
            // Every entry must be a SimpleTreeNode, or the cast throws.
            if (result) {
                this.add( (SimpleTreeNode)children.get(i) );
            } else {
                result = this.add( (SimpleTreeNode)children.get(i) );
            }
        }

        return result;

    }


    /**
     * remove a child node
     *
     * @param child the child node
     * @return true if it was removed
     */
    public boolean remove( SimpleTreeNode child ) {

        boolean result = false;

        if (this.children == null) {
            result = false;
        } else {
            // ArrayList.remove uses equals, which this class does not override, so this matches by
            // identity and removes only the first occurrence.
            result = this.children.remove(child);
            if (result) {
                // The parent is cleared before the event, so the removed child is a root when
                // listeners see it.
                child.parent = null;
                this.sendRemoveEvent( child );
            }
        }
        return result;

    }


    /**
     * Removes all existing children from this node.
     *
     * @return true if the children were removed
     */
    public boolean removeAll() {

        boolean result = false;

        if (this.children != null && !this.children.isEmpty()) {

            result = true;

            List listeners = this.getListeners();

            if (listeners != null && !listeners.isEmpty()) {

                /**
                 * we will make an event for each child removed
                 */
                int size = this.children.size();

                for (int i=0; i<size; i++) {

                    // Index 0 is always taken because each removal shifts the list down; the loop
                    // runs once per original child. For example, 3 children give 3 removals from
                    // the front.
                    SimpleTreeNode child = (SimpleTreeNode)this.children.get(0);
                    this.children.remove(child);
                    child.parent = null;
                    this.sendRemoveEvent( child );

                }

            } else {

                /**
                 * if no listeners just clear it
                 */
                int size = this.children.size();

                for (int i=0; i<size; i++) {

                    ((SimpleTreeNode)this.children.get(i)).parent = null;

                }

                this.children.clear();

            }

        }


        return result;

    }


    /**
     * How many children in this layer
     *
     * @return the number of children for this node.
     */
    public int getChildCount() {

        if (this.children == null) {
            return 0;
        } else {
            return this.children.size();
        }

    }


    /**
     * Get a child at a specific index.
     *
     * @param index the index to be returned.
     *
     * @throws IndexOutOfBoundsException (unchecked exception)
     * @return the child node obtained.
     */
    public SimpleTreeNode getChildAt( int index ) throws IndexOutOfBoundsException {

        if (this.children == null) {

            /*
             * warning, an index was requested but there are no children
             *
             */
            String s = "Warning, SimpleTreeNode.getChildAt() was called but no child nodes exist.";
            Trace.trace( TRACE_MASKF, s );
            throw new IndexOutOfBoundsException( s );

        }
        // An index outside 0..size-1 makes ArrayList throw IndexOutOfBoundsException as well.
        return (SimpleTreeNode) this.children.get(index);

    }



    /**
     * replace a child at a specific index.
     *
     * @param index the index to be replaced.
     * @param child the node to be placed in the child list
     * @throws IndexOutOfBoundsException (unchecked exception)
     */
    public void setChildAt( int index, SimpleTreeNode child ) throws IndexOutOfBoundsException {

        if (this.children == null) {

            /*
             * warning, an index was requested but there are no children
             *
             */
            String s = "Warning, SimpleTreeNode.getChildAt() was called but no child nodes exist.";
            Trace.trace( TRACE_MASKF, s );
            throw new IndexOutOfBoundsException( s );

        }

        // This replacement sends no add or remove event and changes no parent field.
        this.children.set( index, child );

    }


    /**
     * Determine whether this node has any children or not.
     *
     * @return true if the node has size 1 or greater children nodes.
     */
    public boolean hasChildren() {

        if (this.children == null) {
            return false;
        } else {
            return !this.children.isEmpty();
        }

    }


    /**
     * Get the list of all nodes that are a child of this tree node.
     *
     * @return a copy of the list of child nodes, or the shared empty list.
     */
    public List getChildren() {

        if (this.children == null || this.children.size() == 0) {

             return EMPTY_LIST;

        } else {

            /**
             * a copy of the child list
             */
            return (List)this.children.clone();

        }
 
    }

    /**
     * Find all the nodes in the tree that have a given userObject.
     *
     * @param userObject the simple user object to find as a match
     * @return a list of SimpleTreeNodes
     */
    public List getNodesForUserObject( Object userObject ) {

        ArrayList foundNodes = new ArrayList();

        // The node itself is included and comes first, followed by descendants in pre-order. Nodes
        // with a null user object never match, and neither does a null argument.
        if ( (this.userObject != null) &&
             this.userObject.equals( userObject ) ) {

            foundNodes.add( this );

        }

        return getDecendentNodesForUserObject( userObject, foundNodes );

    }

    /**
     * Find all the children nodes that have a given userObject.
     *
     * @param userObject the simple user object to find as a match
     * @return a list of SimpleTreeNodes
     */
    public List getChildNodesForUserObject( Object userObject ) {

        ArrayList foundNodes = new ArrayList();

        if (this.children != null) {

            SimpleTreeNode child = null;
            int size = this.children.size();

            for (int i=0; i < size; i++) {
                child = (SimpleTreeNode) this.children.get(i);
                // Only direct children are checked, not deeper descendants.
                if ( child.userObject != null && child.userObject.equals( userObject ) ) {
                    foundNodes.add( child );
                }
            }
            return foundNodes;

        } else {

            return foundNodes;

        }

    }

	/**
	 * Return true as soon as one child is found that has a matching object. 
	 * A nodes object is considered true if the user object is non-null and the list
	 * object is non -null and the object equal's the list object.
	 * 
	 * @param userObject	Object to identify child nodes by.
	 * @return true				If a matching node is found, otherwise return false.
	 */
	public boolean containsChildNodesForUserObject(Object userObject) {
	  
	  boolean result = false;
	  
	  if( children != null) {
	    // we have sub nodes - ok
	    int size = children.size();
	    // The loop stops at the first match; only direct children are checked.
	    for( int i=0; (i < size) && (result == false); i++) {
	      SimpleTreeNode child = (SimpleTreeNode)children.get(i);
	      if( child.userObject != null && child.userObject.equals(userObject) ) {
	        result = true;
	      }
	    }
	  }
	  // else .. no sub nodes? .. so no match!
    return result;
	  
	}
	
	
  /**
    * Find all the decendents nodes that have a given userObject.
    *
    * @param userObject the simple user object to find as a match
    * @param foundNodes the list to add nodes to
    * @return a list of SimpleTreeNodes
    */
  private List getDecendentNodesForUserObject( Object userObject, List foundNodes ) {

        if (this.children != null) {

            SimpleTreeNode child = null;
            int size = this.children.size();

            for (int i=0; i<size; i++) {
                child = (SimpleTreeNode) this.children.get(i);
                if ( child.userObject != null && child.userObject.equals( userObject) ) {
                    foundNodes.add( child );
                }
                // Each child's subtree is searched whether or not the child matched, so nested
                // matches are all found.
                child.getDecendentNodesForUserObject( userObject, foundNodes );
            }
            return foundNodes;

        } else {

            return foundNodes;

        }

  }


    /**
     * Every node can have a list of children.  It is possible
     * that several objects map onto the same user object node in the
     * tree.  With a simple find we get the 1st node visited
     * which matches the object.
     *
     * @param userObject the user object to find as a match
     * @return the 1st node which matches
     */
    public SimpleTreeNode getFirstNodeForUserObject( Object userObject ) {

        if ( (this.userObject != null) &&
             this.userObject.equals( userObject ) ) {

            return this;

        }

        SimpleTreeNode result = null;

        if (this.children != null) {

            int size = this.children.size();

            // The search is depth first, pre-order: a match in an earlier child's subtree wins
            // over a later sibling. Null means no match anywhere.
            for (int i = 0; i<size && result == null; i++) {

                SimpleTreeNode child = (SimpleTreeNode)this.children.get(i);
                result = child.getFirstNodeForUserObject( userObject );

            }

            return result;

        } else {

            return result;

        }

    }

    /**
     * Remove all nodes below this node which have the given user object.
     *
     * @return true if a child of this node was removed
     */
    public boolean removeNodesForUserObject( Object userObject )   {

        boolean result = false;

        if (this.hasChildren()) {

            /**
             * work on a copy of the children, since they are removed
             * while walking
             */
            List children = this.getChildren();

            int size = children.size();

            for (int i=0; i<size; i++) {

                SimpleTreeNode child = (SimpleTreeNode)children.get(i);

                if ( child.getUserObject() != null && child.getUserObject().equals( userObject ) ) {
                    if (result) {
                        this.remove(child);
                    } else {
                        // The result is true only if a direct child was removed; removals deeper
                        // down do not change it.
                        result = this.remove(child);
                    }
                } else {
                    // A matched child is removed with its whole subtree, so only unmatched
                    // children are searched further.
                    child.removeNodesForUserObject( userObject );
                }

            }

            return result;

        } else {

            return result;

        }

    }


    /**
     * Get a list of the unique userObjects that currently exist for
     * nodes in this tree.
     *
     * @return a List of all the unique user objects
     */
    public Set getUniqueUserObjects() {

        return this.getUniqueUserObjects( new HashSet() );

    }


    /**
     * Method to get a list of the user objects
     * for the tree by traversing down the children
     */
    public Set getUniqueUserObjects( HashSet uniqueIds ) {

        // Equality and hashing of the user objects decide what counts as unique; null user objects
        // are never added.
        if ( (this.userObject != null ) &&
             !uniqueIds.contains( this.userObject ) ) {

            uniqueIds.add( this.userObject );

        }

        Iterator iterator = this.getChildren().iterator();
        SimpleTreeNode nextNode = null;

        while ( iterator.hasNext() ) {

            nextNode = (SimpleTreeNode)iterator.next();
            nextNode.getUniqueUserObjects( uniqueIds );

        }

        return uniqueIds;

    }


    /**
     * get the parent of this node in the tree.
     */
    public SimpleTreeNode getParent()  {

        return this.parent;

    }


    /**
     * The listener goes against the root, it listens
     * to the entire tree.  There is no way to listen to an interior
     * subtree for changes.
     */
    public void addTreeListener( SimpleTreeListener listener )  {

        this.getListeners().add( listener );

    }


    private List getListeners() {

        // Listeners are kept only on the current root, so every node in one tree shares one list.
        // The list is made lazily, and again after deserialization, because the field is
        // transient.
        SimpleTreeNode root = (this.getRoot());

        if (root.listeners == null) {

            root.listeners = new ArrayList();

        }

        return root.listeners;

    }

    public void removeTreeListener( SimpleTreeListener listener )   {

        this.getListeners().remove( listener );

    }

    public void removeAllTreeListeners()   {

        this.getListeners().clear();

    }


    /**
     * Send the event to all the listeners on the root.
     * What event type (add/remove)
     * Clients must subsribe to everything, there is no subset current.
     */
    private void sendRemoveEvent( SimpleTreeNode child ) {

        SimpleTreeEvent evt = new SimpleTreeEvent( this, child );
        this.sendEvent( REMOVE, evt );

    }

    private void sendAddEvent( SimpleTreeNode child ) {

        SimpleTreeEvent evt = new SimpleTreeEvent( this, child );
        this.sendEvent( ADD, evt );

    }


    // Events are sent from the node where the change happened, but they reach the root's
    // listeners. Unknown event types are ignored.
    private synchronized void sendEvent( int eventType, SimpleTreeEvent evt ) {

        List listeners = this.getListeners();

        int size = listeners.size();

        for (int i=0; i<size; i++) {

            SimpleTreeListener listener = (SimpleTreeListener)listeners.get(i);

            switch (eventType) {

                case ADD:
                    listener.treeNodeAdded( evt );
                    break;
                case REMOVE:
                    listener.treeNodeRemoved( evt );
                    break;
                default:
                    /**
                     * no op for unknown event type
                     */

            }

        }

    }


    /**
     * Clones a deep copy of this entire sub-tree with a shallow
     * copy for the user objects contained in all the nodes.
     */
    public Object clone() {

        SimpleTreeNode clone = null;

        try {

            clone = (SimpleTreeNode)super.clone();
            // The clone starts as a new root. Its parent is cleared and its tree listeners are
            // dropped.
            clone.listeners = null;
            clone.parent = null;
            clone.userObject = this.userObject;

            if (this.hasChildren()) {

                // super.clone copied the children reference, so a fresh list is needed or the copy
                // would share the original's children.
                clone.children = new ArrayList();

                int size = this.children.size();

                for (int i=0; i<size; i++) {

                    SimpleTreeNode child = (SimpleTreeNode)this.children.get(i);

                    SimpleTreeNode clonedChild =  (SimpleTreeNode)child.clone();

                    clone.children.add( clonedChild );

                    // Each cloned child is pointed at the new parent; otherwise its parent would
                    // still be the original node.
                    clonedChild.parent = clone;

                }

                return clone;

            } else {

                // A node with an empty list is given null here, so the clone never shares the
                // original's empty list.
                clone.children = null;

            }

        } catch (CloneNotSupportedException exc) {
            // The class is Cloneable, so this is not expected; if it happens, null is returned.
            Trace.trace( TRACE_MASKF, this.toString() );
         }

        return clone;

    }


    /**
     * A special dump to trace to permit debugging the data structure
     * of the tree.  Each child is traced indented by its level.
     */
    public void dump() {

        Trace.trace( TRACE_MASKF, this.toString() );
        this.dumpChildren( this, 1 );

    }

    private void dumpChildren( SimpleTreeNode parent, int level ) {

        if (parent.children != null && parent.hasChildren()) {

            String blanks = BLANKS;

            // The indent is two blanks per level, for example 6 blanks at level 3. Once the level
            // reaches half the length of BLANKS, the full BLANKS string is used.
            if (level < BLANKS.length()/2) {

                blanks = BLANKS.substring(0,level*2);

            }

            int size = parent.children.size();

            for (int i=0; i<size; i++) {

                SimpleTreeNode child =
                    (SimpleTreeNode)parent.children.get(i);

                Trace.trace( TRACE_MASKF, blanks+child.toString() );

                this.dumpChildren( child, level+1 );

            }

        }

    }



    /**
     * A description string
     */
    public String toString() {

        return super.toString()+",root="+this.isRoot()+
               ",level="+this.getLevel()+
               ",childCount="+this.getChildCount()+
               ",userObject=["+this.getUserObject()+"]";

    }


}
