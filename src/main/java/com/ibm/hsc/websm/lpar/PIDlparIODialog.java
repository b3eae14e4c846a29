/*
 * Opens the I/O slot DLPAR panel: it builds and loads a fresh I/O bean, builds the source
 * partition's I/O tables and, only when there are some, passes the bean to the shared createDialog
 * checks. The bean lives in a static field that each showDialog replaces, and setUTM and
 * addListeners act on whichever bean was built last.
 */
package com.ibm.hsc.websm.lpar;

import com.ibm.hsc.auiml.databeans.common.TreeTableDisplay;
import com.ibm.hsc.auiml.databeans.dlpar.PIHscDlparIOBean;
import com.ibm.hsc.auiml.databeans.lpar.HSCDLPARBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.mobject.MOXContainerObj;

import java.util.Hashtable;

public class PIDlparIODialog extends PIDlparDialog
{

    private static PIDlparIODialog mInst = null;

    /**
     * The add panel has its own AUIML class; move and remove share the other one.
     */
    private static String mAuimlAddClassName = "com.ibm.hsc.auiml.databeans.dlpar.PIDlparIOAdd";
    private static String mAuimlMoveRemoveClassName = "com.ibm.hsc.auiml.databeans.dlpar.PIDlparIOMove";

    private UserTaskManager m_utm;

    private static PIHscDlparIOBean m_ioBean;

    public void setUTM(UserTaskManager utm)
    {
        m_ioBean.setUTM(utm);

    }

    public void addListeners(UserTaskManager utm)
    {
        utm.addTaskActionListener(m_ioBean);

    }

    public static void showDialog(MOXContainerObj obj, String panelOperation)
    {
        try
        {

            if (mInst == null)
                mInst = new PIDlparIODialog();

            String AuimlClassName = "";
            
            if ( panelOperation.equals("add") )
            {
                AuimlClassName = mAuimlAddClassName;
            }
            else
            {
                AuimlClassName = mAuimlMoveRemoveClassName;
            }
            
            m_ioBean = new PIHscDlparIOBean(panelOperation, AuimlClassName);

            TreeTableDisplay[] td_model = null;

            // Filled by buildIoTables and then read back by initIOHash, so the same table must be
            // passed to both.
            Hashtable hashMap = new Hashtable();

            m_ioBean.setServerConn(obj);

            m_ioBean.load();

            m_ioBean.setPartitionName((String) obj
                    .getPropertyValue("name"));

            m_ioBean.setMainPanelName("IOMainPanel");

            // Task "PIO" makes createDialog check slot capability.
            m_ioBean.setDlparTask("PIO");

            td_model = m_ioBean.buildIoTables(hashMap, "source");

            // With no tables no panel opens and nothing is reported.
            if (null != td_model)
            {
                m_ioBean.initIOHash(td_model, hashMap, "source");

                mInst.createDialog(obj, m_ioBean, panelOperation);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Returns no bean; showDialog builds its own and calls the overload that takes one.
     */
    protected HSCDLPARBean getBeanExtObj()
    {
        return null;
    }

    protected String getNoResError()
    {
        return HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME,
                "ERR_NO_IO_RES",
                "There is no I/O resource available for DLPAR operation.");
    }

}
