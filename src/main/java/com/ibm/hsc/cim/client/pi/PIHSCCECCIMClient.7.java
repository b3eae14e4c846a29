package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.cim.client.HSCCIMClient;
import com.ibm.hsc.client.PIHSCCECClient;
import com.ibm.hsc.client.PIHSCLPARClient;
import com.ibm.hsc.client.PIHSLOptiDataBean;
import com.ibm.hsc.client.PIHscInfoDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.command.PISystemConfigurationCreate;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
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
 * Every operation here runs a CIM method or association against mObjectPath on mHostName.
 */
public class PIHSCCECCIMClient extends HSCCIMClient implements PIHSCCECClient
{

    /**
     * Returns one bean per HSL optimizer pool found through the association. A null or empty
     * optimizers array selects every pool.
     */
    public Enumeration getHSLOptiDataBean(String[] optimizers) {

        Vector beans = new Vector();

        CIMInstance coll;

        Enumeration ensLL = null;
        try {
            ensLL = PIHscUtil.getCIMAssociationInst(
                    mHostName,
                    mObjectPath,
                    "IBMHSC_CompSysHSLOpti",
                    "IBMHSC_HSLOptiConnect",
                    "Antecedent", "Dependent", true, true, null);
        } catch (CIMException CIMe) {
        }

        // A failed association lookup is dropped, so both a CIMException and a null lookup reach
        // this point. The caller gets null rather than an empty enumeration.
        if (ensLL == null)
            return null;

        while (ensLL.hasMoreElements()) {

            coll = (CIMInstance) ensLL.nextElement();

            // no optimizer IDs given means every pool is selected
            boolean selected =
                    optimizers == null || optimizers.length <= 0;

            String poolID = (String) coll.getProperty("CollectionID")
                    .getValue().getValue();

            for (int ii = 0; optimizers != null && ii < optimizers.length; ii++) {
                // The decoded value is narrowed to short before the comparison, so only its low 16
                // bits count: 65537 becomes 1 and matches pool "1". CollectionID must parse as a
                // short, or NumberFormatException escapes.
                if ((short) PISystemConfigurationCreate.decodeStrValue(optimizers[ii]) == Short.parseShort(poolID)) {
                    selected = true;
                    break;
                }
            }

            if (selected) {

                // The path reuses the collection's key values under the connect class name and
                // takes this client's namespace. Without the namespace the association lookup
                // would not be scoped to it.
                CIMObjectPath objPath =
                        new CIMObjectPath("IBMHSC_HSLOptiConnect",
                                coll.getKeyValuePairs());

                objPath.setNameSpace(getNameSpace());

                Enumeration ensPartition = null;
                try {
                    ensPartition = PIHscUtil.getCIMAssociationInst(
                            mHostName,
                            objPath,
                            "IBMHSC_LparInHSLOpti",
                            "IBMHSC_Partition",
                            "Collection", "Member", true, true, null);
                } catch (CIMException CIMe) {
                }

                PIHSLOptiDataBean aBean = new PIHSLOptiDataBean();

                aBean.setPoolID(poolID);

                // If the partition lookup failed, the bean is still added with only its pool ID.
                // Its LPAR ID and name arrays are then never set.
                if (ensPartition != null) {

                    ArrayList lparIDs = new ArrayList();
                    ArrayList lparNames = new ArrayList();

                    CIMInstance partition;
                    String idString;

                    while (ensPartition.hasMoreElements()) {

                        partition = (CIMInstance) ensPartition.nextElement();

                        idString = (String) partition.getProperty("Name")
                                .getValue().getValue();

                        // the partition ID is the part of the name before the '*'
                        lparIDs.add((String) idString.substring(0,
                                idString.indexOf('*')));

                        lparNames.add((String) partition.getProperty("UserDefinedName").
                                getValue().getValue());
                    }

                    // lparIDs and lparNames are parallel: index i in both comes from the same
                    // partition.
                    aBean.setLparIDs((String[]) lparIDs.toArray(new String[lparIDs.size()]));
                    aBean.m_lparNames = (String[]) lparNames.toArray(new String[lparNames.size()]);
                }
                beans.add(aBean);
            }
        }
        return beans.elements();
    }

