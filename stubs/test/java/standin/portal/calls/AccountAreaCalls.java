package standin.portal.calls;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.portal.PortalData;
import standin.portal.PortalRequest;
import standin.portal.PortalServer;

/**
 * Portal stand-in (test scope): the calls of My account, notifications, Connect Me, the service
 * request and the outages after log-in, computed from customers.json, accountprofiles.json,
 * accountcontact.json, messages.json, preloginoutages.json (the utility's outages) and the mailing
 * address LoginAreaCalls keeps; written from the app's callers and parsers.
 * - UserAccount/GetMyAccountProfileMob (AccountNumber): [{AccountNumber, AddressId, CustomerID,
 *   CustomerNo, FullName, EmailID, AlternateEmailID, MobilePhone, HomePhone, CommunicationAddress,
 *   CommunicationAddress1/2, CommunicationZipCode, SecurityQuestion(Id)(2), HintsAns(2),
 *   Properties (the service addresses, one a line), SecurityQuesTypeList [{QuestionId, Question}],
 *   and DefaultPayType, DefaultPayId and PaymentTypeInfoList as BillingCalls keeps the customer's
 *   payment methods}] (MyAccountHandler).
 * - UserAccount/SetMyAccountProfileMob (CustId, FullName, EmailId, AlternateEmailID, MobilePhone,
 *   HomePhone, HintsAns(2), SecurityQuestionId(2), PayTypeId, DefaultPayId): stores what is sent
 *   (name and e-mail on the customer; empty questions and answers keep the stored ones, as the
 *   payment screens send none; the default payment method through BillingCalls),
 *   [{Status "1", Message}]; Status "0" for an unknown customer or payment method.
 * - UserAccount/GetSetMarketingPreferenceMob: customerid alone reads {STATUS:[{PreferenceId,
 *   PreferenceName, AccountNumber, IsEnabled "1"/"0"}]}; CustomerId with PreferenceId ("1,12", or
 *   "" for none) saves the ids switched on, {STATUS:[{Status "1", Message}]}.
 * - Notifications/GetInboxMessagesMob (AccountNumber, PlaceHolderId: 1 Outage, 2 Connect Me,
 *   3 Services, 4 Billing, 5 Demand Response, 7 Inbox, 8 Sent, 9 Trash, 10 Saved, 13 Leak Alert,
 *   "" all mail; PageIndex from 1, PageSize): [{Messages:[{MessageId, Reason, Subject, MessageBody,
 *   MailFrom, PlaceHolderName, CreatedDate, IsRead, IsSaved, IsTrashed, IsReply, Attachment "1"/"0",
 *   MessageCount}], TotalCount}], newest first. Trashed messages show in Trash only; messages the
 *   customer sent (Connect Me) show in their folder and Sent but not in the Inbox; a thread the
 *   customer replied to is also in Sent.
 * - Notifications/UpdateMessageDetailsMob (AccountNumber, MessageID "12" or "12,15", IsTrashed,
 *   IsRead, IsSaved, IsDelete): sets the flags sent on each message; IsDelete "true" removes it;
 *   [{Updated "1"}], or "0" when none of the ids is the account's.
 * - Notifications/GetMessageBodyMob (AccountNumber, MessageId): the thread, the message and then
 *   each reply: [{MessageId, MessageDetailId, Subject, MessageBody, MailFrom, MailTo, CreatedDate
 *   "yyyy-MM-dd HH:mm:ss", IsRead, IsSaved, IsTrashed, IsReply, Attachment [{AttachmentName,
 *   AttachmentType, AttachmentPath}] or ""}]; the files are served by the stand-in's download and
 *   Attachments addresses.
 * - Notifications/MsgReplyMob (CreatedBy the account number, MessageId, MessageBody,
 *   AttachmentName): adds the reply to the thread and puts the thread in Sent, [{Updated "1"}].
 * - Connectme/GetConnectMeMob (AccountNumber): [{AccountNo, FirstName, MiddleName, LastName,
 *   HomePhone, BusinessPhone, EmailID, SupportContact, SupportEmail, BillingContact, BillingEmail,
 *   TopicList and OutageList as JSON text}] (ConnectMeHandler).
 * - Connectme/SetConnectMeMob (AccountNumber, Reason the topic, TopicId, Subject, MessageBody,
 *   AttachmentName, the topic's own fields): keeps everything sent in Received and puts a copy in
 *   the customer's Connect Me and Sent folders, [{Status "1", Message}].
 * - Service/GetServiceRequestMob (AccountNumber): [{AccountNumber, FirstName, MiddleName, LastName,
 *   HomePhone, BusinessPhone, EmailId, RequestDate, RequestTime, ReasonList as JSON text,
 *   HolidayList [{HolidayDate}]}] (ServiceRequestparser).
 * - Service/SetServiceRequestMob (AccountNumber, Reason, DateTime, Name, HomePhone, MessageBody,
 *   AttachmentName, the move fields): keeps it in Requests, [{Status "1", Message with its number}];
 *   Status "0" when no reason or date is given.
 * - Outage/GetLatLongMob (IsPlannedOutage 0 current, 1 planned) and GetLocationSearchMob
 *   (SearchString matched in title, area, city and zip code): [{LatLongData:[{ZipCode, Outageid,
 *   LatLongData:[{Latitude, Longitude}]}], LatLongDetails:[..]}] (OutageMapParser), or for a search
 *   that finds nothing [{Status "0", Message}].
 */
