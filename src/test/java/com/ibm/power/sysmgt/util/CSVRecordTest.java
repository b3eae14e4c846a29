package com.ibm.power.sysmgt.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class CSVRecordTest
{
    @Test
    public void quotedFieldsKeepTheirCommasAndQuotes()
    {
        CSVRecord r = new CSVRecord("\"MA016\",\"802M, LPAR\",er_cal,\"say \"\"hi\"\"\",");
        assertEquals(Arrays.asList(new String[] {"MA016", "802M, LPAR", "er_cal", "say \"hi\"", ""}), r.getContainer());
    }

    @Test
    public void writtenRecordReadsBackTheSame()
    {
        CSVRecord r = new CSVRecord();
        r.add("lpar_state");
        r.add("a,b");
        r.add("x\"y");
        assertEquals(r.getContainer(), new CSVRecord(r.toString()).getContainer());
    }
}
