package com.ibm.hwmca.fw.util;

import java.util.EmptyStackException;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * An unsynchronized stack. Besides push and pop on the top it can add an
 * element at the bottom; iteration runs from the top down.
 */
public class FastStack
{
  private final LinkedList items = new LinkedList();

  public Object push(Object o)
  {
    items.addFirst(o);
    return o;
  }

  /**
   * Adds an element at the bottom, below every element already held.
   */
  public void add(Object o)
  {
    items.addLast(o);
  }

  public Object pop()
  {
    if (items.isEmpty())
    {
      throw new EmptyStackException();
    }
    return items.removeFirst();
  }

  public Object peek()
  {
    if (items.isEmpty())
    {
      throw new EmptyStackException();
    }
    return items.getFirst();
  }

  public boolean isEmpty()
  {
    return items.isEmpty();
  }

  public boolean empty()
  {
    return isEmpty();
  }

  public int size()
  {
    return items.size();
  }

  public void clear()
  {
    items.clear();
  }

  public Iterator iterator()
  {
    return items.iterator();
  }
}
