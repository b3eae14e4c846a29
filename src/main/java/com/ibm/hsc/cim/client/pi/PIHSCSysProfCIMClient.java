/*
 * Reads and edits one system profile on the CIM server: the set of LPAR profiles linked to it
 * through IBMHSC_InSysProfile associations. createInstance finds the profile among those of a
 * managed system, and every later call uses that client's host, path, internal name and
 * partitions. getSysProfDataBean reads the name and the (profile, partition) pairs. changeSysProf
 * renames the profile and creates or deletes associations through link, which first turns
 * partition ids into paths and profile names into SettingIDs. validateSysProf and activateSysProf
 * invoke methods on the managed system, and validation leaves its message for getValidationMsg.
 */
package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.cim.client.HSCCIMClient;
import com.ibm.hsc.client.PIHSCSysProfClient;
import com.ibm.hsc.client.PISysProfDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.util.PIHscUtil;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 * PI client of a system profile (IBMHSC_SystemProfile) of a managed system: the partition
 * profiles it activates together, linked to it by IBMHSC_InSysProfile.
 */
public class PIHSCSysProfCIMClient extends HSCCIMClient implements PIHSCSysProfClient
{
    public static final String SYS_PROFILE_CLASS = "IBMHSC_SystemProfile";
    public static final String PARTITION_CLASS = "IBMHSC_Partition";
    public static final String LPAR_PROFILE_CLASS = "IBMHSC_LparProfile";

    /**
     * The managed system's client: its path is the target of the Validate and Activate method
     * calls, its internal name builds partition keys, and its partition paths drive changeSysProf.
     */
    private PIHSCCECCIMClient mCec;
    /**
     * Set only by validateSysProf and cleared at its start, so it reports the last validation run;
     * null before any run.
     */
    private String mValidationMsg;

    protected PIHSCSysProfCIMClient(PIHSCCECCIMClient cec, String name, CIMObjectPath path, String nameSpace)
    {
        super(cec.getHostName(), cec, name, path, nameSpace);
        mCec = cec;
        // The inherited name starts as the name that was looked up, and changeSysProf keeps it in
        // step after a rename.
        mUserDefinedName = name;
    }

    /** The client of the managed system's system profile of that name, or null. */
    public static PIHSCSysProfCIMClient createInstance(PIHSCCECCIMClient cec, String sysProfName, String nameSpace)
        throws PIHscClientException
    {
        try {
            // Follows IBMHSC_CompSysProfile from the managed system (role Element) to its system
            // profiles (role Configuration); the search starts from the managed system's path and
            // does not use the nameSpace argument.
            Enumeration e = PIHscUtil.getCIMAssociation(cec.getHostName(), cec.getObjectPath(), "IBMHSC_CompSysProfile",
                SYS_PROFILE_CLASS, "Element", "Configuration");
            while (e.hasMoreElements()) {
                CIMObjectPath path = (CIMObjectPath) e.nextElement();
                // One server read per candidate for its UserDefinedName; the first match wins, so
                // a duplicate name resolves to whichever profile the server lists first.
                if (sysProfName.equals(PIHscUtil.getCIMAttribute(cec.getHostName(), path, "UserDefinedName").getValue())) {
                    return new PIHSCSysProfCIMClient(cec, sysProfName, path, nameSpace);
                }
            }
            // No profile of that name gives null rather than an exception.
            return null;
        } catch (CIMException e) {
            throw PIHscExceptionUtils.convert(e);
        }
    }

    /** The path of the partition with that id ("id*managedSystem") if the server knows it, else null. */
    public static CIMObjectPath buildPartObjPath(String hostName, String lparId, String cecIntName) throws CIMException
    {
        // Uses the default namespace; the private overload lets link build paths in this profile's
        // own namespace.
        return buildPartObjPath(hostName, lparId, cecIntName, PIHscUtil.DEFAULT_NAMESPACE);
    }

    private static CIMObjectPath buildPartObjPath(String hostName, String lparId, String cecIntName, String nameSpace)
        throws CIMException
    {
        CIMObjectPath path = new CIMObjectPath(PARTITION_CLASS, nameSpace);
        // The key joins the partition id and the managed system's internal name with '*': id "2"
        // on system "cecA" gives Name "2*cecA".
        path.addKey("Name", new CIMValue(lparId + "*" + cecIntName));
        path.addKey("CreationClassName", new CIMValue(PARTITION_CLASS));
        try {
            PIHscUtil.getCIMInstance(hostName, path, false);
        } catch (CIMException e) {
            // Only CIM_ERR_NOT_FOUND means an unknown partition and yields null; any other CIM
            // error goes to the caller unchanged.
            if (CIMException.CIM_ERR_NOT_FOUND.equals(e.getID()))
                return null;
            throw e;
        }
        return path;
    }

