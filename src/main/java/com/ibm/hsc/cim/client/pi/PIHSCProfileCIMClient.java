/*
 * Reads and writes one logical-partition profile held as a CIM instance on a management host. A
 * static factory first gets the owning LPAR client and walks that LPAR's profile object paths. It
 * matches a given name against each profile's SettingID or UserDefinedName, then builds a client
 * bound to the matching path. Reading turns the instance's scalar properties and its parallel
 * array properties into a PILPARProfileDataBean, which may be served from a per-client cache keyed
 * by the profile's internal name. Writing reverses this: it flattens the bean's adapter and slot
 * maps back into parallel arrays, compares each value with a freshly fetched instance, and sends
 * the instance back only when at least one compared value differs.
 */
package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.cim.client.HSCCIMClient;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PIProfileIOSlotDataBean;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.client.PIVirtualSMCAdapterDataBean;
import com.ibm.hsc.client.PIVirtualSerialDataBean;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.websm.diagnostics.IDebug;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Instances come only from createInstance, because the constructor is private. The parent passed
 * there is a PIHSCLPARCIMClient, and getLPARProfileDataBean relies on that when it casts
 * getParentObject. The m_dbHash field caches built beans, and every put into it uses mIntName as
 * the key.
 */
public class PIHSCProfileCIMClient extends HSCCIMClient {
    // internal db hashtable
    private Hashtable m_dbHash = new Hashtable(1);

    /**
     * Creates a new instance of PIHSCProfileCIMClient.
     * @param hostname name of host
     * @param parent parent CIMClient
     * @param profile_SettingID profile setting id
     * @param profilePathOP Profile object path
     * @param namespace namespace
     * @throws PIHscClientException 
     */
    private PIHSCProfileCIMClient(String hostname, HSCCIMClient parent, String profile_SettingID, CIMObjectPath profilePathOP, String namespace) throws PIHscClientException {
        // createInstance passes the SettingID here when it already knows it. A null SettingID
        // makes the constructor read it from the host instead.
        super(hostname, parent, profile_SettingID, profilePathOP, namespace);

        // we need to get the SettingID if SettingID was not provided
        if (profile_SettingID == null) {
            try {
                // The SettingID attribute of this profile's path is read from the host and kept in
                // mIntName, which the bean methods use as their cache key. It must therefore be
                // set before any bean is read or cached.
                mIntName = (String) PIHscUtil.getCIMAttribute(mHostName, mObjectPath, "SettingID").getValue();
            } catch (CIMException e) {
                e.printStackTrace();
                // The CIM failure is printed and then rethrown after conversion by
                // PIHscExceptionUtils.convert, so callers handle PIHscClientException rather than
                // CIMException.
                throw PIHscExceptionUtils.convert(e);
            }
        }
    }

	/**
	 * Returns a client for the profile of the given LPAR whose SettingID
	 * (or, unless settingIdOnly is set, whose UserDefinedName) equals profileName.
	 * @param sysName the name of the host
	 * @param parentName the key attribute of the managed system
	 * @param lparID the id of the LPAR
	 * @param profileName the SettingID or user defined name of the profile
	 * @param reAllocate passed on to the LPAR client creation
	 * @param settingIdOnly match the SettingID only
	 * @param name_Space the namespace
	 * @throws PIHscClientException
	 * @return the instance, or null if no profile matches
	 */
	public static PIHSCProfileCIMClient createInstance(String sysName, String parentName, String lparID, String profileName, boolean reAllocate, boolean settingIdOnly,
			String name_Space) throws PIHscClientException {
		// Any CIMException raised while resolving the LPAR or reading profile attributes is
		// converted in the catch at the end. An LPAR that cannot be found, or a name that matches
		// no profile, gives null instead of an exception, so callers must check for null.
		try {
            // The LPAR client is resolved first because the profile paths are enumerated from it,
            // and it becomes the parent of the new profile client; reAllocate is passed through
            // unchanged.
            PIHSCLPARCIMClient lparCIMClient = PIHSCLPARCIMClient.createInstance(sysName, parentName, lparID, reAllocate, name_Space);
            if (lparCIMClient == null) {
                return null;
            }
            // now loop over all Profiles of this lpar to find the one with the given SettingID or name
            Enumeration profilePathes = lparCIMClient.getProfileObjectPathes();

            // profilePathOP records a UserDefinedName match and settingIDProfilePathOP a SettingID
            // match, and a name match wins when both are found. Example: profile B (SettingID
            // "prod", name "x") is listed before A (SettingID "p1", name "prod"), and profileName
            // is "prod". B is recorded as the SettingID match and the loop goes on. A then matches
            // by name and breaks, so the client is built for A with SettingID "p1".
            CIMObjectPath profilePathOP = null;
            CIMObjectPath settingIDProfilePathOP = null;

            CIMObjectPath profilePathTMP = null;
            String profileSettingID =  null;
            String userDefinedName = null;

            // Each iteration makes one attribute request for SettingID and, unless settingIdOnly
            // is set, a second one for UserDefinedName. The number of host requests therefore
            // grows with the number of profiles the LPAR has.
            while (profilePathes.hasMoreElements()) {
                profilePathTMP = (CIMObjectPath) profilePathes.nextElement();
                //get the SettingID
                profileSettingID = (String) PIHscUtil.getCIMAttribute(sysName, profilePathTMP, "SettingID").getValue();
                // profileName must not be null, since equals is called on it. When several
                // profiles share the SettingID and settingIdOnly is false, each later match
                // overwrites the earlier one, so the last SettingID match seen is kept.
                if(profileName.equals(profileSettingID)) {
                    settingIDProfilePathOP = profilePathTMP;
                    // the profileName is a SettingID, need not go further
                    if(settingIdOnly) {
                        break;
                    }
                }
                // In SettingID-only mode the UserDefinedName is never read. A profile whose name
                // equals profileName but whose SettingID differs is then not found.
                if(settingIdOnly) {
                    continue;
                }
                // now get the UserDefinedName
                userDefinedName = (String) PIHscUtil.getCIMAttribute(sysName, profilePathTMP, "UserDefinedName").getValue();
                // Breaking here leaves profileSettingID holding the SettingID read for this same
                // path in this iteration, and that value is what the constructor receives.
                if (profileName.equals(userDefinedName)) {
                    profilePathOP = profilePathTMP;
                    break;
                }
            }

            // If the loop ends without any match, null is returned rather than an exception.
            if (profilePathOP == null && settingIDProfilePathOP == null) {
                return null;
            } else {
            	// Only a SettingID match exists, so profileName itself is the SettingID. The
            	// reassignment is needed because profileSettingID still holds whatever the last
            	// iteration read, which may belong to another profile.
            	if(profilePathOP == null) {
            		profileSettingID = profileName;
            		profilePathOP = settingIDProfilePathOP;
            	}
                // The LPAR client becomes the parent. This is what later lets
                // getLPARProfileDataBean cast getParentObject to PIHSCLPARCIMClient and look up
                // the LPAR's OS type and name.
                return new PIHSCProfileCIMClient(sysName, lparCIMClient, profileSettingID, profilePathOP, name_Space);
            }
        } catch (CIMException e) {
            e.printStackTrace();
            throw PIHscExceptionUtils.convert(e);
        }
	}

    /**
     * Builds a full bean. The key list is ALL_KEYS followed by MM_KEYS, and noCache is true, so
     * the result always comes from a fresh read, which then replaces the cached entry. Example: if
     * ALL_KEYS had 40 entries and MM_KEYS 8, the array would have 48 entries, with MM_KEYS
     * starting at index 40.
     */
    public PILPARProfileDataBean getLPARProfileDataBean() throws PIHscClientException {
    	int lenLPARProfileKeys = PILPARProfileDataBean.ALL_KEYS.length;
    	int lenLPARProfileMMKeys = PILPARProfileDataBean.MM_KEYS.length;
    	String[] profileKeys = new String[lenLPARProfileKeys + lenLPARProfileMMKeys];
        System.arraycopy(PILPARProfileDataBean.ALL_KEYS, 0, profileKeys, 0, lenLPARProfileKeys);
        System.arraycopy(PILPARProfileDataBean.MM_KEYS, 0, profileKeys, lenLPARProfileKeys, lenLPARProfileMMKeys);
        return getLPARProfileDataBean(profileKeys, true);
    }

