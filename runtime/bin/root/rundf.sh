# Stand-in for the media df script (run by fw.mediasvc.MediaProperties through runAsRoot): writes a
# df line (filesystem, 1K-blocks, used, available, use%, mount point) for each mounted folder.
# Arguments: resultFile logFile
out=$1
: > "$out" || exit 1
[ -f "$SANDBOX/media/mounted" ] || exit 0
while read mp; do
  [ -d "$mp" ] || continue
  df -kP "$mp" | tail -1 | awk -v mp="$mp" '{print "standin", $2, $3, $4, $5, mp}' >> "$out"
done < "$SANDBOX/media/mounted"
exit 0
