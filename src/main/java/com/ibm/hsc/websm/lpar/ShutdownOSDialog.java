/*
 * Shows a dialog listing the given partitions for operating system shutdown, and acts on a worker
 * thread when the user commits or cancels. showDialog must run first. It builds the LparShutdown
 * bean with one entry per container object (the key as value, the name property as label), creates
 * the task manager, and registers this object as both commit and cancel listener. On commit,
 * actionPerformed reads the Force and Reboot check-group choices and passes them to the static
 * shutdownOS method of the first object's class. That call also receives references to every
 * listed partition, the host name and a working-listener proxy. Cancel disposes the task manager
 * and clears it.
 */
package com.ibm.hsc.websm.lpar;

import com.ibm.hsc.auiml.databeans.lpar.LparShutdown;
import com.ibm.hsc.cim.exceptions.HSCException;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.websm.bridge.WSessionMgr;
import com.ibm.websm.bundles.CommonBundle;
import com.ibm.websm.console.WConsole;
import com.ibm.websm.console.WWorkingDialog;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.mobject.MOXContainerObj;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;

public class ShutdownOSDialog implements TaskActionListener
{
 	/**
 	 * These action commands are compared case-insensitively in actionPerformed, and the option
 	 * names are matched against the bean's check-group selection.
 	 */
 	public static final String OK_ACTION_TYPE = "COMPLETE";
 	public static final String CANCEL_ACTION_TYPE = "CANCEL";
	public static final String FORCE_OPTION_NAME = "ForceOption";
	public static final String REBOOT_OPTION_NAME = "RebootOption";

	/**
	 * Set by showDialog and cleared on cancel; while it is null, actionPerformed only logs and
	 * starts no work.
	 */
	private UserTaskManager m_utm = null;
	private Vector m_MOXContainerObjs = null;
	private DataBean m_bean = null;

	public ShutdownOSDialog(Vector MOXContainerObjs)
	{
		m_MOXContainerObjs = MOXContainerObjs;
	}

