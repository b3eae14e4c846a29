# Stand-in for rcsModemSecure.pl (run by fw.rcs.RcsControl through runAsRoot): this machine has
# no modem, so "--setup [--reset ...]" answers modem type 0 (none) as its exit code.
mkdir -p "$SANDBOX/rcs"
echo "$*" > "$SANDBOX/rcs/modemsetup"
exit 0
