/*
 * Reads and writes hardware unit data (location, EC level, part number, serial number) through the
 * VPD manager by translating between a Fru's property map and VPD request objects. store builds an
 * ALTER request addressed by the Fru's LOCATION property and hands it to the VPD manager. load
 * sends one SEARCH_LOCATION request with a wildcard location and turns each returned record into a
 * new Fru whose property keys match those store reads, so a loaded Fru can be passed back to
 * store. The class keeps no state between calls: each call fetches the manager from
 * VpdManager.getVpdManager(), and init needs no particular order. Both remove methods always
 * throw.
 */
package com.ibm.hwmca.base.service.managedsystem.fru.persist;

import com.ibm.hwmca.base.vpdmgr.VpdData;
import com.ibm.hwmca.base.vpdmgr.VpdFileRecord;
import com.ibm.hwmca.base.vpdmgr.VpdFruData;
import com.ibm.hwmca.base.vpdmgr.VpdInputData;
import com.ibm.hwmca.base.vpdmgr.VpdManager;
import com.ibm.hwmca.base.vpdmgr.VpdRequestValue;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementFilter;
import com.ibm.hwmca.fw.service.managedsystem.fru.Fru;
import com.ibm.hwmca.fw.service.managedsystem.fru.filter.AllFrusFilter;
import com.ibm.hwmca.fw.service.managedsystem.persist.ServiceableElementPersistence;
import com.ibm.hwmca.fw.service.managedsystem.persist.ServiceableElementPersistenceException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * an implementation of the FRU persistence mechanism which loads FRUs
 * from the VPD component.
 */
public class FruPersistenceFromVPD implements ServiceableElementPersistence
{
  /**
   * Mask T traces method entry, exit and errors; mask D traces per-record detail during load.
   */
  private static final String TRACE_MASKT = "XRVB05AT";
  private static final String TRACE_MASKF = "XRVB05AF";
  private static final String TRACE_MASKD = "XRVB05AD";

  public FruPersistenceFromVPD()
  {
    Trace.trace(TRACE_MASKT, "<> FruPersistenceFromVPD ctor");
  }

  /**
   * @param initData
   *            the map containing the initialization data.
   * @see ServiceableElementPersistence#init(Map)
   */
  public void init(Map initData)
  {
    // The map is only traced and never kept, so nothing passed here changes how store or load
    // behave.
    Trace.trace(TRACE_MASKT, "<> FruPersistenceFromVPD.init( initData:" +
        initData + ")");
    // not much to do here...
  }

  /**
   * @param element
   *            the ServiceableElement to store.
   * @see ServiceableElementPersistence#store(ServiceableElement)
   */
  public void store(ServiceableElement element)
      throws ServiceableElementPersistenceException
  {
    Trace.trace(TRACE_MASKT, "-> FruPersistenceFromVPD.store(element: " + element +
        ")");

    com.ibm.hwmca.fw.service.managedsystem.fru.Fru fru = null;
    // An element that is not a Fru is skipped with a trace rather than an exception, so a mixed
    // list passed to store(List) writes only its Fru entries.
    if (element instanceof com.ibm.hwmca.fw.service.managedsystem.fru.Fru) {
      fru = (com.ibm.hwmca.fw.service.managedsystem.fru.Fru)element;
      
      // In an ALTER request, the location in VpdInputData selects the record to change, and
      // VpdFruData carries the values to write.
      VpdData vpdData = new VpdData(VpdRequestValue.ALTER);
      VpdInputData vpdInputData = new VpdInputData();

      // Each property is cast to String, so a value of another type under any of these keys throws
      // ClassCastException, which is not wrapped in the persistence exception.
      vpdInputData.setFruLocation((String)fru.getProperties().get("LOCATION"));
  
      // build up the new data that we want to write.
      VpdFruData vpdFruData = new VpdFruData();  
      // Only these three values are written; CCIN, INSTALL_TOD and the OLD_ keys that load sets
      // are not sent.
      vpdFruData.setEcLevel( (String)fru.getProperties().get("EC_LEVEL"));
      vpdFruData.setPartNumber( (String)fru.getProperties().get("PART_NUM"));
      vpdFruData.setSerialNumber((String)fru.getProperties().get("SERIAL_NUM"));
      
      vpdData.setVpdFruNewData(vpdFruData);
      vpdData.setVpdInputData(vpdInputData);
  
      VpdManager vpdManager = VpdManager.getVpdManager();
      try {
        // The returned VpdData is not used here, unlike in load, where the search results are read
        // from it.
        vpdManager.callVpdManager(vpdData);
      }
      catch (HException e) {
        Trace.trace(TRACE_MASKT, "<-! FruPersistenceFromVPD.store, vpd exception " +
        	"caught[" + e + "]");
        // VPD failures are wrapped, so callers only need to handle the persistence exception.
        throw new ServiceableElementPersistenceException(e);
      }
    }
    else {
      Trace.trace(TRACE_MASKT, "!! FruPersistenceFromVPD.store - input element" +
      		" NOT a FRU - ignoring");
    }

    Trace.trace(TRACE_MASKT, "<- FruPersistenceFromVPD.store(element)");
  }

