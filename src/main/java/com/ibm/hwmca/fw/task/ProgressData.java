package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;

/**
   The instances of this class are used to pass progress data
 */
public class ProgressData
implements Serializable
{ 
   
   /**
      Status to indicate the operation is ignoring the completion status.
   */
   public static final int COMPLETED_STATUS_IGNORE = -1;

   /**
      Status to indicate the operation has not been completed yet.
   */
   public static final int COMPLETED_STATUS_RUNNING = 0;

   /**
      Status to indicate the operation is completed successfully.
   */
   public static final int COMPLETED_STATUS_SUCCESS = 1;

   /**
      Status to indicate the operation is completed but there're warnings.
   */ 
   public static final int COMPLETED_STATUS_WARNINGS = 2;

   /**
      Status to indicate the operation has been failed.
   */
   public static final int COMPLETED_STATUS_FAILED = 3;

   /** 
       Status to indicate the operation has been canceled.
   */
   public static final int COMPLETED_STATUS_CANCELED = 4;

   /**
      The task name associated with the progress.
   */
   private LocalizableText name;
   
   /**
      The entity (workload) affected by that progress.
   */
   private ObjectId objectId;

   /**
      The additional text information related to the progress.
   */
   private LocalizableText text = null;

   /**
      The duration time of the progress.
   */
   private long durationTime = 0;

   /**
      The completion status of the progress.
   */
   private int completionStatus = COMPLETED_STATUS_IGNORE;

   /**
      The additional progress-specific details as an object.
   */
   private Object details = null;

   /**
      Gets the task name associated with the progress.

      @return The name.
    */   
   public LocalizableText getName() 
   {
      return name;
   }

   /**
      Sets the task name associated with the progress.

      @param name The name.
    */
   public void setName(LocalizableText name)
   {
      this.name = name;
   }

   /**
      Gets the entity (workload) affected by that progress.

      @return The object identifier.
    */
   public ObjectId getObjectId() 
   {
      return objectId;
   }

   /** 
      Sets the entity (workload) affected by that progress.

      @param objectId The object identifier.
    */
   public void setObjectId(ObjectId objectId)
   {
      this.objectId = objectId;
   }

   /**
      Gets the additional text information related to the progress.

      @return The text.
    */
   public LocalizableText getText() 
   {
      return text;
   }

   /**
      Sets the additional text information related to the progress.

      @param text The text.
    */
   public void setText(LocalizableText text)
   {
      // A null text is replaced by the task text in ProgressStartEvent and by a default message in
      // ProgressReportListenerImpl.completeReport.
      this.text = text;
   }

   /**
      Gets the duration time of the progress.

      @return The duration.
    */
   public long getDurationTime() 
   {
      return durationTime;
   }

   /**
      Sets the duration time of the progress.

      @param durationTime The duration.
    */
   public void setDurationTime(long durationTime)
   {
      // Zero counts as unset, because ProgressStartEvent replaces a zero duration with the task
      // duration when one is given.
      this.durationTime = durationTime;
   }

   /**
      Gets the completion status of the progress.

      @return The status.
    */
   public int getCompletionStatus() 
   {
      return completionStatus;
   }

   /**
      Sets the completion status of the progress.

      @param completionStatus The status.
    */
   public void setCompletionStatus(int completionStatus)
   {
      // Accepted range is COMPLETED_STATUS_IGNORE (-1) through COMPLETED_STATUS_CANCELED (4); any
      // other value throws and leaves the current status unchanged.
      if ((completionStatus < COMPLETED_STATUS_IGNORE) ||
          (completionStatus > COMPLETED_STATUS_CANCELED))
         throw new IllegalArgumentException("null id specified");
      this.completionStatus = completionStatus;
   }

   /**
      Gets the additional progress-specific details as an object.

      @return The details.
    */
   public Object getDetails() 
   {
      return details;
   }

   /** 
      Sets the additional progress-specific details as an object.

      @param details The details object.
    */
   public void setDetails(Object details)
   {
      // ProgressReportListenerImpl stores only LocalizableText or ProgressDetails objects here.
      this.details = details;
   }

   /**
      "Flattens" an object of this class.

      @return A "flattened" description of the object as a Java String.
    */
   public String toString()
   {
      // Only the class name and the task name are included. For example, with no name set the
      // result is "com.ibm.hwmca.fw.task.ProgressData: null".
      String s = getClass().getName() + ": ";

      LocalizableText thename = getName();
      if (thename == null)
         s += "null";
      else
      {
        // The name's own string form can also be null, which prints the same as a missing name.
        String name = thename.toString();
	if (name == null)
	   s += "null";
	else
	   s += name;
      }
      
      return s;
   }

   /**
      Constructs an instance of the ProgressData class.

      @param name The task name.
      @param objectId The entity (workload) affected.
      @param text The additional text information.
      @param durationTime The duration time.
      @param completionStatus The completion status.
    */
   public ProgressData(LocalizableText name, ObjectId objectId, 
		       LocalizableText text, long durationTime, 
		       int completionStatus)
   {
      // All other constructors delegate here. Fields they omit default to null text, zero duration
      // and COMPLETED_STATUS_IGNORE, matching the field initializers.
      this.name = name;
      this.objectId = objectId;
      this.text = text;
      this.durationTime = durationTime;
      this.completionStatus = completionStatus;
   }

   /**
      Constructs an instance of the ProgressData class.

      @param name The task name.
      @param objectId The entity (workload) affected.
      @param text The additional text information.
    */
   public ProgressData(LocalizableText name, ObjectId objectId, LocalizableText text)
   {
      this(name, objectId, text, 0, COMPLETED_STATUS_IGNORE);
   }
   
   /**
      Constructs an instance of the ProgressData class.

      @param name The task name.
      @param objectId The entity (workload) affected.
      @param durationTime The duration time.
    */
   public ProgressData(LocalizableText name, ObjectId objectId, 
		       long durationTime)

   {
      // An int argument binds to the completion-status constructor below instead of this one. Pass
      // a long, such as 5000L, to set a duration.
      this(name, objectId, null, durationTime, COMPLETED_STATUS_IGNORE);
   }
   
   /**
      Constructs an instance of the ProgressData class.

      @param name The task name.
      @param objectId The entity (workload) affected.
      @param completionStatus The completion status.
    */
   public ProgressData(LocalizableText name, ObjectId objectId, int completionStatus) 
   {
      this(name, objectId, null, 0, completionStatus);
   }
   
   /** 
       Constructs an instance of the ProgressData class.

       @param name The task name.
       @param objectId The entity (workload) affected.
    */
   public ProgressData(LocalizableText name, ObjectId objectId) 
   {
      this(name, objectId, null, 0, COMPLETED_STATUS_IGNORE);
   }
   
   /**
      Constructs an instance of the ProgressData class.

      @param objectId Entity (workload) affected.
    */
   public ProgressData(ObjectId objectId) 
   {
      this((LocalizableText)null, objectId, null, 0, COMPLETED_STATUS_IGNORE);
   }

   /** 
       Constructs an instance of the ProgressData class.

       @param text The additional text information.
       @param durationTime The duration time.
       @param completionStatus The completion status.
    */
   public ProgressData(LocalizableText text, long durationTime, int completionStatus) 
   {
      // Name and object id are both left null here; only text, duration and status are set.
      this((LocalizableText)null, null, text, durationTime, completionStatus);
   }
   
   /** 
       Constructs an instance of the ProgressData class.

       @param text The additional text information.
    */
   public ProgressData(LocalizableText text) 
   {
      this((LocalizableText)null, null, text, 0, COMPLETED_STATUS_IGNORE);
   }
   
   /**
      Constructs an instance of the ProgressData class.

      @param durationTime The duration time.
    */
   public ProgressData(long durationTime) 
   {
      this((LocalizableText)null, null, null, durationTime, COMPLETED_STATUS_IGNORE);
   }
   
   /**
      Constructs an instance of the ProgressData class.

      @param completionStatus The completion status.
    */
   public ProgressData(int completionStatus) 
   {
      // ProgressData(3) selects this constructor and means COMPLETED_STATUS_FAILED, while
      // ProgressData(3L) selects the duration constructor above.
      this((LocalizableText)null, null, null, 0, completionStatus);
   }
   
   /** 
       Constructs an instance of the ProgressData class.
    */
   public ProgressData() 
   {
      this((LocalizableText)null, null, null, 0, COMPLETED_STATUS_IGNORE);
   }
}