    /**
     * The SettingIDs of the named profiles, the i-th profile looked up among those of the i-th
     * partition; a profile not found fails with message 7004.
     */
    public static Vector buildProfIDList(String hostName, String[] profNames, CIMObjectPath[] partPaths)
        throws PIHscClientException
    {
        // profNames and partPaths are parallel: partPaths needs at least as many entries, and the
        // result holds one SettingID per name, in the same order.
        Vector ids = new Vector(profNames.length);
        try {
            for (int i = 0; i < profNames.length; i++) {
                String id = null;
                Enumeration e = PIHscUtil.getCIMAssociationInst(hostName, partPaths[i], "IBMHSC_PartitionProfile",
                    LPAR_PROFILE_CLASS, "Element", "Setting", true);
                // Stops at the first profile of the partition whose UserDefinedName matches; if
                // that profile's SettingID reads as null the search goes on and may end in 7004.
                while (id == null && e.hasMoreElements()) {
                    CIMInstance prof = (CIMInstance) e.nextElement();
                    if (profNames[i].equals(PIHscUtil.getCIMAttrValue(prof, "UserDefinedName")))
                        id = (String) PIHscUtil.getCIMAttrValue(prof, "SettingID");
                }
                // Message 7004 names the missing profile, and the list built so far is dropped;
                // CIM errors become converted client exceptions instead.
                if (id == null)
                    throw new PIHscClientException("7004", "PIHscClientBundle", "7004", new String[] {profNames[i]});
                ids.addElement(id);
            }
        } catch (CIMException e) {
            throw PIHscExceptionUtils.convert(e);
        }
        return ids;
    }

    private Vector profiles() throws CIMException
    {
        Vector v = new Vector();
        // Instances, not paths, of the LPAR profiles this system profile holds: this profile plays
        // Context and the LPAR profiles play Setting.
        Enumeration e = PIHscUtil.getCIMAssociationInst(mHostName, mObjectPath, "IBMHSC_InSysProfile", LPAR_PROFILE_CLASS,
            "Context", "Setting", true);
        while (e.hasMoreElements())
            v.addElement(e.nextElement());
        return v;
    }

    public PISysProfDataBean getSysProfDataBean(String[] propertyList) throws PIHscClientException
    {
        PISysProfDataBean db = new PISysProfDataBean();
        try {
            // The system profile's own instance supplies only its UserDefinedName; the three
            // arrays are filled from the associated LPAR profiles, with index i describing one
            // profile.
            CIMInstance inst = PIHscUtil.getCIMInstance(mHostName, mObjectPath, false);
            db.setName((String) PIHscUtil.getCIMAttrValue(inst, "UserDefinedName"));
            db.m_cimObjectPath = mObjectPath;
            Vector profs = profiles();
            String[] profNames = new String[profs.size()];
            String[] partNames = new String[profs.size()];
            String[] partIDs = new String[profs.size()];
            for (int i = 0; i < profs.size(); i++) {
                CIMInstance prof = (CIMInstance) profs.elementAt(i);
                profNames[i] = (String) PIHscUtil.getCIMAttrValue(prof, "UserDefinedName");
                String part = (String) PIHscUtil.getCIMAttrValue(prof, "PartitionName");
                // PartitionName is the partition's full key, for example "3*cecA", and the id is
                // the part before '*', "3"; null, or a value with no '*', is kept as it is.
                partIDs[i] = part == null || part.indexOf('*') < 0 ? part : part.substring(0, part.indexOf('*'));
                // the partition by its name, as the partition tree shows it ("lpar1(001)")
                CIMObjectPath lp = new CIMObjectPath(PARTITION_CLASS, mObjectPath.getNameSpace());
                lp.addKey("Name", new CIMValue(part));
                lp.addKey("CreationClassName", new CIMValue(PARTITION_CLASS));
                // One further server read per profile: the partition path is built from the full
                // PartitionName in this profile's namespace, and its UserDefinedName is fetched.
                partNames[i] = (String) PIHscUtil.getCIMAttribute(mHostName, lp, "UserDefinedName").getValue();
            }
            db.setProfNames(profNames);
            db.setPartNames(partNames);
            db.m_partIDs = partIDs;
        } catch (CIMException e) {
            throw PIHscExceptionUtils.convert(e);
        }
        return db;
    }

