package com.ibm.hwmca.fw.pa.persist;

import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.service.persist.GenericPersistence;
import com.ibm.hwmca.fw.service.persist.impl.GenericPersistenceImpl;
import com.ibm.hwmca.fw.service.serviceableevent.ServiceableEvent;
import com.ibm.hwmca.fw.service.serviceableevent.ServiceableEventPersistence;
import com.ibm.hwmca.fw.service.serviceableevent.ServiceableEventPersistenceException;
import com.ibm.hwmca.fw.service.serviceaction.ServiceAction;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * This class provides a persistence mechanism for problems and their
 * service actions. In addition to storing and loading, this class does the
 * <b>boundry condition limitation </b> processing: once the number of
 * problems goes over a maximum, the oldest and least important ones are
 * purged.<br>
 * <br>
 */
public class DefaultProblemPersistence implements ServiceableEventPersistence, Comparator
{
   /**
    * TRACE_MASKT is used for method entry and exit traces, TRACE_MASKF for purge steps and
    * failures, and TRACE_MASKD for detail.
    */
   private static final String TRACE_MASKT = "XPADPERT";
   private static final String TRACE_MASKF = "XPADPERF";
   private static final String TRACE_MASKD = "XPADPERD";

   private static String parentKey = new String("com.ibm.hwmca.fw.pa.persist");
   /**
    * Problems and their service actions live in two separate stores under the same unique key;
    * repairs sit under parentKey plus ".repair".
    */
   private GenericPersistence problemPersistence;
   private GenericPersistence repairPersistence;

   // the maximum number of problems that we'll keep around.
   private static final int _maxProblemCount = 200;
   
   // Number of stores since the last purge. A purge is only attempted
   // once more than _purgeDelta problems have been stored.
   private static final int    _purgeDelta = 20;
   /**
    * Both counters are static, so every instance of this class shares them. _currentNumberChanged
    * counts stores since the last purge attempt.
    */
   private static       int    _currentNumberChanged = 0;
   /**
    * This counts every store call, including a repeated store of the same problem. A full load()
    * resets it to the number of problems returned.
    */
   private static       int    _numberLoaded = 0;

   

   /**
    * Constructor, creating a default generic persist object.
    */
   public DefaultProblemPersistence()
   {
      Trace.trace(TRACE_MASKT, "--> DefaultProblemPersistence (ctor)");
      problemPersistence = new GenericPersistenceImpl(parentKey);
      repairPersistence = new GenericPersistenceImpl(parentKey + ".repair");
      Trace.trace(TRACE_MASKT, "<-- DefaultProblemPersistence (ctor)");
   }

