/*
 * libGDX game entry that keeps settings and match state shared by its screens and starts at the
 * menu. The launcher passes in its AdsController. create requests a banner when online, loads the
 * userPrefs preferences and writes a default for any missing key. It then copies level, background
 * colour, bet points, ad counters and a first-launch minute stamp into public fields before
 * showing GameMenu.
 */
package com.torvato.tenhu.free;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.TimeUtils;

public class TenHuFree extends Game {

    public GameScreen gameScreen;
    public GameMenu gameMenu;
    public boolean shuffle;
    public boolean level2;
    public Deck deck;
    public Player player1, player2, player3, you, winner;
    public Table p1card, p2card, p3card, ycard;
    public int version, counter, youPoint, player1Point, player2Point, player3Point, maxScore, youMoney, player1Money, player2Money, player3Money, level, bgColor, betPoints, adPoints, adsWatched;
    public boolean playGame, adOff, playMatch, isDraw, safetyOn, adReady;
    public long timeZero;
    public AdsController adsController;
    public Preferences prefs;

    public void create() {
        // The banner is requested here, before preferences are read and adOff is decided.
        if(adsController.isInternetConnected())
            adsController.showBannerAd();
        // An already assigned prefs object is kept; only a null one is fetched.
        if(prefs == null)
            prefs = Gdx.app.getPreferences("userPrefs");
        version = 0;
        winner = null;
        maxScore = 0;
        player3Point = 0;
        player2Point = 0;
        player1Point = 0;
        youPoint = 0;
        player3Money = 0;
        player2Money = 0;
        player1Money = 0;
        youMoney = 0;
        adPoints = 0;
        adReady = false;
        counter = 0;
        safetyOn = false;
        isDraw = false;
        level2 = true;
        shuffle = true;
        if (!prefs.contains("level")) {
            prefs.putInteger("level", 1);
            prefs.flush();
        }
        // Any stored level other than 2, such as 3 or 0, becomes level 1.
        if(prefs.getInteger("level") == 2)
            level = 2;
        else
            level = 1;
        if (!prefs.contains("bg_color")) {
            prefs.putInteger("bg_color", 3);
            prefs.flush();
        }
        bgColor = prefs.getInteger("bg_color");
        if (!prefs.contains("bet_points")) {
            prefs.putInteger("bet_points", 2);
            prefs.flush();
        }
        betPoints = prefs.getInteger("bet_points");

        if (!prefs.contains("ads_watched")) {
            prefs.putInteger("ads_watched", 0);
            prefs.flush();
        }
        if (!prefs.contains("ad_points")) {
            prefs.putInteger("ad_points", 0);
            prefs.flush();
        }
        adsWatched = prefs.getInteger("ads_watched");
        adPoints = prefs.getInteger("ad_points");
        if (!prefs.contains("time_zero")) {
            // Milliseconds are converted to whole minutes; the value is stored once on first
            // launch and read back unchanged on later starts.
            timeZero = TimeUtils.millis()/1000/60;
            prefs.putLong("time_zero", timeZero);
            prefs.flush();
        } else {
            timeZero = prefs.getLong("time_zero");
        }

        // Ads count as off after any watched ad or 500 ad points: 0 watched with 499 points keeps
        // them on, while 500 points turns them off.
        if(adsWatched > 0 || adPoints >= 500)
            adOff = true;
        else
            adOff = false;
        gameMenu = new GameMenu(this);
        setScreen(gameMenu);
    }

    public TenHuFree(AdsController adsController)
    {
        if (adsController != null)
            this.adsController = adsController;
    }

    public void dispose() {
    }
}
