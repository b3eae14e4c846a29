# Stand-in for the media device file script (run by fw.mediasvc.NonHdDeviceProperties through
# runAsRoot): the stand-in devices are no symbolic links, which exit code 1 reports.
exit 1
