package com.ibm.hwmca.fw.tasklet;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.ProgressChangeEvent;
import com.ibm.hwmca.fw.task.ProgressEndEvent;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.task.ProgressUpdateEvent;
import com.ibm.hwmca.fw.tasklet.xport.PanelTaskletManager;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * A tasklet that presents panels, dialogs and progress through a PanelTaskletManager.
 * <P>
 * A panel tasklet may have a parent and subtasklet children, and keeps per-subtasklet
 * initialization data for its children.
 * </P>
 */
public abstract class PanelTasklet extends Tasklet
{
	private static final String TRACE_MASKT = "XTSKSPTT";
	private static final String TRACE_MASKF = "XTSKSPTF";
	private static final String TRACE_MASKD = "XTSKSPTD";
	public static final String SUBTASKLET_CHILDREN_PROPERTY = "SubtaskletChildrenProperty";
	protected PresentationTaskParms presentationTaskParms = null;
	/** For tasklet registration assistance **/
	protected PanelTaskletResponse initialResponseObject = null;
	/** Parent if this is a subtasklet **/
	protected PanelTasklet parent = null;
	/** List of subtasklet children of this tasklet **/
	protected List children = new ArrayList();
	/** Passed on with each response to mark it as an explicit terminate */
	protected boolean explicitTerminate = false;
	/** Must be used to authenticate subtasklets **/
	private Map authenticatedSubtasklets = null;
	/**
	 * Stacks of data objects, keyed by subtasklet name, to be passed to subtasklets
	 **/
	private Map subtaskletInitData = null;

	/**
	 * Check that the named subtasklet is registered. A failure is only traced as a warning.
	 * 
	 * @param subtasklet subtasklet name ( unique ) to be authenticated
	 **/
	public void authenticateSubtasklet( String subtasklet )
	{
		if ( authenticatedSubtasklets == null || !authenticatedSubtasklets.containsKey( subtasklet ) )
		{
			Trace.trace( TRACE_MASKF, "[PanelTasklet:" + traceId + "] Warning: Subtasklet authentication failure.  Subtasklet: '" + subtasklet
					+ "' not known to parent." );

			Trace.trace( TRACE_MASKF, "[PanelTasklet:" + traceId + "] %%%WARNING%%%: Subtasklet authentication is disabled right now" );
		}
	}

	/**
	 * Register a new subtasklet
	 * 
	 * @param subtasklet name ( unique ) of subtasklet to be registered
	 **/
	public void addAuthenticatedSubtasklet( String subtasklet )
	{
		Trace.trace( TRACE_MASKF, "[PanelTasklet:" + traceId + "] addAuthenticatedSubtasklet( '" + subtasklet + "')   [" + this + "]" );

		if ( authenticatedSubtasklets == null )
			authenticatedSubtasklets = new HashMap();

		authenticatedSubtasklets.put( subtasklet, this );

	}

	/**
	 * Remove a registered subtasklet. Has no effect if subtasklet had not been registered.
	 * 
	 * @param subtasklet name ( unique ) of subtasklet to be deregistered
	 **/
	public void removeAuthenticatedSubtasklet( String subtasklet )
	{
		Trace.trace( TRACE_MASKF, "[PanelTasklet:" + traceId + "] removeAuthenticatedSubtasklet( '" + subtasklet + "')   [" + this + "]" );

		if ( authenticatedSubtasklets != null )
			authenticatedSubtasklets.remove( subtasklet );
	}

