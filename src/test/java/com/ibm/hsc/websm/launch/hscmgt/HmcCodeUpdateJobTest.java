/*
 * Loads the software maintenance overview container into a host and checks that its one opened
 * object is named by the overview's readable class name.
 */
package com.ibm.hsc.websm.launch.hscmgt;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import com.ibm.websm.apps.wsmhost.HostContainer;
import com.ibm.websm.mobject.MOXContainerObj;

/** Job: HMC Code Update lists its overview object by its readable name. */
public class HmcCodeUpdateJobTest
{
    @Test
    public void theOverviewObjectHasItsReadableName() throws Throwable
    {
        System.setProperty("java.awt.headless", "true");
        // The host's output goes into a byte buffer nobody reads, keeping the test's output quiet.
        HostContainer host = new HostContainer(new PrintStream(new ByteArrayOutputStream(), true));
        host.load(SoftwareMaintenanceOverviewContainer.class.getName());
        // open(0) returns the container's objects; only the first is checked.
        MOXContainerObj overview = (MOXContainerObj) host.open(0).elementAt(0);
        assertEquals(SoftwareMaintenanceOverview.getClassName(), overview.getName());
    }
}
