/*
 * Reads and edits one profile held as a CIM instance on a management host. The static factory asks
 * an HSCLPARCIMClient for its profile object paths and picks one by SettingID or by user-defined
 * name, and the constructor binds the client to the chosen path. getProfileData and getAttributes
 * turn CIM properties into Hashtable entries holding plain Java numbers. changeProfile routes add
 * and remove lists for I/O slots and SNI entries to helpers, then writes the remaining key/value
 * pairs. Each write fetches the instance, sets properties on it and stores it back with
 * PIHscUtil.setCIMInstance.
 */
package com.ibm.hsc.cim.client;

import com.ibm.hsc.client.HSCCECClient;
import com.ibm.hsc.client.HSCProfileClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.util.PIHscUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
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
 * Every CIM call in this class goes through PIHscUtil using the mHostName and mObjectPath fields
 * that this class uses but does not declare, so a client is only usable once those are set by the
 * superclass constructor.
 */
public class HSCProfileCIMClient extends HSCCIMClient implements HSCProfileClient
{
	/**
	 * CIM property names of the profile class. They serve as keys into the instance and as keys in
	 * the Hashtables this class returns.
	 */
	protected final static String MOF_BOOT_MODE = "BootMode";
	protected final static String MOF_DESIRED_CPU_COUNT = "DesiredCPUCount";
	protected final static String MOF_DESIRED_MEMORY_MB = "DesiredMemoryMB";
	protected final static String MOF_MAXIMUM_CPU_COUNT = "MaximumCPUCount";
	protected final static String MOF_MAXIMUM_MEMORY_MB = "MaximumMemoryMB";
	protected final static String MOF_MINIMUM_CPU_COUNT = "MinimumCPUCount";
	protected final static String MOF_MINIMUM_MEMORY_MB = "MinimumMemoryMB";
	protected final static String MOF_SERVICE_AUTHORITY = "ServiceAuthority";
	protected final static String MOF_SETTING_ID = "SettingID";
	protected final static String MOF_SFP_SURVEILLANCE = "SFPSurveillance";

	/**
	 * Action selectors passed to changeIODrawers and changeSNIAttributes, compared with equals.
	 */
	protected final static String ADD = "add";
	protected final static String REMOVE = "remove";

	/**
	 * Builds an HSCLPARCIMClient for the same host and credentials, then scans its profile paths
	 * for profileID. It returns null if that client cannot be made or no profile matches. With
	 * useSettingId true, only SettingID is compared and the first hit wins. Otherwise
	 * UserDefinedName is also read for each path, and a name match stops the scan and takes
	 * priority over any SettingID match. CIM failures are wrapped in HSCException.
	 */
	public static HSCProfileCIMClient createInstance( String aMgr, String cimUser,
			String aPasswd, String profileID, boolean useSettingId )
			throws HSCException
	{

		HSCLPARCIMClient parent = null;
		CIMObjectPath objectPathsetting=null;
		CIMObjectPath objectPathName=null;
		CIMObjectPath objectPath = null;
		HSCProfileCIMClient profileInstance=null;
		CIMValue settId=null;
		CIMValue value=null;
		String setting = null;
		CIMValue name=null;


		try
		{
			parent = HSCLPARCIMClient.createInstance(aMgr, cimUser, aPasswd,
					useSettingId);
			if (parent == null) return null;
			Enumeration e = parent.getProfileObjectPathes();
			while (e.hasMoreElements()) {
				objectPath = (CIMObjectPath) e.nextElement();
				settId = PIHscUtil.getCIMAttribute( aMgr,
						objectPath, MOF_SETTING_ID);
				value = settId;
				// The cast assumes SettingID holds a String value.
				setting = (String) value.getValue();

				if (profileID.equals(setting)) { // Look for a setting id match first.
					// When the loop keeps going, a later SettingID match overwrites this one.
					objectPathsetting = objectPath;

					// if using setting id, break out of the loop.  Else look
					// for a name match.
					if(useSettingId) break;
				}
				if (!useSettingId){
					// Even if profileID matches a setting id keep checking for a name match.
					name = PIHscUtil.getCIMAttribute( aMgr, objectPath,
							"UserDefinedName");
					value = name;
					String nameValue = (String) value.getValue();

					// if the name matches, return that instance rather than the setting ID
					if (profileID.equals(nameValue)) {
						objectPathName = objectPath;
						break;
					}
				}
			}
			// Neither key matched any profile, so no client is built.
			if(objectPathName == null && objectPathsetting == null) return null;

			// Example: if profileID "p1" is path A's SettingID and path B's name, path B is used.
			objectPath = (objectPathName == null) ? objectPathsetting : objectPathName;
			// After a name match, setting still holds the SettingID read from that same path just
			// before the break. So the internal name given to the client is a SettingID value in
			// both cases, never the user-defined name.
			profileID = (objectPathName == null) ? profileID : setting;

			profileInstance = new HSCProfileCIMClient( aMgr, parent,
					profileID, objectPath);
		}
		catch (CIMException cimException)
		{
			throw new HSCException(cimException);
		}
		return profileInstance;
	}

