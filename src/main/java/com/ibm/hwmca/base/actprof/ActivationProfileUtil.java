package com.ibm.hwmca.base.actprof;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.report.CompletionReportCode;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.task.ResultsProcessor;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptor;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
* The <code>ActivationProfileUtil</code> is a utility class that isolates the
* logic needed by the <code>ViewActivationProfileListTasklet</code> and
* <code>ActivationProfileListTasklet</code> in order to perform their tasks.
* By placing the logic here, we can keep the point where these taskeltes are
* different isolated.
* 
* @see com.ibm.hwmca.base.actprof.ViewActivationProfileListTasklet
* @see com.ibm.hwmca.base.actprof.ActivationProfileListTasklet
*/
public class ActivationProfileUtil implements ActivationProfileListErrorIds, ActivationProfileListConstants {

   /**
    * Each instance caches the impl set and every impl's reports the first time they are needed,
    * and reuses them on every later call.
    */
   private static final String TRACE_MASKT = "XPROAPUT";
   private static final String TRACE_MASKF = "XPROAPUF";
   private static final String TRACE_MASKD = "XPROAPUD";
   
   private static final String RES_BUNDLE = 
      "com.ibm.hwmca.base.actprof.res.ActivationProfileListRes";
   private static final String BUSY_TITLE = "WorkingBusy.Title"; 
   private static final String BUSY_MSG = "WorkingBusy.Msg"; 

   /**
    * The set of implementations relavent to the <code>HwmcaObject</code>s the
    * tasklet is monitoring.
    */
   private Set                impls;
   
   /**
    * For whatever implementations our targets have, this is the mapping of the
    * reports returned. The key is the impl for the given report.
    */
   private Map                implReports =                new HashMap();

   public ActivationProfileUtil() {
      // No-op constructor
   }

