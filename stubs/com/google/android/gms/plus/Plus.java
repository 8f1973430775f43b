/* Stand-in for Google+ sign-in's entry points (see standin.PlayServices). */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

import standin.PlayServices;

public class Plus {

	public static final Api API = new Api();
	public static final Scope SCOPE_PLUS_LOGIN = new Scope();
	public static final People PeopleApi = new People();

	public static class People {
		public Person getCurrentPerson(GoogleApiClient client) {
			return client.isConnected() && PlayServices.playerId != null ? new Person(PlayServices.playerId) : null;
		}
	}
}
