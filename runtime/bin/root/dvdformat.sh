# Stand-in for the DVD format script (run by fw.mediasvc.CdDvd through runAsRoot): formats
# the medium by emptying the folder $SANDBOX/media/<device> that stands for it and records its label
# for getlabel.sh. Arguments: device logFile label
d="$SANDBOX/media/$(basename "$1")"
mkdir -p "$d" && find "$d" -mindepth 1 -delete || exit 1
echo "$3" > "$d.label"
exit $?
