/*
 * Holds the data of a repair verify report: the failing machine info and one file list, on top of
 * the parent body's data. getPersistentData nests the parent snapshot and these two references in
 * a Persistent holder, and the PersistentData constructor restores them. toXmlTransferFormat and
 * toString append the userid and function prefix, the parent body, the machine info when set and
 * the file list, in that order.
 */
package com.ibm.hwmca.xfw.rsf;

import com.ibm.hwmca.fw.persist.PersistentData;

/**
 * <p>Motivation:
 * Class to hold data for XML repair verify report transfers.
 */
public class RepairVerifyRequestBody
    extends XFrameRsfRequestBody
{
    public final static String RSF_PO_HOURS = "Power on Hours";
    public final static String RSF_PMH = "PMH NUMBER";
    public final static String RSF_CLOSE_PMH = "Close pmh";
    public final static String RSF_YES = "Y";
    public final static String RSF_NO = "N";    

    /**
     * Snapshot filled by getPersistentData and read by the PersistentData constructor; its fields
     * hold the same references as this body, not copies.
     */
    private static class Persistent
        implements PersistentData
    {   
        PersistentData parentData;
        RsfMachineInfo failingMachInfo;
        java.util.Collection fileList;
        int version = 0;        
        private static final long serialVersionUID = 1;
    }
    
     private RsfMachineInfo failingMachInfo = null;
     private java.util.Collection fileList = null;

         
    public RepairVerifyRequestBody()
    {   
        // Marks this body as repair verify: '3' here, where the problem report body uses '1'.
        functionUserid = '3';
        functionId = '0';
    }    
    
    public RepairVerifyRequestBody(
        PersistentData data)
    {                
        // data must be this class's own Persistent, or the cast throws ClassCastException.
        super(((Persistent)data).parentData);
        failingMachInfo = ((Persistent)data).failingMachInfo;
        fileList = ((Persistent)data).fileList;
    }

    public PersistentData getPersistentData()
    {
        Persistent result = new Persistent();        
        result.parentData = super.getPersistentData();        
        result.failingMachInfo = failingMachInfo;
        result.fileList = fileList;
        return result;
    }
    
    
    public boolean isValid()
    {
        return super.isValid();
    }
    
    public void setFailingMachineInfo(
        RsfMachineInfo failingMachineInfo)
    {
        failingMachInfo = failingMachineInfo;
    }
    
    
    public RsfMachineInfo getFailingMachineInfo()
    {
        return failingMachInfo;
    }
    
    public void setFileList(
        java.util.Collection files)
    {
        fileList = files;
    }
    
    
    public java.util.Collection getFileList()
    {
        return fileList;
    }
    
    /**
     * Has no FRU or ref code lists; a null failingMachInfo just leaves out its element.
     */
    public String toXmlTransferFormat()
    {
        StringBuffer buffer = new StringBuffer(buildUseridAndFunction());
        buffer.append(super.toXmlTransferFormat());
        
        if (failingMachInfo != null)
        {
            buffer.append(failingMachInfo.toXmlTransferFormat());
        }
            
        buffer.append(buildFileListXmlFormat(fileList,false));
 
        return buffer.toString();
    }       
    
    public String toString()
    {
        StringBuffer buffer = new StringBuffer(buildUseridAndFunction());
        buffer.append(super.toString());
        
        if (failingMachInfo != null)
        {
            buffer.append(failingMachInfo.toString());
        }
            
        buffer.append(buildFileListXmlFormat(fileList,true));
        
        return buffer.toString();
    }

}
