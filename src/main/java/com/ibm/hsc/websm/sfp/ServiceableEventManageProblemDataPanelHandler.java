package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.auiml.databeans.sfp.SFPException;
import com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventManageProblemDataBean;
import com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventPartitionInfoBean;
import com.ibm.hsc.auiml.databeans.sfp.srvutil.DumpDVDOffloadBean;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.websm.sfp.srvutil.ManageDumpsTasklet;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.xfw.pa.util.ProblemDataDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * <code>ServiceableEventManageProblemDataPanelHandler</code> is responsible for
 * responding to user actions initiated on the Manage Problem Data Panel.
 */

public class ServiceableEventManageProblemDataPanelHandler extends PanelHandler 
{
    // trace and log info
    private static final String TRACE_MASKT = "JSEVENTT";
    private static final String TRACE_MASKF = "JSEVENTF";
    private static final String TRACE_MASKD = "JSEVENTD";

    // menu command names
    public static final String CALL_HOME_CMD = "CallHome";
    public static final String SAVE_TO_DVD_CMD = "SaveToDVD";
    public static final String VIEW_CMD = "ViewButton";
    
    // name of table containing problem data descriptors
    public static final String TABLE_COMPONENT = "ProblemData";
    
    /**
     * This inner private class subclasses the DumpDVDOffloadBean to allow
     * it to contain multiple filenames for offloading.
     */
    private static class DVDOffloadBeanMulti extends DumpDVDOffloadBean 
    {
        /**
         * Files are kept in insertion order. The head is the file whose offload panel is currently
         * shown, and it stays there until that offload succeeds.
         */
        private ArrayList list = new ArrayList();
        
        /**
         * Adds a new member. The list contains the full file name.
         */
        public void addFile(String newName){
            // Duplicate paths are ignored (String equality), so each file is offloaded at most
            // once.
            if (!list.contains(newName)) list.add(newName);
        }
        
        /**
         * Pops the first File off of the list.
         * @return the first file name in the list, or null if the list is empty
         */
        public String popFile(){
            String ret = null;
            if (list.size() == 0) return ret;
            // Removing index 0 moves the next file to the head for the following peekFile.
            ret = (String)list.remove(0);
            return ret;
        }
        
        /**
         * Return the first File in the list. This method peeks at
         * the top and does not modify the list.
         * @return the first file name in the list, or null if the list is empty
         */
        public String peekFile(){
            String ret = null;
            if (list.size() == 0) return ret;
            ret = (String)list.get(0);
    
            return ret;
        }
    }

    
    /**
     * @see PanelHandler#service
     */
    public void service(PanelTaskletRequest request,
                        PanelTaskletResponse response,
                        MultiPanelTasklet tasklet) throws TaskletException 
    {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"->ServiceableEventManageProblemDataPanelHandler.service()");
        
