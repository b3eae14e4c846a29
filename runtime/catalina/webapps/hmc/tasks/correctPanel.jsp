<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A submitted page belongs to no running task. --%>
<!DOCTYPE HTML PUBLIC "-//W3C//DTD HTML 4.01//EN">
<html>
<head><title>Page no longer available</title></head>
<body>
<p>This page does not belong to a running task any more. Close this window and start the task again.</p>
</body>
</html>