    /**
     * Renames the system profile and adds the profiles of m_profNamesAdd (of the partitions of
     * m_partIDsAdd) and removes those of m_profNamesDel (of m_partIDsDel); given m_partNames and
     * m_profNames (its Properties' table), it then holds just those profiles.
     */
    public void changeSysProf(PISysProfDataBean newSysDB) throws PIHscClientException
    {
        try {
            // A null name leaves the name untouched; the server is updated before the cached name.
            if (newSysDB.getName() != null) {
                PIHscUtil.setCIMAttribute(mHostName, mObjectPath, "UserDefinedName", new CIMValue(newSysDB.getName()));
                mUserDefinedName = newSysDB.getName();
            }
            // Explicit changes come first, adds before deletes; link skips a null array. A failure
            // part way leaves the earlier associations in place, as each one is its own server
            // call.
            link(newSysDB.getProfNamesAdd(), newSysDB.getPartIDsAdd(), true);
            link(newSysDB.getProfNamesDel(), newSysDB.getPartIDsDel(), false);
            String[] names = newSysDB.getPartNames(), profs = newSysDB.getProfNames();
            if (names != null && profs != null) {
                // Rereads the profile after the explicit changes, so the comparison below sees
                // their result; pairs are compared as "partitionName/profileName" strings, and
                // names and profs must be parallel.
                PISysProfDataBean now = getSysProfDataBean(null);
                Vector had = new Vector(), want = new Vector();
                for (int i = 0; i < now.getPartNames().length; i++)
                    had.addElement(now.getPartNames()[i] + "/" + now.getProfNames()[i]);
                for (int i = 0; i < names.length; i++)
                    want.addElement(names[i] + "/" + profs[i]);
                // Removes each current pair the table does not list: with had
                // {"lpar1/A","lpar2/B"} and want {"lpar1/A","lpar3/C"}, B of lpar2 is deleted.
                // Index i of had matches index i of now, so now supplies the profile name and
                // partition id for link.
                for (int i = 0; i < had.size(); i++)
                    if (!want.contains(had.elementAt(i)))
                        link(new String[] {now.getProfNames()[i]}, new String[] {now.getPartIDs()[i]}, false);
                // Adds the wanted pairs not yet held: each partition whose UserDefinedName equals
                // a wanted partition name gets that profile, with its id taken from before '*' in
                // its Name key. In the example lpar3 gets C; two partitions sharing a name would
                // both be linked.
                for (Enumeration e = mCec.getPartitionObjectPaths(); e.hasMoreElements();) {
                    CIMObjectPath part = (CIMObjectPath) e.nextElement();
                    String id = (String) part.getKey("Name").getValue().getValue();
                    Object name = PIHscUtil.getCIMAttribute(mHostName, part, "UserDefinedName").getValue();
                    for (int i = 0; i < names.length; i++)
                        if (names[i].equals(name) && !had.contains(want.elementAt(i)))
                            link(new String[] {profs[i]}, new String[] {id.substring(0, id.indexOf('*'))}, true);
                }
            }
        } catch (CIMException e) {
            throw PIHscExceptionUtils.convert(e);
        }
    }

    private void link(String[] profNames, String[] partIDs, boolean add) throws CIMException, PIHscClientException
    {
        // With nothing given there is nothing to change, so callers may pass unset bean fields.
        if (profNames == null || partIDs == null)
            return;
        CIMObjectPath[] parts = new CIMObjectPath[partIDs.length];
        for (int i = 0; i < partIDs.length; i++) {
            // Resolves every partition before any association is touched, so an unknown id
            // (message 7003) fails with no change made.
            parts[i] = buildPartObjPath(mHostName, partIDs[i], mCec.getIntName(), mObjectPath.getNameSpace());
            if (parts[i] == null)
                throw new PIHscClientException("7003", "PIHscClientBundle", "7003", new String[] {partIDs[i]});
        }
        // A missing profile also fails before any change, because all SettingIDs are gathered
        // before the first create or delete.
        Vector ids = buildProfIDList(mHostName, profNames, parts);
        for (int i = 0; i < ids.size(); i++) {
            CIMObjectPath profPath = new CIMObjectPath(LPAR_PROFILE_CLASS, mObjectPath.getNameSpace());
            // The LPAR profile's key is its partition's full Name, the partition class and the
            // SettingID; the association's key holds both endpoint paths.
            profPath.addKey("PartitionName", parts[i].getKey("Name").getValue());
            profPath.addKey("PartitionCreationClassName", new CIMValue("IBMHSC_Partition"));
            profPath.addKey("SettingID", new CIMValue(ids.elementAt(i)));
            CIMObjectPath assoc = new CIMObjectPath("IBMHSC_InSysProfile", mObjectPath.getNameSpace());
            assoc.addKey("Context", new CIMValue(mObjectPath));
            assoc.addKey("Setting", new CIMValue(profPath));
            // Adding creates the association instance with the same two references; removing
            // deletes it by its key path.
            if (add) {
                CIMInstance a = new CIMInstance("IBMHSC_InSysProfile");
                a.setProperty("Context", new CIMValue(mObjectPath));
                a.setProperty("Setting", new CIMValue(profPath));
                PIHscUtil.createCIMInstance(mHostName, assoc, a);
            } else {
                PIHscUtil.deleteCIMInstance(mHostName, assoc);
            }
        }
    }

