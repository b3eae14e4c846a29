package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.FcsServiceId;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.system.Manager;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.UpdateLevel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * run() returns at once. The real work runs on a daemon thread, so it never keeps the JVM alive by
 * itself.
 */
public class BaseUpdateStarter implements Runnable, MCLErrorIds
{
   // Tracing facilities.

   private static final String TRACE_MASKT="XMCLSTRT";   // Tracing methods.
   private static final String TRACE_MASKF="XMCLSTRF";   // Basic flow tracing
   private static final String TRACE_MASKD="XMCLSTRD";   // Detailed tracing.


   private static final FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte) 2,"XMCL");

   /*
    * Runs processStart() asynchronously on a daemon thread.
    */
   public void run()
   {
      Trace.trace(TRACE_MASKT,"-> BaseUpdateStarter.run()");
      Thread thread = new Thread(
         new Runnable()
         {
            public void run()
            {
               processStart();
            } // end run()
         }, // end new Runnable

         "Asynchronous processStart operation"
      ); // end new thread with target
      thread.setDaemon(true);
      thread.start();
      Trace.trace(TRACE_MASKT,"<- BaseUpdateStarter.run()");
   } // end run()

   private void processStart()
   {
      Trace.trace(TRACE_MASKT,"-> BaseUpdateStarter.processStart()");
      try
      {
         // Get the towers to all initialize before proceeding.
         Manager.getManager().waitForTowers();

         // Process the autoaccept list.
         String acceptListFile = "iqzmacpt.lst";
         // If the path lookup fails, logAndRethrowError throws, so this placeholder is never used.
         // The outer catch then logs -4076 and the query service is not registered.
         String acceptListPath = " ";
         try
         {
            acceptListPath = BaseFileControl.getFilePath(acceptListFile);
         } catch (HException hexc)
         {
            logAndRethrowError("Could not find accept list =" + hexc, (short) -4078, hexc);
         }
         // The directory and the file name are joined directly, so getFilePath must return a path
         // that ends in a separator.
         acceptListFile = acceptListPath + acceptListFile;
         BufferedReader instream = null;
         File acceptFile = new File(acceptListFile);
         Trace.trace(TRACE_MASKD,"acceptFile="+acceptFile);
         if (acceptFile.exists())
         {
            List levelsToProcess = new ArrayList();
            try
            {
               instream = new BufferedReader(new FileReader(acceptListFile));
               String acceptListLine = instream.readLine();
               Trace.trace(TRACE_MASKD,"acceptListLine="+acceptListLine);

               String acceptStream;
               String acceptId;
               while (null != acceptListLine)
               {
                  // Each line must read "stream.level" with a decimal level. For example, "ABC.12"
                  // gives stream "ABC" and level 12, and any further tokens are ignored. An empty
                  // line, a line without a dot or a bad number is traced and skipped.
                  try
                  {
                     StringTokenizer tokens = new StringTokenizer(acceptListLine,".");
                     acceptStream = tokens.nextToken();
                     acceptId = tokens.nextToken();
                     int acceptLevel = Integer.parseInt(acceptId,10);
                     Trace.trace(TRACE_MASKD,"acceptStream="+acceptStream+"acceptLevel="+acceptLevel);
                     UpdateLevel nextLevel = new UpdateLevel(acceptStream, acceptLevel);
                     levelsToProcess.add(nextLevel);
                  } catch (NoSuchElementException nse)
                  {
                     Trace.trace(TRACE_MASKF,"Skipping accept list line="+acceptListLine);
                  } catch (NumberFormatException nfe)
                  {
                     Trace.trace(TRACE_MASKF,"Skipping accept list line="+acceptListLine);
                  }
                  acceptListLine = instream.readLine();
               } // end while (accept list has lines)
               Trace.trace(TRACE_MASKD,"levelsToProcess.size="+levelsToProcess.size());
               // The file is deleted only after the commit returns. If the commit throws
               // HException, the file stays.
               if (levelsToProcess.size() > 0)
               {
                  // Create an UpdateUtilities object for the post-processing methods.
                  UpdateUtilities uu = new UpdateUtilities();
                  uu.commitAppliedCollections(levelsToProcess);
               } // end if > 0 EC Streams to process

               // Delete the acceptFile if it was processed.
               acceptFile.delete();
            } catch (IOException e)
            {
               // This logError overload always throws. The new HException leaves the catch, the
               // outer handler logs it again as -4076, and the service is not registered.
               logError("IO error =" + e, (short) -4080);
            } catch (HException e)
            {
               logError("Error processing autoaccept =" + e, (short) -4077);
            } finally
            {
               if (null != instream)
               {
                  try
                  {
                     instream.close();
                  } // end try
                  catch (IOException e)
                  {
                     // An exception thrown here, inside finally, replaces any exception already on
                     // its way out.
                     logError("Error on close of accept list =" + e, (short) -4079);
                  } // end catch IOException
               } // end if instream to close
            } // end finally
         } // end if autoaccept file exists

         FcsServer server = FcsServer.getFcsServer();
         try
         {
           // Waits 2000 ms before registering. An interrupt cuts the wait short and is ignored.
           Thread.sleep(2000);
         } catch (InterruptedException ie)
         {
            // Ignore.
         } // end try/catch(InterruptedException).
         // Reached only if nothing above threw an HException.
         FcsServiceId serviceId = new FcsServiceId("QueryUpdateCollections", 1.0);
         server.addLocalService(serviceId, "com.ibm.hwmca.base.updates.QueryService");
      } catch (HException hexc)
      {
         logError("Error in processStart() " + hexc, (short) -4076, hexc);
      }
      Trace.trace(TRACE_MASKT,"<- BaseUpdateStarter.processStart()");
   }


   /**
    * Logs and then always throws, so callers never continue past it.
    */
   private void logError(String errorString, short errorId) throws HException
   {
      Trace.trace(TRACE_MASKD,"-> logError()");
      Trace.trace(TRACE_MASKF,errorString);
      HException hexc = new HException(errorString);
      new FrameworkLog(logInfo,errorId,hexc).log();
      throw hexc;
   } // end method logError.

   protected void logError(String errorString, short errorId, Exception hexc)
   {
      Trace.trace(TRACE_MASKD,"-> logError()");
      Trace.trace(TRACE_MASKF,errorString);
      new FrameworkLog(logInfo,errorId,hexc).log();
      Trace.trace(TRACE_MASKD,"<- logError()");
   } // end method logError.

   /**
    * Wraps the cause, logs it through the non-throwing overload, then throws the wrapper.
    */
   protected void logAndRethrowError(String errorString, short errorId, Exception exc) throws HException
   {
      HException hexc = new HException(exc);
      logError(errorString, errorId, hexc);
      throw hexc;
   } // end method logAndRethrowError.
} // end class BaseUpdateStarter
