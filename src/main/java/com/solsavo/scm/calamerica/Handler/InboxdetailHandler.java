/*
 * Turns the encrypted message-body reply of a service into Inboxdetaildataset objects.
 * setParserObjIntoObj decrypts the GetMessageBodyMobResult value and parses it as a JSON array.
 * For each message it copies the fields and folds the attachment array into single path, type and
 * name values, then appends the message to the static jobsList that fetchinboxList returns. Each
 * constructor call replaces that list for all instances, so construct, parse and fetch in that
 * order.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.Inboxdetaildataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InboxdetailHandler
{
	private static ArrayList<Inboxdetaildataset> jobsList = null;
	JSONObject wholedata = null;

	Inboxdetaildataset inboxobject = null;
	DataEncryptDecrypt dataDecrpyt;

	public InboxdetailHandler()
	{
		jobsList = new ArrayList<Inboxdetaildataset>();
		dataDecrpyt = new DataEncryptDecrypt();

	}

	public void setParserObjIntoObj(String p_string)
	{
		try
		{

			wholedata = new JSONObject(p_string);

			// Unlike the field reads below, this uses getString, so a reply without the key throws
			// JSONException and adds nothing.
			String wholeresult = wholedata.getString("GetMessageBodyMobResult");

			if (!wholeresult.equalsIgnoreCase("null"))
			{

				try
				{
					System.out.println("wholeresult : " + wholeresult);
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : " + wholeresult.length());
				}
				catch (Throwable e)
				{
					// A failed decryption is only logged; the undecrypted text continues to the
					// parse.
					e.printStackTrace();
				}

				if (!wholeresult.equalsIgnoreCase("null"))
				{

					JSONArray InboxArray = new JSONArray(wholeresult);
					if (InboxArray != null
							&& InboxArray.length() > 0) {
						for (int i = 0; i < InboxArray.length(); i++) {

							inboxobject = new Inboxdetaildataset();

							// Fields use optString, which returns an empty string for a missing
							// key, so an incomplete message is still added with blanks instead of
							// ending the loop.
							if (!InboxArray.getJSONObject(i)
									.optString("MessageId").toString()
									.equals(null))
							{

								inboxobject.setMessageId(InboxArray
										.getJSONObject(i).optString(
												"MessageId"));

							}
							if (!InboxArray.getJSONObject(i)
									.optString("Subject").toString()
									.equals(null))
							{
								inboxobject.setSubject(InboxArray
										.getJSONObject(i).optString("Subject"));
							}
							if (!InboxArray.getJSONObject(i)
									.optString("MessageBody").toString()
									.equals(null))
							{
								inboxobject.setMessageBody(InboxArray
										.getJSONObject(i).optString(
												"MessageBody"));
							}
							if (!InboxArray.getJSONObject(i)
									.optString("MailFrom").toString()
									.equals(null))
							{
								inboxobject.setMailFrom(InboxArray
										.getJSONObject(i).optString("MailFrom"));
							}
							if (!InboxArray.getJSONObject(i)
									.optString("MailTo").toString()
									.equals(null))
							{
								inboxobject.setMailTo(InboxArray
										.getJSONObject(i).optString("MailTo"));
							}
							if (!InboxArray.getJSONObject(i)
									.optString("CreatedDate").toString()
									.equals(null))
							{
								inboxobject.setCreatedDate(InboxArray
										.getJSONObject(i).optString(
												"CreatedDate"));
							}
							if (!InboxArray.getJSONObject(i)
									.optString("IsRead").toString()
									.equals(null))
							{
								inboxobject.setIsRead(InboxArray
										.getJSONObject(i).optString("IsRead"));
							}
							if (!InboxArray.getJSONObject(i)
									.optString("IsSaved").toString()
									.equals(null))
							{
								inboxobject.setIsSaved(InboxArray
										.getJSONObject(i).optString("IsSaved"));
							}
							if (!InboxArray.getJSONObject(i)
									.optString("IsTrashed").toString()
									.equals(null))
							{
								inboxobject.setIsTrashed(InboxArray
										.getJSONObject(i).optString("IsTrashed"));
							}
							if (!InboxArray.getJSONObject(i)
									.optString("IsReply").toString()
									.equals(null))
							{
								inboxobject.setIsReply(InboxArray
										.getJSONObject(i).optString("IsReply"));
							}
							if (!InboxArray.getJSONObject(i)
									.optString("MessageDetailId").toString()
									.equals(null))
							{
								inboxobject.setMessageDetailId(InboxArray
										.getJSONObject(i).optString(
												"MessageDetailId"));
							}

							// No attachment: leave it empty instead of reading it as an array
							if (InboxArray.getJSONObject(i).optString("Attachment").toString().equalsIgnoreCase("null")
									|| InboxArray.getJSONObject(i).optString("Attachment").toString().equalsIgnoreCase(""))
							{
								inboxobject.setAttachment("");
							}
							else
							{
								// getJSONArray throws JSONException if Attachment holds any other
								// non-array value, which ends the whole loop; messages already
								// added remain.
								JSONArray jsonArrAttachement = InboxArray.getJSONObject(i).getJSONArray("Attachment");
								if (jsonArrAttachement.length() > 0)
								{
									// Each attachment overwrites path and type, so after the loop
									// they describe the last one, while the PDF and image names
									// keep the last of their own kind. For [AutoPDF a, image b],
									// path and type come from b, the PDF name is a and the image
									// name is b.
									for (int j = 0; j < jsonArrAttachement.length(); j++)
									{
										JSONObject jsonObjAttachement = jsonArrAttachement.getJSONObject(j);
										inboxobject.setAttachmentPath(jsonObjAttachement.optString("AttachmentPath"));
										String attachementType = jsonObjAttachement.optString("AttachmentType");
										inboxobject.setAttachmentType(jsonObjAttachement.optString("AttachmentType"));

										if (attachementType.equalsIgnoreCase("AutoPDF"))
										{
											// A name containing the text null anywhere, or an
											// empty name, is skipped, leaving any earlier name in
											// place.
											if ((!jsonObjAttachement.optString("AttachmentName").contains("null"))
													&& (!jsonObjAttachement.optString("AttachmentName").equalsIgnoreCase("")))
											{
												inboxobject.setAttachmentPdfName(jsonObjAttachement.optString("AttachmentName"));
											}
											
											inboxobject.setAttachmentType(jsonObjAttachement.optString("AttachmentType"));
										}
										else
										{
											if (!jsonObjAttachement.optString("AttachmentName").contains("null")
													&& !jsonObjAttachement.optString("AttachmentName").equalsIgnoreCase(""))
											{
												inboxobject.setAttachmentImageName(jsonObjAttachement.optString("AttachmentName"));
												inboxobject.setAttachmentType(jsonObjAttachement.optString("AttachmentType"));
											}
											
										}
									}
									// Stores the whole attachment array as its JSON text,
									// alongside the single values taken above.
									inboxobject.setAttachment(InboxArray.getJSONObject(i).optString("Attachment"));
								}
								else
								{
									// An empty array is treated the same as no attachment.
									inboxobject.setAttachment("");
								}
							}
							jobsList.add(inboxobject);

						}

					}
				}
			}

		}
		catch (JSONException e)
		{

			e.printStackTrace();
		}

	}

	/**
	 * Returns the shared static list itself, empty until a parse adds messages.
	 */
	public ArrayList<Inboxdetaildataset> fetchinboxList()
	{

		return jobsList;

	}

}
