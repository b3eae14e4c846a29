package com.ibm.hwmca.xfw.updates;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.Tower;
import com.ibm.hwmca.fw.updates.AbstractUpdateableComponent;
import com.ibm.hwmca.fw.updates.AbstractUpdatesOwner;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A utility class that provides access to the contents of the updateables
 * inventory for the context of the XFramework.  The managed object
 * manager is used to retrieve the AbstractUpdatesOwner from each Tower.  This
 * class enhances the abstract update classes by only returning UpdatesOwner
 * and UpdateableComponents for the subclasses.
 */
public class UpdateManager
{
  private static final String TRACE_MASKT = "XCM XUMT";
  private static final String TRACE_MASKF = "XCM XUMF";
  
  private static UpdateManager updateManager = new UpdateManager();
  
  /**
   * Fetch a reference to the singleton UpdateManager.
   */
  public static UpdateManager getUpdateManager()
  {
    return updateManager;
  }

  /*
   * Constructor (private to prevent creation of additional instances).
   */
  private UpdateManager()
  {
    super();
  }

  /**
   * Determine if all available updateable components have updating enabled.
   */
  public boolean isUpdatingFullyEnabled()
  {
    // Only XFramework components are checked. With none at all, this returns true.
    List components = getTowerUpdateableComponents();
    
    Iterator iterator = components.iterator();
    while (iterator.hasNext())
    {
      UpdateableComponent component = (UpdateableComponent)iterator.next();
      if (!component.isUpdatingEnabled()) {
        return false;
      }
    }
    
    return true;
  }

  /**
   * Determine if the remote support systems of all updateable components are
   * available.
   */
  public boolean areAllRemoteSupportSystemsAvailable()
  {
    // Only XFramework components are checked. With none at all, this returns true.
    List components = getTowerUpdateableComponents();
    
    Iterator iterator = components.iterator();
    while (iterator.hasNext())
    {
      UpdateableComponent component = (UpdateableComponent)iterator.next();
      if (!component.isRemoteSupportSystemAvailable()) {
        return false;
      }
    }
    
    return true;
  }
  
  /**
   * Fetch the UpdatesOwner associated with all towers on the MCA.  Only
   * XFramework compliant owners are returned.
   */
  public List getTowerUpdatesOwners()
  {
    List allOwners = getAllTowerUpdatesOwners();
    List xframeworkOwners = new ArrayList();
    
    Iterator iterator = allOwners.iterator();
    while (iterator.hasNext())
    {
      Object owner = iterator.next();
      // Owners that are not UpdatesOwner are dropped, and tower order is kept.
      if (owner instanceof UpdatesOwner) {
        xframeworkOwners.add(owner);
      }
    }
    
    return xframeworkOwners;
  }
  
  /**
   * Fetch the AbstractUpdatesOwner associated with each Tower on the MCA.
   */
  public List getAllTowerUpdatesOwners()
  {
    Trace.trace(TRACE_MASKT,"-> getAllTowerUpdatesOwners()");
    
    List abstractUpdateableComponents = new ArrayList(5);
    
    ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
    ClassId towerClass = new ClassId("com.ibm.hwmca.fw.managed.Tower");
    Iterator iterator = mom.getInventory(towerClass).iterator();
    while (iterator.hasNext())
    {
      Tower tower = (Tower)iterator.next();
      
      // Fetch the AbstractUpdatesOwner for this tower.  If there is one, add
      // it to the list.
      AbstractUpdatesOwner updatesOwner =
        (AbstractUpdatesOwner)tower.getInterfaceImpl(
          abstractUpdatesOwnerClass == null
            ? (abstractUpdatesOwnerClass = loadClass("com.ibm.hwmca.fw.updates.AbstractUpdatesOwner"))
            : abstractUpdatesOwnerClass
        );
      // Towers without an owner add nothing, so the result can be shorter than the tower
      // inventory.
      if (updatesOwner != null) {
        abstractUpdateableComponents.add(updatesOwner);
      }
    }
    
    Trace.trace(TRACE_MASKT,
        "<- getAllTowerUpdatesOwners()" +
        " returning " + abstractUpdateableComponents.size() + " components.");
    
    return abstractUpdateableComponents;
  }
  
  /**
   * Fetch the UpdateableComponent associated with each Tower on the MCA.  Only
   * XFramework compliant components are returned.
   */
  public List getTowerUpdateableComponents()
  {
    List allComponents = getAllTowerUpdateableComponents();
    List xframeworkComponents = new ArrayList();
    
    Iterator iterator = allComponents.iterator();
    while (iterator.hasNext())
    {
      Object component = iterator.next();
      if (component instanceof UpdateableComponent) {
        xframeworkComponents.add(component);
      }
    }
    
    return xframeworkComponents;
  }
  
  /**
   * Fetch the AbstractUpdateableComponents associated with each Tower on the
   * MCA.
   */
  public List getAllTowerUpdateableComponents()
  {
    Trace.trace(TRACE_MASKT,"-> getAllTowerUpdateableComponents()");
    
    List abstractUpdateableComponents = new ArrayList();
    
    ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
    ClassId towerClass = new ClassId("com.ibm.hwmca.fw.managed.Tower");
    Iterator iterator = mom.getInventory(towerClass).iterator();
    while (iterator.hasNext())
    {
      Tower tower = (Tower)iterator.next();
      
      // Fetch the AbstractUpdatesOwner for this tower.  If there is one, fetch 
      // the list of associated UpdateableComponents.
      AbstractUpdatesOwner updatesOwner =
        (AbstractUpdatesOwner)tower.getInterfaceImpl(
          abstractUpdatesOwnerClass == null
            ? (abstractUpdatesOwnerClass = loadClass("com.ibm.hwmca.fw.updates.AbstractUpdatesOwner"))
            : abstractUpdatesOwnerClass
        );
      if (updatesOwner != null)
      {
        // A failure from one owner drops only that tower's components, and the rest are still
        // returned.
        try
        {
          abstractUpdateableComponents.addAll(
            updatesOwner.getUpdateableComponents()
          );
        }
        catch (HException e)
        {
          // Cannot determine information about other updateables?  Skip it.
          Trace.trace(TRACE_MASKF,
              "Exception asking AbstractUpdatesOwner of tower " +
                tower.getName() + " for its updateable components.  " +
                "Skipping it.");
          Trace.trace(TRACE_MASKF,e);
        }
      }
    }
    
    Trace.trace(TRACE_MASKT,
        "<- getAllTowerUpdateableComponents()" +
        " returning " + abstractUpdateableComponents.size() + " components.");
    
    return abstractUpdateableComponents;
  }
  
