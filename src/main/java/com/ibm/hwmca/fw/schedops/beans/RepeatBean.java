/*
 * Backs a scheduling panel where the user picks either a single run or a repeating run, with
 * weekdays, an interval and a repetition count, for a list of selected objects. Field values reach
 * the bean through its setters. prepare() formats the object list and selects the single-run
 * choice. setEnabledStates() re-derives which fields are shown and enabled whenever the run choice
 * or the indefinite toggle changes. When the parent panel acts, parentalAction() stores all
 * elements and converts the fields into an interval, a repetition count and a day list, then posts
 * them as PANEL_DATA, or posts DATA_NOT_VALID if storing fails.
 */
package com.ibm.hwmca.fw.schedops.beans;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

public class RepeatBean extends PanelBean
{
	private static final String CLASS_NAME	       = "[RepeatBean] ";
	private static final String TRACE_MASKT	       = "XTIMxxxT";
	private static final String TRACE_MASKF	       = "XTIMxxxF";
	private static final String TRACE_MASKD	       = "XTIMxxxD";
	
	/**
	 * Sent as the REPETITIONS value in place of a count when the indefinite-repeat toggle is on.
	 */
	private static final long   INDEFINITE		   = -1L;

	/**
	 * Panel element names; each is appended to the mount prefix before it is passed to the user
	 * task manager, and CANCEL is matched as a suffix of the action command.
	 */
	private static final String CANCEL			   = "CANCEL";
	private static final String FRI_TOGGLE		   = "FridayToggle";
	private static final String HOURS_EDIT		   = "HoursEdit";
	private static final String INFREP_TOGGLE	   = "RepToggle";
	private static final String INTERVAL_EDIT	   = "IntervalEdit";
	private static final String MINUTES_EDIT	   = "MinutesEdit";
	private static final String MON_TOGGLE		   = "MondayToggle";
	private static final String REPEAT_TOGGLE	   = "RepeatItem";
	private static final String REPS_EDIT		   = "RepetitionsEdit";	
	private static final String SAT_TOGGLE		   = "SaturdayToggle";
	private static final String SINGLE_TOGGLE	   = "SingleItem";
	private static final String SUN_TOGGLE		   = "SundayToggle";
	private static final String THU_TOGGLE		   = "ThursdayToggle";
	private static final String TUE_TOGGLE		   = "TuesdayToggle";
	private static final String WED_TOGGLE		   = "WednesdayToggle";
	
	/**
	 * the list of selected objects
	 */
	private ArrayList objectNames;
	
	/**
	 * the model settings (could be bound)
	 */
	private String    m_sSelectListOutput;	
	/**
	 * Holds the chosen run item name; load() sets it to SINGLE_TOGGLE, and every set recomputes
	 * the enabled states.
	 */
	private String[]  m_sSingleRepeatChoiceSelection;
	private boolean   m_bMondayToggle;
	private boolean   m_bFridayToggle;
	private boolean   m_bTuesdayToggle;
	private boolean   m_bSaturdayToggle;
	private boolean   m_bWednesdayToggle;
	private boolean   m_bSundayToggle;
	private boolean   m_bThursdayToggle;
	private String    m_sIntervalWeeksOutput;	
	/**
	 * Interval in weeks, which parentalAction() combines with the hours and minutes below into one
	 * interval value.
	 */
	private int	      m_dIntervalEdit;
	private int	      m_dHoursEdit;
	private int	      m_dMinutesEdit;
	/**
	 * Count used only when Repeat is chosen and the indefinite toggle is off.
	 */
	private int	      m_dRepetitionsEdit;
	private boolean   m_bRepToggle;
	
	/**
	 * Whether the user is priviledged or not
	 */
	private boolean priviledgedUser;
	
   /**
	* CTOR
	* 
	* @param aBeanName     the name of this object
	* @param selectedList  the list of objects selected by the user
	* @param priviledged   priviledged user (needed to control field visibility)
	*/
	public RepeatBean(String aBeanName, ArrayList selectedList, boolean priviledged)
	{
		Trace.trace(TRACE_MASKT,CLASS_NAME + "<> RepeatBean() : " + priviledged);
		
		setBeanName(aBeanName);
		// The reference is stored as given; prepare() iterates it later and casts every element to
		// LocalizableText.
		objectNames     = selectedList;
		priviledgedUser = priviledged;
	}
	