   /**
    * The beans (one per each machine) need to be built for the jsp to display
    * these profiles
    * 
    * @param targets The target objects
    * @param tasklet The tasklet
    * 
    * @return The beans to be displayed by the jsp
    */
   public ActivationProfileListBean[] buildBeans(HwmcaObject[] targets, 
                                                 HwmcaPanelTasklet tasklet) 
                                                     throws TaskletException {
      Trace.trace(TRACE_MASKF, "-> ActivationProfileUtil.buildBeans()");
      // impls is built only on the first call. Later calls reuse it even when the targets differ.
      try {
         //Create the set of implementations we want to have. Try
         //to only do this once per pass.
         if (impls == null)
            impls = getImpls(HwmcaObject.getIdsFromObjects(targets));
         ArrayList implData = new ArrayList();
         ArrayList badData = new ArrayList();
         ActivationProfile[] profiles;
         if (impls != null && impls.size() > 0) {
            Iterator  iterator = impls.iterator();
            ActivationProfileList implClass;
            ProfileReport reports[];
            while (iterator.hasNext()) {
               implClass = (ActivationProfileList) iterator.next();
               // getProfiles runs only for an impl with no cached reports. A null result is stored
               // but still causes a new query next time, because get returns null for it too.
               reports = (ProfileReport[]) implReports.get(implClass);
               if (reports == null) {
                  reports = implClass.getProfiles(targets);
                  //add that report to our set of reports
                  implReports.put(implClass, reports);
               }
               if (reports != null) {
                  for (int z = 0; z < reports.length; z++) {
                     // A report with no completion code is skipped entirely. It counts as neither
                     // data nor a failure.
                     if (reports[z] == null ||
                         reports[z].getCompletionCode() == null)
                        continue;
                     if (reports[z].getCompletionCode() == 
                            CompletionReportCode.SUCCESS) {
                        profiles = reports[z].getProfiles();
                        for (int y = 0; y < profiles.length; y++) {
                           // Each profile gets the id of the target its report was for.
                           // editProfile(ActivationProfile, ...) then uses that id instead of
                           // searching for the owner.
                           profiles[y].setObjectId(reports[z].getObjectId());
                           implData.add(profiles[y]);
                        }
                     } else {
                        // Any code other than SUCCESS is kept, so it can be shown to the user
                        // below.
                        badData.add(reports[z]);
                     }
                  }
               }
            }
         }
         Trace.trace(TRACE_MASKF, "   We have this many entries: " + 
                               implData.size());
         CompletionReport newSet[] = null;
         if (badData.size() > 0) {
            Trace.trace(TRACE_MASKF, "   Have some bad data.. informing the " +
                                  "user");
            // One extra slot at the end holds a made-up SUCCESS report. With 2 bad reports the
            // array is [bad, bad, success], length 3.
            CompletionReport [] tmpArray = 
               new CompletionReport[badData.size() + 1];
            for (int i = 0; i < badData.size(); i++) {
               tmpArray[i] = (CompletionReport) badData.get(i);
            }
            CompletionReport goodReport = new CompletionReport();
            goodReport.setCompletionCode(CompletionReportCode.SUCCESS);
            tmpArray[badData.size()] = goodReport;
            // This waits for the client-side results display. The returned array is only tested
            // for being empty.
            newSet = (CompletionReport[]) tasklet.invokeExitOnClient(
                                        new ResultsProcessor(tmpArray, true));
            Trace.trace(TRACE_MASKF, "   Back from informing the user");
         }
         
         // If no impl returned any profile, the result is null, even when failures were just
         // shown.
         if (implData.size() == 0) {
            Trace.trace(TRACE_MASKF, "   No impl data");
            Trace.trace(TRACE_MASKF, "<- ActivationProfileUtil.buildBeans()");
            return null;
         }
         // An empty array back from the client also gives null. A null newSet, meaning there were
         // no failures, does not.
         if (newSet != null && newSet.length == 0) {
            Trace.trace(TRACE_MASKF, "   New set length was 0");
            Trace.trace(TRACE_MASKF, "<- ActivationProfileUtil.buildBeans()");
            return null;
         }
         // getSortedData empties implData, so the reference is dropped right after.
         List sortedData = getSortedData(implData);
         implData = null;
         
         ActivationProfileListBean [] beans = 
            new ActivationProfileListBean[sortedData.size()];
         List data;
         // There is one bean per machine name. Every group holds at least one profile, so
         // data.get(0) always exists and supplies the name.
         for (int i = 0; i < beans.length; i++) {
            beans[i] = new ActivationProfileListBean();
            data = (List) sortedData.get(i);
            beans[i].setData(data);
            
            beans[i].setBeanName(((ActivationProfile) data.get(0))
                                    .getMachineName().toString());
            beans[i].setDisplayableBeanName(
                                    ((ActivationProfile) data.get(0))
                                    .getMachineName());
            // Only ActivationProfileListTasklet supplies a viewOnly value. For other tasklets the
            // bean keeps its default.
            if (tasklet instanceof ActivationProfileListTasklet) {
               Trace.trace(TRACE_MASKF, "setting viewOnly property");
               beans[i].setViewOnly(
                  ((ActivationProfileListTasklet) tasklet).isViewOnly());
            }
         }
         Trace.trace(TRACE_MASKF, "   We have this many beans: " + 
                               beans.length);
         Trace.trace(TRACE_MASKF, "<- ActivationProfileUtil.buildBeans()");
         return beans;
      } catch (HException he) {
         // An HException is logged, then rethrown wrapped in a TaskletException.
         new FrameworkLog(ActivationProfileListErrorIds._logInfo,
            (short) -23295,
            he).log();
         Trace.trace(TRACE_MASKF, "<- ActivationProfileUtil.buildBeans()");
         throw new TaskletException(he);
      }
   }
   
