/*
 * Defines the console restore task, which opens the restore tasklet named below and writes any
 * exception it is given to the microcode log.
 */
package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public class HMCRestoreTask extends PanelTask {

    private static final String TRACE_MASKT = "JRSTTSKT";
    private static final String TRACE_MASKF = "JRSTTSKF";
    private static final String TRACE_MASKD = "JRSTTSKD";

    private static ClassLogInfo _logInfo = new ClassLogInfo((byte)'\250',
							    (byte)'\177',
							    "Restore");

    private static final short ERRID_0010 = 0x0010;

    // fully-qualified name of the client tasklet
    private static final String TASKLET_RESTORE_REMOTE_CRITICAL_CONSOLE_DATA =
	"com.ibm.hsc.websm.launch.hscmgt.HMCRestoreTasklet";

    // Creates the restore task backed by the restore tasklet
    public HMCRestoreTask(PresentationTaskParms tpData) throws TaskletException {
	// The parent class starts the tasklet class named by this string.
	super(tpData, TASKLET_RESTORE_REMOTE_CRITICAL_CONSOLE_DATA);
    }

    /**
     * Each call writes one log entry with ERRID_0010, with the throwable attached.
     */
    public void logException( final Throwable t) {
	Trace.trace( TRACE_MASKT, "-> logException(" + t + ")" );
	AusMicrocodeLog _mlog = new AusMicrocodeLog( _logInfo,
						     ERRID_0010,
						     t );
	// The entry is written from the tasklet client side.
	_mlog.writeEntryFromTaskletClient();
	Trace.trace( TRACE_MASKT, "<- logException()" );
    }

}