   /**
    * Method that will store this object in the persistence medium. The ID of 
    * this object is used as a unique identifier.
    * 
    * @param problem the problem to be persisted
    * @exception Throws if this object cannot be persisted for any reason
    */
   public void store(ServiceableEvent problem)
      throws ServiceableEventPersistenceException
   {
      // The event must be a Problem, because the cast below throws otherwise. The repair is
      // written or removed before the problem itself.
      Trace.trace(TRACE_MASKT, "--> DefaultProblemPersistence.store(problem[" + problem + "])");
      try
      {
         if (problem.hasServiceAction())
         {
            Trace.trace(TRACE_MASKD, "storing repair for problem " +
               problem.getUniqueKey());
            ServiceAction repair = problem.getServiceAction();
            repairPersistence.store(problem.getUniqueKey(), repair);
         }
         else
         {
            // A problem with no service action may have no stored repair, so any failure to remove
            // one is ignored.
            try
            {
               repairPersistence.remove(problem.getUniqueKey());
            }
            catch (Exception ex)
            {
            }
         }

         // An unnumbered opened problem is treated as new, and the call stack is logged before
         // it is stored.
         if (((((Problem) problem).getProblemNumber() == Integer.MIN_VALUE) &
             (((Problem) problem).getProblemState() == Problem.PROBLEM_STATE_OPENED)))
         {
            // this is a brand new problem, kick off the create
            createLog();
         }
         problemPersistence.store(problem.getUniqueKey(), problem);
         _numberLoaded += 1;
         _currentNumberChanged += 1;
         Trace.trace(TRACE_MASKD, "the _currentNumberChanged is :" + _currentNumberChanged);
         Trace.trace(TRACE_MASKD, "the _numberLoaded         is :" + _numberLoaded);
         // A purge needs both more than _purgeDelta stores since the last attempt and more than
         // _maxProblemCount counted problems. For example, the 21st store after a purge while 201
         // problems are counted.
         if ((_currentNumberChanged > _purgeDelta)   &        
            (_numberLoaded            > _maxProblemCount))
         {
            Trace.trace(TRACE_MASKF,"need to do a purge v1.0 5.5.04");
            try
            {
               Trace.trace(TRACE_MASKF,"hit the refresh");
               ProblemManager pm = ProblemManager.getProblemManager();
               List problemList = pm.getAllProblems();
               // The counter is reset before the purge runs, so a failed purge is not retried
               // until another 21 stores have happened.
               _currentNumberChanged = 0;
               // Purge failures are only traced. The problem above is already stored and store()
               // still returns normally.
               purgeProblems(problemList,true);
            }
            catch (Exception ex)
            {
               Trace.trace(TRACE_MASKF,"got a PM exception");
               Trace.trace(TRACE_MASKF,ex);
            }
         }
      }
      catch (PersistenceException pe)
      {
         Trace.trace(TRACE_MASKT, "exception");
         Trace.trace(TRACE_MASKT, pe);
         Trace.trace(TRACE_MASKT, "<-- DefaultProblemPersistence.store()");
         throw new ServiceableEventPersistenceException(pe);
      }
      Trace.trace(TRACE_MASKT, "<-- DefaultProblemPersistence.store(problem[" + problem + "])");
   }

   /**
    * Method that will store a list containing a number of <code>Problem</code>s
    * to the system. 
    * This does not purge any problems. 
    *  
    * @param problems list of Problems to store
    */
   public void store(List problems)
    throws ServiceableEventPersistenceException
   {
      // This does not touch the counters and never purges. It stops at the first failure, and
      // problems stored before it stay stored.
      Trace.trace(TRACE_MASKT, "-> DefaultProblemPersistence.store(List)");
      Iterator iterator = problems.iterator();
      while (iterator.hasNext() == true)
      {
         Problem problem = (Problem) iterator.next();
         try
         {
            Trace.trace(TRACE_MASKD, "storing problem " +
               problem.getUniqueKey());
            if (problem.hasServiceAction())
            {
               Trace.trace(TRACE_MASKD, "storing repair for problem " +
                  problem.getUniqueKey());
               ServiceAction repair = problem.getServiceAction();
               repairPersistence.store(problem.getUniqueKey(), repair);
            }
            else
            {
               try
               {
                  repairPersistence.remove(problem.getUniqueKey());
               }
               catch (Exception ex)
               {
               }
            }

            if (((problem.getProblemNumber() == Integer.MIN_VALUE) &
                 (problem.getProblemState()  == Problem.PROBLEM_STATE_OPENED)))
            {
               // this is a brand new problem, kick off the create
               createLog();
            }
            problemPersistence.store(problem.getUniqueKey(), problem);
         }
         catch (PersistenceException pe)
         {
            Trace.trace(TRACE_MASKF, "Got a persistence exception");
            Trace.trace(TRACE_MASKF, pe);
            Trace.trace(TRACE_MASKT, "<-- DefaultProblemPersistence.store()");
            throw new ServiceableEventPersistenceException(pe);
         }
      }
      Trace.trace(TRACE_MASKT, "<-- DefaultProblemPersistence.store()");
   }

