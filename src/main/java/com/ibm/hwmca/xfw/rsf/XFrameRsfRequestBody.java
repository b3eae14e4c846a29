package com.ibm.hwmca.xfw.rsf;

import com.ibm.hwmca.base.managed.BaseTower;
import com.ibm.hwmca.base.settings.acctinfo.AccountInfo;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.rsf.RsfRequestBody;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.UpdateManager;
import com.ibm.hwmca.xfw.updates.UpdateableComponent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
     Class encapsulating the data in the body of an RSF request: the reporting
     machine information, the current update levels, the attribute list and an
     optional user attachment.
*/
public class XFrameRsfRequestBody extends RsfRequestBody
{
    private static final String TRACE_MASKT =  "XRSFXF T";
    private static final String TRACE_MASKF =  "XRSFXF F";
    private static final String TRACE_MASKD =  "XRSFXF D";

    protected char        functionId            = ' ';
    protected char        functionUserid        = ' ';
    protected String      requestType           = null;
    protected int         requestTypeVersion    = 0;

    protected RsfMachineInfo machineInfo;
    protected Collection     currentUpdates;
    protected Object         attachment;



    /**
     * Rebuilds a body from the form made by getPersistentData. Any other PersistentData type fails
     * the cast with ClassCastException. The parent state is handed to super first. requestType and
     * requestTypeVersion are not persisted, so they come back as null and 0.
     */
    public XFrameRsfRequestBody(PersistentData data) {
        super(((Persistent)data).parentData);

        machineInfo = ((Persistent)data).machineInfo;
        functionId = ((Persistent)data).functionId;
        functionUserid = ((Persistent)data).functionUserid;
        currentUpdates = ((Persistent)data).currentUpdates;

        if (((Persistent)data).attachment == null) {
            attachment = null;
        }
        else {
            // If the attachment cannot be rebuilt, the failure is only traced and construction
            // still succeeds with attachment left null.
            try {
                attachment =
                    PersistenceManager.getPersistenceManager().containedFormToObject(
                                                                                     ((Persistent)data).attachment);
            }
            catch (Exception e) {
                Trace.trace(TRACE_MASKF, "Error reconstructing attachment within XFrameRsfRequestBody");
                Trace.trace(TRACE_MASKF, e);
            }
        }
    }

    public XFrameRsfRequestBody() {
    }


    /**
     * The parent's own persistent data is nested in parentData so the constructor can pass it back
     * to super. currentUpdates is stored as the same collection object, not a copy made here.
     */
    public PersistentData getPersistentData() {
        Persistent result = new Persistent();
        
        result.parentData = super.getPersistentData();
        result.machineInfo = machineInfo;
        result.functionId = functionId;
        result.functionUserid = functionUserid;
        result.currentUpdates = currentUpdates;
        
        if (attachment == null) {
            result.attachment = null;
        }
        else {
            // A conversion failure is traced and result.attachment stays null, so the rest of the
            // body is still returned without its attachment.
            try {
                result.attachment =
                    PersistenceManager.getPersistenceManager().objectToContainedForm(attachment);
            }
            catch (Exception e) {
                Trace.trace(TRACE_MASKF,
                            "XFrameRsfRequestBody.getPersistentData: Error constructing persistent data from attachment");
                Trace.trace(TRACE_MASKF, e);
            }
        }
        return result;
    }

    /**
     * Serialized shape of the body. Renaming or retyping these fields changes the serialized form,
     * even though serialVersionUID stays 1.
     */
    private static class Persistent implements PersistentData
    {
        PersistentData         parentData;
        com.ibm.hwmca.xfw.rsf.RsfMachineInfo machineInfo;
        Collection    currentUpdates;
        Object        attachment;
        char          functionId;
        char          functionUserid;
        int version = 0;

        private static final long serialVersionUID = 1L;
    }	

    public boolean isUpgradeData()
    {
        /* Not upgradeable */
        return false;
    }



    /**
     * Only a missing machineInfo makes the body invalid. A null update list is traced but still
     * passes. invalidMessage is set only on the failing path.
     */
    public boolean isValid()
    {
        if (machineInfo == null) {
            invalidMessage = "No machine type, model and serial set";
            Trace.trace(TRACE_MASKF, "XFrameRsfRequestBody.isValid: "
                    .concat(invalidMessage));
            return false;
        }

        if (currentUpdates == null) {
            Trace.trace(TRACE_MASKF, "XFrameRsfRequestBody.isValid: No current updates");
        }

        return true;
    }


    /**
     * A setting that returns null is skipped, so any earlier attribute under that name is left as
     * it was.
     */
    public void initializeCustomerContactInformation()
    {
        AccountInfo acctInfo = BaseTower.getBaseTower().getAccountSettings();
        String data;

        if ((data = acctInfo.getContact()) != null) {
	    attributes.put("Customer contact", data);
        }

        if ((data = acctInfo.getVoiceNumber()) != null) {
	    attributes.put("Customer voice number", data);
        }

        if ((data = acctInfo.getModemNumber()) != null) {
	    attributes.put("Customer modem number", data);
        }
    }


