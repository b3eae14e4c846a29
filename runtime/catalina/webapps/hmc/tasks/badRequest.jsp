<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A request the task interface could not serve; "errorMessage" says why. --%>
<!DOCTYPE HTML PUBLIC "-//W3C//DTD HTML 4.01//EN">
<html>
<head><title>Bad request</title></head>
<body>
<h1>Bad request</h1>
<p id="error"><%= String.valueOf(request.getAttribute("errorMessage")).replaceAll("<", "&lt;") %></p>
</body>
</html>
