package com.torvato.tenhu.free;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * One seat at the table. The human seat ("You") is played through the you* methods, the three
 * computer players through sortAll, isWinning, claimCard, playCard and countScore.
 *
 * Valid combinations: two, three or four identical cards; a General alone; three or four
 * Generals of different suits; General, Adviser and Elephant of one suit; Wagon, Canon and
 * Horse of one suit; three or four Soldiers of different suits. Trash is what the partition
 * into combinations that leaves the fewest cards out (on a tie, the one worth more hu) leaves.
 */
public class Player {
    public String name;
    public Player next, prev;
    public boolean dealer, level_1_on, level_2_on, safety_on, messi;
    /**
     * hand: held cards (for a computer player only those in combinations, the rest are trash).
     * displayBox: claimed combinations. unwantedCards: own cards nobody claimed. tempHand: the
     * cards you selected for a claim. copyHand: your sorted hand while a shuffled one is shown.
     * cardBucket: a computer player's cards for claiming the card on the table.
     */
    public ArrayList<Card> hand, trash, displayBox, unwantedCards, tempHand, copyHand, cardBucket;
    public int score, trashNumber;
    /** The answer of the last youIsWinning call, which youCountScore reads. */
    private boolean youWon;

    private static final Comparator<Card> BY_SUIT_THEN_VALUE =
            Comparator.comparingInt(Card::getSuit).thenComparingInt(Card::getValue);

    public Player(String name) {
        this.name = name;
        hand = new ArrayList<>();
        trash = new ArrayList<>();
        displayBox = new ArrayList<>();
        unwantedCards = new ArrayList<>();
        tempHand = new ArrayList<>();
        copyHand = new ArrayList<>();
        cardBucket = new ArrayList<>();
    }

    /* ---------------------------------------------------------------- the human seat */

    /**
     * Sorts your hand by suit, then value, and counts its trash cards.
     */
    public void youSortAll() {
        hand.sort(BY_SUIT_THEN_VALUE);
        trashNumber = partition(hand, true).trash;
    }

    /**
     * A card of your hand may be played; with safety_on only a trash card.
     */
    public boolean checkYouPlayCard(Card card) {
        if (!hand.contains(card))
            return false;
        return !safety_on || partition(hand, true).left[card.getValue()][card.getSuit()] > 0;
    }

    public void youPlay(Card card) {
        hand.remove(card);
        copyHand.remove(card);
        card.setSelectedForPlay(false);
        card.setNowCardOn(true);
        trashNumber = partition(hand, true).trash;
    }

    /**
     * True when the selected cards are all in your hand and make one combination with the card.
     * Three selected cards identical to the card mark the first with comNum 3.
     */
    public boolean youCheckClaimCard(Card card) {
        if (tempHand.isEmpty() || !hand.containsAll(tempHand))
            return false;
        ArrayList<Card> combo = cards(tempHand, card);
        tempHand.get(0).setComNum(tempHand.size() == 3 && allIdentical(combo) ? 3 : 0);
        return isCombination(combo);
    }

    /**
     * The card goes to displayBox with the selected cards when it is claimed with them (see
     * claimsWith), and tempHand keeps them for submitAnimation, which some callers run next;
     * else the card goes alone, and tempHand, whose cards stay in the hand, is emptied.
     */
    public void youClaimCard(Card card, int type) {
        ArrayList<Card> combo = cards(tempHand, card);
        for (Card c : tempHand) {
            c.setSelectedForClaim(false);
            c.setSelectedForPlay(false);
        }
        if (claimsWith(tempHand, card)) {
            hand.removeAll(tempHand);
            copyHand.removeAll(tempHand);
            combo.sort(BY_SUIT_THEN_VALUE);
            displayBox.addAll(combo);
        } else {
            displayBox.add(card);
            tempHand.clear();
        }
        trashNumber = partition(hand, true).trash;
    }

