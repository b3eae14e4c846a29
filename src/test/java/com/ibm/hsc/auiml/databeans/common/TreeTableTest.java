package com.ibm.hsc.auiml.databeans.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.ui.framework.TreeTableNodeDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/**
 * The physical I/O tree table of the managed system and partition properties: rows come out
 * level by level with their column cells in column order, and a row's node path (drawer, bus,
 * slot) is what the beans use to tell which level was selected.
 */
public class TreeTableTest {

    private static TreeTableDisplay node(String key, String title, String type) {
        TreeTableDisplay d = new TreeTableDisplay(key, title, "images/D_adapter.t.gif");
        HashMap row = new HashMap();
        row.put("TYPE", type);
        d.setRowData(row);
        return d;
    }

    @Test
    public void rowsCarryTheirCellsAndTheirPathFromTheTopLevel() {
        TreeTableDisplay root = new TreeTableDisplay("CEC", "", "images/hsc_managed_sys.t.gif");
        TreeTableDisplay drawer = node("U787A.001", "Unit U787A.001", "5094 - 001");
        TreeTableDisplay bus = node("2", "Bus 2", "");
        TreeTableDisplay slot = node("21010002", "Slot C3", "Ethernet adapter");
        bus.addChild(slot);
        drawer.addChild(bus);
        root.addChild(drawer);
        List columns = new ArrayList(Arrays.asList(new String[] { "SERIAL", "TYPE" }));
        TreeTable table = new TreeTable(root, columns);

        TreeTableNodeDescriptor[] top = table.getChildren(null);
        assertEquals(1, top.length);
        assertEquals("Unit U787A.001", top[0].getTitle());
        assertEquals("", top[0].getColumnData()[0].getTitle());
        assertEquals("5094 - 001", top[0].getColumnData()[1].getTitle());
        assertFalse(top[0].isLeaf());

        TreeTableNodeDescriptor busRow = table.getChildren(top[0])[0];
        TreeTableNodeDescriptor slotRow = table.getChildren(busRow)[0];
        assertTrue(slotRow.isLeaf());
        assertEquals("Ethernet adapter", slotRow.getColumnData()[1].getTitle());

        assertEquals(Arrays.asList(new String[] { "U787A.001" }), table.getNodePath(top[0]));
        assertEquals(Arrays.asList(new String[] { "U787A.001", "2", "21010002" }), table.getNodePath(slotRow));
    }
}
