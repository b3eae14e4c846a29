/* SIM field definitions: the console's system information manager fields, by name and
   number (decimal), one "#define <name> <number>" a line (SIM Debug lists them). */
#define XCPX_STATUS 5
#define XMRC_BASE_NETNAME 6
#define XMRC_BASE_PU_NAME 7
#define XMRC_SHUTDOWN_INPROCESS 16
#define XMRC_LULU 17
#define XMRC_DOMAIN_NAME 18
#define XMRC_FORCE_TO 19
#define XMRC_CHGMGT_ENABLED 21
#define XMCF_TEMP_AUTO_LOCK 1013
#define XMCF_PERM_ACT_AUTO_LOCK 1014
#define XMCF_START_UP_STATUS 1018
#define XMRC_PHONE_SERVER 1024
#define XMRC_RSF_PHONE_NUMBERS 1030
#define XMRC_RSF_FILE_DATES 1031
