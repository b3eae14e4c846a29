/*
 * Gathers relative image paths used as icons for partitions, profiles, hardware devices and
 * message kinds, as String constants that other code reads. Nothing here is computed. Most entries
 * come in pairs that share one base file name: the _GIF constant ends in .t.gif and the _BGIF
 * constant ends in .m.gif, so a caller picks a variant by choosing which constant to use.
 */
package com.ibm.hsc.auiml.databeans.common;

/**
 * The class holds only static fields and declares no constructor, so Java supplies a public
 * default constructor whose instances carry no state.
 */
public class DataBeanUtils {

	/** Partition Icons */
	public static final String PARTITION_GIF = "images/D_console.t.gif";
	/**
	 * The partition pair points at the same two files as CONSOLE_GIF and CONSOLE_BGIF, so
	 * replacing those image files changes both the partition icons and the console icons.
	 */
	public static final String PARTITION_BGIF = "images/D_console.m.gif";

	/** Profile Icon */
	public static final String PROFILE_GIF = "images/configuration.t.gif";
	public static final String PROFILE_BGIF = "images/configuration.m.gif";

	/** Hardware Generic Icons */
	public static final String ADAPTER_GIF = "images/D_adapter.t.gif";
	/**
	 * Every path is relative and begins with images/, so it resolves against whatever base the
	 * loading code uses, not against the file system root.
	 */
	public static final String ADAPTER_BGIF = "images/D_adapter.m.gif";
	public static final String ATM_ADP_GIF = "images/D_atmlanec.t.gif";
	public static final String ATM_ADP_BGIF = "images/D_atmlanec.m.gif";
	public static final String AUDIO_ADP_GIF = "images/D_audioadp.t.gif";
	public static final String AUDIO_ADP_BGIF = "images/D_audioadp.m.gif";
	public static final String BUS_GIF = "images/D_bus.t.gif";
	public static final String BUS_BGIF = "images/D_bus.m.gif";
	public static final String CDROM_DRV_GIF = "images/D_cdromdrv.t.gif";
	public static final String CDROM_DRV_BGIF = "images/D_cdromdrv.m.gif";
	public static final String CONSOLE_GIF = "images/D_console.t.gif";
	public static final String CONSOLE_BGIF = "images/D_console.m.gif";
	public static final String CPU_GIF = "images/D_cpuchip.t.gif";
	public static final String CPU_BGIF = "images/D_cpuchip.m.gif";
	/**
	 * DRAWER_GIF and DESKTOP_GIF are single files with no _BGIF partner and no .t or .m suffix.
	 */
	public static final String DRAWER_GIF = "images/drawer_device.gif";
	public static final String DESKTOP_GIF = "images/desktop.gif";
	public static final String DEV_GIF = "images/D_device.t.gif";
	public static final String DEV_BGIF = "images/D_device.m.gif";
	/**
	 * These DEV_ entries, like the EWLM pair below, use file names that start with p_, unlike most
	 * device icons, whose names start with D_.
	 */
	public static final String DEV_CNTRL_GIF = "images/p_dev_controller.t.gif";
	public static final String DEV_CNTRL_BGIF = "images/p_dev_controller.m.gif";
	public static final String DEV_DISPLAY_GIF = "images/p_dev_display.t.gif";
	public static final String DEV_DISPLAY_BGIF = "images/p_dev_display.m.gif";
	public static final String DEV_HTPLUG_GIF = "images/p_dev_hotplug.t.gif";
	public static final String DEV_HTPLUG_BGIF = "images/p_dev_hotplug.m.gif";
	public static final String DEV_MLT_MEDIA_GIF = "images/p_dev_multimedia.t.gif";
	public static final String DEV_MLT_MEDIA_BGIF = "images/p_dev_multimedia.m.gif";
	public static final String DEV_RAID_GIF = "images/p_dev_raid.t.gif";
	public static final String DEV_RAID_BGIF = "images/p_dev_raid.m.gif";
	public static final String DEV_STORAGE_GIF = "images/p_dev_storage.t.gif";
	public static final String DEV_STORAGE_BGIF = "images/p_dev_storage.m.gif";
	public static final String DISK_ARRAY_GIF = "images/D_disk_array.t.gif";
	public static final String DISK_ARRAY_BGIF = "images/D_disk_array.m.gif";
	public static final String DISK_DRV_GIF = "images/D_diskdrv.t.gif";
	public static final String DISK_DRV_BGIF = "images/D_diskdrv.m.gif";
	public static final String FDDI_PORT_GIF = "images/D_FDDI_port.t.gif";
	public static final String FDDI_PORT_BGIF = "images/D_FDDI_port.m.gif";
	
	public static final String EWLM_GRP_GIF = "images/p_wlm.t.gif";
	public static final String EWLM_GRP_BGIF = "images/p_wlm.m.gif";
	
	/**
	 * This pair declares the .m file before the .t file. Declaration order has no effect on the
	 * values.
	 */
	public static final String IO_POOL_BGIF = "images/network_interface.m.gif";
	public static final String IO_POOL_GIF = "images/network_interface.t.gif";

