package com.ibm.hwmca.fw.rcs.conndata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.ibm.hwmca.fw.rcs.path.PathPlatform;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

/**
 * The connection data a call home rests on (Customer Information's country list, the account
 * BaseRsfHandler.prepareToHandle needs, the support server it calls), read from the files the
 * console ships (ConnDataRegions and runtime/console/rcsconndata).
 */
public class ConnectionInfoManagerTest
{
  @BeforeClass
  public static void consolePath()
  {
    if (System.getProperty("CONSOLE_PATH") == null)
    {
      System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
    }
  }

  @Test
  public void everyCountryOfferedHasAnAccountAndTheLocalSupportServer()
  {
    ConnectionInfoManager manager = ConnectionInfoManager.getConnectionInfoManager();
    List countries = manager.getDisplayableCountries(Locale.ENGLISH);
    assertFalse(countries.isEmpty());
    for (Iterator i = countries.iterator(); i.hasNext();)
    {
      String code = ((DisplayableCountry) i.next()).getIsoCode();
      assertNotNull(code, manager.getAccountingInfo(PathPlatform.ZSERIES, code, "").getAccountInfo("Account_URSF"));
      assertEquals(code, "127.0.0.1",
          manager.getConnectivityInfo(code, "").getServerInfo(ConnectivityInfo.SERVER_URSF_PRIMARY).getIpAddress());
    }
  }

  /** Customer Information's State or province: the states and provinces, each with the support server a call home from it reaches. */
  @Test
  public void theStatesAndProvincesAreOfferedWithTheLocalSupportServer()
  {
    ConnectionInfoManager manager = ConnectionInfoManager.getConnectionInfoManager();
    Map subdivisions = manager.getDisplayableSubdivisions(Locale.ENGLISH);
    assertEquals(51, ((List) subdivisions.get("US")).size());
    assertEquals(13, ((List) subdivisions.get("CA")).size());
    for (Iterator c = subdivisions.keySet().iterator(); c.hasNext();)
    {
      String country = (String) c.next();
      for (Iterator i = ((List) subdivisions.get(country)).iterator(); i.hasNext();)
      {
        String code = ((DisplayableSubdivision) i.next()).getIsoCode();
        assertEquals(country + "-" + code, "127.0.0.1",
            manager.getConnectivityInfo(country, code).getServerInfo(ConnectivityInfo.SERVER_URSF_PRIMARY).getIpAddress());
      }
    }
  }
}
