package com.ibm.hwmca.fw.pa.problem;

import com.ibm.hwmca.fw.pa.config.ProblemManagerData;
import com.ibm.hwmca.fw.pa.persist.PersistenceNotInitializedException;
import com.ibm.hwmca.fw.pa.persist.ProblemPersistenceException;
import com.ibm.hwmca.fw.service.serviceableevent.ServiceableEventAlreadyRegisteredException;
import com.ibm.hwmca.fw.service.serviceableevent.ServiceableEventManager;
import com.ibm.hwmca.fw.service.serviceableevent.ServiceableEventNotRegisteredException;
import com.ibm.hwmca.fw.service.serviceableevent.ServiceableEventPersistenceException;
import com.ibm.hwmca.fw.service.serviceableevent.ServiceableEventPersistenceNotInitializedException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.domain.DistributedAnalysisDomain;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * ProblemManager is responsible for storing, persisting, loading and
 * managing the problems on the system.
 *
 * @see            com.ibm.hwmca.fw.pa.problem.Problem
 */
public final class ProblemManager extends ServiceableEventManager
{
   private static final String TRACE_MASKT = "XPAPROMT";  //Serviceable event trace/internal use
   private static final String TRACE_MASKF = "XPAPROMF";  //Serviceable event vetoable hit trace
   private static final String TRACE_MASKD = "XPAPROMD";  //Serviceable event debug trace

   /**
    * All property names share this prefix. Listeners match on these exact strings, so renaming one
    * changes what they receive.
    */
   public static final String PROPERTY_PROBLEM_PREFIX = "Problem";
   public static final String PROPERTY_PROBLEM_INVENTORY = PROPERTY_PROBLEM_PREFIX+"InventoryProperty";
   public static final String PROPERTY_PROBLEM_CLOSE = PROPERTY_PROBLEM_PREFIX+"CloseProperty";
   public static final String PROPERTY_PROBLEM_OPEN = PROPERTY_PROBLEM_PREFIX+"OpenProperty";
   public static final String PROPERTY_PROBLEM_CHANGED = PROPERTY_PROBLEM_PREFIX+"ChangedProperty";

