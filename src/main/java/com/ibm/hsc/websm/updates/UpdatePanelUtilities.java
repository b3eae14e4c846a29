package com.ibm.hsc.websm.updates;

import com.ibm.hsc.auiml.databeans.ucode.RepositoryItem;
import com.ibm.hwmca.base.updates.UCConcurrencyInfo;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.UpdatesOwner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Static helpers for the update panels. The status codes produced here are 0 for no components, 1
 * for nothing to do, 2 for concurrent, 3 for disruptive, 4 for some of each, and 5 for disruptive
 * with concurrent updating disabled.
 */
public class UpdatePanelUtilities implements FirmwareUpdateConstants
{

  //trace masks
  private static final String TRACE_MASKT = "XUPDUPUT"; //[T]race
  private static final String TRACE_MASKF = "XUPDUPUF"; //[F]low
  private static final String TRACE_MASKD = "XUPDUPUD"; //[D]etail
  
  //Update operations that can be invoked and monitored using the GCI
  public static final int GCI_MODE_APPLY             = 1;
  public static final int GCI_MODE_REJECT            = 2;
  /**
   * These mode values select a branch in extractConcurrencyInfo. Any other value matches no
   * branch, so no status is set there.
   */
  public static final int GCI_MODE_APPLY_SPECIFIC    = 8;
  public static final int GCI_MODE_ACCEPT            = 9;
  public static final int GCI_MODE_ACTIVATE          = 10;

  /**
   * This is shared static state. Only the array overload of getConcurrencyInfo sets it, and only
   * in apply-specific mode, then resets it to null afterwards. Keys are PIUpdateableComponent
   * instances and values are Integer levels, where -1 means apply no specific level. It is null at
   * all other times.
   */
  private static Map specificLevelMap = null; //map of component -> level to apply, used only during an apply-specific evaluation

  
  /**
   * Returns a localized text message that is associated with the type of update repository/directory that the user used
   * to perform data analysis for a particular list of updateable components. Example: if the user requested update package
   * files that were localized in a Web site, they would see the "Web site" text when they see the heading for the list
   * of updateable components.
   * @param locationType The identified type of repository.
   * @return The localizable, displayable text of the repository type.
   */
  static LocalizableText getRepositoryLocationText(int locationType)
  {
    Trace.trace(TRACE_MASKT, "<> UpdatePanelUtilities.getRepositoryLocationText");
    
    final String TEXT_KEY;
    
    // Type 2, -1 and any unlisted value all fall through to the no-repository text.
    switch (locationType)
    {
      case 0:
      {
        TEXT_KEY = "WEB_SITE_TEXT";
        break;  
      }
      case 4:
      {
        TEXT_KEY = "FTP_SITE_TEXT";
        break;  
      }
      case 1:
      {
        TEXT_KEY = "DVD_DRIVE_TEXT";
        break;  
      }
      case 3:
      {
        TEXT_KEY = "HARD_DRIVE_TEXT";
        break;  
      }
      case 5:
      {
        TEXT_KEY = "SUPPORT_SYSTEM_TEXT";
        break;  
      }
      default:
      {
        TEXT_KEY = "NO_REPOS_TEXT";        
      }
    }
    
    return new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", TEXT_KEY);
  }

  /**
   * Utility method to get the PI updates owner for a managed object. Use this method from the UI.
   * 
   * @param mo (ManagedObject) The managed object whose owner is wanted.
   * @return (PIUpdatesOwner) The owner instance, or null if the owner is not a PIUpdatesOwner.
   */
  static PIUpdatesOwner getPIOwnerForManagedObject (ManagedObject mo)
  {
    Trace.trace(TRACE_MASKT, "<> UpdatePanelUtilities.getPIOwnerForManagedObject() for: " + mo);

    UpdatesOwner owner = OwnerManager.getOwnerManager().getOwnerForManagedObject(mo);

    // A null owner also fails instanceof, so a missing owner returns null as well.
    if (owner instanceof PIUpdatesOwner)
    {
      return (PIUpdatesOwner) owner;
    }
    
    return null;
  }
  