  /**
   * Fetch the UpdateableComponents associated with a specified
   * AbstractUpdatesOwner.
   *
   * @param updatesOwner the updates owner.
   *
   * @return the list of UpdateableComponents, or an empty list.
   */
  public List getComponentsByOwner(AbstractUpdatesOwner updatesOwner)
  {
    List updateableComponents = null;
    
    // A null owner, or one that fails, yields the immutable Collections.EMPTY_LIST, so callers
    // must not add to the result.
    if (updatesOwner == null) {
      return Collections.EMPTY_LIST;
    }
    
    try
    {
      updateableComponents = updatesOwner.getUpdateableComponents();
    }
    catch (HException e)
    {
      // Cannot determine information about other updateables?  Skip it.
      Trace.trace(TRACE_MASKF,
        "Exception asking AbstractUpdatesOwner \"" + updatesOwner + "\"" +
          " for its updateable components.");
      Trace.trace(TRACE_MASKF,e);
      return Collections.EMPTY_LIST;
    }
    
    // The list returned by the owner is edited in place, dropping entries that are not
    // UpdateableComponent. Its iterator must therefore support remove.
    Iterator iterator = updateableComponents.iterator();
    while (iterator.hasNext())
    {
      if (!(iterator.next() instanceof UpdateableComponent)) {
        iterator.remove();
      }
    }
    
    return updateableComponents;
    
  }
  
  /**
   * Fetch the UpdateableComponents associated with a specified Tower.
   *
   * @param tower the tower in which to look.
   *
   * @return the UpdateableComponent list associated with the specified
   * Tower, or an empty list.
   */
  public List getComponentsByTower(Tower tower)
  {
    // A tower without an owner passes null and so yields the empty list.
    return getComponentsByOwner(
      (AbstractUpdatesOwner)tower.getInterfaceImpl(
        abstractUpdatesOwnerClass == null
          ? (abstractUpdatesOwnerClass = loadClass("com.ibm.hwmca.fw.updates.AbstractUpdatesOwner"))
          : abstractUpdatesOwnerClass
      )
    );
  }
  
  /**
   * Fetch the UpdateableComponents associated with a specified ManagedObject.
   *
   * @param managedObject a managed objects that represents one of the
   * updateables.
   *
   * @return the UpdateableComponents associated with the specified
   * ManagedObject, or an empty list of updateables.
   */
  public List getComponentsByManagedObject(ManagedObject managedObject)
  {
    return getComponentsByOwner(
      (AbstractUpdatesOwner)managedObject.getInterfaceImpl(
        abstractUpdatesOwnerClass == null
          ? (abstractUpdatesOwnerClass = loadClass("com.ibm.hwmca.fw.updates.AbstractUpdatesOwner"))
          : abstractUpdatesOwnerClass
      )
    );
  }
  
  /**
   * Fetch the XFramework-compliant UpdatesOwner for a specified
   * managed object.
   *
   * @param managedObject a managed objects that represents one of the
   * updateables.
   *
   * @return a UpdatesOwner for the specified ManagedObject, or null if the
   *         ManagedObject does not have a compliant UpdatesOwner.
   */
  public UpdatesOwner getOwnerForManagedObject(ManagedObject managedObject)
  {
    Object owner =
      managedObject.getInterfaceImpl(
        abstractUpdatesOwnerClass == null
          ? (abstractUpdatesOwnerClass = loadClass("com.ibm.hwmca.fw.updates.AbstractUpdatesOwner"))
          : abstractUpdatesOwnerClass
      );
    
    // instanceof is false for null, so a missing owner and a non-XFramework owner both give null.
    if (owner instanceof UpdatesOwner) {
      return (UpdatesOwner)owner;
    }
    else {
      return null;
    }
  }
  
  /**
   * Fetch the list of Updates across all tower updateable components.
   *
   * @return the update list.
   */
  public List getTowerUpdates()
  {
    List updates = new ArrayList();
    // For each component, updates from its collections come first, then its uncollected ones.
    Iterator iterator = getTowerUpdateableComponents().iterator();
    while(iterator.hasNext())
    {
      UpdateableComponent component = (UpdateableComponent)iterator.next();
      
      // Get the collections.
      Iterator jiterator = component.getUpdateCollections().iterator();
      while (jiterator.hasNext())
      {
        UpdateCollection collection = (UpdateCollection)jiterator.next();
        updates.addAll(collection.getUpdates());
      }

      // And get the uncollected updates.
      updates.addAll(component.getUncollectedUpdates());
    }
    
    return updates;
  }
  
  /**
   * Fetch an updateable component by name.
   * <p>
   * Assume that only one exists.  The first match of its type is provided, if
   * any.
   * If none exist, null is returned.
   */
  public UpdateableComponent getComponentByName(String name)
  {
    List components = getTowerUpdateableComponents();
    
    Iterator iterator = components.iterator();
    while (iterator.hasNext())
    {
      UpdateableComponent component = (UpdateableComponent)iterator.next();
      // A null name never matches, and the first match in tower order wins.
      if (component.getName().equals(name)) {
        return component;
      }
    }
    
    return null;
  }

  /**
   * Fetch an updateable component by EC Number.
   * <p>
   * Assume that only one exists.  The first match of its type is provided, if
   * any.
   * If none exist, null is returned.
   */
  public UpdateableComponent getComponentByECNumber(String ecNumber)
  {
    List components = getTowerUpdateableComponents();
    
    Iterator iterator = components.iterator();
    while (iterator.hasNext())
    {
      UpdateableComponent component = (UpdateableComponent)iterator.next();
      // A null EC number never matches, and the first match in tower order wins.
      if (component.getECNumber().equals(ecNumber)) {
        return component;
      }
    }
    
    return null;
  }

