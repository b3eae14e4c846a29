# Stand-in for the diskette format script (run by fw.mediasvc.Diskette through runAsRoot): formats
# the medium by emptying the folder $SANDBOX/media/<device> that stands for it.
d="$SANDBOX/media/$(basename "$1")"
mkdir -p "$d" && find "$d" -mindepth 1 -delete
exit $?
