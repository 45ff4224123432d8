/*
 * Defines world 1 with 40 levels and registers its unlock chain: each level n enables n + 1, and
 * level 40 enables world 2 level 1.
 */
package com.bralevik.gardener.game.models.worlds;

import com.bralevik.gardener.game.models.LevelUnlocker;
import com.bralevik.gardener.game.models.World;

public class FreeWorldOne extends World {

  public FreeWorldOne() {
    super(1, "Grassland", 40);
    LevelUnlocker unlocker = LevelUnlocker.getInstance();
    for (int i = 1; i <= getLevelsCount() - 1; i++) {
      unlocker.whenCompleted(getWorldId(), i).thenEnable(getWorldId(), i + 1);
    }
    unlocker.whenCompleted(getWorldId(), getLevelsCount()).thenEnable(2, 1);
  }

}