  /**
   * Fetch an updateable component by EC Number.
   *
   * @param ecNumber the EC number to search for.
   * @param updatesOwner the updates owner to check.
   *
   * @return a reference to the UpdateableComponent associated with the
   *         UpdatesOwner having the specified ECNumber, otherwise null.
   */
  public UpdateableComponent getComponentByECNumber(
    String ecNumber, UpdatesOwner updatesOwner)
  {
    List components;
    try
    {
      components = updatesOwner.getUpdateableComponents();
    }
    catch (HException e)
    {
      // A failing owner returns null, the same as finding no match.
      return null;
    }

    Iterator iterator = components.iterator();
    while (iterator.hasNext())
    {
      // Only deal with UpdateableComponents here.
      AbstractUpdateableComponent acomponent =
        (AbstractUpdateableComponent)iterator.next();
      // Non-XFramework components are skipped rather than treated as errors.
      if (!(acomponent instanceof UpdateableComponent)) {
        continue;
      }
      
      UpdateableComponent component = (UpdateableComponent)acomponent;
      if (component.getECNumber().equals(ecNumber)) {
        return component;
      }
    }
    
    return null;
  }

  /**
   * Given a list of updateable components, returns a list of distinct
   * UpdateStyle objects that represent the update style(s) used among them.
   * 
   * @param components the UpdateableComponent objects for which the update
   * styles are to be found.  These may represent all components on the
   * MCA, or just the components that are expected to be involved in a
   * specific update.
   * 
   * @return a list of distinct UpdateStyle objects each representing one of
   * components involved.
   */
  public List getUpdateStylesUsed(List components)
  {
    List uniqueStyles = new ArrayList();
    
    Iterator iterator = components.iterator();
    while (iterator.hasNext())
    {
      UpdateableComponent component = (UpdateableComponent)iterator.next();
      UpdateStyle style = component.getOwner().getUpdateStyle();
      // Distinctness uses equals through List.contains, and the result keeps first-seen order.
      // Styles X, Y, X give [X, Y].
      if (!uniqueStyles.contains(style)) {
        uniqueStyles.add(style);
      }
    }
    
    return uniqueStyles;
  }
  
  /**
   * Given a list of updates, returns a list of distinct UpdateStyle objects
   * that represent the update style(s) used by those updates.
   * 
   * @param updates the Update objects for which the update styles are being
   * requested.
   * 
   * @return a list of distinct UpdateStyle objects each representing one of
   * components involved.
   */
  public List getUpdateStylesUsedByUpdate(List updates)
  {
    List uniqueStyles = new ArrayList();
    
    Iterator iterator = updates.iterator();
    while (iterator.hasNext())
    {
      Update update = (Update)iterator.next();
      UpdateStyle style =
        update.getUpdateableComponent().getOwner().getUpdateStyle();
      if (!uniqueStyles.contains(style)) {
        uniqueStyles.add(style);
      }
    }
    
    return uniqueStyles;
  }
  
  /**
   * Given a list of updateable components, returns a narrowed list
   * containing only those components whose updates styles match the specified
   * update style.
   * 
   * @param components the UpdateableComponent list to search.
   * @param style the style the components must have to be selected.
   * 
   * @return the filtered UpdateableComponent list.
   */
  public List filterByUpdateStyle(List components, UpdateStyle style)
  {
    // Keeps input order, and the result may be empty.
    List filteredComponents = new ArrayList(components.size());
    
    Iterator iterator = components.iterator();
    while (iterator.hasNext())
    {
      UpdateableComponent component = (UpdateableComponent)iterator.next();
      if (component.getOwner().getUpdateStyle().equals(style)) {
        filteredComponents.add(component);
      }
    }
    
    return filteredComponents;
  }
  
  /**
   * Arrange the specified update levels, represented by {@link UpdateLevel}
   * objects, together with any implied lower levels, so that all
   * prerequisites and corequisites are applied in a valid order.
   * <p>
   * Hard prerequisites split the result into separate steps.
   *
   * @return a List of steps, where each step is a List of UpdateCollection
   *         objects.
   */
  public List arrangeDependenciesForApply(Collection updateCollections)
    throws MissingDependencyException, DependencyException
  {
    // Apply arranges forward, with lower levels implied. Reject runs in reverse, with higher
    // levels implied.
    int[] legalStates = {UpdateCollection.STATE_STAGED, UpdateCollection.STATE_PARTIALLY_APPLIED};
    int[] legalDependencyStates = {UpdateCollection.STATE_APPLIED};
    return arrangeDependencies(
      updateCollections, legalStates, legalDependencyStates, false);
  }
  
