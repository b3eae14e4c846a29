package com.ibm.hwmca.fw.servlet.pmod.datamodel.impl;

import com.ibm.hwmca.fw.servlet.pmod.PmDataBean;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmTreeModel;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.NodeDescriptor;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreePath;

/** The PmTreeModel implementation assumes that the PmDataBean has a heirarchical
 *  representation of its data, which is parsed or altered based upon current
 *  user input and process flow, and that by correctly configuring the page start
 *  point and method names (see AUIML JavaServerPages) the view is correctly configured.
 *  This class gives that configuration sufficient reflective power to navigate
 *  the most typical model/view representations of the data.
 */
public class MutableTreeModelTreeImpl implements PmTreeModel
{
    private final static String TRACE_MASKT = "XPMDTEMT";
    private final static String TRACE_MASKF = "XPMDTEMF";

    /**
     * Synthetic root handed out by getRoot. Every child lookup compares the parent against it and,
     * for it, sets a null tree parent so the bean lists its top-level children.
     */
    private NodeDescriptor invisibleRootNode = new NodeDescriptor("Invisible Root Node", "Invisible Root Node");
    private Node modelRoot;
    PmDataBean bean;
    Method setTreeParent;
    Method getChildren;
    Method getSelection;
    Method setSelection;

    static Class stringClass;
    static Class nodeDescriptorArrayClass;

    /**
     * Static fields initialize in textual order, so stringClass is still null here and
     * classForName runs once at class load. These arrays are the parameter lists for the
     * reflective setter lookups.
     */
    private static final Class[] CLASS_ARGS_SET_TREE_PARENT = {stringClass == null ?
            stringClass = classForName("java.lang.String") : stringClass};
    private static final Class[] CLASS_ARGS_SET_SELECTION = {nodeDescriptorArrayClass == null ?
            nodeDescriptorArrayClass = classForName("[Lcom.ibm.ui.framework.NodeDescriptor;") : nodeDescriptorArrayClass};

    /** public MutableTreeModelTreeImpl ( Node modelRoot )
     *  initialize an instance
     *  @param  modelRoot the root node of the tree
     */
    public MutableTreeModelTreeImpl ( Node modelRoot )
    {
        Trace.trace(TRACE_MASKF, "MTRTI: <ctor> root node is: " + modelRoot);
        this.modelRoot = modelRoot;
        // Set once; getRoot returns this same instance on every call, so the flag persists across
        // requests on this model.
        invisibleRootNode.setExpandRequested(true);
    }
    /**
     * public String getModelId ( )
     *
     * @return id of the panel model
     */
    public String getModelId ( )
    {
        String id = modelRoot.getId ( );
        // Callers get an empty string, never null, when the root has no id.
        return id == null ? "" : id;
    }

