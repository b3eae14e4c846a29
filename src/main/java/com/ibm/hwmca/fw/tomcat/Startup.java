package com.ibm.hwmca.fw.tomcat;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.connmgr.ConnectionConstants;
import com.ibm.hwmca.fw.connmgr.ConnectionFactory;
import com.ibm.hwmca.fw.servlet.helptools.HelpSupport;
import com.ibm.hwmca.fw.shutdown.ShutdownDialog;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.system.IniFileProcessor;
import com.ibm.hwmca.fw.tasklet.Client;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.ui.UIStyle;
import com.ibm.hwmca.fw.ui.UIStyleManager;
import com.ibm.hwmca.fw.util.CommonResourceBundle;
import com.ibm.hwmca.fw.util.HThreadGroup;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import org.apache.ajp.tomcat4.Ajp13Connector;
import org.apache.catalina.Context;
import org.apache.catalina.Engine;
import org.apache.catalina.authenticator.FormAuthenticator;
import org.apache.catalina.core.StandardContext;
import org.apache.catalina.core.StandardEngine;
import org.apache.catalina.core.StandardHost;
import org.apache.catalina.core.StandardWrapper;
import org.apache.catalina.startup.Embedded;
import org.apache.coyote.tomcat4.CoyoteConnector;
import org.apache.naming.resources.FileDirContext;

/**
 * This object, when its <code>run</code> method is called via a thread start,
 * creates an instance of the embedded Tomcat webserver.  It then hands control
 * off to a tasklet which keeps it alive until it exits. At that point it returns
 * a value which is returned as the exit code of the JVM.
 *
 * The UI styles are harvested from the <code>UIStyleManager</code> and their
 * servlets are registered and mapped in the <code>/hmc</code> context.
 */
public class Startup implements Runnable
{

    /**
     * The name of the client startup INI file.
     */
    private static final String START_INI_FILE_NAME = "clientstart.ini";

    /**
     * This mask is used for method entry and exit traces.
     */
    private static final String TRACE_MASKT = "XTOMSTRT";
    /**
     * This trace mask is used for most of the tracing in this class.
     */
    private static final String TRACE_MASKF = "XTOMSTRF";

    private static final String TRACE_MASKD = "XTOMSTRD";


    /**
     * The debug level for all Tomcat objects
     */
    private static int debugLevel = 4;

    /**
     * Create the Startup object<br>
     */
    public Startup ()
    {
        Trace.trace(TRACE_MASKF,"Startup.ctor()");
    }