   /**
    * Removes all of the specified problems from the persistence layer. This 
    * is different than removing the problem objects from the problem manager; 
    * this does not do that in any fashion. 
    * This is just a method to remove a set of problem objects. 
    * 
    * @param problems the list of problems
    * @exception Throws if this object cannot be persisted for any reason
    */
   public void remove(List problems)
      throws ServiceableEventPersistenceException
   {
      // A failure removing a problem aborts the loop, leaving the earlier problems already
      // removed. Failures removing a repair are ignored.
      Trace.trace(TRACE_MASKT, "--> DefaultProblemPersistence.remove(List); list size[" + problems.size() + "]");
      try
      {
         Iterator it = problems.iterator();
         while (it.hasNext())
         {
            Problem problem = (Problem) it.next();
            String id = problem.getUniqueKey();
            Trace.trace(TRACE_MASKT, "removing problem " + id);
            problemPersistence.remove(id);
            try
            {
               repairPersistence.remove(id);
            }
            catch (Exception ex)
            {
            }
         }
      }
      catch (PersistenceException pe)
      {
         Trace.trace(TRACE_MASKF, "Got a persistence exception");
         Trace.trace(TRACE_MASKF, pe);
         Trace.trace(TRACE_MASKT, "<-- DefaultProblemPersistence.remove(List);");
         throw new ServiceableEventPersistenceException(pe);
      }
      Trace.trace(TRACE_MASKT, "<-- DefaultProblemPersistence.remove(List); list size[" + problems.size() + "]");
   }

   /**
    * Removes a single problem from the persistence layer. This 
    * is different than removing the problem objects from the problem manager; 
    * this does not do that in any fashion. 
    * This is just a method to remove a problem object. 
    *
    * @param problem the problem to remove 
    * @exception Throws if this object cannot be persisted for any reason
    */
   public void remove(ServiceableEvent problem)
      throws ServiceableEventPersistenceException
   {
      Trace.trace(TRACE_MASKT, "--> DefaultProblemPersistence.remove(); problem[" + problem + "]");
      try
      {
         String id = problem.getUniqueKey();
         Trace.trace(TRACE_MASKT, "removing problem " + id);
         problemPersistence.remove(id);
         try
         {
            repairPersistence.remove(id);
         }
         catch (Exception ex)
         {
         }
      }
      catch (PersistenceException pe)
      {
         Trace.trace(TRACE_MASKF, "Got a persistence exception");
         Trace.trace(TRACE_MASKF, pe);
         Trace.trace(TRACE_MASKT, "<-- DefaultProblemPersistence.remove;");
         throw new ServiceableEventPersistenceException(pe);
      }
      Trace.trace(TRACE_MASKT, "<-- DefaultProblemPersistence.remove");
   }

   /**
    * Method that will restore a single problem with the specified ID.
    *
    * @param key the unique key for this problem 
    * @return the problem with specified key
    * @exception Throws if this object cannot be persisted for any reason
    */
   public ServiceableEvent load(String key)
      throws ServiceableEventPersistenceException
   {
      Trace.trace(TRACE_MASKT, "-> DefaultProblemPersistence.load(key[" + key + "]) 5.5.04"                              );
      Problem problem = null;
      try
      {
         // The repair is only loaded when the problem says it has a service action.
         problem = (Problem) problemPersistence.load(key);
         if (problem.hasServiceAction())
         {
            problem.setServiceAction(
               (ServiceAction) repairPersistence.load(key));
         }
         
         // track the number of loaded problems
         _numberLoaded       += 1;
         Trace.trace(TRACE_MASKD, "number of loaded problems is " + _numberLoaded);
      }
      catch (PersistenceException pe)
      {
         Trace.trace(TRACE_MASKF, "Got a persistence exception");
         Trace.trace(TRACE_MASKF, pe);
         Trace.trace(TRACE_MASKT, "<-- DefaultProblemPersistence.load()");
         throw new ServiceableEventPersistenceException(pe);
      }
      Trace.trace(TRACE_MASKT, "<-- DefaultProblemPersistence.load(key[" + key + "])");
      return problem;
   }

