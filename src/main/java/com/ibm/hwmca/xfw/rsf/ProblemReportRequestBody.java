/*
 * Holds the data of a problem report and renders it as a string of tagged elements. Setters store
 * the failing machine info, a primary and an alternate file list, a FRU list and a reference code
 * list. getPersistentData copies these references, plus the parent's persistent data, into a
 * nested Persistent holder, and the PersistentData constructor restores them from one.
 * toXmlTransferFormat and toString both append, in a fixed order, the userid and function prefix,
 * the parent body, the machine info, the selected file list, the FRU list and the reference code
 * list. The transfer form rethrows a mistyped list element, while toString traces it and carries
 * on.
 */
package com.ibm.hwmca.xfw.rsf;

import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;

/**
 * <p>Motivation:
 * Class to hold data for XML problem report transfers.
 */
public class ProblemReportRequestBody
            extends XFrameRsfRequestBody
{
    private final static  String TRACE_MASKT = "XRSFXF T";
    private final static  String TRACE_MASKF = "XRSFXF F";
    private final static  String TRACE_MASKD = "XRSFXF D";
    
	/**
	 * The only use here is as the default for alternateFileListCriteria.
	 */
	public static final int HIGH_PERFORMANCE_CONNECTION = 1;
	

    /**
     * Snapshot returned by getPersistentData and read back by the PersistentData constructor;
     * parentData nests the superclass snapshot so that restoring goes through super.
     */
    private static class Persistent
        implements PersistentData
    {   
        PersistentData parentData;
        RsfMachineInfo failingMachInfo;
        java.util.Collection fileList;
        java.util.Collection alternateFileList;
        int alternateFileListCriteria;
        boolean useAlternateFileList;
        java.util.Collection fruList;
        java.util.Collection refCodeList;
        int version = 0;        
        private static final long serialVersionUID = 1;
    }


    
     private static int DEFAULT_ALTERNATE_FILE_LIST_CRITERIA = HIGH_PERFORMANCE_CONNECTION;
     private RsfMachineInfo failingMachInfo = null;
     private java.util.Collection fileList = null;
     private java.util.Collection alternateFileList = null;
     /**
      * Stored, persisted and returned, but not consulted when a file list is chosen; only
      * useAlternateFileList decides that.
      */
     private int alternateFileListCriteria = DEFAULT_ALTERNATE_FILE_LIST_CRITERIA;
     /**
      * False by default, so output uses fileList until setUseAlternateFileList(true) is called.
      */
     private boolean useAlternateFileList = false;
     private java.util.Collection fruList = null;
     private java.util.Collection refCodeList = null;

     
    public ProblemReportRequestBody()
    {        
        // Identifies the request kind, '1' here against '3' in the repair verify body; only this
        // constructor sets them, since the PersistentData path takes its parent state from the
        // superclass.
        functionUserid = '1';
        functionId = '0';
    }    
    
    
    public ProblemReportRequestBody(
        PersistentData data)
    {                
        // data must be a Persistent produced by getPersistentData, or the cast throws
        // ClassCastException; a null data throws NullPointerException on the field access.
        super(((Persistent)data).parentData);
        failingMachInfo = ((Persistent)data).failingMachInfo;
        fileList = ((Persistent)data).fileList;
        alternateFileList = ((Persistent)data).alternateFileList;
        alternateFileListCriteria = ((Persistent)data).alternateFileListCriteria;
        useAlternateFileList = ((Persistent)data).useAlternateFileList;
        fruList = ((Persistent)data).fruList;
        refCodeList = ((Persistent)data).refCodeList;
    }
    
    
    public PersistentData getPersistentData()
    {
        Persistent result = new Persistent();        
        // Collections are stored by reference, not copied, so later changes to a list passed to a
        // setter also appear in this snapshot.
        result.parentData = super.getPersistentData();        
        result.failingMachInfo = failingMachInfo;
        result.fileList = fileList;
        result.alternateFileList = alternateFileList;
        result.alternateFileListCriteria = alternateFileListCriteria;
        result.useAlternateFileList = useAlternateFileList;
        result.fruList = fruList;
        result.refCodeList = refCodeList;
        
        return result;
    }
    
    
    /**
     * Adds no checks of its own; a null machine info or null lists are allowed and just produce no
     * output for that part.
     */
    public boolean isValid()
    {
        return super.isValid();
    }
    
    public void setMachineInfo(
        RsfMachineInfo machineInfo)
    {
        failingMachInfo = machineInfo;
    }
    
    
    public RsfMachineInfo getMachineInfo()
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
    
    public void setAlternateFileList(
        java.util.Collection files)
    {
        alternateFileList = files;
    }
    
    public java.util.Collection getAlternateFileList()
    {
        return alternateFileList;
    }
    
    public void setAlternateFileListCriteria(
        int altUseCriteria)
    {
        alternateFileListCriteria = altUseCriteria;
    }
    
    public int getAlternateFileListCriteria()
    {
        return alternateFileListCriteria;
    }
    
    
    public void setUseAlternateFileList(
        boolean useAltList)
    {
    	useAlternateFileList = useAltList;
    }
    
    public boolean getUseAlternateFileList()
    {
    	return useAlternateFileList;
    }
    
    
    public void setFruList(
        java.util.Collection frus)
    {
        fruList = frus;
    }      
    
    
    public java.util.Collection getFruList()
    {
        return fruList;
    }
    
    public void setRefCodeList(
        java.util.Collection refCodes)
    {
        refCodeList = refCodes;
    }
    
    
    public java.util.Collection getRefCodeList()
    {
        return refCodeList;
    }
    
    /**
     * Wraps each RsfRefCode's toString in <RCLIST>. With toString true, each item gets a two-space
     * indent and a trailing newline, and the tags get newlines; with false, items are joined
     * directly. A null or empty list yields "", so no empty element is written.
     */
    private String buildRefCodeListXmlFormat(
        boolean toString)
    {
        String result;
        
        if ((refCodeList != null)
            && (!refCodeList.isEmpty()))
        {
            StringBuffer buffer = new StringBuffer("<RCLIST>");
            
            if (toString)
            {
                buffer.append('\n');
            }
            
            try
            {
                java.util.Iterator iter = refCodeList.iterator();
                
                while (iter.hasNext())
                {
                    if (toString)
                    {
                        buffer.append("  ");
                    }
                    
                    buffer.append(((RsfRefCode)iter.next()).toString());
                    
                    if (toString)
                    {
                        buffer.append('\n');
                    }
                }
            }
            catch (ClassCastException cce)
            {
            	// In display mode the bad element and every element after it are dropped, but the
            	// closing tag is still added; in transfer mode the exception propagates and this
            	// partial buffer is discarded.
            	Trace.trace(TRACE_MASKF, "Object in ref code list is not a RsfRefCode");
            	if(!toString) throw cce; 
            }
            
            buffer.append("</RCLIST>");
            
            if (toString)
            {
                buffer.append('\n');
            }
            
            result = buffer.toString();
        }   
        else 
        {
            result = "";
        }     
            
        return result;
    }
    
    
    /**
     * Same layout as the ref code builder, but for RsfFru items inside <FRULIST>; for example, one
     * FRU in display mode gives "<FRULIST>\n  " + that FRU's toString + "\n</FRULIST>\n".
     */
    private String buildFruListXmlFormat(
        boolean toString)
    {
        String result;
        
        if ((fruList != null)
            && (!fruList.isEmpty()))
        {
            StringBuffer buffer = new StringBuffer("<FRULIST>");
            
            if (toString)
            {
                buffer.append('\n');
            }

            try
            {
                java.util.Iterator iter = fruList.iterator();
            
                while (iter.hasNext())
                {
                    if (toString)
                    {
                        buffer.append("  ");
                    }
        
                    buffer.append(((RsfFru)iter.next()).toString());
                    
                    if (toString)
                    {
                        buffer.append('\n');
                    }
                }
            }
            catch  (ClassCastException cce)
            {
            	// Display mode tolerates the bad element so toString does not fail here; transfer
            	// mode rethrows it to the caller of toXmlTransferFormat.
            	Trace.trace(TRACE_MASKF, "Object in fru list is not a RsfFru");
            	if(!toString) throw cce; 
            }
            
            buffer.append("</FRULIST>");
            
            if (toString)
            {
                buffer.append('\n');
            }
            
            result = buffer.toString();
        }   
        else 
        {
            result = "";
        } 
        
        return result;    
    }
    
    /**
     * Appends the parts in a fixed order and adds no newlines of its own; a FRU or ref code
     * element of the wrong type makes it throw ClassCastException.
     */
    public String toXmlTransferFormat()
    {
        StringBuffer buffer = new StringBuffer(buildUseridAndFunction());
        buffer.append(super.toXmlTransferFormat());
        
        if (failingMachInfo != null)
        {
            buffer.append(failingMachInfo.toXmlTransferFormat());
        }
        
        java.util.Collection usingFileList ;
    	// If useAlternateFileList is true and alternateFileList is null, that null is passed on;
    	// there is no fallback to fileList.
    	if (useAlternateFileList)
    	{
    		usingFileList = alternateFileList;
    	}
    	else
    	{
    		usingFileList = fileList;
    	}
            
        buffer.append(buildFileListXmlFormat(usingFileList,false));
        buffer.append(buildFruListXmlFormat(false));
        buffer.append(buildRefCodeListXmlFormat(false));
        return buffer.toString();
    }       
    
    /**
     * Uses the same order and file list choice as toXmlTransferFormat, but calls each part's
     * toString and the indented list layout, and it does not throw for a mistyped FRU or ref code
     * element.
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer(buildUseridAndFunction());
        buffer.append(super.toString());
        
        if (failingMachInfo != null)
        {
            buffer.append(failingMachInfo.toString());
        }
                   
        java.util.Collection usingFileList ;
    	if (useAlternateFileList)
    	{
    		usingFileList = alternateFileList;
    	}
    	else
    	{
    		usingFileList = fileList;
    	}
        buffer.append(buildFileListXmlFormat(usingFileList,true));
        
        buffer.append(buildFruListXmlFormat(true));
        buffer.append(buildRefCodeListXmlFormat(true));
        
        return buffer.toString();
    }

}
