/*
 * Static checks on user names and role lists for the user-management screens. isAlreadyExist looks
 * the name up in /etc/passwd through shell commands run by EExec. shellQuote turns each value into
 * one shell word. Other packages reuse shellQuote for similar greps.
 */
package com.ibm.hsc.websm.user;

import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.EExec;
import com.ibm.websm.etc.EExecResult;

import java.util.StringTokenizer;

public class UserValidation
{

  static public boolean isFirstChrNumber(String userID)
  {
    boolean validate = false;

    // userID must be at least one character long; an empty string makes substring throw.
    String temp = userID.substring(0, 1);

    try
    {
      // Integer parsing stands in for a digit test: "7abc" gives true, while "a7" or "-x" give
      // false.
      new Integer(temp);
      validate = true;
    }
    catch (NumberFormatException nfe)
    {
      validate = false;
    }

    return validate;
  }

  // Quotes a value as a single shell word
  static String shellQuote(String value)
  {
    // Each single quote becomes close-quote, escaped quote, reopen, so O'Neil becomes 'O'\''Neil'.
    // A null value turns into the word 'null'.
    return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
  }

  static public boolean isAlreadyExist(String userID)
  {
    // TODO: think about more reliable technique
    boolean exist = false;
    // The first pass only counts lines that contain the id as a whole word anywhere, including
    // fields other than the name. An answer of exactly "0" ends the check early.
    String command = "grep -c -w " + shellQuote(userID) + " /etc/passwd | cut -f 1 -d:";
    EExecResult result = EExec.Exec(command);
    if (IDebug.enabled)
      IDebug.println("grep count of " + userID + " is " + result.stdout);

    if (result.stdout != null)
    {
      if (result.stdout.trim().equals("0"))
        return false;

      // Every matching line is checked, and exist is true only if some line's name field
      // equals userID exactly.
      command = "grep " + " " + shellQuote(userID) + " /etc/passwd | cut -f 1 -d:";
      result = EExec.Exec(command);
      if (result.stdout != null)
      {
        // Each output line is one name field, because cut keeps the text before the first colon.
        StringTokenizer st = new StringTokenizer(result.stdout, "\n");

        // The loop stops at the first exact match, so a later non-matching line cannot clear
        // exist.
        while (!exist && st.hasMoreTokens())
        {
          String un = st.nextToken();
          if (un.trim().equals(userID))
          {
            exist = true;
          }
          else
          {
            exist = false;
          }

        }
      }
    }
    return exist;
  }

  static public boolean isEmpty(String name)
  {

    boolean bCheck = true;

    // Only null or "" count as empty; a string of spaces does not.
    if ((name != null) && (!name.equals("")))
    {
      bCheck = false;
    }
    return bCheck;

  }

  static public boolean containsInvalidCharacter(String name)
  {

    boolean bCheck = true;

    // Invalid: " ", ",", ":", "#", "(", ")", "[", "]", "'", double quote,
    // "|", "&", ";", "$$", "\"
    char c = '"';
    String quote = new String(new char[] { c });

    // The dollar sign is rejected only as the pair "$$": "a$b" passes, while "a$$b" is invalid. A
    // null name throws.
    if (   (name.indexOf(" ") == -1) 
        && (name.indexOf(",") == -1) 
        && (name.indexOf(":") == -1)
        && (name.indexOf("#") == -1) 
        && (name.indexOf("(") == -1) 
        && (name.indexOf(")") == -1)
        && (name.indexOf("[") == -1) 
        && (name.indexOf("]") == -1) 
        && (name.indexOf("'") == -1)
        && (name.indexOf(quote) == -1) 
        && (name.indexOf("|") == -1) 
        && (name.indexOf("&") == -1)
        && (name.indexOf(";") == -1) 
        && (name.indexOf("$$") == -1) 
        && (name.indexOf('\\') == -1))
    {
      bCheck = false;
    }

    return bCheck;

  }


  static public boolean isInvalidLength(String name)
  {

    boolean bCheck=false;

    // User id has to be <=32 chars
    if(name.length()>32)
      bCheck=true;

    return bCheck;

  }


  static public boolean isNoRoleSelected(String rolesList)
  {

    boolean bCheck=false;


    // The literal text "null", as from String.valueOf(null), also counts as no selection, as does
    // a string that is all spaces.
    if (rolesList == null)             bCheck=true;
    else if (rolesList.trim().length()==0) bCheck=true;
    else if (rolesList.trim().equals("null")) bCheck=true;
    else if (rolesList.equals(""))  bCheck=true;

    return bCheck;


  }

}
