import javax.microedition.lcdui.Graphics;

final class Sprite {

    int posX = 100;
    int posY = 100;
    public Animation animation = null;
    public boolean visible = true;
    int[] frameIndex;
    int[] frameTicks;

    final void selectFrame(int frame) {
        animation.selectFrame(frame);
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

    final int sumFrameDurations(int frame) {
        // -1 means hidden; a visible sprite returns 0 or more for an in-range frame.
        if (!visible)
            return -1;
        int sum = 0;
        int count = frameCount(frame);
        for (int i = 0; i < count; i++)
            sum += frameDuration(frame, i);

        return sum;
    }

    final int frameDuration(int frame, int idx) {
        // Out-of-range animation indices yield 0, which animate treats as "do not advance".
        if (!isValidFrame(frame))
            return 0;
        else
            return animation.frameDuration(frame, idx);
    }

    final int frameCount(int frame) {
        return animation.frameCount(frame);
    }

    final int frameWidth(int frame) {
        return animation.frameWidth(frame);
    }

    final int frameHeight(int frame) {
        return animation.frameHeight(frame);
    }

    private boolean isValidFrame(int frame) {
        return frame >= 0 && frame < animation.animationCount();
    }

    final int frameOffset(int frame, int sub) {
        return animation.frameOffset(frame, sub);
    }

    /* copies the bounding rectangle of the given frame into outRect */
    final void computeBounds(int[] outRect, int frame, int idx, int key, int flip) {
        if (!isValidFrame(frame))
            return;
        // A box index past the frame's rectangle count clears all four entries, giving an empty
        // rectangle.
        if (animation.rectCount(animation.frameOffset(frame, idx)) <= key) {
            for (int i = 0; i < 4; i++)
                outRect[i] = 0;
            return;
        }
        if (key != -1) {
            // outRect is (left, top, right, bottom) after this method, not width and height.
            // A turned box is mirrored after the turn, below, so it is read unmirrored here.
            animation.getBox(frame, idx, key, outRect, (animation.frameFlags(frame, idx) & 4) != 0 ? 0 : flip);
            int minX = outRect[0];
            int minY = outRect[1];
            int width = outRect[2];
            int height = outRect[3];
            int flags = animation.frameFlags(frame, idx);
            int dx = animation.frameOffsetX(frame, idx);
            int dy = animation.frameOffsetY(frame, idx);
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
            animation.computeFrameBounds(outRect, frame, idx, 0, 0, flip);
        }
    }

    /* fills outData for the given frame from the animation */
    final void fillFrameData(int[] outData, int frame, int idx, int key) {
        if (!visible)
            return;
        animation.fillFrameData(frame, idx, outData, key);
    }

    final void paintSprite(Graphics g, int frame, int idx, int x, int y, int anchor, int tx, int ty) {
        if (!visible)
            return;
        animation.paintFrame(g, frame, idx, x - tx, y - ty, anchor);
    }

    /* draws the sprite at the given position (no animation state changes) */
    final void paintAt(Graphics g, int frame, int x, int y, int anchor, int tx, int ty) {
        if (!visible)
            return;
        animation.paintSequence(g, frame, x - tx, y - ty, anchor, 0, 0);
    }

    final void animate(Graphics g, int frame, boolean updateFrame, int x, int y, int anchor) {
        if (!isValidFrame(frame))
            return;
        // Per-animation state is allocated on the first call, sized to the animation count.
        if (frameIndex == null) {
            int count = animation.animationCount();
            frameIndex = new int[count];
            frameTicks = new int[count];
        }
        // A negative tick count freezes that animation, and a zero duration holds its step; both
        // are still drawn.
        int duration = frameDuration(frame, frameIndex[frame]);
        // Hidden sprites still advance; only the paint is skipped. Ticks restart at 1 because this
        // call counts as the new frame's first tick.
        if (frameTicks[frame] >= 0 && duration != 0 && frameTicks[frame]++ >= duration) {
            frameTicks[frame] = 1;
            frameIndex[frame]++;
            if (frameIndex[frame] >= frameCount(frame))
                frameIndex[frame] = 0;
        }
        paintSprite(g, frame, frameIndex[frame], x, y, 0, 0, 0);
    }
}
