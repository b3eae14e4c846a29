package com.ibm.hsc.websm.launch.hscmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.ibm.hsc.websm.lpar.LPARMObject;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.mobject.MObjectImpl;

/**
 * The HMC configuration settings survive in the HSC data folder: the locale chosen in the
 * language dialog, and the remote virtual terminal switch the partition terminal task asks.
 */
public class SystemConfigurationOverviewTest
{
    private File dir;
    private String oldDir;

    @Before
    public void setUp() throws Exception
    {
        dir = File.createTempFile("hscdata", "");
        dir.delete();
        dir.mkdirs();
        oldDir = System.setProperty("hsc.data.dir", dir.getPath());
        System.clearProperty("hscConsole");
    }

    @After
    public void tearDown()
    {
        if (oldDir == null)
            System.clearProperty("hsc.data.dir");
        else
            System.setProperty("hsc.data.dir", oldDir);
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++)
            files[i].delete();
        dir.delete();
    }

    @Test
    public void theChosenLocaleIsTheConsolesLocaleFromThenOn() throws Exception
    {
        // Change Current Locale preselects the console's locale; its OK switches to the one picked
        UserTaskManager utm = languageDialog();
        assertEquals(SystemConfigurationOverview.getLocale(), utm.getValue("String4"));
        String other = SystemConfigurationOverview.getLocaleList()[0];
        utm.fireNotifyComplete("String4", other);
        utm.fireAction("OK", "OK");
        assertEquals(other, languageDialog().getValue("String4"));
        // each item is a locale of a two-letter country without script, its id then its name; the id is saved
        String[] list = SystemConfigurationOverview.getLocaleList();
        for (int i = 0; i < list.length; i++)
            assertTrue(list[i], list[i].matches("[a-z]{2,3}_[A-Z]{2} \\S.*"));
        assertEquals(other.substring(0, other.indexOf(' ')), SystemConfigurationOverview.readSetting(SystemConfigurationOverview.LOCALE_FILE));
    }

    private static UserTaskManager languageDialog() throws Exception
    {
        new LanguageSetDialog().showDialog(MObjectImpl.getMOClassProxy(SystemConfigurationOverview.class.getName()));
        Field f = LanguageSetDialog.class.getDeclaredField("_utm");
        f.setAccessible(true);
        return (UserTaskManager) f.get(null);
    }

    @Test
    public void remoteVirtualTerminalsAreOffUntilEnabled() throws Exception
    {
        assertFalse(LPARMObject.isRemoteVTermEnabled().booleanValue());
        assertEquals(0, SystemConfigurationOverview.setRemoteVtermEnabled(Boolean.TRUE));
        assertTrue(LPARMObject.isRemoteVTermEnabled().booleanValue());
    }

    @Test
    public void aSettingThatCannotBeWrittenReportsFailure()
    {
        System.setProperty("hsc.data.dir", new File(dir, "missing").getPath());
        assertEquals(1, SystemConfigurationOverview.setNewLocale("en_US"));
    }
}
