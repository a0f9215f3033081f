package com.boontaran;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

/**
 * Stands in for the boontaran library's MessageListener: receives the numbered messages that an
 * actor fires as a MessageEvent.
 */
public abstract class MessageListener implements EventListener {

	public static class MessageEvent extends Event {
		public final int message;

		public MessageEvent(int message) {
			this.message = message;
		}
	}

	@Override
	public boolean handle(Event event) {
		if (!(event instanceof MessageEvent)) return false;
		receivedMessage(((MessageEvent) event).message, event.getTarget());
		return true;
	}

	protected abstract void receivedMessage(int message, Actor actor);
}
