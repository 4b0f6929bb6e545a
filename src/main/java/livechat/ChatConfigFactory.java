/*
 * Builds the chat ChatConfiguration that opens a live chat session. create() records a pre-chat
 * analytics event, then picks an anonymous form with editable name and email fields or a signed-in
 * form. The signed-in form prefills the user's known details as read-only fields, sends SAP ids
 * and case data, and asks the chat service to find the matching Contact and Account. Both take the
 * org, deployment and pod from the application singleton and differ in the button id they use.
 */
package livechat;

import android.text.InputType;
import android.text.TextUtils;

import analytics.AdobeAnalyticsTracker;
import com.melraren.api.data.user.UserInfo;
import com.melraren.mobile.android.main.MelrarenMobileApplication;
import com.melraren.mobile.android.util.HtmlTextFormatter;
import com.melraren.mobile.android.util.UserSingleton;
import com.salesforce.android.chat.core.ChatConfiguration;
import com.salesforce.android.chat.core.model.ChatEntity;
import com.salesforce.android.chat.core.model.ChatEntityField;
import com.salesforce.android.chat.core.model.ChatUserData;
import com.salesforce.android.chat.ui.model.PreChatTextInputField;

import java.util.ArrayList;
import java.util.List;

public class ChatConfigFactory {
	/**
	 * Anonymous form: first and last name are required, email is optional, and each typed value is
	 * copied into the named chat transcript field.
	 */
	private static ChatConfiguration createDefaultConfig() {
		// Pre-chat data
		ChatUserData firstNameField = new PreChatTextInputField.Builder()
				.required(true)
				.readOnly(false)
				.mapToChatTranscriptFieldName("preChatFirstName__c")
				.build("First Name", "First Name");
		ChatUserData lastNameField = new PreChatTextInputField.Builder()
				.required(true)
				.readOnly(false)
				.mapToChatTranscriptFieldName("preChatLastName__c")
				.build("Last Name", "Last Name");
		ChatUserData emailField = new PreChatTextInputField.Builder()
				.required(false)
				.readOnly(false)
				.inputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
				.mapToChatTranscriptFieldName("preChatEmail__c")
				.build("Email", "Email");
		List<ChatUserData> preChatFields = new ArrayList<>();
		preChatFields.add(firstNameField);
		preChatFields.add(lastNameField);
		preChatFields.add(emailField);

		// Chat configuration
		MelrarenMobileApplication app = MelrarenMobileApplication.getInstance();
		// Arguments are org id, button id, deployment id and pod; this path uses the anonymous
		// button id.
		ChatConfiguration.Builder builder = new ChatConfiguration.Builder(app.getChatOrganizationId(),
				app.getChatButtonIdAnon(), app.getChatDeploymentId(), app.getChatLiveAgentPod());
		builder.chatUserData(preChatFields);

		return builder.build();
	}

	/**
	 * The analytics event fires on every call before the branch, and a user with a first name can
	 * still end up on the anonymous form through createUserConfig's fallback.
	 */
	public static ChatConfiguration create() {
		AdobeAnalyticsTracker.getInstance().trackPreChatScreen();
		return UserSingleton.getInstance().hasFirstName() ? createUserConfig() : createDefaultConfig();
	}

	private static ChatConfiguration createUserConfig() {
		// A null user info is replaced by an empty one so the getters below need no null checks;
		// an empty one then has no SAP id and falls back.
		UserInfo currentUserInfo = (UserSingleton.getInstance().getUserInfo() != null) ? UserSingleton.getInstance().getUserInfo() : new UserInfo();

		String userSapId = HtmlTextFormatter.nullToEmpty(currentUserInfo.getSapId());
		String accountNumber = HtmlTextFormatter.nullToEmpty(currentUserInfo.getAccountNumber());
		// An empty SAP contact id sends the user to the anonymous form even though hasFirstName
		// was true.
		if (TextUtils.isEmpty(userSapId)) {
			return createDefaultConfig();
		}

		String firstName = HtmlTextFormatter.nullToEmpty(currentUserInfo.getFirstName());
		String lastName = HtmlTextFormatter.nullToEmpty(currentUserInfo.getLastName());
		String email = HtmlTextFormatter.nullToEmpty(currentUserInfo.getEmail());

		// Setup some generic data fields to be sent to the server
		ChatUserData sapContactIdField = new ChatUserData("SAP Contact Id", userSapId, true);
		ChatUserData sapAccountNumberField = new ChatUserData("SAP Account Number", accountNumber, true);
		ChatUserData caseRecordTypeField = new ChatUserData("Case Record Type", "0123100000169s3AAA", true);
		ChatUserData caseOriginField = new ChatUserData("Case Origin", "Chat", true);

		// Setup field of a ChatEntity object
		ChatEntityField entitySapContactIdField = new ChatEntityField.Builder()
				.doFind(true)
				.isExactMatch(true)
				.doCreate(false)
				.build("SAP_Contact_Id__c", sapContactIdField);
		ChatEntityField entitySapAccountNumberField = new ChatEntityField.Builder()
				.doFind(true)
				.isExactMatch(true)
				.doCreate(false)
				.build("SAP_Account_Number__c", sapAccountNumberField);

		// Setup the ChatEntity object
		ChatEntity contactEntity = new ChatEntity.Builder()
				.showOnCreate(true)
				.linkToTranscriptField("ContactId")
				.addChatEntityField(entitySapContactIdField)
				.build("Contact");

		// Setup the ChatEntity object
		ChatEntity accountEntity = new ChatEntity.Builder()
				.showOnCreate(true)
				.linkToTranscriptField("AccountId").addChatEntityField(entitySapAccountNumberField)
				.build("Account");

		MelrarenMobileApplication app = MelrarenMobileApplication.getInstance();
		// Same builder as the anonymous path except for getChatButtonId in place of the anonymous
		// button id.
		ChatConfiguration.Builder builder = new ChatConfiguration.Builder(app.getChatOrganizationId(), app.getChatButtonId(), app.getChatDeploymentId(), app.getChatLiveAgentPod());

		List<ChatUserData> preChatFields = new ArrayList<>();

		// Each known value becomes a read-only, prefilled field and empty ones are left out, so a
		// user with names but no email sees only two fields.
		if (!TextUtils.isEmpty(firstName)) {
			ChatUserData firstNameField = new PreChatTextInputField.Builder()
					.readOnly(true)
					.initialValue(firstName)
					.build("First Name", "First Name");
			preChatFields.add(firstNameField);
		}

		if (!TextUtils.isEmpty(lastName)) {
			ChatUserData lastNameField = new PreChatTextInputField.Builder()
					.readOnly(true)
					.initialValue(lastName)
					.build("Last Name", "Last Name");
			preChatFields.add(lastNameField);
		}

		if (!TextUtils.isEmpty(email)) {
			ChatUserData emailField = new PreChatTextInputField.Builder()
					.readOnly(true)
					.initialValue(email)
					.build("Email", "Email");
			preChatFields.add(emailField);
		}

		// The SAP fields added here are the same objects the entity fields above wrap, so the
		// lookups use these values.
		preChatFields.add(sapContactIdField);
		preChatFields.add(sapAccountNumberField);
		preChatFields.add(caseRecordTypeField);
		preChatFields.add(caseOriginField);

		// visitorName gets the first name after nullToEmpty, so it is an empty string when user
		// info has none.
		builder.visitorName(firstName)
				.chatUserData(preChatFields)
				.chatEntities(contactEntity, accountEntity);

		return builder.build();
	}
}
