/*
 * Reads the I/O hardware of one managed computer system over CIM: drawers, buses, slots and I/O
 * failover pools. A static createInstance finds the system's object path by matching a name, reads
 * its Brand, and builds a client that holds that path plus a set of filter arrays; modifyFilters
 * replaces those filters later. The drawer, bus and slot getters pass the current filters as
 * arguments to a server-side CIM method and turn the returned parallel string vectors into data
 * beans, treating the marker %EMPTY% as no value. The pool getter walks CIM associations instead.
 * getIODrawerDataBeanHash calls the drawer, bus and slot getters in turn and nests their results
 * into a drawer-to-bus-to-slot tree.
 */
package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.cim.client.HSCCIMClient;
import com.ibm.hsc.client.PIIOBusDataBean;
import com.ibm.hsc.client.PIIODrawerDataBean;
import com.ibm.hsc.client.PIIOPoolDataBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.command.PISystemConfigurationCreate;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.common.util.PIIODescriptionLookup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Host, internal name, object path and namespace are kept by HSCCIMClient and read here as
 * mHostName, mIntName, mNameSpace, getHostName and getObjectPath; this class adds the brand and
 * the filter arrays that every query method reads.
 */
public class PIHSCIOCIMClient extends HSCCIMClient
{
  /**
   * Tree cache keyed by internal name; getIODrawerDataBeanHash looks it up under mIntName before
   * it queries.
   */
  private Hashtable m_dbHash = new Hashtable(1);
  /**
   * Parsed from the system's Brand attribute in createInstance and passed to the
   * PIIODescriptionLookup constructor; null when that attribute could not be read.
   */
  private UnsignedInt16 m_brand = null;
  /**
   * Filters start as empty arrays, not null, so a filter that is never set becomes an empty
   * string-array argument in the CIM calls.
   */
  private String[] m_drawerIDs = new String[0];
  private String[] m_busIDs = new String[0];
  private String[] m_slotIDs = new String[0];
  /**
   * LPAR names take precedence over LPAR IDs in getIOSlotDataBeans, which sends only one of the
   * two lists.
   */
  private String[] m_lparNames = new String[0];
  private String[] m_lparIDs = new String[0];
  /**
   * Used both by getIOPoolDataBeans, to select pools locally, and by getIOSlotDataBeans, as the
   * IOPoolFilter argument.
   */
  private String[] m_poolIDs = new String[0];
  /**
   * Set true by either modifyFilters. While it is false and refresh is false,
   * getIODrawerDataBeanHash may answer from m_dbHash.
   */
  private boolean m_filtersModified = false;

  /**
   * A null filter argument leaves that field at its empty default. The LPAR and pool filters
   * always stay empty with this constructor.
   */
  private PIHSCIOCIMClient(String hostName, String intName, UnsignedInt16 brand, CIMObjectPath objectPath,
			   String nameSpace, String[] drawerIDs, String[] busIDs, String[] slotIDs)
  {
    super(hostName, null, intName, objectPath, nameSpace);
    
    if (drawerIDs != null) {
      m_drawerIDs = drawerIDs;
    }
    if (busIDs!= null) {
      m_busIDs = busIDs;
    }
    if (slotIDs != null) {
      m_slotIDs = slotIDs;
    }
    m_brand = brand;
  }
  
  /**
   * Same as the constructor above, but it also accepts the LPAR-name, LPAR-ID and pool filters;
   * only non-null arguments replace the empty defaults.
   */
  private PIHSCIOCIMClient(String hostName, String intName, UnsignedInt16 brand, CIMObjectPath objectPath,
			   String nameSpace, String[] drawerIDs, String[] busIDs, String[] slotIDs, 
			   String[] lparNames, String[] lparIDs, String[] poolIDs)
  {
    super(hostName, null, intName, objectPath, nameSpace);
    
    if (drawerIDs != null) {
      m_drawerIDs = drawerIDs;
    }
    if (busIDs!= null) {
      m_busIDs = busIDs;
    }
    if (slotIDs != null) {
      m_slotIDs = slotIDs;
    }
    if (lparNames != null) {
      m_lparNames = lparNames;
    }
    if (lparIDs != null) {
      m_lparIDs = lparIDs;
    }
    if (poolIDs != null) {
      m_poolIDs = poolIDs;
    }
    m_brand = brand;
  }
    
