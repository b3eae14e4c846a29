package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.tree.SelectionTreeNode;
import com.ibm.hwmca.fw.util.tree.SimpleTreeNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A container class for the parameters required to invoke the presentation
 * part of a model worker task.  These parameters can indicate the objects
 * selected by the user (as well as their selection hierarchy) and any other
 * settings needed to start the corresponding user interface.
 */
public class PresentationTaskParms implements Serializable
{
  /**
   * These are the unique non-root leaf user objects of rootSelection, rebuilt by setTargetIds().
   * The field is null when there are none.
   */
  private ObjectId[]        targetIds     = null;

  private SelectionTreeNode rootSelection;  // A single super-root node representing the set of possible instance selections
  private ObjectId          taskId;         // object ID of the task to be invoked by the presentation part of the task
  private UserContext       userContext;
  private UIInfo            uiInfo;
  private String            uiShortId;
  private Map               metaData;

  private static final String TRACE_MASKT = "XFRMPTPT";
  private static final String TRACE_MASKF = "XFRMPTPF";
  private static final String TRACE_MASKD = "XFRMPTPD";

  /**
   * Indicates that the type of user interface technology being dealt
   * with is Java Swing.
   */
  public static final String TECHNOLOGY_SWING  = "SWING";
  /**
   * Indicates that the type of user interface technology being dealt
   * with is HTML v3.2 forms and javascript.
   */
  public static final String TECHNOLOGY_HTML  = "HTML32";
  /**
   * Indicates that the user interface technology type is unknown.
   */
  public static final String TECHNOLOGY_UNKNOWN = "UNKNOWN";
  
  /**
   * Indicates that the technology specification comes from a 
   * factory.
   */
  public static final String TECHNOLOGY_FACADE = "HMC/AUIML_Facade-1.0";

  /**
   * The technology type associated with the task.
   */
  private String technologyType = TECHNOLOGY_UNKNOWN;

  /**
   * Constructs a PresentationTaskParms object with no selected objects and
   * no task ID.
   */
  public PresentationTaskParms ()
  {
    this (null);
  }

  /**
   * Constructs a PresentationTaskParms object with no selected objects, and
   * with the given ID set as the task ID.
   */
  public PresentationTaskParms (ObjectId taskId)
  {
    this (null, taskId);
  }

  /**
   * Constructs a PresentationTaskParms object with the given set of selected
   * objects and with the given ID set as the task ID.
   */
  public PresentationTaskParms (SelectionTreeNode rootSelection, ObjectId taskId)
  {
    this.rootSelection = rootSelection;
    this.taskId = taskId;

    // Without a tree targetIds stays null.
    if (this.rootSelection != null)
    	setTargetIds();
  }

  /**
   * Sets the user interface information that is intended to be used by technologies
   * to generate the interface.  The default for this parameter is <B>null</B>.
   *
   * @param uiInfo The information for the user interface to be generated.
   * @see UIInfo
   */
  public void setUIInfo(UIInfo uiInfo)
  {
    this.uiInfo = uiInfo;
  }

  /**
   * Gets the user interface information that exists for the user interface to be generated.
   *
   * @return The information for the user interface to be generated.
   * @see UIInfo
   */
  public UIInfo getUIInfo()
  {
    return this.uiInfo;
  }

  /**
   * Sets the short identifier for the AUI task that will be invoked to create
   * an interface.
   *
   * @param uiShortId The short identifier or <B>null</B> if a short identifier was not specified.
   */
  public void setUIShortId(String uiShortId)
  {
    this.uiShortId = uiShortId;
  }

  /**
   * Gets the short identifier for the AUI task that was invoked to create the interface or was specified
   * for the AUI task to be invoked.
   *
   * @return The short identifier given to the Task for invocation or <B>null</B> if a short identifier was not specified.
   */
  public String getUIShortId()
  {
    return this.uiShortId;
  }

