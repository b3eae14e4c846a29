package com.ibm.hwmca.base.constask;

import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * ConsoleTaskData is a class which contains information about the console tasks that have been performed on a 
 * a specified object (or multiple objects).
 * A delimited string of targets is associated with each task performed.
**/

public class ConsoleTaskData implements Serializable, ConsoleTaskConstants
{
  	private boolean 			next;	//used in for next function
	/**
	 * The count is kept as text. Once it fails to parse it becomes "?", and since "?" never
	 * parses, later increments leave it at "?".
	 */
	private String 				count;	//number of times target object has had this task done
	private ObjectId[]  		taskTargetIds; 
	private String 				targetName;
	private String 				dateTime;
	private String 				taskName;
	private ObjectId 			taskId;
	/**
	 * Holds one entry per target id that resolved. Unresolved ids are skipped, so positions here
	 * need not match taskTargetIds.
	 */
	private ArrayList 			targetStrings = new ArrayList(); //list of target name strings
	private PresentationTaskParms parms;
	private UserContext			userContext;
		
	private final static String TRACE_MASKT = "XDRYDATT";
	private final static String TRACE_MASKF = "XDRYDATF";
	private final static String TRACE_MASKD = "XDRYDATD";
						
	/**
	 * Default constructor - needed for bean.
	 *
	 */
	public ConsoleTaskData()
	{
		Trace.trace(TRACE_MASKT,"<->ConsoleTaskData ()");
		// In this form parms, the ids and the names stay null; only the timestamp is set.
		userContext = UserContext.getCurrentUserContext();
		setDateTime();
	}
	
	
	/**
	 * Constructor to be used for new task/target combination
	 *
	 */
	public ConsoleTaskData(PresentationTaskParms parms)
	{
		Trace.trace(TRACE_MASKT,"->ConsoleTaskData (PresentationTaskParms parms)05/10/02");
		userContext 		= UserContext.getCurrentUserContext();
		this.parms 			= parms;
		// A null target array is accepted and yields an empty target list.
		taskTargetIds 		= parms.getTargetIds();
		taskId				= parms.getTaskId();
		targetName			= null;
		dateTime			= null;
		taskName			= null;
		
		setDateTime();
		setCount(1);
				
		// Order matters. The target list must be filled first, because both builders below read
		// it. buildTaskNameString throws IllegalArgumentException when the task id does not
		// resolve, which aborts construction.
		buildTargetStringArray();
		buildTaskTargetsString();
		buildTaskNameString();
		Trace.trace(TRACE_MASKT,"<-ConsoleTaskData (PresentationTaskParms parms)");
			
	} //end constructor

	/**
	 * Getter for the dateTime property.
	 * @return dateTime dateTime for specific task/target entry.
	 *
	 */
	public String getDateTime()
	{
		Trace.trace(TRACE_MASKD,"<->ConsoleTaskData getDateTime()- dateTime="+ dateTime);
		return dateTime;
	}
	
	/**
	 * Setter of the dateTime (dateTimeStamp) property for console tasks.
	 *
	 */
	public void setDateTime()
	{	
		Trace.trace(TRACE_MASKD,"<->ConsoleTaskData setDateTime() ");
		dateTime ="";
		Calendar time = new GregorianCalendar();
		// Two-digit year, 24-hour clock, in the default time zone. The result is always 17
		// characters, within DATETIMESTAMP_LENGTH of 18.
		SimpleDateFormat sdf = new SimpleDateFormat ("MM/dd/yy' 'HH:mm:ss");
		dateTime = sdf.format(time.getTime());
		Trace.trace(TRACE_MASKD,"dateTime="+ dateTime);
		
	}
	
	/**
	 * Setter of next property .
	 * @param booleanValue
	 */
	public void setNext(boolean booleanValue)
	{	
		Trace.trace(TRACE_MASKD,"<->ConsoleTaskData setNext() ");
		next = booleanValue;

		Trace.trace(TRACE_MASKD,"<-ConsoleTaskData setNext()- next ="+ next);
		
	}
		
	/**
	 * isNext boolean
	 * @return boolean next 
	 */
	public boolean isNext()
	{
		Trace.trace(TRACE_MASKD,"<->ConsoleTaskData isNext() ");
		
		return next;
		
	}
	
	
	/**
	 * Setter of the count (count associated with this target object) property.
	 *
	 */
	public void setCount(int intCount)
	{
		Trace.trace(TRACE_MASKD,"<->ConsoleTaskData setCount() ");
		
		//convert int to String
		count = Integer.toString(intCount);
		Trace.trace(TRACE_MASKD,"<-ConsoleTaskData setCount()-count="+count);
		
	}
	
