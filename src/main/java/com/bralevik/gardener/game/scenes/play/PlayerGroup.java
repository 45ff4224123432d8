/*
 * Moves the player tile by tile across the level in response to touches and applies each tile's
 * effect. Touch events store a stage point. When no move is running and the touched tile is in
 * line with the player, act queues each step up to the first ROCK, then slides the position toward
 * the nearest queued step each frame. On arrival, onTileEnter may trigger finishing or drowning
 * and lowers the grass on the tile just left by one stage. userPosition.flag marks a move in
 * progress, and canControl halts everything once an event fires, until reset.
 */
package com.bralevik.gardener.game.scenes.play;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.utils.Array;
import com.bralevik.gardener.game.scenes.BaseState;
import com.bralevik.gardener.game.scenes.PlayState;
import com.bralevik.gardener.game.scenes.play.LevelHelper.TILE;
import com.bralevik.gardener.game.types.A;
import com.bralevik.tools.pinecone.GameActorGroup;

public class PlayerGroup extends GameActorGroup {

    Player player;
    Vector2 touchPosition;
    boolean isTouching;
    MapCoordsMapper mapper;

    /**
     * Scratch vector reused by updateTouchPosition so no vector is allocated per touch event.
     */
    Vector2 screenCoords = new Vector2();
    /**
     * userPosition is the current tile plus its animated stage point, target the last reachable
     * step, touchCoord the snapped touch, and prevUserPosition the tile most recently entered,
     * whose grass is cut when the next one is entered.
     */
    Coord
            userPosition = new Coord(),
            target = new Coord(),
            touchCoord = new Coord(),
            prevUserPosition = new Coord();
    LevelStructure levelStructure = new LevelStructure();
    /**
     * Path steps with the nearest at the end, so peek and pop always give the next one.
     */
    Array<Coord> moves = new Array<Coord>(15);
    private boolean firstMove;
    boolean canControl = true;
    Runnable targetReachedAction = new Runnable() {
        @Override
        public void run() {
            userPosition.assign(target);
        }
    };

    @Override
    public void create() {
        super.create();
        levelStructure.create();
        touchPosition = new Vector2();
        isTouching = false;
        firstMove = true;
        player = getGameState().createActor(this, Player.class);
    }

    @Override
    public void ready() {

        // The map must be set before levelStructure.ready runs, and that must finish before the
        // mapper can read the level size and the first tile's size.
        levelStructure.set(getAssets().getTiledMap(A.TILED_MAP));
        levelStructure.ready();
        mapper = new MapCoordsMapper(getStage());
        mapper.setLevelSize(levelStructure.width, levelStructure.height);
        mapper.setTileSize(levelStructure.tiles.first().getTextureRegion().getRegionWidth(), levelStructure.tiles.first().getTextureRegion().getRegionHeight());
        // The group is one tile large, with a centred origin so the drowning scale shrinks it
        // about its middle.
        setSize(mapper.width, mapper.height);
        centerOrigin();
        // Converts the start tile to a stage position in place, so reset below copies both the
        // tile and the stage point into userPosition.
        mapper.coordToStagePosition(levelStructure.getStartPosition().x, levelStructure.getStartPosition().y, levelStructure.getStartPosition());
        levelStructure.reset(userPosition);
        player.setDirection(Player.DIRECTION.DOWN);
        super.ready();
        startEngine();
    }

