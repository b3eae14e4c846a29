/*
 * Defines the base text resource bundle and the string keys for its entries. The constructor hands
 * a fixed bundle path to CommonResourceBundle. The public constants are key names, not the text
 * shown, so the value of each constant, not its Java name, is what must match an entry in the
 * resource. That match includes case and every dot-separated segment. Keys are grouped by a
 * leading segment such as logd, activate, updates, sysinfo or shutdown. For several constants, the
 * key prefix or wording differs from the Java name.
 */
package com.ibm.hwmca.base.util;

import com.ibm.hwmca.fw.util.CommonResourceBundle;

/**
 * Resource bundle of BASE text keys.
 *
 */

public class BaseTextBundle extends CommonResourceBundle
{
  /**
   * Slash-separated path of the text bundle. It differs from the com/ibm/hwmca/base/res/message
   * path used by BaseMessageText and BaseMessageTitle, so text keys and message numbers are kept
   * in separate resources.
   */
  public static final String TOWER_BUNDLE_NAME = "com/ibm/hwmca/base/res/text";
  /*
   * Get the name of the text bundle.
   */
  public static String getBundleName()   {
    // Static so the constructor can call it inside super(...), where Java allows no instance
    // method calls; it returns the same constant, so both routes give one bundle name.
    return TOWER_BUNDLE_NAME;
  }

  /**
   * This is the only constructor, and it always binds the bundle to the path from getBundleName.
   */
  public BaseTextBundle()
  {
    super(getBundleName());
  }
  
  // Log Display Constant Keys
  // -------------------------
  public static final String LOGD_EVENTSUMMARY_TITLE              = "logd.eventsummary.title";
  /**
   * Each key is a static final String set from a literal, so javac copies its value into every
   * class that uses it. Changing a value therefore needs those classes recompiled, not just this
   * one.
   */
  public static final String LOGD_EVENTSUMMARY_ERROR              = "logd.eventsummary.error";
  public static final String LOGD_EVENTSUMMARY_INFO               = "logd.eventsummary.info";
  public static final String LOGD_EVENTSUMMARY_BUSY               = "logd.eventsummary.busy";
  public static final String LOGD_SEARCH_BUSY                     = "logd.search.busy";
  public static final String LOGD_WRITE_BUSY                      = "logd.write.busy";
  public static final String LOGD_BLOCKID_TITLE                   = "logd.blockid.title";
  public static final String LOGD_BLOCKDATA_TITLE                 = "logd.blockdata.title";
  public static final String LOGD_SECONDARY_BLOCKID_TITLE         = "logd.secondaryblockId.title";
  public static final String LOGD_SYSEVENT_TITLE                  = "logd.sysevent.title";
  public static final String LOGD_FILE_TITLE                      = "logd.file.title";
  public static final String LOGD_FILE_DISPLAYER_TITLE            = "logd.file.displayer.title";
  public static final String LOGD_REFCODE_TITLE                   = "logd.refcode.title";
  public static final String LOGD_SEARCH_TITLE                    = "logd.search.title";
  public static final String LOGD_UNKNOWN_EVENT                   = "logd.unknown.event";
  /**
   * The Java name drops the TITLE suffix, but the key still ends in .title and runs file, name and
   * read together as one segment.
   */
  public static final String LOGD_FILE_NAME_READ                  = "logd.filenameread.title";
  
  // Base activation View constants
  // ------------------------------
  public static final String ACTIVATE_NOLASTPROF_TEXT          = "activate.nolastprof.text";
  /**
   * Activation keys share the activate prefix, while the deactivation keys below start with
   * deactivate, so a prefix search for one set misses the other.
   */
  public static final String ACTIVATE_PROGRESS_TEXT            = "activate.progress.text";
  /**
   * The key spells successful in full where the constant says SUCCESS; DEACTIVATE_SUCCESS_TEXT
   * below follows the same pattern.
   */
  public static final String ACTIVATE_SUCCESS_TEXT             = "activate.successful.text";
  public static final String ACTIVATE_FAILED_TEXT              = "activate.failed.text";
  public static final String ACTIVATE_LOCKED_TEXT              = "activate.locked.text";
  public static final String DEACTIVATE_PROGRESS_TEXT          = "deactivate.progress.text";
  public static final String DEACTIVATE_SUCCESS_TEXT           = "deactivate.successful.text";
  public static final String DEACTIVATE_FAILED_TEXT            = "deactivate.failed.text";
  public static final String ACTIVATE_BADTARGET_TEXT           = "activate.badtarget.text";
  public static final String ACTIVATE_RESULTS_TEXT             = "activate.results.text";
  
