/*
 * Describes the org.eclipse.help plugin to the Eclipse runtime, with its data location given to
 * the constructor. The Plugin object is attached later through setPlugin, and getPlugin returns
 * null until then. Structural queries answer null or empty arrays. Resource strings are looked up
 * in a bundle chosen per call from the locale of the calling thread's user context, or the default
 * locale when that context is absent. Bundles are cached per locale in a weak map.
 */
package com.ibm.hwmca.fw.servlet.helptools;

import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.system.NullContextException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.WeakHashMap;

import org.eclipse.core.internal.plugins.PluginDescriptor;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.ILibrary;
import org.eclipse.core.runtime.IPluginPrerequisite;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.PluginVersionIdentifier;

public class HMCHelpPluginDescriptor extends PluginDescriptor {
  private static final String TRACE_MASKT = "HELPDSCT";
  private static final String TRACE_MASKF = "HELPDSCF";
  private static final String RESOURCE_BUNDLE_BASENAME =
    "com.ibm.hwmca.fw.servlet.helptools.res.plugin";

  private Plugin plugin;

  /**
   * Because keys are weakly held, an entry can drop out once no other code still references its
   * Locale; the bundle is then loaded again.
   */
  private WeakHashMap resourceBundleMap = new WeakHashMap();

  public HMCHelpPluginDescriptor(String helpdataLocation) {
    super();
    this.setLocation(helpdataLocation);
    this.setId("org.eclipse.help");
  } 

  /**
   * Package-private, so only code in this package attaches the plugin.
   */
  void setPlugin(Plugin plugin) {
    this.plugin = plugin;
  } 

  public IExtension getExtension(String extensionName) {
    return null;
  } 
  public IExtensionPoint getExtensionPoint(String extensionPointId) {
    return null;
  } 

  public IExtensionPoint[] getExtensionPoints() {
    return new IExtensionPoint[0];
  } 

  public IExtension[] getExtensions() {
    return new IExtension[0];
  } 

  public java.net.URL getInstallURL() {
    Trace.trace(TRACE_MASKT, "Call to HMCHelpPluginDescriptor.getInstallURL()." +"  Dumping call stack:");
    Trace.trace(TRACE_MASKT, new Exception("Traceback"));
    try {
      return(new java.io.File(".").toURL());
    } 
    catch (java.net.MalformedURLException ex) {
      throw new RuntimeException("Unexpected exception", ex);
    } 
  } 

  public String getLabel() {
    return "HMC Online Help Plugin";
  } 

  public Plugin getPlugin() throws CoreException {
    return plugin;
  } 

  public ClassLoader getPluginClassLoader() {
    return this.getClass().getClassLoader();
  } 

  public IPluginPrerequisite[] getPluginPrerequisites() {
    return new IPluginPrerequisite[0];
  } 

  public String getProviderName() {
    return "HMC Plugin Provider";
  } 

  /**
   * synchronized because WeakHashMap is not thread-safe and this method both reads and writes it.
   */
  public synchronized ResourceBundle getResourceBundle() throws MissingResourceException {

    Trace.trace(TRACE_MASKT, "-> HMCHelpPluginDescriptor.getResourceBundle()");

    Locale locale = null;

    try {
      // When the thread has no user context, NullContextException sends the lookup to the JVM
      // default locale.
      locale = ClientUserContext.staticGetLocale();
      Trace.trace(TRACE_MASKF,
		  "Using locale " + locale.getDisplayName() +
		  " from thread-local context for user " +
		  ClientUserContext.staticGetUserName());
    }
    catch (NullContextException ex) {
      locale = Locale.getDefault();
      Trace.trace(TRACE_MASKF,
		  "Using default locale " + locale.getDisplayName() +
		  " since there is no thread-local context");
    }

    ResourceBundle resourceBundle = 
      (ResourceBundle)(resourceBundleMap.get(locale));

    if (resourceBundle != null) {
      return resourceBundle;
    }
    else {
      // If no bundle exists for the base name, MissingResourceException propagates and nothing is
      // cached; getResourceString turns that into the default text.
      resourceBundle = ResourceBundle.getBundle(RESOURCE_BUNDLE_BASENAME,
						locale);
      resourceBundleMap.put(locale, resourceBundle);
      return resourceBundle;
    }
  } 

  /**
   * Example: %title Help gives the bundle's title string for the thread's locale, or Help when the
   * bundle or key is missing.
   */
  public String getResourceString(String value) {
  
    try {
  
      ResourceBundle resourceBundle = this.getResourceBundle();
  
      return getResourceString(value, resourceBundle);
    } 
    catch (MissingResourceException ex) {
      return getResourceString(value, null);
    } 
  } 
  /**
   * A leading %% escapes the percent sign. Text after the first blank is the default, and a key
   * without a blank defaults to the raw value. An empty value or a lone % throws
   * StringIndexOutOfBoundsException.
   */
  public String getResourceString(String value, ResourceBundle bundle) {

    String key = null;
    String defaultValue = null;

    if (value.charAt(0) == '%') {
      if (value.charAt(1) == '%') {
        return value.substring(1);
      } 
      int blank = value.indexOf(' ');
      if (blank == -1) {
        key = value.substring(1);
        defaultValue = value;
      } 
      else {
        key = value.substring(1, blank);
        defaultValue = value.substring(blank + 1);
      } 
    } 
    else {
      defaultValue = value;
    } 

    if (key != null &&
	bundle != null) {
      try {
        return bundle.getString(key);
      }
      catch (MissingResourceException ex) {
        return defaultValue;
      } 
    } 


    return defaultValue;
  } 

  public ILibrary[] getRuntimeLibraries() {
    return new ILibrary[0];
  } 

  /**
   * Same constant id that the constructor sets.
   */
  public String getUniqueIdentifier() {
    return "org.eclipse.help";
  } 

  public PluginVersionIdentifier getVersionIdentifier() {
    return new PluginVersionIdentifier("1.0");
  } 

  public boolean isPluginActivated() {
    return false;
  } 


} // HMCHelpPluginDescriptor
