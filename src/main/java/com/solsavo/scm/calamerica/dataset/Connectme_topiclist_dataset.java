package com.solsavo.scm.calamerica.dataset;

/**
 * One Connect Me topic. Also filled by Gson from the TopicList array, so the field names
 * are the JSON keys.
 */
public class Connectme_topiclist_dataset {

	public String TopicId = "";
	public String TopicName = "";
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