    /**
     * If the lookup fails, machineInfo keeps its previous value, which may be null and then fails
     * isValid. consoleRequest is set to true either way.
     */
    public void initializeMachineInformation()
    {
        try {
            machineInfo = RsfReportingMachineInfo.getLocalReportingMachineInfo();
        }
        catch (HException e) {
            Trace.trace(TRACE_MASKF, "XFrameRsfRequestBody.initializeMachineInformation: Error getting reporting machine data: ");
            Trace.trace(TRACE_MASKF, e);
        }

	consoleRequest = true;
    }

    public void initializeUpdateList()
    {
        UpdateableComponent    uc;

	// Replaces any earlier list with a fresh snapshot of the tower components as they are at call
	// time.
	currentUpdates = new ArrayList();          
        List allUpdates = UpdateManager.getUpdateManager().getTowerUpdateableComponents();

        for (Iterator ucs = allUpdates.iterator(); ucs.hasNext();) {
             uc = (UpdateableComponent)ucs.next();
             currentUpdates.add(new RsfUpdateableComponentInfo(uc));
        }
    }
    


    public void  setUserAttachement(Object userAttachment)
    throws IllegalArgumentException
    {
        // A null attachment is accepted and clears the attachment. Otherwise the object must
        // implement at least one of the three types. The Class objects are looked up on first use
        // and cached in the static fields below. A rejected object leaves the current attachment
        // unchanged.
        if (userAttachment != null) {
	    /* Accept only Serializable, Persistable or PersistentData attachments. */
	    if ( !(serializableClass == null ? (serializableClass = classForName("java.io.Serializable")) : serializableClass)
		 .isAssignableFrom(userAttachment.getClass())
		 && !(persistableClass == null ? (persistableClass = classForName("com.ibm.hwmca.fw.persist.Persistable")) : persistableClass)
		 .isAssignableFrom(userAttachment.getClass())
		 && !(persistentDataClass == null ? (persistentDataClass = classForName("com.ibm.hwmca.fw.persist.PersistentData")) : persistentDataClass)
		 .isAssignableFrom(userAttachment.getClass())) {

		String msg = "The body does not implement either java.io.Serializable, com.ibm.hwmca.fw.persist.Persistable, or com.ibm.hwmca.fw.persist.PersistentData";
		throw new IllegalArgumentException(msg);
	    }
	}

        attachment = userAttachment;

        return;
    }


    public Object getUserAttachment()
    {
        return attachment;
    }

    public void setReportingMachineInfo(RsfMachineInfo machineInfo)
    throws IllegalArgumentException
    {
        // Because null is rejected, this setter can never clear machineInfo.
        if (machineInfo == null) throw new IllegalArgumentException();

        this.machineInfo = machineInfo;

        return;
    }


    public RsfMachineInfo getReportingMachineInfo()
    {
        return machineInfo;
    }

    public void setConsoleRequest(boolean consoleRequest) {
        this.consoleRequest = consoleRequest;
        return;
    }


    public boolean isConsoleRequest() {
        return this.consoleRequest;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
        return;
    }

    public String getRequestType() {
        return this.requestType;
    }

    public void setRequestTypeVersion(int version) {
        this.requestTypeVersion = version;
        return;
    }

    public int getRequestTypeVersion() {
        return this.requestTypeVersion;
    }
	


    public void setUpdateLevels(Collection currentUpdateLevels)
        throws IllegalArgumentException
    {
        /*  Expected to be a collection of RsfUpdateableComponentInfo objects.
            Strict type checking not done.  */
        if (currentUpdateLevels == null)   throw new IllegalArgumentException();
        
        // The collection is kept by reference, so later changes by the caller show in the output.
        // Its elements are not checked here. A non-RsfUpdateableComponentInfo element surfaces as
        // ClassCastException from toXmlTransferFormat.
        this.currentUpdates = currentUpdateLevels;
        return;
    }



    public Collection getUpdateLevels()
    {
        return this.currentUpdates;
    }


    /**
           If toString is True, creates the tag in an easy to read form.  Otherwise,
           creates the tag in the XML transfer form for proper inclusion in a
           transmission string.<p>
           
           If the currentUpdates collection is null or empty, the tag is not
           built and the returned String will be zero length.
       */
    private String buildUpdateXmlFormat(boolean toString)
    {
        if (currentUpdates == null || currentUpdates.isEmpty()) return "";

        StringBuffer             buffer;

        buffer = new StringBuffer("<MCLLIST>");
        if (toString) buffer.append('\n');

        // In readable form a bad element ends the loop early but is swallowed, so the text is cut
        // short yet still closed. In transfer form the exception is rethrown so no partial list is
        // sent.
        try {
            for (Iterator mcls = currentUpdates.iterator(); mcls.hasNext();) {
                if (toString) buffer.append(((RsfUpdateableComponentInfo)mcls.next()).toString());
                else          buffer.append(((RsfUpdateableComponentInfo)mcls.next()).toXmlTransferFormat());
            }
        } catch (ClassCastException e) {
            Trace.trace(TRACE_MASKF, "List of Update levels contains a non-RsfUpdateableComponentInfo object");
            if (!toString) throw e;
        }

        buffer.append("</MCLLIST>");
        if (toString) buffer.append('\n');
        return buffer.toString();
    }

    

