/*
 * Decides whether a level is finished by scanning every cell of the map layer for tiles still
 * counted as unfinished.
 */
package com.bralevik.gardener.game.scenes.play;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.bralevik.gardener.game.models.Level;

public class LevelCompletnessCalculator {

    /**
     * Ground and grass stages 1 to 3 mean a cell still needs work; GRASS_0, rock, water, player,
     * finish and empty cells all pass.
     */
    private static final LevelHelper.TILE[] WRONG_TILES = {
            LevelHelper.TILE.GROUND,
            LevelHelper.TILE.GRASS_1,
            LevelHelper.TILE.GRASS_2,
            LevelHelper.TILE.GRASS_3
    };

    private Level level;
    private TiledMap tiledMap;

    public LevelCompletnessCalculator(Level level, TiledMap tiledMap) {
        this.level = level;
        this.tiledMap = tiledMap;
    }

    public boolean checkSuccess() {
            TiledMapTileLayer layer = (TiledMapTileLayer)tiledMap.getLayers().get(LevelStructure.MAP_LAYER);

            for (int y = 0; y < layer.getHeight(); y++) {
                for (int x = 0; x < layer.getWidth(); x++) {
                    // An empty cell gives id -1, tileFromId returns null for it, and null is not
                    // in WRONG_TILES, so gaps in the layer never fail the check.
                    LevelHelper.TILE tile = LevelHelper.utils.tileFromId(LevelHelper.utils.tileId(layer.getCell(x, y)));

                    // Returns false at the first unfinished cell; true is reached only after every
                    // cell has passed.
                    if (isWrongTile(tile)) return false;
                }
            }

            return true;
    }

    private boolean isWrongTile(LevelHelper.TILE tile) {
        for (int i = 0; i < WRONG_TILES.length; i++) {
            if (WRONG_TILES[i] == tile) return true;
        }
        return false;
    }
}
