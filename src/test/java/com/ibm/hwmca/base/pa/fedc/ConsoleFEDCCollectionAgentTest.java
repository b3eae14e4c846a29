package com.ibm.hwmca.base.pa.fedc;

import static org.junit.Assert.assertEquals;

import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * First error data collection for a problem, as CommonProblemListener asks for it when the
 * problem opens: the goodies of fedcdirectory's default.xml, iqypfilt.xml and the location file
 * iqypfl<location>.xml of the problem's key.
 */
public class ConsoleFEDCCollectionAgentTest
{
  @Test
  public void goodiesOfOneLocationAreNotGivenToAnother() throws Exception
  {
    String console = ConsoleTestLauncher.consolePath();
    System.setProperty("CONSOLE_PATH", console);
    File location = new File(console, "fedcdirectory/iqypflaa.xml");
    Files.write(location.toPath(), "<fedc><default><goodie name=\"service\">n</goodie></default></fedc>".getBytes("UTF-8"));
    try
    {
      ConsoleFEDCCollectionAgent agent = new ConsoleFEDCCollectionAgent();
      CommonProblem first = new CommonProblem();
      first.setFEDCKey(new ConsoleFEDCKey("aa", "32", "aa321001", "00001234"));
      assertEquals(1, agent.getGoodies(first).size());
      // a problem of log class 60, for which there is no location file
      CommonProblem second = new CommonProblem();
      second.setFEDCKey(new ConsoleFEDCKey("60", "01", "100090F0", "00000000"));
      assertEquals(0, agent.getGoodies(second).size());
    }
    finally
    {
      location.delete();
    }
  }
}
