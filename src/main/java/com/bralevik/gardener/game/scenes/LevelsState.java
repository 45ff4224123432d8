/*
 * Shows the level chooser for world 1: create() loads the screen's textures, builds pager pages of
 * ten level bricks each and lays every brick out in a grid, and ready() then builds the fonts the
 * actors draw with. selectedPage is the state shared between the pager, which reports page changes
 * through levelPageChanged, PlayState, which sets it through goToSoonPage, and update(), which
 * hides the world title on page index 4. The pager is opened at selectedPage during create(), so a
 * value set before create() runs decides the first page shown.
 */
package com.bralevik.gardener.game.scenes;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.bralevik.gardener.game.models.World;
import com.bralevik.gardener.game.scenes.common.BackButton;
import com.bralevik.gardener.game.scenes.levels.CutSceneButton;
import com.bralevik.gardener.game.scenes.levels.LevelBrick;
import com.bralevik.gardener.game.scenes.levels.WorldText;
import com.bralevik.gardener.game.scenes.levels.viewpager.LevelPage;
import com.bralevik.gardener.game.scenes.levels.viewpager.LevelPageIndicator;
import com.bralevik.gardener.game.scenes.levels.viewpager.LevelViewPager;
import com.bralevik.gardener.game.scenes.levels.viewpager.SoonPageSummary;
import com.bralevik.gardener.game.types.A;
import com.bralevik.gardener.game.types.CutSceneId;
import com.bralevik.gardener.predefined.FontLinearParam;
import com.bralevik.gardener.predefined.LinearMipMap;
import com.bralevik.tools.pinecone.states.GameStateStack;

import java.util.Arrays;

public class LevelsState extends BaseState implements LevelPageIndicator.ILevelPageChangeListener {

    /**
     * Bricks on one pager page; the page index of level i is i / 10 and its slot on that page is i
     * % 10.
     */
    final int LEVELS_PER_SCREEN = 10;
    LevelViewPager viewPager;
    LevelPageIndicator pageIndicator;
    CutSceneButton btCutScene;
    BackButton backButton;
    WorldText worldText;

    /**
     * One brick per level of the world, indexed from 0 while level ids start at 1; filled in
     * create() and emptied in dispose().
     */
    LevelBrick[] levels;

    /**
     * Page index shown by the pager, kept in step by levelPageChanged and read by update() every
     * frame.
     */
    int selectedPage = 0;

    public LevelsState(GameStateStack stack) {
        super(stack);
    }

