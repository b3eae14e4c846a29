# Stand-in for the media eject script (run by fw.mediasvc.CdDvd through runAsRoot): takes the
# medium (the folder $SANDBOX/media/<device>) out of the device. Arguments: device logFile
d="$SANDBOX/media/$(basename "$1")"
[ -d "$d" ] && mv "$d" "$d.ejected.$$"
exit 0
