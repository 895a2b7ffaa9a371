/*
 * Runs the whole MIDlet in MicroEmulator's headless mode and checks, through GameAssets' static
 * fields, that it loads, draws and switches music. start runs once before all tests, so they share
 * one running game and whatever sprite and player state earlier tests leave. newPlayer polls for a
 * started Player and pixel reads one drawn colour for the checks.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import org.junit.BeforeClass;
import org.junit.Test;

public class GameTest {

    static final int RED = 0xe63c3c, GREEN = 0x3cdc5a, BLUE = 0x508cff;

    @BeforeClass
    public static void start() {
        // With the system class loader the MIDlet uses the same classes as this test, so the
        // GameAssets read here is the one the game filled.
        org.microemu.app.Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "GameMIDlet"});
    }

    /* waits up to five seconds for a started player other than old */
    static Player newPlayer(Player old) throws InterruptedException {
        // 250 tries of 20 ms make up the five seconds.
        for (int i = 0; i < 250; i++) {
            Player player = GameAssets.player;
            if (player != null && player != old && player.getState() == Player.STARTED)
                return player;
            Thread.sleep(20L);
        }
        throw new AssertionError("no player started");
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Drops the alpha byte so results compare with the plain RGB constants.
        return rgb[0] & 0xffffff;
    }

    @Test
    public void startPlaysAndLoads() throws Exception {
        assertEquals(4, GameAssets.sprites.length);
        assertEquals(2, GameAssets.trackStreams.length);
        Player player = newPlayer(null);
        long time = player.getMediaTime();
        Thread.sleep(300L);
        // A growing media time shows the track is actually playing, not only started.
        assertTrue(player.getMediaTime() > time);
    }

    @Test
    public void drawing() {
        // The screen animates animation 0 of sprite 0; step 0 of animation 1 is frame 2, 20 by 10, at (3, 2).
        Image image = Image.createImage(60, 60);
        GameAssets.sprites[0].animate(image.getGraphics(), 1, true, 10, 10, 0);
        assertEquals(BLUE, pixel(image, 13, 12));
        // A 20 by 10 frame whose top left is (13, 12) reaches (32, 21); the next check shows it
        // ends there.
        assertEquals(BLUE, pixel(image, 32, 21));
        assertTrue(pixel(image, 12, 12) != BLUE && pixel(image, 33, 21) != BLUE);
        // A frozen animation stays drawn on its step.
        GameAssets.sprites[0].frameTicks[1] = -1;
        image = Image.createImage(60, 60);
        GameAssets.sprites[0].animate(image.getGraphics(), 1, true, 10, 10, 0);
        assertEquals(BLUE, pixel(image, 13, 12));
        // Step 1 of animation 0 is frame 1 at (4, -4); a pinned frame 0 shows instead, but not on slot 3.
        int[] expected = {0, GREEN, RED, GREEN};
        for (int slot = 1; slot < 4; slot++) {
            image = Image.createImage(60, 60);
            Sprite sprite = GameAssets.sprites[slot];
            sprite.selectFrame(1);
            if (slot > 1)
                sprite.showFrame(0);
            // Painting at (30, 30) puts step 1's frame, with offset (4, -4), at top left (34, 26),
            // the pixel checked.
            sprite.paintAt(image.getGraphics(), 0, 30, 30, 0, 0, 0);
            // Slot 1 shows step 1's own frame 1 in green, slot 2 the pinned frame 0 in red.
            assertEquals(expected[slot], pixel(image, 34, 26));
        }
    }

    @Test
    public void music() throws Exception {
        Player first = newPlayer(null);
        MusicPlayerThread.requestTrack(1);
        Player second = newPlayer(first);
        assertEquals(Player.CLOSED, first.getState());
        // A track past the last closes the player and is dropped; the thread serves the next request.
        MusicPlayerThread.requestTrack(2);
        // Waits up to five seconds for the player to be dropped.
        for (int i = 0; i < 250 && GameAssets.player != null; i++)
            Thread.sleep(20L);
        assertNull(GameAssets.player);
        assertEquals(Player.CLOSED, second.getState());
        // Track 0 was read to its end before: it starts only if its stream is read again from its start.
        MusicPlayerThread.requestTrack(0);
        newPlayer(null);
        // A request made while the thread starts another track plays next.
        final InputStream[] streams = GameAssets.trackStreams.clone();
        final boolean[] replayed = {false};
        // Records that track 0's stream was rewound, the sign that the thread went on to play it.
        GameAssets.trackStreams[0] = new FilterInputStream(streams[0]) {
            public synchronized void reset() throws IOException {
                replayed[0] = true;
                super.reset();
            }
        };
        GameAssets.trackStreams[1] = new FilterInputStream(streams[1]) {
            public synchronized void reset() throws IOException {
                // Requests track 0 while the thread is rewinding track 1 to start it.
                MusicPlayerThread.requestTrack(0);
                super.reset();
            }
        };
        MusicPlayerThread.requestTrack(1);
        for (int i = 0; i < 250 && !replayed[0]; i++)
            Thread.sleep(20L);
        // The real streams go back before the assertion, so a failure leaves none of the wrappers
        // in place.
        GameAssets.trackStreams = streams;
        assertTrue(replayed[0]);
    }
}
