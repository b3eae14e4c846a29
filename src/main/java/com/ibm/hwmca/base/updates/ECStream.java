package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.base.managed.BaseTower;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rsf.RemoteSupportFacility;
import com.ibm.hwmca.fw.rsf.RsfManager;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.Update;
import com.ibm.hwmca.xfw.updates.UpdateCollection;
import com.ibm.hwmca.xfw.updates.UpdateableComponent;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * One engineering-change stream backed by a fixed-layout binary EC file. Levels are -1 when their
 * field is blank. The staged, applied and committed levels and dates are read once in the
 * constructor and written back field by field through persistECStream.
 */
public class ECStream extends UpdateableComponent implements MCLErrorIds {

    private static final String TRACE_MASKT = "XMCLECST";
    private static final String TRACE_MASKF = "XMCLECSF";
    private static final String TRACE_MASKD = "XMCLECSD";

    private static final FrameworkClassLogInfo logInfo =
        new FrameworkClassLogInfo((byte) 2, "XMCL");

    private String id;
    private String partNumber;
    private Date appliedDate;
    private int appliedLevel;
    private Date committedDate;
    private int committedLevel;
    private LocalizableText description;
    private String name;
    private Date stagedDate;
    private int stagedLevel;
    private List uncollectedUpdates;
    private List updateCollections;
    private LocalizableText displayableError;
    private String stagingAreaPath;
    private String fileWithPath;


    /**
     * Reads the EC file and builds one MCL for every level above the committed level, up to the
     * staged level. Read errors are logged and thrown to the caller as an HException.
     */
    public ECStream(BaseUpdatesOwner baseUpdatesOwner, String ECFileName)
    throws HException {
        super(baseUpdatesOwner);

        Trace.trace(TRACE_MASKT, "-> ECStream()");


        DataInputStream instream = null;

        try
        {
            // Locate the staging area and the EC file.

            stagingAreaPath =
                BaseFileControl.getFilePath("iqzmcf.mcf");

            // The file path is built by plain concatenation with the name, so ecDirectory must end
            // with a separator.
            String ecDirectory =
                BaseFileControl.getFilePath(ECFileName);
            
            Trace.trace(TRACE_MASKD, "ecDirectory=[" +
                    ecDirectory + "]");
            
            Trace.trace(TRACE_MASKD, "fileName=[" +
                    ECFileName + "]");
            
            try {
                fileWithPath = ecDirectory + ECFileName;
                instream = new DataInputStream(
                    new BufferedInputStream(
                        new FileInputStream(fileWithPath)));

                // Layout: name 7 bytes at offset 0, part number 8 at 8, id 6 at 24, then 11-byte
                // level+date slots at 30, 41, 52 and 63. Each slot is a 3-byte level followed by
                // an 8-byte date.
                name = readString(instream, 7);
                skipBytes(instream, 1);

                partNumber = readString(instream, 8);
                skipBytes(instream, 4);

                id = readString(instream, 6);
                skipBytes(instream, 4);

                stagedLevel = readLevel(instream);
                stagedDate = readECDate(instream);
                // The slot at 41 is not read, but persistECStream writes the applied level into it
                // too.
                skipBytes(instream, 11);

                appliedLevel = readLevel(instream);
                appliedDate = readECDate(instream);

                committedLevel = readLevel(instream);
                committedDate = readECDate(instream);

                // Level fields that are not used here.
                skipBytes(instream, 11);
                skipBytes(instream, 11);
                skipBytes(instream, 11);

                // The description starts at offset 107 (63 + 11 + 33) and is 65 bytes long.
                description =
                    new LocalizableText(readString(instream, 65));


                updateCollections = new ArrayList();

                // A committed level of -1 (nothing committed) gives 0 here, so collections start
                // at 1. For example, committed 3 and staged 5 give MCLs 4 and 5. A staged level of
                // -1 gives none.
                int firstLevel = committedLevel + 1;
                if (firstLevel == 0)
                    firstLevel = 1;

                for (int nextLevel = firstLevel;
                     nextLevel <= stagedLevel;
                     nextLevel++)
                {
                    updateCollections.add(new MCL(this, nextLevel));
                }
            } catch (IOException exc) {
                // logError throws an HException here, which the outer catch logs a second time. If
                // the failure comes before updateCollections is assigned, that list stays null.
                logError("IO error =" + exc, (short) -4031);
            } finally {
                if (null != instream) {
                    try {
                        instream.close();
                    } catch (IOException exc) {
                        logError("Error on close of EC file =" + exc,
                            (short) -4030);
                    }
                }
            }
        } catch(HException hexc) {
            // This catch also receives HExceptions from getFilePath and from the logError calls
            // above. It logs, and rethrows when the EC file could not be read, so construction
            // does not complete. An MCL that fails leaves the stream with the levels built so far.
            logError("Unable to access staging area", (short) -4032, hexc);
            if (null == updateCollections) {
                throw hexc;
            }
        }

        Trace.trace(TRACE_MASKT, "<- ECStream()");

    } // end of ECStream ctor


