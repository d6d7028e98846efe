/*
 * Runs one deal of a four-seat card game in which the user plays against three computer seats
 * linked in a ring through next and prev. create deals the cards, picks the leading seat from
 * game.winner, lays out the stage and opens either a play phase or a claim phase for the user.
 * touchDown turns taps into card selections and into the playDone, submitDone and passDone flags.
 * update reads those flags on the next frame, first asks checkForWinner whether the table card
 * ends the deal, then hands over to processPlay, processSubmit or processPass, which try claims in
 * a fixed order and otherwise discard and draw through drawNowCard. The fields dealer, the seat
 * that acts now, and nowCard, the card on the table, are shared by every step and change as seats
 * claim or draw.
 */
package com.torvato.tenhu.free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;

/**
 * Relies on fields it does not declare, such as game, mainStage, uiStage, skin, scale, scaleY,
 * unitH, viewWidth, viewHeight, halfWidth, cardWidth, cardHeight and the fonts, so they are
 * inherited from BaseScreen; every size and position below is derived from them.
 */
public class GameScreen extends BaseScreen {

    /**
     * Does no setup of its own; the seats, deck and stage are built in create, so a new GameScreen
     * made for a redeal starts from the state held on game.
     */
    public GameScreen(TenHuFree g) {
        super(g);
    }

    private BaseActor win, win_btn, nwin, buyPro_btn, adScreen_btn, watchVideo_btn, adGoBack_btn, mvideo, mupgrade;
    /**
     * Phase flags shared by touchDown and update. playDone, submitDone and passDone are raised by
     * a tap and cleared by update before the matching process method runs; playTurn and claimTurn
     * decide whether a card tap chooses a card to play or toggles it in tempHand; passing records
     * that the user passed, which checkForWinner and hasSingle read; pass_ready is set when a card
     * is brought to the table by another seat or the deck and gates the pass button; youWin is set
     * by the win button.
     */
    private boolean youWin, showMenu, newNowCard, pass_ready, passing, playDone, submitDone, passDone, playTurn, claimTurn;
    /**
     * Screen points beside each computer seat where that seat's played or claimed cards start
     * their flight to the table, fixed once in create from the view size.
     */
    private int p1card_Xpos, p1card_Ypos, p2card_Xpos, p2card_Ypos, p3card_Xpos, p3card_Ypos;
    /**
     * Current time in whole minutes, refreshed by updateAdOff and compared with game.timeZero.
     */
    private long timeNow;
    private Texture adTable_tex;
    private Drawable adTable_draw;
    private Label cardLeft, adCredit_num, adsPoints, adCredit_lable;
    /**
     * The four seats and the seat that acts now. dealer starts as the leading seat and moves to
     * whichever seat claims the table card, or to the next seat after a discard, so it does not
     * stay fixed for the deal.
     */
    private Player you, player1, player2, player3, dealer;
    private BaseActor goback_btn, gclose, nguide, start, nstart, sort, nsort, menu, nmenu, discard, ndiscard,draw, ndraw, pass, npass, continue_btn, ncontinue_btn, playAgain, nplayAgain, anotherMatch, nanotherMatch;
    private BaseActor dsign, mClose, ndsign, guide, redeal, nredeal, balance, nbalance, newmatch, nnewmatch,mhowtoplay,playgen,mplaygen,playadv,mplayadv,playele,mplayele,playwag,mplaywag,playcan,mplaycan,playhor,mplayhor,playsol,mplaysol,claim_priority,mclaim_priority,special_rules,mspecial_rules;
    /**
     * nowCard_Ypos is the height the table card slides to; timeout and drawTimeout are the seconds
     * a computer seat waits before its played or drawn card is animated in.
     */
    private float nowCard_Ypos,timeout,drawTimeout;
    private BaseActor mList,mGuide,mBalance,mRedeal,mNewMatch,play_btn,play_btn_no,close_btn,close_btn1,close_btn2,close_btn3,pyou,pp1,pp2,pp3,meltedCards,trash,passText,pass_btn,submit_btn,submit_btn_no,draw_btn,score,adsoff,mscore,madsoff,checkScore_btn;
    private BaseActor dealer_sign, dealer_sign1, dealer_sign2, dealer_sign3;
    /**
     * nowCard is the card on the table that seats may claim; during the user's play phase it
     * instead holds the card the user has raised, until the play button sends it to the table.
     * selectingCard is the last card actor tapped.
     */
    private Card nowCard,selectingCard;
    /**
     * The same object as game.deck; the count labels read this field while dealing and drawing go
     * through game.deck.
     */
    private Deck deck;
    private Label.LabelStyle style,adsPoints_style,adCredit_style;
    private Drawable bg_table, bg_grey;
    private Texture table_bg, table_bg_grey, score_tbg;
    /**
     * Overlays: menuTable, scoreTable and the four display tables are shown on mainStage, while
     * guideTable is wrapped in scrollGuide on uiStage.
     */
    private Table guideTable, menuTable, displayTable, displayTable1, displayTable2, displayTable3, scoreTable, adTable;
    private Actor hitActor;
    /**
     * Stays null until the guide is first opened; the guide branch of touchDown tests it to choose
     * between showing the guide and building it.
     */
    private ScrollPane scrollGuide;
    private BaseActor scoreClose_btn;
    private BaseActor sortCards_btn;
    private Sound drawSound,sortSound,submitSound, khuiSound, dingSound, doiSound;

    @Override
    public void create() {
        // Runs first so that game.adOff reflects the daily check before any tap decides whether to
        // show a banner.
        updateAdOff();
        // Both banner slots are hidden while the table is up; the sort button and the ad table's
        // go-back tap are the points where a banner may come back.
        game.adsController.hideBannerAd();
        game.adsController.hideBannerAd1();

        if (game.version == 1){
            you = new Player("You");
            player1 = new Player("Player 1");
            player2 = new Player("Player 2");
            player3 = new Player("Player 3");
            dealer = new Player("Dealer");
        }else {
            you = new Player("You");
            player1 = new Player("Player 1");
            player2 = new Player("Player 2");
            player3 = new Player("Player 3");
            dealer = new Player("Dealer");
        }

        // Closes the ring you, player1, player2, player3 and back to you. checkForWinner,
        // hasThree, hasTwo and hasSingle reach the other seats through dealer.next up to three
        // steps, so every seat must have next set before any of them runs.
        you.next = player1;
        you.prev = player3;
        player1.next = player2;
        player1.prev = you;
        player2.next = player3;
        player2.prev = player1;
        player3.next = you;
        player3.prev = player2;

        // Publishes the four seats on the shared game object, which is handed on to the next
        // screen.
        game.you = you;
        game.player1 = player1;
        game.player2 = player2;
        game.player3 = player3;

        // The saved level picks the computer seats' strategy flag: 1 sets level_1_on, and any
        // other value, including the 0 that libGDX preferences return for a missing key, sets
        // level_2_on, so exactly one of the two flags is on for each computer seat.
        if (game.prefs.getInteger("level") == 1) {
            player1.level_1_on = true;
            player2.level_1_on = true;
            player3.level_1_on = true;

            player1.level_2_on = false;
            player2.level_2_on = false;
            player3.level_2_on = false;
        } else {
            player1.level_2_on = true;
            player2.level_2_on = true;
            player3.level_2_on = true;

            player1.level_1_on = false;
            player2.level_1_on = false;
            player3.level_1_on = false;
        }

        // Name images for the balance table built in showScore; they are created here because
        // their textures are set in the language branch below.
        wyou = new BaseActor();
        wp1 = new BaseActor();
        wp2 = new BaseActor();
        wp3 = new BaseActor();

        // The saved "ver" string chooses the Deck argument by exact match, leading space included:
        // " Tusac" gives 2, " China Rules" gives 1 and anything else gives 0.
        if (game.prefs.getString("ver").equals(" Tusac")){
            deck = new Deck(2);
        }
        else if (game.prefs.getString("ver").equals(" China Rules")){
            deck = new Deck(1);
        }
        else {
            deck = new Deck(0);
        }

        // Dealing and drawing later go through game.deck, so it must point at this deck before
        // initGame runs.
        game.deck = deck;

        guideTable = new Table(skin);
        adTable = new Table(skin);
        gclose = new BaseActor();
        goback_btn = new BaseActor();
        adScreen_btn = new BaseActor();
        watchVideo_btn = new BaseActor();
        buyPro_btn = new BaseActor();
        adGoBack_btn = new BaseActor();
        mvideo = new BaseActor();
        mupgrade = new BaseActor();
        checkScore_btn = new BaseActor();
        score = new BaseActor();
        adsoff = new BaseActor();
        mscore = new BaseActor();
        madsoff = new BaseActor();

        // These textures are loaded directly rather than through an actor, so dispose frees each
        // one by name.
        table_bg = new Texture(Gdx.files.internal("tbg_grey.png"));
        bg_table = new TextureRegionDrawable(new TextureRegion(table_bg));
        table_bg_grey = new Texture(Gdx.files.internal("gold_bg.png"));
        bg_grey = new TextureRegionDrawable(new TextureRegion(table_bg_grey));
        score_tbg = new Texture(Gdx.files.internal("tbg_score.png"));
        tbg_score = new TextureRegionDrawable(new TextureRegion(score_tbg));

        // Example with a 1280 by 720 view: player1 cards start at (1230, 410), player2 at (640,
        // 670) and player3 at (50, 410); the halves use integer division.
        p1card_Xpos = viewWidth - 50;
        p1card_Ypos = viewHeight/2+50;
        p2card_Xpos = viewWidth/2;
        p2card_Ypos = viewHeight - 50;
        p3card_Xpos = 50;
        p3card_Ypos = viewHeight/2+50;

        // The table card rests eight height units up, and the claim and submit animations line
        // claimed cards up one card height lower.
        nowCard_Ypos = 8*unitH;
        newNowCard=false;

        play_btn = new BaseActor();
        play_btn_no = new BaseActor();
        pass_btn = new BaseActor();
        submit_btn = new BaseActor();
        submit_btn_no = new BaseActor();
        draw_btn = new BaseActor();
        scoreClose_btn =  new BaseActor();
        sortCards_btn =  new BaseActor();

        win_btn = new BaseActor();
        youWin=false;
        pass_ready=false;

        // Seconds a computer seat waits before its next card flies in, so a claim animation can
        // play first; draws wait a shorter time.
        timeout=2.2f;
        drawTimeout=1.0f;

        // No phase is open yet; the end of create opens either the play phase or the claim phase.
        playDone = false;
        submitDone = false;
        passDone = false;
        playTurn = false;
        claimTurn = false;
        passing = false;

        mList = new BaseActor();
        mGuide = new BaseActor();
        mBalance = new BaseActor();
        mRedeal = new BaseActor();
        mNewMatch = new BaseActor();
        mClose = new BaseActor();

        close_btn = new BaseActor();
        close_btn1 = new BaseActor();
        close_btn2 = new BaseActor();
        close_btn3 = new BaseActor();

        pyou = new BaseActor();
        pp1 = new BaseActor();
        pp2 = new BaseActor();
        pp3 = new BaseActor();
        meltedCards = new BaseActor();

        trash = new BaseActor();
        passText = new BaseActor();

        bg = new BaseActor();
        youhand = new BaseActor();
        p1backhand = new BaseActor();
        p2backhand = new BaseActor();
        p3backhand = new BaseActor();
        cardDeck = new BaseActor();

        // With "English" saved as the language the button images come from the en folder; any
        // other value loads images of the same names from the asset root. Both branches must set
        // the same actors, since later code sizes and places all of them.
        if (game.prefs.getString("lan").equals("English")){
            scoreClose_btn.setTexture(new Texture(Gdx.files.internal("en/close_btn.png")));
            sortCards_btn.setTexture(new Texture(Gdx.files.internal("en/sort_cards.png")));
            mList.setTexture(new Texture(Gdx.files.internal("mlist.png")));
            mGuide.setTexture(new Texture(Gdx.files.internal("en/mguide.png")));
            mBalance.setTexture(new Texture(Gdx.files.internal("en/mbalance.png")));
            mRedeal.setTexture(new Texture(Gdx.files.internal("en/mredeal.png")));
            mNewMatch.setTexture(new Texture(Gdx.files.internal("en/mnewmatch.png")));
            mClose.setTexture(new Texture(Gdx.files.internal("en/menu_close.png")));

            close_btn.setTexture(new Texture(Gdx.files.internal("en/close_btn.png")));
            close_btn1.setTexture(new Texture(Gdx.files.internal("en/close_btn.png")));
            close_btn2.setTexture(new Texture(Gdx.files.internal("en/close_btn.png")));
            close_btn3.setTexture(new Texture(Gdx.files.internal("en/close_btn.png")));
            pyou.setTexture(new Texture(Gdx.files.internal("en/you.png")));
            pp1.setTexture(new Texture(Gdx.files.internal("en/player1.png")));
            pp2.setTexture(new Texture(Gdx.files.internal("en/player2.png")));
            pp3.setTexture(new Texture(Gdx.files.internal("en/player3.png")));
            meltedCards.setTexture(new Texture(Gdx.files.internal("en/meltedCards.png")));
            trash.setTexture(new Texture(Gdx.files.internal("en/trash.png")));
            passText.setTexture(new Texture(Gdx.files.internal("en/all_pass.png")));
            play_btn_no.setTexture(new Texture(Gdx.files.internal("en/play_btn_no.png")));
            play_btn.setTexture(new Texture(Gdx.files.internal("en/play_button.png")));
            pass_btn.setTexture(new Texture(Gdx.files.internal("en/pass_btn.png")));
            submit_btn_no.setTexture(new Texture(Gdx.files.internal("en/submit_btn_no.png")));
            submit_btn.setTexture(new Texture(Gdx.files.internal("en/submit_btn.png")));
            draw_btn.setTexture(new Texture(Gdx.files.internal("en/draw_btn.png")));
            win_btn.setTexture(new Texture(Gdx.files.internal("en/win_btn.png")));

            wyou.setTexture(new Texture(Gdx.files.internal("en/you.png")));
            wp1.setTexture(new Texture(Gdx.files.internal("en/player1.png")));
            wp2.setTexture(new Texture(Gdx.files.internal("en/player2.png")));
            wp3.setTexture(new Texture(Gdx.files.internal("en/player3.png")));

            this.adScreen_btn.setTexture(new Texture(Gdx.files.internal("en/adoff_btn.png")));
            this.watchVideo_btn.setTexture(new Texture(Gdx.files.internal("en/watchvideo_btn.png")));
            this.buyPro_btn.setTexture(new Texture(Gdx.files.internal("en/buypro_btn.png")));
            this.adGoBack_btn.setTexture(new Texture(Gdx.files.internal("en/goback_btn.png")));
            this.mvideo.setTexture(new Texture(Gdx.files.internal("en/mvideo.png")));
            this.mupgrade.setTexture(new Texture(Gdx.files.internal("en/mupgrade.png")));
            this.checkScore_btn.setTexture(new Texture(Gdx.files.internal("en/checkScore_btn.png")));
            this.score.setTexture(new Texture(Gdx.files.internal("en/checkScore_btn.png")));
            this.adsoff.setTexture(new Texture(Gdx.files.internal("en/adoff_btn.png")));
            this.mscore.setTexture(new Texture(Gdx.files.internal("en/mscore.png")));
            this.madsoff.setTexture(new Texture(Gdx.files.internal("en/madoff.png")));

        }else {
            scoreClose_btn.setTexture(new Texture(Gdx.files.internal("close_btn.png")));
            sortCards_btn.setTexture(new Texture(Gdx.files.internal("sort_cards.png")));
            mList.setTexture(new Texture(Gdx.files.internal("mlist.png")));
            mGuide.setTexture(new Texture(Gdx.files.internal("mguide.png")));
            mBalance.setTexture(new Texture(Gdx.files.internal("mbalance.png")));
            mRedeal.setTexture(new Texture(Gdx.files.internal("mredeal.png")));
            mNewMatch.setTexture(new Texture(Gdx.files.internal("mnewmatch.png")));
            mClose.setTexture(new Texture(Gdx.files.internal("menu_close.png")));

            close_btn.setTexture(new Texture(Gdx.files.internal("close_btn.png")));
            close_btn1.setTexture(new Texture(Gdx.files.internal("close_btn.png")));
            close_btn2.setTexture(new Texture(Gdx.files.internal("close_btn.png")));
            close_btn3.setTexture(new Texture(Gdx.files.internal("close_btn.png")));
            pyou.setTexture(new Texture(Gdx.files.internal("you.png")));
            pp1.setTexture(new Texture(Gdx.files.internal("player1.png")));
            pp2.setTexture(new Texture(Gdx.files.internal("player2.png")));
            pp3.setTexture(new Texture(Gdx.files.internal("player3.png")));
            meltedCards.setTexture(new Texture(Gdx.files.internal("meltedCards.png")));
            trash.setTexture(new Texture(Gdx.files.internal("trash.png")));
            passText.setTexture(new Texture(Gdx.files.internal("all_pass.png")));
            play_btn_no.setTexture(new Texture(Gdx.files.internal("play_btn_no.png")));
            play_btn.setTexture(new Texture(Gdx.files.internal("play_button.png")));
            pass_btn.setTexture(new Texture(Gdx.files.internal("pass_btn.png")));
            submit_btn_no.setTexture(new Texture(Gdx.files.internal("submit_btn_no.png")));
            submit_btn.setTexture(new Texture(Gdx.files.internal("submit_btn.png")));
            draw_btn.setTexture(new Texture(Gdx.files.internal("draw_btn.png")));
            win_btn.setTexture(new Texture(Gdx.files.internal("win_btn.png")));

            wyou.setTexture(new Texture(Gdx.files.internal("you.png")));
            wp1.setTexture(new Texture(Gdx.files.internal("player1.png")));
            wp2.setTexture(new Texture(Gdx.files.internal("player2.png")));
            wp3.setTexture(new Texture(Gdx.files.internal("player3.png")));

            this.adScreen_btn.setTexture(new Texture(Gdx.files.internal("adoff_btn.png")));
            this.watchVideo_btn.setTexture(new Texture(Gdx.files.internal("watchvideo_btn.png")));
            this.buyPro_btn.setTexture(new Texture(Gdx.files.internal("buypro_btn.png")));
            this.adGoBack_btn.setTexture(new Texture(Gdx.files.internal("goback_btn.png")));
            this.mvideo.setTexture(new Texture(Gdx.files.internal("mvideo.png")));
            this.mupgrade.setTexture(new Texture(Gdx.files.internal("mupgrade.png")));
            this.checkScore_btn.setTexture(new Texture(Gdx.files.internal("checkScore_btn.png")));
            this.score.setTexture(new Texture(Gdx.files.internal("checkScore_btn.png")));
            this.adsoff.setTexture(new Texture(Gdx.files.internal("adoff_btn.png")));
            this.mscore.setTexture(new Texture(Gdx.files.internal("mscore.png")));
            this.madsoff.setTexture(new Texture(Gdx.files.internal("madoff.png")));
        }

        // Scaling reads the size each actor has after its texture is set, so these lines must
        // follow the language branch.
        wyou.setSize(wyou.getWidth()*scale, wyou.getHeight()*scale);
        wp1.setSize(wp1.getWidth()*scale, wp1.getHeight()*scale);
        wp2.setSize(wp2.getWidth()*scale, wp2.getHeight()*scale);
        wp3.setSize(wp3.getWidth()*scale, wp3.getHeight()*scale);

        youhand.setTexture(new Texture(Gdx.files.internal("you_hand.png")));
        p1backhand.setTexture(new Texture(Gdx.files.internal("pone_backhand.png")));
        p2backhand.setTexture(new Texture(Gdx.files.internal("ptwo_backhand.png")));
        p3backhand.setTexture(new Texture(Gdx.files.internal("pthree_backhand.png")));

        this.watchVideo_btn.setSize(this.watchVideo_btn.getWidth()*scale, this.watchVideo_btn.getHeight()*scale);
        this.buyPro_btn.setSize(this.buyPro_btn.getWidth()*scale, this.buyPro_btn.getHeight()*scale);
        this.checkScore_btn.setWidth(checkScore_btn.getWidth()*scale);
        this.checkScore_btn.setHeight(checkScore_btn.getHeight()*scale);
        this.adGoBack_btn.setSize(this.adGoBack_btn.getWidth()*scale, this.adGoBack_btn.getHeight()*scale);
        this.mupgrade.setSize(mupgrade.getWidth()*scale, mupgrade.getHeight()*scale);
        this.mvideo.setSize(mvideo.getWidth()*scale, mvideo.getHeight()*scale);

        this.score.setWidth(score.getWidth()*scale);
        this.score.setHeight(score.getHeight()*scale);
        this.mscore.setWidth(mscore.getWidth()*scale);
        this.mscore.setHeight(mscore.getHeight()*scale);
        this.adsoff.setWidth(adsoff.getWidth()*scale);
        this.adsoff.setHeight(adsoff.getHeight()*scale);
        this.madsoff.setWidth(madsoff.getWidth()*scale);
        this.madsoff.setHeight(madsoff.getHeight()*scale);

        // adTable is built once as a hidden full-screen black panel on uiStage; showAdsTable
        // clears and refills it each time it opens.
        adTable_tex = new Texture(Gdx.files.internal("bg_black.png"));
        adTable_draw = new TextureRegionDrawable(new TextureRegion(adTable_tex));
        adTable.setBackground(adTable_draw);
        adTable.setFillParent(true);
        adTable.top();

        // Empty-string cells serve as spacers; each content row holds a button, a blank cell and
        // the button's caption with 20 pixels of left padding.
        adTable.add("");
        adTable.row();
        adTable.add(watchVideo_btn);
        adTable.add("");
        adTable.add(mvideo).padLeft(20f);
        adTable.row();
        adTable.add("");
        adTable.row();
        adTable.add(buyPro_btn);
        adTable.add("");
        adTable.add(mupgrade).padLeft(20f);
        adTable.row();
        adTable.add("");
        adTable.row();
        adTable.add(adGoBack_btn);
        adTable.add("");

        uiStage.addActor(adTable);
        adTable.setVisible(false);

        // menuTable only gets its background here; showMenu fills it on each open.
        menuTable = new Table(skin);
        menuTable.setBackground(bg_grey);

        // Every action button starts hidden; setForPlay, setForSubmit and setForDraw show the ones
        // the current phase needs.
        play_btn.setVisible(false);
        play_btn_no.setVisible(false);
        pass_btn.setVisible(false);
        submit_btn.setVisible(false);
        submit_btn_no.setVisible(false);
        draw_btn.setVisible(false);
        win_btn.setVisible(false);

        // Screens wider than 2000 and narrower than 3000 pixels get close buttons 1.5 times
        // larger; close_btn3 has no upper bound, so on a 3200-pixel screen only close_btn3 grows.
        if (Gdx.graphics.getWidth()>2000 & Gdx.graphics.getWidth() < 3000){
            close_btn.setWidth(close_btn.getWidth() * 1.5f);
            close_btn.setHeight(close_btn.getHeight() *1.5f);
        }
        close_btn.setName("close button");
        if (Gdx.graphics.getWidth()>2000 & Gdx.graphics.getWidth() < 3000){
            close_btn1.setWidth(close_btn1.getWidth() * 1.5f);
            close_btn1.setHeight(close_btn1.getHeight() *1.5f);
        }
        close_btn1.setName("close button 1");
        if (Gdx.graphics.getWidth()>2000 & Gdx.graphics.getWidth() < 3000){
            close_btn2.setWidth(close_btn2.getWidth() * 1.5f);
            close_btn2.setHeight(close_btn2.getHeight() *1.5f);}
        close_btn2.setName("close button 2");
        if (Gdx.graphics.getWidth()>2000 & Gdx.graphics.getWidth() < 3000){
            scoreClose_btn.setWidth(scoreClose_btn.getWidth() * 1.5f);
            scoreClose_btn.setHeight(scoreClose_btn.getHeight() *1.5f);}
        if (Gdx.graphics.getWidth()>2000){
            close_btn3.setWidth(close_btn3.getWidth() * 1.5f);
            close_btn3.setHeight(close_btn3.getHeight() *1.5f);}
        close_btn3.setName("close button 3");

        pyou.setSize(pyou.getWidth()*scale, pyou.getHeight()*scale);
        pp1.setSize(pp1.getWidth()*scale, pp1.getHeight()*scale);
        pp2.setSize(pp2.getWidth()*scale, pp2.getHeight()*scale);
        pp3.setSize(pp3.getWidth()*scale, pp3.getHeight()*scale);
        meltedCards.setSize(meltedCards.getWidth()*scale, meltedCards.getHeight()*scale);
        trash.setSize(trash.getWidth()*scale, trash.getHeight()*scale);

        // Each seat has its own overlay table, filled by drawCards when that seat's hand image is
        // tapped.
        displayTable = new Table(skin);
        displayTable.setName("Display Table");
        displayTable1 = new Table(skin);
        displayTable1.setName("Display Table 1");
        displayTable2 = new Table(skin);
        displayTable2.setName("Display Table 2");
        displayTable3 = new Table(skin);
        displayTable3.setName("Display Table 3");
        scoreTable = new Table(skin);
        scoreTable.setName("score table");
        // cardLeft is replaced with a new Label whenever the deck count changes, so the style is
        // kept to build those labels.
        style = new Label.LabelStyle(font20, Color.YELLOW);
        cardLeft = new Label("", style);

        adsPoints_style= new Label.LabelStyle(font20, Color.YELLOW);
        adsPoints = new Label("", adsPoints_style);

        adCredit_style= new Label.LabelStyle(font20, Color.YELLOW);
        adCredit_lable = new Label("Ads Credit:   ", adCredit_style);
        adCredit_num = new Label("", adCredit_style);

        dealer_sign = new BaseActor();
        dealer_sign1 = new BaseActor();
        dealer_sign2 = new BaseActor();
        dealer_sign3 = new BaseActor();

        // All four dealer signs start hidden; changeDealerSign shows the one at the acting seat.
        dealer_sign.setVisible(false);
        dealer_sign1.setVisible(false);
        dealer_sign2.setVisible(false);
        dealer_sign3.setVisible(false);

        // On the first deal there is no previous winner, so a seat is drawn at random:
        // Math.random()*4 lies in [0, 4), the cast floors it and adding 1 gives 1 to 4 with equal
        // chance, where 4 is player3, 3 player2, 2 player1 and 1 the user.
        if (game.winner == null) {
            int pick = (int) (Math.random()*4)+1;
            if (pick == 4){
                game.winner = player3;}
            else if (pick == 3){
                game.winner = player2;}
            else if (pick == 2){
                game.winner = player1;
            }
            else {
                game.winner = you;
            }
        }

        // A computer seat leads: it is passed to initGame first and the others follow in ring
        // order, for example player2 gives initGame(player2, player3, you, player1), so player2
        // gets the extra card.
        if (game.winner != null && !game.winner.name.equals("You")){
            if (game.winner.name.equals("Player 1")){
                dealer= player1;
                initGame(dealer, player2, player3, you);
            }
            else if (game.winner.name.equals("Player 2")){
                dealer= player2;
                initGame(dealer, player3, you, player1);
            }
            else {
                dealer= player3;
                initGame(dealer, you, player1, player2);
            }

            // setupStage must come after initGame, because it ends by laying out the user's dealt
            // hand.
            setupStage();

            // The leading computer seat plays at once; setNowCardOn marks the card as the table
            // card so touchDown ignores taps on it, and setForSubmit gives the user the first
            // chance to answer it.
            nowCard = dealer.playCard();
            nowCard.setNowCardOn(true);
            nowCardAnimation(dealer);
            setForSubmit();
        }
        else {

            // The user leads, so no card is on the table yet and the play phase opens.
            dealer = you;
            initGame(dealer, player1, player2, player3);
            setupStage();

            setForPlay();
        }
        // The dealer stands as this deal's winner until someone wins, so a draw pays nothing.
        game.winner = dealer;
    }