    /**
     * Do everything that is necessary to initialize the JVM, and start the
     * embedded Tomcat server.  On the way, the servlets of all UI styles are
     * registered with the /hmc context.
     */
    public void run()
    {
        Trace.trace(TRACE_MASKT,"-> Startup.run()");
        try
        {
            /* First, get all of the settings for the common system right */
            CommonSystem cs = CommonSystem.getCommonSystem();

            /* It doesnt really matter if this is a separate unified location here, but
             * lets set it locally anyway.
             */
            if (!cs.isLocationUnified())
            {
                cs.setLocation(2);
            }

            /* Set the manager to local host, since by definition the tomcat server is running local
             * to the other server pieces.
             */
            cs.setManagerHost("127.0.0.1");
            cs.setClientOnServerMachine(true);
            cs.setUsingHTML(true);


            /* Here we instantiate a bunch of server-level objects.  These are very dependent
             * on our use of the embedded Tomcat.
             */
            String catalinaHome = System.getProperty("catalina.home");
            // All doc bases below are built from catalina.home. The root context serves
            // catalinaHome/../www, and the other contexts live under catalinaHome/webapps.
            if (catalinaHome == null)
            {
                Trace.trace(TRACE_MASKF,"'catalina.home' system property not set");
                throw new IllegalStateException ("'catalina.home' system property not set");
            }

            HmcRealm realm = new HmcRealm ();
            realm.setDebug(debugLevel);

            Embedded embedded = new Embedded (new HmcLogger(), realm);
            embedded.setDebug(debugLevel);

            /* Create the single engine instance for our foundation */
            Engine engine = embedded.createEngine();
            engine.setName("HmcEngine");
            // This must match the name of the single host created below, so that requests with any
            // other Host header are routed to that host.
            engine.setDefaultHost("127.0.0.1");

            HmcLogger hl = new HmcLogger();

            hl.setMask("XTOMLGE");
            hl.setVerbosity(4);
            engine.setLogger(hl);

            // A valve on the engine sees every request for every host and context.
            HmcRequestDumper dumper = new HmcRequestDumper();
            ((StandardEngine) engine).addValve(dumper);

            /* We always have only one host.  This host is used as the root for all further
             * context paths, and on any incoming host: header other than the one defined explicitly,
             * our one root URI will be used
             */
            StandardHost host = (StandardHost)
                embedded.createHost("127.0.0.1",
                                    catalinaHome + "/webapps");
            hl = new HmcLogger();
            hl.setMask("XTOMLGH");
            hl.setVerbosity(4);
            host.setLogger(hl);


            host.setUnpackWARs(true);


            // The valve is named as a string and loaded by Tomcat, so renaming the class is not
            // caught at compile time.
            host.setErrorReportValveClass("com.ibm.hwmca.fw.tomcat.HmcErrorReportValve");

            /* Get the root context set up, serving the www directory with linking allowed.
             */
            Context c = embedded.createContext("", catalinaHome + "/../www");
            hl = new HmcLogger();
            hl.setMask("XTOMLGC");
            hl.setVerbosity(4);
            c.setLogger(hl);
            c.setParent(host);

            // The doc base is copied from the context so both serve the same directory. Allowing
            // links lets symbolic links under www be followed.
            FileDirContext fdc = new FileDirContext();
            fdc.setDocBase(c.getDocBase());
            fdc.setAllowLinking(true);
            c.setResources(fdc);
            host.addChild(c);

            /*
             * Create the context for the authenticated user session, with our own
             * FormAuthenticator in the valve chain.
             */
            Context hmcContext = embedded.createContext("/hmc", catalinaHome + "/webapps/hmc");
            // This is the same realm instance that Embedded was built with.
            hmcContext.setRealm(realm);

            HmcSessionManager mgr = new HmcSessionManager();
            mgr.setDebug(debugLevel);
            hmcContext.setManager(mgr);
            // This is the root context's logger instance, with mask XTOMLGC. It is shared with
            // /preloginmonitor and /help.
            hmcContext.setLogger(hl);
            // setSessionTimeout takes minutes, so 72 * 60 = 4320 minutes, which is 72 hours. The
            // same value is used for /preloginmonitor and /help.
            hmcContext.setSessionTimeout(72 * 60); // sessions now timeout after 72 hours..



            // Allow proxy caching: the catalina 4.1 authenticator adds no no-cache headers, so
            // proxies and browsers may cache pages behind the form login.
            HmcFormAuthenticator fa = new HmcFormAuthenticator();
            ((StandardContext) hmcContext).addValve(fa);
            hmcContext.setParent(host);
            host.addChild(hmcContext);


            /*
             * Create the context for the preauthenticated user session.
             */
            c = embedded.createContext("/preloginmonitor", catalinaHome + "/webapps/preloginmonitor");
            // Each context gets its own session manager. This context has no realm or
            // authenticator.
            mgr = new HmcSessionManager();
            mgr.setDebug(debugLevel);
            c.setManager(mgr);
            c.setLogger(hl);
            c.setSessionTimeout(72 * 60); // sessions now timeout after 72 hours..




            c.setParent(host);
            host.addChild(c);

            /*
             * Add each of the style servlets to the /hmc context and map them to their URIs.
             */
            StandardWrapper sw = null;
            Iterator iter = UIStyleManager.getUIStyleManager().getUIStyles().iterator();
            while (iter.hasNext())
            {
                UIStyle uis = (UIStyle) iter.next();
                Iterator iter2 = uis.getServletNames().iterator();
                while (iter2.hasNext())
                {
                    String servletName = (String) iter2.next();
                    String servletPath = uis.getServletURI(servletName);
                    String servletClass = uis.getServletClassName(servletName);
                    Trace.trace(TRACE_MASKF,"adding servlet mapping: name=["+servletName+"]; class=["+servletClass+"]; uri=["+servletPath+"].");

                    sw = new StandardWrapper();
                    sw.setServletName(servletName);
                    sw.setServletClass(servletClass);
                    sw.setParent(hmcContext);
                    hmcContext.addChild(sw);
                    // The mapping must come after addChild, because StandardContext rejects a
                    // mapping to a servlet name it does not yet contain. Servlet names must be
                    // unique across all styles in /hmc, since a duplicate child name makes
                    // addChild throw. That exception ends the whole run in the catch below.
                    hmcContext.addServletMapping(servletPath, servletName);
                }
            }




            /*
             * Create the context for the authenticated help inquiries.
             */
            c = embedded.createContext("/help", catalinaHome + "/webapps/help");
            c.setRealm(realm);

            mgr = new HmcSessionManager();
            mgr.setDebug(debugLevel);
            c.setManager(mgr);
            c.setLogger(hl);
            c.setSessionTimeout(72 * 60); // sessions now timeout after 72 hours..




            // Add the FormAuthenticator but not the HmcFormAuthenticator
            FormAuthenticator fo = new FormAuthenticator();
            // /help is protected by the stock form login rather than HmcFormAuthenticator; like
            // it, it lets proxies cache.
            ((StandardContext) c).addValve(fo);
            c.setParent(host);
            host.addChild(c);


            // The engine routes every request to its one host.
            engine.addChild(host);

            /* Add the connector: AJP when running behind apache, plain http otherwise.
             */
            embedded.addEngine(engine);

            // If we're using the apache enhancement mode
            if ("true".equals(System.getProperty("USING_APACHE", "false")))
            {
                // The AJP connector listens only on localhost port 8009.
                Ajp13Connector a = new Ajp13Connector();
                a.setDebug(debugLevel);
                a.setAddress("localhost");
                a.setPort(8009);
                a.setMinProcessors(5);
                a.setMaxProcessors(15);
                a.setAcceptCount(10);

                embedded.addConnector(a);
            }
            else
            {
                // The HTTP connector sets no address, so it listens on all interfaces on port
                // 8080. The browser URLs in BrowserRespawnThread depend on this port.
                CoyoteConnector c2 = new CoyoteConnector();
                c2.setDebug(debugLevel);
                c2.setPort(8080);
                c2.setMinProcessors(5);
                c2.setMaxProcessors(75);
                c2.setSecure(false);

                /*
                 * Resolve remote host names via DNS lookups
                 */
                c2.setEnableLookups(true);

                c2.setAcceptCount(10);
                // 20000 ms, which is 20 seconds.
                c2.setConnectionTimeout(20000);
                // Requests that need a confidential transport are redirected to port 8443.
                c2.setRedirectPort(8443);

                embedded.addConnector(c2);
            }



            // Prepare the help webapp for use
            HelpSupport.prepareHelpWebapp();

            /*
            * Establish a userContext object on this thread, so that anywhere in this thread that
            * the the UserContext singleton is used, that object is returned.
            */
            ClientUserContext cuc = new ClientUserContext(new ConnectionFactory(cs.getManagerHost(), ConnectionConstants.USER_PORT));
            // The context is attached before the INI classes run and before Tomcat starts. The
            // manager connection goes to the loopback host set above, on port 9940.
            cuc.attachToThread(true);

            /*
             * Before we start the server up, run the classes listed in the client startup INI file.
             */
            IniFileProcessor.runClasses(START_INI_FILE_NAME, "Client INI");

            // Every context, servlet mapping and connector is registered before this point. The
            // server starts with whatever has been added by then.
            embedded.start();


            /*
             * Tomcat has started, so we can now destroy the shutdown dialog
             */
            Trace.trace(TRACE_MASKF, "Started embedded tomcat");
            try
            {
                // The dialog is removed only once start has returned. Failures here are ignored so
                // that they cannot stop startup.
                ShutdownDialog.destroy();
            }
            catch (Exception e)
            {
                // Do nothing.  An exception in this case is expected
            }

            /*
             * Spawn the local browser, and respawn it whenever it exits, unless the
             * START_BROWSER property says otherwise.
             */
            BrowserRespawnThread brt = null;
            // Only the exact, case-sensitive value "true" starts the browser. Any other value
            // leaves brt null, and nothing is stopped at shutdown.
            boolean start_the_browser = "true".equals(System.getProperty("START_BROWSER", "true"));
            if (start_the_browser)
            {
                brt = new BrowserRespawnThread(this);
                brt.start();
            }

            // Run the tasklet in this thread
            Client client = new Client("com.ibm.hwmca.fw.system.KeepAliveTasklet", null);
            // The code below treats the return from init as the end of the session, and its
            // response supplies the exit code.
            TaskletResponse tr = client.init();


            Trace.trace(TRACE_MASKF,"Startup.run: Tasklet responded.. shutting down");

            // Here, the tasklet has run and is returning a TaskletResponse whose RC is
            // used as the exit code of the JVM
            if (brt != null)
            {
                Trace.trace(TRACE_MASKF,"Startup.run: killing browser");
                brt.stopBrowser();
            }

            // The tasklet's RC entry must be an Integer. It is unboxed below both for the dialog
            // choice and for System.exit.
            Integer rc = (Integer) tr.getData("RC");
            Trace.trace(TRACE_MASKF,"Startup.run: Exiting with value "+rc);

            // If the actzdesk.dat file is present, run the shutdown dialog and give it
            // some time to come up
            String actzdesk = BaseFileControl.getFilePath("actzdesk.dat")+"actzdesk.dat";
            File f = new File(actzdesk);
            if (f.exists())
            {
                // Run the menu dialog
                LocalizableText button = null;
                //Standard buttons are shutdown.xxx, where xxx is restart, shutdown,
                //reboot or poweroff respectively
                switch(rc.intValue())
                {
                    // These codes pick the dialog's default button: 100 restart, 102 shutdown, 103
                    // poweroff, and any other code reboot.
                    case(100):
                        button = new LocalizableText(CommonResourceBundle.getBundleName(),"shutdown.restart");
                    break;

                    case(102):
                        button = new LocalizableText(CommonResourceBundle.getBundleName(),"shutdown.shutdown");
                    break;

                    case(103):
                        button = new LocalizableText(CommonResourceBundle.getBundleName(),"shutdown.poweroff");
                    break;

                    default:
                        button = new LocalizableText(CommonResourceBundle.getBundleName(),"shutdown.reboot");

                }

                String cmd[];
                if (button!=null)
                {
                    // The fifth slot carries the button text as the dialog's only argument.
                    cmd = new String[5];
                }
                else
                {
                    cmd = new String[4];
                }
                cmd[0] = "java";
                cmd[1] = "-classpath";
                cmd[2] = System.getProperty("java.class.path");
                cmd[3] = "com.ibm.hwmca.fw.shutdown.ShutdownDialog";
                if (button!=null)
                {
                    cmd[4] = button.toString();
                }
                // The dialog runs in a separate JVM with this process's classpath, so it can
                // outlive the System.exit below.
                Runtime.getRuntime().exec(cmd);

                // The dialog has been started, sleep for a bit to give it
                // time to come up before the process exits
                try
                {
                    // 10000 ms, which is 10 seconds, before this process exits.
                    Thread.currentThread().sleep(10000);
                }
                catch (InterruptedException e)
                {
                    // Do nothing..
                }

            }

            /*
             * Now, exit the process with that value, if we make it this far..
             */

            System.exit(rc.intValue());


        }
        catch (Exception e)
        {
            // Any setup failure, including a missing catalina.home, ends here. On this path
            // System.exit is not called from this method.
            Trace.trace(TRACE_MASKF,"Exception starting Tomcat...");
            Trace.trace(TRACE_MASKF, e);
        }

        Trace.trace(TRACE_MASKT,"<- Startup.run()");
    }


