/*
 * Client view of one CIM object on a host, plus static helpers that list frames. Each instance
 * holds a host name, object path, optional parent and namespace. getCIMInstance fetches the
 * instance once and caches it in mInst. disableSurveillance switches every active
 * CspSurveillancePolicy on IBMHSC_ComputerSystem instances to a temporary disconnect value.
 * getFrameList and getPIFrameList first clear the shared HSCCltObjCache, then return a table keyed
 * by frame name whose values are property tables. getPIFrameList spans all supported namespaces
 * and reports CIM errors as PIHscClientException, where getFrameList returns null.
 */
package com.ibm.hsc.cim.client;

import com.ibm.hsc.client.HSCClient;
import com.ibm.hsc.client.HSCOutputStrHandler;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.websm.common.WSMCommonUtil;

import java.util.Enumeration;
import java.util.Hashtable;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;

public class HSCCIMClient implements HSCClient, HSCOutputStrHandler {

	/**
	 * Null until getCIMInstance first succeeds; never reset afterwards, so later changes on the
	 * host are not reread.
	 */
	protected CIMInstance mInst = null;
	protected CIMObjectPath mObjectPath = null;
	protected HSCCIMClient mParentObject = null;
	protected String mIntName;
	protected String mHostName;
	// Note: child objects may overwrite this attr
	protected String mUserDefinedName;

	protected String mNameSpace;

	protected final static int DLPAR_ENABLED = 15;
	/**
	 * Value written into CspSurveillancePolicy by disableSurveillance.
	 */
	protected final static int HMC_CSP_DISCONNECTED_TMP = 0x02;
	
	protected final static String CREATION_CLASS_NAME = "CreationClassName";
	protected final static String CONFIGURATION = "Configuration";
	protected final static String ELEMENT = "Element";
	protected final static String GROUP_COMPONENT = "GroupComponent";
	protected final static String PART_COMPONENT = "PartComponent";
	protected final static String NAME = "name";

	protected final static String SETTING = "Setting";

	// key constants for CIM data properties
	protected final static String MOF_NAME = "Name";
	protected final static String MOF_USER_DEFINED_NAME = "UserDefinedName";
	protected final static String MOF_SETTING_ID = "SettingID";
	protected final static String MOF_FRAME_NUM = "FrameNumber";
	protected final static String MOF_IO_DRAWER = "IODrawer";
	protected final static String MOF_IO_SLOTS= "IOSlots";
	protected final static String MOF_IO_REQUIREMENT = "IORequirement";
	protected final static String MOF_DLPAR_CAPABILITIES = "DLPARCapabilities";

	/**
	 * Defaults to this object, whose handleOutputStr discards the text, until setOutputStrHandler
	 * replaces it.
	 */
	protected HSCOutputStrHandler mOutputStrHandler = null;
	
	/**
	 * Leaves parent, name, path and namespace null, so the result suits calls that use only the
	 * host name, such as disableSurveillance.
	 */
	public static HSCCIMClient createInstance(String hostName) {
		return new HSCCIMClient(hostName, null, null, null, null);
	}

	/**
	 * Same as the five-argument constructor with a null namespace.
	 */
	public HSCCIMClient (String hostName, HSCCIMClient parentObject, String intName, CIMObjectPath objectPath) {
		mParentObject = parentObject;
		mIntName = intName;
		mHostName = hostName;
		mObjectPath = objectPath;
		mOutputStrHandler = this;
		mNameSpace = null;
	}
	
	public HSCCIMClient (String hostName, HSCCIMClient parentObject, String intName, CIMObjectPath objectPath, String nameSpace) {
		mParentObject = parentObject;
		mIntName = intName;
		mHostName = hostName;
		mObjectPath = objectPath;
		mOutputStrHandler = this;
		mNameSpace = nameSpace;
	}
	
	public void setOutputStrHandler(HSCOutputStrHandler handler) {
		mOutputStrHandler = handler;	
	}
		
