/*
 * Builds the main menu screen: a scaled background picked by the stored colour, an animated title,
 * and play and settings buttons whose images follow the stored language. On first launch, when no
 * language preference exists, two language buttons appear first, and a tap stores the choice and
 * calls display to add the main buttons. The settings button fills a full-screen table of
 * language, level, bet and background options through setMenuScreen. Each option tap writes the
 * game field and the preference at once, then rescales its row so the chosen button is full size
 * and the rest are at 70%. The mark flags carry the current choices between openings, and old_bg,
 * taken when settings opens, lets the close button rebuild the screen only after a background
 * change.
 */
package com.torvato.tenhu.free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Relies on game, scale, scaleY, viewWidth, viewHeight, uiStage and skin from BaseScreen. Actors
 * go onto uiStage either directly or inside the setup table.
 */
public class GameMenu extends BaseScreen 
{	
	private long timeNow;
	
	private BaseActor background;
	private BaseActor playGame,settings,title;
	private BaseActor setLang,setEN_btn,setCN_btn,langEN_btn,langCN_btn;
	private BaseActor setBG,bgRed_btn,bgBlue_btn,bgGreen_btn,bgBlack_btn;
	private BaseActor setLevel,level1_btn,level2_btn;
	private BaseActor setBet,bet2,bet3,bet5,bet10,bet20;
	/**
	 * Selection flags, one group each for language, background, level and bet. create seeds them
	 * from preferences and the option taps keep at most one per group true, so setMenuScreen can
	 * dim the unselected buttons each time it rebuilds the table.
	 */
	private boolean mark_en,mark_cn,mark_red,mark_blue,mark_green,mark_black;
	private boolean mark_l1,mark_l2,mark_bet2,mark_bet3,mark_bet5;
	private BaseActor close_btn;
	private Table setup;
	private Texture table_bg;
	private Drawable bg_table;
	private SelectBox betPoints;
	
	/**
	 * Background colour read from preferences when settings was opened; the close tap compares the
	 * stored colour against it to decide whether to rebuild the menu.
	 */
	private int old_bg;
		
	public GameMenu(TenHuFree g)
	{
		super(g);
	}
	