	public static final String KEY_PORT_GIF = "images/D_key_port.t.gif";
	public static final String KEY_PORT_BGIF = "images/D_key_prot.m.gif";
	public static final String KEY_BRD_GIF = "images/D_keyboard.t.gif";
	public static final String KEY_BRD_BGIF = "images/D_keyboard.m.gif";
	/**
	 * The machine icons use the hsc_managed_sys base name, not a D_ device name.
	 */
	public static final String MACHINE_GIF = "images/hsc_managed_sys.t.gif";
	public static final String MACHINE_BGIF = "images/hsc_managed_sys.m.gif";
	public static final String MEMORY_GIF = "images/D_memory.t.gif";
	public static final String MEMORY_BGIF = "images/D_memory.m.gif";
	public static final String MODEM_GIF = "images/D_modem.t.gif";
	public static final String MODEM_BGIF = "images/D_modem.m.gif";
	public static final String MOUSE_PORT_GIF = "images/D_mou_port.t.gif";
	public static final String MOUSE_PORT_BGIF = "images/D_mou_port.m.gif";
	public static final String MOUSE_GIF = "images/D_mouse.t.gif";
	public static final String MOUSE_BGIF = "images/D_mouse.m.gif";
	public static final String MPOA_ADP_GIF = "images/D_mpoa.t.gif";
	public static final String MPOA_ADP_BGIF = "images/D_mpoa.m.gif";
	/**
	 * The MSG_ pairs give one icon pair for each of four message kinds: critical, information,
	 * question and warning.
	 */
	public static final String MSG_CRITICAL_GIF = "images/msg_critical.t.gif";
	public static final String MSG_CRITICAL_BGIF = "images/msg_critical.m.gif";
	public static final String MSG_INFORM_GIF = "images/msg_information.t.gif";
	public static final String MSG_INFORM_BGIF = "images/msg_information.m.gif";
	public static final String MSG_QUESTN_GIF = "images/msg_question.t.gif";
	public static final String MSG_QUESTN_BGIF = "images/msg_question.m.gif";
	public static final String MSG_WARNING_GIF = "images/msg_warning.t.gif";
	public static final String MSG_WARNING_BGIF = "images/msg_warning.m.gif";
	
	public static final String PHYS_VOLUME_GIF = "images/D_physvol.t.gif";
	public static final String PHYS_VOLUME_BGIF = "images/D_physvol.m.gif";
	public static final String PLANAR_GIF = "images/D_planar.t.gif";
	public static final String PLANAR_BGIF = "images/D_planar.m.gif";
	/**
	 * Each port-count icon has its own file pair, named by the number in the constant: 128, 16, 64
	 * and 8.
	 */
	public static final String PORT_128_GIF = "images/D_128_port.t.gif";
	public static final String PORT_128_BGIF = "images/D_128_port.m.gif";
	public static final String PORT_16_GIF = "images/D_16_port.t.gif";
	public static final String PORT_16_BGIF = "images/D_16_port.m.gif";
	public static final String PORT_64_GIF = "images/D_64_port.t.gif";
	public static final String PORT_64_BGIF = "images/D_64_port.m.gif";
	public static final String PORT_8_GIF = "images/D_8_port.t.gif";
	public static final String PORT_8_BGIF = "images/D_8_port.m.gif";
	public static final String PRINTER_GIF = "images/D_print.t.gif";
	public static final String PRINTER_BGIF = "images/D_print.m.gif";
	public static final String SCSI_CON_GIF = "images/D_scsi_con.t.gif";
	public static final String SCSI_CON_BGIF = "images/D_scsi_con.m.gif";
	public static final String TAPE_DRIVE_GIF = "images/D_tapedrv.t.gif";
	public static final String TAPE_DRIVE_BGIF = "images/D_tapedrv.m.gif";
	public static final String USB_ADP_GIF = "images/D_usb_adaptr.t.gif";
	public static final String USB_ADP_BGIF = "images/D_usb_adaptr.m.gif";
	public static final String USB_DISKET_GIF = "images/D_usb_diskette.t.gif";
	public static final String USB_DISKET_BGIF = "images/D_usb_diskette.m.gif";
	public static final String USB_KEYBRD_GIF = "images/D_usb_keyboard.t.gif";
	public static final String USB_KEYBRD_BGIF = "images/D_usb_keyboard.m.gif";
	public static final String USB_MOUSE_GIF = "images/D_usb_mouse.t.gif";
	public static final String USB_MOUSE_BGIF = "images/D_usb_mouse.m.gif";
	/**
	 * Virtual SCSI reuses the same two files as SCSI_CON_GIF and SCSI_CON_BGIF, so it has no icon
	 * of its own.
	 */
	public static final String VIRT_SCSI_GIF = "images/D_scsi_con.t.gif";
	public static final String VIRT_SCSI_BGIF = "images/D_scsi_con.m.gif";
	/**
	 * Virtual Ethernet uses the vlan base name for both of its files.
	 */
	public static final String VIRT_ETHER_GIF = "images/D_vlan.t.gif";
	public static final String VIRT_ETHER_BGIF = "images/D_vlan.m.gif";

}
