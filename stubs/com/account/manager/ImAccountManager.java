/* Stand-in for the IM account manager (com.account.manager.ImAccountManager): keeps which account is signed in to IM. */
package com.account.manager;

public class ImAccountManager {
	private static String account;

	private ImAccountManager() {
	}

	public static synchronized void signIn(String userAccount) {
		account = userAccount;
	}

	public static synchronized void signOff() {
		account = null;
	}
}