    /**
     * This class starts the local browser and respawns it whenever it exits,
     * until <code>stopBrowser</code> is called.
     */
    static class BrowserRespawnThread extends Thread
    {
         volatile Process browserProcess;

        /**
         * Set by stopBrowser, so that the browser is not respawned once it exits.
         */
        volatile boolean stopped;

        /**
         * True while we are waiting for the current browser process to exit.
         */
        boolean browserRunning;

        private final Startup startup;


        /**
         * This is the only needed constructor so far.
         * @param startup
         */
        BrowserRespawnThread (Startup startup)
        {
            super ("Local browser process spawner");

            this.startup = startup;
            stopped = false;
            browserRunning = true;
        }

        public void run()
        {
            Trace.trace(TRACE_MASKT,"-> BrowserRespawnThread.run");

            // The first launch points at prelogon.html; respawns point at localindex.html.

            Trace.trace(TRACE_MASKF,"BrowserRespawnThread: starting browser for the first time.. pointing at preLogon servlet");
            // A lock file left from a previous session would stop the first launch too.
            removeLockFile();

            String mozillaLocation;
            // The comparison ignores case, so "YES" also selects the plain mozilla command.
            if (System.getProperty("DEVELOPMENT_SYSTEM", "no").equalsIgnoreCase("yes"))
            {
                mozillaLocation = "mozilla";
            }
            else
            {
                mozillaLocation = "mozilla -P default";
            }
            String useSSL = System.getProperty("USING_APACHE_SSL", "false");
            boolean useHTTPS = (useSSL.equalsIgnoreCase("true"));

            try
            {
                 // exec(String) splits on whitespace, so "-P default" reaches mozilla as two
                 // arguments.
                 browserProcess = Runtime.getRuntime().exec(mozillaLocation+" http://127.0.0.1:8080/prelogon.html");
            }
            catch (IOException e)
            {
                Trace.trace(TRACE_MASKF,"BrowserRespawnThread: failed to start browser.");
                Trace.trace(TRACE_MASKF,e);
                // A failed launch ends the thread for good, and no further respawns happen.
                return;  // if we cant start the damn thing, this thread should just exit permanently
            }

            boolean ok = true;
            while (ok)
            {
                browserRunning = true;
                // An interrupt only repeats the wait. A browser is respawned only after the
                // running one has really exited.
                while (browserRunning)
                {
                    try
                    {
                        browserProcess.waitFor();
                        Trace.trace(TRACE_MASKF,"BrowserRespawnThread: browser returned.");
                        browserRunning = false;
                    }
                    catch (InterruptedException e)
                    {
                        // Nothing..
                    }
                }
                // The flag is checked only after the browser has exited, so stopBrowser has to end
                // the process for this thread to finish.
                if (stopped)
                {
                    ok=false;
                    Trace.trace(TRACE_MASKF,"<- BrowserRespawnThread.run");
                    return;
                }
                else
                {

                    // Here we have to respawn the browser.

                    Trace.trace(TRACE_MASKF,"BrowserRespawnThread: respawning browser.");

                    // Take a short nap before restarting the browser
                    try
                    {
                        // 5000 ms, which is 5 seconds, between an exit and the respawn.
                        Thread.currentThread().sleep(5000);
                    }
                    catch (InterruptedException e)
                    {
                        // Do nothing.
                    }

                    // A leftover mozilla lock file would keep mozilla from starting up,
                    // so delete it first.
                    removeLockFile();

                    if (stopped)
                    {
                        Trace.trace(TRACE_MASKF,"<- BrowserRespawnThread.run");
                        return;
                    }

                    /* Point mozilla to our embedded local browser processing area by default,
                     * so that the user doesnt have to type anything.
                     */
                    try
                    {
                         // Respawns open localindex.html instead of the prelogon page used by the
                         // first launch.
                         browserProcess = Runtime.getRuntime().exec(mozillaLocation+" http://127.0.0.1:8080/localindex.html");
                    }
                    catch (IOException e)
                    {
                        Trace.trace(TRACE_MASKF,"BrowserRespawnThread: failed to start browser");
                        Trace.trace(TRACE_MASKF,e);
                        return;  // if we cant start the damn thing, this thread should just exit permanently
                    }
                }
            }
        }

