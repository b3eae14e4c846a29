package com.ibm.hwmca.fw.task;

import com.ibm.ui.framework.ActionDescriptor;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.ItemDescriptor;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * This class is the Bean for the common progress panel used with the Task Controller
 * framework. It provides navigation of the progress items. DataBean members that
 * are not applicable to this class will either be null or should be interpreted as
 * having no information.
 */
public class ProgressBean implements DataBean {
    private static final String HELPSET_KEY                     = "HELPSET:";
    private static final String HELPID_KEY                      = "HELPID:";
    private static final String TOPIC_PREFIX                    = "/help/topic/";
    private static final String TOPIC_SUFFIX                    = ".html";
    private static final String DEFAULT_HELPSET                 = "base";
    private static final String DEFAULT_TARGET_HELPID           = "com.ibm.hwmca.fw.task.res.ProgressRes.TargetProgressPanel";
    private static final String DEFAULT_NONTARGET_HELPID        = "com.ibm.hwmca.fw.task.res.ProgressRes.NonTargetedProgressPanel";

    
    /**
     * Must be set before load, setDuration, getDuration or getProgressHelpTopic, since they all
     * dereference it.
     */
    private ProgressStartEvent  startEvent                      = null;
    private long    startTime;
    private boolean ended                                       = false;
    private boolean canceled                                    = false;
    
    //used for elapsed time, estimated time
    private String m_sDurationTimeOutput;
    
    private String m_sElapsedTimeOutput;
    
    //for the non-target progress panel
    private String m_sProgressMessageOutput;
    
    //for the target progress panel
    private String[] m_sObjectNamePCol;
    private ItemDescriptor[] m_idObjectNamePCol;
    private String[] m_sObjectStatusCol;
    private ItemDescriptor[] m_idObjectStatusCol;
    
    //context menu (none really)
    private ActionDescriptor[] m_adContextMenu;
    
    void setCanceled(boolean value)
    {
        canceled = value;
    }

    public boolean isCanceled()
    {
        return canceled;
    }

    void setEnded(boolean value)
    {
        ended = value;
    }

    public boolean isEnded()
    {
        return ended;
    }

    public void setStartEvent(ProgressStartEvent evt)
    {
        startEvent = evt;
    }

    public ProgressStartEvent getStartEvent()
    {
        return startEvent;
    }

    /**
     * Returns the largest duration among the items, in seconds (setDuration multiplies by 1000).
     * An empty data array gives 0.
     */
    public long getDuration()
    {
        ProgressData[] pdata = startEvent.getProgressData();
        long durationTime = 0;
        for(int i=0;i < pdata.length; i++)
        {
            if(pdata[i].getDurationTime() > durationTime)
            {
               durationTime = pdata[i].getDurationTime();
            }
        }
        
        return durationTime;
    }
    
    public void setDuration()
    {
        startEvent.getProgressData();
        
        long durationTime = getDuration();
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        // Clearing puts the calendar at the epoch, so the time of day shown equals the duration.
        // For example, 3725 s gives "01:02:05". HH counts only to 23, so 90000 s shows as
        // "01:00:00".
        cal.clear();
        cal.add(Calendar.MILLISECOND, (int)durationTime * 1000);
        m_sDurationTimeOutput = "" + sdf.format(cal.getTime());
    }
    
    public void setElapsed()
    {
        // Once ended, the elapsed text stays at its last value.
        if(!ended)
        {
            long curTime = System.currentTimeMillis();
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            cal.clear();
            cal.add(Calendar.MILLISECOND, (int)(curTime - startTime));
            m_sElapsedTimeOutput = "" + sdf.format(cal.getTime());
        }
    }
    
    public String getDurationTimeOutput()
    {
        return m_sDurationTimeOutput;
    }

    public String getElapsedTimeOutput()
    {
        // Recomputed on every read so each panel refresh shows the current elapsed time.
        setElapsed();
        return m_sElapsedTimeOutput;
    }
    
    /**
     * Returns the help topic path for the progress panel.
     * If the HELPINFO is specified in the start event, use that.
     * Otherwise, if the target exists, use TargetProgressPanel; if not, use
     * NonTargetedProgressPanel.
     *
     * @return the help topic path
     */
    public String getProgressHelpTopic()
    {
        String helpsetName = null;
        String helpId = null;
        
        try
        {
        	String info = startEvent.getHelpInfo();
        	if(info != null)
        	{
	        	// Expected form "HELPSET:<set>help.hs;...HELPID:<id>". For example,
	        	// "HELPSET:xhelp.hs;HELPID:a.b.C" gives set "x" and id "a.b.C". The id runs to the
	        	// end of the string.
	        	int pos1 = info.indexOf(HELPSET_KEY);
	        	if(pos1 != -1)
	        	{
	        	    pos1 += HELPSET_KEY.length();
	        	    int pos2 = info.indexOf("help.hs;", pos1);
	        	    if(pos2 != -1)
	        	    {
	        	        helpsetName = info.substring(pos1, pos2);
	        	        pos1 = info.indexOf(HELPID_KEY);
	        	        if(pos1 != -1)
	        	        {
	        	            pos1 += HELPID_KEY.length();
	        	            helpId = info.substring(pos1);
	        	        }
	        	    }
	        	}
        	}
        }
        catch(Exception ex)
        {
            helpsetName = null;
            helpId = null;
        }

        // Both parts are needed; a helpset without an id is discarded.
        if((helpsetName == null) || (helpId == null))
        {
            helpsetName = DEFAULT_HELPSET;
            //determine if target exists
            ProgressData[] pdata = startEvent.getProgressData();
              
            // Same non-targeted test as load and the Details button.
            if((pdata.length == 1) && (pdata[0].getObjectId() == null))
            {
               helpId = DEFAULT_NONTARGET_HELPID;
            }
            else
            {
               helpId = DEFAULT_TARGET_HELPID;
            }
        }
        
        StringBuffer sb = new StringBuffer(TOPIC_PREFIX);
        sb.append(helpsetName);
        sb.append("/");
        // Dots become path separators. The default target id gives
        // "/help/topic/base/com/ibm/hwmca/fw/task/res/ProgressRes/TargetProgressPanel.html".
        sb.append(helpId.replace('.', '/'));
        sb.append(TOPIC_SUFFIX);
        return sb.toString();
    }
    
    
    
