/*
 * Opens a panel task whose tasklet class is named by string, LoadXMLTasklet. logException discards
 * every throwable.
 */
package com.ibm.hwmca.base.loadXML;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

import java.rmi.RemoteException;

public class LoadXMLTask extends PanelTask 
 	{
	public LoadXMLTask(PresentationTaskParms tp) throws TaskletException, RemoteException 
		{
		super(tp, "com.ibm.hwmca.base.loadXML.LoadXMLTasklet");
		}

	public void logException(Throwable th)
	 	{
		}

	}