        /**
         * Run the script that removes the mozilla lock file, and wait for it to finish.
         */

        private void removeLockFile ()
        {
            Trace.trace(TRACE_MASKT,"-> BrowserRespawnThread.removeLockFile()");
            Process p;
            try
            {
                String script = BaseFileControl.getFilePath("runAsRoot")+"removeMozillaLockFile.sh";
                p = Runtime.getRuntime().exec(script);
                int rc = 0;
                boolean rcObtained = false;
                // The wait is retried through interrupts, so the browser is never launched before
                // the script has finished.
                while (!rcObtained)
                {
                    try
                    {
                        rc = p.waitFor();
                        rcObtained = true;
                    }
                    catch (InterruptedException e)
                    {
                        // Do nothing..  We have to complete the loop until we really have a condition code
                    }
                }
                Trace.trace(TRACE_MASKF,"BrowserRespawnThread.removeLockFile: script returned "+rc);
            }
            catch (HException e)
            {
                Trace.trace(TRACE_MASKF,e);
            }
            catch (IOException e)
            {
                Trace.trace(TRACE_MASKF,e);
            }

            Trace.trace(TRACE_MASKT,"<- BrowserRespawnThread.removeLockFile()");
        }

        void stopBrowser()
        {
            Trace.trace(TRACE_MASKF,"<> BrowserRespawnThread.stopBrowser()");
            // The flag is set before the process is destroyed, so the respawn loop sees it as soon
            // as waitFor returns and does not start another browser.
            stopped = true;
            if (browserProcess != null)
            {
                browserProcess.destroy();
            }

            // killall -15 sends SIGTERM to every mozilla-bin process on the system, not only this
            // thread's child.
            try
            {
                // Also send a SIGTERM to all instances of mozilla-bin on the system,
                // to catch processes started by the browser process.
                Runtime.getRuntime().exec("killall -15 mozilla-bin");
            }
            catch (IOException e)
            {
                Trace.trace(TRACE_MASKF,"BrowserRespansThread.stopBrowser: failed to kill mozilla-bin");
                Trace.trace(TRACE_MASKF, e);
            }
        }
    }

    /**
     * Create an instance of this object and start it on its own thread
     *
     * @param args command-line arguments to the embedded web server
     */
    public static void main(String [] args)
    {
        try
        {
            Trace.trace(TRACE_MASKF,"Starting the Tomcat server");
            Startup s = new Startup ();
            // All setup happens on the "TomcatMain" thread, and main returns as soon as that
            // thread is started.
            Thread t = HThreadGroup.defaultThreadGroup().createThread(s,"TomcatMain");
            t.start();
        }
        catch (Throwable t)
        {
            Trace.trace(TRACE_MASKF,"Exception starting Tomcat thread");
            Trace.trace(TRACE_MASKF,t);
        }
    }
}
