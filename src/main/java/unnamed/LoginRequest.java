/*
 * Performs the account login as a download task and turns the reply into either a stored token or
 * an AuthException. execute runs the download, then branches on the response code. A 403 maps the
 * reply's Error field to a readable message. A 200 extracts the value after "Auth=" and hands it
 * to AccountSession. Any other code, or a missing body, fails.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Sends the user name and password to Google over HTTPS and stores the
 * authentication token from the response for further requests.
 */
public final class LoginRequest extends DownloadTask
{
	public LoginRequest(String email, String password) 
	{
		super(new PostRequest("https://www.google.com/accounts/ClientLogin", ("service=cl&source=Gcal-example&accountType=HOSTED_OR_GOOGLE&Email=" + FeedParser.urlEncode(email.indexOf("@") >= 0 ? email : (email + "@gmail.com")) + "&Passwd=" + FeedParser.urlEncode(password)).getBytes()));
	}

	
	protected final void execute() throws HttpException 
	{
		super.execute();
		
		// A null body fails even when the code is 200; the response code is only inspected when
		// data is present.
		if(this.data != null)
		{
			String responseData = new String(this.data, 0, this.data.length);			
			
			// AUTHENTICATION FAILURE
			if(this.request.responseCode == 403)
			{				
				// parse the response and build a meaningful message for the error
				Hashtable tokens = parseTokens(responseData);
				String message;
				
				// A reply without an Error line gives a fixed message, and an unlisted code is
				// reported with its raw value.
				if((message = (String)tokens.get("Error")) == null)
					message = "Null error code";
				else if(message.compareTo("BadAuthentication") == 0)
					message = "Wrong username/password";
				else  if(message.compareTo("NotVerified") == 0)
					message = "Account email not verified";
				else  if(message.compareTo("TermsNotAgreed") == 0)
					message = "Google terms not yet agreed";
				else  if(message.compareTo("CaptchaRequired") == 0)
					message = "Captcha required";
				else  if(message.compareTo("Unknown") == 0)
					message = "Unknown or unspecified error";
				else  if(message.compareTo("AccountDeleted") == 0)
					message = "This account has been deleted";
				else  if(message.compareTo("AccountDisabled") == 0)
					message = "This account has been disabled";
				else  if(message.compareTo("ServiceDisabled") == 0)
					message = "Access to Google Calendar disabled for this account";
				else  if(message.compareTo("ServiceUnavailable") == 0)
					message = "Google Calendar service unavailable, try later";
				else
					message = "Unidentified error: " + message;
				
				throw new AuthException(message);
			}
			
			if(this.request.responseCode == 200)
			{
				// AUTHENTICATION TOKEN DETECTED
				// this is the token we'll use for further requests
				int tokenIndex = responseData.indexOf("Auth=");
				if(tokenIndex >= 0)
				{
					int endIndex = responseData.indexOf('\n', tokenIndex);
					String token = endIndex == -1 ? responseData.substring(tokenIndex + 5) : responseData.substring(tokenIndex + 5, endIndex);
					AccountSession.getInstance().setToken(token.trim());
				}
				else
					throw new AuthException("No authentication token found (" + responseData.length() + ")");
			} 
			else
				throw new AuthException("Login exception (" + this.request.responseCode + ", " + this.request.responseMessage + ")"); // login exception
		}
		else
			throw new AuthException("Invalid server response (" + this.request.responseCode + ", " + this.request.responseMessage + ")");
	}
	
	
	/**
	 * Splits the reply into lines and keys each line on its first "=". Lines without one, or
	 * starting with it, are skipped, and a repeated key keeps its last value.
	 */
	private static Hashtable parseTokens(String asciiData)
	{
		Hashtable tokens = new Hashtable();
		
		String[] pairs = FeedParser.split(asciiData, "\n", 0);
		int equalIdx;
		
		for(int i = 0; i < pairs.length; ++i)
		{
			System.out.println("TOKEN: *" + pairs[i] + "*");
			
			if((equalIdx = pairs[i].indexOf("=")) > 0)
				tokens.put(pairs[i].substring(0, equalIdx).trim(), pairs[i].substring(equalIdx + 1).trim());
		}
		
		return tokens;
	}
}
