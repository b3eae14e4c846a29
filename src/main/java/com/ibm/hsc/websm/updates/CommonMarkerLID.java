package com.ibm.hsc.websm.updates;

import com.ibm.hsc.cim.client.pi.PIHSCCECCIMClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Reads the common marker LID (special LID 1) of one flash side through the PI. After its FIPS
 * header the LID holds the code level of that side as text: the platform ID, the service pack ID,
 * the level and the last level whose PHYP change was disruptive, separated by blanks (for example
 * "SF 240 47 40").
 */
public class CommonMarkerLID extends PIFlashLID implements PIUpdateErrorIds, PIUpdateDefines
{
    private static final String TRACE_MASKT = "XUPDCMLT";
    private static final String TRACE_MASKF = "XUPDCMLF";
    private static final String TRACE_MASKD = "XUPDCMLD";

    // Serializes the reads, which write the fixed file name marker.lid.
    private static Integer lidLock = new Integer(0);

    private String platformID;
    private String servicePackID;
    private int level;
    private int lastDisruptivePHYPLevel;

    /**
     * @param pIClient - PIHSCCECCIMClient, to be used.
     * @param tSide - true to read the marker LID from the T side, false for the P side.
     */
    public CommonMarkerLID(PIHSCCECCIMClient pIClient, boolean tSide) throws HException
    {
        Trace.trace(TRACE_MASKT, "-> CommonMarkerLID(" + tSide + ")");

        Vector<UnsignedInt16> vLidNumber = new Vector<UnsignedInt16>();
        vLidNumber.add(new UnsignedInt16(1));
        Vector<UnsignedInt8> vSide = new Vector<UnsignedInt8>();
        vSide.add(new UnsignedInt8((short) (tSide ? 1 : 0)));

        String dataArea;
        try
        {
            dataArea = BaseFileControl.getFilePath("iqzmsupd.dat");
        }
        catch (HException e)
        {
            Trace.trace(TRACE_MASKF, "Failed to set up data area " + e);
            throw new PIUpdateException((short) -2005, e);
        }
        String lidFilePath = dataArea + "marker.lid";
        Vector<String> vPath = new Vector<String>();
        vPath.add(lidFilePath);
        // The whole LID is read: its header tells where the text starts.
        Vector<UnsignedInt32> vLidStart = new Vector<UnsignedInt32>();
        vLidStart.add(new UnsignedInt32(0L));
        Vector<UnsignedInt32> vLidLength = new Vector<UnsignedInt32>();
        vLidLength.add(new UnsignedInt32(0xFFFFL));

        byte[] fileBytes;
        synchronized (lidLock)
        {
            File file = new File(lidFilePath);
            if (file.exists())
            {
                file.delete();
            }
            try
            {
                pIClient.readSpecialLID("marker", vLidNumber, vSide, vPath, vLidStart, vLidLength);
            }
            catch (PIHscClientException e)
            {
                Trace.trace(TRACE_MASKF, "Failed pulling marker LID from flash " + e);
                throw new PIUpdateException((short) -2006, e);
            }
            super.initAsFile(file);
            fileBytes = new byte[(int) file.length()];
            try
            {
                FileInputStream in = new FileInputStream(file);
                try
                {
                    int read = 0;
                    while (read < fileBytes.length)
                    {
                        int n = in.read(fileBytes, read, fileBytes.length - read);
                        if (n < 0)
                            break;
                        read += n;
                    }
                }
                finally
                {
                    in.close();
                }
            }
            catch (IOException e)
            {
                Trace.trace(TRACE_MASKF, "I/O exception reading marker LID " + e);
                throw new PIUpdateException((short) -2007, e);
            }
        }

        int start = Math.min(getHeaderLength(), fileBytes.length);
        StringTokenizer st = new StringTokenizer(new String(fileBytes, start, fileBytes.length - start).trim());
        if (st.countTokens() < 4)
        {
            throw new PIUpdateException((short) -1999, "Marker LID [" + lidFilePath + "] holds no code level.");
        }
        platformID = st.nextToken();
        servicePackID = st.nextToken();
        try
        {
            level = Integer.parseInt(st.nextToken());
            lastDisruptivePHYPLevel = Integer.parseInt(st.nextToken());
        }
        catch (NumberFormatException e)
        {
            throw new PIUpdateException((short) -1999, e);
        }
        Trace.trace(TRACE_MASKD, "platform=" + platformID + " servicePack=" + servicePackID + " level=" + level
            + " lastDisruptivePHYP=" + lastDisruptivePHYPLevel);
        Trace.trace(TRACE_MASKT, "<- CommonMarkerLID()");
    }

    public String getPlatformID()
    {
        return platformID;
    }

    public String getServicePackID()
    {
        return servicePackID;
    }

    public int getLevel()
    {
        return level;
    }

    public int getLastDisruptivePHYPLevel()
    {
        return lastDisruptivePHYPLevel;
    }
}
