package com.ibm.hsc.auiml.databeans.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.DataBean;
import com.ibm.hsc.cim.client.PartitionProfileJobsTest;
import com.ibm.websm.apps.wsmhost.HostContainer;
import com.ibm.websm.mobject.MOXContainerObj;

/**
 * Job: the processing page of the create-profile wizard of a partition of the stand-in system,
 * built as the partition's CREATE > Profile builds it. Processing units above the maximum are
 * refused by the bean's own range check at Finish; units in range are saved into the profile.
 */
public class ProfileProcessorPageJobTest
{
    @Test
    public void unitsOutOfRangeAreRefusedAndUnitsInRangeSaved() throws Throwable
    {
        HostContainer host = PartitionProfileJobsTest.hostWithPartitions();
        MOXContainerObj lpar = (MOXContainerObj) host.getObjects().elementAt(0);
        PICECDataBean cec = (PICECDataBean) lpar.getMOClass().invokeStaticMethod("getCECDataBean", new Object[] {lpar});

        PILPARProfileDataBean prof = new PILPARProfileDataBean();
        PIProfileProcessorDataBean proc = new PIProfileProcessorDataBean(lpar, cec, prof, true);
        proc.load();
        AuimlAdapter utm = new AuimlAdapter("com.ibm.hsc.auiml.databeans.profile.LparProfWizard", null,
            "ProfCreateWizard", new DataBean[] {proc}, null, null, null);

        utm.setValue("ProfileP03Processing2.MaxProcUnits", "0.5");
        utm.setValue("ProfileP03Processing2.DesiredProcUnits", "0.8");
        try {
            utm.commit();
            fail("desired processing units above the maximum were accepted");
        } catch (IllegalUserDataException e) {
            assertEquals(HSCResourceBundleUtil.getMessage("ProfileBundle", "DESIRED_PROC_UNITS_NOT_IN_RANGE"),
                e.getMessage().trim());
        }

        utm.setValue("ProfileP03Processing2.MaxProcUnits", "1.0");
        utm.commit();
        assertEquals(80, prof.getDesiredProcUnit().longValue());
        assertEquals(100, prof.getMaxProcUnit().longValue());
    }

    /** The page's Advanced opens the sharing mode panel, which shows the maximum virtual processors the units allow and keeps one typed. */
    @Test
    public void advancedSharingModeTakesTheMaximumVirtualProcessors() throws Throwable
    {
        HostContainer host = PartitionProfileJobsTest.hostWithPartitions();
        MOXContainerObj lpar = (MOXContainerObj) host.getObjects().elementAt(0);
        PICECDataBean cec = (PICECDataBean) lpar.getMOClass().invokeStaticMethod("getCECDataBean", new Object[] {lpar});
        PIProfileProcessorDataBean proc = new PIProfileProcessorDataBean(lpar, cec, new PILPARProfileDataBean(), true);
        proc.load();
        proc.setMaxProcUnits(0.5);
        AuimlAdapter utm = new AuimlAdapter("com.ibm.hsc.auiml.databeans.profile.LparProfWizard", null,
            "ProfCreateWizard", new DataBean[] {proc}, null, null, null);
        utm.addTaskActionListener(new PIProfileProcessorActionListener(proc));
        assertEquals("Advanced...", utm.getCaptionText("ProfileP03Processing2.advancedbutton"));
        utm.fireAction("ProfileP03Processing2.advancedbutton", "ProfileP03Processing2.advancedbutton");

        // the panel the button opens (its own listener, as displayAdvancedDialog adds it)
        AuimlAdapter mode = new AuimlAdapter("com.ibm.hsc.auiml.databeans.profile.LparProfWizard",
            "SharedSharingModePanel", new DataBean[] {proc}, utm);
        mode.addTaskActionListener(new PIProfileProcessorActionListener(proc));
        mode.refreshAllElements();
        // 0.5 units at the system's 0.1 units per virtual processor
        assertEquals(5.0, Double.parseDouble(mode.getValue("MaxVirtualProcs")), 0);
        assertEquals("OK", mode.getCaptionText("okbutton"));

        // 9 typed and OK: stored, and refused as 0.5 units allow at most 5
        mode.setValue("MaxVirtualProcs", "9");
        mode.fireAction("okbutton", "okbutton");
        assertEquals(9.0, proc.getMaxVirtualProcs(), 0);
    }
}
