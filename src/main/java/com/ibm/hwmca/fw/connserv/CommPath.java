package com.ibm.hwmca.fw.connserv;

import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * This class defines an abstract unit of communications capacity (a path),
 * which communications clients can acquire for use either immediately or by
 * waiting for one to become available and/or ready.
 * <p>
 * Subclasses must be implemented that represent communications paths,
 * including establishing a connection.
 */
public abstract class CommPath
{
    // States
    public static final int STATE_NEW = 0;
    public static final int STATE_QUEUED = 1;
    public static final int STATE_AVAILABLE = 2;
    public static final int STATE_OPENING = 3;
    public static final int STATE_OPENED = 4;
    public static final int STATE_CLOSING = 5;
    public static final int STATE_CLOSED = 6;
    public static final int STATE_CANCELING = 7;
    public static final int STATE_CANCELED = 8;
    public static final int STATE_FAILED = 9;

    /**
     * Indexed by the STATE_* values, so it must stay in the same order as those constants.
     */
    private static final String stateNames[] =
    {
        "New", "Queued", "Available", "Opening", "Opened", "Closing",
        "Closed", "Canceling", "Canceled", "Failed"
    };

    // Priorities
    public static final int PRIORITY_LOW = 0;
    public static final int PRIORITY_MEDIUM = 1;
    public static final int PRIORITY_HIGH = 2;

    // Cancellation codes
    public static final int NOT_CANCELED = 0;
    public static final int CANCELED_BY_USER = 1;
    public static final int CANCELED_COMM_ERROR = 2;
    public static final int CANCELED_SHUTDOWN = 3;
    public static final int CANCELED_BY_APPLICATION = 4;

    // Trace strings
    private static final String TRACE_T = "XRCSCPHT";
    private static final String TRACE_F = "XRCSCPHF";

    /**
     * Guarded by allocateId's class lock. Ids start at 0 and are unique per class load.
     */
    private static int nextAvailableId=0;
    /**
     * Shared by all paths. moveToState keeps its waiting and active queues in step with each
     * path's state.
     */
    private static CommPathManager cpm=CommPathManager.getCommPathManager();

    /**
     * Guarded by this, and read only through synchronized methods.
     */
    private int state=STATE_NEW;
    private int priority;
    private int id;
    private com.ibm.hwmca.fw.connserv.PathRequestInfo requestInfo;
    private PathCancellationListener listener;
    private int cancellationReason=NOT_CANCELED;
    /**
     * Holds the state a path was in when closing or canceling began, so the later terminal step
     * knows which queue to remove it from.
     */
    private int stateAtTimeOfCloseOrCancel=STATE_NEW;
    /**
     * getRef() returns this same reference every time.
     */
    private WeakReference selfRef=new WeakReference(this);

    private static void trace(String msg)
    {
        Trace.trace(TRACE_T, msg);
    }

    private static void fdbg(String msg)
    {
        Trace.trace(TRACE_F, msg);
    }

    /**
     * Synchronized on the class so concurrent constructors never receive the same id.
     */
    private static synchronized int allocateId()
    {
        return nextAvailableId++;
    }

    /**
     * Create a new communications path instance.
     *
     * @param   requestInfo an object describing the path to be constructed
     * @param   priority    the queueing priority to be given to this path's
     *          request
     * @exception   IllegalArgumentException
     *                      if the arguments are not valid
     */
    public CommPath(int priority, PathRequestInfo requestInfo)
    throws IllegalArgumentException
    {
        String excMsg=null;

        // Null request info is checked first, so its message wins when both arguments are bad.
        if (requestInfo == null)
        {
            excMsg="RequestInfo parameter is null";
        }
        else if ( (priority < PRIORITY_LOW) ||
                  (priority > PRIORITY_HIGH) )
        {
            excMsg="Priority parameter is out of range";
        }
        if (excMsg!=null)
        {
            Trace.trace(TRACE_T, "<> EXC: CommPath ctor called "+
                        "with invalid arguments.");
            throw new IllegalArgumentException(excMsg);
        }

        this.requestInfo=requestInfo;
        this.priority=priority;
        id=allocateId();
        Trace.trace(TRACE_T, "<> CommPath ctor created path #"+id);
    }