    /**
     * Builds pool beans from the LPAR clients' own data instead of a CIM association, grouping
     * LPARs by their HSL optimizer connection value. A null or empty ids array selects every
     * connected LPAR.
     */
    public Enumeration getHSLOptiDataBean(String[] ids, Vector lparClients) throws PIHscClientException {
        Vector results = new Vector();
        PILPARDataBean aLparBean;
        // lparClients must be non-null. Both maps are sized by its count.
        HashMap hmLparIds = new HashMap(lparClients.size());
        HashMap hmLparNames = new HashMap(lparClients.size());
        ArrayList alLparIds = null;
        ArrayList alLparNames = null;
        UnsignedInt8 uInt8 = null;
        for (Enumeration e = lparClients.elements(); e.hasMoreElements();) {
            aLparBean = ((PIHSCLPARClient) e.nextElement()).getLPARDataBean();
            uInt8 = aLparBean.getHSLOptiConnect();
            // LPARs with no HSL optimizer connection are left out of every pool, even when no IDs
            // are given.
            if (uInt8 == null) {
                continue;
            }
            boolean selected = (ids == null || ids.length <= 0) ? true : false;
            if (ids != null && ids.length > 0) {
                for (int ii = 0; ii < ids.length; ii++) {
                    // Unlike the CIM-backed lookup, the decoded value is compared as a long with
                    // no narrowing.
                    if ((PISystemConfigurationCreate.decodeStrValue(ids[ii]) == uInt8.longValue())) {
                        selected = true;
                        break;
                    }
                }
            }
            if (selected) {
                // Grouping relies on UnsignedInt8 keys with equal values being equal as HashMap
                // keys. Otherwise each LPAR would form its own pool.
                alLparIds = (ArrayList) hmLparIds.get(uInt8);
                alLparNames = (ArrayList) hmLparNames.get(uInt8);
                // Both lists are created together, so the ID and name lists for a pool always stay
                // the same length and in the same order.
                if (alLparIds == null) {
                    alLparIds = new ArrayList();
                    alLparNames = new ArrayList();
                }
                alLparIds.add(aLparBean.getLparID().toString());
                alLparNames.add(aLparBean.getUserDefinedName());
                hmLparIds.put(uInt8, alLparIds);
                hmLparNames.put(uInt8, alLparNames);
            }
        }
        PIHSLOptiDataBean resultBean = null;

        // Both maps hold the same keys. HashMap iteration order is unspecified, so the order of
        // pools in the result is not stable.
        for (Iterator iter = hmLparIds.keySet().iterator(); iter.hasNext();) {
            resultBean = new PIHSLOptiDataBean();
            uInt8 = (UnsignedInt8) iter.next();
            alLparIds = (ArrayList) hmLparIds.get(uInt8);
            alLparNames = (ArrayList) hmLparNames.get(uInt8);
            resultBean.setPoolID(uInt8.toString());
            resultBean.setLparIDs((String[]) alLparIds.toArray(new String[alLparIds.size()]));
            resultBean.m_lparNames = (String[]) alLparNames.toArray(new String[alLparNames.size()]);
            results.add(resultBean);
        }
        return results.elements();
    }

    /**
     * @param procUnits - The number of processing units allocated to the partition.
     * @return An array of UnsignedInt16 objects. The array contains two elements: the minimum and maximum performance ranges.
     */

    public UnsignedInt16[] queryOptimalInteractiveRange(UnsignedInt32 procUnits) throws PIHscClientException {
        Vector methParms = new Vector(1);
        Vector result = new Vector();
        UnsignedInt16[] resultArray = null;
        try {
            // Vector.set needs index < size(), so the size is raised first. Without it, set(0) on
            // the empty vector throws ArrayIndexOutOfBoundsException.
            methParms.setSize(1);
            methParms.set(0, new CIMProperty("ProcUnits", new CIMValue(procUnits)));
            PIHscUtil.invokeCIMMethod(this.mHostName, this.mObjectPath, "QueryOptimalInteractivePerformanceRange", methParms, result);
            resultArray = new UnsignedInt16[2];
            CIMProperty prop = null;
            CIMValue value = null;
            // result must hold at least two entries or get throws ArrayIndexOutOfBoundsException.
            // The returned array always has length 2, but either slot stays null when its property
            // or value is null.
            prop = (CIMProperty) result.get(0);
            if (prop != null) {
                value = prop.getValue();
                if (value != null) {
                    resultArray[0] = (UnsignedInt16) value.getValue();
                }
            }
            prop = (CIMProperty) result.get(1);
            if (prop != null) {
                value = prop.getValue();
                if (value != null) {
                    resultArray[1] = (UnsignedInt16) value.getValue();
                }
            }
        } catch (CIMException CIMe) {
            // convert may return null. The fallback wraps the CIM error under code "7000" with the
            // CIM ID and the original exception as cause. The other methods here that throw use
            // the same pattern.
            PIHscClientException hscClientException = PIHscExceptionUtils.convert(CIMe);
            if (hscClientException == null) {
                hscClientException =
                        new PIHscClientException("7000", "CIMExceptionBundle", CIMe.getID(), null, CIMe);
            }
            throw hscClientException;
        }
        return resultArray;
    }