    /** public void init ( )
     *  initialize the model just before all view elements are written.
     */
    public void init()
    {
        String hmcid;
        Trace.trace(TRACE_MASKF, "MTRTI: init()");
        // Anything but a DataBean leaves bean null. Every tree method then returns its empty
        // default: 0, -1, null, true or an empty array.
        if (!((bean = modelRoot.getPanelModel().getDataBean()) instanceof DataBean)) 
        {
            Trace.trace(TRACE_MASKF, "MTRTI: PmDataBean was not an AUIML bean!");
            bean = null;
        }
        else
        {
            // Example: attribute "myTree_model" becomes "myTree", then "MyTree". That selects
            // setMyTreeTreeParent(String), getMyTreeChildren(), getMyTreeSelection() and
            // setMyTreeSelection(NodeDescriptor[]). The value must contain "_model", or substring
            // throws out of init.
            hmcid = modelRoot.fetchAttribute("hmc", "model", false);
            if (hmcid != null)
            {
                hmcid = hmcid.substring(0, hmcid.indexOf("_model"));
                hmcid = hmcid.substring(0, 1).toUpperCase() + hmcid.substring(1);
            }
            else
                Trace.trace(TRACE_MASKT, "MTRTI: missing hmcid attribute????");
            try 
            {
                // If a later lookup fails, the earlier ones stay assigned. Each public method
                // checks only the fields it uses.
                setTreeParent = bean.getClass().getMethod("set" + hmcid + "TreeParent", CLASS_ARGS_SET_TREE_PARENT);
                getChildren = bean.getClass().getMethod("get" + hmcid + "Children", null);
                getSelection = bean.getClass().getMethod("get" + hmcid + "Selection", null);
                setSelection = bean.getClass().getMethod("set" + hmcid + "Selection", CLASS_ARGS_SET_SELECTION);
                Trace.trace(TRACE_MASKF, "tree methods appear ok");
            }
            catch (Exception e) 
            {
                Trace.trace(TRACE_MASKT, "MTRTI: PmDataBean did not have appropriate AUIML tree methods! : " + e.getMessage());
                Trace.trace(TRACE_MASKF, "trying lowercase methods");
                // Retry with the first letter lowered, for example "MyTree" becomes "myTree".
                if (hmcid != null)
                {
                    hmcid = hmcid.substring(0, 1).toLowerCase() + hmcid.substring(1);
                    try 
                    {
                        setTreeParent = bean.getClass().getMethod("set" + hmcid + "TreeParent", CLASS_ARGS_SET_TREE_PARENT);
                        getChildren = bean.getClass().getMethod("get" + hmcid + "Children", null);
                        getSelection = bean.getClass().getMethod("get" + hmcid + "Selection", null);
                        setSelection = bean.getClass().getMethod("set" + hmcid + "Selection", CLASS_ARGS_SET_SELECTION);
                        Trace.trace(TRACE_MASKF, "lowercase methods appear ok");
                    }
                    catch (Exception t)
                    {
                        Trace.trace(TRACE_MASKT, "MTRTI: PmDataBean did not have appropriate AUIML tree methods! : " + t.getMessage());
                    }
                }
                else
                    Trace.trace(TRACE_MASKT, "MTRTI: missing hmcid attribute (exception path)????");                
            }
        }
    }

    /** public boolean containsHmcId ( String id )
     *  return true if the node representing the UiElement with the given id is 
     *  in this model.
     *
     *  @param id the HMC id of a node that may be described at some level by the tree
     *  model.
     */
    public boolean containsHmcId ( String id )
    {
        return false;
    }

    /** public getValueByHmcId ( String id )
     *  for the node representing the UiElement with the given id, return either
     *  the value of that UiElement, or the selection status
     *
     *  @param id the id of the desired node
     */
    public Object getValueByHmcId(String id)
    {
        return null;
    }

    /** public getChildCount ( Object parent )
     *  return the number of child nodes of the given parent node.
     *
     *  @param parent a parent node in the tree model
     */
    public int getChildCount ( Object parent )
    {
        NodeDescriptor[] nodes;
        Trace.trace(TRACE_MASKF, "MTRTI: getChildCount ( " + parent + " )");
        // Resolution in init may have failed, so report no children rather than invoke a null
        // Method.
        if (bean == null || setTreeParent == null || getChildren == null)
            return 0;
        try
        {
            // The bean keeps the current parent as state. setTreeParent must run before
            // getChildren, and any other lookup between the two changes which children come back.
            if (parent.equals(invisibleRootNode))
                setTreeParent.invoke(bean, new String[]{null});
            else
                setTreeParent.invoke(bean, new String[]{((NodeDescriptor) parent).getName()});
            nodes = (NodeDescriptor[])getChildren.invoke(bean, null);
            Trace.trace(TRACE_MASKF, "MTRTI: getChildCount() returns: " + (nodes == null ? 0 : nodes.length));
            return nodes == null ? 0 : nodes.length;
        }
        catch (Exception e)
        {
            Trace.trace(TRACE_MASKT, "Exception in getChildCount(): " + e.getMessage());
        }
        return 0;
    }

