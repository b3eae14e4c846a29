package com.ibm.hsc.websm.updates;

import com.ibm.hsc.cim.client.pi.PIHSCCECCIMClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.base.updates.UpdateUtilities;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Reads the master LID from flash through the PI and parses the LID headers
 * it contains.
 */
public class MasterLID extends PIFlashLID implements PIUpdateErrorIds, PIUpdateDefines
{
    // Local Constants
    private static final String TRACE_MASKT = "XUPDMSTT";
    private static final String TRACE_MASKF = "XUPDMSTF";
    private static final String TRACE_MASKD = "XUPDMSTD";

    private static final int MASTER_LID_RECORD_SIZE = 0x58;

    // Class Data Fields
    private String dataArea = null;

    // Locks used to ensure single readSpecialLID calls against the PI.
    private static Integer headerLock = new Integer(0);
    private List lids;
    /**
     * Both locks are static, so every MasterLID instance in the process shares them. This
     * serializes reads that write the fixed file names master.lid.fipsheader and master.lid.
     */
    private static Integer lidLock = new Integer(0);

    /**
     * Constructor.
     * 
     * @param pIClient - PIHSCCECCIMClient, to be used.
     * @param tSide - true to read the master LID from the T side, false for the P side.
     */
    public MasterLID(PIHSCCECCIMClient pIClient, boolean tSide) throws HException
    {
        Trace.trace(TRACE_MASKT, "-> MasterLID()");

        Vector<UnsignedInt16> vLidNumber = new Vector<UnsignedInt16>();
        // Each request vector holds exactly one element. The same vectors are reused for the
        // second read, with the path, start and length replaced.
        vLidNumber.add(new UnsignedInt16(2));

        Vector<UnsignedInt8> vSide = new Vector<UnsignedInt8>();
        if (tSide)
        {
            // Side is sent as 1 for T side and 0 for P side.
            vSide.add(new UnsignedInt8((short) 1));
        }
        else
        {
            vSide.add(new UnsignedInt8((short) 0));
        }

        // Figure out the directory that will put the LID and temp files.
        try
        {
            dataArea = BaseFileControl.getFilePath("iqzmsupd.dat");
        }
        catch (HException e)
        {
            Trace.trace(TRACE_MASKF, "Failed to set up data area " + e);
            throw new PIUpdateException((short) -2005, e);
        }

        // Get the FIPS Header information first.  It determines many things.
        Vector<String> vPath = new Vector<String>();
        String lidFilePath = dataArea + "master.lid.fipsheader";
        vPath.add(lidFilePath);

        Vector<UnsignedInt32> vLidStart = new Vector<UnsignedInt32>();
        vLidStart.add(new UnsignedInt32(0L));

        // The first read takes 108 bytes from offset 0. This is the same header size used to parse
        // the first header from the LID data further down.
        UnsignedInt32 length = new UnsignedInt32(108L);
        Vector<UnsignedInt32> vLidLength = new Vector<UnsignedInt32>();
        vLidLength.add(length);

        // Serialize access to the header file and the PI call
        synchronized (headerLock)
        {
            File file = new File(lidFilePath);
            // If a stale file exists, then get rid of it.
            if (file.exists())
            {
                Trace.trace(TRACE_MASKD, "Deleting the master LID FIPS header.");
                // The stale file is removed so that initAsFile parses only what this
                // readSpecialLID call wrote.
                file.delete();
            }
            try
            {
                Trace.trace(TRACE_MASKD, "Calling readSpecialLID lidNumber=" + vLidNumber.firstElement()
                        + " side=" + vSide);
                pIClient.readSpecialLID("master", vLidNumber, vSide, vPath, vLidStart, vLidLength);
                Trace.trace(TRACE_MASKD, "readSpecialLID completed.");
            }
            catch (PIHscClientException e)
            {
                Trace.trace(TRACE_MASKF, "Failed pulling master LID FIPS header from flash " + e);
                throw new PIUpdateException((short) -2006, e);
            }

            // The header is parsed while the lock is still held, so another construction cannot
            // replace the file before it is read.
            super.initAsFile(file);
        }

        // Holds the actual LID data
        lidFilePath = dataArea + "master.lid";
        vPath.set(0, lidFilePath);

        // The second read starts right after the header and reads getLidLength() bytes. For
        // example, a header length of 108 and a LID length of 880 read flash bytes 108 through
        // 987.
        vLidStart.set(0, new UnsignedInt32(super.getHeaderLength()));

        int lidLength = super.getLidLength();
        vLidLength.set(0, new UnsignedInt32(lidLength));
        byte[] fileBytes = new byte[lidLength];

        synchronized (lidLock)
        {
            File file = new File(lidFilePath);
            // If a stale file exists, then get rid of it.
            if (file.exists())
            {
                Trace.trace(TRACE_MASKD, "Deleting the master LID file.");
                file.delete();
            }
            try
            {
                Trace.trace(TRACE_MASKD, "Calling readSpecialLID lidNumber=" + vLidNumber.firstElement()
                        + " side=" + vSide.firstElement() + " offset=" + vLidStart.firstElement()
                        + " size=" + vLidLength.firstElement());
                pIClient.readSpecialLID("master", vLidNumber, vSide, vPath, vLidStart, vLidLength);
                Trace.trace(TRACE_MASKD, "readSpecialLID completed.");
            }
            catch (PIHscClientException e)
            {
                Trace.trace(TRACE_MASKF, "Failed pulling master LID from flash " + e);
                throw new PIUpdateException((short) -2008, e);
            }

            try
            {
                FileInputStream fInputStream = new FileInputStream(lidFilePath);
                try
                {
                    BufferedInputStream bis = new BufferedInputStream(fInputStream, lidLength);
                    // readFully fills all lidLength bytes of fileBytes from the file just written.
                    UpdateUtilities.readFully(bis, fileBytes);
                    Trace.trace(TRACE_MASKF, "Read MasterLID [" + fileBytes + "]");
                }
                finally
                {
                    // Only the FileInputStream is closed; the buffered wrapper holds no separate
                    // resource.
                    fInputStream.close();
                }
            }
            catch (IOException e)
            {
                Trace.trace(TRACE_MASKF, "I/O exception reading Master LID " + e);
                // Error codes distinguish the failure: -2005 for the data area, -2006 for the
                // header read, -2008 for the LID read, and -2007 for reading the local file.
                throw new PIUpdateException((short) -2007, e);
            }
        }

        // The LID data is a sequence of LID headers; the first one tells the
        // header length used to step through the rest.
        byte[] headerBytes = new byte[108];
        // The LID data must be at least 108 bytes long, or this copy throws.
        System.arraycopy(fileBytes, 0, headerBytes, 0, headerBytes.length);
        PIFlashLID masterHeader = new PIFlashLID(headerBytes);
        
        // Everything we need from the header is now in the master object.
        int piLidHeaderLength = masterHeader.getHeaderLength();
        // The header length from the first header is the stride for every entry.
        byte[] currentLidHeaderBytes = new byte[piLidHeaderLength];
        
        lids = new ArrayList();
         
        // Process each LID we have found in this master LID now.
        for (int currentOffset = 0; currentOffset < fileBytes.length;)
        {
            Trace.trace(TRACE_MASKD, "currentOffset=" + currentOffset);
        
            // The loop relies on fileBytes.length being a multiple of piLidHeaderLength. For
            // example, 880 bytes with a stride of 88 give ten entries at offsets 0, 88, …, 792.
            System.arraycopy(fileBytes, currentOffset, currentLidHeaderBytes, 0,
                currentLidHeaderBytes.length);
            
            PIFlashLID piLid = new PIFlashLID(currentLidHeaderBytes);
            
            lids.add(piLid);
            
            currentOffset = currentOffset + piLidHeaderLength;
        }

        Trace.trace(TRACE_MASKT, "<- MasterLID()");
    }

    /**
     * Method to fetch a List of all PIFLashLID objects in this masterlid.
     * 
     * @return the list of PIFlashLID objects.
     */
    public List getLIDs()
    {
        Trace.trace(TRACE_MASKT, "-> getLIDs()");
        Trace.trace(TRACE_MASKT, "<- getLIDs");
        // Returns the list field itself, not a copy; it is null only if construction failed.
        return lids;
    }
}
