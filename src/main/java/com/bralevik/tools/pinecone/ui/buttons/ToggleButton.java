/*
 * A two-state button that flips between an on and an off sprite each time a touch is released,
 * keeping the pushed flag and sprite visibility in step.
 */
package com.bralevik.tools.pinecone.ui.buttons;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.bralevik.tools.pinecone.ui.base.MultiStateButton;

public class ToggleButton extends MultiStateButton {
    private boolean pushed = false;

    public ToggleButton(Integer onId, Integer offId) {
        super(onId, offId);

        // Starts unpushed, so the off sprite shows.
        buttonPushed();
        addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch so this listener receives touchUp.
                return true;
            }
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                setPushed(!isPushed());
            }
        });
    }

    public boolean isPushed() {
        return pushed;
    }

    public void setPushed(boolean pushIt) {
        pushed = pushIt;
        buttonPushed();
    }

    private void buttonPushed() {
        // Index 0 holds onId and index 1 holds offId, in constructor order.
        if (pushed) {
            get(0).setActive(true);
            get(1).setActive(false);
        }
        else {
            get(0).setActive(false);
            get(1).setActive(true);
        }
    }
}