    /**
    *    returns the ECs number
    */

    public String getECNumber()
    {
        return id;
    }

    /**
    *    returns the part number
    */

    public String getPartNumber()
    {
        return partNumber;
    }


    /**
    *    returns the description
    */
    public LocalizableText getDescription()
    {
        return description;
    }

    /**
    *    returns the displayableError
    */
    public LocalizableText getDisplayableError() {
        return displayableError;
    }


    /**
    *    returns the applied date
    */
    public Date getAppliedDate()
    {
        return appliedDate;
    }


    /**
    *    returns the applied level
    */
    public int getAppliedLevel()
    {
        Trace.trace(TRACE_MASKD, "<> getAppliedLevel returns " +
                    appliedLevel);

        return appliedLevel;
    }


    /**
    *    returns the committed date
    */
    public Date getCommittedDate()
    {
        return committedDate;
    }


    /**
    *    returns the committed level
    */
    public int getCommittedLevel()
    {
        Trace.trace(TRACE_MASKD, "<> getCommittedLevel returns " +
                    committedLevel);

        return committedLevel;
    }


    /**
    *    returns the EC name
    */
    public String getName()
    {
        return name;
    }


    /**
    * Returns the level of the most recently applied non-disruptive change.
    * If there is no applicable non-disruptive change, then -1 should be
    * returned.
    *
    * @return the level of the most recently applied non-disruptive change
    */
    public int getNonDisruptiveApplyLevel()
    {
        // Returns the staged level, not an applied one; it is -1 when the staged field is blank.
        return stagedLevel;
    }

    /**
     * Returns the level of the most recently rejected non-disruptive change.
     * If there is no applicable non-disruptive change, then -1 should be
     * returned.
     *
     * @return the level of the most recently rejected non-disruptive change
     */
    public int getNonDisruptiveRejectLevel()
    {
        return -1;
    }

    /**
     * Returns the path to the staging area corresponding to this update
     * component.
     *
     * @return the path to the staging area for this update component
     */
    public String getStagingAreaPath()
    {
        return stagingAreaPath;
    }


    /**
    *    returns the staged date
    */
    public Date getStagedDate()
    {
        return stagedDate;
    }


    /**
    *    returns the staged level
    */
    public int getStagedLevel()
    {
        Trace.trace(TRACE_MASKD, "<> getStagedLevel returns " +
                    stagedLevel);

        return stagedLevel;
    }