  // Service History View constants 
  // ------------------------------
  public static final String SERVICE_HISTORY_TITLE          = "service.history.title";
  /**
   * The busy and close keys use the servhist prefix, not the service.history prefix that the title
   * key above uses.
   */
  public static final String SERVICE_HISTORY_BUSY_TEXT      = "servhist.busy.text";
  public static final String SERVICE_HISTORY_CLOSE_TEXT     = "servhist.close.text";
  
  // SSE update text
  public static final String UPDATES_SSE_DEFAULT_MSG             = "updates.sse.default.msg";
  
  // Vital Product Data - Rebuild
  // ---------------------------
  public static final String VPD_REBUILD_BUSY_TITLE            = "vpd.rebuild.busy.title";
  public static final String VPD_REBUILD_BUSY_TEXT             = "vpd.rebuild.busy.text";
  
  // Vital Product Data - Transmit
  // ---------------------------
  public static final String VPD_TRANSMIT_TITLE                = "vpd.transmit.title";
  public static final String VPD_TRANSMIT_BUSY_TITLE           = "vpd.transmit.busy.title";
  /**
   * Two busy texts, busy1 and busy2, sit under one busy title; the digits are part of the keys.
   */
  public static final String VPD_TRANSMIT_BUSY1_TEXT           = "vpd.transmit.busy1.text";
  public static final String VPD_TRANSMIT_BUSY2_TEXT           = "vpd.transmit.busy2.text";

