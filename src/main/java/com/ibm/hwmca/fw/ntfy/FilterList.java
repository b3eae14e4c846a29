package com.ibm.hwmca.fw.ntfy;

import com.ibm.hwmca.fw.ntfy.eventchain.ChainedObject;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

/**
 * PUBLIC
 * Container class to hold a list of filters.  Basically a list of lists.
 * 
 * FilterLists are managed objects, and can be used either with 
 * Extended Functions, or in a sink.  Each has a unique name.  The filters
 * are AND'ed together -- every one must pass for the event
 * to be passed in an Extended Function, or for the event to be delivered
 * in a Sink.<br>
 **/
public class FilterList extends DescriptiveObject implements Serializable {
    static final long serialVersionUID = -1109091861987402042L;
    
    private static final String TRACE_MASKT = "XNTYFLST";
    private static final String TRACE_MASKF = "XNTYFLSF";
    private static final String TRACE_MASKD = "XNTYFLSD";
    
    private ArrayList _filters;

    /** 
     * PUBLIC
     * Constructor
     * Build the arraylist
     **/
    public FilterList() {
        _filters = new ArrayList();
    }
    
    public FilterList(String name, String description) {
        super(name, description);
        _filters = new ArrayList();
    }
    
    /**
     * Return true if the event will pass through this entire list
     **/
    public boolean pass(EventObject event) {
        // The list's own check runs first, then every filter in turn. An empty list passes any
        // event that the list itself passes.
        if (!super.pass(event)) {
            return false;
        }
        // iterator() runs cleanup first, so superseded filters are evaluated in their current
        // form.
        Iterator i = iterator();
        while (i.hasNext()) {
            if (!((ChainedObject)i.next()).pass(event)) {
                return false;
            }
        }
        return true;                
    }
    
    /**
     * Returns the internal list itself after cleanup, not a copy.
     */
    public List getFilters() {
        cleanup();
        return _filters;
    }
    
    public Iterator iterator() {
        cleanup();
        return _filters.iterator();
    }
    
    /**
     * Replace superseded entries with their current versions
     * and take out deleted ones.
     **/
    private void cleanup() {
        // Replacements are collected and appended after the loop, because adding through the list
        // while iterating would throw ConcurrentModificationException. For [A, B, C] with B
        // superseded by B2 and C deleted, the result is [A, B2].
        Iterator i = _filters.iterator();
        ChainedObject obj = null;
        ChainedObject current = null;
        List additions = new ArrayList();
        while (i.hasNext()) {
            obj = (ChainedObject) i.next();
            current = obj.getCurrent();
            if (obj != current) {
                i.remove();
                if (current != null) additions.add(current);
            }
        }
        _filters.addAll(additions);
    }
    
    /**
     * PUBLIC
     * Mark a filter as deleted and remove it from the list.
     * @param filter filter to be removed from the list
     **/
    public void deleteFilter(ChainedObject filter) {
        Trace.trace(TRACE_MASKT, "-> deleteFilter(" + ((DescriptiveObject)filter).getName() + ")");
        filter.setDeleted();
        // The filter must be in the list. Otherwise indexOf gives -1 and remove throws
        // IndexOutOfBoundsException, after setDeleted has already run.
        _filters.remove(_filters.indexOf(filter));
        Trace.trace(TRACE_MASKT, "<- deleteFilter");       
    }
    
    /**
     * PUBLIC
     * Add a new descriptive filter to the list.  The order of filters
     * in the list is irrelevant.
     * @param filter DescriptiveFilter to be added to the list
     **/
    public void add(ChainedObject filter) {
        Trace.trace(TRACE_MASKT, "-> addFilter(" + ((DescriptiveObject)filter).getName() + ")");
        // There is no duplicate check. The filter must also be a DescriptiveObject, or the trace
        // cast above throws ClassCastException.
        _filters.add(filter);
        Trace.trace(TRACE_MASKT, "<- addFilter");       
    }

    /**
     * PUBLIC
     * Get a single filter by index
     **/
    public ChainedObject get(int i) {
        // The index refers to the list after cleanup, so positions can shift between calls as
        // entries are replaced or dropped.
        cleanup();
        return (ChainedObject) _filters.get(i);
    }
    
    /**
     * PUBLIC
     * Get size
     **/
    public int size() {
        cleanup();
        return _filters.size();
    }
    
    /** 
     * provide a formatted string output of the list
     */
    public String toString() {
        cleanup();
        StringBuffer buff = new StringBuffer();
        buff.append(this.getClass().getName());
        buff.append("[ ");
        if (_filters != null) {
            Iterator i = _filters.iterator();
            while (i.hasNext())  {
                buff.append(i.next().toString());
                if (i.hasNext()) {
                    buff.append(",\n");
                }
            }
        }
        buff.append(" ]");
        return buff.toString();
    }
}
