/*
 * A bouncing finger sprite that walks the player through a list of map cells. ready reads the
 * map's "fingers" property, turns each "(x,y)" entry into a Coord with a stage position, and calls
 * restart. restart loads every point into an ordered map keyed by Coord.toIndex and shows the
 * first one. Each consume call that matches the current key removes that tip and moves to the
 * next, and the sprite is hidden once none are left.
 */
package com.bralevik.gardener.game.scenes.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.OrderedMap;
import com.bralevik.gardener.game.types.A;
import com.bralevik.tools.pinecone.GameActorGroup;
import com.bralevik.tools.pinecone.components.SpriteRenderer;

public class FingerTipManager extends GameActorGroup {

    boolean showFingers;
    Array<Coord> fingerPoints;
    /**
     * Pending tips in insertion order; a second point on the same cell overwrites the first under
     * one key.
     */
    OrderedMap<Integer, Coord> tips;
    MapCoordsMapper mapper;
    /**
     * Index of the tip being shown, or -1 when none is.
     */
    int current = -1;

    @Override
    public void create() {
        super.create();

        setTouchable(Touchable.disabled);

        showFingers = false;
        fingerPoints = new Array<Coord>(10);
        tips = new OrderedMap<Integer, Coord>(10);

        setSize(128, 128);
        setPosition(0, 0);
        setVisible(false);

        add(new SpriteRenderer(this, A.FINGER));
    }

    @Override
    public void ready() {
        super.ready();

        TiledMap          tiledMap = getAssets().getTiledMap(A.TILED_MAP);
        if (tiledMap.getProperties().containsKey("fingers")) {
            showFingers = true;
        }
        Gdx.app.debug("PROPERTY", "fingers = " + showFingers);
        if (showFingers) {
            TiledMapTileLayer layer = (TiledMapTileLayer)tiledMap.getLayers().get(LevelStructure.MAP_LAYER);
            String strFingersPointsPath = tiledMap.getProperties().get("fingers").toString();

            mapper = new MapCoordsMapper(getStage());
            mapper.setLevelSize(layer.getWidth(), layer.getHeight());
            mapper.setTileSize(layer.getTileWidth(), layer.getTileHeight());

            String[] strFingersPoints   = strFingersPointsPath.split(";");
            for (String strPoint: strFingersPoints) {
                String[] coordsStr     = strPoint.substring(1, strPoint.length() - 1).split(",");
                // Each entry drops its first and last characters and splits on a comma. The y
                // value is flipped from the map's top-down rows to bottom-up rows: with a height
                // of 10, y = 2 becomes 10 - 2 - 1 = 7.
                Coord    coord         = new Coord(Integer.parseInt(coordsStr[0]), layer.getHeight() - Integer.parseInt(coordsStr[1]) - 1);
                mapper.coordToStagePosition(coord.x, coord.y, coord);
                fingerPoints.add(coord);
            }

            restart();
        }
    }

    public void restart() {
        // Clearing before refilling means a restart brings back tips that were already consumed.
        tips.clear();

        for (Coord coord: fingerPoints) {
            tips.put(coord.toIndex(), coord);
        }

        if (tips.size > 0) {
            enableTutorial(true);
            moveToNext();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        tips.clear();
    }

    public boolean isShowFingers() {
        return showFingers;
    }

    public void consume(Object obj) {
        Integer index = (Integer)obj;
        // Only the tip being shown can be consumed; other keys, including ones still pending, are
        // ignored.
        if (current == index) {

            tips.remove(index);

            current = -1;
            if (tips.size > 0) {
                moveToNext();
            } else {
                enableTutorial(false);
            }
        }
    }

    private void moveToNext() {
        // Takes the oldest remaining entry, so tips appear in the order the property listed them.
        Coord coord   = tips.iterator().next().value;
        current       = coord.toIndex();
        // The sprite is offset 54 to the right and 36 down from the cell's stage position.
        setPosition(coord.position.x + 54, coord.position.y - 36);
        enableTutorial(true);
    }

    private void enableTutorial(boolean value) {
        // Clearing first keeps a new loop from stacking on the old one, which would double the
        // motion.
        clearActions();
        setVisible(value);
        if (value) {
            float moveBySize = 32;
            float moveByDurration = 0.5f;
            // A count of -1 makes the repeat endless: 32 right and 32 down over 0.5 seconds, then
            // back, for a one-second cycle.
            addAction(Actions.repeat(-1, Actions.sequence(
                    Actions.moveBy(moveBySize, -moveBySize, moveByDurration),
                    Actions.moveBy(-moveBySize, moveBySize, moveByDurration)
            )));
        }
    }
}
