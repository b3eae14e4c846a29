package com.ibm.hwmca.base.momd;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.NodeDescriptor;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * Represents a node in the MOMDebug infrastructure.  This node may or may not
 * have a <code>NodeDescriptor</code> reference (preferrably it will).  Using
 * the <code>NodeDescriptor</code> name this node will go through the tasklet
 * API to fetch the data describing the node.
 */
public class MOMDebugNodeBranch implements MOMDebugConstants
{
    private NodeDescriptor me;
    private MOMDebugNodeBranch[] children;
    private Set fields;
    /**
     * origFields is the set as fetched and is what reset() restores. fields is the set currently
     * shown or last applied.
     */
    private Set origFields;
    private PanelBean toUse;
    /**
     * A one-slot handoff between setData and the fetching methods, guarded by this object's
     * monitor. null means the slot is empty.
     */
    Object stack;

    /**
     * Represents a single key-value pair in the property table.  Note that this
     * is simply a container for the data---the formatting of the tree node
     * contents is done by the panel to which it must be set when complete.
     */
    public static class PropertyValue implements Comparable, Serializable
    {
        private String name;
        private Comparable displayName;
        private String value;
        
        public PropertyValue(String name,Comparable displayName,String value)
        {
            this.name = name;
            this.displayName = displayName;
            this.value = value;
        }
        
        public String getName()
        {
            return(name);
        }

        /**
         * Requires a non-null displayName.
         */
        public String getDisplayName()
        {
            return(displayName.toString());
        }
        
        public String getValue()
        {
            return(value);
        }
       
        public void setValue(String value)
        {
            this.value = value;
        }
        
        public int compareTo(Object test)
        {
            // Ordered by displayName. When this displayName is null, a non-null one sorts first,
            // and two nulls compare equal.
            int result = 0;
            if (displayName == null)
            {
                if (((PropertyValue)test).displayName != null)
                {
                    result = 1;
                }
            }
            else
            {
                result = displayName.compareTo(((PropertyValue)test).displayName);
            }
            return(result);
        }
        
        /**
         * Equality uses name and value only; displayName is ignored. Two null values count as
         * equal.
         */
        public boolean equals(Object test)
        {
            boolean result = false;
            if (test instanceof PropertyValue)
            {
                result = name.equals(((PropertyValue)test).name) && 
                         ((value == null && ((PropertyValue)test).value == null) || 
                         (value != null && value.equals(((PropertyValue)test).value)));
            }
            return(result);
        }
        
        public String toString()
        {
            StringBuffer result = new StringBuffer("displayName=");
            result.append(displayName).append(",name=").append(name).append(",value=").append(value);
            return(result.toString());
        }
    }
    
    /**
     * Represents a single node in the tree.  Note that this
     * is simply a container for the data---the formatting of the tree node
     * contents is done by the panel to which it must be set when complete.
     */
    public static class NodeValue implements Comparable, Serializable
    {
        private String name;
        private Comparable displayName;
        
        public NodeValue(String name,Comparable displayName)
        {
            this.name = name;
            this.displayName = displayName;
        }
        
        public String getName()
        {
            return(name);
        }

        public String getDisplayName()
        {
            return(displayName.toString());
        }
        
        /**
         * Ordering by displayName, while equality uses name only.
         */
        public int compareTo(Object test)
        {
           return(displayName.compareTo(((NodeValue)test).displayName));
        }
        
        public boolean equals(Object test)
        {
            return(test instanceof NodeValue && name.equals(((NodeValue)test).name));
        }
        
        public String toString()
        {
            StringBuffer result = new StringBuffer("displayName=");
            result.append(displayName.toString()).append(",name=").append(name);
            return(result.toString());
        }
    }
    
