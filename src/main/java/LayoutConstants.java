/**
 * Holds fixed pixel sizes and positions for a 320 by 240 layout as interface fields, which are
 * implicitly public static final and readable unqualified by implementing classes. Many values
 * chain from defaultWidth and defaultHeight, so changing those two moves every derived coordinate.
 */
public interface LayoutConstants {

    int iconSize = 15;
    int buttonWidth = 66;
    int fontSize = 11;
    int defaultWidth = 320;
    int defaultHeight = 240;
    int maxWidth = defaultWidth;
    int maxHeight = defaultHeight;
    int screenWidth = maxWidth;
    int screenHeight = maxHeight;
    /**
     * Shifting right by one halves the value, so 320 gives 160 and 240 gives 120.
     */
    int halfScreenWidth = screenWidth >> 1;
    int halfScreenHeight = screenHeight >> 1;

    int hudTop = screenHeight - 50;
    int panelWidth = 205;
    int panelHeight = 70;
    int panelMargin = 15;
    int listWidth = 180;
    int titleWidth = 300;
    int titleHeight = titleWidth;
    int optionWidth = 270;
    int optionHeight = 300;

    /**
     * With screenHeight 240 this is 195, which makes scoreY 215 and timerY 140.
     */
    int buttonTop = screenHeight - 45;
    int centerX = screenWidth / 2;
    int scoreY = buttonTop + 20;
    int scoreX = screenWidth - 40;
    int timerY = scoreY - 75;
    int timerX = 170;

    int bannerWidth = screenWidth;
    int bannerHeight = maxHeight;
    int cursorSize = 64;
    int cursorX = 120;

    int labelWidth = buttonWidth;
    int labelHeight = buttonTop - 10;
    int labelX = 170;
    /**
     * Works out to 185 + 50 + 15 = 250, which puts infoY at 105.
     */
    int labelY = labelHeight + 50 + 15;

    int infoY = labelY - 145;
    int infoX = 280;
    int infoWidth = 250;
    int infoHeight = 170;
    int infoMargin = 60;

    int[] keyCodes = {80, 73, 77, 80, 71, 53, 87, 90, 85, 85, 93};
    int gaugeWidth = 140;
    int panelInner = panelWidth - 12;
    int gaugeHeight = 100;
    int gaugeX = 180;
    int gaugeY = 284;

    int rowY = 284;
    int rowX = 204;
    int rowWidth = rowX;
    int rowHeight = rowY;
    int rowSpacing = rowWidth;

    /**
     * 240 / 3 gives 80, the same as quarterWidth; threeQuarterWidth multiplies before dividing, so
     * 320 * 3 / 4 is 240.
     */
    int tileSize = maxHeight / 3;
    int tileWidth = 135;
    int tileHeight = 220;
    int tileX = 135;
    int tileY = 235;
    int tileSpacing = 143;

    int tileLeft = 230;
    int tileRight = 200;
    int threeQuarterWidth = screenWidth * 3 / 4;
    int quarterWidth = screenWidth / 4;
}
