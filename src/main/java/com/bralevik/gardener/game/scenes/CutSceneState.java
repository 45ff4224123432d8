/*
 * Shows an opening cut scene as four full-width pictures the player steps through with a next
 * button, then pops itself off the state stack. On create it marks the cut scene as watched,
 * records a tracking visit and queues its textures; ready sizes the picture container from the
 * first texture. One SpriteRenderer per picture is built up front and swapped into the container
 * on each tap.
 */
package com.bralevik.gardener.game.scenes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.bralevik.gardener.CutSceneWatcher;
import com.bralevik.gardener.game.scenes.common.IconButton;
import com.bralevik.gardener.game.scenes.cut_scene.CutSceneData;
import com.bralevik.gardener.game.types.A;
import com.bralevik.gardener.predefined.LinearMipMap;
import com.bralevik.tools.pinecone.GameActorGroup;
import com.bralevik.tools.pinecone.components.SpriteRenderer;
import com.bralevik.tools.pinecone.states.GameStateStack;
import com.bralevik.tools.pinecone.ui.listeners.SimpleTouchListener;
import com.bralevik.tools.pinecone.utils.AlignUtils;

import java.util.Arrays;

public class CutSceneState extends BaseState {

  GameActorGroup container;
  int currentScene;
  CutSceneData cutSceneData;
  boolean popStateRequested;
  SpriteRenderer spriteRenderers[];

  public CutSceneState(GameStateStack stateStack) {
    super(stateStack);
  }

  @Override public void create() {
    super.create();
    cutSceneData = (CutSceneData) getGameData();

    // Open, watch and close run in that order, marking this cut scene id as watched.
    CutSceneWatcher watcher = CutSceneWatcher.open();
    watcher.watch(cutSceneData.getCutSceneId());
    watcher.close();

    game().getTracking().visit("/cut_scenes/" + cutSceneData.cutSceneIdToString());

    getAssets().loadTexture(A.BT_NEXT_PAGE, "textures/buttons/intro_next_page.png", new LinearMipMap());
    // One parameter object is shared by the four picture loads.
    LinearMipMap param = new LinearMipMap();
    getAssets().loadTexture(A.CUT_SCENE_OPENING_1, "textures/cut_scenes/opening_1.png", param);
    getAssets().loadTexture(A.CUT_SCENE_OPENING_2, "textures/cut_scenes/opening_2.png", param);
    getAssets().loadTexture(A.CUT_SCENE_OPENING_3, "textures/cut_scenes/opening_3.png", param);
    getAssets().loadTexture(A.CUT_SCENE_OPENING_4, "textures/cut_scenes/opening_4.png", param);


    container = createActor(GameActorGroup.class);
    currentScene = 0;

    spriteRenderers = new SpriteRenderer[4];
    for (int i = 0; i < spriteRenderers.length; i++) {
      // Asset ids come from CUT_SCENE_OPENING_1's ordinal plus i, so the four picture constants
      // must be consecutive in A and in that order.
      spriteRenderers[i] = new SpriteRenderer(container, A.CUT_SCENE_OPENING_1.ordinal() + i);
    }

    container.add(spriteRenderers[currentScene]);

    popStateRequested = false;

    IconButton nextButton = createActor(IconButton.class, A.BT_NEXT_PAGE);
    nextButton.setSize(96f, 96f);
    float margin = 32.f;
    float x = getStage().getWidth() - nextButton.getWidth() - margin;
    float y = margin;
    nextButton.setPosition(x, y);
    nextButton.addListener(new SimpleTouchListener() {
      @Override public void onTouch(Actor target) {
        currentScene++;
        if (currentScene < spriteRenderers.length) {
          // clearWithoutDispose removes the old renderer but keeps it alive, since dispose frees
          // all four.
          container.getComponents().clearWithoutDispose();
          container.add(spriteRenderers[currentScene]);
        } else if (!popStateRequested) {
          popStateRequested = true;
          requestStackPop();
        }
      }
    });
  }

  @Override
  public void ready() {
    super.ready();
    float w = getAssets().getTexture(A.CUT_SCENE_OPENING_1).getWidth();
    float h = getAssets().getTexture(A.CUT_SCENE_OPENING_1).getHeight();
    // Scales to the stage width, keeping aspect: a 1024 by 614 texture gives mul 1.25 and a 1280
    // by 767.5 container, which is then centred.
    float mul = getStage().getWidth() / w;
    container.setSize(w * mul, h * mul);
    container.setPosition(
        AlignUtils.alignCenter(getStage().getWidth(), container.getWidth()),
        AlignUtils.alignCenter(getStage().getHeight(), container.getHeight()));
  }

  @Override public void dispose() {
    // Renderers are freed before the parent's dispose.
    if (spriteRenderers != null) {
      for (SpriteRenderer spriteRenderer : spriteRenderers) {
        spriteRenderer.dispose();
      }
      Arrays.fill(spriteRenderers, null);
      spriteRenderers = null;
    }
    super.dispose();
  }
}