    /**
     * Begin the initialization of a new CommPath, but do not yet establish the
     * connection. Instead, request the associated "resources" necessary for
     * the connection.  This could take some time, as the request is placed in
     * the waiting queue while the resources get lined up. Meanwhile, the
     * caller is blocked until these resources are acquired.  Then, the
     * initialization continues but will not complete until open() is called
     * on the CommPath.
     * <p>
     * Anyone creating and using a CommPath via new()/open() need not call
     * waitForAvailability(), since open() calls it for a new path.
     *
     * @exception   UnableToFulfillException
     *                              if the resource allocation request could
     *                              not be satisfied
     * @exception   PathCanceledException
     *                              if the path was canceled
     * @exception   IllegalStateException
     *                              if this CommPath has already been
     *                              initialized
     */
    public void waitForAvailability()
    throws UnableToFulfillException, PathCanceledException, IllegalStateException
    {
        trace("-> waitForAvailability() for path #"+id);

        // The check and the move to QUEUED happen under one lock, so two callers cannot both begin
        // allocation.
        synchronized (this)
        {
            if ( hasBeenCanceled() )
            {
                trace("<- waitForAvailability() EXC: Path is already canceled");
                throw new PathCanceledException("The path was canceled");
            }
            if ( getState()!=STATE_NEW )
            {
                trace("<- waitForAvailability() EXC: Path state is wrong");
                throw new IllegalStateException("CommPath is not in the "+
                                                "'new' state");
            }

            if ( !cpm.isRCSOutboundEnabled() )
            {
                trace("<- waitForAvailability() EXC: RCS Outbound support "+
                      "is disabled");
                throw new UnableToFulfillException("RCS Outbound "+
                                                   "support is disabled.");
            }
            
            // QUEUED puts the path on the manager's waiting queue.
            moveToState(STATE_QUEUED);
        }

        // Runs outside the lock so cancel() can change state while the subclass waits for
        // resources.
        try
        {
            fdbg("Calling subclass's allocate resources() to line up resources");
            allocateResources();
        }
        catch (ConnServException e)
        {
            // A subclass failure after a cancel is reported as cancellation, and the path stays
            // canceled rather than FAILED.
            if ( hasBeenCanceled() )
            {
                trace("<- waitForAvailability() EXC: Path was canceled while "+
                      "in subclass");
                throw new PathCanceledException("The path was canceled");
            }
            else
            {
                moveToState(STATE_FAILED);
                trace("<- waitForAvailability() EXC: Subclass failed to get "+
                      "resources");
                throw new UnableToFulfillException(e);
            }
        }
        catch (RuntimeException e)
        {
            // A canceled path stays canceled; otherwise it is marked FAILED.
            moveToStateUnlessCanceled(STATE_FAILED);
            trace("<- waitForAvailability() EXC: Subclass blew up, rethrowing"+
                  " its exc");
            throw e;
        }

        // Possible race condition avoidance
        if ( !moveToStateUnlessCanceled(STATE_AVAILABLE) )
        {
            fdbg("Hmm, path is now canceled.  Cleaning up.");
            try
            {
                freeResources();
            }
            catch (ConnServException e)
            {
                fdbg("Swallowing exc thrown during cleanup:");
                Trace.trace(TRACE_F, e);
            }

            trace("<- waitForAvailability() EXC: Path is now canceled");
            throw new PathCanceledException("The path was canceled");
        }

        trace("<- waitForAvailability() Ok");
    }

