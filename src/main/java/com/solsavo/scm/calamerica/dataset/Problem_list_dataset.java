/*
 * Holds one topic's id, name and image URL as public text with plain getters and setters; each
 * starts as "".
 */
package com.solsavo.scm.calamerica.dataset;

/**
 * One water-waste problem topic of the report list.
 */
public class Problem_list_dataset {

	public String TopicId = "";
	public String TopicName = "";
	/**
	 * The URL is stored as given; fetching the image is left to the caller.
	 */
	public String ImageUrl = "";

	public String getTopicId() {
		return TopicId;
	}

	public void setTopicId(String topicId) {
		TopicId = topicId;
	}

	public String getTopicName() {
		return TopicName;
	}

	public void setTopicName(String topicName) {
		TopicName = topicName;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
}
