/*
 * Stage-wide text band 96 units tall, placed 145 units below the stage top, with white text and a
 * blue shadow.
 */
package com.bralevik.gardener.game.scenes.levels;

import com.bralevik.tools.pinecone.ui.ShadowedText;

public class WorldText extends ShadowedText {

    @Override
    public void create() {
        super.create();
        setSize(getGameState().getStage().getWidth(), 96);
        setPosition(0, getGameState().getStage().getHeight() - 145);
        setTextColor(255, 255, 255);
        setShadowColor(48, 145, 172);
    }
}
