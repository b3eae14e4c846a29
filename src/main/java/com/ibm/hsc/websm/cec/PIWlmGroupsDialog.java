/*
 * Builds and shows a tree table of a managed system's workload management groups, with each
 * group's partitions and their CPU, memory and state. The constructor pulls the system name,
 * namespace, host and MOClass out of the container object. showDialog calls loadTree, which asks
 * the static getCECClusterInfo method for a map from group name to partition data beans. setTree
 * then turns that map into sorted group nodes with summed totals and sorted partition child rows,
 * and hands them to the bean. If the lookup fails, the panel is still shown, but it gets no tree
 * and its bean is not loaded.
 */
package com.ibm.hsc.websm.cec;

import com.ibm.hsc.auiml.databeans.cec.PIWlmGroupsBean;
import com.ibm.hsc.auiml.databeans.common.TreeTableDisplay;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class PIWlmGroupsDialog {
    public static final String WLM_GROUP = "Group";
    public static final String PARTITION = "Partition";
    public static final String WLM_PANEL_TITLE = "Work Load Management Groups  - System: ";
    public static final String KEY_SEPARATOR = "~";
    public static final String NAME_SPACE = "nameSpace_Prop";
    public static final String STATE = "STATE";
    public static final String MEMORY = "MEMORY";
    public static final String CPU = "CPU";
    
    public static final String UNKNOWN = "UNKNOWN";
    public static final String LPAR_BUNDLE = "LPARBundle";
    public static final String BUNDLE_FILE = "PIHSCCommonBundle";
    /**
     * setTree matches this group key literally and shows that group under the NO_GROUPS label
     * instead.
     */
    public static final String NO_GRP_MASK = "65535";
    /**
     * Looked up from the resource bundle once, when the class is initialised.
     */
    public static final String NO_GROUPS =HSCResourceBundleUtil.getMessage(BUNDLE_FILE,"NONE");
    private static final String AUIML_FILE = "com.ibm.hsc.auiml.databeans.cec.PIWlmGroups";
    private static final String PANEL_NAME = "WlmGrpPanel";
    private static final String DB_STRING = "%%%%%%%% PIWlmGroupsDialog %%%%%%%%";
    private static final String GET_CLUSTER_INFO = "getCECClusterInfo";
    private static final String KEYS[] = {
        "lpar_id", "lpar_name", "state", "curr_procs", "curr_mem",
        "curr_proc_mode", "curr_proc_units"
    };
    
    private String  m_cecKey;
    private String  m_cecName;
    private String  m_nameSpace;
    private String  m_hostName;
    private MOClass m_moClass;
    private PIWlmGroupsBean m_wlmBean;
    
    public PIWlmGroupsDialog(MOXContainerObj obj)
    {
        m_cecKey = obj.getKey();
        // The system name is the part of the key before the first "~"; a key without "~" makes
        // substring(0, -1) throw during construction.
        m_cecName = m_cecKey.substring(0, m_cecKey.indexOf("~"));
        m_nameSpace = (String)obj.getPropertyValue("nameSpace_Prop");
        m_hostName = obj.getHost().getName();
        m_moClass = obj.getMOClass();
        m_wlmBean = new PIWlmGroupsBean();
        if(IDebug.enabled())
            System.err.println((new StringBuffer("%%%%%%%% PIWlmGroupsDialog %%%%%%%%")).append("PIWlmGroupsDialog()>>>>cecName: ").append(m_cecName).append("nameSpace: ").append(m_nameSpace).append("hostName: ").append(m_hostName).append("moClass: ").append(m_moClass).toString());
    }
    
    public void showDialog()
    {
        AuimlAdapter pm = null;
        try {
            // A lookup failure is printed only when debugging is on; the panel is still shown,
            // just without a tree.
            loadTree();
        } catch(PIHscClientException e) {
            if(IDebug.enabled())
            {
                System.err.println("%%%%%%%% PIWlmGroupsDialog %%%%%%%% showDialog()>>>>> Exception ..");
                e.printStackTrace();
            }
        }
        try {
            DataBean beans[] = {
                m_wlmBean
                            };
            // These literals match AUIML_FILE and PANEL_NAME.
            pm = new AuimlAdapter("com.ibm.hsc.auiml.databeans.cec.PIWlmGroups", "WlmGrpPanel", beans);
            pm.showIt();
        } catch(TaskManagerException e) {
            System.err.println("%%%%%%%% PIWlmGroupsDialog %%%%%%%% showDialog()>>>>>>>");
            e.printStackTrace();
            // A panel failure returns before the success line; exceptions other than
            // TaskManagerException are not caught here and reach the caller.
            return;
        } 
        System.err.println("~~~~~~~~~ EveryThingCool ~~~~~~~~~~");
    }
    
    private void loadTree()
        throws PIHscClientException
    {
        HashMap cecInfo;
        try
        {
            Object args[] = {
                m_hostName, m_nameSpace, m_cecName
            };
            // Arguments go in the order host name, namespace, system name; the result maps each
            // group name to a PILPARDataBean array.
            cecInfo = (HashMap)m_moClass.invokeStaticMethod("getCECClusterInfo", args);
        }
        catch(PIHscClientException e)
        {
            if(IDebug.enabled())
            {
                System.err.println("%%%%%%%% PIWlmGroupsDialog %%%%%%%%loadTree() **** Error ****");
                e.printStackTrace();
            }
            // Both catch blocks return before m_wlmBean.load(), so on a failed lookup the bean is
            // neither loaded nor given a tree.
            return;
        }
        catch(Exception e)
        {
            if(IDebug.enabled())
            {
                System.err.println("%%%%%%%% PIWlmGroupsDialog %%%%%%%%loadTree() **** Error ****");
                e.printStackTrace();
            }
            return;
        }
        // The bean is loaded before setTree calls initIOTable on it; a null map leaves the bean
        // loaded but with no tree.
        m_wlmBean.load();
        if(cecInfo != null)
            setTree(cecInfo);
    }
    
    private void setTree(HashMap map)
    {
        TreeTableDisplay uiData = new TreeTableDisplay("System", m_cecName, "images/hsc_managed_sys.t.gif");
        String keys[] = (String[])map.keySet().toArray(new String[0]);
        // Group keys are sorted as strings, so "10" comes before "9".
        Arrays.sort(keys);
        String displayData[] = null;
        for(int i = 0; i < keys.length; i++)
        {
            String groupName = keys[i];
            PILPARDataBean lparBeans[] = (PILPARDataBean[])map.get(groupName);
            HashMap nameMap = new HashMap();
            for(int j = 0; j < lparBeans.length; j++)
                nameMap.put(lparBeans[j].getUserDefinedName(), lparBeans[j]);
            String sortNames[] = (String[])nameMap.keySet().toArray(new String[0]);
            Arrays.sort(sortNames);
            int mem = 0;
            double cpu = 0.0D;
            // The group name is swapped only after its beans are fetched, because the map is keyed
            // by the raw name.
            if(groupName.equals("65535"))
                groupName = NO_GROUPS;
            TreeTableDisplay wlmGrp = new TreeTableDisplay(groupName, groupName, "images/p_wlm.t.gif");
            for(int k = 0; k < sortNames.length; k++)
            {
                PILPARDataBean lBean = (PILPARDataBean)nameMap.get(sortNames[k]);
                String lparName = lBean.getUserDefinedName();
                String id = lBean.getLparID().toString();
                // A partition named lp1 with ID 3 is shown as "lp1(3)".
                String name = (new StringBuffer(String.valueOf(String.valueOf(lparName)))).append("(").append(id).append(")").toString();
                UnsignedInt8 state = lBean.getState();
                String displayState;
                if(state != null)
                    displayState = PIHscUtil.getLparStateString(state);
                else
                    displayState = "UNKNOWN";
                UnsignedInt8 procType = lBean.getCurProcType();
                System.err.println((new StringBuffer("CurrProcType == ")).append(procType).toString());
                Object memSt = null;
                if(procType != null)
                    if(procType.shortValue() == 255)
                    {
                        UnsignedInt16 procs = lBean.getCurAllocProcs();
                        System.err.println((new StringBuffer("Proc Type DEDICATED : ")).append(procs).toString());
                        if(procs != null)
                        {
                            cpu += procs.intValue();
                            memSt = new Integer(procs.intValue());
                        } else
                        {
                            memSt = new Integer(0);
                        }
                    } else
                    {
                        UnsignedInt32 allocProc = lBean.getCurAllocProcUnits();
                        System.err.println((new StringBuffer("Curr Proc Type shared :")).append(allocProc).toString());
                        if(allocProc != null)
                        {
                            // Processing units are stored in hundredths, so 150 adds 1.5 to the
                            // group's CPU total; with one dedicated partition of 2 processors as
                            // well, the group shows 3.5.
                            cpu += (double)allocProc.intValue() / 100D;
                            memSt = new Double((double)allocProc.intValue() / 100D);
                        } else
                        {
                            memSt = new Integer(0);
                        }
                    }
                else
                    memSt = new Integer(0);
                UnsignedInt32 pMem = lBean.getCurAllocMem();
                Object pMemSt;
                if(pMem != null)
                {
                    // Memory is summed as int across the group's partitions; a null value shows 0
                    // and is left out of the sum.
                    mem += pMem.intValue();
                    pMemSt = new Integer(pMem.intValue());
                } else
                {
                    pMemSt = new Integer(0);
                }
                HashMap childData = new HashMap();
                childData.put("MEMORY", pMemSt);
                childData.put("STATE", displayState);
                childData.put("CPU", memSt);
                // The node key is the display name followed by the ID again, so "lp1(3)" gets the
                // key "lp1(3)3".
                TreeTableDisplay tNode = new TreeTableDisplay((new StringBuffer(String.valueOf(String.valueOf(name)))).append(id).toString(), name, "images/D_console.t.gif");
                tNode.setRowData(childData);
                wlmGrp.addChild(tNode);
            }
            
            HashMap groupData = new HashMap();
            // A group row has a blank state and the CPU and memory sums of its partitions.
            groupData.put("STATE", "");
            groupData.put("CPU", new Double(cpu));
            groupData.put("MEMORY", new Integer(mem));
            wlmGrp.setRowData(groupData);
            uiData.addChild(wlmGrp);
        }
        
        ArrayList columnNames = new ArrayList();
        columnNames.add("CPU");
        columnNames.add("MEMORY");
        columnNames.add("STATE");
        // The column names follow the same keys used in every row-data map, in the order CPU,
        // MEMORY, STATE.
        m_wlmBean.initIOTable(uiData, columnNames);
    }
}
