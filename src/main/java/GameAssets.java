/*
 * Loads everything the game reads from the jar into static fields: four sprites sharing one
 * definition, their frame images and two MIDI tracks. load must finish before the screen paints or
 * music plays, since both read these fields.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.microedition.media.Player;

final class GameAssets {

    /**
     * The player of the current track; GameTest polls it and expects null once a request past the
     * last track is handled.
     */
    static Player player;
    static InputStream[] trackStreams;
    static String[] trackTypes;
    static Sprite[] sprites;

    static void load() throws IOException {
        byte[] definition = read("/sprite.bin");
        sprites = new Sprite[4];
        for (int i = 0; i < sprites.length; i++) {
            sprites[i] = new Sprite();
            // Each sprite parses its own Animation, so each has its own images, pinned frame and
            // selected step.
            sprites[i].animation = new Animation(definition);
        }
        byte[] image;
        // Frames are numbered from 0 and read until the first missing file, and each image goes
        // into every sprite.
        for (int frame = 0; (image = read("/frame" + frame + ".png")) != null; frame++)
            for (int i = 0; i < sprites.length; i++)
                sprites[i].loadFrame(frame, image);
        // A resource stream can't be reset, so each track is held in memory.
        trackStreams = new InputStream[]{new ByteArrayInputStream(read("/track0.mid")),
                new ByteArrayInputStream(read("/track1.mid"))};
        // One content type per track, in the same order as trackStreams.
        trackTypes = new String[]{"audio/midi", "audio/midi"};
    }

    /* the whole resource, or null where there is none */
    private static byte[] read(String name) throws IOException {
        InputStream in = GameAssets.class.getResourceAsStream(name);
        if (in == null)
            return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Copies in 1024-byte chunks until read returns -1 at the end.
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }
}
