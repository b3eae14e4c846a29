# Stand-in for the media mount script (run by fw.mediasvc.MediaDevice through runAsRoot): a plain
# folder stands for the medium, so "mounting" makes sure the mount point folder exists and records
# it for rundf.sh. Arguments: mountPoint resultFile logFile r|w [-o uid=user] [user]
mp=$1; log=$3
mkdir -p "$mp" "$SANDBOX/media" || exit 1
grep -qxF "$mp" "$SANDBOX/media/mounted" 2>/dev/null || echo "$mp" >> "$SANDBOX/media/mounted"
[ -n "$log" ] && echo "$(date '+%Y-%m-%d %H:%M:%S') mount $mp ($4)" >> "$log" 2>/dev/null
exit 0