  // Manual PA
  // ---------
  public static final String MANUAL_PA_TITLE              = "pa.manual.title";
  /**
   * Only the first two keys under this heading start with pa; from here on the keys use the
   * updates prefix.
   */
  public static final String PA_BUSY_TEXT                 = "pa.busy.text";
  public static final String UPDATES_ENABLED_TEXT         = "updates.enabled.text";
  public static final String UPDATES_DISABLED_TEXT        = "updates.disabled.text";
  public static final String UPDATES_ANALYZE_BUSY_TITLE   = "updates.analyze.busy.title";
  public static final String UPDATES_ANALYZE_BUSY_TEXT    = "updates.analyze.busy.text";
  /**
   * The import variant is the analyze busy text key with a trailing .import segment, so the two
   * keys differ only in that last part.
   */
  public static final String UPDATES_ANALYZE_BUSY_TEXT_IMPORT    = "updates.analyze.busy.text.import";
  public static final String UPDATES_CHANGEINT_BUSY_TITLE = "updates.changeint.busy.title";
  /**
   * The changeint busy text key carries a concur segment, and this class has no changeint busy
   * text key without it.
   */
  public static final String UPDATES_CHANGEINT_CONCUR_BUSY_TEXT   = "updates.changeint.concur.busy.text";
  public static final String UPDATES_CHANGECONS_BUSY_TITLE = "updates.changecons.busy.title";
  public static final String UPDATES_CHANGECONS_BUSY_TEXT  = "updates.changecons.busy.text";
  /**
   * The config-specific keys insert one configspecific segment after changecons, giving separate
   * busy text, title and panel text keys for that variant.
   */
  public static final String UPDATES_CHANGECONS_CONFIGSPECIFIC_BUSY_TEXT  = "updates.changecons.configspecific.busy.text";
  public static final String UPDATES_CHANGECONS_CONFIGSPECIFIC_TITLE      = "updates.changecons.configspecific.title";
  public static final String UPDATES_CHANGECONS_CONFIGSPECIFIC_PANEL_TEXT = "updates.changecons.configspecific.panel.text";
  /**
   * Button keys end in .button. The keys that follow end in .text, .label or .name, while some
   * progress and status keys end in neither.
   */
  public static final String UPDATES_COMMIT_BUTTON         = "updates.commit.button";
  public static final String UPDATES_APPLY_BUTTON          = "updates.apply.button";
  public static final String UPDATES_REJECT_BUTTON         = "updates.reject.button";
  public static final String UPDATES_IMPORTEXPORT_BUTTON   = "updates.importexport.button";
  public static final String UPDATES_DELETE_BUTTON         = "updates.delete.button";
  /**
   * Apply and reject each get start, done and fail keys. Import and export each have their own
   * start key but share the importexportdone and importexportfail keys.
   */
  public static final String UPDATES_APPLYSTART_TEXT       = "updates.applystart.text";
  public static final String UPDATES_APPLYDONE_TEXT        = "updates.applydone.text";
  public static final String UPDATES_APPLYFAIL_TEXT        = "updates.applyfail.text";
  public static final String UPDATES_REJECTSTART_TEXT      = "updates.rejectstart.text";
  public static final String UPDATES_REJECTDONE_TEXT       = "updates.rejectdone.text";
  public static final String UPDATES_REJECTFAIL_TEXT       = "updates.rejectfail.text";
  public static final String UPDATES_IMPORTSTART_TEXT      = "updates.importstart.text";
  public static final String UPDATES_IMPORTEXPORTDONE_TEXT = "updates.importexportdone.text";
  public static final String UPDATES_IMPORTEXPORTFAIL_TEXT = "updates.importexportfail.text";
  public static final String UPDATES_EXPORTSTART_TEXT      = "updates.exportstart.text";
  public static final String UPDATES_ACTSTOP_TEXT          = "updates.actstop.text";
  public static final String UPDATES_SELECTED_TEXT         = "updates.selected.text";
  public static final String UPDATES_NOTSELECTED_TEXT      = "updates.notselected.text";
  /**
   * The three media services name keys differ only in the changecons, retrieve or analyze segment
   * after updates.
   */
  public static final String UPDATES_CHANGECONS_MEDIASERVICES_NAME  = "updates.changecons.mediaservices.name";
  public static final String UPDATES_RETRIEVE_MEDIASERVICES_NAME  = "updates.retrieve.mediaservices.name";
  public static final String UPDATES_ANALYZE_MEDIASERVICES_NAME  = "updates.analyze.mediaservices.name";
  /**
   * The two analyze completion keys differ only in their final failure or warning segment.
   */
  public static final String UPDATES_ANALYZE_COMLETION_FAILURE  = "updates.analyze.completion.failure";
  public static final String UPDATES_ANALYZE_COMLETION_WARNING  = "updates.analyze.completion.warning";
  public static final String UPDATES_OBJECTLIST_BUTTON     = "updates.objectlist.button";
  /**
   * Apply and reject have separate concurrent and disruptive button keys, marked by the concurr
   * and disrupt endings; the reject disrupt key is declared further down.
   */
  public static final String UPDATES_APPLYCONCURR_BUTTON   = "updates.applyconcurr.button";
  public static final String UPDATES_APPLYDISRUPT_BUTTON   = "updates.applydisrupt.button";
  public static final String UPDATES_REJECTCONCURR_BUTTON  = "updates.rejectconcurr.button";
  /**
   * Managed-object keys share the updates.managedobj prefix and differ only in the segment before
   * .text.
   */
  public static final String UPDATES_MANAGEDOBJ_UNABLETOQUERY_TEXT    = "updates.managedobj.unabletoquery.text";
  public static final String UPDATES_MANAGEDOBJ_NOAPPLICABLE_TEXT     = "updates.managedobj.noapplicable.text";
  public static final String UPDATES_MANAGEDOBJ_ALLCONCURRENT_TEXT    = "updates.managedobj.allconcurrent.text";
  public static final String UPDATES_MANAGEDOBJ_SOMECONCURRENT_TEXT   = "updates.managedobj.someconcurrent.text";
  public static final String UPDATES_MANAGEDOBJ_ALLDISRUPTIVE_TEXT    = "updates.managedobj.alldisruptive.text";
  public static final String UPDATES_MANAGEDOBJ_CONCURUPDATEDISABLED_TEXT    = "updates.managedobj.concurupdatedisabled.text";
  /**
   * The update-component keys share the noapplicable, allconcurrent and alldisruptive endings with
   * the managed-object keys, and add concurrentupto and concurrentdownto of their own.
   */
  public static final String UPDATES_UPDCOMPONENT_NOAPPLICABLE_TEXT   = "updates.updcomponent.noapplicable.text";
  public static final String UPDATES_UPDCOMPONENT_ALLCONCURRENT_TEXT  = "updates.updcomponent.allconcurrent.text";
  public static final String UPDATES_UPDCOMPONENT_CONCURRENTUPTO_TEXT = "updates.updcomponent.concurrentupto.text";
  public static final String UPDATES_UPDCOMPONENT_CONCURRENTDOWNTO_TEXT  = "updates.updcomponent.concurrentdownto.text";
  public static final String UPDATES_UPDCOMPONENT_ALLDISRUPTIVE_TEXT  = "updates.updcomponent.alldisruptive.text";
  /**
   * Declaration order has no effect on lookups, so this key works the same even though it sits
   * apart from the other concurrent and disruptive button keys.
   */
  public static final String UPDATES_REJECTDISRUPT_BUTTON  = "updates.rejectdisrupt.button";
  public static final String UPDATES_COMMIT_SELECTION_LABEL = "updates.commit.selection.label";
  public static final String UPDATES_REJECT_SELECTION_LABEL = "updates.reject.selection.label";
  /**
   * The retrvint progress keys are one initial key plus three under progress.hmc: query, retrieve
   * and distribute.
   */
  public static final String UPDATES_RETRVINT_PROGRESS_INITIAL = "updates.retrvint.progress.initial";
  public static final String UPDATES_RETRVINT_PROGRESS_HMC_QUERY = "updates.retrvint.progress.hmc.query";
  public static final String UPDATES_RETRVINT_PROGRESS_HMC_RETRIEVE = "updates.retrvint.progress.hmc.retrieve";
  public static final String UPDATES_RETRVINT_PROGRESS_HMC_DISTRIBUTE = "updates.retrvint.progress.hmc.distribute";
  public static final String UPDATES_NULL_UPDATESOWNER = "updates.null.updatesowner";
  public static final String UPDATES_SELECTEDOBJECTS_BUTTON   = "updates.selectedobjects.button";
  public static final String UPDATES_ALLOBJECTS_BUTTON   = "updates.allobjects.button";
  /**
   * The ccicr subdata keys differ in their last segment. complete.more adds one segment beneath
   * complete, so both complete keys exist side by side.
   */
  public static final String UPDATES_CCICR_SUBDATA_NONE = "updates.ccicr.subdata.none";
  public static final String UPDATES_CCICR_SUBDATA_INSTALL = "updates.ccicr.subdata.install";
  public static final String UPDATES_CCICR_SUBDATA_REMOVE = "updates.ccicr.subdata.remove";
  public static final String UPDATES_CCICR_SUBDATA_COMPLETE = "updates.ccicr.subdata.complete";
  public static final String UPDATES_CCICR_SUBDATA_COMPLETE_MORE = "updates.ccicr.subdata.complete.more";
  public static final String UPDATES_CCICR_NAME = "updates.ccicr.name";