    @Override
    public void create() {
        super.create();

        game().getTracking().visit("/levels");

        World world = game().getDao().getWorld(1);
        levels = new LevelBrick[world.getLevelsCount()];

        final LinearMipMap param = new LinearMipMap();
        final LinearMipMap bkgParam = new LinearMipMap();
        // Only the background repeats horizontally; every other texture uses the shared default
        // parameters.
        bkgParam.wrapU = Texture.TextureWrap.Repeat;

        getAssets().loadTexture(A.LEVELS_BACKGROUND, "textures/levels/bg_levels.png", bkgParam);
        getAssets().loadTexture(A.BT_BACK, "textures/buttons/back.png", param);
        getAssets().loadTexture(A.BT_CUT_SCENE, "textures/buttons/cut_scene.png", param);
        getAssets().loadTexture(A.LEVEL_BRICK, "textures/levels/level_brick.png", param);
        getAssets().loadTexture(A.CROWN, "textures/levels/crown.png", param);
        getAssets().loadTexture(A.LOCK, "textures/levels/lock.png", param);
        getAssets().loadTexture(A.PAGE_INDICATOR, "textures/levels/page_indicator.png", param);

        getAssets().loadTexture(A.BT_MARKET, "textures/buttons/market_android.png", param);
        getAssets().loadTexture(A.BT_FACEBOOK, "textures/buttons/facebook.png", param);
        getAssets().loadTexture(A.BT_TWITTER, "textures/buttons/twitter.png", param);
        getAssets().loadTexture(A.BT_GOOGLE_PLUS, "textures/buttons/google_plus.png", param);

        getAssets().loadTexture(A.LEVEL_BRICK_SUMMARY_CROWN, "textures/play/crown_popup.png", param);
        getAssets().loadTexture(A.POPUP_BKG_ROUNDED, "textures/play/intro_bkg.png", param);

        viewPager = createActor(LevelViewPager.class);

        // One page per full group of ten levels, e.g. 40 levels give pages 0 to 3.
        for (int i = 0; i < world.getLevelsCount() / LEVELS_PER_SCREEN; i++) {
            viewPager.createPage();
        }

        // An extra page holding only the summary actor is appended after the level pages once the
        // last level is completed.
        if (world.lastLevelCompleted()) {
            LevelPage soonPage = viewPager.createPage();
            createActor(soonPage, SoonPageSummary.class);
        }

        pageIndicator = createActor(LevelPageIndicator.class);
        pageIndicator.setLevelPageChangeListener(this);
        viewPager.setPageIndicator(pageIndicator);

        worldText = createActor(WorldText.class);
        // Font key 1 is the 48-size font that ready() generates.
        worldText.setFontSize(1);
        worldText.setText(world.getName());

        viewPager.setCurrentPage(selectedPage);
        getInputProcessors().add(viewPager);

        // The cut-scene button always sits on the first page.
        btCutScene = createActor(viewPager.getLevelPageAt(0), CutSceneButton.class, CutSceneId.OPENING);
        backButton = createActor(BackButton.class);

        for (int i = 0; i < world.getLevelsCount(); i++) {
            float padding = 64f;
            int page = i / LEVELS_PER_SCREEN;
            int indexInPage = i % LEVELS_PER_SCREEN;

            LevelPage levelPage = viewPager.getLevelPageAt(page);
            levels[i] = createActor(levelPage, LevelBrick.class, game().getDao().getLevel(world.getWorldId(), i + 1));
            // Drops the listeners the brick was built with, so none of them react to input here.
            levels[i].getListeners().clear();

            float brickSize = levels[i].getWidth();
            int perRow = 5;

            int col = indexInPage % perRow;
            int row = indexInPage / perRow;
            // Width of one row: five bricks plus the four gaps between them.
            float frameSize = perRow * brickSize + 4 * padding;

            // Centers the row on the page; e.g. page width 1280 and brick 128 give frameSize 896,
            // so column 0 starts at x 192 and column 4 at 192 + 512 + 256 = 960.
            float x = levelPage.getWidth() / 2f - frameSize / 2f + col * brickSize + col * padding;
            // Rows go downward from the top; with brick 128, row 0 sits at y 319 and row 1 at 127.
            float y = (3 - row) * brickSize - row * padding - 65f;

            levels[i].setPosition(x, y);
        }
    }

    @Override
    public void ready() {
        game().getMusicPlayer().fullVolume(true);
        // A.FONT is not loaded by this state; it is one of the shared assets MainState loads.
        FreeTypeFontGenerator ftfg = getAssets().get(A.FONT, FreeTypeFontGenerator.class);
        FontLinearParam parameter = new FontLinearParam(48);
        getFonts().put(1, ftfg.generateFont(parameter));
        parameter.size = 24;
        getFonts().put(2, ftfg.generateFont(parameter));
        super.ready();
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        if (worldText != null) {
            // Page index 4 is the page that goToSoonPage selects; the title is hidden only there,
            // and visibility is changed only when it differs.
            if (selectedPage == 4) {
                if (worldText.isVisible()) {
                    worldText.setVisible(false);
                }
            } else {
                if (!worldText.isVisible()) {
                    worldText.setVisible(true);
                }
            }
        }
    }

    @Override
    public void dispose() {
        Arrays.fill(levels, null);
        levels = null;
        super.dispose();
    }

    @Override
    public void levelPageChanged(int from, int to) {
        // Only the destination page matters; the previous one is ignored.
        selectedPage = to;
    }

    public void goToSoonPage() {
        selectedPage = 4;
    }
}
