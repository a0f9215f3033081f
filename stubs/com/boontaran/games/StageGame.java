package com.boontaran.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * Stands in for the boontaran games library's StageGame: a screen holding a scene2d stage on a fit
 * viewport of the app size, a layer for the screen's actors and an overlay layer drawn above it.
 */
public class StageGame implements Screen {

	public interface Callback {
		void call(int code);
	}

	private static float appWidth, appHeight;

	protected Stage stage;
	private Group layer = new Group();
	private Group overlay = new Group();
	private Callback callback;

	public static void setAppSize(float width, float height) {
		appWidth = width;
		appHeight = height;
	}

	public StageGame() {
		stage = new Stage(new FitViewport(appWidth, appHeight));
		stage.addActor(layer);
		stage.addActor(overlay);

		stage.addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				return StageGame.this.keyDown(keycode);
			}
		});
	}

	public float getWidth() {
		return appWidth;
	}

	public float getHeight() {
		return appHeight;
	}

	public void addChild(Actor actor) {
		layer.addActor(actor);
	}

	public void addOverlayChild(Actor actor) {
		overlay.addActor(actor);
	}

	public void removeOverlayChild(Actor actor) {
		overlay.removeActor(actor);
	}

	/**
	 * Sizes the actor to cover the screen, keeping its ratio if asked, and centres it or puts it at
	 * the origin.
	 */
	public void fillScreen(Actor actor, boolean keepRatio, boolean centered) {
		float sx = getWidth() / actor.getWidth();
		float sy = getHeight() / actor.getHeight();
		if (keepRatio) {
			sx = sy = Math.max(sx, sy);
		}
		actor.setSize(actor.getWidth() * sx, actor.getHeight() * sy);
		if (centered) {
			actor.setPosition((getWidth() - actor.getWidth()) / 2, (getHeight() - actor.getHeight()) / 2);
		} else {
			actor.setPosition(0, 0);
		}
	}

	public void centerActorX(Actor actor) {
		actor.setX((getWidth() - actor.getWidth()) / 2);
	}

	public void centerActorY(Actor actor) {
		actor.setY((getHeight() - actor.getHeight()) / 2);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	protected void call(int code) {
		if (callback != null) {
			callback.call(code);
		}
	}

	/**
	 * onDelayCall(code) runs after the given seconds of the screen's own time.
	 */
	protected void delayCall(final String code, float seconds) {
		stage.addAction(Actions.delay(seconds, Actions.run(new Runnable() {
			@Override
			public void run() {
				onDelayCall(code);
			}
		})));
	}

	protected void onDelayCall(String code) {
	}

	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
}
