package com.ibm.hwmca.fw.schedops;

/**
 * Interface which indicates that this particular Schedulable object is scheduled
 *  by the HMC Scheduler. For use by the HMCScheduler to ensure that the proper
 *  Schedulable objects are passed in.
 * @see HMCScheduler
 */
public interface HMCSchedulable extends Schedulable
{
}
