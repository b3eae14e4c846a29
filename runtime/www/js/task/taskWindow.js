// Task window support: remembers the task, sizes the window, and tells the console when the
// user closes the window (/hmc/task?op=windowclose).
var hmcTaskId = null;
var hmcClosingBySubmit = false;

function initializeWinProps(taskId) {
  hmcTaskId = taskId;
}

function adjustWindowSize(width, height) {
  try {
    if (window.opener && window.outerWidth < width) { window.resizeTo(width, height); }
  } catch (e) {}
}

function trapWindowClose() {
  var forms = document.forms;
  for (var i = 0; i < forms.length; i++) {
    var f = forms[i];
    var old = f.onsubmit;
    f.onsubmit = function () {
      hmcClosingBySubmit = true;
      if (document.getElementsByName("hmcWindowPosition").length == 0) {
        var pos = document.createElement("input");
        pos.type = "hidden";
        pos.name = "hmcWindowPosition";
        pos.value = (window.screenX || 0) + "," + (window.screenY || 0);
        this.appendChild(pos);
      }
      return old ? old.apply(this, arguments) : true;
    };
  }
  window.onbeforeunload = function () {
    if (!hmcClosingBySubmit && hmcTaskId != null && window.closed) {
      var img = new Image();
      img.src = "/hmc/task?op=windowclose&taskId=" + hmcTaskId;
    }
  };
}
