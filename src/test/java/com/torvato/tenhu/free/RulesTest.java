/*
 * Tests the card rules on Deck and Player objects built directly from short specs, without any
 * screen. cards, card, ai and names convert between strings such as "1r 2r" and lists of Card, so
 * each case reads as a hand going in and a trash, bucket or display coming out. The claim tests
 * follow the order that GameScreen uses: isWinning fills cardBucket first, and claimCard then
 * takes from it. Only the deck test starts the headless backend.
 */
package com.torvato.tenhu.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The rules that Deck and Player carry, through the calls that GameScreen makes. */
public class RulesTest {

    /** "1r 2r 3r": value, then the suit's letter (g, r, w, y). */
    static ArrayList<Card> cards(String spec) {
        // Splits on runs of whitespace after trimming, and skips empty tokens, so an empty spec
        // gives an empty list. The digit gives the value and the letter's index in "grwy" the
        // suit, so "3w" becomes value 3, suit 2; an unknown letter gives suit -1.
        ArrayList<Card> cards = new ArrayList<>();
        for (String s : spec.trim().split("\\s+"))
            if (!s.isEmpty())
                cards.add(new Card(s.charAt(0) - '0', "grwy".indexOf(s.charAt(1))));
        return cards;
    }

    static Card card(String spec) {
        return cards(spec).get(0);
    }

    /**
     * sortAll runs once the hand is filled; the tests then read how it split the cards between
     * hand and trash.
     */
    static Player ai(String held) {
        Player p = new Player("Player 1");
        p.level_1_on = true;
        p.hand.addAll(cards(held));
        p.sortAll();
        return p;
    }

