/*
 * Builds the end-of-round screen for a four-seat card game. create loads images from the en folder
 * or the root asset folder, scales them, and places the four hand icons; show, which reads the
 * fields create sets, then picks the end sign, settles and stores the ad point balance, lays out
 * the score table and builds one hidden full-window table per seat listing that seat's cards.
 * Tapping a hand icon reveals its seat's table, and that table's close button hides it again. Play
 * Again opens a new GameScreen, while Stop clears the round state through restart and opens
 * GameMenu. Both dispose this screen first, which releases the textures of the players' cards, the
 * deck's cards and the screen's own images.
 */
package com.torvato.tenhu.free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/** Screen that is shown after the game is over. */
public class GameOverScreen extends BaseScreen
{
    /**
     * wyou, wp1 to wp3, hunumber, wpoint, wgwinner and messire go into scoreTable; pyou and pp1 to
     * pp3 title the seat tables; close_btn to close_btn3 each hide one seat table, and youhand
     * with the three backhand actors open them.
     */
    private BaseActor winSign, wyou, wp1, wp2, wp3, pyou, pp1, pp2, pp3, youhand, p1backhand, p2backhand, p3backhand,
	    continue_btn, close_btn, close_btn1, close_btn2, close_btn3, wpoint, hunumber, wbalance, messire, wgwinner,
	    checkScore_btn;

    /**
     * Points the winner earns this round: zero below a score of 10, otherwise score times
     * game.betPoints. calculatePoints sets it, and countFinalMoney and the score table read it.
     */
    private int winPoints;

    private BaseActor playagain_btn;

    private BaseActor stop_btn;

    private BaseActor background;

    private float tw, cw;

    /**
     * Section labels for the seat tables, one set of three per seat, because a scene2d actor can
     * sit in only one parent at a time.
     */
    private BaseActor y_onhandCards, y_meltedCards, y_trash, p1_onhandCards, p1_meltedCards, p1_trash, p2_onhandCards,
	    p2_meltedCards, p2_trash, p3_onhandCards, p3_meltedCards, p3_trash;

    /**
     * Grid of per-seat results filled by showScores: a header row, then one row per seat.
     */
    private Table scoreTable;

    /**
     * Flashing balance label; showScores replaces it with one showing the value after
     * countFinalMoney has updated it.
     */
    private Label adsPoints;

    /**
     * Grey background texture, wrapped once in bg_table so all four seat tables share it; dispose
     * releases it.
     */
    private Texture table_bg;

    private Drawable bg_table;

    private Label.LabelStyle adsPoints_style;

    public GameOverScreen(TenHuFree g)
    {
	super(g);
    }

