package com.bralevik.tools.pinecone.ui.base;

import com.bralevik.tools.pinecone.GameActorGroup;

/**
 * Base of every UI control. It holds whether the control is enabled.
 */
public abstract class GenericUiComponent extends GameActorGroup {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
