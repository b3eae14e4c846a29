package com.ibm.hwmca.fw.util;

import java.util.regex.Pattern;

/**
 * Glob pattern support: "*" stands for any run of characters and "?" for any
 * one character; every other character stands for itself.
 */
public class PatternMatch
{
  private PatternMatch()
  {
  }

  /**
   * Converts a glob into a regular expression.
   */
  public static String globToRE(String glob)
  {
    StringBuffer re = new StringBuffer();
    StringBuffer literal = new StringBuffer();
    for (int i = 0; i < glob.length(); i++)
    {
      char c = glob.charAt(i);
      if (c == '*' || c == '?')
      {
        if (literal.length() > 0)
        {
          re.append(Pattern.quote(literal.toString()));
          literal.setLength(0);
        }
        re.append(c == '*' ? ".*" : ".");
      }
      else
      {
        literal.append(c);
      }
    }
    if (literal.length() > 0)
    {
      re.append(Pattern.quote(literal.toString()));
    }
    return re.toString();
  }

  /**
   * @return true when the regular expression matches somewhere in the text
   */
  public static boolean match(String regex, String text)
  {
    return Pattern.compile(regex).matcher(text).find();
  }
}