    /**
     * Fills the selected-objects output and sets the initial panel state.
     */
	public void prepare()
	{
		// Format the list of selected objects for the user (formatl SelectList output)
		StringBuffer buffer = new StringBuffer();
		// A null list fails here, and an empty list leaves the output as an empty string.
		Iterator     iter   = objectNames.iterator();
		
		while (iter.hasNext())
		{
		    LocalizableText text = (LocalizableText) iter.next();
			buffer.append(text.toString());
			// Each name is followed by two spaces, so names A and B give "A  B  " with trailing
			// spaces.
			buffer.append("  ");
		}
		
		setSelectListOutput(buffer.toString());
		// The single-run choice must be selected before setEnabledStates() runs, because that
		// method reads the selection; with single run chosen it disables every repeat field.
		getUserTaskManager().setSelected(getMountPrefix() + SINGLE_TOGGLE,true); // default to a single run
		
		setEnabledStates();
	}
	
	public void panelAction(TaskActionEvent event)
	{
		Trace.trace(TRACE_MASKT,CLASS_NAME + ">> panelAction() : \n\tBean Name     : " + getBeanName() +
								"\n\tCurrentElement: " + event.getCurrentElement() +
								"\n\tElementName   : " + event.getElementName()   +
								"\n\tActionCommand : " + event.getActionCommand());		
	
		String elementName  = event.getElementName();  // Not needed in this context
		String actionCommand = event.getActionCommand();
		
		// Only commands ending in CANCEL post a request; other commands are only traced.
		if (actionCommand.endsWith(CANCEL))
			sendTaskletRequest(actionCommand,null);
		
		Trace.trace(TRACE_MASKT,"<< panelAction()");
	}

    /*
     * Processes the parent's action. The panel data is returned to the tasklet, or a
     * "not valid" request is sent if the panel elements could not be stored.
     */
	public void parentalAction(TaskActionEvent event, PanelBean parent)
	{
		Trace.trace(TRACE_MASKT,CLASS_NAME + "<> parentalAction() : \n\tBean Name     : " + getBeanName() +
								"\n\tCurrentElement: " + event.getCurrentElement() +
								"\n\tElementName   : " + event.getElementName()   +
								"\n\tActionCommand : " + event.getActionCommand());	
		
		boolean valid = true;
		
		try
		{
			// Any exception while storing is caught and marks the panel invalid, so no partial
			// result is ever sent.
			userTaskManager.storeAllElements();
		}
		catch (Exception e)
		{
			valid = false;
		}
		
		Trace.trace(TRACE_MASKF,CLASS_NAME + " Panel data is valid : " + valid);
		
		if (valid)
		{
			// Extract the necessary data and build the result hashmap for the tasklet
			HashMap   result  = new HashMap();
			ArrayList days    = new ArrayList();
			// The sum is in milliseconds despite the variable name. For example, 1 week, 2 hours
			// and 30 minutes give 604800000 + 7200000 + 1800000 = 613800000. The 1000L factor
			// makes the arithmetic long, so a large week count does not overflow int.
			long      seconds = Math.round(getIntervalEdit()) * 1000L * 60L * 60L * 24L * 7L; // # of weeks
			           seconds += Math.round(getHoursEdit()) * 1000L * 60L * 60L;             // # of hours
			           seconds += Math.round(getMinutesEdit()) * 1000L * 60L;                 // # of minutes
	          Long interval  = new Long(seconds);
	          // A single run keeps repeat at 1 and an empty day list, but still sends the interval
	          // built from the edit fields.
	          Long repeat    = new Long(1L); // default is to run exactly once
	          
	        // Retrieve the appropriate data from the panel and prepare the tasklet data			  
			if (userTaskManager.isSelected(getMountPrefix() + REPEAT_TOGGLE))
			{
				if (isSundayToggle())
					days.add(new Integer(Calendar.SUNDAY));
				
				if (isMondayToggle())
					days.add(new Integer(Calendar.MONDAY));
				
				if (isTuesdayToggle())
					days.add(new Integer(Calendar.TUESDAY));
				
				if (isWednesdayToggle())
					days.add(new Integer(Calendar.WEDNESDAY));
				
				if (isThursdayToggle())
					days.add(new Integer(Calendar.THURSDAY));
				
				if (isFridayToggle())
					days.add(new Integer(Calendar.FRIDAY));
				
				if (isSaturdayToggle())
					days.add(new Integer(Calendar.SATURDAY));
				
				// Indefinite repetition overrides the repetitions field, which setEnabledStates()
				// disables in that state.
				if (isRepToggle())
					repeat = new Long(INDEFINITE); // repeat indefinitely
				else
					repeat	= new Long(Math.round(getRepetitionsEdit()));
			}
			
	        // The result always holds all three keys: INTERVAL and REPETITIONS as Long, and
	        // DAYSOFWEEK as a list of Integer.
	        result.put("INTERVAL",   interval);
	        result.put("REPETITIONS",repeat);
	        result.put("DAYSOFWEEK", days);
	        
			sendTaskletRequest("PANEL_DATA",result);		
		}
		else
			sendTaskletRequest("DATA_NOT_VALID",null);
	}
    