   /**
    * Only setConfigData creates this instance. getProblemManager refuses to run until then.
    */
   private static ProblemManager problemManager = null;
   /**
    * Becomes true after the first load attempt, even a failed one, so getProblemManager loads at
    * most once. reLoadPersistedProblems is the way to load again.
    */
   private static boolean problemsLoaded = false;
   
/**
 * Implement a ProblemManager
 * 
 */
   private ProblemManager()
   {
   }
   
   
/**
 * Return a singleton problem manager, and load any current problems that are persisted.
 *
 * @return the problem manager for this system
 *
 * @exception com.ibm.hwmca.fw.pa.persist.PersistenceNotInitializedException when persistence has not been initialized
 * @exception com.ibm.hwmca.fw.pa.persist.ProblemPersistenceException in case of a error loading persisted problems
 */
   public static synchronized ProblemManager getProblemManager() 
      throws PersistenceNotInitializedException, ProblemPersistenceException
   {
      Trace.trace(TRACE_MASKD, "-> ProblemManager.getProblemManager()");      

      // Without an earlier setConfigData call no persistence is configured, so this fails rather
      // than returning an empty manager.
      if (problemManager == null)
      {
         Trace.trace(TRACE_MASKD, "<-! ProblemManager.getProblemManager() No persistence what so ever?");
         throw new PersistenceNotInitializedException("No persistence what so ever?");
      } 
      else
      if (!problemsLoaded)
      {
         Trace.trace(TRACE_MASKD, "loading problems");      
         try
         {
            // Events must be loaded before they are read, because the next problem number is
            // derived from what was loaded.
            problemManager.loadServiceableEvents();

            List problems = problemManager.getAllServiceableEvents();
   
            // Next problem number follows the highest one already persisted, so none is re-used.
            int nextProblem = 0;
            // Example: persisted numbers 3, 7 and 5 give a next number of 8, and no persisted
            // problems gives 1. Negative numbers never raise the maximum above the starting 0.
            for (Iterator iterator = problems.iterator(); iterator.hasNext();)
            {
               nextProblem = Math.max(nextProblem, ((Problem)iterator.next()).getProblemNumber());
            }

            Problem.setNextProblemNumber(nextProblem+1);
            Trace.trace(TRACE_MASKD, "setting NEXT problem number to "+(nextProblem+1));
         }
         catch (ServiceableEventPersistenceException exception)
         {
            Trace.trace(TRACE_MASKT, "<-! ProblemManager.getProblemManager: Exception");      
            Trace.trace(TRACE_MASKT, exception);
            throw new ProblemPersistenceException(exception);
         }
         catch (ServiceableEventPersistenceNotInitializedException exception)
         {
            Trace.trace(TRACE_MASKT, "<-! ProblemManager.getProblemManager: Exception");      
            Trace.trace(TRACE_MASKT, exception);
            throw new PersistenceNotInitializedException(exception);
         }
         finally
         {
            // This runs on failure too, so later calls do not retry a failed load.
            problemsLoaded = true;
         }
      }

      Trace.trace(TRACE_MASKD, "<- ProblemManager.getProblemManager()");      
      return problemManager;
   }
      
/**
 * Set and configure the persistance for a problem
 * 
 * @param configData the configuration data
 * 
 * @exception com.ibm.hwmca.fw.pa.persist.PersistenceNotInitializedException in case of a persistence error
 * 
 * @see com.ibm.hwmca.fw.pa.config.ProblemManagerData
 */
   public static synchronized void setConfigData(ProblemManagerData configData) 
      throws PersistenceNotInitializedException
   {
      Trace.trace(TRACE_MASKD, "--> ProblemManager.setConfigData");      
      // The first call creates the singleton. Later calls add more configuration data to the same
      // instance.
      if (problemManager == null)
      {
         problemManager = new ProblemManager();
      }

      try
      {
         // Persistence errors surface as PersistenceNotInitializedException, the only checked
         // exception this method declares.
         problemManager.addPersistenceConfigData(configData);
      }
      catch (ServiceableEventPersistenceNotInitializedException exception)
      {
         Trace.trace(TRACE_MASKT, "<-! ProblemManager.setConfigData: Exception");      
         Trace.trace(TRACE_MASKT, exception);
         throw new PersistenceNotInitializedException(exception);
      }
      Trace.trace(TRACE_MASKD, "<-- ProblemManager.setConfigData");      
   }

/**
 * Reload persisted problems for this problem manager
 * 
 * @param ourManager the problem manager for which problems wil be loaded
 * 
 * @exception com.ibm.hwmca.fw.pa.persist.PersistenceNotInitializedException when persistence has not been initialized
 * @exception com.ibm.hwmca.fw.pa.persist.ProblemPersistenceException in case of a error loading persisted problems
 */
   public static void reLoadPersistedProblems(ProblemManager ourManager) 
      throws ProblemPersistenceException, PersistenceNotInitializedException
   {
      // Unlike getProblemManager, this loads every time it is called and works on the manager
      // passed in.
      Trace.trace(TRACE_MASKD, "-> ProblemManager.reLoadPersistedProblems()");      

      Trace.trace(TRACE_MASKD, "loading problems");      

      try
      {
         ourManager.loadServiceableEvents();
   
         List problems = ourManager.getAllServiceableEvents();
   
         // Next problem number follows the highest one already persisted, so none is re-used.
         int nextProblem = 0;
         for (Iterator iterator = problems.iterator(); iterator.hasNext();)
         {
            // Same numbering as getProblemManager: the highest persisted number plus one, or 1
            // when none are persisted.
            nextProblem = Math.max(nextProblem, ((Problem)iterator.next()).getProblemNumber());   
         }
   
         Problem.setNextProblemNumber(nextProblem+1);
         Trace.trace(TRACE_MASKD, "setting NEXT problem number to "+(nextProblem+1));
      }
      catch (ServiceableEventPersistenceException exception)
      {
         Trace.trace(TRACE_MASKT, "<-! ProblemManager.reLoadPersistedProblems: Exception");      
         Trace.trace(TRACE_MASKT, exception);
         throw new ProblemPersistenceException(exception);
      }
      catch (ServiceableEventPersistenceNotInitializedException exception)
      {
         Trace.trace(TRACE_MASKT, "<-! ProblemManager.reLoadPersistedProblems: Exception");      
         Trace.trace(TRACE_MASKT, exception);
         throw new PersistenceNotInitializedException(exception);
      }
      finally
      {
         // Loading is marked done even on failure, as in getProblemManager.
         problemsLoaded = true;
      }

      Trace.trace(TRACE_MASKD, "<- ProblemManager.reloadPersistedProblems()");      
   }

/**
 * Return the problem identified with the unique key.
 *
 * @return the Problem identified by the uniqueKey
 *
 * @see            com.ibm.hwmca.fw.pa.problem.Problem
 */
   public Problem getProblem(String key)
   {
      // Returns whatever the base manager holds for the key. Other methods here treat a null
      // result as not registered.
      return (Problem)super.getServiceableEvent(key);
   }

/**
 * return all problems
 *
 * @return every problem in the problem manager
 * 
 */
   public List getAllProblems()
   {
      // Callers get a list of their own, so adding or removing entries does not affect the
      // registered set. The Problem objects themselves are shared.
      ArrayList myArrayList = new ArrayList();
      myArrayList.addAll(super.getAllServiceableEvents());
      return (List)myArrayList.clone();
   }

/**
 * add a new persisted problem
 *
 * @param problem the problem to be added
 * 
 * @exception ProblemAlreadyRegisteredException if this problem has already been registered
 * @exception com.ibm.hwmca.fw.pa.persist.PersistenceNotInitializedException when persistence has not been initialized
 * @exception com.ibm.hwmca.fw.pa.persist.ProblemPersistenceException in case of a error encountered by persistence
 * 
 * @see com.ibm.hwmca.fw.pa.problem.Problem
 * 
 */
   public synchronized void addProblem( Problem problem )
      throws ProblemAlreadyRegisteredException, PersistenceNotInitializedException, ProblemPersistenceException
   {
      Trace.trace(TRACE_MASKT, "-> ProblemManager.addProblem problem["+problem+"]");

      try
      {
         // The inventory event is fired only after the base add succeeds, so listeners never hear
         // of a problem that failed to register or persist.
         super.add(problem);
         // With a null old value the event is always delivered. removeProblem fires the same
         // property with the same arguments, so listeners cannot tell an add from a remove by the
         // event alone.
         propertyChangeSupport.firePropertyChange(PROPERTY_PROBLEM_INVENTORY, null, problem);
      }
      catch (ServiceableEventAlreadyRegisteredException exception)
      {
         Trace.trace(TRACE_MASKT, "<-! ProblemManager.addProblem: Exception");      
         Trace.trace(TRACE_MASKT, exception);
         throw new ProblemAlreadyRegisteredException(exception);
      }
      catch (ServiceableEventPersistenceNotInitializedException exception)
      {
         Trace.trace(TRACE_MASKT, "<-! ProblemManager.addProblem: Exception");      
         Trace.trace(TRACE_MASKT, exception);
         throw new PersistenceNotInitializedException(exception);
      }
      catch (ServiceableEventPersistenceException exception)
      {
         Trace.trace(TRACE_MASKT, "<-! ProblemManager.addProblem: Exception");      
         Trace.trace(TRACE_MASKT, exception);
         throw new ProblemPersistenceException(exception);
      }
      Trace.trace(TRACE_MASKT, "<- ProblemManager.addProblem");
   }

/**
 * remove a persisted problem
 *
 * @param problem the problem object to be removed
 * 
 * @exception ProblemNotRegisteredException if the problem has not been registered
 * @exception com.ibm.hwmca.fw.pa.persist.PersistenceNotInitializedException when persistence has not been initialized
 * @exception com.ibm.hwmca.fw.pa.persist.ProblemPersistenceException in case of a error encountered by persistence
 * 
 * 
 */
   public synchronized void removeProblem( Problem problem )
      throws ProblemNotRegisteredException, ProblemPersistenceException, PersistenceNotInitializedException
   {
      Trace.trace(TRACE_MASKT, "-> ProblemManager.removeProblem problem["+problem+"]");

      // Lookup is by unique key, so a different object with the same key removes the registered
      // instance. That registered instance is what the event carries.
      Problem p = (Problem)super.getServiceableEvent(problem.getUniqueKey());

      if (p == null)
      {
         Trace.trace(TRACE_MASKT, "<-! ProblemManager.removeProblem: Specified problem did not exist");      
         throw new ProblemNotRegisteredException("Specified problem did not exist");
      }
      else
      {
         try
         {
            super.remove(p);
            propertyChangeSupport.firePropertyChange(PROPERTY_PROBLEM_INVENTORY, null, p);
         }
         catch (ServiceableEventNotRegisteredException exception)
         {
            Trace.trace(TRACE_MASKT, "<-! ProblemManager.removeProblem: Exception");      
            Trace.trace(TRACE_MASKT, exception);
            throw new ProblemNotRegisteredException(exception);
         }
         catch (ServiceableEventPersistenceNotInitializedException exception)
         {
            Trace.trace(TRACE_MASKT, "<-! ProblemManager.removeProblem: Exception");      
            Trace.trace(TRACE_MASKT, exception);
            throw new PersistenceNotInitializedException(exception);
         }
         catch (ServiceableEventPersistenceException exception)
         {
            Trace.trace(TRACE_MASKT, "<-! ProblemManager.removeProblem: Exception");      
            Trace.trace(TRACE_MASKT, exception);
            throw new ProblemPersistenceException(exception);
         }
      }
      Trace.trace(TRACE_MASKT, "<- ProblemManager.removeProblem");
   }

                     
/**
 * open the problem.
 * 
 * @param problem the problem to be opened
 * 
 * @exception com.ibm.hwmca.fw.pa.problem.ProblemOpeningException if the problem cannot be opened
 * @exception com.ibm.hwmca.fw.pa.persist.PersistenceNotInitializedException when persistence has not been initialized
 * @exception com.ibm.hwmca.fw.pa.persist.ProblemPersistenceException in case of a error encountered by persistence
 * @exception PropertyVetoException if the problem opening is vetoed
 * 
 * @see com.ibm.hwmca.fw.pa.problem.Problem
 * 
 */
   public synchronized void open(Problem problem) 
      throws PropertyVetoException, ProblemOpeningException, ProblemPersistenceException, PersistenceNotInitializedException
   {
      Trace.trace(TRACE_MASKT, "-> ProblemManager.open problem["+problem+"]");

      boolean alreadyAdded = false;

      // Membership is decided before any state changes, because it chooses between adding and only
      // storing again below.
      if (serviceableEvents.contains(problem))
      {
         alreadyAdded = true;
      }

      // A veto throws here, before the problem is opened, numbered or stored.
      if (problem.isVetoable())
      {
         vetoChangeSupport.fireVetoableChange(PROPERTY_PROBLEM_OPEN, problem, null);
      }
      else
      {
         Trace.trace(TRACE_MASKF, "this problem doesn't allow vetos");
      }                                                      

      // The problem is opened, then numbered, then marked opened, all before it is persisted, so
      // the stored copy already carries its number.
      problem.open();

      problem.assignProblemNumber();
      
      problem.setProblemState(Problem.PROBLEM_STATE_OPENED);
      
      // A new problem is added, which persists it and fires the inventory event. An already
      // registered one is only stored again, with no inventory event.
      if (!alreadyAdded)
      {
         try                                   
         {
           super.add(problem); 
           propertyChangeSupport.firePropertyChange(PROPERTY_PROBLEM_INVENTORY, null, problem);
         }
         catch (ServiceableEventAlreadyRegisteredException exception)
         {
            // already registered - ignored
         }
         catch (ServiceableEventPersistenceNotInitializedException exception)
         {
            Trace.trace(TRACE_MASKT, "<-! ProblemManager.open: Exception");      
            Trace.trace(TRACE_MASKT, exception);
            throw new PersistenceNotInitializedException(exception);
         }
         catch (ServiceableEventPersistenceException exception)
         {
            Trace.trace(TRACE_MASKT, "<-! ProblemManager.open: Exception");      
            Trace.trace(TRACE_MASKT, exception);
            throw new ProblemPersistenceException(exception);
         }
      }
      else
      {
         try                   
         {
            // Stores through the persistence registered for the problem's concrete class.
            super.getServiceableEventPersistence(problem.getClass()).store(problem);
         }
         catch (ServiceableEventPersistenceNotInitializedException exception)
         {
            Trace.trace(TRACE_MASKT, "<-! ProblemManager.open: Exception");      
            Trace.trace(TRACE_MASKT, exception);
            throw new PersistenceNotInitializedException(exception);
         }
         catch (ServiceableEventPersistenceException exception)
         {
            Trace.trace(TRACE_MASKT, "<-! ProblemManager.open: Exception");      
            Trace.trace(TRACE_MASKT, exception);
            throw new ProblemPersistenceException(exception);
         }
      }

      // Fired only after persistence succeeds. On a persistence failure the problem stays opened
      // and numbered in memory, but no open event is sent.
      propertyChangeSupport.firePropertyChange(PROPERTY_PROBLEM_OPEN, problem, null);
      
      Trace.trace(TRACE_MASKT, "<- ProblemManager.open");
   }


/**
 * when a problem has changed, this method is used to re-persist the problem to store.
 * 
 * @param problem the problem that has changed
 * 
 * @exception com.ibm.hwmca.fw.pa.problem.ProblemNotRegisteredException if the problem does not exists or has been replaced
 * @exception com.ibm.hwmca.fw.pa.persist.PersistenceNotInitializedException when persistence has not been initialized
 * @exception com.ibm.hwmca.fw.pa.persist.ProblemPersistenceException in case of a error encountered by persistence
 * 
 * 
 */
   public synchronized void changed(Problem problem)
      throws ProblemNotRegisteredException, PersistenceNotInitializedException, ProblemPersistenceException
   {
      Trace.trace(TRACE_MASKT, "-> ProblemManager.changed problem["+problem+"]");

      Problem p = (Problem)super.getServiceableEvent(problem.getUniqueKey());
      
      // Requires the very instance that is registered, not just one with the same key. A copy is
      // rejected as replaced; secondaryChanged is the way to swap instances.
      if ((p != null) && (p == problem))
      {
         try
         {
            super.changed(p);
            // Fired only after the change is persisted.
            propertyChangeSupport.firePropertyChange(PROPERTY_PROBLEM_CHANGED, p, null);
         }
         catch (ServiceableEventPersistenceNotInitializedException exception)
         {
            Trace.trace(TRACE_MASKT, "<-! ProblemManager.changed: Exception");      
            Trace.trace(TRACE_MASKT, exception);
            throw new PersistenceNotInitializedException(exception);
         }
         catch (ServiceableEventPersistenceException exception)
         {
            Trace.trace(TRACE_MASKT, "<-! ProblemManager.changed: Exception");      
            Trace.trace(TRACE_MASKT, exception);
            throw new ProblemPersistenceException(exception);
         }
         Trace.trace(TRACE_MASKT, "<- ProblemManager.changed");
      }
      else
      {
         Trace.trace(TRACE_MASKT, "<-! ProblemManager.changed: Specified problem did not exist/may have been replaced");      
         throw new ProblemNotRegisteredException("Specified problem did not exist/may have been replaced");
      }
   }