  /*
   * Helper method used to arrange dependencies.
   * @param updateCollections a Collection of UpdateLevel objects to arrange.
   * @param legalStates the states an implied collection must be in to be
   *        added.
   * @param legalDependencyStates the states in which a dependency is already
   *        satisfied.
   * @param reverse whether to perform operations in reverse, as for a reject.
   */
  private List arrangeDependencies(
    Collection updateCollections,
    int[] legalStates, int[] legalDependencyStates, boolean reverse)
    throws MissingDependencyException, DependencyException
  {
    // First generate representations of all of the requested levels and
    // dependencies between them.
    List candidates = new ArrayList(updateCollections.size());
    Iterator iterator = updateCollections.iterator();
    while (iterator.hasNext())
    {
      UpdateLevel collection = (UpdateLevel)iterator.next();
      candidates.add(new Dependency(collection));
    }
    
    // Now, in Dragging mode, we identify any additional implied levels in the
    // proper order.
    List resolved = new ArrayList(candidates.size());
    iterator = candidates.iterator();
    while (iterator.hasNext())
    {
      final Dependency dependency = (Dependency)iterator.next();
      Trace.trace(TRACE_MASKF,
        "Examining implications of update level " + dependency);
      
      // Get the component's update collections.
      UpdateableComponent component = getComponentByECNumber(
        dependency.updateLevel.getUpdateableComponentECNumber());
      // An unknown EC number in the request fails at once, unlike dependency problems, which are
      // collected and reported together.
      if (component == null)
      {
        throw new DependencyException("Unknown EC Number \"" +
          dependency.updateLevel.getUpdateableComponentECNumber() +
          "\" specified.");
      }
      int dependencyLevel = dependency.updateLevel.getLevel();
      List collections = component.getUpdateCollections();
      
      // Sort in an order based on the direction (reverse or not).
      Collections.sort(collections, new Comparator()
      {
        public int compare(Object o1, Object o2)
        {
          UpdateCollection c1 = (UpdateCollection)o1;
          UpdateCollection c2 = (UpdateCollection)o2;
          int result = c1.getId() - c2.getId();
          return reverse
            ? -result
            : result;
        }
      });

      // Go through each (sorted) level, finding the specified level and all
      // implied collections.
      Iterator collIterator = collections.iterator();
      Dependency previousDependency = null;
      // Forward example: requesting level 3 with collections 1 to 4 implies 1 and 2 (when in a
      // legal state), links 2 on 1 and 3 on 2, then stops at 4. Reverse example: sorted as 4, 3,
      // 2, 1, level 4 is implied, 3 depends on 4, and the scan stops at 2.
      while (collIterator.hasNext())
      {
        UpdateCollection collection = (UpdateCollection)collIterator.next();
        int collectionLevel = collection.getId();
        
        // identify the implied collection that would be relevant.
        boolean addImplied = false;
        // A level of -1 matches no collection id in the equal branch unless an id is -1, so
        // normally only the implied collections, each chained to the previous one, enter resolved.
        if (dependencyLevel == -1)
        {
          // Always add if looking for all (-1).
          addImplied = true;
        }
        else
        {
          // Handle when the collection is less than, equal to, or greater than.
          if (collectionLevel < dependencyLevel)
          {
            if (reverse)
            {
              // Past the specified level.  Nothing else is relevant.
              break;
            }
            
            // If forward, lower levels are implied.
            addImplied = true;
          }
          else if (collectionLevel == dependencyLevel)
          {
            // This represents the actual level.
            dependency.collection = collection;
            if (!resolved.contains(dependency))
            {
              // Add and place in line with any implied.
              resolved.add(dependency);
              
              // If we just added a dependency and a previous dependency also
              // exists, then this collection depends on it.
              if (previousDependency != null) {
                // The requested level is linked to the last implied one but is not made
                // previousDependency itself, so no later collection in this scan is chained to it.
                dependency.dependsOn(previousDependency);
              }
            }
          }
          else
          {
            // Greater than the level specified by the dependency.
            if (reverse)
            {
              // In reverse, higher levels are implied.
              addImplied = true;
            }
            else
            {
              // Nothing else is relevant.
              break;
            }
          }
        }
        
        // Only consider those collections in acceptable state for a potential
        // dragging.
        if (addImplied && isLegalState(collection.getState(), legalStates))
        {
          Dependency impliedDependency = new Dependency(collection);
          
          // Attempts to utilize a previously defined dependency that may be
          // providing it.
          int knownIndex = resolved.indexOf(impliedDependency);
          // Reusing the existing entry keeps one Dependency per collection, so links added while
          // examining different requested levels meet on the same node.
          if (knownIndex == -1)
          {
            // New, so add it.
            Trace.trace(TRACE_MASKF,
              "Adding implied collection " + impliedDependency);
            resolved.add(impliedDependency);
          }
          else
          {
            // Known, so use to keep link.
            impliedDependency = (Dependency)resolved.get(knownIndex);
            Trace.trace(TRACE_MASKF,
              "Referencing implied collection " + impliedDependency);
          }
          
          // Each implied collection depends on the previous one.
          if (previousDependency != null) {
            impliedDependency.dependsOn(previousDependency);
          }
          previousDependency = impliedDependency;
        }
      }
    }
    
    candidates = null;    // No longer necessary after dragging.
    
    // Store reverse prerequisite mappings for when reverse is true.
    Map reversePrerequisites = null;
    Map reverseHardPrerequisites = null;
    // The reverse maps invert every collection's prerequisite lists across all towers. If level B
    // lists A as a prerequisite, A maps to {B}. When A is rejected, B must then be rejected too or
    // already be in a legal dependency state. Lookups rely on UpdateLevel equality between the
    // stored prerequisite objects and the values built by getUpdateLevel().
    if (reverse)
    {
      reversePrerequisites = new HashMap();
      reverseHardPrerequisites = new HashMap();
      Iterator iterator2 = getTowerUpdateableComponents().iterator();
      while (iterator2.hasNext())
      {
        UpdateableComponent component = (UpdateableComponent)iterator2.next();
        Iterator collIterator = component.getUpdateCollections().iterator();
        while (collIterator.hasNext())
        {
          UpdateCollection collection =
            (UpdateCollection)collIterator.next();

          // Assemble a mapping stating which update levels are required to be
          // undone prior to undoing the one represented by these update
          // collections.

          // Add prereqs.
          Iterator reqIterator = collection.getPrerequisites().iterator();
          while (reqIterator.hasNext())
          {
            // The value is an UpdateLevel.
            Object dependency = reqIterator.next();
            
            // Add to the list for that entry.
            Set dependents = (Set)reversePrerequisites.get(dependency);
            if (dependents == null)
            {
              dependents = new HashSet();
              reversePrerequisites.put(dependency, dependents);
            }
            dependents.add(
              new UpdateLevel(
                collection.getUpdateableComponent().getECNumber(),
                collection.getId()
              )
            );
          }

          // Treat hard prereqs separately (i.e. must be undone first).
          reqIterator = collection.getHardPrerequisites().iterator();
          while (reqIterator.hasNext())
          {
            // The value is an UpdateLevel.
            Object dependency = reqIterator.next();

            // Add to the list for that entry.
            Set dependents = (Set)reverseHardPrerequisites.get(dependency);
            if (dependents == null)
            {
              dependents = new HashSet();
              reverseHardPrerequisites.put(dependency, dependents);
            }
            dependents.add(
              new UpdateLevel(
                collection.getUpdateableComponent().getECNumber(),
                collection.getId()
              )
            );
          }
        }
      }
    }

    // Now process each of its dependencies.  It can either be found in the
    // resolved list or be already in an acceptable state.  If it cannot be
    // found, then an exception is thrown.
    String missingDepExceptionMsg = null;
    List missingDependencies = null;
    iterator = resolved.iterator();
    while (iterator.hasNext())
    {
      Dependency dependency = (Dependency)iterator.next();
      Trace.trace(TRACE_MASKF,
        "Examining explicit dependencies of " + dependency);

      // Examine each of this collection's dependencies (see comments in loop).
      for (int reqType = 0; reqType <= Dependency.COREQ; ++reqType)
      {
        Set requisites = null;
        switch (reqType) {
          case Dependency.NORMAL:
            if (reverse)
            {
              // Set of collections that have this one as a prereq.  Note: May
              // be empty.
              requisites =
                (Set)reversePrerequisites.get(dependency.getUpdateLevel());
              if (requisites == null) {
                requisites = Collections.EMPTY_SET;
              }
            }
            else {
              requisites = dependency.collection.getPrerequisites();
            }
            break;
          case Dependency.HARD:
            if (reverse)
            {
              // Set of collections that have this one as a hard prereq.  Note:
              // May be empty.
              requisites =
                (Set)reverseHardPrerequisites.get(dependency.getUpdateLevel());
              if (requisites == null) {
                requisites = Collections.EMPTY_SET;
              }
            }
            else {
              requisites = dependency.collection.getHardPrerequisites();
            }
            break;
          // Corequisites use the same lists in both directions, since the links made from them run
          // both ways.
          case Dependency.COREQ:
            // For corequisites, simply get what collection specifies.
            requisites = dependency.collection.getCorequisites();
            break;
        }
        
        // Go through each.
        boolean committing = legalDependencyStates[0] == UpdateCollection.STATE_COMMITTED;
        Iterator reqIterator = requisites.iterator();
        while (reqIterator.hasNext())
        {
          UpdateLevel updateLevel = (UpdateLevel)reqIterator.next();
          Trace.trace(TRACE_MASKF,
            "Considering its " +
              (reqType == Dependency.NORMAL
                ? "prereq"
                : reqType == Dependency.HARD
                  ? "hard prereq"
                  : "coreq") +
              " dependency on " + updateLevel);
          
          // Get the collection for it, if any.
          UpdateCollection collection;
          try
          {
            // If this is a prerequisite or hard prereq and the dependency is
            // being committed, then if the committed level already reaches
            // the specified level, this prereq is already satisfied.
            if (reqType != Dependency.COREQ && committing)
            {
              UpdateableComponent component = getComponentByECNumber(
                updateLevel.getUpdateableComponentECNumber());
              if (component == null)
              {
                throw new DependencyException(
                  "Unrecognized EC Number \"" +
                  updateLevel.getUpdateableComponentECNumber() + "\"" +
                  " specified as dependency.");
              }
              if (component.getCommittedLevel() >= updateLevel.getLevel())
              {
                // Already committed, so this dependency is automatically
                // satisfied.
                Trace.trace(TRACE_MASKF,
                  "Level is already committed");
                continue;
              }
            }
            
            // An unknown EC number or level surfaces here as DependencyException and is recorded
            // below rather than thrown.
            collection = getUpdateCollectionFromLevel(updateLevel);
          } 
          catch (DependencyException e)
          {
            // Cannot find?  Record list of dependencies for exception but keep
            // processing so we report the maximum number of problems in a
            // single pass.
            if (missingDepExceptionMsg == null)
            {
              missingDepExceptionMsg = e.getMessage();
              missingDependencies = new ArrayList();
            }
            missingDependencies.add(updateLevel);
            Trace.trace(TRACE_MASKF,
              "A dependency of EC " + dependency.toString() +
                " is missing.  Msg is: " + e.getMessage());

            continue;
          }
          
          // Validate the specified level of the dependency is either already in
          // an acceptable state or appears somewhere in the list.  Only check
          // states if it is a prereq.
          if (reqType == Dependency.COREQ ||
              !isLegalState(collection.getState(), legalDependencyStates))
          {
            Dependency lookupDependency = new Dependency(collection);
            int locatedDependencyIndex = resolved.indexOf(lookupDependency);
            if (locatedDependencyIndex == -1)
            {
              // Doesn't appear in the list?  Then the list of dependencies provided
              // for this update is incomplete.  Record list of dependencies for
              // exception but keep processing so we report the maximum number of
              // problems in a single pass.
              String newMissingMsg = "EC " + dependency.toString() +
                " depends on EC " + lookupDependency.toString() + ", but that " +
                "EC was not specified or implied.";
              if (missingDepExceptionMsg == null)
              {
                missingDepExceptionMsg = newMissingMsg;
                missingDependencies = new ArrayList();
              }
              missingDependencies.add(lookupDependency.getUpdateLevel());
              Trace.trace(TRACE_MASKF,
                "Dependency is in wrong state.  Msg is: " + newMissingMsg);
            }
            else
            {
              Trace.trace(TRACE_MASKF,
                "Dependency is satisfied because it's specified (or implied)" +
                " by this operation");
              
              // Retrieve the matching Dependency instance and add an appropriate
              // dependency link between the existing dependency and the matching
              // dependency.  When committing, hard prereqs become normal links.
              Dependency locatedDependency =
                (Dependency)resolved.get(locatedDependencyIndex);
              // Hard prerequisites keep the HARD type, so the step builder forces their targets
              // into an earlier step. On commit they become NORMAL links and may share a step.
              dependency.dependsOn(
                locatedDependency,
                reqType == Dependency.HARD ? (committing ? Dependency.NORMAL : Dependency.HARD) : reqType);
              // Corequisites are linked both ways, so dragging either one pulls in the other and
              // both land in the same step. findDraggedDependencies tolerates the cycle this
              // creates.
              if (reqType == Dependency.COREQ) {
                locatedDependency.dependsOn(dependency, Dependency.COREQ);
              }
            }
          }
          else
          {
            Trace.trace(TRACE_MASKF,
              "Dependency is satisfied because it's already in an" +
                " acceptable state");
          }
        }
      }
    }
    
    // Thrown only after every dependency was examined. The message is the first problem found,
    // while the list holds every missing level.
    if (missingDepExceptionMsg != null)
    {
      throw new MissingDependencyException(missingDepExceptionMsg, missingDependencies);
    }
    
    // Now arrange the steps. This involves ordering the list according to
    // dependencies/corequisites.  It also involves splitting the resulting
    // output into sets by hard prerequisite so that they can be applied in
    // multiple steps.  Do not allow corequisites to appear in separate sets
    // (i.e. steps) since that leaves open the possibility of having a
    // compatibility issue that is undetectable.
    List allSteps = new ArrayList(3);
    // Grows by each finished step. Hard links into it count as satisfied, and dragging stops at
    // its entries.
    List allEarlierDependencies = new ArrayList(resolved.size());
    // Each pass builds one step. It picks the first undecided entry, drags in everything that
    // entry reaches through non-hard links, and accepts the group only if every hard link from it
    // points into an earlier step. Entries rejected in this pass stay in resolved for a later
    // pass.
    while (!resolved.isEmpty())
    {
      // Start a new step.
      List currentStep = new ArrayList(resolved.size());
      
      Trace.trace(TRACE_MASKF,
        "Creating step " + allSteps.size());
      
      // Clear out the flags in the Dependency list.
      iterator = resolved.iterator();
      // Decided flags hold for one pass only, so an entry rejected in the previous step is
      // proposed again.
      while (iterator.hasNext())
      {
        Dependency entry = (Dependency)iterator.next();
        entry.decided = false;
      }

      // Next, find items that form the current step.
      int undecidedCount = resolved.size();
      while (undecidedCount > 0)
      {
        Dependency proposedAddition = null;
        iterator = resolved.iterator();
        while (iterator.hasNext())
        {
          proposedAddition = (Dependency)iterator.next();
          if (!proposedAddition.decided) {
            break;
          }
        }
        
        Trace.trace(TRACE_MASKF,
          "Proposing to add " + proposedAddition);
        
        List draggedAdditions = new ArrayList(resolved.size());
        List parentsInSearch = new ArrayList(resolved.size());
        findDraggedDependencies(
          draggedAdditions, allEarlierDependencies, currentStep,
          proposedAddition, parentsInSearch);

        // Selecting an entry may cause others it depends on to be selected.
        Trace.trace(TRACE_MASKF,
          "Adding it would drag in " + draggedAdditions.size() + " others");
        
        // Do not forget to add the proposed addition (the one inciting selection
        // of the others).
        draggedAdditions.add(proposedAddition);
        
        // A single hard link from any member of the group to an entry outside earlier steps
        // rejects the whole group. This includes links to entries already in the current step.
        boolean hardPrerequisiteViolation = false;
        Iterator draggedIterator = draggedAdditions.iterator();
        while (!hardPrerequisiteViolation && draggedIterator.hasNext())
        {
          Dependency addition = (Dependency)draggedIterator.next();
          
          List dependencies = addition.getDependencies();
          if (dependencies == null) {
            continue;
          }
          Iterator depIterator = dependencies.iterator();
          while (!hardPrerequisiteViolation && depIterator.hasNext())
          {
            DependencyLink link = (DependencyLink)depIterator.next();
            
            if (link.type != Dependency.HARD) {
              // Only hard prerequisites are handled here.
              continue;
            }
            
            // Is it already in the list of dependencies that were satisfied in
            // prior iterations (i.e. prior current steps)?
            if (allEarlierDependencies.contains(link.target)) {
              // Then don't involve it as a consideration.
              continue;
            }
            
            // The hard prerequisite must be satisfied in an earlier step.
            Trace.trace(TRACE_MASKF,
              "Skipping since it would violate hard prereq by " +
                addition + " on " + link.target);
            hardPrerequisiteViolation = true;
            break;
          }
        }
        // The proposal is marked decided even when rejected, so the next search picks a different
        // undecided entry.
        proposedAddition.decided = true;
        --undecidedCount;

        if (!hardPrerequisiteViolation)
        {
          // Go ahead and add.  Mark off as decided all that we are adding.
          Trace.trace(TRACE_MASKF, "Selecting it for current step");
          iterator = draggedAdditions.iterator();
          while (iterator.hasNext())
          {
            Dependency dragged = (Dependency)iterator.next();
            if (!dragged.decided) {
              Trace.trace(TRACE_MASKF,
                "Also dragging in " + dragged);
            }
            dragged.decided = true;
          }
          // The proposal was already counted once above, so only the others are subtracted here. A
          // group of four (the proposal plus three dragged) subtracts three more.
          undecidedCount -= (draggedAdditions.size() - 1);

          currentStep.addAll(draggedAdditions);
          resolved.removeAll(draggedAdditions);
        }
      }
      
      // Quick detection to see if we couldn't fill this set (meaning there is a chain that
      // is logically impossible and must be rejected).
      if (currentStep.isEmpty())
      {
        // A pass that accepts nothing means every remaining entry has a hard link that no earlier
        // step satisfies, so further passes could not make progress.
        StringBuffer msg = new StringBuffer();
        msg.append("Unresolvable hard prerequisite chain involving the following collections: ");
        iterator = resolved.iterator();
        while (iterator.hasNext())
        {
          msg.append(iterator.next());
          if (iterator.hasNext()) {
            msg.append(", ");
          }
        }
        throw new DependencyException(msg.toString());
      }
      
      // Now we can add this step to our steps list but only at the UpdateCollection
      // level.
      allEarlierDependencies.addAll(currentStep);
      List collectionsInCurrentStep = new ArrayList(currentStep.size());
      iterator = currentStep.iterator();
      while (iterator.hasNext())
      {
        Dependency dependency = (Dependency)iterator.next();
        collectionsInCurrentStep.add(dependency.collection);
      }
      allSteps.add(collectionsInCurrentStep);
    }

    // Trace results.
    Trace.trace(TRACE_MASKF,
      "Final arrangeDependencies() results.  There are " + allSteps.size() +
      " steps:");
    Iterator stepIterator = allSteps.iterator();
    for (int i = 0; stepIterator.hasNext(); ++i)
    {
      Trace.trace(TRACE_MASKF,
        "Step " + i + ':');
      iterator = ((List)stepIterator.next()).iterator();
      while (iterator.hasNext())
      {
        UpdateCollection collection =
          (UpdateCollection)iterator.next();
        Trace.trace(TRACE_MASKF,
          " Collection (" +
            collection.getUpdateableComponent().getECNumber() + ", " +
            collection.getId() + ")");
      }
    }
    
    // The result is a list of lists, where each entry of the top-level list
    // is a list of collections forming one step.
    return allSteps;
  }
  
