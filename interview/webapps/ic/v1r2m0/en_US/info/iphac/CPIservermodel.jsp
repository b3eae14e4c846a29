<%@ page import="com.ibm.as400.ic.cpi.CPIInterviewBean" %>
<% CPIInterviewBean bean = (CPIInterviewBean)session.getAttribute(CPIInterviewBean.SessionId); %>
<html><head><title>Server model</title></head><body>
<h1>Server model</h1>
<form method="post" action="CPIInterviewStateMachineServlet">
<input type="hidden" name="EZPAGE" value="CPIservermodel.jsp">
<p>Which server model will you install?</p>
<p><select name="selectModel">
<% String[] models = { CPIInterviewBean.MODELE520, CPIInterviewBean.MODELE550, CPIInterviewBean.MODELE570,
  CPIInterviewBean.MODELE590, CPIInterviewBean.MODEL250, CPIInterviewBean.MODEL270, CPIInterviewBean.MODEL800,
  CPIInterviewBean.MODEL820, CPIInterviewBean.MODEL825, CPIInterviewBean.MODEL830, CPIInterviewBean.MODEL840,
  CPIInterviewBean.MODEL890, CPIInterviewBean.MODELSB2, CPIInterviewBean.MODELSB3 };
   for (int i = 0; i < models.length; i++) { %>
<option value="<%= models[i] %>" <%= bean.getIfServerModelIs(models[i], CPIInterviewBean.SELECTEDTAG) %>><%= models[i] %></option>
<% } %>
</select></p>
<p><button type="submit" name="EZACTION" value="NEXT">Next</button></p>
</form></body></html>
