/*
 * Small 192 by 64 panel with a background sprite and a shadowed number, placed right of centre in
 * its parent, 128 units up.
 */
package com.bralevik.gardener.game.scenes.play.popup;

import com.bralevik.gardener.game.types.A;
import com.bralevik.tools.pinecone.GameActorGroup;
import com.bralevik.tools.pinecone.components.SpriteRenderer;
import com.bralevik.tools.pinecone.ui.ShadowedText;

public class TriesPanel extends GameActorGroup {

    ShadowedText text;

    @Override
    public void create() {
        super.create();

        setSize(192, 64);
        // x = width / 2 + 192, so a 1280-wide parent gives 832.
        setPosition(getParent().getWidth() / 2f + 128f + 64f, 128);

        add(new SpriteRenderer(this, A.LEVEL_BRICK_SUMMARY_TRIES_BKG));

        text = getGameState().createActor(this, ShadowedText.class);
        text.setPosition(10, 0);
        text.setSize(getWidth(), getHeight());
        text.setFontSize(3);
    }

    public void setText(String triesCount) {
        // Ignored until create has built the label.
        if (text != null) {
            text.setText(triesCount);
        }
    }
}