   /**
 * replace the registered problem having the same unique key with the given problem and re-persist it.
 * 
 * @param problem the problem that has changed
 * 
 * @exception com.ibm.hwmca.fw.pa.problem.ProblemNotRegisteredException if no problem with the same unique key exists
 * @exception com.ibm.hwmca.fw.pa.persist.PersistenceNotInitializedException when persistence has not been initialized
 * @exception com.ibm.hwmca.fw.pa.persist.ProblemPersistenceException in case of a error encountered by persistence
 * 
 * 
 */
   public synchronized void secondaryChanged(Problem problem)
      throws ProblemNotRegisteredException, PersistenceNotInitializedException, ProblemPersistenceException
   {
      Trace.trace(TRACE_MASKT, "-> ProblemManager.secondaryChanged problem["+problem+"]");

      // Accepts any problem with a matching key, unlike changed, and fires no property change.
      Problem p = (Problem)super.getServiceableEvent(problem.getUniqueKey());
      
      if (p == null)
      {
        Trace.trace(TRACE_MASKT, "<-! ProblemManager.secondaryChanged: Specified problem did not exist");      
        throw new ProblemNotRegisteredException("Specified problem did not exist");
      }
      
      try
      {
         // The old instance is dropped from the list and the store, then the new one is registered
         // and persisted. A persistence failure after this step leaves the old instance out of the
         // list.
         serviceableEvents.remove(p);
         getServiceableEventPersistence(p.getClass()).remove(p);
         serviceableEvents.add(problem);
         super.changed(problem);
      }
      catch (ServiceableEventPersistenceNotInitializedException exception)
      {
         Trace.trace(TRACE_MASKT, "<-! ProblemManager.secondaryChanged: Exception");      
         Trace.trace(TRACE_MASKT, exception);
         throw new PersistenceNotInitializedException(exception);
      }
      catch (ServiceableEventPersistenceException exception)
      {
         Trace.trace(TRACE_MASKT, "<-! ProblemManager.secondaryChanged: Exception");      
         Trace.trace(TRACE_MASKT, exception);
         throw new ProblemPersistenceException(exception);
      }
      Trace.trace(TRACE_MASKT, "<- ProblemManager.secondaryChanged");
   }

