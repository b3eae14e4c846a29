package com.ibm.hwmca.fw.busy;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.servlet.pmod.task.TaskEndedException;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.task.PanelDisplayer;
import com.ibm.hwmca.fw.task.PanelInvoker;
import com.ibm.hwmca.fw.task.TaskErrorIds;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.HMCUserTaskManager;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.NamedTimer;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 *  A busy dialog is used to indicate to the user that a range of actions are occuring.
 */
public class BusyDialog
implements PanelInvoker, TaskActionListener, TaskErrorIds
{
	private static final String TRACE_MASKT = "XFRMBSYT";
	private static final String TRACE_MASKF = "XFRMBSYF";
	private static final String TRACE_MASKD = "XFRMBSYD";
	private static final String AUIML_FILE_NAME = "com.ibm.hwmca.fw.busy.res.BusyRes";
	private static final String PANEL_NAME = "BusyPanel";

	// Minimum time (in ms) that this dialog could be visible to the user.
	private static final long MINIMUM_SHOW_TIME = 2500;
	// Amount of time (in ms) that we don't show the busy dialog, in order
	// to suppress screen display thrash.
	private static final int THRASH_SUPPRESSION_THRESHOLD = 500;
	// Timer used when uasing HTML
	private static final Timer timer = new NamedTimer(true, "BusyDialog Timer");

	private String title;
	private String message;
	private UserTaskManager parent;
	/**
	 * Set once by destroy and never reset. It stops a later invokeImpl from building the panel and
	 * ends waitForComplete.
	 */
	private boolean destroyed = false;
	UserTaskManager utm = null;
	// Time (in ms) at which the dialog is displayed.
	private long startTime = 0;
	// Time (in ms) that we want the dialog to be displayed (minimum time).
	private long showTime = MINIMUM_SHOW_TIME;
	private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte)'U',"BusyDialog");

    /**
     * Constructor for BusyDialog.
     */
    public BusyDialog(LocalizableText  title, LocalizableText message, UserTaskManager parent)
    	throws HException
    {
    	// Every constructor displays the panel right away through show(), so creating the object
    	// puts it on screen.
    	Trace.trace(TRACE_MASKT,"-> BusyDialog()");
	    show(title.toString(), message.toString(), parent);
	    Trace.trace(TRACE_MASKT,"<- BusyDialog()");
    }

    /**
     * Constructor for BusyDialog.
     */
    public BusyDialog(LocalizableText  title, LocalizableText message)
    	throws HException
    {
  	  this(title, message, null);
    }

	/**
	 * Constructor for BusyDialog.  This constructor will use the default title
	 * with the specified task name substituted in it.
	 * 
	 * @param taskInfo
	 * @param message
	 */
	public BusyDialog(UIInfo taskInfo, LocalizableText message) 
		throws HException	
	{
		Trace.trace(TRACE_MASKT,"-> BusyDialog()");
		String substValues[] = new String[1];
		substValues[0] = taskInfo.getTitle();
		// The task title is the only substitution value for the busy.task.title resource.
		LocalizableText title = new LocalizableText("com/ibm/hwmca/fw/res/common","busy.task.title",substValues);
		show(title.toString(),message.toString(),null);					
		Trace.trace(TRACE_MASKT,"<- BusyDialog()");		
	}

	/**
	 * Constructor for BusyDialog.
	 * @param taskInfo
	 */
	public BusyDialog(UIInfo taskInfo) 
		throws HException
	{		
		Trace.trace(TRACE_MASKT,"-> BusyDialog()");
		String substValues[] = new String[1];
		substValues[0] = taskInfo.getTitle();
		LocalizableText title = new LocalizableText("com/ibm/hwmca/fw/res/common","busy.task.title",substValues);
		LocalizableText message = new LocalizableText("com/ibm/hwmca/fw/res/common","busy.task.text",substValues);
		show(title.toString(),message.toString(),null);	
		Trace.trace(TRACE_MASKT,"<- BusyDialog()");						
	}

    private void show(String title, String message, UserTaskManager parent)
    	throws HException
    {
    	Trace.trace(TRACE_MASKT,"-> BusyDialog.show()");
	    this.title = title;   			 
	    this.message = message;
	    this.parent = parent;
	    // This object is handed over as the PanelInvoker, so title, message and parent must be set
	    // before this call.
	    PanelDisplayer.display(this);	   			
	    Trace.trace(TRACE_MASKT,"<- BusyDialog.show()");
    }



	/**
	 * Creates and shows the busy panel unless the dialog was already destroyed.
	 */
	final void invokeImpl()   
	{
		Trace.trace(TRACE_MASKT,"-> BusyDialog().invokeImpl()");
		try
		{
			synchronized (this)
			{
				// destroy can run before the panel is ever shown, for example during the HTML
				// timer delay. Then nothing is created and utm stays null.
				if (!destroyed)
				{
					BusyBean bean = new BusyBean();
					BusyBean[] beans = { bean } ;

					//Time the dialog is really displayed.
					startTime = System.currentTimeMillis();
					
					utm = new HMCUserTaskManager(AUIML_FILE_NAME, PANEL_NAME, beans, null, parent);
					
					// set titlebar and message text
					title = title.replace('\n', ' ');
					utm.setCaptionText(PANEL_NAME , title);
    				utm.setCaptionText("BusyMsgOutput", message);
    				utm.addCancelListener(this);    				
				}
				else
				{
					Trace.trace(TRACE_MASKT,"BusyDialog() invoke supressed, dialog already disposed.");															
				}
			}

			if (!destroyed)
			{    	
		    	// Called outside the lock so a destroy from another thread is not blocked while
		    	// the panel is invoked. The caller goes on working while the panel shows, so the
		    	// call does not wait for the panel to close.
		    	utm.nonBlockingInvoke();
			}
		}
		catch (TaskManagerException exc)
		{
			// Failures are logged, not thrown, and the caller carries on without a busy panel.
			HException ex = new HException(exc);
			new FrameworkLog(classLogInfo,BUSY_PANEL_ERROR,ex).log();
		}
		Trace.trace(TRACE_MASKT,"<- BusyDialog().invokeImpl()");		
	}
	
	/**
	 * Implements PanelInvoker#invoke()
	 */
	public void invoke() 
	{
		// Only the HTML path can defer the display. Otherwise the panel is built at once.
		if (CommonSystem.getCommonSystem().isUsingHTML())
		{
			// Use a timer to "prime" the displaying of the busy panel (through invokeImpl()).
			try
			{
				// With an empty panel stack the busy panel is shown at once. Otherwise display
				// waits 500 ms so that short operations finish without a panel flashing on and
				// off.
				if (PanelModel.getThreadLocalPanelModelTaskPortal().isPanelStackEmpty())
				{
					Trace.trace(TRACE_MASKT,"BusyDialog() stack empty, calling invokeImpl().");															
			    	invokeImpl();
				}
				else
				{	
					final PanelModelTaskPortal portal = 
						PanelModel.getThreadLocalPanelModelTaskPortal();
					// The level captured now is compared when the timer fires. Any change to the
					// panel stack in between cancels the display.
					final int modificationLevel = portal.getModificationLevel();

					Trace.trace(TRACE_MASKT,"BusyDialog() Scheduling timer +500 into future.");										
					timer.schedule(new TimerTask()
						{
							@Override
							public void run() 
							{
								// invokeImpl runs on its own thread so the one shared timer thread
								// is not held up. The portal is thread-local, so it has to be set
								// again on that thread.
								new Thread()
									{
										public void run() 
										{
											Trace.trace(TRACE_MASKT,"BusyDialog() Timer pops.");																				
											PanelModel.
											 setThreadLocalPanelModelTaskPortal(portal);
									    	try
									    	{
									    		if (modificationLevel == 
									    		 	portal.getModificationLevel())
									    		{
									    			if (!portal.isTaskEnded())
									    			{
											    		invokeImpl();
									    			}
									    			else
									    			{
														Trace.trace(TRACE_MASKT,"BusyDialog() Timer ignoring invocation (panel task ended).");																				
									    			}
									    		}
									    		else
									    		{
													Trace.trace(TRACE_MASKT,"BusyDialog() Timer ignoring invocation (panel stack has changed).");																				
									    		}
									    	}
									    	catch (Exception exc){}
										}
									}.start();
							}
						}, THRASH_SUPPRESSION_THRESHOLD);
				}
			}
			catch(TaskEndedException exc) {}   // invocation failed; someone cancelled


		}
		else
		{
			invokeImpl();
		}
	}
    
    
	/**
	 * Waits until the call back thread has signaled completion.
	 */
	public void waitForComplete()
	{
		synchronized (this)
		{
			// Loops because wait can wake early. Interrupts are swallowed, so this returns only
			// after destroy.
			while (!destroyed)
			{
				try
				{			
					wait();
				}
				catch (InterruptedException exc)
				{}
			}
		}
	}



	/**
	 * Implements PanelInvoker#getCallerId()
	 */
	public String getCallerId() 
	{
		return new String("BusyDialog");
	}



	/**
	 * Implements PanelInvoker#registerAsHMCSessionListener()
	 */
	public boolean registerAsHMCSessionListener() 
	{
		return false;
	}


    /**
     * Closes and disposes the dialog.
     */
    public void destroy()
    {
    	Trace.trace(TRACE_MASKT,"-> BusyDialog.destroy()");													
   		synchronized (this)
   		{
   			if( utm != null )
   			{
   				// If we haven't yet been shown long enough to satisfy the minimum display
   				// time, do the rest of the dispose out of this thread.
   				long curTime = System.currentTimeMillis();
   				// Disposal is deferred only when the panel was shown (startTime is non-zero) and
   				// the minimum has not yet passed. Example: shown at 10000, destroyed at 11000, so
   				// disposal waits until 12500.
   				if((startTime + showTime >= curTime) && (startTime != 0))
   				{
   					//Wait for the minimum time before disposing of the dialog
   					final UserTaskManager finalUtm = utm;
   					final long waitTime = showTime;
   					final long displayTime = startTime;
   					try
   					{
   						// Disposal moves off the calling thread so destroy itself returns without
   						// waiting.
   						new Thread("Busy Dialog Destroy Thread")
   						{
   							public void run()
   							{
   								try
   								{
   									long waitStart = 
   								 		System.currentTimeMillis();
   									long waitEnd = displayTime+waitTime;
   									// Sleeps again after an early wake until the full end time is
   									// reached.
   									while(waitEnd > waitStart)
   									{
   										Trace.trace(TRACE_MASKF, "in wait loop; " +
   											"waitEnd="+waitEnd+";waitStart="+waitStart);
   										try
   										{
   											Thread.sleep(waitEnd-waitStart);
   										}
   										catch(InterruptedException iexc)
   										{
   										}
   										waitStart = 
   										 System.currentTimeMillis();
   									}
   								}
   								catch(Exception ex)
   								{
   									Trace.trace(TRACE_MASKF,"Caught exception in busy thread: "+
   										ex);
   								}
   								// Reached even when the wait loop throws, so the panel is still
   								// disposed.
   								utm.dispose();
   								Trace.trace(TRACE_MASKF, "destroying busy in thread");   								
   							}
   						}.start();
   					}
   					catch(Exception eExc)
   					{
   						// If the thread cannot be started, the panel is disposed here without the
   						// wait.
   						Trace.trace(TRACE_MASKF, "destroying busy in mainline due to exception:"+eExc);
   						utm.dispose();
   					}
   				}
   				else
   				{
   					// The minimum display time has been reached.  Go ahead and dispose of this
   					// dialog.
   					Trace.trace(TRACE_MASKF, "disposing busy immediately; startTime="+startTime+
   						";shotTime="+showTime+"; curTime="+curTime);
   					utm.dispose(); 
   				}   				
   			}

    		// Set even while disposal is still pending in the background thread, so
    		// waitForComplete can return while the panel is still visible.
    		destroyed = true;
    		notifyAll();  		
    	}
   		Trace.trace(TRACE_MASKT,"<- BusyDialog.destroy()");	
    }

	/**
	 * Implements TaskActionListener to listen for "Cancel" being pressed.
	 */
	public void actionPerformed( TaskActionEvent evt )
	{
		String command = evt.getActionCommand();
		// CANCEL is answered by throwing IllegalUserDataException. Any other command is ignored.
		if( command.equals( "CANCEL" ) )
			throw new IllegalUserDataException();
	}

}