   /**
    * Method that will restore all of the problems currently contained in the 
    * persistence layer, purging them first if there are too many.
    *
    * @return the list of all problems
    * @exception Throws if this object cannot be persisted for any reason
    */
   public List load()
   throws ServiceableEventPersistenceException
   {
      Trace.trace(TRACE_MASKT, "-> DefaultProblemPersistence.load()");
      List list = null;
      try
      {
         // A purge here removes from this persistence only, not from the problem manager, and the
         // pruned list is what gets returned.
         list = problemPersistence.load();
         Iterator it = list.iterator();
         while (it.hasNext())
         {
            ServiceableEvent problem = (ServiceableEvent) it.next();
            if (problem.hasServiceAction())
            {
               problem.setServiceAction(
                  (ServiceAction) repairPersistence.load(problem.getUniqueKey()));
            }
         }
      }
      catch (PersistenceException pe)
      {
         Trace.trace(TRACE_MASKF, "Got a persistence exception");
         Trace.trace(TRACE_MASKF, pe);
         Trace.trace(TRACE_MASKT, "<-- DefaultProblemPersistence.load()");
         throw new ServiceableEventPersistenceException(pe);
      }
      if (list != null)
      {
         int listSize = list.size();
         if (listSize > _maxProblemCount)
         {
            Trace.trace(TRACE_MASKF, "need to purge the problems >>>>");
            list = purgeProblems(list,false);
         }
         // set this to the number of problems we are passing back. The might have changed
         // if we had to do a purge above.
         _numberLoaded = list.size();
         Trace.trace(TRACE_MASKT, "passing back " + _numberLoaded + " problems");
      }
      Trace.trace(TRACE_MASKT, "<-- DefaultProblemPersistence.load()");
      return list;
   }
   
