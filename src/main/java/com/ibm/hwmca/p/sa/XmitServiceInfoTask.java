package com.ibm.hwmca.p.sa;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

import java.rmi.RemoteException;

/**
 * The Transmit Serviceability Information Task, backed by XmitServiceInfoTasklet.
 */

public class XmitServiceInfoTask extends PanelTask
{
	/**
	 * Construct a XmitServiceInfoTask 
	 * @param chicagoParms Task Parameters
	 * @exception TaskletException The Common base exception rethrown by the tasklet constructor.
	 */

public XmitServiceInfoTask(PresentationTaskParms chicagoParms) throws TaskletException, RemoteException
{
	// The tasklet is named by a fully qualified string, so renaming or moving that class is not
	// caught at compile time.
	super(chicagoParms,"com.ibm.hwmca.p.sa.XmitServiceInfoTasklet");
}

/**
 * Exceptions are ignored.
 * 
 * @param	e	the exception
 */
public void logException(Throwable e)
{
}
}
