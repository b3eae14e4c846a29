package com.ibm.hwmca.base.netdiag;

/**
 * This interface defines error codes used by the network diagnostic info task and tasklet
 */
public interface NetDiagErrorIds {

        /**
         * Every exception NetworkDiagnosticInfoTask.logException reports is logged under this id.
         */
        public static final short TASK_ERROR = (short) 0x07B0;

}
