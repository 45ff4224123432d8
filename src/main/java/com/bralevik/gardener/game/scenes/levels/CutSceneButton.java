/*
 * Icon button in the parent's top-left corner. When touched it logs a tracking event labelled with
 * its cut-scene id, plays a click sound and pushes the cut-scene state with a CutSceneData for
 * that id.
 */
package com.bralevik.gardener.game.scenes.levels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.bralevik.gardener.game.scenes.BaseState;
import com.bralevik.gardener.game.scenes.common.IconButton;
import com.bralevik.gardener.game.scenes.cut_scene.CutSceneData;
import com.bralevik.gardener.game.types.A;
import com.bralevik.gardener.game.types.CutSceneId;
import com.bralevik.gardener.game.types.GardenerState;
import com.bralevik.tools.pinecone.ui.listeners.SimpleTouchListener;

public class CutSceneButton extends IconButton {
    CutSceneId cutSceneId;

    public CutSceneButton(CutSceneId cutSceneId) {
        super(A.BT_CUT_SCENE);
        this.cutSceneId = cutSceneId;
    }

    @Override
    public void create() {
        super.create();
        setSize(128, 128);
        // Needs a parent at create() time; with a parent 720 high, y = 720 - 128 - 32 = 560,
        // leaving a 32-unit top margin.
        setPosition(32, getParent().getHeight() - 128 - 32);

        addListener(new SimpleTouchListener() {
            @Override
            public void onTouch(Actor target) {
                ((BaseState) getGameState()).game().getTracking().trackEvent("ui", "click button", "cut scene " + cutSceneId);
                ((BaseState) getGameState()).playSound(A.SND_CLICK);
                ((BaseState) getGameState()).requestStackPush(GardenerState.CUT_SCENE, new CutSceneData(cutSceneId));
            }
        });

    }

}
