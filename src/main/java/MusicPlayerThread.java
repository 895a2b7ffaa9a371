/*
 * Plays music tracks requested from other threads on a background loop. requestTrack stores a
 * track index under the class lock, and run takes and clears it under the same lock. It then stops
 * and closes the shared player, rewinds that track's stream and starts a new player, otherwise
 * sleeping 20 ms between checks.
 */
import javax.microedition.media.Manager;

final class MusicPlayerThread implements Runnable {

    private boolean running = false;
    /**
     * -1 means no request; a newer request overwrites an unplayed one, so only the latest is kept.
     */
    private static int pendingTrack = -1;

    public static synchronized void requestTrack(int track) {
        pendingTrack = track;
    }

    public final void run() {
        running = true;

        while (running) {
            // The request is taken before the player is made, so that one made meanwhile plays next.
            int track;
            synchronized (MusicPlayerThread.class) {
                track = pendingTrack;
                pendingTrack = -1;
            }
            try {
                if (track != -1) {
                    // Errors while releasing the old player are ignored so the new track still
                    // loads.
                    try {
                        if (GameAssets.player != null) {
                            GameAssets.player.stop();
                            GameAssets.player.deallocate();
                            GameAssets.player.close();
                            GameAssets.player = null;
                        }
                    } catch (Exception e) {
                    }
                    // Rewinding lets a stream that was played before start again from its
                    // beginning.
                    GameAssets.trackStreams[track].reset();
                    GameAssets.player = Manager.createPlayer(GameAssets.trackStreams[track], GameAssets.trackTypes[track]);
                    GameAssets.player.start();
                } else
                    Thread.sleep(20L);
            } catch (Exception ex) {
            }
        }
    }

}
