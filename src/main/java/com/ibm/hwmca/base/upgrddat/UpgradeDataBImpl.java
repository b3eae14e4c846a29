package com.ibm.hwmca.base.upgrddat;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.upgrddat.UpgradeData;
import com.ibm.hwmca.fw.upgrddat.UpgradeDataException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class UpgradeDataBImpl implements UpgradeData, UpgradeDataErrorIds, UpgradeDataConstants
{
    private static final String TRACE_MASKT = "XSAVUBIT";
    private static final String TRACE_MASKF = "XSAVUBIF";
    private static final String TRACE_MASKD = "XSAVUBID";


    /**
     * Log info.
     */
    private static FrameworkClassLogInfo _logInfo =
       new FrameworkClassLogInfo((byte) 3,"UpgradeDataBImpl") ;


    /**
     * Trace File
     */
    public final String traceFileName = "UpgradeDataTrace.lst";


    /**
     * root of file names
     */
    private String filePrefix = "UpgradeData.";

    /**
     * string corresponding to "UpgradeBase.trm" appended to source path.
     */
    protected String file;

    /**
     * string corresponding to "00001" file revision number
     */
    protected String versionNumber;


    /**
     * string corresponding to "UpgradeDataTrace.lst" appended to source path.
     */
    protected String traceFile;

    /**
     * critical error flag.
     */
    private boolean critical_error_flag = false;
	/**
	 * Constructor
	 */
    public UpgradeDataBImpl()
	   throws UpgradeDataException
	{
	    Trace.trace(TRACE_MASKT,"-> UpgradeDataBImpl() Constructor");

	    try
	    {
		//path to table file for this platform

    		file = "UpgradeBase.trm";

    		// The table and trace paths are resolved once here. If either cannot be resolved, the
    		// failure is logged and thrown as a critical data error, and no object is created.
    		file = BaseFileControl.getFilePath("UpgradeBase.trm") + 
                       "UpgradeBase.trm";

 		traceFile = BaseFileControl.getFilePath(traceFileName) + 
                            traceFileName;

		// This is the version reported for the base table itself. restoreUpgradeData overwrites it
		// with the version read from the last data file name it handles.
		versionNumber = "00001";


	    }
	    catch(HException exc)
            {

		Trace.trace(TRACE_MASKF,
		            "An Exception occurred finding pathing for table file");
		Trace.trace(TRACE_MASKF,exc);
	        UpgradeDataException hexe = new UpgradeDataException(exc);
                hexe.setCriticalDataError();

		new FrameworkLog(_logInfo,(short) 16433,
                    hexe).log();

                 throw hexe;
            }

	    Trace.trace(TRACE_MASKT,"<- UpgradeDataBImpl() Constructor");
	}

	/**
	 * Returns the version of the data that the Upgrade Data class knows about.
	 * @return java.lang.String indicating the version of the upgrade data to be returned.
	 */
    public String getUpgradeDataVersion() throws UpgradeDataException
    {

        Trace.trace(TRACE_MASKT,"-> UpgradeDataBImpl.getUpgradeDataVersion()");

        Trace.trace(TRACE_MASKF,"Version number is : "+versionNumber);

        Trace.trace(TRACE_MASKT,"<- UpgradeDataBImpl.getUpgradeDataVersion()");

        return versionNumber;
    }


/**
 * Saves the data of each class named in the table file (UpgradeBase.trm)
 * into the given stream as a zip file.
 * @param fileNameZip stream the zip data is written to
 * @exception UpgradeDataException if saving fails or a critical data error occurred.
 */


    public void saveUpgradeData(OutputStream fileNameZip) throws UpgradeDataException
    {
	Trace.trace(TRACE_MASKT,
                    "-> UpgradeDataBImpl.saveUpgradeData(OutputStream StreamNameOut)");

	// Create a buffer for reading the files

	byte[] buf = new byte[1024];
	ZipOutputStream zos = null; //zipped file output stream

	try
	{
	    Trace.trace(TRACE_MASKF,
                        "File output stream passed in is : "+fileNameZip);

	    // This date heads the run in the trace file. The FileWriter is opened in append mode, so
	    // each run adds to the file rather than replacing it.
	    Date dateInit = new Date();

		//open table trace file
	    FileWriter fileTrace = new FileWriter(traceFile,true);
	    fileTrace.write("\n\nUpgradeDataBImpl Save running\n");
	    fileTrace.write("\n"+dateInit+"\n\n");
	    fileTrace.write("File stream passed in is : "+
                            fileNameZip + "\n");

	    // Bytes the caller has already buffered are pushed out before the zip data follows them on
	    // the same stream.
	    fileNameZip.flush();

	    try
	    {
		//open zip output stream
		zos =  new ZipOutputStream(fileNameZip);
		zos.setMethod(ZipOutputStream.DEFLATED);
		zos.setComment("compressed");

		//entry name for the table file path
                String filetmp =  traceFile + "tmp";
		Trace.trace(TRACE_MASKF,
                            "zipentry filetmp is:"+filetmp+".");

		// write zip entry holding the table file path
		ZipEntry	tmpEntry      =	new ZipEntry(filetmp);
		// This first entry, named after the trace file path plus "tmp", holds the text of the
		// table file path itself, not the table contents.
		tmpEntry.setSize(file.length());

		zos.putNextEntry(tmpEntry);
		zos.write(file.getBytes(), 0,file.length());



		//path name for table file
		String path = file;

		Trace.trace(TRACE_MASKF,
                            "using table file "+path+".");

		fileTrace.write("Table name being used is : " +
                                path +
                                "\n\n");

		//read the table file and get the class names
		BufferedReader in = new BufferedReader(new FileReader(path));

		String line = null;     	//user class name
		String newFileName = null;	//user save file name


		//loop to read a line with a class name then create a class
		//for it and run the save data methods of those classes to
		//create a temp file.  Then zip those temp files
		do
		{
		    line = in.readLine();

		    if (line != null)
		    {
			// Trimming first means indented "#" and "*" comment lines are skipped too. The length
			// test runs before substring, so an empty line never reaches substring(0,1).
			line=line.trim();  //get rid of blanks around class name

			//look for blank line or comment and ignore
			if (line.length() <= 0 ||
                            line.substring(0,1).equals("#") ||
                            line.substring(0,1).equals("*"))
			{
			} // comment check
			else
			{
			    Trace.trace(TRACE_MASKF,
                                "creating class [" + line + "].");

			    //write this user class name into trace file
			    fileTrace.write("User class name is : " +
                                            line +
                                            "\n");


			    //Create the user class, either directly from the
			    //class name or through the named static method

			    StringTokenizer parser =
				new StringTokenizer(line);
			    String class_name    = null;
			    String method_name   = null;

			    int token_count = parser.countTokens();

			    UpgradeData userClass = null;

			    FileOutputStream userStreamOut = null;

			    FileInputStream is = null;

			    try
			    {
				Trace.trace(TRACE_MASKF,
                                    "Number of tokens is "+token_count);

				// A table line has either one token, a class built through its no-argument
				// constructor, or two tokens. With two, the first is a class and the second a
				// public static no-argument method returning the UpgradeData; tokens after the
				// second are ignored. A non-empty trimmed line always has at least one token, so
				// the count is never zero here.
				if(token_count > 1)
				{
				    class_name  = parser.nextToken();
				    method_name = parser.nextToken();
				    Trace.trace(TRACE_MASKF,
					        "class name is "+class_name);
				    Trace.trace(TRACE_MASKF,
                                            "method name is "+method_name);
				}

				if(token_count == 1)
				{
				    // With one token, the trimmed line is the class name itself.
				    userClass = (UpgradeData)
                                        Class.forName(line).newInstance();

                        	    Trace.trace(TRACE_MASKF,
                                        "class [" + line + "] created.");
				}
				else
				{
				    Trace.trace(TRACE_MASKF,
					        "Start class ["+class_name+"].");
				    Class singleClass =
					Class.forName(class_name);
				    Trace.trace(TRACE_MASKF,
					        "Start method ["+method_name+"].");
				    Method singleMethod =
					singleClass.getMethod(method_name,(Class[]) null);

				    Trace.trace(TRACE_MASKF,
                                        "Start method done.");
				    // The null receiver means the method is called as a static method with no
				    // arguments.
				    userClass = (UpgradeData)
                                        singleMethod.invoke(null,null);

				    Trace.trace(TRACE_MASKF,
                                        "invoke method done.");
				}

				// Create a new user save file based on user Class
				Trace.trace(TRACE_MASKF,
                                    "Create class classB and get class name.");
			        Class classB = userClass.getClass();
			        String classNameRunning =	classB.getName();

				Trace.trace(TRACE_MASKF,
                                    "Class Name running is : " + classNameRunning);
				Trace.trace(TRACE_MASKF,
                                    "Call getUpgradeDataVersion to return version number");

				//get the version of the user file by calling
				//the get version method
				String versionNumber =
				    userClass.getUpgradeDataVersion();

				Trace.trace(TRACE_MASKF,
                                    "Version Number returned is : " +
                                    versionNumber);

				//create the full user class name for file
				//with version appended
				String fulluserName = filePrefix +classNameRunning +"!"+versionNumber;

				Trace.trace(TRACE_MASKF,
                                    "Full user name is : " + fulluserName);

				//get the path name for this class file
			        path = BaseFileControl.getFilePath(fulluserName);
 				path = path + fulluserName;

				Trace.trace(TRACE_MASKF,
                                    "full path name is : " + path);

				// if file exists, erase it
				File fileobject = new File(path);

				if (fileobject.exists())
				{
				    Trace.trace(TRACE_MASKF,
                                        "File "+fileobject.getAbsolutePath()+
					        " exists");
				    // A file left by an earlier save is removed first. A failed delete is only
				    // traced, and the FileOutputStream below still truncates the file.
				    fileobject.delete();

				    //check to see if it was really deleted
				    if (fileobject.exists())
				    {
					Trace.trace(TRACE_MASKF,
                                            "File "+fileobject.getAbsolutePath()+
						    " was not deleted");
				    }
				    else
				    {
					Trace.trace(TRACE_MASKF,
                                            "File "+path+
						    " was deleted");
				    }

				}

			        //open stream on path for the user save
			        Trace.trace(TRACE_MASKF,
                                    "Open File Output Stream" + path);

			        userStreamOut = 	new FileOutputStream(path);

			        Trace.trace(TRACE_MASKF,
                                    "FileOutputStream stream "+path+" created");

				try
				{
				    //call the save to create user file
				    //passing the user output stream

				    Trace.trace(TRACE_MASKF,
                                        "Call saveUpgrade data to create user file");

				     userClass.saveUpgradeData(userStreamOut);

                                    Trace.trace(TRACE_MASKF,
                                        "Return from saveUpgrade data to save data to output Stream.");

                                    fileTrace.write("Data successfully saved to "+
					        path +" \n") ;

				}
				catch (UpgradeDataException hexe)
				{
                                    // A non-critical UpgradeDataException, or any other Exception
                                    // from the class, is only traced. The user file, however much
                                    // of it was written, is still added to the zip below.
                                    Trace.trace(TRACE_MASKF,
                                        "UpgradeDataExecption was thrown: "+hexe);
                                    fileTrace.write("UpgradeData Exception on "+ path + " call\n");

				    if (hexe.isCriticalDataError() == true)
				    {
                    	                Trace.trace(TRACE_MASKF,
                                            "Critical Data error flag is set ");
                                        fileTrace.write(
                                           "Critical Data error flag is set\n");
                                        new FrameworkLog(_logInfo,
                                            (short) 16437,
                                            hexe).log();
                                        critical_error_flag = true;
				    }

				}
				catch (Exception e)
				{
				    Trace.trace(TRACE_MASKF,
                                        "Exception on call saveUpgrade data");
				    fileTrace.write("Exception on call saveUpgrade data\n");
				}

				Trace.trace(TRACE_MASKF,
                                    "Return from call saveUpgrade data");
                                Trace.trace(TRACE_MASKF,
                                    "Close File Output Stream "+path);
                                // The user file must be closed before it is reopened for reading
                                // below. Otherwise data still buffered by the class might not be
                                // on disk when it is copied into the zip.
                                userStreamOut.close();
				Trace.trace(TRACE_MASKF,
				    "File Output Stream "+path+" Closed.");

				// zip the user file just written


				String savedPath = path;

    				fileobject = new File(savedPath);

				// The entry name is the full path of the user file, and restoreUpgradeData
				// recreates the file under that same name.
				ZipEntry	entry      =	new ZipEntry(savedPath);

				is  =	new
				    FileInputStream(savedPath);

				int read;

				Trace.trace(TRACE_MASKF,
                                    "str File length is : " + fileobject.length());

				Trace.trace(TRACE_MASKF,
                                    "Zip entry created");

				zos.putNextEntry(entry);

				Trace.trace(TRACE_MASKF,
                                    "Entry written to zip File");

				// read returns -1 only at end of file, so a zero-length user file still gets an
				// empty entry.
				while ((read = is.read(buf)) >= 0)
				    zos.write(buf, 0, read);

				Trace.trace(TRACE_MASKF,
                                    "File "+savedPath+" written to Zip file");
				fileTrace.write(savedPath + " written to zip file.\n\n");
			    }
			    catch(java.lang.IllegalAccessException e)
			    {
				// Reflection and lookup failures for one class are logged and flagged as critical,
				// and the loop continues with the next table line.
				Trace.trace(TRACE_MASKF,
                                    "Illegal Access error");
				UpgradeDataException hexe = new UpgradeDataException(e);
				hexe.setCriticalDataError();

				new FrameworkLog(_logInfo,
                                    (short) 16443,
				    e).log();
				critical_error_flag = true;
	    		    }
			    catch(java.lang.reflect.InvocationTargetException e)
			    {
				Trace.trace(TRACE_MASKF,
                                    "Invocation Target error");
				UpgradeDataException hexe = new UpgradeDataException(e);
				hexe.setCriticalDataError();

				new FrameworkLog(_logInfo,
                                    (short) 16444,
				    e).log();
				critical_error_flag = true;
	    		    }
			    catch(InstantiationException e)
			    {
				Trace.trace(TRACE_MASKF,
                                    "Instantiation error");
				UpgradeDataException hexe = new UpgradeDataException(e);
				hexe.setCriticalDataError();

				new FrameworkLog(_logInfo,
                                    (short) 16442,
				    e).log();
				critical_error_flag = true;
	    		    }
			    catch(NoSuchMethodException e)
			    {
				Trace.trace(TRACE_MASKF, "No such method error");
				UpgradeDataException hexe = new UpgradeDataException(e);
				hexe.setCriticalDataError();

				new FrameworkLog(_logInfo,
                                    (short) 16441,
				    e).log();
				critical_error_flag = true;
    	    		    }
			    catch(ClassNotFoundException e)
			    {
				Trace.trace(TRACE_MASKF, "Class not found error");
				UpgradeDataException hexe = new UpgradeDataException(e);
				hexe.setCriticalDataError();

				new FrameworkLog(_logInfo,
                                    (short) 16440,
				    e).log();
				critical_error_flag = true;
	    		    }
			    catch (NoSuchElementException e)
			    {
				Trace.trace(TRACE_MASKF,
                                    "String tokenizer no such element error");
				UpgradeDataException hexe = new UpgradeDataException(e);
				hexe.setCriticalDataError();

				new FrameworkLog(_logInfo,
                                    (short) 16436,
				    e).log();
				critical_error_flag = true;
	   		    }
			    catch(IOException e)
			    {
				Trace.trace(TRACE_MASKF,
                                    "IO error while running through the table file.");
				UpgradeDataException hexe = new UpgradeDataException(e);
				hexe.setCriticalDataError();

				new FrameworkLog(_logInfo,
                                    (short) 16438,
				    e).log();
				critical_error_flag = true;
			    }
			    catch(HException e)
			    {
				Trace.trace(TRACE_MASKF,
                                    "H Exception while running through the table file.");
				UpgradeDataException hexe = new UpgradeDataException(e);
				hexe.setCriticalDataError();

				new FrameworkLog(_logInfo,
                                    (short) 16439,
				    e).log();
				critical_error_flag = true;
	    		    }
			    finally
			    {
			        Trace.trace(TRACE_MASKF,
                                    "Doing final cleanup for try 04 block");

			    	if(is != null)
				{
				    is.close();
				}

			    }
			}
		    }
		}
		while (line != null);
		in.close();

		Trace.trace(TRACE_MASKF,
                    "zip file closed.");
		fileTrace.write("Zip file : " +
                                fileNameZip +
                                " closed\n\n");

	    }

	    catch (IOException e)
	    {
        	Trace.trace(TRACE_MASKF,
                    "IOException occurred: " +
                     e);

        	UpgradeDataException hexe = new UpgradeDataException(e);
        	hexe.setCriticalDataError();

        	new FrameworkLog(_logInfo,
                    (short) 16435,
                    hexe).log();
        	throw hexe;
	    }
            finally
            {
	    	Trace.trace(TRACE_MASKF,
                    "Doing final cleanup for try 03 block");
	    	fileTrace.close();
		// finish writes the zip central directory. close also closes the caller's stream
		// fileNameZip.
		zos.finish();
	    	zos.close();
            }
	}
	catch (IOException e)
	{
            Trace.trace(TRACE_MASKF,
                "Unexpected Exception occurred base impl: " +
                e);

            UpgradeDataException hexe = new UpgradeDataException(e);
            hexe.setCriticalDataError();

            new FrameworkLog(_logInfo,
                (short) 16434,
                hexe).log();
            throw hexe;
	}
        finally
        {
            Trace.trace(TRACE_MASKF,
                "Doing final cleanup for UpgradeDataBImpl.saveUpgradeData()");

            // Per-class failures only set the flag, and the loop goes on with the next table line;
            // this single exception reports them at the end. Because it is thrown from finally, it
            // replaces any exception already leaving the try block.
            if (critical_error_flag == true)
            {
                Trace.trace(TRACE_MASKF,"critical_error flag set.");
                UpgradeDataException hexe =
                   new UpgradeDataException("SaveUpgradeDataB error");
                hexe.setCriticalDataError();
		Trace.trace(TRACE_MASKF,"set criticalDataError for save "+
	                                "and pass exception on.");
                throw hexe;
            }
        }
	Trace.trace(TRACE_MASKT,
            "<- UpgradeDataBImpl.saveUpgradeData(OutputStream StreamNameOut)");
    }

    /**
     * Restores the data of each class named in the table file (UpgradeBase.trm)
     * from the given zip stream.
     * @param streamNameIn stream the zip data is read from
     * @param versionLevel version of the saved data
     * @exception UpgradeDataException if a critical data error occurred.
     */

    public void restoreUpgradeData(InputStream streamNameIn,
        String versionLevel) throws UpgradeDataException
    {
        byte[] readBuffer = new byte[4096];
	Trace.trace(TRACE_MASKT,
            "-> UpgradeDataBImpl.restoreUpgradeData(streamName, version)");

	Trace.trace(TRACE_MASKT,
            "UpgradeDataBImpl.restoreUpgradeData version is :" +versionLevel);

	FileWriter fileTrace = null;

	try
	{

	    //get date for trace file
	    Date dateInit = new Date();

	    // Append mode here too, so save and restore runs accumulate in the same trace file.
	    fileTrace = new FileWriter(traceFile,true);
	    fileTrace.write("\n\nUpgradeDataBImpl Restore Linux to Linux running\n");
	    fileTrace.write("\n"+dateInit+"\n\n");
	    fileTrace.write("File stream passed in is : "+streamNameIn + "\n");


	    //directory searched for the user data files of each class

	    String upgradePath =
		BaseFileControl.getFilePath("UpgradeDataAllTowers.zip");

	    Trace.trace(TRACE_MASKF,
                "upgradePath is : " + upgradePath);

	    //open the input stream and get the zip contents
	    ZipInputStream zis = new ZipInputStream(streamNameIn);
	    ZipEntry ze;

	    while ((ze=zis.getNextEntry()) != null)
	    {
		String zipEntryName = ze.getName();

		Trace.trace(TRACE_MASKF,
                    "Zip entry name is :" + zipEntryName);

		//skip extracting the table file in the
		//zipped file.  Use the local one
		//found through getFilePath.
		if (!(zipEntryName.equals(file)))
		{
		    //create the file named by the entry with its data,
		    //then go back and process the files found here
		    //to restore the upgrade data

		    Trace.trace(TRACE_MASKF,
                        "Restore file with data: " + zipEntryName);

	    		// This local variable hides the field file only inside this block. After the loop,
	    		// file again means the table file path.
	    		File file = new File(zipEntryName);

	    		// The save writes entry names as full paths, so a restored file lands at that same
	    		// absolute location. Any entry whose canonical path is not under upgradePath is
	    		// skipped and nothing is written for it.
	    		if (!isWithinDirectory(new File(upgradePath), file))
	    		{
	    		    Trace.trace(TRACE_MASKF,
                            "File data name is : "  +
                            zipEntryName            +
                            " outside " + upgradePath + ", skip this entry");
	    		    zis.closeEntry();
	    		    continue;
	    		}

	    		// createNewFile does not create missing parent directories. Its IOException
	    		// reaches the outer catch, which logs it and ends the whole restore, including the
	    		// table loop below, as a critical data error.
	    		file.createNewFile();

	    		FileOutputStream fileOutput = new FileOutputStream(file);

		    try
		    {
	    		int read;
                	// read returns -1 at the end of the current entry, which ends the copy.
                	while ((read = zis.read(readBuffer)) > 0)
	    		{
				fileOutput.write(readBuffer, 0, read);
	    		}
		    }
		    finally
		    {
		    fileOutput.close();
		    }

		    Trace.trace(TRACE_MASKF,
                        "File size written is :" + ze.getSize());

		    zis.closeEntry();
		}

		else
		{
		    Trace.trace(TRACE_MASKF,
                        "File data name is : "  +
                        zipEntryName            +
                        " skip this entry");
		}
	    }

	    Trace.trace(TRACE_MASKF,
                "Close zip input stream");
	    // Closing the ZipInputStream also closes the caller's streamNameIn.
	    zis.close();


	    //path name for table file
	    String path = file;

	    Trace.trace(TRACE_MASKF,
                "using table file "+path+".");

	    fileTrace.write("Table name being used is : " +
                path +
                "\n\n");



	    //read the table file and get the class names
	    BufferedReader in = new BufferedReader(new FileReader(path));

	    String line = null;     	//user class name
	    String newFileName = null;	//user save file name


	    //loop to read a line with a class name then create a class
	    //for it and run the restore data method of those classes
	    do
	    {
		line = in.readLine();
		if (line != null)
		{
		    // Blank lines and "#" or "*" comment lines are skipped by the same rules as in the
		    // save.
		    line=line.trim();  //get rid of blanks around class name

		    //look for blank line or comment and ignore
		    if (line.length() <= 0 ||
                        line.substring(0,1).equals("#") ||
                        line.substring(0,1).equals("*"))
		    {
		    } // comment check
		    else
		    {
			Trace.trace(TRACE_MASKF,
                            "creating class [" + line + "].");

			//write this class into trace file
			fileTrace.write("User class name is : " +
                                            line +
                                            "\n");


			//Create the user class, either directly from the
			//class name or through the named static method

			StringTokenizer parser =
			    new StringTokenizer(line);
			String class_name    = null;
			String method_name   = null;

			int token_count = parser.countTokens();

			UpgradeData userClass = null;

			FileInputStream userStreamIn = null;

			FileInputStream is = null;

			try
			{
			    Trace.trace(TRACE_MASKF,
                                "Number of tokens is "+token_count);

			    if(token_count > 1)
			    {
				class_name  = parser.nextToken();
				method_name = parser.nextToken();
				Trace.trace(TRACE_MASKF,
                                    "class name is "+class_name);
				Trace.trace(TRACE_MASKF,
                                    "method name is "+method_name);
			    }

			    if(token_count == 1)
			    {
				userClass = (UpgradeData)Class.
				    forName(line).newInstance();

				Trace.trace(TRACE_MASKF,
                                    "class [" + line + "] created.");
			    }
			    else
			    {
				Trace.trace(TRACE_MASKF,
                                    "Start class ["+class_name+"].");
				Class singleClass = Class.forName(class_name);
				Trace.trace(TRACE_MASKF,
                                    "Start method ["+method_name+"].");
				Method singleMethod = singleClass.getMethod(method_name,(Class[]) null);
				Trace.trace(TRACE_MASKF,
                                    "Start method done.");
				userClass = (UpgradeData)singleMethod.invoke(null,null);
				Trace.trace(TRACE_MASKF,
                                    "invoke method done.");
			    }

			    // get the name of the user class
			    Trace.trace(TRACE_MASKF,
                                "Create class classB and get class name.");
			    Class classB = userClass.getClass();
			    String classNameRunning =	classB.getName();

			    Trace.trace(TRACE_MASKF,
                                "Class Name running is : " + classNameRunning);


			    //file name prefix from partial name +
			    //class name + !, matching the name written
			    //by the save
			    String fullClassName = filePrefix +	classNameRunning + "!";

			    Trace.trace(TRACE_MASKF,
                                "Full Class name is : " + fullClassName);


			    // Class data files are searched only in the directory the zip entries were
			    // extracted to. A file is found only if the save wrote it under that same
			    // directory.
			    File fpath = new File(upgradePath);
			    FilenameFilter toweronly =
				new UpgradeDataClassFilter(fullClassName);
			    String[] foundFiles = fpath.list(toweronly);
			    // Each matching file overwrites fullClassName and versionNumber, so with several
			    // matches only the last one listed is restored, and File.list gives no order
			    // guarantee. If nothing matches, fullClassName stays the bare prefix without a
			    // directory. Opening it at 885 then normally fails with an IOException that is
			    // logged at INFO level only.
			    for (int i=0; i< foundFiles.length;i++)
			    {
				Trace.trace(TRACE_MASKF,
                                    "Found file : " +
                                    upgradePath +
                                    foundFiles[i]);
				Trace.trace(TRACE_MASKF,
                                    "foundfiles[i1] is : " +
                                    foundFiles[i]);

				// getFilePath results are joined to names without adding a separator, here and in
				// the constructor.
				fullClassName =
				    upgradePath +
                                    foundFiles [i];

				Trace.trace(TRACE_MASKF,
                                    "Class data found in zip file : " +
                                    fullClassName );
	    			// get version number  from file name
	    			int version_offset =
				    fullClassName.lastIndexOf("!");

				Trace.trace(TRACE_MASKF,
                                    "Version offset is : " +
                                    version_offset);

				// For ".../UpgradeData.com.x.Foo!00002" the text after the last "!" is "00002".
				// Java class names cannot contain "!", so the last one is always the separator
				// added by the save. This assigns the field, so getUpgradeDataVersion later
				// returns the version read here.
				versionNumber =
				    fullClassName.substring(version_offset + 1);

				Trace.trace(TRACE_MASKF,
                                    "Version Number is : " +
                                    versionNumber);


			    }

			    Trace.trace(TRACE_MASKF,
                                "Open File Input Stream"+fullClassName);
			    userStreamIn = 	new FileInputStream(fullClassName);

			    Trace.trace(TRACE_MASKF,
                                "FileInputStream stream "+fullClassName+" created");

			    //call the restore to restore user data
			    //from the user file, passing the version
			    //found in the file name

			    Trace.trace(TRACE_MASKF,
                                "Call restoreUpgrade data to restore user data");

			    try
			    {
			        // The version handed to the class is the one taken from its data file name.
			        // The versionLevel argument is only traced.
			        userClass.restoreUpgradeData(userStreamIn,versionNumber);

				Trace.trace(TRACE_MASKF,
                                    "Return from restoreUpgradeData to restore data from input Stream.");

			        fileTrace.write("Data successfully restored from "+
					fullClassName      +"\n");
			    }
		    	    catch (UpgradeDataException e)
			    {
                    	        Trace.trace(TRACE_MASKF,
                                    "UpgradeDataExecption was thrown: "+e);
                                fileTrace.write("UpgradeData Exception on "+ line + " call\n");

                                if (e.isCriticalDataError() == true)
                                {
                    	            Trace.trace(TRACE_MASKF,
                                        "Critical Data error flag is set ");
                                    fileTrace.write(
                                        "Critical Data error flag is set\n");
                                    new FrameworkLog(_logInfo,
                                        (short) 16453,
                                        e).log();
                                    critical_error_flag = true;

                                }

			    }
		    	    catch (Exception e)
			    {
				Trace.trace(TRACE_MASKF,
                                    "Exception on call restoreUpgrade data");
				fileTrace.write("Exception on call restoreUpgrade data\n");
		    	    }


			    Trace.trace(TRACE_MASKF,
                                "Return from call restoreUpgrade data");

			    Trace.trace(TRACE_MASKF,
                                "Close File Input Stream "+fullClassName);
			    userStreamIn.close();
			    Trace.trace(TRACE_MASKF,
                                "File Input Stream "+fullClassName+" Closed.");
			}

			catch(java.lang.IllegalAccessException e)
		        {
			   Trace.trace(TRACE_MASKF,
                               "Illegal Access error");
			   UpgradeDataException hexe = new UpgradeDataException(e);
                           hexe.setCriticalDataError();

                           new FrameworkLog(_logInfo,
                               (short) 16459,
                               e).log();
                           critical_error_flag = true;
	    		}
			catch(java.lang.reflect.InvocationTargetException e)
			{
			    Trace.trace(TRACE_MASKF,
                                "Invocation Target error");
			    UpgradeDataException hexe = new UpgradeDataException(e);
                            hexe.setCriticalDataError();

                            new FrameworkLog(_logInfo,
                                (short) 16460,
				e).log();

                            critical_error_flag = true;
	    		}
			catch(InstantiationException e)
			{
        	            Trace.trace(TRACE_MASKF,
                                "Instantiation error");
        	            UpgradeDataException hexe = new UpgradeDataException(e);
                	    hexe.setCriticalDataError();

                	    new FrameworkLog(_logInfo,
                        	(short) 16458,
				e).log();
                	    critical_error_flag = true;
	    		}
			catch(NoSuchMethodException e)
			{
        	    	    Trace.trace(TRACE_MASKF, "No such method error");
        	    	    UpgradeDataException hexe = new UpgradeDataException(e);
                	    hexe.setCriticalDataError();

                	    new FrameworkLog(_logInfo,
                        	(short) 16457,
                        	e).log();
                	    critical_error_flag = true;
    	    		}
		    	catch(ClassNotFoundException e)
			{
        	            Trace.trace(TRACE_MASKF, "Class not found error");
                	    UpgradeDataException hexe = new UpgradeDataException(e);
                	    hexe.setCriticalDataError();

                	    new FrameworkLog(_logInfo,
                        	(short) 16456,
                       		 e).log();
                	    critical_error_flag = true;
	    		}
		    	catch (NoSuchElementException e)
			{
        	    	    Trace.trace(TRACE_MASKF,
                                "String tokenizer no such element error");
        	    	    UpgradeDataException hexe = new UpgradeDataException(e);
                	    hexe.setCriticalDataError();

		            new FrameworkLog(_logInfo,(short) 16452,e).log();
		            critical_error_flag = true;
	   		}
		    	catch(IOException e)
			{
        	            Trace.trace(TRACE_MASKF,
                                "IO error while running through the table file.");

	                    // Unlike the save, an I/O failure for one class here is logged as
	                    // information and does not set critical_error_flag. A missing data file
	                    // therefore does not fail the restore.
	                    new FrameworkLog(_logInfo,(short) 16454,e).log(FrameworkLogAttributes.INFO_LOG);
			}
		    	finally
			{
        	    	    Trace.trace(TRACE_MASKF,"Doing final cleanup for try 04 block");
			}
		    }
		}
	    }
	    while (line != null);
	    in.close();

	    fileTrace.close();
	}
	catch(IOException e)
	{
	    Trace.trace(TRACE_MASKF,
                "Caught IO Exception in restoreupgradeHarddrive()" +
                e);

	    new FrameworkLog(_logInfo,(short) 16451,e).log();
	    critical_error_flag = true;
	}
	catch(HException e)
	{
	    Trace.trace(TRACE_MASKF,
                "Caught HException in restoreupgradeHarddrive()" +
                e);

	    new FrameworkLog(_logInfo,(short) 16450,e).log();
	    critical_error_flag = true;
	}
        finally
        {
            Trace.trace(TRACE_MASKF,
                "Doing final cleanup for UpgradeDataBImpl.restoreupgradeData()");

            if (fileTrace != null)
            {
                try
                {
                    fileTrace.close();
                }
                catch (IOException e)
                {
                    Trace.trace(TRACE_MASKF, "Trace file close failed: " + e);
                }
            }

            // The outer catches log their errors and set the flag too, so the restore throws when
            // it stopped partway or some class failed with a critical error.
            if (critical_error_flag == true)
            {
                Trace.trace(TRACE_MASKF,"critical_error flag set.");
                UpgradeDataException hexe = new
                   UpgradeDataException("RestoreUpgradeDataB error");
                hexe.setCriticalDataError();
		Trace.trace(TRACE_MASKF,"set criticalDataError and pass exception on.");
                throw hexe;
            }
        }
	Trace.trace(TRACE_MASKT,"<- UpgradeDataBImpl.restoreUpgradeData(streamName, version)");
    }

    /**
     * Tells whether the target file lies inside the given directory.
     */
    private static boolean isWithinDirectory(File dir, File target) throws IOException
    {
        // Both paths are made absolute and canonical so that "..", "." and symbolic links are
        // resolved before they are compared. A relative entry name is resolved against the working
        // directory.
        String base = dir.getAbsoluteFile().getCanonicalPath();
        String child = target.getAbsoluteFile().getCanonicalPath();
        // The trailing separator stops a sibling directory with a longer name from matching. For
        // example, base "/data/up" would accept "/data/upgrade/x", but "/data/up/" does not.
        if (!base.endsWith(File.separator))
        {
            base = base + File.separator;
        }
        return child.startsWith(base);
    }
}
