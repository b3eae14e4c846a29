package com.ibm.hwmca.fw.servlet.tasks;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.servlet.jspemul.JSPEmulator;
import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.servlet.util.HMCSessionListener;
import com.ibm.hwmca.fw.servlet.util.ServletRuntime;
import com.ibm.hwmca.fw.servlet.util.WCLUtil;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.core.WclFacade;

import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Helper class to manage the handling of WCL Content for a user. Callers should generally
 * not instantiate this class directly but use the <code>getContentManager</code> function to get one
 * attached to their session.
 */
public class ContentManager {
	
	/* trace constants */
	private static final String 			TRACE_MASKT = "XTIFCTMT";
	private static final String			CONTEXT_MANAGER_ATTRIBUTE_IN_SESSION = "tasks.contentmanager";
	
	/* internal variables */
	HMCSession							hmcSession;
	Listener							listener;
	ServletContext						servletContext;
	HttpSession							httpSession;
	WclFacade							wclFacade;
	
	/**
	 * Create an instance of the content manager and attach it to the given
	 * HMCSession. Clients should prepare the manager for rendering by calling
	 * <code>prepareForRendering</code> and render the PanelModel content via
	 * a call to <code>renderContent</code>.
	 * 
	 * @throws IllegalStateException if a content manager is already attached to the session
	 */
	public ContentManager(HMCSession hmcSession) {
		// Only one manager may be attached to a session; getContentManager relies on this check to
		// return the existing one instead of constructing again.
		if (hmcSession.getSessionAttribute(CONTEXT_MANAGER_ATTRIBUTE_IN_SESSION)!=null)
			throw new IllegalStateException("A context manager is already attached to the HMCSession");
		
		this.hmcSession = hmcSession;
		this.listener = new Listener();
		
		// attach instance to session
		hmcSession.setSessionAttribute(CONTEXT_MANAGER_ATTRIBUTE_IN_SESSION, this);
		// The listener is registered only after the instance is stored in the session, so
		// connection events always find this manager attached.
		hmcSession.addHMCSessionListener(listener);
		
		// The HTTP session and servlet context are only captured while connected; otherwise they
		// stay null until the listener reports sessionConnected.
		if (!hmcSession.isDisconnected())
			processHMCSessionConnected();
											
	}
	
	/**
	 * Prepares the content manager to initiate rendering of PanelModels
	 * by creating the WCL facade if it does not exist yet.
	 * Note that calls to <code>renderContent</code> will generally be unsuccessful until this
	 * method returns successfully.
	 * 
	 * @throws HException if an error occurs setting up the web environment required
	 * to successfully render PanelModel content.
	 */
	synchronized void prepareForRendering() throws HException {
		// The facade is created at most once per manager; later calls reuse it.
		if (wclFacade==null) {
			createWclFacade();
		}
		
	}
	
	/** 
	 * Creates the facade for use in the application and stores it in the
	 * custom scope of the HMC session.
	 */
	private void createWclFacade() throws HException {
		// The facade base path is the HMC context path followed by "/wcl/".
		wclFacade = WCLUtil.getWCLUtil().
			createFacade(ServletRuntime.getRuntime().getHMCContextPath()+"/wcl/");
		
		// put facade into custom scope for use by servlet.
		hmcSession.getHMCCustomScope().setAttribute("taskInterface.facade",wclFacade);
	}
	
	/** 
	 * Gets the singular instance of the context manager, creating it if none
	 * is attached to the session yet. Does not throw an <code>HException</code>.
	 */
	public static synchronized ContentManager getContentManager(HMCSession hmcSession) {
		// The lookup and the creation happen under one class-wide lock, shared by all sessions, so
		// two requests for the same session cannot both construct a manager and trip the
		// constructor's IllegalStateException.
		ContentManager contentManager = (ContentManager) hmcSession.getSessionAttribute(CONTEXT_MANAGER_ATTRIBUTE_IN_SESSION);
		if (contentManager==null) {
			contentManager = new ContentManager(hmcSession);
		}
		
		return contentManager;
	}
	
	/** 
	 * Gets the singular instance of the context manager for the HMCSession
	 * belonging to the given HTTP session. Does not throw an <code>HException</code>.
	 */
	public static ContentManager getContentManager(HttpSession httpSession) {
		HMCSession hmcSession = HMCSession.getHMCSession(httpSession);
		return getContentManager(hmcSession);
	}
	