	/**
	 * Add data for retrieval by init data getter
	 * 
	 * @param subtaskletName name ( unique ) of subtasklet
	 * @param initData subtasklet initialization data
	 **/
	public void addSubtaskletInitData( String subtaskletName, Map initData )
	{
		Trace.trace( TRACE_MASKF, "[PanelTasklet:" + traceId + "] addSubtaskletInitData( '" + subtaskletName + ", '" + initData + "')   ["
				+ this + "]" );

		if ( initData != null )
		{
			if ( subtaskletInitData == null )
			{
				Trace.trace( TRACE_MASKD, "[PanelTasklet:" + traceId + "] addSubtaskletInitData() creating hashmap" );
				subtaskletInitData = new HashMap();
			}

			// add stack to map if not there
			Stack stack = (Stack) subtaskletInitData.get( subtaskletName );

			if ( stack == null )
			{
				Trace.trace( TRACE_MASKD, "[PanelTasklet:" + traceId + "] addSubtaskletInitData() creating stack and registering it with key='"
						+ subtaskletName + "'" );
				stack = new Stack();
				subtaskletInitData.put( subtaskletName, stack );
			}

			Trace.trace( TRACE_MASKD, "[PanelTasklet:" + traceId + "] addSubtaskletInitData() pushing init data on stack" );
			stack.push( initData );

		}
	}

	/**
	 * Return any initialization data for the subtasklet of the specified name
	 * 
	 * @param subtaskletName name ( unique ) of subtasklet
	 **/
	public Map getSubtaskletInitData( String subtaskletName )
	{
		Trace.trace( TRACE_MASKF, "[PanelTasklet:" + traceId + "] getSubtaskletInitData( '" + subtaskletName + "')   [" + this + "]" );

		Map initData = null;

		if ( subtaskletInitData != null )
		{
			Trace.trace( TRACE_MASKD, "[PanelTasklet:" + traceId + "] getSubtaskletInitData( '" + subtaskletName + "') hashmap existed  ["
					+ this + "]" );

			Stack stack = (Stack) subtaskletInitData.get( subtaskletName );
			if ( stack != null && !stack.empty() )
			{
				initData = (Map) stack.pop();
				Trace.trace( TRACE_MASKD, "[PanelTasklet:" + traceId + "] getSubtaskletInitData( '" + subtaskletName
						+ "') specific stack existed, and was NOT empty, initData='" + initData + "'  [" + this + "]" );
			}
			else
			{
				Trace.trace( TRACE_MASKD, "[PanelTasklet:" + traceId + "] getSubtaskletInitData( '" + subtaskletName
						+ "') specific stack didn't exist, or was empty. [" + this + "]" );

			}
		}

		return initData;

	}

	/**
	 * Allows for response generator to mark response as explicit terminate
	 */
	public final void setExplicitTerminate( boolean value )
	{
		if ( parent != null )
			throw new IllegalStateException( "setExplicitTerminate() not appropriate for use with a subtasklet" );
		explicitTerminate = value;
	}

	/**
	 * True if this tasklet has a parent
	 **/
	public final boolean isSubtasklet()
	{
		return parent != null;
	}

	/**
	 * Return my parent, if any
	 **/
	public final PanelTasklet getParent()
	{
		return parent;
	}

	/**
	 * The parent is now official
	 **/
	public final void setParent( PanelTasklet parent )
	{
		this.parent = parent;
	}

	/**
	 * Return the subtasklet children
	 **/
	public final List getChildren()
	{
		return this.children;
	}

	/**
	 * Add a child and fire the children property
	 **/
	public final void addSubtaskletChild( PanelTasklet child )
	{
		Trace.trace( TRACE_MASKF, "[PanelTasklet:" + traceId + "] addSubtaskletchild(" + child + ")" );
		children.add( child );
		// fire the event
		propertyChangeSupport.firePropertyChange( SUBTASKLET_CHILDREN_PROPERTY, null, child );
	}

	/**
	 * Remove a child and fire the children property
	 **/
	public final void removeSubtaskletChild( PanelTasklet child )
	{
		Trace.trace( TRACE_MASKF, "[PanelTasklet:" + traceId + "] removeSubtaskletchild(" + child + ")" );
		children.remove( child );
		// fire the event
		propertyChangeSupport.firePropertyChange( SUBTASKLET_CHILDREN_PROPERTY, child, null );
	}