  /**
   * Unlike the other update keys, the ssm keys use camelCase segments such as
   * startRetrieveAndApply, so the resource entries must keep those capitals.
   */
  public static final String UPDATES_SSM_PROGRESS_START_RETRIEVE_AND_APPLY = "updates.ssm.progress.startRetrieveAndApply";
  public static final String UPDATES_SSM_PROGRESS_START_APPLY = "updates.ssm.progress.startApply";
  public static final String UPDATES_SSM_PROGRESS_START_REMOVE = "updates.ssm.progress.startRemove";
  public static final String UPDATES_SSM_PROGRESS_VERIFY = "updates.ssm.progress.verify";
  public static final String UPDATES_SSM_PROGRESS_BACKUP = "updates.ssm.progress.backup";
  public static final String UPDATES_SSM_PROGRESS_COMMIT = "updates.ssm.progress.commit";
  public static final String UPDATES_SSM_PROGRESS_IMPORT = "updates.ssm.progress.import";
  public static final String UPDATES_SSM_PROGRESS_RECALL = "updates.ssm.progress.recall";
  public static final String UPDATES_SSM_PROGRESS_APPLY = "updates.ssm.progress.apply";
  public static final String UPDATES_SSM_PROGRESS_REJECT = "updates.ssm.progress.reject";
  public static final String UPDATES_SSM_PROGRESS_TSAD = "updates.ssm.progress.tsad";
  public static final String UPDATES_SSM_PROGRESS_REBOOT = "updates.ssm.progress.reboot";
  public static final String UPDATES_SSM_PROGRESS_COMPLETED = "updates.ssm.progress.completed";
  public static final String UPDATES_SSM_PROGRESS_FAILED = "updates.ssm.progress.failed";
  public static final String UPDATES_SSM_PROGRESS_CANCELED = "updates.ssm.progress.canceled";
  /**
   * This is the only ssm progress key with a further segment after progress, namely restart.name.
   */
  public static final String UPDATES_SSM_PROGRESS_RESTART_NAME = "updates.ssm.progress.restart.name";
  
