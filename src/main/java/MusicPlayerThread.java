import javax.microedition.media.Manager;

final class MusicPlayerThread implements Runnable {

    private boolean running = false;
    private static int pendingTrack = -1;

    public static void requestTrack(int track) {
        pendingTrack = track;
    }

    public final void run() {
        running = true;

        while (running) {
            try {
                if (pendingTrack != -1) {
                    try {
                        if (GameAssets.player != null) {
                            GameAssets.player.stop();
                            GameAssets.player.deallocate();
                            GameAssets.player.close();
                            GameAssets.player = null;
                        }
                    } catch (Exception exception1) {
                    }
                    // Rewinding the stream lets a track that was played before start again from
                    // its beginning.
                    GameAssets.trackStreams[pendingTrack].reset();
                    GameAssets.player = Manager.createPlayer(GameAssets.trackStreams[pendingTrack], GameAssets.trackTypes[pendingTrack]);
                    (GameAssets.player).start();
                    pendingTrack = -1;
                } else
                    Thread.sleep(20L);
            } catch (Exception ex) {
                // A failed request is dropped, not retried on every pass.
                pendingTrack = -1;
            }
        }
    }

}
