/*
 * Builds a full-stage overlay for pause, success or failure, made of a background, a header, a
 * tries panel, a level summary and four buttons, and fills them from level in ready. Callers set
 * level, and nextLevel if there is one, before ready or show(true). They pick the header with
 * setPauseText or setSuccess, and call determineVisibilityForNextLevelButton to show or hide the
 * next button.
 */
package com.bralevik.gardener.game.scenes.play.popup;

import com.bralevik.gardener.game.models.Level;
import com.bralevik.gardener.game.scenes.play.LevelChooserButton;
import com.bralevik.tools.pinecone.GameActorGroup;
import com.bralevik.tools.pinecone.ui.ShadowedText;

public class Popup extends GameActorGroup {

    static final String S_PAUSED = "Paused";
    static final String S_SUCCESS = "Excellent!";
    static final String S_FAILURE = "Try again!";

    ShadowedText headerText;
    LevelBrickSummary levelBrickSummary;
    TriesPanel triesPanel;

    /**
     * Must be non-null before ready() or show(true), since both read its tries count.
     */
    public Level level;
    public Level nextLevel;

    public ResumeButton resumeButton;
    public LevelChooserButton levelChooserButton;
    public RestartButton restartButton;
    public NextLevelButton nextLevelButton;

    public void show(boolean show) {

        if (show) {
            // The count is refreshed only when showing, since it may have changed since ready.
            triesPanel.setText(String.valueOf(level.getTriesCount()));
        }

        setVisible(show);
    }

    @Override
    public void create() {
        super.create();

        setSize(getGameState().getStage().getWidth(), getGameState().getStage().getHeight());
        setPosition(0, 0);

        getGameState().createActor(this, PopupBackground.class);
        headerText = getGameState().createActor(this, ShadowedText.class);

        // The parent here is this popup, so the header spans the full stage width, 384 units up.
        headerText.setSize(headerText.getParent().getWidth(), 128f);
        headerText.setPosition(0, 384f);
        headerText.setShadowColor(44, 75, 16);

        triesPanel = getGameState().createActor(this, TriesPanel.class);

        resumeButton = getGameState().createActor(this, ResumeButton.class);
        levelBrickSummary = getGameState().createActor(this, LevelBrickSummary.class);
        levelChooserButton = getGameState().createActor(this, LevelChooserButton.class);
        restartButton = getGameState().createActor(this, RestartButton.class);
        nextLevelButton = getGameState().createActor(this, NextLevelButton.class);
    }

    @Override
    public void ready() {
        // super.ready readies any Readyable children before the summary gets its level and label.
        super.ready();

        levelBrickSummary.setLevel(level);
        levelBrickSummary.setText(level.toLevelId());

        triesPanel.setText(String.valueOf(level.getTriesCount()));
    }

    @Override
    public void dispose() {
        level = null;
        nextLevel = null;

        resumeButton = null;
        nextLevelButton = null;
        restartButton = null;

        levelBrickSummary = null;

        // super.dispose then disposes the child actors themselves.
        super.dispose();
    }

    public void setPauseText() {
        headerText.setText(S_PAUSED);
    }

    public void setSuccess(boolean successful) {
        headerText.setText(successful ? S_SUCCESS : S_FAILURE);
    }

    public void determineVisibilityForNextLevelButton() {
        nextLevelButton.setVisible(nextButtonIsVisible());
    }

    public boolean nextButtonIsVisible() {
        // The button is hidden when there is no next level or that level is not enabled.
        return nextLevel != null && nextLevel.isEnabled();
    }
}