    /** public getRoot ( )
     *  return the root node of the model tree
     */
    public Object getRoot ( )
    {
        Trace.trace(TRACE_MASKF, "MTRTI: getRoot()");
        return invisibleRootNode;
    }

    /** public int getIndexOfChild ( Object parent, Object child )
     *  returns the index of the given child under the given parent.  return -1
     *  if the child is not a child of the given parent.
     *
     *  @param parent a parent node in the model tree
     *  @param child a child node of the given parent
     */
    public int getIndexOfChild ( Object parent, Object child )
    {
        NodeDescriptor[] nodes;
        Trace.trace(TRACE_MASKF, "MTRTI: getIndexOfChild( " + parent + " , " + child + " )");
        // Same unresolved-methods default as getChildCount, but -1 here.
        if (bean == null || setTreeParent == null || getChildren == null)
            return -1;
        try
        {
            if (parent == null || child == null)
            {
                Trace.trace(TRACE_MASKF, "MTRTI: getIndexOfChild returns -1 (parent == null) || (child == null)");
                return -1;
            }
            if (parent.equals(invisibleRootNode))
                setTreeParent.invoke(bean, new String[]{null});
            else
                setTreeParent.invoke(bean, new String[]{((NodeDescriptor) parent).getName()});
            nodes = (NodeDescriptor[])getChildren.invoke(bean, null);
            if (nodes == null)
            {
                Trace.trace(TRACE_MASKF, "MTRTI: getIndexOfChild returns -1 (nodes==null)");
                return -1;
            }
            for (int i = 0; i < nodes.length; i++)
            {
                // Matching uses equals, so with duplicate descriptors the first index wins.
                if (nodes[i] != null && nodes[i].equals(child))
                {
                    Trace.trace(TRACE_MASKF, "MTRTI: getIndexOfChild returns: " + i);
                    return i;
                }
            }
            Trace.trace(TRACE_MASKF, "MTRTI: getIndexOfChild returns -1");
            return -1;
        }
        catch (Exception e)
        {
            Trace.trace(TRACE_MASKT, "Exception in getIndexOfChild(): " + e.getMessage());
        }
        return -1;
    }

    /** public getSelected ( )
     *  return an array of TreePaths representing the selected node(s)
     */
    public TreePath[] getSelected ( )
    {
        TreePath[] retVal;
        Trace.trace(TRACE_MASKF, "MTRTI: getSelected()");
        // Each selected descriptor becomes a full TreePath. Null entries stay null, and a
        // descriptor not found in the tree yields a null path.
        if (bean == null || getSelection == null)
            return new TreePath[0];

        try
        {
            NodeDescriptor[] descriptors = (NodeDescriptor[])getSelection.invoke(bean, null);
            if (descriptors == null)
                return new TreePath[0];
            retVal = new TreePath[descriptors.length];
            for (int i=0; i<descriptors.length; i++)
            {
                if (descriptors[i] == null)
                    retVal[i] = null;
                else
                    retVal[i] = buildTreePathFromNodeDescriptor(descriptors[i]);
            }
            return retVal;
        }
        catch (Exception e)
        {
            Trace.trace(TRACE_MASKT, "Exception in getSelected(): " + e.getMessage());
        }
        return new TreePath[0];
    }

    /** public valueForPathChanged ( TreePath path, Object newValue )
     *  called by the Tree when the user has interacted with a node; only traces.
     *
     *  @param path the idientity of the node that the user interacted with
     *  @param newValue the new value of the node
     */
    public void valueForPathChanged ( TreePath path, Object newValue)
    {
        Trace.trace(TRACE_MASKF, "MTRTI: valueForPathChanged( " + path + " , " + newValue + " )");
    }

