/*
 * Relays progress events to a PanelTasklet, whose matching methods pass them on to its manager
 * unless the tasklet is terminating. Each of the four callbacks traces entry and exit around that
 * call, and a TaskletException is wrapped in an HException and handed to the tasklet's
 * logException rather than rethrown, so the event source never sees it.
 */
package com.ibm.hwmca.fw.tasklet;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.ProgressChangeEvent;
import com.ibm.hwmca.fw.task.ProgressEndEvent;
import com.ibm.hwmca.fw.task.ProgressListener;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.task.ProgressUpdateEvent;
import com.ibm.hwmca.fw.util.Trace;

public class PanelTaskletProgressListener implements ProgressListener
{
	private static final String TRACE_MASKT = "XTSKSTLT";
	private static final String TRACE_MASKF = "XTSKSTLF";
	private static final String TRACE_MASKD = "XTSKSTLD";
	/**
	 * Set once in the constructor; every callback dereferences it, so a null tasklet fails on the
	 * first event.
	 */
	private PanelTasklet tasklet;

	public PanelTaskletProgressListener( PanelTasklet tasklet )
	{
		this.tasklet = tasklet;
	}

	public void startProgress( ProgressStartEvent e )
	{
		Trace.trace( TRACE_MASKF, "-> PanelTaskletProgressListener.startProgress()" );
		try
		{
			tasklet.startProgress( e );
		}
		catch ( TaskletException ex )
		{
			// The failed event is logged and dropped; the exit trace still runs and the method
			// returns normally.
			tasklet.logException( new HException( ex ) );
		}
		Trace.trace( TRACE_MASKF, "<- PanelTaskletProgressListener.startProgress()" );
	}

	public void endProgress( ProgressEndEvent e )
	{
		Trace.trace( TRACE_MASKF, "-> PanelTaskletProgressListener.endProgress()" );
		try
		{
			tasklet.endProgress( e );
		}
		catch ( TaskletException ex )
		{
			tasklet.logException( new HException( ex ) );
		}
		Trace.trace( TRACE_MASKF, "<- PanelTaskletProgressListener.endProgress()" );
	}

	public void updateProgress( ProgressUpdateEvent e )
	{
		Trace.trace( TRACE_MASKF, "-> PanelTaskletProgressListener.updateProgress()" );
		try
		{
			tasklet.updateProgress( e );
		}
		catch ( TaskletException ex )
		{
			tasklet.logException( new HException( ex ) );
		}
		Trace.trace( TRACE_MASKF, "<- PanelTaskletProgressListener.updateProgress()" );
	}

	public void changeProgress( ProgressChangeEvent e )
	{
		Trace.trace( TRACE_MASKF, "-> PanelTaskletProgressListener.changeProgress()" );
		try
		{
			tasklet.changeProgress( e );
		}
		catch ( TaskletException ex )
		{
			tasklet.logException( new HException( ex ) );
		}
		Trace.trace( TRACE_MASKF, "<- PanelTaskletProgressListener.changeProgress()" );
	}
}
