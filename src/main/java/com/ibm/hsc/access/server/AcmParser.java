/*
 * Loads access-control data from text files into in-memory stores: a list of '#defineSYS'
 * directives, per-subsystem policy files, a resource-group table and a user-assignment table. The
 * policy and group loaders each run a stage machine built on the PAR_ constants, so a block
 * header, an opening '{', entry lines and a closing '};' must come in that order. Results go to
 * AcmRegistry, AcmRole, AcmRuleSet, AcmMrGroup and AcmUser. loadPolicy accepts only rule lines
 * that name a system already in AcmRegistry, so subsystems must be registered first; group and
 * user loading likewise need their roles and users to exist.
 */
package com.ibm.hsc.access.server;

import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.access.common.AcaTrace;
import com.ibm.hsc.access.loadMod.AcmPermission;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Utility class that is used to parse and load
 * access control entries into cache memory.
 */
class AcmParser
{
    // =========================================================================
    // Statics
    // =========================================================================
    static final String TOK_DEFINE_SYS = "#defineSYS";
    static final String TOK_DEFINE_USER = "#defineUSER";

    static final String TOK_COMMENT = "//";
    static final String PROP_RS_FIXED = "RS_FIXED";

    static final String TOK_GRANT = "grant";
    static final String TOK_CURLY_LEFT = "{";
    /**
     * A block closes only on the exact token '};'; a lone '}' is not recognised and counts as an
     * erroneous line in the loaders that use it.
     */
    static final String TOK_CURLY_RIGHT = "};";
    
    static final String TOK_POUND_SIGN = "#";
    static final String TOK_SEMI_COLON = ";";

    /**
     * Header keywords for acmgroup.tbl; both loaders compare them case-insensitively.
     */
    static final String TOK_MRGROUP = "acmrgroup";
    static final String TOK_ROLES = "with-roles";
    /**
     * Field value in acmuser.tbl meaning an empty role or group list, compared case-insensitively.
     */
    static final String TOK_UNASSIGN = "un-assigned";

    // stage values while tokenizing each line

    static final int PAR_RESET = 0;

    /**
     * loadPolicy and loadResourceGroups share these stage values but give PAR_GRANT and PAR_ROLE
     * different meanings: in loadPolicy PAR_ROLE follows a bare 'grant ROLE' line, while in
     * loadResourceGroups PAR_GRANT follows 'acmrgroup NAME' and PAR_ROLE follows a header that
     * named roles but had no '{'.
     */
    static final int PAR_GRANT = 1;
    static final int PAR_ROLE = 2;
    /**
     * In both loaders PAR_RULE means inside a block, where entry lines are accepted until '};'
     * returns the stage to PAR_RESET.
     */
    static final int PAR_RULE = 3;
    static final int PAR_PERMIT = 4;

    static final int PAR_TASK = 5;
    
    static final int PAR_DEFINE = 6;

    /**
     * Parse and load registry settings
     */
    
