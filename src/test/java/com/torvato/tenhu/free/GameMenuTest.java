/*
 * Drives the game's start menu through the headless backend, checking both the stored preferences
 * and the game's own fields after each tap. setUp must call Headless.start before Headless.prefs,
 * because the preferences come from the running application. Each test launches TenHuFree with
 * emptied preferences and the ads double, then taps actors that it finds by field name. Launching
 * again on the same Preferences object acts as a later start of the app that reads what the
 * earlier launch saved.
 */
package com.torvato.tenhu.free;

import static com.torvato.tenhu.free.Headless.get;
import static com.torvato.tenhu.free.Headless.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.junit.Before;
import org.junit.Test;

import java.util.Collections;

public class GameMenuTest {
    private Preferences prefs;
    /**
     * One double serves every launch in a test, so the calls it records pile up across launches;
     * the settings test clears them before the step it counts.
     */
    private final AdsDouble ads = new AdsDouble();

    @Before
    public void setUp() {
        Headless.start();
        prefs = Headless.prefs();
    }

    /**
     * True only while the named actor is attached to the screen's uiStage. An actor that was built
     * but never added, or was later removed, belongs to another stage or to none. A null field
     * would throw here, so the relaunch check tests langEN_btn with assertNull instead.
     */
    private static boolean onStage(Object screen, String name) {
        Actor actor = get(screen, name);
        Stage stage = get(screen, "uiStage");
        return actor.getStage() == stage;
    }

    @Test
    public void firstLaunchAsksForTheLanguageThenShowsPlayAndSettings() {
        TenHuFree game = Headless.launch(prefs, ads);
        GameMenu menu = (GameMenu) game.getScreen();

        // A first launch writes defaults: level 1, bg_color 3 and bet_points 2, plus the three ad
        // keys with whatever values they get.
        assertEquals(1, prefs.getInteger("level"));
        assertEquals(3, prefs.getInteger("bg_color"));
        assertEquals(2, prefs.getInteger("bet_points"));
        assertTrue(prefs.contains("ads_watched") && prefs.contains("ad_points") && prefs.contains("time_zero"));
        // With no "lan" stored, only the language buttons are on the stage, and Play and Settings
        // wait for a choice.
        assertTrue(onStage(menu, "langEN_btn") && onStage(menu, "langCN_btn"));
        assertFalse(onStage(menu, "playGame") || onStage(menu, "settings"));

        tap(get(menu, "langEN_btn"));

        assertEquals("English", prefs.getString("lan"));
        assertTrue(onStage(menu, "playGame") && onStage(menu, "settings"));

        // The second launch reads the stored "lan" and never builds the language buttons, so their
        // field stays null.
        GameMenu again = (GameMenu) Headless.launch(prefs, ads).getScreen();
        assertNull(get(again, "langEN_btn"));
        assertTrue(onStage(again, "playGame") && onStage(again, "settings"));
    }

    @Test
    public void savedAdCreditsAreReadBackAndFiveHundredPointsTurnAdsOff() {
        // 500 points alone, with no watched ads, turn ads off.
        prefs.putInteger("ad_points", 500);
        prefs.putInteger("ads_watched", 0);
        prefs.flush();

        TenHuFree game = Headless.launch(prefs, ads);
        assertEquals(500, game.adPoints);
        assertTrue(game.adOff);

        // Below 500 points, two watched ads still turn ads off; once ads_watched goes back to 0,
        // 120 points leave ads on.
        prefs.putInteger("ad_points", 120);
        prefs.putInteger("ads_watched", 2);
        prefs.flush();
        game = Headless.launch(prefs, ads);
        assertEquals(120, game.adPoints);
        assertEquals(2, game.adsWatched);
        assertTrue(game.adOff);

        prefs.putInteger("ads_watched", 0);
        prefs.flush();
        assertFalse(Headless.launch(prefs, ads).adOff);
    }

    @Test
    public void settingsStoreEachChoiceAndCloseRebuildsOnlyForANewColour() {
        prefs.putString("lan", "English");
        prefs.flush();
        TenHuFree game = Headless.launch(prefs, ads);
        GameMenu menu = (GameMenu) game.getScreen();

        // One frame runs the actions that the Settings tap started, so the panel's buttons are in
        // place before they are tapped.
        tap(get(menu, "settings"));
        Headless.frame(game);
        tap(get(menu, "level2_btn"));
        tap(get(menu, "bet5"));
        tap(get(menu, "close_btn"));
        // Closing without a new colour keeps the same menu instance; level and bet are written
        // both to the preferences and to the game's fields.
        assertSame(menu, game.getScreen());
        assertEquals(2, prefs.getInteger("level"));
        assertEquals(2, game.level);
        assertEquals(5, prefs.getInteger("bet_points"));
        assertEquals(5, game.betPoints);

        tap(get(menu, "settings"));
        Headless.frame(game);
        tap(get(menu, "bgRed_btn"));
        assertEquals(1, prefs.getInteger("bg_color"));
        assertEquals(1, game.bgColor);
        // Settings were opened twice: one close still builds one new menu, which asks for the
        // banner once.
        ads.online = true;
        // Clearing the recorded calls makes the count below cover only what this close tap
        // triggers.
        ads.calls.clear();
        tap(get(menu, "close_btn"));
        assertEquals(1, Collections.frequency(ads.calls, "showBannerAd"));
        // A new colour makes Close replace the screen with a fresh GameMenu.
        assertNotSame(menu, game.getScreen());
        assertTrue(game.getScreen() instanceof GameMenu);
    }

    @Test
    public void playOpensTheTable() {
        prefs.putString("lan", "English");
        prefs.flush();
        TenHuFree game = Headless.launch(prefs, ads);

        tap(get(game.getScreen(), "playGame"));

        // Play installs the game's own gameScreen. You hold 21 cards when game.winner is you, and
        // 20 otherwise; with 21 + 3 × 20 = 81 cards dealt from 112, 31 stay in the deck.
        assertTrue(game.getScreen() instanceof GameScreen);
        assertSame(game.gameScreen, game.getScreen());
        assertEquals(game.winner == game.you ? 21 : 20, game.you.hand.size());
        assertEquals(31, game.deck.getSize());
    }
}