    /**
    *    returns a list of uncollected MCFs
    *   A check is made in the UpdateCollections for a matching
    *    MCF ID. If the MCF ID is found, the MCF was already
    *    collected....
    */
    public List getUncollectedUpdates()
    {
        // Rebuilds the list on every call and replaces the field. A staging-area file counts as
        // collected when its id equals the id of any update in any collection.
        Trace.trace(TRACE_MASKT, "-> getUncollectedUpdates()");
        // Dynamically create a list of available updates.
        uncollectedUpdates = new ArrayList();
        // File.list returns null if this is not a readable directory; the result is then an empty
        // list.
        File stagingArea = new File(stagingAreaPath);

        // Retrieve the MCF control files in that directory.
        String[] files = stagingArea.list(
            new AllMCFControlFileFilter(this));

        // Is there anything in the staging area?
        if (files != null)
        {
            // Traverse through all the MCFs in the staging area
            for (int i = 0; i < files.length; i++)
            {
                Trace.trace(TRACE_MASKF, "The MCF " + files[i] + " is in the EC.");
                // All we have is the MCF archive name to extract the ID from
                int dotPosition = files[i].indexOf(".");

                // For xml files the last 3 characters of the id
                // appear right before the first dot; otherwise the
                // id is everything after the first dot.
                String fileExtension = files[i].substring(dotPosition + 1);
                // For example, "abc123.xml" gives "123", and "name.456" gives "456". An xml name
                // needs at least three characters before its first dot, or substring throws.
                String thisMCFid;
                if (fileExtension.equals("xml"))
                    thisMCFid = files[i].substring(
                        dotPosition - 3, dotPosition);
                else
                    thisMCFid = fileExtension; 

                Trace.trace(TRACE_MASKD, "thisMCFid=[" +
                        thisMCFid + "].");

                // Is this MCF in the update collection?
                boolean found = false;


                // Traverse through the update collections
                ListIterator counterOfMCLs = updateCollections.listIterator();
                // Both loops stop at the first match, so the search is linear in the total number
                // of updates.
                while ((!found) && (counterOfMCLs.hasNext()))
                {
                    UpdateCollection nextMCL = (UpdateCollection)
                                                                                                      counterOfMCLs.next();

                    // Traverse through the MCF updates in the MCL
                    List mcfs = nextMCL.getUpdates();
                    ListIterator counterOfMCFs = mcfs.listIterator();
                    while ((!found) && (counterOfMCFs.hasNext()))
                    {
                        Update nextMCF = (Update) counterOfMCFs.next();
                        String id = nextMCF.getId();
                        Trace.trace(TRACE_MASKD, "Compare to id=[" +
                                id + "].");
                        if (thisMCFid.equals(id) )
                        {
                            found = true;
                        } // end if
                    }//end while


                }//end while


                // If the MCF wasn't in the update collection,
                // add to the uncollected updates list.
                if (!found)
                {
                    // Create a new MCF object associated
                    // with a specific file,
                    // and add to the list.
                    // Remember, the ECStream object
                    // associated with the MCF is this
                    // ECStream object.

                    try
                    {
                        // A file whose MCF cannot be built is left out of the result and only
                        // traced.
                        uncollectedUpdates.add(new MCF(this, files[i]));
                    } catch(HException hexc) {
                        Trace.trace(TRACE_MASKF, "The MCF" + files[i] +
                                        "could not be constructed.");
                    }
                } // end if MCF not in
            }; // end of for
        } // end if
        // Return uncollected updates.
        Trace.trace(TRACE_MASKT, "<- getUncollectedUpdates()");
        return uncollectedUpdates;
    }