  /**
   * This method performs the survey operation in a generic fashion.
   * @param theTarget The targeted update enablement object, also known as the managed
   *                  object.
   * @param reposItem The update (UCode) repository the user targeted for data
   *                  analysis.
   * @return The list of updateable components, empty if the target has no PI owner.
   * @throws HException
   */
  static List doSurvey(ManagedObject theTarget, RepositoryItem reposItem) throws HException
  {
    Trace.trace(TRACE_MASKT, "<> UpdatePanelUtilities.doSurvey for: " + theTarget);

    // EMPTY_LIST is immutable, so callers must not add to the returned list.
    List components = Collections.EMPTY_LIST;
    
    PIUpdatesOwner owner = getPIOwnerForManagedObject(theTarget);
    
    if (null != owner)
    {
      // A repository type of -1 asks the owner for its components without a repository argument.
      // UpdatesRedirectData starts with this value. Unlike getComponentsByManagedObject, an
      // HException here reaches the caller.
      if (reposItem.getReposType() == -1)
      {
        Trace.trace(TRACE_MASKD, " [doSurvey()] call owner.getUpdateableComponents()");
        components = owner.getUpdateableComponents();
      }
      else
      {
        Trace.trace(TRACE_MASKD, " [doSurvey()] call owner.getUpdateableComponents(reposItem)");
        components = owner.getUpdateableComponents(reposItem);
      }
    }
    
    Trace.trace(TRACE_MASKD, " UpdatePanelUtilities.doSurvey() - returning " + components.size() + " components");

    return components;
  }
 
  /**
   * Utility code that is responsible for collecting a list of components 
   * associated with a particular managed object
   * @param mo - the managed object instance
   * @return - a list of the components associated with the MO.
   */
  static List getComponentsByManagedObject(ManagedObject mo)
  {
    Trace.trace(TRACE_MASKT, "-> UpdatePanelUtilities.getComponentsByManagedObject(mo) for: " + mo);
    
    List components = Collections.EMPTY_LIST;
    
    PIUpdatesOwner owner = getPIOwnerForManagedObject(mo);
    
    if (null != owner)
    {
      try
      {
        Trace.trace(TRACE_MASKD, " [getComponentsByManagedObject(mo)] call owner.getUpdateableComponents()");
        components = owner.getUpdateableComponents();
      }
      catch (HException e)
      {
        Trace.trace (TRACE_MASKF, "[getComponentsByManagedObject(mo)] Caught exception: ", e);
      }
    }   
    
    Trace.trace(TRACE_MASKT, "<- UpdatePanelUtilities.getComponentsByManagedObject(mo) returning " + components.size() + " components.");
    
    return components;    
  }

  /**
   * True for an empty array. The loop stops at the first target that has concurrent updating
   * disabled.
   */
  static boolean isConcurrentUpdatingEnabled(ManagedObject[] targets)
  {
    Trace.trace(TRACE_MASKT, "<> UpdatePanelUtilities.isConcurrentUpdatingEnabled(MangedObject[])");
    
    boolean result = true;
    
    for (int i = 0; i < targets.length; ++i)
    {
      if (!isConcurrentUpdatingEnabled(targets[i]))
      {
        result = false;
        Trace.trace(TRACE_MASKF, " [UpdatePanelUtilities.isConcurrentUpdatingEnabled()]" +
            " Found target '" + targets[i].getUIInfo().getName() + "' to be disabled" +
            " for concurrent updates.");
        break;
      }
    }
    
    return result;
  }

  
  static boolean isConcurrentUpdatingEnabled(ManagedObject target)
  {
    // A target with no PI owner, or whose survey failed, yields an empty list and therefore counts
    // as enabled.
    return isConcurrentUpdatingEnabled(getComponentsByManagedObject(target));
  }
  