public final class AccountAreaCalls {

	static final String PROFILE_SAVED = "Your profile has been updated.";
	static final String PREFERENCES_SAVED = "Your marketing preferences have been saved.";
	static final String CONNECTME_RECEIVED = "Thank you for writing in. We will get back to you within 2 working days.";
	static final String REQUEST_RECEIVED = "Your service request has been received. Request number ";
	private static final String LIST_DATE = "MM/dd/yyyy hh:mm:ss a";
	private static final String BODY_DATE = "yyyy-MM-dd HH:mm:ss";

	private AccountAreaCalls() {
	}

	public static void register(PortalServer server) {
		server.on("UserAccount/GetMyAccountProfileMob", AccountAreaCalls::profile);
		server.on("UserAccount/SetMyAccountProfileMob", AccountAreaCalls::saveProfile);
		server.on("UserAccount/GetSetMarketingPreferenceMob", AccountAreaCalls::preferences);
		server.on("Notifications/GetInboxMessagesMob", AccountAreaCalls::inbox);
		server.on("Notifications/UpdateMessageDetailsMob", AccountAreaCalls::updateMessages);
		server.on("Notifications/GetMessageBodyMob", AccountAreaCalls::thread);
		server.on("Notifications/MsgReplyMob", AccountAreaCalls::reply);
		server.on("Connectme/GetConnectMeMob", AccountAreaCalls::connectMe);
		server.on("Connectme/SetConnectMeMob", AccountAreaCalls::sendConnectMe);
		server.on("Service/GetServiceRequestMob", AccountAreaCalls::serviceRequest);
		server.on("Service/SetServiceRequestMob", AccountAreaCalls::sendServiceRequest);
		server.on("Outage/GetLatLongMob", (r, d) -> outages(d, r.get("IsPlannedOutage").equals("1"), null));
		server.on("Outage/GetLocationSearchMob",
				(r, d) -> outages(d, r.get("IsPlannedOutage").equals("1"), r.get("SearchString")));
	}

	// ---- My account ----

	static JsonObject profiles(PortalData d) {
		return d.object("accountprofiles");
	}

	static JsonObject profileOf(PortalData d, JsonObject c) {
		return profiles(d).getAsJsonObject("Profiles").getAsJsonObject(PortalData.str(c, "CustomerId"));
	}

	static String question(PortalData d, String id) {
		for (JsonElement q : profiles(d).getAsJsonArray("Questions")) {
			if (PortalData.str(q.getAsJsonObject(), "QuestionId").equals(id)) {
				return PortalData.str(q.getAsJsonObject(), "Question");
			}
		}
		return "";
	}