    /**
     * The reverse of cards: value, then suit letter, separated by spaces, with the trailing space
     * trimmed, so an empty list gives "".
     */
    static String names(List<Card> cards) {
        StringBuilder sb = new StringBuilder();
        for (Card c : cards) sb.append(c.getValue()).append("grwy".charAt(c.getSuit())).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void theDeckHoldsFourOfEachCardAndDealsAndDraws() {
        Headless.start();
        Deck deck = new Deck(0);
        // Four copies of each of 28 kinds: 4 × 28 = 112.
        assertEquals(112, deck.getSize());
        deck.shuffle();

        Card dealt = deck.dealCard();
        Card drawn = deck.drawCard();
        // dealCard marks its card pod 0 and drawCard marks pod 1; both remove the card from the
        // deck, leaving 110.
        assertEquals(0, dealt.getPod());
        assertEquals(1, drawn.getPod());
        assertEquals(110, deck.getSize());
        assertEquals(110, deck.cardsLeft());

        Map<String, Integer> copies = new HashMap<>();
        copies.merge(dealt.getName(), 1, Integer::sum);
        copies.merge(drawn.getName(), 1, Integer::sum);
        // Dealing out the rest counts every card by name, and checks that each comes at width 60.
        while (deck.getSize() > 0) {
            Card c = deck.dealCard();
            assertEquals(60f, c.getWidth(), 0f);
            copies.merge(c.getName(), 1, Integer::sum);
        }
        assertEquals(28, copies.size());
        for (int n : copies.values()) assertEquals(4, n);
    }

    @Test
    public void eachKindOfCombinationHoldsAndOtherCardsAreTrash() {
        // Each of these specs is a combination on its own, so sortAll leaves no trash.
        for (String combo : new String[] {"5g 5g", "6w 6w 6w", "7y 7y 7y 7y", "1g", "1g 1r 1w", "1g 1r 1w 1y",
                "1r 2r 3r", "4y 5y 6y", "7g 7r 7w", "7g 7r 7w 7y"})
            assertEquals(combo, "", names(ai(combo).trash));

        assertEquals("2g 3g", names(ai("2g 3g").trash));
        assertEquals("4g 5g 6r", names(ai("4g 5g 6r").trash));
        assertEquals("7g 7r", names(ai("7g 7r").trash));
        // 4r 5r 6r is a run and 1w stands alone, while 2w has no 3w to join, so 2w is the only
        // trash.
        assertEquals("2w", names(ai("1w 2w 4r 5r 6r").trash));
        // Two trash cards either way; General-Adviser-Elephant and a General alone are worth more hu.
        assertEquals("3r 4y", names(ai("1r 1r 2r 3r 3r 4y").trash));
        // The partition that leaves fewest cards out: 3r goes with 1r 2r, not with its twin.
        assertEquals("", names(ai("1r 2r 3r 3r 3r").trash));
    }

    @Test
    public void aCardThatCompletesTheHandWinsAndANearMissDoesNot() {
        // 3r finishes 1r 2r 3r and completes the hand, while 3g fits nowhere. The winning card is
        // added to the hand and the bucket is left empty; the miss is not added.
        Player p = ai("1r 2r 4g 5g 6g 7g 7g");
        Card miss = card("3g");
        assertFalse(p.isWinning(miss));
        assertFalse(p.hand.contains(miss));

        Card win = card("3r");
        assertTrue(p.isWinning(win));
        assertTrue(p.hand.contains(win));
        assertTrue(p.cardBucket.isEmpty());
    }

    @Test
    public void theBucketNamesTheBestClaim() {
        Player p = ai("5g 5g 5g 2w");
        // Each case shows which held cards isWinning picks to go with the offered card, in sorted
        // order, and the comNum set on the first card of the bucket.
        assertFalse(p.isWinning(card("5g")));
        assertEquals("5g 5g 5g", names(p.cardBucket));
        assertEquals(3, p.cardBucket.get(0).getComNum());

        p = ai("5g 5g 2w");
        p.isWinning(card("5g"));
        assertEquals("5g 5g", names(p.cardBucket));
        assertEquals(2, p.cardBucket.get(0).getComNum());

        p = ai("3r 7w 2r");
        p.isWinning(card("1r"));
        assertEquals("2r 3r", names(p.cardBucket));
        assertEquals(17, p.cardBucket.get(0).getComNum());

        p = ai("6g 5g 2w");
        p.isWinning(card("4g"));
        assertEquals("5g 6g", names(p.cardBucket));
        assertEquals(1, p.cardBucket.get(0).getComNum());

        p = ai("5w 2y");
        p.isWinning(card("5w"));
        assertEquals("5w", names(p.cardBucket));
        assertEquals(1, p.cardBucket.get(0).getComNum());

        p = ai("2w 3y");
        // 2w 3y cannot combine with 5g, so the bucket stays empty.
        p.isWinning(card("5g"));
        assertTrue(p.cardBucket.isEmpty());
        // Wagon-Canon-Horse would break both pairs: three trash cards instead of one.
        p = ai("5g 5g 6g 6g 2w");
        p.isWinning(card("4g"));
        assertTrue(p.cardBucket.isEmpty());
    }

    @Test
    public void claimCardTakesTheBucketOrAGeneralAloneOrRefuses() {
        Player p = ai("5g 6g 2w 2y");
        Card four = card("4g");
        // claimCard relies on isWinning having been called first, because it takes its cards from
        // cardBucket.
        p.isWinning(four);
        assertTrue(p.claimCard(four, 1));
        assertEquals("4g 5g 6g", names(p.displayBox));
        assertEquals("2w 2y", names(p.trash));
        assertTrue(p.hand.isEmpty());

        p = ai("2w 2y");
        Card general = card("1y");
        p.isWinning(general);
        assertTrue(p.claimCard(general, 1));
        assertEquals("1y", names(p.displayBox));

        // A 6r fills no bucket with only 2w 2y held, so the claim is refused and nothing moves.
        Card horse = card("6r");
        p.isWinning(horse);
        assertFalse(p.claimCard(horse, 1));
        assertEquals("1y", names(p.displayBox));
        assertEquals("2w 2y", names(p.trash));

        // GameScreen's claimKing takes a General with identical ones in the bucket alone.
        p = ai("1g 1g 2w");
        general = card("1g");
        p.isWinning(general);
        assertEquals("1g", names(p.cardBucket.subList(0, 1)));
        assertTrue(p.claimCard(general, 1));
        assertEquals("1g", names(p.displayBox));
        assertEquals("1g 1g", names(p.hand));
    }

    @Test
    public void playCardPlaysTrashFirstAndAtLevelTwoTheMostOpenCard() {
        // 1r 2r 3r is a run, so the trash card 7w is played first, and it carries pod 0.
        Player p = ai("1r 2r 3r 7w");
        Card played = p.playCard();
        assertEquals("7w", names(Arrays.asList(played)));
        assertEquals(0, played.getPod());

        // With no trash, a card of the run is played, and the other two end up in hand or trash,
        // wherever the player puts them.
        p = ai("4g 5g 6g");
        played = p.playCard();
        assertTrue(played.getValue() >= 4 && played.getValue() <= 6);
        assertEquals(2, p.hand.size() + p.trash.size());

        // Here 3y, with two copies among Player 2's discards, is played over 7r with one copy and
        // 2w with none.
        p = ai("2w 3y 7r");
        p.level_1_on = false;
        p.level_2_on = true;
        Player other = new Player("Player 2");
        p.next = other;
        other.next = p;
        other.unwantedCards.addAll(cards("3y 3y 7r"));
        assertEquals("3y", names(Arrays.asList(p.playCard())));
        assertEquals("7r 2w", names(p.trash));
    }

    @Test
    public void theScoreIsTheMostHuOfAllTheCards() {
        // 4r 5r 6r counts 3, 1g 1r 1w counts 1 and the four 7s count 4, so the score is 3 + 1 + 4
        // = 8.
        Player p = ai("4r 5r 6r 7g 7r 7w 7y");
        p.displayBox.addAll(cards("1g 1r 1w"));
        p.countScore();
        assertEquals(3 + 1 + 4, p.score);

        // 1r 2r 3r counts 2, the lone 1y counts 1 and the four 5w count 6, so the score is 2 + 1 +
        // 6 = 9.
        p = ai("1r 2r 3r 1y 5w 5w 5w 5w");
        p.countScore();
        assertEquals(2 + 1 + 6, p.score);
    }

    @Test
    public void youMayPlayAnyCardOrOnlyTrashWithSafetyOn() {
        Player you = new Player("You");
        you.hand.addAll(cards("3r 7g 1r 2r"));
        // youSortAll puts the trash first and counts it in trashNumber, so 7g leads the hand;
        // general is then 1r and soldier is 7g.
        you.youSortAll();
        assertEquals("7g 1r 2r 3r", names(you.hand));
        assertEquals(1, you.trashNumber);
        Card general = you.hand.get(1), soldier = you.hand.get(0);

        // Any card of your hand may be played, but a card not in it may not, even one of the same
        // name; with safety_on, only trash may be played.
        assertTrue(you.checkYouPlayCard(general));
        assertFalse(you.checkYouPlayCard(card("7g")));
        you.safety_on = true;
        assertFalse(you.checkYouPlayCard(general));
        assertTrue(you.checkYouPlayCard(soldier));

        // copyHand is filled so that youPlay's removal from both lists can be checked; playing the
        // trash card drops trashNumber to 0 and marks it as nowCard.
        you.copyHand.addAll(you.hand);
        you.youPlay(soldier);
        assertFalse(you.hand.contains(soldier) || you.copyHand.contains(soldier));
        assertTrue(soldier.getNowCardOn());
        assertEquals(0, you.trashNumber);
    }

    @Test
    public void yourSelectionMustMakeOneCombinationWithCardsOfYourHand() {
        Player you = new Player("You");
        you.hand.addAll(cards("2r 3r 5w 5w 5w 7g"));
        Card general = card("1r");

        // The selection in tempHand must hold cards from hand itself. 2r 3r from hand make a
        // combination with 1r, one of them alone does not, and equal cards built separately are
        // refused.
        you.tempHand.addAll(you.hand.subList(0, 2));
        assertTrue(you.youCheckClaimCard(general));

        you.tempHand.remove(1);
        assertFalse(you.youCheckClaimCard(general));

        you.tempHand.clear();
        you.tempHand.addAll(cards("2r 3r"));
        assertFalse(you.youCheckClaimCard(general));

        you.tempHand.clear();
        you.tempHand.addAll(you.hand.subList(2, 5));
        // Three 5w from hand and an offered 5w pass, and comNum 3 is set on the first selected
        // card.
        assertTrue(you.youCheckClaimCard(card("5w")));
        assertEquals(3, you.tempHand.get(0).getComNum());
    }

    @Test
    public void youClaimMovesTheCombinationToTheDisplay() {
        Player you = new Player("You");
        you.hand.addAll(cards("5w 6w 7g 2y"));
        you.youSortAll();
        you.copyHand.addAll(you.hand);
        Card five = you.hand.get(1), six = you.hand.get(2);
        // five is flagged as selected for claim to show that youClaimCard clears the flag; for
        // this run, tempHand keeps its two cards.
        five.setSelectedForClaim(true);
        you.tempHand.add(five);
        you.tempHand.add(six);

        you.youClaimCard(card("4w"), 1);

        assertEquals("4w 5w 6w", names(you.displayBox));
        assertEquals("7g 2y", names(you.hand));
        assertEquals("7g 2y", names(you.copyHand));
        assertEquals("5w 6w", names(you.tempHand));
        assertFalse(five.getSelectedForClaim());
        assertEquals(2, you.trashNumber);

        // With two 1y selected and a 1y offered, only the offered General goes to the display;
        // both held 1y stay in hand, and tempHand is emptied.
        you.hand.addAll(cards("1y 1y"));
        you.tempHand.clear();
        you.tempHand.addAll(you.hand.subList(2, 4));
        you.youClaimCard(card("1y"), 1);
        assertEquals("4w 5w 6w 1y", names(you.displayBox));
        assertEquals("7g 2y 1y 1y", names(you.hand));
        assertTrue(you.tempHand.isEmpty());
    }

    @Test
    public void aWinYouDeclareScoresOnlyWhenItHolds() {
        Player you = new Player("You");
        you.hand.addAll(cards("2y 3y 4g 5g 6g 6g 6g"));
        you.displayBox.addAll(cards("7g 7r 7w 7y"));

        // 1r fits nowhere, so the declared win fails; youCountScore then sets messi and scores 0.
        assertFalse(you.youIsWinning(card("1r")));
        you.youCountScore();
        assertTrue(you.messi);
        assertEquals(0, you.score);

        // 1y, as a General alone, completes the hand.
        assertTrue(you.youIsWinning(card("1y")));
        you.youCountScore();
        assertFalse(you.messi);
        // The most hu leaves 4g 5g out: three 6g (3) beat Wagon-Canon-Horse (1) and a pair.
        assertEquals(2 + 3 + 4, you.score);
    }
}
