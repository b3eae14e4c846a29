package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** 
    This class contains information describing the progress start event.
*/
public class ProgressStartEvent
extends ProgressEvent
{
   private static final String TRACE_MASKT = "XFRMPSET";
   private static final String TRACE_MASKF = "XFRMPSEF";
   private static final String TRACE_MASKD = "XFRMPSED";

   /**
      The task name as a LocalizableText.
   */
   private LocalizableText taskName;

   /**
      The task text as a LocalizableText.
   */
   private LocalizableText text;

   /**
      The duration of the task.
   */
   private long taskDurationTime = 0;

   /** 
      An array of ProgressData objects for affected entities.
   */
   private ProgressData[] progressData = null;

   /**
      An optional cancel listener for tasks that can be cancelled.
   */
   private ProgressCancelListener progressCancelListener = null;

   /**
      An optional listener that is notified when the progress window is closed.
   */
   private ProgressEndedListener progressEndedListener = null;

   private String helpInfo = null;

   /**
      Performs the actual initialization of class data.

      @param taskName A LocalizableText representing the task name.
      @param text A LocalizableText representing the ProgressData text.
      @param taskDurationTime The task duration.
      @param progressData An array of ProgressData objects.
      @param progressCancelListener An optional ProgressCancelListener.
      @param progressEndedListener An optional ProgressEndedListener.
      @exception IllegalArgumentException
    */
   private void initialize(LocalizableText taskName, ProgressData[] progressData,
      long taskDurationTime, LocalizableText text,
      ProgressCancelListener progressCancelListener,
      ProgressEndedListener progressEndedListener)
      throws IllegalArgumentException
   {
      Trace.trace(TRACE_MASKT, "-> ProgressStartEvent.initialize()");
      // Both the data array and the task name are required; text, duration and listeners may be
      // null or zero.
      if (progressData == null) 
      {
         IllegalArgumentException exc =
            new IllegalArgumentException("null progress data specified");
         throw exc;
      }
      if (taskName == null)
      {
         IllegalArgumentException exc =
            new IllegalArgumentException("null task name specified");
         throw exc;
      }

      this.taskName = taskName;
      // The array is stored as given and its entries are changed in place below, so the caller's
      // ProgressData objects receive the defaults.
      this.progressData = progressData;
      this.taskDurationTime = taskDurationTime;
      this.text = text;
      this.progressCancelListener = progressCancelListener;
      this.progressEndedListener = progressEndedListener;
      // each progress data entry without text gets the task text
      if (text != null)
      {
         // Every array entry must be non-null. Entries that already have text keep it.
         for (int i = 0; i < progressData.length; i++)
         {
            if (progressData[i].getText() == null)
               progressData[i].setText(text);
         }
      }
      // each progress data entry without a duration time gets the task duration time
      if (taskDurationTime != 0)
      {
         for (int i = 0; i < progressData.length; i++)
         {
            // A zero duration counts as unset, so an entry cannot keep an explicit zero once a
            // task duration is given.
            if (progressData[i].getDurationTime() == 0)
               progressData[i].setDurationTime(taskDurationTime);
         }
      }
      // Sorting runs last and replaces the field with a new array, so the caller's array keeps its
      // order even though its entries were modified.
      sortData();
      Trace.trace(TRACE_MASKT, "<- ProgressStartEvent.initialize()");
   }

   /**
      Constructs an instance of the ProgressStartEvent class.

      @param taskName The name of the task.
      @param progressData The progress data as an array.
      @param taskDurationTime The duration time of task.
      @param text The task text.
      @param id The listener identifier.
      @param progressCancelListener The cancel listener.
      @param progressEndedListener The ended listener.
      @exception IllegalArgumentException
    */
   public ProgressStartEvent(LocalizableText taskName, ProgressData[] progressData,
      long taskDurationTime, LocalizableText text, String id,
      ProgressCancelListener progressCancelListener,
      ProgressEndedListener progressEndedListener)
      throws IllegalArgumentException
   {
      super(id);

      initialize(taskName, progressData, taskDurationTime, text,
         progressCancelListener, progressEndedListener);
   }

   /**
      Construct an instance of the ProgressStartEvent class.

      @param taskName The name of the task.
      @param progressData The progress data as an array.
      @param taskDurationTime The duration time of task.
      @param text The task text.
      @param id The listener identifier.
      @exception IllegalArgumentException
    */
   public ProgressStartEvent(LocalizableText taskName, ProgressData[] progressData,
      long taskDurationTime, LocalizableText text, String id)
      throws IllegalArgumentException
   {
      this(taskName, progressData, taskDurationTime, text, id, null, null);
   }

   /** 
       Constructs an instance of the ProgressStartEvent class.

       @param parms The presentation task parms.
       @param taskName The name of the task.
       @param taskDurationTime The duration time of task.
       @param text The task text.
       @param id The listener identifier.
       @param progressCancelListener The cancel listener.
       @param progressEndedListener The ended listener.
       @exception IllegalArgumentException
    */
   public ProgressStartEvent(PresentationTaskParms parms, LocalizableText taskName,
      long taskDurationTime, LocalizableText text, String id,
      ProgressCancelListener progressCancelListener,
      ProgressEndedListener progressEndedListener)
      throws IllegalArgumentException
   {
      super(id);
      Trace.trace(TRACE_MASKT, "-> ProgressStartEvent.ctor1()");
      // This form requires text, a non-zero duration and parms. The checks follow super(id)
      // because that call must come first.
      if (text == null)
         throw new IllegalArgumentException("null text specified");
      if (taskDurationTime == 0)
         throw new IllegalArgumentException("invalid task duration time specified");
      if (parms == null)
         throw new IllegalArgumentException("null presentation task parms specified");

      ProgressData[] theProgressData;
      ObjectId[] targets = parms.getTargetIds();
      // One untargeted entry is used when there are no targets, so the array is never empty.
      if ((targets != null) && (targets.length > 0))
      {
         theProgressData = new ProgressData[targets.length];
         for (int i = 0; i < targets.length; i++)
         {
            theProgressData[i] = new ProgressData(targets[i]);
            // initialize would also fill this from the non-zero task duration.
            theProgressData[i].setDurationTime(taskDurationTime);
         }
      }
      else
      {
         theProgressData = new ProgressData[1];
         theProgressData[0] = new ProgressData();
         theProgressData[0].setDurationTime(taskDurationTime);
      }
      initialize(taskName, theProgressData, taskDurationTime, text,
         progressCancelListener, progressEndedListener);
      Trace.trace(TRACE_MASKT, "<- ProgressStartEvent.ctor1()");
   }

   /**
      Constructs an instance of the ProgressStartEvent class.

      @param parms The presentation task parms.
      @param taskName The name of the task.
      @param taskDurationTime The duration time of task.
      @param text The task text.
      @param id The listener identifier.
      @exception IllegalArgumentException
   */
   public ProgressStartEvent(PresentationTaskParms parms, LocalizableText taskName,
      long taskDurationTime, LocalizableText text, String id)
      throws IllegalArgumentException
   {
      this(parms, taskName, taskDurationTime, text, id, null, null);
   }

   /**
      Returns the task name.
      
      @return The task name.
   */
   public LocalizableText getTaskName()
   {
      return taskName;
   }

   /** 
       Returns the text.

       @return The task text.
    */
   public LocalizableText getText()
   {
      return text;
   }

   /**
      Returns the task duration time.

      @return The task duration.
    */
   public long getTaskDurationTime()
   {
      return taskDurationTime;
   }

   /** 
       Returns an array of ProgressData objects.

       @return The progress data objects as an array.
    */
   public ProgressData[] getProgressData()
   {
      // Returns the internal array itself. Sorting and changeProgressData replace the array with a
      // new one rather than reordering it.
      return progressData;
   }

   /**
      Changes the progress data for the task (adds/removes ProgressData
      objects for the task).

      @param data An array of ProgressData objects.
      @param operation Adds the progress data to the task if true, removes it if false.
      @return Boolean true is the progress data was changed.
    */
   boolean changeProgressData(ProgressData[] data, boolean operation)
   {
      boolean changed = false;
      // Null or empty input changes nothing and returns false.
      if ((data != null) && (data.length > 0))
      {
         // Entries are keyed by ObjectId, and untargeted entries share the null key. Adding skips
         // ids already present, and removing matches by id alone, not by instance.
         HashMap datamap = new HashMap();
         for (int i = 0; i < progressData.length; i++)
         {
            datamap.put(progressData[i].getObjectId(), progressData[i]);
         }
         for (int i = 0; i < data.length; i++)
         {
            // Null elements of data are skipped.
            if (data[i] != null)
            {
               boolean exists = datamap.containsKey(data[i].getObjectId());
               if (operation)
               {
                  if (!exists)
                  {
                     datamap.put(data[i].getObjectId(), data[i]);
                     changed = true;
                  }
               }
               else
               {
                  if (exists)
                  {
                     datamap.remove(data[i].getObjectId());
                     changed = true;
                  }
               }
            }
         }
         // The map's order is arbitrary, so a changed array is sorted again; an unchanged array is
         // left as is.
         if (changed)
         {
            Collection values = datamap.values();
            ProgressData[] newData = new ProgressData[values.size()];
            progressData = (ProgressData[])values.toArray((Object[])newData);
            sortData();
         }
      }
      return changed;
   }

   /**
      Returns the progress cancellation listener.

      @return The progress cancellation listener.
    */
   public ProgressCancelListener getProgressCancelListener()
   {
      return progressCancelListener;
   }

   /** 
       Sets the progress cancellation listener.

       @param progressCancelListener The progress cancellation listener.
    */
   public void setProgressCancelListener(
      ProgressCancelListener progressCancelListener)
   {
      this.progressCancelListener = progressCancelListener;
   }

   /**
      Returns the progress ended listener.

      @return The progress ended listener.
    */
   public ProgressEndedListener getProgressEndedListener()
   {
      return progressEndedListener;
   }

   /** 
       Sets the progress ended listener.

       @param progressEndedListener The progress ended listener.
    */
   public void setProgressEndedListener(
      ProgressEndedListener progressEndedListener)
   {
      this.progressEndedListener = progressEndedListener;
   }

   /**
      Returns true if cancellation is supported by the listener.
   */
   public boolean isCancelSupported()
   {
      return (progressCancelListener != null);
   }

   /**
      Sets help information string associated with the task.
      @param helpInfo
   */
   public void setHelpInfo(String helpInfo) 
   {
      this.helpInfo = helpInfo;
   }

   /**
      Returns help information string associated with the task.

      @return The help information.
   */
   public String getHelpInfo() 
   {
      return helpInfo;
   }

   /**
      Sorts the progress data by name.
   */
   private void sortData()
   {
      TreeMap map = new TreeMap();
      // Arrays of zero or one entry are left unchanged. Otherwise entries are ordered by the
      // string form of their names, so every entry must have a name.
      if (progressData.length > 1)
      {
         for (int i = 0; i < progressData.length; i++)
         {
            String key = progressData[i].getName().toString();
            ArrayList list = (ArrayList) map.get(key);
            if (list == null)
            {
               list = new ArrayList();
               map.put(key, list);
            }
            list.add(progressData[i]);
         }
         ProgressData[] newData = new ProgressData[progressData.length];
         Set set = map.entrySet();
         Map.Entry me;
         int j = 0;
         for (Iterator i = set.iterator(); i.hasNext();)
         {
            me = (Map.Entry)i.next();
            for (Iterator k = ((ArrayList)me.getValue()).iterator(); k.hasNext(); j++)
               newData[j] = (ProgressData) k.next();
         }
         progressData = newData;
      }
   }
}