	/**
	 * Default handler: output strings are dropped.
	 */
	public void handleOutputStr(String str) {
	}
	
	public CIMObjectPath getObjectPath() {
		return mObjectPath;
	}

	public String getIntName() {
		return mIntName;
	}

	public String getUserDefinedName() {
		return mUserDefinedName;
	}
	
	public String getHostName() {
		return mHostName;
	}
	
	public HSCClient getParentObject() {
		return mParentObject;
	}
	
	public String getNameSpace() {
		return mNameSpace;
	}
	
	/**
	 * A failed fetch prints the trace and throws HSCException with mInst still null, so the next
	 * call tries again.
	 */
	public CIMInstance getCIMInstance() throws HSCException {
		if (mInst != null) 
			return mInst;

		try {
			mInst = PIHscUtil.getCIMInstance(mHostName, mObjectPath, false); 
		} catch (Exception e) {
			e.printStackTrace();
			throw new HSCException(e);
		}
		
		return mInst;
	}
	
	/**
	 * Enumerates IBMHSC_ComputerSystem in root/ibmhscS1_0 on this host. Any policy above 0 counts
	 * as active; for example 1 becomes 2, while 0 is left alone. The first failure ends the loop
	 * wrapped in HSCException, and instances already changed stay changed.
	 */
	public void disableSurveillance() throws HSCException {	
		CIMObjectPath path = null;
		CIMInstance inst = null;
		path = new CIMObjectPath("IBMHSC_ComputerSystem", "root/ibmhscS1_0");

		try {
			Enumeration eList = PIHscUtil.getCIMEnumInstances(mHostName, path, true);
			while ((eList != null) && (eList.hasMoreElements())) {
				CIMObjectPath objp = (CIMObjectPath) eList.nextElement();
				inst = PIHscUtil.getCIMInstance(mHostName, objp, false);
				
				// if surveillance is active, set the policy to temporarily disconnected
				UnsignedInt16 surv_prop = (UnsignedInt16)inst.getProperty("CspSurveillancePolicy").getValue().getValue();
				if ( surv_prop.intValue() > 0 ) {
					inst.setProperty("CspSurveillancePolicy", new CIMValue(new UnsignedInt16(HMC_CSP_DISCONNECTED_TMP)));
					PIHscUtil.setCIMInstance(mHostName, objp, inst);
				}
			}
		} catch ( Exception e ) {
			throw new HSCException(e);    			
		}
	}	

	/**
	 * Keys are frame names; instances with a null Name value are skipped, and a repeated name
	 * replaces the earlier table. Only CIMException is caught, and it yields null.
	 */
	public static Hashtable getFrameList(String host_name) {
		Hashtable frameTbl = new Hashtable();
		CIMObjectPath path =null; 
		Enumeration enm = null;
		
		// Clean up the client Object cache 
		HSCCltObjCache.getInstance().cleanup();
		
		try {
			path = new CIMObjectPath("IBMHSC_Frame", "root/ibmhscS1_0");
			enm = PIHscUtil.getCIMEnumInstances(host_name, path, true);
			while ((enm != null) && (enm.hasMoreElements())) {
				CIMObjectPath objp = (CIMObjectPath) enm.nextElement();
				
				CIMInstance inst = PIHscUtil.getCIMInstance(host_name, objp, true);
				CIMValue prop_value = inst.getProperty("Name").getValue();
				
				Hashtable propTbl = new Hashtable();
				
				if (prop_value != null) {
					String prop_name = (String)prop_value.getValue();
					propTbl.put("name", prop_name);
					
					// isFrame_PROP is always a Boolean, false when the value or its content is
					// missing.
					prop_value = inst.getProperty("isFrame").getValue();
					if (prop_value != null) {
						Boolean prop_bool = (Boolean)prop_value.getValue();
						if ((prop_bool != null) && prop_bool.booleanValue()) {
							propTbl.put("isFrame_PROP", prop_bool);							
						} else {
							propTbl.put("isFrame_PROP", new Boolean(false));							
						}
					} else {
						propTbl.put("isFrame_PROP", new Boolean(false));
					}
					
					// Note: on entry prop_value points to isFrame Property value
					prop_value = inst.getProperty("FrameNumber").getValue();
					// frameNumber_PROP is a string: FrameNumber 3 gives "3", while 0 or a missing
					// value gives "".
					if (prop_value != null) {
						UnsignedInt16 frame_num = (UnsignedInt16)prop_value.getValue();
						if ((frame_num != null) && (frame_num.intValue() != 0)) {
							propTbl.put("frameNumber_PROP", new String(frame_num.toString()));
						} else {
							propTbl.put("frameNumber_PROP", "");
						}
					} else {
						propTbl.put("frameNumber_PROP", "");
					}
					
					frameTbl.put(prop_name, propTbl);
				}
			}
		} catch (CIMException e) {
			e.printStackTrace();
			return null;
		}
		
		return frameTbl;
	}
	
