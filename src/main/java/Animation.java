/*
 * Parses one sprite's frame and animation tables from bytes into int arrays, answers lookups on
 * them and draws steps with Graphics.drawRegion. The constructor reads both tables in one pass
 * through readRecord. loadFrame must fill a frame's image before any step showing that frame is
 * painted. showFrame and selectFrame set instance state that paintFrame and paintSequence read
 * later, while getBox and computeFrameBounds turn stored boxes and frame sizes into placed
 * rectangles.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One sprite's frames and animations. The definition is read as signed bytes: the frame count;
 * for each frame its width, height and box count, then x, y, w, h of each box; the animation
 * count; for each animation its step count, then for each step its frame, duration in ticks,
 * dx, dy and flags (1 mirrors across x, 2 across y, 4 turns a quarter clockwise).
 */
final class Animation {

    /* drawRegion's transform for each value of a step's flags: the TRANS_ values of
       javax.microedition.lcdui.game.Sprite NONE, MIRROR, MIRROR_ROT180, ROT180, ROT90,
       MIRROR_ROT270, MIRROR_ROT90 and ROT270 */
    private static final int[] TRANSFORMS = {0, 2, 1, 3, 5, 4, 7, 6};

    /* per frame: width, height, box count, then the boxes */
    private final int[][] frames;
    /* per animation: step count, then frame, duration, dx, dy, flags of each step */
    private final int[][] animations;
    /**
     * One decoded image per frame index; each stays empty until loadFrame fills it.
     */
    private final Image[] images;
    /**
     * When not -1, paintFrame draws this frame for every step instead of the step's own frame.
     */
    private int shownFrame = -1;
    /**
     * The step paintSequence draws; it starts at 0.
     */
    private int selectedStep;

    Animation(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        frames = new int[in.readByte()][];
        for (int i = 0; i < frames.length; i++)
            frames[i] = readRecord(in, 3, 4);
        animations = new int[in.readByte()][];
        for (int i = 0; i < animations.length; i++)
            animations[i] = readRecord(in, 1, 5);
        images = new Image[frames.length];
    }

    /* reads head values, the last of them a count, then that many groups of size values */
    private static int[] readRecord(DataInputStream in, int head, int size) throws IOException {
        int[] start = new int[head];
        for (int i = 0; i < head; i++)
            start[i] = in.readByte();
        // The last head value times size sets the body length: a frame with 2 boxes has 3 + 4 * 2
        // = 11 values. Running out of data makes readByte throw EOFException.
        int[] record = new int[head + size * start[head - 1]];
        System.arraycopy(start, 0, record, 0, head);
        for (int i = head; i < record.length; i++)
            record[i] = in.readByte();
        return record;
    }

    private int stepValue(int anim, int step, int field) {
        // Each step takes 5 values after the leading step count, so field 1 (duration) of step 1
        // sits at 1 + 5 + 1 = 7.
        return animations[anim][1 + 5 * step + field];
    }

    int animationCount() {
        return animations.length;
    }

    int frameCount(int anim) {
        // This counts the animation's steps, not its frames.
        return animations[anim][0];
    }

    int frameOffset(int anim, int step) {
        // The frame index the step shows.
        return stepValue(anim, step, 0);
    }

    int frameDuration(int anim, int step) {
        return stepValue(anim, step, 1);
    }

    int frameOffsetX(int anim, int step) {
        return stepValue(anim, step, 2);
    }

    int frameOffsetY(int anim, int step) {
        return stepValue(anim, step, 3);
    }

    int frameFlags(int anim, int step) {
        return stepValue(anim, step, 4);
    }

    int frameWidth(int frame) {
        return frames[frame][0];
    }

    int frameHeight(int frame) {
        return frames[frame][1];
    }

    int rectCount(int frame) {
        return frames[frame][2];
    }

    /* out is x, y, w, h, mirrored about 0 for the flip bits */
    private static void mirror(int[] out, int flip) {
        if ((flip & 1) != 0)
            out[0] = -out[0] - out[2];
        if ((flip & 2) != 0)
            out[1] = -out[1] - out[3];
    }

    void getBox(int anim, int step, int box, int[] out, int flip) {
        // Box b starts after the frame's three head values, at 3 + 4 * b.
        System.arraycopy(frames[frameOffset(anim, step)], 3 + 4 * box, out, 0, 4);
        mirror(out, flip);
    }

    /* out is left, top, right, bottom of the step's whole frame */
    void computeFrameBounds(int[] out, int anim, int step, int x, int y, int flip) {
        int frame = frameOffset(anim, step);
        boolean turned = (frameFlags(anim, step) & 4) != 0;
        out[0] = 0;
        out[1] = 0;
        // A quarter turn swaps width and height.
        out[2] = turned ? frameHeight(frame) : frameWidth(frame);
        out[3] = turned ? frameWidth(frame) : frameHeight(frame);
        // The frame is mirrored about the anchor first; the step offset, mirrored the same way, is
        // added afterwards.
        mirror(out, flip);
        out[0] += x + ((flip & 1) != 0 ? -frameOffsetX(anim, step) : frameOffsetX(anim, step));
        out[1] += y + ((flip & 2) != 0 ? -frameOffsetY(anim, step) : frameOffsetY(anim, step));
        // Widths become right and bottom edges here: a 10 by 12 frame with step offset (5, 6)
        // placed at (0, 0) gives 5, 6, 15, 18, and with flip 3 gives -15, -18, -5, -6.
        out[2] += out[0];
        out[3] += out[1];
    }

    void fillFrameData(int anim, int step, int[] out, int offset) {
        // Copies the step's frame, duration, dx, dy and flags, in that order.
        System.arraycopy(animations[anim], 1 + 5 * step, out, offset, 5);
    }

    void loadFrame(int frame, byte[] data) {
        // Decodes the image file held in data; GameAssets passes PNG files.
        images[frame] = Image.createImage(data, 0, data.length);
    }

    /* -1 lets each step draw its own frame */
    void showFrame(int frame) {
        shownFrame = frame;
    }

    void selectFrame(int step) {
        selectedStep = step;
    }

    void paintFrame(Graphics g, int anim, int step, int x, int y, int anchor) {
        // A pinned frame replaces only the image; the transform and offset still come from the
        // step.
        Image image = images[shownFrame == -1 ? frameOffset(anim, step) : shownFrame];
        // The whole image is drawn, so the image's own size, not the frame's stored width and
        // height, sets what appears.
        g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), TRANSFORMS[frameFlags(anim, step) & 7],
                x + frameOffsetX(anim, step), y + frameOffsetY(anim, step), anchor);
    }

    void paintSequence(Graphics g, int anim, int x, int y, int anchor, int ox, int oy) {
        // anim and the selected step choose what is drawn; ox and oy only shift the position.
        paintFrame(g, anim, selectedStep, x + ox, y + oy, anchor);
    }
}