  /**
   * Enumerates all IBMHSC_ComputerSystem instances in nameSpace and returns a client bound to the
   * one matching intName, or null when none matches; a CIMException becomes a
   * PIHscClientException. With mki only the Name attribute is compared and the first match wins.
   * Otherwise UserDefinedName is compared too, and a UserDefinedName match ends the search and is
   * preferred over any Name match.
   */
  public static PIHSCIOCIMClient createInstance(String hostName, String intName, String[] drawerIDs,
						String[] busIDs, String[] slotIDs, boolean mki, String nameSpace)
    throws PIHscClientException
  {
    try {
      CIMObjectPath cop1 = new CIMObjectPath("IBMHSC_ComputerSystem", nameSpace);
      cop1.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
      Enumeration cimEnum = PIHscUtil.getCIMEnumInstances(hostName, cop1, true);
      CIMObjectPath objectPathUD = null;
      CIMObjectPath objectPathName = null;
      String tmpIntName = null;
      while ((cimEnum != null) && cimEnum.hasMoreElements()) {
	CIMObjectPath cop = (CIMObjectPath)cimEnum.nextElement();
	// tmpIntName always holds the Name of the instance read last. After a UserDefinedName break,
	// that is the matched system's internal name.
	tmpIntName = (String)PIHscUtil.getCIMAttribute(hostName, cop, "Name").getValue();
	if (intName.equals(tmpIntName)){
		objectPathName = cop;
		// Without mki a Name match does not stop the loop, so a later Name match replaces this one
		// and a later UserDefinedName match still wins.
		if (mki) break;
	}
	// Example with intName "lab1": instance A has Name "lab1" and UserDefinedName "x", instance B
	// has Name "B7" and UserDefinedName "lab1". Without mki, A sets objectPathName, then B sets
	// objectPathUD and breaks, so the client uses B's path and the internal name "B7". With mki
	// the loop stops at A.
	if (!mki)
		if ((intName.equals((String)PIHscUtil.getCIMAttribute(hostName, cop, "UserDefinedName").getValue())))
		{
			objectPathUD = cop;
			break;
		}
      }
      
      if ((objectPathUD == null)&&(objectPathName == null))
      {
	return null;
      }
      
      CIMObjectPath objectPath;

      // With a Name match only, tmpIntName may hold the Name of a later, non-matching instance, so
      // it is reset to the requested name.
      if (objectPathUD == null)
      {
        objectPath = objectPathName;
        tmpIntName = intName;
      }
      else
      {
        // matched by user defined name: keep the internal name read from that instance
        objectPath = objectPathUD;
      }
      
      CIMValue cv = null;
      UnsignedInt16 brand = null;
      // Brand is optional. A CIMException is only printed and brand stays null; the value arrives
      // as a string and is parsed as a decimal int.
      try {
	 cv = PIHscUtil.getCIMAttribute(hostName, objectPath, "Brand");
	 if (cv != null)
	 {
	   brand = new UnsignedInt16(Integer.parseInt((String)cv.getValue()));
	 }
      } catch (CIMException e) {
	System.out.println("Brand not found!");
      }
      
      PIHSCIOCIMClient helloClient = new PIHSCIOCIMClient(hostName, tmpIntName, brand,
			     objectPath, nameSpace, drawerIDs, busIDs, slotIDs);
      
      return helloClient;
      
    } catch (CIMException ce) {
      ce.printStackTrace();
      // Converts the CIM error to the client exception type. When no conversion exists it falls
      // back to code 7000 with the CIM error ID and the original cause; every CIM call in this
      // class uses the same pattern.
      PIHscClientException hce = PIHscExceptionUtils.convert(ce);
      if (hce == null) {
	hce = new PIHscClientException("7000", "CIMExceptionBundle", ce.getID(), null, ce);
      }
      throw hce;
    }
  }
  
  /**
   * Same search and brand handling as the other createInstance; the only difference is that the
   * LPAR-name, LPAR-ID and pool filters are also handed to the client.
   */
  public static PIHSCIOCIMClient createInstance(String hostName, String intName, String[] drawerIDs,
						String[] busIDs, String[] slotIDs, String[] lparNames,
						String[] lparIDs, String[] poolIDs, boolean mki, String nameSpace)
  throws PIHscClientException
  {
    try {
      CIMObjectPath cop1 = new CIMObjectPath("IBMHSC_ComputerSystem", nameSpace);
      cop1.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
      Enumeration cimEnum = PIHscUtil.getCIMEnumInstances(hostName, cop1, true);
      CIMObjectPath objectPathUD = null;
      CIMObjectPath objectPathName = null;
      String tmpIntName = null;
      while ((cimEnum != null) && cimEnum.hasMoreElements()) {
	CIMObjectPath cop = (CIMObjectPath)cimEnum.nextElement();
	tmpIntName = (String)PIHscUtil.getCIMAttribute(hostName, cop, "Name").getValue();
	if (intName.equals(tmpIntName)){
		objectPathName = cop;
		if (mki) break;
	}
	if (!mki)
		if(intName.equals((String)PIHscUtil.getCIMAttribute(hostName, cop, "UserDefinedName").getValue()))
		{
			objectPathUD = cop;
			break;
		}
      }
      
      if ((objectPathUD == null)&&(objectPathName == null))
      {
	return null;
      }
      
      CIMObjectPath objectPath;

      if (objectPathUD == null)
      {
        objectPath = objectPathName;
        tmpIntName = intName;
      }
      else
      {
        // matched by user defined name: keep the internal name read from that instance
        objectPath = objectPathUD;
      }
      
      CIMValue cv = null;
      UnsignedInt16 brand = null;
      try {
	 cv = PIHscUtil.getCIMAttribute(hostName, objectPath, "Brand");
	 if (cv != null)
	 {
	   brand = new UnsignedInt16(Integer.parseInt((String)cv.getValue()));
	 }
      } catch (CIMException e) {
	System.out.println("Brand not found!");
      }
      
      PIHSCIOCIMClient helloClient = new PIHSCIOCIMClient(hostName, tmpIntName, brand,
			     objectPath, nameSpace, drawerIDs, busIDs, slotIDs, lparNames, lparIDs, poolIDs);
      
      return helloClient;
      
    } catch (CIMException ce) {
      ce.printStackTrace();
      PIHscClientException hce = PIHscExceptionUtils.convert(ce);
      if (hce == null) {
	hce = new PIHscClientException("7000", "CIMExceptionBundle", ce.getID(), null, ce);
      }
      throw hce;
    }
  }
  
  /**
   * Null means an empty filter. Setting m_filtersModified makes the next getIODrawerDataBeanHash
   * query the server. The LPAR and pool filters keep their current values.
   */
  public void modifyFilters(String[] drawerIDs, String[] busIDs, String[] slotIDs)
  {
    m_filtersModified = true;
    if (drawerIDs != null) {
      m_drawerIDs = drawerIDs;
    } else {
	m_drawerIDs = new String[0];
    }
    if (busIDs != null) {
      m_busIDs = busIDs;
    } else {
	m_busIDs = new String[0];
    }
    if (slotIDs != null) {
      m_slotIDs = slotIDs;
    } else {
	m_slotIDs = new String[0];
    }
  }
  /**
   * Replaces all six filters; each null argument clears that filter to an empty array.
   */
  public void modifyFilters(String[] drawerIDs, String[] busIDs, String[] slotIDs,
			    String[] lparNames, String[] lparIDs, String[] poolIDs)
  {
    m_filtersModified = true;
    if (drawerIDs != null) {
      m_drawerIDs = drawerIDs;
    } else {
	m_drawerIDs = new String[0];
    }
    if (busIDs != null) {
      m_busIDs = busIDs;
    } else {
	m_busIDs = new String[0];
    }
    if (slotIDs != null) {
      m_slotIDs = slotIDs;
    } else {
	m_slotIDs = new String[0];
    }
    if (lparNames != null) {
      m_lparNames = lparNames;
    } else {
	m_lparNames = new String[0];
    }
    if (lparIDs != null) {
      m_lparIDs = lparIDs;
    } else {
	m_lparIDs = new String[0];
    }
    if (poolIDs != null) {
      m_poolIDs = poolIDs;
    } else {
	m_poolIDs = new String[0];
    }
  }
  
