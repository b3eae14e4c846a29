package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Task;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.lang.reflect.Array;

/**
 * This class is the base class of a PanelTasklet implementation
 * for HWMCA.  It can be used by any task that has panel and needs
 * to keep state information.  It is used to access task specific data 
 * and to handle progress updates from tasklets.
 */
public abstract class HwmcaPanelTasklet extends PanelTasklet {
   
   //data used for the panel as well as subtasks.
   private HwmcaPanelTaskletData data;
   
   // trace ids
   private static final String TRACE_MASKT = "XFRMHPTT";
   private static final String TRACE_MASKF = "XFRMHPTF";
   private static final String TRACE_MASKD = "XFRMHPTD";
    
   /**
    * This method is called by the framework at the time the
    * tasklet is created. If you extend HwmcaPanelTasklet, you must
    * be sure to call super.init() so the objects for your task are
    * loaded into the data object.
    */
   public void init(Object initData) throws TaskletException
   {
      Trace.trace(
         TRACE_MASKT, 
         "-> init("
            + (
               null == initData
               ? "null"
               : initData.getClass().getName()
              )                            
         + ")"
        );
      // The data is shared with the parent if it is an HwmcaPanelTasklet,
      // otherwise it is taken from the redirect data.
      PanelTasklet parent = getParent();
      
      // A child uses the same data object as its parent, so the object map and task are shared,
      // not copied.
      if ( null != parent &&
           parent instanceof HwmcaPanelTasklet ) {
         data = ((HwmcaPanelTasklet)parent).data;
      }
      else {
         // parent is null or not an HwmcaPanelTasklet
      
         //Get redirect data      
         Object redirectData = getRedirectData();
         if ( null != redirectData &&
              redirectData instanceof HwmcaPanelTaskletData) {                
            data = (HwmcaPanelTaskletData)redirectData;
            //get rid of redirectData so that it does not interfere with panel data
            setRedirectData(null);
         } else {
            // data stays null here. getTask and the object lookups then throw
            // IllegalStateException through checkState.
            Trace.trace( TRACE_MASKF, "redirectData="
               + ( (null==redirectData) ? "null" : redirectData.getClass().getName() ) );
         }//end if-else
      } //end if-else
            
      if ( data!=null ) {
         // Set the task instance.
         //the launcher tasklet contains the task instance
         LauncherTasklet lt = data.getLauncherTasklet();
         
         if ( null != lt ) {
            Trace.trace( TRACE_MASKF, "setting task instance data to: "
                  + lt.getTaskData() );
            // This is set before super.init, so the task instance is already in place while the
            // framework's init runs.
            TaskInstance.getTaskInstance().set( lt.getTaskData() );
         } else { //lt == null
            Trace.trace(TRACE_MASKF, "skipping setting task instance data since LauncherTasklet is null");
         }
      } else {
         Trace.trace(TRACE_MASKF, "skipping setting task instance data since HwmcaPanelTaskletData is null");
      }
      super.init( initData );
      
      Trace.trace(TRACE_MASKT, "<- init()");
   }

   /**
    * Retrieves the task instance to which this panel is associated.
    * @return task instance to which this panel is associated.
    */
   public Task getTask()
   {
      // Throws IllegalStateException if init never set data.
      checkState();
      return data.getTask();
   }
   
   /**
    * 
    * Returns an HwmcaObject given its ObjectId.  The HwmcaObjects in question are
    * the objects passed to the launcher task.
    */
   public HwmcaObject getObjectForId(ObjectId id) {
      checkState();
      // Returns null for an id that is not in the map.
      return (HwmcaObject)data.getObjects().get(id);
   }
   
   /**
    * Returns an array of HwmcaObjects.  The objects must be of the same class.
    * For mixed arrays, consumers should use the variant that requires a result class to
    * be passed by the consumer.
    */
   public HwmcaObject[] getObjectsForIds(ObjectId[] ids) {
	  return getObjectsForIds(ids, null);
   }
   
