package com.torvato.tenhu.free;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Timer;

import org.mockito.ArgumentCaptor;

import java.lang.reflect.Field;
import java.nio.IntBuffer;

/**
 * The headless backend with a mocked GL20 and a mocked 1280x720 screen, so that the screens build
 * their stages and load the real assets. Input reaches the screens as the window would send it.
 */
final class Headless {
    static Input input;

    private Headless() { }

    static void start() {
        if (Gdx.app == null) {
            new HeadlessApplication(new ApplicationAdapter() { }, new HeadlessApplicationConfiguration());
            // Animations scheduled on libGDX's Timer would run on the headless loop's thread.
            Timer.instance().stop();
        }
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(inv -> ((IntBuffer) inv.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
        doAnswer(inv -> ((IntBuffer) inv.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
        Gdx.gl = Gdx.gl20 = gl;
        Graphics graphics = mock(Graphics.class);
        when(graphics.getWidth()).thenReturn(1280);
        when(graphics.getHeight()).thenReturn(720);
        when(graphics.getBackBufferWidth()).thenReturn(1280);
        when(graphics.getBackBufferHeight()).thenReturn(720);
        Gdx.graphics = graphics;
        input = mock(Input.class);
        Gdx.input = input;
        Gdx.net = mock(Net.class);
    }

    /** The tests' own preferences, emptied for each test. */
    static Preferences prefs() {
        Preferences prefs = Gdx.app.getPreferences("tenhu-test");
        prefs.clear();
        prefs.flush();
        return prefs;
    }

    /** Launches the game as the Android launcher does, with the given preferences. */
    static TenHuFree launch(Preferences prefs, AdsController ads) {
        TenHuFree game = new TenHuFree(ads);
        game.prefs = prefs;
        game.create();
        return game;
    }

    /** Taps the middle of the actor through the current screen's input processor. */
    static void tap(Actor actor) {
        Vector2 v = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tapAt(v.x, v.y);
    }

    /** Taps a point given in stage coordinates (y up). */
    static void tapAt(float x, float y) {
        ArgumentCaptor<InputProcessor> captor = ArgumentCaptor.forClass(InputProcessor.class);
        verify(input, atLeastOnce()).setInputProcessor(captor.capture());
        InputProcessor processor = captor.getValue();
        int sx = (int) x, sy = (int) (720 - y);
        processor.touchDown(sx, sy, 0, 0);
        processor.touchUp(sx, sy, 0, 0);
    }

    /** Lets the stages run their actions and the screen its update, as one frame of the window. */
    static void frame(TenHuFree game) {
        game.getScreen().render(0.1f);
    }

    /** Runs a private method of the screen, as its own code would. */
    static void call(Object owner, String name) {
        try {
            java.lang.reflect.Method m = owner.getClass().getDeclaredMethod(name);
            m.setAccessible(true);
            m.invoke(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object owner, String name, Object value) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name) {
        try {
            Class<?> c = owner.getClass();
            while (true) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return (T) f.get(owner);
                } catch (NoSuchFieldException e) {
                    c = c.getSuperclass();
                    if (c == null) throw e;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
