package com.bralevik.gardener.game.scenes.play;

import com.bralevik.gardener.game.scenes.common.IconButton;
import com.bralevik.gardener.game.types.A;
import com.bralevik.tools.pinecone.utils.AlignUtils;

/**
 * A 128-square levels-icon button whose left edge is 160 units left of the spot that would center
 * it in the parent, and 96 units above the parent's bottom.
 */
public class LevelChooserButton extends IconButton {

    public LevelChooserButton() {
        super(A.BT_LEVELS);
    }

    @Override
    public void create() {
        super.create();

        setSize(128, 128);
        setPosition(AlignUtils.alignCenter(getParent().getWidth(), getWidth()) - 160, 96);
    }
}
