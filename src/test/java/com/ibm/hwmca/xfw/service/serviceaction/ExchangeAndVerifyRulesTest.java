package com.ibm.hwmca.xfw.service.serviceaction;

import static org.junit.Assert.assertEquals;

import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Engine;
import com.ibm.hwmca.fw.service.statetransition.Result;
import com.ibm.hwmca.fw.service.statetransition.StateTransitionSupport;
import com.ibm.hwmca.xfw.service.SD;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The exchange-and-verify rules the DriveExchangeAndVerify effector runs: in every state exactly
 * one rule may be true, since ServiceActionStateEngine fails on none or several.
 */
public class ExchangeAndVerifyRulesTest
{
  private static final String[] STEPS = {
    SD.SET_IDENTIFY, SD.APPLICATION_LEVEL_DEACTIVATE, SD.SYSTEM_LEVEL_DEACTIVATE,
    SD.FRU_LEVEL_DEACTIVATE, SD.EXCHANGE, SD.FRU_LEVEL_ACTIVATE, SD.FRU_LEVEL_VERIFY,
    SD.SYSTEM_LEVEL_ACTIVATE, SD.SYSTEM_LEVEL_VERIFY, SD.APPLICATION_LEVEL_ACTIVATE,
    SD.APPLICATION_LEVEL_VERIFY };

  private Context context;
  private Engine engine;

  @Before
  public void setUp() throws Exception
  {
    File rules = new File("runtime/console/data/service/rules/xfw/repair/IONonSPCN_ExchangeAndVerifyRules.xml");
    context = StateTransitionSupport.parseRules(rules);
    engine = StateTransitionSupport.createEngine();
  }

  private String next(String state, String status) throws Exception
  {
    context.getVariable(SD.CURRENT_STATE_VARIABLE).setValue(state);
    context.getVariable(SD.OVERALL_STATUS_VARIABLE).setValue(status);
    List results = engine.fire(context);
    assertEquals("rules true in " + state + "/" + status, 1, results.size());
    return ((Result) results.get(0)).getRuleName();
  }

  /** With every step going well the steps follow each other, then identify is reset and EXIT. */
  @Test
  public void stepsRunInOrderToExit() throws Exception
  {
    String state = SD.INITIAL;
    for (int i = 0; i < STEPS.length; i++)
    {
      state = next(state, SD.CONTINUE);
      assertEquals(STEPS[i], state);
    }
    assertEquals(SD.RESET_IDENTIFY, next(state, SD.CONTINUE));
    assertEquals(SD.EXIT, next(SD.RESET_IDENTIFY, SD.CONTINUE));
  }

  /** A detected problem or the user's delay leaves the steps from wherever the procedure is. */
  @Test
  public void problemsAndDelayLeaveTheSteps() throws Exception
  {
    for (int i = 0; i < STEPS.length; i++)
    {
      assertEquals(SD.NEW_PROBLEM_DETECTED, next(STEPS[i], SD.NEW_PROBLEM_DETECTED));
      assertEquals(SD.SAME_PROBLEM_DETECTED, next(STEPS[i], SD.SAME_PROBLEM_DETECTED));
      assertEquals(SD.RESET_IDENTIFY, next(STEPS[i], SD.DELAY));
      assertEquals(SD.RESET_IDENTIFY, next(STEPS[i], SD.SWITCH_FRUS));
    }
    assertEquals(SD.RESET_IDENTIFY, next(SD.NEW_PROBLEM_DETECTED, SD.DELAY));
    assertEquals(SD.RESET_IDENTIFY, next(SD.SAME_PROBLEM_DETECTED, SD.SWITCH_FRUS));
  }
}