    /**
     * Builds a bean holding only the properties named in keys, plus SettingID and the OS type,
     * which every call sets. With noCache false, a cached bean for mIntName is returned if
     * present, whatever keys built it, so that bean may lack fields the caller now asks for. Every
     * completed call stores its result in the cache and replaces the previous entry.
     */
    public PILPARProfileDataBean getLPARProfileDataBean(String[] keys, boolean noCache) throws PIHscClientException {
        PILPARProfileDataBean profileDataBean = null;
        if (noCache == false) {
            profileDataBean = (PILPARProfileDataBean) m_dbHash.get(mIntName);
            if (profileDataBean != null) {
                return profileDataBean;
            }
        }

        // array attributes, set on the bean after all keys are read
        Vector hostingPartitions = null;
        Vector partitionNames = null;
        Vector snideviceID = null;
        Vector sniWindows = null;
        Vector partitionIOPools = null;

        // adapters and slots, keyed by slot number
        Map virtualSerialAdapters = new HashMap();
        Map virtualSCSIAdapters = new HashMap();
        Map virtualSMCAdapters = new HashMap();
        Map virtualEthernetAdapters = new HashMap();
        Map ioSlots = new HashMap();

        // ret collects every value read. Array-shaped values wait in the Vector locals declared
        // above until all scalar keys are handled.
        PILPARProfileDataBean ret = new PILPARProfileDataBean();

        CIMInstance cimInstance = null;

        try {
			// The profile's instance is fetched once, and every property value below is taken from
			// this single instance.
			cimInstance = getCIMInstance();
		} catch(HSCException hscEx) {
		    // An HSCException from the instance lookup is wrapped rather than converted, keeping
		    // its message and passing the exception itself as cause.
		    throw new PIHscClientException(hscEx.getMessage(), "com.ibm.hsc.common.bundles.HSCCIMExceptionBundle",
                    hscEx.getMessage(), (String[])null, hscEx);
		}

		// The keys go into a HashSet so that each of the many contains checks below is a
		// constant-time lookup. A capacity of twice the key count keeps the set under its default
		// resize threshold. keys must not be null. Duplicate keys collapse to one entry, and an
		// empty array yields a bean holding only SettingID and the OS type.
		HashSet keySet = new HashSet(keys.length * 2);
		for(int i = 0; i < keys.length; i++) {
			keySet.add(keys[i]);
		}

		ret.setSettingId((String) PIHscUtil.getCIMAttrValue(cimInstance, "SettingID"));

		// The parent is the LPAR client that owns this profile, and its resource_config data
		// decides the OS type written into every bean.
		PIHSCLPARCIMClient client = (PIHSCLPARCIMClient) getParentObject();
		PILPARDataBean lpardataBean = client.getLPARDataBean(new String[] { "resource_config" });
		// The OS type depends only on the LPAR. An LPAR reporting isOS400 gets 0x81; otherwise one
		// reporting isRPAIOServer gets 0x41; any other LPAR gets 1. The OS400 check runs first, so
		// an LPAR that reported both would get 0x81.
		if (lpardataBean.isOS400()) {       // for IBMi LPAR
            ret.setOsType(new UnsignedInt8((short) 0x81));
        } else {
			if(lpardataBean.isRPAIOServer()) {      // for VIOS LPAR
			    ret.setOsType(new UnsignedInt8((short) 0x41));
			} else {    // any other LPAR
			    ret.setOsType(new UnsignedInt8((short) 1));		    
			}
		}

		// The lpar_id key is filled from the profile's own PartitionName property, not from the
		// LPAR client.
		if (keySet.contains("lpar_id")) {
			ret.setLparId((String) PIHscUtil.getCIMAttrValue(cimInstance, "PartitionName"));
		}

		if (keySet.contains("lpar_name")) {
			// The LPAR name comes from a second call on the parent client that asks only for
			// lpar_name, separate from the resource_config call above.
			ret.setLparName(client.getLPARDataBean(new String[] { "lpar_name" }).getUserDefinedName());
		}

		if (keySet.contains("name")) {
			ret.setName((String) PIHscUtil.getCIMAttrValue(cimInstance, "UserDefinedName"));
		}
		
		// The profile counts as the default one when the IBMHSC_DefaultLparProfile association,
		// followed from this profile's path towards IBMHSC_Partition, returns any element.
		if (keySet.contains("isDefaultProfile_PROP")) {
			Enumeration enume = null;
			try {
				enume = PIHscUtil.getCIMAssociation(mHostName, mObjectPath, "IBMHSC_DefaultLparProfile",
						"IBMHSC_Partition", "Setting", "Element");
				
			} catch ( CIMException ce ) {
				// The bean is marked non-default before the converted exception is thrown. ret is
				// not returned on this path, so the call fails without caching anything.
				ret.setDefault(new Boolean(false));
				throw PIHscExceptionUtils.convert(ce);
			}
			
			// the profile is the default one if a default profile association exists
			if (null != enume && enume.hasMoreElements()) {
				ret.setDefault(new Boolean(true));
			} else {
				ret.setDefault(new Boolean(false));
			}
		}

		// CPU counts are read as 16-bit and memory amounts as 32-bit unsigned CIM values. The
		// casts throw ClassCastException if the instance stores a different type.
		if (keySet.contains("desired_procs")) {
			ret.setDesiredCpu((UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "DesiredCPUCount"));
		}

		if (keySet.contains("min_procs")) {
			ret.setMinCpu((UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "MinimumCPUCount"));
		}

		if (keySet.contains("max_procs")) {
			ret.setMaxCpu((UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "MaximumCPUCount"));
		}

		if (keySet.contains("desired_mem")) {
			ret.setDesiredMem((UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "DesiredMemory"));
		}

		if (keySet.contains("min_mem")) {
			ret.setMinMem((UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "MinimumMemory"));
		}

		if (keySet.contains("max_mem")) {
			ret.setMaxMem((UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "MaximumMemory"));
		}

		// ProcMode is read whenever any processor-mode key is requested. A caller asking only for
		// min_proc_units or uncap_weight therefore still gets the processor mode set on the bean.
		if (keySet.contains("proc_mode") || keySet.contains("sharing_mode") || keySet.contains("min_proc_units")
				|| keySet.contains("desired_proc_units") || keySet.contains("max_proc_units")
				|| keySet.contains("uncap_weight")) {
			ret.setProcType((UnsignedInt8) PIHscUtil.getCIMAttrValue(cimInstance, "ProcMode"));

		}

		if (keySet.contains("sharing_mode")) {
			ret.setSharingMode((UnsignedInt8) PIHscUtil.getCIMAttrValue(cimInstance, "SharingMode"));
		}

		// A null UncappedWeight is stored as null too, so both branches pass the value read
		// through unchanged.
		if (keySet.contains("uncap_weight")) {
			UnsignedInt8 weight = (UnsignedInt8) PIHscUtil.getCIMAttrValue(cimInstance, "UncappedWeight");
			if (weight != null) {
				ret.setUncappedWeight(weight);
			} else {
				ret.setUncappedWeight(null);
			}
		}

		// Each of the five DRC index keys reads its own index property, and any of them also
		// triggers the TaggedIOInfo read further down.
		if (keySet.contains("load_source_slot")) {
			ret.setLsDrcIndex((UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "LoadSourceDRCIndex"));
		}

		if (keySet.contains("alt_restart_device_slot")) {
			ret.setAltLsDrcIndex((UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "AltLoadSourceDRCIndex"));
		}

		if (keySet.contains("console_slot")) {
			ret.setConsoleDrcIndex((UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "ConsoleDRCIndex"));
		}

		if (keySet.contains("alt_console_slot")) {
			ret.setAltConsoleDrcIndex((UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "AltConsoleDRCIndex"));
		}
		if (keySet.contains("op_console_slot")) {
			ret.setEcsDrcIndex((UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "ECSDRCIndex"));
		}
		// TaggedIOInfo is read for the tagged_io_info key and also for any of the five DRC index
		// slot keys. Requesting console_slot alone, for example, also fills the tagged I/O flags.
		if (keySet.contains("tagged_io_info") || keySet.contains("load_source_slot")
				|| keySet.contains("alt_restart_device_slot") || keySet.contains("console_slot")
				|| keySet.contains("alt_console_slot") || keySet.contains("op_console_slot")) {
			/*
			 * Deal with the possibility that the Vector may not have the correct number of elements
			 */
			Vector temp = (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "TaggedIOInfo");
			if (temp != null) {
				// Vectors shorter than six entries are padded with nulls by setSize, so a non-null
				// TaggedIOInfo always gives the bean at least six Boolean slots. Example: a
				// four-element vector becomes [b0, b1, b2, b3, null, null]. Longer vectors are
				// kept whole.
				if (temp.size() < 6) {
					temp.setSize(6);
				}
				ret.setTaggedIOInfo((Boolean[]) temp.toArray(new Boolean[0]));
			}
		}
		if (keySet.contains("min_proc_units")) {

			ret.setMinProcUnit((UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "MinProcUnit"));
		}

		if (keySet.contains("desired_proc_units")) {
			ret.setDesiredProcUnit((UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "DesiredProcUnit"));
		}

		if (keySet.contains("max_proc_units")) {
			ret.setMaxProcUnit((UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "MaxProcUnit"));
		}

		// Either boot_mode or bootMode_PROP selects the same BootMode property.
		if (keySet.contains("boot_mode") || keySet.contains("bootMode_PROP")) {
			ret.setBootMode((UnsignedInt8) PIHscUtil.getCIMAttrValue(cimInstance, "BootMode"));

		}

		if (keySet.contains("conn_monitoring")) {
			ret.setSfpSurveillance((UnsignedInt8) PIHscUtil.getCIMAttrValue(cimInstance, "SFPSurveillance"));
		}
		
		if (keySet.contains("auto_start")) {
			ret.setAutoIpl((UnsignedInt8) PIHscUtil.getCIMAttrValue(cimInstance, "AutoIPLEnabled"));
		}

		// HostingPartitions is read for either key. The name lookup for each ID runs only when
		// power_ctrl_lpar_names is requested, because each ID costs a separate LPAR client
		// creation and bean fetch.
		if (keySet.contains("power_ctrl_lpar_ids") || keySet.contains("power_ctrl_lpar_names")) {
			hostingPartitions = (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "HostingPartitions");
			if (keySet.contains("power_ctrl_lpar_names") && hostingPartitions != null) {
				partitionNames = new Vector(hostingPartitions.size());
				// The grandparent's internal name is passed as the parentName of each LPAR lookup,
				// so every hosting ID is resolved under the same parent as this profile's own
				// LPAR.
				String sysName = getParentObject().getParentObject().getIntName();
				Enumeration eNumeration = hostingPartitions.elements();
				while (eNumeration.hasMoreElements()) {
					// This reassigns client, so after this loop it no longer refers to this
					// profile's parent LPAR. Any code added below that needs the parent must call
					// getParentObject again.
					client = PIHSCLPARCIMClient.createInstance(getHostName(), sysName, ((UnsignedInt16) eNumeration.nextElement())
							.toString(),
							true, getNameSpace());
					if (null != client) {
						partitionNames.addElement(client.getLPARDataBean(new String[] { "lpar_name" })
								.getUserDefinedName());
					} else {    // LPAR not found: keep an empty name
						// An empty string is added for an ID that does not resolve to a client.
						// This keeps partitionNames the same length as hostingPartitions, so entry
						// i of each describes the same partition.
						partitionNames.addElement(new String(""));
					}
				}
			}
		}
		if (keySet.contains("virtual_opti_pool_id")) {
			ret.setVirtualOptiConnectPool((UnsignedInt8) PIHscUtil.getCIMAttrValue(cimInstance, "VirtualOptiConnectPool"));
		}

		if (keySet.contains("hsl_pool_id")) {
			ret.setHslOptiConnectPool((UnsignedInt8) PIHscUtil.getCIMAttrValue(cimInstance, "HSLOptiConnectPool"));
		}

		if (keySet.contains("min_5250_cpw_percent")) {
			ret.setMinInteractive((UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "MinInteractivePerf"));
		}

		if (keySet.contains("desired_5250_cpw_percent")) {
			ret.setDesiredInteractive((UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "DesiredInteractivePerf"));
		}

		if (keySet.contains("max_5250_cpw_percent")) {
			ret.setMaxInteractive((UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "MaxInteractivePerf"));
		}

		if (keySet.contains("max_virtual_slots")) {
			ret.setMaxVirtualSlots((UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "MaxVirtualSlots"));
		}

		// The bean's desired reserve memory is read from Reserve1CurrMem, and
		// setLPARProfileDataBean writes it back to that same property.
		if (keySet.contains("mm_reserve1_desired_mem")) {
			ret.setM_mmReserve1DesMem((UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "Reserve1CurrMem"));
		}

		if (keySet.contains("mm_reserve1_max_mem")) {
			ret.setM_mmReserve1MaxMem((UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "Reserve1MaxMem"));
		}

		if (keySet.contains("mm_reserve1_min_mem")) {
			ret.setM_mmReserve1MinMem((UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "Reserve1MinMem"));
		}

		if (keySet.contains("mm_reserve1_type")) {
			ret.setM_mmReserve1Type((UnsignedInt8) PIHscUtil.getCIMAttrValue(cimInstance, "Reserve1Type"));
		}

		if (keySet.contains("mm_reserve2_desired_mem")) {
			ret.setM_mmReserve2DesMem((UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "Reserve2CurrMem"));
		}

		if (keySet.contains("mm_reserve2_max_mem")) {
			ret.setM_mmReserve2MaxMem((UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "Reserve2MaxMem"));
		}

		if (keySet.contains("mm_reserve2_min_mem")) {
			ret.setM_mmReserve2MinMem((UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "Reserve2MinMem"));
		}

		if (keySet.contains("mm_reserve2_type")) {
			ret.setM_mmReserve2Type((UnsignedInt8) PIHscUtil.getCIMAttrValue(cimInstance, "Reserve2Type"));
		}

		// The SNI device IDs and windows are held as Vectors and copied into the bean as arrays
		// only after all scalar keys, like the hosting partitions.
		if (keySet.contains("sni_config_mode")) {
			ret.setSniConfigMode((UnsignedInt8) PIHscUtil.getCIMAttrValue(cimInstance, "SNIConfigMode"));
		}

		if (keySet.contains("sni_device_ids")) {
			snideviceID = (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "SNIDeviceID");
		}

		if (keySet.contains("sni_windows")) {
			sniWindows = (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "SNIWindows");
		}

		// The all_resources key maps to the FullSysPartProf property, which is stored as the
		// bean's profile type.
		if (keySet.contains("all_resources")) {
			ret.setProfileType((UnsignedInt8) PIHscUtil.getCIMAttrValue(cimInstance, "FullSysPartProf"));
		}

		// PartitionIOPools is likewise held as a Vector and turned into the bean's pool ID array
		// further down.
		if (keySet.contains("lpar_io_pool_ids")) {
			partitionIOPools = (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "PartitionIOPools");
		}

		// need to set the arrays here
		if (hostingPartitions != null) {
			// The collected Vectors become typed arrays only here, after every scalar key is
			// handled. toArray with a zero-length array allocates one of the right size, and an
			// element of another class raises ArrayStoreException.
			ret.setHostingLpars((UnsignedInt16[]) hostingPartitions.toArray(new UnsignedInt16[0]));
		}

		if (partitionNames != null) {
			ret.setHostingLparNames((String[]) partitionNames.toArray(new String[0]));
		}

		if (snideviceID != null) {
			ret.setSniDeviceId((String[]) snideviceID.toArray(new String[0]));
		}

		if (sniWindows != null) {
			ret.setSniWindows((UnsignedInt16[]) sniWindows.toArray(new UnsignedInt16[0]));
		}

		if (partitionIOPools != null) {
			ret.setLparPoolIds((UnsignedInt16[]) partitionIOPools.toArray(new UnsignedInt16[0]));
		}
		
		// I/O slots are stored as three parallel array properties matched by position, so entry i
		// of IOSlots, IORequirement and IOPoolIDs describes one slot. IORequirement and IOPoolIDs
		// must have at least as many entries as IOSlots.
		if (keySet.contains("io_slots")) {
			Vector vectorOfDRCIndex = (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "IOSlots");
			Vector vectorOfRequired = (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "IORequirement");
			Vector vectorOfPoolIds = (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "IOPoolIDs");
			
			// Without an IOSlots vector no slot beans are built, and the other two vectors are not
			// read.
			if(vectorOfDRCIndex != null) {
				int num  = 0;
				for(Iterator iter = vectorOfDRCIndex.iterator(); iter.hasNext();) {
					UnsignedInt32 slot = (UnsignedInt32) iter.next();
					// The pool ID and the requirement letter are taken from the same position num
					// as the DRC index, which keeps one slot's values together.
					UnsignedInt16 ioPoolId = (UnsignedInt16) vectorOfPoolIds.get(num);
					PIProfileIOSlotDataBean slotDataBean = new PIProfileIOSlotDataBean();
					slotDataBean.setDrcIndex(slot);
					slotDataBean.setIoPoolId(ioPoolId);
					String required = (String) vectorOfRequired.get(num);
					// The requirement letter is compared ignoring case. R maps to 1 and D to 0,
					// the encoding that setLPARProfileDataBean turns back into letters. Any other
					// letter only prints a console message and leaves isRequired unset on that
					// slot.
					if("R".equalsIgnoreCase(required)) {
						slotDataBean.setIsRequired(new UnsignedInt8((short)0x01));
					} else if("D".equalsIgnoreCase(required)) {
						slotDataBean.setIsRequired(new UnsignedInt8((short)0x00));
					} else {
						System.out.println("required/desired value is not R or D!!!");
					}
					// The map key is the slot's DRC index, so two entries with the same index
					// leave only the later one.
					ioSlots.put(slot, slotDataBean);
					num++;
				}
			}
			// ioSlots is set even when IOSlots is absent, so a requested io_slots key gives an
			// empty map rather than null.
			ret.setIoSlots(ioSlots);
		}
		
		
		// Virtual serial adapters come from six parallel array properties indexed by position in
		// VirSerialAdapters. num tracks that position, because the iterator walks only the
		// slot-number vector.
		if(keySet.contains("virtual_serial_adapters")) {
			Vector serverLpars = (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "VirSerialServerLPARs");
	        Vector serverSlotNums = (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "VirSerialServerSlotNum");
	        Vector slotNums = (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "VirSerialAdapters");
	        Vector deviceAttributes = (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "VirSerialDeviceAttributes");
	        Vector supportHMCClients = (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "VirSerialSupportHMCClients");
	        Vector required = (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "VirSerialSlotReqDesAttribute");

			// When VirSerialAdapters is absent the adapter loop is skipped, the map stays empty,
			// and the companion vectors are not read.
			if (slotNums != null) {
				int num = 0;
				for (Iterator iter = slotNums.iterator(); iter.hasNext();) {
					UnsignedInt16 newSlotNum = (UnsignedInt16) iter.next();
					PIVirtualSerialDataBean adapterDataBean = new PIVirtualSerialDataBean();
					adapterDataBean.setSlotNumber(newSlotNum);   
					// Each companion vector is read at the same position num as the slot number,
					// so all six must list adapters in the same order.
					adapterDataBean.setDeviceAttributes((UnsignedInt8) deviceAttributes.get(num));
					adapterDataBean.setServerSlotNumber((UnsignedInt16) serverSlotNums.get(num));
					adapterDataBean.setServerPartitionID((UnsignedInt16) serverLpars.get(num));

					// The server partition ID is turned into a name through a separate LPAR
					// client. When that lookup gives null, the server partition name is left unset
					// on the adapter bean.
					String sysName = getParentObject().getParentObject().getIntName();
					// ID 65535 (open to any partition) skips the name lookup, as PIHSCLPARCIMClient does
					client = new UnsignedInt16(65535).equals(adapterDataBean.getServerPartitionID()) ? null
							: PIHSCLPARCIMClient.createInstance(getHostName(), sysName, adapterDataBean.getServerPartitionID()
							.toString(), true, getNameSpace());
					if (null != client) {
						adapterDataBean.setServerPartitionName(client.getLPARDataBean(new String[] { "lpar_name" })
								.getUserDefinedName());
					}
					adapterDataBean.setSupportsHMC((UnsignedInt8) supportHMCClients.get(num));
					String requiredStr = (String) required.get(num);
					// Adapters use a different encoding from I/O slots. R in any case maps to 2,
					// and every other value, including null, maps to 1. setLPARProfileDataBean
					// turns 2 back into R and anything else into D.
					if ("R".equalsIgnoreCase(requiredStr)) {
						adapterDataBean.setRequired(new UnsignedInt8((short) 2));
					} else {
						adapterDataBean.setRequired(new UnsignedInt8((short) 1));
					}
					// The map is keyed by the adapter's own slot number, so a repeated slot number
					// keeps only the last adapter read.
					virtualSerialAdapters.put(newSlotNum, adapterDataBean);
					num++;
				}
			}
			ret.setVirtualSerialAdapters(virtualSerialAdapters);
		}
		
		// Virtual SCSI adapters follow the same positional scheme as the serial ones, but with
		// five vectors and no HMC-client flag.
		if(keySet.contains("virtual_scsi_adapters")) {
			Vector serverLpars = (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "VirSCSIServerLPARs");
	        Vector serverSlotNums = (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "VirSCSIServerSlotNum");
	        Vector slotNums = (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "VirSCSIAdapters");
	        Vector deviceAttributes = (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "VirSCSIDeviceAttributes");
	        Vector required = (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "VirSCSISlotReqDesAttribute");

			if (slotNums != null) {
				int num = 0;
				for (Iterator iter = slotNums.iterator(); iter.hasNext();) {
					UnsignedInt16 newSlotNum = (UnsignedInt16) iter.next();
					PIVirtualSCSIDataBean adapterDataBean = new PIVirtualSCSIDataBean();
					adapterDataBean.setSlotNumber(newSlotNum);

					adapterDataBean.setDeviceAttributes((UnsignedInt8) deviceAttributes.get(num));
					adapterDataBean.setServerSlotNumber((UnsignedInt16) serverSlotNums.get(num));
					adapterDataBean.setServerPartitionID((UnsignedInt16) serverLpars.get(num));

					String sysName = getParentObject().getParentObject().getIntName();
					// ID 65535 (open to any partition) skips the name lookup, as PIHSCLPARCIMClient does
					client = new UnsignedInt16(65535).equals(adapterDataBean.getServerPartitionID()) ? null
							: PIHSCLPARCIMClient.createInstance(getHostName(), sysName, adapterDataBean.getServerPartitionID()
							.toString(), true, getNameSpace());
					if (null != client) {
						adapterDataBean.setServerPartitionName(client.getLPARDataBean(new String[] { "lpar_name" })
								.getUserDefinedName());
					}

					String requiredStr = (String) required.get(num);
					if ("R".equalsIgnoreCase(requiredStr)) {
						adapterDataBean.setRequired(new UnsignedInt8((short) 2));
					} else {
						adapterDataBean.setRequired(new UnsignedInt8((short) 1));
					}
					virtualSCSIAdapters.put(newSlotNum, adapterDataBean);
					num++;
				}
			}
			ret.setVirtualSCSIAdapters(virtualSCSIAdapters);
		}
		
		// Virtual SMC adapters are built from five parallel vectors. The loop length is taken from
		// SMCARIOBus, so each other vector needs at least that many entries. If the bus vector is
		// absent, the map stays empty.
		if(keySet.contains("virtual_smc_adapters")) {
			Vector busSlotNums = (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "SMCARIOBus");
	        Vector hubDrcIndexs = (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "SMCADRCIndex");
	        Vector vslotNums = (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "SMCAVirSlotNum");
	        Vector remotePartitionIds = (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "SMCARemoteLparID");
	        Vector remoteSlotNumbers = (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "SMCARemoteVirSlotNum");

			if (busSlotNums != null) {
				// Index i selects one adapter across all five vectors. The bus and hub values are
				// 32-bit and the slot and partition values 16-bit, matching the casts.
				for (int i = 0; i < busSlotNums.size(); i++) {
					UnsignedInt16 vslotNum = (UnsignedInt16) vslotNums.get(i);
					UnsignedInt16 remoteSlotNumber = (UnsignedInt16) remoteSlotNumbers.get(i);
					UnsignedInt16 remotePartitionId = (UnsignedInt16) remotePartitionIds.get(i);
					UnsignedInt32 hubDrcIndex = (UnsignedInt32) hubDrcIndexs.get(i);
					UnsignedInt32 busSlotNum = (UnsignedInt32) busSlotNums.get(i);
					PIVirtualSMCAdapterDataBean adapterDataBean = new PIVirtualSMCAdapterDataBean();
					adapterDataBean.setSlotNumber(vslotNum);
					adapterDataBean.setRemotePartitionID(remotePartitionId);
					adapterDataBean.setRemoteSlotNumber(remoteSlotNumber);
					adapterDataBean.setHubDRCIndex(hubDrcIndex);
					adapterDataBean.setBusNumber(busSlotNum);
					// The map is keyed by the virtual slot number, not by bus number, and two
					// entries with the same virtual slot keep the later one.
					virtualSMCAdapters.put(vslotNum, adapterDataBean);
				}
			}
			ret.setVirtualSMCAdapters(virtualSMCAdapters);
		}
		
		// Virtual Ethernet adapters use parallel vectors with one entry per adapter, plus one flat
		// AddVlans vector that holds the extra VLAN IDs of all adapters back to back. AddVlanNum
		// gives how many of those IDs belong to each adapter.
		if(keySet.contains("virtual_eth_adapters")) {
			Vector slotids = (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "VirtualLanSlotIDs");
	        Vector ieeevlans = (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "IEEE");
	        Vector trunks = (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "VLANTrunkAdapter");
	        Vector pvids = (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "PVLANID");
	        Vector addVlanNums = (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "AddVlanNum");
	        Vector addVlans = (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "AddVlans");
	        Vector required = (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "VLANSlotReqDesAttribute");

			if(slotids != null) {
				Iterator slotIterator = slotids.iterator();
				// addVlanCount is the read position in the flat AddVlans vector and carries over
				// from one adapter to the next, while count is the adapter position. Example:
				// AddVlanNum [2, 0, 1] and AddVlans [10, 20, 30] give adapter 0 the IDs 10 and 20,
				// adapter 1 an empty array, and adapter 2 the ID 30.
				int addVlanCount = 0;
				int count = 0;
				while(slotIterator.hasNext()) {
					PIVirtualEthernetDataBean adapterDataBean = new PIVirtualEthernetDataBean();
					UnsignedInt16 newslotid = (UnsignedInt16) slotIterator.next();
					adapterDataBean.setSlotNumber(newslotid);
					adapterDataBean.setPvid((UnsignedInt16)pvids.get(count));
					adapterDataBean.setIeee((UnsignedInt8)ieeevlans.get(count));
					adapterDataBean.setTrunk((UnsignedInt8)trunks.get(count));
					// AddVlanNum holds one count per adapter, read at the adapter position count.
					UnsignedInt16 tempVlans =(UnsignedInt16)addVlanNums.get(count);
					UnsignedInt16[] moreVlans=null;
					// A null count leaves the additional IDs null, while a count of zero gives an
					// empty array. The flat read position moves only when IDs are consumed, so
					// adapters must be walked in vector order.
					if(tempVlans!=null) {
						int tempNums = tempVlans.intValue();
						moreVlans = new UnsignedInt16[tempNums];
						for(int i = 0 ; i<tempNums ; i++) {
							moreVlans[i] = (UnsignedInt16)addVlans.get(addVlanCount++);
						}
					}
					// The requirement letter uses the adapter encoding: R in any case becomes 2
					// and anything else 1.
					String requiredStr = (String)required.get(count);
                    if("R".equalsIgnoreCase(requiredStr)) {
                        adapterDataBean.setRequired(new UnsignedInt8((short)2));
                    } else {
                        adapterDataBean.setRequired(new UnsignedInt8((short)1));
                    }
					adapterDataBean.setAdditionalVids(moreVlans);
                    // Entries are keyed by slot ID. With duplicate IDs the later adapter replaces
                    // the earlier one, but the earlier one's additional IDs have still been
                    // consumed from the flat vector.
                    virtualEthernetAdapters.put(newslotid, adapterDataBean);
                    count++;
				}
			}
			ret.setVirtualEthernetAdapters(virtualEthernetAdapters);
		}

        // The new bean replaces any cached one under mIntName, even when it was built from a
        // partial key list.
        m_dbHash.put(mIntName, ret);
        return ret;
    }
    
