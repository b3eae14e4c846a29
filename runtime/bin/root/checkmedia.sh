# Stand-in for the media presence check (run by fw.mediasvc through runAsRoot): a medium is in the
# device when the folder $SANDBOX/media/<device> exists. Arguments: device resultFile type logFile
[ -d "$SANDBOX/media/$(basename "$1")" ] && exit 0
exit 1
