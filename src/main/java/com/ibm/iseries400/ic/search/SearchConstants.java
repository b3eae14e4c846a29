package com.ibm.iseries400.ic.search;

/**
 * This class serves as a repository for all of the constants used in search.
 *
 */
public class SearchConstants {

	// ---------------------------------------------------------------------------------
	// PROPERTIES
	// ---------------------------------------------------------------------------------
	/** The location of the properties files used by the search engine.  The path is 
	 * represented relative to the system's CLASSPATH environment variable.
	 */
	public static final String RESOURCE_LOCATION = "com/ibm/iseries400/ic/search" +
			"/resources/search";

	// Title/Content keys used by parsers.
	public static final String CATEGORY = "category";
	/**
	 * Parsers and their callers look values up by these exact strings, so changing a value renames
	 * that key everywhere it is used.
	 */
	public static final String CONTENTS = "contents";
	public static final String MODIFIED = "modified";
	public static final String LOCATION = "location";
	public static final String TITLE = "title";
	public static final String SOURCE = "source";
	public static final String SUMMARY = "summary";

	// Constants used for the property file key names.
	public static final String INDEXES_LOCATION = "indexeslocation";
	/**
	 * Key names as written in the search properties files; a file must spell them exactly as here
	 * for a lookup to find them.
	 */
	public static final String RELATIVE_INDEXES_PATH = "relativeindexespath";
	public static final String QUERY = "query";
	public static final String PREVIOUS_QUERY = "previousquery";
	public static final String CATEGORIES = "categories";
	public static final String SCOPE = "scope";
	public static final String START_POINT = "startpoint";
	public static final String RESULTS_PER_PAGE = "resultsperpage";
	public static final String LANGUAGE = "language";
	public static final String RELEASE = "release";
	public static final String URL_PREFIX = "urlprefix";
	public static final String SUGGESTED_LINKS = "suggestedlinks";

	// The target for the HTML pages.
	public static final String HTML_TARGET = "results";

	// Key name for the document base.
	public static final String DOCUMENT_BASE = "DOCUMENT_BASE";

	// The location of the index documents.
	public static final String CD_DIR = "CD_DIR";

	// The verbose processing setting.
	public static final String VERBOSE_LEVEL = "VERBOSE_LEVEL";

	// The 'auto build indexes' setting.
	public static final String AUTO_BUILD_INDEXES = "AUTO_BUILD_INDEXES";

	// Property file key names for the IndexListBuilder and IndexBuilder.
	public static final String BASE_DIRECTORY = "basedirectory";
	/**
	 * Keys read by the index list and index builders; unlike the upper-case settings above, these
	 * are all lower case.
	 */
	public static final String INDEX_LIST_FILE = "indexlistfile";
	public static final String INDEXES_DIRECTORY = "indexesdirectory";
	public static final String VERBOSE = "verbose";
	public static final String INDEX_LIST_LOG_FILE = "indexlistlogfile";
	public static final String INDEXES_LOG_FILE = "indexeslogfile";

}