    /**
     * Writes a bean back to the profile instance. Each non-null scalar in the bean, and each array
     * derived from its maps, is compared with the current server value and copied into a freshly
     * fetched instance. The instance is sent with setCIMInstance only when some compared value
     * changed. Null scalars leave the server value untouched. The slot and adapter arrays built
     * here are never null, so they are always compared and stored.
     */
    public void setLPARProfileDataBean(PILPARProfileDataBean pilpPROFBean) throws PIHscClientException {
    	jdebug(" im in setLPARProfileDataBean");
    	// set when any property differs from the current CIM instance
    	boolean needToBeSet = false;
    	
    	CIMObjectPath objectPath = getObjectPath();
    	String hostname = getHostName();
    	
    	// values to be written to the CIM instance
    	String p_settingID = pilpPROFBean.getSettingId();
    	// The bean's lpar id and name go to PartitionName and UserDefinedName, the same properties
    	// getLPARProfileDataBean reads them from.
    	String p_partitionName = pilpPROFBean.getLparId();
    	String p_userDefinedName = pilpPROFBean.getName();
    	UnsignedInt16 p_desiredCPUCount = pilpPROFBean.getDesiredCpu();
    	UnsignedInt16 p_minimumCPUCount = pilpPROFBean.getMinCpu();
    	UnsignedInt16 p_maximumCPUCount = pilpPROFBean.getMaxCpu();
    	UnsignedInt32 p_desiredMemory = pilpPROFBean.getDesiredMem();
    	UnsignedInt32 p_minimumMemory = pilpPROFBean.getMinMem();
    	UnsignedInt32 p_maximumMemory = pilpPROFBean.getMaxMem();

    	UnsignedInt8 p_ProcMode = pilpPROFBean.getProcType();
    	UnsignedInt8 p_SharingMode = pilpPROFBean.getSharingMode();
    	UnsignedInt8 p_UncappedWeight = pilpPROFBean.getUncappedWeight();
    	
    	UnsignedInt32 p_loadSourceDRCIndex = pilpPROFBean.getLsDrcIndex();
    	UnsignedInt32 p_AltLoadSourceDevice = pilpPROFBean.getAltLsDrcIndex();
    	UnsignedInt32 p_ConsoleDRCIndex = pilpPROFBean.getConsoleDrcIndex();
    	UnsignedInt32 p_AltConsoleDRCIndex = pilpPROFBean.getAltConsoleDrcIndex();
    	UnsignedInt32 p_ECSDRCIndex = pilpPROFBean.getEcsDrcIndex();
    	Boolean[] p_taggedIOInfo = pilpPROFBean.getTaggedIOInfo();
    	UnsignedInt32 p_MinProcUnit = pilpPROFBean.getMinProcUnit();
    	UnsignedInt32 p_DesiredProcUnit = pilpPROFBean.getDesiredProcUnit();
    	UnsignedInt32 p_MaxProcUnit = pilpPROFBean.getMaxProcUnit();
    	UnsignedInt8 p_bootMode = pilpPROFBean.getBootMode();
    	UnsignedInt8 p_sfpSurveillance = pilpPROFBean.getSfpSurveillance();
    	UnsignedInt8 p_autoIPLEnabled = pilpPROFBean.getAutoIpl();
    	
    	
    	UnsignedInt16[] p_powerCtrlLparIds = pilpPROFBean.getHostingLpars();
    	UnsignedInt8 p_VirtualOptiConnectPool = pilpPROFBean.getVirtualOptiConnectPool();
    	UnsignedInt8 p_HSLOptiConnectPool = pilpPROFBean.getHslOptiConnectPool();
    	UnsignedInt16 p_MinInteractivePerf = pilpPROFBean.getMinInteractive();  
    	UnsignedInt16 p_DesiredInteractivePerf = pilpPROFBean.getDesiredInteractive();
    	UnsignedInt16 p_MaxInteractivePerf = pilpPROFBean.getMaxInteractive();
    	UnsignedInt16 p_MaxVirtualSlots = pilpPROFBean.getMaxVirtualSlots();
        
    	UnsignedInt8  p_SNIConfigMode     = pilpPROFBean.getSniConfigMode();
        String     p_SNIDeviceID     []  = pilpPROFBean.getSniDeviceId();
        UnsignedInt16 p_SNIWindows   []  = pilpPROFBean.getSniWindows();
    	UnsignedInt8 p_FullSysPartProf = pilpPROFBean.getProfileType();
    	UnsignedInt16[]p_PartitionIOPools = pilpPROFBean.getLparPoolIds(); 
    	
        UnsignedInt8   p_mmReserve1Type    = pilpPROFBean.getM_mmReserve1Type(); 
        UnsignedInt32  p_mmReserve1CurrMem = pilpPROFBean.getM_mmReserve1DesMem(); 
        UnsignedInt32  p_mmReserve1MaxMem  = pilpPROFBean.getM_mmReserve1MaxMem();
        UnsignedInt32  p_mmReserve1MinMem  = pilpPROFBean.getM_mmReserve1MinMem();
        UnsignedInt8   p_mmReserve2Type    = pilpPROFBean.getM_mmReserve2Type(); 
        UnsignedInt32  p_mmReserve2CurrMem = pilpPROFBean.getM_mmReserve2DesMem(); 
        UnsignedInt32  p_mmReserve2MaxMem  = pilpPROFBean.getM_mmReserve2MaxMem();
        UnsignedInt32  p_mmReserve2MinMem  = pilpPROFBean.getM_mmReserve2MinMem();
    	
    	// The four adapter maps may be null, and each is checked before its size is used.
    	Map virtualSerialAdapters =pilpPROFBean.getVirtualSerialAdapters();
    	Map virtualSCSIAdapters =pilpPROFBean.getVirtualSCSIAdapters();
    	Map virtualSMCAdapters =pilpPROFBean.getVirtualSMCAdapters();
    	Map virtualEthernetAdapters =pilpPROFBean.getVirtualEthernetAdapters();
    	
    	// getIoSlots must return a map, because its size is taken directly to size the three slot
    	// arrays. The adapter maps, by contrast, are checked for null below.
    	Map ioSlots = pilpPROFBean.getIoSlots();
    	UnsignedInt32[] p_IOSlots = new UnsignedInt32[ioSlots.size()];
    	UnsignedInt16[] p_IOPoolIDs = new UnsignedInt16[ioSlots.size()];
    	String[] p_IORequirement = new String[ioSlots.size()];
    	
    	// A null adapter map counts as zero adapters and yields zero-length arrays. These are
    	// still compared and stored, so a null map clears the matching properties whenever the
    	// update is sent.
    	int serialSize = 0;
    	int scsiSize = 0;
    	int smcSize = 0;
    	if(virtualSerialAdapters!=null)
    		 serialSize= virtualSerialAdapters.size();
    	if(virtualSCSIAdapters!=null)
    		 scsiSize= virtualSCSIAdapters.size();
    	if(virtualSMCAdapters!=null)
    		 smcSize= virtualSMCAdapters.size();
    	// Each group's arrays are filled in one loop over its map. Position i therefore refers to
    	// the same adapter in every array of the group, in whatever order the map's values
    	// iterate.
    	UnsignedInt16[] p_VirtualSerialServerLPARs0= new UnsignedInt16[serialSize];
    	UnsignedInt16[] p_VirtualSerialServerSlotNum0= new UnsignedInt16[serialSize];
    	UnsignedInt16[] p_VirtualSerialAdapters0= new UnsignedInt16[serialSize];
    	UnsignedInt8[] p_VirtualSerialConfigurationStates0= new UnsignedInt8[serialSize];
    	UnsignedInt8[] p_VirtualSerialDeviceAttributes0= new UnsignedInt8[serialSize];
    	UnsignedInt8[] p_VirtualSerialSupportHMCClients0= new UnsignedInt8[serialSize];
    	String[] p_VirtualSerialSlotReqDesAttribute0 = new String[serialSize];
    	UnsignedInt16[] p_VirtualSCSIServerLPARs0= new UnsignedInt16[scsiSize];
    	UnsignedInt16[] p_VirtualSCSIServerSlotNum0= new UnsignedInt16[scsiSize];
    	UnsignedInt16[] p_VirtualSCSIAdapters0= new UnsignedInt16[scsiSize];
    	UnsignedInt8[] p_VirtualSCSIConfigurationStates0= new UnsignedInt8[scsiSize];
    	UnsignedInt8[] p_VirtualSCSIDeviceAttributes0= new UnsignedInt8[scsiSize];
    	UnsignedInt8[] p_VirtualSCSISupportHMCClients0= new UnsignedInt8[scsiSize];
    	String[] p_VirtualSCSISlotReqDesAttribute0 = new String[scsiSize];
    	UnsignedInt16[] p_SMCAVirSlotNum0= new UnsignedInt16[smcSize]; 
    	UnsignedInt16[] p_SMCARemoteVirSlotNum0= new UnsignedInt16[smcSize]; 
    	UnsignedInt16[] p_SMCARemoteLparID0= new UnsignedInt16[smcSize];
    	UnsignedInt32[] p_SMCARIOBus0= new UnsignedInt32[smcSize];
    	UnsignedInt32[] p_SMCADRCIndex0= new UnsignedInt32[smcSize];
    	
    	int virtualLanAdapterSize = 0;
    	if(virtualEthernetAdapters!=null)
    		 virtualLanAdapterSize= virtualEthernetAdapters.size();
    	UnsignedInt16[] p_VirtualSlotIDs0 = new UnsignedInt16[virtualLanAdapterSize];
    	UnsignedInt8[] p_IEEE0= new UnsignedInt8[virtualLanAdapterSize];
    	UnsignedInt8[] p_TrunkAdapter0= new UnsignedInt8[virtualLanAdapterSize];
    	UnsignedInt16[] p_VirtualPortVLANID0= new UnsignedInt16[virtualLanAdapterSize];
    	UnsignedInt16[] p_AddVlanNum0 = new UnsignedInt16[virtualLanAdapterSize];
    	// p_AddVlans0 is built only after every Ethernet adapter is walked, because its length is
    	// the sum of all adapters' additional VLAN counts.
    	UnsignedInt16[] p_AddVlans0 = null;
    	String[] p_EthernetSlotsReqDes0 = new String[virtualLanAdapterSize];
    	
    	
    	// The slot loop walks the map's values, so the map keys are not used; each slot's DRC
    	// index comes from its own bean.
    	if(ioSlots.size() > 0) {
    		int count = 0;
    		for (Iterator itrs = ioSlots.values().iterator(); itrs.hasNext();) {
    			PIProfileIOSlotDataBean iValue = (PIProfileIOSlotDataBean)itrs.next();
    			p_IOSlots[count] = iValue.getDrcIndex();
    			p_IOPoolIDs[count] = iValue.getIoPoolId();
    			UnsignedInt8 requiredIO = iValue.getIsRequired();
    			String required = "D";
    			// A slot's requirement is written back as R only when isRequired equals 1. Zero,
    			// any other number and null all become D, the reverse of the R to 1, D to 0 read
    			// mapping.
    			if(requiredIO!=null && requiredIO.intValue() == 1){
    				required = "R";
    			}
    			p_IORequirement[count] = required;
    			
    			count ++;
    		}
    	}
    	if(serialSize > 0) {
    		int count = 0;
    		for (Iterator itrs = virtualSerialAdapters.values().iterator(); itrs.hasNext();) {
    			PIVirtualSerialDataBean iValue = (PIVirtualSerialDataBean)itrs.next();
    			p_VirtualSerialAdapters0[count] = iValue.getSlotNumber();
    			p_VirtualSerialConfigurationStates0[count] = iValue.getConfigurationState();
    			p_VirtualSerialDeviceAttributes0[count] = iValue.getDeviceAttributes();
    			p_VirtualSerialServerLPARs0[count] = iValue.getServerPartitionID();
    			p_VirtualSerialServerSlotNum0[count] = iValue.getServerSlotNumber();
    			p_VirtualSerialSupportHMCClients0[count] = iValue.getSupportsHMC();
    			UnsignedInt8 requiredADV = iValue.getRequired();
    			String required = "D";
    			// For adapters, 2 is written as R, and 1, null or any other value is written as D.
    			if(requiredADV!=null && requiredADV.intValue() == 2){
    				required = "R";
    			}
    			p_VirtualSerialSlotReqDesAttribute0[count] = required;
    			
    			count ++;
    		}
    	}
    	
    	if(scsiSize > 0) {
    		int count = 0;
    		for (Iterator itrs = virtualSCSIAdapters.values().iterator(); itrs.hasNext();) {
    			PIVirtualSCSIDataBean iValue = (PIVirtualSCSIDataBean)itrs.next();
    			p_VirtualSCSIAdapters0[count] = iValue.getSlotNumber();
    			p_VirtualSCSIConfigurationStates0[count] = iValue.getConfigurationState();
    			p_VirtualSCSIDeviceAttributes0[count] = iValue.getDeviceAttributes();
    			p_VirtualSCSIServerLPARs0[count] = iValue.getServerPartitionID();
    			p_VirtualSCSIServerSlotNum0[count] = iValue.getServerSlotNumber();
    			// The SCSI support-HMC array is filled with nulls, so the property sent has one
    			// null element per adapter.
    			p_VirtualSCSISupportHMCClients0[count] = null;
    			UnsignedInt8 requiredSCSI = iValue.getRequired();
    			String required = "D";
    			if(requiredSCSI!=null && requiredSCSI.intValue() == 2){
    				required = "R";
    			}
    			p_VirtualSCSISlotReqDesAttribute0[count] = required;
    			
    			count ++;
    		}
    	}
    	
    	
    	// SMC adapters carry no requirement attribute, so only the slot, remote and bus values are
    	// flattened.
    	if(smcSize > 0) {
    		int count = 0;
    		for (Iterator itrs = virtualSMCAdapters.values().iterator(); itrs.hasNext();) {
    			PIVirtualSMCAdapterDataBean iValue = (PIVirtualSMCAdapterDataBean)itrs.next();
    			p_SMCAVirSlotNum0[count] = iValue.getSlotNumber();
    			p_SMCARemoteVirSlotNum0[count] = iValue.getRemoteSlotNumber();
    			p_SMCARemoteLparID0[count] = iValue.getRemotePartitionID();
    			p_SMCADRCIndex0[count] = iValue.getHubDRCIndex();
    			p_SMCARIOBus0[count] = iValue.getBusNumber();
    			count ++;
    		}
    	}
    	
    	// additional VLAN ids of all adapters, flattened in adapter order
    	ArrayList p_AddVlans_List_tmp = new ArrayList();
    	// Ethernet adapters add their IDs to p_AddVlans_List_tmp in the same iteration order used
    	// for p_AddVlanNum0, so the counts and the flat list stay consistent for the reader above.
    	// Example: adapters with additional IDs [10, 20], none, and [30] produce counts [2, 0, 1]
    	// and a flat list [10, 20, 30].
    	if(virtualEthernetAdapters!=null) {
    		int count = 0;
    		for (Iterator itrs = virtualEthernetAdapters.values().iterator(); itrs.hasNext();) {
    			PIVirtualEthernetDataBean iValue = (PIVirtualEthernetDataBean)itrs.next();
    			p_VirtualSlotIDs0[count] = iValue.getSlotNumber();
    			p_VirtualPortVLANID0[count] = iValue.getPvid();
    			p_IEEE0[count] = iValue.getIeee();
    			p_TrunkAdapter0[count] = iValue.getTrunk();
    			UnsignedInt8 requiredADV = iValue.getRequired();
    			String required = "D";
    			if(requiredADV!=null && requiredADV.intValue() == 2){
    				required = "R";
    			}
    			p_EthernetSlotsReqDes0[count] = required;
    			UnsignedInt16[] addVlans = iValue.getAdditionalVids();
    			// without additional VLANs the count is written as 0
    			if(addVlans!=null){
	    			// The count is stored as an unsigned 16-bit value built from the array length.
	    			p_AddVlanNum0[count] = new UnsignedInt16(addVlans.length);
	    			for(int i = 0; i < addVlans.length; i++){
	    				p_AddVlans_List_tmp.add(addVlans[i]);
	    			}
    			}
    			else p_AddVlanNum0[count] = new UnsignedInt16(0);
    			count ++;
    		}
    	}
    	// toArray with a presized array fills that array directly. With no Ethernet adapters or no
    	// additional IDs, the result is a zero-length array rather than null.
    	p_AddVlans0 = (UnsignedInt16[])p_AddVlans_List_tmp.toArray(new UnsignedInt16[p_AddVlans_List_tmp.size()]);
    	
    	try {
    		CIMInstance toBeUpdatedProfCI = null;
	    	try {
	    		// The current instance is fetched from the host on every write, not taken from the
	    		// cache, so the comparisons below see the server's present values.
	    		toBeUpdatedProfCI = PIHscUtil.getCIMInstance(hostname, objectPath, false);
	    	}catch(CIMException e) {
					PIHscClientException ex = PIHscExceptionUtils.convert(e);
					// If conversion yields null, a PIHscClientException with a fixed message code
					// from CIMExceptionBundle is built instead, carrying the CIM exception ID and
					// the exception as cause.
					if (null == ex) {
					    ex = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), (String[]) null, e);
					}
					throw ex;
	    	}
	    	 
