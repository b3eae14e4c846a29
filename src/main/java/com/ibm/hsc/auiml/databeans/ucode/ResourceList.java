package com.ibm.hsc.auiml.databeans.ucode;

import com.ibm.hsc.common.util.Trace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>Microcode Update Service (MCDL) - This class contains a list
 * of ResourceItem objects.</p>
 * 
 * @see com.ibm.hsc.auiml.databeans.ucode.ResourceItem
 */
public class ResourceList implements Serializable {
	// Trace Masks
	private static final String TRACE_MASKT = "JUCODECT";
	private static final String TRACE_MASKF = "JUCODECF";
	private static final String TRACE_MASKD = "JUCODECD";
	// Maps each MTMS to a HashMap of partition ID to ResourceItem lists
	private HashMap mtmsList;
    // The current MTMS on this list. Each new defined MTMS gets a nested HashMap
    private String currentMTMS;
	
	/**
	 * Initializes object
	 */
	public ResourceList() {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "->ResourceList()");
		// Initialize the MTMS map
		mtmsList = new HashMap(8);
        // Any addMTMS call must come before addResource, because addResource files items under the
        // nested map of currentMTMS, and this initial blank key has no map.
        currentMTMS = " ";
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-ResourceList()");

	}
    
    /**
     * Adds a new nested HashMap to the first level
     * MTMS HashMap
     * @param MTMS
     */
    public void addMTMS(String MTMS) {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "->ResourceList.addMTMS()");       
        // Replaces any map already stored for the same MTMS, so a second addMTMS with the same key
        // drops the resources filed under it before.
        HashMap ph = new HashMap(32);
        this.mtmsList.put(MTMS, ph);
 		if (Trace.LEVEL >= 1)
 			Trace.trace(TRACE_MASKF, "ArrayList created at MTMS index "+MTMS);   
        // Later addResource calls file their items under this MTMS until the next addMTMS call.
        this.currentMTMS = MTMS;      
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-ResourceList.addMTMS()");       
    }
    
    /**
     * Method to return the nested HashMaps for MTMS/partition/definitions
     * @return HashMap
     */
    public HashMap getResourceMap() {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<->ResourceList.getResourceMap(): returning mtmsList");  
        // Returns the live map, not a copy, so changes made by the caller are seen by every other
        // method here.
        return mtmsList;    
    }

	/**
	 * Adds a ResouceItem object to the list
	 * @param item  ResourceItem to add
	 */
	public void addResource (ResourceItem item) {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "->ResourceList.addResource()");
        // Store resources by MTMS/PARID objects
        String PARID = item.getPARID().trim();

        // Retrieve the HashMap matching the current MTMS for storing the
        // virtual resource list
        HashMap ph = (HashMap)mtmsList.get(this.currentMTMS);
        // Save the defined virtual resources under the specific MTMS
        ArrayList vrl;       
        // The first item for a partition creates its list. Later items append, so items keep
        // insertion order within one partition.
        if (ph.get(PARID) == null) {
            // new ArrayList
            vrl = new ArrayList();
            ph.put(PARID, vrl);  
        } else {
            // Get existing ArrayList
            vrl = (ArrayList)ph.get(PARID);      
        }
        // Add the new resource definition
        vrl.add(item);
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKF, "Partition="+PARID+" currentMTMS="+
                    this.currentMTMS+" resource added");	
			Trace.trace(TRACE_MASKT, "<-ResourceList.addResource()");            
		}
	}

	/**
	 * <p> getResource() method executing one MTMS,PARID, and DEVNM run
     * This method inserts a new mtmlList HashMap into the current
     * object reference. It then calls getResource.</p>
	 * @param MTMS  Resource's MTMS
	 * @param PARID  Resource's PARID
	 * @param DEVNM  Resource's DEVNM
	 * @return  ResourceItem
	 */
	public ResourceItem getResource(String MTMS, String PARID, String DEVNM,
                                    HashMap mtmsList) {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "->ResourceList.getResource(mtmsList)");
        if (mtmsList == null) {
              if (Trace.LEVEL >= 1)
                  Trace.trace(TRACE_MASKT, "ERROR: null MTMS Map passed as input!"); 
              return null;
        }
        // Replaces this object's map for this call and for all later calls, not just this lookup.
        // A null map leaves the current one in place.
        this.mtmsList = mtmsList;
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-ResourceList.getResource(mtmsList)");        
        return(getResource(MTMS,PARID,DEVNM));
    }

	/**
	 * Does a resource exist
	 * @param MTMS  Resource's MTMS
	 * @param PARID  Resource's PARID
	 * @param DEVNM  Resource's DEVNM
	 * @return  ResourceItem
	 */
	public ResourceItem getResource(String MTMS, String PARID, String DEVNM) {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "->ResourceList.getResource()");

		Iterator i;
		HashMap h;
        ArrayList vrl;
        Map.Entry me;
        
        i=null;
        h=null;
        me=null;
        vrl=null;

		// Search for the MTMS ID in the mtms list
		int x = mtmsList.size();
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKF, "MTMS list size=" + x+", searching for "+MTMS);
			
		}
		// Keys are matched with equals, so a null MTMS matches nothing and the method returns
		// null.
		i=mtmsList.entrySet().iterator();
	    while (i.hasNext()) {
            me = (Map.Entry)i.next();
            if (Trace.LEVEL >= 1)
                Trace.trace(TRACE_MASKD, "MTMS key: "+me.getKey());
            if(me.getKey().equals(MTMS)) {
                h = (HashMap)me.getValue();
                break;
            }
        } 
        
        // If MTMS didn't match entire list, no resource is found
        if (h == null) {
        	if (Trace.LEVEL >= 1) {
        		Trace.trace(TRACE_MASKF, "ERROR: Could not locate input MTMS " + MTMS);
        		Trace.trace(TRACE_MASKT, "<-ResourceList.getResource()");        		
        	}
            return null;
        }
        
        
		i=h.entrySet().iterator();
	    while (i.hasNext()) {
            me = (Map.Entry)i.next();
            if (Trace.LEVEL >= 1)
                Trace.trace(TRACE_MASKD, "Partition key: "+me.getKey());
            if(me.getKey().equals(PARID)) {
                vrl = (ArrayList)me.getValue();
                break;
            }
        } 
        
        // If PARID didn't match entire list, no resource is found
        if (vrl == null){
        	if (Trace.LEVEL >= 1) {
        		Trace.trace(TRACE_MASKT, "ERROR: Could not locate input MTMS/Partition " + 
        				 MTMS + "/" + PARID);
        		Trace.trace(TRACE_MASKT, "<-ResourceList.getResource()");        		
        	}

            return null;
        }
        
        // Finally attempt to locate the DEVNM within the ArrayList held
        // in the vrl ArrayList collection
        for (int j=0; j<vrl.size(); j++){
            ResourceItem ri = (ResourceItem)vrl.get(j);
            if (ri.getDEVNM().equals(DEVNM)) {
				if (Trace.LEVEL >= 1)
					Trace.trace(TRACE_MASKT, "<-ResourceList.getResource()");
              
                return ri;
            }
        }
        // ERROR - resource could not be found in system
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKF, "ERROR: Could not locate input MTMS/Partition/Device " + 
                     MTMS + "/" + PARID +"/"+DEVNM);
            Trace.trace(TRACE_MASKT, "<-ResourceList.getResource()");

            }
        // The same null is returned whichever of the three levels failed to match. Only the trace
        // output tells them apart.
        return null;
	}

	/**
	 * Returns all resources across every MTMS and partition.
	 */
	public ArrayList getResourceList() {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "->ResourceList.getResourceList()");
        
        // Basic declarations
        Iterator u, w;
        HashMap ph;
        ArrayList vra;
        ArrayList ral = new ArrayList();
        ResourceItem ri;
        Collection v;

        u=null;
        ph=null;
        vra=null;
        ri=null;
        v=null;

		int x = mtmsList.size();
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKF, "MTMS list size=" + x);
			
		}
        
        // The order across MTMS and partition entries follows HashMap iteration and is
        // unspecified. Only items within one partition keep their insertion order.
        v = mtmsList.values();
        u = v.iterator();
        while (u.hasNext()) {
            ph = (HashMap)u.next();
            w = ph.values().iterator();
            while (w.hasNext()) {
                vra = (ArrayList)w.next();
                for (int k=0; k<vra.size(); k++) {
                    ri = (ResourceItem)vra.get(k);
                    ral.add(ri);
                }
            }
        }
                 
	
        if (ral.size() == 0)
        	if (Trace.LEVEL >= 1) {
                Trace.trace(TRACE_MASKF, "No resources found in list");        		
        	}

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-ResourceList.getResourceList()");
		// Builds a new list on each call, and returns it empty, never null, when nothing is
		// stored.
		return ral;
	}

	/**
	 * Return an ArrayList of resources when given an input MTMS ID
	 * 
	 * @param MTMS  Resource's MTMS
	 * @return ArrayList of all resources defined to that MTMS ID
	 */
	public ArrayList getResourceList(String MTMS) {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "->ResourceList.getResourceList(MTMS)");
        
        // Basic declarations
        Iterator u,j;
        HashMap ph;
        ArrayList vra;
        ArrayList ral = new ArrayList();
        ResourceItem ri;
        Collection v;

        u=null;
        j=null;
        v=null;
        ph=null;
        vra=null;
        ri=null;

		int x = mtmsList.size();
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKF, "MTMS list size=" + x);
			Trace.trace(TRACE_MASKF, "input MTMS is: "+MTMS);			
		}
        // Locate MTMS in Map
        j = mtmsList.keySet().iterator();
        while (j.hasNext()) {
            if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF, "Iterating through MTMS structure...");     
            String MTMSSeek = (String)j.next();
            // Only the first matching key is collected. An unknown MTMS gives an empty list, not
            // null.
            if (MTMSSeek.equals(MTMS)) {
              if (Trace.LEVEL >= 1)
                  Trace.trace(TRACE_MASKF, "Found MTMS entry "+MTMS);      
              // Collect the resources for the input MTMS
              ph = (HashMap)mtmsList.get(MTMS);
              v = ph.values();
              u = v.iterator();
              while (u.hasNext()) {
                  vra = (ArrayList)u.next();
                  for (int k=0; k<vra.size(); k++) {
                      ri = (ResourceItem)vra.get(k);
                      ral.add(ri);
                  }
              }
              break;
            }
        }
                 
	
        if (ral.size() == 0)
        	if (Trace.LEVEL >= 1) {
                Trace.trace(TRACE_MASKF, "No resources found in list");        		
        	}

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-ResourceList.getResourceList()");
		return ral;
	}

	/**
	 * Returns size of resource list. 
	 * 
	 * @return  Size of resource list
	 */
	public int size() {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "->ResourceList.size()");
		
		int x = mtmsList.size();
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKF, "MTMS list size=" + x);			
		}
        
        // Basic declarations
        Iterator u, j;
        HashMap ph;
        ArrayList vra;
        ArrayList ral = new ArrayList();
        ResourceItem ri;
        Collection v;
        ph=null;
        vra=null;
        ri=null;

        // Counts items, not MTMS or partition entries. An MTMS added with no resources contributes
        // 0, so the result always equals getResourceList().size().
        int count = 0;
        v = mtmsList.values();
        u = v.iterator();
        while (u.hasNext()) {
            ph = (HashMap)u.next();
            j = ph.values().iterator();
            while (j.hasNext()) {
                vra = (ArrayList)j.next();
                for (int k=0; k<vra.size(); k++) {
                    ++count;
                }
            }
        }
       
        if (count == 0)
          if (Trace.LEVEL >= 1) {
              Trace.trace(TRACE_MASKF, "No resources found in list");              
          }

      if (Trace.LEVEL >= 1)
          Trace.trace(TRACE_MASKT, "<-ResourceList.size()");
      return count;    
	}
}