  /**
   * Returns a Hashtable from drawer ID to drawer bean. Each drawer holds a Hashtable from bus ID
   * to bus bean, and each bus holds a Hashtable from DRC index to slot bean. With refresh false
   * and m_filtersModified still false, a tree already stored in m_dbHash under mIntName is
   * returned; otherwise, or when none is stored, three separate CIM method calls are made.
   */
  public Hashtable getIODrawerDataBeanHash(boolean refresh)
    throws PIHscClientException
  {
    if (!refresh && !m_filtersModified) {
      m_filtersModified = false;
      Hashtable tmpHash = (Hashtable)m_dbHash.get(mIntName);
      if (tmpHash != null) {
        return tmpHash;
      }
    }

    Hashtable retHash = null;
    PIIODescriptionLookup lookup = null;
      
    try {
      lookup = new PIIODescriptionLookup(m_brand);
    } catch (IOException ioe) {
      ioe.printStackTrace();
    }
   
    retHash = new Hashtable();
    // Each getter sends its own request with the same current filters, so the three lists come
    // from three server calls.
    Vector drawers = getIODrawerDataBeans();

    Vector buses = getIOBusDataBeans();
      
    Vector slots = getIOSlotDataBeans();
      
    // The tree is built by nested scans: for each drawer, every bus is checked; for each matching
    // bus, every slot is checked.
    for (int i=0;i<drawers.size();i++) {
      PIIODrawerDataBean drawer = (PIIODrawerDataBean)drawers.get(i);
      String drawerLoc = drawer.getDrawerID();
      Hashtable busHash = new Hashtable();
      for (int j=0;j<buses.size();j++) {
	PIIOBusDataBean bus = (PIIOBusDataBean)buses.get(j);
	// Buses join drawers through drawerIDMatch, and slots join buses through busIDMatch. A bus or
	// slot that matches nothing is left out of the tree.
	if (bus.drawerIDMatch(drawerLoc)) {
	  String busLoc = bus.getBusID();
	  int slotCount=0;
	  Hashtable slotHash = new Hashtable();
	  for (int k=0; k<slots.size(); k++) {
	    PIIOSlotDataBean slot = (PIIOSlotDataBean)slots.get(k);
	    if (slot.busIDMatch(busLoc)) {
	      // slotCount counts every matching slot, but slotHash keeps one slot per DRC index. Two
	      // slots with the same index therefore give a count one larger than the hash size.
	      slotCount++;
	      slotHash.put(slot.getDrcIndex(), slot);
	    }
	  }
	  bus.setNumSlots(new UnsignedInt16(slotCount));
	  bus.setSlots(slotHash);
	  // Keys are bus IDs, so of two matching buses with the same ID only the later one stays;
	  // drawers are keyed the same way below.
	  busHash.put(bus.getBusID(), bus);
	}
      }
      drawer.setBuses(busHash);
      retHash.put(drawer.getDrawerID(), drawer);
    }
      
    return retHash;
  }
  
  public void setIODrawerDataBeanHash(Hashtable ht)
    throws HSCException
  {
		// intentionally does nothing
  }
  
