# Stand-in for the device door lock script (run by fw.mediasvc.CdDvd through runAsRoot): records
# the lock or unlock of the device door. Arguments: lockdoor|unlockdoor device ... logFile
mkdir -p "$SANDBOX/media" && echo "$1 $2" >> "$SANDBOX/media/door.log"
exit 0
