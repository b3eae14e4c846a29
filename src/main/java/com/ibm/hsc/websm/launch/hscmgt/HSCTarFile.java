/*
 * Wraps a tar archive by running tar through hscdc with EExec. The constructor lists the archive
 * once and caches the entry names, which size, getNextEntry, reset and listEntries then read
 * without running tar again. restoreFile, restoreArchive and restoreArchiveX each extract with a
 * new tar run. Each tar run counts a non-zero exit code or any stderr text as failure and throws
 * IOException, and main exercises the class on a file named on the command line.
 */
package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.common.util.Crypt;
import com.ibm.websm.etc.EExec;
import com.ibm.websm.etc.EExecResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

/**
 * HSC TAR Class.
 *
 */
public class HSCTarFile {

    /**
     * Path handed to every tar command; entry names cached by the constructor; cursor used by
     * getNextEntry.
     */
    private String archiveFileName = null;
    private Vector archiveFileList = null;
    private int currentFilePointer = 0;

    /**
     * Every tar command starts with this executable, followed by tar's name passed through
     * Crypt.encrypt.
     */
    private static final String HSC_DO_CMD_EXECUTABLE = "/opt/hsc/bin/hscdc";

    public static void main( String[] args)
    {
        if (args.length < 1)
        {
            System.err.println("You must provide a filename for a tar file");
            return;
        }

        HSCTarFile backup = null;

        try
        {
            // If listing fails, main stops here, because no object exists to report on.
            backup = new HSCTarFile(args[0]);
        }
        catch ( IOException e)
        {
            System.out.println("Exception from HSCTarFile c-tor: " + e);
            return;
        }

        // print out a count
        System.out.println("Number of entries in " + args[0] + " is " + backup.size());

        Vector v = backup.listEntries();
        System.out.println("File list from listEntries()");
        for (int i=0; i < v.size(); i++)
        {
            System.out.println("  " + (String)v.elementAt(i));
        }

        System.out.println("File list from getNextEntry()");
        String entry = null;
        // Walks the cached list from the cursor; after this loop getNextEntry keeps returning null
        // until reset is called.
        while ( (entry = backup.getNextEntry()) != null)
        {
            System.out.println("  " + entry);
        }

        try
        {
            // Extracts the whole archive with absolute paths kept, so files land where the archive
            // recorded them.
            backup.restoreArchive();
        }
        catch ( IOException e)
        {
            System.out.println("Exception from HSCTarFile restoreArchive: " + e);
            return;
        }
    }

    public HSCTarFile(String aFileName) throws IOException
    {
        archiveFileName = aFileName;

        // Read all filenames from the tar listing, one per line, into a Vector
        String command = HSCTarFile.HSC_DO_CMD_EXECUTABLE + " " + Crypt.encrypt("tar") + " -tf " + archiveFileName;
        try
        {
            EExecResult execResult = EExec.Exec(command);
            // Non-zero return code or any stderr output is an error
            if ( ( (execResult.rc) == 0) && (execResult.stderr.length() == 0))
            {
                String out = execResult.stdout;
                BufferedReader br = new BufferedReader (new StringReader(out));
                String line = null;
                archiveFileList = new Vector();
                // Each stdout line becomes one entry, e.g. output "a\nb\n" gives two entries.
                while ((line=br.readLine()) != null)
                {
                    archiveFileList.addElement(line);
                }
                // Sets the cursor to the first entry so getNextEntry starts from the top.
                reset();
            }
            else
            {
                // Error processing the command
                if ( (execResult.rc) != 0)
                {
                    throw new IOException ("tar -tf failure " +  execResult.rc + "(" + execResult.stderr + ")");
                }
                else
                {
                    throw new IOException ("tar -tf failure " +  "(" + execResult.stderr + ")");
                }
            }
        }
        catch (IOException e1)
        {
            // IOExceptions built above pass through unchanged; any other exception, e.g. from
            // EExec, is replaced by a plain "EExec failure" IOException without its cause.
            throw e1;
        }
        catch (Exception e)
        {
            throw new IOException ("EExec failure");
        }
    }

