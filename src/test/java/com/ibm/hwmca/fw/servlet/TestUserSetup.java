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

  public void run()
  {
    // The user roles come with the towers; the users with the restore.
    Manager.getManager().waitForTowers();
    ManagePersistedObjects.waitForRestore();
    if (User.getUser(USER) == null)
    {
      User user = new User(USER, PASSWORD, new UIInfo(new LocalizableText(USER), new LocalizableText("web console test user")));
      user.setCaseSensitive(false);
      ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
      mom.add(user);
      for (Iterator i = mom.getInventory(new ClassId(UserRole.class)).iterator(); i.hasNext(); )
      {
        user.addUserRole((UserRole) i.next());
      }
    }
  }
}