  /**
   * Every element must be a PIUpdateableComponent or the cast throws. An empty list returns true.
   */
  static boolean isConcurrentUpdatingEnabled(List components)
  {
    Trace.trace(TRACE_MASKT, "<> UpdatePanelUtilities.isConcurrentUpdatingEnabled(List)");
    boolean result = true;
    
    for (Iterator it = components.iterator(); it.hasNext();)
    {
      PIUpdateableComponent c = (PIUpdateableComponent) it.next();
      if (!c.isConcurrentUpdatingEnabled())
      {
        result = false;
        Trace.trace(TRACE_MASKF, " [UpdatePanelUtilities.isConcurrentUpdatingEnabled()]" +
            " Found component '" + c.getName() + "' to be disabled" +
            " for concurrent updates.");
        break;
      }      
    }
    Trace.trace(TRACE_MASKT, "<> UpdatePanelUtilities.isConcurrentUpdatingEnabled returns: " + result);

    return result;
  }
  
  
  /**
   * Gets the concurrency status for a managed object.
   * @param target the target for which to get the status.
   * @param mode the update operation mode
   * @return the UI change management info instance summarizing the status of all of the updateable components.
   */
  static PIMOChangeMgmtInfo getConcurrencyInfo(ManagedObject target, int mode)
  {
    Trace.trace(TRACE_MASKT, "-> UpdatePanelUtilities.getConcurrencyInfo(ManagedObject) for: " + target);
    
    PIMOChangeMgmtInfo info = new PIMOChangeMgmtInfo();
    info.setUpdateTarget(target);
    info.setMode(mode);
    info.setName(target.getUIInfo().getName());

    List components;
    // In apply-specific mode the component list is the map's key set, not the target's own
    // components, so every target in one call is evaluated against the same components. Calling
    // this overload directly in that mode finds the map null; use the array overload.
    if( mode != UpdatePanelUtilities.GCI_MODE_APPLY_SPECIFIC ) { 
       components = getComponentsByManagedObject(target);
    } else {
      // need to use keyset from specificLevelMap
       components = new ArrayList(specificLevelMap.keySet());
    }
    
    
    Trace.trace(TRACE_MASKD, "   UpdatePanelUtilities.getConcurrencyInfo() - the target: " + target);
    Trace.trace(TRACE_MASKD, "   UpdatePanelUtilities.getConcurrencyInfo() - the mode: " + mode);
    Trace.trace(TRACE_MASKD, "   UpdatePanelUtilities.getConcurrencyInfo() - the name: " + target.getUIInfo().getName());
    Trace.trace(TRACE_MASKD, "   UpdatePanelUtilities.getConcurrencyInfo() - the components variable: " + components);
    Trace.trace(TRACE_MASKD, "   UpdatePanelUtilities.getConcurrencyInfo() - the components size: " + components.size());
    Trace.trace(TRACE_MASKF, "   UpdatePanelUtilities.getConcurrencyInfo() - there are " + 
        components.size() + " entries in the list of updateable components for " + target.getUIInfo().getName());
    
    //Want to NOT send back status 0 unless there are no components at all for the passed-in target
    if (components.size() != 0)
    {
      // The array is sized to the list, and index advances once per iterator step, so
      // concurrencyInfo[i] matches the i-th component.
      UCConcurrencyInfo[] concurrencyInfo = new UCConcurrencyInfo[components.size()];
      info.setConcurrencyInfo(concurrencyInfo);
      
      boolean hasAtLeastOneConcurrent = false;
      boolean hasAtLeastOneDisruptive = false;
      // Set when a 2 and a 3 have both been seen, in either order, or when any single component
      // already reports 4. For example, statuses 2, 1, 3 roll up to 4.
      boolean hasOneOfEach = false;
      // Iterate through each component. 
      int index = -1;
      for (Iterator it = components.iterator(); it.hasNext();)
      {
        PIUpdateableComponent component = (PIUpdateableComponent) it.next();
        ++index;
        Trace.trace(TRACE_MASKF, "   UpdatePanelUtilities.getConcurrencyInfo() - element " + index + " is for component " + component.getDisplayableId() );
        concurrencyInfo[index] = extractConcurrencyInfo(component, mode);
        
        int info1Status = concurrencyInfo[index].getStatus();
        switch (info1Status)
        {
          case 2: // full concurrent support
            hasAtLeastOneConcurrent = true;
            if (hasAtLeastOneDisruptive)
            {
              hasOneOfEach = true;
            }
            
            break;
            
          case 3: // disruptive
            hasAtLeastOneDisruptive = true;
            if (hasAtLeastOneConcurrent)
            {
              hasOneOfEach = true;
            }
            
            break;
            
          case 4: // some concurrent and some disruptive
            hasOneOfEach = true;
            
            break;
            
          default:
            //Other statuses (e.g. 1) are not rolled up into target or component category status - continue!
            
            break;
        } //end switch
        Trace.trace(TRACE_MASKD, "   UpdatePanelUtilities.getConcurrencyInfo() - Status from extractConcurrencyInfo() is " + 
            info1Status + ", flags are (allConcurrent, allDisruptive, someOfEach) " + 
            hasAtLeastOneConcurrent  + ", " + hasAtLeastOneDisruptive  + ", " + hasOneOfEach);       
        
      }  //end for loop

      //Now determine the global flags
      if (hasOneOfEach)
      {
        info.setStatus(4);
      }
      else if (hasAtLeastOneConcurrent)
      {
        info.setStatus(2);          
      }
      else if (hasAtLeastOneDisruptive)
      {         
        info.setStatus(3);
        // Status 5 is possible only in apply mode. It requires that every component is disruptive
        // (no 2 or 4) and that at least one component has concurrent updating disabled.
        if ((mode == GCI_MODE_APPLY) && !isConcurrentUpdatingEnabled(components))
        {
          info.setStatus(5);
        }
      }
      else
      {
        info.setStatus(1);
        // The no-CEC-power flag is reset only for a status 1 roll-up.
        info.setSelectedForCecPower(false); //set the default no-CEC-selected flag        
      }        
    }    
    else
    {
      // Status 0 is reserved for a target with no components at all. A target whose components are
      // all status 1 reports 1, not 0.
      info.setStatus(0);
    }
    
    Trace.trace(TRACE_MASKF, "   UpdatePanelUtilities.getConcurrencyInfo() - Output status is " + info.getStatus() + ", operation mode is " +
        info.getMode() + ", isSelectedForCecPower is " + info.isSelectedForCecPower());

    Trace.trace(TRACE_MASKT, "<- UpdatePanelUtilities.getConcurrencyInfo(ManagedObject)");
    return info;
  }
  