    //-------------------------------------------------------
    // load hmcpolicy.list or hmcAddlPolicy.list
    //-------------------------------------------------------
    //
    static void loadRegistryList( String list_name )
    {
        // Reads the named list file and acts on every '#defineSYS' directive in it; any list name
        // other than the two checked below returns before a file is opened. Lines that do not
        // start with '#' after trimming are ignored, and an exception is traced and ends the read,
        // with no result reported to the caller.
        AcaTrace.IN (
            new StringBuffer().append
            (
                "loadRegistryList : "
            ).append
            (
                list_name
            ).toString()
        );

        // stage is never changed below, so every directive line is handled by the PAR_RESET case.
        int stage = PAR_RESET;

        // 0 - command; 1 - system_name; 2 - path_name; 
        
        String[] tks = new String[] { null, null, null, null, null };

        FileReader fr = null;
        BufferedReader reader = null;

        // 1 - register subsystems; 2 - load the subsystems' policy files
        int loadMode = 0;
        
        // Names are matched exactly and case-sensitively, so a differently cased list name is
        // treated as unknown.
        if ( "hmcpolicy.list".equals (list_name) )
        {
            loadMode = 1;
        }
        else if ( "hmcAddlPolicy.list".equals(list_name) )
        {
            loadMode = 2;
        }
        else
        {
            // unknown list name
            return;
        }

        try 
        {
            // The directory constant is concatenated directly with the file name, so it must end
            // with a path separator for the file to be found.
            fr = new FileReader (AcmUtils.ACM_POLICY_PATH + list_name);
            
            reader = new BufferedReader(fr);

            String sLine, xLine;

            while ((sLine = reader.readLine()) != null)
            {
                xLine = sLine.trim();
                
                int l = xLine.length();
                
                // only '#' directive lines are processed
                if (l != 0 && xLine.charAt (0) == '#')
                {
                    // clear the tks array
                    tks[2] = null;
                    // Because the first three slots are cleared per line, a short directive such
                    // as '#defineSYS abc;' reaches the handler with a null path, and '#defineSYS;'
                    // with a null name as well.
                    tks[1] = null;
                    tks[0] = null;
                    
                    // check syntax first
                    if (xLine.indexOf (';') < 0)
                    {
                        // syntax error, i.e. no ; in line
                        AcaTrace.ERR (
                            new StringBuffer().append
                            (
                                " Wrong format line : "
                            ).append
                            (
                                xLine
                            ).toString()
                        );
                    }

                    // trim off semi-colon before tokenizing the line
                    StringTokenizer stk =
                    	new StringTokenizer (xLine.replace (';', ' '));
                    
                    // A line without ';' is still tokenized and handled after the error is traced;
                    // the semicolon is optional in practice.
                    int i = 0;
                    
                    // tks has five slots, so tokens after the fifth are ignored.
                    while (i < tks.length && stk.hasMoreTokens())
                    {
                        // For '#defineSYS abc /opt/abc;' the semicolon becomes a space and the
                        // slots receive '#defineSYS', 'abc' and '/opt/abc'.
                        tks[i++] = stk.nextToken();
                    }

                    switch (stage)
                    {
                    	case PAR_RESET:
                    	    // The keyword is compared case-insensitively, so '#DEFINESYS' also
                    	    // matches; any other '#' line falls through with no effect.
                    	    if ( ( TOK_DEFINE_SYS.equalsIgnoreCase( tks[0] ) ) )
                    	    {
                                // #defineSYS <system_name> <path_name>;
                    	        if ( loadMode == 1 )
                    	        {
                                    // add subsystem to registry
                                    AcmRegistry.addSubSystem( tks[1], tks[2] );
                    	        }
                    	        else
                    	        {
                    	            // Mode 2 ignores the path token and derives the file from the
                    	            // system name, so for 'abc' it loads ACM_POLICY_PATH +
                    	            // 'abcAccess.policy' with loadMode 1, which loadPolicy passes
                    	            // on to AcmRole.getRole; the error count it returns is
                    	            // discarded.
                    	            loadPolicy (
                    	                AcmUtils.ACM_POLICY_PATH + tks[1] + 
                    	                    "Access.policy", 
                    	                    1);
                    	        }
                    	    }
                    	    break;
                    }
                }
            } // END while() reader.readLine()

            // Closing the BufferedReader also closes fr; the finally block closes both again,
            // which has no effect on a stream that is already closed.
            reader.close();
            fr.close();
        }
        catch (Exception ex)
        {
        	// Any exception, including a missing list file, stops reading here; directives already
        	// handled keep their effect.
        	ex.printStackTrace( AcaTrace.getOutWriter() );

            AcaTrace.WARN (
                new StringBuffer().append
                (
                    "Got Exception1: "
                ).append
                (
                    ex.getMessage()
                ).toString()
            );
        }
        finally
        {
        	try 
        	{
        		if (reader != null)
        		    reader.close();
        		
        		if (fr != null)
        		    fr.close();
        	}
        	catch (Exception ex)
        	{
        		ex.printStackTrace( AcaTrace.getOutWriter() );
        		
                AcaTrace.WARN (
                  new StringBuffer().append
                  (
                      "Got Exception2: "                             
                  ).append
                  (
                      ex.getMessage() 
                  ).toString()
                );
        	}
        }
        
        AcaTrace.OUT ("loadRegistryList");
    }

