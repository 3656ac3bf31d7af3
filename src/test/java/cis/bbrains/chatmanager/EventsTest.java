/*
 * Checks where a chat message goes and how it looks: local by distance, world after the ! symbol,
 * server after #, and what happens when chats are off or a format is empty. Every test begins with
 * the same four players, and to builds the exact lines each listed recipient must print, in that
 * order.
 */
package cis.bbrains.chatmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EventsTest extends ConsoleTest {

    @BeforeEach
    void join() throws Exception {
        // 60² + 80² = 10000, so Bob stands exactly 100 away and still gets local chat, which makes
        // the radius inclusive; Cid at 101 and Dan in another world get none.
        start(true, "join Ann w 0 0 0", "join Bob w 60 0 80", "join Cid w 0 101 0", "join Dan nether 0 0 0"); // Bob is 100 blocks away, Cid 101
    }

    static String to(String text, String... players) {
        StringBuilder out = new StringBuilder();
        for (String player : players) {out.append('[').append(player).append("] ").append(text).append('\n');}
        return out.toString();
    }

    @Test
    void localChatReachesThePlayersWithinTheRadiusInTheSendersWorld() throws Exception {
        assertEquals(to("§7[L] Ann§7: §fhi", "Ann", "Bob"), run("Ann: hi"));
    }

    @Test
    void worldChatReachesTheSendersWorld() throws Exception {
        assertEquals(to("§a[W] Ann§7: §fhi", "Ann", "Bob", "Cid"), run("Ann: !hi"));
    }

    @Test
    void serverChatReachesEveryone() throws Exception {
        // The &a after the # arrives as §a, so colour codes in the text are translated.
        assertEquals(to("§6[S] Ann§7: §f§ahi", "Ann", "Bob", "Cid", "Dan"), run("Ann: #&ahi"));
    }

    @Test
    void withoutLocalChatTheDefaultFormatReachesEveryone() throws Exception {
        set("settings.yml", "local.enable", false);
        run("chatmanager reload");
        // With local chat off, a message without a symbol gets the name format with no tag and
        // reaches every world.
        assertEquals(to("Ann§7: §fhi", "Ann", "Bob", "Cid", "Dan"), run("Ann: hi"));
        run("chatmanager chat world", "chatmanager chat server");
        // Once world and server chat are toggled off too, the event keeps the server's own <name>
        // format.
        assertEquals(to("<Ann> hi", "Ann", "Bob", "Cid", "Dan"), run("Ann: hi"));
    }

    @Test
    void aMessageShorterThanTheSymbolGoesToLocalChat() throws Exception {
        set("settings.yml", "server.symbol", "##");
        run("chatmanager reload");
        // The one-character message is shorter than the two-character symbol ##, so it is sent
        // locally with # as its text.
        assertEquals(to("§7[L] Ann§7: §f#", "Ann", "Bob"), run("Ann: #"));
    }

    @Test
    void anEmptyFormatKeepsTheMessagesOwnFormat() throws Exception {
        set("settings.yml", "local.format", "");
        run("chatmanager reload", "Ann: #hi");
        assertEquals(to("<Bob> hi", "Ann", "Bob"), run("Bob: hi"));
    }

    @Test
    void prefixAndSuffixComeFromVault() throws Exception {
        run("prefix Ann &c50% ", "suffix Ann  &7*");
        // The spaces at the ends of the prefix and suffix are kept, and the % comes through as
        // plain text.
        assertEquals(to("§7[L] §c50% Ann §7*§7: §fhi", "Ann", "Bob"), run("Ann: hi"));
        assertEquals(to("§7[L] Bob§7: §fhi", "Ann", "Bob"), run("Bob: hi"));
    }

    @Test
    void aWorldChatTurnedOffLeavesTheSymbolToLocalChat() throws Exception {
        run("chatmanager chat world");
        // While world chat is off, the ! stays in the message and only local players get it.
        assertEquals(to("§7[L] Ann§7: §f!hi", "Ann", "Bob"), run("Ann: !hi"));
        run("chatmanager chat world");
        assertEquals(to("§a[W] Ann§7: §fhi", "Ann", "Bob", "Cid"), run("Ann: !hi"));
    }
}
