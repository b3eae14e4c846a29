<%@ page import="com.ibm.as400.ic.cpi.CPIInterviewBean" %>
<% CPIInterviewBean bean = (CPIInterviewBean)session.getAttribute(CPIInterviewBean.SessionId); %>
<html><head><title>Operating system</title></head><body>
<h1>Operating system</h1>
<form method="post" action="CPIInterviewStateMachineServlet">
<input type="hidden" name="EZPAGE" value="CPIosversion.jsp">
<p>Which operating system will the server run?</p>
<p><input type="radio" name="radiobutton" value="radiobuttonAIX" <%= bean.getIfOSIs(CPIInterviewBean.AIX, CPIInterviewBean.CHECKEDTAG) %>> AIX
<input type="radio" name="radiobutton" value="radiobuttonOS400" <%= bean.getIfOSIs(CPIInterviewBean.OS400, CPIInterviewBean.CHECKEDTAG) %>> OS/400
<input type="radio" name="radiobutton" value="radiobuttonLINUX" <%= bean.getIfOSIs(CPIInterviewBean.LINUX, CPIInterviewBean.CHECKEDTAG) %>> Linux</p>
<p><button type="submit" name="EZACTION" value="BACK">Back</button>
<button type="submit" name="EZACTION" value="NEXT">Next</button></p>
</form></body></html>
