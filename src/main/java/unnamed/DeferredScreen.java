package unnamed;

import javax.microedition.lcdui.TextField;

/** Login screen */
     public final class DeferredScreen extends BaseScreen implements TaskCallback {

	 private TextInputGroup emailField; // email textfield
	 private TextInputGroup passwordField; // password textfield
	 private CheckBox saveCheckBox; // save data flag

	 private Action callback = null; // callback onSuccess
	 private boolean accountChanged = false; // the user changed login: all saved data is cleared
	 private LoginRequest loginTask; // task to launch


	 /** 
		 @param callback action to run if login was successful*/
	 public DeferredScreen(Action callback) {
		 super("Account data");
		 overlay = true;
		 this.callback = callback;

		 // email
		 emailField = new TextInputGroup("Email", AccountSession.getInstance().getUsername(), 255, TextField.ANY);
		 addToBody(emailField);
		 addToBody(new Spacer(4, 4));

		 // password
		 passwordField = new TextInputGroup("Password", AccountSession.getInstance().getPassword(), 255, TextField.PASSWORD);
		 addToBody(passwordField);
		 addToBody(new Spacer(4, 4));

		 // save
		 saveCheckBox = new CheckBox("Save data?");
		 // The box starts checked when the session is already signed in.
		 saveCheckBox.setChecked(AccountSession.getInstance().signedIn);
		 addToBody(saveCheckBox);
		 addToBody(new Spacer(4, 4));
	 }



	 public final String[] getLeftCommands() {
		 return new String[] { "Login" };
	 }

	 protected final void onSelect(int placement, int index) {

		 if (placement == 2)
	     {
			 // Index 0 matches "Login", the only entry of getLeftCommands.
			 switch (index)
			 {
				 case 0:
					 setStatus("Logging in", false);

					 // detect change of email, so all loaded data will be cleared
					 accountChanged = AccountSession.getInstance().differsFrom(emailField.getValue());

					 // get data from user and start login process
					 AccountSession.getInstance().setCredentials(emailField.getValue(), passwordField.getValue());
					 loginTask = new LoginRequest(emailField.getValue(), passwordField.getValue());
					 loginTask.setListener(this);
					 loginTask.start();
					 break;
			 }
		 }

		 // super still runs for every command, so the base Back handling on placement 5 keeps
		 // working.
		 super.onSelect(placement, index);
	 }

	 public final void onSuccess() {

		 showStatus(null);

		 // check whether cached calendar data must be cleared
		 if (accountChanged) {
			 try {
				 CalendarSettings.clearCalendars();
			 } catch (Exception ex) {
				 ex.printStackTrace();
			 }
		 }

		 // save Account data (user has just explicitely LOGGED IN)
		 try {
			 // The signed-in flag follows the checkbox, so an unchecked box stores the account as
			 // not signed in.
			 AccountSession.getInstance().setSignedIn(saveCheckBox.isChecked());
		 } catch (Exception ex) {
			 ex.printStackTrace();
		 }

		 loginTask = null;
		 // callback must be non-null. It runs only after the task reference is dropped.
		 callback.execute();
	 }

	 public final void onFailure()
	 {
		 // hide the status and notify user
		 showStatus(null);

		 // The checks run in order: captcha message first, then no error, then AuthException's
		 // message, then any other exception's toString. loginTask must still be set here.
		 if (loginTask.error != null && String.valueOf(loginTask.error.getMessage()).indexOf("Captcha required") >= 0)
			 showAlert("Error", "You need to verify your login data by accessing calendar.google.com using a Web browser.");
		 else
			 if (loginTask.error == null)
				 showAlert("Error", "An unspecified error occurred");
			 else if (loginTask.error instanceof AuthException)
				 showAlert("Error", "Error: " + loginTask.error.getMessage());
			 else
				 showAlert("Error", "Exception: " + loginTask.error.toString());
		 loginTask = null;
	 }
 }