    /**
     * Loads and sizes every image actor and creates the empty score and seat tables; show reads
     * these fields, so create must have run before show.
     */
    @Override
    public void create()
    {

	table_bg = new Texture(Gdx.files.internal("tbg_grey.png"));
	bg_table = new TextureRegionDrawable(new TextureRegion(table_bg));

	// The banner is requested only when ads are enabled and the device reports a connection, while
	// hideBannerAd1 is called either way.
	if (!game.adOff && game.adsController.isInternetConnected())
	    game.adsController.showBannerAd();

	game.adsController.hideBannerAd1();

	pyou = new BaseActor();
	pp1 = new BaseActor();
	pp2 = new BaseActor();
	pp3 = new BaseActor();
	y_onhandCards = new BaseActor();
	y_meltedCards = new BaseActor();
	y_trash = new BaseActor();
	p1_onhandCards = new BaseActor();
	p1_meltedCards = new BaseActor();
	p1_trash = new BaseActor();
	p2_onhandCards = new BaseActor();
	p2_meltedCards = new BaseActor();
	p2_trash = new BaseActor();
	p3_onhandCards = new BaseActor();
	p3_meltedCards = new BaseActor();
	p3_trash = new BaseActor();
	checkScore_btn = new BaseActor();
	// Uses font20 from the base screen; showScores reuses this style when it rebuilds the label.
	adsPoints_style = new Label.LabelStyle(font20, Color.YELLOW);
	adsPoints = new Label("", adsPoints_style);
	scoreTable = new Table(skin);
	scoreTable.setName("score table");
	winPoints = 0;

	// The four seat tables are held on game, not in this screen; show replaces each with a new
	// table before filling it.
	game.ycard = new Table(skin);
	game.p1card = new Table(skin);
	game.p2card = new Table(skin);
	game.p3card = new Table(skin);

	youhand = new BaseActor();
	p1backhand = new BaseActor();
	p2backhand = new BaseActor();
	p3backhand = new BaseActor();
	continue_btn = new BaseActor();
	stop_btn = new BaseActor();
	playagain_btn = new BaseActor();
	close_btn = new BaseActor();
	close_btn.setName("close button");
	close_btn1 = new BaseActor();
	close_btn1.setName("close button 1");
	close_btn2 = new BaseActor();
	close_btn2.setName("close button 2");
	close_btn3 = new BaseActor();
	close_btn3.setName("close button 3");

	background = new BaseActor();

	// bgColor picks one of four background images; any other value leaves background without a
	// texture.
	if (game.bgColor == 1)
	    background.setTexture(new Texture(Gdx.files.internal("bg_red.png")));
	else if (game.bgColor == 2)
	    background.setTexture(new Texture(Gdx.files.internal("bg_blue.png")));
	else if (game.bgColor == 3)
	    background.setTexture(new Texture(Gdx.files.internal("bg_green.png")));
	else if (game.bgColor == 4)
	    background.setTexture(new Texture(Gdx.files.internal("bg_black.png")));

	// Stretched to the full window in pixels and added first, so every later actor draws above it.
	background.setWidth(Gdx.graphics.getWidth());
	background.setHeight(Gdx.graphics.getHeight());
	uiStage.addActor(background);

	winSign = new BaseActor();
	wyou = new BaseActor();
	wp1 = new BaseActor();
	wp2 = new BaseActor();
	wp3 = new BaseActor();
	wpoint = new BaseActor();
	hunumber = new BaseActor();
	wbalance = new BaseActor();
	messire = new BaseActor();
	wgwinner = new BaseActor();

	tw = viewWidth - p1backhand.getWidth() * 2;
	cw = tw / 8;

	// The lan preference chooses between the en folder and the root asset folder; any value other
	// than English takes the root images.
	if (game.prefs.getString("lan").equals("English"))
	{

	    pyou.setTexture(new Texture(Gdx.files.internal("en/you.png")));
	    pp1.setTexture(new Texture(Gdx.files.internal("en/player1.png")));
	    pp2.setTexture(new Texture(Gdx.files.internal("en/player2.png")));
	    pp3.setTexture(new Texture(Gdx.files.internal("en/player3.png")));

	    y_onhandCards.setTexture(new Texture(Gdx.files.internal("en/onHandCards.png")));
	    y_meltedCards.setTexture(new Texture(Gdx.files.internal("en/meltedCards.png")));
	    y_trash.setTexture(new Texture(Gdx.files.internal("en/trash.png")));

	    p1_onhandCards.setTexture(new Texture(Gdx.files.internal("en/onHandCards.png")));
	    p1_meltedCards.setTexture(new Texture(Gdx.files.internal("en/meltedCards.png")));
	    p1_trash.setTexture(new Texture(Gdx.files.internal("en/trash.png")));

	    p2_onhandCards.setTexture(new Texture(Gdx.files.internal("en/onHandCards.png")));
	    p2_meltedCards.setTexture(new Texture(Gdx.files.internal("en/meltedCards.png")));
	    p2_trash.setTexture(new Texture(Gdx.files.internal("en/trash.png")));

	    p3_onhandCards.setTexture(new Texture(Gdx.files.internal("en/onHandCards.png")));
	    p3_meltedCards.setTexture(new Texture(Gdx.files.internal("en/meltedCards.png")));
	    p3_trash.setTexture(new Texture(Gdx.files.internal("en/trash.png")));

	    continue_btn.setTexture(new Texture(Gdx.files.internal("en/continue_btn.png")));
	    stop_btn.setTexture(new Texture(Gdx.files.internal("en/stop_btn.png")));
	    playagain_btn.setTexture(new Texture(Gdx.files.internal("en/playagain_btn.png")));

	    close_btn.setTexture(new Texture(Gdx.files.internal("en/close_btn.png")));
	    close_btn1.setTexture(new Texture(Gdx.files.internal("en/close_btn.png")));
	    close_btn2.setTexture(new Texture(Gdx.files.internal("en/close_btn.png")));
	    close_btn3.setTexture(new Texture(Gdx.files.internal("en/close_btn.png")));

	    wyou.setTexture(new Texture(Gdx.files.internal("en/you.png")));
	    wp1.setTexture(new Texture(Gdx.files.internal("en/player1.png")));
	    wp2.setTexture(new Texture(Gdx.files.internal("en/player2.png")));
	    wp3.setTexture(new Texture(Gdx.files.internal("en/player3.png")));
	    wpoint.setTexture(new Texture(Gdx.files.internal("en/point.png")));
	    wbalance.setTexture(new Texture(Gdx.files.internal("en/balance.png")));
	    messire.setTexture(new Texture(Gdx.files.internal("en/messire.png")));
	    hunumber.setTexture(new Texture(Gdx.files.internal("en/hunumber.png")));
	    wgwinner.setTexture(new Texture(Gdx.files.internal("en/g_winner.png")));
	    checkScore_btn.setTexture(new Texture(Gdx.files.internal("en/checkScore_btn.png")));
	}
	else
	{
	    pyou.setTexture(new Texture(Gdx.files.internal("you.png")));
	    pp1.setTexture(new Texture(Gdx.files.internal("player1.png")));
	    pp2.setTexture(new Texture(Gdx.files.internal("player2.png")));
	    pp3.setTexture(new Texture(Gdx.files.internal("player3.png")));

	    y_onhandCards.setTexture(new Texture(Gdx.files.internal("onHandCards.png")));
	    y_meltedCards.setTexture(new Texture(Gdx.files.internal("meltedCards.png")));
	    y_trash.setTexture(new Texture(Gdx.files.internal("trash.png")));

	    p1_onhandCards.setTexture(new Texture(Gdx.files.internal("onHandCards.png")));
	    p1_meltedCards.setTexture(new Texture(Gdx.files.internal("meltedCards.png")));
	    p1_trash.setTexture(new Texture(Gdx.files.internal("trash.png")));

	    p2_onhandCards.setTexture(new Texture(Gdx.files.internal("onHandCards.png")));
	    p2_meltedCards.setTexture(new Texture(Gdx.files.internal("meltedCards.png")));
	    p2_trash.setTexture(new Texture(Gdx.files.internal("trash.png")));

	    p3_onhandCards.setTexture(new Texture(Gdx.files.internal("onHandCards.png")));
	    p3_meltedCards.setTexture(new Texture(Gdx.files.internal("meltedCards.png")));
	    p3_trash.setTexture(new Texture(Gdx.files.internal("trash.png")));

	    continue_btn.setTexture(new Texture(Gdx.files.internal("continue_btn.png")));
	    stop_btn.setTexture(new Texture(Gdx.files.internal("stop_btn.png")));
	    playagain_btn.setTexture(new Texture(Gdx.files.internal("playagain_btn.png")));

	    close_btn.setTexture(new Texture(Gdx.files.internal("close_btn.png")));
	    close_btn1.setTexture(new Texture(Gdx.files.internal("close_btn.png")));
	    close_btn2.setTexture(new Texture(Gdx.files.internal("close_btn.png")));
	    close_btn3.setTexture(new Texture(Gdx.files.internal("close_btn.png")));

	    wyou.setTexture(new Texture(Gdx.files.internal("you.png")));
	    wp1.setTexture(new Texture(Gdx.files.internal("player1.png")));
	    wp2.setTexture(new Texture(Gdx.files.internal("player2.png")));
	    wp3.setTexture(new Texture(Gdx.files.internal("player3.png")));
	    wpoint.setTexture(new Texture(Gdx.files.internal("point.png")));
	    wbalance.setTexture(new Texture(Gdx.files.internal("balance.png")));
	    messire.setTexture(new Texture(Gdx.files.internal("messire.png")));
	    hunumber.setTexture(new Texture(Gdx.files.internal("hunumber.png")));
	    wgwinner.setTexture(new Texture(Gdx.files.internal("g_winner.png")));
	    checkScore_btn.setTexture(new Texture(Gdx.files.internal("en/checkScore_btn.png")));

	}

	// Each actor's size is multiplied by scale once here, so later layout reads the scaled width
	// and height directly.
	pyou.setSize(pyou.getWidth() * scale, pyou.getHeight() * scale);
	pp1.setSize(pp1.getWidth() * scale, pp1.getHeight() * scale);
	pp2.setSize(pp2.getWidth() * scale, pp2.getHeight() * scale);
	pp3.setSize(pp3.getWidth() * scale, pp3.getHeight() * scale);

	y_onhandCards.setSize(y_onhandCards.getWidth() * scale, y_onhandCards.getHeight() * scale);
	y_meltedCards.setSize(y_meltedCards.getWidth() * scale, y_meltedCards.getHeight() * scale);
	y_trash.setSize(y_trash.getWidth() * scale, y_trash.getHeight() * scale);

	p1_onhandCards.setSize(p1_onhandCards.getWidth() * scale, p1_onhandCards.getHeight() * scale);
	p1_meltedCards.setSize(p1_meltedCards.getWidth() * scale, p1_meltedCards.getHeight() * scale);
	p1_trash.setSize(p1_trash.getWidth() * scale, p1_trash.getHeight() * scale);

	p2_onhandCards.setSize(p2_onhandCards.getWidth() * scale, p2_onhandCards.getHeight() * scale);
	p2_meltedCards.setSize(p2_meltedCards.getWidth() * scale, p2_meltedCards.getHeight() * scale);
	p2_trash.setSize(p2_trash.getWidth() * scale, p2_trash.getHeight() * scale);

	p3_onhandCards.setSize(p3_onhandCards.getWidth() * scale, p3_onhandCards.getHeight() * scale);
	p3_meltedCards.setSize(p3_meltedCards.getWidth() * scale, p3_meltedCards.getHeight() * scale);
	p3_trash.setSize(p3_trash.getWidth() * scale, p3_trash.getHeight() * scale);

	wyou.setSize(wyou.getWidth() * scale, wyou.getHeight() * scale);
	wp1.setSize(wp1.getWidth() * scale, wp1.getHeight() * scale);
	wp2.setSize(wp2.getWidth() * scale, wp2.getHeight() * scale);
	wp3.setSize(wp3.getWidth() * scale, wp3.getHeight() * scale);
	wpoint.setSize(wpoint.getWidth() * scale, wpoint.getHeight() * scale);
	wbalance.setSize(wbalance.getWidth() * scale, wbalance.getHeight() * scale);
	messire.setSize(messire.getWidth() * scale, messire.getHeight() * scale);
	hunumber.setSize(hunumber.getWidth() * scale, hunumber.getHeight() * scale);
	wgwinner.setSize(wgwinner.getWidth() * scale, wgwinner.getHeight() * scale);

	// Close buttons skip scale and grow by half only when the window is wider than 2000 and
	// narrower than 2600 pixels. At 2160 a 100 by 60 button becomes 150 by 90; at 2600 or above it
	// is left unchanged.
	if (Gdx.graphics.getWidth() > 2000 & Gdx.graphics.getWidth() < 2600)
	{
	    close_btn.setWidth(close_btn.getWidth() * 1.5f);
	    close_btn.setHeight(close_btn.getHeight() * 1.5f);
	}

	if (Gdx.graphics.getWidth() > 2000 & Gdx.graphics.getWidth() < 2600)
	{
	    close_btn1.setWidth(close_btn1.getWidth() * 1.5f);
	    close_btn1.setHeight(close_btn1.getHeight() * 1.5f);
	}

	if (Gdx.graphics.getWidth() > 2000 & Gdx.graphics.getWidth() < 2600)
	{
	    close_btn2.setWidth(close_btn2.getWidth() * 1.5f);
	    close_btn2.setHeight(close_btn2.getHeight() * 1.5f);
	}

	if (Gdx.graphics.getWidth() > 2000 & Gdx.graphics.getWidth() < 2600)
	{
	    close_btn3.setWidth(close_btn3.getWidth() * 1.5f);
	    close_btn3.setHeight(close_btn3.getHeight() * 1.5f);
	}

	// Gives the four hand icons their textures, sizes and positions here, so they exist before
	// show places buttons relative to youhand and p2backhand.
	setupHands();
    }

