/*
 * Renders the Bonsai console page as one HTML response, or launches a task when the request
 * carries a task parameter and then redirects back to the plain page. A page request first
 * attaches the user context to the servlet thread, then asks the UI event tasklet which short ids
 * the user may see. It then walks the UI objects store from its root groups and objects, filtering
 * every id list through that allowed set. The reader is one static instance shared by all
 * requests. The allowed set is fetched fresh on each page request. All text taken from the store,
 * the bundle or the session is escaped before it is written.
 */
package com.ibm.hwmca.ui.bonsai;

import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.servlet.util.ServletRuntime;
import com.ibm.hwmca.fw.task.PresentationTask;
import com.ibm.hwmca.fw.tasklet.Client;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.ui.LauncherUtils;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.ui.UIObjectsReader;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The one page of the Bonsai user interface style.  It shows the managed
 * objects (and groups) the user may see, from the UI objects data store,
 * each with the tasks the user may run on it; the console tasks; and the
 * tasks running in the user's session, each linked to its window.  A task
 * is launched with ?task=&lt;task short id&gt;[&amp;target=&lt;object short id&gt;].
 */
public class BonsaiServlet extends HttpServlet
{
    /**
     * Path the servlet is mapped under; task links themselves are built from the request's own
     * servlet path.
     */
    static final String URI = "/bonsai";

    private static final String TRACE_MASKT = "XUIBONST";

    private static final String UI_EVENT_TASKLET = "com.ibm.hwmca.fw.ui.UIEventTasklet";

    /**
     * The two properties read for every object and task id; "Name" is the label and the sort key,
     * and "Status" is shown only when present.
     */
    private static final String[] PROPERTIES = { "Name", "Status" };

    private static UIObjectsReader reader;

    /**
     * Synchronized so concurrent first requests build one reader; if construction fails, reader
     * stays null and the next request tries again.
     */
    private static synchronized UIObjectsReader getReader() throws ServletException
    {
        if (reader == null)
        {
            try
            {
                reader = new UIObjectsReader();
            }
            catch (Exception e)
            {
                throw new ServletException("The UI objects data store can not be read", e);
            }
        }
        return reader;
    }

