package com.ibm.hwmca.base.rsf.requests;

import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.rcs.conndata.PhoneInfo;
import com.ibm.hwmca.fw.rcs.conndata.RetainUpdatableFile;
import com.ibm.hwmca.fw.rcs.modemcfg.ModemConfigData;
import com.ibm.hwmca.fw.rcs.modemcfg.ModemConfigManager;
import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigData;
import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigManager;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.rsf.XFrameRsfRequestBody;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Class implementing the RemoteSupportFacility request body for
 * phone list file download processing
 */
public class PhoneListRequestBody extends XFrameRsfRequestBody {
	/**
	 * Same masks as PhoneListRequestProcessor, so one trace setting covers both classes.
	 */
	private static String TRACE_MASKF = "XRSFPHLF";
  private static String TRACE_MASKT = "XRSFPHLT";
  private static String TRACE_MASKD = "XRSFPHLD";
  
  private static class Persistent implements PersistentData {
     PersistentData parentData;
     PhoneFile[] fileList;
     private static final long serialVersionUID = 0x0000000000000001L; 
     int version = 0x00000000;
  }
  
  /**
   *  Container class for file download requests
   */
  private static class PhoneFile implements Serializable {
    public String fileName;
    public String filePath;
    public String id;

    public PhoneFile(String fileName, String filePath, String id) {
      this.fileName = fileName;
      this.filePath = filePath;
      this.id = id;
    }
  }
  
  private HashMap fileMap = new HashMap();
  private PhoneFile[] fileList = null;

  /**
   * Constant indicating the attribute should contain the downloaded retain files
   */
  public static final String RSF_PHONE_FILES_DOWNLOADED = "Files downloaded";
    
  /**
   * Builds a new PhoneListRequestBody object.
   */
  public PhoneListRequestBody() {
     // User id and function id are fixed for this request type, so isValid depends only on the
     // parent and the file list.
     functionUserid = '\u0045'; 
     functionId = '\u0030';
  }    

  /**
   * Rebuild the object from the persisted state, and invoke the super-class to do the same for the parent data
   * @param data The persisted data to be restored
   */
  public PhoneListRequestBody(PersistentData data) {
      super( ((Persistent)data).parentData );
      // Only fileList is restored; fileMap starts empty, so after a restore getRetainUpdatableFile
      // returns null for every name while getStagingFilePath still works.
      this.fileList = ((Persistent)data).fileList;
  }
  
  /**
   * @see com.ibm.hwmca.xfw.rsf.XFrameRsfRequestBody#getPersistentData()
   */
  public PersistentData getPersistentData() {
     Persistent result = new Persistent();
     result.parentData = super.getPersistentData();
     result.fileList = this.fileList;
     return result;
  }   

  /**
   * Returns true if this object represents a valid body
   * 
   * @return Returns true if this object represents a valid body
   */
  public boolean isValid() {
    // initializeFileList, or a restore that carried files, must have run; an empty list is never
    // valid.
    return super.isValid() && fileList != null && fileList.length > 0;
  }  
  
  /**
   * For this case, we need to pass in a list of the files and get the scoping information
   * @param files List of RetainUpdatableFile objects to add into the body
   */
  public void initializeFileList(List files) throws IllegalArgumentException {
  	Trace.trace(TRACE_MASKT,"-> PhoneListRequestBody::initializeFileList()");
    // A null or empty list throws before fileList or fileMap is touched.
    int numOfFiles = files == null ? 0 : files.size();
    if (files == null || numOfFiles <= 0) {
      throw new IllegalArgumentException("No files contained in file list");
    }
    
    fileList = new PhoneFile[numOfFiles];
    for (int i = 0; i < numOfFiles; i++) {
      // Every element must be a RetainUpdatableFile, else the cast throws ClassCastException.
      RetainUpdatableFile updatableFile = (RetainUpdatableFile)files.get(i);             
      String fileName = updatableFile.getRetainKey();
      String stagingPath = updatableFile.getStagedFile().getAbsolutePath();
      Trace.trace(TRACE_MASKF,new StringBuffer().append("PhoneListRequestBody path='").append(stagingPath).
      		 append("' for '").append(fileName).append("'").toString());
      // The version becomes the ID element sent for this file; getVersion must return a String.
      String currentVersion = (String)updatableFile.getVersion(); 
      fileList[i] = new PhoneFile(fileName,stagingPath,currentVersion);
      // fileMap is never cleared, so a second call keeps earlier entries. With duplicate keys the
      // later file wins here, while getStagingFilePath returns the first match in fileList.
      fileMap.put(updatableFile.getRetainKey(),updatableFile);
    }
    Trace.trace(TRACE_MASKT,"<- PhoneListRequestBody::initializeFileList()");
  }
  