   /**
    * This method returns the ActivationProfiles grouped by machine name.
    * The given list is emptied in the process.
    * 
    * @param unsortedData The unsorted List of ActivationProfiles
    * 
    * @return One List of ActivationProfiles per machine name
    */
   private List getSortedData(List unsortedData) {
      Trace.trace(TRACE_MASKF, "-> ActivationProfileUtil.getSortedData()");
      List sortedData = new ArrayList();
      List l;
      ActivationProfile prof;
      String machine;
      // i never changes. The loop ends because every outer pass removes at least the head of the
      // list.
      int i = 0;
      //each pass removes entries, so this runs until the list is empty
      while (i < unsortedData.size()) {
         l = new ArrayList();
         // The head profile's machine name, compared through toString(), is the group key. Groups
         // come out in the order their first member appears.
         prof = (ActivationProfile) unsortedData.get(0);
         machine = prof.getMachineName().toString();
         l.add(prof);
         unsortedData.remove(0);
         int j = 0;
         // j advances only when nothing was removed, because remove(j) shifts the next element
         // into index j. For example, [A1,B1,A2,B2] gives [[A1,A2],[B1,B2]].
         while (j < unsortedData.size()) {
            prof = (ActivationProfile) unsortedData.get(j);
            if (prof.getMachineName().toString().equals(machine)) {
               l.add(prof);
               unsortedData.remove(j);
            } else {
               j++;
            }
         }
         sortedData.add(l);
      }
      Trace.trace(TRACE_MASKF, "<- ActivationProfileUtil.getSortedData()");
      return sortedData;
   }

   /**
    * In the case that we want to edit a profile, we can be called by using an
    * <code>ObjectId</code>. Since we want to do the same thing for that 
    * case as we do in the normal ActivationProfile case, we must locate the
    * <code>ActivationProfile</code> for the <code>ObjectId</code>.
    * 
    * @param <code>ObjectId</code> The <code>ObjectId</code> that minght have a
    *                              <code>profileName</code> property.
    * @param <code>profileName</code> The name of the <code>ActivationProfile</code> to edit 
    * @param <code>tasklet</code> The tasklet calling us. Needed for displaying errors.
    * @throws <code>TaskletException</code> If we cant display a panel
    * @throws <code>HException</code> If we can't get the profile for this <code>ObjectId</code>
    */
   public void editProfile(ManagedObject mo, String profileName,
                        HwmcaPanelTasklet tasklet, 
                        PanelTaskletResponse response,
                        boolean viewOnly) throws HException {
      Trace.trace(TRACE_MASKF, 
                  "-> ActivationProfileUtil.editProfile(ManagedObject, " + 
                  profileName + ",PanelTasklet,PanelTaskletResponse," +
                  viewOnly + ")");
      //Pull the profileName off the object and find the appropriate 
      //profile and then call editProfile(ActivationProfile, tasklet)
      
      ObjectId objId = mo.getObjectId();
      
      // If impls was already built, for example by buildBeans for other targets, it is reused as
      // is.
      if (impls == null)
         impls = getImpls(new ObjectId[] {objId});
         
      //if we have more than one impl we have to return. We are looking 
      //for a very specific profile (i.e. its impl and profile)
      if (impls == null || impls.size() != 1) {
         // No impl and more than one impl both end here, since the name alone cannot pick an impl
         // then.
         Trace.trace(TRACE_MASKF, "There were no impls to find.");
         showNoProfilesMsg(tasklet);
         throw new HException("Couldn't find impl");
      }
      ActivationProfileList impl = (ActivationProfileList) 
                                       impls.iterator().next();
      
      //We have the profile name. Create an object that compares equal to a
      //valid profile
      LocalizableText profName = new LocalizableText(profileName);
      
      // this is the profile for this mo
      ActivationProfile profile = impl.findProfile(profName, mo);
      // The message is shown before throwing, so the user sees it even though the caller gets an
      // exception.
      if (profile == null) {
         showNoProfilesMsg(tasklet);
         Trace.trace(TRACE_MASKF, "Could not find profile");
         throw new HException("Couldn't find profile");
      }
      
      //Now we have an ActivationProfile to edit, fall through to that logic
      editProfile(profile, tasklet, response, viewOnly);
      Trace.trace(TRACE_MASKF, 
                  "<- ActivationProfileUtil.editProfile(ManagedObject, " + 
                  profileName + ",PanelTasklet,PanelTaskletResponse," +
                  viewOnly + ")");
   }

