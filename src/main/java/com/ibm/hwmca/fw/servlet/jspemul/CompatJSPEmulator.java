package com.ibm.hwmca.fw.servlet.jspemul;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.util.StreamingContentHandler;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Renders a panel model by writing its JSP markup to a temporary JSP file 
 * under /tasktemp and forwarding the request to that file.
 */
public class CompatJSPEmulator {
   
   private static final String TRACE_MASKT = "XJSPTMPT";

   ServletContext servletContext;
   /**
    * Shared by all instances; read and incremented only under the class lock in assignFileName.
    */
   private static int fileSequence = 0;
   
   public CompatJSPEmulator(ServletContext servContext) {
      servletContext = servContext;
   }
   
   /**
    * Get a unique temporary file name in a directory, creating the directory if necessary.
    *
    * @param dname The directory path.
    * @return The unique file name.
    */
   private static synchronized File assignFileName(String dname) {
      File dir = new File(dname);
      if (!dir.exists()) {
         dir.mkdirs();
      }
      File candidate;
      // Names that already exist on disk are skipped, so files left from earlier runs are not
      // overwritten.
      do {
         candidate = new File(dname, "tempJsp-"+(++fileSequence)+".jsp");
      }
      while (candidate.exists());
      return candidate;
   }
   
   /**
    * Writes the JSP markup generated from the panel model to a temporary JSP file 
    * and forwards the request to it.
    *
    * @param pageModel The panel model object.
    * @param request The servlet request.
    * @param response The servlet response.
    */
   public void processMarkup(PanelModel pageModel, HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException {
      
      // Generate JSP markup fragments.
      StreamingContentHandler contents = new StreamingContentHandler(pageModel);
      Reader markup = contents.getReader();
      
      // Open a file for this request.
      String fileLocation = servletContext.getRealPath("/tasktemp");
      File jspSourceFile = assignFileName(fileLocation);
      Writer jspSource = null;
      try {
         jspSource = new BufferedWriter(new FileWriter(jspSourceFile));
      
         // Write the JSP markup for this task to the file.
         char[] buf = new char[1024];
         int numChars;
         while (true) {
            numChars = markup.read(buf);
            if (numChars == -1) break;
            jspSource.write(buf, 0, numChars);
         }
         // The file must be complete and closed before the request is forwarded to it below.
         jspSource.close();
         markup.close();
      }
      catch (IOException ioe) {
         if (jspSource != null) {
            try { jspSource.close(); } catch (IOException e) {}
         }
         try { markup.close(); } catch (IOException e) {}
         jspSourceFile.delete();
         Trace.trace(TRACE_MASKT, "Error creating temporary JSP source file");
         Trace.trace(TRACE_MASKT, ioe);
         throw new ServletException ("Error creating temporary JSP source file", ioe);
      }
      
      // Keep only the file name.
      String jspName = jspSourceFile.getPath();
      // Strip the directory so the dispatcher path is relative to /tasktemp. For example,
      // ".../tasktemp/tempJsp-7.jsp" becomes "tempJsp-7.jsp".
      int six = jspName.lastIndexOf(File.separatorChar);
      if (six != -1) {
         jspName = jspName.substring(six+1);
      }
      
      //use forward to this jsp file.
      try {
         request.getRequestDispatcher("/tasktemp/"+jspName).forward(request, response);
      }
      finally {
         // The forward has completed, so the temporary file is no longer needed.
         jspSourceFile.delete();
      }
   }
}
