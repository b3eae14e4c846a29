package com.ibm.hwmca.base.updates;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The staging area holds one MCL data file per level of an EC stream, named
 * D&lt;EC number&gt;.&lt;level&gt; (older form) or D&lt;EC number&gt;.&lt;level&gt;.zip;
 * the updaters pick the levels of a request with these filters.
 */
public class MCLDataFileFilterTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private File staging;

  @Before
  public void fillStagingArea() throws Exception
  {
    staging = tmp.newFolder("staging");
    String[] names = { "DJ12345.001", "dj12345.003", "DJ12345.006", "DJ12345.abc", "DJ99999.002",
                       "DJ12345.002.zip", "DJ12345.005.zip", "DJ12345.0x4.zip", "DJ12345.004.tar",
                       "MJ12345.001", "DJ12345.0001" };
    for (int i = 0; i < names.length; i++)
    {
      new File(staging, names[i]).createNewFile();
    }
  }

  private String[] list(java.io.FilenameFilter filter)
  {
    String[] files = staging.list(filter);
    Arrays.sort(files);
    return files;
  }

  @Test
  public void oldNamesInLevelRangeAreSelected()
  {
    // The older form reads the level as a number of any width.
    assertArrayEquals(new String[] { "DJ12345.0001", "DJ12345.001", "dj12345.003" },
                      list(new MCLDataFileFilter("J12345", 1, 5)));
    assertArrayEquals(new String[] { "dj12345.003" },
                      list(new MCLDataFileFilter("J12345", 3, 3)));
  }

  @Test
  public void zipNamesNeedDigitsAndTheRange()
  {
    assertArrayEquals(new String[] { "DJ12345.002.zip" },
                      list(new NewMCLDataFileFilter("J12345", 1, 4)));
    assertArrayEquals(new String[] { "DJ12345.002.zip", "DJ12345.005.zip" },
                      list(new NewMCLDataFileFilter("J12345", 2, 5)));
  }

  @Test
  public void anyStreamFiltersCheckOnlyTheNameShape()
  {
    assertArrayEquals(new String[] { "DJ12345.001", "DJ12345.006", "DJ12345.abc", "DJ99999.002", "dj12345.003" },
                      list(new MCLDataFileFilter()));
    assertArrayEquals(new String[] { "DJ12345.002.zip", "DJ12345.005.zip" },
                      list(new NewMCLDataFileFilter()));
  }
}