 	/**
 	 * Passes everything to HSCCIMClient. When no internal name is given, it reads SettingID and
 	 * UserDefinedName from the bound path so that mIntName and mUserDefinedName are filled in.
 	 */
 	public HSCProfileCIMClient( String aMgr, HSCCIMClient anParentObj,
 			String anIntName, CIMObjectPath objPath) throws HSCException
	{
 		super(aMgr, anParentObj, anIntName, objPath );
 		// createInstance never reaches this branch, because it always passes a matched, non-null
 		// ID.
 		if ( null == anIntName )
 		{
 			try {
 				mIntName = (String) PIHscUtil.getCIMAttribute( mHostName,
 						mObjectPath, MOF_SETTING_ID ).getValue();
 				mUserDefinedName = (String) PIHscUtil.getCIMAttribute(
 						mHostName, mObjectPath,
 						"UserDefinedName" ).getValue();
 			}
 			catch ( CIMException e )
 			{
				throw new HSCException(e) ;
			}
 		}
	}

	/**
	 * Reads the profile instance once and copies each property that has a value into a Hashtable,
	 * converting unsigned CIM numbers to Integer. Properties whose value is null are absent from
	 * the result. I/O entries are not returned raw: the parallel IODrawer, IOSlots and
	 * IORequirement arrays are resolved to slot locations and split into Desired_IO and
	 * Required_IO lists.
	 */
	public Hashtable getProfileData() throws HSCException
	{
		CIMInstance vPInstance = null;
		CIMProperty vProfile = null;
		CIMValue vValue = null;
		Integer unSigned16Value = null;
		Vector windows = null;
		Vector sniDeviceID = null;
		Vector slots = null;
		Vector drawers = null;
		Vector requirements = null;
		Vector desiredIo = null;
		Vector requiredIo = null;
		Enumeration en = null;
		CIMObjectPath nestedObj = null;
		Hashtable vDetails = new Hashtable();
		String phyLoc = null;

		try
		{
			vPInstance = PIHscUtil.getCIMInstance(mHostName, mObjectPath, false);

			vProfile = vPInstance
					.getProperty("UserDefinedName");
			// The name is stored under the key "Name", not under its property name as the fields
			// below are.
			if ((vValue = vProfile.getValue()) != null)
				vDetails.put("Name", (String) vValue.getValue());

			vProfile = vPInstance
					.getProperty(MOF_BOOT_MODE);
			if ((vValue = vProfile.getValue()) != null) {
				UnsignedInt8 boot = (UnsignedInt8) vValue.getValue();
				vDetails.put(MOF_BOOT_MODE, new Integer(boot.intValue()));
			}

			vProfile = vPInstance
					.getProperty(MOF_DESIRED_CPU_COUNT);
			// CPU counts are read through Number, so any numeric CIM width is accepted. The memory
			// and mode fields are cast to exact unsigned types instead.
			if ((vValue = vProfile.getValue()) != null) {
				Number desiredCPU = (Number) vValue.getValue();
				vDetails.put(MOF_DESIRED_CPU_COUNT, new Integer(desiredCPU.intValue()));
			}

			vProfile = vPInstance
					.getProperty(MOF_DESIRED_MEMORY_MB);
			if ((vValue = vProfile.getValue()) != null) {
				UnsignedInt32 desiredMemory = (UnsignedInt32) vValue.getValue();
				vDetails.put(MOF_DESIRED_MEMORY_MB, new Integer(desiredMemory.intValue()));
			}

			vProfile = vPInstance
					.getProperty(MOF_MAXIMUM_CPU_COUNT);
			if ((vValue = vProfile.getValue()) != null) {
				Number maxCPU = (Number) vValue.getValue();
				vDetails.put(MOF_MAXIMUM_CPU_COUNT, new Integer(maxCPU.intValue()));
			}

			vProfile = vPInstance
					.getProperty(MOF_MAXIMUM_MEMORY_MB);
			if ((vValue = vProfile.getValue()) != null) {
				UnsignedInt32 maxMemory = (UnsignedInt32) vValue.getValue();
				vDetails.put(MOF_MAXIMUM_MEMORY_MB, new Integer(maxMemory.intValue()));
			}

			vProfile = vPInstance
					.getProperty(MOF_MINIMUM_CPU_COUNT);
			if ((vValue = vProfile.getValue()) != null) {
				Number minCPU = (Number) vValue.getValue();
				vDetails.put(MOF_MINIMUM_CPU_COUNT, new Integer(minCPU.intValue()));
			}

			vProfile =  vPInstance
					.getProperty(MOF_MINIMUM_MEMORY_MB);
			if ((vValue = vProfile.getValue()) != null) {
				UnsignedInt32 minMemory = (UnsignedInt32) vValue.getValue();
				vDetails.put(MOF_MINIMUM_MEMORY_MB, new Integer(minMemory.intValue()));
			}

			vProfile = vPInstance
					.getProperty(MOF_SERVICE_AUTHORITY);
			if ((vValue = vProfile.getValue()) != null) {
				UnsignedInt8 auth = (UnsignedInt8) vValue.getValue();
				vDetails.put(MOF_SERVICE_AUTHORITY, new Integer(auth.intValue()));
			}

			vProfile = vPInstance
					.getProperty(MOF_SFP_SURVEILLANCE);
			if ((vValue = vProfile.getValue()) != null) {
				UnsignedInt8 surv = (UnsignedInt8) vValue.getValue();
				vDetails.put(MOF_SFP_SURVEILLANCE, new Integer(surv.intValue()));
			}

			vProfile = vPInstance
					.getProperty("RMOSize");
			if ((vValue = vProfile.getValue()) != null) {
				UnsignedInt8 size = (UnsignedInt8) vValue.getValue();
				vDetails.put("RMOSize", new Integer(size.intValue()));
			}

			vProfile = vPInstance
					.getProperty("SNIConfigMode");
			if ((vValue = vProfile.getValue()) != null) {
				UnsignedInt8 mode = (UnsignedInt8) vValue.getValue();
				vDetails.put("SNIConfigMode", new Integer(mode.intValue()));
			}

			vProfile = vPInstance
					.getProperty("SNIDeviceID");
			if ((vValue = vProfile.getValue()) != null)
			{
				sniDeviceID = new Vector();
				// The list is stored as getValue returns it, without converting its elements.
				sniDeviceID = (Vector) vValue.getValue();
				vDetails.put("SNIDeviceID", sniDeviceID);
			}

			vProfile = vPInstance
					.getProperty("SNIWindows");
			if ((vValue = vProfile.getValue()) != null)
			{
				windows = new Vector();
				int i = 0;
				// Each UnsignedInt16 becomes an Integer, so a window value 5 is returned as
				// Integer 5. Because the put sits inside the loop, an empty SNIWindows array adds
				// no key at all.
				Vector values = (Vector) vValue.getValue();
				for( i = 0 ; i < values.size(); i++)
				{
					unSigned16Value = ((UnsignedInt16)values.get(i)).intValue();
					windows.add(unSigned16Value);
					vDetails.put("SNIWindows", windows);
				}
			}

			// Drawer IDs, slot numbers and requirement codes form parallel arrays: index i of each
			// describes one assigned slot.
			vProfile = vPInstance
					.getProperty("IODrawer");
			if ((vValue = vProfile.getValue()) != null)
			{
				drawers = (Vector) vValue.getValue();
			}

			vProfile = vPInstance
					.getProperty("IOSlots");
			if ((vValue = vProfile.getValue()) != null)
			{
				slots = (Vector) vValue.getValue();
			}

			vProfile = vPInstance
					.getProperty("IORequirement");
			if ((vValue = vProfile.getValue()) != null)
			{
				requirements = (Vector) vValue.getValue();
			}

			// Each drawer entry may walk the whole slot enumeration, reading one slot instance per
			// step, so the cost grows with entries times slots.
			if( drawers != null && drawers.size() > 0 )
			{
				int i = 0;
				desiredIo = new Vector();
				requiredIo = new Vector();
				boolean found = false;
				UnsignedInt8 slotID = null;
				String fruId = null;
				// An Enumeration can only be walked once, so a fresh one is fetched at the end of
				// every pass except the last.
				en = getAllSlotInstances();
				for (i = 0; i < drawers.size(); i++)
				{
					found = false;

					while(en.hasMoreElements())
					{
						nestedObj = (CIMObjectPath) en.nextElement();
						vPInstance = PIHscUtil.getCIMInstance(mHostName,
								nestedObj, false);
						slotID = (UnsignedInt8)vPInstance.getProperty("SlotID")
						.getValue().getValue();

						fruId = (String) vPInstance.getProperty("IODrawerDeviceID")
						.getValue().getValue();

						// A slot instance matches when its IODrawerDeviceID equals drawer entry i
						// and its SlotID equals slot entry i. For example, drawer "X" with slot 3
						// matches only the instance whose drawer ID is X and whose SlotID is 3.
						if(drawers.get(i).equals(fruId) && ((UnsignedInt8) slots.get(i)).intValue() == slotID.intValue())
						{
							phyLoc = (String) vPInstance.getProperty("SlotLocation")
								.getValue().getValue();
							found = true;
							break;
						}
					}
					// An entry with no matching slot instance is left out of both lists.
					if(found)
					{
						// Code "D" goes to the desired list. Any other code, such as "R", goes to
						// the required list.
						if(((String)requirements.get(i)).equals("D"))
						{
							desiredIo.add(phyLoc);
						}
						else
						{
							requiredIo.add(phyLoc);
						}
					}
					if((i+1) < drawers.size())
					{
						en = getAllSlotInstances();
					}
				}
				vDetails.put("Desired_IO", desiredIo);
				vDetails.put("Required_IO", requiredIo);
			}

		}
		catch (CIMException cimException)
		{
			throw new HSCException(cimException);
		}

		return vDetails;
	}

