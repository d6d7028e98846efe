/*
 * Checks the end of a round, using GameScreenTest as a fixture: its setUp, table and deal prepare
 * a real table, and a win or a draw then moves the game to GameOverScreen. youWin gives you a
 * single card equal to the one on the table, plus a claimed display, so one claim completes your
 * hand. The tests then check the scoring, the ad points paid and stored in the preferences, the
 * overlay for each hand, and the two ways out.
 */
package com.torvato.tenhu.free;

import static com.torvato.tenhu.free.Headless.frame;
import static com.torvato.tenhu.free.Headless.get;
import static com.torvato.tenhu.free.Headless.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import org.junit.Before;
import org.junit.Test;

public class GameOverScreenTest {
    /**
     * JUnit does not run this instance, so setUp calls its setUp by hand before table() is used.
     */
    private final GameScreenTest table = new GameScreenTest();
    private TenHuFree game;

    @Before
    public void setUp() {
        table.setUp();
    }

    /** Player 3 deals and plays; your hand holds its twin and claimed cards worth 10 hu. */
    private GameOverScreen youWin() {
        GameScreen screen = table.table("Player 3");
        game = table.game;
        Card onTable = get(screen, "nowCard");
        // Builds the spec of a card equal to nowCard: its value, then the suit's letter picked by
        // index, the same way RulesTest.cards reads it. For example, value 5 with suit 1 gives
        // "5r".
        table.deal(screen, onTable.getValue() + "grwy".substring(onTable.getSuit(), onTable.getSuit() + 1), "2g 3w 5y");
        game.you.displayBox.addAll(GameScreenTest.textured("7g 7r 7w 7y 1g 1r 1w 1y"));

        // As a drawn game before this one left it.
        game.isDraw = true;
        // Selecting the twin and tapping Submit claims the table card; the frame then lets the
        // screen move on to GameOverScreen.
        tap(game.you.hand.get(0));
        tap(get(screen, "submit_btn"));
        frame(game);
        return (GameOverScreen) game.getScreen();
    }

    @Test
    public void yourWinIsScoredAndPaysThreeTimesItsPoints() {
        GameOverScreen over = youWin();

        // Score 10 at the default bet of 2 pays 3 × 10 × 2 = 60, which is also stored as
        // ad_points; the draw flag set earlier is cleared and messi stays off.
        assertSame(game.you, game.winner);
        assertFalse(game.isDraw);
        assertFalse(game.you.messi);
        assertEquals(10, game.you.score);
        assertEquals(3 * 10 * 2, game.adPoints);
        assertEquals(60, table.prefs.getInteger("ad_points"));
        Table scores = get(over, "scoreTable");
        assertSame(scores, ((Actor) get(over, "wgwinner")).getParent());
        assertFalse(((Actor) get(over, "messire")).isVisible());
    }

    @Test
    public void aComputerPlayersWinTakesItsPoints() {
        // With you dealing, Player 1 takes your 4r into its 5r 6r, and its display already holds
        // the rest, so that claim wins the round for it. A computer win costs you its score times
        // the bet: −11 × 2 = −22.
        GameScreen screen = table.table("You");
        game = table.game;
        table.deal(screen, "4r 7g", "2g 3w 5y");
        game.player1.trash.clear();
        game.player1.trash.addAll(GameScreenTest.textured("5r 6r"));
        game.player1.displayBox.addAll(GameScreenTest.textured("7g 7r 7w 7y 1g 1r 1w 1y"));

        table.playFirstCard(screen);

        assertTrue(game.getScreen() instanceof GameOverScreen);
        assertSame(game.player1, game.winner);
        assertEquals(11, game.player1.score);
        assertEquals(-11 * 2, game.adPoints);
        assertEquals(-22, table.prefs.getInteger("ad_points"));
    }

    @Test
    public void eachHandShowsItsCardsUntilClosed() {
        GameOverScreen over = youWin();
        // The three arrays line up by seat: each hand actor opens the table at the same index, and
        // the close button at that index hides it again. The frame between the taps lets the
        // opened overlay run its actions before its close button is tapped.
        String[] hands = {"youhand", "p1backhand", "p2backhand", "p3backhand"};
        Table[] tables = {game.ycard, game.p1card, game.p2card, game.p3card};
        String[] closes = {"close_btn", "close_btn1", "close_btn2", "close_btn3"};
        for (int i = 0; i < 4; i++) {
            tap(get(over, hands[i]));
            assertTrue(tables[i].isVisible());
            frame(game);
            tap(get(over, closes[i]));
            assertFalse(tables[i].isVisible());
        }
    }

    @Test
    public void playAgainLetsTheWinnerDealAndStopGoesBackToTheMenu() {
        GameOverScreen over = youWin();
        // After Play again, the winner (you) deals the new table and so holds 21 cards.
        tap(get(over, "playagain_btn"));
        // The finished screen is released on the way.
        assertEquals(0, Headless.<Stage>get(over, "uiStage").getActors().size);
        GameScreen next = (GameScreen) game.getScreen();
        assertSame(game.you, get(next, "dealer"));
        assertEquals(21, game.you.hand.size());

        // A second win on the new table; Stop then returns to the menu and clears game.winner, so
        // no dealer carries over to the next match.
        over = youWin();
        tap(get(over, "stop_btn"));
        assertTrue(game.getScreen() instanceof GameMenu);
        assertNull(game.winner);
    }
}
