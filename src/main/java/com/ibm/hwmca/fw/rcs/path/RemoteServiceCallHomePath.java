package com.ibm.hwmca.fw.rcs.path;

import com.ibm.hwmca.fw.rcs.PathManager;
import com.ibm.hwmca.fw.rcs.RcsConfig;
import com.ibm.hwmca.fw.rcs.RcsControl;
import com.ibm.hwmca.fw.rcs.conndata.CecInfo;
import com.ibm.hwmca.fw.rcs.conndata.LparInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.NamedTimer;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Represents a VPN connection path over which remote service calls and/or 
 * remote service access may be made.  This path allows for the client to specify
 * the local access allowance that may be supported by the remote service provider.
 *
 */
public class RemoteServiceCallHomePath extends CallHomePath {
	
	private static final String TRACE_MASKT = "XRCSSCPT";
	private static final String TRACE_MASKF = "XRCSSCPF";
	private static final String TRACE_MASKD = "XRCSSCPD";
	
	private boolean localAccess;
	private CecInfo localInfo;
	private CecInfo cecInfo;
	/**
	 * 2 * 60 * 1000 = 120,000 ms, or two minutes. This is both the first delay and the period of
	 * the service VPN status check.
	 */
	private static final int STATUS_TIMEOUT = 2 * 60 * 1000;
	/**
	 * One timer thread serves the status checks of all instances.
	 */
	private static Timer statusTimer = new NamedTimer(true, "RemoteService Status Timer");
	private TimerTask statusTask;
		
	/**
	 * Constructs an instance of <code>RemoteServiceCallHomePath</code> with the
	 * provided local access and CEC information.  The description of this path
	 * will be &quot;Remote Service VPN Path&quot;
	 * 
	 * @param localAccess the desired local access rules to be given to the remote service provider.
	 */
	public RemoteServiceCallHomePath(PathPlatform platform, boolean localAccess, 
			CecInfo localInfo, CecInfo cecInfo) {
		
		this(platform, PathPriority.HIGH, new LocalizableText("Remote Service VPN Path"), localAccess, localInfo, cecInfo);
	}
	
	/**
	 * Constructs an instance of <code>RemoteServiceCallHomePath</code> with the
	 * provided description, local access and CEC information.  
	 * 
	 * @param text the description of this path.
	 * @param localAccess the desired local access rules to be given to the remote service provider.
	 */
	public RemoteServiceCallHomePath(PathPlatform platform, LocalizableText text, boolean localAccess, 
			CecInfo localInfo, CecInfo cecInfo) {
		
		this(platform, PathPriority.HIGH, text, localAccess, localInfo, cecInfo);
	}
	
	/**
	 * Constructs an instance of <code>RemoteServiceCallHomePath</code> with the
	 * provided priority, description, local access and CEC information.  
	 * 
	 * @param priority the desired relative priority with other paths to gain access.
	 * @param text the description of this path.
	 * @param localAccess the desired local access rules to be given to the remote service provider
	 */
	public RemoteServiceCallHomePath(PathPlatform platform, PathPriority priority, LocalizableText text, 
			boolean localAccess, CecInfo localInfo, CecInfo cecInfo) {
		
		super(platform, priority, text);
		this.localAccess = localAccess;
		this.localInfo = localInfo;
		this.cecInfo = cecInfo;
	}
	