  /**
   * Sets the values of the targetIds field based on the current leaf nodes in
   * the selection hierarchy.
   */
  protected void setTargetIds ()
  {
  	// Precondition: rootSelection must be non-null, because getLeaves() is called without a check.
  	// Both callers test it first.
  	Trace.trace (TRACE_MASKT, "-> PresentationTaskParms.setTargetIds()");

  	// clear any existing data to start
  	targetIds = null;

  	// get the list of selected leaves
  	List leaves = rootSelection.getLeaves();
  	int size = leaves.size();

  	rootSelection.dump();

  	Trace.trace (TRACE_MASKT, "leaves size is: " + size);

		if (size > 0)
		{
			// target array size may be different than leaves size if a target appears under
			// more than one group
			ArrayList uniqueTargets = new ArrayList();

			// copy the requested target ids into the array field
			for (int i = 0 ; i < size ; i++)
			{
	  		SelectionTreeNode node = (SelectionTreeNode)leaves.get (i);

	  		Trace.trace (TRACE_MASKT, "leaves #"+i+" is: "+node.getUserObject());

	  		// a leaf may be the root if no groups were specified (e.g. flat list)
	  		if (!node.isRoot())
	  		{
	  			// the user object for a leaf node is the object ID of the item
	  			ObjectId target = (ObjectId)node.getUserObject();
	
	  			// only add the object id to the array if it isn't already there
	  			if (uniqueTargets.indexOf (target) == -1)
	  				uniqueTargets.add (target);
	  		}
	  	}

	  	// For example, leaves A (under group X), A (under group Y) and B give three leaves but two
	  	// targets, [A, B], with the first occurrence's order kept.
	  	size = uniqueTargets.size();

	  	// only allocate memory for the array if there is one or more non-root targets
			if (size > 0)
			{
		  	// targetIds is never left as an empty array: it is either null or holds at least one
		  	// ID.
		  	targetIds = new ObjectId [size];
	
		  	// copy the private array list contents into the public array
		  	for (int i = 0 ; i < size ; i++)
		  		targetIds[i] = (ObjectId)uniqueTargets.get (i);
		  }
		}

  	Trace.trace (TRACE_MASKT, "<- PresentationTaskParms.setTargetIds()");
  }

  /**
   * Allows the caller to set the values of the targetIds field directly.
   * <P>
   * Targets no longer present are removed from the selection tree and new
   * targets are added to it.
   */
  public void setTargetIds (ObjectId[] targetIds)
  {
  	// Both the argument and its elements must be non-null, and so must the elements of the current
  	// array, since equals() is called on them without checks. Targets kept from the old list stay
  	// under their groups, while dropped ones are removed from every group.
  	Trace.trace (TRACE_MASKT, "-> PresentationTaskParms.setTargetIds(ObjectId[])");
  	
  	Trace.trace (TRACE_MASKF, "initial targets are:");
  	
  	for (int i=0 ; this.targetIds!= null && i<this.targetIds.length ; i++)
			Trace.trace (TRACE_MASKF, "   target #"+i+" is: "+this.targetIds[i]);
  	
  	// if the old array of targets is not null, find out who needs to be removed from
  	// the selection tree
  	if (this.targetIds != null)
  		for (int i=0 ; i<this.targetIds.length ; i++)
  		{
  			// assume that the target does not exist in the new list of targets
  			boolean foundTarget = false;

  			// search for the target in the new list; if it is there, indicate that we've
  			// found it and stop searching the list
  			for (int j=0 ; j<targetIds.length ; j++)
  				if (this.targetIds[i].equals (targetIds[j]))
  				{
  					foundTarget = true;
  					break;
  				}

  			// if we were unable to find the target in the new list of targets, nuke it from the
  			// selection tree
  			if (!foundTarget)
  			{
  				Trace.trace (TRACE_MASKT, "removing target "+this.targetIds[i]);
  				
  				// With no tree there is nothing to remove. The dropped ID only leaves targetIds
  				// through the rebuild below.
  				if (rootSelection != null)
  					rootSelection.removeNodesForUserObject (this.targetIds[i]);
  			}
  		}

  	// add the new targets to the selection tree
		for (int i=0 ; i<targetIds.length ; i++)
		{
			// assume that the target is a new target and must be added
			boolean foundTarget = false;

			// if there is an old list of target IDs, search for the target in it; if it exists
			// in the old list, don't add it to the selection tree
			if (this.targetIds != null)
				for (int j=0 ; j<this.targetIds.length ; j++)
				{
    			if (targetIds[i].equals (this.targetIds[j]))
    			{
    				foundTarget = true;
    				break;
    			}
				}

			// New targets hang directly off the root, so getGroupIds(ObjectId) reports no group
			// for them. An ID given twice in the argument is added twice here but appears once
			// after the rebuild.
			if (!foundTarget)
			{
				Trace.trace (TRACE_MASKT, "adding target "+targetIds[i]);

				// create a selection node containing the target
				SelectionTreeNode newNode = new SelectionTreeNode (true, targetIds[i]);

				// if there is no selection tree, create one with the default root
				if (rootSelection == null)
					rootSelection = new SelectionTreeNode ("root");

				// add the target node to the selection tree
				rootSelection.add (newNode);
			}
		}

		// if the selection tree exists, update the target ID array from the tree
		if (rootSelection != null)
			setTargetIds();

  	// When a tree exists, targetIds has just been rebuilt from its leaves, so its order follows
  	// the tree rather than the argument. With an empty argument and no tree, the old value is
  	// kept.
  	Trace.trace (TRACE_MASKF, "new targets are:");
  	
  	for (int i=0 ; this.targetIds!= null && i<this.targetIds.length ; i++)
			Trace.trace (TRACE_MASKF, "   target #"+i+" is: "+this.targetIds[i]);
    	
  	Trace.trace (TRACE_MASKT, "<- PresentationTaskParms.setTargetIds(ObjectId[])");
  }