    /**
     * Reads the accept-history file "<id>ac.dat", one "~"-separated line per committed update:
     * collection id, update id, description, accepted date.
     */
    public List getCommittedUpdates()
    {
        Trace.trace(TRACE_MASKT, "-> getCommittedUpdates()");
        // Dynamically create a list of committed updates.
        List committedUpdates = new ArrayList();

        // an outer try that catches and logs exception
        // and finally block that closes the file
        BufferedReader instream = null;
        String acceptHistoryFile = id + "ac.dat";
        try {
            String acceptHistoryPath = BaseFileControl.getFilePath("ac.dat");
            acceptHistoryFile = acceptHistoryPath + acceptHistoryFile;
            instream = new BufferedReader(new FileReader(acceptHistoryFile));
            String acceptHistoryLine = instream.readLine();
            while(null != acceptHistoryLine)
            {
                // StringTokenizer drops empty tokens, so "~~" shifts the later fields. Fewer than
                // four tokens throws NoSuchElementException.
                StringTokenizer tokens = new StringTokenizer(acceptHistoryLine, "~");
                String updateCollectionID = tokens.nextToken();
                String updateId = tokens.nextToken();
                String updateDescription = tokens.nextToken();

                // The date is parsed in the default locale's short date/time format, so the file
                // must match the current locale.
                DateFormat formatter = DateFormat.getInstance();
                Date acceptedDate = formatter.parse(tokens.nextToken());
               
                committedUpdates.add(new MCF(this, updateCollectionID, updateId, updateDescription, acceptedDate));

                acceptHistoryLine = instream.readLine();
            } //end while
        } // end try
        catch(Exception exc)
        {
            // Any failure (missing file, short line, bad date) is logged only. The list returned
            // holds the lines read before it and is never null.
            logError("IO error =" + exc, (short) -4029, exc);
        } // end catch
        finally
        {
            if(null != instream)
            {
                try
                {
                    instream.close();
                } // end try 
                catch(IOException exc)
                {
                    logError("Error on close of EC file =" + exc, (short) -4028, exc);
                } // end catch

            } //end if
        } // end finally 
        Trace.trace(TRACE_MASKT, "<- getCommittedUpdates()");
        return committedUpdates;

    } // end of getCommittedUpdates()


    /**
    *
    *    @return the List of UpdateCollection objects
    */
    public List getUpdateCollections()
    {
        Trace.trace(TRACE_MASKT, "<> getUpdateCollections returns " +
                    updateCollections.size() + " collections.");
        return updateCollections;
    }


    /**
    *    returns true if the remote support system is
    *    available.
    *
    *    @return true if remote remote support system is available
    */
    public boolean isRemoteSupportSystemAvailable()
    {
        Trace.trace(TRACE_MASKT, "-> isRemoteSupportSystemAvailable");

        RemoteSupportFacility rsf =
            RsfManager.getRsfManager().getConsoleRsf();
        boolean isAvailable = false;
        // With no console RSF, the system is reported as unavailable.
        if (null != rsf)
            isAvailable = rsf.isCallHomeServerAvailable();

        Trace.trace(TRACE_MASKT, "<- isRemoteSupportSystemAvailable: " +
                    (isAvailable));

        return (isAvailable);
    } // end isRemoteSupportSystemAvailable


    /**
    *   This method will add another MCL to the ECStream
    *
    *   @param mclToAdd
    *   @throws HException - includes exception if displaying the
    *                    MCL in wrong seqnece(s)
    *   @return nothing
    *
    */



    public void addMCL(MCL mclToAdd) throws HException
    {

        Trace.trace(TRACE_MASKT, "-> addMCL");

        // Only the level right after the staged one is accepted; if nothing is staged (-1), any
        // level is. For example, with staged 4, only MCL 5 can be added. The MCL's last status
        // change date becomes the staged date.
        int id = mclToAdd.getId();

        // Make sure the MCL is added in order.
        if (stagedLevel == id - 1 || -1 == stagedLevel)
        {
            Date changeDate = mclToAdd.getLastStatusChangeDate();
            // Add the MCL to the list
            updateCollections.add(mclToAdd);

            // Update the staged level in memory
            // and in flat file
            setStagedLevel(id, changeDate);

        } // end if
        else
        {
            // This throws, so the list and staged level stay unchanged.
            logError("MCL being added " + id +
                     "is out of sequence.", (short) -3896);

        }

        Trace.trace(TRACE_MASKT, "<- addMCL");

    }


    /**
    *    This method will remove an MCL from ECStream
    *
    *    @param mclToRemove
    *    @throws HException - ( with displaying MCL
    *                                in sequence if removing out of order MCL).
    *    @return nothing
    */

