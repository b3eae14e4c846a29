<%@ page import="com.ibm.as400.ic.cpi.CPIInterviewBean" %>
<% CPIInterviewBean bean = (CPIInterviewBean)session.getAttribute(CPIInterviewBean.SessionId); %>
<html><head><title>Operating systems</title></head><body>
<h1>Operating systems</h1>
<form method="post" action="CPIInterviewStateMachineServlet">
<input type="hidden" name="EZPAGE" value="CPImultipleosversion.jsp">
<p>Which operating systems will the logical partitions run?</p>
<p><input type="checkbox" name="checkboxAIX" <%= bean.getIfUsingAIXIs(true, CPIInterviewBean.CHECKEDTAG) %>> AIX
<input type="checkbox" name="checkboxOS400" <%= bean.getIfUsingOS400Is(true, CPIInterviewBean.CHECKEDTAG) %>> OS/400
<input type="checkbox" name="checkboxLINUX" <%= bean.getIfUsingLINUXIs(true, CPIInterviewBean.CHECKEDTAG) %>> Linux</p>
<p><button type="submit" name="EZACTION" value="BACK">Back</button>
<button type="submit" name="EZACTION" value="NEXT">Next</button></p>
</form></body></html>
