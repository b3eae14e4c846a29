/*
 * Carries a request to a panel tasklet, tracking cancel and dispose through the inherited mode. A
 * synchronous request also acts as a rendezvous: one thread blocks in getResponse on this object's
 * monitor until another supplies a response through setResponse. Terminate or error response data
 * reach the waiter as a TaskletTerminatingException.
 */
package com.ibm.hwmca.fw.tasklet;

import com.ibm.hwmca.fw.tasklet.impl.response.ErrorResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.TerminateResponseData;
import com.ibm.hwmca.fw.util.Trace;

public class PanelTaskletRequest extends TaskletRequest
{
	private static final String TRACE_MASKT = "XTSKOPRT";
	private static final String TRACE_MASKF = "XTSKOPRF";
	private static final String TRACE_MASKD = "XTSKOPRD";
	/**
	 * Only the package-private setSynchronous changes this, and getResponse refuses to run unless
	 * it is true.
	 */
	private boolean synchronousRequest = false;
	private PanelTaskletResponse synchronousResponse = null;

	public PanelTaskletRequest( Object requestor )
	{
		super( requestor );
		Trace.trace( TRACE_MASKF, "[PanelTaskletRequest] <init>" );
	}
	public PanelTaskletRequest()
	{
		Trace.trace( TRACE_MASKF, "[PanelTaskletRequest] <init>" );
	}

	public void setDisposed()
	{
		Trace.trace( TRACE_MASKF, "[PanelTaskletRequest] setDisposed()" );
		// mode 2: disposed
		setMode( REQUEST_MODE_DISPOSE );
	}

	public boolean isDisposed()
	{
		// mode holds one value, so whichever of setCanceled and setDisposed runs last wins, and a
		// request is never both.
		return mode == REQUEST_MODE_DISPOSE;
	}

	public boolean isSynchronous()
	{
		return synchronousRequest;
	}

	synchronized PanelTaskletResponse getResponse() throws TaskletTerminatingException
	{
		if ( !isSynchronous() )
			throw new IllegalStateException( "Method only appropriate for synchronous requests" );

		// Rechecks after every wake-up, since wait may return spuriously or after
		// setResponse(null), which leaves the slot empty and sends the waiter back to wait.
		while ( true )
		{
			if ( synchronousResponse != null )
			{
				if ( (synchronousResponse.getResponseData() instanceof TerminateResponseData)
						|| (synchronousResponse.getResponseData() instanceof ErrorResponseData) )
					throw new TaskletTerminatingException( "Tasklet client has been asked to terminate." );
				else
					return synchronousResponse;
			}

			try
			{
				wait();
			}
			catch ( InterruptedException ex )
			{
				// Restores the interrupt flag cleared by the catch before turning it into a
				// termination.
				Thread.currentThread().interrupt();
				throw new TaskletTerminatingException( "Interrupted while waiting for tasklet response." );
			}
		}
	}

	public synchronized void setResponse( PanelTaskletResponse resp )
	{
		this.synchronousResponse = resp;
		notifyAll();
	}

	void setSynchronous( boolean flag )
	{
		this.synchronousRequest = flag;
	}

	public void setCanceled()
	{
		Trace.trace( TRACE_MASKF, "[PanelTaskletRequest] setCanceled()" );
		// mode 1: canceled
		setMode( REQUEST_MODE_CANCEL );
	}

	public boolean isCanceled()
	{
		return mode == REQUEST_MODE_CANCEL;
	}

	public String toString()
	{
		return "PanelTaskletRequest[Mode=" + TaskletRequest.modeToString( mode ) + "]";
	}

	public void debugToTrace()
	{
		Trace.trace( "XTSK---F", "\tsynchronousRequest = " + this.synchronousRequest );
		Trace.trace( "XTSK---F", "\tsynchronousResponse = " + this.synchronousResponse );
		super.debugToTrace();
	}

}
