/*
 * Base for buttons drawn as one sprite per state: each state id given to the constructor becomes a
 * SpriteRenderer component, indexed in argument order and reached through get.
 */
package com.bralevik.tools.pinecone.ui.base;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.bralevik.tools.pinecone.components.SpriteRenderer;

public abstract class MultiStateButton extends GenericUiComponent {
    private final int N;
    private SpriteRenderer[] renderers;

    public MultiStateButton(Integer... states) {
        N = states.length;

        renderers = new SpriteRenderer[N];
        for (int i = 0; i < N; ++i) {
            renderers[i] = new SpriteRenderer(this, states[i]);
            add(renderers[i]);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Components draw only while the actor is visible.
        if (isVisible()) {
            super.draw(batch, parentAlpha);
        }
    }

    @Override
    public void dispose() {
        for (int i = 0; i < N; ++i) {
            renderers[i] = null;
        }
        renderers = null;

        super.dispose();
    }

    /**
     * Index follows constructor order; an index outside 0..N-1 throws.
     */
    public SpriteRenderer get(int i) {
        return renderers[i];
    }
}
