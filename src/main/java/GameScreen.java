/*
 * A full-screen canvas that its own thread repaints about every 50 ms; each paint clears to black
 * and animates the four sprites side by side at half the screen's height.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class GameScreen extends Canvas implements Runnable, LayoutConstants {

    GameScreen() {
        setFullScreenMode(true);
    }

    public void run() {
        while (true) {
            // Each animate call is one tick, as SpriteTest's animate test shows, so this sleep
            // sets the animation pace.
            repaint();
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
            }
        }
    }

    protected void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        // Each sprite has a quarter of the screen's width; neighbours play different animations.
        for (int i = 0; i < GameAssets.sprites.length; i++)
            GameAssets.sprites[i].animate(g, i % 2, true, quarterWidth * i + quarterWidth / 2, halfScreenHeight, 0);
    }
}