    /**
     * Constructor that does little.
     *
     * @param base The base <code>Object</code> that defines this node.
     * Preferrably it will be the <code>NodeDescriptor</code> reference
     * off of which this object is built; the data retrieval uses this
     * object for the retrieval.  This may be <code>null</code>.
     *
     * @param user A <code>PanelBean</code> to which the tasklet request will
     * be sent.
     */
    public MOMDebugNodeBranch(Object base, PanelBean user)
    {
        // Any base that is not a NodeDescriptor, null included, makes a root branch with no
        // descriptor.
        if (base instanceof NodeDescriptor)
        {
            me = (NodeDescriptor)base;
        }
        else
        {
            me = null;
        }
        toUse = user;
        origFields = null;
        // Everything starts null so the first getChildNodes or getPropertyData call fetches the
        // data.
        fields = null;
        children = null;
    }

    /**
     * Sets data that corresponds to this NodeBranch object.
     * @param toSet an <code>Object</code> that corresponds to this
     * branch, likely the data found in it's children.  It can
     * be anything really.
     */
    public synchronized void setData(Object toSet)
    {
        Trace.trace(TRACEMASK_T,"-> setData(Object)");
        
        //block until the previous data has been consumed, then hand over
        //the new data and wake the waiting reader.
        while (stack != null)
        {
            try
            {
                // Waits while an earlier delivery is still unread. Interrupts are ignored and the
                // slot is checked again.
                wait();
            }
            catch (InterruptedException ie)
            {
            }
        }
        stack = toSet;
        // Wakes the reader that is blocked in wait() on this branch.
        notify();

        Trace.trace(TRACEMASK_T,"<- setData()");
    }

    /**
     * Gets the <code>NodeDescriptor</code> object that is represented by this
     * object.
     * @return the <code>NodeDescriptor</code> object.  This may be
     * <code>null</code>.
     */
    public NodeDescriptor getNode()
    {
        Trace.trace(TRACEMASK_T,"<> getNode()");
        return(me);
    }

    /**
     * Gets the child nodes of this node.  This will set off a request to the
     * tasklet API and subsequently wait for a response. 
     * @return the child node descriptors, guaranteed to be non-null.
     */
    public synchronized NodeDescriptor[] getChildNodes()
    {
        Trace.trace(TRACEMASK_T,"-> getChildNodes()");
        // Children are fetched once per branch; later calls reuse them.
        if (children == null)
        {
            PanelTaskletRequest request = new PanelTaskletRequest();
            request.setData(_ACTION,_FETCHCHILDREN);
            request.setData(_NODE,(me != null) ? me.getName() : null);
            try
            {
                Trace.trace(TRACEMASK_D,"Posting the tasklet request to fetch children");
                // Posting and waiting both happen under this monitor. wait() releases it so that
                // setData can enter and hand over the reply.
                toUse.postTaskletRequest(request);
                Trace.trace(TRACEMASK_D,"Preparing to wait");
                // If interrupted, the method goes on with whatever the slot holds. A null slot
                // gives no children.
                wait();
            }
            catch (InterruptedException ie)
            {
                Trace.trace(TRACEMASK_D,"NodeBranch waking up");
            }
            setChildNodeData((Set)stack);
            // Empties the slot for the next delivery.
            stack = null;
        }
        NodeDescriptor[] toReturn = new NodeDescriptor[children.length];
        for (int x=0; x<children.length; x++)
        {
            toReturn[x] = children[x].getNode();
        }
        Trace.trace(TRACEMASK_T,"<- getChildNodes()");
        return(toReturn);
    }

    /**
     * Protected method to set the children nodes of the tree.  This may be called
     * explicitly by a NodeBranch object's parent, but realistically it would be
     * off the <code>getChildNodes()</code> method.
     * @param data A Set of <code>NodeValue</code> objects describing the
     * children.  May be null, which yields no children.
     */
    protected synchronized void setChildNodeData(Set data)
    {
        Trace.trace(TRACEMASK_T,"-> setChildNodeData()");
        children = buildNodes(data, toUse);
        Trace.trace(TRACEMASK_T,"<- setChildNodeData()");
    }

