package com.ibm.hsc.websm.updates;

import com.ibm.hwmca.base.updates.UpdateUtilities;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.BinaryNumber;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Parses the FIPS header at the start of a flash LID. It keeps the version, number, date, class,
 * lengths and phylum bytes, and answers which kind of LID this is from the class bytes and
 * version.
 */
public class PIFlashLID implements PIUpdateErrorIds, PIUpdateDefines {

    private static final String TRACE_MASKT = "XUPDLIDT";
    private static final String TRACE_MASKF = "XUPDLIDF";
    private static final String TRACE_MASKD = "XUPDLIDD";


    /**
     * Files shorter than this are rejected. The phylum length sits at offsets 102-103, so a header
     * needs at least 104 bytes to reach it.
     */
    protected static final int FIPS_MIN_HEADER_LENGTH = 104;
    /**
     * No more than this many bytes are read from a file, whatever its size.
     */
    protected static final int FIPS_MAX_HEADER_LENGTH = 108;

    /** Flash LID date */
    private int date;

    /** Flash LID number */
    private long number;

    /** Flash LID header length */
    private int headerLength;

    /** Version of the flash LID */
    private int version;

    /** Is this a flash LID? */
    private boolean isAFlashLID;

    /** Flash lid length */
    private int lidLength;

    /** The LID class */
    private byte[] lidClass;

    /** Flash lid Phylum data */
    private byte[] phylum;

    /**
     * Default constructor
     */
    public PIFlashLID() {
        // Leaves isAFlashLID false and lidClass and phylum null. Most type checks then return
        // false.
        Trace.trace(TRACE_MASKT, "-> PIFlashLID()");

        Trace.trace(TRACE_MASKT, "<- PIFlashLID()");
    }

    /**
     * Constructor for flash LID
     */
    public PIFlashLID(byte[] fipsHeader) {
        // The array is not length-checked here. It must hold at least 104 bytes, and must reach
        // headerLength for the phylum copy.
        Trace.trace(TRACE_MASKT, "-> PIFlashLID()");

        Trace.trace(TRACE_MASKD, "fipsHeader.length=" + fipsHeader.length);
        initFlashLID(fipsHeader);

        Trace.trace(TRACE_MASKT, "<- PIFlashLID()");
    }

    /**
     * Constructor this object using given file.
     * 
     * @param file
     *            the file
     * @exception HException
     *                the file data is invalid.
     */
    public PIFlashLID(File file) throws HException {
        Trace.trace(TRACE_MASKT, "-> PIFlashLID()");

        initAsFile(file);

        Trace.trace(TRACE_MASKT, "<- PIFlashLID()");
    }

    /** Getter for date */
    public int getDate() {
        Trace.trace(TRACE_MASKT, "<> getDate()");
        return this.date;
    }

    /** Getter for number */
    public long getNumber() {
        Trace.trace(TRACE_MASKT, "<> getNumber()");
        return this.number;
    }

    /** Getter for headerLength */
    public int getHeaderLength() {
        Trace.trace(TRACE_MASKT, "<> getHeaderLength()");
        Trace.trace(TRACE_MASKD, "headerLength=" + this.headerLength);
        return this.headerLength;
    }

    /** Getter for lidLength */
    public int getLidLength() {
        Trace.trace(TRACE_MASKT, "<> getLidLength()");
        Trace.trace(TRACE_MASKD, "lidLength=" + this.lidLength);
        return this.lidLength;
    }

    /** Getter for version */
    public int getVersion() {
        Trace.trace(TRACE_MASKT, "<> getVersion()");

        return this.version;
    }

    /**
     * Is this the BPCFSP LID?
     * 
     * @return true if this is the BPCFSP lid, false if it is not.
     */
    public boolean isBPCFSPLID() {
        Trace.trace(TRACE_MASKT, "-> isBPCFSPLID");
        boolean isPHYP = false;
        // Needs a phylum of at least one byte, because phylum[0] is read.
        if (this.isAFlashLID == true) {
            Trace.trace(TRACE_MASKD, "this.phylum[0] = " + this.phylum[0]);
            if (this.phylum[0] == 16) {
                isPHYP = true;
            }
        }
        Trace.trace(TRACE_MASKT, "<- isBPCFSPLID returns " + ((isPHYP) ? "true" : "false"));
        // the result is always forced to false
        isPHYP = false;
        Trace.trace(TRACE_MASKT, "<- isBPCFSPLID is forced to " + ((isPHYP) ? "true" : "false"));
        return isPHYP;
    }