    /**
     * Parses one policy file of grant blocks and returns the number of erroneous lines, or -1 if
     * an exception stopped the read. A block opens with 'grant ROLE {' on one line, or with 'grant
     * ROLE' followed by a line holding only '{'; inside it each line 'SYS A B' or 'SYS A B C'
     * becomes a permission filed under SYS, and '};' stores one rule set per system and merges
     * their names into the role.
     */
    static int loadPolicy( String policyFile, int loadMode )
    {
        AcaTrace.IN (
            new StringBuffer().append
            (
                "loadPolicy="
            ).append
            (
                policyFile
            ).append
            (
                ", loadMode="
            ).append( loadMode ).toString()
        );

        int ecount = 0;

        BufferedReader reader = null;
        StringTokenizer stk = null;

        // tk is reused across lines without clearing, so only the first i entries filled on the
        // current line are meaningful.
        String[] tk = new String[4];

        int lcount = 0;
        int stage = PAR_RESET;

        AcmRole ar = null;
        String sLine, xLine;
        String sysId, roleName = null;
        
        // rulesets maps a system id to the Vector of permissions for the open block, and rsetIds
        // collects the rule-set names built when the block closes; both are replaced each time a
        // block opens.
        Hashtable rulesets = new Hashtable();

        Vector rsetIds = new Vector(), vect;

        try
        {
            // A missing or unreadable file is caught below and makes the method return -1.
            FileReader fr = new FileReader (policyFile);
            
            reader = new BufferedReader(fr);

            stage = PAR_RESET;
            ecount = 0;

            while ((sLine = reader.readLine()) != null)
            {
                // lcount counts every physical line, including blanks and comments that are
                // skipped, so it tracks the file's own line positions.
                lcount++;

                xLine = sLine.trim();
                // Blank lines and lines whose trimmed text starts with '#' are skipped without
                // touching the stage, so they may appear inside a block.
                if (xLine.length() < 1 || xLine.charAt (0) == '#')
                {
                    continue;
                }

                stk = new StringTokenizer (xLine);

                int i = 0;
                while (i < 4 && stk.hasMoreTokens())
                {
                    tk[i++] = stk.nextToken();
                }

                // Lines with five or more tokens are traced and skipped, but the continue bypasses
                // the error handling below, so they are not added to ecount and do not reset the
                // stage.
                if (i >= 4 && stk.hasMoreTokens())
                {
                    // too long a line - log error and continue
                    AcaTrace.ERR (
                      new StringBuffer().append
                      (
                          "line("
                      ).append
                      (
                          lcount
                      ).append
                      (
                          ") "
                      ).append
                      (
                          xLine
                      ).toString()
                    );

                    continue;
                }

                int err = 0;
                AcmPermission p = null;

                // The token count selects the line form: 1 is '{' or '};', 2 is 'grant ROLE', 3 is
                // 'grant ROLE {' or a three-part rule, 4 is a four-part rule; any other count is
                // an error.
                switch (i)
                {
                	case 2:
	                    if ((stage == PAR_RESET) && TOK_GRANT.equalsIgnoreCase (tk[0]))
	                    {
	                    	// A bare header only records the role name; the role itself is looked
	                    	// up when the following '{' line arrives.
	                    	roleName = tk[1];
	                        stage = PAR_ROLE;
	                    }
	                    else
	                    {
	                    	err++;
	                    }
	                    break;
	
	                case 3:
	                    if ((stage == PAR_RESET)
	                        && TOK_GRANT.equalsIgnoreCase (tk[0])
	                        && TOK_CURLY_LEFT.equals (tk[2]))
	                    {
	                        // A one-line header starts fresh containers and resolves the role at
	                        // once; if getRole returns null the stage stays PAR_RESET, so each
	                        // rule line of that block and its closing '};' are also counted as
	                        // errors.
	                        rulesets = new Hashtable();
	                        rsetIds = new Vector();
	                        
	                        roleName = tk[1];
	                        ar = AcmRole.getRole( roleName, loadMode );
	                        if ( ar != null )
	                            stage = PAR_RULE;
	                        else
	                            ++err;
	                    }

	                    else if ((stage == PAR_RULE) &&
	                      AcmRegistry.containsSystem( tk[0] ))
	                    {
	                        // A rule is accepted only in PAR_RULE, only when its first token is a
	                        // registered system, and only if createPermission returns non-null;
	                        // the last argument is null for a three-part rule and tk[3] for a
	                        // four-part one.
	                        if ( ( p = AcmUtils.createPermission (tk[0], tk[1], tk[2], null) ) != null )
	                        {
	                            // Permissions are grouped per system in file order: after 'S1 a
	                            // b', 'S2 c d' and 'S1 e f g' the map holds S1 with the first and
	                            // third permissions and S2 with the second.
	                            if ( (vect = (Vector) rulesets.get( tk[0] )) == null )
	                            {
                                    rulesets.put( tk[0], vect = new Vector() );
                                }
                                vect.add(p);
                            }
                            else
                            {
                                err++;
                            }
	                    }
	                    else
	                    {
	                        err++;
	                    }
	                    break;

	                case 4:
	                	if( (stage == PAR_RULE) && (AcmRegistry.containsSystem(tk[0])) )
	                	{
	                	   if( (p = AcmUtils.createPermission(tk[0], tk[1], tk[2], tk[3])) != null )
	                	   {
	                	       if ( (vect = (Vector) rulesets.get( tk[0] )) == null )
	                	       {
	                	           rulesets.put( tk[0], vect = new Vector() );
	                	       }
	                	       vect.add(p);
	                	   }
	                	   else
	                	       err++;
	                	}
	                	else
	                	    err++;
	                	break;
	            	
	            	case 1:
	                    if ((stage == PAR_ROLE)
	                        && TOK_CURLY_LEFT.equals (tk[0]))
	                    {
	                        rsetIds = new Vector();
	                        rulesets = new Hashtable();

	                        // A failed role lookup leaves the stage at PAR_ROLE, so the error
	                        // handling below drops the role name and returns to PAR_RESET.
	                        if( roleName != null && null != (ar = AcmRole.getRole(roleName, loadMode)) )
	                        {
	                            stage = PAR_RULE;
	                        }
	                        else
	                        {
	                            ++err;
	                        }
	                    }
	                    else if ((stage == PAR_RULE) && TOK_CURLY_RIGHT.equals (tk[0]))
	                    {
	                        // Closing a block stores one rule set for each system that had at
	                        // least one accepted permission; a block with no accepted rules stores
	                        // none but still calls mergeRuleSets with an empty list. Hashtable key
	                        // order is unspecified, so rsetIds is not in file order.
	                        Enumeration e = rulesets.keys();
	                        
	                        while( e.hasMoreElements() )
	                        {
	                            sysId = (String) e.nextElement();

	                            vect = (Vector) rulesets.get( sysId );

	                            AcmRuleSet.addRuleSet( roleName, sysId, 
	                              vect );

	                            AcaTrace.TRC("AcmRuleSet while loading: " + 
	                              AcmRuleSet.getRuleSet(roleName, sysId));

	                            // mergeRuleSets receives the names from genRSetName for this role
	                            // and each system, not the permission vectors themselves.
	                            rsetIds.add(AcmRuleSet.genRSetName(roleName, sysId));
	                        }
	                        
	                        ar.mergeRuleSets( rsetIds );

	                        AcaTrace.TRC("AcmRole while loading: " + ar);

	                        ar = null;
	                        roleName = null;
	                        rulesets = new Hashtable();

	                        // With the stage back at PAR_RESET, stray rule lines before the next
	                        // header fail the PAR_RULE checks and count as errors.
	                        stage = PAR_RESET;
	                    }
	                    else
	                    {
	                        err++;
	                    }
	                    break;

	                default:
	                    err++;
	            }

                // An error inside a block only skips that line and the block continues; an error
                // while waiting for '{' drops the pending role and returns to PAR_RESET, so the
                // following '{' line is counted as an error too.
                if (err > 0)
                {
                    ++ecount;

                    AcaTrace.ERR(
                      new StringBuffer().append
                      (
                          "File "
                      ).append( policyFile ).append
                      (
                          ", lcount="
                      ).append
                      (
                          xLine
                      ).toString()
                    );

                    err = 0;

                    switch (stage)
                    {
                    case PAR_ROLE:
                    	ar = null;
                    	roleName = null;
                    	stage = PAR_RESET;
                    	break;
                    }
                }
            }

            // A block still open at end of file is never stored, since rule sets are committed
            // only when '};' is read.
            reader.close();
            fr.close();
        }
        catch (Exception ex)
        {
        	ex.printStackTrace( AcaTrace.getOutWriter() );

            AcaTrace.WARN (
                new StringBuffer().append
                (
                    "Got Exception: "
                ).append
                (
                    ex.getMessage()
                ).toString()
            );

            // -1 replaces any count reached so far, so a failed read is distinguishable from a
            // count of bad lines.
            ecount = -1;
        }
        finally
        {
            try
            {
                if (reader != null)
                    reader.close();
            }
            catch (Exception ex)
            {
                ex.printStackTrace( AcaTrace.getOutWriter() );
            }
        }

        AcaTrace.OUT (
            new StringBuffer().append
            (
                "loadPolicy ecount="
            ).append
            (
                ecount
            ).toString()
        );

        return (ecount);
    }