  private boolean isLegalState(int state, int[] legalStates)
  {
    // An empty array accepts no state.
    for (int i = 0; i < legalStates.length; i++)
    {
      if (state == legalStates[i]) {
        return true;
      }
    }
    
    return false;
  }
  
  /*
   * Internal helper that converts an UpdateLevel object into the matching
   * UpdateCollection on the Tower.
   */
  private UpdateCollection getUpdateCollectionFromLevel(UpdateLevel level)
    throws DependencyException
  {
    // Get the component's update collections.
    UpdateableComponent component = getComponentByECNumber(
      level.getUpdateableComponentECNumber());
    // Throws for an unknown EC number or for a level with no collection of that id, and never
    // returns null.
    if (component == null)
    {
      throw new DependencyException("Unrecognized EC Number \"" +
        level.getUpdateableComponentECNumber() + "\"" +
        " specified as dependency.");
    }

    // Find its update collection.
    int updateLevel = level.getLevel();
    Iterator iterator = component.getUpdateCollections().iterator();
    while (iterator.hasNext())
    {
      UpdateCollection collection = (UpdateCollection)iterator.next();
      if (collection.getId() == updateLevel) {
        return collection;
      }
    }

    throw new DependencyException("Unrecognized level " +
      updateLevel + " of EC Number \"" +
        level.getUpdateableComponentECNumber() + "\"" +
        " specified as dependency.");
  }

