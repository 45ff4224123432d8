/*
 * Converts between three spaces: tile indices, level pixel positions (index times tile size) and
 * stage positions (index as a fraction of the level, scaled to stage size). setLevelSize and
 * setTileSize must both be called before any conversion.
 */
package com.bralevik.gardener.game.scenes.play;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class MapCoordsMapper {
    private Stage stage;
    float width, height;
    float levelWidth, levelHeight;

    public MapCoordsMapper(Stage stage) {
        this.stage = stage;
    }

    public void setLevelSize(float w, float h) {
        this.levelWidth = w;
        this.levelHeight = h;
    }

    public void setTileSize(float w, float h) {
        this.width = w;
        this.height = h;
    }


    public void mapPositionToCoord(Coord coord) {
        // Truncates and then clamps; e.g. tile width 64 and position.x 200 give 3, and a negative
        // or far-right position lands on column 0 or levelWidth - 1.
        coord.x = (int) (coord.position.x / width);
        coord.y = (int) (coord.position.y / height);
        coord.x = (int) MathUtils.clamp(coord.x, 0, levelWidth - 1);
        coord.y = (int) MathUtils.clamp(coord.y, 0, levelHeight - 1);
    }

    public void coordToStagePosition(int x, int y, Coord coord) {
        float percentX = x / levelWidth;
        float percentY = y / levelHeight;
        coord.x = x;
        coord.y = y;
        coord.position.x = stage.getWidth() * percentX;
        coord.position.y = stage.getHeight() * percentY;
    }

    public void clickPositionToStagePosition(float screenX, float screenY, Coord coord) {
        // A click at the right edge gives fraction 1 and column levelWidth, which the clamp in
        // mapPositionToCoord pulls back to the last column; the result is then snapped to that
        // tile's stage corner.
        float percentX = MathUtils.clamp(screenX / stage.getWidth(), 0, 1);
        float percentY = MathUtils.clamp(screenY / stage.getHeight(), 0, 1);
        coord.position.x = levelWidth * percentX * width;
        coord.position.y = levelHeight * percentY * height;
        mapPositionToCoord(coord);
        coordToStagePosition(coord.x, coord.y, coord);
    }

}