    /** public Object getChild ( Object parent, int index )
     *  get the child of the given node that is at the given index
     *  
     *  @param parent the parent node whose child is being requested
     *  @param index the index of the child node to return
     */
    public Object getChild ( Object parent, int index )
    {
        Trace.trace(TRACE_MASKF, "MTRTI: getChild( " + parent + " , " + index + " )");
        if (bean == null || setTreeParent == null || getChildren == null)
            return null;
        // Argument checks come after the bean check, so with no resolved methods even invalid
        // arguments just return null.
        if (parent == null || index < 0)
            throw new IllegalArgumentException("Parameter to getChild() was invalid!  [" + parent + "," + index + "]");
        try
        {
            if (parent.equals(invisibleRootNode))
                setTreeParent.invoke(bean, new String[]{null});
            else
                setTreeParent.invoke(bean, new String[]{((NodeDescriptor) parent).getName()});
            // Other exceptions from the reflective calls or the cast are caught below, and
            // getChild then returns null.
            NodeDescriptor[] nodes = (NodeDescriptor[])getChildren.invoke(bean, null);
            if (nodes == null)
            {
                Trace.trace(TRACE_MASKF, "MTRTI: getChild returns null (nodes==null)");
                return null;
            }
            if (index > nodes.length)
            {
                Trace.trace(TRACE_MASKF, "MTRTI: getChild returns null (index > nodes.length)");
                return null;
            }
            if (nodes[index] == null)
            {
                Trace.trace(TRACE_MASKF, "MTRTI: getChild returns null (nodes[index] == null)");
                return null;
            }
            Trace.trace(TRACE_MASKF, "MTRTI: getChild returns: " + nodes[index].getTitle());
            return nodes[index];
        }
        catch (Exception e)
        {
            Trace.trace(TRACE_MASKT, "Exception in getChild(): " + e.getMessage());
        }
        return null;
    }

    /** public boolean isLeaf ( Object node )
     *  return true if this node is a leaf
     *  
     *  @param node the node to test
     */
    public boolean isLeaf ( Object node )
    {
        Trace.trace(TRACE_MASKF, "MTRTI: isLeaf( " + node + " )");
        // A NodeDescriptor answers from its own flag without querying the bean.
        if (node instanceof NodeDescriptor)
        {
            Trace.trace(TRACE_MASKF, "MTRTI: isLeaf returns: " + ((NodeDescriptor) node).isLeaf());
            return ((NodeDescriptor) node).isLeaf();
        }
        if (bean == null || setTreeParent == null || getChildren == null)
            return true;
        try
        {
            setTreeParent.invoke(bean, new String[]{((NodeDescriptor) node).getName()});
            NodeDescriptor[] nodes = (NodeDescriptor[])getChildren.invoke(bean, null);
            Trace.trace(TRACE_MASKF, "MTRTI: isLeaf returns: " + (nodes == null || nodes.length == 0));
            return nodes == null || nodes.length == 0;
        }
        catch (Exception e)
        {
            Trace.trace(TRACE_MASKT, "Exception in getChild(): " + e.getMessage());
        }
        return true;
    }

    /** public setSelected ( TreePath[] selected )
     *  convenience method for setting the selection by the NodeDescriptors
     */
    public void setSelected(TreePath[] selected)
    {
        NodeDescriptor[] descriptors;
        Trace.trace(TRACE_MASKF, "MTRTI: setSelected( " + selected + " )");
        if (bean == null || setSelection == null || setTreeParent == null || getChildren == null)
            return;
        try
        {
            descriptors = null;
            // A null selection becomes an empty array, which is passed to the bean as the new
            // selection.
            if (selected != null)
            {
                descriptors = new NodeDescriptor[selected.length];
                // Null entries get a placeholder descriptor with an empty name, keeping the array
                // the same length as the input.
                for (int i=0; i<selected.length; i++)
                    if (selected[i] == null)
                        descriptors[i] = new NodeDescriptor("", null);
                    else
                        descriptors[i] = (NodeDescriptor) selected[i].getLastPathComponent();
            }
            else
                descriptors = new NodeDescriptor[0];
            // Wrapped in Object[] so the array reaches the setter as its single argument instead
            // of being spread as the argument list.
            setSelection.invoke(bean, new Object[]{descriptors});
        }
        catch (Exception e)
        {
            Trace.trace(TRACE_MASKT, "Exception in setSelected(): " + e.getMessage());
        }
    }

