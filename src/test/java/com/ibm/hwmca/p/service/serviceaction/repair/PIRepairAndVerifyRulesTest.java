/*
 * Drives the PIRepair rule files one transition at a time. next writes the current state and
 * overall status into a context, fires a fresh engine, requires exactly one true rule and returns
 * its name, which the tests then use as the next state. The tests chain these calls along the main
 * repair path, its failure branches, a child selection context that shares the overall status with
 * its parent, and the exchange, install, remove and power files down to EXIT.
 */
package com.ibm.hwmca.p.service.serviceaction.repair;

import static org.junit.Assert.assertEquals;

import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Engine;
import com.ibm.hwmca.fw.service.statetransition.Result;
import com.ibm.hwmca.fw.service.statetransition.StateTransitionSupport;
import com.ibm.hwmca.xfw.service.SD;

import java.io.File;
import java.util.List;

import org.junit.Test;

/**
 * The rules PIRepair runs: in every state exactly one rule may be true (ServiceActionStateEngine
 * fails on none or several), and the repair goes from setup through selection and exchange to
 * closing the problem, or back to selection when the exchange did not fix it.
 */
public class PIRepairAndVerifyRulesTest
{
  /**
   * Relative path, resolved against the working directory, so the tests must run from the project
   * root.
   */
  private static final String RULES = "runtime/console/data/service/rules/p/";

  /**
   * Both variables are overwritten on every call, so a result never depends on the state a
   * previous call left; other variables, such as the FRU selection status, keep what the test set.
   * Example: next(c, SD.INITIAL, SD.CONTINUE) fires only the SETUP rule and returns SD.SETUP. The
   * assertion message lists the fired results, so a state with no rule or several rules names
   * them.
   */
  private static String next(Context context, String state, String status) throws Exception
  {
    context.getVariable(SD.CURRENT_STATE_VARIABLE).setValue(state);
    context.getVariable(SD.OVERALL_STATUS_VARIABLE).setValue(status);
    // A new engine is made each time; only the context carries values between steps.
    List results = StateTransitionSupport.createEngine().fire(context);
    assertEquals("rules true in " + state + "/" + status + ": " + results, 1, results.size());
    return ((Result) results.get(0)).getRuleName();
  }

  @Test
  public void repairRunsFromSetupToClosedProblem() throws Exception
  {
    // Each test parses its own context, so variable values never cross from one test to another.
    Context c = StateTransitionSupport.parseRules(new File(RULES + "repair/PIRepairAndVerifyRules.xml"));
    assertEquals(SD.SETUP, next(c, SD.INITIAL, SD.CONTINUE));
    assertEquals(SD.SELECT_FRUS, next(c, SD.SETUP, SD.CONTINUE));
    assertEquals(SD.EXCHANGE_AND_VERIFY, next(c, SD.SELECT_FRUS, SD.CONTINUE));
    assertEquals(SD.CLOSE_PROBLEMS, next(c, SD.EXCHANGE_AND_VERIFY, SD.CONTINUE));
    assertEquals(SD.CLEANUP, next(c, SD.CLOSE_PROBLEMS, SD.CONTINUE));
    assertEquals(SD.EXIT, next(c, SD.CLEANUP, SD.CONTINUE));
  }

  @Test
  public void failedExchangeSelectsTheNextPartsAndDelayEndsTheRepair() throws Exception
  {
    Context c = StateTransitionSupport.parseRules(new File(RULES + "repair/PIRepairAndVerifyRules.xml"));
    // SWITCH_FRUS and SAME_PROBLEM_DETECTED lead back to selection; DELAY and NEW_PROBLEM_DETECTED
    // end in cleanup.
    assertEquals(SD.SELECT_FRUS, next(c, SD.EXCHANGE_AND_VERIFY, SD.SWITCH_FRUS));
    assertEquals(SD.SELECT_FRUS, next(c, SD.EXCHANGE_AND_VERIFY, SD.SAME_PROBLEM_DETECTED));
    assertEquals(SD.CLEANUP, next(c, SD.EXCHANGE_AND_VERIFY, SD.DELAY));
    assertEquals(SD.CLEANUP, next(c, SD.EXCHANGE_AND_VERIFY, SD.NEW_PROBLEM_DETECTED));
    // all parts tried (the selection exits) or the isolation procedure fixed the problem
    assertEquals(SD.CLEANUP, next(c, SD.SELECT_FRUS, SD.EXIT));
    assertEquals(SD.CLOSE_PROBLEMS, next(c, SD.SELECT_FRUS, SD.CLOSE_PROBLEMS));
  }

