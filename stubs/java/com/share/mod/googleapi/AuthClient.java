package com.share.mod.googleapi;

/**
 * Stand-in for Google's account sign-in (ClientLogin), which can't be reached: it checks no
 * password. An empty e-mail or password, or an e-mail without "@", is refused with HTTP code 403
 * and "BadAuthentication"; any other sign-in gets a token, which the replacement feeds server
 * (stubs/host) asks for on every request.
 */
public class AuthClient
{
	public int errorCode;
	public String errorMessage = "";
	public String authToken = "";

	/** service names the feed the token is for ("writely" Docs, "wise" spreadsheets). */
	public void login(String email, String password, String service)
	{
		if (email == null || password == null || email.length() == 0 || password.length() == 0 || email.indexOf('@') < 0)
		{
			errorCode = 403;
			errorMessage = "BadAuthentication";
			authToken = "";
			return;
		}
		errorCode = 0;
		errorMessage = "";
		authToken = service + "." + email;
	}
}