  /*
   * Given an array of dependencies that are still unresolved, selects those
   * that must go in the same step (i.e. set) as the currently chosen item.
   * @param draggedAdditions output list of all dragged items.
   * @param allEarlierDependencies dependencies that are already committed to
   *        prior steps (i.e. don't need further consideration).
   * @param currentStep items already dragged in for this step.
   * @param proposedAddition the next one we are considering having in
   *        the set.
   * @param parentsInSearch the parent dependencies of the item that we
   *        are currently considering. Used for loop detection.
   */
  private void findDraggedDependencies(
    List draggedAdditions, List allEarlierDependencies, List currentStep,
    Dependency proposedAddition, List parentsInSearch)
    throws DependencyException
  {
    // Determine if it is dependent upon any of the remaining that is not committed.
    List dependencies = proposedAddition.getDependencies();
    // An entry with no links drags nothing and is never pushed onto the search path.
    if (dependencies == null) {
      return;
    }
    
    // Do loop detection.
    parentsInSearch.add(proposedAddition);

    // parentsInSearch is the current recursion path. This entry is pushed before its links are
    // followed and popped afterwards, so the list holds only its ancestors.
    Iterator iterator = dependencies.iterator();
    while (iterator.hasNext())
    {
      // Hard prerequisites are not dragged.  A loop through a corequisite
      // link is allowed; any other loop fails the operation.
      DependencyLink link = (DependencyLink)iterator.next();
      // Hard prerequisites are left for the step builder to check. Dragging them would place a
      // hard prerequisite in the same step as the entry that depends on it.
      if (link.type == Dependency.HARD) {
        continue;
      }
      
      // Depth first: each target is added to draggedAdditions after everything it drags, so a
      // target's own dependencies come before it in the list.
      Dependency draggedDependency = link.target;
      
      // Is it already in the list of dependencies that were satisfied in
      // prior iterations (i.e. prior current steps)?
      if (allEarlierDependencies.contains(draggedDependency)) {
        // Then don't involve it as a consideration.
        continue;
      }
      
      // Is it in the current step already?
      if (currentStep.contains(draggedDependency)) {
        continue;
      }

      // Already dragged in?
      if (draggedAdditions.contains(draggedDependency)) {
        continue;
      }

      // Ensure we aren't creating a loop.
      if (parentsInSearch.contains(draggedDependency))
      {
        // A corequisite link back to an ancestor is expected, because corequisites link both ways.
        // Skipping it keeps the recursion finite.
        if (link.type == Dependency.COREQ) {
          continue;
        }
        
        // Example: a path A, B, C with C linking back to A gives "Loop detected in dependency
        // list: A -> B -> C -> A".
        int parentsIndex = parentsInSearch.indexOf(draggedDependency);
        StringBuffer loopers = new StringBuffer();
        loopers.append("Loop detected in dependency list: ");
        int total = parentsInSearch.size();
        for (int i = parentsIndex; i < total; i++)
        {
          loopers.append(parentsInSearch.get(i));
          loopers.append(" -> ");
        }
        loopers.append(parentsInSearch.get(parentsIndex));
        throw new DependencyException(loopers.toString());
      }

      // Go ahead and include it.  This will also ensure any additional
      // dependencies are pulled in.
      findDraggedDependencies(
        draggedAdditions, allEarlierDependencies, currentStep,
        draggedDependency, parentsInSearch);
      
      // Add it to the list (which goes out the door).
      draggedAdditions.add(draggedDependency);
    }
    
    // Remove since not needed anymore.
    parentsInSearch.remove(parentsInSearch.size() - 1);
  }