	/**
	 * Returns selected profile properties keyed by property name. A null aNeName returns all
	 * thirteen listed properties; otherwise only the names it contains are returned. Unlike
	 * getProfileData, 8-bit unsigned values become Short and arrays are returned as stored.
	 */
	public Hashtable getAttributes(Vector aNeName) throws HSCException
	{
		Hashtable vAttributeVal = new Hashtable();

		CIMInstance vInstance = getCIMInstance() ;

		setPropValue( vAttributeVal,vInstance, MOF_SETTING_ID, aNeName);
		setPropValue( vAttributeVal,vInstance, "UserDefinedName", aNeName);
		setPropValue( vAttributeVal,vInstance, MOF_DESIRED_CPU_COUNT, aNeName);
		setPropValue( vAttributeVal,vInstance, MOF_MINIMUM_CPU_COUNT, aNeName);
		setPropValue( vAttributeVal,vInstance, MOF_MAXIMUM_CPU_COUNT, aNeName);
		setPropValue( vAttributeVal,vInstance, MOF_DESIRED_MEMORY_MB, aNeName);
		setPropValue( vAttributeVal,vInstance, MOF_MINIMUM_MEMORY_MB, aNeName);
		setPropValue( vAttributeVal,vInstance, MOF_MAXIMUM_MEMORY_MB, aNeName);
		setPropValue( vAttributeVal,vInstance, "IODrawer", aNeName);
		setPropValue( vAttributeVal,vInstance, "IOSlots", aNeName);
		setPropValue( vAttributeVal,vInstance, "IORequirement", aNeName);
		setPropValue( vAttributeVal,vInstance, MOF_BOOT_MODE, aNeName);
		setPropValue( vAttributeVal,vInstance, MOF_SERVICE_AUTHORITY, aNeName);

		return vAttributeVal;
	}


