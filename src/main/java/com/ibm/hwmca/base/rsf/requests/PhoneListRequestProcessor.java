package com.ibm.hwmca.base.rsf.requests;

import com.ibm.hwmca.fw.rcs.conndata.RetainUpdatableFile;
import com.ibm.hwmca.fw.rsf.RemoteSupportFacility;
import com.ibm.hwmca.fw.rsf.RsfManager;
import com.ibm.hwmca.fw.rsf.RsfRequest;
import com.ibm.hwmca.fw.rsf.RsfResult;
import com.ibm.hwmca.fw.rsf.RsfResultDetails;
import com.ibm.hwmca.fw.rsf.RsfResultProcessor;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Class handling the processing of the response from the PhoneListRequest.  Used in tandem with
 * PhoneListRequestBody.  Refreshes the RETAIN updatable files that were downloaded.
 */
public class PhoneListRequestProcessor implements RsfResultProcessor {

  /**
    * Constants related to tracing.
    */
  private static String TRACE_MASKF = "XRSFPHLF";
  private static String TRACE_MASKT = "XRSFPHLT";
  private static String TRACE_MASKD = "XRSFPHLD";
  
   /**
    * Classname constant
    */
   private static String className = "com.ibm.hwmca.base.rsf.requests.PhoneListRequestProcessor";
   // NLS constants
   private static String bundleName = "com/ibm/hwmca/base/rsf/res/BaseRsfRes";
   private static LocalizableText desc = new LocalizableText(bundleName,"RsfAccountFiles.Download");

   /**
    * Submit a request for download of the given RETAIN updatable files via RETAIN.
    * The processor that is invoked upon completion refreshes the downloaded files.
    */
   public static void getRetainPhoneList(final List files) {
      // Every exception, including the IllegalArgumentException for an empty file list, is caught
      // and traced; the caller gets no signal that nothing was submitted.
      try {
         Trace.trace(TRACE_MASKD,"PhoneListRequestProcessor: getRetainPhoneList");
         /*
           Submit a request for the downloaded files
         */
         RemoteSupportFacility rsf = RsfManager.getRsfManager().getRsf("com.ibm.hwmca.base.rsf.BaseRsfImpl");
         // Without the base facility nothing is submitted; this is only traced.
         if (rsf != null) {
            Trace.trace(TRACE_MASKD,"PhoneListRequestProcessor: got RemoteSupport Facility");
            PhoneListRequestBody body = new PhoneListRequestBody();
            body.initializeMachineInformation();
            body.initializeUpdateList();
            body.initializeFileList(files);
            Trace.trace(TRACE_MASKD,"PhoneListRequestProcessor: built RsfRequestBody");
            // className is this class's own fully qualified name; keep it in step if the class is
            // renamed or moved.
            RsfRequest req = rsf.newRequestInstance(body,className,desc);
            Trace.trace(TRACE_MASKD,"PhoneListRequestProcessor: got new request instance");
            req.submit();
            Trace.trace(TRACE_MASKD,"PhoneListRequestProcessor: submitted request");
         }  else {
            Trace.trace(TRACE_MASKD,"PhoneListRequestProcessor: no RemoteSupport Facility");
         }
      } catch (Exception e) {
         Trace.trace(TRACE_MASKF,"PhoneListRequestProcessor Submission Error ");
         Trace.trace(TRACE_MASKF,e);
      }
   }

   /**
    * Method which processes the result
    */
   public void rsfRequestCompleted(RsfRequest request,RsfResult result) {
      Trace.trace(TRACE_MASKT,"-> PhoneListRequestProcessor::rsfRequestCompleted()");
      // Only RESULT_OK counts as success; any other result leaves the files untouched.
      if (result.getStatusCode() != RsfResult.RESULT_OK) {
         Trace.trace(TRACE_MASKT,"<- PhoneListRequestProcessor::rsfRequestCompleted() unsuccessful result");
         return;
      }

      /*
         The file mapping is saved in the PhoneListRequestBody,
         so cast the body to look up the downloaded files in it
      */
      PhoneListRequestBody body = null;
      try {
         body = (PhoneListRequestBody)request.getBody();
      } catch (ClassCastException e) {
         Trace.trace(TRACE_MASKF,"PhoneListRequestProcessor.rsfRequestCompleted: error casting request body");
         Trace.trace(TRACE_MASKF,e);
         return;
      }
      RsfResultDetails details = result.getDetails();
      if (details != null) {
         // The attribute must be an ArrayList of String names; another List type would fail the
         // cast.
         ArrayList phoneFiles = (ArrayList)details.getAttribute(PhoneListRequestBody.RSF_PHONE_FILES_DOWNLOADED);
         if (phoneFiles != null) {
            boolean notFound = false;
            Iterator filenames = phoneFiles.iterator();
            while (filenames.hasNext()) {
               String phoneFile = (String)filenames.next();
               Trace.trace(TRACE_MASKF,new StringBuffer().append("PhoneListRequestProcessor.rsfRequestCompleted: got filename ").append(phoneFile).toString());
               // Names are matched against the RETAIN keys mapped in initializeFileList; a body
               // restored from persisted data has an empty map, so nothing is refreshed.
               RetainUpdatableFile file = body.getRetainUpdatableFile(phoneFile);
               if (file != null) {
                  Trace.trace(TRACE_MASKF,"PhoneListRequestProcessor.rsfRequestCompleted: refreshing RetainUpdatableFile");
                  try {
                     // A failed refresh is traced and skipped so the remaining files are still refreshed.
                     file.refresh();
                  } catch (Exception e) {
                     Trace.trace(TRACE_MASKF,new StringBuffer().append("PhoneListRequestProcessor.rsfRequestCompleted: error refreshing RetainUpdatableFile for '").
                        append(phoneFile).append("'. ").toString());
                     Trace.trace(TRACE_MASKF,e);
                  }
                  Trace.trace(TRACE_MASKD,"PhoneListRequestProcessor.rsfRequestCompleted: refreshed");
               } else {
                  Trace.trace(TRACE_MASKF,new StringBuffer().append("PhoneListRequestProcessor.rsfRequestCompleted: RETAIN updatable file not found in request body for '").
                     append(phoneFile).append("'. ").toString());
                  // The mapping is traced only once per result to keep the trace short.
                  if (!notFound) {
                     notFound = true;
                     Trace.trace(TRACE_MASKF,new StringBuffer().append("PhoneListRequestProcessor: Existing mapping=").
                        append(body.showMapping()).toString());
                  }
               }
            }
         }
      }
      Trace.trace(TRACE_MASKT,"<- PhoneListRequestProcessor::rsfRequestCompleted()");
   }
}
