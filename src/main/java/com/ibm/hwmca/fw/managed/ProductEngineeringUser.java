package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.security.SecureRandom;

/**
 * The product engineering (PEDEBUG) user. There is one per console start; it
 * is not persisted, and its password is drawn at random when it is built, so
 * nobody can log on with it unless the password is handed out through
 * {@link #getPasswordNotEncrypted()} (UpdateLinuxPasswd does so for root).
 */
public class ProductEngineeringUser extends User
{
    private static final String TRACE_MASKT = "XFRMPEUT";

    /** The user name of the product engineering user */
    public static final String USER_NAME = "PEDEBUG";

    private static final String PASSWORD_CHARS =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private static final int PASSWORD_LENGTH = 12;

    private static ProductEngineeringUser instance = null;

    /** The password in clear text; User keeps only its hash */
    private transient String passwordNotEncrypted;

    private ProductEngineeringUser(String password)
    {
        super(USER_NAME, password,
              new UIInfo(new LocalizableText(USER_NAME), new LocalizableText(USER_NAME)));
        passwordNotEncrypted = password;
        // Rebuilt at every start, never stored.
        setPersistent(false);
    }

    /**
     * Returns the product engineering user, building it (with the product
     * engineering role, when that role is defined) and adding it to the
     * ManagedObjectManager on the first call.
     */
    public static synchronized ProductEngineeringUser getProductEngineeringUser()
    {
        if (instance == null)
        {
            SecureRandom random = new SecureRandom();
            StringBuffer password = new StringBuffer(PASSWORD_LENGTH);
            for (int i = 0; i < PASSWORD_LENGTH; i++)
            {
                password.append(PASSWORD_CHARS.charAt(random.nextInt(PASSWORD_CHARS.length())));
            }
            instance = new ProductEngineeringUser(password.toString());
            UserRole role = UserRole.getBaseRole(0);
            if (role != null)
            {
                instance.addUserRole(role);
            }
            ManagedObjectManager.getManagedObjectManager().add(instance);
            Trace.trace(TRACE_MASKT, "<> getProductEngineeringUser(): built " + USER_NAME);
        }
        return instance;
    }

    /**
     * @return the password of the product engineering user in clear text
     */
    public String getPasswordNotEncrypted()
    {
        return passwordNotEncrypted;
    }
}
