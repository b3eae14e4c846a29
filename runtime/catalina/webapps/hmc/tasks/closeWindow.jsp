<%@ page contentType="text/html; charset=UTF-8" import="java.util.List" %>
<%-- The task has ended and its window is closed. For a disconnected session "windowNames" also
     names the main window (hmcuimainwin) and the other open task windows, which are closed too. --%>
<% List windowNames = (List) request.getAttribute("windowNames"); %>
<!DOCTYPE HTML PUBLIC "-//W3C//DTD HTML 4.01//EN">
<html>
<head><title>Task ended</title></head>
<body>
<p id="ended">The task has ended.</p>
<script type="text/javascript">
<% if (windowNames != null) {
     for (int i = 0; i < windowNames.size(); i++) { %>
  if (window.name != "<%= windowNames.get(i) %>") { window.open("", "<%= windowNames.get(i) %>").close(); }
<%   }
   } %>
  window.close();
</script>
</body>
</html>
