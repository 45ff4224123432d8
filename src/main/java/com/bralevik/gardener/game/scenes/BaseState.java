/*
 * Base screen state that clears the screen to its stored colour each frame, shows a rocking loader
 * sprite while assets are still loading, then lets the parent class render the stage. It owns a
 * SpriteBatch and a LoaderIndicator, built in create and freed in dispose. The sound helpers read
 * the Dao's sound setting through the game and look assets up by the enum constant's ordinal, so
 * asset slots and enum order must agree.
 */
package com.bralevik.gardener.game.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.bralevik.gardener.GardenerGame;
import com.bralevik.gardener.game.types.A;
import com.bralevik.gardener.game.types.GardenerState;
import com.bralevik.tools.pinecone.interfaces.ActorRenderable;
import com.bralevik.tools.pinecone.interfaces.ActorUpdatable;
import com.bralevik.tools.pinecone.states.GameState;
import com.bralevik.tools.pinecone.states.GameStateStack;
import com.bralevik.tools.pinecone.utils.AlignUtils;

public class BaseState extends GameState<GardenerState> {

  /**
   * Clear colour components, opaque black by default; a subclass can change them before
   * renderBackground runs.
   */
  float cR = 0, cG = 0, cB = 0, cA = 1.0f;
  LoaderIndicator loaderIndicator;
  SpriteBatch spriteBatch;

  public BaseState(GameStateStack stateStack) {
    super(stateStack);
  }

  @Override public void create() {
    super.create();
    // The state under a popped state is created again with no dispose before, so it frees its
    // old batch here.
    if (spriteBatch != null) {
      spriteBatch.dispose();
    }
    spriteBatch = new SpriteBatch();
    loaderIndicator = new LoaderIndicator();
    loaderIndicator.create(this);
  }

  @Override protected Stage createStage() {
    // The stage works in a 1280 by 768 virtual area scaled to fit the window.
    return new Stage(new FitViewport(1280, 768));
  }

  @Override public void render() {
    renderBackground();

    // The indicator is drawn only while loading is unfinished and its own texture is already
    // loaded, since draw fetches that texture.
    if (!getAssets().isFinished() && getAssets().isLoaded(A.LOADER)) {
      loaderIndicator.act(Gdx.graphics.getDeltaTime());
      loaderIndicator.draw(spriteBatch, 1f);
    }

    super.render();
  }

  @Override public void dispose() {
    super.dispose();
    loaderIndicator.dispose();
    loaderIndicator = null;
    spriteBatch.dispose();
    spriteBatch = null;
  }

  protected void renderBackground() {
    Gdx.gl.glClearColor(cR, cG, cB, cA);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
  }

  public GardenerGame game() {
    return (GardenerGame) getGame();
  }

  public void playSound(A id) {
    if (isSound()) {
      getAssets().getSound(id.ordinal()).play();
    }
  }

  /**
   * With sound off, these leave the volume unchanged rather than muting.
   */
  public void musicVolumeUp(A id) {
    if (isSound()) {
      getAssets().getMusic(id.ordinal()).setVolume(1.f);
    }
  }

  public void musicVolumeDown(A id) {
    if (isSound()) {
      getAssets().getMusic(id.ordinal()).setVolume(0.6f);
    }
  }

  public boolean isSound() {
    return game().getDao().isSound();
  }

  public static class LoaderIndicator implements Disposable, ActorRenderable, ActorUpdatable {
    BaseState state;
    float x;
    float y;
    float width;
    float height;

    float rotation;
    float rotationMax = 25.f;
    float rotationSpeed = 180f;

    boolean rotateRight = false;

    Sprite sprite;

    /**
     * Size is fixed at 128 by 96 and placed with AlignUtils.alignCenter against the screen size;
     * the centred origin makes rotation pivot there.
     */
    public void create(BaseState state) {
      this.state = state;
      width = 128;
      height = 96;
      x = AlignUtils.alignCenter(state.getScreen().getWidth(), width);
      y = AlignUtils.alignCenter(state.getScreen().getHeight(), height);
      sprite = new Sprite();
      sprite.setBounds(x, y, width, height);
      sprite.setOrigin(width / 2.0f, height / 2.0f);
    }

    @Override
    public void act(float deltaTime) {
      // At 180 degrees per second, a swing from 0 to the 25 degree limit takes about 0.14 s before
      // the direction flips.
      rotation += (rotateRight ? -rotationSpeed : rotationSpeed) * deltaTime;
      if (Math.abs(rotation) >= rotationMax) {
        rotateRight = !rotateRight;
      }
      sprite.setRotation(rotation);
    }

    @Override public void draw(Batch batch, float parentAlpha) {
      // The texture is set on first draw, because at create time it may not be loaded yet.
      if (sprite.getTexture() == null) {
        sprite.setTexture(state.getAssets().getTexture(A.LOADER));
        sprite.setRegion(0, 0, sprite.getTexture().getWidth(), sprite.getTexture().getHeight());
      }

      // Draws within its own begin and end, so the batch must not already be inside a begin block.
      batch.begin();
      sprite.draw(batch);
      batch.end();
    }

    @Override public void dispose() {
      state = null;
      if (sprite != null) {
        sprite = null;
      }
    }
  }
}
