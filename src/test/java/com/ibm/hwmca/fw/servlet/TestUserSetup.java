package com.ibm.hwmca.fw.servlet;

import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.managed.UserRole;
import com.ibm.hwmca.fw.system.Manager;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.ManagePersistedObjects;

import java.util.Iterator;

/**
 * Test fixture run by the console under test (a line of its mgrstart.ini): once the persisted
 * towers are up and the objects are restored it adds the user WebConsoleTest logs on with, in every user role.
 */
public class TestUserSetup implements Runnable
{
  static final String USER = "WEBTEST";
  static final String PASSWORD = "WEB1TEST";
  /** A user whose password expired (a day's expiry counted from 1970): Connect makes it change it. */
  static final String EXPIRED = "WEBEXP";

  public void run()
  {
    // The user roles come with the towers; the users with the restore.
    Manager.getManager().waitForTowers();
    ManagePersistedObjects.waitForRestore();
    addUser(EXPIRED).setPasswordExpiration(1);
    addUser(USER);
  }

  private static User addUser(String name)
  {
    User user = User.getUser(name);
    if (user == null)
    {
      user = new User(name, PASSWORD, new UIInfo(new LocalizableText(name), new LocalizableText("web console test user")));
      user.setCaseSensitive(false);
      user.setPasswordRulesEnforced(name.equals(EXPIRED));
      ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
      mom.add(user);
      for (Iterator i = mom.getInventory(new ClassId(UserRole.class)).iterator(); i.hasNext(); )
      {
        user.addUserRole((UserRole) i.next());
      }
    }
    return user;
  }
}