   /**
    * In the case that we want to edit a profile, we now have a valid
    * <code>ActivationProfile</code> so we can pass off the work to the plug
    * in code
    * 
    * @param <code>profile</code> The <code>ActivationProfile</code> to edit
    * @param <code>tasklet</code> The tasklet calling us. Needed for displaying errors.
    * @throws <code>TaskletException</code> If we cant display a panel
    * @throws <code>HException</code> If we can't get the profile for this profile
    */
   public void editProfile(ActivationProfile profile, HwmcaPanelTasklet tasklet, 
                           PanelTaskletResponse response, 
                           boolean viewOnly) throws HException {
      Trace.trace(TRACE_MASKF, "-> ActivationProfileUtil.editProfile" + 
         "(ActivationProfile,PanelTasklet,PanelTaskletResponse," +
         viewOnly + ")");
      //We know that we got this profile from an earlier step, the service
      //call so we know the list of objects and ids...
      
      ActivationProfileList impl = null;
      try {
         // The owner is searched among the presentation task's targets. findOwningImpl queries and
         // caches reports for any impl not yet asked.
         impl = findOwningImpl(profile, tasklet.getObjectsForIds(
            tasklet.getPresentationTaskParms().getTargetIds()));
      } catch (HException he) {
         throw new TaskletException(he);
      }
      // Profiles that passed through buildBeans already carry their target id. Otherwise the owner
      // is found in the cached reports.
      ObjectId objId = profile.getObjectId();
      try {
         if (objId == null)
            objId = findOwningTarget(profile, impl, 
                        tasklet.getObjectsForIds(
                            tasklet.getPresentationTaskParms().getTargetIds()));
      } catch (HException he) {
         throw new TaskletException(he);
      }
      // Neither miss throws. The user gets the message and the response takes no action.
      if (impl == null || objId == null)  {
         showNoProfilesMsg(tasklet);
         response.noAction();
      } else {
         // This map is the init data handed to the delegate for impl.getProfileClientName(). The
         // key strings are what that client sees.
         Map initData = new HashMap();
         initData.put("profile", profile);
         initData.put("objectId", objId);
         initData.put("viewOnly", new Boolean(viewOnly));
         // This is the whole profile array of the report that holds this profile, or null if no
         // cached report holds it.
         initData.put("profileReportArray", findReports(profile, impl));
         DisplayAreaDescriptorDelegate delegate = new 
                     DisplayAreaDescriptorDelegate(impl.getProfileClientName(), 
                                                    initData);
         delegate.setMountPoint(null);
         DisplayAreaDescriptor descriptors[] = new 
                     DisplayAreaDescriptor[] {delegate};
         response.addPanelDescriptor(descriptors);
      }
      Trace.trace(TRACE_MASKF, "<- ActivationProfileUtil.editProfile" + 
         "(ActivationProfile,PanelTasklet,PanelTaskletResponse," +
         viewOnly + ")");
   }

