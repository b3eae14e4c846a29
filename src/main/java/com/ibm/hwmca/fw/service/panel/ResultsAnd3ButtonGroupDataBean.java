package com.ibm.hwmca.fw.service.panel;

/**
 * A question panel that also shows the results of a step (control "Results").
 */
public class ResultsAnd3ButtonGroupDataBean extends QueryAnd3ButtonGroupDataBean
{
    private String m_strResults = "";

    public ResultsAnd3ButtonGroupDataBean()
    {
        super();
    }

    public String getTemplateName()
    {
        return "CommonResultsAnd3ButtonGroup";
    }

    public void setResults(String strResults)
    {
        m_strResults = strResults;
    }

    public String getResults()
    {
        return m_strResults;
    }
}