    /**
     * Connect to the entity on the other end of the channel created by this
     * CommPath object.  If resources have not yet been allocated (e.g.
     * waitForAvailability() hasn't been called), this method will do that
     * as well.
     *
     * @exception   UnableToFulfillException
     *                      if the connection couldn't be established
     * @exception   PathCanceledException
     *                      if the path was canceled
     * @exception   IllegalStateException
     *                      if this CommPath is not in the available state
     */
    public void open()
    throws IOException, PathCanceledException, IllegalStateException,
           UnableToFulfillException
    {
        trace("-> open() for path #"+id);

        // getState() is read outside the lock. If another thread has already queued the path, the
        // AVAILABLE check below throws IllegalStateException.
        if ( getState()==STATE_NEW )
        {
            waitForAvailability();
        }

        synchronized (this)
        {
            if ( hasBeenCanceled() )
            {
                trace("<- open() EXC: Path was canceled");
                throw new PathCanceledException("The path was canceled");
            }
            if ( getState()!=STATE_AVAILABLE )
            {
                trace("<- open() EXC: Path state is wrong");
                throw new IllegalStateException("CommPath is not in the "+
                                                "'available' state");
            }

            // OPENING moves the path from the manager's waiting queue to its active queue.
            moveToState(STATE_OPENING);
        }

        try
        {
            fdbg("Calling subclass's establishLink() to set up comm link");
            establishLink();
        }
        catch (ConnServException e)
        {
            // The link never came up, so only freeResources is called, not terminateLink.
            if ( hasBeenCanceled() )
            {
                fdbg("Path canceled while in subclass, cleaning up");
                try
                {
                    freeResources();
                }
                catch (ConnServException ee)
                {
                    fdbg("Swallowing exc thrown during cleanup:");
                    Trace.trace(TRACE_F, ee);
                }

                trace("<- open() EXC: Path was canceled while opening");
                throw new PathCanceledException("The path was canceled");
            }
            else
            {
                try
                {
                    freeResources();
                }
                catch (ConnServException ee)
                {
                    fdbg("Swallowing exc thrown during cleanup:");
                    Trace.trace(TRACE_F, ee);
                }

                moveToState(STATE_FAILED);
                trace("<- open() EXC: Unable to get a connection");
                throw new UnableToFulfillException(e);
            }
        }
        catch (RuntimeException e)
        {
            // Here resources are freed before FAILED, as in the ConnServException case above.
            fdbg("Subclass blew up, trying to clean up");
            try
            {
                freeResources();
            }
            catch (ConnServException ee)
            {
                fdbg("Swallowing exc thrown during cleanup:");
                Trace.trace(TRACE_F, ee);
            }

            // A canceled path stays canceled; otherwise it is marked FAILED.
            moveToStateUnlessCanceled(STATE_FAILED);
            trace("<- open() EXC: Subclass blew up, rethrowing its exc");
            throw e;
        }

        // Possible race condition avoidance
        if ( !moveToStateUnlessCanceled(STATE_OPENED) )
        {
            fdbg("Hmm, path is now canceled.  Cleaning up.");
            try
            {
                terminateLink();
                freeResources();
            }
            catch (ConnServException e)
            {
                fdbg("Swallowing exc thrown during cleanup:");
                Trace.trace(TRACE_F, e);
            }

            trace("<- open() EXC: Path is now canceled");
            throw new PathCanceledException("The path was canceled");
        }

        trace("<- open() Ok");
    }

    /**
     * Cancel this path (it may be queued, available, opening or open).
     * Does nothing if the path is already closed or canceled.
     *
     * @param   reason      one of the CANCELED_* reasons defined above
     * @exception   IllegalStateException
     *                      if the path has not been initialized yet
     *                      or has failed
     */
    public void cancel(int reason)
    {
        int st;
        synchronized (this)
        {
            st=getState();

            // A repeat cancel, or one after close, is a no-op, so callers need not check state
            // first.
            if ( hasBeenClosed() || hasBeenCanceled() )
            {
                return;
            }

            // A path in NEW or FAILED rejects cancel with IllegalStateException.
            if ( (st!=STATE_QUEUED)    && (st!=STATE_AVAILABLE) &&
                 (st!=STATE_OPENING)   && (st!=STATE_OPENED) )
            {
                throw new IllegalStateException("CommPath is not in a waiting "+
                                                "or active state");
            }

            cancellationReason=reason;
            // Passing through CANCELING saves the prior state, so the CANCELED step removes the
            // path from the right queue.
            moveToState(STATE_CANCELING);
        }

        // Available or opened paths have no thread inside a subclass call, so release their
        // link and resources here.
        if ( (st==STATE_AVAILABLE) || (st==STATE_OPENED) )
        {
            try
            {
                if ( st==STATE_OPENED )
                {
                    terminateLink();
                }
                freeResources();
            }
            catch (ConnServException e)
            {
                fdbg("Swallowing exc thrown during cleanup:");
                Trace.trace(TRACE_F, e);
            }
        }
        
        // This only changes state. It never calls cancelAllocateResources or cancelEstablishLink,
        // so a subclass call already blocked is not interrupted from here.
        moveToState(STATE_CANCELED);
    }