    /**
     * Builds the <code>MOMDebugNodeBranch</code> array (guaranteed to be
     * non-null) given the set of data provided.
     */
    private static MOMDebugNodeBranch[] buildNodes(Set data, PanelBean toUse)
    {
        Trace.trace(TRACEMASK_T,"-> buildNodes()");
        //convenience local variables.
        MOMDebugNodeBranch[] toReturn = new MOMDebugNodeBranch[0];
        if (data != null)
        {
            //alright, go with it...fill up the NodeBranches with nothing.
            //note that we can't do the fetches for the actual information
            //until later
            toReturn = new MOMDebugNodeBranch[data.size()];
            int x = 0;
            Iterator iterator = data.iterator();
            while (iterator.hasNext())
            {
                NodeValue entry = (NodeValue)iterator.next();
                Trace.trace(TRACEMASK_T,"Building named node");
                toReturn[x] = new MOMDebugNodeBranch(new NodeDescriptor(entry.getName(),entry.getDisplayName()), toUse);
                //mark as not a leaf so that its children can be fetched.
                toReturn[x].me.setLeaf(false);
                x++;
            }
        }
        Trace.trace(TRACEMASK_T,"<- buildNodes()");
        return(toReturn);
    }

    /**
     * Gets the property data for this node branch---if none exists, retrieves
     * from the tasklet API.
     */
    public synchronized ItemDescriptor[] getPropertyData()
    {
        Trace.trace(TRACEMASK_T,"-> getPropertyData()");
        // Properties are fetched once per branch that has a descriptor. The root gets an empty
        // TreeSet instead.
        if ((me != null) && (fields == null))
        {
            PanelTaskletRequest request = new PanelTaskletRequest();
            request.setData(_ACTION,_FETCHPROPERTIES);
            request.setData(_NODE,me.getName());
            try
            {
                toUse.postTaskletRequest(request);
                //block until we can get the stack...
                wait();
            }
            catch (InterruptedException e)
            {
            }
            setPropertyData((Set)stack);
            stack = null;
            // origFields starts as the same set as fields, for reset(). Apply changes values
            // inside these same entries through setValue, so after an apply reset() shows the
            // applied values.
            origFields = fields;
        }
        else
        {
            //go ahead and make dummy data set, just to make sure that it IS
            //populated...
            if (me == null)
            {
                fields = new TreeSet();
            }
        }
        //now build the ItemDescriptor array and send it back
        ItemDescriptor[] toReturn = new ItemDescriptor[fields.size()*2];
        int x = 0;
        Iterator iterator = fields.iterator();
        while (iterator.hasNext())
        {
            PropertyValue propertyValue = (PropertyValue)iterator.next();
            String name = propertyValue.getName();
            toReturn[x*2] = new ItemDescriptor(name+_NAME,propertyValue.getDisplayName());
            toReturn[(x*2)+1] = new ItemDescriptor(name+_VALUE,propertyValue.getValue());
            x++;
        }
        Trace.trace(TRACEMASK_T,"<- getPropertyData()");
        return(toReturn);
    }

    /**
     * Sets the property data belonging to this node branch.
     * @param data a Set of <code>PropertyValue</code> objects.
     */
    private synchronized void setPropertyData(Set data)
    {
        Trace.trace(TRACEMASK_T,"-> setPropertyData()");
        fields = data;
        Trace.trace(TRACEMASK_T,"<- setPropertyData()");
    }