  /**
   * @param elements
   *            the List of ServiceableElements to store.
   * @see ServiceableElementPersistence#store(List)
   */
  public void store(List elements) throws ServiceableElementPersistenceException
  {
    Trace.trace(TRACE_MASKT, "-> FruPersistenceFromVPD.store(List)");
    // Elements are stored one at a time in list order. If one store throws, the loop stops:
    // earlier elements stay written and later ones are not attempted.
    Iterator i = elements.iterator();
    while (i.hasNext()) {
      this.store((ServiceableElement)i.next());
    }

    Trace.trace(TRACE_MASKT, "<- FruPersistenceFromVPD.store(List)");
  }

  /**
   * @param filter
   *            the ServiceableElementFilter used to determine what is loaded
   * @return List
   *            the List of all ServiceableElements 
   * @see ServiceableElementPersistence#load(ServiceableElementFilter)
   * @see ServiceableElementPersistenceException
   */
  public List load(ServiceableElementFilter filter)
      throws ServiceableElementPersistenceException
  {
    Trace.trace(TRACE_MASKT, "-> FruPersistenceFromVPD.load( " + "filter: " + filter + ")");
    List list = new ArrayList();
    
    // Only AllFrusFilter is accepted. Any other filter, including null (instanceof is false for
    // null), takes the else branch and throws.
    if ( filter instanceof AllFrusFilter ) {
      VpdData vpdData = new VpdData(VpdRequestValue.SEARCH_LOCATION);
      VpdInputData vpdInputData = new VpdInputData();
   
      // pass "*" for location. We aren't really using input at all, because
      // this action means get ALL of them.    
      vpdInputData.setFruLocation("*");
      vpdData.setVpdInputData(vpdInputData);
    
      VpdManager vpdManager = VpdManager.getVpdManager();
      try {
        // The manager's returned VpdData replaces the request object, and the search results are
        // read from that returned object.
        vpdData = vpdManager.callVpdManager(vpdData);
        List vpdlist = vpdData.getSearchData();
        Trace.trace(TRACE_MASKD, "FruPersistenceFromVPD.load - number of elements " +
        		"found:" + vpdlist.size());

        int count = 0;
        Iterator i = vpdlist.iterator();
        while ( i.hasNext() ) {
          VpdFileRecord vpdFileRecord = (VpdFileRecord)i.next();
          VpdFruData vpdFruData = vpdFileRecord.getFruFileData();

      
          Trace.trace(TRACE_MASKD, "FruPersistenceFromVPD.load - vpdFileRecord.getFruLocation() = " + vpdFileRecord.getFruLocation());
          Trace.trace(TRACE_MASKD, "FruPersistenceFromVPD.load - vpdFruData.getPartNumber() = " + vpdFruData.getPartNumber());  
          Trace.trace(TRACE_MASKD, "FruPersistenceFromVPD.load - vpdFruData.getSerialNumber() = " + vpdFruData.getSerialNumber());
          Trace.trace(TRACE_MASKD, "FruPersistenceFromVPD.load - vpdFruData.getEcLevel() = " + vpdFruData.getEcLevel()); 

          // Each search record gets its own new FruFromVPD instance, so every list entry is a
          // separate object.
          com.ibm.hwmca.fw.service.managedsystem.fru.Fru fru  = new FruFromVPD();
          
          // The record's location becomes LOCATION, which store later uses to address the ALTER
          // request for this unit.
          fru.getProperties().put("LOCATION",vpdFileRecord.getFruLocation() );
          fru.getProperties().put("EC_LEVEL", vpdFruData.getEcLevel() );
          fru.getProperties().put("PART_NUM", vpdFruData.getPartNumber() );
          fru.getProperties().put("SERIAL_NUM", vpdFruData.getSerialNumber() );

          // the "old" values start out the same as the current ones.
          fru.getProperties().put("OLD_EC_LEVEL", vpdFruData.getEcLevel() );
          // The OLD_ keys copy the values as loaded; store never reads them.
          fru.getProperties().put("OLD_PART_NUM", vpdFruData.getPartNumber() );
          fru.getProperties().put("OLD_SERIAL_NUM", vpdFruData.getSerialNumber() );
          fru.getProperties().put("CCIN", vpdFruData.getCcin());
          fru.getProperties().put("INSTALL_TOD", vpdFruData.getTod());
          
          // The list keeps the order in which the VPD search returned its records.
          list.add(fru);
        }
      } 
      catch (HException e) {
        Trace.trace(TRACE_MASKT, "<-! FruPersistenceFromVPD.load, vpd exception " +
        	"caught[" + e + "]");
        throw new ServiceableElementPersistenceException(e);
      }
    }
    else {
      Trace.trace(TRACE_MASKT, "<-! FruPersistenceFromVPD.load; The only filter supported" +
      		" is LoadAllFrus.  Uunsupported filter passed: " + filter);
      throw new ServiceableElementPersistenceException("The only filter supported" +
      		" is LoadAllFrus.  Uunsupported filter passed: " + filter);
    }

    // A search that finds no records returns an empty list rather than throwing.
    Trace.trace(TRACE_MASKT, "<- FruPersistenceFromVPD.load");
    return list;
  }