   /**
    * Removes the given profile from the cached reports of the given
    * implementation.
    * 
    * @param profile The profile to be deleted
    * @param impl The implementation whose reports hold the profile
    */
   public void deleteProfile(ActivationProfile profile,
                              ActivationProfileList impl) throws HException {
      Trace.trace(TRACE_MASKF, "-> ActivationProfileUtil.deleteProfile()");
      Trace.trace(TRACE_MASKF, "   profile = " + profile.getProfileName());
      boolean deleted = false;
      // Only the cached reports are changed, and nothing here calls the impl. The reports for impl
      // must already be cached by an earlier build or lookup.
      ProfileReport[] reports = (ProfileReport[]) implReports.get(impl);
      ActivationProfile[] profiles;
      ActivationProfile[] newProfiles;
      // The search stops at the first match, so a profile listed twice loses only one copy.
      for (int j = 0; j < reports.length && !deleted; j++) {
         if (reports[j] == null)
            continue;
         Trace.trace(TRACE_MASKF, "   looking for profile = " +
            profile.getProfileName() + "in reports[" + j + "]");
         profiles = reports[j].getProfiles();
         if (profiles == null)
            continue;
         for (int i = 0; i < profiles.length && !deleted; i++) {
            Trace.trace(TRACE_MASKF, "   comparing to profile[" +
               i + "] = " + profiles[i].getProfileName());
            if (profiles[i].equals(profile)) {
               //found it.. fake a delete by creating a new array
               Trace.trace(TRACE_MASKF, "   profile match found, deleting...");
               // For example, removing index 1 of [P0,P1,P2] copies P0 to slot 0 and P2 to slot 1,
               // giving [P0,P2].
               newProfiles = new ActivationProfile[profiles.length - 1];
               //move the profiles up one by one
               if (i != 0) { //don't need if it will get over written on the next step
                  for (int k = 0; k < i; k++) {
                     newProfiles[k] = profiles[k];
                  }		                	
               }
               if (i != (profiles.length - 1)) {
                  for (int k = i+1; k < profiles.length; k++) {
                     //copy over index k to index k-1
                     newProfiles[k-1] = profiles[k];
                  }
               }
               reports[j].setProfiles(newProfiles);
               deleted = true;
               // The same array is put back. reports[j] was already changed in place through
               // setProfiles.
               implReports.put(impl, reports);
            }
         }
      }
      if (deleted == true)
         Trace.trace(TRACE_MASKF, "   profile " + profile.getProfileName() + 
            " was deleted");
      else
         Trace.trace(TRACE_MASKF, "   profile " + profile.getProfileName() + 
            " was NOT deleted");
      Trace.trace(TRACE_MASKF, "<- ActivationProfileUtil.deleteProfile()");
   }
   
    /**
     * Build up the set of implementation classes for our ObjectIds
     * 
     * @param <code>ids</code> The list of ObjectIds that we need impls for
     * @throws <code>HException</code> If we cannot get the implementation 
     *                        object for any of the targets.
     */
   Set getImpls(ObjectId[] ids) throws HException {
      try {
         ActivationProfileList   impl;
         ManagedObject           mo;
         // A HashSet means an impl shared by several targets is queried only once. Its iteration
         // order is not fixed.
         Set                     implSet =                     new HashSet();
         for (int i = 0; i < ids.length; i++) {
            mo = (ManagedObject) ManagedObjectManager
                                    .getManagedObjectManager()
                                    .get(ids[i]);
            // Ids with no managed object are skipped. The returned set can be empty but is never
            // null.
            if (mo != null) {
               // The interface is looked up by name at run time. A ClassNotFoundException is
               // logged and rethrown as HException below.
               impl = (ActivationProfileList) 
                           mo.getInterfaceImpl(Class.forName(
                                       "com.ibm.hwmca." +
                                       "base." +
                                       "actprof." +
                                       "ActivationProfileList"));
               //if the interface extender returns null,
               //that is perfectly valid.   So the save
               //for us is to ignore it.
               if (impl != null)
                  implSet.add(impl);
            }
         }
         Trace.trace(TRACE_MASKD, "implSet size: " + implSet.size());
         return implSet;
      }  catch (ClassNotFoundException cnfe) {
         new FrameworkLog(ActivationProfileListErrorIds._logInfo,
            (short) -23295,
            cnfe).log();
         throw new HException(cnfe);
      }
   }
   
   /**
    * Given a particular profile, find the implementation class that owns it.
    * 
    * @param profile The profile to find the implementation for
    * @param hObjs The target objects.
    * 
    * @return The implementation that owns this profile
    */
   ActivationProfileList 
         findOwningImpl(ActivationProfile profile,
                                            HwmcaObject[] hObjs) 
                                                 throws HException {
      //if we haven't had time to build a list of impls that are relavent
      //to our objects, do this one time and the impls will be held 
      //for a later time.
      if (impls == null)
         impls = getImpls(HwmcaObject.getIdsFromObjects(hObjs));
         
      if (impls == null) {
         return null;
      }
      Iterator iterator = impls.iterator();
      ProfileReport[] reports;
      ActivationProfile[] profiles; 
      // The first impl, in set order, whose cached or fresh reports hold an equal profile wins.
      // Matching uses ActivationProfile.equals.
      while (iterator.hasNext()) {
         ActivationProfileList implClass = 
            (ActivationProfileList) iterator.next();
         reports = (ProfileReport[]) implReports.get(implClass);
         //the impl class has not returned their reports yet..
         if (reports == null) {
            reports = implClass
               .getProfiles(hObjs);
            //add that report to our set of reports
            implReports.put(implClass, reports);
         }
         if (reports == null)
            continue;
         for (int j = 0; j < reports.length; j++) {
            if (reports[j] == null)
               continue;
            profiles = reports[j].getProfiles();
            if (profiles == null)
               continue;
            for (int i = 0; i < profiles.length; i++)
               if (profiles[i].equals(profile))
                  return implClass;
         }
      }
      return null;
   }
   
