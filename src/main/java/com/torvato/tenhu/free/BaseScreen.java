package com.torvato.tenhu.free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.utils.ScreenUtils;

/**
 * Common base of the three screens. It builds the two stages, the fonts and a skin made in code,
 * works out the screen's measures, and routes input to uiStage, the screen itself, then mainStage.
 */
public abstract class BaseScreen implements Screen, InputProcessor {
    /** Size of the background images, which the other images are drawn to match. */
    private static final float BG_WIDTH = 1280f, BG_HEIGHT = 720f;

    protected TenHuFree game;
    protected Stage mainStage;
    protected Stage uiStage;
    protected Skin skin;
    protected BitmapFont font, font20;
    protected int viewWidth, viewHeight;
    protected float cardWidth, cardHeight, halfWidth, unitH, scale, scaleY;
    private boolean paused;

    public BaseScreen(TenHuFree g) {
        game = g;
        viewWidth = Gdx.graphics.getWidth();
        viewHeight = Gdx.graphics.getHeight();
        // Integer division as in Card.setTexture, so the screens and the cards agree.
        cardWidth = viewWidth / 21;
        cardHeight = cardWidth * 3;
        halfWidth = viewWidth / 2f;
        // The table card is drawn downwards from 8 units, clear above the raised hand.
        unitH = viewHeight / 12f;
        scale = viewWidth / BG_WIDTH;
        scaleY = viewHeight / BG_HEIGHT;

        mainStage = new Stage();
        uiStage = new Stage();

        font = new BitmapFont();
        font20 = new BitmapFont();
        font20.getData().setScale(20f / 15f);

        skin = new Skin();
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.WHITE);
        ScrollPane.ScrollPaneStyle scrollStyle = new ScrollPane.ScrollPaneStyle();
        List.ListStyle listStyle = new List.ListStyle(font, Color.YELLOW, Color.WHITE, new BaseDrawable());
        skin.add("default", labelStyle);
        skin.add("default", scrollStyle);
        skin.add("default", listStyle);
        skin.add("default", new SelectBox.SelectBoxStyle(font, Color.WHITE, null, scrollStyle, listStyle));

        paused = false;
        create();

        // uiStage sees a tap first, then the screen's own touchDown, then mainStage's actors.
        Gdx.input.setInputProcessor(new InputMultiplexer(uiStage, this, mainStage));
    }

    public abstract void create();

    public abstract void update(float dt);

    public void setPaused(boolean b) {
        paused = b;
    }

    public void render(float dt) {
        uiStage.act(dt);
        mainStage.act(dt);
        if (!paused)
            update(dt);
        // update may have disposed this screen and switched to another one.
        if (game.getScreen() != this)
            return;

        ScreenUtils.clear(0, 0, 0, 1);
        mainStage.draw();
        uiStage.draw();
    }

    public void resize(int width, int height) { }

    public void show() { }

    public void hide() { }

    public void pause() { }

    public void resume() { }

    public void dispose() { }

    public boolean keyDown(int keycode) { return false; }

    public boolean keyUp(int keycode) { return false; }

    public boolean keyTyped(char c) { return false; }

    public boolean touchDown(int screenX, int screenY, int pointer, int button) { return false; }

    public boolean touchUp(int screenX, int screenY, int pointer, int button) { return false; }

    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) { return false; }

    public boolean touchDragged(int screenX, int screenY, int pointer) { return false; }

    public boolean mouseMoved(int screenX, int screenY) { return false; }

    public boolean scrolled(float amountX, float amountY) { return false; }
}
