package com.ibm.hsc.auiml.databeans.sfp.srvutil;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;

public class LampTestBean extends PanelBean implements DataBean, ServiceUtilConstants
{
    public void panelAction(TaskActionEvent event) {}
    public void load() {}
    public void save() {}
    public void verifyChanges() {}
}
