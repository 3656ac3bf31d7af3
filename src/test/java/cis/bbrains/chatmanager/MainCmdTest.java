/*
 * Drives /chatmanager from the console and from players: enabling, config checks, permissions,
 * each sub-command, the chat toggles saved to settings.yml and the report when Vault is missing.
 * Outputs are compared as whole strings built on P, so a change to any message text or colour
 * breaks these tests.
 */
package cis.bbrains.chatmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cis.bbrains.chatmanager.configs.CfgVars;

import java.io.File;

import org.junit.jupiter.api.Test;

class MainCmdTest extends ConsoleTest {

    @Test
    void enableWritesTheFilesAndPrintsAboutThePlugin() throws Exception {
        // start with no lines returns only what enabling printed, in this order.
        assertEquals(P + " §fVersion: §e1.0.0\n" + P + " §fAuthors: §eBBrains\n" + P + " §fWebsite: §ehttps://example.org/chatmanager\n", start(true));
        for (String file : new String[]{"config.yml", "settings.yml", "messages/en.yml", "messages/ua.yml", "messages/ru.yml"}) {
            assertTrue(new File(dir, "ChatManager/" + file).isFile(), file);
        }
    }

    @Test
    void configsAreChecked() throws Exception {
        start(true);
        set("settings.yml", "local.radius", null);
        // A null value counts as missing: reload names the file and path, and the plug-in stops
        // working.
        assertEquals(P + " §cThe plugin cannot work. There was a problem when getting configs: §esettings.yml#local.radius\n", run("chatmanager reload"));
        set("settings.yml", "local.radius", 0);
        // contains is used because other lines may come before this warning; the static field then
        // shows the value actually in use.
        assertTrue(run("chatmanager reload").contains(P + " §clocal.radius can't be 0: 100 is used\n"));
        assertEquals(100, CfgVars.LOCAL_RADIUS);
        set("settings.yml", "server.symbol", "!");
        // With the server symbol equal to the world symbol !, both world and server chat are
        // turned off.
        assertTrue(run("chatmanager reload").contains(P + " §cWorld and server chat symbols must differ"));
        assertFalse(CfgVars.WORLD_CHAT || CfgVars.SERVER_CHAT);
        set("config.yml", "check-args", null);
        // A missing check-args at start disables the plug-in, so the chatmanager line that follows
        // is an unknown command.
        String out = start(true, "chatmanager");
        assertTrue(out.startsWith(P + " §cThe plugin cannot work. There was a problem when getting configs: §econfig.yml#check-args\n" + P + " §cThe plugin is disabled because"), out);
        assertTrue(out.endsWith("Unknown command: chatmanager\n"), out);
    }

    @Test
    void aDataFolderThatCantBeMadeDisablesThePlugin() throws Exception {
        // dir now names a plain file called plugins, so no data folder can be made beneath it, and
        // creating the messages folder fails.
        dir = new File(dir, "plugins");
        assertTrue(dir.createNewFile());
        String out = start(true, "chatmanager");
        assertTrue(out.startsWith(P + " §cFailed to create a directory: §emessages\n" + P + " §cThe plugin is disabled because"), out);
        assertTrue(out.endsWith("Unknown command: chatmanager\n"), out);
    }

    @Test
    void mainCommandNeedsItsPermission() throws Exception {
        // The words after the coordinates are permissions: Bob has the main command's, Ann has
        // none, and the console passes every check.
        start(true, "join Ann w 0 0 0", "join Bob w 0 0 0 bbrains.chatmanager.cmd.main");
        assertEquals(P + " §fType §e/chatmanager help §ffor the commands\n", run("chatmanager"));
        assertEquals("[Ann] " + P + " §cYou don't have permission\n", run("Ann: /chatmanager"));
        assertEquals("[Bob] " + P + " §fType §e/chatmanager help §ffor the commands\n", run("Bob: /chatmanager"));
    }

    @Test
    void helpListsTheCommandsThatTheSenderMayUse() throws Exception {
        // Ann may use help and info only, so her help lists just those two lines, while the
        // console sees all five.
        start(true, "join Ann w 0 0 0 bbrains.chatmanager.cmd.help bbrains.chatmanager.cmd.info");
        String head = "§b------ §fChatManager §b------\n", help = "§e/chatmanager help §f- the commands\n", info = "§e/chatmanager info §f- about the plugin\n";
        assertEquals(head + help + info + "§e/chatmanager reload §f- reload the configs\n§e/chatmanager debug §f- the OS and server version\n"
                + "§e/chatmanager chat <world|server> §f- turn that chat on or off\n\n", run("chatmanager help"));
        assertEquals("[Ann] " + head + help + info + "\n", run("Ann: /chatmanager help"));
    }