    /**
     * Parse and load resource groups
     * @return count of erroneous lines
     */
    
    static int loadResourceGroups()
    {
    	// Parses ACM_DB_PATH + 'acmgroup.tbl' into AcmMrGroup entries and returns the number of
    	// erroneous lines; unlike loadPolicy, an exception returns the count reached so far rather
    	// than -1. A group header names the group and one role and may be split over up to three
    	// lines; then come '{', resource lines of the form TYPE:NAME or 'ALL:', and '};', at which
    	// point the collected resources go to setMrSets.
    	AcaTrace.IN ("loadResourceGroups");
    	
        int ecount = 0;
        
        BufferedReader reader = null;

        StringTokenizer stk = null;

        String[] tk = new String[5];

        final String groups_file = AcmUtils.ACM_DB_PATH + "acmgroup.tbl";

        final Class[] paramCls = new Class[1];
 
        final Object[] paramObjs = new Object[1];

        int lcount = 0;
        int stage = PAR_RESET;

        String sLine, xLine, resType, resId; 
        
        AcmMrGroup mrgrp = null;
        
        Vector mrVect = null;

        String grpName = null;

        Vector resVect = null;
        
        try
        {
        	FileReader fr = new FileReader ( groups_file );

        	reader = new BufferedReader( fr );
            
            stage = PAR_RESET;
            ecount = 0;

            sLine = reader.readLine();

            // Every resource type is checked with this role's isValidAssignment; if getRole
            // returns null, each resource line is counted as an error.
            AcmRole role = AcmRole.getRole("hmcsuperadmin");

            // The next line is read at the bottom of the loop, so each continue path must call
            // readLine itself or the loop would keep processing the same line.
            while ( sLine != null )
            {
                lcount++;

                xLine = sLine;
                
                // Lines are not trimmed, so only a '#' in the first column marks a comment; an
                // indented '#' line is tokenized and parsed.
                if ( xLine.length() < 1 || xLine.charAt (0) == '#' )
                {
                	sLine = reader.readLine();
                    continue;
                }

                
                // acmrgroup GROUP_NAME with-roles ROLENAME {
                stk = new StringTokenizer(xLine);
                int i = 0;
                while(i < 5 && stk.hasMoreTokens())
                {
                    tk[i++] = stk.nextToken();
                }

                // Lines with six or more tokens are traced and skipped without being added to
                // ecount or resetting the stage.
                if(i >=5 && stk.hasMoreTokens())
                {
                    // too long a line - log error and continue
                    AcaTrace.ERR( 
                      new StringBuffer().append
                      (
                          "line("
                      ).append
                      (
                          lcount
                      ).append(
                          ") "
                      ).append(
                          sLine
                      ).toString()
                    );
                    sLine = reader.readLine();
                    continue;
                }

                // A group header may also span several lines:
                // acmrgroup GROUP_NAME
                // with-roles ROLENAME
                // {
                // or
                // acmrgroup GROUP_NAME with-roles ROLENAME
                // {

                int err = 0;
                
                // The token count selects the form: 5 is a full header ending in '{', 4 a header
                // without '{', 2 'acmrgroup NAME' or 'with-roles ROLE', 3 'with-roles ROLE {', and
                // 1 '{', '};' or a resource entry.
                switch(i)
                {
                case 2: 
                    if ((stage == PAR_RESET) && TOK_MRGROUP.equalsIgnoreCase(tk[0]))
                    {
                    	// After 'acmrgroup NAME' alone, PAR_GRANT waits for a 'with-roles' line or
                    	// directly for '{'; mrVect is reset to null, so if '{' follows directly
                    	// addMrGroup receives null for the roles.
                    	grpName = tk[1];
                    	mrVect = null;
                        stage = PAR_GRANT;
                    }
                    else if((stage == PAR_GRANT) && TOK_ROLES.equalsIgnoreCase(tk[0]))
                    {
                    	mrVect = new Vector();
                        // tk[1] is already one whitespace-free token, so this inner tokenizer
                        // yields exactly that role name; the stage stays PAR_GRANT, and another
                        // 'with-roles' line would replace mrVect.
                        stk = new StringTokenizer(tk[1]);
                        while(stk.hasMoreTokens())
                        {
                        	String rn = stk.nextToken();

                            // A role unknown to AcmRole, or one already in the list, counts as an
                            // error; at PAR_GRANT that error clears grpName and returns to
                            // PAR_RESET.
                            if (AcmRole.containsRole(rn))
                            {
                            	if(!mrVect.contains(rn))
                            	    mrVect.add(rn);
                            	else
                            	    err++;
                            }
                            else
                            {
                                err++;
                            }
                        }
                    }
                    else
                    {
                        err++;
                    }
                break;
                
                case 1:
                    if (((stage == PAR_ROLE) || (stage == PAR_GRANT))
                        && TOK_CURLY_LEFT.equals (tk[0]))
                    {
                        // A group that already exists under this name is reused as it is, and
                        // mrVect is then not applied; only a new name creates a group. A null
                        // result is an error, which abandons the pending header.
                        mrgrp = AcmMrGroup.getMrGroup( grpName );
                        if( mrgrp == null )
                        {
                        	 mrgrp = AcmMrGroup.addMrGroup( grpName, null, mrVect );
                        }

                        if( mrgrp != null )
                        {
                            stage = PAR_RULE;
                        }
                        else
                        {
                            err++;
                        }
                    }
                    else if ((stage == PAR_RULE) && TOK_CURLY_RIGHT.equals (tk[0]))
                    {
                    	// mrgrp is non-null here because PAR_RULE is entered only after a non-null
                    	// group; resVect is null if the block had no accepted resources, and
                    	// clearing it afterwards makes the next block start empty.
                    	mrgrp.setMrSets( resVect );

                    	resVect = null;
                    	stage = PAR_RESET;
                    }
                    else if((stage == PAR_RULE))
                    {
                        // resource entry in the form TYPE:NAME or ALL:
                        stk = new StringTokenizer(tk[0],":");
                        
                        // Splitting on ':' must give exactly two non-empty parts, except for the
                        // literal 'ALL:'. For 'Disk:d1' resType is 'Disk' and resId 'd1'; 'a:b:c',
                        // ':d1' and 'Disk:' give other counts because empty parts are dropped, and
                        // are errors.
                        if(!tk[0].equals("ALL:") && stk.countTokens() != 2)
                        {
                        	//  invalid
                        	err++;
                        }
                        else
                        {
                        	if(tk[0].equals("ALL:"))
                        	{
                        		// For 'ALL:' the type keeps its colon, so isValidAssignment is
                        		// asked about 'ALL:' and resId is empty.
                        		resType = tk[0];
                        		resId = "";
                        	}
                        	else
                        	{
                        		resType = stk.nextToken();
                        		resId = stk.nextToken();
                        	}

                        	if(resType == null || resId == null)
                        	{
                        		err++;
                        	}
                        	else
                        	{
                        		// check if resType is legal
                        		boolean resValid = false;
                        		if (role != null)
                        		{
                        		    resValid = role.isValidAssignment(resType);
                        		}
                        		if (resValid == true)
                        		{
                        			// The stored entry is the whole trimmed line, equal to tk[0]
                        			// since the line has one token; a duplicate within a block is
                        			// dropped without counting an error.
                        			String res = xLine.trim();
                        			if(resVect == null)
                        			{
                        				resVect = new Vector();
                        				resVect.add(res);
                        			}
                        			else if(!resVect.contains(res))
                        				resVect.add(res);
                        		}
                        		else
                        		{
                        			err++;
                        		}
                        	}
                        }
                    }
                    else
                    {
                        err++;
                    }             
                    break;

                case 3:
                    // 'with-roles ROLE {' after a bare 'acmrgroup NAME' combines the role line and
                    // the brace; the group is looked up or created only if the role was valid.
                    if ((stage == PAR_GRANT)
                        && TOK_CURLY_LEFT.equals (tk[2]))
                    {
                    	mrVect = new Vector();
                        stk = new StringTokenizer(tk[1]);
                        while(stk.hasMoreTokens())
                        {
                        	String rn = stk.nextToken();

                            if (AcmRole.containsRole(rn))
                            {
                            	if(!mrVect.contains(rn))
                            	    mrVect.add(rn);
                            	else
                            	    err++;
                            }
                            else
                            {
                                err++;
                            }
                        }
                        if (0 == err )
                        {
                            mrgrp = AcmMrGroup.getMrGroup( grpName );
                            if( mrgrp == null )
                            {
                            	 mrgrp = AcmMrGroup.addMrGroup( grpName, null, mrVect );
                            }

                            if( mrgrp != null )
                            {
                                stage = PAR_RULE;
                            }
                            else
                            {
                                err++;
                            }
                        }
                        
                    }
                    else
                    {
                        err++;
                    }
                    break;

                case 4:
                	// A header with a role but no brace stores grpName and the role list and moves
                	// to PAR_ROLE, where only a '{' line is accepted next. If the role is invalid
                	// the stage stays PAR_RESET while grpName keeps the new name.
                	if((stage == PAR_RESET) && TOK_MRGROUP.equalsIgnoreCase(tk[0])
                		&& TOK_ROLES.equalsIgnoreCase(tk[2]))
                	{
                		grpName = tk[1];
                		mrVect = new Vector();
                		stk = new StringTokenizer(tk[3]);
                        while(stk.hasMoreTokens())
                        {
                        	String rn = stk.nextToken();

                            if (AcmRole.containsRole(rn))
                            {
                            	if(!mrVect.contains(rn))
                            	    mrVect.add(rn);
                            	else
                            	    err++;
                            }
                            else
                            {
                                err++;
                            }
                        }
                        if(err == 0)
                        {
                        	stage = PAR_ROLE;
                        }
                	}
                	else
                	{
                		err++;
                	}
                	break;
                	
                case 5:
                	if((stage == PAR_RESET) && TOK_MRGROUP.equalsIgnoreCase(tk[0])
                            && TOK_ROLES.equalsIgnoreCase(tk[2])
                        	&& TOK_CURLY_LEFT.equals(tk[4]))
                	{
                		// Single-line form: 'acmrgroup G1 with-roles r1 {' sets grpName to G1,
                		// checks r1, then gets or creates the group and enters PAR_RULE in one
                		// step.
                		grpName = tk[1];
                		mrVect = new Vector();
                		stk = new StringTokenizer(tk[3]);
                        while(stk.hasMoreTokens())
                        {
                        	String rn = stk.nextToken();

                            if (AcmRole.containsRole(rn))
                            {
                            	if(!mrVect.contains(rn))
                            	    mrVect.add(rn);
                            	else
                            	    err++;
                            }
                            else
                            {
                                err++;
                            }
                        }
                        
                        if(err == 0)
                        {
                                mrgrp = AcmMrGroup.getMrGroup( grpName );
                                if( mrgrp == null )
                                {
                                	 mrgrp = AcmMrGroup.addMrGroup( grpName, null, mrVect );
                                }

                                if( mrgrp != null )
                                {
                                    stage = PAR_RULE;
                                }
                                else
                                {
                                    err++;
                                }
                        }
                	}
                	else
                		err++;
                	break;
                	
                default:
                    err++;
                }

                // Inside a block an error only skips the line; an error while a header is pending
                // (PAR_GRANT or PAR_ROLE) abandons the header, so a following '{' is also an error
                // and its resource lines are rejected until the next header.
                if (err > 0)
                {
                    ++ecount;

                    AcaTrace.ERR (
                      new StringBuffer().append
                      (
                          "line("
                      ).append
                      (
                          lcount
                      ).append
                      (
                          ") "
                      ).append
                      (
                          sLine
                      ).toString()
                    );

                    err = 0;

                    switch (stage)
                    {
                    case PAR_GRANT:
                    case PAR_ROLE:
                    	grpName = null;
                    	stage = PAR_RESET;
                    	break;
                    }
                }
                
                sLine = reader.readLine();
            } // END while() reader.readLine()

            // If the file ends inside a block, the resources collected for it are never passed to
            // setMrSets.
            reader.close();
            fr.close();

        }
        catch (Exception ex)
        {
            ex.printStackTrace( AcaTrace.getOutWriter() );
            
            AcaTrace.WARN (
              new StringBuffer().append
              (
                  "Got Exception: "
              ).append
              (
                  ex.getMessage()
              ).toString()
            );
        }
        finally
        {
            try
            {
                if (reader != null)
                    reader.close();
            }
            catch (Exception ex)
            {
                ex.printStackTrace( AcaTrace.getOutWriter() );
            }
        }

        AcaTrace.OUT (
          new StringBuffer().append
          (
              "loadResourceGroups="
          ).append
          (
              ecount
          ).toString()
        );
        return (ecount);
    }