	/**
	 * Returns an array of ObjectId's for the target MO's of the selection.
	 * @return A copy of the target array, or null if there are no targets.
	 */
	public ObjectId [] getTargetIds()
	{
		ObjectId[] ids = null;
		int        i;

		// only create clone of array if we have something to clone
		if (targetIds != null)
		{
			// This is a shallow copy: callers may change the array without affecting this object,
			// but the ObjectIds themselves are shared.
			ids = new ObjectId [targetIds.length];

			for (i=0 ; i<ids.length ; i++)
				ids[i] = targetIds[i];

			return ids;
		}

		return ids;
	}

  /**
   * Allows the caller to set the selection hierarchy directly.
   *
   * @param rootSelection The root node of a SelectionTreeNode structure
   *                      describing the set of object instances and groups
   *                      that could be affected by the worker/presentation task.
   */
  public void setSelections (SelectionTreeNode rootSelection)
  {
    // targetIds is not rebuilt here. It keeps the value from the last setTargetIds() call until
    // one is made.
    this.rootSelection = rootSelection;
  }

  /**
   * @return The object ID of the task to be invoked by the user interface part
   *         of the model worker task.
   */
  public ObjectId getTaskId ()
  {
    return taskId;
  }

  /**
   * Sets the ID of the task to be invoked by the user interface part of the
   * model worker task.
   */
  public void setTaskId (ObjectId taskId)
  {
    this.taskId = taskId;
  }

  /**
   * Returns an array of ObjectId's for the groups of which the given object
   * ID is a member in the current selection.  In other words, for each leaf
   * node in the selection tree whose user object is the same as the given
   * object id, return the user object in the parent of that leaf node.
   * If the given object is a direct child of the root node with no other
   * parent node, the returned value will be null.
   */
  public ObjectId[] getGroupIds (ObjectId targetId)
  {
    ArrayList groups = new ArrayList();

    // rootSelection must be non-null here, unlike in getGroupIds().
    List nodes = rootSelection.getNodesForUserObject (targetId);

    // get the parent node for each node in the list
    int size = nodes.size();

    for (int i = 0 ; i < size ; i++)
    {
      SimpleTreeNode parent = ((SimpleTreeNode)nodes.get (i)).getParent();

      // Children of the root belong to no group. Groups are not de-duplicated here, unlike in
      // getGroupIds().
      if (!parent.isRoot())
        groups.add ((ObjectId)parent.getUserObject());
    }

    ObjectId[] result = null;

    // The result is null, never an empty array, when no group is found.
    if (!groups.isEmpty())
    {
      result = new ObjectId [groups.size()];
      groups.toArray (result);
    }

    return result;
  }