    public boolean isCommonMarkerLID() {
        Trace.trace(TRACE_MASKT, "-> isCommonMarkerLID");
        boolean status = false;

        if (this.isAFlashLID == true) {

            if (this.version >= 3) {
                // Format of LID version 3 or greater
                // Construct LID Class 19,33 (MCL Marker LID)
                int markerMinor = 33;
                if ((19 == this.lidClass[0]) && (markerMinor == this.lidClass[1]))
                    status = true;
            } else {
                // Format of LID version 2 or lower
                // Construct LID Class 65,0 (MCL Marker LID)
                int markerByte1 = 65;
                int markerByte2 = 0;
                if ((markerByte1 == this.lidClass[0]) && (markerByte2 == this.lidClass[1]))
                    status = true;
            }
        }

        Trace.trace(TRACE_MASKT, "<- isCommonMarkerLID returns " + ((status) ? "true" : "false"));
        return status;
    }

    public boolean isFSPLID() {
        Trace.trace(TRACE_MASKT, "-> isFSPLID");

        boolean isFSP = false;

        if (this.isAFlashLID == true) {

            byte lidType;

            // ~(byte) 0x0F is the int 0xFFFFFFF0, so only the low four bits are cleared. For
            // example, class byte 0x27 gives 0x20 and counts as FSP.
            lidType = (byte) (this.lidClass[0] & ~(byte) 0x0F);

            if (lidType == (byte) 0x20) {
                isFSP = true;
            }

            if (lidType == (byte) 0x40) {
                isFSP = true;
            }
        }
        Trace.trace(TRACE_MASKT, "<- isFSPLID returns " + ((isFSP) ? "true" : "false"));
        return isFSP;
    }

    public boolean isMasterLID() {
        Trace.trace(TRACE_MASKT, "-> isMasterLID");

        boolean isMaster = false;

        if (this.isAFlashLID == true) {

            // Below version 3 there is no master class, so this always returns false.
            if (this.version >= 3) {

                // Format of LID version 3 or greater,
                // Construct LID Class 19,17 (Platform Marker LID)

                int markerMinor = 17;

                if ((19 == this.lidClass[0]) && (markerMinor == this.lidClass[1]))
                    isMaster = true;

            }

        }

        Trace.trace(TRACE_MASKT, "<- isMasterLID returns " + ((isMaster) ? "true" : "false"));
        return isMaster;
    }

    public boolean isPartitionFirmwareLID() {
        Trace.trace(TRACE_MASKT, "-> isPartitionFirmwareLID");
        boolean isPP = false;

        if (this.isAFlashLID == true) {

            if (this.version >= 3) {
                byte lidType;

                lidType = (byte) (this.lidClass[0] & ~(byte) 0x0F);

                // (byte) 80 is 0x50, so any class byte from 0x50 to 0x5F matches.
                if (lidType == (byte) 80) {
                    isPP = true;
                }

            }

        }

        Trace.trace(TRACE_MASKT, "<- isPartitionFirmwareLID returns " + ((isPP) ? "true" : "false"));
        return isPP;
    }

    public boolean isPHYPDiffLID() {
        Trace.trace(TRACE_MASKT, "-> isPHYPDiffLID");
        boolean found = false;

        if (this.isAFlashLID == true) {
            // okay, first, is this phyp lid?
            if (isPHYPLID()) {
                Trace.trace(TRACE_MASKD, "this.number = " + this.number + " or in hex = [" + Long.toHexString(this.number)
                        + "]");
                // This constant is above Integer.MAX_VALUE. It matches only if number holds the
                // four header bytes as an unsigned value.
                long diffLidNumber = 0x80A00010L;
                Trace.trace(TRACE_MASKD, "diffLidNumber = " + diffLidNumber);
                // okay, now, is this the phyp diff lid?
                if (this.number == diffLidNumber) {
                    found = true;
                }
            }
        }

        Trace.trace(TRACE_MASKT, "<- isPHYPDiffLID returns " + ((found) ? "true" : "false"));

        return found;

    }

    public boolean isPHYPLID() {
        Trace.trace(TRACE_MASKT, "-> isPHYPLID");
        boolean isPHYP = false;
        // Unlike the other checks, this does not test isAFlashLID. lidClass is set only by
        // initFlashLID, so call it only on an object built from a header or a file.
        byte type = (byte) (lidClass[0] & ~(byte) 0x0F);
        Trace.trace(TRACE_MASKD, "type = " + type);
        if (type == (byte) 0x30) {
            isPHYP = true;
        }
        Trace.trace(TRACE_MASKT, "<- isPHYPLID returns " + ((isPHYP) ? "true" : "false"));
        return isPHYP;
    }

