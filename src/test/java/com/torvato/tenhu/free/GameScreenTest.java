/*
 * Plays single turns on a real GameScreen. table launches the game with a chosen dealer, deal
 * replaces the random hands with fixed cards, and playFirstCard taps a card and Play and then runs
 * one frame. The fields are package-visible so that GameOverScreenTest can reuse this class as a
 * fixture. Because the computer seats hold only the given trash, any claim in a test comes from
 * the cards that test adds.
 */
package com.torvato.tenhu.free;

import static com.torvato.tenhu.free.Headless.call;
import static com.torvato.tenhu.free.Headless.frame;
import static com.torvato.tenhu.free.Headless.get;
import static com.torvato.tenhu.free.Headless.tap;
import static com.torvato.tenhu.free.RulesTest.cards;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.TimeUtils;

import org.junit.Before;
import org.junit.Test;

public class GameScreenTest {
    /**
     * setUp stores "lan" in these preferences, so a launch skips the language choice and shows
     * playGame straight away.
     */
    Preferences prefs;
    final AdsDouble ads = new AdsDouble();
    TenHuFree game;

    @Before
    public void setUp() {
        Headless.start();
        prefs = Headless.prefs();
        prefs.putString("lan", "English");
        prefs.flush();
    }

    /** Launches the game and taps Play, with the named player dealing. */
    GameScreen table(String dealer) {
        game = Headless.launch(prefs, ads);
        // This is set before Play is tapped, because the new table takes its dealer from
        // game.winner; the redeal test reads the dealer back by its name.
        game.winner = new Player(dealer);
        tap(get(game.getScreen(), "playGame"));
        return (GameScreen) game.getScreen();
    }

    /** Cards as the deck makes them, each with its texture. */
    static java.util.List<Card> textured(String spec) {
        java.util.List<Card> cards = cards(spec);
        for (Card c : cards)
            c.setTexture(new Texture(Gdx.files.internal(c.getName() + ".png")));
        return cards;
    }

    /** Gives you these cards and the computer players only cards that take nothing. */
    void deal(GameScreen screen, String yours, String theirs) {
        game.you.hand.clear();
        // copyHand is cleared as well, so it does not keep cards from the random deal.
        game.you.copyHand.clear();
        game.you.hand.addAll(textured(yours));
        for (Player p : new Player[] {game.player1, game.player2, game.player3}) {
            p.hand.clear();
            p.trash.clear();
            // Each seat gets its own fresh list of the same specs, so no Card object is shared
            // between two players.
            p.trash.addAll(textured(theirs));
        }
        // showYouHand is private, so it runs through reflection; it lays the new hand out on the
        // table.
        call(screen, "showYouHand");
    }

    /** Selects your first card and taps Play, then lets the screen process it. */
    Card playFirstCard(GameScreen screen) {
        Card card = game.you.hand.get(0);
        tap(card);
        Actor play = get(screen, "play_btn");
        // Play shows only once a card of your hand is selected; this check makes a failed
        // selection fail here rather than at the tap.
        assertTrue(play.isVisible());
        tap(play);
        // One frame lets the screen handle the play: the discard, then the next seat's claim or
        // draw.
        frame(game);
        return card;
    }

    @Test
    public void aCardYouPlayIsDiscardedAndTheNextSeatDraws() {
        GameScreen screen = table("You");
        deal(screen, "4r 7g", "2g 3w 5y");

        Card played = playFirstCard(screen);

        assertFalse(game.you.hand.contains(played));
        assertTrue(game.you.unwantedCards.contains(played));
        // No seat can claim, so Player 1 draws: the deck goes from 31 to 30, and the new nowCard
        // carries pod 1, as drawCard marks it.
        assertEquals(30, game.deck.getSize());
        assertEquals(1, ((Card) get(screen, "nowCard")).getPod());
        assertTrue(((Actor) get(screen, "pass_btn")).isVisible());
    }

    @Test
    public void theNextSeatClaimsACardThatMakesItsCombination() {
        GameScreen screen = table("You");
        deal(screen, "4r 7g", "2g 3w 5y");
        // 5r 6r in Player 1's trash make a run with your 4r, so Player 1 claims instead of
        // drawing: the deck stays at 31 and Player 1 becomes the dealer.
        game.player1.trash.addAll(textured("5r 6r"));

        Card played = playFirstCard(screen);

        assertTrue(game.player1.displayBox.contains(played));
        assertEquals(3, game.player1.displayBox.size());
        assertEquals(31, game.deck.getSize());
        assertSame(game.player1, get(screen, "dealer"));
    }

