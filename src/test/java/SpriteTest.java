/*
 * Unit tests of Sprite's timing, box and step lookups on a small hand-written definition, with no
 * images loaded and no emulator running. Each test builds a fresh sprite, so no state carries from
 * one to another.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SpriteTest {

    /* frame 0 is 10 by 12 with boxes (1,2,3,4) and (2,3,4,5), frame 1 is 6 by 8 without boxes;
       animation 0 shows frame 0 for 2 ticks at (5,6), then frame 1 for 3; animation 1 turns frame 0 */
    static final byte[] DEFINITION = {2, 10, 12, 2, 1, 2, 3, 4, 2, 3, 4, 5, 6, 8, 0,
            2, 2, 0, 2, 5, 6, 0, 1, 3, 0, 0, 0, 1, 0, 1, 0, 0, 4};

    static Sprite sprite() throws Exception {
        Sprite sprite = new Sprite();
        sprite.animation = new Animation(DEFINITION);
        return sprite;
    }

    @Test
    public void timing() throws Exception {
        Sprite sprite = sprite();
        assertEquals(2, sprite.frameCount(0));
        // Animation 2 does not exist, and a duration of 0 is expected for it.
        assertEquals(0, sprite.frameDuration(2, 0));
        // 2 ticks for step 0 plus 3 for step 1.
        assertEquals(5, sprite.sumFrameDurations(0));
        sprite.visible = false;
        assertEquals(-1, sprite.sumFrameDurations(0));
    }

    static int[] bounds(Sprite sprite, int anim, int step, int box, int flip) {
        // The 7s show which outputs are left untouched.
        int[] out = {7, 7, 7, 7};
        sprite.computeBounds(out, anim, step, box, flip);
        return out;
    }

    @Test
    public void boxes() throws Exception {
        Sprite sprite = sprite();
        // Box (1, 2, 3, 4) moved by step offset (5, 6) gives left 6, top 8, right 6 + 3 and bottom
        // 8 + 4.
        assertArrayEquals(new int[]{6, 8, 9, 12}, bounds(sprite, 0, 0, 0, 0));
        assertArrayEquals(new int[]{-9, 8, -6, 12}, bounds(sprite, 0, 0, 0, 1));
        // Animation 1 turns frame 0 a quarter clockwise about the origin: box (2, 3, 4, 5) becomes
        // x -(3 + 5) = -8, y 2, width 5, height 4.
        assertArrayEquals(new int[]{-8, 2, -3, 6}, bounds(sprite, 1, 0, 1, 0));
        assertArrayEquals(new int[]{3, 2, 8, 6}, bounds(sprite, 1, 0, 1, 1));
        assertArrayEquals(new int[]{5, 6, 15, 18}, bounds(sprite, 0, 0, -1, 0));
        assertArrayEquals(new int[]{-15, -18, -5, -6}, bounds(sprite, 0, 0, -1, 3));
        // Box 2 is past frame 0's two boxes and gives zeros.
        assertArrayEquals(new int[]{0, 0, 0, 0}, bounds(sprite, 0, 0, 2, 0));
        // Animation 2 does not exist and leaves out as it was.
        assertArrayEquals(new int[]{7, 7, 7, 7}, bounds(sprite, 2, 0, 0, 0));
        int[] data = new int[6];
        // The argument order here is out, anim, step, offset: step 1 of animation 0 lands from
        // index 1 on.
        sprite.fillFrameData(data, 0, 1, 1);
        assertArrayEquals(new int[]{0, 1, 3, 0, 0, 0}, data);
    }

    @Test
    public void animate() throws Exception {
        Sprite sprite = sprite();
        sprite.visible = false;
        int[] steps = new int[7];
        for (int i = 1; i < steps.length; i++) {
            sprite.animate(null, 0, true, 0, 0, 0);
            steps[i] = sprite.frameIndex[0];
        }
        // Each call is one tick: step 0 lasts 2 calls, step 1 lasts 3, then the animation wraps to
        // step 0.
        assertArrayEquals(new int[]{0, 0, 0, 1, 1, 1, 0}, steps);
        // A tick count of -1 freezes the animation, so later calls change neither the ticks nor
        // the step.
        sprite.frameTicks[0] = -1;
        sprite.animate(null, 0, true, 0, 0, 0);
        assertEquals(-1, sprite.frameTicks[0]);
        assertEquals(0, sprite.frameIndex[0]);
    }
}