	/**
	 * Getter for the count property.
	 * @return count 
	 *
	 */
	public String getCount()
	{
		Trace.trace(TRACE_MASKD,"<->ConsoleTaskData getCount() - count =" + count);
		return count;
	}
	
	/**
	 * increment the count field (from the original Integer).
	 *
	 */
	public void incrementCount()
	{
		Trace.trace(TRACE_MASKD,"<->ConsoleTaskData incrementCount() ");
		
		try
		{
			// At Integer.MAX_VALUE the increment below wraps to a negative count.
			int intCount = Integer.parseInt(count); //String to int
			//increment by 1
			intCount++;
			//convert int to String and set it as count.
				count = Integer.toString(intCount);
			} 
			catch (NumberFormatException nfe)
			{
				count = "?";
			} 
			Trace.trace(TRACE_MASKD,"Count = " + count);
		

			
	}

	
	/**
	 * Setter of the targetName property.
	 * @param targetName Name of target object, both managed and non-managed.
	 *
	 */
	public void setTargetName(String targetName)
	{
		Trace.trace(TRACE_MASKD,"<->ConsoleTaskData setTargetName() ");
		
		 this.targetName  = targetName;
		
	}
	
	/**
	 * Getter for the targetName property.
	 * @return targetName Name of target object, both managed and non-managed.
	 *
	 */
	public String getTargetName()
	{
		Trace.trace(TRACE_MASKD,"<->ConsoleTaskData getTargetName() ");
		return targetName;
	}
	
	
	/**
	 * Setter of the taskName property.
	 * @param taskName  Name of task (user interface name).
	 *
	 */
	public void setTaskName(String taskName)
	{
		Trace.trace(TRACE_MASKD,"<->ConsoleTaskData setTaskName() ");
		 this.taskName  = taskName;
		
	}
	
	/**
	 * Getter for the taskName property.
	 * @return taskName  Name of task (user interface name). 
	 *
	 */
	public String getTaskName()
	{
		Trace.trace(TRACE_MASKD,"<->ConsoleTaskData getTaskName() ");
		return taskName;
	}
	
	
	public void buildTargetStringArray ()
	{
		Trace.trace(TRACE_MASKD,"->ConsoleTaskData buildTargetStringArray() ");
		if (taskTargetIds != null) {
			Trace.trace(TRACE_MASKD,"taskTargetIds size =" + taskTargetIds.length);
			
			int j=0;
			for (int i=0; i < taskTargetIds.length; i++) {
				Trace.trace(TRACE_MASKD,"taskTargetIds[" + i + "]= " + taskTargetIds[i]);
						
				try
				{
					ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
					HwmcaObject targetObject = mom.get(taskTargetIds[i]);
					// An id with no managed object is thrown to the catch below, which skips that
					// target. j advances only on success, so the list stays without gaps.
					if (targetObject==null)
					{
							throw new IllegalArgumentException ("ObjectId does not correspond to a target: "+taskTargetIds[i]);
					}
					String aTargetString = buildTargetString(targetObject);
					targetStrings.add(j,aTargetString);
					j++;
					Trace.trace(TRACE_MASKD,"targetStrings["  + i + "]="+(String)targetStrings.get(j - 1));
				} //end try
				 catch (IllegalArgumentException iae)
				 {
					 Trace.trace(TRACE_MASKF,"IllegalArgumentException ObbjectID for taskTargetIds[" + i + "]= " + taskTargetIds[i]);
					 Trace.trace(TRACE_MASKF,"ObjectID does not correspond to a target - adding null target array");
				} //end catch
				
			} //end for - loop thru all the ObjectIds
		
		} //end if block
  
		else {
			Trace.trace(TRACE_MASKD,"task has no targets");
		} //end else block
		 
		Trace.trace(TRACE_MASKD,"<-ConsoleTaskData buildTargetStringArray() ");
	} //end buildTargetStringArray method

	//this method returns the localized unlocalized-name text of the target's uiInfo
	private String buildTargetString(HwmcaObject targetObject)
	{
		Trace.trace(TRACE_MASKD,"-->buildTargetString(HwmcaObject)");
		String targetNameString;
		LocalizableText targetNameText= targetObject.getUIInfo().getUnlocalizedName();
		// Names are localized with the user context captured at construction. Newlines become
		// spaces so a name never splits a row, since rows are separated by eol.
		targetNameString = targetNameText.toString(userContext.getLocale());
		Trace.trace(TRACE_MASKD,"targetNameString after getLocale = "+targetNameString);
		targetNameString = targetNameString.replace('\n',' ');
		Trace.trace(TRACE_MASKD,"targetNameString after replace = "+targetNameString);
		Trace.trace(TRACE_MASKD,"<--buildTargetString(HwmcaObject)");
		return targetNameString;
		
	} //end of buildTargetString
	
	
	
