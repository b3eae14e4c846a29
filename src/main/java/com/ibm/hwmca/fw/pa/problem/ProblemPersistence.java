/*
 * Declares the storage operations for problems. Store and remove each come in two forms, one for a
 * single problem and one for a List of problems, and every operation reports failure as
 * ProblemPersistenceException.
 */
package com.ibm.hwmca.fw.pa.problem;

import com.ibm.hwmca.fw.pa.persist.ProblemPersistenceException;

import java.util.List;

/**
 * @see              com.ibm.hwmca.fw.pa.problem.ProblemManager
 */
public interface ProblemPersistence
{
   public void storeProblem(Problem problem) throws ProblemPersistenceException;
   public void storeProblem(List problemSet) throws ProblemPersistenceException;
   /**
    * Fetches one problem by its unique key; the no-argument overload below returns a List instead.
    */
   public Problem loadProblem(String uniqueKey) throws ProblemPersistenceException ;
   public List loadProblem() throws ProblemPersistenceException ;
   public void removeProblem(Problem problem) throws ProblemPersistenceException;
   public void removeProblem(List problemSet) throws ProblemPersistenceException;
}