	/**
	 * Applies a change set in a fixed order: I/O adds, I/O removes, SNI removes, SNI adds, and
	 * then the remaining keys through setAttributes. Each handled list key is removed from
	 * aChangeAttrValPairs, so the caller's table is changed and setAttributes never sees those
	 * keys. Each helper fetches and stores the instance on its own, so earlier steps are already
	 * saved if a later one fails.
	 */
	public void changeProfile(Hashtable aChangeAttrValPairs) throws HSCException
	{
		List dio = (List)aChangeAttrValPairs.get("DesiredIOAdd");
		List did = (List)aChangeAttrValPairs.get("DesiredIORemove");
		List rio = (List)aChangeAttrValPairs.get("RequiredIOAdd");
		List rid = (List)aChangeAttrValPairs.get("RequiredIORemove");
		List snia = (List)aChangeAttrValPairs.get("SNIWindowsAdd");
		List snir = (List)aChangeAttrValPairs.get("SNIWindowsRemove");
		List snida = (List)aChangeAttrValPairs.get("SNIDeviceIDAdd");
		List snidr = (List)aChangeAttrValPairs.get("SNIDeviceIDRemove");

		try {
			// Both lists go to one call, so desired and required additions are checked together
			// and saved in a single instance write.
			if(rio != null || dio != null)
			{
				changeIODrawers(dio, rio, ADD);
				aChangeAttrValPairs.remove("DesiredIOAdd");
				aChangeAttrValPairs.remove("RequiredIOAdd");
			}
			if(rid != null || did != null)
			{
				changeIODrawers(did, rid, REMOVE);
				aChangeAttrValPairs.remove("DesiredIORemove");
				aChangeAttrValPairs.remove("RequiredIORemove");
			}
			// Unlike the I/O lists, SNI removals are applied before SNI additions.
			if(snir != null || snidr != null)
			{
				changeSNIAttributes(snir, snidr, REMOVE);
				aChangeAttrValPairs.remove("SNIWindowsRemove");
				aChangeAttrValPairs.remove("SNIDeviceIDRemove");
			}
			if(snia != null || snida != null)
			{
				changeSNIAttributes(snia, snida, ADD);
				aChangeAttrValPairs.remove("SNIWindowsAdd");
				aChangeAttrValPairs.remove("SNIDeviceIDAdd");
			}

			setAttributes(aChangeAttrValPairs);
		}
		catch (CIMException cimException)
		{
			throw new HSCException(cimException);
		}

	}

