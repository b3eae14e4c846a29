/*
 * A headless host loads the three containers by class name and returns a plug-in record for each.
 * The test checks their parent links, the systems container's class names, display name and views,
 * and then the tree the host prints.
 */
package com.ibm.hsc.websm.managedsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import com.ibm.websm.apps.wsmhost.HostContainer;

/**
 * Job 1 through the example host: the partition management containers load as the console loads
 * them and form their tree under the host container.
 */
public class PluginTreeTest
{
    @Test
    public void theServerContainersLoadAndHangUnderTheHost() throws Exception
    {
        // Headless mode is set before the host is built, so loading the containers needs no
        // display.
        System.setProperty("java.awt.headless", "true");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // printTree writes into this stream, and the assertions below read the tree from bytes.
        HostContainer host = new HostContainer(new PrintStream(bytes, true));
        HostContainer.Plugin top = host.load(PartitionManagementContainer.class.getName());
        HostContainer.Plugin systems = host.load(ManagedSystemsContainer.class.getName());
        HostContainer.Plugin frames = host.load(FrameContainer.class.getName());

        assertTrue(top.parents.contains(HostContainer.ROOT));
        assertTrue(systems.parents.contains(PartitionManagementContainer.class.getName()));
        assertTrue(frames.parents.contains(PartitionManagementContainer.class.getName()));
        assertTrue(systems.moClassNames.contains("com.ibm.hsc.websm.cec.CECMObject"));
        assertNotNull(systems.displayName);
        assertEquals(3, systems.views.size());

        host.printTree(HostContainer.ROOT, "");
        String tree = bytes.toString();
        // The checks expect the top container at index [0] with no indent. The two containers
        // below it are expected at [1] and [2], indented by two spaces.
        assertTrue(tree, tree.indexOf("[0] " + top.displayName) >= 0);
        assertTrue(tree, tree.indexOf("  [1] " + systems.displayName) >= 0);
        assertTrue(tree, tree.indexOf("  [2] " + frames.displayName) >= 0);
    }
}