	/**
	 * Opens this path for use;  once open, the connection to the service
	 * VPN is active for making future remote service calls, and the
	 * steps required to establish this path in the order of priority of
	 * the path.  Availability for this path must have been given in order to perform this method.  
	 * 
	 * @exception PathCancelledException This exception will get thrown if the path was cancelled
	 * during the time the path is waiting to be opened
	 * @exception PathFailedException This exception will get thrown if there is a problem
	 * configuring the firmware for this path and subsequently failing to open.
 	 * @exception InvalidStateException This exception will get thrown if the path is not
	 * waiting to be opened.
	 * @see #waitForAvailability()
	 * @see #close()
	 */
	public void open() throws InvalidStateException, PathCancelledException, PathFailedException {
		
		Trace.trace(TRACE_MASKT, "--> open()");
		
		synchronized(lock) {
			
			try {				
				if(state != PathState.WAITING) {
					throw new InvalidStateException(state, PathState.WAITING);
				}
				
				state = PathState.OPENING;
				PathManager.getPathManager().openPath(pathId);
				Trace.trace(TRACE_MASKD, "  ] blocking after openPath() until notified");
				// Unlike the base open, this wait has no timeout: it returns only when an event or
				// a close notifies the lock. After waking, only CANCELLED is treated as an error.
				lock.wait();
				
				// A LINK cancel becomes PathFailedException and any other reason
				// PathCancelledException, as in the base open.
				if(state == PathState.CANCELLED) {
					if (cancelReason == PathCancelReason.LINK) {
						throw new PathFailedException();
					} else {
						throw new PathCancelledException();
					}
				}
				
				/*
				 * Properly configure the firmware for this connection
				 */
				RcsConfig config = RcsConfig.getRcsConfig();
				
				//Remote Service Access Allowance
				config.setTemporaryConfigValue("rs_hmc_allow", (localAccess ? "1" : "0"));
				
				//Local CEC/LPAR Info
				if(localInfo != null) {
					
					// The firmware is configured only after the manager has reported the path
					// open. The value takes the form type-model*serial; for type T, model M and
					// serial S it is "T-M*S".
					config.setTemporaryConfigValue("rs_hmc_mtms", 
							localInfo.getType() + "-" + localInfo.getModel() + "*" + localInfo.getSerial());
				} else {
					
					// With no local info, a fixed value of the same shape is written.
					config.setTemporaryConfigValue("rs_hmc_mtms", "00000-0000*000000");
				}
				
				//Remote CEC Info
				if(cecInfo != null && cecInfo.getPartitions() != null) {
					
					Iterator i = cecInfo.getPartitions().iterator();
					LparInfo info;
					
					int pId = 0;
						
					// pId runs from 0 to 5, so exactly six rs_cec_ slots are written on every
					// open. Partitions past the sixth are ignored, and unused slots are set to "".
					for(; pId <= 5; pId++) {
						
						if(i.hasNext()) {
							
							info = (LparInfo)i.next();
							
							// Each value takes the form number*type-model*serial; partition 3 with
							// type T, model M and serial S gives "3*T-M*S".
							config.setTemporaryConfigValue("rs_cec_" + pId, 
									info.getNumber() + "*" + info.getType() + "-" + info.getModel() + "*" + info.getSerial());
						} else {
							
							config.setTemporaryConfigValue("rs_cec_" + pId, "");
						}
					}
				} else {
					
					int i = 0;
					
					for(; i <= 5; i++) {
						
						config.setTemporaryConfigValue("rs_cec_" + i, "");
					}
				}
				
				//Start
				int rc = RcsControl.startServiceVpn();
				// A non-zero start code closes the path, stopping the VPN and releasing it from
				// the manager, before the failure is thrown.
				if (rc != 0) {
					close();
					throw new PathFailedException("Failed to start Service VPN (RC: "+rc+")");
				} else {
					//Periodically check the status of the service VPN
					statusTask = new StatusTimerTask(this,this);
					// Runs every two minutes until close() cancels it.
					statusTimer.schedule(statusTask, STATUS_TIMEOUT, STATUS_TIMEOUT);
				}
			}catch(PathCancelledException pce) {
				
				throw pce;
			} catch(PathFailedException pfe) {
				
				throw pfe;
			} catch(InvalidStateException is) {
				
				throw is;
			} catch(Exception e) {
			
				// Other exceptions, including an interrupt of the wait, are traced, the path is
				// closed, and the failure is thrown.
				Trace.trace(TRACE_MASKF, "Exception: " + e);
				close();
				throw new PathFailedException("Failed to open Service VPN path: " + e);
			}
		}
		
		Trace.trace(TRACE_MASKT, "<-- open()");
	}
	
	/**
	 * Closes this path and terminates the associated remote service VPN.  
	 * This path should be open when this method is called and the path
	 * will be left in the READY state.
	 * 
	 * @see #waitForAvailability()
	 * @see #open()
	 */
	public void close() {
		
		Trace.trace(TRACE_MASKT, "--> close()");
		
		synchronized(this) {
			
			try {				
				if(statusTask != null) {
					
					statusTask.cancel();
				}
				state = PathState.CLOSING;
				RcsControl.stopServiceVpn();
				PathManager.getPathManager().closePath(pathId);
				// Ends in READY rather than CANCELLED, so the same path can be queued again
				// through waitForAvailability.
				state = PathState.READY;
			} catch(Exception e) {
				
				// A failure while stopping the VPN or closing with the manager skips the remaining
				// steps, and the path is not set back to READY.
				Trace.trace(TRACE_MASKF, "Exception: " + e);
			}
		}
		
		Trace.trace(TRACE_MASKT, "<-- close()");
	}
	
	/**
	 * Cancels the path when the service VPN reports a non-zero status.
	 */
	private static class StatusTimerTask extends TimerTask {
		
		RcsPath path;
		
		private final RemoteServiceCallHomePath owner;
		
		
		public StatusTimerTask(RemoteServiceCallHomePath owner, RcsPath path) {
			
			this.owner = owner;
			Trace.trace(TRACE_MASKT, "<-> StatusTimerTask()");
			
			this.path = path;
		}
		
		public void run() {

			Trace.trace(TRACE_MASKT, "--> StatusTimerTask.run()");
			
			// Any non-zero status cancels the path through the manager with reason APPLICATION.
			// The task keeps running until close cancels it.
			if(RcsControl.serviceStatus() != 0) {
				PathManager.getPathManager().cancelPath(path.getPathIdentifier(), PathCancelReason.APPLICATION);
			}
			
			Trace.trace(TRACE_MASKT, "<-- StatusTimerTask.run()");
		}

	}
}