    /**
     * @return the short ids of the objects and tasks the user may see, as the
     * UI event tasklet reports them for the user on this thread.
     */
    private Set getAllowedShortIds() throws ServletException
    {
        Client client = null;
        try
        {
            // The tasklet reports for the user attached to the current thread, so doGet must
            // attach the user context before calling this.
            client = new Client(UI_EVENT_TASKLET, null);
            TaskletResponse response = client.init();
            Set allowed = (Set) response.getData("AllowedShortIds");
            // A missing answer becomes an empty set, so visible() then filters everything out and
            // the page lists no objects or tasks rather than failing.
            return (allowed != null) ? allowed : new HashSet();
        }
        catch (Exception e)
        {
            throw new ServletException("The allowed objects can not be read", e);
        }
        finally
        {
            if (client != null)
            {
                // Runs on success and on failure alike, but only when the Client was constructed.
                client.terminate();
            }
        }
    }

    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
    {
        // Must come first, since the session lookup and getAllowedShortIds both depend on the user
        // bound to this thread.
        ServletRuntime.getRuntime().attachUserContextToServletThread(req);
        HMCSession hmcSession = HMCSession.getHMCSession(req.getSession());
        Locale locale = hmcSession.getUserContext().getLocale();
        ResourceBundle text = ResourceBundle.getBundle(BonsaiUIStyle.BUNDLE, locale);

        String task = req.getParameter("task");
        if (task != null)
        {
            String target = req.getParameter("target");
            Trace.trace(TRACE_MASKT, "Launching task " + task + " on " + target);
            try
            {
                // With no target the id is launched as a console task; with a target it is
                // launched as a task on that object.
                LauncherUtils.getLauncherUtils(hmcSession).launchTask(task, target, null,
                    (target == null) ? LauncherUtils.ID_LAUNCH_TYPE_CONSOLE_TASK
                                     : LauncherUtils.ID_LAUNCH_TYPE_TARGETED_TASK);
            }
            catch (Exception e)
            {
                throw new ServletException("Task " + task + " could not be launched", e);
            }
            // Redirecting to the URL without its query means a browser refresh reloads the page
            // instead of launching the task again.
            resp.sendRedirect(resp.encodeRedirectURL(req.getContextPath() + req.getServletPath()));
            return;
        }

        UIObjectsReader reader = getReader();
        Set allowed = getAllowedShortIds();

        resp.setContentType("text/html; charset=UTF-8");
        PrintWriter out = resp.getWriter();
        out.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01//EN\">");
        out.println("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">");
        out.println("<title>" + escape(text.getString("title")) + "</title></head><body>");
        out.println("<h1>" + escape(text.getString("title")) + "</h1>");
        out.println("<p>" + escape(text.getString("user")) + " <b id=\"user\">"
            + escape(hmcSession.getUserContext().getUserName()) + "</b> &middot; <a id=\"logoff\" href=\""
            + resp.encodeURL(req.getContextPath() + "/task?op=mainwindowclose") + "\">"
            + escape(text.getString("logoff")) + "</a></p>");

        // The managed objects and groups, with the tasks each allows.
        out.println("<h2>" + escape(text.getString("objects")) + "</h2><ul id=\"objects\">");
        List roots = new ArrayList(reader.getRootManagedObjectGroupShortIds());
        roots.addAll(reader.getRootManagedObjectShortIds());
        // The shown set is shared by the whole recursive walk, so it must start empty for each
        // page.
        writeObjects(out, req, resp, reader, allowed, roots, locale, new HashSet());
        out.println("</ul>");

        // The console tasks, which need no target.
        out.println("<h2>" + escape(text.getString("consoletasks")) + "</h2><ul id=\"consoletasks\">");
        List consoleTasks = visible(reader.getConsoleTaskShortIds(), allowed);
        writeTaskLinks(out, req, resp, reader, consoleTasks, null, locale);
        out.println("</ul>");

        // The tasks running in this session.
        out.println("<h2>" + escape(text.getString("activetasks")) + "</h2><ul id=\"activetasks\">");
        Collection running = hmcSession.getRunningTasks();
        for (Iterator itr = running.iterator(); itr.hasNext(); )
        {
            PanelModelTaskPortal portal = (PanelModelTaskPortal) itr.next();
            // The target attribute is the task's window name, so the link brings up that task's
            // existing window.
            out.println("<li><a href=\"" + resp.encodeURL(req.getContextPath() + "/content?taskId=" + portal.getTaskId())
                + "\" target=\"" + escape(portal.getWindowName()) + "\">" + escape(taskName(portal, locale)) + "</a></li>");
        }
        out.println("</ul>");
        // The task controller's stream opens and refreshes the windows of the session's tasks.
        out.println("<iframe name=\"hmcTaskController\" src=\"" + resp.encodeURL(req.getContextPath() + "/taskcontroller")
            + "\" style=\"display:none\"></iframe></body></html>");
    }

    /**
     * Keeps the input order and drops ids not in the allowed set; for example, ids [A, B, C] with
     * allowed {C, A} give [A, C].
     */
    private static List visible(Collection shortIds, Set allowed)
    {
        List result = new ArrayList();
        for (Iterator itr = shortIds.iterator(); itr.hasNext(); )
        {
            Object id = itr.next();
            if (allowed.contains(id))
            {
                result.add(id);
            }
        }
        return result;
    }

    private void writeObjects(PrintWriter out, HttpServletRequest req, HttpServletResponse resp,
        UIObjectsReader reader, Set allowed, Collection shortIds, Locale locale, Set shown)
    {
        List ids = visible(shortIds, allowed);
        Map properties = reader.getProperties(ids, PROPERTIES, locale);
        String[] sorted = UIObjectsReader.sortByName(properties);
        for (int i = 0; i < sorted.length; i++)
        {
            String id = sorted[i];
            // An id reached a second time, through another parent or a cycle, is skipped. For
            // example, object X under groups A and B appears only under whichever group sorts
            // first. This also stops the recursion from looping forever on a cycle.
            if (!shown.add(id))
            {
                continue;
            }
            Map p = (Map) properties.get(id);
            out.print("<li id=\"o" + escape(id) + "\"><b>" + escape((String) p.get("Name")) + "</b>");
            // Objects without a status show only their bold name.
            if (p.get("Status") != null)
            {
                out.print(" (" + escape((String) p.get("Status")) + ")");
            }
            out.println("<ul>");
            writeTaskLinks(out, req, resp, reader, visible(reader.getAllowedTasks(id), allowed), id, locale);
            List children = reader.getChildrenShortIds(id);
            if (children != null && !children.isEmpty())
            {
                // Children are written inside this object's own nested list, after its task links,
                // and are filtered and sorted the same way.
                writeObjects(out, req, resp, reader, allowed, children, locale, shown);
            }
            out.println("</ul></li>");
        }
    }

    private void writeTaskLinks(PrintWriter out, HttpServletRequest req, HttpServletResponse resp,
        UIObjectsReader reader, List taskIds, String target, Locale locale)
    {
        Map properties = reader.getProperties(taskIds, PROPERTIES, locale);
        String[] sorted = UIObjectsReader.sortByName(properties);
        for (int i = 0; i < sorted.length; i++)
        {
            // Both ids are URL-encoded; for example, task T1 on target "O 2" gives
            // ?task=T1&target=O+2.
            String url = req.getContextPath() + req.getServletPath() + "?task=" + encode(sorted[i])
                + ((target != null) ? "&target=" + encode(target) : "");
            // The URL is escaped as well, because its "&" must appear as "&amp;" inside the href
            // attribute.
            out.println("<li class=\"task\"><a href=\"" + escape(resp.encodeURL(url)) + "\">"
                + escape((String) ((Map) properties.get(sorted[i])).get("Name")) + "</a></li>");
        }
    }

    private static String taskName(PanelModelTaskPortal portal, Locale locale)
    {
        PresentationTask task = portal.getPresentationTask();
        // Falls back in order: the UI info name, then the task's class name, then "Task" followed
        // by the task id when there is no presentation task.
        UIInfo info = (task != null && task.getParms() != null) ? task.getParms().getUIInfo() : null;
        if (info != null)
        {
            return info.getName(locale);
        }
        return (task != null) ? task.getClass().getName() : "Task " + portal.getTaskId();
    }

    private static String encode(String s)
    {
        try
        {
            return URLEncoder.encode(s, "UTF-8");
        }
        catch (java.io.UnsupportedEncodingException e)
        {
            // UTF-8 must be supported on every Java platform, so this branch is not expected to
            // run; it would leave the string unencoded.
            return s;
        }
    }

    private static String escape(String s)
    {
        if (s == null)
        {
            return "";
        }
        // The "&" is replaced first; otherwise the "&" inside the "&lt;" produced for "<" would
        // turn into "&amp;lt;". For example, a<"b" becomes a&lt;&quot;b&quot;.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
