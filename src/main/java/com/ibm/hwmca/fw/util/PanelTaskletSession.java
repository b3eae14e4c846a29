package com.ibm.hwmca.fw.util;

import com.ibm.hwmca.fw.connmgr.ContextId;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;

import java.io.Serializable;

/****************************************************************************************/
/*                                                                                      */
/* MODULE NAME - PanelTaskletSession.java                                               */
/*                                                                                      */
/* DESCRIPTIVE NAME - HWMCA Panel Tasklet Session.                                      */
/*                                                                                      */
/* GENERAL DESCRIPTION - Wrapper for Panel Tasklet Browser Session parameters.          */
/*                                                                                      */
/* This class is intended to be a convenience wrapper for Panel Tasklet parameters      */
/* that identify a running Panel Tasklet session: the Panel Tasklet and its ContextId.  */
/*                                                                                      */
/****************************************************************************************/

public class PanelTaskletSession implements Serializable
{
    /**
     * Trace masks.
     */
    private static final String TRACE_MASKT = "XPTS   T";
    private static final String TRACE_MASKF = "XPTS   F";
    private static final String TRACE_MASKD = "XPTS   D";

    /*------------------------------------------------------------------------------------*/
    /*                                                                                    */
    /*                         Instance Variables Section                                 */
    /*                                                                                    */
    /*------------------------------------------------------------------------------------*/

    /**
     * The Panel Tasklet associated with this session.
     */
    private PanelTasklet panelTasklet;

    /**
     * The ContextId associated with this session.
     */
    private ContextId contextId;

    /*------------------------------------------------------------------------------------*/
    /*                                                                                    */
    /*                          Constructors Section                                      */
    /*                                                                                    */
    /*------------------------------------------------------------------------------------*/

    /**
     * Creates an instance of PanelTaskletSession.
     * 
     * @param panelTasklet
     *            The Panel Tasklet associated with this session.
     * @param contextId
     *            The ContextId associated with this session.
     */
    public PanelTaskletSession(PanelTasklet panelTasklet, ContextId contextId)
    {
        super();
        // Both references are stored as given and null is accepted here, but equals needs both to
        // be non-null.
        this.panelTasklet = panelTasklet;
        this.contextId = contextId;
        // The trace concatenates both arguments, so their toString runs on every construction.
        Trace.trace(TRACE_MASKT, "<> PanelTaskletSession.PanelTaskletSession("+panelTasklet+", "+contextId+")");
    }

    /*------------------------------------------------------------------------------------*/
    /*                                                                                    */
    /*                            Instance Methods Section                                */
    /*                                                                                    */
    /*------------------------------------------------------------------------------------*/

    /**
     * Sets the Panel Tasklet for this session.
     * 
     * @param panelTasklet
     *            A PanelTasklet instance.
     */
    public void setPanelTasklet(PanelTasklet panelTasklet)
    {
        Trace.trace(TRACE_MASKT, "-> PanelTaskletSession.setPanelTasklet("+panelTasklet+")");
        this.panelTasklet = panelTasklet;
        Trace.trace(TRACE_MASKT, "<- PanelTaskletSession.setPanelTasklet()");
    }

    /**
     * Gets the Panel Tasklet for this session.
     * 
     * @return A PanelTasklet instance.
     */
    public PanelTasklet getPanelTasklet()
    {
        Trace.trace(TRACE_MASKT, "<> PanelTaskletSession.getPanelTasklet()");
        return panelTasklet;
    }

    /**
     * Sets the ContextId identifying this session.
     * 
     * @param contextId
     *            The Tasklet's ContextId.
     */
    public void setContextId(ContextId contextId)
    {
        Trace.trace(TRACE_MASKT, "-> PanelTaskletSession.setContextId("+contextId+")");
        this.contextId = contextId;
        Trace.trace(TRACE_MASKT, "<- PanelTaskletSession.setContextId()");
    }

    /**
     * Gets the ContextId identifying this session.
     * 
     * @return ContextId The Tasklet's ContextId.
     */
    public ContextId getContextId()
    {
        Trace.trace(TRACE_MASKT, "<> PanelTaskletSession.getContextId()");
        return contextId;
    }

    /**
     * Two sessions are equal if their Panel Tasklets share the first target id and the first group id and the sessions share
     * the ContextId.
     * 
     * @return boolean
     */
    public boolean equals(Object object)
    {
        Trace.trace(TRACE_MASKT, "-> PanelTaskletSession.equals("+object+")");
        boolean result = false;
        // A null or foreign object fails instanceof, so the result is false without touching
        // either tasklet.
        if (object instanceof PanelTaskletSession)
        {
            PanelTaskletSession session = (PanelTaskletSession) object;
            // Only element 0 of the target id and group id arrays is compared, together with the
            // ContextId. Both sessions need a tasklet whose task parms hold at least one target id
            // and one group id, plus a ContextId. If any of these is null or empty, this throws
            // instead of returning false.
            if (session.getPanelTasklet().getPresentationTaskParms().getTargetIds()[0].equals(getPanelTasklet().getPresentationTaskParms().getTargetIds()[0]) &&
                            session.getPanelTasklet().getPresentationTaskParms().getGroupIds()[0].equals(getPanelTasklet().getPresentationTaskParms().getGroupIds()[0]) &&
                            session.getContextId().equals(getContextId()))
            {
                result = true;
            }
        }
        Trace.trace(TRACE_MASKT, "<- PanelTaskletSession.equals()");
        return result;
    }

    /**
     * Hash code built from the same values compared in equals: the first target id, the first
     * group id and the ContextId. Missing values contribute nothing.
     * 
     * @return int
     */
    public int hashCode()
    {
        int result = (contextId != null) ? contextId.hashCode() : 0;
        if (panelTasklet != null && panelTasklet.getPresentationTaskParms() != null)
        {
            Object[] targetIds = panelTasklet.getPresentationTaskParms().getTargetIds();
            Object[] groupIds = panelTasklet.getPresentationTaskParms().getGroupIds();
            if (targetIds != null && targetIds.length > 0 && targetIds[0] != null)
            {
                result = 31 * result + targetIds[0].hashCode();
            }
            if (groupIds != null && groupIds.length > 0 && groupIds[0] != null)
            {
                result = 31 * result + groupIds[0].hashCode();
            }
        }
        return result;
    }

}