	public void create()
	{	
		// The banner is hidden once adPoints passes 300 or any ad has been watched, and is
		// otherwise shown only with a connection. For example, adPoints 400 with no ads watched
		// hides the banner.
		if(game.adPoints > 300 || game.adsWatched > 0)
		{			
			game.adsController.hideBannerAd();
		}
		else
		{
			if(game.adsController.isInternetConnected()) 
			{
				game.adsController.showBannerAd();
			}	
		}
		
		// libGDX preferences return an empty string or 0 for a missing key, so on first launch no
		// language, colour or level flag is set here.
		if(game.prefs.getString("lan").equals("English")) mark_en = true;
		if(game.prefs.getString("lan").equals("Chinese")) mark_cn = true;
		
		if(game.prefs.getInteger("bg_color") == 1) mark_red = true;
		if(game.prefs.getInteger("bg_color") == 2) mark_blue = true;
		if(game.prefs.getInteger("bg_color") == 3) mark_green = true;
		if(game.prefs.getInteger("bg_color") == 4) mark_black = true;
		
		if(game.prefs.getInteger("level") == 1) mark_l1 = true;
		if(game.prefs.getInteger("level") == 2) mark_l2 = true;
		
		// The else chain leaves exactly one bet flag true; any stored value other than 2 or 3,
		// including a missing key read as 0, marks 5.
		if(game.prefs.getInteger("bet_points") == 2) mark_bet2 = true;
		else
		if(game.prefs.getInteger("bet_points") == 3) mark_bet3 = true;
		else mark_bet5 = true;
		
		// The real comparison value is taken when the settings button is tapped, not here.
		old_bg = 0;
		
		background = new BaseActor();
		// The image comes from game.bgColor rather than the preference; values 1 to 4 pick red,
		// blue, green and black.
		if(game.bgColor == 1) background.setTexture(new Texture(Gdx.files.internal("bg_red.png")));
		else
		if(game.bgColor == 2) background.setTexture(new Texture(Gdx.files.internal("bg_blue.png")));
		else
		if(game.bgColor == 3) background.setTexture(new Texture(Gdx.files.internal("bg_green.png")));
		else
		if(game.bgColor == 4) background.setTexture(new Texture(Gdx.files.internal("bg_black.png")));
		// Width uses scale while height uses scaleY, so the two axes of the background are scaled
		// independently.
		background.setWidth(background.getWidth() * scale);
		background.setHeight(background.getHeight() * scaleY);
		uiStage.addActor(background);
		
		title = new BaseActor();
		title.setTexture(new Texture(Gdx.files.internal("title_tusac.png")));
		title.setWidth(title.getWidth() * scale);
		title.setHeight(title.getHeight() * scale);
		// A centred origin makes the scaleTo in show shrink the title about its middle rather than
		// its corner.
		title.setOrigin(title.getWidth()/2f,title.getHeight()/2f);
		uiStage.addActor(title);
		
		
		playGame = new BaseActor();
		settings = new BaseActor();

		setLang = new BaseActor(); setEN_btn = new BaseActor();	setCN_btn = new BaseActor();
		setBG = new BaseActor(); bgRed_btn = new BaseActor(); bgBlue_btn = new BaseActor(); bgGreen_btn = new BaseActor(); bgBlack_btn = new BaseActor();
		setLevel = new BaseActor(); level1_btn = new BaseActor(); level2_btn = new BaseActor(); close_btn = new BaseActor();
		setBet = new BaseActor(); bet2 = new BaseActor(); bet3 = new BaseActor(); bet5 = new BaseActor(); bet10 = new BaseActor(); bet20 = new BaseActor();
		
		// The table fills the stage with a grey background; it is only filled with cells and shown
		// when settings is tapped.
		setup = new Table(skin);
		table_bg = new Texture(Gdx.files.internal("tbg_grey.png"));
		bg_table = new TextureRegionDrawable(new TextureRegion(table_bg));
		setup.setBackground(bg_table);
		setup.setFillParent(true);
		setup.setPosition(0, 0);
		betPoints = new SelectBox(skin);
				
		// First launch: no language is stored yet, so the main buttons wait until one of these two
		// is tapped.
		if(!game.prefs.contains("lan"))
		{
			langEN_btn = new BaseActor();
			langCN_btn = new BaseActor();
		
			langEN_btn.setTexture(new Texture(Gdx.files.internal("lang_en.png")));
			langCN_btn.setTexture(new Texture(Gdx.files.internal("lang_cn.png")));
			
			langEN_btn.setSize(langEN_btn.getWidth()*scale, langEN_btn.getHeight()*scale);
			langCN_btn.setSize(langCN_btn.getWidth()*scale, langCN_btn.getHeight()*scale);
			// Both use the English button's width w around the centre c: English spans c-1.25w to
			// c-0.25w and Chinese c+0.25w to c+1.25w, leaving a 0.5w gap in the middle.
			langEN_btn.setPosition(viewWidth/2 - langEN_btn.getWidth()*1.25f, viewHeight/3);
			langCN_btn.setPosition(viewWidth/2 + langEN_btn.getWidth()*0.25f, viewHeight/3);
		
			// Stores the choice and flushes it to disk so later launches skip this branch, hides
			// both choice buttons, then builds the English main buttons.
			langEN_btn.addListener(new ActorGestureListener(){
	   			public void tap(InputEvent event, float x, float y, int count, int button) 
	   			{
	   				super.tap(event, x, y, count, button);
	   				// English language
	   				
	   				game.prefs.putString("lan", "English");
					game.prefs.flush();
					
					langEN_btn.setVisible(false);
					langCN_btn.setVisible(false);
					
					mark_en = true;
			
					display(1);
	   			}   			
	   		});
			uiStage.addActor(langEN_btn);		
		
			langCN_btn.addListener(new ActorGestureListener(){
	   			public void tap(InputEvent event, float x, float y, int count, int button) 
	   			{
	   				super.tap(event, x, y, count, button);
	   				// Chinese language
	   				
	   				game.prefs.putString("lan", "Chinese");
					game.prefs.flush();
					
					langCN_btn.setVisible(false);
					langEN_btn.setVisible(false);
					
					mark_cn = true;
					
					display(2);
	   			}   			
	   		});
			uiStage.addActor(langCN_btn);	
		}
		else
		{
			// Any stored language other than "English" takes the Chinese branch.
			if(game.prefs.getString("lan").equals("English")) display(1); // English
			else display(2); // Chinese
		}		
	}
	