    public void showDialog()
    {
		ValueDescriptor[] lparList = null;
        int i = 0;

        if (IDebug.enabled)
        {
			System.out.print("********************************");
			System.out.println("********************************");
		}

        m_bean = new LparShutdown();
        m_bean.load();

        if (IDebug.enabled)
	        System.out.println("ShutdownOSDialog.showDialog() - LparShutdown DataBean loaded");

        // Sized to the vector, so i advances once per element and fills every slot.
        lparList = new ValueDescriptor[m_MOXContainerObjs.size()];

        // iterate over list of LPARs and build up ValueDescriptor list
        for (Enumeration e = m_MOXContainerObjs.elements() ; e.hasMoreElements() ;)
        {
        	MOXContainerObj refobj = (MOXContainerObj) e.nextElement();
			lparList[i++] = new ValueDescriptor(refobj.getKey(),
											   (String) refobj.getPropertyValue("name"));

			if (IDebug.enabled) System.out.println("ShutdownOSDialog.showDialog() - added lparList["+(i-1)+"] = "+lparList[i-1]);
		}

		((LparShutdown)m_bean).setLparList(lparList);

		try
        {
			DataBean dBeans[] = { m_bean };
			AuimlAdapter auimlAdapter =
				new AuimlAdapter("com.ibm.hsc.auiml.databeans.lpar.LparShutdown","LparShutdown",dBeans);
			if (IDebug.enabled)
				System.out.println("ShutdownOSDialog.showDialog() - ApplicationAdapter loaded and initialized");

			m_utm = auimlAdapter.getUserTaskManager();
			// The same object handles both commit and cancel, and actionPerformed tells them apart
			// by the action command.
			m_utm.addCommitListener(this);
			m_utm.addCancelListener(this);
                	auimlAdapter.showIt();
		}
		catch (TaskManagerException tX)
		{
			try
			{
				HSCLogUtils.clientLog(tX, HSCLogUtils._LPARClassLogInfo);
			}
			catch (Throwable t1)
			{
			}
			// A task manager failure uses its own title and message; any other exception gets the
			// shutdown title and a fixed exception-bundle message.
			HSCLogUtils.displayError(tX, TaskManagerException.getAppTitle(), tX.getLocalizedMessage());
		}
		catch( Exception e )
		{
			try
			{
				HSCLogUtils.clientLog(e, HSCLogUtils._LPARClassLogInfo);
			}
			catch (Throwable t1)
			{
			}
			HSCLogUtils.displayError(e, HSCResourceBundleUtil.getMessage("LPARBundle", "SHUTDOWN_OS"), HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "196E"));
		}
		finally
		{
		if (IDebug.enabled)
		{
				System.out.print("********************************");
        	        	System.out.println("********************************");
			}
		}
	}

 	public void actionPerformed(TaskActionEvent ae)
        {
                // The fields are copied into finals for the worker thread, which therefore sees
                // the values captured when the event arrived.
                final String feventCommand = ae.getActionCommand();
                final UserTaskManager futm = m_utm;
		final DataBean fbean = m_bean;
		final Vector fMOXContainerObjs = m_MOXContainerObjs;

		if (IDebug.enabled)
        	{
			System.out.print("********************************");
        		System.out.println("********************************");
                	System.out.println("ShutdownOSDialog.actionPerformed() - received TaskActionEvent : "+feventCommand);
		}

		if (m_utm != null)
		{
	                // Runs on the calling thread before the worker starts, ahead of the worker
	                // reading the bean's check-group selection.
	                m_utm.storeAllElements();

			Thread t = new Thread( new Runnable()
			{
				public void run()
				{
					WWorkingDialog wwd = null;
					EWorkingListener p = null;
					int ec = 0;

					// Null when the list is empty; the host-name lookup below then fails and is
					// reported as a server warning.
					MOXContainerObj fo = fMOXContainerObjs.isEmpty() ? null : (MOXContainerObj)fMOXContainerObjs.firstElement();
					Object o[] = new Object[5];
					// set up default error message
					String dmsg = HSCResourceBundleUtil.getMessage("LPARBundle", "SHUTDOWN_OS", "Operating System Shutdown");

					// Options for Force and Reboot
					boolean quickShutdownOption = false;
					boolean rebootOption = false;

					try
					{
						if (feventCommand.equalsIgnoreCase(OK_ACTION_TYPE))
						{
							if (IDebug.enabled)
								System.out.println("ShutdownOSDialog.actionPerformed() - LparShutdown panel committed");

							// The console's busy state is cleared here because progress is shown
							// by the working dialog instead.
							WConsole.getConsole().getCurrentWindow().setWorking(false);
							wwd = new WWorkingDialog(new JFrame(), CommonBundle.getMessage("WORKING\u001eCommonBundle\u001e"));
							wwd.setProperties("e,o,s,i");
							wwd.showDialog(true);

							p = (EWorkingListener) WSessionMgr.getProxy(EWorkingListener.class.getName(), wwd);

							String [] optionsArray = ((LparShutdown)fbean).getCheckGroupSelection();

							// Both flags stay false unless the selection contains the matching
							// name; the order of entries and any repeats make no difference.
							for (int j = 0; j<optionsArray.length; j++)
							{
								//set quick shutdown flag
								if (optionsArray[j].equalsIgnoreCase(FORCE_OPTION_NAME))
								{
									quickShutdownOption = true;
								}
								//set reboot flag
								if (optionsArray[j].equalsIgnoreCase(REBOOT_OPTION_NAME))
								{
									rebootOption = true;
								}
							} //end for

							if (IDebug.enabled)
							{
								System.out.println("ShutdownOSDialog.actionPerformed() - quick shutdown selection is "+quickShutdownOption);
								System.out.println("ShutdownOSDialog.actionPerformed() - reboot selection is "+rebootOption);
							}

							// Argument layout for shutdownOS: 0 is the reference vector, 1 force,
							// 2 reboot, 3 the host name and 4 the working-listener proxy.
							o[ 1 ] = new Boolean( quickShutdownOption );
							o[ 2 ] = new Boolean( rebootOption );

							//Create an object to hold the references to the MOXContainerObjs selected by the user for shutdown.
							Vector lparsToShutDown = new Vector(fMOXContainerObjs.size());

							for (int i =0; i < fMOXContainerObjs.size(); i++)
							{
								// References are taken for every container object given to the
								// constructor.
								lparsToShutDown.addElement(((MOXContainerObj)fMOXContainerObjs.elementAt(i)).getMOXReference());
							}

							o[0] = lparsToShutDown;

							try
							{
								o[3] = fo.getMOClass().getHost().getName();
							}
							catch(Exception e)
							{
								// Any failure while getting the host name, including a null fo,
								// switches the error title to the server warning and rethrows as
								// an HSCException, which the outer catch handles.
								dmsg = HSCResourceBundleUtil.getMessage("HSCCommonBundle","WEBSM_SERVER_WARNING", "Server Warning");
								throw new HSCException( "1965" );
							}

							o[4] = p;

							//Call the static method on the MOC and pass the MOXRef vector holding the MOXRefs of the objects the user chose for shutdown
							// to the method.
							Integer returnValue = (Integer) fo.getMOClass().invokeStaticMethod("shutdownOS", o);

							// The return value is added to the error count given to the working dialog
							ec += returnValue.intValue();
						}

						else if (feventCommand.equalsIgnoreCase(CANCEL_ACTION_TYPE))
						{
							if (IDebug.enabled)
								System.out.println("ShutdownOSDialog.actionPerformed() - LparShutdown panel was canceled");
							// After the manager is disposed and the field cleared, any later event
							// only logs that m_utm is null.
							futm.dispose();
							m_utm = null;
						}

					}
					catch (Throwable t)
					{
						// Each caught failure adds one to the error count that is passed to the
						// working dialog.
						ec += 1;
						HSCLogUtils.clientLog(t, HSCLogUtils._LPARClassLogInfo);
						HSCLogUtils.displayError(t, dmsg, HSCResourceBundleUtil.getMessage("LPARBundle", "SHUTDOWN_OS_ERR_MSG"));
						if (IDebug.enabled)
						{
							System.out.println("ShutdownOSDialog.actionPerformed() -\n");
							t.printStackTrace(System.out);
						}
					}
					finally
					{
						// wwd exists only on the commit path, so cancel ends without eof being
						// called.
						if (wwd != null)
							wwd.eof(ec);
					}
				}
			}); //t
			t.start();

			if (IDebug.enabled)
			{
				System.out.print("********************************");
	                	System.out.println("********************************");
			}
		}
		else
			if (IDebug.enabled)
	        		System.out.println("ShutdownOSDialog.actionPerformed() - m_utm is null");
	}

	/**
	 * Opens the dialog with an empty partition list, so showDialog builds a list with no entries.
	 */
	public static void main(String[] args)
	{
		new ShutdownOSDialog(new Vector(0)).showDialog();
	}

}