    /**
     * Close the connection and release any associated resources.
     */
    public void close()
    {
        trace("-> close() for path #"+id);

        synchronized (this)
        {
            // Closing a canceled path is a no-op. Closing an already closed path throws below.
            if ( hasBeenCanceled() )
            {
                trace("<- close() Nop,  path is canceling/canceled ");
                return;
            }

            int st=getState();

            if ( (st!=STATE_AVAILABLE) && (st!=STATE_OPENED) )
            {
                trace("<- close() EXC: Path state is wrong");
                throw new IllegalStateException("CommPath is not in the "+
                                                "available pr opened state");
            }

            moveToState(STATE_CLOSING);
        }

        // Every exception, runtime ones included, is swallowed so the path always reaches CLOSED.
        // If terminateLink throws, freeResources is skipped.
        try
        {
            fdbg("Calling subclass to close connection and free resources");
            terminateLink();
            freeResources();
        }
        catch (Exception e)
        {
            fdbg("Swallowing exc thrown during cleanup:");
            Trace.trace(TRACE_F, e);
        }

        moveToState(STATE_CLOSED);

        trace("<- close() Ok");
    }

    /**
     * Add an object to be notified whenever this path's state goes to
     * canceled.  Currently does nothing.
     */
    public void addCancellationListener(PathCancellationListener listener)
    throws IllegalArgumentException
    {
    }

    /**
     * Remove an object that was being notified whenever this path's state
     * went to canceled.  Currently does nothing.
     *
     * @see         #addCancellationListener
     */
    public void removeCancellationListener()
    {
    }

    /**
     * Return the queue priority of this CommPath.
     */
    public synchronized int getPriority()
    {
        return priority;
    }

    /**
     * Return the state of this CommPath.
     */
    public synchronized int getState()
    {
        return state;
    }

    public synchronized String getStateName()
    {
        return getStateName(state);
    }

    private static String getStateName(int st)
    {
        // Out-of-range values give "Unknown" instead of an index exception.
        if ( (st>=0) && (st<stateNames.length) )
        {
            return stateNames[st];
        }
        return "Unknown";
    }

    /**
     * Return the ID uniquely identifying this CommPath.
     */
    public int getId()
    {
        return id;
    }

    /**
     * Return the request information object associated with this CommPath.
     *
     * @see     PathRequestInfo
     */
    public PathRequestInfo getRequestInfo()
    {
        return requestInfo;
    }

    /**
     * Move to the given state, unless the path has been canceled: it stays canceled.
     *
     * @return  false if the path has been canceled
     */
    private synchronized boolean moveToStateUnlessCanceled(int newState)
    {
        if ( hasBeenCanceled() )
        {
            return false;
        }
        moveToState(newState);
        return true;
    }

    /**
     * Return the reason why this CommPath was canceled.
     *
     * @see     #cancel
     */
    public synchronized int getCancellationReason()
    {
        return cancellationReason;
    }

    public boolean isCanceled()
    {
        return hasBeenCanceled();
    }

    public synchronized boolean hasBeenCanceled()
    {
        return ( (state==STATE_CANCELING) || (state==STATE_CANCELED) );
    }

    private synchronized boolean hasBeenClosed()
    {
        return ( (state==STATE_CLOSING) || (state==STATE_CLOSED) );
    }

    private synchronized boolean hasBeenClosedOrCanceled()
    {
        return ( (state==STATE_CLOSING)   || (state==STATE_CLOSED) ||
                 (state==STATE_CANCELING) || (state==STATE_CANCELED) );
    }

    public synchronized boolean isWaiting()
    {
        return isWaiting(state);
    }

    /**
     * AVAILABLE counts as waiting, so a path that never opened stays on the waiting queue until it
     * terminates.
     */
    private static boolean isWaiting(int st)
    {
        return ( (st==STATE_QUEUED) || (st==STATE_AVAILABLE) );
    }

    public synchronized boolean isActive()
    {
        return isActive(state);
    }

    /**
     * CLOSING and CANCELING count as active even though they are on the way out.
     */
    private static boolean isActive(int st)
    {
        return ( (st==STATE_OPENING) || (st==STATE_OPENED) ||
                 (st==STATE_CLOSING) || (st==STATE_CANCELING) );
    }

    private static boolean isTerminating(int st)
    {
        return ( (st==STATE_CLOSING) || (st==STATE_CANCELING) );
    }

    private static boolean isTerminated(int st)
    {
        return ( (st==STATE_CLOSED) || (st==STATE_CANCELED) );
    }