	static String profile(PortalRequest r, PortalData d) {
		JsonObject c = d.customerByAccount(r.get("AccountNumber"));
		if (c == null) {
			return null;
		}
		JsonObject p = profileOf(d, c);
		JsonObject m = LoginAreaCalls.mailing(d, c);
		JsonObject row = new JsonObject();
		row.addProperty("AccountNumber", r.get("AccountNumber"));
		row.addProperty("AddressId", PortalData.str(PortalData.account(c, r.get("AccountNumber")), "AddressId"));
		row.addProperty("CustomerID", PortalData.str(c, "CustomerId"));
		row.addProperty("CustomerNo", PortalData.str(p, "CustomerNo"));
		row.addProperty("FullName", PortalData.str(c, "Name"));
		row.addProperty("EmailID", PortalData.str(c, "Email"));
		for (String f : new String[] {"AlternateEmailID", "MobilePhone", "HomePhone", "SecurityQuestionId",
				"HintsAns", "SecurityQuestionId2", "HintsAns2"}) {
			row.addProperty(f, PortalData.str(p, f));
		}
		row.addProperty("SecurityQuestion", question(d, PortalData.str(p, "SecurityQuestionId")));
		row.addProperty("SecurityQuestion2", question(d, PortalData.str(p, "SecurityQuestionId2")));
		row.addProperty("CommunicationAddress", (PortalData.str(m, "Address1") + " " + PortalData.str(m, "Address2")).trim()
				+ ", " + PortalData.str(m, "City") + ", " + PortalData.str(m, "State") + " " + PortalData.str(m, "Zip"));
		row.addProperty("CommunicationAddress1", PortalData.str(m, "Address1"));
		row.addProperty("CommunicationAddress2", PortalData.str(m, "Address2"));
		row.addProperty("CommunicationZipCode", PortalData.str(m, "Zip"));
		StringBuilder properties = new StringBuilder();
		for (JsonElement a : PortalData.accounts(c)) {
			properties.append(properties.length() == 0 ? "" : "\n").append(PortalData.addressLine(a.getAsJsonObject()));
		}
		row.addProperty("Properties", properties.toString());
		row.add("SecurityQuesTypeList", profiles(d).getAsJsonArray("Questions").deepCopy());
		BillingCalls.paymentProfile(d, PortalData.str(c, "CustomerId"), row);
		return array(row);
	}

	static String saveProfile(PortalRequest r, PortalData d) {
		JsonObject c = d.customerById(r.get("CustId"));
		if (c == null) {
			c = d.customerByAccount(r.get("AccountNumber"));
			if (c == null || r.has("CustId")) {
				return status("Status", "0", "Message", "The profile could not be saved.");
			}
			// Without CustId the app sends only the account number: nothing to change.
			return status("Status", "1", "Message", PROFILE_SAVED);
		}
		if (!r.get("DefaultPayId").isEmpty()
				&& !BillingCalls.saveDefaultPayment(d, r.get("CustId"), r.get("PayTypeId"), r.get("DefaultPayId"))) {
			return status("Status", "0", "Message", "The payment method was not found.");
		}
		JsonObject p = profileOf(d, c);
		if (!r.get("FullName").isEmpty()) {
			c.addProperty("Name", r.get("FullName"));
		}
		if (!r.get("EmailId").isEmpty()) {
			c.addProperty("Email", r.get("EmailId"));
		}
		p.addProperty("AlternateEmailID", r.get("AlternateEmailID"));
		p.addProperty("MobilePhone", r.get("MobilePhone"));
		p.addProperty("HomePhone", r.get("HomePhone"));
		for (String f : new String[] {"HintsAns", "HintsAns2", "SecurityQuestionId", "SecurityQuestionId2"}) {
			if (!r.get(f).isEmpty()) {
				p.addProperty(f, r.get(f));
			}
		}
		return status("Status", "1", "Message", PROFILE_SAVED);
	}

