package com.ibm.hsc.auiml.databeans.efix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.DynamicPanelManager;
import com.ibm.websm.etc.EWorkingListener;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.Test;

/**
 * The HMC corrective service panel as EfixTask opens it: OK installs from removable media, or
 * downloads from the site entered and then installs from disk; a site download without its site,
 * file and user is refused before anything runs.
 */
public class EfixCommitListenerTest {

    private final List calls = new ArrayList();

    /** The HMC side, as the console's EfixBeanExt provides it. */
    private class RecordingBean extends efixB {
        public int doEfixDownload(String site, String file, String user, String password, EWorkingListener l) {
            calls.add("download " + site + " " + file + " " + user);
            return 0;
        }

        public int doEfixInstall(int source, EWorkingListener l) {
            calls.add("install " + source);
            return 0;
        }
    }

    private DynamicPanelManager open(efixB bean) {
        bean.load();
        DynamicPanelManager pm = new DynamicPanelManager("com.ibm.hsc.auiml.databeans.efix.efixAuiml", "FixPanel",
            new DataBean[] { bean }, (Dimension) null);
        bean.setPM(pm);
        pm.addCommitListener(new efixCommitListener(pm, null));
        return pm;
    }

    @Test
    public void okInstallsFromRemovableMediaByDefault() {
        open(new RecordingBean()).commit();
        assertEquals("[install 0]", calls.toString());
    }

    @Test
    public void okDownloadsFromTheSiteThenInstallsFromDisk() {
        RecordingBean bean = new RecordingBean();
        DynamicPanelManager pm = open(bean);
        // picked on the panel: the site's fields are the SiteButton item's
        ((JComboBox) pm.getComponent("Source")).setSelectedIndex(1);
        pm.setValue("TextField1", "ftp.example.com");
        pm.setValue("TextField2", "/pub/fix.iso");
        pm.setValue("TextField3", "anonymous");
        pm.commit();
        assertEquals("[download ftp.example.com /pub/fix.iso anonymous, install 1]", calls.toString());
    }

    @Test
    public void aSiteDownloadWithoutItsSiteIsRefused() {
        RecordingBean bean = new RecordingBean();
        DynamicPanelManager pm = open(bean);
        bean.setSourceSelection(new String[] { efixB.SITE_BUTTON });
        pm.setValue("TextField2", "/pub/fix.iso");
        pm.setValue("TextField3", "anonymous");
        try {
            pm.applyChanges();
            fail("a download without a site was accepted");
        } catch (IllegalUserDataException expected) {
        }
        assertEquals(0, calls.size());
    }
}
