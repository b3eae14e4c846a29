/*
 * Persistable work a scheduler can run: it supplies its descriptor and performs a scheduled
 * operation.
 */
package com.ibm.hwmca.fw.schedops;

import com.ibm.hwmca.fw.persist.Persistable;

public interface Schedulable extends Persistable
{
    SchedulableDescriptor getDescriptor ();
    Object performScheduledOperation (ScheduledOperation schedop) throws SchedulableException;
}
