# Stand-in for the media symbolic link script (run by fw.mediasvc.MediaServices through runAsRoot):
# writes "ls -l"-style output for the path (whose last field is the link target) and exits 0 when
# the path is a symbolic link, 1 otherwise. Arguments: path resultFile logFile
[ -L "$1" ] || exit 1
ls -l "$1" > "$2" || exit 1
exit 0
