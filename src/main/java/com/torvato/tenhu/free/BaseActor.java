package com.torvato.tenhu.free;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Scene2d actor that draws one texture region. The screens' images and Card extend it.
 */
public class BaseActor extends Actor {
    private final TextureRegion textureRegion;

    public BaseActor() {
        textureRegion = new TextureRegion();
    }

    /**
     * Takes the whole texture and the texture's size; callers then multiply the size by scale.
     */
    public void setTexture(Texture t) {
        textureRegion.setRegion(t);
        setSize(t.getWidth(), t.getHeight());
    }

    public void draw(Batch batch, float parentAlpha) {
        Color c = getColor();
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        if (isVisible() && textureRegion.getTexture() != null)
            batch.draw(textureRegion, getX(), getY(), getOriginX(), getOriginY(),
                    getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }

    /**
     * Releases the texture; an actor that never got one has nothing to release.
     */
    public void dispose() {
        if (textureRegion.getTexture() != null)
            textureRegion.getTexture().dispose();
    }
}
