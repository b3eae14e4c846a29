/*
 * Drives the cloning settings panel and applies its result. On the initial request it reads the
 * save/restore settings object from persistence. When no object is stored it creates a default and
 * writes it; when the read fails it falls back to a default. It then opens the settings panel with
 * the stored HMC cloning flag. When the bean posts the flag, it rereads the settings, and only if
 * the flag changed does it store the new value and add or remove the local cloning service on the
 * FCS server. Cancel or dispose terminates the tasklet.
 */
package com.ibm.hwmca.base.saverest.cloning;

import com.ibm.hwmca.base.saverest.SaveRestoreDataObject;
import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.FcsServiceId;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.persist.PersistenceClassNotFoundException;
import com.ibm.hwmca.fw.persist.PersistenceInvalidNameException;
import com.ibm.hwmca.fw.persist.PersistenceIsParentException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistencePersistentDataConstructorNotFoundException;
import com.ibm.hwmca.fw.persist.PersistenceReadException;
import com.ibm.hwmca.fw.persist.PersistenceUnsupportedVersionException;
import com.ibm.hwmca.fw.persist.PersistenceWriteException;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.Map;

public class CloningSettingsTasklet extends PanelTasklet 
	implements CloningConstants, CloningErrorIds
{

    private static final String TRACE_MASKT = "XSRDCSTT"; //control flow
    private static final String TRACE_MASKF = "XSRDCSTF"; //function flow
    private static final String TRACE_MASKD = "XSRDCSTD"; //data flow

    /** Persistence key of the save/restore settings object */
    private static final String PERSISTENCE_KEY = "com.ibm.hwmca.base.saverest.SaveRestoreKey";


    public void logException ( Throwable t ) {
        new FrameworkLog( _logInfo, CLONING_TASKLET_MAIN_ERROR ,t).log ();
    } //logException


    public void service(
                        PanelTaskletRequest request, 
                        PanelTaskletResponse response) 
    throws TaskletException
    {
    	Trace.trace (TRACE_MASKT, "-> CloningTasklet.service()");
    	// A missing event becomes an empty string, so the equals check below needs no null guard.
    	String event = (String)request.getData("event");
    	
    	if (event == null) {
    		event = "";
    	}
    	
        // Initial and cancel/dispose are checked before the event, so a cancel request that
        // carries no event still terminates.
        if (request.isInitialRequest()) {
            handleInitial(request, response);
            
        } else if (request.isDisposed() || request.isCanceled()) {
        	Trace.trace (TRACE_MASKT, "Terminating the tasklet");
            response.terminate();
            
        } else if (event.equals(CloningSettingsBean.DATA_MAP_ALLOW_LOCAL_CLONING)) {
        	handleLocalCloningSelection(request, response);

        } else {
            // Any other event, such as an empty one, is rejected with a TaskletException.
            throw new TaskletException("Unknown state!");
        } //if else
    } //service


	private void handleInitial(PanelTaskletRequest request,
			PanelTaskletResponse response)
	throws TaskletException {
		Trace.trace (TRACE_MASKT, "-> CloningSettingsTasklet.handleInitial()");
		
		try {
			CloningSettingsBean bean = new CloningSettingsBean();
			bean.setBeanName(CLONING_SETTINGS_BEAN_NAME);
			
			Map data = new HashMap();
			
			/* Read from the persistent store how we should be set up */
			PersistenceManager pMgr = PersistenceManager.getPersistenceManager();
			SaveRestoreDataObject srdo = null;
			
			if(pMgr.contains(PERSISTENCE_KEY)) {
				Trace.trace (TRACE_MASKF, "Have persistent data, reading it in");
				
				try {
					srdo = (SaveRestoreDataObject) 
								pMgr.read(PERSISTENCE_KEY);
					
				} catch (PersistenceIsParentException e) {
					Trace.trace(TRACE_MASKF, e);
				} catch (PersistenceReadException e) {
					Trace.trace(TRACE_MASKF, e);
				} catch (PersistenceClassNotFoundException e) {
					Trace.trace(TRACE_MASKF, e);
				} catch (PersistencePersistentDataConstructorNotFoundException e) {
					Trace.trace(TRACE_MASKF, e);
				} catch (PersistenceUnsupportedVersionException e) {
					Trace.trace(TRACE_MASKF, e);
				} finally {
					// The finally block runs after any of the listed read failures and also after
					// a null result, leaving srdo non-null for the flag lookup below; other
					// exceptions reach the outer catch.
					if (srdo == null) {
						//we couldn't read it, use the default
						 srdo = new SaveRestoreDataObject();
					}				
				}
				
			} else {
				Trace.trace (TRACE_MASKF, "no persistent data?  Perhaps we were removed from the startup?");
				srdo = new SaveRestoreDataObject();
				
				try {
					// The default is written so that later reads find the key; write failures are
					// only traced, and the default is still used.
					pMgr.write(PERSISTENCE_KEY, srdo);
				} catch (PersistenceIsParentException e) {
					Trace.trace(TRACE_MASKF, e);
				} catch (PersistenceInvalidNameException e) {
					Trace.trace(TRACE_MASKF, e);
				} catch (PersistenceWriteException e) {
					Trace.trace(TRACE_MASKF, e);
				}
				
			} //if else SRDO not in persistence			
			
			// Only the HMC cloning flag is passed to the bean, boxed as a Boolean under the key
			// that the bean's load reads.
			data.put(CloningSettingsBean.DATA_MAP_ALLOW_LOCAL_CLONING, new Boolean(srdo.isEnableHmcCloning()));
			
			bean.setData(data);
			
			// Replaces the current panel with the settings panel backed by this bean.
			response.replace(CLONING_SETTINGS_AUIML_FILE, 
					  		 CLONING_SETTINGS_PANEL_NAME, 
					  		 bean);
			
		} catch (Exception e) {
			// ERROR
			new FrameworkLog(_logInfo, CLONING_TASKLET_INIT_ERROR, e
					).log(FrameworkLogAttributes.INFO_LOG);

			// Terminates only if no response was set yet, e.g. after a failure before replace; a
			// response that is already set is left as it is.
			if (!response.isResponseSet()) {
				response.terminate();
			}
		}
		
		Trace.trace (TRACE_MASKT, "<- CloningTasklet.handleInitial()");
	} //handleInitial
	
	
	/**
	 * This method is where the application reacts to the local cloning setting
	 * when the panel is applied.  Here we will change the local service appropriately
	 * @throws TaskletException
	 */
	private void handleLocalCloningSelection(PanelTaskletRequest request, PanelTaskletResponse response)
		throws TaskletException{
		
		Trace.trace(TRACE_MASKT, "-> handleLocalCloningSelection()");
		// The bean sets this on every non-cancel action, so it is expected to be non-null here.
		Boolean localCloning = (Boolean)request.getData(CloningSettingsBean.DATA_MAP_ALLOW_LOCAL_CLONING);
		
		PersistenceManager pManager = PersistenceManager.getPersistenceManager();
		
		// Starts from a default, so an absent key compares against the default flag.
		SaveRestoreDataObject sr = new SaveRestoreDataObject();
		if(pManager.contains(PERSISTENCE_KEY)){
			Trace.trace (TRACE_MASKF, "Have persistent data, reading it in");
			
			try {
				sr = (SaveRestoreDataObject)pManager.read(PERSISTENCE_KEY);
			} catch (PersistenceIsParentException e) {
				Trace.trace(TRACE_MASKF, e);
			} catch (PersistenceReadException e) {
				Trace.trace(TRACE_MASKF, e);
			} catch (PersistenceClassNotFoundException e) {
				Trace.trace(TRACE_MASKF, e);
			} catch (PersistencePersistentDataConstructorNotFoundException e) {
				Trace.trace(TRACE_MASKF, e);
			} catch (PersistenceUnsupportedVersionException e) {
				Trace.trace(TRACE_MASKF, e);
			} finally{
				// A read that throws leaves the earlier default in place; a null result is
				// replaced with a new default.
				if(sr == null){				
					sr = new SaveRestoreDataObject();
				}				
			}	
		}
		
		// Work happens only on a change, e.g. stored false and panel true adds the service and
		// persists true; pressing Apply again with the same value then does nothing.
		if(localCloning.booleanValue() != sr.isEnableHmcCloning()){
			//set the cloning capability in the persistence
			sr.setEnableHmcCloning(localCloning);
			
			// The service id pairs the cloning task id with version 1.0, and the same id is used
			// to add and to remove.
			FcsServiceId fcsId = new FcsServiceId(CLONING_TASK_ID, CLONING_TASK_VERSION);
		
			if(localCloning.booleanValue()){
				//add the local cloning service to FCS
				Trace.trace (TRACE_MASKF, "adding local service");
				// Registers CloningService as the local handler for that id.
				FcsServer.getFcsServer().addLocalService(fcsId, CLONING_SERVICE_CLASS_NAME);
			}else{
				//remove the local cloning service from FCS
				Trace.trace (TRACE_MASKF, "removing local service");
				FcsServer.getFcsServer().removeLocalService(fcsId);
			
			}
			
			try {
				Trace.trace (TRACE_MASKF, "writing out the new value for the data store");
				// Persisted after the FCS change; write failures are only traced.
				pManager.write(PERSISTENCE_KEY, sr);			
			} catch (PersistenceIsParentException e) {
				Trace.trace(TRACE_MASKF, e);
			} catch (PersistenceInvalidNameException e) {
				Trace.trace(TRACE_MASKF, e);
				
			} catch (PersistenceWriteException e) {
				Trace.trace(TRACE_MASKF, e);
			}
		
		}
		
		//see if we are apply or ok
		Object button = request.getData(CloningSettingsBean.BUTTON_NAME);
		// A String button name decides the outcome: APPLY_BUTTON leaves the panel up with
		// noAction, and any other name terminates. A missing or non-String value also gets
		// noAction.
		if(button != null && button instanceof String){
			if(((String)button).equals(CloningSettingsBean.APPLY_BUTTON)){
				//treat apply just like we don't care.. simply send the bean a no action
				response.noAction();
			}else{
				//terminate the beans
				response.terminate();
			}
		}else{
			response.noAction();
		}
		
		Trace.trace(TRACE_MASKT, "<- handleLocalCloningSelection()");
		
	}
	
} //CloningSettingsTasklet