	static String preferences(PortalRequest r, PortalData d) {
		JsonObject enabled = profiles(d).getAsJsonObject("Enabled");
		JsonArray rows = new JsonArray();
		if (r.has("PreferenceId")) {
			if (d.customerById(r.get("CustomerId")) == null) {
				rows.add(statusRow("Status", "0", "Message", "The preferences could not be saved."));
			} else {
				enabled.addProperty(r.get("CustomerId"), r.get("PreferenceId"));
				rows.add(statusRow("Status", "1", "Message", PREFERENCES_SAVED));
			}
		} else {
			JsonObject c = d.customerById(r.get("customerid"));
			if (c == null) {
				return null;
			}
			List<String> on = ids(PortalData.str(enabled, r.get("customerid")));
			for (JsonElement e : profiles(d).getAsJsonArray("Preferences")) {
				JsonObject row = e.getAsJsonObject().deepCopy();
				row.addProperty("AccountNumber", PortalData.str(PortalData.defaultAccount(c), "AccountNumber"));
				row.addProperty("IsEnabled", on.contains(PortalData.str(row, "PreferenceId")) ? "1" : "0");
				rows.add(row);
			}
		}
		JsonObject answer = new JsonObject();
		answer.add("STATUS", rows);
		return answer.toString();
	}

	// ---- notifications ----

	static String inbox(PortalRequest r, PortalData d) {
		String folder = r.get("PlaceHolderId");
		List<JsonObject> shown = new ArrayList<>();
		for (JsonElement e : d.list("messages")) {
			JsonObject m = e.getAsJsonObject();
			if (PortalData.str(m, "AccountNumber").equals(r.get("AccountNumber")) && inFolder(m, folder)) {
				shown.add(m);
			}
		}
		shown.sort((a, b) -> {
			int byDate = lastDate(b).compareTo(lastDate(a));
			return byDate != 0 ? byDate : Long.compare(number(PortalData.str(b, "MessageId")), number(PortalData.str(a, "MessageId")));
		});
		int size = (int) Math.max(1, number(r.get("PageSize")));
		int from = (int) Math.max(0, (number(r.get("PageIndex")) - 1) * size);
		JsonArray rows = new JsonArray();
		for (int i = from; i < Math.min(shown.size(), from + size); i++) {
			JsonObject m = shown.get(i);
			JsonArray replies = replies(m);
			JsonObject row = new JsonObject();
			for (String f : new String[] {"MessageId", "Reason", "Subject", "MessageBody", "MailFrom", "PlaceHolderName",
					"IsRead", "IsSaved", "IsTrashed"}) {
				row.addProperty(f, PortalData.str(m, f));
			}
			row.addProperty("CreatedDate", format(lastDate(m), LIST_DATE));
			row.addProperty("IsReply", replies.size() > 0 ? "true" : "false");
			boolean attachment = !PortalData.str(m, "AttachmentName").isEmpty();
			for (JsonElement reply : replies) {
				attachment |= !PortalData.str(reply.getAsJsonObject(), "AttachmentName").isEmpty();
			}
			row.addProperty("Attachment", attachment ? "1" : "0");
			row.addProperty("MessageCount", String.valueOf(1 + replies.size()));
			rows.add(row);
		}
		JsonObject answer = new JsonObject();
		answer.add("Messages", rows);
		answer.addProperty("TotalCount", shown.size());
		return array(answer);
	}

	static boolean inFolder(JsonObject m, String folder) {
		boolean trashed = PortalData.str(m, "IsTrashed").equalsIgnoreCase("true");
		switch (folder) {
		case "9":
			return trashed;
		case "7":
			return !trashed && !PortalData.str(m, "SentByCustomer").equalsIgnoreCase("true");
		case "8":
			return !trashed && PortalData.str(m, "InSent").equalsIgnoreCase("true");
		case "10":
			return !trashed && PortalData.str(m, "IsSaved").equalsIgnoreCase("true");
		case "":
			return !trashed;
		default:
			String[] names = {"", "Outage", "Connect Me", "Services", "Billing", "Demand Response"};
			int n = (int) number(folder);
			String name = n == 13 ? "Leak Alert" : n > 0 && n < names.length ? names[n] : "?";
			return !trashed && PortalData.str(m, "PlaceHolderName").equalsIgnoreCase(name);
		}
	}

	static JsonArray replies(JsonObject m) {
		if (!m.has("Replies")) {
			m.add("Replies", new JsonArray());
		}
		return m.getAsJsonArray("Replies");
	}