	public void buildTaskTargetsString ()
	{	
			
			int buffIndex = 0;
			Trace.trace(TRACE_MASKD,"<->ConsoleTaskData buildTaskTargetsString() ");
			
				// Only the first target name is shown, followed by "+" when there are more. For
				// example, targets A, B, C give "A+". No targets, or no ids, give "".
				if (targetStrings != null && targetStrings.size() > 0 && taskTargetIds != null)
				{
					
					
					buffIndex = 0;
				
					// The size is only an initial capacity. Longer names are kept whole, not
					// truncated.
					StringBuffer targetBuff = new StringBuffer(TARGET_NAME_LENGTH+1);
					String targetString = (String)(targetStrings.get(0));
					targetBuff.insert(buffIndex, targetString);
					buffIndex=buffIndex+ targetString.length();
					//if more than one target, add "+" separator
					if (targetStrings.size() > 1)
					{
						targetBuff.append("+");
					}
					
					targetName = targetBuff.toString();

				}
				else
				{
					targetName = "";
				}
				Trace.trace(TRACE_MASKD,"targetName="+ targetName);
				Trace.trace(TRACE_MASKD,"<-ConsoleTaskData buildTaskTargetsString() ");

	}

	private void buildTaskNameString()
	{
		String uneditedTaskUINameString;
		String taskUINameString;
		String targetWorkString;
		StringBuffer stringBuff = new StringBuffer();
		int buffIndex = 0;
		
		Trace.trace(TRACE_MASKD,"->ConsoleTaskData buildTaskNameString() ");
		//gather task key name and UI name
		ObjectId taskId			= parms.getTaskId();
		String taskKeyNameString =(String)taskId.getKeyProperty("Name");
		ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
		HwmcaObject taskObject = mom.get(taskId);
		if (taskObject != null)
		{
			//get UI name		
			UIInfo uiInfo = taskObject.getUIInfo();
			//get the user interface name of the task (not the key name).
			uneditedTaskUINameString = uiInfo.getTitle(userContext.getLocale()) + "(" + taskKeyNameString +")";
			Trace.trace(TRACE_MASKD,"UneditedTaskUINameString = " + uneditedTaskUINameString);
			taskUINameString =uneditedTaskUINameString.replace('\n',' ');
			Trace.trace(TRACE_MASKD,"Edited taskUINameString = " + taskUINameString);
		
			stringBuff.insert(buffIndex, taskUINameString);
			Trace.trace(TRACE_MASKD,"After adding task names to stringBuff= " + stringBuff);
		
	
			//add targets in brackets, comma delimited
			if ((!targetStrings.isEmpty()))
			{
				Trace.trace(TRACE_MASKD,"Add targets to stringBuff ");
				buffIndex = taskUINameString.length() + taskKeyNameString.length() + 1 + 1;
				Trace.trace(TRACE_MASKD,"buffIndex= "+ buffIndex);
				stringBuff.append( " [");
				buffIndex+=2;
				Trace.trace(TRACE_MASKD,"Loop to add targets to stringBuff ");
				for(int i=0; i < targetStrings.size(); i++)
				{
					Trace.trace(TRACE_MASKD,"index = " + i);  
					targetWorkString = (String)targetStrings.get(i);	
					Trace.trace(TRACE_MASKD,"targetStrings array index["  + i + "]= "+ targetWorkString);
					stringBuff.append(targetWorkString);
					Trace.trace(TRACE_MASKD,"Add string to buffer - buffindex= " + buffIndex);
					Trace.trace(TRACE_MASKD,"Buffer looks like - " + stringBuff);
					buffIndex += targetWorkString.length();
					Trace.trace(TRACE_MASKD,"new buffindex= " + buffIndex);
					Trace.trace(TRACE_MASKD,"targetStrings size = "+ targetStrings.size() + " i = "+i );
					if (i==targetStrings.size() - 1)
					{
						//add ]
						stringBuff.append( "]");
						buffIndex=buffIndex + 1;
					}
					else
					{
						stringBuff.append( ",");
						buffIndex=buffIndex + 1;
					}
					Trace.trace(TRACE_MASKD,"after adding target stringBuff = " + stringBuff);
				} //end for
			}//end if
			
				
			taskName = stringBuff.toString();
			Trace.trace(TRACE_MASKD,"string taskName = " + taskName);
			Trace.trace(TRACE_MASKD,"<-ConsoleTaskData buildTaskNameString() ");
		} // end if (taskObject != null)
		else {
			// A task id that does not resolve aborts construction; taskName stays null.
			throw new IllegalArgumentException ("ObjectId does not correspond to a target: "+taskId);
		} // end else (taskObject != null)
	} //end buildTaskNameString
} // End of ConsoleTaskData class definition
