/*
 * Static helpers for centring offsets.
 */
package com.bralevik.tools.pinecone.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class AlignUtils {
    public static float alignCenter(float containerSize, float itemSize) {
        return alignCenter(containerSize, itemSize, false);
    }

    public static float alignCenter(float containerSize, float itemSize, boolean yInverted) {
        float itemPart = .5f * itemSize;
        // Gives 30 for container 100 and item 40, or 70 when yInverted, for items positioned by
        // their top edge.
        return (yInverted ? itemPart : -itemPart) + containerSize * .5f;
    }

    public static float alignCenterTo(float containerSize, float itemSize) {
        // Centres the item on the coordinate containerSize: 100 and 40 give 80.
        return containerSize - .5f * itemSize;
    }

    public static void centerToActor(Actor parent, Actor child) {
        child.setPosition(alignCenter(parent.getWidth(), child.getWidth()), alignCenter(parent.getHeight(), child.getHeight()));
    }
}