  /**
   * Follows the IBMHSC_CompSysIOFailOverPool association from this system to its
   * IBMHSC_IOFailOverPool instances. Returns one PIIOPoolDataBean per pool that passes m_poolIDs,
   * each filled with the partitions and slots reached through that pool's own associations.
   */
  public Vector getIOPoolDataBeans()
    throws PIHscClientException
  {
    Vector results = new Vector();
    try {
      Enumeration cimEnumPool = PIHscUtil.getCIMAssociationInst(mHostName, getObjectPath(),
              "IBMHSC_CompSysIOFailOverPool", "IBMHSC_IOFailOverPool", "Antecedent", "Dependent", true, true, null);
      if (cimEnumPool != null)
      {
         while (cimEnumPool.hasMoreElements())
         {
           CIMInstance ci = (CIMInstance)cimEnumPool.nextElement();

           // CollectionID is read as a string; it is kept as the pool ID and also parsed for the
           // filter check.
           String poolID = (String)ci.getProperty("CollectionID").getValue().getValue();
           boolean passedCheck = false;
           // An empty m_poolIDs admits every pool. Otherwise a pool passes when some filter entry,
           // run through PISystemConfigurationCreate.decodeStrValue and narrowed to short, equals
           // CollectionID parsed as a short.
           if (m_poolIDs.length > 0){
        	   for (int i =0 ; i<m_poolIDs.length; i++){
        		   if ( ((short)(int)PISystemConfigurationCreate.decodeStrValue( m_poolIDs[i] )) == Short.parseShort( poolID )){
        			   passedCheck = true;
        			   break;
        		   }
        	   }
           }else
        	   passedCheck = true;
           if (!passedCheck) continue;
           PIIOPoolDataBean poolBean = new PIIOPoolDataBean();
           poolBean.setPoolID( poolID );
           // Rebuilds an object path from the instance's class and keys, in the client namespace,
           // to serve as the source of the two association walks below.
           CIMObjectPath cop = new CIMObjectPath(ci.getClassName(), ci.getKeyValuePairs());
           cop.setNameSpace(mNameSpace);
           // Partitions are associated with IOPools
           // via IBMHSC_LparInIOFailOverPool ==> IBMHSC_Partition
           
           Enumeration cimEnumLpar = PIHscUtil.getCIMAssociationInst(mHostName, cop,
        	           "IBMHSC_LparInIOFailOverPool", "IBMHSC_Partition", "Collection", "Member", false, false, null);
           if  ( cimEnumLpar != null){
        	   ArrayList<String> lparList = new ArrayList<String>();
        	   while ( cimEnumLpar.hasMoreElements() ){
        		   CIMInstance partitionInst = (CIMInstance)cimEnumLpar.nextElement();
        		   
        		   String part = (String)partitionInst.getProperty("Name").getValue().getValue();
        		   // Only the part of the partition Name before the first '*' is kept as the LPAR
        		   // ID; for example, "3*abc" gives "3".
        		   lparList.add( part.substring( 0 , part.indexOf('*') ) );
        	   }
        	   String[] lparIDs = lparList.toArray(new String[ lparList.size() ]);
        	   // When the association returns null, setLparIDs is not called and the bean keeps
        	   // its default; the slot list below is handled the same way.
        	   poolBean.setLparIDs(lparIDs);
           }
           
           // Slots are associated with IOPools
           // via IBMHSC_SlotInIOFailOverPool ==> IBMHSC_PCISlot
           Enumeration cimEnumSlot = PIHscUtil.getCIMAssociationInst(mHostName, cop,
        	       "IBMHSC_SlotInIOFailOverPool", "IBMHSC_PCISlot", "Collection", "Member", false, false, null);

           if ( cimEnumSlot != null){
        	   ArrayList<String> slotList = new ArrayList<String>();
        	   while ( cimEnumSlot.hasMoreElements() ){
                   CIMInstance slotInst = (CIMInstance)cimEnumSlot.nextElement();
                   // In pool beans, slots are identified by DeviceID, whereas getIOSlotDataBeans
                   // and the drawer tree key slots by DRC index.
                   String slot = (String)slotInst.getProperty( "DeviceID" ).getValue().getValue();
                   slotList.add(slot);
        	   }
        	   String []slotIDs = slotList.toArray( new String[slotList.size()] );
        	   poolBean.setSlotIDs(slotIDs);
           }
           
           results.add(poolBean);
         }
       }
     } catch (CIMException ce) {
       ce.printStackTrace();
       PIHscClientException hce = PIHscExceptionUtils.convert(ce);
       if (hce == null)
       {
         hce = new PIHscClientException("7000", "CIMExceptionBundle", ce.getID(), null, ce);
       }
        throw hce;
      }

    return results;
  }
  
  /**
   * Calls GetIODrawers on this system with m_drawerIDs as the DrawerLocs string array and makes
   * one drawer bean for each location returned.
   */
  public Vector getIODrawerDataBeans()
    throws PIHscClientException
  {
    Vector results = new Vector();
    Vector drawerLocs = new Vector();
    Vector inMethodParams = new Vector();
    Vector outMethodParams = new Vector();

    // With no drawer filter, an empty DrawerLocs array is still sent; the argument is never left
    // out.
    if ((m_drawerIDs != null) && (m_drawerIDs.length > 0)) {
      for (int i=0;i<m_drawerIDs.length;i++) {
	drawerLocs.add(m_drawerIDs[i]);
      }
    }
    
    inMethodParams.add(new CIMProperty(
				       "DrawerLocs",
				       new CIMValue(drawerLocs, new CIMDataType(CIMDataType.STRING_ARRAY))));
    
    try {
      PIHscUtil.invokeCIMMethod(getHostName(), getObjectPath(), "GetIODrawers",
				inMethodParams, outMethodParams);
    } catch (CIMException ce) {
      ce.printStackTrace();
      PIHscClientException hce = PIHscExceptionUtils.convert(ce);
      if (hce == null) {
	hce = new PIHscClientException("7000", "CIMExceptionBundle", ce.getID(), null, ce);
      }
      throw hce;
    }
    
    if ((outMethodParams != null) && (outMethodParams.size() > 0)) {
      // Only the first output parameter is read, as a vector of location strings.
      Vector tmpVec = (Vector)((CIMProperty)outMethodParams.get(0)).getValue().getValue();
      if (vecHasMeat(tmpVec)) {
	for (int i=0;i<tmpVec.size();i++) {
	  PIIODrawerDataBean ihddb = new PIIODrawerDataBean();
	  
	  String tmp = (String)tmpVec.get(i);
	  // Null and %EMPTY% entries are skipped, so the result can be shorter than the returned
	  // vector.
	  if ((tmp == null) || (tmp.equals("%EMPTY%"))) {
	    continue;
	  }
          // The location doubles as the drawer ID, which getIODrawerDataBeanHash keys on and bus
          // beans are matched against. Type, model and serial are filled with empty strings.
          ihddb.setDrawerLocCode(tmp);
	  ihddb.setDrawerID(tmp);
          ihddb.setDrawerType("");
	  ihddb.setDrawerModel("");
	  ihddb.setDrawerSerial("");
	  
	  results.add(ihddb);
	}
      }
    }
    return results;
  }
  
