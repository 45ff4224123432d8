/*
 * Shows a logo centered on a white screen for a little over two seconds, then replaces the whole
 * state stack with the main screen. create() loads the logo synchronously and places it, update()
 * counts elapsed time and makes the switch request once, and renderBackground() clears to white
 * each frame.
 */
package com.bralevik.gardener.game.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.bralevik.gardener.game.types.A;
import com.bralevik.gardener.game.types.GardenerState;
import com.bralevik.gardener.predefined.LinearMipMap;
import com.bralevik.tools.pinecone.GameActor;
import com.bralevik.tools.pinecone.components.SpriteRenderer;
import com.bralevik.tools.pinecone.states.GameStateStack;
import com.bralevik.tools.pinecone.utils.AlignUtils;

public class SplashState extends BaseState {

    private final float SPLASH_SCREEN_TIME = 2f;
    private float accumTime;
    private boolean requestedStart = false;

    public SplashState(GameStateStack stack) {
        super(stack);
    }

    @Override
    public void create() {
        super.create();
        game().getTracking().visit("/splash");
        final LinearMipMap param = new LinearMipMap();
        getAssets().loadTexture(A.BRALEVIK_LOGO, "textures/logo.png", param);
        // Blocks until the logo texture is loaded, so it can be drawn from the first frame.
        getAssets().finishLoading();
        GameActor logo = createActor();
        logo.add(new SpriteRenderer(logo, A.BRALEVIK_LOGO));
        logo.setSize(256f, 256f);
        logo.setPosition(AlignUtils.alignCenter(getStage().getWidth(), logo.getWidth()), AlignUtils.alignCenter(getStage().getHeight(), logo.getHeight()));

        accumTime = 0f;
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);

        // The time is checked before it is advanced, so the first frame sees 0; the flag keeps
        // later frames from repeating the request before the stack change takes effect.
        if (accumTime > SPLASH_SCREEN_TIME && !requestedStart) {
            requestedStart = true;
            // Clearing first leaves the main screen as the only state on the stack.
            requestStackClear();
            requestStackPush(GardenerState.MAIN);
        }

        accumTime += deltaTime;
    }

    @Override
    protected void renderBackground() {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }
}