	    	// Every block follows the same pattern: wrap the bean value, compare it with the
	    	// current property through same or sameSet, set needToBeSet on any difference, then
	    	// store the value in the local instance whether it changed or not.
	    	if(p_settingID!=null) {
  	    		CIMValue newValue = new CIMValue(p_settingID);
  	    		 
  				// The first argument of same is only a label for the debug output; the property
  				// actually compared is the one named in getProperty. The instance must carry every
  				// property named here, because getValue is called on the result directly.
  				if (!same("SettingId", toBeUpdatedProfCI.getProperty("SettingID").getValue(), newValue))
  				{
  					needToBeSet = true;
  				}
  				
  	    		// The value is stored even when unchanged, so the local instance carries every
  	    		// non-null bean value when it is sent.
  	    		toBeUpdatedProfCI.setProperty("SettingID", new CIMValue(p_settingID));
  	    	}
	    	
	    	if(p_partitionName!=null) {
  	    		CIMValue newValue = new CIMValue(p_partitionName);
  	    		 
  				if (!same("PartitionName", toBeUpdatedProfCI.getProperty("PartitionName").getValue(), newValue))
  				{
  					needToBeSet = true;
  				}
  				
  	    		toBeUpdatedProfCI.setProperty("PartitionName", new CIMValue(p_partitionName));
  	    	}
	    	if(p_userDefinedName!=null) {
  	    		CIMValue newValue = new CIMValue(p_userDefinedName);
  	    		 
  				if (!same("UserDefinedName", toBeUpdatedProfCI.getProperty("UserDefinedName").getValue(), newValue))
  				{
  					needToBeSet = true;
  				}
  				
  	    		toBeUpdatedProfCI.setProperty("UserDefinedName", new CIMValue(p_userDefinedName));
  	    	}
	    	
