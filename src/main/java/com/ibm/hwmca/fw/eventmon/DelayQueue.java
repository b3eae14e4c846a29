package com.ibm.hwmca.fw.eventmon;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Batches pushed work for the listeners. The first push on an idle queue is delivered at once.
 * Anything pushed while the alarm thread sleeps is held and delivered together when it wakes. The
 * queue goes idle only after an alarm finds nothing waiting.
 */
public class DelayQueue
{
    /**
     * With a 10 second delay and a push every 3 seconds, 0 prints alone, then 1 2 3 print at 10
     * seconds, and each later line holds the three or four pushes made during one delay.
     */
    public static void main( String[] args )
    {
	DelayQueue _queue = new DelayQueue( 10, "testing123" );

	_queue.addListener( new DelayQueueTester() );

	for ( int i = 0 ; i < 30 ; i++ )
	{
	    _queue.push( new Integer( i ) );

	    try
	    {
		Thread.currentThread().sleep( 3000 );
	    }
	    catch ( Exception except )
	    {
		System.out.println(  except.toString() );
	    }
	}
    }

    private List _workList = new LinkedList();
    private Thread _alarmClock;
    private Set _listeners = new HashSet();
    private String _name;
    int _delaySecs;

    public DelayQueue( int delaySecs, String name )
    {
        _delaySecs = delaySecs;
        _name = name;
    }

    public String getName()
    {
        return _name;
    }

    public int getDelay()
    {
	return _delaySecs;
    }

    public synchronized boolean isExpired()
    {
	//--- Only one thread pulls work off this queue, the one running
	//--- fireEvent. So if the work list is empty, there's nothing on
	//--- it, AND and no alarm clock to poke that thread, we're done:

	return ( _workList.isEmpty() && ( _alarmClock == null ) );
    }

    /**
     * Without a running alarm, the listeners run right here, on the caller's thread and under this
     * lock.
     */
    public synchronized void push( Object work )
    {
	_workList.add( work );

	//--- If there's no alarm clock ticking, start one:

	if ( _alarmClock == null )
	{
	    fireEvent();
	}
    }

    public synchronized void addListener( DelayQueueListener listener )
    {
	_listeners.add( listener );
    }

    public synchronized void removeListener( DelayQueueListener listener )
    {
	_listeners.remove( listener );
    }

    /**
     * Listeners always run while this lock is held, so a slow listener holds up push and
     * isExpired. A listener that pushes from inside handleWorkList re-enters this method through
     * push only if no alarm is set.
     */
    public synchronized void fireEvent()
    {
	Iterator listeners = _listeners.iterator();

	//--- The synchronized above protects this from tromping on the push
	//--- method at the cost of the work list being blocked during the
	//--- client's handleWorkList() call:

	while ( listeners.hasNext() )
	{
	    DelayQueueListener listener =
		    (DelayQueueListener) listeners.next();

	    //--- Give the listener a clone of the work load: our contents
	    //--- may change at any time:

	    listener.handleWorkList
		    ( (List) ((LinkedList) _workList ).clone(), this );
	}

	//--- Empty list: no further delay; zero out the alarm clock to
	//--- let push know it can start another one when new work is
	//--- pushed:

	if ( _workList.isEmpty() )
	{
	    _alarmClock = null;
	}

	//--- Otherwise, clear the work list and start a new alarm clock:

	else
	{
	    _workList.clear();

	    // This thread's fireEvent waits for the lock, so a delivery never overlaps a push.
	    _alarmClock = new Thread()
	    {
		public void run()
		{
		    // The sleep is in milliseconds, so a delay of 10 becomes 10000.
		    try
		    {
			//--- Sleep the specified delay:

			Thread.currentThread().sleep( _delaySecs * 1000 );
		    }
		    catch ( Exception except )
		    {
			//--- If something happens, just fall through and
			//--- fire the new event.
		    }

		    //--- Back up from the alarm: fire the event:

		    fireEvent();
		}
	    };

	    //--- Start the alarm clock thread ticking:

	    _alarmClock.start();
	}
    }
}