    public void removeMCL(MCL mclToRemove)
    throws HException
    {

        Trace.trace(TRACE_MASKT, "-> removeMCL");

        // Either unstages the top staged level that is not yet applied, or accepts the next
        // uncommitted level that is already applied. For example, with committed 2 and applied 4,
        // only MCL 3 can be accepted; with committed -1, only MCL 1. Anything else throws.
        int id = mclToRemove.getId();

        boolean foundIt;

        // Is the MCL being removed the staged level?
        // If so...that's fine.
        if (stagedLevel == id &&
                appliedLevel < id)
        {
            // Removed from list.....
            foundIt = updateCollections.remove(mclToRemove);

            // logError throws, so a missing MCL leaves the staged level unchanged.
            if (false == foundIt)
            {
                logError("MCL " + id + " being deleted, but not in list of update collections for EC " + getECNumber(),
                         (short) -3894);
            }

            // Update the staged level in memory...
            // Update the staged level in flat file.......
            Date changeDate = new Date();
            // The staged level steps down by one; unstaging MCL 1 leaves 0.
            setStagedLevel(id - 1, changeDate);

        }
        // Is the MCL being accepted?
        else if (id != committedLevel + 1 &&
                 (id != 1 || committedLevel != -1) ||
                 id > appliedLevel)
        {
            // Removing out of order error....
            logError("MCL being removed " + id +
                     " is out of sequence.", (short) -3895);
        }
        else
        {
            // Removed from list.....
            foundIt = updateCollections.remove(mclToRemove);

            // logError throws, so a missing MCL leaves the committed level unchanged.
            if (false == foundIt)
            {
                logError("MCL " + id + " being accepted, but not in list of update collections for EC " + getECNumber(),
                         (short) -3893);
            }

            // Update the committed level in memory and in flat file.
            Date changeDate = new Date();
            setCommittedLevel(id, changeDate);
        }

        Trace.trace(TRACE_MASKT, "<- removeMCL");

    }



    /**
    * This method will call the Base Tower to obtain whether
    * updates are allowed or not.
    *    @param  :n/a
    *    @return : true if updates are allowed.
    *                false if updates are not allowed.
    *
    */
    public boolean isUpdatingEnabled()
    {

        Trace.trace(TRACE_MASKT, "-> isUpdatingEnabled");

        // Does Base Tower say updating is allowed?...
        // Updating is allowed only when no temporary or
        // permanent fixes are activated.

        boolean isEnabled = false;

        // Enabled only when updating is not disabled and no temporary or permanent fixes are
        // activated.
        BaseTower baseTower = BaseTower.getBaseTower();
        if (!(baseTower.isUpdatingDisabled()))
        {
            short count = baseTower.getTemporaryFixesActivated();
            if (count == 0)
            {
                count = baseTower.getPermanentFixesActivated();
                if (count == 0)
                {
                    isEnabled = true;
                }
            }
        }


        Trace.trace(TRACE_MASKT, "<- isUpdatingEnabled returns " +
                    (isEnabled?"true":"false"));

        return(isEnabled);

    }


    /**
    * Sets applied level and date and writes them to the EC file
    * @param appliedLevel applied level of the EC
    * @param appliedDate applied date of the EC
    */
    public void setAppliedLevel(int appliedLevel, Date appliedDate)
    {
        // Memory is updated before the write. persistECStream only logs failures, so after a
        // failed write the memory and the file can differ.
        this.appliedLevel = appliedLevel;
        this.appliedDate = appliedDate;

        persistECStream(false, true, false);
    }


    /**
    * Sets accepted level and date and writes them to the EC file
    * @param committedLevel accepted level of the EC
    * @param committedDate accepted date of the EC
    */
    private void setCommittedLevel(int committedLevel, Date committedDate)
    {
        this.committedLevel = committedLevel;
        this.committedDate = committedDate;

        persistECStream(false, false, true);
    }

