/*
 * Holds one question's id and text as public strings with plain getters and setters; both start as
 * "".
 */
package com.solsavo.scm.calamerica.dataset;

/**
 * One security question offered at registration.
 */
public class Securityquestion_dataset {

	/**
	 * The id is text, so the chosen question is matched by string.
	 */
	public String QuestionId = "";
	public String Question = "";

	public String getQuestionId() {
		return QuestionId;
	}

	public void setQuestionId(String questionId) {
		QuestionId = questionId;
	}

	public String getQuestion() {
		return Question;
	}

	public void setQuestion(String question) {
		Question = question;
	}
}
