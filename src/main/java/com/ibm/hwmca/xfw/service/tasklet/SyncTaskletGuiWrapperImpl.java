/*
 * Adapts the GenericGui interface onto a SynchronousPanelTasklet, and most methods forward to it
 * unchanged without using userData. replace and update display a panel through the tasklet and
 * redisplay it while the user's action is CANCEL. To do that, replace caches the resource file
 * name and data group in a CommonDataBean's data map, and update reads them back to re-replace a
 * cancelled panel. After a non-cancelled display, setUserSelectionDirective copies the bean's user
 * selection into the state-transition Context stored under "STS_CONTEXT" in userData.
 */
package com.ibm.hwmca.xfw.service.tasklet;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.panel.GenericGuiPanelBean;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.ValueException;
import com.ibm.hwmca.fw.task.ProgressChangeEvent;
import com.ibm.hwmca.fw.task.ProgressEndEvent;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.task.ProgressUpdateEvent;
import com.ibm.hwmca.fw.tasklet.ClientInformation;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.SynchronousPanelBean;
import com.ibm.hwmca.fw.tasklet.SynchronousPanelTasklet;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SyncTaskletGuiWrapperImpl implements GenericGui
{
    protected static final String TRACE_MASKT = "XRVSTGWT";
    protected static final String TRACE_MASKF = "XRVSTGWF";
    protected static final String TRACE_MASKD = "XRVSTGWD";

    /**
     * Assigned only in the constructor. Every GenericGui call is carried out through this tasklet.
     */
    private SynchronousPanelTasklet guiHandle;

    public SyncTaskletGuiWrapperImpl(final Object guiHandle)
    {
        // A null argument also fails the instanceof test, so null is rejected with
        // IllegalArgumentException as well.
        if(!(guiHandle instanceof SynchronousPanelTasklet))
        {
            throw new IllegalArgumentException("unsupported GUI interface type: " + guiHandle);
        }
        else
        {
            this.guiHandle=(SynchronousPanelTasklet)guiHandle;
        }
    }

    // interface methods
    public void startProgress(final ProgressStartEvent evt, final Map userData) throws HException
    {
        // Like the other progress, busy-dialog and message-box methods, this ignores userData;
        // only replace and update read it.
        guiHandle.startProgress(evt);
    }

    public GenericGuiPanelBean replace(final String resourceName, final String dataGroup, GenericGuiPanelBean panelBean, final Map userData) throws HException
    {
        // A null panelBean fails this check too and raises IllegalArgumentException.
        if(!(panelBean instanceof SynchronousPanelBean))
        {
            throw new IllegalArgumentException("argument panelBean not instanceof SynchronousPanelBean: " + panelBean);
        }
        else
        {
            //  [Re]Keep track of the name of the [new] panelBean
            ((PanelBean)panelBean).setBeanName(panelBean.getClass().getName());
            // Only CommonDataBean panels get the cache. Without it, update cannot re-replace a
            // cancelled panel and instead falls through with the cancelled bean.
            if(panelBean instanceof CommonDataBean)
            {
                //  Cache the resource file name & data group
                Map displayDataMap=((CommonDataBean)panelBean).getDataMap();
                if(displayDataMap==null)
                {
                    ((CommonDataBean)panelBean).setDataMap(displayDataMap=new HashMap());
                }
                // Each replace overwrites both keys, so the cache always reflects the most recent
                // resource name and data group passed in.
                displayDataMap.put("__res_file_name__", resourceName);
                displayDataMap.put("__res_file_data_group__", dataGroup);
            }

            // Redisplay the panel until it is not cancelled
            boolean done=false;
            // Each pass sends the bean returned by the previous display back to the tasklet. The
            // loop ends only on a non-CANCEL action, so a user who keeps cancelling keeps seeing
            // the same panel.
            for( ; !done; )
            {
                //  For new displays
                panelBean=((GenericGuiPanelBean)guiHandle.replace(resourceName, dataGroup, (SynchronousPanelBean)panelBean));

                //  A cancelled panel may not be disposed
                final String action=((SynchronousPanelBean)panelBean).getActionCommand();
                // The comparison with "CANCEL" is exact and case-sensitive. Any other action
                // string, for example "OK", ends the loop.
                if(!action.equals("CANCEL"))
                {
                    done=true;
                }
                else
                {
                    Trace.trace(SyncTaskletGuiWrapperImpl.TRACE_MASKF, "SyncTaskletGuiWrapperImpl.replace panel dispose not allowed - redisplaying panel");
                    done = false;
                }
            }

            // Runs once, after the final non-cancelled display, so cancelled attempts never reach
            // the Context.
            setUserSelectionDirective(panelBean, userData);

            // RETURN POPULATED PANEL BEAN
            return(panelBean);
        }
    }

    public GenericGuiPanelBean update(GenericGuiPanelBean updatedPanelBean, final Map userData) throws HException
    {
        //  Update the panel identified by the bean name
        updatedPanelBean=((GenericGuiPanelBean)guiHandle.update(((PanelBean)updatedPanelBean).getBeanName(), updatedPanelBean));

        //  A cancelled panel is redisplayed
        final String action=((SynchronousPanelBean)updatedPanelBean).getActionCommand();
        // For a CommonDataBean, the cancelled panel is redisplayed through replace, which loops
        // until the action is not cancelled and sets the directive itself. That is why the result
        // is returned at once rather than setting the directive a second time. A cancelled bean of
        // any other type falls through with its CANCEL result.
        if(action.equals("CANCEL"))
        {
            //  Re-replace() the panel from the cached resource file name & data group
            if(updatedPanelBean instanceof CommonDataBean)
            {
                final Map displayDataMap=((CommonDataBean)updatedPanelBean).getDataMap();
                // If replace never cached these keys for this bean, both values are null and are
                // passed to replace as they are.
                final String resFile=(String)displayDataMap.get("__res_file_name__");
                final String dataGroup=(String)displayDataMap.get("__res_file_data_group__");
                updatedPanelBean=replace(resFile, dataGroup, updatedPanelBean, userData);

                return(updatedPanelBean);
            }
        }

        setUserSelectionDirective(updatedPanelBean, userData);

        return(updatedPanelBean);
    }

    public void changeProgress(final ProgressChangeEvent evt, final Map userData) throws HException
    {
        guiHandle.changeProgress(evt);
    }

    public void showBusyDialog(final LocalizableText title, final LocalizableText text, final Map userData) throws HException
    {
        guiHandle.showBusyDialog(title, text);
    }

    public void destroyBusyDialog(final Map userData) throws HException
    {
        guiHandle.destroyBusyDialog();
    }

    public LocalizableText showMessageBox(final boolean modal, final LocalizableText title, final MessageText[] message, final String msgId,
                                          final MsgType type, final LocalizableText[] options, final Map userData) throws HException
    {
        return(guiHandle.showMessageBox(modal, title, message, msgId, type, options));
    }

    public LocalizableText showMessageBox(final boolean modal, final LocalizableText title, final MessageText message, final MsgType type,
            final LocalizableText[] options, final Map userData) throws HException
    {
        return(guiHandle.showMessageBox(modal, title, message, type, options));
    }

    public void endProgress(final ProgressEndEvent evt, final Map userData) throws HException
    {
        guiHandle.endProgress(evt);
    }

    public void updateProgress(final ProgressUpdateEvent evt, final Map userData) throws HException
    {
        guiHandle.updateProgress(evt);
    }

    public Locale getClientLocale(final Map userData) throws HException
    {
        // Client information is fetched from the tasklet on every call rather than kept, and
        // getClientUserid does the same.
        final ClientInformation ci = guiHandle.getClientInformation();
        return(ci.getLocale());
    }

    public String getClientUserid(final Map userData) throws HException
    {
        final ClientInformation ci=guiHandle.getClientInformation();
        return(ci.getUserid());
    }

    protected final void setUserSelectionDirective(final GenericGuiPanelBean panelBean, final Map userData) throws HException
    {
        // Without a userData map, the selection is only traced and no Context is updated.
        if(userData==null)
        {
            Trace.trace(SyncTaskletGuiWrapperImpl.TRACE_MASKF, "SyncTaskletGuiWrapperImpl.setUserSelectionDirective null userData map specified!!!  Skipping...");
        }
        else
        {
            // The Context is expected under the key "STS_CONTEXT". When it is absent, the case is
            // only traced at the else branch below.
            final Context context=(Context)userData.get("STS_CONTEXT");
            if(context!=null)
            {
                if(!(panelBean instanceof CommonDataBean))
                {
                    Trace.trace(SyncTaskletGuiWrapperImpl.TRACE_MASKF, "SyncTaskletGuiWrapperImpl.setUserSelectionDirective input bean is not a CommonDataBean!!!  Skipping...");
                }
                else
                {
					try
					{
						// The directive is cast to String and always written to the USER_SELECTION
						// variable before the checks on its value.
						String userSelection = (String)(((CommonDataBean)panelBean).getUserSelectionDirective());
						context.getVariable(SD.USER_SELECTION_VARIABLE).setValue(userSelection);

						//If user chooses to delay or switch frus, the context SD.OVERALL_STATUS_VARIABLE should be set accordingly.
						if (userSelection.equals(SD.DELAY))
						{
							// Only SD.DELAY and SD.SWITCH_FRUS are also copied into the overall
							// status, and both branches store the selection itself. Any other
							// selection leaves the overall status as it was.
							context.getVariable(SD.OVERALL_STATUS_VARIABLE).setValue(userSelection);
						}
						else if (userSelection.equals(SD.SWITCH_FRUS))
						{
							context.getVariable(SD.OVERALL_STATUS_VARIABLE).setValue(userSelection);
						}
					}
                    catch(final ValueException ve)
                    {
                        Trace.trace(SyncTaskletGuiWrapperImpl.TRACE_MASKF, "<-! SyncTaskletGuiWrapperImpl.setUserSelectionDirective ValueException setting USER_SELECTION=" + ((CommonDataBean)panelBean).getUserSelectionDirective());
                        Trace.trace(SyncTaskletGuiWrapperImpl.TRACE_MASKF, ve);
                        // After tracing the failing directive and the exception, the
                        // ValueException is rethrown, so it reaches the caller of replace or
                        // update.
                        throw(ve);
                    }
                }
            }
            else
            {
                // This branch is reached when userData exists but holds no Context, so nothing is
                // written.
                Trace.trace(SyncTaskletGuiWrapperImpl.TRACE_MASKF, "SyncTaskletGuiWrapperImpl.setUserSelectionDirective input bean is not a CommonDataBean!!!  Skipping...");
            }
        }
    }
}