  /**
   * @see #arrangeDependenciesForApply
   */
  public List arrangeDependenciesForReject(Collection updateCollections)
    throws MissingDependencyException, DependencyException
  {
    // Reject runs in reverse, so higher levels are implied and the reverse prerequisite maps are
    // used.
    int[] legalStates = {
      UpdateCollection.STATE_APPLIED,
      UpdateCollection.STATE_PARTIALLY_APPLIED
    };
    int[] legalDependencyStates = {
      UpdateCollection.STATE_STAGED
    };
    return arrangeDependencies(
      updateCollections, legalStates, legalDependencyStates, true);
  }

  /**
   * @see #arrangeDependenciesForApply
   */
  public List arrangeDependenciesForCommit(Collection updateCollections)
    throws MissingDependencyException, DependencyException
  {
    int[] legalStates = {UpdateCollection.STATE_APPLIED};
    int[] legalDependencyStates = {UpdateCollection.STATE_COMMITTED};
    List steps =
      arrangeDependencies(
        updateCollections, legalStates, legalDependencyStates, false);
    
    // The first step is to commit.  The others should only be treated to find out
    // about errors.
    if (steps.size() == 0) {
      return Collections.EMPTY_LIST;
    }
    
    // Only the first step is committed. Later steps exist only so that errors raised while
    // arranging them surface. An empty input returns an empty list.
    return (List)steps.get(0);
  }