	/**
	 * Walks every namespace from getSupportedNameSpaces and records each frame's namespace in
	 * nameSpace_Prop. A name found in two namespaces keeps the table from the later one.
	 */
	public static Hashtable getPIFrameList(String host_name) throws PIHscClientException {
		Hashtable frameTbl = new Hashtable();
		CIMObjectPath path =null; 
		Enumeration enm = null;
		CIMObjectPath objp = null;
		
		String[] namespalist = WSMCommonUtil.getSupportedNameSpaces();
		
		// Clean up the client Object cache 
		HSCCltObjCache.getInstance().cleanup();
		
		try {
			for (int i = 0 ; i < namespalist.length ; i++){
						
					path = new CIMObjectPath("IBMHSC_Frame", namespalist[i]);
					enm = PIHscUtil.getCIMEnumInstances(host_name, path, true);
					if (enm != null)
				{
					while (enm.hasMoreElements()) {
					objp = (CIMObjectPath) enm.nextElement();
					
					CIMInstance inst = PIHscUtil.getCIMInstance(host_name, objp, true);
					CIMValue prop_value = inst.getProperty("Name").getValue();
					
					Hashtable propTbl = new Hashtable();
					
					if (prop_value != null) {
						String prop_name = (String)prop_value.getValue();
						propTbl.put("name", prop_name);
						propTbl.put("nameSpace_Prop", namespalist[i]);
						
						prop_value = inst.getProperty("isFrame").getValue();
						if (prop_value != null) {
							Boolean prop_bool = (Boolean)prop_value.getValue();
							if ((prop_bool != null) && prop_bool.booleanValue()) {
								propTbl.put("isFrame_PROP", prop_bool);							
							} else {
								propTbl.put("isFrame_PROP", new Boolean(false));							
							}
						} else {
							propTbl.put("isFrame_PROP", new Boolean(false));
						}
						
						// Note: on entry prop_value points to isFrame Property value
						if(namespalist[i].equalsIgnoreCase("root/ibmhscV3_2")){ 
						prop_value = inst.getProperty("FrameNumber").getValue();
						if (prop_value != null) {
							UnsignedInt16 frame_num = (UnsignedInt16)prop_value.getValue();
							if ((frame_num != null) && (frame_num.intValue() != 0)) {
								propTbl.put("frameNumber_PROP", new String(frame_num.toString()));
							} else {
								propTbl.put("frameNumber_PROP", "");
							}
						} else {
							propTbl.put("frameNumber_PROP", "");
						}
						}

						frameTbl.put(prop_name, propTbl);
					}
				}
			}
			}
		} catch (CIMException e) {
		 // Uses the converted exception when convert gives one; otherwise builds one with code
		 // "7000", the CIM bundle and the CIM error ID.
		 PIHscClientException hee= PIHscExceptionUtils.convert(e);
		 if (hee==null)
			{
			hee = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
			}
			throw hee;  
		}
		
		return frameTbl;
	}

}
