package com.ibm.hwmca.fw.servlet.pmod;

import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.RandomAccess;

/**
 * The collection of constants used throughout the framework, but which aren't accessible to application developers.  
 * These constants may be changed without regard to impact upon panel programmer code.
 */
public interface ModelConstants {

    /** The system trace mask identifier controlling all framework traces */
    public static final String TRACE_MASKT = "XPMMODCT";

    /** The system trace mask identifier controlling traces of invocations of critical framework methods */
    public static final String TRACE_MASKF = "XPMMODCF";

    /** The system trace mask identifier controlling detailed traces */
    public static final String TRACE_MASKD = "XPMMODCD";

    /**
     * An iterator over no elements.
     */
    static Iterator PM_EMPTY_ITERATOR = new Iterator() {

      // Always false: this one instance is shared by every caller, and it holds no position, so
      // sharing it is harmless.
      public boolean hasNext() {
        return false;
      }

      // The Iterator contract requires NoSuchElementException when next() is called past the end,
      // and this iterator is always past the end.
      public Object next() {
        throw new NoSuchElementException();
      }

      // No element is ever returned, so there is never anything to remove.
      public void remove() {
        throw new UnsupportedOperationException();
      }
    };

    /*
     * Feature enablement flags 
     */

    /** Control flag indicating whether serialization optimization of WTabbedPane content is enabled */
    public boolean ENABLE_TABBED_PANE_SERIALIZATION_OPTIMIZATION = true;

    /** Control flag indicating whether banner support is enabled */
    public boolean ENABLE_BANNER_SUPPORT = false;

    /** Control flag indicating whether FDA support is enabled */
    public boolean ENABLE_FDA_SUPPORT = false;

    /*
     * Framework infrastructure constants 
     */

    /** The universal context identifier for access to the current panel model */
    public static final String PM_CONTEXT_IDENTIFIER = "panelModel"; //$NON-NLS-1$

    /** An immutable, empty <code>Properties</code> object */
    public static Properties PM_EMPTY_PROPERTIES = new PmEmptyProperties();

    /** An immutable, empty <code>List</code> object */
    public static List PM_EMPTY_LIST = new PmEmptyList();

    /** A constant signifying the delimiter used within a model address path designating nesting boundaries */
    public static final String NESTED_MODEL_ADDRESS_DELIMITER = "!"; //$NON-NLS-1$

    /** The namespace for the element identifying an obligatory set of head content to be included in every panel */
    public static final String MODEL_PROPERTIES_OBLIGATORY_HEAD_CONTENT = "obligatory.head.content"; //$NON-NLS-1$

    /** The namespace for the element identifying an obligatory set of front content to be included in every panel */
    public static final String MODEL_PROPERTIES_OBLIGATORY_FRONT_CONTENT = "obligatory.front.content"; //$NON-NLS-1$

    /** The namespace for the element identifying any valid tag namespaces expected on any or all panels */
    public static final String MODEL_PROPERTIES_VALID_TAG_NAMESPACES = "valid.tag.namespaces"; //$NON-NLS-1$

    /** The namespace for the element identifying a root banner to be utilized for a panel model */
    public static final String MODEL_PROPERTIES_BANNER_CONTENT = "banner.content"; //$NON-NLS-1$

    /*
     * Model implementation constants
     */

    /** The universal HMC identification attribute for identifying meta model elements to the HMC */
    public static final String HMC_IDENTIFICATION_ATTRIBUTE = "id"; //$NON-NLS-1$

    /**
     * An immutable, empty <code>Properties</code> object; every mutating call is traced and rejected.
     */
    public static class PmEmptyProperties extends Properties {
        /**
         * Traces the message and a newly created Exception, so the trace shows the caller's stack
         * before the call is rejected.
         */
        public synchronized Object setProperty(String key, String value) {
            Trace.trace(TRACE_MASKT, "inappropriate call to immutable object.  Creating exception to show call stack."); //$NON-NLS-1$
            Trace.trace(TRACE_MASKT, new Exception());
            throw new UnsupportedOperationException("This Properties object is immutable.");
        }

        /**
         * Rejects the call before reading anything, so the stream is left unread and open for the
         * caller to close.
         */
        public synchronized void load(InputStream inStream) throws IOException {
            Trace.trace(TRACE_MASKT, "inappropriate call to immutable object.  Creating exception to show call stack."); //$NON-NLS-1$
            Trace.trace(TRACE_MASKT, new Exception());
            throw new UnsupportedOperationException("This Properties object is immutable.");
        }

        /**
         * Rejects all keys, including null, without touching the table, so the object stays empty.
         */
        public synchronized Object put(Object key, Object value) {
            Trace.trace(TRACE_MASKT, "inappropriate call to immutable object.  Creating exception to show call stack."); //$NON-NLS-1$
            Trace.trace(TRACE_MASKT, new Exception());
            throw new UnsupportedOperationException("This Properties object is immutable.");
        }

        /**
         * Rejects the whole map without copying any entry, even when the map is empty.
         */
        public synchronized void putAll(Map map) {
            Trace.trace(TRACE_MASKT, "inappropriate call to immutable object.  Creating exception to show call stack."); //$NON-NLS-1$
            Trace.trace(TRACE_MASKT, new Exception());
            throw new UnsupportedOperationException("This Properties object is immutable.");
        }
    }

    /**
     * An empty <code>List</code> object.
     */
    static class PmEmptyList extends AbstractList
    implements RandomAccess, Serializable {

        /**
         * AbstractList methods such as isEmpty() work from size(), and its add, set and remove
         * throw UnsupportedOperationException by default.
         */
        public int size() {
          return 0;
        }

        /**
         * Returns false for any argument, including null, without iterating.
         */
        public boolean contains(Object obj) {
          return false;
        }

        /**
         * With a size of 0, every index is out of range; get(3) throws with the message "Index:
         * 3".
         */
        public Object get(int index) {
          throw new IndexOutOfBoundsException("Index: "+index);
        }

        // Preserves singleton property
        public Iterator iterator() {
          // Returns the same shared stateless iterator on every call instead of allocating a new
          // one.
          return PM_EMPTY_ITERATOR;
        }
    }

}