    @Override
    public void update(float dt) {
        // Asks for a frame on every update; continuous rendering is switched off once a move has
        // been handled.
        Gdx.graphics.requestRendering();

        // Nothing happens until a tap raises one of the three flags, so the game advances one move
        // per tap plus the timed animations.
        if (playDone||submitDone||passDone){

            // The winner check runs before any claim is processed, so a card that completes a
            // winning hand ends the deal before another seat can take it.
            if (checkForWinner()) {
                // Only when the winner's score is 0 is its animation scheduled after timeout and
                // every seat's score counted at once, starting with the winner; a nonzero score
                // skips both here.
                if (game.winner.score == 0) {
                    if (game.winner == you){
                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                submitAnimation();
                            }
                        }, timeout);
                        you.youCountScore();
                        player1.countScore();
                        player2.countScore();
                        player3.countScore();
                    }

                    else if (game.winner == player1){
                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                claimAnimation(player1);
                            }
                        }, timeout);
                        player1.countScore();
                        player2.countScore();
                        player3.countScore();
                        you.youCountScore();
                    }
                    else if (game.winner == player2){
                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                claimAnimation(player2);
                            }
                        }, timeout);
                        player2.countScore();
                        player3.countScore();
                        you.youCountScore();
                        player1.countScore();
                    }
                    else if (game.winner == player3){
                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                claimAnimation(player3);
                            }
                        }, timeout);
                        player3.countScore();
                        you.youCountScore();
                        player1.countScore();
                        player2.countScore();
                    }
                }

                // Type 0 marks the result as a win rather than a draw for the next screen.
                gameOver(0);
            }

            // Only one flag is handled per frame, in the order play, submit, pass; each is cleared
            // before its handler runs so the same move is not handled twice.
            if (playDone){
                playDone = false;
                processPlay();}
            else if (submitDone){
                submitDone = false;
                processSubmit();}
            else if (passDone){
                passDone = false;
                processPass();}

            // Rendering now waits for explicit requests, which update makes at its start.
            Gdx.graphics.setContinuousRendering(false);
        }

    }

    private void updateAdOff() {
        // Whole minutes since the epoch, by integer division of the millisecond clock.
        timeNow = (TimeUtils.millis()/1000)/60;
        // Acts only once 1440 minutes, 24 hours, have passed since game.timeZero; before that,
        // game.adOff keeps whatever value it had.
        if (timeNow - game.timeZero >= 1440){
            // The in-memory start time is reset in every branch, but it is saved to preferences
            // only when a credit or points are spent.
            game.timeZero = timeNow;
            // A day without ads is paid first with a watched-ad credit and otherwise with 100
            // points, but points are spent only from a balance of 500 or more: 520 points become
            // 420 and switch ads off, and on the next day 420 is too few, so ads come back unless
            // a credit is left.
            if (game.adsWatched > 0){
                game.adsWatched--;
                game.prefs.putInteger("ads_watched", game.adsWatched);
                game.prefs.flush();

                game.prefs.putLong("time_zero",timeNow);
                game.prefs.flush();

                game.adOff = true;
            }else if (game.adPoints >= 500){
                game.adPoints = game.adPoints - 100;
                game.prefs.putInteger("ad_points", game.adPoints);
                game.prefs.flush();

                game.prefs.putLong("time_zero",timeNow);
                game.prefs.flush();

                game.adOff = true;
            }else {
                game.adOff = false;
            }
        }
    }

    private void setupStage(){
        // Right-edge x for the pass button, computed before play_btn itself is scaled below, hence
        // the explicit scale: on a 1920-pixel screen with a 200-pixel button and scale 1.5 it is
        // 1920 - 300 - 10 = 1610.
        int playX = (int) (Gdx.graphics.getWidth() - (play_btn.getWidth()*scale) - 10f);

        // Values 1 to 4 select the background image; any other value leaves bg without a texture
        // from this method.
        if (game.bgColor == 1){
            bg.setTexture(new Texture(Gdx.files.internal("bg_red.png")));
        } else if (game.bgColor == 2){
            bg.setTexture(new Texture(Gdx.files.internal("bg_blue.png")));
        } else if (game.bgColor == 3){
            bg.setTexture(new Texture(Gdx.files.internal("bg_green.png")));
        } else if (game.bgColor == 4){
            bg.setTexture(new Texture(Gdx.files.internal("bg_black.png")));
        }

        // The background is stretched by scale across and by scaleY up, the two factors applied
        // separately.
        bg.setWidth(bg.getWidth()*scale);
        bg.setHeight(bg.getHeight()*scaleY);
        bg.setPosition(0f,0f);
        bg.setName("bg");
        mainStage.addActor(bg);

        adScreen_btn.setSize(adScreen_btn.getWidth()*scale, adScreen_btn.getHeight()*scale);
        // adScreen_btn sits left of checkScore_btn, which sits left of the menu button; mList is
        // not scaled until a few lines later, so its width is multiplied by scale here. Moving the
        // mList scaling above these lines would shift both buttons.
        adScreen_btn.setPosition(viewWidth - checkScore_btn.getWidth() - mList.getWidth()*scale*2-adScreen_btn.getWidth() - 20f,viewHeight - adScreen_btn.getHeight()*scale -20f);
        mainStage.addActor(adScreen_btn);

        checkScore_btn.setPosition(viewWidth - checkScore_btn.getWidth() - mList.getWidth()*scale*2,viewHeight - checkScore_btn.getHeight()*scale -20f);
        mainStage.addActor(checkScore_btn);
        checkScore_btn.setVisible(true);

        mList.setWidth(mList.getWidth()*scale);
        mList.setHeight(mList.getHeight()*scale);
        // The menu button keeps a margin of one eighth of its own size from the top-right corner.
        mList.setPosition(viewWidth - mList.getWidth() - mList.getWidth()/8f, viewHeight - mList.getHeight() - mList.getHeight()/8f);
        mainStage.addActor(mList);

        // These menu items are put on the stage hidden; showMenu later adds them to menuTable,
        // which takes them off the stage root because an actor has only one parent.
        mBalance.setWidth(mBalance.getWidth()*scale);
        mBalance.setHeight(mBalance.getHeight()*scale);
        mainStage.addActor(mBalance);
        mBalance.setVisible(false);

        mNewMatch.setWidth(mNewMatch.getWidth()*scale);
        mNewMatch.setHeight(mNewMatch.getHeight()*scale);
        mainStage.addActor(mNewMatch);
        mNewMatch.setVisible(false);

        mRedeal.setWidth(mRedeal.getWidth()*scale);
        mRedeal.setHeight(mRedeal.getHeight()*scale);

        mainStage.addActor(mRedeal);
        mRedeal.setVisible(false);

        mGuide.setWidth(mGuide.getWidth()*scale);
        mGuide.setHeight(mGuide.getHeight()*scale);
        mainStage.addActor(mGuide);
        mGuide.setVisible(false);

        mClose.setWidth(mClose.getWidth()*scale);
        mClose.setHeight(mClose.getHeight()*scale);
        mainStage.addActor(mClose);
        mClose.setVisible(false);

        // The sort button is scaled by transform rather than by size, so its top is placed with
        // getHeight()*scale.
        sortCards_btn.setName("sortcards");
        sortCards_btn.setScale(scale);
        sortCards_btn.setPosition(20f,viewHeight - sortCards_btn.getHeight()*scale);
        mainStage.addActor(sortCards_btn);

        passText.setWidth(passText.getWidth()*scale);
        passText.setHeight(passText.getHeight()*scale);
        // The pass notice waits below the screen; drawNowCard moves it up and fades it in when a
        // card is discarded.
        passText.setPosition(0f,-50f);
        passText.setName("allPass");
        mainStage.addActor(passText);

        youhand.setWidth(youhand.getWidth()*scale);
        youhand.setHeight(youhand.getHeight()*scale);
        // The hand image is centred and raised above the card row; it and the three seat images
        // below double as tap targets that open each seat's overlay.
        youhand.setPosition((Gdx.graphics.getWidth()-youhand.getWidth())/2, cardHeight+youhand.getHeight()/2);
        youhand.setName("youhand");
        mainStage.addActor(youhand);

        p1backhand.setWidth(p1backhand.getWidth()*scale);
        p1backhand.setHeight(p1backhand.getHeight()*scale);
        // player1's image sits at the right edge, player2's at the top centre and player3's at the
        // left edge, matching the card start points set in create.
        p1backhand.setPosition(Gdx.graphics.getWidth()-p1backhand.getWidth(), Gdx.graphics.getHeight()/2);
        p1backhand.setName("p1hand");
        mainStage.addActor(p1backhand);

        p2backhand.setWidth(p2backhand.getWidth()*scale);
        p2backhand.setHeight(p2backhand.getHeight()*scale);
        p2backhand.setPosition(Gdx.graphics.getWidth()/2-p2backhand.getWidth()/2, Gdx.graphics.getHeight()-p2backhand.getHeight());
        p2backhand.setName("p2hand");
        mainStage.addActor(p2backhand);

        p3backhand.setWidth(p3backhand.getWidth()*scale);
        p3backhand.setHeight(p3backhand.getHeight()*scale);
        p3backhand.setPosition(0f, Gdx.graphics.getHeight()/2);
        p3backhand.setName("p3hand");
        mainStage.addActor(p3backhand);

        // The deck image is at one sixth of the width and three quarters of the height; the
        // cards-left label is placed 10 pixels to its right at the same height.
        cardDeck.setTexture(new Texture(Gdx.files.internal("deck.png")));
        cardDeck.setWidth(cardDeck.getWidth()*scale);
        cardDeck.setHeight(cardDeck.getHeight()*scale);
        cardDeck.setPosition(Gdx.graphics.getWidth()/6, Gdx.graphics.getHeight()/4*3);
        cardDeck.setName("cardDeck");
        mainStage.addActor(cardDeck);

        // All four signs load d_sign.png at the same scale, so using dealer_sign1's height when
        // placing dealer_sign3 gives the same result as its own.
        dealer_sign.setTexture(new Texture(Gdx.files.internal("d_sign.png")));
        dealer_sign.setWidth(dealer_sign.getWidth()*scale);
        dealer_sign.setHeight(dealer_sign.getHeight()*scale);
        dealer_sign.setPosition((Gdx.graphics.getWidth()-dealer_sign.getWidth())/2, cardHeight+dealer_sign.getHeight()/2);
        dealer_sign.setName("d_sign");
        mainStage.addActor(dealer_sign);

        dealer_sign1.setTexture(new Texture(Gdx.files.internal("d_sign.png")));
        dealer_sign1.setWidth(dealer_sign1.getWidth()*scale);
        dealer_sign1.setHeight(dealer_sign1.getHeight()*scale);
        dealer_sign1.setPosition(Gdx.graphics.getWidth()-dealer_sign1.getWidth(), Gdx.graphics.getHeight()/2+p1backhand.getHeight()/2-dealer_sign1.getHeight()/2);
        dealer_sign1.setName("d_sign1");
        mainStage.addActor(dealer_sign1);

        dealer_sign2.setTexture(new Texture(Gdx.files.internal("d_sign.png")));
        dealer_sign2.setWidth(dealer_sign2.getWidth()*scale);
        dealer_sign2.setHeight(dealer_sign2.getHeight()*scale);
        dealer_sign2.setPosition((Gdx.graphics.getWidth()-dealer_sign2.getWidth())/2, Gdx.graphics.getHeight()-dealer_sign2.getHeight());
        dealer_sign2.setName("d_sign2");
        mainStage.addActor(dealer_sign2);

        dealer_sign3.setTexture(new Texture(Gdx.files.internal("d_sign.png")));
        dealer_sign3.setWidth(dealer_sign3.getWidth()*scale);
        dealer_sign3.setHeight(dealer_sign3.getHeight()*scale);
        dealer_sign3.setPosition(0f, Gdx.graphics.getHeight()/2+p3backhand.getHeight()/2-dealer_sign1.getHeight()/2);
        dealer_sign3.setName("d_sign3");
        mainStage.addActor(dealer_sign3);

        // The play, submit, draw and win buttons and their disabled forms share one spot at the
        // left; Stage.hit skips hidden actors, so a tap there reaches whichever one the current
        // phase has shown.
        play_btn_no.setWidth(play_btn_no.getWidth()*scale);
        play_btn_no.setHeight(play_btn_no.getHeight()*scale);
        play_btn_no.setPosition(10f,cardHeight+50f);
        play_btn_no.setName("play_no");
        mainStage.addActor(play_btn_no);

        play_btn.setWidth(play_btn.getWidth()*scale);
        play_btn.setHeight(play_btn.getHeight()*scale);
        play_btn.setPosition(10f,cardHeight+50f);
        play_btn.setName("play");
        mainStage.addActor(play_btn);

        pass_btn.setWidth(pass_btn.getWidth()*scale);
        pass_btn.setHeight(pass_btn.getHeight()*scale);
        pass_btn.setPosition(playX, cardHeight+50f);
        pass_btn.setName("pass");
        mainStage.addActor(pass_btn);

        submit_btn_no.setWidth(submit_btn_no.getWidth()*scale);
        submit_btn_no.setHeight(submit_btn_no.getHeight()*scale);
        submit_btn_no.setPosition(10f,cardHeight+50f);
        submit_btn_no.setName("submit_wait");
        mainStage.addActor(submit_btn_no);

        submit_btn.setWidth(submit_btn.getWidth()*scale);
        submit_btn.setHeight(submit_btn.getHeight()*scale);
        submit_btn.setPosition(10f,cardHeight+50f);
        submit_btn.setName("submit");
        mainStage.addActor(submit_btn);

        draw_btn.setWidth(draw_btn.getWidth()*scale);
        draw_btn.setHeight(draw_btn.getHeight()*scale);
        draw_btn.setPosition(10f,cardHeight+50f);
        draw_btn.setName("draw");
        mainStage.addActor(draw_btn);

        win_btn.setWidth(win_btn.getWidth()*scale);
        win_btn.setHeight(win_btn.getHeight()*scale);
        win_btn.setPosition(10f,cardHeight+50f);
        win_btn.setName("win");
        mainStage.addActor(win_btn);

        // scoreTable uses tbg_score, which create builds before this method runs.
        scoreTable.setBackground(tbg_score);
        scoreTable.setPosition(viewWidth/4*3,viewHeight/4*3);
        mainStage.addActor(scoreTable);
        scoreTable.setVisible(false);

        // Lays out the hand dealt by initGame.
        showYouHand();
    }

    /**
     * Builds the overlay for one seat: its name image, the meltedCards heading and the seat's
     * displayBox cards, the trash heading and its unwantedCards, then a close button. The four
     * branches differ only in table, name image, close button, size and position; any other player
     * builds nothing.
     */
    private void drawCards(Player player) {
        if (player == you){
            // The table is cleared first so that reopening it does not add the rows twice;
            // meltedCards and trash are shared by all four tables, so adding them here takes them
            // out of any other table.
            if (displayTable.hasChildren()){
                displayTable.clearChildren();
            }

            displayTable.setBackground(bg_table);
            displayTable.left().top();
            displayTable.setWidth(viewWidth*0.8f);
            displayTable.setHeight(viewHeight-cardHeight-20);
            displayTable.setPosition(viewWidth/10, cardHeight+20);

            displayTable.add(pyou).center().padTop(20f).padBottom(meltedCards.getHeight()).colspan(20);
            displayTable.row();

            displayTable.add(meltedCards).left().colspan(20).padBottom(5f).padLeft(20f);
            displayTable.row().setActorHeight(cardHeight);

            int i = 1;
            for (final Card c : you.displayBox) {
                // The same card objects may have been shrunk to 0.2 and faded out by a claim or
                // discard animation, so each one is reset to full size and alpha with zero-length
                // actions before it is shown.
                c.setOrigin(cardWidth/2,cardHeight/2);
                c.setVisible(true);
                c.addAction(Actions.parallel(Actions.alpha(1), Actions.scaleTo(1, 1, 0)));
                // Only the first card of a row gets the 20-pixel left padding that lines it up
                // with the heading.
                if (i == 1){
                    displayTable.add(c).padLeft(20f);
                    i++;
                }else {
                    displayTable.add(c);
                }

            }
            displayTable.row();

            displayTable.add(trash).colspan(20).left().padTop(20f).padBottom(5f).padLeft(20f);
            displayTable.row().setActorHeight(cardHeight);

            int j = 1;
            for (final Card d : you.unwantedCards) {
                d.setOrigin(cardWidth/2,cardHeight/2);
                d.setVisible(true);
                d.addAction(Actions.parallel(Actions.alpha(1), Actions.scaleTo(1, 1, 0)));
                if (j == 1){
                    displayTable.add(d).padLeft(20f);
                    j++;
                }else {
                    displayTable.add(d);
                }

            }

            // With no row break after the discards, the spacer and close button sit to the right
            // of the last discarded card.
            displayTable.add("           ").colspan(3);
            displayTable.add(close_btn).colspan(3);
            mainStage.addActor(displayTable);

            // Raised above the cards on the stage; act is called so the zero-length reset actions
            // apply before the next frame is drawn.
            displayTable.setZIndex(100);
            mainStage.act();

        }
        else if (player == player1){

            if (displayTable1.hasChildren()){
                displayTable1.clearChildren();
            }

            displayTable1.setBackground(bg_table);
            displayTable1.left().top();
            displayTable1.setWidth(viewWidth*1);
            displayTable1.setHeight(viewHeight-cardHeight-20);
            // player1's table starts at one fifth of the view width and 1.5 top-hand heights up.
            displayTable1.setPosition(viewWidth/10*2,p2backhand.getHeight()*1.5f);

            displayTable1.add(pp1).center().padTop(20f).padBottom(meltedCards.getHeight()).colspan(20);
            displayTable1.row();

            displayTable1.add(meltedCards).left().colspan(20).padBottom(5f).padLeft(20f);
            displayTable1.row().setActorHeight(cardHeight);

            int i = 1;
            for (final Card c : player1.displayBox) {
                c.setOrigin(cardWidth/2,cardHeight/2);
                c.setVisible(true);
                c.addAction(Actions.parallel(Actions.alpha(1), Actions.scaleTo(1, 1, 0)));
                if (i == 1){
                    displayTable1.add(c).padLeft(20f);
                    i++;
                }else {
                    displayTable1.add(c);
                }

            }
            displayTable1.row();

            displayTable1.add(trash).colspan(20).left().padTop(20f).padBottom(5f).padLeft(20f);
            displayTable1.row().setActorHeight(cardHeight);

            int j = 1;
            for (final Card d : player1.unwantedCards) {
                d.setOrigin(cardWidth/2,cardHeight/2);
                d.setVisible(true);
                d.addAction(Actions.parallel(Actions.alpha(1), Actions.scaleTo(1, 1, 0)));
                if (j == 1){
                    displayTable1.add(d).padLeft(20f);
                    j++;
                }else {
                    displayTable1.add(d);
                }

            }

            displayTable1.add("           ").colspan(3);
            displayTable1.add(close_btn1).colspan(3);
            mainStage.addActor(displayTable1);

            displayTable1.setZIndex(100);
            mainStage.act();

        }else if (player == player2){

            if (displayTable2.hasChildren()){
                displayTable2.clearChildren();
            }

            displayTable2.setBackground(bg_table);
            displayTable2.left().top();
            displayTable2.setWidth(viewWidth*0.8f);
            displayTable2.setHeight(viewHeight-cardHeight-20);
            displayTable2.setPosition(viewWidth/10,cardHeight+20);

            displayTable2.add(pp2).padTop(20f).center().padBottom(meltedCards.getHeight()).colspan(20);
            displayTable2.row();

            displayTable2.add(meltedCards).left().colspan(20).padBottom(5f).padLeft(20f);
            displayTable2.row().setActorHeight(cardHeight);

            int i = 1;
            for (final Card c : player2.displayBox) {
                c.setOrigin(cardWidth/2,cardHeight/2);
                c.setVisible(true);
                c.addAction(Actions.parallel(Actions.alpha(1), Actions.scaleTo(1, 1, 0)));
                if (i == 1){
                    displayTable2.add(c).padLeft(20f);
                    i++;
                }else {
                    displayTable2.add(c);
                }

            }
            displayTable2.row();

            displayTable2.add(trash).colspan(20).left().padTop(20f).padBottom(5f).padLeft(20f);
            displayTable2.row().setActorHeight(cardHeight);

            int j = 1;
            for (final Card d : player2.unwantedCards) {
                d.setOrigin(cardWidth/2,cardHeight/2);
                d.setVisible(true);
                d.addAction(Actions.parallel(Actions.alpha(1), Actions.scaleTo(1, 1, 0)));
                if (j == 1){
                    displayTable2.add(d).padLeft(20f);
                    j++;
                }else {
                    displayTable2.add(d);
                }

            }

            displayTable2.add("           ").colspan(3);
            displayTable2.add(close_btn2).colspan(3);
            mainStage.addActor(displayTable2);

            displayTable2.setZIndex(100);
            mainStage.act();

        }else if (player == player3){

            if (displayTable3.hasChildren()){
                displayTable3.clearChildren();
            }

            displayTable3.setBackground(bg_table);
            displayTable3.left().top();
            displayTable3.setWidth(viewWidth*0.8f);
            displayTable3.setHeight(viewHeight-cardHeight-20);
            // player3's table sits at the left edge, at the same height as player1's.
            displayTable3.setPosition(0,p2backhand.getHeight()*1.5f);

            displayTable3.add(pp3).padTop(20f).center().padBottom(meltedCards.getHeight()).colspan(20);
            displayTable3.row();

            displayTable3.add(meltedCards).left().colspan(20).padBottom(5f).padLeft(20f);
            displayTable3.row().setActorHeight(cardHeight);

            int i = 1;
            for (final Card c : player3.displayBox) {
                c.setOrigin(cardWidth/2,cardHeight/2);
                c.setVisible(true);
                c.addAction(Actions.parallel(Actions.alpha(1), Actions.scaleTo(1, 1, 0)));
                if (i == 1){
                    displayTable3.add(c).padLeft(20f);
                    i++;
                }else {
                    displayTable3.add(c);
                }

            }
            displayTable3.row();

            displayTable3.add(trash).colspan(20).left().padTop(20f).padBottom(5f).padLeft(20f);
            displayTable3.row().setActorHeight(cardHeight);

            int j = 1;
            for (final Card d : player3.unwantedCards) {
                d.setOrigin(cardWidth/2,cardHeight/2);
                d.setVisible(true);
                d.addAction(Actions.parallel(Actions.alpha(1), Actions.scaleTo(1, 1, 0)));
                if (j == 1){
                    displayTable3.add(d).padLeft(20f);
                    j++;
                }else {
                    displayTable3.add(d);
                }

            }
            displayTable3.add("           ").colspan(3);
            displayTable3.add(close_btn3).colspan(3);
            mainStage.addActor(displayTable3);

            displayTable3.setZIndex(100);
            mainStage.act();

        }
    }

    /**
     * Centres the hand: ten cards of width 100 on a 1280 view give a total of 1000, so xs is 140
     * and the cards sit at 140, 240 and so on up to 1040.
     */
    private void showYouHand() {
        int amount = you.hand.size();
        int width = (int) (amount*cardWidth);
        int xs = (viewWidth-width)/2;

        for (int i = 0; i<amount; i++){
            // setPos stores the index that dragStop falls back on, and xPos the resting x that its
            // comparisons use.
            you.hand.get(i).setPos(i);
            you.hand.get(i).xPos = xs+i*you.hand.get(i).getWidth();
            you.hand.get(i).yPos = 0;
            you.hand.get(i).setPosition(you.hand.get(i).xPos, 0f);
            you.hand.get(i).setBounds(you.hand.get(i).xPos, 0f,you.hand.get(i).getWidth(),you.hand.get(i).getHeight());
            // A card laid out at y = 0 is no longer chosen for play, and chosen for a claim only
            // while it is still in tempHand.
            you.hand.get(i).setSelectedForPlay(false);
            you.hand.get(i).setSelectedForClaim(you.tempHand.contains(you.hand.get(i)));
            mainStage.addActor(you.hand.get(i));
        }
    }

    /**
     * The first argument leads the deal and the other three follow it in ring order; cards are
     * dealt in that same order.
     */
    private void initGame(Player player, Player player1, Player player2, Player player3) {
        // Shuffles between 0 and 49 times, so with a count of 0 the deck keeps the order it
        // already had.
        int count = (int) (Math.random()*50);
        for (int i = 0 ; i<count; i++){
            game.deck.shuffle();
        }

        // Exactly one seat carries the dealer flag, the leading one.
        player.dealer = true;
        player1.dealer = false;
        player2.dealer = false;
        player3.dealer = false;

        // The leader gets one card first, then four rounds deal five cards to each seat in order
        // (j, k, l and m run 0 to 4), so the leader holds 21 cards, the others 20, and 81 cards
        // leave the deck.
        player.hand.add(game.deck.dealCard());

        for (int i = 0 ; i<=3; i++){
            for (int j = 0; j <= 4;j++) {
                player.hand.add(game.deck.dealCard());
            }

            for (int k = 0; k <= 4;k++) {
                player1.hand.add(game.deck.dealCard());
            }

            for (int l = 0; l <= 4;l++) {
                player2.hand.add(game.deck.dealCard());
            }

            for (int m = 0; m <= 4;m++) {
                player3.hand.add(game.deck.dealCard());
            }
        }

        // The user's hand and the computer hands are sorted by different methods, and the user's
        // safety flag is copied from game between them.
        you.youSortAll();

        if (game.safetyOn){
            you.safety_on = true;
        }else {
            you.safety_on = false;
        }
        this.player1.sortAll();
        this.player2.sortAll();
        this.player3.sortAll();

        // The count label is rebuilt from the deck after dealing; each later draw replaces it
        // again.
        cardLeft = new Label(String.valueOf(deck.getSize()), style);
        cardLeft.setVisible(true);

        // Each of the user's cards gets a drag listener that moves it sideways under the finger
        // and, on release, reinserts it at the position implied by where it was dropped.
        for (final Card c: you.hand) {
            c.addListener(new DragListener(){
                @Override
                public void drag(InputEvent event, float x, float y, int pointer) {
                    // The dragged card is raised above its neighbours and its current list index
                    // is saved for comparison on release.
                    c.setZIndex(1000);
                    c.index = you.hand.indexOf(c);
                    // Only x moves; the step is measured from the card's centre, so the card
                    // follows the finger.
                    c.moveBy(x-c.getWidth()/2, 0);
                }

                @Override
                public void dragStop(InputEvent event, float x, float y, int pointer) {
                    // Dragged right, the scan keeps the last card whose resting x is at or left of
                    // the drop point and stops at the first one to its right. With cards resting
                    // at 140, 240, 340 and 440, dropping the first card at 300 gives 0, then 1,
                    // then stops at 340 keeping 1. Dragged left, the first card resting right of
                    // the drop point wins: dropping the last card at 200 stops at 240 with index
                    // 1.
                    int newIndex = c.getPos();
                    for (int i = 0; i < you.hand.size(); i++){
                        if (c.getX()>c.xPos){
                            if (c.getX() < you.hand.get(i).xPos){
                                newIndex = i - 1;
                                break;
                            }else if (c.getX()>= you.hand.get(i).xPos){
                                newIndex = i;
                            }
                        }else {
                            if (you.hand.get(i).xPos > c.getX()){
                                newIndex = i;
                                break;
                            }else if (c.getX()<= you.hand.get(i).xPos){
                                newIndex = i;
                            }
                        }
                    }
                    // Only a changed index rebuilds the hand; an unchanged one leaves the card
                    // where it was dropped. Negative indexes are clamped to the front.
                    if (newIndex != c.index){
                        you.hand.remove(c);
                        if (newIndex<0 ){
                            newIndex =0;
                        }
                        you.hand.add(newIndex, c);
                        // Reordering drops any claim selection, and showYouHand lowers every card
                        // back into the row.
                        you.tempHand.clear();
                        showYouHand();
                    }
                }
            });
        }

        // When shuffle is on, copyHand keeps the sorted order and the hand is rebuilt in random
        // order, which the sort button can later undo from copyHand.
        if (game.shuffle){
            you.copyHand.addAll(you.hand);
            ArrayList<Card> temp = new ArrayList<>();

            // Each pass moves one card, picked uniformly from those still left, into temp, so
            // every order of the hand is equally likely.
            while (!you.hand.isEmpty()){
                int a = (int) (Math.random()*you.hand.size());
                temp.add(you.hand.get(a));
                you.hand.remove(a);
            }
            you.hand.addAll(temp);
        }
    }

    /**
     * Restores the sorted order saved in initGame; copyHand is filled only when shuffle is on, so
     * otherwise the tap changes no order.
     */
    private void sortCards() {
        if (!you.copyHand.isEmpty()){
            you.hand.clear();
            you.hand.addAll(you.copyHand);
            showYouHand();
        }
    }

    /**
     * The drawn card starts small at the deck image, then grows, turns 180 degrees and slides to
     * the table spot in half a second; pass_ready is set with it, so the pass button works from
     * now on.
     */
    private void drawAnimation() {
        Gdx.graphics.requestRendering();

        nowCard.setScale(0.4f);
        nowCard.setPosition(viewWidth/6, viewHeight/5*4);
        float xPos = halfWidth+nowCard.getWidth()/2;
        nowCard.addAction(Actions.parallel(Actions.scaleTo(1,1, 0.5f), Actions.rotateTo(180,0.5f),Actions.moveTo(xPos,nowCard_Ypos,0.5f)));
        mainStage.addActor(nowCard);

        pass_ready=true;
    }

    /**
     * Moves the user's chosen card to the table spot; pass_ready is cleared until the next card
     * comes in from another seat or the deck.
     */
    private void youPlayAnimation() {
        float xPos = halfWidth+nowCard.getWidth()/2;
        nowCard.addAction(Actions.parallel(Actions.rotateTo(180,0.7f),Actions.moveTo(xPos,nowCard_Ypos,0.7f)));
        mainStage.addActor(nowCard);

        pass_ready=false;
    }

    /**
     * Lines the selected cards up beside and below the table card, then after 1.5 seconds sends
     * them and the table card down to the user's side, shrinks and fades them. The table card gets
     * one such sequence per selected card, so they overlap; with an empty tempHand nothing moves.
     */
    private void submitAnimation() {
        for (int i = 0 ; i<you.tempHand.size(); i++){
            Card c = you.tempHand.get(i);
            c.setPosition(halfWidth,c.getHeight());
            float xPos = halfWidth+nowCard.getWidth()/2;
            c.addAction(Actions.parallel(Actions.scaleTo(1,1, 0.5f),Actions.moveTo(xPos+i*c.getWidth(),nowCard_Ypos-nowCard.getHeight(),0.5f)));
            c.addAction(Actions.sequence(Actions.delay(1.5f),Actions.moveTo(halfWidth,c.getHeight(), 0.5f),Actions.scaleTo(0.2f,0.2f,0.2f), Actions.fadeOut(0.2f)));
            nowCard.addAction(Actions.sequence(Actions.delay(1.5f),Actions.moveTo(halfWidth,c.getHeight(), 0.5f),Actions.scaleTo(0.2f,0.2f,0.2f), Actions.fadeOut(0.2f)));
            mainStage.addActor(c);
        }
    }

    /**
     * The card appears at the seat's start point; the sequence snaps it to 0.2 scale while the
     * parallel action grows, turns and moves it to the table in half a second, both running at
     * once. For the user's seat nothing is animated and pass_ready is left as it was.
     */
    private void nowCardAnimation(Player player) {
        float xPos = Gdx.graphics.getWidth()/2+nowCard.getWidth()/2;

        if (player == player1){
            nowCard.setPosition(p1card_Xpos, p1card_Ypos);
            nowCard.addAction(Actions.sequence(Actions.scaleTo(0.2f, 0.2f),Actions.delay(1f),Actions.scaleTo(1f, 1f)));
            nowCard.addAction(Actions.parallel(Actions.scaleTo(1,1, 0.5f), Actions.rotateTo(180,0.5f),Actions.moveTo(xPos,nowCard_Ypos,0.5f)));
            mainStage.addActor(nowCard);
            pass_ready=true;
        }else if (player == player2){
            nowCard.setPosition(p2card_Xpos, p2card_Ypos);
            nowCard.addAction(Actions.sequence(Actions.scaleTo(0.2f, 0.2f),Actions.delay(1f),Actions.scaleTo(1f, 1f)));
            nowCard.addAction(Actions.parallel(Actions.scaleTo(1,1, 0.5f), Actions.rotateTo(180,0.5f),Actions.moveTo(xPos,nowCard_Ypos,0.5f)));
            mainStage.addActor(nowCard);
            pass_ready=true;
        }else if (player == player3){
            nowCard.setPosition(p3card_Xpos, p3card_Ypos);
            nowCard.addAction(Actions.sequence(Actions.scaleTo(0.2f, 0.2f),Actions.delay(1f),Actions.scaleTo(1f, 1f)));
            nowCard.addAction(Actions.parallel(Actions.scaleTo(1,1, 0.5f), Actions.rotateTo(180,0.5f),Actions.moveTo(xPos,nowCard_Ypos,0.5f)));
            mainStage.addActor(nowCard);
            pass_ready=true;
        }
    }

    /**
     * Each card in the seat's bucket flies from beside that seat into a row below the table card,
     * offset by its index times its width; after 1.5 seconds both it and the table card return to
     * the seat, shrink, fade and end at the screen edge. It must run before nowCard is replaced,
     * since it reads and moves the current table card.
     */
    private void claimAnimation(Player player) {
        for (int i = 0 ; i<player.cardBucket.size(); i++){
            Card c = player.cardBucket.get(i);
            float xPos_now = halfWidth+nowCard.getWidth()/2;

            if (player == player1){
                c.setPosition(p1card_Xpos, p1card_Ypos+50);
                c.addAction(Actions.parallel(Actions.scaleTo(1,1, 0.7f),Actions.moveTo(xPos_now+i*c.getWidth(),nowCard_Ypos-nowCard.getHeight(),0.7f)));
                c.addAction(Actions.sequence(Actions.delay(1.5f),Actions.moveTo(viewWidth-50, viewHeight/2+p1backhand.getHeight()/2, 0.7f),Actions.scaleTo(0.2f,0.2f,0.7f), Actions.fadeOut(0.2f),Actions.moveTo(viewWidth,viewHeight/2)));
                nowCard.addAction(Actions.sequence(Actions.delay(1.5f),Actions.moveTo(viewWidth-50, viewHeight/2+p1backhand.getHeight()/2, 0.7f),Actions.scaleTo(0.2f,0.2f,0.7f), Actions.fadeOut(0.2f),Actions.moveTo(viewWidth,viewHeight/2)));
            }else if (player == player2){
                c.setPosition(p2card_Xpos, p2card_Ypos);
                c.addAction(Actions.parallel(Actions.scaleTo(1,1, 0.7f),Actions.moveTo(xPos_now+i*c.getWidth(),nowCard_Ypos-nowCard.getHeight(),0.7f)));
                c.addAction(Actions.sequence(Actions.delay(1.5f),Actions.moveTo(viewWidth/2,viewHeight-50, 0.7f),Actions.scaleTo(0.2f,0.2f,0.7f), Actions.fadeOut(0.2f),Actions.moveTo(viewWidth/2,viewHeight)));
                nowCard.addAction(Actions.sequence(Actions.delay(1.5f),Actions.moveTo(viewWidth/2,viewHeight-50, 0.7f),Actions.scaleTo(0.2f,0.2f,0.7f), Actions.fadeOut(0.2f),Actions.moveTo(viewWidth/2,viewHeight)));
            }else if (player == player3){
                c.setPosition(p3card_Xpos, p3card_Ypos);
                c.addAction(Actions.parallel(Actions.scaleTo(1,1, 0.7f),Actions.moveTo(xPos_now+i*c.getWidth(),nowCard_Ypos-nowCard.getHeight(),0.7f)));
                c.addAction(Actions.sequence(Actions.delay(1.5f),Actions.moveTo(50f,viewHeight/2+p3backhand.getHeight()/2, 0.7f),Actions.scaleTo(0.2f,0.2f,0.7f), Actions.fadeOut(0.2f),Actions.moveTo(0,viewHeight/2)));
                nowCard.addAction(Actions.sequence(Actions.delay(1.5f),Actions.moveTo(50f,viewHeight/2+p3backhand.getHeight()/2, 0.7f),Actions.scaleTo(0.2f,0.2f,0.7f), Actions.fadeOut(0.2f),Actions.moveTo(0,viewHeight/2)));
            }

            mainStage.addActor(c);
        }
    }

    /**
     * Only the table card moves, after 0.2 seconds, to the claiming seat and fades there; no
     * bucket cards are shown.
     */
    private void kingClaimAnimation(Player player) {
        if (player == you){
            nowCard.addAction(Actions.sequence(Actions.delay(0.2f),Actions.moveTo(viewWidth/2,nowCard.getHeight(), 0.5f),Actions.scaleTo(0.2f,0.2f,0.2f), Actions.fadeOut(0.2f)));
        }
        if (player == player1){
            nowCard.addAction(Actions.sequence(Actions.delay(0.2f),Actions.moveTo(viewWidth-50,viewHeight/2+p1backhand.getHeight()/2, 0.5f),Actions.scaleTo(0.2f,0.2f,0.2f), Actions.fadeOut(0.2f)));
        }
        if (player == player2){
            nowCard.addAction(Actions.sequence(Actions.delay(0.2f),Actions.moveTo(viewWidth/2,viewHeight-50, 0.5f),Actions.scaleTo(0.2f,0.2f,0.2f), Actions.fadeOut(0.2f)));
        }
        if (player == player3){
            nowCard.addAction(Actions.sequence(Actions.delay(0.2f),Actions.moveTo(50f,viewHeight/2+p3backhand.getHeight()/2, 0.5f),Actions.scaleTo(0.2f,0.2f,0.2f), Actions.fadeOut(0.2f)));
        }
        mainStage.addActor(nowCard);
    }

    /**
     * Old blink actions are cleared first so a sign that is hidden now does not keep its sequence.
     * One cycle takes 0.2 + 0.25 + 0.1 + 0.5 = 1.05 seconds, so 100 repeats last about 105
     * seconds. The user's sign is the fallback for any dealer other than the three computer seats.
     */
    private void changeDealerSign() {
        dealer_sign.setVisible(false);
        dealer_sign1.setVisible(false);
        dealer_sign2.setVisible(false);
        dealer_sign3.setVisible(false);

        dealer_sign.clearActions();
        dealer_sign1.clearActions();
        dealer_sign2.clearActions();
        dealer_sign3.clearActions();

        SequenceAction seq = new SequenceAction(Actions.fadeOut(0.2f),Actions.delay(0.25f),Actions.fadeIn(0.1f),Actions.delay(0.5f));

        if(dealer == player1){
            dealer_sign1.setVisible(true);
            dealer_sign1.addAction(Actions.repeat(100,seq));
        } else if(dealer == player2){
            dealer_sign2.setVisible(true);
            dealer_sign2.addAction(Actions.repeat(100,seq));
        } else if(dealer == player3){
            dealer_sign3.setVisible(true);
            dealer_sign3.addAction(Actions.repeat(100,seq));
        } else {
            dealer_sign.setVisible(true);
            dealer_sign.addAction(Actions.repeat(100,seq));
        }
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // The hit test searches mainStage only, so actors on uiStage such as the guide's buttons
        // need their own listeners; passing false ignores each actor's touchable setting.
        Vector2 v2 = mainStage.screenToStageCoordinates(new Vector2(x,y));
        hitActor = mainStage.hit(v2.x, v2.y, false);

        // Returning false leaves the touch to any other input handler.
        if (hitActor == null){
            return false;
        }

        // Card taps return false in every case.
        if (isACard(hitActor)){
            selectingCard = ((Card) hitActor);

            // The table card cannot be selected.
            if (selectingCard.getNowCardOn()){
                return false;
            }

            v2.set(x,y);
            // In the play phase a tap raises a card 40 pixels and makes it nowCard, lowering the
            // one raised before, or lowers the tapped card if it was already raised; the play
            // button appears only when checkYouPlayCard accepts the raised card.
            if (playTurn && !playDone) {
                if (selectingCard.getSelectedForPlay()){
                    selectingCard.setSelectedForPlay(false);
                    selectingCard.setPosition(selectingCard.getX(), 0);
                    nowCard = null;
                    play_btn.setVisible(false);
                }else {
                    if (nowCard != null){
                        nowCard.setPosition(nowCard.getX(), 0);
                        nowCard.setSelectedForPlay(false);
                    }
                    selectingCard.setPosition(selectingCard.getX(), 40);
                    selectingCard.setSelectedForPlay(true);
                    nowCard = selectingCard;
                    if (you.checkYouPlayCard(selectingCard)){
                        play_btn.setVisible(true);
                    }else {
                        play_btn.setVisible(false);
                    }
                }
            } else if (claimTurn) {
                if (selectingCard.getSelectedForClaim()){
                    selectingCard.setSelectedForClaim(false);
                    selectingCard.setPosition(selectingCard.getX(), 0);
                    you.tempHand.remove(selectingCard);
                }
                else {
                    selectingCard.setPosition(selectingCard.getX(), 40);
                    selectingCard.setSelectedForClaim(true);
                    you.tempHand.add(selectingCard);
                }
                if (you.youCheckClaimCard(nowCard)){
                    submit_btn.setVisible(true);
                    pass_btn.setVisible(false);
                }else {
                    submit_btn.setVisible(false);
                    pass_btn.setVisible(true);
                }
            }

            return false;
        }

        // Sets playDone for the next update and moves the chosen card to the table before youPlay
        // and showYouHand update and re-lay out the hand.
        if(hitActor.equals(play_btn)) {
            playDone = true;
            playTurn = true;
            newNowCard = true;
            passing = false;
            youPlayAnimation();
            play_btn.setVisible(false);
            play_btn_no.setVisible(false);
            you.youPlay(nowCard);
            showYouHand();
            return true;
        }

        if(hitActor.equals(adScreen_btn)) {
            showAdsTable();
            return true;
        }

        // The reward is not read here; it is collected when the ad table is closed with the
        // go-back button.
        if(hitActor.equals(watchVideo_btn)) {
            game.adsController.showRewardedVideoAd();
            return true;
        }

        // Shows a short notice, then opens the paid version's page through Gdx.net.
        if(hitActor.equals(buyPro_btn)) {
            game.adsController.toast("Buy Pro Version");
            Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.ten_points_pro");
            return true;
        }

        // On closing, points earned from rewarded videos are read from adsController; when
        // positive they are added to adPoints (460 plus 50 gives 510), the watched count is added
        // to adsWatched with one taken off, the day clock restarts at the current minute and ads
        // are switched off. A banner returns only when ads are on and the sort button has already
        // been used.
        if(hitActor.equals(adGoBack_btn)) {
            adTable.setVisible(false);
            int n = game.adsController.getScore();
            if (n>0){
                game.adPoints += n;
                game.prefs.putInteger("ad_points", game.adPoints);
                game.prefs.flush();

                game.adsWatched += game.adsController.getWatchedAds();
                game.adsWatched--;
                game.prefs.putInteger("ads_watched",game.adsWatched);
                game.prefs.flush();

                game.prefs.putLong("time_zero", (TimeUtils.millis()/1000)/60);
                game.prefs.flush();

                game.adOff = true;
            }
            if (!game.adOff && !sortCards_btn.isVisible()) {
                game.adsController.showBannerAd1();
            }
            return true;
        }
        // Each tap adds a fresh label with the current points that shows for 3 seconds and then
        // fades out over 1.
        if(hitActor.equals(checkScore_btn)) {
            adsPoints = new Label(String.valueOf(game.adPoints), adsPoints_style);
            adsPoints.setPosition(viewWidth - checkScore_btn.getWidth()*0.6f - mList.getWidth()*2 - adsPoints.getWidth()/2, viewHeight - checkScore_btn.getHeight() - adsPoints.getHeight());
            adsPoints.addAction(Actions.sequence(Actions.fadeIn(0),Actions.delay(3),Actions.fadeOut(1)));

            mainStage.addActor(adsPoints);
            return true;
        }

        // Pass works only while pass_ready is set; otherwise the tap is left unhandled and nothing
        // changes.
        if(hitActor.equals(pass_btn)) {
            if (pass_ready){
                passDone = true;
                passing = true;
                playTurn = false;
                submit_btn.setVisible(false);
                submit_btn_no.setVisible(false);
                pass_btn.setVisible(false);
                win_btn.setVisible(false);
                passText.addAction(Actions.fadeOut(0));
                pass_ready=false;
                return true;
            }else {
                return false;
            }
        }

        // The selection in tempHand is kept; processSubmit reads it on the next update.
        if(hitActor.equals(submit_btn)) {
            submitDone = true;
            claimTurn = false;
            playTurn = false;
            passing = false;
            submit_btn.setVisible(false);
            submit_btn_no.setVisible(false);
            pass_btn.setVisible(false);
            passText.addAction(Actions.fadeOut(0));
            return true;
        }

        // The user draws: the card lands on the table and the claim phase opens over the user's
        // own draw. The font scale follows the screen width: above 2400 pixels 2.5, above 2000 up
        // to 2400 1.8, above 1500 up to 2000 1.3, otherwise 1.0.
        if(hitActor.equals(draw_btn)) {
            nowCard = game.deck.drawCard();
            nowCard.setNowCardOn(true);
            drawAnimation();
            draw_btn.setVisible(false);
            setForSubmit();
            newNowCard = true;

            cardLeft.setVisible(false);
            cardLeft = new Label(String.valueOf(deck.cardsLeft()), style);

            if (Gdx.graphics.getWidth()>2000 && Gdx.graphics.getWidth()<=2400) {
                font.getData().setScale(1.8f);
            }else if (Gdx.graphics.getWidth()>1500 && Gdx.graphics.getWidth()<=2000) {
                font.getData().setScale(1.3f);
            } else if (Gdx.graphics.getWidth()>2400){
                font.getData().setScale(2.5f);
            }else {
                font.getData().setScale(1.0f);
            }

            cardLeft.setPosition(Gdx.graphics.getWidth()/6+10, Gdx.graphics.getHeight()/4*3);

            mainStage.addActor(cardLeft);
            cardLeft.setVisible(true);
            passText.addAction(Actions.fadeOut(0));
            return true;
        }

        // Claims the win on the table card; on the next update checkForWinner can accept the
        // user's seat through youWin.
        if(hitActor.equals(win_btn)) {
            youWin = true;
            passing = false;
            submitDone = true;
            nowCard.winGen = true;
            return true;
        }

        // Opening any seat's overlay pauses the game and hides the banner; the user's overlay also
        // opens from the user's dealer sign.
        if (hitActor.equals(youhand) || hitActor.equals(dealer_sign)) {
            setPaused(true);
            game.adsController.hideBannerAd1();
            displayTable.setVisible(true);
            drawCards(you);

            return true;
        }
        if (hitActor.equals(p1backhand) || hitActor.equals(dealer_sign1)) {
            setPaused(true);
            game.adsController.hideBannerAd1();
            displayTable1.setVisible(true);
            drawCards(player1);

            return true;
        }
        if (hitActor.equals(p2backhand) || hitActor.equals(dealer_sign2)) {
            setPaused(true);
            game.adsController.hideBannerAd1();
            drawCards(player2);
            displayTable2.setVisible(true);

            return true;
        }
        if (hitActor.equals(p3backhand) || hitActor.equals(dealer_sign3)) {
            setPaused(true);
            game.adsController.hideBannerAd1();
            drawCards(player3);
            displayTable3.setVisible(true);

            return true;
        }
        // Any close button hides all four overlays, resumes play and shows the count label and the
        // table card again.
        if ((hitActor.equals(close_btn)) || (hitActor.equals(close_btn1)) ||(hitActor.equals(close_btn2))||(hitActor.equals(close_btn3))) {
            displayTable.setVisible(false);
            displayTable1.setVisible(false);
            displayTable2.setVisible(false);
            displayTable3.setVisible(false);

            cardLeft.setVisible(true);
            setPaused(false);

            if (nowCard != null){
                nowCard.setVisible(true);
            }
            return true;
        }

        // Leaves for the menu screen; this screen is disposed before the switch.
        if(hitActor.equals(mNewMatch)){
            game.adsController.hideBannerAd1();
            dispose();
            game.setScreen(new GameMenu(game));
            return true;
        }
        // Swaps the menu for the balance table.
        if(hitActor.equals(mBalance)) {
            menuTable.setVisible(false);
            showScore();
            return true;
        }

        if(hitActor.equals(scoreClose_btn)) {
            scoreTable.setVisible(false);
            return true;
        }

        // Redeals by building a new screen on the same game; game.winner is not cleared, so the
        // new create takes the leader from it instead of drawing one at random.
        if(hitActor.equals(mRedeal)) {
            dispose();
            game.setScreen(new GameScreen(game));
            return true;
        }

        // The sort button works once per screen: it restores the sorted order, hides itself and,
        // with ads on and a connection, shows the second banner.
        if(hitActor.equals(sortCards_btn)) {
            sortCards();
            sortCards_btn.setVisible(false);
            if (!game.adOff) {
                if (game.adsController.isInternetConnected()){
                    game.adsController.showBannerAd1();
                }
            }
            return true;
        }

        // mList toggles the menu through showMenu.
        if(hitActor.equals(mList)) {
            showMenu();
            return true;
        }
        if(hitActor.equals(mClose)) {
            menuTable.setVisible(false);
            return true;
        }

        // Builds the guide at the first tap, with its textures, actors and listeners; later taps
        // show the same guide again. Each row pairs a button image with its description.
        if(hitActor.equals(mGuide)) {
            // The guide lives on uiStage, outside the hit test above, so its close and go-back
            // buttons hide it through their own gesture listeners.
            menuTable.setVisible(false);
            if (scrollGuide != null) {
                scrollGuide.setVisible(true);
                return true;
            }

            if (game.prefs.getString("lan").equals("English")) {
                gclose.setTexture(new Texture(Gdx.files.internal("en/close_btn.png")));
                goback_btn.setTexture(new Texture(Gdx.files.internal("en/goback_btn.png")));
            }else {
                gclose.setTexture(new Texture(Gdx.files.internal("close_btn.png")));
                goback_btn.setTexture(new Texture(Gdx.files.internal("goback_btn.png")));
            }

            // On screens wider than 2000 pixels the guide's close button is doubled in size.
            if(Gdx.graphics.getWidth()>2000) {
                gclose.setWidth(gclose.getWidth()*2);
                gclose.setHeight(gclose.getHeight()*2);
            }

            goback_btn.setWidth(goback_btn.getWidth()*scale);
            goback_btn.setHeight(goback_btn.getHeight()*scale);

            gclose.addListener(new ActorGestureListener() {
                @Override
                public void tap(InputEvent event, float x, float y, int count, int button) {
                    super.tap(event, x, y, count, button);
                    scrollGuide.setVisible(false);
                }
            });

            goback_btn.addListener(new ActorGestureListener() {
                @Override
                public void tap(InputEvent event, float x, float y, int count, int button) {
                    super.tap(event, x, y, count, button);
                    scrollGuide.setVisible(false);
                }
            });

            // The guide needs its own hand images because the stage ones already have a parent,
            // and an actor can belong to only one group.
            yhand = new BaseActor();
            yhand.setTexture(new Texture(Gdx.files.internal("you_hand.png")));
            yhand.setWidth(yhand.getWidth()*scale);
            yhand.setHeight(yhand.getHeight()*scale);

            p1hand = new BaseActor();
            p1hand.setTexture(new Texture(Gdx.files.internal("pone_backhand.png")));
            p1hand.setWidth(p1hand.getWidth()*scale);
            p1hand.setHeight(p1hand.getHeight()*scale);

            p2hand = new BaseActor();
            p2hand.setTexture(new Texture(Gdx.files.internal("ptwo_backhand.png")));
            p2hand.setWidth(p2hand.getWidth()*scale);
            p2hand.setHeight(p2hand.getHeight()*scale);

            p3hand = new BaseActor();
            p3hand.setTexture(new Texture(Gdx.files.internal("pthree_backhand.png")));
            p3hand.setWidth(p3hand.getWidth()*scale);
            p3hand.setHeight(p3hand.getHeight()*scale);

            yhandn = new BaseActor();
            p1handn = new BaseActor();
            p2handn = new BaseActor();
            p3handn = new BaseActor();

            start = new BaseActor();
            nstart = new BaseActor();
            sort = new BaseActor();
            nsort = new BaseActor();
            menu = new BaseActor();
            nmenu = new BaseActor();

            discard = new BaseActor();
            ndiscard = new BaseActor();
            draw = new BaseActor();
            ndraw = new BaseActor();
            pass = new BaseActor();
            npass = new BaseActor();
            win = new BaseActor();
            nwin = new BaseActor();

            anotherMatch = new BaseActor();
            nanotherMatch = new BaseActor();
            continue_btn = new BaseActor();
            ncontinue_btn = new BaseActor();
            playAgain = new BaseActor();
            nplayAgain = new BaseActor();

            dsign = new BaseActor();
            ndsign = new BaseActor();
            balance = new BaseActor();
            nbalance = new BaseActor();
            guide = new BaseActor();
            nguide = new BaseActor();

            newmatch = new BaseActor();
            nnewmatch = new BaseActor();
            redeal = new BaseActor();
            nredeal = new BaseActor();

            mhowtoplay = new BaseActor();

            playgen = new BaseActor();
            mplaygen = new BaseActor();
            playadv = new BaseActor();
            mplayadv = new BaseActor();
            playele = new BaseActor();
            mplayele = new BaseActor();
            playwag = new BaseActor();
            mplaywag = new BaseActor();
            playcan = new BaseActor();
            mplaycan = new BaseActor();
            playhor = new BaseActor();
            mplayhor = new BaseActor();
            playsol = new BaseActor();
            mplaysol = new BaseActor();
            claim_priority = new BaseActor();
            mclaim_priority = new BaseActor();
            special_rules = new BaseActor();
            mspecial_rules = new BaseActor();

            // Same language rule as in create: English loads from the en folder, anything else
            // from the asset root.
            if (game.prefs.getString("lan").equals("English")){
                yhandn.setTexture(new Texture(Gdx.files.internal("en/nhand.png")));
                p1handn.setTexture(new Texture(Gdx.files.internal("en/nhandp1.png")));
                p2handn.setTexture(new Texture(Gdx.files.internal("en/nhandp2.png")));
                p3handn.setTexture(new Texture(Gdx.files.internal("en/nhandp3.png")));

                start.setTexture(new Texture(Gdx.files.internal("en/playgame.png")));
                nstart.setTexture(new Texture(Gdx.files.internal("en/nstart.png")));
                sort.setTexture(new Texture(Gdx.files.internal("en/sort_cards.png")));
                nsort.setTexture(new Texture(Gdx.files.internal("en/nsort.png")));
                menu.setTexture(new Texture(Gdx.files.internal("mlist.png")));
                nmenu.setTexture(new Texture(Gdx.files.internal("en/nmenu.png")));

                discard.setTexture(new Texture(Gdx.files.internal("en/play_button.png")));
                ndiscard.setTexture(new Texture(Gdx.files.internal("en/ndiscard.png")));
                draw.setTexture(new Texture(Gdx.files.internal("en/draw_btn.png")));
                ndraw.setTexture(new Texture(Gdx.files.internal("en/ndraw.png")));
                pass.setTexture(new Texture(Gdx.files.internal("en/pass_btn.png")));
                npass.setTexture(new Texture(Gdx.files.internal("en/ncontinue.png")));
                win.setTexture(new Texture(Gdx.files.internal("en/win_btn.png")));
                nwin.setTexture(new Texture(Gdx.files.internal("en/nwin.png")));

                anotherMatch.setTexture(new Texture(Gdx.files.internal("en/stop_btn.png")));
                nanotherMatch.setTexture(new Texture(Gdx.files.internal("en/nstopplay.png")));
                continue_btn.setTexture(new Texture(Gdx.files.internal("en/continue_btn.png")));
                ncontinue_btn.setTexture(new Texture(Gdx.files.internal("en/ncont_match.png")));
                playAgain.setTexture(new Texture(Gdx.files.internal("en/playagain_btn.png")));
                nplayAgain.setTexture(new Texture(Gdx.files.internal("en/nplayagain.png")));

                dsign.setTexture(new Texture(Gdx.files.internal("d_sign.png")));
                ndsign.setTexture(new Texture(Gdx.files.internal("en/ndsign.png")));
                balance.setTexture(new Texture(Gdx.files.internal("en/mbalance.png")));
                nbalance.setTexture(new Texture(Gdx.files.internal("en/nbalance.png")));
                redeal.setTexture(new Texture(Gdx.files.internal("en/mredeal.png")));
                nredeal.setTexture(new Texture(Gdx.files.internal("en/nredeal.png")));
                guide.setTexture(new Texture(Gdx.files.internal("en/mguide.png")));
                nguide.setTexture(new Texture(Gdx.files.internal("en/nguide.png")));

                newmatch.setTexture(new Texture(Gdx.files.internal("en/mnewmatch.png")));
                nnewmatch.setTexture(new Texture(Gdx.files.internal("en/nstopplay.png")));

                mhowtoplay.setTexture(new Texture(Gdx.files.internal("en/mhowtoplay.png")));

                playgen.setTexture(new Texture(Gdx.files.internal("en/playgen.png")));
                mplaygen.setTexture(new Texture(Gdx.files.internal("en/mplaygen.png")));

                playadv.setTexture(new Texture(Gdx.files.internal("en/playadv.png")));
                mplayadv.setTexture(new Texture(Gdx.files.internal("en/mplayadv.png")));

                playele.setTexture(new Texture(Gdx.files.internal("en/playele.png")));
                mplayele.setTexture(new Texture(Gdx.files.internal("en/mplayele.png")));

                playwag.setTexture(new Texture(Gdx.files.internal("en/playwag.png")));
                mplaywag.setTexture(new Texture(Gdx.files.internal("en/mplaywag.png")));

                playcan.setTexture(new Texture(Gdx.files.internal("en/playcan.png")));
                mplaycan.setTexture(new Texture(Gdx.files.internal("en/mplaycan.png")));

                playhor.setTexture(new Texture(Gdx.files.internal("en/playhor.png")));
                mplayhor.setTexture(new Texture(Gdx.files.internal("en/mplayhor.png")));

                playsol.setTexture(new Texture(Gdx.files.internal("en/playsol.png")));
                mplaysol.setTexture(new Texture(Gdx.files.internal("en/mplaysol.png")));

                claim_priority.setTexture(new Texture(Gdx.files.internal("en/claim_priority.png")));
                mclaim_priority.setTexture(new Texture(Gdx.files.internal("en/mclaim_priority.png")));

                special_rules.setTexture(new Texture(Gdx.files.internal("en/special_rules.png")));
                mspecial_rules.setTexture(new Texture(Gdx.files.internal("en/mspecial_rules.png")));

            }else {
                yhandn.setTexture(new Texture(Gdx.files.internal("nhand.png")));
                p1handn.setTexture(new Texture(Gdx.files.internal("nhandp1.png")));
                p2handn.setTexture(new Texture(Gdx.files.internal("nhandp2.png")));
                p3handn.setTexture(new Texture(Gdx.files.internal("nhandp3.png")));

                start.setTexture(new Texture(Gdx.files.internal("playgame.png")));
                nstart.setTexture(new Texture(Gdx.files.internal("nstart.png")));
                sort.setTexture(new Texture(Gdx.files.internal("sort_cards.png")));
                nsort.setTexture(new Texture(Gdx.files.internal("nsort.png")));
                menu.setTexture(new Texture(Gdx.files.internal("mlist.png")));
                nmenu.setTexture(new Texture(Gdx.files.internal("nmenu.png")));

                discard.setTexture(new Texture(Gdx.files.internal("play_button.png")));
                ndiscard.setTexture(new Texture(Gdx.files.internal("ndiscard.png")));
                draw.setTexture(new Texture(Gdx.files.internal("draw_btn.png")));
                ndraw.setTexture(new Texture(Gdx.files.internal("ndraw.png")));
                pass.setTexture(new Texture(Gdx.files.internal("pass_btn.png")));
                npass.setTexture(new Texture(Gdx.files.internal("ncontinue.png")));
                win.setTexture(new Texture(Gdx.files.internal("win_btn.png")));
                nwin.setTexture(new Texture(Gdx.files.internal("nwin.png")));

                anotherMatch.setTexture(new Texture(Gdx.files.internal("stop_btn.png")));
                nanotherMatch.setTexture(new Texture(Gdx.files.internal("nstopplay.png")));
                continue_btn.setTexture(new Texture(Gdx.files.internal("continue_btn.png")));
                ncontinue_btn.setTexture(new Texture(Gdx.files.internal("ncont_match.png")));
                playAgain.setTexture(new Texture(Gdx.files.internal("playagain_btn.png")));
                nplayAgain.setTexture(new Texture(Gdx.files.internal("nplayagain.png")));

                dsign.setTexture(new Texture(Gdx.files.internal("d_sign.png")));
                ndsign.setTexture(new Texture(Gdx.files.internal("ndsign.png")));
                balance.setTexture(new Texture(Gdx.files.internal("mbalance.png")));
                nbalance.setTexture(new Texture(Gdx.files.internal("nbalance.png")));
                redeal.setTexture(new Texture(Gdx.files.internal("mredeal.png")));
                nredeal.setTexture(new Texture(Gdx.files.internal("nredeal.png")));
                guide.setTexture(new Texture(Gdx.files.internal("mguide.png")));
                nguide.setTexture(new Texture(Gdx.files.internal("nguide.png")));

                newmatch.setTexture(new Texture(Gdx.files.internal("mnewmatch.png")));
                nnewmatch.setTexture(new Texture(Gdx.files.internal("nstopplay.png")));

                mhowtoplay.setTexture(new Texture(Gdx.files.internal("mhowtoplay.png")));

                playgen.setTexture(new Texture(Gdx.files.internal("playgen.png")));
                mplaygen.setTexture(new Texture(Gdx.files.internal("mplaygen.png")));

                playadv.setTexture(new Texture(Gdx.files.internal("playadv.png")));
                mplayadv.setTexture(new Texture(Gdx.files.internal("mplayadv.png")));

                playele.setTexture(new Texture(Gdx.files.internal("playele.png")));
                mplayele.setTexture(new Texture(Gdx.files.internal("mplayele.png")));

                playwag.setTexture(new Texture(Gdx.files.internal("playwag.png")));
                mplaywag.setTexture(new Texture(Gdx.files.internal("mplaywag.png")));

                playcan.setTexture(new Texture(Gdx.files.internal("playcan.png")));
                mplaycan.setTexture(new Texture(Gdx.files.internal("mplaycan.png")));

                playhor.setTexture(new Texture(Gdx.files.internal("playhor.png")));
                mplayhor.setTexture(new Texture(Gdx.files.internal("mplayhor.png")));

                playsol.setTexture(new Texture(Gdx.files.internal("playsol.png")));
                mplaysol.setTexture(new Texture(Gdx.files.internal("mplaysol.png")));

                claim_priority.setTexture(new Texture(Gdx.files.internal("claim_priority.png")));
                mclaim_priority.setTexture(new Texture(Gdx.files.internal("mclaim_priority.png")));

                special_rules.setTexture(new Texture(Gdx.files.internal("special_rules.png")));
                mspecial_rules.setTexture(new Texture(Gdx.files.internal("mspecial_rules.png")));

            }

            // All guide images are scaled after both language branches, so each one is scaled once
            // by the same factor.
            yhandn.setWidth(yhandn.getWidth()*scale);
            yhandn.setHeight(yhandn.getHeight()*scale);

            p1handn.setWidth(p1handn.getWidth()*scale);
            p1handn.setHeight(p1handn.getHeight()*scale);

            p2handn.setWidth(p2handn.getWidth()*scale);
            p2handn.setHeight(p2handn.getHeight()*scale);

            p3handn.setWidth(p3handn.getWidth()*scale);
            p3handn.setHeight(p3handn.getHeight()*scale);

            start.setWidth(start.getWidth()*scale);
            start.setHeight(start.getHeight()*scale);

            nstart.setWidth(nstart.getWidth()*scale);
            nstart.setHeight(nstart.getHeight()*scale);

            sort.setWidth(sort.getWidth()*scale);
            sort.setHeight(sort.getHeight()*scale);

            nsort.setWidth(nsort.getWidth()*scale);
            nsort.setHeight(nsort.getHeight()*scale);

            menu.setWidth(menu.getWidth()*scale);
            menu.setHeight(menu.getHeight()*scale);

            nmenu.setWidth(nmenu.getWidth()*scale);
            nmenu.setHeight(nmenu.getHeight()*scale);

            discard.setWidth(discard.getWidth()*scale);
            discard.setHeight(discard.getHeight()*scale);

            ndiscard.setWidth(ndiscard.getWidth()*scale);
            ndiscard.setHeight(ndiscard.getHeight()*scale);

            draw.setWidth(draw.getWidth()*scale);
            draw.setHeight(draw.getHeight()*scale);

            ndraw.setWidth(ndraw.getWidth()*scale);
            ndraw.setHeight(ndraw.getHeight()*scale);

            pass.setWidth(pass.getWidth()*scale);
            pass.setHeight(pass.getHeight()*scale);

            npass.setWidth(npass.getWidth()*scale);
            npass.setHeight(npass.getHeight()*scale);

            win.setWidth(win.getWidth()*scale);
            win.setHeight(win.getHeight()*scale);

            nwin.setWidth(nwin.getWidth()*scale);
            nwin.setHeight(nwin.getHeight()*scale);

            anotherMatch.setWidth(anotherMatch.getWidth()*scale);
            anotherMatch.setHeight(anotherMatch.getHeight()*scale);

            nanotherMatch.setWidth(nanotherMatch.getWidth()*scale);
            nanotherMatch.setHeight(nanotherMatch.getHeight()*scale);

            continue_btn.setWidth(continue_btn.getWidth()*scale);
            continue_btn.setHeight(continue_btn.getHeight()*scale);

            ncontinue_btn.setWidth(ncontinue_btn.getWidth()*scale);
            ncontinue_btn.setHeight(ncontinue_btn.getHeight()*scale);

            playAgain.setWidth(playAgain.getWidth()*scale);
            playAgain.setHeight(playAgain.getHeight()*scale);

            nplayAgain.setWidth(nplayAgain.getWidth()*scale);
            nplayAgain.setHeight(nplayAgain.getHeight()*scale);

            dsign.setWidth(dsign.getWidth()*scale);
            dsign.setHeight(dsign.getHeight()*scale);

            ndsign.setWidth(ndsign.getWidth()*scale);
            ndsign.setHeight(ndsign.getHeight()*scale);

            balance.setWidth(balance.getWidth()*scale);
            balance.setHeight(balance.getHeight()*scale);

            nbalance.setWidth(nbalance.getWidth()*scale);
            nbalance.setHeight(nbalance.getHeight()*scale);

            redeal.setWidth(redeal.getWidth()*scale);
            redeal.setHeight(redeal.getHeight()*scale);

            nredeal.setWidth(nredeal.getWidth()*scale);
            nredeal.setHeight(nredeal.getHeight()*scale);

            guide.setWidth(guide.getWidth()*scale);
            guide.setHeight(guide.getHeight()*scale);

            nguide.setWidth(nguide.getWidth()*scale);
            nguide.setHeight(nguide.getHeight()*scale);

            newmatch.setWidth(newmatch.getWidth()*scale);
            newmatch.setHeight(newmatch.getHeight()*scale);

            nnewmatch.setWidth(nnewmatch.getWidth()*scale);
            nnewmatch.setHeight(nnewmatch.getHeight()*scale);

            mhowtoplay.setWidth(mhowtoplay.getWidth()*scale);
            mhowtoplay.setHeight(mhowtoplay.getHeight()*scale);

            playgen.setWidth(playgen.getWidth()*scale);
            playgen.setHeight(playgen.getHeight()*scale);

            mplaygen.setWidth(mplaygen.getWidth()*scale);
            mplaygen.setHeight(mplaygen.getHeight()*scale);

            playadv.setWidth(playadv.getWidth()*scale);
            playadv.setHeight(playadv.getHeight()*scale);

            mplayadv.setWidth(mplayadv.getWidth()*scale);
            mplayadv.setHeight(mplayadv.getHeight()*scale);

            playele.setWidth(playele.getWidth()*scale);
            playele.setHeight(playele.getHeight()*scale);

            mplayele.setWidth(mplayele.getWidth()*scale);
            mplayele.setHeight(mplayele.getHeight()*scale);

            playwag.setWidth(playwag.getWidth()*scale);
            playwag.setHeight(playwag.getHeight()*scale);

            mplaywag.setWidth(mplaywag.getWidth()*scale);
            mplaywag.setHeight(mplaywag.getHeight()*scale);

            playcan.setWidth(playcan.getWidth()*scale);
            playcan.setHeight(playcan.getHeight()*scale);

            mplaycan.setWidth(mplaycan.getWidth()*scale);
            mplaycan.setHeight(mplaycan.getHeight()*scale);

            playhor.setWidth(playhor.getWidth()*scale);
            playhor.setHeight(playhor.getHeight()*scale);

            mplayhor.setWidth(mplayhor.getWidth()*scale);
            mplayhor.setHeight(mplayhor.getHeight()*scale);

            playsol.setWidth(playsol.getWidth()*scale);
            playsol.setHeight(playsol.getHeight()*scale);

            mplaysol.setWidth(mplaysol.getWidth()*scale);
            mplaysol.setHeight(mplaysol.getHeight()*scale);

            claim_priority.setWidth(claim_priority.getWidth()*scale);
            claim_priority.setHeight(claim_priority.getHeight()*scale);

            mclaim_priority.setWidth(mclaim_priority.getWidth()*scale);
            mclaim_priority.setHeight(mclaim_priority.getHeight()*scale);

            special_rules.setWidth(special_rules.getWidth()*scale);
            special_rules.setHeight(special_rules.getHeight()*scale);

            mspecial_rules.setWidth(mspecial_rules.getWidth()*scale);
            mspecial_rules.setHeight(mspecial_rules.getHeight()*scale);
            
            // Rows have two columns, image then description; score and adsoff reuse the actors
            // built in create. Empty adds and the doubled row() call add vertical space.
            guideTable.add("  ");
            guideTable.row().padBottom(10);
            guideTable.add(goback_btn);
            guideTable.add(mhowtoplay);
            guideTable.add();
            guideTable.row().padBottom(10);
            guideTable.add(start);
            guideTable.add(nstart);
            guideTable.row().padBottom(10);
            guideTable.add(score);
            guideTable.add(mscore);
            guideTable.row().padBottom(10);
            guideTable.add(adsoff);
            guideTable.add(madsoff);
            guideTable.row().padBottom(10);
            guideTable.add(sort);
            guideTable.add(nsort);
            guideTable.row().padBottom(10);
            guideTable.add(discard);
            guideTable.add(ndiscard);
            guideTable.row().padBottom(10);
            guideTable.add(draw);
            guideTable.add(ndraw);
            guideTable.row().padBottom(10);
            guideTable.add(pass);
            guideTable.add(npass);
            guideTable.row().padBottom(10);
            guideTable.add(win);
            guideTable.add(nwin);
            guideTable.row().padBottom(10);
            guideTable.add(anotherMatch);
            guideTable.add(nanotherMatch);
            guideTable.row().padBottom(10);
            guideTable.add(playAgain);
            guideTable.add(nplayAgain);
            guideTable.row().padBottom(10);
            guideTable.add(yhand);
            guideTable.add(yhandn);
            guideTable.row().padBottom(10);
            guideTable.add(p1hand);
            guideTable.add(p1handn);
            guideTable.row().padBottom(10);
            guideTable.add(p2hand);
            guideTable.add(p2handn);
            guideTable.row().padBottom(10);
            guideTable.add(p3hand);
            guideTable.add(p3handn);
            guideTable.row().padBottom(10);
            guideTable.add(dsign);
            guideTable.add(ndsign);
            guideTable.row().padBottom(10);
            guideTable.row().padBottom(10);
            guideTable.add(redeal);
            guideTable.add(nredeal);
            guideTable.row().padBottom(10);
            guideTable.add(newmatch);
            guideTable.add(nnewmatch);
            guideTable.row().padBottom(10);
            guideTable.add(guide);
            guideTable.add(nguide);
            guideTable.row().padBottom(10);
            guideTable.add();
            guideTable.row().padBottom(10);
            guideTable.add(playgen);
            guideTable.add(mplaygen);
            guideTable.row().padBottom(10);
            guideTable.add(playadv);
            guideTable.add(mplayadv);
            guideTable.row().padBottom(10);
            guideTable.add(playele);
            guideTable.add(mplayele);
            guideTable.row().padBottom(10);
            guideTable.add(playwag);
            guideTable.add(mplaywag);
            guideTable.row().padBottom(10);
            guideTable.add(playcan);
            guideTable.add(mplaycan);
            guideTable.row().padBottom(10);
            guideTable.add(playhor);
            guideTable.add(mplayhor);
            guideTable.row().padBottom(10);
            guideTable.add(playsol);
            guideTable.add(mplaysol);
            guideTable.row().padBottom(10);
            guideTable.add(claim_priority);
            guideTable.add(mclaim_priority);
            guideTable.row().padBottom(10);
            guideTable.add(special_rules);
            guideTable.add(mspecial_rules);
            guideTable.row().padBottom(10);
            guideTable.add();
            guideTable.add(gclose);
            guideTable.row();
            guideTable.add("   ");
            guideTable.setVisible(true);
            // The scroll pane fills uiStage so the long table can be scrolled; it is kept in
            // scrollGuide so later taps only show it again.
            scrollGuide = new ScrollPane(guideTable, skin);
            scrollGuide.setFadeScrollBars(true);
            scrollGuide.setFillParent(true);

            uiStage.addActor(scrollGuide);

            return true;
        }
        // Taps that reach no handled actor are left unhandled.
        return false;
    }

    /**
     * Rebuilds the panel on every open so the credit count is current, then adds it to mainStage,
     * which moves it off uiStage and into reach of touchDown's hit test.
     */
    private void showAdsTable() {
        game.adsController.hideBannerAd1();
        adTable.clearChildren();
        adTable.setZIndex(100);

        // The credit number shows game.adsWatched at the moment the panel opens.
        adCredit_num = new Label(String.valueOf(game.adsWatched), adCredit_style);

        adTable.top();
        adTable.add("");
        adTable.row();
        adTable.add(adCredit_lable).padLeft(20f).left();
        adTable.add("");
        adTable.add(adCredit_num).left();
        adTable.row();
        adTable.add("");
        adTable.top();
        adTable.add("");
        adTable.row();
        adTable.add(watchVideo_btn);
        watchVideo_btn.setVisible(true);
        adTable.add("");
        adTable.add(mvideo).padLeft(20f);
        adTable.row();
        adTable.add("");
        adTable.row();
        adTable.add(buyPro_btn);
        buyPro_btn.setVisible(true);
        adTable.add("");
        adTable.add(mupgrade).padLeft(20f);
        adTable.row();
        adTable.add("   ");
        adTable.row();
        adTable.add(adGoBack_btn);
        adTable.add("");
        mainStage.addActor(adTable);
        adTable.setVisible(true);
    }

    /**
     * Rebuilds the menu on each call, with half an item's height times scale between items; a
     * 60-pixel item with scale 1.5 gives 45 pixels.
     */
    private void showMenu() {
        game.adsController.hideBannerAd1();
        menuTable.clearChildren();

        float pad = mNewMatch.getHeight()*scale/2;

        menuTable.add(mNewMatch).padBottom(pad);
        mNewMatch.setVisible(true);
        menuTable.row();

        menuTable.add(mRedeal).padBottom(pad);
        mRedeal.setVisible(true);
        menuTable.row();

        menuTable.add(mGuide).padBottom(pad);
        mGuide.setVisible(true);
        menuTable.row();

        menuTable.add(mClose);
        mClose.setVisible(true);

        // Sized from the new-match image and placed at 13/20 of the width, 832 on a 1280 view, 10
        // pixels below the top.
        menuTable.setWidth(mNewMatch.getWidth()*1.3f);
        menuTable.setHeight(mNewMatch.getHeight()*9);
        menuTable.setPosition(viewWidth/20*13,viewHeight-menuTable.getHeight()-10f);

        mainStage.addActor(menuTable);

        // Hides only when both the flag and the table say it is open; mClose hides the table
        // without clearing the flag, so the next mList tap still opens it.
        if (showMenu == true && menuTable.isVisible()){
            showMenu = false;
            menuTable.setVisible(false);

        }else {
            showMenu = true;
            menuTable.setVisible(true);
        }

    }

    /**
     * Rebuilds the balance rows from game's four money totals each time it opens, each with the
     * seat's name image, a spacer and the amount.
     */
    private void showScore() {
        scoreTable.clearChildren();

        scoreTable.add(wyou).left();
        scoreTable.add("   ");
        scoreTable.add(String.valueOf(game.youMoney)).center();
        scoreTable.row();
        scoreTable.add(wp1).left();
        scoreTable.add("   ");
        scoreTable.add(String.valueOf(game.player1Money)).center();
        scoreTable.row();
        scoreTable.add(wp2).left();
        scoreTable.add("   ");
        scoreTable.add(String.valueOf(game.player2Money)).center();
        scoreTable.row();
        scoreTable.add(wp3).left();
        scoreTable.add("   ");
        scoreTable.add(String.valueOf(game.player3Money)).center();
        scoreTable.row();
        scoreClose_btn.setScale(scale);
        scoreTable.add(scoreClose_btn);

        // Sized from the balance image and placed like the menu, 10 pixels below the top.
        scoreTable.setWidth(mBalance.getWidth()*1.5f);
        scoreTable.setHeight(mBalance.getHeight()*7);
        scoreTable.setPosition(viewWidth/20*13,viewHeight-scoreTable.getHeight()-10f);
        scoreTable.setVisible(true);
    }

    /**
     * An actor counts as a card only if its name is one of these 28 names; unnamed actors and
     * every button fall through to the button checks.
     */
    private boolean isACard(Actor selected) {

        String s = selected.getName();

        if (s == null){
            return false;
        }else {
            return s.equals("geng")||s.equals("genr")||s.equals("genw")||s.equals("geny")||
                    s.equals("advg")||s.equals("advr")||s.equals("advw")||s.equals("advy")||
                    s.equals("eleg")||s.equals("eler")||s.equals("elew")||s.equals("eley")||
                    s.equals("wagg")||s.equals("wagr")||s.equals("wagw")||s.equals("wagy")||
                    s.equals("cang")||s.equals("canr")||s.equals("canw")||s.equals("cany")||
                    s.equals("horg")||s.equals("horr")||s.equals("horw")||s.equals("hory")||
                    s.equals("solg")||s.equals("solr")||s.equals("solw")||s.equals("soly");
        }
    }

    /**
     * Checks seats in ring order from dealer and stops at the first that wins with the table card,
     * setting game.winner and showing its cards. The acting seat itself is checked only when
     * nowCard.getPod() is 1.
     */
    private boolean checkForWinner() {

        if (nowCard.getPod() == 1) {
            // On the user's own seat a win needs either no pass or a table card of value 1, and
            // then youIsWinning.
            if (dealer.name.equals("You")) {
                if ((!passing) || (nowCard.getValue() == 1)) {
                    if (dealer.youIsWinning(nowCard)) {
                        game.winner = dealer;
                        game.winner.showAllCards();
                        return true;
                    }
                }
            } else if (dealer.isWinning(nowCard)) {
                game.winner = dealer;
                game.winner.showAllCards();
                return true;
            }
        }

        // For the user in the second or third place, youWin from the win button is enough, and
        // without it youIsWinning must hold; nothing is checked for the user while passing.
        if (dealer.next.name.equals("You")){
            if (!passing) {
                if (youWin && nowCard.getValue() == 1){
                    if (dealer.next.youIsWinning(nowCard)) {
                        game.winner = dealer.next;
                        game.winner.showAllCards();
                        return true;
                    }
                }
                if (youWin || dealer.next.youIsWinning(nowCard)) {
                    game.winner = dealer.next;
                    game.winner.showAllCards();
                    return true;
                }
            }
        } else if (dealer.next.isWinning(nowCard)) {
            game.winner = dealer.next;
            game.winner.showAllCards();
            return true;
        }

        if (dealer.next.next.name.equals("You")){
            if (!passing) {
                if (youWin && nowCard.getValue() == 1){
                    if (dealer.next.next.youIsWinning(nowCard)) {
                        game.winner = dealer.next.next;
                        game.winner.showAllCards();
                        return true;
                    }
                }
                if (youWin || dealer.next.next.youIsWinning(nowCard)) {
                    game.winner = dealer.next.next;
                    game.winner.showAllCards();
                    return true;
                }
            }
        } else if (dealer.next.next.isWinning(nowCard)) {
            game.winner = dealer.next.next;
            game.winner.showAllCards();
            return true;
        }

        // In the fourth place the user needs youIsWinning to hold, whether or not youWin is set.
        if (dealer.next.next.next.name.equals("You")){
            if (!passing) {
                if (youWin && nowCard.getValue() == 1) {
                    if (dealer.next.next.next.youIsWinning(nowCard)) {
                        game.winner = dealer.next.next.next;
                        game.winner.showAllCards();
                        return true;
                    }
                }
                if (dealer.next.next.next.youIsWinning(nowCard)) {
                    game.winner = dealer.next.next.next;
                    game.winner.showAllCards();
                    return true;
                }
            }
        } else if (dealer.next.next.next.isWinning(nowCard)) {
            game.winner = dealer.next.next.next;
            game.winner.showAllCards();
            return true;
        }

        // No seat wins, so the caller goes on to the claims.
        return false;
    }

    /**
     * With ads on, an interstitial shows after every second deal: counter 1 shows none, 2 shows
     * one. Flags are cleared and the stage emptied before disposal, and isDraw tells the next
     * screen whether the deck ran out (type 1) or a seat won.
     */
    private void gameOver(int type) {
        game.counter++;
        if (!game.adOff && game.counter%2==0) {
            game.adsController.showInterstitialAd();
        }
        playDone = false;
        submitDone = false;
        passDone = false;

        mainStage.clear();

        game.isDraw = type == 1;
        dispose();
        game.setScreen(new GameOverScreen(game));
    }

    /**
     * Opens the user's play phase; the disabled play button shows until a card that
     * checkYouPlayCard accepts is raised.
     */
    private void setForPlay() {
        changeDealerSign();
        claimTurn = false;
        play_btn_no.setVisible(true);
        playTurn=true;
        playDone=false;
    }

    /**
     * Opens the user's claim phase over nowCard. When you.trashNumber is 0 and the table card has
     * value 1 the win button is offered in place of the disabled submit button; tempHand is
     * cleared so a new selection starts.
     */
    private void setForSubmit() {
        newNowCard=true;
        changeDealerSign();
        playTurn = false;
        passing = false;
        pass_btn.setVisible(true);

        if (you.trashNumber == 0 && nowCard.getValue() == 1){
            win_btn.setVisible(true);
        }else {
            submit_btn_no.setVisible(true);
        }
        claimTurn = true;
        submitDone=false;
        you.tempHand.clear();
    }

    /**
     * The user's turn to draw; only the draw button is shown here, and the draw itself then opens
     * the claim phase.
     */
    private void setForDraw() {
        changeDealerSign();
        draw_btn.setVisible(true);
    }

    /**
     * Gives the table card to the first computer seat, in ring order from dealer, whose first
     * bucket entry has comNum 3 with the card's value and suit. The acting seat counts only when
     * nowCard.getPod() is 1, and the user's seat is never taken here, since the user claims
     * through processSubmit. The claimer plays its next card after timeout and the user gets the
     * claim phase.
     */
    private boolean hasThree() {
        int value  = nowCard.getValue();
        int suit = nowCard.getSuit();

        if (nowCard.getPod() == 1) {
            if (dealer != you) {
                if (!dealer.cardBucket.isEmpty()) {
                    if (dealer.cardBucket.get(0).getComNum() == 3 && dealer.cardBucket.get(0).getValue() == value && dealer.cardBucket.get(0).getSuit() == suit) {

                        // The scheduled task reads dealer and nowCard when it fires, timeout
                        // seconds later, so it animates whatever they hold then.
                        dealer.claimCard(nowCard, 2);
                        claimAnimation(dealer);
                        nowCard = dealer.playCard();
                        nowCard.setNowCardOn(true);
                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                nowCardAnimation(dealer);
                            }
                        }, timeout);
                        setForSubmit();
                        showYouHand();
                        return true;
                    }
                }
            }
        }

        // A later seat that claims becomes dealer before it plays, so the turn moves to the
        // claimer.
        if (dealer.next != you){
            if (!dealer.next.cardBucket.isEmpty()){
                if (dealer.next.cardBucket.get(0).getComNum() == 3 && dealer.next.cardBucket.get(0).getValue() == value && dealer.next.cardBucket.get(0).getSuit() == suit){
                    dealer.next.claimCard(nowCard, 2);
                    claimAnimation(dealer.next);
                    dealer = dealer.next;
                    nowCard = dealer.playCard();
                    nowCard.setNowCardOn(true);
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            nowCardAnimation(dealer);
                        }
                    }, timeout);
                    setForSubmit();
                    showYouHand();
                    return true;
                }
            }
        }

        if (dealer.next.next != you) {
            if (!dealer.next.next.cardBucket.isEmpty()){
                if (dealer.next.next.cardBucket.get(0).getComNum() == 3 && dealer.next.next.cardBucket.get(0).getValue() == value && dealer.next.next.cardBucket.get(0).getSuit() == suit){

                    dealer.next.next.claimCard(nowCard, 2);
                    claimAnimation(dealer.next.next);
                    dealer = dealer.next.next;
                    nowCard = dealer.playCard();
                    nowCard.setNowCardOn(true);
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            nowCardAnimation(dealer);
                        }
                    }, timeout);
                    setForSubmit();
                    showYouHand();
                    return true;
                }
            }
        }

        if (dealer.next.next.next != you) {
            if (!dealer.next.next.next.cardBucket.isEmpty()) {
                if (dealer.next.next.next.cardBucket.get(0).getComNum() == 3 && dealer.next.next.next.cardBucket.get(0).getValue() == value && dealer.next.next.next.cardBucket.get(0).getSuit() == suit) {

                    dealer.next.next.next.claimCard(nowCard, 2);
                    claimAnimation(dealer.next.next.next);
                    dealer = dealer.next.next.next;
                    nowCard = dealer.playCard();
                    nowCard.setNowCardOn(true);
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            nowCardAnimation(dealer);
                        }
                    }, timeout);
                    setForSubmit();
                    showYouHand();
                    return true;
                }
            }
        }

        return false;
    }
    
    /**
     * Applies only to a table card of value 1 and then always gives it to the acting seat, without
     * looking at the other seats.
     */
    private boolean claimKing() {
        int suit = nowCard.getSuit();
        
        if(nowCard.getValue() == 1){
            // The user as acting seat claims in every case, keeping the turn; the full submit
            // animation is used when the first selected card has value 2 or 3 and the table card's
            // suit, the plain animation otherwise.
            if (dealer == you) {
                if (!dealer.tempHand.isEmpty() && (dealer.tempHand.get(0).getValue() == 2 || dealer.tempHand.get(0).getValue() == 3) && dealer.tempHand.get(0).getSuit() == suit){

                    dealer.youClaimCard(nowCard,1);
                    submitAnimation();
                    showYouHand();
                    setForPlay();
                    return true;
                }
                dealer.youClaimCard(nowCard,1);
                kingClaimAnimation(dealer);
                setForPlay();
                return true;

            } else {

                // A computer seat shows its bucket in the claim animation when the first entry has
                // comNum 17, value 2 and the card's suit, and otherwise only the table card moves;
                // either way it plays again after 2 seconds.
                if (!dealer.cardBucket.isEmpty()) {
                    if ((dealer.cardBucket.get(0).getComNum() == 17)&& dealer.cardBucket.get(0).getValue() == 2 && dealer.cardBucket.get(0).getSuit() == suit) {

                        dealer.claimCard(nowCard, 1);
                        claimAnimation(dealer);
                        nowCard = dealer.playCard();
                        nowCard.setNowCardOn(true);
                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                nowCardAnimation(dealer);
                            }
                        }, 2.0f);
                        setForSubmit();
                        return true;
                    }else{
                        dealer.claimCard(nowCard, 1);
                        kingClaimAnimation(dealer);
                        nowCard = dealer.playCard();
                        nowCard.setNowCardOn(true);
                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                nowCardAnimation(dealer);
                            }
                        }, 2.0f);
                        setForSubmit();
                        return true;
                    }
                }else {
                    dealer.claimCard(nowCard, 1);
                    kingClaimAnimation(dealer);
                    nowCard = dealer.playCard();
                    nowCard.setNowCardOn(true);
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            nowCardAnimation(dealer);
                        }
                    }, 2.0f);
                    setForSubmit();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Gives the table card to the first computer seat in ring order from dealer whose bucket
     * checkPair accepts; the acting seat counts only when nowCard.getPod() is 1. For the acting
     * seat and the next seat a match with comNum 25, 26 or 27 ends the search with false, so later
     * seats are not tried; the third and fourth seats have no such limit.
     */
    private boolean hasTwo() {

        if (nowCard.getPod() == 1){
            if (dealer != you){
                if(checkPair(dealer)){
                    if (dealer.cardBucket.get(0).getComNum() != 25 && dealer.cardBucket.get(0).getComNum() != 26 && dealer.cardBucket.get(0).getComNum() != 27) {

                        dealer.claimCard(nowCard, 2);
                        claimAnimation(dealer);
                        nowCard = dealer.playCard();
                        nowCard.setNowCardOn(true);
                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                nowCardAnimation(dealer);
                            }
                        }, timeout);
                        you.showAllCards();
                        setForSubmit();
                        showYouHand();
                        return true;
                    }
                    return false;
                }
            }
        }

        if (dealer.next != you) {
            if(checkPair(dealer.next)){
                if (dealer.next.cardBucket.get(0).getComNum() != 25 && dealer.next.cardBucket.get(0).getComNum() != 26 && dealer.next.cardBucket.get(0).getComNum() != 27) {

                    dealer.next.claimCard(nowCard, 2);
                    claimAnimation(dealer.next);
                    dealer = dealer.next;
                    nowCard = dealer.playCard();
                    nowCard.setNowCardOn(true);
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            nowCardAnimation(dealer);
                        }
                    }, timeout);
                    you.showAllCards();
                    setForSubmit();
                    showYouHand();
                    return true;
                }
                return false;
            }
        }

        if (dealer.next.next != you) {
            if(checkPair(dealer.next.next)){

                dealer.next.next.claimCard(nowCard, 2);
                claimAnimation(dealer.next.next);
                dealer = dealer.next.next;
                nowCard = dealer.playCard();
                nowCard.setNowCardOn(true);
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        nowCardAnimation(dealer);
                    }
                }, timeout);
                you.showAllCards();
                setForSubmit();
                showYouHand();
                return true;
            }
        }

        if (dealer.next.next.next != you) {
            if(checkPair(dealer.next.next.next)){

                dealer.next.next.next.claimCard(nowCard, 2);
                claimAnimation(dealer.next.next.next);
                dealer = dealer.next.next.next;
                nowCard = dealer.playCard();
                nowCard.setNowCardOn(true);
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        nowCardAnimation(dealer);
                    }
                }, timeout);
                you.showAllCards();
                setForSubmit();
                showYouHand();
                return true;
            }
        }

        return false;
    }

    /**
     * The parameter shadows the dealer field, so every line here reads the seat passed in. The
     * first bucket entry's comNum decides which positions must match: codes 2, 19 to 27 and 66 to
     * 68 compare values, codes 71 to 98 compare suits. The bucket must hold every position its
     * code reads, up to five entries. Example: comNum 20 with bucket values 3, 5, 5 and a table
     * card of value 5 returns true, since positions 1 and 2 match.
     */
    private boolean checkPair(Player dealer) {
        int value = nowCard.getValue();
        int suit = nowCard.getSuit();

        if (dealer.cardBucket.isEmpty()){
            return false;
        }else {
            int comNum = dealer.cardBucket.get(0).getComNum();

            if (comNum == 2 && dealer.cardBucket.get(0).getValue() == value && dealer.cardBucket.get(1).getValue() == value){
                return true;
            } else if ((comNum == 19 || comNum == 21 || comNum == 23) && dealer.cardBucket.get(0).getValue() == value && dealer.cardBucket.get(1).getValue() == value){
                return true;
            } else if ((comNum == 20 || comNum == 22 || comNum == 24) && dealer.cardBucket.get(1).getValue() == value && dealer.cardBucket.get(2).getValue() == value
                    ){
                return true;
            } else if (comNum == 25 && dealer.cardBucket.get(1).getValue() == value && dealer.cardBucket.get(2).getValue() == value
                    ){
                return true;
            } else if (comNum == 26 && dealer.cardBucket.get(0).getValue() == value && dealer.cardBucket.get(1).getValue() == value
                    ){
                return true;
            } else if (comNum == 27 && dealer.cardBucket.get(2).getValue() == value && dealer.cardBucket.get(3).getValue() == value
                    ){
                return true;
            } else if (comNum == 66 && ((dealer.cardBucket.get(0).getValue() == value && dealer.cardBucket.get(1).getValue() == value) ||
                    (dealer.cardBucket.get(2).getValue() == value && dealer.cardBucket.get(3).getValue() == value))
                    ){
                return true;

            } else if (comNum == 67 && ((dealer.cardBucket.get(0).getValue() == value && dealer.cardBucket.get(1).getValue() == value) ||
                    (dealer.cardBucket.get(3).getValue() == value && dealer.cardBucket.get(4).getValue() == value))
                    ){
                return true;

            } else if (comNum == 68 && ((dealer.cardBucket.get(1).getValue() == value && dealer.cardBucket.get(2).getValue() == value) ||
                    (dealer.cardBucket.get(3).getValue() == value && dealer.cardBucket.get(4).getValue() == value))
                    ){
                return true;

            } else if ((comNum == 71 || comNum == 72 || comNum == 73 || comNum == 77 || comNum == 78 || comNum == 81) && dealer.cardBucket.get(0).getSuit() == suit && dealer.cardBucket.get(1).getSuit() == suit){
                return true;
            } else if ((comNum == 74 || comNum == 75 || comNum == 76 || comNum == 79 || comNum == 80 || comNum == 82) && dealer.cardBucket.get(1).getSuit() == suit && dealer.cardBucket.get(2).getSuit() == suit){
                return true;
            } else if ((comNum == 83 || comNum == 84 || comNum == 86 || comNum == 90) && ((dealer.cardBucket.get(0).getSuit() == suit&& dealer.cardBucket.get(1).getSuit() == suit) || (dealer.cardBucket.get(2).getSuit() == suit&& dealer.cardBucket.get(3).getSuit() == suit))){
                return true;
            } else if ((comNum == 85 || comNum == 87 || comNum == 88 || comNum == 92) && ((dealer.cardBucket.get(0).getSuit() == suit&& dealer.cardBucket.get(1).getSuit() == suit) || (dealer.cardBucket.get(3).getSuit() == suit&& dealer.cardBucket.get(4).getSuit() == suit))){
                return true;
            } else if ((comNum == 89 || comNum == 91 || comNum == 93 || comNum == 94) && ((dealer.cardBucket.get(1).getSuit() == suit&& dealer.cardBucket.get(2).getSuit() == suit) || (dealer.cardBucket.get(3).getSuit() == suit&& dealer.cardBucket.get(4).getSuit() == suit))){
                return true;
            } else if ((comNum == 95 || comNum == 96 || comNum == 97) && (dealer.cardBucket.get(0).getSuit() == suit&& dealer.cardBucket.get(1).getSuit() == suit)){
                return true;
            } else return comNum == 98 && (dealer.cardBucket.get(3).getSuit() == suit&& dealer.cardBucket.get(4).getSuit() == suit);
        }
    }

    /**
     * Unlike the other claim checks, only the acting seat and the next seat are tried.
     */
    private boolean hasSingle() {

        if (nowCard.getPod() == 1){
            // The user as acting seat claims when tempHand holds a card and the user did not pass,
            // and keeps the turn; an empty tempHand falls through to the next seat.
            if (dealer == you){
                if (!dealer.tempHand.isEmpty()){
                    if (passing){
                        return false;
                    }

                    dealer.youClaimCard(nowCard, 1);
                    submitAnimation();
                    showYouHand();
                    setForPlay();
                    return true;
                }

            }else{
                // A computer seat's claimCard decides; if it declines, the search ends without
                // trying the next seat, while an empty bucket falls through to it.
                if (!dealer.cardBucket.isEmpty()){

                    if (dealer.claimCard(nowCard, 1)){
                        claimAnimation(dealer);
                        nowCard = dealer.playCard();
                        nowCard.setNowCardOn(true);
                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                nowCardAnimation(dealer);
                            }
                        }, timeout);
                        you.showAllCards();
                        setForSubmit();
                        showYouHand();
                        dealer.showAllCards();
                        return true;
                    }
                    return false;
                }
            }
        }

        // When the next seat is the user, the same tempHand and passing rules apply and the turn
        // moves to the user.
        if (dealer.next == you){
            if (!dealer.next.tempHand.isEmpty()){
                if (passing){
                    return false;
                }

                dealer.next.youClaimCard(nowCard,1);
                submitAnimation();
                showYouHand();
                dealer = dealer.next;
                setForPlay();
                return true;
            }
        }else {
            if (!dealer.next.cardBucket.isEmpty()){

                if (dealer.next.claimCard(nowCard,1)){
                    claimAnimation(dealer.next);
                    dealer = dealer.next;
                    nowCard = dealer.playCard();
                    nowCard.setNowCardOn(true);
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            nowCardAnimation(dealer);
                        }
                    }, timeout);
                    you.showAllCards();
                    setForSubmit();
                    showYouHand();
                    dealer.showAllCards();
                    return true;
                }
                return false;
            }
        }

        return false;
    }

    /**
     * Nobody claimed: the card goes to the acting seat's discards and fades after a second, the
     * turn passes to the next seat and the pass notice fades in, centred near the top.
     */
    private void drawNowCard() {
        dealer.unwantedCards.add(nowCard);

        nowCard.addAction(Actions.sequence(Actions.delay(1f),Actions.fadeOut(1f)));

        dealer = dealer.next;
        passText.addAction(Actions.sequence(Actions.fadeOut(0),Actions.moveTo((Gdx.graphics.getWidth()-passText.getWidth())/2, viewHeight-p2backhand.getHeight()*2), Actions.fadeIn(1f)));
        // An empty deck ends the deal as a draw.
        if (game.deck.cardsLeft() == 0){
            gameOver(1);
        }else {
            // The user draws by tapping; a computer seat draws at once, the card animates in after
            // drawTimeout and the user gets the claim phase over it. The count label is replaced
            // with the same width-based font scale as the user's draw.
            if (dealer == you){
                setForDraw();
            }else {
                nowCard = game.deck.drawCard();
                nowCard.setNowCardOn(true);
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        drawAnimation();
                    }
                }, drawTimeout);

                setForSubmit();

                cardLeft.setVisible(false);
                cardLeft = new Label(String.valueOf(deck.getSize()), style);
                if (Gdx.graphics.getWidth()>2000 && Gdx.graphics.getWidth()<=2400) {
                    font.getData().setScale(1.8f);
                }else if (Gdx.graphics.getWidth()>1500 && Gdx.graphics.getWidth()<=2000) {
                    font.getData().setScale(1.3f);
                } else if (Gdx.graphics.getWidth()>2400){
                    font.getData().setScale(2.5f);
                }else {
                    font.getData().setScale(1.0f);
                }
                cardLeft.setOrigin(cardLeft.getWidth()/2, cardLeft.getHeight()/2);
                cardLeft.setPosition(Gdx.graphics.getWidth()/6+10, Gdx.graphics.getHeight()/4*3);
                mainStage.addActor(cardLeft);
                cardLeft.setVisible(true);
            }
        }
    }

    /**
     * Claims are tried in the order hasThree, claimKing, hasTwo, hasSingle; the first that
     * succeeds ends the move, and if none does the card is discarded and the next seat draws.
     */
    private void processPlay() {
        if (hasThree()){
            dealer.showAllCards();
            return;
        }

        if (claimKing()){
            dealer.showAllCards();
            return;
        }

        if (hasTwo()){
            dealer.showAllCards();
            return;
        }

        if (hasSingle()){
            dealer.showAllCards();
            return;
        }
        drawNowCard();
    }

    /**
     * Runs the same order as processPlay; passing is set by the pass tap, which keeps hasSingle
     * and checkForWinner from acting on the user's behalf.
     */
    private void processPass() {

        if (hasThree()){
            dealer.showAllCards();
            return;
        }

        if (claimKing()){
            dealer.showAllCards();
            return;
        }

        if (hasTwo()){
            dealer.showAllCards();
            return;
        }

        if (hasSingle()){
            dealer.showAllCards();
            return;
        }

        drawNowCard();
    }

    /**
     * Tests the user's own claim first, then falls back to the computer claims in the same order
     * as after a play.
     */
    private void processSubmit() {
        
        if (nowCard.getValue() != 1){

            int value = nowCard.getValue();
            int suit = nowCard.getSuit();

            // Since && binds tighter than ||, the test accepts either three or exactly two
            // selected cards, each matching the table card in both value and suit. Example: a
            // table card of value 7 and suit 2 with two selected cards of value 7 and suit 2
            // claims; adding a third card of another suit fails both sizes.
            if (you.tempHand.size() == 3 && you.tempHand.get(0).getValue() == value && you.tempHand.get(0).getSuit() == suit
            && you.tempHand.get(1).getValue() == value && you.tempHand.get(1).getSuit() == suit
            && you.tempHand.get(2).getValue() == value && you.tempHand.get(2).getSuit() == suit
                    ||
                    you.tempHand.size() == 2 && you.tempHand.get(0).getValue() == value && you.tempHand.get(0).getSuit() == suit
                    && you.tempHand.get(1).getValue() == value && you.tempHand.get(1).getSuit() == suit){

                submitAnimation();
                // After the animation the claim is recorded with mode 2, and the user becomes the
                // acting seat with the play phase.
                you.youClaimCard(nowCard, 2);
                dealer = you;
                showYouHand();
                setForPlay();
                return;
            }
        }else {
            // For a value-1 card the first selected card must have comNum 3, value 1 and the same
            // suit as nowCard. tempHand is empty after a win button whose win did not hold.
            if (!you.tempHand.isEmpty() && you.tempHand.get(0).getComNum() == 3 && you.tempHand.get(0).getValue() == 1 && you.tempHand.get(0).getSuit() == nowCard.getSuit()){

                submitAnimation();
                you.youClaimCard(nowCard, 2);
                dealer = you;
                showYouHand();
                setForPlay();
                return;
            }
        }

        if (hasThree()){
            dealer.showAllCards();
            return;
        }

        if (claimKing()){
            dealer.showAllCards();
            return;
        }

        if (hasTwo()){
            dealer.showAllCards();
            return;
        }

        if (hasSingle()){
            dealer.showAllCards();
            return;
        }

        drawNowCard();
    }

    /**
     * Frees the screen's actors, the four textures loaded directly and mainStage; the four display
     * tables are only cleared. Actors made only when the guide opens are null-checked, since a
     * screen closed before the guide was opened never created them.
     */
    @Override
    public void dispose() {
        dealer_sign.dispose();
        dealer_sign1.dispose();
        dealer_sign2.dispose();
        dealer_sign3.dispose();

        p1backhand.dispose();
        p2backhand.dispose();
        p3backhand.dispose();
        youhand.dispose();
        cardDeck.dispose();
        play_btn.dispose();
        play_btn_no.dispose();
        submit_btn.dispose();
        submit_btn_no.dispose();
        sortCards_btn.dispose();
        pass_btn.dispose();
        draw_btn.dispose();
        win_btn.dispose();

        close_btn.dispose();
        close_btn1.dispose();
        close_btn2.dispose();
        close_btn3.dispose();
        passText.dispose();
        displayTable.clearChildren();
        displayTable1.clearChildren();
        displayTable2.clearChildren();
        displayTable3.clearChildren();
        pyou.dispose();
        pp1.dispose();
        pp2.dispose();
        pp3.dispose();
        meltedCards.dispose();
        trash.dispose();
        if (scoreClose_btn != null){
        scoreClose_btn.dispose();}

        if (yhand != null){
        yhand.dispose();}
        if (yhandn != null){
        yhandn.dispose();}
        if (p1hand != null){
        p1hand.dispose();}
        if (p2hand != null){
        p2hand.dispose();}
        if (p3hand != null){
        p3hand.dispose();}
        if (p1handn != null){
        p1handn.dispose();}
        if (p2handn != null){
        p2handn.dispose();}
        if (p3handn != null){
        p3handn.dispose();}


        if (guide != null){
        guide.dispose();}
        if (nguide != null){
        nguide.dispose();}
        if (balance != null){
        balance.dispose();}
        if (nbalance != null){
        nbalance.dispose();}
        if (redeal != null){
        redeal.dispose();}
        if (nredeal != null){
        nredeal.dispose();}
        if (newmatch != null){
        newmatch.dispose();}
        if (nnewmatch != null){
        nnewmatch.dispose();}

        if (sort != null){
        sort.dispose();}
        if (nsort != null){
        nsort.dispose();}

        if (gclose != null){
        gclose.dispose();}

        if (start != null){
        start.dispose();}
        if (nstart != null){
        nstart.dispose();}
        if (menu != null){
        menu.dispose();}
        if (nmenu != null){
        nmenu.dispose();}

        if (discard != null){
        discard.dispose();}
        if (ndiscard != null){
        ndiscard.dispose();}
        if (draw != null){
        draw.dispose();}
        if (ndraw != null){
        ndraw.dispose();}
        if (pass != null){
        pass.dispose();}
        if (npass != null){
        npass.dispose();}

        if (continue_btn != null){
        continue_btn.dispose();}
        if (ncontinue_btn != null){
        ncontinue_btn.dispose();}
        if (playAgain != null){
        playAgain.dispose();}
        if (nplayAgain != null){
        nplayAgain.dispose();}
        if (anotherMatch != null){
        anotherMatch.dispose();}
        if (nanotherMatch != null){
        nanotherMatch.dispose();}

        if (dsign != null){
        dsign.dispose();}
        if (ndsign != null){
        ndsign.dispose();}

        if (mList != null){
        mList.dispose();}
        if (mGuide != null){
        mGuide.dispose();}
        if (mBalance != null){
        mBalance.dispose();}
        if (mRedeal != null){
        mRedeal.dispose();}
        if (mNewMatch != null){
        mNewMatch.dispose();}
        if (mClose != null){
        mClose.dispose();}

        if (win != null){
        win.dispose();}
        if (win_btn != null){
        win_btn.dispose();}
        if (nwin != null){
        nwin.dispose();}

        if (goback_btn != null){
        goback_btn.dispose();}

        if (mhowtoplay != null){
            mhowtoplay.dispose();}
        if (playgen != null){
            playgen.dispose();}
        if (mplaygen != null){
            mplaygen.dispose();}
        if (playadv != null){
            playadv.dispose();}
        if (mplayadv != null){
            mplayadv.dispose();}
        if (playele != null){
            playele.dispose();}
        if (mplayele != null){
            mplayele.dispose();}
        if (playwag != null){
            playwag.dispose();}
        if (mplaywag != null){
            mplaywag.dispose();}
        if (playcan != null){
            playcan.dispose();}
        if (mplaycan != null){
            mplaycan.dispose();}
        if (playhor != null){
            playhor.dispose();}
        if (mplayhor != null){
            mplayhor.dispose();}
        if (playsol != null){
            playsol.dispose();}
        if (mplaysol != null){
            mplaysol.dispose();}
        if (claim_priority != null){
            claim_priority.dispose();}
        if (mclaim_priority != null){
            mclaim_priority.dispose();}
        if (special_rules != null){
            special_rules.dispose();}
        if (mspecial_rules != null){
            mspecial_rules.dispose();}

        if (buyPro_btn != null) {
            buyPro_btn.dispose();
        }
        if (adScreen_btn != null) {
            adScreen_btn.dispose();
        }
        if (adGoBack_btn != null) {
            adGoBack_btn.dispose();
        }
        if (watchVideo_btn != null) {
            watchVideo_btn.dispose();
        }
        if (mvideo != null) {
            mvideo.dispose();
        }
        if (mupgrade != null) {
            mupgrade.dispose();
        }

        if (adsoff != null) {
            adsoff.dispose();
        }
        if (score != null) {
            score.dispose();
        }
        if (madsoff != null) {
            madsoff.dispose();
        }
        if (mscore != null) {
            mscore.dispose();
        }
        if (checkScore_btn != null) {
            checkScore_btn.dispose();
        }

        wyou.dispose();
        wp1.dispose();
        wp2.dispose();
        wp3.dispose();

        bg.dispose();
        table_bg.dispose();
        table_bg_grey.dispose();
        score_tbg.dispose();
        adTable_tex.dispose();
        mainStage.dispose();
    }

    /**
     * Hand images used only by the guide, created at the first guide tap.
     */
    private BaseActor yhand,yhandn, p1hand, p1handn, p2hand,p2handn, p3hand, p3handn;
    /**
     * Background drawable of the balance table, built in create from tbg_score.png.
     */
    private Drawable tbg_score;
    /**
     * wyou to wp3 name the seats in the balance table; the others are the stage background, the
     * four seat images and the deck image, all created in create.
     */
    private BaseActor wyou, wp1, wp2, wp3, bg, youhand, p1backhand, p2backhand, p3backhand, cardDeck;
}