    @Test
    public void yourClaimOfTheDiscardFliesTheCardsOffTheTable() {
        GameScreen screen = table("Player 3");
        deal(screen, "4r 5r 7g", "2g 3w 5y");
        // The table card is set by hand, as a 6r that your 4r and 5r complete, so the claim
        // succeeds whatever was dealt.
        Card horse = textured("6r").get(0);
        horse.setNowCardOn(true);
        Headless.<Stage>get(screen, "mainStage").addActor(horse);
        Headless.set(screen, "nowCard", horse);
        Card wagon = game.you.hand.get(0), canon = game.you.hand.get(1);

        tap(wagon);
        tap(canon);
        tap(get(screen, "submit_btn"));
        // Thirty frames of 0.1 s, 3 s in all, give the flights time to finish; by then all three
        // cards are fully transparent.
        for (int i = 0; i < 30; i++)
            frame(game);

        assertTrue(game.you.displayBox.contains(horse));
        for (Card c : new Card[] {wagon, canon, horse})
            assertEquals(0, c.getColor().a, 0.001f);
    }

    @Test
    public void aCardThatAnotherChoiceLoweredRisesAtTheNextTap() {
        GameScreen screen = table("You");
        deal(screen, "4r 7g", "2g 3w 5y");
        // Tapping b lowers a and selects b. Tapping a again must lift a back to y 40 and drop b to
        // 0, leaving a as nowCard with Play shown.
        Card a = game.you.hand.get(0), b = game.you.hand.get(1);

        tap(a);
        tap(b);
        tap(a);

        assertTrue(a.getSelectedForPlay());
        assertEquals(40, a.getY(), 0);
        assertFalse(b.getSelectedForPlay());
        assertEquals(0, b.getY(), 0);
        assertSame(a, get(screen, "nowCard"));
        assertTrue(((Actor) get(screen, "play_btn")).isVisible());
    }

    @Test
    public void aCardOutsideYourHandHidesPlay() {
        GameScreen screen = table("You");
        deal(screen, "4r 7g", "2g 3w 5y");
        // One of your claimed cards, still on the table where its flight left it.
        Card claimed = textured("6r").get(0);
        game.you.displayBox.add(claimed);
        claimed.setPosition(600, 300);
        // It is placed at (600, 300), away from your hand, so the tap hits this card and not a
        // hand card.
        Headless.<Stage>get(screen, "mainStage").addActor(claimed);
        Actor play = get(screen, "play_btn");

        tap(game.you.hand.get(0));
        assertTrue(play.isVisible());
        tap(claimed);
        assertFalse(play.isVisible());
    }

    @Test
    public void aDeckThatRunsOutEndsInADrawThatPaysNothing() {
        game = Headless.launch(prefs, ads);
        game.winner = new Player("You");
        // The previous winner's score of 12 is set here, yet the draw still leaves adPoints at 0.
        game.winner.score = 12;
        tap(get(game.getScreen(), "playGame"));
        GameScreen screen = (GameScreen) game.getScreen();
        deal(screen, "4r 7g", "2g 3w 5y");
        // The deck is emptied after the deal, so nothing is left to draw after your play and the
        // round ends in a draw.
        while (game.deck.getSize() > 0)
            game.deck.dealCard();

        playFirstCard(screen);

        assertTrue(game.getScreen() instanceof GameOverScreen);
        assertTrue(game.isDraw);
        assertEquals(0, game.adPoints);
    }

    @Test
    public void aHandOpensItsOverlayAndCloseResumes() {
        GameScreen screen = table("You");
        tap(get(screen, "p1backhand"));
        assertTrue(Headless.<Boolean>get(screen, "paused"));
        assertTrue(((Actor) get(screen, "displayTable1")).isVisible());

        // The frame lets the overlay run its actions so its close button is in place when it is
        // tapped; paused is private and is read through Headless.get.
        frame(game);
        tap(get(screen, "close_btn1"));
        assertFalse(((Actor) get(screen, "displayTable1")).isVisible());
        assertFalse(Headless.<Boolean>get(screen, "paused"));
    }