    /**
    * Sets staged level and date and writes them to the EC file
    * @param stagedLevel staged level of the EC
    * @param stagedDate staged date of the EC
    */
    public void setStagedLevel(int stagedLevel, Date stagedDate)
    {
        this.stagedLevel = stagedLevel;
        this.stagedDate = stagedDate;

        persistECStream(true, false, false);
    }


    /**
    * Reads a fixed-length, zero-padded string field
    */
    protected String readString(DataInputStream instream, int fieldLen)
    throws IOException {
        // Trailing zero bytes are trimmed and the rest is decoded as UTF-8. An all-zero field
        // gives an empty string.
        byte[] temp = new byte[fieldLen];
        instream.readFully(temp, 0, fieldLen);
        int bytesUsed = 0;
        for (int i = fieldLen -1; i >= 0; --i) {
            if (temp[i] != 0) {
                bytesUsed = i + 1;
                break;
            }
        }
        return bytesUsed == 0 ? "" : new String(temp, 0, bytesUsed, "UTF8");
    }


    protected void skipBytes(DataInputStream instream, int numBytesToSkip)
    throws IOException {
        // DataInputStream.skipBytes returns fewer bytes at end of file, which is turned into an
        // EOFException here.
        int bytesSkipped = instream.skipBytes(numBytesToSkip);
        if (bytesSkipped != numBytesToSkip) {
            throw new EOFException("Unexpected EOF while skipping bytes");
        }
    }


    protected Date readECDate(DataInputStream instream) throws IOException {
        Trace.trace(TRACE_MASKF, "-> readECDate()");

        byte[] dateInfo = new byte[8];
        instream.readFully(dateInfo, 0, 8);

        // Year bytes of zero mean no date is recorded.
        if (dateInfo[0] == 0 && dateInfo[1] == 0) {
            // No date specified...
            return null;
        }
        Calendar dateCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // The year is stored low byte first: 2010 = 0x07DA is stored as bytes 0xDA, 0x07.
        dateCal.set(Calendar.YEAR, ((dateInfo[1] & 0xff) << 8) | (dateInfo[0] & 0xff));
        // The file stores months 1 to 12, while Calendar uses 0 to 11.
        dateCal.set(Calendar.MONTH, (dateInfo[2] & 0xff) - 1);
        dateCal.set(Calendar.DAY_OF_MONTH, dateInfo[3] & 0xff);
        dateCal.set(Calendar.HOUR_OF_DAY, dateInfo[4] & 0xff);
        dateCal.set(Calendar.MINUTE, dateInfo[5] & 0xff);
        dateCal.set(Calendar.SECOND, dateInfo[6] & 0xff);
        // Byte 7 holds hundredths of a second: 25 becomes 250 ms.
        dateCal.set(Calendar.MILLISECOND, (dateInfo[7] & 0xff) * 10);

        Trace.trace(TRACE_MASKF, "<- readECDate()");

        return dateCal.getTime();
    }


    protected int readLevel(DataInputStream instream) throws IOException
    {
        // A blank level field reads as -1. Non-numeric text becomes an IOException, which aborts
        // the whole read.
        String levelStr = readString(instream, 3);
        if (levelStr.length() == 0)
        {
            return -1;
        }
        try {
            return Integer.parseInt(levelStr);
        } catch(NumberFormatException e) {
            throw new IOException("Invalid numeric level string \"" +
                    levelStr + "\" found in file.");
        }
    }

