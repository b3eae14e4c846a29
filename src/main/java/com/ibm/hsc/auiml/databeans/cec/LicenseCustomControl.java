/*
 * Renders a read-only, scrollable HTML license page as a custom element for the UI framework.
 * render picks a classpath resource by the default locale, loads it into a non-editable
 * JEditorPane and returns it wrapped in a 450 by 150 scroll pane. load and store do nothing, so
 * the control keeps no user input between calls.
 */
package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.ui.framework.ElementManager;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.diagnostics.IDebug;

import java.awt.Dimension;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class LicenseCustomControl implements ElementManager {

        public Object render(String name, UserTaskManager mgr) throws TaskManagerException {

                String uRLname = "/com/ibm/hsc/auiml/databeans/cec/CUoDLicenseAccept/";

                URL url = null;
                JScrollPane scrollPane = null;
                JEditorPane iBMPane = null;
                JPanel panel = new JPanel();

                try {
                        // en_US and ja_JP both use the unsuffixed page; any other locale, for
                        // example de_DE, gives CUoD_License_de_DE.html.
                        if ((Locale.getDefault().toString().equals("en_US")) || (Locale.getDefault().toString().equals("ja_JP"))) {
                                uRLname = uRLname + "CUoD_License.html";
                        } else {
                                uRLname = uRLname + "CUoD_License_" + Locale.getDefault() + ".html";
                        }
                        // The leading slash makes the path absolute on the classpath; getResource
                        // returns null when no such page exists.
                        url = this.getClass().getResource(uRLname);
                } catch(Exception e) {
                        if(IDebug.enabled)
                                System.out.println("Failed to open " + uRLname);
                        return null;
                }

                try{
                        // If the page cannot be loaded, render returns null, as the catch above
                        // also does, so the caller gets no component.
                        iBMPane = new JEditorPane(url);
                } catch (IOException e) {
                        if(IDebug.enabled)
                                System.out.println("Exception in LicenseCustomControl render method: " + e);
                        e.printStackTrace(System.err);
                        return null;
                }

                iBMPane.setEditable(false);
                scrollPane = new JScrollPane(iBMPane);
                scrollPane.setPreferredSize(new Dimension(450, 150));

                return scrollPane;
        }

        public void load(String name) throws TaskManagerException {}

        public void store(String name) throws TaskManagerException {}

}
