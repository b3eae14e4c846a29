/*
 * Opens the system information frame and fills it with one sub-tasklet pane per target. On the
 * initial request, service collects targets in one of two ways: from the object ids in the task
 * parameters (getManagedObjectTargets), or from every tower in the inventory (getTowerTargets).
 * Each target whose SysInfo implementation names a tasklet is added to targetList, and that
 * tasklet name is added to taskletList at the same index. service then pairs the two lists by
 * index into display area delegates, each carrying its target's ObjectId, and replaces the panel
 * with the frame and the delegates. Later requests terminate the tasklet when it is disposed or
 * canceled, and otherwise take no action.
 */
package com.ibm.hwmca.base.sysinfo;

import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Tower;
import com.ibm.hwmca.fw.sysinfo.SysInfo;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * This class is the tasklet that controls the panel frame
 *
 */
public class SysInfoTasklet extends HwmcaPanelTasklet implements SysInfoErrorIds,SysInfoConstants
                                       {

   // Trace
    private static final String TRACE_MASKT = "HSYITKLT";
    private static final String TRACE_MASKF = "HSYITKLF";
    private static final String TRACE_MASKD = "HSYITKLD";

    // Logging
    private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte)0xCB, "SysInfoTasklet");

    /**
     * Package and class name used to build the ClassId for the tower inventory query in
     * getTowerTargets.
     */
    private static final String TWR_PACKAGE_NAME = "com.ibm.hwmca.fw.managed";
    private static final String TWR_CLASS_NAME   = "Tower";

    /**
     * Targets and their tasklet names stay index-aligned: entry i of taskletList is the tasklet
     * that shows entry i of targetList, because both collectors add to the two lists together at
     * index targetCount.
     */
    private ArrayList targetList = new ArrayList();
    private ArrayList taskletList = new ArrayList();
    /**
     * Counts the targets kept by the last collector run; each run resets it to 0, and it also
     * serves as the insertion index into both lists.
     */
    int targetCount;

    // cached SysInfo interface class, loaded on first use
    static Class sysInfoClass;

    /**
     * Constructor
     */
    public SysInfoTasklet() {
      //no-op
    }




    /**
     * Used when getManagedObjectTargets rejects an unknown id; logs the throwable under message
     * number 56.
     */
    public void logException(Throwable throwable) {
        FrameworkLog logger = new FrameworkLog(logInfo, (short) 56, throwable);
        logger.log();
    }






    public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> SysInfoTasklet.service()");

        String requestData = null;
        int paneCount = 0;
        int readyCount = 0;

        Trace.trace(TRACE_MASKT, "PanelTaskletRequest = " + request);

        // Only the first request builds the frame; every later request is just checked for
        // disposal or cancellation.
        if (request.isInitialRequest()) {
            Trace.trace(TRACE_MASKT, "SysInfoTasklet PanelTaskletRequest = InitialRequest");
            PresentationTaskParms parms = null;

            /*
            * get information from the PresentationTaskParms
            */
            parms  = getPresentationTaskParms();

            /*
            * if there are target ids, use the selected managed objects,
            * otherwise use the towers from the inventory
            */
            if ( parms != null ) {

                //get target info based upon info from the managedObjects
                ObjectId[] targetIds = parms.getTargetIds();
                // Non-null target ids mean specific objects were selected, so only those are used;
                // null ids fall back to every tower in the inventory.
                if ( targetIds != null ) {
                    showBusyDialog(
                               new LocalizableText(BaseTextBundle.getBundleName(), "sysinfo.progress.title"),
                               new LocalizableText(BaseTextBundle.getBundleName(), "sysinfo.mo.progress.text"));
                    // An id with no matching object aborts the whole task: the error is logged,
                    // the busy dialog is closed and the tasklet is terminated before any frame is
                    // built.
                    try {
                        getManagedObjectTargets(targetIds);
                    } catch (IllegalArgumentException exc) {
                        Trace.trace(TRACE_MASKF, "SysInfoTasklet.getManagedObjectTargets exception: " + exc);
                        logException(exc);
                        destroyBusyDialog();
                        response.terminate();
                        Trace.trace(TRACE_MASKT, "<- SysInfoTasklet.service()");
                        return;
                    }
                }
                else {
                    showBusyDialog(
                               new LocalizableText(BaseTextBundle.getBundleName(), "sysinfo.progress.title"),
                               new LocalizableText(BaseTextBundle.getBundleName(), "sysinfo.tower.progress.text"));
	            getTowerTargets();
                }
                //create the bean
                SysInfoFrameBean frameBean = new SysInfoFrameBean();
                frameBean.setBeanName("SysInfoFrameBean");

                //build the DisplayAreaDescriptorData
                String panelName;
				// More than one sub-tasklet selects the multi-pane layout, while one or zero
				// selects SystemInfoTPanel1. For example, two towers that each name a tasklet give
				// a size of 2 and the panel SystemInfoTPanel.
				if (taskletList.size()> 1) {
                	panelName = "SystemInfoTPanel";
				} else {
	                panelName = "SystemInfoTPanel1";
				}

                DisplayAreaDescriptorData frame =
                    new DisplayAreaDescriptorData("com.ibm.hwmca.base.sysinfo.res.SystemInfoRes",
                                 panelName,
                                 frameBean,
                                 new LocalizableText(BaseTextBundle.getBundleName(),"sysinfo.progress.title"),
                                 "My Frame:"+taskletId);

                //build DisplayAreaDescriptorDelegate
                DisplayAreaDescriptorDelegate[] delegate = new DisplayAreaDescriptorDelegate[taskletList.size()];

                //create tasklet data
                // remember each managed object has 1 and only 1 associated
                // tasklet that is to be launched when calling service()
                HwmcaObject targetObject = null;
                ObjectId targetObjectId = null;
                String tempString = null;

                int i = 0;
                Iterator iterator = taskletList.iterator();
                // Walks the tasklet names in order and uses the running index i to fetch the
                // matching target, which relies on the two lists being index-aligned.
                while (iterator.hasNext()){
                     tempString = (String)iterator.next();
                     targetObject = (HwmcaObject)targetList.get(i);;
                     targetObjectId = targetObject.getObjectId();
                     HashMap targetMap = new HashMap();
                     // Each delegate's data carries the target's ObjectId under TARGET_OBJECT_ID,
                     // which SysInfoSubTasklet.getSysInfoTarget reads back to find its object.
                     targetMap.put("TARGET_OBJECT_ID", targetObjectId);
                     delegate[i]=new DisplayAreaDescriptorDelegate(tempString, targetMap);
                     Trace.trace(TRACE_MASKT, "DisplayAreaDescriptorDelegate: "+tempString);
                     // All delegates mount into the same SystemInfoTPane point of the chosen
                     // panel.
                     delegate[i].setMountPoint("SystemInfoTPane");
                     i++;
                 }

                    // Once the loop ends, paneCount equals taskletList.size(); it is only traced.
                    paneCount = i;
                    Trace.trace(TRACE_MASKF,"Number of panes to display is " + paneCount );
                    //be done with message now
                    destroyBusyDialog();
                    // The frame and all delegates are sent in one replace, after the busy dialog
                    // is gone.
                    response.replace(frame, delegate);

            } // if not null
            else {
                Trace.trace(TRACE_MASKF, "PresentationTaskParms is null");
                //set up HException and FrameworkLog

                HException hexc = new HException("PresentationTaskParms is null");

                // Without parameters no targets can be found, so the failure is logged under
                // number 57 and the tasklet is terminated.
                FrameworkLog logger = new FrameworkLog(logInfo, (short) 57, hexc);
                logger.log();
                destroyBusyDialog();
                response.terminate();
            } // if null

        } // if initial request
          else {
              if(request.isDisposed() || request.isCanceled()) {
                  Trace.trace(TRACE_MASKT, "Terminating the tasklet");
                  response.terminate();
              }
              else {
                  Trace.trace(TRACE_MASKD, "Issuing noAction Response ");
                  response.noAction();
              }
        }

        Trace.trace(TRACE_MASKT, "<- SysInfoTasklet.service()");

    }


    /**
     * Find the towers.
     */

   public void getTowerTargets() {
        Trace.trace(TRACE_MASKT, "-> SysInfoTasklet.getTowerTargets()");

        //create the towerClassId and inventory of towers
        ClassId cId = new ClassId (TWR_PACKAGE_NAME, TWR_CLASS_NAME);
        // Every Tower in the inventory is a candidate, and the iteration order of this set decides
        // the order of the panes.
        Set towerInventory = ManagedObjectManager.getManagedObjectManager().getInventory(cId);
        Trace.trace(TRACE_MASKF, "Tower inventory size: " + towerInventory.size());
        //Iterate through tower inventory
        // and pass back TaskletIds for launching
        // created <target_object - tasklet>

        targetCount = 0;
        Iterator iterator = towerInventory.iterator();
        while (iterator.hasNext()) {
            HwmcaObject obj = (HwmcaObject) iterator.next();
            // Each tower is handled in its own try block. A failure, such as a missing tasklet
            // name or an object that is not a Tower, is logged under number 58 and the loop moves
            // on. Towers with no SysInfo implementation are skipped without any log.
            try{
                 // get impl of the Sys info interface
                 Object towerImpl = ((Tower)obj).getInterfaceImpl(SysInfoConstants.INTERFACE_CLASS);
                 // now get the tasklet name via the implementation
                  if (towerImpl != null){
                     Trace.trace(TRACE_MASKF, "Found a tower implementation of sysinfo = " + towerImpl);
                     SysInfo implClass = (SysInfo)towerImpl;
                     String taskletName = implClass.getSysInfoTaskletName();
                     if (taskletName != null){
                          Trace.trace(TRACE_MASKF, "tasklet name = " + taskletName);
                          //save the name for building the Display Area Delegate
                          taskletList.add(targetCount, taskletName);
                          targetList.add(targetCount, (Tower)obj);
                          targetCount++;
                     } else {
                        Trace.trace(TRACE_MASKF, "Could not find a tasklet name for = " + towerImpl);
                        // This exception is thrown only to reach the catch below, which logs it;
                        // it does not leave this method.
                        throw new TaskletException("Could not find a tasklet name for = " + towerImpl);
                     }
                  } //if towerImpl != null
            } catch (Exception exc) {
                  Trace.trace(TRACE_MASKF, "SysInfoTasklet.getTowerSysInfo exception: " + exc);
                  FrameworkLog logger = new FrameworkLog(logInfo, (short) 58, exc);
                  logger.log();
            }
        } //iterator.hasNext

        Trace.trace(TRACE_MASKT, "<- SysInfoTasklet.getTowerTargets()");
   }

   /**
     * Find the managed objects targets.
     */

  public void getManagedObjectTargets(ObjectId[] targetIds) {
        int i=0;
        Trace.trace(TRACE_MASKT, "-> SysInfoTasklet.getManagedObjects(ObjectId[] )");

        //Iterate through the target ids
        // and pass back TaskletIds for launching
        // created <target_object - tasklet>

        targetCount = 0;
        // Unlike the tower path, an unknown id is not caught here. The IllegalArgumentException
        // leaves the method and service terminates the task, even when earlier ids were already
        // collected.
        for (i = 0; i < targetIds.length; i++) {
            HwmcaObject obj = getObjectForId(targetIds[i]);
            Trace.trace(TRACE_MASKD, "In loop to find objects via targetIds ");
            Trace.trace(TRACE_MASKD, "targetId = " + targetIds[i]);
            Trace.trace(TRACE_MASKD, "object  = " + obj);
            if(obj  == null ) {
                 throw new IllegalArgumentException("ObjectId does not correspond to a target: "
                                                    + targetIds[i]);
            }
            // Objects that are not ManagedObjects are skipped without any log.
            if( obj instanceof ManagedObject ) {
               Trace.trace(TRACE_MASKD, "obj is MO calling getClssInterfaceImpl");
               ManagedObject moObj = (ManagedObject) obj;
               // The SysInfo interface class is loaded on first use and cached in the static
               // sysInfoClass for all later calls and instances.
               Object moImpl = moObj.getInterfaceImpl(sysInfoClass ==null?(sysInfoClass=loadClass("com.ibm.hwmca.fw.sysinfo.SysInfo")):sysInfoClass);
               Trace.trace(TRACE_MASKD, "MO Impl is " + moImpl);
               if(moImpl != null){
                  Trace.trace(TRACE_MASKF, "Found an implementation of sysinfo = " + moImpl);
                  // A missing tasklet name is raised and caught here and logged under number 61.
                  // That target is dropped and the loop continues with the next id.
                  try {
                       SysInfo implClass = (SysInfo)moImpl;
                       String taskletName = implClass.getSysInfoTaskletName();
                       if (taskletName != null){
                          taskletList.add(targetCount, taskletName);
                          targetList.add(targetCount, obj);
                          Trace.trace(TRACE_MASKD, "targets["+ targetCount + "] is a "
                                                                    + "managedObject = " + obj);
                          Trace.trace(TRACE_MASKF, "Found an implementation of sysinfo = " + moImpl);
                          targetCount++;
                       }else{
                          Trace.trace(TRACE_MASKF, "Could not find a tasklet name for = " + moImpl);
                          throw new TaskletException("Could not find a tasklet name for = " + moImpl);
                       }
                   } catch (Exception exc) {
                          Trace.trace(TRACE_MASKF, "SysInfoTasklet.getSysInfoTaskletName exception: " + exc);
                          FrameworkLog logger = new FrameworkLog(logInfo, (short) 61, exc);
                          logger.log();
                   }
             } //end if moImpl!= null
               else{
                  // An object without a SysInfo implementation gets only an informational log
                  // entry, number 60, and no pane.
                  Trace.trace(TRACE_MASKF, "SysInfoTasklet.getClassInterfaceImpl(targetId) exception");
                  HException hexc = new HException("getClassInterfaceImpl(targetId) exception");
                  FrameworkLog interfaceLog = new FrameworkLog(logInfo, (short) 60, hexc);
                  interfaceLog.log(FrameworkLogAttributes.INFO_LOG);

               } // else moImpl == null

           } //end if obj = managed Object
       } //end target Id list

        Trace.trace(TRACE_MASKD, "back from getting targets");
        Trace.trace(TRACE_MASKD, "# of targets = " + targetCount );

        Trace.trace(TRACE_MASKT, "<- SysInfoTasklet.getManagedObjects(ObjectId[])");
    } // end method

/**
 * Wraps ClassNotFoundException in NoClassDefFoundError, which is an Error. A missing SysInfo class
 * therefore escapes the Exception and IllegalArgumentException handlers and propagates out of
 * service.
 */
static Class loadClass( String className )
  {
    try {
      return Class.forName( className );
    } catch (ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    } // catch
  }  // loadClass()

} // class SysInfoTasklet
