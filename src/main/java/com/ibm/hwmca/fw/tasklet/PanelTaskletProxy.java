package com.ibm.hwmca.fw.tasklet;

/**
 * Invokes methods on a target panel tasklet
 * 
 * <P>
 * Keeps a done target and request that can be posted to the target tasklet once processing is finished.
 * </P>
 */
public abstract class PanelTaskletProxy extends TaskletProxy
{
	protected PanelTaskletRequest doneRequest;
	protected String doneTarget;

	public PanelTaskletProxy( Tasklet tasklet, String doneTarget, PanelTaskletRequest doneRequest )
	{
		super( tasklet );
		this.doneTarget = doneTarget;
		this.doneRequest = doneRequest;
	}

	protected void postDoneRequest() throws TaskletException
	{
		((PanelTasklet) tasklet).postRequest( doneTarget, doneRequest );
	}

	public final void service( TaskletRequest req, TaskletResponse res ) throws TaskletException
	{
		service( (PanelTaskletRequest) req, (PanelTaskletResponse) res );
	}

	public abstract void service( PanelTaskletRequest req, PanelTaskletResponse res ) throws TaskletException;
}