	/**
	 * Writes each remaining table entry into one fetched instance and stores it once at the end.
	 * Required_IO and Desired_IO are handled together the first time either key is met. The
	 * grandparent HSCCECClient converts both location lists into drawer IDs and slot names, and
	 * the three I/O arrays are rebuilt from scratch, replacing what the profile held. Other keys
	 * go to setProfileInstance, which leaves the instance unchanged for names it does not handle.
	 */
	private void setAttributes(Hashtable aChangeAttrValPairs) throws HSCException
	{
		CIMInstance instance = null;
		Vector drawers =  new Vector();
		Vector requirements = new Vector();
		Vector slots = new Vector();
		String key = null;
		List desiredIO = null;
		List requiredIO = null;
		String[] reqDrawers = null;
		String[] desDrawers = null;
		String[] reqSlots = null;
		String[] desSlots = null;
		boolean ioSet = false;
		int cnt=0;
		int totCnt=0;
		int desCnt=0;
		int reqCnt=0;

		try
		{
			instance = PIHscUtil.getCIMInstance(mHostName, mObjectPath, false);
			Enumeration e = aChangeAttrValPairs.keys();
			while(e.hasMoreElements())
			{
				key = (String) e.nextElement();
				Object value = aChangeAttrValPairs.get(key);
				if(key.equals("Required_IO") || key.equals("Desired_IO"))
				{
					// ioSet stops the second of the two I/O keys from rebuilding the arrays again.
					if(!ioSet)
					{
						desiredIO = (List) aChangeAttrValPairs.get("Desired_IO");
						requiredIO = (List) aChangeAttrValPairs.get("Required_IO");
						// The profile's parent is an HSCLPARCIMClient whose parent is an
						// HSCCECCIMClient; the casts require that chain.
						HSCCECClient cecClient = (HSCCECCIMClient) ((HSCLPARCIMClient) getParentObject()).getParentObject();
						if(requiredIO != null)
						{
							Hashtable returnTable = cecClient.convertPhyLocsToSlotDrawerIds(requiredIO);
							reqDrawers = (String[]) returnTable.get("IODrawer");
							reqSlots = (String[]) returnTable.get("IOSlots");

							reqCnt = reqDrawers.length;
						}
						if(desiredIO != null)
						{
							Hashtable returnTable2 = cecClient.convertPhyLocsToSlotDrawerIds(desiredIO);
							desDrawers = (String[]) returnTable2.get("IODrawer");
							desSlots = (String[]) returnTable2.get("IOSlots");

							desCnt = desDrawers.length;
						}
						// Example: two required and one desired location give totCnt 3, with
						// indices 0 and 1 tagged R and index 2 tagged D.
						totCnt = reqCnt + desCnt;

						// Required entries come first, followed by the desired ones
						for (cnt=0; cnt < reqCnt; cnt++)
						{
							String agg = reqSlots[cnt];
							// StringTokenizer treats each character of "Slot_" as a separate
							// delimiter, so a name like "Slot_12" yields the token "12".
							StringTokenizer st = new StringTokenizer(agg,"Slot_");
							String slotX = st.nextToken();
							// A non-numeric token throws NumberFormatException, which the
							// CIMException handler below does not catch.
							short slotNum = Short.parseShort(slotX);

							drawers.add(cnt, reqDrawers[cnt]);
							requirements.add(cnt, "R");
							slots.add(cnt, (new UnsignedInt8(slotNum)));
						}
						for (cnt=reqCnt; cnt < totCnt; cnt++)
						{
							String slt = desSlots[cnt-reqCnt];
							StringTokenizer stt = new StringTokenizer(slt,"Slot_");
							String freq = stt.nextToken();
							short valns = Short.parseShort(freq);

							drawers.add(cnt, desDrawers[cnt-reqCnt]);
							requirements.add(cnt, "D");
							slots.add(cnt, (new UnsignedInt8(valns)));
						}

						// These must be Vectors, because setProfileInstance casts the IODrawer,
						// IORequirement and IOSlots values to Vector.
						setProfileInstance(instance, "IODrawer", drawers);
						setProfileInstance(instance, "IORequirement", requirements);
						setProfileInstance(instance, "IOSlots", slots);
						ioSet = true;
					}
				}
				else
				{
					setProfileInstance(instance , key, value);
				}
			}

			// Nothing is stored until every key has been applied, so a failure earlier in this
			// method leaves the stored profile as it was.
			PIHscUtil.setCIMInstance(mHostName, mObjectPath, instance);
		}
		catch (CIMException cimException)
		{
			throw new HSCException(cimException);
		}

	}

