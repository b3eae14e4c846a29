/*
 * Runs one presentation task standalone. The first command-line argument is looked up in the
 * taskkeys resource bundle to get a class name. The common system is then set up for a single
 * local user, and the loopback connection server is started. Finally the class is built by
 * reflection with a new PresentationTaskParms and executed. Every path, including a missing key or
 * an exception, ends in System.exit(0).
 */
package com.ibm.hwmca.fw.util.standalone;

import com.ibm.hwmca.base.system.InitServices;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.UUIDFactory;

import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class is the main class for running standalone presentation tasks. In
 * order to start a task standalone, add a key/value pair to
 * taskkeys.properties, with the key being what you would like as a
 * command-line parameter for the main class (this) and the value being the
 * fully qualified name of the task class
 * (i.e. com.ibm.hwmca.fw.task.somepackage.SomeTask).
 */
public class StandaloneApp {
    private final static String  TRACE_MASKT = "XFRMSTAT";
    private final static String  TRACE_MASKF = "XFRMSTAF";
    private final static String  TRACE_MASKD = "XFRMSTAD";

    /**
     * Holds System.err as it was when the class loaded, and all usage and error messages are
     * printed to it.
     */
    private static PrintStream   stderr;

    // Initialize class data
    static {
        try {
            stderr = System.err;
            // Trace output goes to standalone.out. Any Throwable from this setup is ignored, so a
            // tracing failure does not stop the class from loading.
            Trace.setDefaultOutput("standalone.out");
        } catch (Throwable t) { // catch any initialization errors and
            // ignore, it's only tracing..
        }
    }

    /**
     * Holds the Class for PresentationTaskParms; it is null until main first needs it.
     */
    static Class presentationTaskParmsClass;

    public static void main( String[] args ) {
        Trace.trace(TRACE_MASKF, "-> StandaloneApp.main()");
        try {
            if (args != null && args.length >= 1) {
                // map arg to class name to execute
                ResourceBundle keys = ResourceBundle.getBundle("com/ibm/hwmca/fw/util/standalone/taskkeys");

                try {
                    // getString throws MissingResourceException for an unknown key. The inner
                    // catch turns that into a one-line error message instead of a stack trace.
                    String appClassName = keys.getString(args[0]);
                    Trace.trace(TRACE_MASKF, "setting up environment...");
                    // This setup runs before the server starts and before the task is built. It
                    // attaches the system user context to this thread and runs InitServices. It
                    // then configures the common system as a client on the server machine, without
                    // HTML, with its manager at the loopback address.
                    ClientUserContext.getSystemContext().attachToThread(true);
                    new InitServices().run();
                    CommonSystem sys = CommonSystem.getCommonSystem();
                    sys.setLocation(1);
                    sys
                        .setSystemUserContext(new UserContext(
                                                              null,
                                                              null,
                                                              3,
                                                              UUIDFactory
                                                                         .generate(4),
                                                              Locale
                                                                    .getDefault()));
                    sys.setClientOnServerMachine(true);
                    sys.setUsingHTML(false);
                    sys.setManagerHost("127.0.0.1");

                    Trace.trace(TRACE_MASKF, "starting connection server...");
                    // This must come before the task runs. startServer records the listening port
                    // that getClientConnections later connects to, and until it runs that port is
                    // still 0.
                    StandaloneConnectionFactory.startServer();

                    Trace.trace(TRACE_MASKF, "executing task "+appClassName);

                    Class[] aClass = new Class[1];
                    // Looks the class up only when the cached field is null, stores it, and reuses
                    // the cached value afterwards.
                    aClass[0] =
                        (presentationTaskParmsClass == null)
                        ? (presentationTaskParmsClass = class$("com.ibm.hwmca.fw.task.PresentationTaskParms"))
                        : presentationTaskParmsClass;
                    Class ptClass = Class.forName(appClassName);
                    // The task class needs a public constructor taking a PresentationTaskParms. If
                    // that constructor is absent, or the new instance is not a PanelTask, the
                    // exception reaches the outer catch and its stack trace is printed.
                    Constructor ctor = ptClass.getConstructor(aClass);

                    Object[] appArgs = new Object[1];
                    appArgs[0] = new PresentationTaskParms();

                    PanelTask task = (PanelTask) ctor.newInstance(appArgs);
                    task.execute();
                } catch (MissingResourceException mre) {
                    stderr.println("Error: no matching class name found for key: "
                                   + args[0]);
                }
            } else {
                stderr.println("Usage: standalone taskkey");
                stderr.println("(i.e. standalone trace)");
            }
        } catch (Exception e) { // trace and report any failure, then exit
            Trace.trace(TRACE_MASKF, e);
            stderr.println("Exception occurred!");
            e.printStackTrace(stderr);
        }
        Trace.trace(TRACE_MASKF, "<- StandaloneApp.main()");
        // Exits with status 0 whether the task ran, the key was missing or an exception occurred.
        System.exit(0);
    }

    /**
     * Turns a ClassNotFoundException into NoClassDefFoundError, which is an Error, so main's catch
     * of Exception does not catch it.
     */
    static Class class$( String className ) {
        Class clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
        return clazz;
    }

}