  /** The selection child sees the repair's overall status and sets it for the repair. */
  @Test
  public void selectionSharesTheOverallStatusWithTheRepair() throws Exception
  {
    Context repair = StateTransitionSupport.parseRules(new File(RULES + "repair/PIRepairAndVerifyRules.xml"));
    Context select = StateTransitionSupport.parseRules(new File(RULES + "repair/PISelectFrusForRepairRules.xml"), repair);
    // The check state branches on this value: NOT_AVAILABLE gives FRUS_NOT_AVAILABLE, AVAILABLE
    // gives DISPLAY_SERVICE_EFFECT.
    select.getVariable(SD.FRU_SELECTION_STATUS_VARIABLE).setValue(SD.NOT_AVAILABLE);
    assertEquals("FRUS_NOT_AVAILABLE", next(select, SD.CHECK_SELECTED_FRUS_AVAILABLE, SD.CONTINUE));
    ((Result) StateTransitionSupport.createEngine().fire(select).get(0)).fireEffector(select);
    // Read from the repair context after the effector ran on select, proving the effector wrote
    // DELAY through the shared variable.
    assertEquals(SD.DELAY, repair.getVariable(SD.OVERALL_STATUS_VARIABLE).getValue());
    assertEquals(SD.EXIT, next(select, "FRUS_NOT_AVAILABLE", SD.DELAY));
    select.getVariable(SD.FRU_SELECTION_STATUS_VARIABLE).setValue(SD.AVAILABLE);
    assertEquals(SD.DISPLAY_SERVICE_EFFECT, next(select, SD.CHECK_SELECTED_FRUS_AVAILABLE, SD.CONTINUE));
    assertEquals(SD.EXIT, next(select, SD.DISPLAY_SERVICE_EFFECT, SD.DELAY));
  }

  /** Every exchange, install, remove and power rules file walks its steps to EXIT. */
  @Test
  public void exchangeRulesWalkTheirStepsToExit() throws Exception
  {
    String[] files = { "repair/PIIONonSPCN_ExchangeAndVerifyRules.xml", "repair/PIIOSPCN_ExchangeAndVerifyRules.xml",
      "mesinstall/PIIONonSPCN_InstallAndVerifyRules.xml", "mesremove/PIIONonSPCN_RemoveAndVerifyRules.xml",
      "utils/PIPowerOffLocationRules.xml", "utils/PIPowerOnLocationRules.xml" };
    for (int i = 0; i < files.length; i++)
    {
      Context c = StateTransitionSupport.parseRules(new File(RULES + files[i]));
      // Each file must alternate: CONTINUE moves to the next step, DELAY from any step jumps to
      // RESET_IDENTIFY, and CONTINUE from RESET_IDENTIFY gives EXIT.
      String state = SD.INITIAL;
      int steps = 0;
      // steps caps the walk at 20 CONTINUE steps, so a file that never reaches RESET_IDENTIFY
      // still leaves the loop and reaches the EXIT check.
      while (!state.equals(SD.RESET_IDENTIFY) && steps++ < 20)
      {
        state = next(c, state, SD.CONTINUE);
        if (!state.equals(SD.RESET_IDENTIFY))
        {
          // This DELAY probe does not affect the walk: the next call of next overwrites the
          // current state with the one stored in state.
          assertEquals(files[i] + " after " + state, SD.RESET_IDENTIFY, next(c, state, SD.DELAY));
        }
      }
      assertEquals(files[i], SD.EXIT, next(c, state, SD.CONTINUE));
    }
  }
}