    /**
     * You win on the card when your hand and the card leave no trash; the card then joins it.
     */
    public boolean youIsWinning(Card card) {
        youWon = partition(cards(hand, card), true).trash == 0;
        if (youWon)
            hand.add(card);
        return youWon;
    }

    /**
     * A declared win that does not hold (messi) scores nothing.
     */
    public void youCountScore() {
        messi = !youWon;
        if (messi) {
            score = 0;
        } else {
            ArrayList<Card> cards = new ArrayList<>(displayBox);
            cards.addAll(hand);
            score = partition(cards, false).hu;
        }
    }

    /* ---------------------------------------------------------------- the computer players */

    /**
     * Splits the held cards into hand (the best partition's combinations) and trash (the rest).
     */
    public void sortAll() {
        ArrayList<Card> held = held();
        held.sort(BY_SUIT_THEN_VALUE);
        Partition p = partition(held, true);
        hand.clear();
        trash.clear();
        for (Card c : held) {
            if (p.left[c.getValue()][c.getSuit()] > 0) {
                p.left[c.getValue()][c.getSuit()]--;
                trash.add(c);
            } else {
                hand.add(c);
            }
        }
    }

    /**
     * True when the held cards and the card leave no trash; the card then joins hand. Otherwise
     * cardBucket gets the held cards for the best claim of the card, the first of them carrying
     * the claim's code in comNum: 3 three identical cards, 2 two identical cards, 17 the Adviser
     * and Elephant for a General, 1 any other combination. The bucket stays empty when no claim
     * leaves no more trash than the player has now.
     */
    public boolean isWinning(Card card) {
        cardBucket.clear();
        ArrayList<Card> held = held();
        ArrayList<Card> cards = cards(held, card);
        if (partition(cards, true).trash == 0) {
            hand.add(card);
            return true;
        }

        int trashNow = partition(held, true).trash;
        List<Card> best = null;
        int bestTrash = 0, bestHu = 0;
        for (List<Card> claim : claims(held, card)) {
            ArrayList<Card> rest = new ArrayList<>(held);
            rest.removeAll(claim);
            Partition p = partition(rest, true);
            int hu = p.hu + partition(cards(claim, card), false).hu;
            if (best == null || p.trash < bestTrash || (p.trash == bestTrash && hu > bestHu)) {
                best = claim;
                bestTrash = p.trash;
                bestHu = hu;
            }
        }
        if (best == null || bestTrash > trashNow)
            return false;

        cardBucket.addAll(best);
        int code;
        if (best.size() == 3 && allIdentical(cards(best, card)))
            code = 3;
        else if (best.size() == 2 && allIdentical(cards(best, card)))
            code = 2;
        else if (card.getValue() == 1 && best.size() == 2 && best.get(0).getValue() == 2 && best.get(1).getValue() == 3)
            code = 17;
        else
            code = 1;
        cardBucket.get(0).setComNum(code);
        return false;
    }

    /**
     * Takes the card with the bucket when it is claimed with it (see claimsWith), else a General
     * alone. The bucket is kept, since GameScreen's claim animation flies its cards; playCard
     * empties it.
     */
    public boolean claimCard(Card card, int type) {
        ArrayList<Card> combo = cards(cardBucket, card);
        if (held().containsAll(cardBucket) && claimsWith(cardBucket, card)) {
            hand.removeAll(cardBucket);
            trash.removeAll(cardBucket);
            combo.sort(BY_SUIT_THEN_VALUE);
            displayBox.addAll(combo);
        } else if (card.getValue() == 1) {
            displayBox.add(card);
        } else {
            return false;
        }
        sortAll();
        return true;
    }

    /**
     * Plays a trash card when there is one, else a card of the hand. Level 1 takes a random one,
     * level 2 the one of which most identical copies are open on the table.
     */
    public Card playCard() {
        cardBucket.clear();
        ArrayList<Card> from = trash.isEmpty() ? hand : trash;
        int pick = 0;
        if (level_2_on) {
            int most = -1;
            for (int i = 0; i < from.size(); i++) {
                int open = openCopies(from.get(i));
                if (open > most) {
                    most = open;
                    pick = i;
                }
            }
        } else {
            pick = (int) (Math.random() * from.size());
        }
        Card card = from.remove(pick);
        card.setPod(0);
        sortAll();
        return card;
    }

