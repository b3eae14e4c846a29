package com.ibm.hsc.ccfw.mom;

import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.Trace;

/**
 * A managed object whose properties are kept by its provider (read from the managed system
 * through CIM) rather than in the object; only the object id, UI information and status live
 * here. These objects are built again on each request, so they are never persisted.
 */
public abstract class PIProvidedObject extends ManagedObject {

    private static final String TRACE_MASKT = "JMOMPO T";

    /** The provider that serves this object's properties */
    private final PIObjectProvider provider;

    /**
     * Creates the object for the given id.
     */
    protected PIProvidedObject(ObjectId objectId, PIObjectProvider provider) {
        this(provider);
        setObjectId(objectId);
    }

    /**
     * Creates the object without a key; the subclass sets its object id.
     */
    protected PIProvidedObject(PIObjectProvider provider) {
        super();
        this.provider = provider;
        setAutoPersist(false);
        Trace.trace(TRACE_MASKT, "<> PIProvidedObject.PIProvidedObject(provider=" + provider + ")");
    }

    /**
     * Returns the provider of this object.
     */
    public PIObjectProvider getProvider() {
        return provider;
    }
}