  /**
   * Returns all of the unique groups in the entire selection as a set of
   * ObjectId's.  This can be used when no parms were presented to the
   * user.  The result can be null.
   */
  public ObjectId[] getGroupIds()
  {
  

    ArrayList groups = new ArrayList();

    if (rootSelection != null)
    {
      List nodes = rootSelection.getLeaves();

      // get the parent node for each node in the list
      int size = nodes.size();

      for (int i = 0 ; i < size ; i++)
      {
        SimpleTreeNode parent = ((SimpleTreeNode)nodes.get (i)).getParent();

        if (!parent.isRoot()){
          // Uses equals() on the user objects, so each group appears once, in first-seen leaf
          // order.
          if (!groups.contains(parent.getUserObject()))
            groups.add ((ObjectId)parent.getUserObject());
        }
      }
    }

    ObjectId[] result = null;

    if (!groups.isEmpty())
    {
      result = new ObjectId [groups.size()];
      groups.toArray (result);
    }
 
    return result;
  }

 /**
   * Returns the unique list of selected objects as an ObjectId array.  Because
   * the user can choose, in any combination and at the same time, selection
   * at the group or target level, the selection handler can never be guaranteed
   * that all of the user's selections were on the target level.  The resultant
   * set of ObjectIds may have members that represent rows, columns, etc.. . This
   * is the only way that the selection handler should retrieve this information.
   */
  public ObjectId[] getSelections()
  {
    // rootSelection must be non-null. Unlike the getGroupIds methods, this returns an empty array
    // rather than null when nothing is selected.
    List list = rootSelection.getSelectedNodes();
    int size = list.size();
    ObjectId[] result = new ObjectId[size];
    for (int i = 0; i < size; i++)
    {
      SelectionTreeNode node = (SelectionTreeNode)list.get(i);
      result[i] = (ObjectId)node.getUserObject();
    }
    return result;
  }

  /**
  * Returns the unique list of objects for a target MO from the selection as a
  * ObjectId array.  Although it is unlikely that there would be a case where the
  * same object was selected twice, a seting of this information ensures that
  * the final list is unique.  The selection of targets and groups does not
  * guarantee a single selection at the target level.  The resultant set of
  * ObjectIds can have members that are not only the given target object but
  * rows, columns, etc. .  If no selection is made and targets are directly
  * presented on the selection page with groups this method must be used to
  * retrieve the desired objects.
  */
  public ObjectId[] getSelections (ObjectId targetId)
  {
    // rootSelection must be non-null. An empty array is returned when nothing matches.
    List nodes = rootSelection.getFirstSelectedNodesForUserObject (targetId);
    int size = nodes.size();
    ObjectId[] result = new ObjectId[size];

    for (int i = 0; i < size; i++)
    {
      SelectionTreeNode node = (SelectionTreeNode)nodes.get(i);
      result[i] = (ObjectId)node.getUserObject();
    }
    return result;
  }

  public UserContext getUserContext()
  {
    return userContext;
  }

