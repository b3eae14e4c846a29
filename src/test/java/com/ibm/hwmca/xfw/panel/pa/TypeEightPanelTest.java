package com.ibm.hwmca.xfw.panel.pa;

import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.util.auimlcvt.AUIMLParser;

import org.junit.Test;

/** The operator's service information panel, converted for the web console, has the node groups its bean shows and hides. */
public class TypeEightPanelTest
{
  @Test
  public void theNodeGroupsOfTheBeanAreThePanels() throws Exception
  {
    String page = new String(new AUIMLParser("com.ibm.hwmca.xfw.panel.pa.res.ProblemAnalysisRes", "TypeEightPanel").parse()
        .getStream().readAllBytes(), "UTF-8");
    for (int i = 0; i < TypeEightCommonBean.NODE_GROUP_NAMES.length; i++)
    {
      assertTrue(TypeEightCommonBean.NODE_GROUP_NAMES[i], page.contains("<acvt:Node id=\"" + TypeEightCommonBean.NODE_GROUP_NAMES[i] + "\">"));
    }
  }
}