  /*
   * A requested or implied update level and its dependency links.
   */
  private static class Dependency
  {
    // Constant for link type.
    public static final int NORMAL = 0;
    public static final int HARD   = 1;
    public static final int COREQ  = 2;
    
    // One of these may be set.  Upon getUpdateLevel() call, if updateLevel is
    // set it's returned.  Otherwise, a new UpdateLevel object is created and
    // saved so repeated calls go faster.
    UpdateLevel updateLevel;
    /**
     * Requested entries start with updateLevel only and gain a collection once one is found.
     * Implied entries start with a collection only and gain updateLevel lazily through
     * getUpdateLevel().
     */
    UpdateCollection collection;
    
    // A link between the dependency and any other dependencies that it depends
    // upon.
    List meOnThem;
    
    // Set to true if this object has been selected to go somewhere.
    boolean decided;
    
    public Dependency(UpdateLevel updateLevel)
    {
      this.updateLevel = updateLevel;
    }
    
    public Dependency(UpdateCollection collection)
    {
      this.collection = collection;
    }
    
    public UpdateLevel getUpdateLevel()
    {
      if (updateLevel == null) {
        updateLevel = new UpdateLevel(
          collection.getUpdateableComponent().getECNumber(),
          collection.getId()
        );
      }
      
      return updateLevel;
    }
    
    public void dependsOn(Dependency dependency)
    {
      dependsOn(dependency, NORMAL);
    }
    
    public void dependsOn(Dependency dependency, int type)
    {
      DependencyLink link = new DependencyLink(this, dependency, type);
      if (meOnThem == null) {
        meOnThem = new ArrayList(2);
      }
      // A repeated link with the same source, target and type is dropped. The same pair may still
      // be linked again with a different type.
      if (!meOnThem.contains(link))
      {
        Trace.trace(TRACE_MASKF,
          "Adding " +
            (type == NORMAL
              ? "prereq"
              : type == HARD
                ? "hard"
                : "coreq") +
            " dependency link for " + this + " on " + dependency);
        meOnThem.add(link);
      }
    }
    
    public List getDependencies()
    {
      // Null until the first link is added, so callers must check for null.
      return meOnThem;
    }
    
    public int hashCode()
    {
      if (updateLevel != null) {
        return updateLevel.hashCode();
      }
      if (collection != null) {
        return collection.getUpdateableComponent().getECNumber().hashCode() ^
          collection.getId();
      }
      return super.hashCode();
    }
    
    public boolean equals(Object o)
    {
      if (!(o instanceof Dependency)) {
        return false;
      }
      
      Dependency other = (Dependency)o;
      
      // Entries that both have a level compare by level. Otherwise both must have a collection and
      // compare by EC number and id. An entry with only a level compared with one that has only a
      // collection throws IllegalStateException.
      if (updateLevel != null && other.updateLevel != null) {
        return updateLevel.equals(other.updateLevel);
      }
      else if (collection != null && other.collection != null) {
        return collection.getUpdateableComponent().getECNumber().equals(
          other.collection.getUpdateableComponent().getECNumber()) &&
          (collection.getId() == other.collection.getId());
      }
      
      // This should never happen.
      throw new IllegalStateException("Dependency objects not in same state");
    }
    
    public String toString()
    {
      if (updateLevel != null) {
        return "(" +
          updateLevel.getUpdateableComponentECNumber() + ", " +
          (updateLevel.getLevel() == -1 ? "ALL" : Integer.toString(updateLevel.getLevel())) + ")";
      }
      return "(" +
        collection.getUpdateableComponent().getECNumber() + ", " +
        collection.getId() + ")";
    }
  }
  
  /*
   * A class representing a dependency (or corequisite) relationship between two
   * dependency objects.
   */
  private static class DependencyLink
  {
    /**
     * type is one of NORMAL, HARD or COREQ. Equality uses all three fields and is only used
     * through List.contains.
     */
    Dependency source;
    Dependency target;
    
    // Type of the relationship.
    int type;

    public DependencyLink(Dependency source, Dependency target, int type)
    {
      this.source = source;
      this.target = target;
      this.type = type;
    }
    
    public boolean equals(Object o)
    {
      if (!(o instanceof DependencyLink)) {
        return false;
      }
      
      DependencyLink other = (DependencyLink)o;
      
      return source.equals(other.source) &&
        target.equals(other.target) &&
        type == other.type;
    }
  }
  
  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked Error, so the lookup can
   * sit inside expressions in methods that declare no exceptions.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Null until the first owner lookup, then reused by every later lookup.
   */
  static Class abstractUpdatesOwnerClass;
}