    public void countScore() {
        ArrayList<Card> cards = held();
        cards.addAll(displayBox);
        score = partition(cards, false).hu;
    }

    public void showAllCards() {
        Gdx.app.log("Player", name + " hand: " + hand + " trash: " + trash + " displayBox: " + displayBox
                + " unwantedCards: " + unwantedCards);
    }

    /* ---------------------------------------------------------------- the rules */

    private ArrayList<Card> held() {
        ArrayList<Card> held = new ArrayList<>(hand);
        held.addAll(trash);
        return held;
    }

    private static ArrayList<Card> cards(List<Card> some, Card card) {
        ArrayList<Card> cards = new ArrayList<>(some);
        cards.add(card);
        return cards;
    }

    /** Identical copies of the card in every player's displayBox and unwantedCards. */
    private int openCopies(Card card) {
        int open = 0;
        Player p = this;
        do {
            for (Card c : p.displayBox)
                if (identical(c, card)) open++;
            for (Card c : p.unwantedCards)
                if (identical(c, card)) open++;
            p = p.next;
        } while (p != null && p != this);
        return open;
    }

    private static boolean identical(Card a, Card b) {
        return a.getValue() == b.getValue() && a.getSuit() == b.getSuit();
    }

    private static boolean allIdentical(List<Card> cards) {
        for (Card c : cards)
            if (!identical(c, cards.get(0))) return false;
        return true;
    }

    /**
     * True when the card is claimed together with these cards: they make one combination, and for
     * a General they are its Adviser and Elephant or three identical Generals. GameScreen claims a
     * General with any other selection or bucket alone (claimKing), and its animation then leaves
     * the selected cards in your hand.
     */
    private static boolean claimsWith(List<Card> partners, Card card) {
        ArrayList<Card> combo = cards(partners, card);
        if (partners.isEmpty() || !isCombination(combo))
            return false;
        if (card.getValue() != 1)
            return true;
        return partners.get(0).getValue() != 1 || (partners.size() == 3 && allIdentical(combo));
    }

    static boolean isCombination(List<Card> cards) {
        int size = cards.size();
        if (size == 0 || size > 4)
            return false;
        Card first = cards.get(0);
        if (size == 1)
            return first.getValue() == 1;
        if (allIdentical(cards))
            return true;
        if (size < 3)
            return false;
        boolean sameValue = true, sameSuit = true;
        int suits = 0, values = 0;
        for (Card c : cards) {
            sameValue &= c.getValue() == first.getValue();
            sameSuit &= c.getSuit() == first.getSuit();
            suits |= 1 << c.getSuit();
            values |= 1 << c.getValue();
        }
        // Generals or Soldiers of different suits.
        if (sameValue && Integer.bitCount(suits) == size)
            return first.getValue() == 1 || first.getValue() == 7;
        // General-Adviser-Elephant or Wagon-Canon-Horse of one suit.
        return sameSuit && size == 3 && (values == 0b1110 || values == 0b1110000);
    }