    //accessible methods for the non-target progress page
    /**
     * Returns the output for the non-target progress message
     */
    public String getProgressMessageOutput()
    {
        return m_sProgressMessageOutput;
    }
    
    public void setProgressMessageOutput(String value)
    {
        m_sProgressMessageOutput = value;
    }
    
    //accessible methods for the target progress page
    /**
     * The columns in the Object Name column<br>
     * return <code>null</code> if this is not supported.
     *
     * @return the <code>ItemDescriptor[]</code> of parameter columns/rows.
     */
    public ItemDescriptor[]            getObjectNamePColList()
    {
        return m_idObjectNamePCol;
    }
    
    public void                        setObjectNamePColList(ItemDescriptor[] list)
    {
        m_idObjectNamePCol = list;
    }
    
    /**
     * The columns in the Object Name column<br>
     * return <code>null</code> if this is not supported.
     *
     * @return the <code>String[]</code> of parameter column selection.
     */
    public String[]                    getObjectNamePColSelection()
    {
        return m_sObjectNamePCol;
    }
    
    public void                        setObjectNamePColSelection(String[] list)
    {
        m_sObjectNamePCol = list;
    }
    
    /**
     * The columns in the Object Status column<br>
     * return <code>null</code> if this is not supported.
     *
     * @return the <code>ItemDescriptor[]</code> of parameter columns/rows.
     */
    public ItemDescriptor[]            getObjectStatusColList()
    {
        return m_idObjectStatusCol;
    }
    
    public void                        setObjectStatusColList(ItemDescriptor[] list)
    {
        m_idObjectStatusCol = list;
    }
    
    /**
     * The columns in the Object status column<br>
     * return <code>null</code> if this is not supported.
     *
     * @return the <code>String[]</code> of parameter column selection.
     */
    public String[]                    getObjectStatusColSelection()
    {
        return m_sObjectStatusCol;
    }
    
    public void                        setObjectStatusColSelection(String[] list)
    {
        m_sObjectStatusCol = list;
    }
    
    /**
        * Gets the context menu list.
        * The actions for each row displays on the dropdown menu,
        * return null if this is not supported.
        *
        * @return the ActionDescriptor[].
        */
    public ActionDescriptor[]          getContextMenuList()
    {
        return m_adContextMenu;
    }
    
    public Capabilities getCapabilities()
    {
        return null;
    }
    
    
    public void verifyChanges()
    {
    }

    public void save()
    {
    }

    public void load()
    {
        ProgressData[] pdata = startEvent.getProgressData();
        
        // Order matters: startTime is set after setDuration and before setElapsed, so elapsed time
        // starts at 00:00:00.
        setDuration();
        startTime = System.currentTimeMillis();
        setElapsed();
        
        // An empty data array fails this test and takes the targeted branch, building tables with
        // no rows.
        if((pdata.length == 1) && (pdata[0].getObjectId() == null))
        {
            //either a non-targeted task or a targeted task without any targets
        	
            m_sObjectNamePCol = new String[]{};
            m_idObjectNamePCol = new ItemDescriptor[]{};
            m_sObjectStatusCol = new String[]{};
            m_idObjectStatusCol = new ItemDescriptor[]{};
            m_sProgressMessageOutput  = pdata[0].getText().toString();
        }
        else
        {
            //a targeted task with targets found for it
        	
            m_sProgressMessageOutput = "";
            // Each selection array holds one entry, the first row's title.
            m_sObjectNamePCol = new String[1];
            m_idObjectNamePCol = new ItemDescriptor[pdata.length];
            m_sObjectStatusCol = new String[1];
            m_idObjectStatusCol = new ItemDescriptor[pdata.length];
            for(int i=0;i<pdata.length;i++)
            {
            	
                // Keys are made unique by row index: "Object_0", "Status_0", "Object_1", and so
                // on.
                m_idObjectNamePCol[i] = new ItemDescriptor("Object_" + String.valueOf(i),
                                                           pdata[i].getName().toString().replace('\n', ':'));
                m_idObjectStatusCol[i] = new ItemDescriptor("Status_" + String.valueOf(i),
                                                            pdata[i].getText().toString());
                if(i==0)
                {
                     m_sObjectNamePCol[i] = m_idObjectNamePCol[i].getTitle();
                     m_sObjectStatusCol[i] = m_idObjectStatusCol[i].getTitle();
                }
            }
        }
        m_adContextMenu = new ActionDescriptor[]{};
    }


}
