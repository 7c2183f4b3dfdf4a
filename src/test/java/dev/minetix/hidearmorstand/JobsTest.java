/*
 * Runs the mod end to end. Each start call launches a fresh JVM on the test class path through
 * net.fabricmc.loader.launch.Launcher, with a temporary game folder. It feeds typed actions on
 * standard input, then checks the printed output and the saved config. Every call is a new
 * process, so two starts in one test show what survives a restart through the config file alone.
 */
package dev.minetix.hidearmorstand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job through the README's start. */
class JobsTest {
    @TempDir
    Path gameDir;

    private String start(final String... actions) throws Exception {
        // Output and errors share one stream, so failure messages carry stack traces and log lines
        // too.
        final Process process = new ProcessBuilder(
            System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
            "net.fabricmc.loader.launch.Launcher", "--gameDir", gameDir.toString()
        ).directory(gameDir.toFile()).redirectErrorStream(true).start();
        // Closing the input ends the game's read loop, which lets the process exit and
        // readAllBytes return. The last action has no trailing newline, but readLine still returns
        // it.
        try (OutputStream input = process.getOutputStream()) {
            input.write(String.join("\n", actions).getBytes());
        }
        // Carriage returns are stripped so the line comparisons also hold where the platform
        // prints CRLF.
        final String output = new String(process.getInputStream().readAllBytes()).replace("\r", "");
        assertEquals(0, process.waitFor(), output);
        assertTrue(output.contains("Initialized Hide Armor Stand."), output);
        return output;
    }

    private String saved() throws Exception {
        // All whitespace is removed, so the comparison does not depend on how the JSON is
        // indented.
        return Files.readString(gameDir.resolve("config/hidearmorstand.json")).replaceAll("\\s", "");
    }

    private static void assertEndsWith(final String output, final String... lines) {
        // Requires a trailing newline after the last expected line. The given lines must therefore
        // be the final ones printed, not merely present.
        assertTrue(output.endsWith(String.join("\n", lines) + "\n"), output);
    }

    @Test
    void startCreatesTheConfigAndSurvivesAMalformedOne() throws Exception {
        start();
        assertEquals("{\"hiddenArmorStands\":{}}", saved());
        // Overwritten only after the first start has created the config folder.
        Files.writeString(gameDir.resolve("config/hidearmorstand.json"), "{not json");
        final String output = start("stand a HEAD", "sneak-use a");
        assertTrue(output.contains("Could not read"), output);
        // Reading fails and is reported, yet the start still exits 0 and toggling works.
        assertEndsWith(output, "Armor Stand hidden", "SUCCESS");
    }

    @Test
    void sneakingClickTogglesAndOtherClicksFallThrough() throws Exception {
        final String sent = "Interaction sent to the server.";
        // Trace: three sneaking clicks on a stand wearing HEAD go hidden, visible, hidden. A plain
        // click is sent to the server and passes. "stand a" with no slots empties it, and the next
        // sneaking click shows it. A final sneaking click on the now empty, visible stand is not
        // handled and passes to the server.
        assertEndsWith(start("stand a HEAD", "sneak-use a", "sneak-use a", "sneak-use a", "use a", "stand a", "sneak-use a",
            "sneak-use a"), "Armor Stand hidden", "SUCCESS", "Armor Stand visible", "SUCCESS", "Armor Stand hidden",
            "SUCCESS", sent, "PASS", "Armor Stand visible", "SUCCESS", sent, "PASS");
        // The emptied stand, shown again, leaves no entry.
        assertEquals("{\"hiddenArmorStands\":{}}", saved());
    }

    @Test
    void hiddenStandDrawsItsItemsButNoBody() throws Exception {
        // Hiding removes only the body. Both slots are still drawn, and an emptied stand draws its
        // body with no items.
        assertEndsWith(start("stand a HEAD MAINHAND", "render a", "sneak-use a", "render a", "stand a", "render a"),
            "Body drawn, items drawn: [HEAD, MAINHAND]", "Armor Stand hidden", "SUCCESS",
            "Body not drawn, items drawn: [HEAD, MAINHAND]", "Body drawn, items drawn: []");
    }

    @Test
    void hiddenStandsAreKeptPerWorldAndServerAcrossStarts() throws Exception {
        final String drawn = "Body drawn, items drawn: [HEAD]";
        final String hidden = "Body not drawn, items drawn: [HEAD]";
        // First start: the stand is hidden while in world one only. World two and the server both
        // still draw it, and the sneaking click on the server hides it there.
        assertEndsWith(start("stand a HEAD", "world one", "sneak-use a", "world two", "render a",
            "server Play.Example", "render a", "sneak-use a"), drawn, drawn, "Armor Stand hidden", "SUCCESS");
        // Second start: with no world or server selected the stand is drawn. World one and the
        // server, with the address in other letter case, both show it hidden, so the server
        // address is matched case-insensitively.
        assertEndsWith(start("stand a HEAD", "render a", "world one", "render a", "server play.EXAMPLE", "render a"),
            drawn, hidden, hidden);
        final String file = saved();
        // Neither the world folder name nor the server address appears in the file, since contexts
        // are saved as hashed keys.
        assertFalse(file.contains("one") || file.toLowerCase().contains("example"), file);
    }
}
