package com.fendeto.games.mrtoc.levels;

import com.badlogic.gdx.utils.Array;

public class Helper {
	public static class Conversation {
		public Conversation(boolean isHero, String text) {}
	}
	public static abstract class Question {
		public Question(String question, String yes, String no) {}
		public abstract void onYes();
		public abstract void onNo();
	}
	public void setConversation(Array<Conversation> conversation) {}
	public void setListener(Question question) {}
}
