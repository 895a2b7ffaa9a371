import javax.microedition.lcdui.Graphics;

final class Sprite {

    int posX = 100;
    int posY = 100;
    public Animation animation = null;
    public boolean visible = true;
    int[] frameIndex;
    int[] frameTicks;

    final void selectFrame(int step) {
        animation.selectFrame(step);
    }

    final void loadFrame(int frame, byte data[]) {
        animation.loadFrame(frame, data);
    }

    final void showFrame(int frame) {
        // Sprite slot 3 always shows frame -1, whatever is requested.
        if (this == GameAssets.sprites[3])
            frame = -1;
        animation.showFrame(frame);
    }

    final int sumFrameDurations(int anim) {
        // -1 means hidden; a visible sprite returns 0 or more for an in-range animation.
        if (!visible)
            return -1;
        int sum = 0;
        int count = frameCount(anim);
        for (int i = 0; i < count; i++)
            sum += frameDuration(anim, i);

        return sum;
    }

    final int frameDuration(int anim, int step) {
        // Out-of-range animation indices yield 0, which animate treats as "do not advance".
        if (!isValidAnimation(anim))
            return 0;
        else
            return animation.frameDuration(anim, step);
    }

    final int frameCount(int anim) {
        return animation.frameCount(anim);
    }

    final int frameWidth(int frame) {
        return animation.frameWidth(frame);
    }

    final int frameHeight(int frame) {
        return animation.frameHeight(frame);
    }

    private boolean isValidAnimation(int anim) {
        return anim >= 0 && anim < animation.animationCount();
    }

    final int frameOffset(int anim, int step) {
        return animation.frameOffset(anim, step);
    }

    /* copies the bounding rectangle of the given step into outRect */
    final void computeBounds(int[] outRect, int anim, int step, int box, int flip) {
        if (!isValidAnimation(anim))
            return;
        // A box index past the frame's rectangle count clears all four entries, giving an empty
        // rectangle.
        if (animation.rectCount(animation.frameOffset(anim, step)) <= box) {
            for (int i = 0; i < 4; i++)
                outRect[i] = 0;
            return;
        }
        if (box != -1) {
            // outRect is (left, top, right, bottom) after this method, not width and height.
            // A turned box is mirrored after the turn, below, so it is read unmirrored here.
            animation.getBox(anim, step, box, outRect, (animation.frameFlags(anim, step) & 4) != 0 ? 0 : flip);
            int minX = outRect[0];
            int minY = outRect[1];
            int width = outRect[2];
            int height = outRect[3];
            int flags = animation.frameFlags(anim, step);
            int dx = animation.frameOffsetX(anim, step);
            int dy = animation.frameOffsetY(anim, step);
            if ((flip & 1) != 0)
                dx = -dx;
            if ((flip & 2) != 0)
                dy = -dy;
            // Bit 4 rotates the box a quarter turn: corners (2,3,6,8) become (-8,2,-3,6).
            if ((flags & 4) != 0) {
                outRect[0] = minX;
                outRect[2] = minX + width;
                outRect[1] = minY;
                outRect[3] = minY + height;
                int temp = outRect[3];
                outRect[3] = outRect[2];
                outRect[2] = -outRect[1];
                outRect[1] = outRect[0];
                outRect[0] = -temp;
                // This reduces to negating and swapping, so left stays below right: (-8,2,-3,6)
                // becomes (3,2,8,6).
                if ((flip & 1) != 0) {
                    temp = outRect[0];
                    outRect[0] = -(outRect[2] - minX) - minX;
                    outRect[2] = -(temp - minX) - minX;
                }
                if ((flip & 2) != 0) {
                    temp = outRect[1];
                    outRect[1] = -(outRect[3] - minY) - minY;
                    outRect[3] = -(temp - minY) - minY;
                }
                // The offset is added after rotation, already mirrored for the flip bits.
                outRect[0] += dx;
                outRect[2] += dx;
                outRect[1] += dy;
                outRect[3] += dy;
            } else {
                outRect[0] = minX + dx;
                outRect[2] = minX + width + dx;
                outRect[1] = minY + dy;
                outRect[3] = minY + height + dy;
            }
        } else {
            animation.computeFrameBounds(outRect, anim, step, 0, 0, flip);
        }
    }

    /* fills outData for the given step from the animation */
    final void fillFrameData(int[] outData, int anim, int step, int offset) {
        if (!visible)
            return;
        animation.fillFrameData(anim, step, outData, offset);
    }

    final void paintSprite(Graphics g, int anim, int step, int x, int y, int anchor, int tx, int ty) {
        if (!visible)
            return;
        animation.paintFrame(g, anim, step, x - tx, y - ty, anchor);
    }

    /* draws the sprite at the given position (no animation state changes) */
    final void paintAt(Graphics g, int anim, int x, int y, int anchor, int tx, int ty) {
        if (!visible)
            return;
        animation.paintSequence(g, anim, x - tx, y - ty, anchor, 0, 0);
    }

    final void animate(Graphics g, int anim, boolean updateFrame, int x, int y, int anchor) {
        if (!isValidAnimation(anim))
            return;
        // Per-animation state is allocated on the first call, sized to the animation count.
        if (frameIndex == null) {
            int count = animation.animationCount();
            frameIndex = new int[count];
            frameTicks = new int[count];
        }
        // A negative tick count freezes that animation, and a zero duration holds its step; both
        // are still drawn.
        int duration = frameDuration(anim, frameIndex[anim]);
        // Hidden sprites still advance; only the paint is skipped. Ticks restart at 1 because this
        // call counts as the new step's first tick.
        if (frameTicks[anim] >= 0 && duration != 0 && frameTicks[anim]++ >= duration) {
            frameTicks[anim] = 1;
            frameIndex[anim]++;
            if (frameIndex[anim] >= frameCount(anim))
                frameIndex[anim] = 0;
        }
        paintSprite(g, anim, frameIndex[anim], x, y, 0, 0, 0);
    }
}
