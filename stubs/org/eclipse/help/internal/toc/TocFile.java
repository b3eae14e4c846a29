package org.eclipse.help.internal.toc;

// Stand-in for the Eclipse 2.x help system internals the help web app set-up reaches (plain, in-process).
// A table-of-contents file of a help plugin.
public class TocFile {
  private final String pluginId;
  private final String href;
  private final boolean primary;
  private final String locale;
  private final String extraDir;

  public TocFile(String pluginId, String href, boolean primary, String locale, String extraDir) {
    this.pluginId = pluginId;
    this.href = href;
    this.primary = primary;
    this.locale = locale;
    this.extraDir = extraDir;
  }

  public String getPluginID() {
    return pluginId;
  }

  public String getHref() {
    return href;
  }

  public boolean isPrimary() {
    return primary;
  }

  public String getLocale() {
    return locale;
  }

  public String getExtraDir() {
    return extraDir;
  }
}
