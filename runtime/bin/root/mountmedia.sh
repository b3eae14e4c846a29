# Stand-in for the media mount script (run by fw.mediasvc.MediaDevice through runAsRoot): a plain
# folder stands for the medium, so "mounting" records the mount point for rundf.sh. A drive of the
# sandbox with no medium (its folder absent) fails as with no medium inserted (5); a hard disk
# partition's folder is made when missing. Arguments: mountPoint resultFile logFile r|w [-o uid=user] [user]
mp=$1; log=$3
case "$mp" in "$SANDBOX"/media/*) [ -d "$mp" ] || exit 5 ;; esac
mkdir -p "$mp" "$SANDBOX/media" || exit 1
grep -qxF "$mp" "$SANDBOX/media/mounted" 2>/dev/null || echo "$mp" >> "$SANDBOX/media/mounted"
[ -n "$log" ] && echo "$(date '+%Y-%m-%d %H:%M:%S') mount $mp ($4)" >> "$log" 2>/dev/null
exit 0
