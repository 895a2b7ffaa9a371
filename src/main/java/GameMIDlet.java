/*
 * On first start, loads the assets, starts the music thread with track 0, shows the game screen
 * and starts its repaint loop.
 */
import java.io.IOException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public final class GameMIDlet extends MIDlet {

    private GameScreen screen;

    protected void startApp() throws MIDletStateChangeException {
        // startApp runs again after a pause; screen is set only after a full start, so a started
        // game is not restarted while a failed load is tried again.
        if (screen != null)
            return;
        try {
            GameAssets.load();
        } catch (IOException e) {
            // Reports the failed load as a failure to start the MIDlet.
            throw new MIDletStateChangeException(e.toString());
        }
        new Thread(new MusicPlayerThread()).start();
        MusicPlayerThread.requestTrack(0);
        screen = new GameScreen();
        Display.getDisplay(this).setCurrent(screen);
        new Thread(screen).start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