    /**
     * The sets of held cards that make one combination with the card.
     */
    private static List<List<Card>> claims(List<Card> held, Card card) {
        List<List<Card>> claims = new ArrayList<>();
        int value = card.getValue(), suit = card.getSuit();
        ArrayList<Card> same = new ArrayList<>();
        for (Card c : held)
            if (identical(c, card)) same.add(c);
        for (int k = 1; k <= Math.min(3, same.size()); k++)
            claims.add(new ArrayList<>(same.subList(0, k)));

        if (value <= 6) {
            // The other two cards of the suit's General-Adviser-Elephant or Wagon-Canon-Horse.
            int low = value <= 3 ? 1 : 4;
            ArrayList<Card> others = new ArrayList<>();
            for (int v = low; v < low + 3; v++) {
                if (v == value) continue;
                for (Card c : held) {
                    if (c.getValue() == v && c.getSuit() == suit) {
                        others.add(c);
                        break;
                    }
                }
            }
            if (others.size() == 2)
                claims.add(others);
        }

        if (value == 1 || value == 7) {
            // Two or three cards of the same value in the other suits.
            Card[] bySuit = new Card[4];
            for (Card c : held)
                if (c.getValue() == value && c.getSuit() != suit && bySuit[c.getSuit()] == null)
                    bySuit[c.getSuit()] = c;
            for (int mask = 1; mask < 16; mask++) {
                if ((mask & (1 << suit)) != 0 || Integer.bitCount(mask) < 2) continue;
                ArrayList<Card> claim = new ArrayList<>();
                for (int s = 0; s < 4; s++)
                    if ((mask & (1 << s)) != 0 && bySuit[s] != null) claim.add(bySuit[s]);
                if (claim.size() == Integer.bitCount(mask))
                    claims.add(claim);
            }
        }
        return claims;
    }

    /**
     * The result of a partition: the number of cards left out, the hu of the combinations, and
     * how many cards of each value and suit are left out.
     */
    private static class Partition {
        int trash, hu;
        final int[][] left = new int[8][4];
    }

    private static boolean better(int trash, int hu, int bestTrash, int bestHu, boolean fewestTrash) {
        if (fewestTrash)
            return trash < bestTrash || (trash == bestTrash && hu > bestHu);
        return hu > bestHu || (hu == bestHu && trash < bestTrash);
    }

    /** Cards left out of n identical cards put in one group: a lone card. */
    private static int loneCards(int n) {
        return n == 1 ? 1 : 0;
    }

    /** Hu of n identical cards: a pair 0, three 3, four 6. */
    private static int groupHu(int n) {
        return n == 3 ? 3 : n == 4 ? 6 : 0;
    }

    /**
     * The best partition of the cards into combinations: with fewestTrash the one that leaves
     * the fewest cards out (on a tie, the more hu), else the one worth the most hu. The parts
     * share no card: Wagon-Canon-Horse per suit, the Soldiers, and the General-Adviser-Elephant
     * cards of all suits, so each part is solved on its own.
     */
    static Partition partition(List<Card> cards, boolean fewestTrash) {
        int[][] n = new int[8][4];
        for (Card c : cards)
            n[c.getValue()][c.getSuit()]++;
        Partition p = new Partition();

        // Wagon, Canon, Horse: k sets of one suit, the rest in identical groups.
        for (int s = 0; s < 4; s++) {
            int bestK = 0, bestTrash = Integer.MAX_VALUE, bestHu = 0;
            for (int k = 0; k <= Math.min(n[4][s], Math.min(n[5][s], n[6][s])); k++) {
                int t = 0, hu = k;
                for (int v = 4; v <= 6; v++) {
                    t += loneCards(n[v][s] - k);
                    hu += groupHu(n[v][s] - k);
                }
                if (better(t, hu, bestTrash, bestHu, fewestTrash)) {
                    bestK = k;
                    bestTrash = t;
                    bestHu = hu;
                }
            }
            p.trash += bestTrash;
            p.hu += bestHu;
            for (int v = 4; v <= 6; v++)
                p.left[v][s] = loneCards(n[v][s] - bestK);
        }

        // Soldiers: t[4] sets of four suits, t[o] sets of the three suits other than o.
        int[] best = null;
        int bestTrash = Integer.MAX_VALUE, bestHu = 0;
        for (int[] t : MULTI_SUIT_SETS) {
            int[] rest = multiSuitRest(n[7], t);
            if (rest == null) continue;
            int trashNow = 0, hu = 4 * t[4] + t[0] + t[1] + t[2] + t[3];
            for (int s = 0; s < 4; s++) {
                trashNow += loneCards(rest[s]);
                hu += groupHu(rest[s]);
            }
            if (better(trashNow, hu, bestTrash, bestHu, fewestTrash)) {
                best = rest;
                bestTrash = trashNow;
                bestHu = hu;
            }
        }
        p.trash += bestTrash;
        p.hu += bestHu;
        for (int s = 0; s < 4; s++)
            p.left[7][s] = loneCards(best[s]);

        // General-Adviser-Elephant: k[s] sets per suit; the Generals left are never trash.
        int[] k = new int[4], bestK = new int[4];
        bestTrash = Integer.MAX_VALUE;
        bestHu = 0;
        for (k[0] = 0; k[0] <= gaeSets(n, 0); k[0]++)
            for (k[1] = 0; k[1] <= gaeSets(n, 1); k[1]++)
                for (k[2] = 0; k[2] <= gaeSets(n, 2); k[2]++)
                    for (k[3] = 0; k[3] <= gaeSets(n, 3); k[3]++) {
                        int trashNow = 0, hu = 0;
                        int[] generals = new int[4];
                        for (int s = 0; s < 4; s++) {
                            hu += 2 * k[s];
                            for (int v = 2; v <= 3; v++) {
                                trashNow += loneCards(n[v][s] - k[s]);
                                hu += groupHu(n[v][s] - k[s]);
                            }
                            generals[s] = n[1][s] - k[s];
                        }
                        hu += generalsHu(generals);
                        if (better(trashNow, hu, bestTrash, bestHu, fewestTrash)) {
                            System.arraycopy(k, 0, bestK, 0, 4);
                            bestTrash = trashNow;
                            bestHu = hu;
                        }
                    }
        p.trash += bestTrash;
        p.hu += bestHu;
        for (int s = 0; s < 4; s++)
            for (int v = 2; v <= 3; v++)
                p.left[v][s] = loneCards(n[v][s] - bestK[s]);
        return p;
    }