	/**
	 * Prepares a tasklet to service requests. Called from init(Object).
	 * 
	 * @throws TaskletException
	 * This exception indicates a problem with tasklet initialization that prevents it from continuing.
	 */
	public void init() throws TaskletException
	{}

	/**
	 * Ask a tasklet to perform services on behalf of its client.
	 * 
	 * @param req The request to be processed
	 * @param res The response to be filled in
	 * @throws TaskletException an exception that prevents continued processing.
	 */
	public abstract void service( PanelTaskletRequest req, PanelTaskletResponse res ) throws TaskletException;

	/**
	 * Called from init(Object)
	 */
	private final void setPresentationTaskParms( PresentationTaskParms presentationTaskParms )
	{
		this.presentationTaskParms = presentationTaskParms;
	}

	/**
	 * Return the presentation task parameters passed at initialization.
	 */
	public final PresentationTaskParms getPresentationTaskParms()
	{
		return presentationTaskParms;
	}

	/**
	 * Stores the presentation task parameters and calls init().
	 */
	public void init( Object obj ) throws TaskletException
	{
		setPresentationTaskParms( (PresentationTaskParms) obj );
		init();
	}

	public final void service( TaskletRequest req, TaskletResponse res ) throws TaskletException
	{
		service( (PanelTaskletRequest) req, (PanelTaskletResponse) res );
		((PanelTaskletResponse) res).setExplicitTerminate( explicitTerminate );
	}

	public void destroy()
	{
		Trace.trace( TRACE_MASKF, "[PanelTasklet:" + traceId + "] destroy()" );
	}

	/**
	 * Show the standard busy dialog in response to an implied event
	 */
	public void showBusyDialog( LocalizableText title, LocalizableText text ) throws TaskletException
	{
		if ( taskletTerminating )
			return;
		((PanelTaskletManager) manager).showBusyDialog( title, text );
	}

	/**
	 * Destroy standard busy dialog in response to an implied event
	 */
	public void destroyBusyDialog() throws TaskletException
	{
		if ( taskletTerminating )
			return;
		((PanelTaskletManager) manager).destroyBusyDialog();
	}

	public void startProgress( ProgressStartEvent evt ) throws TaskletException
	{
		if ( taskletTerminating )
			return;
		((PanelTaskletManager) manager).startProgress( evt );
	}

	public void changeProgress( ProgressChangeEvent evt ) throws TaskletException
	{
		if ( taskletTerminating )
			return;
		((PanelTaskletManager) manager).changeProgress( evt );
	}

	public void endProgress( ProgressEndEvent evt ) throws TaskletException
	{
		if ( taskletTerminating )
			return;
		((PanelTaskletManager) manager).endProgress( evt );
	}

	public void updateProgress( ProgressUpdateEvent evt ) throws TaskletException
	{
		if ( taskletTerminating )
			return;
		((PanelTaskletManager) manager).updateProgress( evt );
	}

	public void postRequest( String service, PanelTaskletRequest req ) throws TaskletException
	{
		if ( taskletTerminating )
			return;

		((PanelTaskletManager) manager).postRequest( service, req );
	}

	public LocalizableText showMessageBox( boolean modal, LocalizableText title, MessageText[] message, String msgId,
			MsgType msgType, LocalizableText[] buttons ) throws TaskletException
	{
		if ( taskletTerminating )
			return null;

		return ((PanelTaskletManager) manager).showMessageBox( modal, title, message, msgId, msgType, buttons );
	}

	public LocalizableText showMessageBox( boolean modal, LocalizableText title, MessageText message, MsgType msgType,
			LocalizableText[] buttons ) throws TaskletException
	{
		return showMessageBox( modal, title, new MessageText[] { message }, null, msgType, buttons );
	}

	/**
	 * so main controller knows who is up first
	 */
	public void setInitialResponse( PanelTaskletResponse response )
	{
		this.initialResponseObject = response;
	}

	/**
	 * So main controller knows who is up first
	 */
	public PanelTaskletResponse getInitialResponse()
	{
		return initialResponseObject;
	}
}