	public void show()
	{
		// The title starts with its bottom edge at the stage top, just out of view; show needs the
		// title that create builds, so create must run first.
		title.setPosition((uiStage.getWidth() - title.getWidth())/2, uiStage.getHeight());
		
		// Over half a second the title slides down until its top touches the stage top while
		// shrinking to half size.
		title.addAction(Actions.parallel(
				           Actions.scaleTo(0.5f, 0.5f,0.5f),Actions.moveTo(uiStage.getWidth()/2 - title.getWidth()/2, uiStage.getHeight()-title.getHeight(),0.5f)));
	
	}
	
	private void display(int lang)
	{
		// English images live under en/, the Chinese ones at the asset root.
		if(lang == 1)
		{
			playGame.setTexture(new Texture(Gdx.files.internal("en/playgame.png")));
			settings.setTexture(new Texture(Gdx.files.internal("en/settings.png")));
		}
		else
		{
			playGame.setTexture(new Texture(Gdx.files.internal("playgame.png")));
			settings.setTexture(new Texture(Gdx.files.internal("settings.png")));
		}
		
		playGame.setSize(playGame.getWidth()*scale, playGame.getHeight()*scale);
		settings.setSize(settings.getWidth()*scale, settings.getHeight()*scale);
		
		// Positions use the already scaled widths, so sizing has to come first: play sits at one
		// fifth of the height, settings at the middle, both centred horizontally.
		playGame.setPosition(viewWidth/2 - playGame.getWidth()/2, viewHeight/5);				
		playGame.addListener(new ActorGestureListener(){
   			public void tap(InputEvent event, float x, float y, int count, int button) 
   			{
   				super.tap(event, x, y, count, button);
   				
   				// An interstitial shows only below 500 ad points, with no ads watched, and when
   				// one is ready; 400 points with none watched qualifies.
   				if(game.adPoints < 500 && game.adsWatched <= 0 && game.adReady) // interstitial ad when one is ready
   				{
   					game.adsController.showInterstitialAd();
   				}
   				
   				// new game.
   				game.maxScore = 0;
   				game.youMoney = game.player1Money = game.player2Money = game.player3Money = 0;
   				
   				// A new GameScreen is built on every tap, kept in game.gameScreen and made the
   				// current screen.
   				game.gameScreen = new GameScreen(game);     				
   				game.setScreen(game.gameScreen);
   			}   			
   		});
		uiStage.addActor(playGame);
		playGame.setVisible(true);
		
		
		settings.setPosition(viewWidth/2 - settings.getWidth()/2, viewHeight/2);				
		settings.addListener(new ActorGestureListener(){
   			public void tap(InputEvent event, float x, float y, int count, int button) 
   			{
   				super.tap(event, x, y, count, button);
   				// menu on top of main menu / close_btn
   				setMenuScreen(); setup.setVisible(true);   			
   				game.adsController.hideBannerAd(); // hide ad
   				old_bg = game.prefs.getInteger("bg_color");
   			}   			
   		});
		uiStage.addActor(settings);
		settings.setVisible(true);
	}
	
	public void update(float deltaTime)
	{
		
	}
	
