package com.ibm.hwmca.xfw.service.serviceaction.repair.effectors;

import com.ibm.hwmca.fw.service.managedsystem.LockingException;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <b>Description:</b><br>
 * Set the lock if it can be obtained on each and every element.
 * <p>
 */
public class SetLock implements Effector {

    // trace masks
    private final static String TRACE_MASKT = "XRVXSLKT";
    private final static String TRACE_MASKF = "XRVXSLKF";
    private final static String TRACE_MASKD = "XRVXSLKD";

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.hwmca.fw.service.statetransition.Effector#fire(Context)
     */
    public void fire(Context context) throws EffectorException {
        Trace.trace(TRACE_MASKT, "-> SetLock.fire");
        try {
            Map userData = context.getUserData();
            List fruList = (List) userData.get("SELECTED_FRUS");
            // Without a SELECTED_FRUS list, nothing is locked and the lock status is left
            // unchanged.
            if (fruList != null) {
                // If any lock cannot be obtained, the locks already obtained
                // for this element set are released again.

                Iterator it = fruList.iterator();
                // This holds only the locks this call obtained, so a rollback releases those and
                // no others.
                List locked = new ArrayList(fruList.size());
                boolean error = false;
                // The loop stops at the first element whose lock fails, so later elements are
                // never tried.
                while (it.hasNext() && !error) {
                    ServiceableElement se = (ServiceableElement) it.next();
                    // A LockingException triggers the rollback. A runtime exception also releases
                    // the locks obtained so far and is rethrown as an EffectorException.
                    try {
                        se.setServiceLock(userData);
                        locked.add(se);
                    } catch (LockingException le) {
                        error = true;
                        // need to release the previous locks that we got from this element set
                        release(locked, userData);

                    } catch (RuntimeException re) {
                        // release the locks already obtained from this element set, then rethrow
                        release(locked, userData);
                        throw re;
                    }
                }
                // mark what happened
                if (!error) {
                    context.getVariable(SD.LOCK_STATUS_VARIABLE).setValue(SD.LOCKED);
                } else {
                    // FAILED means no lock from this set is still held, apart from any whose
                    // release failed above.
                    context.getVariable(SD.LOCK_STATUS_VARIABLE).setValue(SD.FAILED);
                }
                Trace.trace(TRACE_MASKT, "<- SetLock.fire");
            }
        } catch (Exception e) {
            Trace.trace(TRACE_MASKT, "<-! SetLock.fire, exception caught: " + e);
            Trace.trace(TRACE_MASKT, e);
            throw (new EffectorException(e));
        }
    }

    /** Releases the locks obtained so far; a failed release is traced, and the rollback continues with the remaining elements. */
    private static void release(List locked, Map userData) {
        Iterator lockedIt = locked.iterator();
        while (lockedIt.hasNext()) {
            ServiceableElement toUnlock = (ServiceableElement) lockedIt.next();
            try {
                toUnlock.resetServiceLock(userData);
            } catch (LockingException ule) {
                Trace.trace(TRACE_MASKF, "SetLock.fire, in exception path, " +
                        "unable to unlock held lock on element[" + toUnlock + "]???");
                Trace.trace(TRACE_MASKT, ule);
            }
        }
    }
}
