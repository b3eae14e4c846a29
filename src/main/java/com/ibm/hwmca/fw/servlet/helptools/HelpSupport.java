package com.ibm.hwmca.fw.servlet.helptools;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.util.Map;

import org.eclipse.core.internal.plugins.PluginRegistry;
import org.eclipse.core.internal.runtime.InternalPlatform;
import org.eclipse.core.runtime.Preferences;
import org.eclipse.help.internal.HelpPlugin;
import org.eclipse.help.internal.HelpSystem;

/**
 * This class encapsulates all of the initialization logic required to get the
 * help web application working.
 *
 */
public class HelpSupport {

	private static final String TRACE_MASKT = "HELPSPRT";
	private static final String TRACE_MASKF = "HELPSPRF";

	// The platform's plugin log map, followed by classes cached for
	// reflective access.
	static Map loggerMap;
	/**
	 * Each cached class is loaded through classForName on first use and reused after that.
	 */
	static Class internalBootLoaderClass;
	static Class helpPluginClass;
	static Class pluginClass;
	static Class internalPlatformClass;
	static Class helpSystemClass;
	static Class helpSupportClass;

	/**
	 * Uses reflection to set up the Eclipse help system and its platform
	 * dependencies for the help web application.
	 */
	public static void prepareHelpWebapp() {

		Trace.trace(TRACE_MASKT, "Initializing help webapp dependencies");

		// Set the help system mode.
		org.eclipse.help.internal.HelpSystem.setMode(org.eclipse.help.internal.HelpSystem.MODE_INFOCENTER);

		// Now, use reflection to get the InternalBootLoader class and call its
		// setupSystemContext() method.
		try {

			// Get the InternalBootLoader class and setupSystemContext() method.
			Method m =
				(internalBootLoaderClass != null
					? internalBootLoaderClass
					: (internalBootLoaderClass =
						classForName(
							"org.eclipse.core.internal.boot.InternalBootLoader")))
					.getDeclaredMethod("setupSystemContext" //$NON-NLS-1$
			, null);
			// setAccessible lets the call go ahead whatever the method's declared access.
			m.setAccessible(true);

			// Call our static method.
			m.invoke(null, null);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException("Unexpected exception", e); //$NON-NLS-1$
		} catch (IllegalAccessException e) {
			throw new RuntimeException("Unexpected exception", e); //$NON-NLS-1$
		} catch (InvocationTargetException e) {
			// The cause is unwrapped so the trace shows the failure inside setupSystemContext
			// rather than the reflection wrapper.
			throw new RuntimeException(
				"Unexpected exception calling method setupSystemContext():",
				e.getCause()); //$NON-NLS-1$
		}

		// Construct a plugin descriptor for the help plugin, located in the
		// help data directory.
		String helpdataLocation;
		try {
			helpdataLocation = BaseFileControl.getFilePath("helpdata");
		} catch (HException e) {
			throw new RuntimeException("Unexpected exception", e);//$NON-NLS-1$
		}
		String locationAsURL;
		try {
			locationAsURL = new File(helpdataLocation).toURL().toExternalForm();
		} catch (MalformedURLException e) {
			throw new RuntimeException("Unexpected exception:", e); //$NON-NLS-1$
		}
		HMCHelpPluginDescriptor descriptor =
			new HMCHelpPluginDescriptor(locationAsURL);

		// Set the help plugin class name on the descriptor.
		descriptor.setPluginClass(
			(helpPluginClass != null
				? helpPluginClass
				: (helpPluginClass =
					classForName("org.eclipse.help.internal.HelpPlugin")))
				.getName());

		// Create the help plugin.
		HelpPlugin plugin = new HelpPlugin(descriptor); // get new help plugin
		// The plugin is built from the descriptor, so the back link can only be set after
		// construction.
		descriptor.setPlugin(plugin);
		plugin.setDebugging(true);

		// Create and initialize a Preferences object, and set it into the
		// Plugin.preferences field using reflection.
		Preferences prefs = new Preferences();
		FileInputStream prefsStream = null;
		try {
			String dir = BaseFileControl.getFilePath("helpserver");
			// preferences.ini must exist in the helpserver directory. Without it, setup stops with
			// a RuntimeException.
			prefsStream = new FileInputStream(new File(dir, "preferences.ini"));
			prefs.load(prefsStream);
		} catch (HException e) {
			throw new RuntimeException("Unexpected exception", e);//$NON-NLS-1$
		} catch (IOException e) {
			throw new RuntimeException("Unexpected exception", e);//$NON-NLS-1$
		} finally {
			if (prefsStream != null) {
				try {
					prefsStream.close();
				} catch (IOException e) {
					// Nothing more to do if the close fails.
				}
			}
		}
		try {
			Field field =
				(pluginClass != null
					? pluginClass
					: (pluginClass =
						classForName("org.eclipse.core.runtime.Plugin")))
					.getDeclaredField("preferences");
			field.setAccessible(true);
			// The preferences are put into the plugin's field directly, without going through any
			// setter.
			field.set(plugin, prefs);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException("Unexpected exception", e); //$NON-NLS-1$
		} catch (IllegalAccessException e) {
			throw new RuntimeException("Unexpected exception", e); //$NON-NLS-1$
		}

		// Get the platform log map and set the platform static variables.
		try {
			Field field =
				(internalPlatformClass != null
					? internalPlatformClass
					: (internalPlatformClass =
						classForName(
							"org.eclipse.core.internal.runtime.InternalPlatform")))
					.getDeclaredField("logs");
			field.setAccessible(true);
			// loggerMap must be read here, before the help plugin's logger is put into it below
			// and before HMCTocManager registers book loggers.
			loggerMap = (Map) field.get(plugin);

			field =
				(internalPlatformClass != null
					? internalPlatformClass
					: (internalPlatformClass =
						classForName(
							"org.eclipse.core.internal.runtime.InternalPlatform")))
					.getDeclaredField("initialized");
			field.setAccessible(true);
			// Marks the platform as initialized without running its normal startup.
			field.set(null, Boolean.TRUE);

			field =
				(internalPlatformClass != null
					? internalPlatformClass
					: (internalPlatformClass =
						classForName(
							"org.eclipse.core.internal.runtime.InternalPlatform")))
					.getDeclaredField("metaArea");
			field.setAccessible(true);
			String dir = BaseFileControl.getFilePath("helpworkarea");
			field.set(null, new HMCPlatformMetaArea(dir));

			field =
				(internalBootLoaderClass != null
					? internalBootLoaderClass
					: (internalBootLoaderClass =
						classForName(
							"org.eclipse.core.internal.boot.InternalBootLoader")))
					.getDeclaredField("commandLine");
			field.setAccessible(true);
			// Gives an empty command line rather than leaving the field as it was.
			field.set(null, new String[0]);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException("Unexpected exception", e); //$NON-NLS-1$
		} catch (IllegalAccessException e) {
			throw new RuntimeException("Unexpected exception", e); //$NON-NLS-1$
		} catch (HException e) {
			throw new RuntimeException("Unexpected exception", e); //$NON-NLS-1$
		}
		// This HelpILog becomes the singleton that every book plugin later shares.
		loggerMap.put(plugin, new HelpILog(plugin));

		// Set up the plugin registry with the help plugin descriptor.  The
		// descriptors of the help books are added by the HMCTocManager class.
		PluginRegistry pluginRegistry = new PluginRegistry();
		// At this point the registry holds only the help plugin. Book descriptors are added later
		// by HMCTocManager.
		pluginRegistry.addPlugin(descriptor);
		// HMCTocManager finds this registry through Platform.getPluginRegistry, so it must be
		// installed before any table of contents lookup.
		InternalPlatform.setPluginRegistry(pluginRegistry);

		// Set the HelpSystem.tocManager field to our own TocManager using
		// reflection.
		try {
			Field field =
				(helpSystemClass != null
					? helpSystemClass
					: (helpSystemClass =
						classForName("org.eclipse.help.internal.HelpSystem")))
					.getDeclaredField("tocManager");
			field.setAccessible(true);
			// Swaps in the book-aware TocManager on the existing HelpSystem instance.
			field.set(HelpSystem.getInstance(), new HMCTocManager());
		} catch (NoSuchFieldException e) {
			throw new RuntimeException("Unexpected exception", e); //$NON-NLS-1$
		} catch (IllegalAccessException e) {
			throw new RuntimeException("Unexpected exception", e); //$NON-NLS-1$
		}

		// Now we mark the registry as readonly.
		pluginRegistry.markReadOnly();

		// Add this package to the packages searched for URL protocol
		// handlers.
		String packages = System.getProperty("java.protocol.handler.pkgs");
		// An existing value is kept and this package is appended after a '|', for example "a.b"
		// becomes "a.b|com.ibm.hwmca.fw.servlet.helptools". Calling this again appends the package
		// again.
		if (packages == null) {
			System.setProperty(
				"java.protocol.handler.pkgs",
				(helpSupportClass != null
					? helpSupportClass
					: (helpSupportClass =
						classForName(
							"com.ibm.hwmca.fw.servlet.helptools.HelpSupport")))
					.getPackage().getName());
		} else {
			System.setProperty(
				"java.protocol.handler.pkgs",
				new StringBuffer()
					.append(packages)
					.append('|')
					.append(
				(helpSupportClass != null
					? helpSupportClass
					: (helpSupportClass =
						classForName(
							"com.ibm.hwmca.fw.servlet.helptools.HelpSupport")))
					.getPackage().getName())
					.toString());
		}

	} // end of public static void prepareHelpWebapp()

	/**
	 * Returns the Map that the <code>Plugin</code> framework uses to store
	 * plugin logs.
	 *
	 * @return The <code>Map</code> object for logs.
	 */
	static Map getLoggerMap() {
		return loggerMap;
	}

	/**
	 * Loads the specified class, turning a missing class into a
	 * <code>NoClassDefFoundError</code>.
	 *
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Turns the checked exception into an error, so the lazy class lookups inside
			// expressions need no try block.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
