import java.io.InputStream;
import javax.microedition.media.Player;

final class GameAssets {

    static Player player;
    static InputStream[] trackStreams;
    static String[] trackTypes;
    static Sprite[] sprites;
}