    /** private TreePath buildTreePathFromNodeDescriptor ( NodeDescriptor descriptor )
     *  convert a NodeDescriptor to a TreePath
     *
     *  @param descriptor the NodeDescriptor to be converted
     */
    private TreePath buildTreePathFromNodeDescriptor(NodeDescriptor descriptor) throws Exception
    {
        TreePath treePath = null;
        try
        {
            // The list holds the path to the match, top level first, ending with the target
            // itself but without the invisible root. Example: for target C under A then B, the
            // list is [A, B, C].
            List nodeDescriptorPath = locateNodeDescriptor(descriptor, new ArrayList());
            if (nodeDescriptorPath != null)
            {
                Object[] treePathArgs = new Object[nodeDescriptorPath.size()];
                for (int i=0; i<treePathArgs.length; i++)
                    treePathArgs[i] = nodeDescriptorPath.get(i);
                treePath = new TreePath(treePathArgs);
                return treePath;
            }
        }
        catch (Exception e)
        {
            Trace.trace(TRACE_MASKT, "Exception in buildTreePathFromNodeDescriptor(): " + e.getMessage());
        }
        return treePath;
    }

    /** private List locateNodeDescriptor ( NodeDescriptor descriptor, ArrayList descriptorPath )
     *  locate the exact NodeDescriptor instance in the tree, and return a List of all
     *  NodeDescriptors in that path.
     *  
     *  @param descriptor the NodeDescriptor to find in the tree
     *  @param descriptorPath the accumulation of NodeDescriptors leading up to the
     *  target descriptor
     */
    private List locateNodeDescriptor(NodeDescriptor descriptor, ArrayList descriptorPath) throws Exception
    {
        // Depth-first search. An empty path lists the top-level children; otherwise the last path
        // element becomes the tree parent. Each recursive call resets the bean's tree parent, so
        // the bean's parent afterwards is whatever was set last.
        if (descriptorPath.size() != 0 && !descriptor.equals(invisibleRootNode)) // otherwise list the top-level children
            setTreeParent.invoke(bean, ((NodeDescriptor) descriptorPath.get(descriptorPath.size() - 1)).getName());
        else
            setTreeParent.invoke(bean, new Object[]{null});
        NodeDescriptor[] children = (NodeDescriptor[]) getChildren.invoke(bean, null);
        for (int i=0; children != null && i<children.length; i++)
        {
            if (children[i].equals(descriptor))
            {
                descriptorPath.add(children[i]);
                return descriptorPath;
            }
            else
            {
                // Copy so sibling branches do not share one accumulating path.
                ArrayList newPath = (ArrayList) descriptorPath.clone();
                newPath.add(children[i]);
                List retVal = locateNodeDescriptor(descriptor, newPath);
                if (retVal != null)
                    return retVal;
            }
        }
        // Null means the target is not beneath this level, and the caller moves on to the next
        // sibling.
        return null;
    }

    /**
     * static Class classForName ( String className )
     *  establish a class handle for a class that may not exist in the
     *  VM at the time of bean process
     *
     *  @param  className  the name of the class to be returned
     */
    static Class classForName ( String className )
    {
        try
        {
            // Converts the checked exception to an error so the method can be used in static field
            // initializers, which cannot throw checked exceptions.
            return Class.forName(className);
        }
        catch (ClassNotFoundException x)
        {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }
}