	/**
	 * Converts a Java value to the CIM type the named property needs, and sets it on the in-memory
	 * instance only. Single-byte fields expect an Integer narrowed to short. Memory fields expect
	 * an Integer widened to long. SNIWindows expects a List of Integer, IOSlots a Vector of
	 * UnsignedInt8, and the string arrays a Vector or List of String. A name that matches none of
	 * the checks leaves prof untouched.
	 */
	private void setProfileInstance(CIMInstance prof, String name, Object value)
	{
		UnsignedInt8[] int8 = null;
		UnsignedInt16[] int16 = null;
		List l = null;
		int i = 0;
		String[] vString = null;

		if(name.equals("UserDefinedName"))
		{
			prof.setProperty(name, new CIMValue((String)value));
		}
		if(name.equals(MOF_DESIRED_CPU_COUNT) ||
				name.equals(MOF_MINIMUM_CPU_COUNT) ||
				name.equals(MOF_MAXIMUM_CPU_COUNT) ||
				name.equals(MOF_BOOT_MODE) ||
				name.equals(MOF_SERVICE_AUTHORITY) ||
				name.equals("RMOSize") ||
				name.equals(MOF_SFP_SURVEILLANCE) ||
				name.equals("SNIConfigMode"))
		{
			// Example: Integer 2 is narrowed through shortValue and stored as UnsignedInt8(2).
			prof.setProperty(name, new CIMValue(new UnsignedInt8(((Integer)value).shortValue())));
		}

		if(name.equals(MOF_DESIRED_MEMORY_MB) ||
				name.equals(MOF_MINIMUM_MEMORY_MB) ||
				name.equals(MOF_MAXIMUM_MEMORY_MB) )
		{
			// Example: Integer 4096 is widened and stored as UnsignedInt32(4096L).
			prof.setProperty(name, new CIMValue(new UnsignedInt32((long)(Integer)value)));
		}

		if(name.equals(MOF_DESIRED_MEMORY_MB) ||
				name.equals(MOF_MINIMUM_MEMORY_MB) ||
				name.equals(MOF_MAXIMUM_MEMORY_MB) )
		{
			prof.setProperty(name, new CIMValue(new UnsignedInt32((long)(Integer)value)));
		}

		if(name.equals("IOSlots"))
		{
			// IOSlots entries must already be UnsignedInt8, as setAttributes builds them.
			Vector vals = (Vector)value;
			int8 = new UnsignedInt8[vals.size()];
			for(i = 0; i < vals.size(); i++)
			{
				int8[i] = (UnsignedInt8) vals.get(i);
			}
			prof.setProperty(name, new CIMValue(int8, new CIMDataType(CIMDataType.UINT8_ARRAY)));
		}

		if(name.equals("SNIWindows"))
		{
			l = (List)value;
			Object[] vals = l.toArray();
			int16 = new UnsignedInt16[vals.length];
			for(i = 0; i < vals.length; i++)
			{
				// Each Integer window is wrapped in UnsignedInt16 to match the UINT16 array type.
				int16[i] = new UnsignedInt16(((Integer)vals[i]).intValue());
			}
			prof.setProperty(name, new CIMValue(int16, new CIMDataType(CIMDataType.UINT16_ARRAY)));
		}

		if(name.equals("IORequirement") || name.equals("IODrawer"))
		{
			Vector vals = (Vector)value;
			vString = new String[vals.size()];
			for(i = 0; i < vals.size(); i++)
			{
				vString[i] =(String)vals.get(i);
			}
			prof.setProperty(name, new CIMValue(vString, new CIMDataType(CIMDataType.STRING_ARRAY)));
		}

		if(name.equals("SNIDeviceID"))
		{
			l = (List)value;
			Object[] vals = l.toArray();
			vString = new String[vals.length];
			for(i = 0; i < vals.length; i++)
			{
				vString[i] = ((String)vals[i]);
			}
			prof.setProperty(name, new CIMValue(vString, new CIMDataType(CIMDataType.STRING_ARRAY)));
		}
	}