    /**
     * @param partitionType - An integer variable that identifies the partition type.
     * @param maxMemory     - An unsigned integer variable that specifies the maximum memory allowed for the partition.
     * @return - An unsigned integer variable that specifies the minimum memory required for the partition, which depends on the maxMemory parameter.
     */

    public UnsignedInt32 queryRequiredMinMemoryForMax(UnsignedInt8 partitionType, UnsignedInt32 maxMemory) throws PIHscClientException {
        Vector methParms = new Vector(2);
        Vector result = new Vector(0);
        try {
            // Sized to two so both set calls land in place. Position 0 is the partition type and
            // position 1 is the maximum memory.
            methParms.setSize(2);
            methParms.set(0, new CIMProperty("PartitionType", new CIMValue(partitionType)));
            methParms.set(1, new CIMProperty("MaxMemory", new CIMValue(maxMemory)));
            PIHscUtil.invokeCIMMethod(this.mHostName, this.mObjectPath, "QueryRequiredMinMemoryForMax", methParms, result);
            CIMProperty prop = (CIMProperty) result.get(0);
            // A missing property or value gives null, not zero. Callers must tell "no answer"
            // apart from a zero minimum.
            if (prop == null) {
                return null;
            }
            CIMValue value = prop.getValue();
            if (value == null) {
                return null;
            }
            return (UnsignedInt32) value.getValue();
        } catch (CIMException CIMe) {
            PIHscClientException hscClientException = PIHscExceptionUtils.convert(CIMe);
            if (hscClientException == null) {
                hscClientException =
                        new PIHscClientException("7000", "CIMExceptionBundle", CIMe.getID(), null, CIMe);
            }
            throw hscClientException;
        }
    }

    /**
     * @param prefix - A String that specifies the virtual Ethernet MAC address prefix.
     */

    public void setVirtualEthernetMACAddressPrefix(String prefix) throws PIHscClientException {
        Vector methParms = new Vector(1);
        Vector result = new Vector(0);
        try {
            methParms.setSize(1);
            result.setSize(0);
            methParms.set(0, new CIMProperty("Prefix", new CIMValue(prefix)));
            PIHscUtil.invokeCIMMethod(this.mHostName, this.mObjectPath, "SetVirtualEthernetMACAddressPrefix", methParms, result);
        } catch (CIMException CIMe) {
            PIHscClientException hscClientException = PIHscExceptionUtils.convert(CIMe);
            if (hscClientException == null) {
                hscClientException =
                        new PIHscClientException("7000", "CIMExceptionBundle", CIMe.getID(), null, CIMe);
            }
            throw hscClientException;
        }
    }

    public Hashtable platformPassword(String password) {
        Hashtable results = new Hashtable();
        Vector input = new Vector();

        CIMValue currentPassword = new CIMValue(password);
        CIMProperty propPassword =
                new CIMProperty("password", currentPassword);
        input.addElement(propPassword);

        Vector output = new Vector();

        try {
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "platformPassword", input, output);
            // Output position 0 must be a CIMProperty holding an UnsignedInt16. Hashtable rejects
            // a null value, so a null return code throws NullPointerException here.
            UnsignedInt16 returnCode = (UnsignedInt16) (((CIMProperty) output.elementAt(0)).getValue().getValue());
            results.put("returnCode", returnCode);
        } catch (CIMException CIMe) {
            // The CIM error is only printed. The table then comes back empty, so callers must
            // check for the "returnCode" key.
            CIMe.printStackTrace();
        }

