package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.cim.client.HSCCIMClient;
import com.ibm.hsc.client.PIHSCCECClient;
import com.ibm.hsc.client.PILEDDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Client that runs CEC operations as CIM method calls on mObjectPath at mHostName through
 * PIHscUtil.invokeCIMMethod. Each method reports a CIMException as a PIHscClientException. Results
 * come back through an output Vector.
 */
public class PIHSCCECCIMClient
    extends HSCCIMClient
    implements PIHSCCECClient
{
    public Vector startFirmwareUpdate(String fspAssocName, short imageUpdateType, int timeout)
        throws PIHscClientException
    {
        Vector inParams = new Vector();
        Vector outParams = new Vector();
        try
        {
            System.out.println("Calling CIM Method to perform the start firmware update");
            // imageUpdateType must fit an unsigned 8-bit CIM value (0..255) and timeout an
            // unsigned 16-bit one (0..65535).
            inParams.addElement(new CIMProperty("FSPTarget", new CIMValue(fspAssocName)));
            inParams.addElement(new CIMProperty("UpdateType", new CIMValue(new UnsignedInt8(imageUpdateType))));
            inParams.addElement(new CIMProperty("TimeLimit", new CIMValue(new UnsignedInt16(timeout))));
            // outParams is filled in place by the call and returned as received, with no check on
            // its size or content.
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "StartFirmwareUpdate", inParams, outParams);
            System.out.println("finished invoking the start firmware update");
            System.out.println((new StringBuffer()).append("The out param is : ").append(outParams).toString());
        }
        catch(CIMException e)
        {
            // convert may return null for an unmapped CIMException. The fallback wraps it with
            // code 7000 and the CIM error ID and keeps the cause. Every method below repeats this
            // pattern.
            PIHscClientException phce = PIHscExceptionUtils.convert(e);
            if(phce == null)
                phce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            throw phce;
        }
        return outParams;
    }

    public PICodActions getPICodActionHandler()
    {
        // The handler comes from PICodActions.getInstance bound to this client.
        return PICodActions.getInstance(this);
    }

    public PILEDDataBean getSALEDInfo(String ledType)
        throws PIHscClientException
    {
        Vector outParams = null;
        Vector inParams = null;
        CIMValue cv0 = null;
        CIMProperty cpValue = null;
        UnsignedInt8 platformLedState = null;
        PILEDDataBean piledDB = null;
        Integer platformLedStateInt[] = null;
        inParams = new Vector();
        outParams = new Vector();
        try
        {
            // Only "phys" (sent as 1) and "virtualsys" (sent as 2) are mapped. Any other ledType
            // leaves LedId null, and a null ledType throws NullPointerException.
            if(ledType.equals("phys"))
                platformLedState = new UnsignedInt8((short)1);
            else
            if(ledType.equals("virtualsys"))
                platformLedState = new UnsignedInt8((short)2);
            inParams.add(new CIMProperty("LedId", new CIMValue(platformLedState)));
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "GetPlatformSALed", inParams, outParams);
            if(outParams.elementAt(0) instanceof CIMValue)
            {
                cv0 = (CIMValue)outParams.elementAt(0);
                platformLedState = (UnsignedInt8)cv0.getValue();
            } else
            {
                cpValue = (CIMProperty)outParams.elementAt(0);
                platformLedState = (UnsignedInt8)cpValue.getValue().getValue();
            }
            // The single platform state is wrapped in a one-element array because the bean holds
            // LED states as arrays.
            platformLedStateInt = new Integer[1];
            platformLedStateInt[0] = new Integer(platformLedState.intValue());
            piledDB = new PILEDDataBean();
            piledDB.setLEDStates(platformLedStateInt);
        }
        catch(CIMException e)
        {
            PIHscClientException phce = PIHscExceptionUtils.convert(e);
            if(phce == null)
                phce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            throw phce;
        }
        return piledDB;
    }

    public PILEDDataBean getVirtualPartitionSALEDInfo(String virtualParIds[], boolean isId)
        throws PIHscClientException
    {
        Vector outParams = null;
        Vector inParams = null;
        CIMValue cv0 = null;
        CIMProperty cpValue = null;
        PILEDDataBean piledDB = null;
        Vector vecLparStates = null;
        String virtualIds[] = null;
        Integer lparStates[] = null;
        Integer lparIds[] = null;
        String virtualNames[] = null;
        String hostname = null;
        UnsignedInt16 virtualpars[] = null;
        Enumeration ep = null;
        inParams = new Vector();
        outParams = new Vector();
        try
        {
            hostname = getHostName();
            // With no ids given, every partition is queried by its UserDefinedName and mapped to
            // an id. virtualNames stays null on this path, so the bean carries no names.
            if(virtualParIds == null)
            {
                Vector vecLparNames = new Vector();
                ep = getPartitionObjectPaths();
                while(ep.hasMoreElements()) 
                {
                    CIMObjectPath op = (CIMObjectPath)ep.nextElement();
                    String val = (String)PIHscUtil.getCIMAttribute(hostname, op, "UserDefinedName").getValue();
                    vecLparNames.add(val);
                }
                String lparNames[] = new String[vecLparNames.size()];
                for(int i = 0; i < vecLparNames.size(); i++)
                    lparNames[i] = (String)vecLparNames.get(i);
                virtualIds = convertLparNamesToIds(lparNames);
            } else
            if(isId)
            {
                virtualIds = virtualParIds;
                virtualNames = convertLparIdsToNames(virtualIds);
                for(int count = 0; count < virtualIds.length; count++)
                    if(!checkLparExists(virtualIds[count]))
                        throw new PIHscClientException("8003", "PIHscCmdLineBundle", "PARTITION_NAME_NOT_FOUND", new String[] {
                            virtualIds[count]
                        }, null);
            } else
            {
                // A name with no matching partition converts to null and is rejected in the loop
                // below, reporting the caller's name.
                virtualIds = convertLparNamesToIds(virtualParIds);
                virtualNames = virtualParIds;
            }
            virtualpars = new UnsignedInt16[virtualIds.length];
            lparIds = new Integer[virtualIds.length];
            for(int j = 0; j < virtualIds.length; j++)
            {
                System.out.println((new StringBuffer()).append("lparIds[").append(j).append("]=").append(virtualIds[j]).toString());
                if(virtualIds[j] == null)
                {
                    String exparams[] = new String[1];
                    if(isId)
                        exparams[0] = virtualIds[j];
                    else
                        exparams[0] = virtualParIds[j];
                    throw new PIHscClientException("8003", "PIHscCmdLineBundle", "PARTITION_NAME_NOT_FOUND", exparams, null);
                }
                virtualpars[j] = new UnsignedInt16(virtualIds[j]);
                // new Integer(String) throws NumberFormatException for a non-numeric id, and that
                // is not caught here.
                lparIds[j] = new Integer(virtualIds[j]);
            }

            inParams.addElement(new CIMProperty("LparIdList", new CIMValue(virtualpars, new CIMDataType(23))));
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "GetLparSALeds", inParams, outParams);
            if(outParams.elementAt(0) instanceof CIMValue)
            {
                cv0 = (CIMValue)outParams.elementAt(0);
                vecLparStates = (Vector)cv0.getValue();
            } else
            {
                cpValue = (CIMProperty)outParams.elementAt(0);
                vecLparStates = (Vector)cpValue.getValue().getValue();
            }
            // A null state list is accepted, and the bean then holds null LED states with the ids
            // and names still set.
            if(vecLparStates != null)
            {
                UnsignedInt8 ui8 = null;
                System.out.println((new StringBuffer()).append("state size = ").append(vecLparStates.size()).toString());
                lparStates = new Integer[vecLparStates.size()];
                for(int i = 0; i < vecLparStates.size(); i++)
                {
                    ui8 = (UnsignedInt8)vecLparStates.get(i);
                    lparStates[i] = new Integer(ui8.shortValue());
                }

            }
            piledDB = new PILEDDataBean();
            piledDB.setLEDStates(lparStates);
            piledDB.setLparIds(lparIds);
            piledDB.setLparNames(virtualNames);
        }
        catch(CIMException e)
        {
            PIHscClientException phce = PIHscExceptionUtils.convert(e);
            if(phce == null)
                phce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            throw phce;
        }
        return piledDB;
    }

    public PILEDDataBean getEnclosureLEDInfo()
        throws PIHscClientException
    {
        Vector outParams = null;
        Vector inParams = null;
        CIMValue cv0 = null;
        CIMValue cv1 = null;
        CIMValue cv2 = null;
        CIMValue cv3 = null;
        CIMProperty cp0 = null;
        CIMProperty cp1 = null;
        CIMProperty cp2 = null;
        CIMProperty cp3 = null;
        Vector vecLocCode = null;
        Vector vecCCIN = null;
        Vector vecLPCState = null;
        Vector vecState = null;
        PILEDDataBean piledBean = null;
        Integer ledStates[] = null;
        Integer locStatus[] = null;
        String locCodes[] = null;
        String ccinCodes[] = null;
        inParams = new Vector();
        outParams = new Vector();
        try
        {
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "GetEnclosureList", inParams, outParams);
            // The first output element can arrive as a bare CIMValue or as a CIMProperty that
            // wraps one, and both shapes are handled. An empty output Vector makes elementAt(0)
            // throw ArrayIndexOutOfBoundsException, which the CIMException handler does not catch.
            if(outParams.elementAt(0) instanceof CIMValue)
            {
                cv0 = (CIMValue)outParams.elementAt(0);
                vecLocCode = (Vector)cv0.getValue();
                cv1 = (CIMValue)outParams.elementAt(1);
                vecCCIN = (Vector)cv1.getValue();
                // The order differs from the fetch order: index 2 holds the per-location status
                // and index 3 holds the LED states. Swapping these reads would store each list in
                // the other bean field.
                cv2 = (CIMValue)outParams.elementAt(3);
                vecState = (Vector)cv2.getValue();
                cv3 = (CIMValue)outParams.elementAt(2);
                vecLPCState = (Vector)cv3.getValue();
            } else
            {
                cp0 = (CIMProperty)outParams.elementAt(0);
                vecLocCode = (Vector)cp0.getValue().getValue();
                cp1 = (CIMProperty)outParams.elementAt(1);
                vecCCIN = (Vector)cp1.getValue().getValue();
                cp2 = (CIMProperty)outParams.elementAt(3);
                vecState = (Vector)cp2.getValue().getValue();
                cp3 = (CIMProperty)outParams.elementAt(2);
                vecLPCState = (Vector)cp3.getValue().getValue();
            }
            piledBean = new PILEDDataBean();
            // A null list from the server leaves the matching bean array null. Location codes and
            // CCINs get the same treatment below.
            if(vecState != null)
            {
                UnsignedInt8 ui8 = null;
                ledStates = new Integer[vecState.size()];
                for(int i = 0; i < vecState.size(); i++)
                {
                    ui8 = (UnsignedInt8)vecState.elementAt(i);
                    // shortValue and intValue give the same number for an unsigned 8-bit value,
                    // e.g. 200 stays 200.
                    ledStates[i] = new Integer(ui8.shortValue());
                }

            }
            if(vecLPCState != null)
            {
                UnsignedInt8 uiLPC = null;
                locStatus = new Integer[vecLPCState.size()];
                for(int i = 0; i < vecLPCState.size(); i++)
                {
                    uiLPC = (UnsignedInt8)vecLPCState.elementAt(i);
                    locStatus[i] = new Integer(uiLPC.shortValue());
                }

            }
            if(vecLocCode != null)
                locCodes = (String[])vecLocCode.toArray(new String[0]);
            piledBean.setLocationCodes(locCodes);
            if(vecCCIN != null)
                ccinCodes = (String[])vecCCIN.toArray(new String[0]);
            piledBean.setCCINs(ccinCodes);
            piledBean.setLEDStates(ledStates);
            piledBean.setLEDStatus(locStatus);
        }
        catch(CIMException e)
        {
            PIHscClientException phce = PIHscExceptionUtils.convert(e);
            if(phce == null)
                phce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            throw phce;
        }
        return piledBean;
    }

    /**
     * The three arrays are sent as separate lists and are matched by position on the server side.
     * A null array throws NullPointerException before anything is sent.
     */
    public void setIdentifyLEDStates(String locCodes[], Integer indicatorState[], Integer reqType[])
        throws PIHscClientException
    {
        Vector inParams = new Vector();
        Vector outParams = new Vector();
        UnsignedInt8 indictorInts[] = null;
        UnsignedInt8 reqTypes[] = null;
        try
        {
            indictorInts = new UnsignedInt8[indicatorState.length];
            reqTypes = new UnsignedInt8[reqType.length];
            for(int i = 0; i < indictorInts.length; i++)
                indictorInts[i] = new UnsignedInt8(indicatorState[i].shortValue());

            for(int i = 0; i < reqTypes.length; i++)
                reqTypes[i] = new UnsignedInt8(reqType[i].shortValue());

            inParams.addElement(new CIMProperty("LocCodeList", new CIMValue(locCodes, new CIMDataType(29))));
            inParams.addElement(new CIMProperty("IndicatorStateList", new CIMValue(indicatorState, new CIMDataType(21))));
            inParams.addElement(new CIMProperty("RequestTypeList", new CIMValue(reqType, new CIMDataType(21))));
            // No output is read, so success means only that no CIMException was thrown.
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "SetIdentifyIndicatorStates", inParams, outParams);
        }
        catch(CIMException e)
        {
            PIHscClientException phce = PIHscExceptionUtils.convert(e);
            if(phce == null)
                phce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            throw phce;
        }
    }

    /**
     * Partition ids or names are sent as one list and states as another, and their lengths are not
     * compared here. A null stateList or virtualParIds throws NullPointerException before any CIM
     * call.
     */
    public void setVirtualPartitionSALEDStates(String virtualParIds[], Integer stateList[], boolean isId)
        throws PIHscClientException
    {
        Vector outParams = null;
        Vector inParams = null;
        String virtualIds[] = null;
        UnsignedInt16 virtualpars[] = null;
        inParams = new Vector();
        outParams = new Vector();
        Vector lparIdList = new Vector();
        Vector psState = new Vector();
        UnsignedInt8 stateInts[] = null;
        try
        {
            stateInts = new UnsignedInt8[stateList.length];
            virtualpars = new UnsignedInt16[virtualParIds.length];
            for(int i = 0; i < stateList.length; i++)
                psState.add(new UnsignedInt8(stateList[i].shortValue()));

            // With isId set, every id must match a partition's first Name token. Otherwise the
            // names are converted, and a null result is rejected below with the caller's name.
            if(isId)
            {
                virtualIds = virtualParIds;
                for(int count = 0; count < virtualIds.length; count++)
                    if(!checkLparExists(virtualIds[count]))
                        throw new PIHscClientException("8003", "PIHscCmdLineBundle", "PARTITION_NAME_NOT_FOUND", new String[] {
                            virtualIds[count]
                        }, null);
            } else
            {
                virtualIds = convertLparNamesToIds(virtualParIds);
            }
            for(int j = 0; j < virtualIds.length; j++)
            {
                if(virtualIds[j] == null)
                {
                    String exparams[] = new String[1];
                    if(isId)
                        exparams[0] = virtualIds[j];
                    else
                        exparams[0] = virtualParIds[j];
                    throw new PIHscClientException("8003", "PIHscCmdLineBundle", "PARTITION_NAME_NOT_FOUND", exparams, null);
                }
                // The id string becomes an unsigned 16-bit CIM value, so it must be numeric and in
                // 0..65535.
                lparIdList.add(new UnsignedInt16(virtualIds[j]));
            }

            inParams.addElement(new CIMProperty("LparIdList", new CIMValue(lparIdList, new CIMDataType(23))));
            inParams.addElement(new CIMProperty("LedStateList", new CIMValue(psState, new CIMDataType(21))));
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "SetLparSALeds", inParams, outParams);
        }
        catch(CIMException e)
        {
            PIHscClientException phce = PIHscExceptionUtils.convert(e);
            if(phce == null)
                phce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            throw phce;
        }
    }

    public void setSALEDState(short ledType, short ledState)
        throws PIHscClientException
    {
        Vector inParams = null;
        Vector outParams = null;
        inParams = new Vector();
        outParams = new Vector();
        UnsignedInt8 initLedState = null;
        UnsignedInt8 initLedType = null;
        try
        {
            // ledType and ledState must each fit in 0..255 to become unsigned 8-bit CIM values.
            initLedState = new UnsignedInt8(ledState);
            initLedType = new UnsignedInt8(ledType);
            System.out.println((new StringBuffer()).append("CLIENT: state = ").append(ledState).toString());
            System.out.println((new StringBuffer()).append("CLIENT: type = ").append(ledType).toString());
            inParams.addElement(new CIMProperty("LedId", new CIMValue(initLedType, new CIMDataType(1))));
            inParams.addElement(new CIMProperty("LedState", new CIMValue(initLedState, new CIMDataType(1))));
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "SetPlatformSALed", inParams, outParams);
        }
        catch(CIMException e)
        {
            // The stack trace is printed before conversion, so it is shown even when the error is
            // mapped and rethrown.
            e.printStackTrace();
            PIHscClientException phce = PIHscExceptionUtils.convert(e);
            if(phce == null)
                phce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            throw phce;
        }
    }

    public void lampTest()
        throws PIHscClientException
    {
        Vector inParams = null;
        Vector outParams = null;
        inParams = new Vector();
        outParams = new Vector();
        try
        {
            // Takes no input and reads no output, so it returns normally unless the call raises a
            // CIMException.
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "LampTest", inParams, outParams);
        }
        catch(CIMException e)
        {
            PIHscClientException phce = PIHscExceptionUtils.convert(e);
            if(phce == null)
                phce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            throw phce;
        }
    }

    public PILEDDataBean getAllHardwareInfo()
        throws PIHscClientException
    {
        Vector outParams = null;
        Vector inParams = null;
        CIMValue cv0 = null;
        CIMValue cv1 = null;
        CIMValue cv2 = null;
        CIMValue cv3 = null;
        CIMValue cv4 = null;
        CIMProperty cp[] = new CIMProperty[5];
        Vector vecLocCode = null;
        Vector vecCCIN = null;
        Vector vecLPCState = null;
        Vector vecState = null;
        Vector vecEncl = null;
        PILEDDataBean piledBean = null;
        Integer ledStates[] = null;
        Integer locStatus[] = null;
        String locCodes[] = null;
        String ccinCodes[] = null;
        String enclCodes[] = null;
        inParams = new Vector();
        outParams = new Vector();
        try
        {
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "GetAllLocCodeInfo", inParams, outParams);
            // Fixed output order: 0 enclosures, 1 location codes, 2 CCINs, 3 per-location status,
            // 4 LED states. The lists are parallel, so entry i of each describes the same
            // location.
            if(outParams.elementAt(0) instanceof CIMValue)
            {
                cv0 = (CIMValue)outParams.elementAt(0);
                vecEncl = (Vector)cv0.getValue();
                cv1 = (CIMValue)outParams.elementAt(1);
                vecLocCode = (Vector)cv1.getValue();
                cv2 = (CIMValue)outParams.elementAt(2);
                vecCCIN = (Vector)cv2.getValue();
                cv3 = (CIMValue)outParams.elementAt(3);
                vecLPCState = (Vector)cv3.getValue();
                cv4 = (CIMValue)outParams.elementAt(4);
                vecState = (Vector)cv4.getValue();
            } else
            {
                cp[0] = (CIMProperty)outParams.elementAt(0);
                vecEncl = (Vector)cp[0].getValue().getValue();
                cp[1] = (CIMProperty)outParams.elementAt(1);
                vecLocCode = (Vector)cp[1].getValue().getValue();
                cp[2] = (CIMProperty)outParams.elementAt(2);
                vecCCIN = (Vector)cp[2].getValue().getValue();
                cp[3] = (CIMProperty)outParams.elementAt(3);
                vecLPCState = (Vector)cp[3].getValue().getValue();
                cp[4] = (CIMProperty)outParams.elementAt(4);
                vecState = (Vector)cp[4].getValue().getValue();
            }
            if(vecState != null)
            {
                UnsignedInt8 ui8 = null;
                ledStates = new Integer[vecState.size()];
                for(int i = 0; i < vecState.size(); i++)
                {
                    ui8 = (UnsignedInt8)vecState.get(i);
                    ledStates[i] = new Integer(ui8.shortValue());
                }

            }
            if(vecLPCState != null)
            {
                UnsignedInt8 uiLPC = null;
                locStatus = new Integer[vecLPCState.size()];
                for(int i = 0; i < vecLPCState.size(); i++)
                {
                    uiLPC = (UnsignedInt8)vecLPCState.get(i);
                    locStatus[i] = new Integer(uiLPC.intValue());
                }

            }
            if(vecLocCode != null)
                locCodes = (String[])vecLocCode.toArray(new String[0]);
            piledBean = new PILEDDataBean();
            piledBean.setLocationCodes(locCodes);
            if(vecCCIN != null)
                ccinCodes = (String[])vecCCIN.toArray(new String[0]);
            piledBean.setCCINs(ccinCodes);
            if(vecEncl != null)
                enclCodes = (String[])vecEncl.toArray(new String[0]);
            piledBean.setEnclosures(enclCodes);
            piledBean.setLEDStates(ledStates);
            piledBean.setLEDStatus(locStatus);
        }
        catch(CIMException e)
        {
            PIHscClientException phce = PIHscExceptionUtils.convert(e);
            if(phce == null)
                phce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            throw phce;
        }
        return piledBean;
    }

    public Vector getIdentifyLEDUnderEnclosure(String enclCode)
        throws PIHscClientException
    {
        Vector outParams = null;
        Vector inParams = null;
        PILEDDataBean piledBean = null;
        String locCodes[] = null;
        String ccinCodes[] = null;
        String locCode = null;
        inParams = new Vector();
        outParams = new Vector();
        Vector dataList = new Vector();
        try
        {
            inParams.addElement(new CIMProperty("Enclosure", new CIMValue(enclCode)));
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "GetEnclosureLocationCodeInfo", inParams, outParams);
            // Only the CIMProperty output shape is read here. A bare CIMValue fails the cast, and
            // the Throwable handler below then returns an empty list.
            Vector vecLocCode = (Vector)((CIMProperty)outParams.elementAt(0)).getValue().getValue();
            Vector vecCCIN = (Vector)((CIMProperty)outParams.elementAt(1)).getValue().getValue();
            Vector vecLPCState = (Vector)((CIMProperty)outParams.elementAt(2)).getValue().getValue();
            Vector vecState = (Vector)((CIMProperty)outParams.elementAt(3)).getValue().getValue();
            // Iterates over the location codes and reads entry i of the other three lists. If any
            // of them is shorter, the exception is swallowed below and the caller gets only the
            // beans built so far.
            for(int i = 0; i < vecLocCode.size(); i++)
            {
                piledBean = new PILEDDataBean();
                locCode = (String)vecLocCode.get(i);
                // A null entry leaves that bean field unset rather than holding a one-element
                // array with null. The same applies to the three checks below.
                if(locCode != null)
                {
                    locCodes = new String[1];
                    locCodes[0] = locCode;
                    piledBean.setLocationCodes(locCodes);
                }
                locCode = (String)vecCCIN.get(i);
                if(locCode != null)
                {
                    ccinCodes = new String[1];
                    ccinCodes[0] = locCode;
                    piledBean.setCCINs(ccinCodes);
                }
                UnsignedInt8 lpcStatusUI = (UnsignedInt8)vecLPCState.get(i);
                Integer lpcInts[] = null;
                if(lpcStatusUI != null)
                {
                    lpcInts = new Integer[1];
                    lpcInts[0] = new Integer(lpcStatusUI.intValue());
                    piledBean.setLEDStatus(lpcInts);
                }
                UnsignedInt8 ledStateUI = (UnsignedInt8)vecState.get(i);
                Integer ledStateInts[] = null;
                if(ledStateUI != null)
                {
                    ledStateInts = new Integer[1];
                    ledStateInts[0] = new Integer(ledStateUI.intValue());
                    piledBean.setLEDStates(ledStateInts);
                }
                dataList.add(piledBean);
            }

        }
        catch(CIMException e)
        {
            PIHscClientException phce = PIHscExceptionUtils.convert(e);
            if(phce == null)
                phce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            throw phce;
        }
        catch(Throwable t)
        {
            t.printStackTrace();
        }
        return dataList;
    }

    /**
     * Returns true at the first partition whose Name starts with lparId before any '*'. For
     * example, Name "3*x" matches "3" but not "x". This costs one attribute fetch per partition
     * until a match is found. With no match it returns false, and with no partitions it returns
     * false.
     */
    private boolean checkLparExists(String lparId)
        throws CIMException, PIHscClientException
    {
        boolean exists = false;
        StringTokenizer sToken = null;
        String hostname = null;
        hostname = getHostName();
        String lparName = null;
        Enumeration ep = getPartitionObjectPaths();
        while(ep.hasMoreElements())
        {
            CIMObjectPath op = (CIMObjectPath)ep.nextElement();
            lparName = (String)PIHscUtil.getCIMAttribute(hostname, op, "Name").getValue();
            // The partition id is the first '*'-separated token of its Name
            sToken = new StringTokenizer(lparName, "*");
            // An empty Name has no tokens and is skipped. A null lparId throws
            // NullPointerException only once a partition has a token.
            if(sToken.hasMoreTokens() && lparId.equals(sToken.nextToken()))
            {
                exists = true;
                break;
            }
        }

        return exists;
    }

}
