/*
 * Pools tag handler instances keyed by handler class name together with the set of attribute names
 * used with it. getHandlerFromPool returns the handler most recently put back for that key, or
 * creates a new one by reflection; putHandlerInPool adds a handler back under its key;
 * releaseAllHandlers calls release on every pooled handler and empties the pool. One TagDescriptor
 * is reused as the lookup key and cloned only when a new key is stored, so putHandlerInPool needs
 * getHandlerFromPool to have run since the last releaseAllHandlers.
 */
package com.ibm.hwmca.fw.servlet.jspemul;

import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.tagext.Tag;

/**
 * A pool of tag handlers suitable for a particular class and set of
 * attributes.
 */

class TagPool {
    private static final String TRACE_MASKT = "XJSPTPLT";

    /**
     * Maps each TagDescriptor key to a list of idle handlers that is used as a stack.
     */
    Map tagkeyToHandlerList;
    /**
     * Reused lookup key, reset by setParms on each call so no new key object is made per lookup;
     * null after releaseAllHandlers.
     */
    TagDescriptor testDescriptor;

    public TagPool() {
        tagkeyToHandlerList = new HashMap();
    }

    public Tag getHandlerFromPool(String className, String[] attributeNames)
    throws JSPEmulatorException
    {
        if( testDescriptor == null ) {
            testDescriptor = new TagDescriptor(className, attributeNames);
        }
        else {
            testDescriptor.setParms(className, attributeNames);
        }
        List handlers = (List)tagkeyToHandlerList.get(testDescriptor);
        // An emptied list stays in the map once its handlers are all taken; in both cases a fresh
        // instance is created.
        if( handlers == null || handlers.isEmpty() ) {
            return testDescriptor.getInstance();
        }
        // Takes from the end of the list, so the handler put back last is reused first.
        return (Tag)handlers.remove( handlers.size() - 1 );
    }

    public void putHandlerInPool(
            String className, String[] attributeNames, Tag handler
    ) {
        testDescriptor.setParms(className, attributeNames);
        List handlers = (List)tagkeyToHandlerList.get(testDescriptor);
        if( handlers == null ) {
            handlers = new ArrayList(5);
            // The stored key is a shallow clone sharing the attribute array passed in here; the
            // reused testDescriptor itself never becomes a map key.
            tagkeyToHandlerList.put(testDescriptor.clone(), handlers);
        }
        handlers.add(handler);
    }

    public void releaseAllHandlers() {
        Iterator iterator = tagkeyToHandlerList.values().iterator();
        while( iterator.hasNext() ) {
            List tags = (List)iterator.next();
            for( Iterator jiterator = tags.iterator(); jiterator.hasNext(); ) {
                Tag tag = (Tag)jiterator.next();
                try {
                    tag.release();
                }
                catch( Throwable e ) {
                    // ThreadDeath is rethrown so a stopping thread is not swallowed; every other
                    // failure is traced and the loop moves on to the next handler.
                    if( e instanceof ThreadDeath ) {
                        throw (ThreadDeath)e;
                    }
                    Trace.trace(TRACE_MASKT,
                        "Ignoring exception from Tag.release() on custom JSP tag handler"
                    );
                    Trace.trace(TRACE_MASKT, e);
                }
            }
        }
        tagkeyToHandlerList.clear();
        testDescriptor = null;
    }

    private static class TagDescriptor implements Cloneable {

        private String className;
        private String[] attributeNames;
        private int hash;

        TagDescriptor(String className, String[] attributeNames) {
            setParms(className, attributeNames);
        }

        void setParms(String className, String[] attributeNames) {
            // Sorting makes keys independent of attribute order: ["b","a"] and ["a","b"] become
            // equal. The caller's array is sorted in place, and a null array throws here.
            Arrays.sort(attributeNames);
            this.className     = className;
            this.attributeNames = attributeNames;
            // Zero marks the hash as not yet computed, so hashCode recalculates after every reset.
            this.hash           = 0; // not yet computed
        }

        /**
         * Creates a new handler through the public no-argument constructor; each reflective
         * failure is wrapped with its own message.
         */
        Tag getInstance() throws JSPEmulatorException {
            try {
                return (Tag)Class.forName(className).newInstance();
            }
            catch( ClassNotFoundException x ) {
                throw new JSPEmulatorException(
                        "Tag handler class not found",
                        x
                );
            }
            catch( InstantiationException x ) {
                throw new JSPEmulatorException(
                        "Error instantiating tag handler class",
                        x
                );
            }
            catch( IllegalAccessException x ) {
                throw new JSPEmulatorException(
                        "Tag handler class not public",
                        x
                );
            }
        }

        /**
         * XOR of the class name hash with each attribute name hash, so the order of names does not
         * matter; a result that is truly zero is recomputed on each call.
         */
        public int hashCode() {
            if( hash == 0 ) {
                hash = className.hashCode();
                if( attributeNames != null) {
                    for( int i=0; i<attributeNames.length; ++i ) {
                        hash ^= attributeNames[i].hashCode();
                    }
                }
            }
            return hash;
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof TagDescriptor)) {
                return false;
            }
            TagDescriptor other = (TagDescriptor) obj;

            // Because setParms sorted both arrays, an element-by-element comparison matches the
            // same set of names.
            if (!className.equals(other.className)) {
                return false;
            }
            if((attributeNames == null) != (other.attributeNames == null)) {
                return false;
            }
            if( attributeNames == null ) {
                return true;
            }
            if( attributeNames.length != other.attributeNames.length ) {
                return false;
            }
            for(int i=0; i<attributeNames.length; ++i ) {
                if(!attributeNames[i].equals(other.attributeNames[i]) )
                {
                    return false;
                }
            }
            return true;
        }

        public String toString() {
            return
                "TagPool[className=" + className +
                ",attributeNames.length=" + attributeNames.length;
        }

        /**
         * Shallow copy: the clone shares its attributeNames array with this descriptor.
         */
        public Object clone() {
            try {
                return super.clone();
            } catch (CloneNotSupportedException e) {
                // Cannot happen: this class is Cloneable.
                return null;
            }
        }
    }
}