        return results;
    }

    public Hashtable setPassword(short whichPassword, String currentPassword,
                                 String newPassword) {

        Hashtable results = new Hashtable();
        UnsignedInt8 passwordToUpdate = new UnsignedInt8(whichPassword);
        Vector input = new Vector();
        Vector output = new Vector();

        // The inputs are sent in order: which password, current, new.
        CIMValue pwValue = new CIMValue(passwordToUpdate);
        CIMProperty property = new CIMProperty("passwordToUpdate", pwValue);
        input.addElement(property);

        CIMValue currPwValue = new CIMValue(currentPassword);
        property = new CIMProperty("currentPassword", currPwValue);
        input.addElement(property);

        CIMValue newPwValue = new CIMValue(newPassword);
        property = new CIMProperty("newPassword", newPwValue);
        input.addElement(property);

        try {
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "setPassword", input, output);
            UnsignedInt16 returnCode = (UnsignedInt16) (((CIMProperty) output.elementAt(0)).getValue().getValue());
            results.put("returnCode", returnCode);
        } catch (CIMException CIMe) {
            // As in platformPassword, a CIM error leaves the returned table without "returnCode".
            CIMe.printStackTrace();
        }

        return results;
    }

    public Hashtable getHmcInformation() throws PIHscClientException {
        Vector methParms = new Vector();
        Vector result = new Vector();
        Hashtable hmcInfoBeans = new Hashtable();
        try {
            PIHscUtil.invokeCIMMethod(this.mHostName, this.mObjectPath, "GetHmcInformation", methParms, result);
            // Outputs are read by position: count, IDs, types, statuses, this-HMC flags. Each list
            // needs at least count entries.
            UnsignedInt8 counter = (UnsignedInt8) (((CIMProperty) result.elementAt(0)).getValue().getValue());
            Vector idList = (Vector) (((CIMProperty) result.elementAt(1)).getValue().getValue());
            Vector typeList = (Vector) (((CIMProperty) result.elementAt(2)).getValue().getValue());
            Vector statusList = (Vector) (((CIMProperty) result.elementAt(3)).getValue().getValue());
            Vector thisHmcsList = (Vector) (((CIMProperty) result.elementAt(4)).getValue().getValue());
            PIHscInfoDataBean hmcInfo = null;
            for (int ii = 0; ii < counter.intValue(); ii++) {
                hmcInfo = new PIHscInfoDataBean();
                hmcInfo.m_hmcId = (String) idList.elementAt(ii);
                hmcInfo.m_toolType = (UnsignedInt32) typeList.elementAt(ii);
                hmcInfo.m_connectionStatus = (UnsignedInt8) statusList.elementAt(ii);
                hmcInfo.m_thisHmc = (Boolean) thisHmcsList.elementAt(ii);
                // Keys run "HMC0", "HMC1", ... by position, so a count of 3 gives HMC0 to HMC2.
                // Hashtable does not keep that order when iterated.
                hmcInfoBeans.put("HMC".concat(Integer.toString(ii)), hmcInfo);
            }
        } catch (CIMException CIMe) {
            PIHscClientException hscClientException = PIHscExceptionUtils.convert(CIMe);
            if (hscClientException == null) {
                hscClientException =
                        new PIHscClientException("7000", "CIMExceptionBundle", CIMe.getID(), null, CIMe);
            }
            throw hscClientException;
        }
        return hmcInfoBeans;
    }

    public void disconnectHMC(String targetID) throws PIHscClientException {
        Vector methParms = new Vector();
        Vector result = new Vector();
        CIMValue value = new CIMValue(targetID);
        CIMProperty property = new CIMProperty("TargetHMCId", value);
        methParms.add(property);
        try {
            PIHscUtil.invokeCIMMethod(this.mHostName, this.mObjectPath, "DisconnectHMC", methParms, result);
        } catch (CIMException CIMe) {
            PIHscClientException hscClientException = PIHscExceptionUtils.convert(CIMe);
            if (hscClientException == null) {
                hscClientException =
                        new PIHscClientException("7000", "CIMExceptionBundle", CIMe.getID(), null, CIMe);
            }
            throw hscClientException;
        }
    }

    public Vector getHmcsWithLock() throws PIHscClientException {
        Vector methParms = new Vector();
        Vector result = new Vector();
        Vector lockedHmcs = new Vector();
        try {
            PIHscUtil.invokeCIMMethod(this.mHostName, this.mObjectPath, "GetHmcsWithLock", methParms, result);
            Vector hmcsList = (Vector) (((CIMProperty) result.elementAt(0)).getValue().getValue());
            // A null or empty list gives an empty vector, never null.
            if (hmcsList != null && hmcsList.size() > 0) {
                for (int ii = 0; ii < hmcsList.size(); ii++) {
                    lockedHmcs.add((String) hmcsList.get(ii));
                }
            }
            return lockedHmcs;
        } catch (CIMException CIMe) {
            PIHscClientException hscClientException = PIHscExceptionUtils.convert(CIMe);
            if (hscClientException == null) {
                hscClientException =
                        new PIHscClientException("7000", "CIMExceptionBundle", CIMe.getID(), null, CIMe);
            }
            throw hscClientException;
        }
    }

    public Hashtable getAllPHYPHmcInfo() throws PIHscClientException {
        Vector methParms = new Vector();
        Vector result = new Vector();
        Hashtable phypHmcs = new Hashtable();
        try {
            PIHscUtil.invokeCIMMethod(this.mHostName, this.mObjectPath, "GetPHYPHmcInfo", methParms, result);
            Vector hmcCodeList = (Vector) (((CIMProperty) result.elementAt(0)).getValue().getValue());
            Vector hmcNameList = (Vector) (((CIMProperty) result.elementAt(1)).getValue().getValue());
            // The name list must be at least as long as the code list. A repeated code keeps the
            // last name, and a null name throws NullPointerException in Hashtable.
            if (hmcCodeList != null && hmcCodeList.size() > 0) {
                for (int ii = 0; ii < hmcCodeList.size(); ii++) {
                    phypHmcs.put(((UnsignedInt8) hmcCodeList.get(ii)), ((String) hmcNameList.get(ii)));
                }
            }
        } catch (CIMException CIMe) {
            PIHscClientException hscClientException = PIHscExceptionUtils.convert(CIMe);
            if (hscClientException == null) {
                hscClientException =
                        new PIHscClientException("7000", "CIMExceptionBundle", CIMe.getID(), null, CIMe);
            }
            throw hscClientException;
        }
        return phypHmcs;
    }

    public Hashtable openPhypFile(String targetFspId, Vector fileId, Vector subFileId, Vector openType, Vector flag, Vector fileOffset,
                                  Vector lengthToWrite) throws PIHscClientException {


        Vector methParms = new Vector();
        Vector result = new Vector();
        Vector fileStatusVec = null;
        Vector fileSizeVec = null;

        Hashtable returnVals = new Hashtable();
        try {
            System.out.println("Calling CIM Method to perform open phyp file");
            System.out.println("the fspTarget is " + targetFspId);
            methParms.addElement(new CIMProperty("FSPTarget", new CIMValue(targetFspId)));
            System.out.println("the fileID is " + fileId);
            // Each Vector is sent with an explicit array type code. Its elements must fit that
            // type.
            methParms.addElement(new CIMProperty("FileId", new CIMValue(fileId, new CIMDataType(23))));
            System.out.println("the filesubID is " + subFileId);
            methParms.addElement(new CIMProperty("FileSubId", new CIMValue(subFileId, new CIMDataType(25))));
            System.out.println("the opentype is " + openType);
            methParms.addElement(new CIMProperty("OpenType", new CIMValue(openType, new CIMDataType(21))));
            methParms.addElement(new CIMProperty("Flag", new CIMValue(flag, new CIMDataType(21))));
            methParms.addElement(new CIMProperty("FileOffset", new CIMValue(fileOffset, new CIMDataType(25))));
            methParms.addElement(new CIMProperty("LengthToWrite", new CIMValue(lengthToWrite, new CIMDataType(25))));

            PIHscUtil.invokeCIMMethod(this.mHostName, this.mObjectPath, "OpenPhypFile", methParms, result);
            // output arguments may come back either as bare values or as properties
            if (result.elementAt(0) instanceof CIMValue) {
                fileStatusVec = (Vector) ((CIMValue) result.get(0)).getValue();
                fileSizeVec = (Vector) ((CIMValue) result.get(1)).getValue();
                // This reassigns only the local parameter. The caller's vector is left unchanged,
                // and the server's value is returned under "WriteSizeLimit".
                lengthToWrite = (Vector) ((CIMValue) result.get(2)).getValue();
            } else {
                fileStatusVec = (Vector) (((CIMProperty) result.elementAt(0)).getValue().getValue());
                fileSizeVec = (Vector) (((CIMProperty) result.elementAt(1)).getValue().getValue());
                lengthToWrite = (Vector) (((CIMProperty) result.elementAt(2)).getValue().getValue());
            }
            returnVals.put("ReturnCode", fileStatusVec);
            returnVals.put("FileSize", fileSizeVec);
            returnVals.put("WriteSizeLimit", lengthToWrite);
        } catch (CIMException CIMe) {
            PIHscClientException hscClientException = PIHscExceptionUtils.convert(CIMe);
            if (hscClientException == null) {
                hscClientException = new PIHscClientException("7000", "CIMExceptionBundle", CIMe.getID(), null, CIMe);
            }
            throw hscClientException;
        }
        return returnVals;
    }

    public Vector writePhypFile(String targetFspId, Vector fileId, Vector subFileId, Vector fileOffset, Vector lengthToWrite, Vector filename) throws PIHscClientException {

        Vector methParms = new Vector();
        Vector result = new Vector();
        Vector iRet = null;

        try {
            System.out.println("Calling CIM Method to perform write phyp file");
            methParms.addElement(new CIMProperty("FSPTarget", new CIMValue(targetFspId)));
            methParms.addElement(new CIMProperty("FileId", new CIMValue(fileId, new CIMDataType(23))));
            methParms.addElement(new CIMProperty("FileSubId", new CIMValue(subFileId, new CIMDataType(25))));
            methParms.addElement(new CIMProperty("FileOffset", new CIMValue(fileOffset, new CIMDataType(25))));
            // The caller's lengthToWrite is sent under the name "WriteSizeLimit".
            methParms.addElement(new CIMProperty("WriteSizeLimit", new CIMValue(lengthToWrite, new CIMDataType(25))));
            methParms.addElement(new CIMProperty("Filename", new CIMValue(filename, new CIMDataType(29))));
            PIHscUtil.invokeCIMMethod(this.mHostName, this.mObjectPath, "WritePhypFile", methParms, result);
            // As in openPhypFile, the single output may be a bare value or a property.
            if (result.elementAt(0) instanceof CIMValue) {
                iRet = (Vector) ((CIMValue) result.get(0)).getValue();
            } else {
                iRet = (Vector) (((CIMProperty) result.elementAt(0)).getValue().getValue());
            }
        } catch (CIMException CIMe) {
            PIHscClientException hscClientException = PIHscExceptionUtils.convert(CIMe);
            if (hscClientException == null) {
                hscClientException = new PIHscClientException("7000", "CIMExceptionBundle", CIMe.getID(), null, CIMe);
            }
            throw hscClientException;
        }
        return iRet;
    }

    public Vector closePhypFile(String targetFspId, Vector fileId, Vector subFileId, Vector closeType) throws PIHscClientException {

        Vector methParms = new Vector();
        Vector result = new Vector();
        Vector iRet = null;

        try {
            System.out.println("Calling CIM Method to perform close phyp file");
            methParms.addElement(new CIMProperty("FSPTarget", new CIMValue(targetFspId)));
            methParms.addElement(new CIMProperty("FileId", new CIMValue(fileId, new CIMDataType(23))));
            methParms.addElement(new CIMProperty("FileSubId", new CIMValue(subFileId, new CIMDataType(25))));
            methParms.addElement(new CIMProperty("CloseType", new CIMValue(closeType, new CIMDataType(21))));
            PIHscUtil.invokeCIMMethod(this.mHostName, this.mObjectPath, "ClosePhypFile", methParms, result);
            if (result.elementAt(0) instanceof CIMValue) {
                iRet = (Vector) ((CIMValue) result.get(0)).getValue();
            } else {
                iRet = (Vector) (((CIMProperty) result.elementAt(0)).getValue().getValue());
            }
        } catch (CIMException CIMe) {
            PIHscClientException hscClientException = PIHscExceptionUtils.convert(CIMe);
            if (hscClientException == null) {
                hscClientException = new PIHscClientException("7000", "CIMExceptionBundle", CIMe.getID(), null, CIMe);
            }
            throw hscClientException;
        }
        return iRet;
    }

    public Vector getFirmwareUpdateStatus(String targetFspId) throws PIHscClientException {

        Vector methParms = new Vector();
        Vector result = new Vector();
        try {
            System.out.println("Calling CIM Method to perform close phyp file");
            methParms.addElement(new CIMProperty("FSPTarget", new CIMValue(targetFspId)));
            // The raw output vector is returned unconverted. Its elements keep whatever form the
            // server used.
            PIHscUtil.invokeCIMMethod(this.mHostName, this.mObjectPath, "GetFirmwareUpdateStatus", methParms, result);

        } catch (CIMException CIMe) {
            PIHscClientException hscClientException = PIHscExceptionUtils.convert(CIMe);
            if (hscClientException == null) {
                hscClientException = new PIHscClientException("7000", "CIMExceptionBundle", CIMe.getID(), null, CIMe);
            }
            throw hscClientException;
        }
        return result;
    }
}