	    	// Unsigned scalar values are wrapped as single CIMValues, and equality with the server
	    	// value then rests on CIMValue.equals.
	    	if(p_desiredCPUCount!=null) {
  	    		CIMValue newValue = new CIMValue(p_desiredCPUCount);
  	    		 
  				if (!same("DesiredCPUCount", toBeUpdatedProfCI.getProperty("DesiredCPUCount").getValue(), newValue))
  				{
  					needToBeSet = true;
  				}
  				
	    		toBeUpdatedProfCI.setProperty("DesiredCPUCount", new CIMValue(p_desiredCPUCount));
  	    	}
	    			    	
	    	if(p_minimumCPUCount!=null) {
  	    		CIMValue newValue = new CIMValue(p_minimumCPUCount);
  	    		 
  				if (!same("MinimumCPUCount", toBeUpdatedProfCI.getProperty("MinimumCPUCount").getValue(), newValue))
  				{
  					needToBeSet = true;
  				}
  				
	    		toBeUpdatedProfCI.setProperty("MinimumCPUCount", new CIMValue(p_minimumCPUCount));
  	    	}
	    	if(p_maximumCPUCount!=null) {
  	    		CIMValue newValue = new CIMValue(p_maximumCPUCount);
  	    		 
  				if (!same("MaximumCPUCount", toBeUpdatedProfCI.getProperty("MaximumCPUCount").getValue(), newValue))
  				{
  					needToBeSet = true;
  				}
  				
	    		toBeUpdatedProfCI.setProperty("MaximumCPUCount", new CIMValue(p_maximumCPUCount));
  	    	}
	    	if(p_desiredMemory!=null) {
  	    		CIMValue newValue = new CIMValue(p_desiredMemory);
  	    		 
  				if (!same("DesiredMemory", toBeUpdatedProfCI.getProperty("DesiredMemory").getValue(), newValue))
  				{
  					needToBeSet = true;
  				}
  				
	    		toBeUpdatedProfCI.setProperty("DesiredMemory", new CIMValue(p_desiredMemory));
  	    	}
	    	if(p_minimumMemory!=null) {
  	    		CIMValue newValue = new CIMValue(p_minimumMemory);
  	    		 
  				if (!same("MinimumMemory", toBeUpdatedProfCI.getProperty("MinimumMemory").getValue(), newValue))
  				{
  					needToBeSet = true;
  				}
  				
	    		toBeUpdatedProfCI.setProperty("MinimumMemory", new CIMValue(p_minimumMemory));
  	    	}
	    	if(p_maximumMemory!=null) {
  	    		CIMValue newValue = new CIMValue(p_maximumMemory);
  	    		 
  				if (!same("MaximumMemory", toBeUpdatedProfCI.getProperty("MaximumMemory").getValue(), newValue))
  				{
  					needToBeSet = true;
  				}
  				
	    		toBeUpdatedProfCI.setProperty("MaximumMemory", new CIMValue(p_maximumMemory));
  	    	}
	    	
	    	// The order of these blocks does not affect the outcome, since each reads and sets a
	    	// different property of the local instance and nothing is sent before the final call.
	    	if(p_mmReserve1Type!=null) {
  	    		CIMValue newValue = new CIMValue(p_mmReserve1Type);
  	    		 
  				if (!same("Reserve1Type", toBeUpdatedProfCI.getProperty("Reserve1Type").getValue(), newValue))
  				{
  					needToBeSet = true;
  				}
  				
	    		toBeUpdatedProfCI.setProperty("Reserve1Type", new CIMValue(p_mmReserve1Type));
  	    	}
	    	if(p_mmReserve1CurrMem!=null) {
  	    		CIMValue newValue = new CIMValue(p_mmReserve1CurrMem);
  	    		 
  				if (!same("Reserve1CurrMem", toBeUpdatedProfCI.getProperty("Reserve1CurrMem").getValue(), newValue))
  				{
  					needToBeSet = true;
  				}
  				
	    		toBeUpdatedProfCI.setProperty("Reserve1CurrMem", new CIMValue(p_mmReserve1CurrMem));
  	    	}
	    	if(p_mmReserve1MinMem!=null) {
  	    		CIMValue newValue = new CIMValue(p_mmReserve1MinMem);
  	    		 
  				if (!same("Reserve1MinMem", toBeUpdatedProfCI.getProperty("Reserve1MinMem").getValue(), newValue))
  				{
  					needToBeSet = true;
  				}
  				
	    		toBeUpdatedProfCI.setProperty("Reserve1MinMem", new CIMValue(p_mmReserve1MinMem));
  	    	}
	    	if(p_mmReserve1MaxMem!=null) {
  	    		CIMValue newValue = new CIMValue(p_mmReserve1MaxMem);
  	    		 
  				if (!same("Reserve1MaxMem", toBeUpdatedProfCI.getProperty("Reserve1MaxMem").getValue(), newValue))
  				{
  					needToBeSet = true;
  				}
  				
	    		toBeUpdatedProfCI.setProperty("Reserve1MaxMem", new CIMValue(p_mmReserve1MaxMem));
  	    	}

	    	if(p_mmReserve2Type!=null) {
  	    		CIMValue newValue = new CIMValue(p_mmReserve2Type);
  	    		 
  				if (!same("Reserve2Type", toBeUpdatedProfCI.getProperty("Reserve2Type").getValue(), newValue))
  				{
  					needToBeSet = true;
  				}
  				
	    		toBeUpdatedProfCI.setProperty("Reserve2Type", new CIMValue(p_mmReserve2Type));
  	    	}
	    	if(p_mmReserve2CurrMem!=null) {
  	    		CIMValue newValue = new CIMValue(p_mmReserve2CurrMem);
  	    		 
  				if (!same("Reserve2CurrMem", toBeUpdatedProfCI.getProperty("Reserve2CurrMem").getValue(), newValue))
  				{
  					needToBeSet = true;
  				}
  				
	    		toBeUpdatedProfCI.setProperty("Reserve2CurrMem", new CIMValue(p_mmReserve2CurrMem));
  	    	}
	    	if(p_mmReserve2MinMem!=null) {
  	    		CIMValue newValue = new CIMValue(p_mmReserve2MinMem);
  	    		 
  				if (!same("Reserve2MinMem", toBeUpdatedProfCI.getProperty("Reserve2MinMem").getValue(), newValue))
  				{
  					needToBeSet = true;
  				}
  				
	    		toBeUpdatedProfCI.setProperty("Reserve2MinMem", new CIMValue(p_mmReserve2MinMem));
  	    	}
	    	if(p_mmReserve2MaxMem!=null) {
  	    		CIMValue newValue = new CIMValue(p_mmReserve2MaxMem);
  	    		 
  				if (!same("Reserve2MaxMem", toBeUpdatedProfCI.getProperty("Reserve2MaxMem").getValue(), newValue))
  				{
  					needToBeSet = true;
  				}
  				
	    		toBeUpdatedProfCI.setProperty("Reserve2MaxMem", new CIMValue(p_mmReserve2MaxMem));
  	    	}

