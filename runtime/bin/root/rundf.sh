# Stand-in for the media df script (run by fw.mediasvc.MediaProperties through runAsRoot): writes a
# df -T line (filesystem, type, 1K-blocks, used, available, use%, mount point) for each mounted
# folder; the type is the one the sandbox fstab gives the mount point, the used space that of the
# files in the folder and the total space the size of the disk holding it.
# Arguments: resultFile logFile
out=$1
: > "$out" || exit 1
[ -f "$SANDBOX/media/mounted" ] || exit 0
while read mp; do
  [ -d "$mp" ] || continue
  fs=$(awk -v mp="$mp" '$2 == mp {print $3; exit}' "$SANDBOX/etc/fstab" 2>/dev/null)
  used=$(( ($(find "$mp" -type f -exec cat {} + | wc -c) + 1023) / 1024 ))
  df -kP "$mp" | tail -1 | awk -v mp="$mp" -v fs="${fs:-ext3}" -v u="$used" \
    '{printf "standin %s %d %d %d %d%% %s\n", fs, $2, u, $2 - u, 100 * u / $2, mp}' >> "$out"
done < "$SANDBOX/media/mounted"
exit 0
