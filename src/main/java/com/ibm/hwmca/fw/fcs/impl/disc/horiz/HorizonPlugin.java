/*
 * Sends a horizon control command to every machine the FCS server knows, on a timer. The
 * constructor schedules a HorizonTask whose first pop comes after the configured machine search
 * time and then repeats at twice that interval. Server stop and restart events cancel and
 * reschedule that work.
 */
package com.ibm.hwmca.fw.fcs.impl.disc.horiz;

import com.ibm.hwmca.fw.fcs.FcsEvent;
import com.ibm.hwmca.fw.fcs.FcsEventListener;
import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.fcs.impl.disc.DiscoveryPlugin;
import com.ibm.hwmca.fw.fcs.impl.stream.FcsControlClient;
import com.ibm.hwmca.fw.util.NamedTimer;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Iterator;
import java.util.Set;
import java.util.TimerTask;

/**
 * Discover machines by going to the horizon.
 */
public class HorizonPlugin implements DiscoveryPlugin, FcsEventListener {
	
	private static final String TRACE_MASKT = "XFCSHRZT";
	
	private static final String TRACE_MASKF = "XFCSHRZF";
	
	private static final String TRACE_MASKD = "XFCSHRZD";

	NamedTimer horizonTimer;
	
	public HorizonPlugin() {
		Trace.trace(TRACE_MASKT, "<> HorizonPlugin");
		horizonTimer = new NamedTimer(true, "FCS Horizon Discovery Plugin Timer");
		// The search time is scaled by 1000, so with 30 the first pop is at 30000 and later pops
		// come every 60000.
		horizonTimer.schedule(new HorizonTask(this), FcsServer.getFcsServer().getConfigManager().getMachineSearchTime()*1000, 
				FcsServer.getFcsServer().getConfigManager().getMachineSearchTime()*1000*2);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.hwmca.fw.fcs.FcsEventListener#fcsStateChanged(com.ibm.hwmca.fw.fcs.FcsEvent)
	 */
	public void fcsStateChanged(FcsEvent event) {
		// Only FCS events with stop or restart details act; all others are ignored.
		if (event.getEventType() == FcsEvent.TYPE_FCS_EVENT &&
			event.getEventDetails() == FcsEvent.FCS_SERVER_STOPPED) {
			horizonTimer.cancel();
			// The cancelled timer is replaced so that the restart branch has a timer to schedule
			// on.
			horizonTimer = new NamedTimer(true, "FCS Horizon Discovery Plugin Timer");
		}
		else if (event.getEventType() == FcsEvent.TYPE_FCS_EVENT &&
			event.getEventDetails() == FcsEvent.FCS_SERVER_RESTARTED) {
			// Each restart event adds a new task to the timer the stop branch left in place.
			horizonTimer.schedule(new HorizonTask(this), FcsServer.getFcsServer().getConfigManager().getMachineSearchTime()*1000, 
					FcsServer.getFcsServer().getConfigManager().getMachineSearchTime()*1000*2);
		}
	}
	static class HorizonTask extends TimerTask
	{
		private final HorizonPlugin plugin;
		
		HorizonTask(HorizonPlugin plugin) {
			this.plugin = plugin;
		}
		
		public void run()
		{
			Trace.trace(TRACE_MASKF, " HorizonTask pops");
		
			// Get a list of known machines		
			Set knownMachines = FcsServer.getFcsServer().getMachineList();
		
			// Send the horizon command to each known machine
			Iterator iterator = knownMachines.iterator();
			// Clients run one after another on the timer thread, so a slow machine delays the
			// rest.
			while(iterator.hasNext()) {
				MachineId nextId = (MachineId)iterator.next();
				FcsControlClient fcc = new FcsControlClient(nextId, "FcsControlCommandHorizon");
				fcc.run();
			}
		}
	
		public boolean cancel() {
			Trace.trace (TRACE_MASKF, " HorizonTask canceled.");
			return super.cancel();
		}
		
		public void schedule(int delay) {
			Trace.trace(TRACE_MASKF, " HorizonTask scheduling timer pop " + delay + "ms in future.");
			// This reads the plugin's timer field at call time, which changes after a stop event.
			plugin.horizonTimer.schedule(this, delay);
		}
	}


	}