	    	if(p_ProcMode!=null) {
  	    		CIMValue newValue = new CIMValue(p_ProcMode);
  	    		 
  				if (!same("ProcMode", toBeUpdatedProfCI.getProperty("ProcMode").getValue(), newValue))
  				{
  					needToBeSet = true;
  				}
  				
	    		toBeUpdatedProfCI.setProperty("ProcMode", new CIMValue(p_ProcMode));
  	    	}
	    	if(p_SharingMode!=null) {
  	    		CIMValue newValue = new CIMValue(p_SharingMode);
  	    		 
  				if (!same("SharingMode", toBeUpdatedProfCI.getProperty("SharingMode").getValue(), newValue))
  				{
  					needToBeSet = true;
  				}
  				
	    		toBeUpdatedProfCI.setProperty("SharingMode", new CIMValue(p_SharingMode));
  	    	}
	    	if(p_UncappedWeight!=null) {
  	    		CIMValue newValue = new CIMValue(p_UncappedWeight);
  	    		 
  				if (!same("UncappedWeight", toBeUpdatedProfCI.getProperty("UncappedWeight").getValue(), newValue))
  				{
  					needToBeSet = true;
  				}
  				
	    		toBeUpdatedProfCI.setProperty("UncappedWeight", new CIMValue(p_UncappedWeight));
  	    	}
	    	

	    	// The load source, alternate restart, console, alternate console and operations
	    	// console DRC indexes are written to the same properties the reader takes them from.
	    	if(p_loadSourceDRCIndex!=null) {
  	    		CIMValue newValue = new CIMValue(p_loadSourceDRCIndex);
  	    		 
  				if (!same("LoadSourceDRCIndex", toBeUpdatedProfCI.getProperty("LoadSourceDRCIndex").getValue(), newValue))
  				{
  					needToBeSet = true;
  				}
  				
    	       toBeUpdatedProfCI.setProperty("LoadSourceDRCIndex", new CIMValue(p_loadSourceDRCIndex));
  	    	}
	    	if(p_AltLoadSourceDevice!=null) {
  	    		CIMValue newValue = new CIMValue(p_AltLoadSourceDevice);
  	    		 
  				if (!same("AltLoadSourceDRCIndex", toBeUpdatedProfCI.getProperty("AltLoadSourceDRCIndex").getValue(), newValue))
  				{
  					needToBeSet = true;
  				}
  				
	    		toBeUpdatedProfCI.setProperty("AltLoadSourceDRCIndex", new CIMValue(p_AltLoadSourceDevice));
  	    	}
	    	if(p_ConsoleDRCIndex!=null) {
  	    		CIMValue newValue = new CIMValue(p_ConsoleDRCIndex);
  	    		 
  				if (!same("ConsoleDRCIndex", toBeUpdatedProfCI.getProperty("ConsoleDRCIndex").getValue(), newValue))
  				{
  					needToBeSet = true;
  				}
  				
	    		toBeUpdatedProfCI.setProperty("ConsoleDRCIndex", new CIMValue(p_ConsoleDRCIndex));
  	    	}
	    	if(p_AltConsoleDRCIndex!=null) {
  	    		CIMValue newValue = new CIMValue(p_AltConsoleDRCIndex);
  	    		 
  				if (!same("AltConsoleDRCIndex", toBeUpdatedProfCI.getProperty("AltConsoleDRCIndex").getValue(), newValue))
  				{
  					needToBeSet = true;
  				}
  				
	    		toBeUpdatedProfCI.setProperty("AltConsoleDRCIndex", new CIMValue(p_AltConsoleDRCIndex));
  	    	}
	    	if(p_ECSDRCIndex!=null) {
  	    		CIMValue newValue = new CIMValue(p_ECSDRCIndex);
  	    		 
  				if (!same("ECSDRCIndex", toBeUpdatedProfCI.getProperty("ECSDRCIndex").getValue(), newValue))
  				{
  					needToBeSet = true;
  				}
  				
	    		toBeUpdatedProfCI.setProperty("ECSDRCIndex", new CIMValue(p_ECSDRCIndex));
  	    	}

	    	if(p_taggedIOInfo!=null) {
  	    		// Array properties are wrapped as a Vector with an explicit CIM array data type
  	    		// matching the element class, BOOLEAN_ARRAY here. The same value is built twice,
  	    		// once to compare and once to store.
  	    		CIMValue newValue = new CIMValue(new Vector(Arrays.asList(p_taggedIOInfo)), new CIMDataType(CIMDataType.BOOLEAN_ARRAY));
  	    		 
  				if (!same("TaggedIOInfo", toBeUpdatedProfCI.getProperty("TaggedIOInfo").getValue(), newValue))
	  			{
	  				needToBeSet = true;
	  			}
	  				
    	    	toBeUpdatedProfCI.setProperty("TaggedIOInfo", new CIMValue(new Vector(Arrays.asList(p_taggedIOInfo)), new CIMDataType(CIMDataType.BOOLEAN_ARRAY)));
  	    	}
	    	
	    	if(p_MinProcUnit!=null) {
  	    		CIMValue newValue = new CIMValue(p_MinProcUnit);
  	    		 
  				if (!same("MinProcUnit", toBeUpdatedProfCI.getProperty("MinProcUnit").getValue(), newValue))
	  			{
	  				needToBeSet = true;
	  			}
	  			
	    		toBeUpdatedProfCI.setProperty("MinProcUnit", new CIMValue(p_MinProcUnit));
  	    	}
	    	if(p_DesiredProcUnit!=null) {
  	    		CIMValue newValue = new CIMValue(p_DesiredProcUnit);
  	    		 
  				if (!same("DesiredProcUnit", toBeUpdatedProfCI.getProperty("DesiredProcUnit").getValue(), newValue))
	  			{
	  				needToBeSet = true;
	  			}
	  			
	    		toBeUpdatedProfCI.setProperty("DesiredProcUnit", new CIMValue(p_DesiredProcUnit));
  	    	}
	    	if(p_MaxProcUnit!=null) {
  	    		CIMValue newValue = new CIMValue(p_MaxProcUnit);
  	    		 
  				if (!same("MaxProcUnit", toBeUpdatedProfCI.getProperty("MaxProcUnit").getValue(), newValue))
	  			{
	  				needToBeSet = true;
	  			}
	  			
	    		toBeUpdatedProfCI.setProperty("MaxProcUnit", new CIMValue(p_MaxProcUnit));
  	    	}
	    	
	    	// p_IOSlots, p_IORequirement and p_IOPoolIDs were created above and are never null, so
	    	// these three blocks always run. An empty slot map sends empty arrays.
	    	if(p_IOSlots!=null) {
  	    		CIMValue newValue = new CIMValue(new Vector(Arrays.asList(p_IOSlots)), new CIMDataType(CIMDataType.UINT32_ARRAY));
  	    		 
  				if (!same("IOSlots", toBeUpdatedProfCI.getProperty("IOSlots").getValue(), newValue))
	  			{
	  				needToBeSet = true;
	  			}
	  			
	    		toBeUpdatedProfCI.setProperty("IOSlots", new CIMValue(new Vector(Arrays.asList(p_IOSlots)), new CIMDataType(CIMDataType.UINT32_ARRAY)));
  	    	}
	    	if(p_IORequirement!=null) {
  	    		CIMValue newValue = new CIMValue(new Vector(Arrays.asList(p_IORequirement)), new CIMDataType(CIMDataType.STRING_ARRAY));
	    			
	    		if (!same("IORequirement", toBeUpdatedProfCI.getProperty("IORequirement").getValue(), newValue))
	  			{
	  				needToBeSet = true;
	  			}
  				
	    		toBeUpdatedProfCI.setProperty("IORequirement", new CIMValue(new Vector(Arrays.asList(p_IORequirement)), new CIMDataType(CIMDataType.STRING_ARRAY)));
  	    	}
	    	if(p_IOPoolIDs!=null) {
  	    		CIMValue newValue = new CIMValue(new Vector(Arrays.asList(p_IOPoolIDs)), new CIMDataType(CIMDataType.UINT16_ARRAY));
 	    			
   	    		if (!same("IOPoolIDs", toBeUpdatedProfCI.getProperty("IOPoolIDs").getValue(), newValue))
   					{
   		  				needToBeSet = true;
   		  			}
    	    	 
    	    	toBeUpdatedProfCI.setProperty("IOPoolIDs", new CIMValue(new Vector(Arrays.asList(p_IOPoolIDs)), new CIMDataType(CIMDataType.UINT16_ARRAY)));
  	    	}
	    	
	    	if(p_bootMode!=null) {
  	    		CIMValue newValue = new CIMValue(p_bootMode);
 	    			
   	    		if (!same("BootMode", toBeUpdatedProfCI.getProperty("BootMode").getValue(), newValue))
   					{
   		  				needToBeSet = true;
   		  			}
    	    	
    	    	toBeUpdatedProfCI.setProperty("BootMode", new CIMValue(p_bootMode));
  	    	}

	    	if(p_sfpSurveillance!=null) {
  	    		CIMValue newValue = new CIMValue(p_sfpSurveillance);
 	    			
   	    		if (!same("SFPSurveillance", toBeUpdatedProfCI.getProperty("SFPSurveillance").getValue(), newValue))
   					{
   		  				needToBeSet = true;
   		  			}
    	    	
    	    	toBeUpdatedProfCI.setProperty("SFPSurveillance", new CIMValue(p_sfpSurveillance));
  	    	}
	    	
	    	if(p_autoIPLEnabled!=null) {
  	    		CIMValue newValue = new CIMValue(p_autoIPLEnabled);
 	    			
   	    		if (!same("AutoIPLEnabled", toBeUpdatedProfCI.getProperty("AutoIPLEnabled").getValue(), newValue))
   					{
   		  				needToBeSet = true;
   		  			}
    	    	
    	    	toBeUpdatedProfCI.setProperty("AutoIPLEnabled", new CIMValue(p_autoIPLEnabled));
  	    	}
	    	
	    	// The bean's hosting LPAR IDs go to HostingPartitions. The names read alongside them
	    	// are not written back.
	    	if(p_powerCtrlLparIds!=null) {
  	    		CIMValue newValue = new CIMValue(new Vector(Arrays.asList(p_powerCtrlLparIds)), new CIMDataType(CIMDataType.UINT16_ARRAY));
 	    			
   	    		if (!same("HostingPartitions", toBeUpdatedProfCI.getProperty("HostingPartitions").getValue(), newValue))
   					{
   		  				needToBeSet = true;
   		  			}
    	    	
    	    	toBeUpdatedProfCI.setProperty("HostingPartitions", new CIMValue(new Vector(Arrays.asList(p_powerCtrlLparIds)), new CIMDataType(CIMDataType.UINT16_ARRAY)));
  	    	}

