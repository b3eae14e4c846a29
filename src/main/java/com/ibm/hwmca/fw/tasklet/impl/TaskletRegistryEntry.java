package com.ibm.hwmca.fw.tasklet.impl;

import com.ibm.hwmca.fw.tasklet.Tasklet;
import com.ibm.hwmca.fw.tasklet.impl.response.RedirectResponseData;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Envelope for the registry so we can attach more than one
 * tasklet per entry, chained through the last reference.
 *
 * This class, under normal implemented use, will call
 * the destroy() method of a Tasklet.
 */
public class TaskletRegistryEntry
{
    private static final String TRACE_MASKT = "XTSKSRET";  // Trace exceptions
    private static final String TRACE_MASKF = "XTSKSREF";  // flows
    private static final String TRACE_MASKD = "XTSKSRED";  // diagnostics

    public Tasklet tasklet = null;

    // For system specific reference data that is
    // valid until the TaskActionEvent that created it
    // is returned.  The data is only returned if it is
    // applicable to the specific tasklet dispatch
    // being done on the main thread.
    public RedirectResponseData redirectResponseData = null;

    /**
     * Entries form a chain through last. Only the entry at the head of the chain stays deepest and
     * destroys the whole chain.
     */
    TaskletRegistryEntry last = null;
    boolean deepest = true;

    public void setLastReference(TaskletRegistryEntry last)
    {
        this.last = last;
        // last must not be null. A null argument throws NullPointerException after this.last has
        // already been set.
        last.deepest = false;
    }

    /**
     * This is called externally so we invoke our destroy impl if this is the deepest
     * instance in the stack.
     *
     * @see destroyImpl
     */
    public void destroy()
    {
        // A non-deepest entry does nothing here, because the entry that refers to it destroys it
        // while walking the chain.
        if (deepest)
        {
            destroyImpl();
        }
        else
        {
            Trace.trace(TRACE_MASKD,"[TaskletRegistryEntry] destroy() not calling destroy impl, not deepest. ('"+tasklet+"')");
        }
    }

    /**
     * This is called through destroy and recursively (as needed). We call the "tasklet" (if
     * there is one based on this entry) and will move to it's' children.
     */
    private void destroyImpl()
    {
        Trace.trace(TRACE_MASKD,"[TaskletRegistryEntry] destroyImpl() ('"+tasklet+"')");
        if (tasklet != null)
        {
            try
            {
                // An exception from one tasklet is swallowed so the rest of the chain is still
                // destroyed.
                tasklet.destroy();
            }
            catch (Exception unused) // NOPMD
            {
                // ignore
            }
            Trace.trace(TRACE_MASKF,"[TaskletRegistryEntry] <xtsk:death> "+tasklet);
        }

        // The recursion goes one level deeper for each chained entry.
        if (last != null)
            last.destroyImpl();
    }

}
