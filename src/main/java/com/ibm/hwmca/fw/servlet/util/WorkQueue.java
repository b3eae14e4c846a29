package com.ibm.hwmca.fw.servlet.util;

import java.util.LinkedList;

/**
 * Represents a queue of input objects awaiting processing.
 * <p>
 * Objects can be added at either end and are removed from the front.
 * The sharers of this Queue pull from the front and push to the back;
 * pull(int) waits while the queue is empty.
 * <p>
 * The implementation uses a LinkedList.
 * This implement holds an unlimited number of items.
 *
 */
public class WorkQueue
{
  /**
   * Accessed only inside this queue's synchronized methods.
   */
  private LinkedList _list;

  public WorkQueue()
  {
    _list = new LinkedList();
  }
  /**
   * Notifies the queue that the status of the queue has changed; wakes up
   * an object waiting on it so it makes a new inquiry at the queue.
   */
  public synchronized void invalidate()
  {
      // notify wakes at most one waiting thread. Others stay blocked until their own timeout or a
      // later notify.
      notify();
  }

  /**
   * size of the queue.
   */
  public synchronized int size()
  {
    return _list.size();
  }

  /**
   * Puts the object into the back of the queue.
   * <p>
   * Wakes up an object currently waiting on the queue.
   *
   * @param element to add.
   */
  protected synchronized void push(Object element)
  {
    _list.addLast(element);
    // One notify per added element wakes one waiting puller for it.
    notify();
  }
  /**
   * Puts the element onto the front of the queue.
   * <p>
   * Wakes up an object currently waiting on the queue.
   *
   * @param element to add.
   */
  protected synchronized void pushToFront(Object element)
  {
    _list.addFirst(element);
    notify();
  }

  /**
   * returns/removes an object from the front of the queue.  
   * <p>
   * A null is returned if the queue is
   * empty
   *
   * @return null if the queue is empty
   */
  public synchronized Object pull()
  {
    Object element = null;
    // Never waits. Returns null at once when the queue is empty.
    if (size()>0) 
    {
      element = _list.removeFirst();
    }
    return element;
  }
  /**
   * returns/removes an object from the front of the queue.  
   * <p>
   * If the queue is empty, waits until the queue has an object or until
   * "msecs" milliseconds has elapsed.  null is returned if the wait times out.
   *
   * @param msecs max time to wait before giving up
   *
   * @return null if the operation times out or the queue is still empty
   * after waiting
   * @throws InterruptedException if interrupted while waiting
   */
  public synchronized Object pull(int msecs)
    throws InterruptedException
  {
    Object element = null;
    // Waits once, not in a loop. A wake-up from invalidate, a spurious wake-up, or another thread
    // taking the element returns null before msecs has passed. A msecs of 0 waits until notified,
    // and a negative value makes wait throw IllegalArgumentException.
    if (size()==0)
    {
      wait(msecs);
    }
    if (size()>0) 
    {
      element = _list.removeFirst();
    }
    return element;
  }

  


}
