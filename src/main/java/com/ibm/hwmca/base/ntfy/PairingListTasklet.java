/*
 * Lets a user list, add, edit and delete pairings, stored as SourceSinkLink objects in the
 * notification manager's link map, between registered notification sources and sinks. service
 * routes each request by its CommandName to one handler. The initial request builds the list panel
 * from every registered link. Add and Edit set the inherited mode field to 1 or 2 and open a modal
 * edit panel holding all sink and source names. OK reads mode to decide between put and replace,
 * starts the new link, closes the editor and sends the new row to the list panel. Delete stops a
 * link and then removes it.
 */
package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.LogAttributes;
import com.ibm.hwmca.fw.ntfy.AbstractSink;
import com.ibm.hwmca.fw.ntfy.AbstractSource;
import com.ibm.hwmca.fw.ntfy.DuplicateNameException;
import com.ibm.hwmca.fw.ntfy.MonitoredHashMap;
import com.ibm.hwmca.fw.ntfy.NotificationService;
import com.ibm.hwmca.fw.ntfy.SourceSinkLink;
import com.ibm.hwmca.fw.ntfy.Startable;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PairingListTasklet extends NotificationAbstractTasklet {
    private static final String TRACE_MASKT = "XNTYPLTT";
    private static final String TRACE_MASKF = "XNTYPLTF";
    private static final String TRACE_MASKD = "XNTYPLTD";

    public PairingListTasklet() {
        super();
    }

    /**
     * Service the request and set the results accordingly
     * 
     * @param in
     *            The Tasklet IO object that encapsulates the incoming
     *            information from the calling Session.
     * @param out
     *            The Tasklet IO object that is used to deliver the results back
     *            to the calling Session.
     * @exception TaskletException
     *                   Thrown when an error is encountered
     */
    public void service(PanelTaskletRequest in, PanelTaskletResponse out)
            throws TaskletException {

        Trace.trace(TRACE_MASKT, "<> PairingListTasklet.service()");

        // A missing CommandName becomes the empty string so the equals checks below cannot throw;
        // an empty name that is neither initial nor canceled reaches unknownCommand.
        String commandName = (String) in.getData("CommandName");

        if(commandName == null)
            commandName = "";

        // The initial and cancel/dispose checks come before any button name, so a canceled or
        // disposed request is treated as a disposal even if it carries a button command.
        if(in.isInitialRequest()) {
            serviceInitial(in, out);
        }
        else if(in.isCanceled() || in.isDisposed() || commandName.equals("CANCEL")) {
            serviceDisposed(in, out);
        }
        else if(commandName.equals("CancelButton")) {
            serviceCancelButton(in, out);
        }
        else if(commandName.equals("OKButton")) {
            serviceOKButton(in, out);
        }
        else if(commandName.equals("AddButton")) {
            serviceAddButton(in, out);
        }
        else if(commandName.equals("EditButton")) {
            serviceEditButton(in, out);
        }
        else if(commandName.equals("DeleteButton")) {
            serviceDeleteButton(in, out);
        }
        else if(commandName.equals(SOURCES_BUTTON)) {
            serviceSourcesButton(in, out);
        }
        else if(commandName.equals(SINKS_BUTTON)) {
            serviceSinksButton(in, out);
        }
        else if(commandName.equals("BounceCommand")) {
            serviceBounce(in, out);
        }
        else {
            unknownCommand(out,commandName);
        }
        
    }

    private final void serviceInitial( PanelTaskletRequest in,
                                       PanelTaskletResponse out )
        throws TaskletException {

        Trace.trace(TRACE_MASKD, "<> serviceInitial()");

        // The list panel gets one map per registered link, holding the link's name, description,
        // enabled flag and arrays of its source and sink names.
        PairingListPanelBean panel = new PairingListPanelBean();

        errorId = -32750;
        
        Map links = NotificationService.getManager().getLinks();

        // The array is sized from the link count and filled in key iteration order, so rows follow
        // the order of the manager's map.
        Map[] linkMap = new Map[links.size()];

        int i=0;
        Iterator iter = links.keySet().iterator();
        while(iter.hasNext()) {
            linkMap[i] = new HashMap();
            String key = (String)iter.next();
            SourceSinkLink link = (SourceSinkLink)links.get(key);
            
            // Each link's source and sink objects are turned into name arrays by index z, so the
            // panel receives plain strings, not framework objects.
            Set sources = link.getSources();
            Set sinks = link.getSinks();

            String[] sourceNames = new String[sources.size()];
            String[] sinkNames = new String[sinks.size()];

            
            int z = 0;
            Iterator iter2 = sources.iterator();
            while(iter2.hasNext()) {
                AbstractSource source = (AbstractSource)iter2.next();
                sourceNames[z] = source.getName();
                z++;
            }

            z = 0;
            Iterator iter3 = sinks.iterator();
            while(iter3.hasNext()) {
                AbstractSink sink = (AbstractSink)iter3.next();
                sinkNames[z] = sink.getName();
                z++;
            }

            // These keys match the ones serviceOKButton sends in its update map, so initial rows
            // and rows added later have the same shape.
            linkMap[i].put("DataMapLinkName", key);
            linkMap[i].put("DataMapLinkDesc", link.getDescription());
            linkMap[i].put("DataMapLinkEnabled", new Boolean(link.isEnabled()));
            linkMap[i].put("DataMapLinkSources", sourceNames);
            linkMap[i].put("DataMapLinkSinks", sinkNames);
            i++;
        }

        panel.setBeanName("PairingListPanel");

        Map data = new HashMap();
        data.put("DataMapArray", linkMap);
        panel.setData(data);
        
        // The list panel is put in place under the NotificationRes resource and the
        // PairingListPanel id.
        out.replace("com.ibm.hwmca.base.ntfy.res.NotificationRes", "PairingListPanel", panel);
    }

    void serviceSourcesButton( PanelTaskletRequest in,
                               PanelTaskletResponse out )
        throws TaskletException {

        Trace.trace(TRACE_MASKT, "<> serviceSourcesButton");
        // The Sources button opens the sources list tasklet as a modal child over this panel; the
        // Sinks button below does the same for the sinks list.
        DisplayAreaDescriptorDelegate da = new DisplayAreaDescriptorDelegate("com.ibm.hwmca.base.ntfy.SourcesListTasklet", null);
        out.openModalChild(da);

    }

    void serviceSinksButton( PanelTaskletRequest in,
                             PanelTaskletResponse out )
        throws TaskletException {

        Trace.trace(TRACE_MASKT, "<> serviceSinksButton");
        DisplayAreaDescriptorDelegate da = new DisplayAreaDescriptorDelegate("com.ibm.hwmca.base.ntfy.SinksListTasklet", null);
        out.openModalChild(da);

    }

    void serviceOKButton( PanelTaskletRequest in,
                          PanelTaskletResponse out )
        throws TaskletException {

        Trace.trace(TRACE_MASKT, "<> serviceOKButton");

        errorId = -32750;

        // The edit panel must return all five values; the enabled checkbox value is unboxed
        // directly, so it must be a Boolean and not null.
        String name = (String)in.getData("DataMapName");
        String desc = (String)in.getData("DataMapDesc");
        boolean enabled = ((Boolean)in.getData("DataMapEnabledCheckbox")).booleanValue();
        String[] selectedSinks = (String[])in.getData("DataMapSinksTable");
        String[] selectedSources = (String[])in.getData("DataMapSourcesTable");

        // HashSets collapse a name selected twice into one entry.
        HashSet sinks = new HashSet();
        HashSet sources = new HashSet();

        SourceSinkLink link = null;

        try {
            // Each selected name is looked up in the manager's sink map, and each source name in
            // its source map, so the new link holds the registered objects rather than copies.
            for(int i=0; i<selectedSinks.length; i++) {
                sinks.add(NotificationService.getManager().getSinks().
                          get(selectedSinks[i]));
            }
            
            for(int i=0; i<selectedSources.length; i++) {
                sources.add(NotificationService.getManager().getSources().
                            get(selectedSources[i]));
            }
            
            // A DuplicateNameException thrown by any step in this block skips start, panel
            // disposal and the list update.
            link = new SourceSinkLink(name, desc, sources, sinks);
            link.setEnabled(enabled);

            // Mode 2 is set only by serviceEditButton, so in edit mode the link under the same
            // name is replaced; otherwise (mode 1, from Add) the link is added with put.
            if(this.mode == 2) {
                // replace only stops the old link, which leaves its chain wired to the sources, so
                // the old link is disabled first and its chain passes no more events.
                SourceSinkLink oldLink = (SourceSinkLink) NotificationService.getManager().getLinks().get(name);
                // A null here means no link is registered under that name, so there is nothing to
                // disable.
                if (oldLink != null) oldLink.setEnabled(false);
                ((MonitoredHashMap) NotificationService.getManager().getLinks()).
                    replace(name, link);
            }
            else {
                NotificationService.getManager().getLinks().put(name, link);
            }

            // Start runs only after the link is registered, and only if the link is not started
            // yet: a second start would rebuild its chain. A start failure is logged as
            // information and the link stays registered.
            if (link instanceof Startable && !link.isStarted()) {
                try {
                    link.start();
                } catch (Exception e) {
                    // The start exception is logged at info level and not rethrown, so the editor
                    // still closes and the list still gets its update.
                    FrameworkLog log = new FrameworkLog(NotificationErrorIds._logInfo,(short)-32737,e);
                    log.log(LogAttributes.INFO_LOG);
                }
            }

            // The edit panel is closed before the list update is sent.
            out.dispose("PairingEditPanel");

            Map updateData = new HashMap();
            // CommandName repeats the button that opened the editor, so the list panel can tell an
            // added row from an edited one.
            if(this.mode == 2) {
                updateData.put("CommandName","EditButton");
            }
            else {
                updateData.put("CommandName","AddButton");
            }
            updateData.put("DataMapLinkName", name);
            updateData.put("DataMapLinkDesc", desc);
            updateData.put("DataMapLinkEnabled", new Boolean(enabled));
            updateData.put("DataMapLinkSinks", selectedSinks);
            updateData.put("DataMapLinkSources", selectedSources);

            // The row goes to PairingListPanel through the inherited bounceUpdate, not through
            // out.update.
            bounceUpdate("PairingListPanel", updateData);
            return;
        } catch(DuplicateNameException dne) {
            // On a duplicate name the inherited duplicateMessage is called and the response takes
            // no action, so the edit panel is not disposed here and the user can change the name.
            this.duplicateMessage(name);
            out.noAction();
        }
        
        
    }

    void serviceCancelButton( PanelTaskletRequest in,
                              PanelTaskletResponse out )
        throws TaskletException {

        Trace.trace(TRACE_MASKT, "<> serviceCancelButton");

        errorId = -32750;

        // Cancel only closes the editor; no link is changed and mode keeps its last value.
        out.dispose("PairingEditPanel");
    }

    void serviceAddButton( PanelTaskletRequest in,
                           PanelTaskletResponse out )
        throws TaskletException {

        Trace.trace(TRACE_MASKT, "<> serviceAddButton");

        errorId = -32750;
        // serviceOKButton reads mode 1 to add the link with put.
        this.mode = 1;

        PairingEditPanelBean panel = new PairingEditPanelBean();
        
        panel.setBeanName("PairingEditPanel");

        Map beanData = new HashMap();
        Map sinkMap = NotificationService.getManager().getSinks();
        Map sourceMap = NotificationService.getManager().getSources();

        // Add sends the full lists of sink and source names, taken from the keys of the manager's
        // maps, with nothing marked as selected.
        String[] sinks = new String[sinkMap.size()];
        String[] sources = new String[sourceMap.size()];

        int i=0;
        Iterator iter = sinkMap.keySet().iterator();
        
        while(iter.hasNext()) {
            sinks[i] = (String) iter.next();
            i++;
        }

        i=0;
        iter = sourceMap.keySet().iterator();
        
        while(iter.hasNext()) {
            sources[i] = (String) iter.next();
            i++;
        }

        beanData.put("DataMapSinksTable", sinks);
        beanData.put("DataMapSourcesTable", sources);

        panel.setData(beanData);

        // The editor opens as a modal child under the same resource name as the list panel.
        out.openModalChild("com.ibm.hwmca.base.ntfy.res.NotificationRes", "PairingEditPanel", panel);
        return;
    }

    void serviceEditButton( PanelTaskletRequest in,
                            PanelTaskletResponse out )
        throws TaskletException {

        Trace.trace(TRACE_MASKT, "<> serviceEditButton");
        // Mode 2 makes serviceOKButton replace the existing link.
        errorId = -32751;
        this.mode = 2;

        PairingEditPanelBean panel = new PairingEditPanelBean();
        
        panel.setBeanName("PairingEditPanel");

        String linkName = (String)in.getData("TaskletSelectedLink");
        // The selected name must be registered: a null link would throw at the first getSinks call
        // below.
        SourceSinkLink link = (SourceSinkLink) NotificationService.getManager().getLinks().get(linkName);

        Map beanData = new HashMap();
        Map sinkMap = NotificationService.getManager().getSinks();
        Map sourceMap = NotificationService.getManager().getSources();

        //Get the possible sinks and sources
        String[] sinks = new String[sinkMap.size()];
        String[] sources = new String[sourceMap.size()];

        int i=0;
        Iterator iter = sinkMap.keySet().iterator();
        
        while(iter.hasNext()) {
            sinks[i] = (String) iter.next();
            i++;
        }

        i=0;
        iter = sourceMap.keySet().iterator();
        
        while(iter.hasNext()) {
            sources[i] = (String) iter.next();
            i++;
        }

        //Get the sinks and sources associated with this link
        String[] s_sinks = new String[link.getSinks().size()];
        // The link's own sinks and sources are sent apart from the full lists, under the
        // DataMapSelectedSink and DataMapSelectedSource keys.
        String[] s_sources = new String[link.getSources().size()];

        i = 0;
        iter = link.getSinks().iterator();

        while(iter.hasNext()) {
            String key = ((AbstractSink)iter.next()).getName();
            s_sinks[i] = key;
            i++;
        }

        i = 0;
        iter = link.getSources().iterator();

        while(iter.hasNext()) {
            String key = ((AbstractSource)iter.next()).getName();

            s_sources[i] = key;
            i++;
        }

        beanData.put("DataMapSinksTable", sinks);
        beanData.put("DataMapSourcesTable", sources);
        // The name, description and checkbox are sent under the same keys serviceOKButton reads
        // back.
        beanData.put("DataMapName", linkName);
        beanData.put("DataMapDesc", link.getDescription());
        beanData.put("DataMapEnabledCheckbox", new Boolean(link.isEnabled()));
        beanData.put("DataMapSelectedSink", s_sinks);
        beanData.put("DataMapSelectedSource", s_sources);

        panel.setData(beanData);

        out.openModalChild("com.ibm.hwmca.base.ntfy.res.NotificationRes", "PairingEditPanel", panel);
        return;
    }

    void serviceDeleteButton( PanelTaskletRequest in,
                              PanelTaskletResponse out )
        throws TaskletException {

        Trace.trace(TRACE_MASKT, "<> serviceDeleteButton");

        errorId = -32750;

        String linkName = (String)in.getData("TaskletSelectedLink");
        
        // If the inherited okToDelete returns false, nothing is stopped or removed.
        if(okToDelete(linkName)) {
            SourceSinkLink link = (SourceSinkLink) NotificationService.getManager().getLinks().get(linkName);

            // The link is stopped before it is removed; a stop failure is logged at info level and
            // removal still goes ahead.
            if (link instanceof Startable) {
                try {
                    link.stop();
                } catch (Exception e) {
                    FrameworkLog log = new FrameworkLog(NotificationErrorIds._logInfo,(short)-32736,e);
                    log.log(LogAttributes.INFO_LOG);
                }
            }

            NotificationService.getManager().getLinks().remove(linkName);
            
            Map updateMap = new HashMap();
            updateMap.put("CommandName","DeleteButton");

            // Unlike OK, delete updates the list panel directly with only the DeleteButton command
            // and no row data.
            out.update("PairingListPanel", updateMap);
        }
        else {
            out.noAction();
        }

    }


}
