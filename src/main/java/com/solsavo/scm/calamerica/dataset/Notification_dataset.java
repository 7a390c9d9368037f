/*
 * Represents one message as strings for its id, subject, body, sender, date and status flags, plus
 * a single boolean Checked. Accessors read and write the public fields directly, without
 * conversion. IsRead, IsSaved, IsTrashed and IsReply are strings, so what each status means
 * depends on the text a caller stores and compares.
 */
package com.solsavo.scm.calamerica.dataset;

public class Notification_dataset {

	public String MessageId = "";
	public String Reason = "";
	public String Subject = "";
	public String MessageBody = "";
	public String MailFrom = "";
	public String PlaceHolderName = "";
	/**
	 * CreatedDate is unparsed text, so sorting messages by it orders them as strings, not by time,
	 * unless the caller parses it first.
	 */
	public String CreatedDate = "";
	public String IsRead = "";
	public String IsSaved = "";
	public String IsTrashed = "";
	public String IsReply = "";
	public String Attachment = "";
	/**
	 * MessageCount is held on each message instance; nothing here updates it when other instances
	 * change.
	 */
	public String MessageCount = "";
	/**
	 * Checked is the only primitive field, so it cannot be null. It starts as false, and its
	 * getter is isChecked rather than getChecked, following the boolean bean convention.
	 */
	public boolean Checked = false;

	public String getMessageId() {
		return MessageId;
	}

	public void setMessageId(String messageId) {
		MessageId = messageId;
	}

	public String getReason() {
		return Reason;
	}

	public void setReason(String reason) {
		Reason = reason;
	}

	public String getSubject() {
		return Subject;
	}

	public void setSubject(String subject) {
		Subject = subject;
	}

	public String getMessageBody() {
		return MessageBody;
	}

	public void setMessageBody(String messageBody) {
		MessageBody = messageBody;
	}

	public String getMailFrom() {
		return MailFrom;
	}

	public void setMailFrom(String mailFrom) {
		MailFrom = mailFrom;
	}

	public String getPlaceHolderName() {
		return PlaceHolderName;
	}

	public void setPlaceHolderName(String placeHolderName) {
		PlaceHolderName = placeHolderName;
	}

	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}

	public String getIsRead() {
		return IsRead;
	}

	public void setIsRead(String isRead) {
		IsRead = isRead;
	}

	public String getIsSaved() {
		return IsSaved;
	}

	public void setIsSaved(String isSaved) {
		IsSaved = isSaved;
	}

	public String getIsTrashed() {
		return IsTrashed;
	}

	public void setIsTrashed(String isTrashed) {
		IsTrashed = isTrashed;
	}

	public String getIsReply() {
		return IsReply;
	}

	public void setIsReply(String isReply) {
		IsReply = isReply;
	}

	public String getAttachment() {
		return Attachment;
	}

	public void setAttachment(String attachment) {
		Attachment = attachment;
	}

	public String getMessageCount() {
		return MessageCount;
	}

	public void setMessageCount(String messageCount) {
		MessageCount = messageCount;
	}

	public boolean isChecked() {
		return Checked;
	}

	public void setChecked(boolean checked) {
		Checked = checked;
	}

}