   /**
    * Routine to purge the problems in the list passed in.
    * Duplicate problems go first, then closed problems. If that is not
    * enough, the open and created problems are cut down in proportion
    * to their counts, keeping the most recent ones.
    * 
    * The InitialProblemSet is a list of Problem objects.
    * 
    * @param intialProblemSet the problems to purge
    * @param removePM true to also remove the purged problems from the problem manager
    * @return the remaining problems
    */
	protected List purgeProblems(List intialProblemSet, boolean removePM)
	{
	   // The input list itself is never modified; only the sorted sub-lists built below are
	   // trimmed. Removal order is duplicates, then closed problems, then open and created
	   // problems.
	   Trace.trace(TRACE_MASKF, "--> purgeProblems v 1.0");
	  // This routine is called as a result of the sheer amount of logs and need to
	  // purge them to get back to the managable number. 
	  // We will keep only the most recent logs.

      int totalNumberOfProblems = intialProblemSet.size();
      
      Trace.trace(TRACE_MASKF,  "the intialProblemSet size is " + totalNumberOfProblems);

      // Five lists of problems. We need to sort these, then decide what to throw away.
      List returnList       = new ArrayList();
      List createdProblems  = new ArrayList();
      List openProblems     = new ArrayList();
      List closedProblems   = new ArrayList();
      List dupProblems      = new ArrayList();

      // Problems that are neither open, closed nor duplicates end up in
      // the created list.

      Iterator initialSetIterator = intialProblemSet.iterator();
      Problem aProblem = null;
      int status;
      
      Trace.trace(TRACE_MASKD, "sort the lists");

      // States 1 and 2 win over the duplicate flag, so an open or closed duplicate goes into the
      // open or closed list.
      while ( initialSetIterator.hasNext() )
      {
    	 aProblem = (Problem)initialSetIterator.next();
         status   = aProblem.getProblemState();
         
         if ( status == Problem.PROBLEM_STATE_OPENED )
         {
            // open problem
   	        openProblems.add(aProblem);         
         }
         else if (status == Problem.PROBLEM_STATE_CLOSED)
         {
            // closed problem
            closedProblems.add(aProblem);
         }
         else if (aProblem.isDuplicateOf())
         {
            dupProblems.add(aProblem);
         }
         else
         {
      	    // probably in some default state
      	    createdProblems.add(aProblem);
         }
      }

      // now that we have all the problems sorted, lets decide
      // what we are going to keep.

      int openProblemCount    = openProblems.size();
      int createdProblemCount = createdProblems.size();
      int closeProblemCount   = closedProblems.size();
      int dupProblemCount     = dupProblems.size();
      
      Trace.trace(TRACE_MASKF, "After the sorting, the break down is :");
      Trace.trace(TRACE_MASKF, "number of open problems is :"+openProblemCount);
      Trace.trace(TRACE_MASKF, "number of created problems is :"+createdProblemCount);
      Trace.trace(TRACE_MASKF, "number of closed problems is :"+closeProblemCount);
      Trace.trace(TRACE_MASKF, "number of dup problems is :"+dupProblemCount);
	   
      try
      {
         // first test to see if we actually need to whack off the end of the list
         if (totalNumberOfProblems  > _maxProblemCount )
         {
            // figure out how many we need to throw away
            int     numberToRemove     = totalNumberOfProblems - _maxProblemCount;
            int     numberToKeep       = 0;
            int     numberOfOpenToKeep = 0;
            int     numberOfCreatedToKeep = 0;
            float   openRatio          = 0;
            float   createdRatio       = 0;
 
            Trace.trace(TRACE_MASKD, "the number to remove is "+ numberToRemove);

	        // We need to remove this number of problems the have somehow passed
	        // the boundry condition.
	  
            // Remove the list matching dup problems.
            List removedList = null;

            // trimList removes at most numberToRemove items, so a short list is emptied and the
            // remainder carries on to the next category.
            if (dupProblemCount > 0)
            {
               Trace.trace(TRACE_MASKD, "trim the dup list");
      	       removedList = trimList(numberToRemove, dupProblems);
      	       // With removePM set, only the problem manager is asked to remove these problems.
      	       // Otherwise only this persistence removes them.
      	       if (removePM)
      	       {
          	      try
          	      {
                     Trace.trace(TRACE_MASKD, "removing the problems from the problem manager");
                     ProblemManager pm = ProblemManager.getProblemManager();
                     Iterator       probIt = removedList.iterator();
                     while (probIt.hasNext())
                     {
                        pm.remove((Problem)probIt.next());
                     }
                  }
                  catch (Exception ex)
                  {
                     Trace.trace(TRACE_MASKD, "got an error removing the problem");
                     Trace.trace(TRACE_MASKD, ex );
                  }
      	       }
      	       else
      	       {
                  Trace.trace(TRACE_MASKF, "remove the problem only from persistence manager.");      	          
      	          remove(removedList);
      	       }

      	       numberToRemove -= removedList.size();
            }

            if (numberToRemove > 0)
            {
               // still have to take some off, keep going
        	   
      	       // remove the closed. 
               if (closeProblemCount > 0)  
               {
                  // there are more then we need to throw away, get rid of the
                  // closed problems.
                  Trace.trace(TRACE_MASKD, "get rid of the closed problems");
         	      removedList = trimList(numberToRemove, closedProblems);

         	      if (removePM)
      	          {
         	         try
         	         {
                        Trace.trace(TRACE_MASKD, "removing the problems from the problem manager");
                        ProblemManager pm = ProblemManager.getProblemManager();
                        Iterator       probIt = removedList.iterator();
                        while (probIt.hasNext())
                        {
                           pm.remove((Problem)probIt.next());
                        }
                     }
                     catch (Exception ex)
                     {
                        Trace.trace(TRACE_MASKD, "got an error removing the problem");
                        Trace.trace(TRACE_MASKD, ex);
                     }
         	      }
         	      else
         	      {
                     Trace.trace(TRACE_MASKF, "remove the problem only from persistence manager.");            	         
         	         remove(removedList);
         	      }

         	      numberToRemove -= removedList.size();
               }
               
               
   
      	      if (numberToRemove > 0)
      	      {
      	    	 // get rid of open and created
                 // pull out the appropriate ratios
                 

                 numberOfOpenToKeep    = 0;
                 numberOfCreatedToKeep = 0;
                 numberToKeep       = 0;

                 // If both counts are zero, the ratios become NaN. Both splits below are then
                 // skipped because their counts are checked.
                 openRatio          = (float)openProblemCount / (float)(openProblemCount + createdProblemCount);
                 createdRatio       = (float)createdProblemCount / (float)(openProblemCount + createdProblemCount);
                 
                 Trace.trace(TRACE_MASKD, "the open count is    : " + openProblemCount);
                 Trace.trace(TRACE_MASKD, "the created count is : " + createdProblemCount);
                 Trace.trace(TRACE_MASKD, "the total count is   : " + (openProblemCount + createdProblemCount));

                 Trace.trace(TRACE_MASKD, "the open ratio is    : " + openRatio);
                 Trace.trace(TRACE_MASKD, "the created ratio is : " + createdRatio);
                 
                 // now try to sort out if we are even within the maximum number of problems

                 if (numberToRemove > _maxProblemCount)
                 {
      	            // We need to split the number to keep between the two. 
      	            // set the number to keep to this number.
                    Trace.trace(TRACE_MASKD, "split the count ");
                    numberToKeep = _maxProblemCount;
                 }
                 else
                 {
                    // Reaching here means all duplicates and closed problems are gone, so either
                    // branch gives _maxProblemCount. For example, 129 open plus 156 created with
                    // 85 left to remove keeps 285 - 85 = 200.
                    numberToKeep = (openProblemCount + createdProblemCount ) - numberToRemove;
                 }

                 Trace.trace(TRACE_MASKD, "the number to keep is:" + numberToKeep);
                 
                 // Truncation can keep one or two fewer than numberToKeep. For example, 200 *
                 // 129/285 gives 90 open and 200 * 156/285 gives 109 created, so 199 are kept.
                 numberOfOpenToKeep    = (int)((float)(numberToKeep) * openRatio);
                 numberOfCreatedToKeep = (int)((float)(numberToKeep) * createdRatio); 

                 Trace.trace(TRACE_MASKD, "the number of opens to keep is " + numberOfOpenToKeep);
                 Trace.trace(TRACE_MASKD, "the number of creates to keep is " + numberOfCreatedToKeep);

                 if (openProblemCount > 0)
                 {
	                 Trace.trace(TRACE_MASKD, "split the open list up"); 
	        	     removedList = splitList(numberOfOpenToKeep, openProblems);
    		         // Open problems are always removed from persistence, and additionally from
    		         // the problem manager when removePM is set.
    		         remove(removedList);
         	      
	        	     if (removePM)
	        	     {
	                    try
	                    {
		                   Trace.trace(TRACE_MASKD, "removing the problems");
		                   ProblemManager pm = ProblemManager.getProblemManager();
		                   Iterator       probIt = removedList.iterator();
		                   while (probIt.hasNext())
		                   {
		                      pm.remove((Problem)probIt.next());
		                   }
		                }
		                catch (Exception ex)
		                {
			               Trace.trace(TRACE_MASKD, "got an error removing the problem");
			               Trace.trace(TRACE_MASKD, ex);
		                }
	        	     }
                 }
        
                 if (createdProblemCount > 0)
                 {
         	        Trace.trace(TRACE_MASKD, "split the created list up"); 
		            // Created problems are removed from this persistence only, even when removePM
		            // is set.
		            removedList = splitList(numberOfCreatedToKeep, createdProblems);
            	    remove(removedList);
                 }
              }
            }
            
            // fix the counts.
            openProblemCount    = openProblems.size();
            createdProblemCount = createdProblems.size();
            closeProblemCount   = closedProblems.size();
            dupProblemCount     = dupProblems.size();
            
            Trace.trace(TRACE_MASKF, "After the purge, the break down is :");
            Trace.trace(TRACE_MASKF, "number of open problems is :"+openProblemCount);
            Trace.trace(TRACE_MASKF, "number of created problems is :"+createdProblemCount);
            Trace.trace(TRACE_MASKF, "number of closed problems is :"+closeProblemCount);
            Trace.trace(TRACE_MASKF, "number of dup problems is :"+dupProblemCount);

            // no matter what we did above, rejoin the 
            // lists

            Trace.trace(TRACE_MASKF, "rejoin the lists");

            // The result is grouped by category (closed, duplicate, created, open) and is not
            // time-ordered as a whole.
            if (closedProblems.size() > 0)
            {
                returnList.addAll(closedProblems);
            }

            if (dupProblems.size() > 0)
            {
                returnList.addAll(dupProblems);
            }

            if (createdProblems.size() > 0)
            {
                returnList.addAll(createdProblems);
            }

            if (openProblems.size() > 0)
            {
                returnList.addAll(openProblems);
            }

            Trace.trace(TRACE_MASKD, "Done purging. Build the return list. Size is " + returnList.size());
         }
         else
         {
      	    // The caller gets back the same list object it passed in.
      	    Trace.trace(TRACE_MASKF, "the number of logs is under the limit");
            // we were not over the maximum number of problems
        	returnList = intialProblemSet;
         } 
      }
      catch (Exception ex)
      {
    	 // the purge failed; return the problems passed in
    	 Trace.trace(TRACE_MASKD,"caught an exception");
    	 // The caller gets back the whole list it passed in.
    	 Trace.trace(TRACE_MASKD,ex);
    	 returnList = intialProblemSet;
      }

      Trace.trace(TRACE_MASKF, "<-- purgeProblems");
      return returnList;
   }


