/*
 * Round-trips VPD records through VpdData's writer and reader in two layouts: units built with a
 * numeric board id give the longer records, a unit built with a character board id gives the short
 * one. Each test writes a configuration record followed by units, checks the file length, then
 * reads the list back in the same order and compares fields.
 */
package com.ibm.hwmca.base.vpdmgr;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VpdcFileAccessTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void newVpdcKeepsUnitsAndLittleEndianBoardIds() throws Exception
  {
    List in = new ArrayList();
    in.add(new VpdConfigurationData("V02", "0000012345", "2084", "C24", "CEC0001", "EXP0001", "A01", "Z15"));
    in.add(new VpdUnitData("PWR", 300, "A01B", "UPC00011", "UNIT0001", true));
    in.add(new VpdUnitData("MEM", 65535, "A02B", "UPC00012", "UNIT0002", false));
    File f = tmp.newFile("vpdc.dat");

    new VpdData().writeVpdc(f, in);
    // One 77-byte configuration record plus two 50-byte unit records.
    assertEquals(77 + 2 * 50, f.length());

    List out = new VpdData().readVpdc(f);
    assertEquals(3, out.size());
    VpdConfigurationData cd = (VpdConfigurationData) out.get(0);
    assertEquals("V02", cd.getVersion());
    assertEquals("0000012345", cd.getMachineSerial());
    assertEquals("2084", cd.getMachineType());
    assertEquals("C24", cd.getMachineModel());
    assertEquals("Z15", cd.getExpBoxLocation());
    VpdUnitData u1 = (VpdUnitData) out.get(1);
    assertEquals("PWR", u1.getUnitType());
    assertEquals(300, u1.getBoardId());
    assertEquals("A01B", u1.getLocation());
    assertEquals("UNIT0001", u1.getUnitSerial());
    // The boolean power flag given to the constructor comes back as the character Y for true and N
    // for false.
    assertEquals('Y', u1.getPowerOn());
    VpdUnitData u2 = (VpdUnitData) out.get(2);
    assertEquals(65535, u2.getBoardId());
    assertEquals("UPC00012", u2.getUpcSerial());
    assertEquals('N', u2.getPowerOn());
  }

  @Test
  public void oldVpdcUsesShortRecordsWithCharacterBoardId() throws Exception
  {
    List in = new ArrayList();
    in.add(new VpdConfigurationData("", "12345", "9672", "R3", "CEC1", "", "A01", ""));
    in.add(new VpdUnitData("CPC", "7", "A10", "UPC1", "SER1", true));
    File f = tmp.newFile("old.dat");

    new VpdData().writeVpdc(f, in);
    // The same 77-byte configuration record, followed by one short unit record of 37 bytes.
    assertEquals(77 + 37, f.length());

    List out = new VpdData().readVpdc(f);
    assertEquals(2, out.size());
    VpdUnitData u = (VpdUnitData) out.get(1);
    assertEquals("7", u.getOldBoardID());
    assertEquals("A10", u.getLocation());
    assertEquals("SER1", u.getUnitSerial());
    assertEquals('Y', u.getPowerOn());
  }
}
