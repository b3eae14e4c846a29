package com.ibm.hsc.auiml.databeans.sfp;

import com.ibm.hsc.auiml.databeans.sfp.data.ManagedObject;
import com.ibm.hsc.auiml.databeans.sfp.data.ServiceableEvent;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Crypt;
import com.ibm.hsc.common.util.ExecuteBackgroundInvokeStaticMethod;
import com.ibm.hsc.common.util.ExecuteBackgroundInvokeStaticMethodListener;
import com.ibm.hsc.common.util.FilePiece;
import com.ibm.hsc.common.util.IntegerWrapper;
import com.ibm.hsc.common.util.RemoveableMediaType;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.jcb.RemoteSourceException;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.etc.EExec;
import com.ibm.websm.etc.EExecResult;
import com.ibm.websm.mobject.MOClass;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.Vector;

/**
 * Saves extended error data packages to diskettes or DVD. Formatting, copying and deleting run as
 * static methods invoked by name on targetClass in background threads, and this bean is the
 * listener that chains them. Each call carries a state whose value is 0 while formatting, 1 while
 * saving and 2 while deleting the package files.
 */
public class SFPServiceableEventSaveEEInfoBean extends AuimlDataBeanAdapter 
implements DataBean, ExecuteBackgroundInvokeStaticMethodListener
{

    /* Button names */

    static final String SAVE_TO_FLOPPY_BUTTON = "SAVE_TO_FLOPPY_BUTTON";
    static final String SAVE_TO_DVD_BUTTON = "SAVE_TO_DVD_BUTTON";
    static final String CANCEL_BUTTON = "CANCEL_BUTTON";
    /**
     * TRACE_MASKT marks entry and exit at level 1, TRACE_MASKF progress and failures at level 2,
     * and TRACE_MASKD the issued commands at level 3.
     */
    static final String TRACE_MASKD = "JSEVENTD";
    static final String TRACE_MASKF = "JSEVENTF";
    static final String TRACE_MASKT = "JSEVENTT";

    /* Error ids written to the microcode log */
    static final short ERRID_CALCULATE_FILE_PIECES_ERR = 0;
    /**
     * These ids are passed to AusMicrocodeLog. ERRID_CALCULATE_FILE_PIECES_ERR is written both
     * when splitting the packages fails and when creating them fails.
     */
    static final short ERRID_FORMAT_FLOPPY_ERR = 1;
    static final short ERRID_SAVE_TO_FLOPPY_ERR = 2;
    static final short ERRID_INVALID_MANAGED_OBJECT = 3;
    static final short ERRID_INVALID_SERVICEABLE_EVENT = 4;
    static final short ERRID_SAVE_TO_DVD_ERR = 5;
    static final short ERRID_DELETE_PACKAGE_FILES_ERR = 6;
    static final short ERRID_INVALID_REMOVEABLE_MEDIA_TYPE = 7;
    static final short ERRID_EXCEPTION_CONSTRUCTING_STATUS_PANEL = 8;
    static final short ERRID_DELETE_FILES_ERR = 9;

    private static final String TEMP_DIRECTORY = "/tmp/";

    private static final String HSC_EE_DATA_FILE = "/tmp/EEData.zip";
    private static final String HSC_COPY_TO_FLOPPY_SCRIPT_NAME = "/opt/hsc/bin/hscCopyToFloppy";
    private static final String HSC_DO_CMD_EXECUTABLE = "/opt/hsc/bin/hscdc";
    private static final String FLOPPY_ROOT_DIRECTORY = "A:/";
    private static final String HSC_FORMAT_FLOPPY_SCRIPT_NAME = "/opt/hsc/bin/hscFormatFloppy";
    private static final String CREATE_PACKAGE_FILE_SCRIPT_NAME = "/opt/hsc/bin/hscCreatePackage";
    private static final String ADD_TO_PACKAGE_FILE_SCRIPT_NAME = "/opt/hsc/bin/hscAddToPackage";
    private static final String HSC_COPY_TO_DVD_SCRIPT_NAME = "/opt/hsc/bin/hscCopyToDVD";

    /**
     * This is the capacity per diskette. It is passed to calculateFilePieces as bytesPerDisk and
     * used to decide whether the batch file still fits on the last diskette.
     */
    public static final int MAX_BYTES_ON_FLOPPY = 1440000;

    private static final ClassLogInfo LOG_INFO =
        new ClassLogInfo((byte) -88,
            (byte) 107,
        "SFPSaveEEDat");

    private static final String MACHINE_TYPE_MODEL_SEPARATOR = "-";
    /**
     * Field widths used by getPackageFileNames: a type-model value has 4 + 1 + 3 = 8 characters
     * and a plant-serial value 2 + 5 = 7.
     */
    private static final int MACHINE_TYPE_CHARS = 4;
    private static final int MACHINE_MODEL_CHARS = 3;
    private static final int PLANT_OF_ORIGIN_CHARS = 2;
    private static final int SERIAL_NUMBER_CHARS = 5;

    /**
     * Name of the file in the temporary directory in which the DOS commands to
     * combine the parts of a file are placed.
     */
    private static final String BATCH_FILE_NAME = TEMP_DIRECTORY + "combine.bat";

    private DataBean parentBean = null;
    private volatile UserTaskManager newUTM = null;
    private UserTaskManager utm = null;
    private MOClass targetClass = null;

    public SFPServiceableEventSaveEEInfoBean(DataBean parentBean, 
        UserTaskManager utm, 
        MOClass targetClass)
    {
        this.parentBean = parentBean;
        this.utm = utm;
        this.targetClass = targetClass;
        setUTM(utm);
    }

    public static void main(String args[])
    {
    }

    public void load()
    {
    }

    public void verifyChanges()
    throws IllegalUserDataException
    {
    }

    public void save()
    {
    }

    public Capabilities getCapabilities()
    {
        return null;
    }

    public DataBean getParentBean()
    {
        return parentBean;
    }

    /**
     * Retrieve the contents of the specified file and return it as a
     * <code>String</code>.
     *
     * @param fileName
     * the name of the file for which to retrieve the contents
     * @return a <code>String</code> containing the contents of the specified
     * file
     * @throws com.ibm.hsc.auiml.databeans.sfp.SFPException
     * if the file does not exist or some other error is encountered while trying
     * to read the contents
     */
    public static String getContents(String fileName)
    throws SFPException
    {
        BufferedReader reader = null;
        int aChar = 0;

        StringBuffer bufStr = null;

        // Save incoming parms for debug
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "->getContents(" + fileName + ")");
        }

        bufStr = new StringBuffer();

        try
        {
            // FileReader decodes with the platform default charset. Characters are appended one at
            // a time, and an empty file gives an empty string.
            reader = new BufferedReader(new FileReader(fileName));
            aChar = reader.read();
            while (aChar != -1)
            {
                bufStr.append((char)aChar);
                aChar = reader.read();
            }
            if (Trace.LEVEL >= 1)
            {
                Trace.trace(TRACE_MASKT, "<-getContents(" + fileName + ")");
            }
            return bufStr.toString();
        }
        catch (FileNotFoundException fnfe)
        {
            // A missing file maps to 0082; every other read error maps to 0067 with the exception
            // text.
            throw new SFPException("0082", fnfe);
        }
        catch (IOException ioe)
        {
            throw new SFPException("0067", new Object[] { ioe.getLocalizedMessage() }, ioe);
        }
        finally
        {
            // Close errors are ignored so that they cannot replace the result or the original
            // exception.
            if (reader != null)
            {
                try
                {
                    reader.close();
                } catch (IOException ex)
                {
                }
            }
        }
    }

    /**
     * Determine how the files in the specified <code>Vector</code> will be split
     * into pieces and return the results. The returned
     * <code>Vector</code> will have
     * the same number of elements as the input <code>Vector</code>. Each element
     * of the returned <code>Vector</code> will itself be a <code>Vector</code>
     * containing the <code>FilePiece</code> instances for that file (empty for
     * an empty file name). Each piece carries the group (diskette) number it
     * will be written to; group numbers start with <code>1</code> and a file
     * may start in the middle of a group left partly filled by the previous
     * file. For a given file, the <code>FilePiece</code>
     * instances will have byte offsets that cover the entire file.
     *
     * @param fileNames
     * a <code>Vector</code> of <code>String</code> instances denoting the names
     * of the files to be packaged
     * @param bytesPerDisk
     * the number of bytes which will fit on a diskette
     * @return a <code>Vector</code> containing <code>Vector</code> instances for
     * each data file
     */
    public static Vector calculateFilePieces(Vector fileNames, Integer bytesPerDisk)
    {
        Vector dataFilePieces = null;
        String fileName = null;
        String origFileName = null;

        Vector retVal = null;
        IntegerWrapper inOutBytesLeftThisGroup = null;
        IntegerWrapper inOutNextGroupNum = null;

        int i = 0;

        // Save incoming parms for debug
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "->calculateFilePieces(..., " +
                bytesPerDisk + ")");
        }

        if (fileNames == null)
        {
            throw new IllegalArgumentException("Null");
        }

        // There is one entry per input file, in the same order, so index i of the result always
        // belongs to element i of fileNames.
        retVal = new Vector(fileNames.size());

        // Initialize the group number and byte counts
        inOutNextGroupNum = new IntegerWrapper(1);
        // The group number and the bytes left in it are shared across files, so each file starts
        // in the space the previous one left.
        inOutBytesLeftThisGroup = new IntegerWrapper(bytesPerDisk);

        // Iterate over the files denoted by fileNames
        for (i = 0; i < fileNames.size(); i++)
        {
            fileName = (String)fileNames.elementAt(i);

            if (fileName != null && fileName.length() > 0)
            {
                origFileName = fileName;

                dataFilePieces = splitFile(fileName, origFileName,
                    bytesPerDisk.intValue(), inOutNextGroupNum,
                    inOutBytesLeftThisGroup);
            }
            else /* fileName is null or empty */
            {
                /*
                 * Add an empty element to the return vector for this file
                 */
                dataFilePieces = new Vector();
            }
            retVal.addElement(dataFilePieces);
        }

        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<-calculateFilePieces(...)");
        }

        return retVal;
    }

    /**
     * Copy the file pieces of the next diskette, as recorded in
     * <code>state</code>, to the floppy.
     *
     * @param state
     * the state of processing
     * @return the state of processing after processing completes
     * @throws com.ibm.hsc.auiml.databeans.sfp.SFPException
     * if an unexpected error occurs while creating the file or copying the file
     * to the diskette
     */
    public static SFPServiceableEventSaveEEInfoState
        saveToFloppy (SFPServiceableEventSaveEEInfoState state)
        throws SFPException
        {
        
            /*
             * Each invocation processes the pieces belonging to a single
             * diskette (group): processing stops at the first piece whose group
             * number is above that of the first piece handled in this call.
             */

            Vector dataFilePieces = null;
        FilePiece dataFilePiece = null;
        int startGroupNumber = 0;

            SFPServiceableEventSaveEEInfoState retVal = null;
            boolean first = false;

            // Save incoming parms for debug
            if (Trace.LEVEL >= 1)
            {
                Trace.trace(TRACE_MASKT, "->saveToFloppy(" + state + ")");
            }

            if (state == null)
            {
                throw new IllegalArgumentException("Null");
            }

            // The state is updated in place and returned. callCompleted then resumes from
            // outerIndex (which file) and innerIndex (which piece of that file) on the next
            // diskette.
            retVal = state;

            // Iterate over the file pieces for each data file
            while (retVal.getOuterIndex() < retVal.getFilePiecesOuter().size())
            {
                dataFilePieces = (Vector) retVal.getFilePiecesOuter().elementAt(
                    retVal.getOuterIndex());

                // A single piece with no generated contents
                if (dataFilePieces.size() == 1 &&
                    ((FilePiece) dataFilePieces.elementAt(0)).
                    getOriginalFileContents().length() == 0)
                {
                    // Copy the file directly
                    copyFileToFloppy((FilePiece) dataFilePieces.
                        elementAt(0));

                    // A single piece read straight from disk is copied under its own name, with no
                    // suffix and no temporary file. It does not set the starting group, so it is
                    // copied by whichever call reaches it.
                    retVal.setInnerIndex(0);
                    retVal.setOuterIndex(retVal.getOuterIndex() + 1);
                    continue;
                }

                while (retVal.getInnerIndex() < dataFilePieces.size())
                {
                    dataFilePiece = (FilePiece)dataFilePieces.elementAt
                    (retVal.getInnerIndex());

                    // first is local, so every call takes its starting group from the first split
                    // or generated piece it meets. Everything up to the next group number goes on
                    // this diskette.
                    if (!first)
                    {
                        first = true;
                        startGroupNumber = dataFilePiece.getGroupNumber();
                    }
                    else if (dataFilePiece.getGroupNumber() > startGroupNumber)
                    {
                        /*
                         * This piece belongs on the next diskette
                         */
                        break;
                    }

                    // A one-piece file that reaches this point has generated contents, such as the
                    // batch file, and keeps its plain name. Pieces of a split file get their group
                    // number appended.
                    if (dataFilePieces.size() == 1)
                    {
                        // Copy the entire file
                        createFileOnFloppy(dataFilePiece, false);
                    }
                    else
                    {
                        // Copy just the portion indicated for this group
                        createFileOnFloppy(dataFilePiece, true);
                    }

                    retVal.setInnerIndex(retVal.getInnerIndex() + 1);
                }
                /*
                 * Move to the next data file only if the current one has actually
                 * been processed to completion
                 */
                if (retVal.getInnerIndex() == dataFilePieces.size())
                {
                    retVal.setInnerIndex(0);
                    retVal.setOuterIndex(retVal.getOuterIndex() + 1);
                }
                else
                {
                    // A break above left innerIndex on the first piece of the next diskette.
                    // Stopping here keeps outerIndex on the same file, so the next call resumes
                    // with that piece.
                    break;
                }
            }

            if (Trace.LEVEL >= 1)
            {
                Trace.trace(TRACE_MASKT, "<-saveToFloppy(...)");
            }
            return retVal;
        }

    /**
     * Copy the files denoted by <code>fileNames</code> to a DVD.
     *
     * @param fileNames
     * the names of the files to save
     * @param state
     * the state of processing
     * @return the state of processing after processing completes
     * @throws com.ibm.hsc.auiml.databeans.sfp.SFPException
     * if an unexpected error occurs while copying the file(s) to the DVD
     */
    public static SFPServiceableEventSaveEEInfoState
        saveToDVD (Vector fileNames,
            SFPServiceableEventSaveEEInfoState state)
    throws SFPException
    {

        int i = 0;

        // Save incoming parms for debug
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "->saveToDVD(...)");
        }

        if (fileNames == null)
        {
            throw new IllegalArgumentException("Null");
        }

        // Files are copied in order and the first failure stops the rest. The state is returned
        // unchanged so callCompleted receives it.
        for (i = 0; i < fileNames.size(); i++)
        {
            // Copy each file to the DVD
            copyFileToDVD((String)fileNames.elementAt(i));
        }

        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<-saveToDVD(...)");
        }
        return state;
    }

    /**
     * Format a floppy.
     *
     * @param state
     * the state of processing
     * @return the state of processing after processing completes
     * @throws com.ibm.hsc.auiml.databeans.sfp.SFPException
     * if an unexpected error occurs while formatting the diskette
     */
    public static SFPServiceableEventSaveEEInfoState formatFloppy(SFPServiceableEventSaveEEInfoState state)
        throws SFPException
    {
        Object[] parms = null;

        SFPServiceableEventSaveEEInfoState retVal = null;
        EExecResult eexecRC = null;
        String command = null;

        // Save incoming parms for debug
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "->formatFloppy()");
        }

        retVal = state;

        // Construct the command
        command = HSC_DO_CMD_EXECUTABLE + " " +
            Crypt.encrypt(HSC_FORMAT_FLOPPY_SCRIPT_NAME);

        if (Trace.LEVEL >= 3)
        {
            Trace.trace(TRACE_MASKD,
                "Issuing command to format floppy: " +
                command);
        }

        // The state is passed through unchanged. Only a nonzero return code matters, and it is
        // reported as 0070 with the code.
        eexecRC = EExec.Exec(command);

        if (eexecRC.rc != 0)
        {
            if (Trace.LEVEL >= 2)
            {
                Trace.trace(TRACE_MASKF,
                    "Command failed with a rc of " +
                    eexecRC.rc + ".");
            }

            parms = new Object[1];

            parms[0] = String.valueOf(eexecRC.rc);

            throw new SFPException("0070", parms);
        }

        return retVal;
    }

    /**
     * Determines the pieces for the file specified by <code>fileName</code>
     * starting at the indicated group number.
     *
     * @param fileName
     * the name of the file to split
     * @param origFileName
     * the name of the original file
     * @param bytesPerDisk
     * the number of bytes which will fit on a diskette
     * @param inOutNextGroupNum
     * Input: the group number (on the floppy) for the current piece. Output: the
     * group number (on the floppy) for the next piece
     * @param inOutBytesLeftThisGroup
     * Input: the number of bytes which will fit on the floppy for the current
     * piece. Output: the number of bytes which will fit on the floppy for the
     * next piece
     * @return a <code>Vector</code> of <code>FilePiece</code> instances
     * describing the different pieces
     */
    private static Vector splitFile(String fileName,
        String origFileName,
        int bytesPerDisk,
        IntegerWrapper inOutNextGroupNum,
        IntegerWrapper inOutBytesLeftThisGroup)
    {
        File dataFile = null;
        long fileLength = 0;
        long bytesLeft = 0;
        int currBytesLeftThisGroup = 0;
        FilePiece piece = null;
        int bytesThisPiece = 0;
        int i = 0;
        Vector retVal = null;

        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "->splitFile(" +
                fileName + ", " +
                origFileName + ", " +
                bytesPerDisk + ", " +
                inOutNextGroupNum + ", " +
                inOutBytesLeftThisGroup +
                ")");
        }

        if (fileName == null)
        {
            throw new IllegalArgumentException("Null");
        }

        // The pieces to return
        retVal = new Vector();

        // Determine the number of bytes to process
        dataFile = new File(fileName);

        // File.length() returns 0 for a file that does not exist, so a missing file yields one
        // zero-byte piece rather than an error.
        fileLength = dataFile.length();
        bytesLeft = fileLength;

        // Worked example with bytesPerDisk 1440000, 1000000 bytes left in group 1 and a
        // 2000000-byte file. The first piece takes 1000000 bytes at offset 0 in group 1. The
        // second takes the remaining 1000000 at offset 1000000 in group 2. The caller is left with
        // group 2 and 440000 bytes free for the next file.
        currBytesLeftThisGroup = inOutBytesLeftThisGroup.intValue();

        /*
         * Iterate over the groups needed to span this file. The first piece
         * uses the bytes left in the current group, later pieces a whole disk.
         */
        for (i = inOutNextGroupNum.intValue(); ; i++)
        {
            /*
             * Determine the number of bytes of the current disk group consumed by
             * *this* file.
             */
            if (i == inOutNextGroupNum.intValue())
            {
                // Only the first piece is limited by the space the previous file left; every later
                // piece may use a whole disk. The cast cannot overflow because the minimum never
                // exceeds an int value.
                bytesThisPiece = (int)Math.min(currBytesLeftThisGroup, bytesLeft);
            }
            else
            {
                // bytesPerDisk must be positive. With 0, no later piece takes any bytes and the
                // loop never reaches bytesLeft == 0.
                bytesThisPiece = (int)Math.min(bytesPerDisk, bytesLeft);
            }

            /*
             * Construct the file piece, which describes a file piece positioned in
             * byteOffset of the original file and byteSize, and will appear
             * physically as a file fileName in group groupNum on the floppy.
             */
            piece = new FilePiece(fileName,           // The file to copy
                null,               // The contents to write
                origFileName,       // The original file
                fileLength - bytesLeft,
                bytesThisPiece,
                i);
            // The offset is taken before this subtraction, so the pieces of one file are
            // contiguous: each offset equals the sum of the sizes before it.
            bytesLeft -= bytesThisPiece;

            retVal.addElement(piece);

            if (bytesLeft == 0)
            {
                /*
                 * The bytes left over for this group will be the bytes remaining
                 * for the current group for this file, or (current group + 1) and
                 * a whole disk.
                 */
                int temp = currBytesLeftThisGroup - bytesThisPiece;
                // temp is the room left in the group that received the last piece.
                // currBytesLeftThisGroup is reset to bytesPerDisk after the first piece, so the
                // space inherited from the previous file only counts when this file fitted in its
                // first group.
                inOutBytesLeftThisGroup.setValue(temp);
                // A group with room left stays current for the next file. A group filled exactly
                // moves the next file to group i + 1, with a whole disk recorded.
                if (temp > 0)
                {
                    inOutNextGroupNum.setValue(i);
                }
                else
                {
                    inOutNextGroupNum.setValue(i + 1);
                    inOutBytesLeftThisGroup.setValue(bytesPerDisk);
                }

                break;
            }

            currBytesLeftThisGroup = bytesPerDisk;
        }

        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<-splitFile(); inOutGroupNum=" + inOutNextGroupNum +
                ", inOutBytesRemaining=" + inOutBytesLeftThisGroup +
                ", returning " + retVal);
        }
        return retVal;
    }

    /**
     * Create the file described by <code>piece</code> on a floppy.
     *
     * @param piece
     * an instance of <code>FilePiece</code> describing the file to be written
     * @param applySuffix
     * <code>true</code> means the group number should be added to the file name
     * on the floppy; <code>false</code> means it shouldn't
     * @throws com.ibm.hsc.auiml.databeans.sfp.SFPException
     * if an unexpected error occurs while creating the file or copying the file
     * to the diskette
     */
    private static void createFileOnFloppy(FilePiece piece, boolean applySuffix)
        throws SFPException
    {
        int bytesCopied = 0;
        BufferedOutputStream os = null;
        File tmpFile = null;
        int byteRead = 0;
        RandomAccessFile in = null;
        String suffix = null;
        long byteSize = 0L;
        boolean completedOK = false;
        int rc = 0;

        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "->createFileOnFloppy(...)");
        }

        if (piece == null)
        {
            throw new IllegalArgumentException("Null");
        }

        try
        {
            if (applySuffix)
            {
                suffix = String.valueOf(piece.getGroupNumber());
            }
            else
            {
                suffix = "";
            }

            // The temporary name is the piece's file name plus the group number: a piece of
            // /tmp/x.zip in group 2 becomes /tmp/x.zip2, and copyToFloppy keeps that base name on
            // the diskette. createBatchFileContents builds the same names, so both must use the
            // same suffix rule. With no suffix, the file written here is the piece's own file,
            // which is deleted after the copy. saveToFloppy passes false only for a single piece
            // with generated contents.
            tmpFile = new File(piece.getFileName() + suffix);
            try
            {
                os = new BufferedOutputStream(new FileOutputStream(tmpFile));
            } catch (FileNotFoundException e)
            {
                throw new SFPException("0068", new Object[] { tmpFile.getAbsoluteFile() }, e);
            }

            // Copy the contents (if this represents an original file) or write
            // the contents directly (if this represents a pseudo-file)
            String contents = piece.getOriginalFileContents();

            // If we should read original contents from disk
            if (contents.length() == 0)
            {
                // byteSize bounds the copy. The loop stops early at end of file, so a file that
                // shrank after it was sized gives a shorter piece without an error.
                byteSize = piece.getByteSize();

                try
                {
                    // The original file is read as binary
                    in = new RandomAccessFile(new File(piece.getOriginalFileName()), "r");
                } catch (FileNotFoundException exc)
                {
                    throw new SFPException("0067", new Object[] { exc.getLocalizedMessage() }, exc);
                }
                try
                {
                    in.seek(piece.getByteOffset());
                } catch (IOException ex)
                {
                    throw new SFPException("0067", new Object[] { ex.getLocalizedMessage() }, ex);
                }

                bytesCopied = 0;
                while (bytesCopied < byteSize)
                {
                    try
                    {
                        byteRead = in.read();
                    } catch (IOException e)
                    {
                        throw new SFPException("0067", new Object[] { e.getLocalizedMessage() }, e);
                    }

                    // If we encounter the end of the file, can bail out
                    if (byteRead == -1)
                    {
                        break;
                    }

                    try
                    {
                        os.write(byteRead);
                    } catch (IOException ex)
                    {
                        throw new SFPException("2069",
                            new Object[] { tmpFile.getAbsoluteFile() },
                            ex);
                    }
                    bytesCopied++;
                }
            }
            else /* Write the provided contents */
            {
                // Generated contents are encoded with the platform default charset. The write
                // covers the bytes from byteOffset to the end of the contents and ignores
                // byteSize; for the batch file, with offset 0, that is the whole text.
                byte[] bytes = contents.getBytes();

                try
                {
                    os.write(bytes, (int)piece.getByteOffset(), (int)
                        (bytes.length -piece.getByteOffset()));
                } catch (IOException ex)
                {
                    throw new SFPException("2069",

                        new Object[] { tmpFile.getAbsoluteFile() },
                        ex);
                }
            }

            try
            {
                os.flush();
                completedOK = true;
            } catch (IOException ex)
            {
                throw new SFPException("2069",
                    new Object[] { tmpFile.getAbsoluteFile() },
                    ex);
            }
        }
        finally
        {
            if (os != null)
            {
                try
                {
                    os.close();
                } catch (IOException ex)
                {
                }
            }
            if (in != null)
            {
                try
                {
                    in.close();
                } catch (IOException ex)
                {
                }
            }
            // A partly written temporary file is removed here. After a successful write, it is
            // removed instead by the finally around the copy.
            if (completedOK == false && tmpFile != null)
            {
                tmpFile.delete();
            }
        }
        try
        {
            // tmpFile is deleted whether or not the copy succeeded; a nonzero return code is
            // reported only after that cleanup.
            rc = copyToFloppy(tmpFile);
        }
        finally
        {
            // Remove the copy of the file
            tmpFile.delete();
        }

        if (rc != 0)
        {
            throw new SFPException("0065", new Object[] { String.valueOf(rc) });
        }

        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<-createFileOnFloppy(...)");
        }
    }

    /**
     * Copy the specified file to the floppy.
     *
     * @param piece
     * an instance of <code>FilePiece</code> describing the file to be written
     * @throws com.ibm.hsc.auiml.databeans.sfp.SFPException
     * if an unexpected error occurs while copying the file
     * to the diskette
     */
    private static void copyFileToFloppy(FilePiece piece)
    throws SFPException
    {
        Object[] parms = null;

        int rc = 0;

        // Save incoming parms for debug
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "->copyFileToFloppy(...)");
        }

        if (piece == null)
        {
            throw new IllegalArgumentException("Null");
        }

        // The whole file is copied under its base name. No temporary copy is made, so nothing is
        // deleted here.
        rc = copyToFloppy(new File(piece.getFileName()));

        if (rc != 0)
        {
            parms = new Object[1];

            parms[0] = String.valueOf(rc);

            throw new SFPException("0065", parms);
        }

        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<-copyFileToFloppy(...)");
        }
    }

    /**
     * Copy the specified file to the DVD.
     *
     * @param fileName
     * the name of the file to copy to the DVD
     * @throws com.ibm.hsc.auiml.databeans.sfp.SFPException
     * if an unexpected error occurs while copying the file
     * to the DVD
     */
    private static void copyFileToDVD(String fileName)
    throws SFPException
    {
        String command = null;
        EExecResult eexecRC = null;
        Object[] parms = null;

        if (fileName == null)
        {
            throw new IllegalArgumentException("Null");
        }

        // Construct the command
        command = HSC_DO_CMD_EXECUTABLE + " " +
            Crypt.encrypt(HSC_COPY_TO_DVD_SCRIPT_NAME) +
            " " +
            fileName +
            " " +
            (new File(fileName)).getName();

        if (Trace.LEVEL >= 3)
        {
            Trace.trace(TRACE_MASKD,
                "Issuing command to copy to DVD: " +
                command);
        }

        // The arguments are the full path and the base name, so the copy on the DVD keeps only the
        // last path component.
        eexecRC = EExec.Exec(command);

        if (eexecRC.rc != 0)
        {
            if (Trace.LEVEL >= 2)
            {
                Trace.trace(TRACE_MASKF,
                    "Command failed with a rc of " +
                    eexecRC.rc + ".");
            }
        }

        // Return codes 1, 3 and 4 share message 0101, 2 maps to 0102 and 5 to 0103. Any other
        // nonzero code goes into message 0066 as its parameter.
        switch (eexecRC.rc)
        {
        case 0:
            break;
        case 1:
        case 3:
        case 4:
            throw new SFPException("0101");
        case 2:
            throw new SFPException("0102");
        case 5:
            throw new SFPException("0103");
        default:
            parms = new Object[1];

            parms[0] = String.valueOf(eexecRC.rc);

            throw new SFPException("0066", parms);
        }
    }

    /**
     * Copy the named file to the floppy.
     *
     * @param file
     * a <code>File</code> instance describing the file to be written
     * @return the return code of the copy command
     */
    private static int copyToFloppy(File file)
    {
        String command = null;
        EExecResult eexecRC = null;

        // Save incoming parms for debug
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "->copyToFloppy(" + file + ")");
        }

        // Construct the command
        command = HSC_DO_CMD_EXECUTABLE + " " +
            Crypt.encrypt(HSC_COPY_TO_FLOPPY_SCRIPT_NAME) +
            " " +
            file.getAbsolutePath() +
            " " +
            FLOPPY_ROOT_DIRECTORY +
            file.getName();

        if (Trace.LEVEL >= 3)
        {
            Trace.trace(TRACE_MASKD,
                "Issuing command to copy to Floppy: " +
                command);
        }

        // The command line is the executable, the encrypted script path, the absolute source path,
        // and A:/ followed by the base name, joined with single spaces and no quoting. The return
        // code is handed back rather than thrown, so each caller can clean up first; both callers
        // raise 0065 for a nonzero code.
        eexecRC = EExec.Exec(command);

        if (eexecRC.rc != 0)
        {
            if (Trace.LEVEL >= 2)
            {
                Trace.trace(TRACE_MASKF,
                    "Command failed with a rc of " +
                    eexecRC.rc + ".");
            }
        }

        return eexecRC.rc;
    }

    /**
     * Create package files from the contents denoted by <code>dataFiles</code>.
     *
     * @param packageFiles
     * the names of the package files to create
     * @param dataFiles
     * the names of the data files to add to each package file
     * @throws com.ibm.hsc.auiml.databeans.sfp.SFPException
     * if an unexpected error occurs while creating the package
     */
    public static void createPackageFiles(Vector packageFiles,
        Vector dataFiles)
    throws SFPException
            {
        int i = 0;
        int j = 0;
        String packageFileName = null;
        String dataFile = null;
        String command = null;
        EExecResult eexecRC = null;

        // Save incoming parms for debug
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "->createPackageFiles(...");
        }

        /* Create the package files */

        // For each package file
        for (i = 0; i < packageFiles.size(); i ++)
        {
            // Determine the name of the package file
            packageFileName = (String)packageFiles.elementAt(i);

            // For each data file ...
            for (j = 0; j < dataFiles.size(); j++)
            {
                // The first data file creates each package and the rest are added to it, so the
                // order of dataFiles is the order of entries. With no data files, no command runs
                // and no package is created.
                dataFile = (String) dataFiles.elementAt(j);

                // Construct the command
                if (j == 0)
                {
                    // The last argument is the name inside the package: Windows-safe and without a
                    // leading slash. For example, /tmp/a:b.log becomes tmp/a_b.log.
                    command = HSC_DO_CMD_EXECUTABLE + " " +
                        Crypt.encrypt(CREATE_PACKAGE_FILE_SCRIPT_NAME) +
                        " " +
                        packageFileName +
                        " " +
                        dataFile +
                        " " +
                        stripLeadingSlash
                        (ensureWindowsFN(dataFile));


                    if (Trace.LEVEL >= 3)
                    {
                        Trace.trace(TRACE_MASKD,
                            "Issuing command to create package file: " +
                            command);
                    }
                }
                else /* j > 0, so we're adding on to the package file */
                {
                    command = HSC_DO_CMD_EXECUTABLE + " " +
                        Crypt.encrypt(ADD_TO_PACKAGE_FILE_SCRIPT_NAME) +
                        " " +
                        packageFileName +
                        " " +
                        dataFile +
                        " " +
                        stripLeadingSlash
                        (ensureWindowsFN(dataFile));
                    if (Trace.LEVEL >= 3)
                    {
                        Trace.trace(TRACE_MASKD,
                            "Issuing command to update package file: " +
                            command);
                    }
                }

                eexecRC = EExec.Exec(command);

                if (eexecRC.rc != 0)
                {
                    if (Trace.LEVEL >= 2)
                    {
                        Trace.trace(TRACE_MASKF,
                            "Command failed with a rc of " +
                            eexecRC.rc + ".");
                    }

                    // The first failing command stops the loop; packages already created or partly
                    // filled are left as they are.
                    throw new SFPException("0090",
                        new Object[] { String.valueOf(eexecRC.rc) });
                }

            }
        }

        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<-createPackageFiles(...");
        }

        return;
    }


    /**
     * Delete the package files.
     *
     * @param packageFiles
     * <code>Vector</code> of files to be deleted
     */
    public static void deletePackageFiles(Vector packageFiles)
    throws SFPException
    {
        int i = 0;
        String packageFileName = null;
        File packageFile = null;

        // Save incoming parms for debug
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "->deletePackageFiles(...)");
        }

        /* Delete the package files ...*/
        if (packageFiles == null)
        {
            throw new IllegalArgumentException("Null");
        }

        // For each package file
        for (i = 0; i < packageFiles.size(); i ++)
        {
            packageFileName = (String)packageFiles.elementAt(i);
            packageFile = new File(packageFileName);
            // The result of delete is ignored, so a missing file is skipped silently. A null entry
            // throws NullPointerException from the File constructor.
            packageFile.delete();
        }

        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<-deletePackageFiles(...)");
        }

        return;
    }

    /**
     * Packages the data files, then hands the packages to the diskette or DVD path. Errors are
     * logged and reported in a modal window; nothing is thrown to the caller.
     */
    void saveToRemoveableMedia(RemoveableMediaType mediaType)
    {
        Throwable t = null;
        Vector packageFiles = null;
        Vector dataFiles = null;
        boolean packageFilesCreated = false;
        boolean filesSavedOK = false;

        Object[] parms = null;

        dataFiles = new Vector();
        if (parentBean instanceof SFPServiceableEventDetailsBean)
        {
        }

        // With no data files nothing can be packaged, so the user is told and no package or media
        // work starts.
        if (dataFiles.size() == 0)
        {
            if (Trace.LEVEL >= 2)
            {
                Trace.trace(TRACE_MASKF, "No extended error data.");
            }
            try
            {
                SFPUtil.showSFPErrorWindowMessageModal(
                        "0064",
                        HSCResourceBundleUtil.
                            getMessage("SFPResourceBundleMessages",
                        "0064",
                        "No extended error data available."),
                    getLabel("SFP_MESSAGE_ERROR_TITLE"),
                        getUTM());
            }
            catch(Exception e)
            {
                SFPUtil.showSFPErrorWindowMessageModal(
                        "0000",
                        "No extended error data available.",
                        getLabel("SFP_MESSAGE_ERROR_TITLE"),
                        getUTM());
            }
            return;
        }

        /*
         * Invoke a method to create the package files, given a <code>Vector</code>
         * of the data files
         */

            try
        {
            parms = new Object[] { packageFiles, dataFiles };

            // createPackageFiles is called by name through targetClass. Its exceptions arrive
            // either directly or wrapped in RemoteSourceException.
            targetClass.invokeStaticMethod("createPackageFiles",
                    parms);
            packageFilesCreated = true;
        }
        catch (SFPException sfpe)
        {
            // The nested cause is logged when there is one, otherwise the SFPException itself.
            // Every call by name in this class unwraps in the same way.
            t = sfpe.getNestedException();
            if (t != null)
            {
                if (Trace.LEVEL >= 2)
                {
                    Trace.trace(TRACE_MASKF,sfpe.getLocalizedMessage());
                }
            }
            else
            {
                t = sfpe;
            }
        }
        catch (RemoteSourceException rse)
        {
            if (rse.getSourceException() != null)
            {
                if (Trace.LEVEL >= 2)
                {
                    Trace.trace(TRACE_MASKF,rse.getLocalizedMessage());
                }
                t = rse.getSourceException();
            }
            else
            {
                t = rse;
            }
        }
        catch (Exception e)
        {
            t = e;
        }

        if (t != null)
        {
            new AusMicrocodeLog(LOG_INFO, ERRID_CALCULATE_FILE_PIECES_ERR, t).writeEntry(targetClass);
            try
            {
                SFPUtil.showSFPErrorWindowMessageModal(
                        "0083",
                        HSCResourceBundleUtil.
                            getMessage("SFPResourceBundleMessages",
                        "0083",
                        "Unexpected error encountered while saving the extended error data."),
                    getLabel("SFP_MESSAGE_ERROR_TITLE"),
                        getUTM());
            }
            catch(Exception e)
            {
                SFPUtil.showSFPErrorWindowMessageModal(
                        "0000",
                        "Unexpected error encountered while saving the extended error data.",
                        getLabel("SFP_MESSAGE_ERROR_TITLE"),
                        getUTM());
            }
            return;
        }

        try
        {

            // filesSavedOK only records that background work was started. Failures after that
            // point are cleaned up by callThrowable, not by the finally below.
            filesSavedOK = false;

            /*
             * Start a background save to the appropriate media.
             */
            if (mediaType.equals(RemoveableMediaType.FLOPPY))
            {
                // We don't know if it really succeeded ...
                filesSavedOK = _saveToFloppy(packageFiles);
            }
            else if (mediaType.equals(RemoveableMediaType.DVD))
            {
                filesSavedOK = _saveToDVD(packageFiles);
            }
            else
            {
                new AusMicrocodeLog(LOG_INFO, ERRID_INVALID_REMOVEABLE_MEDIA_TYPE, t).writeEntry(targetClass);

                try
                {
                    SFPUtil.showSFPErrorWindowMessageModal(
                            "0083",
                            HSCResourceBundleUtil.
                                getMessage("SFPResourceBundleMessages",
                            "0083",
                            "Unexpected error encountered while saving the extended error data."),
                        getLabel("SFP_MESSAGE_ERROR_TITLE"),
                            getUTM());
                }
                catch(Exception e)
                {
                    SFPUtil.showSFPErrorWindowMessageModal(
                            "0000",
                            "Unexpected error encountered while saving the extended error data.",
                            getLabel("SFP_MESSAGE_ERROR_TITLE"),
                            getUTM());
                }

                return;
            }
        }
        finally
        {
            /*
             * Delete the package files if they were created but the data were not
             * saved to the appropriate removeable media.
             */
            if (packageFilesCreated && !filesSavedOK)
            {
                // Package files are deleted here only when they were created and no save was
                // started, for example when the user cancels the prompt.
                try
                {
                    parms = new Object[] { packageFiles };
                    targetClass.invokeStaticMethod("deletePackageFiles",
                        parms);
                }
                catch (SFPException sfpe)
                {
                    t = sfpe.getNestedException();
                    if (t != null)
                    {
                        if (Trace.LEVEL >= 2)
                        {
                            Trace.trace(TRACE_MASKF,
                                sfpe.getLocalizedMessage());
                        }
                    }
                    else
                    {
                        t = sfpe;
                    }
                }
                catch (RemoteSourceException rse)
                {
                    if (rse.getSourceException() != null)
                    {
                        if (Trace.LEVEL >= 2)
                        {
                            Trace.trace(TRACE_MASKF,
                                rse.getLocalizedMessage());
                        }
                        t = rse.getSourceException();
                    }
                    else
                    {
                        t = rse;
                    }
                }
                catch (Exception e)
                {
                    t = e;
                }
                if (t != null)
                {
                    // A delete failure here is only logged; the user has already been shown a
                    // message for the earlier outcome.
                    new AusMicrocodeLog(LOG_INFO, ERRID_DELETE_PACKAGE_FILES_ERR, t).writeEntry(targetClass);
                }
            }
        }
    }
    // _saveToFloppy
    private boolean _saveToFloppy(Vector packageFiles)
    {

        // Splits the package files into diskette-sized pieces and adds a batch file to rejoin
        // split files when more than one diskette is needed. It then asks the user to start and
        // formats the first diskette in the background. Returns true only when the background work
        // was started; the outcome of the save arrives later through the listener methods.
        int i = 0;
        int j = 0;
        int lastGroupNumberOfStartingFile = 0;
        int lastGroupNumberOfEndingFile = -1;
        int groupSizeInBytes = 0;
        int batchFileGroupNumber = 0;

        Object[] parms = null;
        Vector calculateFilePiecesVector = null;
        SFPServiceableEventSaveEEInfoState state = null;
        Vector tr = null;
        String batchFileContents = null;
        Vector batchFiles = null;
        Throwable t = null;

        try
        {
            // calculateFilePieces declares an Integer parameter, so the capacity is boxed to match
            // when the method is invoked by name.
            parms = new Object[] { packageFiles, new Integer(MAX_BYTES_ON_FLOPPY) };
            calculateFilePiecesVector =  (Vector)targetClass.invokeStaticMethod(
                "calculateFilePieces", parms
                );
        }
        catch (SFPException sfpe)
        {
            t = sfpe.getNestedException();
            if (t != null)
            {
                if (Trace.LEVEL >= 2)
                {
                    Trace.trace(TRACE_MASKF,
                        sfpe.getLocalizedMessage());
                }
            }
            else
            {
                t = sfpe;
            }
        }
        catch (RemoteSourceException rse)
        {
            if (rse.getSourceException() != null)
            {
                if (Trace.LEVEL >= 2)
                {
                    Trace.trace(TRACE_MASKF,
                        rse.getLocalizedMessage());
                }
                t = rse.getSourceException();
            }
            else
            {
                t = rse;
            }
        }
        catch (Exception e)
        {
            t = e;
        }

        if (t != null)
        {
            new AusMicrocodeLog(LOG_INFO, ERRID_CALCULATE_FILE_PIECES_ERR, t).writeEntry(targetClass);
            try
            {
                SFPUtil.showSFPErrorWindowMessageModal(
                        "0083",
                        HSCResourceBundleUtil.
                            getMessage("SFPResourceBundleMessages",
                        "0083",
                        "Unexpected error encountered while saving the extended error data."),
                    getLabel("SFP_MESSAGE_ERROR_TITLE"),
                        getUTM());
            }
            catch(Exception e)
            {
                SFPUtil.showSFPErrorWindowMessageModal(
                        "0000",
                        "Unexpected error encountered while saving the extended error data.",
                        getLabel("SFP_MESSAGE_ERROR_TITLE"),
                        getUTM());
            }
            return false;
        }

        /*
         * Have to determine the size in bytes of the last group, to see whether
         * the DOS batch file still fits on that diskette
         */
        lastGroupNumberOfEndingFile = -1;
        lastGroupNumberOfStartingFile = 0;
        groupSizeInBytes = 0;
        // Walks all pieces in order. Group numbers never decrease, so the sum restarts at each new
        // group and ends as the bytes in the last group. Example: groups 1 (1440000), 2 (500000)
        // and 2 (300000) leave groupSizeInBytes at 800000 and a last group of 2.
        for (i = 0; i < calculateFilePiecesVector.size(); i++)
        {
            tr = (Vector)calculateFilePiecesVector.elementAt(i);
            for (j = 0; j < tr.size(); j++)
            {
                lastGroupNumberOfStartingFile =
                    ((FilePiece)tr.elementAt(j)).
                    getGroupNumber();
                if (lastGroupNumberOfStartingFile
                    == lastGroupNumberOfEndingFile)
                {
                    // Accumulate
                    groupSizeInBytes += (int)
                        ((FilePiece) tr.elementAt(j)).
                        getByteSize();
                }
                else
                {
                    // Start again
                    groupSizeInBytes =
                        (int)((FilePiece) tr.elementAt(j)).
                        getByteSize();
                    lastGroupNumberOfEndingFile =
                        lastGroupNumberOfStartingFile;
                }
            }
        }

        // A file is split only when it spans at least two groups. A last group of 1 therefore
        // means every file is a single piece and nothing needs joining; batchFileGroupNumber then
        // also serves as the diskette count of 1.
        if (lastGroupNumberOfStartingFile == 1)
        {
            // Everything fits on one diskette; no batch file is needed
            batchFileGroupNumber = lastGroupNumberOfStartingFile;
        }
        else
        {
            // The batch file's length in characters is compared with the free bytes on the last
            // diskette; for plain ASCII names the two match. In the example above, a batch text of
            // up to 640000 characters still goes on diskette 2.
            batchFileContents =
                createBatchFileContents(calculateFilePiecesVector);

            // Does the batch file contents fit on the last diskette?
            if (MAX_BYTES_ON_FLOPPY - groupSizeInBytes >=
                batchFileContents.length())
            {
                /*
                 * The batch file will be added to the last group in
                 * calculateFilePiecesVector.
                 */
                batchFileGroupNumber = lastGroupNumberOfStartingFile;
            }
            else
            {
                /*
                 * The batch file will go to a group of its own,
                 * lastGroupNumberOfStartingFile + 1.
                 */
                batchFileGroupNumber = lastGroupNumberOfStartingFile + 1;
            }

            /*
             * Create a FilePiece instance to describe the batch file that
             * rejoins the split files.
             */
            batchFiles = new Vector(1);
            // The batch piece carries its contents in memory, with offset 0 and its full length,
            // so saveToFloppy writes it through createFileOnFloppy. Appending it last keeps it
            // after every piece it refers to.
            batchFiles.addElement(
                new FilePiece(BATCH_FILE_NAME,
                    batchFileContents,
                    BATCH_FILE_NAME,
                    0,
                    batchFileContents.length(),
                    batchFileGroupNumber));
            if (Trace.LEVEL >= 2)
            {
                Trace.trace(
                    TRACE_MASKF,
                    "Added file piece for batch file: " +
                    batchFiles.elementAt(0));
            }

            // Append the batch file piece
            calculateFilePiecesVector.addElement(batchFiles);
        }

        // The prompt shows diskette 1 of batchFileGroupNumber. That total counts a diskette of its
        // own for the batch file when one is needed, and every later prompt shows the same total.
        boolean continueSaveToFlp = promptDisketteUser(
            1,
            batchFileGroupNumber);

                if (continueSaveToFlp)
                {
            // Start process of saving the data
            parms = new Object[1];
            // The eighth argument is the processing state, as labelled in _saveToDVD. A value of 0
            // makes callCompleted treat the first completion as a formatted diskette and start
            // saveToFloppy.
            state = new SFPServiceableEventSaveEEInfoState(
                calculateFilePiecesVector,
                0, 0, 1, batchFileGroupNumber,
                packageFiles, true, SFPServiceableEventSaveEEInfoState.STATE_FORMAT, RemoveableMediaType.FLOPPY,
                "", "");

            parms[0] = state;
                if (Trace.LEVEL >= 2)
                {
                    Trace.trace(TRACE_MASKF,
                        "Invoking formatFloppy in the background with a parameter of " +
                        parms[0] + ".");        }
                // formatFloppy is looked up by name on targetClass, so renaming that static method
                // breaks this call only at run time. The listener is registered before the thread
                // starts, so the completion cannot arrive before anyone is listening.
                ExecuteBackgroundInvokeStaticMethod miboi = new ExecuteBackgroundInvokeStaticMethod(
                    targetClass,
                    "formatFloppy",
                    parms, true);
                miboi.addListener(this, state);

            // The status window opens and starts the thread; callThrowable and
            // callCompleted close it again.
            displayStatus(
                    HSCResourceBundleUtil.
                        getMessage("SFPResourceBundleMessages",
                    "0100",
                    "Please wait while the extended error data is being saved."), miboi);

            return true;
        }
            else /* User canceled */
            {
                try
                {
                    SFPUtil.showSFPInfoWindowMessageModal(
                            "0072",
                            HSCResourceBundleUtil.
                                getMessage("SFPResourceBundleMessages",
                            "0072",
                            "The saving of extended error data has been cancelled."),
                        getUTM());
                }
                catch(Exception e)
                {
                    SFPUtil.showSFPInfoWindowMessageModal(
                            "0000",
                            "The saving of extended error data has been cancelled.",
                            getUTM());
                }

            return false;
            }
        }

        // _saveToDVD
        private boolean _saveToDVD(Vector packageFiles)
        {

            // Unlike the diskette path, there is no splitting or formatting. The state starts
            // directly at 1 (saving) with no piece vector, and saveToDVD copies every package file
            // in one background call.
            SFPServiceableEventSaveEEInfoState state = null;
            Object[] parms = null;

            boolean continueSaveToDvd = promptDVDUser();

            if (continueSaveToDvd)
        {
            // Put this in the state object rather than setting member variables in
            // the parent ...
            state = new SFPServiceableEventSaveEEInfoState(
                    null, // no calculatedFilePiecesVector
                0, 0, 0, 0,
                packageFiles,
                true, // deleteOriginalFiles,
                SFPServiceableEventSaveEEInfoState.STATE_SAVE, // saving state
                RemoveableMediaType.DVD,
                "",
                "");

            parms = new Object[2];
            parms[0] = packageFiles;
            parms[1] = state;

                if (Trace.LEVEL >= 2)
                {
                    Trace.trace(TRACE_MASKF,
                        "Invoking " + "saveToDVD" + " in the background with parameters of " +
                        parms[0] + " and " + parms[1] + ".");
                }

                /*
                 * Invoke the method that saves the files in the background ...
                 */
                ExecuteBackgroundInvokeStaticMethod miboi = new ExecuteBackgroundInvokeStaticMethod(
                    targetClass,
                    "saveToDVD",
                    parms, true);
                miboi.addListener(this, state);

            displayStatus(getMsg("0100"), miboi);

            return true;
        }
            else /* User canceled */
            {
                try
                {
                    SFPUtil.showSFPInfoWindowMessageModal(
                            "0072",
                            HSCResourceBundleUtil.
                                getMessage("SFPResourceBundleMessages",
                            "0072",
                            "The saving of extended error data has been cancelled."),
                        getUTM());
                }
                catch(Exception e)
                {
                    SFPUtil.showSFPInfoWindowMessageModal(
                            "0000",
                            "The saving of extended error data has been cancelled.",
                            getUTM());
                }

            return false;
            }
        }

        /**
         * Asks the user to continue with diskette firstDisketteNum of lastDisketteNum (message
         * 0061). Only result 0, the first button, counts as Continue; any other result returns
         * false.
         */
        private boolean promptDisketteUser(int firstDisketteNum,
            int lastDisketteNum)
    {
        String msg = null;
        String[] parms = null;
        String[] btns = null;
        boolean retVal = false;
        int promptRC = -1;

        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT,
                "->promptDisketteUser(" +
                firstDisketteNum +
                ", " +
                lastDisketteNum +
                ")");
        }

        parms = new String[] {
            String.valueOf(firstDisketteNum),
            String.valueOf(lastDisketteNum) };

        msg = getMsg("0061", parms);

        btns = new String[] {
            getLabel("CONTINUE_BUTTON_LBL"),
            getLabel("CANCEL_BUTTON_LBL") };

        promptRC = new TaskMessage(
            getUTM(),
            msg,
            "", // title
            2,
            btns,
            btns[0]).invoke();

        if (promptRC == 0)
        {
            return true;
        }

        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT,
                "->promptDisketteUser(" +
                firstDisketteNum +
                ", " +
                lastDisketteNum +
                ") returning " +
                retVal + ".");
        }

        return retVal;
    }

    private boolean promptDVDUser()
    {
        String msg = null;
        String[] parms = null;
        String[] btns = null;
        boolean retVal = false;
        int promptRC = -1;

        // Message 0062 receives the Continue label as its only parameter.
        parms = new String[] {
            getLabel("CONTINUE_BUTTON_LBL") };

        msg = getMsg("0062", parms);

        btns = new String[] {
            getLabel("CONTINUE_BUTTON_LBL"),
            getLabel("CANCEL_BUTTON_LBL") };

        promptRC = new TaskMessage(
            getUTM(),
            msg,
            "", // title
            2,
            btns,
            btns[0]).invoke();

        // As with the diskette prompt, only result 0 counts as Continue.
        if (promptRC == 0)
        {
            retVal = true;
        }

        return retVal;
    }

    /*
     * Builds the DOS batch commands that join the pieces of every file split
     * across diskettes back into the original file and then erase the pieces.
     */
    private static String createBatchFileContents(Vector calculateFilePiecesVector)
    {
        Vector temp = null;
        int i = 0;
        int j = 0;
        FilePiece fp = null;
        File origFile = null;

        String retVal = "";
        String tempString = null;

        for (i = 0; i < calculateFilePiecesVector.size(); i++)
        {
            temp = (Vector)calculateFilePiecesVector.elementAt(i);

            // Only pieces that span multiple disks need to be combined
            if (temp.size() > 1)
            {
                // The commands for each further file start on a new line; the text never ends with
                // a line break.
                if (retVal.length() > 0)
                {
                    tempString = "\r\n";
                }
                else
                {
                    tempString = "";
                }
                for (j = 0; j < temp.size(); j++)
                {
                    fp = (FilePiece)temp.elementAt(j);
                    // Generate copy + and copy /b
                    if (j > 0)
                    {
                        tempString += " + " + (new File(fp.getFileName() + String.valueOf(((FilePiece)temp.elementAt(j)).getGroupNumber()))).getName() +
                            " /b ";
                    }
                    else
                    {
                        tempString += "copy " + (new File(fp.getFileName() + String.valueOf(((FilePiece)temp.elementAt(j)).getGroupNumber()))).getName() +
                            " /b ";
                    }
                }
                // The target of the copy is the original file name
                origFile = new File(fp.getOriginalFileName());
                // fp is the last piece of the file here; all pieces of one file share the original
                // file name.
                tempString += origFile.getName() + " /b";

                // For /tmp/a.zip split over groups 1 and 2, this appends "copy a.zip1 /b  + a.zip2
                // /b a.zip /b" followed by "\r\nerase a.zip1\r\nerase a.zip2". Only base names are
                // written, so the commands refer to files in the directory where the batch file
                // runs.
                retVal += tempString;

                /*
                 * Erase each piece file created on the disk.
                 */
                for (j = 0; j < temp.size(); j++)
                {
                    fp = (FilePiece)temp.elementAt(j);
                    tempString = "\r\nerase " + (new File(fp.getFileName() + String.valueOf(((FilePiece)temp.elementAt(j)).getGroupNumber()))).getName();
                    retVal += tempString;
                }
            }
        }
        return retVal;
    }

    /**
     * Looks up a message in SFPResourceBundleMessages. When the lookup throws
     * MissingResourceException, the key itself is returned, so callers always get some text.
     */
    private static String getMsg(String msgID)
    {

        try {
            return HSCResourceBundleUtil.getMessage("SFPResourceBundleMessages",msgID, "Error retrieving message " + msgID);
        }
        catch (MissingResourceException mre)
        {
            if (Trace.LEVEL >= 2)
            {
                Trace.trace("JSEVENTF", "Key " + msgID + " not found in SFPBundleMsgId.");
            }
            return msgID;
        }
    }

    private static String getMsg(String msgID, Object[] parms)
    {
        String ret = null;

        try {
            // MessageFormat fills the numbered placeholders from parms and treats single quotes in
            // the pattern as quoting.
            ret = MessageFormat.format(HSCResourceBundleUtil.getMessage("SFPResourceBundleMessages", msgID, "Error retrieving message " + msgID), parms);
        }
        catch (MissingResourceException mre)
        {
            if (Trace.LEVEL >= 2)
            {
                Trace.trace("JSEVENTF", "Key " + msgID + " not found in SFPBundleMsgId.");
            }
            ret = msgID;
        }
        return ret;
    }

    /**
     * Same fallback as getMsg, but labels are read from SFPResourceBundle.
     */
    private static String getLabel(String labelID)
    {
        String ret = null;

        try {
            ret = HSCResourceBundleUtil.getMessage("SFPResourceBundle", labelID, "Error retrieving message key " + labelID);
        }
        catch (MissingResourceException mre)
        {
            if (Trace.LEVEL >= 2)
        {
            Trace.trace("JSEVENTF", "Key " + labelID + " not found in SFPResourceBundle.");
            }
            ret = labelID;
        }
        return ret;
    }

    /**
     * Create a vector of names for the package files.
     * If the managed object is null, return a null pointer.
     * @param moObj managed object
     * @return vector of package file names
     */

    public Vector getPackageFileNames(ManagedObject moObj)
    {
        // The date field starts as 14 underscores, the length of an MMddyyyyHHmmss timestamp, so
        // names keep one layout when the timestamp is missing.
        char [] dates =  {'_','_','_','_','_','_','_','_','_','_','_','_','_','_'};
        char [] mt    =  {'_','_','_','_'};
        char [] mo    =  {'_','_','_'};
        char [] po    =  {'_','_'};
        char [] sn    =  {'_','_','_','_','_'};

        Vector pkgs = null; // null output if null input
        Date dd = null;
        SimpleDateFormat sdf = null;
        String timeStamp = null;

        if (moObj != null)
        {
            // Construct the package file names using timestamp, machine type,
            // model, plant of origin, and serial number of the selected MO ...
            // The date stays underscores if the timestamp is missing

            // Get origination timestamp and format it
            dd = moObj.getOrigTimestampDate();
            if (dd != null)
            {
                // SimpleDateFormat uses the default time zone, so the stamp is in local time.
                sdf = new SimpleDateFormat("MMddyyyyHHmmss");
                timeStamp = sdf.format(dd);
                dates = timeStamp.toCharArray();
            }

            String [] cecMT = moObj.getCecMT();
            if (cecMT == null)
            {
                cecMT = new String [0];
            }
            String [] cecMS = moObj.getCecMS();
            if (cecMS == null)
            {
                cecMS = new String [0];
            }

            // One name is built per entry of the longer array; a position missing from the shorter
            // array gets underscores for its fields.
            int maxCecs = Math.max(cecMT.length, cecMS.length);

            // One file name per CEC, built from the plant of origin, serial
            // number, machine type, model and timestamp. If a value is null
            // or does not have the expected length, underscores are used.
            for (int i = 0; i < maxCecs; i++)
            {
                // The vector is created lazily, so null is returned both for a null managed object
                // and when both arrays are empty or null.
                if (pkgs == null)
                {
                    pkgs = new Vector();
                }
                String tmpMT = null;
                String tmpMS = null;

                // Get a machine type and model, if available
                if (i < cecMT.length
                    && cecMT[i] != null
                    && (tmpMT = cecMT[i].trim()).length() ==
                    MACHINE_TYPE_CHARS +

                    MACHINE_TYPE_MODEL_SEPARATOR.length() +
                    MACHINE_MODEL_CHARS
                    && tmpMT.
                    startsWith(MACHINE_TYPE_MODEL_SEPARATOR,
                        MACHINE_TYPE_CHARS))
                {
                    // A value is accepted only when, trimmed, it has 8 characters with the
                    // separator at index 4. For example, 1234-567 gives type 1234 and model 567.
                    mt = tmpMT.
                    substring(0, MACHINE_TYPE_CHARS).
                    toCharArray();
                    mo = tmpMT.
                    substring(MACHINE_TYPE_CHARS +

                        MACHINE_TYPE_MODEL_SEPARATOR.
                        length()).
                        toCharArray();
                }
                else
                {
                    // The fields are reset on every pass, so one entry's values never carry into
                    // the next name.
                    mt = new char [] { '_', '_', '_', '_' };
                    mo = new char [] { '_', '_', '_' };
                }

                // Get a plant of origin and serial number, if available
                if (i < cecMS.length
                    && cecMS[i] != null
                    && (tmpMS = cecMS[i].trim()).length() ==
                    PLANT_OF_ORIGIN_CHARS +
                    SERIAL_NUMBER_CHARS)
                {
                    // A trimmed 7-character value splits into 2 characters of plant and 5 of
                    // serial; for example, AB12345 gives AB and 12345.
                    po = tmpMS.
                    substring(0, PLANT_OF_ORIGIN_CHARS).
                    toCharArray();
                    sn = tmpMS.
                    substring(PLANT_OF_ORIGIN_CHARS).
                    toCharArray();
                }
                else
                {
                    po = new char [] { '_', '_' };
                    sn = new char [] { '_', '_', '_', '_', '_' };
                }

                StringBuilder fileName = new StringBuilder();
                // The layout is /tmp/ + plant + serial + . + type + . + model + . + timestamp +
                // .zip, always 40 characters, for example /tmp/AB12345.1234.567.<timestamp>.zip.
                // All names from one call share the timestamp.
                fileName
                    .append(TEMP_DIRECTORY)
                    .append(po)
                    .append(sn)
                    .append(".")
                    .append(mt)
                    .append(".")
                    .append(mo)
                    .append(".")
                    .append(dates)
                    .append(".zip");
                pkgs.addElement(fileName.toString());
            }
            }
        return pkgs;
        }

    /**
     * Add the managed object's local extended error data files to the list.
     * If moObj is null, nothing is added.
     * @param moObj selected managed object, if any
     * @param fileNames vector of file names to add to
     */
    public void addPackageFileContents(ManagedObject moObj, Vector fileNames)
    throws SFPException
    {
        String nm = null;

        if (fileNames == null)
        {
            throw new IllegalArgumentException("Null");
        }
        if (moObj != null)
        {
            // Values are trimmed and blank ones skipped. EED1 is added before EED2, and duplicates
            // are not removed.
            nm = moObj.getPtrLocalEED1();
            if (nm != null)
            {
                nm = nm.trim();
                if (nm.length() > 0)
                {
                    fileNames.addElement(nm);
                }
            }
            nm = moObj.getPtrLocalEED2();
            if (nm != null)
            {
                nm = nm.trim();
                if (nm.length() > 0)
                {
                    fileNames.addElement(nm);
                }
            }
        }
    }

    /**
     * Add the serviceable event's extended error data file to the list.
     * If seObj is null, nothing is added.
     * @param seObj the serviceable event
     * @param fileNames vector of file names to add to
     */
    public void addPackageFileContents(ServiceableEvent seObj, Vector fileNames)
    {
        String nm = null;

        if (fileNames == null)
        {
            throw new IllegalArgumentException("Null");
        }
        if (seObj != null)
        {
            // The same trimming rule applies: a blank name is not added.
            nm = seObj.getPtrHscEED();
            if (nm != null)
            {
                nm = nm.trim();
                if (nm.length() > 0)
                {
                    fileNames.addElement(nm);
                }
            }
        }
    }

    /**
     * Handle a throwable from a background method.
     * @param miboi
     * the background method that failed
     * @param statObj
     * the processing state registered with the listener
     * @param th
     * the throwable to handle
     */
    public void callThrowable (
        ExecuteBackgroundInvokeStaticMethod miboi,
        Object statObj,
        Throwable th)
    {
        Throwable t = null;
        short logErrorId = 0;
        String msg = null;
        String msgID = null;
        boolean deletingFiles = false;
        Object[] fnParm = null;
        SFPServiceableEventSaveEEInfoState seState = null;

        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT,
                "->SFPServiceableEventSaveEEInfoBean.callThrowable(... , ..., " +
                th + ")");
        }

        // Stop listening
        miboi.removeListener(this);

        t = th;
        if (t instanceof RemoteSourceException)
        {
            t = ((RemoteSourceException)t).getSourceException();
        }

        // statObj is the state registered with addListener, so its state value tells which step
        // failed.
        seState = (SFPServiceableEventSaveEEInfoState)
            statObj;

        if (seState.getState() == SFPServiceableEventSaveEEInfoState.STATE_FORMAT) /* formatting the floppy */
        {
            logErrorId = ERRID_FORMAT_FLOPPY_ERR;

            if (t instanceof SFPException)
            {
                msgID = ((SFPException)t).getKey();
            }
            msg = t.getLocalizedMessage();
        }
        else if (seState.getState() == SFPServiceableEventSaveEEInfoState.STATE_SAVE) /* saving to the media */
        {
            if (seState.getMediaType().equals(RemoveableMediaType.FLOPPY))
            {
                logErrorId = ERRID_SAVE_TO_FLOPPY_ERR;
            }
            else
            {
                logErrorId = ERRID_SAVE_TO_DVD_ERR;
            }

            if (t instanceof SFPException)
            {
                msgID = ((SFPException)t).getKey();
            }
            msg = t.getLocalizedMessage();
        }
        else /* State is deleting files */
        {
            logErrorId = ERRID_DELETE_FILES_ERR;
            // A failed delete shows the message saved when the delete started. The user sees the
            // original outcome, not the delete error.
            msgID = seState.getOriginalUserMsgKey();
            msg = seState.getOriginalUserMsg();

            // Do not start another delete; just show the saved message
            deletingFiles = true;
        }

        // Write to the data store log
        new AusMicrocodeLog(LOG_INFO, logErrorId, t).writeEntry(targetClass);
        if (Trace.LEVEL >= 2)
        {
            Trace.trace(TRACE_MASKF,t.getLocalizedMessage());
        }

        // When the throwable was unwrapped from a RemoteSourceException, both are logged under the
        // same id.
        if (th != t) // If the original is an RSE, save that too
        {
            // Write to the data store log
            new AusMicrocodeLog(LOG_INFO, logErrorId, th).writeEntry(targetClass);
            if (Trace.LEVEL >= 2)
            {
                Trace.trace(TRACE_MASKF,th.getLocalizedMessage());
            }
        }

        // With deleteOriginalFiles set, the package files are deleted even after a failed format
        // or save. The failure message is kept in the state and shown when the delete ends, either
        // by the two-argument callCompleted or by the deleting branch above. State 2 prevents a
        // second delete from being started.
        if (!deletingFiles && seState.getDeleteOriginalFiles())
        {
            // Delete the files
            seState.setState(SFPServiceableEventSaveEEInfoState.STATE_DELETE_FILES);
            seState.setOriginalUserMsgKey(msgID);
            seState.setOriginalUserMsg(msg);
            fnParm = new Object[1];
            fnParm[0] = seState.getOriginalFiles();
            if (Trace.LEVEL >= 2)
            {
                Trace.trace(TRACE_MASKF,
                    "Invoking deletePackageFiles in the background with a parameter of " +
                    fnParm[0] + ".");
            }
            miboi = new ExecuteBackgroundInvokeStaticMethod(
                targetClass,
                "deletePackageFiles",
                fnParm, false);
            miboi.addListener(this, (Object)seState);
            new Thread(miboi).start();
        }
        else
        {
            // No further background call follows, so the status window is closed before the error
            // is shown.
            disposeStatus();

            // A message key comes only from an SFPException or from the saved state; otherwise the
            // text is shown under key 0000.
            if (msgID != null && msgID.length() > 0)
            {
                try
                {
                    SFPUtil.showSFPErrorWindowMessageModal(
                            msgID,
                            msg,
                        getLabel("SFP_MESSAGE_ERROR_TITLE"), getUTM());
            }
                catch (Exception e)
                {
                    SFPUtil.showSFPErrorWindowMessageModal(
                            "0000",
                        "Unable to display message " + msgID,
                        getLabel("SFP_MESSAGE_ERROR_TITLE"), getUTM());
                }
            }
            else /* We have no message key; use default */
            {
                SFPUtil.showSFPErrorWindowMessageModal(
                        "0000",
                    msg,
                    getLabel("SFP_MESSAGE_ERROR_TITLE"), getUTM());
            }
        }

        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT,
                "<-SFPServiceableEventSaveEEInfoBean.callThrowable(...)");
        }
    }

    /**
     * Handle completion of a background method that returned a value.
     * @param miboi
     * the background method that completed
     * @param statObj
     * the processing state registered with the listener
     * @param newStatObj
     * the state returned by the background method
     */
    public void callCompleted (
        ExecuteBackgroundInvokeStaticMethod miboi,
        Object statObj,
        Object newStatObj)
    {
        Object[] parms = null;
        SFPServiceableEventSaveEEInfoState seState = null;
        SFPServiceableEventSaveEEInfoState newSEState = null;

        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT,
                "->SFPServiceableEventSaveEEInfoBean.callCompleted(..., ..., " +
                newStatObj + ")");
        }

        // Stop listening for this method
        miboi.removeListener(this);

        // seState is the state registered with the listener and decides the branch. newSEState is
        // what the background method returned and carries the updated indexes, so it is the one
        // passed on.
        seState = (SFPServiceableEventSaveEEInfoState) statObj;
        newSEState = (SFPServiceableEventSaveEEInfoState) newStatObj;

        if (seState.getState() == SFPServiceableEventSaveEEInfoState.STATE_FORMAT) /* floppy formatted */
        {
            newSEState.setState(SFPServiceableEventSaveEEInfoState.STATE_SAVE);

            // Save the data ...
            parms = new Object[1];
            parms[0] = newSEState;
            if (Trace.LEVEL >= 2)
            {
                Trace.trace(TRACE_MASKF, "Invoking " + "saveToFloppy" + " in the background with a parameter of " +
                    parms[0] + ".");
            }
            miboi = new ExecuteBackgroundInvokeStaticMethod(
                targetClass,
                "saveToFloppy",
                parms, true);
            miboi.addListener(this, (Object)newSEState);
            new Thread(miboi).start();
        }
        else if (seState.getMediaType().equals(RemoveableMediaType.FLOPPY)) // diskette written
        {
            /*
             * If pieces remain, ask for the next diskette. Otherwise delete the
             * package files if requested, or report success.
             */
            if (newSEState.getOuterIndex() < newSEState.getFilePiecesOuter().size())
            {
                // We need another diskette
                disposeStatus();

                // saveToFloppy left outerIndex short of the end, so pieces for the next diskette
                // remain. The status window was closed before this modal prompt and is reopened
                // once formatting starts.
                newSEState.setCurrentDisketteNum(newSEState.getCurrentDisketteNum()+1);

                boolean continueSaveToFlp = promptDisketteUser(
                        newSEState.getCurrentDisketteNum(),
                        newSEState.getTotalDiskettes());

                // On Continue the state goes back to 0, so the next completion returns to the
                // first branch: every diskette is formatted before it is written.
                if (continueSaveToFlp)
                {
                    // Format the next diskette
                    newSEState.setState(SFPServiceableEventSaveEEInfoState.STATE_FORMAT);
                    parms = new Object[1];
                    parms[0] = newSEState;
                    if (Trace.LEVEL >= 2)
                    {
                        Trace.trace(TRACE_MASKF,
                            "Invoking formatFloppy in the background with a parameter of " +
                            parms[0] + ".");
                    }
                    miboi = new ExecuteBackgroundInvokeStaticMethod(
                        targetClass,
                        "formatFloppy",
                        parms, true);
                    miboi.addListener(this, (Object)newSEState);

                    displayStatus(getMsg("0100"), miboi);
                }
                else /* User canceled */
                {
                    // On cancel no further step is started and the package files are left in
                    // place.
                    try
                    {
                        SFPUtil.showSFPInfoWindowMessageModal(
                                "0072",
                                HSCResourceBundleUtil.
                                    getMessage("SFPResourceBundleMessages",
                                "0072",
                                "The saving of extended error data has been cancelled."),
                            getUTM());
                    }
                    catch(Exception e)
                    {
                        SFPUtil.showSFPInfoWindowMessageModal(
                                "0000",
                                "The saving of extended error data has been cancelled.",
                                getUTM());
                    }
                }
            }
            else if (newSEState.getDeleteOriginalFiles())
            {
                // The success message is stored before the delete starts, so the two-argument
                // callCompleted can show it when the delete ends.
                newSEState.setState(SFPServiceableEventSaveEEInfoState.STATE_DELETE_FILES);

                newSEState.setOriginalUserMsgKey("0071");
                newSEState.setOriginalUserMsg(getMsg("0071"));

                // Delete the original files
                parms = new Object[1];
                parms[0] = newSEState.getOriginalFiles();
                if (Trace.LEVEL >= 2)
                {
                    Trace.trace(TRACE_MASKF,
                        "Invoking deletePackageFiles in the background with a parameter of " +
                        parms[0] + ".");
                }
                miboi = new ExecuteBackgroundInvokeStaticMethod(
                    targetClass,
                    "deletePackageFiles",
                    parms, false);
                miboi.addListener(this, (Object)newSEState);
                new Thread(miboi).start();
            }
            else
            {
                disposeStatus();

                try
                {
                    SFPUtil.showSFPInfoWindowMessageModal(
                            "0071",
                            HSCResourceBundleUtil.
                                getMessage("SFPResourceBundleMessages",
                            "0071",
                            "Extended error data has been saved successfully."),
                        getUTM());
                }
                catch(Exception e)
                {
                    SFPUtil.showSFPInfoWindowMessageModal(
                            "0000",
                            "Extended error data has been saved successfully.",
                            getUTM());
                }
            }
        }
        else // saved to DVD
        {
            // DVD saves reach this branch directly from state 1; DVD processing never uses state
            // 0.
            if (newSEState.getDeleteOriginalFiles())
            {
                newSEState.setState(SFPServiceableEventSaveEEInfoState.STATE_DELETE_FILES);

                newSEState.setOriginalUserMsgKey("0071");
                newSEState.setOriginalUserMsg(getMsg("0071"));

                // Delete the original files
                parms = new Object[1];
                parms[0] = newSEState.getOriginalFiles();
                if (Trace.LEVEL >= 2)
                {
                    Trace.trace(TRACE_MASKF,
                        "Invoking deletePackageFiles in the background with a parameter of " +
                        parms[0] + ".");
                }
                miboi = new ExecuteBackgroundInvokeStaticMethod(
                    targetClass,
                    "deletePackageFiles",
                    parms, false);
                miboi.addListener(this, (Object)newSEState);
                new Thread(miboi).start();
            }
            else // Nothing to delete
            {
                disposeStatus();

                try
                {
                    SFPUtil.showSFPInfoWindowMessageModal(
                            "0071",
                            HSCResourceBundleUtil.
                                getMessage("SFPResourceBundleMessages",
                            "0071",
                            "Extended error data has been saved successfully."),
                        getUTM());
                }
                catch(Exception e)
                {
                    SFPUtil.showSFPInfoWindowMessageModal(
                            "0000",
                            "Extended error data has been saved successfully.",
                            getUTM());
                }
            }
        }

        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT,
                "<-SFPServiceableEventSaveEEInfoBean.callCompleted(...)");
        }
    }

    /**
     * Called when the background delete of the package files ends. Shows the message stored in the
     * state before the delete started, which is either the success message or the earlier failure.
     */
    public void callCompleted (
        ExecuteBackgroundInvokeStaticMethod miboi,
        Object newStatObj)
    {
        String msg = null;
        SFPServiceableEventSaveEEInfoState newSEState = null;

        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT,
                "->SFPServiceableEventSaveEEInfoBean.callCompleted(...)");
        }

        // Stop listening
        miboi.removeListener(this);

        newSEState = (SFPServiceableEventSaveEEInfoState) newStatObj;
        disposeStatus();

        /*
         * The package files have been deleted; show the message saved in the
         * state before the delete was started.
         */
        msg = newSEState.getOriginalUserMsgKey();
        // Without a stored key, the stored text is shown under 0000.
        if (msg != null && msg.length() > 0)
        {
            try
            {
                SFPUtil.showSFPInfoWindowMessageModal(
                        msg,
                    newSEState.getOriginalUserMsg(),
                    getUTM());
            }
            catch(Exception e)
            {
                SFPUtil.showSFPInfoWindowMessageModal(
                        "0000",
                    newSEState.getOriginalUserMsg(),
                    getUTM());
            }
        }
        else
        {
            SFPUtil.showSFPInfoWindowMessageModal(
                    "0000",
                newSEState.getOriginalUserMsg(),
                getUTM());
        }

        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT,
                "<-SFPServiceableEventSaveEEInfoBean.callCompleted(...)");
        }
    }

    /**
     * Display a modeless window with text provided, and start the background work once the
     * window is stored, so that its end always finds the window to close.
     * @param status
     * string to display
     * @param work
     * the background method to start
     */
    private void displayStatus(String status, Runnable work)
    {
        AuimlAdapter parent = null;
        SFPStatusPanelBean[] spsBeans = null;
        Thread worker = new Thread(work);

        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT,
                "->SFPServiceableEventSaveEEInfoBean.displayStatus(" +
                status + ")");
        }

        try
        {
            spsBeans = new SFPStatusPanelBean[1];
            spsBeans[0] = new SFPStatusPanelBean(status);

            parent = new AuimlAdapter("com.ibm.hsc.auiml.databeans.sfp.SFPStatusPanelAuiml",
                "StatusPanel",
                spsBeans,
                getUTM());

            // Store the user task manager for later use
            newUTM = parent.getUserTaskManager();
            // newUTM is what disposeStatus closes; it is set only when the panel was built.
            newUTM.setCaptionText("StatusPanel", getLabel("SAVE_EEDATA_TITLE"));

            if (Trace.LEVEL >= 2)
            {
                Trace.trace(TRACE_MASKF, "Status panel built successfully.");
            }
            worker.start();
            parent.showIt();
        }

        catch (Throwable t)
        {
            // A status panel that cannot be built is logged and skipped. The background work
            // runs without it.
            if (worker.getState() == Thread.State.NEW)
                worker.start();
            if (Trace.LEVEL >= 2)
            {
                Trace.trace(TRACE_MASKF, "Throwable caught in displayStatus() method : " +
                    t.getMessage());
            }
            if (Trace.LEVEL >= 1)
            {
                Trace.trace(TRACE_MASKT, "<-SFPServiceableEventSaveEEInfoBean.displayStatus()");
            }
            // Write error to the data store log
            new AusMicrocodeLog(LOG_INFO, ERRID_EXCEPTION_CONSTRUCTING_STATUS_PANEL, t).writeEntry(targetClass);
            return;
        }

        if (Trace.LEVEL >= 2)
        {
            Trace.trace(TRACE_MASKF, "Status panel set to be visible successfully.");
        }

        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<-SFPServiceableEventSaveEEInfoBean.displayStatus()");
        }
    }

    private void disposeStatus()
    {
        if (newUTM != null)
        {
            if (Trace.LEVEL >= 2)
            {
                Trace.trace(TRACE_MASKF, "Status panel being set to be invisible.");
            }

            // Dispose of the status panel
            newUTM.dispose();

            if (Trace.LEVEL >= 2)
            {
                Trace.trace(TRACE_MASKF, "Status panel disposed of successfully.");
            }

            // Clearing the field makes a second call do nothing, since several completion paths
            // close the window.
            newUTM = null;
        }
    }

    /**
     * Get method for the class instance in which this bean is operating.
     * @return MOClass instance
     */
    MOClass getTargetClass()
    {
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "-> SFPServiceableEventSaveEEInfoBean.getTargetClsss()");
        }
        if (Trace.LEVEL >= 2)
        {
            Trace.trace(TRACE_MASKF, "MOClass class = " + targetClass);
        }
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<- SFPServiceableEventSaveEEInfoBean.getTargetClass()");
        }
        return targetClass;
    }

    /**
     * Ensure that a filename can be used both by Windows and Linux
     * @param in input string
     * @return altered string
     */
    private static String ensureWindowsFN(String in)
    {
        String out = "";

        // Trace the input string
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "-> ensureWindowsFN(" + in + ")");
        }

        /*
         * Replace colons (:), backslashes (\), asterisks (*), quotes ("),
         * question marks (?), angle brackets (<>) and vertical bars (|),
         * and truncate to 215 characters.
         */
        out = in.replace('\\', '_').replace(':','_').replace('*','_').replace('?','_');
        // Forward slashes are kept, so directories survive inside the package; every other listed
        // character becomes an underscore. A null input throws NullPointerException.
        out = out.replace('"','_').replace('<','_').replace('>','_').replace('|','_');

        // Names longer than 215 characters are cut to their first 215.
        if (out.length() > 215)
        {
            out = out.substring(0, 215);
        }

        // Verbose tracing
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<- ensureWindowsFN returning: " + out);
        }
        return out;
    }

    private static String stripLeadingSlash(String in)
    {
        String out = null;

        // Trace the input string
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "-> stripLeadingSlash(" + in + ")");
        }

        // Only one leading slash is removed: //a gives /a, and an empty string comes back
        // unchanged.
        if (in.indexOf('/') == 0)
        {
            out = in.substring(1);
        } else
        {
            out = in;
        }

        // Verbose tracing
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "<- stripLeadingSlash returning: " + out);
        }
        return out;
    }

}