    protected void writeLevelAndDate(RandomAccessFile outstream, int level, Date date) throws IOException
    {
        byte[] levelBuffer = new byte[3];
        // Keeps only the last three characters: 7 becomes "0007", then "007". Only levels 0 to 999
        // fit unchanged.
        String levelStr = "000" + String.valueOf(level);
        levelStr = levelStr.substring(levelStr.length() - 3);
        levelBuffer = levelStr.getBytes("UTF8");
        outstream.write(levelBuffer);

        byte[] dateInfo = new byte[8];
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        // Record must be written in Intel format...
        dateInfo[0] = (byte)year;
        // Low byte first, matching readECDate.
        dateInfo[1] = (byte)(year >> 8);
        dateInfo[2] = (byte)(cal.get(Calendar.MONTH) + 1);
        dateInfo[3] = (byte)cal.get(Calendar.DAY_OF_MONTH);
        dateInfo[4] = (byte)cal.get(Calendar.HOUR_OF_DAY);
        dateInfo[5] = (byte)cal.get(Calendar.MINUTE);
        dateInfo[6] = (byte)cal.get(Calendar.SECOND);
        // Byte 7 is left zero, so a date read back after a write has 0 milliseconds.
        outstream.write(dateInfo);
    }

    /**
     * Writes the requested levels and dates back into the EC file.
     *
     */
    protected void persistECStream(
            boolean updateStagedLevel,
            boolean updateActivatedLevel,
            boolean updateAcceptedLevel) {

        Trace.trace(TRACE_MASKT, "-> persistECStream()");

        RandomAccessFile outstream = null;
        try {
            Trace.trace(TRACE_MASKF, "File " + fileWithPath +
                        " is being written with status updates.");
            // Mode "rw" creates the file if it is missing. Bytes outside the written slots are
            // left as they are.
            outstream = new RandomAccessFile(fileWithPath, "rw");
            long newPos;
            
            // Skips to offset 30, the staged slot, matching the layout read in the constructor.
            newPos = outstream.skipBytes(7+1+8+4+6+4); // Skip fixed fields
            if (updateStagedLevel ) {
                writeLevelAndDate(outstream, stagedLevel, stagedDate);
            } else { 
                newPos = outstream.skipBytes(11);
            }    

            if (updateActivatedLevel ) {
                writeLevelAndDate(outstream, appliedLevel, appliedDate);
            } else { 
                newPos = outstream.skipBytes(11);
            }    

            // The applied level is also written into the following field.
            if (updateActivatedLevel ) {
                // This second write goes to the slot at 52, which the constructor reads as the
                // applied level. The first write went to the slot at 41.
                writeLevelAndDate(outstream, appliedLevel, appliedDate);
            } else { 
                newPos = outstream.skipBytes(11);
            }

            if (updateAcceptedLevel ) {
                writeLevelAndDate(outstream, committedLevel, committedDate);
            }else { 
                newPos = outstream.skipBytes(11);
            }

        }
        catch (IOException exc)
        {
            // Logged only. The caller's in-memory values stay updated even when the file was not.
            logError("IO error =" + exc, (short) -3956, exc);
        }
        finally {

            if (null != outstream) {
                try {
                    // NOTE: This WILL automatically flush the data to disk
                    outstream.close();
                } catch (IOException exc) {
                    logError("Error on close of EC file =" + exc,
                            (short) -3955, exc);
                }
            }
        }
        Trace.trace(TRACE_MASKT, "<- persistECStream()");

        return;
    }

    /**
    *   logError logs, creates and throws a HException with an error
    *   text string and an error ID.
    */
    protected void logError(String errorReceived, short errorID)
    throws HException
    {

        Trace.trace(TRACE_MASKD, "-> logError()");
        Trace.trace(TRACE_MASKF, errorReceived);

        // This overload always throws, after logging and setting displayableError.
        HException hexc = new HException(errorReceived);
        new FrameworkLog(logInfo, errorID, hexc).log();

        displayableError = new LocalizableText(errorReceived);
         

        throw(hexc);
    }


    protected void logError(String errorReceived, short errorID, Exception exc)
{
    
    Trace.trace(TRACE_MASKD, "-> logError()");
    Trace.trace(TRACE_MASKF, errorReceived);
    
    // Unlike the two-argument form, this one does not throw, so the caller continues.
    new FrameworkLog(logInfo, errorID, exc).log();
    
    displayableError = new LocalizableText(errorReceived);
     
}



} // end ECStream class