	/**
	 * Adds or removes I/O slot assignments on the stored profile. The HSCCECClient converts
	 * locations to drawer IDs and slot numbers; the current IODrawer, IOSlots and IORequirement
	 * arrays are edited together and all three are written back in one store. Desired entries are
	 * tagged "D" and required ones "R", and a removal only drops an entry whose drawer, slot and
	 * tag all match. On add, a drawer/slot pair already present under either tag raises
	 * HSCException before anything is stored.
	 */
	private void changeIODrawers(List desiredIO, List requiredIO, String action) throws CIMException, HSCException
	{
		String[] desDrawers = null;
		String[] desSlots = null;
		String[] reqDrawers = null;
		String[] reqSlots = null;
		Vector drawers =  null;
		Vector requirements = null;
		Vector slots = null;
		CIMInstance instance = null;
		CIMProperty drawer = null;
		CIMProperty reqmt = null;
		CIMProperty slot = null;
		CIMValue vValue = null;
		int i = 0;
		String errMsg = null;

		HSCCECClient cecClient = (HSCCECCIMClient) ((HSCLPARCIMClient) getParentObject()).getParentObject();
		if(desiredIO != null)
		{
			Hashtable returnTable = cecClient.convertPhyLocsToSlotDrawerIds(desiredIO);
			desDrawers = (String[]) returnTable.get("IODrawer");
			desSlots = (String[]) returnTable.get("IOSlots");

		}
		if(requiredIO != null)
		{
			Hashtable returnTable2 = cecClient.convertPhyLocsToSlotDrawerIds(requiredIO);
			reqDrawers = (String[]) returnTable2.get("IODrawer");
			reqSlots = (String[]) returnTable2.get("IOSlots");
		}

		instance = PIHscUtil.getCIMInstance(mHostName, mObjectPath, false);

		slot = instance.getProperty("IOSlots");
		vValue = slot.getValue();
		// A property with no value gives null here rather than an empty list.
		slots = (vValue == null) ? null : (Vector) vValue.getValue();
		drawer = instance.getProperty("IODrawer");
		vValue = drawer.getValue();
		drawers = (vValue == null) ? null : (Vector) vValue.getValue();
		reqmt = instance.getProperty("IORequirement");
		vValue = reqmt.getValue();
		requirements = (vValue == null) ? null : (Vector) vValue.getValue();
		// Only drawers is tested, and when it is null the slots and requirements read above are
		// replaced by empty lists too.
		if(drawers == null)
		{
			drawers = new Vector();
			slots = new Vector();
			requirements = new Vector();
		}

		int k=0;
		if(drawers != null && desDrawers != null)
		{

			if(action.equals(ADD))
			{
				// The check ignores the tag, so a pair already held as required also blocks adding
				// it as desired.
				if(checkForDuplicateIO(drawers,slots,desDrawers,desSlots))
				{
					errMsg = HSCResourceBundleUtil.getMessage( "HSCCommonBundle",
							"COMMAND_LINE_ERROR_DUPLICATE_IO", "An error occurred while trying to perform this command. " +
							"An I/O device to be added already exists as a required and desired I/O in the profile. Please make changes and retry the command", null );
					throw new HSCException(errMsg);
				}
			}
			for(i=0; i < desDrawers.length; i++)
			{
				if(action.equals(ADD))
				{
					drawers.add(desDrawers[i]);
					slots.add(new UnsignedInt8(desSlots[i]));
					requirements.add("D");
				}
				else
				{
					for(k=0; k < drawers.size(); k++)
					{
						if(desDrawers[i].equals((String)drawers.get(k)))
						{
							if(Integer.parseInt(desSlots[i]) == (((UnsignedInt8) slots.get(k)).intValue()))
							{
								// Only an entry tagged "D" is removed here, so the same drawer and
								// slot held as required stays.
								if(((String)requirements.get(k)).equals("D"))
								{
									drawers.remove(k);
									requirements.remove(k);
									slots.remove(k);
								}
							}
						}
					}
				}
			}
		}
		if(drawers != null && reqDrawers != null)
		{
			if(action.equals(ADD))
			{
				// This check also sees the desired entries appended just above, so a location
				// given as both desired and required in one call is rejected.
				if(checkForDuplicateIO(drawers,slots,reqDrawers,reqSlots))
				{
					errMsg = HSCResourceBundleUtil.getMessage( "HSCCommonBundle",
							"COMMAND_LINE_ERROR_DUPLICATE_IO", "An error occurred while trying to perform this command. "+
							"An I/O device to be added already exists as a required and desired I/O in the profile. Please make changes and retry the command", null );
					throw new HSCException(errMsg);
				}
			}
			for(i=0; i < reqDrawers.length; i++)
			{
				if(action.equals(ADD))
				{
					drawers.add(reqDrawers[i]);
					slots.add(new UnsignedInt8(reqSlots[i]));
					requirements.add("R");
				}
				else{
					for(k=0; k < drawers.size(); k++)
					{
						if(reqDrawers[i].equals((String)drawers.get(k)))
						{
							if(Integer.parseInt(reqSlots[i]) == (((UnsignedInt8) slots.get(k)).intValue()))
							{
								if(((String)requirements.get(k)).equals("R"))
								{
									drawers.remove(k);
									requirements.remove(k);
									slots.remove(k);
								}
							}
						}
					}
				}
			}
		}
		// The Vector contents are copied into typed arrays because the CIM array values are built
		// from UnsignedInt8[] and String[].
		Object[] proO = drawers.toArray();
		Object[] sprO = slots.toArray();
		Object[] reqO = requirements.toArray();
		String[] proS = new String[proO.length];
		String[] reqS = new String[reqO.length];
		UnsignedInt8[] sprS = new UnsignedInt8[sprO.length];
		for(i=0; i < proO.length; i++)
		{
			proS[i] = (String)proO[i];
		}
		for ( i =0; i < sprO.length; i++)
		{
			sprS[i] = (UnsignedInt8)sprO[i];
		}
		for( i=0; i < reqO.length; i++)
		{
			reqS[i] = (String)reqO[i];
		}
		instance.setProperty("IOSlots", new CIMValue(sprS, new CIMDataType(CIMDataType.UINT8_ARRAY)));
		instance.setProperty("IORequirement", new CIMValue(reqS, new CIMDataType(CIMDataType.STRING_ARRAY)));
		instance.setProperty("IODrawer", new CIMValue(proS, new CIMDataType(CIMDataType.STRING_ARRAY)));
		PIHscUtil.setCIMInstance(mHostName, mObjectPath, instance);
	}