  /**
   * Calls GetIOBuses with the drawer and bus filters and builds one bus bean for each returned
   * row.
   */
  public Vector getIOBusDataBeans()
    throws PIHscClientException
  {
    Vector results = new Vector();
    Vector drawerLocs = new Vector();
    Vector busIDs = new Vector();
    Vector inMethodParams = new Vector();
    Vector outMethodParams = new Vector();

    if ((m_drawerIDs != null) && (m_drawerIDs.length > 0))
    {
      for (int i=0;i<m_drawerIDs.length;i++) {
	drawerLocs.add(m_drawerIDs[i]);
      }
    }
   
    if ((m_busIDs != null) && (m_busIDs.length > 0))
    {
      for (int i=0;i<m_busIDs.length;i++) {
	busIDs.add(m_busIDs[i]);
      }
    }
    
    inMethodParams.add(new CIMProperty(
				       "DrawerLocs", 
				       new CIMValue(drawerLocs, new CIMDataType(CIMDataType.STRING_ARRAY))));

    inMethodParams.add(new CIMProperty(
				       "BusIDs", 
				       new CIMValue(busIDs, new CIMDataType(CIMDataType.STRING_ARRAY))));

    try {
      PIHscUtil.invokeCIMMethod(getHostName(), getObjectPath(), "GetIOBuses",
				inMethodParams, outMethodParams);
    } catch (CIMException ce) {
      ce.printStackTrace();
      PIHscClientException hce = PIHscExceptionUtils.convert(ce);
      if (hce == null) {
	hce = new PIHscClientException("7000", "CIMExceptionBundle", ce.getID(), null, ce);
      }
      throw hce;
    }
    
    if ((outMethodParams != null) && (outMethodParams.size() > 0)) {
      // The five outputs are read by fixed position as parallel vectors: drawer location, bus ID,
      // location code, DRC index and DRC name. Row i of each belongs to the same bus, and the loop
      // length comes from the drawer-location vector.
      Vector tmpVecDrawerLoc = (Vector)((CIMProperty)outMethodParams.get(0)).getValue().getValue();
      Vector tmpVecBusID = (Vector)((CIMProperty)outMethodParams.get(1)).getValue().getValue();
      Vector tmpVecLocationCode = (Vector)((CIMProperty)outMethodParams.get(2)).getValue().getValue();
      Vector tmpVecDrcIndex = (Vector)((CIMProperty)outMethodParams.get(3)).getValue().getValue();
      Vector tmpVecDrcName = (Vector)((CIMProperty)outMethodParams.get(4)).getValue().getValue();
      if (vecHasMeat(tmpVecDrawerLoc)) {
	
	for (int i=0;i<tmpVecDrawerLoc.size();i++) {
	  PIIOBusDataBean ibdb = new PIIOBusDataBean();
	  
	  String tmp = (String)tmpVecDrawerLoc.get(i);
	  // A missing drawer location, bus ID or location code is stored as a single space rather than
	  // null.
	  if ((tmp == null) || (tmp.equals("%EMPTY%"))) {
            ibdb.setDrawerLocCode(" ");
            ibdb.setDrawerID(" ");
	  } else {
	    ibdb.setDrawerLocCode(tmp);
            ibdb.setDrawerID(tmp);
	  }

	  tmp = (String)tmpVecBusID.get(i);
	  if (tmp.equals("%EMPTY%")) {
            ibdb.setBusID(" ");
	  } else {
            ibdb.setBusID(tmp);
	  }
	  
	  tmp = (String)tmpVecLocationCode.get(i);
	  if ((tmp == null) || (tmp.equals("%EMPTY%"))) {
            ibdb.setBusLocationCode(" ");
	  } else {
            ibdb.setBusLocationCode(tmp);
	  }
	  
	  tmp = (String)tmpVecDrcIndex.get(i);
	  UnsignedInt32 busDrcIndex = null;
	  // The DRC index is parsed into an UnsignedInt32. When the value is %EMPTY% or does not
	  // parse, the field is left unset, and a parse error is only printed.
	  if (!tmp.equals("%EMPTY%")) {
	    try {
	      busDrcIndex = new UnsignedInt32(tmp);
	    } catch (NumberFormatException nfe) {
	      nfe.printStackTrace();
	    }
	  }
	  if (busDrcIndex != null) {
	    ibdb.setBusDrcIndex(busDrcIndex);
	  }

	  tmp = (String)tmpVecDrcName.get(i);
	  // The DRC name is set only when present; otherwise the bean keeps its default.
	  if (!tmp.equals("%EMPTY%")) {
	    ibdb.setBusDrcName(tmp);
	  }
	  
	  results.add(ibdb);
	}
      }
    }
    
    return results;
  }
  
