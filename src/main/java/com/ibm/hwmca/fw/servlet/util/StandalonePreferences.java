package com.ibm.hwmca.fw.servlet.util;

import java.util.Iterator;
import java.util.Properties;
import java.util.prefs.AbstractPreferences;
import java.util.prefs.BackingStoreException;

/**
 * This class implements java.util.prefs Preferences as a single in-memory
 * root node without children and without a backing store.
 */
public class StandalonePreferences extends AbstractPreferences {

    /**
     * This is the basic Storage/Cache for this object.  Any and all put()s 
     * will have a client supplied String key (can be any format)
     * paired with a client supplied String value (can be anything too).
     */
    private Properties props = new Properties();

    /** Constructs a Prefs "Local" Root Node.
     **/
    public StandalonePreferences() {
        // A null parent and an empty name make this a root node, which is the form
        // AbstractPreferences requires for roots.
        super( null, "" );
    }

    /**
     * Puts _value in the named slot in the local props block.
     * @param _key like "env.platform"
     * @param _value like "tsc"
     */
    protected void putSpi(String _key, String _value) {
        props.setProperty( _key, _value );
    }

    /**
     * Extracts values from our Node storage object. @see putSpi()
     * @param _key like "env.platform"
     */
    protected String getSpi(String _key) {
        return props.getProperty( _key );
    }

    /**
     * Lets folks delete key-value pairs from our Node storage object.
     */
    protected void removeSpi(String _key) {
        props.remove( _key );
    }

    /**
     * AbstractPreferences refuses removeNode() on a root node, so this is not reached for this
     * class.
     */
    protected void removeNodeSpi() throws BackingStoreException {
    }

    /**
     * Returns all keys currently stored in this node.
     */
    protected String[] keysSpi() throws BackingStoreException {
        // AbstractPreferences calls this while holding the node lock, so size() and the key set
        // cannot change while the array is filled.
        String [] keys = new String[ props.size() ];
        Iterator propKeys = props.keySet().iterator();
        int keyIndex = 0;
        while ( propKeys.hasNext() ) 
            keys[keyIndex++] = (String) propKeys.next();
        return keys;
    }

    /**
     * This node never has children.
     */
    protected String[] childrenNamesSpi() throws BackingStoreException {
        return new String[0];
    }

    /**
     * Child nodes are not supported.
     */
    protected AbstractPreferences childSpi(String name) {
        // Any node() lookup of a child name that is not cached ends here and throws.
        throw new UnsupportedOperationException( "Not supported to add a child preference node" );
    }

    /**
     * We hold no shared resources ergo nothing to sync with.
     */
    protected void syncSpi() throws BackingStoreException {
    }

    /**
     * We hold no shared resources ergo nothing to flush to.
     */
    protected void flushSpi() throws BackingStoreException {
    }
}
