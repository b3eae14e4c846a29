# Stand-in for the diskette format script (run by fw.mediasvc.Diskette through runAsRoot): formats
# the medium by emptying the folder $SANDBOX/media/<device> that stands for it and records its label
# for getlabel.sh. Arguments: device fileSystemType logFile label
d="$SANDBOX/media/$(basename "$1")"
mkdir -p "$d" && find "$d" -mindepth 1 -delete || exit 1
echo "$4" > "$d.label"
exit $?