  /**
   * The ssm button endings apply, retrieveAndApply and remove match the three progress start keys
   * above, minus the start prefix.
   */
  public static final String UPDATES_SSM_BUTTON_APPLY = "updates.ssm.button.apply";
  public static final String UPDATES_SSM_BUTTON_RETRIEVE_AND_APPLY = "updates.ssm.button.retrieveAndApply";
  public static final String UPDATES_SSM_BUTTON_REMOVE = "updates.ssm.button.remove";
  
  public static final String UPDATES_SSM_BUTTON_CONTINUE = "updates.ssm.button.continue";
  
  /**
   * Detail keys also use camelCase segments, under updates.ssm.details.
   */
  public static final String UPDATES_SSM_DETAILS_PATCH_NOT_ENABLED = "updates.ssm.details.patchNotEnabled";
  public static final String UPDATES_SSM_DETAILS_REMOTE_SUPPORT_NOT_AVAILABLE = "updates.ssm.details.remoteSupportNotAvailable";
  public static final String UPDATES_SSM_DETAILS_MEDIA_NOT_AVAILABLE = "updates.ssm.details.mediaNotAvailable";
  
  /**
   * This value ends in mediaServices.myName, not the mediaservices.name ending of the other media
   * services keys, though its Java name ends in NAME like theirs.
   */
  public static final String UPDATES_SSM_MEDIASERVICES_NAME  = "updates.ssm.mediaServices.myName";

  /**
   * The constant names say VCONEVNT, but the key values spell vconevent; lookups use the values,
   * so resource entries follow that spelling.
   */
  public static final String VCONEVNT_GENERAL_TITLE = "vconevent.general.title";
  public static final String VCONEVNT_BUSY_TITLE    = "vconevent.busy.title";
  public static final String VCONEVNT_BUSY_TEXT     = "vconevent.busy.text";
  /**
   * The cplg keys put titles under cplgfmdk and cplgtodk and texts under cplgrest, cplgcomp,
   * cplgform and cplgcrea, so no title and text share a prefix.
   */
  public static final String CPLGFMDK_BUSY_TITLE    = "cplgfmdk.busy.title";
  public static final String CPLGREST_BUSY_TEXT     = "cplgrest.busy.text";
  public static final String CPLGTODK_BUSY_TITLE    = "cplgtodk.busy.title";
  public static final String CPLGCOMP_BUSY_TEXT     = "cplgcomp.busy.text";
  public static final String CPLGFORM_BUSY_TEXT     = "cplgform.busy.text";
  public static final String CPLGCREA_BUSY_TEXT     = "cplgcrea.busy.text";
  
  // ReptProb tower window constants
  // -------------------------------
     // * Titles and Texts
  public static final String REPTPROB_GENERAL_TITLE = "reptprob.general.title";
  /**
   * The reptprob keys repeat the general title, busy title and busy text pattern of the vconevent
   * keys.
   */
  public static final String REPTPROB_BUSY_TITLE    = "reptprob.busy.title";
  public static final String REPTPROB_BUSY_TEXT     = "reptprob.busy.text";
  
