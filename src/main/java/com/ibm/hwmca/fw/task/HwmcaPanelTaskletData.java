package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.managed.Group;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.Task;

import java.util.HashMap;

/**
* For now this is an auxiliary class for the panel tasklet that can be
* used to share information from parents and subtasks
*/
class HwmcaPanelTaskletData {
    
    /**
     * The map is keyed by ObjectId, so a later entry with the same id replaces an earlier one.
     * Groups replace targets, and targets replace the task.
     */
    private HashMap objects = new HashMap();
    private Task task = null;
    private LauncherTasklet launcherTasklet = null;
    
    public HwmcaPanelTaskletData(
        Task task,
        HwmcaObject[] targets,
        Group[] groups,
        LauncherTasklet launcherTasklet) {
            
        //Create a map of object/object id with all of the objects that
        //belong to this task
        if ( task != null ) {
            this.task = task;
            objects.put( task.getObjectId(), task );
        }
        if ( targets != null ) {
            for (int ix = 0; ix < targets.length; ix++) {
                // A null element in targets throws NullPointerException. Null groups, by contrast,
                // are skipped.
                objects.put(targets[ix].getObjectId(), targets[ix] );
            }
        }   
        if (groups != null)
        {
          for (int ix = 0; ix < groups.length; ix++) {
              if(groups[ix] != null)
              {
                objects.put(groups[ix].getObjectId(), groups[ix]);
              }
          }               
        }
        this.launcherTasklet = launcherTasklet;
    }
    
    public Task getTask()
    {
        return task;
    }
    
    public HashMap getObjects()
    {
        // Returns the live map, so changes are seen by every tasklet sharing this data.
        return objects;
    }
    
    LauncherTasklet getLauncherTasklet()
    {
        return launcherTasklet;
    }
}
