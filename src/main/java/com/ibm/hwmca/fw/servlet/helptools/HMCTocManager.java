package com.ibm.hwmca.fw.servlet.helptools;

import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.internal.plugins.PluginDescriptor;
import org.eclipse.core.internal.plugins.PluginRegistry;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.help.internal.toc.TocFile;
import org.eclipse.help.internal.toc.TocManager;

/**
 * This TocManager implementation understands the concept of <b>books</b>.  A
 * book is a collection of help files including a table of contents file
 * referencing the files.  It is possible to define a <b>primary</b> toc file
 * to be the default table of contents.  The other files can be part of the
 * table of contents as well, but are not primary.
 * <p>
 * Example file structure:
 * <br>&nbsp;&nbsp;book1
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;index.xml
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;README.xml
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;primary
 * <p>
 * In the above folder, the primary file would read one of:
 * <br>&nbsp;&nbsp;index.xml
 * <br>&nbsp;&nbsp;README.xml
 * <p>
 * The other xml files in the folder are added as non-primary table of
 * contents files.
 */
class HMCTocManager extends TocManager {
	private static final String TRACE_MASKT = "HELPTOCT";
	private static final String TRACE_MASKF = "HELPTOCF";
	private static final String FALLBACK_LOCALE = "en_US";

	/**
	 * Filled by getContributedTocFiles and never cleared, so it collects books across every locale
	 * looked up. Each descriptor is held at most once.
	 */
	List contributingPlugins;

	/**
	 * Constructor
	 */
	public HMCTocManager() {
		super();
	}

	/**
	 * Returns the plugins that contribute to the tables of contents found by
	 * this TocManager's getContributedTocFiles method.
	 *
	 * @return A Collection of PluginDescriptor objects, or null if no table
	 * of contents files have been looked up yet.
	 */
	public Collection getContributingPlugins() {
		return contributingPlugins;
	}