    /**
     * Settles the round and lays out the screen. Sizes are multiplied and rows appended in place,
     * so the layout holds for one call per screen instance.
     */
    @Override
    public void show()
    {

	// Runs first so the winner's points and the updated game.adPoints are known before the rest is
	// laid out. It dereferences game.winner, so a winner must be set before this screen is shown.
	showScores();

	// A draw takes priority. Otherwise any seat at zero money or below picks the second sign and
	// also zeroes all four balances, so no balance stays negative.
	if (game.isDraw)
	{
	    if (game.prefs.getString("lan").equals("English"))
		winSign.setTexture(new Texture(Gdx.files.internal("en/itdraw.png")));
	    else
		winSign.setTexture(new Texture(Gdx.files.internal("itdraw.png")));
	}
	else if (game.youMoney <= 0 || game.player1Money <= 0 || game.player2Money <= 0 || game.player3Money <= 0)
	{
	    if (game.prefs.getString("lan").equals("English"))
		winSign.setTexture(new Texture(Gdx.files.internal("en/chen_over.png")));
	    else
		winSign.setTexture(new Texture(Gdx.files.internal("chen_over.png")));

	    game.youMoney = 0;
	    game.player1Money = 0;
	    game.player2Money = 0;
	    game.player3Money = 0;
	}
	else
	{
	    if (game.prefs.getString("lan").equals("English"))
		winSign.setTexture(new Texture(Gdx.files.internal("en/game_over.png")));
	    else
		winSign.setTexture(new Texture(Gdx.files.internal("game_over.png")));
	}

	// winSign is drawn with setScale, not resized, so its stored size stays unscaled and is
	// multiplied by scale by hand. With viewHeight 720, a p2backhand height of 100, a sign height
	// of 80 and scale 1, y is 720 - 100 - 80 - 20 = 520, which puts it 20 units below the top hand
	// icon.
	float wsign = viewHeight - p2backhand.getHeight() - winSign.getHeight() * scale - 20;
	winSign.setScale(scale);
	winSign.setPosition((viewWidth - winSign.getWidth() * scale) / 2, wsign);
	winSign.setVisible(true);
	uiStage.addActor(winSign);

	// The button's right edge sits half a youhand width left of center, and it is vertically
	// centered on cardHeight. With viewWidth 1280, a youhand width of 200 and a button width of
	// 150, x is 640 - 150 - 100 = 390.
	playagain_btn.setHeight(playagain_btn.getHeight() * scale);
	playagain_btn.setWidth(playagain_btn.getWidth() * scale);
	playagain_btn.setPosition(viewWidth / 2 - playagain_btn.getWidth() - youhand.getWidth() / 2,
		cardHeight - playagain_btn.getHeight() / 2);

	playagain_btn.addListener(new InputListener()
	{
	    @Override
	    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	    {
		// The interstitial is requested before the screen is left, under the same ads-enabled and
		// connection check as the banner.
		if (!game.adOff && game.adsController.isInternetConnected())
		    game.adsController.showInterstitialVideoAd();

		// A new GameScreen starts the next round. Points and winner are left as they are on this
		// path; only restart() clears them. This screen is disposed first, while game still holds
		// this round's players and deck.
		dispose();
		game.gameScreen = new GameScreen(game);
		game.setScreen(game.gameScreen);
		return true;
	    }
	});

	uiStage.addActor(playagain_btn);

	stop_btn.setHeight(stop_btn.getHeight() * scale);
	stop_btn.setWidth(stop_btn.getWidth() * scale);
	// Mirror of Play Again: its left edge sits half a youhand width right of center. With the same
	// numbers x is 640 + 100 = 740, leaving a gap as wide as youhand between the two buttons.
	stop_btn.setPosition(viewWidth / 2 + youhand.getWidth() / 2, cardHeight - stop_btn.getHeight() / 2);

	stop_btn.addListener(new InputListener()
	{
	    @Override
	    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	    {

		if (!game.adOff && game.adsController.isInternetConnected())
		    game.adsController.showInterstitialVideoAd();

		// restart disposes this screen itself, so nothing after this call may touch the screen's
		// actors.
		restart();
		return true;
	    }
	});

	uiStage.addActor(stop_btn);

	/***********************************************************************
	 * 								YOU HAND
	 **********************************************************************/

	game.ycard = new Table(skin);
	if (game.ycard.hasChildren())
	    game.ycard.clearChildren();

	// Full-window table on the shared grey drawable, with rows stacked from the top. Each card
	// takes one cell, and the labels span 20 columns, so a label is spread across many card
	// columns rather than one.
	game.ycard.setBackground(bg_table);
	game.ycard.setFillParent(true);

	game.ycard.top();

	// Row order is title, in-hand label, hand cards, melted label, displayBox cards, trash label,
	// then unwantedCards with the close button on that last row.
	game.ycard.add(pyou).center().padBottom(10).padTop(10).colspan(10);
	game.ycard.row();

	game.ycard.add(y_onhandCards).left().colspan(20).padBottom(5);
	game.ycard.row();

	// Each card gets a new Image built on the card's own region at the shared cardWidth by
	// cardHeight; an empty list leaves an empty row.
	for (int i = 0; i < game.you.hand.size(); i++)
	{
	    Card card = game.you.hand.get(i);
	    Image img_card = new Image(card.getRegion());
	    game.ycard.add(img_card).width(cardWidth).top().height(cardHeight);
	}
	game.ycard.row();

	game.ycard.add(y_meltedCards).left().colspan(20).padTop(10).padBottom(5);
	game.ycard.row();

	if (!game.you.displayBox.isEmpty())
	    for (int i = 0; i < game.you.displayBox.size(); i++)
	    {
		Card card = game.you.displayBox.get(i);
		Image img_card = new Image(card.getRegion());
		game.ycard.add(img_card).width(cardWidth).top().height(cardHeight);
	    }

	game.ycard.row();

	game.ycard.add(y_trash).colspan(20).left().padTop(10).padBottom(5);
	game.ycard.row();

	if (!game.you.unwantedCards.isEmpty())
	    for (int i = 0; i < game.you.unwantedCards.size(); i++)
	    {
		Card card = game.you.unwantedCards.get(i);
		Image img_card = new Image(card.getRegion());
		game.ycard.add(img_card).width(cardWidth).top().height(cardHeight);
	    }

	// A blank text cell spanning three columns pushes the close button to the right of the last
	// unwanted card.
	game.ycard.add("           ").colspan(3);
	game.ycard.add(close_btn).colspan(3);

	// Hides without removing: the table stays in uiStage, so youhand can show it again.
	close_btn.addListener(new InputListener()
	{
	    @Override
	    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	    {
		game.ycard.setVisible(false);

		return true;
	    }
	});

	// Added after the score widgets, so the table covers them once visible; it starts hidden until
	// youhand is tapped.
	uiStage.addActor(game.ycard);
	game.ycard.setVisible(false);

	/***********************************************************************
	 * 								PLAYER1 HAND
	 **********************************************************************/

	game.p1card = new Table(skin);
	if (game.p1card.hasChildren())
	    game.p1card.clearChildren();

	game.p1card.setBackground(bg_table);
	game.p1card.setFillParent(true);

	game.p1card.top();
	// Same layout as the you table, except that this seat's trash list is appended on the hand row
	// right after the hand cards. The list under the p1_trash label is unwantedCards.
	game.p1card.add(pp1).center().padBottom(20).padTop(10).colspan(10);
	game.p1card.row();

	// Player's onhand cards
	game.p1card.add(p1_onhandCards).left().colspan(20).padBottom(5);
	game.p1card.row();

	// Player 1's hand
	for (int i = 0; i < game.player1.hand.size(); i++)
	{
	    Card card = game.player1.hand.get(i);
	    Image img_card = new Image(card.getRegion());
	    game.p1card.add(img_card).top().width(cardWidth).height(cardHeight);

	}

	if (!game.player1.trash.isEmpty())
	{
	    for (int i = 0; i < game.player1.trash.size(); i++)
	    {
		Card card = game.player1.trash.get(i);
		Image img_card = new Image(card.getRegion());
		game.p1card.add(img_card).top().width(cardWidth).height(cardHeight);
	    }
	}

	game.p1card.row();

	game.p1card.add(p1_meltedCards).left().colspan(20).padTop(10).padBottom(5);
	game.p1card.row();

	// Player 1's displayBox
	if (!game.player1.displayBox.isEmpty())
	    for (int i = 0; i < game.player1.displayBox.size(); i++)
	    {
		Card card = game.player1.displayBox.get(i);
		Image img_card = new Image(card.getRegion());
		game.p1card.add(img_card).width(cardWidth).top().height(cardHeight);
	    }

	game.p1card.row();

	game.p1card.add(p1_trash).colspan(20).left().padTop(10).padBottom(5);
	game.p1card.row();

	// Player 1's unwantedCards
	if (!game.player1.unwantedCards.isEmpty())
	    for (int i = 0; i < game.player1.unwantedCards.size(); i++)
	    {
		Card card = game.player1.unwantedCards.get(i);
		Image img_card = new Image(card.getRegion());
		game.p1card.add(img_card).width(cardWidth).top().height(cardHeight);
	    }

	game.p1card.add("           ").colspan(3);

	close_btn1.addListener(new InputListener()
	{
	    @Override
	    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	    {
		game.p1card.setVisible(false);

		return true;
	    }
	});

	game.p1card.add(close_btn1).colspan(3);

	uiStage.addActor(game.p1card);
	game.p1card.setVisible(false);

	/***********************************************************************
	 * 								PLAYER2 HAND
	 **********************************************************************/

	game.p2card = new Table(skin);
	if (game.p2card.hasChildren())
	    game.p2card.clearChildren();

	game.p2card.setBackground(bg_table);
	game.p2card.setFillParent(true);

	game.p2card.top();
	game.p2card.add(pp2).center().padBottom(10).padTop(10).colspan(20);
	game.p2card.row();

	// Player's onhandCards
	game.p2card.add(p2_onhandCards).left().colspan(20).padBottom(5);
	game.p2card.row();

	// Player 2's hand
	for (int i = 0; i < game.player2.hand.size(); i++)
	{
	    Card card = game.player2.hand.get(i);
	    Image img_card = new Image(card.getRegion());
	    game.p2card.add(img_card).top().width(cardWidth).height(cardHeight);
	}

	if (!game.player2.trash.isEmpty())
	{
	    for (int i = 0; i < game.player2.trash.size(); i++)
	    {
		Card card = game.player2.trash.get(i);
		Image img_card = new Image(card.getRegion());
		game.p2card.add(img_card).top().width(cardWidth).height(cardHeight);
	    }
	}

	game.p2card.row();

	game.p2card.add(p2_meltedCards).left().colspan(20).padTop(10).padBottom(5);
	game.p2card.row();

	// Player 2's displayBox
	if (!game.player2.displayBox.isEmpty())
	    for (int i = 0; i < game.player2.displayBox.size(); i++)
	    {
		Card card = game.player2.displayBox.get(i);
		Image img_card = new Image(card.getRegion());
		game.p2card.add(img_card).width(cardWidth).top().height(cardHeight);
	    }

	game.p2card.row();

	game.p2card.add(p2_trash).colspan(20).left().padTop(10).padBottom(5);
	game.p2card.row();

	// Player 2's unwantedCards
	if (!game.player2.unwantedCards.isEmpty())
	    for (int i = 0; i < game.player2.unwantedCards.size(); i++)
	    {
		Card card = game.player2.unwantedCards.get(i);
		Image img_card = new Image(card.getRegion());
		game.p2card.add(img_card).width(cardWidth).top().height(cardHeight);
	    }

	game.p2card.add("           ").colspan(3);

	close_btn2.addListener(new InputListener()
	{
	    @Override
	    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	    {
		game.p2card.setVisible(false);

		return true;
	    }
	});

	game.p2card.add(close_btn2).colspan(3);

	uiStage.addActor(game.p2card);
	game.p2card.setVisible(false);

	/***********************************************************************
	 * 								PLAYER3 HAND
	 **********************************************************************/

	game.p3card = new Table(skin);
	if (game.p3card.hasChildren())
	    game.p3card.clearChildren();

	game.p3card.setBackground(bg_table);
	game.p3card.setFillParent(true);

	game.p3card.top();
	game.p3card.add(pp3).center().padBottom(10).padTop(10).colspan(20);
	game.p3card.row();

	// Player's onhandCards
	game.p3card.add(p3_onhandCards).left().colspan(20).padTop(10).padBottom(5);
	game.p3card.row();

	// Player 3's hand
	for (int i = 0; i < game.player3.hand.size(); i++)
	{
	    Card card = game.player3.hand.get(i);
	    Image img_card = new Image(card.getRegion());
	    game.p3card.add(img_card).top().width(cardWidth).height(cardHeight);
	}

	if (!game.player3.trash.isEmpty())
	{
	    for (int i = 0; i < game.player3.trash.size(); i++)
	    {
		Card card = game.player3.trash.get(i);
		Image img_card = new Image(card.getRegion());
		game.p3card.add(img_card).top().width(cardWidth).height(cardHeight);
	    }
	}

	game.p3card.row();

	game.p3card.add(p3_meltedCards).left().colspan(20).padTop(10).padBottom(5);
	game.p3card.row();

	// Player 3's displayBox
	if (!game.player3.displayBox.isEmpty())
	    for (int i = 0; i < game.player3.displayBox.size(); i++)
	    {
		Card card = game.player3.displayBox.get(i);
		Image img_card = new Image(card.getRegion());
		game.p3card.add(img_card).width(cardWidth).top().height(cardHeight);
	    }

	game.p3card.row();

	game.p3card.add(p3_trash).colspan(20).left().padTop(10).padBottom(5);
	game.p3card.row();

	// Player 3's unwantedCards
	if (!game.player3.unwantedCards.isEmpty())
	    for (int i = 0; i < game.player3.unwantedCards.size(); i++)
	    {
		Card card = game.player3.unwantedCards.get(i);
		Image img_card = new Image(card.getRegion());
		game.p3card.add(img_card).width(cardWidth).top().height(cardHeight);
	    }

	game.p3card.add("           ").colspan(3);

	close_btn3.addListener(new InputListener()
	{
	    @Override
	    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	    {
		game.p3card.setVisible(false);
		return true;
	    }
	});

	game.p3card.add(close_btn3).colspan(3);

	// p3card is added last, so of the four seat tables it draws on top.
	uiStage.addActor(game.p3card);
	game.p3card.setVisible(false);

    }

