package com.ibm.hwmca.fw.pa.fedc;

import com.ibm.hwmca.fw.pa.problem.Problem;

/**
 * FEDC methods that will be called for a FEDCString marked as java.
 * @hmc-internal
 */
public interface FEDCJavaExecutable {
  /** @hmc-internal
   * Set the Problem for this JavaExecutable object.
   * @param new_problem -- the Problem to set.
   */
  public void setProblem (Problem new_problem);
  /** @hmc-internal
   * Get the Problem for this JavaExecutable object.
   * @return The current Problem.
   */
  public Problem getProblem();
}
