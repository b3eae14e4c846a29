/*
 * Describes a help-content plugin to the Eclipse runtime without a plugin manifest. The id and
 * location come from the constructor, which also creates the plugin object. Extension,
 * prerequisite and library queries answer null or empty arrays, and the plugin is reported as not
 * activated. getResourceBundle always throws, so resource strings resolve to the defaults embedded
 * in the values. getInstallURL and getResourceBundle trace a stack dump on each call.
 */
package com.ibm.hwmca.fw.servlet.helptools;

import com.ibm.hwmca.fw.util.Trace;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.internal.plugins.PluginDescriptor;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.ILibrary;
import org.eclipse.core.runtime.IPluginPrerequisite;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.PluginVersionIdentifier;

public class HMCHelpContentPluginDescriptor extends PluginDescriptor {

  private static final String TRACE_MASKT = "HELPCDST";
  private static final String TRACE_MASKF = "HELPCDSF";

  private Plugin plugin;

  /**
   * Loaded on first construction and reused afterwards. If the class is missing, classForName
   * raises NoClassDefFoundError.
   */
  static Class helpContentPluginClass;

  public HMCHelpContentPluginDescriptor(String id, String helpdataLocation) {
    super();
    this.setId(id);
    this.setLocation(helpdataLocation);
    this.setPluginClass((helpContentPluginClass == null ? 
  		               (helpContentPluginClass = classForName("com.ibm.hwmca.fw.servlet.helptools.HelpContentPlugin")) : 
  		      	        helpContentPluginClass).getName());
    // Created eagerly with this descriptor and never reassigned, so getPlugin never returns null.
    plugin = new HelpContentPlugin(this);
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
    Trace.trace(TRACE_MASKT, "Call to "+
		"HMCHelpContentPluginDescriptor.getInstallURL()." +
		"  Dumping call stack:");
    Trace.trace(TRACE_MASKT, new Exception("Traceback"));
    try {
      // Resolves to the process's current working directory.
      return(new java.io.File(".").toURL());
    } 
    catch (java.net.MalformedURLException ex) {
      throw new RuntimeException("Unexpected exception", ex);
    }
  }

  public String getLabel() {
    StringBuffer sb = new StringBuffer();
    sb.append("HMC Online Help Content Plugin (id==");
    sb.append(getId());
    sb.append(')');
    return sb.toString();
  }

  public Plugin getPlugin() {
    return plugin;
  }

  public ClassLoader getPluginClassLoader() {
    return this.getClass().getClassLoader();
  }

  public IPluginPrerequisite[] getPluginPrerequisites() {
    return new IPluginPrerequisite[0];
  }

  public String getProviderName() {
    return "HMC Content Plugin Provider";
  }

  public synchronized ResourceBundle getResourceBundle() throws MissingResourceException {

    Trace.trace(TRACE_MASKT, "Call to "+
		"HMCHelpContentPluginDescriptor.getResourceBundle()." +
		"  Dumping call stack:");
    Trace.trace(TRACE_MASKT, new Exception("Traceback"));

    // Always thrown, so getResourceString(String) always takes the null-bundle path.
    throw new MissingResourceException("No resources exist for help content pseudo plugins", null, null);
  }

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
   * %%text returns %text. With a bundle, %key Default returns the bundle string for key, or
   * Default if the key is absent. %key without a blank defaults to %key itself, and values without
   * a leading % come back unchanged. An empty value or a lone % throws
   * StringIndexOutOfBoundsException from charAt.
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
      } // else
    } 
    else {
      defaultValue = value;
    } // else

    if ((key != null) && (bundle != null)) {
      try {
        return bundle.getString(key);
      } 
      catch (java.util.MissingResourceException ex) {
        return defaultValue;
      }
    } 


    return defaultValue;
  }

  public ILibrary[] getRuntimeLibraries() {
    return new ILibrary[0];
  }

  public String getUniqueIdentifier() {
    return this.getId();
  }

  public PluginVersionIdentifier getVersionIdentifier() {
    return new PluginVersionIdentifier("1.0");
  }

  public boolean isPluginActivated() {
    return false;
  }

  /**
   * The checked ClassNotFoundException is rethrown as an Error, so callers such as the constructor
   * need no catch.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

} // HMCHelpContentPluginDescriptor
