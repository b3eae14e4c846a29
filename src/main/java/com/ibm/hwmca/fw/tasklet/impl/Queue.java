package com.ibm.hwmca.fw.tasklet.impl;

import java.util.ArrayList;

/**
 * Provides a Queue list based on an ArrayList, intended for small queues.
 */
public class Queue extends ArrayList
{
    //--------------------------------------------
    // Public methods
    //--------------------------------------------
    /** 
     * Tests if this queue is empty.
     * @return <code>true</code> if and only if this queue contains no items; <code>false</code>
     *         otherwise.  
     */
    public boolean empty()
    {
        return isEmpty();
    }
    
    
    /**
     * Retrieve the first element in the queue without actually removing it from the queue.
     * @return The first object that is in the queue.
     */
    public Object peekFirst()
    {
        // An empty queue yields null rather than an exception, so a stored null element looks the
        // same as an empty queue.
        Object first = null;
        try
        {
            first = get(0);
        }
        catch (IndexOutOfBoundsException unused)
        {
            first = null;
        }
        return first;
    }
    
    
    /**
     * Retrieve the last element in the queue without actually removing it from the queue.
     * @return The last object that is in the queue.
     */
    public Object peekLast()
    {
        Object last = null;
        try
        {
            // On an empty queue the index is -1, which get rejects, and the result is null.
            last = get(size()-1);
        }
        catch (IndexOutOfBoundsException unused)
        {
            last = null;
        }
        return last;
    }
    
    
    /**
     * Retrieves and removes the object at the head of this Queue list. 
     * @return The object at the head of this list.
     */
    public Object pull()
    {
        // Delegates to removeFirst, so pull shares that method's lock and its null-on-empty
        // result.
        return removeFirst();
    }
    
    
    /**
     * Puts the specified element onto the queue. 
     * @param element the element to be inserted.
     */
    public void push(Object element)
    {
        // Appends at the tail while pull takes index 0, which gives first-in, first-out order.
        add(element);
    }
    
    
    /**
     * Removes the object at the head of this Queue list and returns that object.
     * @return The object at the head of this list.
     */
    public synchronized Object removeFirst()
    {
        Object first = null;
        try
        {
            // Removing index 0 shifts every remaining element, so the cost grows with queue
            // length. This suits only small queues.
            first = remove(0);
        }
        catch (IndexOutOfBoundsException unused)
        {
            first = null;
        }
        return first;
    }
    
    
    /**
     * Removes the object at the end of this Queue list and returns that object.
     * @return The object at the end of this list.
     */
    public synchronized Object removeLast()
    {
        Object last = null;
        try
        {
            // On an empty queue the index is -1, and the caught exception turns that into null.
            last = remove(size()-1);
        }
        catch (IndexOutOfBoundsException unused)
        {
            last = null;
        }
        return last;
    }
    
    
    /** 
     * Returns the 0-based position where an object is on this queue, counted from
     * the head of the queue.  The equals method is used to compare the element to
     * the items in this queue.
     * @param element the desired element.
     * @return the 0-based position from the head of the queue where the object is 
     *         located; the return value -1 indicates that the object is not on the 
     *         queue. 
     */
    public int search(Object element)
    {
        return indexOf(element);
    }
    
    
    /** 
     * Looks at the object at the head of this Queue without removing it from the
     *  queue.
     * @return The object at the head of this list without removing it. 
     */
    public Object top()
    {
        // Same as peekFirst: null when empty, with nothing removed.
        return peekFirst();
    }
}