  /**
   * Returns a list of object ids, grouped by type.
   * <P>The order of the list is not ensured but the object ids
   * are grouped in order of their type occurence.
   * The return list type is a List of ObjectId arrays, one array
   * per type.
   * <P>
   * Each object will be grouped in a ObjectId array.  Note
   * that a target memory objects may inhibit multiple groupings. Those
   * groupings are left to the discretion of the user.
   */
  public List getGroupedTargetIds ()
	{
	  ArrayList thelist = new ArrayList();
		// Only group if target ids exist
		if (targetIds != null && targetIds.length > 0)
			{
				// The Hashtable finds the list for a class name, while tablelist keeps the classes
				// in first-seen order. For example, targets [A1 of X, B1 of Y, A2 of X] give [[A1,
				// A2], [B1]].
				Hashtable table = new Hashtable();
				ArrayList tablelist = new ArrayList();
				String classname;
				ArrayList molist;
				Object[] objs;

				for (int i=0; i<targetIds.length; i++)
					{
						classname = targetIds[i].getFullClassName();
						molist = (ArrayList)table.get(classname);

						if (molist==null)
							{
								molist = new ArrayList();
								table.put(classname,molist);
								tablelist.add(molist);
							}

						molist.add(targetIds[i]);
					}

				// Copy arrays over
				for (int i=0; i<tablelist.size(); i++)
					{
						molist = (ArrayList)tablelist.get(i);

						objs = molist.toArray();
						ObjectId [] mos;

						// toArray() without an argument yields Object[], so the elements are
						// copied into a typed ObjectId array.
						mos = new ObjectId[objs.length];

						for (int j=0; j<objs.length; j++)
							mos[j] = (ObjectId)objs[j];

						thelist.add(mos);
					}

				return thelist;
			}
		else
			return thelist;
	}

  /**
   * Gets the technology type ("SWING", "HTML32", or "UNKNOWN") associated with
   * the task.
   */
  public String getTechnologyType()
  {
  	return technologyType;
  }

  /**
   * Sets the technology type ("SWING", "HTML32", or "UNKNOWN") associated with
   * the task.
   */
  public void setTechnologyType(String type)
  {
  	// A null type throws NullPointerException. TECHNOLOGY_FACADE is accepted besides the three
  	// listed. Any other value throws, and the current type is left unchanged.
  	if (!type.equals(TECHNOLOGY_SWING) &&
	    !type.equals(TECHNOLOGY_HTML) &&
	    !type.equals(TECHNOLOGY_FACADE) &&
	    !type.equals(TECHNOLOGY_UNKNOWN))
  	{
  		throw new IllegalArgumentException("Invalid technology type "+type+" specified.");
  	}
    this.technologyType = type;
  }

  /**
   * Trims the list of the target ids based on the accepted classnames.
   * <P>
   * In other words, if the class type of the given target ID's do not
   * match the classnames in the set, it will be removed as a selected
   * target.
   * <P>
   * If this happens, it will trim the list of the selected targets so
   * that there are none existing that do not match the given class names.
   */
   public void trimTargetIds(Set targetIds)
   {
   	Trace.trace (TRACE_MASKT, "-> PresentationTaskParms.trimTargetIds");
   	
 	  // this will contain the acceptable class types
 	  String[] acceptabletypes = (String[])targetIds.toArray(new String [targetIds.size()]);

 	  // Every element of the set must be a String, or toArray() throws ArrayStoreException. An
 	  // empty set rejects every target.
 	  Trace.trace (TRACE_MASKF, "acceptabletypes array size="+acceptabletypes.length+".");

 	  boolean done = false;

 	  // go until there is no change
 	  do
 	    {
 	  	  // this contains the filtered list
 	  	  ArrayList goodtargets = new ArrayList();

 	  	  // Works on a copy, so the setTargetIds() call below cannot disturb this pass.
 	  	  ObjectId [] currentids = getTargetIds();

 	  	  // Trim only if there are target ids to trim
 	  	  if (currentids != null && currentids.length > 0)
 	  	  {
 	        Trace.trace (TRACE_MASKF, "target array size="+currentids.length+".");

 	  	  	for (int i=0; i<currentids.length; i++)
 	  	  	{
 	  	  		Trace.trace (TRACE_MASKF,	"checking target #"+i+":["+currentids[i]+"]");

 	  	  		// Stops at the first matching class name, so each target is added to goodtargets
 	  	  		// at most once.
 	  	  		boolean acceptable = false;

 	  	  		// check each of the classnames
 	  	  		for (int j=0; j<acceptabletypes.length && !acceptable; j++)
 	  	  			if (acceptabletypes[j].equals(currentids[i].getFullClassName()))
 	  	  			{
 	  	  				Trace.trace (TRACE_MASKF,	"target is acceptable");

 	  	  				acceptable = true;
 	  	  				goodtargets.add(currentids[i]);
 	  	  			}
 	  	  	}

 	  	  	// here, if there are different number of currents targets, we are not done
 	  	  	if (currentids.length == goodtargets.size())
 	  	  	  done = true;
 	  	  	else
 	  	  	  {
 	  	  	    // reset the targets with this new trimmed list (only if there is a change)
 	  	        ObjectId[] newtargets = (ObjectId[])goodtargets.toArray(new ObjectId [goodtargets.size()]);

            Trace.trace (TRACE_MASKF, "adjusted targets are:");
            for (int i=0 ; i<newtargets.length ; i++)
              Trace.trace (TRACE_MASKF, "adjusted target #"+i+" is: "+newtargets[i]);

 	  	  	    // This also removes the rejected targets from every group in the selection tree.
 	  	  	    // The array is then rebuilt from the tree, which is why the loop runs again until
 	  	  	    // a pass removes nothing.
 	  	  	    setTargetIds (newtargets);
 	  	  	  }
 	  	  }
 	  	  else
 	  	  {
 	  	  	Trace.trace (TRACE_MASKF, "no targets, so no need to trim anything.");

 	  	  	done = true;
 	  	  }
 	    }
 	    while (!done);
 	    
  	Trace.trace (TRACE_MASKT, "<- PresentationTaskParms.trimTargetIds");
   }