  // note: slot IDs are actually DRC indexes
  public Vector getIOSlotDataBeans()
    throws PIHscClientException
  {
    // Calls GetIOSlots with every filter and builds one slot bean for each returned row. Numbers
    // are decoded, and class, CCIN and feature-code descriptions are looked up through
    // PIIODescriptionLookup when it can be built.
    Vector results = new Vector();
    Vector drawerLocs = new Vector();
    Vector busIDs = new Vector();
    Vector slotDrcIndexes = new Vector();
    Vector lparFilters = new Vector();
    // isLparID is sent as false only when LPAR names are given. With LPAR IDs, or with neither
    // filter, it stays true; with neither, LparFilters goes out empty.
    boolean isLparBasedFilter = true;
    Vector ioPoolFilters = new Vector();
    
    Vector inMethodParams = new Vector();
    Vector outMethodParams = new Vector();

    if ((m_drawerIDs != null) && (m_drawerIDs.length > 0))
    {
      for (int i=0;i<m_drawerIDs.length;i++) {
	drawerLocs.add(m_drawerIDs[i]);
      }
    }
   
    if ((m_busIDs != null) && (m_busIDs.length > 0))
    {
      for (int i=0;i<m_busIDs.length;i++) {
	busIDs.add(m_busIDs[i]);
      }
    }
    
    if ((m_slotIDs != null) && (m_slotIDs.length > 0))
    {
      for (int i=0;i<m_slotIDs.length;i++) {
	slotDrcIndexes.add(m_slotIDs[i]);
      }
    }
    
    if ( (m_lparNames != null) && (m_lparNames.length > 0) ){
    	isLparBasedFilter = false;
    	for (int i=0;i< m_lparNames.length;i++) {
    		lparFilters.add( m_lparNames[i] );
    	}
    }else if ( (m_lparIDs != null) && (m_lparIDs.length > 0) )
    {
    	isLparBasedFilter = true;
    	for (int i=0;i<m_lparIDs.length;i++) {
    		lparFilters.add( m_lparIDs[i] );
    	}
    }
    
    // Pool filters are passed through as the given strings, without the decoding that
    // getIOPoolDataBeans applies to them.
    if ( (m_poolIDs != null) && ( m_poolIDs.length > 0 ) ){
    	for ( int i = 0 ; i < m_poolIDs.length ; i++ ){
    		ioPoolFilters.add( m_poolIDs[i] );
    	}
    }
    
    inMethodParams.add(new CIMProperty(
				       "DrawerLocs", 
				       new CIMValue(drawerLocs, new CIMDataType(CIMDataType.STRING_ARRAY))));

    inMethodParams.add(new CIMProperty(
				       "BusIDs", 
				       new CIMValue(busIDs, new CIMDataType(CIMDataType.STRING_ARRAY))));

    inMethodParams.add(new CIMProperty(
				       "SlotDRCIndexes", 
				       new CIMValue(slotDrcIndexes, new CIMDataType(CIMDataType.STRING_ARRAY))));

    inMethodParams.add(new CIMProperty(
				       "LparFilters", 
				       new CIMValue(lparFilters, new CIMDataType(CIMDataType.STRING_ARRAY))));
    inMethodParams.add(new CIMProperty(
  				       "isLparID", 
  				       new CIMValue(new Boolean(isLparBasedFilter), new CIMDataType(CIMDataType.BOOLEAN))));
    inMethodParams.add(new CIMProperty(
				       "IOPoolFilter", 
				       new CIMValue(ioPoolFilters, new CIMDataType(CIMDataType.STRING_ARRAY))));


    try {
      PIHscUtil.invokeCIMMethod(getHostName(), getObjectPath(), "GetIOSlots",
				inMethodParams, outMethodParams);
    } catch (CIMException ce) {
      ce.printStackTrace();
      PIHscClientException hce = PIHscExceptionUtils.convert(ce);
      if (hce == null) {
	hce = new PIHscClientException("7000", "CIMExceptionBundle", ce.getID(), null, ce);
      }
      throw hce;
    }
    
    if ((outMethodParams != null) && (outMethodParams.size() > 0)) {
      // The lookup is built from m_brand. If that throws IOException, it stays null: class and
      // CCIN descriptions are then skipped, and feature-code descriptions become RESOURCE_MISSING.
      PIIODescriptionLookup lookup = null;
      
      try {
	lookup = new PIIODescriptionLookup(m_brand);
      } catch (IOException ioe) {
	ioe.printStackTrace();
      }
      
      // The 26 outputs are read by fixed position, 0 to 25, as parallel vectors, so this order has
      // to match the order GetIOSlots returns them in. Row i of every vector describes the same
      // slot, and the loop length comes from the drawer-location vector.
      Vector tmpVecDrawerLoc = (Vector)((CIMProperty)outMethodParams.get(0)).getValue().getValue();
      Vector tmpVecBusID = (Vector)((CIMProperty)outMethodParams.get(1)).getValue().getValue();
      Vector tmpVecLocation = (Vector)((CIMProperty)outMethodParams.get(2)).getValue().getValue();
      Vector tmpVecDrcIndex = (Vector)((CIMProperty)outMethodParams.get(3)).getValue().getValue();
      Vector tmpVecIOPool = (Vector)((CIMProperty)outMethodParams.get(4)).getValue().getValue();
      Vector tmpVecPCIVendorID = (Vector)((CIMProperty)outMethodParams.get(5)).getValue().getValue();
      Vector tmpVecPCIDeviceID = (Vector)((CIMProperty)outMethodParams.get(6)).getValue().getValue();
      Vector tmpVecPCISubsVendorID = (Vector)((CIMProperty)outMethodParams.get(7)).getValue().getValue();
      Vector tmpVecPCISubsDeviceID = (Vector)((CIMProperty)outMethodParams.get(8)).getValue().getValue();
      Vector tmpVecPCIClass = (Vector)((CIMProperty)outMethodParams.get(9)).getValue().getValue();
      Vector tmpVecPCIRevisionID = (Vector)((CIMProperty)outMethodParams.get(10)).getValue().getValue();
      Vector tmpVecBusGrouping = (Vector)((CIMProperty)outMethodParams.get(11)).getValue().getValue();
      Vector tmpVecIOPInfo = (Vector)((CIMProperty)outMethodParams.get(12)).getValue().getValue();
      Vector tmpVecHasOS400VPD = (Vector)((CIMProperty)outMethodParams.get(13)).getValue().getValue();
      Vector tmpVecVPDType = (Vector)((CIMProperty)outMethodParams.get(14)).getValue().getValue();
      Vector tmpVecVPDModel = (Vector)((CIMProperty)outMethodParams.get(15)).getValue().getValue();
      Vector tmpVecVPDSerial = (Vector)((CIMProperty)outMethodParams.get(16)).getValue().getValue();
      Vector tmpVecFeatureCodeSet1 = (Vector)((CIMProperty)outMethodParams.get(17)).getValue().getValue();
      Vector tmpVecFeatureCodeSet2 = (Vector)((CIMProperty)outMethodParams.get(18)).getValue().getValue();
      Vector tmpVecFeatureCodeSet3 = (Vector)((CIMProperty)outMethodParams.get(19)).getValue().getValue();
      Vector tmpVecOwnerID = (Vector)((CIMProperty)outMethodParams.get(20)).getValue().getValue();
      Vector tmpVecOwnerClass = (Vector)((CIMProperty)outMethodParams.get(21)).getValue().getValue();
      Vector tmpVecOwnerName = (Vector)((CIMProperty)outMethodParams.get(22)).getValue().getValue();
      Vector tmpVecOwner = (Vector)((CIMProperty)outMethodParams.get(23)).getValue().getValue();
      Vector tmpVecParentDrcIndex = (Vector)((CIMProperty)outMethodParams.get(24)).getValue().getValue();
      Vector tmpVecDrcName = (Vector)((CIMProperty)outMethodParams.get(25)).getValue().getValue();
      if (vecHasMeat(tmpVecDrawerLoc)) {
	
	for (int i=0;i<tmpVecDrawerLoc.size();i++) {
	  PIIOSlotDataBean isdb = new PIIOSlotDataBean();
	  
	  String tmp = (String)tmpVecDrawerLoc.get(i);
	  if ((tmp == null) || (tmp.equals("%EMPTY%"))) {
            isdb.setDrawerLocCode(" ");
            isdb.setDrawerID(" ");
	  } else {
	    isdb.setDrawerLocCode(tmp);
            isdb.setDrawerID(tmp);
	  }

	  tmp = (String)tmpVecBusID.get(i);
	  if (!tmp.equals("%EMPTY%")) {
            isdb.setBusID(tmp);
	  } else {
            isdb.setBusID(" ");
	  }
	  
	  tmp = (String)tmpVecLocation.get(i);
	  if ((tmp == null) || (tmp.equals("%EMPTY%"))) {
	    isdb.setLocation(" ");
	  } else {
	    isdb.setLocation(tmp);
	  }
	     	 
	  // Each numeric field is parsed from its string by the UnsignedInt16 or UnsignedInt8
	  // constructor. A value of %EMPTY%, or a NumberFormatException (which is only printed),
	  // leaves that field unset, and the loop goes on to the next field.
	  tmp = (String)tmpVecPCIVendorID.get(i);
	  if (!tmp.equals("%EMPTY%")) {
	    try {
	      isdb.setPciVendorId(new UnsignedInt16(tmp));
	    } catch (NumberFormatException nfe) {
	      nfe.printStackTrace();
	    }
	  }

	  tmp = (String)tmpVecPCISubsVendorID.get(i);
	  if (!tmp.equals("%EMPTY%")) {
	    try {
	      isdb.setPciSubsVendId(new UnsignedInt16(tmp));
	    } catch (NumberFormatException nfe) {
	      nfe.printStackTrace();
	    }
	  }

	  tmp = (String)tmpVecPCIDeviceID.get(i);
	  if (!tmp.equals("%EMPTY%")) {
	    try {
	      isdb.setPciDeviceId(new UnsignedInt16(tmp));
	    } catch (NumberFormatException nfe) {
	      nfe.printStackTrace();
	    }
	  }

	  tmp = (String)tmpVecPCISubsDeviceID.get(i);
	  if (!tmp.equals("%EMPTY%")) {
	    try {
	      isdb.setPciSubsDevId(new UnsignedInt16(tmp));
	    } catch (NumberFormatException nfe) {
	      nfe.printStackTrace();
	    }
	  }

	  tmp = (String)tmpVecPCIClass.get(i);
	  if (!tmp.equals("%EMPTY%")) {
	    try {
	      UnsignedInt16 pciClass = new UnsignedInt16(tmp);
	      isdb.setPciClass(pciClass);
              // The class description is looked up only after the class code parses, so a bad
              // class code leaves both fields unset.
              if (lookup!=null) {
                isdb.setPciClassInfo(lookup.lookupClassCode(pciClass));
              }
	    } catch (NumberFormatException nfe) {
	      nfe.printStackTrace();
	    }
	  }
	  
	  tmp = (String)tmpVecPCIRevisionID.get(i);
	  if (!tmp.equals("%EMPTY%")) {
	    try {
	      isdb.setPciRevisionId(new UnsignedInt8(tmp));
	    } catch (NumberFormatException nfe) {
	      nfe.printStackTrace();
	    }
	  }
	  
	  tmp = (String)tmpVecBusGrouping.get(i);
	  if (!tmp.equals("%EMPTY%")) {
	    try {
	      isdb.setBusGrouping(new UnsignedInt8(tmp));
	    } catch (NumberFormatException nfe) {
	      nfe.printStackTrace();
	    }
	  }

	  // The DRC index is kept as a string; getIODrawerDataBeanHash uses it as the slot key.
	  tmp = (String)tmpVecDrcIndex.get(i);
	  if (!tmp.equals("%EMPTY%")){
		isdb.setDrcIndex(tmp);
	  }
	  
	  tmp = (String)tmpVecDrcName.get(i);
	  if (!tmp.equals("%EMPTY%"))
	    isdb.setDrcName(tmp);
	  
	  // Owner class and owner ID are stored in different widths: 8 bits for the class, 16 bits for
	  // the ID.
	  tmp = (String)tmpVecOwnerClass.get(i);
	  if (!tmp.equals("%EMPTY%")){
		  try{
			  isdb.setOwnerClass(new UnsignedInt8(tmp));
		  }catch (NumberFormatException nfe){
			  nfe.printStackTrace();
		  }
	  }
	  
	  tmp = (String)tmpVecOwnerID.get(i);
	  if (!tmp.equals("%EMPTY%")){
		  try{
			  isdb.setOwnerId(new UnsignedInt16(tmp));
		  }catch (NumberFormatException nfe){
			  nfe.printStackTrace();
		  }
	  }
	  
	  tmp = (String)tmpVecIOPInfo.get(i);
	  if (!tmp.equals("%EMPTY%"))
	  try {
            // The IOP info value is parsed as 16 bits, converted to a byte array and then to a
            // BitSet of flags through ByteUtilities.
            int tmpIopTable = new UnsignedInt16(tmp).intValue();
	    byte[] byteArray = ByteUtilities.intToByteArray(tmpIopTable);
            BitSet flags = ByteUtilities.byteArrayToBitSet(byteArray);
            isdb.setIopInfo(flags);
	  } catch (NumberFormatException nfe) {
	    nfe.printStackTrace();
	  }

	  tmp = (String)tmpVecHasOS400VPD.get(i);
	  if (!tmp.equals("%EMPTY%")) {
	    try {
	      isdb.setHasOS400Vpd(new UnsignedInt8(tmp));
	    } catch (NumberFormatException nfe) {
	      nfe.printStackTrace();
	    }
	  }

	  // the CCIN is looked up only when both model and serial are present
	  boolean hasModelAndSerial = true;
	  
	  tmp = (String)tmpVecVPDType.get(i);
	  if (!tmp.equals("%EMPTY%")) {
	    isdb.setVpdType(tmp);
	  }
	     	 
	  tmp = (String)tmpVecVPDModel.get(i);
	  if (tmp.equals("%EMPTY%")) {
	    hasModelAndSerial = false;
	  } else {
	    isdb.setVpdModel(tmp);
	  }
      
	  tmp = (String)tmpVecVPDSerial.get(i);	  
	  if (tmp.equals("%EMPTY%")) {
	    hasModelAndSerial = false;
	  } else {
	    isdb.setVpdSerial(tmp);
	  }
	  
	  // The CCIN key joins type and model with a hyphen, so type "ABCD" and model "001" give
	  // "ABCD-001". The serial only gates whether the lookup runs.
	  if ((lookup!=null) && hasModelAndSerial) {
	    String tmpCCIN = isdb.getVpdType() + "-" + isdb.getVpdModel();
            isdb.setCcinDescription(lookup.lookupCCIN(tmpCCIN));
	  }
	  
	  String tmpFeatureCodeSet1 = (String)tmpVecFeatureCodeSet1.get(i);
	  String tmpFeatureCodeSet2 = (String)tmpVecFeatureCodeSet2.get(i);
	  String tmpFeatureCodeSet3 = (String)tmpVecFeatureCodeSet3.get(i);
          // StringTokenizer treats "%$" as a set of two delimiter characters. Both "1234%$5678"
          // and "1234%5678" split into "1234" and "5678", and empty tokens are dropped.
          String delim = "%$";
          Vector tmpFeatureCodes = new Vector();
          
          // Codes from the three sets that are not %EMPTY% are appended into one list, in set
          // order.
          if (!tmpFeatureCodeSet1.equals("%EMPTY%")) {
            tmpFeatureCodes.addAll(convertToVec(tmpFeatureCodeSet1, delim));
          }
          if (!tmpFeatureCodeSet2.equals("%EMPTY%")) {
            tmpFeatureCodes.addAll(convertToVec(tmpFeatureCodeSet2, delim));
          }
          if (!tmpFeatureCodeSet3.equals("%EMPTY%")) {
            tmpFeatureCodes.addAll(convertToVec(tmpFeatureCodeSet3, delim));
          }
          
          if (vecHasMeat(tmpFeatureCodes)) {
            String[] tmpFCs = (String[])tmpFeatureCodes.toArray(new String[tmpFeatureCodes.size()]);
            UnsignedInt16[] tmpFeatureCodeUnsignedInt16s = new UnsignedInt16[tmpFCs.length];
            for (int j=0; j<tmpFeatureCodeUnsignedInt16s.length; j++) {
              // Unlike the fields above, a feature code that is not a valid number is not caught
              // here, so its NumberFormatException ends this method.
              tmpFeatureCodeUnsignedInt16s[j] = new UnsignedInt16(tmpFCs[j]);
            }
            isdb.setFeatureCodes(tmpFeatureCodeUnsignedInt16s);
            String [] fcdesc = new String[tmpFeatureCodeUnsignedInt16s.length];
            // Descriptions line up by index with the codes; when there is no lookup, each one
            // becomes RESOURCE_MISSING.
            for (int k=0; k<tmpFeatureCodeUnsignedInt16s.length; k++) {
              if (lookup != null) {
                fcdesc[k] = lookup.lookupFeatureCode(tmpFCs[k]);
              } else {
                fcdesc[k]="RESOURCE_MISSING";
              }
            }
            isdb.setFeatureCodeDescriptions(fcdesc);
          }

	  tmp = (String)tmpVecIOPool.get(i);
	  if (!tmp.equals("%EMPTY%"))
	  try {
	    // IO pool and owner are set to 0xFFFF when reported as %EMPTY%, but stay unset when a
	    // present value fails to parse.
	    isdb.setIoPool(new UnsignedInt16(tmp));
	  } catch (NumberFormatException nfe) {
	    nfe.printStackTrace();
	  }
	  else
		isdb.setIoPool( new UnsignedInt16( 0xFFFF ) );

	  tmp = (String)tmpVecOwner.get(i);
	  if (!tmp.equals("%EMPTY%"))
	  try {
	    isdb.setOwner(new UnsignedInt16(tmp));
	  } catch (NumberFormatException nfe) {
	    nfe.printStackTrace();
	  }
	  else
		  isdb.setOwner(new UnsignedInt16( 0xFFFF ));
	  
	  tmp = (String)tmpVecOwnerName.get(i);
	  if (!tmp.equals("%EMPTY%"))
		  isdb.setOwnerName( tmp );

	  // A missing parent DRC index is stored as the string "0", never left unset.
	  tmp = (String)tmpVecParentDrcIndex.get(i);
	  if (!tmp.equals("%EMPTY%"))
		  isdb.setParentDrcIndex(tmp);
	  else
		  isdb.setParentDrcIndex("0");
	  
	  results.add(isdb);
	}
      }
    }
    
    return results;
  }
  
  /**
   * Splits the string on any character of delim. A null string gives an empty vector, and so does
   * a string made only of delimiters.
   */
  private Vector convertToVec(String tmpFeatureCodeSet1, String delim)
  {
    Vector outVec = new Vector();
    if (tmpFeatureCodeSet1 != null) {
      StringTokenizer st = new StringTokenizer(tmpFeatureCodeSet1, delim);
      
      while (st.hasMoreTokens()) {
        outVec.add(st.nextToken());
      }
      return outVec;
    }
    
    return outVec;
  }
    
  
  /**
   * True only for a non-null vector with at least one element. It guards the parsing of CIM
   * outputs and the building of feature-code arrays.
   */
  private boolean vecHasMeat(Vector inVec)
  {
    if ((inVec != null) && (inVec.size()>0)) {
      return true;
    }
    return false;
  }
  
}
