package com.ibm.hwmca.base.netdiag;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.system.LinuxRequiredException;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * The <code>NetworkDiagnosticInfoTasklet</code> class is used to service
 * requests from the Network Diagnostic Information task.
 */

public class NetworkDiagnosticInfoTasklet extends PanelTasklet
    implements NetDiagErrorIds, NetDiagRequests {

    private static final String TRACE_MASKT = "HNTDT MT";
    private static final String TRACE_MASKF = "HNTDT MF";
    private static final String TRACE_MASKD = "HNTDT MD";

    private static final String AUIML_FILE_NAME =
        "com.ibm.hwmca.base.netdiag.res.NetworkDiagnosticInformationRes";
    
    private static final String TEMP_FILE_PREFIX = "NetDiag";

    private File tempDir;
    
    private NetDiagInfoBean bean;
    
    private final static String TEMP_PATH_KEY = "tmp";
    private final static String NETDIAG_PANEL_NAME = "NetworkDiagnosticInfoPanel";
    
    private final static String[] NOT_SUPPORTED =
        { "This command is not yet supported."};

    private final static FrameworkClassLogInfo classLogInfo =
        new FrameworkClassLogInfo((byte) 85,
                                  "NetworkDiag");

    /**
     * This map is filled once by the static block and only read afterwards; it is shared by all
     * instances.
     */
    private static Map commandMap = new HashMap();                                  
    
    static {
// the following map maps the panel's panel name to the real command we
// are to execute
//
// PingPanel is not in the map, its command is built from the requested
// address.  Any other request NOT mapped to a command terminates the tasklet.
//
       commandMap.put("InterfacesPanel", "netstat -in");
       commandMap.put("IcmpPanel", "netstat -c");
       commandMap.put("MemoryBuffersPanel", "netstat -m");
       commandMap.put("AddressPanel", "/sbin/ifconfig");
       commandMap.put("ArpPanel", "cat /proc/net/arp");
       commandMap.put("RoutesPanel", "netstat -rn");
       commandMap.put("SocketsPanel", "netstat -an");
       commandMap.put("UdpPanel", "netstat -un");
       commandMap.put("IpPanel", "netstat -tn");
       commandMap.put("TcpPanel", "netstat");
       commandMap.put("NativeConnectionsPanel", "iqzzqtcs");
    }
    
    public NetworkDiagnosticInfoTasklet() { 
        Trace.trace(TRACE_MASKT, 
            "<> NetworkDiagnosticInfoTasklet.NetworkDiagnosticInfoTasklet()");
    }

    /**
     * This method services the requests coming from the panel.
     */
    public void service(PanelTaskletRequest request,
                        PanelTaskletResponse response)
            throws TaskletException
    {
        Trace.trace(TRACE_MASKT,
            "-> NetworkDiagnosticInfoTasklet.service()");

        try {
            if(request.isInitialRequest()) {
                serviceInitialRequest(request, response);
            } else if (request.isDisposed() || request.isCanceled()) {
                Trace.trace(TRACE_MASKF, "   terminating the tasklet");
                response.terminate();
            } else {
                // A missing "Request" value throws here, and the catch below turns that into a
                // TaskletException.
                String requestName = (String) request.getData("Request");
                Trace.trace(TRACE_MASKF,
                "   requestName is ["+requestName+"]");
                
                // do PingPanel request first
                if(requestName.equals("PingPanel")) {
                    // String.valueOf turns a missing address into the text "null" rather than
                    // throwing.
                    String ipAddress = (String) request.getData("IpAddress");
                    // "--" keeps the address from being taken as an option,
                    // and the address is passed as a single argument
                    String[] pingCommand = { "ping", "-s", "100", "-c", "5",
                                             "-w", "10", "--",
                                             String.valueOf(ipAddress).trim() };
                    // The second argument is only the display text shown when the command fails;
                    // the array is what actually runs.
                    executeCommand(pingCommand,
                                   "ping -s 100 -c 5 -w 10 -- "+ipAddress,
                                   response);
                    
                // all other requests
                } else {
                    // Any name not in the map, including null, ends the tasklet instead of running
                    // anything.
                    String command = (String) commandMap.get(requestName);
                    if(command != null) { 
                        executeCommand(command, response);
                    } else {
                        Trace.trace(TRACE_MASKF, "   terminating the tasklet");
                        response.terminate();
                    }
                }
            }
        } catch (Exception exc) {
            Trace.trace(TRACE_MASKF,
            "   exception during service: "+exc);
            // A TaskletException is rethrown unchanged; any other exception is wrapped, so callers
            // only ever see TaskletException.
            if( exc instanceof TaskletException) {
                throw (TaskletException) exc;
            } else {
                throw new TaskletException(exc);
            }
        }

        Trace.trace(TRACE_MASKT,
        "<- NetworkDiagnosticInfoTasklet.service()");
    }   

    /**
     * This method services the initial request from the launcher panel.
     */
    private void serviceInitialRequest(PanelTaskletRequest request,
                                       PanelTaskletResponse response) 
            throws TaskletException, LinuxRequiredException {
        Trace.trace(TRACE_MASKF,
            "-> NetworkDiagnosticInfoTasklet.serviceInitialRequest()");
        
        CommonSystem cs = CommonSystem.getCommonSystem();
            
        // the task is only available under Linux
        if (cs.isLinux()) {
            // Each initial request gets a new bean, replacing any earlier one.
            bean = new NetDiagInfoBean();
            response.replace(AUIML_FILE_NAME, NETDIAG_PANEL_NAME, bean);
        } else {
        	throw new LinuxRequiredException();
        }
     
        Trace.trace(TRACE_MASKF,
            "<- NetworkDiagnosticInfoTasklet.serviceInitialRequest()");
    }

    /**
     * Prints the given throwable and its stack trace.
     */
    public void logException(Throwable thr)
    {
        System.out.println("   caught exception "+thr);
        thr.printStackTrace();
    }

    /**
     * Creates a uniquely named "NetDiag*.tmp" file, so concurrent commands never share output
     * files. The directory is looked up once and then cached in tempDir.
     */
    private File getTempFile()
        throws TaskletException 
    {
        try {
            if (tempDir == null) {
                tempDir = new File(BaseFileControl.getFilePath(TEMP_PATH_KEY));
            }
            return File.createTempFile(TEMP_FILE_PREFIX, ".tmp", tempDir);
        } catch (IOException exc) {
            // Both the path lookup failure and the file creation failure reach the caller as
            // TaskletException.
            throw new TaskletException(exc);
        } catch (HException exc) {
            throw new TaskletException(exc);
        }
    }

    /**
     * Each whitespace-separated word becomes one argument and no shell is involved, so map entries
     * cannot use quoting, pipes or redirection.
     */
    void executeCommand(String command, PanelTaskletResponse response)
        throws TaskletException {
        // get a String array containing command and arguments
        executeCommand(getCommandArray(command), command, response);
    }

    /**
     * Runs the command, copies its standard output into a temporary file, and sends either that
     * output or a failure message to the panel.
     */
    private void executeCommand(String[] commandArray, String command,
                                PanelTaskletResponse response)
        throws TaskletException {
        Trace.trace(TRACE_MASKF,
            "-> NetworkDiagnosticInfoTasklet.executeCommand()");

        File tempFile = null;
        File errFile = null;
        String[] text = null;
        try {
            // get a temporary file for output
            tempFile = getTempFile();
            errFile = getTempFile();
            FileOutputStream tempOut = new FileOutputStream(tempFile.getAbsolutePath());

            // exec the command
            Process process;
            try {
                process = Runtime.getRuntime().exec(commandArray);
            } catch (IOException exc) {
                tempOut.close();
                throw exc;
            }

            StreamIOThread thread = new StreamIOThread(this,
                                                        process.getInputStream(),
                                                        tempOut);
            thread.start();
            new StreamIOThread(this, process.getErrorStream(),
                               new FileOutputStream(errFile.getAbsolutePath())).start();

            try {
                // Longer than ping's own 10 second deadline (-w 10), so a ping is never cut short.
                thread.join(15000);
                if (thread.isAlive()) {
                    process.destroy();
                }
                process.waitFor();
            } catch (InterruptedException ignored) {}

            // Only exit value 0 shows the command output; any other value shows the value and the
            // command text instead.
            int exitValue = process.exitValue();
            Trace.trace(TRACE_MASKF,"   exit value is "+exitValue);
            
            process.destroy();

            if (exitValue == 0) {
                // get the contents of the file and send it to the Panel.
                response.update(getFileContents(tempFile));
            } else {
                String[] result = {"Command failed, exit value from command is "+exitValue,
                                    "The command was ["+command+"]."};
                        response.update(result);
            }
        } catch (IOException ioexc) {
            ioexc.printStackTrace();
            
            throw new TaskletException(ioexc);
        } finally {
            // The temporary file is deleted on every path, including when an exception is thrown.
            if (tempFile != null) {
                tempFile.delete();
            }
            if (errFile != null) {
                errFile.delete();
            }
        }

        Trace.trace(TRACE_MASKF,
            "<- NetworkDiagnosticInfoTasklet.executeCommand()");
    }

    /**
     * Splits on spaces, tabs and newlines. For example "netstat -rn" becomes {"netstat", "-rn"}.
     */
    private String[] getCommandArray(String command)
    {
        Trace.trace( TRACE_MASKF,
        "-> NetworkDiagnosticInfoTasklet.getCommandArray()");
        Trace.trace( TRACE_MASKF,
            "  will execute command ["+command.toString()+"]");

        StringTokenizer tokenizer = new StringTokenizer(command.toString());
        int numTokens = tokenizer.countTokens();
        String[] commandArray = new String[numTokens];
        int i = 0;
        while (tokenizer.hasMoreTokens()) {
            commandArray[i] = tokenizer.nextToken();
            i++;
        }
        Trace.trace( TRACE_MASKF,
            "<- NetworkDiagnosticInfoTasklet.getCommandArray()");
        return commandArray;
    }

    /**
     * Returns one entry per output line. An empty file yields a single fixed message, so the panel
     * never gets an empty array after a successful exit.
     */
    private String[] getFileContents(File tempFile) throws IOException {

        Trace.trace(TRACE_MASKF,
            "-> NetworkDiagnosticInfoTasklet.getFileContents()");

        String[] result = null;
        BufferedReader inStream = null;

        try {
            // check if anything was written to the file
            if (tempFile.length() > 0) {
                inStream = new BufferedReader(new FileReader(tempFile));
                char[] data = new char[(int) tempFile.length()];
                
                // re-read the file in
                if (inStream.read(data, 0, (int) tempFile.length()) != -1) {
                    // add each line in the file to a List
                    ArrayList lines = new ArrayList();
                    
                    int size = 0;
                    // get lines from String
                    StringTokenizer tokenizer = new StringTokenizer(new String(data), "\n");
                    while (tokenizer.hasMoreTokens()) {
                    // remove trailing whitespace from line
                        String text = trim(tokenizer.nextToken());
                    // add the line to the list, skipping leading empty lines
                        if( text.length() == 0) {
                            // A blank line is kept as " " only after some text has been added, so
                            // leading blank lines are dropped.
                            if( size > 0) {
                                size++;
                                lines.add(" ");
                            }
                        } else {                            
                            size++;
                            lines.add(fixText(text));
                        }
                    }
    
                    // convert List to String[]
                    result = (String[]) lines.toArray(new String[lines.size()]);
                    Trace.trace( TRACE_MASKD,
                        "   number of lines to display is "+result.length);
                } else { 
                    Trace.trace( TRACE_MASKF,
                    "  could not read file");
                }
            } else {
                result = new String[1];
                result[0] = "The exit value from the command was 0 but no data was received.";
            }
        } catch (IOException exc) {
            throw exc;
        } finally {
            // close the input stream
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException exc) {
                    Trace.trace( TRACE_MASKF,
                    "   error closing inStream, exc is "+exc);
                    throw exc;
                }
            }
        }
        Trace.trace(TRACE_MASKF,
            "<- NetworkDiagnosticInfoTasklet.getFileContents()");
        return result;
    }

    private String fixText(String text)
    {
        return trim(text);
    }

    /**
     * Removes trailing whitespace only; leading whitespace stays. For example "eth0   " becomes
     * "eth0", and an empty string stays empty.
     */
    private String trim(String text)
    {
        int next = text.length() - 1;
        while (next >= 0 && Character.isWhitespace(text.charAt(next))) {
            next--;
        }
        return text.substring(0, next + 1);
    }

    /**
     * This class is used to process output from an external program.  This
     * code puts all of the output into a temporary file.
     */
    static class StreamIOThread extends Thread {

        /** input stream from child process */
        private InputStream inStream;

        /** output stream to temporary file (tempOut) */
        private FileOutputStream outStream;
        
        private final NetworkDiagnosticInfoTasklet tasklet;

        /**
         * This initializes the thread with input and output streams to use.
         * @param in the input stream from the child process to read from
         * @param out the output stream to the temporary file
         */
        StreamIOThread(NetworkDiagnosticInfoTasklet tasklet, InputStream in, FileOutputStream out) {
            this.tasklet = tasklet;
            this.inStream = in;
            this.outStream = out;
        }

        // write the child process's stream into a temporary file
        public void run() {
            int c;
            try {
                while ((c = inStream.read()) != -1) {
                    outStream.write(c);
                }
            } catch (IOException exc) {
                // A read or write error is only traced, so the caller continues with whatever
                // output was already written.
                Trace.trace( TRACE_MASKF,
                "   error writing temp file, exc is "+exc);
                exc.printStackTrace();
            } finally {
                try {
                    outStream.close();
                } catch (IOException exc) {
                    Trace.trace( TRACE_MASKF,
                    "   error closing outStream, exc is "+exc);
                }
            }
        }
    }

}