	/**
	 * The input list is sorted newest first. The items before the splitPoint
	 * remain in the input list; the items starting at the splitPoint are
	 * removed from the input and added to the returned list. If the returned
	 * list is appended to the input, the input is back to its sorted form.
	 * 
	 * @param splitPoint number of items to keep in the input list
	 * @param input the list to split
	 * @return the items removed from the input list
	 */
	public List splitList(int splitPoint, List input)
	{
        // splitPoint must not be negative, or subList throws. When nothing is split off, the input
        // is left unsorted.
        Trace.trace(TRACE_MASKD, "-->splitList(" + splitPoint + ")");

   	   int     listSize         = 0;   	  
	   List    returnList       = new ArrayList();
	   
	   listSize = input.size();

	   // if the list size is where we split then there is nothing
	   // to remove.
	   
	   if (splitPoint < listSize)
	   {
	      // something to remove
		  
		  // sort newest first, so the oldest problems end up past the split point.
          Collections.sort(input, this);

		  // now split the off the list. Append on to the return list.
		  // it will retain it's order. 
		 
          returnList.addAll(input.subList(splitPoint, listSize));

          Trace.trace(TRACE_MASKD, "before the clear input.size() is =" + input.size());
          Trace.trace(TRACE_MASKD, "split point is = " + splitPoint);
          Trace.trace(TRACE_MASKD, "listSize is = "    + listSize);

          // Clearing the subList view removes those items from input itself, so they are copied
          // into returnList first.
          input.subList(splitPoint, listSize).clear();
          
		  Trace.trace(TRACE_MASKD, "after the clear the size is " + input.size());
	   }
	   else
	   {
	      Trace.trace(TRACE_MASKD, "there is nothing to remove");
	   }

	   Trace.trace(TRACE_MASKD, "returning");
	   Trace.trace(TRACE_MASKD, "splitList size is " + returnList.size());
	   Trace.trace(TRACE_MASKD, "input size is "     + input.size());
	   Trace.trace(TRACE_MASKD, "<-- splitList");
	   
	   return returnList;
	}

