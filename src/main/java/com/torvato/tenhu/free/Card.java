/*
 * A drawable scene2d actor for one card, identified by a value from 1 to 7 and one of four suits.
 * The constructor maps value and suit to a four-letter name, made from the first three letters of
 * the rank word and the suit's initial. setTexture sizes the card from the screen width, and draw
 * renders its texture region with the actor's transform. The remaining fields are selection flags,
 * position numbers and colour markers that game code reads and sets through public fields or
 * accessors.
 */
package com.torvato.tenhu.free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Card extends BaseActor {
    /**
     * Suit codes used by the constructor's name table and by getSuitAsString.
     */
    public static final int  GREEN = 0, RED = 1, WHITE = 2, YELLOW = 3;
    private String name;
    private int colorSet, comNum, fcolors;
    private int pos, pod;
    /**
     * Public, so other code can read and write these directly; colorMark also has accessors.
     */
    public int index, colorMark, sameCardNum;
    private int value, suit;
    public float xPos, yPos;
    public boolean selectedForPlay, selectedForClaim, nowCardOn, winGen;
    public TextureRegion region;

    public Card (int value, int suit) {
        this.value = value;
        this.suit = suit;

        comNum = 0;
        pos = 22;
        pod = 0;
        sameCardNum = 0;
        index = -1;
        // Starts as an empty region; setTexture fills it, and draw renders whatever it holds.
        region = new TextureRegion();
        selectedForPlay = false;
        selectedForClaim = false;
        nowCardOn = false;
        winGen = false;
        // Each value and suit pair within 1 to 7 and 0 to 3 sets one name, for example value 3
        // with WHITE gives elew; any other pair leaves name null.
        if (this.value == 1 && this.suit == GREEN)
            name = "geng";
        if (this.value == 1 && this.suit == RED)
            name = "genr";
        if (this.value == 1 && this.suit == WHITE)
            name = "genw";
        if (this.value == 1 && this.suit == YELLOW)
            name = "geny";

        if (this.value == 2 && this.suit == GREEN)
            name = "advg";
        if (this.value == 2 && this.suit == RED)
            name = "advr";
        if (this.value == 2 && this.suit == WHITE)
            name = "advw";
        if (this.value == 2 && this.suit == YELLOW)
            name = "advy";

        if (this.value == 3 && this.suit == GREEN)
            name = "eleg";
        if (this.value == 3 && this.suit == RED)
            name = "eler";
        if (this.value == 3 && this.suit == WHITE)
            name = "elew";
        if (this.value == 3 && this.suit == YELLOW)
            name = "eley";

        if (this.value == 4 && this.suit == GREEN)
            name = "wagg";
        if (this.value == 4 && this.suit == RED)
            name = "wagr";
        if (this.value == 4 && this.suit == WHITE)
            name = "wagw";
        if (this.value == 4 && this.suit == YELLOW)
            name = "wagy";

        if (this.value == 5 && this.suit == GREEN)
            name = "cang";
        if (this.value == 5 && this.suit == RED)
            name = "canr";
        if (this.value == 5 && this.suit == WHITE)
            name = "canw";
        if (this.value == 5 && this.suit == YELLOW)
            name = "cany";

        if (this.value == 6 && this.suit == GREEN)
            name = "horg";
        if (this.value == 6 && this.suit == RED)
            name = "horr";
        if (this.value == 6 && this.suit == WHITE)
            name = "horw";
        if (this.value == 6 && this.suit == YELLOW)
            name = "hory";

        if (this.value == 7 && this.suit == GREEN)
            name = "solg";
        if (this.value == 7 && this.suit == RED)
            name = "solr";
        if (this.value == 7 && this.suit == WHITE)
            name = "solw";
        if (this.value == 7 && this.suit == YELLOW)
            name = "soly";
    }
    @Override
    public void setTexture(Texture t) {
        // getWidth returns an int, so the division truncates before the float conversion: a
        // 1080-pixel screen gives 51 rather than 51.43, and a card height of 153.
        float width = Gdx.graphics.getWidth()/21;
        setWidth(width);
        setHeight((float)(width * 3.0));
        // Setting the region from a texture makes it cover the whole texture, and draw uses this
        // region.
        region.setRegion(t);
    }
    public void act(float dt) {
        super.act(dt);
    }
    public void draw(Batch batch, float parentAlpha) {
        Color c = getColor();
        // The actor's own colour, alpha included, tints the batch.
        batch.setColor(c.r, c.g, c.b, c.a);

        // Hidden cards skip drawing; origin, scale and rotation are passed so actor transforms
        // apply to the region.
        if (isVisible())
            batch.draw(region, getX(), getY(), getOriginX(), getOriginY(),
                    getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }

    public int getSuit() {
        return suit;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String getName() {
        // Returns the four-letter code from the constructor, or null for an unmapped value and
        // suit pair.
        return name;
    }

    public void setComNum(int num) {
        comNum = num;
    }
    public int getComNum() {
        return comNum;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
    public int getPos() {
        return pos;
    }
    public int getPod() {
        return pod;
    }
    public void setPod(int pod) {
        this.pod = pod;
    }

    public void setSelectedForClaim(boolean t) {
        selectedForClaim = t;
    }
    public boolean getSelectedForClaim() {
        return selectedForClaim;
    }

    public void setSelectedForPlay(boolean t) {
        selectedForPlay = t;
    }

    public boolean getSelectedForPlay() {
        return selectedForPlay;
    }

    public TextureRegion getRegion() {
        return region;
    }

    public void setNowCardOn(boolean t) {
        nowCardOn = t;
    }
    public boolean getNowCardOn() {
        return nowCardOn;
    }

    public int getFcolors() { return fcolors; }
    public void setFcolors(int fc) { fcolors = fc; }

    public int getColorSet() {
        return colorSet;
    }
    public void setColorSet(int set) {
        colorSet = set;
    }

    public int getColorMark() {
        return colorMark;
    }
    public void setColorMark(int mark) {
        colorMark = mark;
    }

    public String getSuitAsString() {
        // Any suit outside the four constants yields an empty string.
        switch(suit) {
            case GREEN: return "Green";
            case RED: return "Red";
            case WHITE: return "White";
            case YELLOW: return "Yellow";
            default: return "";
        }
    }
    public String getValueAsString() {
        // Any value other than 1 to 6, including 0 or 8, reads as Soldier.
        switch(value) {
            case 1: return "General";
            case 2: return "Adviser";
            case 3: return "Elephant";
            case 4: return "Wagon";
            case 5: return "Canon";
            case 6: return "Horse";
            default: return "Soldier";
        }
    }

    /**
     * For example, value 2 with suit RED prints as Adviser of Red.
     */
    public String toString() {
        return getValueAsString() + " of " + getSuitAsString();
    }
}