    @Test
    void infoAndDebug() throws Exception {
        start(true);
        assertEquals("§b------ §fChatManager §b------\n§fChatManager routes chat: local, world and server\n§fwith Vault prefixes and suffixes.\n", run("chatmanager info"));
        // debug prints the os.name property and Bukkit's version string.
        assertEquals(P + " §fOS: §e" + System.getProperty("os.name") + "\n" + P + " §fServer: §estand-in\n", run("chatmanager debug"));
    }

    @Test
    void reloadRereadsTheEditedFiles() throws Exception {
        start(true);
        set("config.yml", "lang", "ru");
        // Switching lang to ru changes the reply language, so reload reads config.yml again and
        // picks up its message file.
        assertEquals(P + " §aПлагин перезагружен\n", run("chatmanager reload"));
        assertEquals(P + " §cНеверный аргумент: §efoo\n", run("chatmanager foo"));
    }

    @Test
    void chatTogglesWorldAndServerChatAndSavesThem() throws Exception {
        start(true);
        // Each toggle flips the chat and writes the new state to settings.yml at once; read opens
        // the file again to prove it.
        assertEquals(P + " §cThe chat is disabled\n", run("chatmanager chat world"));
        assertFalse(read("settings.yml").getBoolean("world.enable"));
        assertEquals(P + " §aThe chat is enabled\n", run("chatmanager chat world"));
        assertTrue(read("settings.yml").getBoolean("world.enable"));
        assertEquals(P + " §cThe chat is disabled\n", run("chatmanager chat server"));
        assertFalse(read("settings.yml").getBoolean("server.enable"));
        assertEquals(P + " §cNot enough arguments\n", run("chatmanager chat"));
        assertEquals(P + " §cIncorrect argument: §enether\n", run("chatmanager chat nether"));
    }

    @Test
    void everySubCommandIsChecked() throws Exception {
        start(true, "join Ann w 0 0 0 bbrains.chatmanager.cmd.help");
        assertEquals(P + " §cIncorrect argument: §efoo\n", run("chatmanager foo"));
        // While check-args is true, the $ is rejected before the name is looked up.
        assertEquals(P + " §cForbidden characters: §ehe$lp\n", run("chatmanager he$lp"));
        // Holding only the help permission, Ann is refused reload.
        assertEquals("[Ann] " + P + " §cYou don't have permission\n", run("Ann: /chatmanager reload"));
        set("config.yml", "check-args", false);
        // endsWith skips the reload's own output; with check-args false, he$lp is just an unknown
        // argument.
        assertTrue(run("chatmanager reload", "chatmanager he$lp").endsWith(P + " §cIncorrect argument: §ehe$lp\n"));
    }

    @Test
    void withPermissionsOffAccessDecidesForEveryone() throws Exception {
        // The first start only writes the default files so that set has something to edit, and the
        // second start reads the change.
        start(true);
        set("config.yml", "depends.permissions.enable", false);
        String out = start(true, "chatmanager");
        // With permissions off and access not set to true, even the console is refused.
        assertTrue(out.startsWith(P + " §ePermissions are off: nobody may use the commands\n") && out.endsWith(P + " §cYou don't have permission\n"), out);
        set("config.yml", "depends.permissions.access", true);
        // With access true, Ann, who has no permissions, passes the permission check and reaches
        // the argument check.
        assertTrue(start(true, "join Ann w 0 0 0", "Ann: /chatmanager chat").endsWith("[Ann] " + P + " §cNot enough arguments\n"));
    }

    @Test
    void vaultAbsentIsReportedAndGivesNoPrefixes() throws Exception {
        // Vault's absence is reported first when enabling.
        assertTrue(start(false).startsWith(P + " §cVault not found: no prefixes and suffixes\n"));
        // The prefix is still stored in the Chat map, but the plug-in never loaded the service, so
        // the message shows no prefix.
        assertEquals("[Ann] §7[L] Ann§7: §fhi\n", run("join Ann w 0 0 0", "prefix Ann &c[Admin] ", "Ann: hi"));
    }
}
