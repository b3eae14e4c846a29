# Stand-in for the media label script (run by fw.mediasvc.MediaProperties through runAsRoot): the
# label of the medium in <device> is the first line of $SANDBOX/media/<device>.label, written to
# resultFile as mdir writes it (for a diskette) or chkudf (for a DVD).
# Arguments: device resultFile logFile dosDrive
dev=$(basename "$1"); out=$2
[ -d "$SANDBOX/media/$dev" ] || exit 1
label=$(head -1 "$SANDBOX/media/$dev.label" 2>/dev/null)
if [ -z "$(echo $4)" ]; then
  # No DOS drive: a DVD, whose label is written as chkudf writes it (nothing when it has none).
  : > "$out"
  [ -n "$label" ] && echo "(M) Volume Identifier:    $label " > "$out"
elif [ -n "$label" ]; then
  echo " Volume in drive A is $label" > "$out"
else
  echo " Volume in drive A has no label" > "$out"
fi
exit 0
