package com.ibm.hsc.client.rmc;

import com.ibm.rsct.rmc.PartitionNode;
import com.ibm.rsct.rmc.RMCException;
import com.ibm.rsct.rmc.RMCSession;

import java.util.Hashtable;

/**
 * Dynamic reconfiguration requests to the operating system of one partition, sent to its
 * dynamic reconfiguration resource manager over RMC.
 */
public class HSCRMCClient
{
    protected String mCecIntName;
    protected String mLparName;

    protected HSCRMCClient(String cecIntName, String lparName)
    {
        mCecIntName = cecIntName;
        mLparName = lparName;
    }

    public String getLparName()
    {
        return mLparName;
    }

    /** Runs one DRM action; a failure becomes an HSCRMCException with the units done. */
    protected Hashtable invoke(String action, Hashtable args) throws HSCRMCException
    {
        RMCSession session = null;
        try {
            session = RMCSession.connect(mLparName);
            return session.invokeClassAction(PartitionNode.DRM_CLASS, action, args);
        } catch (RMCException e) {
            throw new HSCRMCException(e.getMessage(), e.getDone(),
                e.getReturnCode() == RMCException.RC_NO_CONNECTION ? HSCRMCException.NO_CONNECTION
                    : HSCRMCException.ACTION_FAILED);
        } finally {
            if (session != null)
                session.close();
        }
    }

    /**
     * Adds ("a") or removes ("r") num units of "cpu", "mem" (memory blocks) or "slot" (the slots
     * at the given location codes) in the partition's operating system; returns the units done.
     */
    public int rmcDLPAROp(int num, int timeout, int detailLevel, String resource, String[] slotLocs, String op)
        throws HSCRMCException
    {
        Hashtable args = new Hashtable();
        args.put("Op", op);
        args.put("Count", new Integer(num));
        args.put("Timeout", new Integer(timeout));
        args.put("DetailLevel", new Integer(detailLevel));
        String action;
        if ("cpu".equals(resource))
            action = "DRCpu";
        else if ("mem".equals(resource))
            action = "DRMem";
        else {
            action = "DRSlot";
            args.put("Slots", slotLocs == null ? new String[0] : slotLocs);
        }
        return ((Integer) invoke(action, args).get("Done")).intValue();
    }
}
