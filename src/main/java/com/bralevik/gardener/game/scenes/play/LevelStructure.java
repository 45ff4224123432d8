/*
 * Loads a tiled level and acts as its tile model. After set supplies the map, ready scans the "@"
 * layer for the player start, copies every cell of the "map" layer into a TILE grid and collects
 * the game tileset's tiles in iteration order. updateCell rewrites a live map-layer cell with the
 * tile whose list index equals the TILE ordinal, so that order must match the enum. reset writes
 * the saved grid back to undo in-game changes and hands out the start position. allowedAt treats
 * every tile except ROCK as walkable.
 */
package com.bralevik.gardener.game.scenes.play;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.bralevik.gardener.game.scenes.play.LevelHelper.TILE;
import com.bralevik.tools.pinecone.interfaces.Createable;
import com.bralevik.tools.pinecone.interfaces.Readyable;

public class LevelStructure implements Createable, Disposable, Readyable {

    /**
     * Must be assigned through set before ready runs, since ready reads both layers and the
     * tileset from it.
     */
    TiledMap tiledMap;
    TiledMapTileLayer userLayer, mapLayer;
    TILE[][] map;
    Coord userStart;
    int width, height;
    Array<TiledMapTile> tiles;
    public static final String GAME_TILESET = "game_tileset";
    public static final String USER_LAYER = "@", MAP_LAYER = "map";


    @Override
    public void create() {
        userStart = new Coord();
        tiles = new Array<TiledMapTile>();
    }

    @Override
    public void ready() {
        width = getMapLayer().getWidth();
        height = getMapLayer().getHeight();
        // Indexed [x][y]; it holds the tiles as loaded and is not written again, so reset can
        // restore them.
        map = new TILE[width][height];
        mapLayer = getMapLayer();
        userLayer = getUserLayer();
        // Scans every cell; if several cells hold the player tile, the last one in row-by-row
        // order becomes the start.
        for (int y = 0; y < userLayer.getHeight(); y++) {
            for (int x = 0; x < userLayer.getWidth(); x++) {
                TiledMapTileLayer.Cell c = userLayer.getCell(x, y);
                if (c == null) continue;
                if (LevelHelper.utils.tileId(c) == TILE.PLAYER.ordinal()) {
                    userStart.x = x;
                    userStart.y = y;
                }
            }
        }
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                map[x][y] = getCellTile(x, y);
            }
        }
        // The list index doubles as the TILE ordinal in get, so tileset order decides which
        // graphic each TILE gets.
        for (TiledMapTile tile : tiledMap.getTileSets().getTileSet(GAME_TILESET)) {
            tiles.add(tile);
        }
    }

    /**
     * Writes every saved tile back over the live layer, then assigns the start into the caller's
     * Coord.
     */
    public void reset(Coord userPosition) {
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                updateCell(map[x][y], x, y);
            }
        }
        userPosition.assign(getStartPosition());

    }


    @Override
    public void dispose() {
        map = null;
        tiledMap = null;
        userStart = null;
        if (tiles != null) {
            tiles.clear();
            tiles = null;
        }
    }

    public void updateCell(TILE tile, Coord locationToUpdate) {
        updateCell(tile, locationToUpdate.x, locationToUpdate.y);
    }

    public void updateCell(TILE tile, int x, int y) {
        TiledMapTileLayer.Cell cell = mapLayer.getCell(x, y);
        // Changes the existing cell's tile in place rather than creating a new cell.
        cell.setTile(get(tile));
    }

    public boolean allowedAt(Coord coord) {
        // Reads the live layer, not the saved grid, so changes made during play count.
        return allowedAt(LevelHelper.utils.tileFromId(LevelHelper.utils.tileId(mapLayer.getCell(coord.x, coord.y))));
    }

    public boolean allowedAt(TILE tile) {
        return tile != TILE.ROCK;
    }

    public Coord getStartPosition() {
        return userStart;
    }

    public TILE getCellTile(Coord tileCoord) {
        return getCellTile(tileCoord.x, tileCoord.y);
    }

    public TILE getCellTile(int x, int y) {
        return LevelHelper.utils.tileFromId(LevelHelper.utils.tileId(mapLayer.getCell(x, y)));
    }

    public TiledMapTile get(TILE type) {
        return tiles.get(type.ordinal());
    }

    public void set(TiledMap tiledMap) {
        this.tiledMap = tiledMap;
    }

    private TiledMapTileLayer getUserLayer() {
        return getTileLayer(tiledMap, USER_LAYER);
    }

    private TiledMapTileLayer getMapLayer() {
        return getTileLayer(tiledMap, MAP_LAYER);
    }


    private static TiledMapTileLayer getTileLayer(TiledMap tiledMap, String mapName) {
        return (TiledMapTileLayer) tiledMap.getLayers().get(mapName);
    }
}