  /**
   * Collects concurrency info from a set of ManagedObject instances.
   * @param targets The set of targets.
   * @param mode The mode in which to return the info.
   * @param uco_levelMap The component to level map, used only in apply-specific mode.
   * @return An array of concurrency info for each target.
   */
  static PIMOChangeMgmtInfo[] getConcurrencyInfo(ManagedObject[] targets, int mode, Map uco_levelMap)
  {
    Trace.trace(TRACE_MASKT, "-> UpdatePanelUtilities.getConcurrencyInfo(ManagedObject[])");

    // The map must be saved before the loop because the single-target overload and
    // extractConcurrencyInfo read the static field rather than taking a parameter. Other modes
    // leave the field untouched.
    if( mode == UpdatePanelUtilities.GCI_MODE_APPLY_SPECIFIC ) { 
      // save the map for use by extractConcurrencyInfo()
      specificLevelMap = uco_levelMap;
    }
    
    PIMOChangeMgmtInfo[] array = new PIMOChangeMgmtInfo[targets.length];
    
    for (int i = 0; i < targets.length; ++i)
    {
      // Results keep the order of targets, with one entry per target.
      array[i] = getConcurrencyInfo(targets[i], mode);
    }
    
    // clear the saved map
    if( mode == UpdatePanelUtilities.GCI_MODE_APPLY_SPECIFIC ) { 
      specificLevelMap = null;
    }

    Trace.trace(TRACE_MASKT, "<- UpdatePanelUtilities.getConcurrencyInfo(ManagedObject[])");
    return array;
  }
  
