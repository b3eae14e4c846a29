package com.ibm.hsc.websm.cec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import java.awt.GraphicsEnvironment;

import org.junit.Assume;
import org.junit.Test;

import com.ibm.hsc.auiml.databeans.cec.PICECDeleteBean;
import com.ibm.hsc.auiml.databeans.cec.PICECReleaseLockBean;
import com.ibm.ui.framework.IllegalUserDataException;

/**
 * Job: a managed system's Disconnect Another HMC. The dialog lists the console holding the
 * system (this one, on 127.0.0.1) and its OK disconnects it, which the HSC log records (2125).
 */
public class DisconnectHmcJobTest
{
    @Test
    public void listsThisConsoleAndDisconnectsIt() throws Throwable
    {
        PICECReleaseLockDialog dialog = new PICECReleaseLockDialog();
        dialog.showDialog(PowerOnJobTest.listedSystem());
        PICECReleaseLockBean bean = dialog.b;
        assertEquals(1, bean.getHMCTableRowCount());
        assertEquals("localhost|127.0.0.1", bean.getHMCTableRowAt(0)[1].getTitle() + "|" + bean.getHMCTableRowAt(0)[2].getTitle());
        java.io.File log = new java.io.File(com.ibm.hsc.common.util.HSCLogUtils.LOG_FILE);
        long before = log.length();
        dialog.pm.fireAction("OKButton", "OKButton");
        String events = new String(java.nio.file.Files.readAllBytes(log.toPath())).substring((int) before);
        assertTrue(events, events.contains("EVENT 2125:"));
    }

    /** Reset Or Remove Connection's OK whose delete fails (here: no system given) fails the save, as the OK above would. */
    @Test(expected = IllegalUserDataException.class)
    public void aFailedDeleteFailsTheSave()
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        PICECDeleteBean bean = new PICECDeleteBean();
        bean.setDeleteButtonGRPSelection(new String[] {"resetRB"});
        bean.save();
    }
}