  // SysInfo tower window constants
  // -------------------------------
     // * Titles and Texts
  public static final String SYSINFO_PROGRESS_TITLE    = "sysinfo.progress.title";
  /**
   * The mo and tower progress keys both end in .progress.text and differ only in the segment
   * before it.
   */
  public static final String SYSINFO_MO_PROGRESS       = "sysinfo.mo.progress.text";
  public static final String SYSINFO_TOWER_PROGRESS    = "sysinfo.tower.progress.text";
  /**
   * The communication status values use noncomm and goodcomm; only the noncomm case has a title
   * key.
   */
  public static final String SYSINFO_NO_COMMUNICATION_STATUS_TITLE = "sysinfo.noncomm.status.title";
  public static final String SYSINFO_NO_COMMUNICATION_STATUS_TEXT  = "sysinfo.noncomm.status.text";
  public static final String SYSINFO_GOOD_COMMUNICATION_STATUS_TEXT = "sysinfo.goodcomm.status.text";
  /**
   * The two no-data keys place their condition in the middle, as sysinfo.no.ecs and
   * sysinfo.no.data, and both end in .text.
   */
  public static final String SYSINFO_NO_ECS_RETURNED_TEXT = "sysinfo.no.ecs.text";
  public static final String SYSINFO_NO_DATA_TEXT = "sysinfo.no.data.text";
  
  /**
   * The target filter keys use their own target prefix, not sysinfo; the plain TARGET_FILTER
   * constant maps to a .title key.
   */
  public static final String TARGET_FILTER = "target.filter.title";
  /**
   * This key ends in no.data, with no .text or .title ending.
   */
  public static final String TARGET_FILTER_DATA = "target.filter.no.data";
  
  // AICC tower window constants
     // * Titles and Texts
  public static final String AICC_TITLE                           = "aicc.title";
  /**
   * Enable and disable have separate keys, and the last two keys in this group start with e4 and
   * filed rather than aicc.
   */
  public static final String AICC_DISABLE_TEXT                    = "aicc.disable.text";
  public static final String AICC_ENABLE_TEXT                     = "aicc.enable.text";
  public static final String E4_PERCENT_FULL_TEXT                 = "e4.percent.full.text";
  public static final String FILED_OPEN_SELECTED_TEXT             = "filed.open.selected.text";

  // Shutdown task UI constants
     // * Task naming
  public static final String SHUTDOWN_TASK_NAME = "task.shutdown.name";
     // * Dialog description text
  public static final String SHUTDOWN_TASK_RESTART_APP = "shutdown.reason.restart.app";
  /**
   * Although the constants are named SHUTDOWN_TASK, these keys use the shutdown.reason prefix.
   * Each shares its ending (restart.app, restart.cons, shutdown.cons or poweroff.cons) with a
   * SHUTDOWN_TYPE key below.
   */
  public static final String SHUTDOWN_TASK_RESTART_CONS = "shutdown.reason.restart.cons";
  public static final String SHUTDOWN_TASK_SHUTDOWN_CONS = "shutdown.reason.shutdown.cons";
  public static final String SHUTDOWN_TASK_POWEROFF_CONS = "shutdown.reason.poweroff.cons";
     // * Shutdown types
  public static final String SHUTDOWN_TYPE_RESTART_APP = "shutdown.type.restart.app";
  /**
   * The type keys reuse the four endings of the reason keys and differ from them only in the type
   * segment.
   */
  public static final String SHUTDOWN_TYPE_RESTART_CONS = "shutdown.type.restart.cons";
  public static final String SHUTDOWN_TYPE_SHUTDOWN_CONS = "shutdown.type.shutdown.cons";
  public static final String SHUTDOWN_TYPE_POWEROFF_CONS = "shutdown.type.poweroff.cons";

  // HmcConfig constants
  public static final String HMCCONFIG_BUSY_TITLE   = "hmcconfig.busy.title";
  /**
   * This group has a busy title and busy text plus success and failed titles, but no success or
   * failed text key.
   */
  public static final String HMCCONFIG_BUSY_TEXT    = "hmcconfig.busy.text";
  public static final String HMCCONFIG_SUCCESS_TITLE = "hmcconfig.success.title";
  public static final String HMCCONFIG_FAILED_TITLE = "hmcconfig.failed.title";
  
  // Object Locking constants
  public static final String OBJECT_LOCKING_NAME  = "objectlocking.name";
  /**
   * The object locking keys end in name and caption, not .title or .text.
   */
  public static final String OBJECT_LOCKING_CAPTION  = "objectlocking.caption";
  
  // Toggle Views constants
  public static final String TOGGLE_VIEWS_NAME = "toggleviews.tabname";
}