    @Test
    public void theMenuRedealsWithTheSameDealerAndStartsANewMatch() {
        GameScreen screen = table("Player 2");
        tap(get(screen, "mList"));
        frame(game);
        tap(get(screen, "mRedeal"));
        GameScreen redealt = (GameScreen) game.getScreen();
        // Redeal builds a new GameScreen with a dealer of the same name; New match goes back to
        // the menu.
        assertNotSame(screen, redealt);
        assertEquals("Player 2", Headless.<Player>get(redealt, "dealer").name);

        tap(get(redealt, "mList"));
        frame(game);
        tap(get(redealt, "mNewMatch"));
        assertTrue(game.getScreen() instanceof GameMenu);
    }

    @Test
    public void theGuideOpensAndCloses() {
        GameScreen screen = table("You");
        tap(get(screen, "mList"));
        frame(game);
        tap(get(screen, "mGuide"));
        ScrollPane guide = get(screen, "scrollGuide");
        assertSame(get(screen, "uiStage"), guide.getStage());
        assertTrue(guide.isVisible());

        frame(game);
        tap(get(screen, "goback_btn"));
        assertFalse(guide.isVisible());

        // Reopening the guide must not add its cells again: the count taken after the first
        // opening must stay the same.
        Table page = get(screen, "guideTable");
        int cells = page.getCells().size;
        tap(get(screen, "mList"));
        assertTrue(((Actor) get(screen, "menuTable")).isVisible());
        frame(game);
        tap(get(screen, "mGuide"));
        guide = get(screen, "scrollGuide");
        assertEquals(cells, page.getCells().size);

        frame(game);
        Actor close = get(screen, "gclose");
        // gclose sits further down the scrolling guide, so the pane is scrolled to it and the
        // visual scroll is applied at once; otherwise the tap would land on whatever is shown at
        // that point.
        guide.scrollTo(0, close.getY(), 1, 1);
        guide.updateVisualScroll();
        frame(game);
        tap(close);
        assertFalse(guide.isVisible());
    }

    @Test
    public void theAdsPanelAsksForAVideoAndGoBackAppliesTheReward() {
        GameScreen screen = table("You");
        tap(get(screen, "checkScore_btn"));
        // A new player starts with 0 ad points shown on the score panel.
        assertEquals("0", ((Label) get(screen, "adsPoints")).getText().toString());

        tap(get(screen, "adScreen_btn"));
        assertTrue(((Actor) get(screen, "adTable")).isVisible());
        frame(game);
        tap(get(screen, "watchVideo_btn"));
        assertTrue(ads.calls.contains("showRewardedVideoAd"));

        // The double reports a score of 50 and two watched ads. Going back adds the 50 points but
        // only one watched ad, writes both to the preferences, and with one credit adOff is on.
        ads.score = 50;
        ads.watched = 2;
        tap(get(screen, "adGoBack_btn"));
        assertFalse(((Actor) get(screen, "adTable")).isVisible());
        assertEquals(50, game.adPoints);
        assertEquals(1, game.adsWatched);
        assertEquals(50, prefs.getInteger("ad_points"));
        assertEquals(1, prefs.getInteger("ads_watched"));
        assertTrue(game.adOff);
    }

    @Test
    public void aDayLaterACreditOrAHundredOfFiveHundredPointsTurnsAdsOff() {
        // time_zero is kept in minutes: millis / 1000 / 60 gives minutes since the epoch, and 1440
        // minutes back is one day before now.
        long dayAgo = TimeUtils.millis() / 1000 / 60 - 1440;
        prefs.putLong("time_zero", dayAgo);
        prefs.putInteger("ads_watched", 2);
        prefs.flush();
        // A day later, two credits become one and time_zero moves to the present; the one credit
        // left still keeps ads off.
        table("You");
        assertEquals(1, game.adsWatched);
        assertEquals(1, prefs.getInteger("ads_watched"));
        assertTrue(game.adOff);
        assertTrue(prefs.getLong("time_zero") > dayAgo);

        // With no credits, 100 of the points are spent instead: 520 − 100 = 420, and ads stay off.
        prefs.putLong("time_zero", dayAgo);
        prefs.putInteger("ads_watched", 0);
        prefs.putInteger("ad_points", 520);
        prefs.flush();
        table("You");
        assertEquals(420, game.adPoints);
        assertEquals(420, prefs.getInteger("ad_points"));
        assertTrue(game.adOff);
    }
}