  /**
   * Maps one component's levels to a status plus the last-concurrent and first-disruptive levels,
   * where -1 means none. In apply-specific mode specificLevelMap must hold componentData as a key;
   * a missing key yields null and the unboxing throws.
   */
  public static UCConcurrencyInfo extractConcurrencyInfo(PIUpdateableComponent componentData, int mode)
  {
    Trace.trace(TRACE_MASKT, "-> UpdatePanelUtilities.extractConcurrencyInfo()");

    UCConcurrencyInfo info = new UCConcurrencyInfo();
    info.setComponent(componentData);
    
    int stagedLevel = componentData.getStagableLevel();
    int nonDisruptiveStagedLevel = componentData.getNonDisruptiveStagableLevel();
    int applyIPLevel = componentData.getApplyInProgressLevel();
    int appliedLevel = componentData.getAppliedLevel();
    int commitedLevel = componentData.getCommittedLevel();
    int nonDisruptiveRejectLevel = componentData.getNonDisruptiveRejectLevel();
    
    Trace.trace(TRACE_MASKF, "   UpdatePanelUtilities.extractConcurrencyInfo() - Updateable Component is [" + componentData.getDisplayableId() + "], " +
        "mode is " + mode);
    Trace.trace(TRACE_MASKF, "   UpdatePanelUtilities.extractConcurrencyInfo() - stageable level is " + stagedLevel + ", " +
        "non-disruptive stageable level is " + nonDisruptiveStagedLevel + ", " +
        "apply in progress level is " + applyIPLevel);
    Trace.trace(TRACE_MASKF, "   UpdatePanelUtilities.extractConcurrencyInfo() - applied level is " + appliedLevel + ", " +
        "committed level is " + commitedLevel + ", " + 
        "non-disruptive reject level is " + nonDisruptiveRejectLevel);
    
    // evaluate possible stages 
    if (GCI_MODE_APPLY == mode)
    {
      // Nothing is staged (level 0 or below) or the staged level is already applied, so the status
      // is 1.
      if (0 < stagedLevel && stagedLevel != appliedLevel) 
      {
       // This check comes before the non-disruptive checks, so at or above 900 the result is
       // disruptive whatever the non-disruptive staged level is. The first disruptive level is the
       // applied level itself, not applied+1.
       if (appliedLevel >= 900) {    // disruptive gci change! we're already beyond 
          Trace.trace(TRACE_MASKF, "  [extractConcurrencyInfo()] Case Apply.2");
          info.setStatus(3);
          info.setLastConcurrent(-1);
          info.setFirstDisruptive(appliedLevel);
        }
        else if ((appliedLevel == nonDisruptiveStagedLevel) ||
            -1 == nonDisruptiveStagedLevel /* no nd staged level */)
        {
          
          Trace.trace(TRACE_MASKF, "  [extractConcurrencyInfo()] Case Apply.3");
          info.setStatus(3);
          info.setLastConcurrent(-1);
          // For example, applied 3 with non-disruptive staged 3 gives first disruptive 4.
          info.setFirstDisruptive(appliedLevel + 1);
        }
        else if (stagedLevel == nonDisruptiveStagedLevel)
        {
          Trace.trace(TRACE_MASKF, "  [extractConcurrencyInfo()] Case Apply.4");
          info.setStatus(2);
          info.setLastConcurrent(stagedLevel);
          info.setFirstDisruptive(-1);
        }
        else
        {
          Trace.trace(TRACE_MASKF, "  [extractConcurrencyInfo()] Case Apply.5");
          // For example, staged 5, applied 3 and non-disruptive staged 4 give last concurrent 4
          // and first disruptive 5.
          info.setStatus(4);
          info.setLastConcurrent(nonDisruptiveStagedLevel);
          info.setFirstDisruptive(nonDisruptiveStagedLevel + 1);
        }
      }
      else
      {
        Trace.trace(TRACE_MASKF, "  [extractConcurrencyInfo()] Case Apply.1");
        info.setStatus(1);
        info.setLastConcurrent(-1);
        info.setFirstDisruptive(-1);
      }
    }   
    else if(GCI_MODE_APPLY_SPECIFIC == mode) {
      
      // get this levels concurrency
      int levelToApply = ((Integer)specificLevelMap.get(componentData)).intValue() ;
      // Status 1
      if( levelToApply == -1) { 
          // apply no specific level for this layer 
          Trace.trace(TRACE_MASKF, "  [extractConcurrencyInfo()] Case Apply Specific.1");
          // The same checks follow as in apply mode, except that the requested level replaces the
          // staged level in the concurrent test.
          info.setStatus(1);
          info.setLastConcurrent(-1);
          info.setFirstDisruptive(-1);

      } else {
        // Status 3
        if (appliedLevel >= 900) {   
           //   disruptive gci change! we're already beyond disruption
          Trace.trace(TRACE_MASKF, "  [extractConcurrencyInfo()] Case Apply Specific.2");
          info.setStatus(3);
          info.setLastConcurrent(-1);
          info.setFirstDisruptive(appliedLevel);
        } else if ((appliedLevel == nonDisruptiveStagedLevel) ||
            (-1 == nonDisruptiveStagedLevel)) /* no nd staged level */ {      
          Trace.trace(TRACE_MASKF, "  [extractConcurrencyInfo()] Case Apply Specific.3");
          info.setStatus(3);
          info.setLastConcurrent(-1);
          info.setFirstDisruptive(appliedLevel + 1);
        } else if( levelToApply <= nonDisruptiveStagedLevel ) {
          // Status 2
          Trace.trace(TRACE_MASKF, "  [extractConcurrencyInfo()] Case Apply Specific.4");
          info.setStatus(2);
          info.setLastConcurrent(levelToApply);
          info.setFirstDisruptive(-1);
        }  else {
          // Status 4
          Trace.trace(TRACE_MASKF, "  [extractConcurrencyInfo()] Case Apply Specific.5");
          info.setStatus(4);
          info.setLastConcurrent(nonDisruptiveStagedLevel);
          info.setFirstDisruptive(nonDisruptiveStagedLevel + 1);
        }
       
      }
            
    } else if (GCI_MODE_REJECT == mode)  {  // ap reject? 
      // Committed, applied and in-progress levels are all equal, so there is nothing to reject.
      if (commitedLevel == appliedLevel && appliedLevel == applyIPLevel)
      {
        Trace.trace(TRACE_MASKF, "  [extractConcurrencyInfo()] Case Reject.1");
        info.setStatus(1);
        info.setLastConcurrent(-1);
        info.setFirstDisruptive(-1);
      } else if (appliedLevel >= 900 || applyIPLevel >= 900) { 
          // disruptive gci change! we're already beyond 
        Trace.trace(TRACE_MASKF, "  [extractConcurrencyInfo()] Case Reject.2");
        info.setStatus(3);
        info.setLastConcurrent(-1);
        info.setFirstDisruptive(appliedLevel);
      } else if (-1 == nonDisruptiveRejectLevel) {  // No concurrent layers
        Trace.trace(TRACE_MASKF, "  [extractConcurrencyInfo()] Case Reject.3");
        info.setStatus(3);
        info.setLastConcurrent(-1);
        info.setFirstDisruptive(appliedLevel);
      } else if (appliedLevel != applyIPLevel) { // in the middle of applying something
        Trace.trace(TRACE_MASKF, "  [extractConcurrencyInfo()] Case Reject.4");
        info.setStatus(3);
        info.setLastConcurrent(-1);
        info.setFirstDisruptive(appliedLevel);
      } else if (1 == nonDisruptiveRejectLevel) {
        Trace.trace(TRACE_MASKF, "  [extractConcurrencyInfo()] Case Reject.5");
        info.setStatus(2);
        info.setLastConcurrent(1);
        info.setFirstDisruptive(-1);
      } else if (nonDisruptiveRejectLevel == commitedLevel + 1) {
        // For example, committed 2 with non-disruptive reject level 3 gives status 2 and last
        // concurrent 3.
        Trace.trace(TRACE_MASKF, "  [extractConcurrencyInfo()] Case Reject.6");
        info.setStatus(2);
        info.setLastConcurrent(commitedLevel + 1);
        info.setFirstDisruptive(-1);
      } else {
        Trace.trace(TRACE_MASKF, "  [extractConcurrencyInfo()] Case Reject.7");
        info.setStatus(4);
        info.setLastConcurrent(nonDisruptiveRejectLevel);
        info.setFirstDisruptive(nonDisruptiveRejectLevel - 1);
      }
      
    } else if (GCI_MODE_ACCEPT == mode)  {
      if (appliedLevel >= 900) {   
           // disruptive gci change! we're already beyond disruption
        Trace.trace(TRACE_MASKF, "  [extractConcurrencyInfo()] Case Accept.1");
        info.setStatus(3);
      } 
      // Below 900, status 1 when the applied level equals the committed level, otherwise 2. The
      // last and first levels are not set in accept mode.
      else if (commitedLevel == appliedLevel)
      {
        Trace.trace(TRACE_MASKF, "  [extractConcurrencyInfo()] Case Accept.2");
        info.setStatus(1);
      }
      else
      {
        Trace.trace(TRACE_MASKF, "  [extractConcurrencyInfo()] Case Accept.3");
        info.setStatus(2);      
      }
      
    } else if (GCI_MODE_ACTIVATE == mode)  {
      Trace.trace(TRACE_MASKF, "  [extractConcurrencyInfo()] Case Activate.1");
      // Activate is always reported as disruptive, with the last and first levels left unset.
      info.setStatus(3);
    }
    
    Trace.trace(TRACE_MASKF, "   UpdatePanelUtilities.extractConcurrencyInfo() - For mode " + mode + ", " +
        "Status is " + info.getStatus() + ", " +
        "Last concurrent value is " + info.getLastConcurrent() + ", " +
        "First disruptive value is " + info.getFirstDisruptive());

    Trace.trace(TRACE_MASKT, "<- UpdatePanelUtilities.extractConcurrencyInfo()");

    return info;
  }
  
}