	/**
	 * Edits the SNIDeviceID and SNIWindows arrays, which removal treats as aligned by index. An
	 * add appends device IDs and windows independently. A remove records each device ID's
	 * position, then removes the ID. When a windows list is given, it removes the window at each
	 * recorded position after checking that it equals the window at the same index in sniw. A
	 * mismatch throws HSCException with message "ERROR" before anything is stored.
	 */
	private void changeSNIAttributes(List sniw, List snid, String indicator) throws CIMException, HSCException
	{
		CIMInstance instance = null;
		CIMProperty deviceID = null;
		CIMProperty sni = null;
		CIMValue vValue = null;
		Vector snidVector = null;
		Vector sniVector = null;
		int i = 0;

		instance = PIHscUtil.getCIMInstance(mHostName, mObjectPath, false);

		deviceID = instance.getProperty("SNIDeviceID");
		vValue = deviceID.getValue();
		snidVector = (Vector) vValue.getValue();

		sni = instance.getProperty("SNIWindows");
		vValue = sni.getValue();
		sniVector = (Vector) vValue.getValue();

		if(indicator.equals(ADD))
		{
			if(snid != null)
			{
				snidVector.addAll(snid);
			}
			if(sniw != null)
			{
				for(i=0; i < sniw.size(); i++)
				{
					Integer toSniVector = (Integer)sniw.get(i);
					sniVector.add(new UnsignedInt16(toSniVector.intValue()));
				}
			}
		}
		else if(indicator.equals(REMOVE))
		{
			Vector sniSpots = new Vector();
			if(snid != null)
			{
				for(i=0; i < snid.size(); i++)
				{
					// Each position is taken after earlier removals, and windows are removed in
					// the same order, so the indices stay in step. Example: with IDs [a, b, c],
					// removing a records 0 and leaves [b, c]; removing c then records 1, which
					// matches the window list after its first removal.
					sniSpots.add(new Integer(snidVector.indexOf(snid.get(i))));
					snidVector.remove(snid.get(i));
				}
			}
			if(sniw != null)
			{
				// The loop runs over recorded positions, so with no device IDs to remove, no
				// window is removed even when sniw is given.
				for(i=0; i < sniSpots.size(); i++)
				{
					UnsignedInt16 remover = (UnsignedInt16)sniVector.get((Integer)sniSpots.get(i));
					if(((Integer)sniw.get(i)).intValue() != remover.intValue())
					{
						throw new HSCException("ERROR");
					}
					sniVector.remove(((Integer)sniSpots.get(i)).intValue());
				}
			}
		}

		// The edited Vectors are copied to typed arrays, and both properties are saved in one
		// store.
		Object[] snidArray = snidVector.toArray();
		Object[] sniwArray = sniVector.toArray();
		UnsignedInt16[] sniaS = new UnsignedInt16[sniwArray.length];
		String[] snidS = new String[snidArray.length];

		for(i=0; i < snidArray.length; i++)
		{
			snidS[i] = (String)snidArray[i];
		}

		for(i=0; i < sniwArray.length; i++)
		{
			sniaS[i] = (UnsignedInt16)sniwArray[i];
		}

		instance.setProperty("SNIWindows", new CIMValue(sniaS, new CIMDataType(CIMDataType.UINT16_ARRAY)));
		instance.setProperty("SNIDeviceID", new CIMValue(snidS, new CIMDataType(CIMDataType.STRING_ARRAY)));

		PIHscUtil.setCIMInstance(mHostName, mObjectPath, instance);

	}

	/**
	 * Copies one property into the table only when aName is null or contains its name, and the
	 * property, its value and the inner object all exist. UnsignedInt8 becomes Short and
	 * UnsignedInt32 becomes Integer; for example, an UnsignedInt32 of 2048 becomes Integer 2048.
	 * Any other type is stored as returned.
	 */
	private void setPropValue(Hashtable vAttributeVal, CIMInstance aInstance,
			String aPropName, Vector aName) {

		if ( (aName != null) && (aName.indexOf(aPropName)==-1))
			return ;

		CIMProperty vProp = aInstance.getProperty(aPropName) ;

		if ( vProp == null ) return ;

		CIMValue vValue  = vProp.getValue() ;

		if ( vValue == null ) return ;

		Object vNevVal = vValue.getValue() ;

		if ( vNevVal == null )
			return ;
		else if (vNevVal instanceof UnsignedInt8)
			vNevVal = new Short(((UnsignedInt8)vNevVal).shortValue()) ;
		else if (vNevVal instanceof UnsignedInt32)
			vNevVal = new Integer(((UnsignedInt32)vNevVal).intValue()) ;

		vAttributeVal.put(aPropName, vNevVal) ;

	}

	/**
	 * Builds an object path for the IBMHSC_PCISlot class in a fixed namespace, with
	 * CreationClassName as the only key, and enumerates its instances on mHostName. Each call
	 * queries the host again and returns a fresh Enumeration.
	 */
	private Enumeration getAllSlotInstances() throws CIMException
	{
		Enumeration en = null;
		CIMObjectPath newObj = null;
		newObj = new CIMObjectPath("IBMHSC_PCISlot", "root/ibmhscS1_0");
		newObj.addKey("CreationClassName", new CIMValue("IBMHSC_PCISlot"));
		en = PIHscUtil.getCIMEnumInstances(mHostName, newObj, false);

		return en;
	}

	/**
	 * Returns true as soon as an existing entry has the same drawer ID and slot number as any
	 * requested pair, whatever its requirement tag. An empty existing list or empty request
	 * returns false. Requested slot strings are turned into UnsignedInt8 and compared with the
	 * stored slots as shorts.
	 */
	private boolean checkForDuplicateIO(Vector drawers, Vector slots, String[] desDrawers, String[] desSlots)
	{
		int k=0;
		UnsignedInt8 dupCheckNum = null;
		UnsignedInt8 dupCheckSpot = null;
		String dupCheckDraw = null;
		for(k=0; k < drawers.size(); k++)
		{
			dupCheckDraw = (String)drawers.get(k);
			for(int in=0; in < desDrawers.length; in++)
			{
				if(dupCheckDraw.equals(desDrawers[in]))
				{
					dupCheckSpot = (UnsignedInt8)slots.get(k);
					dupCheckNum = new UnsignedInt8(desSlots[in]);
					if((dupCheckNum.shortValue()) == dupCheckSpot.shortValue())
						return true;
				}
			}
		}
		return false;

	}
}
