package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 
 * Abstract class representing a logical group of elements. 
 */
public abstract class Group {

  public static final String TRACE_MASK = "XPMNUGG";
  protected List elements = new ArrayList();

    /**
     * Fetch an iterator over the elements of the group.
     *
     * @return the element iterator.
     */
  public Iterator iterator() {
    // The iterator runs over the live list, so changing the group while iterating throws
    // ConcurrentModificationException.
    return(this.elements.iterator());
  }
}