	    	if(p_VirtualOptiConnectPool!=null) {
  	    		CIMValue newValue = new CIMValue(p_VirtualOptiConnectPool);
 	    			
   	    		if (!same("VirtualOptiConnect", toBeUpdatedProfCI.getProperty("VirtualOptiConnectPool").getValue(), newValue))
   					{
   		  				needToBeSet = true;
   		  			}
    	    	
    	    	toBeUpdatedProfCI.setProperty("VirtualOptiConnectPool", new CIMValue(p_VirtualOptiConnectPool));
  	    	}
	    	if(p_HSLOptiConnectPool!=null) {
  	    		CIMValue newValue = new CIMValue(p_HSLOptiConnectPool);
 	    			
   	    		if (!same("VirtualHSLOptiConnect", toBeUpdatedProfCI.getProperty("HSLOptiConnectPool").getValue(), newValue))
   					{
   		  				needToBeSet = true;
   		  			}
    	    	
    	    	toBeUpdatedProfCI.setProperty("HSLOptiConnectPool", new CIMValue(p_HSLOptiConnectPool));
  	    	}
	    	if(p_MinInteractivePerf!=null) {
  	    		CIMValue newValue = new CIMValue(p_MinInteractivePerf);
 	    			
   	    		if (!same("MinInteractivePerf", toBeUpdatedProfCI.getProperty("MinInteractivePerf").getValue(), newValue))
   					{
   		  				needToBeSet = true;
   		  			}
    	    	
    	    	toBeUpdatedProfCI.setProperty("MinInteractivePerf", new CIMValue(p_MinInteractivePerf));
  	    	}
	    	if(p_DesiredInteractivePerf!=null) {
  	    		CIMValue newValue = new CIMValue(p_DesiredInteractivePerf);
 	    			
   	    		if (!same("DesiredInteractivePerf", toBeUpdatedProfCI.getProperty("DesiredInteractivePerf").getValue(), newValue))
   					{
   		  				needToBeSet = true;
   		  			}
    	    	
    	    	toBeUpdatedProfCI.setProperty("DesiredInteractivePerf", new CIMValue(p_DesiredInteractivePerf));
  	    	}
	    	if(p_MaxInteractivePerf!=null) {
  	    		CIMValue newValue = new CIMValue(p_MaxInteractivePerf);
 	    			
   	    		if (!same("MaxInteractivePerf", toBeUpdatedProfCI.getProperty("MaxInteractivePerf").getValue(), newValue))
   				{
   		  				needToBeSet = true;
   		  		}
    	    	
    	    	toBeUpdatedProfCI.setProperty("MaxInteractivePerf", new CIMValue(p_MaxInteractivePerf));
  	    	}
	    	if(p_MaxVirtualSlots!=null) {
  	    		CIMValue newValue = new CIMValue(p_MaxVirtualSlots);
 	    			
   	    		if (!same("MaxVirtualSlots", toBeUpdatedProfCI.getProperty("MaxVirtualSlots").getValue(), newValue))
   					{
   		  				needToBeSet = true;
   		  			}
    	    	
    	    	toBeUpdatedProfCI.setProperty("MaxVirtualSlots", new CIMValue(p_MaxVirtualSlots));
  	    	}
	    	
	    		
	    	// From here the adapter arrays are compared and stored. Each was allocated above, so
	    	// every block runs even when there are no adapters.
	    	if(p_VirtualSerialServerLPARs0!=null) {
  	    		CIMValue newValue = new CIMValue(new Vector(Arrays.asList(p_VirtualSerialServerLPARs0)), new CIMDataType(CIMDataType.UINT16_ARRAY));
 	    			
   	    		if (!same("VirSerialServerLPARs", toBeUpdatedProfCI.getProperty("VirSerialServerLPARs").getValue(), newValue))
   					{
   		  				needToBeSet = true;
   		  			}
    	    	
   	    		toBeUpdatedProfCI.setProperty("VirSerialServerLPARs", new CIMValue(new Vector(Arrays.asList(p_VirtualSerialServerLPARs0)), new CIMDataType(CIMDataType.UINT16_ARRAY)));
  	    	}
	    	if(p_VirtualSerialServerSlotNum0!=null) {
  	    		CIMValue newValue = new CIMValue(new Vector(Arrays.asList(p_VirtualSerialServerSlotNum0)), new CIMDataType(CIMDataType.UINT16_ARRAY));
 	    			
   	    		if (!same("VirSerialServerSlotNum", toBeUpdatedProfCI.getProperty("VirSerialServerSlotNum").getValue(), newValue))
   					{
   		  				needToBeSet = true;
   		  			}
    	    	
   	    		toBeUpdatedProfCI.setProperty("VirSerialServerSlotNum", new CIMValue(new Vector(Arrays.asList(p_VirtualSerialServerSlotNum0)), new CIMDataType(CIMDataType.UINT16_ARRAY)));
  	    	}
	    	if(p_VirtualSerialAdapters0!=null) {
  	    		CIMValue newValue = new CIMValue(new Vector(Arrays.asList(p_VirtualSerialAdapters0)), new CIMDataType(CIMDataType.UINT16_ARRAY));

				// VirSerialAdapters alone is compared with sameSet, so a reordering of the same
				// serial slot numbers is not by itself counted as a change. Its companion arrays
				// are still compared with same.
				if (!sameSet("VirSerialAdapters", toBeUpdatedProfCI
						.getProperty("VirSerialAdapters").getValue(), newValue)) {
					needToBeSet = true;
				}

   	    		toBeUpdatedProfCI.setProperty("VirSerialAdapters", new CIMValue(new Vector(Arrays.asList(p_VirtualSerialAdapters0)), new CIMDataType(CIMDataType.UINT16_ARRAY)));
  	    	}
	    	if(p_VirtualSerialDeviceAttributes0!=null) {
  	    		CIMValue newValue = new CIMValue(new Vector(Arrays.asList(p_VirtualSerialDeviceAttributes0)), new CIMDataType(CIMDataType.UINT8_ARRAY));
 	    			
   	    		if (!same("VirSerialDeviceAttributes", toBeUpdatedProfCI.getProperty("VirSerialDeviceAttributes").getValue(), newValue))
   					{
   		  				needToBeSet = true;
   		  			}
    	    	
   	    		toBeUpdatedProfCI.setProperty("VirSerialDeviceAttributes", new CIMValue(new Vector(Arrays.asList(p_VirtualSerialDeviceAttributes0)), new CIMDataType(CIMDataType.UINT8_ARRAY)));
  	    	}
	    	if(p_VirtualSerialSupportHMCClients0!=null) {
  	    		CIMValue newValue = new CIMValue(new Vector(Arrays.asList(p_VirtualSerialSupportHMCClients0)), new CIMDataType(CIMDataType.UINT8_ARRAY));
 	    			
   	    		if (!same("VirSerialSupportHMCClients", toBeUpdatedProfCI.getProperty("VirSerialSupportHMCClients").getValue(), newValue))
   					{
   		  				needToBeSet = true;
   		  			}
    	    	
   	    		toBeUpdatedProfCI.setProperty("VirSerialSupportHMCClients", new CIMValue(new Vector(Arrays.asList(p_VirtualSerialSupportHMCClients0)), new CIMDataType(CIMDataType.UINT8_ARRAY)));
  	    	}
	    	if(p_VirtualSerialSlotReqDesAttribute0!=null) {
  	    		CIMValue newValue = new CIMValue(new Vector(Arrays.asList(p_VirtualSerialSlotReqDesAttribute0)), new CIMDataType(CIMDataType.STRING_ARRAY));
 	    			
   	    		if (!same("VirSerialSlotReqDesAttribute", toBeUpdatedProfCI.getProperty("VirSerialSlotReqDesAttribute").getValue(), newValue))
   					{
   		  				needToBeSet = true;
   		  			}
    	    	
   	    		toBeUpdatedProfCI.setProperty("VirSerialSlotReqDesAttribute", new CIMValue(new Vector(Arrays.asList(p_VirtualSerialSlotReqDesAttribute0)), new CIMDataType(CIMDataType.STRING_ARRAY)));
  	    	}
	    	
	    	
	    	// Unlike the serial slot numbers, the SCSI slot numbers and all their companion arrays
	    	// are compared with same.
	    	if(p_VirtualSCSIServerLPARs0!=null) {
  	    		CIMValue newValue = new CIMValue(new Vector(Arrays.asList(p_VirtualSCSIServerLPARs0)), new CIMDataType(CIMDataType.UINT16_ARRAY));

				if (!same("VirSCSIServerLPARs", toBeUpdatedProfCI
						.getProperty("VirSCSIServerLPARs").getValue(), newValue)) {
					needToBeSet = true;
				}

   	    		toBeUpdatedProfCI.setProperty("VirSCSIServerLPARs", new CIMValue(new Vector(Arrays.asList(p_VirtualSCSIServerLPARs0)), new CIMDataType(CIMDataType.UINT16_ARRAY)));
  	    	}
	    	if(p_VirtualSCSIServerSlotNum0!=null) {
  	    		CIMValue newValue = new CIMValue(new Vector(Arrays.asList(p_VirtualSCSIServerSlotNum0)), new CIMDataType(CIMDataType.UINT16_ARRAY));

				if (!same("VirSCSIServerSlotNum", toBeUpdatedProfCI
						.getProperty("VirSCSIServerSlotNum").getValue(), newValue)) {
					needToBeSet = true;
				}

   	    		toBeUpdatedProfCI.setProperty("VirSCSIServerSlotNum", new CIMValue(new Vector(Arrays.asList(p_VirtualSCSIServerSlotNum0)), new CIMDataType(CIMDataType.UINT16_ARRAY)));
  	    	}
	    	if(p_VirtualSCSIAdapters0!=null) {
  	    		CIMValue newValue = new CIMValue(new Vector(Arrays.asList(p_VirtualSCSIAdapters0)), new CIMDataType(CIMDataType.UINT16_ARRAY));
 	    			
   	    		if (!same("VirSCSIAdapters", toBeUpdatedProfCI.getProperty("VirSCSIAdapters").getValue(), newValue))
   					{
   		  				needToBeSet = true;
   		  			}
    	    	
   	    		toBeUpdatedProfCI.setProperty("VirSCSIAdapters", new CIMValue(new Vector(Arrays.asList(p_VirtualSCSIAdapters0)), new CIMDataType(CIMDataType.UINT16_ARRAY)));
  	    	}
	    	if(p_VirtualSCSIDeviceAttributes0!=null) {
  	    		CIMValue newValue = new CIMValue(new Vector(Arrays.asList(p_VirtualSCSIDeviceAttributes0)), new CIMDataType(CIMDataType.UINT8_ARRAY));
 	    			
   	    		if (!same("VirSCSIDeviceAttributes", toBeUpdatedProfCI.getProperty("VirSCSIDeviceAttributes").getValue(), newValue))
   					{
   		  				needToBeSet = true;
   		  			}
    	    	
   	    		toBeUpdatedProfCI.setProperty("VirSCSIDeviceAttributes", new CIMValue(new Vector(Arrays.asList(p_VirtualSCSIDeviceAttributes0)), new CIMDataType(CIMDataType.UINT8_ARRAY)));
  	    	}
	    	
	    	if(p_VirtualSCSISupportHMCClients0!=null) {
  	    		CIMValue newValue = new CIMValue(new Vector(Arrays.asList(p_VirtualSCSISupportHMCClients0)), new CIMDataType(CIMDataType.UINT8_ARRAY));
 	    			
   	    		if (!same("VirSCSISupportHMCClients", toBeUpdatedProfCI.getProperty("VirSCSISupportHMCClients").getValue(), newValue))
   					{
   		  				needToBeSet = true;
   		  			}
    	    	
   	    		toBeUpdatedProfCI.setProperty("VirSCSISupportHMCClients", new CIMValue(new Vector(Arrays.asList(p_VirtualSCSISupportHMCClients0)), new CIMDataType(CIMDataType.UINT8_ARRAY)));
  	    	}
	    	
	    	if(p_VirtualSCSISlotReqDesAttribute0!=null) {
  	    		CIMValue newValue = new CIMValue(new Vector(Arrays.asList(p_VirtualSCSISlotReqDesAttribute0)), new CIMDataType(CIMDataType.STRING_ARRAY));

				if (!same("VirSCSISotReqDesAttribute", toBeUpdatedProfCI
						.getProperty("VirSCSISlotReqDesAttribute").getValue(),
						newValue)) {
					needToBeSet = true;
				}

   	    		toBeUpdatedProfCI.setProperty("VirSCSISlotReqDesAttribute", new CIMValue(new Vector(Arrays.asList(p_VirtualSCSISlotReqDesAttribute0)), new CIMDataType(CIMDataType.STRING_ARRAY)));
  	    	}

	    	// The SMC arrays share one index, so entry i of each property describes the same
	    	// adapter, as built in the flattening loop.
	    	if(p_SMCAVirSlotNum0!=null) {
  	    		CIMValue newValue = new CIMValue(new Vector(Arrays.asList(p_SMCAVirSlotNum0)), new CIMDataType(CIMDataType.UINT16_ARRAY));

				if (!same("SMCAVirSlotNum", toBeUpdatedProfCI
						.getProperty("SMCAVirSlotNum").getValue(), newValue)) {
					needToBeSet = true;
				}

   	    		toBeUpdatedProfCI.setProperty("SMCAVirSlotNum", new CIMValue(new Vector(Arrays.asList(p_SMCAVirSlotNum0)), new CIMDataType(CIMDataType.UINT16_ARRAY)));
  	    	}
	    	
	    	if(p_SMCARemoteLparID0!=null) {
  	    		CIMValue newValue = new CIMValue(new Vector(Arrays.asList(p_SMCARemoteLparID0)), new CIMDataType(CIMDataType.UINT16_ARRAY));

				if (!same("SMCARemoteLparID", toBeUpdatedProfCI
						.getProperty("SMCARemoteLparID").getValue(), newValue)) {
					needToBeSet = true;
				}

   	    		toBeUpdatedProfCI.setProperty("SMCARemoteLparID", new CIMValue(new Vector(Arrays.asList(p_SMCARemoteLparID0)), new CIMDataType(CIMDataType.UINT16_ARRAY)));
  	    	}
	    	
