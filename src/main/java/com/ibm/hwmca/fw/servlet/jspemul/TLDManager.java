package com.ibm.hwmca.fw.servlet.jspemul;

import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagLibraryInfo;

/** 
 * This class discovers and parses the servlet application's custom tag library 
 * descriptor files, and caches the resulting TagLibraryInfo objects associated 
 * with taglib uris.
 */

public class TLDManager {
   
   private static final String TRACE_MASKT = "XJSPTLMT";
   private static final String TRACE_MASKF = "XJSPTLMF";
   
   /**
    * One manager per servlet context name; read and written only under the class lock in
    * getTLDManager.
    */
   private static Map tldManagerMap = new HashMap();
   
   /**
    * Get or create the TLDManager instance for the specified servlet context.
    *
    * @param servletContext The servlet context.
    *
    * @return The TLDManager object.
    *
    * @throws IOException if an I/O error occurs reading the TLD files.
    * @throws JspException if the WEB-INF directory cannot be located or a tld file cannot be parsed.
    */
   public static synchronized TLDManager getTLDManager(ServletContext servletContext) throws JspException, IOException {
      // Contexts that report the same name share one manager.
      TLDManager tldManager = (TLDManager) tldManagerMap.get(servletContext.getServletContextName());
      if (tldManager==null) {
         // If construction throws, nothing is stored, so the next call parses again.
         tldManager = new TLDManager(servletContext);
         tldManagerMap.put(servletContext.getServletContextName(), tldManager);
      }
      return tldManager;
   }
   
   /** The TagLibraryInfo objects initialized from any tld files found in WEB-INF for the servlet context. */
   TagLibraryInfo[] tlds;
   
   /** The mapping between tld file uris and TagLibraryInfo objects. */
   Map uriToTagLibInfo;
   
   /**
    * Find custom tag libraries associated with the servlet context and parse their descriptor (tld) files.
    *
    * @param servletContext The servlet context.
    *
    * @throws JspException if the WEB-INF directory cannot be located or a tld file cannot be parsed.
    * @throws IOException if an I/O error occurs reading the TLD files.
    */
   private TLDManager(ServletContext servletContext) throws JspException, IOException {
      discoverAndParseTLDs(servletContext);
   }
   
   /**
    * Find custom tag libraries associated with the servlet context and parse their descriptor (tld) files.
    *
    * @param servContext The servlet context.
    *
    * @throws JspException if the WEB-INF directory cannot be located or a tld file cannot be parsed.
    * @throws IOException if an I/O error occurs reading the TLD files.
    */
   private void discoverAndParseTLDs(ServletContext servContext) throws JspException, IOException {
      // tlds is null only on an instance whose parse has not yet run.
      if(tlds != null) return;  //already initialized
      
      try{
         String webinfPath = servContext.getRealPath("/WEB-INF");
         if (webinfPath==null) {
            throw new JspException("Cannot locate WEB-INF directory for context \""+servContext.getServletContextName()+"\".");
         }
         File webinfDir = new File(webinfPath);
         // Only files directly in WEB-INF whose names end in ".tld" are read; subdirectories are
         // not searched.
         File[] tldFiles = webinfDir.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
               return name.endsWith(".tld");
            }
         });
         if (tldFiles == null) tldFiles = new File[0];
         tlds = new TagLibraryInfo[tldFiles.length];
         uriToTagLibInfo = new HashMap();
         // When two files declare the same uri, the later file in listFiles order replaces the
         // earlier one in the map.
         for(int i = 0; i < tldFiles.length; i++){
            File tldFile= tldFiles[i];
            BufferedInputStream tldStream = new BufferedInputStream(new FileInputStream(tldFile));
            Trace.trace(TRACE_MASKF, "Parsing tld file \""+tldFile.getPath()+"\" for context \""+servContext.getServletContextName()+"\"");
            TagLibraryInfo tli;
            try {
               tli = TLDParser.parseTLD(tldStream);
            } finally {
               tldStream.close();
            }
            tlds[i] = tli;
            // map it by the /WEB-INF/name.tld to which it maps and by its declared uri
            uriToTagLibInfo.put("/WEB-INF/"+tldFile.getName(), tli);
            // the declared uri is optional
            if(tli.getURI() != null) uriToTagLibInfo.put(tli.getURI(), tli);
         }
      } catch(JspException e){
         Trace.trace(TRACE_MASKT, "Unexpected exception discovering and parsing TLD files for context \""+servContext.getServletContextName()+"\": "+e);
         Trace.trace(TRACE_MASKT, e);
         // After a failure tlds is an empty array and the exception still reaches the caller, so
         // getTLDManager stores nothing.
         tlds = new TagLibraryInfo[0];
         throw e;      // rethrow
      } catch(IOException e){
         Trace.trace(TRACE_MASKT, "Unexpected exception discovering and parsing TLD files for context \""+servContext.getServletContextName()+"\": "+e);
         Trace.trace(TRACE_MASKT, e);
         tlds = new TagLibraryInfo[0];
         throw e;      // rethrow
      }
   }
   
   /**
    * Request the taglibinfo for a initialized TagLibraryInfo for this uri. If the uri does
    * not map to a tld, <tt>null</tt> is returned.
    * @param taglibraryuri A String object.
    * @returns A TagLibraryInfo object.
    */
   public TagLibraryInfo getTagLibForURI(String taglibraryuri){
      return (TagLibraryInfo)uriToTagLibInfo.get(taglibraryuri);
   }
   
   /**
    * Search the specified servlet context for tag library tld files, and parse them on a background thread.
    *
    * @param servletContext The servlet context.
    */
   public static void initializeInBackground(final ServletContext servletContext) {
      // The thread holds the class lock in getTLDManager while parsing. A caller arriving
      // meanwhile waits, then gets the stored manager or parses again if this run failed.
      final Thread tldParser = new Thread(
         new Runnable() {
            public void run() {
              // Failures are discarded here; a later getTLDManager call reports them.
              try { getTLDManager(servletContext); } catch(Exception e) {}
            }
         },
         "Parsing custom tag library tld files for context \""+servletContext.getServletContextName()+"\"");
      tldParser.setDaemon(true);  //ensure it will not keep vm from ending
      tldParser.start();
   }
}