	private void setMenuScreen()
	{
		// Removes the cells from the previous opening so the rows are not appended a second time.
		if(setup.hasChildren()) setup.clearChildren();
		// The listeners below are added again on each opening, so the previous ones go first.
		// Otherwise one tap on close would dispose this screen and build a new menu once per opening.
		for(BaseActor b : new BaseActor[]{bet2, bet3, bet5, setEN_btn, setCN_btn, bgRed_btn, bgBlue_btn, bgGreen_btn, bgBlack_btn, level1_btn, level2_btn, close_btn})
			b.clearListeners();
		
		// check language first
		if(game.prefs.getString("lan").equals("English"))
		{
			// Only the row headers and the level and close images differ by language; the option
			// images are shared by both branches.
			setLang.setTexture(new Texture(Gdx.files.internal("en/set_lang.png"))); // language
			setEN_btn.setTexture(new Texture(Gdx.files.internal("lang_en1.png")));
			setCN_btn.setTexture(new Texture(Gdx.files.internal("lang_cn1.png")));
			
			setBG.setTexture(new Texture(Gdx.files.internal("en/set_bg.png"))); // background color
			bgRed_btn.setTexture(new Texture(Gdx.files.internal("red_bg.png")));
			bgBlue_btn.setTexture(new Texture(Gdx.files.internal("blue_bg.png")));
			bgGreen_btn.setTexture(new Texture(Gdx.files.internal("green_bg.png")));
			bgBlack_btn.setTexture(new Texture(Gdx.files.internal("black_bg.png")));
			
			setLevel.setTexture(new Texture(Gdx.files.internal("en/set_level.png"))); // level
			level1_btn.setTexture(new Texture(Gdx.files.internal("en/level1_btn.png")));
			level2_btn.setTexture(new Texture(Gdx.files.internal("en/level2_btn.png")));
			
			close_btn.setTexture(new Texture(Gdx.files.internal("en/close_btn.png")));

			setBet.setTexture(new Texture(Gdx.files.internal("en/set_bet.png")));
			bet2.setTexture(new Texture(Gdx.files.internal("bet2.png")));
			bet3.setTexture(new Texture(Gdx.files.internal("bet3.png")));
			bet5.setTexture(new Texture(Gdx.files.internal("bet5.png")));
		}
		else
		{
			setLang.setTexture(new Texture(Gdx.files.internal("set_lang.png"))); // language
			setEN_btn.setTexture(new Texture(Gdx.files.internal("lang_en1.png")));
			setCN_btn.setTexture(new Texture(Gdx.files.internal("lang_cn1.png")));
			
			setBG.setTexture(new Texture(Gdx.files.internal("set_bg.png"))); // background color
			bgRed_btn.setTexture(new Texture(Gdx.files.internal("red_bg.png")));
			bgBlue_btn.setTexture(new Texture(Gdx.files.internal("blue_bg.png")));
			bgGreen_btn.setTexture(new Texture(Gdx.files.internal("green_bg.png")));
			bgBlack_btn.setTexture(new Texture(Gdx.files.internal("black_bg.png")));
			
			setLevel.setTexture(new Texture(Gdx.files.internal("set_level.png"))); // level
			level1_btn.setTexture(new Texture(Gdx.files.internal("level1_btn.png")));
			level2_btn.setTexture(new Texture(Gdx.files.internal("level2_btn.png")));
			
			close_btn.setTexture(new Texture(Gdx.files.internal("close_btn.png")));			
		
			setBet.setTexture(new Texture(Gdx.files.internal("set_bet.png")));
			bet2.setTexture(new Texture(Gdx.files.internal("bet2.png")));
			bet3.setTexture(new Texture(Gdx.files.internal("bet3.png")));
			bet5.setTexture(new Texture(Gdx.files.internal("bet5.png")));
		}
		
		// Sizes are scaled again on every opening after the textures are reloaded.
		setBet.setSize(setBet.getWidth()*scale, setBet.getHeight()*scale);
		bet2.setSize(bet2.getWidth()*scale, bet2.getHeight()*scale);
		// Sets game.betPoints and the stored preference together, so the current game and the next
		// launch agree.
		bet2.addListener(new ActorGestureListener(){
   			public void tap(InputEvent event, float x, float y, int count, int button) 
   			{
   				super.tap(event, x, y, count, button);
   				// bet points = 2
   				game.betPoints = 2;
   				game.prefs.putInteger("bet_points", 2);
   				game.prefs.flush();
   				
   				// scaleTo without a duration takes effect on the next act: the chosen bet goes to
   				// full size and the others to 70%.
   				bet2.addAction(Actions.scaleTo(1f, 1f));
   				bet3.addAction(Actions.scaleTo(0.7f, 0.7f));
   				bet5.addAction(Actions.scaleTo(0.7f, 0.7f));
   				bet10.addAction(Actions.scaleTo(0.7f, 0.7f));
   				bet20.addAction(Actions.scaleTo(0.7f, 0.7f));
   				
   				// Keeps the bet flags exclusive so the next opening dims the right buttons.
   				mark_bet2 = true;
   				mark_bet3 = false;
   				mark_bet5 = false;
   			}   			
   		});
		
		bet3.setSize(bet3.getWidth()*scale, bet3.getHeight()*scale);
		bet3.addListener(new ActorGestureListener(){
   			public void tap(InputEvent event, float x, float y, int count, int button) 
   			{
   				super.tap(event, x, y, count, button);
   				// bet points = 3
   				game.betPoints = 3;
   				game.prefs.putInteger("bet_points", 3);
   				game.prefs.flush();
   				
   				bet3.addAction(Actions.scaleTo(1f, 1f));
   				bet2.addAction(Actions.scaleTo(0.7f, 0.7f));
   				bet5.addAction(Actions.scaleTo(0.7f, 0.7f));
   				bet10.addAction(Actions.scaleTo(0.7f, 0.7f));
   				bet20.addAction(Actions.scaleTo(0.7f, 0.7f));
   				
   				mark_bet3 = true;
   				mark_bet2 = false;
   				mark_bet5 = false;
   			}   			
   		});
		
		bet5.setSize(bet5.getWidth()*scale, bet5.getHeight()*scale);
		bet5.addListener(new ActorGestureListener(){
   			public void tap(InputEvent event, float x, float y, int count, int button) 
   			{
   				super.tap(event, x, y, count, button);
   				// bet points = 5
   				game.betPoints = 5;
   				game.prefs.putInteger("bet_points", 5);
   				game.prefs.flush();
   				
   				bet5.addAction(Actions.scaleTo(1f, 1f));
   				bet3.addAction(Actions.scaleTo(0.7f, 0.7f));
   				bet2.addAction(Actions.scaleTo(0.7f, 0.7f));
   				bet10.addAction(Actions.scaleTo(0.7f, 0.7f));
   				bet20.addAction(Actions.scaleTo(0.7f, 0.7f));
   				
   				mark_bet5 = true;
   				mark_bet3 = false;
   				mark_bet2 = false;
   			}   			
   		});
		
		setLang.setSize(setLang.getWidth()*scale, setLang.getHeight()*scale);

		setEN_btn.setSize(setEN_btn.getWidth()*scale, setEN_btn.getHeight()*scale);
		// Persists English and swaps the main menu images at once; the settings table's own
		// headers keep their language until the next opening.
		setEN_btn.addListener(new ActorGestureListener(){
   			public void tap(InputEvent event, float x, float y, int count, int button) 
   			{
   				super.tap(event, x, y, count, button);
   				// English language
   				
   				game.prefs.putString("lan", "English");
				game.prefs.flush();
				
				playGame.setTexture(new Texture(Gdx.files.internal("en/playgame.png")));
				settings.setTexture(new Texture(Gdx.files.internal("en/settings.png")));
				
				playGame.setSize(playGame.getWidth()*scale, playGame.getHeight()*scale);
				settings.setSize(settings.getWidth()*scale, settings.getHeight()*scale);				
				
				// The chosen language is shown full size, the other at 70%.
				setEN_btn.addAction(Actions.scaleTo(1f, 1f));
				setCN_btn.addAction(Actions.scaleTo(0.7f, 0.7f));
				
				mark_cn = false; 
				mark_en = true;
   			}   			
   		});
		
		setCN_btn.setSize(setCN_btn.getWidth()*scale, setCN_btn.getHeight()*scale);
		// Persists Chinese and swaps the main menu images to the root-folder versions straight
		// away.
		setCN_btn.addListener(new ActorGestureListener(){
   			public void tap(InputEvent event, float x, float y, int count, int button) 
   			{
   				super.tap(event, x, y, count, button);
   				// Chinese language
   				
   				game.prefs.putString("lan", "Chinese");
				game.prefs.flush();
				
				playGame.setTexture(new Texture(Gdx.files.internal("playgame.png")));
				settings.setTexture(new Texture(Gdx.files.internal("settings.png")));
				
				playGame.setSize(playGame.getWidth()*scale, playGame.getHeight()*scale);
				settings.setSize(settings.getWidth()*scale, settings.getHeight()*scale);
				
				setCN_btn.addAction(Actions.scaleTo(1f, 1f));
				setEN_btn.addAction(Actions.scaleTo(0.7f, 0.7f));
				
				mark_cn = true; 
				mark_en = false;
   			}   			
   		});
		
		setBG.setSize(setBG.getWidth()*scale, setBG.getHeight()*scale);
		
		bgRed_btn.setSize(bgRed_btn.getWidth()*scale, bgRed_btn.getHeight()*scale);
		// Changes game.bgColor and the preference only; the visible background stays until close
		// rebuilds the screen.
		bgRed_btn.addListener(new ActorGestureListener(){
   			public void tap(InputEvent event, float x, float y, int count, int button) 
   			{
   				super.tap(event, x, y, count, button);
   				// set bgColor to 1
   				
   				game.bgColor = 1;
   				game.prefs.putInteger("bg_color", 1);
   				game.prefs.flush();
   				
   				bgRed_btn.addAction(Actions.scaleTo(1f, 1f));
   				bgBlue_btn.addAction(Actions.scaleTo(0.7f, 0.7f));
				bgGreen_btn.addAction(Actions.scaleTo(0.7f, 0.7f));
				bgBlack_btn.addAction(Actions.scaleTo(0.7f, 0.7f));
   				
   				mark_red = true;
   				mark_blue = false;
   				mark_green = false;
   				mark_black = false;
   			}   			
   		});
		
		bgBlue_btn.setSize(bgBlue_btn.getWidth()*scale, bgBlue_btn.getHeight()*scale);
		// Same as red with colour 2, which loads bg_blue.png on the next rebuild.
		bgBlue_btn.addListener(new ActorGestureListener(){
   			public void tap(InputEvent event, float x, float y, int count, int button) 
   			{
   				super.tap(event, x, y, count, button);
   				// set bgColor to 2
   				
   				game.bgColor = 2;
   				game.prefs.putInteger("bg_color", 2);
   				game.prefs.flush();
   				
   				bgBlue_btn.addAction(Actions.scaleTo(1f, 1f));
   				bgRed_btn.addAction(Actions.scaleTo(0.7f, 0.7f));
				bgGreen_btn.addAction(Actions.scaleTo(0.7f, 0.7f));
				bgBlack_btn.addAction(Actions.scaleTo(0.7f, 0.7f));
   				
   				mark_red = false;
   				mark_blue = true;
   				mark_green = false;
   				mark_black = false;
   			}   			
   		});
		
		bgGreen_btn.setSize(bgGreen_btn.getWidth()*scale, bgGreen_btn.getHeight()*scale);
		// Same as red with colour 3, which loads bg_green.png on the next rebuild.
		bgGreen_btn.addListener(new ActorGestureListener(){
   			public void tap(InputEvent event, float x, float y, int count, int button) 
   			{
   				super.tap(event, x, y, count, button);
   				// set bgColor to 3
   				
   				game.bgColor = 3;
   				game.prefs.putInteger("bg_color", 3);
   				game.prefs.flush();
   				
   				bgGreen_btn.addAction(Actions.scaleTo(1f, 1f));
   				bgRed_btn.addAction(Actions.scaleTo(0.7f, 0.7f));
				bgBlue_btn.addAction(Actions.scaleTo(0.7f, 0.7f));
				bgBlack_btn.addAction(Actions.scaleTo(0.7f, 0.7f));
   				
   				mark_red = false;
   				mark_blue = false;
   				mark_green = true;
   				mark_black = false;
   			}   			
   		});
		
		bgBlack_btn.setSize(bgBlack_btn.getWidth()*scale, bgBlack_btn.getHeight()*scale);
		// Same as red with colour 4, which loads bg_black.png on the next rebuild.
		bgBlack_btn.addListener(new ActorGestureListener(){
   			public void tap(InputEvent event, float x, float y, int count, int button) 
   			{
   				super.tap(event, x, y, count, button);
   				// set bgColor to 4
   				
   				game.bgColor = 4;
   				game.prefs.putInteger("bg_color", 4);
   				game.prefs.flush();
   				
   				bgRed_btn.addAction(Actions.scaleTo(0.7f, 0.7f));
   				bgBlue_btn.addAction(Actions.scaleTo(0.7f, 0.7f));
				bgGreen_btn.addAction(Actions.scaleTo(0.7f, 0.7f));
				bgBlack_btn.addAction(Actions.scaleTo(1f, 1f));
   				
   				mark_red = false;
   				mark_blue = false;
   				mark_green = false;
   				mark_black = true;
   			}   			
   		});
		
		setLevel.setSize(setLevel.getWidth()*scale, setLevel.getHeight()*scale);
		level1_btn.setSize(level1_btn.getWidth()*scale, level1_btn.getHeight()*scale);
		// Sets the level for the game and in preferences, then highlights level 1 and dims level
		// 2.
		level1_btn.addListener(new ActorGestureListener(){
   			public void tap(InputEvent event, float x, float y, int count, int button) 
   			{
   				super.tap(event, x, y, count, button);
   				// set level 1
   				
   				game.level = 1;
   				game.prefs.putInteger("level", 1);
   				game.prefs.flush();
   				
   				level1_btn.addAction(Actions.scaleTo(1f, 1f));
   				level2_btn.addAction(Actions.scaleTo(0.7f, 0.7f));
   				   				
   				mark_l1 = true;
   				mark_l2 = false;
   			}   			
   		});
		
		level2_btn.setSize(level2_btn.getWidth()*scale, level2_btn.getHeight()*scale);
		// Mirror of the level 1 handler for level 2.
		level2_btn.addListener(new ActorGestureListener(){
   			public void tap(InputEvent event, float x, float y, int count, int button) 
   			{
   				super.tap(event, x, y, count, button);
   				// set level 2
   				
   				game.level = 2;
   				game.prefs.putInteger("level", 2);
   				game.prefs.flush();
   			
   				level2_btn.addAction(Actions.scaleTo(1f, 1f));
   				level1_btn.addAction(Actions.scaleTo(0.7f, 0.7f));
   				   				
   				mark_l2 = true;
   				mark_l1 = false;
   			}   			
   		});
		
		close_btn.setSize(close_btn.getWidth()*scale, close_btn.getHeight()*scale);
		// Hides the settings table; other choices already took effect when tapped, so only a
		// background change needs more work.
		close_btn.addListener(new ActorGestureListener(){
   			public void tap(InputEvent event, float x, float y, int count, int button) 
   			{
   				super.tap(event, x, y, count, button);
   				// finished set language, background, level
   				setup.setVisible(false); 
   				
   				// Opened with red (1) and then tapped blue, 1 differs from 2 and the menu is
   				// rebuilt; tapping blue then red again restores 1 and nothing is rebuilt.
   				if(old_bg != game.prefs.getInteger("bg_color"))// reload screen with new bg
   				{
   					// if background change
   					dispose();   					
   					game.setScreen(new GameMenu(game));
   				}
   				   				
   			}   			
   		});
				
		// build setup screen
		setup.add(setLang).left();
		// Each row is a left-aligned header followed by its options, each padded by 20 on the
		// left, top and bottom.
		setup.add(setEN_btn).padLeft(20).padBottom(20).padTop(20);
		// The flags, kept current by the taps, decide which option starts dimmed; with English
		// stored, the Chinese button is shown at 70%.
		if(mark_en)	setCN_btn.addAction(Actions.scaleTo(0.7f, 0.7f));
		setup.add(setCN_btn).padLeft(20).padBottom(20).padTop(20);
		if(mark_cn)	setEN_btn.addAction(Actions.scaleTo(0.7f, 0.7f));
		// Two blank text cells in the skin's label style end the row.
		setup.add("    ");
		setup.add("    ");
		setup.row();
		
		setup.add(setLevel).left();
		setup.add(level1_btn).padLeft(20).padBottom(20).padTop(20);
		if(mark_l1) level2_btn.addAction(Actions.scaleTo(0.7f, 0.7f));
		setup.add(level2_btn).padLeft(20).padBottom(20).padTop(20);
		if(mark_l2) level1_btn.addAction(Actions.scaleTo(0.7f, 0.7f));
		setup.add("    ");
		setup.add("    ");
		setup.row();
		
		setup.add(setBet).left();
		setup.add(bet2).padLeft(20).padBottom(20).padTop(20);		
		// Exactly one bet flag is true, so exactly two of the three bet buttons are dimmed.
		if(mark_bet2)
		{
			bet3.addAction(Actions.scaleTo(0.7f, 0.7f)); bet5.addAction(Actions.scaleTo(0.7f, 0.7f));
		}
		setup.add(bet3).padLeft(20).padBottom(20).padTop(20);
		if(mark_bet3)
		{
			bet2.addAction(Actions.scaleTo(0.7f, 0.7f)); bet5.addAction(Actions.scaleTo(0.7f, 0.7f));
		}
		setup.add(bet5).padLeft(20).padBottom(20).padTop(20);
		if(mark_bet5)
		{
			bet2.addAction(Actions.scaleTo(0.7f, 0.7f)); bet3.addAction(Actions.scaleTo(0.7f, 0.7f));
		}
		setup.add("    ");
		setup.add("    ");
		setup.row();
		
		setup.add(setBG).left();
		setup.add(bgRed_btn).padLeft(20).padBottom(20).padTop(20);		
		if(mark_red)
		{
			bgBlue_btn.addAction(Actions.scaleTo(0.7f, 0.7f)); bgGreen_btn.addAction(Actions.scaleTo(0.7f, 0.7f)); bgBlack_btn.addAction(Actions.scaleTo(0.7f, 0.7f));
		}
		setup.add(bgBlue_btn).padLeft(20).padBottom(20).padTop(20);		
		if(mark_blue)
		{
			bgRed_btn.addAction(Actions.scaleTo(0.7f, 0.7f)); bgGreen_btn.addAction(Actions.scaleTo(0.7f, 0.7f)); bgBlack_btn.addAction(Actions.scaleTo(0.7f, 0.7f));
		}
		setup.add(bgGreen_btn).padLeft(20).padBottom(20).padTop(20);
		if(mark_green)
		{
			bgRed_btn.addAction(Actions.scaleTo(0.7f, 0.7f)); bgBlue_btn.addAction(Actions.scaleTo(0.7f, 0.7f)); bgBlack_btn.addAction(Actions.scaleTo(0.7f, 0.7f));
		}
		// The black option gets twice the left padding of the others in this row.
		setup.add(bgBlack_btn).padLeft(40).padBottom(20).padTop(20);
		if(mark_black)
		{
			bgRed_btn.addAction(Actions.scaleTo(0.7f, 0.7f)); bgGreen_btn.addAction(Actions.scaleTo(0.7f, 0.7f)); bgBlue_btn.addAction(Actions.scaleTo(0.7f, 0.7f));
		}
		setup.row();
		
		// The close button sits alone in the last row.
		setup.add(close_btn);// place close button in the center of small popup
		
		// Adding the table again moves it to the end of the stage's children, so it draws above
		// the main menu.
		uiStage.addActor(setup); // set on top of main menu
	}
	