	static Date lastDate(JsonObject m) {
		Date last = parse(PortalData.str(m, "CreatedDate"));
		for (JsonElement reply : replies(m)) {
			Date at = parse(PortalData.str(reply.getAsJsonObject(), "CreatedDate"));
			if (at.after(last)) {
				last = at;
			}
		}
		return last;
	}

	static JsonObject message(PortalData d, String account, String id) {
		for (JsonElement e : d.list("messages")) {
			JsonObject m = e.getAsJsonObject();
			if (PortalData.str(m, "AccountNumber").equals(account) && PortalData.str(m, "MessageId").equals(id.trim())) {
				return m;
			}
		}
		return null;
	}

	static String updateMessages(PortalRequest r, PortalData d) {
		int found = 0;
		for (String id : r.get("MessageID").split(",")) {
			JsonObject m = message(d, r.get("AccountNumber"), id);
			if (m == null) {
				continue;
			}
			found++;
			if (r.get("IsDelete").equalsIgnoreCase("true")) {
				d.list("messages").remove(m);
				continue;
			}
			for (String flag : new String[] {"IsTrashed", "IsRead", "IsSaved"}) {
				if (r.has(flag)) {
					m.addProperty(flag, r.get(flag).toLowerCase(Locale.US));
				}
			}
		}
		return status("Updated", found > 0 ? "1" : "0");
	}

	static String thread(PortalRequest r, PortalData d) {
		JsonObject m = message(d, r.get("AccountNumber"), r.get("MessageId"));
		if (m == null) {
			return null;
		}
		JsonArray rows = new JsonArray();
		rows.add(entry(m, m, "1", "false"));
		int n = 1;
		for (JsonElement reply : replies(m)) {
			rows.add(entry(m, reply.getAsJsonObject(), String.valueOf(++n), "true"));
		}
		return rows.toString();
	}

	private static JsonObject entry(JsonObject m, JsonObject e, String detailId, String isReply) {
		JsonObject row = new JsonObject();
		row.addProperty("MessageId", PortalData.str(m, "MessageId"));
		row.addProperty("MessageDetailId", detailId);
		row.addProperty("Subject", PortalData.str(m, "Subject"));
		row.addProperty("MessageBody", PortalData.str(e, "MessageBody"));
		row.addProperty("MailFrom", PortalData.str(e, "MailFrom"));
		row.addProperty("MailTo", PortalData.str(e, "MailTo"));
		row.addProperty("CreatedDate", format(parse(PortalData.str(e, "CreatedDate")), BODY_DATE));
		for (String f : new String[] {"IsRead", "IsSaved", "IsTrashed"}) {
			row.addProperty(f, PortalData.str(m, f));
		}
		row.addProperty("IsReply", isReply);
		String name = PortalData.str(e, "AttachmentName");
		if (name.isEmpty()) {
			row.addProperty("Attachment", "");
		} else {
			JsonObject file = new JsonObject();
			file.addProperty("AttachmentName", name);
			file.addProperty("AttachmentType", PortalData.str(e, "AttachmentType"));
			file.addProperty("AttachmentPath", "");
			JsonArray files = new JsonArray();
			files.add(file);
			row.add("Attachment", files);
		}
		return row;
	}

