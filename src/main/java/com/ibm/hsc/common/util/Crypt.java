package com.ibm.hsc.common.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Encodes the command a console task hands to the host's command helper (hscdc and the other
 * do-command programs), which runs only commands given in this form: the Base64 form of the
 * command's UTF-8 bytes.
 */
public class Crypt
{
    public static String encrypt(String command)
    {
        return Base64.getEncoder().encodeToString(command.getBytes(StandardCharsets.UTF_8));
    }
}