  /**
   * @param element
   *            the ServiceableElement to remove from persistent storage.
   * @see ServiceableElementPersistence#remove(ServiceableElement)
   * @see ServiceableElementPersistenceException
   */
  public void remove(ServiceableElement element)
      throws ServiceableElementPersistenceException
  {
    // Removal is not supported through VPD, so this method throws for any argument.
    Trace.trace(TRACE_MASKT, "<-! !! FruPersistenceFromVPD.remove(element) not supported");
    throw new ServiceableElementPersistenceException("FruPersistenceFromVPD.remove(element) not supported");
  }

  /**
   * @param elements
   *            the List of ServiceableElement to remove from persistent storage.
   * @see ServiceableElementPersistence#remove(List)
   * @see ServiceableElementPersistenceException
   */
  public void remove(List elements)
      throws ServiceableElementPersistenceException
  {
    Trace.trace(TRACE_MASKT, "<-! !! FruPersistenceFromVPD.remove(List) not supported");
    throw new ServiceableElementPersistenceException("FruPersistenceFromVPD.remove(List) not supported");
  }

  /**
   * @return final String 
   *            the type "FRU" associated with Frus
   */
  public final String getType()
  {
    // This is the same string that the persistence factory matches, ignoring case, when it creates
    // this class.
    return "FRU";
  }
  
  
  /**
   * It is a non-static inner class, so each instance holds a reference to the enclosing
   * persistence object. It adds nothing to Fru except a public no-argument constructor for load to
   * call.
   */
  private class FruFromVPD extends com.ibm.hwmca.fw.service.managedsystem.fru.Fru 
  {
    public FruFromVPD()
    {
    }
  }

}