   /**
    * Returns an array of HwmcaObjects.  The objects may be of different classes so long
    * as each class derives from HwmcaObject.  If the resultClass parameter is
    * non-null, then it will be deferred to in the creation of the result array of
    * HwmcaObjects.  If the resultClass is null, the resulting array will be created to
    * hold objects of the same class as the class of the first matching object in the
    * given array of ids.  If a problem is encountered, IllegalArgumentException
    * is thrown.  Thus, it is recommended that resultClass be provided if there is any
    * reasonable possibility that the HwmcaObject array may contain varying classes or if
    * the given ids array is not sure to have valid ids at its head.
    */
   public HwmcaObject[] getObjectsForIds(ObjectId[] ids, Class resultClass) {
      Trace.trace(TRACE_MASKT, "-> getObjectsForIds(ids="+ids+", resultClass="+resultClass+")");
      checkState();   
      HwmcaObject[] result = null;
      // Null ids return null without an exception.
      if (null != ids) {
         int ix;
         // Empty ids with a resultClass give an empty array. Without one, there is no first
         // element to take the class from.
         if (0==ids.length && null==resultClass) {
            throw new IllegalArgumentException("Id array cannot be null or of zero length: "+
                                               "ids="+ids);
         }
         if (null == resultClass) {
            // The first id must be in the map; otherwise IllegalArgumentException is thrown.
            Object first = data.getObjects().get(ids[0]);
            if (null == first) {
               throw new IllegalArgumentException("ObjectId does not correspond to a target: "+ids[0]);
            }
            resultClass = first.getClass();
         }
         if (!HwmcaObject.class.isAssignableFrom(resultClass)) {
            throw new IllegalArgumentException("Result class does not derive from HwmcaObject: "+resultClass);
         }
         // The array's runtime type is resultClass, so it can be cast to a subclass array. Storing
         // an object of another class throws ArrayStoreException.
         result = (HwmcaObject[])Array.newInstance(resultClass, ids.length);   
         for (ix=0; ix<ids.length; ix++) {
            result[ix] = (HwmcaObject)data.getObjects().get(ids[ix]);
            // The first unknown id aborts the whole call, and no partial result is returned.
            if (null==result[ix]) {
               throw new IllegalArgumentException("ObjectId does not correspond to a target: "+ids[ix]);
            }
         }
      } 
      Trace.trace(TRACE_MASKT, "<- getObjectsForIds(returns "+result+")");

	  return result;	
   }
    
   /** Updates the progress of a tasklet.
    * For operation tasks that have performed at least one task on a
    * target object the target should be "un-busied".  The only difference
    * between subtasks and operation tasks is that operation tasks have a
    * non-null object id field while subtask don't.
    */
    
   public void updateProgress(
      ProgressUpdateEvent evt)
   throws TaskletException
   {
      checkState();
      super.updateProgress( evt );
      ProgressData progData = evt.getProgressData();
      // Only operation tasks carry an object id. Subtask updates never release a target.
      if ( progData.getObjectId() != null ) {
         int status = progData.getCompletionStatus();         
         // Any status other than -1 or 0 releases the target. Those two keep it busy.
         if ( status != -1 &&
              status != 0 ) {
             unbusyTarget( progData.getObjectId() );
         }
      }
   }
   
   //**********************************Private Methods******************************/
   private void checkState()
   {
    if ( data == null ) {
       throw new IllegalStateException(
          "The panel object database has not been initialized.  "
          + "Has method HwmcaPanelTasklet.init been overriden without "
          + "a call to super()?"
         );
    }
   }
   
   protected void unbusyTarget(
      ObjectId target)
   {
      // Without a launcher tasklet, nothing is released.
      LauncherTasklet lt = data.getLauncherTasklet();
      if ( lt != null ) {
         lt.unbusyTarget( target );
      }
   }
   

   //******************************** Protected Methods *******************************/
   protected HwmcaPanelTaskletData getData()
   {
      // May return null if init has not set the data.
      return data;
   }

}