  /**
   * Returns the RetainUpdatableFile corresponding to the name of the file in RETAIN, or
   * null if there is no associated file.
   */
  public RetainUpdatableFile getRetainUpdatableFile(String retainFileName) {
    // Lookup is by RETAIN key, as stored by initializeFileList.
    return (RetainUpdatableFile)fileMap.get(retainFileName);
  }
  
  public String showMapping() {
     return fileMap.toString();
  }
  
  /**
   * Look up the staging path for this retain file name.  This is
   * the name of the file on the local disk, which is being downloaded.
   */
  public String getStagingFilePath(String retainFileName) {
    // null before initializeFileList or after restoring a body saved without files.
    if (fileList == null) {
      return null;
    }
    
    for (int i = 0; i < fileList.length; i++) {
      // First match wins; a null name matches nothing and yields null.
      if (fileList[i].fileName.equals(retainFileName)) {
        return fileList[i].filePath;
      }
    }
    return null;
  }
  
  /**
   * Returns a representation of this request in the XML transfer format 
   * @return Returns an XML transfer representation of this request
   */
  public String toXmlTransferFormat() {
    StringBuffer buffer = new StringBuffer(buildUseridAndFunction());
    buffer.append(super.toXmlTransferFormat());
    
    // The FILELIST element is emitted only when files are present; each entry is an FN and ID pair
    // in list order.
    if (fileList != null && fileList.length > 0) {
      buffer.append("<FILELIST>");
      for (int i = 0; i < fileList.length; i++) {
        buffer.append(new StringBuffer().append("<FN>").append(fileList[i].fileName).
          append("</FN>").toString());
        buffer.append(new StringBuffer().append("<ID>").append(fileList[i].id).
          append("</ID>").toString());
      }
      buffer.append("</FILELIST>");
    }   
    
    //add the list of phone numbers to the XML representation
    ModemConfigManager modemCfgMgr = ModemConfigManager.getModemConfigManager();
    ModemConfigData modemCfgData = modemCfgMgr.getModemConfig();
    String globalDialPrefix = modemCfgData.getDialPrefix();
    
    OutboundConfigManager outCfgMgr = OutboundConfigManager.getOutboundConfigManager();
    OutboundConfigData outCfgData = outCfgMgr.getOutboundConfig();
    List phoneInfoList = outCfgData.getPhoneInfo();
    
    String pstring;
    // With no configured numbers the PNL element is left out entirely.
    if (phoneInfoList.size()>0)
    {
      buffer.append("<PNL>");
      
      for (int i=0; i < phoneInfoList.size(); i++)
      {
        PhoneInfo pi = (PhoneInfo)phoneInfoList.get(i);
        
        buffer.append("<AL>");
        // slot is the zero-based position in the outbound list, so reordering that list renumbers
        // the slots.
        buffer.append(new StringBuffer().append("<AN>slot</AN><AV>").append(i).
          append("</AV>\n").toString());
        
        pstring = pi.getPredefinedNumber();
        // Empty values are omitted; each getter must return a non-null string, since equals is
        // called on it.
        if (!pstring.equals(""))
          buffer.append(new StringBuffer().append("<AN>basePn</AN><AV>").
              append(pstring).append("</AV>\n").toString());
        
        pstring = pi.getPhoneNumber();
        if (!pstring.equals(""))
          buffer.append(new StringBuffer().append("<AN>configPn</AN><AV>").
              append(pstring).append("</AV>\n").toString());
        
        pstring = pi.getIsoCountryCode();
        if (!pstring.equals(""))
          buffer.append(new StringBuffer().append("<AN>country</AN><AV>").
              append(pstring).append("</AV>\n").toString());
        
        pstring = pi.getIsoSubdivisionCode();
        if (!pstring.equals(""))
          buffer.append(new StringBuffer().append("<AN>region</AN><AV>").
              append(pstring).append("</AV>\n").toString());
        
        pstring = pi.getDescription();
        if (!pstring.equals(""))
          buffer.append(new StringBuffer().append("<AN>desc</AN><AV>").
              append(pstring).append("</AV>\n").toString());
        
        // The same global dial prefix is repeated in every entry.
        if (!globalDialPrefix.equals(""))
          buffer.append(new StringBuffer().append("<AN>prefix</AN><AV>").
              append(globalDialPrefix).append("</AV>\n").toString());
        
        // multi is always written, even when every other field is empty.
        buffer.append(new StringBuffer().append("<AN>multi</AN><AV>").
            append(pi.isMultiSubdivision()).append("</AV>\n").toString());
        
        buffer.append("</AL>\n");
      }
      buffer.append("</PNL>\n");
    }
    return buffer.toString();
  }    

