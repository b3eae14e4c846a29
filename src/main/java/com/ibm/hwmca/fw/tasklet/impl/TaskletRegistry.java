package com.ibm.hwmca.fw.tasklet.impl;

import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.Tasklet;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * <p>
 * Registry for tracking active Tasklets in the JVM.
 * </p>
 */
public final class TaskletRegistry
{
    private static final String TRACE_MASKT = "XTSKSTRT";  // Trace exceptions
    private static final String TRACE_MASKF = "XTSKSTRF";  // flows
    private static final String TRACE_MASKD = "XTSKSTRD";  // diagnostics

    // Lazily created singleton, see getRegistry()
    private static TaskletRegistry theRegistry = null;
    
    /**
     * Static and separate from the singleton, so ids are unique across the JVM. The first id
     * handed out is 0.
     */
    private static int nextTasketId = 0;


    /**
     * Gets the registry.  Only one registry exists per JVM.
     * 
     * @return the global singleton registry for each JVM
     */
    public static synchronized TaskletRegistry getRegistry()
    {
        // The lazy creation runs under the class lock, so two threads can never each build a
        // registry.
        if (theRegistry == null)
        {
            theRegistry = new TaskletRegistry();
        }
        
        return theRegistry;
    }



    /**
     * Retrieves a unique taskletId that can be used as a key.
     *
     * @return the next unique taskletId
     */
    public static synchronized int getNextTaskletId()
    {
        // Post-increment returns the current value and then advances it, for example 0, then 1.
        // The class lock stops concurrent callers from getting the same id.
        return nextTasketId++;
    }



    // Any WRITES must be synchronized externally
    private Map registry = new HashMap();  // Integer(taskletId)--->TaskletRegistryEntry



    private TaskletRegistry()
    {
        super();
    }


    /**
     * Returns the taskletRegistryEntry associated with the given key.  This is the registration
     * done for the Manager/Tasklet that has a 1-1 equivalence.
     *
     * @param key is an unique value that reflects a 1-1 equivalence for a key and value
     * @return TaskletRegistryEntry that has all the Tasklet and Server-side wrappers
     */
    public synchronized TaskletRegistryEntry get(int key)
    {
    	Trace.trace(TRACE_MASKF,"[TaskletRegistry] get("+key+")");
        // Keys are boxed, and Integer compares by value, so a new Integer finds the stored entry.
        // An unknown id returns null.
        return (TaskletRegistryEntry) registry.get(new Integer(key));
    }


    /**
     * Inserts into the master registry the connection between the taskletId key and
     * the Manager that was used to place the Tasklet on it's assigned thread.
     *
     * @param key Integer value of unique taskletId.
     * @param taskletRegistryEntry Object envelope that maintains the servergroup and manager
     *          (Object)'s that are in use during the Server session.
     */
    public void put(int key, TaskletRegistryEntry taskletRegistryEntry)
    {
        Trace.trace(TRACE_MASKF,"[TaskletRegistry] put("+key+", "+taskletRegistryEntry+")");
        // An entry already under this key is replaced without being destroyed or returned.
        registry.put(new Integer(key), taskletRegistryEntry);
    }


    /**
     * Determines if the given taskletId is associated with a registration entry.  This should be
     * done prior to making any inserts or removals.
     *
     * @param id value to be tested for existence
     * @return <code>true</code> if the value does have an existing registry; <code>false</code>
     *          if it does not.
     */
    public synchronized boolean contains(int id)
    {
        return registry.containsKey(new Integer(id));
    }


    /**
     * Associates the childId with the parentId in the associated taskletRegistry entries.
     * Only PanelTasklet children are associated with their parent.
     * 
     * @param childTaskletId is a key required to be associated with a parent
     * @param parentId optional key to assist in the association.  <code>-1</code> may be used
     *        if no parent is associated
     */
    public synchronized void associate(int childTaskletId, int parentId)
    {
        Trace.trace(TRACE_MASKF,"[TaskletRegistry] associate( "+childTaskletId+", "+parentId+" )");
        
        // -1 is the unspecified id from TaskletData, so the call is a no-op. Any other value
        // requires the child to be registered already, or a RuntimeException is thrown.
        if (parentId != -1)
        {
            // Connect the child with no assumptions yet as to it's actual type
            TaskletRegistryEntry child_tre = get(childTaskletId);
            if (child_tre == null)
                throw new RuntimeException("Unable to find child entry to associate!");
            
            Tasklet childTasklet = child_tre.tasklet;
            if (childTasklet == null)
                throw new RuntimeException("Found entry but no child existed to associate!");

            // Continue association assuming we are connecting PanelTaslets only
            if (childTasklet instanceof PanelTasklet)
            {
                // Reached only for PanelTasklet children. Other children stay unlinked, and their
                // parent id is never looked up.
                TaskletRegistryEntry parent_tre = get(parentId);
                if (parent_tre == null)
                    throw new RuntimeException("Unable to find parent entry to associate!");
                
                Tasklet parent = parent_tre.tasklet;
                // The parent must be registered and be a PanelTasklet. The link is then set in
                // both directions, and remove clears both.
                if ((parent == null) || (!(parent instanceof PanelTasklet)))
                    throw new RuntimeException("Found entry but no parent existed to associate!");
                
                ((PanelTasklet)parent).addSubtaskletChild((PanelTasklet)childTasklet);
                ((PanelTasklet)childTasklet).setParent(((PanelTasklet)parent));
                
                Trace.trace(TRACE_MASKF,"[TaskletRegistry] Associating parent("+parent.getTaskletId()+") and child("+childTasklet.getTaskletId()+")");
            }
        }
        else
        {
            Trace.trace(TRACE_MASKF,"[TaskletRegistry] parentId is unspecified, ignoring call");
        }
    }


    /**
     * Removes from the master registry the connection between the taskletId key and
     * the Manager that was used to place the Tasklet on it's assigned thread.
     * 
     * @param key Integer value of unique taskletId.
     * @return TaskletRegistryEntry that has all the Tasklet and Server-side wrappers, or
     *         <code>null</code> if no directly registered Tasklet was found.
     */
    public synchronized TaskletRegistryEntry remove(int key)
    {
        Trace.trace(TRACE_MASKF,"[TaskletRegistry] remove("+key+")");
        // For an unknown key this returns null and changes nothing.
        TaskletRegistryEntry tre = (TaskletRegistryEntry) registry.remove(new Integer(key));
        
        Tasklet tasklet = (tre != null) ? tre.tasklet : null;

        // Disassociate a parent/child, if any, if we are dealing with a PanelTasklet
        if ((tasklet != null) && (tasklet instanceof PanelTasklet))
        {
            // Only this tasklet's link to its own parent is cleared. The links it holds to its own
            // children are left as they are.
            PanelTasklet parent = ((PanelTasklet)tasklet).getParent();
            if (parent != null)
            {
                parent.removeSubtaskletChild((PanelTasklet)tasklet);
                
                Trace.trace(TRACE_MASKF,"[TaskletRegistry] Disassociating parent("+parent.getTaskletId()+") and child("+tasklet.getTaskletId()+")");

                ((PanelTasklet)tasklet).setParent(null);
            }
        }
        
        // The entry is returned, not destroyed; calling destroy is left to the caller.
        return tre;
    }



}