	/**
	 * Removes the oldest numberToTrim items from the input list, or all of
	 * them if the list is not longer than that.
	 * 
	 * @param numberToTrim number of items to remove
	 * @param input the list to trim
	 * @return the items removed from the input list
	 */
	public List trimList(int numberToTrim, List input)
	{
	   List returnList  = new ArrayList();;	
	   int  inputSize   = 0;	   	
	   
	   
	   inputSize = input.size(); 
       // For example, trimming 5 from 12 splits at 7, keeping the 7 newest.
       if (numberToTrim < inputSize)
	   {
	      // there are more the number to trim in the list
	      returnList = splitList(inputSize - numberToTrim, input);
	   }
	   else
	   {
	      // When the whole list goes, it is not sorted first and the removed items keep their
	      // original order.
	      Trace.trace(TRACE_MASKD, "remove them all");
	      returnList.addAll(input);
	      input.clear();
	   }
	   
	   return returnList;
	}

	/**
	 * Compare method. Needed to sort the list. 
	 */
	 public int compare(Object o1, Object o2)
	 {
		 int returnInt = 0;
		 // Newest comes first. Equal timestamps compare as 0, and Collections.sort is stable, so
		 // ties keep their existing order.
		 long t1 = ((Problem)o1).getProblemTimeStamp();
		 long t2 = ((Problem)o2).getProblemTimeStamp();

		 // if the t1 (o1) is less then t2 (o2) then o1 is older. 
		 // sort it off to the bottom of the list.
		 
		 if (t1 < t2)
			 returnInt = 1;
		 else
		 {
			 if (t1 > t2)
				returnInt = -1;
		 }
		 
		 return returnInt;
	 }
	 private void createLog()
	 {
		 // The exception is never thrown; it only captures the current call stack for the log
		 // entry.
		 Exception eX = new Exception("Trace problem number dump exception");
         
		 StringWriter stw = new StringWriter();
	  	 PrintWriter pw   = new PrintWriter(stw);

	  	 eX.printStackTrace(pw);
	  	 String exceptionTrace = stw.toString();
	  	 
  		 // add to local copy
  		 
  		 Log theLog = new Log ( (byte)0x0B,
  				 				(byte)0x14,
  				 				(short)0xADDE,
  				 				"PA TRACE",   
  				 				null, null,null,"AA32FFFF FFFFFFFF");
  		 theLog.add((byte)0x81, exceptionTrace);
  		 theLog.add((byte)0x03, "HOSED LOG");
  		 theLog.log();		 
	 }
   
