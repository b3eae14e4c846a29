package com.ibm.hwmca.p.service.io.mantis.fru;

import static org.junit.Assert.assertEquals;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemove9079TowerCard20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveTowerCard40;

import org.junit.Test;

/**
 * The tower card of a 9079 drawer needs one more removal step; the machine type comes from the
 * data map DefaultFru.setCommonSubs gives every panel.
 */
public class MantisTowerCardTest
{
  private static CommonDataBean afterStep40(String machineType)
  {
    MantisTowerCard card = new MantisTowerCard();
    card.getProperties().put("ENCLOSURE_TYPE", machineType);
    return card.getNextRemoveBean(card.setCommonSubs(new PBMantisRemoveTowerCard40()));
  }

  @Test
  public void drawer9079HasTheExtraStep()
  {
    assertEquals(PBMantisRemove9079TowerCard20.class, afterStep40("9079").getClass());
    assertEquals(null, afterStep40("5094"));
  }
}