   /**
 * close the specified problem
 * 
 * @param problem the problem to be closed
 * 
 * @exception com.ibm.hwmca.fw.pa.problem.ProblemNotRegisteredException if the problem does not exists or has been replaced
 * @exception com.ibm.hwmca.fw.pa.persist.PersistenceNotInitializedException when persistence has not been initialized
 * @exception com.ibm.hwmca.fw.pa.persist.ProblemPersistenceException in case of a error encountered by persistence
 * 
 * 
 */
   public synchronized void close( Problem problem )
      throws ProblemNotRegisteredException, PropertyVetoException, ProblemClosingException, ProblemPersistenceException, PersistenceNotInitializedException
   {
      Trace.trace(TRACE_MASKT, "-> ProblemManager.close problem[" + problem + "]" );

  	  // Only CommonProblem instances can be redirected. When the distributed analysis domain takes
  	  // the close, nothing is done here and no exception is thrown.
  	  if ((problem instanceof CommonProblem)
  	  && (DistributedAnalysisDomain.attemptProblemActionRedirection((CommonProblem)problem, "PART_DAD_PROB_CLOSE")))
  	  {
         Trace.trace(TRACE_MASKT, "<-- ProblemManager.close()" );
         return; // close was redirected by the distributed analysis domain
  	  } 		
      
      // A close that is not redirected follows the same path as a direct primaryClose call.
      primaryClose(problem);
      
      Trace.trace(TRACE_MASKT, "<- ProblemManager.close" );
   }

