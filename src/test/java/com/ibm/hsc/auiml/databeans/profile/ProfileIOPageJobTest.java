package com.ibm.hsc.auiml.databeans.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.ui.framework.AbstractDescriptor;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.NodeDescriptor;
import com.ibm.ui.framework.swing.PanelManager;

import java.util.Hashtable;

import javax.swing.AbstractButton;

import org.junit.Before;
import org.junit.Test;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;

/**
 * The I/O page of a partition profile, opened as the modify-profile dialog opens it: a slot
 * chosen in the drawer tree goes into the required table by the page's add button (its
 * HSCIOHandler), and the bean's own check refuses the same slot for the desired table.
 */
public class ProfileIOPageJobTest {

    private HSCActivationProfileIO io;
    private PanelManager pm;

    private static CIMInstance instance(String[][] strings, String[][] numbers) {
        CIMInstance i = new CIMInstance();
        for (int k = 0; k < strings.length; k++) {
            i.setProperty(strings[k][0], new CIMValue(strings[k][1]));
        }
        for (int k = 0; k < numbers.length; k++) {
            i.setProperty(numbers[k][0], new CIMValue(new UnsignedInt16(Integer.parseInt(numbers[k][1]))));
        }
        return i;
    }

    @Before
    public void openPage() throws Exception {
        // one drawer with one slot, as the dialog reads them from the managed system
        Hashtable drawer = new Hashtable();
        drawer.put("DRAWER_CIM_INSTANCE", instance(
            new String[][] {{"DeviceID", "U787A.001.0000001"}, {"physicalLocation", "U787A.001.0000001"},
                {"Description", "PCI drawer"}},
            new String[][] {{"ClassCode", "6"}}));
        drawer.put("Slot_3", instance(
            new String[][] {{"SlotLocation", "U787A.001.0000001-P1-C3"}, {"ClassCodeInfo", "Ethernet"}},
            new String[][] {{"DeviceID", "4660"}, {"VendorID", "4116"}}));
        Hashtable ioHash = new Hashtable();
        ioHash.put("U787A.001.0000001", drawer);

        io = new HSCActivationProfileIO();
        io.load();
        io.setIoHash(ioHash);
        io.reloadSlotSelection();
        io.setModifyDialog(true);
        pm = new PanelManager("com.ibm.hsc.auiml.databeans.profile.CreateProfileActivationAuiml", "ProfileMain",
            new DataBean[] {io}, null);
        io.addPanelManager(pm);
    }

    /** Opens the tree down to the slot and selects it, as the toolkit does for a click in the tree. */
    private void selectSlot() {
        io.setDrawerTreeTreeParent("root");
        NodeDescriptor drawerNode = io.getDrawerTreeChildren()[0];
        io.setDrawerTreeTreeParent(io.getNodeName(drawerNode.getName()));
        NodeDescriptor[] slots = io.getDrawerTreeChildren();
        assertEquals(1, slots.length);
        io.setDrawerTreeSelection(new AbstractDescriptor[] {slots[0]});
    }

    private void press(String button) {
        ((AbstractButton) pm.getComponent(button)).doClick();
    }

    @Test
    public void aSlotAddedAsRequiredCannotAlsoBeDesired() {
        selectSlot();
        press("ProfileIO4.BUTTON4");

        assertEquals(1, io.getRequiredSlotColumnList().length);
        assertTrue(io.getRequiredSlotColumnList()[0].getTitle().startsWith("Slot_3/"));
        assertTrue(io.getIsModified());

        // the same slot as desired: refused (an error message), the desired table stays empty
        press("ProfileIO4.BUTTON6");
        assertEquals(0, io.getDesiredSlotColumnList().length);
    }
}
