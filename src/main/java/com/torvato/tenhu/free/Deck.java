package com.torvato.tenhu.free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The 112 cards: four copies of each of the 28 cards (values 1-7 in suits 0-3). The type (0, 1
 * China Rules, 2 Tusac) does not change the cards. Each card gets a texture of its own, since
 * GameOverScreen disposes every card's texture.
 */
public class Deck {
    private final ArrayList<Card> cards;

    public Deck(int type) {
        cards = new ArrayList<>();
        for (int copy = 0; copy < 4; copy++) {
            for (int value = 1; value <= 7; value++) {
                for (int suit = 0; suit <= 3; suit++) {
                    Card card = new Card(value, suit);
                    card.setTexture(new Texture(Gdx.files.internal(card.getName() + ".png")));
                    cards.add(card);
                }
            }
        }
    }

    public void shuffle() {
        Collections.shuffle(cards);
    }

    /**
     * Takes the top card for the deal.
     */
    public Card dealCard() {
        return cards.remove(cards.size() - 1);
    }

    /**
     * Takes the top card during play. A drawn card may be claimed by its drawer too (pod 1).
     */
    public Card drawCard() {
        Card card = dealCard();
        card.setPod(1);
        return card;
    }

    public int getSize() {
        return cards.size();
    }

    public int cardsLeft() {
        return cards.size();
    }
}