    synchronized WeakReference getRef()
    {
        return selfRef;
    }

    ///////////////////////////////////////////////////////////////////////////
    //          AFTER THIS POINT ARE METHODS FOR SUBCLASSES
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Request the resources this path needs and wait for them.
     *
     * @exception   ConnServException
     *              if the resources could not be obtained
     */
    protected abstract void allocateResources()
    throws ConnServException;

    /**
     * Free previously allocated resources that are being relinquished by
     * this path.
     */
    protected abstract void freeResources()
    throws ConnServException;

    /**
     * Abort a pending allocateResources() request.
     */
    protected abstract void cancelAllocateResources()
      throws ConnServException;
    
    /**
     * Establish the connection using the resources that were allocated
     * previously.  At this point, the subclass should consider the comm path
     * to have a pipe of data flowing into or out of it.
     */
    protected abstract void establishLink()
    throws ConnServException;

    /**
     * Tear apart the connection that was established via establishLink().
     * At this point, the subclass should consider the comm path link to be
     * void of any data.
     */
    protected abstract void terminateLink()
    throws ConnServException;

    /**
     * Abort a pending establishLink() call.
     */
    protected abstract void cancelEstablishLink()
      throws ConnServException;
    
    ////////////////////////////////////////////////////////////////////////////
    // Private utility methods
    ////////////////////////////////////////////////////////////////////////////

    private synchronized void moveToState(int newState)
    {
        String meth=" moveToState(#"+id+") ";

        trace("->"+meth+"Moving path from "+getStateName(state)+" state to "+
              getStateName(newState)+" state");

        //
        // Update the path manager's waiting/active queues
        //
        if ( !isTerminating(newState) )
        {
            if ( isWaiting(newState) )
            {
                // Only the first waiting state adds the path, so QUEUED to AVAILABLE does not
                // enqueue it twice.
                if ( !isWaiting() )
                {
                    cpm.addToWaitingQueue(this);
                }
            }
            else if ( isActive(newState) )
            {
                // Only leaving a waiting state moves queues, so OPENING to OPENED changes nothing.
                if ( isWaiting() )
                {
                    cpm.moveFromWaitingToActiveQueue(this);
                }
            }
            else if ( newState==STATE_FAILED )
            {
                // FAILED from QUEUED or AVAILABLE removes the path from the waiting queue. From
                // any other state it is removed from the active queue.
                if ( isWaiting() )
                {
                    cpm.removeFromWaitingQueue(this);
                }
                else
                {
                    cpm.removeFromActiveQueue(this);
                }
            }
            else if ( isTerminated(newState) )
            {
                if ( isWaiting(stateAtTimeOfCloseOrCancel) )
                {
                    cpm.removeFromWaitingQueue(this);
                }
                else
                {
                    cpm.removeFromActiveQueue(this);
                }
            }
        }

        // Store state if we're going to be closing/canceling
        if ( isTerminating(newState) )
        {
            // This must be saved before state is overwritten below.
            stateAtTimeOfCloseOrCancel=state;
        }

        // Update the state of the path.
        state=newState;
        trace("<-"+meth+"Ok, path now in "+getStateName(state)+" state");
    }


    ////////////////////////////////////////////////////////////////////////////
    // Overridden Object methods
    ////////////////////////////////////////////////////////////////////////////

    protected void finalize()
    throws Throwable
    {
        String meth=" CommPath:finalize(#"+id+") ";

        // Only AVAILABLE and OPENED paths are closed here. In-progress states are only traced.
        int st=getState();

        if ( (st==STATE_CLOSED) || (st==STATE_CANCELED) ||
             (st==STATE_FAILED) )
        {
            trace("<>"+meth+"No Op, path already closed/canceled/failed");
        }
        else if ( (st==STATE_NEW) )
        {
            trace("<>"+meth+"No Op, path was never used (still new state)");
        }
        else if ( (st==STATE_QUEUED)  || (st==STATE_OPENING) ||
                  (st==STATE_CLOSING) || (st==STATE_CANCELING) )
        {
            trace("<>"+meth+"Hmm, path is in an in-progress state ("+
                  getStateName(st)+")?!?");
        }
        else
            // We're open or available: close it!
        {
            close();
            trace("<>"+meth+"Path was in "+getStateName(st)+
                  " state, now closed");
        }
    }
}
