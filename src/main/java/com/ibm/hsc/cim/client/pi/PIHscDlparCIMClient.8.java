package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.cim.client.HSCCIMClient;
import com.ibm.hsc.client.PIHSCDlparClient;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

public class PIHscDlparCIMClient
extends HSCCIMClient
implements PIHSCDlparClient {

    private int NO_POOL_ID = 65536;

    protected static final String ERR_SLOT_NOT_STOPPED = HSCResourceBundleUtil.getMessage("PIDLPARBundle","ERR_SLOT_NOT_STOPPED","The I/O slot with an invalid state or status.");
    protected static final String INFO_SLOT_RES = HSCResourceBundleUtil.getMessage("PIDLPARBundle","INFO_SLOT_RES","I/O slot");
    protected static final String INVALID_SLOT_ARGUMENT_SPECIFIED = HSCResourceBundleUtil.getMessage("PIDLPARBundle","INVALID_SLOT_ARGUMENT_SPECIFIED","Invalid slot argument specified.");
    
    /**
     * Invokes the getIoSlotInfo CIM method for the bus of the specified I/O slot.
     *
     * @param slotId unique identifier of the specified I/O slot in the CEC
     * @exception PIHscClientException if the CIM call fails
     */
    private void getIoSlotInfo(PIIOSlotDataBean ioData, String slotId)
            throws PIHscClientException {
         System.err.println(getClass() + ".getIoSlotInfo()");
        String busID = ioData.getBusID();
        Vector inParams = new Vector();
        Vector outParams = new Vector();

        //inParams
        inParams.addElement(new CIMProperty("busId",
                      new CIMValue(new UnsignedInt16(busID))));
        inParams.addElement(new CIMProperty("maxIndex",
                      new CIMValue(new UnsignedInt16(1))));
        inParams.addElement(new CIMProperty("DRCIndex",
                      new CIMValue(new UnsignedInt32(2L))));

        try {
            PIHscUtil.invokeCIMMethod(mHostName,
                                     mObjectPath,
                                     "getIoSlotInfo",
                                     inParams,
                                     outParams);
        }
        catch(CIMException ex) {
            HSCLogUtils.clientLog(ex, HSCLogUtils._DLPARClassLogInfo);
            // convert may return null. The CIM error is then wrapped in a generic 7000 exception
            // that keeps the CIM error id and the cause.
            PIHscClientException cciex = PIHscExceptionUtils.convert(ex);
	            if (null == cciex) {
        	        cciex = new PIHscClientException("7000",
                    	                         "CIMExceptionBundle", 
                                                 ex.getID(), null,
                                                 ex);
	            }
            throw cciex;
        }
    }
    
    /**
     * Adds the specified I/O slots to the LPAR of the client.
     * @return the number of requested slots when all of them were added
     * @exception PIHscClientException
     */
    private int addIo(PIHscDlparCIMClient cc,
                      String[] slotArray, 
                      Integer[] pool,
                      int seconds,
                      short operation, 
                      boolean failFirstError) 
                                throws PIHscClientException,
                                       HSCRMCException {
    
        PIIOSlotDataBean sbd = null;
        Hashtable ioData = null;
        Hashtable table = new Hashtable();
        Vector v2 = null;
        String infoMsg = null;
        String oneSlot = null;

        debug(this.getClass() + "addIO()");
        oneSlot = INFO_SLOT_RES;

	int numSlotsToAdd = 0;
        long slotRdnValue;

// pieces of data for the vary on request
    UnsignedInt16[] slotOwners = null;
    UnsignedInt16[] poolID = null;
    boolean partialError = false;
    boolean[] slotOK = null;
    String[] physicalLocationCodes = null;
    UnsignedInt32[] DRCIndex = null;

// used to keep track of how many slots a given PHB has in request
    Hashtable numSlotsUnderPHB = new Hashtable();
    Integer numSlotsOnBus = null;
    String sBusId = null;
// if partial failure then must roll forward collected PHBs 
    String phbDrcName = null;
    Hashtable phbStatus  = null;
    Vector phbsToRollBack = new Vector();

	try {
          // infoMsg starts with the "adding" notice, and every later failure or result message is
          // appended to it.
          infoMsg = getMessage("INFO_ADD_HMC",
                              "HMC adding {0} ......\n",
                              new String[]{oneSlot});

	// if we are told pool id is default 
	// then set pool id based on pool associated with this slot
        ioData = getIoData (cc);

    	// NO_POOL_ID is 65536, one above the largest UnsignedInt16 value, so it never matches a
    	// real pool. Only pool[0] is checked. It is replaced by the first slot's pool, or by
    	// 0xffff when that slot reports none.
    	if (pool[0].intValue() == NO_POOL_ID) {
    	    sbd = getIoSlot(ioData, slotArray[0]);	
    		UnsignedInt16 slotPool = sbd.getIoPool();
    	    if (slotPool == null) {
    		pool[0] = new Integer(0xffff);
    	    } else {
    		pool[0] = new Integer(slotPool.intValue());
    	    }
    	}

// put together the input to the call
	numSlotsToAdd = slotArray.length;
        slotOK = new boolean [numSlotsToAdd];
    	physicalLocationCodes = new String[numSlotsToAdd];
    	DRCIndex = new UnsignedInt32[numSlotsToAdd];
    	poolID = new UnsignedInt16[numSlotsToAdd];
    	slotOwners = new UnsignedInt16[numSlotsToAdd];

    	for (int ii = 0; ii < numSlotsToAdd; ii++) {
    	    sbd = getIoSlot(ioData, slotArray[ii]);
    	    if (sbd == null) {
		// cannot find the slot 
        		slotOK [ii] = false;
        	        partialError = true;
                // now append an info message to results
                	slotRdnValue = Long.parseLong(slotArray[ii]); 
                        System.out.println(" INVALID_SLOT_ARGUMENT_SPECIFIED: no data bean for slot.... " +
                                      Long.toString(slotRdnValue, 16));
                    	infoMsg += INVALID_SLOT_ARGUMENT_SPECIFIED;
                        infoMsg += " ";
                    	infoMsg += Long.toString(slotRdnValue, 16);
    	    } else if (sbd.getOwnerClass().shortValue() != 0) {
	        	slotOK [ii] = false;
        	        partialError = true;
                // now append an info message to results
				slotRdnValue = Long.parseLong(slotArray[ii]); 
                        System.out.println(" slot not stopped.... " +
                                      Long.toString(slotRdnValue, 16));
                infoMsg += ERR_SLOT_NOT_STOPPED;
                infoMsg += " ";
				infoMsg += Long.toString(slotRdnValue, 16);
    	    } else {
        	    	// must turn on PHB and keep track of how many 
		        	// slots under each phb are in request
     	       	   if (isRPA(cc) && !failFirstError) {
    	       	         sBusId = sbd.getBusID();
		           	     numSlotsOnBus = (Integer)
                                         numSlotsUnderPHB.get(sBusId);
		             	 // A bus already in the table had its PHB varied on by an earlier slot of
		             	 // this request. The count is raised and the slot is filled here; continue
		             	 // skips the common fill below.
		             	 if (numSlotsOnBus != null) {
		                	int sss = numSlotsOnBus.intValue();
			                sss++;
		        		    numSlotsUnderPHB.put(sBusId,
                                            		new Integer(sss));
            	    		System.out.println("PHB already varied ON --------------------");
                        	System.out.println("numSlotsUnderPHB = " + sss);
							slotOK [ii] = true;
    				        DRCIndex[ii] =  new UnsignedInt32(slotArray[ii]);
        				    poolID[ii] = new UnsignedInt16(pool[ii].intValue());
        	    			physicalLocationCodes[ii] = sbd.getDrcName();
            				slotOwners[ii] = sbd.getOwner();
 							continue;
                     	 }
    	    				// if below a non-varied phb then vary it on
         	    			// any phb being varied on is guaranteed not 
	         	    		// to have dlpared devices below it -- a guarantee
        	     			// we don't have with slots
	            			// (since dlpar_remove with no force option will
		            		// work with encumbered slots)
			         	if (!busHasActiveSlots(sBusId, lparId(cc), ioData)) {
				        	// vary on phb
				            phbDrcName = 
                            getIoBus(ioData, sBusId).getBusDrcName();		
       	         	    System.out.println("Call to vary on PHB. phb DRC name = " + phbDrcName);
						try {
      	       		    phbStatus = varyOnOffPHB(phbDrcName, seconds, operation, "a", lparId(cc), failFirstError);

					// varyOnOffPHB returns a table whose "IsError" holds a Boolean and whose
					// "InfoMsg" holds a String. A failed PHB drops only this slot, and the loop
					// goes on.
					if (((Boolean) phbStatus.get("IsError")).booleanValue()) {
                        // phb failed
    					slotOK [ii] = false;
						partialError = true;
						infoMsg += (String)phbStatus.get("InfoMsg");
						continue;
					}
                		System.out.println("ADDING PHB " + sBusId);
						numSlotsUnderPHB.put(sBusId, new Integer(1));
						}
					catch (Throwable e) {
                        HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
                        slotOK [ii] = false;
						partialError = true;
                		infoMsg += e.getMessage();
						continue;
					}
                      }
	           	}
	
    	        slotOK [ii] = true;
    			DRCIndex[ii] =  new UnsignedInt32(slotArray[ii]);
        		// pool is read at the same index as slotArray, so pool needs at least as many
        		// entries as there are slots.
        		poolID[ii] = new UnsignedInt16(pool[ii].intValue());
    	    	physicalLocationCodes[ii] = sbd.getDrcName();
        		slotOwners[ii] = sbd.getOwner();
	    }
        }

    	for (int jj = 0; jj < physicalLocationCodes.length; jj++) {
               System.out.println("physical location codes = " + physicalLocationCodes[jj]);
        }
        // slots are identified by DRC index, loc code, pool id and source lpar

        table.put("DRCIndex", DRCIndex);
        table.put("PhyLocCode", physicalLocationCodes);
        table.put("poolID", poolID);
        table.put("SrcLparID", slotOwners);
        // Failed slots left null entries in the four parallel arrays. slotInfoTrim drops them
        // using slotOK, so only the slots that passed are sent.
        if (partialError) {
            // must trim hashtable since the failing slot requests need not be
            // carried along
            table = slotInfoTrim(table, slotOK, false);
        }

	// An empty table means no slot is left to send. The messages collected so far are reported as
	// 2928 instead of calling the operation.
	if (table.size() == 0) {
                System.out.println(" got trimmed totally --- ");
        	throw new PIHscClientException("2928", "HSCCIMExceptionBundle", "2928",
                        new String[]{infoMsg});
        }

            	v2 = doDlparIoOperation("addIo", table, cc, seconds, 
		                          operation, failFirstError);
            System.out.println("got a good set of results : " + v2);
	} catch (PIHscClientException e) {
		throw e;
	} catch (Throwable e) {
       	   HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
	   if (!(e instanceof PIHscClientException)) {
               infoMsg += e.getMessage();
               System.out.println(" got an except = " + infoMsg);
               throw new PIHscClientException("2928", "HSCCIMExceptionBundle", "2928",
                        new String[]{infoMsg});
	   } else {
               System.out.println(" got an PIHscClientException except = " + infoMsg);
	       throw (PIHscClientException) e;
	   }
	}

	// A null result from doDlparIoOperation means every slot sent was added. The count is returned
	// only when no slot was dropped before the call. Otherwise the success text is appended and
	// code 2928 is still thrown, so callers see any partial add as an exception.
	if (null == v2 && !partialError) {
            System.out.println("addIo: SUCCESS------------------");
            return numSlotsToAdd;
	} else if (null == v2) {
            System.out.println("got a good set of results : " + v2);
        infoMsg +=  getMessage( "INFO_ADD_HMC_SUCC",
                                    "HMC adding {0} operation finished successfully.\n",
                                    new String[]{oneSlot});
        throw new PIHscClientException("2928", "HSCCIMExceptionBundle", "2928",
                        new String[]{infoMsg});
	} else {
		// some slots underneath half baked requests
            System.out.println("got a bad set of results : " + v2);
		// throw errors
		infoMsg += (String) v2.elementAt(0);

                // check if a specific PHB had any slots turned on
               if (!isRPA(cc)) {
    	       	   throw new PIHscClientException("2928", "HSCCIMExceptionBundle", "2928",
                                new String[]{infoMsg});
               }
               if (failFirstError) {
    	       	   throw new PIHscClientException("2928", "HSCCIMExceptionBundle", "2928",
                                new String[]{infoMsg});
               }
		// need to roll forward PHBs - again if corresponding slot was 
               // a success then need to vary off only if it has no other active slots
		table = slotInfoTrim (table, (boolean[])v2.elementAt(1), true);
		if (table.size() == 0) {
		// this shouldn't happen . . . 
                    System.out.println("BIZARRE behavior: - failure but no failures in results....");
               	    throw new PIHscClientException("2928", "HSCCIMExceptionBundle", "2928",
                                new String[]{infoMsg});
		}
		// now collect all the PHBs
		DRCIndex = (UnsignedInt32[])table.get("DRCIndex");

                int sddd = DRCIndex.length;
                System.out.println("PHB rollback: failed slots = " + sddd);

		for (int jjj = 0; jjj < sddd; jjj++) {
		   // get PHB drc name
		  sbd = getIoSlot(ioData, DRCIndex[jjj].toString());
  					            sBusId = sbd.getBusID();
		           	     numSlotsOnBus = (Integer)
                                         numSlotsUnderPHB.get(sBusId);
		             	 if (numSlotsOnBus != null) {
		                	int sss = numSlotsOnBus.intValue();
			                sss--;
        			    numSlotsUnderPHB.put(sBusId,
                                            		new Integer(sss));

				// The count only exists for buses whose PHB was varied on by this request. When it
				// drops to zero, the PHB is collected only if the bus still has no active slot for
				// this LPAR.
				if (sss != 0) { 
            	       		System.out.println("STILL ADDED SLOTS UNDER THIS PHB -------------- ");
            	    		System.out.println("numSlotsUnderPHB = " + sss);
				} else {	
      	                  	if (!busHasActiveSlots(sbd.getBusID(),
          	                	                 lparId(cc),
                                                         ioData)) {
					phbDrcName = getIoBus(ioData, sBusId).getBusDrcName();
                	    		System.out.println("must roll back phb : " + phbDrcName);
					phbsToRollBack.addElement(phbDrcName);
				}
              			}
		     	 } else {
            	    		System.out.println("in addIo: no PHB ever added for slot --------");
			} 
		}

		// roll forward PHBs
		for (Enumeration eee = phbsToRollBack.elements(); eee.hasMoreElements();) {
	           	phbDrcName = (String)eee.nextElement();
                  	try {
                     		// A failing PHB does not stop the loop. Its message is appended and
                     		// the remaining PHBs are still tried.
                     		phbStatus = varyOnOffPHB(phbDrcName,
                                	                 seconds,
                                        	         operation,
                                               		 "a",
                                                         lparId(cc),
                                                         failFirstError);
   		  	if (((Boolean)phbStatus.get("IsError")).booleanValue()) {
                    		// one PHB operation failed
                        	// but see if there are more to try
				infoMsg += (String)phbStatus.get("InfoMsg");
                   	}
			} catch (Throwable e) {
                   		HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
				infoMsg += e.getMessage();
			}
		}
	} 

	 // Every path that reaches here has failed slots, so the method ends with code 2928 carrying
	 // all collected messages.
	 throw new PIHscClientException("2928", "HSCCIMExceptionBundle", "2928",
                        new String[]{infoMsg});
    }


}