    private String buildAttributeMapXmlFormat(boolean toString)
    {
        if (attributes == null || attributes.isEmpty()) return "";

        StringBuffer buffer;
        String    name;
        String    value;

        buffer = new StringBuffer("<AL>");
        if (toString) buffer.append('\n');

        // Same rule as the update list: readable output is truncated and closed, while transfer
        // output rethrows. Entries appear in the map's iteration order.
        try {
            for (Iterator values = attributes.keySet().iterator(); values.hasNext();) {
                name = (String)values.next();
                value = (String)attributes.get(name);

                if (toString) buffer.append("  ");
                buffer.append("<AN>");
                buffer.append(name);
                buffer.append("</AN>");

                buffer.append("<AV>");
                buffer.append(value);
                buffer.append("</AV>");

                if (toString) buffer.append('\n');
            }
        }
        catch (ClassCastException e) {
            Trace.trace(TRACE_MASKF, "Name or value in attribute map is not java.lang.String");
            if (!toString) throw e;
        }

        buffer.append("</AL>");
        if (toString) buffer.append('\n');
        return buffer.toString();
    }


    /**
            Returns the contents of the passed fileList collection in the proper format
            for including in the RSF transfer format.  If the passed fileList is null or
	    empty, the method returns the zero length String.

           If toString is True, creates the tag in an easy to read form.  Otherwise,
           creates the tag in the XML transfer form for proper inclusion in a
           transmission string.<p>
           
           It is expected that the method may throw a ClassCastException if the
           caller of the method uses a list that does not contain only File objects.
     */
    protected String buildFileListXmlFormat(Collection fileList, boolean toString)
    throws ClassCastException
    {
        if (fileList == null || fileList.isEmpty()) return "";

        StringBuffer buffer;
        File      currentFile;

        buffer = new StringBuffer("<FILELIST>");
        if (toString) buffer.append('\n');

        // Readable output stops at the first non-File element. Transfer output rethrows, as the
        // method contract expects.
        try {
            for (Iterator files = fileList.iterator(); files.hasNext();) {
                currentFile = (File)files.next();
                if (toString) buffer.append("  ");
                // Paths are written as absolute, so relative File entries are resolved against the
                // current working directory.
                buffer.append("<FN>".concat(currentFile.getAbsolutePath()).concat("</FN>"));
                if (toString) buffer.append('\n');
            }
        }
        catch (ClassCastException e) {
            Trace.trace(TRACE_MASKF, "List of files a non-File object");
            if (!toString) throw e;
        }

        buffer.append("</FILELIST>");
        if (toString) buffer.append('\n');
        return buffer.toString();
    }
    
    

    /** 
        Converts the data within a request body to a string in the XML transfer
        format: the reporting machine information, the update levels and the
        attribute list.

        @return A string containing the contents of this request body in the
        XML transfer format.
        
        @throws ClassCastException If the update list contains an object that is not
        an RsfUpdateableComponentInfo, or the attribute map contains an element name
        or value that is not a java.lang.String object.
    */
    public String toXmlTransferFormat()
    throws ClassCastException
    {
        StringBuffer buffer = new StringBuffer();

        if (machineInfo != null) buffer.append(machineInfo.toXmlTransferFormat());
        buffer.append(buildUpdateXmlFormat(false));
        buffer.append(buildAttributeMapXmlFormat(false));

        return buffer.toString();
    }


    /**
       @return A string containing a human readable representation of the
       request body data: the reporting machine information, the update
       levels and the attribute list.
    */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();

        if (machineInfo != null) buffer.append(machineInfo.toString());
        buffer.append(buildUpdateXmlFormat(true));
        buffer.append(buildAttributeMapXmlFormat(true));

        return buffer.toString();
    }

  /**
    * Builds the XML transfer format for the userid and function
    * identifiers in the request.
    *
    * @return XML transfer format string for the userid and function identifiers
    */
    protected String buildUseridAndFunction ()
    {
        // For example, functionUserid 'U' and functionId 'A' give "<FID>U:A</FID>". The defaults
        // give "<FID> : </FID>".
        return "<FID>" + functionUserid + ":" + functionId + "</FID>";
    }

      /**
       * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so
       * setUserAttachement needs no throws clause for it.
       */
      static Class classForName( String name ) {
	  try {
	      return Class.forName( name );
	  } catch( ClassNotFoundException e0 ) {
	      throw new NoClassDefFoundError( e0.getMessage() );
	  }
      }
    
    /**
     * Filled on first use by setUserAttachement and then reused.
     */
    static Class serializableClass;
    static Class persistableClass;
    static Class persistentDataClass;
}
