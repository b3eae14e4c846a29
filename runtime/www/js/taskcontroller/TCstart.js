// Functions the task controller's hidden frame calls; the frame's stream (/hmc/taskcontroller)
// writes calls to them as the session's tasks open and refresh windows.
var connectedToServer = true;

function reloadHiddenFrame() {
  window.location.reload();
}

function windowFeatures(options, relWidth, relHeight) {
  var features = options ? String(options) : "";
  if (relWidth && relWidth != "null" && features.indexOf("width=") < 0) {
    features += (features ? "," : "") + "width=" + Math.round(screen.availWidth * relWidth / 100);
  }
  if (relHeight && relHeight != "null" && features.indexOf("height=") < 0) {
    features += (features ? "," : "") + "height=" + Math.round(screen.availHeight * relHeight / 100);
  }
  return features;
}

function openWindow(url, name, options, relWidth, relHeight) {
  var w = window.open(url, name, windowFeatures(options, relWidth, relHeight));
  if (w) { w.focus(); }
  return w;
}

function refreshWindow(name, url, options, relWidth, relHeight, focus) {
  var w = window.open(url, name, windowFeatures(options, relWidth, relHeight));
  if (w && focus) { w.focus(); }
  return w;
}