    public void deleteSysProf() throws PIHscClientException
    {
        try {
            // Deletes the system profile instance at this client's path; the client keeps that
            // path afterwards.
            PIHscUtil.deleteCIMInstance(mHostName, mObjectPath);
        } catch (CIMException e) {
            throw PIHscExceptionUtils.convert(e);
        }
    }

    /**
     * Asks the managed system whether the profiles can be activated together; false when not, its
     * message (the reason when not) in getValidationMsg(). A system profile with two profiles of one
     * partition is refused without asking.
     */
    public boolean validateSysProf() throws PIHscClientException
    {
        // Cleared first, so a thrown exception leaves null rather than an earlier result.
        mValidationMsg = null;
        try {
            Set parts = new HashSet();
            Vector profs = profiles();
            for (int i = 0; i < profs.size(); i++) {
                Object part = PIHscUtil.getCIMAttrValue((CIMInstance) profs.elementAt(i), "PartitionName");
                // A local check before the server call: a second profile with the same non-null
                // PartitionName is refused at once; profiles with no PartitionName are not
                // compared.
                if (part != null && !parts.add(part)) {
                    mValidationMsg = "two profiles of partition " + part;
                    return false;
                }
            }
            Vector in = new Vector();
            in.addElement(new CIMProperty("SystemProfile", new CIMValue(mObjectPath)));
            Vector out = new Vector();
            // The system profile's path is the only input, passed as a reference; output
            // parameters land in out.
            CIMValue rc = PIHscUtil.invokeCIMMethod(mHostName, mCec.getObjectPath(), "ValidateSysProfile", in, out);
            // Only a numeric non-zero return code counts as failure, while null or a non-number
            // passes: a return of 3 with no output gives false and the message "3".
            boolean failed = rc != null && rc.getValue() instanceof Number && ((Number) rc.getValue()).intValue() != 0;
            // The value of the first output parameter becomes the message even on success; without
            // output, a failure shows the return code and a success leaves null.
            mValidationMsg = !out.isEmpty() ? String.valueOf(((CIMProperty) out.elementAt(0)).getValue().getValue())
                : failed ? String.valueOf(rc.getValue()) : null;
            return !failed;
        } catch (CIMException e) {
            throw PIHscExceptionUtils.convert(e);
        }
    }

    /** Activates the profiles of the system profile; true when the managed system took the request. */
    public boolean activateSysProf(boolean dynamic, boolean weaklyConsistent) throws PIHscClientException
    {
        try {
            Vector in = new Vector();
            in.addElement(new CIMProperty("SystemProfile", new CIMValue(mObjectPath)));
            in.addElement(new CIMProperty("Dynamic", new CIMValue(Boolean.valueOf(dynamic))));
            in.addElement(new CIMProperty("WeaklyConsistent", new CIMValue(Boolean.valueOf(weaklyConsistent))));
            CIMValue rc = PIHscUtil.invokeCIMMethod(mHostName, mCec.getObjectPath(), "ActivateSystemProfile", in,
                new Vector());
            // Reads the return code the same way as validation: null, a non-number or 0 counts as
            // accepted; no output parameters are read.
            return rc == null || !(rc.getValue() instanceof Number) || ((Number) rc.getValue()).intValue() == 0;
        } catch (CIMException e) {
            throw PIHscExceptionUtils.convert(e);
        }
    }

    public String getValidationMsg()
    {
        // Meaningful only after validateSysProf: null before it, after an exception, or when a
        // success returned no output.
        return mValidationMsg;
    }
}
