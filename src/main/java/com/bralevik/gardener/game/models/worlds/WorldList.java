/*
 * Map of worlds keyed by their id; adding a world whose id is already present replaces it.
 */
package com.bralevik.gardener.game.models.worlds;

import com.badlogic.gdx.utils.ObjectMap;
import com.bralevik.gardener.game.models.World;

public class WorldList extends ObjectMap<Integer, World>  {

  public WorldList() {
    super(10);
  }

  public void addWorld(World world) {
    put(world.getWorldId(), world);
  }
}