	    	if(p_SMCARemoteVirSlotNum0!=null) {
  	    		CIMValue newValue = new CIMValue(new Vector(Arrays.asList(p_SMCARemoteVirSlotNum0)), new CIMDataType(CIMDataType.UINT16_ARRAY));

				if (!same("SMCARemoteVirSlotNum", toBeUpdatedProfCI
						.getProperty("SMCARemoteVirSlotNum").getValue(),
						newValue)) {
					needToBeSet = true;
				}

   	    		toBeUpdatedProfCI.setProperty("SMCARemoteVirSlotNum", new CIMValue(new Vector(Arrays.asList(p_SMCARemoteVirSlotNum0)), new CIMDataType(CIMDataType.UINT16_ARRAY)));
  	    	}

	    	if(p_SMCARIOBus0!=null) {
  	    		CIMValue newValue = new CIMValue(new Vector(Arrays.asList(p_SMCARIOBus0)), new CIMDataType(CIMDataType.UINT32_ARRAY));

				if (!same("SMCARIOBus", toBeUpdatedProfCI
						.getProperty("SMCARIOBus").getValue(), newValue)) {
					needToBeSet = true;
				}

   	    		toBeUpdatedProfCI.setProperty("SMCARIOBus", new CIMValue(new Vector(Arrays.asList(p_SMCARIOBus0)), new CIMDataType(CIMDataType.UINT32_ARRAY)));
  	    	}
	    	
	    	if(p_SMCADRCIndex0!=null) {
  	    		CIMValue newValue = new CIMValue(new Vector(Arrays.asList(p_SMCADRCIndex0)), new CIMDataType(CIMDataType.UINT32_ARRAY));

				if (!same("SMCADRCIndex", toBeUpdatedProfCI.getProperty(
						"SMCADRCIndex").getValue(), newValue)) {
					needToBeSet = true;
				}

   	    		toBeUpdatedProfCI.setProperty("SMCADRCIndex", new CIMValue(new Vector(Arrays.asList(p_SMCADRCIndex0)), new CIMDataType(CIMDataType.UINT32_ARRAY)));
  	    	}
	    	
	    	// The Ethernet arrays are written as seven properties that the reader puts back
	    	// together by position. AddVlanNum and AddVlans are split as in the read path.
	    	if(p_VirtualSlotIDs0!=null) {
  	    		CIMValue newValue = new CIMValue(new Vector(Arrays.asList(p_VirtualSlotIDs0)), new CIMDataType(CIMDataType.UINT16_ARRAY));

				if (!same("VirtualLanSlotIDs", toBeUpdatedProfCI.getProperty(
						"VirtualLanSlotIDs").getValue(), newValue)) {
					needToBeSet = true;
				}

   	    		toBeUpdatedProfCI.setProperty("VirtualLanSlotIDs", new CIMValue(new Vector(Arrays.asList(p_VirtualSlotIDs0)), new CIMDataType(CIMDataType.UINT16_ARRAY)));
  	    	}
	    	if(p_IEEE0!=null) {
  	    		CIMValue newValue = new CIMValue(new Vector(Arrays.asList(p_IEEE0)), new CIMDataType(CIMDataType.UINT8_ARRAY));

				if (!same("IEEE", toBeUpdatedProfCI.getProperty("IEEE")
						.getValue(), newValue)) {
					needToBeSet = true;
				}

   	    		toBeUpdatedProfCI.setProperty("IEEE", new CIMValue(new Vector(Arrays.asList(p_IEEE0)), new CIMDataType(CIMDataType.UINT8_ARRAY)));
  	    	}
	    	
	    	if(p_TrunkAdapter0!=null) {
  	    		CIMValue newValue = new CIMValue(new Vector(Arrays.asList(p_TrunkAdapter0)), new CIMDataType(CIMDataType.UINT8_ARRAY));

				if (!same("VLANTrunkAdapter", toBeUpdatedProfCI.getProperty(
						"VLANTrunkAdapter").getValue(), newValue)) {
					needToBeSet = true;
				}

   	    		toBeUpdatedProfCI.setProperty("VLANTrunkAdapter", new CIMValue(new Vector(Arrays.asList(p_TrunkAdapter0)), new CIMDataType(CIMDataType.UINT8_ARRAY)));
  	    	}

	    	if(p_VirtualPortVLANID0!=null) {
  	    		CIMValue newValue = new CIMValue(new Vector(Arrays.asList(p_VirtualPortVLANID0)), new CIMDataType(CIMDataType.UINT16_ARRAY));

				if (!same("PVLANID", toBeUpdatedProfCI.getProperty("PVLANID")
						.getValue(), newValue)) {
					needToBeSet = true;
				}

   	    		toBeUpdatedProfCI.setProperty("PVLANID", new CIMValue(new Vector(Arrays.asList(p_VirtualPortVLANID0)), new CIMDataType(CIMDataType.UINT16_ARRAY)));
  	    	}

	    	if(p_AddVlanNum0!=null) {
  	    		CIMValue newValue = new CIMValue(new Vector(Arrays.asList(p_AddVlanNum0)), new CIMDataType(CIMDataType.UINT16_ARRAY));

				if (!same("AddVlanNum", toBeUpdatedProfCI.getProperty(
						"AddVlanNum").getValue(), newValue)) {
					needToBeSet = true;
				}

   	    		toBeUpdatedProfCI.setProperty("AddVlanNum", new CIMValue(new Vector(Arrays.asList(p_AddVlanNum0)), new CIMDataType(CIMDataType.UINT16_ARRAY)));
  	    	}

	    	if(p_AddVlans0!=null) {
  	    		CIMValue newValue = new CIMValue(new Vector(Arrays.asList(p_AddVlans0)), new CIMDataType(CIMDataType.UINT16_ARRAY));

				if (!same("AddVlans", toBeUpdatedProfCI.getProperty("AddVlans")
						.getValue(), newValue)) {
					needToBeSet = true;
				}

   	    		toBeUpdatedProfCI.setProperty("AddVlans", new CIMValue(new Vector(Arrays.asList(p_AddVlans0)), new CIMDataType(CIMDataType.UINT16_ARRAY)));
  	    	}

	    	if(p_EthernetSlotsReqDes0!=null) {
  	    		CIMValue newValue = new CIMValue(new Vector(Arrays.asList(p_EthernetSlotsReqDes0)), new CIMDataType(CIMDataType.STRING_ARRAY));

				if (!same("VLANSlotReqDesAttribute", toBeUpdatedProfCI
						.getProperty("VLANSlotReqDesAttribute").getValue(),
						newValue)) {
					needToBeSet = true;
				}

   	    		toBeUpdatedProfCI.setProperty("VLANSlotReqDesAttribute", new CIMValue(new Vector(Arrays.asList(p_EthernetSlotsReqDes0)), new CIMDataType(CIMDataType.STRING_ARRAY)));
  	    	}

	    	if(p_SNIConfigMode!=null) {
  	    		CIMValue newValue = new CIMValue(p_SNIConfigMode);
 	    			
   	    		if (!same("SNIConfigMode", toBeUpdatedProfCI.getProperty("SNIConfigMode").getValue(), newValue))
   					{
   		  				needToBeSet = true;
   		  			}
    	    	
    	    	toBeUpdatedProfCI.setProperty("SNIConfigMode", new CIMValue(p_SNIConfigMode));
  	    	}
	    	
	    	// SNI device IDs and windows come straight from the bean's arrays and are skipped when
	    	// null, unlike the adapter arrays built in this method.
	    	if(p_SNIDeviceID!=null) {
  	    		CIMValue newValue = new CIMValue(new Vector(Arrays.asList(p_SNIDeviceID)), new CIMDataType(CIMDataType.STRING_ARRAY));
 	    			
   	    		if (!same("SNIDeviceID", toBeUpdatedProfCI.getProperty("SNIDeviceID").getValue(), newValue))
   					{
   		  				needToBeSet = true;
   		  			}
    	    	
				toBeUpdatedProfCI.setProperty("SNIDeviceID", new CIMValue(
						new Vector(Arrays.asList(p_SNIDeviceID)),
						new CIMDataType(CIMDataType.STRING_ARRAY)));
  	    	}
	    	
	    	if(p_SNIWindows!=null) {
  	    		CIMValue newValue = new CIMValue(new Vector(Arrays.asList(p_SNIWindows)), new CIMDataType(CIMDataType.UINT16_ARRAY));

				if (!same("SNIWindows", toBeUpdatedProfCI.getProperty(
						"SNIWindows").getValue(), newValue)) {
					needToBeSet = true;
				}

   	    		toBeUpdatedProfCI.setProperty("SNIWindows", new CIMValue(new Vector(Arrays.asList(p_SNIWindows)), new CIMDataType(CIMDataType.UINT16_ARRAY)));
  	    	}

	    	if(p_FullSysPartProf!=null) {
  	    		CIMValue newValue = new CIMValue(p_FullSysPartProf);
 	    			
   	    		if (!same("FullSysPartProf", toBeUpdatedProfCI.getProperty("FullSysPartProf").getValue(), newValue))
   					{
   		  				needToBeSet = true;
   		  			}
    	    	
    	    	toBeUpdatedProfCI.setProperty("FullSysPartProf", new CIMValue(p_FullSysPartProf));
  	    	}
	    	
	    	if(p_PartitionIOPools!=null) {
  	    		CIMValue newValue = new CIMValue(new Vector(Arrays.asList(p_PartitionIOPools)), new CIMDataType(CIMDataType.UINT16_ARRAY));

				if (!same("PartitionIOPools", toBeUpdatedProfCI.getProperty(
						"PartitionIOPools").getValue(), newValue)) {
					needToBeSet = true;
				}

   	    		toBeUpdatedProfCI.setProperty("PartitionIOPools", new CIMValue(new Vector(Arrays.asList(p_PartitionIOPools)), new CIMDataType(CIMDataType.UINT16_ARRAY)));
  	    	}

    	    	// The instance is sent to the host only when at least one comparison found a
    	    	// difference. Otherwise the method returns without a server call, and the property
    	    	// values stored in the local instance are dropped.
    	    	if(needToBeSet) 
    	    	PIHscUtil.setCIMInstance(hostname, objectPath,
    	    			toBeUpdatedProfCI);
    	    	else {
    	    		//nothing to set so just return;
    	    		jdebug("not setting the CIMInstance!");
    	    		return;
    	    	}
    	  
    	}catch (CIMException e) {
    		// CIM failures in this block are printed to standard error and converted the same way
    		// as a failed fetch above, with the same fallback when conversion yields null.
    		System.err.println(e.toString());
			PIHscClientException ex = PIHscExceptionUtils.convert(e);
			if (null == ex) {
			    ex = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), (String[]) null, e);
			}
			throw ex;
		}
    }
    
    /*
     * compare two array CIMValues as sets and return boolean
     * @param key
     * @param value1 current value
     * @param value2 new value
     * @return boolean
     */
    public boolean sameSet(String key, CIMValue value1, CIMValue value2) {

		// Treats both values as collections and ignores order and repeats: they count as equal
		// when each contains every element of the other. Example: [3, 1, 2] and [1, 2, 2, 3] count
		// as the same set, while [1, 2] and [1, 2, 4] differ. Both values must hold Vectors,
		// because they are cast before comparing. A difference is logged through jdebug with the
		// new value first.
		Collection v2 = (Vector) (value2.getValue());
		Collection v1 = (Vector) (value1.getValue());

		if (!v2.containsAll(v1) || !v1.containsAll(v2)) {
			jdebug("CHANGED *******************");
			jdebug(key + ": " + value2 + ", " + value1);
			return false;
		} else {
			return true;
		}
    }
    
    /*
     * compare two CIMValues and return boolean
     * @param key
     * @param value1 current value
     * @param value2 new value
     * @return boolean
     */
    public boolean same(String key, CIMValue value1, CIMValue value2) {

		// Equality is decided by value2.equals(value1). Callers in this class always pass a
		// freshly built value2, so a null current value counts as a change rather than raising an
		// exception.
		if(!value2.equals(value1))
		{
			jdebug("CHANGED *******************");
			jdebug(key + ": " + value2 + ", " + value1);
			return false;
		}
		return true;
   	}
    
	/**
	 * Messages are printed to standard error with a fixed class prefix, and only when
	 * IDebug.enabled is set. Callers still build the message string before this check runs.
	 */
	public void jdebug(String msgs) {
		if (IDebug.enabled) {
			System.err.println("PIHSCProfileCIMClient" + "------------- " + msgs);
		}
	}
}
