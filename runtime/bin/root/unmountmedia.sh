# Stand-in for the media unmount script (run by fw.mediasvc.MediaDevice through runAsRoot): the
# folder standing for the medium stays; only the record of the mount goes.
# Arguments: mountPoint logFile
mp=$1; log=$2
[ -f "$SANDBOX/media/mounted" ] && grep -vxF "$mp" "$SANDBOX/media/mounted" > "$SANDBOX/media/mounted.new"; mv -f "$SANDBOX/media/mounted.new" "$SANDBOX/media/mounted" 2>/dev/null
[ -n "$log" ] && echo "$(date '+%Y-%m-%d %H:%M:%S') unmount $mp" >> "$log" 2>/dev/null
exit 0
