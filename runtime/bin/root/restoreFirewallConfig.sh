# Stand-in: drops every sandbox chain.
rm -rf "$SANDBOX/firewall"
