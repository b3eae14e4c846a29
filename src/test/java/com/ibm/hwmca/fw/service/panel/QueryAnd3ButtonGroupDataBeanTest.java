/*
 * Checks the repair procedures' question-panel bean on its own: load fills the group title and
 * three answer titles from the common texts, a missing text comes back as its key, location and
 * description fall back to the data map until set directly, and the selection array decides which
 * answer is selected.
 */
package com.ibm.hwmca.fw.service.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The question panel of the repair procedures: the answers it offers unless the panel
 * retitles them, the part it shows from the procedure's data map, and the answer it reports.
 */
public class QueryAnd3ButtonGroupDataBeanTest
{
  @Test
  public void offersYesNoAndDelayFromTheCommonPanelTexts()
  {
    QueryAnd3ButtonGroupDataBean bean = new QueryAnd3ButtonGroupDataBean();
    // The titles are read only after load.
    bean.load();

    assertEquals("Select an answer:", bean.getButtongroupTitle());
    assertEquals("Yes", bean.getRadioButton1Title());
    assertEquals("No", bean.getRadioButton2Title());
    assertEquals("Delay the repair", bean.getRadioButton3Title());
    assertEquals("CommonQueryAnd3ButtonGroup", bean.getTemplateName());
  }

  @Test
  public void missingTextShowsItsKey()
  {
    assertEquals("_common.no.such.text", new TextOnlyDataBean().getString("_common.no.such.text"));
  }

  @Test
  public void partInformationComesFromTheDataMapUnlessSet()
  {
    QueryAnd3ButtonGroupDataBean bean = new QueryAnd3ButtonGroupDataBean();
    Map map = new HashMap();
    map.put("location", "U789D.001-DQD1234-P1-C3");
    map.put("description", "PCI adapter");
    bean.setDataMap(map);

    // With nothing set, the getters read the map's location and description entries; the setter
    // below then takes precedence over the map.
    assertEquals("U789D.001-DQD1234-P1-C3", bean.getLocation());
    assertEquals("PCI adapter", bean.getDescription());

    bean.setLocation("U789D.001-DQD1234-P1-C4");
    assertEquals("U789D.001-DQD1234-P1-C4", bean.getLocation());
  }

  @Test
  public void selectedAnswerIsReported()
  {
    QueryAnd3ButtonGroupDataBean bean = new QueryAnd3ButtonGroupDataBean();
    assertTrue("the first answer starts selected", bean.isFirstRadioButtonSelected());

    // The selection names the chosen button, here the third, which clears the first.
    bean.setButtongroupSelection(new String[] { "RadioButton3" });
    assertFalse(bean.isFirstRadioButtonSelected());
    assertTrue(bean.isThirdRadioButtonSelected());

    // An empty selection leaves the second answer unselected.
    bean.setButtongroupSelection(new String[0]);
    assertFalse(bean.isSecondRadioButtonSelected());
  }
}
