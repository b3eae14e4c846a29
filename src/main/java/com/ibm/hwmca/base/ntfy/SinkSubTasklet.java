/*
 * Base class for sink configuration tasklets that keeps one Serializable configuration object for
 * the life of the tasklet. On the initial request it loads this object from the manager's class
 * properties for the sink, found under the key the subclass returns and stored there under
 * "Config". When the tasklet is destroyed a non-null value is written back under the same key.
 * Subclasses read and change the value through getConfigData and setConfigData between these two
 * points.
 */
package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.ntfy.NotificationService;
import com.ibm.hwmca.fw.ntfy.NotifyClassProperties;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;

public abstract class SinkSubTasklet extends NotificationAbstractTasklet {
	private static final String TRACE_MASKT = "XNTYSITT";
	private static final String TRACE_MASKF = "XNTYSITF";
	private static final String TRACE_MASKD = "XNTYSITD";
    private Serializable configData;
    /**
     * The key must name the same sink on every call, since initial and destroy both use it to find
     * the class properties.
     */
    abstract String getSinkKeyName();
    private static final String CONFIG = "Config"; //contains config data

    /**
     * @return Returns the configData.
     */
    public Serializable getConfigData() {
        return configData;
    }
    /**
     * @param configData The configData to set.
     */
    public void setConfigData(Serializable configData) {
        this.configData = configData;
    }

    public void destroy() {
        //end of tasklet lifetime
        //get the class properties for this sink
        if (configData != null) {
            // A null configData is not written, so a stored configuration is never cleared on
            // destroy.
            NotifyClassProperties props =
                NotificationService.getManager().getSinkClassProperties(this.getSinkKeyName());
            //update properties
            props.put(CONFIG, configData);
        }
    }
	public void service(PanelTaskletRequest in, PanelTaskletResponse out) throws TaskletException {
		Trace.trace(TRACE_MASKT,"<> SinkSubTasklet.service()");
		String commandName = (String) in.getData("CommandName");
		if (commandName == null)
			commandName = "";

		// Only initial, canceled, disposed, empty and CANCEL requests are handled here; any other
		// command gets no response from this method.
		if (in.isInitialRequest()) {
			initial(in, out);
		} else if (in.isCanceled() || in.isDisposed() || commandName.equals("") || commandName.equals("CANCEL")) {
			serviceDisposed(in, out);
		}
	}
	/**
	 * Whatever is stored under Config in the sink's class properties replaces configData,
	 * including any value set before the initial request.
	 */
	private final void initial(PanelTaskletRequest in, PanelTaskletResponse  out ) {
		Trace.trace(TRACE_MASKT,"<> SinkSubTasklet.initial");
        //get the class properties for this sink
        NotifyClassProperties props =
            NotificationService.getManager().getSinkClassProperties(this.getSinkKeyName());
        //retrieve any saved properties
        configData = (Serializable) props.get(CONFIG);
	}
}
