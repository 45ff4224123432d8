/*
 * Combines the draw, act, ready, create, dispose and input contracts with access to assets, fonts,
 * the component list and the owning game state. SpriteRenderer reads its textures through
 * getAssets.
 */
package com.bralevik.tools.pinecone.interfaces;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Disposable;
import com.bralevik.tools.pinecone.FontsMgr;
import com.bralevik.tools.pinecone.assets.AssetsMgr;
import com.bralevik.tools.pinecone.components.base.GameComponent;
import com.bralevik.tools.pinecone.components.base.GameComponentList;
import com.bralevik.tools.pinecone.states.GameState;

public interface IGameActor extends ActorRenderable, ActorUpdatable, Readyable, Createable, Disposable, InputProcessor {

    void setGameState(GameState<?> gameState);

    AssetsMgr getAssets();

    GameComponentList getComponents();

    public FontsMgr getFonts();

    void add(GameComponent component);
}
