package aaa.mega;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/**
 * Runs battle.sh, a real headless Robocode battle in a JVM of its own, on the classes Maven built.
 */
class BattleTest {
    @Test
    void beatsSittingDuckAndWritesItsDebugLog() throws Exception {
        final Path data = Paths.get("target/classes/aaa/mega/Scalar.data");
        final File[] old = data.toFile().listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            Files.delete(old[i].toPath());
        }
        final ProcessBuilder battle =
                new ProcessBuilder("bash", "battle.sh", "aaa.mega.Scalar*,sample.SittingDuck", "2");
        battle.environment().put("NO_BUILD", "1");
        final Process process = battle.redirectErrorStream(true).start();
        final String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), out);
        assertFalse(out.contains("banned"), out);

        // Robot Name, Total Score, Survival, Surv Bonus, Bullet Dmg, Bullet Bonus, Ram Dmg * 2,
        // Ram Bonus, 1sts, ...
        final String[] row = out.lines().filter(l -> l.startsWith("1st: aaa.mega.Scalar*\t"))
                .findFirst().orElseThrow(() -> new AssertionError(out)).split("\t");
        assertTrue(Double.parseDouble(row[4].trim()) > 0, out);
        assertEquals(2, Integer.parseInt(row[8].trim()), out);
        assertTrue(Files.readString(data.resolve("debug.log")).contains("log inited"));
    }
}
