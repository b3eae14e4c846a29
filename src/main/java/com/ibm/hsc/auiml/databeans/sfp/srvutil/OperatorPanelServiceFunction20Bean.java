package com.ibm.hsc.auiml.databeans.sfp.srvutil;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Bean of the panel of operator panel service function 20 (system processor information): the
 * system's name, machine type and model, processor feature code and the IPL types of the system
 * and of its service processor. It is read only; closing it asks the tasklet to dispose of it.
 */
public class OperatorPanelServiceFunction20Bean extends PanelBean implements ServiceUtilConstants {

    private static final String TRACE_MASKT = "JOPSBN T";

    private String m_sSystemName;
    private String m_sSystemModel;
    private String m_sSystemMachineType;
    private String m_sProcessorFeatureCode;
    private String m_sCECIPLType;
    private String m_sFSPIPLType;

    private static String orUnknown(String s) {
        return (s == null || s.length() == 0) ? UNKNOWN_TRANS : s;
    }

    public void setSystemName(String name) {
        m_sSystemName = name;
    }

    public String getSystemName() {
        return orUnknown(m_sSystemName);
    }

    public void setSystemModel(String model) {
        m_sSystemModel = model;
    }

    public String getSystemModel() {
        return orUnknown(m_sSystemModel);
    }

    public void setSystemMachineType(String type) {
        m_sSystemMachineType = type;
    }

    public String getSystemMachineType() {
        return orUnknown(m_sSystemMachineType);
    }

    public void setProcessorFeatureCode(String code) {
        m_sProcessorFeatureCode = code;
    }

    public String getProcessorFeatureCode() {
        return orUnknown(m_sProcessorFeatureCode);
    }

    public void setCECIPLType(String type) {
        m_sCECIPLType = type;
    }

    public String getCECIPLType() {
        return orUnknown(m_sCECIPLType);
    }

    public void setFSPIPLType(String type) {
        m_sFSPIPLType = type;
    }

    public String getFSPIPLType() {
        return orUnknown(m_sFSPIPLType);
    }

    public Capabilities getCapabilities() {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException {
    }

    public void load() {
    }

    public void save() {
    }

    /**
     * Any button closes the panel: a canceled request from this bean, which the tasklet answers
     * by disposing of the panel.
     */
    public void panelAction(TaskActionEvent event) {
        Trace.trace(TRACE_MASKT, "<> OPSF20Bean.panelAction(" + event + ")");
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setSource(getBeanName());
        request.setCanceled();
        postTaskletRequest(request);
    }
}