	public void dispose()
	{
		// These four are always created in create, so they need no null check.
		playGame.dispose();
		background.dispose();
		title.dispose();
		settings.dispose();
		
		// The language choice buttons only exist after a first launch, so they may still be null
		// here.
		if(langEN_btn != null) langEN_btn.dispose();
		if(langCN_btn != null) langCN_btn.dispose();
		
		if(setLang != null) setLang.dispose();
		if(setEN_btn != null) setEN_btn.dispose();
		if(setCN_btn != null) setCN_btn.dispose();
		
		if(setBG != null) setBG.dispose();
		if(bgRed_btn != null) bgRed_btn.dispose();
		if(bgBlue_btn != null) bgBlue_btn.dispose();
		if(bgGreen_btn != null) bgGreen_btn.dispose();
		if(bgBlack_btn != null) bgBlack_btn.dispose();
		
		if(setLevel != null) setLevel.dispose();
		if(level1_btn != null) level1_btn.dispose();
		if(level2_btn != null) level2_btn.dispose();
		
		if(setBet != null) setBet.dispose();
		if(bet2 != null) bet2.dispose();
		if(bet3 != null) bet3.dispose();
		if(bet5 != null) bet5.dispose();
		if(close_btn != null) close_btn.dispose();
		// The grey table background texture is created by this screen, so it is released here as
		// well.
		table_bg.dispose();
	}
	
}