    /**
     * Resets the four point totals, maxScore, the draw flag and the winner, then disposes this
     * screen and opens GameMenu. Balances such as youMoney are left as they are. Because winner
     * becomes null, a later GameOverScreen needs a new winner set first.
     */
    private void restart()
    {
	game.youPoint = 0;
	game.player1Point = 0;
	game.player2Point = 0;
	game.player3Point = 0;
	game.maxScore = 0;
	game.isDraw = false;

	game.winner = null;

	dispose();
	game.setScreen(new GameMenu(game));
    }

    /**
     * Places the four tappable hand icons in window pixels. youhand is centered horizontally with
     * its bottom half its height above cardHeight; with cardHeight 150 and a height of 100 its y
     * is 200. Player 1 sits on the right edge and player 3 on the left, both with their bottom at
     * mid-height, and player 2 is centered against the top edge. Each listener only makes the
     * matching seat table in game visible.
     */
    private void setupHands()
    {
	youhand.setTexture(new Texture(Gdx.files.internal("you_hand.png")));
	youhand.setWidth(youhand.getWidth() * scale);
	youhand.setHeight(youhand.getHeight() * scale);
	youhand.setPosition((Gdx.graphics.getWidth() - youhand.getWidth()) / 2,
		cardHeight + youhand.getHeight() / 2);
	youhand.setName("youhand");
	youhand.addListener(new InputListener()
	{
	    @Override
	    public boolean touchDown(InputEvent event, float xS, float yS, int pointer, int button)
	    {
		game.ycard.setVisible(true);
		    
		return true;
	    }
	});
	uiStage.addActor(youhand);

	p1backhand.setTexture(new Texture(Gdx.files.internal("pone_backhand.png")));
	p1backhand.setWidth(p1backhand.getWidth() * scale);
	p1backhand.setHeight(p1backhand.getHeight() * scale);
	p1backhand.setPosition(Gdx.graphics.getWidth() - p1backhand.getWidth(), Gdx.graphics.getHeight() / 2);
	p1backhand.setName("p1hand");
	p1backhand.addListener(new InputListener()
	{
	    @Override
	    public boolean touchDown(InputEvent event, float xS, float yS, int pointer, int button)
	    {
		game.p1card.setVisible(true);
		return true;
	    }
	});
	uiStage.addActor(p1backhand);

	p2backhand.setTexture(new Texture(Gdx.files.internal("ptwo_backhand.png")));
	p2backhand.setWidth(p2backhand.getWidth() * scale);
	p2backhand.setHeight(p2backhand.getHeight() * scale);
	p2backhand.setPosition(Gdx.graphics.getWidth() / 2 - p2backhand.getWidth() / 2,
		Gdx.graphics.getHeight() - p2backhand.getHeight());
	p2backhand.setName("p2hand");
	p2backhand.addListener(new InputListener()
	{
	    @Override
	    public boolean touchDown(InputEvent event, float xS, float yS, int pointer, int button)
	    {
		game.p2card.setVisible(true);
		return true;
	    }
	});
	uiStage.addActor(p2backhand);

	p3backhand.setTexture(new Texture(Gdx.files.internal("pthree_backhand.png")));
	p3backhand.setWidth(p3backhand.getWidth() * scale);
	p3backhand.setHeight(p3backhand.getHeight() * scale);
	p3backhand.setPosition(0, Gdx.graphics.getHeight() / 2);
	p3backhand.setName("p3hand");
	p3backhand.addListener(new InputListener()
	{
	    @Override
	    public boolean touchDown(InputEvent event, float xS, float yS, int pointer, int button)
	    {
		game.p3card.setVisible(true);
		return true;
	    }
	});
	uiStage.addActor(p3backhand);
	uiStage.act();

    }

