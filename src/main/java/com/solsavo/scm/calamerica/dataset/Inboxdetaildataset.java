/*
 * Holds one message for a detail view: identifiers, subject and body, sender and recipient,
 * creation date, status flags, and attachment descriptors. Every field is a String that defaults
 * to "", including the read, saved, trashed and reply flags, so their meaning depends on the text
 * the caller stores; nothing here turns them into booleans. Accessors pass values straight through
 * with no validation.
 */
package com.solsavo.scm.calamerica.dataset;

public class Inboxdetaildataset {

    public String MessageId = "";
    public String Subject = "";
    public String MessageBody = "";
    public String MailFrom = "";
    public String MailTo = "";
    public String CreatedDate = "";
    /**
     * These flags are strings, so the default "" is a third state, separate from whatever values
     * callers use for yes and no.
     */
    public String IsRead = "";
    public String IsSaved = "";
    public String IsTrashed = "";
    public String IsReply = "";
    public String MessageDetailId = "";
    /**
     * Attachment and the path, type and two name fields after it are set independently, and
     * nothing keeps them consistent. A record may therefore carry a path with an empty type, or
     * the reverse.
     */
    public String Attachment = "";
    public String AttachmentPath = "";
    public String AttachmentType = "";
    public String AttachmentImageName = "";
    public String AttachmentPdfName = "";

    /**
     * A setter given null stores null, replacing the empty-string default for that field.
     */
    public String getAttachmentPath() {
        return AttachmentPath;
    }

    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }

    public String getAttachmentType() {
        return AttachmentType;
    }

    public void setAttachmentType(String attachmentType) {
        AttachmentType = attachmentType;
    }

    public String getAttachmentImageName() {
        return AttachmentImageName;
    }

    public void setAttachmentImageName(String attachmentImageName) {
        AttachmentImageName = attachmentImageName;
    }

    public String getAttachmentPdfName() {
        return AttachmentPdfName;
    }

    public void setAttachmentPdfName(String attachmentPdfName) {
        AttachmentPdfName = attachmentPdfName;
    }

    public String getMessageId() {
        return MessageId;
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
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

    public String getMessageDetailId() {
        return MessageDetailId;
    }

    public void setMessageDetailId(String messageDetailId) {
        MessageDetailId = messageDetailId;
    }

    public String getAttachment() {
        return Attachment;
    }

    public void setAttachment(String attachment) {
        Attachment = attachment;
    }

    public String getMailTo() {
        return MailTo;
    }

    public void setMailTo(String mailTo) {
        MailTo = mailTo;
    }

}