   /**
    * Given a particular profile, find the <code>ProfileReport</code>
    * that owns it.
    * 
    * @param profile The profile to find the report for
    * @return the ActivationProfile[] set of profiles for the report
    */
   ActivationProfile[] findReports(ActivationProfile profile,
                                          ActivationProfileList impl) {
      // This only reads the cache. An impl that was never queried gives null.
      ProfileReport[] reports = (ProfileReport[]) implReports.get(impl);
      if (reports == null)
         return null;
      ActivationProfile[] profiles; 
      for (int j = 0; j < reports.length; j++) {
         if (reports[j] == null)
            continue;
         profiles = reports[j].getProfiles();
         if (profiles == null)
            continue;
         for (int i = 0; i < profiles.length; i++)
            if (profiles[i].equals(profile))
               return profiles;
      }
      return null;
      
   }
   
   /**
    * Given a profile to edit, we need to find the object (and ObjectId)
    * that is associated with it so that we can pass this good info to the plugin
    * class.
    * 
    * @param profile The profile that this story is talking about
    * @param impl The implementation class that owns that profile
    * @param hObjs The objects we asked them for profiles on.
    *
    * @throws <code>HException</code> if we can't get the profiles from the impl
    */
   ObjectId findOwningTarget(ActivationProfile profile, 
                              ActivationProfileList impl, 
                              HwmcaObject[] hObjs) throws HException {
      // The impl is queried, and its reports cached, only if this instance has not done so yet.
      ProfileReport[] reports = (ProfileReport[]) implReports.get(impl);
      if (reports == null) { 
         reports = impl.getProfiles(hObjs);
         //add that report to our set of reports
         implReports.put(impl, reports);
      }
      ActivationProfile[] profiles;
      if (reports != null) {
         for (int j = 0; j < reports.length; j++) {
            if (reports[j] == null)
               continue;
            profiles = reports[j].getProfiles();
            if (profiles == null)
               continue;
            for (int i = 0; i < profiles.length; i++) {
               if (profiles[i] == null)
                  continue;
               // The id of the report that holds the profile is taken as the profile's owning
               // target.
               if (profiles[i].equals(profile))
                  return reports[j].getObjectId();
            }
         }
      }
      return null;
   }
   
   /**
    * This method will display a message to the user informing them 
    * that there are no profiles associated with this machine.
    * 
    * @param tasklet The tasklet we can use to show a panel
    * 
    * @throws TaskletException If we fail to show a panel
    */
   public void showNoProfilesMsg(PanelTasklet tasklet) throws TaskletException {
      Trace.trace(TRACE_MASKF, "-> ActivationProfileUtil.showNoProfileMsg()");
      LocalizableText title = null;
      // The title comes from this package's bundle, and the OK label from the common resource
      // bundle.
      title = new LocalizableText(RES_BUNDLE, "ActivationProfileListPanel.TEXT");
      BaseMessageText[] bmt =  {new BaseMessageText("xpro.noprofiles", null)};
      // The message id and type are both taken from the single BaseMessageText.
      tasklet.showMessageBox(true,
                             title, 
                             bmt,
                             bmt[0].getMsgId(),
                             bmt[0].getMsgType(),
                             new LocalizableText [] {new LocalizableText(
                                 "com/ibm/hwmca/fw/res/common", 
                                 "button.ok")});
      Trace.trace(TRACE_MASKF, "<- ActivationProfileUtil.showNoProfileMsg()");
   }
}
