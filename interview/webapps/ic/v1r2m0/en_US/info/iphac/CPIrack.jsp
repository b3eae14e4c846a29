<%@ page import="com.ibm.as400.ic.cpi.CPIInterviewBean" %>
<% CPIInterviewBean bean = (CPIInterviewBean)session.getAttribute(CPIInterviewBean.SessionId); %>
<html><head><title>Rack</title></head><body>
<h1>Rack</h1>
<form method="post" action="CPIInterviewStateMachineServlet">
<input type="hidden" name="EZPAGE" value="CPIrack.jsp">
<p>Will the server be installed in a rack?</p>
<p><input type="radio" name="radiobutton" value="radiobuttonYES" <%= bean.getIfRackIs(true, CPIInterviewBean.CHECKEDTAG) %>> Yes
<input type="radio" name="radiobutton" value="radiobuttonNO" <%= bean.getIfRackIs(false, CPIInterviewBean.CHECKEDTAG) %>> No</p>
<p><button type="submit" name="EZACTION" value="BACK">Back</button>
<button type="submit" name="EZACTION" value="NEXT">Next</button></p>
</form></body></html>
