package com.ibm.hwmca.fw.cim;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import org.snia.wbemcmd.xml.Authorizer;

/**
    Authorizer for the CIM wrapper.
*/
public class CimAuthorization implements Authorizer {

    /** Path to the directory holding "managerpw". */
    public static final String CIMOM_PATH = "cimom";

    /** User ID that signifies that the manager password is to be checked. */
    public static final String MANAGER_USER = "_MANAGER_";

    /** File that holds the manager password used with user ID "_MANAGER_". */
    public static final String MANAGER_PASSWORD_FILE = "managerpw";

    /**
        Fully qualified path to the manager password file.  It is set in init().
    */
    private static String passwordFilePath = null;

    /**
        Holds the UserContext of the authenticated user.
    */
    private static InheritableThreadLocal THREAD_LOCAL = new InheritableThreadLocal();

    /** Trace levels TEST */
    private static final String TRACE_MASKT = "XCIMATHT";
    /** Trace levels FAIL */
    private static final String TRACE_MASKF = "XCIMATHF";
    /** Trace levels DATA */
    private static final String TRACE_MASKD = "XCIMATHD";


    /**
        Initializes the authorizer.
    */
    public void init() {

        //
        //  Set up the fully qualified path to the manager password file.
        //
        try {
            String path = BaseFileControl.getFilePath(CIMOM_PATH);
            passwordFilePath = path + File.separator + MANAGER_PASSWORD_FILE;
        } catch (Exception e) {
            Trace.trace(TRACE_MASKF, e);
        } // catch

        Trace.trace(TRACE_MASKT, "<> init()");
    }


    /**
    *   Return true if userName/password is a valid combination.
    *   When userName is the manager User ID and the manager password file
    *   path is known, the password is compared with the contents of that file.
    *   Otherwise the password is checked against the named user.
    *   On success the user context is stored in a thread local variable.
    */
    public boolean authenticate(String userName, String password) {
        
        Trace.trace(TRACE_MASKT, "-> authenticate(userName="+userName+")");
        boolean valid = false;

        if (userName.equals(MANAGER_USER) && (passwordFilePath!=null)) {
            //
            //  It would appear that the person is logging in using the manager password.
            //
            try {
                File pwFile = new File(passwordFilePath);
                valid = pwFile.canRead();
                if (valid) {
                    int fileLen        = (int)pwFile.length();
                    char[] pw          = new char[fileLen];
                    FileInputStream is = new FileInputStream(pwFile);
                    InputStreamReader isr = new InputStreamReader(is);
                    int count = isr.read(pw, 0, fileLen);
                    isr.close();
                    valid      = password.equals(new String(pw, 0, count));
                } // if
            } catch (Exception e) {
                valid = false;
                Trace.trace(TRACE_MASKF, e);
            } // catch
        } else {
            //
            //    We have a normal user authentication.
            //
            User user = User.getUser(userName);
            if (user!=null) {
                valid = user.isPasswordValid(password);
            } // if
        } // else
        
        if (valid) {
            //
            //  Record who we think this is in the thread local variable.
            //  Level 2 is a normal user, level 3 the manager.
            //
            int level = 2;
            if (userName.equals(MANAGER_USER)) {
                level = 3;
            } // if
            UserContext userContext = new UserContext(userName, null, level, null);
            THREAD_LOCAL.set(userContext);
        } // if

        Trace.trace(TRACE_MASKT, "<- authenticate(returns "+valid+")");
        return valid;
    }

    /**
        Returns true if the authorization options require a login.
    */
    public boolean optionsRequireLogin() {
    
        return false;
    }


    /**
        Returns true if anonymous users will be allowed access; otherwise, returns
        false.
    */
    public boolean allowAnonymous() {
    
        return false;
    }


    /**
        Returns true if access checking through
        {@link #executeChecked executeChecked} is enabled.
    */
    public boolean accessCheckEnabled() {
        return false;
    }


    /**
        This is called if {@link #accessCheckEnabled accessCheckEnabled} returns true.
        It runs the given service.

        @param  r    The service to be performed.
    */
    public void executeChecked(Runnable r) {
        //
        //  No access check is done.
        //
        r.run();
    }

} /* endclass CimAuthorization */