    /**
     * Scores below 10 earn nothing; otherwise points are score times betPoints. A score of 12 at
     * betPoints 5 gives 60, and a score of 9 gives 0. Requires game.winner to be non-null.
     */
    private void calculatePoints()
    {
	if (game.winner.score < 10)
	    winPoints = 0;
	else
	    winPoints = game.winner.score * game.betPoints;

    }

    /**
     * Settles the round before drawing. calculatePoints must run before countFinalMoney, which
     * reads winPoints, and both must run before the label, which shows the updated adPoints. It
     * then adds the check-score button, the flashing balance label and the score table to uiStage.
     * Only the winner's row shows non-zero numbers, and every other seat shows 0 and 0.
     */
    private void showScores()
    {

	calculatePoints();
	countFinalMoney(game.winner);

	// One cycle fades out and back in over 0.4 seconds, then waits 1 second; repeat(100) later
	// runs it 100 times, about 140 seconds of flashing.
	SequenceAction sequenceAction = new SequenceAction(Actions.fadeOut(0.2f), Actions.fadeIn(0.2f), Actions.delay(1));

	checkScore_btn.setWidth(checkScore_btn.getWidth() * scale);
	checkScore_btn.setHeight(checkScore_btn.getHeight() * scale);
	// The button sits one of its own widths in from the right edge, flush with the top.
	checkScore_btn.setPosition(viewWidth - checkScore_btn.getWidth() * 2, viewHeight - checkScore_btn.getHeight());
	uiStage.addActor(checkScore_btn);

	adsPoints = new Label(String.valueOf(game.adPoints), adsPoints_style);
	// Centers the label under the button: the button's middle is 1.5 button widths from the right
	// edge, and half the label's width is taken off. With viewWidth 1280 and a button width of
	// 100, the label's center is at 1130.
	adsPoints.setPosition(viewWidth - checkScore_btn.getWidth() * 1.5f - adsPoints.getWidth() / 2,
		viewHeight - checkScore_btn.getHeight() - adsPoints.getHeight());

	adsPoints.addAction(Actions.repeat(100, sequenceAction));
	uiStage.addActor(adsPoints);

	// Header row: an empty first cell above the seat names, then the score and point column
	// headings.
	scoreTable.add("  ").left().padLeft(20);
	scoreTable.add(hunumber).padLeft(40).padRight(20).center();
	scoreTable.add(wpoint).padLeft(20).padRight(20).center();
	scoreTable.row().padTop(10);

	scoreTable.add(wyou).left();

	// You's row shows you.score rather than winner.score. A win with messi set shows a fixed
	// charge of minus 30 times betPoints instead of winPoints, for example -150 at betPoints 5,
	// the same amount countFinalMoney subtracts from the balance.
	if (game.winner.name == "You")
	{
	    scoreTable.add(String.valueOf(game.you.score)).center();
	    if (game.you.messi)
		scoreTable.add(String.valueOf(-30 * game.betPoints)).center();
	    else
		scoreTable.add(String.valueOf(winPoints)).center();
	}
	else
	{
	    scoreTable.add("0").center();
	    scoreTable.add("0").center();
	}

	// The winner mark goes after the points cell only for the seat the winner field refers to, and
	// never on a draw.
	if (game.winner == game.you && !game.isDraw)
	    scoreTable.add(wgwinner).left().padLeft(10);

	// messire always gets a cell in You's row but is made visible only when You won with messi
	// set, so the row keeps the same cells in both cases.
	scoreTable.add(messire);

	messire.setVisible(false);

	if (game.winner.name == "You" && game.you.messi)
	    messire.setVisible(true);

	scoreTable.row().padTop(5);

	scoreTable.add(wp1).left();

	if (game.winner.name == "Player 1")
	{
	    scoreTable.add(String.valueOf(game.winner.score)).center();
	    scoreTable.add(String.valueOf(winPoints)).center();
	}
	else
	{
	    scoreTable.add("0").center();
	    scoreTable.add("0").center();
	}

	if (game.winner == game.player1 && !game.isDraw)
	    scoreTable.add(wgwinner).left().padLeft(10);

	scoreTable.row().padTop(5);
	scoreTable.add(wp2).left();

	if (game.winner.name == "Player 2")
	{
	    scoreTable.add(String.valueOf(game.winner.score)).center();
	    scoreTable.add(String.valueOf(winPoints)).center();
	}
	else
	{
	    scoreTable.add("0").center();
	    scoreTable.add("0").center();
	}

	if (game.winner == game.player2 && !game.isDraw)
	    scoreTable.add(wgwinner).left().padLeft(10);

	scoreTable.row().padTop(5);
	scoreTable.add(wp3).left();
	if (game.winner.name == "Player 3")
	{
	    scoreTable.add(String.valueOf(game.winner.score)).center();
	    scoreTable.add(String.valueOf(winPoints)).center();
	}
	else
	{
	    scoreTable.add("0").center();
	    scoreTable.add("0").center();
	}

	if (game.winner == game.player3 && !game.isDraw)
	    scoreTable.add(wgwinner).left().padLeft(10);
	
	// Placed at the horizontal center and lifted by p2backhand's height from the vertical middle.
	scoreTable.setPosition((viewWidth / 2), viewHeight / 2 - (scoreTable.getHeight() / 2) + (p2backhand.getHeight()));

	uiStage.addActor(scoreTable);
	scoreTable.setVisible(true);
    }

