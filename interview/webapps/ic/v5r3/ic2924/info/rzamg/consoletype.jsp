<%@ page import="com.ibm.as400.ic.ezsetup.InterviewBean" %>
<% InterviewBean bean = (InterviewBean)session.getAttribute(InterviewBean.SessionId); %>
<html><head><title>Console type</title></head><body>
<h1>Console type</h1>
<form method="post" action="InterviewStateMachineServlet">
<input type="hidden" name="EZPAGE" value="consoletype.jsp">
<p>Which console will the server use?</p>
<p><input type="radio" name="radiobutton" value="<%= InterviewBean.DirectConsole %>" <%= bean.getIfConsoleTypeIs(InterviewBean.DirectConsole, InterviewBean.CHECKEDTAG) %>> Operations Console, directly attached
<input type="radio" name="radiobutton" value="<%= InterviewBean.LANConsole %>" <%= bean.getIfConsoleTypeIs(InterviewBean.LANConsole, InterviewBean.CHECKEDTAG) %>> Operations Console on the LAN
<input type="radio" name="radiobutton" value="<%= InterviewBean.TwinaxConsole %>" <%= bean.getIfConsoleTypeIs(InterviewBean.TwinaxConsole, InterviewBean.CHECKEDTAG) %>> Twinaxial console</p>
<p><button type="submit" name="EZACTION" value="BACK">Back</button>
<button type="submit" name="EZACTION" value="NEXT">Next</button></p>
</form></body></html>
