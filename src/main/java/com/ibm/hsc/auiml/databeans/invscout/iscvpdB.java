package com.ibm.hsc.auiml.databeans.invscout;

import com.ibm.hsc.common.util.Crypt;
import com.ibm.hsc.common.util.Trace;
import com.ibm.websm.etc.EExec;
import com.ibm.websm.etc.EExecResult;

import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Inventory scout vital product data collection on the HMC: keeps the configuration the user
 * entered and runs the collection with the answers to its prompts.
 */
public class iscvpdB {

    private static final String TRACE_MASKT = "JISCVPDT";

    private static final String HSC_DO_CMD_EXECUTABLE = "/opt/hsc/bin/hscdc";
    private static final String ISCVPD_SCRIPT_NAME = "iscvpd";
    /**
     * Where the configuration is kept for the collection to read.
     */
    static final String CONFIG_FILE = "/var/hsc/invscout/iscvpd.cfg";

    /**
     * Writes the configuration input to the configuration file, replacing what was there.
     */
    public static void saveData(String configInput) throws IOException {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> iscvpdB.saveData()");
        FileWriter out = new FileWriter(CONFIG_FILE);
        try {
            out.write(configInput == null ? "" : configInput);
        } finally {
            out.close();
        }
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- iscvpdB.saveData()");
    }

    /**
     * Runs the collection with the given prompt answers.
     *
     * @return the output of the collection, a line an element
     * @exception Exception when the collection ends with a non-zero return code
     */
    public static Vector iscvpdCommand(String prompts) throws Exception {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> iscvpdB.iscvpdCommand()");
        String command = HSC_DO_CMD_EXECUTABLE + " " + Crypt.encrypt(ISCVPD_SCRIPT_NAME)
            + (prompts == null ? "" : " " + prompts);
        EExecResult result = EExec.Exec(command);
        if (result.rc != 0) {
            throw new Exception("iscvpd rc=" + result.rc + (result.stderr == null ? "" : ": " + result.stderr));
        }
        Vector lines = new Vector();
        if (result.stdout != null) {
            StringTokenizer st = new StringTokenizer(result.stdout, "\n");
            while (st.hasMoreTokens()) {
                lines.add(st.nextToken());
            }
        }
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- iscvpdB.iscvpdCommand()");
        return lines;
    }
}