	/**
	 * Gets the list of table of contents visible to the given locale.  This is
	 * done by processing the specified locale and determining which files are
	 * available for that locale.  If there are no files for that locale, then
	 * the files for the fallback locale are used.
	 *
	 * @param locale The name of the locale for which to get table of
	 * contents files.
	 *
	 * @return A List of TocFile objects.
	 */
	protected Collection getContributedTocFiles(String locale) {
		Trace.trace(
			TRACE_MASKT,
			new StringBuffer()
				.append("Looking up help files for locale \"")
				.append(locale)
				.append("\"")
				.toString());

		// If we haven't already determined the contributing plugins, then
		// create the list.
		if (contributingPlugins == null) {
			// This is the only place the list is created, so getContributingPlugins returns null
			// until the first lookup.
			contributingPlugins = new ArrayList(5);
		}

		// Create the return variable.
		List result = new ArrayList();

		// Get the org.eclipse.help plugin descriptor.  We'll use this to get
		// the directory in which the help resides.
		PluginDescriptor helpDescriptor =
			(PluginDescriptor) Platform.getPluginRegistry().getPluginDescriptor(
				"org.eclipse.help");

		// Process any directories found in the help file location.
		try {
			// Get the help directory.
			File top = new File(new URL(helpDescriptor.getLocation()).getFile());
			// The URL's file part is used as a file system path, so the help plugin location must
			// be a file URL that names a directory.
			if (top.isDirectory() == false) {
				throw new RuntimeException(
					"Help files must be in a directory"); //$NON-NLS-1$
			}

			// Construct the filename filter to select only directories.
			String[] subdirectories = top.list(new FilenameFilter() {
				public boolean accept(File dir, String name) {
					// Entries starting with a dot are skipped. Each other subdirectory is one
					// book, and its name becomes the book's plugin id.
					return (name.startsWith(".") == false
						&& new File(dir, name).isDirectory());
				}
			});

			// Construct the filename filter to select only xml files.
			FilenameFilter xmlFilter = new FilenameFilter() {
				public boolean accept(File dir, String name) {
					return (name.startsWith(".") == false
						&& name.endsWith(".xml"));
				}
			};

			// Construct the Map that we'll use to override the locale for
			// plugin files.
			Map override = new HashMap(1);
			// Binds "$nl$" to the requested locale for the first find() below. The fallback find()
			// is called without this map.
			override.put("$nl$", locale);

			// Process the subdirectories as individual help books.
			PluginRegistry pluginRegistry =
				Platform.getPluginRegistry();
			for (int bookIdx = 0;
				bookIdx < subdirectories.length;
				bookIdx++) {

				// Get the book in this child directory.
				File bookDir = new File(top, subdirectories[bookIdx]);
				Trace.trace(
					TRACE_MASKF,
					new StringBuffer()
						.append("Processing book in directory \"")
						.append(bookDir.getPath())
						.append("\"")
						.toString());

				// See if we need to create our plugin descriptor.
				String pluginId = bookDir.getName();
				// A descriptor is created once per book name and reused on later lookups for other
				// locales.
				HMCHelpContentPluginDescriptor descriptor =
					(HMCHelpContentPluginDescriptor) pluginRegistry.getPlugin(
						pluginId);
				if (descriptor == null) {
					try {
						// Nope, create the descriptor.
						String locationAsURL =
							bookDir.toURL().toExternalForm();
						descriptor =
							new HMCHelpContentPluginDescriptor(
								pluginId,
								locationAsURL);
						// Registering the book's plugin with the shared HelpILog needs
						// HelpSupport.prepareHelpWebapp to have filled the logger map first.
						pluginRegistry.addPlugin(descriptor);
						HelpSupport
							.getLoggerMap()
							.put(descriptor.getPlugin(), HelpILog.getLogger());
					} catch (java.net.MalformedURLException e) {
						throw new RuntimeException(
							"Unexpected exception:",
							e); //$NON-NLS-1$
					}
				}

				// Get the directory containing the help files for this help
				// book.
				URL helpFiles = descriptor.find(new Path("$nl$"), override);
				if (helpFiles == null) {
					Trace.trace(
						TRACE_MASKF,
						new StringBuffer()
							.append(
								"Can't find help files for locale \"")
							.append(locale)
							.append("\" in book \"")
							.append(bookDir.getName())
							.append(
								"\".  Using fallback locale \"")
							.append(FALLBACK_LOCALE)
							.append("\"")
							.toString());
					helpFiles = descriptor.find(new Path(FALLBACK_LOCALE));
					if (helpFiles == null) {
						Trace.trace(
							TRACE_MASKF,
							"Can't find help files for fallback locale either.  Skipping book.");
						// A book with neither the requested nor the fallback locale contributes no
						// files and is not added to contributingPlugins.
						continue;
					}
				}
				File helpFilesDir =
					new File(descriptor.getFileFromURL(helpFiles));
				Trace.trace(
					TRACE_MASKF,
					new StringBuffer()
						.append("Book \"")
						.append(bookDir.getName())
						.append("\" help files found in ")
						.append(helpFilesDir)
						.toString());

				// Add primary table of contents file, if present, and record
				// the primary table of contents file name.  Note that if a
				// primary file names a file, then the primary toc file MUST
				// also exist or an exception will be thrown.
				File primaryFile = new File(helpFilesDir, "primary");
				File primaryTocFile = null;
				// Only the first line of "primary" is read, as a file name inside the locale
				// directory. If that file is missing, the whole lookup fails with a
				// RuntimeException instead of just this book being skipped. An empty "primary" names
				// no primary file.
				if (primaryFile.exists()) {
					BufferedReader reader =
						new BufferedReader(
							new InputStreamReader(
								new FileInputStream(primaryFile)));
					String primaryTocName;
					try {
						primaryTocName = reader.readLine();
					} finally {
						// The reader is closed even when readLine throws.
						reader.close();
					}
					if (primaryTocName != null) {
						primaryTocFile =
							new File(helpFilesDir, primaryTocName);
						if (primaryTocFile.exists() == false) {
							throw new IOException(
								new StringBuffer()
									.append("Primary TOC file \"")
									.append(primaryTocFile.getPath())
									.append("\" doesn't exist.")
									.toString());
						}

						Trace.trace(
							TRACE_MASKF,
							new StringBuffer()
								.append("Adding \"")
								.append(primaryTocFile.getName())
								.append("\" as primary TOC file.")
								.toString());
						result.add(
							new HMCTocFile(
								descriptor,
								primaryTocFile.getName(),
								true,
								locale));
						// The check keeps a book listed once even when it contributes a primary file
						// and several other files.
						if (contributingPlugins.contains(descriptor) == false) {
							contributingPlugins.add(descriptor);
						}
					} // end of if (primaryTocName != null)
				} // end of if (primaryFile.exists())

				// Add all non-primary table of contents files in this
				// directory.
				String[] xmlFiles = helpFilesDir.list(xmlFilter);
				// File.list gives no fixed order, so the order of non-primary entries may vary
				// between lookups.
				for (int i = 0; i < xmlFiles.length; i++) {
					File xmlFile = new File(helpFilesDir, xmlFiles[i]);
					// Leaves out the primary file so it is not added twice. The match is by path,
					// so a name like "./index.xml" in "primary" would not equal the listed
					// "index.xml", and that file would be added again as non-primary.
					if (primaryTocFile == null
						|| xmlFile.equals(primaryTocFile) == false) {
						Trace.trace(
							TRACE_MASKF,
							new StringBuffer()
								.append("Adding \"")
								.append(xmlFile.getName())
								.append("\" as non-primary TOC file.")
								.toString());
						result.add(
							new HMCTocFile(
								descriptor,
								xmlFile.getName(),
								false,
								locale));
						if (contributingPlugins.contains(descriptor)
							== false) {
							contributingPlugins.add(descriptor);
						}
					}
				}
			} // end of for (int bookIdx = 0; bookIdx <
			// subdirectories.length; bookIdx++)
		} catch (MalformedURLException e) {
			// Checked exceptions are wrapped because this override declares none. The message
			// includes the locale.
			throw new RuntimeException(
				new StringBuffer()
					.append(
						"Unexpected exception constructing toc information for locale ")
					.append(locale)
					.toString(),
				e);
		} catch (IOException e) {
			throw new RuntimeException(
				new StringBuffer()
					.append(
						"I/O error constructing toc information for locale ")
					.append(locale)
					.toString(),
				e);
		}

		// That's all folks.  Return whatever we got (if anything).
		Trace.trace(
			TRACE_MASKT,
			new StringBuffer()
				.append("Returning result with ")
				.append(result.size())
				.append(" TOC files")
				.toString());
		return result;
	}

	/**
	 * Passes the book's plugin id and file name through to TocFile, with null as the last
	 * argument.
	 */
	private static class HMCTocFile extends TocFile {

		/**
		 * Constructor
		 */
		public HMCTocFile(
			PluginDescriptor descriptor,
			String bookHref,
			boolean primary,
			String locale) {

			super(descriptor.getId(), bookHref, primary, locale, null);
		}

	}
}