    /**
     * Applies the round to the stored ad point balance and writes it to the ad_points preference
     * at once with flush. If You won, a score of 10 or more without messi adds three times
     * winPoints, so 60 points add 180. messi subtracts 30 times betPoints whatever the score, and
     * a score below 10 without messi changes nothing. If another seat won with 10 or more,
     * winPoints is subtracted, for example 60; below 10 nothing changes.
     */
    private void countFinalMoney(Player winner)
    {

	if (winner == game.you)
	{
	    if (game.winner.score >= 10 && !game.you.messi)
	    {
		game.adPoints += (winPoints * 3);
		game.prefs.putInteger("ad_points", game.adPoints);
		game.prefs.flush();
	    }
	    else if (game.you.messi)
	    {
		game.adPoints -= (30 * game.betPoints);
		game.prefs.putInteger("ad_points", game.adPoints);
		game.prefs.flush();
	    }
	}
	else
	{
	    if (game.winner.score >= 10)
	    {
		game.adPoints -= (winPoints);
		game.prefs.putInteger("ad_points", game.adPoints);
		game.prefs.flush();
	    }
	}
    }

    /**
     * Nothing changes per frame; all behavior comes from stage actions and touch listeners.
     */
    @Override
    public void update(float dt)
    {
    }

    /**
     * Releases the textures of the cards in every player's lists, the inherited fonts, every
     * actor's texture and the stage. None of these can be drawn after this. restart() and Play
     * Again call it just before switching screens.
     */
    @Override
    public void dispose()
    {

	// Walks the lists the seat tables display: hand, displayBox and unwantedCards for you, plus
	// trash for players 1 to 3. Each card's texture is reached through its region.
	for (int i = 0; i < game.you.hand.size(); i++)
	{
	    if (!game.you.hand.isEmpty())
		game.you.hand.get(i).getRegion().getTexture().dispose();

	}

	for (int i = 0; i < game.you.displayBox.size(); i++)
	{
	    if (!game.you.displayBox.isEmpty())
		game.you.displayBox.get(i).getRegion().getTexture().dispose();
	}

	for (int i = 0; i < game.you.unwantedCards.size(); i++)
	{
	    if (!game.you.unwantedCards.isEmpty())
		game.you.unwantedCards.get(i).getRegion().getTexture().dispose();
	}

	for (int i = 0; i < game.player1.hand.size(); i++)
	{
	    if (!game.player1.hand.isEmpty())
		game.player1.hand.get(i).getRegion().getTexture().dispose();

	}

	for (int i = 0; i < game.player1.displayBox.size(); i++)
	{
	    if (!game.player1.displayBox.isEmpty())
		game.player1.displayBox.get(i).getRegion().getTexture().dispose();
	}

	for (int i = 0; i < game.player1.unwantedCards.size(); i++)
	{
	    if (!game.player1.unwantedCards.isEmpty())
		game.player1.unwantedCards.get(i).getRegion().getTexture().dispose();
	}

	for (int i = 0; i < game.player1.trash.size(); i++)
	{
	    if (!game.player1.trash.isEmpty())
		game.player1.trash.get(i).getRegion().getTexture().dispose();
	}

	for (int i = 0; i < game.player2.hand.size(); i++)
	{
	    if (!game.player2.hand.isEmpty())
		game.player2.hand.get(i).getRegion().getTexture().dispose();
	}

	for (int i = 0; i < game.player2.displayBox.size(); i++)
	{
	    if (!game.player2.displayBox.isEmpty())
		game.player2.displayBox.get(i).getRegion().getTexture().dispose();
	}

	for (int i = 0; i < game.player2.unwantedCards.size(); i++)
	{
	    if (!game.player2.unwantedCards.isEmpty())
		game.player2.unwantedCards.get(i).getRegion().getTexture().dispose();
	}

	for (int i = 0; i < game.player2.trash.size(); i++)
	{
	    if (!game.player2.trash.isEmpty())
		game.player2.trash.get(i).getRegion().getTexture().dispose();
	}

	for (int i = 0; i < game.player3.hand.size(); i++)
	{
	    if (!game.player3.hand.isEmpty())
		game.player3.hand.get(i).getRegion().getTexture().dispose();
	}

	for (int i = 0; i < game.player3.displayBox.size(); i++)
	{
	    if (!game.player3.displayBox.isEmpty())
		game.player3.displayBox.get(i).getRegion().getTexture().dispose();
	}

	for (int i = 0; i < game.player3.unwantedCards.size(); i++)
	{
	    if (!game.player3.unwantedCards.isEmpty())
		game.player3.unwantedCards.get(i).getRegion().getTexture().dispose();
	}

	for (int i = 0; i < game.player3.trash.size(); i++)
	{
	    if (!game.player3.trash.isEmpty())
		game.player3.trash.get(i).getRegion().getTexture().dispose();
	}

	// The count is taken once at the start. Each pass deals one card from game.deck and releases
	// its texture, and the size check skips dealing once the deck reports zero. The deck is walked
	// by dealing from it rather than by index.
	for (int i = game.deck.getSize(); i > 0; i--)
	{
	    if (game.deck.getSize() != 0)
	    {
		game.deck.dealCard().getRegion().getTexture().dispose();
	    }
	}

	font.dispose();
	font20.dispose();
	continue_btn.dispose();
	playagain_btn.dispose();
	stop_btn.dispose();
	youhand.dispose();
	p1backhand.dispose();
	p2backhand.dispose();
	p3backhand.dispose();
	close_btn.dispose();
	close_btn1.dispose();
	close_btn2.dispose();
	close_btn3.dispose();
	// Table has no dispose, so the seat tables are only emptied; they remain referenced from game.
	game.ycard.clearChildren();
	game.p1card.clearChildren();
	game.p2card.clearChildren();
	game.p3card.clearChildren();

	if (winSign != null)
	    winSign.dispose();

	wyou.dispose();
	wp1.dispose();
	wp2.dispose();
	wp3.dispose();
	wpoint.dispose();
	hunumber.dispose();
	pyou.dispose();
	pp1.dispose();
	pp2.dispose();
	pp3.dispose();
	y_meltedCards.dispose();
	y_onhandCards.dispose();
	y_trash.dispose();
	p1_meltedCards.dispose();
	p1_onhandCards.dispose();
	p1_trash.dispose();
	p2_meltedCards.dispose();
	p2_onhandCards.dispose();
	p2_trash.dispose();
	p3_meltedCards.dispose();
	p3_onhandCards.dispose();
	p3_trash.dispose();
	messire.dispose();
	wgwinner.dispose();
	checkScore_btn.dispose();
	table_bg.dispose();
	background.dispose();
	wbalance.dispose();

	// The stage is disposed last, after every actor's texture is released, so no line after it may
	// use uiStage.
	uiStage.dispose();
    }
}
