<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A task failed while its page was shown; "details" holds the error. --%>
<!DOCTYPE HTML PUBLIC "-//W3C//DTD HTML 4.01//EN">
<html>
<head><title>Task error</title></head>
<body>
<h1>The task failed</h1>
<pre id="details"><%= String.valueOf(request.getAttribute("details")).replaceAll("&", "&amp;").replaceAll("<", "&lt;") %></pre>
</body>
</html>
