package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Collection;
import java.util.Iterator;

/**
 * An object that allows for the aggregation of a number of descendent managed objects.
 * This object is typically implemented as a provider
 * for an implementation of the GroupProperties property specification.
*/

public abstract class Group extends HwmcaParentObject implements GroupProperties
{
    /* Object properties. */
    protected boolean busy;
    /**
     * Null means any child is permitted; an empty array means none is.
     */
    Class[] permittedChildren = null;

    /** The monitor to sync updates to the permittedChildren variable */
    Object permittedChildrenMonitor = new Object ();

	/** Trace masks. */
	private static final String TRACE_MASKT	= "XFRMGRPT";
	private static final String TRACE_MASKF	= "XFRMGRPF";
	private static final String TRACE_MASKD	= "XFRMGRPD";


    /**
     * Creates a new <code>Group</code> instance.
     * @param name the initial name for this object.
     */
    protected Group (String name)
    {
        // The name becomes a key property of the object id. With a null name the property is left
        // unset, and getName() returns an empty string.
        ObjectId id = new ObjectId(this);
        if (name != null)
        {
            id.setKeyProperty(NAME_PROPERTY, name);
        }
        setObjectId(id);
    }


    /**
     * Creates a new <code>Group</code> instance.
     * @param initPersistentData the persistentData associated with this group
     * @param initPersistentKey the persistentKey associated with this group
     */
    protected Group (
        PersistentData initPersistentData,
        String initPersistentKey)
    {
        super (initPersistentData, initPersistentKey);
    }


    /**
     * Gets the value of the name property for this group.
     * @return the name of this object
     */
    public String getName ()
    {
        String result = (String) getObjectId().getKeyProperty (NAME_PROPERTY);
        if (result == null)
        {
            // Never returns null, even when no name key property was set.
            result = "";
        }
        return result;
    }


    /**
     * Gets whether the current setting of the busy property for this group.
     * @return whether this group is busy
     */
    public boolean isBusy ()
    {
        return this.busy;
    }


    /**
     * Sets the busy property to the given value.
     * @param busy the new value for the busy flag
     */
    public void setBusy (boolean busy)
    {
        Trace.trace(TRACE_MASKT, "-> setBusy(busy=" + busy + ")");

        // The flag is changed and the event is fired under the same monitor, so listeners see busy
        // changes in the order they were made.
        synchronized (getPropertyChangeMonitor())
        {
            boolean oldBusy = this.busy;
            this.busy = busy;
            firePropertyChange (Group.BUSY_PROPERTY, oldBusy, busy);
        }

        Trace.trace(TRACE_MASKT, "<- setBusy()");

    } // end of setBusy()


    /**
     * Gets the list of classes that children of this group are permitted
	 * to be instances of.
    */
    public Class[] getPermittedChildren ()
    {
        Trace.trace (TRACE_MASKT, "<> getPermittedChildren()");
        synchronized (this.permittedChildrenMonitor)
		{
			// Returns the field's own array, so changes made by the caller alter the permitted
			// set.
			return this.permittedChildren;
		}

    }


    /**
     * Sets the list of classes that children of this group are permitted
	 * to be instances of.
     * @param permittedChildren the list of permitted child object classes.
     */
    public void setPermittedChildren (Class[] permittedChildren)
    {
        Trace.trace (TRACE_MASKT, "<> setPermittedChildren()");
        synchronized (this.permittedChildrenMonitor)
		{
			this.permittedChildren = permittedChildren;
		}
    }


    /**
     * Tests whether a given child object is of a type that is
     * permitted to be a child of this group.
     * @param child the object id of the prospective child
     * @return whether the given object is permitted to be a child
     */
    public boolean isChildPermitted (ObjectId child)
    {
        boolean result = false;
        synchronized (this.permittedChildrenMonitor)
		{
			if (permittedChildren != null)
			{
				// Stops at the first matching class.
				for (int ix = 0; ix < permittedChildren.length && result == false; ix++)
				{
					if (child.isInstanceOf (permittedChildren[ix]) == true)
					{
						result = true;
					}
				}
			}
			else
			{
				result = true;
			}
		}

        Trace.trace (TRACE_MASKT, "<> isChildPermitted(return " + result + ")");
        return result;
    }



    /**
     * Adds a child to this group if the child is permitted to be
     * added.
     */
    public void addChild (ObjectId childId)
    {
        // A refused child throws before anything is added.
        if (isChildPermitted(childId) == false)
        {
            throw new IllegalArgumentException (
                "Child objectid (" + childId +
                ") is not permitted in this group."
            );
        }
        super.addChild (childId);
    }


    /**
     * Adds a collection of children to this group if all of them are
     * permitted to be added.
     * @param children an ordered collection of objectids that are defined
     *      to be children of the current object
     */
    public void addChildren (Collection children)
    {
        // verify the objects first
        Iterator iterator = children.iterator();
        // Every child is checked before any is added, so a single refused child means none of the
        // collection is added.
        while (iterator.hasNext())
        {
            ObjectId childId = (ObjectId) iterator.next();
            if (isChildPermitted(childId) == false)
            {
                throw new IllegalArgumentException (
                    "Child objectid (" + childId +
                    ") is not permitted in this group."
                );
            }
        }

        // all is kosher, so call our parent to do the work
        super.addChildren (children);
    }


} // end of Group class
