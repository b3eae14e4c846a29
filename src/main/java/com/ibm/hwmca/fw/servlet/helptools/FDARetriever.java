/*
 * Pulls a short title and summary text for help topics out of a JavaHelp help set. The constructor
 * loads the help set. setTopicId then maps an id to its page URL through the combined map, reads
 * the page HTML, and uses regex clean-up and matching to get the title, the first sentence of the
 * first paragraph, and the rest of that paragraph. Each parsed triple is cached per id. The chosen
 * title and text are stored in fields, so getTitle and getText return null until setTopicId has
 * run. main prints every id of the help set this way.
 */
package com.ibm.hwmca.fw.servlet.helptools;

import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.help.HelpSet;
import javax.help.HelpSetException;

public class FDARetriever {
  /* Constants. */
  public static final String TRACE_MASK = "HFDARET";
  public static final String TRACE_MASKT = "HFDARETT";
  public static final String TRACE_MASKF = "HFDARETF";
  public static final String TRACE_MASKD = "HFDARETD";
  public static final String THIS_CLASS = "FDARetriever";

  
/**
 * An unparsable URL string fails here with MalformedURLException, and a help set that cannot be
 * read fails with HelpSetException, before any topic lookup.
 */
public FDARetriever(String helpSetURL) throws MalformedURLException, IOException, HelpSetException {
  super();
  _helpSet = new HelpSet(null, new URL(helpSetURL));
}


public static void main(String[] args) throws Exception {

  // Only args[0], the help-set URL, is read. With 155 as the limit, a topic whose whole first
  // paragraph is longer than 155 characters is printed as its first sentence only.
  FDARetriever retriever = new FDARetriever(args[0]);
  retriever.setMaxTextLength(155);
  retriever.testPrintAll();
}


public static void showUsage() {
  System.out.println("This class is used to retrieve help information from the HMC javahelp help sets.");
  System.out.println("It requires two arguments.  First, the URL for the helpset.  Second, the help");
  System.out.println("topic identifier.");
  System.out.println();
  System.out.println("The title and text for the help identifier are printed to " + "System.out" + ".");
  System.out.println();
  System.out.println("A sample invocation is:");
  System.out.println();
  System.out.println("   java com.ibm.hwmca.base.helpTools.FDARetriever.class");
  System.out.println("   jar:file:/D:/hmcHelpSets/zhelp.jar!/zhelp.hs");
  System.out.println("   com.ibm.hwmca.z.accountinfo.res.AccountInfoRes.AccountPanel.CustomerEdit");
}

/**
 * Integer.MAX_VALUE means setTopicId keeps the whole first paragraph until a smaller limit is set.
 */
private int _maxTextLength = Integer.MAX_VALUE;

private HelpSet _helpSet;

private String _title;

private String _text;

/**
 * Maps a topic id to a String[3] of title, first sentence and rest of paragraph. Entries are only
 * ever added, and failed parses are stored too, as three empty strings.
 */
private java.util.Map _cache = new HashMap();

/**
 * ANYTHING and TARGET are reluctant, so they stop at the earliest place where the rest of a
 * pattern can match; TARGET is the captured group.
 */
public static final String ANYTHING = ".*?";
public static final String TARGET = "(.*?)";
public static final String PERIOD = "\\x2E";
/**
 * Each letter class makes tag names case-insensitive one character at a time, so ANY_TITLE matches
 * TITLE, Title or tItLe.
 */
public static final String ANY_T = "[Tt]";
public static final String ANY_I = "[Ii]";
public static final String ANY_L = "[Ll]";
public static final String ANY_E = "[Ee]";
public static final String ANY_H = "[Hh]";
public static final String ANY_P = "[Pp]";
public static final String ANY_TITLE = ANY_T + ANY_I + ANY_T + ANY_L + ANY_E;
public static final String TITLE_TAG = "<" + ANY_TITLE + ">";
public static final String TITLE_TAG_END = "</" + ANY_TITLE + ">";
public static final String ANY_HEAD = ANY_H + "[12345]";
public static final String HEAD_TAG = "<" + ANY_HEAD + ">";
public static final String HEAD_TAG_END = "</" + ANY_HEAD + ">";
public static final String P_TAG = "<" + ANY_P + ">";
/**
 * Reluctant, so it matches a single tag such as </p> or <br> rather than running on to the last >
 * in the text.
 */
public static final String ANY_TAG = "<.+?>";



public void setMaxTextLength(int max) {
  _maxTextLength = max;
}

/**
 * Example with the limit at 30: a 15-character first sentence plus an 18-character rest gives 33,
 * which is over 30, so _text is the first sentence alone. Because the test is strictly
 * greater-than, any limit of 33 or more keeps the concatenation.
 */
public void setTopicId(String topicId) throws MalformedURLException, IOException{
  String[] topicInfo;
  // The cache is checked before the help set or page is touched, so each topic is fetched and
  // parsed once per instance. A page read error throws out of here and caches nothing.
  topicInfo = (String[]) _cache.get(topicId);
  if (topicInfo == null) {
    URL url = FDARetriever.getURLFromId(topicId, _helpSet);
    String topicHTML = FDARetriever.getTopicFromURL(url);
    topicInfo = FDARetriever.getTitleFirstSentenceAndRestOfFirstParagraph(topicHTML);
    _cache.put(topicId, topicInfo);
  }
  _title = topicInfo[0];
  String text = topicInfo[1] + topicInfo[2];
  if (text.length() > _maxTextLength) {
    _text = topicInfo[1];
  }
  else {
    _text = text;
  }
}

public String getTitle() {
  return _title;
}

public String getText() {
  return _text;
}


/**
 * Uses the separate title and paragraph patterns instead of the combined one. A page that does not
 * match makes Matcher.group throw out of here, rather than yielding empty strings.
 */
private String[] getTitleAndText(String topicId) throws MalformedURLException, IOException {
  String [] topicInfo = new String[2];
  URL url = FDARetriever.getURLFromId(topicId, _helpSet);
  String topicHTML = FDARetriever.getTopicFromURL(url);
  topicInfo[0] = FDARetriever.getTitleFromTopic(topicHTML);
  topicInfo[1] = FDARetriever.getTextFromTopic(topicHTML);
  return topicInfo;
}


/**
 * Each id goes through setTopicId, so every topic printed also ends up in _cache.
 */
private void testPrintAll() throws MalformedURLException, IOException {
  javax.help.Map map = _helpSet.getCombinedMap();
  java.util.Enumeration ids = map.getAllIDs();
  while (ids.hasMoreElements()) { 
    String id = ((javax.help.Map . ID)ids.nextElement()). getIDString();
    this.testPrintID(id);
  }
}

private void testPrintID(String id) throws MalformedURLException, IOException {
  this.setTopicId(id);
  System.out.println(id);
  System.out.println(this.getTitle());
  System.out.println(this.getText());
  System.out.println();
  System.out.println();
}


/**
 * Builds an ID bound to this help set and resolves it through the combined map of the help set and
 * any merged subhelpsets.
 */
public static URL getURLFromId(String id, HelpSet helpSet) throws MalformedURLException {
  javax.help.Map map = helpSet.getCombinedMap();
  javax.help.Map . ID helpId = javax.help.Map . ID.create(id, helpSet);
  return (map.getURLFromID(helpId));
}


/**
 * The topic is read in chunks until the end of the stream. Bytes are decoded with the
 * platform default charset.
 */
public static String getTopicFromURL(URL url) throws MalformedURLException, IOException {
  // The cast assumes the URL's content handler returns a stream; any other content object raises
  // ClassCastException.
  java.io.InputStream content = (java.io.InputStream) url.getContent();
  try {
    java.io.InputStreamReader reader = new java.io.InputStreamReader(content);
    StringBuffer text = new StringBuffer();
    char[] buffer = new char[4096];
    while (true) {
      int count = reader.read(buffer, 0, buffer.length);
      if (count < 0) break;
      text.append(buffer, 0, count);
    }
    return(text.toString());
  }
  finally {
    // Closing the underlying stream in finally releases it whether reading succeeds or throws.
    content.close();
  }
}

public static final Pattern TITLE_PATTERN = Pattern.compile(ANYTHING + TITLE_TAG + TARGET + TITLE_TAG_END + ANYTHING, Pattern.DOTALL);

/**
 * The capture runs from the first <p> up to the next tag of any kind, so <p>Click <i>OK</i> yields
 * only Click.
 */
public static final Pattern TEXT_PATTERN = Pattern.compile(ANYTHING + P_TAG + TARGET + ANY_TAG + ANYTHING, Pattern.DOTALL);



public static String getTitleFromTopic(String topic) {
  Matcher matcher = TITLE_PATTERN.matcher(topic);
  // lookingAt anchors at the start, but the leading reluctant wildcard lets the title sit
  // anywhere. With no match, group(1) throws IllegalStateException to the caller.
  matcher.lookingAt();
  return(matcher.group(1).trim());
}

public static String getTextFromTopic(String topic) {
  // Bold tags become quote marks first, so they neither end the capture nor appear as tags in the
  // result.
  Matcher matcher = TEXT_PATTERN.matcher(removeBoldTags(topic));
  matcher.lookingAt();
  String result = (FDARetriever.removeLineEnds(matcher.group(1).trim()));
  if (!result.endsWith(".")) {
    result = result + ".";
  }
  return(result);
}

/**
 * Captures everything before the first literal period; PERIOD is the regex hex escape for the dot
 * character.
 */
public static final Pattern PERIOD_PATTERN = Pattern.compile(TARGET+PERIOD, Pattern.DOTALL);

public static String getFirstSentence(String text) {
  Matcher matcher = PERIOD_PATTERN.matcher(text);
  matcher.lookingAt();
  // For "Save it. Then close." this returns "Save it."; text with no period makes group throw
  // IllegalStateException.
  return matcher.group(1) + ".";
}


/**
 * Only CR-LF pairs become spaces; a lone LF or CR stays in the text.
 */
public static final Pattern LINE_END_PATTERN = Pattern.compile("\\r\\n");
public static String removeLineEnds(String text) {
  Matcher matcher = LINE_END_PATTERN.matcher(text);
  return matcher.replaceAll(" ");
}

public static final Pattern BOLD_PATTERN = Pattern.compile("<[Bb]>");
public static final Pattern BOLD_END_PATTERN = Pattern.compile("</[Bb]>");

/**
 * Opening and closing bold tags both turn into double quotes, so <b>Save</b> becomes "Save".
 */
public static String removeBoldTags(String text) {
  Matcher matcher = BOLD_PATTERN.matcher(text);
  String result = matcher.replaceAll("\"");
  matcher = BOLD_END_PATTERN.matcher(result);
  return matcher.replaceAll("\"");
}


public static final Pattern I_PATTERN = Pattern.compile("<[Ii]>");
public static final Pattern I_END_PATTERN = Pattern.compile("</[Ii]>");

public static String removeITags(String text) {
  Matcher matcher = I_PATTERN.matcher(text);
  String result = matcher.replaceAll("\"");
  matcher = I_END_PATTERN.matcher(result);
  return matcher.replaceAll("\"");
}


/**
 * Only anchors with a space after the a, as in <a href=...>, are matched; both ends become quote
 * marks.
 */
public static final Pattern ANCHOR_PATTERN = Pattern.compile("<[Aa] .*?>");
public static final Pattern ANCHOR_END_PATTERN = Pattern.compile("</[Aa]>");

public static String removeAnchorTags(String text) {
  Matcher matcher = ANCHOR_PATTERN.matcher(text);
  String result = matcher.replaceAll("\"");
  matcher = ANCHOR_END_PATTERN.matcher(result);
  return matcher.replaceAll("\"");
}


public static final Pattern OTHER_TAG_PATTERN = Pattern.compile("<.+?>");
public static final Pattern OTHER_END_TAG_PATTERN = Pattern.compile("</.+?>");

public static String removeOtherTags(String text) {
  Matcher matcher = OTHER_TAG_PATTERN.matcher(text);
  String result = matcher.replaceAll("");
  matcher = OTHER_END_TAG_PATTERN.matcher(result);
  return matcher.replaceAll("");
}


public static final Pattern DL_PATTERN = Pattern.compile("<[Dd][LlTtDd]>");
public static final Pattern DL_END_PATTERN = Pattern.compile("</[Dd][LlTtDd]>");

/**
 * dl, dt and dd tags in either case become CR-LF breaks.
 */
public static String removeDefinitionLists(String text) {
  Matcher matcher = DL_PATTERN.matcher(text);
  String result = matcher.replaceAll("\r\n");
  matcher = DL_END_PATTERN.matcher(result);
  return matcher.replaceAll("\r\n");
}


public static final Pattern OL_PATTERN = Pattern.compile("<[OoUu][Ll]>");
public static final Pattern OL_END_PATTERN = Pattern.compile("</[OoUu][Ll]>");
public static final Pattern LI_PATTERN = Pattern.compile("<[Ll][Ii]>");

public static String removeOtherLists(String text) {
  Matcher matcher = OL_PATTERN.matcher(text);
  String result = matcher.replaceAll("\r\n");
  matcher = OL_END_PATTERN.matcher(result);
  result = matcher.replaceAll("\r\n");
  matcher = LI_PATTERN.matcher(result);
  return matcher.replaceAll("\r\n");
}


/**
 * Group 1 is the title, group 2 runs from the first <p> to the first period after it, and group 3
 * runs from that period to the next tag. Group 2 can pass later tags if the paragraph has no
 * period. For <title>Accounts</title><p>Use this panel. It lists accounts.</p> the groups are
 * Accounts, Use this panel, and It lists accounts. with a leading space.
 */
public static final Pattern GLOBAL_PATTERN = Pattern.compile(ANYTHING + TITLE_TAG + TARGET + TITLE_TAG_END + ANYTHING + P_TAG + TARGET + PERIOD + TARGET + ANY_TAG + ANYTHING, Pattern.DOTALL);

/**
 * Fallback without the period: group 2 is the text from the first <p> up to the next tag.
 */
public static final Pattern ALT_GLOBAL_PATTERN = Pattern.compile(ANYTHING + TITLE_TAG + TARGET + TITLE_TAG_END + ANYTHING + P_TAG + TARGET + ANY_TAG + ANYTHING, Pattern.DOTALL);

public static String[] getTitleFirstSentenceAndRestOfFirstParagraph(String text) {
  String[] result = new String[3];
  result[0] = "";
  result[1] = "";
  result[2] = "";

  try {

    // Line ends go first, so the CR-LF breaks that the list helpers insert next survive into
    // cleanText.
    String cleanText = removeLineEnds(text);
    cleanText = removeDefinitionLists(cleanText);
    cleanText = removeOtherLists(cleanText);
    cleanText = removeBoldTags(cleanText);
    cleanText = removeITags(cleanText);
    cleanText = removeAnchorTags(cleanText);



    Matcher matcher = GLOBAL_PATTERN.matcher(cleanText);
    // When lookingAt fails, the group calls below throw IllegalStateException, and that switches
    // parsing to the fallback pattern.
    matcher.lookingAt();
    try {
      result[0] = (matcher.group(1).trim());
      result[1] = removeOtherTags(matcher.group(2).trim());
      result[2] = removeOtherTags(matcher.group(3).trim());
    }
    catch (Exception ex) {
      // The fallback has no sentence split, so result[2] stays empty and the whole paragraph
      // counts as the first sentence.
      matcher = ALT_GLOBAL_PATTERN.matcher(cleanText);
      matcher.lookingAt();
      result[0] = (matcher.group(1).trim());
      result[1] = removeOtherTags(matcher.group(2).trim());
    }
    // Group 2 excludes the matched period, so it is put back here; text already ending in a period
    // is left alone.
    if (!result[1].endsWith(".")) {
      result[1] = result[1] + ".";
    }
  }
  catch (Exception ex) {
    // Reached when even the fallback does not match. All entries are still empty strings and are
    // returned, and then cached, as such.
    Trace.trace(TRACE_MASKD, THIS_CLASS + ".getTitleFirstSentenceAndRestOfFirstParagraph:  parse failed", ex);
  }

  return(result);
}



}
