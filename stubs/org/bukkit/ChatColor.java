/* Stand-in for the Bukkit API, not the real one. */
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {;
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        // Unlike Bukkit, the code letter keeps its case.
        return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
    }
}