   // Here for unit testing
   public static void main(String[] args)
   {
	   Trace.trace(TRACE_MASKD,"--> DefaultProblemPersistence.main()");
	   
	   DefaultProblemPersistence persistence  = new DefaultProblemPersistence();
	   // This builds 129 each of states 1, 2 and 0, plus 27 more in state 0, for 414 problems in
	   // total, which is over the 200 limit. removePM is true, so the problem manager is called as
	   // well.
	   List testProblemList = new ArrayList(400);
	   
	   for (int i = 0; i < 129; i++)
	   {
		   // create one open, one closed and one created problem each pass.
           CommonProblem aProblem = new CommonProblem();
           aProblem.setProblemState(Problem.PROBLEM_STATE_OPENED);
           testProblemList.add(aProblem);
           aProblem = new CommonProblem();
           aProblem.setProblemState(Problem.PROBLEM_STATE_CLOSED);
           testProblemList.add(aProblem);
           aProblem = new CommonProblem();
           aProblem.setProblemState(Problem.PROBLEM_STATE_CREATED);
           testProblemList.add(aProblem);
	   }

	   for (int i = 0; i < 27; i++)
	   {
		   // some more created problems.
           CommonProblem aProblem = new CommonProblem();
           aProblem.setProblemState(Problem.PROBLEM_STATE_CREATED);
           testProblemList.add(aProblem);
	   }

	   testProblemList = persistence.purgeProblems(testProblemList, true);
	   
	   System.out.println ("the list is now " + testProblemList.size()+ " long");
	   
	   return;
   }

}