   /**
 * close the specified problem
 * 
 * @param problem the problem to be closed
 * 
 * @exception com.ibm.hwmca.fw.pa.problem.ProblemNotRegisteredException if the problem does not exists or has been replaced
 * @exception com.ibm.hwmca.fw.pa.persist.PersistenceNotInitializedException when persistence has not been initialized
 * @exception com.ibm.hwmca.fw.pa.persist.ProblemPersistenceException in case of a error encountered by persistence
 * 
 * 
 */
   public synchronized void primaryClose( Problem problem )
      throws ProblemNotRegisteredException, PropertyVetoException, ProblemClosingException, ProblemPersistenceException, PersistenceNotInitializedException
   {
      Trace.trace(TRACE_MASKT, "-> ProblemManager.primaryClose problem[" + problem + "]" );
                         
      Problem p = (Problem)super.getServiceableEvent(problem.getUniqueKey());
      
      // Same identity rule as changed: only the registered instance itself can be closed.
      if ((p != null) && (p == problem))
      {
         try
         {
            // A veto propagates uncaught and leaves the problem neither closed nor persisted.
            if (p.isVetoable())
            {
               vetoChangeSupport.fireVetoableChange(PROPERTY_PROBLEM_CLOSE, p, null);
            }
            else
            {
               Trace.trace(TRACE_MASKF, "this problem doesn't allow vetos");
            }                                                                
                                                                   
            p.close();

            p.setProblemState(Problem.PROBLEM_STATE_CLOSED);
            // State 2 is persisted before the close event, so listeners see the stored state.
            super.changed(p);

            propertyChangeSupport.firePropertyChange(PROPERTY_PROBLEM_CLOSE, p, null);
         }
         catch (ServiceableEventPersistenceNotInitializedException exception)
         {
            Trace.trace(TRACE_MASKT, "<-! ProblemManager.primaryClose: Exception");      
            Trace.trace(TRACE_MASKT, exception);
            throw new PersistenceNotInitializedException(exception);
         }
         catch (ServiceableEventPersistenceException exception)
         {
            Trace.trace(TRACE_MASKT, "<-! ProblemManager.primaryClose: Exception");      
            Trace.trace(TRACE_MASKT, exception);
            throw new ProblemPersistenceException(exception);
         }
         Trace.trace(TRACE_MASKT, "<- ProblemManager.primaryClose");
      }
      else
      {
         Trace.trace(TRACE_MASKT, "<-! ProblemManager.primaryClose: Specified problem did not exist/may have been replaced");      
         throw new ProblemNotRegisteredException("Specified problem did not exist/may have been replaced");
      }
   } 

/**
 * close the secondary problem.
 * 
 * @param problem the problem that is being secondary closed
 * 
 * @exception com.ibm.hwmca.fw.pa.problem.ProblemNotRegisteredException if the specified problem does not exist
 * @exception com.ibm.hwmca.fw.pa.persist.ProblemPersistenceException do to a problem reported with persistence  
 * @exception com.ibm.hwmca.fw.pa.persist.PersistenceNotInitializedException if persistence has not been initialized
 * 
 */
   public synchronized void secondaryClose( Problem problem ) 
      throws ProblemNotRegisteredException, ProblemClosingException, ProblemPersistenceException, PersistenceNotInitializedException
{
   Trace.trace(TRACE_MASKT, "-> ProblemManager.secondaryClose problem[" + problem + "]" );

   // Lookup is by key only, with no identity check, no veto and no close event. The registered
   // instance is closed, whatever object was passed.
   Problem p = (Problem)super.getServiceableEvent(problem.getUniqueKey());
     
   if ( p == null )
   {
      Trace.trace(TRACE_MASKT, "<-! ProblemManager.secondaryClose: specified problem did not exist");
      throw new ProblemNotRegisteredException( "ProblemManager.secondaryClose: specified problem did not exist" );          
   }

   try
   {
      p.close();

      p.setProblemState(Problem.PROBLEM_STATE_CLOSED);
      super.changed(p);
   }
   catch (ServiceableEventPersistenceNotInitializedException exception)
   {
      Trace.trace(TRACE_MASKT, "<-! ProblemManager.secondaryClose exception caught:[" + exception + "]");
      throw new PersistenceNotInitializedException(exception);
   }
   catch (ServiceableEventPersistenceException exception)
   {
      Trace.trace(TRACE_MASKT, "<-! ProblemManager.secondaryClose exception caught:[" + exception + "]");
      throw new ProblemPersistenceException(exception);
   }

   Trace.trace(TRACE_MASKT, "<- ProblemManager.secondaryClose" );
} 
}