  /**
   * Adds an arbitrary value into the parameters.  This method can be used
   * to pass UI specific data from the sender task to the receiver task.
   *
   * @param key The key for the data.
   * @param value The value for the data.
   * @see getData(String)
   */
  public void setData(String key, Object value)
  {
  	// Null keys and values are rejected. An existing key is overwritten. The map is created on
  	// first use.
  	if (key == null)
    	throw new IllegalArgumentException ("The key argument is null.");
    if (value == null)
	    throw new IllegalArgumentException ("The value argument is null.");
    if (this.metaData == null)
      this.metaData = new HashMap();
    this.metaData.put(key, value);
  }

  /**
   * Gets the value from the parameters given a key.
   *
   * @param key The key for looking for the data.
   * @return The data for the key or null if it doesn't exist.
   * @see setData(String, Object)
   */
  public Object getData(String key)
  {
  	if (key == null)
    	throw new IllegalArgumentException ("The key argument is null.");
    // With no data ever set, every key yields null.
    if (this.metaData == null)
      return null;
    return this.metaData.get(key);
  }

  /**
   * Returns a string representation of this instance, listing the selected
   * objects and their groups.
   */
  public String toString ()
  {
    int i, size;

    String s;
    s = "["+getClass().getName()+";";

    s += "Selections=[";
    if (rootSelection != null)
    {
      List    nodes = rootSelection.getSelectedNodes();
      ObjectId userObject;

      size = nodes.size();
      for (i=0 ; i<size ; i++)
      {
        SelectionTreeNode node = (SelectionTreeNode)nodes.get (i);
        s += "#"+i+"="+((userObject=(ObjectId)node.getUserObject())).toString()+";";
      }
    }
    else
      s += "null";

    s += "]; Targets=[";
    if (targetIds != null)
    {
      for (i=0 ; i<targetIds.length ; i++)
      {
        s += "#"+i+"="+(targetIds[i].toString())+";";

        // The group lookup needs rootSelection to be non-null whenever targetIds is.
        ObjectId[] groups = getGroupIds (targetIds[i]);
        s += "Group=[";

        if (groups != null)
        {
          for (int j=0 ; j<groups.length ; j++)
          {
            s += "#"+j+"="+groups[j].toString()+";";
          }
          s += "];";
        }
        else
          s += "null];";
      }
    }
    else
      s += "null";

    s += "]; Task=[";
    if (taskId != null)
      s += taskId.toString();
    else
      s += "null";

    s += "]; User context=";
    if (userContext!= null)
      s += userContext.toString();
    else
      s += "[null]";

    s += "]; Technology type=["+technologyType+"];";

    s += "]";

    return s;
  }
}
