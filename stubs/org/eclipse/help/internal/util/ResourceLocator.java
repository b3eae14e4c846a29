// Stand-in for the Eclipse 2.x runtime and help internals the help web application set-up reaches: ResourceLocator.
package org.eclipse.help.internal.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Path;

// Stand-in for the Eclipse 2.x help system internals the help web app set-up reaches (plain, in-process).
// Finds a help file in a plugin: in the locale's folder first (e.g. "en_US/a.htm", then
// "en/a.htm"), then at the top of the plugin, either in the plugin's files or in a zip of them.
public class ResourceLocator {

  private static String[] candidates(String file, String locale) {
    String lang = (locale != null && locale.indexOf('_') > 0) ? locale.substring(0, locale.indexOf('_')) : locale;
    if (locale == null) return new String[] {file};
    return new String[] {locale + "/" + file, lang + "/" + file, file};
  }

  public static InputStream openFromPlugin(IPluginDescriptor descriptor, String file, String locale) {
    String[] names = candidates(file, locale);
    for (int i = 0; i < names.length; i++) {
      java.net.URL url = descriptor.find(new Path(names[i]));
      if (url != null) {
        try {
          File f = new File(url.toURI());
          if (f.isFile()) return new FileInputStream(f);
        } catch (Exception e) {
          // try the next
        }
      }
    }
    return null;
  }

  public static InputStream openFromZip(IPluginDescriptor descriptor, String zip, String file, String locale) {
    String[] names = candidates(file, locale);
    Map override = new HashMap();
    for (int z = 0; z < 2; z++) {
      String zipPath = (z == 0 && locale != null) ? locale + "/" + zip : zip;
      java.net.URL url = descriptor.find(new Path(zipPath), override);
      if (url == null) continue;
      try {
        ZipFile zf = new ZipFile(new File(url.toURI()));
        try {
          for (int i = 0; i < names.length; i++) {
            ZipEntry e = zf.getEntry(names[i]);
            if (e != null) {
              InputStream in = zf.getInputStream(e);
              ByteArrayOutputStream out = new ByteArrayOutputStream();
              byte[] buf = new byte[8192];
              for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
              return new ByteArrayInputStream(out.toByteArray());
            }
          }
        } finally {
          zf.close();
        }
      } catch (Exception e) {
        // not readable: try the next
      }
    }
    return null;
  }
}
