/*
 * Holds what a helper character says on a TalkScreen: a list of lines, each marked as the hero's
 * or the helper's, and one closing question with two answers. The screen reads the lines through
 * getConversation, then asks getQuestion. Its yes and no texts label the buttons, and onYes or
 * onNo runs the choice. Subclasses supply only the portrait.
 */
package com.fendeto.games.mrtoc.levels;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * A character who talks with the hero on a TalkScreen: the lines in turn, then a question with two
 * answers. Each helper gives its own portrait.
 */
public abstract class Helper {

	/**
	 * One line, said by the hero or by the helper.
	 */
	public static class Conversation {
		public final boolean isHero;
		public final String text;

		public Conversation(boolean isHero, String text) {
			this.isHero = isHero;
			this.text = text;
		}
	}

	/**
	 * Asked after the last line; yes and no are the texts of its two buttons.
	 */
	public static abstract class Question {
		public final String question, yes, no;

		public Question(String question, String yes, String no) {
			this.question = question;
			this.yes = yes;
			this.no = no;
		}

		public abstract void onYes();
		public abstract void onNo();
	}

	/**
	 * Starts as an empty list, so a helper given no lines still returns a list, not null.
	 */
	private Array<Conversation> conversation = new Array<Conversation>();
	/**
	 * Stays null until setListener is called.
	 */
	private Question question;

	public abstract TextureRegion getFace();

	public void setConversation(Array<Conversation> conversation) {
		this.conversation = conversation;
	}

	public Array<Conversation> getConversation() {
		return conversation;
	}

	/**
	 * Stores the question whose onYes and onNo handle the player's answer.
	 */
	public void setListener(Question question) {
		this.question = question;
	}

	public Question getQuestion() {
		return question;
	}
}