	private void sendTaskletRequest(String aCommand, Object aRequestData)
	{		
		// Same naming as in the details bean: bean name, a dot, then the command, such as
		// "<bean>.PANEL_DATA" or "<bean>.DATA_NOT_VALID".
		PanelTaskletRequest request = new PanelTaskletRequest(getBeanName() + '.' + aCommand);
		
		request.setData("SOURCE",getBeanName());
		request.setData("ACTION",aCommand);
		request.setData("DATA",aRequestData);
		
		postTaskletRequest(request);
	}
	
	 /**
	  * Enable/disable the panel fields according to the current user selection
	  *
	  */
	 private void setEnabledStates()
	 {
	 	Trace.trace(TRACE_MASKT,CLASS_NAME + "<> setEnabledStates() : " + priviledgedUser);
	 	
        UserTaskManager userTaskManager = getUserTaskManager();
        String          prefix          = getMountPrefix();
        // Selections are read from the panel widgets rather than from the bean fields, so the
        // states follow what is currently shown.
        boolean         oneTime         = userTaskManager.isSelected(prefix + SINGLE_TOGGLE);
        boolean         repeat          = userTaskManager.isSelected(prefix + REPEAT_TOGGLE);
		boolean 	    infRepeat	    = userTaskManager.isSelected(prefix + INFREP_TOGGLE);

		// Make the hours and minutes fields only visible to priviledged users
		userTaskManager.setShown(prefix + HOURS_EDIT,   priviledgedUser);
		userTaskManager.setShown(prefix + MINUTES_EDIT, priviledgedUser);			
		
	 	// Every repeat field follows the Repeat choice. The repetitions edit also needs the
	 	// indefinite toggle off, so choosing Repeat with indefinite on leaves it disabled.
	 	userTaskManager.setEnabled(prefix + MON_TOGGLE,	      repeat);
   	 	userTaskManager.setEnabled(prefix + TUE_TOGGLE,       repeat);
   	 	userTaskManager.setEnabled(prefix + WED_TOGGLE,       repeat);
   	 	userTaskManager.setEnabled(prefix + THU_TOGGLE,       repeat);
   	 	userTaskManager.setEnabled(prefix + FRI_TOGGLE,	      repeat);
   	 	userTaskManager.setEnabled(prefix + SAT_TOGGLE,	      repeat);
   	 	userTaskManager.setEnabled(prefix + SUN_TOGGLE,	      repeat);
   	 	userTaskManager.setEnabled(prefix + INTERVAL_EDIT,    repeat);
   	 	userTaskManager.setEnabled(prefix + HOURS_EDIT,       repeat);
   	 	userTaskManager.setEnabled(prefix + MINUTES_EDIT,     repeat);
   	 	userTaskManager.setEnabled(prefix + INFREP_TOGGLE,    repeat);
   	 	userTaskManager.setEnabled(prefix + REPS_EDIT,	      repeat && !infRepeat);
	 }

	public String getSelectListOutput()
	{
		return m_sSelectListOutput;
	}

	public void setSelectListOutput(String string) throws IllegalUserDataException
	{
		m_sSelectListOutput = string;
	}
	
	public String[] getSingleRepeatChoiceSelection()
	{
		return m_sSingleRepeatChoiceSelection;
	}
	
	public void setSingleRepeatChoiceSelection(String[] value) throws IllegalUserDataException
	{
		m_sSingleRepeatChoiceSelection = value;
		// Changing the run choice changes which fields are enabled, so the states are recomputed.
		setEnabledStates();
	}
	
	public boolean isMondayToggle()
	{
		return m_bMondayToggle;
	}
	
	public void setMondayToggle(boolean value) throws IllegalUserDataException
	{
		m_bMondayToggle = value;
	}	
	