    @Override
    public void act(float deltaTime) {
        super.act(deltaTime);
        if (canControl) {
            // A new move starts only while none is running; a held finger retries every frame, so
            // dragging re-targets after each arrival.
            if (isTouching && !userPosition.flag) {
                mapper.clickPositionToStagePosition(touchPosition.x, touchPosition.y, touchCoord);
                // Requires a straight line to the player and a non-zero distance; a tap on the
                // player's own tile or a diagonal one does nothing.
                if (touchCoord.orthoTo(userPosition) && touchCoord.distanceTo(userPosition) > 0) {
                    userPosition.flag = true;
                    prevUserPosition.assign(userPosition);
                    target.assign(touchCoord);
                    int dx = target.x - userPosition.x;
                    int dy = target.y - userPosition.y;
                    int dxSign = (int) Math.signum(dx);
                    int dySign = (int) Math.signum(dy);
                    // Walks along the line; e.g. from (2,4) to (2,7), dySign is 1 and dCount is 3,
                    // so it tries (2,5), (2,6), (2,7) and stops before the first ROCK.
                    int dCount = Math.max(Math.abs(dx), Math.abs(dy));
                    for (int i = 1; i <= dCount; i++) {
                        dx = dxSign * i;
                        dy = dySign * i;
                        Coord coord = new Coord();
                        mapper.coordToStagePosition(userPosition.x + dx, userPosition.y + dy, coord);
                        if (!levelStructure.allowedAt(coord)) break;
                        target.assign(coord);
                        // Inserting at index 0 leaves the nearest step at the end of the array.
                        moves.insert(0, coord);
                    }
                    player.setDirection(Player.determineDirection(target, userPosition));
                    if (firstMove) {
                        firstMove = false;
                        // Reported once per attempt, because reset sets firstMove again.
                        getGameState().updateUserObject(PlayState.FIRST_MOVE, null);
                    }
                    // A rock right next to the player leaves no steps, so the flag is cleared at
                    // once and the tap only turns the player.
                    if (moves.size == 0)
                        userPosition.flag = false;
                    else {
                        state().musicVolumeUp(A.SND_ENGINE);
                    }
                }
            }
            if (userPosition.flag && moves.size > 0) {
                float incX = moves.peek().position.x - userPosition.position.x;
                float incY = moves.peek().position.y - userPosition.position.y;

                // 850 stage units per second; at 60 frames a second that is about 14 units per
                // frame.
                float velocity = 850 * deltaTime;
                float dx = velocity * Math.signum(incX);
                float dy = velocity * Math.signum(incY);
                // The x branches are tested first; each branch snaps onto the step when the next
                // increment would pass it, so the position never overshoots.
                if (dx > 0) {
                    if (userPosition.position.x + dx > moves.peek().position.x)
                        userPosition.assign(moves.peek());
                    else {
                        userPosition.position.x += dx;
                        userPosition.position.y += dy;
                    }
                } else if (dx < 0) {
                    if (userPosition.position.x + dx < moves.peek().position.x)
                        userPosition.assign(moves.peek());
                    else {
                        userPosition.position.x += dx;
                        userPosition.position.y += dy;
                    }
                } else if (dy > 0) {
                    if (userPosition.position.y + dy > moves.peek().position.y)
                        userPosition.assign(moves.peek());
                    else {
                        userPosition.position.x += dx;
                        userPosition.position.y += dy;
                    }
                } else if (dy < 0) {
                    if (userPosition.position.y + dy < moves.peek().position.y)
                        userPosition.assign(moves.peek());
                    else {
                        userPosition.position.x += dx;
                        userPosition.position.y += dy;
                    }
                }
                mapper.mapPositionToCoord(userPosition);
                // Exact equality holds once a branch has snapped onto the step.
                if (userPosition.positionDistanceTo(moves.peek()) == 0) {
                    // Passes the tile being left, not the one entered, so onTileEnter cuts the
                    // grass behind the player.
                    boolean allowed = onTileEnter(LevelHelper.utils.tileId(levelStructure.mapLayer.getCell(moves.peek().x, moves.peek().y)), prevUserPosition);
                    if (allowed) {
                        prevUserPosition.assign(moves.peek());
                        userPosition.assign(moves.peek());
                        // pop removes the step just reached; reaching target ends the move and
                        // calls musicVolumeDown.
                        if (moves.pop().distanceTo(target) == 0) {
                            userPosition.flag = false;
                            state().musicVolumeDown(A.SND_ENGINE);
                        }
                    }
                }
            }
            // Sent every frame while control is on, with the current tile's index.
            getGameState().updateUserObject(PlayState.CONSUME_FINGER_HINT, userPosition.toIndex());
            setPosition(userPosition.position.x, userPosition.position.y);
        }
    }

    /**
     * Undoes an attempt: it restores map tiles and the start position, clears the queue and any
     * running event action, and restores the scale that drowning shrank to zero.
     */
    public void reset() {
        firstMove = true;
        clearActions();
        isTouching = false;
        userPosition.flag = false;
        moves.clear();
        player.setDirection(Player.DIRECTION.DOWN);
        levelStructure.reset(userPosition);
        state().musicVolumeDown(A.SND_ENGINE);
        canControl = true;
        setScale(1, 1);
        startEngine();
    }

