/*
 * Serializable holder that keeps the chosen update repository item and the
 * concurrent-update-enabled flag between form views. Each accessor writes a detail-level trace,
 * then reads or replaces its field without validating input.
 */
package com.ibm.hsc.websm.updates;

import com.ibm.hsc.auiml.databeans.ucode.RepositoryItem;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;

public class UpdatesRedirectData implements FirmwareUpdateConstants, Serializable
{
  
// TRACE INFORMATION
  private final static String TRACE_MASKT = "XUPDURDT"; //[T]race
  private final static String TRACE_MASKF = "XUPDURDF"; //[F]low
  private final static String TRACE_MASKD = "XUPDURDD"; //[D]etail
  
  //Form-persisted member variables
  private RepositoryItem savedReposItem     = new RepositoryItem(-1);
  /**
   * Defaults to true, so getConcurrentUpdateStatus reports enabled until the setter says
   * otherwise.
   */
  private Boolean savedConcurrentUpdateEnabledStatus = new Boolean(true);
  
  
  /**
   * Method getRepositoryItem.
   * @return RepositoryItem
   */
  public RepositoryItem getRepositoryItem()
  {
    Trace.trace(TRACE_MASKD, "<> UpdatesRedirectData.getRepositoryItem()");
    return savedReposItem;
  }


  /**
   * Method setRepositoryItem.
   * @param newReposItem
   */
  public void setRepositoryItem(RepositoryItem newReposItem)
  {
    Trace.trace(TRACE_MASKD, "<> UpdatesRedirectData.setRepositoryItem()");
    // Stores the reference as given, null included; getRepositoryItem returns that same object.
    savedReposItem = newReposItem;
  }
  
  
  /**
   * Method getConcurrentUpdateStatus.
   * @return boolean
   */
  public boolean getConcurrentUpdateStatus()
  {
    Trace.trace(TRACE_MASKD, "<> UpdatesRedirectData.getConcurrentUpdateStatus()");
    // Unboxing cannot fail here: the field starts non-null and the setter always wraps a
    // primitive.
    return savedConcurrentUpdateEnabledStatus.booleanValue();
  }

  /**
   * Method setConcurrentUpdateStatus.
   * @param concurrentUpdateEnabledStatus
   */
  public void setConcurrentUpdateStatus(boolean concurrentUpdateEnabledStatus)
  {
    Trace.trace(TRACE_MASKD, "<> UpdatesRedirectData.setConcurrentUpdateStatus()");
    savedConcurrentUpdateEnabledStatus = new Boolean(concurrentUpdateEnabledStatus);
  }

}
