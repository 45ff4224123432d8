/*
 * A grid cell (x, y) paired with a stage position vector, plus a free flag. The class offers a
 * grid Manhattan distance, a position Manhattan distance, a same-row-or-column test and an integer
 * key for maps.
 */
package com.bralevik.gardener.game.scenes.play;

import com.badlogic.gdx.math.Vector2;

import java.util.Locale;

public class Coord {

    public int x        = -1;
    public int y        = -1;
    public boolean flag = false;

    public Vector2 position;

    public Coord() {
        position = new Vector2();
    }

    public Coord(int x, int y) {
        this();

        this.x = x;
        this.y = y;
    }

    /**
     * Copies the grid cell and the position values into this object's own vector but leaves flag
     * unchanged.
     */
    public void assign(Coord other) {
        x   = other.x;
        y   = other.y;

        position.x  = other.position.x;
        position.y  = other.position.y;
    }

    public int distanceTo(Coord coord) {
        return Math.abs(x - coord.x) + Math.abs(y - coord.y);
    }

    public float positionDistanceTo(Coord coord) {
        return Math.abs(position.x - coord.position.x) + Math.abs(position.y - coord.position.y);
    }

    public boolean orthoTo(Coord other) {
        return ((x == other.x) || (y == other.y));
    }

    /**
     * Shifts x left by 10 bits, so (3, 5) gives 3 * 1024 + 5 = 3077; keys stay distinct only while
     * y is within 0 to 1023.
     */
    public int toIndex() {
        return (x << 10) + y;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "(%d, %d)", x, y);
    }
}