  /**
   * Returns the string representation of this object, mostly for debugging purposes.
   * @return Returns a string representation of this object
   */
  public String toString() {
    // Mirrors toXmlTransferFormat with added line breaks and indentation; keep the two in step
    // when the layout changes.
    StringBuffer buffer = new StringBuffer(buildUseridAndFunction());
    buffer.append(super.toString());
    
    if (fileList != null && fileList.length > 0) {
      buffer.append("<FILELIST>");
      buffer.append('\n');
      for (int i = 0; i < fileList.length; i++) {
        buffer.append("  ");
        buffer.append(new StringBuffer().append("<FN>").append(fileList[i].fileName).
              append("</FN>").toString());
        buffer.append(new StringBuffer().append("<ID>").append(fileList[i].id).
              append("</ID>").toString());
        buffer.append('\n');
      }
      buffer.append("</FILELIST>");
      buffer.append('\n');
    }    
    
    //add in phone numbers
    ModemConfigManager modemCfgMgr = ModemConfigManager.getModemConfigManager();
    ModemConfigData modemCfgData = modemCfgMgr.getModemConfig();
    String globalDialPrefix = modemCfgData.getDialPrefix();
    
    OutboundConfigManager outCfgMgr = OutboundConfigManager.getOutboundConfigManager();
    OutboundConfigData outCfgData = outCfgMgr.getOutboundConfig();
    List phoneInfoList = outCfgData.getPhoneInfo();
    
    String pstring;
    if (phoneInfoList.size()>0)
    {
      buffer.append("<PNL>");
      
      for (int i=0; i < phoneInfoList.size(); i++)
      {
        PhoneInfo pi = (PhoneInfo)phoneInfoList.get(i);
        
        buffer.append("<AL>");
        buffer.append(new StringBuffer().append("<AN>slot</AN><AV>").append(i).
          append("</AV>\n").toString());
        
        pstring = pi.getPredefinedNumber();
        if (!pstring.equals(""))
          buffer.append(new StringBuffer().append("<AN>basePn</AN><AV>").
              append(pstring).append("</AV>\n").toString());
        
        pstring = pi.getPhoneNumber();
        if (!pstring.equals(""))
          buffer.append(new StringBuffer().append("<AN>configPn</AN><AV>").
              append(pstring).append("</AV>\n").toString());        
        
        pstring = pi.getIsoCountryCode();
        if (!pstring.equals(""))
          buffer.append(new StringBuffer().append("<AN>country</AN><AV>").
              append(pstring).append("</AV>\n").toString());
        
        pstring = pi.getIsoSubdivisionCode();
        if (!pstring.equals(""))
          buffer.append(new StringBuffer().append("<AN>region</AN><AV>").
              append(pstring).append("</AV>\n").toString());
        
        pstring = pi.getDescription();
        if (!pstring.equals(""))
          buffer.append(new StringBuffer().append("<AN>desc</AN><AV>").
              append(pstring).append("</AV>\n").toString());
        
        if (!globalDialPrefix.equals(""))
          buffer.append(new StringBuffer().append("<AN>prefix</AN><AV>").
              append(globalDialPrefix).append("</AV>\n").toString());
        
        buffer.append(new StringBuffer().append("<AN>multi</AN><AV>").
            append(pi.isMultiSubdivision()).append("</AV>\n").toString());
        
        buffer.append("</AL>\n");
      }
      buffer.append("</PNL>\n");
    }
    return buffer.toString();
  }
}
