<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A page from the browser's history was submitted; the task's current page is at "taskURI",
     in the window "expectedWindowName". --%>
<% String taskURI = (String) request.getAttribute("taskURI"); %>
<!DOCTYPE HTML PUBLIC "-//W3C//DTD HTML 4.01//EN">
<html>
<head><title>Page no longer current</title></head>
<body>
<p>This page is no longer the current page of the task.</p>
<p><a id="current" href="<%= response.encodeURL(taskURI) %>">Show the current page</a></p>
</body>
</html>
