/*
 * Provides one process-wide access point for registering the classes that handle each
 * RbfRequestType on this machine. Every public instance method simply forwards to the
 * HandlerManager singleton, which is captured when the single RbfManager instance is built.
 * getPotentialHandlers asks that manager for handling machines with the any-available scope,
 * rather than for a local class. The nested Init runnable brings up CommManager, then
 * RequestManager, then RbfManager in that order, and still finishes even when persistence is not
 * ready.
 */
package com.ibm.hwmca.fw.rbf;

import com.ibm.hwmca.fw.rbf.impl.CommManager;
import com.ibm.hwmca.fw.rbf.impl.HandlerManager;
import com.ibm.hwmca.fw.rbf.impl.PersistenceNotInitializedException;
import com.ibm.hwmca.fw.rbf.impl.RequestManager;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Set;

/**
 * Use this class to register all handlers which will be able to
 * process requests for the machine in question.
 *
 *
 */
public final class RbfManager
{

    ////////////////////////////////////////////////////////////////////////////
    //					   Trace Choices                                      //
    ////////////////////////////////////////////////////////////////////////////

    private final static String TRACE_MASKT = "XRBFMGRT";
    private final static String TRACE_MASKF = "XRBFMGRF";
    private final static String TRACE_MASKD = "XRBFMGRD";

    ////////////////////////////////////////////////////////////////////////////
    //                            Instance Variables                          //
	////////////////////////////////////////////////////////////////////////////

    private static RbfManager rbfManager = null;
    /**
     * The field initializer runs inside the private constructor, so the handler manager is looked
     * up once for the single instance.
     */
    private HandlerManager handlerMgr = HandlerManager.getHandlerManager();

    ////////////////////////////////////////////////////////////////////////////
    //                             Constructors                               //
	////////////////////////////////////////////////////////////////////////////

    private RbfManager()
    {
        // Only getRbfManager calls this constructor, so this trace appears at most once per class
        // loading.
        Trace.trace(TRACE_MASKT, "<> RbfManager()");
    }

    ////////////////////////////////////////////////////////////////////////////
    //                             Public Methods                             //
	////////////////////////////////////////////////////////////////////////////

    public static synchronized RbfManager getRbfManager()
    {
        // Creation is lazy and guarded by the class lock, so two threads that call this at the
        // same time cannot each see null and build two instances.
        if (rbfManager == null)
        {
            rbfManager = new RbfManager();
        }

        return rbfManager;
    }

    public void registerHandler(Class handlerClass, RbfRequestType reqType)
        throws HandlerAlreadyRegisteredException, IllegalArgumentException
    {
        // Both declared exceptions come from HandlerManager; registering a second handler for a
        // request type that already has one raises HandlerAlreadyRegisteredException.
        this.handlerMgr.registerLocalHandler(handlerClass, reqType);
        return;
    }

    public void deregisterHandler(RbfRequestType reqType)
        throws HandlerNotRegisteredException
    {
        // Removing a request type that has no local handler raises HandlerNotRegisteredException.
        this.handlerMgr.deregisterLocalHandler(reqType);
        return;
    }

    public Class getHandlerClass(RbfRequestType reqType)
    {
        // Consults only local registrations, unlike getPotentialHandlers.
        return this.handlerMgr.getLocalHandlerClass(reqType);
    }

    public Set getPotentialHandlers(RbfRequestType reqType)
    {
        // Returns the set produced by HandlerManager for scope RbfRequest.SCOPE_ANY_AVAILABLE,
        // without copying or filtering it.
        return this.handlerMgr.getHandlingMachines(reqType, RbfRequest.SCOPE_ANY_AVAILABLE);
    }

	////////////////////////////////////////////////////////////////////////////
	//                        Static Support Classes                          //
	////////////////////////////////////////////////////////////////////////////

    public static class Init implements Runnable
    {
        /**
         * The order is deliberate: communication is started before the request manager, and the
         * facade is created last.
         */
        public void run()
        {
            Trace.trace(TRACE_MASKT, "-> Initialization running");

            // Initialize CommManager and such
            CommManager.getCommManager();

            // Initialize RequestManager and such
            try {
                // PersistenceNotInitializedException is caught and ignored, so startup still
                // reaches RbfManager and the ending trace when persistence is not yet available.
                RequestManager.getRequestManager();
            } catch (PersistenceNotInitializedException pnie) {}

            // Now initialize the RbfManger in case it wasn't already done.
            RbfManager.getRbfManager();

            Trace.trace(TRACE_MASKT, "<- Initialization ending");
        }
    }

}
