<%@ page import="com.ibm.as400.ic.ezsetup.InterviewBean" %>
<% InterviewBean bean = (InterviewBean)session.getAttribute(InterviewBean.SessionId); %>
<html><head><title>Data migration</title></head><body>
<h1>Data migration</h1>
<form method="post" action="InterviewStateMachineServlet">
<input type="hidden" name="EZPAGE" value="riscmigration.jsp">
<p>Will you migrate data from another server to this one?</p>
<p><input type="radio" name="radiobutton" value="radiobuttonYES" <%= bean.getIfPerformingMigrationIs(true, InterviewBean.CHECKEDTAG) %>> Yes
<input type="radio" name="radiobutton" value="radiobuttonNO" <%= bean.getIfPerformingMigrationIs(false, InterviewBean.CHECKEDTAG) %>> No</p>
<p><button type="submit" name="EZACTION" value="BACK">Back</button>
<button type="submit" name="EZACTION" value="NEXT">Next</button></p>
</form></body></html>