	static String reply(PortalRequest r, PortalData d) {
		JsonObject m = message(d, r.get("CreatedBy"), r.get("MessageId"));
		JsonObject c = d.customerByAccount(r.get("CreatedBy"));
		if (m == null || c == null) {
			return status("Updated", "0");
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("MessageBody", r.get("MessageBody"));
		reply.addProperty("MailFrom", PortalData.str(c, "Name"));
		reply.addProperty("MailTo", PortalData.str(m, "MailFrom"));
		reply.addProperty("CreatedDate", format(new Date(), LIST_DATE));
		reply.addProperty("AttachmentName", r.get("AttachmentName"));
		replies(m).add(reply);
		m.addProperty("InSent", "true");
		return status("Updated", "1");
	}

	// ---- Connect Me and the service request ----

	static JsonObject contact(PortalData d) {
		return d.object("accountcontact");
	}

	static String connectMe(PortalRequest r, PortalData d) {
		JsonObject c = d.customerByAccount(r.get("AccountNumber"));
		if (c == null) {
			return null;
		}
		JsonObject p = profileOf(d, c);
		String[] name = PortalData.str(c, "Name").split(" ", 2);
		JsonObject row = new JsonObject();
		row.addProperty("AccountNo", Long.parseLong(r.get("AccountNumber")));
		row.addProperty("FirstName", name[0]);
		row.addProperty("MiddleName", "");
		row.addProperty("LastName", name.length > 1 ? name[1] : "");
		row.addProperty("HomePhone", PortalData.str(p, "MobilePhone"));
		row.addProperty("BusinessPhone", PortalData.str(p, "HomePhone"));
		row.addProperty("EmailID", PortalData.str(c, "Email"));
		for (String f : new String[] {"SupportContact", "SupportEmail", "BillingContact", "BillingEmail"}) {
			row.addProperty(f, PortalData.str(contact(d), f));
		}
		row.addProperty("TopicList", contact(d).getAsJsonArray("Topics").toString());
		row.addProperty("OutageList", contact(d).getAsJsonArray("OutageCauses").toString());
		return array(row);
	}

	static String sendConnectMe(PortalRequest r, PortalData d) {
		JsonObject c = d.customerByAccount(r.get("AccountNumber"));
		if (c == null || r.get("Reason").isEmpty()) {
			return status("Status", "0", "Message", "Your message could not be sent.");
		}
		JsonObject received = new JsonObject();
		r.params().forEach(received::addProperty);
		contact(d).getAsJsonArray("Received").add(received);
		JsonObject copy = new JsonObject();
		copy.addProperty("MessageId", String.valueOf(nextMessageId(d)));
		copy.addProperty("AccountNumber", r.get("AccountNumber"));
		copy.addProperty("PlaceHolderName", "Connect Me");
		copy.addProperty("Subject", r.get("Subject"));
		copy.addProperty("MessageBody", r.get("MessageBody"));
		copy.addProperty("MailFrom", PortalData.str(c, "Name"));
		copy.addProperty("MailTo", "Customer Service");
		copy.addProperty("CreatedDate", format(new Date(), LIST_DATE));
		copy.addProperty("IsRead", "true");
		copy.addProperty("IsSaved", "false");
		copy.addProperty("IsTrashed", "false");
		copy.addProperty("IsReply", "false");
		copy.addProperty("Attachment", "");
		copy.addProperty("AttachmentName", r.get("AttachmentName"));
		copy.addProperty("Reason", r.get("Reason"));
		copy.addProperty("InSent", "true");
		copy.addProperty("SentByCustomer", "true");
		d.list("messages").add(copy);
		return status("Status", "1", "Message", CONNECTME_RECEIVED);
	}

	static long nextMessageId(PortalData d) {
		long max = 0;
		for (JsonElement e : d.list("messages")) {
			max = Math.max(max, number(PortalData.str(e.getAsJsonObject(), "MessageId")));
		}
		return max + 1;
	}

	static String serviceRequest(PortalRequest r, PortalData d) {
		JsonObject c = d.customerByAccount(r.get("AccountNumber"));
		if (c == null) {
			return null;
		}
		JsonObject p = profileOf(d, c);
		String[] name = PortalData.str(c, "Name").split(" ", 2);
		Date now = new Date();
		JsonObject row = new JsonObject();
		row.addProperty("AccountNumber", r.get("AccountNumber"));
		row.addProperty("FirstName", name[0]);
		row.addProperty("MiddleName", "");
		row.addProperty("LastName", name.length > 1 ? name[1] : "");
		row.addProperty("HomePhone", PortalData.str(p, "MobilePhone"));
		row.addProperty("BusinessPhone", PortalData.str(p, "HomePhone"));
		row.addProperty("EmailId", PortalData.str(c, "Email"));
		row.addProperty("RequestDate", format(now, "MM/dd/yyyy"));
		row.addProperty("RequestTime", format(now, "hh:mm a"));
		row.addProperty("ReasonList", contact(d).getAsJsonArray("Reasons").toString());
		JsonArray holidays = new JsonArray();
		for (JsonElement h : contact(d).getAsJsonArray("Holidays")) {
			JsonObject day = new JsonObject();
			day.addProperty("HolidayDate", h.getAsString());
			holidays.add(day);
		}
		row.add("HolidayList", holidays);
		return array(row);
	}

	static String sendServiceRequest(PortalRequest r, PortalData d) {
		if (d.customerByAccount(r.get("AccountNumber")) == null || r.get("Reason").isEmpty()
				|| r.get("DateTime").isEmpty()) {
			return status("Status", "0", "Message", "Please choose a reason and a date for the visit.");
		}
		JsonArray requests = contact(d).getAsJsonArray("Requests");
		String number = String.format("SR-%05d", 10001 + requests.size());
		JsonObject request = new JsonObject();
		request.addProperty("RequestNumber", number);
		r.params().forEach(request::addProperty);
		requests.add(request);
		return status("Status", "1", "Message", REQUEST_RECEIVED + number + ".");
	}

	// ---- outages ----

	static String outages(PortalData d, boolean planned, String search) {
		String s = search == null ? "" : search.trim().toLowerCase(Locale.US);
		JsonArray areas = new JsonArray();
		JsonArray details = new JsonArray();
		for (JsonElement e : d.list("preloginoutages")) {
			JsonObject o = e.getAsJsonObject();
			if (o.get("Planned").getAsBoolean() != planned) {
				continue;
			}
			if (search != null) {
				boolean match = false;
				for (String f : new String[] {"Title", "Area", "City", "ZipCode"}) {
					match |= !s.isEmpty() && PortalData.str(o, f).toLowerCase(Locale.US).contains(s);
				}
				if (!match) {
					continue;
				}
			}
			JsonObject area = new JsonObject();
			area.addProperty("ZipCode", PortalData.str(o, "ZipCode"));
			area.addProperty("Outageid", PortalData.str(o, "Outageid"));
			JsonArray points = new JsonArray();
			for (JsonElement pt : o.getAsJsonArray("AreaPoints")) {
				JsonObject point = new JsonObject();
				point.addProperty("Latitude", pt.getAsJsonArray().get(0).getAsString());
				point.addProperty("Longitude", pt.getAsJsonArray().get(1).getAsString());
				points.add(point);
			}
			area.add("LatLongData", points);
			areas.add(area);
			JsonObject detail = new JsonObject();
			for (String f : new String[] {"ZipCode", "OutageLatitude", "OutageLongitude", "Title", "Area", "Status",
					"RestorationTime", "Outagedate", "OutageReportInfo", "Circuit", "Restorationdate"}) {
				detail.add(f, o.get(f));
			}
			details.add(detail);
		}
		if (search != null && details.size() == 0) {
			return status("Status", "0", "Message",
					"No " + (planned ? "planned" : "current") + " outages match \"" + search.trim() + "\".");
		}
		JsonObject answer = new JsonObject();
		answer.add("LatLongData", areas);
		answer.add("LatLongDetails", details);
		return array(answer);
	}

	// ---- helpers ----

	static List<String> ids(String list) {
		List<String> ids = new ArrayList<>();
		for (String id : list.split(",")) {
			if (!id.trim().isEmpty()) {
				ids.add(id.trim());
			}
		}
		return ids;
	}

	static long number(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static Date parse(String date) {
		for (String pattern : new String[] {LIST_DATE, BODY_DATE}) {
			try {
				return new SimpleDateFormat(pattern, Locale.US).parse(date);
			} catch (ParseException e) {
				// next form
			}
		}
		return new Date(0);
	}

	static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}

	static JsonObject statusRow(String... pairs) {
		JsonObject row = new JsonObject();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			row.addProperty(pairs[i], pairs[i + 1]);
		}
		return row;
	}

	static String status(String... pairs) {
		return array(statusRow(pairs));
	}

	static String array(JsonElement row) {
		JsonArray rows = new JsonArray();
		rows.add(row);
		return rows.toString();
	}
}
