package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.UpdateStyle;
import com.ibm.hwmca.xfw.updates.Updater;
import com.ibm.hwmca.xfw.updates.UpdatesOwner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * BaseUpdatesOwner implements the supertype UpdatesOwner, and it 
 * is responsible for creating a specific, customized updater object.
 */

public class BaseUpdatesOwner implements UpdatesOwner, MCLErrorIds
{
  // Tracing facilities
  private static final String TRACE_MASKT = "XMCLOWNT";  // Tracing methods.
  private static final String TRACE_MASKF = "XMCLOWNF";  // Basic flow tracing
  private static final String TRACE_MASKD = "XMCLOWND";  // Detailed tracing.

  // Define names of ECC and ECD files
  protected static final String EC_OS_FILES = "H25117.ECC";
  /**
   * These names are only used to look up the directories whose ECC and ECD files are listed.
   */
  protected static final String EC_CODE_FILES = "H25117.ECD";

  private static final FrameworkClassLogInfo logInfo = 
    new FrameworkClassLogInfo((byte) 2, "XMCL");

  /**
   * Never null. It may be empty if no EC files are found or the path lookup fails.
   */
  private List updateableComponents;

  /**
   * The console's streams, built by the first owner: the base tower and the console object each
   * hold an owner, and both must see the same streams and levels.
   */
  private static List consoleComponents;
  
  public BaseUpdatesOwner()
  {
    Trace.trace(TRACE_MASKT, "-> BaseUpdatesOwner()");

    if (consoleComponents != null)
    {
      updateableComponents = consoleComponents;
      Trace.trace(TRACE_MASKT, "<- BaseUpdatesOwner() shares the streams");
      return;
    }
    updateableComponents = new ArrayList();
    consoleComponents = updateableComponents;
    
    // Create ECStreams for the ECC and ECD files found and add them to
    // the initial list of updateable components.
    try
    {
    	// Both paths are resolved before either is listed. If either lookup fails, no streams are
    	// added from either directory.
    	File ecOSPath = new File(BaseFileControl.getFilePath(EC_OS_FILES));
    	File ecCodePath = new File(BaseFileControl.getFilePath(EC_CODE_FILES));
    	Trace.trace(TRACE_MASKF, "ecOSPath=[" + ecOSPath + "] ecCodePath=[" + ecCodePath + "].");
    	
    	// Create streams for ECs from the ECC files.
    	String[] files = ecOSPath.list(new ECFilter("ECC"));
    	ECStream nextECstream;
    	// File.list returns null when the path is not a readable directory, and the null check
    	// covers that. A file that fails to become an ECStream is traced and skipped.
    	for (int i=0; files != null && i<files.length; i++)
    	{
    		Trace.trace(TRACE_MASKF, "The file " + files[i] + " represents an EC");
    		try
    		{
    			nextECstream = new ECStream(this, files[i]);
    			updateableComponents.add(nextECstream);
    		}
    		catch (HException hexc)
    		{
    			Trace.trace(TRACE_MASKF, "Could not construct an EC stream from file "+files[i]+".");
    		}
    	}
    	
    	// Create streams for ECs from the ECD files.
    	files = ecCodePath.list(new ECFilter("ECD"));
    	for (int i=0; files != null && i<files.length; i++)
    	{
    		Trace.trace(TRACE_MASKF, "The file " + files[i] + " represents an EC");
    		try
    		{
    			nextECstream = new ECStream(this, files[i]);
    			updateableComponents.add(nextECstream);
    		}
    		catch (HException hexc)
    		{
    			Trace.trace(TRACE_MASKF, "Could not construct an EC stream from file "+files[i]+".");
    		}
    	}
    } 
    catch (HException hexc)
    {
    	// Error return from BaseFileControl.getFilePath(fileName) 
    	logError("Unable to find where ECC or ECD files go", (short) -4096, hexc);
    }

    Trace.trace(TRACE_MASKT, "<- BaseUpdatesOwner()");
  } // end constructor

  public List getUpdateableComponents()
  {
    Trace.trace(TRACE_MASKT, "<> getUpdateableComponents returns "+updateableComponents.size()+" components.");
    // Returns the live list, not a copy.
    return updateableComponents;
  }

  public Updater getUpdaterInstance()
  {
    return new BaseUpdater(this);
  } 

  public UpdateStyle getUpdateStyle()
  {
    return new BaseUpdateStyle();
  } 

  private void logError(String errorString, short errorId)
    throws HException
  {
    Trace.trace(TRACE_MASKD, "-> logError()");
    Trace.trace(TRACE_MASKF, errorString);
    HException hexc = new HException(errorString);
    new FrameworkLog(logInfo, errorId, hexc).log();
    throw hexc;
  } // end logError(String, short)

  /**
   * Logs only and does not throw, so the constructor still finishes with whatever streams were
   * added.
   */
  private void logError(String errorString, short errorId, HException hexc)
  {
    Trace.trace(TRACE_MASKD, "-> logError()");
    Trace.trace(TRACE_MASKF, errorString);
    new FrameworkLog(logInfo, errorId, hexc).log();
  } // end logError(String, short, HException)

} // end class BaseUpdatesOwner