    /** acmuser.tbl
     * Parse and load user assignments
     * 
     * @return 0
     */
    static int loadUserAssignments()
    {
        // Reads ACM_DB_PATH + 'acmuser.tbl', three colon-separated fields per line with
        // comma-separated lists in the last two, and applies each line to the existing AcmUser of
        // that name. It returns 0 whenever it returns, so callers cannot see bad lines; only
        // unknown user names are traced.
        AcaTrace.IN("loadUserAssignments");

        String sLine, xLine;

        StringTokenizer stk = null;
        FileReader fr = null;
        BufferedReader buf_reader = null;
        
        try
        {
        	fr = new FileReader (AcmUtils.ACM_DB_PATH
                + "acmuser.tbl");
            
            buf_reader = new BufferedReader (fr);

            while ((sLine = buf_reader.readLine()) != null)
            {
            	// assignment lines are in form: username:role:resource_group
                if (sLine.length() < 3 || sLine.charAt (0) == '#'
                    || sLine.indexOf (':') == -1)
                {
                    continue;
                }

                xLine = sLine;

                stk = new StringTokenizer (xLine, ":");
                // StringTokenizer drops empty fields, so 'user1::grp1' gives two tokens and is
                // skipped silently like any line without exactly three fields.
                if (stk.countTokens () != 3)
                {
                    // malformed line
                    continue;
                }

                String uName = stk.nextToken();
                // A name with no AcmUser is traced and its line skipped; users are never created
                // here.
                AcmUser usr = AcmUser.getUserByName(uName);
                
                if (null == usr)
                {
                    AcaTrace.ERR( "In loadUserAssignments = AcmUser obj is null");
                }
                else
                {
	                Vector roleV = new Vector();
	                Vector grpV = new Vector();
	                
	                String rTxt = stk.nextToken();
	                String gTxt = stk.nextToken();
	
	                // For a predefined user the role field from the file is replaced by
	                // AcaUtils.getPredefinedUserRole, so editing that field has no effect; the
	                // group field is still taken from the file.
	                if ( AcaUtils.isPredefinedUser(uName) )
	                {
	                    rTxt = AcaUtils.getPredefinedUserRole(uName);
	                }
	                
	                // 'un-assigned' in any case gives an empty list; otherwise the field is split
	                // on commas, so 'r1,r2' and 'r1,,r2' both give [r1, r2].
	                if (!TOK_UNASSIGN.equalsIgnoreCase(rTxt))
	                {
	                    stk = new StringTokenizer (rTxt, ",");
	                    while (stk.hasMoreTokens())
	                    {
	                        roleV.add (stk.nextToken());
	                    }
	                }
	                
	                if (!TOK_UNASSIGN.equalsIgnoreCase(gTxt))
	                {
	                    stk = new StringTokenizer (gTxt, ",");
	                    while (stk.hasMoreTokens())
	                    {
	                        grpV.add( stk.nextToken() );
	                    }
	                }
	                // Roles are applied before groups, and the group list goes through the
	                // two-argument form with null as its first argument; both calls run even when
	                // a list is empty.
	                usr.modifyAssignment( roleV );
	                usr.modifyAssignment( null, grpV );
                }
            } // END while() buf_reader.readLine()

            buf_reader.close();
            fr.close();
        }
        catch (Exception ex)
        {
        	ex.printStackTrace( AcaTrace.getOutWriter() );
            AcaTrace.WARN(
              new StringBuffer().append(
                  "Got Exception: "
              ).append(
                  ex.getMessage()
              ).toString()
            );
        }
        finally
        {
        	try
            {
        	   if (buf_reader != null)
        	       buf_reader.close();
        	   if (fr != null)
        	       fr.close();
            }
        	    catch ( Throwable t )
            {
        		    t.printStackTrace( AcaTrace.getOutWriter() );
            	
        		    AcaTrace.WARN(
        		      new StringBuffer().append(
        		          "Got a Throwable: "
        		      ).append(
        		          t.getMessage()
        		      ).toString()
                    );
            }
        }

        AcaTrace.OUT ("loadUserAssignments");
        return (0);
    }

    /**
     * Creates an empty acmrole.tbl if it does not exist yet.
     */
    public void createPrivRoleFile() throws Exception
    {
        // createNewFile creates the file only if nothing exists at that path, and its boolean
        // result is ignored, so an existing acmrole.tbl is left untouched; an IOException, such as
        // one from a missing directory, propagates to the caller.
        AcaTrace.OUT( "createPrivRoleFile" );
        String f_path = AcmUtils.ACM_DB_PATH + "acmrole.tbl";

        File f_roles = new File(f_path);

        f_roles.createNewFile();
        AcaTrace.TRC("01");

        AcaTrace.OUT("createPrivRoleFile");
    }
}