    private boolean onTileEnter(int id, Coord tileCoord) {
        // An id with no TILE blocks the move; FINISH and WATER fire their event while still
        // allowing it.
        TILE tile = LevelHelper.utils.tileFromId(id);
        boolean allowMove;
        if (tile == null) {
            allowMove = false;
        } else {
            allowMove = levelStructure.allowedAt(tile);
            switch (tile) {
                case FINISH:
                    onEvent(PLAYER_EVENT.FINISHED);
                    break;
                case WATER:
                    onEvent(PLAYER_EVENT.DROWN);
                    break;
            }
            // Grass drops one stage per visit (GRASS_3 to GRASS_2 and on down, GRASS_0 to GROUND),
            // and GROUND stays GROUND.
            if (allowMove) {
                TILE prevTile = levelStructure.getCellTile(tileCoord);
                if (prevTile != null) {
                    switch (prevTile) {
                        case GROUND:
                            levelStructure.updateCell(TILE.GROUND, tileCoord);
                            break;
                        case GRASS_0:
                            levelStructure.updateCell(TILE.GROUND, tileCoord);
                            break;
                        case GRASS_1:
                            levelStructure.updateCell(TILE.GRASS_0, tileCoord);
                            break;
                        case GRASS_2:
                            levelStructure.updateCell(TILE.GRASS_1, tileCoord);
                            break;
                        case GRASS_3:
                            levelStructure.updateCell(TILE.GRASS_2, tileCoord);
                            break;
                    }
                }
            }
        }
        return allowMove;
    }

    enum PLAYER_EVENT {
        FINISHED, DROWN
    }

    private void onEvent(PLAYER_EVENT event) {
        // Control is cut off at once, so act stops moving and reading touches while the action
        // plays.
        canControl = false;
        stopEngine();
        switch (event) {
            case FINISHED:
                // The outer delay waits 0.2 seconds, then the inner action's delegate runs once,
                // clears the queue and reports the finish.
                addAction(Actions.sequence(Actions.delay(0.2f, new DelayAction() {
                    @Override
                    protected boolean delegate(float delta) {
                        moves.clear();
                        getGameState().updateUserObject(PlayState.USER_FINISHED, null);
                        return true;
                    }
                })));
                break;
            case DROWN:
                state().playSound(A.SND_WATER);
                // Shrinks the group to zero over 0.35 seconds; the trailing action then clears the
                // queue and reports the death.
                addAction(Actions.sequence(Actions.parallel(
                        Actions.scaleTo(0, 0, 0.35f, Interpolation.linear)), new Action() {
                            @Override
                            public boolean act(float delta) {
                                moves.clear();
                                getGameState().updateUserObject(PlayState.USER_DIED, null);
                                return true;
                            }
                        }));
                break;
        }
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        updateTouchPosition(screenX, screenY);
        isTouching = true;
        // Returns true so the event counts as handled.
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        isTouching = false;
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        updateTouchPosition(screenX, screenY);
        return true;
    }

    /**
     * Both engine helpers do nothing when sound is off.
     */
    private void stopEngine() {
        if (state().isSound()) {
            Music music = state().getAssets().getMusic(A.SND_ENGINE.ordinal());
            music.stop();
        }
    }

    private void startEngine() {
        if (state().isSound()) {
            Music sndEngine = state().getAssets().getMusic(A.SND_ENGINE.ordinal());
            sndEngine.setLooping(true);
            sndEngine.play();
            // The engine loops from the start after musicVolumeDown; act calls musicVolumeUp when
            // a move starts and musicVolumeDown on arrival.
            state().musicVolumeDown(A.SND_ENGINE);
        }
    }

    private BaseState state() {
        return (BaseState) getGameState();
    }

    @Override
    public void dispose() {
        moves.clear();
        moves = null;
        touchPosition = null;
        // The engine is stopped before the level data is released.
        stopEngine();
        if (levelStructure != null) {
            levelStructure.dispose();
            levelStructure = null;
        }
        player = null;
        super.dispose();
    }


    private void updateTouchPosition(float screenX, float screenY) {
        screenCoords.x = screenX;
        screenCoords.y = screenY;
        // Converts in place from screen coordinates, whose y grows downward, to stage coordinates.
        getStage().screenToStageCoordinates(screenCoords);
        touchPosition.set(screenCoords.x, screenCoords.y);
    }
}