    private static int gaeSets(int[][] n, int s) {
        return Math.min(n[1][s], Math.min(n[2][s], n[3][s]));
    }

    /**
     * What is left of the cards of one value in the four suits after t[4] sets of four suits and
     * t[o] sets of the three suits other than o; null when there are not enough cards.
     */
    private static int[] multiSuitRest(int[] bySuit, int[] t) {
        int[] rest = new int[4];
        for (int s = 0; s < 4; s++) {
            rest[s] = bySuit[s] - t[4] - (t[0] + t[1] + t[2] + t[3] - t[s]);
            if (rest[s] < 0) return null;
        }
        return rest;
    }

    /** Base-5 digits of i, lowest first: up to four cards of a kind. */
    private static int[] digits(int i, int count) {
        int[] d = new int[count];
        for (int j = 0; j < count; j++, i /= 5)
            d[j] = i % 5;
        return d;
    }

    /** Every choice of sets in the sense of multiSuitRest: up to four of each kind. */
    private static final int[][] MULTI_SUIT_SETS = new int[3125][];

    /** The most hu of Generals (never trash), by the number of each suit, worked out once. */
    private static final int[] GENERALS_HU = new int[625];

    static {
        for (int i = 0; i < 3125; i++)
            MULTI_SUIT_SETS[i] = digits(i, 5);
        for (int i = 0; i < 625; i++) {
            int[] generals = digits(i, 4);
            int most = 0;
            for (int[] t : MULTI_SUIT_SETS) {
                int[] rest = multiSuitRest(generals, t);
                if (rest == null) continue;
                // A General alone is worth 1, four identical ones 6.
                int hu = 6 * t[4] + 3 * (t[0] + t[1] + t[2] + t[3]);
                for (int s = 0; s < 4; s++)
                    hu += rest[s] == 4 ? 6 : rest[s];
                most = Math.max(most, hu);
            }
            GENERALS_HU[i] = most;
        }
    }

    private static int generalsHu(int[] generals) {
        return GENERALS_HU[generals[0] + 5 * generals[1] + 25 * generals[2] + 125 * generals[3]];
    }
}