    /**
     * Retrieves the appropriate data from the tree.  if one cannot be found
     * then <code>null</code> is returned.
     * @param name the name of the node to find; <code>null</code> returns
     * this node.
     * @return the corresponding node, may be null.
     */
    public MOMDebugNodeBranch retrieveByName(String name)
    {
        // Depth-first search over fetched children only, and the first match wins. A null name
        // returns this node.
        Trace.trace(TRACEMASK_T,"-> retrieveByName(name="+name+")");
        MOMDebugNodeBranch toReturn = null;
        if (name == null)
        {
            //no name given---return this node.
            toReturn = this;
        }
        else if ((me != null) && (me.getName().equals(name)))
        {
            //it is ours...
            toReturn = this;
        }
        else if (children != null)
        {
            //finally, we'll search.
            for (int x = 0; x < children.length; x++)
            {
                toReturn = children[x].retrieveByName(name);
                if (toReturn != null)
                {
                    break;
                }
            }
        }
        Trace.trace(TRACEMASK_T,"<- retrieveByName()");
        return(toReturn);
    }

    /**
     * Resets the current values to the original values of this pointed property
     * object.
     */
    public void reset()
    {
        Trace.trace(TRACEMASK_T,"<> reset()");
        fields = origFields;
    }

    /**
     * This sets the property table for this <code>NodeBranch</code> and also
     * sets the property table in the MOM.  Note that we are going to reuse the
     * original name of the field as the identifier for the name and value, even
     * though this is what we are setting it to.
     * @param elements an array of <code>ItemDescriptor</code>s that have the
     * form <name><code>name</code> and
     *      <name><code>value</code>  == the same name plus
     * one of these restricted names.
     */
    public synchronized void setPropertyData(ItemDescriptor[] elements)
    {
        //first construct a Set of the new properties.
        Trace.trace(TRACEMASK_T,"-> setPropertyData("+(elements.length/2)+" rows)");
        // fields becomes the set of properties that are actually sent to the MOM.
        fields = new HashSet();
        for (int x = 0; x < elements.length/2; x++)
        {
            //get the name and value
            String name = elements[x*2].getName();
            // Strips the _NAME suffix, e.g. "a|bname" gives "a|b". Every even entry must end with
            // _NAME.
            name = name.substring(0,name.length()-_NAME.length());
            // The value is taken from the value descriptor's toString.
            String value = elements[x*2+1].toString();

            //search through the other fields to see if there is a field that
            //matches to this.
            boolean changed = false;
            // origFields must already be set, so getPropertyData() has to have run first on this
            // branch.
            Iterator iterator = origFields.iterator();
            while (iterator.hasNext())
            {
                PropertyValue propertyValue = (PropertyValue)iterator.next();
                if (propertyValue.getName().equals(name))
                {
                    //it's found, set the value; if it is unchanged it is
                    //not sent.
                    changed = propertyValue.getValue().equals(value);
                    // The entry in origFields takes the new value. "changed" is true when the
                    // value is the same; names not found in origFields leave it false and are
                    // sent.
                    propertyValue.setValue(value);
                    break;
                }
            }
            
            if (!changed)
            {
                //it is changed, need to set the changed value
                name = name.substring(name.lastIndexOf(_SEPARATOR)+1);
                
                // name now holds only the text after the last '|', or all of it when there is
                // none; e.g. "a|b" gives "b".
                Trace.trace(TRACEMASK_F,"Setting the property: " + name +
                                " to value: " + value);
                // Sent entries carry a null displayName.
                fields.add(new PropertyValue(name,null,value));
            }
        }
        // No request is posted when nothing differs.
        if (fields.size() > 0)
        {
            //we only do this if there is actually something that is changed.
            PanelTaskletRequest request = new PanelTaskletRequest();
            request.setData(_ACTION,_SETPROPERTIES);
            request.setData(_NODE,me != null ? me.getName() : null);
            request.setData(_DATA,fields);
            Trace.trace(TRACEMASK_D,"Posting the tasklet request to set children");
            // Unlike the fetches, this does not wait for a reply.
            toUse.postTaskletRequest(request);
        }
        // the object's properties are fetched again when the branch is shown next
        fields = null;
        Trace.trace(TRACEMASK_T,"<- setPropertyData()");
    }
}
