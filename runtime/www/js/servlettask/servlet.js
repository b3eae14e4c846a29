// Opens the window of a servlet task.
function showServletWindow(title, name, url, taskId, width, height) {
  var w = window.open(url, name, "resizable=yes,scrollbars=yes,width=" + width + ",height=" + height);
  if (w) { w.focus(); }
  return w;
}