	/**
	 * Returns the WCL facade associated with this context, which will
	 * be <code>null</code> until <code>prepareForRendering</code> has created it.
	 */
	public WclFacade getWclFacade() {
		return wclFacade;
	}
	
	/* helper methods for WCL to interface with the context manager. */
	public void registerNameInContext(String name, Object object) {
		hmcSession.setContextAttribute(name, object);
	}
	public void deregisterNameInContext(String name) {
		hmcSession.removeContextAttribute(name);
	}
	public Object getNameFromContext(String name) {
		return hmcSession.getContextAttribute(name);
	}	
	
	/**
	 * Renders PanelModel-driven content into a response using a pooled JSP emulator.
	 * 
	 * @param panelModel The model to render
	 * @param servlet The calling servlet
	 * @param servletContext The servlet context
	 * @param req The current request
	 * @param resp The response to write into
	 */
	void renderContent(PanelModel panelModel, Servlet servlet, ServletContext servletContext, HttpServletRequest req, HttpServletResponse resp) throws ServletException {
		JSPEmulator jSPEmulator=null;
		try {
			jSPEmulator = JSPEmulator.getEmulatorInstance(servletContext);
			jSPEmulator.processMarkup(servlet,servletContext,panelModel,req,resp);
		} catch (Throwable e) {
			// ThreadDeath is rethrown unchanged so a stopping thread still terminates instead of
			// being wrapped and reported as a rendering failure.
			if (e instanceof ThreadDeath) {
				throw ((ThreadDeath)e);
			}
			Trace.trace(TRACE_MASKT,"Received Exception rendering a PanelModel");
			Trace.trace(TRACE_MASKT,e);
			// A ServletException passes through as is; any other Throwable is traced and wrapped
			// once, so callers only ever see a ServletException.
			if (e instanceof ServletException) {
				throw ((ServletException)e);
			}
			throw new ServletException(
				"Exception rendering a PanelModel",e);
		} finally {
			// The emulator goes back to the pool on every path, but only if one was obtained; if
			// getEmulatorInstance threw, there is nothing to return.
			if (jSPEmulator!=null) {
				JSPEmulator.returnEmulatorInstance(jSPEmulator, servletContext);
			}
		}
	}
	
	
	
	/**
	 * Handle when the HMCSession is disconnected. 
	 */
	private synchronized void processHMCSessionDisconnected() {
		// disconnecting does not mean that we destroy anything, but it does
		// mean that we no longer have access to the HTTP session.
		httpSession = null;
		servletContext = null;
	}
	
	/**
	 * handle when the HMCSession is connected. 
	 */
	private synchronized void processHMCSessionConnected() {
		httpSession = hmcSession.getHttpSession();
		// Runs under the instance lock, so both fields change together relative to the disconnect
		// handler.
		servletContext = httpSession.getServletContext();
	}
	
	/**
	 * handles when the HMCSession for this application is destroyed.
	 */
	private synchronized void processHMCSessionDestroyed() {
		// destroy the facade attached to this session
		Trace.trace(TRACE_MASKT, "Destroying facade for HMC session.");
		// The facade is null when prepareForRendering was never called for this session, so there
		// is nothing to destroy.
		if (wclFacade!=null) {
			wclFacade.destroy();
		}
	}
	
	/**
	 * Class registered as a listener for the HMCSession.
	 */
	private class Listener implements HMCSessionListener {
		
		/* disconnected from the HTTP session */
		public void sessionDisconnected(HMCSession session) {
			processHMCSessionDisconnected();
		}
		
		/* reconnected to the original HTTP session */
		public void sessionConnected(HMCSession session) {
			processHMCSessionConnected();
		}
		
		/* session was destroyed (as separate from being disconnected!) */
		public void sessionDestroyed(HMCSession session) {
			processHMCSessionDestroyed();
		}
		
		/* Don't care about the rest of these methods */
		
		public void clientConnectivityLost(HMCSession session) {}
		/**
		 * These events need no action here; the empty bodies only satisfy the listener interface.
		 */
		public void clientConnectivityGained(HMCSession session) {}
		public void taskStarted(HMCSession session,
				PanelModelTaskPortal startedTask) {}
		public void taskEnded(HMCSession session,
				PanelModelTaskPortal startedTask) {}
		public void taskRealized(HMCSession session,
				PanelModelTaskPortal startedTask) {}		
	}

}
