/*
 * Serves CIM instance reads for one class through a single shared helper, turning the helper's
 * instance objects into object paths or CIMInstances in the namespace of the request path. Create,
 * delete, modify and query requests throw CIM_ERR_NOT_SUPPORTED with no message. Each read sets
 * the caller's user name and calls the helper while synchronized on that helper, then converts the
 * results outside the lock. Property lists go to conversion as received, with no validation and no
 * added keys, and getInstance does not check the keys of the path.
 */
package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.IBMP_EthernetPortInstance;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cim.access.IBMP_EthernetPortProviderHelper;

import java.util.List;
import java.util.Vector;

import org.pegasus.jmpi.CIMClass;
import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMOMHandle;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.InstanceProvider2;
import org.pegasus.jmpi.OperationContext;

public class IBMP_EthernetPortProvider implements InstanceProvider2 {

	/**
	 * One helper serves every request; because it holds the current user name, all uses lock on
	 * it.
	 */
	private IBMP_EthernetPortProviderHelper ethPortHelper;
	
	public IBMP_EthernetPortProvider() {
		Log.logSysOut("IBMP_EthernetPortProvider: constructor()");				
		ethPortHelper = new IBMP_EthernetPortProviderHelper();		
	}

	public void initialize(CIMOMHandle handle) throws CIMException{
		ProviderUtils.initialize();
		Log.logSysOut("IBMP_EthernetPortProvider : initialize()");
	}
	
	public void cleanup() throws CIMException {
		Log.logSysOut("IBMP_EthernetPortProvider : cleanup()");     
	}


	public CIMObjectPath createInstance(OperationContext context,
								CIMObjectPath path,
								CIMInstance instance) throws CIMException {
		// The exception carries only the status code, with no message.
		throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED);
}

	public void deleteInstance(OperationContext context, CIMObjectPath path)
		throws CIMException {
		throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED);	
	}

	public Vector enumerateInstanceNames(OperationContext context,
						CIMObjectPath path, CIMClass cls)
		throws CIMException {
		Log.logSysOut("IBMP_EthernetPortProvider: enumInstanceNames() ->");
		List<IBMP_EthernetPortInstance> enumIter = null;
		Vector<CIMObjectPath> vector = null;
	    
	try {	
		
		// The user name and the enumeration share one lock, so concurrent callers cannot swap
		// names between the two steps.
		synchronized (ethPortHelper) {
		ethPortHelper.setUserName(ProviderUtils.getUserName(context));
		enumIter = ethPortHelper.enumInstanceNames();
		}
		// A null list from the helper fails here and is reported as CIM_ERR_FAILED by the
		// Throwable branch.
		vector = new Vector<CIMObjectPath>(enumIter.size());
	    	
		for(IBMP_EthernetPortInstance instance :  enumIter)
			vector.add(instance.toCIMObjectPath(path.getNameSpace()));
	} catch (CIMException e) {
		e.printStackTrace();
		Log.log(e);
	    throw e;
	} catch (Throwable t) {
		// Non-CIM failures are wrapped as CIM_ERR_FAILED, and only the message text is kept.
		t.printStackTrace();
		Log.log(t);
		throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
	    }finally {
	    	Log.logSysOut("IBMP_EthernetPortProvider: enumInstanceNames() <-");		
	    }
	 return vector;
	}
	
	public Vector enumerateInstances(OperationContext context,
		CIMObjectPath path, CIMClass cls, boolean deep,
		boolean localOnly, String[] propertyList)
	throws CIMException {
		Log.logSysOut("IBMP_EthernetPortProvider: enumInstances() ->");
		List<IBMP_EthernetPortInstance> enumIter = null;
		Vector<CIMInstance> vector = null;
		try {
			synchronized (ethPortHelper) {
			ethPortHelper.setUserName(ProviderUtils.getUserName(context));
			enumIter = ethPortHelper.enumInstances();
			}
			
			vector = new Vector<CIMInstance>(enumIter.size());
			
			// The propertyList goes through untouched, so whatever filtering it implies is left to
			// the instance conversion.
			for(IBMP_EthernetPortInstance instance : enumIter)
			vector.add(instance.toCIMInstance( path.getNameSpace(),
			propertyList));
			 
		}  catch (CIMException e) {
			e.printStackTrace();
			Log.log(e);
			throw e;
		} catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
		}finally {
			Log.logSysOut("IBMP_EthernetPortProvider: enumInstances() <-");
		}
		return vector;
	}
	
	public Vector execQuery(OperationContext context, CIMObjectPath path,
		CIMClass cls, String queryLanguage, String query)
	throws CIMException {
		throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED);	
	}

	public CIMInstance getInstance(OperationContext context,
							CIMObjectPath path,
							CIMClass cls,
							boolean local,
							boolean includeQualifiers,
							String[] propertyList)
		throws CIMException {
		Log.logSysOut("IBMP_EthernetPortProvider: getInstance() ->");		
		IBMP_EthernetPortInstance ethPortInstance = null;
		try {
			boolean value;
			synchronized (ethPortHelper) {
			ethPortHelper.setUserName(ProviderUtils.getUserName(context));
			// The instance is built from the request path without checking its keys; the helper's
			// boolean result decides whether it counts as found.
			ethPortInstance = new IBMP_EthernetPortInstance(path);
			System.out.println("ethInstance ::" + ethPortInstance.toString());
			value=ethPortHelper.getInstance(ethPortInstance);
			}
			if (value==false || ethPortInstance == null){
				// Not found is reported with the status code alone; as a CIMException it skips the
				// wrapping in the Throwable branch.
				throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);			
			}
			// The property list is handled as in enumerateInstances and passed on as received.
			return ethPortInstance.toCIMInstance(path.getNameSpace(), propertyList);
		} catch (CIMException ciME) {
			ciME.printStackTrace();
			Log.log(ciME);
			throw ciME;
		} catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
		} finally {
			Log.logSysOut("IBMP_EthernetPortProvider: getInstance() <-");	
		}
	}
	
	public void setInstance(OperationContext context, CIMObjectPath path,
		CIMInstance instance)
	throws CIMException {
		throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED);
	}
}