    /**
     * Initialize this object from the given file.
     * 
     * @throws HException
     *             Error in reading from file to determine if flash lid, or the
     *             file is too short to be a LID
     */
    protected void initAsFile(File file) throws HException
    {
        Trace.trace(TRACE_MASKT, "-> initAsFile()");
        // Cleared first, so a file that fails to read or is too short leaves the object marked as
        // not a flash LID.
        this.isAFlashLID = false;

        // File.length() returns 0 for a missing file, which then fails the minimum-length test.
        int lidLen = (int) file.length();
        Trace.trace(TRACE_MASKD, "lidLength=" + lidLen);

        if (lidLen >= FIPS_MIN_HEADER_LENGTH) {
            // A file of 104 to 107 bytes is read whole. Anything longer is read only up to 108
            // bytes.
            int fipsHeaderLength = FIPS_MAX_HEADER_LENGTH;
            if (lidLen < fipsHeaderLength)
                fipsHeaderLength = lidLen;
            byte fipsHeader[] = new byte[fipsHeaderLength];

            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                BufferedInputStream is = new BufferedInputStream(fis, fipsHeaderLength);

                // this reads a FIPS header's worth of the Flash LID.
                UpdateUtilities.readFully(is, fipsHeader);

            } catch (IOException e) {
                Trace.trace(TRACE_MASKF, "I/O exception reading Flash LID " + e);
                // I/O failures are reported as -2000, and files that are too short as -1999.
                throw new PIUpdateException((short) -2000, e);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        Trace.trace(TRACE_MASKF, "I/O exception closing Flash LID " + e);
                    }
                }
            }

            // Called outside the try, so an error while parsing is not wrapped as an I/O failure.
            initFlashLID(fipsHeader);
            Trace.trace(TRACE_MASKT, "<- initAsFile()");

        } else {
            // Invalid Flash LID file.
            throw new PIUpdateException((short) -1999, (new StringBuffer()).append("File [")
                    .append(file.getName()).append("] is not a valid LID.").toString());
        }

    } // protected void initAsFile (File)

    /**
     * Initialize this FlashLID object given a byte array
     * 
     * @param header
     *            the FIPS header bytes
     */
    private void initFlashLID(byte[] header) {
        Trace.trace(TRACE_MASKT, "-> initFlashLID()");

        // Field offsets in the header: version 2-3, number 4-7, date 8-11, class 14-15, LID length
        // 20-23, header length 24-27, phylum length 102-103.
        byte[] lidNumberBytes = new byte[4];
        byte[] versionBytes = new byte[2];
        byte[] dateBytes = new byte[4];
        byte[] headerLengthBytes = new byte[4];
        byte[] lidLengthBytes = new byte[4];
        byte[] phylumLengthBytes = new byte[2];

        this.lidClass = new byte[2];

        // Get the version
        System.arraycopy(header, 2, versionBytes, 0, 2);
        this.version = BinaryNumber.toInt(versionBytes);
        Trace.trace(TRACE_MASKD, "version = " + this.version);

        // Get the header length
        System.arraycopy(header, 24, headerLengthBytes, 0, 4);
        this.headerLength = BinaryNumber.toInt(headerLengthBytes);
        Trace.trace(TRACE_MASKD, "headerLength=" + this.headerLength);

        // Get the LID number, date, class and length
        System.arraycopy(header, 4, lidNumberBytes, 0, 4);
        System.arraycopy(header, 8, dateBytes, 0, 4);
        System.arraycopy(header, 14, this.lidClass, 0, 2);
        System.arraycopy(header, 20, lidLengthBytes, 0, 4);

        this.number = BinaryNumber.toLong(lidNumberBytes);
        this.date = BinaryNumber.toInt(dateBytes);
        this.lidLength = BinaryNumber.toInt(lidLengthBytes);

        this.isAFlashLID = true;
        Trace.trace(TRACE_MASKD, "Lid number = " + this.number + " or in hex [" + Long.toHexString(this.number) + "]");
        Trace.trace(TRACE_MASKD, "LID class bit 0 = " + this.lidClass[0]);
        Trace.trace(TRACE_MASKD, "LID class bit 1 = " + this.lidClass[1]);
        // Get the phylum
        System.arraycopy(header, 102, phylumLengthBytes, 0, 2);
        int phylumLength = BinaryNumber.toInt(phylumLengthBytes);
        // The phylum is the last phylumLength bytes before headerLength. For example, headerLength
        // 108 with phylumLength 4 gives index 104, so bytes 104-107 are copied. The range must lie
        // inside header, or arraycopy throws.
        int phylumIndex = this.headerLength - phylumLength;
        Trace.trace(TRACE_MASKD, "phylumLength=" + phylumLength + " phylumIndex=" + phylumIndex);

        this.phylum = new byte[phylumLength];
        System.arraycopy(header, phylumIndex, this.phylum, 0, phylumLength);

        Trace.trace(TRACE_MASKT, "<- initFlashLID()");
    } // private void initFlashLID (byte[])

} // public class PIFlashLID
