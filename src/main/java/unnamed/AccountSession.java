/*
 * Holds one shared account state: credentials, a signed-in flag and the token that LoginRequest
 * stores after login. setSignedIn writes the credentials to the user_account store and loadAccount
 * reads them back. newGetRequest and newPostRequest attach whatever token is current at call time,
 * which is null before any login.
 */
package unnamed;

/**
 * Keeps the account credentials and the authentication token during one session (singleton).
 * User name and password can be loaded from the user_account record store.
 */
public final class AccountSession 
{
	private String username, password;
	public boolean signedIn;
	private String token;
	private static AccountSession instance = null;
	
	
	AccountSession()
	{
		this.username = null;
		this.password = null;
		this.signedIn = false;
		this.token = null;
	}
	
	
	public final static AccountSession getInstance() 
	{
		if(instance == null)
			instance = new AccountSession();
		
		return instance;
	}
	
	
	public final void setCredentials(String user, String pass)
	{
		this.username = user;
		this.password = pass;
	}
	
	
	/**
	 * Persists only once both credentials are set. Signing out stores an empty password and "0",
	 * so the user name survives in the store but the password does not.
	 */
	public final void setSignedIn(boolean signedIn) 
	{
		this.signedIn = signedIn; 
		
		if(this.username != null && this.password != null)
			RecordStoreUtil.writeRecords("user_account", new String[][] { { this.username, signedIn ? this.password : "", signedIn ? "1" : "0" } });
	}
	
	
	/**
	 * True when no user name is known yet, or when it differs from login by exact, case-sensitive
	 * comparison.
	 */
	public final boolean differsFrom(String login)
	{
		return this.username == null || this.username.compareTo(login) != 0;
	}
	
	
	/**
	 * Only the first record is used. A record with two fields counts as signed in; otherwise the
	 * third field must be "1".
	 */
	public final boolean loadAccount()
	{
		String[][] accounts = RecordStoreUtil.readRecords("user_account");
		if(accounts.length > 0)
		{
			this.username = accounts[0][0];
			this.password = accounts[0][1];
			this.signedIn = accounts[0].length == 2 || accounts[0][2].compareTo("1") == 0;
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * When signed out, this returns a fixed domain suffix in place of the user name, and
	 * getPassword returns an empty string.
	 */
	public final String getUsername()
	{
		return this.signedIn && this.username != null ? this.username : "@gmail.com";
	}
	
	
	public final String getPassword()
	{
		return this.signedIn && this.password != null ? this.password : "";
	}
	
	
	public final void setToken(String value)
	{
		Log.trace();
		this.token = value;
	}
	
	
	public final AuthorizedGetRequest newGetRequest(String address)
	{
		return new AuthorizedGetRequest(address, this.token);
	}
	
	
	public final AuthorizedBodyRequest newPostRequest(String address, byte[] data)
	{
		return new AuthorizedBodyRequest(address, this.token, data);
	}
}
