/*
 * Data object handed to the cut-scene state; CutSceneButton builds one as the argument to
 * requestStackPush so the pushed state knows which scene to play.
 */
package com.bralevik.gardener.game.scenes.cut_scene;

import com.bralevik.gardener.game.types.CutSceneId;
import com.bralevik.tools.pinecone.interfaces.GameStateData;

public class CutSceneData implements GameStateData {
    CutSceneId cutSceneId;

    public CutSceneData(CutSceneId cutSceneId) {
        this.cutSceneId = cutSceneId;
    }

    public CutSceneId getCutSceneId() {
        return cutSceneId;
    }

    /**
     * Calls toString() on the id, so an instance built with a null id throws here.
     */
    public String cutSceneIdToString() {
        return cutSceneId.toString();
    }
}