    public int size()
    {
        // Counts the cached list, so it does not change if the archive file changes after
        // construction.
        return archiveFileList.size();
    }

    public String getNextEntry()
    {
        // Returns the entry at the cursor and advances it, or null once the cursor reaches the
        // end.
        return (currentFilePointer < archiveFileList.size()) ? (String)archiveFileList.elementAt(currentFilePointer++) : (String)null;
    }

    public void reset()
    {
        currentFilePointer = 0;
    }

    public Vector listEntries()
    {
        // Vector.clone gives a shallow copy, so changes the caller makes to the returned vector do
        // not affect the cached list.
        return (Vector)archiveFileList.clone();
    }

    public void restoreFile(String aFileToRestore) throws IOException
    {
        // -x extracts, -P keeps leading slashes so the member is written to its absolute path, and
        // the member name is appended after the archive.
        String command = HSCTarFile.HSC_DO_CMD_EXECUTABLE + " " + Crypt.encrypt("tar") + " -xPf " + archiveFileName + " " + aFileToRestore;
        try
        {
            EExecResult execResult = EExec.Exec(command);
            // Non-zero return code or any stderr output is an error
            if ( ( (execResult.rc) != 0) || (execResult.stderr.length() > 0))
            {
                // Error processing the command
                if ( (execResult.rc) != 0)
                {
                    throw new IOException ("tar -xPf failure " +  execResult.rc + "(" + execResult.stderr + ")");
                }
                else
                {
                    throw new IOException ("tar -xPf failure " +  "(" + execResult.stderr + ")");
                }
            }
        }
        catch (IOException e1)
        {
            throw e1;
        }
        catch (Exception e)
        {
            throw new IOException ("EExec failure");
        }
    }

    public void restoreArchive() throws IOException
    {
        // Extracts every member, not just one, with the same success test as restoreFile.
        String command = HSCTarFile.HSC_DO_CMD_EXECUTABLE + " " + Crypt.encrypt("tar") + " -xPf " + archiveFileName;
        try
        {
            EExecResult execResult = EExec.Exec(command);
            // Non-zero return code or any stderr output is an error
            if ( ( (execResult.rc) != 0) || (execResult.stderr.length() > 0))
            {
                // Error processing the command
                if ( (execResult.rc) != 0)
                {
                    throw new IOException ("tar -xPf failure " +  execResult.rc + "(" + execResult.stderr + ")");
                }
                else
                {
                    throw new IOException ("tar -xPf failure " +  "(" + execResult.stderr + ")");
                }
            }
        }
        catch (IOException e1)
        {
            throw e1;
        }
        catch (Exception e)
        {
            throw new IOException ("EExec failure");
        }
    }

    public void restoreArchiveX(String aFileContainingExcludeFilesList) throws IOException
    {
        File excludeFile = new File (aFileContainingExcludeFilesList);

        // Checked before tar runs, so a missing path or a directory fails without starting tar.
        if (!excludeFile.exists() || !excludeFile.isFile())
        {
            throw new IOException ("restoreArchiveX failure - exclude filename does not exist");
        }

        // -X makes tar read patterns of members to skip from the given file.
        String command = HSCTarFile.HSC_DO_CMD_EXECUTABLE + " " + Crypt.encrypt("tar") + " -xPf " + archiveFileName + " -X " + aFileContainingExcludeFilesList;
        try
        {
            EExecResult execResult = EExec.Exec(command);
            // Non-zero return code or any stderr output is an error
            if ( ( (execResult.rc) != 0) || (execResult.stderr.length() > 0))
            {
                // Error processing the command
                if ( (execResult.rc) != 0)
                {
                    throw new IOException ("tar -xPf < archive> -X failure " +  execResult.rc + "(" + execResult.stderr + ")");
                }
                else
                {
                    throw new IOException ("tar -xPf < archive> -X failure " +  "(" + execResult.stderr + ")");
                }
            }
        }
        catch (IOException e1)
        {
            throw e1;
        }
        catch (Exception e)
        {
            throw new IOException ("EExec failure");
        }
    }
}