	public boolean isFridayToggle()
	{
		return m_bFridayToggle;
	}
	
	public void setFridayToggle(boolean value) throws IllegalUserDataException
	{
		m_bFridayToggle = value;
	}	
	
	public boolean isTuesdayToggle()
	{
		return m_bTuesdayToggle;
	}
	
	public void setTuesdayToggle(boolean value) throws IllegalUserDataException
	{
		m_bTuesdayToggle = value;
	}	
	
	public boolean isSaturdayToggle()
	{
		return m_bSaturdayToggle;
	}
	
	public void setSaturdayToggle(boolean value) throws IllegalUserDataException
	{
		m_bSaturdayToggle = value;
	}
	
	public boolean isWednesdayToggle()
	{
		return m_bWednesdayToggle;
	}
	
	public void setWednesdayToggle(boolean value) throws IllegalUserDataException
	{
		m_bWednesdayToggle = value;
	}
	
	public boolean isSundayToggle()
	{
		return m_bSundayToggle;
	}
	
	public void setSundayToggle(boolean value) throws IllegalUserDataException
	{
		m_bSundayToggle = value;
	}

	public boolean isThursdayToggle()
	{
		return m_bThursdayToggle;
	}
	
	public void setThursdayToggle(boolean value) throws IllegalUserDataException
	{
		m_bThursdayToggle = value;
	}
	
	public int getIntervalEdit()
	{
		return m_dIntervalEdit;
	}
	
	public void setIntervalEdit(int value) throws IllegalUserDataException
	{
		m_dIntervalEdit = value;
	}
	
	public String getIntervalWeeksOutput()
	{
		return m_sIntervalWeeksOutput;
	}
	
	public void setIntervalWeeksOutput(String value) throws IllegalUserDataException
	{
		m_sIntervalWeeksOutput = value;
	}
	
	public int getHoursEdit()
	{
		return m_dHoursEdit;
	}
	
	public void setHoursEdit(int value) throws IllegalUserDataException
	{
		m_dHoursEdit = value;
	}
	
	public int getMinutesEdit()
	{
		return m_dMinutesEdit;
	}
	
	public void setMinutesEdit(int value) throws IllegalUserDataException
	{
		m_dMinutesEdit = value;
	}
	
	public int getRepetitionsEdit()
	{
		return m_dRepetitionsEdit;
	}
	
	public void setRepetitionsEdit(int value) throws IllegalUserDataException
	{
		m_dRepetitionsEdit = value;
	}
	
	public boolean isRepToggle()
	{
		return m_bRepToggle;
	}
	
	public void setRepToggle(boolean value) throws IllegalUserDataException
	{
		m_bRepToggle = value;
		// The indefinite toggle decides whether the repetitions edit is enabled, so the states are
		// recomputed.
		setEnabledStates();
	}
		
	/**
	 * No capabilities are provided in this context.
	 *
	 * @return always null
	 */
	public Capabilities getCapabilities()
	{
		return null;
	}
	
	/**
	 * verifyChanges() only traces the call
	 */
	public void verifyChanges() throws IllegalUserDataException
	{
		Trace.trace(TRACE_MASKT,CLASS_NAME + "<> verifyChanges()");
	}

	/**
	 * save() only traces the call
	 */
	public void save()
	{
		Trace.trace(TRACE_MASKT,CLASS_NAME + "<> save()");
	}
	
	/**
	 * load() resets the model settings to their defaults
	 */
	public void load()
	{
		m_sSelectListOutput            = "";
		m_sIntervalWeeksOutput 		   = "";
		// A one-element selection naming SINGLE_TOGGLE makes single run the default choice.
		m_sSingleRepeatChoiceSelection = new String[1];		
		m_sSingleRepeatChoiceSelection[0] = SINGLE_TOGGLE;
		m_bMondayToggle				   = false;
		m_bFridayToggle 			   = false;
		m_bTuesdayToggle			   = false;
		m_bSaturdayToggle			   = false;
		m_bWednesdayToggle			   = false;
		m_bSundayToggle				   = false;
		m_bThursdayToggle			   = false;
		m_bRepToggle                   = false;		
		// Defaults give a one-week interval with no extra hours or minutes and one repetition.
		m_dIntervalEdit 			   = 1;
		m_dHoursEdit					= 0;
		m_dMinutesEdit					= 0;		
		m_dRepetitionsEdit             = 1;
	}
}
