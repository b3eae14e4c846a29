package com.ibm.hwmca.fw.pa.fedc;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.pa.problem.Problem;

/**
 * @hmc-internal
 */
public interface FEDCCollectionAgent {
  /**
   * Implementations should return FEDCFileDescriptor elements from the resolved lists, because
   * LogCollectionAgent casts each element of the default and keyed lists to that type.
   */
  public java.util.List getResolvedFileList (Problem _problem)
    throws HException;
  public java.util.List getResolvedFileList (FEDCKey key)
    throws HException;
  public java.util.List getFileList (Problem _problem)
    throws HException;

  public void executeModules (Problem _problem)
      throws HException;

  public java.util.List getDefaultFileList()
    throws HException;
  
  public java.util.List getResolvedDefaultFileList()
    throws HException;

  /**
   * Runs after analysis, while cleanUpAnalysisExecuteModules is the matching step for tidying up
   * once the analysis is finished.
   */
  public void postAnalysisExecuteModules (Problem _problem)
      throws HException;

  /** @hmc-internal
   * Return a collection of the events that can be examined for the given problem.
   * @param problem -- the Problem to use.
   * @return A List of the events - may be empty
   * @throws HException if the events cannot be returned. 
   */
  public java.util.List getGoodies (Problem problem)
    throws HException;

  /** @hmc-internal
   * Method similar to postAnalysisExecuteModules except meant
   * for cleaning up afterwards.
   */
  public void cleanUpAnalysisExecuteModules (Problem _problem)
      throws HException;
  

}
