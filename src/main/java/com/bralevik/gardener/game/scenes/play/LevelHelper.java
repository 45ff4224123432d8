/*
 * Maps Tiled map cells to the TILE enum by position: a cell's tile id, minus one, is matched
 * against enum ordinals.
 */
package com.bralevik.gardener.game.scenes.play;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;

public class LevelHelper {

    public enum TILE {
        PLAYER,
        FINISH,
        ROCK,
        WATER,
        GROUND,
        GRASS_0,
        GRASS_1,
        GRASS_2,
        GRASS_3
    }

    private static TILE[] TILES = TILE.values();
    private static String ID_KEY = "id";

    public static class utils {
        public static int tileId(TiledMapTileLayer.Cell cell) {
            // A null cell gives -1. Otherwise the id is reduced by one, so tile id 5 becomes 4,
            // which is GROUND.
            return (cell != null ? cell.getTile().getId() - 1 : -1);
        }

        /**
         * A linear search over the cached values; any id outside 0 to 8, including -1, gives null.
         */
        public static TILE tileFromId(int id) {
            for (int i = 0; i < TILES.length; i++) {
                if (TILES[i].ordinal() == id) return TILES[i];
            }
            return null;
        }
    }
}