        // see if this is the return from a underneath panel
        if (request.getData("DataBean") != null) {
            // yes. was it from a "serviceutil.dumps" panel ok/cancel?
            if (request.isDisposed() || request.isCanceled()) {
                // underneath panel was canceled
                if (Trace.LEVEL >= 2)
                    Trace.trace(TRACE_MASKF,"ServiceableEventManageProblemDataPanelHandler.service() disposing");
                // Cancelling the confirmation panel drops the whole offload; files still in the
                // list are not offloaded.
                response.dispose();
                
            } else {
                // underneath panel OK 
                if (Trace.LEVEL >= 2)
                    Trace.trace(TRACE_MASKF,"ServiceableEventManageProblemDataPanelHandler.service() handling save to dvd request from save confirmation panel");
                
                // pass the offload bean on in a map.
                HashMap map = new HashMap();
                // Assumes the returned DataBean is the DVDOffloadBeanMulti opened by this handler.
                // This cast sits outside the try, so another type would propagate a
                // ClassCastException.
                DVDOffloadBeanMulti dvdBean = (DVDOffloadBeanMulti)
                    request.getData("DataBean");
                map.put("DataBean",dvdBean);
                String dumpName = dvdBean.peekFile();
                // Stays empty when the list has no files, and DumpToDVDRequest is then called with
                // an empty path.
                String dumpPath = "";
                if (dumpName != null) {
                    // Splits at the last '/'. For example, "/a/b/dump.bin" gives offset 5, path
                    // "/a/b/" and file name "dump.bin". A name without '/' gives offset 0, an
                    // empty path and the whole name.
                    int offset = dumpName.lastIndexOf('/');
                    offset = offset+1;
                    dumpPath = dumpName.substring(0, offset);
                    if (Trace.LEVEL >= 2)
                        Trace.trace(TRACE_MASKF,"ServiceableEventManageProblemDataPanelHandler.service() set first path to " + dumpPath);
                    dvdBean.setDumpFileName(dumpName.substring(offset));
                    if (Trace.LEVEL >= 2)
                        Trace.trace(TRACE_MASKF,"ServiceableEventManageProblemDataPanelHandler.service() set first DumpFileName to " + dumpName.substring(offset));
                }
                
                // The outer try only guarantees the busy dialog is removed. Exceptions from the
                // offload are not caught here and leave this method.
                try{
                    // Failing to show the busy dialog must not stop the offload.
                    try{
                        // put up busy dialog since may take a while
                        tasklet.showBusyDialog(
                            new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",
                                "SERVICE_FOCAL_POINT"),
                            new LocalizableText("com.ibm.hwmca.base.res.text", "eventmon.busy.text"));
                    } catch (TaskletException ignore) {
                        // ignore
                    }    
                    
                    if (Trace.LEVEL >= 2)
                        Trace.trace(TRACE_MASKF,"ServiceableEventManageProblemDataPanelHandler.service() about to call DumpToDVDRequest");
                    
                    // The reply map carries the outcome under "Command" and the message text under
                    // "Exception".
                    HashMap hashReply = ManageDumpsTasklet.DumpToDVDRequest(map,dumpPath);

                    String cmd   = (String)hashReply.get("Command");
                    String text  = (String)hashReply.get("Exception");
                    
                    // Only "DoDumpPanelUpdate" and "PostDumpError" are handled. Any other command
                    // leaves no response set here, so the normal command handling below runs.
                    if (cmd.equals("DoDumpPanelUpdate")) {
                        // we have a message
                        tasklet.showSFPInfoMessageBox(text);
                        // Needed so that one reply can both dispose the finished panel and open
                        // the panel for the next file.
                        response.setMultipleResponseMode();
                        
                        // now dispose of the dump offloaded (i.e. item in list)
                        response.dispose("DumpDVDOffloadBean");
                        
                        // Popped only after a successful offload, so the following peek yields the
                        // next file, or null when all are done.
                        dvdBean.popFile();
                        
                        // try to process the next one
                        dumpName = dvdBean.peekFile();
                        if (dumpName != null) {
                            int offset = dumpName.lastIndexOf('/');
                            offset = offset+1;
                            // The same bean is reused and only the file name changes. The path is
                            // recomputed from the head when this panel returns.
                            dvdBean.setDumpFileName(dumpName.substring(offset));
                            if (Trace.LEVEL >= 2)
                                Trace.trace(TRACE_MASKF,"ServiceableEventManageProblemDataPanelHandler.service() set next DumpFileName to " + dumpName.substring(offset));
                            response.openModalChild(
                                "com.ibm.hsc.auiml.databeans.sfp.srvutil.ManageDumps",
                                "dumpToDVD",
                                dvdBean);
                        }
                        
                    } 
                    else if (cmd.equals("PostDumpError")) {
                        // error msg already created
                        tasklet.showSFPErrorMessageBox(text);
                        // On error the file stays at the head and no further panel is opened, so
                        // the remaining files are not offloaded in this round.
                        response.noAction();
                    }
                    
                } finally {
                    try {
                        // Always removes the busy dialog. Failures doing so are ignored so they
                        // cannot hide the offload result.
                        tasklet.destroyBusyDialog();
                    } catch (TaskletException ignore) {
                        // ignore
                    }
                }
            
            }
            
        } else {
            // not from a underneath map/spawned a panel
            super.service(request,response, tasklet);
        }    	
    	    	           
        // Reached for ordinary panel events, and also when the return branch above produced no
        // response.
        if (!response.isResponseSet()) {
	        // if here a new one not handled by superclass
	        
	        // tasklet data
            SFPServiceableEventManageProblemDataBean bean = (SFPServiceableEventManageProblemDataBean) 
    	    	request.getData("bean");
         
            // event that triggered this request
    	    TaskActionEvent event = (TaskActionEvent) 
    			request.getData("event");
    	
    		String cmd = "";
    		final String method = "ServiceableEventManageProblemDataPanelHandler.service() ";
    	
    		try {
    			// what button was pressed?
                cmd = event.getElementName();
                
                if (Trace.LEVEL >= 2)
                    Trace.trace(TRACE_MASKF,method + "handling cmd " + cmd);
                
    			// Every problem data descriptor of the bean is collected, not only the selected
    			// ones. Descriptors with a null or empty file location are skipped.
    			if (cmd.equals(SAVE_TO_DVD_CMD)) {
    			   
    			    // create the dvd bean
    			    List selectedDescriptors = bean.getAllProblemDataDescriptors();
    			    DVDOffloadBeanMulti dvdBean = new DVDOffloadBeanMulti();
    			    // This name must match the one passed to response.dispose when the offload
    			    // panel returns.
    			    dvdBean.setBeanName("DumpDVDOffloadBean");
    		
    			   
    			    // collect the file locations of all problem data descriptors
                    if (selectedDescriptors != null) {
	                    for (Iterator it = selectedDescriptors.iterator();it.hasNext();) {
	                        ProblemDataDescriptor descriptor = (ProblemDataDescriptor)it.next();
	                        String dumpName = descriptor.getFileLocation();
	                        if ( (dumpName != null) &&
	                             (dumpName.length() > 0) ) {
		                            dvdBean.addFile(dumpName);
	                        }
	                    }
                    }
                    
                    // Process files by invoking DVD offload panel for each file.
                    // There may be multiple, but do one at a time
                    // so that an error during one will mean the following ones can
                    // still be processed.
                    String dumpName = dvdBean.peekFile();
                    // With no file to offload, no panel is opened and the finally block answers
                    // with noAction.
                    if (dumpName != null) {
    	                int offset = dumpName.lastIndexOf('/');
    	                offset = offset+1;
    	                dvdBean.setDumpFileName(dumpName.substring(offset));
    	                // Only the first file is opened here. Each later file is opened from the
    	                // return branch above after the previous one succeeds.
    	                response.openModalChild(
    	                    "com.ibm.hsc.auiml.databeans.sfp.srvutil.ManageDumps",
    	                    "dumpToDVD",
    	                    dvdBean);
                    }
    		 	
                } else if (cmd.equals(CALL_HOME_CMD)) {
                    // A false result covers both an empty selection and a failure to mark the
                    // problem changed.
                    if (callHomeData(bean, tasklet)) {
                        tasklet.showSFPInfoMessageBox("0170");
                    } else {
                        tasklet.showSFPErrorMessageBox("0171");
                    }
                } else if (cmd.equals(VIEW_CMD)) {
                    // read the partition info from the selected partition map data
                    String partitionInfo = getPartitionInfo(bean);
                       
                    // show the partition info panel, no ok/cancel allowed
                    response.openModalChild(
                                "com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventPartitionInfoAuiml",
                                "PartitionInfoPanel",
                                new SFPServiceableEventPartitionInfoBean(
                                        partitionInfo,true,bean.hasWriteAccess()));
                
                    // push the terminal handler so we handle the result of
                    // cancel or ok from partition info panel
                    tasklet.pushPanelHandler(new TerminalPanelHandler());
                } 
                
    		} catch (SFPException e) {
    			// some error running the tasklet
    			tasklet.showSFPErrorMessageBox(e);
    		} catch (Throwable t) {
    			// must not let our exceptions go back to client
	            new AusMicrocodeLog(
	                    SelectServiceableEvent._logInfo,
	                    (short) 17,
		                new HException(t)).log();
	            // Other failures are logged with code 17 and shown as the generic message "0002".
	            tasklet.showSFPErrorMessageBox("0002");
		    }
		    finally {
	            if (!response.isResponseSet()) {
	                // no other valid response identified
	                response.noAction();
	            }
	        }
        }
        
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"<-ServiceableEventManageProblemDataPanelHandler.service()");
    }

    
    /**
     * Get the partition info used in the call home for the problem.
     * 
     * @param bean current bean on this panel, contains the selected problem data
     * @return the partition info, could be empty string
     * @throws SFPException unexpected exception
     */
    private static String getPartitionInfo(
            SFPServiceableEventManageProblemDataBean bean)
            throws SFPException {
        
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"->ServiceableEventManageProblemDataPanelHandler.getPartitionInfo()");
        
        // Stays empty when no selected descriptor is a partition map, so the method then returns
        // "".
        final StringBuffer infoBuffer = new StringBuffer();
        ProblemDataDescriptor descriptor = null;
        
        // locate the partition map among the selected data
        final ProblemDataDescriptor[] selectedData = bean.getSelectedData();
        if (selectedData != null) {
            for (int i=0;i<selectedData.length;i++) {
                // The constant comes first so that a null type does not throw. Only the first
                // partition map found is used.
                if ("PARTITION_MAP".equals(selectedData[i].getType())) {
                    // found it
                    descriptor = selectedData[i];
                    break;
                }
            }
        }
        
        if (descriptor != null) {
            String fileLocation = descriptor.getFileLocation();
            
            // read in the partition map
            BufferedReader  reader = null; // reader handling file
            BufferedInputStream  bufStream = null;  // bufStream handling zip file
            ZipFile zip = null; // zip archive holding the entry
            
            try {
                
                if (descriptor.isInZip()) {
                    // The descriptor's file location names the archive and its name selects the
                    // entry within it.
                    zip = new ZipFile(fileLocation);
                    ZipEntry entry = zip.getEntry(descriptor.getName());
                    InputStream is = zip.getInputStream(entry);
                    bufStream = new BufferedInputStream(is);
                    byte buf[] = new byte[512];
                    // Bytes are decoded with the platform default charset, one 512-byte chunk at a
                    // time.
                    int len = bufStream.read(buf,0,buf.length);
                    while(len != -1) {
                        infoBuffer.append(new String(buf,0,len));
                        len = bufStream.read(buf,0,buf.length);
                    }
                    // The stream is closed here and again in finally. The second close ignores any
                    // error.
                    bufStream.close();
                    
                } else {
                    // Plain files are read as characters with the platform default charset.
                    FileReader fr = new FileReader(fileLocation);
                    reader = new BufferedReader(fr);
                    
                    char buf[] = new char[512];
                    int len = reader.read(buf,0,buf.length);
                    while(len != -1) {
                        infoBuffer.append(buf,0,len);
                        len = reader.read(buf,0,buf.length);
                    }
                }
                
            } catch (IOException ex) {
                // log the error
                if (Trace.LEVEL >= 2)
                    Trace.trace(TRACE_MASKF,"ServiceableEventManageProblemDataPanelHandler.getPartitionInfo() IOException reading partition info " + ex);
                // Any read failure becomes SFPException "0081" with the cause attached. The
                // caller's SFPException handler shows it to the user.
                throw new SFPException("0081", ex);
            } finally {
                // must close
                if (reader != null) {
                    // Close errors are swallowed so they cannot replace the returned text or the
                    // exception already being thrown.
                    try {
                        reader.close();
                    } catch (Throwable ignore){
                    }
                }
                
                // must close
                if (bufStream != null) {
                    try {
                        bufStream.close();
                    } catch (Throwable ignore){
                    }
                }
                
                // must close
                if (zip != null) {
                    try {
                        zip.close();
                    } catch (Throwable ignore){
                    }
                }
            }
        }
        
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"<-ServiceableEventManageProblemDataPanelHandler.getPartitionInfo()");
                
        return infoBuffer.toString();
    }

    /**
     * Marks the data descriptor as a call home candidate so
     * issues call home when processing the problem.
     * 
     * @param bean bean populated by the panel code with the
     *             current problem information contain the selected data to call home
     * @param tasklet the wrapping tasklet.
     * 
     * @return <code>true</code> if marked problem data, 
     *         <code>false</code> otherwise
     * @throws SFPException base exception
     */
    private static boolean callHomeData(
            SFPServiceableEventManageProblemDataBean bean,
            MultiPanelTasklet tasklet
            ) throws SFPException {
        
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"->ServiceableEventManageProblemDataPanelHandler.callHomeData()");
        
        // Stays false when nothing is selected, when the problem has no data descriptors, or when
        // marking the problem changed fails with a non-SFP error.
        boolean calledhome = false;
        
        try{ // handles the busy dialog display and destroy
        
            try{
                // put up busy dialog.
                tasklet.showBusyDialog(
                                new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",
                                    "SERVICE_FOCAL_POINT"),
                                new LocalizableText("com.ibm.hwmca.base.res.text", "eventmon.busy.text"));
            } catch (TaskletException ignore) {
                // ignore
            }    
            
            // current problem being dealt with
            ProblemDataDescriptor[] selectedData = bean.getSelectedData();
            // An empty selection returns false without looking up the problem.
            if (selectedData != null && selectedData.length > 0) {
                
                PIProblem problem = SelectServiceableEvent.getProblem(bean.getProblemKey());
                List problemDataDescriptorList = problem.getProblemDataSet();
                if (problemDataDescriptorList != null && problemDataDescriptorList.size() > 0) {
                    
                    /**
                     * Loop on all the ProblemDataDescriptors for this
                     * problem, and mark the ones that match a data
                     * descriptor passed to us as "call home" candidates.
                     * 
                     * ProblemDataDescriptor does not have equals and
                     * hashcode implemented, so we just check the name
                     * and file location for equality.
                     */
                    for (Iterator it=problemDataDescriptorList.iterator();it.hasNext();) {
                        ProblemDataDescriptor currentProblemDataDescr = (ProblemDataDescriptor)it.next();
                        
                        // The first selected item with the same name and file location marks this
                        // descriptor. The break skips the remaining items for it.
                        for (int i=0;i<selectedData.length;i++) {
                            if (currentProblemDataDescr.getName().equals(selectedData[i].getName()) && 
                                    currentProblemDataDescr.getFileLocation().equals(selectedData[i].getFileLocation())) {
                                
                                // found one match.  mark for call home processing.
                                currentProblemDataDescr.setCallHomeCandidate(true);
                                if (Trace.LEVEL >= 2)
                                    Trace.trace(TRACE_MASKF,"ServiceableEventManageProblemDataPanelHandler.callHomeData() marked following ProblemDataDescriptor call home candidate " + currentProblemDataDescr);
                                break;
                                
                            }
                        }
                    }
                    
                    // mark problem changed
                    try {
                        // The marks are saved through the problem manager, and success is reported
                        // only after this call returns.
                        SelectServiceableEvent.getProblemManager().changed(problem);
                        calledhome = true;
                        
                    } catch (SFPException base) {
                        // some known problem
                        throw base;
                    } catch (Throwable t) {
                        
                        // Non-SFP failures are only traced. The result stays false, so the caller
                        // shows error "0171".
                        if (Trace.LEVEL >= 2)
                            Trace.trace(TRACE_MASKF,"ServiceableEventManageProblemDataPanelHandler.callHomeData() caught exception trying to mark problem changed " + t);
                    }
                } else {
                    
                    if (Trace.LEVEL >= 2)
                        Trace.trace(TRACE_MASKF,"ServiceableEventManageProblemDataPanelHandler.callHomeData() found no ProblemDataDescriptors for problem" + problem);
                }
            }
        } finally {
            // remove busy panel
            try {
                // Runs even when an SFPException leaves the method, so the busy dialog never stays
                // up.
                tasklet.destroyBusyDialog();
            } catch (TaskletException ignore) {
                // ignore
            }
        }

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"<-ServiceableEventManageProblemDataPanelHandler.callHomeData()");

        // True once changed() succeeds, even if no descriptor matched the selection.
        return calledhome; 
    }

}
