/*
 * Shows a boot-time language selection panel and ends the whole process based on the user's choice
 * or a timeout. showDialog loads the language bean and builds the panel. It registers this object
 * for button, radio-group and cancel events, then starts a 20 second LocalTimer that exits the
 * process unless a button press interrupts it first. The chosen radio element is kept in the
 * static _selectedName, which selectionChanged updates and actionPerformed reads.
 */
package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.auiml.databeans.locale.LanguageSetBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.ErrorPanel;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

public class BootLanguageSetDialog implements TaskActionListener, TaskSelectionListener
{
	private UserTaskManager _utm = null;
	/**
	 * Set in showDialog before the panel is shown; actionPerformed stops it on any button press.
	 */
	private LocalTimer _timer = null;
	
	public BootLanguageSetDialog()
	{
	}
	
	//show the boot language selection dialog
	public void showDialog()
	{
		LanguageSetBean fsoBean = new LanguageSetBean();
		fsoBean.load();
		
		try
		{
			AuimlAdapter auim = new AuimlAdapter("com.ibm.hsc.auiml.databeans.locale.BootLanguageSet","BootLanguagePanel",null);
			
			auim.init();
			
			_utm = auim.getUserTaskManager();
			
			_utm.addTaskActionListener(this);
			_utm.addTaskSelectionListener(this, "radioGroup");
			_utm.addCancelListener(this);
			
			// The timer starts before showIt, so the 20 seconds count from just before the panel
			// appears.
			_timer = new LocalTimer(this);
			_timer.start();
			
			auim.showIt();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void terminateXServer()
	{	
		System.exit(0);
	}
	
	public void actionPerformed(TaskActionEvent tae)
	{
		String button_pushed = tae.getActionCommand();
		
		// Stopping the timer first keeps it from exiting the process while the chosen action, such
		// as the locale-change dialog, is still running.
		_timer.interrupt();
		
		if(button_pushed.compareTo("OK") == 0)
		{
			String title = HSCResourceBundleUtil.getMessage("PlatformBundle", 
			                                                "LOCALE_ERROR_TITLE",
			                                                "Locale Change Error");
			
			// Only the changeLocale choice returns without exiting, handing over to
			// LanguageSetDialog. Both exit choices fall through to terminateXServer even when
			// setting the option fails, after ErrorPanel.show has been called.
			if(_selectedName.equals("changeLocale"))
			{
				new LanguageSetDialog().showDialog(null);
				return;
			}
			else if (_selectedName.equals("exitNoRun"))
			{
				if (SystemConfigurationOverview.setLocaleExitNoRun() != 0)
				{
					String msg = HSCResourceBundleUtil.getMessage("PlatformBundle",
					                                              "ERROR_SETTING_OPTION",
						"Error setting 'exit and no run' option, probable causes are\n1. command failure\n2.No permissions to run command ");
					
					new ErrorPanel(msg, title).show();
				}
			}
			else if (_selectedName.equals("exitRun"))
			{
				if (SystemConfigurationOverview.setLocaleExitRun() != 0)
				{
					String msg = HSCResourceBundleUtil.getMessage("PlatformBundle",
					                                              "ERROR_SETTING_OPTION",
						"Error setting 'exit and run' option, probable causes are\n1. command failure\n2.No permissions to run command ");
					
					new ErrorPanel(msg, title).show();
				}
			}
				
			terminateXServer();
		}
		else if(button_pushed.compareTo("CANCEL") == 0)
		{
			//cancel was selected so quit everything
			terminateXServer();
		}
	}

	public void selectionChanged(TaskSelectionEvent tae)
	{
		// Takes only the first selected name of the group; until the user picks one, the default
		// exitRun stays in effect.
		_selectedName = _utm.getSelectedElementNames("radioGroup")[0];
	}

	public static void main(String args[])
	{
		BootLanguageSetDialog lsd = new BootLanguageSetDialog();
		
		lsd.showDialog();
	}

	/**
	 * Static, so the default exitRun applies to every instance until a selection event replaces
	 * it.
	 */
	private static String _selectedName="exitRun";
	
	private static class LocalTimer extends Thread
	{
		private final BootLanguageSetDialog dialog;
		
		/**
		 * Lets run tell a user-triggered wake-up from the sleep simply ending, since an
		 * InterruptedException alone does not decide whether to exit.
		 */
		boolean _interrupted;
		
		private LocalTimer(final BootLanguageSetDialog dialog)
		{
			this.dialog = dialog;
			
			_interrupted = false;
		}
		
		public void run()
		{
			try
			{
				Thread.sleep(20000);
			}
			catch(InterruptedException ie)
			{
				//a user action interrupted the timer; the flag below decides
			}
			
			if(_interrupted != true)
			{	
				dialog.terminateXServer();
			}
		}
		
		/**
		 * Raises the flag before interrupting the sleep, so when run resumes it already sees the
		 * flag and skips the exit.
		 */
		public void interrupt()
		{
			_interrupted = true;
			super.interrupt();
		}
	}
}
