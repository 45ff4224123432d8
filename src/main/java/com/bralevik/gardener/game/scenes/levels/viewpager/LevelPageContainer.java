package com.bralevik.gardener.game.scenes.levels.viewpager;

import com.bralevik.tools.pinecone.GameActorGroup;

/**
 * <p/>
 * An actorGroup in which there is pages to display. This actor is moved then to display particular page
 */
public class LevelPageContainer extends GameActorGroup {
}
